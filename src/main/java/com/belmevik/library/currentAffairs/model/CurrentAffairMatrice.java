package com.belmevik.library.currentAffairs.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CurrentAffairMatrice implements Serializable {


    @SerializedName("id")
    @Expose
    private long id;

    @SerializedName("hQuizId")
    @Expose
    private long hQuizId;

    @SerializedName("contestId")
    @Expose
    private long contestId;

    @SerializedName("moneyPool")
    @Expose
    private Long moneyPool;

    @SerializedName("isActive")
    @Expose
    private Boolean isActive;

    @SerializedName("coin")
    @Expose
    private Long coin;

    @SerializedName("active")
    @Expose
    private Boolean active;

    @SerializedName("rank")
    @Expose
    private String rank;

    public Boolean getActive() {
        return isActive;
    }

    public Long getCoin() {
        return coin;
    }

    public long getContestId() {
        return contestId;
    }

    public long getId() {
        return id;
    }

    public Long getMoneyPool() {
        return moneyPool;
    }

    public String getRank() {
        return rank;
    }

    public long gethQuizId() {
        return hQuizId;
    }

    public void setActive(Boolean active) {
        isActive = active;
    }

    public void setCoin(Long coin) {
        this.coin = coin;
    }

    public void setContestId(long contestId) {
        this.contestId = contestId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMoneyPool(Long moneyPool) {
        this.moneyPool = moneyPool;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void sethQuizId(long hQuizId) {
        this.hQuizId = hQuizId;
    }

    @Override
    public String toString() {
        return "CurrentAffairMatrice{" +
                "id=" + id +
                ", hQuizId=" + hQuizId +
                ", contestId=" + contestId +
                ", moneyPool=" + moneyPool +
                ", isActive=" + isActive +
                ", coin=" + coin +
                ", active=" + active +
                ", rank='" + rank + '\'' +
                '}';
    }
}
