// Stand-in for Google Analytics (com.google.android.gms.analytics): play-services-analytics 8.4.0, the only one
// served, cannot load beside Play services 18; it accepts the calls and does nothing.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {

        public Map<String, String> build() {
            Map<String, String> params = new HashMap<>();
            params.put("&t", "screenview");
            return params;
        }
    }
}
