/*
 * Sends coin additions and coin deductions for the current user to the quiz API from a background
 * IntentService. The static starters pack the amount, the reason and, for deductions, the quiz id
 * into a Bundle under ARG_BUNDLE and start the service, and onHandleIntent reads ARG_DEDUCT to
 * choose a path. Both paths are throttled through timestamps kept in AppPreferenceManager, so a
 * second request of the same kind within 5000 ms is dropped. A deduction is also skipped once its
 * quiz is marked LIFE_USED, and it is sent after a random delay posted on the main looper.
 * Successful responses store the returned balance under the "com.belmevik.library.Coins" key, and
 * some network failures lead to a single retry whose own failures are only logged or ignored.
 */
package com.belmevik.library.quizService;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;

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
 * IntentService handles queued intents one at a time on its worker thread and calls onHandleIntent
 * for each of them.
 */
public class QuizAddDeductCoinService extends IntentService {

    public static final String ARG_BUNDLE = "BUNDLE";
    public static final String ARG_COIN = "ARG_Coin";
    public static final String ARG_REASON = "ARG_REASON";
    public static final String ARG_QUIZ_ID = "ARG_QuizID";
    public static final String ARG_DEDUCT = "ARG_ADD_DEDUCT";
    /**
     * Passed as the game-type argument of every deductCoin request, including the retry.
     */
    public static final int GAME_TYPE  = 1;

    /**
     * In-memory copies of the persisted "coinAdditions" and "coinDeductions" times, reloaded from
     * preferences on each intent so the throttle also holds across service instances.
     */
    private long lastTimeCoinAdd = 0;
    private long lastTimeCoinDeduct = 0;

    /**
     * Set to true only when a deduction returns a non-null, non-negative balance; as an instance
     * field it only stops later deductions handled by this same instance.
     */
    public boolean currentQuizRequestDone;

    public static int TIMEOUT = 2;

    /**
     * Appended to BASE_URL for both deduction calls here and in QuizAddDeductionCoinJobService; it
     * is public, static and non-final, so other code can change the URL those calls use.
     */
    public static String WRONG = "";

    private final String TAG = QuizAddDeductCoinService.class.getSimpleName();

    /**
     * Replaced on each startCountDownTimer call; deductCoin reads it once the delay has passed.
     */
    private Handler handler;

    public QuizAddDeductCoinService() {
        super("QuizAddDeductCoinService");
    }

    /**
     * nextInt(15) returns 0 to 14, so the delay ranges from 0 to 14000 ms; for example, 9 gives
     * 9000 ms, and a Random failure falls back to 1000 ms.
     */
    private long getRandomDelay() {
        long mainDelay = 0;
        try {
            int i = new Random().nextInt(15);
            mainDelay = i * DateUtils.SECOND_IN_MILLIS;
        } catch (Exception e) {
            mainDelay = DateUtils.SECOND_IN_MILLIS;
        }
        return mainDelay;
    }

    /**
     * The deduction time is saved before the post, so any deduction intent that arrives during the
     * random delay falls inside the 5000 ms window and is dropped.
     */
    private void startCountDownTimer(long time, final Bundle bundle) {

        lastTimeCoinDeduct = AndroidUtils.getMobileTimeInMillis();
        AppPreferenceManager.getManager().putLong("coinDeductions", lastTimeCoinDeduct);

        // Because the post goes to the main looper, deductCoin runs on the main thread, and
        // onHandleIntent returns without waiting for it.
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            public void run() {
                Logger.e("random_delay", "ended ");
                deductCoin(bundle);
            }
        }, time);
    }

    /**
     * Static entry point that needs no Context because it uses the application object; ARG_DEDUCT
     * false routes the intent to addCoin.
     */
    public static void startAddCoin(long coin, String reason) {

        Intent intent = new Intent(Belmevik.getInstance().application, QuizAddDeductCoinService.class);
        Bundle bundle  = new Bundle();
        bundle.putBoolean(ARG_DEDUCT, false);
        bundle.putString(ARG_REASON, reason);
        bundle.putLong(ARG_COIN, coin);
        intent.putExtra(ARG_BUNDLE, bundle);
        Belmevik.getInstance().application.startService(intent);
    }


    /**
     * ARG_DEDUCT true routes the intent to the delayed deduction, and the quiz id becomes part of
     * the LIFE_USED preference key.
     */
    public static void startDeductCoin(long coin, String reason, long quizId) {
        Logger.d("Quiz_Hits","Quiz_Hits_0"+new java.util.Date());
        Intent intent = new Intent(Belmevik.getInstance().application, QuizAddDeductCoinService.class);
        Bundle bundle  = new Bundle();
        bundle.putBoolean(ARG_DEDUCT, true);
        bundle.putLong(ARG_COIN, coin);
        bundle.putString(ARG_REASON, reason);
        bundle.putLong(ARG_QUIZ_ID, quizId);
        intent.putExtra(ARG_BUNDLE, bundle);
        Belmevik.getInstance().application.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

         // A null intent is ignored here, because the bundle is read from it on the next line.
         if (intent == null) {
             return;
         }
        Bundle bundle = intent.getBundleExtra(ARG_BUNDLE);
        boolean deduct = bundle.getBoolean(ARG_DEDUCT);
        if (deduct) {
            lastTimeCoinDeduct = AppPreferenceManager.getManager().getLong("coinDeductions", 0);

            long quizId = bundle.getLong(ARG_QUIZ_ID);
            Logger.d("Quiz_Hits","Quiz_Hits_1"+new java.util.Date());
            // The flag key is AppConstant.LIFE_USED followed by the quiz id, so each quiz has its
            // own flag, set by a successful deduction.
            boolean lifeUsed = AppPreferenceManager.getManager().getBoolean(AppConstant.LIFE_USED + quizId);

            if (!currentQuizRequestDone && !lifeUsed) {
                Logger.d("Quiz_Hits","Quiz_Hits_2"+new java.util.Date());
                // Example: a last deduction at 10000 and a current time of 14000 differ by 4000,
                // so the intent is dropped, and a gap of exactly 5000 is dropped too; a stored 0
                // means no deduction has been recorded yet.
                if (lastTimeCoinDeduct == 0 || AndroidUtils.getMobileTimeInMillis() - lastTimeCoinDeduct > 5000) {
                    long delay = getRandomDelay();

                    Logger.e(TAG, "the random delay" + delay);

                    startCountDownTimer(delay, bundle);
                }
            }
        } else {
            lastTimeCoinAdd = AppPreferenceManager.getManager().getLong("coinAdditions", 0);
            // The addition window works the same way, but its timestamp is written inside addCoin.
            if (lastTimeCoinAdd == 0 || AndroidUtils.getMobileTimeInMillis() - lastTimeCoinAdd > 5000) {
                addCoin(bundle);
            }
        }
    }

    private void addCoin(Bundle bundle) {

        // The timestamp is written before the request is sent, so the 5000 ms window starts even
        // when the call later fails.
        AppPreferenceManager.getManager().putLong("coinAdditions", AndroidUtils.getMobileTimeInMillis());
        final long coin = bundle.getLong(ARG_COIN);
        final String reason = bundle.getString(ARG_REASON);
        String appName = getString(R.string.sdk_app_name_service);
        // A Retrofit adapter is built for each request, with a timeout argument of 6.
        QuizApiService apiInterface = ApiClient.getTimeoutAdapter(Belmevik.getInstance().BASE_URL, 6L).create(QuizApiService.class);
        Call<Long> call = apiInterface.addCoins(Belmevik.getInstance().getUser().getId(),
                coin,
                reason, appName);

        call.enqueue(new Callback<Long>() {
            @Override
            public void success(Response<Long> result) {

                Logger.d("COIN_UPDATE", "Updated");
                // A missing or negative balance leaves the stored coin count as it was.
                if (result.body() != null && result.body() >= 0) {
                    SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application).setLongValue("com.belmevik.library.Coins", result.body());
                }
                // A reason that contains "REWARD_QUIZ-" also schedules a coin-deduct alarm for two
                // minutes from now through QuizAlarmHelper.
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
                // Only network failures are retried, and only once; the addition timestamp is not
                // refreshed for the retry.
                addCoinRetry(coin, reason);
            }
        });
    }

    /**
     * Sends the same request and handles success the same way as addCoin, but its failure
     * callbacks do nothing, so the retries stop here.
     */
    private void addCoinRetry(final long coin, final String reason) {

        String appName = getString(R.string.sdk_app_name_service);
        QuizApiService apiInterface = ApiClient.getTimeoutAdapter(Belmevik.getInstance().BASE_URL, 6L).create(QuizApiService.class);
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

    private void deductCoin(Bundle bundle) {

        // The values come from the bundle captured by the delayed runnable, so they match the
        // intent that scheduled this deduction.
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
        QuizApiService apiInterface = ApiClient.getTimeoutAdapter(Belmevik.getInstance().BASE_URL + WRONG, 6L).create(QuizApiService.class);
        Call<Long> call = apiInterface.deductCoin(Belmevik.getInstance().getUser().getId(),
                coin,
                reason, GAME_TYPE, appName);

        call.enqueue(new Callback<Long>() {
            @Override
            public void success(Response<Long> result) {

                Logger.d("COIN_UPDATE", "Updated+DEDUCT" + result.body());
                if (result.body() != null && result.body() >= 0) {
                    // Only a non-null, non-negative balance stops later deductions on this
                    // instance.
                    currentQuizRequestDone = true;
                }

                // The quiz is marked as used whenever success is called, even with a null or
                // negative body, so later deduction intents for this quiz are skipped.
                AppPreferenceManager.getManager().putBoolean(AppConstant.LIFE_USED + quizId, true);
                if (result.body() != null) {
                    // Unlike the addition path, a negative balance is stored here as well; only a
                    // null body is skipped.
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
                // Retried only when the failure message equals Callback.SOME_THING_WENT_WRONG,
                // ignoring case; any other network message is only logged.
                if (message!=null && message.equalsIgnoreCase(Callback.SOME_THING_WENT_WRONG)) {
                    deductCoinRetry(coin, reason);
                }
            }
        });
    }

    /**
     * Sends the fixed reason "quiz_liferetry" in place of the original one and sets neither
     * LIFE_USED nor currentQuizRequestDone; it only stores a non-negative balance.
     */
    private void deductCoinRetry(long coin, String reason) {

        String appName = getString(R.string.sdk_app_name_service);
        QuizApiService apiInterface = ApiClient.getTimeoutAdapter(Belmevik.getInstance().BASE_URL + WRONG, 6L).create(QuizApiService.class);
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
