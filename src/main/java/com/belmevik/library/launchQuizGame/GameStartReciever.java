package com.belmevik.library.launchQuizGame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belmevik.library.Belmevik;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.activity.dashboard.BelmevikDashboardOpenHelper;
import com.belmevik.library.utils.Logger;

/**
 * Registered by the secondary screens (wallets, profile, menu, earn coins) while they are started.
 * When GameLaunchService announces that the live quiz starts, it brings the dashboard forward on
 * the quiz tab, which opens the quiz room. Nothing happens while the user is busy in a game or an
 * upload (Belmevik.isGameStart).
 */
public class GameStartReciever extends BroadcastReceiver {

    public static final String START_GAME = "GAME_NEED_TO_START";
    private static final String TAG = GameStartReciever.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !START_GAME.equals(intent.getAction())) {
            return;
        }
        if (Belmevik.isGameStart) {
            Logger.e(TAG, "game in progress, quiz start ignored");
            return;
        }
        Logger.e(TAG, "live quiz starts, opening the quiz tab");
        Intent dashboard = new Intent(context, BelmevikDashboard.class);
        dashboard.putExtra(BelmevikDashboardOpenHelper.TAG_OPEN_TAB, BelmevikDashboardOpenHelper.TAG_QUIZ);
        dashboard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(dashboard);
    }
}
