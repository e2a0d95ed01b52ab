package com.belmevik.library.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;


public class OldUser {

    @Expose
    private String id;
    /**
     * oldId, status, flikkUserDate, blocked, userTag and pan are typed Object. Gson stores
     * whatever JSON value arrives for them.
     */
    @Expose
    private Object oldId;
    @Expose
    private String wallet;
    @Expose
    private String coinWallet;
    @Expose
    private String referralWallet;
    @Expose
    private String firstName;
    @Expose
    private String lastName;
    @Expose
    private String email;
    @Expose
    private String mobile;
    @Expose
    private String deviceid;
    @Expose
    private String addedOn;
    @Expose
    private Boolean imported;
    @Expose
    private Object status;
    @Expose
    private Boolean active;
    @Expose
    private String version;
    @Expose
    private String lastUpdateOn;
    @Expose
    private String fcmid;
    @Expose
    private String displayName;
    @Expose
    private String gaid;
    @Expose
    private String city;
    @Expose
    private String lang;
    @Expose
    private String referenceCode;
    @Expose
    private Boolean notification;
    @Expose
    private String serialno;
    @Expose
    private Object flikkUserDate;
    @Expose
    private String manufacturer;
    @Expose
    private String model;
    @Expose
    private Object blocked;
    @Expose
    private Object userTag;
    @Expose
    private Object pan;
    @Expose
    private String profileImage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Object getOldId() {
        return oldId;
    }

    public void setOldId(Object oldId) {
        this.oldId = oldId;
    }

    public String getWallet() {
        return wallet;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }

    public String getCoinWallet() {
        return coinWallet;
    }

    public void setCoinWallet(String coinWallet) {
        this.coinWallet = coinWallet;
    }

    public String getReferralWallet() {
        return referralWallet;
    }

    public void setReferralWallet(String referralWallet) {
        this.referralWallet = referralWallet;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getAddedOn() {
        return addedOn;
    }

    public void setAddedOn(String addedOn) {
        this.addedOn = addedOn;
    }

    public Boolean getImported() {
        return imported;
    }

    public void setImported(Boolean imported) {
        this.imported = imported;
    }

    public Object getStatus() {
        return status;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLastUpdateOn() {
        return lastUpdateOn;
    }

    public void setLastUpdateOn(String lastUpdateOn) {
        this.lastUpdateOn = lastUpdateOn;
    }

    public String getFcmid() {
        return fcmid;
    }

    public void setFcmid(String fcmid) {
        this.fcmid = fcmid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getGaid() {
        return gaid;
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public Boolean getNotification() {
        return notification;
    }

    public void setNotification(Boolean notification) {
        this.notification = notification;
    }

    public String getSerialno() {
        return serialno;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public Object getFlikkUserDate() {
        return flikkUserDate;
    }

    public void setFlikkUserDate(Object flikkUserDate) {
        this.flikkUserDate = flikkUserDate;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public Object getBlocked() {
        return blocked;
    }

    public void setBlocked(Object blocked) {
        this.blocked = blocked;
    }

    public Object getUserTag() {
        return userTag;
    }

    public void setUserTag(Object userTag) {
        this.userTag = userTag;
    }

    public Object getPan() {
        return pan;
    }

    public void setPan(Object pan) {
        this.pan = pan;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, Boolean and Object fields are not. A null
        // String prints as email='null', which looks the same as the four-letter text null.
        return new StringBuilder()
                .append("OldUser{")
                .append("id='").append(id)
                .append('\'').append(", oldId=").append(oldId).append(", wallet='")
                .append(wallet).append('\'').append(", coinWallet='")
                .append(coinWallet).append('\'').append(", referralWallet='")
                .append(referralWallet).append('\'').append(", firstName='")
                .append(firstName).append('\'').append(", lastName='").append(lastName)
                .append('\'').append(", email='").append(email)
                .append('\'').append(", mobile='").append(mobile).append('\'').append(", deviceid='")
                .append(deviceid).append('\'').append(", addedOn='")
                .append(addedOn).append('\'').append(", imported=")
                .append(imported).append(", status=").append(status)
                .append(", active=").append(active).append(", version='").append(version)
                .append('\'').append(", lastUpdateOn='").append(lastUpdateOn)
                .append('\'').append(", fcmid='").append(fcmid).append('\'')
                .append(", displayName='").append(displayName).append('\'')
                .append(", gaid='").append(gaid).append('\'')
                .append(", city='").append(city).append('\'')
                .append(", lang='").append(lang).append('\'')
                .append(", referenceCode='").append(referenceCode).append('\'')
                .append(", notification=").append(notification)
                .append(", serialno='").append(serialno).append('\'')
                .append(", flikkUserDate=").append(flikkUserDate).append(", manufacturer='")
                .append(manufacturer).append('\'').append(", model='")
                .append(model).append('\'').append(", blocked=").append(blocked)
                .append(", userTag=").append(userTag).append(", pan=")
                .append(pan).append(", profileImage='").append(profileImage)
                .append('\'').append('}').toString();
    }

}
