// Stand-in for the Tellalin ad SDK's analytics.moat.AnalyticsEvent (the SDK core is not in the tree): the video events reported to viewability tracking.
package com.tellalin.sdk.analytics.moat;

public enum AnalyticsEvent {
    AD_EVT_START,
    AD_EVT_PLAYING,
    AD_EVT_PAUSED,
    AD_EVT_FIRST_QUARTILE,
    AD_EVT_MID_POINT,
    AD_EVT_THIRD_QUARTILE,
    AD_EVT_COMPLETE,
    AD_EVT_STOPPED,
    AD_EVT_SKIPPED
}
