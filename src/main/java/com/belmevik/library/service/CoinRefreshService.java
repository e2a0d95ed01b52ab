/*
 * Fetches the signed-in user's coin balance from the server and stores it, along with the time of
 * the sync, in shared preferences. onHandleIntent only subscribes. The request runs on an IO
 * thread and the observer runs later on the main thread, so the worker thread may already be done
 * with the intent when the result arrives. When there is no user id, nothing is requested.
 */
package com.belmevik.library.service;

import android.app.IntentService;
import android.content.Intent;

import com.belmevik.library.Belmevik;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.SharedPrefController;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CoinRefreshService extends IntentService {

    public static final String ACTION_COIN_REFRESHED = "Coin_data_updated";
    /**
     * Preference key for the time of the last sync that returned HTTP 200.
     */
    public static final String LAST_SYNC_TIME = "coin_data_last_sync";

    public CoinRefreshService() {
        super("CoinRefreshService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String userId=AndroidUtils.getUserId(this);
        if(userId!=null && userId.length()>0) {
            Retrofit adapter = ApiClient.get(Belmevik.getInstance().BASE_URL);
            ApiClient.ApiInterface myWebService = adapter.create(ApiClient.ApiInterface.class);
            Observable<Response<ResponseBody>> observable = myWebService.getCoins(userId);
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<ResponseBody>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Response<ResponseBody> value) {
                            try {
                                // Only a raw status of 200 counts as a sync; any other status
                                // leaves both stored values unchanged, and any exception in this
                                // block is swallowed.
                                if (value.raw().code() == 200) {
                                    ResponseBody body = value.body();
                                    long coins = 0;
                                    try {
                                        // The body is parsed as a float and then cast, so a body
                                        // of 12.7 stores 12 coins.
                                        coins = (long) Float.parseFloat(body.string());
                                    } catch (Exception e) {
                                        // an unreadable body keeps the coin count at 0
                                    }
                                    // A negative balance is not stored, but the sync time below is
                                    // still updated.
                                    if (coins >= 0) {
                                        SharedPrefController.getSharedPreferencesController(CoinRefreshService.this).setLongValue("com.belmevik.library.Coins", coins);
                                    }
                                    // Written after every 200, even when the body could not be
                                    // parsed and the balance was stored as 0.
                                    SharedPrefController.getSharedPreferencesController(CoinRefreshService.this).setLongValue(LAST_SYNC_TIME,System.currentTimeMillis());
                                }
                            }catch (Exception e){}
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

}
