// Stand-in for the Tellalin ad SDK's adnetworks.AdNetworkInfo (the SDK core is not in the tree): a mediation entry.
package com.tellalin.sdk.adnetworks;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AdNetworkInfo implements Serializable {

    private String name = "";
    private String networkId = "";
    private String className = "";
    private String integrationType = "";
    private int adFormat;
    private long cachingTimeOut;
    private Map<String, Object> customData = new HashMap<>();

    public AdNetworkInfo() {
    }

    private int networkType;
    private int isIncent;
    private int isNonIncent;
    private int responseFormat;
    private String requestUrl = "";

    /**
     * customData is the network's JSON object of extra settings; unparseable text gives no
     * settings.
     */
    public AdNetworkInfo(String name, String className, String integrationType, String networkId, String customData) {
        this.name = name;
        this.className = className;
        this.integrationType = integrationType;
        this.networkId = networkId;
        if (customData != null && !customData.isEmpty()) {
            try {
                org.json.JSONObject json = new org.json.JSONObject(customData);
                java.util.Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    this.customData.put(key, json.opt(key));
                }
            } catch (org.json.JSONException e) {
                com.tellalin.sdk.debugging.Logger.printStackTrace("invalid custom data for " + name, e);
            }
        }
    }

    public int getNetworkType() { return networkType; }
    public void setNetworkType(int networkType) { this.networkType = networkType; }
    public int getIsIncent() { return isIncent; }
    public void setIsIncent(int isIncent) { this.isIncent = isIncent; }
    public int getIsNonIncent() { return isNonIncent; }
    public void setIsNonIncent(int isNonIncent) { this.isNonIncent = isNonIncent; }
    public int getResponseFormat() { return responseFormat; }
    public void setResponseFormat(int responseFormat) { this.responseFormat = responseFormat; }
    public String getRequestUrl() { return requestUrl; }
    public void setRequestUrl(String requestUrl) { this.requestUrl = requestUrl; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getNetworkId() { return networkId; }
    public void setNetworkId(String networkId) { this.networkId = networkId; }
    public String getClassName() { return className; }
    public void setClassName(String className) { this.className = className; }
    public String getIntegrationType() { return integrationType; }
    public void setIntegrationType(String integrationType) { this.integrationType = integrationType; }
    public int getAdFormat() { return adFormat; }
    public void setAdFormat(int adFormat) { this.adFormat = adFormat; }
    public long getCachingTimeOut() { return cachingTimeOut; }
    public void setCachingTimeOut(long cachingTimeOut) { this.cachingTimeOut = cachingTimeOut; }
    public Map<String, Object> getCustomData() { return customData; }
    public void setCustomData(Map<String, Object> customData) { this.customData = customData; }

    public boolean isTellalinNetwork() {
        return "Tellalin".equalsIgnoreCase(name);
    }
}
