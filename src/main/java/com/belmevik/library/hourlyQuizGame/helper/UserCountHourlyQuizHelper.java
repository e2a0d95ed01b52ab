/*
 * Fetches user counts for the hourly quiz from the API on an IO thread and delivers them on the
 * Android main thread. A non-empty list is stored in TemporaryCache and then passed to the
 * UserCount callback's onSuccess, while a stream error calls onError. The list field keeps the
 * last response body.
 */
package com.belmevik.library.hourlyQuizGame.helper;

import android.content.Context;

import com.belmevik.library.Belmevik;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuizUserCount;
import com.belmevik.library.utils.TemporaryCache;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class UserCountHourlyQuizHelper {

    /**
     * Replaced by each response body, so after a call it may hold null or an empty list.
     */
    List<HourlyQuizUserCount> userCountList = new ArrayList<>();
    /**
     * Null when built with the no-argument constructor; results are then only cached.
     */
    UserCount userCount;
    private Context context;

    public UserCountHourlyQuizHelper() {
    }

    public UserCountHourlyQuizHelper(Context context, UserCount userCount) {
        this.context = context;
        this.userCount = userCount;
    }

    public interface UserCount {
        void onSuccess(List<HourlyQuizUserCount> userCountList);
        void onError();
        void onFailure();
    }

    public void getUserCount(){

        // The Retrofit client uses the hourly quiz base URL from the Belmevik singleton. The
        // request runs on Schedulers.io and the callbacks run on the main thread, so onSuccess may
        // touch views.
        ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL)
                .create(ApiClient.ApiInterface.class)
                .getHourlyUserCount()
                .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<List<HourlyQuizUserCount>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Do Nothing
                    }

                    @Override
                    public void onNext(Response<List<HourlyQuizUserCount>> listResponse) {
                        userCountList = listResponse.body();
                          // A null or empty body is neither cached nor reported: onSuccess and
                          // onError are both skipped, and the caller gets no callback.
                          if (userCountList != null && userCountList.size()!=0) {
                              TemporaryCache.getInstance().setHourlyQuizCountData(userCountList);
                              if (userCount != null) {
                                  userCount.onSuccess(userCountList);
                              }
                          }
                     }

                    @Override
                    public void onError(Throwable e) {
                        if (userCount != null) {
                            userCount.onError();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Do Nothing
                    }
                });

    }

}
