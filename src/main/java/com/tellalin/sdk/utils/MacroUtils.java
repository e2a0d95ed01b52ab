/*
 * Fills bracketed macro placeholders in ad, tracking and event URLs with device, user, consent and
 * ad values, and builds the base query string for ad requests. Each replace*Tokens method first
 * substitutes the placeholders specific to its argument. It then hands the string to
 * replaceSdkTokens, which fills the shared SDK placeholders, blanks several query parameters when
 * GDPR restricts data access, and finishes with replaceVastMacros without a VAST ad.
 * replaceConfigTokens also adds screen, location and player-orientation values through
 * resolvePlayerOrientation before entering that chain. All methods are static and read their
 * inputs at call time from the AdManager singleton, TellalinStorage, DeviceInfoUtils and
 * NetworkEventSender, so the GDPR restriction in effect at that moment decides which values are
 * sent.
 */
package com.tellalin.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;

import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.AdManager;
import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.enums.IAPStoreType;
import com.tellalin.sdk.models.FeedbackData;
import com.tellalin.sdk.models.InAppPurchaseDetail;
import com.tellalin.sdk.models.Store;
import com.tellalin.sdk.models.VirtualCurrency;
import com.tellalin.sdk.notification.NotificationInfo;
import com.tellalin.sdk.notification.TellalinNotificationEvents;
import com.tellalin.sdk.parser.CampaignParser;
import com.tellalin.sdk.session.NetworkEventSender;
import com.tellalin.text.VastAd;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

/**
 * Holds no fields. Every inserted value is fetched anew on each call, so two calls on the same
 * template can produce different timestamps, tokens and cache busters.
 */
public class MacroUtils {

    /**
     * Returns the current local time with milliseconds and a numeric offset, for the VAST
     * [TIMESTAMP] macro. The XXX pattern writes the offset with a colon, as in +05:30. If building
     * or formatting with it throws, the fallback pattern's Z writes +0530 instead. If both
     * attempts throw, the caller receives an empty string rather than an exception.
     */
    public static String getCurrentTimestamp() {
        String timestamp = "";
        try {
            SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.ENGLISH); // ISO 8601 format
            date.setTimeZone(TimeZone.getDefault());
            timestamp = date.format(new Date());
        } catch (Throwable ex) {
            Logger.e("Could not replace time in proper format");
            try {
                SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH);
                date.setTimeZone(TimeZone.getDefault());
                timestamp = date.format(new Date());
            } catch (Throwable ex1) {
                Logger.e("Could not replace time in proper format");
            }
        }
        return timestamp;
    }

    /**
     * Splits a millisecond count into hours, minutes, seconds and milliseconds by subtracting the
     * whole larger units at each step. For 3723004 ms: hours 1, minutes 62 - 60 = 2, seconds 3723
     * - 3720 = 3, millis 3723004 - 3723000 = 4, giving 01:02:03.004. Hours are not wrapped at 24,
     * so 100 hours prints as 100. Zero or negative input skips the formatting and returns the
     * empty string.
     */
    public static String formatDuration(long millis) {
        String time = "";
        try {
            if (millis > 0) {
                time = String.format(Locale.ENGLISH, "%02d:%02d:%02d.%03d",
                        TimeUnit.MILLISECONDS.toHours(millis),
                        TimeUnit.MILLISECONDS.toMinutes(millis) -
                                TimeUnit.HOURS.toMinutes(
                                        TimeUnit.MILLISECONDS.toHours(
                                                millis)),
                        TimeUnit.MILLISECONDS.toSeconds(millis) -
                                TimeUnit.MINUTES.toSeconds(
                                        TimeUnit.MILLISECONDS.toMinutes(
                                                millis)),
                        TimeUnit.MILLISECONDS.toMillis(millis) -
                                TimeUnit.SECONDS.toMillis(
                                        TimeUnit.MILLISECONDS.toSeconds(
                                                millis)));
            }
        } catch (Throwable e) {
            Logger.printStackTrace(e);
        }
        return time;
    }

    /**
     * Fills the placeholders shared by every request URL and is the last step of each
     * replace*Tokens method. Values pass through urlEncode, so a null value becomes an empty
     * string. Personal and device fields become empty under GDPR restriction, while app ID,
     * timestamp, token and consent flags are always filled. String.replace swaps every occurrence,
     * and a placeholder already replaced by a caller is gone, so caller values win for shared
     * names such as [SDK_SEX] and [SDK_AGE].
     */
    public static String replaceSdkTokens(Context context, String str) {
        // Read once so that every conditional in this call, including the parameter blanking
        // below, uses the same consent state.
        boolean isGDPRRestricted = AdManager.getInstance().getDataAccessConsent().isGDPRRestricted();
        String token = "";
        // The same timestamp feeds both the hash and [SDK_TIMESTAMP], so the token sent always
        // matches the timestamp sent with it.
        String timestamp = Long.toString(DeviceInfoUtils.getCurrentTime());
        String udId = DeviceInfoUtils.getStoredValue(context);

        try {
            // The token is the MD5 of the stored device value, the timestamp and the AdManager
            // security key, concatenated with no separator. If hashing throws, the token stays
            // empty and [SDK_TOKEN] receives an empty value.
            String hashKey = udId + timestamp + AdManager.getInstance().getSecurityKey();
            token = HashUtils.hashMd5(hashKey);
            Logger.d("md5_token id " + token);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }

        str = str.replace("[SDK_TIMESTAMP]", urlEncode(timestamp))
                .replace("[SDK_APP_ID]", urlEncode(AdManager.getInstance().getApplicationId()))
                .replace("[SDK_UD_ID]", urlEncode(udId))
                .replace("[SDK_TOKEN]", urlEncode(token));

        // True only when the network generation string equals Wifi, ignoring case.
        // [SDK_RESOLUTION] then receives 1, otherwise 0, unless GDPR restriction empties it.
        boolean connected = DeviceInfoUtils.getMobileNetworkGeneration(context).equalsIgnoreCase("Wifi");
        // The Android ID, MAC address, asset value, publisher meta and source placeholders are
        // always emptied, and [SDK_PAGE] is always 1. Cached offer IDs come from the local
        // database and are sent in every consent state.
        str = str.replace("[SDK_RESOLUTION]", isGDPRRestricted ? "" : urlEncode(Integer.toString(connected ? 1 : 0)))
                .replace("[SDK_CACHED_OFFER_IDS]", urlEncode(DatabaseTables.getOfferIds(context)))
                .replace("[SDK_ANDROID_ID]", "")
                .replace("[SDK_CONNECTION_TYPE]", isGDPRRestricted ? "" : urlEncode(DeviceInfoUtils.getMobileNetworkGeneration(context)))
                .replace("[SDK_OPT_USER_ID]", isGDPRRestricted ? "" : urlEncode(TellalinStorage.getStore(context).getThirdPartyUserId()))
                .replace("[SDK_PAGE]", "1")
                .replace("[SDK_MAC_ADDRESS]", "")
                .replace("[SDK_MOBILE_NO]", isGDPRRestricted ? "" : urlEncode(AdManager.getInstance().getUserDetails().getMobileNumber()))
                .replace("[SDK_EMAIL_ADDRESS]", isGDPRRestricted ? "" : urlEncode(AdManager.getInstance().getUserDetails().getEmailAddress()))
                .replace("[SDK_SCREEN_DENSITY_X]", isGDPRRestricted ? "" : urlEncode(DeviceInfoUtils.getScreenXdpi(context)))
                .replace("[SDK_SCREEN_DENSITY_Y]", isGDPRRestricted ? "" : urlEncode(DeviceInfoUtils.getScreenYdpi(context)))
                .replace("[SDK_SCREEN_DENSITY_CATEGORY]", isGDPRRestricted ? "" : urlEncode(DeviceInfoUtils.getDensityBucket(context)))
                .replace("[SDK_MATURITY_RATING]", isGDPRRestricted ? "" : urlEncode(AdManager.getInstance().getUserDetails().getMaturityRating()))
                .replace("[SDK_ASSET_VALUE]", "")
                .replace("[SDK_PUB_META]", "")
                .replace("[SDK_SOURCE]", "")
                .replace("[SDK_NAME]", isGDPRRestricted ? "" : urlEncode(AdManager.getInstance().getUserDetails().getName()))
                .replace("[SDK_AGE]", isGDPRRestricted ? "" : urlEncode(AdManager.getInstance().getUserDetails().getAge()))
                .replace("[SDK_SEX]", isGDPRRestricted ? "" : urlEncode(AdManager.getInstance().getUserDetails().getSex()))
                .replace("[SDK_LOCATION]", isGDPRRestricted ? "" : urlEncode(AdManager.getInstance().getUserDetails().getLocation()))
                .replace("[SDK_MARITAL_STATUS]", isGDPRRestricted ? "" : urlEncode(AdManager.getInstance().getUserDetails().getMaritalStatus()))
                .replace("[SDK_BIRTHDAY]", isGDPRRestricted ? "" : urlEncode(AdManager.getInstance().getUserDetails().getBirthday()))
                .replace("[SDK_FACEBOOK_ID]", isGDPRRestricted ? "" : urlEncode(AdManager.getInstance().getUserDetails().getFacebookId()))
                .replace("[SDK_TWITTER_HANDLE]", isGDPRRestricted ? "" : urlEncode(AdManager.getInstance().getUserDetails().getTwitterHandle()))
                .replace("[SDK_EDUCATION]", isGDPRRestricted ? "" : urlEncode(AdManager.getInstance().getUserDetails().getEducationInformation()))
                .replace("[SDK_NATIONALITY]", isGDPRRestricted ? "" : urlEncode(AdManager.getInstance().getUserDetails().getNationality()));
        // The session ID is null before a session exists; it is then sent as an empty value
        // instead of throwing.
        UUID sessionId = NetworkEventSender.getSessionId();
        // The encoded publisher params and both consent booleans are filled in every consent
        // state; the booleans become the strings true or false.
        str = str.replace("[SDK_SESSION_ID]", urlEncode(sessionId == null ? "" : sessionId.toString()))
                .replace("[SDK_ENCODED_PUB_PARAMS]", urlEncode(AdManager.getInstance().getCallbackExtraParams()))
                .replace("[SDK_GDPR_APPLICABLE]", urlEncode(Boolean.toString(AdManager.getInstance().getDataAccessConsent().isGDPRApplicable())))
                .replace("[SDK_GDPR_CONSENT]", urlEncode(Boolean.toString(AdManager.getInstance().getDataAccessConsent().isGDPRConsentAvailable())));

        // blank out device identifying query parameters when GDPR restricts data access
        if (isGDPRRestricted) {
            str = str.replaceFirst("\\bos_version=.*?(&|$)", "os_version=&");
            str = str.replaceFirst("\\bapp_version=.*?(&|$)", "app_version=&");
            str = str.replaceFirst("\\bapp_bundle_name=.*?(&|$)", "app_bundle_name=&");
            str = str.replaceFirst("\\badvertisingID=.*?(&|$)", "advertisingID=&");
            str = str.replaceFirst("\\blimitedTracking=.*?(&|$)", "limitedTracking=&");
            str = str.replaceFirst("\\bdevice_type=.*?(&|$)", "device_type=&");
            str = str.replaceFirst("\\bcarrier_name=.*?(&|$)", "carrier_name=&");
            str = str.replaceFirst("\\bdevice_model=.*?(&|$)", "device_model=&");
            str = str.replaceFirst("\\blanguage=.*?(&|$)", "language=&");
            // The \b keeps names such as zip= from matching, since the letter before ip is a word
            // character; it still matches after &, ? or at the start of the string.
            str = str.replaceFirst("\\bip=.*?(&|$)", "ip=&");
            str = str.replaceFirst("\\bappName=.*?(&|$)", "appName=&");
            str = str.replaceFirst("\\bua=.*?(&|$)", "ua=&");
            str = str.replaceFirst("\\bapp_storeurl=.*?(&|$)", "app_storeurl=&");
        }
        // Passing null as the VAST ad fills only the VAST macros that need no ad, and [CLIENTUA]
        // receives the fixed player agent string.
        return replaceVastMacros(str, context, null);
    }

    /**
     * Fills screen, reward, player and location placeholders from an ad configuration, then runs
     * replaceSdkTokens. A missing screen name is replaced on the passed config itself, so the
     * caller's object keeps defaultTellalinAdScreen afterwards.
     */
    public static String replaceConfigTokens(Context context, String str, AdConfig config) {
        boolean isGDPRRestricted = AdManager.getInstance().getDataAccessConsent().isGDPRRestricted();

        if (!TellalinUtils.isValidValue(config.screenName)) {
            config.screenName = "defaultTellalinAdScreen";
        }

        // A configured width or height of 0 means the device screen size is used; a nonzero value
        // is inserted as its decimal digits without encoding. Under GDPR restriction both are
        // emptied whatever the config says. The closing bracket of [SDK_SCREEN] keeps it from
        // matching inside [SDK_SCREEN_WIDTH].
        str = str.replace("[SDK_SCREEN]", urlEncode(config.screenName))
                .replace("[SDK_SCREEN_WIDTH]", isGDPRRestricted ? "" : ((config.sWidth == 0) ? urlEncode(DeviceInfoUtils.getScreenWidth(context))
                        : String.valueOf(config.sWidth)))
                .replace("[SDK_SCREEN_HEIGHT]", isGDPRRestricted ? "" : ((config.sHeight == 0) ? urlEncode(DeviceInfoUtils.getScreenHeight(context))
                        : String.valueOf(config.sHeight)));

        // [SDK_INCENT] is 1 for a rewarded ad and 0 otherwise; [SDK_PRE_ROLL] is always 1.
        str = str.replace("[SDK_INCENT]", urlEncode(config.isRewarded ? "1" : "0"))
                .replace("[SDK_PRE_ROLL]", urlEncode("1"))
                .replace("[SDK_IGA_TYPE]", urlEncode(String.valueOf(config.igaType)));

        String latitude = "";
        String longitude = "";
        String locationAddress = "";

        // The location values stay empty under restriction or when no last known location exists,
        // so [SDK_LAT], [SDK_LON] and [SDK_ADDRESS] are then filled with empty strings.
        if (!isGDPRRestricted) {
            Location location = DeviceInfoUtils.getLastKnownLocation(context);
            if (location != null) {
                latitude = String.valueOf(location.getLatitude());
                longitude = String.valueOf(location.getLongitude());
                locationAddress = DeviceInfoUtils.getLocationAddressJson(context, location);
            }
        }

        // Battery level is sent in every consent state. The placement type is the integer from
        // resolvePlayerOrientation, written as decimal text.
        str = str.replace("[SDK_LAT]", urlEncode(latitude))
                .replace("[SDK_LON]", urlEncode(longitude))
                .replace("[SDK_ADDRESS]", urlEncode(locationAddress))
                .replace("[SDK_BATTERY_LEVEL]", urlEncode(DeviceInfoUtils.getBatteryLevel(context)))
                .replace("[SDK_VIDEO_PLACEMENT_TYPE]", urlEncode(Integer.toString(resolvePlayerOrientation(context, config))));

        // Filled with true or false from CampaignParser.isSdk360Available.
        str = str.replace("[SDK_360_SUPPORTED]", urlEncode(Boolean.toString(CampaignParser.isSdk360Available())));

        return replaceSdkTokens(context, str);
    }

    /**
     * Fills product, price and purchase placeholders from a purchase detail, then runs
     * replaceSdkTokens. Each text field that TellalinUtils.isValidValue rejects is emptied. The
     * price is an int and is inserted as its digits, unencoded.
     */
    public static String replaceIapTokens(Context context, String str, InAppPurchaseDetail iapDetail) {
        str = str.replace("[SDK_PRODUCT_ID]", TellalinUtils.isValidValue(iapDetail.getProductId()) ?
                urlEncode(iapDetail.getProductId()) : "")
                .replace("[SDK_PRODUCT_PRICE]", Integer.toString(iapDetail.getPrice()))
                .replace("[SDK_CURRENCY_CODE]", TellalinUtils.isValidValue(iapDetail.getCurrencyCode()) ?
                        urlEncode(iapDetail.getCurrencyCode()) : "")
                .replace("[SDK_PRODUCT_TITLE]", TellalinUtils.isValidValue(iapDetail.getTitle()) ?
                        urlEncode(iapDetail.getTitle()) : "")
                .replace("[SDK_PRODUCT_DESC]", TellalinUtils.isValidValue(iapDetail.getDescription()) ?
                        urlEncode(iapDetail.getDescription()) : "");

        // A missing store becomes IAPStoreType.NONE so that getValue can be called;
        // [SDK_PRODUCT_STORE] then receives NONE's numeric value.
        IAPStoreType store = iapDetail.getPurchaseStore();
        if (store == null) {
            store = IAPStoreType.NONE;
        }

        str = str.replace("[SDK_PRODUCT_STORE]", Integer.toString(store.getValue()))
                .replace("[SDK_PRODUCT_DATA]", TellalinUtils.isValidValue(iapDetail.getPurchaseData()) ?
                        urlEncode(iapDetail.getPurchaseData()) : "")
                .replace("[SDK_PRODUCT_SIGNATURE]", TellalinUtils.isValidValue(iapDetail.getPurchaseSignature()) ?
                        urlEncode(iapDetail.getPurchaseSignature()) : "");
        return replaceSdkTokens(context, str);
    }

    /**
     * The amount is written with Double.toString, so 25 becomes 25.0 before encoding. A null
     * network ID becomes empty through urlEncode.
     */
    public static String replaceCurrencyTokens(Context context, String str, VirtualCurrency vc) {
        str = str.replace("[SDK_VC]", urlEncode(Double.toString(vc.getAmount())))
                .replace("[SDK_NETWORK_ID]", urlEncode(vc.getNetworkId()));
        return replaceSdkTokens(context, str);
    }

    /**
     * Runs before replaceSdkTokens, so [SDK_SEX] and [SDK_AGE] take the feedback values, or empty
     * strings when invalid. The user-detail values for those placeholders are never used on this
     * path.
     */
    public static String replaceEventTokens(Context context, String str, FeedbackData data) {
        str = str.replace("[SDK_SEX]", TellalinUtils.isValidValue(data.getSex()) ?
                urlEncode(data.getSex()) : "")
                .replace("[SDK_AGE]", TellalinUtils.isValidValue(data.getAge()) ?
                        urlEncode(data.getAge()) : "")
                .replace("[SDK_OFFER_ID]", TellalinUtils.isValidValue(data.getOfferId()) ?
                        urlEncode(data.getOfferId()) : "")
                .replace("[SDK_REASON]", TellalinUtils.isValidValue(data.getReason()) ?
                        urlEncode(data.getReason()) : "")
                .replace("[SDK_WATCH_TIME]", TellalinUtils.isValidValue(data.getWatchTime()) ?
                        urlEncode(data.getWatchTime()) : "");

        return replaceSdkTokens(context, str);
    }

    /**
     * Replaces the notification macros in the url, then the common sdk macros
     *
     * @param context      application's context
     * @param str          a url string containing macros
     * @param notification a notification wrapper object
     * @return the url string with its macros replaced
     */
    public static String replaceNotificationTokens(Context context, String str, NotificationInfo notification) {
        // Notification and track IDs are inserted as they are, without URL encoding; [SDK_OS_ID]
        // is always emptied.
        str = str.replace("[SDK_ID_NOTIFICATION]", TellalinUtils.isValidValue(notification.getNotificationId()) ?
                notification.getNotificationId() : "")
                .replace("[SDK_OS_ID]", "")
                .replace("[SDK_TRACK_ID]", TellalinUtils.isValidValue(notification.getTrackId()) ?
                        notification.getTrackId() : "");

        // A missing event falls back to NOTIFICATION_NONE so that a numeric value can still be
        // written to [SDK_EVENT].
        TellalinNotificationEvents event = notification.getEvent();
        if (event == null) {
            event = TellalinNotificationEvents.NOTIFICATION_NONE;
        }
        str = str.replace("[SDK_EVENT]", Integer.toString(event.getValue()));
        return replaceSdkTokens(context, str);
    }

    /**
     * Fills [SDK_STAT] with the encoded URL, or with an empty value when isValidValue rejects it.
     */
    public static String replaceStatTokens(Context context, String str, String url) {
        str = str.replace("[SDK_STAT]", TellalinUtils.isValidValue(url) ? urlEncode(url) : "");
        return replaceSdkTokens(context, str);
    }

    /**
     * The duration is a float, so String.valueOf writes a decimal point: 1500 ms becomes 1500.0
     * before encoding.
     */
    public static String replaceSessionTimeTokens(Context context, String str, String url, float sessionDurationInMillis) {
        str = str.replace("[SDK_STAT]", TellalinUtils.isValidValue(url) ? urlEncode(url) : "")
                .replace("[SDK_SESSION_TIME]", urlEncode(String.valueOf(sessionDurationInMillis)));
        return replaceSdkTokens(context, str);
    }

    /**
     * Both the target URL and the offer ID are form encoded, so a URL placed inside a query
     * parameter keeps its own ? and & from splitting the outer query.
     */
    public static String replaceUrlTokens(Context context, String str, String url, String offerId) {
        str = str.replace("[SDK_URL]", TellalinUtils.isValidValue(url) ?
                urlEncode(url) : "");
        str = str.replace("[SDK_OFFER_ID]", TellalinUtils.isValidValue(offerId) ?
                urlEncode(offerId) : "");
        return replaceSdkTokens(context, str);
    }

    /**
     * The whole JSON array text is encoded into one value; with URLEncoder, [1,2] becomes
     * %5B1%2C2%5D.
     */
    public static String replaceNetworkEventTokens(Context context, String str, JSONArray requestArray) {
        str = str.replace("[SDK_NETWORK_EVENT_COUNT]", urlEncode(requestArray.toString()));
        Logger.d("Checking array data " + requestArray.toString() + " after encoding " + urlEncode(requestArray.toString()));
        return replaceSdkTokens(context, str);
    }

    /**
     * Trims, then encodes with application/x-www-form-urlencoded rules, so spaces become + and " a
     * b " becomes a+b. A null input makes trim throw, which is caught, so null input yields the
     * empty string.
     */
    public static String urlEncode(String stringValue) {
        String encodedValue = "";
        try {
            encodedValue = URLEncoder.encode(stringValue.trim(), "UTF-8");
        } catch (Exception e) {
            Logger.printStackTrace("Could not add  to request with value ", e);
        }
        return encodedValue;
    }

    /**
     * Fills VAST-style bracket macros in a tracking URL. Each macro is looked up with contains
     * before it is replaced. With a null VAST ad, the ad-specific macros stay in the URL as
     * written, except [CLIENTUA], which then gets a fixed player agent string. Values go through
     * HttpUtils.urlEncode, except [CACHEBUSTING], [ADTYPE], [IFATYPE], [SERVERSIDE] and
     * [LIMITADTRACKING], which are inserted raw.
     */
    public static String replaceVastMacros(String trackingURL, Context context, VastAd vastAd) {
        String updatedTrackingURL = trackingURL;
        boolean isGDPRRestricted = AdManager.getInstance().getDataAccessConsent().isGDPRRestricted();

        if (updatedTrackingURL.contains("[BLOCKEDADCATEGORIES]")) {
            updatedTrackingURL = updatedTrackingURL.replace("[BLOCKEDADCATEGORIES]", HttpUtils.urlEncode(Store.getInstance(context).getBlockedCategories()));
        }

        // [TRANSACTIONID] here and [ADSERVINGID] below both receive the ad's trackId.
        if (vastAd != null && updatedTrackingURL.contains("[TRANSACTIONID]")) {
            updatedTrackingURL = updatedTrackingURL.replace("[TRANSACTIONID]", HttpUtils.urlEncode(vastAd.trackId));
        }

        if (updatedTrackingURL.contains("[TIMESTAMP]")) {
            updatedTrackingURL = updatedTrackingURL.replace("[TIMESTAMP]", HttpUtils.urlEncode(getCurrentTimestamp()));
        }

        if (updatedTrackingURL.contains("[PLAYERSIZE]")) {
            updatedTrackingURL = updatedTrackingURL.replace("[PLAYERSIZE]",
                    HttpUtils.urlEncode(DeviceInfoUtils.getScreenWidth(context) + "," + DeviceInfoUtils.getScreenHeight(context)));
        }

        if (updatedTrackingURL.contains("[CACHEBUSTING]")) {
            // Math.random() lies in [0,1), so the cast gives 0 to 99999998 without zero padding; a
            // random value of 0.5 gives 49999999.
            updatedTrackingURL = updatedTrackingURL.replace("[CACHEBUSTING]", Long.toString((long) (Math.random() * 99999999)));
        }

        if (updatedTrackingURL.contains("[ADTYPE]")) {
            updatedTrackingURL = updatedTrackingURL.replace("[ADTYPE]", "Video");
        }

        // [IFA] is the advertising ID from TellalinStorage, emptied under GDPR restriction;
        // [IFATYPE] below is always aaid.
        if (updatedTrackingURL.contains("[IFA]")) {
            updatedTrackingURL = updatedTrackingURL.replace("[IFA]", isGDPRRestricted ? "" : HttpUtils.urlEncode(TellalinStorage.getStore(context).getAdId()));
        }

        if (updatedTrackingURL.contains("[IFATYPE]")) {
            updatedTrackingURL = updatedTrackingURL.replace("[IFATYPE]", "aaid");
        }

        // Checked before the VAST block. With no ad, the fixed string fills [CLIENTUA]. With an
        // ad, this branch is skipped and the ad's clientUa is used further down.
        if (vastAd == null && updatedTrackingURL.contains("[CLIENTUA]")) {
            updatedTrackingURL = updatedTrackingURL.replace("[CLIENTUA]", HttpUtils.urlEncode("TellalinAndroidPlayer/7.5.1 TellalinVastPlugin/7.5.1"));
        }

        if (updatedTrackingURL.contains("[SERVERSIDE]")) {
            updatedTrackingURL = updatedTrackingURL.replace("[SERVERSIDE]", "0");
        }

        if (updatedTrackingURL.contains("[DEVICEUA]")) {
            // Uses the JVM http.agent system property as the device user agent.
            updatedTrackingURL = updatedTrackingURL.replace("[DEVICEUA]", HttpUtils.urlEncode(System.getProperty("http.agent")));
        }

        if (vastAd != null) {
            if (updatedTrackingURL.contains("[UNIVERSALADID]")) {
                updatedTrackingURL = updatedTrackingURL.replace("[UNIVERSALADID]", HttpUtils.urlEncode(vastAd.adSystemName + " " + vastAd.adSystemVersion));
            }

            if (updatedTrackingURL.contains("[SERVERUA]")) {
                updatedTrackingURL = updatedTrackingURL.replace("[SERVERUA]", HttpUtils.urlEncode(vastAd.serverUa));
            }

            if (updatedTrackingURL.contains("[DEVICEIP]")) {
                updatedTrackingURL = updatedTrackingURL.replace("[DEVICEIP]", HttpUtils.urlEncode(vastAd.deviceIp));
            }

            if (updatedTrackingURL.contains("[ADSERVINGID]")) {
                updatedTrackingURL = updatedTrackingURL.replace("[ADSERVINGID]", HttpUtils.urlEncode(vastAd.trackId));
            }

            if (updatedTrackingURL.contains("[OMIDPARTNER]")) {
                updatedTrackingURL = updatedTrackingURL.replace("[OMIDPARTNER]", HttpUtils.urlEncode(vastAd.omidPartner));
            }

            if (updatedTrackingURL.contains("[PLAYERCAPABILITIES]")) {
                updatedTrackingURL = updatedTrackingURL.replace("[PLAYERCAPABILITIES]", HttpUtils.urlEncode(vastAd.playerCapability));
            }

            if (updatedTrackingURL.contains("[INVENTORYSTATE]")) {
                updatedTrackingURL = updatedTrackingURL.replace("[INVENTORYSTATE]", HttpUtils.urlEncode(vastAd.inventoryState));
            }

            if (updatedTrackingURL.contains("[GDPRCONSENT]")) {
                updatedTrackingURL = updatedTrackingURL.replace("[GDPRCONSENT]", HttpUtils.urlEncode(vastAd.gdprConsent));
            }

            if (updatedTrackingURL.contains("[VASTVERSIONS]")) {
                updatedTrackingURL = updatedTrackingURL.replace("[VASTVERSIONS]", HttpUtils.urlEncode(vastAd.vastVersions));
            }

            if (updatedTrackingURL.contains("[APIFRAMEWORKS]")) {
                updatedTrackingURL = updatedTrackingURL.replace("[APIFRAMEWORKS]", HttpUtils.urlEncode(vastAd.apiFrameworks));
            }

            if (updatedTrackingURL.contains("[VERIFICATIONVENDORS]")) {
                updatedTrackingURL = updatedTrackingURL.replace("[VERIFICATIONVENDORS]", HttpUtils.urlEncode(vastAd.verificationVendors));
            }

            if (updatedTrackingURL.contains("[CLIENTUA]")) {
                updatedTrackingURL = updatedTrackingURL.replace("[CLIENTUA]", HttpUtils.urlEncode(vastAd.clientUa));
            }

            if (updatedTrackingURL.contains("[EXTENSIONS]")) {
                updatedTrackingURL = updatedTrackingURL.replace("[EXTENSIONS]", HttpUtils.urlEncode(vastAd.supportedExtensions));
            }

            if (updatedTrackingURL.contains("[MEDIAMIME]")) {
                updatedTrackingURL = updatedTrackingURL.replace("[MEDIAMIME]", HttpUtils.urlEncode(vastAd.mimeType));
            }

            if (updatedTrackingURL.contains("[CLICKTYPE]")) {
                updatedTrackingURL = updatedTrackingURL.replace("[CLICKTYPE]", HttpUtils.urlEncode(vastAd.clickType));
            }

            // COPPA is added whenever the ad has it enabled. GDPR is appended only while filling
            // [REGULATIONS] and only when GDPR applies. With both, the value is COPPA,GDPR before
            // encoding; with neither, it is empty.
            StringBuilder regulations = new StringBuilder();

            if (vastAd.coppaEnabled) {
                regulations.append("COPPA");
            }

            if (updatedTrackingURL.contains("[REGULATIONS]")) {
                if (AdManager.getInstance().getDataAccessConsent().isGDPRApplicable()) {
                    if (regulations.length() > 0) {
                        regulations.append(",");
                    }
                    regulations.append("GDPR");
                }
                updatedTrackingURL = updatedTrackingURL.replace("[REGULATIONS]", HttpUtils.urlEncode(regulations.toString()));
            }
        }

        // Under GDPR restriction this block is skipped, so [LATLONG] stays in the URL unreplaced.
        if (updatedTrackingURL.contains("[LATLONG]") && !isGDPRRestricted) {
            String latitude = "";
            String longitude = "";

            Location location = DeviceInfoUtils.getLastKnownLocation(context);
            if (location != null) {
                latitude = String.valueOf(location.getLatitude());
                longitude = String.valueOf(location.getLongitude());
            }

            // The comma is added only after a nonempty latitude. With no location both parts are
            // empty and so is the value; otherwise it reads like 12.5,77.6.
            StringBuilder latLong = new StringBuilder();
            latLong.append(latitude);
            if (latLong.length() > 0) {
                latLong.append(",");
            }
            latLong.append(longitude);
            updatedTrackingURL = updatedTrackingURL.replace("[LATLONG]", HttpUtils.urlEncode(latLong.toString()));
        }

        if (updatedTrackingURL.contains("[APPBUNDLE]")) {
            updatedTrackingURL = updatedTrackingURL.replace("[APPBUNDLE]", HttpUtils.urlEncode(DeviceInfoUtils.getPackageName(context)));
        }

        // The value is the string form of TellalinStorage's isReady flag, true or false, emptied
        // under restriction and inserted without encoding.
        if (updatedTrackingURL.contains("[LIMITADTRACKING]")) {
            String LAT = "";
            if (!isGDPRRestricted) {
                LAT = Boolean.toString(TellalinStorage.getStore(context).isReady());
            }
            updatedTrackingURL = updatedTrackingURL.replace("[LIMITADTRACKING]", LAT);
        }

        return updatedTrackingURL;
    }

    /**
     * [SDK_OS_ID] is always emptied before the common macros run.
     */
    public static String replaceOsIdTokens(Context context, String str) {
        str = str.replace("[SDK_OS_ID]", "");
        return replaceSdkTokens(context, str);
    }

    /**
     * Category text is encoded into [SDK_CATEGORIES], or emptied when isValidValue rejects it.
     */
    public static String replaceCategoryTokens(Context context, String str, String categories) {
        str = str.replace("[SDK_CATEGORIES]", TellalinUtils.isValidValue(categories) ? urlEncode(categories) : "");
        return replaceSdkTokens(context, str);
    }

    /**
     * Builds the base request query directly instead of filling placeholders, and returns an empty
     * string when TellalinUtils.isConfigValid fails. The token is hashed with the passed security
     * key rather than AdManager's, so it matches the replaceSdkTokens token only when the caller
     * passes the same key. Personal and device values are emptied under GDPR restriction. Token,
     * timestamp, the stored device value, app ID, SDK version and consent flags are always filled.
     */
    public static String buildRequestQuery(Context context, String pubActionId, String securityKey) {
        String queryStringVar = "";
        boolean isGDPRRestricted = AdManager.getInstance().getDataAccessConsent().isGDPRRestricted();
        StringBuilder queryString = new StringBuilder();
        if (TellalinUtils.isConfigValid()) {
            String timestamp = Long.toString(DeviceInfoUtils.getCurrentTime());
            String simId = DeviceInfoUtils.getStoredValue(context);
            String token = "";

            try {
                String hashKey = simId + timestamp + securityKey;
                token = HashUtils.hashMd5(hashKey);
                Logger.d("md5_token id " + token);
            } catch (Exception e) {
                Logger.printStackTrace(e);
            }

            // Each key carries its own separator, with no & before token, so the order of these
            // calls is the order of the resulting query.
            HttpUtils.appendParam(queryString, "token=", token);
            HttpUtils.appendParam(queryString, "&timestamp=", timestamp);
            HttpUtils.appendParam(queryString, "&udid=", simId);
            HttpUtils.appendParam(queryString, "&appId=", pubActionId);
            HttpUtils.appendParam(queryString, "&os_version=", isGDPRRestricted ? "" : DeviceInfoUtils.getOsVersion());
            HttpUtils.appendParam(queryString, "&app_version=", isGDPRRestricted ? "" : DeviceInfoUtils.getAppVersion(context));
            // device_id, androidID and mac_address are always sent with empty values.
            HttpUtils.appendParam(queryString, "&device_id=", "");
            HttpUtils.appendParam(queryString, "&app_bundle_name=", isGDPRRestricted ? "" : DeviceInfoUtils.getPackageName(context));
            HttpUtils.appendParam(queryString, "&sdk_version=", "7.5.1");
            HttpUtils.appendParam(queryString, "&advertisingID=", isGDPRRestricted ? "" : TellalinStorage.getStore(context).getAdId());
            HttpUtils.appendParam(queryString, "&limitedTracking=", isGDPRRestricted ? "" : Boolean.toString(TellalinStorage.getStore(context).isReady()));
            HttpUtils.appendParam(queryString, "&androidID=", "");
            HttpUtils.appendParam(queryString, "&mac_address=", "");
            HttpUtils.appendParam(queryString, "&device_type=", isGDPRRestricted ? "" : DeviceInfoUtils.getDeviceType(context));
            HttpUtils.appendParam(queryString, "&mobile_no=", isGDPRRestricted ? "" : AdManager.getInstance().getUserDetails().getMobileNumber());
            HttpUtils.appendParam(queryString, "&email_address=", isGDPRRestricted ? "" : AdManager.getInstance().getUserDetails().getEmailAddress());
            HttpUtils.appendParam(queryString, "&connection_type=", isGDPRRestricted ? "" : DeviceInfoUtils.getMobileNetworkGeneration(context));
            HttpUtils.appendParam(queryString, "&screen_density_x=", isGDPRRestricted ? "" : DeviceInfoUtils.getScreenXdpi(context));
            HttpUtils.appendParam(queryString, "&screen_density_y=", isGDPRRestricted ? "" : DeviceInfoUtils.getScreenYdpi(context));
            HttpUtils.appendParam(queryString, "&sheight=", isGDPRRestricted ? "" : DeviceInfoUtils.getScreenHeight(context));
            HttpUtils.appendParam(queryString, "&swidth=", isGDPRRestricted ? "" : DeviceInfoUtils.getScreenWidth(context));
            HttpUtils.appendParam(queryString, "&carrier_name=", isGDPRRestricted ? "" : DeviceInfoUtils.getCarrierName(context));
            HttpUtils.appendParam(queryString, "&screen_density_category=", isGDPRRestricted ? "" : DeviceInfoUtils.getDensityBucket(context));
            HttpUtils.appendParam(queryString, "&device_model=", isGDPRRestricted ? "" : DeviceInfoUtils.getDeviceModelName());
            HttpUtils.appendParam(queryString, "&language=", isGDPRRestricted ? "" : DeviceInfoUtils.getLanguage());
            HttpUtils.appendParam(queryString, "&maturity_rating=", isGDPRRestricted ? "" : AdManager.getInstance().getUserDetails().getMaturityRating());
            HttpUtils.appendParam(queryString, "&opt_userid=", isGDPRRestricted ? "" : TellalinStorage.getStore(context).getThirdPartyUserId());
            HttpUtils.appendParam(queryString, "&name=", isGDPRRestricted ? "" : AdManager.getInstance().getUserDetails().getName());
            HttpUtils.appendParam(queryString, "&age=", isGDPRRestricted ? "" : AdManager.getInstance().getUserDetails().getAge());
            HttpUtils.appendParam(queryString, "&sex=", isGDPRRestricted ? "" : AdManager.getInstance().getUserDetails().getSex());
            HttpUtils.appendParam(queryString, "&location=", isGDPRRestricted ? "" : AdManager.getInstance().getUserDetails().getLocation());
            HttpUtils.appendParam(queryString, "&marital_status=", isGDPRRestricted ? "" : AdManager.getInstance().getUserDetails().getMaritalStatus());
            HttpUtils.appendParam(queryString, "&birthday=", isGDPRRestricted ? "" : AdManager.getInstance().getUserDetails().getBirthday());
            HttpUtils.appendParam(queryString, "&facebook_id=", isGDPRRestricted ? "" : AdManager.getInstance().getUserDetails().getFacebookId());
            HttpUtils.appendParam(queryString, "&twitter_handle=", isGDPRRestricted ? "" : AdManager.getInstance().getUserDetails().getTwitterHandle());
            HttpUtils.appendParam(queryString, "&education=", isGDPRRestricted ? "" : AdManager.getInstance().getUserDetails().getEducationInformation());
            HttpUtils.appendParam(queryString, "&nationality=", isGDPRRestricted ? "" : AdManager.getInstance().getUserDetails().getNationality());

            String latitude = "";
            String longitude = "";
            String locationAddress = "";

            if (!isGDPRRestricted) {
                Location location = DeviceInfoUtils.getLastKnownLocation(context);
                if (location != null) {
                    latitude = String.valueOf(location.getLatitude());
                    longitude = String.valueOf(location.getLongitude());
                    locationAddress = DeviceInfoUtils.getLocationAddressJson(context, location);
                }
            }

            HttpUtils.appendParam(queryString, "&lat=", latitude);
            HttpUtils.appendParam(queryString, "&long=", longitude);
            HttpUtils.appendParam(queryString, "&address=", locationAddress);

            // The sessionId parameter is left out entirely when no session exists, whereas
            // replaceSdkTokens sends an empty value.
            UUID sessionId = NetworkEventSender.getSessionId();
            if (sessionId != null) {
                HttpUtils.appendParam(queryString, "&sessionId=", sessionId.toString());
            }

            // String concatenation writes the consent flags as true or false.
            HttpUtils.appendParam(queryString, "&gdpr_applicable=", "" + AdManager.getInstance().getDataAccessConsent().isGDPRApplicable());
            HttpUtils.appendParam(queryString, "&gdpr_consent=", "" + AdManager.getInstance().getDataAccessConsent().isGDPRConsentAvailable());
            queryStringVar = queryString.toString();
        } else {
            Logger.i("failed to prepare request string, invalid tellalin-config!");
        }
        return queryStringVar;
    }

    /**
     * A nonzero outStreamVideoType is returned as is. Otherwise the manifest orientation of
     * TellalinAdActivity is read, but only for an Activity or Application context. Landscape
     * declarations give 0. User, nosensor and locked give 0 only while the current configuration
     * is landscape. Any other declaration gives 6. Other contexts, or a failed lookup, give 0.
     */
    private static int resolvePlayerOrientation(Context context, AdConfig config) {
        // 0 is both the default and the result for landscape declarations, so every break in the
        // switch below returns it.
        int orientation = 0;

        if (config.outStreamVideoType.getValue() != 0) {
            orientation = config.outStreamVideoType.getValue();
        } else if (context instanceof Activity || context instanceof Application) {
            try {
                PackageManager pm = context.getPackageManager();
                // An undeclared activity makes getActivityInfo throw
                // PackageManager.NameNotFoundException, which the Throwable catch turns into the
                // default 0.
                ActivityInfo adActivityInfo = pm.getActivityInfo(new ComponentName(context, "com.tellalin.sdk.TellalinAdActivity"), 0);

                switch (adActivityInfo.screenOrientation) {
                    case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                    case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
                    case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                    case ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE:
                        break;
                    case ActivityInfo.SCREEN_ORIENTATION_USER:
                    case ActivityInfo.SCREEN_ORIENTATION_NOSENSOR:
                    case ActivityInfo.SCREEN_ORIENTATION_LOCKED:
                        // Reads the current configuration of the passed context, so the same
                        // declaration can give 0 in landscape and 6 in portrait.
                        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            break;
                        }
                        // falls through when the device is not in landscape
                    default:
                        orientation = 6;
                }
            } catch (Throwable ex) {
                Logger.printStackTrace(ex);
            }
        }
        return orientation;
    }
}
