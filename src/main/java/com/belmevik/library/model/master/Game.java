/*
 * Holds game-related settings that Gson binds from JSON keys named by @SerializedName: a prize
 * text, two tab-visibility flags, a block amount and a play count. Keys missing from the JSON
 * leave the booleans false and the numbers zero.
 */
package com.belmevik.library.model.master;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Game {

    @SerializedName("dailyGamePrize")
    @Expose
    private String dailyGamePrize;
    @SerializedName("showBrainGameTab")
    @Expose
    private boolean showBrainGameTab;
    @SerializedName("showNewBrainGameTab")
    @Expose
    private boolean showNewBrainGameTab;
    @SerializedName("brainGameBlockAmount")
    @Expose
    private double brainGameBlockAmount;
    /**
     * This field has a getter but no setter, so outside the class it only gets a value through
     * Gson's reflective binding.
     */
    @SerializedName("brainGamePlay")
    @Expose
    private int brainGamePlay;

    public boolean isShowBrainGameTab() {
        return showBrainGameTab;
    }

    public void setShowBrainGameTab(boolean showBrainGameTab) {
        this.showBrainGameTab = showBrainGameTab;
    }

    public String getDailyGamePrize() {
        return dailyGamePrize;
    }

    public void setDailyGamePrize(String dailyGamePrize) {
        this.dailyGamePrize = dailyGamePrize;
    }

    public double getBrainGameBlockAmount() {
        return brainGameBlockAmount;
    }

    public void setBrainGameBlockAmount(double brainGameBlockAmount) {
        this.brainGameBlockAmount = brainGameBlockAmount;
    }

    public boolean isShowNewBrainGameTab() {
        return showNewBrainGameTab;
    }

    public void setShowNewBrainGameTab(boolean showNewBrainGameTab) {
        this.showNewBrainGameTab = showNewBrainGameTab;
    }

    public int getBrainGamePlay() {
        return brainGamePlay;
    }
}
