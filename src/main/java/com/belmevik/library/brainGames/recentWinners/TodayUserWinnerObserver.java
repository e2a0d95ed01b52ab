/*
 * Turns the outcome of a Retrofit call for today's winner data, delivered through RxJava, into
 * callbacks on a TodayWinnerApiResponseListener. The listener is held through a WeakReference, so
 * the observer does not keep it alive; once it is collected, every result is dropped silently.
 * Responses that carry a status arrive in onNext and are split into success or error by code. A
 * Throwable from the stream arrives in onError, where the listener only gets showError, with no
 * code or message.
 */
package com.belmevik.library.brainGames.recentWinners;

import com.belmevik.library.model.GameUserTodayData;

import java.lang.ref.WeakReference;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.Response;

public class TodayUserWinnerObserver implements Observer<Response<GameUserTodayData>> {
   private WeakReference<TodayWinnerApiResponseListener>todayWinnerApiResponseListenerWeakReference;
    /**
     * Returned with every success or error result so that a listener shared by several calls can
     * tell them apart.
     */
    private String apiEndPoint;

    public TodayUserWinnerObserver(TodayWinnerApiResponseListener todayWinnerListener, String apiEndPoint){
        this.todayWinnerApiResponseListenerWeakReference=new WeakReference<TodayWinnerApiResponseListener>(todayWinnerListener);
        this.apiEndPoint=apiEndPoint;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onNext(Response<GameUserTodayData> gameUserTodayDataApiResponse) {

        // Only 200 in code() counts as success. Any other value goes to onError with code() and message(). In
        // both cases the progress is dismissed before the result is delivered, and apiEndPoint is
        // passed back unchanged.
        if (gameUserTodayDataApiResponse.code()==200){
            GameUserTodayData gameUserTodayData=gameUserTodayDataApiResponse.body();
            if (todayWinnerApiResponseListenerWeakReference!=null &&
                    todayWinnerApiResponseListenerWeakReference.get()!=null){
                todayWinnerApiResponseListenerWeakReference.get().dimissProgress();
                todayWinnerApiResponseListenerWeakReference.get().onSuccessResult(gameUserTodayData,apiEndPoint);
            }
        }else {
            if (todayWinnerApiResponseListenerWeakReference!=null &&
                    todayWinnerApiResponseListenerWeakReference.get()!=null){
                todayWinnerApiResponseListenerWeakReference.get().dimissProgress();
                todayWinnerApiResponseListenerWeakReference.get().onError(gameUserTodayDataApiResponse.code(),
                        gameUserTodayDataApiResponse.message(), apiEndPoint);
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // Unlike the non-200 path, no code, message or endpoint is passed on here, only a generic
        // showError.
        if (todayWinnerApiResponseListenerWeakReference!=null &&
                todayWinnerApiResponseListenerWeakReference.get()!=null){
            todayWinnerApiResponseListenerWeakReference.get().dimissProgress();
            todayWinnerApiResponseListenerWeakReference.get().showError();
        }

    }

    @Override
    public void onComplete() {

    }
}
