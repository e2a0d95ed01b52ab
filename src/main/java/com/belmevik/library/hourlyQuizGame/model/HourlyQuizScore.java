package com.belmevik.library.hourlyQuizGame.model;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Score submission payload. score is held as a String; HourlyQuizSubmitHelper fills it from an
 * int, so 7 becomes "7".
 */
public class HourlyQuizScore {

    private long quizId;
    private String profileUrl;
    private String score;
    private String userId;
    private String userName;

    public long getQuizId() {
        return quizId;
    }

    public void setQuizId(long quizId) {
        this.quizId = quizId;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        return "HourlyQuizScore{" +
                "quizId=" + quizId +
                ", profileUrl='" + profileUrl + '\'' +
                ", score='" + score + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                '}';
    }
}
