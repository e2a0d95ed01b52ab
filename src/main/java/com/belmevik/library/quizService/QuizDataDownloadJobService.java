/*
 * Downloads the content of one quiz when its start time is near, and stores it together with the
 * quiz's calling sequence as a QuizData row. startDownload enqueues the quiz id as work.
 * onHandleWork reads the stored quiz and skips quizzes that already have QuizData or fall outside
 * the time window. Otherwise it requests the data and blocks on a latch until the request ends. On
 * success, onDataLoaded builds the calling sequence, serialises it with Gson and writes the row
 * through insertOrUpdateQuizData. Exceptions in both entry points are caught and printed, so a
 * failed download leaves no row and a later call can try again.
 */
package com.belmevik.library.quizService;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.JobIntentService;
import androidx.core.app.MyJobIntentService;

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

import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.CountDownLatch;

public class QuizDataDownloadJobService extends MyJobIntentService {
    private final String TAG = QuizDataDownloadJobService.class.getSimpleName();

    /**
     * Fixed job id passed to enqueueWork. Every enqueue for this class uses the same id, as
     * JobIntentService expects for one service class.
     */
    private static final int JOBID = 22134;

    private static final String ARG_QUIZ_ID = "quiz_id";
    private static final String BUNDLE = "BUNDLE";

    public QuizDataDownloadJobService() {
    }


    /**
     * Called from the success callback on the io scheduler, before doFinally releases the latch,
     * so the row is written while onHandleWork is still waiting.
     */
    private void onDataLoaded(Quiz data, String quizDataStr) {
        if (data == null){
            return;
        }

        Logger.d("DATA_LOADING", "CREATING_ DATA ENTRY");

        CallingSequence callingSequence = QuizCallingCreator.getCallingSequence(data);

        // Row fields, in order: quiz id, calling sequence as JSON, start time in milliseconds,
        // outro end from the sequence, current language code, and the raw response string.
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
     * Only the quiz id travels, nested under BUNDLE, so onHandleWork rereads the quiz from the
     * database.
     */
    public static void startDownload(Quiz data){

        try {
            Intent intent = new Intent(Belmevik.getInstance().application, QuizDataDownloadJobService.class);
            Bundle bundle = new Bundle();
            bundle.putLong(ARG_QUIZ_ID, data.getId());
            intent.putExtra(BUNDLE, bundle);

            JobIntentService.enqueueWork(Belmevik.getInstance().application, QuizDataDownloadJobService.class, JOBID, intent);

        }catch(SecurityException ex){
            ex.printStackTrace();
        }catch(IllegalStateException ex){
            ex.printStackTrace();
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    protected void onHandleWork(Intent intent) {
        try {
            final Bundle bundle = intent.getBundleExtra(BUNDLE);

            final long quizId = bundle.getLong(ARG_QUIZ_ID);

            // A missing id reads as 0 through getLong, and 0 ends the work.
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

            // An existing QuizData row means this quiz was already downloaded, so no request is
            // made.
            if(quizData != null){
                return;
            }

            long currentTime = System.currentTimeMillis();

            long startTime = quizById.getStartTime().getTime();

            // Downloads only when the start is at most two hours ahead (7,200,000 ms) or at most
            // 15 minutes past (900,000 ms). A start 90 minutes ahead gives a diff of 5,400,000,
            // below the threshold, so the download goes on. A start equal to the current time
            // takes neither branch and also downloads.
            if (startTime > currentTime){
                long diff = startTime - currentTime;
                long threshHold = 2 * 60 * 60 * 1000;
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



            Logger.e("QuizDateService", Belmevik.getInstance().getBelmevikLanguage().codeStr +","+ quizId);
            // Holds the work thread until the request ends, so onHandleWork does not return, and
            // the work is not finished, while the request is still running.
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
                            Logger.d("Data_str", msg);
                        }

                        @Override
                        public void onNetworkFail(String errorMsg) {
                            Logger.d("Data_str", errorMsg);
                        }

                        @Override
                        public void success(String data) {
                            if (data != null){
                                Logger.e("Data_str", data);
                            }
                            // onDataLoaded is also called when data is null, and the null is then
                            // passed on as the content string.
                            onDataLoaded(quizById, data);
                            Logger.d("Data_str", data);
                        }
                    });

            latch.await();


        }catch(SecurityException ex){
            ex.printStackTrace();
        }catch(IllegalArgumentException ex){
            ex.printStackTrace();
        }catch (IllegalStateException ex){
            ex.printStackTrace();
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
}
