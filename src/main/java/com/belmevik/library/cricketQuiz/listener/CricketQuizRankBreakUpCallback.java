package com.belmevik.library.cricketQuiz.listener;

import com.belmevik.library.cricketQuiz.model.CricketQuizRankMatrix;

/**
 * Receives the loaded rank matrix, or a call saying loading failed.
 */
public interface CricketQuizRankBreakUpCallback {
    public void loadHourlyQuizRankBreakUp(CricketQuizRankMatrix cricketQuizRankMatrix);
    public void onFailedToLoadHourlyQuizRankMatrix();
}
