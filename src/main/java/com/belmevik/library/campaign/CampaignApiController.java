package com.belmevik.library.campaign;

import android.content.Context;

import com.belmevik.library.Belmevik;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.utils.Logger;

import java.lang.reflect.Proxy;

import app.core.AbstractBody;
import app.core.AndroidSchedulers;
import app.core.ApiResponse;
import app.core.Disposable;
import app.core.FlowableObserveOn;
import app.core.FlowableSubscribeOn;
import app.core.Observable;
import app.core.Observer;
import app.core.ObjectUtils;
import app.core.RestAdapter;
import app.core.RestAdapterProxyHandler;
import app.core.Scheduler;
import app.core.Schedulers;
import app.core.ServiceValidator;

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

        RestAdapter builder = ApiClient.get(Belmevik.getInstance().BASE_URL);
        ServiceValidator.validateServiceInterface(ApiClient.ApiInterface.class);
        // dynamic proxy implementing the API interface on top of the adapter
        ApiClient.ApiInterface apiInterface = (ApiClient.ApiInterface) Proxy.newProxyInstance(
                ApiClient.ApiInterface.class.getClassLoader(),
                new Class[]{ApiClient.ApiInterface.class},
                new RestAdapterProxyHandler(builder, ApiClient.ApiInterface.class));

        // The request is built here but not sent until the chain below is subscribed.
        Observable observable = apiInterface.installAppTracker(campaignModel);
        // subscribe on the io scheduler
        Scheduler ioScheduler = Schedulers.getIoScheduler();
        ObjectUtils.requireNonNull(ioScheduler, "scheduler is null");
        // Wrapping the request first makes the network call run on the io scheduler rather than
        // the calling thread.
        FlowableSubscribeOn subscribeOn = new FlowableSubscribeOn<>(observable, ioScheduler);
        // observe on the main thread
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        // The buffer size must be positive or the observe-on stage rejects it.
        int bufferSize = Observable.bufferSize();
        ObjectUtils.requireNonNull(mainScheduler, "scheduler is null");
        ObjectUtils.verifyPositive(bufferSize, "bufferSize");
        // Callbacks are delivered on the main thread; nothing is returned to the caller.
        new FlowableObserveOn<>(subscribeOn, mainScheduler, bufferSize)
                .subscribe(new Observer<ApiResponse<AbstractBody>>() {
                    @Override
                    public void onComplete() {
                    }


                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApiResponse<AbstractBody> response) {

                        // An exception while reading the status is printed and not passed on.
                        try {
                            int statusCode = response.response.code;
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
