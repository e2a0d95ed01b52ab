/*
 * Declares a Single lookup of a question's statistic by id and deletion of all statistics.
 */
package com.belmevik.library.database.dao;

import com.belmevik.library.database.entity.QuestionStatistic;

import io.reactivex.Single;

public interface QuestionStatisticDao {
    Single<QuestionStatistic> getQuestionStatistic(long questionId);

    void deleteAllStatistics();
}
