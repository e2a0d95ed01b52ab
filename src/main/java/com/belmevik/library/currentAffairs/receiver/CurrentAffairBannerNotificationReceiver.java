package com.belmevik.library.currentAffairs.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belmevik.library.currentAffairs.listener.CurrentAffairBannerNotificationListener;
import com.belmevik.library.utils.Logger;

public class CurrentAffairBannerNotificationReceiver extends BroadcastReceiver {
    private final String TAG = CurrentAffairBannerNotificationReceiver.class.getSimpleName();
    private CurrentAffairBannerNotificationListener currentAffairBannerNotificationListener;

    public void setCurrentAffairBannerNotificationListener(CurrentAffairBannerNotificationListener currentAffairBannerNotificationListener) {
        this.currentAffairBannerNotificationListener = currentAffairBannerNotificationListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d(TAG, "onReceive");
        if (currentAffairBannerNotificationListener != null) {
            currentAffairBannerNotificationListener.showNextQuizBanner();
        }
    }
}
