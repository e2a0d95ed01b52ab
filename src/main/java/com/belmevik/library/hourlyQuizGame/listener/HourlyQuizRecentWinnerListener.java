/*
 * Callback pair for recent winners: one delivers the loaded HourlyQuizWinnersData, the other
 * reports that loading failed.
 */
package com.belmevik.library.hourlyQuizGame.listener;

import com.belmevik.library.hourlyQuizGame.model.HourlyQuizWinnersData;

public interface HourlyQuizRecentWinnerListener {
    public void onHourlyQuizRecentWinnerListLoaded(HourlyQuizWinnersData hourlyQuizWinnerList);
    public void onHourlyQuizRecentWinnerListFailedToLoad();

}
