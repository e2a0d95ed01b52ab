/*
 * Turns the delayed broadcast scheduled by ReferalNotificationAlarmHelper into a notification. It
 * reads the "header" and "content" extras, tags the model with a fixed category and passes it to
 * NotificationHandler.
 */
package com.belmevik.library.activity.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belmevik.library.notification.NotificationHandler;
import com.belmevik.library.notification.NotificationModel;
import com.belmevik.library.utils.Logger;

public class ReferalQuizAlarm extends BroadcastReceiver {

    private String TAG = ReferalQuizAlarm.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        Logger.e(TAG, "onReceive");

        if (intent != null) {

            sendNotificationToModel(intent);
        }

    }

    private void sendNotificationToModel(Intent intent) {

        Bundle extras = intent.getExtras();
        // An intent with no extras produces no notification.
        if (extras != null) {

            NotificationModel notificationModel = new NotificationModel();

            String heading = extras.getString("header");
            String content = extras.getString("content");


            notificationModel.setCategory("sdkBelmevikUserGetRefMoney");

            // Heading and content are copied only when present, so a missing extra leaves the
            // model's own value in place instead of setting null.
            if (heading != null)
                notificationModel.setHeading(heading);
            if (content != null)
                notificationModel.setContent(content);

             NotificationHandler.onHandleNotification(notificationModel);

         }
    }

}
