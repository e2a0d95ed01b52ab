/*
 * Declares the callbacks a match controller implements: one setup call carrying the Android
 * activity, views, match data and quiz id, plus argument-less resume and pause hooks.
 */
package com.belmevik.library.cricketprediction.match;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmevik.library.model.Match;
import com.belmevik.library.model.QuestionSet;

import java.util.ArrayList;

public interface LifeCycleListener {
    /**
     * onResume and onPause take no arguments, so an implementation must keep any of these
     * references it needs later.
     */
    void onCreateController(Activity mActivity, LinearLayout bottomContainer, Match match,
                            QuestionSet preMatch, PreMatchHelper.MatchEventListener matchEventListener,
                            ArrayList<Match> matchList, View timerContainer, TextView tvTimer, String quizId);

    void onResume();

    void onPause();
}
