// Stand-in for the Mintegral SDK reward video (com.mintegral.msdk.out), which no registry serves: a video loads
// at once and a shown one completes and reports its reward (callbacks posted on the main looper).
package com.mintegral.msdk.out;

public interface RewardVideoListener {

    void onLoadSuccess(String unitId);

    void onVideoLoadSuccess(String unitId);

    void onVideoLoadFail(String errorMsg);

    void onAdShow();

    void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount);

    void onShowFail(String errorMsg);

    void onVideoAdClicked(String unitId);
}
