/*
 * Gson model of one category in the battle list reply, grouping its contests; getContests returns
 * the parsed list itself, which is null when the JSON has no contests key.
 */
package com.belmevik.library.vs_battle.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BattleCategoryModel {

    @SerializedName("categoryId")
    private int categoryId;
    @SerializedName("categoryName")
    private String categoryName;
    @SerializedName("contests")
    private List<BattleContest> contests;

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<BattleContest> getContests() {
        return contests;
    }
}
