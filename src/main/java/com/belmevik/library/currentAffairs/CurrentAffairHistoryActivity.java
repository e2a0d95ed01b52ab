/*
 * Shows the questions the user answered in one current-affair quiz, marking every third
 * consecutive correct answer as a hat-trick, then promotes one upcoming quiz or a random banner,
 * and loads a sticky banner ad. onCreate reads the quiz id from the intent, then initUi binds
 * views and calls setCurrentAffairAdapter, which builds the answered list and then calls
 * showUpComigQuiz; showAd runs last. Ad choice comes from a Firebase setting, and a FAN failure
 * falls back to AdMob. Every tap on share icons, the promoted quiz, its play button or a banner
 * goes through onClick.
 */
package com.belmevik.library.currentAffairs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.belmevik.library.currentAffairs.adapter.CurrentAffairHistoryAdapter;
import com.belmevik.library.currentAffairs.helper.CurrentAffairHelper;
import com.belmevik.library.currentAffairs.model.CurrentAffairQuestions;
import com.belmevik.library.currentAffairs.model.CurrentAffairs;
import com.belmevik.library.currentAffairs.model.CurrentAffairsUserCount;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Implements the click listener and both ad listener interfaces so that views and the AdMob and
 * FAN helpers call back into this activity.
 */
public class CurrentAffairHistoryActivity extends BelmevikActivity implements View.OnClickListener, AdMobAdListener, FanNativeBannerListener {

    ImageView ivBackbtn;
    ImageView ivUserImage;
    TextView tvHourlyTime;
    TextView playNowTextView;
    TextView tvScreenTitle;
    LinearLayout hourlyQuizBanner;
    LinearLayout container;
    ImageView ivWhatsapp, ivFb, ivInsta, ivMore;
    private RelativeLayout matchContainerLayout;
    private RecyclerView rvQuestions;
    Context context;
    /**
     * Length of the current run of correct answers while the list is built; it is reset to 0 by a
     * wrong answer and again each time it reaches 3.
     */
    int hattrick;
    RelativeLayout ad_rl;

    /**
     * Join counts per quiz, replaced from TemporaryCache in showUpComigQuiz and merged into
     * quizzes by refreshUserCount.
     */
    List<CurrentAffairsUserCount> currentAffairsUserCountList = new ArrayList<>();
    private final String TAG = CurrentAffairHistoryActivity.class.getSimpleName();
    private long startTime;
    /**
     * Stays 0 when the intent has no id extra; it keys both the cached quiz lookup and the stored
     * question list.
     */
    private long quizId = 0L;
    /**
     * Ad network order handed to the banner helpers; filled by initAdPreference, which appends on
     * every call.
     */
    private final ArrayList<String> adList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_affair_history);
        context = this;
        Intent intent = getIntent();

        // The hasExtra check keeps the field default instead of overwriting it with the getter's
        // fallback.
        if (intent != null && intent.hasExtra("CURRENT_AFFAIR_ID")) {
            quizId = intent.getLongExtra("CURRENT_AFFAIR_ID", 0);
        }

        if (intent != null && intent.hasExtra("QUIZ_START_TIME")) {
            startTime = intent.getLongExtra("QUIZ_START_TIME", 0);
        }

        // initUi must run after quizId is read, since it looks up the quiz title and the question
        // list by that id; ads load only after the views exist.
        initUi();
        showAd();
    }

    /**
     * Inflates one banner item into hourlyQuizBanner and tags its root with the Banner; a tap on
     * the image reaches onClick through the iv_banner id, which shares text rather than reading
     * the tag.
     */
    private void createBanner(final Banner banner) {
        rvQuestions.setVisibility(View.VISIBLE);
        View bview = getLayoutInflater().inflate(R.layout.item_match_banner, null, false);
        hourlyQuizBanner.addView(bview);
        final ImageView match_item = bview.findViewById(R.id.iv_banner);
        bview.setTag(banner);
        match_item.setOnClickListener(this);
        GlideHelper.setImageWithURl(this, banner.getBannerUrl(), match_item);
    }

    /**
     * The preference list is filled before either helper receives it. When Firebase says to show
     * ads AdMob is used directly, otherwise FAN, whose error callback then loads AdMob.
     */
    private void initAd() {
        // Check id By Firebase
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
     * Binds every view the rest of the class uses, so it must finish before
     * setCurrentAffairAdapter runs at its end. The title is set only when the cached quiz exists
     * and has a start time; the profile image falls back to the default avatar if loading fails.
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

        CurrentAffairHelper currentAffairHelper = new CurrentAffairHelper();
        CurrentAffairs currentAffair = currentAffairHelper.getCurrentAffairFromTemporary(quizId);
        if (currentAffair != null && currentAffair.getStartTime() != null) {
            tvScreenTitle.setText(currentAffair.getName());
        }


        ivWhatsapp.setOnClickListener(this);
        ivFb.setOnClickListener(this);
        ivInsta.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        ivBackbtn.setOnClickListener(this);
        User user = AndroidUtils.getUser(this);
        if (user.getProfileImage() != null) {
            Glide.with(this).load(user.getProfileImage()).error(R.drawable.sdk_img_user_avatar).into(ivUserImage);
        }

        setCurrentAffairAdapter();
    }

    /**
     * Sets this activity as listener before loading, so a failed AdMob load reaches onAdError and
     * reveals ad_rl; the ad goes into the relativeAdd layout.
     */
    private void loadAdMob(ArrayList<String> adList) {
        String adId = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Current_Affair_History_Sticky, context);
        AdMobBannerHelper adHelper = new AdMobBannerHelper(context, adId);
        adHelper.setAdMobAdListener(this);
        RelativeLayout relativeLayout = findViewById(R.id.relativeAdd);
        adHelper.loadBannerAd(relativeLayout, this.adList);
    }

    /**
     * Loads a FAN banner into native_ad_container and makes that container visible; a failure
     * arrives in onFanAdError, which switches to AdMob.
     */
    private void loadFanAd(ArrayList<String> adList) {

        String fanId = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Current_Affair_History_Sticky, context);
        Logger.e(TAG, "fan ad id " + fanId);
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, fanId);
        LinearLayout adView = findViewById(R.id.native_ad_container);
        fanBannerAdHelper.loadBannerAd(adView, adList);
        findViewById(R.id.native_ad_container).setVisibility(View.VISIBLE);
        fanBannerAdHelper.setFanAdListener(this);
        Logger.e(TAG, "onAdError " + adList.size());
    }

    /**
     * Passes the whole quiz object as an extra under the shared resource key, then finishes so
     * Back does not return to this history screen.
     */
    private void openHourlyActivity(CurrentAffairs hourlyQuiz) {
        Intent intent = new Intent(this, CurrentAffairInfoActivity.class);
        intent.putExtra(getString(R.string.ARG_CURRENT_AFFAIR_EXTRA), hourlyQuiz);
        startActivity(intent);
        finish();
    }

    /**
     * set Current Affair Adapter
     */
    private void setCurrentAffairAdapter() {
        // Loads the saved questions under the key Constants.CURRENT_AFFAIR + "_" + quizId, splits
        // them into answered and unanswered, and gives the adapter only the answered ones in their
        // stored order. An answer stored on the question wins; otherwise the separate per-question
        // preference is read. The hat-trick flag is set while walking in order, so order matters.
        SharedPrefController sharedPrefController = SharedPrefController.getSharedPreferencesController(this);

        ArrayList<CurrentAffairQuestions> questions = sharedPrefController.getCurrentAffairQuestionList(Constants.CURRENT_AFFAIR + "_" + quizId);
        List<CurrentAffairQuestions> attemptedQuestions = new ArrayList<>();
        List<CurrentAffairQuestions> nonAttemptedQuestions = new ArrayList<>();
        ArrayList<CurrentAffairQuestions> myAnswerWiseDataList = new ArrayList<>();
        if (questions != null && questions.size() > 0) {
            for (CurrentAffairQuestions question : questions) {
                // No answer on the object: look it up in preferences, and write any found answer
                // back with setMyAnswer so the adapter can show it.
                if (question.getMyAnswer() == null) {
                    String answerId = getAnswerById(question.getId());
                    if (answerId != null) {
                        // Comparison ignores case. Streak example: correct, correct, correct,
                        // correct, wrong gives hattrick 1, 2, 3 (third flagged, reset to 0), then
                        // 1, then 0.
                        if (question.getAnswer().equalsIgnoreCase(answerId)) {
                            hattrick++;
                            if (hattrick == 3) {
                                hattrick = 0;
                                question.setHattrick(true);
                            }
                        } else {
                            hattrick = 0;
                        }
                        question.setMyAnswer(answerId);
                        attemptedQuestions.add(question);
                    } else {
                        // Questions with no stored answer end here and are not passed to the
                        // adapter.
                        nonAttemptedQuestions.add(question);
                    }
                } else {
                    // Same streak rule as above, applied to answers already on the question
                    // object.
                    if (question.getAnswer().equalsIgnoreCase(question.getMyAnswer())) {
                        hattrick++;
                        if (hattrick == 3) {
                            hattrick = 0;
                            question.setHattrick(true);
                        }
                    } else {
                        hattrick = 0;
                    }
                    attemptedQuestions.add(question);
                }

            }
        }

        myAnswerWiseDataList.addAll(attemptedQuestions);

        // With no answered questions the user gets a toast and the activity is asked to finish;
        // showUpComigQuiz below still runs in both branches.
        if (myAnswerWiseDataList.size() > 0) {
            CurrentAffairHistoryAdapter currentAffairHistoryAdapter = new CurrentAffairHistoryAdapter(this, myAnswerWiseDataList, quizId);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            rvQuestions.setLayoutManager(mLayoutManager);
            rvQuestions.setAdapter(currentAffairHistoryAdapter);
            rvQuestions.setNestedScrollingEnabled(false);

        } else {
            Toast.makeText(context, "You did not answer any question for this quiz", Toast.LENGTH_LONG).show();
            finish();
        }
        showUpComigQuiz();
    }

    private void showAd() {
        initAd();
    }

    /**
     * Picks quizzes from the cached live list that end more than two minutes from now (120000 ms)
     * and that the user has not joined (stored time 0). Example: a quiz ending in 3 minutes
     * qualifies, one ending in 1 minute does not. The helper then filters by time, join counts are
     * merged, and only the first remaining quiz is drawn; with none left, a random banner is shown
     * instead.
     */
    private void showUpComigQuiz() {
        CurrentAffairHelper currentAffairHelper = new CurrentAffairHelper();
        List<CurrentAffairs> liveQuizList = TemporaryCache.getInstance().getCurrentAffairNewData();
        currentAffairsUserCountList = TemporaryCache.getInstance().getCurrentAffairUserCount();


        List<CurrentAffairs> upcomingQuizList = new ArrayList<>();

        if (liveQuizList != null && liveQuizList.size() > 0) {
            for (CurrentAffairs quiz : liveQuizList) {
                long id = quiz.getId();
                long endTimeEpoch = quiz.getEndTime().getTime();
                long currTime = System.currentTimeMillis();
                if (endTimeEpoch - 2 * 60 * 1000 > currTime) {
                    if (currentAffairHelper.getCurrentAffairTime(id) == 0) {
                        upcomingQuizList.add(quiz);
                    }
                }
            }

            List<CurrentAffairs> tempData = currentAffairHelper.filterUpcomingCurrentAffairByTime(upcomingQuizList);
            ArrayList<CurrentAffairs> modifiedData = new ArrayList<>(tempData);
            upcomingQuizList = new ArrayList<>(modifiedData);
            List<CurrentAffairs> refreshedQuizList = refreshUserCount(upcomingQuizList);
            if (refreshedQuizList != null && refreshedQuizList.size() > 0) {
                container.setVisibility(View.VISIBLE);
                View view = getLayoutInflater().inflate(R.layout.hourly_quiz_layout, null, false);
                view.setOnClickListener(this);
                setMargin(view);
                container.addView(view);
                // Showing the quiz card hides the ad area and the new-banner layout, so only one
                // promotion is visible.
                findViewById(R.id.rl_Ad).setVisibility(View.GONE);
                findViewById(R.id.llNewBanner).setVisibility(View.GONE);
                playNowTextView = view.findViewById(R.id.playNowTextView);
                TextView amount_tv = view.findViewById(R.id.amount_tv);
                TextView hourlyQuizName = view.findViewById(R.id.hourlyQuizName);
                TextView hourlyQuizLive = view.findViewById(R.id.hourlyQuizLive);
                TextView tvUserPlaying = view.findViewById(R.id.tvUserPlaying);
                TextView hourlyQuizEntry = view.findViewById(R.id.hourlyQuizEntry);
                TextView tvWinnerAnnounceMent = view.findViewById(R.id.tvWinnerAnnounceMent);
                ImageView hourlyQuizImageView = view.findViewById(R.id.hourlyQuizImageView);
                ImageView coinStackImageView = view.findViewById(R.id.coinStackImageView);
                coinStackImageView.setVisibility(View.GONE);

                // Entry labels: a positive amount shows the coin count with an icon, -1 the
                // watch-video text, -2 the install-app text, 0 the free text; any other negative
                // value leaves the layout's own text.
                if (refreshedQuizList.get(0).getEntryAmount() > 0) {
                    hourlyQuizEntry.setText(String.valueOf(refreshedQuizList.get(0).getEntryAmount()));
                    hourlyQuizEntry.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sdk_brain_coin_three, 0, 0, 0);
                } else if (refreshedQuizList.get(0).getEntryAmount() == -1L) {
                    hourlyQuizEntry.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    hourlyQuizEntry.setText(getResources().getString(R.string.bg_watch_video));
                } else if (refreshedQuizList.get(0).getEntryAmount() == -2L) {
                    hourlyQuizEntry.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    hourlyQuizEntry.setText(getResources().getString(R.string.bg_install_app));
                } else if (refreshedQuizList.get(0).getEntryAmount() == 0L) {
                    hourlyQuizEntry.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    hourlyQuizEntry.setText(getResources().getString(R.string.bg_free));
                }

                if (!currentAffairHelper.isCurrentAffairTimeLive(refreshedQuizList.get(0))) {
                    hourlyQuizLive.setVisibility(View.GONE);
                } else {
                    hourlyQuizLive.setVisibility(View.VISIBLE);
                }
                Logger.d(TAG, "Get Prize " + refreshedQuizList.get(0).getPrizeMoney());
                // A positive prize shows as a rupee string; otherwise the total coin count shows
                // beside the coin stack image.
                if (refreshedQuizList.get(0).getPrizeMoney() > 0) {
                    coinStackImageView.setVisibility(View.GONE);
                    amount_tv.setText(getString(R.string.bg_rupees, String.valueOf(refreshedQuizList.get(0).getPrizeMoney())));
                } else {
                    amount_tv.setText(String.valueOf(refreshedQuizList.get(0).getTotalCoin()));
                    coinStackImageView.setVisibility(View.VISIBLE);
                }
                hourlyQuizName.setText(String.valueOf(refreshedQuizList.get(0).getName()));

                // Counts under 20 display as 20: a count of 7 shows "20 users playing", a count of
                // 35 shows "35 users playing".
                if (refreshedQuizList.get(0).getUserCount() < 20) {
                    tvUserPlaying.setText("20 users playing");
                } else {
                    tvUserPlaying.setText(refreshedQuizList.get(0).getUserCount() + " users playing");
                }
                GlideHelper.setImageWithURlDrawable(this, refreshedQuizList.get(0).getImageUrl(), hourlyQuizImageView, R.drawable.hourly_default_icon);
                tvWinnerAnnounceMent.setText(String.format(getString(R.string.sdk_hourly_quiz_winners_announcement), AndroidUtils.getBrainTimeStr(refreshedQuizList.get(0).getEndTime())));
                // A stored join time above 0 switches the button text to the joined label.
                if (currentAffairHelper.getCurrentAffairTime(refreshedQuizList.get(0).getId()) > 0) {
                    playNowTextView.setText(getString(R.string.sdk_quiz_joined));
                }
                // Both the play button and the outer container carry the same quiz as tag, which
                // onClick reads back to decide what to open.
                playNowTextView.setTag(refreshedQuizList.get(0));
                matchContainerLayout.setTag(refreshedQuizList.get(0));
                playNowTextView.setOnClickListener(this);
            } else {
                setBanner();
            }
        } else {
            setBanner();
        }

    }

    /**
     * For each quiz, finds the first count entry with the same id, copies its joined-user count
     * onto the quiz and stops scanning for that quiz. The count's id is narrowed to int before the
     * compare. The remove and re-add at index i puts the same object back at the same position, so
     * order and size do not change. The same list is returned, unchanged when the count list is
     * null.
     */
    private List<CurrentAffairs> refreshUserCount(List<CurrentAffairs> upcomingQuizList) {

        if (currentAffairsUserCountList != null && upcomingQuizList != null && upcomingQuizList.size() > 0) {
            for (int i = 0; i < upcomingQuizList.size(); i++) {
                for (int j = 0; j < currentAffairsUserCountList.size(); j++) {
                    if (upcomingQuizList.get(i).getId() == currentAffairsUserCountList.get(j).getcurrentAffairId().intValue()) {
                        CurrentAffairs upcomingQuiz = upcomingQuizList.get(i);
                        upcomingQuiz.setUserCount(currentAffairsUserCountList.get(j).getUserJoinedCount());
                        upcomingQuizList.remove(i);
                        upcomingQuizList.add(i, upcomingQuiz);
                        break;
                    }
                }
            }
        }
        return upcomingQuizList;
    }

    /**
     * Draws banners from the prediction section of the master data; nextInt(size) picks an index
     * from 0 to size - 1, so with 4 banners any of indexes 0 to 3. Any exception while reading
     * master data is caught and printed, leaving no banner shown.
     */
    private void setBanner() {
        try {
            List<Banner> bannerList = new ArrayList<>();
            MasterDataHolder masterData = AndroidUtils.getMasterData(this);
            if (masterData != null && masterData.getPrediction().getBanners() != null
                    && masterData.getPrediction().getBanners().size() > 0) {
                bannerList.addAll(masterData.getPrediction().getBanners());
            }

            if (bannerList.size() > 0) {
                Random random = new Random();
                Banner banner = bannerList.get(random.nextInt(bannerList.size()));
                bannerList.remove(banner);
                createBanner(banner);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads the answer saved under "currentaffair_" plus the question id, e.g. id 42 gives
     * "currentaffair_42"; setCurrentAffairAdapter treats a null result as unanswered.
     */
    public String getAnswerById(Long questionId) {
        SharedPrefController sharedPrefController = SharedPrefController.getSharedPreferencesController(this);
        return sharedPrefController.getStringValue("currentaffair_" + questionId);
    }


    /**
     * Appends FANAD then ADMOB; the helpers receive this list when they load.
     */
    public void initAdPreference() {
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    @Override
    public void onAdError(ArrayList<String> adList) {
        ad_rl.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdSuccess() {

    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.ivWhatsapp) {
            new ShareMessageToSocialMedia(context).shareTextUrl(ShareMessageToSocialMedia.WhatsUpPackage);
        } else if (i == R.id.ivFb) {
            new ShareMessageToSocialMedia(context).shareTextUrl(ShareMessageToSocialMedia.Facebookackage);
        } else if (i == R.id.ivInsta) {
            new ShareMessageToSocialMedia(context).shareTextUrl(ShareMessageToSocialMedia.InstagramPackage);
        } else if (i == R.id.ivMore) {
            new ShareMessageToSocialMedia(context).shareTextUrl("");

        } else if (i == R.id.ivBackbtn) {
            finish();
        } else if (i == R.id.matchContainerLayout) {
            if (matchContainerLayout != null) {
                matchContainerLayout.setOnClickListener(null);
            }

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    matchContainerLayout.setOnClickListener(CurrentAffairHistoryActivity.this);
                }
            }, 3000);
            // Only a CurrentAffairs tag opens the info screen; a container without a tag does
            // nothing beyond the debounce.
            if (view.getTag() instanceof CurrentAffairs) {
                Logger.d(TAG, "Clicked And Opening current affair");
                CurrentAffairs currentAffairs = (CurrentAffairs) view.getTag();
                Intent intent = new Intent(this, CurrentAffairInfoActivity.class);
                intent.putExtra(getString(R.string.ARG_CURRENT_AFFAIR_EXTRA), currentAffairs);
                startActivity(intent);
                finish();
            }
        } else if (i == R.id.playNowTextView) {
            if (playNowTextView != null) {
                playNowTextView.setOnClickListener(null);
            }

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    playNowTextView.setOnClickListener(CurrentAffairHistoryActivity.this);
                }
            }, 3000);

            Object tag = view.getTag();
            if (tag instanceof CurrentAffairs) {
                CurrentAffairs currentAffairs = (CurrentAffairs) tag;
                CurrentAffairHelper currentAffairHelper = new CurrentAffairHelper();
                boolean timeEnd = currentAffairHelper.isCurrentAffairTimeEnd(currentAffairs);
                boolean timeStarted = currentAffairHelper.isCurrentAffairTimeStarted(currentAffairs);
                long endTimeEpoch = currentAffairs.getEndTime().getTime();
                long currTime = System.currentTimeMillis();
                boolean nearToEnd = false;
                // nearToEnd is true only when the end time is still ahead and under 120000 ms
                // away; e.g. 90 seconds left gives true, 5 minutes left gives false.
                if (endTimeEpoch > currTime) {
                    if ((endTimeEpoch - currTime) < 2 * 60 * 1000) {
                        nearToEnd = true;
                    }
                }
                // Checked in order: an ended quiz shows "Quiz is Ended", one not yet started shows
                // its start time, one near its end is refused, and only the remaining case opens
                // the info screen.
                if (!timeEnd) {
                    if (timeStarted) {
                        if (!nearToEnd) {
                            openHourlyActivity(currentAffairs);
                        } else {
                            Toast.makeText(context, "This quiz is about to end,You can't join it", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(this, "This Quiz Will Start at " + AndroidUtils.getBrainTimeStr(currentAffairs.getStartTime()), Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(context, "Quiz is Ended", Toast.LENGTH_LONG).show();
                }
            }

            // The activity finishes after any play-button tap, whatever branch ran above.
            finish();
        }

        if (view.getId() == R.id.iv_banner) {
            new ShareMessageToSocialMedia(context).shareTextUrl("");
        }
    }

    @Override
    public void onFanAdError(ArrayList<String> adList) {
        loadAdMob(adList);
    }

    @Override
    public void onFanAdLoadded() {

    }

    /**
     * Gives the view full width, wrap-content height and the same _5sdp margin on all four sides;
     * getDimension returns pixels, which the int cast truncates. It is applied before the view is
     * added to the container.
     */
    public void setMargin(View view) {
        LinearLayout.MarginLayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        int margin = (int) getResources().getDimension(R.dimen._5sdp);
        params.setMargins(margin, margin, margin, margin);
        view.setLayoutParams(params);
    }
}
