/*
 * Declares quiz reads and writes. Several lookups take a Date and one takes a range of two; some
 * return a Maybe, others return their value directly, and updateQuiz returns a long.
 */
package com.belmevik.library.database.dao;

import com.belmevik.library.database.entity.Quiz;

import java.util.Date;
import java.util.List;

import io.reactivex.Maybe;

public interface QuizDao {

    Maybe<Quiz> getLiveQuiz(Date date);

    Quiz getLiveQuizUI(Date date);

    List<Quiz> getFinishedQuiz(Date date);

    Maybe<Long> getTotalPrizeForToday(Date date, Date nextDate);

    Quiz getQuizById(long quizId);

    Maybe<List<Quiz>> getMostRecentQuizList(Date date);

    void insertQuiz(Quiz quiz);

    long updateQuiz(Quiz quiz);

    void updateJoinQuiz(Quiz quiz);

    void onDeleteAll();

    void onDeleteQuizById(long id);

    void onDeleteQuiz(Quiz quiz);
}
