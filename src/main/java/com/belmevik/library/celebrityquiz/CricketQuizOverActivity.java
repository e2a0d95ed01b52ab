/*
 * Shows the results screen after a celebrity cricket quiz. onCreate reads the quiz id and start
 * time from the launching intent. It asks CricketQuizHelper for the user's score and rank, which
 * come back through the result-listener callbacks, and fills in the quiz name, winner time and
 * icon from cached quiz data. Below that it lists other cached quizzes with user counts merged in,
 * or shows one random banner when there are none. "View your performance" first shows an
 * interstitial ad and opens the history screen only after the ad ends. Leaving the screen, or any
 * click, cancels the adapter's countdown timers.
 */
package com.belmevik.library.celebrityquiz;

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

import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikActivity;
import com.belmevik.library.activity.dashboard.CricketQuizCelebAdapter;
import com.belmevik.library.ad.AdInterstitialPicker;
import com.belmevik.library.ad.interstitialhelper.AdCallBackListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.celebrityquiz.helper.CricketQuizHelper;
import com.belmevik.library.cricketQuiz.listener.CricketQuizResultListener;
import com.belmevik.library.celebrityquiz.model.CricketQuiz;
import com.belmevik.library.cricketQuiz.model.CricketQuizQuestions;
import com.belmevik.library.cricketQuiz.model.CricketQuizResult;
import com.belmevik.library.cricketQuiz.model.CricketQuizUserCount;
import com.belmevik.library.dialog.DialogCricketQuizRankBreakupCeleb;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.helper.RatingHelper;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.model.master.Banner;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.ShareMessageToSocialMedia;
import com.belmevik.library.utils.TemporaryCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Acts as the quiz-list adapter's listener, its own click handler, the helper's result listener
 * and the ad callback, so all of these flows end in methods of this class.
 */
public class CricketQuizOverActivity extends BelmevikActivity implements CricketQuizCelebAdapter.CricketQuizAdapterListener, View.OnClickListener, CricketQuizResultListener, AdCallBackListener{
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
    private CricketQuizHelper cricketQuizHelper;
    private CricketQuizCelebAdapter cricketQuizAdapter;
    private RecyclerView cricketQuizRecyclerView;
    private RatingHelper ratingHelper;
    private DialogProgress progress;
    /**
     * Taken from the "celebQuizId" extra and stays 0 if that extra is absent; it is used for the
     * rank-breakup dialog, the answered-question lookup and the history screen.
     */
    private long quizId;
    /**
     * Comes from the "celebQuizStartTime_" extra and is passed unchanged to the history screen; it
     * is 0 when the extra is missing.
     */
    private long startTime;
    /**
     * Replaced by the cached celebrity user counts in initRecyclerView, and that cached value may
     * be null, so refreshUserCount checks for null before reading it.
     */
    List<CricketQuizUserCount> cricketQuizUserCountsList;
    /**
     * Stays 0 until onUserScoreAndRankLoaded stores the first result's rank; it is then passed to
     * the rank-breakup dialog.
     */
    private int userRank;
    private String userId;
    private final String TAG = CricketQuizOverActivity.class.getSimpleName();

    @Override
    public void onAdShow() {

    }

    /**
     * Sets defaults so that the list, the id, the rank and the user id are never null or unset
     * before onCreate runs.
     */
    public CricketQuizOverActivity() {
        cricketQuizUserCountsList = new ArrayList<>();
        quizId = 0L;
        userRank = 0;
        userId = "";
    }

    /**
     * Hides the quiz list and inflates one banner view into the banner container. The Banner
     * object is stored as the tag of the inflated root view, and a tap on its image reaches
     * onClick under R.id.iv_banner. The title is hidden when a banner is shown.
     */
    private void createBanner(Banner banner) {
        cricketQuizRecyclerView.setVisibility(View.GONE);
        LayoutInflater inflater = (LayoutInflater) getLayoutInflater();
        View myView = inflater.inflate(R.layout.item_match_banner, null, false);
        hourlyQuizBanner.addView(myView);
        ImageView bannerImageView = myView.findViewById(R.id.iv_banner);
        myView.setTag(banner);
        bannerImageView.setOnClickListener(this);

        GlideHelper.setImageWithURl(this, banner.getBannerUrl(), bannerImageView);

        if (hourlyQuizTitleTextView != null) {
            hourlyQuizTitleTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the chosen quiz to the info screen under the key from a string resource, then
     * finishes this screen so that Back does not return to the finished quiz's results.
     */
    private void openHourlyActivity(CricketQuiz cricketQuiz) {
        Intent intent = new Intent(this, CricketQuizInfoActivity.class);
        intent.putExtra(this.getString(R.string.ARG_CRIC_QUIZ_EXTRA), cricketQuiz);
        this.startActivity(intent);
        this.finish();
    }

    /**
     * Finds, for each quiz, the first count entry whose cricket id matches its id and writes that
     * entry's joined count into the quiz. The remove and add at index i keep the quiz in the same
     * place. For example, a quiz with id 7 at index 2 and an entry for id 7 with 15 joined leaves
     * index 2 with a user count of 15. Quizzes without a match keep their count. Any exception is
     * logged, and the list is returned as far as it was updated.
     */
    private ArrayList<CricketQuiz> refreshUserCount(ArrayList<CricketQuiz> hourlyQuizTemporaryLists) {
        try {
            if(cricketQuizUserCountsList != null && hourlyQuizTemporaryLists != null && hourlyQuizTemporaryLists.size() > 0) {
                for (int i = 0; i < hourlyQuizTemporaryLists.size(); i++) {
                    for (int j = 0; j < cricketQuizUserCountsList.size(); j++) {
                        if (hourlyQuizTemporaryLists.get(i).getId() == cricketQuizUserCountsList.get(j).getCricketId()) {
                            CricketQuiz newObject = hourlyQuizTemporaryLists.get(i);
                            newObject.setUserCount(cricketQuizUserCountsList.get(j).getUserJoinedCount().intValue());
                            hourlyQuizTemporaryLists.remove(i);
                            hourlyQuizTemporaryLists.add(i, newObject);
                            break;
                        }
                    }
                }
            }

        } catch (Exception exception) {
            exception.printStackTrace();
            Logger.d(TAG, exception.getMessage());
        }

        return hourlyQuizTemporaryLists;
    }

    /**
     * Takes banners only from the prediction section of the master data and picks one uniformly at
     * random, so with 3 banners nextInt(3) gives index 0, 1 or 2. If there are no banners, or any
     * exception occurs, the screen is left without a banner.
     */
    private void setBanner() {
        try {
            List<Banner> list = new ArrayList<>();
            MasterDataHolder sdkMaster = AndroidUtils.getMasterData(this);

            if (sdkMaster != null && sdkMaster.getPrediction().getBanners() != null && sdkMaster.getPrediction().getBanners().size() > 0) {
                list.addAll(sdkMaster.getPrediction().getBanners());
            }

            if (list.size() > 0) {
                Random random = new Random();
                Banner banner = list.get(random.nextInt(list.size()));
                list.remove(banner);
                createBanner(banner);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Skips dismissal while the activity is finishing.
     */
    public void dismissProgressDialog() {
        if (progress != null && !isFinishing()) {
            progress.dismiss();
        }
    }

    /**
     * Keeps the cached quizzes for which the helper returns a time of 0, then builds the adapter
     * from those. The banner is shown instead only when the cache is empty or when no quiz passes
     * that first check. Then comes the rating prompt.
     */
    public void initRecyclerView() {
        List<CricketQuiz> list = TemporaryCache.getInstance().getCricketQuizDataCeleb();
        cricketQuizUserCountsList = TemporaryCache.getInstance().getCelebQuizUserCount();
        List<CricketQuiz> hourlyQuizTemporaryList = new ArrayList<>();

        if (list != null && list.size() > 0) {
            Iterator it = list.iterator();

            while (it.hasNext()) {
                CricketQuiz hourlyQuizTemporary = (CricketQuiz) it.next();
                long hourlyQuizId = hourlyQuizTemporary.getId();
                long hourlyQuizTime = cricketQuizHelper.getCricketQuizTime(hourlyQuizId);

                if (hourlyQuizTime == 0L) {
                    hourlyQuizTemporaryList.add(hourlyQuizTemporary);
                }
            }

            if (hourlyQuizTemporaryList.size() > 0) {
                cricketQuizRecyclerView.setHasFixedSize(true);
                cricketQuizRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                cricketQuizRecyclerView.setItemAnimator(new DefaultItemAnimator());
                // The adapter is built from the time-filtered unplayed quizzes, and user counts
                // are merged into a copy of it.
                List<CricketQuiz> modifiedList = cricketQuizHelper.filterUpcomingCricketQuizByTime(hourlyQuizTemporaryList);
                ArrayList<CricketQuiz> cricketQuizArrayList = new ArrayList<>(modifiedList);
                // Passing a copy means the merge edits and reorders a list that only the adapter
                // will use.
                cricketQuizArrayList = refreshUserCount(new ArrayList<>(cricketQuizArrayList));
                cricketQuizAdapter = new CricketQuizCelebAdapter(this, this, cricketQuizArrayList, true);
                cricketQuizRecyclerView.setAdapter(cricketQuizAdapter);
            } else {
                setBanner();
            }

        } else {
            setBanner();
        }

        // Shows the rate-us prompt at most once. The general rating count and the celebrity rating
        // count must both be 0, and the hourly play count must be exactly 1. Both counts are then
        // set to 1, so later visits skip it. With a play count of 2 no prompt appears.
        int hourlyQuizRatingTakenCount = TemporaryCache.getInstance().getRatingTakenCount();
        Logger.d(TAG, "ratingTakenCount " + hourlyQuizRatingTakenCount);

        if (hourlyQuizRatingTakenCount == 0) {
            hourlyQuizRatingTakenCount = TemporaryCache.getInstance().getCelebQuizRatingTakenCount();
            Logger.d(TAG, "hourlyQuizRatingTakenCount " + hourlyQuizRatingTakenCount);

            if (hourlyQuizRatingTakenCount == 0) {
                hourlyQuizRatingTakenCount = TemporaryCache.getInstance().getHourlyQuizPlayCount();
                Logger.d(TAG, "hourlyQuizPlayCount " + hourlyQuizRatingTakenCount);

                if (hourlyQuizRatingTakenCount == 1) {
                    openRateUsPopUp();
                    TemporaryCache.getInstance().setCelebQuizRatingTakenCount(1);
                    TemporaryCache.getInstance().setRatingTakenCount(1);
                }
            }
        }
    }

    /**
     * Must run before initRecyclerView and before the intent is read, because it creates
     * cricketQuizHelper and loads userId, which both of those steps use.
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

    /**
     * Runs whether or not the ad was cancelled, since isCancelled is not read. The history screen
     * opens only when at least one answered question is stored for quizId. A null list and an
     * empty list both give the same toast.
     */
    public void onAdEnd(AdMobController.ADScreen adScreen, boolean isCancelled) {
        Logger.d(TAG, "onAdEnd");
        dismissProgressDialog();

        ArrayList<CricketQuizQuestions> playedQuestionsList = cricketQuizHelper.getAnsweredQuestionList(quizId);

        if(playedQuestionsList == null){
            Toast.makeText(this,"You did not answer any question for this quiz",Toast.LENGTH_LONG).show();
        } else if(playedQuestionsList.size() == 0){
            Toast.makeText(this,"You did not answer any question for this quiz",Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(this, CricketQuizHistoryActivity.class);
            // Uses the same extra keys that onCreate reads, so the history screen receives the
            // start time and quiz id that came in here.
            intent.putExtra("celebQuizStartTime_", startTime);
            intent.putExtra("celebQuizId", quizId);
            startActivity(intent);
        }
    }

    /**
     * Closes the progress dialog opened by onAdProgressStart, as onAdEnd also does.
     */
    public void onAdEndProgress(int progress) {
        Logger.d(TAG, "onAdEndProgress");
        dismissProgressDialog();
    }

    public void onAdProgressStart(int progress) {
        Logger.d(TAG, "onAdProgressStart");
        showProgressCancelable();
    }

    @Override
    public void onBackPressed() {
        // super is called first, but the countdown timer is still cancelled while the activity
        // finishes.
        super.onBackPressed();
        if(cricketQuizAdapter != null) {
            cricketQuizAdapter.cancelCountdownTimer();
        }
    }

    /**
     * The three checks are independent, and each one also cancels the adapter's countdown timers,
     * because every action leads away from this list.
     */
    public void onClick(View view) {
        int viewId = view.getId();

        if (viewId == R.id.hourlyQuizViewYourPerformanceTextView){
            showAd(viewId);
            if(cricketQuizAdapter != null) {
                cricketQuizAdapter.cancelCountdownTimer();
            }
        }

        if (viewId == R.id.hourlyQuizViewRankBreakUpTextView){
            new DialogCricketQuizRankBreakupCeleb(this, quizId, userRank).show();
            if(cricketQuizAdapter != null) {
                cricketQuizAdapter.cancelCountdownTimer();
            }
        }

        if (viewId == R.id.iv_banner){
            ShareMessageToSocialMedia shareMessageToSocialMedia = new ShareMessageToSocialMedia(this);
            // The share text passed here is empty.
            shareMessageToSocialMedia.shareTextUrl("");
            if(cricketQuizAdapter != null) {
                cricketQuizAdapter.cancelCountdownTimer();
            }
        }
    }

    /**
     * Views are set up, then the quiz list, then the intent is read, so quizId is still 0 while
     * initRecyclerView runs. That method does not read quizId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hourly_quiz_over);
        Logger.e(TAG, "CricketQuizOverActivity");
        initViews();
        initRecyclerView();
        Intent intent = getIntent();

        if (intent != null && intent.hasExtra("celebQuizId")){
            quizId = intent.getLongExtra("celebQuizId", 0L);
            // Only starts the request. The score and rank arrive later in
            // onUserScoreAndRankLoaded, or the failure arrives in onUserScoreAndRankFailedToLoad.
            cricketQuizHelper.getCricketUserScoreAndRank(userId, quizId);
            setQuizDetails(quizId);
        }

        if (intent != null && intent.hasExtra("celebQuizStartTime_")){
            startTime = intent.getLongExtra("celebQuizStartTime_", 0L);
        }
    }

    /**
     * A quiz can be joined only if it has started, has not ended and has more than two minutes
     * left. For example, a started quiz ending in 90 seconds (90000 ms, under 120000) gets the
     * "about to end" toast, while one ending in 5 minutes opens. A quiz that has not started shows
     * its start time instead.
     */
    public void onCricketQuizClicked(Object object) {
        if (object instanceof CricketQuiz) {
            CricketQuiz hourlyQuiz = (CricketQuiz) object;
            // Uses a new no-argument helper instead of the field, only for the time checks.
            CricketQuizHelper hourlyQuizHelper = new CricketQuizHelper();
            boolean isEnded = hourlyQuizHelper.isCricketQuizTimeEnd(hourlyQuiz);
            boolean isStarted = hourlyQuizHelper.isCricketQuizTimeStarted(hourlyQuiz);
            long endTime = hourlyQuiz.getEndTime().getTime();
            long currentTimestamp = System.currentTimeMillis();
            boolean endingSoon = false;

            if (endTime > currentTimestamp && (endTime - currentTimestamp < 120000)) {
                //if less than two minute is remaining for quiz than show quiz ending toast
                endingSoon = true;
            }

            if (!isEnded) {
                if (isStarted) {
                    if (!endingSoon) {
                        openHourlyActivity(hourlyQuiz);
                    } else {
                        Toast.makeText(this, "This quiz is about to end,You can't join it", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, "This Quiz Will Start at " + AndroidUtils.getBrainTimeStr(hourlyQuiz.getStartTime()), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, "Quiz is Ended", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Closes this screen once the adapter reports that a quiz was joined.
     */
    public void onCricketQuizJoined(Object object) {
        finish();
    }

    /**
     * Stops the countdown timers while the screen is not visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        if(cricketQuizAdapter != null) {
            cricketQuizAdapter.cancelCountdownTimer();
        }
    }

    /**
     * Dismisses the dialog before super.onDestroy so that a dialog window does not outlive the
     * activity.
     */
    @Override
    public void onDestroy() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        super.onDestroy();
    }

    public void onUserScoreAndRankFailedToLoad() {
        Logger.e(TAG, "onUserScoreAndRankFailedToLoad");
    }

    /**
     * Only the first result is used. The numbers are joined onto "" so that setText receives text,
     * because an int would be treated as a resource id.
     */
    public void onUserScoreAndRankLoaded(List<CricketQuizResult> list) {
        Logger.d(TAG, "onUserScoreAndRankLoaded");

        if (list != null && list.size() > 0) {
            userRank = list.get(0).getUserRank();
            hourlyQuizScoreTextView.setText("" + list.get(0).getScore());
            hourlyQuizCurrentRankTextView.setText("" + list.get(0).getUserRank());
        }
    }

    public void openRateUsPopUp() {
        Logger.d(TAG, "openRateUsPopUp");
        ratingHelper = new RatingHelper(this);
        ratingHelper.showLikePopUp();
    }

    /**
     * Leaves the header unchanged when the quiz is not in the temporary cache. If the image URL
     * cannot be loaded, the icon falls back to the default drawable.
     */
    public void setQuizDetails (long id) {
        CricketQuiz hourlyQuizTemporary = cricketQuizHelper.getHourlyQuizFromTemporary(id);
        if (hourlyQuizTemporary != null){
            hourlyQuizNameTextView.setText(hourlyQuizTemporary.getName());
            hourlyQuizWinnerAnnouncementTextView.setText(getString(R.string.sdk_hourly_quiz_winner_announcement_without_braces, AndroidUtils.getBrainTimeStr(hourlyQuizTemporary.getEndTime())));
            GlideHelper.setImageWithURlDrawable(this, hourlyQuizTemporary.getImageUrl(), hourlyQuizIconImageView, R.drawable.hourly_default_icon);
        }
    }

    /**
     * The picker is given this activity as its AdCallBackListener. The progress dialog is shown at
     * once, with viewId passed as the progress value, and is closed by onAdEnd or onAdEndProgress.
     */
    public void showAd(int viewId) {
        new AdInterstitialPicker(this, viewId, this, AdMobController.ADScreen.CRIC_QUIZ_VIEW_PERFORMANCE);
        onAdProgressStart(viewId);
    }

    /**
     * Reuses one dialog instance, makes it non-cancelable every time, and does not show it again
     * if it is already showing or the activity is finishing.
     */
    public void showProgressCancelable() {
        if (this.progress == null) {
            this.progress = new DialogProgress(this, false);
        }

        this.progress.setCancelable(false);

        if (!this.progress.isShowing() && !this.isFinishing()) {
            this.progress.show();
        }
    }
}
