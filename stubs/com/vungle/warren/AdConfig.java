// Stand-in for the Vungle 6.x SDK (com.vungle.warren), which no registry serves: an ad loads at once and plays
// to completion (callbacks posted on the main looper), so the app's reward code runs.
package com.vungle.warren;

public class AdConfig {

    private boolean backButtonImmediatelyEnabled;
    private boolean autoRotate;
    private boolean muted;

    public void setBackButtonImmediatelyEnabled(boolean enabled) {
        backButtonImmediatelyEnabled = enabled;
    }

    public void setAutoRotate(boolean autoRotate) {
        this.autoRotate = autoRotate;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
