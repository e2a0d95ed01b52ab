// Stand-in for the Moat viewability SDK repackaged as com.ixdenor.analytics.mobile.pokk (no registry serves it):
// measurement accepts the calls and does nothing.
package com.ixdenor.analytics.mobile.pokk;

import android.view.View;

import java.util.Map;

public class ReactiveVideoTracker {

    public boolean trackVideoAd(Map<String, String> adIds, int duration, View view) {
        return true;
    }

    public void dispatchEvent(MoatAdEvent event) {
    }

    public void setPlayerVolume(double volume) {
    }

    public void setListener(TrackerListener listener) {
    }

    public void setVideoListener(VideoTrackerListener listener) {
    }

    public void removeListener() {
    }

    public void removeVideoListener() {
    }

    public void stopTracking() {
    }
}
