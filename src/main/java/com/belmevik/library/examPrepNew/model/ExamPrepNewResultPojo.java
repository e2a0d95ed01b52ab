/*
 * Summarises one finished exam: prize money, coins, winner count, exam id, end time, quiz name and
 * image URLs, as Gson reads them. Every number is an Integer wrapper, so any missing key reads
 * back as null. The fixed serialVersionUID keeps Java-serialized copies compatible.
 */
package com.belmevik.library.examPrepNew.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ExamPrepNewResultPojo implements Serializable {

    private static final long serialVersionUID = -2765132935762292902L;

    /**
     * Code that unboxes these Integer fields into an int must handle null first, or auto-unboxing
     * throws NullPointerException.
     */
    @SerializedName("prizeMoney")
    @Expose
    private Integer prizeMoney;

    @SerializedName("coins")
    @Expose
    private Integer coins;

    @SerializedName("winners")
    @Expose
    private Integer winners;

    @SerializedName("examId")
    @Expose
    private Integer examId;

    @SerializedName("endTime")
    @Expose
    private Date endTime;

    @SerializedName("quizName")
    @Expose
    private String quizName;

    /**
     * urls starts as null, unlike the list in ExamPrepNewRecentWinners, so callers must null-check
     * it when the JSON has no "urls" key.
     */
    @SerializedName("urls")
    @Expose
    private List<String> urls = null;

    public Integer getCoins() {
        return coins;
    }

    public Date getEndTime() {
        return endTime;
    }

    public Integer getExamId() {
        return examId;
    }

    public Integer getPrizeMoney() {
        return prizeMoney;
    }

    public String getQuizName() {
        return quizName;
    }

    public List<String> getUrls() {
        return urls;
    }

    public Integer getWinners() {
        return winners;
    }

    public void setCoins(Integer coins) {
        this.coins = coins;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setExamId(Integer examId) {
        this.examId = examId;
    }

    public void setPrizeMoney(Integer prizeMoney) {
        this.prizeMoney = prizeMoney;
    }

    public void setQuizName(String quizName) {
        this.quizName = quizName;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public void setWinners(Integer winners) {
        this.winners = winners;
    }

    @Override
    public String toString() {
        return "ExamPrepNewResultPojo{" +
                "prizeMoney=" + prizeMoney +
                ", coins=" + coins +
                ", winners=" + winners +
                ", examId=" + examId +
                ", endTime=" + endTime +
                ", quizName='" + quizName + '\'' +
                ", urls=" + urls +
                '}';
    }

    /**
     * This static accessor only exposes the serialVersionUID constant and plays no part in
     * serialization itself.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
