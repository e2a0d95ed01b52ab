/*
 * Handles the HTTP response of a coin update as an RxJava observer. On status 200, onNext tells
 * the listener first, then stores the body as the user's coin total and records the current time
 * under "lastVideoWatimeDashAllGame". Other statuses, onError and onComplete do nothing.
 */
package com.belmevik.library.helper.contestjoinhelper;

import android.content.Context;

import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.SharedPrefController;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.Response;
import okhttp3.ResponseBody;

public class ContestJoinGameUpdateUserCoinHelper implements Observer<Response<ResponseBody>> {

    Context context;
    private ContestGameVideoContract.ContestGameVideoListener quizDashboardVideoListener;

    public ContestJoinGameUpdateUserCoinHelper(Context context, ContestGameVideoContract.ContestGameVideoListener quizDashboardVideoListener) {
        this.quizDashboardVideoListener = quizDashboardVideoListener;
        this.context=context;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Response<ResponseBody> abstractBodyApiResponse) {
        try{
            if (abstractBodyApiResponse.code() == 200) {
                // The listener runs before the body is read, so the toast and broadcast happen
                // even if parsing then fails.
                quizDashboardVideoListener.coinAddedToUser();
                // string() consumes the body, so it can be read only once. Example: " 350\n"
                // stores 350, "-5" skips storing but still records the time, and "abc" throws
                // NumberFormatException, which is caught, so no time is recorded.
                String contestJoinCoinFinalValue = abstractBodyApiResponse.body().string();

                // Negative values are not stored. The check parses the trimmed text as a long,
                // the same way the stored value is parsed.
                if (contestJoinCoinFinalValue!=null && Long.parseLong(contestJoinCoinFinalValue.trim())>=0) {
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
