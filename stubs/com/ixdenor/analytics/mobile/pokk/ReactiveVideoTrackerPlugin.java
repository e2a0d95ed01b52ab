// Stand-in for the Moat viewability SDK repackaged as com.ixdenor.analytics.mobile.pokk (no registry serves it):
// measurement accepts the calls and does nothing.
package com.ixdenor.analytics.mobile.pokk;

public class ReactiveVideoTrackerPlugin {

    public ReactiveVideoTrackerPlugin(String partnerCode) {
    }
}
