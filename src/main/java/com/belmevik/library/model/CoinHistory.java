package com.belmevik.library.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * One entry of the user's coin wallet history (user/coinWalletDetails). mode is "Cr" for coins
 * earned and "Dr" for coins spent; reason is the kind of entry, e.g. "JOINING".
 */
public class CoinHistory {
    @SerializedName("coins")
    private Integer coins;
    @SerializedName("activityDetails")
    private String activityDetails;
    @SerializedName("date")
    private Date date;
    @SerializedName("mode")
    private String mode;
    @SerializedName("reason")
    private String reason;

    public CoinHistory() {
    }

    /** A copy of the given entry, so a merged sum can be written without changing that entry. */
    public CoinHistory(CoinHistory other) {
        coins = other.coins;
        activityDetails = other.activityDetails;
        date = other.date;
        mode = other.mode;
        reason = other.reason;
    }

    public Integer getCoins() {
        return coins;
    }

    public void setCoins(Integer coins) {
        this.coins = coins;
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

    @Override
    public String toString() {
        return "CoinHistory{coins=" + coins + ", activityDetails=" + activityDetails + ", date=" + date + ", mode=" + mode + ", reason=" + reason + "}";
    }
}
