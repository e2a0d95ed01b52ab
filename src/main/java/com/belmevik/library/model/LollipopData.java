/*
 * Holds a single text field, parsed by Gson and Parcelable so it can be carried in an Intent or
 * Bundle. The Parcel constructor reads back the one string that writeToParcel writes. A null text
 * survives the round trip, because writeString and readString both carry null.
 */
package com.belmevik.library.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The "lollipop" (bonus message) of a live quiz in one language (GET lollipop).
 */
public class LollipopData implements Parcelable {
    @SerializedName("text")
    private String text;

    /**
     * Android uses this creator to rebuild the object, or an array of them, when reading it back
     * from a Parcel.
     */
    public static final Creator<LollipopData> CREATOR = new Creator<LollipopData>() {
        @Override
        public LollipopData createFromParcel(Parcel in) {
            return new LollipopData(in);
        }

        @Override
        public LollipopData[] newArray(int size) {
            return new LollipopData[size];
        }
    };

    public LollipopData() {
    }

    protected LollipopData(Parcel in) {
        text = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getText() {
        return text;
    }
}
