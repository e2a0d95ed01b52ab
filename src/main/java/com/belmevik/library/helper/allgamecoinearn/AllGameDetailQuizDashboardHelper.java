/*
 * Opens the Mobvista app wall for the given package name after clearing the "isMatchStarted"
 * preference.
 */
package com.belmevik.library.helper.allgamecoinearn;

import android.content.Context;

import com.belmevik.library.ad.mobvista.MobvistaAppWallHelper;
import com.belmevik.library.utils.AppPreferenceManager;

public class AllGameDetailQuizDashboardHelper {
    private Context context;
    public AllGameDetailQuizDashboardHelper(Context context){
        this.context=context;
    }

    public void openAppWall(String packageName){

        AppPreferenceManager appPreferenceManager= AppPreferenceManager.getManager();
        // The flag is cleared before the wall opens so that other code reading it does not treat
        // the session as an ongoing match.
        appPreferenceManager.putBoolean("isMatchStarted",false);
        MobvistaAppWallHelper mobvistaAppWallHelper=new MobvistaAppWallHelper(context);
        // SDK initialization is repeated on every call, just before the wall is opened.
        MobvistaAppWallHelper.initMobvistaSdk();
        mobvistaAppWallHelper.openAppWall(packageName);
    }
}
