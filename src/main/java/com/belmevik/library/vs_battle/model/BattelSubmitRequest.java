/*
 * Write-only Gson model of a battle submission: setters fill the fields, and only serialization
 * reads them, under the @SerializedName keys. Renaming a Java field leaves the JSON unchanged, but
 * editing a key string changes it.
 */
package com.belmevik.library.vs_battle.model;

import com.google.gson.annotations.SerializedName;

public class BattelSubmitRequest {

    /**
     * battleId is the only int here; contestId and score are serialized as JSON strings, so
     * callers convert them to text before setting them.
     */
    @SerializedName("battleId")
    private int battleId;
    @SerializedName("contestId")
    private String contestId;
    @SerializedName("userId")
    private String userId;
    @SerializedName("profileUrl")
    private String profileUrl;
    @SerializedName("userName")
    private String userName;
    @SerializedName("score")
    private String score;
    @SerializedName("groupId")
    private String groupId;

    public void setBattleId(int battleId) {
        this.battleId = battleId;
    }

    public void setContestId(String contestId) {
        this.contestId = contestId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
