/*
 * Gson maps the five JSON keys to these fields, and any key missing from the entry stays null.
 * Unlike the play-quiz and prediction entries, there is no name or banner field, so this entry is
 * always shown as a strip.
 */
package com.belmevik.library.chromecustomtab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One word-power strip of the strip data: text, button and image; the link opens in a custom tab.
 */
public class WordPowerResponse {

    @SerializedName("active")
    @Expose
    private String active;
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

    /**
     * Kept as the raw string the server sent; nothing here parses it.
     */
    public String getActive() {
        return active;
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
