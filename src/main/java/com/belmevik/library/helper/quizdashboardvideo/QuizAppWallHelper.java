/*
 * Opens a Mobvista app wall for an ad unit id, first storing false under the shared preference key
 * "isMatchStarted".
 */
package com.belmevik.library.helper.quizdashboardvideo;

import android.content.Context;

import com.belmevik.library.ad.mobvista.MobvistaAppWallHelper;
import com.belmevik.library.utils.AppPreferenceManager;

public class QuizAppWallHelper {
    private Context     context;

    public QuizAppWallHelper(Context context) {
        this.context = context;
    }

    public void openAppWall(String adUnitId) {
        AppPreferenceManager.getManager().putBoolean("isMatchStarted",false);
        MobvistaAppWallHelper mobvistaAppWallHelper = new MobvistaAppWallHelper(context);
        // The static SDK initialisation runs on every call, before the wall is opened.
        MobvistaAppWallHelper.initMobvistaSdk();
        mobvistaAppWallHelper.openAppWall(adUnitId);
    }
}
