/*
 * Shows the list of current-affairs quizzes and sends each tap to the right screen. When the view
 * is created, checkCurrentAffairData either reuses the quizzes held in TemporaryCache or asks
 * CurrentAffairHelper to fetch them from the server. The fetched list comes back through
 * oncurrentAffairsLoaded. initRecyclerView filters the list by time, puts the highest prize first,
 * merges in cached user counts and builds the adapter, whose listeners call back into this
 * fragment. A tap on a quiz checks its time window and may pass through an interstitial ad before
 * the info screen opens. The quiz is stored in the currentAffairs field so that onAdEnd can open
 * it later. The recent-winners button uses its own ad listener, and the two dialog buttons share
 * one debounce flag.
 */
package com.belmevik.library.currentAffairs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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

import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.ad.AdInterstitialPicker;
import com.belmevik.library.ad.interstitialhelper.AdCallBackListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.currentAffairs.adapter.CurrentAffairAdapter;
import com.belmevik.library.currentAffairs.helper.CurrentAffairHelper;
import com.belmevik.library.currentAffairs.helper.UserCountCurrentAffairHelper;
import com.belmevik.library.currentAffairs.listener.CurrentAffairDataListener;
import com.belmevik.library.currentAffairs.model.CurrentAffairs;
import com.belmevik.library.currentAffairs.model.CurrentAffairsUserCount;
import com.belmevik.library.dialog.DialogInviteFriends;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.dialog.DialogReferal;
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

public class CurrentAffairsDashBoardFragment extends Fragment implements View.OnClickListener,
        CurrentAffairAdapter.CurrentAffairAdapterListener, CurrentAffairDataListener, UserCountCurrentAffairHelper.UserCount, CurrentAffairAdapter.CurrentAffairJoinListener, AdCallBackListener {

    private final String TAG = "CurrentAffairsDashBoardFragment";
    /**
     * Separate ad listener for the recent-winners button. When the ad ends, with or without
     * success, it opens the winner list instead of the selected quiz's info screen.
     */
    private final com.belmevik.library.ad.interstitialhelper.AdCallBackListener adCallBackListener = new com.belmevik.library.ad.interstitialhelper.AdCallBackListener() {
        @Override
        public void onAdShow() {
        }

        @Override
        public void onAdEnd(AdMobController.ADScreen ad, boolean success) {
            // Closes the progress dialog that onClick showed before the ad was requested.
            dismissProgress();
            Intent intent = new Intent(getActivity(), CurrentAffairWinnerActivity.class);
            startActivity(intent);
        }

        @Override
        public void onAdEndProgress(int id) {

        }

        @Override
        public void onAdProgressStart(int id) {

        }
    };

    private CurrentAffairAdapter currentAffairAdapter;
    private RecyclerView currentAffairRecyclerView;
    private View rootView;
    /**
     * Quizzes to display. initRecyclerView clears and refills whatever list it is given.
     */
    private List<CurrentAffairs> currentAffairsData;
    private CurrentAffairHelper currentAffairHelper;
    /**
     * Joined-user counts taken from TemporaryCache. refreshUserCount copies them onto quizzes with
     * a matching id.
     */
    private List<CurrentAffairsUserCount> currentAffairsUserCountList;
    /**
     * Quiz picked in openCurrentAffair, kept so that onAdEnd can open it after the interstitial
     * finishes.
     */
    private CurrentAffairs currentAffairs;
    private Context context;
    private LauncherHelper launcherHelper;
    DialogProgress progress;
    private NestedScrollView nested_scroll;
    private AppButton tv_getUpTo, tv_getPayTm, btn_openRecentWinner;
    private DialogInviteFriends dialogInviteFriends;
    /**
     * Debounce flag shared by the invite and referral buttons. It is set when either dialog is
     * shown and cleared one second later, so taps on either button within that second are ignored.
     */
    private boolean isClicked;
    private DialogReferal dialogReferal;

    /**
     * Chooses between cache and server. Example: a timestamp 20 minutes old gives timeDiff
     * 1,200,000 ms, which is under 1,800,000, so a non-empty cache is shown directly. At 31
     * minutes (1,860,000 ms), or with an empty cache, the server is queried and the result arrives
     * in oncurrentAffairsLoaded.
     */
    private void checkCurrentAffairData() {
        long currentAffairTimeStamp = SharedPrefController.getSharedPreferencesController(getActivity()).getLongValue(Constants.CURRENT_AFFAIR_TIMESTAMP + "_");
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - currentAffairTimeStamp;
        currentAffairsData = TemporaryCache.getInstance().getCurrentAffairNewData();
        currentAffairsUserCountList = TemporaryCache.getInstance().getCurrentAffairUserCount();

        // cached data is reused for 30 minutes
        if ((timeDiff > 1800000L) ||
                (currentAffairsData == null || currentAffairsData.size() == 0)) {

            Logger.d(TAG, "Loading Current Affairs From Server");
            // The fetch is skipped while the activity is gone or finishing. When offline, only a
            // toast is shown and the current list stays on screen.
            if (getActivity() != null && !getActivity().isFinishing()) {
                if(AndroidUtils.isInternetOn(context)) {
                    currentAffairHelper.getCurrentAffairsFromServer();
                }else {
                    Toast.makeText(context, "Please check the internet!", Toast.LENGTH_SHORT).show();
                }
            }

        } else {
            if (currentAffairsData != null && currentAffairsData.size() > 0) {

                Logger.d(TAG, "Current Affairs Already Downloaded " + currentAffairsData);
                if (currentAffairsData.size() > 0) {
                    initRecyclerView(currentAffairsData);
                }
            }
        }
    }

    /**
     * Returns the item with the largest prize money, or null for an empty list. Because the
     * comparison is strict, ties keep the earliest item: prizes 50, 100, 100 return the second
     * item.
     */
    private CurrentAffairs getHighestValue(ArrayList<CurrentAffairs> currentAffairsList) {
        CurrentAffairs highestAffairs = null;
        if (currentAffairsList.size() > 0) {
            long currentTemp = currentAffairsList.get(0).getPrizeMoney();
            highestAffairs = currentAffairsList.get(0);
            for (int i = 0; i < currentAffairsList.size(); i++) {
                if (currentTemp < currentAffairsList.get(i).getPrizeMoney()) {
                    currentTemp = currentAffairsList.get(i).getPrizeMoney();
                    highestAffairs = currentAffairsList.get(i);
                }
            }
        }

        return highestAffairs;
    }

    private void initRecyclerView(List<CurrentAffairs> currentAffairsList) {
        Logger.d(TAG, "initRecyclerView");


        if (currentAffairsList != null && currentAffairsList.size() > 0) {

            Logger.d(TAG, "" + currentAffairsList);

            // Copies the time-filtered items into a new list so the top item can be removed from
            // it below.
            ArrayList<CurrentAffairs> filteredCurrentAffairs = new ArrayList<>(currentAffairHelper.filterCurrentAffairByTime(currentAffairsList));
            CurrentAffairs highestValue = getHighestValue(filteredCurrentAffairs);

            // Rebuilds the caller's list with the highest prize first, then the rest in filtered
            // order. Example: filtered [A 50, B 200, C 100] becomes [B, A, C]. Items dropped by
            // the time filter no longer appear in the list.
            currentAffairsList.clear();
            if (highestValue != null) {
                currentAffairsList.add(highestValue);
                // Removes the first element equal to the top item so it is not listed twice.
                filteredCurrentAffairs.remove(highestValue);
            }
            currentAffairsList.addAll(filteredCurrentAffairs);

            // Counts are merged into a copy, and the adapter receives that copy.
            ArrayList<CurrentAffairs> refreshedCurrentAffairs = refreshUserCount(new ArrayList<>(currentAffairsList));

            currentAffairAdapter = new CurrentAffairAdapter(context,
                    this, refreshedCurrentAffairs, false);

            // Join taps come back to onCurrentAffairJoined.
            currentAffairAdapter.setMatchJoinListener(this);

            currentAffairRecyclerView.setAdapter(currentAffairAdapter);

            // Two seconds later, turns off nested scrolling and scrolls the container to the top,
            // so the highest-prize item is in view.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    nested_scroll.setNestedScrollingEnabled(false);

                    nested_scroll.fullScroll(View.FOCUS_UP);
                    nested_scroll.smoothScrollTo(0, 0);
                }
            }, 2000);
        }

    }

    /**
     * Factory that attaches an empty argument bundle.
     */
    public static CurrentAffairsDashBoardFragment newInstance() {
        CurrentAffairsDashBoardFragment fragment = new CurrentAffairsDashBoardFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * If LauncherHelper reports the launch limit exceeded, requests an interstitial with this
     * fragment as listener and shows progress; onAdEnd then opens the stored quiz. Otherwise the
     * info screen opens at once. A null quiz does nothing.
     */
    private void openCurrentAffair(CurrentAffairs currentAffairs) {
        if (currentAffairs != null) {
            this.currentAffairs = currentAffairs;
            launcherHelper = new LauncherHelper();
            if (launcherHelper.isY_LaunchesExceeds(context)) {
                new AdInterstitialPicker(CurrentAffairsDashBoardFragment.this, 0, context, AdMobController.ADScreen.OPEN_HOPURLY_APP_PLAY);
                onAdProgressStart(0);
            } else {
                openCurrentAffairInfoActivity(currentAffairs);
            }
        }
    }

    /**
     * Passes the quiz as an extra under the ARG_CURRENT_AFFAIR_EXTRA key.
     */
    private void openCurrentAffairInfoActivity(CurrentAffairs currentAffairs) {
        Intent instructionsIntent = new Intent(getActivity(), CurrentAffairInfoActivity.class);
        instructionsIntent.putExtra(getString(R.string.ARG_CURRENT_AFFAIR_EXTRA), currentAffairs);
        startActivity(instructionsIntent);
    }

    /**
     * Despite its name, this opens CurrentAffairsIntroActivity, with the quiz under the extra key
     * that activity reads.
     */
    private void openCurrentAffairOverActivity(CurrentAffairs currentAffairs) {
        Intent resultIntent = new Intent(context, CurrentAffairsIntroActivity.class);
        resultIntent.putExtra(context.getResources().getString(R.string.ARG_CURRENT_AFFAIR_EXTRA), currentAffairs);
        startActivity(resultIntent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_openRecentWinner) {
            // Detaches this button's listener for three seconds, so repeated taps cannot request
            // several ads. A delayed runnable reattaches it.
            rootView.findViewById(R.id.btn_openRecentWinner).setOnClickListener(null);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rootView.findViewById(R.id.btn_openRecentWinner).setOnClickListener(CurrentAffairsDashBoardFragment.this);
                }
            }, 3000);
            // This progress dialog stays up until adCallBackListener.onAdEnd dismisses it.
            showProgressCancelable();
            new AdInterstitialPicker(adCallBackListener, v.getId(), getActivity(), AdMobController.ADScreen.Current_Affairs_Recent_Winners);
        } else if (v.getId() == R.id.tv_getUpTo) {
            showDialogInviteFriendsOnce();
        } else if (v.getId() == R.id.tv_getPayTm) {
            if (getActivity() == null) {
                return;
            }
            if (isClicked)
                return;

            // The referral dialog is created once and reused; it is only shown when not already
            // visible.
            if (dialogReferal == null) {
                dialogReferal = new DialogReferal(getActivity());
            }
            if (dialogReferal != null && !dialogReferal.isShowing()) {
                isClicked = true;
                dialogReferal.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isClicked = false;
                    }
                }, 1000);
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_current_affair_dashboard, container, false);


        currentAffairRecyclerView = rootView.findViewById(R.id.currentAffairRecyclerView);
        currentAffairRecyclerView.setHasFixedSize(true);
        currentAffairRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        currentAffairRecyclerView.setItemAnimator(new DefaultItemAnimator());

        btn_openRecentWinner = rootView.findViewById(R.id.btn_openRecentWinner);
        tv_getUpTo = rootView.findViewById(R.id.tv_getUpTo);
        tv_getPayTm = rootView.findViewById(R.id.tv_getPayTm);

        btn_openRecentWinner.setOnClickListener(this);
        tv_getUpTo.setOnClickListener(this);
        tv_getPayTm.setOnClickListener(this);
        // context must be set before checkCurrentAffairData and setButtonDetails run below,
        // because both use it.
        context = getContext();
        // Gives the helper this fragment as its data listener, so results arrive in
        // oncurrentAffairsLoaded or oncurrentAffairsFailedToLoad.
        currentAffairHelper = new CurrentAffairHelper(this);
        nested_scroll = rootView.findViewById(R.id.nested_scroll);

        checkCurrentAffairData();
        setButtonDetails();

        return rootView;
    }

    /**
     * Allows joining only when the quiz has started, has not ended and has at least two minutes
     * left. Example: an end time 90 s away gives 90,000 < 120,000, so the join is refused. At
     * 180,000 ms away the quiz opens. Quizzes not yet started show their start time instead.
     */
    @Override
    public void onCurrentAffairClicked(Object object) {

        if (object != null) {
            CurrentAffairs currentAffairs = (CurrentAffairs) object;

            // A helper built without a listener, used here only for the time checks.
            CurrentAffairHelper currentAffairHelper = new CurrentAffairHelper();
            boolean isCurrentAffairEnd = currentAffairHelper.isCurrentAffairTimeEnd(currentAffairs);
            boolean isCurrentAffairStart = currentAffairHelper.isCurrentAffairTimeStarted(currentAffairs);

            long currentAffairEndTime = currentAffairs.getEndTime().getTime();
            long currentTime = System.currentTimeMillis();

            boolean endingSoon = false;
            // endingSoon stays false once the end time has passed; that case is caught by
            // isCurrentAffairEnd.
            if (currentAffairEndTime > currentTime) {
                long pastTime = currentAffairEndTime - currentTime;
                if (pastTime < 2 * 60 * 1000) {
                    endingSoon = true;
                }
            }

            if (!isCurrentAffairEnd) {
                if (isCurrentAffairStart) {
                    if (!endingSoon) {
                        openCurrentAffair(currentAffairs);
                    } else {
                        Toast.makeText(context, "This quiz is about to end,You can't join it", Toast.LENGTH_LONG).show();
                    }
                } else {
                    String time = AndroidUtils.getBrainTimeStr(currentAffairs.getStartTime());
                    Toast.makeText(context, "This Quiz Will Start at " + time, Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(context, "Quiz is Ended", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Casts the host activity to BelmevikDashboard, so this fragment must be hosted there for the
     * click to work.
     */
    @Override
    public void onCurrentAffairCoinEarnClick() {
        if (AndroidUtils.isInternetOn(context)) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                ((BelmevikDashboard) getActivity()).onCurrentAffairWatchViewoClick();
            }
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Join taps open the intro screen for that quiz.
     */
    @Override
    public void onCurrentAffairJoined(Object object) {
        if (object != null) {
            CurrentAffairs currentAffairs = (CurrentAffairs) object;
            openCurrentAffairOverActivity(currentAffairs);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void oncurrentAffairsFailedToLoad() {
        Logger.d(TAG, "onCurrentAffairFailedToLoad");
    }

    /**
     * Requests user counts when the list is non-empty, but builds the list straight away.
     * initRecyclerView merges only the counts currentAffairsUserCountList already holds from the
     * cache.
     */
    @Override
    public void oncurrentAffairsLoaded(List<CurrentAffairs> currentAffairsList) {
        Logger.d(TAG, "onCurrentAffairLoaded");
        if (currentAffairsList != null && currentAffairsList.size() > 0) {
            UserCountCurrentAffairHelper userCountCurrentAffairHelper = new UserCountCurrentAffairHelper(context, this);
            userCountCurrentAffairHelper.getUserCount();
        }
        initRecyclerView(currentAffairsList);
    }

    @Override
    public void onError() {
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess(List<CurrentAffairsUserCount> currentAffairsUserCount) {
    }

    /**
     * For each quiz, finds the first count entry with the same id and sets its user count.
     * Example: quiz id 7 with entry (7, 35) gets 35. Quizzes without a match keep their value. A
     * null count list returns the input unchanged. Exceptions are printed, and the list is
     * returned as far as it was updated.
     */
    private ArrayList<CurrentAffairs> refreshUserCount(ArrayList<CurrentAffairs> refreshedCurrentAffairs) {
        try {
            if (currentAffairsUserCountList != null) {
                if (refreshedCurrentAffairs != null && refreshedCurrentAffairs.size() > 0) {
                    for (int count = 0; count < refreshedCurrentAffairs.size(); count++) {
                        for (int userCount = 0; userCount < currentAffairsUserCountList.size(); userCount++) {
                            if (refreshedCurrentAffairs.get(count).getId() == currentAffairsUserCountList.get(userCount).getcurrentAffairId().intValue()) {
                                CurrentAffairs temp = refreshedCurrentAffairs.get(count);
                                temp.setUserCount(currentAffairsUserCountList.get(userCount).getUserJoinedCount());

                                // Puts the item back at the same index, so the order is unchanged.
                                refreshedCurrentAffairs.remove(count);
                                refreshedCurrentAffairs.add(count, temp);
                                break;
                            }
                        }
                    }
                }
            }
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return refreshedCurrentAffairs;
    }

    /**
     * Uses the same isClicked flag as the referral button, and creates the dialog once an activity
     * is available.
     */
    private void showDialogInviteFriendsOnce() {
        if (isClicked)
            return;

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

    @Override
    public void onAppWallClick() {
    }

    @Override
    public void onCurrentAffairClick(Match currentAffair) {

    }

    /**
     * Fills both dialog buttons from master data. A missing holder, prediction or amount leaves
     * that button's layout text in place.
     */
    public void setButtonDetails() {
        MasterDataHolder masterDataHolder = AndroidUtils.getMasterData(context);
        if (masterDataHolder != null && masterDataHolder.getPrediction() != null) {
            String referralAmount = masterDataHolder.getPrediction().getReferralAmount();
            String maxAmount = masterDataHolder.getPrediction().getMaxAmount();

            if (maxAmount != null)
                tv_getUpTo.setText(getString(R.string.sdk_getUpTo, maxAmount));

            if (referralAmount != null)
                ((TextView) rootView.findViewById(R.id.tv_getPayTm)).setText(getString(R.string.sdk_getPayTM, referralAmount));

            masterDataHolder.getQuiz();

        }
    }

    /**
     * Reloads when the fragment becomes visible again, but only once it is resumed; the first load
     * is done in onCreateView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // load your data
            if (isResumed()) {
                checkCurrentAffairData();
            }

        }
    }

    /**
     * Non-cancelable progress dialog, created once and reused. An IllegalArgumentException from
     * showing it is ignored.
     */
    public void showProgressCancelable() {
        if (progress == null) {
            progress = new DialogProgress(context, false);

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

    public void dismissProgress() {
        if (progress != null) {
            progress.dismiss();
        }
    }

    /**
     * Reached from the interstitial started in openCurrentAffair. Whatever the ad outcome, it
     * closes progress and opens the info screen for the quiz stored in currentAffairs.
     */
    @Override
    public void onAdEnd(AdMobController.ADScreen ad, boolean success) {
        dismissProgress();
        openCurrentAffairInfoActivity(currentAffairs);
    }

    @Override
    public void onAdShow() {

    }

    /**
     * Shows the progress dialog that onAdEnd later dismisses.
     */
    @Override
    public void onAdProgressStart(int removeAdsViewId) {
        showProgressCancelable();
    }

    @Override
    public void onAdEndProgress(int removeAdsViewId) {

    }
}
