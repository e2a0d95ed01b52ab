/*
 * Describes one rank entry of a contest: its prize money pool, coin amount, two active flags and a
 * rank string, each mapped by Gson to the named JSON key.
 */
package com.belmevik.library.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContestRankMatrix {

    /**
     * id and contestId are primitive longs behind Long accessors. Their getters box the stored
     * value and never return null, while their setters unbox the argument and throw
     * NullPointerException when given null.
     */
    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("contestId")
    @Expose
    private long contestId;
    @SerializedName("moneyPool")
    @Expose
    private Long moneyPool;
    @SerializedName("coin")
    @Expose
    private Long coin;
    /**
     * isActive and active are read from two separate keys and stored independently; nothing in
     * this class keeps them in agreement.
     */
    @SerializedName("isActive")
    @Expose
    private Boolean isActive;
    @SerializedName("active")
    @Expose
    private Boolean active;
    @SerializedName("rank")
    @Expose
    private String rank;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getContestId() {
        return contestId;
    }

    public void setContestId(Long contestId) {
        this.contestId = contestId;
    }

    public Long getMoneyPool() {
        return moneyPool;
    }

    public void setMoneyPool(Long moneyPool) {
        this.moneyPool = moneyPool;
    }


    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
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
