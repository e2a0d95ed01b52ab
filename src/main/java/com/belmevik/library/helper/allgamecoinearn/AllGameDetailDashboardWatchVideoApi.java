/*
 * Credits coins after a rewarded video and announces the change. addCoinToUserWallet sends a
 * Retrofit request built from the user id and a fixed coin amount, on an io thread.
 * AllGameDetailUpdateUserCoinHelper observes the response on the main thread and calls back
 * coinAddedToUser on this object. That callback asks the screen (set through setQuizDashboard) to
 * show a toast, then broadcasts a coin-update intent.
 */
package com.belmevik.library.helper.allgamecoinearn;

import android.content.Context;
import android.content.Intent;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.dashboard.BelmevikDashboardCoinReciver;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;


import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import retrofit2.Retrofit;
import retrofit2.Response;
import okhttp3.ResponseBody;
import io.reactivex.schedulers.Schedulers;

public class AllGameDetailDashboardWatchVideoApi implements AllGameDetailDashboardVideoContract.QuizDashboardVideoModel,AllGameDetailDashboardVideoContract.QuizDashboardVideoListener{
    /**
     * Every completed video credits this same constant amount; no per-network value is used.
     */
    private long coin=AppConstant.COIN_MULTIPLE;
    AllGameDetailUpdateUserCoinHelper updateUserCoinHelper;
    private Context context;
    private AllGameDetailDashboardVideoContract.QuizDashboardVideo quizDashboardVideo;


    public AllGameDetailDashboardWatchVideoApi(Context context){
        this.context=context;
        // Passing this as the listener is what routes a successful response back to
        // coinAddedToUser.
        updateUserCoinHelper = new AllGameDetailUpdateUserCoinHelper(context,this);
    }



    @Override
    public void addCoinToUserWallet() {
        String addedBy=context.getString(R.string.sdk_app_name_service);
        String userId=getUserId();
        // Creates the API proxy, then runs the coin update request and delivers the result to updateUserCoinHelper
        Retrofit restClient = ApiClient.get(Belmevik.getInstance().BASE_URL);
        Observable<Response<ResponseBody>> addCoinObser = restClient.create(ApiClient.ApiInterface.class)
                .UpdateCoinOnServer(userId,coin+"","Rewarded Videos-1",addedBy);
        // The request runs on the io scheduler, and the observer's callbacks run on the Android
        // main thread, so it can touch UI.
        addCoinObser.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(updateUserCoinHelper);

    }


    @Override
    public void sendBrodCast() {
        // Receivers registered for this action, such as BelmevikDashboardCoinReciver, can refresh
        // the displayed balance.
        Intent intent = new Intent(BelmevikDashboardCoinReciver.COIN_UPDATE_NOTIFICATION_TAG);
        intent.setAction(BelmevikDashboardCoinReciver.COIN_UPDATE_NOTIFICATION_TAG);
        context.sendBroadcast(intent);
    }



    @Override
    public void coinAddedToUser() {
        // setQuizDashboard must have been called before a successful response arrives; otherwise
        // this dereferences null.
        quizDashboardVideo.showRewardToast();
        sendBrodCast();
    }

    /**
     * Request failures are ignored, so no coins are credited and the user gets no message.
     */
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
