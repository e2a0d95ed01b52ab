package com.belmevik.library.launchQuizGame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belmevik.library.utils.Logger;

/**
 * Takes the place of GameStartReciever on screens where a game is being played: instead of leaving
 * the game when the live quiz starts, it asks the screen to show its "live quiz starting" banner.
 */
public class ShowQuizBannerOnGame extends BroadcastReceiver {

    public static final String SHOW_BANNER = "GAME_NEED_TO_START_SHOW_BANNER";
    private static final String TAG = ShowQuizBannerOnGame.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !GameStartReciever.START_GAME.equals(intent.getAction())) {
            return;
        }
        Logger.e(TAG, "live quiz starts, showing the banner");
        Intent banner = new Intent(SHOW_BANNER);
        banner.setPackage(context.getPackageName());
        context.sendBroadcast(banner);
    }
}
