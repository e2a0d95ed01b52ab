// Stand-in for the Tellalin ad SDK's analytics.AnalyticsFactory (the SDK core is not in the tree): no analytics channel is bundled, so there is no tracker.
package com.tellalin.sdk.analytics;

public class AnalyticsFactory {

    public static AnalyticsTracker getTracker(String analyticsType) {
        return null;
    }
}
