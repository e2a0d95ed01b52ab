/*
 * Declares the contract of the dashboard reward-video feature. QuizDashboardVideo is the
 * screen-side role, which checks timing, shows ads and toasts. QuizDashboardVideoModel credits
 * coins and broadcasts the update. QuizDashboardVideoListener receives the result of the coin
 * request.
 */
package com.belmevik.library.helper.allgamecoinearn;

import com.belmevik.library.model.master.MasterDataHolder;

import java.util.ArrayList;

public class AllGameDetailDashboardVideoContract {

    /**
     * Screen-side operations: choosing whether a reward video may be shown, dispatching to an ad
     * network, and opening the app wall.
     */
    public interface QuizDashboardVideo{

        void saveWatchVideoTime();
        void showDialogDelay();
        void onWatchVideoClick();
        /**
         * Both this value and getLastWatchVideoTime are in milliseconds and are compared against
         * System.currentTimeMillis.
         */
        long getVideoDifferenceTimeInMills();
        long getLastWatchVideoTime();

        void sendFirebaseEvent();

        void initAdPreference();

        void showRewardVideo();
        void checkRewardVideoConditions();
        MasterDataHolder getMasterDataHolder();
        void showFanReward(ArrayList<String> arrayList);
        void showRewardToast();
        void openAppWall(String arrayList);
        void showUnityReward(ArrayList<String> arrayList);
        void showVungleReward(ArrayList<String> arrayList);
        void showTellalinReward(ArrayList<String> arrayList);
        void showMobVistaReward(ArrayList<String> arrayList);

    }
    public interface QuizDashboardVideoModel{
        void addCoinToUserWallet();
        void sendBrodCast();
        String getUserId();
        void setQuizDashboard(QuizDashboardVideo quizDashboardVideo);
        void setQuizDashboardListener(QuizDashboardVideoListener quizDashboardVideoListener);


    }
    /**
     * Callbacks from the coin-update request; coinAddedToUser is meant to follow a successful
     * server update.
     */
    public interface QuizDashboardVideoListener{

        void coinAddedToUser();
        void onError();
        void setQuizDashboard(QuizDashboardVideo quizDashboardVideo);



    }
}
