// Stand-in for the Tellalin ad SDK's adnetworks.AdNetwork (the SDK core is not in the tree): one ad network of the mediation list.
package com.tellalin.sdk.adnetworks;

import android.content.Context;

import com.tellalin.TellalinAds;
import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.banners.BannerUnit;
import com.tellalin.sdk.listeners.Callbacks;
import com.tellalin.sdk.models.adcampaign.AdCampaign;

public interface AdNetwork {

    void initNetwork(Context context, AdNetworkInfo network);

    AdNetworkInfo getAdNetworkInfo();

    boolean isInitialised();

    boolean isTellalinNetwork();

    boolean supportsAdConfig(AdConfig adConfig);

    void cacheAd(AdConfig adConfig, Callbacks.WithSuccessAndFailure<Double, String> callback);

    boolean isAdCached(AdConfig adConfig);

    double getAdVC(AdConfig adConfig);

    boolean verifyCampaignForAdConfig(AdConfig adConfig, boolean showingAd);

    void showAd(AdConfig adConfig, Callbacks.WithOnlyFailure<String> callback);

    void showAdInContainer(AdConfig adConfig, Callbacks.WithSuccessAndFailure<AdCampaign, String> callback);

    void adClosed(AdConfig adConfig);

    void onBackPressed();

    void notifyCachingTimeout(AdConfig config);

    void notifyDataConsentChanged(TellalinAds.ConsentInfo consentInfo);

    void loadBannerAd(AdConfig config, BannerUnit bannerUnit, Callbacks.WithSuccessAndFailure<AdCampaign, String> adListener);

    void destroyBannerAd(AdConfig adConfig);
}
