package com.belmevik.library.helper.quizdashboardvideo;

import android.content.Context;

import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.SharedPrefController;

import app.core.AbstractBody;
import app.core.ApiResponse;
import app.core.Disposable;
import app.core.Observer;

public class UpdateUserCoinHelper implements Observer<ApiResponse<AbstractBody>>{
    private QuizDashboardVideoContract.QuizDashboardVideoListener quizDashboardVideoListener;
    Context context;
    public UpdateUserCoinHelper(Context context, QuizDashboardVideoContract.QuizDashboardVideoListener quizDashboardVideoListener) {
        this.quizDashboardVideoListener = quizDashboardVideoListener;
        this.context = context;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onNext(ApiResponse<AbstractBody> response) {

        try {
            if (response.status.code ==200) {
                quizDashboardVideoListener.coinAddedToUser();
                String _content = response.body.getContent();
                if (_content != null) {
                    if (Integer.parseInt(_content) >= 0) {
                        long newCoin = Long.parseLong(_content.trim());
                        SharedPrefController.getSharedPreferencesController(context).setLongValue("com.belmevik.library.Coins", newCoin);
                    }
                    AppPreferenceManager.getManager().putLong("lastVideoWatimeDashQuiz",System.currentTimeMillis());
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {

    }


    @Override
    public void onComplete() {
    }
}
