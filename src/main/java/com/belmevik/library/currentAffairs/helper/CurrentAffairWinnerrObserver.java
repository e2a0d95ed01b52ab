/*
 * Turns the Retrofit response of the current affairs winners request into a loaded or failed
 * callback on the listener. Status 200 or 208 counts as loaded; any other status, a null response
 * or a stream error counts as failed. A null listener makes every event log-only.
 */
package com.belmevik.library.currentAffairs.helper;

import com.belmevik.library.activity.winner.models.WinnerData;
import com.belmevik.library.currentAffairs.listener.CurrentAffairWinnerListener;
import com.belmevik.library.utils.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.HttpURLConnection;

import retrofit2.Response;

public class CurrentAffairWinnerrObserver implements Observer<Response<WinnerData>> {
    private final String TAG = CurrentAffairWinnerrObserver.class.getSimpleName();
    private final CurrentAffairWinnerListener currentAffairWinnerListener;

    public CurrentAffairWinnerrObserver(CurrentAffairWinnerListener currentAffairWinnerListener) {
        this.currentAffairWinnerListener = currentAffairWinnerListener;
    }

    @Override
    public void onComplete() {
        Logger.d(TAG, "onComplete");
    }

    @Override
    public void onError(Throwable e) {
        Logger.d(TAG, "onError " + e.getLocalizedMessage());
        if(currentAffairWinnerListener != null) {
            currentAffairWinnerListener.onCurrentAffairWinnersFailedToLoad();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.d(TAG, "onSubscribe");
    }

    @Override
    public void onNext(Response<WinnerData> response) {
        Logger.d(TAG, "onNext");
        // Status 208 is accepted like 200. The body is passed on without a null check, so the
        // listener can receive null when a 200 or 208 response has no body.
        if (response != null  && (response.code() == HttpURLConnection.HTTP_OK || response.code() == 208)) {
            Logger.d(TAG, "Data Received : " + response.body());
            if(currentAffairWinnerListener != null) {
                currentAffairWinnerListener.onCurrentAffairWinnersLoaded(response.body());
            }
        } else if (currentAffairWinnerListener != null) {
            currentAffairWinnerListener.onCurrentAffairWinnersFailedToLoad();
        }
    }
}
