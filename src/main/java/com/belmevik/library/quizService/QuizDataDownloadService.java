/*
 * Follows the same download-and-store flow as QuizDataDownloadJobService, but runs as an
 * IntentService started directly instead of a queued job. startDownload sends the quiz id.
 * onHandleIntent rereads the quiz and drops quizzes that have already ended, already have
 * QuizData, or start outside a window from one hour ahead to 15 minutes past. It then requests the
 * data and waits on a latch. On success, onDataLoaded writes a QuizData row keyed by the quiz id,
 * holding the calling sequence, the current language code and the raw response.
 */
package com.belmevik.library.quizService;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.belmevik.library.Belmevik;
import com.belmevik.library.activity.quizRoom.quizHelper.CallingSequence;
import com.belmevik.library.activity.quizRoom.quizHelper.QuizCallingCreator;
import com.belmevik.library.client.MDisposableSingleObserver;
import com.belmevik.library.client.QuizApiService;
import com.belmevik.library.client.RxApiClient;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.database.entity.QuizData;
import com.belmevik.library.utils.Logger;

import java.util.concurrent.CountDownLatch;

import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

public class QuizDataDownloadService extends IntentService {
    private final String TAG = QuizDataDownloadJobService.class.getSimpleName();

    private static final String ARG_QUIZ_ID = "quiz_id";
    private static final String BUNDLE = "BUNDLE";

    public QuizDataDownloadService() {
        super("QuizDataDownloadService");
    }


    /**
     * Called from the success callback on the io scheduler, before doFinally releases the latch,
     * so the row is written while onHandleIntent is still waiting.
     */
    private void onDataLoaded(Quiz data, String quizDataStr) {
        if (data == null){
            return;
        }

        Logger.d("DATA_LOADING", "CREATING_ DATA ENTRY");

        CallingSequence callingSequence = QuizCallingCreator.getCallingSequence(data);

        // The stored end is the calling sequence's outro end, not the quiz's own end time. The
        // start comes from the quiz, in milliseconds.
        QuizData quizData = new QuizData(
                data.getId(),
                new Gson().toJson(callingSequence),
                data.getStartTime().getTime(),
                callingSequence.getQuizOutroEnd(),
                Belmevik.getInstance().getBelmevikLanguage().codeStr,
                quizDataStr
        );

        LocalCacheManager
                .getInstance()
                .getAppDatabase()
                .getQuizDataDao()
                .insertOrUpdateQuizData(quizData);

        Logger.d("DATA_LOADING", "DATA ENTRY COMPLETED");

        printQuizData(quizData);
    }

    private void printQuizData(QuizData quizData) {
        try {
            Logger.e(TAG, "quiz data " + quizData.getCallingSequenceStr());
            Logger.e(TAG, "quiz data " + quizData);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A null quiz sends nothing. Otherwise only the id is passed, nested under BUNDLE.
     */
    public static void startDownload(Quiz data){

        if (data != null){
            Intent intent = new Intent(Belmevik.getInstance().application, QuizDataDownloadService.class);
            Bundle bundle = new Bundle();
            bundle.putLong(ARG_QUIZ_ID, data.getId());
            intent.putExtra(BUNDLE, bundle);

            Belmevik.getInstance().application.startService(intent);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null){
            return;
        }

        try {
            final Bundle bundle = intent.getBundleExtra(BUNDLE);

            final long quizId = bundle.getLong(ARG_QUIZ_ID);

            // getLong gives 0 for a missing id, and 0 ends the handling.
            if (quizId == 0){
                return;
            }

             final Quiz quizById = LocalCacheManager
                    .getInstance()
                    .getAppDatabase()
                    .getQuizDao()
                    .getQuizById(quizId);

            QuizData quizData = LocalCacheManager
                    .getInstance()
                    .getAppDatabase()
                    .getQuizDataDao()
                    .getQuizData(quizId);

            long currentTime = System.currentTimeMillis();

             // A quiz whose stored end time already lies in the past is skipped before any other
             // check, even when no QuizData row exists for it.
             if(quizById!=null && quizById.getEndTime()!=null && quizById.getEndTime().getTime()<currentTime)
             {
                 return;
             }


            // An existing row for this quiz id means the download already happened.
            if(quizData != null){
                return;
            }

             long startTime = quizById.getStartTime().getTime();

            // The window here is at most one hour ahead (3,600,000 ms) and at most 15 minutes past
            // (900,000 ms). A start 45 minutes ahead gives 2,700,000 and downloads. A start 70
            // minutes ahead gives 4,200,000 and is skipped.
            if (startTime > currentTime){
                long diff = startTime - currentTime;
                long threshHold = 60 * 60 * 1000;
                if (diff > threshHold){
                    return;
                }
            }else if(startTime < currentTime){
                long diff = currentTime - startTime;
                long threshHold = 15 * 60 * 1000;
                if (diff > threshHold){
                    return;
                }
            }

            Log.d("Pram", Belmevik.getInstance().getBelmevikLanguage().codeStr +","+ quizId);

            // The latch keeps onHandleIntent from returning while the request runs, since the
            // IntentService may stop once handling returns. doFinally counts it down when the
            // request ends.
            final CountDownLatch latch = new CountDownLatch(1);

            RxApiClient.getClientV3(this)
                    .create(QuizApiService.class)
                    .getQuizData(Belmevik.getInstance().getBelmevikLanguage().codeStr +","+ quizId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .doFinally(new Action() {
                        @Override
                        public void run() {
                            latch.countDown();
                        }
                    })
                    .subscribe(new MDisposableSingleObserver<String>() {
                        @Override
                        public void failure(String msg, int statusCode) {
                            Logger.d("Data_str", msg + statusCode);

                        }

                        @Override
                        public void onNetworkFail(String errorMsg) {
                            Logger.d("Data_str", errorMsg);
                        }

                        @Override
                        public void success(String data) {
                            if(data != null){
                                Logger.d("Data_strjjj", data);

                            }
                            // A null response still reaches onDataLoaded and is passed into the
                            // QuizData row.
                            onDataLoaded(quizById, data);
                        }
                    });

            latch.await();


        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
