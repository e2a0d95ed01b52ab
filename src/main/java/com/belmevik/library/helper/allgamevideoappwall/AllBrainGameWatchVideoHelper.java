/*
 * Drives the brain-game rewarded video. A click checks a cooldown built from the last credit time
 * in AppPreferenceManager and an interval from master data. If the cooldown has elapsed, the video
 * starts through RewardedVideoController; otherwise a dialog shows the remaining wait. The
 * show*Reward methods map a GA name to a per-network placement key. Completion callbacks ask
 * AllBrainGameWatchVideoApi to credit coins. initAdPreference must run before any show method,
 * since the controller is null until then.
 */
package com.belmevik.library.helper.allgamevideoappwall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.brainGames.fragment.AllGamesFragment;
import com.belmevik.library.dialog.DialogRewardVideoDelay;
import com.belmevik.library.helper.quizdashboardvideo.QuizAppWallHelper;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.model.master.Quiz;
import com.belmevik.library.rewardedVideo.RewardedVideoController;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AllBrainGameWatchVideoHelper implements AllBrainGameVideoContract.AllBrainGameVideo, RewardedVideoController.RewardeVideosListener {

    private String TAG = AllBrainGameWatchVideoHelper.class.getSimpleName();
    AllBrainGameWatchVideoApi allBrainGameWatchVideoApi;
    private BelmevikDashboard belmevikDashboard;
    private RewardedVideoController mRewardedVideoAd;
    private Context context;
    /**
     * Weak reference returned by the controller when this object registers as its listener; it is
     * passed to the ad loaders.
     */
    private WeakReference<RewardedVideoController.RewardeVideosListener> listener;
    private AppPreferenceManager appPreferenceManager;

    public AllBrainGameWatchVideoHelper(Context context) {
        this.context = context;
        // The context must be a BelmevikDashboard, or the cast throws ClassCastException.
        belmevikDashboard = (BelmevikDashboard) context;
        appPreferenceManager = AppPreferenceManager.getManager();
        allBrainGameWatchVideoApi = new AllBrainGameWatchVideoApi(context);
        // Registers this helper so that a successful credit can show the reward toast.
        allBrainGameWatchVideoApi.setAllBrainGame(this);
    }

    @Override
    public void initAdPreference() {
        intializeAds();
    }

    private void intializeAds() {
        mRewardedVideoAd = new RewardedVideoController(context, belmevikDashboard);
        // The listener is registered before initializer runs so that the reference exists by the
        // time any ad is loaded.
        listener = mRewardedVideoAd.listener(this);
        mRewardedVideoAd.initializer(context, belmevikDashboard);
    }

    @Override
    public void saveWatchVideoTime() {

    }

    @Override
    public long getVideoDifferenceTimeInMills() {

        MasterDataHolder masterData = getMasterDataHolder();
        if (masterData != null) {
            Quiz quiz = masterData.getQuiz();
            if (quiz != null) {
                Number videoTimeDiff = quiz.getVideoTimeDiff();
                if (videoTimeDiff != null) {
                    // Converts seconds to milliseconds, for example 300 becomes 300000. The
                    // multiplication happens in int before the return widens it to long.
                    return videoTimeDiff.intValue() * 1000;
                }
            }
        }
        // If master data, the quiz or the interval is missing, the cooldown is 0, so any earlier
        // watch counts as elapsed.
        return 0L;
    }

    @Override
    public MasterDataHolder getMasterDataHolder() {
        MasterDataHolder masterData = AndroidUtils.getMasterData(context);
        if (masterData == null)
            return null;
        return masterData;
    }

    @Override
    public void showDialogDelay() {

    }

    @Override
    public void onWatchVideoClick(String callingClass) {

        // The analytics hook runs before the cooldown decision, so it fires even when the delay
        // dialog is shown.
        sendFirebaseEvent();

        checkRewardVideoConditions(callingClass);
    }

    @Override
    public void sendFirebaseEvent() {

    }
    @Override
    public void showRewardVideo(String callingClass) {
        String videoSection = "allbrainGameSection";
        String videoGAName = "BrainGame";
        // Any caller other than AllGamesFragment, matched by simple name ignoring case, gets the
        // detail section and the "BrainGame_details" GA name.
        if (!callingClass.equalsIgnoreCase(AllGamesFragment.class.getSimpleName())) {
            videoSection = "brainGameDetailSection";
            videoGAName = "BrainGame_details";
        }
        mRewardedVideoAd.initAdPreference(videoSection, videoGAName);
    }


    @Override
    public void checkRewardVideoConditions(String callingClass) {
        long lastVideoTime = getLastWatchVideoTime();
        long currentTime = System.currentTimeMillis();
        long differenceTime = currentTime - lastVideoTime;

        // 0 is the default from getLastWatchVideoTime, meaning no credit has ever been recorded,
        // so the video plays at once.
        if (lastVideoTime == 0L) {
            showRewardVideo(callingClass);
        } else if (differenceTime > getVideoDifferenceTimeInMills()) {
            showRewardVideo(callingClass);
        } else {
            // For example, a last credit at 10:00:00, a cooldown of 300000 and a current time of
            // 10:03:00 give a remaining wait of 120000 ms.
            long remainingTimeForWatchVideo = ((lastVideoTime + getVideoDifferenceTimeInMills()) - currentTime);
            Dialog videoDelayDilog = new DialogRewardVideoDelay(context, remainingTimeForWatchVideo);
            // The dialog is shown only while the activity is not finishing, which avoids attaching
            // a window to an activity being torn down.
            if ((Activity) context != null && !((Activity) context).isFinishing()) {
                videoDelayDilog.show();
            }
        }
    }

    @Override
    public long getLastWatchVideoTime() {
        // The key is written by AllBrainGameUpdateUserCoinHelper after a successful credit, so the
        // cooldown counts from the credit, not from the start of the ad.
        return appPreferenceManager.getLong("lastVideoWatimeDashAllGame", 0L);
    }

    @Override
    public void showFanReward(ArrayList<String> imageUrlList, String callingClass) {
        // The "BrainGame" and "BrainGame_details" values match the GA names that showRewardVideo
        // passes to the controller. Any other value leaves the section null.
        String section = null;
        if (callingClass.equals("BrainGame")) {
            section = "dashboardPatternGame";
        } else if (callingClass.equals("BrainGame_details")) {
            section = "Dashboard_Section_Detail_GAME";
        }
        mRewardedVideoAd.loadFanRewardAd(context, section, listener, imageUrlList);
    }

    @Override
    public void showUnityReward(ArrayList<String> imageUrlList, String callingClass) {
        // An unmatched callingClass passes a null key to the Unity loader.
        String adUnityKey = null;
        if (callingClass.equals("BrainGame")) {
            adUnityKey = "Q2_After_1braingame_Video";
        } else if (callingClass.equals("BrainGame_details")) {
            adUnityKey = "Dashboard_Section_Detail_GAME";
        }
        mRewardedVideoAd.InstallRewardUnityAd(context, adUnityKey, listener, true, true, imageUrlList);
    }

    @Override
    public void showVungleReward(ArrayList<String> imageUrlList, String callingClass) {
        // An unmatched callingClass passes a null key to the Vungle loader.
        String adVungleKey = null;
        if (callingClass.equals("BrainGame")) {
            adVungleKey = "dashbrainrewardVungleSection";
        } else if (callingClass.equals("BrainGame_details")) {
            adVungleKey = "Dashboard_Section_Detail_GAME";
        }
        mRewardedVideoAd.loadVungleAd( adVungleKey, imageUrlList);
    }

    @Override
    public void showMobVistaReward(ArrayList<String> imageUrlList, String callingClass) {
        Logger.e(TAG, "showMobVistaReward");
        // Only "BrainGame" gets a key; every other caller sends an empty string rather than null.
        String adVungleKey = "";
        if (callingClass.equals("BrainGame")) {
            adVungleKey = "brainGameDashRewardSection";
        }
        mRewardedVideoAd.loadMobVistaRewardAd(context, adVungleKey, listener, imageUrlList);
    }

    @Override
    public void showTellalinReward(ArrayList<String> imageUrlList, String callingClass) {
        Logger.e(TAG, "showTellalinReward");
        // As with MobVista, only "BrainGame" gets a key and other callers send an empty string.
        String adTellalinKey = "";
        if (callingClass.equals("BrainGame")) {
            adTellalinKey = "Braingame_Dash_Strip_video";
        }
        mRewardedVideoAd.loadTellalinRewardAd(context, adTellalinKey, listener, imageUrlList);
    }

    @Override
    public void showRewardToast() {
        // Reached through AllBrainGameWatchVideoApi.coinAddedToUser after the server accepts the
        // credit.
        String toastMessage = context.getResources().getString(R.string.sdk_added_coin);
        Toast.makeText(context, toastMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void openAppWall(String callingClass) {
        // Delegates to QuizAppWallHelper from the quiz dashboard package, not to
        // AllGameAppWallHelper.
        new QuizAppWallHelper(context).openAppWall(callingClass);
    }


    @Override
    public void rewardData(RewardItem rewardItem) {

    }

    @Override
    public void rewardinMobiData(Object reward)
    {

    }

    @Override
    public void rewardunityData(String callingClass) {

    }

    @Override
    public void adinMobiClosed() {

    }

    @Override
    public void ironSourceClosed() {

    }
    @Override
    public void adMobClosed() {

    }
    /**
     * Fan, MobVista and Tellalin completion, Unity close and Vungle completion each request one
     * credit of the fixed amount.
     */
    @Override
    public void adFanCompleted() {
        Logger.e(TAG, "reward video adFanCompleted");
        allBrainGameWatchVideoApi.addCoinToUserWallet();
    }

    /**
     * Unity credits on close rather than on a completion event.
     */
    @Override
    public void adUnityClosed() {
        Logger.e(TAG, "reward video adUnityClosed");
        allBrainGameWatchVideoApi.addCoinToUserWallet();
    }

    @Override
    public void adVungleComplete() {
        Logger.e(TAG, "reward video adVungleComplete");
        allBrainGameWatchVideoApi.addCoinToUserWallet();
    }
    @Override
    public void ironSourceComplete() {
    }
    @Override
    public void adMobVistaCompleted() {
        Logger.e(TAG,"Reward Video adMobVistaCompleted");
        allBrainGameWatchVideoApi.addCoinToUserWallet();
    }
    @Override
    public void adTellalinCompleted() {
        Log.d(TAG, "reward video adTellalinCompleted - AllGames Brain Dash Strip");
        allBrainGameWatchVideoApi.addCoinToUserWallet();
    }
}
