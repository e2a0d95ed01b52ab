package com.belmevik.library.celebrityquiz.listener;

import com.belmevik.library.celebrityquiz.model.CricketQuizWinnersData;

/**
 * Receives recent winners data, or a call saying loading failed.
 */
public interface CricketQuizRecentWinnerListener {
    public void onHourlyQuizRecentWinnerListLoaded(CricketQuizWinnersData cricketQuizWinnersData);
    public void onHourlyQuizRecentWinnerListFailedToLoad();

}
