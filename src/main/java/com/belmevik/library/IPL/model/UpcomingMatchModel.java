/*
 * Gson fills each private field from the JSON key named in its @SerializedName, and the class
 * offers getters only, so values come only from deserialization. A key missing from the JSON
 * leaves the Java default: 0 for id, matchId and prizeMoney, and null for the strings and both
 * teams. startDate stays a raw string, so any caller that needs a time must parse it itself.
 */
package com.belmevik.library.IPL.model;

import com.belmevik.library.model.TeamA;
import com.belmevik.library.model.TeamB;
import com.google.gson.annotations.SerializedName;

/**
 * An upcoming IPL match card: the teams, the start time (UTC "yyyy-MM-dd'T'HH:mm:ss"), the
 * prediction match it links to and its score card.
 */
public class UpcomingMatchModel {

    @SerializedName("id")
    private int id;
    @SerializedName("matchId")
    private int matchId;
    @SerializedName("title")
    private String title;
    @SerializedName("startDate")
    private String startDate;
    @SerializedName("scoreCardLink")
    private String scoreCardLink;
    @SerializedName("prizeMoney")
    private long prizeMoney;
    @SerializedName("teamA")
    private TeamA teamA;
    @SerializedName("teamB")
    private TeamB teamB;

    public int getId() {
        return id;
    }

    public int getMatchId() {
        return matchId;
    }

    public String getTitle() {
        return title;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getScoreCardLink() {
        return scoreCardLink;
    }

    public long getPrizeMoney() {
        return prizeMoney;
    }

    public TeamA getTeamA() {
        return teamA;
    }

    public TeamB getTeamB() {
        return teamB;
    }
}
