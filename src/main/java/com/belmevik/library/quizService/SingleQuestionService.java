/*
 * Sends one answered quiz question to the server from a background service. submitSingleAnswer
 * packs a SingleQuizData into a Bundle inside an Intent and starts the service. onHandleIntent
 * unpacks it on the IntentService worker thread, checks the matching quiz in the local database
 * and sends it through Retrofit. On either failure callback, resubmit sends the same data once
 * more.
 */
package com.belmevik.library.quizService;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.belmevik.library.Belmevik;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.client.Callback;
import com.belmevik.library.client.QuizApiService;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.utils.Logger;

import retrofit2.Response;
import retrofit2.Retrofit;

public class SingleQuestionService extends IntentService {
    /**
     * Extra key for the Bundle that holds the answer; onHandleIntent reads it back under the same
     * key.
     */
    public static final String BUNDLE = "BUNDLE";
    private static final String FROM_SINGLE_SUBMIT = "from_single_data";
    public static final String ARG_SINGLE_DATA = "singleData";

    public SingleQuestionService() {
        super("SingleQuestionService");
    }

    /**
     * Only builds the Intent and starts the service through the application context, so the
     * caller's thread never waits on the database or the network.
     */
    public static void submitSingleAnswer(SingleQuizData singleQuizData) {
        Intent answerIntent = new Intent(Belmevik.getInstance().application, SingleQuestionService.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_SINGLE_DATA, singleQuizData);
        answerIntent.putExtra(BUNDLE, bundle);
        Belmevik.getInstance().application.startService(answerIntent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle bundle = intent.getBundleExtra(BUNDLE);
        // An Intent whose Bundle lacks the answer is dropped without any request.
        if (bundle.containsKey(ARG_SINGLE_DATA)) {
            SingleQuizData singleQuizData = bundle.getParcelable(ARG_SINGLE_DATA);
            // The paid and joined check below uses the cached quiz row, not data sent by the
            // caller.
            Quiz quiz = LocalCacheManager.getInstance().getAppDatabase().getQuizDao().getQuizById(singleQuizData.getQuizId());
            // Paid quizzes are only submitted once the user has joined them
            if (quiz.getEntryAmount() <= 0 || quiz.isUserJoinedThisGame()) {
                Logger.d("SINGLE_DATA", new Gson().toJson(singleQuizData));
                Retrofit restAdapter = ApiClient.get(Belmevik.getInstance()
                        .BASE_URL, 5L);
                // Validation runs before the proxy is built, and resubmit repeats the same adapter
                // and proxy setup.
                // Build the API service as a proxy backed by the REST adapter
                restAdapter.create(QuizApiService.class)
                        .singleSubmit(singleQuizData).enqueue(new Callback<String>() {
                    @Override
                    public void success(Response<String> response) {

                    }

                    @Override
                    public void failure(String errorMessage, int responseCode) {
                        resubmit(singleQuizData);
                    }

                    @Override
                    public void onNetworkFail(String message) {
                        resubmit(singleQuizData);
                    }
                });
            }
        }
    }

    void broadcastNoInternet() {
    }

    /**
     * Rebuilds the adapter and sends the same answer again; its callbacks are empty, so an answer
     * is sent at most twice.
     */
    private void resubmit(SingleQuizData singleQuizData) {
        Retrofit restAdapter = ApiClient.get(Belmevik.getInstance()
                .BASE_URL, 5L);
        restAdapter.create(QuizApiService.class)
                .singleSubmit(singleQuizData).enqueue(new Callback<String>() {
            @Override
            public void success(Response<String> response) {

            }

            @Override
            public void failure(String errorMessage, int responseCode) {
            }

            @Override
            public void onNetworkFail(String message) {
            }
        });
    }
}
