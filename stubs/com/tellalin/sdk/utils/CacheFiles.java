// Stand-in for the Tellalin ad SDK's utils.CacheFiles (the SDK core is not in the tree): file names and folders of the SDK's cached media.
package com.tellalin.sdk.utils;

import android.content.Context;

import com.tellalin.sdk.debugging.Logger;

import java.io.File;

public class CacheFiles {

    public static String getPiFolderName() {
        return "tellalin_pi";
    }

    public static String getPvFolderName() {
        return "tellalin_pv";
    }

    public static String getIgaFolderName() {
        return "tellalin_iga";
    }

    public static File getFolder(Context context, String folderName) {
        File folder = SdkUtils.isNotEmpty(folderName) ? new File(context.getCacheDir(), folderName) : context.getCacheDir();
        if (!folder.exists() && !folder.mkdirs()) {
            Logger.e("could not create cache folder " + folder);
        }
        return folder;
    }

    public static String getFileExtension(String url) {
        String name = url == null ? "" : url;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int dot = name.lastIndexOf('.');
        return (dot >= 0 && dot > name.lastIndexOf('/')) ? name.substring(dot) : "";
    }

    public static String buildCachedFileName(String mediaUrl, String prefix) {
        String extension = getFileExtension(mediaUrl);
        return prefix + "_" + Integer.toHexString((mediaUrl == null ? "" : mediaUrl).hashCode()) + extension;
    }

    public static String getCachedFilePath(Context context, String mediaUrl, String prefix) {
        return new File(getFolder(context, getPiFolderName()), buildCachedFileName(mediaUrl, prefix)).getAbsolutePath();
    }

    public static boolean isFileCached(Context context, String mediaUrl, String prefix, String folderName) {
        return new File(getFolder(context, folderName), buildCachedFileName(mediaUrl, prefix)).exists();
    }

    public static void deleteFolderFiles(Context context, String folderName) {
        File[] files = getFolder(context, folderName).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && !file.delete()) {
                    Logger.e("could not delete " + file);
                }
            }
        }
    }

    public static boolean deleteFile(String path) {
        if (!SdkUtils.isNotEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.delete();
    }
}
