/*
 * Refreshes the user's wallet as queued background work, gated by the next live quiz. enqueueWork
 * queues the job when forced or when the stored last-refresh time is over twenty minutes old.
 * onHandleWork creates a latch, asks the local cache for the live quiz and blocks. loadQuizFromDb
 * starts the wallet fetch when there is no quiz or the quiz starts at least ten minutes away;
 * otherwise it releases the latch. getWalletDetails saves the wallet and coin balance, stamps the
 * refresh time read by enqueueWork and broadcasts ACTION_WALLET_REFRESHED.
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

public class WalletIntentJobService extends MyJobIntentService {

    private static final String TAG = WalletIntentJobService.class.getName();
    public static final String Wallet_DATA = "action.Wallet_DATA";
    /**
     * Assigned in onHandleWork before loadQuizFromDb, since the fetch and its callbacks read it.
     */
    private Context context;
    /**
     * One latch per work item, replaced in each onHandleWork; onQuiz, noQuiz and the fetch paths
     * each end with a single countDown so onHandleWork can return.
     */
    private CountDownLatch workDone;
    public static final String ACTION_WALLET_REFRESHED = "ACTION_WALLET_REFRESHED";
    private static final long WALLET_LAST_REFRESH_INTERVAL = 1200000;// 20 minutes
    public static String WALLET_LAST_REFRESH_TIME = "LAST_REFRESH_TIME";
    /**
     * JobIntentService expects one fixed job ID per class; both branches of enqueueWork use this
     * value.
     */
    static int DOWNLOAD_JOB_ID=55508;


    private static void broadcast(Context context) {
        Intent intent = new Intent(ACTION_WALLET_REFRESHED);
        context.sendBroadcast(intent);
    }

 public static void enqueueWork(Context context, boolean isForced) {

        // Exceptions from the preference read or from enqueuing are printed and dropped; the
        // caller cannot tell whether work was queued.
        try {
            if (isForced) {
                Intent intent = new Intent(Belmevik.getInstance().application, WalletIntentJobService.class);
                intent.setAction(Wallet_DATA);
                JobIntentService.enqueueWork(context, WalletIntentJobService.class,DOWNLOAD_JOB_ID, intent);
            } else {
                long lastRefreshTime = SharedPrefController
                        .getSharedPreferencesController(Belmevik.getInstance().application)
                        .getLongValue(WALLET_LAST_REFRESH_TIME);

                // Example: 10 minutes since the last refresh is 600,000 ms, not above 1,200,000,
                // so nothing is queued; 25 minutes is 1,500,000 ms, so the job is queued.
                if (System.currentTimeMillis() - lastRefreshTime > WALLET_LAST_REFRESH_INTERVAL) {
                    Intent intent = new Intent(Belmevik.getInstance().application, WalletIntentJobService.class);
                    intent.setAction(Wallet_DATA);
                    JobIntentService.enqueueWork(context,WalletIntentJobService.class, DOWNLOAD_JOB_ID,intent);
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

                            // A null body, as for a non-2xx response, skips the save and the
                            // timestamp, so an unforced enqueue will try again.
                            if (userWalletResponse.body() != null) {
                                SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application)
                                        .setLongValue(WALLET_LAST_REFRESH_TIME, System.currentTimeMillis());
                                UserWallet userWallet = userWalletResponse.body();
                                AndroidUtils.saveUserWallet(userWallet, context);
                                Logger.e(TAG, "on next " + userWalletResponse.body());
                                // Only a non-negative balance overwrites the coins preference; the
                                // value goes through its string form to become a long.
                                if (userWallet.getCoinBalance() >= 0) {
                                    SharedPrefController.getSharedPreferencesController(context)
                                            .setLongValue("com.belmevik.library.Coins", Long.parseLong(userWallet.getCoinBalance() + ""));
                                }

                            }

                            // Broadcast after every onNext, whether or not anything was saved.
                            broadcast(Belmevik.getInstance().application);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.e(TAG, "on err " + e.getLocalizedMessage());
                            // Error and completion both release the latch, so a failed request
                            // still lets the work item end.
                            workDone.countDown();
                        }

                        @Override
                        public void onComplete() {
                            Logger.e(TAG, "oncomplete");
                            workDone.countDown();
                        }
                    });


        } else {
            // With no user ID no request is made, so the latch must be released here or
            // onHandleWork would keep waiting.
            workDone.countDown();
        }


    }


    private void loadQuizFromDb() {
        LocalCacheManager.getInstance().getLiveQuiz(new QuizCallback() {
            @Override
            public void onQuiz(Quiz quiz) {
                if (quiz != null) {
                    // Example: a quiz starting in 15 minutes gives about 900,000 ms, at least
                    // 600,000, so the wallet is fetched; one starting in 5 minutes, or already
                    // started with a negative value, skips the fetch.
                    long timer = quiz.getStartTime().getTime() - System.currentTimeMillis();
                    if (timer >= 600 * 1000) {
                        getWalletDetails();
                        // Returning keeps the latch held until the fetch ends; falling through
                        // would release it now and let onHandleWork finish mid-request.
                        return;
                    }
                }
                // Reached for a null quiz or one under ten minutes away; no fetch runs, so the
                // latch is released directly.
                workDone.countDown();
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
        context = this;
        // Created before loadQuizFromDb because its callbacks may count it down.
        workDone = new CountDownLatch(1);
        loadQuizFromDb();
        try {
            // Runs on the job's worker thread, while the quiz and network callbacks that release
            // the latch arrive elsewhere.
            workDone.await();
        } catch (InterruptedException e) {
            // Keeps the interrupt visible to the caller; the work item ends without waiting
            // further.
            Thread.currentThread().interrupt();
        }
    }
}
