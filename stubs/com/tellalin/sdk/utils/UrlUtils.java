// Stand-in for the Tellalin ad SDK's utils.UrlUtils (the SDK core is not in the tree).
package com.tellalin.sdk.utils;

import android.util.Patterns;

public class UrlUtils {

    public static boolean isValidUrl(String url) {
        return url != null && Patterns.WEB_URL.matcher(url.trim()).matches();
    }
}
