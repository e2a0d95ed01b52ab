/*
 * Gson-mapped summary of one finished current-affairs quiz: prize money, coins, winner count,
 * contest id, end time, quiz name and a list of URLs. It is Serializable so it can travel as a
 * whole inside CurrentAffairWinnerData, and every field also has a setter.
 */
package com.belmevik.library.currentAffairs.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class CurrentAffairResultPojo implements Serializable {

    /**
     * Java deserialization checks this fixed value. Changing it makes bytes written with the old
     * value fail to read with InvalidClassException.
     */
    private static final long serialVersionUID = -2765132935762292902L;

    /**
     * Boxed Integer fields stay null when the key is missing from the JSON, so unboxing them into
     * an int would throw NullPointerException.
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

    @SerializedName("contestId")
    @Expose
    private Integer contestId;

    /**
     * Gson has to parse this value into a Date using its date handling. A string in a format it
     * can't parse makes the whole parse fail.
     */
    @SerializedName("endTime")
    @Expose
    private Date endTime;

    @SerializedName("quizName")
    @Expose
    private String quizName;

    /**
     * Stays null, not empty, when the JSON has no "urls" key, so callers must check before
     * iterating.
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

    public Integer getContestId() {
        return contestId;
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

    public void setContestId(Integer contestId) {
        this.contestId = contestId;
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

    /**
     * Prints the list through its own toString, so each URL shows up inline.
     */
    @Override
    public String toString() {
        return "CurrentAffairResultPojo{" +
                "prizeMoney=" + prizeMoney +
                ", coins=" + coins +
                ", winners=" + winners +
                ", contestId=" + contestId +
                ", endTime=" + endTime +
                ", quizName='" + quizName + '\'' +
                ", urls=" + urls +
                '}';
    }

    /**
     * Static access to the serial id constant.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
