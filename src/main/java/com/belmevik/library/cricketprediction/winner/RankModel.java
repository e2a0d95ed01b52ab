/*
 * Read-only Gson model with six fields, filled from the JSON keys rank, score, money, coins, time
 * and user; it has getters and no setters.
 */
package com.belmevik.library.cricketprediction.winner;

import com.google.gson.annotations.SerializedName;

/**
 * One row of a match's result ranking (rank/result): the player, the points and the prize.
 */
public class RankModel {

    @SerializedName("rank")
    private long rank;
    @SerializedName("score")
    private long score;
    @SerializedName("money")
    private long money;
    @SerializedName("coins")
    private long coins;
    @SerializedName("time")
    private long time;
    /**
     * Null when the user key is absent, just as each long field is 0 when its key is absent.
     */
    @SerializedName("user")
    private RankUser user;

    public long getRank() {
        return rank;
    }

    public long getScore() {
        return score;
    }

    public long getMoney() {
        return money;
    }

    public long getCoins() {
        return coins;
    }

    public long getTime() {
        return time;
    }

    public RankUser getUser() {
        return user;
    }
}
