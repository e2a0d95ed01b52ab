package com.belmevik.library.celebrityquiz.helper;

import com.belmevik.library.cricketQuiz.helper.CricketQuizJoinListener;

import android.content.Context;
import android.widget.Toast;

import com.belmevik.library.celebrityquiz.model.CricketQuiz;
import com.belmevik.library.utils.AndroidUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Handles the join response. A quiz with an entry cost above 0 asks the listener to update coins;
 * a free quiz goes straight to onSuccessResult.
 */
public class CricketQuizJoinHelperObserver implements Observer<Response<ResponseBody>> {

    private final CricketQuiz cricketDetailData;

    private final Context context;

    private final CricketQuizJoinListener cricketQuizJoinListener;

    public CricketQuizJoinHelperObserver(CricketQuiz cricketDetailData, Context context, CricketQuizJoinListener cricketQuizJoinListener) {
        this.cricketDetailData = cricketDetailData;
        this.context = context;
        this.cricketQuizJoinListener = cricketQuizJoinListener;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Response<ResponseBody> cricketQuizJoinResponse) {
        try {
            if (cricketQuizJoinResponse != null) {
                if (cricketQuizJoinResponse.code() == 200) {
                    if (cricketDetailData.getEntry() > 0) {
                        // When offline, only a toast is shown and neither listener callback fires.
                        if (AndroidUtils.isInternetOn(context)) {
                            cricketQuizJoinListener.onUpdateCoin((int) cricketDetailData.getEntry());
                        } else {
                            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        cricketQuizJoinListener.onSuccessResult();
                    }
                } else if (cricketQuizJoinResponse.code() == 208) {
                    // string() consumes the body and can be read only once. Its IOException is
                    // caught below. A body of "false" on 208 is handled like 200; any other body
                    // reports onError(208).
                    if (cricketQuizJoinResponse.body().string().equalsIgnoreCase("false")) {
                        if (cricketDetailData.getEntry() > 0) {
                            if (AndroidUtils.isInternetOn(context)) {
                                cricketQuizJoinListener.onUpdateCoin((int) cricketDetailData.getEntry());
                            } else {
                                Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            cricketQuizJoinListener.onSuccessResult();
                        }
                    } else {
                        cricketQuizJoinListener.onError(208);
                        cricketQuizJoinListener.dismissProgress();
                    }
                } else if (cricketQuizJoinResponse.code() == 403) {
                    cricketQuizJoinListener.dismissProgress();
                } else {
                    cricketQuizJoinListener.onError(cricketQuizJoinResponse.code());
                    cricketQuizJoinListener.dismissProgress();
                }
            } else {
                cricketQuizJoinListener.onError(cricketQuizJoinResponse.code());
                cricketQuizJoinListener.dismissProgress();
            }
        } catch (IOException e) {
            // A failed body read is printed and reported to the listener.
            e.printStackTrace();
            cricketQuizJoinListener.onApiError(e);
            cricketQuizJoinListener.dismissProgress();
        }
    }

    @Override
    public void onError(Throwable e) {
        cricketQuizJoinListener.onApiError(e);
    }

    @Override
    public void onComplete() {

    }
}
