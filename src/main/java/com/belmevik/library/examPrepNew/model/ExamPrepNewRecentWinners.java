/*
 * Describes a recent quiz with its prize money, winner count, question count, start time, type and
 * a list of URLs, as Gson reads it from JSON. The only logic is in getQuestions, which turns a
 * zero count into a fixed fallback.
 */
package com.belmevik.library.examPrepNew.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExamPrepNewRecentWinners implements Serializable {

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

    @SerializedName("startTime")
    @Expose
    private Date startTime;

    @SerializedName("quizType")
    @Expose
    private String quizType;

    /**
     * When the object is built through its constructor, urls starts as an empty list. An explicit
     * JSON null or setUrls(null) still replaces it with null.
     */
    @SerializedName("urls")
    @Expose
    private List<String> urls = new ArrayList<>();

    public long getPrizeMoney() {
        return prizeMoney;
    }

    /**
     * A stored 0, which is also what a missing "questions" key leaves, is reported as 3. Any other
     * value passes through, so 10 returns 10, while toString still prints the raw 0.
     */
    public long getQuestions() {
        return questions == 0 ? 3 : questions;
    }

    public long getQuizId() {
        return quizId;
    }

    public String getQuizType() {
        return quizType;
    }

    public Date getStartTime() {
        return startTime;
    }

    public List<String> getUrls() {
        return urls;
    }

    public long getWinners() {
        return winners;
    }

    public void setPrizeMoney(long prizeMoney) {
        this.prizeMoney = prizeMoney;
    }

    public void setQuestions(long questions) {
        this.questions = questions;
    }

    public void setQuizId(long quizId) {
        this.quizId = quizId;
    }

    public void setQuizType(String quizType) {
        this.quizType = quizType;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public void setWinners(long winners) {
        this.winners = winners;
    }

    @Override
    public String toString() {
        return "ExamPrepNewRecentWinners{" +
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
