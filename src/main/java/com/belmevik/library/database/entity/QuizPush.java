/*
 * Holds one quiz's settings (prize, entry and bonus amounts, up to four video URL and length
 * pairs, status flags, linked card and rule ids, and start and end times) and converts them to and
 * from JSON with hand-written streaming code. writeJson emits the fields in a fixed order and
 * names each by an integer handed to a FieldNameWriter. readJson loops over the object, asks a
 * FieldReader for an integer per key and dispatches on it in a switch. A field's write number and
 * read number differ (id is written as 152 and matched as 132), so each must be edited in its own
 * method.
 */
package com.belmevik.library.database.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import core.AdapterResolver;
import app.core.FieldReader;
import core.FieldNameWriter;

public class QuizPush {

    private long id;
    private String name;
    private long prizeMoney;
    private String quizTheme;
    private String quizType;
    private String imageUrl;
    private int noOfQuestions;

    /**
     * The Gson annotation sets the reflective JSON key for this field and the next one; writeJson
     * and readJson do not use these annotations and name fields only by their integer indexes.
     */
    @SerializedName("videoUrl")
    private String videoUrlOne;
    @SerializedName("videoLength")
    private String videoLengthOne;
    private String videoUrlTwo;
    private String videoLengthTwo;
    private String videoUrlThree;
    private String videoLengthThree;
    private String videoLengthFour;
    private String videoUrlFour;

    private long noOfBonus;
    private long bonusAmount;
    private long entryAmount;

    /**
     * Its setter is setCoinOnly rather than setIsCoinOnly, so bean-style tools see the property as
     * coinOnly.
     */
    private boolean isCoinOnly;
    private boolean isActive;
    private boolean deleted;
    private boolean alarm;
    private boolean forceAlarm;

    private long introCardId;
    private long ruleId;

    private long startTime;
    private long endTime;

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

    public long getPrizeMoney() {
        return prizeMoney;
    }

    public void setPrizeMoney(long prizeMoney) {
        this.prizeMoney = prizeMoney;
    }

    public String getQuizTheme() {
        return quizTheme;
    }

    public void setQuizTheme(String quizTheme) {
        this.quizTheme = quizTheme;
    }

    public String getQuizType() {
        return quizType;
    }

    public void setQuizType(String quizType) {
        this.quizType = quizType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getNoOfQuestions() {
        return noOfQuestions;
    }

    public void setNoOfQuestions(int noOfQuestions) {
        this.noOfQuestions = noOfQuestions;
    }


    public String getVideoUrlOne() {
        return videoUrlOne;
    }

    public void setVideoUrlOne(String videoUrlOne) {
        this.videoUrlOne = videoUrlOne;
    }

    /**
     * Replaces an empty length with "0" and stores it back in the field, so later calls and a
     * later writeJson also see "0"; a non-empty value such as "95" is returned unchanged.
     */
    public String getVideoLengthOne() {
        if (videoLengthOne.length() == 0) {
            videoLengthOne = "0";
        }
        return videoLengthOne;
    }

    public void setVideoLengthOne(String videoLengthOne) {
        this.videoLengthOne = videoLengthOne;
    }

    public String getVideoUrlTwo() {
        return videoUrlTwo;
    }

    public void setVideoUrlTwo(String videoUrlTwo) {
        this.videoUrlTwo = videoUrlTwo;
    }

    /**
     * Same empty-to-"0" rule as getVideoLengthOne, applied to the second video's length.
     */
    public String getVideoLengthTwo() {
        if (videoLengthTwo.length() == 0) {
            videoLengthTwo = "0";
        }
        return videoLengthTwo;
    }

    public void setVideoLengthTwo(String videoLengthTwo) {
        this.videoLengthTwo = videoLengthTwo;
    }

    public String getVideoUrlThree() {
        return videoUrlThree;
    }

    public void setVideoUrlThree(String videoUrlThree) {
        this.videoUrlThree = videoUrlThree;
    }

    /**
     * Same empty-to-"0" rule as getVideoLengthOne, applied to the third video's length.
     */
    public String getVideoLengthThree() {
        if (videoLengthThree.length() == 0) {
            videoLengthThree = "0";
        }
        return videoLengthThree;
    }

    public void setVideoLengthThree(String videoLengthThree) {
        this.videoLengthThree = videoLengthThree;
    }

    public String getVideoUrlFour() {
        return videoUrlFour;
    }

    public void setVideoUrlFour(String videoUrlFour) {
        this.videoUrlFour = videoUrlFour;
    }

    /**
     * Same empty-to-"0" rule as getVideoLengthOne, applied to the fourth video's length.
     */
    public String getVideoLengthFour() {
        if (videoLengthFour.length() == 0) {
            videoLengthFour = "0";
        }
        return videoLengthFour;
    }

    public void setVideoLengthFour(String videoLengthFour) {
        this.videoLengthFour = videoLengthFour;
    }

    public long getNoOfBonus() {
        return noOfBonus;
    }

    public void setNoOfBonus(long noOfBonus) {
        this.noOfBonus = noOfBonus;
    }

    public long getBonusAmount() {
        return bonusAmount;
    }

    public void setBonusAmount(long bonusAmount) {
        this.bonusAmount = bonusAmount;
    }

    public long getEntryAmount() {
        return entryAmount;
    }

    public void setEntryAmount(long entryAmount) {
        this.entryAmount = entryAmount;
    }

    public boolean isCoinOnly() {
        return isCoinOnly;
    }

    public void setCoinOnly(boolean coinOnly) {
        isCoinOnly = coinOnly;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isAlarm() {
        return alarm;
    }

    public void setAlarm(boolean alarm) {
        this.alarm = alarm;
    }

    public boolean isForceAlarm() {
        return forceAlarm;
    }

    public void setForceAlarm(boolean forceAlarm) {
        this.forceAlarm = forceAlarm;
    }

    public long getIntroCardId() {
        return introCardId;
    }

    public void setIntroCardId(long introCardId) {
        this.introCardId = introCardId;
    }

    public long getRuleId() {
        return ruleId;
    }

    public void setRuleId(long ruleId) {
        this.ruleId = ruleId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    // Writes all fields as a JSON object; field names are emitted by numeric index.
    public final void writeJson(Gson gson, JsonWriter writer, FieldNameWriter nameWriter) throws IOException {
        // Fields are written in declaration-like order, except that startTime and endTime come
        // right after name; changing this order changes the output text but not what readJson
        // accepts, since readJson matches keys in any order.
        writer.beginObject();
        // Primitive fields are always written, so an unset id still appears with the value 0.
        nameWriter.writeName(writer, 152);
        // Boxing the long lets AdapterResolver pick an adapter from both the declared type and the
        // runtime value before writing it.
        Long idValue = id;
        AdapterResolver.adapterFor(gson, long.class, idValue).write(writer, idValue);
        // Null strings are left out entirely rather than written as JSON null. Reading such output
        // into a fresh object therefore leaves the field at its default null.
        if (name != null) {
            nameWriter.writeName(writer, 220);
            writer.value(name);
        }
        nameWriter.writeName(writer, 163);
        Long startTimeValue = startTime;
        AdapterResolver.adapterFor(gson, long.class, startTimeValue).write(writer, startTimeValue);
        nameWriter.writeName(writer, 6);
        Long endTimeValue = endTime;
        AdapterResolver.adapterFor(gson, long.class, endTimeValue).write(writer, endTimeValue);
        nameWriter.writeName(writer, 208);
        Long prizeMoneyValue = prizeMoney;
        AdapterResolver.adapterFor(gson, long.class, prizeMoneyValue).write(writer, prizeMoneyValue);
        if (quizTheme != null) {
            nameWriter.writeName(writer, 226);
            writer.value(quizTheme);
        }
        if (quizType != null) {
            nameWriter.writeName(writer, 174);
            writer.value(quizType);
        }
        if (imageUrl != null) {
            nameWriter.writeName(writer, 189);
            writer.value(imageUrl);
        }
        nameWriter.writeName(writer, 200);
        // Written straight to the writer, unlike the long fields, so no Gson adapter can change
        // how noOfQuestions is formatted.
        writer.value(Integer.valueOf(noOfQuestions));
        if (videoUrlOne != null) {
            nameWriter.writeName(writer, 265);
            writer.value(videoUrlOne);
        }
        // Writes the raw field rather than calling getVideoLengthOne, so an empty length is
        // emitted as "" unless the getter has already been called and replaced it with "0".
        if (videoLengthOne != null) {
            nameWriter.writeName(writer, 107);
            writer.value(videoLengthOne);
        }
        if (videoUrlTwo != null) {
            nameWriter.writeName(writer, 47);
            writer.value(videoUrlTwo);
        }
        if (videoLengthTwo != null) {
            nameWriter.writeName(writer, 1);
            writer.value(videoLengthTwo);
        }
        if (videoUrlThree != null) {
            nameWriter.writeName(writer, 95);
            writer.value(videoUrlThree);
        }
        if (videoLengthThree != null) {
            nameWriter.writeName(writer, 69);
            writer.value(videoLengthThree);
        }
        if (videoUrlFour != null) {
            nameWriter.writeName(writer, 21);
            writer.value(videoUrlFour);
        }
        if (videoLengthFour != null) {
            nameWriter.writeName(writer, 73);
            writer.value(videoLengthFour);
        }
        // The count and the two amounts are longs, written through resolved adapters just like id
        // and the times.
        nameWriter.writeName(writer, 224);
        Long noOfBonusValue = noOfBonus;
        AdapterResolver.adapterFor(gson, long.class, noOfBonusValue).write(writer, noOfBonusValue);
        nameWriter.writeName(writer, 218);
        Long bonusAmountValue = bonusAmount;
        AdapterResolver.adapterFor(gson, long.class, bonusAmountValue).write(writer, bonusAmountValue);
        nameWriter.writeName(writer, 205);
        Long entryAmountValue = entryAmount;
        AdapterResolver.adapterFor(gson, long.class, entryAmountValue).write(writer, entryAmountValue);
        // All five flags are written directly as JSON booleans and are always present, even when
        // false.
        nameWriter.writeName(writer, 131);
        writer.value(isCoinOnly);
        nameWriter.writeName(writer, 241);
        writer.value(isActive);
        nameWriter.writeName(writer, 93);
        writer.value(deleted);
        nameWriter.writeName(writer, 72);
        writer.value(alarm);
        nameWriter.writeName(writer, 77);
        writer.value(forceAlarm);
        // The two linked ids are written last, after the flags; an unset id is written as 0.
        nameWriter.writeName(writer, 79);
        Long introCardIdValue = introCardId;
        AdapterResolver.adapterFor(gson, long.class, introCardIdValue).write(writer, introCardIdValue);
        nameWriter.writeName(writer, 42);
        Long ruleIdValue = ruleId;
        AdapterResolver.adapterFor(gson, long.class, ruleIdValue).write(writer, ruleIdValue);
        writer.endObject();
    }

    // Reads a JSON object; each field name is mapped to a numeric index, unknown ones are skipped.
    public final void readJson(Gson gson, JsonReader reader, FieldReader nameReader) throws IOException {
        // Fields missing from the input keep whatever value the object already holds, because
        // readJson only assigns the keys it finds.
        reader.beginObject();
        while (reader.hasNext()) {
            // The FieldReader consumes the key and turns it into an integer; any key it maps to a
            // number with no case below falls to the default branch.
            int fieldIndex = nameReader.readIndex(reader);
            // Peeking does not consume the value, so each case can still read it or consume a null
            // afterwards.
            boolean hasValue = reader.peek() != JsonToken.NULL;
            // Each case ends with continue, which starts the next loop iteration in place of
            // break.
            switch (fieldIndex) {
                // Boolean fields: a JSON null is consumed and the field keeps its previous value,
                // because a primitive cannot hold null. Casting the adapter's result unboxes it
                // into the primitive.
                case 7:
                    if (hasValue) {
                        deleted = (Boolean) gson.getAdapter(Boolean.class).read(reader);
                        continue;
                    }
                    reader.nextNull();
                    continue;
                case 15:
                    if (hasValue) {
                        // String fields also accept a JSON boolean and store it as the text "true"
                        // or "false". Any other non-null token, such as a number, is read with
                        // nextString.
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            videoLengthOne = reader.nextString();
                            continue;
                        }
                        videoLengthOne = Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    // Unlike the primitive fields, a JSON null here clears the string to null.
                    videoLengthOne = null;
                    reader.nextNull();
                    continue;
                case 16:
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            videoUrlFour = reader.nextString();
                            continue;
                        }
                        videoUrlFour = Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    videoUrlFour = null;
                    reader.nextNull();
                    continue;
                case 20:
                    if (hasValue) {
                        isCoinOnly = (Boolean) gson.getAdapter(Boolean.class).read(reader);
                        continue;
                    }
                    reader.nextNull();
                    continue;
                case 28:
                    if (hasValue) {
                        forceAlarm = (Boolean) gson.getAdapter(Boolean.class).read(reader);
                        continue;
                    }
                    reader.nextNull();
                    continue;
                // Long fields are parsed by Gson's Long adapter and unboxed; a null leaves the
                // previous value in place.
                case 31:
                    if (hasValue) {
                        bonusAmount = gson.getAdapter(Long.class).read(reader).longValue();
                        continue;
                    }
                    reader.nextNull();
                    continue;
                case 52:
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            videoUrlThree = reader.nextString();
                            continue;
                        }
                        videoUrlThree = Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    videoUrlThree = null;
                    reader.nextNull();
                    continue;
                case 54:
                    if (hasValue) {
                        ruleId = gson.getAdapter(Long.class).read(reader).longValue();
                        continue;
                    }
                    reader.nextNull();
                    continue;
                // Integer field read directly. A value that does not fit an int, such as 2.5 or
                // 3000000000, raises NumberFormatException, which is rethrown as Gson's
                // JsonSyntaxException so callers see one parse exception type.
                case 78:
                    if (hasValue) {
                        try {
                            noOfQuestions = reader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    reader.nextNull();
                    continue;
                case 80:
                    if (hasValue) {
                        noOfBonus = gson.getAdapter(Long.class).read(reader).longValue();
                        continue;
                    }
                    reader.nextNull();
                    continue;
                case 103:
                    if (hasValue) {
                        startTime = gson.getAdapter(Long.class).read(reader).longValue();
                        continue;
                    }
                    reader.nextNull();
                    continue;
                case 111:
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            videoLengthTwo = reader.nextString();
                            continue;
                        }
                        videoLengthTwo = Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    videoLengthTwo = null;
                    reader.nextNull();
                    continue;
                case 118:
                    if (hasValue) {
                        prizeMoney = gson.getAdapter(Long.class).read(reader).longValue();
                        continue;
                    }
                    reader.nextNull();
                    continue;
                case 122:
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            videoUrlOne = reader.nextString();
                            continue;
                        }
                        videoUrlOne = Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    videoUrlOne = null;
                    reader.nextNull();
                    continue;
                case 127:
                    if (hasValue) {
                        introCardId = gson.getAdapter(Long.class).read(reader).longValue();
                        continue;
                    }
                    reader.nextNull();
                    continue;
                case 132:
                    if (hasValue) {
                        id = gson.getAdapter(Long.class).read(reader).longValue();
                        continue;
                    }
                    reader.nextNull();
                    continue;
                case 138:
                    if (hasValue) {
                        isActive = (Boolean) gson.getAdapter(Boolean.class).read(reader);
                        continue;
                    }
                    reader.nextNull();
                    continue;
                case 164:
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            quizTheme = reader.nextString();
                            continue;
                        }
                        quizTheme = Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    quizTheme = null;
                    reader.nextNull();
                    continue;
                case 167:
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            videoLengthThree = reader.nextString();
                            continue;
                        }
                        videoLengthThree = Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    videoLengthThree = null;
                    reader.nextNull();
                    continue;
                case 180:
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            quizType = reader.nextString();
                            continue;
                        }
                        quizType = Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    quizType = null;
                    reader.nextNull();
                    continue;
                case 195:
                    if (hasValue) {
                        entryAmount = gson.getAdapter(Long.class).read(reader).longValue();
                        continue;
                    }
                    reader.nextNull();
                    continue;
                case 203:
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            name = reader.nextString();
                            continue;
                        }
                        name = Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    name = null;
                    reader.nextNull();
                    continue;
                case 216:
                    if (hasValue) {
                        endTime = gson.getAdapter(Long.class).read(reader).longValue();
                        continue;
                    }
                    reader.nextNull();
                    continue;
                case 217:
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            videoLengthFour = reader.nextString();
                            continue;
                        }
                        videoLengthFour = Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    videoLengthFour = null;
                    reader.nextNull();
                    continue;
                case 224:
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            videoUrlTwo = reader.nextString();
                            continue;
                        }
                        videoUrlTwo = Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    videoUrlTwo = null;
                    reader.nextNull();
                    continue;
                case 248:
                    if (hasValue) {
                        alarm = (Boolean) gson.getAdapter(Boolean.class).read(reader);
                        continue;
                    }
                    reader.nextNull();
                    continue;
                case 252:
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            imageUrl = reader.nextString();
                            continue;
                        }
                        imageUrl = Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    imageUrl = null;
                    reader.nextNull();
                    continue;
                // Unrecognized keys have their value skipped, including nested objects or arrays,
                // so extra input fields do not break parsing.
                default:
                    reader.skipValue();
                    continue;
            }
        }
        // Closes the object; it must match the beginObject call, or the reader is left inside the
        // object for the next caller.
        reader.endObject();
    }
}
