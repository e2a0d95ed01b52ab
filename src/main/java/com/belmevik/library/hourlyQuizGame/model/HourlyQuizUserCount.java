package com.belmevik.library.hourlyQuizGame.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Joined-user count for one quiz. The fields are boxed Integers, so unlike the primitive fields of
 * the other models they can be null.
 */
public class HourlyQuizUserCount {
    @Expose
    private Integer quizId;
    @Expose
    private Integer userJoinedCount;

    public Integer getQuizId() {
        return quizId;
    }

    public void setQuizId(Integer quizId) {
        this.quizId = quizId;
    }

    public Integer getUserJoinedCount() {
        return userJoinedCount;
    }

    public void setUserJoinedCount(Integer userJoinedCount) {
        this.userJoinedCount = userJoinedCount;
    }
}
