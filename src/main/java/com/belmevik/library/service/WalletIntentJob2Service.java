/*
 * Refreshes the signed-in user's wallet as queued background work. enqueueWork queues the job at
 * once when forced. Otherwise it queues the job only when the stored last-refresh time is more
 * than twenty minutes old. onHandleWork sets the context and calls getWalletDetails, which fetches
 * the wallet, saves it and the coin balance, stamps the refresh time and broadcasts
 * ACTION_WALLET_REFRESHED. The timestamp written after a fetch with a body is the preference that
 * enqueueWork reads, so that fetch holds off unforced refreshes for the next twenty minutes.
 */
package com.belmevik.library.service;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;
import androidx.core.app.MyJobIntentService;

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

public class WalletIntentJob2Service extends MyJobIntentService {

    private static final String TAG = WalletIntentJob2Service.class.getName();
    public static final String Wallet_DATA = "action.Wallet_DATA";
    /**
     * Set to the service itself at the start of each work item; getWalletDetails and its callbacks
     * read it, so it must be assigned before the fetch starts.
     */
    private Context context;
    public static final String ACTION_WALLET_REFRESHED = "ACTION_WALLET_REFRESHED";
    private static final long WALLET_LAST_REFRESH_INTERVAL = 1200000;// 20 minutes
    public static String WALLET_LAST_REFRESH_TIME = "LAST_REFRESH_TIME";
    /**
     * JobIntentService expects one fixed job ID per service class; both enqueue branches pass this
     * value.
     */
    static int DOWNLOAD_JOB_ID = 5550823;


    /**
     * Only the action is set and no extras are added, so receivers learn that a refresh returned
     * but get no wallet data in the intent.
     */
    private static void broadcast(Context context) {
        Intent intent = new Intent(ACTION_WALLET_REFRESHED);
        context.sendBroadcast(intent);
    }

    /**
     * The context argument is used only to enqueue; the Intent is built against the application
     * instance, and isForced skips the age check entirely.
     */
    public static void enqueueWork(Context context, boolean isForced) {

        // Any exception while reading the timestamp or enqueuing is printed and swallowed, so the
        // caller gets no sign that nothing was queued.
        try {
            if (isForced) {
                Intent intent = new Intent(Belmevik.getInstance().application, WalletIntentJob2Service.class);
                intent.setAction(Wallet_DATA);
                JobIntentService.enqueueWork(context, WalletIntentJob2Service.class, DOWNLOAD_JOB_ID, intent);
            } else {
                long lastRefreshTime = SharedPrefController
                        .getSharedPreferencesController(Belmevik.getInstance().application)
                        .getLongValue(WALLET_LAST_REFRESH_TIME);

                // Example: a refresh stamped 5 minutes ago gives 300,000 ms, not above 1,200,000,
                // so nothing is queued; at 21 minutes, 1,260,000 ms passes and the job is queued.
                if (System.currentTimeMillis() - lastRefreshTime > WALLET_LAST_REFRESH_INTERVAL) {
                    Intent intent = new Intent(Belmevik.getInstance().application, WalletIntentJob2Service.class);
                    intent.setAction(Wallet_DATA);
                    JobIntentService.enqueueWork(context, WalletIntentJob2Service.class, DOWNLOAD_JOB_ID, intent);
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * With no user ID nothing is requested and nothing is broadcast. The request runs on the io
     * scheduler, and its callbacks run on the main thread. The calling thread waits until the
     * request completes or fails.
     */
    private void getWalletDetails() {
        String userId = AndroidUtils.getUserId(context);
        if (userId != null) {
            // Released once by onError or onComplete; waiting on it keeps onHandleWork from
            // returning, and the work from being treated as finished, while the request is still
            // in flight.
            final CountDownLatch done = new CountDownLatch(1);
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

                            // Retrofit gives a null body for an unsuccessful HTTP response; then
                            // the saved wallet and timestamp stay unchanged, so the next unforced
                            // enqueue still runs.
                            if (userWalletResponse.body() != null) {
                                // Stamped first, this marks now as the last successful refresh for
                                // the age check in enqueueWork.
                                SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application)
                                        .setLongValue(WALLET_LAST_REFRESH_TIME, System.currentTimeMillis());
                                UserWallet userWallet = userWalletResponse.body();
                                AndroidUtils.saveUserWallet(userWallet, context);
                                Logger.e(TAG, "on next " + userWalletResponse.body());
                                // A negative balance leaves the earlier coins preference in place;
                                // a non-negative one is converted to long through its string form.
                                if (userWallet.getCoinBalance() >= 0) {
                                    SharedPrefController.getSharedPreferencesController(context)
                                            .setLongValue("com.belmevik.library.Coins", Long.parseLong(userWallet.getCoinBalance() + ""));
                                }

                            }

                            // Sent for every onNext, even when the body was null and nothing was
                            // saved.
                            broadcast(Belmevik.getInstance().application);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.e(TAG, "on err " + e.getLocalizedMessage());
                            done.countDown();
                        }

                        @Override
                        public void onComplete() {
                            Logger.e(TAG, "oncomplete");
                            done.countDown();
                        }
                    });
            try {
                // onHandleWork runs on the job's background thread, so blocking here leaves the
                // main thread free to deliver the callbacks that release the latch.
                done.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the wait ends early and onHandleWork returns
                // without waiting for the result.
                Thread.currentThread().interrupt();
            }


        }


    }


    private void loadQuizFromDb() {
        LocalCacheManager.getInstance().getLiveQuiz(new QuizCallback() {
            @Override
            public void onQuiz(Quiz quiz) {
                if (quiz != null) {
                    long timer = quiz.getStartTime().getTime() - System.currentTimeMillis();
                    if (timer >= 600 * 1000) {
                        getWalletDetails();
                    }
                }
            }

            @Override
            public void noQuiz() {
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
    protected void onHandleWork(Intent intent) {
        // Must come before getWalletDetails, which reads the context to look up the user ID.
        context = this;
        getWalletDetails();
    }
}
