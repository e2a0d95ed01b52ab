/*
 * Decides whether a high-prize quiz should trigger a notification, using a user-type flag and
 * three timestamps kept in AppPreferenceManager under fixed string keys. The quiz given to the
 * constructor gates everything: isShowNotificationRequired reads the stored times only if the
 * quiz's prize reaches AppConstant.NOTIFICATION_TWO_MINUTES_QUIZ_PRIZE_MONEY. The save methods
 * must have run beforehand, because a stored value of 0, the read default, counts as no data and
 * leads to false. Stored times are compared with System.currentTimeMillis(), so they are expected
 * in epoch milliseconds.
 */
package com.belmevik.library.helper.quiztwominutesnotification;

import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;

public class QuizTwoMinutesNotificationHelper implements QuizTwoMinutesNotification.QuizTwoMinutesNotificationContract {

    private AppPreferenceManager appPreferenceManager;
    private Quiz currentQuiz;
    private String TAG = QuizTwoMinutesNotificationHelper.class.getSimpleName();
    /**
     * The shared preference manager is fetched once here. A null quiz is accepted and makes
     * isQuizAbove2000Money return false.
     */
    public QuizTwoMinutesNotificationHelper(Quiz currentQuiz) {
        this.currentQuiz = currentQuiz;
        this.appPreferenceManager = AppPreferenceManager.getManager();
    }

    /**
     * UPDATED USER WHO COME FROM tutorialSCREEN
     * NEW USER WHO COME FROM enterName SCREEN
     * @return true for updated user and false for the new user
     */
    @Override
    public boolean updatedUserOrNewUser() {
        // Without a preference manager the user is reported as new (false).
        if (appPreferenceManager != null){
            return appPreferenceManager.getBoolean("isUserUpdatedComeFromTutorial");
        }
        return false;
    }

    /***
     * save a status of user come from tutorial or from enter name
     * @param bValue true for updated user and false for the new user
     */
    @Override
    public void saveNewUserStatus(boolean bValue) {
        if (appPreferenceManager != null){
            appPreferenceManager.putBoolean("isUserUpdatedComeFromTutorial",bValue);
        }
    }

    /**
     * get the last quiz played time
     * @return time in millis
     */
    @Override
    public long lastQuizPlayedTime() {
        // 0 doubles as "never played", and isShowNotificationRequired returns false on it.
        if (appPreferenceManager != null){
            return appPreferenceManager.getLong("lastTimeUserPlayedQuizTime",0);
        }
        return 0;
    }

    /**
     * save a time of user played last quiz
     * @param bValue  time in millis
     */
    @Override
    public void saveQuizPlayedTime(long bValue) {
        if (appPreferenceManager != null){
            appPreferenceManager.putLong("lastTimeUserPlayedQuizTime",bValue);
        }
    }

    /**
     * Updated users (flag true) qualify only when the stored registration time is at least 48 h
     * old and a quiz was played within the last 72 h. New users qualify for 72 h after the stored
     * enter time, and after that only with a quiz played within 72 h. Example: a new user who
     * entered 80 h ago and last played 10 h ago is past the first window, but 10 h < 72 h, so the
     * result is true; with no stored quiz time it is false.
     */
    @Override
    public boolean isShowNotificationRequired() {
        long timeBetweenLastQuizAndUpdatedUser;
        long timeBetweenLastQuizNewUser;
        long timeDifference;
        boolean show = false;
        if (isQuizAbove2000Money()) {
            long timeMeForNotify = System.currentTimeMillis();
            if (updatedUserOrNewUser()) {
                long afterSignUpTime = timeAfterRegistration();
                Logger.e(TAG, "afterSignUpTime" + afterSignUpTime);
                // No stored registration time (0) skips to the final false.
                if (afterSignUpTime > 0) {
                    // Example: registration 30 h ago gives 108,000,000 ms, which is under
                    // 172,800,000 (48 h), so the result is false even if a quiz was just played.
                    timeDifference = timeMeForNotify - afterSignUpTime;
                    // 48 hours
                    if (timeDifference < 172800000L) {
                        Logger.e(TAG,"timeDifference "+" less than 48");
                        return show;
                    } else if (lastQuizPlayedTime() == 0) {
                        Logger.e(TAG,"lastQuizPlayedTime is 0");
                        return show;
                    } else {
                        // A last quiz 80 h ago gives 288,000,000 ms, which exceeds 259,200,000 (72
                        // h), so control falls through to the final false.
                        timeBetweenLastQuizAndUpdatedUser = timeMeForNotify - lastQuizPlayedTime();
                        Logger.e(TAG, "lastQuizPlayedTime is 72 " + timeBetweenLastQuizAndUpdatedUser);
                        // 72 hours
                        if (timeBetweenLastQuizAndUpdatedUser < 259200000L) {
                            show = true;
                            return show;
                        }
                    }
                }

            } else {
                long registrationTime = getUserEnterTime();
                // Without a stored enter time the new-user path also ends in false.
                if (registrationTime > 0) {
                    Logger.e(TAG, "time is greater than zero " + registrationTime);
                    timeDifference = timeMeForNotify - registrationTime;
                    // 72 hours
                    if (timeDifference < 259200000L) {
                        /*user is in the time diference range*/
                        Logger.e(TAG, "time difference is less than 72 " + timeDifference);
                        // Not returned here; control reaches the final return, which then yields
                        // true.
                        show = true;
                    } else if (lastQuizPlayedTime() == 0) {
                        /*72 hours have passed; fall back to the last quiz played time*/
                        Logger.e(TAG,"lastQuizPlayedTime is zero");
                        return show;
                    } else {
                        timeBetweenLastQuizNewUser = timeMeForNotify - lastQuizPlayedTime();
                        Logger.e(TAG,"lastQuizPlayedTime is 72 "+timeBetweenLastQuizNewUser);
                        if (timeBetweenLastQuizNewUser < 259200000L) {
                            show = true;
                            return show;
                        }
                    }
                }
            }
        }
        // Only the new-user 72 h window reaches this line with show set to true.
        return show;
    }

    @Override
    public boolean isQuizAbove2000Money() {
        // The comparison is inclusive, so a prize equal to the constant qualifies.
        return currentQuiz!=null && currentQuiz.getPrizeMoney() >= AppConstant.NOTIFICATION_TWO_MINUTES_QUIZ_PRIZE_MONEY;
    }

    @Override
    public void saveUserEnterTime(long time) {
        appPreferenceManager.putLong("userEnterTimeinBelmevik",time);
    }

    /**
     * Uses the same key as saveUserEnterTime; 0 means never saved.
     */
    @Override
    public long getUserEnterTime() {
        return appPreferenceManager.getLong("userEnterTimeinBelmevik",0);
    }

    /**
     * Reads the key written by saveTimeOfRegistration; isShowNotificationRequired subtracts this
     * value from the current time.
     */
    @Override
    public long timeAfterRegistration() {
        return appPreferenceManager.getLong("timeAfterRegisterations",0);
    }

    @Override
    public void saveTimeOfRegistration(long time) {
        appPreferenceManager.putLong("timeAfterRegisterations",time);
    }
}
