/*
 * Receives the result of the quiz-list request and turns it into cached state and listener
 * callbacks. On a 200 response it stores the body in TemporaryCache and records the fetch time in
 * shared preferences. It then either hands the list to the listener or, when no listener was
 * given, starts a user-count request through UserCountCricketQuizHelper. A null response, any
 * other status code or a stream error reports failure to the listener if one exists. onSubscribe
 * and onComplete only log.
 */
package com.belmevik.library.cricketQuiz.helper;

import com.belmevik.library.Belmevik;
import com.belmevik.library.cricketQuiz.listener.CricketQuizDataListener;
import com.belmevik.library.cricketQuiz.model.CricketQuiz;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.utils.TemporaryCache;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import retrofit2.Response;

public class CricketQuizDataObserver implements Observer<Response<List<CricketQuiz>>> {

    private final String TAG = "CricketQuizDataObserver";

    /**
     * May be null, and every callback checks it first; a null listener also switches the success
     * path to the user-count request.
     */
    private final CricketQuizDataListener cricketQuizDataListener;

    public CricketQuizDataObserver(CricketQuizDataListener cricketQuizDataListener) {
        this.cricketQuizDataListener = cricketQuizDataListener;
    }

    @Override
    public void onComplete() {
        Logger.d(TAG, "onComplete");
    }

    @Override
    public void onError(Throwable e) {
        // A stream error reports a failure to the listener, as does a non-200 response in onNext.
        Logger.d(TAG, "onError " + e.getLocalizedMessage());
        if (cricketQuizDataListener != null)
            cricketQuizDataListener.onCricketQuizFailedToLoad();
    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.d(TAG, "onSubscribe");
    }

    @Override
    public void onNext(Response<List<CricketQuiz>> cricketQuizDataResponse) {
        Logger.d(TAG, "onNext");
        // Only status 200 counts as success. A 204 or 500 arrives here as a normal value, not
        // through onError, and goes to the else branch as a failed load.
        if (cricketQuizDataResponse != null && cricketQuizDataResponse.code() == 200) {
            Logger.d(TAG, String.valueOf(cricketQuizDataResponse));
            // store cricket quiz data
            TemporaryCache.getInstance().setCricketQuizData(cricketQuizDataResponse.body());

            // store the time the cricket quiz list was fetched
            SharedPrefController shareController = SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application);
            // The key is the constant with a trailing underscore appended, so any reader of this
            // timestamp must build exactly the same key.
            shareController.setLongValue(Constants.CRICKET_QUIZ_TIMESTAMP+"_", System.currentTimeMillis());


            // Cache and timestamp are written before the listener runs, so the listener can
            // already read the new list from TemporaryCache.
            if (cricketQuizDataListener != null) {
                cricketQuizDataListener.onCricketQuizLoaded(cricketQuizDataResponse.body());
            } else {
                // no listener: fetch the user count instead
                UserCountCricketQuizHelper userCountHourlyQuizHelper = new UserCountCricketQuizHelper();
                userCountHourlyQuizHelper.getUserCount();
            }

        } else {
            Logger.d(TAG, "List Is Null");
            if (cricketQuizDataListener != null)
                cricketQuizDataListener.onCricketQuizFailedToLoad();
        }
    }

}
