/*
 * Connects the fragment's view to the model. The fragment creates it and then passes it to itself
 * through setPresenter, which builds the model; getMatchFromServer does nothing until that call.
 * It reads the shared TemporaryCache to decide whether cached matches exist, and filters every
 * list, cached or fetched, to matches whose getMatchCompeleted is true before the view sees it.
 * Model errors reach the view as onError, without the message.
 */
package com.belmevik.library.cricketprediction.winner.matches;

import android.content.Context;

import com.belmevik.library.model.Match;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.TemporaryCache;

import java.util.ArrayList;
import java.util.List;

public class WinnerCricketMatchesPresenter implements WinnerCricketContract.WinnerCricketPresenter {
    private String TAG = WinnerCricketMatchesPresenter.class.getSimpleName();
    private Context context;
    private TemporaryCache temporaryCache;
    private WinnerCricketContract.WinnerCricketView winnerCricketView;
    private WinnerCricketMatchesPresenter winnerCricketMatchesPresenter;


    WinnerCricketMatchModel winnerCricketMatchModel;

    public WinnerCricketMatchesPresenter(Context context, WinnerCricketContract.WinnerCricketView winnerCricketView) {
        this.context = context;
        this.winnerCricketView = winnerCricketView;
        temporaryCache = TemporaryCache.getInstance();
    }

    @Override
    public void getMatchFromServer() {
        // A null model means setPresenter has not run yet, and the request is skipped without
        // telling the view.
        if(winnerCricketMatchModel != null) {
            Logger.d("Hits" ,"WinnerCricketMatchesPresenter");
            winnerCricketMatchModel.getMatchesFromServer();
        }
    }

    @Override
    public ArrayList<Match> getMatchFromCache() {
        // The cache check counts all matches, so the filtered result can still be empty; for
        // example, three cached matches with none completed give an empty list.
        return isLiveMatchesPresent() ? getLiveMatches(temporaryCache.getMatches()) : new ArrayList<>();
    }

    @Override
    public void setPresenter(WinnerCricketMatchesPresenter winnerCricketMatchesPresenter) {
        this.winnerCricketMatchesPresenter = winnerCricketMatchesPresenter;
        winnerCricketMatchModel = new WinnerCricketMatchModel(context, winnerCricketMatchesPresenter);
    }

    @Override
    public boolean isLiveMatchesPresent() {
        // Counts every cached match whatever its completed flag.
        return temporaryCache.getMatches().size() > 0;
    }


    @Override
    public void onMatchFound(ArrayList<Match> matches) {
        winnerCricketView.showMatch(getLiveMatches(matches));
    }

    @Override
    public void start() {

    }

    /**
     * Keeps, in their original order, only the matches whose getMatchCompeleted is true; flags
     * true, false, true keep the first and third.
     */
    private ArrayList<Match> getLiveMatches(List<Match> matches) {
        ArrayList<Match> filteredMatches = new ArrayList<>();
        for (Match match : matches) {
            if(match.getMatchCompeleted()) {
                filteredMatches.add(match);
            }
        }
        return filteredMatches;
    }


    @Override
    public void showError(String s) {
        // The message is dropped; the view only hides its progress indicator.
        winnerCricketView.onError();
    }
}
