/*
 * Fetches the match list from the API with RxJava, running the request on an io scheduler and
 * delivering results on the Android main thread. A successful response refills the matches field,
 * is stored in the shared TemporaryCache singleton through saveMatchToTemporary, and reaches the
 * presenter through onMatchFound; a failure reaches it through showError. Because the request is
 * asynchronous, getMatchesFromServer returns before the response arrives, so results come only
 * through those presenter callbacks.
 */
package com.belmevik.library.cricketprediction.winner.matches;

import android.content.Context;

import com.belmevik.library.Belmevik;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.model.Match;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.TemporaryCache;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;
import retrofit2.Retrofit;

public class WinnerCricketMatchModel implements WinnerCricketContract.WinnerCricketModel {
    private Context context;
    private WinnerCricketMatchesPresenter winnerCricketMatchesPresenter;

    private TemporaryCache temporaryCache;
    /**
     * Reused across requests: each successful response clears and refills this same list, which is
     * then handed to the cache and the presenter.
     */
    private ArrayList<Match> matches = new ArrayList<>();
    private String TAG = WinnerCricketMatchModel.class.getSimpleName();
    CompositeDisposable compositeDisposable = new CompositeDisposable();

    public WinnerCricketMatchModel(Context context, WinnerCricketMatchesPresenter winnerCricketMatchesPresenter) {
        this.context = context;
        this.winnerCricketMatchesPresenter = winnerCricketMatchesPresenter;
        temporaryCache = TemporaryCache.getInstance();
    }

    @Override
    public ArrayList<Match> getMatchesFromServer() {

        Logger.d("Hits" ,"WinnerCricketMatchModel");
        Retrofit retrofit = ApiClient.get(Belmevik.getInstance().ENCRYPTION_URL);
        ApiClient.ApiInterface apiInterface = retrofit.create(ApiClient.ApiInterface.class);
        // Asks for the match list with the language code "en".
        Observable<Response<List<Match>>> observable = apiInterface.getMatchListModels("en");
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<List<Match>>>() {
                               @Override
                               public void onSubscribe(Disposable d) {
                               }

                               @Override
                               public void onNext(Response<List<Match>> listApiResponse) {
                                   Logger.e(TAG, listApiResponse.body() + "");
                                   // Only HTTP 200 is handled; any other status code leads to
                                   // neither onMatchFound nor showError.
                                   if (listApiResponse != null && listApiResponse.code() == 200) {
                                       // Results replace the earlier ones in the same field list.
                                       matches.clear();
                                       matches.addAll(listApiResponse.body());
                                       saveMatchToTemporary(matches);
                                   }
                               }

                               @Override
                               public void onError(Throwable e) {
                                   // Errors thrown by the request, such as network failures, end
                                   // the stream here and are forwarded to the presenter.
                                   Logger.d(TAG, e.getMessage());
                                   winnerCricketMatchesPresenter.showError(e.getMessage());
                               }

                               @Override
                               public void onComplete() {

                               }

                           }
                );
        // Returned right after subscribing, so it holds the previous response's matches or
        // nothing, not this request's result.
        return matches;
    }

    @Override
    public ArrayList<Match> getMatchFromTemporaryCache() {
        // Emptiness is judged by the presenter from the same singleton cache; the list returned
        // here is unfiltered.
        return winnerCricketMatchesPresenter.isLiveMatchesPresent() ? temporaryCache.getMatches() : new ArrayList<>();
    }


    @Override
    public void saveMatchToTemporary(ArrayList<Match> matches) {
        // Empties the list the cache currently holds, stores the given list, then notifies the
        // presenter, which runs on the main thread because of observeOn.
        TemporaryCache.getInstance().getMatches().clear();
        TemporaryCache.getInstance().setMatches(matches);
        winnerCricketMatchesPresenter.onMatchFound(matches);
    }

}
