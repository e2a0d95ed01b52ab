/*
 * Credits a fixed coin amount to the current user on the server, and acts as both the model and
 * the listener for that call. addCoinToUserWallet sends the Retrofit request, and
 * UpdateUserCoinHelper observes the response. On HTTP 200 it calls back coinAddedToUser, which
 * shows the toast on the attached QuizDashboardVideo and then broadcasts a coin-update intent.
 * setQuizDashboard must be called before a response arrives. Otherwise the null dereference is
 * caught inside UpdateUserCoinHelper.onNext, and the new balance and watch time are not saved.
 */
package com.belmevik.library.helper.quizdashboardvideo;

import android.content.Context;
import android.content.Intent;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.dashboard.BelmevikDashboardCoinReciver;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;


import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import retrofit2.Retrofit;
import retrofit2.Response;
import okhttp3.ResponseBody;
import io.reactivex.schedulers.Schedulers;

public class QuizDashboardWatchVideoApi implements QuizDashboardVideoContract.QuizDashboardVideoModel ,QuizDashboardVideoContract.QuizDashboardVideoListener {
    /**
     * The amount sent on every credit; nothing in this class changes it.
     */
    private long coin = AppConstant.COIN_MULTIPLE;
    UpdateUserCoinHelper updateUserCoinHelper;
    private Context context;
    private QuizDashboardVideoContract.QuizDashboardVideo quizDashboardVideo;

    public QuizDashboardWatchVideoApi(Context context) {
        this.context = context;
        // This object is passed as the listener, so the response observer calls back into
        // coinAddedToUser here.
        updateUserCoinHelper = new UpdateUserCoinHelper(context,this);
    }

    @Override
    public void addCoinToUserWallet() {
        String appName = context.getString(R.string.sdk_app_name_service);
        String contentName = "Rewarded Videos-1";
        String uid =getUserId();

        Retrofit restAdapter = ApiClient.get(Belmevik.getInstance().BASE_URL);
        // Sends the user id, the coin amount as text, a fixed content label and the app name taken
        // from resources.
        Observable<Response<ResponseBody>> subscribePremiumQuiz = restAdapter.create(ApiClient.ApiInterface.class)
                .UpdateCoinOnServer(uid, String.valueOf(coin) , contentName, appName);
        // Subscribe on the io scheduler, observe on the main thread
        subscribePremiumQuiz.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(updateUserCoinHelper);


    }

    @Override
    public String getUserId() {
        return AndroidUtils.getUserId(context);
    }

    @Override
    public void setQuizDashboardListener(QuizDashboardVideoContract.QuizDashboardVideoListener quizDashboardVideoListener) {

    }

    @Override
    public void sendBrodCast() {
        Intent dashboardIntent = new Intent(BelmevikDashboardCoinReciver.COIN_UPDATE_NOTIFICATION_TAG);
        // The action equals the string given to the constructor, so receivers registered for that
        // tag get this intent.
        dashboardIntent.setAction(BelmevikDashboardCoinReciver.COIN_UPDATE_NOTIFICATION_TAG);
        context.sendBroadcast(dashboardIntent);
    }

    @Override
    public void coinAddedToUser() {
        // The toast is shown before the broadcast, both on the main thread.
        quizDashboardVideo.showRewardToast();
        sendBrodCast();
    }

    @Override
    public void onError() {

    }

    @Override
    public void setQuizDashboard(QuizDashboardVideoContract.QuizDashboardVideo quizDashboardVideo) {
        this.quizDashboardVideo = quizDashboardVideo;
    }
}
