/*
 * Cancels a posted notification when its alarm fires. It reads the long extra under
 * NOTIFICATION_ID_TAG, then replaces that value with the int stored under the "isNOTIFICATIONID"
 * preference, so the preference value is the id that gets cancelled.
 */
package com.belmevik.library.activity.alarm;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belmevik.library.utils.AppPreferenceManager;

/*
* After Quiz cancel Notification
* */
public class AfterQuizRemoveNotificationReciever extends BroadcastReceiver {
    public static String TAG = AfterQuizRemoveNotificationReciever.class.getSimpleName();

    public static String NOTIFICATION_ID_TAG = "notificationIdTAG";

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();
        long notificationId;
        notificationId = bundle.getLong(NOTIFICATION_ID_TAG);

        notificationId = AppPreferenceManager.getManager().getInt("isNOTIFICATIONID");

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Narrowed to int because NotificationManager ids are ints.
            notificationManager.cancel((int) notificationId);

        }
    }


}
