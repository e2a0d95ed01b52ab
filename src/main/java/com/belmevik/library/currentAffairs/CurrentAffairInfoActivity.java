/*
 * Shows the detail screen for one current-affairs quiz passed in the launching intent's extras,
 * and decides how the user may enter it. setHourlyQuizInfo reads the quiz and the stored wallet to
 * pick an entry state, and setQuizEntryType fills the views for that state. Tapping the start view
 * runs onStartCurrentAffairClicked, which branches on the entry amount to join through
 * CurrentAffairJoinHelper, open an earn-coins screen, show a rewarded video or open the quiz
 * screen. The join helper reports back through the listener methods here, and a successful join or
 * coin decrement ends in startHourlyQuiz, which opens the intro screen and closes this one. A
 * broadcast receiver keeps the balance text current between onCreate and onDestroy, and one shared
 * progress dialog is shown and dismissed across these steps.
 */
package com.belmevik.library.currentAffairs;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikActivity;
import com.belmevik.library.activity.dashboard.BelmevikDashboardCoinReciver;
import com.belmevik.library.activity.menu.MenuHelperActivity;
import com.belmevik.library.ad.AdInterstitialPicker;
import com.belmevik.library.ad.banner.AdMobBannerHelper;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.ad.interstitialhelper.AdCallBackListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.currentAffairs.dialog.DialogCurrentAffairRankBreakup;
import com.belmevik.library.currentAffairs.helper.CurrentAffairHelper;
import com.belmevik.library.currentAffairs.helper.CurrentAffairJoinHelper;
import com.belmevik.library.currentAffairs.helper.CurrentAffairWatchVideoHelper;
import com.belmevik.library.currentAffairs.listener.CurrentAffairJoinListener;
import com.belmevik.library.currentAffairs.model.CurrentAffairs;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.dialog.DialogVideoUnavailable;
import com.belmevik.library.helper.LauncherHelper;
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.model.UserWallet;
import com.belmevik.library.rewardedVideo.RewardedVideoGameJoinController;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Acts as its own click listener, join listener and banner-ad listener, so the helpers it creates
 * call straight back into the methods below.
 */
public class CurrentAffairInfoActivity extends BelmevikActivity implements View.OnClickListener, CurrentAffairJoinListener, AdMobAdListener, FanNativeBannerListener, AdCallBackListener {


    /**
     * Extra key under which the quiz's entry amount is handed to EarnCoinCurrentAffairsActivity,
     * so that screen knows how many coins are needed.
     */
    public static String TAG_COIN_REQUIRED = "tagCoinRequired";
    /**
     * Broadcast action the receiver below listens for; any sender of this action makes the screen
     * re-read the stored wallet.
     */
    public static final String COIN_UPDATE = "coinUpdateTime";
    public static String TAG = "CurrentAffairInfoActivity";
    TextView tvHourlyRules, tvEntry, tvStartQuiz, tvWalletBalance, tvWalletTxt, tvDescriptions, tv_hourlyWinningAmount, tv_hourlyViewRankbreakup, tvInfoOne, tv_hourlyQuizName;
    ImageView ivCoinEntry, iv_prizeCoin, ivBackpress, ivHouryQuiz, ivCoin;
    View llEntryInfo, llAmountInfo;
    LinearLayout ll_howItWorks, linearBalance;
    private Context context;
    private CurrentAffairs currentAffairs;
    private ProgressBar progressBar;
    private LauncherHelper launcherHelper;
    private CurrentAffairWatchVideoHelper currentAffairWatchVideoHelper;
    /**
     * Registered in onCreate and unregistered in onDestroy, so balance updates only reach this
     * screen while it exists.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The view is checked because a broadcast could arrive before initUi has bound it; a
            // null stored wallet leaves the old balance text in place.
            if (tvWalletBalance != null) {
                UserWallet userWallet = AndroidUtils.getUserWallet(context);
                if (userWallet != null) {
                    tvWalletBalance.setText("" + userWallet.getCoinBalance());
                }
            }
        }
    };

    /**
     * Request code passed with startActivityForResult when the earn-coins screen is opened, both
     * from openEarnScreen and from the paid branch of onStartCurrentAffairClicked.
     */
    public static final int REQUEST_CODE = 1;
    private RewardedVideoGameJoinController mRewardedVideoAd;
    WeakReference<RewardedVideoGameJoinController.RewardeVideosListener> listener;
    DialogProgress dialogProgress;
    ArrayList<String> adPreference;

    /**
     * Builds the ad preference list, then loads one banner. When isShowAd returns true the
     * loadAdMob path is used, otherwise loadFanAd; both drop the first list entry before handing
     * the rest to their helper.
     */
    private void initAd() {
        initAdPreference();
        FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
        firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
        boolean isFbEnable = firebaseConfiguarationHelper.isShowAd();
        if (isFbEnable) {
            loadAdMob(adList);
        } else {
            loadFanAd(adList);
        }
    }

    /**
     * Binds every view before initAd and setHourlyQuizInfo run, since both touch these fields;
     * moving those calls above the lookups would hit null views.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_affair_info);
        context = this;
        launcherHelper = new LauncherHelper();
        UserWallet wallet = AndroidUtils.getUserWallet(context);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // currentAffairs stays null when there are no extras; setHourlyQuizInfo then does
            // nothing, but click handlers that read currentAffairs would throw.
            currentAffairs = (CurrentAffairs) bundle.get(getString(R.string.ARG_CURRENT_AFFAIR_EXTRA));
        }
        initUi();
        registerBroadCast();
        // Created after initUi and given the same quiz, because the video-entry branch of
        // onStartCurrentAffairClicked calls showAd on this helper.
        currentAffairWatchVideoHelper = new CurrentAffairWatchVideoHelper(context, currentAffairs);
        currentAffairWatchVideoHelper.initAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerBroadCast in onCreate so the receiver does not outlive the activity.
        unregisterBroadCast();
    }

    /**
     * Shows the progress dialog before the request; the helper reports back through
     * onSuccessResult, onError or onUpdateCoin, each of which ends by dismissing the dialog or
     * closing this screen.
     */
    private void joinCurrentAffairs(CurrentAffairs currentAffairs) {
        showProgress();
        CurrentAffairJoinHelper currentAffairJoinHelper = new CurrentAffairJoinHelper(currentAffairs, context, this);
        currentAffairJoinHelper.joinCurrentAffair();
    }


    @Override
    public void onSuccessResult() {
        // A successful join goes straight to the intro screen without touching the wallet here.
        startHourlyQuiz();
    }

    @Override
    public void onError(int errorCode) {
        // Only code 208 is handled here. It records the quiz time, opens the over screen and
        // closes this one. Other codes only dismiss the progress dialog.
        if (errorCode == 208) {
            Logger.e(TAG, "error code 208 open hourly quiz activity");
            CurrentAffairHelper currentAffairHelper = new CurrentAffairHelper();
            currentAffairHelper.saveCurrentAffairTime(currentAffairs.getId());
            openCurrentAffairOverActivity();
            dismissProgress();
            finish();
        } else {
            dismissProgress();
        }
    }

    /**
     * Passes the quiz id and the value of getStartTime().getTime() so the over screen can show
     * results for this quiz.
     */
    private void openCurrentAffairOverActivity() {
        Intent intent = new Intent(CurrentAffairInfoActivity.this, CurrentAffairOverActivity.class);
        intent.putExtra("CURRENT_AFFAIR_ID", currentAffairs.getId());
        intent.putExtra("CURRENT_AFFAIR_START_TIME", currentAffairs.getStartTime().getTime());
        startActivity(intent);
    }

    /**
     * Removes index 0 before loading, so from the initial list of two names the helper receives
     * only the remaining entry. An empty list would make remove(0) throw.
     */
    private void loadAdMob(ArrayList<String> arrayList) {
        arrayList.remove(0);
        String adId = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Current_Affairs_Start_Screen, context);
        AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, adId);
        adMobBannerHelper.setAdMobAdListener(this);
        adMobBannerHelper.loadBannerAd((RelativeLayout) findViewById(R.id.relativeAd), arrayList);
    }

    /**
     * Same removal as loadAdMob. The listener is attached after loadBannerAd is called, so the
     * fallback in onFanAdError depends on the helper reporting its error after this method
     * returns.
     */
    private void loadFanAd(ArrayList<String> arrayList) {
        arrayList.remove(0);
        String adId = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Current_Affairs_Start_Screen, context);
        Logger.d(TAG, "loadFanAd - " + adId);
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, adId);
        fanBannerAdHelper.loadBannerAd((LinearLayout) findViewById(R.id.native_ad_container), arrayList);
        fanBannerAdHelper.setFanAdListener(this);
        Logger.e(TAG, "onAdError " + arrayList.size());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-runs the quiz info on every resume so a balance changed on the earn-coins or ad
        // screen decides the entry state again when the user comes back.
        if (currentAffairs != null) {
            setHourlyQuizInfo();
        }
        try {
            // Clears any progress dialog left open by a branch that launched another screen
            // without dismissing it, such as the earn-coins path.
            dismissProgressDialog();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the earn-coins screen only when a wallet is stored and the device is online; otherwise
     * nothing happens and the user stays on this screen.
     */
    private void openEarnScreen() {
        UserWallet wallet = AndroidUtils.getUserWallet(context);
        if (wallet != null && AndroidUtils.isInternetOn(context)) {
            Intent intent = new Intent(context, EarnCoinCurrentAffairsActivity.class);
            intent.putExtra(TAG_COIN_REQUIRED, currentAffairs.getEntryAmount());
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    private void registerBroadCast() {
        IntentFilter intentFilter = new IntentFilter(COIN_UPDATE);
        // Registered on the activity context, matching the unregister call in onDestroy.
        context.registerReceiver(receiver, intentFilter);
    }

    private void unregisterBroadCast() {
        try {
            if (receiver != null) {
                // unregisterReceiver throws IllegalArgumentException when the receiver is not
                // registered; that case is caught and printed rather than crashing onDestroy.
                context.unregisterReceiver(receiver);
            }

        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the image, prize, entry state, name, balance and timer text from currentAffairs. Any
     * exception is printed, and the steps after it in this method are skipped.
     */
    private void setHourlyQuizInfo() {
        UserWallet wallet = AndroidUtils.getUserWallet(context);
        if (currentAffairs != null) {
            try {
                if (currentAffairs.getImageUrl() != null) {
                    Glide.with(context)
                            .load(currentAffairs.getImageUrl())
                            .error(R.drawable.hourly_default_icon)
                            .into((ImageView) findViewById(R.id.ivHouryQuiz));
                }

                // Prize money wins over coins: with prizeMoney 500 the text is the R.string.Rs
                // text followed by 500 and the coin icon is hidden. If both values are 0, the text
                // and icon keep their previous state.
                if (currentAffairs.getPrizeMoney() != 0) {
                    tv_hourlyWinningAmount.setText(context.getString(R.string.Rs) + currentAffairs.getPrizeMoney());
                    iv_prizeCoin.setVisibility(View.GONE);
                } else if (currentAffairs.getTotalCoin() != 0) {
                    tv_hourlyWinningAmount.setText(currentAffairs.getTotalCoin() + " ");
                    iv_prizeCoin.setVisibility(View.VISIBLE);
                }


                // For paid quizzes the amount is mapped to a state: already joined gives 1, enough
                // balance gives 2, no wallet or too few coins gives 3. Example: entry 50, balance
                // 30, not joined gives 3.
                if (currentAffairs.getEntryAmount() > 0) {
                    if (!SharedPrefController.getSharedPreferencesController(context)
                            .getBooleanValue("contest_joined_" + currentAffairs.getId())) {
                        if (wallet == null || wallet.getCoinBalance() < currentAffairs.getEntryAmount()) {
                            setQuizEntryType(3L);
                        } else {
                            setQuizEntryType(2L);
                        }
                    } else {
                        setQuizEntryType(1L);
                    }
                } else {
                    // Zero and negative amounts are used directly as the state: 0 is free, -1 is
                    // video entry, -2 is app-install entry. Any other negative value matches no
                    // branch and leaves the views as they are.
                    setQuizEntryType(currentAffairs.getEntryAmount());
                }

                if (currentAffairs.getName() != null) {
                    tv_hourlyQuizName.setText(currentAffairs.getName());
                }

                if (wallet != null) {
                    tvWalletBalance.setText("" + wallet.getCoinBalance());
                }

                // The timeout is formatted into the string resource, so the shown seconds follow
                // getTimeOut rather than a fixed number.
                String quizTxt = context.getString(R.string.you_get_60_seconds, "" + currentAffairs.getTimeOut());
                tvInfoOne.setText(quizTxt);

            } catch (NullPointerException ne) {
                ne.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each branch sets the visibility and text of the same views, so every state must set all of
     * them that differ from the layout default; a branch that skipped one would keep the previous
     * state's value after a resume.
     */
    private void setQuizEntryType(long actionIndex) {

        if (actionIndex == 0) {
            //free game
            linearBalance.setVisibility(View.GONE);
            tvDescriptions.setVisibility(View.GONE);
            tvStartQuiz.setText(R.string.start_current_affair);
            tvEntry.setText("Free");
            tvWalletTxt.setVisibility(View.GONE);
            tvWalletBalance.setVisibility(View.GONE);
            ivCoinEntry.setVisibility(View.GONE);
            tvStartQuiz.setOnClickListener(this);
        } else if (actionIndex == 1) {
            linearBalance.setVisibility(View.GONE);
            tvDescriptions.setVisibility(View.GONE);
            tvStartQuiz.setText(R.string.start_current_affair);
            tvEntry.setText(getResources().getString(R.string.sdk_already_joined_game));
            tvWalletTxt.setVisibility(View.GONE);
            tvWalletBalance.setVisibility(View.GONE);
            ivCoinEntry.setVisibility(View.GONE);
            tvStartQuiz.setOnClickListener(this);
        } else if (actionIndex == 3) {
            //paid game and not enough balance
            String desc = getString(R.string.hourly_desc_not_enough);
            linearBalance.setVisibility(View.VISIBLE);
            tvDescriptions.setVisibility(View.VISIBLE);
            tvStartQuiz.setText(getResources().getString(R.string.sdk_earn_coins));
            Logger.e(TAG, "description" + desc);
            tvDescriptions.setText(context.getResources().getString(R.string.hourly_desc_not_enough));
            tvEntry.setText("" + currentAffairs.getEntryAmount());
            tvWalletTxt.setVisibility(View.VISIBLE);
            tvWalletBalance.setVisibility(View.VISIBLE);
            ivCoinEntry.setVisibility(View.VISIBLE);
            tvStartQuiz.setOnClickListener(this);
        } else if (actionIndex == 2) {
            //paid game and enough balance
            String desc = getString(R.string.hourly_desc_enough, "" + currentAffairs.getEntryAmount());
            tvDescriptions.setText(desc);
            linearBalance.setVisibility(View.VISIBLE);
            tvDescriptions.setVisibility(View.VISIBLE);
            ivCoinEntry.setVisibility(View.VISIBLE);
            tvEntry.setText("" + currentAffairs.getEntryAmount());
            tvWalletTxt.setVisibility(View.VISIBLE);
            tvWalletBalance.setVisibility(View.VISIBLE);
            tvStartQuiz.setText(getResources().getString(R.string.start_current_affair));
            tvStartQuiz.setOnClickListener(this);
        } else if (actionIndex == -1) {
            // hourly quiz play with video
            linearBalance.setVisibility(View.GONE);
            tvDescriptions.setVisibility(View.VISIBLE);
            tvDescriptions.setText(context.getResources().getString(R.string.sdk_watch_video_to_play__Hourly_quiz));
            tvStartQuiz.setText(getResources().getString(R.string.sdk_watch_video_to_participate));
            tvEntry.setText(getResources().getString(R.string.sdk_watch_video_to_enter));
            ivCoinEntry.setVisibility(View.GONE);
            tvStartQuiz.setOnClickListener(this);
            // The video-done flag is stored per quiz id, so watching the video for one quiz does
            // not unlock another.
            boolean isVideoDone = SharedPrefController.getSharedPreferencesController(this)
                    .getBooleanValue(Constants.CURRENT_AFFAIR_WATCH_REWARD_Video_DONE + currentAffairs.getId());
            if (isVideoDone) {
                linearBalance.setVisibility(View.GONE);
                tvDescriptions.setVisibility(View.GONE);
                tvStartQuiz.setText(R.string.start_current_affair);
                tvEntry.setText("Video Already Watched");
                ivCoinEntry.setVisibility(View.GONE);
            }

        } else if (actionIndex == -2) {
            // hourly quiz play with app install
            linearBalance.setVisibility(View.GONE);
            tvDescriptions.setVisibility(View.VISIBLE);
            tvDescriptions.setText(context.getResources().getString(R.string.sdk_Install_to_play_houurly_quiz));
            tvStartQuiz.setText(getResources().getString(R.string.sdk_install_to_participate));
            tvEntry.setText(getResources().getString(R.string.sdk_install_to_enter));
            ivCoinEntry.setVisibility(View.GONE);
            tvStartQuiz.setOnClickListener(this);
            // Same per-quiz pattern as the video flag, under its own key prefix.
            boolean isInstalled = SharedPrefController.getSharedPreferencesController(this)
                    .getBooleanValue("CURRENT_AFFAIR_APPINSTALL_DONE" + currentAffairs.getId());
            if (isInstalled) {
                linearBalance.setVisibility(View.GONE);
                tvDescriptions.setVisibility(View.GONE);
                tvStartQuiz.setText(R.string.start_current_affair);
                tvEntry.setText(R.string.hourly_already_installed);
                ivCoinEntry.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBackpress) {
            finish();
        } else if (v.getId() == R.id.ll_howItWorks) {
            // Opens the how-it-works page in an external browser through ACTION_VIEW.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://links.example/currentaffairs"));
            startActivity(browserIntent);
        } else if (v.getId() == R.id.tvStartQuiz) {
            // Sets a static value that other screens can read, then shows the progress dialog
            // before the entry-amount branches in onStartCurrentAffairClicked.
            AppConstant.goFrom = "login";
            showProgress();
            onStartCurrentAffairClicked();
        } else if (v.getId() == R.id.tvHourlyRules) {
            openCurrentAffairRules();
        } else if (v.getId() == R.id.tv_hourlyViewRankbreakup) {
            // The dialog is only shown while the activity is not finishing, since showing a dialog
            // on a closing activity can fail.
            Dialog dialogHourlyRankBreakupFragment = new DialogCurrentAffairRankBreakup(context, currentAffairs.getId(), 0);
            if (!isFinishing()) {
                dialogHourlyRankBreakupFragment.show();
            }
        }
    }

    private void openCurrentAffairRules() {
        Intent menuIntent = new Intent(context, MenuHelperActivity.class);
        menuIntent.putExtra(MenuHelperActivity.LAYOUT_TYPE_TAG, MenuHelperActivity.FRAGMENTTYPE);
        menuIntent.putExtra(MenuHelperActivity.QUIZ_TYPE, true);
        menuIntent.putExtra("hourlyQuiz", true);
        context.startActivity(menuIntent);
    }

    /**
     * Branches on the entry amount: 0 is free, positive is paid in coins, -1 needs a rewarded
     * video, -2 needs an app install. Every branch that does not leave the screen dismisses the
     * progress dialog shown by onClick.
     */
    public void onStartCurrentAffairClicked() {
        long endTime = currentAffairs.getEndTime().getTime();
        // The start view's listener is removed and restored after 3000 ms, so repeated taps within
        // three seconds cannot start several joins.
        tvStartQuiz.setOnClickListener(null);
        Handler uiHandler = new Handler();
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvStartQuiz.setOnClickListener(CurrentAffairInfoActivity.this);
            }
        }, 3000);

        CurrentAffairHelper currentAffairHelper = new CurrentAffairHelper();
        currentAffairHelper.getCurrentAffairTime(currentAffairs.getId());
        Logger.e(TAG, "open hourly quiz activity");
        // A free quiz joins only when online and while the device clock is before the quiz end
        // time; otherwise a toast explains why.
        if (currentAffairs.getEntryAmount() == 0) {
            // FREE
            if (AndroidUtils.isInternetOn(context)) {
                long mobileTime = AndroidUtils.getMobileTimeInMillis();
                if (mobileTime < endTime) {
                    joinCurrentAffairs(currentAffairs);
                } else {
                    Toast.makeText(context, R.string.hourly_quiz_ended, Toast.LENGTH_SHORT).show();
                    dismissProgress();
                }
            } else {
                Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
                dismissProgress();
            }
        } else if (currentAffairs.getEntryAmount() > 0) {
            // PAID Entry paid
            UserWallet wallet = AndroidUtils.getUserWallet(context);
            if (wallet != null) {
                if (AndroidUtils.isInternetOn(context)) {
                    // Too few coins: a user already marked as joined goes straight in, otherwise
                    // an interstitial or the earn-coins screen is used to get coins. With enough
                    // coins the join helper is called.
                    if (wallet.getCoinBalance() < currentAffairs.getEntryAmount()) {
                        if (SharedPrefController.getSharedPreferencesController(context)
                                .getBooleanValue("contest_joined_" + currentAffairs.getId())) {
                            startHourlyQuiz();
                        } else if (launcherHelper.isY_LaunchesExceeds(context)) {
                            openAdInterstitialPicker();
                        } else {
                            Intent intentEarn = new Intent(context, EarnCoinCurrentAffairsActivity.class);
                            intentEarn.putExtra(TAG_COIN_REQUIRED, currentAffairs.getEntryAmount());
                            startActivityForResult(intentEarn, REQUEST_CODE);
                        }
                    } else {
                        joinCurrentAffairs(currentAffairs);
                    }
                } else {
                    Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
                    dismissProgress();
                }
            } else {
                dismissProgress();
            }
        } else if (currentAffairs.getEntryAmount() == -1) {
            // No internet check is made on this branch; a watched video only allows joining before
            // the end time, and an unwatched one hands off to the video helper.
            boolean isVideoDone = SharedPrefController.getSharedPreferencesController(this)
                    .getBooleanValue(Constants.CURRENT_AFFAIR_WATCH_REWARD_Video_DONE + currentAffairs.getId());
            if (isVideoDone) {
                // game play with video already done
                if (AndroidUtils.getMobileTimeInMillis() < endTime) {
                    joinCurrentAffairs(currentAffairs);
                } else {
                    Toast.makeText(context, R.string.hourly_quiz_ended, Toast.LENGTH_SHORT).show();
                    dismissProgress();
                }

            } else {
                // game play with video
                currentAffairWatchVideoHelper.showAd();
            }

        } else if (currentAffairs.getEntryAmount() == -2) {
            // game play install ad
            if (AndroidUtils.isInternetOn(context)) {
                boolean isInstalled = SharedPrefController.getSharedPreferencesController(this)
                        .getBooleanValue("CURRENT_AFFAIR_APPINSTALL_DONE" + currentAffairs.getId());
                // An installed app marks the quiz as free-to-enter in the views and starts it at
                // once; otherwise the quiz screen is opened with the quiz so the install flow can
                // run there.
                if (isInstalled) {
                    linearBalance.setVisibility(View.GONE);
                    tvDescriptions.setVisibility(View.GONE);
                    tvStartQuiz.setText(R.string.start_current_affair);
                    tvEntry.setText("Free");
                    ivCoinEntry.setVisibility(View.GONE);
                    startHourlyQuiz();
                } else {
                    // game play  install app ad
                    Intent intent = new Intent(CurrentAffairInfoActivity.this, CurrentAffairQuizActivity.class);
                    intent.putExtra(getString(R.string.ARG_CURRENT_AFFAIR_EXTRA), currentAffairs);
                    startActivity(intent);
                }
            } else {
                Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
                dismissProgress();
            }

        }
    }

    /**
     * Opens the intro screen with the quiz, dismisses the progress dialog and closes this screen.
     * The dialog is dismissed before finish because dismissProgressDialog does nothing once the
     * activity is finishing.
     */
    private void startHourlyQuiz() {

        CurrentAffairHelper currentAffairHelper = new CurrentAffairHelper(currentAffairs);
        Intent intentStartNorma = new Intent(CurrentAffairInfoActivity.this, CurrentAffairsIntroActivity.class);
        intentStartNorma.putExtra(getString(R.string.ARG_CURRENT_AFFAIR_EXTRA), currentAffairs);
        startActivity(intentStartNorma);
        dismissProgressDialog();
        finish();
    }

    @Override
    public void onUpdateCoin(int entryFees) {
        UpdateCoin(entryFees);
    }

    /**
     * Asks the server to subtract entryFees coins for this quiz and, on a 200 reply, stores the
     * returned balance, starts the quiz and announces the coin change. Without a stored user id
     * nothing is sent and the progress dialog stays up.
     */
    public void UpdateCoin(int entryFees) {
        String userId = AndroidUtils.getUserId(this);
        if (userId == null || userId.length() <= 0) {
            return;
        }

        ApiClient.ApiInterface apiInterface = ApiClient.get(Belmevik.getInstance().BASE_URL).create(ApiClient.ApiInterface.class);
        String appName = getString(R.string.sdk_app_name_service);
        // The reason string carries the quiz id after a hyphen; the request runs on the io
        // scheduler and its result is handled on the main thread, where views and dialogs can be
        // touched.
        apiInterface.decrementCoinOnServer(userId, String.valueOf(entryFees), "CURRENT_AFFAIRS_JOINED-" + currentAffairs.getId(), 0, appName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ResponseBody> value) {
                        try {
                            // Non-200 replies skip the balance update and quiz start and only
                            // dismiss the dialog.
                            if (value.code() == 200) {
                                String response = value.body().string();
                                // A body that is not an integer is not stored, and the quiz
                                // still starts.
                                try {
                                    // The body is trimmed before parsing, so a reply such as "
                                    // 120" followed by a newline stores 120. Values above the int
                                    // range fail the first parse and are not stored.
                                    if (response != null && Integer.parseInt(response.trim()) >= 0) {
                                        SharedPrefController.getSharedPreferencesController(CurrentAffairInfoActivity.this).setLongValue("com.belmevik.library.Coins", Long.parseLong(response.trim()));
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                // startHourlyQuiz finishes this activity first; the coin broadcast
                                // is still sent afterwards so other screens can refresh their
                                // balance.
                                startHourlyQuiz();
                                sendBroadCastforCoin();
                            }
                            dismissProgress();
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

    @Override
    public void onApiError(Throwable t) {
    }

    /**
     * Charges the fee like the int overload, with a reason string that has no hyphen before the
     * id. On success it also stores a per-quiz decrement flag, and it sends no coin broadcast.
     */
    public void UpdateCoin(long entryFees) {


        String userId = AndroidUtils.getUserId(context);

        if (userId == null || userId.length() <= 0) {
            return;
        }


        ApiClient.ApiInterface apiInterface = ApiClient.get(Belmevik.getInstance().BASE_URL).create(ApiClient.ApiInterface.class);
        String appName = context.getString(R.string.sdk_app_name_service);
        apiInterface.decrementCoinOnServer(userId, String.valueOf(entryFees), "CURRENT_AFFAIRS_JOINED" + currentAffairs.getId(), 0, appName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<ResponseBody> value) {


                        try {
                            // The dialog is dismissed before the reply is checked, so it is closed
                            // whatever the code.
                            dismissProgress();
                            if (value.code() == 200) {
                                String response = value.body().string();
                                // The body is parsed without trimming; any parse failure jumps to
                                // the outer catch, which also skips the flag and the quiz start
                                // below.
                                if (response != null && Integer.parseInt(response) >= 0) {
                                    SharedPrefController.getSharedPreferencesController(context).setLongValue("com.belmevik.library.Coins", Long.parseLong(response));

                                }

                                // Records per quiz id that the coins were taken, so the fact
                                // survives after this screen closes.
                                SharedPrefController.getSharedPreferencesController(context).setBoolean("DECREMENT_COIN_EXAM_PREP_NEW_" + currentAffairs.getId(), true);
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

    @Override
    public void onAdProgressStart(int progressTIme) {
        // Only shows the progress dialog; the interstitial result arrives later through onAdEnd.
        showProgressDialog();
    }


    @Override
    public void onAdEnd(AdMobController.ADScreen adScreen, boolean forward) {
        dismissProgressDialog();
        openEarnScreen();
    }

    /**
     * Creates the interstitial picker with this activity as callback target and shows the progress
     * dialog until onAdEnd arrives.
     */
    public void openAdInterstitialPicker() {
        AdInterstitialPicker adInterstitialPicker = new AdInterstitialPicker(this, 0, context, AdMobController.ADScreen.EARN_COIN_INFO);
        onAdProgressStart(0);
    }

    /**
     * Uses the dashboard receiver's tag as both the constructor action and the set action, so
     * receivers filtering on that tag are notified.
     */
    private void sendBroadCastforCoin() {
        Intent intent = new Intent(BelmevikDashboardCoinReciver.COIN_UPDATE_NOTIFICATION_TAG);
        intent.setAction(BelmevikDashboardCoinReciver.COIN_UPDATE_NOTIFICATION_TAG);
        sendBroadcast(intent);
    }

    /**
     * Takes the first name in the list as the network to try and passes the remaining names on to
     * the video helper. A name matching no case leaves the progress dialog shown, and an empty or
     * null list does nothing at all.
     */
    public void loadEntryRewardAd(ArrayList<String> arrayList) {
        try {
            Logger.e(TAG, "list" + arrayList);
            if (arrayList != null && arrayList.size() > 0) {
                String adName = arrayList.get(0);
                arrayList.remove(0);
                for (String ad : arrayList) {
                    Logger.i(TAG, ad);
                }

                showProgressDialog();
                // The "Fan" and third cases receive the shortened list, while the "AdMob" case
                // uses a fixed ad unit string from resources instead.
                switch (adName) {
                    case "Fan":
                        currentAffairWatchVideoHelper.loadFanRewardeAd(arrayList);
                        break;
                    case "AdMob":
                        String adID = getString(R.string.Current_affair_Video_Entry_Ad_Mob);
                        Logger.e(TAG, "adid " + adID);
                        currentAffairWatchVideoHelper.loadAdMobRewardedAd(adID);
                        break;
                    case "Mobvista":
                        currentAffairWatchVideoHelper.loadMobvistaAd(arrayList);
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the progress dialog and tells the user no video is available; the dialog is skipped
     * when the activity is already finishing.
     */
    public void addRunFanAd() {
        dismissProgress();
        if (context != null && !((Activity) context).isFinishing()) {
            final DialogVideoUnavailable dialogVideoUnavailable = new DialogVideoUnavailable(context, false);
            dialogVideoUnavailable.show();
        }
    }

    @Override
    public void onAdEndProgress(int complteteBy) {

    }


    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void dismissProgress() {
        dismissProgressDialog();
    }

    @Override
    public void onAdError(ArrayList<String> arrayAds) {
    }

    @Override
    public void onFanAdLoadded() {

    }

    /**
     * One dialog instance is created lazily and reused for every call, so repeated show and
     * dismiss calls act on the same dialog.
     */
    public void showProgressDialog() {
        if (dialogProgress == null) {
            dialogProgress = new DialogProgress(context, false);
        }

        if (!isFinishing()) {
            dialogProgress.show();
        }
    }

    /**
     * Does nothing when no dialog was created, when it is not showing, or once the activity is
     * finishing.
     */
    public void dismissProgressDialog() {
        if (dialogProgress != null && !isFinishing()) {
            if (dialogProgress.isShowing()) {
                dialogProgress.dismiss();
            }
        }
    }

    /**
     * Initialized when the activity is constructed, so it is ready before initAd fills it.
     */
    private final ArrayList<String> adList = new ArrayList<>();

    /**
     * Appends on each call, so it must run only once per activity; here that is guaranteed by
     * initAd being reached only from onCreate.
     */
    public void initAdPreference() {
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    @Override
    public void onAdSuccess() {

    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onFanAdError(ArrayList<String> arrayAds) {
        // A one-entry list goes to loadAdMob, which removes that entry and loads with an empty
        // list; a longer list retries loadFanAd, which removes the head before loading again.
        if (arrayAds.size() == 1) {
            loadAdMob(arrayAds);
        } else {
            loadFanAd(arrayAds);
        }
    }
}
