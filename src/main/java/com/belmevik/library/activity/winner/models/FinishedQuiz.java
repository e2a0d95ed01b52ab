package com.belmevik.library.activity.winner.models;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

/**
 * A finished live quiz (GET quiz/winners): its kind and time, prize, number of questions and
 * winners, and the pictures of its first winners. A quizId of 0 marks an ad row in the lists.
 */
public class FinishedQuiz {
    @SerializedName("quizId")
    private long quizId;
    @SerializedName("quizType")
    private String quizType;
    @SerializedName("startTime")
    private Date startTime;
    @SerializedName("prizeMoney")
    private long prizeMoney;
    @SerializedName("questions")
    private long questions;
    @SerializedName("winners")
    private long winners;
    @SerializedName("urls")
    private List<String> urls;

    public long getQuizId() {
        return quizId;
    }

    public String getQuizType() {
        return quizType;
    }

    public Date getStartTime() {
        return startTime;
    }

    public long getPrizeMoney() {
        return prizeMoney;
    }

    public long getQuestions() {
        return questions;
    }

    public long getWinners() {
        return winners;
    }

    public List<String> getUrls() {
        return urls;
    }
}
