/*
 * Queues a hourly-quiz server call through an IntentService: the static starter sends an explicit
 * Intent, and each delivered Intent gets a fresh helper whose server method runs off the main
 * thread.
 */
package com.belmevik.library.hourlyQuizGame;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.belmevik.library.hourlyQuizGame.helper.HourlyQuizHelper;

public class HourlyQuizIntentService extends IntentService {

    private HourlyQuizHelper hourlyQuizHelper;

    public HourlyQuizIntentService() {
        // IntentService uses this name for its worker thread.
        super("HourlyQuizIntentService");
    }

    public static void startHourlyQuizIntentService(Context context) {
        Intent intent = new Intent(context, HourlyQuizIntentService.class);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Intents are handled one at a time on the worker thread, and a null Intent skips the
        // request.
        if (intent != null) {
            // A new helper per Intent replaces the field, so no helper state carries over between
            // requests.
            hourlyQuizHelper = new HourlyQuizHelper();
            final String action=intent.getAction();
            hourlyQuizHelper.getHourlyQuizFromServer();
        }
    }
}
