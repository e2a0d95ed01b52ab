/*
 * Pairs a User with a coin count and a money string, and travels both as an Android Parcelable and
 * through Gson streaming. The Parcel constructor reads exactly what writeToParcel writes, one
 * string for money, so the two must change together. writeFields and readFields follow the same
 * scheme as User. Integers passed to the policy name each member on output. On input, the reader's
 * integer for each member name selects the field. The nested user is handed to Gson's adapter for
 * User in both directions.
 */
package com.belmevik.library.activity.winner.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import core.AdapterResolver;
import core.FieldNameWriter;
import app.core.FieldReader;

public class Winner implements Parcelable {
    @Expose
    private User user;
    /**
     * Primitive, so it starts at zero and a JSON null never changes it.
     */
    @Expose
    private long coins;
    @Expose
    private String money;

    /**
     * Used only by CREATOR; it reads back the single string that writeToParcel wrote, in the same
     * position.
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

    // The identity checks against this always hold, so every field is written.
    @SuppressWarnings("unchecked")
    public final void writeFields(Gson context, JsonWriter out, FieldNameWriter policy) throws java.io.IOException {
        out.beginObject();
        if ((Object) this != money) {
            policy.writeFieldName(out, 151);
            out.value(money);
        }
        if ((Object) this != user) {
            policy.writeFieldName(out, 206);
            ((com.google.gson.TypeAdapter<com.belmevik.library.activity.winner.models.User>) AdapterResolver.typeAdapter(context, com.belmevik.library.activity.winner.models.User.class, user)).write(out, user);
        }
        // coins has no identity check because a primitive can never equal this; it is boxed to
        // Long and written by the adapter resolved for long.
        policy.writeFieldName(out, 15);
        ((com.google.gson.TypeAdapter<java.lang.Long>) AdapterResolver.typeAdapter(context, long.class, coins)).write(out, coins);

        out.endObject();
    }

    public final void readFields(Gson context, JsonReader in, FieldReader reader) throws java.io.IOException {
        in.beginObject();
        while (in.hasNext()) {
            final int _$field_attr = reader.readFieldIndex(in);
            boolean is_json_not_null = true &&
                    in.peek() != JsonToken.NULL;
            switch (_$field_attr) {
                case 229: {
                    if (is_json_not_null) {
                        // Gson's Long adapter returns a Long that is unboxed into coins, so a JSON
                        // 150 becomes 150L.
                        coins = ((com.google.gson.TypeAdapter<java.lang.Long>) context.getAdapter(java.lang.Long.class)).read(in);
                    } else {
                        // On a JSON null only the token is consumed, so coins keeps its previous
                        // value, zero on a fresh Winner.
                        in.nextNull();
                    }
                }
                break;

                case 207: {
                    if (is_json_not_null) {
                        if (in.peek() != JsonToken.BOOLEAN) {
                            money = in.nextString();
                        } else {
                            money = Boolean.toString(in.nextBoolean());
                        }
                    } else {
                        money = null;
                        in.nextNull();
                    }
                }
                break;
                case 193: {
                    // The nested object is parsed by the adapter the Gson context returns for
                    // User, and a null here clears any earlier user.
                    if (is_json_not_null)
                        user = ((com.google.gson.TypeAdapter<com.belmevik.library.activity.winner.models.User>) context.getAdapter(com.belmevik.library.activity.winner.models.User.class)).read(in);
                    else {
                        user = null;
                        in.nextNull();
                    }
                }
                break;
                default:
                    in.skipValue();
            }
        }
        in.endObject();
    }

    /**
     * Leaves user and money null and coins zero, the starting state that readFields or the setters
     * fill in.
     */
    public Winner() {}
}
