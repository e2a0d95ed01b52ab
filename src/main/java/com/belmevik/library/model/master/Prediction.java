/*
 * Gson fills this section of the master data, and callers read it only through the getters. Both
 * list getters never return null, while the text and number getters hand back the parsed values as
 * they are. Number fields missing from the JSON stay 0.
 */
package com.belmevik.library.model.master;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Prediction part of the master data: prize texts, play limits, invite texts and the banners
 * shown on the result screens. Amounts arrive as text.
 */
public class Prediction {

    /**
     * The starting empty list can still end up null after parsing, so getBanners and getInvites
     * check for null instead of relying on this initialiser.
     */
    @SerializedName("banners")
    @Expose
    private List<Banner> banners = new ArrayList<>();
    @SerializedName("invites")
    @Expose
    private List<Invite> invites = new ArrayList<>();
    @SerializedName("referralAmount")
    @Expose
    private String referralAmount;
    @SerializedName("maxAmount")
    @Expose
    private String maxAmount;
    @SerializedName("predictionAmount")
    @Expose
    private String predictionAmount;
    @SerializedName("yestAmount")
    @Expose
    private String yestAmount;
    @SerializedName("yestWinners")
    @Expose
    private String yestWinners;
    /**
     * Unlike the amounts above, this is parsed as a number, so it reads 0 when the key is missing.
     */
    @SerializedName("popupcoins")
    @Expose
    private long popupcoins;
    @SerializedName("link")
    @Expose
    private String link;
    /**
     * Both play counts are plain ints and read 0 when missing, which callers cannot tell apart
     * from a real limit of 0.
     */
    @SerializedName("examPreparationCount")
    @Expose
    private int examPreparationCount;
    @SerializedName("wordPowerPlayCount")
    @Expose
    private int wordPowerPlayCount;

    public List<Banner> getBanners() {
        // When the field is null, a new empty list is made on each call, so adding to what this
        // returns does not change this object.
        return banners != null ? banners : new ArrayList<Banner>();
    }

    public List<Invite> getInvites() {
        return invites != null ? invites : new ArrayList<Invite>();
    }

    public String getReferralAmount() {
        return referralAmount;
    }

    public String getMaxAmount() {
        return maxAmount;
    }

    public String getPredictionAmount() {
        return predictionAmount;
    }

    public String getYestAmount() {
        return yestAmount;
    }

    public String getYestWinners() {
        return yestWinners;
    }

    public long getPopupcoins() {
        return popupcoins;
    }

    public String getLink() {
        return link;
    }

    public int getExamPreparationCount() {
        return examPreparationCount;
    }

    public int getWordPowerPlayCount() {
        return wordPowerPlayCount;
    }
}
