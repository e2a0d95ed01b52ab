/*
 * Declares insert-or-update, lookup, delete by quiz id and delete-all for QuizData records.
 */
package com.belmevik.library.database.dao;

import com.belmevik.library.database.entity.QuizData;

public interface QuizDataDao {
    void insertOrUpdateQuizData(QuizData quizData);

    QuizData getQuizData(long quizId);

    void onDeleteByQuizId(long quizId);

    void onDeleteAll();
}
