package com.belmevik.library.celebrityquiz.listener;

import com.belmevik.library.celebrityquiz.model.CricketQuizResult;

import java.util.List;

/**
 * Receives the user's score and rank entries as a list, or failure.
 */
public interface CricketQuizResultListener {
    public void onUserScoreAndRankLoaded(List<CricketQuizResult> result);
    public void onUserScoreAndRankFailedToLoad();
}
