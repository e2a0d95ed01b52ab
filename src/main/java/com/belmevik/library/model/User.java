package com.belmevik.library.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * User record read from and written to JSON through Gson. It is not Parcelable, unlike TeamB.
 */
public class User {

    @Expose
    private String id;
    @Expose
    private String error;
    @Expose
    private String firstName;
    @Expose
    private String email;
    @Expose
    private String mobileno;
    @Expose
    private Object deviceid;
    @Expose
    private String status;
    @Expose
    private String addedOn;
    @Expose
    private Boolean active;
    @Expose
    private Object appVersion;
    @Expose
    private String lastUpdateOn;
    @Expose
    private Object fcmid;
    @Expose
    private String displayName;
    @Expose
    private Object gaid;
    @Expose
    private String city;
    @Expose
    private Object lang;
    @Expose
    private Object info1;
    @Expose
    private Object info2;
    @Expose
    private Object info3;
    @Expose
    private Object info4;
    @Expose
    private String profileImage;

    private String userTag;
    @Expose
    private Boolean imported;
    private String coinWallet;
    private String wallet;
    private String referralWallet;

    public Boolean getImported() {
        return imported;
    }

    public void setImported(Boolean imported) {
        this.imported = imported;
    }

    public User() {
    }

    /**
     *
     * @return
     * The id
     */
    public String getId() {

        // An empty id is treated the same as a missing one: "" and null both return null, while
        // "42" returns "42". toString and Gson read the field directly, so an empty id
        // still shows there as "".
        if(id == null || id.length()==0) return null;
        return id;
    }

    /**
     *
     * @param id
     * The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     *
     * @return
     * The firstName
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     *
     * @param firstName
     * The firstName
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     *
     * @return
     * The email
     */
    public String getEmail() {
        return email;
    }

    /**
     *
     * @param email
     * The email
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     *
     * @return
     * The mobileno
     */
    public String getMobileno() {
        return mobileno;
    }

    /**
     *
     * @param mobileno
     * The mobileno
     */
    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    /**
     *
     * @return
     * The deviceid
     */
    public Object getDeviceid() {
        return deviceid;
    }

    /**
     *
     * @param deviceid
     * The deviceid
     */
    public void setDeviceid(Object deviceid) {
        this.deviceid = deviceid;
    }

    /**
     *
     * @return
     * The status
     */
    public String getStatus() {
        return status;
    }

    /**
     *
     * @param status
     * The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     *
     * @return
     * The addedOn
     */
    public String getAddedOn() {
        return addedOn;
    }

    /**
     *
     * @param addedOn
     * The addedOn
     */
    public void setAddedOn(String addedOn) {
        this.addedOn = addedOn;
    }

    /**
     *
     * @return
     * The active
     */
    public Boolean getActive() {
        return active;
    }

    /**
     *
     * @param active
     * The active
     */
    public void setActive(Boolean active) {
        this.active = active;
    }

    /**
     *
     * @return
     * The appVersion
     */
    public Object getAppVersion() {
        return appVersion;
    }

    /**
     *
     * @param appVersion
     * The appVersion
     */
    public void setAppVersion(Object appVersion) {
        this.appVersion = appVersion;
    }

    /**
     *
     * @return
     * The lastUpdateOn
     */
    public String getLastUpdateOn() {
        return lastUpdateOn;
    }

    /**
     *
     * @param lastUpdateOn
     * The lastUpdateOn
     */
    public void setLastUpdateOn(String lastUpdateOn) {
        this.lastUpdateOn = lastUpdateOn;
    }

    /**
     *
     * @return
     * The fcmid
     */
    public Object getFcmid() {
        return fcmid;
    }

    /**
     *
     * @param fcmid
     * The fcmid
     */
    public void setFcmid(Object fcmid) {
        this.fcmid = fcmid;
    }

    /**
     *
     * @return
     * The displayName
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     *
     * @param displayName
     * The displayName
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     *
     * @return
     * The gaid
     */
    public Object getGaid() {
        return gaid;
    }

    /**
     *
     * @param gaid
     * The gaid
     */
    public void setGaid(Object gaid) {
        this.gaid = gaid;
    }

    /**
     *
     * @return
     * The city
     */
    public String getCity() {
        return city;
    }

    /**
     *
     * @param city
     * The city
     */
    public void setCity(String city) {
        this.city = city;
    }

    /**
     *
     * @return
     * The lang
     */
    public Object getLang() {
        return lang;
    }

    /**
     *
     * @param lang
     * The lang
     */
    public void setLang(Object lang) {
        this.lang = lang;
    }

    /**
     *
     * @return
     * The info1
     */
    public Object getInfo1() {
        return info1;
    }

    /**
     *
     * @param info1
     * The info1
     */
    public void setInfo1(Object info1) {
        this.info1 = info1;
    }

    /**
     *
     * @return
     * The info2
     */
    public Object getInfo2() {
        return info2;
    }

    /**
     *
     * @param info2
     * The info2
     */
    public void setInfo2(Object info2) {
        this.info2 = info2;
    }

    /**
     *
     * @return
     * The info3
     */
    public Object getInfo3() {
        return info3;
    }

    /**
     *
     * @param info3
     * The info3
     */
    public void setInfo3(Object info3) {
        this.info3 = info3;
    }

    /**
     *
     * @return
     * The info4
     */
    public Object getInfo4() {
        return info4;
    }

    /**
     *
     * @param info4
     * The info4
     */
    public void setInfo4(Object info4) {
        this.info4 = info4;
    }

    /**
     *
     * @return
     * The profileImage
     */
    public String getProfileImage() {
        return profileImage;
    }

    /**
     *
     * @param profileImage
     * The profileImage
     */
    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getUserTag() {
        return userTag;
    }

    public void setUserTag(String userTag) {
        this.userTag = userTag;
    }

    /**
     * Lists every field, including userTag and the raw id. String values appear in quotes, Object
     * values through their own toString, and null prints as null.
     */
    @Override
    public String toString() {
        return "User{" +
                "id='" + id + '\'' +
                ", error='" + error + '\'' +
                ", firstName='" + firstName + '\'' +
                ", email='" + email + '\'' +
                ", mobileno='" + mobileno + '\'' +
                ", deviceid=" + deviceid +
                ", status='" + status + '\'' +
                ", addedOn='" + addedOn + '\'' +
                ", active=" + active +
                ", appVersion=" + appVersion +
                ", lastUpdateOn='" + lastUpdateOn + '\'' +
                ", fcmid=" + fcmid +
                ", displayName='" + displayName + '\'' +
                ", gaid=" + gaid +
                ", city='" + city + '\'' +
                ", lang=" + lang +
                ", info1=" + info1 +
                ", info2=" + info2 +
                ", info3=" + info3 +
                ", info4=" + info4 +
                ", profileImage='" + profileImage + '\'' +
                ", userTag='" + userTag + '\'' +
                ", imported=" + imported +
                '}';
    }

    public String getCoinWallet() {
        return coinWallet;
    }

    public String getWallet() {
        return wallet;
    }

    public String getReferralWallet() {
        return referralWallet;
    }
}
