/*
 * Callbacks for a rewarded-video flow whose end callbacks take weak references to
 * RewardedVideoController and RewardedVideoGameJoinController listeners, while a close click
 * carries none.
 */
package com.belmevik.library.ad.listener;

import com.belmevik.library.rewardedVideo.RewardedVideoController;
import com.belmevik.library.rewardedVideo.RewardedVideoGameJoinController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public interface TellalinRewardedVideoListener {
    void onAdLoaded();

    void onAdEnd(WeakReference<RewardedVideoController.RewardeVideosListener> rewardeVideosListener);

    void onAdCloseClick();

    void loadBackFill(String rewardType, ArrayList<String> adList);

    void onAdLoadError();

    /**
     * The game-join end callback, named onAdEndJoinController here where the other interfaces use
     * onGameJoinAdEnd.
     */
    void onAdEndJoinController(WeakReference<RewardedVideoGameJoinController.RewardeVideosListener> rewardeVideosListener);
}
