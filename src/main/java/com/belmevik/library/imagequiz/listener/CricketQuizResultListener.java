package com.belmevik.library.imagequiz.listener;

import com.belmevik.library.imagequiz.model.CricketQuizResult;

import java.util.List;

/**
 * Receives the user's score and rank entries as a list, or failure.
 */
public interface CricketQuizResultListener {
    public void onUserScoreAndRankLoaded(List<CricketQuizResult> result);
    public void onUserScoreAndRankFailedToLoad();
}
