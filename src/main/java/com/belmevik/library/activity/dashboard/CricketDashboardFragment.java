/*
 * Shows a list of cricket quizzes and opens the one the user picks. Quizzes come from an in-memory
 * cache when the stored timestamp is recent, or else from CricketQuizHelper, which reports back
 * through onCricketQuizLoaded. A non-empty load then asks UserCountCricketQuizHelper for
 * joined-user counts, and onSuccess rebuilds the list with those counts merged in.
 * initRecyclerView filters the quizzes by time, pins the best-paying one first and builds a new
 * CricketQuizAdapter, whose callbacks decide whether a quiz may be opened. Opening a quiz or the
 * recent-winners screen can first go through an interstitial ad, with one shared progress dialog
 * that the ad callbacks dismiss.
 */
package com.belmevik.library.activity.dashboard;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.ad.AdInterstitialPicker;
import com.belmevik.library.ad.interstitialhelper.AdCallBackListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.chromecustomtab.CricketQuizResponse;
import com.belmevik.library.chromecustomtab.SharePref;
import com.belmevik.library.chromecustomtab.StripDataResponse;
import com.belmevik.library.cricketQuiz.CricketQuizInfoActivity;
import com.belmevik.library.cricketQuiz.CricketQuizOverActivity;
import com.belmevik.library.cricketQuiz.CricketQuizRecentWinnerActivity;
import com.belmevik.library.cricketQuiz.helper.CricketQuizHelper;
import com.belmevik.library.cricketQuiz.helper.UserCountCricketQuizHelper;
import com.belmevik.library.cricketQuiz.listener.CricketQuizDataListener;
import com.belmevik.library.cricketQuiz.model.CricketQuiz;
import com.belmevik.library.cricketQuiz.model.CricketQuizUserCount;
import com.belmevik.library.dialog.DialogInviteFriends;
import com.belmevik.library.dialog.DialogPlayShortQuiz;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.dialog.DialogReferal;
import com.belmevik.library.dialog.DialogWatchandEarnCoins;
import com.belmevik.library.helper.LauncherHelper;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.utils.TemporaryCache;
import com.belmevik.library.views.AppButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for the adapter, the clicks, the quiz and user-count helpers and the
 * quiz-opening ad, so each of those reports back to this one instance. Ads for the recent-winners
 * button report to the separate adCallBackListener instead, so the two ad flows end on different
 * screens.
 */
public class CricketDashboardFragment extends Fragment
        implements CricketQuizAdapter.CricketQuizAdapterListener, View.OnClickListener,
        BelmevikDashboard.FragmentBackPressedInterface, CricketQuizDataListener,
        UserCountCricketQuizHelper.UserCount, AdCallBackListener {

    private static final String TAG = CricketDashboardFragment.class.getSimpleName();

    /**
     * Set from getActivity() in onCreateView and used for toasts, dialogs and preferences.
     */
    private Context context;
    private RecyclerView cricketQuizRecyclerView;
    /**
     * Latest quiz list, from the cache or the server. onSuccess redraws from it, and
     * initRecyclerView reorders it in place, so it ends up in display order.
     */
    private List<CricketQuiz> cricketQuizData = new ArrayList<>();
    private CricketQuizHelper cricketQuizHelper;
    private CricketQuizAdapter cricketQuizAdapter;
    /**
     * Quiz waiting to be opened, kept here so onAdEnd can open it after the ad closes.
     */
    private CricketQuiz cricketQuiz;
    private TextView tvNodataFound;
    /**
     * Created on the first invite tap and reused after that.
     */
    DialogInviteFriends dialogInviteFriends;
    // debounces the invite friends dialog
    boolean isClicked;
    DialogReferal dialogReferal;
    private AppButton tv_getUpTo;
    private LauncherHelper launcherHelper;

    /**
     * One dialog shared by every progress call. Because it is built only while null, the text
     * passed on later calls is ignored and the first message stays.
     */
    DialogProgress progress;
    private DialogPlayShortQuiz dialogPlayShortQuiz;

    /**
     * Joined-user counts matched to quizzes by id in refreshUserCount. Filled from the cache or by
     * onSuccess.
     */
    List<CricketQuizUserCount> cricketQuizUserCountsList = new ArrayList<>();
    View rootView;

    /**
     * Shown in tvNodataFound through Html.fromHtml. A tap on that view triggers the reload branch
     * of onClick.
     */
    private final String styledText =
            "Oops! Something went wrong! <br> <br> <u><font color='#ffb125'>Tap here</font></u> to reload this section.";

    /**
     * Entries read from the stored StripDataResponse in onCreateView and split into banner and
     * strip settings by filterList.
     */
    List<CricketQuizResponse> stripDataResponseList = new ArrayList<>();

    public CricketDashboardFragment() {
        // Required empty public constructor
    }

    /**
     * Chooses between cached and server data by the age of the stored timestamp. For example, a
     * timestamp T and a current time of T+1,200,000 give a diff of 1,200,000, which is within the
     * limit, so a non-empty cache is drawn. At T+1,860,000 the server is asked instead.
     */
    private void calllingCricketQuizData() {
        long timeStamp = SharedPrefController.getSharedPreferencesController(getActivity()).getLongValue(Constants.CRICKET_QUIZ_TIMESTAMP + "_");
        long currentTimeStamp = System.currentTimeMillis();
        long diff = currentTimeStamp - timeStamp;

        // Both lists are replaced from the cache on every call, even when the server branch
        // follows. The cached counts are what refreshUserCount merges until onSuccess delivers new
        // ones.
        cricketQuizData = TemporaryCache.getInstance().getCricketQuizData();
        cricketQuizUserCountsList = TemporaryCache.getInstance().getCricketQuizUserCount();
        // cached data is used for up to 30 minutes
        if ((diff <= 1800000L) && (cricketQuizData != null && cricketQuizData.size() != 0)) {
            if (cricketQuizData != null && cricketQuizData.size() > 0) {
                Logger.d(TAG, "Cricket Quiz Already Downloaded " + cricketQuizData);
                if (cricketQuizData.size() > 0) {
                    cricketQuizRecyclerView.setVisibility(View.VISIBLE);
                    tvNodataFound.setVisibility(View.GONE);
                    initRecyclerView(cricketQuizData);
                } else {
                    cricketQuizRecyclerView.setVisibility(View.GONE);
                    tvNodataFound.setVisibility(View.VISIBLE);
                    tvNodataFound.setText(Html.fromHtml(styledText));
                }
            }
        } else {
            Logger.d(TAG, "Loading Quiz From Server");
            // The request is skipped while the activity is gone or finishing. Without internet
            // only a toast is shown and the current list stays on screen.
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (AndroidUtils.isInternetOn(context)) {
                    // The fragment was passed to this helper as its listener, so the result
                    // arrives in onCricketQuizLoaded. onCricketQuizFailedToLoad is empty, so a
                    // failure leaves the view unchanged.
                    cricketQuizHelper.getHourlyQuizFromServer();
                } else {
                    Toast.makeText(context, "Please check the internet!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Picks the quiz to pin at the top, starting from the first element. The mode is fixed by the
     * first quiz: a positive first prize compares prizes, otherwise coins are compared, and only
     * if the first coin value is positive. Prizes [0,500,300] with coins [50,20,80] stay in coin
     * mode and pick index 2. Prizes [100,500,300] pick index 1. The strict < keeps the earlier
     * quiz on ties. An empty list returns null.
     */
    private CricketQuiz getHighestValue(ArrayList<CricketQuiz> cricketQuizFilterList) {
        CricketQuiz cricketQuiz = null;
        if (cricketQuizFilterList.size() > 0) {
            long prevCurrency = cricketQuizFilterList.get(0).getPrize();
            long prevCoin = cricketQuizFilterList.get(0).getTotalCoin();
            cricketQuiz = cricketQuizFilterList.get(0);
            for (int i = 0; i < cricketQuizFilterList.size(); i++) {
                if (prevCurrency > 0) {
                    if (prevCurrency < cricketQuizFilterList.get(i).getPrize()) {
                        prevCurrency = cricketQuizFilterList.get(i).getPrize();
                        cricketQuiz = cricketQuizFilterList.get(i);
                    }
                } else {
                    if (prevCoin > 0 && (prevCoin < cricketQuizFilterList.get(i).getTotalCoin())) {
                        prevCoin = cricketQuizFilterList.get(i).getTotalCoin();
                        cricketQuiz = cricketQuizFilterList.get(i);
                    }
                }
            }
        }
        return cricketQuiz;
    }

    /**
     * Rewrites the passed list in place as the highest quiz followed by the rest of the
     * time-filtered quizzes. It then merges user counts into a copy and installs a new adapter on
     * every call.
     */
    private void initRecyclerView(List<CricketQuiz> cricketQuizFinalList) {
        Logger.d(TAG, "initRecyclerView");

        if (cricketQuizFinalList != null && cricketQuizFinalList.size() > 0) {
            Logger.d(TAG, "" + cricketQuizFinalList);
            // Copied into an ArrayList because getHighestValue takes one and remove must not touch
            // the helper's result.
            ArrayList<CricketQuiz> filterList = new ArrayList<>(cricketQuizHelper.filterCricketQuizByTime(cricketQuizFinalList));
            CricketQuiz highestValue = getHighestValue(filterList);

            // If the time filter drops every quiz, the passed list ends empty and the adapter is
            // built with no rows while the list stays visible.
            cricketQuizFinalList.clear();
            if (highestValue != null) {
                cricketQuizFinalList.add(highestValue);
                filterList.remove(highestValue);
            }
            cricketQuizFinalList.addAll(filterList);

            // Only the list is copied. setUserCount in refreshUserCount still changes the same
            // CricketQuiz objects held by the passed list.
            List<CricketQuiz> finalList = refreshUserCount(new ArrayList<CricketQuiz>(cricketQuizFinalList));
            cricketQuizAdapter = new CricketQuizAdapter(context,
                    this,
                    finalList,
                    false);

            cricketQuizRecyclerView.setAdapter(cricketQuizAdapter);
            // The view cache matches the item count, so every row can be kept bound offscreen.
            cricketQuizRecyclerView.setItemViewCacheSize(finalList.size());
            cricketQuizRecyclerView.setVisibility(View.VISIBLE);
        } else {
            cricketQuizRecyclerView.setVisibility(View.GONE);
        }
        // Applied in both branches, so the setting holds whether or not rows are shown.
        cricketQuizRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Wires the three buttons to onClick. tvNodataFound is wired separately in onCreateView.
     */
    private void initUi() {
        rootView.findViewById(R.id.btn_openRecentWinner).setOnClickListener(this);
        tv_getUpTo = rootView.findViewById(R.id.tv_getUpTo);
        tv_getUpTo.setOnClickListener(this);
        rootView.findViewById(R.id.tv_getPayTm).setOnClickListener(this);
    }

    /**
     * The bundle is empty, and no arguments are read from it.
     */
    public static CricketDashboardFragment newInstance() {
        CricketDashboardFragment fragment = new CricketDashboardFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the quiz before branching, because the ad path opens it later from onAdEnd. When
     * LauncherHelper reports the launch threshold is passed, an interstitial is requested with
     * this fragment as listener. Otherwise the quiz opens at once.
     */
    private void openCricket(CricketQuiz cricketQuiz) {
        if (cricketQuiz != null) {
            this.cricketQuiz = cricketQuiz;
            launcherHelper = new LauncherHelper();

            if (launcherHelper.isY_LaunchesExceedsAlternet(context)) {
                new AdInterstitialPicker(this, 0, context, AdMobController.ADScreen.OPEN_HOPURLY_APP_PLAY);
                // The progress dialog stays up until onAdEnd dismisses it.
                onAdProgressStart(0);
            } else {
                openHourlyActivity(this.cricketQuiz);
            }
        }
    }

    /**
     * Passes the whole quiz under a key read from string resources, which putExtra accepts only
     * because CricketQuiz is Parcelable or Serializable.
     */
    private void openHourlyActivity(CricketQuiz cricketQuiz) {
        Intent intent = new Intent(getActivity(), CricketQuizInfoActivity.class);
        intent.putExtra(getString(R.string.ARG_CRIC_QUIZ_EXTRA), cricketQuiz);
        startActivity(intent);
    }

    /**
     * Passes just the id and the start time in milliseconds, so the quiz needs a non-null start
     * time here.
     */
    private void openHourlyQuizOverActivity(CricketQuiz cricketQuiz) {
        Intent intent = new Intent(context, CricketQuizOverActivity.class);
        intent.putExtra("cricketQuizId", cricketQuiz.getId());
        intent.putExtra("cricketQuizStartTime_", cricketQuiz.getStartTime().getTime());
        startActivity(intent);
    }

    /**
     * For each quiz, the first count with a matching id sets userCount. The remove-then-add at
     * index i keeps the list order. Quizzes without a match keep their previous count. Any
     * exception is printed, and the list is returned as far as it was updated.
     */
    private ArrayList<CricketQuiz> refreshUserCount(ArrayList<CricketQuiz> cricketQuizArrayList) {
        try {
            if (cricketQuizUserCountsList != null && cricketQuizArrayList != null && cricketQuizArrayList.size() > 0) {
                for (int i = 0; i < cricketQuizArrayList.size(); i++) {
                    for (int j = 0; j < cricketQuizUserCountsList.size(); j++) {
                        if (cricketQuizArrayList.get(i).getId() == cricketQuizUserCountsList.get(j).getCricketId()) {
                            CricketQuiz quiz = cricketQuizArrayList.get(i);
                            // A null joined count throws here and ends the loop through the catch,
                            // leaving later quizzes unchanged.
                            quiz.setUserCount(cricketQuizUserCountsList.get(j).getUserJoinedCount().intValue());
                            cricketQuizArrayList.remove(i);
                            cricketQuizArrayList.add(i, quiz);
                            break;
                        }
                    }
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cricketQuizArrayList;

    }

    private void showDialogInviteFriendsOnce() {
        if (!isClicked) {
            if (dialogInviteFriends == null && getActivity() != null) {
                dialogInviteFriends = new DialogInviteFriends(getActivity());
            }

            // Skipped while the dialog is already showing, so a second tap does not stack another
            // copy.
            if (dialogInviteFriends != null && !dialogInviteFriends.isShowing()) {
                isClicked = true;
                dialogInviteFriends.show();

                // The no-argument Handler posts to the current thread's Looper, which is the main
                // thread for a click, so the flag resets there one second later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isClicked = false;
                    }
                }, 1000);
            }

        }

    }

    /**
     * Shows a new watch-and-earn-coins dialog on each call.
     */
    private void showDialogPlayShortQuiz() {
        new DialogWatchandEarnCoins(context).show();
    }

    /**
     * Only hides the dialog and keeps the object for reuse. Exceptions, such as a dismiss after
     * the window is gone, are printed and ignored.
     */
    public void dismissProgress() {
        try {
            if (progress != null) {
                progress.dismiss();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits strip entries by whether the name contains "Banner" (case-sensitive). Each entry
     * overwrites the same preference keys, so with several banner or several strip entries the
     * last of each kind wins. A null list writes nothing.
     */
    public void filterList() {
        List<CricketQuizResponse> fList = new ArrayList<>();
        List<CricketQuizResponse> fList2 = new ArrayList<>();

        if (null != stripDataResponseList) {
            for (CricketQuizResponse rawCQ : stripDataResponseList) {
                if (rawCQ.getName().contains("Banner")) {
                    fList.add(rawCQ);
                    SharedPrefController.getSharedPreferencesController(context).setString("CricketQuizbannerImageUrl", rawCQ.getBannerImageUrl());
                    SharedPrefController.getSharedPreferencesController(context).setString("CricketQuizbannerName", rawCQ.getName());
                    SharedPrefController.getSharedPreferencesController(context).setString("CricketQuizbannerLink", rawCQ.getBannerLink());
                    SharedPrefController.getSharedPreferencesController(context).setBoolean("CricketQuizactive", Boolean.valueOf(rawCQ.getActive()));

                } else {
                    fList2.add(rawCQ);
                    SharedPrefController.getSharedPreferencesController(context).setString("CricketQuizstripButtonText", rawCQ.getStripButtonText());
                    SharedPrefController.getSharedPreferencesController(context).setString("CricketQuizstripLink", rawCQ.getStripLink());
                    SharedPrefController.getSharedPreferencesController(context).setString("CricketQuizStripName", rawCQ.getName());


                    SharedPrefController.getSharedPreferencesController(context).setString("CricketQuizStripImageUrl", rawCQ.getStripImageUrl());
                    SharedPrefController.getSharedPreferencesController(context).setString("CricketQuizStripText", rawCQ.getStripText());
                    SharedPrefController.getSharedPreferencesController(context).setBoolean("CricketQuizStripActive", Boolean.valueOf(rawCQ.getActive()));

                }
            }

        }

    }

    /**
     * Ends the quiz-opening ad whether or not it was clicked, then opens the quiz saved by
     * openCricket.
     */
    @Override
    public void onAdEnd(AdMobController.ADScreen screen, boolean isClicked) {
        dismissProgress();
        openHourlyActivity(cricketQuiz);
    }

    @Override
    public void onAdEndProgress(int timeSpan) {

    }


    /**
     * Shows the default progress dialog when the quiz ad starts loading.
     */
    @Override
    public void onAdProgressStart(int timeSpan) {
        showProgressCancelable(null);
    }

    @Override
    public void onAdShow() {

    }

    /**
     * The checks are independent ifs, each matching one view id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_openRecentWinner) {
            // The listener is removed for three seconds so repeated taps cannot request several
            // ads. The posted runnable then reattaches it.
            rootView.findViewById(R.id.btn_openRecentWinner).setOnClickListener(null);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rootView.findViewById(R.id.btn_openRecentWinner).setOnClickListener(CricketDashboardFragment.this);
                }
            }, 3000);
            showProgressCancelable(null);
            // Reports to adCallBackListener, so the end of this ad opens the recent-winners screen
            // rather than a quiz.
            new AdInterstitialPicker(adCallBackListener, v.getId(), getActivity(), AdMobController.ADScreen.Cricket_Quiz_Recent_Winners);
        }
        if (id == R.id.tv_getUpTo) {
            if (getActivity() != null) {
                showDialogInviteFriendsOnce();
            }

        }
        if (id == R.id.tv_getPayTm) {
            if (getActivity() != null && !isClicked) {
                showDialogPlayShortQuiz();
            }
        }
        // Retry tap on the error text. The progress dialog is dismissed after a fixed two seconds,
        // not when the load finishes.
        if (id == R.id.tvNodataFound) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (AndroidUtils.isInternetOn(context)) {
                    showProgressCancelable(getActivity().getResources().getString(R.string.sdk_please_wait_only));
                    calllingCricketQuizData();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgress();
                        }
                    }, 2000);
                } else {
                    Toast.makeText(context, "Please check the internet!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    /**
     * Callbacks for the recent-winners ad. onAdShow dismisses the progress once the ad appears,
     * and onAdEnd dismisses it again and starts the screen. The try catches a startActivity
     * failure, such as when the fragment is no longer attached.
     */
    private final AdCallBackListener adCallBackListener = new AdCallBackListener() {
        @Override
        public void onAdEnd(AdMobController.ADScreen adScreen, boolean isClicked) {
            try {
                dismissProgress();
                Intent intent = new Intent(getActivity(), CricketQuizRecentWinnerActivity.class);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onAdEndProgress(int timeSpan) {

        }

        @Override
        public void onAdProgressStart(int timeSpan) {


        }

        @Override
        public void onAdShow() {
            dismissProgress();

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Order matters here. initUi must assign tv_getUpTo before setButtonDetails uses it,
     * stripDataResponseList must be read before filterList runs, and the views and helper must
     * exist before onResume calls calllingCricketQuizData.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cricket_dashboard, container, false);
        context = getActivity();

        cricketQuizRecyclerView = rootView.findViewById(R.id.cricketQuizRecyclerView);

        tvNodataFound = rootView.findViewById(R.id.tvNodataFound);
        tvNodataFound.setOnClickListener(this);

        cricketQuizRecyclerView.setHasFixedSize(true);
        cricketQuizRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        cricketQuizRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Created with this fragment as listener, unlike the no-argument helper in
        // onCricketQuizClicked.
        cricketQuizHelper = new CricketQuizHelper(this);
        SharePref pref = new SharePref(context);
        StripDataResponse response = pref.getObj();
        if (null != response) {
            // With no stored response the field keeps its empty initial list. filterList also
            // checks for null.
            stripDataResponseList = response.getCricketQuiz();
        }
        initUi();
        setButtonDetails();
        filterList();

        return rootView;
    }

    /**
     * Checks ended, then started, then ending soon, and shows a toast for each blocked case. An
     * end at now+90,000 ms gives a diff under 120,000, so the quiz is refused. An end at
     * now+300,000 opens it. A past end time leaves isEndingSoon false and lets isTimeEnded decide.
     */
    @Override
    public void onCricketQuizClicked(Object object) {
        if (object != null) {
            CricketQuiz cricketQuiz = (CricketQuiz) object;
            // A separate helper used only for the time checks, not the listener-bound one from
            // onCreateView.
            CricketQuizHelper cricketQuizHelper = new CricketQuizHelper();

            boolean isTimeEnded = cricketQuizHelper.isCricketQuizTimeEnd(cricketQuiz);
            boolean isTimeStarted = cricketQuizHelper.isCricketQuizTimeStarted(cricketQuiz);
            long quizEndTime = cricketQuiz.getEndTime().getTime();
            long currentTime = System.currentTimeMillis();
            // joining is blocked during the last 2 minutes
            boolean isEndingSoon = false;
            if (quizEndTime > currentTime) {
                long quizEndTimeDiff = quizEndTime - currentTime;
                if (quizEndTimeDiff < 120000L) {
                    isEndingSoon = true;
                }
            }

            if (!isTimeEnded) {
                if (isTimeStarted) {
                    if (!isEndingSoon) {
                        openCricket(cricketQuiz);
                    } else {
                        Toast.makeText(context, "This quiz is about to end,You can't join it", Toast.LENGTH_LONG).show();
                    }
                } else {
                    String text = AndroidUtils.getBrainTimeStr(cricketQuiz.getStartTime());
                    Toast.makeText(context, "This Quiz Will Start at " + text, Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(context, "Quiz is Ended", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Opens the quiz-over screen directly, without any ad step.
     */
    @Override
    public void onCricketQuizJoined(Object object) {
        if (object != null) {
            cricketQuiz = (CricketQuiz) object;
            openHourlyQuizOverActivity(cricketQuiz);
        }
    }

    /**
     * Draws the list at once with whatever counts are already held, then asks for fresh counts,
     * and onSuccess redraws when they arrive. An empty or null list skips the count request and
     * shows the reload text.
     */
    @Override
    public void onCricketQuizLoaded(List<CricketQuiz> cricketQuizList) {
        Logger.d(TAG, "onCricketQuizLoaded");
        this.cricketQuizData = cricketQuizList;
        if (cricketQuizList != null && cricketQuizList.size() > 0) {
            new UserCountCricketQuizHelper(context, this).getUserCount();
        }
        if (cricketQuizList != null && cricketQuizList.size() > 0) {
            cricketQuizRecyclerView.setVisibility(View.VISIBLE);
            tvNodataFound.setVisibility(View.GONE);
            initRecyclerView(cricketQuizList);
        } else {
            cricketQuizRecyclerView.setVisibility(View.GONE);
            tvNodataFound.setVisibility(View.VISIBLE);
            tvNodataFound.setText(Html.fromHtml(styledText));
        }
    }

    @Override
    public void onCricketQuizFailedToLoad() {

    }

    /**
     * Runs the cache-or-server check each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        calllingCricketQuizData();
    }

    /**
     * Replaces the counts and rebuilds from cricketQuizData, which is the list stored by
     * onCricketQuizLoaded or read from the cache.
     */
    @Override
    public void onSuccess(List<CricketQuizUserCount> cricketQuizUserCounts) {
        cricketQuizUserCountsList = cricketQuizUserCounts;
        if (cricketQuizData.size() > 0) {
            cricketQuizRecyclerView.setVisibility(View.VISIBLE);
            tvNodataFound.setVisibility(View.GONE);
            initRecyclerView(cricketQuizData);
        } else {
            cricketQuizRecyclerView.setVisibility(View.GONE);
            tvNodataFound.setVisibility(View.VISIBLE);
            tvNodataFound.setText(Html.fromHtml(styledText));
        }
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void fragmentBackPressed() {
    }

    /**
     * Changes labels only when master data and its prediction section exist. The referral amount
     * itself is not displayed: its presence only decides whether the earn-coins label is set, and
     * the max amount likewise decides the invite label.
     */
    public void setButtonDetails() {

        MasterDataHolder masterDataHolder = AndroidUtils.getMasterData(context);

        if (masterDataHolder != null) {
            if (masterDataHolder.getPrediction() != null) {
                String tv_tv_getUpTo = masterDataHolder.getPrediction().getReferralAmount();
                if (masterDataHolder.getPrediction().getMaxAmount() != null) {
                    tv_getUpTo.setText(getString(R.string.sdk_refer_pay));
                }

                if (tv_tv_getUpTo != null) {
                    ((TextView) rootView.findViewById(R.id.tv_getPayTm)).setText(getString(R.string.earn_coin));
                }
                masterDataHolder.getQuiz();

            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isResumed();
        }
    }

    /**
     * The dialog is set non-cancelable on every call, so the back button cannot dismiss it. It is
     * shown only while the activity is not finishing and the dialog is not already visible. An
     * IllegalArgumentException from show is ignored.
     */
    public void showProgressCancelable(String data1) {
        if (progress == null) {
            if (data1 == null) {
                progress = new DialogProgress(context, false);

            } else {
                progress = new DialogProgress(context, false, data1);
            }
        }
        try {
            if (!getActivity().isFinishing()) {

                progress.setCancelable(false);
                if (!progress.isShowing())
                    progress.show();
            }
        } catch (IllegalArgumentException ex) {
        }
    }

}
