/*
 * Receives the response of the hourly quiz list request as an RxJava observer. A 200 response is
 * stored in TemporaryCache, its arrival time is saved in shared preferences, and the list goes to
 * the listener; with no listener it starts a user-count fetch instead. A non-200 code, null
 * response or stream error tells the listener, if any, that loading failed.
 */
package com.belmevik.library.hourlyQuizGame.helper;

import com.belmevik.library.Belmevik;
import com.belmevik.library.hourlyQuizGame.listener.HourlyQuizDataListener;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuiz;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.utils.TemporaryCache;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import retrofit2.Response;

public class HourlyQuizDataObserver implements Observer<Response<List<HourlyQuiz>>> {

    private final String TAG = HourlyQuizDataObserver.class.getSimpleName();

    private final HourlyQuizDataListener hourlyQuizDataListener;

    public HourlyQuizDataObserver(HourlyQuizDataListener hourlyQuizDataListener) {
        this.hourlyQuizDataListener = hourlyQuizDataListener;
    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.d(TAG, "onSubscribe");
    }

    @Override
    public void onNext(Response<List<HourlyQuiz>> response) {
        Logger.d(TAG, "onNext");
        // Only a 200 response updates the cache and timestamp. Any other code is logged, and
        // the listener is told the load failed.
        if (response != null && response.code() == 200) {
            Logger.d(TAG, String.valueOf(response));
            TemporaryCache.getInstance().setHourlyQuizData(response.body());
            // The stored value is device time in milliseconds under the HOURLY_QUIZ_TIMESTAMP key
            // plus an underscore, and it is written before the listener is notified.
            SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application)
                    .setLongValue(Constants.HOURLY_QUIZ_TIMESTAMP + "_", System.currentTimeMillis());

            // A null listener means background refreshes still update the cache and then go on to
            // request the user count through UserCountHourlyQuizHelper.
            if (hourlyQuizDataListener != null) {
                hourlyQuizDataListener.onHourlyQuizLoaded(response.body());
            } else {
                UserCountHourlyQuizHelper userCountHourlyQuizHelper = new UserCountHourlyQuizHelper();
                userCountHourlyQuizHelper.getUserCount();
            }
        } else {
            Logger.d(TAG, "List Is Null");
            if (hourlyQuizDataListener != null)
                hourlyQuizDataListener.onHourlyQuizFailedToLoad();
        }
    }

    @Override
    public void onError(Throwable e) {
        // An error never touches the cache or the timestamp, so earlier cached data stays in use.
        Logger.d(TAG, "onError " + e.getLocalizedMessage());
        if (hourlyQuizDataListener != null)
            hourlyQuizDataListener.onHourlyQuizFailedToLoad();
    }

    @Override
    public void onComplete() {
        Logger.d(TAG, "onComplete");
    }
}
