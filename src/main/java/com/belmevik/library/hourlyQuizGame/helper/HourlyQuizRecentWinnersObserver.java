/*
 * Forwards the outcome of a recent-winners request to a listener given at construction. onNext
 * hands the response body to onHourlyQuizRecentWinnerListLoaded and onError calls
 * onHourlyQuizRecentWinnerListFailedToLoad; subscription and completion are only logged.
 */
package com.belmevik.library.hourlyQuizGame.helper;

import com.belmevik.library.hourlyQuizGame.listener.HourlyQuizRecentWinnerListener;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuizWinnersData;
import com.belmevik.library.utils.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.Response;

public class HourlyQuizRecentWinnersObserver implements Observer<Response<HourlyQuizWinnersData>> {
    private final String TAG = HourlyQuizRecentWinnersObserver.class.getSimpleName();
    private final HourlyQuizRecentWinnerListener hourlyQuizRecentWinnerListener;

    public HourlyQuizRecentWinnersObserver(HourlyQuizRecentWinnerListener hourlyQuizRecentWinnerListener) {
        this.hourlyQuizRecentWinnerListener = hourlyQuizRecentWinnerListener;
    }

    @Override
    public void onComplete() {
        Logger.d(TAG, "onComplete");
    }

    @Override
    public void onError(Throwable e) {
        Logger.d(TAG, "onError " + e.getLocalizedMessage());
        if(hourlyQuizRecentWinnerListener != null) {
            hourlyQuizRecentWinnerListener.onHourlyQuizRecentWinnerListFailedToLoad();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.d(TAG, "onSubscribe");
    }

    @Override
    public void onNext(Response<HourlyQuizWinnersData> response) {
        Logger.d(TAG, "onNext");
        if(hourlyQuizRecentWinnerListener != null) {
            // A null response is dropped silently, so neither the loaded nor the failed callback
            // runs. No status check is made, so an error status still reports as loaded, with the
            // null body that Retrofit gives for unsuccessful codes.
            if(response != null) {
                Logger.d(TAG, ""+ response.body());
                hourlyQuizRecentWinnerListener.onHourlyQuizRecentWinnerListLoaded(response.body());
            }
        }
    }
}
