/*
 * Observes the coin-update response. On HTTP 200 it notifies the listener, parses the body as the
 * new coin total, stores a non-negative total, and records the time the video was watched.
 */
package com.belmevik.library.helper.allgamecoinearn;

import android.content.Context;

import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.SharedPrefController;

import java.net.HttpURLConnection;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.Response;
import okhttp3.ResponseBody;

public class AllGameDetailUpdateUserCoinHelper implements Observer<Response<ResponseBody>> {
    private AllGameDetailDashboardVideoContract.QuizDashboardVideoListener quizDashboardVideoListener;
    Context context;

    public AllGameDetailUpdateUserCoinHelper(Context context, AllGameDetailDashboardVideoContract.QuizDashboardVideoListener quizModelListener){
        this.quizDashboardVideoListener =quizModelListener;
        this.context=context;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Response<ResponseBody> Response) {
        try {
            // Only HTTP 200 is handled; other codes are silently ignored.
            if (Response.code() == HttpURLConnection.HTTP_OK) {
                // The listener is notified before the body is parsed, so the toast and broadcast
                // happen even if parsing later fails.
                quizDashboardVideoListener.coinAddedToUser();
                String  CoinResponse=Response.body().string();
                if (CoinResponse != null) {
                    // The body must be a plain integer; for example, " 250\n" trims to 250 and is
                    // stored. A negative value is not stored, but the watch time is still
                    // recorded. A non-numeric body throws, which skips the timestamp, so no
                    // cooldown starts.
                    long amount=Long.parseLong(CoinResponse.trim());
                    if(amount>=0) {
                        SharedPrefController.getSharedPreferencesController (context).setLongValue("com.belmevik.library.Coins", Long.parseLong(CoinResponse.trim()));
                    }
                    // This timestamp is what AllGameDetailDashboardWatchVideoHelper reads to
                    // enforce the cooldown between videos.
                    AppPreferenceManager.getManager().putLong("lastVideoWatimeDashQuiz",System.currentTimeMillis());




                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Network errors are dropped without a callback, so the listener's onError is never reached
     * from here.
     */
    @Override
    public void onError(Throwable t) {

    }

    @Override
    public void onComplete() {
    }
}
