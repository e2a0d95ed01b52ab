/*
 * Drives rewarded-video ads on the hourly quiz info screen and records when the user has finished
 * watching one for a given quiz. initAd must run first: it builds the RewardedVideoController,
 * registers this object as its listener and initialises it, and every load method and showAd then
 * use that controller and listener. Completion callbacks for AdMob, FAN, MobVista and Tellalin
 * write a per-quiz flag to shared preferences and close the activity's progress dialog. The other
 * callbacks only log or do nothing. showAd uses a Firebase remote setting to choose between an
 * AdMob mediation request and the controller's preference-based flow.
 */
package com.belmevik.library.hourlyQuizGame.helper;

import android.content.Context;

import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;
import com.belmevik.library.ad.listener.AdmobRewardListener;
import com.belmevik.library.hourlyQuizGame.HourlyQuizInfoActivity;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuiz;
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.rewardedVideo.RewardedVideoController;
import com.belmevik.library.rewardedVideo.RewardedVideoGameJoinController;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class HourlyQuizWatchVideoHelper implements RewardedVideoController.RewardeVideosListener, AdmobRewardListener {
    private final String TAG = HourlyQuizWatchVideoHelper.class.getSimpleName();
    private final HourlyQuizInfoActivity hourlyQuizInfoActivity;
    private final HourlyQuiz hourlyQuiz;
    private final Context context;
    private RewardedVideoController mRewardedVideoAd;
    /**
     * Handle returned by the controller in initAd; it is null until then and is passed to every
     * load call.
     */
    private WeakReference<RewardedVideoController.RewardeVideosListener> listener;

    public HourlyQuizWatchVideoHelper(Context context, HourlyQuiz hourlyQuiz) {
        this.context = context;
        // The context is cast once here, so construction throws ClassCastException unless the
        // context is a HourlyQuizInfoActivity.
        this.hourlyQuizInfoActivity = (HourlyQuizInfoActivity) context;
        this.hourlyQuiz = hourlyQuiz;
    }

    /**
     * Must run before any load method or showAd, since they all dereference mRewardedVideoAd and
     * would otherwise throw NullPointerException.
     */
    public void initAd() {
        mRewardedVideoAd = new RewardedVideoController(context, hourlyQuizInfoActivity);

        // Registration happens before initializer, and the reference returned here is the one
        // handed to each later load call.
        listener = mRewardedVideoAd.listener(this);

        mRewardedVideoAd.initializer(context, hourlyQuizInfoActivity);
    }

    /**
     * The two FAN loads differ only in the placement name given to the controller: a primary one
     * and a backfill one.
     */
    public void loadFanRewardeAd(ArrayList<String> keyWordList) {
        mRewardedVideoAd.loadFanRewardAd(context, "Watch_Video_Hourly_Quiz", listener, keyWordList);
    }

    public void loadFanRewardeAdNOT(ArrayList<String> keyWordList) {
        mRewardedVideoAd.loadFanRewardAd(context, "Watch_Video_Hourly_Quiz_Backfill", listener, keyWordList);
    }

    public void loadTellalinAd(ArrayList<String> keyWordList) {
        mRewardedVideoAd.loadTellalinRewardAd(context, "HourlyQuizInfoRewardVideo", listener, keyWordList);
    }

    public void loadMobvistaAd(ArrayList<String> keyWordList) {
        mRewardedVideoAd.loadMobVistaRewardAd(context, "rewardMobvistaHourlySection", listener, keyWordList);
    }

    /**
     * Uses the same placement name as loadMobvistaAd but goes through the controller's AdMob
     * install path, with the caller's application id.
     */
    public void loadAdMobRewardedAd(String applicationId) {
        mRewardedVideoAd.InstallRewardAd("rewardMobvistaHourlySection", context, applicationId,listener,false );
    }

    /**
     * Load errors, ad end and close events are only logged here. Nothing is retried, and the
     * progress dialog is not dismissed.
     */
    @Override
    public void onAdLoadError() {
        Logger.d(TAG, "AdMob onAdLoadError");
    }

    @Override
    public void onAdEnd(WeakReference<RewardedVideoController.RewardeVideosListener> listener) {
        Logger.d(TAG, "AdMob onAdEnd");
    }

    @Override
    public void onAdCloseClick(WeakReference<RewardedVideoController.RewardeVideosListener> listener) {

    }

    @Override
    public void onAdCloseClick() {
        Logger.d(TAG, "AdMob onAdCloseClick");
    }

    @Override
    public void onGameJoinAdEnd(WeakReference<RewardedVideoGameJoinController.RewardeVideosListener> weakReference) {
        Logger.d(TAG, "AdMob onGameJoinAdEnd");
    }

    @Override
    public void onAdLoaded() {
        Logger.d(TAG, " AdMob onAdLoaded");
    }
    /**
     * Reward payload callbacks from the various networks are ignored; only the completion
     * callbacks record the reward.
     */
    @Override
    public void rewardData(RewardItem rewardItem) {

    }

    @Override
    public void adVungleComplete() {

    }

    @Override
    public void rewardinMobiData(Object rewardItem) {

    }

    @Override
    public void rewardunityData(String rewardItem) {

    }

    @Override
    public void adinMobiClosed() {

    }

    /**
     * adMobClosed, adFanCompleted, adMobVistaCompleted and adTellalinCompleted all set the same flag
     * and dismiss the activity's progress dialog. The key is Hourly_WATCH_REWARD_Video_DONE
     * followed by the quiz id, so quiz id 42 stores under the constant plus "42". Closing a FAN or
     * Unity ad sets nothing.
     */
    @Override
    public void adMobClosed() {
        SharedPrefController.getSharedPreferencesController(context).setBoolean(Constants.Hourly_WATCH_REWARD_Video_DONE + hourlyQuiz.getId(), true);
        ((HourlyQuizInfoActivity) context).dismissProgressDialog();
    }

    @Override
    public void adFanCompleted() {
        SharedPrefController.getSharedPreferencesController(context).setBoolean(Constants.Hourly_WATCH_REWARD_Video_DONE + hourlyQuiz.getId(), true);
        ((HourlyQuizInfoActivity) context).dismissProgressDialog();
    }

    @Override
    public void adMobVistaCompleted() {
        SharedPrefController.getSharedPreferencesController(context).setBoolean(Constants.Hourly_WATCH_REWARD_Video_DONE + hourlyQuiz.getId(), true);
        ((HourlyQuizInfoActivity) context).dismissProgressDialog();
    }

    @Override
    public void adFanClosed() {

    }

    @Override
    public void adUnityClosed() {

    }

    @Override
    public void adTellalinCompleted() {
        SharedPrefController.getSharedPreferencesController(context).setBoolean(Constants.Hourly_WATCH_REWARD_Video_DONE + hourlyQuiz.getId(), true);
        ((HourlyQuizInfoActivity) context).dismissProgressDialog();
    }

    @Override
    public void adMobTutorialClose() {

    }

    /**
     * Backfill requests from the controller are logged, but no backfill ad is loaded here.
     */
    @Override
    public void loadBackFill(String slotId, ArrayList<String> keyWordList) {
        Logger.d(TAG,"AdMob loadBackFill");
    }

    public void showAd(){
        // A new helper is created and initialised on every call, and its isShowAdMediation flag
        // then picks the path.
        FirebaseConfiguarationHelper firebaseConfiguarationHelper=new FirebaseConfiguarationHelper(context);
        firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
        Logger.e(TAG,"show Ad mediations firebase "+firebaseConfiguarationHelper.isShowAdMediation());

//        AdMob mediation
        if (firebaseConfiguarationHelper.isShowAdMediation()){
            Logger.e(TAG,"show Ad mediations ");
            // Mediation path: an AdMob rewarded ad with a fixed unit id and its own placement
            // name, separate from the one loadAdMobRewardedAd uses.
            mRewardedVideoAd.InstallRewardAd("rewardMobvistaHourlySectionOB", context, "ca-app-pub-0000000000000000/0000000000",listener,false );
        }else {
            // Otherwise the controller picks the network from its stored preference for this
            // section, with null as the second argument.
            mRewardedVideoAd.initAdPreference("hourlyQuizSectionWatchVideo", null);
        }

    }


}
