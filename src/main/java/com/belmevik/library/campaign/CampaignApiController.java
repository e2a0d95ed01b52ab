package com.belmevik.library.campaign;

import android.content.Context;

import com.belmevik.library.Belmevik;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.utils.Logger;

import okhttp3.ResponseBody;
import io.reactivex.android.schedulers.AndroidSchedulers;
import retrofit2.Response;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import retrofit2.Retrofit;
import io.reactivex.schedulers.Schedulers;

/**
 * Sends one campaign click to the tracking endpoint, using the model given at construction as the
 * request body.
 */
public class CampaignApiController {


    public final static String TAG =CampaignApiController.class.getSimpleName();


    CampaignClick campaignModel;
    private Context context = Belmevik.getInstance().application;

    public CampaignApiController(CampaignClick campaignModel) {
        this.campaignModel =campaignModel;
    }


    protected void campaignEventApi() {

        Retrofit builder = ApiClient.get(Belmevik.getInstance().BASE_URL);
        // dynamic proxy implementing the API interface on top of the adapter
        ApiClient.ApiInterface apiInterface = builder.create(ApiClient.ApiInterface.class);

        // The request is built here but not sent until the chain below is subscribed.
        Observable observable = apiInterface.installAppTracker(campaignModel);
        // subscribe on the io scheduler
        // Wrapping the request first makes the network call run on the io scheduler rather than
        // the calling thread.
        // observe on the main thread
        // Callbacks are delivered on the main thread; nothing is returned to the caller.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onComplete() {
                    }


                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ResponseBody> response) {

                        // An exception while reading the status is printed and not passed on.
                        try {
                            int statusCode = response.code();
                            // Only status 200 is logged; other codes are ignored.
                            if (statusCode == 200) {
                                Logger.d(TAG,"Success!");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing failures end here and are only logged.
                        Logger.e(TAG,"Error" + e.getLocalizedMessage());
                    }
                });

    }
}
