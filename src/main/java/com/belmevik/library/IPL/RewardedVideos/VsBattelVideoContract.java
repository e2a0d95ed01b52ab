/*
 * Declares three callback interfaces for the strip's rewarded-video flow: a listener for the
 * outcome of a coin grant, a model that credits the wallet and broadcasts the update, and the
 * VsBattelVideo view that VsBattelStripWatchVideoHelper implements to check the cooldown, choose
 * an ad network and show the reward. The listener and model take QuizDashboardVideoContract types.
 */
package com.belmevik.library.IPL.RewardedVideos;

import com.belmevik.library.helper.quizdashboardvideo.QuizDashboardVideoContract;
import com.belmevik.library.model.master.MasterDataHolder;

import java.util.ArrayList;

public class VsBattelVideoContract {
    public interface QuizDashboardVideoListener {

        /**
         * On Api Success showing reward states
         */
        void coinAddedToUser();

        void onError();

        /**
         * Gives the listener the QuizDashboardVideo object it reports back to.
         */
        void setQuizDashboard(QuizDashboardVideoContract.QuizDashboardVideo quizCricketVideo);
    }


    public interface QuizDashboardVideoModel {
        void setQuizDashboardListener(QuizDashboardVideoContract.QuizDashboardVideoListener quizCricketVideoListener);

        void setQuizDashboard(QuizDashboardVideoContract.QuizDashboardVideo quizCricketVideo);
        /**
         * UserId
         */
        String getUserId();

        void addCoinToUserWallet();

        void sendBrodCast();
    }


    /**
     * Implemented by VsBattelStripWatchVideoHelper, which also receives the ad-network callbacks.
     */
    public interface VsBattelVideo {
        void initAdPreference();
        /**
         * Watch Video
         */
        void onWatchVideoClick();

        /**
         * Master Data Holder
         *
         * @return master data
         */
        MasterDataHolder getMasterDataHolder();


        /**
         * Cooldown in milliseconds, derived in the helper from a seconds value in master data.
         */
        public long getVideoDifferenceTimeInMills();

        long getLastWatchVideoTime();

        /**
         * Show Delay
         */
        void showDialogDelay();

        void saveWatchVideoTime();

        void sendFirebaseEvent();

        /**
         * show Video
         */
        void showRewardVideo();

        /**
         * Check Reward with the help of last watch video
         */
        void checkRewardVideoConditions();

        /**
         * show Toast
         */
        void showRewardToast();

        /**
         * The show methods take the ordered list of ad SDK names for that attempt.
         */
        void showUnityReward(ArrayList<String> sdkOrder);
        void showAdMobAd(ArrayList<String> sdkOrder);
        void showFanReward(ArrayList<String> sdkOrder);
        void showMobVistaAd(ArrayList<String> sdkOrder);
        void showVungleReward(ArrayList<String> sdkOrder);

        void openAppWall(String pkgname);

    }
}
