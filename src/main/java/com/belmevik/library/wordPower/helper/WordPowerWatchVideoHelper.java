/*
 * Shows a rewarded video and, when certain ad callbacks report completion or close, resets the
 * word-power play count in TemporaryCache and shows a toast. The context passed to the constructor
 * must be an Activity, because initAd casts it. initAd must run before onWatchVideoClick, which
 * uses the controller that initAd creates. The remaining callbacks only log or do nothing.
 */
package com.belmevik.library.wordPower.helper;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;
import com.belmevik.library.ad.listener.AdmobRewardListener;
import com.belmevik.library.rewardedVideo.RewardedVideoController;
import com.belmevik.library.rewardedVideo.RewardedVideoGameJoinController;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.TemporaryCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class WordPowerWatchVideoHelper implements RewardedVideoController.RewardeVideosListener, AdmobRewardListener {
    private final String TAG = WordPowerWatchVideoHelper.class.getSimpleName();
    private final Context context;
    private RewardedVideoController mRewardedVideoAd;
    private WeakReference<RewardedVideoController.RewardeVideosListener> listener;

    public WordPowerWatchVideoHelper(Context context) {
        this.context = context;
    }

    public void initAd() {
        // The cast throws ClassCastException if the context is not an Activity.
        mRewardedVideoAd = new RewardedVideoController(context, (Activity) context);
        // Passes this helper to the controller and keeps the weak reference it returns in the
        // listener field.
        listener = mRewardedVideoAd.listener(this);
        mRewardedVideoAd.initializer(context, (Activity) context);
    }

    public void onWatchVideoClick(String adType, String section) {
        // mRewardedVideoAd is null until initAd runs, so calling this earlier throws
        // NullPointerException.
        mRewardedVideoAd.initAdPreference(adType, section);
    }

    /**
     * Resetting the count to 0 makes QuestionHelper pick the first word set next time, because it
     * indexes sets by play count modulo the number of sets.
     */
    private void unlockNextSet() {
        TemporaryCache.getInstance().setUserWordPowerPlayCount(0);
        Toast.makeText(context, "Next word set unlocked", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAdLoadError() {
        Logger.d(TAG, "onAdLoadError");
    }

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
     * Only callbacks that call unlockNextSet grant the unlock. The reward-data methods and the
     * other close callbacks leave the play count untouched.
     */
    @Override
    public void adVungleComplete() {
        unlockNextSet();
    }

    @Override
    public void adinMobiClosed() {
    }

    @Override
    public void adMobClosed() {
        unlockNextSet();
    }

    @Override
    public void adFanCompleted() {
        unlockNextSet();
    }

    @Override
    public void adMobVistaCompleted() {
        unlockNextSet();
    }

    @Override
    public void adFanClosed() {
    }

    @Override
    public void adUnityClosed() {
    }

    @Override
    public void adTellalinCompleted() {
        unlockNextSet();
    }

    @Override
    public void adMobTutorialClose() {
    }
}
