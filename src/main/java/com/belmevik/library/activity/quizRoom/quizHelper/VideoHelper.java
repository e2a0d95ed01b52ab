/*
 * IntentService that copies two bundled raw videos, an outro and an intro, into the app's external
 * Downloads folder under fixed names. A file already present under its name is left alone. This is
 * the same folder from which VideoController plays files by name. Each copy streams in 32 KB
 * chunks and deletes a partly written file when it fails. The two copies are independent, so a
 * failure of one is logged and the other is still tried.
 */
package com.belmevik.library.activity.quizRoom.quizHelper;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import com.belmevik.library.R;
import com.belmevik.library.utils.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class VideoHelper extends IntentService {
    private final String TAG = VideoHelper.class.getSimpleName();
    /**
     * Fixed file names within the external Downloads folder; OutroName and IntroName are the
     * targets of the copies in onHandleIntent.
     */
    public static String Brutal = "Brutual-1.m4v";
    public static String FinalName = "Finalquestion-1Aug-1.m4v";
    public static String IntroName = "Intro-Final-1.m4v";
    public static String NOBRAINER = "No-Brainer-1.m4v";
    public static String OutroName = "3 aug-outro (1).m4v";

    public VideoHelper() {
        super("VideoHelper");
    }

    /**
     * Requires a usable Downloads directory and throws IOException without one. The target file is
     * created or truncated before any data is read. Any failure during the copy closes the output,
     * deletes the file and lets the exception propagate to the caller.
     */
    private void copyFiletoExternalStorage(int resourceId, String resourceName) throws IOException {
        File downloadDir = getOrCreateVideoDirectory();
        if (downloadDir == null) {
            throw new IOException("Video directory unavailable");
        }
        File file = new File(downloadDir, resourceName);
        Logger.e(TAG,"file path or resource name"+ file.getAbsolutePath());
        // Opened before the try, so if opening throws there is no stream to close and no file to
        // delete.
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
        InputStream inputStream = null;
        boolean copied = false;
        try {
            inputStream = new BufferedInputStream(getResources().openRawResource(resourceId));
            // With a 32768-byte buffer, a 100,000-byte resource takes three full reads plus one of
            // 1,696 bytes, and the loop stops when read returns -1.
            byte[] buff = new byte[32768];
            int read;
            while ((read = inputStream.read(buff)) > 0) {
                bufferedOutputStream.write(buff, 0, read);
            }
            bufferedOutputStream.flush();
            bufferedOutputStream.close();
            // Set only after flush and close both succeed, so a failing close also counts as a
            // failed copy and removes the file.
            copied = true;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (!copied) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException ignored) {
                }
                file.delete();
            }
        }
    }

    /**
     * Returns null when external storage is unavailable or the folder cannot be created; both
     * callers treat null as a reason to stop.
     */
    private File getOrCreateVideoDirectory() {
        File downloadDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (downloadDir == null) return null;

        if (!downloadDir.exists() && !downloadDir.mkdirs()) {
            Logger.e(TAG, "Unable to create video directory: " + downloadDir.getAbsolutePath());
            return null;
        }
        return downloadDir;
    }



    @Override
    protected void onHandleIntent(Intent intent) {
        File downloadDir = getOrCreateVideoDirectory();
        if (downloadDir == null) {
            Logger.e(TAG, "Video directory is unavailable");
            return;
        }
        String Brutal_path = new File(downloadDir, Brutal).getAbsolutePath();
        String FinalName_path = new File(downloadDir, FinalName).getAbsolutePath();
        String OutroName_path = new File(downloadDir, OutroName).getAbsolutePath();
        String IntroName_path = new File(downloadDir, IntroName).getAbsolutePath();
        File outroFile = new File(OutroName_path);
        File introFile = new File(IntroName_path);

        // Only existence is checked, so a file already under this name is never replaced, whatever
        // its contents.
        if (!outroFile.exists()) {
            try {
                copyFiletoExternalStorage(R.raw.outroo, OutroName);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("video copy me", "copy file me exception---" + e.getMessage());

            }
        } else {
            Logger.e(TAG, "outro name");
        }
        // A missing intro file is copied from its raw resource; an error is only printed.
        if (!introFile.exists()) {
            try {
                copyFiletoExternalStorage(R.raw.introo, IntroName);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Logger.e(TAG, "Intro  name");
        }
    }
}
