// Stand-in for the Vungle 6.x SDK (com.vungle.warren), which no registry serves: an ad loads at once and plays
// to completion (callbacks posted on the main looper), so the app's reward code runs.
package com.vungle.warren;

public interface InitCallback {

    void onSuccess();

    void onError(Throwable throwable);

    void onAutoCacheAdAvailable(String placementId);
}
