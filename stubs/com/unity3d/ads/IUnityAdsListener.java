// Stand-in for Unity Ads 3.x (com.unity3d.ads), which no registry serves: the "rewardedVideo" placement is
// ready at once and a shown ad completes (callbacks posted on the main looper), so the app's reward code runs.
package com.unity3d.ads;

public interface IUnityAdsListener {

    void onUnityAdsReady(String placementId);

    void onUnityAdsStart(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState result);

    void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}
