// Stand-in for the IAB Open Measurement SDK repackaged as com.iab.omid.library.pokkt (no registry serves it):
// measurement accepts the calls and does nothing.
package com.iab.omid.library.pokkt;

import android.content.Context;

public final class Omid {

    private static final String VERSION = "1.2.0";

    private Omid() {
    }

    public static String getVersion() {
        return VERSION;
    }

    public static boolean activateWithOmidApiVersion(String apiVersion, Context context) {
        return isCompatibleWithOmidApiVersion(apiVersion);
    }

    public static boolean isCompatibleWithOmidApiVersion(String apiVersion) {
        return VERSION.equals(apiVersion);
    }
}
