/*
 * Callbacks through which a quiz join request reports progress, coin updates, success and
 * failures.
 */
package com.belmevik.library.hourlyQuizGame.helper;

public interface HourlyQuizJoinListener {

    void onApiError(Throwable t);

    void onError(int code);

    void onSuccessResult();

    void onUpdateCoin(int entry);

    void dismissProgress();

    void showProgress();
}
