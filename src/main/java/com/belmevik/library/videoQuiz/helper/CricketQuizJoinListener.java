package com.belmevik.library.videoQuiz.helper;

/**
 * Callbacks for joining a quiz, called from CricketQuizJoinHelperObserver.
 */
public interface CricketQuizJoinListener {

    void onApiError(Throwable t);

    void onError(int code);

    void onSuccessResult();

    void onUpdateCoin(int entry);

    void dismissProgress();

    void showProgress();
}
