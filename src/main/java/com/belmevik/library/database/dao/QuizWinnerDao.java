package com.belmevik.library.database.dao;

import com.belmevik.library.database.entity.QuizWinner;

import java.util.List;

import io.reactivex.Maybe;

public interface QuizWinnerDao {
    /**
     * Returns the winner list wrapped in Maybe, not directly.
     */
    Maybe<List<QuizWinner>> getWinnerListByQuizId(long quizId);
}
