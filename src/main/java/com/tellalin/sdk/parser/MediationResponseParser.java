/*
 * Turns a mediation JSON response into an ordered list of ad network descriptors, stores settings
 * and tracker endpoints as side effects, and then builds live ad network objects from those
 * descriptors. parseNetworkResponse runs first and yields AdNetworkInfo entries, then
 * buildAdNetworks passes each entry to createAdNetwork. createAdNetwork picks DirectAdNetwork for
 * S2S entries and otherwise loads the class named in custom data or in the entry by reflection.
 * Tracker definitions go through sendTracker, which either registers a RequestConfig with the
 * shared RequestDispatcher or saves a URL in TellalinStorage. parseCustomData flattens a JSON
 * object string into a string map.
 */
package com.tellalin.sdk.parser;

import android.content.Context;

import com.tellalin.sdk.AdManager;
import com.tellalin.sdk.RequestDispatcher;
import com.tellalin.sdk.adnetworks.AdNetwork;
import com.tellalin.sdk.adnetworks.AdNetworkInfo;
import com.tellalin.sdk.adnetworks.DirectAdNetwork;
import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.enums.ErrorCode;
import com.tellalin.sdk.exceptions.TellalinException;
import com.tellalin.sdk.models.RequestConfig;
import com.tellalin.sdk.net.RequestMethodType;
import com.tellalin.sdk.utils.TellalinStorage;
import com.tellalin.sdk.utils.SdkUtils;
import com.tellalin.sdk.utils.TellalinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MediationResponseParser {

    /**
     * An empty response returns an empty list without error. Otherwise the status must be "1" and
     * "others" must hold a JSON object text, or a TellalinException is thrown.
     */
    public static List<AdNetworkInfo> parseNetworkResponse(Context context, String mediationResponse) throws
            TellalinException, JSONException {
        List<AdNetworkInfo> adNetworks = new ArrayList<AdNetworkInfo>();
        Logger.i("Network response is " + mediationResponse);
        if (SdkUtils.isNotEmpty(mediationResponse)) {
            JSONObject jsonObject = new JSONObject(mediationResponse);
            String status = jsonObject.optString("status");
            String message = jsonObject.optString("message");
            String others = jsonObject.optString("others");

            // Settings are stored before "others" is parsed and before the status is checked, so
            // this runs even when those later steps throw.
            CampaignParser.storeSettings(context, jsonObject, false);
            JSONObject job;
            try {
                // "others" is parsed before the status is tested. With status "0" and an empty
                // "others", this throws first, so the caller gets ERROR_INVALID_DATA instead of
                // "Network Request Failed".
                job = new JSONObject(others);
            } catch (Exception e) {
                Logger.printStackTrace("Invalid Network Response." + message + " details " + others, e);
                throw new TellalinException(ErrorCode.ERROR_INVALID_DATA.toString() + message);
            }

            if ("1".equalsIgnoreCase(status)) {
                JSONArray networks = job.optJSONArray("Networks");
                if (networks == null) {
                    Logger.i("No Network In Mediation Response");
                    throw new TellalinException(ErrorCode.ERROR_NO_ADNETWORK.toString());
                }

                // The array index is the priority, and entries are appended in that order. A
                // discarded entry leaves no gap, so the list index of later networks shifts down
                // by one.
                for (int priority = 0; priority < networks.length(); priority++) {
                    try {
                        JSONObject nw = networks.optJSONObject(priority);
                        // Each entry must be a single-key object {name: {...}}. Only the first key
                        // the iterator yields is read. An empty object makes next() throw, and a
                        // missing inner object or a non-numeric adFormat also throws, so the catch
                        // below discards the entry.
                        if (nw != null) {
                            //Get Network Name
                            @SuppressWarnings("unchecked")
                            String nwName = nw.keys().next();
                            Logger.d("Network name " + nwName);
                            //Get Network Object
                            JSONObject jsonNetworkObject = nw.optJSONObject(nwName);
                            //Extract Class Name
                            String className = jsonNetworkObject.optString("className").trim();
                            //Integration Type
                            String integrationType = jsonNetworkObject.optString("integration_type").trim();
                            //Network id
                            String nwId = jsonNetworkObject.optString("id").trim();

                            //Extract Custom Data
                            String nwCustomData = jsonNetworkObject.optString("custom_data").trim();
                            //Ad Format

                            int adFormat = Integer.parseInt(jsonNetworkObject.optString("adFormat").trim());
                            String timeout = jsonNetworkObject.optString("timeout", "").trim();

                            AdNetworkInfo adNetwork = new AdNetworkInfo(nwName, className,
                                    integrationType, nwId, nwCustomData);
                            adNetwork.setAdFormat(adFormat);
                            // When "network_type" is absent, the network type defaults to 2.
                            int iNetworkType = jsonNetworkObject.optInt("network_type", 2);
                            adNetwork.setNetworkType(iNetworkType);
                            // The entry is added before the timeout is parsed. A non-numeric
                            // timeout therefore throws after the add: the network stays in the
                            // list, but the incent flags and S2S fields below are never set.
                            adNetworks.add(adNetwork);
                            if (SdkUtils.isNotEmpty(timeout)) {
                                // The server sends the timeout in seconds and it is stored in
                                // milliseconds, so "30" becomes 30000.
                                long caheTimeout = Long.parseLong(timeout) * 1000;
                                adNetwork.setCachingTimeOut(caheTimeout);
                            }
                            int isIncent = jsonNetworkObject.optInt("incent", 0);
                            adNetwork.setIsIncent(isIncent);
                            int isNonIncent = jsonNetworkObject.optInt("non_incent", 0);
                            adNetwork.setIsNonIncent(isNonIncent);

                            // The S2S match here ignores case. adFormat is reread with optInt, and
                            // iNetworkType is reused as scratch for responseFormat. The network
                            // type was already stored above, so it is unaffected.
                            if (integrationType.equalsIgnoreCase("S2S")) {
                                iNetworkType = jsonNetworkObject.optInt("adFormat", 0);
                                adNetwork.setAdFormat(iNetworkType);
                                iNetworkType = jsonNetworkObject.optInt("responseFormat", 0);
                                adNetwork.setResponseFormat(iNetworkType);
                                String requestUrl = jsonNetworkObject.optString("requestUrl", "").trim();
                                adNetwork.setRequestUrl(requestUrl);
                            }

                        } else {
                            Logger.i("No Network At Priority" + priority);
                        }
                    } catch (Exception e) {
                        Logger.printStackTrace("Discarding network at " + priority, e);
                    }
                }

                // Trackers are read from the top-level object, not from "others", and only when
                // status is "1".
                String strTrackerObj = jsonObject.optString("trackers").trim();
                if (TellalinUtils.isValidValue(strTrackerObj)) {
                    try {
                        JSONObject trackerObj = new JSONObject(strTrackerObj);
                        // sendTracker returns quietly for a missing tracker object. An exception
                        // from any call skips the remaining trackers and the refresh-rate update.
                        sendTracker("session_tracker", trackerObj.optJSONObject("session_tracker"), context);
                        sendTracker("iga_tracker", trackerObj.optJSONObject("iga_tracker"), context);
                        sendTracker("network_event_tracker", trackerObj.optJSONObject(
                                "network_event_tracker"), context);
                        sendTracker("failed_tracker", trackerObj.optJSONObject("failed_tracker"),
                                context);
                        sendTracker("iap_tracker", trackerObj.optJSONObject("iap_tracker"), context);
                        sendTracker("submit_feedback", trackerObj.optJSONObject(
                                "submit_feedback"), context);
                        sendTracker("get_notification", trackerObj.optJSONObject(
                                "get_notification"), context);
                        sendTracker("notification_event_tracker", trackerObj.optJSONObject(
                                "notification_event_tracker"), context);
                        sendTracker("app_install_tracker", trackerObj.optJSONObject(
                                "app_install_tracker"), context);

                        sendTracker("gratification_tracker", trackerObj.optJSONObject(
                                "gratification_tracker"), context);

                        sendTracker("get_categories", trackerObj.optJSONObject(
                                "get_categories"), context);

                        sendTracker("post_categories_count", trackerObj.optJSONObject(
                                "post_categories_count"), context);

                        JSONObject jsonAppsList = trackerObj.optJSONObject("get_apps_list");
                        sendTracker("get_apps_list", jsonAppsList, context);

                        // A missing "get_apps_list" tracker resets the refresh rate to 0, and a
                        // missing "refresh_rate_in_days" key also yields 0 through optInt.
                        if(jsonAppsList != null) {
                            int timeOfRefresh = jsonAppsList.optInt("refresh_rate_in_days");
                            TellalinStorage.getStore(context).setRefreshRateInDays(timeOfRefresh);
                        }else {
                            TellalinStorage.getStore(context).setRefreshRateInDays(0);
                        }

                    } catch (Exception ex) {
                        Logger.printStackTrace("Could not parse API list", ex);
                    }
                }
            } else {
                // The message is appended with no separator, so a message of "bad key" gives
                // "Network Request Failedbad key".
                throw new TellalinException("Network Request Failed" + message);
            }
        }
        return adNetworks;
    }

    /**
     * Entries that createAdNetwork cannot build come back null and are dropped. The result keeps
     * the input order but can be shorter than the input.
     */
    public static List<AdNetwork> buildAdNetworks(Context context, List<AdNetworkInfo> adNetworksInfos) {
        List<AdNetwork> adNetworks = new ArrayList<AdNetwork>();
        //Extracting Network Details one by one
        for (int i = 0; i < adNetworksInfos.size(); i++) {
            AdNetwork adNetwork = createAdNetwork(context, adNetworksInfos.get(i));
            if (adNetwork != null) {
                adNetworks.add(adNetwork);
            }
        }
        return adNetworks;
    }

    /**
     * Every value is turned into a string by optString, so {"a":1,"b":"x"} becomes {a="1", b="x"}.
     * Invalid JSON is logged and an empty map is returned.
     */
    public static Map<String, String> parseCustomData(String customAdnetworkData) {
        Map<String, String> map = new HashMap<String, String>();
        if (SdkUtils.isNotEmpty(customAdnetworkData)) {
            try {
                JSONObject jsonObject = new JSONObject(customAdnetworkData);
                Iterator iterator = jsonObject.keys();
                //loop according to size of jsonObject
                while (iterator.hasNext()) {
                    String key = iterator.next().toString();
                    String value = jsonObject.optString(key, "");
                    map.put(key, value);
                }
            } catch (Exception e) {
                Logger.printStackTrace(e);
            }
        }
        return map;
    }

    private static AdNetwork createAdNetwork(Context context, AdNetworkInfo adNetworkInfo) {
        String networkClass = "";
        Logger.i("creating new network!");
        AdNetwork adNetwork = null;
        // This match is case-sensitive. An entry whose type is "s2s" had its S2S fields filled by
        // the parser but is still built through reflection here.
        if ("S2S".equals(adNetworkInfo.getIntegrationType())) {
            // DirectAdNetwork is initialized with the caller's context. The reflective branch uses
            // AdManager's contexts instead.
            adNetwork = new DirectAdNetwork();
            adNetwork.initNetwork(context, adNetworkInfo);
        } else {
            try {
                // A "className" in the custom data takes precedence over the class name given in
                // the network entry.
                if (adNetworkInfo.getCustomData() != null && adNetworkInfo.getCustomData().containsKey("className")) {
                    networkClass = (String) adNetworkInfo.getCustomData().get("className");
                }

                if (!SdkUtils.isNotEmpty(networkClass)) {
                    networkClass = adNetworkInfo.getClassName();
                }

                if (SdkUtils.isNotEmpty(networkClass)) {
                    // Passing false for initialize delays static initialization until newInstance.
                    // The class must be visible to this SDK's class loader.
                    Class<?> networkType = Class.forName(networkClass, false,
                            MediationResponseParser.class.getClassLoader());
                    // A class that is not an AdNetwork is logged and yields null, which
                    // buildAdNetworks drops.
                    if (AdNetwork.class.isAssignableFrom(networkType)) {
                        adNetwork = (AdNetwork) networkType.newInstance();
                        // The assigned activity is preferred over the application context. If both
                        // are null, the instance is returned without initNetwork being called.
                        if (AdManager.getInstance().getAssignedActivity() != null) {
                            adNetwork.initNetwork(AdManager.getInstance().getAssignedActivity(), adNetworkInfo);
                        } else if (AdManager.getInstance().getApplicationContext() != null) {
                            adNetwork.initNetwork(AdManager.getInstance().getApplicationContext(), adNetworkInfo);
                        }
                    } else {
                        Logger.e("Class " + networkClass + " is not an ad network");
                    }
                }
            } catch (Throwable e) {
                // Catching Throwable also covers linkage errors such as NoClassDefFoundError and
                // instantiation failures. All of them yield null.
                Logger.printStackTrace("Could not instantiate class", e);
                adNetwork = null;
            }
        }
        return adNetwork;
    }

    /**
     * A tracker is only used when both type and url are valid. Any type other than POST or PUT
     * maps to GET.
     */
    private static void sendTracker(String endPoint, JSONObject jsonObject, Context context) {
        if (jsonObject != null) {
            String strType = jsonObject.optString("type");
            String strUrl = jsonObject.optString("url");
            String strParams = jsonObject.optString("params");

            if (TellalinUtils.isValidValue(strType) && TellalinUtils.isValidValue(strUrl)) {
                RequestMethodType strRequestMethodType = RequestMethodType.GET;
                if ("POST".equalsIgnoreCase(strType)) {
                    strRequestMethodType = RequestMethodType.POST;
                } else if ("PUT".equalsIgnoreCase(strType)) {
                    strRequestMethodType = RequestMethodType.PUT;
                }

                // For the two notification endpoints, the type only gates acceptance. The URL and
                // params are saved in storage as one string joined directly, so a URL ending in
                // "?" with params "a=1" is stored as that URL followed by "a=1".
                if ("notification_event_tracker".equalsIgnoreCase(endPoint)) {
                    TellalinStorage.getStore(context).setNotificationEventTracker(new StringBuilder(strUrl).append(strParams).toString());
                } else if ("get_notification".equalsIgnoreCase(endPoint)) {
                    TellalinStorage.getStore(context).setNotificationFetchUrl(new StringBuilder(strUrl).append(strParams).toString());
                } else {
                    // Every other endpoint is registered with the dispatcher under its tracker
                    // name.
                    RequestDispatcher.getInstance().addRequestConfig(endPoint, new RequestConfig(strRequestMethodType, strUrl, strParams));
                }
            }
        }
    }

}
