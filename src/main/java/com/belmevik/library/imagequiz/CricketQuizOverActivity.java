/*
 * Shows the end-of-quiz screen: onCreate reads the quiz id and start time from the launch intent,
 * requests the user's score and rank, and fills in the quiz name, winner-announcement time and
 * icon. It then either sends a guest to the social login screen or builds a list of other quizzes
 * from TemporaryCache, and falls back to one random banner when there is nothing to list. The
 * performance button shows an interstitial behind a progress dialog, and onAdEnd opens the answer
 * history if any answers are stored. The static AppConstant.isDialogClosed flag decides whether
 * onResume builds the list. The adapter's countdown timer is cancelled on back, on stop and on
 * each handled click.
 */
package com.belmevik.library.imagequiz;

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
import com.belmevik.library.activity.dashboard.ImageQuizAdapter;
import com.belmevik.library.ad.AdInterstitialPicker;
import com.belmevik.library.ad.interstitialhelper.AdCallBackListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.dialog.DialogSocialLogin;
import com.belmevik.library.helper.RatingHelper;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.imagequiz.dialog.DialogImageQuizRankBreakup;
import com.belmevik.library.imagequiz.helper.CricketQuizHelper;
import com.belmevik.library.cricketQuiz.listener.CricketQuizResultListener;
import com.belmevik.library.imagequiz.model.CricketQuiz;
import com.belmevik.library.imagequiz.model.CricketQuizQuestions;
import com.belmevik.library.cricketQuiz.model.CricketQuizResult;
import com.belmevik.library.cricketQuiz.model.CricketQuizUserCount;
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

public class CricketQuizOverActivity extends BelmevikActivity implements ImageQuizAdapter.CricketQuizAdapterListener, View.OnClickListener, CricketQuizResultListener, AdCallBackListener {

    private CricketQuizHelper cricketQuizHelper;
    private RecyclerView cricketQuizRecyclerView;
    private TextView hourlyQuizTitleTextView;
    private ImageQuizAdapter cricketQuizAdapter;
    private TextView hourlyQuizNameTextView;
    private TextView hourlyQuizScoreTextView;
    private TextView hourlyQuizViewYourPerformanceTextView,hourlyQuizViewRankBreakUpTextView,hourlyQuizWinnerAnnouncementTextView;
    private LinearLayout hourlyQuizBanner;
    /**
     * Holds the launch intent read in onCreate; the extras are read from it there.
     */
    Intent intent;
    private ImageView hourlyQuizIconImageView,hourlyQuizSdkIconImageView;
    private TextView hourlyQuizCurrentRankTextView;
    private RatingHelper ratingHelper;
    /**
     * Replaced from the cache on every initRecyclerView call and read by refreshUserCount to merge
     * joined counts into the quizzes.
     */
    List<CricketQuizUserCount> cricketQuizUserCountsList=new ArrayList<>();
    /**
     * Stays 0 unless the intent carries "imageQuizId". It keys the answered-question lookup, the
     * history screen and the rank breakup dialog.
     */
    private long quizId = 0;
    /**
     * Stays 0 until onUserScoreAndRankLoaded delivers a rank, so a rank breakup opened earlier
     * gets 0.
     */
    private int userRank=0;
    /**
     * Set in initViews, which runs before onCreate sends the score-and-rank request.
     */
    private String userId = "";

    /**
     * Read from the "imageQuizStartTime_" extra and passed on unchanged to the history screen.
     */
    private long startTime;
    /**
     * Created lazily by showProgressCancelable and reused after that; the dismiss paths check it
     * for null.
     */
    private DialogProgress progress;

    /**
     * super.onBackPressed runs first and the timer is cancelled after it, so the countdown stops
     * even while the screen is finishing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(cricketQuizAdapter != null) {
            cricketQuizAdapter.cancelCountdownTimer();
        }
    }

    @Override
    public void onAdShow() {

        dismissProgressDialog();
    }
    @Override
    public void onAdProgressStart(int adType) {
        Logger.d(TAG, "onAdProgressStart");
        showProgressCancelable();

    }

    /**
     * Runs whether or not the ad was closed, because isClose is not read. Both a null list and an
     * empty list of answered questions give the same toast instead of opening history.
     */
    @Override
    public void onAdEnd(AdMobController.ADScreen id, boolean isClose) {
        Logger.d(TAG, "onAdEnd");
        dismissProgressDialog();

        ArrayList<CricketQuizQuestions> previousQuestions = cricketQuizHelper.getAnsweredQuestionList(quizId);

        if (previousQuestions == null) {
            Toast.makeText(this, "You did not answer any question for this quiz", Toast.LENGTH_LONG).show();
        } else if (previousQuestions.size() == 0) {
            Toast.makeText(this, "You did not answer any question for this quiz", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(this, CricketQuizHistoryActivity.class);
            intent.putExtra("imageQuizStartTime_", startTime);
            // The history screen gets the same two extra keys that this screen received.
            intent.putExtra("imageQuizId",quizId);

            startActivity(intent);
        }

    }

    @Override
    public void onAdEndProgress(int adType) {
        Logger.d(TAG, "onAdEndProgress");
        dismissProgressDialog();
    }

    private final String TAG = "CricketQuizOverActivity";


    /**
     * initViews must run first, because it creates cricketQuizHelper and reads userId; both are
     * used right after it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hourly_quiz_over);
        Logger.e(TAG,"CricketQuizOverActivity");
        initViews();

        intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("imageQuizId")) {
                quizId = intent.getLongExtra("imageQuizId", 0);
                // Only sends the request. The score and rank fields are filled later in
                // onUserScoreAndRankLoaded, so they can still be empty when setQuizDetails
                // returns.
                cricketQuizHelper.getCricketUserScoreAndRank(userId,quizId);
                setQuizDetails(quizId);
            }
        }
        if (intent != null) {
            if (intent.hasExtra("imageQuizStartTime_"))
                startTime = intent.getLongExtra("imageQuizStartTime_",0);
        }
        // With the "ImageQuiz" extra the list is not built here. showSocialLoginForGuest either
        // opens the login screen or sets isDialogClosed, and onResume, which runs after onCreate,
        // then builds the list.
        if (intent != null && intent.hasExtra("ImageQuiz")) {
            showSocialLoginForGuest();
        }else {
            // Clears any stale flag so onResume does not build the list a second time right after
            // this call.
            AppConstant.isDialogClosed=false;
            initRecyclerView();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The adapter is non-null only if the list was built before; rebuilding here brings back
        // the timers that onStop cancelled.
        if(cricketQuizAdapter != null)
            initRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset before building, so the list is built once for each time the flag is
        // set.
        if(AppConstant.isDialogClosed){
            AppConstant.isDialogClosed=false;
            initRecyclerView();
        }
    }

    /**
     * Hides the quiz list and the title, and adds one banner view to the container. The Banner is
     * stored as the view's tag, and a tap on the image reaches onClick through the iv_banner id.
     */
    private void createBanner(Banner banner) {
        cricketQuizRecyclerView.setVisibility(View.GONE);
        View mBoxview = getLayoutInflater().inflate(R.layout.item_match_banner, null, false);
        hourlyQuizBanner.addView(mBoxview);

        ImageView iv_banner = mBoxview.findViewById(R.id.iv_banner);
        mBoxview.setTag(banner);
        iv_banner.setOnClickListener(this);
        GlideHelper.setImageWithURl(this, banner.getBannerUrl(), iv_banner);

        if (hourlyQuizTitleTextView != null)
        hourlyQuizTitleTextView.setVisibility(View.GONE);
    }

    @Override
    public void onCricketQuizClicked(final Object object) {
        if (object instanceof CricketQuiz) {
            CricketQuiz hourlyQuiz = (CricketQuiz) object;
            // This local helper shadows the field and is built with the no-argument constructor.
            CricketQuizHelper cricketQuizHelper=new CricketQuizHelper();
            boolean quizEnded = cricketQuizHelper.isCricketQuizTimeEnd(hourlyQuiz);
            boolean quizStarted = cricketQuizHelper.isCricketQuizTimeStarted(hourlyQuiz);
            // Despite its name, this local holds the quiz's end time in milliseconds, not its
            // start time.
            long startTime = hourlyQuiz.getEndTime().getTime();
            long currentTime = System.currentTimeMillis();
            // less than two minutes left before the quiz ends
            boolean isbeforeEnd = startTime > currentTime ? (startTime - currentTime) < 2 * 60 * 1000 ? true : false : false;
            // Order matters here: ended is checked before started, and a quiz that has neither
            // started nor ended gets its start time in the toast.
            if (quizEnded) {
                Toast.makeText(this, "Quiz is Ended", Toast.LENGTH_LONG).show();
            } else if (quizStarted) {
                if (isbeforeEnd) {
                    Toast.makeText(this, "This quiz is about to end,You can't join it", Toast.LENGTH_LONG).show();
                } else {
                    openHourlyActivity(hourlyQuiz);

                }
            } else {

                Toast.makeText(this, "This Quiz Will Start at " + AndroidUtils.getBrainTimeStr(hourlyQuiz.getStartTime()), Toast.LENGTH_LONG).show();
            }

        }
    }

    private void openHourlyActivity(CricketQuiz hourlyQuiz) {
        Intent intent = new Intent(this, CricketQuizInfoActivity.class);
        intent.putExtra(getString(R.string.ARG_CRIC_QUIZ_EXTRA), hourlyQuiz);
        startActivity(intent);
        // Finishes this screen, so pressing back from the info screen does not return here.
        finish();
    }

    @Override
    public void onCricketQuizJoined(Object object) {
        finish();
    }
    /**
     * For each quiz, takes the first user-count entry whose cricket id matches and copies its
     * joined count into the quiz. Replacing the item at the same index keeps the list's order and
     * size. Example: quiz ids [5, 7] with counts [{7, 12}] gives quiz 7 a count of 12 and leaves
     * quiz 5 unchanged. Any exception, such as a null joined count, is logged, and the list is
     * returned with only the updates made before it.
     */
    private ArrayList<CricketQuiz> refreshUserCount(ArrayList<CricketQuiz> cricketQuizList) {

        try {
            if (cricketQuizUserCountsList != null && cricketQuizList != null) {
                if (cricketQuizList.size() > 0) {
                    for (int i = 0; i < cricketQuizList.size(); i++) {
                        for (int j = 0; j < cricketQuizUserCountsList.size(); j++) {
                            if (cricketQuizList.get(i).getId() == cricketQuizUserCountsList.get(j).getCricketId()) {
                                CricketQuiz item = cricketQuizList.get(i);
                                item.setUserCount(cricketQuizUserCountsList.get(j).getUserJoinedCount().intValue());
                                cricketQuizList.remove(i);
                                cricketQuizList.add(i, item);
                                break;
                            }
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, e.getMessage());
        }
        return cricketQuizList;
    }
    @Override
    public void onClick(View view) {
        // The three checks are independent ifs, and each handled view also stops the adapter's
        // countdown.
        int id = view.getId();


        if (id == R.id.hourlyQuizViewYourPerformanceTextView) {
            // The rest of this flow happens in the AdCallBackListener methods, which dismiss the
            // progress dialog and, in onAdEnd, open the history screen.
            showAd(id);
            if(cricketQuizAdapter != null) {
                cricketQuizAdapter.cancelCountdownTimer();
            }

        }
        if (id == R.id.hourlyQuizViewRankBreakUpTextView){
            new DialogImageQuizRankBreakup(this,quizId,userRank).show();
            if(cricketQuizAdapter != null) {
                cricketQuizAdapter.cancelCountdownTimer();
            }
        }
        if (id == R.id.iv_banner) {

            new ShareMessageToSocialMedia(CricketQuizOverActivity.this).shareTextUrl("");
            if(cricketQuizAdapter != null) {
                cricketQuizAdapter.cancelCountdownTimer();
            }

        }

    }

    /**
     * Draws banners only from the prediction section of the master data and shows one chosen
     * uniformly at random. Any exception while reading the master data leaves the screen without a
     * banner.
     */
    private void setBanner() {
        List<Banner> opinionBanners = new ArrayList<>();
        try {
            MasterDataHolder masterData = AndroidUtils.getMasterData(this);
            if (masterData != null) {
                if (masterData.getPrediction().getBanners() != null && masterData.getPrediction().getBanners().size() > 0)
                    opinionBanners.addAll(masterData.getPrediction().getBanners());
            }

            if (opinionBanners.size() > 0) {
                Random random = new Random();
                int ran = random.nextInt(opinionBanners.size());
                Banner banner = opinionBanners.get(ran);
                opinionBanners.remove(banner);
                createBanner(banner);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A "guest" user gets the login screen, unless this activity is finishing. A Google or
     * Facebook user, or a user or info1 that is null, sets isDialogClosed so that onResume builds
     * the list. Any other user type does neither.
     */
    private void showSocialLoginForGuest() {
        User user = AndroidUtils.getUser(this);
        if (user != null && user.getInfo1() != null) {
            String userType = user.getInfo1().toString();
            if (userType.equals("guest")) {
                if (!isFinishing())
                    showDialogSocialLogin();
            } else {
                if (userType.equalsIgnoreCase("Google") || userType.equalsIgnoreCase("Facebook")) {
                    AppConstant.isDialogClosed = true;
                }
            }
        } else {
            AppConstant.isDialogClosed = true;

        }
    }

    private void showDialogSocialLogin() {
        Intent intent = new Intent(this,
                DialogSocialLogin.class);
        // Passes the same "ImageQuiz" marker on to the login screen.
        intent.putExtra("ImageQuiz","ImageQuiz");
        startActivity(intent);

    }

    @Override
    public void onUserScoreAndRankLoaded(List<CricketQuizResult> results) {
        if(results != null){
            if (results.size()> 0 ){
                Logger.d(TAG, "onUserScoreAndRankLoaded"+results.get(0).getUserRank());
                userRank = results.get(0).getUserRank();
                hourlyQuizScoreTextView.setText(""+results.get(0).getScore());
                hourlyQuizCurrentRankTextView.setText(""+results.get(0).getUserRank());
            }
        }

    }

    @Override
    public void onUserScoreAndRankFailedToLoad() {
        Logger.e(TAG, "onUserScoreAndRankFailedToLoad");
    }



    @Override
    public void onStop() {
        super.onStop();
        if(cricketQuizAdapter != null)
            cricketQuizAdapter.cancelCountdownTimer();
    }

    @Override
    public void onDestroy() {
        // Dismisses the progress dialog before super.onDestroy, so the dialog is not left attached
        // to a window that is going away.
        if (progress != null && progress.isShowing())
            progress.dismiss();
        super.onDestroy();
    }

    public void dismissProgressDialog() {
        // Skipped while finishing, because dismissing a dialog of a finishing activity can fail.
        if (progress != null && !isFinishing())
            progress.dismiss();
    }

    /**
     * Quizzes whose stored time is 0 decide between the list and the banner. The adapter gets
     * the upcoming-by-time filter of them, with joined counts merged in. A null or empty cache
     * falls back to the banner.
     */
    public void initRecyclerView(){
        // The cache is read fresh on each call, so calls from onResume and onRestart pick up new
        // quiz data and counts.
        List<CricketQuiz> cricketQuizList = TemporaryCache.getInstance().getImageQuizData();
        cricketQuizUserCountsList = TemporaryCache.getInstance().getImageQuizUserCount();
        List<CricketQuiz> tempHourlyQuizList = new ArrayList<>();
        if(cricketQuizList != null) {
            if (cricketQuizList.size() > 0) {
                for (CricketQuiz quiz : cricketQuizList) {
                    long quizId = quiz.getId();
                    long cricketQuizTime = cricketQuizHelper.getCricketQuizTime(quizId);
                    if (cricketQuizTime == 0) {
                        tempHourlyQuizList.add(quiz);
                    }
                }

                if (tempHourlyQuizList.size() > 0) {
                    cricketQuizRecyclerView.setHasFixedSize(true);
                    cricketQuizRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                    cricketQuizRecyclerView.setItemAnimator(new DefaultItemAnimator());

                    List<CricketQuiz> hourlyQuizList = cricketQuizHelper.filterUpcomingCricketQuizByTime(tempHourlyQuizList);
                    ArrayList<CricketQuiz> tempCricketQuizList = new ArrayList<>(hourlyQuizList);
                    tempCricketQuizList = refreshUserCount(tempCricketQuizList);
                    // A new adapter replaces the old one on each build; the user counts were
                    // merged into the list before the adapter got it.
                    cricketQuizAdapter = new ImageQuizAdapter(this, this, tempCricketQuizList, true);
                    cricketQuizRecyclerView.setAdapter(cricketQuizAdapter);
                } else {
                    setBanner();
                }
            } else {
                setBanner();
            }
        }else {
            setBanner();
        }
        // The rate popup is shown only when both rating counters are 0 and the play count is
        // exactly 1. Both counters are then set to 1, so it does not appear again. Example: a play
        // count of 2 never triggers it on this path.
        int ratingTakenCount = TemporaryCache.getInstance().getRatingTakenCount();
        Logger.e("rating--",""+ratingTakenCount);
        Logger.d(TAG,"ratingTakenCount "+ratingTakenCount);
        if(ratingTakenCount ==0) {
            int hourlyQuizRatingTakenCount = TemporaryCache.getInstance().getImageQuizRatingTakenCount();
            Logger.d(TAG,"hourlyQuizRatingTakenCount "+hourlyQuizRatingTakenCount);
            if(hourlyQuizRatingTakenCount == 0) {
                int hourlyQuizPlayCount = TemporaryCache.getInstance().getImageQuizPlayCount();
                Logger.d(TAG,"hourlyQuizPlayCount "+hourlyQuizPlayCount);
                if (hourlyQuizPlayCount == 1) {
                    openRateUsPopUp();
                    TemporaryCache.getInstance().setImageQuizRatingTakenCount(1);
                    TemporaryCache.getInstance().setRatingTakenCount(1);
                }
            }
        }
    }
    public void openRateUsPopUp() {
        Logger.d(TAG, "openRateUsPopUp");
        ratingHelper = new RatingHelper(this);
        ratingHelper.showLikePopUp();

    }
    /**
     * Must run before anything uses cricketQuizHelper or userId. Only the performance and rank
     * breakup texts get click listeners here; the banner image gets its listener in createBanner.
     */
    public void initViews(){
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
     * Looks the quiz up through the helper's temporary data; when it is not found, the name,
     * announcement and icon keep their layout defaults.
     */
    public void setQuizDetails(long quizId){
        CricketQuiz quiz = cricketQuizHelper.getHourlyQuizFromTemporary(quizId);
        if (quiz != null){
            hourlyQuizNameTextView.setText(quiz.getName());
            hourlyQuizWinnerAnnouncementTextView.setText(this.getString(R.string.sdk_hourly_quiz_winner_announcement_without_braces,AndroidUtils.getBrainTimeStr(quiz.getEndTime())));
            GlideHelper.setImageWithURlDrawable(this, quiz.getImageUrl(), hourlyQuizIconImageView,R.drawable.hourly_default_icon);

        }
    }
    public void showProgressCancelable() {
        if (progress == null) {
            progress = new DialogProgress(this, false);
        }
        // Made non-cancelable on every call, so the dialog stays until an ad callback or onDestroy
        // dismisses it.
        progress.setCancelable(false);
        if (!progress.isShowing() && !isFinishing())
            progress.show();

    }
    public void showAd(int adType) {
        // Passes this activity as the ad callback listener; the screen constant is the same for
        // every adType.
        new AdInterstitialPicker(this,adType,this,AdMobController.ADScreen.CRIC_QUIZ_VIEW_PERFORMANCE);
        onAdProgressStart(adType);
    }
}
