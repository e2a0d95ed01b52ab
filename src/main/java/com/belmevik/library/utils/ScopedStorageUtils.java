package com.belmevik.library.utils;

import android.os.Build;
import android.os.Environment;

import java.io.File;

/**
 * Folder for files the app writes to shared storage: under Documents from Android 11 on, where
 * scoped storage allows it, and at the storage root before that.
 */
public class ScopedStorageUtils {

    public static File commonDocumentDirPath(String folderName) {
        File dir;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), folderName);
        } else {
            dir = new File(Environment.getExternalStorageDirectory(), folderName);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
