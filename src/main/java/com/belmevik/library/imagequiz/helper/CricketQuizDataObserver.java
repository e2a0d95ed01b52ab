/*
 * Receives the response to the all-image-quiz request and stores it. On HTTP 200 it saves the quiz
 * list in TemporaryCache and records the fetch time in shared preferences. It then hands the list
 * to the listener, or, when no listener was given, triggers a user-count fetch instead. Non-200
 * responses and stream errors are reported to the listener as a failed load.
 */
package com.belmevik.library.imagequiz.helper;

import com.belmevik.library.Belmevik;
import com.belmevik.library.imagequiz.listener.CricketQuizDataListener;
import com.belmevik.library.imagequiz.model.CricketQuiz;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.utils.TemporaryCache;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import retrofit2.Response;

public class CricketQuizDataObserver implements Observer<Response<List<CricketQuiz>>> {
    private final String TAG = CricketQuizDataObserver.class.getSimpleName();
    private final CricketQuizDataListener cricketQuizDataListener;

    public CricketQuizDataObserver(CricketQuizDataListener cricketQuizDataListener) {
        this.cricketQuizDataListener = cricketQuizDataListener;
    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.d(TAG, "onSubscribe");
    }

    @Override
    public void onNext(Response<List<CricketQuiz>> listResponse) {
        Logger.d(TAG, "onNext");
        // Only HTTP 200 is cached. For any other code the listener is told the load failed.
        if (listResponse != null && listResponse.code() == 200) {
            Logger.d(TAG, String.valueOf(listResponse));
            TemporaryCache.getInstance().setImageQuizData(listResponse.body());
            // The key ends with "_" and stores the device time of this successful fetch.
            SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application).setLongValue(Constants.IMAGE_QUIZ_TIMESTAMP + "_", System.currentTimeMillis());
            if (cricketQuizDataListener != null) {
                cricketQuizDataListener.onCricketQuizLoaded(listResponse.body());
            } else {
                // Only reached when the helper was built without a data listener, as with
                // CricketQuizHelper's no-argument constructor.
                new UserCountCricketQuizHelper().getUserCount();
            }
        } else {
            Logger.d(TAG, "List Is Null");
            if (cricketQuizDataListener != null) {
                cricketQuizDataListener.onCricketQuizFailedToLoad();
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger.d(TAG, "onError " + e.getLocalizedMessage());
        if (cricketQuizDataListener != null) {
            cricketQuizDataListener.onCricketQuizFailedToLoad();
        }
    }

    @Override
    public void onComplete() {
        Logger.d(TAG, "onComplete");

    }
}
