// Stand-in for the Tellalin ad SDK's AdConfig (the SDK core is not in the tree): what an ad request asks for.
package com.tellalin.sdk;

import com.tellalin.sdk.adnetworks.AdFormat;
import com.tellalin.sdk.enums.OutStreamVideoType;

import java.io.Serializable;

public class AdConfig implements Serializable {

    public String screenName = "";
    public boolean isRewarded;
    public AdFormat adFormat = AdFormat.VIDEO;
    public int sWidth;
    public int sHeight;
    public int igaType;
    public OutStreamVideoType outStreamVideoType = OutStreamVideoType.NONE;

    public static AdConfig createWith(String screenName, boolean isRewarded, AdFormat adFormat) {
        AdConfig config = new AdConfig();
        config.screenName = screenName;
        config.isRewarded = isRewarded;
        config.adFormat = adFormat;
        return config;
    }

    @Override
    public AdConfig clone() {
        return cloneConfig();
    }

    public AdConfig cloneConfig() {
        AdConfig copy = new AdConfig();
        copy.screenName = screenName;
        copy.isRewarded = isRewarded;
        copy.adFormat = adFormat;
        copy.sWidth = sWidth;
        copy.sHeight = sHeight;
        copy.igaType = igaType;
        copy.outStreamVideoType = outStreamVideoType;
        return copy;
    }

    public String toStringForLog() {
        return "AdConfig{screen=" + screenName + ", rewarded=" + isRewarded + ", format=" + adFormat + "}";
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AdConfig)) {
            return false;
        }
        AdConfig that = (AdConfig) other;
        return String.valueOf(screenName).equals(that.screenName) && isRewarded == that.isRewarded && adFormat == that.adFormat;
    }

    @Override
    public int hashCode() {
        return (String.valueOf(screenName) + isRewarded + adFormat).hashCode();
    }
}
