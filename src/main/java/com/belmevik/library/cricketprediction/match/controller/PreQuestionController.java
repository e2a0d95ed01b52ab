/*
 * Drives the pre-match question screen inside a host container. onCreateController stores the
 * match, question set and views, then runs onResume, which inflates the question layout, builds a
 * QuestionManager over the helper's pre-match questions and starts a one-second repeating handler
 * loop. The QuestionManager calls back through onUserAnswer to refresh the "Q.n/total" title, and
 * through showNextSchedule once no unanswered question is left. At that point either the match
 * helper moves to its next view, or an interstitial is requested with a progress dialog; when the
 * ad ends, a PreGameFinishedFragment replaces the activity's fragment container. onPause tears
 * down the handler, the manager's timers and the inflated views, so onResume must run again before
 * the screen works.
 */
package com.belmevik.library.cricketprediction.match.controller;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.ads.InterstitialAd;
import com.belmevik.library.R;
import com.belmevik.library.ad.AdInterstitialPicker;
import com.belmevik.library.ad.FanInterstitialHelper;
import com.belmevik.library.ad.interstitialhelper.AdCallBackListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.cricketprediction.Question;
import com.belmevik.library.cricketprediction.match.LifeCycleListener;
import com.belmevik.library.cricketprediction.match.MatchDataController;
import com.belmevik.library.cricketprediction.match.MatchInfoActivity;
import com.belmevik.library.cricketprediction.match.MatchView;
import com.belmevik.library.cricketprediction.match.PreGameFinishedFragment;
import com.belmevik.library.cricketprediction.match.PreMatchHelper;
import com.belmevik.library.cricketprediction.match.view.QuestionManager;
import com.belmevik.library.cricketprediction.match.view.QuestionView;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.model.Match;
import com.belmevik.library.model.QuestionSet;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;

import java.util.ArrayList;
import java.util.List;

public class PreQuestionController implements LifeCycleListener, QuestionManager.QuestionManagerListener {
    /**
     * Re-arms itself through startTimer, so once posted it repeats about every second until
     * onPause removes it and nulls the handler.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            updateMatchTime();
            startTimer();
        }
    };
    LayoutInflater inflater;
    View view;
    Runnable questionCountRunnable = new Runnable() {
        @Override
        public void run() {
            updateRemainingCount();
        }
    };
    Activity activity;
    private MatchView matchView; private QuestionSet questionSet;
    private PreMatchHelper.MatchEventListener matchEventListener; private View rootView;
    MatchDataController dataController; private Match match;
    /**
     * initUI overwrites isFirstTimeComplete with the helper's getNotDone result, and
     * showNextSchedule uses it to decide whether an ad and the finished fragment come next. lock
     * guards only the pending-match list in setPendingMatches.
     */
    private QuestionManager manager; private boolean isNotDone; private boolean isFirstTimeComplete = true; private final Object lock = new Object();
    private ArrayList<Match> notYetJoinedMacthes;
    private Handler handler;
    private LinearLayout container; private DialogProgress progress;
    String coming_activity;
    TextView question_points_tv;

    List<Question> questionList = new ArrayList<>();



    @Override
    public void onCreateController(Activity activity, LinearLayout linearLayout, Match match, QuestionSet questionSet, PreMatchHelper.MatchEventListener matchEventListener, ArrayList<Match> notYetJoinedMacthes, View view, TextView question_points_tv, String comingActivity) {
        // A handler is created here as well as in onResume, because onResume is called below and
        // onPause nulls the handler.
        handler = new Handler();
               this.activity = activity;
                dataController = new MatchDataController(activity);
                this.matchEventListener = matchEventListener;
                this.container = linearLayout;
                this.view = view;
                this.match = match;
                this.coming_activity = comingActivity;
                this.question_points_tv=question_points_tv;
                this.questionSet = questionSet;
                this.notYetJoinedMacthes = notYetJoinedMacthes;
                inflater = LayoutInflater.from(linearLayout.getContext());
        // onResume does the inflating and the first question display; any exception is printed and
        // swallowed so that creation itself does not fail.
        try {
            onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initUI() {
        // Reloads the set from the helper on every resume, replacing the one passed to
        // onCreateController.
        questionSet = matchEventListener.getMatchHelper().getPreQuestionSet();
        isFirstTimeComplete = matchEventListener.getMatchHelper().getNotDone(questionSet);

        ((TextView) view.findViewById(R.id.now_live_)).setText(match.getUserCount() + " " + activity.getString(R.string.sdk_players_online));
        // Counts above 20 are shown as they are; anything else, including exactly 20, is shown as
        // "20+". For example, 7 users gives " 20+ " followed by the players-online text.
        if (match.getUserCount() > 20) {
            ((TextView) view.findViewById(R.id.now_live_)).setText(" " + match.getUserCount() + " " + activity.getResources().getString(R.string.sdk_players_online));
        } else {
            ((TextView) view.findViewById(R.id.now_live_)).setText(" " + "20+ " + activity.getResources().getString(R.string.sdk_players_online));
        }
        isNotDone = isFirstTimeComplete;
        if (questionSet != null) {
            // Cleared first because initUI runs on every resume and would otherwise append the set
            // again.
            questionList.clear();
            questionList.addAll(questionSet.getQuestions());
            QuestionView questionView = new QuestionView(match, activity, rootView);
            // No QuestionCountView is passed, so the manager skips every count-slot update.
            // showQuestion either displays the first unanswered question or, if all are answered,
            // calls back into showNextSchedule.
            manager = new QuestionManager(activity, questionList, questionView, null, this, match,question_points_tv);
            manager.showQuestion();
        } else {
            // Without a pre-match set there is nothing to ask, so the screen goes straight to the
            // end-of-questions flow.
            showNextSchedule();
        }
        // Only called when a set exists, because getCompletedQuestion reads questionSet directly.
        if (questionSet != null) {
            updateRemainingCount();
        }
    }


    private void startTimer() {
        try {
            // Runs the tick once now; the posted runnable then runs it again after each one-second
            // delay.
            updateMatchTime();
            // handler is null after onPause, which is what stops an already running tick from
            // rescheduling itself.
            if (handler != null) {
                handler.postDelayed(runnable, 1000L);
            }

        } catch (Exception e) {

        }
    }

    private void updateRemainingCount() {
        ((TextView) view.findViewById(R.id.tv_preMatch_title)).setText("Q." + getCompletedQuestion());
        String explodeString = getCompletedQuestion();
        String[] arr = explodeString.split("/");
        // The part before the slash is the current question number, so "3/5" gives 3; the value is
        // only logged.
        int value = Integer.parseInt(arr[0] + "");
        Logger.e(TAG, "vale of question" + value);
    }

    public void dismissProgressDialog() {
        try {
            // Skips dismissal when no dialog was ever created or the activity is finishing.
            if (activity != null && ((progress != null) && (!activity.isFinishing()))) {
                progress.dismiss();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Puts the given fragment into R.id.fragmentContainer and onto the back stack under id, so
     * back returns here. The activity must be a MatchInfoActivity, or the cast below throws.
     */
    public void fragmentcall(Fragment pointsDefault, String id) {
        FragmentTransaction ft;
        Bundle args = new Bundle();


        // The bundle carries the pending matches, the match, the source activity name and fixed
        // values under the keys shown; already_played is always false from this screen.
        args.putParcelableArrayList("not_yet_played", notYetJoinedMacthes);
        args.putParcelable(MatchInfoActivity.MATCHINFO, match);
        args.putBoolean("already_played",false);
        args.putString("coming_activity", coming_activity);
        args.putString("Prediction", "Prediction");
        pointsDefault.setArguments(args);
        ft = ((MatchInfoActivity) activity).getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragmentContainer, pointsDefault, id).addToBackStack(id);
        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state, at the cost that the transaction may be lost on restore.
        ft.commitAllowingStateLoss();
    }



    private void startInterstitialAd() {
        String startAddKey = activity.getString(R.string.INTERSITIAL_AFTER_SIX);
        String dfpAddKey = activity.getString(R.string.Q2_INTERSITIAL_AFTER_SIX);

        InterstitialAd interstitialAd = new InterstitialAd(activity, dfpAddKey);
        FanInterstitialHelper fanInterstitialHelper = new FanInterstitialHelper(interstitialAd);
        fanInterstitialHelper.loadFanAd("After_Cricket_Questions ");
    }



    /**
     * Returns the 1-based number of the question being worked on, over the total. questionNumber starts at 1
     * and grows per answered question. Example: 5 questions with 2 answered gives "3/5". All 5
     * answered gives 6, capped to "5/5". An empty set gives "0/0".
     */
    public String getCompletedQuestion() {
        List<Question> selectedQuestion = new ArrayList<>();
        // Only the list is copied; the Question objects are shared, so answers filled in below are
        // written back into the set itself.
        selectedQuestion.addAll(questionSet.getQuestions());
        int val=0;
        int questionNumber=1;
        for (Question question : selectedQuestion) {
            // A stored answer counts only if it is exactly one character, i.e. an option letter as
            // QuestionManager.onAnswer stores it.
            if (question.getQuestionAnswer() != null && question.getQuestionAnswer().length() == 1)
            {
                questionNumber=questionNumber+1;
            }
            else {
                // Answers not yet on the object are taken from the local store and cached on it,
                // so later calls and the manager's shared question objects see them.
                String selectedAnwser = dataController.getAnswerById(question.getId());
                if (selectedAnwser != null && selectedAnwser.length() == 1) {
                    question.setQuestionAnswer(selectedAnwser);
                    questionNumber=questionNumber+1;
                }
                else {
                    val=val+1;
                    // Counting stops at the second unanswered question, and answers after it are
                    // ignored. With answers A, none, B, none, C the number reaches 3 and the
                    // result is "3/5".
                    if(val==2)
                    {
                        break;
                    }


                }

            }
        }
        val=questionNumber;
        // When every question is answered, the number ends one past the total, so it is pulled
        // back to the total.
        if(val>selectedQuestion.size())
        {
            val=val-1;
        }

        return val + "/" + selectedQuestion.size();
    }

    /**
     * Nulling the handler stops any later startTimer call from reposting until onResume creates a
     * new one.
     */
    @Override
    public void onPause() {
        try {
            if (manager != null) {
                manager.onPause();
            }
            // Both runnables are removed before the handler is dropped, so a pending tick cannot
            // fire after the views are gone.
            handler.removeCallbacks(runnable);
            handler.removeCallbacks(questionCountRunnable);
            handler=null;
            // Removes the inflated question layout; onResume inflates a fresh one.
            container.removeAllViews();
            if (matchView != null) {
                matchView.stop();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        if (handler == null) {
            handler = new Handler();
        }
        // Clearing first keeps repeated resumes from stacking several question layouts in the
        // container.
        container.removeAllViews();
        // rootView is handed to the QuestionView built in initUI, so it must be inflated before
        // initUI runs.
        rootView = inflater.inflate(R.layout.layout_sdk_question, null, false);
        container.addView(rootView);
        initUI();
        startTimer();


    }

    @Override
    public void onUserAnswer() {
        // QuestionManager calls this each time it shows a question, so the title counter and this
        // match's Rule_DONE flag are set as soon as a question is on screen.
        updateRemainingCount();
        SharedPrefController shared = SharedPrefController.getSharedPreferencesController(activity);
        shared.setBoolean("Rule_DONE" + match.getId(), true);
    }

    @Override
    public void fireEvent(String str) {

    }

    public void setPendingMatches(ArrayList<Match> pendingMatches) {
        // Adopts the given list when none is held and fills the held list only while it is empty.
        // Otherwise the call is ignored, so an already filled list is never replaced.
        synchronized (lock) {
            if (notYetJoinedMacthes == null) {
                notYetJoinedMacthes = pendingMatches;
            } else {
                if (notYetJoinedMacthes.size() == 0) {
                    notYetJoinedMacthes.addAll(pendingMatches);
                }

            }
        }
    }
    private final String TAG = "PreQuestionController";

    @Override
    public void showNextSchedule() {
        try {
            // When isFirstTimeComplete is set, an interstitial picker is created for the
            // finished-fragment screen and the progress dialog is shown; adCallBackListener then
            // opens the finished fragment. Otherwise the match helper moves on to its next view,
            // and exceptions are dropped.
            if (isFirstTimeComplete) {
                new AdInterstitialPicker(adCallBackListener, view.getId(), activity, AdMobController.ADScreen.PRE_GAME_FINISHED_FRAGMENT);
                adCallBackListener.onAdProgressStart(view.getId());
            } else {
                matchEventListener.getMatchHelper().showNextView();
            }
        } catch (Exception e) {
        }
    }

    private void showNextSlotUiFromCurrent() {
        fragmentcall(new PreGameFinishedFragment(),"pregame_frag");
    }

    /**
     * onAdEnd is the only path from here to the finished fragment, and only for the
     * PRE_GAME_FINISHED_FRAGMENT screen; each end or progress-end call dismisses the progress
     * dialog.
     */
    private final AdCallBackListener adCallBackListener = new AdCallBackListener() {
        @Override
        public void onAdShow() {

        }

        @Override
        public void onAdEnd(AdMobController.ADScreen adScreen, boolean b) {
            dismissProgressDialog();
            if (adScreen == AdMobController.ADScreen.PRE_GAME_FINISHED_FRAGMENT) {
                showNextSlotUiFromCurrent();
            }
        }

        @Override
        public void onAdProgressStart(int id) {
            showProgressCancelable();
        }

        @Override
        public void onAdEndProgress(int id) {
            dismissProgressDialog();
        }
    };
    public void showProgressCancelable() {
        // The dialog is created once and reused, so show and dismiss act on the same instance.
        if (progress == null) {
            progress = new DialogProgress(activity, false);
        }
        // Skipped while the activity is finishing, and show is called only when the dialog is not
        // already visible.
        if (!activity.isFinishing()) {
            progress.setCancelable(false);
            if (!progress.isShowing()) {
                progress.show();
            }
        }
    }

    public void updateMatchTime() {
        startTicTicSound();
    }

    private void startTicTicSound() {
    }
}
