/*
 * Shows the pre-match screen for the match passed in the arguments: either team flags and names or
 * a single poster, plus a countdown to the start. On each resume, PreMatchHelper decides whether
 * this fragment opens the pre-match question view, closes the activity, or pushes
 * PreGameFinishedFragment. It also keeps incompleteMatches, a list of other upcoming matches that
 * are not yet joined, taken from saved state, from the arguments, or from the match-list API. That
 * list is handed to the question controller and to the next fragment. While started, the fragment
 * starts and binds AnswerStatService and tells it to load the match once connected; onStop unbinds
 * and stops it, and onDestroyView cancels the timer and the API subscription.
 */
package com.belmevik.library.cricketprediction.match;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.cricketprediction.match.controller.PreQuestionController;
import com.belmevik.library.gaevent.GAScreenHelper;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.model.Match;
import com.belmevik.library.model.QuestionSet;
import com.belmevik.library.service.AnswerStatService;
import com.belmevik.library.service.SyncAnswerService;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.TemporaryCache;
import com.belmevik.library.widget.circleindicator.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import retrofit2.Response;
import retrofit2.Retrofit;
import io.reactivex.schedulers.Schedulers;

public class PreGameFragment extends Fragment implements PreMatchHelper.MatchEventListener, MatchInfoActivity.FragmentBackPressedInterface {
    View view;
    RecyclerView rvMatchUpcoming;
    TextView tvTeamA, tvTeamB, tvMatchStartTime;
    CircleImageView ivTeamA, ivTeamB;
    ImageView iv_predictionPoster;
    RelativeLayout rl_teamSingle, rl_teamDouble;
    private ArrayList<Match> incompleteMatches = new ArrayList();
    /**
     * Set in onCreate to the most recently created fragment and not cleared anywhere in this
     * class, so getInstance returns null only before the first onCreate.
     */
    private static PreGameFragment instance = null;
    Context context;
    Handler handler = new Handler();
    /**
     * True from onServiceConnected until onServiceDisconnected or onStop; onStop decides whether
     * to unbind from isBindRequested, not from this flag.
     */
    boolean isServiceBound;
    AnswerStatService answerStatService;
    PreQuestionController preQuestionController;
    InterstitialAd interstitialAd;
    QuestionSet preQuestionSet;
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    boolean isBindRequested;
    /**
     * Subscription of the match-list request, kept so onDestroyView can dispose it before a late
     * response touches a destroyed view.
     */
    Disposable pendingMatchesDisposable;
    CountDownTimer matchStartTimer;
    /**
     * The body does nothing but repost itself every second; onResume posts it and onPause removes
     * it, so it only loops while the fragment is resumed.
     */
    Runnable updateMatchStartTimeRunnable = new Runnable() {

        @Override
        public void run() {
            if (handler != null) {
                handler.postDelayed(this, 1000);
            }
        }
    };
    private Match match;
    PreMatchHelper preMatchHelper;
    String coming_activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recorded on every creation, so a recreated fragment replaces the earlier one as the
        // static instance.
        instance = this;
    }

    public static PreGameFragment getInstance() {
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        view = inflater.inflate(R.layout.activity_sdk_pre_game, container, false);
        ((MatchInfoActivity) getActivity()).BackPressed(this);
        rl_teamSingle = view.findViewById(R.id.rl_teamSingle);
        rl_teamDouble = view.findViewById(R.id.rl_teamDouble);
        iv_predictionPoster = view.findViewById(R.id.iv_predictionPoster);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // All setup below runs only when arguments exist; without them the view is returned
            // unfilled and preMatchHelper stays null, which onResume checks for.
            match = (Match) bundle.get(MatchInfoActivity.MATCHINFO);
            if (bundle.containsKey("coming_activity"))
                coming_activity = bundle.getString("coming_activity");
            // After recreation the saved list wins over the arguments and no API request is made.
            if (savedInstanceState != null) {
                // restore the not yet played matches
                try {
                    // Bundle returns null for a missing key, so the field can become null here;
                    // the null check below allows for that.
                    incompleteMatches = savedInstanceState.getParcelableArrayList("not_yet_played");
                } catch (Exception e) {
                }
            } else {
                if (bundle.containsKey("not_yet_played")) {
                    ArrayList<Match> tmpArrayList = bundle.getParcelableArrayList("not_yet_played");
                    if (tmpArrayList != null) {
                        // Copies the entries into the fragment's own list instead of keeping the
                        // argument list.
                        incompleteMatches.addAll(tmpArrayList);
                    }
                } else {
                    // fetch upcoming matches that are not joined yet into incompleteMatches
                    if (AndroidUtils.isInternetOn(context)) {
                        // Asynchronous: results arrive after the removal loop below has run, so
                        // the current match is kept out of them by the id filter in onNext
                        // instead.
                        loadForPendingMatches();
                    } else {
                        Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
                    }
                }
            }
            // Takes the current match out of the list so it is not offered as another match; if
            // several entries share its id, only one is removed.
            if (incompleteMatches != null) {
                Match removeMatch = null;
                for (Match m : incompleteMatches) {
                    if (m.getId() == match.getId()) {
                        removeMatch = m;
                    }
                }
                if (removeMatch != null) {
                    incompleteMatches.remove(removeMatch);
                }
            }
            ivTeamA = view.findViewById(R.id.ivTeamA);
            ivTeamB = view.findViewById(R.id.ivTeamB);
            tvTeamA = view.findViewById(R.id.tvTeamA);
            tvTeamB = view.findViewById(R.id.tvTeamB);

            rvMatchUpcoming = view.findViewById(R.id.rvMatchUpcoming);
            (view.findViewById(R.id.tvMatchStart)).setVisibility(View.VISIBLE);

            ((TextView) view.findViewById(R.id.tvMatchStart)).setTextColor(getResources().getColor(R.color.sdk_whiteColor));
            // The helper calls back into this fragment (onNoPreMatchAvailable,
            // openPreQuestionView, showNextSlotTiming) when onResume calls showNextView.
            preMatchHelper = new PreMatchHelper(match, getActivity(), this);
            SyncAnswerService.startService(getActivity(), match, true);
            setGameData();
            initGAScreen();
            TemporaryCache.showInterstitial = false;



        }

        return view;
    }

    /**
     * Must run after the view lookups in onCreateView. For two teams, each flag and name is set
     * only when present; for a single team, team A's flag URL fills the poster without null
     * checks.
     */
    private void setGameData() {
        if (!match.isSingleTeam()) {
            rl_teamDouble.setVisibility(View.VISIBLE);
            rl_teamSingle.setVisibility(View.GONE);
            if (match.getTeamA() != null && match.getTeamA().getFlagUrl() != null) {
                GlideHelper.setImageWithURl(getActivity(), match.getTeamA().getFlagUrl(), ivTeamA);
            }

            if (match.getTeamB() != null && match.getTeamB().getFlagUrl() != null) {
                GlideHelper.setImageWithURl(getActivity(), match.getTeamB().getFlagUrl(), ivTeamB);
            }
            if (match.getTeamA() != null && match.getTeamA().getName() != null) {
                tvTeamA.setText(match.getTeamA().getName());
                tvTeamA.setTextColor(getResources().getColor(R.color.sdk_whiteColor));
            }

            if (match.getTeamB() != null && match.getTeamB().getName() != null) {
                tvTeamB.setText(match.getTeamB().getName());
                tvTeamB.setTextColor(getResources().getColor(R.color.sdk_whiteColor));
            }
        } else {
            rl_teamDouble.setVisibility(View.GONE);
            rl_teamSingle.setVisibility(View.VISIBLE);
            GlideHelper.setImageWithURl(getActivity(), match.getTeamA().getFlagUrl(), iv_predictionPoster);
        }
        // Looked up before setTimer because every timer tick writes to this view.
        tvMatchStartTime = view.findViewById(R.id.tvMatchStartTime);
        setTimer(match.getStartDate());
    }

    private void setGroundImage() {
        switch (match.getAppMatchType()) {
            case CRICKET:
                break;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // The service is started as well as bound, so it keeps running apart from the binding;
        // onStop stops it explicitly.
        Intent intent = new Intent(getActivity(), AnswerStatService.class);
        try {
            if (getActivity() != null) {
                getActivity().startService(intent);

                // bindService returns true when the connection was registered; only then does
                // onStop unbind.
                isBindRequested = getActivity().bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        systemCheck();

        if (preMatchHelper != null) {
            // Re-evaluated on every resume, so returning to this screen picks the view again from
            // the stored answers.
            preMatchHelper.showNextView();
        }
        if (handler != null) {
            handler.postDelayed(updateMatchStartTimeRunnable, 1000);
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        // The controller is paused and dropped on every pause; the next onResume builds a fresh
        // one through showNextView and openPreQuestionView.
        if (preQuestionController != null) {
            preQuestionController.onPause();
            preQuestionController = null;
        }
        if (handler != null) {
            handler.removeCallbacks(updateMatchStartTimeRunnable);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // clear, unlike dispose, leaves the container usable after a later onStart.
        compositeDisposable.clear();
        // Unbinds only when bindService registered the connection, since unbinding a connection
        // that is not registered throws IllegalArgumentException.
        if (isBindRequested) {
            getActivity().unbindService(mServiceConnection);
            isBindRequested = false;
            isServiceBound = false;
            answerStatService = null;
            try {
                Intent intent = new Intent(getActivity(), AnswerStatService.class);
                // Stopping after the unbind lets the started service end; any failure here is
                // ignored.
                getActivity().stopService(intent);
            } catch (Exception e) {
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (matchStartTimer != null) {
            matchStartTimer.cancel();
            matchStartTimer = null;
        }
        if (pendingMatchesDisposable != null) {
            // Disposing drops a pending response, so onNext never runs after the view is gone.
            pendingMatchesDisposable.dispose();
            pendingMatchesDisposable = null;
        }
    }

    public void systemCheck() {


    }


    @Override
    public PreMatchHelper getMatchHelper() {
        return preMatchHelper;
    }

    @Override
    public void onNoPreMatchAvailable() {
        // Reached when the match has no pre-match question set; the whole activity closes, not
        // just this fragment.
        Toast.makeText(getActivity(), "No Slot Available", Toast.LENGTH_SHORT).show();
        getActivity().finish();
    }

    @Override
    public void onPreMatchFirstAvailable() {
    }

    @Override
    public void openPreQuestionView(QuestionSet questionSet) {
        try {
            // Builds the question UI inside fragment_Container and shares incompleteMatches with
            // it; any exception during setup is swallowed without a message.
            preQuestionController = new PreQuestionController();
            preQuestionController.onCreateController(getActivity(), (LinearLayout) view.findViewById(R.id.fragment_Container), match, questionSet, this, incompleteMatches,
                    view.findViewById(R.id.view_frame_pre), (TextView) view.findViewById(R.id.question_points_tv), coming_activity);
            preQuestionSet = questionSet;
        } catch (Exception e) {

        }


    }

    @Override
    public void showNextSlotTiming(QuestionSet questionSet) {
        // Reached when every pre-match question already has an answer.
        fragmentcall(new PreGameFinishedFragment(), "pregame_finish_frag");
    }


    /**
     * Uses add rather than replace, so this fragment stays underneath, and addToBackStack so Back
     * returns to it. commitAllowingStateLoss commits even after state was saved, but the
     * transaction can then be lost if the activity is recreated.
     */
    public void fragmentcall(Fragment fragment, String name) {
        Bundle b = new Bundle();
        b.putParcelableArrayList("not_yet_played", incompleteMatches);
        b.putParcelable(MatchInfoActivity.MATCHINFO, match);
        // Marks the next fragment as opened for an already answered match.
        b.putBoolean("already_played", true);
        b.putString("coming_activity", coming_activity);

        fragment.setArguments(b);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fragmentContainer, fragment, name).addToBackStack(name);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreateView when savedInstanceState is not null.
        outState.putParcelableArrayList("not_yet_played", incompleteMatches);
    }


    public AnswerStatService getAnswerStatService() {
        return answerStatService;
    }

    public void loadForPendingMatches() {
        Logger.d("Hits","PreGameFragment");
        String language = AppPreferenceManager.get(getActivity()).getString("selectedLanguage");
        // Falls back to English when no language preference is stored.
        if (language == null)
            language = "en";

        Retrofit retrofit = ApiClient.get(Belmevik.getInstance().ENCRYPTION_URL);
        ApiClient.ApiInterface apiInterf = retrofit.create(ApiClient.ApiInterface.class);
        Observable<Response<List<Match>>> observable = apiInterf.getMatchListModels(language);
        // onError and onComplete are empty, so a failed request shows nothing and
        // leaves the list unchanged.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<List<Match>>>() {


            @Override
            public void onSubscribe(Disposable d) {
                pendingMatchesDisposable = d;
            }

            @Override
            public void onNext(Response<List<Match>> matchListResponse) {
                try {
                    // Responses with any code other than 200 are ignored, and any exception while
                    // filtering is swallowed.
                    if (matchListResponse.code() == 200) {
                        List<Match> matchList = matchListResponse.body();
                        List<Match> tmpList = new ArrayList
                                <>();

                        // Keeps matches of the same app match type, with a different id, that
                        // start in the future; for example, with now at 1000 ms, matches starting
                        // at 900 and 2000 leave only the one at 2000.
                        for (Match match1 : matchList) {
                            if ((match1.getAppMatchType() == match.getAppMatchType())) {
                                if ((match1.getId() != match.getId())) {
                                    if ((match1.getStartDate().getTime() > System.currentTimeMillis())) {
                                        tmpList.add(match1);
                                    }
                                }
                            }
                        }

                        createPendingMatchList(tmpList);

                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

        });
    }


    private void createPendingMatchList(List<Match> matchList) {
        try {
            List<Match> tmpList = new ArrayList<>();
            // Sorts ascending by start time, so pending matches are appended in start order; a
            // match without a start date makes the comparator throw, and the catch below skips the
            // whole update.
            Collections.sort(matchList, new CustomComparator());
            MatchDataController dataController = new MatchDataController(getActivity());
            for (Match match1 : matchList) {
                // isJoined is read right after this call for each match, and only matches still
                // not joined are kept.
                dataController.addMatchJoinOrPending(match1);
                if (!match1.isJoined) {
                    tmpList.add(match1);
                }
            }

            // The list is only appended to, never replaced; the controller gets the update only if
            // it exists and the activity is not finishing.
            if (tmpList.size() > 0) {
                incompleteMatches.addAll(tmpList);
                if (preQuestionController != null && !getActivity().isFinishing())
                    preQuestionController.setPendingMatches(incompleteMatches);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void fragmentBackPressed() {
        try {
            // Opened from FragmentCricketPredictions, Back just finishes the activity; otherwise
            // the dashboard starts in a new, cleared task before this activity finishes.
            if (coming_activity != null && coming_activity.equalsIgnoreCase("FragmentCricketPredictions")) {
                if (getActivity() != null)
                    getActivity().finish();
            } else {
                Intent intent = new Intent(getActivity(), BelmevikDashboard.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                if (getActivity() != null)
                    getActivity().finish();
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            isServiceBound = false;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast only works for a binder of type AnswerStatService.LocalBinder.
            AnswerStatService.LocalBinder binder = (AnswerStatService.LocalBinder) service;
            answerStatService = binder.getService();
            isServiceBound = true;
            if (answerStatService != null) {
                // Loading starts only once the connection exists, which is why it sits here and
                // not in onStart.
                answerStatService.startLoading(match);
            }

        }
    };

    /**
     * A null, zero or past start date starts no timer, and the view keeps its layout default. The
     * timer is stored and onDestroyView cancels it; the getActivity() check stops writes once
     * the fragment is detached.
     */
    private void setTimer(final Date startDate) {
        long leftTime = 0;
        try {
            if (startDate != null && startDate.getTime() != 0) {
                leftTime = startDate.getTime() - System.currentTimeMillis();
                if (leftTime > 0) {
                    // Ticks every 1000 ms; hours are not wrapped at 24, so for example 90,061,000
                    // ms left shows as 25:01:01.
                    matchStartTimer = new CountDownTimer(leftTime, 1000) {
                        public void onTick(long millisUntilFinished) {
                            String timeString = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % TimeUnit.HOURS.toMinutes(1),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % TimeUnit.MINUTES.toSeconds(1));
                            if (timeString != null && timeString.length() > 0 && getActivity() != null) {
                                tvMatchStartTime.setVisibility(View.VISIBLE);
                                tvMatchStartTime.setText(String.valueOf(timeString));
                                tvMatchStartTime.setTextColor(getResources().getColor(R.color.sdk_yellow));
                            }
                        }

                        public void onFinish() {


                        }
                    }.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Orders matches by start time ascending, comparing with < and == rather than subtracting, so
     * long values cannot overflow into a wrong sign.
     */
    public class CustomComparator implements Comparator<Match> {
        @Override
        public int compare(Match o1, Match o2) {
            return o1.getStartDate().getTime() < o2.getStartDate().getTime() ? -1 :
                    ((o1.getStartDate().getTime() == o2.getStartDate().getTime()) ? 0 : 1);
        }
    }

    public void initGAScreen() {
        // send to analytics screen
        GAScreenHelper analyticsScreenHelper = new GAScreenHelper();
        // Sends a screen event with category "cricket" and screen name "MatchInfo" each time the
        // view is created.
        analyticsScreenHelper.sendScreenEvent("cricket", "MatchInfo");
    }
}
