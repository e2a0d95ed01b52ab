package com.belmevik.library.cricketQuiz.model;

import com.google.gson.annotations.Expose;


/**
 * Joined-user count for one quiz, keyed by cricketId. The fields are boxed Integers, so unlike the primitive fields of
 * the other models they can be null.
 */
public class CricketQuizUserCount {
    @Expose
    private Integer cricketId;
    @Expose
    private Integer userJoinedCount;

    public Integer getCricketId() {
        return cricketId;
    }

    public void setCricketId(Integer cricketId) {
        this.cricketId = cricketId;
    }

    public Integer getUserJoinedCount() {
        return userJoinedCount;
    }

    public void setUserJoinedCount(Integer userJoinedCount) {
        this.userJoinedCount = userJoinedCount;
    }
}
