// Stand-in for the IAB Open Measurement SDK repackaged as com.iab.omid.library.pokkt (no registry serves it):
// measurement accepts the calls and does nothing.
package com.iab.omid.library.pokkt.adsession;

public final class AdSessionConfiguration {

    private AdSessionConfiguration() {
    }

    public static AdSessionConfiguration createAdSessionConfiguration(Owner impressionOwner, Owner videoEventsOwner,
            boolean isolateVerificationScripts) {
        return new AdSessionConfiguration();
    }
}
