// Stand-in for the Tellalin ad SDK's models.adcampaign.AdCampaignWithUrl (the SDK core is not in the tree): a campaign built from a VAST ad.
package com.tellalin.sdk.models.adcampaign;

import com.tellalin.sdk.analytics.moat.MoatLevels;
import com.tellalin.sdk.models.VideoExtraAction;
import com.tellalin.text.VastAd;

import java.util.List;

public class AdCampaignWithUrl extends AdCampaign {

    private VastAd vastAd;
    private MoatLevels moatLevels;
    private final AdData adData = new AdData();

    public static class AdData {
        public String analytics = "";
        public String analyticsKey = "";
        public String analyticsData = "";
        public String vastIds = "";
    }

    public void setVastAd(VastAd vastAd) {
        this.vastAd = vastAd;
        this.trackers = vastAd.trackers;
        this.offerId = vastAd.adId;
        this.campaignUrl = vastAd.getMediaFiles().isEmpty() ? "" : vastAd.getBestMediaFile().getUrl();
        this.overlayUrl = vastAd.overlayUrl;
        this.gestureInfo = vastAd.gestureInfo;
        this.is360Video = vastAd.is360Video;
        this.vpaidAd = vastAd.jsVpaid;
        this.videoDuration = vastAd.getDuration();
        this.cpiRule = vastAd.cpiRules;
        this.cpiBundle = vastAd.bundleName;
        this.hapticFeedback = vastAd.hapticFeedback;
        this.canZoom = vastAd.canZoom;
        this.canOpenExternal = vastAd.canOpenExternal;
        this.canAutoPlay = vastAd.canAutoPlay;
        this.canScroll = vastAd.canScroll;
        this.shouldAskPermission = vastAd.shouldAskPermission;
        this.videoClickUrl = vastAd.clickThrough == null ? "" : vastAd.clickThrough;
        this.skip = vastAd.skipOffset == null || vastAd.skipOffset < 0 ? 0 : (int) (vastAd.skipOffset / 1000);
        this.overlayDimensionRatio = vastAd.overlayDimensionRatio;
        this.response = vastAd.adParameters;
        this.measurementProviderModelList = vastAd.adVerifications;
        adData.analytics = vastAd.analytics;
        adData.analyticsKey = vastAd.analyticsKey;
        adData.analyticsData = vastAd.analyticsData;
        adData.vastIds = vastAd.adId;
    }

    public VastAd getVastAd() {
        return vastAd;
    }

    public AdData getAdData() {
        return adData;
    }

    public AdCampaign getAdCampaign() {
        return this;
    }

    public void setMoatLevels(MoatLevels moatLevels) {
        this.moatLevels = moatLevels;
    }

    public MoatLevels getMoatLevels() {
        return moatLevels;
    }

    public void setIcons(List<VideoExtraAction> icons) {
        this.videoExtraActions = icons;
    }

    public void setExtraActions(List<VideoExtraAction> extraActions) {
        this.videoExtraActions.addAll(extraActions);
    }
}
