/*
 * Awards a coin bonus after every question of a non-mini quiz has been answered. startService
 * passes the quiz id to onHandleIntent, which runs on the service's worker thread and loads the
 * quiz and its progress rows. It returns early for a missing quiz, a mini quiz, too few rows, or a
 * quiz shorter than the reward threshold. Otherwise it counts the answered rows and waits a random
 * delay. addCoin then starts the coin-add request and saves the quiz start time as "lastQuizTime",
 * but only when that count matches the question count.
 */
package com.belmevik.library.quizService;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.belmevik.library.Belmevik;
import com.belmevik.library.activity.quizRoom.model.QuizType;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.database.entity.UserProgress;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class AllQuestionPlayedService extends IntentService  {
    private static String TAG =AllQuestionPlayedService.class.getSimpleName();

    /**
     * The quiz id travels inside a nested Bundle: startService puts it under QUIZ_ID and stores
     * that Bundle under BUNDLE, and onHandleIntent reads it back in the same two steps.
     */
    private static final String QUIZ_ID = "QUIZ_ID";
    private static final String BUNDLE = "bundle";

    public AllQuestionPlayedService() {
        super("AllQuestionPlayedService");
    }

    public static void startService(long quizId) {
        Intent allQuestionPlayedService = new Intent(Belmevik.getInstance().application, AllQuestionPlayedService.class);
        Bundle bundle = new Bundle();
        bundle.putLong(QUIZ_ID, quizId);
        allQuestionPlayedService.putExtra(BUNDLE, bundle);
        Belmevik.getInstance().application.startService(allQuestionPlayedService);
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        Logger.d("REWARD_COIN","STARTED");
        int counter=0;

        final Bundle bundle = intent.getBundleExtra(BUNDLE);
        final long quizId = bundle.getLong(QUIZ_ID);
        final Quiz quizById = LocalCacheManager.getInstance().getAppDatabase().getQuizDao().getQuizById(quizId);

        if (quizById == null) return;

        // skip mini quizzes
        if(quizById.getQuizType().equalsIgnoreCase(QuizType.MINI.toString()))
            return;

        List<UserProgress> progressListByQuizId = LocalCacheManager.getInstance().getAppDatabase().getUserProgressDao().getProgressListByQuizId(quizId);
        if (progressListByQuizId == null || progressListByQuizId.size() == 0) return;

        if (progressListByQuizId.size() < quizById.getNoOfQuestions()) return;

        if(quizById.getNoOfQuestions()<AppConstant.QUESTIONS_REQUIRED_TO_EARN_COIN_REWARD) // do not consider quiz with less than the required reward questions per quiz
            return;

        // Only rows with a non-null answer are counted, so rows that exist but were never answered
        // can still stop addCoin from paying out.
        for (UserProgress progress : progressListByQuizId) {
            if (progress.getUserAnswer() != null) counter++;
        }
        Logger.d("REWARD_COIN","COUNT-"+String.valueOf(counter));
        startCoin(counter,quizById);

    }

    /**
     * Waits a random 1 to about 61 seconds on this worker thread, then hands over to addCoin; an
     * interrupt ends the wait early and restores the interrupt flag, and the coin is still added.
     */
    private void startCoin(final int totalQuestionAttempted,final Quiz quiz) {

        try {
            Thread.sleep(getRandomDelayAddCoin());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        addCoin(totalQuestionAttempted,quiz);
    }

    /**
     * add Coin
     *
     * @param totalQuestionAttempted
     * @param quiz
     */
    private void addCoin(int totalQuestionAttempted,Quiz quiz) {
        // Pays only when answered rows equal the question count: with 10 questions, 10 answered
        // rows pay and 9 do not.
        if(totalQuestionAttempted == quiz.getNoOfQuestions()){
            // Android O and later go through the job service and older versions through the plain
            // service; both get the same amount and a tag such as REWARD_QUIZ-42 for quiz 42.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                QuizAddDeductionCoinJobService.startAddCoin(AppConstant.COIN_MULTIPLE, "REWARD_QUIZ-"+quiz.getId());
            }else {
                QuizAddDeductCoinService.startAddCoin(AppConstant.COIN_MULTIPLE, "REWARD_QUIZ-"+quiz.getId());
            }
            AppPreferenceManager.getManager().putString("lastQuizTime",getTime(quiz));
        }
    }

    private String getTime(Quiz quiz) {
        if(quiz!=null)
            return getTime(quiz.getStartTime());

        return "";
    }

    /**
     * Formats in 12-hour style with an AM/PM marker in the default locale, so 14:05 becomes 02:05
     * PM in English; a null date gives an empty string, which is also what getTime(Quiz) returns
     * for a null quiz.
     */
    private String getTime(Date date) {
        String hours="";
        if(date!=null) {
            SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a");
            hours = formatter.format(date);
            System.out.println("converted Date to String: " + hours);
        }
        return hours;
    }

    /**
     * nextInt(max) gives 0 to 59999, and adding min shifts that to 1000 to 60999 milliseconds; the
     * 1000 default is returned if anything in the block throws.
     */
    private static long getRandomDelayAddCoin() {
        long time  = 1000;
        try {
            final int min = 1000;
            final int max = 60000;
            final int random = new Random().nextInt(max) + min;
            time = random;
            Logger.e(TAG,"time"+String.valueOf(time));
        }catch (Exception e){

        }
        return time;
    }

}
