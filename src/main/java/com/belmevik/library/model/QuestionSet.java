/*
 * Models a set of questions tied to a match event, with video details, dates, flags and a question
 * list, and moves it as a Parcelable between Android components and as JSON through its own toJson
 * and fromJson. toJson writes the fields in a fixed order, asking a FieldNameWriter to emit each
 * key from a number; fromJson asks a FieldReader to turn each incoming key into a number and
 * switches on it. Ids, dates, the untyped video flag and the list go through Gson adapters, while
 * strings and booleans are handled directly. The Parcel constructor and writeToParcel share one
 * field order.
 */
package com.belmevik.library.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import core.AdapterResolver;
import app.core.FieldReader;
import core.FieldNameWriter;
import adapters.QuestionListToken;

public  class QuestionSet implements Parcelable {

    @Expose
    private long id;

    @Expose
    private String matchEvent;

    @Expose
    private String description;

    @Expose
    private String videoUrl;

    @Expose
    private String videoLength;


    /**
     * Typed Object, so fromJson reads it with Gson's Object adapter, which by default builds
     * strings, booleans, Doubles, lists or maps from the JSON shape. writeToParcel then needs a
     * type Parcel.writeValue supports.
     */
    @Expose
    private Object isVideoCorrect;

    @Expose
    private boolean isPreMatch;

    @Expose
    private boolean isLast;

    @Expose
    private Date nextSetTime;

    @Expose
    private String addedOn;

    @Expose
    private String updateOn;

    @Expose
    private Date startOn;

    @Expose
    private Date endOn;

    @Expose
    private boolean isActive;

    @Expose
    private boolean isVideo;

    /**
     * Starts as an empty ArrayList so the Parcel constructor has a list for readList to fill.
     * fromJson replaces it with whatever the list adapter returns, or with null for a JSON null.
     * Its elements are the cricketprediction Question type, not the model Question in this
     * package.
     */
    @Expose
    private List<com.belmevik.library.cricketprediction.Question> questions = new ArrayList<com.belmevik.library.cricketprediction.Question>();

    /**
     * Leaves fields at null, 0 or false, and questions as the empty list from its initializer.
     */
    public QuestionSet() {}

    /**
     *
     * @return
     * The id
     */
    public long getId() {
        return id;
    }

    /**
     *
     * @param id
     * The id
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     *
     * @return
     * The matchEvent
     */
    public String getMatchEvent() {
        return matchEvent;
    }

    /**
     *
     * @param matchEvent
     * The matchEvent
     */
    public void setMatchEvent(String matchEvent) {
        this.matchEvent = matchEvent;
    }

    /**
     *
     * @return
     * The description
     */
    public String getDescription() {
        return description;
    }

    /**
     *
     * @param description
     * The description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     *
     * @return
     * The videoUrl
     */
    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     *
     * @param videoUrl
     * The videoUrl
     */
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     *
     * @return
     * The videoLength
     */
    public String getVideoLength() {
        return videoLength;
    }

    /**
     *
     * @param videoLength
     * The videoLength
     */
    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    /**
     *
     * @return
     * The isVideoCorrect
     */
    public Object getIsVideoCorrect() {
        return isVideoCorrect;
    }

    /**
     *
     * @param isVideoCorrect
     * The isVideoCorrect
     */
    public void setIsVideoCorrect(Object isVideoCorrect) {
        this.isVideoCorrect = isVideoCorrect;
    }

    /**
     *
     * @return
     * The isPreMatch
     */
    public boolean getIsPreMatch() {
        return isPreMatch;
    }

    /**
     *
     * @param isPreMatch
     * The isPreMatch
     */
    public void setIsPreMatch(boolean isPreMatch) {
        this.isPreMatch = isPreMatch;
    }

    /**
     *
     * @return
     * The isLast
     */
    public boolean getIsLast() {
        return isLast;
    }

    /**
     *
     * @param isLast
     * The isLast
     */
    public void setIsLast(boolean isLast) {
        this.isLast = isLast;
    }

    /**
     *
     * @return
     * The nextSetTime
     */
    public Date getNextSetTime() {
        return nextSetTime;
    }

    /**
     *
     * @param nextSetTime
     * The nextSetTime
     */
    public void setNextSetTime(Date nextSetTime) {
        this.nextSetTime = nextSetTime;
    }

    /**
     *
     * @return
     * The addedOn
     */
    public String getAddedOn() {
        return addedOn;
    }

    /**
     *
     * @param addedOn
     * The addedOn
     */
    public void setAddedOn(String addedOn) {
        this.addedOn = addedOn;
    }

    /**
     *
     * @return
     * The updateOn
     */
    public String getUpdateOn() {
        return updateOn;
    }

    /**
     *
     * @param updateOn
     * The updateOn
     */
    public void setUpdateOn(String updateOn) {
        this.updateOn = updateOn;
    }

    /**
     *
     * @return
     * The startOn
     */
    public Date getStartOn() {
        return startOn;
    }

    /**
     *
     * @param startOn
     * The startOn
     */
    public void setStartOn(Date startOn) {
        this.startOn = startOn;
    }

    /**
     *
     * @return
     * The endOn
     */
    public Date getEndOn() {
        return endOn;
    }

    /**
     *
     * @param endOn
     * The endOn
     */
    public void setEndOn(Date endOn) {
        this.endOn = endOn;
    }

    /**
     *
     * @return
     * The isActive
     */
    public boolean getIsActive() {
        return isActive;
    }

    /**
     *
     * @param isActive
     * The isActive
     */
    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    /**
     *
     * @return
     * The isVideo
     */
    public boolean getIsVideo() {
        return isVideo;
    }

    /**
     *
     * @param isVideo
     * The isVideo
     */
    public void setIsVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    /**
     *
     * @return
     * The questions
     */
    public List<com.belmevik.library.cricketprediction.Question> getQuestions() {
        // Returns the stored list itself, so a caller that adds or removes items changes this set.
        return questions;
    }

    /**
     *
     * @param questions
     * The questions
     */
    public void setQuestions(List<com.belmevik.library.cricketprediction.Question> questions) {
        // Keeps the caller's list by reference; passing null makes writeToParcel and toJson see a
        // null list.
        this.questions = questions;
    }



    /**
     * Reads in the same order writeToParcel writes. Field initializers run before this body, so
     * questions is already an empty list when readList fills it.
     */
    protected QuestionSet(Parcel in) {
        // The cast unboxes the Long that writeValue stored from the primitive id; the boolean
        // reads below work the same way with Boolean.
        id = (long) in.readValue(long.class.getClassLoader());
        matchEvent = (String) in.readValue(String.class.getClassLoader());
        description = (String) in.readValue(String.class.getClassLoader());
        videoUrl = (String) in.readValue(String.class.getClassLoader());
        videoLength = (String) in.readValue(String.class.getClassLoader());
        // Read with no cast since the field is Object; the value comes back as the type writeValue
        // tagged.
        isVideoCorrect = in.readValue(Object.class.getClassLoader());
        isPreMatch = (boolean) in.readValue(boolean.class.getClassLoader());
        isLast = (boolean) in.readValue(boolean.class.getClassLoader());
        nextSetTime = (Date) in.readValue(Date.class.getClassLoader());
        addedOn = (String) in.readValue(String.class.getClassLoader());
        updateOn = (String) in.readValue(String.class.getClassLoader());
        startOn = (Date) in.readValue(Date.class.getClassLoader());
        endOn = (Date) in.readValue(Date.class.getClassLoader());
        isActive = (boolean) in.readValue(boolean.class.getClassLoader());
        isVideo = (boolean) in.readValue(boolean.class.getClassLoader());
        // readList appends to the existing list rather than replacing it, so the result holds
        // exactly the items written by writeList.
        in.readList(questions, com.belmevik.library.cricketprediction.Question.class.getClassLoader());
    }

    /**
     * Each writeValue tags the value's type so readValue can rebuild it, nulls included. The last
     * entry is the list, written by writeList as a count followed by tagged elements.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(matchEvent);
        dest.writeValue(description);
        dest.writeValue(videoUrl);
        dest.writeValue(videoLength);
        dest.writeValue(isVideoCorrect);
        dest.writeValue(isPreMatch);
        dest.writeValue(isLast);
        dest.writeValue(nextSetTime);
        dest.writeValue(addedOn);
        dest.writeValue(updateOn);
        dest.writeValue(startOn);
        dest.writeValue(endOn);
        dest.writeValue(isActive);
        dest.writeValue(isVideo);
        dest.writeList(questions);
    }

    @Override
    public int describeContents() {
        // Zero because nothing written here is a file descriptor.
        return 0;
    }

    /**
     * Writes this set as a JSON object; each field name is written from its numeric index.
     */
    public final void toJson(Gson gson, JsonWriter writer, FieldNameWriter fieldNameWriter) throws IOException {
        // Keys are never spelled out here: each comes from fieldNameWriter, so the number passed
        // before each value is its only link to its key. These numbers differ from the ones
        // fromJson switches on for the same fields, because the two sides map names through
        // different helpers.
        writer.beginObject();
        fieldNameWriter.writeName(writer, 152);
        Class<Long> idType = long.class;
        // Boxes the primitive id so the resolved adapter can write it; that adapter is requested
        // with both the long type and the value.
        Long boxedId = id;
        AdapterResolver.adapterFor(gson, idType, boxedId).write(writer, boxedId);
        // JsonWriter.value(String) writes JSON null when the string is null, so a missing
        // matchEvent still appears under its key.
        if ((Object) this != matchEvent) {
            fieldNameWriter.writeName(writer, 43);
            writer.value(matchEvent);
        }
        if ((Object) this != description) {
            fieldNameWriter.writeName(writer, 210);
            writer.value(description);
        }
        if ((Object) this != videoUrl) {
            fieldNameWriter.writeName(writer, 265);
            writer.value(videoUrl);
        }
        if ((Object) this != videoLength) {
            fieldNameWriter.writeName(writer, 107);
            writer.value(videoLength);
        }
        // Passes Object.class together with the current value, so AdapterResolver receives the
        // runtime value alongside the declared type.
        if (this != isVideoCorrect) {
            fieldNameWriter.writeName(writer, 181);
            AdapterResolver.adapterFor(gson, Object.class, isVideoCorrect).write(writer, isVideoCorrect);
        }
        // Primitive flags are written unconditionally as JSON true or false, with no null case.
        fieldNameWriter.writeName(writer, 113);
        writer.value(isPreMatch);
        fieldNameWriter.writeName(writer, 57);
        writer.value(isLast);
        // Dates go through the adapter resolved for Date, so their JSON form depends on how the
        // Gson instance handles dates.
        if ((Object) this != nextSetTime) {
            fieldNameWriter.writeName(writer, 20);
            AdapterResolver.adapterFor(gson, Date.class, nextSetTime).write(writer, nextSetTime);
        }
        if ((Object) this != addedOn) {
            fieldNameWriter.writeName(writer, 62);
            writer.value(addedOn);
        }
        if ((Object) this != updateOn) {
            fieldNameWriter.writeName(writer, 74);
            writer.value(updateOn);
        }
        if ((Object) this != startOn) {
            fieldNameWriter.writeName(writer, 87);
            AdapterResolver.adapterFor(gson, Date.class, startOn).write(writer, startOn);
        }
        if ((Object) this != endOn) {
            fieldNameWriter.writeName(writer, 66);
            AdapterResolver.adapterFor(gson, Date.class, endOn).write(writer, endOn);
        }
        fieldNameWriter.writeName(writer, 247);
        writer.value(isActive);
        fieldNameWriter.writeName(writer, 252);
        writer.value(isVideo);
        // QuestionListToken is handed to Gson where a type token is taken, so it carries the
        // list's element type that a plain List class would lose to erasure. That lets the
        // resolver pick a list adapter for the question elements.
        if ((Object) this != questions) {
            fieldNameWriter.writeName(writer, 191);
            AdapterResolver.adapterForType(gson, new QuestionListToken(), questions).write(writer, questions);
        }
        // Closes the object opened at the start; any write failure surfaces as the IOException
        // declared on the method.
        writer.endObject();
    }

    /**
     * Reads this set from a JSON object; each field name is mapped to a numeric index first.
     */
    public final void fromJson(Gson gson, JsonReader reader, FieldReader fieldNameReader) throws IOException {
        // beginObject throws IllegalStateException unless the next token starts a JSON object, so
        // the reader must be positioned at that object.
        reader.beginObject();
        fields:
        while (reader.hasNext()) {
            // Consumes the key and returns its index; keys whose index matches no case fall to the
            // default branch, which skips their values.
            int fieldIndex = fieldNameReader.nextFieldIndex(reader);
            // Never repeats: every case ends with continue fields, which jumps back to the outer
            // loop for the next key.
            while (true) {
                // Checked once before the switch. Every branch relies on it to choose between
                // reading a value and consuming a JSON null, since an unread null would sit where
                // the next key is expected.
                boolean present = reader.peek() != JsonToken.NULL;
                switch (fieldIndex) {
                    // Strings also accept a JSON boolean, turned into text, so true becomes
                    // "true". nextString accepts numbers as well, so 90 arrives as "90". A JSON
                    // null sets the field to null.
                    case 15:
                        if (present) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                videoLength = reader.nextString();
                            } else {
                                videoLength = Boolean.toString(reader.nextBoolean());
                            }
                        } else {
                            videoLength = null;
                            reader.nextNull();
                        }
                        continue fields;
                    // Gson's adapter for Object builds whatever the JSON holds; a null here clears
                    // any earlier value.
                    case 62:
                        if (present) {
                            isVideoCorrect = gson.getAdapter(Object.class).read(reader);
                        } else {
                            isVideoCorrect = null;
                            reader.nextNull();
                        }
                        continue fields;
                    // Gson's Boolean adapter reads true or false and also a string, parsing "true"
                    // to true. On a JSON null the null is consumed and the primitive keeps its
                    // previous value.
                    case 67:
                        if (present) {
                            isPreMatch = gson.getAdapter(Boolean.class).read(reader);
                        } else {
                            reader.nextNull();
                        }
                        continue fields;
                    case 79:
                        if (present) {
                            isLast = gson.getAdapter(Boolean.class).read(reader);
                        } else {
                            reader.nextNull();
                        }
                        continue fields;
                    case 82:
                        if (present) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                description = reader.nextString();
                            } else {
                                description = Boolean.toString(reader.nextBoolean());
                            }
                        } else {
                            description = null;
                            reader.nextNull();
                        }
                        continue fields;
                    case 86:
                        if (present) {
                            nextSetTime = gson.getAdapter(Date.class).read(reader);
                        } else {
                            nextSetTime = null;
                            reader.nextNull();
                        }
                        continue fields;
                    case 117:
                        if (present) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                matchEvent = reader.nextString();
                            } else {
                                matchEvent = Boolean.toString(reader.nextBoolean());
                            }
                        } else {
                            matchEvent = null;
                            reader.nextNull();
                        }
                        continue fields;
                    case 122:
                        if (present) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                videoUrl = reader.nextString();
                            } else {
                                videoUrl = Boolean.toString(reader.nextBoolean());
                            }
                        } else {
                            videoUrl = null;
                            reader.nextNull();
                        }
                        continue fields;
                    case 125:
                        if (present) {
                            isActive = gson.getAdapter(Boolean.class).read(reader);
                        } else {
                            reader.nextNull();
                        }
                        continue fields;
                    case 131:
                        if (present) {
                            isVideo = gson.getAdapter(Boolean.class).read(reader);
                        } else {
                            reader.nextNull();
                        }
                        continue fields;
                    // Read through Gson's Long adapter, which also parses numeric strings such as
                    // "42" to 42. A JSON null leaves the id unchanged, which is 0 on a fresh
                    // instance.
                    case 132:
                        if (present) {
                            id = gson.getAdapter(Long.class).read(reader);
                        } else {
                            reader.nextNull();
                        }
                        continue fields;
                    // Whatever sits under this index is consumed and dropped, so it never changes
                    // a field.
                    case 137:
                        reader.skipValue();
                        continue fields;
                    case 145:
                        if (present) {
                            startOn = gson.getAdapter(Date.class).read(reader);
                        } else {
                            startOn = null;
                            reader.nextNull();
                        }
                        continue fields;
                    case 163:
                        if (present) {
                            endOn = gson.getAdapter(Date.class).read(reader);
                        } else {
                            endOn = null;
                            reader.nextNull();
                        }
                        continue fields;
                    // The list type token lets Gson build the elements as cricketprediction
                    // Questions, and the raw cast assigns the adapter's result. A JSON null sets
                    // questions to null, not an empty list.
                    case 175:
                        if (present) {
                            questions = (List) gson.getAdapter(new QuestionListToken()).read(reader);
                        } else {
                            questions = null;
                            reader.nextNull();
                        }
                        continue fields;
                    case 213:
                        if (present) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                addedOn = reader.nextString();
                            } else {
                                addedOn = Boolean.toString(reader.nextBoolean());
                            }
                        } else {
                            addedOn = null;
                            reader.nextNull();
                        }
                        continue fields;
                    case 256:
                        if (present) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                updateOn = reader.nextString();
                            } else {
                                updateOn = Boolean.toString(reader.nextBoolean());
                            }
                        } else {
                            updateOn = null;
                            reader.nextNull();
                        }
                        continue fields;
                    // Values under unmatched indices are skipped whole, nested objects and arrays
                    // included, so extra keys don't stop reading.
                    default:
                        reader.skipValue();
                        continue fields;
                }
            }
        }
        // Consumes the closing brace; it runs only after hasNext reports no more keys.
        reader.endObject();
    }

    /**
     * Looked up by name by the Parcelable framework; each rebuild goes through the Parcel
     * constructor.
     */
    public static final Creator<QuestionSet> CREATOR = new Creator<QuestionSet>() {
        @Override
        public QuestionSet createFromParcel(Parcel in) {
            return new QuestionSet(in);
        }

        @Override
        public QuestionSet[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new QuestionSet[size];
        }
    };

}
