/*
 * Holds one quiz as Gson maps it from JSON, one field per key, with a plain getter and setter for
 * each. The join observer reads entry to choose between charging coins (above 0) and joining
 * directly. The watch-video helper uses id to key its per-quiz flag. Being Serializable, the whole
 * object, including its two Dates, can go through Java serialization.
 */
package com.belmevik.library.imagequiz.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * With no serialVersionUID declared, Java derives one from the class shape, so adding or removing
 * a field makes instances serialized before the change fail to read back.
 */
public class CricketQuiz implements Serializable {

    /**
     * Gson parses the Date fields with the format its builder sets, and a string it can't parse
     * throws JsonSyntaxException.
     */
    @SerializedName("endTime")
    @Expose
    private Date endTime;
    /**
     * Primitive fields read 0 or false when the key is missing from the JSON, so a missing value
     * looks the same as a real zero.
     */
    @SerializedName("entry")
    @Expose
    private long entry;
    /**
     * Appended to a constant to form the shared-preference key of the watched-video flag, so two
     * quizzes with the same id would share that flag.
     */
    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("prize")
    @Expose
    private long prize;
    /**
     * An object field absent from the JSON stays null, so startTime, endTime, imageUrl, name and
     * status must be null-checked before use.
     */
    @SerializedName("startTime")
    @Expose
    private Date startTime;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("timeOut")
    @Expose
    private long timeOut;

    @SerializedName("noOfQuestion")
    @Expose
    private long noOfQuestion;

    @SerializedName("active")
    @Expose
    private boolean active;
    @SerializedName("deleted")
    @Expose
    private boolean deleted;
    @SerializedName("alarm")
    @Expose
    private boolean alarm;


    @SerializedName("userCount")
    @Expose
    private long userCount;

    @SerializedName("totalCoin")
    @Expose
    private long totalCoin;

    public long getNoOfQuestion() {
        return noOfQuestion;
    }

    public void setNoOfQuestion(long noOfQuestion) {
        this.noOfQuestion = noOfQuestion;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isAlarm() {
        return alarm;
    }

    public void setAlarm(boolean alarm) {
        this.alarm = alarm;
    }

    public long getUserCount() {
        return userCount;
    }

    public void setUserCount(long userCount) {
        this.userCount = userCount;
    }

    public long getTotalCoin() {
        return totalCoin;
    }

    public void setTotalCoin(long totalCoin) {
        this.totalCoin = totalCoin;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    /**
     * The join observer casts this to int, and the cast keeps only the low 32 bits, so 2147483648
     * would arrive as -2147483648.
     */
    public long getEntry() {
        return entry;
    }

    public void setEntry(long entry) {
        this.entry = entry;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public long getPrize() {
        return prize;
    }

    public void setPrize(long prize) {
        this.prize = prize;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(long timeOut) {
        this.timeOut = timeOut;
    }

    /**
     * noOfQuestion, timeOut and totalCoin are left out of this text.
     */
    @Override
    public String toString() {
        // Null fields print as the word null, and each Date uses Date.toString, which formats in
        // the device's default time zone.
        return "CricketQuiz{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", prize=" + prize +
                ", entry=" + entry +
                ", status='" + status + '\'' +
                ", active=" + active +
                ", deleted=" + deleted +
                ", alarm=" + alarm +
                ", userCount=" + userCount +
                ", imageUrl='" + imageUrl + '\'' +
                '}';
    }

}
