package com.belmevik.library.celebrityquiz.helper;

import com.belmevik.library.activity.winner.models.WinnerData;
import com.belmevik.library.celebrityquiz.listener.CricketQuizWinnerListener;
import com.belmevik.library.utils.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.HttpURLConnection;

import retrofit2.Response;

/**
 * Delivers the winners of a cricket quiz. HTTP 200 and 208 pass the body on, and a thrown error
 * reports failure. Any other status produces no callback at all.
 */
public class CricketQuizWinnerObserver implements Observer<Response<WinnerData>> {
    private final CricketQuizWinnerListener cricketQuizWinnerListener;
    private final String TAG=CricketQuizWinnerObserver.class.getSimpleName();
    public CricketQuizWinnerObserver(CricketQuizWinnerListener cricketQuizWinnerListener) {
        this.cricketQuizWinnerListener = cricketQuizWinnerListener;
    }

    @Override
    public void onComplete() {
        Logger.d(TAG, "onComplete");
    }
    @Override
    public void onError(Throwable e) {
        Logger.d(TAG, "onError "+e.getLocalizedMessage());
        // Only this error path reports failure; an error status in onNext does not.
        if(null!=cricketQuizWinnerListener){
            cricketQuizWinnerListener.onHourlyQuizWinnersFailedToLoad();

        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.d(TAG, "onSubscribe");
    }

    @Override
    public void onNext(Response<WinnerData> winnerDataResponse) {
        Logger.d(TAG, "onNext");
        if (null!=winnerDataResponse) {
            if (winnerDataResponse.code()==HttpURLConnection.HTTP_OK||winnerDataResponse.code()==208) {

                Logger.d(TAG, "Data Received : " + winnerDataResponse.body());
                if(null!=cricketQuizWinnerListener){
                    cricketQuizWinnerListener.onHourlyQuizWinnersLoaded(winnerDataResponse.body());
                }
            }
        }
    }
}
