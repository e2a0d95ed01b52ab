/*
 * Handles the result of a request for the exam prep category list. On an HTTP 200 reply, onNext
 * stores the body in TemporaryCache and saves the current time in shared preferences. It then
 * hands the list to the listener, or runs UserCountCricketQuizHelper.getUserCount when no listener
 * was given. Stream errors and other replies go to the listener's failure callback. Every callback
 * first checks that the listener is non-null, so constructing with null is allowed. onSubscribe
 * and onComplete only log.
 */
package com.belmevik.library.ExamPrep.Observer;

import com.belmevik.library.ExamPrep.Listener.ExamPrepDataListener;
import com.belmevik.library.ExamPrep.Model.ExamPrepData;
import com.belmevik.library.Belmevik;
import com.belmevik.library.cricketQuiz.helper.UserCountCricketQuizHelper;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.utils.TemporaryCache;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import retrofit2.Response;

public class ExamPrepCategoriesObserver implements Observer<Response<List<ExamPrepData>>> {
    private final String TAG = "ExamPrepCategoriesObserver";
    private final ExamPrepDataListener examPrepDataListener;
    /**
     * The listener may be null; each callback checks before calling it.
     */
    public ExamPrepCategoriesObserver(ExamPrepDataListener examPrepDataListener) {
        this.examPrepDataListener = examPrepDataListener;
    }

    @Override
    public void onComplete() {
        Logger.d(TAG, "onComplete");
    }

    @Override
    public void onError(Throwable e) {
        // Only the localized message is logged; the listener gets the failure callback without the
        // throwable.
        Logger.d(TAG, "onError " + e.getLocalizedMessage());
        if (examPrepDataListener != null)
            examPrepDataListener.onExamprepFailedToLoad();
    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.d(TAG, "onSubscribe");
    }

    @Override
    public void onNext(Response<List<ExamPrepData>> listResponse) {
        Logger.d(TAG, "onNext");
        // Any other status code, or a null response, is logged and reported to the listener
        // through its failure callback.
        if (listResponse != null && 200 == listResponse.code()) {
            Logger.d(TAG, String.valueOf(listResponse));
            // The cache and timestamp are written before the listener is told, and they are
            // written even when there is no listener.
            TemporaryCache.getInstance().setExamPrepData(listResponse.body());
            // The key is the EXAM_PREP_TIMESTAMP constant followed by "_", and the value is epoch
            // milliseconds; anything reading it must build the same key.
            SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application).setLongValue(Constants.EXAM_PREP_TIMESTAMP + "_", System.currentTimeMillis());

            if (examPrepDataListener != null) {
                examPrepDataListener.onExamPrepLoaded(listResponse.body());
            } else {
                // With no listener to notify, a successful load instead triggers the user count
                // fetch.
                UserCountCricketQuizHelper usualHelper = new UserCountCricketQuizHelper();
                usualHelper.getUserCount();

            }
        } else {
            Logger.d(TAG, "List Is Null");
            if (examPrepDataListener != null)
                examPrepDataListener.onExamprepFailedToLoad();
        }
    }
}
