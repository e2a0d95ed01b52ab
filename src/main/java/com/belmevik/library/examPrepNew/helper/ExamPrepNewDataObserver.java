/*
 * Receives the exam prep list response from the RxJava request started in
 * ExamPrepNewHelper.getExamPrepNewFromServer and routes it. On HTTP 200 it stores the body in
 * TemporaryCache and records the load time in shared preferences. It then either hands the list to
 * the listener or, when no listener was given, starts a user count request. Non-200 responses and
 * stream errors report a failed load to the listener when one exists.
 */
package com.belmevik.library.examPrepNew.helper;

import com.belmevik.library.Belmevik;
import com.belmevik.library.examPrepNew.listener.ExamPrepNewDataListener;
import com.belmevik.library.examPrepNew.model.ExamPrepNew;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.utils.TemporaryCache;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import retrofit2.Response;

public class ExamPrepNewDataObserver implements Observer<Response<List<ExamPrepNew>>> {

    private final String TAG = ExamPrepNewDataObserver.class.getSimpleName();
    private final ExamPrepNewDataListener examPrepNewDataListener;

    public ExamPrepNewDataObserver(ExamPrepNewDataListener examPrepNewDataListener) {
        this.examPrepNewDataListener = examPrepNewDataListener;
    }

    @Override
    public void onComplete() {
        Logger.d(TAG, "onComplete");
    }

    @Override
    public void onError(Throwable e) {
        Logger.d(TAG, "onError " + e.getLocalizedMessage());
        if (examPrepNewDataListener != null) {
            examPrepNewDataListener.onExamPrepNewFailedToLoad();
        }

    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.d(TAG, "onSubscribe");
    }

    @Override
    public void onNext(Response<List<ExamPrepNew>> response) {
        Logger.d(TAG, "onNext");
        Logger.e("TAG", "ExamPrepNewDataObserver");
        // Only status 200 counts as success. Any other code is logged and reported to the
        // listener as a failed load.
        if (response != null && response.code() == 200) {
            Logger.d(TAG, String.valueOf(response));
            // The list is cached before the listener is called, so code reading TemporaryCache,
            // such as getExamPrepFromTemporary, sees the same list.
            TemporaryCache.getInstance().setExamPrepNewData(response.body());
            // Stored under a fixed key as epoch milliseconds, marking when the list was last
            // fetched.
            SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application)
                    .setLongValue("EXAM_PREP_NEW_TIMESTAMP_", System.currentTimeMillis());

            if (examPrepNewDataListener != null) {
                examPrepNewDataListener.onExamPrepNewLoaded(response.body());
            } else {
                // With a null listener, a successful load still triggers a user count fetch, while
                // a failed load does nothing further.
                new UserCountExamPrepNewHelper().getUserCount();
            }
        } else {
            Logger.d(TAG, "List Is Null");
            if (examPrepNewDataListener != null) {
                examPrepNewDataListener.onExamPrepNewFailedToLoad();
            }
        }
    }
}
