/*
 * Called by ExamPrepNewResultObserver with the list from a 200 response, or on any failure.
 */
package com.belmevik.library.examPrepNew.listener;

import com.belmevik.library.examPrepNew.model.ExamPrepNewResult;

import java.util.List;

public interface ExamPrepNewResultListener {
    public void onUserScoreAndRankLoaded(List<ExamPrepNewResult> result);
    public void onUserScoreAndRankFailedToLoad();
}
