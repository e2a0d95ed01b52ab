/*
 * Opens the Mobvista app wall of the QuizDashboard type. Each call first clears the
 * "isMatchStarted" preference flag, then builds a new MobvistaAppWallHelper and initializes the
 * SDK before opening.
 */
package com.belmevik.library.helper.allgamevideoappwall;

import android.content.Context;

import com.belmevik.library.ad.mobvista.MobvistaAppWallHelper;
import com.belmevik.library.ad.mobvista.MobvistaAppWallIdHelper;
import com.belmevik.library.utils.AppPreferenceManager;

public class AllGameAppWallHelper {
    private Context context;

    public AllGameAppWallHelper(Context context) {
        this.context = context;
    }

    public void openAppWall() {
        AppPreferenceManager.getManager().putBoolean("isMatchStarted", false);
        MobvistaAppWallHelper appWallHelper = new MobvistaAppWallHelper(context);
        // The static SDK initialization runs on every call, before the wall is opened.
        MobvistaAppWallHelper.initMobvistaSdk();
        appWallHelper.openAppWall(MobvistaAppWallIdHelper.AppWallType.QuizDashboard.getType());
    }
}
