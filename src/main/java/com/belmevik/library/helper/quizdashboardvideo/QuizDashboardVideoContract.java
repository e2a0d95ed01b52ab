/*
 * Groups the three interfaces of the dashboard reward-video flow. QuizDashboardVideo is the screen
 * side, which checks the watch cooldown, shows ads and shows the reward toast.
 * QuizDashboardVideoModel credits coins on the server and broadcasts the new balance.
 * QuizDashboardVideoListener receives the result of that credit. In this code,
 * QuizDashboardWatchVideoHelper implements QuizDashboardVideo, and QuizDashboardWatchVideoApi
 * implements the other two.
 */
package com.belmevik.library.helper.quizdashboardvideo;

import com.belmevik.library.model.master.MasterDataHolder;

import java.util.ArrayList;

public class QuizDashboardVideoContract {

    public interface QuizDashboardVideoModel{
        void addCoinToUserWallet();

        void sendBrodCast();

        String getUserId();

        void setQuizDashboard(QuizDashboardVideo quizDashboard);

        void setQuizDashboardListener(QuizDashboardVideoListener quizDashboardVideoListener);
    }

    public interface QuizDashboardVideoListener{
        /**
         * Called by UpdateUserCoinHelper when the server answers the coin update with HTTP 200.
         */
        void coinAddedToUser();

        void onError();

        void setQuizDashboard(QuizDashboardVideo quizDashboardVideo);
    }





    public interface QuizDashboardVideo{
        void initAdPreference();

        void showDialogDelay();

        void onWatchVideoClick();

        void sendFirebaseEvent();

        void showRewardVideo();

        void checkRewardVideoConditions();

        /**
         * Milliseconds since the epoch of the last credited watch, or 0 if none has been stored.
         */
        long getLastWatchVideoTime();

        /**
         * Minimum gap between two reward videos, in milliseconds.
         */
        long getVideoDifferenceTimeInMills();

        MasterDataHolder getMasterDataHolder();

        void saveWatchVideoTime();

        void showFanReward(ArrayList<String> adIDs);

        void showUnityReward(ArrayList<String> adIDs);

        void showVungleReward(ArrayList<String> adIDs);

        void openAppWall(String adUnitId);

        void showMobVistaAd(ArrayList<String> adIDs);

        void showRewardToast();
    }

}
