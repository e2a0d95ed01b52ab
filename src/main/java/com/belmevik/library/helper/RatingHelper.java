/*
 * Shows the like dialog when the given context is a live Activity, the "doNotShowRatingPO"
 * preference is false, and at least a day has passed since the stored "lowRatingPopUpTime".
 */
package com.belmevik.library.helper;

import android.app.Activity;
import android.content.Context;

import com.belmevik.library.dialog.DialogLikeBelmevik;
import com.belmevik.library.utils.AppPreferenceManager;

public class RatingHelper {
    private Context context;

    public RatingHelper(Context context) {
        this.context = context;
    }


    public void showLikePopUp() {
        // The cast runs outside the try, so a context that is not an Activity throws
        // ClassCastException to the caller.
        Activity activity = (Activity) context;
        AppPreferenceManager appPreferenceManager = AppPreferenceManager.getManager();
        boolean ifDonotShowLike = appPreferenceManager.getBoolean("doNotShowRatingPO");
        try {
            if (context != null && !activity.isFinishing() && !ifDonotShowLike) {
                if (isOneDayOld()) {
                    new DialogLikeBelmevik(context).show();
                }
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }


    private boolean isOneDayOld() {
        AppPreferenceManager manager = AppPreferenceManager.getManager();
        long lastTime = manager.getLong("lowRatingPopUpTime", 0);
        long currentTime = System.currentTimeMillis();
        // The result is true when no time is stored (0) or when at least 86,400,000 ms (24 hours)
        // have passed; for example, a timestamp 23 hours old gives false.
        return lastTime == 0 || currentTime - lastTime > (24 * 60 * 60 * 1000) || currentTime - lastTime >= (24 * 60 * 60 * 1000);
    }

}
