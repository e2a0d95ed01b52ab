/*
 * Parcelable holder for one current-affairs quiz question, with four options, the correct answer
 * and the player's own answer. Gson fills it from JSON, and writeToParcel with the protected
 * Parcel constructor carries it between Android components. Both of those methods must list the
 * fields in the same order.
 */
package com.belmevik.library.currentAffairs.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CurrentAffairQuestions implements Parcelable {

    private long id;

    private String question;

    private String answer;

    private String optionA;

    private String optionB;

    private String optionC;

    private String optionD;

    private String state;

    private String dificulty;

    private long category;

    private long marks;

    private boolean deleted;

    private boolean active;

    private String lang;

    @SerializedName("myAnswer")
    @Expose
    private String myAnswer;

    private boolean hattrick;

    /**
     * Public and outside the parcel and toString, so after a parcel round trip it is back to
     * false.
     */
    public boolean isShown;

    /**
     * Gson and callers use this empty constructor, and every field keeps its default until set.
     */
    public CurrentAffairQuestions() {
    }

    public String getAnswer() {
        return answer;
    }

    public long getCategory() {
        return category;
    }

    public String getDificulty() {
        return dificulty;
    }

    public boolean getHattrick() {
        return hattrick;
    }

    public long getId() {
        return id;
    }

    public String getLang() {
        return lang;
    }

    public long getMarks() {
        return marks;
    }

    public String getMyAnswer() {
        return myAnswer;
    }

    public String getOptionA() {
        return optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public String getQuestion() {
        return question;
    }

    public String getState() {
        return state;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setCategory(long category) {
        this.category = category;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setDificulty(String dificulty) {
        this.dificulty = dificulty;
    }

    public void setHattrick(boolean hattrick) {
        this.hattrick = hattrick;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setMarks(long marks) {
        this.marks = marks;
    }

    /**
     * Writes the public isShown field, which has no getter.
     */
    public void setShown(boolean shown) {
        this.isShown = shown;
    }

    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }

    public void setOptionA(String optionA) {
        this.optionA = optionA;
    }

    public void setOptionB(String optionB) {
        this.optionB = optionB;
    }

    public void setOptionC(String optionC) {
        this.optionC = optionC;
    }

    public void setOptionD(String optionD) {
        this.optionD = optionD;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Lists every field except isShown.
     */
    @Override
    public String toString() {
        return "CurrentAffairQuestions{" +
                "id=" + id +
                ", question='" + question + '\'' +
                ", answer='" + answer + '\'' +
                ", optionA='" + optionA + '\'' +
                ", optionB='" + optionB + '\'' +
                ", optionC='" + optionC + '\'' +
                ", optionD='" + optionD + '\'' +
                ", state='" + state + '\'' +
                ", dificulty='" + dificulty + '\'' +
                ", category=" + category +
                ", marks=" + marks +
                ", deleted=" + deleted +
                ", active=" + active +
                ", lang='" + lang + '\'' +
                ", myAnswer='" + myAnswer + '\'' +
                ", hattrick=" + hattrick +
                '}';
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 16 values in a fixed order: id, seven strings, category, marks, two flags, lang,
     * myAnswer, hattrick. The Parcel constructor reads them back in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.question);
        dest.writeString(this.answer);
        dest.writeString(this.optionA);
        dest.writeString(this.optionB);
        dest.writeString(this.optionC);
        dest.writeString(this.optionD);
        dest.writeString(this.state);
        dest.writeString(this.dificulty);
        dest.writeLong(this.category);
        dest.writeLong(this.marks);
        // Parcel has no boolean writer here, so each flag becomes a byte, 1 for true and 0 for
        // false.
        dest.writeByte((byte) (deleted ? 1 : 0));
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeString(this.lang);
        dest.writeString(this.myAnswer);
        dest.writeByte((byte) (hattrick ? 1 : 0));
    }

    /**
     * Reads in exactly the write order. Swapping two reads of different types, say a long and a
     * string, would shift every later field and misread the rest.
     */
    protected CurrentAffairQuestions(Parcel in) {
        this.id = in.readLong();
        this.question = in.readString();
        this.answer = in.readString();
        this.optionA = in.readString();
        this.optionB = in.readString();
        this.optionC = in.readString();
        this.optionD = in.readString();
        this.state = in.readString();
        this.dificulty = in.readString();
        this.category = in.readLong();
        this.marks = in.readLong();
        // Any non-zero byte reads as true, which matches the 1 that writeToParcel writes.
        this.deleted = in.readByte() != 0;
        this.active = in.readByte() != 0;
        this.lang = in.readString();
        this.myAnswer = in.readString();
        this.hattrick = in.readByte() != 0;
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild instances. newArray is
     * for typed arrays of the class.
     */
    public static final Parcelable.Creator<CurrentAffairQuestions> CREATOR = new Parcelable.Creator<CurrentAffairQuestions>() {
        @Override
        public CurrentAffairQuestions createFromParcel(Parcel source) {
            return new CurrentAffairQuestions(source);
        }

        @Override
        public CurrentAffairQuestions[] newArray(int size) {
            return new CurrentAffairQuestions[size];
        }
    };
}
