package com.belmevik.library.model;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Holds UserKey's fields and three more. id, lang, fcmid and version use the same indices here as
 * in UserKey, on both write and read.
 */
public class UserProfile {

    private String id;


    private String lang;


    private String fcmid;


    private String version;


    private String city;


    /**
     * Reached through two accessor pairs, getName/setName and getFirstName/setFirstName. toString
     * prints it as name.
     */
    private String firstName;


    private String pan;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getFcmid() {
        return fcmid;
    }

    public void setFcmid(String fcmid) {
        this.fcmid = fcmid;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Alias of getFirstName; both read the same field.
     */
    public String getName() {
        return firstName;
    }

    public void setName(String name) {
        this.firstName = name;
    }

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public String toString() {
        // Prints every field, pan and fcmid included, with nulls shown as the text null.
        return "UserProfile{" +
                "id='" + id + '\'' +
                ", lang='" + lang + '\'' +
                ", fcmid='" + fcmid + '\'' +
                ", version='" + version + '\'' +
                ", city='" + city + '\'' +
                ", name='" + firstName + '\'' +
                ", pan='" + pan + '\'' +
                '}';
    }
}
