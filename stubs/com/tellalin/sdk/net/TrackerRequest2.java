// Stand-in for the Tellalin ad SDK's net.TrackerRequest2 (the SDK core is not in the tree): fires a tracker URL with an HTTP GET in the background.
package com.tellalin.sdk.net;

import android.content.Context;

import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.utils.MacroUtils;
import com.tellalin.sdk.utils.SdkUtils;

import java.net.HttpURLConnection;
import java.net.URL;

public class TrackerRequest2 {

    private final Context context;
    private final String url;
    private final String info;

    public TrackerRequest2(Context context, String url, String info) {
        this.context = context;
        this.url = url;
        this.info = info;
    }

    public void send() {
        execute();
    }

    public void execute() {
        SdkUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                fire(context, url);
            }
        });
    }

    static int fire(Context context, String trackerUrl) {
        try {
            String finalUrl = MacroUtils.replaceSdkTokens(context, trackerUrl);
            HttpURLConnection connection = (HttpURLConnection) new URL(finalUrl).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            connection.disconnect();
            Logger.logTracker("Tracker " + finalUrl + " -> " + code);
            return code;
        } catch (Throwable t) {
            Logger.printStackTrace("tracker failed: " + trackerUrl, t);
            return -1;
        }
    }
}
