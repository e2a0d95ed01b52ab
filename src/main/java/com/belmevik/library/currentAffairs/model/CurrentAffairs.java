/*
 * Gson-mapped description of one current-affairs contest: schedule, timeout, prize and entry
 * amounts, status and flags, player count, coins, image and question count. It is Serializable, so
 * the notification receiver can put the whole object into an Intent extra for
 * CurrentAffairInfoActivity.
 */
package com.belmevik.library.currentAffairs.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class CurrentAffairs implements Serializable {

    /**
     * Primitive long and boolean fields fall back to 0 or false when the JSON omits them, so a
     * missing value looks the same as a real zero.
     */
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
     * Its unit is not set here; callers decide how to read it.
     */
    @SerializedName("timeOut")
    @Expose
    private long timeOut;

    @SerializedName("endTime")
    @Expose
    private Date endTime;

    @SerializedName("prizeMoney")
    @Expose
    private long prizeMoney;

    @SerializedName("entryAmount")
    @Expose
    private long entryAmount;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("active")
    @Expose
    private boolean active;

    @SerializedName("deleted")
    @Expose
    private boolean deleted;

    /**
     * Has a setter, so local code can flip it without a new server response.
     */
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

    /**
     * No setter-side checks: negative or zero counts pass through unchanged.
     */
    @SerializedName("noOfQuestion")
    @Expose
    private long noOfQuestion;


    public Date getEndTime() {
        return endTime;
    }

    public long getEntryAmount() {
        return entryAmount;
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

    public long getPrizeMoney() {
        return prizeMoney;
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

    /**
     * isActive and getActive both return the same field, so either accessor style can read it.
     */
    public boolean isActive() {
        return active;
    }

    public boolean getActive() {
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

    public void setEntryAmount(long entryAmount) {
        this.entryAmount = entryAmount;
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

    public void setPrizeMoney(long prizeMoney) {
        this.prizeMoney = prizeMoney;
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
     * Leaves out timeOut, totalCoin and noOfQuestion, so logs do not show those values.
     */
    @Override
    public String toString() {
        return "CurrentAffairs{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", prizeMoney=" + prizeMoney +
                ", entryAmount=" + entryAmount +
                ", status='" + status + '\'' +
                ", active=" + active +
                ", deleted=" + deleted +
                ", alarm=" + alarm +
                ", userCount=" + userCount +
                ", imageUrl='" + imageUrl + '\'' +
                '}';
    }
}
