/*
 * Gson model for the score and rank fields; @Expose keeps them mapped even by a Gson that excludes
 * fields without it. Both are primitive ints, so missing fields read as 0.
 */
package com.belmevik.library.hourlyQuizGame.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user's score and rank in one quiz, as returned by the getRank call.
 */
public class HourlyQuizResult {

    @SerializedName("score")
    @Expose
    private int score;
    @SerializedName("userRank")
    @Expose
    private int userRank;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getUserRank() {
        return userRank;
    }

    public void setUserRank(int userRank) {
        this.userRank = userRank;
    }

    /**
     * Prints both numbers, e.g. HourlyQuizResult{score=40, userRank=3}.
     */
    @Override
    public String toString() {
        return "HourlyQuizResult{" +
                "score=" + score +
                ", userRank=" + userRank +
                '}';
    }
}
