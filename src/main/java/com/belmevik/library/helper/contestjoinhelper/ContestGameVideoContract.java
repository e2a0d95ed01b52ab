/*
 * Declares the three interfaces of the contest rewarded-video flow. In the shown code,
 * ContestGameWatchVideoHelper implements AllBrainGameVideo to check timing, load ads and show
 * results. ContestGameWatchVideoApi implements both the model and the listener: it joins the
 * contest after a reward and reacts when the coin update succeeds.
 */
package com.belmevik.library.helper.contestjoinhelper;

import com.belmevik.library.model.master.MasterDataHolder;

import java.util.ArrayList;

public class ContestGameVideoContract {


    public interface AllBrainGameVideo {

        void initAdPreference();

        void saveWatchVideoTime();

        /**
         * The shown implementation returns the minimum gap between two videos in milliseconds, or
         * 0 when no gap is configured.
         */
        long getVideoDifferenceTimeInMills();

        MasterDataHolder getMasterDataHolder();

        void showDialogDelay();

        void onWatchVideoClick(String gameName);

        void sendFirebaseEvent();

        void showRewardVideo(String gameName);

        void checkRewardVideoConditions(String gameName);

        long getLastWatchVideoTime();

        void showFanReward(ArrayList<String> adNetwork, String eventName);

        void showUnityReward(ArrayList<String> adNetwork, String eventName);

        void showVungleReward(ArrayList<String> adNetwork, String eventName);

        void showTellalinReward(ArrayList<String> adNetwork, String eventName);

        void showMobVistaReward(ArrayList<String> adNetwork, String eventName);

        void showRewardToast();

        void openAppWall(String screenName);
    }

    /**
     * Callbacks fired once the server confirms the coin update; coinAddedToUser expects
     * setAllBrainGame to have been called.
     */
    public interface ContestGameVideoListener {

        void coinAddedToUser();

        void onError();

        void setAllBrainGame(AllBrainGameVideo allBrainGame);
    }

    public interface ContestGameVideoModel {

        void setAllBrainGame(AllBrainGameVideo allBrainGame);

        void addCoinToUserWallet();

        void sendBrodCast();

        void setAllBrainGameListener(ContestGameVideoListener quizDashboardVideoListener);

        String getUserId();
    }


}
