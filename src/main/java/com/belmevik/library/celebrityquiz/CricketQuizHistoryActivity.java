/*
 * Shows the questions the user answered in one celebrity quiz and, under them, promotes one
 * upcoming quiz the user has not joined, or a random banner from master data when no quiz
 * qualifies. The answered questions come from shared preferences under a key built from the quiz
 * id in the launching intent. onCreate reads the intent extras, then initUi binds the views and
 * calls setHourlyQuizAdapter, which fills the list and then calls showUpComigQuiz; only after that
 * does showAd choose an ad helper. Every click (share icons, back, quiz card, play button, banner)
 * goes through one onClick. A CountDownTimer shows the time left until the promoted quiz ends, and
 * onDestroy cancels it.
 */
package com.belmevik.library.celebrityquiz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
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
import com.belmevik.library.celebrityquiz.helper.CricketQuizHelper;
import com.belmevik.library.celebrityquiz.model.CricketQuiz;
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

public class CricketQuizHistoryActivity extends BelmevikActivity implements View.OnClickListener, AdMobAdListener,
        FanNativeBannerListener {

    private final String TAG = CricketQuizHistoryActivity.class.getSimpleName();

    private RecyclerView rvQuestions;
    ImageView ivBackbtn;
    ImageView ivUserImage;
    TextView tvHourlyTime;
    TextView tvScreenTitle;
    LinearLayout container;
    ImageView ivWhatsapp, ivClock;
    private RelativeLayout matchContainerLayout;
    ImageView ivFb;
    TextView playNowTextView;
    ImageView ivInsta, ivMore;
    /**
     * Running count of consecutive correct answers across the loop in setHourlyQuizAdapter. It
     * resets to zero on a wrong answer and after reaching three, so each third correct answer in a
     * row flags a question. For example, right, right, right, right, wrong flags only the third
     * question, and the fourth starts a new streak at 1.
     */
    int hattrick;
    LinearLayout hourlyQuizBanner;
    /**
     * quizId comes from the "celebQuizId" extra and defaults to 0 when that extra is absent. It
     * builds the preference key for saved questions and is used to look up the screen title.
     */
    private long quizId = 0, startTime;
    RelativeLayout ad_rl;
    LinearLayout native_ad_container;
    /**
     * Filled by initAdPreference and handed to the ad helpers, which receive it again in their
     * error callbacks.
     */
    private ArrayList<String> adList = new ArrayList<>();
    Context context;
    /**
     * Replaced from TemporaryCache in showUpComigQuiz just before refreshUserCount reads it.
     */
    List<CricketQuizUserCount> cricketQuizUserCountsList = new ArrayList<>();
    /**
     * 12-hour clock with an am/pm marker and minute precision, so setTimer's round trip through
     * this format drops the seconds.
     */
    private final String DATE_FORMAT = "dd/MM/yyyy hh:mmaa";
    /**
     * Kept in a field so onDestroy can cancel it.
     */
    private CountDownTimer countDownTimer;

    /**
     * Inflates one banner item into hourlyQuizBanner and tags the item view with its Banner. A tap
     * on the image reaches the iv_banner branch of onClick. The image is loaded asynchronously
     * from the banner URL.
     */
    private void createBanner(Banner banner) {
        rvQuestions.setVisibility(View.VISIBLE);
        View bannerView = getLayoutInflater().inflate(R.layout.item_match_banner, null, false);
        hourlyQuizBanner.addView(bannerView);

        ImageView ivBanner = bannerView.findViewById(R.id.iv_banner);
        bannerView.setTag(banner);
        ivBanner.setOnClickListener(this);
        GlideHelper.setImageWithURl(CricketQuizHistoryActivity.this, banner.getBannerUrl(), ivBanner);
    }

    /**
     * initAdPreference must run first so adList is filled before either helper gets it. The remote
     * configuration flag isShowAd picks AdMob; otherwise the other helper is tried, and its error
     * callback falls back to AdMob.
     */
    private void initAd() {
        initAdPreference();
        FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
        firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
        if (firebaseConfiguarationHelper.isShowAd()) {
            loadAdMob(adList);
        } else {
            loadFanAd(adList);
        }
    }

    /**
     * Binds every view and hides ad_rl until onAdError shows it. The title is replaced only when
     * the temporary cache holds this quiz with a start time. The profile image falls back to the
     * avatar drawable on load error. The final call to setHourlyQuizAdapter may finish the
     * activity when nothing was answered.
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
        rvQuestions = findViewById(R.id.rvQuestions);
        hourlyQuizBanner = findViewById(R.id.hourlyQuizBanner);
        ad_rl = findViewById(R.id.ad_rl);
        native_ad_container = findViewById(R.id.native_ad_container);
        ad_rl.setVisibility(View.GONE);
        CricketQuiz cricketQuiz = new CricketQuizHelper().getHourlyQuizFromTemporary(quizId);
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
        User user = AndroidUtils.getUser(CricketQuizHistoryActivity.this);
        if (user.getProfileImage() != null) {
            Glide.with(CricketQuizHistoryActivity.this).load(user.getProfileImage())
                    .error(R.drawable.sdk_img_user_avatar).into(ivUserImage);
        }
        setHourlyQuizAdapter();
    }

    /**
     * Looks up the ad id for the sticky history placement and loads it into relativeAdd.
     * Registering this activity as listener lets onAdSuccess and onAdError switch which container
     * is visible.
     */
    private void loadAdMob(ArrayList<String> list) {
        String banner_id = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Cricket_Quiz_History_Sticky, context);
        AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, banner_id);
        adMobBannerHelper.setAdMobAdListener(this);
        adMobBannerHelper.loadBannerAd(findViewById(R.id.relativeAdd), adList);
    }

    /**
     * Loads the banner into native_ad_container and shows that container at once. onFanAdError
     * hides it again and falls back to AdMob, while onFanAdLoadded keeps it visible.
     */
    private void loadFanAd(ArrayList<String> adList) {
        String banner_id = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Cricket_Quiz_History_Sticky, context);
        Logger.e(TAG, "fan ad id " + banner_id);
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, banner_id);
        fanBannerAdHelper.loadBannerAd(findViewById(R.id.native_ad_container), adList);
        findViewById(R.id.native_ad_container).setVisibility(View.VISIBLE);
        fanBannerAdHelper.setFanAdListener(CricketQuizHistoryActivity.this);
        Logger.e(TAG, "FANonAdError " + adList.size());
    }


    /**
     * Hands the quiz to CricketQuizInfoActivity under the ARG_CRIC_QUIZ_EXTRA key and finishes
     * this screen, so back does not return to the history.
     */
    private void openHourlyActivity(CricketQuiz cricketQuiz) {
        Intent gkQuizActivityIntent = new Intent(this, CricketQuizInfoActivity.class);
        gkQuizActivityIntent.putExtra(getString(R.string.ARG_CRIC_QUIZ_EXTRA), cricketQuiz);
        startActivity(gkQuizActivityIntent);
        finish();
    }

    /**
     * For each quiz, scans the user-count list for an entry whose cricket id matches the quiz id
     * and copies its joined count, as an int, into the quiz. Remove-then-add at index i keeps the
     * list order and size unchanged. break stops at the first match. For example, quizzes with ids
     * 5 and 7 and counts holding only id 7 with 42 leave quiz 5 untouched and set quiz 7 to 42.
     * Any exception is printed, and the list is returned as far as it was updated.
     */
    private ArrayList<CricketQuiz> refreshUserCount(ArrayList<CricketQuiz> cricketQuizListNormal) {
        try {
            if (cricketQuizUserCountsList != null && cricketQuizListNormal != null) {
                if (cricketQuizListNormal.size() > 0) {
                    for (int i = 0; i < cricketQuizListNormal.size(); i++) {
                        for (int j = 0; j < cricketQuizUserCountsList.size(); j++) {
                            if (cricketQuizListNormal.get(i).getId() == cricketQuizUserCountsList.get(j).getCricketId()) {
                                CricketQuiz quiz = cricketQuizListNormal.get(i);
                                quiz.setUserCount(cricketQuizUserCountsList.get(j).getUserJoinedCount().intValue());
                                cricketQuizListNormal.remove(i);
                                cricketQuizListNormal.add(i, quiz);
                                break;
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cricketQuizListNormal;
    }

    /**
     * Copies the prediction banners from master data and shows one chosen at random. With no
     * master data or an empty list, nothing is added. Any exception while reading master data is
     * printed and the screen carries on without a banner.
     */
    private void setBanner() {
        try {
            List<Banner> bannerList = new ArrayList<>();
            MasterDataHolder masterData = AndroidUtils.getMasterData(CricketQuizHistoryActivity.this);
            if (masterData != null && masterData.getPrediction().getBanners() != null
                    && masterData.getPrediction().getBanners().size() > 0) {
                bannerList.addAll(masterData.getPrediction().getBanners());
            }
            if (bannerList.size() > 0) {
                // nextInt(size) yields an index from 0 to size-1; with three banners the index is
                // 0, 1 or 2.
                Banner banner = bannerList.get(new Random().nextInt(bannerList.size()));
                bannerList.remove(banner);
                createBanner(banner);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the saved questions for this quiz. A question with no stored answer gets one from
     * getAnswerById. Only questions that end up with an answer are shown, in saved order, and the
     * hat-trick streak is updated along the way. When no question was answered, a toast is shown
     * and the activity finishes; showUpComigQuiz still runs after either branch.
     */
    private void setHourlyQuizAdapter() {
        ArrayList<CricketQuizQuestions> cricketQuestionsList = SharedPrefController.getSharedPreferencesController(CricketQuizHistoryActivity.this)
                .getCricketQuizListCleb(Constants.CELEB_QUIZ + "_" + quizId);
        List<CricketQuizQuestions> list = new ArrayList<>();
        List<CricketQuizQuestions> nullAnswerList = new ArrayList<>();
        ArrayList<CricketQuizQuestions> combineList = new ArrayList<>();

        if (cricketQuestionsList != null && cricketQuestionsList.size() > 0) {
            for (CricketQuizQuestions questions : cricketQuestionsList) {
                // A null answer on the saved question means it must be looked up under the
                // separate per-question preference key.
                if (questions.getMyAnswer() == null) {
                    String myAnswer = getAnswerById(questions.getId());
                    if (myAnswer != null) {
                        // Compared ignoring case, so a stored "Virat" matches the answer "virat"
                        // and counts toward the streak.
                        if (questions.getAnswer().equalsIgnoreCase(myAnswer)) {
                            hattrick++;

                            if (hattrick == 3) {
                                hattrick = 0;
                                questions.setHattrick(true);
                            }
                        } else {
                            hattrick = 0;
                        }
                        questions.setMyAnswer(myAnswer);
                        list.add(questions);
                    } else {
                        // Questions still without an answer are set aside here and never reach the
                        // adapter.
                        nullAnswerList.add(questions);
                    }
                } else {
                    if (questions.getAnswer().equalsIgnoreCase(questions.getMyAnswer())) {
                        hattrick++;

                        if (hattrick == 3) {
                            hattrick = 0;
                            questions.setHattrick(true);
                        }
                    } else {
                        hattrick = 0;
                    }
                    list.add(questions);
                }
            }
        }

        // Only answered questions go into the list handed to the adapter.
        combineList.addAll(list);
        if (combineList.size() > 0) {
            CricketQuizHistoryAdapter cricketQuestionsAdapter = new CricketQuizHistoryAdapter(CricketQuizHistoryActivity.this, combineList, quizId);
            LinearLayoutManager linearLayoutmanager = new LinearLayoutManager(CricketQuizHistoryActivity.this);
            rvQuestions.setLayoutManager(linearLayoutmanager);
            rvQuestions.setAdapter(cricketQuestionsAdapter);
            rvQuestions.setNestedScrollingEnabled(false);
        } else {
            Toast.makeText(context, "You did not answer any question for this quiz", Toast.LENGTH_LONG).show();
            finish();
        }
        showUpComigQuiz();
    }

    /**
     * Formats endTime with DATE_FORMAT and parses it back, which drops the seconds: an end of
     * 10:30:45 becomes 10:30:00, so the countdown can be up to 59 seconds shorter. It ticks once
     * per second until that moment. On a ParseException no timer is created and the text view
     * keeps its layout text.
     */
    private void setTimer(TextView winnerAnnounceTv, Date endTime) {

        SimpleDateFormat dateFormatFormatOut = new SimpleDateFormat(DATE_FORMAT);
        String outPut = DateUtil.getFormattedDate(endTime, DATE_FORMAT);
        Date date1 = null;
        try {
            date1 = dateFormatFormatOut.parse(outPut);
            Date date2 = new Date();
            long millis = date1.getTime() - date2.getTime();
            countDownTimer = new CountDownTimer(millis, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Hours are not wrapped, while minutes and seconds are taken modulo 60. For
                    // example, 3,725,000 ms is 3725 s and shows as 01:02:05; 90,000,000 ms shows
                    // as 25:00:00.
                    String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % TimeUnit.HOURS.toMinutes(1),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % TimeUnit.MINUTES.toSeconds(1));
                    if (hms != null && hms.length() > 0) {
                        winnerAnnounceTv.setText(hms);
                    }
                }

                public void onFinish() {
                    winnerAnnounceTv.setText("Winner Declared");
                    // ivClock is assigned in showUpComigQuiz before setTimer is called, so it
                    // refers to the clock on the promoted card.
                    ivClock.setVisibility(View.GONE);
                }

            }.start();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void showAd() {
        initAd();
    }

    /**
     * Reads celebrity quizzes and user counts from TemporaryCache. It keeps quizzes that end more
     * than two minutes from now and have no recorded join time, then narrows them with
     * filterUpcomingCricketQuizByTime and fills in user counts. Only the first remaining quiz is
     * shown as a card. When the cache is empty or no quiz survives the filters, setBanner runs
     * instead.
     */
    private void showUpComigQuiz() {
        CricketQuizHelper cricketQuizHelper = new CricketQuizHelper();

        List<CricketQuiz> cricketQuizListCleb = TemporaryCache.getInstance().getCricketQuizDataCeleb();
        cricketQuizUserCountsList = TemporaryCache.getInstance().getCelebQuizUserCount();
        List<CricketQuiz> quizzes = new ArrayList<>();
        if (cricketQuizListCleb != null && cricketQuizListCleb.size() > 0) {

            for (CricketQuiz cricketQuiz : cricketQuizListCleb) {
                // Local variable that hides the quizId field inside this loop.
                long quizId = cricketQuiz.getId();
                // 2 * 60000 is 120,000 ms, so a quiz ending 90 seconds from now is dropped and one
                // ending in three minutes is kept. True means the quiz is still open, despite the
                // name.
                boolean cricketQuizTimeEnd = cricketQuiz.getEndTime().getTime() - 2 * 60000 > System.currentTimeMillis();
                long joinedTime = cricketQuizHelper.getCricketQuizTime(quizId);
                if (cricketQuizTimeEnd && joinedTime == 0) {
                    quizzes.add(cricketQuiz);
                }
            }

            // Wrapped in a new ArrayList so refreshUserCount can remove and insert by index.
            quizzes = new ArrayList<>(cricketQuizHelper.filterUpcomingCricketQuizByTime(quizzes));
            quizzes = refreshUserCount(new ArrayList<>(quizzes));

            if (quizzes != null && quizzes.size() > 0) {
                container.setVisibility(View.VISIBLE);
                View view = CricketQuizHistoryActivity.this.getLayoutInflater().inflate(R.layout.hourly_quiz_layout, null, false);
                view.setOnClickListener(this);
                setMargin(view);
                container.addView(view);
                // When a quiz card is shown, the rl_Ad and llNewBanner areas are hidden.
                findViewById(R.id.rl_Ad).setVisibility(View.GONE);
                findViewById(R.id.llNewBanner).setVisibility(View.GONE);
                playNowTextView = view.findViewById(R.id.playNowTextView);
                TextView amountTv = view.findViewById(R.id.amount_tv);
                TextView nameTv = view.findViewById(R.id.hourlyQuizName);
                TextView liveTv = view.findViewById(R.id.hourlyQuizLive);
                TextView userPlayingTv = view.findViewById(R.id.tvUserPlaying);
                TextView entryTv = view.findViewById(R.id.hourlyQuizEntry);
                TextView liveWinnerTv = view.findViewById(R.id.tvWinnerAnnounceMent);
                ImageView imageView = view.findViewById(R.id.hourlyQuizImageView);
                ImageView coinStackImageView = view.findViewById(R.id.coinStackImageView);
                ivClock = view.findViewById(R.id.ivClock);

                coinStackImageView.setVisibility(View.GONE);

                // Entry codes: a positive value is a coin cost shown with the coin icon, -1 shows
                // the bg_watch_video text, -2 shows the bg_install_app text and 0 shows the
                // bg_free text. Any other negative value leaves the layout's default text.
                if (quizzes.get(0).getEntry() > 0) {
                    entryTv.setText(String.valueOf(quizzes.get(0).getEntry()));
                    entryTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sdk_brain_coin_three, 0, 0, 0);
                } else if (quizzes.get(0).getEntry() == -1) {
                    entryTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    entryTv.setText(getResources().getString(R.string.bg_watch_video));
                } else if (quizzes.get(0).getEntry() == -2) {
                    entryTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    entryTv.setText(getResources().getString(R.string.bg_install_app));
                } else if (quizzes.get(0).getEntry() == 0) {
                    entryTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    entryTv.setText(getResources().getString(R.string.bg_free));
                }

                if (!cricketQuizHelper.isCricketQuizTimeLive(quizzes.get(0))) {
                    liveTv.setVisibility(View.GONE);
                } else {
                    liveTv.setVisibility(View.VISIBLE);
                }
                Logger.d(TAG, "Get Prize " + quizzes.get(0).getPrize());
                // A positive prize is shown through the bg_rupees format string. Otherwise the
                // total coin value is shown with the coin-stack icon made visible.
                if (quizzes.get(0).getPrize() > 0) {
                    coinStackImageView.setVisibility(View.GONE);
                    amountTv.setText(getString(R.string.bg_rupees, String.valueOf(quizzes.get(0).getPrize())));
                } else {
                    amountTv.setText(String.valueOf(quizzes.get(0).getTotalCoin()));
                    coinStackImageView.setVisibility(View.VISIBLE);
                }
                nameTv.setText(String.valueOf(quizzes.get(0).getName()));
                // Counts below 20 are displayed as 20: 7 joined users shows "20 users playing",
                // while 35 shows "35 users playing".
                if (quizzes.get(0).getUserCount() < 20) {
                    userPlayingTv.setText("20 users playing");
                } else {
                    userPlayingTv.setText(quizzes.get(0).getUserCount() + " users playing");
                }
                GlideHelper.setImageWithURlDrawable(this, quizzes.get(0).getImageUrl(),
                        imageView, R.drawable.hourly_default_icon);

                setTimer(liveWinnerTv, quizzes.get(0).getEndTime());

                if (cricketQuizHelper.getCricketQuizTime(quizzes.get(0).getId()) > 0) {
                    playNowTextView.setText(getString(R.string.sdk_quiz_joined));
                }
                // Both the play button and the card container carry the quiz as their tag, so
                // onClick can recover it from whichever view was tapped.
                playNowTextView.setTag(quizzes.get(0));
                matchContainerLayout.setTag(quizzes.get(0));
                playNowTextView.setOnClickListener(this);
            } else setBanner();
        } else setBanner();
    }

    /**
     * Reads the answer saved under "cricket_" plus the question id. setHourlyQuizAdapter treats a
     * null result as unanswered.
     */
    public String getAnswerById(Long quizId) {
        return SharedPrefController.getSharedPreferencesController(CricketQuizHistoryActivity.this)
                .getStringValue("cricket" + "_" + quizId);
    }

    /**
     * Appends the two entries in this order on every call. initAd is its only caller, and it runs
     * once from onCreate.
     */
    public void initAdPreference() {
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    /**
     * AdMob failure swaps in the ad_rl area and hides the native container.
     */
    @Override
    public void onAdError(ArrayList<String> adList) {
        ad_rl.setVisibility(View.VISIBLE);
        native_ad_container.setVisibility(View.GONE);
    }

    @Override
    public void onAdSuccess() {
        native_ad_container.setVisibility(View.VISIBLE);
    }

    /**
     * Dispatches on the clicked view's id. The share icons pass the matching package constant to
     * ShareMessageToSocialMedia.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivWhatsapp) {
            new ShareMessageToSocialMedia(context).shareTextUrl(ShareMessageToSocialMedia.WhatsUpPackage);
        } else if (view.getId() == R.id.ivFb) {
            new ShareMessageToSocialMedia(context).shareTextUrl(ShareMessageToSocialMedia.Facebookackage);
        } else if (view.getId() == R.id.ivInsta) {
            new ShareMessageToSocialMedia(context).shareTextUrl(ShareMessageToSocialMedia.InstagramPackage);
        } else if (view.getId() == R.id.ivMore) {
            ShareMessageToSocialMedia shareMessageToSocialMedia = new ShareMessageToSocialMedia(context);
            shareMessageToSocialMedia.shareTextUrl("");
        } else if (view.getId() == R.id.ivBackbtn) {
            finish();
        } else if (view.getId() == R.id.matchContainerLayout) {
            // Detaching the listener for three seconds stops a double tap from opening the info
            // screen twice; the Handler re-attaches it afterwards.
            if (matchContainerLayout != null) {
                matchContainerLayout.setOnClickListener(null);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    matchContainerLayout.setOnClickListener(CricketQuizHistoryActivity.this);
                }
            }, 3 * 1000);
            // The tag is a CricketQuiz only after showUpComigQuiz has shown a quiz card; otherwise
            // the tap does nothing beyond the debounce.
            if (view.getTag() instanceof CricketQuiz) {
                Logger.d(TAG, "Clicked And Opening CricketQuiz");
                CricketQuiz quiz = (CricketQuiz) view.getTag();
                Intent gkQuizActivityIntent = new Intent(CricketQuizHistoryActivity.this, CricketQuizInfoActivity.class);
                gkQuizActivityIntent.putExtra(getString(R.string.ARG_CRIC_QUIZ_EXTRA), quiz);
                startActivity(gkQuizActivityIntent);
                finish();
            }
        } else if (view.getId() == R.id.playNowTextView) {
            if (playNowTextView != null) {
                playNowTextView.setOnClickListener(null);
            }
            // Same three-second debounce as the card, restoring the listener on playNowTextView.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    playNowTextView.setOnClickListener(CricketQuizHistoryActivity.this);
                }
            }, 3 * 1000);

            Object object = view.getTag();

            if (object instanceof CricketQuiz) {
                CricketQuiz hourlyQuiz = (CricketQuiz) object;
                CricketQuizHelper hourlyQuizHelper = new CricketQuizHelper();

                boolean isHourlyQuizTimeEnd = hourlyQuizHelper.isCricketQuizTimeEnd(hourlyQuiz);
                boolean isHourlyQuizTimeStart = hourlyQuizHelper.isCricketQuizTimeStarted(hourlyQuiz);

                long endTime = hourlyQuiz.getEndTime().getTime();
                long currentTime = System.currentTimeMillis();

                // True only when the quiz ends within the next two minutes. For example, an end 90
                // seconds away makes it true and blocks joining, while an end already past leaves
                // it false.
                boolean isEuqual = false;
                if (endTime > currentTime) {
                    isEuqual = endTime - currentTime < 2 * 60000;
                }
                // Checks run in order: an ended quiz gets "Quiz is Ended", a quiz that has not
                // started shows its start time, a started quiz in its last two minutes is refused,
                // and any other quiz opens its info screen.
                if (!isHourlyQuizTimeEnd) {
                    if (isHourlyQuizTimeStart) {
                        if (!isEuqual) {
                            openHourlyActivity(hourlyQuiz);
                        } else {
                            Toast.makeText(context, "This quiz is about to end,You can't join it", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        String startTime = AndroidUtils.getBrainTimeStr(hourlyQuiz.getStartTime());
                        Toast.makeText(CricketQuizHistoryActivity.this, "This Quiz Will Start at " + startTime, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, "Quiz is Ended", Toast.LENGTH_LONG).show();
                }
            }
            finish();
        }

        // A separate if rather than part of the else-if chain, so banner image taps are handled
        // independently of the ids above.
        if (view.getId() == R.id.iv_banner) {
            ShareMessageToSocialMedia shareMessageToSocialMedia = new ShareMessageToSocialMedia(context);
            shareMessageToSocialMedia.shareTextUrl("");
        }
    }

    /**
     * context must be set, and the extras read, before initUi, because initUi and the methods it
     * calls use both context and quizId. showAd runs last, after the list and the card or banner
     * are built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hourly_quiz_history);
        context = this;

        Intent tempIntent = getIntent();
        if (tempIntent != null && tempIntent.hasExtra("celebQuizId")) {
            quizId = tempIntent.getLongExtra("celebQuizId", 0);
        }
        if (tempIntent != null && tempIntent.hasExtra("celebQuizStartTime_")) {
            startTime = tempIntent.getLongExtra("celebQuizStartTime_", 0);
        }
        initUi();
        showAd();
    }

    /**
     * The native container is hidden and AdMob is tried with the list the helper handed back.
     */
    @Override
    public void onFanAdError(ArrayList<String> adList) {
        native_ad_container.setVisibility(View.GONE);
        loadAdMob(adList);
    }

    @Override
    public void onFanAdLoadded() {
        native_ad_container.setVisibility(View.VISIBLE);
    }

    /**
     * Cancelling the timer stops onTick and onFinish from updating views after the activity is
     * gone.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Gives the card full width, its own height and an equal _5sdp margin on every side.
     * LinearLayout parameters are used because the card is added to the LinearLayout container.
     */
    public void setMargin(View mView) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = (int) getResources().getDimension(R.dimen._5sdp);
        layoutParams.setMargins(margin, margin, margin, margin);
        mView.setLayoutParams(layoutParams);
    }
}
