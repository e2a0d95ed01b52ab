package com.belmevik.library.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

/**
 * pojo class of GameDetailData
 */
public class GameDetailData {

    /**
     * Every field is boxed so that a JSON null can be kept as null. Callers must check a field
     * before unboxing it.
     */
    @Expose
    private Integer id;
    @Expose
    private String contestName;
    @Expose
    private Long entryFees;
    @Expose
    private Long prizeMoney;
    @Expose
    private Long userCount;
    @Expose
    private Long maxUserJoin;
    @Expose
    private Date startDate;
    @Expose
    private Date endDate;
    @Expose
    private String imageUrl;
    @Expose
    private Integer priority;
    @Expose
    private Long gameId;
    @Expose
    private Boolean isActive;
    /**
     * Unlike the other amounts this is a String, so the reader below accepts a string, number or
     * boolean token for it.
     */
    @Expose
    private String totalCoin;

    public String getTotalCoin() {
        return totalCoin;
    }

    public void setTotalCoin(String totalCoin) {
        this.totalCoin = totalCoin;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getContestName() {
        return contestName;
    }

    public void setContestName(String contestName) {
        this.contestName = contestName;
    }

    public Long getEntryFees() {
        return entryFees;
    }

    public void setEntryFees(Long entryFees) {
        this.entryFees = entryFees;
    }

    public Long getPrizeMoney() {
        return prizeMoney;
    }

    public void setPrizeMoney(Long prizeMoney) {
        this.prizeMoney = prizeMoney;
    }

    public Long getUserCount() {
        return userCount;
    }

    public void setUserCount(Long userCount) {
        this.userCount = userCount;
    }

    public Long getMaxUserJoin() {
        return maxUserJoin;
    }

    public void setMaxUserJoin(Long maxUserJoin) {
        this.maxUserJoin = maxUserJoin;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public Long getGameId() {
        return gameId;
    }

    public void setGameId(Long gameId) {
        this.gameId = gameId;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    @Override
    public String toString() {
        return "GameDetailData{" +
                "id=" + id +
                ", contestName='" + contestName + '\'' +
                ", entryFees=" + entryFees +
                ", prizeMoney=" + prizeMoney +
                ", userCount=" + userCount +
                ", maxUserJoin=" + maxUserJoin +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                ", imageUrl='" + imageUrl + '\'' +
                ", priority=" + priority +
                ", gameId=" + gameId +
                ", isActive=" + isActive +
                ", totalCoin='" + totalCoin + '\'' +
                '}';
    }
}
