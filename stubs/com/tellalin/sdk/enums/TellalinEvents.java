// Stand-in for the Tellalin ad SDK's enums.TellalinEvents (the SDK core is not in the tree): each event's description is the key of its tracker list (the VAST event name where VAST has one).
package com.tellalin.sdk.enums;

public enum TellalinEvents {
    VIDEO_EVENT_AD_AVAILABLE("adAvailable"),
    VIDEO_EVENT_LOADED("loaded"),
    VIDEO_EVENT_IMPRESSION("Impression"),
    VIDEO_EVENT_CREATIVE_VIEW("creativeView"),
    VIDEO_EVENT_START("start"),
    VIDEO_EVENT_FIRSTQUARTILE("firstQuartile"),
    VIDEO_EVENT_MIDPOINT("midpoint"),
    VIDEO_EVENT_THIRDQUARTILE("thirdQuartile"),
    VIDEO_EVENT_COMPLETE("complete"),
    VIDEO_EVENT_PROGRESS("progress"),
    VIDEO_EVENT_MUTE("mute"),
    VIDEO_EVENT_UNMUTE("unmute"),
    VIDEO_EVENT_PAUSE("pause"),
    VIDEO_EVENT_SKIP("skip"),
    VIDEO_EVENT_CLOSE("close"),
    VIDEO_EVENT_CLOSE_LINEAR("closeLinear"),
    VIDEO_EVENT_VIEW_CLICK("ClickTracking"),
    VIDEO_EVENT_CUSTOM_CLICK("CustomClick"),
    VIDEO_EVENT_PLAY_ERROR("Error"),
    VIDEO_EVENT_FILE_ERROR("fileError"),
    VIDEO_EVENT_PLAY_BUTTON_CLICK("playButtonClick"),
    VIDEO_EVENT_REPLAY("Replay"),
    VIDEO_EVENT_GRATIFICATION("gratification"),
    VIDEO_EVENT_PUBLISHER_VIEWABLE_IMPRESSION("Viewable"),
    VIDEO_EVENT_VENDOR_VIEWABLE_IMPRESSION("ViewableImpression"),
    VIDEO_EVENT_START_CARD_VIEW("startCardView"),
    VIDEO_EVENT_START_CARD_CLICK("startCardClick"),
    VIDEO_EVENT_START_CARD_CLOSE("startCardClose"),
    VIDEO_EVENT_START_CARD_CALENDAR_ADDED("startCardCalendarAdded"),
    VIDEO_EVENT_END_CARD_FETCH("endCardFetch"),
    VIDEO_EVENT_END_CARD_VIEW("endCardView"),
    VIDEO_EVENT_END_CARD_CLICK("endCardClick"),
    VIDEO_EVENT_END_CARD_CLOSE("endCardClose"),
    VIDEO_EVENT_END_CARD_CALENDAR_ADDED("endCardCalendarAdded"),
    CPI_FILTER("CpiFilter");

    private final String description;

    TellalinEvents(String description) {
        this.description = description;
    }

    public int getValue() {
        return ordinal() + 1;
    }

    public String getDescription() {
        return description;
    }
}
