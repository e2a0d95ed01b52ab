/*
 * Calls each network controller makes into AdCallBackHelper, passing back the model so the helper
 * knows the screen and the remaining list.
 */
package com.belmevik.library.ad.interstitialhelper;

public interface AdInterstitialListener {
    void onAdLoad(AdInterstitialHelperModel adInterstitialHelperModel);
    void onAdEnd(AdInterstitialHelperModel adInterstitialHelperModel);

    void onAdFailure(AdInterstitialHelperModel adInterstitialHelperModel);
}
