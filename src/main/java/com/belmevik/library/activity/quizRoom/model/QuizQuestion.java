/*
 * Represents a quiz question: id, sequence, question text, three options, a fun fact, the correct
 * answer, the chosen answer, a category id, three flags and an image URL. It moves between Android
 * components as a Parcelable, where writeToParcel and the Parcel constructor share one fixed field
 * order. It moves to and from JSON through writeJson and readJson, which work by numeric field
 * indexes from a FieldNameWriter and a FieldReader. getResult scores the question by comparing the
 * chosen answer with the correct one.
 */
package com.belmevik.library.activity.quizRoom.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.core.FieldReader;
import core.FieldNameWriter;
import core.AdapterResolver;

public class QuizQuestion implements Parcelable {
    /**
     * Required by Parcelable to rebuild instances; createFromParcel delegates to the Parcel
     * constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<QuizQuestion> CREATOR = new Creator<QuizQuestion>() {
        @Override
        public QuizQuestion createFromParcel(Parcel in) {
            return new QuizQuestion(in);
        }

        @Override
        public QuizQuestion[] newArray(int size) {
            return new QuizQuestion[size];
        }
    };

    @Expose
    private long id;
    @Expose
    private long sequence;
    @Expose
    private String question;
    @Expose
    private String optionA;
    @Expose
    private String optionB;
    @Expose
    private String optionC;
    @Expose
    private String funFact;
    @Expose
    private String answer;
    /**
     * Matched by QuizQuestionCountFragment against category names ignoring case to choose the
     * label and image it shows.
     */
    @Expose
    private String categoryId;
    /**
     * Null until an answer is set, which getResult treats as unanswered.
     */
    @Expose
    private String myAnswer;
    @Expose
    private boolean isFullToss;
    @Expose
    private boolean isBouncer;
    @Expose
    private boolean isActive;
    @Expose
    private String imageUrl;

    /**
     * Reads values in exactly the order writeToParcel writes them: two longs, eight strings with
     * myAnswer before categoryId, three flag bytes, then imageUrl. A change to the order in one
     * method must be made in the other, or later values land in the wrong fields.
     */
    protected QuizQuestion(Parcel in) {
        id = in.readLong();
        sequence = in.readLong();
        question = in.readString();
        optionA = in.readString();
        optionB = in.readString();
        optionC = in.readString();
        funFact = in.readString();
        answer = in.readString();
        myAnswer = in.readString();
        categoryId = in.readString();
        // Each flag takes one byte, and any non-zero byte reads back as true.
        isFullToss = in.readByte() != 0;
        isBouncer = in.readByte() != 0;
        isActive = in.readByte() != 0;
        imageUrl = in.readString();
    }

    /**
     * Leaves every field at its default, 0 for the longs, null for the strings and false for the
     * flags, which is what readJson keeps for keys the JSON lacks.
     */
    public QuizQuestion() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSequence() {
        return sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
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

    public String getFunFact() {
        return funFact;
    }

    public void setFunFact(String funFact) {
        this.funFact = funFact;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public boolean isFullToss() {
        return isFullToss;
    }

    public void setFullToss(boolean fullToss) {
        isFullToss = fullToss;
    }

    public boolean isBouncer() {
        return isBouncer;
    }

    public void setBouncer(boolean bouncer) {
        isBouncer = bouncer;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public String getMyAnswer() {
        return myAnswer;
    }

    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(final String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor; a null string is written as null and read
     * back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(sequence);
        dest.writeString(question);
        dest.writeString(optionA);
        dest.writeString(optionB);
        dest.writeString(optionC);
        dest.writeString(funFact);
        dest.writeString(answer);
        dest.writeString(myAnswer);
        dest.writeString(categoryId);
        dest.writeByte((byte) (isFullToss ? 1 : 0));
        dest.writeByte((byte) (isBouncer ? 1 : 0));
        dest.writeByte((byte) (isActive ? 1 : 0));
        dest.writeString(imageUrl);
    }

    /**
     * Returns 0 when no answer is chosen, 1 when myAnswer equals answer ignoring case and -1
     * otherwise. For example myAnswer "b" with answer "B" gives 1, "A" with "B" gives -1, and any
     * chosen answer with a null answer gives -1.
     */
    public int getResult() {

        if (myAnswer == null) {
            return 0;
        } else {// 1 correct, -1 wrong
            return myAnswer.equalsIgnoreCase(answer) ? 1 : -1;
        }
    }

    // writes the fields by their indexes in the shared field name table
    public final void writeJson(Gson gson, JsonWriter writer, FieldNameWriter nameWriter) throws IOException {
        // The two longs and the three flags are always written, while each string is omitted when
        // null; an unanswered question therefore has no myAnswer key, and reading that JSON back
        // leaves myAnswer null.
        writer.beginObject();
        nameWriter.writeName(writer, 152);
        Long idValue = id;
        AdapterResolver.adapterFor(gson, long.class, idValue).write(writer, idValue);
        nameWriter.writeName(writer, 235);
        Long sequenceValue = sequence;
        AdapterResolver.adapterFor(gson, long.class, sequenceValue).write(writer, sequenceValue);
        if (question != null) {
            nameWriter.writeName(writer, 11);
            writer.value(question);
        }
        if (optionA != null) {
            nameWriter.writeName(writer, 90);
            writer.value(optionA);
        }
        if (optionB != null) {
            nameWriter.writeName(writer, 255);
            writer.value(optionB);
        }
        if (optionC != null) {
            nameWriter.writeName(writer, 119);
            writer.value(optionC);
        }
        if (funFact != null) {
            nameWriter.writeName(writer, 164);
            writer.value(funFact);
        }
        if (answer != null) {
            nameWriter.writeName(writer, 8);
            writer.value(answer);
        }
        if (myAnswer != null) {
            nameWriter.writeName(writer, 214);
            writer.value(myAnswer);
        }
        if (categoryId != null) {
            nameWriter.writeName(writer, 159);
            writer.value(categoryId);
        }
        nameWriter.writeName(writer, 161);
        // Flags are written directly as JSON true or false, with no adapter lookup.
        writer.value(isFullToss);
        nameWriter.writeName(writer, 46);
        writer.value(isBouncer);
        nameWriter.writeName(writer, 241);
        writer.value(isActive);
        if (imageUrl != null) {
            nameWriter.writeName(writer, 189);
            writer.value(imageUrl);
        }
        writer.endObject();
    }

    /**
     * Reads one object key by key: the FieldReader turns each name into an index, and the matching
     * case stores the value and then jumps straight to the next key with continue nextField.
     */
    public final void readJson(Gson gson, JsonReader reader, FieldReader fieldReader) throws IOException {
        reader.beginObject();
        nextField:
        while (reader.hasNext()) {
            int fieldIndex = fieldReader.nextFieldIndex(reader);
            // This inner loop never makes a second pass, because every case, the default included,
            // continues the labelled outer loop.
            while (true) {
                // Peeked before the switch so each case can tell a JSON null apart; nulls are
                // always consumed with nextNull to keep the reader in step.
                boolean hasValue = reader.peek() != JsonToken.NULL;
                switch (fieldIndex) {
                    case 42:
                        if (hasValue) {
                            // A boolean token is accepted for a string field and stored as text,
                            // so false becomes "false"; strings and numbers go through nextString.
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                answer = reader.nextString();
                                continue nextField;
                            }
                            answer = Boolean.toString(reader.nextBoolean());
                            continue nextField;
                        }
                        // A JSON null resets the string to null, even if an earlier key had set
                        // it.
                        answer = null;
                        reader.nextNull();
                        continue nextField;
                    case 53:
                        if (hasValue) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                funFact = reader.nextString();
                                continue nextField;
                            }
                            funFact = Boolean.toString(reader.nextBoolean());
                            continue nextField;
                        }
                        funFact = null;
                        reader.nextNull();
                        continue nextField;
                    case 58:
                        if (hasValue) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                question = reader.nextString();
                                continue nextField;
                            }
                            question = Boolean.toString(reader.nextBoolean());
                            continue nextField;
                        }
                        question = null;
                        reader.nextNull();
                        continue nextField;
                    case 107:
                        if (hasValue) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                myAnswer = reader.nextString();
                                continue nextField;
                            }
                            myAnswer = Boolean.toString(reader.nextBoolean());
                            continue nextField;
                        }
                        myAnswer = null;
                        reader.nextNull();
                        continue nextField;
                    case 128:
                        if (hasValue) {
                            // Read through Gson's Boolean adapter; a JSON null leaves the flag at
                            // its current value, false on a fresh object.
                            isBouncer = gson.getAdapter(Boolean.class).read(reader);
                            continue nextField;
                        }
                        reader.nextNull();
                        continue nextField;
                    case 132:
                        if (hasValue) {
                            // A long field likewise keeps its current value on a JSON null; only
                            // the null token is consumed.
                            id = gson.getAdapter(Long.class).read(reader);
                            continue nextField;
                        }
                        reader.nextNull();
                        continue nextField;
                    case 137:
                        // This index is skipped whether or not a value is present, so its value
                        // never reaches any field.
                        reader.skipValue();
                        continue nextField;
                    case 138:
                        if (hasValue) {
                            isActive = gson.getAdapter(Boolean.class).read(reader);
                            continue nextField;
                        }
                        reader.nextNull();
                        continue nextField;
                    case 187:
                        if (hasValue) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                optionB = reader.nextString();
                                continue nextField;
                            }
                            optionB = Boolean.toString(reader.nextBoolean());
                            continue nextField;
                        }
                        optionB = null;
                        reader.nextNull();
                        continue nextField;
                    case 200:
                        if (hasValue) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                categoryId = reader.nextString();
                                continue nextField;
                            }
                            categoryId = Boolean.toString(reader.nextBoolean());
                            continue nextField;
                        }
                        categoryId = null;
                        reader.nextNull();
                        continue nextField;
                    case 210:
                        if (hasValue) {
                            sequence = gson.getAdapter(Long.class).read(reader);
                            continue nextField;
                        }
                        reader.nextNull();
                        continue nextField;
                    case 234:
                        if (hasValue) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                optionC = reader.nextString();
                                continue nextField;
                            }
                            optionC = Boolean.toString(reader.nextBoolean());
                            continue nextField;
                        }
                        optionC = null;
                        reader.nextNull();
                        continue nextField;
                    case 235:
                        if (hasValue) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                optionA = reader.nextString();
                                continue nextField;
                            }
                            optionA = Boolean.toString(reader.nextBoolean());
                            continue nextField;
                        }
                        optionA = null;
                        reader.nextNull();
                        continue nextField;
                    case 252:
                        if (hasValue) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                imageUrl = reader.nextString();
                                continue nextField;
                            }
                            imageUrl = Boolean.toString(reader.nextBoolean());
                            continue nextField;
                        }
                        imageUrl = null;
                        reader.nextNull();
                        continue nextField;
                    case 259:
                        if (hasValue) {
                            isFullToss = gson.getAdapter(Boolean.class).read(reader);
                            continue nextField;
                        }
                        reader.nextNull();
                        continue nextField;
                    default:
                        // Any index without a case is consumed whole, nested values included, and
                        // the read carries on with the next key.
                        reader.skipValue();
                        continue nextField;
                }
            }
        }
        // Reached only after hasNext reports no more keys, and closes the object opened at the
        // start.
        reader.endObject();
    }
}
