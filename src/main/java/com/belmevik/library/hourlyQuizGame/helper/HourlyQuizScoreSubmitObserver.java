/*
 * Reduces each HTTP response from a reactive score submission to one of two listener callbacks,
 * onScoreSubmit for success and onCancel otherwise.
 */
package com.belmevik.library.hourlyQuizGame.helper;

import com.belmevik.library.hourlyQuizGame.listener.HourlyQuizSubmitScoreListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;
import retrofit2.Response;

public class HourlyQuizScoreSubmitObserver implements Observer<Response<ResponseBody>> {

    /**
     * Set once in the constructor and called for every outcome.
     */
    HourlyQuizSubmitScoreListener hourlyQuizSubmitScoreListener;

    public HourlyQuizScoreSubmitObserver(HourlyQuizSubmitScoreListener hourlyQuizSubmitScoreListener) {
        this.hourlyQuizSubmitScoreListener = hourlyQuizSubmitScoreListener;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Response<ResponseBody> abstractBodyApiResponse) {
        // 200 and 208 both count as submitted. Any other value cancels, and so does an error.
        if (abstractBodyApiResponse.code() == 200) {
            hourlyQuizSubmitScoreListener.onScoreSubmit();

        }else if(abstractBodyApiResponse.code() == 208){
            hourlyQuizSubmitScoreListener.onScoreSubmit();

        }else{
            // Only the exact codes 200 and 208 match, so a 201 or a 204 also ends up here.
            hourlyQuizSubmitScoreListener.onCancel();
        }
    }

    /**
     * Failures that bring no response at all, such as an I/O error, are reported to the listener
     * like a rejected status.
     */
    @Override
    public void onError(Throwable e) {
        hourlyQuizSubmitScoreListener.onCancel();
    }

    /**
     * Does nothing because the listener was already told the result in onNext or onError.
     */
    @Override
    public void onComplete() {

    }
}
