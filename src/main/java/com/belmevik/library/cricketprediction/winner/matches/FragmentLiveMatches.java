/*
 * Shows live-match cards in a RecyclerView, taken either from the shared cache or from a server
 * request. onCreateView builds the presenter and calls its setPresenter before initView, because
 * setPresenter creates the model that the server fetch needs; without it getMatchFromServer does
 * nothing. The presenter answers with showMatch when matches arrive or onError on failure. Card
 * taps come back through onCheckWinnerClick, which only logs the match.
 */
package com.belmevik.library.cricketprediction.winner.matches;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import belmevik.live.game.show.BasePresenter;
import com.belmevik.library.R;
import com.belmevik.library.model.Match;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.widget.circleindicator.WhorlView;

import java.util.ArrayList;

public class FragmentLiveMatches extends Fragment implements WinnerCricketContract.WinnerCricketView, AdapterLiveMatchesWinner.MatchWinnerClick {

    public static String TAG = FragmentLiveMatches.class.getSimpleName();
    private View rootView;
    private Context context;
    private RecyclerView rvMatchLive;
    private WhorlView progressbar;

    private WinnerCricketMatchesPresenter winnerCricketMatchesPresenter;

    public static FragmentLiveMatches newInstance() {
        Bundle args = new Bundle();
        FragmentLiveMatches fragment = new FragmentLiveMatches();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sdk_winner_matches, container, false);
        // Uses the hosting activity as context; when the fragment has no activity, context stays
        // null and is still passed on to the presenter and adapters.
        if (getActivity() != null) {
            this.context = getActivity();
        }
        winnerCricketMatchesPresenter = new WinnerCricketMatchesPresenter(context , this);
        winnerCricketMatchesPresenter.setPresenter(winnerCricketMatchesPresenter);
        initView();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void showMatch(ArrayList<Match> matches) {
        // Each call builds a fresh adapter and layout manager, so a later result replaces the
        // earlier list instead of adding to it.
        AdapterLiveMatchesWinner adapterMatchWinner = new AdapterLiveMatchesWinner(context , matches);
        rvMatchLive.setAdapter(adapterMatchWinner);
        adapterMatchWinner.setMatchJoinListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rvMatchLive.setLayoutManager(linearLayoutManager);

    }

    @Override
    public void initView() {
        rvMatchLive = rootView.findViewById(R.id.rvMatchLive);
        progressbar = rootView.findViewById(R.id.progressbar);
        // When the cache has any matches, the filtered cached list is shown at once with no
        // network call; otherwise the spinner starts and a fetch begins, whose result arrives
        // later via showMatch.
        if (winnerCricketMatchesPresenter.isLiveMatchesPresent()) {
            ArrayList<Match> matches = winnerCricketMatchesPresenter.getMatchFromCache();
            showMatch(matches);
            Logger.e(TAG, "size  " + matches.size());
        } else {
            startProgress();
            winnerCricketMatchesPresenter.getMatchFromServer();
        }
    }

    @Override
    public void startProgress() {
        // The isCircling check keeps start from being called again on an indicator that is already
        // spinning.
        if(progressbar != null){
            progressbar.setVisibility(View.VISIBLE);
            if(!progressbar.isCircling()){
                progressbar.start();
            }
        }
    }

    @Override
    public void dismissProgress() {
        if(progressbar != null){
            if(progressbar.isCircling()){
                progressbar.stop();
            }
            progressbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError() {
        dismissProgress();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }
    @Override
    public void onCheckWinnerClick(Match match) {
        Logger.e(TAG,match.toString());
    }

}
