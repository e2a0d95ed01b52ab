/*
 * Holds one player's entry in a brain-game contest ranking, parsed by Gson and read only through
 * getters. Rank and score are boxed Longs that stay null when the response leaves them out, so
 * callers should check them before unboxing.
 */
package com.belmevik.library.model;

import com.google.gson.annotations.SerializedName;

/**
 * A player's place in a brain-game contest (userContestScore/getRank).
 */
public class GameRankData {
    @SerializedName("userId")
    private String userId;
    @SerializedName("userName")
    private String userName;
    @SerializedName("userRank")
    private Long userRank;
    @SerializedName("score")
    private Long score;
    @SerializedName("profileImage")
    private String profileImage;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public Long getUserRank() {
        return userRank;
    }

    public Long getScore() {
        return score;
    }

    public String getProfileImage() {
        return profileImage;
    }
}
