package com.belmevik.library.activity.winner.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.util.Date;
import java.util.List;

/**
 * Summary of one quiz's winners. The parcel form writes users, quizType and startTime. prizeMoney
 * and winners travel only through JSON.
 */
public class WinnerData implements Parcelable {

    @Expose
    private Object prizeMoney;
    @Expose
    private Integer users;
    /**
     * Stays null rather than empty when the key is missing or null, so callers of getWinners must
     * check for null.
     */
    @Expose
    private List<Winner> winners = null;
    @Expose
    private String quizType;
    @Expose
    private Date startTime;

    public static final Creator<WinnerData> CREATOR = new Creator<WinnerData>() {
        @Override
        public WinnerData createFromParcel(Parcel in) {
            return new WinnerData(in);
        }

        @Override
        public WinnerData[] newArray(int size) {
            return new WinnerData[size];
        }
    };

    public WinnerData() {

    }

    /**
     * Reads in write order: a presence byte, then the int only when that byte is non-zero, then
     * quizType. The startTime long that writeToParcel appends last is not read back, so startTime
     * is null here. Because it comes last, it does not shift the earlier reads.
     */
    public WinnerData(Parcel in) {
        if (in.readByte() == 0) {
            users = null;
        } else {
            users = in.readInt();
        }
        quizType = in.readString();
    }

    public Object getPrizeMoney() {
        return prizeMoney;
    }

    public void setPrizeMoney(Object prizeMoney) {
        this.prizeMoney = prizeMoney;
    }

    public Integer getUsers() {
        return users;
    }

    public void setUsers(Integer users) {
        this.users = users;
    }

    public List<Winner> getWinners() {
        return winners;
    }

    public void setWinners(List<Winner> winners) {
        this.winners = winners;
    }

    public String getQuizType() {
        return quizType;
    }

    public void setQuizType(String quizType) {
        this.quizType = quizType;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A byte flag marks presence because writeInt takes a primitive. For example, users = 12
        // writes 1 then 12, and users = null writes only 0.
        if (users == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(users);
        }
        dest.writeString(quizType);
        // startTime must be set before parceling, or getTime throws NullPointerException.
        dest.writeLong(startTime.getTime());
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }
}
