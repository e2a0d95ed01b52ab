// Stand-in for Google Analytics (com.google.android.gms.analytics): play-services-analytics 8.4.0, the only one
// served, cannot load beside Play services 18; it accepts the calls and does nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    public void setScreenName(String screenName) {
    }

    public void setLanguage(String language) {
    }

    public void send(Map<String, String> params) {
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    public void enableAutoActivityTracking(boolean enabled) {
    }
}
