/*
 * Receives the HTTP response for the current-affairs list through RxJava. On status 200 it caches
 * the body in TemporaryCache and records the load time in shared preferences. It then either
 * passes the list to the listener or, when no listener was given, starts a user count fetch.
 * Network errors and any other status report failure to the listener when one exists.
 */
package com.belmevik.library.currentAffairs.helper;

import com.belmevik.library.Belmevik;
import com.belmevik.library.currentAffairs.listener.CurrentAffairDataListener;
import com.belmevik.library.currentAffairs.model.CurrentAffairs;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.utils.TemporaryCache;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import retrofit2.Response;

public class CurrentAffairDataObserver implements Observer<Response<List<CurrentAffairs>>> {

    private final String TAG = CurrentAffairDataObserver.class.getSimpleName();
    /**
     * May be null. A null listener turns a success into a user count fetch and makes failures
     * silent.
     */
    private final CurrentAffairDataListener currentAffairDataListener;

    public CurrentAffairDataObserver(CurrentAffairDataListener currentAffairDataListener) {
        this.currentAffairDataListener = currentAffairDataListener;
    }

    @Override
    public void onComplete() {
        Logger.d(TAG, "onComplete");
    }

    @Override
    public void onError(Throwable e) {
        Logger.d(TAG, "onError " + e.getLocalizedMessage());
        // With no listener the error is only logged.
        if (currentAffairDataListener != null) currentAffairDataListener.oncurrentAffairsFailedToLoad();
    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.d(TAG, "onSubscribe");
    }

    @Override
    public void onNext(Response<List<CurrentAffairs>> listResponse) {
        Logger.d(TAG, "onNext");
        // Only HTTP 200 counts. Any other code is logged and the listener is told the load failed.
        if (listResponse != null && listResponse.code() == 200) {
            Logger.d(TAG, String.valueOf(listResponse));

            // The cache is written before the listener runs, so the listener and later readers see
            // the same list.
            TemporaryCache.getInstance().setCurrentAffairNewData(listResponse.body());
            // Stores the wall-clock time in milliseconds of this successful load under a fixed
            // key.
            SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application).setLongValue("CURRENT_AFFAIR_TIMESTAMP_", System.currentTimeMillis());
            if (currentAffairDataListener != null) {
                currentAffairDataListener.oncurrentAffairsLoaded(listResponse.body());
            } else {
                // Used when the observer was built without a listener, so a successful load is
                // followed by a user count request.
                UserCountCurrentAffairHelper userCountCurrentAffairHelper = new UserCountCurrentAffairHelper();
                userCountCurrentAffairHelper.getUserCount();
            }

        } else {
            // Reached for a null response and also for any status other than 200, despite the log
            // text.
            Logger.d(TAG, "List Is Null");
            if (currentAffairDataListener != null)
                currentAffairDataListener.oncurrentAffairsFailedToLoad();
        }
    }

}
