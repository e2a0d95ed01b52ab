/*
 * Holds one quiz result row: the quiz id, the quiz start timestamp and a winner text, with the
 * table and column names of the "result" table kept as constants beside it.
 */
package com.belmevik.library.database.entity;

public class QuizWinner {

    public static final String TABLE_NAME = "result";

    /**
     * The column constants pair with the fields: COLUMN_ID with id, COLUMN_QUIZ_ID with quizId,
     * COLUMN_QUIZ_START_TIME with quizStartTimeStamp and COlUMN_USER with winnerUserStr.
     */
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_QUIZ_ID = "quiz_id";
    public static final String COLUMN_QUIZ_START_TIME = "quiz_start_time";
    public static final String COlUMN_USER = "quiz_user";

    public long id;
    public long quizId;
    public long quizStartTimeStamp;
    public String winnerUserStr;

    /**
     * The constructor does not set id, so it stays 0 until setId is called.
     */
    public QuizWinner(long quizId, long quizStartTimeStamp, String winnerUserStr) {
        this.quizId = quizId;
        this.quizStartTimeStamp = quizStartTimeStamp;
        this.winnerUserStr = winnerUserStr;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getQuizId() {
        return quizId;
    }

    public void setQuizId(long quizId) {
        this.quizId = quizId;
    }

    public long getQuizStartTimeStamp() {
        return quizStartTimeStamp;
    }

    public void setQuizStartTimeStamp(long quizStartTimeStamp) {
        this.quizStartTimeStamp = quizStartTimeStamp;
    }

    public String getWinnerUserStr() {
        return winnerUserStr;
    }

    public void setWinnerUserStr(String winnerUserStr) {
        this.winnerUserStr = winnerUserStr;
    }
}
