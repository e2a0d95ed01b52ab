/*
 * Passes winner data from a Retrofit response to a listener. A 200 or 208 status counts as success
 * and hands the body to onHourlyQuizWinnersLoaded. Any other status, a null response or a stream
 * error calls onHourlyQuizWinnersFailedToLoad. Subscription and completion are only logged.
 */
package com.belmevik.library.hourlyQuizGame.helper;

import com.belmevik.library.activity.winner.models.WinnerData;
import com.belmevik.library.hourlyQuizGame.listener.HourlyQuizWinnerListener;
import com.belmevik.library.utils.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.HttpURLConnection;

import retrofit2.Response;

public class HourlyQuizWinnerObserver implements Observer<Response<WinnerData>> {
    private final String TAG = HourlyQuizWinnerObserver.class.getSimpleName();
    private final HourlyQuizWinnerListener hourlyQuizWinnerListener;

    public HourlyQuizWinnerObserver(HourlyQuizWinnerListener hourlyQuizWinnerListener) {
        this.hourlyQuizWinnerListener = hourlyQuizWinnerListener;
    }

    @Override
    public void onComplete() {
        Logger.d(TAG, "onComplete");
    }

    @Override
    public void onError(Throwable e) {
        Logger.d(TAG, "onError " + e.getLocalizedMessage());
        if(hourlyQuizWinnerListener != null) {
            hourlyQuizWinnerListener.onHourlyQuizWinnersFailedToLoad();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.d(TAG, "onSubscribe");
    }

    @Override
    public void onNext(Response<WinnerData> response) {
        Logger.d(TAG, "onNext");
        // 208: Already Reported
        if (response != null  && (response.code() == HttpURLConnection.HTTP_OK || response.code() == 208)) {
            // Example: a 208 takes this branch just like a 200, while a 204 or a 500 goes to the
            // failure branch.
            Logger.d(TAG, "Data Received : " + response.body());
            if(hourlyQuizWinnerListener != null) {
                hourlyQuizWinnerListener.onHourlyQuizWinnersLoaded(response.body());
            }
        } else if (hourlyQuizWinnerListener != null) {
            hourlyQuizWinnerListener.onHourlyQuizWinnersFailedToLoad();
        }
    }
}
