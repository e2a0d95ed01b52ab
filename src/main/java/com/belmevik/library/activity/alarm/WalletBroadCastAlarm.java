/*
 * Starts the wallet background work when the wallet alarm fires. From Android O it enqueues
 * WalletIntentJob2Service work, and on older levels it starts WalletIntent2Service directly; both
 * calls pass true.
 */
package com.belmevik.library.activity.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.belmevik.library.service.WalletIntent2Service;
import com.belmevik.library.service.WalletIntentJob2Service;

public class WalletBroadCastAlarm extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {


        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
             WalletIntentJob2Service.enqueueWork(context,true);
        }
        else {
            WalletIntent2Service.startService(true);

        }

    }
}
