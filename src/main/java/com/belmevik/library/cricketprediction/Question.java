package com.belmevik.library.cricketprediction;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class Question implements Parcelable {

    protected Question(Parcel in) {
        // Fields are read back in exactly the order writeToParcel writes them, so adding, removing
        // or reordering a field must be done in both places at once. The id was written from a
        // primitive long, so the Long here is never null and unboxing cannot throw.
        id = ((Long) in.readValue((Long.class.getClassLoader()))).longValue();
        questionSet = (String) in.readValue(String.class.getClassLoader());
        question = (String) in.readValue(String.class.getClassLoader());
        // The live value goes through Parcel's generic value encoding, so it must be a type that
        // writeValue supports, or writing the parcel fails.
        live = in.readValue(Object.class.getClassLoader());
        funFact = (String) in.readValue(String.class.getClassLoader());
        // Cast and auto-unboxed into the primitive field. The value was written from a primitive
        // boolean, so it is never null.
        isActive = (Boolean) in.readValue(Boolean.class.getClassLoader());
        matchId = ((Long) in.readValue((Long.class.getClassLoader()))).longValue();
        mark = (String) in.readValue(String.class.getClassLoader());
        optionA = (String) in.readValue(String.class.getClassLoader());
        optionB = (String) in.readValue(String.class.getClassLoader());
        optionC = (String) in.readValue(String.class.getClassLoader());
        optionD = (String) in.readValue(String.class.getClassLoader());
    }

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

    public String getFunFact() {
        String str=null;
        // An empty string is reported as absent. For example, "" gives null and "Did you know"
        // gives "Did you know". The field itself keeps "", and toString, writeToParcel and
        // Gson all use the raw value.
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

    /**
     * Returns false when isActive was never set, or when the JSON value was null on a new
     * instance.
     */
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // sequence, questionAnswer and myAnswer are not written, so a copy rebuilt from a parcel
        // has sequence 0 and those two answers null.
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

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Required by Parcelable, so that Android can rebuild a Question, or an array of them, from a
     * parcel.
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
     * Two questions are equal here when their ids match, whatever the other fields hold. This
     * overloads rather than overrides equals(Object), so it is chosen only when the argument's
     * static type is Question. A null item throws NullPointerException.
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


    @Override
    public String toString() {
        // Includes sequence and questionAnswer but not myAnswer.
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
    /**
     * live is held as a plain Object so that it can take whatever JSON shape arrives. Callers must
     * check its runtime type before using it.
     */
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




}
