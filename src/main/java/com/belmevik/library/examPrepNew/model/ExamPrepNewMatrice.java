/*
 * Maps one entry of a rank matrix read from JSON through Gson. The ids are primitives, while
 * moneyPool, coin and the flags are wrapper types so that a missing key stays null instead of
 * becoming 0 or false. ExamPrepNewRankMatrix collects these entries in a list, and being
 * Serializable lets that list serialize too.
 */
package com.belmevik.library.examPrepNew.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExamPrepNewMatrice implements Serializable {


    @SerializedName("id")
    @Expose
    private long id;

    @SerializedName("hQuizId")
    @Expose
    private long hQuizId;

    @SerializedName("contestId")
    @Expose
    private long contestId;

    /**
     * Because moneyPool and coin are wrappers, callers must null-check them before use; assigning
     * a null moneyPool to a long throws NullPointerException on auto-unboxing.
     */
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

    /**
     * rank is kept as text, so any ordering or comparison between entries has to parse it first.
     */
    @SerializedName("rank")
    @Expose
    private String rank;

    /**
     * getActive returns the Boolean bound to the "isActive" key, which is null when that key was
     * absent, so check it before using it in a condition.
     */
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
        return "ExamPrepNewMatrice{" +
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
