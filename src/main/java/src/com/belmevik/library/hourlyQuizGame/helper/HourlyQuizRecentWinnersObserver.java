/*
 * Passes the recent winners response body to a HourlyQuizRecentWinnerListener, and reports a load
 * failure on a stream error. Every step is logged. HourlyQuizHelper.loadHourlyQuizRecentWinners
 * creates it only with a non-null listener, but each callback still checks for null.
 */
package com.belmevik.library.hourlyQuizGame.helper;

import com.belmevik.library.hourlyQuizGame.listener.HourlyQuizRecentWinnerListener;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuizWinnersData;
import com.belmevik.library.utils.Logger;

import app.core.Observer;
import app.core.Disposable;
import app.core.ApiResponse;

public class HourlyQuizRecentWinnersObserver implements Observer<ApiResponse<HourlyQuizWinnersData>> {

    private String TAG = HourlyQuizRecentWinnersObserver.class.getSimpleName();
    private HourlyQuizRecentWinnerListener hourlyQuizRecentWinnerListener;

    public HourlyQuizRecentWinnersObserver(HourlyQuizRecentWinnerListener hourlyQuizRecentWinnerListener) {
        this.hourlyQuizRecentWinnerListener = hourlyQuizRecentWinnerListener;
    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.d(TAG,"onSubscribe");
    }

    @Override
    public void onNext(ApiResponse<HourlyQuizWinnersData> value) {
        Logger.d(TAG,"onNext");
        if(hourlyQuizRecentWinnerListener != null ){
            // A null response is dropped silently, and neither the success nor the failure
            // callback runs.
            if(value != null ){
                Logger.d(TAG,value.body()+"");
                hourlyQuizRecentWinnerListener.onHourlyQuizRecentWinnerListLoaded(value.body());
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger.d(TAG,"onError "+e.getLocalizedMessage());
        // Only the fact of failure is reported; the throwable appears only in the log.
        if(hourlyQuizRecentWinnerListener != null )
            hourlyQuizRecentWinnerListener.onHourlyQuizRecentWinnerListFailedToLoad();
    }

    @Override
    public void onComplete() {
        Logger.d(TAG,"onComplete");
    }
}
