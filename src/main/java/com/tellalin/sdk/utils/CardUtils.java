/*
 * Turns the card ads and companion ads parsed from a VAST response into AdCard objects appended to
 * the campaign's card list, and answers whether a card of a given type exists.
 * addCardsFromCampaign handles card ads with a resource URL, typing them as start (1) or end (2)
 * cards, merging click and view trackers and reading optional JSON custom data for end-card
 * fallbacks and calendar actions. addImageAndHtmlCards makes end cards from companions with a
 * static image or HTML resource, adding the ad's close trackers. Both mutate the campaign passed
 * in; hasCardAt reads it back.
 */
package com.tellalin.sdk.utils;

import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.enums.TellalinEvents;
import com.tellalin.sdk.models.CalendarEvent;
import com.tellalin.sdk.models.adcampaign.AdCampaign;
import com.tellalin.sdk.models.adcampaign.AdCampaignWithUrl;
import com.tellalin.sdk.models.adcampaign.AdCard;
import com.tellalin.sdk.models.adcampaign.DefaultAdCard;
import com.tellalin.text.TrackingEvent;
import com.tellalin.text.VastAd;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CardUtils {

    /**
     * Cards are appended in the order of cardAds. A card without a resource URL is dropped, and an
     * end card is dropped when getCard(2) already returns a card, so the first end card wins. A
     * position other than startCard or endCard is still added, keeping whatever type DefaultAdCard
     * starts with.
     */
    public static void addCardsFromCampaign(AdCampaignWithUrl adCampaignWithUrl) {
        for (VastAd.CardAd card : adCampaignWithUrl.getVastAd().cardAds) {
            //only cards with a resource url are created
            if (!SdkUtils.isNotEmpty(card.getUrl())) continue;
            // The card's trackers are copied into a new map, so the entries added below go into
            // this copy, not the map getTrackers() returned. A non-empty click or view list then
            // replaces any list already under the end-card click or view key.
            Map<String, List<TrackingEvent>> eventTrackers = new HashMap<>(card.getTrackers());
            if (eventTrackers.size() > 0) {
                Logger.logTracker("Card Trackers:Begin");
                for (String eventName : eventTrackers.keySet()) {
                    int totalEvents = eventTrackers.get(eventName).size();
                    for (int index = 0; index < totalEvents; index++) {
                        // Logging only; the URL is trimmed for display and the stored
                        // TrackingEvent is left as it is.
                        Logger.logTracker("Trackers:" + eventName + ":" + eventTrackers.get(eventName).get(index).getUrl().trim());
                    }
                }

                Logger.logTracker("Card Trackers:End");

            }


            //AD_CARD_CLICKED
            if (null != card.getClickTracking() && card.getClickTracking().size() > 0)
                eventTrackers.put(TellalinEvents.VIDEO_EVENT_END_CARD_CLICK.getDescription(), card.getClickTracking());

            //AD_CARD_IMPRESSION
            if (null != card.getViewTracking() && card.getViewTracking().size() > 0)
                eventTrackers.put(TellalinEvents.VIDEO_EVENT_END_CARD_VIEW.getDescription(), card.getViewTracking());


            AdCard adCard = new DefaultAdCard();

            // Positions are matched ignoring case, so "EndCard" and "endcard" both count as an end
            // card.
            String cardPosition = card.getCardPosition();
            adCard.setResourceUrl(card.getUrl());
            adCard.setClickThroughUrl(card.getClickThrough());

            if (SdkUtils.isNotEmpty(card.getUrl()))
                adCard.setResourceUrl(card.getUrl());

            String cardType = card.getCreativeType();
            //mark whether its a start or end card
            if ("startCard".equalsIgnoreCase(cardPosition)) {
                adCard.setCardType(1);
            } else if ("endCard".equalsIgnoreCase(cardPosition)) {
                // An end card is kept only when the campaign's card list is null or empty or
                // getCard(2) returns null; otherwise continue skips it before anything is added.
                if(adCampaignWithUrl.getCards() == null ||
                        adCampaignWithUrl.getCards().size() ==0 ||
                        adCampaignWithUrl.getCard(2) == null) {
                    adCard.setCardType(2);
                }
                else continue;
            }
            adCard.setResourceType(cardType);
            adCard.setTrackers(eventTrackers);
            try {
                // Custom data must be a JSON object string; a malformed one throws inside the try
                // and is logged, and the card is still added with the fields set before the
                // failure.
                if (SdkUtils.isNotEmpty(card.getCustomData())) {
                    JSONObject customData = new JSONObject(card.getCustomData());
                    //fallback url and prefetch threshold of an end card
                    if (SdkUtils.isNotEmpty(cardType) && 2 == adCard.getCardType()) {
                        String fallBackUrl = customData.optString("fallback_url", "").trim();
                        adCard.setFallbackUrl(fallBackUrl);
                        int prefetchThreshold = customData.optInt("prefetch_threshold", 100);
                        adCard.setPrefetchThreshold(prefetchThreshold);
                    }

                    String externalActionType = customData.optString("type", "").trim();
                    if (SdkUtils.isNotEmpty(externalActionType)) {
                        // A "type" of "calendar" in any case attaches a calendar action, e.g.
                        // {"type":"calendar","title":"Launch","frequency":"DAILY","frequency_count":"3"};
                        // each field is trimmed and defaults to an empty string.
                        if ("calendar".equalsIgnoreCase(externalActionType)) {
                            CalendarEvent calendarEvent = new CalendarEvent();
                            String title = customData.optString("title", "").trim();
                            calendarEvent.setTitle(title);
                            String description = customData.optString("description", "").trim();
                            calendarEvent.setDescription(description);
                            String frequencyCount = customData.optString("frequency_count", "").trim();
                            calendarEvent.setFrequencyCount(frequencyCount);
                            String frequency = customData.optString("frequency", "").trim();
                            calendarEvent.setFrequency(frequency);
                            String startTime = customData.optString("start_time", "").trim();
                            calendarEvent.setStartTime(startTime);
                            String endTime = customData.optString("end_time", "").trim();
                            calendarEvent.setEndTime(endTime);
                            adCard.setCalendarEvent(calendarEvent);
                        }
                    }
                }
            } catch (Exception e) {
                Logger.printStackTrace("Could not process card custom data", e);
            }


            // getCards() is appended to directly, so the campaign must hold a non-null list by
            // this point.
            adCampaignWithUrl.getCards().add(adCard);
        }
    }

    /**
     * True only for a non-null campaign whose getCard(cardType) returns a card with a non-zero
     * type; a null campaign or a missing card gives false.
     */
    public static boolean hasCardAt(AdCampaign adCampaignWithUrl, int cardType) {
        if (adCampaignWithUrl != null) {
            AdCard adCard = adCampaignWithUrl.getCard(cardType);
            return (adCard != null && adCard.getCardType() != 0);

        }

        return false;
    }

    public static void addImageAndHtmlCards(AdCampaignWithUrl adCampaignWithUrl) {
        // The companion list is sorted in place by its natural ordering, so cards follow that
        // order and the VastAd keeps the sorted list.
        if(adCampaignWithUrl.getVastAd().companionAds.size() > 0){
            Collections.sort(adCampaignWithUrl.getVastAd().companionAds);
        }
        for (VastAd.CompanionAd card : adCampaignWithUrl.getVastAd().companionAds) {

            //create card only if it has an image or HTML resource
            if (TellalinUtils.isValidValue(card.getStaticResource())) {
                //no card for companions with an swf creative
                if (TellalinUtils.isValidValue(card.getCreativeType()) && card.getCreativeType().contains("swf")) continue;
                // Reached only for a static resource whose creative type does not contain
                // lowercase "swf". A companion with both a static and an HTML resource always
                // becomes this image card, and one with neither adds nothing.
                AdCard adCard = new DefaultAdCard();
                adCard.setResourceType("image");
                adCard.setResourceUrl(card.getStaticResource().trim());
                // Unlike addCardsFromCampaign, no check for an existing end card is made, so every
                // usable companion adds another type-2 card.
                adCard.setCardType(2);
                adCard.setClickThroughUrl(card.getClickThrough());
                // Entries are put into the map getTrackers() returns, with no copy made here. The
                // click list is put even when null or empty, replacing any list under that key.
                Map<String, List<TrackingEvent>> eventTrackers = card.getTrackers();
                eventTrackers.put(TellalinEvents.VIDEO_EVENT_END_CARD_CLICK.getDescription(), card.getClickTrackings());

                // The ad-level close list, when present and non-empty, is added to the card's
                // trackers under the same close key.
                Map<String, List<TrackingEvent>> vastTrackers = adCampaignWithUrl.getVastAd().trackers;
                if (vastTrackers != null && vastTrackers.containsKey(TellalinEvents.VIDEO_EVENT_CLOSE_LINEAR.getDescription())) {
                    List<TrackingEvent> closeTrackingEvents = vastTrackers.get(TellalinEvents.VIDEO_EVENT_CLOSE_LINEAR.getDescription());
                    if (closeTrackingEvents != null && !closeTrackingEvents.isEmpty()) {
                        eventTrackers.put(TellalinEvents.VIDEO_EVENT_CLOSE_LINEAR.getDescription(), closeTrackingEvents);
                    }
                }

                adCard.setTrackers(eventTrackers);
                adCampaignWithUrl.getCards().add(adCard);

            } else if (TellalinUtils.isValidValue(card.getHtmlResource())) {
                AdCard adCard = new DefaultAdCard();
                adCard.setResourceType("html");
                // A trimmed resource that passes isValidUrl is loaded by URL; anything else is
                // kept untrimmed as inline markup.
                if (TellalinUtils.isValidUrl(card.getHtmlResource().trim())) {
                    adCard.setResourceUrl(card.getHtmlResource().trim());
                } else {
                    adCard.setHtmlContent(card.getHtmlResource());
                }
                adCard.setCardType(2);
                adCard.setClickThroughUrl(card.getClickThrough());

                // Same tracker merge as the image branch, including the unconditional click entry.
                Map<String, List<TrackingEvent>> eventTrackers = card.getTrackers();
                eventTrackers.put(TellalinEvents.VIDEO_EVENT_END_CARD_CLICK.getDescription(), card.getClickTrackings());
                Map<String, List<TrackingEvent>> vastTrackers = adCampaignWithUrl.getVastAd().trackers;

                if (vastTrackers != null && vastTrackers.containsKey(TellalinEvents.VIDEO_EVENT_CLOSE_LINEAR.getDescription())) {
                    List<TrackingEvent> closeTrackingEvents = vastTrackers.get(TellalinEvents.VIDEO_EVENT_CLOSE_LINEAR.getDescription());
                    if (closeTrackingEvents != null && !closeTrackingEvents.isEmpty()) {
                        eventTrackers.put(TellalinEvents.VIDEO_EVENT_CLOSE_LINEAR.getDescription(), closeTrackingEvents);
                    }
                }

                adCard.setTrackers(eventTrackers);
                adCampaignWithUrl.getCards().add(adCard);
            }

        }
    }

}
