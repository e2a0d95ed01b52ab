/*
 * Turns ad-server responses into campaign objects and persists the global settings they carry.
 * parseCampaign handles the JSON ad-call format. It stores settings through storeSettings, adds
 * expired offer ids to the shared AdManager.expiredOffers, then builds an AdCreative from the
 * first entry of "others", using parseCard, parseTrackers and parseExtraActions for the nested
 * fields. parseVastCampaign loads VAST text through VastAdParser, records expired ids the same
 * way, and lets createCampaign choose an IMA, VPAID or media-file campaign. In-feed out-stream
 * requests are screened by shouldFilterOutStream or rejected outright, and errors that reach the
 * outer handlers leave as a TellalinException whose message is an ErrorCode string.
 */
package com.tellalin.sdk.parser;

import static com.tellalin.sdk.utils.SdkUtils.isNotEmpty;

import android.content.Context;

import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.AdManager;
import com.tellalin.sdk.adnetworks.AdFormat;
import com.tellalin.sdk.adnetworks.AdNetworkInfo;
import com.tellalin.sdk.analytics.moat.MoatDataParser;
import com.tellalin.sdk.analytics.moat.MoatLevels;
import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.enums.ErrorCode;
import com.tellalin.sdk.enums.OutStreamVideoType;
import com.tellalin.sdk.enums.TellalinEvents;
import com.tellalin.sdk.exceptions.TellalinException;
import com.tellalin.sdk.models.CalendarEvent;
import com.tellalin.sdk.models.Store;
import com.tellalin.sdk.models.VideoExtraAction;
import com.tellalin.sdk.models.adcampaign.AdCampaign;
import com.tellalin.sdk.models.adcampaign.AdCampaignWithUrl;
import com.tellalin.sdk.models.adcampaign.AdCard;
import com.tellalin.sdk.models.adcampaign.AdCreative;
import com.tellalin.sdk.models.adcampaign.CampaignFactory;
import com.tellalin.sdk.models.adcampaign.VideoCard;
import com.tellalin.sdk.models.adcampaign.VpaidCampaign;
import com.tellalin.sdk.omid.OmidVerification;
import com.tellalin.sdk.session.NetworkEventSender;
import com.tellalin.sdk.utils.CampaignHelper;
import com.tellalin.sdk.utils.CardUtils;
import com.tellalin.sdk.utils.DurationParser;
import com.tellalin.sdk.utils.TellalinStorage;
import com.tellalin.sdk.utils.TellalinUtils;
import com.tellalin.text.TrackingEvent;
import com.tellalin.text.VastAd;
import com.tellalin.text.VastAdParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * CampaignParser is a static class that helps to parse the response of ad call
 * and to create an AdCampaign instance.
 */
public final class CampaignParser {

    /**
     * Parses the {@code response} of an ad call, creates an
     * {@link AdCreative} instance & returns it.
     *
     * @param response      response from the server (ad call)
     * @param ctx           (Context) current application context
     * @param adNetworkInfo network the ad call was made for
     * @param adConfig      configuration of the requested ad
     * @return AdCreative instance
     * @throws TellalinException
     */
    public static AdCreative parseCampaign(String response, Context ctx, AdNetworkInfo adNetworkInfo, AdConfig adConfig) throws TellalinException {
        // Every path inside the try block either returns this creative after all fields are filled
        // or throws, so callers never receive a half-built creative from a rejected response.
        AdCreative adCreative = null;

        try {
            // Malformed response text raises JSONException, which the catch at the end of the
            // method turns into ERROR_INVALID_DATA.
            JSONObject jsonObject = new JSONObject(response);

            // optString yields "" for missing keys and the text form of other values. A numeric
            // status 1 therefore becomes "1" and passes the status check further down, and message
            // becomes the exception text when the server sends no campaign.
            String status = jsonObject.optString("status");
            String message = jsonObject.optString("message");

            // getJSONArray throws when "others" is absent or not an array. Because this happens
            // before storeSettings, such a response stores no settings and ends as
            // ERROR_INVALID_DATA.
            JSONArray campaignsJSONArray = jsonObject.getJSONArray("others");

            // store settings from adcall response
            storeSettings(ctx, jsonObject, true);

            // storeSettings has already run at this point, so settings from a response rejected
            // later for status or an empty campaign list are still persisted. Expired ids are
            // recorded before those checks for the same reason.
            String expiredCachedCreatives = jsonObject.optString("invalid_cached_offerids", "").trim();
            if (TellalinUtils.isValidValue(expiredCachedCreatives)) {
                try {
                    // Only the whole string is trimmed, not each piece. For "101, 102" the pieces
                    // are "101" and " 102". String.split also drops trailing empty pieces, so
                    // "101,102," yields two ids.
                    List<String> expiredOfferIds = Arrays.asList(expiredCachedCreatives.split("\\,"));
                    for (String offerId : expiredOfferIds) {
                        if (TellalinUtils.isValidValue(offerId)) {
                            AdManager.expiredOffers.add(offerId);
                        }
                    }
                } catch (Exception e) {
                    // A failure while recording expired ids is only logged; the campaign is still
                    // parsed.
                    Logger.printStackTrace("Could not handle expired offers", e);
                }
            }

            // An empty list throws with the server's own message. This TellalinException is
            // rethrown unchanged by the Throwable handler at the end of the method.
            if (campaignsJSONArray == null || campaignsJSONArray.length() <= 0) {
                Logger.i(message);
                throw new TellalinException(message);
            }

            // Only index 0 of "others" is parsed; any further entries are ignored.
            if (campaignsJSONArray.length() > 0) {
                // get the campaign json and create typed campaign
                JSONObject campaignJSONObject = (JSONObject) campaignsJSONArray.get(0);

                // The creative is created before the status check, so a non-"1" status discards
                // it.
                adCreative = (AdCreative) CampaignFactory.create(2);

                // The status must equal "1" even when "others" holds a campaign; otherwise the
                // server message becomes the exception text.
                if (!("1".equalsIgnoreCase(status))) {
                    Logger.i(message);
                    throw new TellalinException(message);
                }

                // The trimmed form type chooses the later branches: "video" (url rule),
                // "interstitial" and "in_game_branding". The comparisons ignore case.
                String campaignType = campaignJSONObject.optString("campaign_form_type").trim();
                String campaignUrl = campaignJSONObject.optString("campaign_form_url", "").trim();
                // On the Tellalin network a campaign url is required only for the "video" form type.
                // Every other network always requires it.
                if (adNetworkInfo.isTellalinNetwork()) {
                    if ("video".equalsIgnoreCase(campaignType)) {
                        if (!(isNotEmpty(campaignUrl))) {
                            throw new TellalinException(ErrorCode.ERROR_NO_CAMPAIGN.toString());
                        }
                        adCreative.setCampaignUrl(campaignUrl);
                    }
                } else {
                    if (!(isNotEmpty(campaignUrl))) {
                        throw new TellalinException(ErrorCode.ERROR_NO_CAMPAIGN.toString());
                    }
                    adCreative.setCampaignUrl(campaignUrl);
                }


                // Offer id, title and video duration are read only for the Tellalin network. For
                // other networks the offer id passed to parseExtraActions is whatever the creative
                // holds by default.
                if (adNetworkInfo.isTellalinNetwork()) {
                    // get offer id (if response is campaign)
                    String offerId = campaignJSONObject.optString("offer_id").trim();
                    // The id is logged before validation, so an empty id still shows up in the log
                    // just before ERROR_INVALID_OFFER is thrown.
                    Logger.i("Current offer id: " + offerId);
                    if (!(isNotEmpty(offerId))) {
                        throw new TellalinException(ErrorCode.ERROR_INVALID_OFFER.toString());
                    }
                    adCreative.setOfferId(offerId);
                    adCreative.setOfferTitle(campaignJSONObject.optString("offer_title", "").trim());
                    // video_time goes through VastAd.toTimecode, and only its whole seconds are
                    // kept, widened to double.
                    adCreative.setVideoDuration((double) VastAd.toTimecode(campaignJSONObject.optString("video_time", "").trim()).getSeconds());
                }

                // Keys are case-sensitive as written ("Is360Video", "VideoPlacementType"). When
                // absent, the defaults are an empty overlay url, ratio 0, not 360, and an empty
                // placement type.
                adCreative.setOverlayUrl(campaignJSONObject.optString("overlay_url", ""));
                adCreative.setOverlayDimensionRatio((float) campaignJSONObject.optDouble("overlay_dimension_ratio", 0));
                adCreative.set360Video(campaignJSONObject.optBoolean("Is360Video", false));
                adCreative.setVideoPlacementType(campaignJSONObject.optString("VideoPlacementType", ""));

                // optString returns JSON text whether "cards" was sent as an array or as a string
                // holding an array, so both forms parse here. Malformed text throws JSONException
                // and ends the whole parse as ERROR_INVALID_DATA.
                String cardsStr = campaignJSONObject.optString("cards", "").trim();
                if (isNotEmpty(cardsStr)) {
                    JSONArray cardsJsonArray = new JSONArray(cardsStr);
                    for (int cardIdx = 0; cardIdx < cardsJsonArray.length(); cardIdx++) {

                        // Cards are added in server order, and only those whose id passes
                        // isNotEmpty are kept. parseCard sets the id only when the card has a url,
                        // and it keeps fields written before any failure.
                        AdCard adCard = parseCard(cardsJsonArray.optJSONObject(cardIdx));
                        if (isNotEmpty(adCard.getId())) {
                            adCreative.getCards().add(adCard);
                        }
                    }

                }

                // A creative without "creative_format" is treated as "MRAID".
                String creativeFormat = campaignJSONObject.optString("creative_format", "MRAID").trim();
                adCreative.setCreativeFormat(creativeFormat);

                String gratificationType = campaignJSONObject.optString("gratification_info", "").trim();
                adCreative.setGratificationInfo(gratificationType);

                // optInt yields 0 when the key is missing or not numeric.
                adCreative.setGratificationTime(campaignJSONObject.optInt("gratification_time"));

                if ("interstitial".equalsIgnoreCase(campaignType)) {
                    // An interstitial must carry interstitial_creative; if that value is empty,
                    // the campaign is rejected.
                    String interstitialUrl = campaignJSONObject.optString("interstitial_creative").trim();

                    if (!(isNotEmpty(interstitialUrl))) {
                        Logger.d("Invalid interstitial : " + interstitialUrl);
                        throw new TellalinException("Invalid Interstitial !");
                    }

                    if (interstitialUrl.contains("[TELLALIN_SESSION_ID]")) {
                        UUID sessionId = NetworkEventSender.getSessionId();
                        interstitialUrl = interstitialUrl.replaceAll("\\[POKKT_SESSION_ID\\]", sessionId != null ? sessionId.toString() : "");
                    }

                    adCreative.setInterstitialCreative(interstitialUrl);

                    // Non-rewarded interstitials get a vc value of 0. For rewarded requests, vc is
                    // read from the campaign further down.
                    if (!adConfig.isRewarded) {
                        adCreative.setVcValue(0.0f);
                    }
                }

                // The setter runs only for a non-empty value, so the creative keeps its own
                // default base url otherwise. Viewability action follows the same rule.
                String urlForWebView = campaignJSONObject.optString("webview_base_url").trim();
                if (isNotEmpty(urlForWebView)) {
                    adCreative.setWebViewBaseUrl(urlForWebView);
                }

                String viewabilityAction = campaignJSONObject.optString("viewability_action").trim();
                if (isNotEmpty(viewabilityAction)) {
                    adCreative.setViewabilityAction(viewabilityAction);
                }

                // MoatDataParser reads its own keys from the same campaign object and writes them
                // into the creative.
                MoatDataParser.applyMoatConfig(adCreative, campaignJSONObject);

                try {
                    // Nielsen values are carried in MoatLevels as follows: key to level1, url to
                    // level2, ci to level3, ca to level4, placement id to slicer1 and creative id
                    // to slicer2. createCampaign uses the same mapping for VAST data.
                    String nielsenKey = campaignJSONObject.optString("nielsen_key").trim();
                    String nielsenUrl = campaignJSONObject.optString("nielsen_url").trim();
                    String nielsenCi = campaignJSONObject.optString("nielsen_ci").trim();
                    String nielsenCa = campaignJSONObject.optString("nielsen_ca").trim();
                    String nielsenCreativeId = campaignJSONObject.optString("nielsen_creative_id").trim();
                    String nielsenPlacementId = campaignJSONObject.optString("nielsen_placement_id").trim();


                    // All four of key, url, ci and ca must be non-empty. The creative and
                    // placement ids are optional and may be stored as empty strings.
                    if (isNotEmpty(nielsenKey) && isNotEmpty(nielsenUrl)
                            && isNotEmpty(nielsenCi) && isNotEmpty(nielsenCa)
                            ) {
                        MoatLevels moatLevels = new MoatLevels();
                        moatLevels.setLevel4(nielsenCa);
                        moatLevels.setLevel3(nielsenCi);
                        moatLevels.setLevel1(nielsenKey);
                        moatLevels.setLevel2(nielsenUrl);
                        moatLevels.setSlicer2(nielsenCreativeId);
                        moatLevels.setSlicer1(nielsenPlacementId);
                        adCreative.setMoatLevels(moatLevels);
                    }

                } catch (Exception e) {
                    // A Nielsen failure is only logged and leaves moat levels as MoatDataParser
                    // set them.
                    Logger.printStackTrace("Could not parse Nielsen data", e);
                }

                // Only the string "1" enables OMID. A JSON boolean true reads as "true" and leaves
                // OMID disabled.
                adCreative.setOMIDEnabled(campaignJSONObject.optString("isOMIDEnabled").equals("1"));
                JSONArray omidJSONArray = campaignJSONObject.optJSONArray("omid_vendors");
                if (null != omidJSONArray) {
                    ArrayList<OmidVerification> omidVerifications = new ArrayList<>();
                    for (int i = 0; i < omidJSONArray.length(); i++) {
                        // Each vendor entry is cast to JSONObject. A non-object entry throws
                        // ClassCastException, which the outer Throwable handler reports as
                        // ERROR_UNKNOWN.
                        OmidVerification omidVerification = new OmidVerification((JSONObject) omidJSONArray.get(i));
                        omidVerifications.add(omidVerification);
                    }
                    adCreative.setMeasurementProviderModelList(omidVerifications);
                }

                if ("in_game_branding".equalsIgnoreCase(campaignType)) {
                    // In-game branding values are written straight to the creative's public
                    // fields. Missing numbers default to 0 and missing strings to "".
                    adCreative.imageUrl = campaignJSONObject.optString("image_url").trim();
                    adCreative.iconUrl = campaignJSONObject.optString("icon_url").trim();
                    adCreative.width = campaignJSONObject.optInt("width", 0);
                    adCreative.height = campaignJSONObject.optInt("height", 0);
                    adCreative.igaType = campaignJSONObject.optInt("iga_type", 0);
                    adCreative.igaFUClickUrl = campaignJSONObject.optString("click_thru_url").trim();

                    // Each click tracker array may list several urls, but only its first entry
                    // becomes the tracker.
                    JSONArray fullTapClickUrls1Array = campaignJSONObject.optJSONArray("iga_fu_click1_urls");
                    if (fullTapClickUrls1Array != null && fullTapClickUrls1Array.length() > 0) {
                        adCreative.igaFUClickTracker1 = fullTapClickUrls1Array.optString(0); // ripping off the rest
                    }
                    JSONArray fullTapClickUrls2Array = campaignJSONObject.optJSONArray("iga_fu_click2_urls");
                    if (fullTapClickUrls2Array != null && fullTapClickUrls2Array.length() > 0) {
                        adCreative.igaFUClickTracker2 = fullTapClickUrls2Array.optString(0); // ripping off the rest
                    }
                }

                if (adNetworkInfo.getAdFormat() == AdFormat.BANNER.getValue()) {
                    try {
                        String refreshRate = campaignJSONObject.optString("banner_refresh_rate").trim();
                        if (isNotEmpty(refreshRate)) {
                            // The server sends seconds, and the creative stores milliseconds: "30"
                            // becomes 30000. A value such as "30.5" makes parseInt throw; the
                            // exception is logged and the rate stays unset.
                            adCreative.setBannerRefreshRate(Integer.parseInt(refreshRate) * 1000);
                        }
                    } catch (Exception ex) {
                        Logger.printStackTrace(ex);
                    }
                }

                try {
                    String actionStr = campaignJSONObject.optString("extra_actions").trim();
                    if (!(isNotEmpty(actionStr))) {
                        // An absent or empty value still installs an empty list, so later length
                        // checks such as shouldFilterOutStream see zero actions instead of a
                        // missing list.
                        adCreative.setVideoExtraActions(new ArrayList<VideoExtraAction>());
                    } else {
                        List<VideoExtraAction> extraActions = parseExtraActions(adCreative.getOfferId(), actionStr);
                        adCreative.setVideoExtraActions(extraActions);
                    }
                } catch (Exception e) {
                    // A malformed extra_actions value is logged and leaves the creative's actions
                    // as they were, without rejecting the campaign.
                    Logger.printStackTrace("Failed To Parse Actions !", e);
                }

                adCreative.setSkip(campaignJSONObject.optString("skip", "").trim());
                if (adConfig.isRewarded) {
                    // vc is read only for rewarded requests and defaults to "0"; otherwise the
                    // creative keeps its own value.
                    adCreative.setVc(campaignJSONObject.optString("vc", "0").trim());
                }
                adCreative.setVideoClickThrough(campaignJSONObject.optString("video_click_thru", "").trim());

                /* Parse tracking events */
                try {
                    // If parseTrackers throws, the creative keeps whatever tracker map it held
                    // before. The CPI block below writes into that same map.
                    Map<String, List<TrackingEvent>> trackers = parseTrackers(campaignJSONObject);
                    adCreative.setTrackers(trackers);
                } catch (Exception e) {
                    Logger.printStackTrace("Failed To Parse Trackers !", e);
                }

                adCreative.setHapticFeedback(campaignJSONObject.optString("HapticFeedback", "").trim());
                adCreative.setGestureInfo(campaignJSONObject.optString("GestureInfo", "").trim());


                // Parse CPI filter trackers and rules
                try {
                    // The CPI filter urls are put into the tracker map under the CPI_FILTER
                    // description. This must run after setTrackers: the other order would let
                    // setTrackers replace the map and lose these urls. An existing entry under
                    // that key is replaced.
                    String cpiFilterUrls = campaignJSONObject.optString("cpiFilter_urls", "");
                    if (isNotEmpty(cpiFilterUrls)) {
                        JSONArray cpiFilterUrlsArray = new JSONArray(cpiFilterUrls);
                        TellalinEvents event = TellalinEvents.CPI_FILTER;
                        List<TrackingEvent> events = new ArrayList<>();
                        for (int j = 0; j < cpiFilterUrlsArray.length(); j++) {
                            events.add(new TrackingEvent(cpiFilterUrlsArray.optString(j).trim()));
                        }
                        adCreative.getTrackers().put(event.getDescription(), events);
                    }
                    String cpiRule = campaignJSONObject.optString("cpi_rules", "");
                    if (isNotEmpty(cpiRule)) {
                        adCreative.setCPIRule(cpiRule.trim());
                    }
                    String cpiBundle = campaignJSONObject.optString("bundle_name", "");
                    if (isNotEmpty(cpiBundle)) {
                        adCreative.setCPIBundle(cpiBundle.trim());
                    }
                } catch (Throwable th) {
                    // Catching Throwable means any CPI parsing problem is only logged and never
                    // rejects the campaign.
                    Logger.printStackTrace(th);
                }

                // This check reads cards, overlay, extra actions, 360, VPAID, vc and gesture info.
                // It must therefore come after all of those are set, or an in-feed request could
                // accept a creative it should reject.
                if (OutStreamVideoType.IN_FEED == adConfig.outStreamVideoType && shouldFilterOutStream(adCreative, adConfig)) {
                    throw new TellalinException(ErrorCode.ERROR_INVALID_CAMPAIGN_OUTSTREAM.toString());
                }

                /* Set COPPA enable */
                adCreative.setCOPPAEnabled(campaignJSONObject.optBoolean("coppa_enabled", false));

                /* Additional web settings */
                JSONObject jsonObjectSettings = campaignJSONObject.optJSONObject("additional_web_settings");
                // These defaults apply only when additional_web_settings is present: autoplay and
                // permission prompts default to true, zoom, external opening and scrolling to
                // false. Without the object, the creative's field initial values remain.
                if (jsonObjectSettings != null) {
                    adCreative.canZoom = jsonObjectSettings.optBoolean("can_zoom", false);
                    adCreative.canOpenExternal = jsonObjectSettings.optBoolean("can_open_external", false);
                    adCreative.canAutoPlay = jsonObjectSettings.optBoolean("can_autoPlay", true);
                    adCreative.canScroll = jsonObjectSettings.optBoolean("can_scroll", false);
                    adCreative.shouldAskPermission = jsonObjectSettings.optBoolean("should_ask_permission", true);
                }

                return adCreative;
            }

        } catch (JSONException jsonException) {
            // JSON errors from any step not wrapped in its own try block end up here, including
            // malformed cards text and the missing "others" array.
            Logger.printStackTrace("JSON Error", jsonException);
            throw new TellalinException(
                    ErrorCode.ERROR_INVALID_DATA.toString());

        } catch (Throwable throwable) {
            Logger.printStackTrace(throwable);
            // JSONException was caught above, so this handler sees only other failures. A
            // TellalinException keeps its message; anything else becomes ERROR_UNKNOWN.
            if (throwable instanceof TellalinException) {
                throw (TellalinException) throwable;
            }

            throw new TellalinException(ErrorCode.ERROR_UNKNOWN.toString());
        }
        return null;
    }

    /**
     * Parses a single card from its JSON description.
     */
    private static AdCard parseCard(JSONObject obj) {
        // A VideoCard is returned in every case. Its fields are filled only when "url" is
        // non-empty, so a card without a url comes back unfilled.
        AdCard card = new VideoCard();

        try {

            String id = obj.optString("id", "").trim();
            // Duration is the only field passed on untrimmed, straight to DurationParser.
            String duration = obj.optString("duration", "");
            String url = obj.optString("url", "").trim();
            String creativeType = obj.optString("creativeType", "").trim();
            String cardType = obj.optString("type", "").trim();

            if (isNotEmpty(url)) {

                card.setUrl(url);
                card.setId(id);
                card.setCreativeType(creativeType);
                card.setDuration(DurationParser.parse(duration));

                // creative type 2 carries a fallback url and a prefetch threshold
                if (isNotEmpty(creativeType) && 2 == card.getCreativeTypeId()) {
                    card.setFallbackUrl(obj.optString("fallback_url", "").trim());
                    // A creative-type-2 card without prefetch_threshold gets 100.
                    card.setPrefetchThreshold(obj.optInt("prefetch_threshold", 100));
                }

                // "calendar" is matched ignoring case. Calendar fields are copied as trimmed
                // strings, with no date or number parsing here.
                if (isNotEmpty(cardType) && "calendar".equalsIgnoreCase(cardType)) {
                    CalendarEvent calendarEvent = new CalendarEvent();
                    calendarEvent.setTitle(obj.optString("title", "").trim());
                    calendarEvent.setDescription(obj.optString("description", "").trim());
                    calendarEvent.setFrequencyCount(obj.optString("frequency_count", "").trim());
                    calendarEvent.setFrequency(obj.optString("frequency", "").trim());
                    calendarEvent.setStartTime(obj.optString("start_time", "").trim());
                    calendarEvent.setEndTime(obj.optString("end_time", "").trim());
                    card.setCalendarEvent(calendarEvent);
                }

                // Every tracker list below is put into the map returned by
                // card.getTrackingEvents(), keyed by event description.
                Map<String, List<TrackingEvent>> trackingEventsMap = card.getTrackingEvents();
                // "clicks" is JSON object text that holds clickThrough and clickTracking, and
                // clickTracking is itself array text. Click-tracking urls are stored untrimmed
                // under VIDEO_EVENT_END_CARD_CLICK.
                String clicksStr = obj.optString("clicks").trim();
                if (isNotEmpty(clicksStr)) {
                    JSONObject clicksJson = new JSONObject(clicksStr);
                    card.setClickThrough(clicksJson.optString("clickThrough").trim());
                    String clickTrackingStr = clicksJson.optString("clickTracking").trim();
                    if (isNotEmpty(clickTrackingStr)) {
                        JSONArray clickTrackingJsonArray = new JSONArray(clickTrackingStr);
                        TellalinEvents event = TellalinEvents.VIDEO_EVENT_END_CARD_CLICK;
                        List<TrackingEvent> events = new ArrayList<>();
                        for (int j = 0; j < clickTrackingJsonArray.length(); j++) {
                            events.add(new TrackingEvent(clickTrackingJsonArray.optString(j)));
                        }
                        trackingEventsMap.put(event.getDescription(), events);
                    }
                }

                // creativeView urls are stored untrimmed under VIDEO_EVENT_END_CARD_VIEW.
                String creativeViewStr = obj.optString("creativeView").trim();
                if (isNotEmpty(creativeViewStr)) {
                    JSONArray creativeViewsJsonArray = new JSONArray(creativeViewStr);
                    TellalinEvents event = TellalinEvents.VIDEO_EVENT_END_CARD_VIEW;
                    List<TrackingEvent> events = new ArrayList<>();
                    for (int j = 0; j < creativeViewsJsonArray.length(); j++) {
                        events.add(new TrackingEvent(creativeViewsJsonArray.optString(j)));
                    }
                    trackingEventsMap.put(event.getDescription(), events);
                }

                // Each key becomes an event name, and non-array values are skipped. For example,
                // {"start":["u1"," u2 "]} stores "start" with u1 and u2, trimmed. A key equal to
                // an end-card description replaces the list stored above.
                String trackingEventStr = obj.optString("trackingEvents").trim();
                if (isNotEmpty(trackingEventStr)) {
                    JSONObject trackingJSONObject = new JSONObject(trackingEventStr);
                    Iterator trackingKeys = trackingJSONObject.keys();
                    while (trackingKeys.hasNext()) {

                        String trackingEventType = trackingKeys.next().toString();
                        JSONArray trackingEventsJsonArray = trackingJSONObject.optJSONArray(trackingEventType);

                        if (null != trackingEventsJsonArray) {
                            List<TrackingEvent> events = new ArrayList<>();
                            for (int j = 0; j < trackingEventsJsonArray.length(); j++) {
                                events.add(new TrackingEvent(trackingEventsJsonArray.optString(j).trim()));
                            }
                            trackingEventsMap.put(trackingEventType, events);
                        }
                    }
                }
            }

        } catch (Exception e) {
            // On failure, fields set before the error stay on the card. Url and id are set first,
            // so a card that fails later still passes the caller's id check.
            Logger.printStackTrace("parsing card failed", e);
        }

        return card;
    }

    /**
     * Returns true when the campaign has any feature the in-feed player should not get. The first
     * match, in order, is logged. Example: no cards, a blank overlay, no actions, not 360, not
     * VPAID, vc 0 and a non-rewarded request with no gesture info returns false.
     */
    private static boolean shouldFilterOutStream(AdCampaign campaign, AdConfig adConfig) {
        boolean shouldFilter = true;
        if ((campaign.getCards() != null && campaign.getCards().size() > 0)) {
            Logger.i("OutStream Filter : Has card");
        } else if (TellalinUtils.isValidValue(campaign.getOverlayUrl())) {
            Logger.i("OutStream Filter : Has overlay");
        } else if (campaign.getVideoExtraActions() != null && campaign.getVideoExtraActions().size() > 0) {
            Logger.i("OutStream Filter : Has extra action");
        } else if (campaign.is360()) {
            Logger.i("OutStream Filter : Has 360");
        } else if (campaign.isVPAIDAd()) {
            Logger.i("OutStream Filter : Has vpaid");
        } else if (campaign.getVc() > 0f || adConfig.isRewarded) {
            Logger.i("OutStream Filter : Has Reward");
        } else if (TellalinUtils.isValidValue(campaign.getGestureInfo())) {
            Logger.i("OutStream Filter : Has Reward");
        } else {
            shouldFilter = false;
        }

        return shouldFilter;
    }

    /**
     * Always returns a map, empty when "trackers" is absent or blank. Malformed text throws
     * JSONException to the caller, which logs it.
     */
    private static Map<String, List<TrackingEvent>> parseTrackers(JSONObject jsonObject) throws JSONException {
        Map<String, List<TrackingEvent>> trackers = new HashMap<>();
        String trackersStr = jsonObject.optString("trackers").trim();

        if (isNotEmpty(trackersStr)) {
            JSONObject trackersJSONObject = new JSONObject(trackersStr);
            Logger.logTracker("Trackers:Begin");
            Iterator trackingKeys = trackersJSONObject.keys();
            while (trackingKeys.hasNext()) {

                // Keys are used unchanged as event names. An entry whose value is not an array is
                // skipped, and each url is trimmed and logged.
                String trackingEventType = trackingKeys.next().toString();
                JSONArray trackingEventsJsonArray = trackersJSONObject.optJSONArray(trackingEventType);

                if (null != trackingEventsJsonArray) {
                    List<TrackingEvent> events = new ArrayList<>();
                    for (int j = 0; j < trackingEventsJsonArray.length(); j++) {
                        events.add(new TrackingEvent(trackingEventsJsonArray.optString(j).trim()));
                        Logger.logTracker("Trackers:" + trackingEventType + ":" + trackingEventsJsonArray.optString(j).trim());

                    }
                    trackers.put(trackingEventType, events);
                }
            }
            Logger.logTracker("Trackers:End");
        }

        return trackers;
    }

    /**
     * Example: [{"action":"a","icon":"i","click_tracker":"[\"u\"]"}] yields one action with one
     * click tracker. campaignId is stamped on every action in the list.
     */
    public static List<VideoExtraAction> parseExtraActions(String campaignId, String jsonString) throws JSONException {
        List<VideoExtraAction> extraActionArrayList = new ArrayList<VideoExtraAction>();

        JSONArray jsonArray = new JSONArray(jsonString);
        VideoExtraAction action;
        Logger.logTracker("Extra Trackers:Begin");
        for (int i = 0; i < jsonArray.length(); i++) {
            // optJSONObject returns null for a non-object element; the next call then throws, and
            // that exception propagates to the caller instead of being caught here.
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            action = new VideoExtraAction();
            action.setAction(jsonObject.optString("action"));
            action.setIcon(jsonObject.optString("icon"));
            String clickTrackerStr = jsonObject.optString("click_tracker");
            if (isNotEmpty(clickTrackerStr)) {
                JSONArray clickTrackerJsonArray = new JSONArray(clickTrackerStr);
                for (int j = 0; j < clickTrackerJsonArray.length(); j++) {
                    action.getClickTrackers().add(new TrackingEvent(clickTrackerJsonArray.optString(j)));
                    Logger.logTracker("Extra Trackers::" + clickTrackerJsonArray.optString(j).trim());
                }
            }
            action.setOfferId(campaignId);
            extraActionArrayList.add(action);
        }
        Logger.logTracker("Extra Trackers:End");
        return extraActionArrayList;
    }

    /**
     * Parses the {@code response} of a VAST ad call, creates a typed
     * campaign instance & returns it.
     *
     * @param response      response from the server (vast ad call)
     * @param ctx           (Context) current application context
     * @param adNetworkInfo network the ad call was made for
     * @param adConfig      configuration of the requested ad
     * @return AdCampaign instance
     * @throws TellalinException
     */
    public static AdCampaign parseVastCampaign(String response, Context ctx, AdNetworkInfo adNetworkInfo, AdConfig adConfig) throws TellalinException {

        // load both parses the response and fills the VastAd fields that are read below;
        // getErrorCode reports the result.
        VastAd vastAd = new VastAdParser();
        vastAd.load(response, ctx);

        if (vastAd.getErrorCode() != 0) {
            // A nonzero code rejects the response before expired ids are recorded. The code is
            // appended to the message, so code 5 ends it with " Vast Error 5".
            throw new TellalinException(ErrorCode.ERROR_NO_CAMPAIGN.toString() + " Vast Error " + vastAd.getErrorCode());
        }

        try {
            // Same comma-split rule as parseCampaign: pieces are not trimmed, and trailing empty
            // pieces are dropped.
            if (TellalinUtils.isValidValue(vastAd.invalidCachedOfferIds)) {
                List<String> expiredOfferIds = Arrays.asList(vastAd.invalidCachedOfferIds.split("\\,"));
                for (String offerId : expiredOfferIds) {
                    if (TellalinUtils.isValidValue(offerId)) {
                        AdManager.expiredOffers.add(offerId);
                    }
                }
            }
        } catch (Exception e) {
            Logger.printStackTrace("Could not handle expired offers", e);
        }

        // Returns whatever createCampaign builds, or lets its TellalinException propagate.
        return createCampaign(vastAd, adConfig);
    }

    /**
     * Creates a typed campaign (IMA, VPAID or VAST) from the parsed VAST ad
     *
     * @param vastAd   (generic ad)
     * @param adConfig configuration of the requested ad
     * @return AdCampaign
     * @throws TellalinException
     */
    private static AdCampaign createCampaign(VastAd vastAd, AdConfig adConfig) throws TellalinException {
        AdCampaign campaign;
        // A VAST ad without an ad id is rejected before any campaign type is chosen.
        if (!(isNotEmpty(vastAd.adId))) {
            Logger.e("Invalid offer id !");
            throw new TellalinException(ErrorCode.ERROR_INVALID_OFFER.toString());
        }

        Logger.i("Current offer id: " + vastAd.adId);

        // Tracker logging only; the trackers themselves stay on the VastAd and are not copied
        // here.
        if (vastAd.trackers != null
                && vastAd.trackers.size() > 0) {
            Logger.logTracker("Trackers:Begin");
            for (String eventName : vastAd.trackers.keySet()) {

                for (int i = 0; i < vastAd.trackers.get(eventName).size(); i++) {
                    Logger.logTracker("Trackers:" + eventName + ":" + vastAd.trackers.get(eventName).get(i).getUrl().trim());
                }
            }
            Logger.logTracker("Trackers:End");
        }


        // The order of checks decides the type: IMA tracking wins over JS VPAID, and a media-file
        // campaign is built only when neither flag is set.
        if (vastAd.imaTracking) {

            // IMA and VPAID campaigns are refused for in-feed requests without consulting
            // shouldFilterOutStream.
            if (OutStreamVideoType.IN_FEED == adConfig.outStreamVideoType) {
                Logger.e("IMA Not supported for OutStream");
                throw new TellalinException(ErrorCode.ERROR_INVALID_CAMPAIGN_OUTSTREAM.toString());
            }

            campaign = (AdCampaignWithUrl) CampaignFactory.create(0);
            ((AdCampaignWithUrl) campaign).setVastAd(vastAd);

        } else if (vastAd.jsVpaid) {

            if (OutStreamVideoType.IN_FEED == adConfig.outStreamVideoType) {
                Logger.e("VPAID Not supported for OutStream");
                throw new TellalinException(ErrorCode.ERROR_INVALID_CAMPAIGN_OUTSTREAM.toString());
            }

            campaign = (VpaidCampaign) CampaignFactory.create(1);
            ((VpaidCampaign) campaign).setVastAd(vastAd);
            ((VpaidCampaign) campaign).setVPAIDAd(true);
            ((VpaidCampaign) campaign).setJsVpaid(true);

            // The moat partner id is copied only when analytics equals "MOATANALYTICS" exactly,
            // case included.
            if ("MOATANALYTICS".equals(vastAd.analytics)) {
                campaign.setMoatPartnerId(vastAd.analyticsKey);
            }
            // create typed vast campaign
        } else if (vastAd.getMediaFiles() != null && vastAd.getMediaFiles().get(0) != null && isNotEmpty(vastAd.getMediaFiles().get(0).getUrl())) {
            // Only the first media file's url is checked before a media-file campaign is built.
            try {
                campaign = (AdCampaignWithUrl) CampaignFactory.create(0);
                ((AdCampaignWithUrl) campaign).setVastAd(vastAd);
                MoatDataParser.applyMoatCampaign((AdCampaignWithUrl) campaign);


                // The VastAd read back here is the one just set, so the Nielsen fields come from
                // the parsed response and use the same level mapping as parseCampaign.
                VastAd nielsenData = ((AdCampaignWithUrl) campaign).getVastAd();

                if (
                        isNotEmpty(nielsenData.nielsenKey) && isNotEmpty(nielsenData.nielsenUrl)
                                && isNotEmpty(nielsenData.nielsenCa) && isNotEmpty(nielsenData.nielsenCi)
                                ) {
                    MoatLevels moatLevels = new MoatLevels();
                    moatLevels.setLevel4(nielsenData.nielsenCa);
                    moatLevels.setLevel3(nielsenData.nielsenCi);
                    moatLevels.setLevel1(nielsenData.nielsenKey);
                    moatLevels.setLevel2(nielsenData.nielsenUrl);
                    moatLevels.setSlicer2(nielsenData.nielsenCreativeId);
                    moatLevels.setSlicer1(nielsenData.nielsenPlacementId);
                    ((AdCampaignWithUrl) campaign).setMoatLevels(moatLevels);
                }

                ((AdCampaignWithUrl) campaign).setIcons(vastAd.icons);

                // Actions are derived through CampaignHelper only when the campaign has none yet.
                if (campaign.getVideoExtraActions().size() == 0) {
                    CampaignHelper.parseCampaignActions((AdCampaignWithUrl) campaign);
                }


                // Companion ads become image and HTML cards before the remaining cards are added.
                // Both steps come before the out-stream filter, which counts cards.
                if (vastAd.companionAds.size() > 0) {
                    CardUtils.addImageAndHtmlCards((AdCampaignWithUrl) campaign);
                }

                CardUtils.addCardsFromCampaign((AdCampaignWithUrl) campaign);

                if (OutStreamVideoType.IN_FEED == adConfig.outStreamVideoType && shouldFilterOutStream(campaign, adConfig)) {
                    throw new TellalinException(ErrorCode.ERROR_INVALID_CAMPAIGN_OUTSTREAM.toString());
                }

                // A 360 campaign is kept only when the 360 extension class loads; otherwise it
                // fails with ERROR_INVALID_CAMPAIGN_360.
                if (campaign.is360() && !isSdk360Available()) {
                    throw new TellalinException(ErrorCode.ERROR_INVALID_CAMPAIGN_360.toString());
                }

            } catch (Exception e) {
                // A TellalinException keeps its own error code. Any other failure is logged and
                // reported as ERROR_CREATE_VAST.
                if (e instanceof TellalinException) {
                    throw e;
                } else {
                    Logger.printStackTrace("Vast Ad Creation failed", e);
                }
                throw new TellalinException(ErrorCode.ERROR_CREATE_VAST.toString());
            }

            // empty or no Vast Ad
        } else {
            // No IMA flag, no JS VPAID flag and no usable first media-file url means there is
            // nothing to play.
            Logger.e("No Campaign Available !");
            throw new TellalinException(ErrorCode.ERROR_NO_CAMPAIGN.toString());
        }

        return campaign;
    }

    /**
     * Class.forName also initialises the class. Because Throwable is caught, linkage and
     * initialisation errors count as "not available" too, and each failed call logs again.
     */
    public static boolean isSdk360Available() {
        // Check whether the 360 extension is on the classpath
        try {
            Class.forName("com.tellalin.sdk360ext.md360director.vrlib.MDVRLibrary");
            return true;
        } catch (Throwable e) {
            Logger.e(" 360 TELLALIN SDK not found");
            return false;
        }
    }

    /**
     * Stores global settings, obtained from ad response.
     *
     * @param ctx
     * @param response
     */
    static void storeSettings(Context ctx, JSONObject response, boolean resetFrameSettings) {

        // Each call overwrites nearly every stored setting, so a key missing from the response
        // replaces the earlier value with the default shown ("" or 0 unless stated).
        // max_cached_videos, http_requests_timeout and feedback_html_path are the exceptions.
        int videoCacheTtl = response.optInt("video_cache_ttl", 3);
        TellalinStorage.getStore(ctx).setVideoCacheTtl(videoCacheTtl);

        // The value is stored as a string. An absent key stores "3", while a key sent as blank
        // text trims to "" and leaves the stored value unchanged.
        String maxCachedVideosStr = response.optString("max_cached_videos", "3").trim();
        if (isNotEmpty(maxCachedVideosStr)) {
            TellalinStorage.getStore(ctx).setMaxCachedVideos(maxCachedVideosStr);
        }

        // optInt turns a missing or non-numeric value into 0, which replaces any earlier
        // frequency.
        int notificationPullFrequency = response.optInt("notification_pull_frequency");
        TellalinStorage.getStore(ctx).setNotificationPullFrequency(notificationPullFrequency);

        String branding = response.optString("branding", "").trim();
        TellalinStorage.getStore(ctx).setBranding(branding);

        // whether to show the skip confirmation dialog
        int show_skip_confirm_dialog = response.optInt("skip_confirm_show_dialog");
        // store whether or not to show the confirmation dialog
        TellalinStorage.getStore(ctx).setSkipConfirmShowDialog(show_skip_confirm_dialog);

        String skipConfirmMessage = response.optString("skip_confirm_message", "").trim();
        TellalinStorage.getStore(ctx).setSkipConfirmMessage(skipConfirmMessage);

        String skipConfirmYesLabel = response.optString("skip_confirm_yes_label", "").trim();
        TellalinStorage.getStore(ctx).setSkipConfirmYesLabel(skipConfirmYesLabel);

        String skipConfirmNoLabel = response.optString("skip_confirm_no_label", "").trim();
        TellalinStorage.getStore(ctx).setSkipConfirmNoLabel(skipConfirmNoLabel);

        String timerMessage = response.optString("skip_confirm_timer_message", "").trim();
        TellalinStorage.getStore(ctx).setSkipConfirmTimerMessage(timerMessage);

        String incentMessage = response.optString("incent_message", "").trim();
        TellalinStorage.getStore(ctx).setIncentMessage(incentMessage);

        int showMute = response.optInt("show_mute");
        // store whether or not to show the mute button
        TellalinStorage.getStore(ctx).setShowMute(showMute);

        String vpaidBackgroundImage = response.optString("vpaid_background_image", "").trim();
        TellalinStorage.getStore(ctx).setVpaidBackgroundImage(vpaidBackgroundImage);

        // viewability
        boolean viewability = response.optBoolean("track_viewability", false);// returns boolean
        // A response without track_viewability turns viewability tracking off.
        TellalinStorage.getStore(ctx).setTrackViewability(viewability);

        // When absent, the pause duration falls back to 120; the unit is decided by the code that
        // reads it.
        int pauseDuration = response.optInt("viewablity_pause_duration", 120);
        TellalinStorage.getStore(ctx).setViewabilityPauseDuration(pauseDuration);


        // Unlike most strings here, this one is not trimmed and defaults to "Video Paused".
        String viewabilityText = response.optString("viewability_text", "Video Paused");
        TellalinStorage.getStore(ctx).setViewabilityText(viewabilityText);
        // back disable
        int back_disable_flag = response.optInt("back_disable_flag", 0);
        TellalinStorage.getStore(ctx).setBackDisableFlag(back_disable_flag);

        int timeout = response.optInt("http_requests_timeout");
        // A missing or zero timeout keeps the previously stored value instead of storing 0.
        if (timeout != 0) {
            TellalinStorage.getStore(ctx).setHttpTimeout(timeout);
        }

        // store feedback always
        int feedback = response.optInt("collect_feedback");
        TellalinStorage.getStore(ctx).setCollectFeedback(feedback);

        String htmlWrapperPath = response.optString("html_wrapper_path", "").trim();
        TellalinStorage.getStore(ctx).setHtmlWrapperPath(htmlWrapperPath);

        String mraidAndroidPath = response.optString("mraid_android_path", "").trim();
        TellalinStorage.getStore(ctx).setMraidAndroidPath(mraidAndroidPath);

        // has() makes an absent key keep the stored path, while a key present with an empty value
        // clears it.
        if (response.has("feedback_html_path")) {
            String feedbackHtmlPath = response.optString("feedback_html_path", "").trim();
            TellalinStorage.getStore(ctx).setFeedbackHtmlPath(feedbackHtmlPath);
        }

        String omJsPath = response.optString("om_js_service_path", "").trim();
        TellalinStorage.getStore(ctx).setOmJsServicePath(omJsPath);

        String vpaidHtmlWrapperPath = response.optString("vpaid_html_wrapper_path", "").trim();
        TellalinStorage.getStore(ctx).setVpaidHtmlWrapperPath(vpaidHtmlWrapperPath);

        int categoryFetchInterval = response.optInt("category_fetch_interval");
        TellalinStorage.getStore(ctx).setCategoryFetchInterval(categoryFetchInterval);

        //gesture
        String gestureUrl = response.optString("gt_res_and");
        // This value goes through Store.getInstance rather than TellalinStorage.getStore and is not
        // trimmed.
        Store.getInstance(ctx).setGestureDataZipUrl(gestureUrl);

        // Like the other integers, a missing gesture_fetch_interval stores 0.
        int gestureFetchInterval = response.optInt("gesture_fetch_interval");
        TellalinStorage.getStore(ctx).setGestureFetchInterval(gestureFetchInterval);

        String blockedCategory = response.optString("blocked_category").trim();
        TellalinStorage.getStore(ctx).setBlockedCategory(blockedCategory);

        // Parse Interstitial 9 Frame Metadata
        String interstitialFrameDataString = response.optString("interstitial_frame").trim();
        // interstitial_frame is JSON object text. Its five values are stored untrimmed, and
        // missing ones are stored as "".
        if (TellalinUtils.isValidValue(interstitialFrameDataString)) {
            try {
                JSONObject frameData = new JSONObject(interstitialFrameDataString);

                String borderImageUrl = frameData.optString("border_image_url");
                TellalinStorage.getStore(ctx).setBorderImageUrl(borderImageUrl);

                String closeButtonUrl = frameData.optString("close_button_url");
                TellalinStorage.getStore(ctx).setCloseButtonUrl(closeButtonUrl);

                String frame9SliceParams = frameData.optString("frame_9_slice_params");
                TellalinStorage.getStore(ctx).setFrame9SliceParams(frame9SliceParams);

                String padding = frameData.optString("padding");
                TellalinStorage.getStore(ctx).setPadding(padding);

                String backgroundColor = frameData.optString("background_color");
                TellalinStorage.getStore(ctx).setBackgroundColor(backgroundColor);
            } catch (Exception e) {
                Logger.printStackTrace("Could not parse interstitial frame data ", e);
                // After a parse failure, only the border image url is cleared; values stored
                // before the failing line and other earlier frame settings stay.
                TellalinStorage.getStore(ctx).setBorderImageUrl("");
            }
        } else if (resetFrameSettings) {
            // parseCampaign passes true, so an ad call without frame data clears the border image
            // url. Other callers can pass false to keep it.
            TellalinStorage.getStore(ctx).setBorderImageUrl("");
        }
    }
}
