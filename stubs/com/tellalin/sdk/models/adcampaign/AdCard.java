// Stand-in for the Tellalin ad SDK's models.adcampaign.AdCard (the SDK core is not in the tree): a start (1) or end (2) card of a campaign.
package com.tellalin.sdk.models.adcampaign;

import com.tellalin.sdk.adnetworks.AdNetworkInfo;
import com.tellalin.sdk.models.CalendarEvent;
import com.tellalin.sdk.utils.CacheFiles;
import com.tellalin.text.TrackingEvent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdCard implements Serializable {

    private String id = "";
    private String url = "";
    private String resourceUrl = "";
    private String resourceType = "";
    private String creativeType = "";
    private String clickThrough = "";
    private String fallbackUrl = "";
    private String htmlContent = "";
    private int prefetchThreshold = 100;
    private int cardType;
    private double duration;
    private CalendarEvent calendarEvent;
    private Map<String, List<TrackingEvent>> trackers = new HashMap<>();

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; this.resourceUrl = url; }
    public String getResourceUrl() { return resourceUrl; }
    public void setResourceUrl(String resourceUrl) { this.resourceUrl = resourceUrl; }
    public String getResourceType() { return resourceType; }
    public void setResourceType(String resourceType) { this.resourceType = resourceType; }
    public String getCreativeType() { return creativeType; }
    public void setCreativeType(String creativeType) { this.creativeType = creativeType; this.resourceType = creativeType; }

    /**
     * 1 for an image card, 2 for an html card, 0 otherwise.
     */
    public int getCreativeTypeId() {
        if ("image".equalsIgnoreCase(creativeType)) return 1;
        if ("html".equalsIgnoreCase(creativeType)) return 2;
        return 0;
    }

    public String getClickThrough() { return clickThrough; }
    public void setClickThrough(String clickThrough) { this.clickThrough = clickThrough; }
    public String getClickThroughUrl() { return clickThrough; }
    public void setClickThroughUrl(String clickThroughUrl) { this.clickThrough = clickThroughUrl; }
    public String getFallbackUrl() { return fallbackUrl; }
    public void setFallbackUrl(String fallbackUrl) { this.fallbackUrl = fallbackUrl; }
    public String getHtmlContent() { return htmlContent; }
    public void setHtmlContent(String htmlContent) { this.htmlContent = htmlContent; }
    public int getPrefetchThreshold() { return prefetchThreshold; }
    public void setPrefetchThreshold(int prefetchThreshold) { this.prefetchThreshold = prefetchThreshold; }
    public int getCardType() { return cardType; }
    public void setCardType(int cardType) { this.cardType = cardType; }
    public double getDuration() { return duration; }
    public void setDuration(double duration) { this.duration = duration; }
    public CalendarEvent getCalendarEvent() { return calendarEvent; }
    public void setCalendarEvent(CalendarEvent calendarEvent) { this.calendarEvent = calendarEvent; }
    public Map<String, List<TrackingEvent>> getTrackingEvents() { return trackers; }
    public Map<String, List<TrackingEvent>> getTrackers() { return trackers; }
    public void setTrackers(Map<String, List<TrackingEvent>> trackers) { this.trackers = trackers; }

    // Read by the SDK's card UI (userinterface).
    public int getSlot() { return cardType; }
    public String getCardId() { return id; }
    public String getClickUrl() { return clickThrough; }
    public int getDisplayDuration() { return (int) duration; }
    public int getDelay() { return (int) duration; }
    public int getPrefetchPercent() { return prefetchThreshold; }

    /** Where the card's image is cached for the network (see CacheFiles). */
    public String getLocalImagePath(AdNetworkInfo networkInfo) {
        return CacheFiles.getCachedFilePath(com.tellalin.sdk.AdManager.getInstance().getApplicationContext(), resourceUrl, networkInfo == null ? "" : networkInfo.getName());
    }
}
