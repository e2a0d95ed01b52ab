/*
 * Keeps a sticky started service running a ten-minute countdown that logs the remaining seconds
 * once per second. Each start command launches a new timer until some timer finishes and sets
 * isEnd; after that, start commands only return START_STICKY.
 */
package com.belmevik.library.service;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;

import com.belmevik.library.utils.Logger;

public class BellowOeroService  extends Service{
    public long TEN_MINUTES =   10*60*1000;
    public long SECOND = 1000;
    boolean isEnd=false;
    private String TAG = BellowOeroService.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        getCmd();
        return START_STICKY;
    }
    private void getCmd() {
        // Timers launched before isEnd flips run side by side, and each one logs its own
        // countdown.
        if(!isEnd) {
            new CountDownTimer(TEN_MINUTES,SECOND) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Logger.e(TAG,"below service time "+millisUntilFinished/1000);
                }

                @Override
                public void onFinish() {
                    isEnd=true;
                }
            }.start();
        }
    }
}
