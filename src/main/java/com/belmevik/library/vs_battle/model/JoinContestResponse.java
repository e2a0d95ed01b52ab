/*
 * Gson model of the reply that callBattelJoin returns: the group id and two flags, which Gson
 * leaves false when their keys are absent.
 */
package com.belmevik.library.vs_battle.model;

import com.google.gson.annotations.SerializedName;

public class JoinContestResponse {

    @SerializedName("groupId")
    private String groupId;
    @SerializedName("waitingForOpponent")
    private boolean waitingForOpponent;
    @SerializedName("scoreFlag")
    private boolean scoreFlag;

    public String getGroupId() {
        return groupId;
    }

    public boolean getWaitingForOpponent() {
        return waitingForOpponent;
    }

    public boolean getScoreFlag() {
        return scoreFlag;
    }
}
