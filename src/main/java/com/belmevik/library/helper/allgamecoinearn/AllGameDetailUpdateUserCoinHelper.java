package com.belmevik.library.helper.allgamecoinearn;

import android.content.Context;

import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.SharedPrefController;

import java.net.HttpURLConnection;

import app.core.u26au27f;
import app.core.u27au4c0;
import app.core.u27cu4cf;
import app.core.u570;

public class AllGameDetailUpdateUserCoinHelper implements u26au27f<u27cu4cf<u570>> {
    private AllGameDetailDashboardVideoContract.QuizDashboardVideoListener quizDashboardVideoListener;
    Context context;

    public AllGameDetailUpdateUserCoinHelper(Context context, AllGameDetailDashboardVideoContract.QuizDashboardVideoListener quizModelListener){
        this.quizDashboardVideoListener =quizModelListener;
        this.context=context;
    }

    @Override
    public void onSubscribe(u27au4c0 d) {
    }

    @Override
    public void onNext(u27cu4cf<u570> Response) {
        try {
            if (Response.ˏ.ˎ == HttpURLConnection.HTTP_OK) {
                quizDashboardVideoListener.coinAddedToUser();
                String  CoinResponse=Response.ˋ.ˎ();
                if (CoinResponse != null) {
                    int amount=Integer.parseInt(CoinResponse);
                    if(amount>=0) {
                        SharedPrefController.getSharedPreferencesController (context).setLongValue("com.belmevik.library.Coins", Long.parseLong(CoinResponse.trim()));
                    }
                    AppPreferenceManager.getManager().putLong("lastVideoWatimeDashQuiz",System.currentTimeMillis());




                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable t) {

    }

    @Override
    public void onComplete() {
    }
}
