/*
 * Turns the score submission response into one of two ExamPrepNewSubmitScoreListener callbacks.
 * HTTP 200 and 208 both count as submitted, and any other status or transport error calls
 * onCancel.
 */
package com.belmevik.library.examPrepNew.helper;

import com.belmevik.library.examPrepNew.listener.ExamPrepNewSubmitScoreListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;
import retrofit2.Response;

public class ExamPrepNewScoreSubmitObserver implements Observer<Response<ResponseBody>> {

    /**
     * Used without a null check in every callback, so the constructor must receive a non-null
     * listener.
     */
    ExamPrepNewSubmitScoreListener examPrepNewSubmitScoreListener;

    public ExamPrepNewScoreSubmitObserver(ExamPrepNewSubmitScoreListener examPrepNewSubmitScoreListener) {
        this.examPrepNewSubmitScoreListener = examPrepNewSubmitScoreListener;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Response<ResponseBody> abstractBodyApiResponse) {
        if (abstractBodyApiResponse.code() == 200) {
            examPrepNewSubmitScoreListener.onScoreSubmit();

        }else if(abstractBodyApiResponse.code() == 208){
            // 208 (Already Reported) is handled exactly like 200, so the listener cannot tell the
            // two apart.
            examPrepNewSubmitScoreListener.onScoreSubmit();

        }else{
            examPrepNewSubmitScoreListener.onCancel();
        }
    }

    @Override
    public void onError(Throwable e) {
        examPrepNewSubmitScoreListener.onCancel();

    }

    @Override
    public void onComplete() {

    }
}
