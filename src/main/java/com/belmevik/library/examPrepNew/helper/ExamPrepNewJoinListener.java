/*
 * Callbacks through which the join observer reports the outcome of a join request and controls the
 * progress indicator.
 */
package com.belmevik.library.examPrepNew.helper;

public interface ExamPrepNewJoinListener {

    void onApiError(Throwable t);

    void onError(int code);

    void onSuccessResult();

    void onUpdateCoin(int entry);

    void dismissProgress();

    void showProgress();
}
