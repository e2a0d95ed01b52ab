/*
 * Credits coins after a rewarded video finishes. addCoinToUserWallet sends the user id, a fixed
 * coin amount, a reason label and the app name to the server. The reply goes to
 * AllBrainGameUpdateUserCoinHelper, which calls coinAddedToUser here on success, and that shows a
 * toast through the registered view and broadcasts a coin update. setAllBrainGame must be called
 * before any reply arrives, because coinAddedToUser uses the stored view without a null check.
 */
package com.belmevik.library.helper.allgamevideoappwall;

import android.content.Context;
import android.content.Intent;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.dashboard.BelmevikDashboardCoinReciver;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;


import okhttp3.ResponseBody;
import io.reactivex.android.schedulers.AndroidSchedulers;
import retrofit2.Response;
import io.reactivex.Observable;
import retrofit2.Retrofit;
import io.reactivex.schedulers.Schedulers;

public class AllBrainGameWatchVideoApi implements AllBrainGameVideoContract.AllBrainGameVideoModel, AllBrainGameVideoContract.AllBrainGameVideoListener {

    private AllBrainGameVideoContract.AllBrainGameVideo quizDashboardVideo;
    /**
     * A single observer is built in the constructor and reused for every request, with this object
     * as its listener.
     */
    private AllBrainGameUpdateUserCoinHelper allBrainGameUpdateUserCoinHelper;

    /**
     * Amount sent with each credit, fixed at AppConstant.COIN_MULTIPLE when the object is built.
     */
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

        // A Retrofit adapter for Belmevik's base URL is obtained on every call.
        Retrofit restAdapter = ApiClient.get(Belmevik.getInstance().BASE_URL);
        ApiClient.ApiInterface apiInterface = restAdapter.create(ApiClient.ApiInterface.class);
        // The coin amount travels as a string, for example 10 becomes "10".
        Observable<Response<ResponseBody>> observable = apiInterface.UpdateCoinOnServer(braingame_id, String.valueOf(coin), "Rewarded Videos-1", appName);

        // subscribe on the io scheduler, deliver results on the main thread
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(allBrainGameUpdateUserCoinHelper);

    }

    @Override
    public void sendBrodCast() {
        Intent coinUpdateNotificationIntent = new Intent(BelmevikDashboardCoinReciver.COIN_UPDATE_NOTIFICATION_TAG);
        coinUpdateNotificationIntent.setAction(BelmevikDashboardCoinReciver.COIN_UPDATE_NOTIFICATION_TAG);
        // Any receiver registered for COIN_UPDATE_NOTIFICATION_TAG is told that the balance
        // changed.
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
        // Runs on the main thread because the request observes on AndroidSchedulers.mainThread(),
        // which lets the toast be shown directly.
        quizDashboardVideo.showRewardToast();
        sendBrodCast();
    }
    @Override
    public void onError() {

    }

}
