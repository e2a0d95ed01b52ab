package com.belmevik.library.videoQuiz.helper;

import com.belmevik.library.videoQuiz.listener.CricketQuizResultListener;
import com.belmevik.library.videoQuiz.model.CricketQuizResult;
import com.belmevik.library.utils.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import retrofit2.Response;

/**
 * Delivers the user's score and rank list. Only HTTP 200 counts as success.
 */
public class CricketQuizResultObserver implements Observer<Response<List<CricketQuizResult>>> {

    private final String TAG = "CricketQuizResultObserver";

    private final CricketQuizResultListener cricketQuizResultListener;

    public CricketQuizResultObserver(CricketQuizResultListener cricketQuizResultListener) {
        this.cricketQuizResultListener = cricketQuizResultListener;
    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.d(TAG, "onSubscribe");
    }

    @Override
    public void onNext(Response<List<CricketQuizResult>> cricketQuizResultResponse) {
        // A null response or any code other than 200 is reported through
        // onUserScoreAndRankFailedToLoad, the same callback used for stream errors.
        if (cricketQuizResultResponse != null && cricketQuizResultResponse.code() == 200) {
            if (cricketQuizResultListener != null) {
                Logger.e(TAG, cricketQuizResultResponse.body().toString());
                cricketQuizResultListener.onUserScoreAndRankLoaded(cricketQuizResultResponse.body());
            }
        } else {
            if (cricketQuizResultListener != null)
                cricketQuizResultListener.onUserScoreAndRankFailedToLoad();
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger.d(TAG, "onError " + e.getLocalizedMessage());
        if (cricketQuizResultListener != null)
            cricketQuizResultListener.onUserScoreAndRankFailedToLoad();
    }

    @Override
    public void onComplete() {
        Logger.d(TAG, "onComplete");
    }
}
