/*
 * Turns the winners request's Retrofit Response into TodayWinnerApiResponseListener callbacks,
 * tagged with the endpoint string given at construction. Every outcome first calls dimissProgress.
 * A status of 200 or 204 then goes to onSuccessResult, any other status goes to onError, and
 * thrown errors go to showError.
 */
package com.belmevik.library.brainGames.recentWinners;

import com.belmevik.library.model.GameRankTodayData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.Response;

public class AllWinnerObserver implements Observer<Response<List<GameRankTodayData>>> {
    /**
     * Held weakly so a pending request does not keep the fragment alive. If the fragment has been
     * collected, the reply is dropped.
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
    public void onNext(Response<List<GameRankTodayData>> response) {
        // A 200 with no body and a 204 both reach the listener as an empty list, so it never
        // receives null here.
        if (response.code() == 200) {
            List<GameRankTodayData> apiResponseResult = response.body() == null ? new ArrayList<GameRankTodayData>() : response.body();
            if (todayWinnerApiResponseListenerWeakReference != null && todayWinnerApiResponseListenerWeakReference.get() != null) {
                todayWinnerApiResponseListenerWeakReference.get().dimissProgress();
                todayWinnerApiResponseListenerWeakReference.get().onSuccessResult(apiResponseResult,apiEndPoint);
            }
        } else if (response.code() == 204) {

            List<GameRankTodayData> apiResponseResult = new ArrayList<GameRankTodayData>();
            if (todayWinnerApiResponseListenerWeakReference != null && todayWinnerApiResponseListenerWeakReference.get() != null) {
                todayWinnerApiResponseListenerWeakReference.get().dimissProgress();
                todayWinnerApiResponseListenerWeakReference.get().onSuccessResult(apiResponseResult,apiEndPoint);
            }
        } else {
            // Any other status is passed on with its HTTP code and message.
            if (todayWinnerApiResponseListenerWeakReference != null && todayWinnerApiResponseListenerWeakReference.get() != null) {
                todayWinnerApiResponseListenerWeakReference.get().dimissProgress();
                todayWinnerApiResponseListenerWeakReference.get().onError(response.code(),response.message(),apiEndPoint);
            }
        }

    }

    @Override
    public void onError(Throwable e) {
        // Failures thrown by the request reach only showError, which takes no endpoint or message.
        if (todayWinnerApiResponseListenerWeakReference != null && todayWinnerApiResponseListenerWeakReference.get() != null) {
            todayWinnerApiResponseListenerWeakReference.get().dimissProgress();
            todayWinnerApiResponseListenerWeakReference.get().showError();

        }
    }

    @Override
    public void onComplete() {

    }
}
