/*
 * Receives the response for the current-affair facts list through RxJava. The listener gets the
 * body when it is non-null, and a failure call for a null response, a null body or a stream error.
 * The listener is optional, and when it is null every outcome is only logged.
 */
package com.belmevik.library.currentAffairs.helper;

import com.belmevik.library.currentAffairs.listener.CurrentAffairFactsListener;
import com.belmevik.library.currentAffairs.model.CurrentAffairFacts;
import com.belmevik.library.utils.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import retrofit2.Response;

public class CurrentAffairFactsObserver implements Observer<Response<List<CurrentAffairFacts>>> {

    private final String TAG = CurrentAffairFactsObserver.class.getSimpleName();
    private final CurrentAffairFactsListener currentAffairFactsListener;

    public CurrentAffairFactsObserver(CurrentAffairFactsListener currentAffairFactsListener) {
        this.currentAffairFactsListener = currentAffairFactsListener;
    }

    @Override
    public void onComplete() {
        Logger.d(TAG, "onComplete");
    }

    @Override
    public void onError(Throwable e) {
        Logger.d(TAG, "onError " + e.getMessage());
        // With no listener the error is only logged.
        if(currentAffairFactsListener != null)currentAffairFactsListener.onCurrentAffairFactsLoadFail();
    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.d(TAG, "onSubscribe");
    }

    @Override
    public void onNext(Response<List<CurrentAffairFacts>> listResponse) {
        Logger.d(TAG, "onNext");
        // The body is checked, not the status code. Retrofit leaves body() null for non-2xx
        // responses, so those report a failed load.
        if (listResponse != null && listResponse.body() != null) {
            Logger.d(TAG, "" + String.valueOf(listResponse.body()));

            // The same non-null body that was logged is passed on. A 2xx response with an empty
            // body therefore takes the failure branch.
            if (currentAffairFactsListener != null)currentAffairFactsListener.onCurrentAffairFactsLoadSuccessfull(listResponse.body());
        } else if (currentAffairFactsListener != null) {
            currentAffairFactsListener.onCurrentAffairFactsLoadFail();
        }
    }
}
