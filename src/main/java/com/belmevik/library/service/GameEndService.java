/*
 * A started service that holds one delayed task on the main thread. startGameEndService passes the
 * remaining time, which is used as a delay in milliseconds. Each start cancels any pending task
 * and posts a new one, so only the latest remaining time counts. When the task runs it broadcasts
 * SHOW_END_TIME and stops the service. stopGameEndService, or any destruction of the service,
 * cancels the pending end.
 */
package com.belmevik.library.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.belmevik.library.utils.Logger;

/**
 * Ends a brain-game contest on time: when the contest's remaining time has passed it broadcasts
 * "show_end_time", on which WebViewGameActivity ends the game in its WebView.
 */
public class GameEndService extends Service {

    private static final String TAG = GameEndService.class.getSimpleName();
    public static final String SHOW_END_TIME = "show_end_time";
    private static final String REMAINING_TIME = "remaining_time";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable endGame = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(SHOW_END_TIME);
            // Setting the package limits delivery to receivers inside this app.
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
            stopSelf();
        }
    };

    public static void startGameEndService(long remainingTime, Context context) {
        Intent intent = new Intent(context, GameEndService.class);
        intent.putExtra(REMAINING_TIME, remainingTime);
        context.startService(intent);
    }

    public static void stopGameEndService(Context context) {
        context.stopService(new Intent(context, GameEndService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing intent or extra gives 0, which ends the game at once.
        long remainingTime = intent != null ? intent.getLongExtra(REMAINING_TIME, 0) : 0;
        Logger.d(TAG, "game ends in " + remainingTime);
        handler.removeCallbacks(endGame);
        // Negative values are clamped, so a remaining time of -500 fires with no delay.
        handler.postDelayed(endGame, Math.max(0, remainingTime));
        // If the process is killed the service is not restarted, and the end broadcast is then
        // never sent.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(endGame);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
