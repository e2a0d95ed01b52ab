/*
 * Shows a list of quizzes in a RecyclerView and sends taps on them to the matching screens.
 * Quizzes come from TemporaryCache when the stored timestamp is under 30 minutes old; otherwise
 * they come from CricketQuizHelper. A server load arrives in onCricketQuizLoaded, which also asks
 * UserCountCricketQuizHelper for joined counts; onSuccess then rebuilds the list with those
 * counts. Before a tapped quiz opens, an interstitial may be shown, so the chosen quiz is kept in
 * the cricketQuiz field until this fragment's onAdEnd runs openHourlyActivity. A progress dialog
 * shared by all paths covers ad loading and manual reloads.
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

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.ad.AdInterstitialPicker;
import com.belmevik.library.ad.interstitialhelper.AdCallBackListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.dialog.DialogInviteFriends;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.dialog.DialogReferal;
import com.belmevik.library.dialog.DialogWatchandEarnCoins;
import com.belmevik.library.helper.LauncherHelper;
import com.belmevik.library.imagequiz.CricketQuizInfoActivity;
import com.belmevik.library.imagequiz.CricketQuizOverActivity;
import com.belmevik.library.imagequiz.CricketQuizRecentWinnerActivity;
import com.belmevik.library.imagequiz.helper.CricketQuizHelper;
import com.belmevik.library.imagequiz.helper.CricketQuizWatchVideoHelper;
import com.belmevik.library.imagequiz.helper.UserCountCricketQuizHelper;
import com.belmevik.library.imagequiz.listener.CricketQuizDataListener;
import com.belmevik.library.imagequiz.model.CricketQuiz;
import com.belmevik.library.cricketQuiz.model.CricketQuizUserCount;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.utils.TemporaryCache;
import com.belmevik.library.views.AppButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The fragment is itself the listener for adapter taps, quiz loads, user counts and the
 * quiz-opening ad. The recent-winners ad uses the separate adCallBackListener, so each ad path
 * ends on its own screen.
 */
public class ImageDashboardFragment extends Fragment implements
        ImageQuizAdapter.CricketQuizAdapterListener, View.OnClickListener, BelmevikDashboard.FragmentBackPressedInterface, CricketQuizDataListener, UserCountCricketQuizHelper.UserCount, AdCallBackListener {

    private static final String TAG = "CelebDashboardFragment";
    private RecyclerView cricketQuizRecyclerView;
    /**
     * initRecyclerView clears and refills whatever list it is given, so after each render this
     * field holds the time-filtered list with the top-coin quiz first.
     */
    private List<CricketQuiz> cricketQuizData = new ArrayList<>();
    private ImageQuizAdapter cricketQuizAdapter;
    private CricketQuizHelper cricketQuizHelper;
    private Context context;
    private LauncherHelper launcherHelper;
    private TextView tvNodataFound;

    View rootView;
    private CricketQuizWatchVideoHelper cricketQuizWatchVideoHelper;
    /**
     * These counts are read by refreshUserCount whenever the list is rendered. They are replaced
     * from the cache or by onSuccess.
     */
    List<CricketQuizUserCount> cricketQuizUserCountsList = new ArrayList<>();
    DialogProgress progress;
    DialogInviteFriends dialogInviteFriends;
    /**
     * This stays true for 1000 ms after the invite dialog opens, so a second quick tap does
     * nothing.
     */
    boolean isClicked;
    DialogReferal dialogReferal;
    /**
     * This is the quiz waiting to open. openCricket and onCricketQuizJoined set it, onAdEnd reads
     * it, and the delayed runnable in openHourlyActivity sets it back to null.
     */
    private CricketQuiz cricketQuiz;
    private AppButton tv_getUpTo;
    /**
     * The empty-list message. tvNodataFound has a click listener that reloads, so this text
     * doubles as a retry button.
     */
    private final String styledText = "Oops! Something went wrong! <br> <br> <u><font color='#ffb125'>Tap here</font></u> to reload this section.";

    public ImageDashboardFragment() {
    }

    /**
     * The arguments bundle is empty; the fragment reads no arguments.
     */
    public static ImageDashboardFragment newInstance() {
        ImageDashboardFragment fragment = new ImageDashboardFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cricket_dashboard, container, false);
        context = getActivity();
        cricketQuizRecyclerView = rootView.findViewById(R.id.cricketQuizRecyclerView);
        tvNodataFound = rootView.findViewById(R.id.tvNodataFound);
        tvNodataFound.setOnClickListener(this);
        cricketQuizRecyclerView.setHasFixedSize(true);
        cricketQuizRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        cricketQuizRecyclerView.setItemAnimator(new DefaultItemAnimator());
        cricketQuizHelper = new CricketQuizHelper(this);
        cricketQuizWatchVideoHelper = new CricketQuizWatchVideoHelper(context);
        cricketQuizWatchVideoHelper.initAd();
        Log.d("ImageDashboardFragment", "ImageDashboardFragment");
        // initUi must run before setButtonDetails, because setButtonDetails writes to tv_getUpTo,
        // which initUi looks up.
        initUi();
        setButtonDetails();
        // The host activity must be a BelmevikDashboard, or this cast throws ClassCastException.
        // The null check below only covers the case where no activity is attached.
        BelmevikDashboard activity = (BelmevikDashboard) context;
        // Belmevik.iscashavideo is set to true before ImageWatchVideoClick is called. Views
        // created later while the flag stays true skip the call.
        if (activity != null && !Belmevik.iscashavideo) {

            Belmevik.iscashavideo = true;
            activity.ImageWatchVideoClick();

        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads on every resume. It uses the cache when it is fresh and the server
        // otherwise.
        calllingCricketQuizData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isResumed();
        }
    }

    private void calllingCricketQuizData() {
        long TimeStamp = SharedPrefController.getSharedPreferencesController(getActivity()).getLongValue(Constants.CELEB_QUIZ_TIMESTAMP + "_");
        // This is the age of the cached data. For example, a stored timestamp T read at
        // T+1,200,000 gives 1,200,000 ms, which is within 1,800,000, so the cached list is shown.
        long millisec = System.currentTimeMillis() - TimeStamp;
        cricketQuizData = TemporaryCache.getInstance().getImageQuizData();
        cricketQuizUserCountsList = TemporaryCache.getInstance().getImageQuizUserCount();
        // Cached quizzes are reused for 30 minutes; otherwise they are fetched again
        if (millisec <= 1800000L && cricketQuizData != null && cricketQuizData.size() != 0) {
            if (cricketQuizData.size() > 0) {
                cricketQuizRecyclerView.setVisibility(View.VISIBLE);
                tvNodataFound.setVisibility(View.GONE);
                initRecyclerView(cricketQuizData);
            } else {
                cricketQuizRecyclerView.setVisibility(View.GONE);
                tvNodataFound.setVisibility(View.VISIBLE);

                tvNodataFound.setText(Html.fromHtml(styledText));
            }
        } else {
            Logger.d(TAG, "Loading Quiz From Server");
            // The server is only called while the activity is alive and online. When offline, only
            // a toast appears and the views keep their current state.
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (AndroidUtils.isInternetOn(context)) {
                    // The helper was built with this fragment as its CricketQuizDataListener, so
                    // onCricketQuizLoaded receives the result.
                    cricketQuizHelper.getHourlyQuizFromServer();
                } else {
                    Toast.makeText(context, "Please check the internet!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onCricketQuizLoaded(List<CricketQuiz> cricketQuizDateList) {
        Logger.d(TAG, "onCricketQuizLoaded");
        this.cricketQuizData = cricketQuizDateList;
        // The list is drawn at once using the counts held so far. When onSuccess returns fresh
        // counts, it draws the list again.
        if (cricketQuizDateList != null && cricketQuizDateList.size() > 0) {
            UserCountCricketQuizHelper userCountCricketQuizHelper = new UserCountCricketQuizHelper(context, this);
            userCountCricketQuizHelper.getUserCount();
        }
        if (cricketQuizDateList.size() > 0) {
            cricketQuizRecyclerView.setVisibility(View.VISIBLE);
            tvNodataFound.setVisibility(View.GONE);
            initRecyclerView(cricketQuizDateList);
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
    public void fragmentBackPressed() {
    }

    @Override
    public void onCricketQuizClicked(Object quizDateObj) {
        if (quizDateObj != null) {
            CricketQuiz cricketQuiz = (CricketQuiz) quizDateObj;
            CricketQuizHelper quizHelper = new CricketQuizHelper();
            boolean isCricketQuizTimeEnd = quizHelper.isCricketQuizTimeEnd(cricketQuiz);
            boolean isCricketQuizTimeStarted = quizHelper.isCricketQuizTimeStarted(cricketQuiz);
            long cricketQuizEndTime = cricketQuiz.getEndTime().getTime();
            long currentTime = System.currentTimeMillis();
            // A quiz counts as ending soon when its end is still ahead but less than 120,000 ms
            // away. For example, an end 90,000 ms from now is ending soon, so the tap only shows a
            // toast.
            boolean isEndingSoon = cricketQuizEndTime > currentTime && (cricketQuizEndTime - currentTime < 2 * 60 * 1000);
            // The checks run in order: ended, then not yet started, then ending soon. A quiz opens
            // only when it passes all three.
            if (!isCricketQuizTimeEnd) {
                if (isCricketQuizTimeStarted) {
                    if (!isEndingSoon) {
                        openCricket(cricketQuiz);
                    } else {
                        Toast.makeText(context, "This quiz is about to end,You can't join it", Toast.LENGTH_LONG).show();
                    }
                } else {
                    String startTimeStr = AndroidUtils.getBrainTimeStr(cricketQuiz.getStartTime());
                    Toast.makeText(context, "This Quiz Will Start at " + startTimeStr, Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(context, "Quiz is Ended", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void openCricket(CricketQuiz cricketQuiz) {
        if (cricketQuiz != null) {
            // The quiz is stored in the field because the ad path only learns it is done through
            // onAdEnd, which reads this field.
            this.cricketQuiz = cricketQuiz;
            launcherHelper = new LauncherHelper();
            boolean isCondition = launcherHelper.isY_LaunchesExceedsAlternet(context);
            // When LauncherHelper reports the condition, an interstitial is requested with this
            // fragment as its listener. onAdProgressStart is called directly here so the progress
            // dialog shows at once.
            if (isCondition) {
                new AdInterstitialPicker(this, 0, context, AdMobController.ADScreen.Image_Quiz_Alternate_PlayNow_OB);
                onAdProgressStart(0);
            } else {
                openHourlyActivity(this.cricketQuiz);
            }
        }
    }

    @Override
    public void onCricketQuizJoined(Object quizDateObj) {
        if (quizDateObj != null) {
            cricketQuiz = (CricketQuiz) quizDateObj;
            Log.d(TAG, "onCricketQuizJoined: ");
            // A joined quiz goes to CricketQuizOverActivity instead of the info screen. It passes
            // the quiz id and the start time in milliseconds.
            openHourlyQuizOverActivity(cricketQuiz);
        }
    }

    private void openHourlyQuizOverActivity(CricketQuiz contestId) {
        Intent intent = new Intent(context, CricketQuizOverActivity.class);
        intent.putExtra("imageQuizId", contestId.getId());
        intent.putExtra("imageQuizStartTime_", contestId.getStartTime().getTime());
        startActivity(intent);
    }

    private void openHourlyActivity(final CricketQuiz cricketQuizDate) {
        // This checks the field, not the parameter. If the field is already null, nothing opens
        // and no ad is shown.
        if (cricketQuiz != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    // The field is cleared when the delayed launch runs, so a later onAdEnd with
                    // no new quiz opens nothing.
                    cricketQuiz = null;
                    // The 400 ms delay means the fragment may be detached by the time this runs.
                    // Without the null check, getString and startActivity would fail.
                    if (getActivity() == null) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), CricketQuizInfoActivity.class);
                    intent.putExtra(getString(R.string.ARG_CRIC_QUIZ_EXTRA), cricketQuizDate);
                    startActivity(intent);
                }
            }, 400);

            // The field is still set at this point, because the runnable only clears it 400 ms
            // later. Belmevik.iscachaWatchvideo makes this ad run only while the flag is false.
            if (!Belmevik.iscachaWatchvideo) {
                Belmevik.iscachaWatchvideo = true;
                cricketQuizWatchVideoHelper.showAd(cricketQuiz);
            }

        }

    }

    private void initRecyclerView(List<CricketQuiz> cricketQuizData) {
        Logger.d(TAG, "initRecyclerView");
        if (cricketQuizData != null && cricketQuizData.size() > 0) {
            Logger.d(TAG, "" + cricketQuizData);
            // The list is filtered by time, then the highest-coin quiz is moved to the front and
            // the rest follow in filtered order. For example, filtered coins [50, 200, 100] become
            // [200, 50, 100].
            ArrayList<CricketQuiz> filteredList = new ArrayList(cricketQuizHelper.filterCricketQuizByTime(cricketQuizData));
            CricketQuiz cricketQuizDateHomeTown = getHighestValue(filteredList);
            cricketQuizData.clear();
            if (cricketQuizDateHomeTown != null) {
                cricketQuizData.add(cricketQuizDateHomeTown);
                filteredList.remove(cricketQuizDateHomeTown);
            }
            cricketQuizData.addAll(filteredList);
            // refreshUserCount works on a copy of the list. It still calls setUserCount on the
            // same CricketQuiz objects, so those objects are changed.
            ArrayList<CricketQuiz> quizData = refreshUserCount(new ArrayList<CricketQuiz>(cricketQuizData));

            // A new adapter is made on every render instead of updating the old one.
            cricketQuizAdapter = new ImageQuizAdapter(context, this, quizData, false);
            cricketQuizRecyclerView.setAdapter(cricketQuizAdapter);
            // The view cache is as large as the row count, so every row stays bound after it has
            // been created.
            cricketQuizRecyclerView.setItemViewCacheSize(quizData.size());
            cricketQuizRecyclerView.setVisibility(View.VISIBLE);
        } else {
            cricketQuizRecyclerView.setVisibility(View.GONE);
        }
        cricketQuizRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Returns null for an empty list. The strict comparison keeps the first of any tie; for
     * example, coins [100, 300, 300] pick index 1.
     */
    private CricketQuiz getHighestValue(ArrayList<CricketQuiz> cricketQuizDateList) {
        CricketQuiz cricketQuizDateHomeTown = null;
        if (cricketQuizDateList.size() > 0) {
            long max = cricketQuizDateList.get(0).getTotalCoin();
            cricketQuizDateHomeTown = cricketQuizDateList.get(0);
            for (int i = 0; i < cricketQuizDateList.size(); i++) {
                if (max < cricketQuizDateList.get(i).getTotalCoin()) {
                    max = cricketQuizDateList.get(i).getTotalCoin();
                    cricketQuizDateHomeTown = cricketQuizDateList.get(i);
                }
            }
        }
        return cricketQuizDateHomeTown;
    }

    /**
     * Each quiz gets the joined count of the first entry whose getCricketId matches its getId.
     * Removing and re-adding at index i keeps the order, and quizzes with no match keep their
     * count. Any exception is printed, and the list is returned as updated up to that point.
     */
    private ArrayList<CricketQuiz> refreshUserCount(ArrayList<CricketQuiz> updatedcelebQuizArrayList) {
        try {
            if (cricketQuizUserCountsList != null && updatedcelebQuizArrayList != null && updatedcelebQuizArrayList.size() > 0) {
                for (int i = 0; i < updatedcelebQuizArrayList.size(); i++) {
                    for (int j = 0; j < cricketQuizUserCountsList.size(); j++) {
                        if (updatedcelebQuizArrayList.get(i).getId() == cricketQuizUserCountsList.get(j).getCricketId()) {
                            CricketQuiz quiz = updatedcelebQuizArrayList.get(i);
                            quiz.setUserCount(cricketQuizUserCountsList.get(j).getUserJoinedCount().intValue());
                            updatedcelebQuizArrayList.remove(i);
                            updatedcelebQuizArrayList.add(i, quiz);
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
        return updatedcelebQuizArrayList;
    }

    /**
     * Registers this fragment as the click handler for the three buttons. onClick tells them apart
     * by view id.
     */
    private void initUi() {
        rootView.findViewById(R.id.btn_openRecentWinner).setOnClickListener(this);
        tv_getUpTo = rootView.findViewById(R.id.tv_getUpTo);
        tv_getUpTo.setOnClickListener(this);
        rootView.findViewById(R.id.tv_getPayTm).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_openRecentWinner) {
            // The button's listener is removed for 3000 ms to stop repeat taps while the ad loads.
            rootView.findViewById(R.id.btn_openRecentWinner).setOnClickListener(null);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rootView.findViewById(R.id.btn_openRecentWinner).setOnClickListener(ImageDashboardFragment.this);
                }
            }, 3000);

            showProgressCancelable(null);
            // adCallBackListener is used here instead of this fragment, so when the ad ends the
            // recent-winners screen opens, not a quiz.
            new AdInterstitialPicker(adCallBackListener, v.getId(), getActivity(), AdMobController.ADScreen.Image_Quiz_Recent_Winners);
        }
        if (viewId == R.id.tv_getUpTo) {
            if (getActivity() != null) {
                showDialogInviteFriendsOnce();
            }
        }
        if (viewId == R.id.tv_getPayTm) {
            if (getActivity() != null) {
                showDialogPlayShortQuiz();
            }
        }
        if (viewId == R.id.tvNodataFound) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (AndroidUtils.isInternetOn(context)) {
                    // The progress dialog is hidden after a fixed 2000 ms, whether or not the
                    // server reply has arrived.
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
     * This listener is used only for the recent-winners ad. onAdShow and onAdEnd dismiss the
     * progress dialog, and onAdEnd then opens CricketQuizRecentWinnerActivity.
     */
    private final AdCallBackListener adCallBackListener = new AdCallBackListener() {
        @Override
        public void onAdShow() {
            dismissProgress();
        }

        @Override
        public void onAdProgressStart(int viewId) {

        }

        @Override
        public void onAdEndProgress(int viewId) {
        }

        @Override
        public void onAdEnd(AdMobController.ADScreen ADScreenString, boolean isVideo) {
            dismissProgress();
            Intent intent = new Intent(getActivity(), CricketQuizRecentWinnerActivity.class);
            startActivity(intent);
        }
    };

    /**
     * The title only chooses which DialogProgress constructor runs, and only the first time; its
     * text is never passed in. The dialog is always made non-cancelable, and an
     * IllegalArgumentException from show is ignored.
     */
    public void showProgressCancelable(String title) {

        if (progress == null) {

            if (title == null) {
                progress = new DialogProgress(context, false);
            } else {
                progress = new DialogProgress(context, false, null);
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

    public void dismissProgress() {

        if (progress != null) {
            progress.dismiss();
        }

    }

    @Override
    public void onSuccess(List<CricketQuizUserCount> cricketQuizUserCounts) {
        // Renders the current cricketQuizData again, which is already filtered and reordered, so
        // the new counts appear on the rows.
        this.cricketQuizUserCountsList = cricketQuizUserCounts;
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
    public void onError() {

    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onAdEnd(AdMobController.ADScreen ADScreenString, boolean isVideo) {
        // This ends the quiz-opening ad path that openCricket started. The progress from
        // onAdProgressStart is hidden and the pending quiz opens.
        dismissProgress();
        openHourlyActivity(this.cricketQuiz);
    }

    public void setButtonDetails() {
        // When master data has a max amount or a referral amount, the matching button gets a fixed
        // string resource. The amounts themselves are not shown.
        MasterDataHolder response = AndroidUtils.getMasterData(context);
        if (response != null && response.getPrediction() != null) {
            String referal_money = response.getPrediction().getReferralAmount();
            if (response.getPrediction().getMaxAmount() != null) {
                tv_getUpTo.setText(getString(R.string.sdk_refer_pay));
            }

            if (referal_money != null) {
                TextView tv_getPayTm = rootView.findViewById(R.id.tv_getPayTm);
                tv_getPayTm.setText(getString(R.string.earn_coin));
            }

            response.getQuiz();
        }
    }

    private void showDialogInviteFriendsOnce() {
        if (!isClicked) {
            // The invite dialog is created once and reused, and is only shown when it is not
            // already showing.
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

    private void showDialogPlayShortQuiz() {
        // A new dialog is created on each tap.
        DialogWatchandEarnCoins dialogWatchandEarnCoins = new DialogWatchandEarnCoins(context);
        dialogWatchandEarnCoins.show();
    }

    @Override
    public void onAdProgressStart(int viewId) {
        // Shows the shared progress dialog while the quiz-opening ad loads. This fragment's
        // onAdEnd dismisses it.
        showProgressCancelable(null);

    }

    @Override
    public void onAdEndProgress(int viewId) {

    }

    @Override
    public void onAdShow() {

    }

    private List<CricketQuiz> sortList(List<CricketQuiz> list) {
        // Sorts in place by total coins, highest first, because rhs is compared to lhs. For
        // example, [50, 200] becomes [200, 50], and the same list is returned.
        Collections.sort(list, new Comparator<CricketQuiz>() {
            @Override
            public int compare(CricketQuiz lhs, CricketQuiz rhs) {
                Long r = lhs.getTotalCoin();
                return Long.valueOf(rhs.getTotalCoin()).compareTo(r);
            }
        });
        return list;
    }
}
