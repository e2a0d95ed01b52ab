package com.belmevik.library.model;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class OldUserData {

    private String mobileNumber;
    private String newAppUserId;

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getNewAppUserId() {
        return newAppUserId;
    }

    public void setNewAppUserId(String newAppUserId) {
        this.newAppUserId = newAppUserId;
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append("OldUserData{")
                .append("mobileNumber='").append(mobileNumber)
                .append('\'').append(", newAppUserId='")
                .append(newAppUserId).append('\'').append('}').toString();
    }
}
