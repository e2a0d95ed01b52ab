/*
 * Shows a list of exam-prep quizzes in a RecyclerView. It reuses quiz lists held in TemporaryCache
 * while they are fresh, and otherwise asks ExamPrepNewHelper, which is built with this fragment as
 * its data listener, to load them. A loaded list is filtered by the helper, reordered so the quiz
 * with the largest total coin value comes first, merged with joined-user counts and bound to
 * ExamPrepNewAdapter. Adapter clicks come back here, where start and end times decide whether the
 * info activity opens, sometimes behind an interstitial ad. One DialogProgress field is shared by
 * every flow and closed from ad callbacks, timers and onResume.
 */
package com.belmevik.library.examPrepNew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.ad.AdInterstitialPicker;
import com.belmevik.library.ad.interstitialhelper.AdCallBackListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.chromecustomtab.ExamPrepResponse;
import com.belmevik.library.chromecustomtab.SharePref;
import com.belmevik.library.chromecustomtab.StripDataResponse;
import com.belmevik.library.dialog.DialogInviteFriends;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.dialog.DialogReferal;
import com.belmevik.library.dialog.DialogWatchandEarnCoins;
import com.belmevik.library.examPrepNew.adapter.ExamPrepNewAdapter;
import com.belmevik.library.examPrepNew.helper.ExamPrepNewHelper;
import com.belmevik.library.examPrepNew.helper.UserCountExamPrepNewHelper;
import com.belmevik.library.examPrepNew.listener.ExamPrepNewDataListener;
import com.belmevik.library.examPrepNew.model.ExamPrepNew;
import com.belmevik.library.examPrepNew.model.ExamPrepNewUserCount;
import com.belmevik.library.helper.LauncherHelper;
import com.belmevik.library.model.Match;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.utils.TemporaryCache;
import com.belmevik.library.views.AppButton;

import java.util.ArrayList;
import java.util.List;

public class ExamPrepNewDashBoardFragment extends Fragment implements View.OnClickListener, ExamPrepNewAdapter.ExamPrepNewAdapterListener, ExamPrepNewDataListener, UserCountExamPrepNewHelper.UserCount, ExamPrepNewAdapter.ExamPrepNewJoinListener, AdCallBackListener {

    private final String TAG = ExamPrepNewDashBoardFragment.class.getSimpleName();
    /**
     * Joined counts per exam, read from TemporaryCache in checkExamPrepNewData and matched to
     * quizzes by exam id in refreshUserCount; when null, quiz counts are left as they are.
     */
    private List<ExamPrepNewUserCount> examPrepNewUserCountsList;
    private RecyclerView examPrepNewRecyclerView;
    /**
     * Set in onCreateView and used for toasts, dialogs, preferences and helpers, so it is null
     * until onCreateView has assigned it.
     */
    private Context context;
    /**
     * initRecyclerView clears and refills whatever list it receives, so after binding this
     * reference holds the reordered, time-filtered quizzes.
     */
    private List<ExamPrepNew> examPrepNewData;
    private ExamPrepNewAdapter examPrepNewAdapter;
    private DialogInviteFriends dialogInviteFriends;
    private DialogReferal dialogReferal;
    private ExamPrepNewHelper examPrepNewHelper;
    /**
     * Last quiz clicked in the adapter; onAdEnd opens the info activity for this field, so it must
     * be set before openExamPrepNewDashBoard requests an ad.
     */
    private ExamPrepNew examPrepNew;
    private AppButton btn_openRecentWinner,tv_getUpTo,tv_getPayTm;
    private LauncherHelper launcherHelper;
    private TextView tvNodataFound;
    /**
     * Blocks reopening the invite dialog for one second after it is shown.
     */
    private boolean isClicked;
    /**
     * Single progress dialog shared by the ad, reload and watch-video flows; it is created once,
     * so a message passed to a later showProgressCancelable call is not applied.
     */
    DialogProgress progress;
    private View rootView;
    StripDataResponse dataHolder;
    /**
     * HTML shown in tvNodataFound, which onCreateView makes tap-to-reload.
     */
    private final String styledText = "Oops! Something went wrong! <br> <br> <u><font color='#ffb125'>Tap here</font></u> to reload this section.";
    /**
     * Banner and strip entries from the stored StripDataResponse; stays empty when nothing usable
     * was stored, so filterList then writes no preferences.
     */
    List<ExamPrepResponse> stripDataResponseList = new ArrayList<>();
    private NestedScrollView nested_scroll;

    public ExamPrepNewDashBoardFragment() {
    }

    /**
     * Chooses between the cached list and a server load, based on the age of the stored timestamp
     * and on whether the cache holds any quizzes.
     */
    private void checkExamPrepNewData() {
        long lastTimeStamp = SharedPrefController.getSharedPreferencesController(getActivity()).getLongValue(Constants.EXAM_PREP_TIMESTAMP + "_");
        long currentTimeStamp = System.currentTimeMillis();
        // Example: a timestamp stored 10 minutes ago gives 600000, below 1800000, so a non-empty
        // cached list is bound directly; at 31 minutes it gives 1860000 and the server is asked
        // again.
        long timeStamp = currentTimeStamp - lastTimeStamp;
        examPrepNewData = TemporaryCache.getInstance().getExamPrepNewData();
        examPrepNewUserCountsList = TemporaryCache.getInstance().getExamPrepNewUserCount();
        // Cached data is reused only if it is at most 30 minutes old
        if (timeStamp > 1800000 || examPrepNewData == null || examPrepNewData.size() == 0) {
            Logger.d(TAG, "Loading Quiz From Server");
            // The load and the toast happen only while the host activity is alive; without a
            // connection nothing else changes, so the list already on screen stays.
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (AndroidUtils.isInternetOn(context)) {
                    // examPrepNewHelper must exist before this runs; onCreateView assigns it just
                    // before calling this method, and onExamPrepNewLoaded takes the loaded list.
                    examPrepNewHelper.getExamPrepNewFromServer();
                } else {
                    Toast.makeText(context, "Please check the internet!", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (examPrepNewData != null && examPrepNewData.size() > 0) {
            Logger.d(TAG, "Hourly Quiz Already Downloaded " + examPrepNewData);
            if (examPrepNewData.size() > 0) {
                examPrepNewRecyclerView.setVisibility(View.VISIBLE);
                tvNodataFound.setVisibility(View.GONE);
                initRecyclerView(examPrepNewData);
            } else {
                examPrepNewRecyclerView.setVisibility(View.GONE);
                tvNodataFound.setVisibility(View.VISIBLE);
                tvNodataFound.setText(Html.fromHtml(styledText, Html.FROM_HTML_MODE_COMPACT));
            }
        }
    }

    /**
     * Linear scan that returns the quiz with the largest getTotalCoin, or null for an empty list.
     */
    private ExamPrepNew getHighestValue(ArrayList<ExamPrepNew> mergeHourlyQuizListing) {
        ExamPrepNew highestQuiz = null;
        if (mergeHourlyQuizListing.size() > 0) {
            long highest = mergeHourlyQuizListing.get(0).getTotalCoin();
            highestQuiz = mergeHourlyQuizListing.get(0);
            // Strict < keeps the earliest quiz on ties: coins 50, 80, 80 pick the quiz at index 1.
            // Index 0 only compares the first quiz with itself.
            for (int i = 0; i < mergeHourlyQuizListing.size(); i++) {
                if (highest < mergeHourlyQuizListing.get(i).getTotalCoin()) {
                    highest = mergeHourlyQuizListing.get(i).getTotalCoin();
                    highestQuiz = mergeHourlyQuizListing.get(i);
                }
            }
        }
        return highestQuiz;
    }

    /**
     * Takes the helper's time-filtered copy, moves the top-coin quiz to the front and rewrites the
     * passed list in that order before binding. Example: filtered coins 20, 90, 40 become 90, 20,
     * 40. Quizzes removed by filterHourlyQuizByTime also vanish from the passed list, because it
     * is cleared. Null or empty input leaves the current adapter unchanged.
     */
    private void initRecyclerView(List<ExamPrepNew> hourlyQuizListing) {
        Logger.d(TAG, "initRecyclerView");
        if (hourlyQuizListing != null && hourlyQuizListing.size() > 0) {
            Logger.d(TAG, "" + hourlyQuizListing);
            ArrayList<ExamPrepNew> filteredHourlyQuizListing = new ArrayList<>(examPrepNewHelper.filterHourlyQuizByTime(hourlyQuizListing));
            // Same list object, not a copy: removing the top quiz below also changes
            // filteredHourlyQuizListing.
            ArrayList<ExamPrepNew> mergeHourlyQuizListing = filteredHourlyQuizListing;
            ExamPrepNew highestValueHourlyQuiz = getHighestValue(mergeHourlyQuizListing);
            // clear and addAll change the caller's list, so callers must pass a mutable list.
            hourlyQuizListing.clear();
            if (highestValueHourlyQuiz != null) {
                hourlyQuizListing.add(highestValueHourlyQuiz);
                mergeHourlyQuizListing.remove(highestValueHourlyQuiz);
            }
            hourlyQuizListing.addAll(mergeHourlyQuizListing);
            // Counts are merged into a further copy, so the adapter's list is a separate object
            // from hourlyQuizListing, though both hold the same quiz objects.
            List<ExamPrepNew> refreshHourlyQuizList = refreshUserCount(new ArrayList<>(hourlyQuizListing));
            examPrepNewAdapter = new ExamPrepNewAdapter(context, this, refreshHourlyQuizList, false);
            examPrepNewAdapter.setMatchJoinListener(this);
            examPrepNewRecyclerView.setAdapter(examPrepNewAdapter);
            // A cache size equal to the item count keeps every row view once it has been created.
            examPrepNewRecyclerView.setItemViewCacheSize(refreshHourlyQuizList.size());
            examPrepNewAdapter.notifyDataSetChanged();

            // Two seconds after binding, nested scrolling is turned off and the scroll view
            // returns to the top, where the top-coin quiz sits. The Handler posts to the looper of
            // the thread that called initRecyclerView.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    nested_scroll.setNestedScrollingEnabled(false);
                    nested_scroll.fullScroll(View.FOCUS_UP);
                    nested_scroll.smoothScrollTo(0, 0);
                }
            },2000);
        }
    }

    /**
     * The arguments Bundle is empty; no state is passed through it.
     */
    public static ExamPrepNewDashBoardFragment newInstance() {
        ExamPrepNewDashBoardFragment fragment = new ExamPrepNewDashBoardFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each call creates a new LauncherHelper. When isY_LaunchesExceedsAlternet is true, an
     * interstitial is requested with this fragment as callback and the progress dialog is shown;
     * onAdEnd then opens the quiz held in the examPrepNew field. Otherwise the info activity opens
     * at once.
     */
    private void openExamPrepNewDashBoard(ExamPrepNew examPrepNew) {
        if (examPrepNew != null) {
            launcherHelper = new LauncherHelper();
            if (launcherHelper.isY_LaunchesExceedsAlternet(context)) {
                new AdInterstitialPicker(this, 0, context, AdMobController.ADScreen.OPEN_HOPURLY_APP_PLAY);
                onAdProgressStart(0);
            } else {
                openHourlyActivity(examPrepNew);
            }
        }
    }

    /**
     * The quiz travels as an extra under a key read from string resources.
     */
    private void openHourlyActivity(ExamPrepNew examPrepNew) {
        Intent intent = new Intent(getActivity(), ExamPrepNewInfoActivity.class);
        intent.putExtra(getString(R.string.ARG_EXAM_PREP_NEW_EXTRA), examPrepNew);
        startActivity(intent);
    }

    /**
     * Passes only the quiz id and its start time in milliseconds, so getStartTime must not return
     * null.
     */
    private void openHourlyQuizOverActivity(ExamPrepNew hourlyQuiz) {
        Intent intent = new Intent(context, ExamPrepNewOverActivity.class);
        intent.putExtra("EXAM_PREP_NEW_ID", hourlyQuiz.getId());
        intent.putExtra("QUIZ_START_TIME", hourlyQuiz.getStartTime().getTime());
        startActivity(intent);
    }

    /**
     * Nested scan that copies getUserJoinedCount onto each quiz whose id equals an entry's
     * getExamId; break keeps the first match for each quiz. Example: quiz 7, with entries for
     * exams 3 and 7, takes the count from the entry for 7. Quizzes with no entry keep their count.
     */
    private ArrayList<ExamPrepNew> refreshUserCount(ArrayList<ExamPrepNew> hourlyQuizList) {
        try {
            if (examPrepNewUserCountsList != null) {
                if (hourlyQuizList != null && hourlyQuizList.size() > 0) {
                    for (int i = 0; i < hourlyQuizList.size(); i++) {
                        for (int j = 0; j < examPrepNewUserCountsList.size(); j++) {
                            if (hourlyQuizList.get(i).getId() == examPrepNewUserCountsList.get(j).getExamId()) {
                                ExamPrepNew modifiedHourlyQuiz = hourlyQuizList.get(i);

                                modifiedHourlyQuiz.setUserCount(examPrepNewUserCountsList.get(j).getUserJoinedCount());
                                // Removing and re-inserting at i puts the same object back at the
                                // same index, so the list size and loop indexes stay the same.
                                hourlyQuizList.remove(i);
                                hourlyQuizList.add(i, modifiedHourlyQuiz);
                                break;
                            }
                        }
                    }
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any caught exception, the trace is printed and the list is still returned, with only
        // the quizzes before the failure updated.
        return hourlyQuizList;
    }

    /**
     * The dialog is built once and reused. isClicked and isShowing together stop a second show
     * within one second, for example from a double tap.
     */
    private void showDialogInviteFriendsOnce() {
        if (!isClicked) {
            if (dialogInviteFriends == null && getActivity() != null) {
                dialogInviteFriends = new DialogInviteFriends(getActivity());
            }

            if (dialogInviteFriends != null && !dialogInviteFriends.isShowing()) {
                isClicked = true;
                dialogInviteFriends.show();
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
     * A new dialog is built on every tap.
     */
    private void showDialogPlayShortQuiz() {
        DialogWatchandEarnCoins dialogWatchandEarnCoins = new DialogWatchandEarnCoins(context);
        dialogWatchandEarnCoins.show();
    }

    public void dismissProgress() {
        if (progress != null) {
            progress.dismiss();
        }
    }

    /**
     * Splits stored entries by name and writes each entry's fields to shared preferences under
     * fixed ExamPrep keys. Every key holds a single value, so with several banner or strip entries
     * the last one of each kind wins.
     */
    public void filterList() {
        if (stripDataResponseList != null) {
            List<ExamPrepResponse> dataResponseList = new ArrayList<>();
            List<ExamPrepResponse> stripList = new ArrayList<>();
            for (ExamPrepResponse strip : stripDataResponseList) {
                // Case-sensitive substring match: "Top Banner" counts as a banner, "banner" does
                // not.
                if (strip.getName().contains("Banner")) {
                    dataResponseList.add(strip);
                    SharedPrefController.getSharedPreferencesController(context).setString("ExamPrepbannerImageUrl", strip.getBannerImageUrl());

                    SharedPrefController.getSharedPreferencesController(context).setString("ExamPrepbannerName", strip.getName());
                    SharedPrefController.getSharedPreferencesController(context).setString("ExamPrepbannerLink", strip.getBannerLink());
                    SharedPrefController.getSharedPreferencesController(context).setBoolean("ExamPrepactive", strip.getActive());

                } else {

                    stripList.add(strip);
                    SharedPrefController.getSharedPreferencesController(context).setString("ExamPrepstripButtonText", strip.getStripButtonText());
                    SharedPrefController.getSharedPreferencesController(context).setString("ExamPrepstripLink", strip.getStripLink());
                    SharedPrefController.getSharedPreferencesController(context).setString("ExamPrepStripName", strip.getName());
                    SharedPrefController.getSharedPreferencesController(context).setString("ExamPrepStripImageUrl", strip.getStripImageUrl());
                    SharedPrefController.getSharedPreferencesController(context).setString("ExamPrepStripText", strip.getStripText());
                    SharedPrefController.getSharedPreferencesController(context).setBoolean("ExamPrepStripActive", strip.getActive());

                }

            }
        }
    }
    /**
     * Separate callback for the leaderboard interstitial started in onClick. When that ad ends,
     * ExamPrepNewWinnerActivity opens, while the fragment's own onAdEnd opens the info activity.
     */
    private final AdCallBackListener adCallBackListener = new AdCallBackListener()
    {
        @Override
        public void onAdEnd(AdMobController.ADScreen screenName, boolean rewarded) {
            dismissProgress();
            Intent intent = new Intent(getActivity(), ExamPrepNewWinnerActivity.class);
            startActivity(intent);
        }

        @Override
        public void onAdEndProgress(int viewID) {

        }

        @Override
        public void onAdProgressStart(int viewId) {

        }

        @Override
        public void onAdShow() {
            dismissProgress();
        }
    };

    /**
     * Ends the interstitial requested in openExamPrepNewDashBoard; it opens the quiz stored by
     * onExamPrepNewClicked.
     */
    @Override
    public void onAdEnd(AdMobController.ADScreen screenName, boolean rewarded) {

        dismissProgress();
        openHourlyActivity(examPrepNew);
    }

    /**
     * Shows the shared progress dialog with its default text; openExamPrepNewDashBoard also calls
     * this right after the ad request.
     */
    @Override
    public void onAdProgressStart(int viewId) {

        showProgressCancelable(null);
    }

    @Override
    public void onAppWallClick() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * The leaderboard button shows progress and requests an interstitial that reports to
     * adCallBackListener. The tv_getUpTo view opens the invite dialog, and tv_getPayTm opens the
     * watch-and-earn dialog only while attached.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.btn_openRecentWinner) {
            // The button drops its own listener for three seconds, so repeated taps cannot start
            // overlapping ad requests.
            rootView.findViewById(R.id.btn_openRecentWinner).setOnClickListener(null);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rootView.findViewById(R.id.btn_openRecentWinner).setOnClickListener(ExamPrepNewDashBoardFragment.this);
                }
            },3000);
            showProgressCancelable(null);
            new AdInterstitialPicker(adCallBackListener, view.getId(), getActivity(), AdMobController.ADScreen.Exam_Prep_View_Leaderboard_Dash);

        } else if (view.getId() == R.id.tv_getUpTo) {
            showDialogInviteFriendsOnce();
        } else if (view.getId() == R.id.tv_getPayTm) {
            if (getActivity() != null) {
                showDialogPlayShortQuiz();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * examPrepNewHelper and nested_scroll are assigned before checkExamPrepNewData, which may call
     * the helper or initRecyclerView, and context is assigned before filterList writes
     * preferences.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_exam_prep_new_dash_board, container, false);

        tvNodataFound = rootView.findViewById(R.id.tvNodataFound);
        tvNodataFound.setText(Html.fromHtml(styledText, Html.FROM_HTML_MODE_COMPACT));
        examPrepNewRecyclerView = rootView.findViewById(R.id.examPrepNewRecyclerView);
        examPrepNewRecyclerView.setHasFixedSize(true);
        examPrepNewRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        examPrepNewRecyclerView.setItemAnimator(new DefaultItemAnimator());
        btn_openRecentWinner = rootView.findViewById(R.id.btn_openRecentWinner);
        tv_getUpTo = rootView.findViewById(R.id.tv_getUpTo);
        tv_getPayTm = rootView.findViewById(R.id.tv_getPayTm);
        context = getActivity();

        SharePref sharedPreferencesExamPrepData = new SharePref(context);
        StripDataResponse stripDataResponse = sharedPreferencesExamPrepData.getObj();
        // Otherwise stripDataResponseList keeps its empty default.
        if (stripDataResponse != null && stripDataResponse.getExamPrep() != null && stripDataResponse.getExamPrep().size() > 0) {
            stripDataResponseList = stripDataResponse.getExamPrep();
        }
        filterList();


        // Tap-to-reload: shows a wait dialog and starts a new load; the dialog closes after two
        // seconds whether or not the load has finished.
        tvNodataFound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (AndroidUtils.isInternetOn(context)) {
                    showProgressCancelable(getActivity().getResources().getString(R.string.sdk_please_wait_only));
                    examPrepNewHelper.getExamPrepNewFromServer();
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
        });
        btn_openRecentWinner.setOnClickListener(this);
        tv_getUpTo.setOnClickListener(this);
        tv_getPayTm.setOnClickListener(this);

        // Reassigned from getContext(), which for an attached fragment is its host activity.
        context = getContext();
        examPrepNewHelper = new ExamPrepNewHelper(this);
        nested_scroll = rootView.findViewById(R.id.nested_scroll);
        Logger.d(TAG, "onCreateView");
        checkExamPrepNewData();
        setButtonDetails();

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Stores the clicked quiz, then chooses one of three outcomes by time: an ended quiz only
     * shows a toast, a started quiz opens unless less than two minutes remain, and any other quiz
     * shows its start time.
     */
    @Override
    public void onExamPrepNewClicked(Object object) {

        if (object != null) {
            this.examPrepNew = (ExamPrepNew) object;
            // A helper built without a listener, used here only for the time checks.
            ExamPrepNewHelper mHelper = new ExamPrepNewHelper();
            boolean  isHourlyQuizTimeEndedBoolean = mHelper.isHourlyQuizTimeEnd(examPrepNew);
            boolean isHourlyQuizTimeStartedBoolean = mHelper.isHourlyQuizTimeStarted(examPrepNew);
            long quizEndTimeLong = examPrepNew.getEndTime().getTime();
            long currentTimeLong = System.currentTimeMillis();
            // True only before the end time and within two minutes of it. Example: 90000 ms left
            // gives 90000 < 120000, so joining is refused; five minutes left lets the quiz open.
            boolean quizAboutToEndBool = quizEndTimeLong > currentTimeLong && (quizEndTimeLong - currentTimeLong) < 2 * 60 * 1000;
            if (isHourlyQuizTimeEndedBoolean) {
                Toast.makeText(context, "Quiz is Ended", Toast.LENGTH_LONG).show();

            } else if (isHourlyQuizTimeStartedBoolean) {
                if (!quizAboutToEndBool) {
                    openExamPrepNewDashBoard(examPrepNew);
                } else {
                    Toast.makeText(context, "This quiz is about to end,You can't join it", Toast.LENGTH_LONG).show();
                }
            } else {

                String startTimeStrng = AndroidUtils.getBrainTimeStr(examPrepNew.getStartTime());
                Toast.makeText(context, "This Quiz Will Start at " + startTimeStrng, Toast.LENGTH_LONG).show();

            }
        }
    }

    /**
     * Starts the watch-video flow through the hosting BelmevikDashboard. The timer then closes any
     * progress dialog after 60 s.
     */
    @Override
    public void onExamPrepNewCoinEarnClick() {
        // The cast requires the host activity to be a BelmevikDashboard.
        if (AndroidUtils.isInternetOn(context)) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                ((BelmevikDashboard) getActivity()).onExamPrepNewWatchViewoClick();
            }
            // Starts even when the activity check above fails; a repeat call cancels and restarts
            // the 60-second countdown.
            progressCountDownTimer();
        } else
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();

    }

    @Override
    public void onExamPrepNewFailedToLoad() {
        Logger.d(TAG, "onExamPrepNewFailedToLoad");
    }

    @Override
    public void onExamPrepNewJoinClick(Match match) {

    }

    /**
     * Opens the quiz-over screen for a quiz the adapter reports as joined; the object must be an
     * ExamPrepNew.
     */
    @Override
    public void onExamPrepNewJoined(Object object) {
        if (object != null) {
            openHourlyQuizOverActivity((ExamPrepNew) object);
        }
    }


    @Override
    public void onExamPrepNewLiveClick(Match match) {

    }

    /**
     * A non-empty list starts a user-count request, and the list is then bound at once using
     * whatever counts were read from TemporaryCache.
     */
    @Override
    public void onExamPrepNewLoaded(List<ExamPrepNew> hourlyQuizList) {
        Logger.d(TAG, "onExamPrepNewLoaded");
        if (hourlyQuizList != null && hourlyQuizList.size() > 0) {
            UserCountExamPrepNewHelper userCountHelper = new UserCountExamPrepNewHelper(context, this);
            userCountHelper.getUserCount();
        }
        // An empty list hides the RecyclerView and shows the tap-to-reload message.
        if (hourlyQuizList.size() > 0) {
            examPrepNewRecyclerView.setVisibility(View.VISIBLE);
            tvNodataFound.setVisibility(View.GONE);
            initRecyclerView(hourlyQuizList);
        } else {
            examPrepNewRecyclerView.setVisibility(View.GONE);
            tvNodataFound.setVisibility(View.VISIBLE);
            tvNodataFound.setText(Html.fromHtml(styledText, Html.FROM_HTML_MODE_COMPACT));
        }
    }

    @Override
    public void onError() {

    }


    @Override
    public void onFailure() {

    }

    /**
     * Reloads only while Belmevik.isplayExamPrep is set. Any progress dialog, including one left
     * from an ad flow, is closed on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Belmevik.isplayExamPrep) {
            checkExamPrepNewData();
        }
        dismissProgress();
        Log.e("xxxxx", "Fragment ka onresume exampprep quiz click");
    }

    /**
     * Only one countdown exists at a time; onDestroy cancels it so onFinish does not run after the
     * fragment is destroyed.
     */
    private CountDownTimer progressTimer;

    @Override
    public void onDestroy() {
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 60000 ms in 1000 ms ticks gives about 60 log lines before the progress dialog is dismissed.
     */
    public void progressCountDownTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        progressTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                Logger.d("dff", "" + l);
            }

            @Override
            public void onFinish() {
                dismissProgress();
            }
        }.start();
    }

    /**
     * Label texts come from string resources; master data only decides whether each label is set.
     * Without master data or its prediction block, the texts from the layout stay.
     */
    public void setButtonDetails() {
        MasterDataHolder masterDataHolder = AndroidUtils.getMasterData(context);
        if (null != masterDataHolder && masterDataHolder.getPrediction() != null) {
            String activityAmount = masterDataHolder.getPrediction().getReferralAmount();
            if (masterDataHolder.getPrediction().getMaxAmount() != null) {
                tv_getUpTo.setText(getString(R.string.sdk_refer_pay));
            }
            if (activityAmount != null) {
                ((TextView) rootView.findViewById(R.id.tv_getPayTm)).setText(getString(R.string.earn_coin));
            }
            if (masterDataHolder.getQuiz() != null) {
            }
        }
    }

    /**
     * The message applies only when the dialog is first created. Showing is skipped while the
     * activity is finishing, an IllegalArgumentException from showing is caught and ignored, and
     * getActivity must not return null here.
     */
    public void showProgressCancelable(String message) {
        if (progress == null) {
            if (message == null) {
                progress = new DialogProgress(context, false);
            } else {
                progress = new DialogProgress(context, false, message);
            }
        }
        try {
            if (!getActivity().isFinishing()) {
                progress.setCancelable(false);
                if (!progress.isShowing()) {
                    progress.show();
                }
            }
        } catch (IllegalArgumentException e) {

        }
    }

    @Override
    public void onSuccess(List<ExamPrepNewUserCount> userCountList) {

    }
}
