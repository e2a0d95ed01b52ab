/*
 * Started service that, for a logged-in user, asks the server for the recharge redeem status at
 * most once per 24 hours. The preference "isRechargeServiceTime" holds the last time; it is
 * written on the first run and again when the helper reports completion. The service stops itself
 * when there is no user, when the interval has not elapsed, on completion or when the user is
 * blocked.
 */
package com.belmevik.library.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.belmevik.library.activity.wallet.recharge.helper.RechargeUserRedeemStatusHelper;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;

public class FirstRechargeService extends Service implements RechargeUserRedeemStatusHelper.RechargeRedeemStatusHelperListener{

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if(AndroidUtils.getUser(this) == null){
            stopSelf();
            return;
        }


        long lastShown = AppPreferenceManager.getManager().getLong("isRechargeServiceTime",0);
        long currentTime = System.currentTimeMillis();
        // On the first run the time is written before the request, so a request that never
        // completes still waits 24 hours before the next attempt.
        if (lastShown == 0) {
            AppPreferenceManager.getManager().putLong("isRechargeServiceTime", System.currentTimeMillis());
            setDialogRecharge();
        } else if (currentTime - lastShown > 86400000L) {
            setDialogRecharge();
        }else {
            stopSelf();
        }

    }

    private void setDialogRecharge() {
        RechargeUserRedeemStatusHelper redeemStatusHelper = new RechargeUserRedeemStatusHelper(this);
        // Results arrive through the listener methods below, which this service implements.
        redeemStatusHelper.callRedeemStatusFromServer();
        redeemStatusHelper.setRechargeRedeemStatusHelperListener(this);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCompleteListener() {
        AppPreferenceManager.getManager().putLong("isRechargeServiceTime", System.currentTimeMillis());
        stopSelf();
    }

    @Override
    public void onRedeemBlocked() {

    }

    @Override
    public void onUserBlocked() {
        stopSelf();
    }

    @Override
    public void onDismissProgress() {

    }
}
