/*
 * Receives an alarm broadcast, picks a notification and passes it to NotificationHandler, then
 * restarts the wallet background work. The notification comes from the intent's extras under
 * WinnerAlarmTAG when that key is present. Otherwise it comes from the object stored in
 * preferences under "winnersTAG".
 */
package com.belmevik.library.activity.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.belmevik.library.notification.NotificationHandler;
import com.belmevik.library.notification.NotificationModel;
import com.belmevik.library.service.WalletIntent2Service;
import com.belmevik.library.service.WalletIntentJob2Service;
import com.belmevik.library.utils.AppPreferenceManager;

public class WinnerNotificationAlarm extends BroadcastReceiver {
    public static String WinnerAlarmTAG = "WinnerAlarmTAG";

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent!=null){
            Bundle bundle = intent.getExtras();
            // The stored object is loaded before the bundle check so that both fallback branches
            // can use it, even when the extras carry their own notification.
            NotificationModel notificationModel=AppPreferenceManager.getManager()
                    .getObject("winnersTAG", NotificationModel.class);
            if(bundle!=null){
                    // If the key exists but holds null, nothing is shown, because the stored
                    // fallback is not tried in that case.
                    if(bundle.containsKey(WinnerAlarmTAG)){
                        NotificationModel mNotification =(NotificationModel)bundle.getParcelable(WinnerAlarmTAG);
                        if(mNotification!=null){
                                NotificationHandler.onHandleNotification(mNotification);

                        }
                    }else {
                            if(notificationModel!=null){
                                NotificationHandler.onHandleNotification(notificationModel);
                            }
                    }
            }else {
                if(notificationModel!=null){
                    NotificationHandler.onHandleNotification(notificationModel);
                }
            }
            // This runs whether or not a notification was handled. Both branches pass true, with
            // API 26 and above using enqueueWork and older releases calling startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WalletIntentJob2Service.enqueueWork(context, true);
            } else {
                WalletIntent2Service.startService(true);
            }
        }

    }
}
