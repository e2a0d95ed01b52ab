/*
 * Receives a loaded HourlyQuizRankMatrix for a rank breakup, or a signal that loading it failed.
 */
package com.belmevik.library.hourlyQuizGame.listener;

import com.belmevik.library.hourlyQuizGame.model.HourlyQuizRankMatrix;

public interface HourlyQuizRankBreakUpCallback {
    public void loadHourlyQuizRankBreakUp(HourlyQuizRankMatrix hourlyQuizRankMatrix);
    public void onFailedToLoadHourlyQuizRankMatrix();
}
