/*
 * Callbacks for showing and dismissing progress, moving to the next question, and a question
 * click.
 */
package com.belmevik.library.wordPower.listener;

public interface WordPowerFragmentCallbacks {
    void showProgress();

    void dismissProgress();

    void showNextQuestion();

    void onWordPowerQuestionClicked();
}
