/*
 * Handles the server's reply to a coin-credit request sent by AllBrainGameWatchVideoApi. On HTTP
 * 200 it first notifies the listener, then reads the body as the user's coin balance and stores it
 * if it is not negative, and finally records the current time as the last video time that the
 * cooldown check reads. Other status codes and stream errors leave the stored balance and the
 * stored time unchanged.
 */
package com.belmevik.library.helper.allgamevideoappwall;

import android.content.Context;

import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.SharedPrefController;

import okhttp3.ResponseBody;
import retrofit2.Response;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

public class AllBrainGameUpdateUserCoinHelper implements Observer<Response<ResponseBody>> {
    private AllBrainGameVideoContract.AllBrainGameVideoListener quizDashboardVideoListener;
    Context context;
    public AllBrainGameUpdateUserCoinHelper(Context context, AllBrainGameVideoContract.AllBrainGameVideoListener listener) {
        this.quizDashboardVideoListener = listener;
        this.context = context;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Response<ResponseBody> response) {
        try{
            if(response.code() == 200) {
                // The listener fires before the body is read, so the toast and broadcast still
                // happen when the body cannot be parsed.
                quizDashboardVideoListener.coinAddedToUser();

                String content = response.body().string();

                // For example, a body of " 150 " trims to 150 and is stored, and "-1" leaves the
                // saved balance alone. Non-numeric text throws NumberFormatException, which is
                // caught below and also skips the timestamp write.
                if (content != null && Long.parseLong(content.trim()) >= 0) {
                    SharedPrefController prefController = SharedPrefController.getSharedPreferencesController(context);
                    prefController.setLongValue("com.belmevik.library.Coins", Long.parseLong(content.trim()));
                }

                // update last Video time
                AppPreferenceManager.getManager().putLong("lastVideoWatimeDashAllGame", System.currentTimeMillis());
            }
        }catch (Exception e){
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
