/*
 * Opens the BelmevikDashboard activity with a TAG_OPEN_TAB extra that names which tab to show:
 * TAG_CRICKET or TAG_GAME. openDashboard chooses between the two using a boolean flag kept in the
 * preference store. It writes the flag back inverted on each call, so repeated calls alternate
 * between the two tabs. The preference manager is fetched once in the constructor and shared by
 * every call on the instance.
 */
package com.belmevik.library.activity.dashboard;

import android.content.Context;
import android.content.Intent;

import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.utils.AppPreferenceManager;

/**
 * Starts BelmevikDashboard with the tab to open passed as the TAG_OPEN_TAB extra.
 */
public class BelmevikDashboardOpenHelper {
    private final Context context;
    private final AppPreferenceManager appPreferenceManager;
    public static String TAG_CRICKET = "cricket";
    public static String TAG_GAME = "games";
    public static String TAG_BATTEL = "battel";
    public static String TAG_QUIZ = "quiz";
    public static String TAG_OPEN_TAB = "TagOpenTab";
    public static String TAG_OPEN_CRICKET_TAB = "TagOpenCricketTab";
    public static String TAG_BATTELValue = "";
    public static boolean TAG_BrainGameExtraa = false;


    public BelmevikDashboardOpenHelper(Context context) {
        this.context = context;
        appPreferenceManager = AppPreferenceManager.getManager();
    }

    public void openDashboard() {
        // The inverted flag is stored before any activity starts. A call that reads true therefore
        // opens cricket and leaves false behind, and the next call reads false, opens games and
        // leaves true.
        boolean b = appPreferenceManager.getBoolean("landFromWinnerScreen");
        appPreferenceManager.putBoolean("landFromWinnerScreen", !b);

        if (b) {
            openDashboardTabCricket();
        } else {
            openDashboardTabGames();
        }
    }


    /**
     * Both tab openers build a fresh explicit intent each time; only the value of the TAG_OPEN_TAB
     * extra differs.
     */
    public void openDashboardTabCricket() {
        Intent intent = new Intent(context, BelmevikDashboard.class);
        intent.putExtra(TAG_OPEN_TAB, TAG_CRICKET);
        context.startActivity(intent);
    }

    public void openDashboardTabGames() {
        Intent intent = new Intent(context, BelmevikDashboard.class);
        intent.putExtra(TAG_OPEN_TAB, TAG_GAME);
        context.startActivity(intent);
    }

}
