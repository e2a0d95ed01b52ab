package com.belmevik.library.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

/**
 * Opens a web page in a Chrome custom tab, or in any browser when no custom-tab provider exists.
 */
public class CustomChromeTab {

    private static final String TAG = CustomChromeTab.class.getSimpleName();

    public static void customChromeTabOpen(Context context, String url) {
        Uri uri = Uri.parse(url);
        try {
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            customTabsIntent.launchUrl(context, uri);
        } catch (ActivityNotFoundException e) {
            Logger.e(TAG, "no browser for " + url);
        }
    }
}
