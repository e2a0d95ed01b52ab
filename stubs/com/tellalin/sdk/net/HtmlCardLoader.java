// Stand-in for the Tellalin ad SDK's net.HtmlCardLoader (the SDK core is not in the tree): fetches a text resource (HTML, JS) over HTTP in the background
// and hands it (or the error) to its callback.
package com.tellalin.sdk.net;

import android.content.Context;

import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.utils.HttpUtils;
import com.tellalin.sdk.utils.SdkUtils;

public class HtmlCardLoader {

    public interface Callback {
        default void onImaDownloaded(String html) {
            onSuccess(html);
        }

        default void onImaDownloadFailed(String error) {
            onFailure(error);
        }

        default void onSuccess(Object html) {
        }

        default void onFailure(Object error) {
        }
    }

    /** The SDK's card views' name for the same callback: onSuccess / onFailure with the fetched text or the error. */
    public interface HtmlFetcherCallback extends Callback {
    }

    private final Context context;
    private final String url;
    private final Callback callback;

    public HtmlCardLoader(Context context, String url, Callback callback) {
        this.context = context;
        this.url = url;
        this.callback = callback;
    }

    public void execute() {
        load();
    }

    public void load() {
        SdkUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    String body = HttpUtils.sendRequest(url, "", RequestMethodType.GET, context);
                    if (SdkUtils.isNotEmpty(body)) {
                        callback.onImaDownloaded(body);
                    } else {
                        callback.onImaDownloadFailed("empty response from " + url);
                    }
                } catch (Throwable t) {
                    Logger.printStackTrace("HtmlCardLoader failed for " + url, t);
                    callback.onImaDownloadFailed(String.valueOf(t.getMessage()));
                }
            }
        });
    }
}
