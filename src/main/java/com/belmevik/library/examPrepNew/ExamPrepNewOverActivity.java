/*
 * Shows the result screen after an exam-prep quiz: the user's score and rank for the quiz id
 * passed in the intent, plus either a list of quizzes not yet played or, if none remain, one
 * random banner. onCreate reads the extras and requests score and rank; the result listener
 * callbacks then fill the score and rank views. Guest launches go through a social-login screen,
 * and the list is built later in onResume once the static AppConstant.isDialogClosed flag is true.
 * The adapter's countdown timer is cancelled on stop, on back and after each handled click. The
 * performance button starts an interstitial ad behind a progress dialog, and onAdEnd opens the
 * history only if questions were answered.
 */
package com.belmevik.library.examPrepNew;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikActivity;
import com.belmevik.library.ad.AdInterstitialPicker;
import com.belmevik.library.ad.interstitialhelper.AdCallBackListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.dialog.DialogExamPrepNewRankBreakup;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.dialog.DialogSocialLogin;
import com.belmevik.library.examPrepNew.adapter.ExamPrepNewAdapter;
import com.belmevik.library.examPrepNew.helper.ExamPrepNewHelper;
import com.belmevik.library.examPrepNew.listener.ExamPrepNewResultListener;
import com.belmevik.library.examPrepNew.model.ExamPrepNew;
import com.belmevik.library.examPrepNew.model.ExamPrepNewQuestions;
import com.belmevik.library.examPrepNew.model.ExamPrepNewResult;
import com.belmevik.library.examPrepNew.model.ExamPrepNewUserCount;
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

public class ExamPrepNewOverActivity extends BelmevikActivity implements ExamPrepNewAdapter.ExamPrepNewAdapterListener, View.OnClickListener, ExamPrepNewResultListener, AdCallBackListener {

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
    private RecyclerView hourlyQuizRecyclerView;
    private DialogProgress progress;
    /**
     * Replaced on each initRecyclerView call with the cached joined counts, then read by
     * refreshUserCount to fill each listed quiz's user count.
     */
    List<ExamPrepNewUserCount> examPrepNewUserCountsList = new ArrayList<>();

    private ExamPrepNewAdapter examPrepNewAdapter;
    /**
     * Stays 0 when the intent has no EXAM_PREP_NEW_ID extra; used for the rank-breakup dialog, the
     * answered-question lookup and the history screen extras.
     */
    private long quizId = 0;
    /**
     * Set only by onUserScoreAndRankLoaded, so the rank-breakup dialog receives 0 if loading
     * failed, returned an empty list or has not finished yet.
     */
    private int userRank = 0;
    private String userId = "";
    private ExamPrepNewHelper examPrepNewHelper;
    private RatingHelper ratingHelper;
    private final String TAG = "ExamPrepNewOverActivity";

    /**
     * Forwarded unchanged to the history screen; 0 when the intent carried no QUIZ_START_TIME.
     */
    private long startTime;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hourly_quiz_over);
        Logger.e(TAG,"ExamPrepNewOverActivity");

        // Must run first: it creates examPrepNewHelper and reads userId, and both are used just
        // below.
        initViews();
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("EXAM_PREP_NEW_ID")) {
                quizId = intent.getLongExtra("EXAM_PREP_NEW_ID", 0);
                // The score and rank arrive later through onUserScoreAndRankLoaded or
                // onUserScoreAndRankFailedToLoad.
                examPrepNewHelper.getUserScoreAndRank(userId, quizId);
                setQuizDetails(quizId);
            }
        }

        if (intent != null) {
            if (intent.hasExtra("QUIZ_START_TIME")) {
                startTime = intent.getLongExtra("QUIZ_START_TIME",0);
            }
        }

        // A guest login screen may be opened here, so the list is not built now; onResume builds
        // it when the flag is true. Clearing the flag on the direct path keeps onResume from
        // building the list a second time.
        if (intent != null && intent.hasExtra("ExamPrepNew")) {
            showSocialLoginForGuest();
        } else {
            AppConstant.isDialogClosed = false;
            initRecyclerView();
        }

    }


    @Override
    public void onStop() {
        super.onStop();
        // Stops the adapter's countdown so it does not keep running while the screen is hidden.
        if(examPrepNewAdapter != null){
            examPrepNewAdapter.cancelCountdownTimer();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Each branch checks a different view id, so at most one runs per click.
        if (id == R.id.hourlyQuizViewYourPerformanceTextView) {
            showAd(id);
            if(examPrepNewAdapter != null){
                examPrepNewAdapter.cancelCountdownTimer();
            }
        }
        if (id == R.id.hourlyQuizViewRankBreakUpTextView) {
            new DialogExamPrepNewRankBreakup(this, quizId, userRank).show();
            if(examPrepNewAdapter != null){
                examPrepNewAdapter.cancelCountdownTimer();
            }
        }
        if (id == R.id.iv_banner) {
            ShareMessageToSocialMedia shareMessageToSocialMedia = new ShareMessageToSocialMedia(this);
            shareMessageToSocialMedia.shareTextUrl("");
            if(examPrepNewAdapter != null){
                examPrepNewAdapter.cancelCountdownTimer();
            }
        }
    }


    public void setQuizDetails(long quizId) {
        // If the quiz is not in the temporary store, the name, announcement and icon keep their
        // layout defaults.
        ExamPrepNew examPrep = examPrepNewHelper.getExamPrepFromTemporary(quizId);
        if (examPrep != null) {
            hourlyQuizNameTextView.setText(examPrep.getName());

            hourlyQuizWinnerAnnouncementTextView.setText(getString(R.string.sdk_hourly_quiz_winner_announcement_without_braces, AndroidUtils.getBrainTimeStr(examPrep.getEndTime())));
            GlideHelper.setImageWithURlDrawable(this, examPrep.getImageUrl(), hourlyQuizIconImageView, R.drawable.hourly_default_icon);
        }
    }

    public void initRecyclerView() {

        List<ExamPrepNew> examPrepNewList = TemporaryCache.getInstance().getExamPrepNewData();
        examPrepNewUserCountsList = TemporaryCache.getInstance().getExamPrepNewUserCount();

        List<ExamPrepNew> hourlyQuizList = new ArrayList<>();
        // keep only quizzes without a recorded play time
        if (examPrepNewList != null && examPrepNewList.size() > 0) {
            for (ExamPrepNew examPrepNew : examPrepNewList) {
                long quizId = examPrepNew.getId();
                long playedQuizTime = examPrepNewHelper.geHourlyQuizTime(quizId);

                if (playedQuizTime == 0) {
                    hourlyQuizList.add(examPrepNew);
                }
            }

            // lastPlayedGameCount and the list setup run only when at least one unplayed quiz
            // exists; otherwise a banner replaces the list.
            if (hourlyQuizList.size() > 0) {

                examPrepNewHelper.lastPlayedGameCount();
                hourlyQuizRecyclerView.setHasFixedSize(true);
                hourlyQuizRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                hourlyQuizRecyclerView.setItemAnimator(new DefaultItemAnimator());
                //noinspection unchecked
                ArrayList<ExamPrepNew> examPrepNews = new ArrayList<>(examPrepNewHelper.filterUpcomingHourlyQuizByTime(hourlyQuizList));

                // Joined-user counts are merged into the quizzes by id before the adapter sees
                // them.
                ArrayList<ExamPrepNew> examPrepNewArrayList = refreshUserCount(new ArrayList<>(examPrepNews));

                examPrepNewAdapter = new ExamPrepNewAdapter(this, this, examPrepNewArrayList, true);
                hourlyQuizRecyclerView.setAdapter(examPrepNewAdapter);
                // A new adapter is created on every call, so repeat calls from onResume replace
                // the previous one.
                examPrepNewAdapter.notifyDataSetChanged();
            } else {
                setBanner();
            }
        } else {
            setBanner();
        }

        // The rate prompt opens only when both rating counters are 0 and the play count is exactly
        // 1. For example, a play count of 2 shows nothing. Setting both counters to 1 afterwards
        // makes the first check fail on later calls.
        int ratingTakenCount = TemporaryCache.getInstance().getRatingTakenCount();
        Logger.d(TAG, "ratingTakenCount " + ratingTakenCount);
        if (ratingTakenCount == 0) {
            int examPrepRatingTakenCount = TemporaryCache.getInstance().getExamPrepRatingTakenCount();
            Logger.d(TAG, "examPrepRatingTakenCount " + examPrepRatingTakenCount);
            if (examPrepRatingTakenCount == 0) {
                int examPrepPlayCount = TemporaryCache.getInstance().getExamPrepPlayCount();
                Logger.d(TAG, "examPrepPlayCount " + examPrepPlayCount);
                if (examPrepPlayCount == 1) {
                    openRateUsPopUp();
                    TemporaryCache.getInstance().setExamPrepRatingTakenCount(1);
                    TemporaryCache.getInstance().setRatingTakenCount(1);
                }
            }
        }
    }
    public void openRateUsPopUp() {
        Logger.d(TAG, "openRateUsPopUp");
        ratingHelper = new RatingHelper(ExamPrepNewOverActivity.this);
        ratingHelper.showLikePopUp();
    }

    /**
     * Registers this activity as the click handler for the performance and rank-breakup buttons.
     * Banner clicks are wired separately in createBanner.
     */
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
        hourlyQuizRecyclerView = findViewById(R.id.playMoreQuizRecyclerView);

        examPrepNewHelper = new ExamPrepNewHelper(this);
        userId = AndroidUtils.getUserId(this);
    }


    @Override
    public void onUserScoreAndRankLoaded(List<ExamPrepNewResult> quizResults) {
        Logger.d(TAG, "onUserScoreAndRankLoaded");
        // Only the first result is used; a null or empty list leaves the score and rank views and
        // userRank unchanged.
        if (quizResults != null && quizResults.size() > 0) {
            userRank = quizResults.get(0).getUserRank();
            hourlyQuizScoreTextView.setText(quizResults.get(0).getScore() + "");
            hourlyQuizCurrentRankTextView.setText(quizResults.get(0).getUserRank() + "");
        }
    }

    @Override
    public void onUserScoreAndRankFailedToLoad() {
        Logger.e(TAG, "onUserScoreAndRankFailedToLoad");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the list is built, so each time it is set triggers one
        // rebuild.
        if (AppConstant.isDialogClosed) {
            AppConstant.isDialogClosed = false;
            initRecyclerView();
        }
    }

    @Override
    public void onExamPrepNewJoined(Object object) {
        // Joining a quiz from the list closes this screen.
        finish();
    }

    @Override
    public void onExamPrepNewClicked(Object object) {

        if (object instanceof ExamPrepNew) {
            ExamPrepNew examPrepNew = (ExamPrepNew) object;
            // Uses a separately built helper rather than the activity's field, since it only
            // checks the quiz's start and end times.
            ExamPrepNewHelper helper = new ExamPrepNewHelper();
            boolean isQuizEnd = helper.isHourlyQuizTimeEnd(examPrepNew);
            boolean isQuizStarted = helper.isHourlyQuizTimeStarted(examPrepNew);
            long time = examPrepNew.getEndTime().getTime();
            long currentTime = System.currentTimeMillis();
            // diff is the number of milliseconds until the quiz ends; it is zero or negative once
            // the end time has passed.
            long diff = time - currentTime;
            boolean shouldBanPeople = false;
            // The join window closes when 0 < diff < 120000 ms. For example, a quiz ending in 90 s
            // gives diff 90000 and is refused, while one ending in 5 min gives 300000 and opens. A
            // non-positive diff leaves the ban off, and the end check below decides instead.
            if (diff > 0) {
                if (diff < 2 * 60 * 1000) {
                    // don't allow joining in the last two minutes
                    shouldBanPeople = true;
                }
            }

            // Checks run in this order: ended quizzes get "ended", not-yet-started ones get their
            // start time, and started ones open unless inside the last two minutes.
            if (!isQuizEnd) {
                if (isQuizStarted) {
                    if (!shouldBanPeople) {
                        openHourlyActivity(examPrepNew);
                    } else {
                        Toast.makeText(this, "This quiz is about to end,You can't join it", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, "This Quiz Will Start at " + AndroidUtils.getBrainTimeStr(examPrepNew.getStartTime()), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, "Quiz is Ended", Toast.LENGTH_LONG).show();
            }

        }

    }

    private void openHourlyActivity(ExamPrepNew examPrepNew) {
        Intent intent = new Intent(this, ExamPrepNewInfoActivity.class);
        // The quiz object goes into the intent under a key read from a string resource, so the
        // info screen must read it with the same resource key.
        intent.putExtra(getString(R.string.ARG_EXAM_PREP_NEW_EXTRA), examPrepNew);
        startActivity(intent);
        // Finishing means back from the info screen does not return here.
        finish();
    }

    /**
     * Returns the same list it receives, with each quiz's user count taken from the first cached
     * count whose exam id matches. Quizzes with no match, or all quizzes when the count list is
     * null, keep their own value. For example, [A id 5, B id 7] with counts [{7, 40}] gives B a
     * count of 40 and leaves A unchanged.
     */
    private ArrayList<ExamPrepNew> refreshUserCount(ArrayList<ExamPrepNew> examPrepNewArrayList) {
        if (examPrepNewUserCountsList != null && examPrepNewArrayList != null && examPrepNewArrayList.size() > 0) {
            for (int i = 0; i < examPrepNewArrayList.size(); i++) {
                for (int j = 0; j < examPrepNewUserCountsList.size(); j++) {
                    if (examPrepNewArrayList.get(i).getId() == examPrepNewUserCountsList.get(j).getExamId().intValue()) {
                        ExamPrepNew examPrepNew = examPrepNewArrayList.get(i);
                        examPrepNew.setUserCount(examPrepNewUserCountsList.get(j).getUserJoinedCount().intValue());
                        // Removing and re-adding the same object at index i keeps the size and
                        // order, so the outer loop index stays valid.
                        examPrepNewArrayList.remove(i);
                        examPrepNewArrayList.add(i, examPrepNew);
                        break;
                    }
                }
            }
        }
        return examPrepNewArrayList;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sets a shared static flag after the default back handling has already run.
        Belmevik.isplayExamPrep = true;
        if(examPrepNewAdapter != null){
            examPrepNewAdapter.cancelCountdownTimer();
        }
    }

    private void setBanner() {
        // Any exception, such as a null prediction section in the master data, is only printed,
        // and no banner is shown.
        try {
            Random random = new Random();
            List<Banner> bannerList = new ArrayList<>();
            MasterDataHolder masterDataHolder = AndroidUtils.getMasterData(this);
            if(masterDataHolder != null &&
                    masterDataHolder.getPrediction().getBanners() != null && masterDataHolder.getPrediction().getBanners().size() > 0){
                bannerList.addAll(masterDataHolder.getPrediction().getBanners());
            }

            if (bannerList.size() > 0) {
                // nextInt(n) returns 0 to n-1, so each available banner is equally likely; with 3
                // banners the index is 0, 1 or 2.
                int randomPos = random.nextInt(bannerList.size());
                Banner banner = bannerList.get(randomPos);
                bannerList.remove(banner);
                createBanner(banner);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createBanner(Banner banner) {
        // The banner takes the list's place: the recycler view and the title are hidden.
        hourlyQuizRecyclerView.setVisibility(View.GONE);
        LayoutInflater inflater = getLayoutInflater();
        // Inflated without a parent, so it gets the container's default layout params when added.
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.item_match_banner, null, false);
        hourlyQuizBanner.addView(view);

        final ImageView imageView = view.findViewById(R.id.iv_banner);
        // The banner object is stored as the view's tag so it can be read back from the view
        // later.
        view.setTag(banner);

        // Clicks land in onClick's iv_banner branch, which opens the share flow with an empty
        // message.
        imageView.setOnClickListener(this);

        GlideHelper.setImageWithURl(this, banner.getBannerUrl(), imageView);

        if (hourlyQuizTitleTextView != null) {
            hourlyQuizTitleTextView.setVisibility(View.GONE);
        }
    }

    private void showSocialLoginForGuest() {
        User user = AndroidUtils.getUser(this);
        // No user or no login info counts as logged in: the flag is set so onResume builds the
        // list.
        if (user != null && user.getInfo1() != null) {
            Object info1 = user.getInfo1();
            String loginType = info1.toString();
            // "guest" is matched case-sensitively, while Google and Facebook are matched ignoring
            // case. Any other value leaves the flag unchanged.
            if (loginType.equals("guest")) {
                // Skips starting the login screen if this activity is already closing.
                if (!isFinishing()) {
                    showDialogSocialLogin();
                }
            } else if (loginType.equalsIgnoreCase("Google") || loginType.equalsIgnoreCase("Facebook")) {
                AppConstant.isDialogClosed = true;
            }
        } else {
            AppConstant.isDialogClosed = true;
        }
    }

    private void showDialogSocialLogin() {
        Intent intent = new Intent(this, DialogSocialLogin.class);
        // Marks the login screen as opened from the exam-prep flow.
        intent.putExtra("ExamPrepNew", "ExamPrepNew");
        startActivity(intent);
    }

    public void showAd(int id) {
        // The picker gets this activity as its callback, so the progress and end callbacks below
        // come from it.
        new AdInterstitialPicker(this, id, this, AdMobController.ADScreen.EXAM_PREP_OVER);
        // Shows the progress dialog right away, before the picker reports back.
        onAdProgressStart(id);

    }

    @Override
    public void onAdProgressStart(int id) {
        Logger.d(TAG, "onAdProgressStart");
        showProgressCancelable();
    }

    @Override
    public void onAdEndProgress(int id) {
        Logger.d(TAG, "onAdEndProgress");
        dismissProgressDialog();
    }

    @Override
    public void onAdShow() {
        dismissProgressDialog();
    }

    @Override
    public void onAdEnd(AdMobController.ADScreen adScreen, boolean shouldRefresh) {
        Logger.d(TAG, "onAdEnd");
        dismissProgressDialog();
        // Null and empty both mean nothing was answered for this quiz, so the user gets a toast
        // instead of the history screen.
        ArrayList<ExamPrepNewQuestions> answeredQuestionList = examPrepNewHelper.getAnsweredQuestionList(quizId);
        if (answeredQuestionList == null) {
            Toast.makeText(this, "You did not answer any question for this quiz", Toast.LENGTH_LONG).show();
        } else if (answeredQuestionList.size() == 0) {
            Toast.makeText(this, "You did not answer any question for this quiz", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(this, ExamPrepNewHistoryActivity.class);
            intent.putExtra("QUIZ_START_TIME", startTime);
            intent.putExtra("EXAM_PREP_NEW_ID", quizId);
            startActivity(intent);
        }
    }

    /**
     * Despite the name, the dialog is always set non-cancelable. It is created once and reused,
     * and it is not shown again while already visible or while the activity is finishing.
     */
    public void showProgressCancelable() {
        if (progress == null) {
            progress = new DialogProgress(this, false);
        }
        progress.setCancelable(false);
        if (!progress.isShowing()) {
            if (!isFinishing()) {
                progress.show();
            }
        }
    }

    public void dismissProgressDialog() {
        // Skipped while finishing or before the dialog exists, so the ad callbacks can call this
        // at any time.
        if (progress != null && !isFinishing()) {
            progress.dismiss();
        }
    }
}
