/*
 * startCricketQuizIntentService sends an explicit intent for this service. onHandleIntent then
 * runs on the IntentService worker thread, creates a new CricketQuizHelper and calls
 * getHourlyQuizFromServer on it.
 */
package com.belmevik.library.cricketQuiz;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.belmevik.library.cricketQuiz.helper.CricketQuizHelper;

/**
 * Fetches cricket quiz data from the server on the IntentService worker thread.
 */
public class CricketQuizIntentService extends IntentService {

    private CricketQuizHelper cricketQuizHelper;

    public CricketQuizIntentService() {
        super("CricketQuizIntentService");
    }

    public static void startCricketQuizIntentService(Context context) {
        Intent intent = new Intent(context, CricketQuizIntentService.class);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent does nothing, so no fetch happens for it.
        if (intent != null) {
            // A new helper is made for each intent, and the field keeps only the latest one.
            cricketQuizHelper = new CricketQuizHelper();
            cricketQuizHelper.getHourlyQuizFromServer();
        }
    }
}
