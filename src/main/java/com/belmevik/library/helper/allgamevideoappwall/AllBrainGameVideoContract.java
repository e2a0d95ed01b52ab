/*
 * Groups the three interfaces of the brain-game rewarded-video flow. AllBrainGameVideo decides
 * when a video may play and which ad placement to use. AllBrainGameVideoModel credits coins on the
 * server and broadcasts the change, and AllBrainGameVideoListener receives the result of that
 * credit. In this package AllBrainGameWatchVideoHelper implements the first, and
 * AllBrainGameWatchVideoApi implements the other two.
 */
package com.belmevik.library.helper.allgamevideoappwall;

import com.belmevik.library.model.master.MasterDataHolder;

import java.util.ArrayList;

public class AllBrainGameVideoContract {

    public interface AllBrainGameVideo {
        void initAdPreference();

        void saveWatchVideoTime();

        /**
         * Cooldown length in milliseconds, compared against the current time minus
         * getLastWatchVideoTime().
         */
        long getVideoDifferenceTimeInMills();

        MasterDataHolder getMasterDataHolder();

        void showDialogDelay();

        void onWatchVideoClick(String callingClass);

        void sendFirebaseEvent();

        void showRewardVideo(String callingClass);

        void checkRewardVideoConditions(String callingClass);


        long getLastWatchVideoTime();

        void showFanReward(ArrayList<String> imageUrlList, String callingClass);

        void showUnityReward(ArrayList<String> imageUrlList, String callingClass);

        void showVungleReward(ArrayList<String> imageUrlList, String callingClass);

        void showMobVistaReward(ArrayList<String> imageUrlList, String callingClass);

        void showTellalinReward(ArrayList<String> imageUrlList, String callingClass);

        void showRewardToast();

        void openAppWall(String callingClass);

    }

    /**
     * Called back by AllBrainGameUpdateUserCoinHelper; coinAddedToUser runs only on an HTTP 200
     * reply.
     */
    public interface AllBrainGameVideoListener {
        void coinAddedToUser();
        void onError();
        void setAllBrainGame(AllBrainGameVideo quizDashboardVideo);
    }

    public interface AllBrainGameVideoModel {

        void addCoinToUserWallet();

        void sendBrodCast();

        void setAllBrainGame(AllBrainGameVideo quizDashboardVideo);

        void setAllBrainGameListener(AllBrainGameVideoListener listener);


        String getUserId();
    }
}
