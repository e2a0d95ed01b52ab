/*
 * Handles the response to a request to join one hourly quiz and routes the outcome to a
 * HourlyQuizJoinListener. On code 200 it closes the body, then either reports the entry amount for
 * a coin update, when the quiz has an entry fee and internet is on, or reports success for a free
 * quiz. Code 208 reports an error and hides progress, and 403 only hides progress. Other codes
 * trigger no callback.
 */
package com.belmevik.library.hourlyQuizGame.helper;

import android.content.Context;
import android.widget.Toast;

import com.belmevik.library.hourlyQuizGame.model.HourlyQuiz;
import com.belmevik.library.utils.AndroidUtils;

import java.io.IOException;

import app.core.Observer;
import app.core.Disposable;
import app.core.ApiResponse;
import app.core.AbstractBody;

public class HourlyQuizJoinHelperObserver implements Observer<ApiResponse<AbstractBody>> {

    private HourlyQuiz hourlyDetailData;
    private Context context;
    private HourlyQuizJoinListener hourlyQuizJoinListener;

    public HourlyQuizJoinHelperObserver(HourlyQuiz hourlyDetailData, Context context, HourlyQuizJoinListener hourlyQuizJoinListener) {
        this.hourlyDetailData = hourlyDetailData;
        this.context = context;
        this.hourlyQuizJoinListener = hourlyQuizJoinListener;
    }


    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(ApiResponse<AbstractBody> body) {
        try {

            if (body != null) {
                if (body.code() == 200) {
                    // The body is closed before any callback; if closing throws an IOException, it
                    // is only printed and every later callback is skipped.
                    body.body().close();
                    if (hourlyDetailData.getEntry() > 0) {
                        if (AndroidUtils.isInternetOn(context)) {
                            // The entry amount is cast to int for the coin update.
                            hourlyQuizJoinListener.onUpdateCoin((int) hourlyDetailData.getEntry());
                        } else {
                            // Offline, only a toast appears: no listener callback runs, so this
                            // observer leaves progress showing.
                            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        hourlyQuizJoinListener.onSuccessResult();
                    }
                } else if (body.code() == 208) {
                    hourlyQuizJoinListener.onError(208);
                    hourlyQuizJoinListener.dismissProgress();
                } else if (body.code() == 403) {
                    hourlyQuizJoinListener.dismissProgress();
                }
            } else {
                // A null response is reported as an IOException with "Empty response", followed by
                // hiding progress.
                hourlyQuizJoinListener.onApiError(new IOException("Empty response"));
                hourlyQuizJoinListener.dismissProgress();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Unlike the null-response path, a stream error does not call dismissProgress.
        hourlyQuizJoinListener.onApiError(e);
    }

    @Override
    public void onComplete() {

    }
}
