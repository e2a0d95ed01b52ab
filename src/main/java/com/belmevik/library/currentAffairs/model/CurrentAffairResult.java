package com.belmevik.library.currentAffairs.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CurrentAffairResult implements Serializable {

    private static final long serialVersionUID = -8470845502635668475L;
    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("userRank")
    @Expose
    private Integer userRank;
    @SerializedName("score")
    @Expose
    private Integer score;
    @SerializedName("amount")
    @Expose
    private Object amount;
    @SerializedName("coins")
    @Expose
    private Object coins;
    @SerializedName("profileImage")
    @Expose
    private String profileImage;

    public Object getAmount() {
        return amount;
    }

    public Object getCoins() {
        return coins;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public Integer getScore() {
        return score;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public Integer getUserRank() {
        return userRank;
    }

    public void setAmount(Object amount) {
        this.amount = amount;
    }

    public void setCoins(Object coins) {
        this.coins = coins;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserRank(Integer userRank) {
        this.userRank = userRank;
    }

    @Override
    public String toString() {
        return "CurrentAffairResult{" +
                "userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", userRank=" + userRank +
                ", score=" + score +
                ", amount=" + amount +
                ", coins=" + coins +
                ", profileImage='" + profileImage + '\'' +
                '}';
    }
}
