// Small working replacement for EasyImage (pl.aprilapps.easyphotopicker), which no registry serves: it picks an
// image through an ACTION_GET_CONTENT chooser and copies it into a file under the app's cache folder.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Unlike the EasyImage library, which can also take photos and report errors and cancels through
 * its callback, this stub offers only a gallery chooser; a cancelled pick or a failed copy is
 * dropped (the failure only logged) and the callback is not called.
 */
public final class EasyImage {

    private static final String TAG = EasyImage.class.getSimpleName();
    private static final int REQ_SOURCE_CHOOSER = 1 << 14 | 876;
    private static final String PREFS = "pl.aprilapps.easyphotopicker";
    private static final String KEY_FOLDER = "folder_name";
    private static final String KEY_TYPE = "type";

    private EasyImage() {
    }

    public enum ImageSource {
        GALLERY
    }

    public static Configuration configuration(Context context) {
        return new Configuration(context);
    }

    public static void openChooserWithGallery(Activity activity, String chooserTitle, int type) {
        prefs(activity).edit().putInt(KEY_TYPE, type).apply();
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(Intent.createChooser(pick, chooserTitle), REQ_SOURCE_CHOOSER);
    }

    /**
     * Copies the picked image into the cache folder and hands the file to the callback; other results are ignored.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, DefaultCallback callback) {
        if (requestCode != REQ_SOURCE_CHOOSER || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        SharedPreferences prefs = prefs(activity);
        File folder = new File(activity.getCacheDir(), prefs.getString(KEY_FOLDER, "EasyImage"));
        File file = new File(folder, "img_" + System.currentTimeMillis() + ".jpg");
        Uri uri = data.getData();
        try {
            folder.mkdirs();
            try (InputStream in = activity.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Could not copy picked image " + uri, e);
            return;
        }
        callback.onImagePicked(file, ImageSource.GALLERY, prefs.getInt(KEY_TYPE, 0));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static final class Configuration {

        private final Context context;

        private Configuration(Context context) {
            this.context = context;
        }

        public Configuration setImagesFolderName(String folderName) {
            prefs(context).edit().putString(KEY_FOLDER, folderName).apply();
            return this;
        }
    }
}
