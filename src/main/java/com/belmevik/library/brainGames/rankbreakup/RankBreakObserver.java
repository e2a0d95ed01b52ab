/*
 * Passes the outcome of a game rank request to a weakly held rank breakup listener and returns the
 * constructor tag as the endpoint name. A 200 response dismisses progress and forwards the body.
 * Any other code dismisses progress and forwards the code and message through onError. A transport
 * failure dismisses progress and calls showError. Every path does nothing once the listener has
 * been collected.
 */
package com.belmevik.library.brainGames.rankbreakup;

import com.belmevik.library.model.GameRankData;

import java.lang.ref.WeakReference;
import java.util.List;

import retrofit2.Response;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

/**
 * Observer for new BrainGame Api
 */

public class RankBreakObserver implements Observer<Response<List<GameRankData>>> {
    private String apiEndPoint;
    private WeakReference<RankBreakUpApiResponseListener> rankBreakUpApiResponseListenerWeakReference;


    public RankBreakObserver(RankBreakUpApiResponseListener activity, String tag) {
        rankBreakUpApiResponseListenerWeakReference = new WeakReference<>(activity);
        this.apiEndPoint = tag;

    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Response<List<GameRankData>> apiResponse) {
        // Only status 200 counts as success, so a 201 or 204, for example, goes to onError with
        // that code.
        if (apiResponse.code() == 200) {
            List<GameRankData> responseData = apiResponse.body();
            if (rankBreakUpApiResponseListenerWeakReference != null && rankBreakUpApiResponseListenerWeakReference.get() != null) {
                rankBreakUpApiResponseListenerWeakReference.get().dimissProgress();
                rankBreakUpApiResponseListenerWeakReference.get().onSuccessResult(responseData, apiEndPoint);
            }
        } else {
            if (rankBreakUpApiResponseListenerWeakReference != null && rankBreakUpApiResponseListenerWeakReference.get() != null) {
                rankBreakUpApiResponseListenerWeakReference.get().dimissProgress();
                rankBreakUpApiResponseListenerWeakReference.get().onError(apiResponse.code(), apiResponse.message(), apiEndPoint);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // A thrown failure has no HTTP code or message, so the listener gets showError, which
        // takes no arguments, instead of onError.
        if (rankBreakUpApiResponseListenerWeakReference != null && rankBreakUpApiResponseListenerWeakReference.get() != null) {
            rankBreakUpApiResponseListenerWeakReference.get().dimissProgress();
            rankBreakUpApiResponseListenerWeakReference.get().showError();
        }
    }

    @Override
    public void onComplete() {

    }
}
