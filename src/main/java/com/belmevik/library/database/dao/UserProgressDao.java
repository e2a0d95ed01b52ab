package com.belmevik.library.database.dao;

import com.belmevik.library.database.entity.UserProgress;

import java.util.List;

import app.core.u268u268;
import app.core.u26au26a;

/**
 * Updates match on quiz and question id; inserts skip rows that conflict, so changes to saved
 * progress go through updateUserProgress.
 */
public interface UserProgressDao {

    void insertUserProgress(UserProgress questionsAndAnswers);

    void insertAll(List<UserProgress> questionsAndAnswers);

    void updateUserProgress(UserProgress userProgress);

    void onDeleteAll();

    u268u268<List<UserProgress>> getUserProgressListByQuizId(final long quizId);

    List<UserProgress> getProgressListByQuizId(final long quizId);

    u26au26a<UserProgress> getUserProgressByQuestionId(final long questionId);
}
