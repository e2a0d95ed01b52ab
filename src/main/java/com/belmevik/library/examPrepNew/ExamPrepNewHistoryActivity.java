/*
 * Shows the learner's answered questions for one exam-prep quiz, chosen by the id in the launching
 * intent. Below them it shows a card promoting the next joinable quiz or, if there is none, a
 * random promo banner. onCreate reads the id, then initUi binds the views and calls
 * setHourlyQuizAdapter, which merges stored answers into the saved question list and then calls
 * showUpComigQuiz to fill the promotion area. The quiz card carries its ExamPrepNew as a view tag,
 * and onClick reads that tag to open ExamPrepNewInfoActivity. A CountDownTimer counts down to the
 * promoted quiz's end and is cancelled in onDestroy, and a sticky AdMob banner is requested after
 * the UI is built.
 */
package com.belmevik.library.examPrepNew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikActivity;
import com.belmevik.library.ad.banner.AdMobBannerHelper;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.examPrepNew.helper.ExamPrepNewHelper;
import com.belmevik.library.examPrepNew.model.ExamPrepNew;
import com.belmevik.library.examPrepNew.model.ExamPrepNewQuestions;
import com.belmevik.library.examPrepNew.model.ExamPrepNewUserCount;
import com.belmevik.library.helper.DateUtil;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.model.User;
import com.belmevik.library.model.master.Banner;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.ShareMessageToSocialMedia;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.utils.TemporaryCache;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * The activity is its own click listener for the share icons, back button, banner and quiz card,
 * and it also receives the AdMob and FAN banner callbacks.
 */
public class ExamPrepNewHistoryActivity extends BelmevikActivity implements View.OnClickListener, AdMobAdListener,
        FanNativeBannerListener {

    Context context;
    ImageView ivFb, ivInsta, ivMore, ivWhatsapp, ivBackbtn, ivUserImage, ivClock;
    LinearLayout container, hourlyQuizBanner;
    TextView tvScreenTitle, tvHourlyTime, playNowTextView;
    private RecyclerView rvQuestions;
    List<ExamPrepNewUserCount> examPrepNewUserCountsList = new ArrayList<>();
    private final String TAG = ExamPrepNewHistoryActivity.class.getSimpleName();
    private long startTime;
    private RelativeLayout matchContainerLayout;
    /**
     * Exam id taken from the EXAM_PREP_NEW_ID extra, staying 0 when the extra is absent; it keys
     * both the cached quiz lookup and the stored question list, so it must be set before initUi
     * runs.
     */
    private long quizId = 0;
    /**
     * Ad network names in preference order, filled by initAdPreference during initAd and handed to
     * the banner helper.
     */
    private final ArrayList<String> adList = new ArrayList<>();
    /**
     * Minute-precision pattern; setTimer formats and re-parses the end time with it, so the parsed
     * date has zero seconds.
     */
    private final String DATE_FORMAT = "dd/MM/yyyy hh:mmaa";
    RelativeLayout ad_rl;
    /**
     * Kept as a field so onDestroy can cancel it; without that, ticks would keep writing to the
     * text view after the screen closes.
     */
    private CountDownTimer countDownTimer;

    private void initUi() {
        rvQuestions = findViewById(R.id.rvQuestions);
        ivBackbtn = findViewById(R.id.ivBackbtn);
        ivUserImage = findViewById(R.id.ivUserImage);
        tvHourlyTime = findViewById(R.id.tvHourlyTime);
        tvScreenTitle = findViewById(R.id.tvScreenTitle);
        container = findViewById(R.id.matchContainer);
        container.setOnClickListener(this);
        ivWhatsapp = findViewById(R.id.ivWhatsapp);
        matchContainerLayout = findViewById(R.id.matchContainerLayout);
        matchContainerLayout.setOnClickListener(this);
        ivFb = findViewById(R.id.ivFb);
        ivInsta = findViewById(R.id.ivInsta);
        ivMore = findViewById(R.id.ivMore);
        rvQuestions = findViewById(R.id.rvQuestions);
        hourlyQuizBanner = findViewById(R.id.hourlyQuizBanner);
        ad_rl = findViewById(R.id.ad_rl);


        // The title is replaced only when a cached quiz with a start time exists; otherwise the
        // layout's own title text stays.
        ExamPrepNew examPrepNew = new ExamPrepNewHelper().getExamPrepFromTemporary(quizId);

        if (examPrepNew != null && examPrepNew.getStartTime() != null) {
            tvScreenTitle.setText(examPrepNew.getName());
        }

        ivWhatsapp.setOnClickListener(this);
        ivFb.setOnClickListener(this);
        ivInsta.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        ivBackbtn.setOnClickListener(this);

        // The profile image is loaded only when one is set, and the avatar drawable is shown if
        // loading fails.
        User user = AndroidUtils.getUser(this);
        if (user.getProfileImage() != null) {
            Glide.with(this).load(user.getProfileImage()).error(R.drawable.sdk_img_user_avatar).into(ivUserImage);
        }
        // Must run after every view above is bound, since it fills rvQuestions and the quiz
        // container and may fall back to hourlyQuizBanner.
        setHourlyQuizAdapter();
    }

    /**
     * Fallback for the promotion area when no quiz can be joined: picks banners at random from the
     * master data's prediction section.
     */
    private void setBanner() {
        try {
            List<Banner> bannerList = new ArrayList<>();
            MasterDataHolder masterData = AndroidUtils.getMasterData(this);
            if (masterData != null) {
                // Banners are copied into a local list so that picked ones can be removed without
                // touching the master data.
                if (masterData != null && masterData.getPrediction().getBanners() != null && masterData.getPrediction().getBanners().size() > 0) {
                    bannerList.addAll(masterData.getPrediction().getBanners());
                }
                if (bannerList.size() > 0) {
                    Random rnd = new Random();
                    // With a count of one the loop runs once; because each pick is removed, a
                    // larger count would never show the same banner twice.
                    int noOfAdsTobeShown = 1;
                    for (int i = 0; i < noOfAdsTobeShown; i++) {
                        if (bannerList.size() > 0) {
                            int index = rnd.nextInt(bannerList.size());
                            Banner randomBanner = bannerList.get(index);
                            bannerList.remove(randomBanner);
                            createBanner(randomBanner);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The inflated row goes into hourlyQuizBanner, the Banner object is stored as the row's tag,
     * and taps on the image go to onClick.
     */
    private void createBanner(Banner randomBannerList) {
        rvQuestions.setVisibility(View.VISIBLE);
        View view = getLayoutInflater().inflate(R.layout.item_match_banner, null, false);
        hourlyQuizBanner.addView(view);
        ImageView mIvBanner = view.findViewById(R.id.iv_banner);
        view.setTag(randomBannerList);
        mIvBanner.setOnClickListener(this);
        GlideHelper.setImageWithURl(this, randomBannerList.getBannerUrl(), mIvBanner);
    }

    /**
     * Builds the answered-question list. A question counts as answered if it already holds
     * myAnswer or if getAnswerById finds an answer stored under "examprepnew_<id>"; unanswered
     * questions are dropped. It also flags every third consecutive correct answer as a hattrick.
     */
    private void setHourlyQuizAdapter() {
        ArrayList<ExamPrepNewQuestions> examPrepNewQuestions = SharedPrefController.getSharedPreferencesController(this).getExamPrepNewList(Constants.EXAM_PREP_NEW + "_" + quizId);
        List<ExamPrepNewQuestions> answeredList = new ArrayList<>();
        List<ExamPrepNewQuestions> unanswerdList = new ArrayList<>();
        ArrayList<ExamPrepNewQuestions> questionsListnew = new ArrayList<>();
        // Streak trace: results correct, correct, correct, correct, wrong flag the third question
        // and reset the counter to 0; the fourth brings it to 1, and the wrong one sets it back to
        // 0.
        if (examPrepNewQuestions != null && examPrepNewQuestions.size() > 0) {
            for (ExamPrepNewQuestions ques : examPrepNewQuestions) {
                if (ques.getMyAnswer() == null) {
                    // An answer found in preferences is copied into the question so the adapter
                    // treats it as answered.
                    String answer = getAnswerById(ques.getId());
                    if (answer != null) {
                        // An answer is correct when it matches the question's answer, ignoring
                        // case.
                        if (ques.getAnswer().equalsIgnoreCase(answer)) {
                            hattrick++;
                            if (hattrick == 3) {
                                hattrick = 0;
                                ques.setHattrick(true);
                            }
                        } else {
                            hattrick = 0;
                        }
                        ques.setMyAnswer(answer);
                        answeredList.add(ques);
                    } else {
                        unanswerdList.add(ques);
                    }
                } else {
                    if (ques.getAnswer().equalsIgnoreCase(ques.getMyAnswer())) {
                        hattrick++;
                        if (hattrick == 3) {
                            hattrick = 0;
                            ques.setHattrick(true);
                        }
                    } else {
                        hattrick = 0;
                    }
                    answeredList.add(ques);
                }
            }
        }
        // Only answered questions are listed, in their stored order.
        questionsListnew.addAll(answeredList);
        if (questionsListnew.size() > 0) {
            ExamPrepNewHistoryAdapter examPrepNewHistoryAdapter = new ExamPrepNewHistoryAdapter(this, questionsListnew, quizId);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            rvQuestions.setLayoutManager(mLayoutManager);
            rvQuestions.setAdapter(examPrepNewHistoryAdapter);
            rvQuestions.setNestedScrollingEnabled(false);
        } else {
            String msg = "You did not answer any question for this quiz";
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            finish();
        }
        showUpComigQuiz();
    }

    /**
     * Chooses one quiz to promote from the TemporaryCache quiz list. It fills the
     * hourly_quiz_layout card with that quiz's entry cost, prize, player count and countdown.
     */
    private void showUpComigQuiz() {
        ExamPrepNewHelper examPrepNewHelper = new ExamPrepNewHelper();
        List<ExamPrepNew> examPrepNewList = TemporaryCache.getInstance().getExamPrepNewData();
        examPrepNewUserCountsList = TemporaryCache.getInstance().getExamPrepNewUserCount();
        List<ExamPrepNew> playableQuizzes = new ArrayList<>();
        if (examPrepNewList != null && examPrepNewList.size() > 0) {
            for (ExamPrepNew hourlyQuiz : examPrepNewList) {
                long extra = hourlyQuiz.getId();
                // Keeps only quizzes that end more than 120000 ms (two minutes) from now; a quiz
                // ending in 90 s is skipped.
                boolean isMoreThanTwoMinLeft = (hourlyQuiz.getEndTime().getTime() - 120000L) > System.currentTimeMillis();
                if (isMoreThanTwoMinLeft) {
                    // Of those, only quizzes for which the helper returns zero are kept.
                    long hourlyQuizTime = examPrepNewHelper.geHourlyQuizTime(extra);
                    if (hourlyQuizTime == 0) {
                        playableQuizzes.add(hourlyQuiz);
                    }
                }
            }

            // get latest hourly quiz
            playableQuizzes = new ArrayList<>(examPrepNewHelper.filterUpcomingHourlyQuizByTime(playableQuizzes));
            ArrayList<ExamPrepNew> latestHourlyQuizList = new ArrayList<>(playableQuizzes);

            //to update the user count from local
            latestHourlyQuizList = refreshUserCount(latestHourlyQuizList);

            // Only the first quiz of the filtered list is displayed.
            if (latestHourlyQuizList != null &&
                    latestHourlyQuizList.size() > 0) {
                LayoutInflater inflater;
                container.setVisibility(View.VISIBLE);
                inflater = getLayoutInflater();
                View view = inflater.inflate(R.layout.hourly_quiz_layout, null, false);
                view.setOnClickListener(this);
                setMargin(view);
                container.addView(view);
                // Hides the other ad and banner areas while the quiz card is shown.
                findViewById(R.id.rl_Ad).setVisibility(View.GONE);
                findViewById(R.id.llNewBanner).setVisibility(View.GONE);

                playNowTextView = view.findViewById(R.id.playNowTextView);
                TextView tvAmount = view.findViewById(R.id.amount_tv);
                TextView hourlyQuizName = view.findViewById(R.id.hourlyQuizName);
                TextView hourlyQuizLive = view.findViewById(R.id.hourlyQuizLive);
                TextView tvUserPlaying = view.findViewById(R.id.tvUserPlaying);
                TextView hourlyQuizEntry = view.findViewById(R.id.hourlyQuizEntry);
                TextView tvWinnerAnnounceMent = view.findViewById(R.id.tvWinnerAnnounceMent);
                ImageView quizImageView = view.findViewById(R.id.hourlyQuizImageView);
                ImageView ivBrainCoin = view.findViewById(R.id.coinStackImageView);
                ivClock = view.findViewById(R.id.ivClock);
                ivBrainCoin.setVisibility(View.GONE);
                boolean isLive;
                // The entry value picks the label. A positive value shows that many coins with the
                // coin icon; 0 shows the free string; -1 and -3 show the watch-video string; -2
                // shows the install-app string. Any other negative value leaves the label unset.
                if (latestHourlyQuizList.get(0).getEntry() > 0) {
                    String coinNumber = String.valueOf(latestHourlyQuizList.get(0).getEntry());
                    hourlyQuizEntry.setText(coinNumber);
                    hourlyQuizEntry.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sdk_brain_coin_three, 0, 0, 0);
                } else if (latestHourlyQuizList.get(0).getEntry() == -1L) {
                    hourlyQuizEntry.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    hourlyQuizEntry.setText(getResources().getString(R.string.bg_watch_video));
                } else if (latestHourlyQuizList.get(0).getEntry() == -2L) {
                    hourlyQuizEntry.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    hourlyQuizEntry.setText(getResources().getString(R.string.bg_install_app));
                } else if (latestHourlyQuizList.get(0).getEntry() == 0L) {
                    hourlyQuizEntry.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    hourlyQuizEntry.setText(getResources().getString(R.string.bg_free));
                } else if (latestHourlyQuizList.get(0).getEntry() == -3L) {
                    hourlyQuizEntry.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    hourlyQuizEntry.setText(getResources().getString(R.string.bg_watch_video));
                }

                isLive = examPrepNewHelper.isHourlyQuizTimeLive(latestHourlyQuizList.get(0));
                if (!isLive) {
                    hourlyQuizLive.setVisibility(View.GONE);
                } else {
                    hourlyQuizLive.setVisibility(View.VISIBLE);
                }

                Logger.d(TAG, "Get Prize " + latestHourlyQuizList.get(0).getPrize());
                // A positive prize is shown through the rupee format string; otherwise the total
                // coins are shown next to the coin image.
                if (latestHourlyQuizList.get(0).getPrize() > 0) {
                    ivBrainCoin.setVisibility(View.GONE);
                    tvAmount.setText(getString(R.string.bg_rupees, String.valueOf(latestHourlyQuizList.get(0).getPrize())));
                } else {
                    tvAmount.setText(String.valueOf(latestHourlyQuizList.get(0).getTotalCoin()));
                    ivBrainCoin.setVisibility(View.VISIBLE);
                }

                hourlyQuizName.setText(String.valueOf(latestHourlyQuizList.get(0).getName()));

                // Counts under 20 are displayed as 20: a count of 7 shows "20 users playing",
                // while 45 shows "45 users playing".
                if (latestHourlyQuizList.get(0).getUserCount() < 20) {
                    tvUserPlaying.setText("20 users playing");
                } else {
                    tvUserPlaying.setText(latestHourlyQuizList.get(0).getUserCount() + " users playing");
                }

                GlideHelper.setImageWithURlDrawable(this, latestHourlyQuizList.get(0).getImageUrl(), quizImageView, R.drawable.hourly_default_icon);
                // Counts down to the quiz's end time, not its start.
                setTimer(tvWinnerAnnounceMent, latestHourlyQuizList.get(0).getEndTime());

                // A nonzero helper value for this id switches the button text to the joined
                // string.
                if (examPrepNewHelper.geHourlyQuizTime(latestHourlyQuizList.get(0).getId()) > 0) {
                    playNowTextView.setText(getString(R.string.sdk_quiz_joined));
                }
                // Both clickable views carry the quiz, so onClick can read it from the tag.
                playNowTextView.setTag(latestHourlyQuizList.get(0));
                matchContainerLayout.setTag(latestHourlyQuizList.get(0));
                playNowTextView.setOnClickListener(this);
            } else {
                // When no quiz is left after filtering, or no cached list exists, the area falls
                // back to a random banner.
                setBanner();
            }
        } else {
            setBanner();
        }


    }

    /**
     * Copies the cached joined-user counts onto the matching quizzes.
     */
    private ArrayList<ExamPrepNew> refreshUserCount(ArrayList<ExamPrepNew> quizzes) {
        // A nested search matches each quiz id against an entry's exam id, and the first match
        // wins. Removing and re-adding at the same index keeps the list order. The list is changed
        // in place and also returned.
        if (examPrepNewUserCountsList != null) {
            if (quizzes != null && quizzes.size() > 0) {
                for (int i = 0; i < quizzes.size(); i++) {
                    for (int j = 0; j < examPrepNewUserCountsList.size(); j++) {
                        if (quizzes.get(i).getId() == examPrepNewUserCountsList.get(j).getExamId().intValue()) {
                            ExamPrepNew examPrepNew = quizzes.get(i);
                            examPrepNew.setUserCount(examPrepNewUserCountsList.get(j).getUserJoinedCount().intValue());
                            quizzes.remove(i);
                            quizzes.add(i, examPrepNew);
                            break;
                        }
                    }
                }
            }

        }
        return quizzes;
    }

    /**
     * Counter of consecutive correct answers used by setHourlyQuizAdapter; it starts at 0 for each
     * new activity instance.
     */
    int hattrick = 0;

    /**
     * Returns the answer stored in preferences under "examprepnew_" plus the question id, as read
     * by setHourlyQuizAdapter.
     */
    public String getAnswerById(Long id) {
        SharedPrefController sharedPrefController = SharedPrefController
                .getSharedPreferencesController(this);
        String key = "examprepnew_" + id;
        return sharedPrefController.getStringValue(key);
    }

    private void setTimer(TextView winnerAnnounceTextView, Date date) {
        final TextView finalWinnerAnnounceTextView = winnerAnnounceTextView;
        // Formatting and then parsing with the minute pattern truncates the date to whole minutes.
        SimpleDateFormat df = new SimpleDateFormat(DATE_FORMAT);
        String quizStartTime = DateUtil.getFormattedDate(date, DATE_FORMAT);
        try {
            Date startTime = df.parse(quizStartTime);

            Date now = new Date();
            // Milliseconds left until the given date. Quizzes chosen by showUpComigQuiz end more
            // than two minutes away, so this is normally positive.
            long start = startTime.getTime() - now.getTime();
            countDownTimer = new CountDownTimer(start, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Splits the remainder into hours, minutes and seconds. For example, 3725000
                    // ms gives 1 h, 62 % 60 = 2 min and 3725 % 60 = 5 s, shown as "01:02:05".
                    // Hours are not wrapped, so 30 hours shows as 30.
                    String text = String.format(
                            "%02d:%02d:%02d",
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % TimeUnit.HOURS.toMinutes(1),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % TimeUnit.MINUTES.toSeconds(1));
                    if (text.length() > 0) {
                        finalWinnerAnnounceTextView.setText(text);
                    }
                }

                // At zero the label changes to "Winner Declared" and the clock icon is hidden;
                // ivClock is assigned in showUpComigQuiz before the timer starts.
                public void onFinish() {
                    finalWinnerAnnounceTextView.setText("Winner Declared");
                    ivClock.setVisibility(View.GONE);
                }
            }.start();
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Gives the card full width and, on every side, a margin equal to the _5sdp dimension
     * truncated to whole pixels.
     */
    public void setMargin(View view) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        float margin = getResources().getDimension(R.dimen._5sdp);
        int topMargin = (int) margin;
        params.setMargins(topMargin, topMargin, topMargin, topMargin);
        view.setLayoutParams(params);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_prep_new_history);
        context = this;
        Intent intent = getIntent();
        // Each extra falls back to 0 when it is missing.
        if (intent != null && intent.hasExtra("EXAM_PREP_NEW_ID")) {
            quizId = intent.getLongExtra("EXAM_PREP_NEW_ID", 0);
        }
        if (intent != null && intent.hasExtra("QUIZ_START_TIME")) {
            startTime = intent.getLongExtra("QUIZ_START_TIME", 0);
        }

        // Must come after the extras are read above, since initUi loads its data by quizId.
        initUi();

        showAd();
    }

    private void showAd() {
        initAd();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before teardown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Sets the network preference list and the Firebase configuration, then requests the AdMob
     * sticky banner into relativeAdd.
     */
    private void initAd() {
        initAdPreference();
        FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
        firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
        loadAdMob(adList);
    }

    public void initAdPreference() {
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    private void loadAdMob(ArrayList<String> adList) {
        // The banner id is resolved for the exam-prep-history sticky placement.
        String bannerId = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Exam_Prep_History_Sticky, context);
        AdMobBannerHelper admobHelper = new AdMobBannerHelper(context, bannerId);
        admobHelper.setAdMobAdListener(this);
        admobHelper.loadBannerAd(findViewById(R.id.relativeAdd), this.adList);

    }

    @Override
    public void onAdSuccess() {

    }

    @Override
    public void onAdError(ArrayList<String> adList) {
        // A failed AdMob load makes the ad_rl area visible.
        ad_rl.setVisibility(View.VISIBLE);
    }

    /**
     * Loads a FAN banner into native_ad_container and makes the container visible at once; load
     * errors arrive at onFanAdError.
     */
    private void loadFanAd(ArrayList<String> adList) {
        String fanAdPlacementId = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Exam_Prep_History_Sticky, context);
        Logger.e(TAG, "fan ad id " + fanAdPlacementId);
        FanBannerAdHelper fanAdHelper = new FanBannerAdHelper(context, fanAdPlacementId);
        fanAdHelper.loadBannerAd(findViewById(R.id.native_ad_container), adList);
        findViewById(R.id.native_ad_container).setVisibility(View.VISIBLE);
        fanAdHelper.setFanAdListener(this);
    }

    @Override
    public void onFanAdLoadded() {
    }

    @Override
    public void onFanAdError(ArrayList<String> adList) {
        // A FAN failure falls back to an AdMob request.
        loadAdMob(adList);
    }

    @Override
    public void onClick(View v) {
        // The share icons and back button return early; the card, play-button and banner branches
        // follow.
        int id = v.getId();
        if (id == R.id.ivWhatsapp) {
            new ShareMessageToSocialMedia(context).shareTextUrl(ShareMessageToSocialMedia.WhatsUpPackage);
            return;
        }
        if (id == R.id.ivFb) {
            new ShareMessageToSocialMedia(context).shareTextUrl(ShareMessageToSocialMedia.Facebookackage);
            return;
        }
        if (id == R.id.ivInsta) {
            new ShareMessageToSocialMedia(context).shareTextUrl(ShareMessageToSocialMedia.InstagramPackage);
            return;
        }
        if (id == R.id.ivMore) {
            // The generic share option passes an empty package string.
            new ShareMessageToSocialMedia(context).shareTextUrl("");
            return;
        }
        if (id == R.id.ivBackbtn) {
            finish();
            return;
        }
        if (id == R.id.matchContainerLayout) {
            // Disables clicks on the card for 3000 ms to absorb repeated taps, after which the
            // Handler restores the listener.
            if (matchContainerLayout != null) {
                matchContainerLayout.setOnClickListener(null);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    matchContainerLayout.setOnClickListener(ExamPrepNewHistoryActivity.this);
                }
            }, 3000);
            // Opens the info screen for the tagged quiz and closes this one.
            if (v.getTag() instanceof ExamPrepNew) {
                Logger.d(TAG, "Clicked And Opening ExamPrepNew");
                ExamPrepNew hourlyQuiz = (ExamPrepNew) v.getTag();
                Intent home = new Intent(this, ExamPrepNewInfoActivity.class);
                home.putExtra(getString(R.string.ARG_EXAM_PREP_NEW_EXTRA), hourlyQuiz);
                startActivity(home);
                finish();
            }
        } else if (id == R.id.playNowTextView) {
            if (playNowTextView != null) {
                playNowTextView.setOnClickListener(null);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    playNowTextView.setOnClickListener(ExamPrepNewHistoryActivity.this);
                }
            }, 3000);
            // Play button: checks in turn whether the quiz has ended, whether it has started, and
            // whether it has under two minutes left. Only a started quiz with at least two minutes
            // remaining is opened.
            Object tag = v.getTag();
            if (tag instanceof ExamPrepNew) {
                ExamPrepNew hourlyQuiz = (ExamPrepNew) tag;

                ExamPrepNewHelper examPrepNewHelper = new ExamPrepNewHelper();
                boolean isQuizTimeEnd = examPrepNewHelper.isHourlyQuizTimeEnd(hourlyQuiz);
                boolean isQuizTimeStarted = examPrepNewHelper.isHourlyQuizTimeStarted(hourlyQuiz);
                boolean isAboutToEnd = false;
                long endtime = hourlyQuiz.getEndTime().getTime();
                long currentTime = System.currentTimeMillis();
                // Example: an end time 90 s away gives 90000 < 120000, so the quiz counts as about
                // to end and a toast is shown instead.
                if (endtime > currentTime) {
                    isAboutToEnd = (endtime - currentTime) < 120000L;
                }

                if (!isQuizTimeEnd) {
                    if (isQuizTimeStarted) {
                        if (!isAboutToEnd) {
                            openHourlyActivity(hourlyQuiz);
                        } else {
                            String message = "This quiz is about to end,You can't join it";
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        String message = "This Quiz Will Start at " + AndroidUtils.getBrainTimeStr(hourlyQuiz.getStartTime());
                        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                    }
                } else {
                    String message = "Quiz is Ended";
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                }
            }
            // The screen closes after any play-button tap, whether or not the quiz was opened.
            finish();
        }
        // Taps on a banner image open the generic share chooser.
        if (v.getId() == R.id.iv_banner) {
            new ShareMessageToSocialMedia(context).shareTextUrl("");
        }
    }

    /**
     * Passes the quiz to the info screen as an extra, then closes this screen so going back does
     * not return here.
     */
    private void openHourlyActivity(ExamPrepNew hourlyQuiz) {
        Intent intent = new Intent(this, ExamPrepNewInfoActivity.class);
        intent.putExtra(this.getString(R.string.ARG_EXAM_PREP_NEW_EXTRA), hourlyQuiz);
        startActivity(intent);
        finish();
    }
}
