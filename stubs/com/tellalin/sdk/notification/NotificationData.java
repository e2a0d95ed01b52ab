// Stand-in for the Tellalin ad SDK's sdk.notification.NotificationData (the SDK core is not in the tree): a notification the server pushes, as stored in tbl_notification.
package com.tellalin.sdk.notification;

public class NotificationData implements java.io.Serializable {

    private String notificationId = "";
    private String appId = "";
    private String header = "";
    private String body = "";
    private String imageUrl = "";
    private String imageLocalPath = "";
    private String uuid = "";
    private String timestamp = "";
    private String updateTime = "";
    private String repeatBy = "";
    private String frequency = "";
    private String dates = "";
    private String hour = "";
    private String days = "";

    public void setId(String id) {
        this.notificationId = id;
    }

    public void setImage(String image) {
        this.imageUrl = image;
    }

    public void setCreatedTime(String createdTime) {
        this.timestamp = createdTime;
    }

    public void setSessionId(String sessionId) {
        this.uuid = sessionId;
    }

    public void setInsertTime(String insertTime) {
        this.updateTime = insertTime;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageLocalPath() {
        return imageLocalPath;
    }

    public void setImageLocalPath(String imageLocalPath) {
        this.imageLocalPath = imageLocalPath;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getRepeatBy() {
        return repeatBy;
    }

    public void setRepeatBy(String repeatBy) {
        this.repeatBy = repeatBy;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getDates() {
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }
}
