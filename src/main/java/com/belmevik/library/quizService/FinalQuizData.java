package com.belmevik.library.quizService;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class FinalQuizData {
    @Expose
    private String userId;
    @Expose
    private String quizType;
    @Expose
    private long quizId;
    @Expose
    private boolean inMoneyGame;
    @Expose
    private long averageTime;
    @Expose
    private long initialCoinCount;
    @Expose
    private long totalCoinUsed;
    @Expose
    private long finalCoinCount;
    @Expose
    private long totalCoinEarned;
    @Expose
    private boolean isLastAnsweredCorrect;
    @Expose
    private long totalCorrectAnsweres;
    @Expose
    private long totalAnswered;
    @Expose
    private String firstName;
    @Expose
    private String profileImage;
    @Expose
    private String city;

    @Expose
    private String appVersion;

    public FinalQuizData() {
    }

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

    public boolean isInMoneyGame() {
        return inMoneyGame;
    }

    public void setInMoneyGame(boolean inMoneyGame) {
        this.inMoneyGame = inMoneyGame;
    }

    public long getInitialCoinCount() {
        return initialCoinCount;
    }

    public void setInitialCoinCount(long initialCoinCount) {
        this.initialCoinCount = initialCoinCount;
    }

    public long getTotalCoinUsed() {
        return totalCoinUsed;
    }

    public void setTotalCoinUsed(long totalCoinUsed) {
        this.totalCoinUsed = totalCoinUsed;
    }

    public long getTotalCoinEarned() {
        return totalCoinEarned;
    }

    public void setTotalCoinEarned(long totalCoinEarned) {
        this.totalCoinEarned = totalCoinEarned;
    }

    public long getFinalCoinCount() {
        return finalCoinCount;
    }

    public void setFinalCoinCount(long finalCoinCount) {
        this.finalCoinCount = finalCoinCount;
    }

    public boolean isIsLastAnsweredCorrect() {
        return isLastAnsweredCorrect;
    }

    public void setIsLastAnsweredCorrect(boolean isLastAnsweredCorrect) {
        this.isLastAnsweredCorrect = isLastAnsweredCorrect;
    }

    public long getTotalCorrectAnsweres() {
        return totalCorrectAnsweres;
    }

    public void setTotalCorrectAnsweres(long totalCorrectAnsweres) {
        this.totalCorrectAnsweres = totalCorrectAnsweres;
    }

    public long getTotalAnswered() {
        return totalAnswered;
    }

    public void setTotalAnswered(long totalAnswered) {
        this.totalAnswered = totalAnswered;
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

    public String getQuizType() {
        return quizType;
    }

    public void setQuizType(String quizType) {
        this.quizType = quizType;
    }

    public long getAverageTime() {
        return averageTime;
    }

    public void setAverageTime(long averageTime) {
        this.averageTime = averageTime;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
