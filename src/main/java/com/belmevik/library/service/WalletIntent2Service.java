/*
 * Fetches the user's wallet and caches it, with a twenty-minute throttle on non-forced starts.
 * startService checks the time stored under WALLET_LAST_REFRESH_TIME, and onHandleIntent calls
 * getWalletDetails, which blocks the worker thread until the wallet call ends. A reply with a body
 * stores the refresh time, the wallet and a non-negative coin balance. Any reply that reaches
 * onNext is followed by an ACTION_WALLET_REFRESHED broadcast.
 */
package com.belmevik.library.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.belmevik.library.Belmevik;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.callback.QuizCallback;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.model.UserWallet;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Response;

public class WalletIntent2Service extends IntentService {
    public static final String ACTION_WALLET_REFRESHED = "ACTION_WALLET_REFRESHED";
    /**
     * Key for the time of the last wallet reply that had a body. It is public and not final.
     */
    public static String WALLET_LAST_REFRESH_TIME = "LAST_REFRESH_TIME";
    private static final long WALLET_LAST_REFRESH_INTERVAL = 20 * 60 * 1000l;//20 minutes
    private Context context;
    private final String TAG = WalletIntent2Service.class.getSimpleName();

    public WalletIntent2Service() {
        super("WalletIntent2Service");
    }

    /**
     * Non-forced starts need more than 1,200,000 ms since that time: 21 minutes after it
     * (1,260,000 ms) goes ahead, while 19 minutes does not. An IllegalStateException from
     * startService is printed and the start is dropped.
     */
    public static void startService(boolean forced) {
        if (forced) {
            try {
                Intent intent = new Intent(Belmevik.getInstance().application, WalletIntent2Service.class);
                Belmevik.getInstance().application.startService(intent);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

        } else {
            try {
                SharedPrefController sharedPrefController = SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application);
                long lastRefreshTime = sharedPrefController.getLongValue(WALLET_LAST_REFRESH_TIME);
                if ((System.currentTimeMillis() - lastRefreshTime) > WALLET_LAST_REFRESH_INTERVAL) {
                    Intent intent = new Intent(Belmevik.getInstance().application, WalletIntent2Service.class);
                    Belmevik.getInstance().application.startService(intent);
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Carries no extras; it only signals that a wallet reply arrived.
     */
    private static void broadcast(Context context) {
        Intent intent = new Intent(ACTION_WALLET_REFRESHED);
        context.sendBroadcast(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        context = this;

        getWalletDetails();

    }

    //Load the live quiz from db and refresh the wallet unless a quiz is about to start.
    private void loadQuizFromDb() {
        // getWalletDetails runs from this callback either for a quiz far enough away or when there
        // is no quiz. A null quiz, or one starting sooner, leaves the wallet as cached.
        LocalCacheManager.getInstance().getLiveQuiz(new QuizCallback() {
            @Override
            public void onTotalPrizeMoney(Long totalPrizeMoney) {

            }

            @Override
            public void onQuizList(List<Quiz> quizList) {

            }

            // For a quiz 15 minutes away, 900,000 >= 600,000, so the wallet refreshes. At 5
            // minutes away the gap is 300,000 and it does not; a quiz that has already started
            // gives a negative gap.
            @Override
            public void onQuiz(Quiz quiz) {
                // Refresh only when the quiz starts at least 10 minutes from now
                if (quiz != null && (quiz.getStartTime().getTime() - System.currentTimeMillis()) >= (10 * 60 * 1000L)) {
                    getWalletDetails();
                }
            }

            @Override
            public void noQuiz() {
                //No Quiz Currently
                getWalletDetails();
            }

            @Override
            public void onQuizInsertOrUpdate() {

            }

        });
    }

    /**
     * A null user id returns before any call, so nothing is stored or broadcast.
     */
    private void getWalletDetails() {
        String userId = AndroidUtils.getUserId(context);
        if (userId == null) return;
        // blockingSubscribe keeps onHandleIntent from returning until the wallet call completes or
        // fails, so the whole request is handled within this intent.
        ApiClient.get(Belmevik.getInstance().BASE_URL).create(ApiClient.ApiInterface.class)
                .getWallet(userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .blockingSubscribe(new Observer<Response<UserWallet>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(Response<UserWallet> userWalletResponse) {
                        // The refresh time is stored only when the reply has a body. A reply
                        // without one still broadcasts but leaves the throttle open.
                        if (userWalletResponse.body() != null) {
                            //store time of the API call
                            SharedPrefController sharedPrefController = SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application);
                            sharedPrefController.setLongValue(WALLET_LAST_REFRESH_TIME, System.currentTimeMillis());
                            UserWallet body = userWalletResponse.body();
                            AndroidUtils.saveUserWallet(body, context);
                            Logger.e(TAG, "on next " + userWalletResponse.body());
                            // A negative balance is not written to "com.belmevik.library.Coins", so
                            // the previous value stays.
                            if(body.getCoinBalance() >= 0){
                                // The balance goes through its string form into a long; for
                                // example, 250 becomes "250" and then 250L.
                                SharedPrefController.getSharedPreferencesController(context).setLongValue("com.belmevik.library.Coins",Long.parseLong(body.getCoinBalance()+""));
                            }

                        }
                        WalletIntent2Service.broadcast(Belmevik.getInstance().application);
                    }

                    // Failures are only logged: no time is stored and no broadcast is sent, so the
                    // next non-forced start is not held off.
                    @Override
                    public void onError(Throwable e) {
                        Logger.e(TAG, "on err " + e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {
                        Logger.e(TAG, "oncomplete");
                    }
                });
    }
}
