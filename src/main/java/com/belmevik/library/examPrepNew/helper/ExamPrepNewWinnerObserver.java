/*
 * Forwards winner data to an ExamPrepNewWinnerListener. A non-null response with status 200 or 208
 * passes its body to onHourlyQuizWinnersLoaded. A null response, any other status or an Rx error
 * calls onHourlyQuizWinnersFailedToLoad. Each listener call is guarded by a null check, and each
 * Rx event is logged.
 */
package com.belmevik.library.examPrepNew.helper;

import com.belmevik.library.activity.winner.models.WinnerData;
import com.belmevik.library.examPrepNew.listener.ExamPrepNewWinnerListener;
import com.belmevik.library.utils.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.HttpURLConnection;

import retrofit2.Response;

public class ExamPrepNewWinnerObserver implements Observer<Response<WinnerData>> {
    private final String TAG = ExamPrepNewWinnerObserver.class.getSimpleName();
    private final ExamPrepNewWinnerListener examPrepNewWinnerListener;

    public ExamPrepNewWinnerObserver(ExamPrepNewWinnerListener examPrepNewWinnerListener) {
        this.examPrepNewWinnerListener = examPrepNewWinnerListener;
    }

    @Override
    public void onComplete() {
        Logger.d(TAG, "onComplete");
    }

    @Override
    public void onError(Throwable e) {
        Logger.d(TAG, "onError " + e.getLocalizedMessage());
        if(examPrepNewWinnerListener != null) {
            examPrepNewWinnerListener.onHourlyQuizWinnersFailedToLoad();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.d(TAG, "onSubscribe");
    }

    @Override
    public void onNext(Response<WinnerData> response) {
        Logger.d(TAG, "onNext");
        // Example: 208 loads like 200, while 204 or 404 takes the failure branch.
        if (response != null  && (response.code() == HttpURLConnection.HTTP_OK || response.code() == 208)) {
            Logger.d(TAG, "Data Received : " + response.body());
            if(examPrepNewWinnerListener != null) {
                examPrepNewWinnerListener.onHourlyQuizWinnersLoaded(response.body());
            }
        } else if (examPrepNewWinnerListener != null) {
            examPrepNewWinnerListener.onHourlyQuizWinnersFailedToLoad();
        }
    }
}
