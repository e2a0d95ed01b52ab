/*
 * Gson model of one row of the list that getMyWinnerList returns: the user's id, name and picture,
 * their score and rank, and their prize as an amount and as coins.
 */
package com.belmevik.library.vs_battle.model;

import com.google.gson.annotations.SerializedName;

public class WinnerListResponse {

    @SerializedName("userId")
    private String userId;
    @SerializedName("userName")
    private String userName;
    @SerializedName("profileUrl")
    private String profileUrl;
    @SerializedName("score")
    private int score;
    /**
     * userRank, winAmount and winCoin read as 0 when the JSON omits them, which looks the same as
     * a real zero.
     */
    @SerializedName("userRank")
    private int userRank;
    @SerializedName("winAmount")
    private int winAmount;
    @SerializedName("winCoin")
    private int winCoin;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public int getScore() {
        return score;
    }

    public int getUserRank() {
        return userRank;
    }

    public int getWinAmount() {
        return winAmount;
    }

    public int getWinCoin() {
        return winCoin;
    }
}
