/*
 * Data holder for one hourly quiz, mapped to and from JSON by Gson, with a plain getter and setter
 * for each field. Every field carries @Expose, so a Gson instance built to skip unannotated fields
 * still maps all of them. Serializable lets the object pass through Java serialization as well.
 */
package com.belmevik.library.hourlyQuizGame.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.Date;

/**
 * Gson maps fields, not accessors, so JSON keys are the field names such as timeOut and
 * noOfQuestion. A key absent from the JSON leaves the field at 0, false or null.
 */
public class HourlyQuiz implements Serializable{
    @Expose
    private long id;
    @Expose
    private String name;
    @Expose
    private Date startTime;
    @Expose
    private Date endTime;
    @Expose
    private long prize;
    @Expose
    private long entry;
    @Expose
    private String status;
    @Expose
    private boolean active;
    @Expose
    private boolean deleted;
    @Expose
    private boolean alarm;
    @Expose
    private long userCount;
    @Expose
    private String imageUrl;
    @Expose
    private long  timeOut;
    @Expose
    private long  totalCoin;
    @Expose
    private long  noOfQuestion;

    public long getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(long timeOut) {
        this.timeOut = timeOut;
    }

    public long getTotalCoin() {
        return totalCoin;
    }

    public void setTotalCoin(long totalCoin) {
        this.totalCoin = totalCoin;
    }

    public long getNoOfQuestion() {
        return noOfQuestion;
    }

    public void setNoOfQuestion(long noOfQuestion) {
        this.noOfQuestion = noOfQuestion;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public long getPrize() {
        return prize;
    }

    public void setPrize(long prize) {
        this.prize = prize;
    }

    public long getEntry() {
        return entry;
    }

    public void setEntry(long entry) {
        this.entry = entry;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The is prefix on boolean accessors does not change the JSON key, which stays active, as do
     * deleted and alarm.
     */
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


    /**
     * Leaves out timeOut, totalCoin and noOfQuestion; Date values print through Date.toString in
     * the default time zone.
     */
    @Override
    public String toString() {
        return "HourlyQuiz{" +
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
