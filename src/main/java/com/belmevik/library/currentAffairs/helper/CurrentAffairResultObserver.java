package com.belmevik.library.currentAffairs.helper;

import com.belmevik.library.currentAffairs.listener.CurrentAffairResultListener;
import com.belmevik.library.currentAffairs.model.CurrentAffairResult;
import com.belmevik.library.utils.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.HttpURLConnection;
import java.util.List;

import retrofit2.Response;

public class CurrentAffairResultObserver implements Observer<Response<List<CurrentAffairResult>>> {
    private final String TAG = CurrentAffairResultObserver.class.getSimpleName();
    private final CurrentAffairResultListener currentAffairResultListener;

    public CurrentAffairResultObserver(CurrentAffairResultListener currentAffairResultListener) {
        this.currentAffairResultListener = currentAffairResultListener;
    }

    @Override
    public void onComplete() {
        Logger.d(TAG, "onComplete");
    }

    @Override
    public void onError(Throwable e) {
        Logger.d(TAG, "onError " + e.getLocalizedMessage());
        if(currentAffairResultListener != null) {
            currentAffairResultListener.onUserScoreAndRankFailedToLoad();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.d(TAG, "onSubscribe");
    }

    @Override
    public void onNext(Response<List<CurrentAffairResult>> response) {
        if(response != null  && response.code() == HttpURLConnection.HTTP_OK) {
            if(currentAffairResultListener != null) {
                Logger.e(TAG, response.body().toString());
                currentAffairResultListener.onUserScoreAndRankLoaded(response.body());
            }
        } else {
            if(currentAffairResultListener != null) {
                currentAffairResultListener.onUserScoreAndRankFailedToLoad();
            }
        }
    }

}
