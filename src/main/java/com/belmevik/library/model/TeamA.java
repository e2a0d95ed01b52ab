package com.belmevik.library.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.Expose;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Team record that moves between Android components as a Parcelable and to and from JSON through
 * Gson.
 */
public class TeamA implements Parcelable {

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

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public Object getAddedOn() {
		return addedOn;
	}

	public void setAddedOn(Object addedOn) {
		this.addedOn = addedOn;
	}

	public String getUpdatedOn() {
		return updatedOn;
	}

	public void setUpdatedOn(String updatedOn) {
		this.updatedOn = updatedOn;
	}

	public boolean getIsActive() {
		return isActive;
	}

	public void setIsActive(boolean isActive) {
		this.isActive = isActive;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getFlagUrl() {
		return flagUrl;
	}

	public void setFlagUrl(String flagUrl) {
		this.flagUrl = flagUrl;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here must match the read order in TeamA(Parcel). writeValue stores a
		// type tag with each value, so id and isActive are boxed. addedOn must be a type Parcel
		// can marshal, or this call throws.
		dest.writeValue(this.id);
		dest.writeValue(this.name);
		dest.writeValue(this.shortName);
		dest.writeValue(this.addedOn);
		dest.writeValue(this.updatedOn);
		dest.writeValue(this.isActive);
		dest.writeValue(this.imageUrl);
		dest.writeValue(this.flagUrl);
		dest.writeValue(this.logoUrl);
	}

	public TeamA() {
	}

	protected TeamA(Parcel in) {
		// The casts unbox id and isActive. Both were written from primitives, so for a parcel made
		// by writeToParcel these values are never null.
		this.id = (Long) in.readValue(Long.class.getClassLoader());
		this.name = (String) in.readValue(String.class.getClassLoader());
		this.shortName = (String) in.readValue(String.class.getClassLoader());
		this.addedOn = in.readValue(Object.class.getClassLoader());
		this.updatedOn = (String) in.readValue(String.class.getClassLoader());
		this.isActive = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.imageUrl = (String) in.readValue(String.class.getClassLoader());
		this.flagUrl = (String) in.readValue(String.class.getClassLoader());
		this.logoUrl = (String) in.readValue(String.class.getClassLoader());
	}

	public static final Parcelable.Creator<TeamA> CREATOR = new Parcelable.Creator<TeamA>() {
		@Override
		public TeamA createFromParcel(Parcel source) {
			return new TeamA(source);
		}

		@Override
		public TeamA[] newArray(int size) {
			return new TeamA[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}
}
