/*
 * Holds, for one contest, the number of users who have joined and the total user count, as boxed
 * Longs mapped by Gson. Either count is null when its key is missing, so any comparison or
 * arithmetic must check for null before unboxing.
 */
package com.belmevik.library.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BrainGameUserCount  {

    @SerializedName("contestId")
    @Expose
    private Long contestId;
    @SerializedName("userJoinedCount")
    @Expose
    private Long userJoinedCount;
    @SerializedName("totalUserCount")
    @Expose
    private Long totalUserCount;

    public Long getContestId() {
        return contestId;
    }

    public void setContestId(Long contestId) {
        this.contestId = contestId;
    }

    public Long getUserJoinedCount() {
        return userJoinedCount;
    }

    public void setUserJoinedCount(Long userJoinedCount) {
        this.userJoinedCount = userJoinedCount;
    }

    public Long getTotalUserCount() {
        return totalUserCount;
    }

    public void setTotalUserCount(Long totalUserCount) {
        this.totalUserCount = totalUserCount;
    }

}
