/*
 * Declares the contract of the cricket-prediction feature: a view that shows or hides progress and
 * shows matches, a presenter that fetches matches and passes on data or errors, and a model that
 * fetches, retries and caches match lists.
 */
package com.belmevik.library.cricketprediction;

import belmevik.live.game.show.BasePresenter;
import belmevik.live.game.show.BaseView;
import com.belmevik.library.model.Match;

import java.util.ArrayList;

public class CricketPredictionContract {

   public interface CricketPredictionView  extends BaseView<BasePresenter>{

       void showProgressDialog();
       void hideProgressDialog();
       void showMatches();
    }

     interface CricketPredictionPresenter extends BasePresenter{

      void showMatchData(ArrayList<Match> answers);

      void showError();

      ArrayList<Match> getMatchesFromServer();

      ArrayList<Match> getMatches();
    }

     interface CricketPredictionModel{

      ArrayList<Match> getMatchesFromServer();
      ArrayList<Match> getMatchesFromServerRetry();

      ArrayList<Match> getMatchFromTemporaryCache();

      void saveMatchToTemporary(ArrayList<Match> matches);
    }
}
