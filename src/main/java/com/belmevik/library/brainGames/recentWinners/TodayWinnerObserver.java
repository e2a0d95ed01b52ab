/*
 * Receives the HTTP response for today's winners list and forwards it to a
 * TodayWinnerApiResponseListener, tagging each callback with the endpoint string it was built with
 * so one listener can tell its requests apart. The listener is held weakly, so a pending request
 * does not keep it reachable, and results that arrive after it has been collected are dropped.
 */
package com.belmevik.library.brainGames.recentWinners;

import com.belmevik.library.model.GameRankTodayData;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class TodayWinnerObserver implements Observer<Response<List<GameRankTodayData>>> {

    private final WeakReference<TodayWinnerApiResponseListener> todayWinnerApiResponseListenerWeakReference;
    private final String apiEndPoint;

    public TodayWinnerObserver(TodayWinnerApiResponseListener todayWinnerApiResponseListener, String apiEndPoint) {
        this.todayWinnerApiResponseListenerWeakReference = new WeakReference<>(todayWinnerApiResponseListener);
        this.apiEndPoint = apiEndPoint;
    }
    @Override
    public void onSubscribe(Disposable d) {
    }

    /**
     * HTTP 200 forwards the body, or an empty list when the body is null; 204 forwards an empty
     * list; any other code goes to onError with its code and message, so a 500 never reaches
     * onSuccessResult.
     */
    @Override
    public void onNext(Response<List<GameRankTodayData>> listResponse) {
        List<GameRankTodayData> gameRankTodayDataList = null;
        if (listResponse.code() == 200) {
            gameRankTodayDataList = listResponse.body();
            if(gameRankTodayDataList == null){
                gameRankTodayDataList =new ArrayList<>();
            }

            if (todayWinnerApiResponseListenerWeakReference != null && todayWinnerApiResponseListenerWeakReference.get() != null) {
                todayWinnerApiResponseListenerWeakReference.get().onSuccessResult(gameRankTodayDataList, apiEndPoint);
            }
        } else if(listResponse.code() == 204){
            gameRankTodayDataList = new ArrayList<>();
            if (todayWinnerApiResponseListenerWeakReference != null && todayWinnerApiResponseListenerWeakReference.get() != null) {
                todayWinnerApiResponseListenerWeakReference.get().onSuccessResult(gameRankTodayDataList, apiEndPoint);
            }
        } else {
            if (todayWinnerApiResponseListenerWeakReference != null && todayWinnerApiResponseListenerWeakReference.get() != null) {
                todayWinnerApiResponseListenerWeakReference.get().onError(listResponse.code(), listResponse.message(), apiEndPoint);
            }
        }
    }

    /**
     * Network or parsing failures reach the listener only as dimissProgress followed by showError;
     * the Throwable itself is not passed on.
     */
    @Override
    public void onError(Throwable e) {
        if (todayWinnerApiResponseListenerWeakReference != null && todayWinnerApiResponseListenerWeakReference.get() != null) {
            todayWinnerApiResponseListenerWeakReference.get().dimissProgress();
            todayWinnerApiResponseListenerWeakReference.get().showError();
        }
    }

    @Override
    public void onComplete() {

    }

}
