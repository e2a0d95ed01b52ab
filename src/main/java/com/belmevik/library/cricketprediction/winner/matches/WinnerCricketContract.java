/*
 * Groups the three roles of the winner-matches screen: the model fetches and caches matches, the
 * presenter filters them and forwards them, and the view shows the list, the progress indicator
 * and errors.
 */
package com.belmevik.library.cricketprediction.winner.matches;

import belmevik.live.game.show.BasePresenter;
import belmevik.live.game.show.BaseView;
import com.belmevik.library.model.Match;

import java.util.ArrayList;

public class WinnerCricketContract {

    interface WinnerCricketModel {
        ArrayList<Match> getMatchesFromServer();
        void saveMatchToTemporary(ArrayList<Match> matches);
        ArrayList<Match> getMatchFromTemporaryCache();
    }

    interface WinnerCricketView extends BaseView<BasePresenter> {
        void initView();

        void onError();

        void startProgress();

        void dismissProgress();

        void showMatch(ArrayList<Match> matches);

    }

    interface WinnerCricketPresenter extends BasePresenter {
        /**
         * Receives the presenter instance itself, so the implementation can build a model that
         * calls back into it.
         */
        void setPresenter(WinnerCricketMatchesPresenter win);
        /**
         * Called by the model with fresh server results; the implementation filters them before
         * passing them to the view.
         */
        void onMatchFound(ArrayList<Match> matches);
        void getMatchFromServer();
        void showError(String s);
        boolean isLiveMatchesPresent();
        ArrayList<Match> getMatchFromCache();
    }
}
