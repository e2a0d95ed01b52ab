// Stand-in for the Tellalin ad SDK's net.TrackerRequest (the SDK core is not in the tree): posts network events to the
// "network_event_tracker" endpoint given by the mediation response, when there is one.
package com.tellalin.sdk.net;

import android.content.Context;

import com.tellalin.sdk.RequestDispatcher;
import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.models.RequestConfig;
import com.tellalin.sdk.session.NetworkEventTracker;
import com.tellalin.sdk.utils.HttpUtils;
import com.tellalin.sdk.utils.MacroUtils;
import com.tellalin.sdk.utils.SdkUtils;

import org.json.JSONArray;

import java.util.List;

public class TrackerRequest {

    private final Context context;
    private final List<NetworkEventTracker> events;
    private final String info;

    public TrackerRequest(Context context, List<NetworkEventTracker> events, String info) {
        this.context = context;
        this.events = events;
        this.info = info;
    }

    public void send() {
        final RequestConfig config = RequestDispatcher.getInstance().getRequestConfig("network_event_tracker");
        if (config == null || !SdkUtils.isNotEmpty(config.getUrl())) {
            Logger.d("no network event endpoint, " + events.size() + " events not sent");
            return;
        }
        SdkUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONArray array = new JSONArray();
                    for (NetworkEventTracker event : events) {
                        array.put(event.toJson());
                    }
                    String params = MacroUtils.replaceNetworkEventTokens(context, config.getParams() == null ? "" : config.getParams(), array);
                    HttpUtils.sendRequest(config.getUrl(), params, config.getMethod(), context);
                } catch (Throwable t) {
                    Logger.printStackTrace("network event tracker failed", t);
                }
            }
        });
    }
}
