// Stand-in for the Tellalin ad SDK's sdk.models.FeedbackData (the SDK core is not in the tree): the viewer feedback sent for an ad.
package com.tellalin.sdk.models;

public class FeedbackData implements java.io.Serializable {

    private String sex = "";
    private String feedbackUrl = "";
    private String age = "";
    private String offerId = "";
    private String reason = "";
    private String watchTime = "";

    public void setGender(String gender) {
        this.sex = gender;
    }

    public String getFeedbackUrl() {
        return feedbackUrl;
    }

    public void setFeedbackUrl(String feedbackUrl) {
        this.feedbackUrl = feedbackUrl;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getOfferId() {
        return offerId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getWatchTime() {
        return watchTime;
    }

    public void setWatchTime(String watchTime) {
        this.watchTime = watchTime;
    }
}
