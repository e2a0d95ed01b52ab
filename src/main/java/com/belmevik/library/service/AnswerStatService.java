/*
 * Keeps a cached list of answer statistics for one match for a locally bound client that calls
 * startLoading and then asks getAnswerStat for each question. Every start and every lookup goes
 * through loadAnswerStats, which sends a request only when nothing has been loaded yet or the last
 * successful load is more than five minutes old. The request runs on an IO thread, and its result
 * replaces the list on the main thread. The list is shared between these paths and guarded by
 * lock, while match and lastUpdateTime are read and written without it.
 */
package com.belmevik.library.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.widget.Toast;

import com.belmevik.library.Belmevik;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.model.AnswerStat;
import com.belmevik.library.model.Match;
import com.belmevik.library.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AnswerStatService extends Service {

    /**
     * Returned to every binding client; getService then gives that client direct calls into this
     * instance.
     */
    private final IBinder mBinder = new LocalBinder();
    Context context;
    private Match match;
    List<AnswerStat> answerStatList = new ArrayList<>();
    final Object lock = new Object();
    /**
     * Time of the last response with a non-null body, or 0 to force the next load.
     */
    long lastUpdateTime=0;


    @Override
    public void onCreate() {
        super.onCreate();
        context=this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public class LocalBinder extends Binder {
        public AnswerStatService getService() {
            return AnswerStatService.this;
        }
    }

    public void startLoading(Match match){
        // Switching to a different match id drops the old stats and resets the clock, so the next
        // load fetches at once; the same id, or a null on either side, keeps the cache.
        if (this.match != null && match != null && !Objects.equals(this.match.getId(), match.getId())) {
            lastUpdateTime=0;
            synchronized (lock) {
                answerStatList.clear();
            }
        }
        this.match=match;
        loadAnswerStats();
    }

    private void loadAnswerStats() {
        // Throttles requests: with the last load at 1,000,000 ms and now at 1,200,000 ms, the gap
        // of 200,000 is under 300,000, so nothing is sent.
        if(lastUpdateTime==0 || AndroidUtils.getMobileTimeInMillis()-lastUpdateTime>5*60*1000L){
            if(AndroidUtils.isInternetOn(this)){
                answerStats(Belmevik.getInstance().BASE_URL);
            }else {
                Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns null both when nothing is loaded yet and when no stat has this question id; the load
     * it triggers fills the list only asynchronously, so callers must ask again later.
     */
    public AnswerStat getAnswerStat(long questionId) {
        synchronized (lock) {
            if (answerStatList.size() == 0) {
                loadAnswerStats();
                return null;
            }
            for (AnswerStat answerStat : answerStatList) {
                // The null check comes first because unboxing a null id in the comparison would
                // throw.
                if (answerStat.getQuestionId() != null && answerStat.getQuestionId() == questionId) {
                    loadAnswerStats();
                    return answerStat;
                }
            }
            loadAnswerStats();
            return null;
        }
    }

    private void updateAnswerStatsList(List<AnswerStat> answerStats) {
        synchronized (lock) {
            answerStatList.clear();
            answerStatList.addAll(answerStats);
        }
    }

    private void answerStats(String baseUrl) {
        // Without a match there is no id to request, so nothing is sent and lastUpdateTime stays
        // unchanged.
        if (match != null) {
            Retrofit adapter = ApiClient.get(baseUrl);
            ApiClient.ApiInterface myWebService = adapter.create(ApiClient.ApiInterface.class);
            Observable<Response<List<AnswerStat>>> observable = myWebService.getAnswerStats(match.getId());

            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<List<AnswerStat>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Response<List<AnswerStat>> value) {
                            // Only a non-null body counts as an update; otherwise the old list and
                            // timestamp remain, so the next lookup retries.
                            if (value.body() != null) {
                                lastUpdateTime=AndroidUtils.getMobileTimeInMillis();
                                updateAnswerStatsList(value.body());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }


}
