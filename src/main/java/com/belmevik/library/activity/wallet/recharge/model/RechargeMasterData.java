package com.belmevik.library.activity.wallet.recharge.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Redemption tiers (GET redemption/master): the denominations open for the first redemption,
 * for the second, and for every later one.
 */
public class RechargeMasterData {
    @SerializedName("first")
    private List<First> first;
    @SerializedName("second")
    private List<Second> second;
    @SerializedName("other")
    private List<Other> other;

    public List<First> getFirst() {
        return first;
    }

    public List<Second> getSecond() {
        return second;
    }

    public List<Other> getOther() {
        return other;
    }
}
