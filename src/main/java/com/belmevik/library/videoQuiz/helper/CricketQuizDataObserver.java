/*
 * Receives the Retrofit response for the video quiz list and routes it to a listener. A 200
 * response is cached in TemporaryCache, its fetch time is stored in shared preferences, and the
 * listener is given the list. With no listener, a user-count request is started instead. Any other
 * outcome, including a stream error, reports a failed load when a listener exists.
 */
package com.belmevik.library.videoQuiz.helper;

import com.belmevik.library.Belmevik;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.utils.TemporaryCache;
import com.belmevik.library.videoQuiz.listener.CricketQuizDataListener;
import com.belmevik.library.videoQuiz.model.CricketQuiz;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import retrofit2.Response;

public class CricketQuizDataObserver implements Observer<Response<List<CricketQuiz>>> {
    private final String TAG = "CricketQuizDataObserver";
    private final CricketQuizDataListener cricketQuizDataListener;

    /**
     * The listener may be null; each callback checks it before use.
     */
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

        // Only HTTP 200 is accepted. Other codes and a null response are logged, and the
        // listener is told the load failed.
        if (listResponse != null && listResponse.code() == 200) {
            Logger.d(TAG, String.valueOf(listResponse));
            TemporaryCache.getInstance().setCricketQuizDataVideo(listResponse.body());
            // Records the fetch time in epoch milliseconds under VIDEO_QUIZ_TIMESTAMP followed by
            // an underscore, after the cache has been updated.
            SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application).setLongValue("" + Constants.VIDEO_QUIZ_TIMESTAMP + "_", System.currentTimeMillis());
            if (cricketQuizDataListener != null) {
                cricketQuizDataListener.onCricketQuizLoaded(listResponse.body());
            } else {
                // Without a listener the list is only cached, and the user count is loaded in its
                // place.
                UserCountCricketQuizHelper userCountCricketQuizHelper = new UserCountCricketQuizHelper();
                userCountCricketQuizHelper.getUserCount();
            }
        } else {
            Logger.d(TAG, "List Is Null");
            if (cricketQuizDataListener != null) {
                cricketQuizDataListener.onCricketQuizFailedToLoad();
            }
        }
    }

    /**
     * Only stream or network errors land here; non-200 responses are reported from onNext.
     */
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
