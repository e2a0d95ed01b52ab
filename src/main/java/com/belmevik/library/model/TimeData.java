package com.belmevik.library.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * The server's current date and time, used to catch a wrong phone clock.
 */
public class TimeData {
    @SerializedName("currentDateTime")
    private Date currentDateTime;

    public Date getCurrentDateTime() {
        return currentDateTime;
    }
}
