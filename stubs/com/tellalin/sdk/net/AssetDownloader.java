// Stand-in for the Tellalin ad SDK's net.AssetDownloader (the SDK core is not in the tree): downloads an asset (zip, image) over HTTP into a cache folder.
package com.tellalin.sdk.net;

import android.content.Context;

import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.utils.SdkUtils;

public class AssetDownloader {

    /**
     * Callers implement either onSuccess/onFailure or onDownloadCompleted/onDownloadFailed.
     */
    public interface DownloadCallback {
        void onProgress(double percent);

        default void onSuccess(Object result) {
            onDownloadCompleted(result);
        }

        default void onFailure(Object result) {
            onDownloadFailed(result);
        }

        default void onDownloadCompleted(Object result) {
        }

        default void onDownloadFailed(Object result) {
        }
    }

    private final Context context;
    private final String url;
    private final String fileName;
    private final String folderName;
    private final DownloadCallback callback;

    public AssetDownloader(Context context, String url, String fileName, String folderName, DownloadCallback callback) {
        this.context = context;
        this.url = url;
        this.fileName = fileName;
        this.folderName = folderName;
        this.callback = callback;
    }

    public void start() {
        execute();
    }

    public void execute() {
        SdkUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    String path = FileDownloader.downloadNow(context, url, fileName, folderName, new FileDownloader.DownloadCallback() {
                        @Override
                        public void onProgress(double fractionComplete) {
                            callback.onProgress(fractionComplete * 100.0);
                        }

                        @Override
                        public void onFileDownloaded(String filePath) {
                        }

                        @Override
                        public void onFileDownloadFailed(String error) {
                        }
                    });
                    callback.onSuccess(path);
                } catch (Throwable t) {
                    Logger.printStackTrace("asset download failed for " + url, t);
                    callback.onFailure(String.valueOf(t.getMessage()));
                }
            }
        });
    }
}
