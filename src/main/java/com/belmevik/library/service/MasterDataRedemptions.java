package com.belmevik.library.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.belmevik.library.Belmevik;
import com.belmevik.library.activity.wallet.recharge.model.RechargeMasterData;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.utils.Logger;

import java.lang.reflect.Proxy;

import app.core.u26au237;
import app.core.u26au268;
import app.core.u26au27f;
import app.core.u27au4c0;
import app.core.u27cu4cf;
import app.core.u27du1c3;
import o.u27du1c3$4;
import app.core.u285u237;
import app.core.u37bu406;
import app.core.u3f2u4c0;
import app.core.u410;

/**
 * Started service that fetches redemption master data from ENCRYPTION_VERSION_THIRD_URL. It falls
 * back once to ENCRYPTION_VERSION_FOURTH_URL when that request signals an error, and stops itself
 * only after a 2xx response with a body.
 */
public class MasterDataRedemptions extends Service {

    private String TAG = MasterDataRedemptions.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.e(TAG, "onCreate");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startMasterDataRedeem();
        // Every start, including a repeated one, issues a fresh fetch. The default return value
        // decides what happens after the process is killed.
        return super.onStartCommand(intent, flags, startId);
    }

    private void startMasterDataRedeem() {
        Logger.e(TAG, "startMasterDataRedeem");
        try {
            u27du1c3 restAdapter = ApiClient.get(Belmevik.getInstance().ENCRYPTION_VERSION_THIRD_URL);
            // Create the API interface through a dynamic proxy
            u285u237.ˏ(ApiClient.ApiInterface.class);
            ApiClient.ApiInterface call = (ApiClient.ApiInterface) Proxy.newProxyInstance(ApiClient.ApiInterface.class.getClassLoader(),
                    new Class[]{ApiClient.ApiInterface.class}, new u27du1c3$4(restAdapter, ApiClient.ApiInterface.class));
            u26au268 redemptionsMasterData = call.getRedemptionsMasterData();
            // Subscribe on a background scheduler
            u26au237 scheduler = u410.ˊ();
            u37bu406.ॱ(scheduler, "scheduler is null");
            new u3f2u4c0<>(redemptionsMasterData, scheduler)
                    .ˊ(new u26au27f<u27cu4cf<RechargeMasterData>>() {
                        @Override
                        public void onSubscribe(u27au4c0 s) {
                        }

                        @Override
                        public void onNext(u27cu4cf<RechargeMasterData> rechargeResponseApiResponse) {

                            // Any 2xx status counts here, unlike the tracker services, which need
                            // exactly 200. A non-2xx status or a null body neither retries nor
                            // stops the service.
                            if (rechargeResponseApiResponse.ˏ.ˎ >= 200 && rechargeResponseApiResponse.ˏ.ˎ < 300) {

                                RechargeMasterData rechargeResponse = rechargeResponseApiResponse.ˋ;

                                if (rechargeResponse != null) {


                                    Logger.e(TAG, "recharge Master data " + rechargeResponse.toString());
                                    stopSelf();
                                }

                            }

                        }

                        @Override
                        public void onError(Throwable error) {
                            // Only an error signal leads to the fallback URL. It is tried once,
                            // because the fallback's own onError does nothing.
                            masterDataRedeemRetry();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same request against ENCRYPTION_VERSION_FOURTH_URL. Exceptions while building it are not
     * caught here, and its errors are ignored.
     */
    private void masterDataRedeemRetry() {
        Logger.e(TAG, "masterDataRedeemRetry");
        u27du1c3 restAdapter = ApiClient.get(Belmevik.getInstance().ENCRYPTION_VERSION_FOURTH_URL);
        // Create the API interface through a dynamic proxy
        u285u237.ˏ(ApiClient.ApiInterface.class);
        ApiClient.ApiInterface call = (ApiClient.ApiInterface) Proxy.newProxyInstance(ApiClient.ApiInterface.class.getClassLoader(),
                new Class[]{ApiClient.ApiInterface.class}, new u27du1c3$4(restAdapter, ApiClient.ApiInterface.class));
        u26au268 redemptionsMasterData = call.getRedemptionsMasterData();
        // Subscribe on a background scheduler
        u26au237 scheduler = u410.ˊ();
        u37bu406.ॱ(scheduler, "scheduler is null");
        new u3f2u4c0<>(redemptionsMasterData, scheduler)
                .ˊ(new u26au27f<u27cu4cf<RechargeMasterData>>() {
                    @Override
                    public void onSubscribe(u27au4c0 s) {
                    }

                    @Override
                    public void onNext(u27cu4cf<RechargeMasterData> rechargeResponseApiResponse) {

                        if (rechargeResponseApiResponse.ˏ.ˎ >= 200 && rechargeResponseApiResponse.ˏ.ˎ < 300) {

                            RechargeMasterData rechargeResponse = rechargeResponseApiResponse.ˋ;

                            if (rechargeResponse != null) {


                                Logger.e(TAG, "recharge Master data " + rechargeResponse.toString());
                                // stopSelf() without a start id stops the service even if another
                                // start arrived meanwhile.
                                stopSelf();
                            }

                        }

                    }

                    @Override
                    public void onError(Throwable error) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Each call starts the service again and so triggers another fetch, even while one is in
     * progress.
     */
    public static void getRedeemptionMasterData() {
        Intent rechargeIntent = new Intent(Belmevik.getInstance().application, MasterDataRedemptions.class);
        Belmevik.getInstance().application.startService(rechargeIntent);
    }
}
