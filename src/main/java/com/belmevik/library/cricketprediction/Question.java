/*
 * Question holds one prediction question for a match: its text, four option strings, an optional
 * fun fact, a mark, ordering and answer fields, and flags. It can be carried between Android
 * components through Parcelable, using the protected Parcel constructor, writeToParcel and
 * CREATOR, which must agree on field order. It can also be streamed as JSON by hand through
 * readJson and writeJson, which take field names from the FieldReader and FieldNameWriter helpers
 * instead of reflection. Getters and setters are plain field access, except getFunFact, which
 * turns an empty fun fact into null.
 */
package com.belmevik.library.cricketprediction;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import core.AdapterResolver;
import core.FieldNameWriter;
import app.core.FieldReader;

public class Question implements Parcelable {

    /**
     * Rebuilds a Question in exactly the order writeToParcel wrote it; changing either side alone
     * shifts every later read onto the wrong value. The casts to Long and Boolean are unboxed
     * straight away, which works because writeToParcel always writes non-null boxed primitives for
     * id, isActive and matchId. sequence, questionAnswer and myAnswer are not read here, so a
     * rebuilt copy leaves them at 0 and null.
     */
    protected Question(Parcel in) {
        id = ((Long) in.readValue((Long.class.getClassLoader()))).longValue();
        questionSet = (String) in.readValue(String.class.getClassLoader());
        question = (String) in.readValue(String.class.getClassLoader());
        // live is read with the Object class loader and kept as whatever type Parcel.readValue
        // returns for it.
        live = in.readValue(Object.class.getClassLoader());
        funFact = (String) in.readValue(String.class.getClassLoader());
        isActive = (Boolean) in.readValue(Boolean.class.getClassLoader());
        matchId = ((Long) in.readValue((Long.class.getClassLoader()))).longValue();
        mark = (String) in.readValue(String.class.getClassLoader());
        optionA = (String) in.readValue(String.class.getClassLoader());
        optionB = (String) in.readValue(String.class.getClassLoader());
        optionC = (String) in.readValue(String.class.getClassLoader());
        optionD = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Leaves every field at its default (0, false or null) so the object can be filled by setters
     * or readJson.
     */
    public Question() {

    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public long getSequence() {
        return sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getQuestionSet() {
        return questionSet;
    }

    public void setQuestionSet(String questionSet) {
        this.questionSet = questionSet;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public Object getLive() {
        return live;
    }

    public void setLive(Object live) {
        this.live = live;
    }

    /**
     * Collapses an empty string to null so callers need only one check: "" gives null, null gives
     * null, and "Six sixes" is returned as is.
     */
    public String getFunFact() {
        String str=null;
        if (funFact!=null&&funFact.length()==0){
            str=null;
        }else {
            str=funFact;
        }
        return str;
    }

    public void setFunFact(String funFact) {
        this.funFact = funFact;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public long getMatchId() {
        return matchId;
    }

    public void setMatchId(long matchId) {
        this.matchId = matchId;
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

    public String getOptionD() {
        return optionD;
    }

    public void setOptionD(String optionD) {
        this.optionD = optionD;
    }

    /**
     * Writes the fields in the same order the Parcel constructor reads them. Each goes through
     * writeValue, so live must hold a type that Parcel.writeValue can marshal or the call throws.
     * sequence, questionAnswer and myAnswer are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(questionSet);
        dest.writeValue(question);
        dest.writeValue(live);
        dest.writeValue(funFact);
        dest.writeValue(isActive);
        dest.writeValue(matchId);
        dest.writeValue(mark);
        dest.writeValue(optionA);
        dest.writeValue(optionB);
        dest.writeValue(optionC);
        dest.writeValue(optionD);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable: Android uses it to rebuild single objects through the Parcel
     * constructor and to allocate typed arrays.
     */
    public static final Parcelable.Creator<Question> CREATOR = new Parcelable.Creator<Question>() {
        @Override
        public final Question createFromParcel(Parcel in) {
            return new Question(in);
        }

        @Override
        public final Question[] newArray(int size) {
            return new Question[size];
        }
    };

    /**
     * Compares ids only, so two questions with the same id but different text or options count as
     * equal. A null item throws NullPointerException when getId is called.
     */
    public boolean equals(Question item) {
        return id == item.getId();
    }


    public void setQuestionAnswer(String questionAnswer) {
        this.questionAnswer = questionAnswer;
    }

    public String getQuestionAnswer() {
        return questionAnswer;
    }


    /**
     * Lists every field except myAnswer; string fields are quoted, so a null shows as 'null'.
     */
    @Override
    public String toString() {
        return "Question{" +
                "id=" + id +
                ", questionSet='" + questionSet + '\'' +
                ", question='" + question + '\'' +
                ", live=" + live +
                ", funFact='" + funFact + '\'' +
                ", isActive=" + isActive +
                ", matchId=" + matchId +
                ", mark='" + mark + '\'' +
                ", sequence=" + sequence +
                ", optionA='" + optionA + '\'' +
                ", optionB='" + optionB + '\'' +
                ", optionC='" + optionC + '\'' +
                ", optionD='" + optionD + '\'' +
                ", questionAnswer='" + questionAnswer + '\'' +
                '}';
    }

    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }

    public String getMyAnswer() {
        return myAnswer;
    }

    @Expose
    private long id;
    @Expose
    private String questionSet;
    @Expose
    private String question;
    @Expose
    private Object live;
    @Expose
    private String funFact;

    @Expose
    private boolean isActive;
    @Expose
    private long matchId;

    @Expose
    private String optionA;
    @Expose
    private String optionB;
    @Expose
    private String optionC;
    @Expose
    private String optionD;

    @Expose
    private String mark;
    @Expose
    private long sequence;
    private String questionAnswer;
    @Expose
    private String myAnswer;

    /**
     * Reads one JSON object into this instance, field by field, in whatever order the keys arrive.
     * field.nextFieldIndex reads the next key and returns an int that the switch maps to a field.
     * Indices with no case, and the one handled by case 137, have their values skipped, so unknown
     * keys do not break parsing. Keys missing from the JSON leave their fields as they were. The
     * reader must be positioned at the start of an object, and beginObject and endObject bracket
     * the loop so the reader is left just after it.
     */
    @SuppressWarnings({"unchecked", "incomplete-switch"})
    public final void readJson(Gson gson, JsonReader reader, FieldReader field) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int flag = field.nextFieldIndex(reader);
            // Despite its name, readNextNull is true when the next token is not JSON null, so the
            // true branch is the one that reads a value.
            boolean readNextNull;
            switch (flag) {
                // The string pattern repeated in most cases: a boolean token is stored as its
                // text, so true becomes "true"; any other non-null token goes through nextString,
                // which also accepts numbers. JSON null stores null and consumes the token.
                case 10:
                    if (reader.peek() != JsonToken.NULL) {
                        readNextNull = true;
                    } else {
                        readNextNull = false;
                    }
                    if (readNextNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.optionC = reader.nextString();
                            break;
                        } else {
                            this.optionC = Boolean.toString(reader.nextBoolean());
                            break;
                        }
                    } else {
                        this.optionC = null;
                        reader.nextNull();
                        break;
                    }
                // Numeric pattern: a non-null value is read through Gson's Long adapter and
                // unboxed into the primitive. A JSON null is consumed but leaves matchId
                // unchanged, because a primitive cannot hold null.
                case 30:
                    if (reader.peek() != JsonToken.NULL) {
                        readNextNull = true;
                    } else {
                        readNextNull = false;
                    }
                    if (readNextNull) {
                        // The token must be one the Long adapter can read; an object or array here
                        // makes the adapter throw and aborts the whole read.
                        this.matchId = gson.getAdapter(Long.class).read(reader).longValue();
                        break;
                    } else {
                        reader.nextNull();
                        break;
                    }
                case 53:
                    if (reader.peek() != JsonToken.NULL) {
                        readNextNull = true;
                    } else {
                        readNextNull = false;
                    }
                    if (readNextNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.funFact = reader.nextString();
                            break;
                        } else {
                            this.funFact = Boolean.toString(reader.nextBoolean());
                            break;
                        }
                    } else {
                        this.funFact=null;
                        reader.nextNull();
                        break;
                    }
                case 58:
                    if (reader.peek() != JsonToken.NULL) {
                        readNextNull = true;
                    } else {
                        readNextNull = false;
                    }
                    if (readNextNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.question = reader.nextString();
                            break;
                        } else {
                            this.question = Boolean.toString(reader.nextBoolean());
                            break;
                        }
                    } else {
                        this.question=null;
                        reader.nextNull();
                        break;
                    }
                case 70:
                    if (reader.peek() != JsonToken.NULL) {
                        readNextNull = true;
                    } else {
                        readNextNull = false;
                    }
                    if (readNextNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.optionD = reader.nextString();
                            break;
                        } else {
                            this.optionD = Boolean.toString(reader.nextBoolean());
                            break;
                        }
                    } else {
                        this.optionD=null;
                        reader.nextNull();
                        break;
                    }
                // live takes any JSON shape. Gson's Object adapter builds a structure from maps,
                // lists, strings, doubles and booleans, so its runtime type depends on the input.
                case 155:
                    if (reader.peek() != JsonToken.NULL) {
                        readNextNull = true;
                    } else {
                        readNextNull = false;
                    }
                    if (readNextNull) {
                        this.live = gson.getAdapter(Object.class).read(reader);
                        break;
                    } else {
                        this.live = null;
                        reader.nextNull();
                        break;
                    }
                // myAnswer is filled here like the other string fields; writeJson writes it back
                // only when it is non-null.
                case 107:
                    if (reader.peek() != JsonToken.NULL) {
                        readNextNull = true;
                    } else {
                        readNextNull = false;
                    }
                    if (readNextNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.myAnswer = reader.nextString();
                            break;
                        } else {
                            this.myAnswer = Boolean.toString(reader.nextBoolean());
                            break;
                        }
                    } else {
                        this.myAnswer = null;
                        reader.nextNull();
                        break;
                    }
                case 115:
                    if (reader.peek() != JsonToken.NULL) {
                        readNextNull = true;
                    } else {
                        readNextNull = false;
                    }
                    if (readNextNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.optionB = reader.nextString();
                            break;
                        } else {
                            this.optionB = Boolean.toString(reader.nextBoolean());
                            break;
                        }
                    } else {
                        this.optionB = null;
                        reader.nextNull();
                        break;
                    }
                // id follows the numeric pattern, so a JSON null keeps the earlier id, which is 0
                // on a freshly built object.
                case 132:
                    if (reader.peek() != JsonToken.NULL) {
                        readNextNull = true;
                    } else {
                        readNextNull = false;
                    }
                    if (readNextNull) {
                        this.id = gson.getAdapter(Long.class).read(reader).longValue();
                        break;
                    } else {
                        reader.nextNull();
                        break;
                    }
                case 135:
                    if (reader.peek() != JsonToken.NULL) {
                        readNextNull = true;
                    } else {
                        readNextNull = false;
                    }
                    if (readNextNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.optionA = reader.nextString();
                            break;
                        } else {
                            this.optionA = Boolean.toString(reader.nextBoolean());
                            break;
                        }
                    } else {
                        this.optionA = null;
                        reader.nextNull();
                        break;
                    }
                case 137:
                    // this index maps to no field; its value is consumed and ignored
                    reader.skipValue();
                    break;
                // questionAnswer is read even though it lacks @Expose, because this method assigns
                // fields directly.
                case 182:
                    if (reader.peek() != JsonToken.NULL) {
                        readNextNull = true;
                    } else {
                        readNextNull = false;
                    }
                    if (readNextNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.questionAnswer = reader.nextString();
                            break;
                        } else {
                            this.questionAnswer = Boolean.toString(reader.nextBoolean());
                            break;
                        }
                    } else {
                        this.questionAnswer = null;
                        reader.nextNull();
                        break;
                    }
                // The Boolean adapter's result is unboxed into isActive; the null branch below
                // consumes a JSON null and leaves the flag as it was.
                case 138:
                    if (reader.peek() != JsonToken.NULL) {
                        readNextNull = true;
                    } else {
                        readNextNull = false;
                    }
                    if (readNextNull) {
                        this.isActive = gson.getAdapter(Boolean.class).read(reader);
                        break;
                    } else {
                        reader.nextNull();
                        break;
                    }
                case 25:
                    if (reader.peek() != JsonToken.NULL) {
                        readNextNull = true;
                    } else {
                        readNextNull = false;
                    }
                    if (readNextNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.questionSet = reader.nextString();
                            break;
                        } else {
                            this.questionSet = Boolean.toString(reader.nextBoolean());
                            break;
                        }
                    } else {
                        this.questionSet = null;
                        reader.nextNull();
                        break;
                    }
                // sequence is read from JSON here and written back by writeJson, though the parcel
                // path drops it.
                case 210:
                    if (reader.peek() != JsonToken.NULL) {
                        readNextNull = true;
                    } else {
                        readNextNull = false;
                    }
                    if (readNextNull) {
                        this.sequence = gson.getAdapter(Long.class).read(reader).longValue();
                        break;
                    } else {
                        reader.nextNull();
                        break;
                    }
                case 245:
                    if (reader.peek() != JsonToken.NULL) {
                        readNextNull = true;
                    } else {
                        readNextNull = false;
                    }
                    if (readNextNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.mark = reader.nextString();
                            break;
                        } else {
                            this.mark = Boolean.toString(reader.nextBoolean());
                            break;
                        }
                    } else {
                        this.mark = null;
                        reader.nextNull();
                        break;
                    }
                // Skipping the whole value, nested objects and arrays included, keeps the reader
                // in step for the next key.
                default:
                    reader.skipValue();
                    break;
            }
        }
        // Consumes the closing brace; it throws if the loop left the reader anywhere other than
        // the end of this object.
        reader.endObject();
    }



    /**
     * Writes this instance as one JSON object; names come from policy by index instead of string
     * literals. id, isActive, matchId and sequence are always written because they are primitives.
     * Every other field is written only when non-null, so a null field is left out rather than
     * written as JSON null. For example, a question with no fun fact and no options yields only
     * id, isActive, matchId, sequence and whichever strings are set.
     */
    @SuppressWarnings({"unchecked", "incomplete-switch"})
    public final void writeJson(Gson gson, JsonWriter writer, FieldNameWriter policy) throws IOException {

        writer.beginObject();
        policy.writeName(writer, 152);
        // The long value is written by whatever adapter AdapterResolver.resolve returns for the
        // declared type and this value.
        AdapterResolver.resolve(gson, long.class, this.id).write(writer, this.id);

        if (this.questionSet != null) {
            policy.writeName(writer, 118);
            writer.value(this.questionSet);
        }

        if (this.question != null) {
            policy.writeName(writer, 11);
            writer.value(this.question);
        }

        // live is written only when set, and its adapter is chosen from both Object.class and the
        // runtime value, so a map, list or number each gets a matching form.
        if (this.live != null) {
            policy.writeName(writer, 98);
            AdapterResolver.resolve(gson, Object.class, this.live).write(writer, this.live);
        }

        if (this.funFact != null) {
            policy.writeName(writer, 164);
            writer.value(this.funFact);
        }

        // The flag is written even when false, so a reader always sees it.
        policy.writeName(writer, 241);
        writer.value(this.isActive);

        policy.writeName(writer, 26);
        AdapterResolver.resolve(gson, long.class, this.matchId).write(writer, this.matchId);

        if (this.mark != null) {
            policy.writeName(writer, 254);
            writer.value(this.mark);
        }

        // sequence is always emitted, as 0 when never set, because the field is primitive.
        policy.writeName(writer, 235);
        AdapterResolver.resolve(gson, long.class, this.sequence).write(writer, this.sequence);

        if (this.optionA != null) {
            policy.writeName(writer, 101);
            writer.value(this.optionA);
        }

        if (this.optionB != null) {
            policy.writeName(writer, 147);
            writer.value(this.optionB);
        }

        if (this.optionC != null) {
            policy.writeName(writer, 184);
            writer.value(this.optionC);
        }

        if (this.optionD != null) {
            policy.writeName(writer, 48);
            writer.value(this.optionD);
        }

        if (this.myAnswer != null) {
            policy.writeName(writer, 214);
            writer.value(this.myAnswer);
        }

        // questionAnswer goes last and is written only when set, so most objects end after
        // myAnswer or an earlier field.
        if (this.questionAnswer != null) {
            policy.writeName(writer, 172);
            writer.value(this.questionAnswer);
        }
        // Closes the object opened at the top.
        writer.endObject();
    }


}
