/*
 * Gson model for one entry of the results list: id, name, end time, prize money, coin count,
 * winner count and winner image URLs. quizId is a boxed Long so it can be null, which marks a
 * non-quiz row. The other numbers are primitives and default to 0 when absent.
 */
package com.belmevik.library.hourlyQuizGame.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One finished quiz in the recent-winners list. A row built with the empty constructor has a null
 * quizId and stands for an ad slot.
 */
public class QuizResultPojo {

    @SerializedName("quizId")
    @Expose
    private Long quizId;
    @SerializedName("quizName")
    @Expose
    private String quizName;
    /**
     * Turning endTime into a Date depends on the date format of the Gson instance that reads it.
     */
    @SerializedName("endTime")
    @Expose
    private Date endTime;
    @SerializedName("prizeMoney")
    @Expose
    private long prizeMoney;
    @SerializedName("coins")
    @Expose
    private long coins;
    @SerializedName("winners")
    @Expose
    private long winners;
    /**
     * Starts as an empty list, so a row with no urls key reads as empty. setUrls can still replace
     * it with null.
     */
    @SerializedName("urls")
    @Expose
    private List<String> urls = new ArrayList<>();

    public Long getQuizId() {
        return quizId;
    }

    public void setQuizId(Long quizId) {
        this.quizId = quizId;
    }

    public String getQuizName() {
        return quizName;
    }

    public void setQuizName(String quizName) {
        this.quizName = quizName;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public long getPrizeMoney() {
        return prizeMoney;
    }

    public void setPrizeMoney(long prizeMoney) {
        this.prizeMoney = prizeMoney;
    }

    public long getCoins() {
        return coins;
    }

    public void setCoins(long coins) {
        this.coins = coins;
    }

    public long getWinners() {
        return winners;
    }

    public void setWinners(long winners) {
        this.winners = winners;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
