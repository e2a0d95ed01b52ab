/*
 * Posts a "sdkSingleCoinAdded" notification when its alarm fires. It uses the fixed coin heading
 * and a body formatted with the string stored under the "lastQuizTime" preference.
 */
package com.belmevik.library.activity.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.notification.NotificationHandler;
import com.belmevik.library.notification.NotificationModel;
import com.belmevik.library.utils.AppPreferenceManager;

public class DeductionNotificationAlarma extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // A null intent posts nothing.
        if (intent != null) {

            NotificationModel notificationModel = new NotificationModel();
            // Read fresh on each broadcast, so the body shows the latest value stored under that
            // key.
            String noofCoin = AppPreferenceManager.getManager().getString("lastQuizTime");
            String heading = Belmevik.getInstance().getResContext().getString(R.string.sdk_notification_coin_head);
            String content = Belmevik.getInstance().getResContext().getString(R.string.sdk_notification_coin_body, noofCoin);
            notificationModel.setCategory("sdkSingleCoinAdded");
            notificationModel.setContent(content);
            notificationModel.setHeading(heading);
            NotificationHandler.onHandleNotification(notificationModel);
        }
    }
}
