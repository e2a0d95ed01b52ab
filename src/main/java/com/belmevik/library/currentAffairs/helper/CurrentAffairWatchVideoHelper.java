/*
 * Runs the rewarded video that unlocks a current affairs item for CurrentAffairInfoActivity and
 * records when it was watched. The context passed in must be that activity, since it is cast to
 * it. initAd must run before showAd or any load method, because they all use the controller it
 * creates. showAd reads the Firebase settings and either installs an AdMob rewarded ad directly or
 * starts the controller's preference flow. When the AdMob ad closes or a Fan, MobVista or Tellalin
 * video completes, the helper sets a per-item flag in shared preferences and closes the activity's
 * progress dialog; the other callbacks only log or do nothing.
 */
package com.belmevik.library.currentAffairs.helper;

import android.content.Context;

import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;
import com.belmevik.library.ad.listener.AdmobRewardListener;
import com.belmevik.library.currentAffairs.CurrentAffairInfoActivity;
import com.belmevik.library.currentAffairs.model.CurrentAffairs;
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.rewardedVideo.RewardedVideoController;
import com.belmevik.library.rewardedVideo.RewardedVideoGameJoinController;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CurrentAffairWatchVideoHelper implements RewardedVideoController.RewardeVideosListener, AdmobRewardListener {
    private final String TAG = CurrentAffairWatchVideoHelper.class.getSimpleName();
    private final CurrentAffairInfoActivity currentAffairInfoActivity;
    private final CurrentAffairs currentAffairs;
    private final Context context;
    private RewardedVideoController mRewardedVideoAd;
    private WeakReference<RewardedVideoController.RewardeVideosListener> listener;

    public CurrentAffairWatchVideoHelper(Context context, CurrentAffairs currentAffairs) {
        this.context = context;
        // A context of any other type throws ClassCastException here.
        this.currentAffairInfoActivity = (CurrentAffairInfoActivity) context;
        this.currentAffairs = currentAffairs;
    }

    public void initAd() {
        // The activity is handed to the controller directly, while this helper is registered
        // through listener(this) below.
        mRewardedVideoAd = new RewardedVideoController(context, currentAffairInfoActivity);

        listener = mRewardedVideoAd.listener(this);

        mRewardedVideoAd.initializer(context, currentAffairInfoActivity);
    }

    /**
     * The two Fan loads differ only in the placement name passed to the controller.
     */
    public void loadFanRewardeAd(ArrayList<String> keyWordList) {
        mRewardedVideoAd.loadFanRewardAd(context, "Current_Affair_Video_Entry", listener, keyWordList);
    }

    public void loadFanRewardeAdNOT(ArrayList<String> keyWordList) {
        mRewardedVideoAd.loadFanRewardAd(context, "Current_Affair_Video_Entry_Backfill", listener, keyWordList);
    }

    public void loadTellalinAd(ArrayList<String> keyWordList) {
        mRewardedVideoAd.loadTellalinRewardAd(context, "CurrentAffairInfoRewardVideo", listener, keyWordList);
    }

    public void loadMobvistaAd(ArrayList<String> keyWordList) {
        mRewardedVideoAd.loadMobVistaRewardAd(context, "rewardMobvistaCurrentAffairSection", listener, keyWordList);
    }

    /**
     * applicationId is passed as the ad unit id argument of InstallRewardAd.
     */
    public void loadAdMobRewardedAd(String applicationId) {
        mRewardedVideoAd.InstallRewardAd("rewardMobvistaCurrentAffairSection", context, applicationId,listener,false );
    }

    @Override
    public void onAdLoadError() {
        Logger.d(TAG, "AdMob onAdLoadError");
    }

    @Override
    public void onAdEnd(WeakReference<RewardedVideoController.RewardeVideosListener> listener) {
        Logger.d(TAG, "AdMob onAdEnd");
    }

    /**
     * This overload is not an override; the no-argument onAdCloseClick below is the one that logs.
     */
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

    @Override
    public void adMobClosed() {
        // The key is the watch-done constant followed by the item id, so each current affairs item
        // has its own flag. For AdMob the flag is set on close, since rewardData is empty.
        SharedPrefController.getSharedPreferencesController(context).setBoolean(Constants.CURRENT_AFFAIR_WATCH_REWARD_Video_DONE + currentAffairs.getId(), true);
        ((CurrentAffairInfoActivity) context).dismissProgressDialog();
    }

    @Override
    public void adFanCompleted() {
        SharedPrefController.getSharedPreferencesController(context).setBoolean(Constants.CURRENT_AFFAIR_WATCH_REWARD_Video_DONE + currentAffairs.getId(), true);
        ((CurrentAffairInfoActivity) context).dismissProgressDialog();
    }

    @Override
    public void adMobVistaCompleted() {
        SharedPrefController.getSharedPreferencesController(context).setBoolean(Constants.CURRENT_AFFAIR_WATCH_REWARD_Video_DONE + currentAffairs.getId(), true);
        ((CurrentAffairInfoActivity) context).dismissProgressDialog();
    }

    @Override
    public void adFanClosed() {

    }

    @Override
    public void adUnityClosed() {

    }

    @Override
    public void adTellalinCompleted() {
        SharedPrefController.getSharedPreferencesController(context).setBoolean(Constants.CURRENT_AFFAIR_WATCH_REWARD_Video_DONE + currentAffairs.getId(), true);
        ((CurrentAffairInfoActivity) context).dismissProgressDialog();
    }

    @Override
    public void adMobTutorialClose() {

    }

    @Override
    public void loadBackFill(String slotId, ArrayList<String> keyWordList) {
        Logger.d(TAG,"AdMob loadBackFill");
    }

    public void showAd(){
        FirebaseConfiguarationHelper firebaseConfiguarationHelper=new FirebaseConfiguarationHelper(context);
        // Settings are initialised right before isShowAdMediation is read.
        firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
        Logger.e(TAG,"show Ad mediations firebase "+firebaseConfiguarationHelper.isShowAdMediation());

        if (firebaseConfiguarationHelper.isShowAdMediation()){
            Logger.e(TAG,"show Ad mediations ");
            // With mediation on, the AdMob ad is requested with the unit id in this call instead
            // of through the applicationId path of loadAdMobRewardedAd.
            mRewardedVideoAd.InstallRewardAd("rewardMobvistaCurrentAffairSectionOB", context, "ca-app-pub-0000000000000000/0000000000",listener,false );
        }else {
            // Otherwise the controller chooses networks through its preference flow under the key
            // "currentAffairSectionWatchVideo".
            mRewardedVideoAd.initAdPreference("currentAffairSectionWatchVideo", null);
        }

    }


}
