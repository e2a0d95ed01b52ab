package com.belmevik.library.activity.quizRoom.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Quiz-join record. Gson writes and reads it field by field by reflection.
 */
public class QuizJoin {

    @Expose
    private String userId;
    @Expose
    private long quizId;
    @Expose
    private long entryCoins;
    @Expose
    private String firstName;
    @Expose
    private String profileImage;
    @Expose
    private long active;
    @Expose
    private String appVersion;
    @Expose
    private long paid;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getQuizId() {
        return quizId;
    }

    public void setQuizId(long quizId) {
        this.quizId = quizId;
    }

    public long getPaid() {
        return paid;
    }

    public void setPaid(long paid) {
        this.paid = paid;
    }

    public long getEntryCoins() {
        return entryCoins;
    }

    public void setEntryCoins(long entryCoins) {
        this.entryCoins = entryCoins;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public long getActive() {
        return active;
    }

    public void setActive(long active) {
        this.active = active;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
