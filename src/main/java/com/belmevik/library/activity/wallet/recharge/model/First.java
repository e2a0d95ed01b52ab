/*
 * Holds one recharge tier as mapped by Gson from the JSON keys denomination, gameCount and
 * redemptionType, with plain getters, setters and a debug string.
 */
package com.belmevik.library.activity.wallet.recharge.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class First {

    /**
     * A primitive int, so when the key is absent or JSON null Gson leaves it at 0, while the two
     * Long fields stay null.
     */
    @Expose
    @SerializedName("denomination")
    private int denomination;

    @Expose
    @SerializedName("gameCount")
    private Long gameCount;

    @Expose
    @SerializedName("redemptionType")
    private Long redemptionType;



    public int getDenomination() {
        return denomination;
    }

    public void setDenomination(int denomination) {
        this.denomination = denomination;
    }

    public Long getGameCount() {
        return gameCount;
    }

    public void setGameCount(Long gameCount) {
        this.gameCount = gameCount;
    }

    public Long getRedemptionType() {
        return redemptionType;
    }

    public void setRedemptionType(Long redemptionType) {
        this.redemptionType = redemptionType;
    }

    @Override
    public String toString() {
        // The number is wrapped in single quotes, e.g. denomination 50, gameCount 3 and no type
        // print First{denomination='50', gameCount=3, redemptionType=null}.
        return "First{" +
                "denomination='" + denomination + '\'' +
                ", gameCount=" + gameCount +
                ", redemptionType=" + redemptionType +
                '}';
    }
}
