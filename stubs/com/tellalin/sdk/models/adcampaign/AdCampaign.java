// Stand-in for the Tellalin ad SDK's models.adcampaign.AdCampaign (the SDK core is not in the tree): the campaign data the parsers fill.
package com.tellalin.sdk.models.adcampaign;

import android.content.Context;

import com.tellalin.sdk.models.VideoExtraAction;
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
}
