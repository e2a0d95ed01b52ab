/*
 * Declares the contract for deciding whether a high-prize quiz should raise a notification, with
 * paired save and read methods for a user-type flag and three stored timestamps.
 */
package com.belmevik.library.helper.quiztwominutesnotification;

class QuizTwoMinutesNotification {

    public interface QuizTwoMinutesNotificationContract {

        boolean updatedUserOrNewUser();

        void saveNewUserStatus(boolean bValue);

        long lastQuizPlayedTime();

        void saveQuizPlayedTime(long bValue);

        boolean isShowNotificationRequired();

        boolean isQuizAbove2000Money();

        void saveUserEnterTime(long time);

        long getUserEnterTime();

        long timeAfterRegistration();

        void saveTimeOfRegistration(long time);
    }
}
