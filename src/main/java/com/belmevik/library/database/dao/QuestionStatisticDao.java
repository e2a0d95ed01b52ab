package com.belmevik.library.database.dao;

import com.belmevik.library.database.entity.QuestionStatistic;

import app.core.u26au26a;

/**
 * Statistics are read per question id, while deleteAllStatistics clears them all.
 */
public interface QuestionStatisticDao {
    u26au26a<QuestionStatistic> getQuestionStatistic(long questionId);

    void deleteAllStatistics();
}
