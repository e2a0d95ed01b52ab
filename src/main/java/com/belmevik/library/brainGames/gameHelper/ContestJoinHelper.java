package com.belmevik.library.brainGames.gameHelper;

import android.content.Context;
import android.widget.Toast;

import com.belmevik.library.Belmevik;
import com.belmevik.library.activity.quizRoom.quizHelper.AESCrypto;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;

import java.lang.reflect.Proxy;

import app.core.AbstractBody;
import app.core.ApiResponse;
import app.core.ObjectUtils;
import app.core.Observable;
import app.core.ObservableObserveOn;
import app.core.ObservableSubscribeOn;
import app.core.RestAdapter;
import app.core.RestAdapterProxyHandler;
import app.core.Scheduler;
import app.core.Schedulers;
import app.core.ServiceValidator;

/**
 * Sends the join request and stores the joined state in shared preferences, keyed by contest id.
 */
public class ContestJoinHelper implements ContestJoinApiListener {
    private static final String TAG = ContestJoinHelper.class.getSimpleName();
    private Context context;
    /**
     * The callbacks take no argument and read this field. A second joiningContest call before the
     * first reply overwrites it, so the first reply is stored under the new id.
     */
    long ContestId;

    public ContestJoinHelper(Context context) {
        this.context = context;
    }

    public void joiningContest(long contestId) {
        ContestId = contestId;
        if (AndroidUtils.isInternetOn(context)) {
            getContestJoined(contestId);
        } else {
            // When offline, no request is made and no listener callback fires.
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    private void getContestJoined(long contestId) {
        final String userIds = AndroidUtils.getUserId(context);
        ContestJoinObserverHelper contestJoinObserverHelper
                = new ContestJoinObserverHelper(this, context);
        String encryptedMessagePlainText = null;
        try {
            // The payload is "userId-contestId", e.g. "42-1001". If encryption throws, null is
            // passed to gameJoin.
            encryptedMessagePlainText = AESCrypto.encryptPlainText(userIds + "-" + contestId, "REPLACE_WITH_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        RestAdapter restAdapter = ApiClient.get(Belmevik.getInstance().ENCRYPTION_URL);
        // build the API service as a dynamic proxy backed by the rest adapter
        ServiceValidator.validate(ApiClient.ApiInterface.class);
        ApiClient.ApiInterface apiInterface = (ApiClient.ApiInterface) Proxy.newProxyInstance(
                ApiClient.ApiInterface.class.getClassLoader(),
                new Class[]{ApiClient.ApiInterface.class},
                new RestAdapterProxyHandler(restAdapter, ApiClient.ApiInterface.class));
        Observable<ApiResponse<AbstractBody>> gameJoinCall = apiInterface.gameJoin(encryptedMessagePlainText);
        // subscribe and observe the join call on the io scheduler
        Scheduler subscribeScheduler = Schedulers.io();
        ObjectUtils.requireNonNull(subscribeScheduler, "scheduler is null");
        ObservableSubscribeOn<ApiResponse<AbstractBody>> subscribedCall
                = new ObservableSubscribeOn<>(gameJoinCall, subscribeScheduler);
        // Both subscribing and observing use the io scheduler, so the observer callbacks run off
        // the main thread.
        Scheduler observeScheduler = Schedulers.io();
        int bufferSize = Observable.bufferSize();
        ObjectUtils.requireNonNull(observeScheduler, "scheduler is null");
        ObjectUtils.verifyPositive(bufferSize, "bufferSize");
        // The request starts on subscribe. The subscription is not kept, so the call cannot be
        // cancelled.
        new ObservableObserveOn<>(subscribedCall, observeScheduler, bufferSize).subscribe(contestJoinObserverHelper);

    }

    @Override
    public void join() {
        // Key example: contest 1001 gives "contest_joined_1001".
        SharedPrefController.getSharedPreferencesController(context).setBoolean("contest_joined_" + ContestId, true);
    }

    @Override
    public void alreadyJoin() {
        SharedPrefController.getSharedPreferencesController(context).setBoolean("contest_joined_" + ContestId, true);
    }

    @Override
    public void onError() {
        Logger.e(TAG, "onError");

    }
}
