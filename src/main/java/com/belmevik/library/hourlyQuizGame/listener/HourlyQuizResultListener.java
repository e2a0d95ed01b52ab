/*
 * Reports loaded user score and rank entries as a list of HourlyQuizResult, or a load failure.
 */
package com.belmevik.library.hourlyQuizGame.listener;

import com.belmevik.library.hourlyQuizGame.model.HourlyQuizResult;

import java.util.List;

public interface HourlyQuizResultListener {
    public void onUserScoreAndRankLoaded(List<HourlyQuizResult> result);
    public void onUserScoreAndRankFailedToLoad();
}
