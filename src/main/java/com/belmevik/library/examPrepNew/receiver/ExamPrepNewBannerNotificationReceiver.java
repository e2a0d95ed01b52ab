/*
 * Relays every broadcast it receives to an ExamPrepNewBannerNotificationListener by calling
 * showNextQuizBanner, and ignores the intent contents. The listener comes only from the setter, so
 * an instance the system creates on its own never has one. A broadcast that arrives before the
 * listener is set is only logged.
 */
package com.belmevik.library.examPrepNew.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belmevik.library.examPrepNew.listener.ExamPrepNewBannerNotificationListener;
import com.belmevik.library.utils.Logger;

public class ExamPrepNewBannerNotificationReceiver extends BroadcastReceiver {
    private final String TAG = ExamPrepNewBannerNotificationReceiver.class.getSimpleName();
    private ExamPrepNewBannerNotificationListener examPrepNewBannerNotificationListener;

    public void setExamPrepNewBannerNotificationListener(ExamPrepNewBannerNotificationListener examPrepNewBannerNotificationListener) {
        this.examPrepNewBannerNotificationListener = examPrepNewBannerNotificationListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d(TAG, "onReceive");
        if (examPrepNewBannerNotificationListener != null) {
            examPrepNewBannerNotificationListener.showNextQuizBanner();
        }
    }
}
