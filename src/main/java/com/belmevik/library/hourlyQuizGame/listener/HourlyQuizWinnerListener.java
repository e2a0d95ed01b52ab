/*
 * Delivers hourly quiz winners as WinnerData from the winner activity models, or signals a load
 * failure.
 */
package com.belmevik.library.hourlyQuizGame.listener;

import com.belmevik.library.activity.winner.models.WinnerData;

public interface HourlyQuizWinnerListener {
    public void onHourlyQuizWinnersLoaded(WinnerData hourlyQuizWinnerList);
    public void onHourlyQuizWinnersFailedToLoad();

}
