package com.belmevik.library.database.dao;

import com.belmevik.library.database.entity.QuizWinner;

import java.util.List;

import app.core.u268u268;

public interface QuizWinnerDao {
    /**
     * Returns the winner list wrapped in u268u268, not directly.
     */
    u268u268<List<QuizWinner>> getWinnerListByQuizId(long quizId);
}
