/*
 * Gson model for one recently finished quiz: its id, type, start time, prize money, winner count,
 * question count and winner image URLs, each read from the JSON key of the same name. Only
 * getQuestions changes the value it returns, and toString prints every raw field for logging.
 */
package com.belmevik.library.cricketQuiz.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements Serializable so instances can be put into an Intent or Bundle as extras.
 */
public class CricketQuizRecentWinners implements Serializable {



    @SerializedName("prizeMoney")
    @Expose
    private long prizeMoney;
    @SerializedName("winners")
    @Expose
    private long winners;
    @SerializedName("quizId")
    @Expose
    private long quizId;
    @SerializedName("questions")
    @Expose
    private long questions;
    /**
     * Gson parses startTime with the date format its instance is configured for; a string it
     * cannot parse makes the whole parse fail.
     */
    @SerializedName("startTime")
    @Expose
    private Date startTime;

    @SerializedName("quizType")
    @Expose
    private String quizType;

    @SerializedName("urls")
    @Expose
    private List<String>  urls =new ArrayList<>();

    public long getPrizeMoney() {
        return prizeMoney;
    }

    public void setPrizeMoney(long prizeMoney) {
        this.prizeMoney = prizeMoney;
    }

    public long getWinners() {
        return winners;
    }

    public void setWinners(long winners) {
        this.winners = winners;
    }

    public long getQuizId() {
        return quizId;
    }

    public void setQuizId(long quizId) {
        this.quizId = quizId;
    }

    public String getQuizType() {
        return quizType;
    }

    public void setQuizType(String quizType) {
        this.quizType = quizType;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }


    /**
     * A stored 0, whether unset or absent from the JSON, reads as 3. toString prints the raw
     * field, so it can show 0 where this getter returns 3.
     */
    public long getQuestions() {
        if(questions==0) {
            return 3;
        }
        return questions;
    }

    public void setQuestions(long questions) {
        this.questions = questions;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        return "CricketQuizRecentWinners{" +
                "prizeMoney=" + prizeMoney +
                ", winners=" + winners +
                ", quizId=" + quizId +
                ", questions=" + questions +
                ", startTime=" + startTime +
                ", quizType='" + quizType + '\'' +
                ", urls=" + urls +
                '}';
    }
}
