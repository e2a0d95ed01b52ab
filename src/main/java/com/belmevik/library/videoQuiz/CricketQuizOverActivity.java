/*
 * Shows the end-of-quiz screen for a video quiz. onCreate reads the quiz id from the intent and
 * asks CricketQuizHelper for the user's score and rank, which are shown if
 * onUserScoreAndRankLoaded receives them. It also fills in the quiz name, image and winner
 * announcement time. Below that it lists cached quizzes the user has not joined and the helper
 * keeps as upcoming, or shows one random banner when none remain. The list is built straight from
 * onCreate, or, with the VideoQuiz extra, from onResume once the shared AppConstant.isDialogClosed
 * flag is set. The performance button runs an interstitial ad whose callbacks drive a progress
 * dialog and then open the answered-question history.
 */
package com.belmevik.library.videoQuiz;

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
import com.belmevik.library.activity.dashboard.CricketQuizVideoAdapter;
import com.belmevik.library.ad.AdInterstitialPicker;
import com.belmevik.library.ad.interstitialhelper.AdCallBackListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.dialog.DialogCricketQuizRankBreakupVideo;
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
import com.belmevik.library.videoQuiz.helper.CricketQuizHelper;
import com.belmevik.library.cricketQuiz.listener.CricketQuizResultListener;
import com.belmevik.library.videoQuiz.model.CricketQuiz;
import com.belmevik.library.cricketQuiz.model.CricketQuizResult;
import com.belmevik.library.cricketQuiz.model.CricketQuizUserCount;
import com.belmevik.library.videoQuiz.model.VideoQuestionResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Cricket Quiz Over Screen
 */

public class CricketQuizOverActivity extends BelmevikActivity implements CricketQuizVideoAdapter.CricketQuizAdapterListener, View.OnClickListener, CricketQuizResultListener, AdCallBackListener {

    /**
     * Join counts per quiz, replaced from TemporaryCache on each initRecyclerView and matched to
     * quizzes by id in refreshUserCount.
     */
    List<CricketQuizUserCount> cricketQuizUserCountsList = new ArrayList<>();
    private CricketQuizVideoAdapter cricketQuizAdapter;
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
    private RatingHelper ratingHelper;
    /**
     * Quiz shown on this screen; stays 0 when the intent has no videoQuizId extra, and is passed
     * on to the history screen and the rank-breakup dialog.
     */
    private long quizId = 0;
    /**
     * Set from the first result in onUserScoreAndRankLoaded and 0 until then, so a rank-breakup
     * dialog opened earlier receives 0.
     */
    private int userRank = 0;
    private CricketQuizHelper cricketQuizHelper;
    private DialogProgress progress;
    private String userId = "";
    /**
     * Read from the intent and forwarded unchanged to the history screen in onAdEnd.
     */
    private long startTime;
    private final String TAG = CricketQuizOverActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hourly_quiz_over);
        // Must run before the intent handling, because it creates cricketQuizHelper and reads
        // userId, both used just below.
        initViews();
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("videoQuizId")) {
            quizId = intent.getLongExtra("videoQuizId", 0);
            Logger.e(TAG, "CricketQuizOverActivity " + quizId);
            // The helper was built with this activity, and score and rank appear only if
            // onUserScoreAndRankLoaded later gets a non-empty list.
            cricketQuizHelper.getCricketUserScoreAndRank(userId, quizId);
            setQuizDetails(quizId);
        }
        if (intent != null && intent.hasExtra("videoQuizStartTime_")) {
            startTime = intent.getLongExtra("videoQuizStartTime_", 0);
        }
        // With the VideoQuiz extra the list is not built here: showSocialLoginForGuest either
        // opens the login dialog for a guest or sets AppConstant.isDialogClosed so that onResume,
        // which follows onCreate, builds it.
        if (intent != null && intent.hasExtra("VideoQuiz")) {
            showSocialLoginForGuest();
        } else {
            // The list is built here, so the flag is cleared and onResume does not build it again.
            AppConstant.isDialogClosed = false;
            initRecyclerView();
        }

    }

    @Override
    public void onAdProgressStart(int viewId) {
        Logger.d(TAG, "onAdProgressStart");
        showProgressCancelable();
    }

    @Override
    public void onAdEndProgress(int viewId) {
        Logger.d(TAG, "onAdEndProgress");
        dismissProgressDialog();
    }

    /**
     * Runs when the interstitial started in showAd finishes, whether or not it was fully watched;
     * the history screen opens only if the helper returns a non-empty list of answered questions
     * for quizId, and a null or empty list gives the same toast.
     */
    @Override
    public void onAdEnd(AdMobController.ADScreen screenType, boolean isAdFullWatched) {
        Logger.d(TAG, "onAdEnd");
        dismissProgressDialog();

        ArrayList<VideoQuestionResponse.QuestionPojo> questionPojoArrayList = cricketQuizHelper.getAnsweredQuestionList(quizId);

        if (questionPojoArrayList == null) {
            Toast.makeText(this, "You did not answer any question for this quiz", Toast.LENGTH_LONG).show();
        } else if (questionPojoArrayList.size() == 0) {
            Toast.makeText(this, "You did not answer any question for this quiz", Toast.LENGTH_LONG).show();
        } else {
            Intent answeredActivityIntent = new Intent(CricketQuizOverActivity.this, CricketQuizHistoryActivity.class);
            answeredActivityIntent.putExtra("videoQuizStartTime_", startTime);
            answeredActivityIntent.putExtra("videoQuizId", quizId);
            startActivity(answeredActivityIntent);
        }
    }


    @Override
    public void onAdShow() {

    }


    /**
     * Hides the quiz list and title and adds one banner view to the banner container; the banner
     * is kept as the view's tag, and taps on its image reach onClick with the iv_banner id.
     */
    private void createBanner(Banner homeBanner) {
        cricketQuizRecyclerView.setVisibility(View.GONE);
        View view = getLayoutInflater().inflate(R.layout.item_match_banner, null, false);
        hourlyQuizBanner.addView(view);
        ImageView imageView = view.findViewById(R.id.iv_banner);
        view.setTag(homeBanner);
        imageView.setOnClickListener(this);
        GlideHelper.setImageWithURl(this, homeBanner.getBannerUrl(), imageView);
        if (hourlyQuizTitleTextView != null)
            hourlyQuizTitleTextView.setVisibility(View.GONE);
    }

    /**
     * Opens the quiz info screen with the chosen quiz as an extra and finishes this screen, so
     * back does not return here.
     */
    private void openHourlyActivity(CricketQuiz quiz) {
        Intent intent = new Intent(CricketQuizOverActivity.this, CricketQuizInfoActivity.class);
        intent.putExtra(getString(R.string.ARG_CRIC_QUIZ_EXTRA), quiz);
        startActivity(intent);
        finish();
    }

    /**
     * Copies join counts onto the quizzes: for each quiz it scans the count list for the first
     * entry with the same cricket id, sets the user count from it and stops. Quizzes with no match
     * keep their count. Example: quizzes 5 and 7 with counts [(7, 120)] leave quiz 5 unchanged and
     * set quiz 7 to 120. Null or empty input is returned as given, and any exception is logged
     * with the list returned as it stands.
     */
    private ArrayList<CricketQuiz> refreshUserCount(ArrayList<CricketQuiz> hourlyQuizList) {
        try {
            if (cricketQuizUserCountsList == null || hourlyQuizList == null || hourlyQuizList.size() <= 0) {
                return hourlyQuizList;
            }
            for (int i = 0; i < hourlyQuizList.size(); i++) {
                loop:
                for (int j = 0; j < cricketQuizUserCountsList.size(); j++) {
                    CricketQuiz storedHourlyQuiz;
                    CricketQuiz hourlyQuiz = hourlyQuizList.get(i);
                    if (hourlyQuiz.getId() != cricketQuizUserCountsList.get(j).getCricketId()) {
                        continue loop;
                    }
                    storedHourlyQuiz = hourlyQuizList.get(i);
                    storedHourlyQuiz.setUserCount(cricketQuizUserCountsList.get(j).getUserJoinedCount().intValue());
                    // Removing and re-adding at index i keeps the list's size and order, so the
                    // outer index stays valid.
                    hourlyQuizList.remove(i);
                    hourlyQuizList.add(i, storedHourlyQuiz);
                    break loop;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, e.getMessage());
        }
        return hourlyQuizList;
    }

    /**
     * Chooses one banner at random from the master data's prediction banners and shows it. With no
     * master data or no banners nothing is shown, and any exception, such as a missing prediction
     * section, is swallowed.
     */
    private void setBanner() {
        try {
            List<Banner> homeBannerList = new ArrayList<>();
            MasterDataHolder masterDataHolder = AndroidUtils.getMasterData(this);
            if (masterDataHolder != null && masterDataHolder.getPrediction().getBanners() != null && masterDataHolder.getPrediction().getBanners().size() > 0) {
                homeBannerList.addAll(masterDataHolder.getPrediction().getBanners());
            }
            if (homeBannerList.size() > 0) {
                Banner homeBanner = null;
                Random r = new Random();
                // nextInt(n) yields 0 to n-1, so with 3 banners the index is 0, 1 or 2; the size
                // check above matters because nextInt(0) throws.
                int randomIndex = r.nextInt(homeBannerList.size());
                homeBanner = homeBannerList.get(randomIndex);
                homeBannerList.remove(homeBanner);
                createBanner(homeBanner);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDialogSocialLogin() {
        Intent intent = new Intent(CricketQuizOverActivity.this, DialogSocialLogin.class);
        intent.putExtra("VideoQuiz", "VideoQuiz");
        startActivity(intent);
    }


    /**
     * Reads the login type from the stored user's info1. Exactly "guest" opens the login dialog
     * unless the activity is finishing. Google or Facebook, in any case, sets isDialogClosed so
     * onResume builds the list, and so does a missing user or info1. Any other value sets nothing,
     * so this path builds no list.
     */
    private void showSocialLoginForGuest() {
        User user = AndroidUtils.getUser(this);
        if (user != null && user.getInfo1() != null) {
            String guestUser = user.getInfo1().toString();
            if (guestUser.equals("guest")) {
                if (!isFinishing()) {
                    showDialogSocialLogin();
                }
            } else if (guestUser.equalsIgnoreCase("Google") || guestUser.equalsIgnoreCase("Facebook")) {
                AppConstant.isDialogClosed = true;
            }
        } else {
            AppConstant.isDialogClosed = true;
        }

    }

    public void dismissProgressDialog() {
        if (progress != null && !isFinishing())
            progress.dismiss();
    }


    /**
     * Builds the play-more list from cached quizzes: it keeps those with no stored video quiz
     * time, passes them through filterUpcomingCricketQuizByTime, fills in join counts and hands
     * them to a new adapter. With no cached quizzes, or none left unjoined, a banner is shown
     * instead. The rate-us check follows in either case.
     */
    public void initRecyclerView() {
        List<CricketQuiz> cricketQuizList = TemporaryCache.getInstance().getCricketQuizDataVideo();
        cricketQuizUserCountsList = TemporaryCache.getInstance().getVideoQuizUserCount();
        List<CricketQuiz> joinCricketQuizList = new ArrayList<>();
        if (cricketQuizList != null && cricketQuizList.size() > 0) {
            // quizzes the user has not joined yet
            for (CricketQuiz cricketQuiz : cricketQuizList) {

                // A time of 0 means not joined, as the inline comment says; any other value leaves
                // the quiz out.
                long quizTime = cricketQuizHelper.getVideoQuizTime(cricketQuiz.getId());
                if (quizTime == 0) {
                    joinCricketQuizList.add(cricketQuiz);
                }
            }
            if (joinCricketQuizList.size() > 0) {
                cricketQuizRecyclerView.setHasFixedSize(true);
                cricketQuizRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                cricketQuizRecyclerView.setItemAnimator(new DefaultItemAnimator());

                ArrayList<CricketQuiz> cricketQuizArrayList = new ArrayList<CricketQuiz>(cricketQuizHelper.filterUpcomingCricketQuizByTime(joinCricketQuizList));

                // refreshUserCount works on this copy, so the helper's returned list keeps its
                // structure. The CricketQuiz objects are shared, though, and get their counts set.
                ArrayList<CricketQuiz> quizListCopy = new ArrayList<CricketQuiz>(cricketQuizArrayList);


                ArrayList<CricketQuiz> hourlyQuizArrayList = refreshUserCount(quizListCopy);
                cricketQuizAdapter = new CricketQuizVideoAdapter(this, this, hourlyQuizArrayList, true);
                cricketQuizRecyclerView.setAdapter(cricketQuizAdapter);
            } else {
                setBanner();
            }

        } else {
            setBanner();
        }

        // The rate-us popup opens only when neither rating counter is set and the play count is
        // exactly 1. Both counters are then set to 1, so later runs of this method skip it while
        // the cache keeps them.
        int ratingTakenCount = TemporaryCache.getInstance().getRatingTakenCount();
        Logger.d(TAG, "ratingTakenCount " + ratingTakenCount);
        if (ratingTakenCount == 0) {
            int hourlyQuizRatingTakenCount = TemporaryCache.getInstance().getCelebQuizRatingTakenCount();
            Logger.d(TAG, "hourlyQuizRatingTakenCount " + hourlyQuizRatingTakenCount);
            if (hourlyQuizRatingTakenCount == 0) {
                int hourlyQuizPlayCount = TemporaryCache.getInstance().getCelebQuizPlayCount();
                Logger.d(TAG, "hourlyQuizPlayCount " + hourlyQuizPlayCount);
                if (hourlyQuizPlayCount == 1) {
                    openRateUsPopUp();
                    TemporaryCache.getInstance().setCelebQuizRatingTakenCount(1);
                    TemporaryCache.getInstance().setRatingTakenCount(1);
                }
            }
        }

    }

    /**
     * Binds the layout views and makes this activity the click handler for the performance and
     * rank-breakup buttons. It also creates the helper with this activity and reads the user id
     * for the score request.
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
        cricketQuizRecyclerView = findViewById(R.id.playMoreQuizRecyclerView);
        cricketQuizHelper = new CricketQuizHelper(this);
        userId = AndroidUtils.getUserId(this);
    }

    @Override
    public void onCricketQuizJoined(Object object) {
        finish();
    }

    /**
     * Opens a quiz only when it has started, has not ended and has at least two minutes left;
     * otherwise a toast gives the start time or says it is ending or has ended. Example: an end 90
     * s away gives remaining 90000 ms, which is under 120000, so outOfTime is true and joining is
     * refused.
     */
    @Override
    public void onCricketQuizClicked(Object object) {
        if (object instanceof CricketQuiz) {
            CricketQuiz cricketQuiz = (CricketQuiz) object;
            CricketQuizHelper cricketQuizHelper = new CricketQuizHelper();
            boolean isExpired = cricketQuizHelper.isCricketQuizTimeEnd(cricketQuiz);
            boolean isstarted = cricketQuizHelper.isCricketQuizTimeStarted(cricketQuiz);
            boolean outOfTime = false;
            long time = cricketQuiz.getEndTime().getTime();
            long remaining = time - System.currentTimeMillis();
            long twoMinutes = 60 * 2 * 1000;
            // The end must still be in the future; a past end leaves outOfTime false and is
            // handled through isExpired instead.
            if (time > System.currentTimeMillis() && remaining < twoMinutes) {
                outOfTime = true;
            }
            if (!isExpired) {
                if (isstarted) {
                    if (!outOfTime) {
                        openHourlyActivity(cricketQuiz);
                    } else {
                        Toast.makeText(this, "This quiz is about to end,You can't join it", Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(this, "This Quiz Will Start at " + AndroidUtils.getBrainTimeStr(cricketQuiz.getStartTime()), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, "Quiz is Ended", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Rebuilds the list only if one was built before, refreshing join state and counts on return
     * from another screen.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (cricketQuizAdapter != null) {
            initRecyclerView();
        }
    }

    /**
     * Clears the shared flag before building, so each setting of it builds the list once; onCreate
     * clears it too when it builds the list itself.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (AppConstant.isDialogClosed) {
            AppConstant.isDialogClosed = false;
            initRecyclerView();
        }
    }

    /**
     * Stops the adapter's countdown while the screen is hidden; onRestart then builds a new
     * adapter.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (cricketQuizAdapter != null) {
            cricketQuizAdapter.cancelCountdownTimer();
        }
    }

    @Override
    public void onDestroy() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (cricketQuizAdapter != null) {
            cricketQuizAdapter.cancelCountdownTimer();
        }
    }

    /**
     * Each action also cancels the list's countdown. The performance button starts an interstitial
     * through showAd, the rank button opens the breakup dialog with the current quizId and
     * userRank, and the banner image opens a share.
     */
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.hourlyQuizViewYourPerformanceTextView) {
            showAd(vId);
            if (cricketQuizAdapter != null) {
                cricketQuizAdapter.cancelCountdownTimer();
            }
        }

        if (vId == R.id.hourlyQuizViewRankBreakUpTextView) {
            DialogCricketQuizRankBreakupVideo dialogRankBreakup = new DialogCricketQuizRankBreakupVideo(this, quizId, userRank);
            dialogRankBreakup.show();
            if (cricketQuizAdapter != null) {
                cricketQuizAdapter.cancelCountdownTimer();
            }
        }

        if (vId == R.id.iv_banner) {
            ShareMessageToSocialMedia shareMessageToSocialMedia = new ShareMessageToSocialMedia(CricketQuizOverActivity.this);
            shareMessageToSocialMedia.shareTextUrl("");
            if (cricketQuizAdapter != null) {
                cricketQuizAdapter.cancelCountdownTimer();
            }
        }
    }

    /**
     * Only the first result is used: its rank is kept for the breakup dialog, and its score and
     * rank are shown as text.
     */
    @Override
    public void onUserScoreAndRankLoaded(List<CricketQuizResult> cricketQuizResultList) {
        Logger.d(TAG, "onUserScoreAndRankLoaded");
        if (cricketQuizResultList != null && cricketQuizResultList.size() > 0) {
            userRank = cricketQuizResultList.get(0).getUserRank();
            hourlyQuizScoreTextView.setText(cricketQuizResultList.get(0).getScore() + "");
            hourlyQuizCurrentRankTextView.setText(cricketQuizResultList.get(0).getUserRank() + "");
        }
    }

    @Override
    public void onUserScoreAndRankFailedToLoad() {
        Logger.e(TAG, "onUserScoreAndRankFailedToLoad");
    }

    public void openRateUsPopUp() {
        Logger.d(TAG, "openRateUsPopUp");
        ratingHelper = new RatingHelper(this);
        ratingHelper.showLikePopUp();
    }

    /**
     * Looks the quiz up by id in the helper's temporary data; if it is absent, the header keeps
     * its layout defaults. The winner announcement is built from the quiz end time.
     */
    public void setQuizDetails(long quizId) {
        CricketQuiz cricketQuiz = cricketQuizHelper.getHourlyQuizFromTemporary(quizId);

        if (cricketQuiz != null) {
            hourlyQuizNameTextView.setText(cricketQuiz.getName());
            hourlyQuizWinnerAnnouncementTextView.setText(getString(R.string.sdk_hourly_quiz_winner_announcement_without_braces, AndroidUtils.getBrainTimeStr(cricketQuiz.getEndTime())));
            GlideHelper.setImageWithURlDrawable(this, cricketQuiz.getImageUrl(), hourlyQuizIconImageView, R.drawable.hourly_default_icon);
        }
    }

    /**
     * The picker is created with this activity as its callback. The progress dialog is shown right
     * after, and onAdEndProgress or onAdEnd dismiss it.
     */
    public void showAd(int viewId) {
        new AdInterstitialPicker(this, viewId, this, AdMobController.ADScreen.CRIC_QUIZ_VIEW_PERFORMANCE);
        onAdProgressStart(viewId);
    }

    /**
     * Reuses one non-cancelable dialog and shows it only when it is not already showing and the
     * activity is not finishing.
     */
    public void showProgressCancelable() {

        if (progress == null)
            progress = new DialogProgress(this, false);
        progress.setCancelable(false);
        if (!progress.isShowing() && !isFinishing())
            progress.show();
    }
}
