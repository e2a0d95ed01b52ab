/*
 * Gson-mapped record of one matrix entry tying an hourly quiz id and a contest id to a rank label,
 * money pool and coin amount. Each field has an explicit @SerializedName equal to its name, so
 * renaming a Java field keeps its JSON key.
 */
package com.belmevik.library.hourlyQuizGame.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HourlyQuizMatrice implements Serializable
{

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
     * Boxed, so a missing or null JSON value stays null; unboxing the getter result into a long
     * then throws NullPointerException. The same holds for coin.
     */
    @SerializedName("moneyPool")
    @Expose
    private Long moneyPool;
    /**
     * Two Boolean fields map the separate keys isActive and active; getActive and setActive below
     * go through this field, not through active.
     */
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
     * Rank is kept as text, so any string the JSON holds is accepted; compare it as a string, not
     * numerically.
     */
    @SerializedName("rank")
    @Expose
    private String rank;

    @Override
    public String toString() {
        return "HourlyQuizMatrice{" +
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

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Accessor names follow the field name hQuizId literally, giving gethQuizId and sethQuizId.
     */
    public long gethQuizId() {
        return hQuizId;
    }

    public void sethQuizId(long hQuizId) {
        this.hQuizId = hQuizId;
    }

    public long getContestId() {
        return contestId;
    }

    public void setContestId(long contestId) {
        this.contestId = contestId;
    }

    public Long getMoneyPool() {
        return moneyPool;
    }

    public void setMoneyPool(Long moneyPool) {
        this.moneyPool = moneyPool;
    }

    public Boolean getActive() {
        return isActive;
    }

    public void setActive(Boolean active) {
        isActive = active;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public Long getCoin() {
        return coin;
    }

    public void setCoin(Long coin) {
        this.coin = coin;
    }

}
