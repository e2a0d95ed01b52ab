/*
 * Holds one user's entry in a day's ranking (id, name, rank, score, amount, profile image and
 * coins) and converts it to and from a JSON object through Gson streams. serialize writes each of
 * the seven fields in declared order under numbers that a FieldNameWriter turns into names.
 * deserialize maps member names to numbers through a FieldReader, fills matching fields, nulls a
 * field on a JSON null and skips anything unmatched. The read and write numbers for a field
 * differ, so each must be edited in its own method.
 */
package com.belmevik.library.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import core.AdapterResolver;
import core.FieldNameWriter;
import app.core.FieldReader;

public class GameRankTodayData {

    @Expose
    private String userId;
    @Expose
    private String userName;
    @Expose
    private Long userRank;
    @Expose
    private Long score;
    /**
     * amount is the only Double here; it is written and read through the Gson instance's Double
     * adapter, while rank, score and coins use the Long adapter.
     */
    @Expose
    private Double amount;
    @Expose
    private String profileImage;
    @Expose
    private Long coins;

    public Long getCoins() {
        return coins;
    }

    public void setCoins(Long coins) {
        this.coins = coins;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Long getUserRank() {
        return userRank;
    }

    public void setUserRank(Long userRank) {
        this.userRank = userRank;
    }

    public Long getScore() {
        return score;
    }

    public void setScore(Long score) {
        this.score = score;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    /**
     * Emits one whole JSON object; out must be where a value may be written.
     */
    public final void serialize(Gson serializer, JsonWriter out, FieldNameWriter strategy) throws IOException {
        out.beginObject();
        // No String or number field can refer to this object, so the test always passes and each
        // field is written even when it is null.
        if ((Object) this != this.userId) {
            // userId is written under 227 but read back under 261; the pair must stay consistent
            // with the FieldNameWriter and FieldReader in use.
            strategy.writeName(out, 227);
            out.value(this.userId);
        }
        if ((Object) this != this.userName) {
            strategy.writeName(out, 148);
            out.value(this.userName);
        }
        if ((Object) this != this.userRank) {
            strategy.writeName(out, 29);
            AdapterResolver.resolve(serializer, Long.class, this.userRank).write(out, this.userRank);
        }
        if ((Object) this != this.score) {
            strategy.writeName(out, 122);
            AdapterResolver.resolve(serializer, Long.class, this.score).write(out, this.score);
        }
        if ((Object) this != this.amount) {
            strategy.writeName(out, 231);
            // The adapter is picked by AdapterResolver from the Gson instance, Double.class and
            // the value itself.
            AdapterResolver.resolve(serializer, Double.class, this.amount).write(out, this.amount);
        }
        if ((Object) this != this.profileImage) {
            strategy.writeName(out, 27);
            // JsonWriter.value(String) writes a JSON null for a null profileImage.
            out.value(this.profileImage);
        }
        if ((Object) this != this.coins) {
            strategy.writeName(out, 199);
            AdapterResolver.resolve(serializer, Long.class, this.coins).write(out, this.coins);
        }
        out.endObject();
    }

    /**
     * Updates this object in place; fields whose members are missing keep their previous values.
     * The reader must be at the start of an object.
     */
    public final void deserialize(Gson deserializer, JsonReader in, FieldReader strategy) throws IOException {
        in.beginObject();
        for (; in.hasNext(); ) {
            int fieldId = strategy.readFieldId(in);
            // Only peeks, so the branch taken must still consume the value.
            boolean hasValue = in.peek() != JsonToken.NULL;
            switch (fieldId) {
                case 92:
                    if (hasValue) {
                        // A boolean becomes "true" or "false" and a number its text, so
                        // {"userName": 12} gives "12"; an object or array makes nextString throw.
                        this.userName = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        continue;
                    } else {
                        this.userName = null;
                        // Consuming the null keeps the reader on the next name for readFieldId.
                        in.nextNull();
                        continue;
                    }
                case 139:
                    if (hasValue) {
                        this.userRank = deserializer.getAdapter(Long.class).read(in);
                        continue;
                    } else {
                        this.userRank = null;
                        in.nextNull();
                        continue;
                    }
                case 159:
                    if (hasValue) {
                        this.score = deserializer.getAdapter(Long.class).read(in);
                        continue;
                    } else {
                        this.score = null;
                        in.nextNull();
                        continue;
                    }
                case 204:
                    if (hasValue) {
                        this.amount = deserializer.getAdapter(Double.class).read(in);
                        continue;
                    } else {
                        this.amount = null;
                        in.nextNull();
                        continue;
                    }
                case 228:
                    if (hasValue) {
                        this.profileImage = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        continue;
                    } else {
                        this.profileImage = null;
                        in.nextNull();
                        continue;
                    }
                case 232:
                    if (hasValue) {
                        this.coins = deserializer.getAdapter(Long.class).read(in);
                        continue;
                    } else {
                        this.coins = null;
                        in.nextNull();
                        continue;
                    }
                case 261:
                    if (hasValue) {
                        this.userId = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        continue;
                    } else {
                        this.userId = null;
                        in.nextNull();
                        continue;
                    }
                default:
                    // Unmatched members are skipped whole, nested content included.
                    in.skipValue();
            }
        }
        // Consumes the closing brace once no members remain.
        in.endObject();
    }
}
