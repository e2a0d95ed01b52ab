package com.belmevik.library.model;

import com.google.gson.annotations.Expose;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Sign-up request body. Gson maps JSON by the field names, so renaming a Java field changes the
 * JSON.
 */
public class SignUpModel {
    private String lang;
    private String firstName;
    private String mobileNo;
    private String email;
    private String referenceCode;
    private String serialno;
    private String gaid;
    private String deviceid;
    @Expose
    private String appVersion;
    private String manufacturer;
    private String model;
    /**
     * These defaults go out as they stand unless overwritten: a fresh instance writes lastName "",
     * info3 "Belmevik" and smsHash "". A JSON null read into one of them replaces the default with
     * null.
     */
    private String lastName = "";
    /**
     * info3 has no accessor; only Gson can change it after construction.
     */
    private String info1;
    private String info3 = "Belmevik";
    private String smsHash = "";


    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public String getSerialno() {
        return serialno;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public String getGaid() {
        return gaid;
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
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

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getSmsHash() {
        return smsHash;
    }

    public void setSmsHash(String smsHash) {
        this.smsHash = smsHash;
    }

    public void setInfo1(String info1) {
        this.info1 = info1;
    }
}
