/*
 * Turns the response of a join-quiz request into listener calls. A 200, or a 208 whose body reads
 * "false" in any case, counts as a successful join: a quiz with an entry fee asks the listener to
 * deduct it (internet permitting), and a free quiz reports success. Other 208 bodies and other
 * codes report an error code, a 403 or null response only dismisses progress, and a stream error
 * is passed on through onApiError.
 */
package com.belmevik.library.hourlyQuizGame.helper;

import android.content.Context;
import android.widget.Toast;

import com.belmevik.library.hourlyQuizGame.model.HourlyQuiz;
import com.belmevik.library.utils.AndroidUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class HourlyQuizJoinHelperObserver implements Observer<Response<ResponseBody>> {

    /**
     * The joined quiz; only its entry value is read, to choose between charging coins and
     * reporting plain success.
     */
    private final HourlyQuiz hourlyDetailData;
    private final Context context;
    private final HourlyQuizJoinListener hourlyQuizJoinListener;

    public HourlyQuizJoinHelperObserver(HourlyQuiz hourlyDetailData, Context context, HourlyQuizJoinListener hourlyQuizJoinListener) {

        this.hourlyDetailData = hourlyDetailData;
        this.context = context;
        this.hourlyQuizJoinListener = hourlyQuizJoinListener;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Response<ResponseBody> response) {

        try {
            if (response != null) {
                if (response.code() == 200) {
                    // A positive entry is cast to int for onUpdateCoin. When the device is offline
                    // only a toast is shown and no listener method runs, so progress is not
                    // dismissed on that path.
                    if (hourlyDetailData.getEntry() > 0){
                        if (AndroidUtils.isInternetOn(context))
                            hourlyQuizJoinListener.onUpdateCoin((int) hourlyDetailData.getEntry());
                        else
                            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
                    }
                    else
                        hourlyQuizJoinListener.onSuccessResult();
                } else if (response.code() == 208) {
                    // Reading the body as a string can throw IOException, which the outer catch
                    // only prints; the listener is then not called.
                    String msg = response.body().string();

                    // A body of "false" is handled exactly like a 200; any other body counts as a
                    // refusal reported with code 208.
                    if (msg.equalsIgnoreCase("false")) {
                        if (hourlyDetailData.getEntry() > 0){
                            if (AndroidUtils.isInternetOn(context))
                                hourlyQuizJoinListener.onUpdateCoin((int) hourlyDetailData.getEntry());
                            else
                                Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
                        }
                        else
                            hourlyQuizJoinListener.onSuccessResult();
                    } else {
                        hourlyQuizJoinListener.onError(208);
                        hourlyQuizJoinListener.dismissProgress();
                    }
                } else if (response.code() == 403) {
                    // A 403 only dismisses progress; other codes report onError, then dismiss progress.
                    hourlyQuizJoinListener.dismissProgress();
                } else {
                    // onError always comes before dismissProgress, so the listener sees the error
                    // code while progress is still showing.
                    hourlyQuizJoinListener.onError(response.code());
                    hourlyQuizJoinListener.dismissProgress();
                }
            } else {
                hourlyQuizJoinListener.dismissProgress();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(Throwable e) {
        // Transport or stream errors go only to onApiError; dismissProgress is not called from
        // here.
        hourlyQuizJoinListener.onApiError(e);
    }

    @Override
    public void onComplete() {

    }
}
