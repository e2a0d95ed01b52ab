package com.belmevik.library.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the rewarded-quiz hand-shake check: statusCode 200 means the hand-shake key is valid.
 */
public class RewardedQuizModel {
    @SerializedName("statusCode")
    private int statusCode;
    @SerializedName("status")
    private String status;

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatus() {
        return status;
    }
}
