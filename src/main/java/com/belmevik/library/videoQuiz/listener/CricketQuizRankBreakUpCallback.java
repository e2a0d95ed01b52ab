package com.belmevik.library.videoQuiz.listener;

import com.belmevik.library.videoQuiz.model.CricketQuizRankMatrix;

/**
 * Receives the loaded rank matrix, or a call saying loading failed.
 */
public interface CricketQuizRankBreakUpCallback {
    public void loadHourlyQuizRankBreakUp(CricketQuizRankMatrix cricketQuizRankMatrix);
    public void onFailedToLoadHourlyQuizRankMatrix();
}
