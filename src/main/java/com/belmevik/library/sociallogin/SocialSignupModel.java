/*
 * Collects the fields of a social sign-up request through setters only; nothing in the class reads
 * them back, so they leave it only when Gson serializes the object into the request body.
 */
package com.belmevik.library.sociallogin;

/**
 * Social sign-up request body, sent as Gson JSON. Gson maps JSON by the field names.
 */
public class SocialSignupModel {
    /**
     * A field never set stays null, and Gson with default settings leaves null fields out of the
     * JSON.
     */
    private String firstName;
    private String info1;
    private String email;
    private String gaid;
    private String serialno;
    private String deviceid;
    private String manufacturer;
    private String model;

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setInfo1(String info1) {
        this.info1 = info1;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
