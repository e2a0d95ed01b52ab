package com.belmevik.library.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.belmevik.library.Belmevik;
import com.belmevik.library.activity.wallet.recharge.model.RechargeMasterData;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.utils.Logger;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.Response;
import retrofit2.Retrofit;
import io.reactivex.schedulers.Schedulers;

/**
 * Started service that fetches redemption master data from ENCRYPTION_VERSION_THIRD_URL. It falls
 * back once to ENCRYPTION_VERSION_FOURTH_URL when that request signals an error, and stops itself
 * after a 2xx response with a body, or when the fallback request signals an error too.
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
            Retrofit restAdapter = ApiClient.get(Belmevik.getInstance().ENCRYPTION_VERSION_THIRD_URL);
            // Create the API interface through a dynamic proxy
            ApiClient.ApiInterface call = restAdapter.create(ApiClient.ApiInterface.class);
            Observable redemptionsMasterData = call.getRedemptionsMasterData();
            // Subscribe on a background scheduler
            redemptionsMasterData.subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Response<RechargeMasterData>>() {
                        @Override
                        public void onSubscribe(Disposable s) {
                        }

                        @Override
                        public void onNext(Response<RechargeMasterData> rechargeResponseApiResponse) {

                            // Any 2xx status counts here, unlike the tracker services, which need
                            // exactly 200. A non-2xx status or a null body neither retries nor
                            // stops the service.
                            if (rechargeResponseApiResponse.code() >= 200 && rechargeResponseApiResponse.code() < 300) {

                                RechargeMasterData rechargeResponse = rechargeResponseApiResponse.body();

                                if (rechargeResponse != null) {


                                    Logger.e(TAG, "recharge Master data " + rechargeResponse.toString());
                                    stopSelf();
                                }

                            }

                        }

                        @Override
                        public void onError(Throwable error) {
                            // Only an error signal leads to the fallback URL. It is tried once,
                            // because the fallback's own onError only stops the service.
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
     * caught here, and its errors stop the service.
     */
    private void masterDataRedeemRetry() {
        Logger.e(TAG, "masterDataRedeemRetry");
        Retrofit restAdapter = ApiClient.get(Belmevik.getInstance().ENCRYPTION_VERSION_FOURTH_URL);
        // Create the API interface through a dynamic proxy
        ApiClient.ApiInterface call = restAdapter.create(ApiClient.ApiInterface.class);
        Observable redemptionsMasterData = call.getRedemptionsMasterData();
        // Subscribe on a background scheduler
        redemptionsMasterData.subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<RechargeMasterData>>() {
                    @Override
                    public void onSubscribe(Disposable s) {
                    }

                    @Override
                    public void onNext(Response<RechargeMasterData> rechargeResponseApiResponse) {

                        if (rechargeResponseApiResponse.code() >= 200 && rechargeResponseApiResponse.code() < 300) {

                            RechargeMasterData rechargeResponse = rechargeResponseApiResponse.body();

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
                        stopSelf();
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
