package com.belmevik.library.videoQuiz.helper;

import com.belmevik.library.videoQuiz.listener.CricketQuizRankBreakUpCallback;
import com.belmevik.library.videoQuiz.model.CricketQuizRankMatrix;
import com.belmevik.library.utils.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.Response;

/**
 * Passes the rank break-up body to the callback. Built with the no-argument constructor, it has no
 * callback and only logs.
 */
public class CricketQuizRankMatrixObserver implements Observer<Response<CricketQuizRankMatrix>> {

    private final String TAG = "CricketQuizRankMatrixObserver";
    private CricketQuizRankBreakUpCallback cricketQuizRankBreakUpCallback;

    public CricketQuizRankMatrixObserver() {
        super();
    }

    public CricketQuizRankMatrixObserver(CricketQuizRankBreakUpCallback cricketQuizRankBreakUpCallback) {
        this.cricketQuizRankBreakUpCallback = cricketQuizRankBreakUpCallback;
    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.d(TAG, "onSubscribe");
    }

    @Override
    public void onNext(Response<CricketQuizRankMatrix> cricketQuizRankMatrixResponse) {
        Logger.d(TAG, "onNext");
        if (cricketQuizRankMatrixResponse != null) {
            Logger.d(TAG, "onNext " + String.valueOf(cricketQuizRankMatrixResponse.body()));
        }
        // The body is passed whatever the status code; Retrofit gives a null body for non-2xx
        // responses, so the callback must accept null.
        if (cricketQuizRankBreakUpCallback != null)
            cricketQuizRankBreakUpCallback.loadHourlyQuizRankBreakUp(cricketQuizRankMatrixResponse.body());
    }

    @Override
    public void onError(Throwable e) {
        Logger.d(TAG, "onError " + e.getLocalizedMessage());
        if (cricketQuizRankBreakUpCallback != null)
            cricketQuizRankBreakUpCallback.onFailedToLoadHourlyQuizRankMatrix();
    }

    @Override
    public void onComplete() {
        Logger.d(TAG, "onComplete");
    }

}
