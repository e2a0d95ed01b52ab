/*
 * Plain holder for a mobile number, its one-time code and a time value.
 */
package com.belmevik.library.model;

public class OTP {

    private String mobileNo;
    /**
     * Stored as a long, so a code's leading zeros are not kept; "0123" would be held as 123.
     */
    private long otp;
    private long otpTime;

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

    /**
     * The text form leaves out otpTime.
     */
    @Override
    public String toString() {
        return "OTP{" +
                "mobileNo='" + mobileNo + '\'' +
                ", otp=" + otp +
                '}';
    }

    public long getOtpTime() {
        return otpTime;
    }

    public void setOtpTime(long otpTime) {
        this.otpTime = otpTime;
    }
}
