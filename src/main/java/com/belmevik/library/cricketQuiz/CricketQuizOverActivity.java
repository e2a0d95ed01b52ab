/*
 * Shows the result screen after a cricket quiz ends: the quiz name, icon, winner announcement
 * time, the user's score and rank, and then either a list of other quizzes or one random
 * promotional banner. onCreate reads the quiz id and start time from the intent and asks the
 * helper for score and rank. It then either checks for social login or loads the list right away.
 * The static flag AppConstant.isDialogClosed links that login check to onResume, which builds the
 * list once per time the flag is set. "View your performance" goes through an interstitial ad, and
 * the ad-end callback opens the answer history. Adapter countdown timers are cancelled on stop, on
 * back and on every handled click.
 */
package com.belmevik.library.cricketQuiz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikActivity;
import com.belmevik.library.activity.dashboard.CricketQuizAdapter;
import com.belmevik.library.ad.AdInterstitialPicker;
import com.belmevik.library.ad.interstitialhelper.AdCallBackListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.cricketQuiz.helper.CricketQuizHelper;
import com.belmevik.library.cricketQuiz.listener.CricketQuizResultListener;
import com.belmevik.library.cricketQuiz.model.CricketQuiz;
import com.belmevik.library.cricketQuiz.model.CricketQuizQuestions;
import com.belmevik.library.cricketQuiz.model.CricketQuizResult;
import com.belmevik.library.cricketQuiz.model.CricketQuizUserCount;
import com.belmevik.library.dialog.DialogCricketQuizRankBreakup;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.dialog.DialogSocialLogin;
import com.belmevik.library.helper.RatingHelper;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.model.User;
import com.belmevik.library.model.master.Banner;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.ShareMessageToSocialMedia;
import com.belmevik.library.utils.TemporaryCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Plays four listener roles: quiz row clicks from the adapter, view clicks, the score and rank
 * result, and interstitial ad progress and end.
 */
public class CricketQuizOverActivity extends BelmevikActivity implements CricketQuizAdapter.CricketQuizAdapterListener, View.OnClickListener, CricketQuizResultListener, AdCallBackListener {
    /**
     * Replaced from the cache in initRecyclerView; refreshUserCount reads it to copy joined counts
     * onto quizzes whose id matches.
     */
    List<CricketQuizUserCount> cricketQuizUserCountsList = new ArrayList<>();
    private ImageView hourlyQuizIconImageView;
    private ImageView hourlyQuizSdkIconImageView;
    private TextView hourlyQuizNameTextView;
    private TextView hourlyQuizScoreTextView;
    private LinearLayout hourlyQuizBanner;
    private TextView hourlyQuizTitleTextView;
    private TextView hourlyQuizViewYourPerformanceTextView;
    private TextView hourlyQuizViewRankBreakUpTextView;
    private TextView hourlyQuizCurrentRankTextView;
    private TextView hourlyQuizWinnerAnnouncementTextView;
    private RecyclerView cricketQuizRecyclerView;
    private CricketQuizAdapter cricketQuizAdapter;
    private DialogProgress progress;
    private CricketQuizHelper cricketQuizHelper;
    /**
     * Stays 0 unless the intent carries "cricketQuizId"; it keys the score request, the rank
     * breakup dialog and the answered-question lookup.
     */
    private long quizId = 0;
    /**
     * 0 until onUserScoreAndRankLoaded runs, so a rank breakup opened before results arrive
     * receives 0.
     */
    private int userRank = 0;
    /**
     * Forwarded unchanged to the history screen; it keeps the long default of 0 when the extra is
     * absent.
     */
    private long startTime;
    private String userId = "";
    private final String TAG = CricketQuizOverActivity.class.getSimpleName();
    //Rate Us
    private RatingHelper ratingHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hourly_quiz_over);

        Logger.e(TAG,"CricketQuizOverActivity");

        // Must come before the intent handling, because it creates cricketQuizHelper and reads
        // userId, and both are used a few lines below.
        initViews();

        Intent mIntent = getIntent();

        if (null != mIntent && mIntent.hasExtra("cricketQuizId")) {
            quizId = mIntent.getLongExtra("cricketQuizId", 0);
            // The helper was built with this activity as its context and listener;
            // onUserScoreAndRankLoaded and onUserScoreAndRankFailedToLoad are this class's
            // handlers for that result.
            cricketQuizHelper.getCricketUserScoreAndRank(userId, quizId);
            setQuizDetails(quizId);
        }

        if (null != mIntent && mIntent.hasExtra("cricketQuizStartTime_")) {
            startTime = mIntent.getLongExtra("cricketQuizStartTime_", 0);
        }

        // With the "CricketQuiz" extra the list is not built here. For non-guest users
        // showSocialLoginForGuest sets the flag, and onResume, which follows onCreate, builds the
        // list. For guests the list waits until the flag becomes true.
        if(null != mIntent && mIntent.hasExtra("CricketQuiz")){
            showSocialLoginForGuest();
        }else{
            //load data
            AppConstant.isDialogClosed = false;
            initRecyclerView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppConstant.isDialogClosed) {
            // Resetting the flag means each time it is set triggers exactly one rebuild.
            AppConstant.isDialogClosed = false;
            initRecyclerView();
        }
    }
    public void initViews() {
        hourlyQuizIconImageView = findViewById(R.id.hourlyQuizIconImageView);
        hourlyQuizSdkIconImageView = findViewById(R.id.hourlyQuizSdkIconImageView);
        hourlyQuizNameTextView = findViewById(R.id.hourlyQuizNameTextView);
        hourlyQuizScoreTextView = findViewById(R.id.hourlyQuizScoreTextView);

        hourlyQuizBanner = findViewById(R.id.hourlyQuizBanner);
        hourlyQuizTitleTextView = findViewById(R.id.hourlyQuizTitleTextView);

        hourlyQuizViewYourPerformanceTextView = findViewById(R.id.hourlyQuizViewYourPerformanceTextView);
        hourlyQuizViewYourPerformanceTextView.setOnClickListener(this);
        hourlyQuizViewRankBreakUpTextView = findViewById(R.id.hourlyQuizViewRankBreakUpTextView);
        hourlyQuizViewRankBreakUpTextView.setOnClickListener(this);
        hourlyQuizCurrentRankTextView = findViewById(R.id.hourlyQuizCurrentRankTextView);
        hourlyQuizWinnerAnnouncementTextView = findViewById(R.id.hourlyQuizWinnerAnnouncementTextView);

        cricketQuizRecyclerView = findViewById(R.id.playMoreQuizRecyclerView);

        cricketQuizHelper = new CricketQuizHelper(this);

        userId = AndroidUtils.getUserId(this);
    }

    public void setQuizDetails(long quizId) {


        // When no cached quiz matches the id, the name, announcement and icon keep their layout
        // defaults.
        CricketQuiz cricketQuiz = cricketQuizHelper.getHourlyQuizFromTemporary(quizId);

        if (null != cricketQuiz) {

            hourlyQuizNameTextView.setText(cricketQuiz.getName());
            hourlyQuizWinnerAnnouncementTextView.setText(getString(R.string.sdk_hourly_quiz_winner_announcement_without_braces, AndroidUtils.getBrainTimeStr(cricketQuiz.getEndTime())));

            GlideHelper.setImageWithURlDrawable(this, cricketQuiz.getImageUrl(), hourlyQuizIconImageView, R.drawable.hourly_default_icon);
        }
    }

    private void openHourlyActivity(CricketQuiz cricketQuiz) {
        Intent mIntent = new Intent(this, CricketQuizInfoActivity.class);
        mIntent.putExtra(getString(R.string.ARG_CRIC_QUIZ_EXTRA), cricketQuiz);
        startActivity(mIntent);
        // Finishing means Back from the info screen does not return to this result screen.
        this.finish();
    }

    /**
     * Shows the list only if at least one cached quiz has a quiz time of 0. The adapter's rows
     * come from filtering that zero-time subset for upcoming quizzes. Otherwise a banner is shown
     * instead.
     */
    public void initRecyclerView() {
        List<CricketQuiz> cricketQuizArrayList = TemporaryCache.getInstance().getCricketQuizData();

        cricketQuizUserCountsList = TemporaryCache.getInstance().getCricketQuizUserCount();

        List<CricketQuiz> cricketQuizList = new ArrayList<>();

        if (null != cricketQuizArrayList && cricketQuizArrayList.size() > 0) {
            for (CricketQuiz quiz : cricketQuizArrayList) {
                long mQuizId = quiz.getId();
                if (cricketQuizHelper.getCricketQuizTime(mQuizId) == 0) {
                    cricketQuizList.add(quiz);
                }
            }
            if (cricketQuizList.size() > 0) {
                cricketQuizRecyclerView.setHasFixedSize(true);
                cricketQuizRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                cricketQuizRecyclerView.setItemAnimator(new DefaultItemAnimator());
                // The zero-time subset is narrowed to upcoming quizzes, and then copied so that
                // refreshUserCount can replace entries without touching the helper's returned
                // list.
                ArrayList<CricketQuiz> mQuizList = new ArrayList<>(cricketQuizHelper.filterUpcomingCricketQuizByTime(cricketQuizList));
                ArrayList<CricketQuiz> refreshPlayMoreUserCountList = refreshUserCount(new ArrayList<>(mQuizList));
                cricketQuizAdapter = new CricketQuizAdapter(this, this, refreshPlayMoreUserCountList,true);
                cricketQuizRecyclerView.setAdapter(cricketQuizAdapter);
            } else
                setBanner();
        } else {
            setBanner();
        }

        //open rate us pop up after the very first quiz
        int ratingTakenCount = TemporaryCache.getInstance().getRatingTakenCount();
        Logger.d(TAG, "ratingTakenCount " + ratingTakenCount);
        // The popup shows only when both rating counters are still 0 and exactly one hourly quiz
        // has been played. For example, play count 1 shows it, while play count 2 skips it
        // forever, because the counters are only set inside this branch.
        if(ratingTakenCount == 0) {
            int hourlyQuizRatingTakenCount = TemporaryCache.getInstance().getCricketQuizRatingTakenCount();
            Logger.d(TAG, "hourlyQuizRatingTakenCount " + hourlyQuizRatingTakenCount);
            if (hourlyQuizRatingTakenCount == 0) {
                int hourlyQuizPlayCount = TemporaryCache.getInstance().getHourlyQuizPlayCount();
                Logger.d(TAG, "hourlyQuizPlayCount " + hourlyQuizPlayCount);
                if (hourlyQuizPlayCount == 1) {
                    openRateUsPopUp();
                    // Setting both counters to 1 here stops later rebuilds, including those
                    // triggered from onResume, from opening the popup again.
                    TemporaryCache.getInstance().setCricketQuizRatingTakenCount(1);
                    TemporaryCache.getInstance().setRatingTakenCount(1);
                }
            }
        }
    }

    /**
     * For each quiz it scans the cached counts for the first entry whose cricket id equals the
     * quiz id, and copies that joined count into the quiz. Quizzes without a match keep their
     * existing count.
     */
    private ArrayList<CricketQuiz> refreshUserCount(ArrayList<CricketQuiz> mCricketQuizArrayList) {
        try {
            if (null != cricketQuizUserCountsList && mCricketQuizArrayList != null && mCricketQuizArrayList.size() > 0) {
                for (int i = 0; i < mCricketQuizArrayList.size(); i++) {
                    for (int j = 0; j < cricketQuizUserCountsList.size(); j++) {
                        if (mCricketQuizArrayList.get(i).getId() == cricketQuizUserCountsList.get(j).getCricketId()) {
                            CricketQuiz cricketQuiz = mCricketQuizArrayList.get(i);
                            cricketQuiz.setUserCount(cricketQuizUserCountsList.get(j).getUserJoinedCount().intValue());
                            // Removing and re-inserting at index i keeps the list's size and
                            // order; the element put back is the same object that was just
                            // updated.
                            mCricketQuizArrayList.remove(i);
                            mCricketQuizArrayList.add(i, cricketQuiz);
                            // Only the first matching count entry is applied to each quiz.
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, e.getMessage());
        }

        return mCricketQuizArrayList;
    }

    public void showProgressCancelable() {
        // The dialog is created once and reused. It is always made non-cancelable, and is shown
        // only when it is not already showing and the activity is not finishing.
        if (null == progress) {
            progress = new DialogProgress(this, false);
        }

        progress.setCancelable(false);
        if (!progress.isShowing() && !isFinishing()) {
            progress.show();
        }
    }

    public void dismissProgressDialog() {
        if (null != progress && !isFinishing()) {
            progress.dismiss();
        }
    }

    /**
     * The clicked view id is passed as the ad type. Progress is shown right after the picker is
     * created, and onAdShow, onAdEnd and onAdEndProgress each dismiss it.
     */
    public void showAd(int adType) {
        new AdInterstitialPicker(this, adType, this, AdMobController.ADScreen.CRIC_QUIZ_VIEW_PERFORMANCE);
        onAdProgressStart(adType);
    }

    @Override
    public void onClick(View view) {
        // The three checks are independent ifs, and each handled click also stops the adapter's
        // countdown timers.
        int id = view.getId();

        if (id == R.id.hourlyQuizViewYourPerformanceTextView) {
            showAd(id);
            if (cricketQuizAdapter != null)
                cricketQuizAdapter.cancelCountdownTimer();
        }
        if (id == R.id.hourlyQuizViewRankBreakUpTextView) {
            new DialogCricketQuizRankBreakup(this, quizId,userRank).show();
            if (cricketQuizAdapter != null)
                cricketQuizAdapter.cancelCountdownTimer();
        }
        if (id == R.id.iv_banner) {
            ShareMessageToSocialMedia shareMessage = new ShareMessageToSocialMedia(this);
            // The share is sent with empty text; the banner stored in the view's tag is not read
            // here.
            shareMessage.shareTextUrl("");
            if (cricketQuizAdapter != null)
                cricketQuizAdapter.cancelCountdownTimer();
        }
    }

    @Override
    public void onAdShow() {
        dismissProgressDialog();
    }

    @Override
    public void onAdEnd(AdMobController.ADScreen adType, boolean isAdIsAClick) {
        Logger.d(TAG, "onAdEnd");

        dismissProgressDialog();

        ArrayList<CricketQuizQuestions> cricketQuizQuestionsList = cricketQuizHelper.getAnsweredQuestionList(quizId);

        if (cricketQuizQuestionsList == null) {
            Toast.makeText(this, "You did not answer any question for this quiz", Toast.LENGTH_LONG).show();
        } else if (cricketQuizQuestionsList.size() == 0) {
            Toast.makeText(this, "You did not answer any question for this quiz", Toast.LENGTH_LONG).show();
        } else {

            Intent intent = new Intent(this, CricketQuizHistoryActivity.class);
            intent.putExtra("cricketQuizStartTime_", startTime);
            intent.putExtra("cricketQuizId", quizId);
            startActivity(intent);
        }
    }

    @Override
    public void onAdEndProgress(int resultCode) {
        Logger.d(TAG, "onAdEndProgress");
        dismissProgressDialog();
    }

    @Override
    public void onAdProgressStart(int resultCode) {
        Logger.d(TAG, "onAdProgressStart");
        showProgressCancelable();
    }

    @Override
    public void onBackPressed() {
        // Back is handled by the superclass first, and the timers are cancelled afterwards while
        // the adapter reference still exists.
        super.onBackPressed();

        if (cricketQuizAdapter != null)
            cricketQuizAdapter.cancelCountdownTimer();
    }

    @Override
    public void onCricketQuizClicked(Object object) {
        if (object instanceof CricketQuiz) {
            CricketQuiz quiz = (CricketQuiz) object;

            // A local helper built with the no-arg constructor is used here and shadows the field;
            // only its time checks are needed.
            CricketQuizHelper cricketQuizHelper = new CricketQuizHelper();

            boolean isTimeEnded = cricketQuizHelper.isCricketQuizTimeEnd(quiz);
            boolean isTimeStarted = cricketQuizHelper.isCricketQuizTimeStarted(quiz);

            long endTimeMillis = quiz.getEndTime().getTime();
            long currentTimeMillis = System.currentTimeMillis();
            boolean isQuizEndSoon = false;

            // The "ends soon" window is under 120000 ms before the end time. For example, an end
            // 90 s away gives 90000, which is below 120000, so joining is refused. An end time
            // already past leaves the flag false, and isTimeEnded decides instead.
            if (endTimeMillis > currentTimeMillis) {
                long timeRemainingToStart = endTimeMillis - currentTimeMillis;

                if (timeRemainingToStart < 120000) // Less than 2 min
                {
                    isQuizEndSoon = true;
                }
            }

            // Checks run in order: ended, then not yet started with its start time in the toast,
            // then ending soon. Only a started quiz with at least 2 minutes left opens the info
            // screen.
            if (!isTimeEnded) {
                if (isTimeStarted) {
                    if (!isQuizEndSoon) {
                        openHourlyActivity(quiz);
                    } else {
                        Toast.makeText(this, "This quiz is about to end,You can't join it", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, "This Quiz Will Start at " + AndroidUtils.getBrainTimeStr(quiz.getStartTime()), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, "Quiz is Ended", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onCricketQuizJoined(Object object) {
        this.finish();
    }

    @Override
    public void onUserScoreAndRankLoaded(List<CricketQuizResult> cricketQuizResultList) {
        Logger.d(TAG, "onUserScoreAndRankLoaded");
        // Only the first result is used, and its rank is kept for the rank breakup dialog. A null
        // or empty list leaves the score and rank views unchanged.
        if (cricketQuizResultList != null && cricketQuizResultList.size() > 0) {
            userRank = cricketQuizResultList.get(0).getUserRank();
            hourlyQuizScoreTextView.setText("" + cricketQuizResultList.get(0).getScore());
            hourlyQuizCurrentRankTextView.setText("" + cricketQuizResultList.get(0).getUserRank());
        }
    }

    @Override
    public void onUserScoreAndRankFailedToLoad() {
        Logger.e(TAG, "onUserScoreAndRankFailedToLoad");
    }

    /**
     * Picks one banner uniformly at random from the master data's prediction banners and shows it
     * in place of the list. If there are no banners, nothing is shown.
     */
    private void setBanner() {

        try {

            List<Banner> bannerList = new ArrayList<>();

            MasterDataHolder masterData = AndroidUtils.getMasterData(this);
            if (masterData != null && masterData.getPrediction().getBanners() != null && masterData.getPrediction().getBanners().size() > 0) {
                bannerList.addAll(masterData.getPrediction().getBanners());
            }
            if (bannerList.size() > 0) {
                Random random = new Random();
                Banner banner = bannerList.get(random.nextInt(bannerList.size()));
                // The removal only affects this local copy, which is discarded when the method
                // returns.
                bannerList.remove(banner);
                createBanner(banner);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createBanner(Banner banner) {
        // The list is hidden, and the inflated banner is appended to the hourlyQuizBanner
        // container.
        cricketQuizRecyclerView.setVisibility(View.GONE);

        View adView = getLayoutInflater().inflate(R.layout.item_match_banner, null, false);
        hourlyQuizBanner.addView(adView);

        ImageView bannerIV = adView.findViewById(R.id.iv_banner);
        adView.setTag(banner);
        // Clicks on the image are routed to onClick's iv_banner branch.
        bannerIV.setOnClickListener(this);

        GlideHelper.setImageWithURl(this, banner.getBannerUrl(), bannerIV);
        if (hourlyQuizTitleTextView != null)
            hourlyQuizTitleTextView.setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (cricketQuizAdapter != null)
            cricketQuizAdapter.cancelCountdownTimer();
    }

    @Override
    public void onDestroy() {
        // The progress dialog is dismissed before the activity is destroyed, so its window is not
        // left attached to a dead activity.
        if (progress != null && progress.isShowing())
            progress.dismiss();
        super.onDestroy();
    }


    public void openRateUsPopUp() {
        Logger.d(TAG,"openRateUsPopUp");
        // A new helper is created on each call, and the field holds the most recent one.
        ratingHelper = new RatingHelper(this);
        ratingHelper.showLikePopUp();
    }

    private void showSocialLoginForGuest() {
        User user = AndroidUtils.getUser(this);
        // A user with "guest" in info1 (exact case) gets the login screen, unless the activity is
        // finishing. Google or Facebook in any case, or a missing user or info1, sets the flag so
        // onResume loads the list. Any other value leaves the flag unchanged.
        if(user != null && user.getInfo1() != null) {
            String info1 = user.getInfo1().toString();
            if (info1.equals("guest")) {
                if (!isFinishing())
                    showDialogSocialLogin();
            } else if (info1.equalsIgnoreCase("Google")||(info1.equalsIgnoreCase("Facebook"))) {
                //load data
                AppConstant.isDialogClosed = true;
            }
        }else {
            //load data
            AppConstant.isDialogClosed = true;
        }
    }

    //Social Login
    private void showDialogSocialLogin() {
        Intent mIntent = new Intent(this, DialogSocialLogin.class);
        // The extra tells the login screen it was opened from this quiz flow.
        mIntent.putExtra("CricketQuiz","CricketQuiz");
        startActivity(mIntent);
    }


}
