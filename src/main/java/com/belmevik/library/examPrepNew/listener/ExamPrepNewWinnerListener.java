/*
 * Called by ExamPrepNewWinnerObserver with winner data for a 200 or 208 response, or on failure.
 */
package com.belmevik.library.examPrepNew.listener;

import com.belmevik.library.activity.winner.models.WinnerData;

public interface ExamPrepNewWinnerListener {
    public void onHourlyQuizWinnersLoaded(WinnerData winnerData);
    public void onHourlyQuizWinnersFailedToLoad();
}
