/*
 * Records launch bookkeeping for one quiz: the alarm time as a long, and two flags. One flag
 * records whether the alarm has been created, stored under the column "alarm_done". The other
 * records whether the quiz has been started once. The class relies on the default constructor, so
 * a new instance has quizId and alarmTime at 0 and both flags false. toString prints only quizId
 * and the two flags.
 */
package com.belmevik.library.database.entity;

public class QuizLaunch {

    public static final String TABLE_NAME = "quiz_launch";
    public static final String COLUMN_QUIZ_ID = "COLUMN_QUIZ_ID";
    public static final String COLUMN_QUIZ_ALARM_TIME = "alarm_time";
    public static final String COLUMN_QUIZ_ALARM_TRIGGERED = "alarm_done";
    public static final String COLUMN_QUIZ_STARTED_ONCE = "started_once";

    /**
     * The fields are public, so they can be changed directly as well as through the setters below.
     */
    public long quizId;
    public long alarmTime;
    public boolean alarmCreated;
    public boolean quizStartedOnce;

    public long getAlarmTime() {
        return alarmTime;
    }

    public long getQuizId() {
        return quizId;
    }

    public boolean isAlarmCreated() {
        return alarmCreated;
    }

    public boolean isQuizStartedOnce() {
        return quizStartedOnce;
    }

    public void setAlarmCreated(boolean alarmCreated) {
        this.alarmCreated = alarmCreated;
    }

    public void setAlarmTime(long alarmTime) {
        this.alarmTime = alarmTime;
    }

    public void setQuizId(long quizId) {
        this.quizId = quizId;
    }

    public void setQuizStartedOnce(boolean quizStartedOnce) {
        this.quizStartedOnce = quizStartedOnce;
    }

    @Override
    public String toString() {
        return "QuizLaunch{" +
                "quizId=" + quizId +
                ", alarmCreated=" + alarmCreated +
                ", quizStartedOnce=" + quizStartedOnce +
                '}';
    }
}
