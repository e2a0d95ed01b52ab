/*
 * Fetches redemption master data from the server, stores it in TemporaryCache and tells the
 * presenter when it is ready. getMasterData sends the request on an I/O thread. If that attempt
 * errors, one identical retry follows. If the retry also errors, the presenter's view dismisses
 * its progress and a toast asks the user to check the connection. setRechargePresenter must be
 * called before getMasterData, because both the success path and the final error path call the
 * presenter.
 */
package com.belmevik.library.activity.wallet.recharge;

import android.content.Context;
import android.widget.Toast;

import com.belmevik.library.Belmevik;
import com.belmevik.library.activity.wallet.recharge.model.RechargeMasterData;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.TemporaryCache;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class RechargeModel implements RechargeContract.RechargeModel {

    private final String TAG = "RechargeModel";
    /**
     * Set through setRechargePresenter and dereferenced in the request callbacks, so it must be
     * non-null before any request completes.
     */
    private RechargePresenter rechargePresenter;

    public RechargeModel(Context context) {

    }

    /**
     * Second and last attempt: it sends the same request, but its error path ends the flow instead
     * of retrying again.
     */
    private void masterDataRedeemRetry() {

        Logger.e(TAG, "masterDataRedeemRetry");
        ApiClient.get(Belmevik.getInstance().ENCRYPTION_VERSION_FOURTH_URL).create(ApiClient.ApiInterface.class).getRedemptionsMasterData().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<RechargeMasterData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<RechargeMasterData> response) {
                        // As on the first attempt, an unsuccessful response or an empty body
                        // stores nothing and does not call the presenter.
                        if (response.isSuccessful()) {

                            RechargeMasterData rechargeMasterData = response.body();
                            if (rechargeMasterData != null) {
                                TemporaryCache.getInstance().setMasterDataRedemptions(rechargeMasterData);
                                Logger.e(TAG, "recharge Master data " + rechargeMasterData);
                                rechargePresenter.onMasterDataGet();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the retry's failure reaches the user; an error on the first attempt
                        // is silent and leads here only if the retry fails too.
                        rechargePresenter.getRechargeView().dismissProgress();
                        Toast.makeText(Belmevik.getInstance().application, "Please check your internet connection.", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * Results are observed on the main thread, so onMasterDataGet is called on the main thread.
     * Data is cached and reported only for a successful response with a body. Otherwise nothing is
     * stored and the presenter is not called.
     */
    private void startMasterDataRedeem() {
        Logger.e(TAG, "startMasterDataRedeem");
        ApiClient.get(Belmevik.getInstance().ENCRYPTION_VERSION_FOURTH_URL).create(ApiClient.ApiInterface.class).getRedemptionsMasterData().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<RechargeMasterData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<RechargeMasterData> response) {
                        if (response.isSuccessful()) {

                            RechargeMasterData rechargeMasterData = response.body();
                            if (rechargeMasterData != null) {
                                TemporaryCache.getInstance().setMasterDataRedemptions(rechargeMasterData);
                                Logger.e(TAG, "recharge Master data " + rechargeMasterData);
                                rechargePresenter.onMasterDataGet();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only errors raised by the call itself lead to a retry. Non-success HTTP
                        // responses arrive in onNext and are never retried.
                        masterDataRedeemRetry();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void getMasterData() {

        startMasterDataRedeem();
    }

    @Override
    public int getNumberOfGamePlay() {
        return 0;
    }

    @Override
    public void setRechargePresenter(RechargePresenter rechargePresenter) {
        this.rechargePresenter = rechargePresenter;
    }

    @Override
    public int getRechargeStatus() {
        return 0;
    }
}
