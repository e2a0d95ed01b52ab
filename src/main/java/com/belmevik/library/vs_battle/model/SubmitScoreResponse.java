/*
 * Gson model of the reply that callsubmitScoreApi returns: a message and an int score, which is 0
 * when the key is absent.
 */
package com.belmevik.library.vs_battle.model;

import com.google.gson.annotations.SerializedName;

public class SubmitScoreResponse {

    @SerializedName("message")
    private String message;
    @SerializedName("score")
    private int score;

    public String getMessage() {
        return message;
    }

    public int getScore() {
        return score;
    }
}
