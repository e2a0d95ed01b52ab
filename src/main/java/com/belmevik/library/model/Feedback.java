package com.belmevik.library.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the saveFeedback request: the user's id and what they wrote.
 */
public class Feedback {
    @SerializedName("userId")
    private String userId;
    @SerializedName("text")
    private String text;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setText(String text) {
        this.text = text;
    }
}
