// Stand-in for the Moat viewability SDK repackaged as com.ixdenor.analytics.mobile.pokk (no registry serves it):
// measurement accepts the calls and does nothing.
package com.ixdenor.analytics.mobile.pokk;

import android.app.Application;

public class MoatAnalytics {

    private static final MoatAnalytics INSTANCE = new MoatAnalytics();

    public static MoatAnalytics getInstance() {
        return INSTANCE;
    }

    public void start(MoatOptions options, Application application) {
    }
}
