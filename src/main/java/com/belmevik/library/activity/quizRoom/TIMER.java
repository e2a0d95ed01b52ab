package com.belmevik.library.activity.quizRoom;

/**
 * Fixed lengths, in milliseconds, of the live quiz screens that QuizCallingCreator lays out around
 * the video clips. The pre-intro ends at the quiz start time, and the 6-second intro is the extra
 * time the pre-intro countdown adds to its screen end.
 */
public enum TIMER {
    START_TIMER(0L),
    INTRO_TIME(6000L),
    FINAL_QUESTION(5000L),
    QUESTION_COUNT(3000L),
    QUESTION_DISPLAY_TIME(10000L),
    CORRECT_DISPLAY_TIME(5000L),
    RESULT_DISPLAY_TIME(5000L),
    OUTRO(10000L);

    public final long timer;

    TIMER(long timer) {
        this.timer = timer;
    }
}
