/*
 * Tells the implementer whether score submission was cancelled or carried out.
 */
package com.belmevik.library.hourlyQuizGame.listener;

public interface HourlyQuizSubmitScoreListener {
    public void onCancel();
    public void onScoreSubmit();
}
