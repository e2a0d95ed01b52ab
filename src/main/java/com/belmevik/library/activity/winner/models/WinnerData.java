/*
 * Describes one quiz's result: prize money as an untyped value, a user count, a list of Winner
 * entries, the quiz type and the start time. Like User and Winner, it streams its fields through
 * Gson with writeFields and readFields, and the winners list goes through the adapter for
 * WinnerListToken's type. Its Parcel form carries users, quizType and startTime, using presence
 * bytes for the nullable Integer and Date. The Parcel constructor and writeToParcel must therefore
 * read and write these values in the same order.
 */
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

import core.AdapterResolver;
import core.FieldNameWriter;
import app.core.FieldReader;
import app.core.WinnerListToken;

public class WinnerData implements Parcelable {

    /**
     * Kept as Object so it takes whatever Gson's Object adapter builds, whether a number, a string
     * or a nested structure.
     */
    @Expose
    private Object prizeMoney;
    /**
     * A nullable Integer whose null survives both the parcel, through a zero presence byte, and
     * JSON, through an explicit null.
     */
    @Expose
    private Integer users;
    /**
     * Starts as null rather than an empty list, so callers of getWinners must handle null until a
     * list is set or read.
     */
    @Expose
    private List<Winner> winners = null;
    @Expose
    private String quizType;
    /**
     * Stored in the parcel as epoch milliseconds from getTime, and in JSON through the context's
     * Date adapter, whose text format depends on how that Gson is configured.
     */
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

    /**
     * Every reference field starts null until the setters or readFields fill it.
     */
    public WinnerData() {

    }

    /**
     * Reads in write order: a presence byte, then the int only when that byte is non-zero, then
     * quizType, then a presence byte and the startTime long only when that byte is non-zero.
     */
    public WinnerData(Parcel in) {
        // A zero byte means users was null and no int follows; users = 5 would have been written
        // as byte 1 followed by int 5.
        if (in.readByte() == 0) {
            users = null;
        } else {
            users = in.readInt();
        }
        quizType = in.readString();
        if (in.readByte() == 0) {
            startTime = null;
        } else {
            // The long is epoch milliseconds, so a Date written as 1000 comes back equal to the
            // original.
            startTime = new Date(in.readLong());
        }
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
        // With users = 5, quizType = "daily" and startTime = null, this writes byte 1, int 5, the
        // string, then byte 0, and the Parcel constructor consumes them in that same order.
        if (users == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(users);
        }
        // writeString accepts a null quizType itself, so this field needs no presence byte.
        dest.writeString(quizType);
        // startTime uses the same presence byte scheme as users.
        if (startTime == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(startTime.getTime());
        }
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    // The identity checks against this always hold, so every field is written.
    @SuppressWarnings("unchecked")
    public final void writeFields(Gson context, JsonWriter out, FieldNameWriter policy) throws java.io.IOException {
        out.beginObject();
        // Output order is prizeMoney, users, quizType, winners, startTime; each name comes from
        // the policy given its integer, and each value comes from the matching adapter or writer
        // call.
        if (this != prizeMoney) {
            policy.writeFieldName(out, 208);
            ((com.google.gson.TypeAdapter<java.lang.Object>) AdapterResolver.typeAdapter(context, java.lang.Object.class, prizeMoney)).write(out, prizeMoney);
        }
        if ((Object) this != users) {
            policy.writeFieldName(out, 34);
            ((com.google.gson.TypeAdapter<java.lang.Integer>) AdapterResolver.typeAdapter(context, java.lang.Integer.class, users)).write(out, users);
        }
        if ((Object) this != quizType) {
            policy.writeFieldName(out, 174);
            out.value(quizType);
        }
        if (this != winners) {
            // The list is written by the adapter that AdapterResolver.listAdapter returns for a
            // fresh WinnerListToken and the current list.
            policy.writeFieldName(out, 135);
            ((com.google.gson.TypeAdapter<java.util.List<com.belmevik.library.activity.winner.models.Winner>>) AdapterResolver.listAdapter(context, new WinnerListToken(), winners)).write(out, winners);
        }
        if ((Object) this != startTime) {
            policy.writeFieldName(out, 163);
            ((com.google.gson.TypeAdapter<Date>) AdapterResolver.typeAdapter(context, java.util.Date.class, startTime)).write(out, startTime);
        }
        out.endObject();
    }

    public final void readFields(Gson context, JsonReader in, FieldReader reader) throws java.io.IOException {
        in.beginObject();
        while (in.hasNext()) {
            final int _$field_attr = reader.readFieldIndex(in);
            boolean is_json_not_null = true &&
                    in.peek() != JsonToken.NULL;
            switch (_$field_attr) {
                case 69: {
                    if (is_json_not_null) {
                        // A fresh WinnerListToken asks Gson for the adapter for a list of Winner,
                        // which builds a new list that replaces any earlier one rather than adding
                        // to it.
                        winners = ((com.google.gson.TypeAdapter<java.util.List<com.belmevik.library.activity.winner.models.Winner>>) context.getAdapter(new WinnerListToken())).read(in);
                    } else {
                        winners = null;
                        in.nextNull();
                    }
                }
                break;
                case 85: {
                    if (is_json_not_null)
                        users = ((com.google.gson.TypeAdapter<java.lang.Integer>) context.getAdapter(java.lang.Integer.class)).read(in);
                    else {
                        users = null;
                        in.nextNull();
                    }
                }
                break;
                case 180: {
                    if (is_json_not_null) {
                        // A boolean quizType is kept as its text, so false becomes "false".
                        if (in.peek() != JsonToken.BOOLEAN) {
                            quizType = in.nextString();
                        } else {
                            quizType = Boolean.toString(in.nextBoolean());
                        }
                    } else {
                        quizType = null;
                        in.nextNull();
                    }
                }
                break;
                case 103: {
                    // Date text is parsed by the context's Date adapter, so the formats it accepts
                    // follow how that Gson was configured.
                    if (is_json_not_null)
                        startTime = ((com.google.gson.TypeAdapter<java.util.Date>) context.getAdapter(java.util.Date.class)).read(in);
                    else {
                        startTime = null;
                        in.nextNull();
                    }
                }
                break;

                case 118: {
                    if (is_json_not_null)
                        prizeMoney = ((com.google.gson.TypeAdapter<java.lang.Object>) context.getAdapter(java.lang.Object.class)).read(in);
                    else {
                        prizeMoney = null;
                        in.nextNull();
                    }
                }
                break;
                default:
                    // A member with no matching case is skipped together with its whole value,
                    // nested structures included.
                    in.skipValue();
            }
        }
        in.endObject();
    }
}
