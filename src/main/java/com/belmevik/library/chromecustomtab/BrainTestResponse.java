package com.belmevik.library.chromecustomtab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One brain-games entry of the strip data: a banner when its name contains "Banner", otherwise a
 * strip with text, button and image. Links open in a custom tab.
 */
public class BrainTestResponse {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("active")
    @Expose
    private String active;
    @SerializedName("bannerImageUrl")
    @Expose
    private String bannerImageUrl;
    @SerializedName("bannerLink")
    @Expose
    private String bannerLink;
    @SerializedName("stripText")
    @Expose
    private String stripText;
    @SerializedName("stripButtonText")
    @Expose
    private String stripButtonText;
    @SerializedName("stripImageUrl")
    @Expose
    private String stripImageUrl;
    @SerializedName("stripLink")
    @Expose
    private String stripLink;

    public String getName() {
        return name;
    }

    public String getActive() {
        return active;
    }

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public String getBannerLink() {
        return bannerLink;
    }

    public String getStripText() {
        return stripText;
    }

    public String getStripButtonText() {
        return stripButtonText;
    }

    public String getStripImageUrl() {
        return stripImageUrl;
    }

    public String getStripLink() {
        return stripLink;
    }
}
