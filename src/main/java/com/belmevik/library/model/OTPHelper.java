package com.belmevik.library.model;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Mobile number and OTP, serialized by Gson.
 */
public class OTPHelper {

    private String mobileNo;
    private long otp;

    @Override
    public String toString() {
        return "OTPHelper{" +
                "mobileNo='" + mobileNo + '\'' +
                ", otp=" + otp +
                '}';
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public long getOtp() {
        return otp;
    }

    public void setOtp(long otp) {
        this.otp = otp;
    }

}
