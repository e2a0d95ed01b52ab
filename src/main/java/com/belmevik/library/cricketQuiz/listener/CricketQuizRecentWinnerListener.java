package com.belmevik.library.cricketQuiz.listener;

import com.belmevik.library.cricketQuiz.model.CricketQuizWinnersData;

/**
 * Receives recent winners data, or a call saying loading failed.
 */
public interface CricketQuizRecentWinnerListener {
    public void onHourlyQuizRecentWinnerListLoaded(CricketQuizWinnersData cricketQuizWinnersData);
    public void onHourlyQuizRecentWinnerListFailedToLoad();

}
