/*
 * Holds one quiz's scheduled window, language code, and two opaque strings: a calling sequence and
 * the question payload. The code here stores these strings without parsing them. Start and end
 * times are plain long millisecond values rather than Dates, unlike the times in Quiz. The table
 * and column names are short coded strings, and the quiz id column is "_id". The class is not
 * Parcelable. It has a single constructor that takes all six values, so every instance starts
 * fully populated.
 */
package com.belmevik.library.database.entity;

public class QuizData {

    public static final String TABLE_NAME = "q_qd";
    public static final String COLUMN_QUIZ_ID = "_id";
    public static final String COLUMN_CALLING_SEQUENCE = "c_qcs";
    public static final String COLUMN_START_TIME = "c_st";
    public static final String COLUMN_END_TIME = "c_et";
    public static final String COLUMN_QUIZ_LANGUAGE = "c_ql";
    public static final String COLUMN_QUIZ_QUESTION = "c_qq";

    /**
     * The fields are public, so code can change them directly without the setters; the getters
     * simply return whatever is currently stored.
     */
    public long quizId;
    public String callingSequenceStr;
    public long startTimeMillis;
    public long endTimeMillis;
    public String quizLanguageCode;
    public String quizQuestionStr;

    /**
     * Stores the arguments as given, with no checks. A null string or an end time before the start
     * time is kept as is.
     */
    public QuizData(long quizId, String callingSequenceStr, long startTimeMillis, long endTimeMillis, String quizLanguageCode, String quizQuestionStr) {
        this.quizId = quizId;
        this.callingSequenceStr = callingSequenceStr;
        this.startTimeMillis = startTimeMillis;
        this.endTimeMillis = endTimeMillis;
        this.quizLanguageCode = quizLanguageCode;
        this.quizQuestionStr = quizQuestionStr;
    }

    public String getCallingSequenceStr() {
        return callingSequenceStr;
    }

    public long getEndTimeMillis() {
        return endTimeMillis;
    }

    public long getQuizId() {
        return quizId;
    }

    public String getQuizLanguageCode() {
        return quizLanguageCode;
    }

    public String getQuizQuestionStr() {
        return quizQuestionStr;
    }

    public long getStartTimeMillis() {
        return startTimeMillis;
    }

    public void setCallingSequenceStr(String callingSequenceStr) {
        this.callingSequenceStr = callingSequenceStr;
    }

    public void setEndTimeMillis(long endTimeMillis) {
        this.endTimeMillis = endTimeMillis;
    }

    public void setQuizId(long quizId) {
        this.quizId = quizId;
    }

    public void setQuizLanguageCode(String quizLanguageCode) {
        this.quizLanguageCode = quizLanguageCode;
    }

    public void setQuizQuestionStr(String quizQuestionStr) {
        this.quizQuestionStr = quizQuestionStr;
    }

    public void setStartTimeMillis(long startTimeMillis) {
        this.startTimeMillis = startTimeMillis;
    }

    /**
     * quizQuestionStr is printed in full, so the output grows with the size of the question
     * payload.
     */
    @Override
    public String toString() {
        return "QuizData{" +
                "quizId=" + quizId +
                ", callingSequenceStr='" + callingSequenceStr + '\'' +
                ", startTimeMillis=" + startTimeMillis +
                ", endTimeMillis=" + endTimeMillis +
                ", quizLanguageCode='" + quizLanguageCode + '\'' +
                ", quizQuestionStr='" + quizQuestionStr + '\'' +
                '}';
    }
}
