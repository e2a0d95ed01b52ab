/*
 * Runs a started service that, for one quiz id, repeatedly triggers LiveUserCountService over a
 * fixed 100-second window. While the window runs, a trigger happens only when enough time has
 * passed since the last sync stored in shared preferences. The window ends with one final trigger,
 * after which the service stops itself. Callers use the static start and stop helpers. Each new
 * start with a non-zero quiz id cancels the running timer and begins a fresh window.
 */
package com.belmevik.library;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;

import com.belmevik.library.quizService.LiveUserCountService;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;

import java.util.Date;

public class UserCountServiceHelper extends Service {
    public static final String TAG_QUIZID = "TAGQUIZID";

    private static final String TAG = "UserCountServiceHelper";
    CountDownTimer countDownTimer;
    long quizId = 0;


    // True when more than 10 seconds have passed since the last user count sync
    private boolean check12SecondsCompletedFromLastSync() {
        SharedPrefController prefController = SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application);
        long lastSyncTime = prefController.getLongValue("com.belmevik.library.user_playing_updatedON");
        long oldTime = lastSyncTime;
        long currentTime = AndroidUtils.getMobileTimeInMillis();
        // The difference is in milliseconds. A stored time less than 10000 ms old, or one later
        // than the current time, gives a zero or negative difference and returns false.
        if ((currentTime - oldTime) > 10000) {
            return true;
        }
        return false;
    }

    private void initCountDownTimer() {
        // 100000 ms in total, ticking every 10000 ms, gives about ten tick checks. onFinish
        // triggers without checking the time and then ends the service.
        countDownTimer = new CountDownTimer(10000 * 10, 10000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (check12SecondsCompletedFromLastSync()) {
                    LiveUserCountService.startService(quizId);
                } else {
                    Logger.e(TAG, "12 seconds not completed");
                }
            }

            @Override
            public void onFinish() {
                Logger.e(TAG, "finish");
                LiveUserCountService.startService(quizId);
                stopSelf();
            }
        };
    }

    private void startCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }


    /**
     * The quiz id travels as a long extra. onStartCommand ignores a start whose id is 0.
     */
    public static void startUserCountService(long quizId, Context context) {
        Logger.e(TAG, "startUserCountService " + quizId);
        Intent intent = new Intent(context, UserCountServiceHelper.class);
        intent.putExtra(TAG_QUIZID, quizId);
        context.startService(intent);
    }

    public static void stopUserCountService(Context context) {
        try {
            Logger.e(TAG, "stopUserCountService " + new Date());
            context.stopService(new Intent(context, UserCountServiceHelper.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops the timer from firing ticks or onFinish after the service has been
        // stopped.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.e(TAG, "onStartCommand");
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                Logger.e(TAG, "found bundle ");

                // Bundle.getLong returns 0 for a missing key, so an intent without the extra
                // leaves no timer running for it.
                quizId = bundle.getLong(TAG_QUIZID);
                if (quizId != 0) {
                    Logger.e(TAG, "found quizId  " + quizId);
                    // Only one window runs at a time. The old timer is cancelled before a new one
                    // is built for the latest quiz id.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    initCountDownTimer();
                    startCountDownTimer();
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
