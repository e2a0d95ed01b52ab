/*
 * Holds sixteen endpoint strings that are set once through the constructor and read back through
 * getters named after the fields. Every field is final and there are no setters, so changing an
 * endpoint means building a new instance.
 */
package com.belmevik.library.activity.alarm;

/**
 * Endpoint roots the host app hands to Belmevik.initialize.
 */
public class AppUrls {

    private final String BASE_URL;
    private final String BASE_URL_V2;
    private final String BASE_URL_V4;
    private final String BASE_URL_V5;
    private final String BASE_URL_OLD;
    private final String REGISTRATION_URL;
    private final String ENCRYPTION_URL;
    private final String ENCRYPTION_VERSION_THIRD_URL;
    private final String ENCRYPTION_VERSION_FOURTH_URL;
    private final String HOURLY_QUIZ_BASE_URL;
    private final String HOURLY_QUIZ_V2_URL;
    private final String HOURLY_QUIZ_V3_URL;
    private final String HOURLY_QUIZ_V4_URL;
    private final String BATTEL_BASE_URL_V1;
    private final String ENC_BATTEL_BASE_URL_V1;
    private final String MATCH_URL;

    /**
     * All sixteen parameters are Strings, so two swapped arguments still compile and silently go
     * to the wrong getters. The parameter order matches the field order above.
     */
    public AppUrls(String BASE_URL, String BASE_URL_V2, String BASE_URL_V4, String BASE_URL_V5,
                   String BASE_URL_OLD, String REGISTRATION_URL, String ENCRYPTION_URL,
                   String ENCRYPTION_VERSION_THIRD_URL, String ENCRYPTION_VERSION_FOURTH_URL,
                   String HOURLY_QUIZ_BASE_URL, String HOURLY_QUIZ_V2_URL, String HOURLY_QUIZ_V3_URL,
                   String HOURLY_QUIZ_V4_URL, String BATTEL_BASE_URL_V1, String ENC_BATTEL_BASE_URL_V1,
                   String MATCH_URL) {
        // Values are stored exactly as passed. Nothing checks for null or for URL format here.
        this.BASE_URL = BASE_URL;
        this.BASE_URL_V2 = BASE_URL_V2;
        this.BASE_URL_V4 = BASE_URL_V4;
        this.BASE_URL_V5 = BASE_URL_V5;
        this.BASE_URL_OLD = BASE_URL_OLD;
        this.REGISTRATION_URL = REGISTRATION_URL;
        this.ENCRYPTION_URL = ENCRYPTION_URL;
        this.ENCRYPTION_VERSION_THIRD_URL = ENCRYPTION_VERSION_THIRD_URL;
        this.ENCRYPTION_VERSION_FOURTH_URL = ENCRYPTION_VERSION_FOURTH_URL;
        this.HOURLY_QUIZ_BASE_URL = HOURLY_QUIZ_BASE_URL;
        this.HOURLY_QUIZ_V2_URL = HOURLY_QUIZ_V2_URL;
        this.HOURLY_QUIZ_V3_URL = HOURLY_QUIZ_V3_URL;
        this.HOURLY_QUIZ_V4_URL = HOURLY_QUIZ_V4_URL;
        this.BATTEL_BASE_URL_V1 = BATTEL_BASE_URL_V1;
        this.ENC_BATTEL_BASE_URL_V1 = ENC_BATTEL_BASE_URL_V1;
        this.MATCH_URL = MATCH_URL;
    }

    /**
     * Each getter returns its field unchanged. The getters keep the field names with a get prefix,
     * for example getBASE_URL and getMATCH_URL.
     */
    public String getBASE_URL() {
        return BASE_URL;
    }

    public String getBASE_URL_V2() {
        return BASE_URL_V2;
    }

    public String getBASE_URL_V4() {
        return BASE_URL_V4;
    }

    public String getBASE_URL_V5() {
        return BASE_URL_V5;
    }

    public String getBASE_URL_OLD() {
        return BASE_URL_OLD;
    }

    public String getREGISTRATION_URL() {
        return REGISTRATION_URL;
    }

    public String getENCRYPTION_URL() {
        return ENCRYPTION_URL;
    }

    public String getENCRYPTION_VERSION_THIRD_URL() {
        return ENCRYPTION_VERSION_THIRD_URL;
    }

    public String getENCRYPTION_VERSION_FOURTH_URL() {
        return ENCRYPTION_VERSION_FOURTH_URL;
    }

    public String getHOURLY_QUIZ_BASE_URL() {
        return HOURLY_QUIZ_BASE_URL;
    }

    public String getHOURLY_QUIZ_V2_URL() {
        return HOURLY_QUIZ_V2_URL;
    }

    public String getHOURLY_QUIZ_V3_URL() {
        return HOURLY_QUIZ_V3_URL;
    }

    public String getHOURLY_QUIZ_V4_URL() {
        return HOURLY_QUIZ_V4_URL;
    }

    public String getBATTEL_BASE_URL_V1() {
        return BATTEL_BASE_URL_V1;
    }

    public String getENC_BATTEL_BASE_URL_V1() {
        return ENC_BATTEL_BASE_URL_V1;
    }

    public String getMATCH_URL() {
        return MATCH_URL;
    }
}
