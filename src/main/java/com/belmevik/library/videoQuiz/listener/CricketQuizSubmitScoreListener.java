package com.belmevik.library.videoQuiz.listener;

/**
 * Reports whether the user submitted the score or cancelled instead.
 */
public interface CricketQuizSubmitScoreListener {
    public void onCancel();
    public void onScoreSubmit();
}
