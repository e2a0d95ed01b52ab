/*
 * Holds one question with three options and the correct answer, plus the user's choice and
 * response time, and flattens all eight fields into a Parcel and back. A Parcel carries no field
 * names, so writeToParcel and the Parcel constructor must handle the fields in the same order and
 * with the same types. A new field has to be added at the same position in both.
 */
package com.belmevik.library.vs_battle.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A battle question. It travels to the battle screens as a Parcelable extra; myAnswer and
 * responseTime are filled in while the user plays.
 */
public class BattleQuestion implements Parcelable {

    @SerializedName("id")
    private int id;
    @SerializedName("question")
    private String question;
    @SerializedName("optionA")
    private String optionA;
    @SerializedName("optionB")
    private String optionB;
    @SerializedName("optionC")
    private String optionC;
    @SerializedName("answer")
    private String answer;
    private String myAnswer;
    private int responseTime;

    /**
     * Gson creates instances through this no-arg constructor, so fields absent from the JSON keep
     * their Java defaults.
     */
    public BattleQuestion() {
    }

    protected BattleQuestion(Parcel in) {
        id = in.readInt();
        question = in.readString();
        optionA = in.readString();
        optionB = in.readString();
        optionC = in.readString();
        answer = in.readString();
        // readString gives back null for a null written by writeString, so an unanswered question
        // still has a null myAnswer after crossing screens.
        myAnswer = in.readString();
        responseTime = in.readInt();
    }

    /**
     * Android looks up this static field by the exact name CREATOR to rebuild the object when the
     * extra is read.
     */
    public static final Creator<BattleQuestion> CREATOR = new Creator<BattleQuestion>() {
        @Override
        public BattleQuestion createFromParcel(Parcel in) {
            return new BattleQuestion(in);
        }

        @Override
        public BattleQuestion[] newArray(int size) {
            return new BattleQuestion[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(question);
        dest.writeString(optionA);
        dest.writeString(optionB);
        dest.writeString(optionC);
        dest.writeString(answer);
        dest.writeString(myAnswer);
        dest.writeInt(responseTime);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    public int getId() {
        return id;
    }

    public String getQuestion() {
        return question;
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

    public String getAnswer() {
        return answer;
    }

    public String getMyAnswer() {
        return myAnswer;
    }

    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }

    public int getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(int responseTime) {
        this.responseTime = responseTime;
    }
}
