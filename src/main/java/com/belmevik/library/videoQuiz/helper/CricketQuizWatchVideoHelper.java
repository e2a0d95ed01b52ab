package com.belmevik.library.videoQuiz.helper;

import android.content.Context;

import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;
import com.belmevik.library.ad.listener.AdmobRewardListener;
import com.belmevik.library.videoQuiz.CricketQuizInfoActivity;
import com.belmevik.library.videoQuiz.model.CricketQuiz;
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.rewardedVideo.RewardedVideoController;
import com.belmevik.library.rewardedVideo.RewardedVideoGameJoinController;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Rewarded video glue for the cricket quiz info screen. The context passed in must be a
 * CricketQuizInfoActivity, because the constructor casts it and any other type throws
 * ClassCastException there.
 */
public class CricketQuizWatchVideoHelper implements RewardedVideoController.RewardeVideosListener, AdmobRewardListener {

    private final Context context;
    private RewardedVideoController mRewardedVideoAd;
    private final CricketQuizInfoActivity hourlyQuizInfoActivity;
    private WeakReference<RewardedVideoController.RewardeVideosListener> listener;
    private final CricketQuiz cricketQuiz;
    private final String TAG = CricketQuizWatchVideoHelper.class.getSimpleName();

    public CricketQuizWatchVideoHelper(Context context, CricketQuiz cricketQuiz) {
        this.context = context;
        this.hourlyQuizInfoActivity = (CricketQuizInfoActivity) context;
        this.cricketQuiz = cricketQuiz;
    }

    /**
     * This must run before showAd or any load method. Until then mRewardedVideoAd is null and
     * those calls throw NullPointerException. The listener kept here is whatever the controller
     * returns when this helper registers, and every load call passes it on.
     */
    public void initAd() {
        mRewardedVideoAd = new RewardedVideoController(context, hourlyQuizInfoActivity);
        listener = mRewardedVideoAd.listener(this);
        mRewardedVideoAd.initializer(context, hourlyQuizInfoActivity);
    }


    @Override
    public void adFanCompleted() {
        // The watched flag is keyed per quiz, as the constant followed by the quiz id, so watching
        // for one quiz never marks another. Fan, Tellalin and Mobvista set it on completion, while
        // AdMob sets it in adMobClosed.
        SharedPrefController.getSharedPreferencesController(context).setBoolean(Constants.Cricket_WATCH_REWARD_Video_DONE + cricketQuiz.getId(), true);
        ((CricketQuizInfoActivity) context).dismissProgressDialog();
    }

    @Override
    public void adVungleComplete() {

    }

    @Override
    public void adMobTutorialClose() {

    }

    @Override
    public void adMobClosed() {
        SharedPrefController.getSharedPreferencesController(context).setBoolean(Constants.Cricket_WATCH_REWARD_Video_DONE + cricketQuiz.getId(), true);
        ((CricketQuizInfoActivity) context).dismissProgressDialog();
    }

    @Override
    public void adFanClosed() {

    }

    @Override
    public void adinMobiClosed() {

    }

    @Override
    public void adUnityClosed() {

    }

    @Override
    public void adTellalinCompleted() {
        SharedPrefController.getSharedPreferencesController(context).setBoolean(Constants.Cricket_WATCH_REWARD_Video_DONE + cricketQuiz.getId(), true);
        ((CricketQuizInfoActivity) context).dismissProgressDialog();
    }

    @Override
    public void adMobVistaCompleted() {
        SharedPrefController.getSharedPreferencesController(context).setBoolean(Constants.Cricket_WATCH_REWARD_Video_DONE + cricketQuiz.getId(), true);
        ((CricketQuizInfoActivity) context).dismissProgressDialog();
    }

    @Override
    public void onAdCloseClick(WeakReference<RewardedVideoController.RewardeVideosListener> listener) {

    }

    @Override
    public void onGameJoinAdEnd(WeakReference<RewardedVideoGameJoinController.RewardeVideosListener> rewardedListener) {
        Logger.d(TAG, "AdMob onGameJoinAdEnd");
    }

    @Override
    public void onAdCloseClick() {
        Logger.d(TAG, "AdMob onAdCloseClick");
    }

    @Override
    public void onAdLoadError() {
        Logger.d(TAG, "AdMob onAdLoadError");
    }

    @Override
    public void onAdEnd(WeakReference<RewardedVideoController.RewardeVideosListener> listener) {
        Logger.d(TAG, "AdMob onAdEnd");
    }

    @Override
    public void onAdLoaded() {
        Logger.d(TAG, " AdMob onAdLoaded");
    }

    public void showAd() {
        FirebaseConfiguarationHelper configuarationHelper = new FirebaseConfiguarationHelper(context);
        // Remote config picks the path. With mediation on, InstallRewardAd loads the ad directly;
        // otherwise the placement name goes to initAdPreference.
        if (configuarationHelper.isShowAdMediation()) {
            mRewardedVideoAd.InstallRewardAd("rewardMobvistaHourlySection", context, "YOUR_ADMOB_REWARDED_AD_UNIT_ID", listener, false);
        } else {
            mRewardedVideoAd.initAdPreference("hourlyQuizSectionWatchVideo", null);
        }

    }

    public void loadAdMobRewardedAd(String adUnitId) {
        mRewardedVideoAd.InstallRewardAd("Watch_Video_Cricket_Quiz", context, adUnitId, listener, false);
    }

    public void loadFanRewardeAd(ArrayList<String> list) {
        mRewardedVideoAd.loadFanRewardAd(context, "Watch_Video_Cricket_Quiz", listener, list);
    }

    public void loadMobvistaAd(ArrayList<String> list) {
        mRewardedVideoAd.loadMobVistaRewardAd(context, "Watch_Video_Cricket_Quiz", listener, list);
    }

    /**
     * Unlike the other loaders, Tellalin is given the placement name HourlyQuizInfoRewardVideo.
     */
    public void loadTellalinAd(ArrayList<String> list) {
        mRewardedVideoAd.loadTellalinRewardAd(context, "HourlyQuizInfoRewardVideo", listener, list);
    }

    @Override
    public void rewardunityData(String s) {

    }

    @Override
    public void rewardinMobiData(Object o) {

    }

    @Override
    public void rewardData(RewardItem rewardItem) {

    }

    /**
     * Backfill requests are only logged; no further ad is loaded from here.
     */
    @Override
    public void loadBackFill(String placement, ArrayList<String> adPlacements) {
        Logger.d(TAG, "AdMob loadBackFill");
    }
}
