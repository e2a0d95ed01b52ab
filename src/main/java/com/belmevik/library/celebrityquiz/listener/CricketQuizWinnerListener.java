package com.belmevik.library.celebrityquiz.listener;

import com.belmevik.library.activity.winner.models.WinnerData;

/**
 * Receives winner data for the quiz, or a call on load failure.
 */
public interface CricketQuizWinnerListener {
    public void onHourlyQuizWinnersLoaded(WinnerData cricketQuizWinnerList);
    public void onHourlyQuizWinnersFailedToLoad();

}
