/*
 * Observes the coin-update response and acts on it only when the status is HTTP 200. In that case
 * it first notifies the listener, then reads the body as the new coin balance and stores it if it
 * is not negative. It then records the current time, which starts the dashboard video cooldown.
 * onSubscribe, onError and onComplete do nothing, so a failed request leaves the stored balance
 * and watch time unchanged.
 */
package com.belmevik.library.helper.quizdashboardvideo;

import android.content.Context;

import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.SharedPrefController;

import okhttp3.ResponseBody;
import retrofit2.Response;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

public class UpdateUserCoinHelper implements Observer<Response<ResponseBody>>{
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
    public void onNext(Response<ResponseBody> response) {

        try {
            // The listener is notified before the body is parsed. For a body of " 250 ", the
            // balance 250 is saved along with the watch time. For "-1", only the watch time is
            // saved. Non-numeric text throws NumberFormatException, which is caught here, so
            // neither value is saved.
            if (response.code() ==200) {
                quizDashboardVideoListener.coinAddedToUser();
                String _content = response.body().string();
                if (_content != null) {
                    if (Long.parseLong(_content.trim()) >= 0) {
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
