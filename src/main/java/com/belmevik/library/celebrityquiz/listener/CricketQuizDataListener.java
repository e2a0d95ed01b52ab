package com.belmevik.library.celebrityquiz.listener;

import com.belmevik.library.celebrityquiz.model.CricketQuiz;

import java.util.List;

/**
 * A load ends in one of two calls: the quiz list or failure.
 */
public interface CricketQuizDataListener {
    public void onCricketQuizLoaded(List<CricketQuiz> cricketQuizList);
    public void onCricketQuizFailedToLoad();

}
