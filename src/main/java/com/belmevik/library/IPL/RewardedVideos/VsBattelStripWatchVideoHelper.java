/*
 * Runs the dashboard strip where watching a rewarded video earns coins. It checks a cooldown kept
 * in preferences, uses a Firebase flag to choose between an AdMob rewarded ad and the controller's
 * own flow, and credits coins when an ad network reports a finished or closed video. The Context
 * must be a BelmevikDashboard activity, and initAdPreference has to run before any show method,
 * because it creates the controller and the weak listener those calls use. Crediting goes through
 * VsBattleWatchVideoApi, whose coinAddedToUser calls showRewardToast back on this object.
 */
package com.belmevik.library.IPL.RewardedVideos;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.dialog.DialogRewardVideoDelay;
import com.belmevik.library.helper.quizdashboardvideo.QuizAppWallHelper;
import com.belmevik.library.helper.quizdashboardvideo.QuizDashboardVideoContract;
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.model.master.Quiz;
import com.belmevik.library.rewardedVideo.RewardedVideoController;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Helper class to identify and show reward video conditions.
 * implements VsBattelVideo, RewardeVideosListener , show video .
 */

public class VsBattelStripWatchVideoHelper implements VsBattelVideoContract.VsBattelVideo,
        RewardedVideoController.RewardeVideosListener, QuizDashboardVideoContract.QuizDashboardVideo {

    private final String TAG = VsBattelStripWatchVideoHelper.class.getSimpleName();
    private final Context context;
    private final BelmevikDashboard belmevikDashboard;
    private final AppPreferenceManager appPreferenceManager;
    /**
     * Weak handle to this helper, returned by the controller and passed to every ad load.
     */
    private WeakReference<RewardedVideoController.RewardeVideosListener> listener;
    private RewardedVideoController mRewardedVideoAd;
    /**
     * Keeps the AdMob ad returned by showAdMobAd.
     */
    private RewardedAd rewardedVideoAd;
    VsBattleWatchVideoApi quizDashboardWatchVideoApi;

    public VsBattelStripWatchVideoHelper(Context context) {
        this.context = context;
        // The cast throws ClassCastException unless the Context is a BelmevikDashboard.
        belmevikDashboard = (BelmevikDashboard) context;
        appPreferenceManager = AppPreferenceManager.getManager();
        quizDashboardWatchVideoApi = new VsBattleWatchVideoApi(context);
        // Registers this helper so the API object can show the reward toast after a credit.
        quizDashboardWatchVideoApi.setQuizDashboard(this);

    }

    @Override
    public long getLastWatchVideoTime() {
        // The default of 0 applies when nothing is stored, and checkRewardVideoConditions reads it
        // as no recorded video.
        return appPreferenceManager.getLong("lastVideoWatimeDashQuiz", 0L);
    }

    @Override
    public MasterDataHolder getMasterDataHolder() {
        return AndroidUtils.getMasterData(context);
    }

    @Override
    public long getVideoDifferenceTimeInMills() {
        long differenceTime = 0;
        MasterDataHolder masterDataHolder = getMasterDataHolder();
        if (masterDataHolder != null) {
            Quiz quiz = masterDataHolder.getQuiz();
            if (quiz != null) {
                Integer videoTimeDiff = quiz.getVideoTimeDiff();
                if (videoTimeDiff != null) {
                    // Master data gives the gap in seconds, so 300 becomes 300000 ms. If any level
                    // is missing the result stays 0, and the cooldown check then passes for any
                    // positive elapsed time.
                    differenceTime = videoTimeDiff * 1000;
                }
            }
        }
        return differenceTime;
    }



    @Override
    public void initAdPreference() {
        try {
            // Exceptions are only printed, so mRewardedVideoAd and listener can stay null if this
            // block throws.
            mRewardedVideoAd = new RewardedVideoController(context, belmevikDashboard);
            listener = mRewardedVideoAd.listener(this);
            if (mRewardedVideoAd != null)
                mRewardedVideoAd.initializer(context, belmevikDashboard);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWatchVideoClick() {
        // Logs the click first, then runs the cooldown check, which either plays an ad or shows
        // the wait dialog.
        sendFirebaseEvent();
        checkRewardVideoConditions();
    }

    @Override
    public void rewardData(RewardItem rewardVideo) {
    }

    @Override
    public void saveWatchVideoTime() {
    }

    @Override
    public void sendFirebaseEvent() {
    }

    @Override
    public void rewardunityData(String reward) {
        // The Unity reward callback credits the wallet directly and does not read the reward
        // string.
        quizDashboardWatchVideoApi.addCoinToUserWallet();
    }

    @Override
    public void showRewardVideo() {

        // A new configuration helper is created and initialised on every call before the flag is
        // read.
        FirebaseConfiguarationHelper mFirebaseCondig = new FirebaseConfiguarationHelper(context);
        mFirebaseCondig.initFirebaseConfigurationSetting();
        Logger.e(TAG,"show Ad mediations firebase "+mFirebaseCondig.isShowAdMediation());
        if (mFirebaseCondig.isShowAdMediation()) {
            Logger.e(TAG,"show Ad mediations ");

            // With mediation on, an AdMob rewarded ad is loaded with the weak listener. The last
            // argument is false here but true in showAdMobAd.
            mRewardedVideoAd.InstallRewardAd("rewardedVideoipl",context, "ca-app-pub-0000000000000000/0000000000", listener,false);
        } else {

           // With mediation off, the controller runs its own flow for these section keys.
           mRewardedVideoAd.initAdPreference("iplEarnCoinSection", "ipl_Dashboard_section");
        }
    }

    @Override
    public void checkRewardVideoConditions() {
        final long lastWatchVideoTime = getLastWatchVideoTime();
        final long currentTimeMillis = System.currentTimeMillis();
        final long videoDifferenceTimeInMills = currentTimeMillis - lastWatchVideoTime;
        // A stored time of 0 means no video was recorded, so the ad plays at once.
        if (lastWatchVideoTime == 0) {
            showRewardVideo();
        } else if (videoDifferenceTimeInMills > getVideoDifferenceTimeInMills()) {
            showRewardVideo();
        } else {
            // The delay is the remaining wait. For example, last 1,000,000, gap 300,000 and now
            // 1,100,000 give an elapsed time of 100,000, so the delay is 1,000,000 + 300,000 -
            // 1,100,000 = 200,000 ms.
            final Long delayTime = lastWatchVideoTime + getVideoDifferenceTimeInMills() - currentTimeMillis;
            Dialog dialogDelay = new DialogRewardVideoDelay(context, delayTime);
            // Shows the dialog only while the activity is not finishing.
            if (context != null && !((Activity) context).isFinishing()) {
                dialogDelay.show();
            }
        }

    }

    @Override
    public void showRewardToast() {
        // Called back from VsBattleWatchVideoApi.coinAddedToUser once a credit is reported.
        Toast.makeText(context, context.getResources().getString(R.string.sdk_added_coin), Toast.LENGTH_LONG).show();
    }

    @Override
    public void openAppWall(String pkgname) {
        new QuizAppWallHelper(context).openAppWall(pkgname);
    }

    @Override
    public void adMobClosed() {
        Logger.e(TAG, "rewardVideo_Admob");
        // For AdMob, coins are credited when the ad closes, not in rewardData.
        quizDashboardWatchVideoApi.addCoinToUserWallet();
    }

    @Override
    public void adMobTutorialClose() {

    }

    @Override
    public void adUnityClosed() {
        Logger.e(TAG, "reward video adUnityClosed");
        // Unity, Fan, MobVista and Vungle completions each credit the same fixed amount through
        // the API object.
        quizDashboardWatchVideoApi.addCoinToUserWallet();
    }

    @Override
    public void adFanClosed() {

    }

    @Override
    public void adFanCompleted() {
        Logger.e(TAG, "reward video");
        // Fan credits on completion, while adFanClosed does nothing.
        quizDashboardWatchVideoApi.addCoinToUserWallet();
    }

    @Override
    public void adMobVistaCompleted() {
        Logger.e(TAG, "reward video");
        quizDashboardWatchVideoApi.addCoinToUserWallet();
    }

    @Override
    public void adinMobiClosed() {
        Logger.d("","");
    }

    @Override
    public void showUnityReward(ArrayList<String> sdkOrder) {

        // The Unity load uses a fixed placement key and forwards the SDK order to the controller.
        mRewardedVideoAd.InstallRewardUnityAd(context, "Q2_livequizdashboard_ticker", listener, true, true, sdkOrder);

    }

    @Override
    public void rewardinMobiData(Object reward) {

    }

    @Override
    public void showAdMobAd(ArrayList<String> sdkOrder) {
        // The controller supplies the ad unit ID for IPL_Watch_Video_Strip_OB, and the returned ad
        // is kept in rewardedVideoAd.
        rewardedVideoAd = mRewardedVideoAd.InstallRewardAd("dashboardipl", context, mRewardedVideoAd.getAdID(RewardedVideoController.ADScreen.IPL_Watch_Video_Strip_OB, context), listener, true);
    }

    @Override
    public void showDialogDelay() {

    }

    @Override
    public void showFanReward(ArrayList<String> sdkOrder) {
        // The Fan load also forwards the SDK order.
        mRewardedVideoAd.loadFanRewardAd(context, "dashboardCricketQuiz", listener,sdkOrder);
    }

    @Override
    public void showMobVistaAd(ArrayList<String> sdkOrder) {

    }

    @Override
    public void adTellalinCompleted() {

    }

    @Override
    public void adVungleComplete() {
        Logger.e(TAG, "reward video adVungleComplete");
        // Vungle completion credits the wallet in the same way.
        quizDashboardWatchVideoApi.addCoinToUserWallet();

    }

    @Override
    public void showVungleReward(ArrayList<String> sdkOrder) {

    }


}
