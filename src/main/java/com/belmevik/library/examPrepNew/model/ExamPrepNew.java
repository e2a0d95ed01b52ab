/*
 * Holds one exam listing as Gson reads it from JSON. Each field is bound to the key of the same
 * name through @SerializedName. @Expose marks the field for inclusion when Gson is set to honour
 * that annotation. The class is Serializable, so a listing can pass through Java serialization as
 * one object. It has no logic beyond plain accessors, so callers read and update its fields
 * directly.
 */
package com.belmevik.library.examPrepNew.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * Every field is primitive except name, status, imageUrl and the two dates. So when a key is
 * missing from the JSON, a number stays at 0, a flag stays false and the rest stay null.
 */
public class ExamPrepNew implements Serializable {

    @SerializedName("id")
    @Expose
    private long id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("startTime")
    @Expose
    private Date startTime;

    /**
     * timeOut is kept as a plain long next to startTime and endTime; nothing in the class derives
     * it from them or checks it against them.
     */
    @SerializedName("timeOut")
    @Expose
    private long timeOut;

    @SerializedName("endTime")
    @Expose
    private Date endTime;

    @SerializedName("prize")
    @Expose
    private long prize;

    @SerializedName("entry")
    @Expose
    private long entry;

    @SerializedName("status")
    @Expose
    private String status;

    /**
     * active, deleted and alarm are independent flags, and nothing here keeps them consistent with
     * each other or with the status text.
     */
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

    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;

    @SerializedName("noOfQuestion")
    @Expose
    private long noOfQuestion;


    public Date getEndTime() {
        return endTime;
    }

    public long getEntry() {
        return entry;
    }

    public long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public long getNoOfQuestion() {
        return noOfQuestion;
    }

    public long getPrize() {
        return prize;
    }

    public Date getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public long getTotalCoin() {
        return totalCoin;
    }

    public long getUserCount() {
        return userCount;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isAlarm() {
        return alarm;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setAlarm(boolean alarm) {
        this.alarm = alarm;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setEntry(long entry) {
        this.entry = entry;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoOfQuestion(long noOfQuestion) {
        this.noOfQuestion = noOfQuestion;
    }

    public void setPrize(long prize) {
        this.prize = prize;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTimeOut(long timeOut) {
        this.timeOut = timeOut;
    }

    public void setTotalCoin(long totalCoin) {
        this.totalCoin = totalCoin;
    }

    public void setUserCount(long userCount) {
        this.userCount = userCount;
    }

    /**
     * Builds a one-line dump for logging. Text fields are wrapped in single quotes, so an unset
     * name prints as 'null' rather than failing.
     */
    @Override
    public String toString() {
        return "ExamPrepNew{" +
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
