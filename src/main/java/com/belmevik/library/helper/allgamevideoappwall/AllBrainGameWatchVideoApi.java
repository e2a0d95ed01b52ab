package com.belmevik.library.helper.allgamevideoappwall;

import android.content.Context;
import android.content.Intent;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.dashboard.BelmevikDashboardCoinReciver;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;

import java.lang.reflect.Proxy;

import app.core.AbstractBody;
import app.core.AndroidSchedulers;
import app.core.ApiResponse;
import app.core.ObjectUtils;
import app.core.Observable;
import app.core.ObserveOnObservable;
import app.core.RestAdapter;
import app.core.RestAdapterProxyHandler;
import app.core.Scheduler;
import app.core.Schedulers;
import app.core.ServiceValidator;
import app.core.SubscribeOnObservable;

public class AllBrainGameWatchVideoApi implements AllBrainGameVideoContract.AllBrainGameVideoModel, AllBrainGameVideoContract.AllBrainGameVideoListener {

    private AllBrainGameVideoContract.AllBrainGameVideo quizDashboardVideo;
    private AllBrainGameUpdateUserCoinHelper allBrainGameUpdateUserCoinHelper;

    private long coin;
    private Context context;

    public AllBrainGameWatchVideoApi(Context context) {
        this.coin = AppConstant.COIN_MULTIPLE;
        this.context = context;
        allBrainGameUpdateUserCoinHelper = new AllBrainGameUpdateUserCoinHelper(context, this);
    }

    @Override
    public void addCoinToUserWallet() {
        String appName = context.getString(R.string.sdk_app_name_service);
        String braingame_id = getUserId();

        RestAdapter restAdapter = ApiClient.get(Belmevik.getInstance().BASE_URL);
        ServiceValidator.validateServiceInterface(ApiClient.ApiInterface.class);
        // the API service is backed by a dynamic proxy
        ApiClient.ApiInterface apiInterface = (ApiClient.ApiInterface) Proxy.newProxyInstance(ApiClient.ApiInterface.class.getClassLoader(),
                new Class[]{ApiClient.ApiInterface.class}, new RestAdapterProxyHandler(restAdapter, ApiClient.ApiInterface.class));
        Observable<ApiResponse<AbstractBody>> observable = apiInterface.UpdateCoinOnServer(braingame_id, String.valueOf(coin), "Rewarded Videos-1", appName);

        // subscribe on the io scheduler, deliver results on the main thread
        Scheduler ioScheduler = Schedulers.io();
        ObjectUtils.requireNonNull(ioScheduler, "scheduler is null");
        SubscribeOnObservable<ApiResponse<AbstractBody>> subscribeOnObservable = new SubscribeOnObservable<>(observable, ioScheduler);
        Scheduler mainThreadScheduler = AndroidSchedulers.mainThread();
        int bufferSize = Observable.bufferSize();
        ObjectUtils.requireNonNull(mainThreadScheduler, "scheduler is null");
        ObjectUtils.verifyPositive(bufferSize, "bufferSize");
        new ObserveOnObservable<>(subscribeOnObservable, mainThreadScheduler, bufferSize).subscribe(allBrainGameUpdateUserCoinHelper);

    }

    @Override
    public void sendBrodCast() {
        Intent coinUpdateNotificationIntent = new Intent(BelmevikDashboardCoinReciver.COIN_UPDATE_NOTIFICATION_TAG);
        coinUpdateNotificationIntent.setAction(BelmevikDashboardCoinReciver.COIN_UPDATE_NOTIFICATION_TAG);
        context.sendBroadcast(coinUpdateNotificationIntent);

    }
    @Override
    public void setAllBrainGame(AllBrainGameVideoContract.AllBrainGameVideo quizDashboardVideo) {
        this.quizDashboardVideo = quizDashboardVideo;
    }

    @Override
    public void setAllBrainGameListener(AllBrainGameVideoContract.AllBrainGameVideoListener listener) {

    }

    @Override
    public String getUserId() {
        return AndroidUtils.getUserId(context);
    }

    @Override
    public void coinAddedToUser() {
        quizDashboardVideo.showRewardToast();
        sendBrodCast();
    }
    @Override
    public void onError() {

    }

}
