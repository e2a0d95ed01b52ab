/*
 * Shrinks an image file named by a Uri to fit a 100 by 100 pixel box, turns it upright from its
 * EXIF orientation and writes it as JPEG at quality 90, all on a background thread. doInBackground
 * passes the Uri's path to compressImage. compressImage reads the bounds, picks a sample size
 * through calculateInSampleSize, draws the decoded bitmap scaled onto a new canvas, rotates it and
 * saves it to a file chosen by getCompressFile. onPostExecute then reports the file or a failure
 * to a listener that is held only weakly, so a collected listener gets no callback.
 */
package com.belmevik.library.activity.userProfile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.belmevik.library.Belmevik;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

public class ImageCompressTask extends AsyncTask<Void, Void, File> {
    /**
     * Bounding box in pixels for the output: the longer side is scaled to this value and the other
     * side keeps the aspect ratio.
     */
    private static final float maxHeight = 100.0f;
    private static final float maxWidth = 100.0f;

    WeakReference<ImageCompressListener> listenerWeakReference;
    final WeakReference<Uri> imageUriWeakReference;
    /**
     * Strong reference read by doInBackground; only its path component is used, as a file path.
     */
    private final Uri imageUri;

    final Context context = Belmevik.getInstance().application;
    public static final String FOLDER_NAME = "QuizApp";


    public ImageCompressTask(Uri uri, ImageCompressListener listener) {
        super();
        imageUriWeakReference = new WeakReference<Uri>(uri);
        imageUri = uri;
        listenerWeakReference = new WeakReference<ImageCompressListener>(listener);
    }

    /**
     * Both callbacks run on the main thread from onPostExecute, and exactly one of them fires per
     * run while the listener is still reachable.
     */
    public interface ImageCompressListener {
        void onImageCompressCompleted(File imageFile);
        void onImageCompressFailed();
    }


    @Override
    protected File doInBackground(Void... params) {
        File file = null;

        // Any exception here, including the RuntimeException that compressImage throws on a failed
        // write, leaves file null, which onPostExecute reports as a failure.
        try {
            File fileToCompress = new File(imageUri.getPath());

            String filePath = compressImage(fileToCompress.getAbsolutePath());
            file = new File(filePath);

        } catch (Exception e) {

        }

        return file;
    }

    @Override
    protected void onPostExecute(File file) {
        super.onPostExecute(file);

        // A returned path counts as success only if the file exists on disk; otherwise the failure
        // callback runs.
        if (file != null && file.exists() && listenerWeakReference.get() != null) {
            ImageCompressListener listener = listenerWeakReference.get();
            listener.onImageCompressCompleted(file);

        } else if (listenerWeakReference.get() != null) {
            ImageCompressListener listener = listenerWeakReference.get();
            listener.onImageCompressFailed();

        }
    }

    private File getCompressFile(File originalFile) {
        File compressedFile;
        // The extension is taken from the last dot of the whole path, so /a/photo.jpg gives .jpg;
        // with no dot the suffix is null and createTempFile uses .tmp.
        int dotIndex = originalFile.getAbsolutePath().lastIndexOf(".");
        String extension = dotIndex >= 0 ? originalFile.getAbsolutePath().substring(dotIndex) : null;

        try {
            // Creates a uniquely named empty file in the app cache directory, which the later
            // FileOutputStream overwrites.
            compressedFile = File.createTempFile("compressed", extension
                    , Belmevik.getInstance().application.getCacheDir());

        } catch (Exception e) {
            // Fall back to a folder on external storage when the cache dir cannot be used
            File sdCard = new File(Environment.getExternalStorageDirectory().getPath(), FOLDER_NAME);

            if(!sdCard.exists()) {
                sdCard.mkdirs();
            }

            // The fallback name is made unique by the current time in milliseconds and ends in
            // .jpg, matching the JPEG data written later.
            String filePath = sdCard.getAbsolutePath() + "/compressed_" + System.currentTimeMillis() + ".jpg";
            compressedFile = new File(filePath);

        }

        return compressedFile;
    }

    private String compressImage(String originalFilePath) {
        Bitmap scaledBitmap = null;
        Bitmap bmp = null;

        BitmapFactory.Options options = new BitmapFactory.Options();

        // With inJustDecodeBounds set, only outWidth and outHeight are filled in and no pixels are
        // allocated, so bmp stays null here.
        options.inJustDecodeBounds = true;
        bmp = BitmapFactory.decodeFile(originalFilePath, options);

        int targetHeight = options.outHeight;
        int targetWidth = options.outWidth;
        float imgRatio = (float) targetWidth / (float) targetHeight;

        // Example: 4000 by 3000 has a ratio of 1.33, so the width becomes 100 and the height
        // becomes (int)(100/4000*3000) = 75; a 3000 by 4000 portrait gives 75 by 100; an image
        // already within 100 by 100 keeps its size.
        if (targetHeight > maxHeight || targetWidth > maxWidth) {
            if (imgRatio < 1) {
                targetWidth = (int) (targetWidth * (maxHeight / targetHeight));
                targetHeight = (int) maxHeight;
            } else if (imgRatio > 1) {
                targetHeight = (int) (maxWidth / targetWidth * targetHeight);
                targetWidth = (int) maxWidth;
            } else {
                targetWidth = (int) maxWidth;
                targetHeight = (int) maxWidth;
            }
        }

        // For the 4000 by 3000 case the sample size is 40, so the decoder loads a bitmap of about
        // 100 by 75 instead of 12 million pixels.
        options.inSampleSize = calculateInSampleSize(options, targetWidth, targetHeight);
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];

        try {
            bmp = BitmapFactory.decodeFile(originalFilePath, options);

        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();

        }

        try {
            // RGB_565 stores two bytes per pixel and has no alpha channel.
            scaledBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.RGB_565);

        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();

        }

        // The scale maps the size reported by the second decode onto the target box; drawing the
        // bitmap centred on the pivot and scaling around that same pivot keeps it centred in the
        // new canvas.
        float scaleX = (float) targetWidth / options.outWidth;
        float scaleY = (float) targetHeight / options.outHeight;
        float pivotX = targetWidth / 2.0f;
        float pivotY = targetHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();

        scaleMatrix.setScale(scaleX, scaleY, pivotX, pivotY);

        Canvas canvas = new Canvas(scaledBitmap);

        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bmp, pivotX - bmp.getWidth() / 2, pivotY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

        if (bmp != null) {
            bmp.recycle();
        }

        ExifInterface exif;
        try {
            exif = new ExifInterface(originalFilePath);
            // EXIF orientations 6, 3 and 8 become rotations of 90, 180 and 270 degrees; any other
            // value, including the default 0, leaves an identity matrix.
            int orientation = exif.getAttributeInt("Orientation", 0);

            Matrix matrix = new Matrix();

            if (orientation == 6) {
                matrix.postRotate(90);

            } else if (orientation == 3) {
                matrix.postRotate(180);

            } else if (orientation == 8) {
                matrix.postRotate(270);

            }

            // A 90 or 270 degree turn swaps the sides, so a 100 by 75 bitmap becomes 75 by 100.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);

        } catch (IOException exception) {
            exception.printStackTrace();

        }

        File file = getCompressFile(new File(originalFilePath));
        String filePath = file.getAbsolutePath();

        try {
            OutputStream out = new FileOutputStream(filePath);
            try {
                // compress returns false when encoding fails; raising an IOException sends that
                // case through the same delete-and-rethrow path as a write error.
                if (!scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    throw new IOException("JPEG encoding failed");
                }
            } finally {
                out.close();
            }

        } catch (Exception ex) {
            // Removes the partly written output before the error reaches doInBackground.
            file.delete();
            throw new RuntimeException(ex);
        }

        return filePath;
    }

    /**
     * Starts from the smaller of the rounded height and width ratios, then raises the factor until
     * the sampled pixel count is at most twice the requested pixel count.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            if (heightRatio < widthRatio) {
                inSampleSize = heightRatio;

            } else {
                inSampleSize = widthRatio;
            }
        }

        final float totalPixels = width * height;
        // The left shift doubles the requested pixel count: 100 by 75 gives 15000. For 12,000,000
        // pixels at sample size 40, 12,000,000/1600 = 7500, which is within the limit, so the loop
        // adds nothing.
        final float totalOutReqSize = reqWidth * reqHeight << 1;

        while (totalPixels / (inSampleSize * inSampleSize) > totalOutReqSize) {
            inSampleSize++;
        }

        return inSampleSize;
    }
}
