/*
 * Fetches remote assets the ad layer reuses: three text payloads (an IMA HTML wrapper, the OM JS
 * service script and a VPAID HTML wrapper), a gesture library refreshed on a time interval, and
 * interstitial frame images cached to disk. Each method reads its URL from the store and skips all
 * work when that value fails its validity check. It then hands a callback to HtmlCardLoader,
 * FileDownloader or GestureController. Text results land in the shared static fields for other
 * code to read, while failures are only logged, so a field keeps whatever value it already had.
 */
package com.tellalin.nexagemraid;

import android.content.Context;

import com.tellalin.sdk.gesture.GestureController;
import com.tellalin.sdk.models.Store;
import com.tellalin.sdk.net.FileDownloader;
import com.tellalin.sdk.net.HtmlCardLoader;
import com.tellalin.sdk.omid.OmManager;
import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.utils.CacheFiles;
import com.tellalin.sdk.utils.TellalinStorage;
import com.tellalin.sdk.utils.TellalinUtils;
import com.tellalin.sdk.utils.SdkUtils;

public class AssetDownloader {
    public static String interstitialFrame = "";
    /**
     * These three start as empty strings and change only inside a success callback below; a failed
     * or skipped download leaves the last value in place, so an empty string means nothing has
     * arrived yet.
     */
    public static String imaHtml = "";
    public static String omJs = "";
    public static String vpaidHtml = "";

    /**
     * The path comes from Store; an invalid path means no request is made and imaHtml is left
     * unchanged.
     */
    public static void downloadImaHtml(final Context context) {
        String imaHtmlUrl = Store.getInstance(context).getHtmlWrapperPath();
        if (TellalinUtils.isValidValue(imaHtmlUrl)) {
            HtmlCardLoader imaLoader = new HtmlCardLoader(context, imaHtmlUrl, new HtmlCardLoader.Callback() {
                @Override
                public void onImaDownloaded(String html) {
                    imaHtml = html;
                    Logger.i("Successfully downloaded IMA HTML");
                }

                @Override
                public void onImaDownloadFailed(String error) {
                    Logger.i("Failed to  download IMA HTML : " + error);
                }
            });
            // imaHtml is assigned only from the callback, so callers read the field rather than
            // getting a return value from this method.
            imaLoader.load();
        }
    }

    public static void downloadOmJs(final Context context) {
        // OM JS is requested only when OmManager reports OM as available; otherwise omJs keeps its
        // current value.
        if (OmManager.isOmAvailable()) {
            String omJsServicePath = Store.getInstance(context).getOmJsServicePath();
            if (TellalinUtils.isValidValue(omJsServicePath)) {
                HtmlCardLoader cardLoader = new HtmlCardLoader(context, omJsServicePath, new HtmlCardLoader.Callback() {
                    @Override
                    public void onImaDownloaded(String js) {
                        omJs = js;
                        Logger.i("Successfully downloaded OM JS");
                    }

                    @Override
                    public void onImaDownloadFailed(String error) {
                        Logger.i("Failed to  download OM JS : " + error);
                    }
                });
                cardLoader.load();
            }
        }
    }

    public static void downloadVpaidHtml(final Context context) {
        String vpaidHtmlWrapperPath = Store.getInstance(context).getVpaidHtmlWrapperPath();
        // Same pattern as the IMA download, but the result goes to vpaidHtml.
        if (TellalinUtils.isValidValue(vpaidHtmlWrapperPath)) {
            HtmlCardLoader vpaidHtmlDownloader = new HtmlCardLoader(context, vpaidHtmlWrapperPath, new HtmlCardLoader.Callback() {
                @Override
                public void onImaDownloaded(String html) {
                    vpaidHtml = html;
                    Logger.i("Successfully downloaded VPAID HTML");
                }

                @Override
                public void onImaDownloadFailed(String error) {
                    Logger.i("Failed to  download VPAID HTML : " + error);
                }
            });
            vpaidHtmlDownloader.load();
        }
    }

    public static void fetchGestures(Context context) {
        try {
            // A fetch interval of zero or less turns gesture fetching off entirely.
            if (TellalinStorage.getStore(context).getGestureFetchInterval() > 0) {
                // Milliseconds since the last fetch are turned into whole seconds by integer
                // division; e.g. 7,200,500 ms gives 7200, which beats an interval of 3600 and
                // triggers a download, while an elapsed value equal to the interval does not.
                long gestureLastFetchTime = ((System.currentTimeMillis() - TellalinStorage.getStore(context).getLastGestureFetched())) / 1000;
                if (gestureLastFetchTime > TellalinStorage.getStore(context).getGestureFetchInterval()) {
                    String gestureUrl = Store.getInstance(context).getGestureDataZipUrl();
                    if (SdkUtils.isNotEmpty(gestureUrl)) {
                        new GestureController().downloadGestureLibrary(context, gestureUrl);
                    } else {
                        Logger.e("Gesture path not found");
                    }
                } else {
                    // The logged value is the elapsed seconds, not a timestamp.
                    Logger.e("gesture last fetched at :" + gestureLastFetchTime);
                }
            } else {
                Logger.e("gesture fetch not enabled");
            }
        } catch (Throwable t) {
            Logger.printStackTrace("Gesture fetch failed ", t);
        }
    }

    /**
     * Caches the border image and then the close button in the PI folder. Each file is skipped
     * when it is already cached under the same URL and "TELLALIN" key. Errors are only logged.
     */
    public static void downloadInterstitialFrames(Context context) {
        try {
            String mediaUrl;
            String fileName;
            mediaUrl = TellalinStorage.getStore(context).getBorderImageUrl();
            if (TellalinUtils.isValidValue(mediaUrl)) {
                // The name is built from the URL and the TELLALIN key, the same pair passed to
                // isFileCached on the next step.
                fileName = CacheFiles.buildCachedFileName(mediaUrl, "TELLALIN");

                boolean isMediaCached = CacheFiles.isFileCached(context, mediaUrl, "TELLALIN", CacheFiles.getPiFolderName());
                if (!isMediaCached) {
                    FileDownloader assetDownloader = new FileDownloader(context, mediaUrl, fileName, CacheFiles.getPiFolderName(), new FileDownloader.DownloadCallback() {
                        @Override
                        public void onProgress(double fractionComplete) {
                            // The fraction is scaled and truncated, so 0.999 logs as 99%.
                            int percentDone = (int) (fractionComplete * 100.0);
                            Logger.i("downloadInterstitialFrameData:  file download progress: " + percentDone + "%");
                        }

                        @Override
                        public void onFileDownloaded(String filePath) {
                            Logger.i("downloadInterstitialFrameData file downloaded at: " + filePath);
                        }

                        @Override
                        public void onFileDownloadFailed(String error) {
                            Logger.i("downloadInterstitialFrameData:  file failed to download! error: " + error);
                        }
                    });
                    assetDownloader.download();
                }
                // the close button is only fetched when a border image is configured
                mediaUrl = TellalinStorage.getStore(context).getCloseButtonUrl();
                if (TellalinUtils.isValidValue(mediaUrl)) {
                    fileName = CacheFiles.buildCachedFileName(mediaUrl, "TELLALIN");

                    // The flag is reused for the close button's own cache lookup, independent of
                    // the border image result.
                    isMediaCached = CacheFiles.isFileCached(context, mediaUrl, "TELLALIN", CacheFiles.getPiFolderName());
                    if (!isMediaCached) {
                        FileDownloader assetDownloader = new FileDownloader(context, mediaUrl, fileName, CacheFiles.getPiFolderName(), new FileDownloader.DownloadCallback() {
                            @Override
                            public void onProgress(double fractionComplete) {
                                int percentDone = (int) (fractionComplete * 100.0);
                                Logger.i("downloadInterstitialFrameData:  file download progress: " + percentDone + "%");
                            }

                            @Override
                            public void onFileDownloaded(String filePath) {
                                Logger.i("downloadInterstitialFrameData file downloaded at: " + filePath);
                            }

                            @Override
                            public void onFileDownloadFailed(String error) {
                                Logger.i("downloadInterstitialFrameData:  file failed to download! error: " + error);
                            }
                        });
                        assetDownloader.download();
                    }
                }
            }

        } catch (Exception e) {
            Logger.printStackTrace("failed to start download: ", e);
        }
    }
}
