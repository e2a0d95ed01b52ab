/*
 * Shows cricket prediction matches in two lists: matches whose start time has passed but that are
 * not finished form the live list, and matches not yet started form the upcoming list. Started and
 * finished matches are kept in resultMatches for the recent-winners screen. Data comes from
 * CricketPredictionPresenter, either through the contract callback showMatches() or through
 * showMatches(list) from onResume, the retry link and the visibility refresh. Upcoming matches are
 * flagged joined or pending from saved answers. Opening match info or recent winners can pass
 * through an interstitial ad whose callbacks finish the navigation.
 */
package com.belmevik.library.cricketprediction.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belmevik.live.game.show.BasePresenter;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.ad.AdInterstitialPicker;
import com.belmevik.library.ad.interstitialhelper.AdCallBackListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.cricketprediction.CricketPredictionContract;
import com.belmevik.library.cricketprediction.CricketPredictionPresenter;
import com.belmevik.library.cricketprediction.PredictionRecentWinnersActivity;
import com.belmevik.library.cricketprediction.Question;
import com.belmevik.library.cricketprediction.cricketalarm.CricketAlarmHelper;
import com.belmevik.library.cricketprediction.match.MatchInfoActivity;
import com.belmevik.library.cricketprediction.match.adapters.AdapterCricketPrediction;
import com.belmevik.library.dialog.DialogInviteFriends;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.dialog.DialogSumissionDeadline;
import com.belmevik.library.dialog.DialogWatchandEarnCoins;
import com.belmevik.library.gaevent.GAScreenHelper;
import com.belmevik.library.helper.LauncherHelper;
import com.belmevik.library.model.Match;
import com.belmevik.library.model.QuestionSet;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.views.AppTextView;
import com.belmevik.library.widget.circleindicator.WhorlView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FragmentCricketPredictions extends Fragment implements CricketPredictionContract.CricketPredictionView, AdapterCricketPrediction.MatchJoinListener, MatchInfoActivity.FragmentBackPressedInterface, View.OnClickListener, AdCallBackListener {
    /**
     * Retry link shown when the upcoming list can't be filled; tapping it redraws from the
     * presenter's held matches or keeps the empty state.
     */
    AppTextView retryToLoadAPI;
    private View rootView;
    CricketPredictionPresenter cricketPredictionPresenter;
    private RecyclerView rvMatchUpcoming;
    private RecyclerView rvMatchLive;
    /**
     * Matches whose start time is missing or not yet past, rebuilt on each showMatches call;
     * onMatchLiveClick reads their join flags.
     */
    public List<Match> matchesUpcoming = new ArrayList<>();
    /**
     * Started matches whose isMatchFinished() is true, cleared and refilled on each showMatches
     * call; its size decides whether the recent-winners button opens an ad or shows a toast.
     */
    public List<Match> resultMatches = new ArrayList<>();
    List<Match> matchesLive = new ArrayList<>();
    private WhorlView progressBar;
    private Context context;
    private SharedPreferences preferences;
    private LauncherHelper launcherHelper;
    /**
     * Remembered by onMatchJoinClick so openMatchInfo can pass it on after an ad has ended.
     */
    private Match matchSelected;
    DialogProgress progress;
    private final String styledText = "Oops! Something went wrong! <br> <br> <u><font color='#ffb125'>Tap here</font></u> to reload this section.";
    private final String TAG = "FragmentCricketPredictions";
    /**
     * Set by showProgressDialog so the next setAdapter registers match alarms; setAdapter clears
     * it once it meets an alarm-flagged match, so later redraws skip alarm setup until loading
     * starts again.
     */
    boolean issetAlarm;

    /**
     * Factory that attaches an empty argument Bundle; the fragment reads no arguments.
     */
    public static FragmentCricketPredictions newInstance() {
        final Bundle bundle = new Bundle();
        FragmentCricketPredictions fragment = new FragmentCricketPredictions();
        fragment.setArguments(bundle);
        return fragment;
    }

    public FragmentCricketPredictions() {
        // Required empty public constructor
    }

    /**
     * The presenter is built in init instead, so this contract hook does nothing.
     */
    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.sdk_fragment_cricket_predictions, container, false);
        ((BelmevikDashboard) getActivity()).initializeFragmentBack(null);
        // init looks views up in rootView, so it has to run after inflation.
        init();
        return rootView;
    }

    /**
     * Wires the views, creates the presenter and sets the two promo labels. context is captured
     * here, so onResume and every later use of context or the presenter depend on this having run
     * first.
     */
    private void init() {
        context = getActivity();
        retryToLoadAPI = rootView.findViewById(R.id.retryAPI);
        retryToLoadAPI.setText(Html.fromHtml(styledText, Html.FROM_HTML_MODE_COMPACT));
        retryToLoadAPI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Belmevik.isRetry = true;
                // Uses the matches the presenter already holds rather than fetching; a non-empty
                // list is redrawn through showMatches(list), an empty one hides both lists and
                // shows the link.
                ArrayList<Match> matches = cricketPredictionPresenter.getMatches();
                if (matches.size() > 0) {
                    showMatches(matches);
                } else {
                    rvMatchUpcoming.setVisibility(View.INVISIBLE);
                    rvMatchLive.setVisibility(View.INVISIBLE);
                    retryToLoadAPI.setVisibility(View.VISIBLE);
                }
            }
        });
        rvMatchLive = rootView.findViewById(R.id.rvMatchLive);
        rvMatchUpcoming = rootView.findViewById(R.id.rvMatchUpcoming);
        progressBar = rootView.findViewById(R.id.progressbar);

        rvMatchLive.setNestedScrollingEnabled(false);
        rvMatchUpcoming.setNestedScrollingEnabled(false);
        rootView.findViewById(R.id.btn_openRecentWinner).setOnClickListener(this);
        // The presenter is given both this view and itself; showMatches() later reads getMatches()
        // from it.
        cricketPredictionPresenter = new CricketPredictionPresenter(context);
        cricketPredictionPresenter.setCricketPredictionView(this);
        cricketPredictionPresenter.setCricketPredictionPresenter(cricketPredictionPresenter);
        MasterDataHolder masterData = AndroidUtils.getMasterData(context);
        // Each promo label is rewritten and made clickable only when master data has the matching
        // amount; otherwise it keeps its layout text and gets no click listener.
        if (masterData != null && masterData.getPrediction() != null) {
            if (masterData.getPrediction().getMaxAmount() != null) {
                ((TextView) rootView.findViewById(R.id.tv_getUpTo)).setText(getString(R.string.sdk_refer_pay));
                rootView.findViewById(R.id.tv_getUpTo).setOnClickListener(this);
            }
            if (masterData.getPrediction().getReferralAmount() != null) {
                ((TextView) rootView.findViewById(R.id.tv_getPayTm)).setText(getString(R.string.earn_coin));
                rootView.findViewById(R.id.tv_getPayTm).setOnClickListener(this);
            }
        }

    }

    /**
     * Sorts finished matches by start time and stores them under a preference key before starting
     * the winners screen, which reads that stored list. The launch is skipped when the activity is
     * gone or finishing, and any exception is only printed.
     */
    private void openCricketRecentWinners() {
        try {
            Collections.sort(resultMatches, new CustomComparator());
            SharedPrefController.getSharedPreferencesController(getContext()).setRecentWinnerData("PreDiKey", resultMatches);
            if (getActivity() != null && !getActivity().isFinishing()) {
                startActivity(new Intent(getActivity(), PredictionRecentWinnersActivity.class));
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Orders matches by ascending start time, with equal times comparing as 0. For starts at 1000
     * ms and 2000 ms it returns -1, so the 1000 ms match sorts first.
     */
    public class CustomComparator implements Comparator<Match> {
        @Override
        public int compare(Match o1, Match o2) {
            if (o1.getStartDate().getTime() < o2.getStartDate().getTime()) {
                return -1;
            } else if (o1.getStartDate().getTime() == o2.getStartDate().getTime()) {
                return 0;
            } else {
                return 1;
            }
        }
    }

    /**
     * Picks the match pinned to the top of the upcoming list. The first match's prize money
     * decides the mode. If it is above 0, the largest prize money wins. Otherwise, if the first
     * match's coins are above 0, the most coins win. If both are 0, the first match is returned.
     * Ties keep the earlier match. Example: prizes 0 and 500 with coins 10 and 30 give coin mode,
     * and 30 > 10 returns the second match.
     */
    private Match getHighestValue(List<Match> listdata) {
        long maxValue = listdata.get(0).getPriceMoney();
        long coins = listdata.get(0).getCoins();

        Match mt = listdata.get(0);
        if (listdata.size() > 0) {
            for (int i = 0; i < listdata.size(); i++) {
                if (maxValue > 0) {
                    if (maxValue < listdata.get(i).getPriceMoney()) {
                        maxValue = listdata.get(i).getPriceMoney();
                        mt = listdata.get(i);
                    }
                } else {
                    if (coins > 0) {
                        if (coins < listdata.get(i).getCoins()) {
                            coins = listdata.get(i).getCoins();
                            mt = listdata.get(i);
                        }
                    }
                }

            }
        }
        return mt;
    }

    /**
     * Presenter callback; same steps as the list overload, but reads the presenter's current
     * matches.
     */
    @Override
    public void showMatches() {
        dismissProgress();

        List<Match> matches = cricketPredictionPresenter.getMatches();
        // Only matches not yet started stay upcoming; each gets its joined or pending flag set in
        // the loop below.
        matchesUpcoming = getUpdatedList(matches);

        List<Match> notYetPlayed = new ArrayList<>();
        for (int i = 0; i < matchesUpcoming.size(); i++) {
            Match item = matchesUpcoming.get(i);
            addMatchJoinOrPending(item);
            if (!item.isJoined) {
                notYetPlayed.add(item);
            }
        }

        // Unjoined upcoming matches are saved under "not_yet_played"; when every match is joined
        // nothing is written, so a previously saved list stays in place.
        if (notYetPlayed.size() > 0) {
            SharedPrefController.getSharedPreferencesController(getActivity())
                    .saveList("not_yet_played", notYetPlayed);
        }

        List<Match> btMatchUpcoming = new ArrayList<>();
        // resultMatches is cleared first, as in the list overload, so each call rebuilds the
        // finished matches.
        resultMatches.clear();
        // Started matches are split: finished ones feed recent winners, the rest form the live
        // list. Matches without a start time are skipped here, although getUpdatedList keeps them
        // as upcoming.
        for (Match it : matches) {
            if (it == null || it.getStartDate() == null) continue;
            if (it.getStartDate().getTime() <= System.currentTimeMillis()) {
                if (it.isMatchFinished()) {
                    resultMatches.add(it);
                } else {
                    btMatchUpcoming.add(it);
                }
            }
        }
        // The cast holds because btMatchUpcoming was created as an ArrayList.
        setAdapter(matchesUpcoming, (ArrayList<Match>) btMatchUpcoming);

    }

    /**
     * Stores the match, then either shows an interstitial when the launcher helper's check passes
     * or opens match info directly. This fragment is the ad listener, so its onAdEnd opens match
     * info once the ad finishes.
     */
    @Override
    public void onMatchJoinClick(Match match) {
        matchSelected = match;
        launcherHelper = new LauncherHelper();
        if (launcherHelper.isY_LaunchesExceedsAlternet(context)) {
            new AdInterstitialPicker(this, 0, context, AdMobController.ADScreen.OPEN_HOPURLY_APP_PLAY);
            // Shows the non-cancelable progress dialog while the ad loads; onAdEnd dismisses it.
            onAdProgressStart(0);
        } else {
            openMatchInfo();
        }

    }

    /**
     * Finds the first upcoming match not yet joined, or null if all are joined or the list is
     * empty. It passes that match and the whole upcoming list to the deadline dialog for the
     * tapped live match.
     */
    @Override
    public void onMatchLiveClick(Match match) {
        Match latestMatch = null;
        for (Match m : matchesUpcoming) {
            if (!m.isJoined) {
                latestMatch = m;
                break;
            }
        }
        new DialogSumissionDeadline(getActivity(), match, latestMatch, matchesUpcoming).show();
    }

    @Override
    public void fragmentBackPressed() {
        // Pops the back stack only when this fragment is visible, so a back press meant for
        // another screen leaves the stack alone.
        if (isVisible()) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Returns the first pre-match question set, or null when none is marked pre-match.
     */
    public QuestionSet getQuestionSet(Match match) {
        for (QuestionSet qs : match.getQuestionSets()) {
            if (qs.getIsPreMatch())
                return qs;
        }

        return null;
    }

    /**
     * Looks up a saved answer keyed by the question id's decimal string, or returns null when none
     * was saved. The preferences object is fetched on first use and reused afterwards.
     */
    public String getAnswerById(Long questionId) {

        if (preferences == null)
            preferences = getActivity().getSharedPreferences(Constants.QuePref, Context.MODE_PRIVATE);

        String key = questionId + "";

        return preferences.getString(key, null);
    }

    /**
     * A question counts when it already has an answer or one is found in preferences; a found
     * answer is copied into the question. All counted gives joined, some gives pending, and none
     * leaves both false. For example, 3 of 5 gives pending. A set with no questions counts as
     * joined, since 0 equals 0.
     */
    public void addMatchJoinOrPending(Match match) {
        try {
            int count = 0;
            // Flags are reset before counting. If getQuestionSet returns null, the loop below
            // throws and the empty catch leaves both flags false.
            match.isJoined = false;
            match.isPending = false;
            QuestionSet questionSet = getQuestionSet(match);
            for (Question question : questionSet.getQuestions()) {
                if (question.getQuestionAnswer() == null) {
                    String answer = getAnswerById(question.getId());
                    if (answer == null)
                        continue;
                    question.setQuestionAnswer(answer);
                }
                count++;
            }

            if (count == questionSet.getQuestions().size()) {
                match.isJoined = true;
            } else if (count > 0) {
                match.isPending = true;
            }

            return;
        } catch (Exception e) {
        }
    }

    /**
     * Redraws from a given list; used by onResume, the retry link and the refresh in
     * setUserVisibleHint. It follows the same steps as the callback overload.
     */
    public void showMatches(ArrayList<Match> matchList) {
        dismissProgress();
        matchesUpcoming = getUpdatedList(matchList);

        this.resultMatches.clear();

        List<Match> btMatchUpcoming = new ArrayList<>();
        List<Match> notYetPlayed = new ArrayList<>();
        for (int i = 0; i < matchesUpcoming.size(); i++) {
            Match item = matchesUpcoming.get(i);
            addMatchJoinOrPending(item);
            if (!item.isJoined) {
                notYetPlayed.add(item);
            }
        }

        if (notYetPlayed.size() > 0) {
            SharedPrefController.getSharedPreferencesController(getActivity())
                    .saveList("not_yet_played", notYetPlayed);
        }

        // Walks the full input rather than matchesUpcoming, because getUpdatedList has already
        // dropped every started match from that list.
        for (Match it : matchList) {
            if (it == null || it.getStartDate() == null) continue;
            if (it.getStartDate().getTime() <= System.currentTimeMillis()) {
                if (it.isMatchFinished()) {
                    this.resultMatches.add(it);
                } else {
                    btMatchUpcoming.add(it);
                }
            }
        }

        setAdapter(matchesUpcoming, (ArrayList<Match>) btMatchUpcoming);
    }


    /**
     * Keeps non-null matches whose start time is missing or not before now. A match that started a
     * minute ago is dropped, and one starting in an hour is kept. Date.after is strict, so a match
     * starting at exactly this millisecond is kept.
     */
    private ArrayList<Match> getUpdatedList(List<Match> matchList) {
        ArrayList<Match> arrayList = new ArrayList<>();
        Date currentd = new Date();
        for (Match obj : matchList) {
            if (obj != null) {
                if (obj.getStartDate() != null && currentd.after(obj.getStartDate())) {
                    Logger.e(TAG, "after day");
                    continue;
                }
                arrayList.add(obj);
            }
        }
        return arrayList;
    }


    /**
     * Fills both lists. The live list is de-duplicated by id, sorted by start time and shown with
     * the adapter's live flag set. The upcoming list puts the highest-value match first, then the
     * rest de-duplicated and sorted. An empty live list is hidden; an empty upcoming list is
     * hidden and the retry link shown.
     */
    public void setAdapter(List<Match> upcoming, ArrayList<Match> matchesLive) {
        this.matchesLive = matchesLive;
        if (matchesLive != null && matchesLive.size() > 0) {
            // Keying by id keeps one match per id, and put replaces earlier entries, so the last
            // match with a given id stays. HashMap order is unsorted, which is why the sort
            // follows.
            Map<Long, Match> hashMap = new HashMap<Long, Match>();
            ArrayList<Match> arrayListFinal = new ArrayList();
            for (int i = 0; i < matchesLive.size(); i++) {
                hashMap.put(matchesLive.get(i).getId(), matchesLive.get(i));
            }

            ArrayList lists = new ArrayList();

            Set entries = hashMap.entrySet();
            Iterator iterator = entries.iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                Logger.e(TAG, ((Match) entry.getValue()).toString());
                lists.add((Match) entry.getValue());
            }

            Collections.sort(lists, new CustomComparator());

            for (int i = 0; i < lists.size(); i++) {
                if (lists.size() > 0)
                    arrayListFinal.add((Match) lists.get(i));
            }

            rvMatchLive.setVisibility(View.VISIBLE);
            AdapterCricketPrediction adapterCricketPrediction = new AdapterCricketPrediction(context, arrayListFinal, true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            rvMatchLive.setAdapter(adapterCricketPrediction);
            rvMatchLive.setLayoutManager(linearLayoutManager);
            adapterCricketPrediction.setMatchJoinListener(this);
            retryToLoadAPI.setVisibility(View.GONE);
        } else {
            // The upcoming branch below sets the retry link again, so its final visibility follows
            // only whether upcoming matches exist.
            retryToLoadAPI.setVisibility(View.INVISIBLE);
            rvMatchLive.setVisibility(View.GONE);
        }

        if (upcoming != null && upcoming.size() > 0) {

            Match highestMatch = null;

            // Chosen from the full upcoming list before the de-duplication below.
            highestMatch = getHighestValue(upcoming);

            Map<Long, Match> hashMap = new HashMap<Long, Match>();
            for (int i = 0; i < upcoming.size(); i++) {
                hashMap.put(upcoming.get(i).getId(), upcoming.get(i));
            }
            ArrayList lists = new ArrayList();
            Set entries = hashMap.entrySet();
            Iterator iterator = entries.iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                Logger.e(TAG, ((Match) entry.getValue()).toString());
                lists.add((Match) entry.getValue());
            }
            ArrayList<Match> arrayList = new ArrayList<>();

            // The highest-value match is shown first
            if (highestMatch != null) {
                // The pinned match goes first and is removed from the rest, first through
                // remove(Object) and then by comparing ids, so it is not listed twice.
                arrayList.add(highestMatch);
                lists.remove(highestMatch);
                for (int i = 0; i < lists.size(); i++) {
                    if (((Match) lists.get(i)).getId() == highestMatch.getId()) {
                        lists.remove(i);
                    }
                }
            }

            Collections.sort(lists, new CustomComparator());
            Logger.e(TAG, "upcoming match " + lists.size());
            // The extra pass with i equal to the size adds nothing, so each sorted match is
            // appended once after the pinned one.
            for (int i = 0; i < lists.size() + 1; i++) {
                if (i != lists.size()) {
                    arrayList.add((Match) lists.get(i));
                }

            }
            // With more than two entries, a last entry whose id matches the pinned first entry is
            // dropped as a repeat.
            if (arrayList.size() > 2) {
                if (arrayList.get(0).getId() == arrayList.get(arrayList.size() - 1).getId()) {
                    arrayList.remove(arrayList.size() - 1);
                }
            }
            try {
                // For each alarm-flagged match whose alarm time is still ahead, registers an alarm
                // with that time, the match id and the start time. Any exception, such as a
                // missing alarm time, is printed and the list is still shown.
                if (issetAlarm) {
                    CricketAlarmHelper helper = new CricketAlarmHelper(getActivity());
                    for (int i = 0; i < arrayList.size(); i++) {
                        if (arrayList.get(i).isAlarm()) {
                            //set alarm here
                            if ((arrayList.get(i).getAlarmTime().getTime() > System.currentTimeMillis())) {
                                helper.setAlarmForCricketMatch(arrayList.get(i).getAlarmTime().getTime(), arrayList.get(i).getId(), arrayList.get(i).getStartDate().getTime());
                            }
                            issetAlarm = false;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            rvMatchUpcoming.setVisibility(View.VISIBLE);
            retryToLoadAPI.setVisibility(View.GONE);
            AdapterCricketPrediction adapterCricketPrediction = new AdapterCricketPrediction(context, arrayList, false);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            rvMatchUpcoming.setLayoutManager(linearLayoutManager);
            rvMatchUpcoming.setAdapter(adapterCricketPrediction);
            adapterCricketPrediction.setMatchJoinListener(this);
        } else {
            rvMatchUpcoming.setVisibility(View.INVISIBLE);
            retryToLoadAPI.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Called when loading starts; arms issetAlarm so the next drawn list sets alarms, then shows
     * the inline spinner.
     */
    @Override
    public void showProgressDialog() {
        try {
            issetAlarm = true;
            showProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void hideProgressDialog() {
        dismissProgress();
    }

    /**
     * The modal dialog used during ad loading is created on first use, is non-cancelable, and is
     * shown only while the activity is alive and only if it is not already showing.
     */
    public void showProgressCancelable() {
        if (progress == null)
            progress = new DialogProgress(context, false);
        if (getActivity() != null && !getActivity().isFinishing()) {
            progress.setCancelable(false);
            if (!progress.isShowing()) {
                progress.show();
            }
        }
    }

    /**
     * The spinner only starts from GONE, so repeated calls don't restart it; dismissProgress
     * undoes this only from VISIBLE.
     */
    public void showProgress() {
        try {
            if (progressBar != null && progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
                if (!progressBar.isCircling())
                    progressBar.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissProgress() {
        try {
            if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                progressBar.stop();
                progressBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Closes the modal ad dialog, while dismissProgress handles the inline spinner; the two are
     * independent.
     */
    public void dismissProgressDialog() {
        try {
            if (getActivity() != null) {
                if (progress != null && !getActivity().isFinishing())
                    progress.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The spinner is stopped here, in onPause and in onStop, so it is not left circling once
        // the screen goes away.
        dismissProgress();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume redraws from the presenter's held matches without a network call; the
        // presenter exists because onCreateView ran init earlier.
        ArrayList<Match> matches = cricketPredictionPresenter.getMatches();
        if (matches.size() > 0) {
            showMatches(matches);
        } else {
            rvMatchUpcoming.setVisibility(View.INVISIBLE);
            rvMatchLive.setVisibility(View.INVISIBLE);
            retryToLoadAPI.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissProgress();
    }

    @Override
    public void onStop() {
        super.onStop();
        dismissProgress();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Runs only when the fragment becomes visible while resumed. A last fetch at time T with
        // now at T+31 minutes exceeds 1,800,000 ms and fetches again, while T+10 minutes reuses
        // current data. An empty fetch leaves the lists unchanged. The screen event is sent on
        // every such visibility change.
        if (isVisibleToUser && isResumed()) {
            // Refresh from the server when the last fetch is older than 30 minutes
            long predictionTimeStamp = SharedPrefController.getSharedPreferencesController(context).getLongValue("cricket_prediction_timestamp");
            if (System.currentTimeMillis() - predictionTimeStamp > (30 * 60 * 1000)) {
                Logger.d("Hits", "cricketPredictionPresenter");
                ArrayList<Match> matches = cricketPredictionPresenter.getMatchesFromServer();
                if (matches.size() > 0) {
                    showMatches(matches);
                }
            }
            initGAScreen();
        }
    }

    @Override
    public void onAppWallClick() {
        Logger.e(TAG, "app wall click");
    }

    public void initGAScreen() {
        new GAScreenHelper().sendScreenEvent("dashboard", "Sports");
    }

    @Override
    public void onClick(View v) {
        // The three ids are checked separately, and a view has only one id, so at most one branch
        // runs.
        int id = v.getId();
        if (id == R.id.tv_getUpTo) {
            if (getActivity() != null) {
                DialogInviteFriends invite = new DialogInviteFriends(getActivity());
                invite.show();
            }

        }

        if (id == R.id.tv_getPayTm) {
            if (getActivity() != null) {
                showDialogPlayShortQuiz();
            }
        }

        if (id == R.id.btn_openRecentWinner) {
            if (getActivity() != null) {
                if (resultMatches != null) {
                    if (resultMatches.size() > 0) {
                        // Uses the separate adCallBackListener, so the end of this ad opens recent
                        // winners rather than match info as this fragment's own callbacks do.
                        new AdInterstitialPicker(adCallBackListener, v.getId(), getActivity(), AdMobController.ADScreen.CRICKET_PREDICTION_RECENT_WINNER);
                        adCallBackListener.onAdProgressStart(v.getId());
                    } else {
                        Toast.makeText(getActivity(), "There is no Recent Winners", Toast.LENGTH_LONG).show();
                    }

                }
            }
        }
    }

    private void showDialogPlayShortQuiz() {
        DialogWatchandEarnCoins dialogWatchand = new DialogWatchandEarnCoins(context);
        dialogWatchand.show();
    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onCoinEarnClick() {
        // With a connection, starts a 60-second timer that later hides the inline spinner, then
        // asks the dashboard to play a video; without one, it only shows a toast.
        if (AndroidUtils.isInternetOn(context)) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                progressCountDownTimer();
            }
            ((BelmevikDashboard) getActivity()).predicctionWatchVideoClick();
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Completes the join flow begun in onMatchJoinClick: closes the dialog and opens match info
     * for matchSelected whether or not the ad was rewarded. Exceptions are ignored.
     */
    @Override
    public void onAdEnd(AdMobController.ADScreen adType, boolean isRewarded) {
        try {
            dismissProgressDialog();
            openMatchInfo();
        } catch (Exception e) {
        }
    }

    @Override
    public void onAdProgressStart(int id) {
        showProgressCancelable();
    }

    @Override
    public void onAdEndProgress(int id) {

    }


    /**
     * Listener for the recent-winners ad. Either onAdEndProgress or onAdEnd with the recent-winner
     * screen type closes the dialog and opens the winners screen.
     */
    private final AdCallBackListener adCallBackListener = new AdCallBackListener() {
        @Override
        public void onAdProgressStart(int id) {
            showProgressCancelable();
        }

        @Override
        public void onAdEndProgress(int id) {
            dismissProgressDialog();
            openCricketRecentWinners();
        }

        @Override
        public void onAdEnd(AdMobController.ADScreen adType, boolean isRewarded) {
            dismissProgressDialog();
            if (adType == AdMobController.ADScreen.CRICKET_PREDICTION_RECENT_WINNER) {
                openCricketRecentWinners();
            }
        }

        @Override
        public void onAdShow() {

        }
    };

    /**
     * Ticks once per second for 60 seconds, logging the remaining milliseconds, and hides the
     * inline spinner when it finishes.
     */
    public void progressCountDownTimer() {
        new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                Logger.d("dff", String.valueOf((millisUntilFinished)));
            }

            public void onFinish() {
                dismissProgress();
            }
        }.start();
    }


    /**
     * Starts MatchInfoActivity with matchSelected and a coming_activity extra naming this
     * fragment, then logs a Firebase event. matchSelected is set by onMatchJoinClick before either
     * path reaches here. Failures are only printed.
     */
    public void openMatchInfo() {
        try {
            Intent intent = new Intent(context, MatchInfoActivity.class);
            intent.putExtra(MatchInfoActivity.MATCHINFO, matchSelected);
            intent.putExtra("coming_activity", "FragmentCricketPredictions");
            context.startActivity(intent);
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Join_Now_Prediction_Match");


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
