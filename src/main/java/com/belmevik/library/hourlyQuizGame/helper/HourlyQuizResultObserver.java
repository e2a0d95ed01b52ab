/*
 * Delivers a user's hourly quiz score and rank list from a Retrofit response to a listener. onNext
 * checks the HTTP status: only 200 counts as loaded. Any other status, a null response or a stream
 * error all end in onUserScoreAndRankFailedToLoad.
 */
package com.belmevik.library.hourlyQuizGame.helper;

import com.belmevik.library.hourlyQuizGame.listener.HourlyQuizResultListener;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuizResult;
import com.belmevik.library.utils.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.HttpURLConnection;
import java.util.List;

import retrofit2.Response;

public class HourlyQuizResultObserver implements Observer<Response<List<HourlyQuizResult>>> {
    private final String TAG = HourlyQuizResultObserver.class.getSimpleName();
    private final HourlyQuizResultListener hourlyQuizResultListener;

    public HourlyQuizResultObserver(HourlyQuizResultListener hourlyQuizResultListener) {
        this.hourlyQuizResultListener = hourlyQuizResultListener;
    }

    @Override
    public void onComplete() {
        Logger.d(TAG, "onComplete");
    }

    @Override
    public void onError(Throwable e) {
        Logger.d(TAG, "onError " + e.getLocalizedMessage());
        if(hourlyQuizResultListener != null) {
            hourlyQuizResultListener.onUserScoreAndRankFailedToLoad();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.d(TAG, "onSubscribe");
    }

    @Override
    public void onNext(Response<List<HourlyQuizResult>> response) {
        // Only exactly 200 passes; other 2xx codes such as 201 or 204 take the failure branch.
        if(response != null  && response.code() == HttpURLConnection.HTTP_OK) {
            if(hourlyQuizResultListener != null) {
                Logger.e(TAG, response.body().toString());
                hourlyQuizResultListener.onUserScoreAndRankLoaded(response.body());
            }
        } else {
            // A null response and a non-200 status share this path, so the listener cannot tell
            // them apart from a stream error.
            if(hourlyQuizResultListener != null) {
                hourlyQuizResultListener.onUserScoreAndRankFailedToLoad();
            }
        }
    }

}
