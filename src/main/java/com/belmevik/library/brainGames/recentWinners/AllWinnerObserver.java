package com.belmevik.library.brainGames.recentWinners;

import com.belmevik.library.model.GameRankTodayData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.core.Observer;
import app.core.Disposable;
import app.core.ApiResponse;

/**
 * Turns winners-list API replies into listener callbacks tagged with the endpoint string given at
 * construction.
 */
public class AllWinnerObserver implements Observer<ApiResponse<List<GameRankTodayData>>> {
    /**
     * Held weakly so a pending request does not keep the fragment alive; replies arriving after it
     * is collected are dropped.
     */
    private WeakReference<TodayWinnerApiResponseListener> todayWinnerApiResponseListenerWeakReference;
    private String apiEndPoint;


    public AllWinnerObserver(TodayWinnerApiResponseListener todayWinnerApiResponseListener, String apiEndPoint){

        this.todayWinnerApiResponseListenerWeakReference=new WeakReference<>(todayWinnerApiResponseListener);
        this.apiEndPoint=apiEndPoint;
    }
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(ApiResponse<List<GameRankTodayData>> response) {
        // A 200 with null data and a 204 both deliver an empty list, so the listener never
        // receives null. Progress is dismissed before every callback.
        if (response.meta.code == 200) {
            List<GameRankTodayData> apiResponseResult = response.data == null ? new ArrayList<GameRankTodayData>() : response.data;
            if (todayWinnerApiResponseListenerWeakReference != null && todayWinnerApiResponseListenerWeakReference.get() != null) {
                todayWinnerApiResponseListenerWeakReference.get().dimissProgress();
                todayWinnerApiResponseListenerWeakReference.get().onSuccessResult(apiResponseResult,apiEndPoint);
            }
        } else if (response.meta.code == 204) {

            List<GameRankTodayData> apiResponseResult = new ArrayList<GameRankTodayData>();
            if (todayWinnerApiResponseListenerWeakReference != null && todayWinnerApiResponseListenerWeakReference.get() != null) {
                todayWinnerApiResponseListenerWeakReference.get().dimissProgress();
                todayWinnerApiResponseListenerWeakReference.get().onSuccessResult(apiResponseResult,apiEndPoint);
            }
        } else {
            // Any other code goes to onError with the server's code and message.
            if (todayWinnerApiResponseListenerWeakReference != null && todayWinnerApiResponseListenerWeakReference.get() != null) {
                todayWinnerApiResponseListenerWeakReference.get().dimissProgress();
                todayWinnerApiResponseListenerWeakReference.get().onError(response.meta.code,response.meta.message,apiEndPoint);
            }
        }

    }

    @Override
    public void onError(Throwable e) {
        // Transport failures reach showError, not onError, so the fragment's endpoint-based retry
        // does not run.
        if (todayWinnerApiResponseListenerWeakReference != null && todayWinnerApiResponseListenerWeakReference.get() != null) {
            todayWinnerApiResponseListenerWeakReference.get().dimissProgress();
            todayWinnerApiResponseListenerWeakReference.get().showError();

        }
    }

    @Override
    public void onComplete() {

    }
}
