/*
 * Opens the Mobvista app wall with the quiz-dashboard wall type, after storing false under
 * "isMatchStarted" in app preferences.
 */
package com.belmevik.library.helper.contestjoinhelper;

import android.content.Context;

import com.belmevik.library.ad.mobvista.MobvistaAppWallHelper;
import com.belmevik.library.ad.mobvista.MobvistaAppWallIdHelper;
import com.belmevik.library.utils.AppPreferenceManager;

public class ContestAppWallHelper {

    private Context context;

    public ContestAppWallHelper(Context context) {
        this.context = context;
    }

    public void openAppWall() {
        AppPreferenceManager.getManager().putBoolean("isMatchStarted", false);
        MobvistaAppWallHelper mobvistaAppWall = new MobvistaAppWallHelper(this.context);
        // The static SDK initializer runs on every call, after the helper instance is built and
        // before the wall is opened with that helper.
        MobvistaAppWallHelper.initMobvistaSdk();
        mobvistaAppWall.openAppWall(MobvistaAppWallIdHelper.AppWallType.QuizDashboard.getType());
    }

}
