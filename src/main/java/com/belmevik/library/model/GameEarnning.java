package com.belmevik.library.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * One entry of the user's money wallet or referral wallet history. mode is "Cr" for money earned
 * and "Dr" for money paid out; reason is the kind of entry, e.g. "JOINING".
 */
public class GameEarnning {
    @SerializedName("amount")
    private Double amount;
    @SerializedName("activityDetails")
    private String activityDetails;
    @SerializedName("date")
    private Date date;
    @SerializedName("mode")
    private String mode;
    @SerializedName("reason")
    private String reason;

    public Double getAmount() {
        return amount;
    }

    public String getActivityDetails() {
        return activityDetails;
    }

    public Date getDate() {
        return date;
    }

    public String getMode() {
        return mode;
    }

    public String getReason() {
        return reason;
    }
}
