/*
 * Fetches how many users are live in a quiz, saves the count with a timestamp in shared
 * preferences, and broadcasts that it changed. startService packs the quiz id into an intent, and
 * onHandleIntent reads it and makes a Retrofit call with a timeout adapter. The callback writes
 * both preference values before broadcasting.
 */
package com.belmevik.library.quizService;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.belmevik.library.Belmevik;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.client.Callback;
import com.belmevik.library.client.QuizApiService;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;

import retrofit2.Response;
import retrofit2.Retrofit;

public class LiveUserCountService extends IntentService {
    public static final String BUNDLE = "bundle";
    public static final String QUIZ_ID = "quiz_id";
    private String TAG = LiveUserCountService.class.getSimpleName();

    public LiveUserCountService() {
        super("LiveUserCountService");
    }


    /**
     * The quiz id is wrapped in a Bundle under BUNDLE rather than put as a direct extra, so it
     * must be read back with getBundleExtra. An IllegalStateException from startService is printed
     * and swallowed, so the request is simply dropped.
     */
    public static void startService(long quizId) {
        try {
            Intent intent = new Intent(Belmevik.getInstance().application, LiveUserCountService.class);
            Bundle data = new Bundle();
            data.putLong(QUIZ_ID, quizId);
            intent.putExtra(BUNDLE, data);
            Belmevik.getInstance().application.startService(intent);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            Bundle data = null;
            if (intent.getBundleExtra(BUNDLE) != null) {
                data = intent.getBundleExtra(BUNDLE);
                // getLong yields 0 if QUIZ_ID is absent from the bundle.
                long quizId = data.getLong(QUIZ_ID);
                Retrofit adapter = ApiClient.getTimeoutAdapter(Belmevik.getInstance().BASE_URL, 10L);
                QuizApiService apiService = adapter.create(QuizApiService.class);
                // The call is enqueued, so its result arrives later in the callback, not on this
                // worker thread.
                apiService.getLiveUserCount(quizId).enqueue(new Callback<Long>() {
                    @Override
                    public void success(Response<Long> response) {
                        if (response.body() != null) {
                            Logger.e(TAG, "response body ");
                            // Only a strictly positive count is saved; a null, zero or negative
                            // body leaves the stored values unchanged and sends no broadcast.
                            if (response.body() > 0) {
                                Logger.e(TAG, "response body " + response.body());
                                Logger.e(TAG, "user count " + response.body());
                                SharedPrefController controller = SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application);
                                controller.setLongValue("com.belmevik.library.users_playing", response.body());
                                // Stores the device time of this save next to the count.
                                controller.setLongValue("com.belmevik.library.user_playing_updatedON", AndroidUtils.getMobileTimeInMillis());
                                // This runs after both values are written, so receivers reading
                                // preferences see the new count.
                                broadcastUserChange();
                            }
                        }
                    }

                    @Override
                    public void failure(String lawMessage, int flagException) {
                        Logger.e(TAG, "response body failurea ");

                    }

                    @Override
                    public void onNetworkFail(String lawMessage) {
                        Logger.e(TAG, "response network failure");


                    }
                });
            }
        }
    }
    private void broadcastUserChange() {
        // The broadcast carries no extras, so receivers must read the count from preferences.
        Intent intent =new Intent("ACTION_USER_COUNT_CHANGE");
        sendBroadcast(intent);
    }
}
