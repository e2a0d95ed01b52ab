/*
 * Shows the result screen after a current-affairs quiz: the user's score and rank, the quiz name,
 * icon and winner time, and below them either a list of unplayed upcoming quizzes or one random
 * banner. onCreate must call initViews before initRecyclerView, because initViews creates
 * currentAffairHelper, reads userId and finds the RecyclerView that the list code uses. When the
 * intent carries a quiz id, a score-and-rank request is made; the answer comes back through the
 * listener methods this class implements. "View your performance" first goes through an
 * interstitial ad, and onAdEnd then opens the history screen. The adapter's countdown timer is
 * cancelled on any handled click, on back and in onStop.
 */
package com.belmevik.library.currentAffairs;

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
import com.belmevik.library.ad.AdInterstitialPicker;
import com.belmevik.library.ad.interstitialhelper.AdCallBackListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.currentAffairs.adapter.CurrentAffairAdapter;
import com.belmevik.library.currentAffairs.dialog.DialogCurrentAffairRankBreakup;
import com.belmevik.library.currentAffairs.helper.CurrentAffairHelper;
import com.belmevik.library.examPrepNew.listener.ExamPrepNewResultListener;
import com.belmevik.library.currentAffairs.model.CurrentAffairQuestions;
import com.belmevik.library.examPrepNew.model.ExamPrepNewResult;
import com.belmevik.library.currentAffairs.model.CurrentAffairs;
import com.belmevik.library.currentAffairs.model.CurrentAffairsUserCount;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.model.master.Banner;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.ShareMessageToSocialMedia;
import com.belmevik.library.utils.TemporaryCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the adapter's click listener, the view click listener, the score/rank result listener
 * and the ad callback listener, so every async result lands back in this activity.
 */
public class CurrentAffairOverActivity extends BelmevikActivity implements CurrentAffairAdapter.CurrentAffairAdapterListener, View.OnClickListener, ExamPrepNewResultListener, AdCallBackListener {
    private ImageView hourlyQuizIconImageView, hourlyQuizSdkIconImageView;
    private TextView hourlyQuizNameTextView, hourlyQuizScoreTextView, hourlyQuizCurrentRankTextView, hourlyQuizWinnerAnnouncementTextView, hourlyQuizViewYourPerformanceTextView, hourlyQuizViewRankBreakUpTextView;
    private LinearLayout hourlyQuizBanner;
    private TextView hourlyQuizTitleTextView;
    private DialogProgress progress;
    /**
     * Per-quiz joined-user counts, replaced from TemporaryCache in initRecyclerView; may become
     * null, which refreshUserCount tolerates.
     */
    List<CurrentAffairsUserCount> currentAffairsUserCountList = new ArrayList<>();

    private CurrentAffairHelper currentAffairHelper;
    private CurrentAffairAdapter currentAffairAdapter;
    private RecyclerView hourlyQuizRecyclerView;

    /**
     * Stays 0 unless the intent supplies CURRENT_AFFAIR_ID; used for the rank breakup dialog and
     * the answered-question lookup in onAdEnd.
     */
    private long quizId = 0;
    /**
     * Only carried through to the history screen in onAdEnd; 0 when the extra is missing.
     */
    private long startTime;
    /**
     * Filled by onUserScoreAndRankLoaded; remains 0 if loading fails or has not finished when the
     * rank breakup dialog is opened.
     */
    private int userRank = 0;
    /**
     * Set in initViews, which runs before the score/rank request in onCreate needs it.
     */
    private String userId = "";
    private final String TAG = CurrentAffairOverActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hourly_quiz_over);
        Logger.e(TAG, "CurrentAffairOverActivity");
        initViews();
        initRecyclerView();

        /*extracting quiz id*/
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("CURRENT_AFFAIR_ID")) {
            quizId = intent.getLongExtra("CURRENT_AFFAIR_ID", 0);
            // currentAffairHelper was built with this activity, so the outcome is delivered to
            // onUserScoreAndRankLoaded or onUserScoreAndRankFailedToLoad.
            currentAffairHelper.getUserScoreAndRank(userId, quizId);
            setQuizDetails(quizId);
        }

        if (intent != null && intent.hasExtra("QUIZ_START_TIME")) {
            startTime = intent.getLongExtra("QUIZ_START_TIME", 0);
        }
    }

    /**
     * Replaces the quiz list with one banner: the list is hidden, the banner layout is added to
     * the container, and its image click is routed to onClick by the iv_banner id.
     */
    private void createBanner(final Banner banner) {
        hourlyQuizRecyclerView.setVisibility(View.GONE);
        View view = getLayoutInflater().inflate(R.layout.item_match_banner, null, false);
        hourlyQuizBanner.addView(view);
        ImageView iv_banner = view.findViewById(R.id.iv_banner);
        view.setTag(banner);
        iv_banner.setOnClickListener(this);
        GlideHelper.setImageWithURl(this, banner.getBannerUrl(), iv_banner);
        if (hourlyQuizTitleTextView != null) hourlyQuizTitleTextView.setVisibility(View.GONE);
    }

    /**
     * Builds the "play more" list from cached quizzes that have no recorded play time (playTime 0
     * means not yet played), filtered by the helper to upcoming ones and given user counts. If
     * there is no cached data or every quiz was played, a banner is shown instead.
     */
    @SuppressWarnings("unchecked")
    public void initRecyclerView() {
        List<CurrentAffairs> currentAffairNewData = TemporaryCache.getInstance().getCurrentAffairNewData();
        currentAffairsUserCountList = TemporaryCache.getInstance().getCurrentAffairUserCount();
        List<CurrentAffairs> pendingCurrentAffairsList = new ArrayList<>();
        if (currentAffairNewData != null && currentAffairNewData.size() > 0) {
            for (CurrentAffairs currentAffairs : currentAffairNewData) {
                long playTime = currentAffairHelper.getCurrentAffairTime(currentAffairs.getId());
                if (playTime == 0)
                    pendingCurrentAffairsList.add(currentAffairs);
            }
            if (pendingCurrentAffairsList.size() > 0) {
                currentAffairHelper.lastPlayedGameCount();
                hourlyQuizRecyclerView.setHasFixedSize(true);
                hourlyQuizRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                hourlyQuizRecyclerView.setItemAnimator(new DefaultItemAnimator());
                // The adapter is fed from the unplayed quizzes, filtered by time.
                ArrayList<CurrentAffairs> currentAffairList = new ArrayList<>(currentAffairHelper.filterUpcomingCurrentAffairByTime(pendingCurrentAffairsList));
                // A fresh ArrayList is passed, so the list object handed to the adapter is
                // separate from currentAffairList, though both hold the same quiz objects.
                ArrayList<CurrentAffairs> currentAffairListWUserCount = refreshUserCount(new ArrayList<>(currentAffairList));
                currentAffairAdapter = new CurrentAffairAdapter(this, this, currentAffairListWUserCount, true);
                hourlyQuizRecyclerView.setAdapter(currentAffairAdapter);
            } else {
                setBanner();
            }
        } else {
            setBanner();
        }
    }

    /**
     * For each quiz, finds the first count entry with the same id and copies its joined count onto
     * the quiz; the remove/add at index i keeps the order. Example: quizzes with ids 5 and 7 and
     * counts [{7, 120}] give quiz 7 a user count of 120 and leave quiz 5 unchanged. A null count
     * list or an empty quiz list returns the input as is.
     */
    private ArrayList<CurrentAffairs> refreshUserCount(ArrayList<CurrentAffairs> currentAffairsList) {
        if (currentAffairsUserCountList != null && currentAffairsList != null && currentAffairsList.size() > 0) {
            for (int i = 0; i < currentAffairsList.size(); i++) {
                for (int k = 0; k < currentAffairsUserCountList.size(); k++) {
                    if (currentAffairsList.get(i).getId() == currentAffairsUserCountList.get(k).getcurrentAffairId().intValue()) {
                        CurrentAffairs currentAffairs = currentAffairsList.get(i);
                        currentAffairs.setUserCount(currentAffairsUserCountList.get(k).getUserJoinedCount());
                        currentAffairsList.remove(i);
                        currentAffairsList.add(i, currentAffairs);
                        break;
                    }
                }
            }
        }
        return currentAffairsList;
    }

    /**
     * Picks one banner at random from the master data's prediction banners; if there are none,
     * nothing is added. Any exception, such as a null prediction object, is caught and only
     * printed.
     */
    private void setBanner() {
        try {
            List<Banner> banners = new ArrayList<>();
            MasterDataHolder masterDataHolder = AndroidUtils.getMasterData(CurrentAffairOverActivity.this);
            if (masterDataHolder != null && masterDataHolder.getPrediction().getBanners() != null && masterDataHolder.getPrediction().getBanners().size() > 0) {
                banners.addAll(masterDataHolder.getPrediction().getBanners());
            }
            if (banners.size() > 0) {
                Banner banner = banners.get(new Random().nextInt(banners.size()));
                banners.remove(banner);
                createBanner(banner);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses a single non-cancelable progress dialog and shows it only if it is not already
     * showing and the activity is not finishing.
     */
    public void showProgressCancelable() {
        if (progress == null) {
            progress = new DialogProgress(this, false);
        }
        progress.setCancelable(false);
        if (!progress.isShowing() && !isFinishing())
            progress.show();
    }

    public void dismissProgressDialog() {
        if (progress != null && !isFinishing()) {
            progress.dismiss();
        }
    }

    public void initViews() {
        hourlyQuizIconImageView = findViewById(R.id.hourlyQuizIconImageView);
        hourlyQuizSdkIconImageView = (ImageView) findViewById(R.id.hourlyQuizSdkIconImageView);
        hourlyQuizNameTextView = findViewById(R.id.hourlyQuizNameTextView);
        hourlyQuizScoreTextView = (TextView) findViewById(R.id.hourlyQuizScoreTextView);
        hourlyQuizBanner = findViewById(R.id.hourlyQuizBanner);
        hourlyQuizTitleTextView = findViewById(R.id.hourlyQuizTitleTextView);
        hourlyQuizViewYourPerformanceTextView = (TextView) findViewById(R.id.hourlyQuizViewYourPerformanceTextView);
        hourlyQuizViewYourPerformanceTextView.setOnClickListener(this);
        hourlyQuizViewRankBreakUpTextView = (TextView) findViewById(R.id.hourlyQuizViewRankBreakUpTextView);
        hourlyQuizViewRankBreakUpTextView.setOnClickListener(this);
        hourlyQuizCurrentRankTextView = (TextView) findViewById(R.id.hourlyQuizCurrentRankTextView);
        hourlyQuizWinnerAnnouncementTextView = (TextView) findViewById(R.id.hourlyQuizWinnerAnnouncementTextView);
        hourlyQuizRecyclerView = findViewById(R.id.playMoreQuizRecyclerView);
        currentAffairHelper = new CurrentAffairHelper(this);
        userId = AndroidUtils.getUserId(this);
    }

    @Override
    public void onCurrentAffairClicked(Object object) {
        if (object instanceof CurrentAffairs) {
            CurrentAffairs currentAffairs = (CurrentAffairs) object;
            // A context-free helper local to this method; it shadows the field.
            CurrentAffairHelper currentAffairHelper = new CurrentAffairHelper();
            boolean isEnded = currentAffairHelper.isCurrentAffairTimeEnd(currentAffairs);
            boolean isStarted = currentAffairHelper.isCurrentAffairTimeStarted(currentAffairs);

            long endTime = currentAffairs.getEndTime().getTime();
            long currentTimeMillis = System.currentTimeMillis();
            long timeDiff = endTime - currentTimeMillis;
            boolean isEndingSoon = (endTime > currentTimeMillis && (timeDiff < TimeUnit.MINUTES.toMillis(2)));
            if (isEnded) {
                Toast.makeText(CurrentAffairOverActivity.this, "Quiz is Ended", Toast.LENGTH_LONG).show();
            } else {
                if (isStarted) {
                    if (!isEndingSoon) {
                        openHourlyActivity(currentAffairs);
                    } else {
                        Toast.makeText(CurrentAffairOverActivity.this, "This quiz is about to end,You can't join it", Toast.LENGTH_LONG).show();
                    }
                } else {
                    String time = AndroidUtils.getBrainTimeStr(currentAffairs.getStartTime());
                    Toast.makeText(CurrentAffairOverActivity.this, "This Quiz Will Start at " + time, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void onCurrentAffairJoined(Object object) {
        finish();
    }

    /**
     * Passes the quiz under the key from the string resource and finishes, so back navigation
     * skips this result screen.
     */
    private void openHourlyActivity(CurrentAffairs data) {
        Intent intent = new Intent(CurrentAffairOverActivity.this, CurrentAffairInfoActivity.class);
        intent.putExtra(getString(R.string.ARG_CURRENT_AFFAIR_EXTRA), data);
        startActivity(intent);
        finish();
    }

    @Override
    public void onUserScoreAndRankFailedToLoad() {
        Logger.e(TAG, "onUserScoreAndRankFailedToLoad");
    }

    @Override
    public void onUserScoreAndRankLoaded(List<ExamPrepNewResult> result) {
        Logger.d(TAG, "onUserScoreAndRankLoaded");
        if (result != null && result.size() > 0) {
            userRank = result.get(0).getUserRank();
            hourlyQuizScoreTextView.setText("" + result.get(0).getScore());
            hourlyQuizCurrentRankTextView.setText("" + result.get(0).getUserRank());
        }
    }

    /**
     * Looks the quiz up in the temporary cache by id; if it is not found, the name, winner text
     * and icon are left as laid out.
     */
    public void setQuizDetails(long quizId) {
        CurrentAffairs currentAffairs = currentAffairHelper.getCurrentAffairFromTemporary(quizId);
        if (currentAffairs != null) {
            hourlyQuizNameTextView.setText(currentAffairs.getName());
            hourlyQuizWinnerAnnouncementTextView.setText(getString(R.string.sdk_hourly_quiz_winner_announcement_without_braces, AndroidUtils.getBrainTimeStr(currentAffairs.getEndTime())));
            GlideHelper.setImageWithURlDrawable(this, currentAffairs.getImageUrl(), hourlyQuizIconImageView, R.drawable.hourly_default_icon);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.hourlyQuizViewYourPerformanceTextView) {
            showAd(viewId);
            if (currentAffairAdapter != null)
                currentAffairAdapter.cancelCountdownTimer();
        }
        if (viewId == R.id.hourlyQuizViewRankBreakUpTextView) {
            new DialogCurrentAffairRankBreakup(this, quizId, userRank).show();
            if (currentAffairAdapter != null)
                currentAffairAdapter.cancelCountdownTimer();
        }
        if (viewId == R.id.iv_banner) {
            ShareMessageToSocialMedia shareMessageToSocialMedia = new ShareMessageToSocialMedia(this);
            shareMessageToSocialMedia.shareTextUrl("");
            if (currentAffairAdapter != null)
                currentAffairAdapter.cancelCountdownTimer();
        }
    }

    /**
     * Starts the interstitial flow with this activity as callback and shows the progress dialog
     * right away; onAdShow, onAdEndProgress or onAdEnd dismisses it.
     */
    public void showAd(int viewId) {
        new AdInterstitialPicker(this, viewId, this, AdMobController.ADScreen.CURRENT_AFFAIR_VIEW_PERFORMANCE);
        onAdProgressStart(viewId);
    }

    @Override
    public void onAdProgressStart(int fragmentHashcode) {
        Logger.d(TAG, "onAdProgressStart");
        showProgressCancelable();
    }

    @Override
    public void onAdEndProgress(int fragmentHashcode) {
        Logger.d(TAG, "onAdEndProgress");
        dismissProgressDialog();
    }

    @Override
    public void onAdEnd(AdMobController.ADScreen adScreen, boolean isRewardAd) {
        Logger.d(TAG, "onAdEnd");
        dismissProgressDialog();
        ArrayList<CurrentAffairQuestions> currentAffairQuestionsArrayList = currentAffairHelper.getAnsweredQuestionList(quizId);
        if (currentAffairQuestionsArrayList == null) {
            Toast.makeText(this, "You did not answer any question for this quiz", Toast.LENGTH_LONG).show();
        } else if (currentAffairQuestionsArrayList.size() == 0) {
            Toast.makeText(this, "You did not answer any question for this quiz", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(CurrentAffairOverActivity.this, CurrentAffairHistoryActivity.class);
            intent.putExtra("QUIZ_START_TIME", startTime);
            intent.putExtra("CURRENT_AFFAIR_ID", quizId);
            startActivity(intent);
        }
    }

    @Override
    public void onAdShow() {
        dismissProgressDialog();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (currentAffairAdapter != null)
            currentAffairAdapter.cancelCountdownTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (currentAffairAdapter != null)
            currentAffairAdapter.cancelCountdownTimer();
    }
}
