/*
 * Receives the outcome of loading hourly quizzes: the loaded quiz list, or a failure signal.
 */
package com.belmevik.library.hourlyQuizGame.listener;

import com.belmevik.library.hourlyQuizGame.model.HourlyQuiz;

import java.util.List;

public interface HourlyQuizDataListener {
    public void onHourlyQuizLoaded(List<HourlyQuiz> hourlyQuizList);
    public void onHourlyQuizFailedToLoad();

}
