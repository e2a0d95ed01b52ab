/*
 * Receives one QuizData, or a notFound signal in its place.
 */
package com.belmevik.library.database.callback;

import com.belmevik.library.database.entity.QuizData;

public interface QuizDataCallback {
    void onQuizData(QuizData quizData);

    void notFound();
}
