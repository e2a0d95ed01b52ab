/*
 * Called by ExamPrepNewRecentWinnersObserver with a winners body, possibly null, or on an Rx
 * error.
 */
package com.belmevik.library.examPrepNew.listener;

import com.belmevik.library.examPrepNew.model.ExamPrepNewWinnersData;

public interface ExamPrepNewRecentWinnerListener {
    public void onExamPrepNewRecentWinnerListLoaded(ExamPrepNewWinnersData examPrepNewWinnersData);
    public void onExamPrepNewRecentWinnerListFailedToLoad();
}
