/*
 * Shows the results screen after an hourly quiz ends: the user's score and rank, the quiz details,
 * and either a list of further quizzes or a single promo banner. onCreate reads the quiz id from
 * the intent and asks the helper for score and rank; the HourlyQuizResultListener callback then
 * fills the score and rank views and stores userRank for the rank breakup dialog. The list is
 * built in initRecyclerView, which onResume runs only after the shared static
 * AppConstant.isDialogClosed flag has been set, and onStart reruns it once an adapter exists.
 * Tapping "view your performance" first runs an interstitial ad, and its end callback opens the
 * answer history.
 */
package com.belmevik.library.hourlyQuizGame;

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
import com.belmevik.library.activity.dashboard.HourlyQuizAdapter;
import com.belmevik.library.ad.AdInterstitialPicker;
import com.belmevik.library.ad.interstitialhelper.AdCallBackListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.dialog.DialogHourlyQuizRankBreakup;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.dialog.DialogSocialLogin;
import com.belmevik.library.helper.RatingHelper;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.hourlyQuizGame.helper.HourlyQuizHelper;
import com.belmevik.library.hourlyQuizGame.listener.HourlyQuizResultListener;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuiz;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuizQuestions;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuizResult;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuizUserCount;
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

public class HourlyQuizOverActivity extends BelmevikActivity
        implements HourlyQuizAdapter.HourlyQuizAdapterListener,
        View.OnClickListener, HourlyQuizResultListener, AdCallBackListener {

    private final String TAG = HourlyQuizOverActivity.class.getSimpleName();

    private ImageView hourlyQuizIconImageView;
    private ImageView hourlyQuizSdkIconImageView;
    private TextView hourlyQuizNameTextView;
    private TextView hourlyQuizScoreTextView;
    private TextView hourlyQuizTitleTextView;
    private TextView hourlyQuizViewYourPerformanceTextView;
    private TextView hourlyQuizViewRankBreakUpTextView;
    private TextView hourlyQuizCurrentRankTextView;
    private TextView hourlyQuizWinnerAnnouncementTextView;
    private RecyclerView hourlyQuizRecyclerView;
    private LinearLayout hourlyQuizBanner;
    private HourlyQuizHelper hourlyQuizHelper;
    private HourlyQuizAdapter hourlyQuizAdapter;
    private RatingHelper ratingHelper;
    private DialogProgress progress;
    /**
     * Read from the intent in onCreate and only forwarded to HourlyQuizHistoryActivity in onAdEnd;
     * it stays 0 when the extra is absent.
     */
    private long startTime;

    /**
     * Replaced from TemporaryCache on each initRecyclerView call and read by refreshUserCount, so
     * it must be loaded before that method runs.
     */
    List<HourlyQuizUserCount> hourlyQuizUserCountsList = new ArrayList<>();

    /**
     * Stays 0 when the intent lacks "hourlyQuizId"; it is then used as is for the rank lookup, the
     * rank dialog and the history screen.
     */
    private long quizId = 0;
    /**
     * Remains 0 until onUserScoreAndRankLoaded delivers a result; the rank breakup adapter
     * highlights no row while it is 0.
     */
    private int userRank = 0;
    private String userId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hourly_quiz_over);

        Logger.e(TAG, "HourlyQuizOverActivity");

        // Must run before the intent is handled, because it creates hourlyQuizHelper and reads
        // userId, and both are used just below.
        initViews();

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("hourlyQuizId")) {
            quizId = intent.getLongExtra("hourlyQuizId", 0);

            // The score and rank arrive later through onUserScoreAndRankLoaded or
            // onUserScoreAndRankFailedToLoad, not as a return value.
            hourlyQuizHelper.getUserScoreAndRank(userId, quizId);

            setQuizDetails(quizId);
        }

        if (intent != null && intent.hasExtra("hourlyQuizStartTime_")) {
            startTime = intent.getLongExtra("hourlyQuizStartTime_", 0);
        }

        // With the "HourlyQuiz" extra the login status decides whether the flag gets set; without
        // it the flag is set at once, so the following onResume builds the list.
        if (intent != null && intent.hasExtra("HourlyQuiz")) {
            showSocialLoginForGuest();
        } else {
            AppConstant.isDialogClosed = true;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Before the first initRecyclerView the adapter is null and nothing happens here; later
        // starts rebuild the list so the quiz times and user counts are fresh.
        if (hourlyQuizAdapter != null) {
            initRecyclerView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is static and shared, so it is reset here to build the list once per setting; a
        // guest shown the login dialog doesn't set it in this class, so the list waits for the
        // flag to be set elsewhere.
        if (AppConstant.isDialogClosed) {
            AppConstant.isDialogClosed = false;

            initRecyclerView();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Stops the adapter's countdown whenever the screen is no longer visible; onStart builds a
        // new adapter on return.
        if (hourlyQuizAdapter != null) {
            hourlyQuizAdapter.cancelCountdownTimer();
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

        hourlyQuizRecyclerView = findViewById(R.id.playMoreQuizRecyclerView);

        hourlyQuizHelper = new HourlyQuizHelper(this);

        userId = AndroidUtils.getUserId(this);
    }

    /**
     * Fills the name, winner announcement time and icon from the helper's cached copy of the quiz;
     * when no quiz is cached for the id, the views keep their layout defaults.
     */
    public void setQuizDetails(long quizId) {
        HourlyQuiz hourlyQuiz = hourlyQuizHelper.getHourlyQuizFromTemporary(quizId);

        if (hourlyQuiz != null) {
            hourlyQuizNameTextView.setText(hourlyQuiz.getName());

            hourlyQuizWinnerAnnouncementTextView.setText(
                    getString(
                            R.string.sdk_hourly_quiz_winner_announcement_without_braces,
                            AndroidUtils.getBrainTimeStr(hourlyQuiz.getEndTime())));

            GlideHelper.setImageWithURlDrawable(this, hourlyQuiz.getImageUrl(), hourlyQuizIconImageView, R.drawable.hourly_default_icon);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The three branches all cancel the adapter countdown. For performance the history screen
        // is not opened here but in onAdEnd, after the ad flow finishes.
        if (viewId == R.id.hourlyQuizViewYourPerformanceTextView) {
            showAd(viewId);

            if (hourlyQuizAdapter != null)
                hourlyQuizAdapter.cancelCountdownTimer();
        }
        if (viewId == R.id.hourlyQuizViewRankBreakUpTextView) {
            new DialogHourlyQuizRankBreakup(this, quizId, userRank).show();

            if (hourlyQuizAdapter != null)
                hourlyQuizAdapter.cancelCountdownTimer();
        }
        // Clicks on the banner image created in createBanner come here, because that view gets
        // this activity as its click listener.
        if (viewId == R.id.iv_banner) {
            new ShareMessageToSocialMedia(this).shareTextUrl("");

            if (hourlyQuizAdapter != null)
                hourlyQuizAdapter.cancelCountdownTimer();
        }
    }

    @Override
    public void onUserScoreAndRankFailedToLoad() {
        Logger.e(TAG, "onUserScoreAndRankFailedToLoad");
    }

    @Override
    public void onUserScoreAndRankLoaded(List<HourlyQuizResult> hourlyQuizResult) {
        Logger.d(TAG, "onUserScoreAndRankLoaded");

        // Only the first result is used. A null or empty list changes nothing, so userRank stays 0
        // and the views keep their old text.
        if (hourlyQuizResult != null && hourlyQuizResult.size() > 0) {
            userRank = hourlyQuizResult.get(0).getUserRank();

            // Appending "" makes the argument a String, so the CharSequence overload of setText is
            // called rather than the one taking a resource id.
            hourlyQuizScoreTextView.setText(hourlyQuizResult.get(0).getScore() + "");

            hourlyQuizCurrentRankTextView.setText(hourlyQuizResult.get(0).getUserRank() + "");
        }
    }

    /**
     * The quizzes whose helper time is 0 decide between showing the list and the banner, and the
     * adapter gets filterUpcomingHourlyQuizByTime applied to them.
     */
    public void initRecyclerView() {
        // Both lists come from the shared TemporaryCache; the user counts go into the field so
        // refreshUserCount can match them to quizzes.
        List<HourlyQuiz> hourlyQuizList = TemporaryCache.getInstance().getHourlyQuizData();

        hourlyQuizUserCountsList = TemporaryCache.getInstance().getHourlyQuizUserCount();

        List<HourlyQuiz> tempUpcomingHourlyQuizList = new ArrayList<>();

        if (hourlyQuizList != null && hourlyQuizList.size() > 0) {
            for (HourlyQuiz hourlyQuiz : hourlyQuizList) {
                long hourlyQuizTime = hourlyQuizHelper.geHourlyQuizTime(hourlyQuiz.getId());
                // Only quizzes whose helper time is exactly 0 are kept; any other value drops the
                // quiz from this screen.
                if (hourlyQuizTime == 0) {
                    tempUpcomingHourlyQuizList.add(hourlyQuiz);
                }
            }
            if (tempUpcomingHourlyQuizList.size() > 0) {
                hourlyQuizRecyclerView.setHasFixedSize(true);
                hourlyQuizRecyclerView.setLayoutManager(new LinearLayoutManager(HourlyQuizOverActivity.this));
                hourlyQuizRecyclerView.setItemAnimator(new DefaultItemAnimator());

                // Copies are made, so the remove/add calls in refreshUserCount act on a fresh list
                // and not on the one the helper returned.
                List<HourlyQuiz> upcomingHourlyQuizList = new ArrayList<>(hourlyQuizHelper.filterUpcomingHourlyQuizByTime(tempUpcomingHourlyQuizList));
                ArrayList<HourlyQuiz> arrayListHQ = refreshUserCount(new ArrayList<>(upcomingHourlyQuizList));
                // A new adapter replaces any earlier one on every rebuild, and onStop,
                // onBackPressed and onClick cancel the timer of whichever adapter is current.
                hourlyQuizAdapter = new HourlyQuizAdapter(this, HourlyQuizOverActivity.this,
                        arrayListHQ, true);

                hourlyQuizRecyclerView.setAdapter(hourlyQuizAdapter);
            } else {
                setBanner();
            }
        } else {
            setBanner();
        }

        // The rate popup shows at most once: only when both rating counts are 0 and the play count
        // is exactly 1, after which both counts are set to 1. For example, play count 2 with both
        // counts 0 shows nothing and leaves the counts unchanged.
        int ratingTakenCount = TemporaryCache.getInstance().getRatingTakenCount();

        Logger.d(TAG, "ratingTakenCount " + ratingTakenCount);

        if (ratingTakenCount == 0) {
            int hourlyQuizRatingTakenCount = TemporaryCache.getInstance().getHourlyQuizRatingTakenCount();

            Logger.d(TAG, "hourlyQuizRatingTakenCount " + hourlyQuizRatingTakenCount);

            if (hourlyQuizRatingTakenCount == 0) {
                int hourlyQuizPlayCount = TemporaryCache.getInstance().getHourlyQuizPlayCount();

                Logger.d(TAG, "hourlyQuizPlayCount " + hourlyQuizPlayCount);

                if (hourlyQuizPlayCount == 1) {
                    openRateUsPopUp();

                    TemporaryCache.getInstance().setHourlyQuizRatingTakenCount(1);
                    TemporaryCache.getInstance().setRatingTakenCount(1);
                }
            }
        }
    }

    private void setBanner() {
        // Any exception while reading master data or building the banner is printed and leaves the
        // screen with no banner.
        try {
            List<Banner> bannerList = new ArrayList<>();

            MasterDataHolder masterData = AndroidUtils.getMasterData(HourlyQuizOverActivity.this);

            if (masterData != null && masterData.getPrediction().getBanners() != null && masterData.getPrediction().getBanners().size() > 0) {
                bannerList.addAll(masterData.getPrediction().getBanners());
            }

            if (bannerList.size() > 0) {
                // Picks one banner at random; with 3 banners, nextInt(3) returns an index from 0
                // to 2.
                int index = new Random().nextInt(bannerList.size());
                Banner bannerImage = bannerList.get(index);
                bannerList.remove(bannerImage);
                createBanner(bannerImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the list area: the recycler view and title are hidden and one inflated banner item
     * is added to the container. Its image uses the id iv_banner, which onClick routes to sharing.
     */
    private void createBanner(Banner bannerImage) {
        hourlyQuizRecyclerView.setVisibility(View.GONE);

        View view;
        view = getLayoutInflater().inflate(R.layout.item_match_banner, null, false);

        hourlyQuizBanner.addView(view);

        ImageView bannerImageView = view.findViewById(R.id.iv_banner);

        view.setTag(bannerImage);

        bannerImageView.setOnClickListener(this);

        GlideHelper.setImageWithURl(this, bannerImage.getBannerUrl(), bannerImageView);

        if (hourlyQuizTitleTextView != null) {
           hourlyQuizTitleTextView.setVisibility(View.GONE);
        }
    }

    /**
     * For each quiz, copies the joined count from the first user-count entry with the same quiz
     * id, then stops looking. Quizzes with no entry keep their count. Example: quizzes with ids 5
     * and 7 and one entry {quizId 7, joined 30} give the quiz with id 7 a count of 30 and leave
     * the one with id 5 untouched.
     */
    private ArrayList<HourlyQuiz> refreshUserCount(ArrayList<HourlyQuiz> hourlyQuizList) {
        if (hourlyQuizUserCountsList != null && hourlyQuizList != null && hourlyQuizList.size() > 0) {
            for (int j = 0; j < hourlyQuizList.size(); j++) {
                for (int i = 0; i < hourlyQuizUserCountsList.size(); i++) {
                    if (hourlyQuizList.get(j).getId() == hourlyQuizUserCountsList.get(i).getQuizId().intValue()) {
                        HourlyQuiz hq = hourlyQuizList.get(j);
                        hq.setUserCount(hourlyQuizUserCountsList.get(i).getUserJoinedCount().intValue());
                        // Removing and reinserting the same object at index j leaves order and
                        // size unchanged, so the loop index stays valid.
                        hourlyQuizList.remove(j);
                        hourlyQuizList.add(j, hq);
                        break;
                    }
                }
            }
        }
        return hourlyQuizList;
    }

    @Override
    public void onHourlyQuizClicked(Object hourlyQuiz) {
        if (hourlyQuiz instanceof HourlyQuiz) {
            HourlyQuiz quiz = (HourlyQuiz) hourlyQuiz;

            HourlyQuizHelper helper = new HourlyQuizHelper();
            boolean hasEnded = helper.isHourlyQuizTimeEnd(quiz);
            boolean hasStarted = helper.isHourlyQuizTimeStarted(quiz);
            long quizEndTime = quiz.getEndTime().getTime();
            long presentTime = System.currentTimeMillis();
            // Ending soon means the end time is still ahead but less than 120000 ms (2 minutes)
            // away. With the end 90 s ahead joining is refused; with it 5 minutes ahead and the
            // quiz started, the info screen opens.
            boolean endingSoon = (quizEndTime > presentTime) && ((quizEndTime - presentTime) < 120000);


            // The checks run in order: ended, then not yet started, then ending soon. Only a
            // started quiz that isn't ending within 2 minutes opens the info screen.
            if (!hasEnded) {
                if (hasStarted) {
                    if (!endingSoon) {
                        openHourlyActivity(quiz);
                    } else {
                        Toast.makeText(HourlyQuizOverActivity.this, "This quiz is about to end,You can't join it", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(HourlyQuizOverActivity.this, "This Quiz Will Start at " + AndroidUtils.getBrainTimeStr(quiz.getStartTime()), Toast.LENGTH_LONG).show();

                }
            } else {
                Toast.makeText(HourlyQuizOverActivity.this, "Quiz is Ended", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The quiz goes to the info screen as an extra under the ARG_HOURLY_QUIZ_EXTRA key, and this
     * screen finishes, so back navigation won't return here.
     */
    private void openHourlyActivity(HourlyQuiz hourlyQuiz) {
        Intent intent = new Intent(HourlyQuizOverActivity.this, HourlyQuizInfoActivity.class);

        intent.putExtra(getString(R.string.ARG_HOURLY_QUIZ_EXTRA), hourlyQuiz);

        startActivity(intent);

        finish();
    }

    @Override
    public void onHourlyQuizJoined(Object object) {
        finish();
    }

    /**
     * Only the exact value "guest" opens the social login dialog, and only while the activity
     * isn't finishing. "Google" or "Facebook" in any case, or a missing user or info1, set the
     * flag for onResume. Any other value sets nothing.
     */
    private void showSocialLoginForGuest() {
        User user = AndroidUtils.getUser(this);

        if (user != null && user.getInfo1() != null) {
            String info1 = user.getInfo1().toString();

            if (info1.equals("guest")) {
                if (!isFinishing()) {
                    showDialogSocialLogin();
                }
            } else if (info1.equalsIgnoreCase("Google") || info1.equalsIgnoreCase("Facebook")) {
                AppConstant.isDialogClosed = true;
            }
        } else {
            AppConstant.isDialogClosed = true;
        }
    }

    private void showDialogSocialLogin() {
        Intent dialogSocialLogin = new Intent(this, DialogSocialLogin.class);
        // The dialog gets the same "HourlyQuiz" extra key that this activity checks in onCreate.
        dialogSocialLogin.putExtra("HourlyQuiz", "HourlyQuiz");
        startActivity(dialogSocialLogin);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The countdown is cancelled after the default back handling; onStop also cancels it.
        if (hourlyQuizAdapter != null) {
            hourlyQuizAdapter.cancelCountdownTimer();
        }
    }

    public void openRateUsPopUp() {
        Logger.d(TAG, "openRateUsPopUp");
        // A new RatingHelper is created each time the popup is requested.
        ratingHelper = new RatingHelper(this);
        ratingHelper.showLikePopUp();
    }

    @Override
    public void onAdShow() {
        dismissProgressDialog();
    }

    @Override
    public void onAdEnd(AdMobController.ADScreen adScreen, boolean isCrossAd) {
        // Runs at the end of the ad flow started by showAd. The progress dialog is dismissed
        // first, then the history screen opens only if at least one answered question is stored
        // for this quiz id; a null or empty list shows a toast instead.
        Logger.d(TAG, "onAdEnd");

        dismissProgressDialog();

        ArrayList<HourlyQuizQuestions> answeredQuestionList = hourlyQuizHelper.getAnsweredQuestionList(quizId);

        if (answeredQuestionList == null) {
            Toast.makeText(this, "You did not answer any question for this quiz",
                    Toast.LENGTH_LONG).show();
        } else if (answeredQuestionList.size() == 0) {
            Toast.makeText(this, "You did not answer any question for this quiz",
                    Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(this, HourlyQuizHistoryActivity.class);
            intent.putExtra("hourlyQuizStartTime_", startTime);
            intent.putExtra("hourlyQuizId", quizId);
            startActivity(intent);
        }
    }

    @Override
    public void onAdEndProgress(int viewId) {
        Logger.d(TAG, "onAdEndProgress");
        dismissProgressDialog();
    }

    @Override
    public void onAdProgressStart(int viewId) {
        Logger.d(TAG, "onAdProgressStart");
        showProgressCancelable();
    }

    public void showAd(int viewId) {
        // The picker is built with this activity as its AdCallBackListener and isn't stored; the
        // onAd* callbacks drive the rest.
        new AdInterstitialPicker(HourlyQuizOverActivity.this, viewId, HourlyQuizOverActivity.this, AdMobController.ADScreen.HOURLY_QUIZ_OVER);
        // Shows the progress dialog right after the picker is created; onAdShow, onAdEnd or
        // onAdEndProgress dismiss it.
        onAdProgressStart(viewId);
    }

    /**
     * One dialog is created lazily and reused. It can't be cancelled, and it isn't shown again
     * when it is already showing or the activity is finishing.
     */
    public void showProgressCancelable() {
        if (progress == null) {
            progress = new DialogProgress(this, false);
        }
        progress.setCancelable(false);

        if (!progress.isShowing() && !isFinishing()) {
            progress.show();
        }
    }

    public void dismissProgressDialog() {
        try {
            // Dismissal is skipped while finishing, and any exception, IllegalArgumentException
            // included, is printed and swallowed, so an ad callback arriving late can't crash the
            // screen.
            if (progress != null && !isFinishing()) {
                progress.dismiss();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
