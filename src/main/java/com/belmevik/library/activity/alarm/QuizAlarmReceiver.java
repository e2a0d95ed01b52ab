/*
 * Opens the quiz alarm screen when an alarm broadcast arrives while the app is not running.
 * onReceive accepts only an ACTION_FOR_ALARM intent, compared without case, and reads the shared
 * Belmevik.appLifecycle to decide whether to act. When the app is not running, or that lifecycle
 * is null, loadQuiz asks LocalCacheManager for the live quiz through a callback. QuizAlarmActivity
 * starts only when that quiz qualifies. The quiz qualifies if it is forced, if the user joined it,
 * or if it has its alarm flag set and a stored preference matches its type.
 */
package com.belmevik.library.activity.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belmevik.library.Belmevik;
import com.belmevik.library.activity.quizRoom.model.QuizType;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.callback.QuizCallback;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.helper.AppLifecycle;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;

import java.util.List;

/*Broadcast receiver for the quiz alarm which opens the alarm screen when the app is not running*/
public class QuizAlarmReceiver extends BroadcastReceiver {
    public static final String ACTION_FOR_ALARM = "ACTION_FOR_ALARM";
    private String TAG = QuizAlarmReceiver.class.getSimpleName();
    /**
     * Assigned in each onReceive before loadQuiz runs, so the preference helpers below depend on
     * onReceive having run first.
     */
    AppPreferenceManager appPreferenceManager;

    @Override
    public void onReceive(Context context, Intent intent) {

        AppLifecycle appLifeCycle = Belmevik.appLifecycle;
        appPreferenceManager = AppPreferenceManager.getManager();
        // A null action is checked first, so a broadcast without an action is ignored rather than
        // dereferenced.
        if(intent.getAction() != null && intent.getAction().equalsIgnoreCase(ACTION_FOR_ALARM)){
            Logger.d(TAG,"QuizAlarmReceiver---Action"+ACTION_FOR_ALARM);
            // When the app is already in the foreground nothing is opened; only a log line is
            // written.
            if(appLifeCycle!=null && appLifeCycle.isAppRunning()){
                Logger.d(TAG,"QuizAlarmReceiver---appLifeCycle"+ACTION_FOR_ALARM);
            }
            else{
                Logger.d(TAG,"QuizAlarmReceiver---appLifeCycle"+ACTION_FOR_ALARM);
                loadQuiz();
            }
        }


    }

    private void openAlarmActivity() {
         try {
             // Started from the application context rather than an Activity, which is why
             // FLAG_ACTIVITY_NEW_TASK is set on the next line; any failure to start is printed and
             // swallowed.
             Intent intent = new Intent(Belmevik.getInstance().application, QuizAlarmActivity.class);
             intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
             Belmevik.getInstance().application.startActivity(intent);
         } catch (Exception e) {
             e.printStackTrace();
         }

     }
    /*load quiz to get data*/
     private void loadQuiz() {

        // The result arrives asynchronously through the callback, and only onQuiz acts on it; the
        // other callbacks do nothing.
        LocalCacheManager.getInstance().getLiveQuiz(new QuizCallback() {
            @Override
            public void noQuiz() {

            }

            @Override
            public void onQuizList(List<Quiz> quizes) {
                 
            }

            @Override
            public void onQuiz(Quiz quiz) {
                if (quiz != null) {
                    // Example: a REGULAR quiz with "dailyGame" on but isAlarm false opens nothing
                    // unless it is forced or the user joined it; a null quiz opens nothing at all.
                    if ((isNeedToSetAlarm(quiz) && quiz.isAlarm()) ||
                            quiz.isForceAlarm() || quiz.isUserJoinedThisGame()) {

                            openAlarmActivity();

                    }
                }


            }

            @Override
            public void onQuizInsertOrUpdate() {

            }

            @Override
            public void onTotalPrizeMoney(Long aLong) {

            }
        });
    }


    /**
     * Checks in order: forced, then the "allGameOn" preference, then type. MEGA always passes,
     * MINI needs "MiniQuiz", REGULAR needs "dailyGame", and any other type returns false. Example:
     * a MINI quiz with allGameOn false and MiniQuiz true returns true.
     */
    private boolean isNeedToSetAlarm(Quiz nextQuiz) {
        boolean isMINIGAMEON = false, isAllGameON = false, isMoneyGame = false;
        if (nextQuiz.isForceAlarm())
            return true;
        isAllGameON = isAllGameON();
        Logger.d(TAG, String.valueOf(isAllGameON));

        if (isAllGameON)
            return true;

        if (nextQuiz.getQuizType().equalsIgnoreCase(QuizType.MEGA.toString()))
            return true;
        else if (nextQuiz.getQuizType().equalsIgnoreCase(QuizType.MINI.toString())) {
            isMINIGAMEON = isMINIGAMEON();

            if (isMINIGAMEON)
                return true;
        } else if (nextQuiz.getQuizType().equalsIgnoreCase(QuizType.REGULAR.toString())) {
            isMoneyGame = isMoneyGame();
            if (isMoneyGame)
                return true;
        }

        return false;
    }
    private boolean isAllGameON() {
        if (appPreferenceManager.getBoolean("allGameOn")) {
            return true;
        }
        return false;
    }

    private boolean isMINIGAMEON() {
        return appPreferenceManager.getBoolean("MiniQuiz");
    }

    private boolean isMoneyGame() {
        return appPreferenceManager.getBoolean("dailyGame");
    }

}
