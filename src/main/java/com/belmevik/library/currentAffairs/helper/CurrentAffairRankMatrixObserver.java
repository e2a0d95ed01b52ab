/*
 * Delivers a rank-matrix response to an optional CurrentAffairRankBreakupCallback. Every callback
 * call is guarded against a null callback, so the no-argument constructor gives an observer that
 * only logs.
 */
package com.belmevik.library.currentAffairs.helper;

import com.belmevik.library.currentAffairs.listener.CurrentAffairRankBreakupCallback;
import com.belmevik.library.examPrepNew.model.ExamPrepNewRankMatrix;
import com.belmevik.library.utils.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.Response;

public class CurrentAffairRankMatrixObserver implements Observer<Response<ExamPrepNewRankMatrix>> {
    private final String TAG = "CurrentAffairRankMatrixObserver";

    private CurrentAffairRankBreakupCallback currentAffairRankBreakupCallback;

    public CurrentAffairRankMatrixObserver() {

    }

    public CurrentAffairRankMatrixObserver(CurrentAffairRankBreakupCallback currentAffairRankBreakupCallback) {
        this.currentAffairRankBreakupCallback = currentAffairRankBreakupCallback;
    }

    @Override
    public void onComplete() {
        Logger.d(TAG,"onComplete");

    }

    @Override
    public void onError(Throwable e) {
        Logger.d(TAG,"onError "+e.getLocalizedMessage());
        if (currentAffairRankBreakupCallback!=null){
            // Any stream error is reported the same way, and the cause is not passed on.
            currentAffairRankBreakupCallback.onFailedToLoadCurrentAffairRankMatrix();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.d(TAG,"onSubscribe");
    }

    @Override
    public void onNext(Response<ExamPrepNewRankMatrix> response) {
        Logger.d(TAG,"onNext");
        if (response!=null){
            Logger.d(TAG,"onNext "+response.body());
        }
        if (currentAffairRankBreakupCallback!=null){

            // The body is forwarded whatever the status code. Retrofit returns null from body()
            // for unsuccessful responses, so the callback may receive null.
            currentAffairRankBreakupCallback.loadCurrentAffairRankBreakUp(response.body());

        }

    }
}
