/*
 * Shows the player's answered questions for one image quiz, read from shared preferences by the
 * quiz id passed in the launching intent. Below them it shows either a card for the next joinable
 * quiz from the in-memory TemporaryCache or a random promotional banner. onCreate reads the intent
 * extras and calls initUi, which binds views and calls setHourlyQuizAdapter; that builds the list
 * and then calls showUpComigQuiz. Taps on the share icons, back button, quiz card, play button and
 * banner all go through one onClick. When initAd runs, a remote flag picks AdMob or Facebook
 * Audience Network first, and a Facebook failure falls back to AdMob.
 */
package com.belmevik.library.imagequiz;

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
import com.belmevik.library.imagequiz.helper.CricketQuizHelper;
import com.belmevik.library.imagequiz.model.CricketQuiz;
import com.belmevik.library.imagequiz.model.CricketQuizQuestions;
import com.belmevik.library.cricketQuiz.model.CricketQuizUserCount;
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

public class CricketQuizHistoryActivity extends BelmevikActivity implements View.OnClickListener, AdMobAdListener, FanNativeBannerListener {
    private final String TAG = CricketQuizHistoryActivity.class.getSimpleName();
    /**
     * Stays 0 when the intent has no "imageQuizId" extra. It forms both the preferences key for
     * the question list and the TemporaryCache lookup for the title.
     */
    private long quizId = 0;
    private long startTime;
    private String quizName;
    ImageView ivBackbtn;
    TextView tvScreenTitle;
    TextView tvHourlyTime;
    ImageView ivUserImage;
    ImageView ivWhatsapp, ivFb, ivInsta, ivMore;
    LinearLayout container;
    RelativeLayout ad_rl;
    LinearLayout hourlyQuizBanner;
    private RecyclerView rvQuestions;
    private RelativeLayout matchContainerLayout;
    /**
     * Ad network order handed to the banner helpers. initAdPreference appends to it, so each call
     * adds two more entries.
     */
    private ArrayList<String> adList = new ArrayList<>();
    Context context;
    TextView playNowTextView;
    private ImageView ivClock;
    /**
     * Replaced from TemporaryCache in showUpComigQuiz and read only by refreshUserCount, which
     * runs right after that.
     */
    List<CricketQuizUserCount> cricketQuizUserCountsList = new ArrayList<>();
    /**
     * hh is the 12-hour clock and aa the AM/PM marker. Seconds are not part of this pattern.
     */
    private final String DATE_FORMAT = "dd/MM/yyyy hh:mmaa";
    /**
     * Counts consecutive correct answers while setHourlyQuizAdapter walks the list. A wrong answer
     * resets it to 0, and reaching 3 also resets it after flagging that question.
     */
    int hattrick;
    /**
     * Kept as a field so onDestroy can cancel it. Each setTimer call replaces it.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hourly_quiz_history);
        context = this;
        Intent intent = getIntent();
        // Each extra is read only if present, so missing ones leave quizId at 0 and quizName null.
        if (intent != null && intent.hasExtra("imageQuizId")) {
            quizId = intent.getLongExtra("imageQuizId", 0);
        }
        if (intent != null && intent.hasExtra("imageQuizStartTime_")) {
            startTime = intent.getLongExtra("imageQuizStartTime_", 0);
        }
        if (intent != null && intent.hasExtra("imageQuizname")) {
            quizName = intent.getStringExtra("imageQuizname");
        }
        // Must run after the extras are read, because initUi and the list it builds depend on
        // quizId.
        initUi();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from writing to views after the activity is gone.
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
        // Hidden until onAdError makes it visible.
        ad_rl.setVisibility(View.GONE);

        CricketQuiz cricketQuizFromTemporary = new CricketQuizHelper().getHourlyQuizFromTemporary(quizId);
        // The cached quiz's name is used only when the cache has the quiz and it carries a start
        // time. Otherwise the intent name is shown, which may be null.
        if (cricketQuizFromTemporary != null && cricketQuizFromTemporary.getStartTime() != null) {
            tvScreenTitle.setText(cricketQuizFromTemporary.getName());
        } else {
            tvScreenTitle.setText(quizName);
        }
        ivWhatsapp.setOnClickListener(this);
        ivFb.setOnClickListener(this);
        ivInsta.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        ivBackbtn.setOnClickListener(this);
        User user = AndroidUtils.getUser(this);
        // With no profile image the layout's default image stays. Glide shows the avatar drawable
        // only when loading fails.
        if (user.getProfileImage() != null) {
            Glide.with(this).load(user.getProfileImage()).error(R.drawable.sdk_img_user_avatar).into(ivUserImage);
        }
        // Runs last because it needs rvQuestions, container and matchContainerLayout already
        // bound.
        setHourlyQuizAdapter();
    }

    private void createBanner(Banner banner) {
        rvQuestions.setVisibility(View.VISIBLE);
        // Inflated with no parent and then added to hourlyQuizBanner. The Banner is stored as the
        // tag of the inflated root.
        View inflate = getLayoutInflater().inflate(R.layout.item_match_banner, null, false);
        hourlyQuizBanner.addView(inflate);
        ImageView ivBanner = inflate.findViewById(R.id.iv_banner);
        inflate.setTag(banner);
        // A tap on the image reaches the iv_banner check at the end of onClick.
        ivBanner.setOnClickListener(this);
        GlideHelper.setImageWithURl(this, banner.getBannerUrl(), ivBanner);
    }

    private void initAd() {
        initAdPreference();
        FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
        firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
        // When the remote flag is true, AdMob loads directly. Otherwise Facebook loads first, and
        // onFanAdError falls back to AdMob.
        boolean showAd = firebaseConfiguarationHelper.isShowAd();

        if (showAd) {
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
        String adId = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Cricket_Quiz_History_Sticky, context);
        AdMobBannerHelper mAdMobBannerHelper = new AdMobBannerHelper(context, adId);
        mAdMobBannerHelper.setAdMobAdListener(this);
        // Loads into the relativeAdd layout using the adList field, not the method's argument. The
        // listener is set before loading so that success or failure callbacks reach this activity.
        mAdMobBannerHelper.loadBannerAd((RelativeLayout) findViewById(R.id.relativeAdd), this.adList);
    }

    private void loadFanAd(ArrayList<String> adList) {
        String facebookId = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Cricket_Quiz_History_Sticky, context);
        Logger.e(TAG, "fan ad id " + facebookId);
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, facebookId);
        // The native container is made visible straight after the load request, before any result
        // arrives.
        fanBannerAdHelper.loadBannerAd((LinearLayout) findViewById(R.id.native_ad_container), adList);
        findViewById(R.id.native_ad_container).setVisibility(View.VISIBLE);
        fanBannerAdHelper.setFanAdListener(this);

        Logger.e(TAG, "FANonAdError " + adList.size());
    }


    @Override
    public void onFanAdLoadded() {


    }

    @Override
    public void onFanAdError(ArrayList<String> adList) {
        // Facebook failed, so this retries with AdMob using the list the Facebook helper reports.
        loadAdMob(adList);


    }

    @Override
    public void onAdSuccess() {

    }

    @Override
    public void onAdError(ArrayList<String> adList) {
        // AdMob failed too, so the ad_rl layout is shown in the ad's place.
        ad_rl.setVisibility(View.VISIBLE);

    }

    private void openHourlyActivity(CricketQuiz cricketQuiz) {
        Intent intent = new Intent(this, CricketQuizInfoActivity.class);
        // The quiz travels as an extra under a key taken from a string resource. finish() keeps
        // this history screen off the back stack.
        intent.putExtra(getString(R.string.ARG_CRIC_QUIZ_EXTRA), cricketQuiz);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivWhatsapp) {
            new ShareMessageToSocialMedia(context).shareTextUrl(ShareMessageToSocialMedia.WhatsUpPackage);
        } else if (id == R.id.ivFb) {
            new ShareMessageToSocialMedia(context).shareTextUrl(ShareMessageToSocialMedia.Facebookackage);
        } else if (id == R.id.ivInsta) {
            new ShareMessageToSocialMedia(context).shareTextUrl(ShareMessageToSocialMedia.InstagramPackage);
        } else if (id == R.id.ivMore) {
            // Passes an empty package name instead of a specific app's package.
            new ShareMessageToSocialMedia(context).shareTextUrl("");
        } else if (id == R.id.ivBackbtn) {
            finish();
        } else if (id == R.id.matchContainerLayout) {
            // Removes the listener and restores it 3000 ms later, so extra taps within three
            // seconds are ignored. The no-argument Handler posts to the calling thread's looper,
            // here the main thread.
            if (matchContainerLayout != null) {
                matchContainerLayout.setOnClickListener(null);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    matchContainerLayout.setOnClickListener(CricketQuizHistoryActivity.this);
                }
            }, 3000);
            // The tag is set only when showUpComigQuiz rendered a quiz card. Without it, a tap
            // only disarms and then re-arms the listener.
            if (v.getTag() instanceof CricketQuiz) {
                Logger.d(TAG, "Clicked And Opening CricketQuiz");
                CricketQuiz cricketQuiz = (CricketQuiz) v.getTag();
                Intent intent = new Intent(this, CricketQuizInfoActivity.class);
                intent.putExtra(getString(R.string.ARG_CRIC_QUIZ_EXTRA), cricketQuiz);
                startActivity(intent);
                finish();
            }
        } else if (id == R.id.playNowTextView) {
            if (playNowTextView != null) {
                playNowTextView.setOnClickListener(null);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    playNowTextView.setOnClickListener(CricketQuizHistoryActivity.this);
                }
            }, 3000);
            // The tag is the same first upcoming quiz set in showUpComigQuiz.
            Object tag = v.getTag();
            if (tag instanceof CricketQuiz) {
                CricketQuiz cricketQuiz = (CricketQuiz) tag;
                CricketQuizHelper cricketQuizHelper = new CricketQuizHelper();
                boolean timeEnd = cricketQuizHelper.isCricketQuizTimeEnd(cricketQuiz);
                boolean timeStarted = cricketQuizHelper.isCricketQuizTimeStarted(cricketQuiz);
                long endTime = cricketQuiz.getEndTime().getTime();
                long currentTime = System.currentTimeMillis();
                boolean isAboutToEnd = false;
                // A quiz is about to end when fewer than 120000 ms (two minutes) remain. Example:
                // 90 s left gives diff 90000, so a toast appears instead of opening the quiz. If
                // the end has already passed, this stays false and the timeEnd check covers it.
                if (endTime > currentTime) {
                    long diff = endTime - currentTime;
                    isAboutToEnd = diff < 120000;
                }
                if (!timeEnd) {
                    if (timeStarted) {
                        if (!isAboutToEnd) {
                            openHourlyActivity(cricketQuiz);
                        } else {
                            Toast.makeText(context, "This quiz is about to end,You can't join it", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(this, "This Quiz Will Start at " + AndroidUtils.getBrainTimeStr(cricketQuiz.getStartTime()), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, "Quiz is Ended", Toast.LENGTH_LONG).show();
                }
            }
            // Runs after every play-button tap whatever branch was taken, so any toast appears
            // over the screen beneath this one.
            finish();
        }


        // Kept outside the else-if chain because iv_banner has no branch there. A banner tap opens
        // a share with an empty package name.
        if (v.getId() == R.id.iv_banner) {
            new ShareMessageToSocialMedia(context).shareTextUrl("");
        }
    }


    private void setHourlyQuizAdapter() {
        // Questions are stored under Constants.IMAGE_QUIZ + "_" + quizId. A null or empty list
        // falls through to the toast below.
        ArrayList<CricketQuizQuestions> imageQuizList = SharedPrefController.getSharedPreferencesController(this).getImageQuizList(Constants.IMAGE_QUIZ + "_" + quizId);
        List<CricketQuizQuestions> imageQuizQuestionsAnswe = new ArrayList<>();
        List<CricketQuizQuestions> imageQuizQuestionsNotAnswe = new ArrayList<>();
        ArrayList<CricketQuizQuestions> imageQuizQuestions = new ArrayList<>();

        if (imageQuizList != null && imageQuizList.size() > 0) {
            for (CricketQuizQuestions cricketQuizQuestions : imageQuizList) {
                String myAnswer = cricketQuizQuestions.getMyAnswer();
                String answerById="";
                // With no answer on the question itself, the answer saved under "cricket_" + id is
                // used and copied onto the question. Questions with neither are gathered
                // separately and are not added to the displayed list.
                if (myAnswer == null) {
                     answerById = getAnswerById(cricketQuizQuestions.getId());
                    if(answerById!=null){
                        // Answers are compared ignoring case. Example: right, right, right, wrong,
                        // right flags the third question, resets to 0, stays 0 on the wrong one
                        // and ends at 1. Six correct in a row flag the third and the sixth.
                        if(cricketQuizQuestions.getAnswer().equalsIgnoreCase(answerById)){
                            hattrick++;
                            if (hattrick==3){
                                hattrick=0;
                                cricketQuizQuestions.setHattrick(true);
                            }
                        }else {
                            hattrick=0;
                        }
                        cricketQuizQuestions.setMyAnswer(answerById);
                        imageQuizQuestionsAnswe.add(cricketQuizQuestions);
                    }else {
                        imageQuizQuestionsNotAnswe.add(cricketQuizQuestions);

                    }
                } else {
                    if(cricketQuizQuestions.getAnswer().equalsIgnoreCase(cricketQuizQuestions.getMyAnswer())){
                        hattrick++;
                        if (hattrick==3){
                            hattrick=0;
                            cricketQuizQuestions.setHattrick(true);
                        }
                    }else {
                        hattrick=0;
                    }
                    imageQuizQuestionsAnswe.add(cricketQuizQuestions);
                }

            }
        }
        imageQuizQuestions.addAll(imageQuizQuestionsAnswe);
        // Only answered questions reach the adapter, which also receives quizId.
        if (imageQuizQuestions.size() > 0) {
            CricketQuizHistoryAdapter adapter = new CricketQuizHistoryAdapter(this, imageQuizQuestions, quizId);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            rvQuestions.setLayoutManager(layoutManager);
            rvQuestions.setAdapter(adapter);
            rvQuestions.setNestedScrollingEnabled(false);
        } else {
            Toast.makeText(context, "You did not answer any question for this quiz", Toast.LENGTH_LONG).show();
            // finish() does not return, so showUpComigQuiz below still runs on an empty history.
            finish();
        }
        showUpComigQuiz();
    }

    private void setTimer(final TextView textView, Date startTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT);
        // The countdown is measured from startTime itself, so its seconds and milliseconds are
        // kept.
        String dueTime = DateUtil.getFormattedDate(startTime, DATE_FORMAT);
        // The timer is built only if parsing the formatted string succeeds. A ParseException is
        // printed and leaves the text view unchanged.
        try {
            Date endDate = simpleDateFormat.parse(dueTime);
            Date currentTime = new Date();
            // Counts down from now to the given date, ticking every 1000 ms. If that date has
            // already passed, diff is zero or negative and CountDownTimer calls onFinish at once.
            long diff = startTime.getTime() - currentTime.getTime();
            countDownTimer = new CountDownTimer(diff, 1000) {
                @Override
                public void onTick(long l) {
                    // Hours are not wrapped, so a countdown longer than a day shows more than 24
                    // hours. Example: l = 3,725,000 ms is 1 h, 2 min and 5 s, giving "01:02:05".
                    String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(l),
                            TimeUnit.MILLISECONDS.toMinutes(l) % TimeUnit.HOURS.toMinutes(1),
                            TimeUnit.MILLISECONDS.toSeconds(l) % TimeUnit.MINUTES.toSeconds(1));

                    if (hms.length() > 0) {
                        textView.setText(hms);
                    }

                }

                @Override
                public void onFinish() {
                    // Also hides ivClock, which showUpComigQuiz binds before it calls setTimer.
                    textView.setText("Winner Declared");
                    ivClock.setVisibility(View.GONE);
                }
            }.start();

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }


    private void setBanner() {
        // Any exception, such as getPrediction() returning null, is printed and leaves no banner.
        try {
            List<Banner> banners = new ArrayList<>();
            MasterDataHolder masterData = AndroidUtils.getMasterData(this);
            if (masterData != null && masterData.getPrediction().getBanners() != null && masterData.getPrediction().getBanners().size() > 0)
                banners.addAll(masterData.getPrediction().getBanners());

            if (banners.size() > 0) {
                Random rand = new Random();
                // nextInt(size) returns 0 to size − 1, so every banner in the master data can be
                // picked.
                Banner randomElement = banners.get(rand.nextInt(banners.size()));
                banners.remove(randomElement);
                createBanner(randomElement);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showAd() {
        initAd();
    }

    private void showUpComigQuiz() {
        CricketQuizHelper cricketQuizHelper = new CricketQuizHelper();
        List<CricketQuiz> cricketQuizListFromDb = TemporaryCache.getInstance().getImageQuizData();
        cricketQuizUserCountsList=TemporaryCache.getInstance().getImageQuizUserCount();
        List<CricketQuiz> cricketQuizListFromDbs = new ArrayList<>();
        if (cricketQuizListFromDb != null && cricketQuizListFromDb.size() > 0) {
            for (CricketQuiz cricketQuiz : cricketQuizListFromDb) {
                long id=cricketQuiz.getId();
                // Leaves out quizzes with two minutes or less before their end, matching the
                // about-to-end check in onClick. Example: a quiz ending in 90 s gives a cutoff 30
                // s in the past, so it is skipped.
                long endTime = cricketQuiz.getEndTime().getTime() - 120000;
                if (endTime > System.currentTimeMillis()) {
                    long cricketQuizTime = cricketQuizHelper.getCricketQuizTime(id);
                    // Keeps only quizzes for which the helper's stored time for that id is 0.
                    if (cricketQuizTime == 0) {
                        cricketQuizListFromDbs.add(cricketQuiz);
                    }
                }
            }
            List<CricketQuiz> upcomingQuizList = new ArrayList<>(cricketQuizHelper.filterUpcomingCricketQuizByTime(cricketQuizListFromDbs));  // upcoming quiz
            // The helper's upcoming filter runs first, then cached joined counts are written onto
            // the quizzes. Only the first quiz of the result is rendered.
            List<CricketQuiz> quizList=refreshUserCount(new ArrayList<>(upcomingQuizList));
            if (quizList != null && quizList.size() > 0) {
                // A rendered quiz card hides the rl_Ad and llNewBanner areas. setBanner runs only
                // when no quiz qualifies or the cache is empty.
                container.setVisibility(View.VISIBLE);
                View inflate = getLayoutInflater().inflate(R.layout.hourly_quiz_layout, null, false);
                inflate.setOnClickListener(this);
                setMargin(inflate);
                container.addView(inflate);
                findViewById(R.id.rl_Ad).setVisibility(View.GONE);
                findViewById(R.id.llNewBanner).setVisibility(View.GONE);
                playNowTextView = inflate.findViewById(R.id.playNowTextView);
                TextView amount_tv = inflate.findViewById(R.id.amount_tv);
                TextView hourlyQuizName = inflate.findViewById(R.id.hourlyQuizName);
                TextView hourlyQuizLive = inflate.findViewById(R.id.hourlyQuizLive);
                TextView tvUserPlaying = inflate.findViewById(R.id.tvUserPlaying);
                TextView hourlyQuizEntry = inflate.findViewById(R.id.hourlyQuizEntry);
                TextView tvWinnerAnnounceMent = inflate.findViewById(R.id.tvWinnerAnnounceMent);
                ivClock = inflate.findViewById(R.id.ivClock);


                ImageView hourlyQuizImageView = inflate.findViewById(R.id.hourlyQuizImageView);
                ImageView coinStackImageView = inflate.findViewById(R.id.coinStackImageView);
                coinStackImageView.setVisibility(View.GONE);
                // Entry codes: a positive value is a coin price shown with a coin icon. -1 and -3
                // show the watch-video text, -2 install-app and 0 free. Any other negative value
                // leaves the layout's text.
                if (quizList.get(0).getEntry() > 0) {
                    hourlyQuizEntry.setText(String.valueOf(quizList.get(0).getEntry()));
                    hourlyQuizEntry.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sdk_brain_coin_three, 0, 0, 0);
                } else if (quizList.get(0).getEntry() == -1) {
                    hourlyQuizEntry.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    hourlyQuizEntry.setText(getResources().getString(R.string.bg_watch_video));
                } else if (quizList.get(0).getEntry() == -2) {
                    hourlyQuizEntry.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    hourlyQuizEntry.setText(getResources().getString(R.string.bg_install_app));
                } else if (quizList.get(0).getEntry() == 0) {
                    hourlyQuizEntry.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    hourlyQuizEntry.setText(getResources().getString(R.string.bg_free));
                } else if (quizList.get(0).getEntry() == -3) {
                    hourlyQuizEntry.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    hourlyQuizEntry.setText(getResources().getString(R.string.bg_watch_video));
                }
                if (!cricketQuizHelper.isCricketQuizTimeLive(quizList.get(0))) {
                    hourlyQuizLive.setVisibility(View.GONE);
                } else {
                    hourlyQuizLive.setVisibility(View.VISIBLE);
                }
                Logger.d(TAG, "Get Prize " + quizList.get(0).getPrize());
                // A positive prize is shown as a rupee amount. Otherwise the quiz's total coins
                // are shown with the coin stack icon.
                if (quizList.get(0).getPrize() > 0) {
                    coinStackImageView.setVisibility(View.GONE);
                    amount_tv.setText(getString(R.string.bg_rupees, String.valueOf(quizList.get(0).getPrize())));
                } else {
                    amount_tv.setText(String.valueOf(quizList.get(0).getTotalCoin()));
                    coinStackImageView.setVisibility(View.VISIBLE);
                }
                hourlyQuizName.setText(String.valueOf(quizList.get(0).getName()));

                // Displayed counts below 20 are shown as 20.
                if(quizList.get(0).getUserCount()<20){
                    tvUserPlaying.setText("20 users playing");
                }else {
                    tvUserPlaying.setText(quizList.get(0).getUserCount() + " users playing");
                }
                GlideHelper.setImageWithURlDrawable(this, quizList.get(0).getImageUrl(), hourlyQuizImageView, R.drawable.hourly_default_icon);
                // The countdown runs to the quiz's end time and then reads "Winner Declared".
                setTimer(tvWinnerAnnounceMent, quizList.get(0).getEndTime());

                // Changes the button text to the joined label when the helper has a non-zero
                // stored time for this quiz.
                if (cricketQuizHelper.getCricketQuizTime(quizList.get(0).getId()) > 0) {
                    playNowTextView.setText(getString(R.string.sdk_quiz_joined));
                }
                // Both tags let onClick open this quiz from the play button or the card layout.
                playNowTextView.setTag(quizList.get(0));
                matchContainerLayout.setTag(quizList.get(0));
                playNowTextView.setOnClickListener(this);
            } else {
                setBanner();
            }
        } else {
            setBanner();
        }
    }

    public String getAnswerById(Long id) {
        // Reads the saved answer stored under "cricket_" + id. setHourlyQuizAdapter treats a null
        // result as unanswered.
        return SharedPrefController.getSharedPreferencesController(this).getStringValue("cricket_" + id);
    }

    public void setMargin(View view) {
        // Uses LinearLayout params because the card is added to the container LinearLayout.
        // getDimension returns pixels, and the int cast drops the fraction.
        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = (int) getResources().getDimension(R.dimen._5sdp);
        layoutParams.setMargins(margin, margin, margin, margin);
        view.setLayoutParams(layoutParams);
    }

    /**
     * For each quiz, the first count entry with a matching cricket id sets userCount via intValue.
     * Removing and re-adding at index j puts the same object back, so the list order is unchanged.
     * Any exception is printed and the list is returned as it stood.
     */
    private ArrayList<CricketQuiz> refreshUserCount(ArrayList<CricketQuiz> arrayList) {
        try {
            if(cricketQuizUserCountsList!=null && arrayList!=null){
                if (arrayList.size() > 0) {
                    for (int j = 0; j < arrayList.size(); j++) {
                        for (int i = 0; i < cricketQuizUserCountsList.size(); i++) {
                            if (arrayList.get(j).getId() == cricketQuizUserCountsList.get(i).getCricketId()) {
                                CricketQuiz cricketQuiz = arrayList.get(j);
                                cricketQuiz.setUserCount(cricketQuizUserCountsList.get(i).getUserJoinedCount().intValue());
                                arrayList.remove(j);
                                arrayList.add(j, cricketQuiz);
                                break;
                            }
                        }

                    }
                }
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }
}
