// Stand-in for the Tellalin ad SDK's sdk.models.VideoExtraAction (the SDK core is not in the tree): an icon or extra action shown over the video.
package com.tellalin.sdk.models;

import android.view.View;
import com.tellalin.text.TrackingEvent;
import java.util.List;

public class VideoExtraAction implements java.io.Serializable {

    private String name = "";
    private String action = "";
    private String icon = "";
    private String offerId = "";
    private String adId = "";
    private String creativeType = "";
    private String resource = "";
    private String program = "";
    private String width = "";
    private String height = "";
    private String xPosition = "";
    private String yPosition = "";
    private Double duration = 0.0;
    private Double offset = 0.0;
    private Double startOffset = 0.0;
    private String clickThrough = "";
    private String requestInfo = "";
    private String trackingInfo = "";
    private List<TrackingEvent> clickTrackers = new java.util.ArrayList<>();
    private List<TrackingEvent> viewTrackers = new java.util.ArrayList<>();
    private List<TrackingEvent> extraTrackers = new java.util.ArrayList<>();
    private List<TrackingEvent> trackingEvents = new java.util.ArrayList<>();
    private transient View iconView;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getOfferId() {
        return offerId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getCreativeType() {
        return creativeType;
    }

    public void setCreativeType(String creativeType) {
        this.creativeType = creativeType;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public String getProgram() {
        return program;
    }

    public void setProgram(String program) {
        this.program = program;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getXPosition() {
        return xPosition;
    }

    public void setXPosition(String xPosition) {
        this.xPosition = xPosition;
    }

    public String getYPosition() {
        return yPosition;
    }

    public void setYPosition(String yPosition) {
        this.yPosition = yPosition;
    }

    public Double getDuration() {
        return duration;
    }

    public void setDuration(Double duration) {
        this.duration = duration;
    }

    public Double getOffset() {
        return offset;
    }

    public void setOffset(Double offset) {
        this.offset = offset;
    }

    public Double getStartOffset() {
        return startOffset;
    }

    public void setStartOffset(Double startOffset) {
        this.startOffset = startOffset;
    }

    public String getClickThrough() {
        return clickThrough;
    }

    public void setClickThrough(String clickThrough) {
        this.clickThrough = clickThrough;
    }

    public String getRequestInfo() {
        return requestInfo;
    }

    public void setRequestInfo(String requestInfo) {
        this.requestInfo = requestInfo;
    }

    public String getTrackingInfo() {
        return trackingInfo;
    }

    public void setTrackingInfo(String trackingInfo) {
        this.trackingInfo = trackingInfo;
    }

    public List<TrackingEvent> getClickTrackers() {
        return clickTrackers;
    }

    public void setClickTrackers(List<TrackingEvent> clickTrackers) {
        this.clickTrackers = clickTrackers;
    }

    public List<TrackingEvent> getViewTrackers() {
        return viewTrackers;
    }

    public void setViewTrackers(List<TrackingEvent> viewTrackers) {
        this.viewTrackers = viewTrackers;
    }

    public List<TrackingEvent> getExtraTrackers() {
        return extraTrackers;
    }

    public void setExtraTrackers(List<TrackingEvent> extraTrackers) {
        this.extraTrackers = extraTrackers;
    }

    public List<TrackingEvent> getTrackingEvents() {
        return trackingEvents;
    }

    public void setTrackingEvents(List<TrackingEvent> trackingEvents) {
        this.trackingEvents = trackingEvents;
    }

    public View getIconView() {
        return iconView;
    }

    public void setIconView(View iconView) {
        this.iconView = iconView;
    }

    // Read by the SDK's player UI (userinterface): the icon's content, its click URL and the web view showing it.
    private transient com.tellalin.sdk.userinterface.view.layout.webview.TellalinWebView webView;

    public String getActionUrl() { return resource; }
    public String getContentType() { return creativeType == null ? "" : creativeType; }
    public String getClickUrl() { return clickThrough; }
    public com.tellalin.sdk.userinterface.view.layout.webview.TellalinWebView getWebView() { return webView; }
    public void setWebView(com.tellalin.sdk.userinterface.view.layout.webview.TellalinWebView webView) { this.webView = webView; }
}
