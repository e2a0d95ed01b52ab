/*
 * Receives the result of a reactive request for the hourly quiz rank matrix and forwards it to an
 * optional callback. An emitted response has its body passed to loadHourlyQuizRankBreakUp, while a
 * stream error calls onFailedToLoadHourlyQuizRankMatrix; subscription and completion are only
 * logged. The callback is fixed at construction, and with the no-argument constructor it stays
 * null, so every event is only logged.
 */
package com.belmevik.library.hourlyQuizGame.helper;

import com.belmevik.library.hourlyQuizGame.listener.HourlyQuizRankBreakUpCallback;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuizRankMatrix;
import com.belmevik.library.utils.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.Response;

public class HourlyQuizRankMatrixObserver implements Observer<Response<HourlyQuizRankMatrix>> {
    private final String TAG = HourlyQuizRankMatrixObserver.class.getSimpleName();
    /**
     * Null when built with the no-argument constructor; the error and next handlers check it
     * before calling.
     */
    private HourlyQuizRankBreakUpCallback hourlyQuizRankBreakUpCallback;

    public HourlyQuizRankMatrixObserver () {

    }

    public HourlyQuizRankMatrixObserver(HourlyQuizRankBreakUpCallback hourlyQuizRankBreakUpCallback) {
        this.hourlyQuizRankBreakUpCallback = hourlyQuizRankBreakUpCallback;
    }

    @Override
    public void onComplete() {
        Logger.d(TAG, "onComplete");
    }

    @Override
    public void onError(Throwable e) {
        Logger.d(TAG, "onError " + e.getLocalizedMessage());
        if(hourlyQuizRankBreakUpCallback != null) {
            hourlyQuizRankBreakUpCallback.onFailedToLoadHourlyQuizRankMatrix();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.d(TAG, "onSubscribe");
    }

    @Override
    public void onNext(Response<HourlyQuizRankMatrix> response) {
        Logger.d(TAG, "onNext");
        if(response != null) {
            Logger.d(TAG, "onNext " + response.body());
        }
        // The status code is not checked, so an unsuccessful response still reaches the callback,
        // where Retrofit's body() returns null for such codes.
        if(hourlyQuizRankBreakUpCallback != null) {
            hourlyQuizRankBreakUpCallback.loadHourlyQuizRankBreakUp(response.body());
        }
    }
}
