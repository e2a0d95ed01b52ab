/*
 * Handles the reply to a score submission. On a 200 or 208 reply it reads the raw body as text and
 * clears the stored score through ExamPrepHelper. It then passes that text to the listener's
 * success callback. Stream errors, other status codes and a failed body read all call the failure
 * callback, which gets back the score object given at construction. Callbacks are skipped when the
 * listener is null.
 */
package com.belmevik.library.ExamPrep.Observer;

import com.belmevik.library.ExamPrep.Helper.ExamPrepHelper;
import com.belmevik.library.ExamPrep.Listener.ExamPrepScoreSubmitListener;
import com.belmevik.library.ExamPrep.Model.ExamPrepScore;
import com.belmevik.library.utils.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ExamPrepScoreSubmitObserver implements Observer<Response<ResponseBody>> {
    private final String TAG = "ExamPrepScoreSubmitObserver";
    private final ExamPrepScoreSubmitListener examPrepScoreSubmitListener;
    /**
     * Kept only to hand back to the failure callback, so the listener learns which score did not
     * go through.
     */
    private final ExamPrepScore examPrepScore;

    public ExamPrepScoreSubmitObserver(ExamPrepScoreSubmitListener examPrepScoreSubmitListener, ExamPrepScore examPrepScore) {
        this.examPrepScoreSubmitListener = examPrepScoreSubmitListener;
        this.examPrepScore = examPrepScore;
    }

    @Override
    public void onComplete() {
        Logger.d(TAG, "onComplete");
    }

    @Override
    public void onError(Throwable e) {
        Logger.d(TAG, "onError " + e.getLocalizedMessage());
        if (examPrepScoreSubmitListener != null)
            examPrepScoreSubmitListener.onExamPrepScoreSubmitFailure(examPrepScore);
    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.d(TAG, "onSubscribe");
    }

    @Override
    public void onNext(Response<ResponseBody> listResponse) {
        Logger.d(TAG, "onNext");
        // Both 200 and 208 count as success. Any other code is reported as a failure.
        if (listResponse != null && (200 == listResponse.code() || 208 == listResponse.code())) {
            try {
                // string() reads the whole body and closes it, so the body can be read only once.
                String response = listResponse.body().string();
                ExamPrepHelper examPrepHelper = new ExamPrepHelper();
                // This runs only after the body was read. If string() throws, the stored score is
                // not cleared.
                examPrepHelper.saveExamPrepScore(null);
                if (examPrepScoreSubmitListener != null)
                    examPrepScoreSubmitListener.onExamPrepScoreSubmitSuccess(response);

            } catch (IOException e) {
                // On IOException, the failure callback is called.
                e.printStackTrace();
                if (examPrepScoreSubmitListener != null)
                    examPrepScoreSubmitListener.onExamPrepScoreSubmitFailure(examPrepScore);
            }
        } else if (examPrepScoreSubmitListener != null) {
            // For example, a 500 or 404 reply lands here with the original score.
            examPrepScoreSubmitListener.onExamPrepScoreSubmitFailure(examPrepScore);
        }
    }
}
