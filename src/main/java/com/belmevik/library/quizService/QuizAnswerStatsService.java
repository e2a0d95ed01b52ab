/*
 * Fetches answer statistics for one quiz question from the quiz API and caches them in the local
 * database. startService packs the quiz id and question id into a nested bundle. onHandleIntent
 * unpacks them and subscribes to the request: the call runs on the io scheduler, the filtering and
 * storing run on the computation scheduler, and the results are reported on the main thread. A
 * server failure triggers retryOnce, which repeats the same request once with the same storage
 * rule, while a network failure is only logged. onHandleIntent returns as soon as the subscription
 * is made, so the request finishes after the worker call has ended.
 */
package com.belmevik.library.quizService;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.belmevik.library.Belmevik;
import com.belmevik.library.client.MDisposableSingleObserver;
import com.belmevik.library.client.QuizApiService;
import com.belmevik.library.client.RxApiClient;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.entity.QuizAnswerStat;
import com.belmevik.library.service.FirebaseJobService;
import com.belmevik.library.utils.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class QuizAnswerStatsService extends IntentService {
    /**
     * Key of the nested Bundle that carries both ids. onHandleIntent reads the ids only from this
     * bundle, not from the top-level extras.
     */
    public static final String ARG_BUNDLE = "BUNDLE";
    public static final String ARG_QUIZ_ID = "ARG_QUIZ_ID";
    public static final String ARG_QUESTION_ID = "ARG_QUESTION_ID";

    public QuizAnswerStatsService() {
        super("QuizAnswerStatsService");

    }

    /**
     * Uses the application context held by Belmevik, so it can be called without an Activity. Each
     * call queues one more intent for onHandleIntent.
     */
    public static void startService(long id, long questionId){
        Intent intent = new Intent(Belmevik.getInstance().application, QuizAnswerStatsService.class);
        Bundle bundle = new Bundle();
        bundle.putLong(ARG_QUESTION_ID, questionId);
        bundle.putLong(ARG_QUIZ_ID, id);
        intent.putExtra(ARG_BUNDLE,bundle);
        Belmevik.getInstance().application.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            Logger.d("RESULT_STATS", "LOADING");

            if (intent == null){
                return;
            }
            if (intent.getExtras() == null){
                return;
            }

            // getLong returns 0 for a missing key, so an id that is absent from the bundle is read
            // as 0.
            Bundle bundle = intent.getBundleExtra(ARG_BUNDLE);
            final long quizId = bundle.getLong(ARG_QUIZ_ID);
            final long questionId = bundle.getLong(ARG_QUESTION_ID);

            // The request runs on io. map runs on computation so the database insert stays off the
            // main thread. The subscriber callbacks then run on the main thread.
            RxApiClient.getClient(this)
                    .create(QuizApiService.class)
                    .getQuizStats(quizId, questionId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .map(new Function<QuizAnswerStat, QuizAnswerStat>() {
                        @Override
                        public QuizAnswerStat apply(QuizAnswerStat quizAnswerStat) {
                            Logger.d("RESULT_STATS", "LOADED");

                            // A null stat or a question id of 0 is passed through unchanged and
                            // never stored.
                            if (quizAnswerStat == null || quizAnswerStat.getQuestionId() == 0){
                                return quizAnswerStat;
                            }
                            Logger.d("QuizAnswerStatsService--->", quizAnswerStat.getOptionA() +","+ quizAnswerStat.getOptionB() +","+ quizAnswerStat.getOptionC());

                            // A stat is stored only when at least one option count is nonzero. For
                            // example, counts 0,0,5 are inserted, while 0,0,0 are skipped.
                            if(quizAnswerStat.getOptionA()!=0 || quizAnswerStat.getOptionB()!=0 ||quizAnswerStat.getOptionC() !=0)
                            {
                                LocalCacheManager.getInstance().getAppDatabase().getQuizAnswerStatDao().insert(quizAnswerStat);
                                // Only this first attempt hands the stored stat to
                                // FirebaseJobService.printData; retryOnce stores without it.
                                FirebaseJobService.printData(quizAnswerStat.toString());

                            }


                            return quizAnswerStat;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MDisposableSingleObserver<QuizAnswerStat>() {
                        @Override
                        public void failure(String msg, int statusCode) {
                            Logger.d("RESULT_STATS", "Failed"+msg);
                            // Only a server failure retries; onNetworkFail below just logs.
                            retryOnce(quizId, questionId);
                        }

                        @Override
                        public void onNetworkFail(String errorMsg) {
                            Logger.d("RESULT_STATS", "Failed"+errorMsg);

                        }

                        @Override
                        public void success(QuizAnswerStat quizAnswerStat) {
                            Logger.d("RESULT_STATS", "LOADED"+quizAnswerStat.toString());

                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Repeats the request from onHandleIntent with the same schedulers and the same null,
     * question-id and nonzero-count checks. Its failure callback only logs, so each intent makes
     * at most two requests.
     */
    private void retryOnce(long quizId, long questionId){

        RxApiClient.getClient(this)
                .create(QuizApiService.class)
                .getQuizStats(quizId, questionId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(new Function<QuizAnswerStat, QuizAnswerStat>() {
                    @Override
                    public QuizAnswerStat apply(QuizAnswerStat quizAnswerStat) {
                        Logger.d("RESULT_STATS_Retry", "LOADED");


                        if (quizAnswerStat == null || quizAnswerStat.getQuestionId() == 0){
                            return quizAnswerStat;
                        }
                        Logger.d("QuizAnswerStatsService_Retry", quizAnswerStat.getOptionA() +","+ quizAnswerStat.getOptionB() +","+ quizAnswerStat.getOptionC());

                        if(quizAnswerStat.getOptionA()!=0 || quizAnswerStat.getOptionB()!=0 ||quizAnswerStat.getOptionC() !=0)
                        {
                            LocalCacheManager.getInstance().getAppDatabase().getQuizAnswerStatDao().insert(quizAnswerStat);
                        }



                        return quizAnswerStat;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MDisposableSingleObserver<QuizAnswerStat>() {
                    @Override
                    public void failure(String msg, int statusCode) {
                        Logger.d("RESULT_STATS", "Failed"+msg);
                    }

                    @Override
                    public void onNetworkFail(String errorMsg) {
                        Logger.d("RESULT_STATS", "Failed"+errorMsg);

                    }

                    @Override
                    public void success(QuizAnswerStat quizAnswerStat) {
                        Logger.d("RESULT_STATS", "LOADED"+quizAnswerStat.toString());
                    }
                });
    }
}
