/*
 * Declares writing a QuizLaunch, with replacement, and reading it back by quiz id.
 */
package com.belmevik.library.database.dao;

import com.belmevik.library.database.entity.QuizLaunch;

public interface QuizLaunchDao {
    void insertOrUpdateQuizLaunch(QuizLaunch quizLaunch);

    QuizLaunch getQuizLaunch(long quizId);
}
