/*
 * Receives a list of QuizWinner entries, or a noWinnerAvailable signal instead.
 */
package com.belmevik.library.database.callback;

import com.belmevik.library.database.entity.QuizWinner;

import java.util.List;

public interface QuizWinnerCallback {
    void onWinnerList(List<QuizWinner> winnerList);

    void noWinnerAvailable();
}
