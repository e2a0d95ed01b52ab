/*
 * Holds one quiz question with its three options, the correct answer, the player's chosen answer
 * and metadata, and moves it between components in two ways. As an Android Parcel, the constructor
 * reads the fields in exactly the order writeToParcel writes them. As JSON, writeJson and readJson
 * stream the fields through name writers and readers that identify each key by an integer index.
 * The two JSON methods share nothing beyond the fields themselves, and readJson overwrites only
 * the fields whose keys appear in the input, so a reused instance keeps earlier values for absent
 * keys.
 */
package com.belmevik.library.hourlyQuizGame.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import core.AdapterResolver;
import app.core.FieldReader;
import core.FieldNameWriter;

/**
 * Instances are mutable and define no equals or hashCode, so two copies of the same question
 * compare by identity.
 */
public class HourlyQuizQuestions implements Parcelable {
    /**
     * Declared first but written last in the parcel; its parcel position comes from writeToParcel
     * and the Parcel constructor, not from declaration order.
     */
    private boolean hattrick;
    private long id;
    private String question;
    private String answer;
    private String optionA;
    private String optionB;
    private String optionC;
    private String state;
    private String dificulty;
    private long category;
    private long marks;
    private boolean deleted;
    private boolean active;
    private String lang;
    @Expose
    private String myAnswer;

    /**
     * Reads in the exact sequence writeToParcel writes: id, seven strings, category, marks, two
     * flag bytes, lang, myAnswer, hattrick. Adding or reordering a field on one side without the
     * other shifts every later read into the wrong field. Each boolean comes back from a single
     * byte, where any non-zero byte reads as true.
     */
    public HourlyQuizQuestions(Parcel in) {
        id = in.readLong();
        question = in.readString();
        answer = in.readString();
        optionA = in.readString();
        optionB = in.readString();
        optionC = in.readString();
        state = in.readString();
        dificulty = in.readString();
        category = in.readLong();
        marks = in.readLong();
        deleted = in.readByte() != 0;
        active = in.readByte() != 0;
        lang = in.readString();
        myAnswer = in.readString();
        hattrick = in.readByte() != 0;
    }

    /**
     * Leaves every field at its default (0, false, null) for setters or readJson to fill.
     */
    public HourlyQuizQuestions() {

    }

    /**
     * Required by the Parcelable contract; Android looks up this static field to rebuild
     * instances, and each one is built by the Parcel constructor.
     */
    public static final Creator<HourlyQuizQuestions> CREATOR = new Creator<HourlyQuizQuestions>() {
        @Override
        public HourlyQuizQuestions createFromParcel(Parcel in) {
            return new HourlyQuizQuestions(in);
        }

        @Override
        public HourlyQuizQuestions[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new HourlyQuizQuestions[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format shared with the Parcel constructor, so both lists
        // must be kept in step.
        dest.writeLong(id);
        dest.writeString(question);
        dest.writeString(answer);
        dest.writeString(optionA);
        dest.writeString(optionB);
        dest.writeString(optionC);
        dest.writeString(state);
        dest.writeString(dificulty);
        dest.writeLong(category);
        dest.writeLong(marks);
        // Booleans are stored as one byte each, 1 for true and 0 for false.
        dest.writeByte((byte) (deleted ? 1 : 0));
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeString(lang);
        dest.writeString(myAnswer);
        dest.writeByte((byte) (hattrick ? 1 : 0));
    }

    public boolean getHattrick() {
        return hattrick;
    }

    public void setHattrick(boolean hattrick) {
        this.hattrick = hattrick;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getOptionA() {
        return optionA;
    }

    public void setOptionA(String optionA) {
        this.optionA = optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public void setOptionB(String optionB) {
        this.optionB = optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public void setOptionC(String optionC) {
        this.optionC = optionC;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDificulty() {
        return dificulty;
    }

    public void setDificulty(String dificulty) {
        this.dificulty = dificulty;
    }

    public long getCategory() {
        return category;
    }

    public void setCategory(long category) {
        this.category = category;
    }

    public long getMarks() {
        return marks;
    }

    public void setMarks(long marks) {
        this.marks = marks;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getMyAnswer() {
        return myAnswer;
    }

    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }

    // String fields are compared against the object itself, so they are always written (null as JSON null)
    public final void writeJson(Gson gson, JsonWriter writer, FieldNameWriter fieldWriter) throws IOException {
        // Emits an object whose keys come from fieldWriter by integer index, in a fixed order: id,
        // the seven strings, category, marks, deleted, active, lang, myAnswer, hattrick. The long
        // fields are boxed and written through an adapter from AdapterResolver, while strings and
        // booleans go straight to the writer.
        writer.beginObject();
        fieldWriter.writeName(writer, 152);
        // The primitive class and the boxed value are both handed to AdapterResolver, which
        // returns the adapter used for this write.
        Class<Long> idType = long.class;
        Long idValue = id;
        AdapterResolver.getAdapter(gson, idType, idValue).write(writer, idValue);
        if ((Object) this != question) {
            fieldWriter.writeName(writer, 11);
            writer.value(question);
        }
        if ((Object) this != answer) {
            fieldWriter.writeName(writer, 8);
            writer.value(answer);
        }
        if ((Object) this != optionA) {
            fieldWriter.writeName(writer, 90);
            writer.value(optionA);
        }
        if ((Object) this != optionB) {
            fieldWriter.writeName(writer, 255);
            writer.value(optionB);
        }
        if ((Object) this != optionC) {
            fieldWriter.writeName(writer, 119);
            writer.value(optionC);
        }
        if ((Object) this != state) {
            fieldWriter.writeName(writer, 239);
            writer.value(state);
        }
        if ((Object) this != dificulty) {
            fieldWriter.writeName(writer, 158);
            writer.value(dificulty);
        }
        // category and marks follow the same boxed-adapter path as id.
        fieldWriter.writeName(writer, 159);
        Class<Long> categoryType = long.class;
        Long categoryValue = category;
        AdapterResolver.getAdapter(gson, categoryType, categoryValue).write(writer, categoryValue);
        fieldWriter.writeName(writer, 115);
        Class<Long> marksType = long.class;
        Long marksValue = marks;
        AdapterResolver.getAdapter(gson, marksType, marksValue).write(writer, marksValue);
        fieldWriter.writeName(writer, 93);
        // Primitive booleans are written directly as JSON true or false, without an adapter.
        writer.value(deleted);
        fieldWriter.writeName(writer, 204);
        writer.value(active);
        if ((Object) this != lang) {
            fieldWriter.writeName(writer, 167);
            writer.value(lang);
        }
        if ((Object) this != myAnswer) {
            fieldWriter.writeName(writer, 214);
            writer.value(myAnswer);
        }
        fieldWriter.writeName(writer, 132);
        writer.value(hattrick);
        writer.endObject();
    }

    public final void readJson(Gson gson, JsonReader reader, FieldReader fieldReader) throws IOException {
        // Maps each key to an integer with fieldReader and dispatches on it; indexes not listed
        // fall to default and are skipped, so unknown keys are tolerated. Every case ends in
        // continue fields, so the inner while(true) never repeats and each key consumes exactly
        // one value.
        reader.beginObject();
        fields:
        while (reader.hasNext()) {
            int fieldIndex = fieldReader.readName(reader);
            while (true) {
                // Peeked once per key so each case can tell a JSON null from a real value before
                // consuming anything.
                boolean hasValue = reader.peek() != JsonToken.NULL;
                switch (fieldIndex) {
                    case 5:
                        if (hasValue) {
                            // String fields accept a string, number or boolean token: a boolean
                            // becomes its text, so true becomes "true", and other tokens go to
                            // nextString, which returns a number's literal text, so 5 becomes "5".
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                dificulty = reader.nextString();
                                continue fields;
                            }
                            dificulty = Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        // A JSON null clears the string field and must still be consumed with
                        // nextNull so the reader advances to the next key.
                        dificulty = null;
                        reader.nextNull();
                        continue fields;
                    case 7:
                        if (hasValue) {
                            // Read through Gson's Boolean adapter, and the non-null result unboxes
                            // into the primitive.
                            deleted = gson.getAdapter(Boolean.class).read(reader);
                            continue fields;
                        }
                        // For primitive fields a JSON null is consumed but leaves the current
                        // value unchanged, since there is no null to store.
                        reader.nextNull();
                        continue fields;
                    case 42:
                        if (hasValue) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                answer = reader.nextString();
                                continue fields;
                            }
                            answer = Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        answer = null;
                        reader.nextNull();
                        continue fields;
                    case 58:
                        if (hasValue) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                question = reader.nextString();
                                continue fields;
                            }
                            question = Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        question = null;
                        reader.nextNull();
                        continue fields;
                    case 73:
                        if (hasValue) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                state = reader.nextString();
                                continue fields;
                            }
                            state = Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        state = null;
                        reader.nextNull();
                        continue fields;
                    case 102:
                        if (hasValue) {
                            // The Long adapter yields a boxed value, which longValue unboxes.
                            marks = gson.getAdapter(Long.class).read(reader).longValue();
                            continue fields;
                        }
                        reader.nextNull();
                        continue fields;
                    case 107:
                        if (hasValue) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                myAnswer = reader.nextString();
                                continue fields;
                            }
                            myAnswer = Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        myAnswer = null;
                        reader.nextNull();
                        continue fields;
                    case 132:
                        if (hasValue) {
                            id = gson.getAdapter(Long.class).read(reader).longValue();
                            continue fields;
                        }
                        reader.nextNull();
                        continue fields;
                    case 137:
                        // This key's value is discarded whether or not it is null, just as in the
                        // default branch.
                        reader.skipValue();
                        continue fields;
                    case 162:
                        if (hasValue) {
                            active = gson.getAdapter(Boolean.class).read(reader);
                            continue fields;
                        }
                        reader.nextNull();
                        continue fields;
                    case 179:
                        if (hasValue) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                lang = reader.nextString();
                                continue fields;
                            }
                            lang = Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        lang = null;
                        reader.nextNull();
                        continue fields;
                    case 187:
                        if (hasValue) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                optionB = reader.nextString();
                                continue fields;
                            }
                            optionB = Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        optionB = null;
                        reader.nextNull();
                        continue fields;
                    case 200:
                        if (hasValue) {
                            category = gson.getAdapter(Long.class).read(reader).longValue();
                            continue fields;
                        }
                        reader.nextNull();
                        continue fields;
                    case 208:
                        if (hasValue) {
                            hattrick = gson.getAdapter(Boolean.class).read(reader);
                            continue fields;
                        }
                        reader.nextNull();
                        continue fields;
                    case 234:
                        if (hasValue) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                optionC = reader.nextString();
                                continue fields;
                            }
                            optionC = Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        optionC = null;
                        reader.nextNull();
                        continue fields;
                    case 235:
                        if (hasValue) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                optionA = reader.nextString();
                                continue fields;
                            }
                            optionA = Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        optionA = null;
                        reader.nextNull();
                        continue fields;
                    default:
                        // Unrecognised indexes skip the whole value, including nested objects or
                        // arrays.
                        reader.skipValue();
                        continue fields;
                }
            }
        }
        reader.endObject();
    }
}
