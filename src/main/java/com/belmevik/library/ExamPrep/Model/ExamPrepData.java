/*
 * Value object holding an id, a name and an image path. Gson fills it from the JSON keys of the
 * same names, and it travels between Android components as a Parcelable. The fields have only
 * getters, so an instance cannot change once Gson or the Parcel constructor has filled it.
 */
package com.belmevik.library.ExamPrep.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExamPrepData implements Parcelable {

    @SerializedName("id")
    @Expose
    private long id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("imagePath")
    @Expose
    private String imagePath;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImagePath() {
        return imagePath;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: a long, then two strings.
     * Changing one order without the other misaligns every later field.
     */
    protected ExamPrepData(Parcel in) {
        id = in.readLong();
        name = in.readString();
        imagePath = in.readString();
    }

    /**
     * The Parcelable contract requires this static field; Android uses it to rebuild instances
     * from a Parcel.
     */
    public static final Creator<ExamPrepData> CREATOR = new Creator<ExamPrepData>() {
        @Override
        public ExamPrepData createFromParcel(Parcel in) {
            return new ExamPrepData(in);
        }

        @Override
        public ExamPrepData[] newArray(int size) {
            return new ExamPrepData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(imagePath);
    }

    @Override
    public String toString() {
        return "ExamPrepData{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", imagePath='" + imagePath + '\'' +
                '}';
    }
}
