package com.belmevik.library.helper.allgamecoinearn;

import android.content.Context;
import android.content.Intent;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.dashboard.BelmevikDashboardCoinReciver;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;

import java.lang.reflect.Proxy;

import app.core.u26au237;
import app.core.u26au268;
import app.core.u27au399;
import app.core.u27du1c3;
import o.u27du1c3$4;
import app.core.u285u237;
import app.core.u37bu406;
import app.core.u3b9u3c4;
import app.core.u3f2u4c0;
import app.core.u410;

public class AllGameDetailDashboardWatchVideoApi implements AllGameDetailDashboardVideoContract.QuizDashboardVideoModel,AllGameDetailDashboardVideoContract.QuizDashboardVideoListener{
    private long coin=AppConstant.COIN_MULTIPLE;
    AllGameDetailUpdateUserCoinHelper updateUserCoinHelper;
    private Context context;
    private AllGameDetailDashboardVideoContract.QuizDashboardVideo quizDashboardVideo;


    public AllGameDetailDashboardWatchVideoApi(Context context){
        this.context=context;
        updateUserCoinHelper = new AllGameDetailUpdateUserCoinHelper(context,this);
    }



    @Override
    public void addCoinToUserWallet() {
        String addedBy=context.getString(R.string.sdk_app_name_service);
        String userId=getUserId();
        // Creates the API proxy, then runs the coin update request and delivers the result to updateUserCoinHelper
        u27du1c3 restClient = ApiClient.get(Belmevik.getInstance().BASE_URL);
        u285u237.ˏ(ApiClient.ApiInterface.class);
        u26au268 addCoinObser = ((ApiClient.ApiInterface) Proxy.newProxyInstance(ApiClient.ApiInterface.class.getClassLoader(),
                new Class[]{ApiClient.ApiInterface.class}, new u27du1c3$4(restClient, ApiClient.ApiInterface.class)))
                .UpdateCoinOnServer(userId,coin+"","Rewarded Videos-1",addedBy);
        u26au237 subscribeScheduler = u410.ˊ();
        u37bu406.ॱ(subscribeScheduler, "scheduler is null");
        u3f2u4c0 subscribedObservable = new u3f2u4c0<>(addCoinObser, subscribeScheduler);
        u26au237 observeScheduler = u27au399.ॱ();
        int bufferSize = u26au268.ˎ();
        u37bu406.ॱ(observeScheduler, "scheduler is null");
        u37bu406.ॱ(bufferSize, "bufferSize");
        new u3b9u3c4<>(subscribedObservable, observeScheduler, bufferSize).ˊ(updateUserCoinHelper);

    }


    @Override
    public void sendBrodCast() {
        Intent intent = new Intent(BelmevikDashboardCoinReciver.COIN_UPDATE_NOTIFICATION_TAG);
        intent.setAction(BelmevikDashboardCoinReciver.COIN_UPDATE_NOTIFICATION_TAG);
        context.sendBroadcast(intent);
    }



    @Override
    public void coinAddedToUser() {
        quizDashboardVideo.showRewardToast();
        sendBrodCast();
    }

    @Override
    public void onError() {

    }

    @Override
    public void setQuizDashboard(AllGameDetailDashboardVideoContract.QuizDashboardVideo quizDashboardVideo) {
        this.quizDashboardVideo=quizDashboardVideo;
    }

    @Override
    public void setQuizDashboardListener(AllGameDetailDashboardVideoContract.QuizDashboardVideoListener quizDashboardVideoListener) {

    }

    @Override
    public String getUserId() {
        return AndroidUtils.getUserId(context);
    }
}
