/*
 * Fetches the match list from a remote service on an I/O thread and handles the reply on the main
 * thread. It refills one list that both fetch methods return at once, before the reply arrives.
 * The first fetch records a timestamp in shared preferences, caches the matches and has the
 * presenter show them, while the retry only caches. Failed requests and non-200 replies go to the
 * presenter's showError, so setCricketPredictionPresenter must be called before any reply comes
 * back.
 */
package com.belmevik.library.cricketprediction;

import android.content.Context;

import com.belmevik.library.Belmevik;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.model.Match;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.utils.TemporaryCache;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

public class CricketPredictionModel implements CricketPredictionContract.CricketPredictionModel {

    private Context context;
    private String TAG = CricketPredictionModel.class.getSimpleName();

    private CricketPredictionPresenter cricketPredictionPresenter;
    /**
     * Shared by both fetch methods and returned to their callers; it keeps its old contents until
     * a 200 reply clears and refills it.
     */
    private ArrayList<Match> matches  = new ArrayList<>();

    public CricketPredictionModel(Context context){
        this.context = context;
    }

    public CricketPredictionPresenter getCricketPredictionPresenter() {
        return cricketPredictionPresenter;
    }

    public void setCricketPredictionPresenter(CricketPredictionPresenter cricketPredictionPresenter) {
        this.cricketPredictionPresenter = cricketPredictionPresenter;
    }

    @Override
    public ArrayList<Match> getMatchesFromServer() {
        // Language code of the current library setting, passed to the match-list request.
        String language = Belmevik.getInstance().getBelmevikLanguage().codeStr;
        Logger.d("Hits","CricketPredictionModel");
        ApiClient.ApiInterface service  = ApiClient.get(Belmevik.getInstance().ENCRYPTION_URL).create(ApiClient.ApiInterface.class);
        Observable<Response<List<Match>>>  observable = service.getMatchListModels(language);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<List<Match>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Response<List<Match>> incoming) {
                // Written before the status check, so any reply, even a non-200 one, restarts the
                // half-hour freshness window the presenter tests.
                SharedPrefController.getSharedPreferencesController(context).setLongValue("cricket_prediction_timestamp",System.currentTimeMillis());
                Logger.e(TAG,incoming.body()+"");
                // Only status 200 counts; a 201 or 204 reply, though successful in HTTP terms,
                // goes to showError.
                if (incoming != null && incoming.code() == 200) {

                    List<Match> result = incoming.body();
                    // Refills the same list instance that was returned to the caller, so the
                    // caller's reference sees these matches once this runs.
                    matches.clear();
                    matches.addAll(result);

                    // Besides caching, this calls the presenter's showMatchData, which hides the
                    // progress dialog and asks the view to show matches.
                    saveMatchToTemporary(matches);

                } else {
                    cricketPredictionPresenter.showError();
                }
            }

            @Override
            public void onError(Throwable t) {
                Logger.d(TAG, t.getMessage());
                cricketPredictionPresenter.showError();
            }

            @Override
            public void onComplete() {

            }
        });
        // Returns before the request completes, so the caller gets the list's previous contents,
        // which are empty on a new model's first call.
        return matches;
    }

    @Override
    public ArrayList<Match> getMatchesFromServerRetry() {
        String language = Belmevik.getInstance().getBelmevikLanguage().codeStr;
        Logger.d("Hits","CricketPredictionModel");
        ApiClient.ApiInterface service  = ApiClient.get(Belmevik.getInstance().ENCRYPTION_URL).create(ApiClient.ApiInterface.class);
        Observable<Response<List<Match>>>  observable = service.getMatchListModels(language);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<List<Match>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Response<List<Match>> incoming) {

                Logger.e(TAG,incoming.body()+"");
                if (incoming != null && incoming.code() == 200) {

                    List<Match> result = incoming.body();
                    matches.clear();
                    matches.addAll(result);

                    // Unlike the first fetch, this neither updates the timestamp nor notifies the
                    // presenter on success, so no progress dialog is hidden here.
                    saveMatchToMemory(matches);

                } else {
                    cricketPredictionPresenter.showError();
                }
            }

            @Override
            public void onError(Throwable t) {
                Logger.d(TAG, t.getMessage());
                cricketPredictionPresenter.showError();
            }

            @Override
            public void onComplete() {

            }
        });
        return matches;
    }

    @Override
    public ArrayList<Match> getMatchFromTemporaryCache() {
        // Reads whatever list the cache singleton holds, without any network call.
        return TemporaryCache.getInstance().getMatches();
    }

    @Override
    public void saveMatchToTemporary(ArrayList<Match> matches) {
        List<Match> temp = TemporaryCache.getInstance().getMatches();
        if(temp != null)
            temp.clear();
        TemporaryCache.getInstance().setMatches(matches);
        cricketPredictionPresenter.showMatchData(matches);
    }

    /**
     * Stores in the cache with no presenter callback; the retry path uses it.
     */
    public void saveMatchToMemory(ArrayList<Match> matches) {
        TemporaryCache.getInstance().setMatches(matches);
    }
}
