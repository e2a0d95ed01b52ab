/*
 * Delivers the user's score and rank list to an ExamPrepNewResultListener. Only an HTTP 200
 * response counts as loaded. A null response, any other status or a transport error all call
 * onUserScoreAndRankFailedToLoad. Each listener call is skipped when the listener is null.
 */
package com.belmevik.library.examPrepNew.helper;

import com.belmevik.library.examPrepNew.listener.ExamPrepNewResultListener;
import com.belmevik.library.examPrepNew.model.ExamPrepNewResult;
import com.belmevik.library.utils.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.HttpURLConnection;
import java.util.List;

import retrofit2.Response;

public class ExamPrepNewResultObserver implements Observer<Response<List<ExamPrepNewResult>>> {
    private final String TAG = ExamPrepNewResultObserver.class.getSimpleName();
    private final ExamPrepNewResultListener examPrepNewResultListener;

    public ExamPrepNewResultObserver(ExamPrepNewResultListener examPrepNewResultListener) {
        this.examPrepNewResultListener = examPrepNewResultListener;
    }

    @Override
    public void onComplete() {
        Logger.d(TAG, "onComplete");
    }

    /**
     * Network and parsing failures arrive here instead of in onNext, and they are reported the
     * same way as a non-200 response.
     */
    @Override
    public void onError(Throwable e) {
        Logger.d(TAG, "onError " + e.getLocalizedMessage());
        if(examPrepNewResultListener != null) {
            examPrepNewResultListener.onUserScoreAndRankFailedToLoad();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.d(TAG, "onSubscribe");
    }

    @Override
    public void onNext(Response<List<ExamPrepNewResult>> response) {
        // Only HTTP_OK passes, so other success codes such as 201 or 208 fall to the failure
        // branch below.
        if(response != null  && response.code() == HttpURLConnection.HTTP_OK) {
            if(examPrepNewResultListener != null) {
                Logger.e(TAG, response.body().toString());
                examPrepNewResultListener.onUserScoreAndRankLoaded(response.body());
            }
        } else {
            if(examPrepNewResultListener != null) {
                examPrepNewResultListener.onUserScoreAndRankFailedToLoad();
            }
        }
    }

}
