package com.belmevik.library.model.master;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One promotional banner image from the master data.
 */
public class Banner {

    @SerializedName("bannerUrl")
    @Expose
    private String bannerUrl;

    public String getBannerUrl() {
        return bannerUrl;
    }
}
