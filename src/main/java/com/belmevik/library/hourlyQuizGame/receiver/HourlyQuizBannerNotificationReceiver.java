/*
 * Forwards broadcasts to a listener that shows the next quiz banner. The listener is set after
 * construction, so it has to be set on the same instance that is registered, and until then
 * broadcasts are only logged.
 */
package com.belmevik.library.hourlyQuizGame.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belmevik.library.hourlyQuizGame.listener.HourlyQuizBannerNotificationListener;
import com.belmevik.library.utils.Logger;

public class HourlyQuizBannerNotificationReceiver extends BroadcastReceiver {
    private final String TAG = HourlyQuizBannerNotificationReceiver.class.getSimpleName();
    private HourlyQuizBannerNotificationListener hourlyQuizBannerNotificationListener;

    public void setHourlyQuizBannerNotificationListener(HourlyQuizBannerNotificationListener hourlyQuizBannerNotificationListener) {
        this.hourlyQuizBannerNotificationListener = hourlyQuizBannerNotificationListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d(TAG, "onReceive");
        // The intent's action and extras are never read, so every broadcast delivered here leads
        // to the same call.
        if (hourlyQuizBannerNotificationListener != null) {
            hourlyQuizBannerNotificationListener.showNextQuizBanner();
        }
    }
}
