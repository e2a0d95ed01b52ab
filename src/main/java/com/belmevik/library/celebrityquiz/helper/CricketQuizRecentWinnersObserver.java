package com.belmevik.library.celebrityquiz.helper;

import com.belmevik.library.celebrityquiz.listener.CricketQuizRecentWinnerListener;
import com.belmevik.library.celebrityquiz.model.CricketQuizWinnersData;
import com.belmevik.library.utils.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.Response;

/**
 * Passes the recent-winners body to the listener for any status code; on a non-2xx response
 * Retrofit's body is null.
 */
public class CricketQuizRecentWinnersObserver implements Observer<Response<CricketQuizWinnersData>> {

    private final String TAG = "CricketQuizRecentWinnersObserver";

    private final CricketQuizRecentWinnerListener cricketQuizRecentWinnerListener;

    public CricketQuizRecentWinnersObserver(CricketQuizRecentWinnerListener cricketQuizRecentWinnerListener) {
        this.cricketQuizRecentWinnerListener = cricketQuizRecentWinnerListener;
    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.d(TAG, "onSubscribe");
    }

    @Override
    public void onNext(Response<CricketQuizWinnersData> cricketQuizRecentWinnerResponse) {
        Logger.d(TAG, "onNext");
        if (cricketQuizRecentWinnerListener != null && cricketQuizRecentWinnerResponse != null) {
            Logger.d(TAG, "" + String.valueOf(cricketQuizRecentWinnerResponse.body()));
            cricketQuizRecentWinnerListener.onHourlyQuizRecentWinnerListLoaded(cricketQuizRecentWinnerResponse.body());
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger.d(TAG, "onError " + e.getLocalizedMessage());
        // Failure is reported only for stream errors, not for unsuccessful HTTP codes.
        if (cricketQuizRecentWinnerListener != null)
            cricketQuizRecentWinnerListener.onHourlyQuizRecentWinnerListFailedToLoad();
    }

    @Override
    public void onComplete() {
        Logger.d(TAG, "onComplete");
    }

}
