/*
 * Holds one quiz question with its text, four options, image, answer and the user's own answer,
 * plus flags and numbers. It moves between Android components as a Parcel. writeToParcel flattens
 * the fields into a fixed order, and CREATOR rebuilds an instance by running the Parcel
 * constructor over the same order. The no-arg constructor and the setters build one by hand.
 */
package com.belmevik.library.imagequiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;


public class CricketQuizQuestions implements Parcelable {
    /**
     * Declared first but written and read last; the order of field declarations plays no part in
     * the Parcel layout.
     */
    private boolean hattrick;
    private long id;
    private String question;
    private String answer;
    private String optionA;
    private String optionB;
    private String optionC;
    private String optionD;
    private String imageUrl;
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
     * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so adding, removing or reordering a field on one side only shifts every later value.
     * hattrick sits last on both sides. Booleans travel as one byte, and any non-zero byte reads
     * as true.
     */
    public CricketQuizQuestions(Parcel in) {
        id = in.readLong();
        // readString gives back null wherever writeString wrote null, so null text fields survive
        // the round trip.
        question = in.readString();
        answer = in.readString();
        optionA = in.readString();
        optionB = in.readString();
        optionC = in.readString();
        optionD = in.readString();
        imageUrl = in.readString();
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
     * Leaves every field at 0, false or null until it is set.
     */
    public CricketQuizQuestions() {

    }

    /**
     * createFromParcel defers to the Parcel constructor, so the read order is kept in one place.
     */
    public static final Creator<CricketQuizQuestions> CREATOR = new Creator<CricketQuizQuestions>() {
        @Override
        public CricketQuizQuestions createFromParcel(Parcel in) {
            return new CricketQuizQuestions(in);
        }

        @Override
        public CricketQuizQuestions[] newArray(int size) {
            // Parcel calls this when it rebuilds an array of this type; the slots start null and
            // are filled through createFromParcel.
            return new CricketQuizQuestions[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are written, which holds because only longs, strings
        // and bytes go into the Parcel.
        return 0;
    }

    /**
     * The order here must stay in step with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is not read, so every field is written the same way whatever the caller asks.
        // Adding a field means a write here and a read at the same point in the Parcel
        // constructor; for example, a new long after hattrick needs a readLong right after
        // hattrick's readByte.
        dest.writeLong(id);
        dest.writeString(question);
        dest.writeString(answer);
        dest.writeString(optionA);
        dest.writeString(optionB);
        dest.writeString(optionC);
        dest.writeString(optionD);
        dest.writeString(imageUrl);
        dest.writeString(state);
        dest.writeString(dificulty);
        dest.writeLong(category);
        dest.writeLong(marks);
        // For example, deleted true and active false write the bytes 1 then 0, which the
        // constructor reads back as true and false.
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

    public String getOptionD() {
        return optionD;
    }

    public void setOptionD(String optionD) {
        this.optionD = optionD;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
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
}
