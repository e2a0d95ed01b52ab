/*
 * Delivers the result of a contest rank matrix request to a rank breakup listener that is held
 * through a weak reference, so a pending call does not keep a finished screen alive. Each callback
 * first checks the reference and drops the result if the listener is gone. The tag given to the
 * constructor is passed back as the endpoint, so one listener can tell its requests apart.
 */
package com.belmevik.library.brainGames.rankbreakup;

import com.belmevik.library.model.ContestRankMatrix;

import java.lang.ref.WeakReference;
import java.util.List;

import retrofit2.Response;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

/**
 * Observer for new BrainGame Api
 */
public class ContestRankMatrixObserver implements Observer<Response<List<ContestRankMatrix>>> {

    /**
     * Weak, so this observer does not keep the listener reachable after the listener is discarded.
     */
    private WeakReference<RankBreakUpApiResponseListener> rankBreakUpApiResponseListenerWeakReference;
    String apiEndPoint;

    public ContestRankMatrixObserver(RankBreakUpApiResponseListener activity, String tag) {
        rankBreakUpApiResponseListenerWeakReference = new WeakReference<>(activity);
        this.apiEndPoint = tag;

    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Response<List<ContestRankMatrix>> apiResponse) {
        // Only status 200 counts as success. Other codes go to onError with the server message,
        // and on that path progress is dismissed too. Transport failures only dismiss progress.
        if (apiResponse.code() == 200) {
            // Retrofit's body() can be null even with a 200, and it is passed on unchanged.
            List<ContestRankMatrix> responseData = apiResponse.body();
            if (rankBreakUpApiResponseListenerWeakReference != null && rankBreakUpApiResponseListenerWeakReference.get() != null) {
                // Progress is dismissed before onSuccessResult, so the listener handles the data
                // with the progress indicator already closed.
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
        if (rankBreakUpApiResponseListenerWeakReference != null && rankBreakUpApiResponseListenerWeakReference.get() != null)
            rankBreakUpApiResponseListenerWeakReference.get().dimissProgress();
    }

    @Override
    public void onComplete() {

    }
}
