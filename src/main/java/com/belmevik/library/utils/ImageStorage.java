/*
 * Maps a picture name to a file in one folder and writes bitmaps there. getImageDir picks and
 * creates the folder and getImage builds paths in it; saveToSdCard and checkifImageExists both use
 * "/" + name + ".jpg", so a name saved by one is found by the other.
 */
package com.belmevik.library.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import com.belmevik.library.Belmevik;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps downloaded profile pictures as "<name>.jpg" in the app's own pictures folder.
 */
public class ImageStorage {

    private static final String TAG = ImageStorage.class.getSimpleName();

    private static File getImageDir() {
        File dir = Belmevik.getInstance().application.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is not available, so internal app
        // storage is used instead.
        if (dir == null) {
            dir = Belmevik.getInstance().application.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File saveToSdCard(Bitmap bitmap, String name) {
        File file = getImage("/" + name + ".jpg");
        FileOutputStream stream = null;
        try {
            // FileOutputStream replaces any existing file, so saving the same name twice keeps the
            // latest image.
            stream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.flush();
            return file;
        } catch (IOException e) {
            Logger.e(TAG, "saveToSdCard " + e.getMessage());
            return null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    Logger.e(TAG, "saveToSdCard close " + e.getMessage());
                }
            }
        }
    }

    /**
     * @param relativePath path below the pictures folder, starting with "/"
     */
    public static File getImage(String relativePath) {
        // Plain concatenation: a path without the leading slash would name a file beside the
        // folder rather than inside it.
        return new File(getImageDir().getAbsolutePath() + relativePath);
    }

    public static boolean checkifImageExists(String name) {
        return getImage("/" + name + ".jpg").exists();
    }
}
