package com.belmevik.library.model;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Score row in which every value, including score, is a string.
 */
public class BrainGameUserScore {

    private String contestId;
    private String gameId;
    private String userId;
    private String score;
    private String userName;
    private String profileUrl;

    /**
     * Arguments are assigned in parameter order. All six are strings, so swapped arguments compile
     * without complaint.
     */
    public BrainGameUserScore(String contestId, String gameId, String userId, String score, String userName, String profileUrl) {
        this.contestId = contestId;
        this.gameId = gameId;
        this.userId = userId;
        this.score = score;
        this.userName = userName;
        this.profileUrl = profileUrl;
    }

    /**
     * Leaves every field null until it is set or read.
     */
    public BrainGameUserScore() {
    }

    public String getContestId() {
        return contestId;
    }

    public void setContestId(String contestId) {
        this.contestId = contestId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }
}
