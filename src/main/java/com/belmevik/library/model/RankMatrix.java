package com.belmevik.library.model;

import com.google.gson.annotations.SerializedName;

/**
 * One row of a cricket match's prize table (prize_matrix): a rank or rank range and its prize,
 * paid either as money (moneyPool) or as coins.
 */
public class RankMatrix {
    @SerializedName("rank")
    private String rank;
    @SerializedName("moneyPool")
    private Long moneyPool;
    @SerializedName("coins")
    private Long coins;

    public String getRank() {
        return rank;
    }

    public Long getMoneyPool() {
        return moneyPool;
    }

    public Long getCoins() {
        return coins;
    }
}
