package com.belmevik.library.celebrityquiz.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belmevik.library.celebrityquiz.listener.CricketQuizBannerNotificationListener;
import com.belmevik.library.utils.Logger;

public class CricketQuizBannerNotificationReceiver extends BroadcastReceiver {
    private final String TAG = CricketQuizBannerNotificationReceiver.class.getSimpleName();
    private CricketQuizBannerNotificationListener cricketQuizBannerNotificationListener;

    public void setCricketQuizBannerNotificationListener(CricketQuizBannerNotificationListener cricketQuizBannerNotificationListener) {
        this.cricketQuizBannerNotificationListener = cricketQuizBannerNotificationListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d(TAG, "onReceive");
        if (cricketQuizBannerNotificationListener != null) {
            cricketQuizBannerNotificationListener.showNextQuizBanner();
        }
    }
}
