/*
 * Holds one answered quiz question: user, quiz, question, answer time, and the given and correct
 * answers. It travels through an Intent as a Parcelable and is turned into JSON by Gson. The
 * Parcel constructor and writeToParcel must handle the six fields in the same order, because a
 * Parcel stores no field names.
 */
package com.belmevik.library.quizService;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class SingleQuizData implements Parcelable {
    public SingleQuizData() {
    }

    @Expose
    private String userId;
    @Expose
    private long quizId;
    @Expose
    private long quizQuestionId;
    @Expose
    private long answerTime;
    @Expose
    private String givenAnswer;
    @Expose
    private String correctAnswer;

    /**
     * Reads a string, three longs and two strings, in the order writeToParcel wrote them. Adding a
     * field means changing both methods together. Null strings survive the round trip.
     */
    protected SingleQuizData(Parcel in) {
        userId = in.readString();
        quizId = in.readLong();
        quizQuestionId = in.readLong();
        answerTime = in.readLong();
        givenAnswer = in.readString();
        correctAnswer = in.readString();
    }

    /**
     * Used by Bundle.getParcelable to rebuild the object on the service side.
     */
    public static final Creator<SingleQuizData> CREATOR = new Creator<SingleQuizData>() {
        @Override
        public SingleQuizData createFromParcel(Parcel in) {
            return new SingleQuizData(in);
        }

        @Override
        public SingleQuizData[] newArray(int size) {
            return new SingleQuizData[size];
        }
    };

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getQuizId() {
        return quizId;
    }

    public void setQuizId(long quizId) {
        this.quizId = quizId;
    }

    public long getQuizQuestionId() {
        return quizQuestionId;
    }

    public void setQuizQuestionId(long quizQuestionId) {
        this.quizQuestionId = quizQuestionId;
    }

    public String getGivenAnswer() {
        return givenAnswer;
    }

    public void setGivenAnswer(String givenAnswer) {
        this.givenAnswer = givenAnswer;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public long getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(long answerTime) {
        this.answerTime = answerTime;
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeLong(quizId);
        dest.writeLong(quizQuestionId);
        dest.writeLong(answerTime);
        dest.writeString(givenAnswer);
        dest.writeString(correctAnswer);
    }
}
