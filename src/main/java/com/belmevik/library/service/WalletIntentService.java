/*
 * Refreshes the user's wallet in an IntentService started through startService. The service starts
 * at once when forced, or when the stored last-refresh time is more than twenty minutes old. Each
 * intent is handled on the service's worker thread: onHandleIntent creates a latch and calls
 * loadQuizFromDb, and the thread blocks until the fetch ends. loadQuizFromDb calls
 * getWalletDetails when the cache reports a quiz or no quiz. getWalletDetails saves the wallet and
 * coin balance, stamps the refresh time that startService checks, and sends
 * ACTION_WALLET_REFRESHED only to this app's package.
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
import java.util.concurrent.CountDownLatch;

import retrofit2.Response;

public class WalletIntentService extends IntentService {
    private final String TAG = "WalletIntentService";
    private Context context;
    /**
     * Fresh per intent; the fetch paths count it down once so onHandleIntent can return.
     */
    private CountDownLatch workDone;

    public static final String ACTION_WALLET_REFRESHED = "ACTION_WALLET_REFRESHED";
    private static final long WALLET_LAST_REFRESH_INTERVAL = 1200000;// 20 minutes
    public static String WALLET_LAST_REFRESH_TIME = "LAST_REFRESH_TIME";

    /**
     * IntentService uses this name for its worker thread.
     */
    public WalletIntentService() {
        super("WalletIntentService");
    }

    private static void broadcast(Context context) {
        Intent intent = new Intent(ACTION_WALLET_REFRESHED);
        // setPackage makes the broadcast explicit, so only this app's receivers registered for
        // ACTION_WALLET_REFRESHED get it.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
        Logger.d("WalletIntentService", "Wallet refresh broadcast sent (explicit) to package: " + context.getPackageName());
    }

    /**
     * Uses the application instance from Belmevik for both the age check and startService, so
     * callers pass no Context.
     */
    public static void startService(boolean isForced) {

        try {
            if (isForced) {
                Intent intent = new Intent(Belmevik.getInstance().application, WalletIntentService.class);
                Belmevik.getInstance().application.startService(intent);

            } else {
                long lastRefreshTime = SharedPrefController
                        .getSharedPreferencesController(Belmevik.getInstance().application)
                        .getLongValue(WALLET_LAST_REFRESH_TIME);

                // Example: last refresh 30 minutes ago is 1,800,000 ms, above 1,200,000, so the
                // service starts; 19 minutes ago (1,140,000 ms) does not.
                if (System.currentTimeMillis() - lastRefreshTime > WALLET_LAST_REFRESH_INTERVAL) {
                    Intent intent = new Intent(Belmevik.getInstance().application, WalletIntentService.class);
                    Belmevik.getInstance().application.startService(intent);
                }
            }
        } catch (IllegalStateException e) {
            // startService throws IllegalStateException when the app may not start a background
            // service; that case is printed and swallowed, while other exceptions reach the
            // caller.
            e.printStackTrace();

        }
    }


    private void getWalletDetails() {
        String userId = AndroidUtils.getUserId(context);
        if (userId != null) {
            ApiClient.get(Belmevik.getInstance().BASE_URL)
                    .create(ApiClient.ApiInterface.class)
                    .getWallet(userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<UserWallet>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Response<UserWallet> userWalletResponse) {

                            // A null body leaves the wallet, coins and timestamp as they were, so
                            // the next unforced start still goes ahead.
                            if (userWalletResponse.body() != null) {
                                SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application)
                                        .setLongValue(WALLET_LAST_REFRESH_TIME, System.currentTimeMillis());
                                UserWallet userWallet = userWalletResponse.body();
                                AndroidUtils.saveUserWallet(userWallet, context);
                                Logger.e(TAG, "on next " + userWalletResponse.body());
                                // A negative balance is not stored; otherwise it is turned into a
                                // long via its string form.
                                if (userWallet.getCoinBalance() >= 0) {
                                    SharedPrefController.getSharedPreferencesController(context)
                                            .setLongValue("com.belmevik.library.Coins", Long.parseLong(userWallet.getCoinBalance() + ""));
                                }

                            }

                            // Sent after every onNext, even when nothing was saved.
                            broadcast(Belmevik.getInstance().application);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.e(TAG, "on err " + e.getLocalizedMessage());
                            // Failure releases the latch just as completion does, ending the
                            // intent's handling.
                            workDone.countDown();
                        }

                        @Override
                        public void onComplete() {
                            Logger.e(TAG, "oncomplete");
                            workDone.countDown();
                        }
                    });


        } else {
            // No user ID means no request, so the latch is released at once.
            workDone.countDown();
        }


    }


    private void loadQuizFromDb() {
        LocalCacheManager.getInstance().getLiveQuiz(new QuizCallback() {
            @Override
            public void onQuiz(Quiz quiz) {
                // A non-null quiz leads to a fetch whatever its start time.
                if (quiz != null) {

                        long timer = quiz.getStartTime().getTime() - System.currentTimeMillis();
                            getWalletDetails();



                }
            }

            @Override
            public void noQuiz() {
                // With no live quiz the wallet is fetched straight away.
                getWalletDetails();
            }

            @Override
            public void onQuizList(List<Quiz> quizzes) {

            }

            @Override
            public void onQuizInsertOrUpdate() {

            }

            @Override
            public void onTotalPrizeMoney(Long price) {

            }
        });
    }

    @Override
    protected void onHandleIntent(Intent workIntent) {

        // Set first because getWalletDetails reads it to look up the user ID.
        context = this;
        workDone = new CountDownLatch(1);
        loadQuizFromDb();
        try {
            // Blocking keeps this intent in progress until the fetch ends; IntentService handles
            // intents one at a time on this thread and stops itself once its queue is empty.
            workDone.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

    }


}
