package com.tellalin.sdk.enums;

import androidx.annotation.Keep;

/**
 * Kept so the enum names survive code shrinking. Codes are two-digit strings, "01" to "22".
 */
@Keep
public enum ErrorCode {
    //Error Code For Initializing SDK
    ERROR_NO_CONNECTION("01", "Problem connecting to the internet. Please Check your Internet connection."),
    ERROR_MISSING_PERMISSION("02", "Mandatory Permissions Absent"),
    ERROR_INVALID_APP_DETAIL("03", "Incorrect app-id/security-key"),
    ERROR_INVALID_DATA("04", "Incorrect Response"),
    //Error Code For Updation Or insertion To Db
    ERROR_OFFER_TABLE_UPDATE("05", "Failed To Update Offer Table !!"),
    ERROR_OFFER_TABLE_INSERT("06", "Failed To Insert Into Offer Table !!"),
    ERROR_NOTIFICATION_TABLE_INSERT("07", "Failed To Insert Into Notification Table !!"),
    ERROR_DATABASE_OPEN("08", "Failed To Open Database !!"),
    //Error Code for download file
    ERROR_SERVER("09", "Internal Server Error."),
    ERROR_UNKNOWN("10", "Unknown Error."),
    ERROR_CONNECTION("11", "Could Not Connect To Server."),
    ERROR_DOWNLOAD_CANCELLED("12", "Cancelled Download File."),
    ERROR_INVALID_URL("13", "Incorrect Request Url"),
    ERROR_DOWNLOAD_INVALID_FILE("14", "Incorrect Local File Url"),
    ERROR_CREATE_FILE("15", "Could Not Create File."),
    ERROR_CREATE_VAST("16", "Vast Ad Creation Failed"),
    //Error Code For Init Ad Creation
    ERROR_INVALID_OFFER("17", "Invalid offer id"),
    ERROR_NO_ADNETWORK("18", "Ad Networks Not Enabled"),
    ERROR_NO_CAMPAIGN("19", "No Campaign Available"),
    //Error Code for Ad Creation
    ERROR_INVALID_CAMPAIGN_OUTSTREAM("20", "Offer not suitable for OutStream"),
    ERROR_INVALID_CAMPAIGN_360("21", "Offer not suitable for 360"),
    ERROR_INVALID_CONTEXT("22", "Context not set");;
    private String errorCode;
    private String errorDescription;

    /**
     * Private Constructor To Initialize Errors
     *
     * @param errorCode        {String} Error Code
     * @param errorDescription {String} Error Description
     */
    ErrorCode(final String errorCode, final String errorDescription) {
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }

    /**
     * @return Error Code
     */
    public final String getErrorCode() {
        return errorCode;
    }

    /**
     * @return Error Description
     */
    public final String getErrorDescription() {
        return errorDescription;
    }

    /**
     * @return Full Error
     */
    @Override
    public final String toString() {
        // Ends with a space so that a message appended directly stays readable, e.g. "Error Code
        // 04 : Incorrect Response " followed by the server text.
        return "Error Code " + errorCode + " : " + errorDescription + " ";
    }
}
