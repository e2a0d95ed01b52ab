/*
 * Receives quiz lists, single quizzes, a total prize amount, a no-quiz signal or a finished write;
 * a nested interface delivers answer statistics separately.
 */
package com.belmevik.library.database.callback;

import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.database.entity.QuizAnswerStat;

import java.util.List;

public interface QuizCallback {
    void onQuizList(List<Quiz> quizList);
    void onQuiz(Quiz quiz);
    void onTotalPrizeMoney(Long totalPrizeAmount);
    void noQuiz();
    void onQuizInsertOrUpdate();
    interface QuizAnswerStatsCallback {
        void onAnswerStatsLoaded(List<QuizAnswerStat> stats);
    }
}
