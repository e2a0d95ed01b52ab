/*
 * Filters a JSON array of notification definitions down to those that apply to this device and
 * builds a NotificationData for each. An entry is skipped on a mismatch in platform, app version
 * or country, or when the days since the stored last-seen time fall outside the entry's optional
 * min and max. Each filter lets an empty or absent field pass. Entries that pass are filled from
 * the JSON plus a creation time, the app UUID as session id, and an insert time.
 */
package com.tellalin.sdk.parser;

import android.content.Context;

import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.exceptions.TellalinException;
import com.tellalin.sdk.notification.NotificationData;
import com.tellalin.sdk.utils.DeviceInfoUtils;
import com.tellalin.sdk.utils.TellalinStorage;
import com.tellalin.sdk.utils.SdkUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationResponseParser {

	/**
	 * The response must be a JSON array. A JSON error becomes a TellalinException, but number and
	 * date parse errors below are not caught here.
	 */
	public static List<NotificationData> parseNotifications(String response, Context context) throws TellalinException {
		List<NotificationData> arrNotifications = new ArrayList<NotificationData>();

		try {
			JSONArray jsonArray = new JSONArray(response);
			long timeInMillis = System.currentTimeMillis();
			long tellalinSessionId = TellalinStorage.getStore(context).getLastSeen();
			// The division is done on longs before conversion to float, so whole days are kept.
			// For example, 36 hours (129,600,000 ms) gives 1, and days becomes 1.0.
			float days = (timeInMillis - tellalinSessionId)/(1000 * 60 * 60 * 24);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.optJSONObject(i);
				if(jsonObject != null) {
					NotificationData notificationData = new NotificationData();
					// Is valid for this person ?
					String strPlatform = jsonObject.optString("platform");
					// Only a non-empty platform other than "Android", compared ignoring case,
					// excludes the entry.
					if(!"Android".equalsIgnoreCase(strPlatform) && SdkUtils.isNotEmpty(strPlatform)) {
						Logger.e("This notification is not for android platform !");
						continue;
					} else {
						String strAppVersion = jsonObject.optString("app_version");
						// A non-empty app version must match the device's app version, ignoring
						// case.
						if(!DeviceInfoUtils.getAppVersion(context).equalsIgnoreCase(strAppVersion) && SdkUtils.isNotEmpty(strAppVersion)) {
							Logger.e("This notification is not for this application version !");
							continue;
						} else {
							JSONArray arrCountris = jsonObject.optJSONArray("country");
							// When "country" is absent, there is no country filter. When it is
							// present, the entry is kept if any listed code matches the device ISO
							// or the device ISO is "Unknown". An empty array matches nothing, so
							// the entry is skipped.
							if(arrCountris != null) {
								List<String> arrCountries = new ArrayList<String>();
								for (int j = 0; j < arrCountris.length(); j++) {
									if(DeviceInfoUtils.getCountryIso(context).equalsIgnoreCase(arrCountris.optString(j)) || DeviceInfoUtils.getCountryIso(context).equalsIgnoreCase("Unknown")) {
										arrCountries.add(arrCountris.optString(j));
										break;
									}
								}
								if(arrCountries.size() == 0) {
									Logger.e("This notification is not for this country !");
									continue;
								}
							}
							String strLastSeenMinDays = jsonObject.optString("last_seen_min_days");
							if(SdkUtils.isNotEmpty(strLastSeenMinDays)) {
								Logger.e("days : " + days + " lastSeenMin: " + strLastSeenMinDays);
								// Since days holds whole days, a min of 3 excludes a user last
								// seen 2.9 days ago.
								if(days < Long.parseLong(strLastSeenMinDays)) {
									Logger.e("user has launched application before min range !");
									continue;
								}
							}

							String strLastSeenMaxDays = jsonObject.optString("last_seen_max_days");
							if(SdkUtils.isNotEmpty(strLastSeenMaxDays)) {
								Logger.e("days : " + days + " lastSeenMax: " + strLastSeenMaxDays);
								// With min 3 and max 7, a user last seen 5 days ago passes both
								// checks.
								if(days > Long.parseLong(strLastSeenMaxDays)) {
									Logger.e("user has launched application after max range !");
									continue;
								}
							}

							notificationData.setId(jsonObject.optString("id"));
							notificationData.setAppId(jsonObject.optString("app_id"));
							notificationData.setHeader(jsonObject.optString("header"));
							notificationData.setBody(jsonObject.optString("body"));
							notificationData.setImage(jsonObject.optString("image"));
							// The creation time is the moment of parsing, not a value from the
							// response.
							notificationData.setCreatedTime(Long.toString(System.currentTimeMillis()));
							notificationData.setSessionId(TellalinStorage.getStore(context).getOrCreateAppUuid());
							notificationData.setRepeatBy(jsonObject.optString("repeat_by"));
							notificationData.setFrequency(jsonObject.optString("frequency"));
							notificationData.setDates(jsonObject.optString("dates"));
							notificationData.setHour(jsonObject.optString("hour"));
							notificationData.setDays(jsonObject.optString("days"));
							String strInsertDateTime = jsonObject.optString("insertdatetime");
							if(SdkUtils.isNotEmpty(strInsertDateTime)) {
								// The insert time is kept as epoch milliseconds in string form.
								// When "insertdatetime" is absent, it falls back to the current
								// time.
								notificationData.setInsertTime(Long.toString(new Date(strInsertDateTime).getTime()));
							} else {
								notificationData.setInsertTime(Long.toString(System.currentTimeMillis()));
							}

							arrNotifications.add(notificationData);
						}
					}
				}
			}
		} catch (JSONException e) {
			Logger.printStackTrace(e);
			throw new TellalinException("Failed To Parse Notification Response !");
		}

		return arrNotifications;
	}
}
