/*
 * Holds one contest's details (name, fees, prize, user counts, start and end dates, image link,
 * priority, game id, active flag and a coin total) and converts itself to and from a JSON object
 * through Gson's streaming reader and writer. serialize writes the fields in declared order and
 * names each one by a number that a FieldNameWriter turns into output. deserialize walks the
 * object's members, maps each name to a number through a FieldReader and fills the matching field.
 * The two methods use different numbers for the same field, so a number must be edited in the
 * method it belongs to. Every field is a nullable wrapper and no value is checked.
 */
package com.belmevik.library.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

import core.AdapterResolver;
import core.FieldNameWriter;
import app.core.FieldReader;

/**
 * pojo class of GameDetailData
 */
public class GameDetailData {

    @Expose
    private Integer id;
    @Expose
    private String contestName;
    @Expose
    private Long entryFees;
    @Expose
    private Long prizeMoney;
    @Expose
    private Long userCount;
    @Expose
    private Long maxUserJoin;
    /**
     * The getters and setters hand over the stored Date reference itself, so a caller that mutates
     * a returned Date changes this object too.
     */
    @Expose
    private Date startDate;
    @Expose
    private Date endDate;
    @Expose
    private String imageUrl;
    @Expose
    private Integer priority;
    @Expose
    private Long gameId;
    @Expose
    private Boolean isActive;
    /**
     * Unlike the other amounts, totalCoin is text: deserialize accepts a JSON string, a number
     * (kept as its text) or a boolean for it.
     */
    @Expose
    private String totalCoin;

    public String getTotalCoin() {
        return totalCoin;
    }

    public void setTotalCoin(String totalCoin) {
        this.totalCoin = totalCoin;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getContestName() {
        return contestName;
    }

    public void setContestName(String contestName) {
        this.contestName = contestName;
    }

    public Long getEntryFees() {
        return entryFees;
    }

    public void setEntryFees(Long entryFees) {
        this.entryFees = entryFees;
    }

    public Long getPrizeMoney() {
        return prizeMoney;
    }

    public void setPrizeMoney(Long prizeMoney) {
        this.prizeMoney = prizeMoney;
    }

    public Long getUserCount() {
        return userCount;
    }

    public void setUserCount(Long userCount) {
        this.userCount = userCount;
    }

    public Long getMaxUserJoin() {
        return maxUserJoin;
    }

    public void setMaxUserJoin(Long maxUserJoin) {
        this.maxUserJoin = maxUserJoin;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public Long getGameId() {
        return gameId;
    }

    public void setGameId(Long gameId) {
        this.gameId = gameId;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    /**
     * String fields are wrapped in single quotes and the rest printed bare, with null printed as
     * null and dates in Date.toString form, e.g. GameDetailData{id=7, contestName='Daily', ...}.
     */
    @Override
    public String toString() {
        return "GameDetailData{" +
                "id=" + id +
                ", contestName='" + contestName + '\'' +
                ", entryFees=" + entryFees +
                ", prizeMoney=" + prizeMoney +
                ", userCount=" + userCount +
                ", maxUserJoin=" + maxUserJoin +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                ", imageUrl='" + imageUrl + '\'' +
                ", priority=" + priority +
                ", gameId=" + gameId +
                ", isActive=" + isActive +
                ", totalCoin='" + totalCoin + '\'' +
                '}';
    }

    /**
     * Writes one complete JSON object to out, so out must be positioned where a value is allowed;
     * the Gson instance supplies the adapters for the numeric, date and id fields.
     */
    public final void serialize(Gson serializer, JsonWriter out, FieldNameWriter strategy) throws IOException {
        out.beginObject();
        // The cast compares this object with its own field by reference; no field can hold this
        // GameDetailData, so the test always passes and each block runs even when the field is
        // null.
        if ((Object) this != this.id) {
            // The number picks the member name through the FieldNameWriter; deserialize matches
            // this same field on 132, not 152, so the two numbers are not interchangeable.
            strategy.writeName(out, 152);
            // The adapter comes from AdapterResolver, given the Gson instance, the declared type
            // and the current value.
            AdapterResolver.resolve(serializer, Integer.class, this.id).write(out, this.id);
        }
        if ((Object) this != this.contestName) {
            strategy.writeName(out, 223);
            // JsonWriter.value(String) writes a JSON null when the string is null.
            out.value(this.contestName);
        }
        if ((Object) this != this.entryFees) {
            strategy.writeName(out, 38);
            AdapterResolver.resolve(serializer, Long.class, this.entryFees).write(out, this.entryFees);
        }
        if ((Object) this != this.prizeMoney) {
            strategy.writeName(out, 208);
            AdapterResolver.resolve(serializer, Long.class, this.prizeMoney).write(out, this.prizeMoney);
        }
        if ((Object) this != this.userCount) {
            strategy.writeName(out, 32);
            AdapterResolver.resolve(serializer, Long.class, this.userCount).write(out, this.userCount);
        }
        if ((Object) this != this.maxUserJoin) {
            strategy.writeName(out, 126);
            AdapterResolver.resolve(serializer, Long.class, this.maxUserJoin).write(out, this.maxUserJoin);
        }
        if ((Object) this != this.startDate) {
            strategy.writeName(out, 127);
            // Dates go through the adapter resolved from the Gson instance, so their text form
            // follows that instance's date setup and must match what deserialize's Date adapter
            // can parse.
            AdapterResolver.resolve(serializer, Date.class, this.startDate).write(out, this.startDate);
        }
        if ((Object) this != this.endDate) {
            strategy.writeName(out, 225);
            AdapterResolver.resolve(serializer, Date.class, this.endDate).write(out, this.endDate);
        }
        if ((Object) this != this.imageUrl) {
            strategy.writeName(out, 189);
            out.value(this.imageUrl);
        }
        if ((Object) this != this.priority) {
            strategy.writeName(out, 211);
            AdapterResolver.resolve(serializer, Integer.class, this.priority).write(out, this.priority);
        }
        if ((Object) this != this.gameId) {
            strategy.writeName(out, 116);
            AdapterResolver.resolve(serializer, Long.class, this.gameId).write(out, this.gameId);
        }
        if ((Object) this != this.isActive) {
            strategy.writeName(out, 241);
            // JsonWriter.value(Boolean) writes true, false, or a JSON null when the field is null.
            out.value(this.isActive);
        }
        if ((Object) this != this.totalCoin) {
            strategy.writeName(out, 250);
            out.value(this.totalCoin);
        }
        // Closes the object opened at the start; a write that throws part way leaves out with an
        // unclosed object.
        out.endObject();
    }

    /**
     * Fills this instance in place: members absent from the input leave their fields as they were,
     * and a member that appears twice ends with its last value. The reader must be at the start of
     * an object or beginObject throws.
     */
    public final void deserialize(Gson deserializer, JsonReader in, FieldReader strategy) throws IOException {
        in.beginObject();
        for (; in.hasNext(); ) {
            // Unknown names fall to the default branch as long as their number matches no case.
            int fieldId = strategy.readFieldId(in);
            // peek does not consume the token; each branch below then consumes exactly one value,
            // which keeps the reader on the next member name.
            boolean hasValue = in.peek() != JsonToken.NULL;
            switch (fieldId) {
                case 18:
                    if (hasValue) {
                        // A boolean is turned into text, so true becomes "true"; a number 250
                        // becomes "250"; an object or array makes nextString throw.
                        this.totalCoin = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        // continue moves straight to the next member; the default branch reaches
                        // the same point by falling off the switch.
                        continue;
                    } else {
                        this.totalCoin = null;
                        // The null token must be consumed, or the next readFieldId would meet a
                        // value where it expects a name.
                        in.nextNull();
                        continue;
                    }
                case 40:
                    if (hasValue) {
                        // Parsed by whatever adapter this Gson instance holds for Date, the same
                        // setup that decides serialize's date format.
                        this.endDate = deserializer.getAdapter(Date.class).read(in);
                        continue;
                    } else {
                        this.endDate = null;
                        in.nextNull();
                        continue;
                    }
                case 72:
                    if (hasValue) {
                        this.contestName = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        continue;
                    } else {
                        this.contestName = null;
                        in.nextNull();
                        continue;
                    }
                case 87:
                    if (hasValue) {
                        // Read through the Gson instance's Long adapter, so the accepted forms are
                        // whatever that adapter allows.
                        this.userCount = deserializer.getAdapter(Long.class).read(in);
                        continue;
                    } else {
                        this.userCount = null;
                        in.nextNull();
                        continue;
                    }
                case 90:
                    if (hasValue) {
                        this.gameId = deserializer.getAdapter(Long.class).read(in);
                        continue;
                    } else {
                        this.gameId = null;
                        in.nextNull();
                        continue;
                    }
                case 118:
                    if (hasValue) {
                        this.prizeMoney = deserializer.getAdapter(Long.class).read(in);
                        continue;
                    } else {
                        this.prizeMoney = null;
                        in.nextNull();
                        continue;
                    }
                case 132:
                    if (hasValue) {
                        // The Integer adapter is used here, as for priority; values outside int
                        // range are up to that adapter.
                        this.id = deserializer.getAdapter(Integer.class).read(in);
                        continue;
                    } else {
                        this.id = null;
                        in.nextNull();
                        continue;
                    }
                case 138:
                    if (hasValue) {
                        // A JSON boolean is read through the Gson instance's Boolean adapter.
                        this.isActive = deserializer.getAdapter(Boolean.class).read(in);
                        continue;
                    } else {
                        this.isActive = null;
                        in.nextNull();
                        continue;
                    }
                case 149:
                    if (hasValue) {
                        this.entryFees = deserializer.getAdapter(Long.class).read(in);
                        continue;
                    } else {
                        this.entryFees = null;
                        in.nextNull();
                        continue;
                    }
                case 153:
                    if (hasValue) {
                        this.maxUserJoin = deserializer.getAdapter(Long.class).read(in);
                        continue;
                    } else {
                        this.maxUserJoin = null;
                        in.nextNull();
                        continue;
                    }
                case 186:
                    if (hasValue) {
                        this.priority = deserializer.getAdapter(Integer.class).read(in);
                        continue;
                    } else {
                        this.priority = null;
                        in.nextNull();
                        continue;
                    }
                case 194:
                    if (hasValue) {
                        this.startDate = deserializer.getAdapter(Date.class).read(in);
                        continue;
                    } else {
                        this.startDate = null;
                        in.nextNull();
                        continue;
                    }
                case 252:
                    if (hasValue) {
                        this.imageUrl = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        continue;
                    } else {
                        this.imageUrl = null;
                        in.nextNull();
                        continue;
                    }
                default:
                    // skipValue discards the whole value, nested objects and arrays included, so
                    // unknown members are ignored without breaking the loop.
                    in.skipValue();
            }
        }
        // Reached once hasNext reports no more members; consumes the closing brace so the caller's
        // reader sits after this object.
        in.endObject();
    }
}
