// Stand-in for the Mintegral SDK (com.mintegral.msdk), which no registry serves.
package com.mintegral.msdk.base.entity;

public class CampaignEx {

    private final String appName;
    private final String appDesc;
    private final String iconUrl;
    private final double rating;
    private final String size;

    public CampaignEx(String appName, String appDesc, String iconUrl, double rating, String size) {
        this.appName = appName;
        this.appDesc = appDesc;
        this.iconUrl = iconUrl;
        this.rating = rating;
        this.size = size;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public double getRating() {
        return rating;
    }

    public String getSize() {
        return size;
    }
}
