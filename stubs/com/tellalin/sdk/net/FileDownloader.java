// Stand-in for the Tellalin ad SDK's net.FileDownloader (the SDK core is not in the tree): downloads a file over HTTP into the SDK's cache folder.
package com.tellalin.sdk.net;

import android.content.Context;

import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.utils.CacheFiles;
import com.tellalin.sdk.utils.SdkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {

    public interface DownloadCallback {
        void onProgress(double fractionComplete);

        void onFileDownloaded(String filePath);

        void onFileDownloadFailed(String error);
    }

    private final Context context;
    private final String url;
    private final String fileName;
    private final String folderName;
    private final DownloadCallback callback;

    public FileDownloader(Context context, String url, String fileName, String folderName, DownloadCallback callback) {
        this.context = context;
        this.url = url;
        this.fileName = fileName;
        this.folderName = folderName;
        this.callback = callback;
    }

    public void download() {
        SdkUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onFileDownloaded(downloadNow(context, url, fileName, folderName, callback));
                } catch (Throwable t) {
                    Logger.printStackTrace("download failed for " + url, t);
                    callback.onFileDownloadFailed(String.valueOf(t.getMessage()));
                }
            }
        });
    }

    static String downloadNow(Context context, String url, String fileName, String folderName, DownloadCallback progress) throws Exception {
        File folder = CacheFiles.getFolder(context, folderName);
        File target = new File(folder, fileName);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new Exception("HTTP " + code + " for " + url);
            }
            long total = connection.getContentLength();
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (progress != null && total > 0) {
                        progress.onProgress((double) done / total);
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
        return target.getAbsolutePath();
    }
}
