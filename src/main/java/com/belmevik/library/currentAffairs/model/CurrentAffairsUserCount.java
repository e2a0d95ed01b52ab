/*
 * Gson-mapped pair that ties a current-affairs contest id to how many users have joined it. Both
 * values are boxed, so either can be null when missing from the JSON.
 */
package com.belmevik.library.currentAffairs.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CurrentAffairsUserCount {

    /**
     * A null here means the key was absent; unboxing it to int would throw.
     */
    @Expose
    @SerializedName("userJoinedCount")
    private Integer userJoinedCount;
    @Expose
    @SerializedName("currentAffairId")
    private Integer currentAffairId;

    /**
     * Accessor names use a lowercase "c" after get/set.
     */
    public Integer getcurrentAffairId() {
        return currentAffairId;
    }

    public Integer getUserJoinedCount() {
        return userJoinedCount;
    }

    public void setcurrentAffairId(Integer currentAffairId) {
        this.currentAffairId = currentAffairId;
    }

    public void setUserJoinedCount(Integer userJoinedCount) {
        this.userJoinedCount = userJoinedCount;
    }

    @Override
    public String toString() {
        return "CurrentAffairsUserCount{" +
                "currentAffairId=" + currentAffairId +
                ", userJoinedCount=" + userJoinedCount +
                '}';
    }


}
