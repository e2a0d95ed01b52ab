package com.belmevik.library.activity.quizRoom.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Question handed to the quiz screens as a Parcelable argument, and also read and written as JSON
 * by Gson.
 */
public class QuizQuestion implements Parcelable {
    /**
     * Android needs this public static field, named CREATOR, to rebuild the object from a parcel.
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
    @Expose
    private String categoryId;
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
     * Must read in exactly the order writeToParcel writes. myAnswer comes before categoryId here,
     * unlike the field declarations. Moving a line on one side only shifts every later value.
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
        // Each boolean travels as one byte, 1 or 0; any non-zero byte reads back as true.
        isFullToss = in.readByte() != 0;
        isBouncer = in.readByte() != 0;
        isActive = in.readByte() != 0;
        imageUrl = in.readString();
    }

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

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are needed.
        return 0;
    }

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
     * Returns 0 when no answer was chosen, 1 when myAnswer equals answer ignoring case, and -1
     * otherwise. That includes a null answer with a non-null myAnswer. Example: "b" against "B"
     * gives 1.
     */
    public int getResult() {

        if (myAnswer == null) {
            return 0;
        } else {// 1 correct, -1 wrong
            return myAnswer.equalsIgnoreCase(answer) ? 1 : -1;
        }
    }
}
