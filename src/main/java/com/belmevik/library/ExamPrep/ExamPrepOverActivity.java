/*
 * Shows the result screen after an exam-prep round. onCreate reads the score, weekly score, exam
 * data and answers from intent extras, and initViews puts them on screen. On every onResume,
 * initRecyclerView compares the played-round count kept by the watch-video helper with a limit. At
 * the limit it hides the grid of further exams and shows a banner-ad card with an unlock button;
 * otherwise it shows the grid and may open a one-time rate-us popup. The unlock button loads a
 * rewarded video, and onVideoRewarded updates the count and reveals the grid. The performance and
 * leaderboard links first go through an interstitial picker, whose callbacks close the progress
 * dialog and open the target screen.
 */
package com.belmevik.library.ExamPrep;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevik.library.ExamPrep.Model.ExamPrepData;
import com.belmevik.library.ExamPrep.Model.ExamPrepQuestions;
import com.belmevik.library.ExamPrep.leaderboard.leaderboard.ExamPrepLeaderboardActivity;
import com.belmevik.library.ExamPrep.watchvideo.ExamPrepWatchVideoHelper;
import com.belmevik.library.ExamPrep.watchvideo.WatchVideoExamListener;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikActivity;
import com.belmevik.library.ad.AdInterstitialPicker;
import com.belmevik.library.ad.banner.AdMobBannerHelper;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.ad.interstitialhelper.AdCallBackListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.dialog.DialogSocialLogin;
import com.belmevik.library.helper.RatingHelper;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.model.User;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.TemporaryCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The activity is its own listener for banner errors, rewarded-video results and grid selections,
 * so the helpers it builds are handed `this`.
 */
public class ExamPrepOverActivity extends BelmevikActivity implements View.OnClickListener, FanNativeBannerListener, AdMobAdListener, ExamPrepAdapter.JoinListener, WatchVideoExamListener {

    /**
     * Ordered rewarded-ad networks, refilled by initRewardedAd before each unlock click and passed
     * to the helper's loadAd.
     */
    public ArrayList<String> adPreference = new ArrayList<String>();
    ArrayList personNames = new ArrayList<>(Arrays.asList(new String[]{"Arlo", "Brisco", "Corin", "Dalen", "Emrys", "Fenwick", "Galen", "Harlan"}));
    /**
     * Fallback limit of played rounds, used when the server's exam-preparation count is 0.
     */
    int watchVideoCount = 5;
    /**
     * Dialog shown while an interstitial is picked; it is created lazily once and reused, and is
     * separate from dialogProgress.
     */
    DialogProgress progress;
    CardView card_ll;
    View adLayout;
    private String categoryId, examPrepFinalScore, examPrepWeeklyScore;
    private ImageView examIconImageView, SdkIconImageView;
    private TextView examPrepNameTextView, examPrepScoreTextView, examPrepTitleTextView,
            examPrepViewYourPerformanceTextView, examPrepLeaderboardTextView, examPrepWeekelyScoreTextView;
    private ArrayList<ExamPrepQuestions> userAnsweredQuestions;
    private RecyclerView playMoreRecyclerView;
    private ExamPrepData examPrepData;
    private TextView watchVideoToUnlockButton;
    private ExamPrepWatchVideoHelper examPrepWatchVideoHelper;
    private RatingHelper ratingHelper;
    private String userId = "";
    private final String TAG = ExamPrepOverActivity.class.getSimpleName();
    /**
     * Dialog shown while a rewarded video loads; showProgress replaces it with a new instance each
     * time.
     */
    private DialogProgress dialogProgress;

    /**
     * Remote config picks the banner network: AdMob when isShowAd is true, otherwise FAN, whose
     * onFanAdError falls back to AdMob.
     */
    private void initAd() {
        initAdPreference();
        final FirebaseConfiguarationHelper helper = new FirebaseConfiguarationHelper(ExamPrepOverActivity.this);
        helper.initFirebaseConfigurationSetting();
        if (helper.isShowAd()) {
            loadAdMobAd();
        } else {
            loadFanAd();
        }
    }

    private void loadAdMobAd() {

        String adID = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Exam_Prep_Score_Screen, ExamPrepOverActivity.this);
        Logger.e(TAG, "admob ad id " + adID);
        AdMobBannerHelper admobBannerHelper = new AdMobBannerHelper(ExamPrepOverActivity.this, adID);
        admobBannerHelper.setAdMobAdListener(this);
        // The AdMob banner goes into relativeAd, while the FAN banner goes into
        // native_ad_container; both receive the shared adList.
        admobBannerHelper.loadBannerAd((RelativeLayout) findViewById(R.id.relativeAd), adList, true);

        Logger.e(TAG, "onAdError Admob" + adList.size());

    }

    private void loadFanAd() {
        String adID = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Exam_Prep_Score_Screen, ExamPrepOverActivity.this);
        Logger.e(TAG, "fan ad id " + adID);
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(ExamPrepOverActivity.this, adID);
        fanBannerAdHelper.loadBannerAd((LinearLayout) findViewById(R.id.native_ad_container), adList);
        fanBannerAdHelper.setFanAdListener(this);
        Logger.e(TAG, "onAdError " + adList.size());
    }

    private void showDialogSocialLogin() {
        Intent intent = new Intent(this, DialogSocialLogin.class);
        startActivity(intent);
    }


    /**
     * Does nothing when the cached exam list is null or empty. The adapter is attached only while
     * AppConstant.isDialogClosed is true, and the flag is cleared right away, so later calls keep
     * the existing adapter. For example, a guest user never gets the flag set by
     * showSocialLoginForGuest, so the grid gets a layout manager but no adapter.
     */
    private void showExamSet() {
        List<ExamPrepData> allPlayMoreList = TemporaryCache.getInstance().getExamPrepData();
        if (allPlayMoreList != null && allPlayMoreList.size() > 0) {
            // Three columns per row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            playMoreRecyclerView.setLayoutManager(gridLayoutManager);
            if (AppConstant.isDialogClosed) {
                AppConstant.isDialogClosed = false;
                ExamPrepAdapter playMoreAdapter = new ExamPrepAdapter(ExamPrepOverActivity.this, allPlayMoreList, ExamPrepOverActivity.class.getSimpleName());
                playMoreRecyclerView.setAdapter(playMoreAdapter);
                playMoreAdapter.setJoinListener(this);
            }
        }
    }

    /**
     * A login type of exactly "guest" (case-sensitive) opens the login dialog and leaves
     * isDialogClosed unchanged. "Google" or "Facebook" in any case, or a missing user or info1,
     * sets the flag so showExamSet can fill the grid. Any other login type leaves the flag as it
     * was.
     */
    private void showSocialLoginForGuest() {
        User user = AndroidUtils.getUser(this);
        if (user != null && user.getInfo1() != null) {
            String loginType = user.getInfo1().toString();
            if (loginType.equals("guest")) {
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

    public void dismissProgressDialog() {
        // The dialog is dismissed only if it was created and the activity is not finishing.
        if (progress != null && !ExamPrepOverActivity.this.isFinishing()) {
            progress.dismiss();
        }
    }

    public void initAdPreference() {
        //add admob in last
        adList.clear();
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    /**
     * A new watch-video helper is built on each call. Example: the server count is 0, so the limit
     * is 5; a stored count of 5 locks the screen and loads a banner, while 3 shows the grid. Only
     * exact equality locks, so a count above the limit still shows the grid.
     */
    public void initRecyclerView() {
        examPrepWatchVideoHelper = new ExamPrepWatchVideoHelper(this, this, this);
        examPrepWatchVideoHelper.intializeAds();
        int watchVideoAdCount = examPrepWatchVideoHelper.lastPlayedGameCount();
        // This relies on master data with a prediction already being stored under "masterData";
        // the call chain dereferences both.
        int watchVideoCountFromServer = AppPreferenceManager.get(this).getObject(
                "masterData",
                MasterDataHolder.class).getPrediction().getExamPreparationCount();
        int playWatchVideoCount = watchVideoCountFromServer == 0 ? watchVideoCount : watchVideoCountFromServer;
        if (watchVideoAdCount == playWatchVideoCount) {
            playMoreRecyclerView.setVisibility(View.GONE);
            card_ll.setVisibility(View.VISIBLE);
            adLayout.setVisibility(View.VISIBLE);
            initAd();
        } else {
            playMoreRecyclerView.setVisibility(View.VISIBLE);
            card_ll.setVisibility(View.GONE);
            adLayout.setVisibility(View.GONE);
            showExamSet();
            int ratingCount = TemporaryCache.getInstance().getRatingTakenCount();
            Logger.d(TAG, "ratingTakenCount " + ratingCount);
            // The popup opens only when both rating counters are 0 and exactly one round has been
            // played. Setting both counters to 1 afterwards keeps it from opening again.
            if (ratingCount == 0) {
                int examPrepRatingCount = TemporaryCache.getInstance().getExamPrepRatingTakenCount();
                Logger.d(TAG, "examPrepRatingTakenCount " + examPrepRatingCount);
                if (examPrepRatingCount == 0 && watchVideoAdCount == 1) {
                    Logger.d(TAG, "Watch Video Count == 1 Showing PopUp");
                    openRateUsPopUp();
                    TemporaryCache.getInstance().setExamPrepRatingTakenCount(1);
                    TemporaryCache.getInstance().setRatingTakenCount(1);
                }
            }
        }
    }

    /**
     * Fan is tried before AdMob for the rewarded video.
     */
    public void initRewardedAd() {
        adPreference.clear();
        adPreference.add("Fan");
        adPreference.add("AdMob");

    }

    /**
     * Must run after onCreate has read the extras. examPrepData is used without a null check, so
     * the ARG_EXAM_PREP_DATA extra is required. The two score texts are set only when their extras
     * were present.
     */
    public void initViews() {
        card_ll = findViewById(R.id.card_ll);
        adLayout = findViewById(R.id.adLayout);
        examIconImageView = findViewById(R.id.examIconImageView);
        SdkIconImageView = (ImageView) findViewById(R.id.SdkIconImageView);
        examPrepNameTextView = findViewById(R.id.examPrepNameTextView);
        examPrepScoreTextView = (TextView) findViewById(R.id.examPrepScoreTextView);
        examPrepTitleTextView = (TextView) findViewById(R.id.examPrepTitleTextView);

        examPrepViewYourPerformanceTextView = (TextView) findViewById(R.id.examPrepViewYourPerformanceTextView);
        examPrepViewYourPerformanceTextView.setOnClickListener(this);
        examPrepLeaderboardTextView = (TextView) findViewById(R.id.examPrepLeaderboardTextView);
        examPrepLeaderboardTextView.setOnClickListener(this);
        examPrepWeekelyScoreTextView = (TextView) findViewById(R.id.examPrepWeekelyScoreTextView);

        playMoreRecyclerView = findViewById(R.id.playMoreRecyclerView);
        watchVideoToUnlockButton = findViewById(R.id.watchVideoToUnlockButton);
        userId = AndroidUtils.getUserId(this);
        watchVideoToUnlockButton.setOnClickListener(this);
        if (examPrepFinalScore != null) {
            examPrepScoreTextView.setText(examPrepFinalScore);
        }
        if (examPrepWeeklyScore != null) {
            examPrepWeekelyScoreTextView.setText(examPrepWeeklyScore);
        }
        GlideHelper.setImageWithURlDrawable(this, String.valueOf(examPrepData.getImagePath()), examIconImageView, R.drawable.exam_prep_default);
        examPrepNameTextView.setText(examPrepData.getName());

    }

    /**
     * Passes straight through to the helper, which exists only after initRecyclerView has run in
     * onResume.
     */
    public void loadExamPrepAd(ArrayList<String> adPreference, ExamPrepWatchVideoHelper.ExampPrepAdType examPrepAdType) {
        examPrepWatchVideoHelper.loadAd(adPreference, examPrepAdType);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCancelRewardedVideo() {
        onDismissProgress();
    }

    /**
     * For the two links, the picker is given the matching screen enum and reports back through
     * adCallBackListener, which then opens the screen. The progress dialog is shown right after
     * the picker is built.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.examPrepViewYourPerformanceTextView) {
            new AdInterstitialPicker(adCallBackListener, v.getId(), ExamPrepOverActivity.this, AdMobController.ADScreen.Exam_Prep_View_Performance);
            adCallBackListener.onAdProgressStart(v.getId());
        } else if (id == R.id.examPrepLeaderboardTextView) {
            new AdInterstitialPicker(adCallBackListener, v.getId(), ExamPrepOverActivity.this, AdMobController.ADScreen.Exam_Prep_View_Leaderboard);
            adCallBackListener.onAdProgressStart(v.getId());
        } else if (id == R.id.watchVideoToUnlockButton) {
            initRewardedAd();
            watchVideoClick();
        }
    }

    /**
     * Every extra is optional, but the category string is parsed with Long.parseLong, so a
     * non-numeric value throws NumberFormatException. The "ExamPrep" extra runs the guest check,
     * which can set isDialogClosed before showExamSet runs in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_prep_over);

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("ARG_EXAM_PREP_CATEGORY")) {
            categoryId = intent.getStringExtra("ARG_EXAM_PREP_CATEGORY");
            long quizCategoryId = Long.parseLong(categoryId);
            // setQuizDetails has an empty body, so the parsed id has no effect here.
            setQuizDetails(quizCategoryId);
        }

        if (intent != null && intent.hasExtra("ARG_EXAM_PREP_SCORE")) {
            examPrepFinalScore = intent.getStringExtra("ARG_EXAM_PREP_SCORE");
        }


        if (intent != null && intent.hasExtra("ARG_EXAM_PREP_WEEKLY_SCORE")) {
            examPrepWeeklyScore = intent.getStringExtra("ARG_EXAM_PREP_WEEKLY_SCORE");
        }

        if (intent != null && intent.hasExtra("ARG_EXAM_PREP_ANSWERS")) {
            userAnsweredQuestions = intent.getParcelableArrayListExtra("ARG_EXAM_PREP_ANSWERS");
        }

        if (intent != null && intent.hasExtra("ARG_EXAM_PREP_DATA")) {
            examPrepData = intent.getParcelableExtra("ARG_EXAM_PREP_DATA");
        }

        if (intent != null && intent.hasExtra("ExamPrep")) {
            showSocialLoginForGuest();

        }

        initViews();
    }

    /**
     * Closes the rewarded-loading dialog; it is reached from both the cancel callback and the
     * reward callback.
     */
    public void onDismissProgress() {
        if (dialogProgress != null) {
            if (dialogProgress.isShowing()) {
                dialogProgress.dismiss();
            }
        }
    }

    /**
     * A FAN banner failure falls back to an AdMob banner that uses the same shared adList.
     */
    @Override
    public void onFanAdError(ArrayList<String> adList) {
        loadAdMobAd();
    }

    @Override
    public void onFanAdLoadded() {

    }

    /**
     * The item is cast to ExamPrepData, so the adapter must pass that type. The id is sent as a
     * string to match the parsing in onCreate.
     */
    @Override
    public void onJoinClick(Object item) {
        ExamPrepData examPrepData = (ExamPrepData) item;
        Intent intent = new Intent(this, ExamPrepActivity.class);
        intent.putExtra("ARG_EXAM_PREP_DATA", examPrepData);
        intent.putExtra("ARG_EXAM_PREP_CATEGORY", String.valueOf(examPrepData.getId()));
        startActivity(intent);
        // Finishing means Back from the new exam does not return to this old result.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The lock state is checked again each time the screen returns, for example after the
        // login dialog or a rewarded video.
        initRecyclerView();

    }

    @Override
    public void onStartAdClick() {

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The count and limit are read again here. Below the limit the helper's savePlayedGameCount is
     * called; at the limit the count is reset. Example: with limit 5, a count of 5 is reset.
     * Either way the grid is revealed, although showExamSet still attaches an adapter only when
     * isDialogClosed is set.
     */
    @Override
    public void onVideoRewarded() {
        onDismissProgress();
        int watchVideoAdCount = examPrepWatchVideoHelper.lastPlayedGameCount();
        int watchVideoCountFromServer = AppPreferenceManager.get(this).getObject(
                "masterData",
                MasterDataHolder.class).getPrediction().getExamPreparationCount();
        int playWatchVideoCount = watchVideoCountFromServer == 0 ? watchVideoCount : watchVideoCountFromServer;
        if (watchVideoAdCount != playWatchVideoCount) {
            examPrepWatchVideoHelper.savePlayedGameCount();
        } else {
            examPrepWatchVideoHelper.resetPlayedGameCount();
        }
        playMoreRecyclerView.setVisibility(View.VISIBLE);
        card_ll.setVisibility(View.GONE);
        adLayout.setVisibility(View.GONE);
        showExamSet();
    }

    public void openRateUsPopUp() {
        Logger.d(TAG, "openRateUsPopUp");
        // A new RatingHelper is built for each popup.
        ratingHelper = new RatingHelper(this);
        ratingHelper.showLikePopUp();
    }

    public void openViewLeaderboard() {
        Intent viewPerformanceIntent = new Intent(this, ExamPrepLeaderboardActivity.class);
        startActivity(viewPerformanceIntent);
    }

    /**
     * Forwards the category id string and the answered questions exactly as this screen received
     * them, including null when an extra was absent.
     */
    public void openViewPerformance() {
        Intent intent = new Intent(this, ExamPrepHistoryActivity.class);
        intent.putExtra("ARG_EXAM_PREP_CATEGORY", categoryId);
        intent.putParcelableArrayListExtra("ARG_EXAM_PREP_ANSWERS", userAnsweredQuestions);
        startActivity(intent);
    }

    public void setQuizDetails(long categoryId) {

    }

    /**
     * A new non-cancelable dialog is created on every call, but only while the activity is not
     * finishing.
     */
    public void showProgress() {
        if (!isFinishing()) {
            dialogProgress = new DialogProgress(ExamPrepOverActivity.this, false);
            if (!dialogProgress.isShowing()) {
                dialogProgress.setCancelable(false);
                dialogProgress.show();
            }
        }
    }

    /**
     * One dialog instance is reused. It is always set non-cancelable and shown only if not already
     * showing, so repeated taps do not stack dialogs.
     */
    public void showProgressCancelable() {
        if (progress == null) {
            progress = new DialogProgress(this, false);
        }
        if (!ExamPrepOverActivity.this.isFinishing()) {
            progress.setCancelable(false);
            if (!progress.isShowing())
                progress.show();
        }
    }

    public void watchVideoClick() {
        // The dialog opens before loading starts; onCancelRewardedVideo or onVideoRewarded closes
        // it.
        showProgress();
        examPrepWatchVideoHelper.loadAd(adPreference, ExamPrepWatchVideoHelper.ExampPrepAdType.Over);

    }

    @Override
    public void onAdError(ArrayList<String> adList) {
    }

    @Override
    public void onAdSuccess() {
    }

    /**
     * Shared by initAdPreference and both banner helpers; the list is final, so it is cleared and
     * refilled rather than replaced.
     */
    private final ArrayList<String> adList = new ArrayList<>();
    /**
     * onAdProgressStart shows the dialog and onAdShow hides it while the ad is visible. onAdEnd
     * opens a screen chosen by the screen enum, and any other screen opens nothing.
     * onAdEndProgress chooses by view id instead: any id other than the leaderboard link opens
     * performance.
     */
    private final AdCallBackListener adCallBackListener = new AdCallBackListener() {
        @Override
        public void onAdEnd(AdMobController.ADScreen adScreen, boolean isLoaded) {
            dismissProgressDialog();
            if (adScreen == AdMobController.ADScreen.Exam_Prep_View_Performance) {
                openViewPerformance();
            } else if (adScreen == AdMobController.ADScreen.Exam_Prep_View_Leaderboard) {
                openViewLeaderboard();
            }
        }

        @Override
        public void onAdEndProgress(int id) {
            dismissProgressDialog();
            if (id == R.id.examPrepLeaderboardTextView) {
                openViewLeaderboard();
            } else {
                openViewPerformance();
            }
        }

        @Override
        public void onAdProgressStart(int id) {
            showProgressCancelable();

        }

        @Override
        public void onAdShow() {
            dismissProgressDialog();
        }
    };
}
