// Stand-in for the Tellalin ad SDK's net.HtmlCardLoader (the SDK core is not in the tree): fetches a text resource (HTML, JS) over HTTP in the background.
package com.tellalin.sdk.net;

import android.content.Context;

import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.utils.HttpUtils;
import com.tellalin.sdk.utils.SdkUtils;

public class HtmlCardLoader {

    public interface Callback {
        void onImaDownloaded(String html);

        void onImaDownloadFailed(String error);
    }

    private final Context context;
    private final String url;
    private final Callback callback;

    public HtmlCardLoader(Context context, String url, Callback callback) {
        this.context = context;
        this.url = url;
        this.callback = callback;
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
