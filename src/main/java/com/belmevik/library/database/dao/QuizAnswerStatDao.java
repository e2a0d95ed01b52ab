/*
 * Declares the AnswerStat operations: a single lookup by id, a list by quiz, an insert and a
 * delete of all rows.
 */
package com.belmevik.library.database.dao;

import com.belmevik.library.database.entity.QuizAnswerStat;

import java.util.List;

public interface QuizAnswerStatDao {
    QuizAnswerStat getIntroCards(long id);

    List<QuizAnswerStat> getAnswerStatsByQuizId(long questionId);

    void insert(QuizAnswerStat answerStat);

    void onDeleteAll();
}
