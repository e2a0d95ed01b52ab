package com.belmevik.library.helper.contestjoinhelper;

import android.content.Context;

import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.SharedPrefController;

import app.core.u26au27f;
import app.core.u27au4c0;
import app.core.u27cu4cf;
import app.core.u570;

/**
 * Observer of the join call's response. Only onNext acts.
 */
public class ContestJoinGameUpdateUserCoinHelper implements u26au27f<u27cu4cf<u570>> {

    Context context;
    private ContestGameVideoContract.ContestGameVideoListener quizDashboardVideoListener;

    public ContestJoinGameUpdateUserCoinHelper(Context context, ContestGameVideoContract.ContestGameVideoListener quizDashboardVideoListener) {
        this.quizDashboardVideoListener = quizDashboardVideoListener;
        this.context=context;
    }

    @Override
    public void onSubscribe(u27au4c0 d) {

    }

    @Override
    public void onNext(u27cu4cf<u570> abstractBodyApiResponse) {
        try{
            // Only a value of 200 here tells the listener and updates the stored balance. The
            // listener is told before parsing, so a value that fails to parse still shows the
            // toast but skips the coin and timestamp writes.
            if (abstractBodyApiResponse.ˏ.ˎ == 200) {
                quizDashboardVideoListener.coinAddedToUser();
                String contestJoinCoinFinalValue = abstractBodyApiResponse.ˋ.ˎ();

                // Negative values are not stored. The check parses the untrimmed text, so
                // surrounding whitespace throws and skips both writes.
                if (contestJoinCoinFinalValue!=null && Integer.parseInt(contestJoinCoinFinalValue)>=0) {
                    SharedPrefController.getSharedPreferencesController(context)
                            .setLongValue("com.belmevik.library.Coins", Long.parseLong(contestJoinCoinFinalValue.trim()));
                }

                AppPreferenceManager.getManager().putLong("lastVideoWatimeDashAllGame", System.currentTimeMillis());
            }
        }catch(Exception e){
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
