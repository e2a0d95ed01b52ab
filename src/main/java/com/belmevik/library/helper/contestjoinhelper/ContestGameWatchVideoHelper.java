/*
 * Runs the rewarded video that lets a dashboard user join a contest. The constructor needs a
 * BelmevikDashboard context and links a ContestGameWatchVideoApi back to this object. setContestId
 * and initAdPreference must run before onWatchVideoClick, because showRewardVideo uses the
 * controller created there. A click compares the time since the last watch, read from
 * "lastVideoWatimeDashContest", with the gap from master quiz data, then either starts the ad or
 * shows a countdown dialog. The FAN, Unity, Vungle and Mobvista callbacks then call the api's
 * addCoinToUserWallet, which joins the contest.
 */
package com.belmevik.library.helper.contestjoinhelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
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

public class ContestGameWatchVideoHelper implements ContestGameVideoContract.AllBrainGameVideo,
          RewardedVideoController.RewardeVideosListener {

    private String TAG = ContestGameWatchVideoHelper.class.getSimpleName();
    private Context context;
    private RewardedVideoController mRewardedVideoAd;
    private BelmevikDashboard belmevikDashboard;

    /**
     * Created in the constructor with this object as its view, so its toast and other view calls
     * come back here.
     */
    ContestGameWatchVideoApi allBrainGameWatchVideoApi;
    Integer ContestId;
    Long GameId;

    private AppPreferenceManager appPreferenceManager;
    /**
     * Weak reference returned by the controller for this object; the FAN, Unity and Mobvista loads
     * receive it, and it is null until initAdPreference runs.
     */
    private WeakReference<RewardedVideoController.RewardeVideosListener> listener;


    public ContestGameWatchVideoHelper(Context context) {
        this.context = context;
        // The context must be a BelmevikDashboard activity. Any other context makes this cast throw
        // ClassCastException.
        this.belmevikDashboard = (BelmevikDashboard) context;
        this.appPreferenceManager = AppPreferenceManager.getManager();

        allBrainGameWatchVideoApi = new ContestGameWatchVideoApi(this.context);
        allBrainGameWatchVideoApi.setAllBrainGame(this);

    }

    public void setContestId(Integer contestId, Long gameId) {
        this.ContestId = contestId;
        this.GameId = gameId;
        if (allBrainGameWatchVideoApi!=null) {
            allBrainGameWatchVideoApi.setContestId(contestId, gameId);
        }
    }

    @Override
    public void initAdPreference() {
        intializeAds();
    }

    /**
     * Order matters: the controller is built, this object is registered to get the listener
     * reference, then the controller is initialized.
     */
    private void intializeAds() {
        mRewardedVideoAd = new RewardedVideoController(context, belmevikDashboard);
        listener = mRewardedVideoAd.listener(this);
        mRewardedVideoAd.initializer(context, belmevikDashboard);
    }

    @Override
    public void saveWatchVideoTime() {
    }

    @Override
    public long getVideoDifferenceTimeInMills() {
        // Stays 0 when master data, quiz or videoTimeDiff is missing, so any elapsed time beats
        // the gap. intValue drops fractions: 120 gives 120000 ms, and 1.5 gives 1000 ms.
        long timeMillis = 0;
        MasterDataHolder masterDataHolder = getMasterDataHolder();
        if (masterDataHolder != null) {
            Quiz quiz = masterDataHolder.getQuiz();
            if (quiz != null) {
                Number videoTimeDiff = quiz.getVideoTimeDiff();
                if (videoTimeDiff != null) {
                    timeMillis = (videoTimeDiff.intValue() * 1000);
                }
            }
        }
        return timeMillis;
    }

    @Override
    public MasterDataHolder getMasterDataHolder() {
        MasterDataHolder masterData = AndroidUtils.getMasterData(context);
        if (masterData == null) {
            return null;
        }
        return masterData;
    }

    @Override
    public void showDialogDelay() {
    }

    @Override
    public void onWatchVideoClick(String gameName) {
        // sendFirebaseEvent is empty here, so the click only runs the timing check.
        sendFirebaseEvent();
        checkRewardVideoConditions(gameName);
    }

    @Override
    public void sendFirebaseEvent() {
    }

    @Override
    public void showRewardVideo(String gameName) {
        Logger.e(TAG, "showRewardVideo " + gameName);

        // gameName is only logged; the placement and section names passed here are fixed.
        mRewardedVideoAd.initAdPreference("brainContestGameDetailSection", "BrainGame_detailsContest");
    }

    @Override
    public void checkRewardVideoConditions(String gameName) {
        long lastWatchTimeVideo = getLastWatchVideoTime();
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastWatchTimeVideo;
        // 0 is the default when no watch time is stored, so the first video is shown at once.
        if (lastWatchTimeVideo == 0) {
            showRewardVideo(gameName);
        } else if (diff > getVideoDifferenceTimeInMills()) {
            showRewardVideo(gameName);
        } else {
            // This countdown uses the configured gap. With a 120-second gap, a watch 30 s ago
            // gives 90000 ms.
            Long timeDifference = (lastWatchTimeVideo + getVideoDifferenceTimeInMills()) - currentTime;
            Dialog delayDialog = new DialogRewardVideoDelay(this.context, timeDifference);
            // The dialog is shown only while the activity is not finishing, which avoids showing
            // it on a closing window.
            if ((Activity) this.context != null && !((Activity) this.context).isFinishing()) {
                delayDialog.show();
            }
        }
    }

    @Override
    public long getLastWatchVideoTime() {
        return appPreferenceManager.getLong("lastVideoWatimeDashContest", 0L);
    }

    @Override
    public void showFanReward(ArrayList<String> adNetwork, String eventName) {
        // eventName is not passed on by the FAN, Unity or Vungle loads; each uses a fixed
        // placement name and the given network list.
        mRewardedVideoAd.loadFanRewardAd(this.context, "Dashboard_Section_Detail_Contest", listener,
                    adNetwork);
    }

    @Override
    public void showUnityReward(ArrayList<String> adNetwork, String eventName) {
        mRewardedVideoAd.InstallRewardUnityAd(context, "Dashboard_Section_Detail_Contest",
                    listener, true, true, adNetwork);
    }

    @Override
    public void showVungleReward(ArrayList<String> adNetwork, String eventName) {
        mRewardedVideoAd.loadVungleAd("Dashboard_Section_Detail_Contest", adNetwork);
    }

    @Override
    public void showTellalinReward(ArrayList<String> adNetwork, String eventName) {

    }

    @Override
    public void showMobVistaReward(ArrayList<String> adNetwork, String eventName) {
        Logger.e(TAG, "----->>>>>>>>>><<<<<<" + eventName);
        mRewardedVideoAd.loadMobVistaRewardAd(context, "brainGameVideoEntrySection", listener, adNetwork);
    }

    @Override
    public void showRewardToast() {
        // Reached through the api's coinAddedToUser after the coin update returns HTTP 200.
        Toast.makeText(this.context, this.context.getResources().getString(R.string.sdk_added_coin), Toast.LENGTH_LONG).show();
    }


    @Override
    public void openAppWall(String screenName) {
        QuizAppWallHelper appWallHelper = new QuizAppWallHelper(this.context);
        appWallHelper.openAppWall(screenName);
    }

    /**
     * These reward and close callbacks do nothing, so a contest join comes only from
     * adFanCompleted, adUnityClosed, adVungleComplete and adMobVistaCompleted.
     */
    @Override
    public void rewardData(RewardItem reward) {

    }

    @Override
    public void rewardinMobiData(Object reward) {

    }

    @Override
    public void rewardunityData(String reward) {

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


    @Override
    public void adFanCompleted() {
        Logger.e(TAG, "reward video adFanCompleted");
        allBrainGameWatchVideoApi.addCoinToUserWallet();
    }

    @Override
    public void adUnityClosed() {
        // For Unity the join runs when the ad is closed, not on a separate completion event.
        Logger.e(TAG, "reward video adUnityClosed");
        allBrainGameWatchVideoApi.addCoinToUserWallet();
    }

    @Override
    public void adVungleComplete() {
        Logger.e(TAG, "reward video adVungleComplete");
        allBrainGameWatchVideoApi.addCoinToUserWallet();
    }

    /**
     * Empty, like adTellalinCompleted, so IronSource and Tellalin completions grant nothing.
     */
    @Override
    public void ironSourceComplete() {

    }

    @Override
    public void adMobVistaCompleted() {
        Logger.e(TAG, "reward video adMobVistaCompleted");
        allBrainGameWatchVideoApi.addCoinToUserWallet();
    }

    @Override
    public void adTellalinCompleted() {

    }
}
