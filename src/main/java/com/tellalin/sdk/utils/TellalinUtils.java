/*
 * Static checks run before SDK work: configuration values from AdManager, manifest permissions,
 * network state, URL format, and whether a campaign has trackers for an event. A helper also posts
 * work to an activity's UI thread. Most failed checks log a reason and return false.
 */
package com.tellalin.sdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.util.Patterns;
import android.webkit.URLUtil;

import com.tellalin.sdk.AdManager;
import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.enums.TellalinEvents;
import com.tellalin.sdk.models.adcampaign.AdCampaign;
import com.tellalin.text.TrackingEvent;

import java.util.List;

public class TellalinUtils {

    /**
     * With a null activity the runnable is only logged and never run.
     */
    public static void postToUiThread(Runnable runnable, Activity activity) {
        if (activity != null)
            activity.runOnUiThread(runnable);
        else
            Logger.i("activity not found!");
    }


    /**
     * Checks the application id first, then the security key, and logs only the first one that
     * fails. On success it also copies a non-empty third-party user id into TellalinStorage, so this
     * check has a side effect.
     */
    public static boolean isConfigValid() {
        if (!isValidValue(AdManager.getInstance().getApplicationId())) {
            Logger.i("Provide a valid Application Id!");
            return false;
        } else if (!isValidValue(AdManager.getInstance().getSecurityKey())) {
            Logger.i("Provide a valid Security Key!");
            return false;
        } else {
            if (SdkUtils.isNotEmpty(AdManager.getInstance().getThirdPartyUserId()) && AdManager.getInstance().getApplicationContext() != null) {
                TellalinStorage.getStore(AdManager.getInstance().getApplicationContext()).setThirdPartyUserId(AdManager.getInstance().getThirdPartyUserId());
            }

            return true;
        }
    }

    /**
     * INTERNET is checked first, and ACCESS_NETWORK_STATE only once INTERNET is granted, so at
     * most one missing permission is logged.
     */
    public static boolean hasRequiredPermissions(Context context) {
        Logger.d("checking permissions...");
        boolean hasRequiredPermissions = true;

        hasRequiredPermissions = SdkUtils.checkPermission(context, Manifest.permission.INTERNET, true);

        if (!hasRequiredPermissions) {
            Logger.e("missing permission: " + Manifest.permission.INTERNET);

        } else {
            hasRequiredPermissions = SdkUtils.checkPermission(context, Manifest.permission.ACCESS_NETWORK_STATE, true);

            if (!hasRequiredPermissions) {
                Logger.e("missing permission: " + Manifest.permission.ACCESS_NETWORK_STATE);
            }
        }

        return hasRequiredPermissions;
    }


    /**
     * Looks up trackers by the event's description. A missing key or an empty list gives false.
     */
    public static boolean hasTrackers(TellalinEvents event, AdCampaign campaign) {
        List<TrackingEvent> trackers = campaign.getTrackers().get(event.getDescription());
        if (trackers == null || trackers.isEmpty()) {
            return false;
        }

        return true;

    }

    /**
     * Rejects null, the empty string, and the word "null" in any letter case, ignoring surrounding
     * whitespace only for that word. A string of spaces passes: for example, "  " is not empty and
     * trims to "", which is not "null".
     */
    public static boolean isValidValue(String value) {
        boolean valid = true;

        if (value == null || value.isEmpty() || value.trim().equalsIgnoreCase("null")) valid = false;

        return valid;
    }

    /**
     * When DeviceInfoUtils reports no connection, shows a debug toast, logs the message and
     * returns false.
     */
    public static boolean isInternetAvailable(Context context) {
        if (!DeviceInfoUtils.isNetworkConnected(context)) {
            String message = "Problem connecting to the internet. Please Check your Internet connection.";
            ToastHelper.showDebugToast(context, message);
            Logger.i("no internet connection: " + message);
            return false;
        }
        return true;
    }

    /**
     * Requires both URLUtil.isValidUrl and a full match of Patterns.WEB_URL against the
     * lower-cased url. A null url fails the first check, so toLowerCase is never reached.
     */
    public static boolean isValidUrl(String url) {
        if (URLUtil.isValidUrl(url)) {
            return Patterns.WEB_URL.matcher(url.toLowerCase()).matches();

        }
        return false;
    }
}
