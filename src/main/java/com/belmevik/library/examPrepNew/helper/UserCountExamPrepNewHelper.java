/*
 * Fetches a list of ExamPrepNewUserCount records. When the list is non-empty, it is stored in the
 * TemporaryCache singleton and then passed to the UserCount callback. An empty or null body calls
 * onFailure, an Rx error calls onError, and neither case writes the cache. The no-argument
 * constructor leaves context and callback null, so getUserCount then only refreshes the cache. The
 * request runs on the io scheduler, and results arrive on the main thread.
 */
package com.belmevik.library.examPrepNew.helper;

import android.content.Context;

import com.belmevik.library.Belmevik;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.examPrepNew.model.ExamPrepNewUserCount;
import com.belmevik.library.utils.TemporaryCache;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class UserCountExamPrepNewHelper {

    /**
     * Replaced by each response body, so it can be null after a call.
     */
    List<ExamPrepNewUserCount> userCountList = new ArrayList<>();
    UserCount userCount;
    private Context context;

    public UserCountExamPrepNewHelper() {
    }

    public UserCountExamPrepNewHelper(Context context, UserCount userCount) {
        this.context = context;
        this.userCount = userCount;
    }

    /**
     * onSuccess gets a non-empty list, onFailure means the server answered with an empty or null
     * list, and onError means the request itself failed.
     */
    public interface UserCount {
        void onSuccess(List<ExamPrepNewUserCount> userCountList);
        void onError();
        void onFailure();
    }

    public void getUserCount(){

        ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL)
                .create(ApiClient.ApiInterface.class)
                .getExamPrepNewUserCount()
                .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<List<ExamPrepNewUserCount>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<List<ExamPrepNewUserCount>> listResponse) {
                        userCountList = listResponse.body();
                          if (userCountList != null && userCountList.size()!=0) {
                              // The cache is written before onSuccess runs, so code triggered by
                              // the callback already sees the new data in TemporaryCache.
                              TemporaryCache.getInstance().setExamPrepNewCountData(userCountList);
                              if (userCount != null) {
                                  userCount.onSuccess(userCountList);
                              }
                          } else if (userCount != null) {
                              userCount.onFailure();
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
                    }
                });

    }

}
