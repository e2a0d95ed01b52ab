/*
 * Passes the recent-winners response to an ExamPrepNewRecentWinnerListener and logs each Rx event.
 * onNext forwards response.body() whatever the HTTP status, and Retrofit gives a null body for
 * non-2xx responses, so the listener can receive null. onError reports
 * onExamPrepNewRecentWinnerListFailedToLoad. With a null listener, every callback only logs.
 */
package com.belmevik.library.examPrepNew.helper;

import com.belmevik.library.examPrepNew.listener.ExamPrepNewRecentWinnerListener;
import com.belmevik.library.examPrepNew.model.ExamPrepNewWinnersData;
import com.belmevik.library.utils.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.Response;

public class ExamPrepNewRecentWinnersObserver implements Observer<Response<ExamPrepNewWinnersData>> {
    private final String TAG = ExamPrepNewRecentWinnersObserver.class.getSimpleName();
    private final ExamPrepNewRecentWinnerListener examPrepNewRecentWinnerListener;

    public ExamPrepNewRecentWinnersObserver(ExamPrepNewRecentWinnerListener examPrepNewRecentWinnerListener) {
        this.examPrepNewRecentWinnerListener = examPrepNewRecentWinnerListener;
    }

    @Override
    public void onComplete() {
        Logger.d(TAG, "onComplete");
    }

    @Override
    public void onError(Throwable e) {
        Logger.d(TAG, "onError " + e.getLocalizedMessage());
        if(examPrepNewRecentWinnerListener != null) {
            examPrepNewRecentWinnerListener.onExamPrepNewRecentWinnerListFailedToLoad();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.d(TAG, "onSubscribe");
    }

    @Override
    public void onNext(Response<ExamPrepNewWinnersData> response) {
        Logger.d(TAG, "onNext");
        if(examPrepNewRecentWinnerListener != null) {
            // A null response is dropped: neither the loaded nor the failed callback runs.
            if(response != null) {
                Logger.d(TAG, ""+ response.body());
                examPrepNewRecentWinnerListener.onExamPrepNewRecentWinnerListLoaded(response.body());
            }
        }
    }
}
