package com.belmevik.library.activity.winner.models;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

/**
 * Gson model for a winner's user. Gson binds every field by reflection under its field name.
 */
public class User {

    @Expose
    private String id;
    @Expose
    private String firstName;
    /**
     * An untyped JSON value. On read, Gson's Object adapter yields a String, Boolean, Double, List
     * or Map, so with default settings a number such as 7 comes back as 7.0.
     */
    @Expose
    private Object displayUserName;
    @Expose
    private String profileImage;


    @Expose
    private String city;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public Object getDisplayUserName() {
        return displayUserName;
    }

    public void setDisplayUserName(Object displayUserName) {
        this.displayUserName = displayUserName;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
