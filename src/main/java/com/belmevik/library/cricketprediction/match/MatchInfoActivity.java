/*
 * Hosts one match's prediction screen. It reads a Match from the launching intent and checks
 * locally stored answers to decide whether the pre-match questions are fully answered, partly
 * answered or not started. It then shows the matching fragment in R.id.fragmentContainer. A fully
 * answered match first goes through an interstitial ad, and the ad callback later adds
 * PreGameFinishedFragment; the other cases add PreGameFragment or put FragmentMatchInfo in place
 * at once. Every fragment helper puts its fragment on the back stack, and onBackPressed uses the
 * stack depth to decide between finishing, reopening the dashboard, or notifying the callback
 * registered through BackPressed.
 */
package com.belmevik.library.cricketprediction.match;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikActivity;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.activity.lifecycle.LifeCycleHelper;
import com.belmevik.library.ad.AdInterstitialPicker;
import com.belmevik.library.ad.interstitialhelper.AdCallBackListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.cricketprediction.Question;
import com.belmevik.library.cricketprediction.fragment.FragmentMatchInfo;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.model.Match;
import com.belmevik.library.model.QuestionSet;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;

import java.util.ArrayList;

public class MatchInfoActivity extends BelmevikActivity implements View.OnClickListener {

    public static final String MATCH_START_TIME = "match_start_time";
    /**
     * Set by BackPressed and invoked by onBackPressed once the back stack holds an entry; no other
     * code here assigns it.
     */
    FragmentBackPressedInterface fragmentBackPressedInterface;
    /**
     * Key used both for the Match extra read in onCreate and for the Match placed in fragment
     * arguments, so the fragments read it under the same name.
     */
    public static String MATCHINFO = "match_info";
    public static String POINTS = "points";
    public static String USER_RANK = "rank";
    /**
     * Filled from the intent in onCreate and read again later by the ad callback when it builds
     * the finished fragment's arguments.
     */
    Match match;
    boolean isFirstTimeComplete;
    /**
     * Created empty in onCreate and passed to fragments as "not_yet_played" and to
     * FragmentMatchInfo; it stays null when the intent had no extras.
     */
    ArrayList<Match> matches;
    /**
     * Name of the launching screen from the "coming_activity" extra; when it is null or different,
     * a back press with an empty stack reopens the dashboard.
     */
    String coming_activity;
    ImageView ivBackbtn;
    private SharedPreferences preferences;
    private DialogProgress progress;
    private final String TAG = "MatchInfoActivity";

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Lets the fragment currently shown react to a back press while fragments are on the back
     * stack.
     */
    public interface FragmentBackPressedInterface {

        void fragmentBackPressed();
    }

    public void BackPressed(FragmentBackPressedInterface fragmentBackPressedInterface) {
        this.fragmentBackPressedInterface = fragmentBackPressedInterface;
    }

    @Override
    public void onBackPressed() {
        // All fragment helpers add to the back stack, so a count of zero means nothing has been
        // shown yet, for example while the ad progress dialog is still up.
        int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
        Log.d("backStackCount", "" + backStackCount);
        if (backStackCount < 1) {
            // Launched from the predictions list, the activity just finishes; otherwise it opens
            // the dashboard as the only task (CLEAR_TASK together with NEW_TASK) and then
            // finishes.
            if (coming_activity != null && coming_activity.equalsIgnoreCase("FragmentCricketPredictions")) {
                finish();
            } else {
                Intent intent = new Intent(this, BelmevikDashboard.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        } else {
            // With a fragment shown, the activity finishes and then calls the registered callback,
            // so BackPressed must have been called before this point.
            finish();
            fragmentBackPressedInterface.fragmentBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            this.setContentView(R.layout.activity_sdk_match_info);
        }catch (Exception ignored){}

        ivBackbtn = findViewById(R.id.ivBackbtn);
        // Flags in shared preferences that the prediction flow is active; it is set on every
        // creation, before the intent is read.
        SharedPrefController.getSharedPreferencesController(this).setBoolean(Constants.ISPREDICTION, true);

        Bundle bundle;
        try {
            if (getIntent().getExtras() != null) {
                bundle = getIntent().getExtras();
                match = (Match) bundle.get(MATCHINFO);
                // A single-team match titles the screen with team A's name.
                if (match != null && match.isSingleTeam()) {
                    ((TextView) findViewById(R.id.tvScreenTitle)).setText(match.getTeamA().getName());
                }
                matches = new ArrayList<>();
                if (getIntent().hasExtra("coming_activity")) {
                    coming_activity = getIntent().getStringExtra("coming_activity");
                }

                if (match != null) {
                    // Sets match.isJoined and isPending from stored answers; it must run before
                    // the branch below, which reads those flags.
                    addMatchJoinOrPending(match);

                    // For a fully answered match the progress dialog is shown at once, and the
                    // finished fragment is added only when the listener's onAdEnd reports
                    // PRE_GAME_FINISHED_FRAGMENT.
                    if(match.isJoined){
                        Logger.e(TAG,"Starting Ad");

                        new AdInterstitialPicker(adCallBackListener, 0, MatchInfoActivity.this, AdMobController.ADScreen.PRE_GAME_FINISHED_FRAGMENT);
                        adCallBackListener.onAdProgressStart(0);
                    }else if(match.isPending){
                        replaceFinishedfragmentcall(new PreGameFragment(),"pregame_frag");
                    }else {
                        // With no answers yet, PreGameFragment is added, as for a pending match,
                        // if any of three per-match flags is true, each keyed by its constant
                        // followed by the match id; otherwise FragmentMatchInfo replaces the
                        // container.
                        if (SharedPrefController.getSharedPreferencesController(this).getBooleanValue(Constants.REWARDED_VIDEO_WATCHED+match.getId()) ||
                                SharedPrefController.getSharedPreferencesController(this).getBooleanValue(Constants.DECREMENT_COIN+match.getId()) ||
                                    SharedPrefController.getSharedPreferencesController(this).getBooleanValue(Constants.MATCH_APPINSTALL_DONE+match.getId())){
                            replaceFinishedfragmentcall(new PreGameFragment(),"pregame_frag");
                        }else {
                            replaceFragment(match, matches);
                        }

                    }
                }

            } else {
                // Without extras there is no match to show, so addFragment just finishes the
                // activity.
                addFragment();
            }
            ivBackbtn.setOnClickListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when the try block failed or the activity already called finish, because it
        // sits outside the try.
        new LifeCycleHelper(this).registerGameReciever();
    }

    private void addFragment() {
        finish();
    }

    private void replaceFinishedFragment(Match match, ArrayList<Match> matches) {
        replaceFinishedfragmentcall(new PreGameFinishedFragment(), "pregame_finish_frag");
    }

    /**
     * Uses add rather than replace, so earlier fragments in the container stay beneath the new
     * one. The arguments carry the match, the empty match list, the launching screen name and
     * already_played set to true. commitAllowingStateLoss lets the ad callback commit even after
     * state was saved, but the transaction is then lost if that state is restored.
     */
    public void replaceFinishedfragmentcall(Fragment fragment, String tag) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("not_yet_played", matches);
        bundle.putParcelable(MATCHINFO, match);
        bundle.putString("coming_activity", coming_activity);
        bundle.putBoolean("already_played", true);
        fragment.setArguments(bundle);
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.fragmentContainer, fragment, tag).addToBackStack(tag);
        transaction.commitAllowingStateLoss();
    }


    private void replaceFragment(Match match, ArrayList<Match> matches) {
        fragmentcall(FragmentMatchInfo.newInstance(match, matches, coming_activity), "match_info_frag");
    }

    /**
     * Replaces whatever the container holds; a null fragment is ignored and any exception from the
     * transaction is swallowed.
     */
    public void fragmentcall(Fragment fragment, String tag) {
        if (fragment != null) {
            try {
                FragmentManager fm = this.getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(R.id.fragmentContainer, fragment, tag).addToBackStack(tag);
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Shows FragmentMatchInfo for the given match, reusing the activity's match list and launching
     * screen name.
     */
    public void openMatchJoin(Match match) {
        replaceFragment(match, matches);
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }


    /**
     * Counts the pre-match questions that have an answer, either already on the question or stored
     * locally under its id; an answer found locally is copied onto the question. With 5 questions
     * and 3 answered the match is pending, with all 5 it is joined, and with none both flags stay
     * false. An empty question list gives 0 == 0 and so counts as joined. With no pre-match set
     * the null set throws, the exception is swallowed, and both flags stay false.
     */
    public void addMatchJoinOrPending(Match match) {
        try {
            match.isJoined = false;
            match.isPending = false;
            QuestionSet questionSet = getQuestionSet(match);
            int answerSize = 0;
            String answer;
            for (Question question : questionSet.getQuestions()) {
                if (question.getQuestionAnswer() == null) {
                    answer = getAnswerById(question.getId());
                    if (answer == null) {
                        continue;
                    }
                    question.setQuestionAnswer(answer);
                }
                answerSize++;

            }
            if (answerSize == questionSet.getQuestions().size()) {
                match.isJoined = true;
            } else if (answerSize > 0) {
                match.isPending = true;
            }

        } catch (Exception ignored) {

        }
    }

    /**
     * Returns the first question set flagged pre-match, or null when none is.
     */
    public QuestionSet getQuestionSet(Match match) {
        QuestionSet questionSet = null;
        for (QuestionSet questionSet1 : match.getQuestionSets()) {
            if (questionSet1.getIsPreMatch()) {
                questionSet = questionSet1;
                break;
            }
        }
        return questionSet;
    }
    /**
     * Same search as getQuestionSet, but over the activity's own match field.
     */
    public QuestionSet getPreQuestionSet() {
        QuestionSet questionSet = null;
        for (QuestionSet questionSet1 : MatchInfoActivity.this.match.getQuestionSets()) {
            if (questionSet1.getIsPreMatch()) {
                questionSet = questionSet1;
                break;
            }
        }
        return questionSet;
    }

    /**
     * Answers live in the Constants.QuePref preferences file, keyed by the question id as decimal
     * text; null means no stored answer. The file handle is opened once, on first use.
     */
    public String getAnswerById(Long questionId) {
        if (preferences == null) {
            preferences = getSharedPreferences(Constants.QuePref, MODE_PRIVATE);
        }
        return preferences.getString("" + questionId, null);
    }

    /**
     * Swallows errors from dismissing, such as IllegalArgumentException when the dialog's window
     * is already detached.
     */
    public void dismissProgressDialog() {
        try {
            if (progress != null) {
                progress.dismiss();
            }
        } catch (IllegalArgumentException illegalArgumentException) {
            illegalArgumentException.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Drives the dialog around the interstitial: start shows it, and show, end-progress and end
     * dismiss it. Only onAdEnd for PRE_GAME_FINISHED_FRAGMENT moves on to the finished fragment,
     * whether or not the ad was watched.
     */
    private final AdCallBackListener adCallBackListener = new AdCallBackListener() {

        @Override
        public void onAdEnd(AdMobController.ADScreen screen, boolean isWatched) {
            Logger.e(TAG,"onAdEnd "+screen);
            dismissProgressDialog();
            if(screen == AdMobController.ADScreen.PRE_GAME_FINISHED_FRAGMENT){
                Logger.e(TAG,"Calling PreGame fragment");
                replaceFinishedFragment(match, matches);
            }
        }

        @Override
        public void onAdEndProgress(int taskCode) {
            Logger.e(TAG,"onAdEndProgress");
            dismissProgressDialog();
        }

        @Override
        public void onAdProgressStart(int taskCode) {
            Logger.e(TAG,"onAdProgressStart");
            showProgressCancelable();
        }

        @Override
        public void onAdShow() {
            dismissProgressDialog();
        }
    };


    /**
     * Creates the dialog once, keeps it non-cancelable, and shows it only when it is not already
     * showing, so repeated calls do not stack dialogs.
     */
    public void showProgressCancelable() {

        if (progress == null) {
            progress = new DialogProgress(this, false);
        }
        progress.setCancelable(false);
        if(!progress.isShowing()){
            progress.show();
        }
    }
}
