/*
 * Receives a rank-matrix response and passes its body to a HourlyQuizRankBreakUpCallback, or
 * signals failure on a stream error. Each step is logged. When the no-argument constructor is
 * used, the callback stays null, so responses and errors are only logged.
 */
package com.belmevik.library.hourlyQuizGame.helper;

import com.belmevik.library.hourlyQuizGame.listener.HourlyQuizRankBreakUpCallback;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuizRankMatrix;
import com.belmevik.library.utils.Logger;

import app.core.Observer;
import app.core.Disposable;
import app.core.ApiResponse;

public class HourlyQuizRankMatrixObserver implements Observer<ApiResponse<HourlyQuizRankMatrix>> {

    private String TAG = HourlyQuizRankMatrixObserver.class.getSimpleName();
    private HourlyQuizRankBreakUpCallback hourlyQuizRankBreakUpCallback;




    public HourlyQuizRankMatrixObserver(HourlyQuizRankBreakUpCallback hourlyQuizRankBreakUpCallback) {
        this.hourlyQuizRankBreakUpCallback = hourlyQuizRankBreakUpCallback;
    }

    /**
     * Leaves the callback null, so this observer only logs.
     */
    public HourlyQuizRankMatrixObserver(){}

    @Override
    public void onSubscribe(Disposable d) {
        Logger.d(TAG,"onSubscribe");
    }

    @Override
    public void onNext(ApiResponse<HourlyQuizRankMatrix> value) {
        Logger.d(TAG,"onNext");
        // The null check guards only the log line.
        if(value != null ){
            Logger.d(TAG,"onNext "+ value.body());
        }
        if(hourlyQuizRankBreakUpCallback != null){
            hourlyQuizRankBreakUpCallback.loadHourlyQuizRankBreakUp(value.body());
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger.d(TAG,"onError "+e.getLocalizedMessage());
        // The failure callback gets no details of the throwable, which appear only in the log.
        if(hourlyQuizRankBreakUpCallback != null){
            hourlyQuizRankBreakUpCallback.onFailedToLoadHourlyQuizRankMatrix();
        }
    }

    @Override
    public void onComplete() {
        Logger.d(TAG,"onComplete");
    }

}
