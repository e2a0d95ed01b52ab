// Stand-in for the Tellalin ad SDK's models.adcampaign.AdCampaign (the SDK core is not in the tree): the campaign data the parsers fill.
package com.tellalin.sdk.models.adcampaign;

import android.content.Context;

import com.tellalin.sdk.models.Hotspot;
import com.tellalin.sdk.models.VideoExtraAction;
import com.tellalin.sdk.omid.OmidVerification;
import com.tellalin.sdk.utils.CacheFiles;
import com.tellalin.text.TrackingEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdCampaign implements Serializable {

    public String imageUrl = "";
    public String iconUrl = "";
    public int width;
    public int height;
    public int igaType;
    public String igaFUClickUrl = "";
    public String igaFUClickTracker1 = "";
    public String igaFUClickTracker2 = "";
    public boolean isReplay;
    public String actionsData = "";
    public String actionsContext = "";
    protected String offerId = "";
    protected String campaignUrl = "";
    protected String overlayUrl = "";
    protected String gestureInfo = "";
    protected String moatPartnerId = "";
    protected float vc;
    protected double videoDuration;
    protected boolean is360Video;
    protected boolean vpaidAd;
    protected Map<String, String> moatAdIds = new HashMap<>();
    protected Map<String, List<TrackingEvent>> trackers = new HashMap<>();
    protected List<AdCard> cards = new ArrayList<>();
    protected List<VideoExtraAction> videoExtraActions = new ArrayList<>();

    protected String cpiRule = "";
    protected String cpiBundle = "";
    protected String hapticFeedback = "";

    public String getCPIRule() { return cpiRule; }
    public String getCPIBundle() { return cpiBundle; }
    public String getHapticEffect() { return hapticFeedback; }

    public boolean canZoom, canOpenExternal, canAutoPlay = true, canScroll, shouldAskPermission = true;

    public boolean isCanScroll() { return canScroll; }
    public boolean isEnableWebViewZoom() { return canZoom; }
    public boolean canJSOpenWindowAuto() { return canOpenExternal; }
    public boolean isMediaPlayNeedGesture() { return !canAutoPlay; }

    public String getOfferId() {
        return offerId;
    }

    public String getCampaignFormUrl() {
        return campaignUrl;
    }

    public String getOverlayUrl() {
        return overlayUrl;
    }

    public String getGestureInfo() {
        return gestureInfo;
    }

    public float getVc() {
        return vc;
    }

    public double getVideoTime() {
        return videoDuration;
    }

    public boolean is360() {
        return is360Video;
    }

    public boolean isVPAIDAd() {
        return vpaidAd;
    }

    public void setMoatPartnerId(String moatPartnerId) {
        this.moatPartnerId = moatPartnerId;
    }

    public String getMoatPartnerId() {
        return moatPartnerId;
    }

    public void setMoatAdIds(Map<String, String> moatAdIds) {
        this.moatAdIds = moatAdIds;
    }

    public Map<String, String> getMoatAdIds() {
        return moatAdIds;
    }

    public Map<String, List<TrackingEvent>> getTrackers() {
        return trackers;
    }

    public void setTrackers(Map<String, List<TrackingEvent>> trackers) {
        this.trackers = trackers;
    }

    public List<AdCard> getCards() {
        return cards;
    }

    public AdCard getCard(int cardType) {
        for (AdCard card : cards) {
            if (card.getCardType() == cardType) {
                return card;
            }
        }
        return null;
    }

    public List<VideoExtraAction> getVideoExtraActions() {
        return videoExtraActions;
    }

    public void setVideoExtraActions(List<VideoExtraAction> videoExtraActions) {
        this.videoExtraActions = videoExtraActions;
    }

    public String getVideoUrl(Context context, String networkName) {
        return CacheFiles.getCachedFilePath(context, campaignUrl, networkName);
    }

    // What the SDK's player UI (userinterface) reads and sets while it plays the campaign.

    /** Replay modes: none, replay the video, or replay from the end card. */
    public static final class ReplayMode {
        public static final int REPLAY_MODE_NONE = 0;
        public static final int REPLAY_MODE_VIDEO = 1;
        public static final int REPLAY_MODE_END_CARD = 2;
    }

    public boolean isClosed;
    protected int skip;
    protected int replayMode = ReplayMode.REPLAY_MODE_NONE;
    protected String videoClickUrl = "";
    protected String interstitialBaseUrl = "";
    protected String interstitialCreative = "";
    protected String response = "";
    protected String nielsenInfo;
    protected String gratificationMessage = "";
    protected int gratificationTime;
    protected boolean gratified;
    protected String viewabilityAction = "0";
    protected String videoPlaybackStatus = "";
    protected double overlayDimensionRatio;
    protected double videoWidth;
    protected double videoHeight;
    protected List<Hotspot> hotspotList = new ArrayList<>();
    protected List<OmidVerification> measurementProviderModelList = new ArrayList<>();

    public int getSkip() { return skip; }
    public void setSkip(int skip) { this.skip = skip; }
    public int getReplayMode() { return replayMode; }
    public String getVideoClickUrl() { return videoClickUrl; }
    public String getInterstitialBaseUrl() { return interstitialBaseUrl; }
    public String getInterstitialCreative(Context context) { return interstitialCreative; }
    public String getVPAIDMedia(Context context) { return interstitialCreative; }
    public String getResponse() { return response; }
    public String getNielsenInfo() { return nielsenInfo; }
    public String getGratificationMessage() { return gratificationMessage; }
    public int getGratificationTime() { return gratificationTime; }
    public boolean isGratified() { return gratified; }
    public void setGratified(boolean gratified) { this.gratified = gratified; }
    public String getViewabilityAction() { return viewabilityAction; }
    public void setVideoPlaybackStatus(String videoPlaybackStatus) { this.videoPlaybackStatus = videoPlaybackStatus; }
    public String getVideoPlaybackStatus() { return videoPlaybackStatus; }
    public double getOverlayDimensionRatio() { return overlayDimensionRatio; }
    public double getVideoWidth() { return videoWidth; }
    public double getVideoHeight() { return videoHeight; }
    public List<Hotspot> getHotspotList() { return hotspotList; }
    public List<OmidVerification> getMeasurementProviderModelList() { return measurementProviderModelList; }
    public boolean isShouldAskPermission() { return shouldAskPermission; }
}
