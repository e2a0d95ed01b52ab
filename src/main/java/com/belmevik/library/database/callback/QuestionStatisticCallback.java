/*
 * Receives one QuestionStatistic, or an onNotAvailable signal in its place.
 */
package com.belmevik.library.database.callback;

import com.belmevik.library.database.entity.QuestionStatistic;

public interface QuestionStatisticCallback {
    void onQuestionStatistic(QuestionStatistic questionStatistic);
    void onNotAvailable();
}
