package com.belmevik.library.celebrityquiz.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of one prize row. Boxed fields stay null when their key is missing, so unboxing
 * getCoin or getMoneyPool into a long throws NullPointerException. The primitive ids read 0
 * instead.
 */
public class CricketQuizMatrice implements Serializable {
    @SerializedName("coin")
    @Expose
    private Long coin;

    @SerializedName("id")
    @Expose
    private long id;

    @SerializedName("moneyPool")
    @Expose
    private Long moneyPool;

    @SerializedName("isActive")
    @Expose
    private Boolean isActive;

    @SerializedName("rank")
    @Expose
    private String rank;

    @SerializedName("active")
    @Expose
    private Boolean active;

    @SerializedName("contestId")
    @Expose
    private long contestId;

    @SerializedName("hQuizId")
    @Expose
    private long hQuizId;


    /**
     * This reads and writes isActive, from JSON key isActive. The field from key active has no
     * accessor and is only shown by toString.
     */
    public Boolean getActive() {
        return isActive;
    }

    public void setActive(Boolean active) {
        isActive = active;
    }

    public Long getCoin() {
        return coin;
    }

    public void setCoin(Long coin) {
        this.coin = coin;
    }

    public long getContestId() {
        return contestId;
    }

    public void setContestId(long contestId) {
        this.contestId = contestId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Long getMoneyPool() {
        return moneyPool;
    }

    public void setMoneyPool(Long moneyPool) {
        this.moneyPool = moneyPool;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public long gethQuizId() {
        return hQuizId;
    }

    public void sethQuizId(long hQuizId) {
        this.hQuizId = hQuizId;
    }

    @Override
    public String toString() {
        return "CricketQuizMatrice{" +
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
