// Stand-in for the Tellalin ad SDK's analytics.AnalyticsTracker (the SDK core is not in the tree).
package com.tellalin.sdk.analytics;

import android.content.Context;

import java.util.Map;

public interface AnalyticsTracker {
    void init(Context context, AnalyticsDetails details);

    void sendEvent(String event, Map<String, String> params);
}
