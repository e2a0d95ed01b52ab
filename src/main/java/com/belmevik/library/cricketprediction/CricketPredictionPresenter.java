/*
 * Sits between the view and the model. It decides whether cached matches are still fresh or a new
 * fetch is needed, shows the progress dialog while fetching, and hides it when the model reports
 * data or an error. The view setter and setCricketPredictionPresenter must both run before
 * getMatches or getMatchesFromServer, because the model exists only after
 * setCricketPredictionPresenter and the view is used unchecked.
 */
package com.belmevik.library.cricketprediction;

import android.app.AlarmManager;
import android.content.Context;

import com.belmevik.library.model.Match;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;

import java.util.ArrayList;

public class CricketPredictionPresenter implements CricketPredictionContract.CricketPredictionPresenter {

    private Context context;
    private CricketPredictionPresenter cricketPredictionPresenter;

    private CricketPredictionModel cricketPredictionModel;
    private CricketPredictionContract.CricketPredictionView cricketPredictionView;

    public CricketPredictionPresenter(Context context){
        this.context = context;
    }

    @Override
    public void start() {

    }

    public CricketPredictionContract.CricketPredictionView getCricketPredictionView() {
        return cricketPredictionView;
    }

    public void setCricketPredictionView(CricketPredictionContract.CricketPredictionView cricketPredictionView) {
        this.cricketPredictionView = cricketPredictionView;
    }

    public CricketPredictionPresenter getCricketPredictionPresenter() {
        return cricketPredictionPresenter;
    }

    /**
     * Builds a fresh model on every call and makes the given presenter, not necessarily this one,
     * the target of that model's callbacks.
     */
    public void setCricketPredictionPresenter(CricketPredictionPresenter cricketPredictionPresenter) {
        cricketPredictionModel = new CricketPredictionModel(context);
        cricketPredictionModel.setCricketPredictionPresenter(cricketPredictionPresenter);
        this.cricketPredictionPresenter = cricketPredictionPresenter;
    }

    @Override
    public ArrayList<Match> getMatches() {
        ArrayList<Match> incoming =  new ArrayList<>();
        long timestamp = SharedPrefController.getSharedPreferencesController(context).getLongValue("cricket_prediction_timestamp");
        long time_diff = System.currentTimeMillis() - timestamp;
        incoming = cricketPredictionModel.getMatchFromTemporaryCache();
        // Fetches when more than AlarmManager.INTERVAL_HALF_HOUR (1,800,000 ms) has passed since
        // the last reply, or when the cache is empty; a difference of 1,860,000 ms triggers a
        // fetch, while 1,200,000 ms with cached matches does not.
        if(time_diff>AlarmManager.INTERVAL_HALF_HOUR || incoming.size() == 0)
        {
            Logger.d("Hits","cricketPredictionPresenter");
            cricketPredictionView.showProgressDialog();
            incoming = cricketPredictionModel.getMatchesFromServer();
        }
        return incoming;
    }

    @Override
    public void showMatchData(ArrayList<Match> matches) {
        // showMatches takes no argument, so the list passed in here is not forwarded to the view.
        cricketPredictionView.hideProgressDialog();
        cricketPredictionView.showMatches();
    }

    @Override
    public void showError() {
        cricketPredictionView.hideProgressDialog();
    }

    @Override
    public ArrayList<Match> getMatchesFromServer() {
        ArrayList<Match> incoming =  new ArrayList<>();
        cricketPredictionView.showProgressDialog();
        incoming = cricketPredictionModel.getMatchesFromServer();
        return incoming;
    }

}
