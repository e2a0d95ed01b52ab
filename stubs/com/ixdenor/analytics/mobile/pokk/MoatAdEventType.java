// Stand-in for the Moat viewability SDK repackaged as com.ixdenor.analytics.mobile.pokk (no registry serves it):
// measurement accepts the calls and does nothing.
package com.ixdenor.analytics.mobile.pokk;

public enum MoatAdEventType {
    AD_EVT_FIRST_QUARTILE,
    AD_EVT_MID_POINT,
    AD_EVT_THIRD_QUARTILE,
    AD_EVT_COMPLETE,
    AD_EVT_PAUSED,
    AD_EVT_PLAYING,
    AD_EVT_START,
    AD_EVT_STOPPED,
    AD_EVT_SKIPPED
}
