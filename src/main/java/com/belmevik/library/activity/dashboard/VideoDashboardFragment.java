/*
 * Shows a list of video quizzes and the fragment's side buttons. Each resume or page-visible event
 * runs calllingCricketQuizData, which renders the list from TemporaryCache or, if that is stale or
 * empty, asks CricketQuizHelper for server data. The fragment is that helper's listener. Loaded
 * data goes to onCricketQuizLoaded, which renders at once and requests user counts. onSuccess then
 * renders again with those counts merged in. The fields cricketQuizData,
 * cricketQuizUserCountsList, cricketQuiz, progress and isClicked carry state between these
 * callbacks, the click handlers and the ad callbacks.
 */
package com.belmevik.library.activity.dashboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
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
import com.belmevik.library.videoQuiz.CricketQuizInfoActivity;
import com.belmevik.library.videoQuiz.CricketQuizOverActivity;
import com.belmevik.library.videoQuiz.CricketQuizRecentWinnerActivity;
import com.belmevik.library.videoQuiz.helper.CricketQuizHelper;
import com.belmevik.library.videoQuiz.helper.UserCountCricketQuizHelper;
import com.belmevik.library.videoQuiz.listener.CricketQuizDataListener;
import com.belmevik.library.videoQuiz.model.CricketQuiz;
import com.belmevik.library.cricketQuiz.model.CricketQuizUserCount;
import com.belmevik.library.views.AppButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides rendering, the fragment handles adapter row taps, view clicks, quiz and user-count
 * loading results, and ad callbacks. Its own ad callbacks open the quiz info screen for the stored
 * cricketQuiz. The separate adCallBackListener field serves the recent-winner button.
 */
@SuppressWarnings({"ConstantConditions", "unchecked"})
public class VideoDashboardFragment extends Fragment implements CricketQuizVideoAdapter.CricketQuizAdapterListener,
        View.OnClickListener,
        BelmevikDashboard.FragmentBackPressedInterface, CricketQuizDataListener,
        UserCountCricketQuizHelper.UserCount, AdCallBackListener {
    private static final String TAG = "VideoDashboardFragment";
    private RecyclerView cricketQuizRecyclerView;
    private TextView tvNodataFound;
    private AppButton tv_getUpTo;
    DialogReferal dialogReferal;
    DialogInviteFriends dialogInviteFriends;
    DialogProgress progress;
    private Context context;
    @SuppressWarnings("FieldCanBeLocal")
    private CricketQuiz cricketQuiz;
    // Replaced wholesale from the cache or the server callback, so after calllingCricketQuizData
    // it may be null; initRecyclerView reorders whatever list it holds in place.
    private List<CricketQuiz> cricketQuizData = new ArrayList<>();
    private LauncherHelper launcherHelper;
    private CricketQuizHelper cricketQuizHelper;
    private CricketQuizVideoAdapter cricketQuizAdapter;
    // One flag guards both the invite-friends and referral dialogs. For one second after either is
    // shown, taps on both buttons are ignored.
    boolean isClicked;
    View rootView;
    // Filled from the cache or onSuccess; refreshUserCount skips merging when this is null.
    List<CricketQuizUserCount> cricketQuizUserCountsList = new ArrayList<>();
    // HTML message put into tvNodataFound when there are no quizzes; tapping that view triggers a
    // reload.
    private final String styledText = "Oops! Something went wrong! " + "<br> " + "<br> " + "<u><font color='#ffb125'>Tap here</font></u> to reload this section.";

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity is captured once as context; toasts, dialogs and helpers all use it
        // afterwards.
        rootView = inflater.inflate(R.layout.fragment_cricket_dashboard, container, false);
        context = getActivity();
        cricketQuizRecyclerView = rootView.findViewById(R.id.cricketQuizRecyclerView);
        tvNodataFound = rootView.findViewById(R.id.tvNodataFound);
        tvNodataFound.setOnClickListener(this);
        cricketQuizRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
        cricketQuizRecyclerView.setLayoutManager(mLayoutManager);
        cricketQuizRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The fragment is passed as the CricketQuizDataListener, so server results come back
        // through onCricketQuizLoaded.
        cricketQuizHelper = new CricketQuizHelper(this);

        initUi();
        // Must run after initUi, because it writes to tv_getUpTo, which initUi assigns.
        setButtonDetails();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checking on every resume lets the 30-minute staleness test trigger while the user
        // returns to the screen.
        calllingCricketQuizData();
    }

    // Chooses between cached and server data by the age of a saved timestamp. Example: saved
    // 1,000,000 ms, now 2,900,000 ms gives a difference of 1,900,000, above 1,800,000, so the
    // server is asked.
    private void calllingCricketQuizData() {
        SharedPrefController sharedPrefController = SharedPrefController.getSharedPreferencesController(getActivity());
        long savedTimeStamp = sharedPrefController.getLongValue(Constants.VIDEO_QUIZ_TIMESTAMP+ "_");
        long currentTimeStamp = System.currentTimeMillis();
        long diffrence = currentTimeStamp - savedTimeStamp;

        // Both lists come from the cache even when a server load follows, so refreshUserCount can
        // still merge cached counts into the first render.
        cricketQuizData =  TemporaryCache.getInstance().getCricketQuizDataVideo();
        cricketQuizUserCountsList = TemporaryCache.getInstance().getVideoQuizUserCount();
        // cached data older than 30 minutes or missing is reloaded
        if (diffrence > 1800000L || cricketQuizData == null || cricketQuizData.size() == 0) {
            //get date from server
            Logger.d(TAG,"Loading Quiz From Server");

            // On the server path nothing is rendered here; offline, only a toast appears and any
            // cached list stays off screen.
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (AndroidUtils.isInternetOn(context)) {
                    cricketQuizHelper.getHourlyQuizFromServer();
                } else {
                    Toast.makeText(context, "Please check the internet!", Toast.LENGTH_SHORT).show();
                }

            }

        } else if (cricketQuizData != null) {
            if (cricketQuizData.size() > 0) {
                cricketQuizRecyclerView.setVisibility(View.VISIBLE);
                tvNodataFound.setVisibility(View.GONE);
                // initRecyclerView clears and refills the list it receives, which here is the list
                // returned by the cache.
                initRecyclerView(cricketQuizData);
            } else {
                cricketQuizRecyclerView.setVisibility(View.GONE);
                tvNodataFound.setVisibility(View.VISIBLE);
                tvNodataFound.setText(Html.fromHtml(styledText));
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager tab becoming visible reloads only if the fragment is resumed, since the views
        // set up in onCreateView must exist.
        if (isVisibleToUser) {
            if (isResumed()) {
                calllingCricketQuizData();
            }
        }
    }

    private void initUi() {
        rootView.findViewById(R.id.btn_openRecentWinner).setOnClickListener(this);
        tv_getUpTo = rootView.findViewById(R.id.tv_getUpTo);
        tv_getUpTo.setOnClickListener(this);
        rootView.findViewById(R.id.tv_getPayTm).setOnClickListener(this);
    }

    public static VideoDashboardFragment newInstance() {
        VideoDashboardFragment fragment = new VideoDashboardFragment();
        // An empty arguments bundle is attached; nothing in the fragment reads arguments.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCricketQuizLoaded(List<CricketQuiz> hourlyQuizData) {
        // hourlyQuizData must be non-null, since size() is called on it before any check.
        Logger.d(TAG, "onCricketQuizLoaded" + hourlyQuizData.size());
        cricketQuizData = hourlyQuizData;
        if (hourlyQuizData.size() > 0) {
            // User counts are fetched only for a non-empty list. onSuccess re-renders
            // cricketQuizData, which by then has been reordered in place by the render below.
            UserCountCricketQuizHelper quizHelper = new UserCountCricketQuizHelper(context, this);
            quizHelper.getUserCount();
        }


        if (hourlyQuizData.size() > 0) {
            cricketQuizRecyclerView.setVisibility(View.VISIBLE);
            tvNodataFound.setVisibility(View.GONE);
            initRecyclerView(hourlyQuizData);
        } else {
            cricketQuizRecyclerView.setVisibility(View.GONE);
            tvNodataFound.setVisibility(View.VISIBLE);
            tvNodataFound.setText(Html.fromHtml(styledText));
        }
    }

    @Override
    public void onCricketQuizFailedToLoad() {
    }

    @Override
    public void onCricketQuizClicked(Object item) {
        if (item != null) {
            CricketQuiz mCricketQuiz = (CricketQuiz) item;
            // A listener-less helper instance is used here only for its time checks.
            CricketQuizHelper quiz = new CricketQuizHelper();

            boolean status = quiz.isCricketQuizTimeEnd(mCricketQuiz);
            boolean cricketStartStatus = quiz.isCricketQuizTimeStarted(mCricketQuiz);
            long quizExpiry = mCricketQuiz.getEndTime().getTime();
            long currentTime = System.currentTimeMillis();
            // less than two minutes left before the quiz ends
            boolean isTimeEnding = quizExpiry > currentTime && (quizExpiry - currentTime) < 120000L;

            if (!status) {
                if (cricketStartStatus) {
                    //if current time is less then (endTime -2min)
                    if (!isTimeEnding) {
                        openCricket(mCricketQuiz);
                    } else {
                        Toast.makeText(context, "This quiz is about to end," +
                                "You can't join it", Toast.LENGTH_LONG).show();
                    }
                } else {
                    String time = AndroidUtils.getBrainTimeStr(mCricketQuiz.getStartTime());
                    Toast.makeText(context, "This Quiz Will Start at " + time, Toast.LENGTH_LONG)
                            .show();
                }
            } else {
                Toast.makeText(context, "Quiz is Ended", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void openCricket(CricketQuiz mCricketQuiz) {
        if (mCricketQuiz != null) {
            // Stored so the fragment's onAdEnd can open the same quiz later.
            cricketQuiz = mCricketQuiz;
            openHourlyActivity(mCricketQuiz);
        }
    }

    @Override
    public void onCricketQuizJoined(Object item) {
        if (item != null) {
            cricketQuiz = (CricketQuiz) item;
            openHourlyQuizOverActivity(cricketQuiz);
        }
    }

    /**
     * CALLBACK METHOD
     * 1){@link #onAdEnd(AdMobController.ADScreen, boolean AdShow)}
     * 2){@link #onAdProgressStart(int i)}
     * 3){@link #onAdEndProgress(int i)}
     * 4){@link #onAdShow() }
     */
    @Override
    public void onAdEnd(AdMobController.ADScreen adScreen, boolean isAdShow) {
        // Opens the info screen for whichever quiz openCricket or onCricketQuizJoined stored last.
        dismissProgress();
        openHourlyActivity(cricketQuiz);
    }

    @Override
    public void onAdEndProgress(int id) {
    }

    @Override
    public void onAdProgressStart(int id) {
        showProgressCancelable(null);
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onClick(View v) {
        // Each id is checked in a separate if; a view matches at most one branch.
        int id = v.getId();
        if (id == R.id.btn_openRecentWinner) {
            Log.d(TAG, "btn_openRecentWinner: ");
            // The listener is removed for 3 seconds so repeated taps cannot start several ad
            // pickers. The delayed runnable restores it.
            rootView.findViewById(R.id.btn_openRecentWinner).setOnClickListener(null);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rootView.findViewById(R.id.btn_openRecentWinner).setOnClickListener(VideoDashboardFragment.this);
                }
            }, 3000);
            // The progress dialog stays up until adCallBackListener reports the ad shown or ended.
            showProgressCancelable(null);
            // The field listener is passed instead of this, so the ad's end leads to the
            // recent-winner screen rather than the quiz info screen.
            new AdInterstitialPicker(adCallBackListener, v.getId(), getActivity(), AdMobController.ADScreen.VIDEO_QUIZ_RECENT_WINNER);
        }

        if (id == R.id.tv_getUpTo) {
            if (getActivity() != null) {
                showDialogInviteFriendsOnce();
            }
        }
        if (id == R.id.tv_getPayTm) {
            if (getActivity() != null) {
                if (!isClicked) {
                    // The referral dialog is created on first use and reused after that.
                    if (dialogReferal == null) {
                        dialogReferal = new DialogReferal(getActivity());
                    }
                    if (null != dialogReferal && !dialogReferal.isShowing()) {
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
        }

        if (id == R.id.tvNodataFound) {
            //WHEN NO DATA FOUND MEANS ERROR FETCHING QUIZ FROM SERVER
            if (getActivity() != null && !getActivity().isFinishing()) {
                // The progress dialog is dismissed after 2 seconds whatever the load's outcome.
                // The list updates only when the server callback arrives.
                if (AndroidUtils.isInternetOn(context)) {
                    showProgressCancelable(getActivity().getResources().getString
                            (R.string.sdk_please_wait_only));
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

    private void openHourlyActivity(CricketQuiz mCricketQuiz) {
        Intent intent = new Intent(getActivity(), CricketQuizInfoActivity.class);
        // The quiz travels as an extra under a key read from string resources; the info screen
        // must read the same key.
        intent.putExtra(getString(R.string.ARG_CRIC_QUIZ_EXTRA), mCricketQuiz);
        startActivity(intent);
    }

    private void openHourlyQuizOverActivity(CricketQuiz mCricketQuiz) {
        Intent intent = new Intent(context, CricketQuizOverActivity.class);
        intent.putExtra("videoQuizId", mCricketQuiz.getId());
        intent.putExtra("videoQuizStartTime_", mCricketQuiz.getStartTime().getTime());
        startActivity(intent);
    }

    @Override
    public void fragmentBackPressed() {

    }

    // Filters by time, moves the highest-prize quiz to the front and keeps the rest in filtered
    // order. It then merges user counts and attaches a new adapter. Example: filtered prizes [50,
    // 200, 100] become [200, 50, 100]. Quizzes removed by the filter also disappear from the
    // caller's list, because it is cleared.
    private void initRecyclerView(List<CricketQuiz> cricketQuizList) {
        Logger.d(TAG, "initRecyclerView");
        if (cricketQuizList != null && cricketQuizList.size() > 0) {
            Logger.d(TAG, "" + cricketQuizList);
            ArrayList<CricketQuiz> filteredList = new ArrayList<>(cricketQuizHelper.filterCricketQuizByTime(cricketQuizList));
            CricketQuiz highestPriceQuiz = getHighestValue(filteredList);
            cricketQuizList.clear();
            if (highestPriceQuiz != null) {
                cricketQuizList.add(highestPriceQuiz);
                // Removing the chosen quiz from filteredList keeps it from appearing twice once
                // the rest is appended.
                filteredList.remove(highestPriceQuiz);
            }

            cricketQuizList.addAll(filteredList);
            // A copy is merged so the adapter gets its own list, apart from cricketQuizData.
            cricketQuizList = refreshUserCount(new ArrayList<>(cricketQuizList));
            cricketQuizAdapter = new CricketQuizVideoAdapter(context, this, cricketQuizList, false);
            cricketQuizRecyclerView.setAdapter(cricketQuizAdapter);
            // Setting the cache size to the list length keeps every row view cached instead of
            // rebinding on scroll.
            cricketQuizRecyclerView.setItemViewCacheSize(cricketQuizList.size());
            cricketQuizRecyclerView.setVisibility(View.VISIBLE);
        } else {
            cricketQuizRecyclerView.setVisibility(View.GONE);
        }
        cricketQuizRecyclerView.setNestedScrollingEnabled(false);

    }

    // For each quiz, the first count entry with a matching id sets its user count. Removing and
    // re-adding at the same index keeps the order. On any exception the list is returned with the
    // counts merged so far.
    private ArrayList<CricketQuiz> refreshUserCount(ArrayList<CricketQuiz> list) {
        try {
            if (cricketQuizUserCountsList != null && list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < cricketQuizUserCountsList.size(); j++) {
                        if (list.get(i).getId() == cricketQuizUserCountsList.get(j).getCricketId()) {
                            CricketQuiz cricketQuiz = list.get(i);
                            cricketQuiz.setUserCount(cricketQuizUserCountsList.get(j).getUserJoinedCount().intValue());
                            list.remove(i);
                            list.add(i, cricketQuiz);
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
        return list;

    }


    // Returns null for an empty list. Ties keep the earliest quiz because the comparison is
    // strict. Example: prizes [100, 300, 300] select the quiz at index 1.
    private CricketQuiz getHighestValue(ArrayList<CricketQuiz> cricketQuizList) {
        CricketQuiz quiz = null;
        if (cricketQuizList.size() > 0) {
            long max = cricketQuizList.get(0).getPrize();
            quiz = cricketQuizList.get(0);
            for (int i = 0; i < cricketQuizList.size(); i++) {
                if (max < cricketQuizList.get(i).getPrize()) {
                    max = cricketQuizList.get(i).getPrize();
                    quiz = cricketQuizList.get(i);
                }
            }
        }
        return quiz;
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onSuccess(List<CricketQuizUserCount> usercount) {
        // cricketQuizData must be non-null here; onCricketQuizLoaded sets it before requesting
        // counts.
        cricketQuizUserCountsList = usercount;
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

    // Button texts change only when the master data has a prediction section and the matching
    // value is non-null; otherwise the layout's text stays.
    public void setButtonDetails() {
        MasterDataHolder masterDataHolder = AndroidUtils.getMasterData(context);
        if (null != masterDataHolder && null != masterDataHolder.getPrediction()) {
            String referralAmount = masterDataHolder.getPrediction().getReferralAmount();
            if (masterDataHolder.getPrediction().getMaxAmount() != null) {
                tv_getUpTo.setText(getString(R.string.sdk_refer_pay));
            }
            if (referralAmount != null) {
                TextView tv_getPayTM = rootView.findViewById(R.id.tv_getPayTm);
                tv_getPayTM.setText(getString(R.string.sdk_invite_friends));
            }
            masterDataHolder.getQuiz();

        }

    }

    // The message is used only when the dialog is first created; later calls reuse the same dialog
    // with its first text. It is set non-cancelable, so only dismissProgress closes it.
    public void showProgressCancelable(String msg) {
        if (null == progress) {
            if (msg == null) {
                progress = new DialogProgress(context, false);
            } else {
                progress = new DialogProgress(context, false, msg);
            }
        }
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                progress.setCancelable(false);
                if (!progress.isShowing()) {
                    progress.show();
                }
            }
        } catch (IllegalArgumentException e) {

        }
    }

    // The dialog instance is kept, so later showProgressCancelable calls reuse it.
    public void dismissProgress() {
        if (progress != null) {
            progress.dismiss();
        }
    }

    private void showDialogInviteFriendsOnce() {
        // Uses the same isClicked guard as the referral button, so a tap on either blocks both for
        // one second.
        if (!isClicked) {
            if (dialogInviteFriends == null && getActivity() != null) {
                dialogInviteFriends = new DialogInviteFriends(getActivity());
            }
            if (null != dialogInviteFriends && !dialogInviteFriends.isShowing()) {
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

    // Serves only the recent-winner button. onAdShow dismisses the progress dialog so it does not
    // cover the ad. onAdEnd dismisses it again and opens the recent-winner screen, catching any
    // exception from startActivity.
    private final AdCallBackListener adCallBackListener = new AdCallBackListener() {
        @Override
        public void onAdEnd(AdMobController.ADScreen adScreen, boolean isAdShow) {
            try {
                dismissProgress();
                Intent intent = new Intent(context, CricketQuizRecentWinnerActivity.class);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onAdEndProgress(int id) {

        }

        @Override
        public void onAdProgressStart(int id) {

        }

        @Override
        public void onAdShow() {
            dismissProgress();
        }
    };
}
