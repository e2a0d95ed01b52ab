/*
 * RxJava observer that turns the HTTP status of a contest-join response into a listener call: 200
 * means joined, 208 already joined, and 403 hands off to ContestBlockHelper. A failure of the
 * request itself goes to the listener's onError; subscription and completion are ignored.
 */
package com.belmevik.library.brainGames.gameHelper;

import android.content.Context;

import com.belmevik.library.brainGames.contestblocker.ContestBlockHelper;

import okhttp3.ResponseBody;
import retrofit2.Response;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

public class ContestJoinObserverHelper implements Observer<Response<ResponseBody>> {

    ContestJoinApiListener contestJoinApiListener;
    Context context;

    public ContestJoinObserverHelper(ContestJoinApiListener contestJoinApiListener, Context context) {
        this.contestJoinApiListener = contestJoinApiListener;
        this.context = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }


    @Override
    public void onNext(Response<ResponseBody> gameBeanApiResponse) {
        // Exceptions thrown by the listener or the block helper are caught and printed here, so
        // they never reach onError.
        try {
            if (null != gameBeanApiResponse) {
                // Codes other than 200, 208 and 403 are ignored without any callback.
                if (gameBeanApiResponse.code() == 200) {
                    contestJoinApiListener.join();
                } else if (gameBeanApiResponse.code() == 208) {
                    contestJoinApiListener.alreadyJoin();
                } else if (gameBeanApiResponse.code() == 403) {
                    new ContestBlockHelper(context).onJoiningContestBlock();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onError(Throwable e) {
        // With a Response wrapper Retrofit delivers HTTP error codes through onNext, so this fires
        // for failures such as a lost connection.
        contestJoinApiListener.onError();
    }

    @Override
    public void onComplete() {
    }
}
