package com.belmevik.library.activity.winner.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

/**
 * Pairs a User with a coin count and a money amount. The parcel form carries only money, while the
 * JSON form carries all three.
 */
public class Winner implements Parcelable {
    @Expose
    private User user;
    @Expose
    private long coins;
    @Expose
    private String money;

    /**
     * Must read exactly what writeToParcel writes, in the same order: one string. user and coins
     * stay at null and 0.
     */
    protected Winner(Parcel in) {
        money = in.readString();
    }

    public static final Creator<Winner> CREATOR = new Creator<Winner>() {
        @Override
        public Winner createFromParcel(Parcel in) {
            return new Winner(in);
        }

        @Override
        public Winner[] newArray(int size) {
            return new Winner[size];
        }
    };

    public long getCoins() {
        return coins;
    }

    public void setCoins(long coins) {
        this.coins = coins;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(money);
    }

    /**
     * Leaves coins at 0 and user and money null until they are set or parsed.
     */
    public Winner() {}
}
