package com.belmevik.library.imagequiz.listener;

import com.belmevik.library.imagequiz.model.CricketQuizWinnersData;

/**
 * Receives recent winners data, or a call saying loading failed.
 */
public interface CricketQuizRecentWinnerListener {
    public void onHourlyQuizRecentWinnerListLoaded(CricketQuizWinnersData cricketQuizWinnersData);
    public void onHourlyQuizRecentWinnerListFailedToLoad();

}
