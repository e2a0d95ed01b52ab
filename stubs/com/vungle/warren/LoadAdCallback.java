// Stand-in for the Vungle 6.x SDK (com.vungle.warren), which no registry serves: an ad loads at once and plays
// to completion (callbacks posted on the main looper), so the app's reward code runs.
package com.vungle.warren;

public interface LoadAdCallback {

    void onAdLoad(String placementId);

    void onError(String placementId, Throwable throwable);
}
