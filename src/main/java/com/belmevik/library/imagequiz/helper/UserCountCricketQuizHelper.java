package com.belmevik.library.imagequiz.helper;

import android.content.Context;

import com.belmevik.library.Belmevik;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.cricketQuiz.model.CricketQuizUserCount;
import com.belmevik.library.utils.TemporaryCache;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class UserCountCricketQuizHelper {
    private Context context;

    List<CricketQuizUserCount> userCountList = new ArrayList<>();
   UserCount userCount;
    /**
     * This leaves both context and the callback null. getUserCount still sends the request but
     * reports nothing back.
     */
    public UserCountCricketQuizHelper() {
    }

    public interface UserCount {
        void onSuccess(List<CricketQuizUserCount> cricketQuizData);
        void onFailure();
        void onError();

    }
    public UserCountCricketQuizHelper(Context context, UserCount userCount) {
        this.context=context;
        this.userCount=userCount;

    }
    public void getUserCount() {

        // The request runs on the io scheduler, and every callback below runs on the Android main
        // thread.
        ApiClient.get(Belmevik.getInstance().BASE_URL).create(ApiClient.ApiInterface.class).getImageUserCount().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<List<CricketQuizUserCount>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Response<List<CricketQuizUserCount>> listResponse) {

                // The status is not checked, and Retrofit gives a null body for non-2xx replies. A
                // null or empty list updates nothing and calls onFailure.
                userCountList = listResponse.body();
                if (userCountList != null && userCountList.size() != 0) {
                    // The cache is written before onSuccess, so a listener that reads
                    // TemporaryCache sees the new list.
                    TemporaryCache.getInstance().setImageQuizCountData(userCountList);
                    if (userCount != null) {
                        userCount.onSuccess(userCountList);
                    }

                } else if (userCount != null) {
                    userCount.onFailure();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (userCount != null)
                    userCount.onError();


            }

            @Override
            public void onComplete() {

            }
        });
    }
}
