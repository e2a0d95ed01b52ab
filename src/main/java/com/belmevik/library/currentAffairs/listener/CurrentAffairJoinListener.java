/*
 * Callbacks for joining a current-affairs contest: progress show and hide, success, coin update,
 * error code or thrown failure.
 */
package com.belmevik.library.currentAffairs.listener;

public interface CurrentAffairJoinListener {

    void onApiError(Throwable t);

    void onError(int code);

    void onSuccessResult();

    void onUpdateCoin(int entry);

    void dismissProgress();

    void showProgress();
}
