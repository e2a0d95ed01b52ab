// Stand-in for the Tellalin ad SDK's adnetworks.DirectAdNetwork (the SDK core is not in the tree): a server-to-server network. Caching
// fetches a VAST document from the network's request URL and parses it with CampaignParser.
package com.tellalin.sdk.adnetworks;

import android.content.Context;

import com.tellalin.TellalinAds;
import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.banners.BannerUnit;
import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.listeners.Callbacks;
import com.tellalin.sdk.models.adcampaign.AdCampaign;
import com.tellalin.sdk.net.RequestMethodType;
import com.tellalin.sdk.parser.CampaignParser;
import com.tellalin.sdk.utils.HttpUtils;
import com.tellalin.sdk.utils.MacroUtils;
import com.tellalin.sdk.utils.SdkUtils;

import java.util.HashMap;
import java.util.Map;

public class DirectAdNetwork implements AdNetwork {

    private static final String TAG = DirectAdNetwork.class.getSimpleName();

    private Context context;
    private AdNetworkInfo info;
    private boolean initialised;
    private final Map<AdConfig, AdCampaign> campaigns = new HashMap<>();

    @Override
    public void initNetwork(Context context, AdNetworkInfo network) {
        this.context = context.getApplicationContext();
        this.info = network;
        this.initialised = true;
    }

    @Override
    public AdNetworkInfo getAdNetworkInfo() {
        return info;
    }

    @Override
    public boolean isInitialised() {
        return initialised;
    }

    @Override
    public boolean isTellalinNetwork() {
        return info != null && info.isTellalinNetwork();
    }

    @Override
    public boolean supportsAdConfig(AdConfig adConfig) {
        return info != null && SdkUtils.isNotEmpty(info.getRequestUrl());
    }

    @Override
    public void cacheAd(final AdConfig adConfig, final Callbacks.WithSuccessAndFailure<Double, String> callback) {
        SdkUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = MacroUtils.replaceConfigTokens(context, info.getRequestUrl(), adConfig);
                    String response = HttpUtils.sendRequest(url, "", RequestMethodType.GET, context);
                    AdCampaign campaign = CampaignParser.parseVastCampaign(response, context, info, adConfig);
                    campaigns.put(adConfig, campaign);
                    callback.onSuccess((double) campaign.getVc());
                } catch (Throwable t) {
                    Logger.printStackTrace(TAG + " caching failed", t);
                    callback.onFailure(String.valueOf(t.getMessage()));
                }
            }
        });
    }

    @Override
    public boolean isAdCached(AdConfig adConfig) {
        return campaigns.containsKey(adConfig);
    }

    @Override
    public double getAdVC(AdConfig adConfig) {
        AdCampaign campaign = campaigns.get(adConfig);
        return campaign == null ? 0 : campaign.getVc();
    }

    @Override
    public boolean verifyCampaignForAdConfig(AdConfig adConfig, boolean showingAd) {
        return campaigns.get(adConfig) != null;
    }

    @Override
    public void showAd(AdConfig adConfig, Callbacks.WithOnlyFailure<String> callback) {
        if (campaigns.remove(adConfig) == null) {
            callback.onFailure("no campaign cached");
            return;
        }
        TellalinAds.VideoAd.notifyDisplayed(adConfig.screenName, adConfig.isRewarded);
        TellalinAds.VideoAd.notifyCompleted(adConfig.screenName, adConfig.isRewarded);
    }

    @Override
    public void showAdInContainer(AdConfig adConfig, Callbacks.WithSuccessAndFailure<AdCampaign, String> callback) {
        AdCampaign campaign = campaigns.get(adConfig);
        if (campaign == null) {
            callback.onFailure("no campaign cached");
        } else {
            callback.onSuccess(campaign);
        }
    }

    @Override
    public void adClosed(AdConfig adConfig) {
        campaigns.remove(adConfig);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void notifyCachingTimeout(AdConfig config) {
        campaigns.remove(config);
    }

    @Override
    public void notifyDataConsentChanged(TellalinAds.ConsentInfo consentInfo) {
    }

    @Override
    public void loadBannerAd(AdConfig config, BannerUnit bannerUnit, Callbacks.WithSuccessAndFailure<AdCampaign, String> adListener) {
        adListener.onFailure("banners are not served by " + TAG);
    }

    @Override
    public void destroyBannerAd(AdConfig adConfig) {
    }

    public boolean isOwnCampaign(String campaignUrl) {
        for (AdCampaign campaign : campaigns.values()) {
            if (campaign != null && campaignUrl != null && campaignUrl.equals(campaign.getCampaignFormUrl())) {
                return true;
            }
        }
        return false;
    }
}
