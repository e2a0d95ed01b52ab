package com.belmevik.library.rewardedinterstitial;

/**
 * Results of a rewarded interstitial shown for a quiz or contest entry (entry type -3).
 */
public interface RewardedInterstitialListener {

    /**
     * The ad is on screen.
     */
    void onAdShow();

    /**
     * True once the user has earned the reward; false when the ad closed without it.
     */
    void onAdsLoad(Boolean isUserEarnedReward);

    /**
     * RewardedInterstitialHelper.ERROR_LOAD (404) when no ad loaded, ERROR_SHOW (405) when the
     * loaded ad could not be shown.
     */
    void onAdsFail(Integer errorCode);
}
