/*
 * Fetches every category winner row from the hourly quiz service with Retrofit and RxJava, then
 * relays the outcome to one registered LeaderBoardListener. The request runs on the IO scheduler
 * and results arrive on the main thread, so listener callbacks may update views. Set the listener
 * before calling getLeaderBoard, because a response that arrives while no listener is set is
 * dropped. Subscriptions are tracked so that onCleared can stop pending work once the owner is
 * gone.
 */
package com.belmevik.library.ExamPrep.leaderboard;

import androidx.lifecycle.ViewModel;

import com.belmevik.library.Belmevik;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.utils.Logger;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class LeaderBoardViewModel extends ViewModel {

    private final String TAG = LeaderBoardViewModel.class.getSimpleName();
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Set to null in onCleared, so the ViewModel drops its reference to the screen that registered
     * it.
     */
    private LeaderBoardListener leaderBoardListener;

    public void setLeaderBoardListener(LeaderBoardListener leaderBoardListener) {
        this.leaderBoardListener = leaderBoardListener;
    }

    /**
     * Each call starts a new request. Repeated calls create parallel subscriptions, all tracked in
     * compositeDisposable.
     */
    public void getLeaderBoard() {
        ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL)
                .create(ApiClient.ApiInterface.class)
                .getAllCategoryWinner()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<List<WinnerCategoryLeaderBoard>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeping the Disposable lets onCleared cancel a request that is still in
                        // flight.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Response<List<WinnerCategoryLeaderBoard>> response) {
                        if (leaderBoardListener == null) {
                            return;
                        }
                        // Only HTTP 200 with a non-null body counts as success; any other code, or
                        // a null body, is reported as a failure. The body is copied into an
                        // ArrayList because the listener method takes that type.
                        if (response.code() == 200 && response.body() != null) {
                            leaderBoardListener.onSuccess(new ArrayList<>(response.body()));
                        } else {
                            leaderBoardListener.onFailureError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d(TAG, "onError " + e.getLocalizedMessage());
                        if (leaderBoardListener != null) {
                            leaderBoardListener.onFailureError();
                        }
                    }

                    @Override
                    public void onComplete() {
                        Logger.d(TAG, "onComplete");
                    }
                });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        leaderBoardListener = null;
        // clear disposes every tracked subscription while leaving the container usable, so no
        // callback reaches a listener after this point.
        compositeDisposable.clear();
    }
}
