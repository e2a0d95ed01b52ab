package com.belmevik.library.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class TeamB implements Parcelable {

    @Expose
    private long id;
    @Expose
    private String name;
    @Expose
    private String shortName;
    @Expose
    private Object addedOn;
    @Expose
    private String updatedOn;
    @Expose
    private boolean isActive;
    @Expose
    private String imageUrl;
    @Expose
    private String flagUrl;
    @Expose
    private String logoUrl;

    public TeamB() {
    }

    /**
     * 
     * @return
     *     The id
     */
    public long getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The id
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * 
     * @return
     *     The name
     */
    public String getName() {
        return name;
    }

    /**
     * 
     * @param name
     *     The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 
     * @return
     *     The shortName
     */
    public String getShortName() {
        return shortName;
    }

    /**
     * 
     * @param shortName
     *     The shortName
     */
    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    /**
     * 
     * @return
     *     The addedOn
     */
    public Object getAddedOn() {
        return addedOn;
    }

    /**
     * 
     * @param addedOn
     *     The addedOn
     */
    public void setAddedOn(Object addedOn) {
        this.addedOn = addedOn;
    }

    /**
     * 
     * @return
     *     The updatedOn
     */
    public String getUpdatedOn() {
        return updatedOn;
    }

    /**
     * 
     * @param updatedOn
     *     The updatedOn
     */
    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    /**
     * 
     * @return
     *     The isActive
     */
    public boolean getIsActive() {
        return isActive;
    }

    /**
     * 
     * @param isActive
     *     The isActive
     */
    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    /**
     * 
     * @return
     *     The imageUrl
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * 
     * @param imageUrl
     *     The imageUrl
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * 
     * @return
     *     The flagUrl
     */
    public String getFlagUrl() {
        return flagUrl;
    }

    /**
     * 
     * @param flagUrl
     *     The flagUrl
     */
    public void setFlagUrl(String flagUrl) {
        this.flagUrl = flagUrl;
    }

    /**
     * 
     * @return
     *     The logoUrl
     */
    public String getLogoUrl() {
        return logoUrl;
    }

    /**
     * 
     * @param logoUrl
     *     The logoUrl
     */
    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }


    /**
     * Reads the fields in exactly the order writeToParcel writes them. Moving or adding a field on
     * one side only shifts every later value and breaks the casts. id and isActive are unboxed
     * here, so a null in those slots would throw NullPointerException. That cannot happen for
     * values written from primitives.
     */
    protected TeamB(Parcel in) {
        this.id = ((Long) in.readValue((Long.class.getClassLoader())));
        this.name = ((String) in.readValue((String.class.getClassLoader())));
        this.shortName = ((String) in.readValue((String.class.getClassLoader())));
        // addedOn survives the round trip only if it holds a type Parcel.writeValue can marshal,
        // such as a String, a boxed number, a Map or a List. Other types make writeToParcel throw.
        this.addedOn = ((Object) in.readValue((Object.class.getClassLoader())));
        this.updatedOn = ((String) in.readValue((String.class.getClassLoader())));
        this.isActive = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.imageUrl = ((String) in.readValue((String.class.getClassLoader())));
        this.flagUrl = ((String) in.readValue((String.class.getClassLoader())));
        this.logoUrl = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor. The primitives id and isActive are boxed to
        // Long and Boolean here.
        dest.writeValue(id);
        dest.writeValue(name);
        dest.writeValue(shortName);
        dest.writeValue(addedOn);
        dest.writeValue(updatedOn);
        dest.writeValue(isActive);
        dest.writeValue(imageUrl);
        dest.writeValue(flagUrl);
        dest.writeValue(logoUrl);
    }

    /**
     * Parcelable requires this public static field to rebuild single instances and arrays.
     */
    public static final Creator<TeamB> CREATOR = new Creator<TeamB>() {
        @Override
        public TeamB createFromParcel(Parcel in) {
            return new TeamB(in);
        }

        @Override
        public TeamB[] newArray(int size) {
            return new TeamB[size];
        }
    };
}
