// Stand-in for the IAB Open Measurement SDK repackaged as com.iab.omid.library.pokkt (no registry serves it):
// measurement accepts the calls and does nothing.
package com.iab.omid.library.pokkt.adsession;

public final class AdEvents {

    private AdEvents() {
    }

    public static AdEvents createAdEvents(AdSession adSession) {
        return new AdEvents();
    }

    public void impressionOccurred() {
    }
}
