/*
 * Turns the Retrofit response of the recent-winners request into one of two listener callbacks. A
 * non-null response with a 2xx status and a non-null body goes to
 * onCurrentAffairRecentWinnerListLoaded. A null response, an error status, an empty body or a
 * stream error goes to the failed callback. With a null listener every event is only logged.
 */
package com.belmevik.library.currentAffairs.helper;

import com.belmevik.library.currentAffairs.listener.CurrentAffairsRecentWinnerListener;
import com.belmevik.library.currentAffairs.model.CurrentAffairWinnerData;
import com.belmevik.library.utils.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.Response;

public class CurrentAffairRecentWinnersObserver implements Observer<Response<CurrentAffairWinnerData>> {
    private final String TAG = CurrentAffairRecentWinnersObserver.class.getSimpleName();
    private final CurrentAffairsRecentWinnerListener currentAffairsRecentWinnerListener;

    public CurrentAffairRecentWinnersObserver(CurrentAffairsRecentWinnerListener currentAffairsRecentWinnerListener) {
        this.currentAffairsRecentWinnerListener = currentAffairsRecentWinnerListener;
    }

    @Override
    public void onComplete() {
        Logger.d(TAG, "onComplete");
    }

    @Override
    public void onError(Throwable e) {
        Logger.d(TAG, "onError " + e.getLocalizedMessage());
        if(currentAffairsRecentWinnerListener != null) {
            currentAffairsRecentWinnerListener.onCurrentAffairRecentWinnerListFailedToLoad();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.d(TAG, "onSubscribe");
    }

    @Override
    public void onNext(Response<CurrentAffairWinnerData> response) {
        Logger.d(TAG, "onNext");
        if(currentAffairsRecentWinnerListener != null) {
            // Retrofit returns a null body for non-2xx responses, so checking isSuccessful and
            // body together covers both cases.
            if(response != null && response.isSuccessful() && response.body() != null) {
                Logger.d(TAG, ""+ response.body());
                currentAffairsRecentWinnerListener.onCurrentAffairRecentWinnerListLoaded(response.body());
            } else {
                currentAffairsRecentWinnerListener.onCurrentAffairRecentWinnerListFailedToLoad();
            }
        }
    }
}
