/*
 * Shows the history of one video quiz and offers the next quiz to join. onCreate reads the quiz id
 * and start time from the intent, then initUi binds views and calls setHourlyQuizAdapter. That
 * method loads the stored questions, fills in saved answers, flags hat-tricks and lists only the
 * answered ones, or closes the screen when there are none. showUpComigQuiz then shows the next
 * joinable quiz from the temporary cache as a card with a countdown, or a random master-data
 * banner instead. Clicks share to social apps, go back, or open the quiz info screen after time
 * checks, and banner ads load AdMob or FAN as remote config decides.
 */
package com.belmevik.library.videoQuiz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import com.belmevik.library.videoQuiz.helper.CricketQuizHelper;
import com.belmevik.library.videoQuiz.model.CricketQuiz;
import com.belmevik.library.cricketQuiz.model.CricketQuizUserCount;
import com.belmevik.library.videoQuiz.model.VideoQuestionResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class CricketQuizHistoryActivity extends BelmevikActivity implements View.OnClickListener, AdMobAdListener, FanNativeBannerListener {

    private final String TAG = CricketQuizHistoryActivity.class.getSimpleName();
    private RecyclerView rvQuestions;
    /**
     * Stays 0 when the intent has no "videoQuizId" extra, and it keys both the cached quiz lookup
     * and the stored question list.
     */
    private long quizId = 0;
    ImageView ivBackbtn;
    ImageView ivUserImage;
    TextView tvHourlyTime;
    TextView tvScreenTitle;
    Context context;

    private RelativeLayout matchContainerLayout;
    /**
     * Read from the "videoQuizStartTime_" extra and otherwise left at 0.
     */
    private long startTime;
    TextView playNowTextView;
    ImageView ivWhatsapp;
    ImageView ivFb;
    ImageView ivInsta;
    ImageView ivMore;
    LinearLayout hourlyQuizBanner;
    /**
     * Counts consecutive correct answers while questions are scanned in stored order, and is reset
     * after every third one.
     */
    int hattrick;
    LinearLayout container, native_ad_container;
    //MY Ad
    RelativeLayout ad_rl;
    /**
     * Ad network names handed to the banner helpers, filled by initAdPreference with "FANAD" then
     * "ADMOB".
     */
    private final ArrayList<String> adList = new ArrayList<>();
    /**
     * Joined-user counts from the temporary cache, matched by quiz id in refreshUserCount.
     */
    List<CricketQuizUserCount> cricketQuizUserCountsList = new ArrayList<>();
    ImageView ivClock;
    /**
     * Held in a field so onDestroy can cancel it, which stops onTick and onFinish from touching
     * views after the screen is gone.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hourly_quiz_history);
        context = this;
        Intent intent = getIntent();
        // Both extras are optional, and a missing one leaves its field at the default.
        if (intent != null && intent.hasExtra("videoQuizId")) {
            quizId = intent.getLongExtra("videoQuizId", 0);
            Log.d(TAG, "onCreate: "+quizId);
        }
        if (intent != null && intent.hasExtra("videoQuizStartTime_")) {
            startTime = intent.getLongExtra("videoQuizStartTime_", 0);
        }


        // Views must be bound before ads load, because the ad callbacks change the visibility of
        // ad_rl and native_ad_container.
        initUi();
        showAd();

    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy and set to null, so a repeated call does nothing.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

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
        native_ad_container = findViewById(R.id.native_ad_container);
        // The fallback ad area starts hidden and is only shown by onAdError.
        ad_rl.setVisibility(View.GONE);
        // Looks up the quiz by the id from the intent, and the title is set only when a quiz with
        // a start time is found.
        CricketQuiz hourlyQuiz = new CricketQuizHelper().getHourlyQuizFromTemporary(quizId);

        if (hourlyQuiz != null && hourlyQuiz.getStartTime() != null) {
            tvScreenTitle.setText(hourlyQuiz.getName());
        }
        ivWhatsapp.setOnClickListener(this);
        ivFb.setOnClickListener(this);
        ivInsta.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        ivBackbtn.setOnClickListener(this);
        User user = AndroidUtils.getUser(this);
        // Glide shows the bundled avatar when the profile image fails to load, and the default
        // image stays when there is no URL at all.
        if (user.getProfileImage() != null) {
            Glide.with(this)
                    .load(user.getProfileImage())
                    .error(R.drawable.sdk_img_user_avatar)
                    .into(ivUserImage);

        }
        // Runs last because it may finish the screen, and it also builds the upcoming-quiz card,
        // which needs the container and the share views bound first.
        setHourlyQuizAdapter();
    }


    private void setBanner() {
        try {
            List<Banner> banners = new ArrayList<>();
            MasterDataHolder mAsterData = AndroidUtils.getMasterData(this);
            // Banners come from the prediction section of the master data, and an empty or missing
            // list leaves the banner area untouched.
            if (mAsterData != null && mAsterData.getPrediction().getBanners() != null && mAsterData.getPrediction().getBanners().size() > 0) {
                banners.addAll(mAsterData.getPrediction().getBanners());
            }
            if (banners.size() > 0) {
                // With more than one banner one is chosen at random, so each visit may show a
                // different one; with a single banner that one is always used.
                if (banners.size() > 1) {
                    Banner banner = banners.get(new Random().nextInt(banners.size()));
                    banners.remove(banner);
                    createBanner(banner);
                } else {
                    createBanner(banners.get(0));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createBanner(Banner banner) {
        rvQuestions.setVisibility(View.VISIBLE);
        // Each call inflates a new banner view and appends it to hourlyQuizBanner.
        View rootInflateView = getLayoutInflater().inflate(R.layout.item_match_banner, null, false);
        hourlyQuizBanner.addView(rootInflateView);
        ImageView imBanner = rootInflateView.findViewById(R.id.iv_banner);
        // The Banner object is stored as the tag of the inflated root view, while clicks are
        // handled on the inner image by its id.
        rootInflateView.setTag(banner);
        imBanner.setOnClickListener(this);
        GlideHelper.setImageWithURl(this, banner.getBannerUrl(), imBanner);
    }

    private void setHourlyQuizAdapter() {
        // Questions are stored under the key VIDEO_QUIZ + "_" + quizId, for example VIDEO_QUIZ_42
        // when quizId is 42.
        ArrayList<VideoQuestionResponse.QuestionPojo> questions = SharedPrefController.getSharedPreferencesController(this).getCricketQuizListVideo(Constants.VIDEO_QUIZ +"_"+quizId);
        Log.d(TAG, "setHourlyQuizAdapterHistoryId: "+quizId);
        List<VideoQuestionResponse.QuestionPojo> answeredList = new ArrayList<>();
        List<VideoQuestionResponse.QuestionPojo> unAnsweredList = new ArrayList<>();
        ArrayList<VideoQuestionResponse.QuestionPojo> questionPojoList = new ArrayList<>();
        if (questions != null && questions.size() > 0) {

            for (VideoQuestionResponse.QuestionPojo question : questions) {
                Log.d(TAG, "setHourlyQuizAdapter: " + question.getQuestion());
                // A question with no answer of its own gets one from the separate "video_<id>"
                // preference, and it is listed only if such an answer exists; questions with no
                // answer in either place go to unAnsweredList and leave the streak unchanged.
                if (question.getMyAnswer() == null) {
                    String myAnswer = getAnswerById((long) question.getId().intValue());
                    if (myAnswer != null) {
                        // The answer is compared ignoring case. Three correct answers in a row
                        // flag the third question and reset the count, so for correct, correct,
                        // correct, correct only the third is flagged and the fourth starts a new
                        // count of 1.
                        if (question.getAnswer().equalsIgnoreCase(myAnswer)) {
                            hattrick++;
                            if (hattrick == 3) {
                                hattrick = 0;
                                question.setHattrick(true);
                            }
                        } else {
                            hattrick = 0;
                        }
                        question.setMyAnswer(myAnswer);
                        answeredList.add(question);
                    } else {
                        unAnsweredList.add(question);
                    }
                } else {
                    // Same streak rule as above, for answers already stored on the question.
                    if (question.getAnswer().equalsIgnoreCase(question.getMyAnswer())) {
                        hattrick++;
                        if (hattrick == 3) {
                            hattrick = 0;
                            question.setHattrick(true);
                        }
                    } else {
                        hattrick = 0;
                    }
                    answeredList.add(question);
                }
            }
        }
        // Only answered questions are shown; the unanswered ones are collected but not displayed.
        questionPojoList.addAll(answeredList);

        if (questionPojoList.size() > 0) {
            CricketQuizHistoryAdapter adapter = new CricketQuizHistoryAdapter(this, questionPojoList, quizId);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            rvQuestions.setLayoutManager(linearLayoutManager);
            rvQuestions.setAdapter(adapter);
            rvQuestions.setNestedScrollingEnabled(false);
        } else {
            Toast.makeText(context, "You did not answer any question for this quiz", Toast.LENGTH_LONG).show();
            finish();
        }

        showUpComigQuiz();
    }

    public String getAnswerById(Long id) {
        // Returns the saved answer text for a question, or whatever the controller returns when
        // the key is missing, which the caller treats as null.
        return SharedPrefController.getSharedPreferencesController(this).getStringValue("video_" + id);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivMore) {
            // An empty package name is passed for the generic share; the other icons pass the
            // WhatsApp, Facebook or Instagram package.
            new ShareMessageToSocialMedia(context).shareTextUrl("");
            return;
        }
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
        if (id == R.id.ivBackbtn) {
            finish();
            return;
        }
        // The listener is removed and put back 3000 ms later, so a second tap within three seconds
        // is ignored.
        if (id == R.id.matchContainerLayout) {
            if (matchContainerLayout != null)
                matchContainerLayout.setOnClickListener(null);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    matchContainerLayout.setOnClickListener(CricketQuizHistoryActivity.this);
                }
            }, 3000);

            // Only acts when showUpComigQuiz has tagged the layout with a quiz, and in that case
            // it opens the info screen and closes this one.
            if (v.getTag() instanceof CricketQuiz) {
                Logger.d(TAG, "Clicked And Opening CricketQuiz");
                CricketQuiz hourlyQuiz = (CricketQuiz) v.getTag();
                Intent intent = new Intent(this, CricketQuizInfoActivity.class);
                intent.putExtra(getString(R.string.ARG_CRIC_QUIZ_EXTRA), hourlyQuiz);
                startActivity(intent);
                finish();
            }
        } else if (id == R.id.playNowTextView) {
            // The same three-second guard against repeated taps as the match container.
            if (playNowTextView != null) {
                playNowTextView.setOnClickListener(null);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    playNowTextView.setOnClickListener(CricketQuizHistoryActivity.this);
                }
            }, 3000);

            Object tag = v.getTag();
            if (tag instanceof CricketQuiz) {
                CricketQuiz cricketQuiz = (CricketQuiz) tag;
                CricketQuizHelper helper = new CricketQuizHelper();
                boolean isQuizEnded = helper.isCricketQuizTimeEnd(cricketQuiz);
                boolean isQuizStarted = helper.isCricketQuizTimeStarted(cricketQuiz);
                long endTime = cricketQuiz.getEndTime().getTime();
                long current = System.currentTimeMillis();
                // Two minutes in milliseconds. For example, a quiz ending 90 s from now is about
                // to end and cannot be joined, while one ending 5 minutes from now opens normally.
                long endThreshold = 2 * 60 * 1000;
                boolean isAboutToEnd = endTime > current && endTime - current < endThreshold;
                // Ended shows "Quiz is Ended"; not started shows the start time; started and not
                // about to end opens the info screen.
                if (!isQuizEnded) {
                    if (isQuizStarted) {
                        if (!isAboutToEnd) {
                            openHourlyActivity(cricketQuiz);
                        } else {
                            Toast.makeText(context, "This quiz is about to end,You can't join it", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        String startTime = AndroidUtils.getBrainTimeStr(cricketQuiz.getStartTime());
                        Toast.makeText(this, "This Quiz Will Start at " + startTime, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, "Quiz is Ended", Toast.LENGTH_LONG).show();
                }
            }
            // The screen closes after any tap on Play Now, including those that only show a toast.
            finish();
        }
        // Checked outside the if/else chain above, so a banner tap shares the generic text.
        if (id == R.id.iv_banner) {
            new ShareMessageToSocialMedia(context).shareTextUrl("");
        }
    }

    private void showAd() {
        initAd();
    }

    private void initAd() {
        // The preference list must be filled before either loader passes it to a helper.
        initAdPreference();
        FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
        firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
        // Remote config picks the network to try first: AdMob when isShowAd is true, FAN
        // otherwise.
        if (firebaseConfiguarationHelper.isShowAd()) {
            loadAdMob(adList);
        } else {
            loadFanAd(adList);
        }
    }


    public void initAdPreference() {
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    private void loadAdMob(ArrayList<String> adList) {

        String ADMOB_APP_ID_NATIVE = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Cricket_Quiz_History_Sticky, context);
        AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, ADMOB_APP_ID_NATIVE);
        adMobBannerHelper.setAdMobAdListener(this);
        // The list given to the helper is the activity's adList field, and failures come back
        // through onAdError.
        adMobBannerHelper.loadBannerAd((RelativeLayout) (findViewById(R.id.relativeAdd)), this.adList);

    }

    private void loadFanAd(ArrayList<String> adList) {

        String FBADUNIT = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Cricket_Quiz_History_Sticky, context);
        Logger.e(TAG, "fan ad id " + FBADUNIT);
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, FBADUNIT);
        fanBannerAdHelper.loadBannerAd((LinearLayout) findViewById(R.id.native_ad_container), adList);
        // The native container is made visible before the FAN result arrives, and onFanAdError
        // hides it again.
        findViewById(R.id.native_ad_container).setVisibility(View.VISIBLE);
        fanBannerAdHelper.setFanAdListener(this);
        Logger.e(TAG, "FANonAdError " + adList.size());

    }

    @Override
    public void onAdError(ArrayList<String> adList) {
        // An AdMob failure hides the native container and shows the fallback ad_rl area.
        ad_rl.setVisibility(View.VISIBLE);
        native_ad_container.setVisibility(View.GONE);
    }

    @Override
    public void onAdSuccess() {
        native_ad_container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFanAdLoadded() {
        native_ad_container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFanAdError(ArrayList<String> adList) {
        // A FAN failure falls back to loading an AdMob banner.
        native_ad_container.setVisibility(View.GONE);
        //Need to call ADMOB Ad here
        loadAdMob(adList);
    }

    private void showUpComigQuiz() {
        CricketQuizHelper quizHelper = new CricketQuizHelper();
        List<CricketQuiz> upComingCricketList = new ArrayList<>();
        // Video quizzes come from the in-memory TemporaryCache, not from shared preferences.
        List<CricketQuiz> cricketQuizContainer = TemporaryCache.getInstance().getCricketQuizDataVideo();

        cricketQuizUserCountsList = TemporaryCache.getInstance().getVideoQuizUserCount();


        if (cricketQuizContainer != null && cricketQuizContainer.size() > 0) {
            for (CricketQuiz cricketQuiz : cricketQuizContainer) {
                long cricketQuizId = cricketQuiz.getId();

                // Assumes every cached quiz has an end time.
                long endTime = cricketQuiz.getEndTime().getTime();
                long current = System.currentTimeMillis();
                // only quizzes ending more than two minutes from now and not yet joined
                boolean isTwoAhead = endTime - current > 120000L;
                if (isTwoAhead && quizHelper.getVideoQuizTime(cricketQuizId) == 0) {
                    upComingCricketList.add(cricketQuiz);
                }

            }
            // After the two-minute and not-joined filter, the helper applies its own time filter,
            // and only the first quiz in the result is shown.
            ArrayList<CricketQuiz> hourlyQuizzes = new ArrayList<>(quizHelper.filterUpcomingCricketQuizByTime(upComingCricketList));
            ArrayList<CricketQuiz> cricketQuizArrayList = refreshUserCount(new ArrayList<>(hourlyQuizzes));
            hourlyQuizzes = cricketQuizArrayList;

            if (hourlyQuizzes != null && hourlyQuizzes.size() > 0) {
                container.setVisibility(View.VISIBLE);

                View rootInflateView = getLayoutInflater().inflate(R.layout.hourly_quiz_layout, null, false);
                // The card's root view is clickable too, but onClick acts only on the ids it
                // knows.
                rootInflateView.setOnClickListener(CricketQuizHistoryActivity.this);
                setMargin(rootInflateView);
                container.addView(rootInflateView);
                // Showing the quiz card hides the rl_Ad and llNewBanner areas.
                findViewById(R.id.rl_Ad).setVisibility(View.GONE);
                playNowTextView = rootInflateView.findViewById(R.id.playNowTextView);
                TextView tvAmount = rootInflateView.findViewById(R.id.amount_tv);
                TextView hourlyQuizName = rootInflateView.findViewById(R.id.hourlyQuizName);
                TextView hourlyQuizLive = rootInflateView.findViewById(R.id.hourlyQuizLive);
                TextView tvUserPlaying = rootInflateView.findViewById(R.id.tvUserPlaying);
                TextView tvHourlyQuizEntry = rootInflateView.findViewById(R.id.hourlyQuizEntry);
                TextView tvWinnerAnnounceMent = rootInflateView.findViewById(R.id.tvWinnerAnnounceMent);
                ImageView imageView = rootInflateView.findViewById(R.id.hourlyQuizImageView);
                ImageView coinStackImageView = rootInflateView.findViewById(R.id.coinStackImageView);
                findViewById(R.id.llNewBanner).setVisibility(View.GONE);
                ivClock = rootInflateView.findViewById(R.id.ivClock);

                coinStackImageView.setVisibility(View.GONE);

                // Entry values mean: above 0 a coin cost with a coin icon, -1 watch a video, -2
                // install an app, 0 free. Any other negative value leaves the layout's default
                // text.
                if (hourlyQuizzes.get(0).getEntry() > 0) {
                    tvHourlyQuizEntry.setText(String.valueOf(hourlyQuizzes.get(0).getEntry()));
                    tvHourlyQuizEntry.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sdk_brain_coin_three, 0, 0, 0);
                } else if (hourlyQuizzes.get(0).getEntry() == -1) {
                    tvHourlyQuizEntry.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    tvHourlyQuizEntry.setText(getResources().getString(R.string.bg_watch_video));
                } else if (hourlyQuizzes.get(0).getEntry() == -2) {
                    tvHourlyQuizEntry.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    tvHourlyQuizEntry.setText(getResources().getString(R.string.bg_install_app));
                } else if (hourlyQuizzes.get(0).getEntry() == 0) {
                    tvHourlyQuizEntry.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    tvHourlyQuizEntry.setText(getResources().getString(R.string.bg_free));
                }
                if (!quizHelper.isCricketQuizTimeLive(hourlyQuizzes.get(0))) {
                    hourlyQuizLive.setVisibility(View.GONE);
                } else {
                    hourlyQuizLive.setVisibility(View.VISIBLE);
                }

                Logger.d(TAG, "Get Prize " + hourlyQuizzes.get(0).getPrize());
                // A positive prize is shown as a rupee amount; otherwise the total coin count is
                // shown with the coin stack icon.
                if (hourlyQuizzes.get(0).getPrize() > 0) {
                    coinStackImageView.setVisibility(View.GONE);
                    tvAmount.setText(getString(R.string.bg_rupees, String.valueOf(hourlyQuizzes.get(0).getPrize())));

                } else {
                    tvAmount.setText(String.valueOf(hourlyQuizzes.get(0).getTotalCoin()));
                    coinStackImageView.setVisibility(View.VISIBLE);
                }

                hourlyQuizName.setText(String.valueOf(hourlyQuizzes.get(0).getName()));
                // The count shown is never below 20, so 7 joined users show "20 users playing" and
                // 35 show "35 users playing".
                if (hourlyQuizzes.get(0).getUserCount() < 20) {
                    tvUserPlaying.setText("20 users playing");
                } else {
                    tvUserPlaying.setText(hourlyQuizzes.get(0).getUserCount() + " users playing");
                }
                GlideHelper.setImageWithURlDrawable(this, hourlyQuizzes.get(0).getImageUrl(), imageView, R.drawable.hourly_default_icon);
                // The countdown runs to the quiz end time, and when it finishes it hides ivClock,
                // which is bound just above.
                setTimer(tvWinnerAnnounceMent, hourlyQuizzes.get(0).getEndTime());

                // A quiz with a recorded join time shows the joined label instead of the play
                // text.
                if (quizHelper.getVideoQuizTime(hourlyQuizzes.get(0).getId()) > 0) {
                    playNowTextView.setText(getString(R.string.sdk_quiz_joined));
                }
                // The same quiz is set as the tag on both clickable views, so onClick can read it
                // back without another lookup.
                playNowTextView.setTag(hourlyQuizzes.get(0));
                matchContainerLayout.setTag(hourlyQuizzes.get(0));
                playNowTextView.setOnClickListener(CricketQuizHistoryActivity.this);
            } else {
                setBanner();
            }
        } else {
            setBanner();
        }

    }

    private ArrayList<CricketQuiz> refreshUserCount(ArrayList<CricketQuiz> cricketQuizArrayList) {

        // A null user-count list or quiz list leaves the quizzes as they are.
        if (cricketQuizUserCountsList != null) {
            if (cricketQuizArrayList != null) {
                try {
                    if (cricketQuizArrayList.size() > 0) {
                        for (int i = 0; i < cricketQuizArrayList.size(); i++) {
                            for (int j = 0; j < cricketQuizUserCountsList.size(); j++) {
                                // Each quiz takes the joined count of the first entry whose
                                // cricket id matches, for example a quiz with id 12 and an entry
                                // with cricket id 12 and 48 joined gets a user count of 48.
                                if (cricketQuizArrayList.get(i).getId() == cricketQuizUserCountsList.get(j).getCricketId()) {
                                    CricketQuiz cricketQuiz = cricketQuizArrayList.get(i);
                                    cricketQuiz.setUserCount(cricketQuizUserCountsList.get(j).getUserJoinedCount().intValue());
                                    // Removing and re-inserting at the same index keeps the order
                                    // of the list.
                                    cricketQuizArrayList.remove(i);
                                    cricketQuizArrayList.add(i, cricketQuiz);

                                    break;
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return cricketQuizArrayList;
    }

    private void openHourlyActivity(CricketQuiz cricketQuiz) {
        // Same navigation as the match container tap: open the info screen with the quiz as an
        // extra, then close this screen.
        Intent intent = new Intent(this, CricketQuizInfoActivity.class);
        intent.putExtra(getString(R.string.ARG_CRIC_QUIZ_EXTRA), cricketQuiz);
        startActivity(intent);
        finish();
    }
//Timer

    private final String DATE_FORMAT = "dd/MM/yyyy hh:mmaa";


    /**
     * The countdown is measured from the end date itself, so its seconds and milliseconds are
     * kept.
     */
    private void setTimer(TextView timerTextView, Date endDate) {
        // The end date is formatted and parsed back only to check it against DATE_FORMAT, which is
        // 12-hour time with AM/PM to the minute; a ParseException skips the timer.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT);
        String dateStr = DateUtil.getFormattedDate(endDate, DATE_FORMAT);
        Date dateToCompare;
        try {
            dateToCompare = simpleDateFormat.parse(dateStr);
            Date current = new Date();
            // If the end is already past, diff is zero or negative and CountDownTimer calls
            // onFinish right away.
            long diff = endDate.getTime() - current.getTime();
            countDownTimer = new CountDownTimer(diff, 1000) {

                public void onTick(long millisUntilFinished) {
                    // Hours are not wrapped at 24; for example 3,725,000 ms left shows 01:02:05,
                    // and 26 hours left shows 26:00:00.
                    String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished), TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % TimeUnit.HOURS.toMinutes(1), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % TimeUnit.MINUTES.toSeconds(1));
                    if (hms.length() > 0) {
                        timerTextView.setText(hms);
                    }
                }

                public void onFinish() {
                    // Assumes ivClock is already bound, which showUpComigQuiz does before it
                    // starts the timer.
                    timerTextView.setText("Winner Declared");
                    ivClock.setVisibility(View.GONE);
                }

            }.start();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public void setMargin(View view) {
        // Full width, height wrapped to content, and 5sdp margins on every side. The params must
        // be LinearLayout ones because the card is added to the container LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int left = (int) getResources().getDimension(R.dimen._5sdp);
        int top = (int) getResources().getDimension(R.dimen._5sdp);
        int right = (int) getResources().getDimension(R.dimen._5sdp);
        int bottom = (int) getResources().getDimension(R.dimen._5sdp);
        // The params are set first and then their margins are changed through getLayoutParams,
        // which returns the same object.
        view.setLayoutParams(params);
        ((LinearLayout.LayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
    }

}
