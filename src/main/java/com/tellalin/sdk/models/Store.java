/*
 * Persists SDK configuration and counters in the app's default SharedPreferences behind a single
 * lazily created instance, with a getter and setter per key. Setters write through apply, so later
 * reads see the change at once while saving happens in the background. Getters supply defaults for
 * keys never written, and a few setters skip empty or non-positive input so the stored value
 * survives. The ready flag and advertising ID live only in memory. Several getters at the end read
 * the same keys as earlier ones under other names.
 */
package com.tellalin.sdk.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import androidx.annotation.Keep;

import com.tellalin.sdk.AdManager;
import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.utils.TellalinUtils;
import com.tellalin.sdk.utils.SdkUtils;

import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class Store {
    /**
     * Every getter and setter goes through this one preferences file, chosen by the Context of the
     * first getInstance call.
     */
    final private SharedPreferences preferences;
    private final String thirdPartyUserIdKey = "third_party_user_id";
    private final String maxCachedVideosKey = "max_cached_videos";
    private final String lastSeenKey = "last_seen";
    private final String dailyCountKey = "daily_count";
    private final String hourlyCountKey = "hourly_count";
    private final String lastHourKey = "last_hour";
    private final String lastDayKey = "last_day";
    private final String httpTimeoutKey = "http_timeout";
    private final String lastCategoryFetchedKey = "last_category_fetched";
    private final String categoryFetchIntervalKey = "category_fetch_interval";
    /**
     * Holds the same string as lastCategoryFetchedKey, so getLastCategoryFetchedAt and
     * setLastCategoryFetchedTime read and write the very entry the other pair uses.
     */
    private final String lastCategoryFetchedAltKey = "last_category_fetched";
    private final String refreshRateInDaysKey = "refresh_rate_in_days";
    private final String lastGestureFetchedKey = "last_gesture_fetched";
    private final String gestureFetchIntervalKey = "gesture_fetch_interval";
    private final String appUuidKey = "app_uuid";

    /**
     * Not persisted, so each new process starts with ready false and an empty ID.
     */
    private boolean ready = false;
    private String adId = "";

    /**
     * Generates a random UUID the first time the stored value is empty and saves it, so later
     * calls return the same ID.
     */
    public String getOrCreateAppUuid() {
        String appuuid = preferences.getString(appUuidKey, "");
        if (!SdkUtils.isNotEmpty(appuuid)) {
            appuuid = UUID.randomUUID().toString();
            preferences.edit().putString(appUuidKey, appuuid).apply();
        }
        return appuuid;
    }

    private static Store instance = null;

    private Store(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Once the instance exists, any Context passed later is ignored.
     */
    public static Store getInstance(Context context) {
        if (instance == null) {
            instance = new Store(context);
        }
        return instance;
    }

    public String getOmJsServicePath() {
        // Each path and URL getter returns an empty string until its setter has stored a value.
        return preferences.getString("om_js_service_path", "");
    }

    public String getVpaidHtmlWrapperPath() {
        return preferences.getString("vpaid_html_wrapper_path", "");
    }

    public boolean isAppInstallTrackerFired() {
        return preferences.getBoolean("app_install_tracker_fired", false);
    }

    public String getNotificationEventTracker() {
        return preferences.getString("notification_event_tracker", "");
    }

    public String getNotificationFetchUrl() {
        return preferences.getString("get_notification", "");
    }

    public String getBorderImageUrl() {
        return preferences.getString("border_image_url", "");
    }

    public String getBackgroundColor() {
        // Returned until setBackgroundColor stores a value that passes isValidValue.
        return preferences.getString("background_color", "#00000000");
    }

    public String getGestureDataZipUrl() {
        return preferences.getString("gesture_data_zip_url", "");
    }

    public String getCloseButtonUrl() {
        return preferences.getString("close_button_url", "");
    }

    public String getPadding() {
        return preferences.getString("padding", "");
    }

    public String getFrame9SliceParams() {
        return preferences.getString("frame_9_slice_params", "");
    }

    public long getLastCategoryFetched() {
        return preferences.getLong(lastCategoryFetchedKey, 0);
    }

    public int getCategoryFetchInterval() {
        return preferences.getInt(categoryFetchIntervalKey, 0);
    }

    public long getLastCategoryFetchedAt() {
        return preferences.getLong(lastCategoryFetchedAltKey, 0);
    }

    public int getRefreshRateInDays() {
        return preferences.getInt(refreshRateInDaysKey, 0);
    }

    public long getLastGestureFetched() {
        return preferences.getLong(lastGestureFetchedKey, 0);
    }

    public int getGestureFetchInterval() {
        // 24 × 60 × 60 = 86,400 when no interval has been stored.
        return preferences.getInt(gestureFetchIntervalKey, 24 * 60 * 60);
    }

    public int getPositionResetInterval() {
        return preferences.getInt("position_reset_interval", 120);
    }

    public String getFeedbackHtmlPath() {
        return preferences.getString("feedback_html_path", "");
    }

    /**
     * Expects a JSON array of objects and joins their code fields with commas; e.g.
     * [{"code":"a"},{"code":"b"}] yields "a,b". Entries that are not objects are skipped, an
     * object without code adds an empty item, and unparsable JSON is logged and gives an empty
     * string.
     */
    public String getBlockedCategories() {
        StringBuilder blockedCategory = new StringBuilder();
        try {
            String categories = preferences.getString("blocked_category", "");
            if (!TellalinUtils.isValidValue(categories)) {
                return blockedCategory.toString();
            }
            JSONArray categoriesLabel = new JSONArray(categories);
            if (categoriesLabel.length() > 0) {
                for (int i = 0; i < categoriesLabel.length(); i++) {
                    JSONObject categoryObj = categoriesLabel.optJSONObject(i);
                    if (categoryObj != null) {
                        blockedCategory.append(categoryObj.optString("code"));
                        blockedCategory.append(",");
                    }
                }
            }
            // Drops the trailing comma the loop leaves after the last code.
            if (blockedCategory.length() > 0) {
                blockedCategory.deleteCharAt(blockedCategory.length() - 1);
            }
        } catch (Throwable e) {
            Logger.printStackTrace(e);
        }
        return blockedCategory.toString();
    }

    public String getThirdPartyUserId() {
        return preferences.getString(thirdPartyUserIdKey, "");
    }

    /**
     * The daily and hourly counts, last hour and last day are plain ints stored as given; none of
     * these methods resets or compares them.
     */
    public void setDailyCount(int dailyCount) {
        preferences.edit().putInt(dailyCountKey, dailyCount).apply();
    }

    public void setLastSeen(long lastSeen) {
        preferences.edit().putLong(lastSeenKey, lastSeen).apply();
    }

    public void setThirdPartyUserId(String thirdPartyUserId) {
        preferences.edit().putString(thirdPartyUserIdKey, thirdPartyUserId).apply();
    }

    public void setReady(boolean ready) {
        // Only sets the in-memory flag read by isReady; nothing is saved.
        this.ready = ready;
    }

    /**
     * True when any stored entry's lowercased code or label appears exactly in the given list, so
     * the list must hold lowercase strings to match. An empty or invalid stored value, or any
     * exception while parsing, gives false.
     */
    public boolean isCategoryBlocked(List<String> categories) {
        try {
            String blockedCategories = preferences.getString("blocked_category", "");
            if (!TellalinUtils.isValidValue(blockedCategories)) {
                return false;
            }
            JSONArray categoriesLabel = new JSONArray(blockedCategories);
            if (categoriesLabel.length() > 0) {
                for (int i = 0; i < categoriesLabel.length(); i++) {
                    JSONObject categoryObj = categoriesLabel.optJSONObject(i);
                    if (categoryObj != null) {
                        String categoryLabel = categoryObj.optString("code");
                        String categoryName = categoryObj.optString("label");
                        if (categories.contains(categoryLabel.toLowerCase())
                                || categories.contains(categoryName.toLowerCase())) {
                            return true;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            Logger.printStackTrace(e);
        }
        return false;
    }

    /**
     * Kept as a string and returned as "3" until setMaxCachedVideos stores something.
     */
    public String getMaxCachedVideos() {
        return preferences.getString(maxCachedVideosKey, "3");
    }

    public void setHourlyCount(int hourlyCount) {
        preferences.edit().putInt(hourlyCountKey, hourlyCount).apply();
    }

    public void setLastCategoryFetched(long time) {
        preferences.edit().putLong(lastCategoryFetchedKey, time).apply();
    }

    public void setMaxCachedVideos(String maxCachedVideos) {
        // Empty input is ignored so the stored count or the "3" default remains.
        if (SdkUtils.isNotEmpty(maxCachedVideos)) {
            preferences.edit().putString(maxCachedVideosKey, maxCachedVideos).apply();
        }
    }

    public void setTrackViewability(boolean trackViewability) {
        preferences.edit().putBoolean("track_viewability", trackViewability).apply();
    }

    public long getLastSeen() {
        // With nothing stored this returns the current time, so a never-set last-seen reads as
        // just now.
        return preferences.getLong(lastSeenKey, System.currentTimeMillis());
    }

    public void setLastHour(int lastHour) {
        preferences.edit().putInt(lastHourKey, lastHour).apply();
    }

    public void setLastCategoryFetchedTime(long currentTime) {
        preferences.edit().putLong(lastCategoryFetchedAltKey, currentTime).apply();
    }

    /**
     * A null ID is ignored and the previous value kept.
     */
    public void setAdId(String adId) {
        if (adId != null) {
            this.adId = adId;
        }
    }

    public void setAppInstallTrackerFired(boolean appInstallTrackerFired) {
        preferences.edit().putBoolean("app_install_tracker_fired", appInstallTrackerFired).apply();
    }

    public int getDailyCount() {
        return preferences.getInt(dailyCountKey, 0);
    }

    public void setLastDay(int day) {
        preferences.edit().putInt(lastDayKey, day).apply();
    }

    public void setLastGestureFetched(long time) {
        preferences.edit().putLong(lastGestureFetchedKey, time).apply();
    }

    public void setBranding(String branding) {
        preferences.edit().putString("branding", branding).apply();
    }

    public int getHourlyCount() {
        return preferences.getInt(hourlyCountKey, 0);
    }

    public void setNotificationPullFrequency(int notificationPullFrequency) {
        preferences.edit().putInt("notification_pull_frequency", notificationPullFrequency).apply();
    }

    public void setSkipConfirmMessage(String skipConfirmMessage) {
        preferences.edit().putString("skip_confirm_message", skipConfirmMessage).apply();
    }

    public int getLastHour() {
        return preferences.getInt(lastHourKey, 0);
    }

    public void setHttpTimeout(int httpTimeout) {
        // Takes seconds and stores milliseconds; e.g. 20 is saved as 20000, which getHttpTimeout
        // returns as is. Inputs above 2,147,483 overflow the int product.
        preferences.edit().putInt(httpTimeoutKey, httpTimeout * 1000).apply();
    }

    public void setSkipConfirmYesLabel(String skipConfirmYesLabel) {
        preferences.edit().putString("skip_confirm_yes_label", skipConfirmYesLabel).apply();
    }

    public int getLastDay() {
        return preferences.getInt(lastDayKey, 0);
    }

    public void setVideoCacheTtl(int videoCacheTtl) {
        preferences.edit().putInt("video_cache_ttl", videoCacheTtl).apply();
    }

    public void setSkipConfirmNoLabel(String skipConfirmNoLabel) {
        preferences.edit().putString("skip_confirm_no_label", skipConfirmNoLabel).apply();
    }

    @Keep
    public String getAdId() {
        // Returns an empty string whenever the data-access consent held by AdManager reports GDPR
        // restriction, whatever ID was set.
        if (AdManager.getInstance().getDataAccessConsent().isGDPRRestricted())
            return "";
        else
            return adId;
    }

    public int getNotificationPullFrequency() {
        // 60 when never set; the setter stores any int it is given.
        return preferences.getInt("notification_pull_frequency", 60);
    }

    public void setSkipConfirmShowDialog(int i) {
        preferences.edit().putInt("skip_confirm_show_dialog", i).apply();
    }

    public void setIncentMessage(String incentMessage) {
        preferences.edit().putString("incent_message", incentMessage).apply();
    }

    public void setShowMute(int showMute) {
        preferences.edit().putInt("show_mute", showMute).apply();
    }

    public void setSkipConfirmTimerMessage(String skipConfirmTimerMessage) {
        preferences.edit().putString("skip_confirm_timer_message", skipConfirmTimerMessage).apply();
    }

    public boolean isReady() {
        return ready;
    }

    public int getHttpTimeout() {
        // In milliseconds; 15000 when setHttpTimeout has never run.
        return preferences.getInt(httpTimeoutKey, 15000);
    }

    public void setCollectFeedback(int i) {
        preferences.edit().putInt("collect_feedback", i).apply();
    }

    public void setVpaidBackgroundImage(String image) {
        preferences.edit().putString("vpaid_background_image", image).apply();
    }

    public int getVideoCacheTtl() {
        // 3 when setVideoCacheTtl has never run.
        return preferences.getInt("video_cache_ttl", 3);
    }

    public void setViewabilityPauseDuration(int i) {
        preferences.edit().putInt("viewablity_pause_duration", i).apply();
    }

    public void setViewabilityText(String viewabilityText) {
        preferences.edit().putString("viewability_text", viewabilityText).apply();
    }

    public String getBranding() {
        return preferences.getString("branding", "");
    }

    public void setBackDisableFlag(int i) {
        preferences.edit().putInt("back_disable_flag", i).apply();
    }

    public void setMraidAndroidPath(String mraidAndroidPath) {
        preferences.edit().putString("mraid_android_path", mraidAndroidPath).apply();
    }

    public int getSkipConfirmShowDialog() {
        return preferences.getInt("skip_confirm_show_dialog", 0);
    }

    public void setCategoryFetchInterval(int interval) {
        // Zero and negative intervals are ignored, leaving the stored value or its default of 0.
        if (interval > 0)
            preferences.edit().putInt(categoryFetchIntervalKey, interval).apply();
    }

    public void setHtmlWrapperPath(String htmlWrapperPath) {
        preferences.edit().putString("html_wrapper_path", htmlWrapperPath).apply();
    }

    public String getSkipConfirmMessage() {
        return preferences.getString("skip_confirm_message", "");
    }

    public void setRefreshRateInDays(int days) {
        // Same rule: only positive day counts are stored.
        if (days > 0)
            preferences.edit().putInt(refreshRateInDaysKey, days).apply();
    }

    public void setOmJsServicePath(String omJsServicePath) {
        preferences.edit().putString("om_js_service_path", omJsServicePath).apply();
    }

    public String getSkipConfirmYesLabel() {
        return preferences.getString("skip_confirm_yes_label", "");
    }

    public void setGestureFetchInterval(int seconds) {
        // Same rule: only positive values replace the stored interval or the 86,400 default.
        if (seconds > 0)
            preferences.edit().putInt(gestureFetchIntervalKey, seconds).apply();
    }

    public void setVpaidHtmlWrapperPath(String vpaidHtmlWrapperPath) {
        preferences.edit().putString("vpaid_html_wrapper_path", vpaidHtmlWrapperPath).apply();
    }

    public String getSkipConfirmNoLabel() {
        return preferences.getString("skip_confirm_no_label", "");
    }

    public void setNotificationEventTracker(String notificationEventTracker) {
        preferences.edit().putString("notification_event_tracker", notificationEventTracker).apply();
    }

    public String getIncentMessage() {
        return preferences.getString("incent_message", "");
    }

    public void setNotificationFetchUrl(String notificationFetchUrl) {
        preferences.edit().putString("get_notification", notificationFetchUrl).apply();
    }

    public String getSkipConfirmTimerMessage() {
        return preferences.getString("skip_confirm_timer_message", "");
    }

    public void setBorderImageUrl(String borderImageUrl) {
        preferences.edit().putString("border_image_url", borderImageUrl).apply();
    }

    public int getShowMute() {
        return preferences.getInt("show_mute", 0);
    }

    public void setBackgroundColor(String backgroundColor) {
        // Values failing isValidValue are not stored, leaving the previous colour or the default.
        if (TellalinUtils.isValidValue(backgroundColor))
            preferences.edit().putString("background_color", backgroundColor).apply();
    }

    public int getCollectFeedback() {
        // 0 when never set; getFeedbackSharingPreference reads the same key with the same default.
        return preferences.getInt("collect_feedback", 0);
    }

    public void setGestureDataZipUrl(String gestureJsonUrl) {
        preferences.edit().putString("gesture_data_zip_url", gestureJsonUrl).apply();
    }

    public void setCloseButtonUrl(String closeButtonUrl) {
        preferences.edit().putString("close_button_url", closeButtonUrl).apply();
    }

    public boolean isTrackViewability() {
        return preferences.getBoolean("track_viewability", false);
    }

    public int getViewabilityPauseDuration() {
        // Reads the same key setViewabilityPauseDuration writes; 120 when unset.
        return preferences.getInt("viewablity_pause_duration", 120);
    }

    public void setPadding(String padding) {
        preferences.edit().putString("padding", padding).apply();
    }

    public String getViewabilityText() {
        // Defaults to "Video Paused"; getDeviceIdleMessage reads the same key but defaults to an
        // empty string.
        return preferences.getString("viewability_text", "Video Paused");
    }

    public void setFrame9SliceParams(String frame9SliceParams) {
        preferences.edit().putString("frame_9_slice_params", frame9SliceParams).apply();
    }

    public int getBackDisableFlag() {
        return preferences.getInt("back_disable_flag", 0);
    }

    public void setFeedbackHtmlPath(String feedbackPath) {
        preferences.edit().putString("feedback_html_path", feedbackPath).apply();
    }

    public String getMraidAndroidPath() {
        return preferences.getString("mraid_android_path", "");
    }

    public void setBlockedCategory(String data) {
        // Stores the raw JSON text that getBlockedCategories and isCategoryBlocked parse later;
        // nothing is checked here.
        preferences.edit().putString("blocked_category", data).apply();
    }

    public String getHtmlWrapperPath() {
        return preferences.getString("html_wrapper_path", "");
    }

    // Read by the SDK's player UI (userinterface): the player settings the setters above store.
    public int getFeedbackSharingPreference() {
        return preferences.getInt("collect_feedback", 0);
    }

    /**
     * These wrappers delegate, so each shares the key and empty default of the getter it calls.
     */
    public String getSkipMessage() {
        return getSkipConfirmMessage();
    }

    public String getSkipYesLabel() {
        return getSkipConfirmYesLabel();
    }

    public String getSkipNoLabel() {
        return getSkipConfirmNoLabel();
    }

    public String getSkipTimerMessage() {
        // Reads the key directly with the same empty default as getSkipConfirmTimerMessage, so the
        // two always agree.
        return preferences.getString("skip_confirm_timer_message", "");
    }

    public String getSkipText() {
        return getSkipTimerMessage();
    }

    public String getIncentiveMessage() {
        return getIncentMessage();
    }

    public String getBrandingText() {
        return getBranding();
    }

    public int getMuteMode() {
        // Same key and default as getShowMute; getMuteSetting below delegates here.
        return preferences.getInt("show_mute", 0);
    }

    public int getMuteSetting() {
        return getMuteMode();
    }

    /**
     * 0 when setSkipConfirmShowDialog has never run.
     */
    public int getSkipConfirmMode() {
        return getSkipConfirmShowDialog();
    }

    public String getDeviceIdleMessage() {
        // Same viewability_text key as getViewabilityText, but an empty string when unset instead
        // of its default.
        return preferences.getString("viewability_text", "");
    }
}
