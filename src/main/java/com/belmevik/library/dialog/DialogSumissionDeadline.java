/*
 * Shows a dialog summarizing a live match and, when one is given, the next upcoming match, with a
 * countdown to its start, ad slots and a join button that opens the match info screen. onCreate
 * inflates the layout, binds the views, fills in the live details and then the upcoming details,
 * and loads ads last. When there is no upcoming match, a random promotional banner from the master
 * data is shown instead. Started countdown timers are kept in a list so onStop can cancel them and
 * onStart can start a fresh one. The class is also its own ad listener, so a failed FAN banner
 * falls back to AdMob using the same preference list.
 */
package com.belmevik.library.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belmevik.library.R;
import com.belmevik.library.ad.banner.AdMobBannerHelper;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.admob.AdSdkCompat;
import com.belmevik.library.cricketprediction.match.MatchInfoActivity;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.model.Match;
import com.belmevik.library.model.RankMatrix;
import com.belmevik.library.model.TeamA;
import com.belmevik.library.model.TeamB;
import com.belmevik.library.model.master.Banner;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.ShareMessageToSocialMedia;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Acts as its own click listener for banner images and as the callback target for both the AdMob
 * and FAN banner helpers, so ad results come back to this instance.
 */
public class DialogSumissionDeadline extends Dialog implements AdMobAdListener, View.OnClickListener, FanNativeBannerListener {
    /**
     * Holds every timer started by setTimer, so onStop can cancel them all and onStart can tell
     * whether a timer is already running.
     */
    private final ArrayList<CountDownTimer> countDownTimers = new ArrayList<>();
    private final String TAG = DialogSumissionDeadline.class.getSimpleName();
    TextView tvMeanWhile, tvHostNameUpcoming, tvUserUpcoming, tvJoinNowBtn, tvHostNameLive, tvUserLive, tvPriceAmount, tvRankBreakup, tvTimerHeader;
    TextView tvTeamALive, tvTeamAUpcoming, tvTeamBUpcoming, tvTeamBLive;
    ImageView ivTeamASingle, iv_predictionPoster;
    private ImageView ivTeamALive;
    private ImageView ivTeamBLive;
    private ImageView ivTeamAUpcoming, ivCoinCric;
    private ImageView ivTeamBUpcoming;
    RelativeLayout rl_teamDouble, rl_teamSingle, relative_1, relative_2;
    Context context;
    /**
     * Ordered ad network preference list that is passed to the banner helpers. It is filled once
     * by initAdPreference.
     */
    private final ArrayList<String> adList = new ArrayList<>();
    private final Match match;
    private final Match upComingMatch;
    /**
     * Passed as-is to DialogRankBreakup. Nothing in this class adds entries to it.
     */
    List<RankMatrix> matrixList = new ArrayList<>();
    public List<Match> matchesUpcoming = new ArrayList<>();
    LinearLayout match_banner;
    /**
     * Filled from the master data in setBanner. A picked banner is removed so the same list
     * instance no longer offers it.
     */
    List<Banner> bannerList = new ArrayList<>();

    /**
     * The context is kept for image loading, string lookups and starting activities. It also
     * serves as the Activity cast in the rank breakup click, so an Activity context is expected.
     */
    public DialogSumissionDeadline(Context context, Match match, Match upComingMatch, List<Match> matchesUpcoming) {
        super(context);
        this.context = context;
        this.match = match;
        this.upComingMatch = upComingMatch;
        this.matchesUpcoming = matchesUpcoming;
    }

    /**
     * Inflates one banner row into match_banner and tags the row with its Banner. The image click
     * goes to this dialog's onClick. tvMeanWhile is hidden once a banner is shown, so initUi must
     * have bound both views before this runs.
     */
    private void createBanner(Banner banner) {
        View view = getLayoutInflater().inflate(R.layout.item_match_banner, null, false);
        match_banner.addView(view);
        ImageView ivBanner = view.findViewById(R.id.iv_banner);
        view.setTag(banner);
        ivBanner.setOnClickListener(this);
        GlideHelper.setImageWithURl(context, banner.getBannerUrl(), ivBanner);
        tvMeanWhile.setVisibility(View.GONE);
    }

    private void initAd() {
        initAdPreference();
    }

    /**
     * Must run after setContentView, because every later method reads these fields. It ends by
     * wiring the rank breakup and join buttons.
     */
    private void initUi() {
        rl_teamSingle = findViewById(R.id.rl_teamSingle);
        rl_teamDouble = findViewById(R.id.rl_teamDouble);
        iv_predictionPoster = findViewById(R.id.iv_predictionPoster);
        relative_1 = findViewById(R.id.relative_1);
        relative_2 = findViewById(R.id.relative_2);
        ivTeamASingle = findViewById(R.id.ivTeamASingle);
        ivTeamALive = findViewById(R.id.ivTeamALive);
        ivTeamBLive = findViewById(R.id.ivTeamBLive);
        ivTeamAUpcoming = findViewById(R.id.ivTeamA);
        ivTeamBUpcoming = findViewById(R.id.ivTeamB);
        rl_teamSingle = findViewById(R.id.rl_teamSingle);
        tvMeanWhile = findViewById(R.id.tvMeanWhile);
        tvTeamALive = findViewById(R.id.tvTeamALive);
        tvTeamBLive = findViewById(R.id.tvTeamBLive);
        tvHostNameLive = findViewById(R.id.tvHostNameLive);
        tvUserLive = findViewById(R.id.tvUserLive);
        tvTeamAUpcoming = findViewById(R.id.tvTeamA);
        tvTeamBUpcoming = findViewById(R.id.tvTeamB);
        tvHostNameUpcoming = findViewById(R.id.tvHostNameUpcoming);
        tvUserUpcoming = findViewById(R.id.tvUserUpcoming);
        tvTimerHeader = findViewById(R.id.tvTimerHeader);
        tvPriceAmount = findViewById(R.id.tvPriceAmount);
        tvRankBreakup = findViewById(R.id.tvRankBreakup);
        ivCoinCric = findViewById(R.id.ivCoinCric);
        tvJoinNowBtn = findViewById(R.id.tvJoinNowBtm);
        match_banner = findViewById(R.id.match_banner);
        showDialogRankBreakup();
        joinGame();
    }

    /**
     * The cast to ArrayList requires the list passed to the constructor to be an ArrayList of
     * Parcelable matches, or the click throws ClassCastException.
     */
    private void joinGame() {
        tvJoinNowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MatchInfoActivity.class);
                intent.putParcelableArrayListExtra("not_yet_played", (ArrayList<? extends Parcelable>) matchesUpcoming);
                intent.putExtra(MatchInfoActivity.MATCHINFO, upComingMatch);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Loads the AdMob banner into relativeAd and passes the remaining preference list to the
     * helper. Results come back through this class's AdMobAdListener methods.
     */
    private void loadAdMobAd(ArrayList<String> ARRAYadList) {

        Logger.e(TAG, "admob ad id ca-app-pub-0000000000000000/0000000000");
        AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, "ca-app-pub-0000000000000000/0000000000");
        adMobBannerHelper.setAdMobAdListener(this);
        adMobBannerHelper.loadBannerAd((RelativeLayout) findViewById(R.id.relativeAd), ARRAYadList, false);
        Logger.e(TAG, "onAdError Admob" + adList.size());
    }


    /**
     * Loads a small native ad into OBSmaillmainLayout, using the ad id that AdMobController looks
     * up for the GAME_SHOW_TIMING screen.
     */
    private void loadAdMobOB() {
        AdMobController adMobBannerHelper = new AdMobController(context);
        String adId = AdMobController.getAdID(AdMobController.ADScreen.GAME_SHOW_TIMING, context);
        adMobBannerHelper.displaySmallNativeAdForOpenBidding(context, (LinearLayout) findViewById(R.id.OBSmaillmainLayout), adId);
    }


    /**
     * Loads a FAN banner into native_ad_container with the id for the live match popup. If it
     * fails, onFanAdError hands the same list to loadAdMobAd.
     */
    private void loadFanAd(ArrayList<String> ARRAYadList) {
        String adId = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Cricket_Live_Match_Popup, context);

        Logger.e(TAG, "fan ad id " + adId);
        FanBannerAdHelper fanBanner = new FanBannerAdHelper(context, adId);
        fanBanner.loadBannerAd((LinearLayout) findViewById(R.id.native_ad_container), ARRAYadList);
        fanBanner.setFanAdListener(this);
        Logger.e(TAG, "onAdError " + ARRAYadList.size());

    }


    /**
     * Picks one banner at random from the master data and shows it. If bannerList is empty,
     * nextInt(0) throws IllegalArgumentException. The catch block absorbs that, so no banner
     * appears and tvMeanWhile stays visible.
     */
    private void setBanner() {
        try {
            MasterDataHolder masterDataHolder = AndroidUtils.getMasterData(context);
            if (masterDataHolder != null) {
                // Only the size is checked here. A null prediction or banner list throws and ends
                // in the catch block below.
                if (masterDataHolder.getPrediction().getBanners().size() > 0) {
                    bannerList.addAll(masterDataHolder.getPrediction().getBanners());
                }
            }

            Random random = new Random();
            int index = random.nextInt(bannerList.size());
            Banner item = bannerList.get(index);
            // Removing the chosen item means a later call on the same instance cannot pick it
            // again. Each call also re-adds the master banners before picking, though.
            bannerList.remove(item);
            createBanner(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fills the live match card and does nothing when match is null. Single-team matches show
     * relative_2 with team A's flag, and other matches show relative_1.
     */
    private void setLiveMatchDetails() {

        if (match != null) {
            TeamA teamA = match.getTeamA();
            TeamB teamB = match.getTeamB();
            String host = match.getHost();
            long userCount = match.getUserCount();
            if (!match.isSingleTeam()) {
                relative_1.setVisibility(View.VISIBLE);
                relative_2.setVisibility(View.GONE);
            } else {
                relative_2.setVisibility(View.VISIBLE);
                relative_1.setVisibility(View.GONE);
                if (teamA != null) {
                    String imageUrl = teamA.getFlagUrl();
                    GlideHelper.setImageWithURl(context, imageUrl, ivTeamASingle);
                }
            }
            // Team B, host and user count are only filled inside this branch, so a null team A
            // leaves all of them at their layout defaults.
            if (teamA != null) {
                if (teamA.getFlagUrl() != null) {
                    String imageUrl = match.getTeamA().getFlagUrl();
                    GlideHelper.setImageWithURl(context, imageUrl, ivTeamALive);
                }
                if (teamA.getName() != null) {
                    String teamAName = match.getTeamA().getName();
                    tvTeamALive.setText(teamAName);
                }
                if (teamB != null) {

                    if (teamB.getFlagUrl() != null) {
                        String imageUrl = match.getTeamB().getFlagUrl();
                        GlideHelper.setImageWithURl(context, imageUrl, ivTeamBLive);
                    }
                    if (teamB.getName() != null) {
                        String teamBName = match.getTeamB().getName();
                        tvTeamBLive.setText(teamBName);

                    }
                }
                if (host != null) {
                    String hostName = match.getHost();
                    tvHostNameLive.setText(hostName);
                }
                userCount = match.getUserCount();
                // Counts above 20 are shown as they are, and anything else shows "20+". For
                // example, 15 users gives "20+" followed by the played string, while 35 gives "35"
                // followed by it.
                if (match.getUserCount() > 20) {
                    ((TextView) findViewById(R.id.tvUserLive)).setText(userCount + context.getString(R.string.sdk_match_played));
                } else {
                    ((TextView) findViewById(R.id.tvUserLive)).setText("20+" + context.getString(R.string.sdk_match_played));
                }

            }
        }
    }

    /**
     * Counts down from now to endDate, ticking once per second. If endDate is already past,
     * startTime is zero or less and no timer is created or recorded.
     */
    private void setTimer(Date endDate) {

        long startTime = endDate.getTime() - System.currentTimeMillis();
        if (startTime > 0) {

            CountDownTimer timer = new CountDownTimer(startTime, 1000) {
                public void onTick(long millisUntilFinished) {

                    // Splits the remaining time into hours, minutes and seconds, each as two
                    // digits. For example, 3,725,000 ms gives 01:02:05. Hours are not wrapped, so
                    // 30 hours shows as 30:00:00.
                    @SuppressLint("DefaultLocale") String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished), TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % TimeUnit.HOURS.toMinutes(1), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % TimeUnit.MINUTES.toSeconds(1));
                    if (hms.length() > 0) {
                        tvTimerHeader.setText(hms);//set text

                    }
                }

                public void onFinish() {

                }
            };
            timer.start();
            // Recorded so onStop can cancel it. A non-empty list also stops onStart from adding a
            // second timer after onCreate has started one.
            countDownTimers.add(timer);
        }

    }

    /**
     * Fills the upcoming match section, or hides it and shows a random banner when upComingMatch
     * is null. A single-team upcoming match uses team A's flag as the poster, so team A must not
     * be null in that case.
     */
    private void setUpComingMatch() {
        {
            if (upComingMatch != null) {

                if (upComingMatch.isSingleTeam()) {
                    rl_teamDouble.setVisibility(View.GONE);
                    rl_teamSingle.setVisibility(View.VISIBLE);
                    GlideHelper.setImageWithURl(context, upComingMatch.getTeamA().getFlagUrl(), iv_predictionPoster);
                } else {
                    rl_teamDouble.setVisibility(View.VISIBLE);
                    rl_teamSingle.setVisibility(View.GONE);
                }
                findViewById(R.id.upcoming_ll).setVisibility(View.VISIBLE);
                TeamA teamA = upComingMatch.getTeamA();
                TeamB teamB = upComingMatch.getTeamB();
                String host = upComingMatch.getHost();
                long priceMoney = upComingMatch.getPriceMoney();
                long userCount = upComingMatch.getUserCount();
                // Dereferences getStartDate() without a null check, so an upcoming match must
                // carry a start date.
                long startDate = upComingMatch.getStartDate().getTime();
                if (teamA != null) {
                    if (teamA.getFlagUrl() != null) {
                        String imageUrl = upComingMatch.getTeamA().getFlagUrl();
                        GlideHelper.setImageWithURl(context, imageUrl, ivTeamAUpcoming);
                    }
                    if (teamA.getName() != null) {
                        String teamAName = upComingMatch.getTeamA().getName();
                        tvTeamAUpcoming.setText(teamAName);
                    }
                }
                if (teamB != null) {

                    if (teamB.getFlagUrl() != null) {
                        String imageUrl = upComingMatch.getTeamB().getFlagUrl();
                        GlideHelper.setImageWithURl(context, imageUrl, ivTeamBUpcoming);
                    }
                    if (teamB.getName() != null) {
                        String teamBName = upComingMatch.getTeamB().getName();
                        tvTeamBUpcoming.setText(teamBName);

                    }
                }
                if (host != null) {
                    String hostName = upComingMatch.getHost();
                    tvHostNameUpcoming.setText(hostName);
                }

                // Money takes priority. A non-zero prize shows the rupee sign and the amount cast
                // to int, and hides the coin icon. Otherwise a non-zero coin value is shown with
                // the icon. When both are zero, the price text is left untouched.
                if (priceMoney != 0) {
                    long winMoney = upComingMatch.getPriceMoney();

                    tvPriceAmount.setText("\u20B9" + (int) (winMoney));
                    ivCoinCric.setVisibility(View.GONE);
                } else if (upComingMatch.getCoins() != null && upComingMatch.getCoins() != 0) {
                    tvPriceAmount.setText(upComingMatch.getCoins() + "");
                    ivCoinCric.setVisibility(View.VISIBLE);
                }

                userCount = upComingMatch.getUserCount();
                // This plain number is replaced below by the "players online" text, so only the
                // later setText is visible.
                tvUserUpcoming.setText((int) userCount + "");

                // A start date of epoch zero is treated as unset, and no countdown is started.
                if (startDate != 0) {
                    setTimer(upComingMatch.getStartDate());
                }

                if (userCount > 20) {
                    TextView tvUpcomingUsercount = findViewById(R.id.tvUserUpcoming);
                    tvUpcomingUsercount.setText(userCount + " " + context.getString(R.string.sdk_players_online));
                } else {
                    TextView tvUpcomingUsercount = findViewById(R.id.tvUserUpcoming);
                    tvUpcomingUsercount.setText("20+ " + context.getString(R.string.sdk_players_online));
                }

                // Negative entry amounts are special codes. -1 and -3 both show the watch video
                // text, -2 shows install app, and 0 shows free, each with the coin icon hidden.
                // Any other value is printed as a number, and the coin icon keeps its layout
                // visibility.
                if (upComingMatch.getEntryAmount() == -1) {
                    String entryfee = context.getString(R.string.sdk_watch_video);
                    TextView tvFee = findViewById(R.id.tvEntryFee);
                    tvFee.setText(entryfee);
                    findViewById(R.id.ivCoin).setVisibility(View.GONE);

                } else if (upComingMatch.getEntryAmount() == -2) {
                    String entryfee = context.getString(R.string.sdk_install_app);
                    TextView tvFee = findViewById(R.id.tvEntryFee);
                    tvFee.setText(entryfee);
                    findViewById(R.id.ivCoin).setVisibility(View.GONE);

                } else if (upComingMatch.getEntryAmount() == 0) {
                    String entryfee = context.getString(R.string.sdk_free);
                    TextView tvFee = findViewById(R.id.tvEntryFee);
                    tvFee.setText(entryfee);
                    findViewById(R.id.ivCoin).setVisibility(View.GONE);

                } else if (upComingMatch.getEntryAmount() == -3) {
                    String entryfee = context.getString(R.string.sdk_watch_video);
                    TextView tvFee = findViewById(R.id.tvEntryFee);
                    tvFee.setText(entryfee);
                    findViewById(R.id.ivCoin).setVisibility(View.GONE);

                } else {
                    TextView tvFee = findViewById(R.id.tvEntryFee);
                    tvFee.setText("" + upComingMatch.getEntryAmount());
                }

                // Joined takes precedence over pending. If neither is set, the button keeps its
                // layout text.
                if(upComingMatch.isJoined){
                    tvJoinNowBtn.setText("Joined");
                }else if(upComingMatch.isPending){
                    tvJoinNowBtn.setText("Pending");
                }
            } else {
                findViewById(R.id.upcoming_ll).setVisibility(View.GONE);
                setBanner();
            }
        }
    }

    /**
     * Opens the rank breakup dialog only while the hosting Activity is not finishing, since
     * showing a dialog on a finishing Activity can fail. The context must be an Activity for the
     * cast.
     */
    private void showDialogRankBreakup() {
        tvRankBreakup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Dialog dialog = new DialogRankBreakup(context, upComingMatch, matrixList);

                if (!((Activity) context).isFinishing()) {
                    dialog.show();
                }
            }
        });
    }

    /**
     * FANAD is listed before ADMOB. The load itself starts with AdMob, and the helper receives the
     * full list.
     */
    public void initAdPreference() {
        adList.add("FANAD");
        adList.add("ADMOB");
        loadAdMobAd(adList);
    }

    /**
     * Only banner images register this listener in this class. A tap on one shares text and then
     * closes the dialog.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_banner) {
            new ShareMessageToSocialMedia(context).shareTextUrl("");
        }

        dismiss();
    }

    /**
     * requestWindowFeature has to come before setContentView, or Android throws. The transparent
     * background is set again after inflation, together with a full-width, content-height layout.
     * The fill order matters: views are bound first, then the live and upcoming details, and ads
     * are loaded last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Initializes the ad SDK before any banner helper is created in initAd.
        AdSdkCompat.initialize(context);
        setContentView(R.layout.dialog_sdk_submission_deadline);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        initUi();
        setLiveMatchDetails();
        setUpComingMatch();
        initAd();
    }

    /**
     * Starts a countdown again after onStop has cleared the list. The new timer is measured from
     * the current time, so the display stays correct after the dialog returns.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (countDownTimers.isEmpty() && upComingMatch != null && upComingMatch.getStartDate().getTime() != 0) {
            setTimer(upComingMatch.getStartDate());
        }
    }

    /**
     * Cancels every running timer so none keeps updating the text while the dialog is stopped.
     * Clearing the list lets onStart know it must start a new timer.
     */
    @Override
    protected void onStop() {
        for (CountDownTimer timer : countDownTimers) {
            timer.cancel();
        }
        countDownTimers.clear();
        super.onStop();
    }

    /**
     * Falls back to AdMob with the same list that was given to the FAN helper.
     */
    @Override
    public void onFanAdError(ArrayList<String> ARRAYadList) {
        Logger.e(TAG, "error fan");
        loadAdMobAd(ARRAYadList);
    }

    /**
     * Left empty, so an AdMob failure leaves relativeAd without an ad and triggers no further
     * fallback.
     */
    @Override
    public void onAdError(ArrayList<String> arrayList) {

    }

    @Override
    public void onAdSuccess() {

    }

    @Override
    public void onFanAdLoadded() {

    }

    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {

    }
}
