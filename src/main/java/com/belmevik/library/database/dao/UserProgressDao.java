/*
 * Declares UserProgress storage: single and bulk insert, update, delete-all, and reads by quiz id
 * as a deferred Maybe or a blocking list, or by question id as a Single.
 */
package com.belmevik.library.database.dao;

import com.belmevik.library.database.entity.UserProgress;

import java.util.List;

import io.reactivex.Maybe;
import io.reactivex.Single;

public interface UserProgressDao {

    void insertUserProgress(UserProgress questionsAndAnswers);

    void insertAll(List<UserProgress> questionsAndAnswers);

    void updateUserProgress(UserProgress userProgress);

    void onDeleteAll();

    Maybe<List<UserProgress>> getUserProgressListByQuizId(final long quizId);

    List<UserProgress> getProgressListByQuizId(final long quizId);

    Single<UserProgress> getUserProgressByQuestionId(final long questionId);
}
