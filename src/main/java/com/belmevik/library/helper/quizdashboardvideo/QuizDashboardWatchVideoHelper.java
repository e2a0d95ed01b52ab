/*
 * Drives the dashboard's "watch a video for coins" flow for a BelmevikDashboard activity.
 * initAdPreference must run first, because every show and load method uses the
 * RewardedVideoController it creates. On a click, the stored last-watch time is compared with the
 * interval from the master data. Depending on the result, either a reward video is requested or a
 * delay dialog shows the remaining milliseconds. The controller reports back through the
 * RewardeVideosListener callbacks. The FAN, Unity, Vungle and Mobvista completion callbacks each
 * ask QuizDashboardWatchVideoApi to credit coins, and the other callbacks do nothing.
 */
package com.belmevik.library.helper.quizdashboardvideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.dialog.DialogRewardVideoDelay;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.model.master.Quiz;
import com.belmevik.library.rewardedVideo.RewardedVideoController;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class QuizDashboardWatchVideoHelper implements QuizDashboardVideoContract.QuizDashboardVideo , RewardedVideoController.RewardeVideosListener {
    private String TAG = QuizDashboardWatchVideoHelper.class.getSimpleName();
    private BelmevikDashboard belmevikDashboard;
    private Context context;
    private RewardedVideoController mRewardedVideoAd;
    /**
     * Weak reference handed back by the controller and passed on to its load methods as the
     * callback target.
     */
    private WeakReference<RewardedVideoController.RewardeVideosListener> listener;
    private AppPreferenceManager appPreferenceManager;
    QuizDashboardWatchVideoApi quizDashboardWatchVideoApi;
    public QuizDashboardWatchVideoHelper(Context context) {
        this.context=context;
        // The context must be a BelmevikDashboard, or this cast throws ClassCastException.
        belmevikDashboard = (BelmevikDashboard) context;
        appPreferenceManager = AppPreferenceManager.getManager();
        quizDashboardWatchVideoApi = new QuizDashboardWatchVideoApi(context);
        // Lets the API object call showRewardToast after a successful credit.
        quizDashboardWatchVideoApi.setQuizDashboard(this);
    }

    @Override
    public void initAdPreference() {
       intializeAds();
    }

    private void intializeAds() {
        try {
            // If construction throws, the exception is only printed and mRewardedVideoAd stays
            // null. Later show calls would then fail.
            mRewardedVideoAd = new RewardedVideoController(context, belmevikDashboard);
            // The listener is registered before the controller is initialised, so early callbacks
            // already reach this object.
            listener = mRewardedVideoAd.listener(this);
            if (mRewardedVideoAd != null)
            mRewardedVideoAd.initializer(context, belmevikDashboard);


         } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void showDialogDelay() {

    }

    @Override
    public void onWatchVideoClick() {
        sendFirebaseEvent();
        checkRewardVideoConditions();
    }

    @Override
    public void sendFirebaseEvent() {

    }

    @Override
    public void showRewardVideo() {
        mRewardedVideoAd.initAdPreference("dashboardQuizPatternSection", "Quiz");
    }

    /**
     * A stored time of 0 means no credited watch yet, so the video is shown at once. For example,
     * with an interval of 300 s (300000 ms), a last time of 1000000 and a current time of 1200000,
     * 200000 is not greater than 300000. The dialog then gets 1000000 + 300000 − 1200000 = 100000
     * ms. An elapsed time exactly equal to the interval still shows the dialog with 0 ms left.
     * With an interval of 0, any positive elapsed time shows the video.
     */
    @Override
    public void checkRewardVideoConditions() {
        long lastTime = getLastWatchVideoTime();
        long currentTime = System.currentTimeMillis();
        long resultTime = currentTime - lastTime;
        if (lastTime == 0) {
            showRewardVideo();
        } else if (resultTime > getVideoDifferenceTimeInMills()) {
            showRewardVideo();
        } else {
            Dialog d = new DialogRewardVideoDelay(context, (lastTime + getVideoDifferenceTimeInMills()) - currentTime);
            if (((Activity) context)==null){

            }else {
                // The dialog is shown only while the activity is not finishing, because showing a
                // window on a finishing activity can throw.
                if (!(((Activity) context).isFinishing())) {
                    d.show();
                }
            }
        }

    }

    /**
     * Method helps to get last time that the user has seen video ads
     *
     * @return long value
     */
    @Override
    public long getLastWatchVideoTime() {
        // The key is written by UpdateUserCoinHelper only after the server confirms a credit.
        return appPreferenceManager.getLong("lastVideoWatimeDashQuiz", 0);
    }
    @Override
    public long getVideoDifferenceTimeInMills() {
        // Stays 0 when the master data, its quiz or the video time difference is missing, and then
        // no cooldown applies.
        long time = 0;
        MasterDataHolder masterDataHolder = getMasterDataHolder();
        if (masterDataHolder == null) {
        } else {
            Quiz quiz = masterDataHolder.getQuiz();
            if (quiz == null) {
            } else {
                Number videoTimeDiff = quiz.getVideoTimeDiff();
                if (videoTimeDiff == null) {
                } else {
                    // Seconds are converted to milliseconds, for example 300 → 300000. The product
                    // is computed in int, so values above 2147483 seconds wrap before they are
                    // widened to long.
                    time = videoTimeDiff.intValue() * 1000;
                }

            }
        }
        return time;
    }

    @Override
    public MasterDataHolder getMasterDataHolder() {
        MasterDataHolder masterDataHolder = AndroidUtils.getMasterData(context);
        if (masterDataHolder == null) {
            return null;
        } else {
            return masterDataHolder;
        }
    }

    @Override
    public void saveWatchVideoTime() {

    }
    @Override
    public void showFanReward(ArrayList<String> fanAdIds) {
        // Each network is loaded with its own placement string and the ad ids supplied by the
        // caller. Vungle is loaded without the listener argument.
        mRewardedVideoAd.loadFanRewardAd(context, "dashboardPatternQuiz", listener,fanAdIds);
    }

    @Override
    public void showUnityReward(ArrayList<String> unityAdIds) {
        mRewardedVideoAd.InstallRewardUnityAd(context,"Q2_livequizdashboard_ticker",listener, true, true, unityAdIds);
    }

    @Override
    public void showVungleReward(ArrayList<String> vungleAdId) {
        mRewardedVideoAd.loadVungleAd("dashboardrewardVungleSection",vungleAdId);
    }

    @Override
    public void showRewardToast() {
        Toast.makeText(context, context.getResources().getString(R.string.sdk_added_coin), Toast.LENGTH_LONG).show();
    }

    @Override
    public void openAppWall(String adUnitId) {
        QuizAppWallHelper quizAppWallHelper = new QuizAppWallHelper(context);
        quizAppWallHelper.openAppWall(adUnitId);
    }

    @Override
    public void showMobVistaAd(ArrayList<String> mobVistaAdId) {
        mRewardedVideoAd.loadMobVistaRewardAd(context, "quizrewardMobvistaSection", listener, mobVistaAdId);

    }
    @Override
    public void rewardData(RewardItem rewardItem) {

    }

    @Override
    public void rewardinMobiData(Object reward) {

    }

    @Override
    public void rewardunityData(String placementId) {
        // A Unity reward callback credits coins, and so does adUnityClosed below.
        quizDashboardWatchVideoApi.addCoinToUserWallet();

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
        Logger.e(TAG, "reward video");
        quizDashboardWatchVideoApi.addCoinToUserWallet();
    }

    @Override
    public void adUnityClosed() {
        Logger.e(TAG, "reward video adUnityClosed");
        quizDashboardWatchVideoApi.addCoinToUserWallet();
    }

    @Override
    public void adVungleComplete() {
        Logger.e(TAG, "reward video adVungleComplete");
        quizDashboardWatchVideoApi.addCoinToUserWallet();
    }

    @Override
    public void ironSourceComplete() {

    }

    @Override
    public void adMobVistaCompleted() {
        Logger.e(TAG, "reward video");
        quizDashboardWatchVideoApi.addCoinToUserWallet();

    }

    @Override
    public void adTellalinCompleted() {

    }
}
