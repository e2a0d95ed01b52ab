/*
 * Read-only Gson model filled by reflection under the @SerializedName keys; a missing key leaves
 * the ints at 0, the boolean false and the Strings null.
 */
package com.belmevik.library.vs_battle.model;

import com.google.gson.annotations.SerializedName;

/**
 * One battle the user joined, as the my-battles list gives it.
 */
public class MyBattelResponse {

    @SerializedName("contestId")
    private int contestId;
    @SerializedName("battleName")
    private String battleName;
    @SerializedName("battleContestName")
    private String battleContestName;
    @SerializedName("battleImage")
    private String battleImage;
    @SerializedName("coin")
    private int coin;
    @SerializedName("amount")
    private int amount;
    @SerializedName("userCount")
    private int userCount;
    @SerializedName("entry")
    private int entry;
    /**
     * dateTime is kept as the raw string from the server; no parsing or time zone is applied here.
     */
    @SerializedName("dateTime")
    private String dateTime;
    /**
     * contestId together with groupId is the pair that getMyWinnerList in BattelApiService takes
     * as its query.
     */
    @SerializedName("groupId")
    private String groupId;
    @SerializedName("score")
    private int score;
    /**
     * Defaults to false when the key is absent, so a reply without it reads as a result not yet
     * declared.
     */
    @SerializedName("resultDeclared")
    private boolean resultDeclared;

    public int getContestId() {
        return contestId;
    }

    public String getBattleName() {
        return battleName;
    }

    public String getBattleContestName() {
        return battleContestName;
    }

    public String getBattleImage() {
        return battleImage;
    }

    public int getCoin() {
        return coin;
    }

    public int getAmount() {
        return amount;
    }

    public int getUserCount() {
        return userCount;
    }

    public int getEntry() {
        return entry;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getScore() {
        return score;
    }

    public boolean isResultDeclared() {
        return resultDeclared;
    }
}
