/*
 * Turns the server's reply to a join request into listener calls. onNext branches on the HTTP
 * status and on the quiz's entry amount: paid quizzes report the fee through onUpdateCoin, free
 * ones call onSuccessResult, and failures call onError and dismissProgress. A successful join also
 * stores a contest_joined flag for the quiz in SharedPrefController. A transport failure goes to
 * onApiError instead.
 */
package com.belmevik.library.currentAffairs.helper;

import android.content.Context;
import android.widget.Toast;

import com.belmevik.library.currentAffairs.listener.CurrentAffairJoinListener;
import com.belmevik.library.currentAffairs.model.CurrentAffairs;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.SharedPrefController;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class CurrentAffairJoinHelperObserver implements Observer<Response<ResponseBody>> {

    private final CurrentAffairs currentAffairsDetailData;
    private final Context context;
    private final CurrentAffairJoinListener currentAffairJoinListener;

    public CurrentAffairJoinHelperObserver(CurrentAffairs currentAffairs, Context appContext, CurrentAffairJoinListener currentAffairJoinListener) {
        this.currentAffairsDetailData = currentAffairs;
        this.context = appContext;
        this.currentAffairJoinListener = currentAffairJoinListener;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Response<ResponseBody> response) {

        try {
            if (response != null) {
                if (response.code() == 200) {

                    // A paid quiz reports its fee cast to int, so any fractional part is dropped.
                    // When the device is offline nothing is reported on this path.
                    if (currentAffairsDetailData.getEntryAmount() > 0) {
                        if (AndroidUtils.isInternetOn(context)) {
                            currentAffairJoinListener.onUpdateCoin((int) currentAffairsDetailData.getEntryAmount());
                        }
                    } else {
                        currentAffairJoinListener.onSuccessResult();
                    }
                    // Set for every 200 reply, paid or free, even when onUpdateCoin was not
                    // called.
                    SharedPrefController.getSharedPreferencesController(context).setBoolean("contest_joined_" + currentAffairsDetailData.getId(), true);


                } else if (response.code() == 208) {
                    // A 208 body of "false", ignoring case, is handled like a fresh join, except
                    // that an offline paid join shows a toast. Any other body reports error 208.
                    // The body can be read only once.
                    if (response.body().string().equalsIgnoreCase("false")) {
                        if (currentAffairsDetailData.getEntryAmount() > 0) {
                            if (AndroidUtils.isInternetOn(context)) {
                                currentAffairJoinListener.onUpdateCoin((int) currentAffairsDetailData.getEntryAmount());
                            } else {
                                Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            currentAffairJoinListener.onSuccessResult();
                        }
                        SharedPrefController.getSharedPreferencesController(context).setBoolean("contest_joined_" + currentAffairsDetailData.getId(), true);
                    } else {
                        currentAffairJoinListener.onError(208);
                        currentAffairJoinListener.dismissProgress();
                    }
                } else if (response.code() == 403) {
                    // 403 only dismisses progress. Other status codes report onError, then dismiss progress.
                    currentAffairJoinListener.dismissProgress();
                } else {
                    currentAffairJoinListener.onError(response.code());
                    currentAffairJoinListener.dismissProgress();
                }
            } else {
                // A null response only dismisses progress.
                currentAffairJoinListener.dismissProgress();
            }
        } catch (IOException e) {
            // An IOException from reading the 208 body is printed, and no listener method is
            // called.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        currentAffairJoinListener.onApiError(e);
    }

    @Override
    public void onComplete() {

    }
}
