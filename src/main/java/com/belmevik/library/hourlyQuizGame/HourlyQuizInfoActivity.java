/*
 * Shows one hourly quiz's details (image, prize, entry requirement, wallet balance) and runs its
 * entry flow when the start button is tapped. The quiz arrives as an intent extra.
 * setHourlyQuizInfo fills the views and setQuizEntryType picks texts by entry kind, while
 * onStartHourlyQuizClicked branches on the same entry value: free, coin entry, rewarded video, app
 * install or rewarded interstitial. Joins report back through onSuccessResult, and the coin
 * deduction through UpdateCoin; both end in startHourlyQuiz, which opens the quiz screen and
 * closes this one. A broadcast receiver keeps the balance text current, and one shared progress
 * dialog covers the waits, closed by callbacks or a 60-second timer.
 */
package com.belmevik.library.hourlyQuizGame;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikActivity;
import com.belmevik.library.activity.menu.MenuHelperActivity;
import com.belmevik.library.ad.AdInterstitialPicker;
import com.belmevik.library.ad.banner.AdMobBannerHelper;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.ad.interstitialhelper.AdCallBackListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.dialog.DialogHourlyQuizRankBreakup;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.helper.HourlyQuizJoinHelper;
import com.belmevik.library.helper.LauncherHelper;
import com.belmevik.library.hourlyQuizGame.helper.HourlyQuizHelper;
import com.belmevik.library.hourlyQuizGame.helper.HourlyQuizJoinListener;
import com.belmevik.library.hourlyQuizGame.helper.HourlyQuizWatchVideoHelper;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuiz;
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.model.UserWallet;
import com.belmevik.library.rewardedVideo.RewardedVideoGameJoinController;
import com.belmevik.library.rewardedinterstitial.RewardedInterstitialHelper;
import com.belmevik.library.rewardedinterstitial.RewardedInterstitialListener;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.RegisterReceiver;
import com.belmevik.library.utils.SharedPrefController;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Implements the listener interfaces so that the join helper, the banner helpers, the interstitial
 * picker and the rewarded interstitial helper can all report back to this one activity.
 */
public class HourlyQuizInfoActivity extends BelmevikActivity implements View.OnClickListener,
        HourlyQuizJoinListener, AdMobAdListener, FanNativeBannerListener, AdCallBackListener, RewardedInterstitialListener {

    /**
     * Request code used when the earn-coins screen is opened for a result from either coin-entry
     * path.
     */
    public static final int REQUEST_CODE = 1;
    public static String TAG = "HourlyQuizInfoActivity";
    /**
     * Intent extra key that carries the quiz's entry cost to the earn-coins screen.
     */
    public static String TAG_COIN_REQUIRED = "tagCoinRequired";
    DialogProgress dialogProgress;
    View llEntryInfo;
    WeakReference<RewardedVideoGameJoinController.RewardeVideosListener> listener;
    View llAmountInfo;
    LinearLayout ll_howItWorks;
    LinearLayout linearBalance;
    ImageView ivBackpress;
    ImageView ivCoinEntry;
    ImageView iv_prizeCoin;
    ImageView ivHouryQuiz;
    ImageView ivCoin;
    TextView tvWalletBalance;
    TextView tv_hourlyWinningAmount;
    TextView tvEntry;
    TextView tvStartQuiz;
    TextView tvHourlyRules;
    TextView tvInfoOne;
    TextView tvDescriptions;
    TextView tv_hourlyQuizName;
    TextView tvWalletTxt;
    TextView tv_hourlyViewRankbreakup;
    ArrayList<String> adPreference;
    /**
     * Listens for the COIN_UPDATE action and re-reads the stored wallet, so the balance shown
     * stays current while this screen is open. A null view or null wallet leaves the text
     * unchanged.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (tvWalletBalance != null) {
                UserWallet userWallet = AndroidUtils.getUserWallet(context);
                if (userWallet != null) {
                    tvWalletBalance.setText(userWallet.getCoinBalance() + "");
                }
            }
        }
    };
    /**
     * Action string for the receiver's intent filter; senders must use this exact value for the
     * balance text to refresh.
     */
    public static final String COIN_UPDATE = "coinUpdateTime";
    private Context context;
    private HourlyQuiz hourlyQuiz;
    private HourlyQuizWatchVideoHelper hourlyQuizWatchVideoHelper;
    private ProgressBar progressBar;
    private RewardedVideoGameJoinController mRewardedVideoAd;
    /**
     * Assigned at the end of onCreate; onStartHourlyQuizClicked reads it in the coin-entry branch
     * to decide whether an interstitial comes first.
     */
    private LauncherHelper launcherHelper;
    private final ArrayList<String> adList = new ArrayList<>();
    /**
     * Holds the rotation counter read from preferences when choosing the layout variant.
     */
    int firstUsed = 0;
    /**
     * Last reward result reported by the rewarded interstitial; cleared again when that ad fails.
     */
    boolean isUserEarnedReward = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before the ad stage and preference lookups and before initUi, which hands
        // context to the ad helpers, Glide and the wallet lookup.
        context = HourlyQuizInfoActivity.this;
        // A local instance, used here only to read the ad stage; the field of the same name is set
        // separately at the end of onCreate.
        LauncherHelper launcherHelper = new LauncherHelper();
        int stageOfAdType = launcherHelper.getStageOfAd(context);
        // In ad stage Z the layout rotates across visits through a stored counter. Stored 0 writes
        // 1 and uses the below-rank layout, stored 1 writes 2 and uses the above-button layout,
        // and any other value writes 0 and uses the default layout, so three visits cycle through
        // all three.
        if (stageOfAdType == LauncherHelper.ADSTAGE.Z.stage) {
            firstUsed = SharedPrefController.getSharedPreferencesController(context).getInt(Constants.Already_seen_ad);
            if (firstUsed == 0) {
                SharedPrefController.getSharedPreferencesController(context).setInt(Constants.Already_seen_ad, 1);
                setContentView(R.layout.activity_hourly_quiz_info_below_view_rank);
            } else if (firstUsed == 1) {
                SharedPrefController.getSharedPreferencesController(context).setInt(Constants.Already_seen_ad, 2);
                setContentView(R.layout.activity_hourly_quiz_info_above_btn);
            } else {
                SharedPrefController.getSharedPreferencesController(context).setInt(Constants.Already_seen_ad, 0);
                setContentView(R.layout.activity_hourly_quiz_info);
            }
        } else {
            setContentView(R.layout.activity_hourly_quiz_info);
        }
        // The result is discarded; the wallet is read again where it is needed.
        AndroidUtils.getUserWallet(this);
        // Without extras hourlyQuiz stays null. setHourlyQuizInfo and onResume then skip filling
        // the views, but the click handlers read the quiz directly.
        Bundle args = getIntent().getExtras();
        if (args != null) {
            hourlyQuiz = (HourlyQuiz) args.get(getString(R.string.ARG_HOURLY_QUIZ_EXTRA));
        }
        // initUi must run after setContentView, because every findViewById depends on the chosen
        // layout and initUi also loads the native ad into it.
        initUi();
        registerBroadCast();
        // The video helper is built with the quiz so that the rewarded-video path (entry -1) can
        // show its ad later.
        hourlyQuizWatchVideoHelper = new HourlyQuizWatchVideoHelper(context, hourlyQuiz);
        hourlyQuizWatchVideoHelper.initAd();
        this.launcherHelper = new LauncherHelper();
    }
    /**
     * Registers the ad preference, starts the remote configuration setup and then loads a native
     * ad into the open-bidding container of the current layout.
     */
    private void initAd() {
        initAdPreference();
        FirebaseConfiguarationHelper firebaseConfiguarationAdsHelper = new FirebaseConfiguarationHelper(context);
        firebaseConfiguarationAdsHelper.initFirebaseConfigurationSetting();
        ArrayList<String> list = new ArrayList<>();
        list.add("ADMOB");
        loadAdMob(list);
    }
    public void addRunFanAd() {
        hourlyQuizWatchVideoHelper.loadFanRewardeAdNOT(new ArrayList<>());
    }
    /**
     * Looks up the native ad unit id for this screen and renders the ad into OBmainLayout; the
     * list argument is not read.
     */
    private void loadAdMob(ArrayList<String> ADList) {
        String ADMobAdsId = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Hourly_Quiz_start_OB, context);
        new AdMobController(context).displayNativeAdForOpenBidding(context, findViewById(R.id.OBmainLayout), ADMobAdsId);
    }

    /**
     * Removes the first entry, which names the provider being tried now, and passes the rest to
     * the banner helper as the fallback chain. For example ["FAN","ADMOB"] becomes ["ADMOB"]. The
     * caller's list is changed in place.
     */
    private void loadFanAd(ArrayList<String> adList) {
        adList.remove(0);
        String fanPlacementId = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.HOURLY_START_PREDICTION, context);
        Logger.d(TAG, "loadFanAd - " + fanPlacementId);
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, fanPlacementId);
        fanBannerAdHelper.loadBannerAd(findViewById(R.id.native_ad_container), adList);
        fanBannerAdHelper.setFanAdListener(this);
        Logger.e(TAG, "onAdError " + adList.size());
    }

    /**
     * Same as loadFanAd but with the backfill placement and an empty fallback list, so nothing
     * further is tried after it.
     */
    private void loadFanAdBackFil(ArrayList<String> adList) {
        String fanPlacementId = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.HOURLY_START_PREDICTION_BACKFILL, context);
        Logger.d(TAG, "loadFanAd - " + fanPlacementId);
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, fanPlacementId);
        fanBannerAdHelper.loadBannerAd(findViewById(R.id.native_ad_container), new ArrayList<>());
        fanBannerAdHelper.setFanAdListener(this);
        Logger.e(TAG, "onAdError " + adList.size());
    }

    /**
     * Binds every view and click listener before initAd and setHourlyQuizInfo run, since both
     * write into these views.
     */
    private void initUi() {
        ivBackpress = findViewById(R.id.ivBackpress);
        ll_howItWorks = findViewById(R.id.ll_howItWorks);
        llAmountInfo = findViewById(R.id.llAmountInfo);
        ivHouryQuiz = findViewById(R.id.ivHouryQuiz);
        tv_hourlyWinningAmount = findViewById(R.id.tv_hourlyWinningAmount);
        tv_hourlyViewRankbreakup = findViewById(R.id.tv_hourlyViewRankbreakup);
        llEntryInfo = findViewById(R.id.llEntryInfo);
        tvEntry = findViewById(R.id.tvEntry);
        tvWalletBalance = findViewById(R.id.tvWalletBalance);
        tvStartQuiz = findViewById(R.id.tvStartQuiz);
        tvHourlyRules = findViewById(R.id.tvHourlyRules);
        progressBar = findViewById(R.id.progressBar);
        linearBalance = findViewById(R.id.linearBalance);
        ivCoin = findViewById(R.id.ivCoin);
        tvDescriptions = findViewById(R.id.tvDescriptions);
        ivCoinEntry = findViewById(R.id.ivCoinEntry);
        tv_hourlyQuizName = findViewById(R.id.tv_hourlyQuizName);
        tvInfoOne = findViewById(R.id.tvInfoOne);
        tvWalletTxt = findViewById(R.id.tvWalletTxt);
        iv_prizeCoin = findViewById(R.id.iv_prizeCoin);
        ivBackpress.setOnClickListener(this);
        ll_howItWorks.setOnClickListener(this);
        tvStartQuiz.setOnClickListener(this);
        tvHourlyRules.setOnClickListener(this);
        tv_hourlyViewRankbreakup.setOnClickListener(this);
        initAd();
        setHourlyQuizInfo();

    }

    /**
     * Shows the progress dialog and starts the join request; the helper reports back through
     * onSuccessResult or onError.
     */
    private void joinHourlyQuiz(HourlyQuiz hourlyQuiz) {
        showProgress();
        HourlyQuizJoinHelper hourlyQuizJoinHelper = new HourlyQuizJoinHelper(hourlyQuiz, context, this);
        hourlyQuizJoinHelper.joinHourlyQuiz();
    }

    /**
     * A successful join goes straight into the quiz.
     */
    @Override
    public void onSuccessResult() {
        startHourlyQuiz();
    }

    /**
     * Only code 208 is acted on: it stores the quiz time, opens the quiz-over screen with the
     * quiz's id and start time, and closes this screen.
     */
    @Override
    public void onError(int errorCode) {
        if (errorCode == 208) {
            Logger.e(TAG, "error code 208 open hourly quiz activity");
            HourlyQuizHelper hourlyQuizHelper = new HourlyQuizHelper();
            hourlyQuizHelper.saveHourlyQuizTime(hourlyQuiz.getId());
            openHourlyQuizOverActivity();
            dismissProgress();
            finish();
        }
    }

    /**
     * Unregisters the coin receiver that registerBroadCast set up in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterBroadCast();
    }

    /**
     * Re-runs the view setup on each return, so a balance or entry flag changed on another screen
     * (earn coins, app install) shows up here. It also closes any progress dialog left open when
     * that screen was launched.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (hourlyQuiz != null)
            setHourlyQuizInfo();
        try {
            dismissProgressDialog();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Routes taps by view id. The start button shows the progress dialog and arms the 60-second
     * dismissal timer before running the entry flow.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBackpress) {
            finish();
        } else if (v.getId() == R.id.ll_howItWorks) {
            // Opens a web page in an external viewer; any exception, such as no app to handle it,
            // is swallowed.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://bit.ly/2OquL3O"));
                startActivity(intent);
            } catch (Exception e) {

            }
        } else if (v.getId() == R.id.tvStartQuiz) {
            showProgress();
            progressCountDownTimer();
            onStartHourlyQuizClicked();
        } else if (v.getId() == R.id.tvHourlyRules) {
            openHourlyQuizRules();
        } else if (v.getId() == R.id.tv_hourlyViewRankbreakup) {
            // Passes the quiz id and 0 to the rank breakup dialog, and skips showing it while the
            // activity is finishing.
            Dialog dialogRankBreakup = new DialogHourlyQuizRankBreakup(context, hourlyQuiz.getId(), 0);
            if (!(isFinishing()))
                dialogRankBreakup.show();
        }
    }



    @Override
    public void onApiError(Throwable e) {
    }

    /**
     * Opens the shared menu screen in fragment mode with the quiz-type and hourly-quiz flags set,
     * which selects the rules view there.
     */
    private void openHourlyQuizRules() {
        Intent intent = new Intent(context, MenuHelperActivity.class);
        intent.putExtra(MenuHelperActivity.LAYOUT_TYPE_TAG, MenuHelperActivity.FRAGMENTTYPE);
        intent.putExtra(MenuHelperActivity.QUIZ_TYPE, true);
        intent.putExtra("hourlyQuiz", true);
        context.startActivity(intent);
    }

    /**
     * Decides entry by the quiz's entry value: 0 is free, a positive value is a coin cost, -1 a
     * rewarded video, -2 an app install, -3 a rewarded interstitial. Any other negative value does
     * nothing beyond the button lock.
     */
    public void onStartHourlyQuizClicked() {
        long quizEndTime = hourlyQuiz.getEndTime().getTime();
        // Locks the start button for 3 seconds so repeated taps do not start several joins. Any
        // later setQuizEntryType call, for example from onResume, sets the listener again earlier.
        tvStartQuiz.setOnClickListener(null);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvStartQuiz.setOnClickListener(HourlyQuizInfoActivity.this);
            }
        }, 3 * 1000);
        HourlyQuizHelper hourlyQuizHelper = new HourlyQuizHelper();
        long hourlyQuizTime = hourlyQuizHelper.geHourlyQuizTime(hourlyQuiz.getId());
        Logger.e(TAG, "open hourly quiz activity");
        // Free entry: joins only while online and while the device clock is before the quiz end
        // time; otherwise a toast explains why.
        if (hourlyQuiz.getEntry() == 0) {
            if (AndroidUtils.isInternetOn(context)) {
                if (AndroidUtils.getMobileTimeInMillis() < quizEndTime) {
                    joinHourlyQuiz(hourlyQuiz);
                } else {
                    Toast.makeText(context, R.string.hourly_quiz_ended, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
            }
        } else if (hourlyQuiz.getEntry() > 0) {
            UserWallet userWallet = AndroidUtils.getUserWallet(context);
            if (userWallet != null) {
                if (AndroidUtils.isInternetOn(context)) {
                    // When the launch-count rule says so, an interstitial is shown first, and the
                    // same balance check then runs in openEarnCoin after onAdEnd.
                    if (launcherHelper.isY_LaunchesExceedsAlternet(context)) {
                        openAdInterstitialPicker();
                    } else {
                        if (userWallet.getCoinBalance() < hourlyQuiz.getEntry()) {
                            Intent intent = new Intent(context, EarnCoinHourlyQuizActivity.class);
                            intent.putExtra(TAG_COIN_REQUIRED, hourlyQuiz.getEntry());
                            startActivityForResult(intent, REQUEST_CODE);
                        } else {
                            joinHourlyQuiz(hourlyQuiz);
                        }
                    }
                } else {
                    Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
                }
            }
        } else if (hourlyQuiz.getEntry() == -1) {
            // The video flag is stored per quiz id, so watching once lets later taps on that quiz
            // join directly, still limited by the end time.
            if (SharedPrefController.getSharedPreferencesController(this).getBooleanValue(Constants.Hourly_WATCH_REWARD_Video_DONE + hourlyQuiz.getId())) {
                if (AndroidUtils.getMobileTimeInMillis() < quizEndTime) {
                    joinHourlyQuiz(hourlyQuiz);
                } else {
                    Toast.makeText(context, R.string.hourly_quiz_ended, Toast.LENGTH_SHORT).show();
                }
            } else {
                // Shows the rewarded video and arms a second 60-second timer, so the dialog closes
                // even if the ad never reports back.
                hourlyQuizWatchVideoHelper.showAd();
                progressCountDownTimer();
            }

        } else if (hourlyQuiz.getEntry() == -2) {
            if (AndroidUtils.isInternetOn(context)) {
                if (SharedPrefController.getSharedPreferencesController(this).getBooleanValue(Constants.Hourly_APPINSTALL_DONE + hourlyQuiz.getId())) {
                    linearBalance.setVisibility(View.GONE);
                    tvDescriptions.setVisibility(View.GONE);
                    tvStartQuiz.setText(com.belmevik.library.R.string.start_hourly_quiz);
                    tvEntry.setText("Free");
                    ivCoinEntry.setVisibility(View.GONE);
                    startHourlyQuiz();
                } else {
                    Intent installIntent = new Intent(HourlyQuizInfoActivity.this, InstallAppHourlyQuizActivity.class);
                    installIntent.putExtra(getString(R.string.ARG_HOURLY_QUIZ_EXTRA), hourlyQuiz);
                    startActivity(installIntent);
                }

            } else {
                Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
            }
        } else if (hourlyQuiz.getEntry() == -3) {
            // The rewarded interstitial flag is set by onAdsLoad when the reward is earned. Until
            // then each tap loads the ad again with this activity as its listener.
            if (SharedPrefController.getSharedPreferencesController(this).getBooleanValue(Constants.Hourly_WATCH_REWARD_Interstitial_DONE + hourlyQuiz.getId())) {
                if (AndroidUtils.getMobileTimeInMillis() < quizEndTime) {
                    joinHourlyQuiz(hourlyQuiz);
                } else {
                    Toast.makeText(context, R.string.hourly_quiz_ended, Toast.LENGTH_SHORT).show();
                }
            } else {
                RewardedInterstitialHelper.getInstance().loadRewardedInterstitial(HourlyQuizInfoActivity.this, RewardedInterstitialHelper.getInstance().getAdsId("hourly_quiz"), HourlyQuizInfoActivity.this);

            }

        }
    }

    /**
     * Builds the interstitial picker with this activity for the earn-coin-info screen; its onAdEnd
     * then continues the entry flow through openEarnCoin.
     */
    public void openAdInterstitialPicker() {
        AdInterstitialPicker adInterstitialPicker = new AdInterstitialPicker(this, 0, context, AdMobController.ADScreen.EARN_COIN_INFO);
        onAdProgressStart(0);
    }

    /**
     * This method set the Quiz entry text according to current wallet balance and remaining coins.
     * if quiz entry greater then balance set request extra coin.
     *
     */
    @SuppressLint("StringFormatInvalid")
    private void setHourlyQuizInfo() {
        // The wallet is read before the null check on the quiz, and a null wallet counts as too
        // little balance for a coin entry.
        UserWallet userWallet = AndroidUtils.getUserWallet(context);
        if (hourlyQuiz != null) {
            try {
                if (hourlyQuiz.getImageUrl() != null)
                    Glide.with(context).load(hourlyQuiz.getImageUrl()).error(R.drawable.hourly_default_icon).into((ImageView) findViewById(R.id.ivHouryQuiz));
                // A money prize takes precedence and is shown with the currency prefix and no coin
                // icon. Otherwise a non-zero coin total is shown with the icon. If both are 0, the
                // previous text stays.
                if (hourlyQuiz.getPrize() != 0) {
                    tv_hourlyWinningAmount.setText(context.getString(R.string.Rs) + hourlyQuiz.getPrize());
                    iv_prizeCoin.setVisibility(View.GONE);
                } else if (hourlyQuiz.getTotalCoin() != 0) {
                    tv_hourlyWinningAmount.setText(hourlyQuiz.getTotalCoin() + " ");
                    iv_prizeCoin.setVisibility(View.VISIBLE);
                }
                // Positive entry costs are mapped to UI types 3 (not enough coins) or 2 (enough
                // coins) so they cannot clash with the negative entry kinds. Entry 0, -1, -2 and
                // -3 pass straight through.
                if (hourlyQuiz.getEntry() > 0) {
                    if (userWallet == null || userWallet.getCoinBalance() < hourlyQuiz.getEntry()) {
                        setQuizEntryType(3);
                    } else {
                        setQuizEntryType(2);
                    }
                } else {
                    setQuizEntryType(hourlyQuiz.getEntry());
                }

                if (hourlyQuiz.getName() != null) tv_hourlyQuizName.setText(hourlyQuiz.getName());
                if (userWallet != null) {
                    tvWalletBalance.setText(userWallet.getCoinBalance() + "");
                }
                // The quiz's timeout is formatted into the info string as text.
                String quizTime = context.getString(R.string.you_get_90_seconds, hourlyQuiz.getTimeOut() + "");
                tvInfoOne.setText(quizTime);
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the visibility and texts of the entry block for one UI type. Each branch also sets the
     * start button's click listener again, which ends the 3-second lock from
     * onStartHourlyQuizClicked. A type matching no branch leaves the views as they are.
     */
    private void setQuizEntryType(long type) {
        if (type == 0) {
            linearBalance.setVisibility(View.GONE);
            tvDescriptions.setVisibility(View.GONE);
            tvStartQuiz.setText(R.string.start_hourly_quiz);
            tvEntry.setText("Free");
            tvWalletTxt.setVisibility(View.GONE);
            tvWalletBalance.setVisibility(View.GONE);
            ivCoinEntry.setVisibility(View.GONE);
            tvStartQuiz.setOnClickListener(this);

        } else if (type == 3) {
            String description = getString(R.string.hourly_desc_not_enough);
            linearBalance.setVisibility(View.VISIBLE);
            tvDescriptions.setVisibility(View.VISIBLE);
            tvStartQuiz.setText(getResources().getString(R.string.sdk_earn_coins));
            Logger.e(TAG, "description" + description);
            tvDescriptions.setText(context.getResources().getString(R.string.hourly_desc_not_enough));
            tvEntry.setText("" + hourlyQuiz.getEntry());
            tvWalletTxt.setVisibility(View.VISIBLE);
            tvWalletBalance.setVisibility(View.VISIBLE);
            ivCoinEntry.setVisibility(View.VISIBLE);
            tvStartQuiz.setOnClickListener(this);

        } else if (type == 2) {
            String description = getString(R.string.hourly_desc_enough, hourlyQuiz.getEntry() + "");
            tvDescriptions.setText(description);
            linearBalance.setVisibility(View.VISIBLE);
            tvDescriptions.setVisibility(View.VISIBLE);
            ivCoinEntry.setVisibility(View.VISIBLE);
            tvEntry.setText(hourlyQuiz.getEntry() + "");
            tvWalletTxt.setVisibility(View.VISIBLE);
            tvWalletBalance.setVisibility(View.VISIBLE);
            tvStartQuiz.setText(getResources().getString(R.string.start_hourly_quiz));
            tvStartQuiz.setOnClickListener(this);

        } else if (type == -1) {
            linearBalance.setVisibility(View.GONE);
            tvDescriptions.setVisibility(View.VISIBLE);
            tvDescriptions.setText(context.getResources().getString(R.string.sdk_watch_video_to_play__Hourly_quiz));
            tvStartQuiz.setText(getResources().getString(R.string.sdk_watch_video_to_participate));
            tvEntry.setText(getResources().getString(R.string.sdk_watch_video_to_enter));
            ivCoinEntry.setVisibility(View.GONE);
            tvStartQuiz.setOnClickListener(this);
            // Once the video was watched for this quiz id, the entry block shows it as done and
            // the button reads as a plain start.
            if (SharedPrefController.getSharedPreferencesController(this).getBooleanValue(Constants.Hourly_WATCH_REWARD_Video_DONE + hourlyQuiz.getId())) {
                linearBalance.setVisibility(View.GONE);
                tvDescriptions.setVisibility(View.GONE);
                tvStartQuiz.setText(com.belmevik.library.R.string.start_hourly_quiz);
                tvEntry.setText("Video Already Watched");
                ivCoinEntry.setVisibility(View.GONE);
            }
        } else if (type == -2) {
            linearBalance.setVisibility(View.GONE);
            tvDescriptions.setVisibility(View.VISIBLE);
            tvDescriptions.setText(context.getResources().getString(R.string.sdk_Install_to_play_houurly_quiz));
            tvStartQuiz.setText(getResources().getString(R.string.sdk_install_to_participate));
            tvEntry.setText(getResources().getString(R.string.sdk_install_to_enter));
            ivCoinEntry.setVisibility(View.GONE);
            tvStartQuiz.setOnClickListener(this);
            // The same done-state switch for the install entry, keyed by the install flag and the
            // quiz id.
            if (SharedPrefController.getSharedPreferencesController(this).getBooleanValue(Constants.Hourly_APPINSTALL_DONE + hourlyQuiz.getId())) {
                linearBalance.setVisibility(View.GONE);
                tvDescriptions.setVisibility(View.GONE);
                tvStartQuiz.setText(com.belmevik.library.R.string.start_hourly_quiz);
                tvEntry.setText(R.string.hourly_already_installed);
                ivCoinEntry.setVisibility(View.GONE);
            }
        } else if (type == -3) {
            linearBalance.setVisibility(View.GONE);
            tvDescriptions.setVisibility(View.VISIBLE);
            tvDescriptions.setText(context.getResources().getString(R.string.sdk_watch_video_to_play__Hourly_quiz));
            tvStartQuiz.setText(getResources().getString(R.string.sdk_watch_video_to_participate));
            tvEntry.setText(getResources().getString(R.string.sdk_watch_video_to_enter));
            ivCoinEntry.setVisibility(View.GONE);
            tvStartQuiz.setOnClickListener(this);
            if (SharedPrefController.getSharedPreferencesController(this).getBooleanValue(Constants.Hourly_WATCH_REWARD_Interstitial_DONE + hourlyQuiz.getId())) {
                linearBalance.setVisibility(View.GONE);
                tvDescriptions.setVisibility(View.GONE);
                tvStartQuiz.setText(com.belmevik.library.R.string.start_hourly_quiz);
                tvEntry.setText("Video Already Watched");
                ivCoinEntry.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stores the quiz time only when none is saved yet (0), so re-entering keeps the first start
     * time. The dialog is dismissed before finish so it does not outlive the window.
     */
    private void startHourlyQuiz() {
        HourlyQuizHelper hourlyQuizHelper = new HourlyQuizHelper(hourlyQuiz);
        if (hourlyQuizHelper.geHourlyQuizTime(hourlyQuiz.getId()) == 0) {
            hourlyQuizHelper.saveHourlyQuizTime(hourlyQuiz.getId());
        }
        Intent intent = new Intent(HourlyQuizInfoActivity.this, HourlyQuizActivity.class);
        intent.putExtra(getString(R.string.ARG_HOURLY_QUIZ_EXTRA), hourlyQuiz);
        dismissProgress();
        startActivity(intent);
        finish();
    }

    /**
     * Passes the quiz id and its start time in milliseconds to the quiz-over screen.
     */
    private void openHourlyQuizOverActivity() {
        Intent intent = new Intent(HourlyQuizInfoActivity.this, HourlyQuizOverActivity.class);
        intent.putExtra("hourlyQuizId", hourlyQuiz.getId());
        intent.putExtra("hourlyQuizStartTime_", hourlyQuiz.getStartTime().getTime());
        startActivity(intent);
    }

    @Override
    public void onAdShow() {
        dismissProgress();
    }

    /**
     * Called by the rewarded interstitial. An earned reward sets the per-quiz flag, so the next
     * start tap takes the join branch; this callback does not join by itself.
     */
    @Override
    public void onAdsLoad(Boolean isUserEarnedReward) {
        this.isUserEarnedReward = isUserEarnedReward;
        if (isUserEarnedReward) {
            SharedPrefController.getSharedPreferencesController(this).setBoolean(Constants.Hourly_WATCH_REWARD_Interstitial_DONE + hourlyQuiz.getId(), true);
        }
    }

    @Override
    public void onAdsFail(Integer errorType) {
        this.isUserEarnedReward = false;
    }

    @Override
    public void onAdEndProgress(int count) {

    }

    @Override
    public void showProgress() {
        // Sets the shared navigation marker to "login" before showing the dialog.
        AppConstant.goFrom = "login";
        showProgressDialog();
    }

    @Override
    public void dismissProgress() {
        dismissProgressDialog();
    }

    /**
     * Creates the non-cancelable dialog once and reuses it, and never shows it on a finishing
     * activity. Errors are caught and printed.
     */
    public void showProgressDialog() {
        try {
            if (dialogProgress == null) {
                dialogProgress = new DialogProgress(context, false);
            }
            if (!(isFinishing()))
                dialogProgress.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Dismisses only an existing, showing dialog on an activity that is not finishing, so calling
     * it repeatedly from callbacks and timers is harmless.
     */
    public void dismissProgressDialog() {
        try {
            if ((dialogProgress != null)) {
                if (!(isFinishing()))
                    if (dialogProgress.isShowing()) {
                        dialogProgress.dismiss();
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdSuccess() {

    }

    @Override
    public void onAdError(ArrayList<String> adList) {
    }

    /**
     * When the banner fails, a native ad is loaded in its place.
     */
    @Override
    public void onFanAdError(ArrayList<String> adList) {
        loadAdMob(adList);
    }

    @Override
    public void onFanAdLoadded() {

    }

    /**
     * After the interstitial ends the dialog is closed and the coin-entry check runs again.
     */
    @Override
    public void onAdEnd(AdMobController.ADScreen adScreen, boolean videoReward) {
        dismissProgress();
        openEarnCoin();
    }

    /**
     * Repeats the coin-entry decision without the interstitial step. A null wallet or no
     * connection ends the flow quietly.
     */
    private void openEarnCoin() {
        UserWallet userWallet = AndroidUtils.getUserWallet(context);

        if (userWallet != null) {
            if (AndroidUtils.isInternetOn(context)) {
                if (userWallet.getCoinBalance() < hourlyQuiz.getEntry()) {
                    Intent intent = new Intent(context, EarnCoinHourlyQuizActivity.class);
                    intent.putExtra(TAG_COIN_REQUIRED, hourlyQuiz.getEntry());
                    startActivityForResult(intent, REQUEST_CODE);
                } else {
                    joinHourlyQuiz(hourlyQuiz);
                }
            }

        }
    }

    /**
     * Takes the first provider name, removes it and passes the remaining list to the chosen loader
     * as fallbacks. For example ["Fan","AdMob"] loads the Fan ad with ["AdMob"] left. Names must
     * match exactly, case included; an unknown name still shows the dialog but loads nothing. A
     * null or empty list does nothing.
     */
    public void loadEntryRewardAd(ArrayList<String> adList) {
        try {
            Logger.e(TAG, "list" + adList);
            if (adList != null && adList.size() > 0) {
                String provider = adList.get(0);
                adList.remove(0);
                for (String s : adList) {
                    Logger.i(TAG, s);
                }
                showProgressDialog();
                switch (provider) {
                    case "AdMob":
                        hourlyQuizWatchVideoHelper.loadAdMobRewardedAd(context.getString(R.string.sdk_Watch_Video_Hourly_Quiz_OB));
                        break;
                    case "Mobvista":
                        hourlyQuizWatchVideoHelper.loadMobvistaAd(adList);
                        break;
                    case "Tellalin":
                        hourlyQuizWatchVideoHelper.loadTellalinAd(adList);
                        break;
                    case "Fan":
                        hourlyQuizWatchVideoHelper.loadFanRewardeAd(adList);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAdProgressStart(int count) {

    }

    /**
     * Called by the rewarded interstitial flow with the coin amount to deduct for joining.
     */
    @Override
    public void onUpdateCoin(int hourlyQuizWatchRewardInterstitial) {
        UpdateCoin(hourlyQuizWatchRewardInterstitial);
    }

    /**
     * Asks the server to deduct the coins under the reason "H_QUIZ_JOINED-<quiz id>". With no
     * stored user id no request is made. The request runs on the IO scheduler and its result
     * arrives on the main thread, where the views can be used.
     */
    public void UpdateCoin(long coin) {

        String androidId = AndroidUtils.getUserId(context);
        if (androidId != null && androidId.length() > 0) {
            ApiClient.ApiInterface apiService =
                    ApiClient.get(Belmevik.getInstance().BASE_URL).create(ApiClient.ApiInterface.class);
            String inHouse = context.getString(R.string.sdk_app_name_service);
            Observable<Response<ResponseBody>> observable = apiService.decrementCoinOnServer(androidId, String.valueOf(coin), "H_QUIZ_JOINED" + "-" + hourlyQuiz.getId(), 0, inHouse);
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<ResponseBody>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Response<ResponseBody> responseBodyResponse) {
                    try {
                        dismissProgress();
                        // On HTTP 200 the body is read as the new balance. A body of "35" stores
                        // 35. A negative number is not stored, but the deduction flag is still set
                        // and the quiz still starts. A body that is not a number throws, and the
                        // catch leaves the quiz unstarted.
                        if (responseBodyResponse.code() == 200) {
                            long serverBal = -1;
                            String coinBal = responseBodyResponse.body().string();
                            if (coinBal != null && (Integer.parseInt(coinBal) >= 0)) {
                                serverBal = Long.parseLong(coinBal);
                                SharedPrefController.getSharedPreferencesController(context).setLongValue("com.belmevik.library.Coins", serverBal);
                            }
                            // Records per quiz id that coins were already deducted for this hourly
                            // quiz.
                            SharedPrefController.getSharedPreferencesController(context).setBoolean(Constants.DECREMENT_COIN_HOURLY + "_" + hourlyQuiz.getId(), true);

                            startHourlyQuiz();
                        } else {
                            dismissProgress();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    dismissProgress();
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    /**
     * Closes the progress dialog after 60 seconds whatever the ad or network callbacks do; the
     * ticks every second only log. Each call starts its own timer.
     */
    public void progressCountDownTimer() {
        new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                Logger.d("dff", "" + millisUntilFinished);
            }

            public void onFinish() {
                dismissProgress();
            }
        }.start();
    }

    public void initAdPreference() {
        adList.add("ADMOB");
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so balance updates reach this screen
     * for its whole lifetime.
     */
    private void registerBroadCast() {
        IntentFilter filter = new IntentFilter(COIN_UPDATE);
        RegisterReceiver.registerReceiver(broadcastReceiver, filter, this);
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException, which is
     * caught here so onDestroy always finishes.
     */
    private void unregisterBroadCast() {
        try {
            if (broadcastReceiver != null) {
                context.unregisterReceiver(broadcastReceiver);
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
