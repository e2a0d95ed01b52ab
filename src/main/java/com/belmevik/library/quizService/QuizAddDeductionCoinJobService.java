/*
 * Runs the same coin addition and deduction flow as QuizAddDeductCoinService, but as queued work:
 * the static starters call JobIntentService.enqueueWork with DOWNLOAD_JOB_ID and tag each intent
 * with the DEDUCT_DATA action. onHandleWork handles only intents that carry that action and a
 * bundle, reads ARG_DEDUCT, and either adds coins right away or schedules a deduction after a
 * random delay on the main looper. It reads and writes the same preference keys, "coinAdditions",
 * "coinDeductions", the LIFE_USED flags and the stored coin balance, as the other service, so both
 * share the 5000 ms throttle windows and the per-quiz flags. Deduction URLs also use
 * QuizAddDeductCoinService.WRONG. Every exception in onHandleWork is caught and printed, so failed
 * work ends quietly.
 */
package com.belmevik.library.quizService;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;

import androidx.core.app.JobIntentService;
import androidx.core.app.MyJobIntentService;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.alarm.QuizAlarmHelper;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.client.Callback;
import com.belmevik.library.client.QuizApiService;
import com.belmevik.library.notification.NotificationModel;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;

import java.util.Random;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Work is delivered through MyJobIntentService to onHandleWork, and each intent goes through the
 * action check, then the throttle, then the API call.
 */
public class QuizAddDeductionCoinJobService extends MyJobIntentService {

    public static final String ARG_BUNDLE = "BUNDLE";
    public static final String ARG_COIN = "ARG_Coin";
    public static final String ARG_REASON = "ARG_REASON";
    public static final String ARG_QUIZ_ID = "ARG_QuizID";
    public static final String ARG_DEDUCT = "ARG_ADD_DEDUCT";
    public static final int GAME_TYPE = 1;

    /**
     * Public copies of the persisted timestamps; onHandleWork reloads them from preferences, so
     * they are not the source of truth.
     */
    public long lastTimeCoinAdd = 0;
    public long lastTimeCoinDeduct = 0;

    private static final String TAG = QuizAddDeductionCoinJobService.class.getCanonicalName();

    /**
     * Only set after a deduction succeeds with a non-null, non-negative balance, and only checked
     * by later work on this same instance.
     */
    public boolean currentQuizRequestDone;

    /**
     * Both starters enqueue under this one id, since JobIntentService expects a single job id for
     * all work given to the same service class.
     */
    static int DOWNLOAD_JOB_ID = 66608;
    Handler handler;

    /**
     * Set on both addition and deduction intents despite its name; it is the only action
     * onHandleWork accepts.
     */
    public static final String DEDUCT_DATA = "action.AddDeduct_DATA";

    public static void startAddCoin(long coin, String reason) {

        Intent intent = new Intent(Belmevik.getInstance().application, QuizAddDeductionCoinJobService.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_DEDUCT, false);
        bundle.putString(ARG_REASON, reason);
        bundle.putLong(ARG_COIN, coin);
        intent.putExtra(ARG_BUNDLE, bundle);
        intent.setAction(DEDUCT_DATA);

        // If enqueueWork throws, the exception is printed and the coin request is dropped without
        // any retry or callback.
        try {
            JobIntentService.enqueueWork(Belmevik.getInstance().application, QuizAddDeductionCoinJobService.class, DOWNLOAD_JOB_ID, intent);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void startDeductCoin(long coin, String reason, long quizId) {
        Logger.d("Quiz_Hits", "Quiz_Hits_0" + new java.util.Date());
        Intent intent = new Intent(Belmevik.getInstance().application, QuizAddDeductionCoinJobService.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_DEDUCT, true);
        bundle.putLong(ARG_COIN, coin);
        bundle.putString(ARG_REASON, reason);
        bundle.putLong(ARG_QUIZ_ID, quizId);
        intent.putExtra(ARG_BUNDLE, bundle);
        intent.setAction(DEDUCT_DATA);

        try {
            // Deductions are enqueued under the same job id, so they go through the same queue as
            // additions.
            JobIntentService.enqueueWork(Belmevik.getInstance().application, QuizAddDeductionCoinJobService.class, DOWNLOAD_JOB_ID, intent);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onHandleWork(Intent intent) {
        try {
            // Intents without this action are ignored, and getAction is called on the intent
            // without a null check.
            if (intent.getAction() != null && intent.getAction().equals(DEDUCT_DATA)) {

                // The deduction time is loaded before the bundle check and for both paths, even
                // though only the deduction path reads it.
                lastTimeCoinDeduct = AppPreferenceManager.getManager().getLong("coinDeductions", 0);

                Bundle bundle = intent.getBundleExtra(ARG_BUNDLE);
                // Unlike QuizAddDeductCoinService, a missing bundle ends the work quietly here.
                if (bundle == null) {
                    return;
                }
                boolean deduct = bundle.getBoolean(ARG_DEDUCT);


                if (deduct) {
                    long quizId = bundle.getLong(ARG_QUIZ_ID);
                    Logger.d("Quiz_Hits", "Quiz_Hits_1" + new java.util.Date());
                    boolean lifeUsed = AppPreferenceManager.getManager().getBoolean(AppConstant.LIFE_USED + quizId);

                    if (!currentQuizRequestDone && !lifeUsed) {
                        Logger.d("Quiz_Hits", "Quiz_Hits_2" + new java.util.Date());
                        // Example: with the last deduction at 20000 and a current time of 26000,
                        // the gap of 6000 exceeds 5000, so a delay is drawn and scheduled; at
                        // 24000 the gap is 4000 and the intent is dropped.
                        if (lastTimeCoinDeduct == 0 || AndroidUtils.getMobileTimeInMillis() - lastTimeCoinDeduct > 5000) {
                            long delay = getRandomDelay();
                            Logger.e("random_delay", "the random delay" + delay);

                            startCountDownTimer(delay, bundle);
                        }
                    }
                } else {
                    lastTimeCoinAdd = AppPreferenceManager.getManager().getLong("coinAdditions", 0);
                    if (lastTimeCoinAdd == 0 || AndroidUtils.getMobileTimeInMillis() - lastTimeCoinAdd > 5000) {
                        addCoin(bundle);
                    }
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private long getRandomDelay() {
        long mainDelay = 0;
        try {
            int i = new Random().nextInt(15);
            // The delay is 0 to 14 whole seconds in milliseconds; for example, 3 gives 3000, the
            // same range as the other service.
            mainDelay = i * 1000;
        } catch (Exception e) {
            mainDelay = 1000;
        }
        return mainDelay;
    }


    /**
     * Storing the deduction time before the delayed post makes deduction intents that arrive while
     * a deduction is pending fall inside the throttle window.
     */
    private void startCountDownTimer(long time, final Bundle bundle) {

        lastTimeCoinDeduct = AndroidUtils.getMobileTimeInMillis();
        AppPreferenceManager.getManager().putLong("coinDeductions", lastTimeCoinDeduct);

        // The runnable is posted to the main looper, so onHandleWork returns and the job may
        // finish before deductCoin runs.
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            public void run() {
                Logger.e("random_delay", "ended ");
                deductCoin(bundle);
            }
        }, time);
    }

    private void addCoin(Bundle bundle) {

        // The addition window starts when the request is sent, so a failed call still blocks
        // another addition for 5000 ms.
        AppPreferenceManager.getManager().putLong("coinAdditions", AndroidUtils.getMobileTimeInMillis());
        final long coin = bundle.getLong(ARG_COIN);
        final String reason = bundle.getString(ARG_REASON);
        String appName = getString(R.string.sdk_app_name_service);
        QuizApiService apiInterface = ApiClient.getTimeoutAdapter(Belmevik.getInstance().BASE_URL, 6).create(QuizApiService.class);
        Call<Long> call = apiInterface.addCoins(Belmevik.getInstance().getUser().getId(),
                coin,
                reason, appName);

        call.enqueue(new Callback<Long>() {
            @Override
            public void success(Response<Long> result) {

                Logger.d("COIN_UPDATE", "Updated");
                // A missing or negative balance is not stored.
                if (result.body() != null && result.body() >= 0) {
                    SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application).setLongValue("com.belmevik.library.Coins", result.body());
                }

                // An addition whose reason contains "REWARD_QUIZ-" schedules a coin-deduct alarm
                // two minutes later through QuizAlarmHelper.
                if (reason != null && reason.length() > 0 && reason.contains("REWARD_QUIZ-")) {
                    QuizAlarmHelper quizAlarmHelper = new QuizAlarmHelper(Belmevik.getInstance().application);
                    quizAlarmHelper.setAlarmCoinDeduct(AndroidUtils.getMobileTimeInMillis() + DateUtils.MINUTE_IN_MILLIS * 2, new NotificationModel());
                }
            }

            @Override
            public void failure(String message, int statusCode) {

                Logger.d("COIN_UPDATE", "Failed" + message);
            }

            @Override
            public void onNetworkFail(String message) {

                Logger.d("COIN_UPDATE", "Failed" + message);
                // A network failure gets exactly one retry with the same coin and reason; server
                // failures are only logged.
                addCoinRetry(coin, reason);
            }
        });
    }

    /**
     * Same request and success handling as addCoin, with empty failure callbacks, so no further
     * attempt is made.
     */
    private void addCoinRetry(final long coin, final String reason) {

        String appName = getString(R.string.sdk_app_name_service);
        QuizApiService apiInterface = ApiClient.getTimeoutAdapter(Belmevik.getInstance().BASE_URL, 6).create(QuizApiService.class);
        Call<Long> call = apiInterface.addCoins(Belmevik.getInstance().getUser().getId(),
                coin,
                reason, appName);

        call.enqueue(new Callback<Long>() {
            @Override
            public void success(Response<Long> result) {


                if (result.body() != null && result.body() >= 0) {
                    SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application).setLongValue("com.belmevik.library.Coins", result.body());
                }

                if (reason != null && reason.length() > 0  && reason.contains("REWARD_QUIZ-")) {
                    QuizAlarmHelper quizAlarmHelper = new QuizAlarmHelper(Belmevik.getInstance().application);
                    quizAlarmHelper.setAlarmCoinDeduct(AndroidUtils.getMobileTimeInMillis() + DateUtils.MINUTE_IN_MILLIS * 2, new NotificationModel());
                }
            }

            @Override
            public void failure(String message, int statusCode) {
            }

            @Override
            public void onNetworkFail(String message) {

            }
        });
    }

    /**
     * Runs on the main thread once the random delay ends, using the values captured from the
     * queued intent's bundle.
     */
    private void deductCoin(Bundle bundle) {

        final long coin = bundle.getLong(ARG_COIN);
        final String reason = bundle.getString(ARG_REASON);
        final long quizId = bundle.getLong(ARG_QUIZ_ID);
        String appName = getString(R.string.sdk_app_name_service);

        try {
            if (handler != null) {
                Logger.e(TAG, "handler is removed ");
                handler.removeCallbacks(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The URL is BASE_URL followed by the static WRONG field of the other service, so changing
        // that field changes both services' deduction URLs.
        QuizApiService apiInterface = ApiClient.getTimeoutAdapter(Belmevik.getInstance().BASE_URL + QuizAddDeductCoinService.WRONG, 6).create(QuizApiService.class);
        Call<Long> call = apiInterface.deductCoin(Belmevik.getInstance().getUser().getId(),
                coin,
                reason, GAME_TYPE, appName);

        call.enqueue(new Callback<Long>() {
            @Override
            public void success(Response<Long> result) {

                // Unlike the other service, every success step is wrapped in a try, so any
                // exception inside it ends the callback quietly.
                try {
                    Logger.d("COIN_UPDATE", "Updated+DEDUCT" + result.body());
                    if (result.body() != null && result.body() >= 0) {
                        currentQuizRequestDone = true;
                    }

                    // The quiz flag is written before the balance, so it stays set even if the
                    // balance write throws.
                    AppPreferenceManager.getManager().putBoolean(AppConstant.LIFE_USED + quizId, true);
                    SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application).setLongValue("com.belmevik.library.Coins", result.body());
                } catch (Exception e) {
                    // an empty body is ignored
                }

            }

            @Override
            public void failure(String message, int statusCode) {
                Logger.d("COIN_UPDATE", "Failed+DEDUCT" + message);
            }

            @Override
            public void onNetworkFail(String message) {
                Logger.d("COIN_UPDATE", "Failed+DEDUCT" + message);
                // Only a message matching Callback.SOME_THING_WENT_WRONG, ignoring case, leads to
                // the single retry; any other network message is only logged.
                if (message!=null && message.equalsIgnoreCase(Callback.SOME_THING_WENT_WRONG)) {
                    deductCoinRetry(coin, reason);
                }
            }
        });
    }

    /**
     * Uses the fixed reason "quiz_liferetry" and leaves the quiz flag and currentQuizRequestDone
     * unchanged; a non-negative balance is the only thing it stores.
     */
    private void deductCoinRetry(long coin, String reason) {

        String appName = getString(R.string.sdk_app_name_service);
        QuizApiService apiInterface = ApiClient.getTimeoutAdapter(Belmevik.getInstance().BASE_URL + QuizAddDeductCoinService.WRONG, 6).create(QuizApiService.class);
        Call<Long> call = apiInterface.deductCoin(Belmevik.getInstance().getUser().getId(),
                coin,
                "quiz_liferetry", GAME_TYPE, appName);

        call.enqueue(new Callback<Long>() {
            @Override
            public void success(Response<Long> result) {

                Logger.d("COIN_UPDATE", "Updated+DEDUCT");
                if (result.body() != null && result.body() >= 0) {
                    SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application).setLongValue("com.belmevik.library.Coins", result.body());
                }
            }

            @Override
            public void failure(String message, int statusCode) {

                Logger.d("COIN_UPDATE", "Failed+DEDUCT" + message);
            }

            @Override
            public void onNetworkFail(String message) {

                Logger.d("COIN_UPDATE", "Failed+DEDUCT" + message);
            }
        });
    }

}
