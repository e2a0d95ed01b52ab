/*
 * Builds the final-result record of a finished quiz and posts it to the server, keeping the
 * service's worker thread waiting until the request settles. finalSubmit starts the service with a
 * quiz id. onHandleIntent loads the quiz and its progress rows and stops for a paid quiz the user
 * did not join or for no rows. It then asks getFinalQuizData for a record, which is null when the
 * user did not qualify. The request is enqueued with submitLatch set; a success releases the
 * latch, while a first failure triggers one resubmit whose callbacks release it in every case.
 */
package com.belmevik.library.quizService;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.quizRoom.model.QuizType;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.client.Callback;
import com.belmevik.library.client.QuizApiService;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.database.entity.UserProgress;
import com.belmevik.library.model.User;
import com.belmevik.library.model.WinnerModel;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class FinalSubmissionService extends IntentService {
    private String TAG = FinalSubmissionService.class.getSimpleName();
    public static final String ARG_QUIZ_ID = "from_final_submit";
    private static final String BUNDLE = "BUNDLE";
    /**
     * Volatile so the latch assigned on the worker thread is visible to whatever thread runs the
     * network callbacks.
     */
    private volatile CountDownLatch submitLatch;

    public static final String ARG_ERROR_MESSAGE = "error_message";

    public FinalSubmissionService() {
        super("FinalSubmissionService");
    }


    public static void printData(String data) {
    }

    /**
     * Packs the id under ARG_QUIZ_ID in a Bundle stored under BUNDLE and starts the service
     * through the application context, so callers need no Context.
     */
    public static void finalSubmit(long quizId) {
        Intent intent = new Intent(Belmevik.getInstance().application, FinalSubmissionService.class);
        Bundle arguments = new Bundle();
        arguments.putLong(ARG_QUIZ_ID, quizId);
        intent.putExtra(BUNDLE, arguments);
        Belmevik.getInstance().application.startService(intent);
    }


    @Override
    protected void onHandleIntent(Intent intent) {

        Bundle extras = intent.getBundleExtra(BUNDLE);
        long quizId = extras.getLong(ARG_QUIZ_ID);
        Quiz quizById = LocalCacheManager.getInstance().getAppDatabase().getQuizDao().getQuizById(quizId);
        if(quizById==null)
            return;

        // Quizzes with an entry amount are only submitted when the user joined them; free quizzes
        // skip this check.
        if(quizById.getEntryAmount()>0) {
            if(!quizById.isUserJoinedThisGame())
                return;
        }
        List<UserProgress> progressListByQuizId = LocalCacheManager.getInstance().getAppDatabase().getUserProgressDao().getProgressListByQuizId(quizId);
        if(progressListByQuizId==null || progressListByQuizId.size()==0)
            return;

        final FinalQuizData data = getFinalQuizData(quizById,progressListByQuizId);

        if(data==null)
            return;

        Logger.d("FINAL_DATA",new Gson().toJson(data));
        // The latch is stored in the field before the request is enqueued, so releaseLatch, called
        // from the callbacks, finds it; one countDown ends the wait.
        final CountDownLatch latch = new CountDownLatch(1);
        submitLatch = latch;
        Retrofit timeoutAdapter = ApiClient.getTimeoutAdapter(Belmevik.getInstance().BASE_URL, 5);
        timeoutAdapter.create(QuizApiService.class)
                .finalSubmit(data).enqueue(new Callback<String>() {
            @Override
            public void success(Response<String> response) {
                releaseLatch();
            }

            @Override
            public void failure(String callback, int code) {
                // The first failure retries once through resubmit and does not release the latch
                // itself; resubmit's callbacks do.
                resubmit(data);
            }

            @Override
            public void onNetworkFail(String errorMessage) {
                resubmit(data);
            }
        });
        try {
            // Holds the worker thread until a callback counts down, so the service does not move
            // on to its next intent first; an interrupt restores the flag and returns.
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void releaseLatch() {
        CountDownLatch latch = submitLatch;
        if (latch != null)
            latch.countDown();
    }

    /**
     * Turns progress rows into a FinalQuizData and returns it only when the user qualifies: last
     * question correct, not eliminated, and for a mini quiz every answer correct; otherwise it
     * returns null. It also saves a winner object under ACTION_WINNER_OBJECT.
     */
    private FinalQuizData getFinalQuizData(Quiz quiz,List<UserProgress> list) {
        FinalQuizData data=new FinalQuizData();

        long initialCoins= SharedPrefController.getSharedPreferencesController(this).getLongValue("com.belmevik.library.Coins");
        boolean isLastAnsweredCorrect=false;
        boolean isEliminated=false;
        int totalCorrectAnswers=0;
        int totalAnsweredQuestions=0;
        long totalCoinUsed=0;
        long totalCoinEarned=0;
        long timeSpent=0;

        for (UserProgress progress : list) {

            // A row whose question number equals the question count is the last question: a
            // matching answer, compared ignoring case, sets isLastAnsweredCorrect, and anything
            // else, including no answer, marks elimination.
            if(progress.getQuestionNumber()==quiz.getNoOfQuestions() && progress.getUserAnswer()!=null  && progress.getUserAnswer().equalsIgnoreCase(progress.getCorrectAnswer()))
                isLastAnsweredCorrect=true;
            else if(progress.getQuestionNumber()==quiz.getNoOfQuestions())
                isEliminated=true;

            if(progress.getUserAnswer()!=null) {
                totalAnsweredQuestions +=1;
                if(progress.getUserAnswer()!=null  && progress.getUserAnswer().equalsIgnoreCase(progress.getCorrectAnswer()))
                    totalCorrectAnswers +=1;
            }

            // Coin use is charged once: the first row with a life used sets COIN_MULTIPLE times 3,
            // and later such rows add nothing.
            if(progress.isLifeUsedOnThis() && totalCoinUsed==0){
                totalCoinUsed =  AppConstant.COIN_MULTIPLE * 3;
            }
            if(progress.isEliminatedOnThis()){
                isEliminated=true;
            }

            timeSpent+=progress.getAnswerTime();
        }

        int totalQuestions_minus_1=quiz.getNoOfQuestions() -1;
       // Non-mini quizzes allow at most one wrong answer: with 10 questions, 9 correct passes and
       // 8 eliminates.
       if(!quiz.getQuizType().equalsIgnoreCase(QuizType.MINI.toString())){// allow to calculate elimination
            if(totalCorrectAnswers>=totalQuestions_minus_1){
                Logger.e(TAG,"user is winner");
            }else{
                Logger.e(TAG,"winner eliminated");
                isEliminated=true;
            }
        }

        // Integer division drops the fraction, so 95 over 10 questions gives 9.
        long avgTime = (timeSpent/quiz.getNoOfQuestions());

        if(quiz.getQuizType().equalsIgnoreCase(QuizType.MINI.toString()))
            totalCoinEarned =totalCorrectAnswers;
        else{
            if(totalAnsweredQuestions==quiz.getNoOfQuestions())
                totalCoinEarned =  AppConstant.COIN_MULTIPLE;
        }

        User user = Belmevik.getInstance().getUser();
        if (user.getCity()!=null)data.setCity(user.getCity());
        data.setUserId(user.getId());
        data.setQuizId(quiz.getId());
        data.setQuizType(quiz.getQuizType());
        if(isLastAnsweredCorrect && !isEliminated)
            data.setInMoneyGame(true);
        else
            data.setInMoneyGame(false);
        // With 100 stored coins, 30 used and 10 earned, this gives initial 130, used 30, earned 10
        // and final 110.
        data.setInitialCoinCount(initialCoins+totalCoinUsed);
        data.setTotalCoinUsed(totalCoinUsed);
        data.setTotalCoinEarned(totalCoinEarned);
        data.setFinalCoinCount(initialCoins + totalCoinEarned);

        data.setIsLastAnsweredCorrect(isLastAnsweredCorrect);

        data.setTotalCorrectAnsweres(totalCorrectAnswers);
        data.setTotalAnswered(totalAnsweredQuestions);
        data.setFirstName(user.getFirstName());
        data.setProfileImage(user.getProfileImage());
        data.setAverageTime(avgTime);

        try {
            data.setAppVersion(getString(R.string.sdk_app_name_service));
        }catch (Exception e){
            e.printStackTrace();
        }

        /**
         * add winner object
         */

        if(isLastAnsweredCorrect && !isEliminated
                && !(quiz.getQuizType().equalsIgnoreCase(QuizType.MINI.toString()) && quiz.getNoOfQuestions()!=totalCorrectAnswers)) {
            String avatar = "";
            String userName = "";
            if (user != null) {
                avatar = user.getProfileImage();
                userName = user.getDisplayName();
            }
            WinnerModel winnerModel = new WinnerModel();
            winnerModel.setImageUrl(avatar);
            winnerModel.setQuizId(quiz.getId());
            winnerModel.setName(userName);
            AppPreferenceManager.getManager().putObject("ACTION_WINNER_OBJECT",winnerModel);
        }

        if(quiz.getQuizType().equalsIgnoreCase(QuizType.MINI.toString()) && quiz.getNoOfQuestions()!=totalCorrectAnswers)
            return null;

        if(!isLastAnsweredCorrect)
            return null;

        if(isEliminated) {
            return null;
        }

        printData(new Gson().toJson(data));
        return data;
    }

    /**
     * Second and last attempt: every outcome releases the latch, and a network failure first calls
     * broadcastNoInternet with the message.
     */
    public  void resubmit(FinalQuizData data) {
        Retrofit timeoutAdapter = ApiClient.getTimeoutAdapter(Belmevik.getInstance().BASE_URL, 5);
        timeoutAdapter.create(QuizApiService.class)
                .finalSubmit(data).enqueue(new Callback<String>() {
            @Override
            public void success(Response<String> response) {
                releaseLatch();
            }

            @Override
            public void failure(String callback, int code) {
                releaseLatch();
            }

            @Override
            public void onNetworkFail(String errorMessage) {
                broadcastNoInternet(errorMessage);
                releaseLatch();
            }
        });

    }

    void broadcastNoInternet(String error_message) {
    }

}
