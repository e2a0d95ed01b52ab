package com.belmevik.library.videoQuiz.listener;

import com.belmevik.library.videoQuiz.model.CricketQuizWinnersData;

/**
 * Receives recent winners data, or a call saying loading failed.
 */
public interface CricketQuizRecentWinnerListener {
    public void onHourlyQuizRecentWinnerListLoaded(CricketQuizWinnersData cricketQuizWinnersData);
    public void onHourlyQuizRecentWinnerListFailedToLoad();

}
