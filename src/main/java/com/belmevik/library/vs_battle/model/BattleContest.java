/*
 * Read-only Gson model with no setters: fields are filled by reflection from the @SerializedName
 * keys, so a missing key leaves an int at 0 and a String at null.
 */
package com.belmevik.library.vs_battle.model;

import com.google.gson.annotations.SerializedName;

/**
 * A battle contest as the battle list gives it; its fields are the extras BattleInfoActivity reads.
 */
public class BattleContest {

    @SerializedName("contestId")
    private int contestId;
    @SerializedName("battleId")
    private int battleId;
    @SerializedName("battleName")
    private String battleName;
    @SerializedName("contestImage")
    private String contestImage;
    @SerializedName("entry")
    private int entry;
    /**
     * winnerAmount arrives as a string, unlike the int winnerCoin and entry, so any code that
     * needs it as a number must parse it first.
     */
    @SerializedName("winnerAmount")
    private String winnerAmount;
    @SerializedName("winnerCoin")
    private int winnerCoin;
    @SerializedName("timeout")
    private int timeout;
    @SerializedName("userCount")
    private int userCount;

    public int getContestId() {
        return contestId;
    }

    public int getBattleId() {
        return battleId;
    }

    public String getBattleName() {
        return battleName;
    }

    public String getContestImage() {
        return contestImage;
    }

    public int getEntry() {
        return entry;
    }

    public String getWinnerAmount() {
        return winnerAmount;
    }

    public int getWinnerCoin() {
        return winnerCoin;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getUserCount() {
        return userCount;
    }
}
