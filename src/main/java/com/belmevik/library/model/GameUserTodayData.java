package com.belmevik.library.model;

import com.google.gson.annotations.SerializedName;

/**
 * The user's winnings in one brain game (game/user_winning): the latest win and the total, each
 * in money and in coins.
 */
public class GameUserTodayData {
    @SerializedName("name")
    private String name;
    @SerializedName("profileImage")
    private String profileImage;
    @SerializedName("recentAmount")
    private Double recentAmount;
    @SerializedName("recentCoins")
    private long recentCoins;
    @SerializedName("totalAmount")
    private Double totalAmount;
    @SerializedName("totalCoins")
    private long totalCoins;

    public String getName() {
        return name;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public Double getRecentAmount() {
        return recentAmount;
    }

    public long getRecentCoins() {
        return recentCoins;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public long getTotalCoins() {
        return totalCoins;
    }
}
