/*
 * Shows a player's answered questions for one hourly quiz, followed by a card for one upcoming
 * quiz, or a random promo banner when no quiz qualifies. onCreate reads the quiz id from the
 * intent before initUi runs, because initUi uses that id to look up the cached quiz and to build
 * the preference key for stored questions. setHourlyQuizAdapter marks correct-answer streaks and
 * fills the list, then calls showUpComigQuiz. showUpComigQuiz refreshes the shared user-count list
 * that refreshUserCount reads, then builds the card and its countdown. All taps go to one onClick,
 * and onDestroy cancels the countdown.
 */
package com.belmevik.library.hourlyQuizGame;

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
import com.belmevik.library.helper.DateUtil;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.hourlyQuizGame.helper.HourlyQuizHelper;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuiz;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuizQuestions;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuizUserCount;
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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Handles every click in this screen and receives the ad-banner callbacks from both banner
 * helpers.
 */
public class HourlyQuizHistoryActivity extends BelmevikActivity implements
        View.OnClickListener, AdMobAdListener, FanNativeBannerListener {

    Context context;
    private final String TAG = HourlyQuizHistoryActivity.class.getSimpleName();
    private RecyclerView rvQuestions;
    ImageView ivBackbtn;
    ImageView ivUserImage, ivWhatsapp, ivFb, ivInsta, ivMore, ivClock;
    TextView tvHourlyTime, tvScreenTitle;
    LinearLayout container;
    TextView playNowTextView;
    private RelativeLayout matchContainerLayout;
    /**
     * Stays 0 when the intent has no "hourlyQuizId" extra. It is used both for the cache lookup in
     * initUi and as the suffix of the preference key in setHourlyQuizAdapter.
     */
    private long quizId = 0;
    LinearLayout hourlyQuizBanner;
    private long startTime;
    /**
     * Ad network preference list. initAdPreference fills it before the AdMob helper receives it.
     */
    private final ArrayList<String> adList = new ArrayList<>();
    RelativeLayout ad_rl;
    /**
     * Replaced with the cached counts in showUpComigQuiz before refreshUserCount reads it. Until
     * then it is an empty list.
     */
    List<HourlyQuizUserCount> hourlyQuizUserCountsList = new ArrayList<>();
    /**
     * 12-hour clock with an AM/PM marker, precise to the minute. setTimer uses it when it formats
     * and parses the end time.
     */
    private final String DATE_FORMAT = "dd/MM/yyyy hh:mmaa";
    /**
     * Kept as a field so onDestroy can cancel it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Running count of consecutive correct answers while setHourlyQuizAdapter walks the stored
     * questions in order. It drops to 0 on a wrong answer, and also after every third correct
     * answer in a row.
     */
    int hattrick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hourly_quiz_history);
        context = (this);
        Intent in = getIntent();
        // The extras must be read before initUi, because initUi and setHourlyQuizAdapter depend on
        // quizId.
        if (in != null && in.hasExtra("hourlyQuizId"))
            quizId = getIntent().getLongExtra("hourlyQuizId", 0);
        if (in != null && in.hasExtra("hourlyQuizStartTime_"))
            startTime = getIntent().getLongExtra("hourlyQuizStartTime_", 0);
        initUi();
        showAd();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick from writing into the views of a destroyed activity, and nulling
        // the field releases the timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Initialize UI
     */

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
        ivClock = findViewById(R.id.ivClock);
        rvQuestions = findViewById(R.id.rvQuestions);
        hourlyQuizBanner = findViewById(R.id.hourlyQuizBanner);
        ad_rl = findViewById(R.id.ad_rl);
        HourlyQuizHelper hourlyQuizHelper = new HourlyQuizHelper();
        // The title is set only when the quiz is in the temporary cache and has a start time.
        // Otherwise the layout's own title stays.
        HourlyQuiz quiz = hourlyQuizHelper.getHourlyQuizFromTemporary(quizId);
        if (quiz != null) {
            if (quiz.getStartTime() != null)
                tvScreenTitle.setText(quiz.getName());
        }
        ivWhatsapp.setOnClickListener(this);
        ivFb.setOnClickListener(this);
        ivInsta.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        ivBackbtn.setOnClickListener(this);
        // When the profile image is null, the layout's default image stays. A failed load shows
        // the avatar drawable.
        User user = AndroidUtils.getUser(this);
        if (user.getProfileImage() != null) {
            Glide.with(this).load(user.getProfileImage()).error(R.drawable.sdk_img_user_avatar).into(ivUserImage);
        }
        // Runs last, after every view above has been looked up, because it also builds the
        // upcoming-quiz card and may call finish().
        setHourlyQuizAdapter();
    }

    private void showAd() {
        initAd();
    }

    /*
    * AdMob banner ad
    * */

    private void initAd() {

        // Must run before loadAdMob so that adList contains "ADMOB" when it reaches the banner
        // helper.
        initAdPreference();

        FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);

        firebaseConfiguarationHelper.initFirebaseConfigurationSetting();

        loadAdMob(adList);
    }

    private void loadAdMob(ArrayList<String> stringArrayList) {
        // The ad unit id is chosen for this screen's slot. Callbacks come back to onAdSuccess and
        // onAdError on this activity.
        String adUnitID = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.HOURLY_QUIZ_HISTORY, context);
        AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, adUnitID);
        adMobBannerHelper.setAdMobAdListener(this);
        RelativeLayout mBannerContainer = findViewById(R.id.relativeAdd);
        adMobBannerHelper.loadBannerAd(mBannerContainer, adList);
        // The ad row is made visible as soon as the load is requested, without waiting for
        // onAdSuccess.
        ad_rl.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdSuccess() {

    }

    @Override
    public void onAdError(ArrayList<String> adList) {
    }

    /**
     * Shows the native container and hides the AdMob container "relativeAdd", so only one banner
     * area is visible at a time.
     */
    private void loadFanAd(ArrayList<String> stringArrayList) {
        String adUnitID = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.HOURLY_QUIZ_HISTORY, context);
        Logger.e(TAG, "fan ad id " + adUnitID);
        FanBannerAdHelper adMobBannerHelper = new FanBannerAdHelper(context, adUnitID);
        LinearLayout mBannerContainer = findViewById(R.id.native_ad_container);
        adMobBannerHelper.loadBannerAd(mBannerContainer, adList);
        findViewById(R.id.native_ad_container).setVisibility(View.VISIBLE);
        findViewById(R.id.relativeAdd).setVisibility(View.GONE);
        adMobBannerHelper.setFanAdListener(this);
        Logger.e(TAG, "onAdError " + stringArrayList.size());
    }

    @Override
    public void onFanAdLoadded() {
    }

    @Override
    public void onFanAdError(ArrayList<String> adList) {
    }


    /*
    * Open HourlyQuiz Activity by quiz item
    *
    * */
    private void openHourlyActivity(HourlyQuiz quiz) {

        // The quiz travels as an extra under a key held in a string resource. finish() takes this
        // history screen out of the back stack.
        Intent intent = new Intent(HourlyQuizHistoryActivity.this, HourlyQuizInfoActivity.class);
        intent.putExtra(getString(R.string.ARG_HOURLY_QUIZ_EXTRA), quiz);
        startActivity(intent);
        finish();
    }

    /*
    * return quiz list
    * replace with new userCount from userCountList
    * */
    private ArrayList<HourlyQuiz> refreshUserCount(ArrayList<HourlyQuiz> quizList) {

        // For each quiz, the first count entry with the same quiz id sets its user count. Example:
        // quiz id 7 with counts [(5,30),(7,42)] gets userCount 42. The same object is removed and
        // re-added at index i, so the list's size and order are unchanged and i stays valid. The
        // list passed in is changed in place and returned, and a null count list leaves it
        // untouched.
        if (hourlyQuizUserCountsList != null && quizList != null && quizList.size() > 0) {
            for (int i = 0; i < quizList.size(); i++) {
                for (int j = 0; j < hourlyQuizUserCountsList.size(); j++) {
                    if (quizList.get(i).getId() == hourlyQuizUserCountsList.get(j).getQuizId().intValue()) {
                        HourlyQuiz updatedQuiz = quizList.get(i);
                        updatedQuiz.setUserCount(hourlyQuizUserCountsList.get(j).getUserJoinedCount().intValue());
                        quizList.remove(i);
                        quizList.add(i, updatedQuiz);
                        break;
                    }
                }
            }
        }
        return quizList;
    }

    private void createBanner(Banner banner) {
        rvQuestions.setVisibility(View.VISIBLE);
        // Inflated with no parent, so the root's layout params from XML are not applied. The
        // banner is stored as the tag of the root view, while clicks are registered on the image
        // inside it.
        View view = getLayoutInflater().inflate(R.layout.item_match_banner, null, false);
        hourlyQuizBanner.addView(view);
        ImageView ivBanner = view.findViewById(R.id.iv_banner);
        view.setTag(banner);
        ivBanner.setOnClickListener(this);
        GlideHelper.setImageWithURl(this, banner.getBannerUrl(), ivBanner);
    }

    /*
       Set Banner's
       from Server
       from master Json
    * */
    private void setBanner() {
        try {
            List<Banner> bannerList = new ArrayList<>();
            MasterDataHolder dataHolder = AndroidUtils.getMasterData(this);
            // Banners come from the prediction section of the master data. Any exception, for
            // example from a missing prediction section, is caught and printed, and then no banner
            // is added.
            if (dataHolder != null && dataHolder.getPrediction().getBanners() != null && dataHolder.getPrediction().getBanners().size() > 0) {
                bannerList.addAll(dataHolder.getPrediction().getBanners());
            }
            if (bannerList.size() > 0) {
                // nextInt(size) returns 0 to size-1, so with 3 banners the index is 0, 1 or 2,
                // each equally likely.
                final int randomNumber = new Random().nextInt(bannerList.size());
                Banner banner = bannerList.get(randomNumber);
                bannerList.remove(banner);
                createBanner(banner);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*
    * Get All questions by quiz id
    * split answered and un-answered questions
    * set answered ones to Adapter
    * */
    private void setHourlyQuizAdapter() {
        // Questions are stored under the key HOURLY_QUIZ + "_" + quizId. For quizId 42 the suffix
        // is "_42". A null or empty result leads to the toast-and-finish branch below.
        ArrayList<HourlyQuizQuestions> answeredListArrayList = SharedPrefController.getSharedPreferencesController(this).getHourlQuizList(Constants.HOURLY_QUIZ + "_" + quizId);
        ArrayList<HourlyQuizQuestions> finalSorted = new ArrayList<>();
        List<HourlyQuizQuestions> answeredQuiz = new ArrayList<>();
        List<HourlyQuizQuestions> unAnsweredList = new ArrayList<>();

        if (answeredListArrayList != null && answeredListArrayList.size() > 0) {
            for (HourlyQuizQuestions hourlyQuizQuestions : answeredListArrayList) {
                // When the stored question has no saved answer, it falls back to the separate
                // per-question preference. If that is also missing, the question is left out of
                // the displayed list.
                if (hourlyQuizQuestions.getMyAnswer() == null) {
                    String answer = getAnswerById(hourlyQuizQuestions.getId());
                    if (answer != null) {
                        // The comparison ignores case. Streak trace: correct, correct, correct
                        // flags the third question and resets the count, so six correct answers in
                        // a row flag the third and sixth. Correct, wrong, correct, correct flags
                        // nothing.
                        if (hourlyQuizQuestions.getAnswer().equalsIgnoreCase(answer)) {
                            hattrick++;
                            if (hattrick == 3) {
                                hattrick = 0;
                                hourlyQuizQuestions.setHattrick(true);
                            }
                        } else hattrick = 0;
                        hourlyQuizQuestions.setMyAnswer(answer);
                        answeredQuiz.add(hourlyQuizQuestions);
                    } else {
                        unAnsweredList.add(hourlyQuizQuestions);
                    }
                } else {
                    if (hourlyQuizQuestions.getAnswer().equalsIgnoreCase(hourlyQuizQuestions.getMyAnswer())) {
                        hattrick++;
                        if (hattrick == 3) {
                            hattrick = 0;
                            hourlyQuizQuestions.setHattrick(true);
                        }
                    } else hattrick = 0;
                    answeredQuiz.add(hourlyQuizQuestions);
                }
            }
        }

        // Only answered questions reach the adapter, in their stored order.
        finalSorted.addAll(answeredQuiz);

        if (finalSorted.size() > 0) {
            HourlyQuizHistoryAdapter adapter = new HourlyQuizHistoryAdapter(this, finalSorted, quizId);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            rvQuestions.setLayoutManager(linearLayoutManager);
            rvQuestions.setAdapter(adapter);
            rvQuestions.setNestedScrollingEnabled(false);
        } else {
            // finish() only schedules the close, so showUpComigQuiz below still runs before the
            // screen goes away.
            Toast.makeText(context, "You did not answer any question for this quiz", Toast.LENGTH_LONG).show();
            finish();
        }
        showUpComigQuiz();
    }

    /**
     * Reads the answer saved under "hourly_" + id. For id 15 the key is "hourly_15".
     */
    public String getAnswerById(Long id) {
        return SharedPrefController.getSharedPreferencesController(this).getStringValue("hourly_" + id);
    }

    /**
     * Each call appends another entry. initAd calls it once per onCreate.
     */
    public void initAdPreference() {
        adList.add("ADMOB");
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The listener is detached and then restored after 3000 ms, so repeated taps within that
        // window are ignored. The quiz comes from the tag that showUpComigQuiz sets on this
        // layout.
        if (viewId == R.id.matchContainerLayout) {
            if (matchContainerLayout != null) {
                matchContainerLayout.setOnClickListener(null);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    matchContainerLayout.setOnClickListener(HourlyQuizHistoryActivity.this);
                }
            }, 3000);
            if (view.getTag() instanceof HourlyQuiz) {
                Logger.d(TAG, "Clicked And Opening HourlyQuiz");
                HourlyQuiz quiz = (HourlyQuiz) view.getTag();
                Intent intent = new Intent(HourlyQuizHistoryActivity.this, HourlyQuizInfoActivity.class);
                intent.putExtra(getString(R.string.ARG_HOURLY_QUIZ_EXTRA), quiz);
                startActivity(intent);
                finish();
            }
        } else if (viewId == R.id.playNowTextView) {
            if (playNowTextView != null) {
                playNowTextView.setOnClickListener(null);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    playNowTextView.setOnClickListener(HourlyQuizHistoryActivity.this);
                }
            }, 3000);
            Object tag = view.getTag();
            if (tag instanceof HourlyQuiz) {
                HourlyQuiz quiz = (HourlyQuiz) tag;
                HourlyQuizHelper quizHelper = new HourlyQuizHelper();
                boolean isQuizEnded = quizHelper.isHourlyQuizTimeEnd(quiz);
                boolean isQuizStarted = quizHelper.isHourlyQuizTimeStarted(quiz);
                long endTime = quiz.getEndTime().getTime();
                long currentTime = System.currentTimeMillis();
                // less than two minutes left before the quiz ends
                boolean isQuizAboutToEnd = false;
                // Worked example: if the quiz ends at 10:00:00 and it is 9:58:30, 90000 ms remain,
                // which is under 120000, so joining is refused. At 9:57:00, 180000 ms remain and
                // joining is allowed. A quiz already past its end time stays false here and is
                // handled by isQuizEnded.
                if (endTime > currentTime) {
                    if (endTime - currentTime < 120000) {
                        isQuizAboutToEnd = true;
                    }
                }
                if (!isQuizEnded) {

                    if (isQuizStarted) {
                        if (!isQuizAboutToEnd) openHourlyActivity(quiz);
                        else
                            Toast.makeText(context, "This quiz is about to end,You can't join it", Toast.LENGTH_LONG).show();
                    } else
                        Toast.makeText(HourlyQuizHistoryActivity.this, "This Quiz Will Start at " + AndroidUtils.getBrainTimeStr(quiz.getStartTime()), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, "Quiz is Ended", Toast.LENGTH_LONG).show();
                }
            }
            // Runs for every play-now tap, whichever branch was taken above, including when the
            // tag holds no quiz.
            finish();

        } else if (viewId == R.id.ivWhatsapp) {
            // Each share icon creates a new sharer and passes a package constant for its share
            // target.
            new ShareMessageToSocialMedia(context).shareTextUrl(ShareMessageToSocialMedia.WhatsUpPackage);
        } else if (viewId == R.id.ivFb) {
            new ShareMessageToSocialMedia(context).shareTextUrl(ShareMessageToSocialMedia.Facebookackage);
        } else if (viewId == R.id.ivInsta) {
            new ShareMessageToSocialMedia(context).shareTextUrl(ShareMessageToSocialMedia.InstagramPackage);
        } else if (viewId == R.id.ivMore) {

            new ShareMessageToSocialMedia(context).shareTextUrl("");

        } else if (viewId == R.id.ivBackbtn) {
            finish();

        }
        // A separate if, not part of the else-if chain above, so a tap on the banner image is
        // checked even though it matched none of those ids.
        if (viewId == R.id.iv_banner) {

            new ShareMessageToSocialMedia(context).shareTextUrl("");

        }
    }

    /**
     * Upcoming quiz
     */

    private void showUpComigQuiz() {
        HourlyQuizHelper helper = new HourlyQuizHelper();
        // Both the quiz list and the user counts come from the in-memory TemporaryCache singleton.
        List<HourlyQuiz> hourlyQuizs = TemporaryCache.getInstance().getHourlyQuizData();
        hourlyQuizUserCountsList = TemporaryCache.getInstance().getHourlyQuizUserCount();
        List<HourlyQuiz> filteredQuizList = new ArrayList<>();
        if (hourlyQuizs != null && hourlyQuizs.size() > 0) {
            for (HourlyQuiz hourlyQuiz : hourlyQuizs) {
                Date endTime = hourlyQuiz.getEndTime();
                long id = hourlyQuiz.getId();
                // A quiz is kept only if its end time is more than 2 minutes away (2 * 60 * 1000 =
                // 120000 ms) and helper.geHourlyQuizTime(id) returns 0. Example: a quiz ending at
                // 10:00 is dropped at 9:59.
                if ((endTime.getTime() - (60 * 2 * 1000) > System.currentTimeMillis()) && helper.geHourlyQuizTime(id) == 0) {
                    filteredQuizList.add(hourlyQuiz);
                }
            }
            // The helper's upcoming filter runs first. A copy is then passed to refreshUserCount,
            // which changes the list it receives in place.
            ArrayList<HourlyQuiz> quizList = new ArrayList<>(helper.filterUpcomingHourlyQuizByTime(filteredQuizList));
            filteredQuizList = refreshUserCount(new ArrayList<>(quizList));
            // Only the first quiz in the list is shown, in a single card.
            if (filteredQuizList != null && filteredQuizList.size() > 0) {
                container.setVisibility(View.VISIBLE);
                View quizView = getLayoutInflater().inflate(R.layout.hourly_quiz_layout, null, false);
                quizView.setOnClickListener(this);
                setMargin(quizView);
                container.addView(quizView);

                // The other ad and banner areas are hidden while the quiz card is on screen.
                findViewById(R.id.rl_Ad).setVisibility(View.GONE);
                findViewById(R.id.llNewBanner).setVisibility(View.GONE);

                playNowTextView = quizView.findViewById(R.id.playNowTextView);
                TextView amountTv = quizView.findViewById(R.id.amount_tv);
                TextView hourlyQuizName = quizView.findViewById(R.id.hourlyQuizName);
                TextView tvLive = quizView.findViewById(R.id.hourlyQuizLive);
                TextView tvUserPlaying = quizView.findViewById(R.id.tvUserPlaying);
                TextView tvEntry = quizView.findViewById(R.id.hourlyQuizEntry);
                TextView hourlyQuizTimer = quizView.findViewById(R.id.tvWinnerAnnounceMent);
                ImageView hourlyQuizImageView = quizView.findViewById(R.id.hourlyQuizImageView);
                ImageView coinStackImageView = quizView.findViewById(R.id.coinStackImageView);

                coinStackImageView.setVisibility(View.GONE);

                // Entry codes: a positive value shows that number with a coin icon; -1 and -3 show
                // the watch-video text; -2 shows the install-app text; 0 shows the free text. Any
                // other negative value leaves the layout's default text.
                if (filteredQuizList.get(0).getEntry() > 0) {
                    tvEntry.setText(String.valueOf(filteredQuizList.get(0).getEntry()));
                    tvEntry.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sdk_brain_coin_three, 0, 0, 0);
                } else if (filteredQuizList.get(0).getEntry() == -1) {
                    tvEntry.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    tvEntry.setText(getResources().getString(R.string.bg_watch_video));
                } else if (filteredQuizList.get(0).getEntry() == -2) {
                    tvEntry.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    tvEntry.setText(getResources().getString(R.string.bg_install_app));
                } else if (filteredQuizList.get(0).getEntry() == 0) {
                    tvEntry.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    tvEntry.setText(getResources().getString(R.string.bg_free));
                } else if (filteredQuizList.get(0).getEntry() == -3) {
                    tvEntry.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    tvEntry.setText(getResources().getString(R.string.bg_watch_video));
                }
                if (!helper.isHourlyQuizTimeLive(filteredQuizList.get(0)))
                    tvLive.setVisibility(View.GONE);
                else tvLive.setVisibility(View.VISIBLE);
                Logger.d(TAG, "Get Prize " + filteredQuizList.get(0).getPrize());
                // A positive prize is shown through the bg_rupees format string with the coin
                // stack hidden. Otherwise the total coins are shown with the coin stack visible.
                if (filteredQuizList.get(0).getPrize() > 0) {
                    coinStackImageView.setVisibility(View.GONE);
                    amountTv.setText(getString(R.string.bg_rupees, String.valueOf(filteredQuizList.get(0).getPrize())));
                } else {
                    amountTv.setText(String.valueOf(filteredQuizList.get(0).getTotalCoin()));
                    coinStackImageView.setVisibility(View.VISIBLE);
                }
                hourlyQuizName.setText(String.valueOf(filteredQuizList.get(0).getName()));
                // Counts below 20 are shown as 20. A count of 7 reads "20 users playing", and 35
                // reads "35 users playing".
                if (filteredQuizList.get(0).getUserCount() < 20)
                    tvUserPlaying.setText("20 users playing");
                else
                    tvUserPlaying.setText(filteredQuizList.get(0).getUserCount() + " users playing");
                GlideHelper.setImageWithURlDrawable(this, filteredQuizList.get(0).getImageUrl(), hourlyQuizImageView, R.drawable.hourly_default_icon);
                setTimer(hourlyQuizTimer, filteredQuizList.get(0).getEndTime());
                if (helper.geHourlyQuizTime(filteredQuizList.get(0).getId()) > 0) {
                    playNowTextView.setText(getString(R.string.sdk_quiz_joined));
                }
                // Both tags hold the same quiz, so onClick can read it from either the play-now
                // button or the whole card.
                playNowTextView.setTag(filteredQuizList.get(0));
                matchContainerLayout.setTag(filteredQuizList.get(0));
                playNowTextView.setOnClickListener(this);
            } else {
                setBanner();
            }
        } else {
            setBanner();
        }
    }

    /**
     * Full width and content height, with a 5sdp margin on every side. getDimension returns pixels
     * as a float, and the cast drops the fractional part.
     */
    public void setMargin(View view) {
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = (int) getResources().getDimension(R.dimen._5sdp);
        layoutparams.setMargins(margin, margin, margin, margin);
        view.setLayoutParams(layoutparams);
    }

    /**
     * The countdown is measured from the end time itself, so its seconds and milliseconds are
     * kept.
     */
    private void setTimer(final TextView hourlyQuizTimer, Date date) {
        // The end time is formatted with DATE_FORMAT and parsed back. A ParseException skips the
        // countdown entirely and leaves the text view unchanged.
        DateFormat formatter = new SimpleDateFormat(DATE_FORMAT);
        String beginTime = DateUtil.getFormattedDate(date, DATE_FORMAT);
        try {
            Date startDate = formatter.parse(beginTime);
            // Now we have the current time
            Date currentTime = new Date();
            long timeLeft = date.getTime() - currentTime.getTime();
            // Ticks every 1000 ms. The field holds only the latest timer, which is enough because
            // showUpComigQuiz builds one card per onCreate.
            countDownTimer = new CountDownTimer(timeLeft, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Formats the remaining time as hh:mm:ss, with minutes and seconds taken
                    // modulo 60 and hours not wrapped. For example, 3725000 ms gives 01:02:05, and
                    // 90000000 ms gives 25:00:00.
                    String remainedSecs = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished), TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % TimeUnit.HOURS.toMinutes(1), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % TimeUnit.MINUTES.toSeconds(1));
                    if (remainedSecs.length() > 0)
                        hourlyQuizTimer.setText(remainedSecs);
                }

                @Override
                public void onFinish() {
                    // When the countdown reaches zero, the timer text is replaced and the clock
                    // icon is hidden. Any exception from hiding the icon is caught and printed.
                    hourlyQuizTimer.setText("Winner Declared");
                    try {
                        ivClock.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
