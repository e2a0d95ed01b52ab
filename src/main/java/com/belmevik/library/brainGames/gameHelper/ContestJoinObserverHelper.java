package com.belmevik.library.brainGames.gameHelper;

import android.content.Context;

import com.belmevik.library.brainGames.contestblocker.ContestBlockHelper;

import app.core.AbstractBody;
import app.core.ApiResponse;
import app.core.Disposable;
import app.core.Observer;

/**
 * Maps the response body's status code to a listener callback.
 */
public class ContestJoinObserverHelper implements Observer<ApiResponse<AbstractBody>> {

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
    public void onNext(ApiResponse<AbstractBody> gameBeanApiResponse) {
        try {
            if (null != gameBeanApiResponse) {
                // A null body throws here and is caught below. Codes other than 200, 208 and 403
                // are ignored without any callback.
                if (gameBeanApiResponse.body.statusCode == 200) {
                    contestJoinApiListener.join();
                } else if (gameBeanApiResponse.body.statusCode == 208) {
                    contestJoinApiListener.alreadyJoin();
                } else if (gameBeanApiResponse.body.statusCode == 403) {
                    // Runs on the io scheduler thread, not the main thread.
                    new ContestBlockHelper(context).onJoiningContestBlock();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onError(Throwable e) {
        // Only failures reported through onError reach the listener, and the listener just logs
        // them.
        contestJoinApiListener.onError();
    }

    @Override
    public void onComplete() {
    }
}
