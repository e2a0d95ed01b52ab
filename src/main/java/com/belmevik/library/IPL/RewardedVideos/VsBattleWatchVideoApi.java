/*
 * Credits a fixed number of coins to the current user's wallet on the server and announces the
 * change. addCoinToUserWallet sends the request, and UpdateUserCoinHelper, which was handed this
 * object as its listener, observes the response. coinAddedToUser then shows the toast on the
 * registered QuizDashboardVideo and sends a coin-update broadcast. setQuizDashboard must be called
 * before coinAddedToUser runs.
 */
package com.belmevik.library.IPL.RewardedVideos;

import android.content.Context;
import android.content.Intent;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.dashboard.BelmevikDashboardCoinReciver;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.helper.quizdashboardvideo.QuizDashboardVideoContract;
import com.belmevik.library.helper.quizdashboardvideo.UpdateUserCoinHelper;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * VsBattleWatchVideoApi implements add coin helper and api
 * public class VsBattleWatchVideoApi
 * implements QuizDashboardVideoModel, QuizDashboardVideoListener
 **/

public class VsBattleWatchVideoApi implements QuizDashboardVideoContract.QuizDashboardVideoModel,
        QuizDashboardVideoContract.QuizDashboardVideoListener {
    /**
     * Amount credited per reward, sent in the request as a string.
     */
    private final long coin = AppConstant.COIN_MULTIPLE;
    UpdateUserCoinHelper updateUserCoinHelper;
    private QuizDashboardVideoContract.QuizDashboardVideo quizDashboardVideo;
    private final Context context;

    public VsBattleWatchVideoApi(Context context) {
        this.context = context;

        // The helper is the Rx observer for the request and holds this object as its listener.
        updateUserCoinHelper = new UpdateUserCoinHelper(context, this);
    }

    @Override
    public void setQuizDashboardListener(QuizDashboardVideoContract.QuizDashboardVideoListener quizDashboardVideoListener) {

    }

    public void setQuizDashboard(QuizDashboardVideoContract.QuizDashboardVideo quizDashboardVideo) {
        this.quizDashboardVideo = quizDashboardVideo;
    }

    @Override
    public void coinAddedToUser() {
        quizDashboardVideo.showRewardToast();
        // Shows the toast first, then notifies broadcast receivers registered for
        // COIN_UPDATE_NOTIFICATION_TAG.
        sendBrodCast();
    }

    @Override
    public void addCoinToUserWallet() {
        String appName = context.getString(R.string.sdk_app_name_service);
        String userId = getUserId();
        // The request runs on the IO scheduler, and its result is delivered on the Android main
        // thread, where the toast can be shown.
        ApiClient.get(Belmevik.getInstance().BASE_URL).create(ApiClient.ApiInterface.class)
                .UpdateCoinOnServer(userId, String.valueOf(coin), "Rewarded Videos-1", appName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(updateUserCoinHelper);
    }

    @Override
    public String getUserId() {
        return AndroidUtils.getUserId(context);
    }

    @Override
    public void onError() {

    }

    @Override
    public void sendBrodCast() {
        Intent dashCoinBroadCast = new Intent(BelmevikDashboardCoinReciver.COIN_UPDATE_NOTIFICATION_TAG);
        dashCoinBroadCast.setAction(BelmevikDashboardCoinReciver.COIN_UPDATE_NOTIFICATION_TAG);
        // Sent through the Context as a broadcast that carries only the action.
        context.sendBroadcast(dashCoinBroadCast);
    }
}
