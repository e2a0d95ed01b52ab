/*
 * Loads rewarded video ads for the exam prep screens through RewardedVideoController. It reduces
 * the many network-specific ad callbacks to two outcomes for WatchVideoExamListener: rewarded or
 * cancelled. loadAd takes an ordered list of network names, uses the first one and passes the rest
 * along with the load call. A played-game counter also lives in app preferences, and callers read,
 * increment and reset it. If intializeAds was not called, the controller is created on the first
 * loadAd.
 */
package com.belmevik.library.ExamPrep.watchvideo;

import android.app.Activity;
import android.content.Context;

import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;
import com.belmevik.library.ad.listener.AdmobRewardListener;
import com.belmevik.library.rewardedVideo.RewardedVideoController;
import com.belmevik.library.rewardedVideo.RewardedVideoGameJoinController;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ExamPrepWatchVideoHelper implements RewardedVideoController.RewardeVideosListener, AdmobRewardListener {

    /**
     * Preference key for the counter; the three counter methods read and write only this key.
     */
    private static final String PLAYED_GAME_COUNT = "EXAM_PREP_PLAYED_GAME_COUNT";
    private final String TAG = ExamPrepWatchVideoHelper.class.getSimpleName();
    private final Context context;
    private final Activity activity;
    private final WatchVideoExamListener watchVideoExamListener;
    /**
     * Null until intializeAds runs; loadAd calls intializeAds first when the controller is still
     * null.
     */
    private RewardedVideoController mRewardedVideoAd;
    /**
     * Handle returned by listener(this); it is passed into every load call below.
     */
    private WeakReference<RewardedVideoController.RewardeVideosListener> listener;

    /**
     * Each constant carries the string that loadAd passes to the controller as type.adType.
     */
    public enum ExampPrepAdType {
        Questions("Exam_Prep_Questions_Watch_Video"),
        Over("Exam_Prep_Over_Watch_Video");

        public final String adType;

        ExampPrepAdType(String adType) {
            this.adType = adType;
        }
    }

    public ExamPrepWatchVideoHelper(Context context, Activity activity, WatchVideoExamListener watchVideoExamListener) {
        this.context = context;
        this.activity = activity;
        this.watchVideoExamListener = watchVideoExamListener;
    }

    /**
     * Creates the controller, stores the handle from listener(this), then calls initializer, so
     * the handle exists before any load uses it.
     */
    public void intializeAds() {
        mRewardedVideoAd = new RewardedVideoController(context, activity);
        listener = mRewardedVideoAd.listener(this);
        mRewardedVideoAd.initializer(context, activity);
    }

    /**
     * Returns 0 when nothing has been stored yet.
     */
    public int lastPlayedGameCount() {
        return AppPreferenceManager.getManager().getInt(PLAYED_GAME_COUNT, 0);
    }

    /**
     * Increments the stored value: a stored 2 becomes 3, and with nothing stored the first call
     * writes 1.
     */
    public void savePlayedGameCount() {
        AppPreferenceManager.getManager().putInt(PLAYED_GAME_COUNT, lastPlayedGameCount() + 1);
    }

    /**
     * Resets to 1, not 0, which equals what savePlayedGameCount writes on its first-ever call.
     */
    public void resetPlayedGameCount() {
        AppPreferenceManager.getManager().putInt(PLAYED_GAME_COUNT, 1);
    }

    /**
     * The caller's list is modified: each call removes and uses its first name, so the next call
     * sees the shortened list.
     */
    public void loadAd(ArrayList<String> adPreference, ExampPrepAdType type) {
        if (mRewardedVideoAd == null) {
            intializeAds();
        }
        // With no names given or left, the controller gets the ad type and a null list through
        // initAdPreference instead of a load call.
        if (adPreference == null || adPreference.isEmpty()) {
            mRewardedVideoAd.initAdPreference(type.adType, null);
            return;
        }
        // Example: ["X", "Y"] uses X here and passes ["Y"] on to the controller.
        String adName = adPreference.remove(0);
        Logger.d(TAG, "loadAd " + adName + " for " + type.adType);
        switch (adName) {
            case "Fan":
                mRewardedVideoAd.loadFanRewardAd(context, type.adType, listener, adPreference);
                break;
            case "Mobvista":
                mRewardedVideoAd.loadMobVistaRewardAd(context, type.adType, listener, adPreference);
                break;
            case "Tellalin":
                mRewardedVideoAd.loadTellalinRewardAd(context, type.adType, listener, adPreference);
                break;
            // Any name the cases above do not match takes this path, with an ad id looked up for
            // the exam prep watch-video screen.
            default:
                mRewardedVideoAd.InstallRewardAd(adPreference, type.adType, context, mRewardedVideoAd.getAdID(RewardedVideoController.ADScreen.ExamPrep_Watch_Video, context), listener, false);
                break;
        }
    }

    /**
     * Both outcome helpers do nothing when no WatchVideoExamListener was given.
     */
    private void onRewarded() {
        if (watchVideoExamListener != null) {
            watchVideoExamListener.onVideoRewarded();
        }
    }

    private void onCancelled() {
        if (watchVideoExamListener != null) {
            watchVideoExamListener.onCancelRewardedVideo();
        }
    }

    /**
     * A load failure is reported as a cancellation, so the caller sees the same outcome as when
     * the user closes the ad.
     */
    @Override
    public void onAdLoadError() {
        Logger.d(TAG, "onAdLoadError");
        onCancelled();
    }

    /**
     * Only logged here; rewards and cancellations come from the network-specific callbacks further
     * down.
     */
    @Override
    public void onAdEnd(WeakReference<RewardedVideoController.RewardeVideosListener> listener) {
        Logger.d(TAG, "onAdEnd");
    }

    @Override
    public void onAdCloseClick() {
        Logger.d(TAG, "onAdCloseClick");
    }

    @Override
    public void onGameJoinAdEnd(WeakReference<RewardedVideoGameJoinController.RewardeVideosListener> weakReference) {
        Logger.d(TAG, "onGameJoinAdEnd");
    }

    @Override
    public void onAdLoaded() {
        Logger.d(TAG, "onAdLoaded");
    }

    @Override
    public void loadBackFill(String slotId, ArrayList<String> keyWordList) {
        Logger.d(TAG, "loadBackFill");
    }

    /**
     * The three reward-payload callbacks are ignored; the reward signal comes from the completed
     * and closed callbacks instead.
     */
    @Override
    public void rewardData(RewardItem rewardItem) {
    }

    @Override
    public void rewardinMobiData(Object rewardItem) {
    }

    @Override
    public void rewardunityData(String rewardItem) {
    }

    /**
     * Completed callbacks map to a reward and closed callbacks to a cancellation, except
     * adMobClosed, which grants the reward.
     */
    @Override
    public void adVungleComplete() {
        onRewarded();
    }

    @Override
    public void adinMobiClosed() {
        onCancelled();
    }

    @Override
    public void adMobClosed() {
        onRewarded();
    }

    @Override
    public void adFanCompleted() {
        onRewarded();
    }

    @Override
    public void adMobVistaCompleted() {
        onRewarded();
    }

    @Override
    public void adFanClosed() {
        onCancelled();
    }

    @Override
    public void adUnityClosed() {
        onCancelled();
    }

    @Override
    public void adTellalinCompleted() {
        onRewarded();
    }

    @Override
    public void adMobTutorialClose() {
    }
}
