/*
 * Shows the questions a user answered in one cricket quiz, then promotes a single upcoming quiz.
 * onCreate reads the quiz id from the intent, and initUi binds the views and calls
 * setHourlyQuizAdapter. That method rebuilds each question's answer from shared preferences, flags
 * hattricks and lists only the answered questions. showUpComigQuiz then fills a card for the first
 * upcoming quiz from TemporaryCache, with a live countdown, or shows a random master-data banner
 * when there is none. Taps share, go back, or open CricketQuizInfoActivity for the promoted quiz;
 * the ad helpers fall back from FAN to AdMob to the ad_rl layout.
 */
package com.belmevik.library.cricketQuiz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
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
import com.belmevik.library.cricketQuiz.helper.CricketQuizHelper;
import com.belmevik.library.cricketQuiz.model.CricketQuiz;
import com.belmevik.library.cricketQuiz.model.CricketQuizQuestions;
import com.belmevik.library.cricketQuiz.model.CricketQuizUserCount;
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
 * The activity is itself the click listener and the ad listener, so views and ad helpers are all
 * given this instance and every callback lands in the methods below.
 */
public class CricketQuizHistoryActivity extends BelmevikActivity implements View.OnClickListener, AdMobAdListener, FanNativeBannerListener {

    private final String TAG = "CricketQuizHistoryActivity";
    private RecyclerView rvQuestions;
    Context context;
    /**
     * ivClock is only assigned when showUpComigQuiz inflates a quiz card, and the countdown's
     * onFinish hides it.
     */
    ImageView ivBackbtn, ivClock, ivUserImage, ivWhatsapp, ivFb, ivInsta, ivMore;
    LinearLayout container;
    LinearLayout hourlyQuizBanner;
    TextView tvHourlyTime, tvScreenTitle, playNowTextView;
    private RelativeLayout matchContainerLayout;
    /**
     * quizId stays 0 when the intent has no "cricketQuizId" extra, and both the title lookup and
     * the preference key then use 0.
     */
    private long startTime, quizId = 0L;
    RelativeLayout ad_rl;

    /**
     * Counts consecutive correct answers while setHourlyQuizAdapter walks the questions. It goes
     * back to 0 on a wrong answer and also after it reaches 3.
     */
    int hattrick;
    /**
     * Kept in a field so onDestroy can cancel the running countdown.
     */
    private CountDownTimer countDownTimer;


    /**
     * Ad network preference order, filled by initAdPreference and passed to the banner helpers.
     */
    private ArrayList<String> adList = new ArrayList<>();
     /**
      * Replaced from TemporaryCache at the start of showUpComigQuiz, before refreshUserCount reads
      * it.
      */
     List<CricketQuizUserCount> cricketQuizUserCountsList= new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hourly_quiz_history);
        context = this;
        Intent intent = getIntent();
        // Extras are read before initUi because the title lookup and the saved question list are
        // both keyed by quizId.
        if (intent != null && intent.hasExtra("cricketQuizId")) {
            quizId = intent.getLongExtra("cricketQuizId", 0);
        }
        if (intent != null && intent.hasExtra("cricketQuizStartTime_")) {
            startTime = intent.getLongExtra("cricketQuizStartTime_", 0);
        }
        initUi();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from writing to this activity's views after it is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }


    /**
     * Inflates one banner item into hourlyQuizBanner and makes the question list visible. The
     * Banner is stored as the tag of the inflated root, and a tap on the image reaches the
     * iv_banner branch of onClick.
     */
    private void createBanner(Banner banner) {
        rvQuestions.setVisibility(View.VISIBLE);
        View view = getLayoutInflater().inflate(R.layout.item_match_banner, null, false);
        hourlyQuizBanner.addView(view);
        ImageView bannerImage = view.findViewById(R.id.iv_banner);
        view.setTag(banner);
        bannerImage.setOnClickListener(this);
        GlideHelper.setImageWithURl(this, banner.getBannerUrl(), bannerImage);
    }
    /**
     * Adds the network preferences, then uses the remote configuration flag to pick a network:
     * AdMob when isShowAd is true, FAN otherwise.
     */
    private void initAd() {
        initAdPreference();
        FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
        firebaseConfiguarationHelper.initFirebaseConfigurationSetting();

        if(firebaseConfiguarationHelper.isShowAd())
        {
            loadAdMob(adList);
        }else {
            loadFanAd(adList);
        }
    }
    /**
     * Binds every view first, because setHourlyQuizAdapter and showUpComigQuiz (called at the end)
     * write into them.
     */
    private void initUi() {
        rvQuestions = findViewById(R.id.rvQuestions);
        ivBackbtn = findViewById(R.id.ivBackbtn);
        ivUserImage = (ImageView) findViewById(R.id.ivUserImage);
        tvHourlyTime = findViewById(R.id.tvHourlyTime);
        tvScreenTitle = (TextView) findViewById(R.id.tvScreenTitle);
        container = findViewById(R.id.matchContainer);
        container.setOnClickListener(this);
        ivWhatsapp = (ImageView) findViewById(R.id.ivWhatsapp);
        matchContainerLayout = findViewById(R.id.matchContainerLayout);
        matchContainerLayout.setOnClickListener(this);
        ivFb = (ImageView) findViewById(R.id.ivFb);
        ivInsta = (ImageView) findViewById(R.id.ivInsta);
        ivMore = (ImageView) findViewById(R.id.ivMore);
        rvQuestions = findViewById(R.id.rvQuestions);
        hourlyQuizBanner = findViewById(R.id.hourlyQuizBanner);
        ad_rl=findViewById(R.id.ad_rl);
        // ad_rl stays hidden unless an AdMob load fails and onAdError shows it.
        ad_rl.setVisibility(View.GONE);

        CricketQuizHelper hourlyQuizHelper = new CricketQuizHelper();
        // The title comes from the cached quiz only when that quiz exists and has a start time;
        // otherwise the layout's default title stays.
        CricketQuiz cricketQuiz = hourlyQuizHelper.getHourlyQuizFromTemporary(quizId);
        if (cricketQuiz != null) {
            if (cricketQuiz.getStartTime() != null) {
                tvScreenTitle.setText(cricketQuiz.getName());
            }
        }
        ivWhatsapp.setOnClickListener(this);
        ivFb.setOnClickListener(this);
        ivInsta.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        ivBackbtn.setOnClickListener(this);
        User user = AndroidUtils.getUser(this);
        // The avatar is loaded only when the user has a profile image URL; Glide puts the default
        // avatar in place if that load fails.
        if (user.getProfileImage() != null) {
            Glide.with(this).load(user.getProfileImage()).error(R.drawable.sdk_img_user_avatar).into(ivUserImage);
        }

        setHourlyQuizAdapter();
    }

    /**
     * Shows the AdMob container and requests the sticky banner for this screen, registering the
     * activity so a failure arrives in onAdError.
     */
    private void loadAdMob(ArrayList<String> adList) {

        findViewById(R.id.relativeAdd).setVisibility(View.VISIBLE);
        String adMobBannerId = com.belmevik.library.ad.banner.AdMobBannerHelper.getAdID(com.belmevik.library.ad.banner.AdMobBannerHelper.AdBannerId.Cricket_Quiz_History_Sticky, context);
        AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, adMobBannerId);
        adMobBannerHelper.setAdMobAdListener(this);
        // always loads with the activity's own ad preference list
        adMobBannerHelper.loadBannerAd((RelativeLayout) findViewById(R.id.relativeAdd), this.adList);
    }


    /**
     * Shows the FAN container and loads the sticky banner there. The listener is attached after
     * the load call, and a failure reaching onFanAdError switches to loadAdMob.
     */
    private void loadFanAd(ArrayList<String> adList) {
        findViewById(R.id.native_ad_container).setVisibility(View.VISIBLE);
        String adMobBannerId = FanBannerAdHelper.getAdID(com.belmevik.library.ad.banner.FanBannerAdHelper.AdBannerId.Cricket_Quiz_History_Sticky, context);
        Logger.e(TAG, "fan ad id " + adMobBannerId);
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, adMobBannerId);
        fanBannerAdHelper.loadBannerAd((LinearLayout) findViewById(R.id.native_ad_container), adList);
        fanBannerAdHelper.setFanAdListener(this);
        Logger.e(TAG, "FANonAdError " + adList.size());
    }

    /**
     * Passes the whole quiz object as an extra, and finishes so this history screen is not left on
     * the back stack.
     */
    private void openHourlyActivity(CricketQuiz category) {
        Intent intent = new Intent(this, CricketQuizInfoActivity.class);
        intent.putExtra(getString(R.string.ARG_CRIC_QUIZ_EXTRA), category);
        startActivity(intent);
        finish();
    }


    /**
     * Copies joined-user counts onto matching quizzes by comparing each quiz id with each count's
     * cricketId, stopping at the first match. For example, quizzes with ids 5 and 7 and one count
     * {cricketId 7, joined 42} leave quiz 5 unchanged and give quiz 7 a userCount of 42.
     */
    private ArrayList<CricketQuiz> refreshUserCount(ArrayList<CricketQuiz> cricketQuizArrayList) {
        if (cricketQuizUserCountsList != null && cricketQuizArrayList != null) {
            try {
                if (cricketQuizArrayList.size() > 0) {
                    for (int y = 0; y < cricketQuizArrayList.size(); y++) {
                        for (int x = 0; x < cricketQuizUserCountsList.size(); x++) {
                            if (cricketQuizArrayList.get(y).getId() == cricketQuizUserCountsList.get(x).getCricketId()){

                                CricketQuiz cricketQuiz=cricketQuizArrayList.get(y);
                                cricketQuiz.setUserCount(cricketQuizUserCountsList.get(x).getUserJoinedCount().intValue());
                                // Removing and re-adding the same object at index y keeps the
                                // list's order and size, so the loop index stays valid.
                                cricketQuizArrayList.remove(y);
                                cricketQuizArrayList.add(y,cricketQuiz);
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cricketQuizArrayList;
    }
    /**
     * Appends rather than replaces, so FANAD comes before ADMOB, and each call adds both entries
     * again.
     */
    public void initAdPreference() {
        adList.add("FANAD");
        adList.add("ADMOB");

    }

    /**
     * Collects the prediction banners from master data and shows one chosen at random; with three
     * banners, nextInt(3) gives an index from 0 to 2. If master data is missing or has no banners,
     * nothing is shown.
     */
    private void setBanner() {

        try {
            List<Banner> banners = new ArrayList<>();

            MasterDataHolder masterData = AndroidUtils.getMasterData(this);

            if (masterData != null) {

                if (masterData.getPrediction().getBanners() != null && masterData.getPrediction().getBanners().size() > 0) {
                    banners.addAll(masterData.getPrediction().getBanners());
                }
            }


            if (banners.size() > 0) {

                Random randomPicker = new Random();
                Banner banner = banners.get(randomPicker.nextInt(banners.size()));

                banners.remove(banner);
                createBanner(banner);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    private void setHourlyQuizAdapter() {

        // Questions are stored per quiz under Constants.CRICKET_QUIZ + "_" + quizId; a missing or
        // empty list leads to the toast below.
        ArrayList<CricketQuizQuestions> quizQuestionList = SharedPrefController.getSharedPreferencesController(this).getCricketQuizList(Constants.CRICKET_QUIZ + "_" + quizId);
        List<CricketQuizQuestions> answeredList = new ArrayList<>();
       List<CricketQuizQuestions> unAnsweredList = new ArrayList<>();
        ArrayList<CricketQuizQuestions> finalList = new ArrayList<>();

        if (quizQuestionList != null && quizQuestionList.size() > 0) {
            for (CricketQuizQuestions question : quizQuestionList) {
                // A question with no stored answer takes it from the separate "cricket_" + id
                // preference. When that is also missing, the question counts as unanswered and
                // does not change the hattrick count.
                if (question.getMyAnswer() == null) {
                    String strAnswer = getAnswerById(question.getId());
                    if (strAnswer != null) {


                        // The comparison ignores case. Three correct answers in a row flag the
                        // third as a hattrick and reset the count. For example, correct, wrong,
                        // correct gives counts 1, 0, 1 with no flag.
                        if (question.getAnswer().equalsIgnoreCase(strAnswer)) {
                            hattrick = hattrick + 1;
                            if (hattrick == 3) {
                                hattrick = 0;
                                question.setHattrick(true);
                            }
                        } else {
                            hattrick = 0;
                        }
                        question.setMyAnswer(strAnswer);
                        answeredList.add(question);
                    } else {

                        unAnsweredList.add(question);
                    }
                } else {

                        if(question.getAnswer().equalsIgnoreCase(question.getMyAnswer())){
                            hattrick = hattrick + 1;
                            if (hattrick == 3) {
                                hattrick = 0;
                                question.setHattrick(true);
                            }
                        }else
                            {
                                hattrick = 0;
                            }
                    answeredList.add(question);
                }
            }
        }

        // Only answered questions are shown, kept in their saved order.
        finalList.addAll(answeredList);
        if (finalList.size() > 0) {

            CricketQuizHistoryAdapter hourlyQuizHistoryAdapter = new CricketQuizHistoryAdapter(this, finalList, quizId);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            rvQuestions.setLayoutManager(linearLayoutManager);
            rvQuestions.setAdapter(hourlyQuizHistoryAdapter);
            rvQuestions.setNestedScrollingEnabled(false);
        } else {
            // finish only schedules the close, so showUpComigQuiz below still runs on this path.
            Toast.makeText(context, "You did not answer any question for this quiz", Toast.LENGTH_LONG).show();
            finish();
        }
        showUpComigQuiz();
    }

    /**
     * Counts down from now to winnersAnnounceTime, ticking once per second. The end time is
     * formatted with DATE_FORMAT and parsed back, which drops its seconds, so the target is
     * rounded down to the minute.
     */
    private void setTimer(TextView playNowTextView, Date winnersAnnounceTime) {
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT);
        String endDate = DateUtil.getFormattedDate(winnersAnnounceTime, DATE_FORMAT);
        Date endTimer = null;
        try {
            endTimer = simpleDateFormat.parse(endDate);
            Date currentDate = new Date();
            long startTime = endTimer.getTime() - currentDate.getTime();
            countDownTimer = new CountDownTimer(startTime, 1000) {

                public void onTick(long millisUntilFinished) {


                    // Hours are not wrapped at 24. For example, 3,725,000 ms gives 1 hour, 62 % 60
                    // = 2 minutes and 3725 % 60 = 5 seconds, shown as "01:02:05".
                    String time = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % TimeUnit.HOURS.toMinutes(1),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % TimeUnit.MINUTES.toSeconds(1));


                    if (time.length() > 0) {
                        playNowTextView.setText(time);
                    }
                }

                // Relies on ivClock having been set in showUpComigQuiz before setTimer was called.
                public void onFinish() {
                    playNowTextView.setText("Winner Declared");
                    ivClock.setVisibility(View.GONE);
                }

            }.start();

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * A stored join time equal to this value means the quiz has not been joined; a larger value
     * shows the joined label.
     */
    private final long DEFAULT_AVAILABLE_TIME = 0L;
    /**
     * A 12-hour clock with an AM/PM marker and no seconds, so parsing with it keeps minute
     * precision only.
     */
    private final String DATE_FORMAT = "dd/MM/yyyy hh:mmaa";

    /**
     * Gives a card full width, content height and a 5sdp margin on every side. The new
     * LinearLayout params suit the LinearLayout it is added to, so this runs before addView.
     */
    public void setMargin(View view) {

         ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // getDimension returns pixels, and the cast drops any fraction.
        int margins = (int) getResources().getDimension(R.dimen._5sdp);

       //you can change the value of margin from here
        params.setMargins(margins, margins, margins, margins);
        view.setLayoutParams(params);
    }

    /**
     * Keeps the cached quizzes that have not been joined and do not end within two minutes. It
     * passes them through the helper's time filter, merges user counts, and shows the first one as
     * a card. With no quiz left, it shows a banner instead.
     */
    private void showUpComigQuiz() {

        CricketQuizHelper hourlyQuizHelper = new CricketQuizHelper();
        List<CricketQuiz> hourlyQuizList = TemporaryCache.getInstance().getCricketQuizData();
        cricketQuizUserCountsList=TemporaryCache.getInstance().getCricketQuizUserCount();
        List<CricketQuiz> cricketQuizArrayList = null;
        List<CricketQuiz> upcomingHourlyQuiz = new ArrayList<>();
        if (hourlyQuizList != null && hourlyQuizList.size() > 0) {
            for (CricketQuiz cricketQuiz : hourlyQuizList) {
                long quizId = cricketQuiz.getId();
                // skip quizzes ending within the next two minutes
                Date finalDate = new Date(cricketQuiz.getEndTime().getTime() - 120000L);
                long currentTime = System.currentTimeMillis();
                if (finalDate.getTime() > currentTime) {
                    if (hourlyQuizHelper.getCricketQuizTime(quizId) == DEFAULT_AVAILABLE_TIME) {
                        upcomingHourlyQuiz.add(cricketQuiz);
                    }
                }
            }
            cricketQuizArrayList = hourlyQuizHelper.filterUpcomingCricketQuizByTime(upcomingHourlyQuiz);
            // The filtered result is copied into an ArrayList because refreshUserCount needs one.
            ArrayList<CricketQuiz> hourlyQuizListNew = new ArrayList<>(cricketQuizArrayList);
            cricketQuizArrayList=refreshUserCount(hourlyQuizListNew);
        }
        if (cricketQuizArrayList != null && cricketQuizArrayList.size() > 0) {
            container.setVisibility(View.VISIBLE);
            // The card is its own click target, and adding it hides the rl_Ad and llNewBanner
            // areas.
            final View view = getLayoutInflater().inflate(R.layout.hourly_quiz_layout, null, false);
            view.setOnClickListener(this);
            setMargin(view);
            container.addView(view);
            findViewById(R.id.rl_Ad).setVisibility(View.GONE);
            playNowTextView = view.findViewById(R.id.playNowTextView);
            TextView amountTextView = view.findViewById(R.id.amount_tv);
            TextView hourly_quiz_name_text = view.findViewById(R.id.hourlyQuizName);
            TextView liveTextView = view.findViewById(R.id.hourlyQuizLive);
            TextView userPlayingText = view.findViewById(R.id.tvUserPlaying);
            TextView hourly_quiz_entry = view.findViewById(R.id.hourlyQuizEntry);
            TextView winnersAnnounceTextView = view.findViewById(R.id.tvWinnerAnnounceMent);
            ImageView hourlyQuizImageView = view.findViewById(R.id.hourlyQuizImageView);
            ImageView coinStackImageView = view.findViewById(R.id.coinStackImageView);
            findViewById(R.id.llNewBanner).setVisibility(View.GONE);

            ivClock = view.findViewById(R.id.ivClock);

            coinStackImageView.setVisibility(View.GONE);
            // How the entry value maps to labels: above 0 shows the coin count with a coin icon;
            // -1 and -3 show the watch-video text; -2 shows install-app; 0 shows free. Any other
            // negative value keeps the layout's text.
            if (cricketQuizArrayList.get(0).getEntry() > 0) {
                hourly_quiz_entry.setText(String.valueOf(cricketQuizArrayList.get(0).getEntry()));
                hourly_quiz_entry.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.sdk_brain_coin_three, 0, 0, 0);
            } else if (cricketQuizArrayList.get(0).getEntry() == -1) {
                hourly_quiz_entry.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                hourly_quiz_entry.setText(getResources().getString(R.string.bg_watch_video));
            } else if (cricketQuizArrayList.get(0).getEntry() == -3) {
                hourly_quiz_entry.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                hourly_quiz_entry.setText(getResources().getString(R.string.bg_watch_video));
            } else if (cricketQuizArrayList.get(0).getEntry() == -2) {
                hourly_quiz_entry.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                hourly_quiz_entry.setText(getResources().getString(R.string.bg_install_app));
            } else if (cricketQuizArrayList.get(0).getEntry() == 0) {
                hourly_quiz_entry.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                hourly_quiz_entry.setText(getResources().getString(R.string.bg_free));
            }
            if (!hourlyQuizHelper.isCricketQuizTimeLive(cricketQuizArrayList.get(0))) {
                liveTextView.setVisibility(View.GONE);
            } else {
                liveTextView.setVisibility(View.VISIBLE);
            }
            Logger.d(TAG, "Get Prize " + cricketQuizArrayList.get(0).getPrize());
            // A positive prize is shown as a rupee amount; otherwise the total coins are shown
            // with the coin-stack icon.
            if (cricketQuizArrayList.get(0).getPrize() > 0) {
                coinStackImageView.setVisibility(View.GONE);
                amountTextView.setText(getString(R.string.bg_rupees, String.valueOf(cricketQuizArrayList.get(0).getPrize())));
            } else {
                amountTextView.setText(String.valueOf(cricketQuizArrayList.get(0).getTotalCoin()));
                coinStackImageView.setVisibility(View.VISIBLE);
            }
            hourly_quiz_name_text.setText(String.valueOf(cricketQuizArrayList.get(0).getName()));
            // The player count shown is never below 20. A count of 7 shows "20 users playing",
            // while 35 shows "35 users playing".
            if(cricketQuizArrayList.get(0).getUserCount() < 20L){
                userPlayingText.setText("20 users playing");
            }else {
                userPlayingText.setText(cricketQuizArrayList.get(0).getUserCount() + " users playing");
            }
            GlideHelper.setImageWithURlDrawable(this, cricketQuizArrayList.get(0).getImageUrl(), hourlyQuizImageView, R.drawable.hourly_default_icon);
            // The countdown on the card runs to the quiz's end time and sets the field that
            // onDestroy cancels.
            setTimer(winnersAnnounceTextView, cricketQuizArrayList.get(0).getEndTime());
            if (hourlyQuizHelper.getCricketQuizTime(cricketQuizArrayList.get(0).getId()) > DEFAULT_AVAILABLE_TIME) {
                playNowTextView.setText(getString(R.string.sdk_quiz_joined));
            }
            // Both views carry the quiz as their tag so onClick can read it, whichever of the two
            // is tapped.
            playNowTextView.setTag(cricketQuizArrayList.get(0));
            matchContainerLayout.setTag(cricketQuizArrayList.get(0));
            playNowTextView.setOnClickListener(this);
        } else {
            setBanner();
        }
    }



    /**
     * Handles taps by view id. The share buttons pass a platform package constant, while ivMore
     * and the banner image pass an empty package string.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivWhatsapp) {
            new ShareMessageToSocialMedia(context).shareTextUrl(ShareMessageToSocialMedia.WhatsUpPackage);
        } else if (v.getId() == R.id.ivFb) {
            new ShareMessageToSocialMedia(context).shareTextUrl(ShareMessageToSocialMedia.Facebookackage);
        } else if (v.getId() == R.id.ivInsta) {
            new ShareMessageToSocialMedia(context).shareTextUrl(ShareMessageToSocialMedia.InstagramPackage);
        } else if (v.getId() == R.id.ivMore) {
            ShareMessageToSocialMedia shareMessageToSocialMedia = new ShareMessageToSocialMedia(context);
            shareMessageToSocialMedia.shareTextUrl("");
        } else if (v.getId() == R.id.ivBackbtn) {
            finish();
        } else if (v.getId() == R.id.matchContainerLayout) {

            // Removes the listener for 3000 ms so quick repeated taps cannot start the info screen
            // twice; the Handler puts it back on the current thread.
            if (matchContainerLayout != null) {
                matchContainerLayout.setOnClickListener(null);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    matchContainerLayout.setOnClickListener(CricketQuizHistoryActivity.this);
                }
            }, 3000);
            if (v.getTag() instanceof CricketQuiz) {
                Logger.d(TAG, "Clicked And Opening CricketQuiz");
                CricketQuiz cricketQuiz = (CricketQuiz) v.getTag();
                Intent intent = new Intent(this, CricketQuizInfoActivity.class);
                intent.putExtra(getString(R.string.ARG_CRIC_QUIZ_EXTRA), cricketQuiz);
                startActivity(intent);
                finish();

            }
        } else if (v.getId() == R.id.playNowTextView) {
            // The same three-second guard against repeat taps, this time for the play button.
            if (playNowTextView != null) {
                playNowTextView.setOnClickListener(null);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    playNowTextView.setOnClickListener(CricketQuizHistoryActivity.this);
                }
            }, 3000);
            Object object = v.getTag();
            if (object instanceof CricketQuiz) {
                CricketQuiz cricketquiz = (CricketQuiz) object;
                CricketQuizHelper cricketQuizHelper = new CricketQuizHelper();
                boolean isQuizEnd = cricketQuizHelper.isCricketQuizTimeEnd(cricketquiz);
                boolean isHourlyQuizTimeStart = cricketQuizHelper.isCricketQuizTimeStarted(cricketquiz);
                long currentTime = System.currentTimeMillis();
                Date endTime = cricketquiz.getEndTime();
                long finalEndTime = endTime.getTime();
                // For example, a quiz ending in 90,000 ms is about to end and gets a toast, while
                // one ending in five minutes opens. A quiz that has ended, or has not started,
                // gets its own toast instead.
                boolean isAboutToEnd = finalEndTime > currentTime && finalEndTime - currentTime < 120000L;
                if (!isQuizEnd) {
                    if (isHourlyQuizTimeStart) {
                        if (!isAboutToEnd) {
                            openHourlyActivity(cricketquiz);
                        } else {
                            Toast.makeText(context, "This quiz is about to end,You can't join it", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(this, "This Quiz Will Start at " + AndroidUtils.getBrainTimeStr(cricketquiz.getStartTime()), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, "Quiz is Ended", Toast.LENGTH_LONG).show();
                }
            }
            // Runs for every play-button tap, so the screen closes even when only a toast was
            // shown.
            finish();
        }
        // A separate if rather than an else branch, so a banner image tap is checked after the
        // branches above.
        if (v.getId() == R.id.iv_banner) {

            ShareMessageToSocialMedia shareMessageToSocialMedia = new ShareMessageToSocialMedia(context);
            shareMessageToSocialMedia.shareTextUrl("");

        }

    }

    private void showAd() {
    }

    /**
     * Reads the answer saved under "cricket_" + id; setHourlyQuizAdapter treats a null result as
     * unanswered.
     */
    public String getAnswerById(Long quizOptionId) {
        return SharedPrefController.getSharedPreferencesController(this).getStringValue("cricket_" + quizOptionId);
    }


    /**
     * Ad Callback
     */
    @Override
    public void onAdSuccess() {

    }

    /**
     * When an AdMob load fails, the alternative ad_rl layout is shown.
     */
    @Override
    public void onAdError(ArrayList<String> adIdList) {
        ad_rl.setVisibility(View.VISIBLE);
      }

    @Override
    public void onFanAdLoadded() {

    }

    /**
     * When FAN fails, loading moves to AdMob.
     */
    @Override
    public void onFanAdError(ArrayList<String> adIdList) {
          loadAdMob(adIdList);
    }
}
