// Stand-in for the Tellalin ad SDK's models.adcampaign.AdCreative (the SDK core is not in the tree): a campaign parsed from the SDK's JSON response.
package com.tellalin.sdk.models.adcampaign;

import com.tellalin.sdk.analytics.moat.MoatLevels;
import com.tellalin.sdk.omid.OmidVerification;
import com.tellalin.sdk.models.VideoExtraAction;

import java.util.ArrayList;
import java.util.List;

public class AdCreative extends AdCampaign {


    private String offerTitle = "";
    private String creativeFormat = "";
    private String gratificationInfo = "";
    private int gratificationTime;
    private String interstitialCreative = "";
    private String webViewBaseUrl = "";
    private String viewabilityAction = "";
    private String videoPlacementType = "";
    private String skip = "";
    private String videoClickThrough = "";
    private int bannerRefreshRate;
    private boolean coppaEnabled;
    private boolean omidEnabled;
    private MoatLevels moatLevels;
    private ArrayList<OmidVerification> measurementProviders = new ArrayList<>();

    public void setOfferId(String offerId) { this.offerId = offerId; }
    public void setCampaignUrl(String campaignUrl) { this.campaignUrl = campaignUrl; }
    public void setOfferTitle(String offerTitle) { this.offerTitle = offerTitle; }
    public String getOfferTitle() { return offerTitle; }
    public void setVideoDuration(double videoDuration) { this.videoDuration = videoDuration; }
    public void setOverlayUrl(String overlayUrl) { this.overlayUrl = overlayUrl; }
    public void setOverlayDimensionRatio(float ratio) { this.overlayDimensionRatio = ratio; }
    public void set360Video(boolean is360Video) { this.is360Video = is360Video; }
    public void setVideoPlacementType(String videoPlacementType) { this.videoPlacementType = videoPlacementType; }
    public String getVideoPlacementType() { return videoPlacementType; }
    public void setCreativeFormat(String creativeFormat) { this.creativeFormat = creativeFormat; }
    public String getCreativeFormat() { return creativeFormat; }
    public void setGratificationInfo(String gratificationInfo) { this.gratificationInfo = gratificationInfo; this.gratificationMessage = gratificationInfo; }
    public String getGratificationInfo() { return gratificationInfo; }
    public void setGratificationTime(int gratificationTime) { this.gratificationTime = gratificationTime; super.gratificationTime = gratificationTime; }
    public int getGratificationTime() { return gratificationTime; }
    public void setInterstitialCreative(String interstitialCreative) { this.interstitialCreative = interstitialCreative; super.interstitialCreative = interstitialCreative; }
    public String getInterstitialCreative() { return interstitialCreative; }
    public void setVcValue(float vc) { this.vc = vc; }
    public void setVc(String vc) {
        try {
            this.vc = Float.parseFloat(vc);
        } catch (NumberFormatException e) {
            this.vc = 0f;
        }
    }
    public void setWebViewBaseUrl(String webViewBaseUrl) { this.webViewBaseUrl = webViewBaseUrl; this.interstitialBaseUrl = webViewBaseUrl; }
    public String getWebViewBaseUrl() { return webViewBaseUrl; }
    public void setViewabilityAction(String viewabilityAction) { this.viewabilityAction = viewabilityAction; super.viewabilityAction = viewabilityAction; }
    public String getViewabilityAction() { return viewabilityAction; }
    public void setMoatLevels(MoatLevels moatLevels) { this.moatLevels = moatLevels; }
    public MoatLevels getMoatLevels() { return moatLevels; }
    public void setOMIDEnabled(boolean omidEnabled) { this.omidEnabled = omidEnabled; }
    public boolean isOMIDEnabled() { return omidEnabled; }
    public void setMeasurementProviderModelList(ArrayList<OmidVerification> list) { this.measurementProviders = list; this.measurementProviderModelList = list; }
    public ArrayList<OmidVerification> getMeasurementProviderModelList() { return measurementProviders; }
    public void setBannerRefreshRate(int bannerRefreshRate) { this.bannerRefreshRate = bannerRefreshRate; }
    public int getBannerRefreshRate() { return bannerRefreshRate; }
    public void setSkip(String skip) {
        this.skip = skip;
        try {
            setSkip(Integer.parseInt(skip.trim()));
        } catch (RuntimeException e) {
            setSkip(0);
        }
    }
    public String getSkipText() { return skip; }
    public void setVideoClickThrough(String videoClickThrough) { this.videoClickThrough = videoClickThrough; this.videoClickUrl = videoClickThrough; }
    public String getVideoClickThrough() { return videoClickThrough; }
    public void setHapticFeedback(String hapticFeedback) { this.hapticFeedback = hapticFeedback; }
    public String getHapticFeedback() { return hapticFeedback; }
    public void setGestureInfo(String gestureInfo) { this.gestureInfo = gestureInfo; }
    public void setCPIRule(String cpiRule) { this.cpiRule = cpiRule; }
    public void setCPIBundle(String cpiBundle) { this.cpiBundle = cpiBundle; }
    public void setCOPPAEnabled(boolean coppaEnabled) { this.coppaEnabled = coppaEnabled; }
    public boolean isCOPPAEnabled() { return coppaEnabled; }
}
