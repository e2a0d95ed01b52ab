/*
 * Passes a question list from a Retrofit response to an ExamPrepQuestionDataListener. isSuccessful
 * accepts any 2xx code, so the list goes to the success callback, and any other code goes to the
 * error callback. A failed stream also goes to the error callback. A null response calls neither
 * callback, so the listener hears nothing in that case. The listener itself may be null, and then
 * nothing is called either way. onSubscribe and onComplete only log.
 */
package com.belmevik.library.ExamPrep.Observer;

import com.belmevik.library.ExamPrep.Listener.ExamPrepQuestionDataListener;
import com.belmevik.library.ExamPrep.Model.ExamPrepQuestions;
import com.belmevik.library.utils.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import retrofit2.Response;

public class ExamPrepDataObserver implements Observer<Response<List<ExamPrepQuestions>>> {

    private final String TAG = "ExamPrepDataObserver";
    private final ExamPrepQuestionDataListener examPrepQuestionDataListener;

    public ExamPrepDataObserver(ExamPrepQuestionDataListener examPrepQuestionDataListener) {
        this.examPrepQuestionDataListener = examPrepQuestionDataListener;
    }

    @Override
    public void onComplete() {
        Logger.d(TAG, "onComplete");
    }

    @Override
    public void onError(Throwable e) {
        Logger.d(TAG, "onError");
        if (examPrepQuestionDataListener != null) {
            examPrepQuestionDataListener.onExamPrepDataFetchError();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.d(TAG, "onSubscribe");
    }

    @Override
    public void onNext(Response<List<ExamPrepQuestions>> listResponse) {
        Logger.d(TAG, "onNext");
        // A successful response is passed on to the success callback; an error status code goes
        // to the error callback.
        if (listResponse != null) {
            // For a non-2xx reply Retrofit leaves body() null, so this logs "null".
            Logger.d(TAG, "" + String.valueOf(listResponse.body()));
            if (examPrepQuestionDataListener != null) {
                if (listResponse.isSuccessful()) {
                    // The body is passed as-is and can be null, for example on a 204 reply.
                    examPrepQuestionDataListener.onExamPrepDataFetchSuccess(listResponse.body());
                } else {
                    examPrepQuestionDataListener.onExamPrepDataFetchError();
                }
            }
        }
    }
}
