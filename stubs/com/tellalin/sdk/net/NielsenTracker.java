// Stand-in for the Tellalin ad SDK's net.NielsenTracker (the SDK core is not in the tree): sends a campaign's Nielsen
// measurement ping (its URL) with an HTTP GET in the background, like the other trackers.
package com.tellalin.sdk.net;

import android.content.Context;

import com.tellalin.sdk.utils.SdkUtils;

public class NielsenTracker {

    private final Context context;
    private final String pingUrl;

    public NielsenTracker(Context context, String pingUrl) {
        this.context = context;
        this.pingUrl = pingUrl;
    }

    public void send() {
        if (SdkUtils.isNotEmpty(pingUrl)) {
            new TrackerRequest2(context, pingUrl, "nielsen").execute();
        }
    }
}
