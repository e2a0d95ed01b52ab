/*
 * Shows a list of quizzes, ordered with the highest prize first, and routes taps on them to the
 * quiz info or quiz-over screens, the recent-winners screen, the invite and referral dialogs, or a
 * reload. Loading starts in onResume and setUserVisibleHint through calllingCricketQuizData. It
 * uses the list held in TemporaryCache if the saved timestamp is under 30 minutes old, and
 * otherwise asks CricketQuizHelper for server data, which returns through onCricketQuizLoaded.
 * That callback then fetches joined-user counts, and onSuccess draws the list again with those
 * counts merged in. The selected quiz, the progress dialog and a short click lock are fields
 * shared between these callbacks.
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
import com.belmevik.library.celebrityquiz.CricketQuizInfoActivity;
import com.belmevik.library.celebrityquiz.CricketQuizOverActivity;
import com.belmevik.library.celebrityquiz.CricketQuizRecentWinnerActivity;
import com.belmevik.library.celebrityquiz.helper.CricketQuizHelper;
import com.belmevik.library.celebrityquiz.helper.UserCountCricketQuizHelper;
import com.belmevik.library.celebrityquiz.listener.CricketQuizDataListener;
import com.belmevik.library.celebrityquiz.model.CricketQuiz;
import com.belmevik.library.cricketQuiz.model.CricketQuizUserCount;
import com.belmevik.library.dialog.DialogInviteFriends;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.dialog.DialogReferal;
import com.belmevik.library.helper.LauncherHelper;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.utils.TemporaryCache;
import com.belmevik.library.views.AppButton;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Ad callbacks implemented on the fragment itself serve the play-now flow that ends in the quiz
 * info screen. The recent-winners flow uses the separate adCallBackListener field so that its ad
 * ends in a different screen.
 */
public class CelebDashboardFragment extends Fragment implements
        CricketQuizCelebAdapter.CricketQuizAdapterListener,
        View.OnClickListener,
        BelmevikDashboard.FragmentBackPressedInterface,
        CricketQuizDataListener ,
        UserCountCricketQuizHelper.UserCount ,AdCallBackListener{

    private static final String TAG = CelebDashboardFragment.class.getSimpleName();

    /**
     * Both dialogs are created on first use and reused on later taps.
     */
    DialogReferal dialogReferal;
    DialogInviteFriends dialogInviteFriends;
    private RecyclerView cricketQuizRecyclerView;
    private CricketQuizCelebAdapter cricketQuizAdapter;
    private Context context;
    private TextView tvNodataFound;
    private CricketQuizHelper cricketQuizHelper;
    private AppButton tv_getUpTo;
    View rootView;
    /**
     * A one-second lock shared by both dialog buttons, so opening either dialog also blocks the
     * other until the timer clears it.
     */
    boolean isClicked;
    /**
     * The quiz picked for play. onAdEnd reads it after the interstitial closes, so openCricket
     * must set it before the ad starts.
     */
    private CricketQuiz cricketQuiz;

    /**
     * The current quiz list, filled from the cache or from the server. initRecyclerView reorders
     * and filters this list in place.
     */
    private List<CricketQuiz> cricketQuizData = new ArrayList<>();
    private LauncherHelper launcherHelper;
    /**
     * Joined-user counts matched to quizzes by id in refreshUserCount. It may be null when the
     * cache holds none.
     */
    List<CricketQuizUserCount> cricketQuizUserCountsList = new ArrayList<>();
    public CelebDashboardFragment() {
    }

    public static CelebDashboardFragment newInstance() {
        CelebDashboardFragment fragment = new CelebDashboardFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cricket_dashboard, container, false);
        // The hosting activity serves as the Context for views, toasts and dialogs.
        context = getActivity();
        cricketQuizRecyclerView = rootView.findViewById(R.id.cricketQuizRecyclerView);
        tvNodataFound = rootView.findViewById(R.id.tvNodataFound);
        tvNodataFound.setOnClickListener(this);
        cricketQuizRecyclerView.setHasFixedSize(true);
        cricketQuizRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        cricketQuizRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The helper gets this fragment as its listener, so server results arrive in
        // onCricketQuizLoaded and onCricketQuizFailedToLoad.
        cricketQuizHelper = new CricketQuizHelper(this);
        initUi();
        // setButtonDetails writes into tv_getUpTo, so initUi must run before it to assign that
        // field.
        setButtonDetails();
        return rootView;
    }

    /**
     * Rebuilds the adapter from a time-filtered copy of the list with the top-prize quiz moved to
     * the front and user counts applied. An empty or null list hides the RecyclerView instead.
     */
    private void initRecyclerView(List<CricketQuiz> cricketQuizList) {
        Logger.d(TAG, "initRecyclerView");
        if (cricketQuizList != null && cricketQuizList.size() > 0) {
            Logger.d(TAG, ""+cricketQuizList);
            // The filtered quizzes are copied into a new list, because the list passed in is
            // cleared below and then refilled.
            ArrayList<CricketQuiz> filteredCricketQuiz = new ArrayList<>(cricketQuizHelper.filterCricketQuizByTime(cricketQuizList));
            CricketQuiz highestCricketValue = getHighestValue(filteredCricketQuiz);
            // Quizzes removed by the time filter also disappear from the caller's list, since it
            // is rebuilt only from the filtered copy. For example, filtered prizes [100, 500, 200]
            // become [500, 100, 200].
            cricketQuizList.clear();
            // the quiz with the highest prize is shown first
            if (highestCricketValue != null) {
                cricketQuizList.add(highestCricketValue);
                filteredCricketQuiz.remove(highestCricketValue);
            }
            cricketQuizList.addAll(filteredCricketQuiz);
            // Counts are applied to a copy, and the adapter receives that copy rather than the
            // caller's list.
            cricketQuizList =refreshUserCount(new ArrayList<>(cricketQuizList));
            cricketQuizAdapter = new CricketQuizCelebAdapter(context, this, cricketQuizList,false);
            cricketQuizRecyclerView.setAdapter(cricketQuizAdapter);
            // The view cache is as large as the list, so every row stays cached while scrolling.
            cricketQuizRecyclerView.setItemViewCacheSize(cricketQuizList.size());
            cricketQuizRecyclerView.setVisibility(View.VISIBLE);
        } else {
            cricketQuizRecyclerView.setVisibility(View.GONE);
        }
        cricketQuizRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Returns the first quiz with the largest prize, or null for an empty list. Because the
     * comparison is strict, ties keep the earlier quiz: prizes [300, 700, 700] pick the one at
     * index 1.
     */
    private CricketQuiz getHighestValue(ArrayList<CricketQuiz> cricketQuizArrayList) {
        long highestValue = 0;
        CricketQuiz highestValueQuiz = null;
        if(cricketQuizArrayList.size() > 0){
            highestValue = cricketQuizArrayList.get(0).getPrize();
            highestValueQuiz = cricketQuizArrayList.get(0);
            for (int i = 0; i < cricketQuizArrayList.size(); i++) {
                // Equivalent to prize > highestValue, so an equal prize never replaces the current
                // pick.
                if (!(highestValue >= cricketQuizArrayList.get(i).getPrize())) {
                    highestValue = cricketQuizArrayList.get(i).getPrize();
                    highestValueQuiz = cricketQuizArrayList.get(i);
                }
            }
        }
        return highestValueQuiz;
    }


    private void initUi() {
        rootView.findViewById(R.id.btn_openRecentWinner).setOnClickListener(this);
        tv_getUpTo = rootView.findViewById(R.id.tv_getUpTo);
        tv_getUpTo.setOnClickListener(this);
        rootView.findViewById(R.id.tv_getPayTm).setOnClickListener(this);
    }

    /**
     * The adapter reports a quiz the user has already joined, and this callback opens the
     * quiz-over screen for it instead of the info screen.
     */
    @Override
    public void onCricketQuizJoined(Object object) {
        if (object != null) {
            cricketQuiz = (CricketQuiz) object;
            openHourlyQuizOverActivity(cricketQuiz);
        }
    }


    @Override
    public void onCricketQuizClicked(Object object) {
        if (object != null) {
            CricketQuiz cricketQuiz = (CricketQuiz) object;
            CricketQuizHelper helper = new CricketQuizHelper();
            boolean isEnded = helper.isCricketQuizTimeEnd(cricketQuiz);
            boolean isStarted = helper.isCricketQuizTimeStarted(cricketQuiz);
            Date endTime = cricketQuiz.getEndTime();
            long endTimeMillis = endTime.getTime();
            long currentMillis = System.currentTimeMillis();
            // Two minutes in milliseconds, 120000.
            long twoMin = 2 * 60 * 1000;
            boolean isAlmostEnded = false;
            // An end time already in the past leaves isAlmostEnded false, and the isEnded branch
            // handles that case.
            if (endTimeMillis > currentMillis) {
                if ((endTimeMillis - currentMillis) < twoMin) {
                    isAlmostEnded = true;
                }
            }
            if (!isEnded) {
                if (isStarted) {
                    if (!isAlmostEnded) {
                        openCricket(cricketQuiz);
                    } else {
                        Toast.makeText(context, "This quiz is about to end,You can't join it", Toast.LENGTH_LONG).show();
                    }

                } else {
                    String brainTimeStr = AndroidUtils.getBrainTimeStr(cricketQuiz.getStartTime());
                    Toast.makeText(context, "This Quiz Will Start at " + brainTimeStr, Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(context, "Quiz is Ended", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Saves the quiz, then either shows an interstitial first, with this fragment as callback so
     * onAdEnd opens the info screen, or opens the info screen at once, depending on
     * LauncherHelper.
     */
    private void openCricket(CricketQuiz cricketQuiz) {
        if (cricketQuiz != null) {
            this.cricketQuiz = cricketQuiz;
            launcherHelper = new LauncherHelper();
            boolean isY_LaunchesExceedsAlternet = launcherHelper.isY_LaunchesExceedsAlternet(context);
            if (isY_LaunchesExceedsAlternet) {
                new AdInterstitialPicker(this, 0, context, AdMobController.ADScreen.CELEB_Play_Now);
                // Calling onAdProgressStart directly shows the progress dialog while the ad is
                // picked and loaded.
                onAdProgressStart(0);
            }else {
                openHourlyActivity(this.cricketQuiz);
            }
        }
    }

    /**
     * The whole quiz object is passed as an extra under the key from the ARG_CRIC_QUIZ_EXTRA
     * string resource.
     */
    private void openHourlyActivity(CricketQuiz cricketQuiz) {
        Intent intent = new Intent(getActivity(), CricketQuizInfoActivity.class);
        intent.putExtra(getString(R.string.ARG_CRIC_QUIZ_EXTRA), cricketQuiz);
        startActivity(intent);
    }

    /**
     * The quiz-over screen receives only the quiz id and the start time in epoch milliseconds.
     */
    private void openHourlyQuizOverActivity(CricketQuiz cricketQuiz) {
        Intent intent = new Intent(context, CricketQuizOverActivity.class);
        intent.putExtra("celebQuizId", cricketQuiz.getId());
        intent.putExtra("celebQuizStartTime_", cricketQuiz.getStartTime().getTime());
        startActivity(intent);
    }


    DialogProgress progress;
    /**
     * HTML shown in tvNodataFound when there are no quizzes. Tapping that view triggers a reload
     * in onClick.
     */
    private final String styledText = "Oops! Something went wrong! <br> <br> <u><font color='#ffb125'>Tap here</font></u> to reload this section.";


    @Override
    public void fragmentBackPressed() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The data check runs on every resume, so returning to the fragment refreshes the list or
        // the cache as needed.
        calllingCricketQuizData();
    }

    /**
     * Chooses between the cache and the server by the age of the saved timestamp. Saved 10 minutes
     * ago, diff is 600000 ms, which is at most 1800000, so a non-empty cached list is drawn
     * without a network call.
     */
    private void calllingCricketQuizData() {
        long prevCricketQuizTimestamp = SharedPrefController.getSharedPreferencesController(getActivity()).getLongValue(Constants.CELEB_QUIZ_TIMESTAMP + "_");
        long diff = System.currentTimeMillis() - prevCricketQuizTimestamp;
        // Both fields are overwritten from the cache before the age check. On the server path,
        // onCricketQuizLoaded replaces cricketQuizData once the request answers.
        cricketQuizData = TemporaryCache.getInstance().getCricketQuizDataCeleb();
        cricketQuizUserCountsList = TemporaryCache.getInstance().getCelebQuizUserCount();
        // cached quizzes are used for up to 30 minutes, after that they are reloaded from the server
        if (!(diff > 30 * 60 * 1000) && (cricketQuizData != null && cricketQuizData.size() != 0)) {
            if (cricketQuizData != null && cricketQuizData.size() > 0) {
                if (cricketQuizData.size() > 0) {
                    cricketQuizRecyclerView.setVisibility(View.VISIBLE);
                    tvNodataFound .setVisibility(View.GONE);
                    initRecyclerView(cricketQuizData);
                } else {
                    cricketQuizRecyclerView.setVisibility(View.GONE);
                    tvNodataFound .setVisibility(View.VISIBLE);
                    tvNodataFound.setText(Html.fromHtml(styledText));
                }
            }
        } else {
            Logger.d(TAG, "Loading Quiz From Server");
            // Skips the request while the fragment is detached or its activity is finishing.
            if (getActivity() != null && !getActivity().isFinishing()) {
                boolean isInternetOn = AndroidUtils.isInternetOn(context);
                if (isInternetOn) {
                    // Asynchronous: the result comes back through onCricketQuizLoaded.
                    cricketQuizHelper.getHourlyQuizFromServer();
                } else {
                    Toast.makeText(context, "Please check the internet!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    /**
     * Dispatches on the view id. The checks are separate ifs, each matching one of the four
     * clickable views.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_openRecentWinner) {
            // Removing the listener for three seconds keeps repeated taps from starting several
            // ads. The delayed runnable restores it.
            rootView.findViewById(R.id.btn_openRecentWinner).setOnClickListener(null);

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rootView.findViewById(R.id.btn_openRecentWinner).setOnClickListener(CelebDashboardFragment.this);
                }
            }, 3000);
            showProgressCancelable();
            // The recent-winners flow uses adCallBackListener, so its ad ends in the winners
            // screen instead of the quiz info screen.
            new AdInterstitialPicker(adCallBackListener, v.getId(), getActivity(), AdMobController.ADScreen.Celeb_Quiz_Recent_Winners);
        }
        if (v.getId() == R.id.tv_getUpTo && getActivity() != null) {
            showDialogInviteFriendsOnce();
        }
        if (v.getId() == R.id.tv_getPayTm && getActivity() != null) {
            showDialogReferralOnce();
        }
        if (v.getId() == R.id.tvNodataFound) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            boolean isInternetOn = AndroidUtils.isInternetOn(context);
            if (isInternetOn) {
                // The progress dialog is dismissed after a fixed two seconds, whether or not the
                // reload has finished by then.
                showProgressCancelable();
                calllingCricketQuizData();
                Handler hander = new Handler();
                hander.postDelayed(new Runnable() {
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

    /**
     * Opens the winners screen once the ad ends, regardless of isSuccess, so a failed ad still
     * leads there.
     */
    private final AdCallBackListener adCallBackListener = new AdCallBackListener() {
        @Override
        public void onAdEnd(AdMobController.ADScreen screen, boolean isSuccess) {
            dismissProgress();
            Intent intent = new Intent(getActivity(), CricketQuizRecentWinnerActivity.class);
            startActivity(intent);
        }

        @Override
        public void onAdEndProgress(int viewId) {

        }

        @Override
        public void onAdProgressStart(int viewId) {

        }

        @Override
        public void onAdShow() {

        }
    };

    /**
     * Ends the play-now ad flow by opening the info screen for the quiz saved in openCricket,
     * regardless of isSuccess.
     */
    @Override
    public void onAdEnd(AdMobController.ADScreen screen, boolean isSuccess) {
        dismissProgress();
        openHourlyActivity(cricketQuiz);
    }

    @Override
    public void onAdEndProgress(int viewId) {

    }

    /**
     * Called both by the ad picker and directly by openCricket to show the blocking progress
     * dialog.
     */
    @Override
    public void onAdProgressStart(int viewId) {
        showProgressCancelable();
    }

    @Override
    public void onAdShow() {

    }

    /**
     * Creates the dialog once and reuses it. The dialog is made non-cancelable, and it is shown
     * only while the activity is alive and the dialog is not already showing. An
     * IllegalArgumentException from showing it is caught and ignored.
     */
    public void showProgressCancelable() {
        if (progress == null) {
            progress = new DialogProgress(context, false);
        }
        try {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            progress.setCancelable(false);
            if (progress != null && !progress.isShowing()) {
                progress.show();
            }
        } catch (IllegalArgumentException e) {

        }
    }


    /**
     * Does nothing when the dialog was never created.
     */
    public void dismissProgress() {

        if (progress != null) {
            progress.dismiss();
        }
    }

    /**
     * isClicked blocks further opens for one second after showing, and an already-visible dialog
     * is not shown again.
     */
    private void showDialogReferralOnce() {
        if (!isClicked) {
            if (dialogReferal == null) {
                dialogReferal = new DialogReferal(getActivity());
            }
            if (dialogReferal != null && !dialogReferal.isShowing()) {
                isClicked = true;
                dialogReferal.show();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isClicked = false;
                    }
                }, 1000);
            }
        }
    }

    private void showDialogInviteFriendsOnce() {
        if (!isClicked) {
            // Unlike the referral dialog, this one is created only while the fragment has an
            // activity.
            if (dialogInviteFriends == null && getActivity() != null) {
                dialogInviteFriends = new DialogInviteFriends(getActivity());
            }
            if (dialogInviteFriends != null && !dialogInviteFriends.isShowing()) {
                isClicked = true;
                dialogInviteFriends.show();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isClicked = false;
                    }
                }, 1000);
            }
        }
    }

    /**
     * Fills the two button labels from the prediction section of the master data, using format
     * strings. A null amount leaves that label as the layout defines it.
     */
    public void setButtonDetails() {
        MasterDataHolder masterDataHolder = AndroidUtils.getMasterData(context);
        if (masterDataHolder != null && masterDataHolder.getPrediction() != null) {
            String referralAmount = masterDataHolder.getPrediction().getReferralAmount();
            String maxAmount = masterDataHolder.getPrediction().getMaxAmount();
            if (maxAmount != null) {
                tv_getUpTo.setText(getString(R.string.sdk_getUpTo, maxAmount));
            }
            if (referralAmount != null) {
                ((TextView) rootView.findViewById(R.id.tv_getPayTm)).setText(getString(R.string.sdk_getPayTM, referralAmount));
            }
            masterDataHolder.getQuiz();
        }
    }

    @Override
    public void onFailure() {

    }

    /**
     * Loads only when the page becomes visible while already resumed. Before resume, onResume
     * performs the load itself.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            calllingCricketQuizData();
        }
    }

    /**
     * Draws the list at once without counts and starts the count request. onSuccess then draws the
     * same list again with counts merged in.
     */
    @Override
    public void onCricketQuizLoaded(List<CricketQuiz> cricketQuizData) {
        Logger.d(TAG, "onCricketQuizLoaded");
        this.cricketQuizData = cricketQuizData;
        if (cricketQuizData != null && cricketQuizData.size() > 0) {
            // A new count helper is made for each load, with this fragment receiving onSuccess or
            // onError.
            UserCountCricketQuizHelper userCountCricketQuizHelper = new UserCountCricketQuizHelper(context, this);
            userCountCricketQuizHelper.getUserCount();
        }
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
    public void onCricketQuizFailedToLoad() {

    }

    /**
     * For each quiz, applies the first count whose cricket id matches the quiz id. Quizzes with no
     * match keep their existing count. Any exception is printed, and the list is returned as far
     * as it was updated.
     */
    private ArrayList<CricketQuiz> refreshUserCount(ArrayList<CricketQuiz> cricketQuizArrayList)  {
        try {
            if (cricketQuizUserCountsList != null &&
                    cricketQuizArrayList != null && cricketQuizArrayList.size() > 0) {
                for (int i = 0; i < cricketQuizArrayList.size(); i++) {
                    for (int j = 0; j < cricketQuizUserCountsList.size(); j++) {
                        if (cricketQuizArrayList.get(i).getId() == cricketQuizUserCountsList.get(j).getCricketId()) {
                            CricketQuiz cricketQuiz = cricketQuizArrayList.get(i);
                        cricketQuiz.setUserCount(cricketQuizUserCountsList.get(j).getUserJoinedCount().intValue());
                        // Removing and re-adding at the same index keeps the quiz in its position
                        // in the list.
                        cricketQuizArrayList.remove(i);
                        cricketQuizArrayList.add(i, cricketQuiz);
                            break;
                    }
                }
            }
        }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return  cricketQuizArrayList;

    }


    /**
     * Saves the counts and redraws from cricketQuizData. By now initRecyclerView has already
     * reordered that list, so the order stays the same.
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

    /**
     * A failed count request leaves the list as drawn without counts.
     */
    @Override
    public void onError() {

    }

}
