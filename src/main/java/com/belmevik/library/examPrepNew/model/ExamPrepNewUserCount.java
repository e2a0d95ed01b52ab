/*
 * Maps the JSON reply that gives how many users joined an exam, from the keys "examId" and
 * "userJoinedCount". Both values are Integer and stay null when a key is missing.
 */
package com.belmevik.library.examPrepNew.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExamPrepNewUserCount {

    @Expose
    @SerializedName("userJoinedCount")
    private Integer userJoinedCount;
    @Expose
    @SerializedName("examId")
    private Integer examId;

    public Integer getExamId() {
        return examId;
    }

    public Integer getUserJoinedCount() {
        return userJoinedCount;
    }

    public void setExamId(Integer examId) {
        this.examId = examId;
    }

    public void setUserJoinedCount(Integer userJoinedCount) {
        this.userJoinedCount = userJoinedCount;
    }

    @Override
    public String toString() {
        return "ExamPrepNewUserCount{" +
                "examId=" + examId +
                ", userJoinedCount=" + userJoinedCount +
                '}';
    }


}
