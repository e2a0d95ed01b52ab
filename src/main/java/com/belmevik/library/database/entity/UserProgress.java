/*
 * Records one question's state within a quiz attempt: the quiz and question ids, the question's
 * position and data, the user's answer and the correct answer, trivia text, two flags for
 * eliminations and lives, a creation time, an answer time and whether it was submitted. An
 * instance is filled through setters after the no-argument constructor, or rebuilt from a Parcel,
 * and isUserAnswerCorrect compares the two answers. writeToParcel and the Parcel constructor share
 * one fixed field order, which lets the object pass between Android components.
 */
package com.belmevik.library.database.entity;

import android.os.Parcel;
import android.os.Parcelable;

/*
Entity class for user quiz progress data.
 */
public class UserProgress implements Parcelable {

    /**
     * Column names for the table named by TABLE_NAME; only the quiz id, question id and question
     * number names are public, and the rest are private.
     */
    private static final String COLUMN_IS_LIFE_USED_ON_IT = "ii";
    private static final String COLUMN_CREATED_ON = "jj";
    private static final String COLUMN_ANSWER_TIME = "kk";
    private static final String COLUMN_SUBMITTED = "ll";

    public static final String TABLE_NAME = "usp";

    public static final String COLUMN_QUIZ_ID = "aa";
    public static final String COLUMN_QUESTION_ID = "bb";
    public static final String COLUMN_QUESTION_NUMBER = "cc";
    private static final String COLUMN_QUIZ_TYPE = "dd";
    private static final String COLUMN_QUESTION_STR = "ee";
    private static final String COLUMN_USER_ANSWER = "ff";
    private static final String COLUMN_IS_ELIMINATED_ON_IT = "hh";
    private static final String COLUMN_CORRECT_ANSWER = "gg";
    private static final String COLUMN_TRIVIA = "trivia";


    private long quizId;
    private long questionId;
    private int questionNumber;
    private String quizType;
    private String questionDataStr;
    private String userAnswer;
    private String correctAnswer;
    private String triviaText;
    private boolean isEliminatedOnThis;
    private boolean isLifeUsedOnThis;
    /**
     * Creation time and answer time are plain longs; the class sets neither itself, so both stay 0
     * until their setters are called.
     */
    private long cratedOn;
    private long answerTime;
    private boolean isSubmitted;

    /**
     * Leaves every field at its Java default (0, false or null), so callers set only the values
     * they need.
     */
    public UserProgress() {
    }

    /**
     * Reads fields in writeToParcel's order: questionId comes before quizId in both places, and
     * booleans come back from single bytes where any nonzero byte is true. A field added to one
     * method must be added at the same position in the other.
     */
    protected UserProgress(Parcel in) {
        questionId = in.readLong();
        quizId = in.readLong();
        questionNumber = in.readInt();
        quizType = in.readString();
        questionDataStr = in.readString();
        userAnswer = in.readString();
        correctAnswer = in.readString();
        triviaText = in.readString();
        isEliminatedOnThis = in.readByte() != 0;
        isLifeUsedOnThis = in.readByte() != 0;
        cratedOn = in.readLong();
        answerTime = in.readLong();
        isSubmitted = in.readByte() != 0;
    }

    public long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public long getQuizId() {
        return quizId;
    }

    public void setQuizId(long quizId) {
        this.quizId = quizId;
    }

    public int getQuestionNumber() {
        return questionNumber;
    }

    public void setQuestionNumber(int questionNumber) {
        this.questionNumber = questionNumber;
    }

    public String getQuizType() {
        return quizType;
    }

    public void setQuizType(String quizType) {
        this.quizType = quizType;
    }

    public String getQuestionDataStr() {
        return questionDataStr;
    }

    public void setQuestionDataStr(String questionDataStr) {
        this.questionDataStr = questionDataStr;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public String getTriviaText() {
        return triviaText;
    }

    public void setTriviaText(String triviaText) {
        this.triviaText = triviaText;
    }

    public boolean isEliminatedOnThis() {
        return isEliminatedOnThis;
    }

    public void setEliminatedOnThis(boolean eliminatedOnThis) {
        this.isEliminatedOnThis = eliminatedOnThis;
    }

    public boolean isLifeUsedOnThis() {
        return isLifeUsedOnThis;
    }

    public void setLifeUsedOnThis(boolean lifeUsedOnThis) {
        this.isLifeUsedOnThis = lifeUsedOnThis;
    }

    public long getCratedOn() {
        return cratedOn;
    }

    public void setCratedOn(long cratedOn) {
        this.cratedOn = cratedOn;
    }

    public long getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(long answerTime) {
        this.answerTime = answerTime;
    }

    public boolean isSubmitted() {
        return isSubmitted;
    }

    public void setSubmitted(boolean submitted) {
        isSubmitted = submitted;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * True only when userAnswer is non-null and equals correctAnswer ignoring case, e.g. "Paris"
     * against "PARIS" gives true; a null userAnswer gives false, and so does a null correctAnswer,
     * because equalsIgnoreCase returns false for null.
     */
    public boolean isUserAnswerCorrect(){
        return userAnswer!=null && userAnswer.equalsIgnoreCase(correctAnswer);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(questionId);
        parcel.writeLong(quizId);
        parcel.writeInt(questionNumber);
        parcel.writeString(quizType);
        parcel.writeString(questionDataStr);
        parcel.writeString(userAnswer);
        parcel.writeString(correctAnswer);
        parcel.writeString(triviaText);
        // Each boolean is written as one byte, 1 for true and 0 for false, because the Parcel
        // constructor decodes them with readByte.
        parcel.writeByte((byte) (isEliminatedOnThis ? 1 : 0));
        parcel.writeByte((byte) (isLifeUsedOnThis ? 1 : 0));
        parcel.writeLong(cratedOn);
        parcel.writeLong(answerTime);
        parcel.writeByte((byte) (isSubmitted ? 1 : 0));
    }

    @Override
    public String toString() {
        // Lists every field, including both answers and the question data, in the same order as
        // the parcel.
        return "UserProgress{" +
                "questionId=" + questionId +
                ", quizId=" + quizId +
                ", questionNumber=" + questionNumber +
                ", quizType='" + quizType + '\'' +
                ", questionDataStr='" + questionDataStr + '\'' +
                ", userAnswer='" + userAnswer + '\'' +
                ", correctAnswer='" + correctAnswer + '\'' +
                ", triviaText='" + triviaText + '\'' +
                ", isEliminatedOnThis=" + isEliminatedOnThis +
                ", isLifeUsedOnThis=" + isLifeUsedOnThis +
                ", cratedOn=" + cratedOn +
                ", answerTime=" + answerTime +
                ", isSubmitted=" + isSubmitted +
                '}';
    }

    /**
     * Required by Parcelable: createFromParcel delegates to the protected constructor, and
     * newArray allocates an array of nulls of the requested size.
     */
    public static final Creator<UserProgress> CREATOR = new Creator<UserProgress>() {
        @Override
        public UserProgress createFromParcel(Parcel in) {
            return new UserProgress(in);
        }

        @Override
        public UserProgress[] newArray(int size) {
            return new UserProgress[size];
        }
    };
}
