/*
 * Shows the details of one exam-prep quiz taken from the launching intent and gets the user into
 * it according to the quiz's entry value. onCreate picks a layout, reads the ExamPrepNew extra,
 * binds views, loads a native ad, and registers a receiver that refreshes the wallet balance on a
 * coin-update broadcast. A tap on the start button runs onStartHourlyQuizClicked, which branches
 * on getEntry(): 0 free, positive coin entry, -1 rewarded video, -3 rewarded interstitial, -2 app
 * install. Depending on the case it joins through ExamPrepNewJoinHelper, shows an ad, opens
 * another screen, or shows a toast. Join callbacks lead to ExamPrepNewActivity, and one shared
 * DialogProgress covers the waiting time in between.
 */
package com.belmevik.library.examPrepNew;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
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
import com.belmevik.library.dialog.DialogExamPrepNewRankBreakup;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.dialog.DialogVideoUnavailable;
import com.belmevik.library.examPrepNew.helper.ExamPrepNewHelper;
import com.belmevik.library.examPrepNew.helper.ExamPrepNewJoinHelper;
import com.belmevik.library.examPrepNew.helper.ExamPrepNewJoinListener;
import com.belmevik.library.examPrepNew.helper.ExamPrepNewDashboardWatchVideoStripHelper;
import com.belmevik.library.examPrepNew.model.ExamPrepNew;
import com.belmevik.library.helper.LauncherHelper;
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

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Implements the join listener and several ad listeners so that helpers built here can call back
 * into this activity. Many of the ad callbacks are empty, and progress handling goes through
 * onAdProgressStart, onAdEnd and dismissProgress.
 */
public class ExamPrepNewInfoActivity extends BelmevikActivity implements View.OnClickListener, ExamPrepNewJoinListener,
        AdMobAdListener, FanNativeBannerListener, AdCallBackListener, RewardedInterstitialListener {
    /**
     * Request code used when the earn-coin screen is started for a result, both from
     * openEarnScreen and from the low-balance path of onStartHourlyQuizClicked.
     */
    public static final int REQUEST_CODE = 1;
    /**
     * Broadcast action the wallet receiver listens for. Sending it makes this screen re-read the
     * wallet and redraw the balance.
     */
    public static final String COIN_UPDATE = "coinUpdateTime";
    /**
     * Extra key that carries the quiz's entry cost to EarnCoinExamPrepNewActivity.
     */
    public static String TAG_COIN_REQUIRED = "tagCoinRequired";
    public static String TAG = ExamPrepNewInfoActivity.class.getSimpleName();
    WeakReference<RewardedVideoGameJoinController.RewardeVideosListener> listener;
    LauncherHelper launcherHelper;
    View llEntryInfo;
    TextView tvEntry;
    TextView tvHourlyRules;
    TextView tv_hourlyQuizName;
    TextView tv_hourlyViewRankbreakup;
    TextView tv_hourlyWinningAmount;
    ImageView ivCoin;
    ImageView ivCoinEntry;
    LinearLayout ll_howItWorks;
    ImageView ivBackpress;
    View llAmountInfo;
    TextView tvDescriptions;
    ImageView ivHouryQuiz;
    TextView tvInfoOne;
    ImageView iv_prizeCoin;
    DialogProgress dialogProgress;
    ArrayList<String> adPreference;
    LinearLayout linearBalance;
    /**
     * Ordered list of ad network names. initAdPreference fills it, and loadAdMob removes its first
     * entry before loading.
     */
    private final ArrayList<String> adList = new ArrayList<>();
    TextView tvStartQuiz;
    /**
     * Re-reads the wallet on every broadcast instead of trusting the intent, and does nothing if
     * the balance view is not bound yet or no wallet is stored. Registered in onCreate and
     * unregistered in onDestroy.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (tvWalletBalance != null) {
                UserWallet userWallet = AndroidUtils.getUserWallet(context);
                if (userWallet != null) {
                    tvWalletBalance.setText("" + userWallet.getCoinBalance());
                }
            }
        }
    };
    TextView tvWalletTxt;
    TextView tvWalletBalance;
    /**
     * Holds this activity. It is set first in onCreate because helpers, dialogs and the wallet
     * lookups all use it.
     */
    private Context context;
    /**
     * Progress bar.
     */
    private ProgressBar progressBar;
    private RewardedVideoGameJoinController mRewardedVideoAd;
    /**
     * Quiz shown on this screen, read from the intent extras in onCreate. It stays null when there
     * are no extras. setHourlyQuizInfo and onResume check it for null, but the click and join
     * paths read it directly.
     */
    private ExamPrepNew examPrepNew;
    /**
     * Built in onCreate after initUi. It shows the rewarded video in entry mode -1 and runs the
     * network-specific loaders in loadEntryRewardAd.
     */
    private ExamPrepNewDashboardWatchVideoStripHelper examPrepNewWatchVideoHelper;

    /**
     * The preference list has to be filled before loadAdMob, because loadAdMob removes index 0 and
     * would throw on an empty list. Remote configuration is initialised between the two steps.
     */
    private void initAd() {
        initAdPreference();
        FirebaseConfiguarationHelper helper = new FirebaseConfiguarationHelper(context);
        helper.initFirebaseConfigurationSetting();
        loadAdMob(adList);
    }

    /**
     * Must run after setContentView, since every view is looked up by id in the chosen layout.
     * initAd and setHourlyQuizInfo come last because they write into the views bound above.
     */
    private void initUi() {
        launcherHelper = new LauncherHelper();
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
     * Shows the progress dialog and hands the quiz to ExamPrepNewJoinHelper. The outcome arrives
     * later through onSuccessResult, onUpdateCoin or onError on this activity.
     */
    private void joinHourlyQuiz(ExamPrepNew examPrepNew) {
        showProgress();
        ExamPrepNewJoinHelper helper = new ExamPrepNewJoinHelper(examPrepNew, context, this);
        helper.joinExamPrepNew();
    }

    /**
     * Drops the head of the list first. With the list from initAd, ["FANAD","ADMOB"] becomes
     * ["ADMOB"]. It then loads an open-bidding native ad with the exam-prep start-screen id into
     * the OBmainLayout container. The shortened list is not passed on.
     */
    private void loadAdMob(ArrayList<String> adList) {
        adList.remove(0);
        String adId = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Exam_Prep_Start_Screen, context);

        LinearLayout nativeAdContainer = findViewById(R.id.OBmainLayout);

        AdMobController adMobController = new AdMobController(context);
        adMobController.displayNativeAdForOpenBidding(context, nativeAdContainer, adId);


    }

    /**
     * Removes the head of the list and passes the rest to FanBannerAdHelper along with the native
     * container. The listener is attached after loadBannerAd is called, and the callbacks go to
     * onFanAdLoadded and onFanAdError here.
     */
    private void loadFanAd(ArrayList<String> adList) {
        adList.remove(0);
        String fanAdID = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Exam_Prep_Start_Screen, context);
        Logger.d(TAG, "loadFanAd - " + fanAdID);
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, fanAdID);
        fanBannerAdHelper.loadBannerAd((LinearLayout) findViewById(R.id.native_ad_container), adList);
        fanBannerAdHelper.setFanAdListener(ExamPrepNewInfoActivity.this);
        Logger.e(TAG, "onAdError " + adList.size());
    }

    /**
     * Opens the earn screen only when a wallet exists, the device is online and the balance is
     * below the entry. For example, a balance of 30 with an entry of 50 starts it with a required
     * value of 50, while a balance of 60 does nothing. Called from onAdEnd once an interstitial
     * finishes.
     */
    private void openEarnScreen() {
        UserWallet userWallet = AndroidUtils.getUserWallet(this.context);
        if (userWallet != null && AndroidUtils.isInternetOn(context) && userWallet.getCoinBalance() < examPrepNew.getEntry()) {
            Intent earnIntent = new Intent(context, EarnCoinExamPrepNewActivity.class);
            earnIntent.putExtra(TAG_COIN_REQUIRED, examPrepNew.getEntry());
            startActivityForResult(earnIntent, REQUEST_CODE);
        }
    }

    /**
     * Passes the quiz id and its start time in milliseconds, which ExamPrepNewOverActivity reads
     * under these literal keys.
     */
    private void openHourlyQuizOverActivity() {
        Intent overIntent = new Intent(ExamPrepNewInfoActivity.this, ExamPrepNewOverActivity.class);
        overIntent.putExtra("EXAM_PREP_NEW_ID", examPrepNew.getId());
        overIntent.putExtra("QUIZ_START_TIME", examPrepNew.getStartTime().getTime());
        startActivity(overIntent);
    }

    /**
     * Reuses MenuHelperActivity in fragment mode. The quiz-type and "hourlyQuiz" flags select the
     * rules content. It is started through context, which is this activity.
     */
    private void openHourlyQuizRules() {
        Intent rankIntent = new Intent(context, MenuHelperActivity.class);
        rankIntent.putExtra(MenuHelperActivity.LAYOUT_TYPE_TAG, MenuHelperActivity.FRAGMENTTYPE);
        rankIntent.putExtra(MenuHelperActivity.QUIZ_TYPE, true);
        rankIntent.putExtra("hourlyQuiz", true);
        context.startActivity(rankIntent);
    }

    /**
     * Registration goes through the RegisterReceiver helper. The receiver stays registered until
     * unregisterBroadCast runs in onDestroy.
     */
    private void registerBroadCast() {
        IntentFilter intentFilter = new IntentFilter(COIN_UPDATE);
        RegisterReceiver.registerReceiver(broadcastReceiver, intentFilter, ExamPrepNewInfoActivity.this);
    }

    /**
     * Uses the dashboard receiver's action, not COIN_UPDATE, so this tells the dashboard to
     * refresh rather than this screen. It is sent after a successful server-side decrement in
     * UpdateCoin(int).
     */
    private void sendBroadCastforCoin() {
        //update dashboard coin balance
        Intent intent = new Intent(BelmevikDashboardCoinReciver.COIN_UPDATE_NOTIFICATION_TAG);
        intent.setAction(BelmevikDashboardCoinReciver.COIN_UPDATE_NOTIFICATION_TAG);
        sendBroadcast(intent);
    }

    /**
     * Fills the header, prize, entry and balance views from examPrepNew and the stored wallet. A
     * non-zero prize is shown with the currency string and hides the coin icon. If the prize is
     * zero, a non-zero total coin is shown with the icon, and if both are zero the text stays as
     * laid out. Any exception is printed and stops the remaining updates. Runs from initUi and
     * again on each onResume.
     */
    private void setHourlyQuizInfo() {
        UserWallet userWallet = AndroidUtils.getUserWallet(context);
        if (examPrepNew != null) {
            try {
                if (examPrepNew.getImageUrl() != null) {
                    Glide.with(context).load(examPrepNew.getImageUrl()).error(R.drawable.hourly_default_icon).into((ImageView) findViewById(R.id.ivHouryQuiz));
                }

                if (examPrepNew.getPrize() != 0) {
                    tv_hourlyWinningAmount.setText(context.getString(R.string.Rs) + examPrepNew.getPrize());
                    iv_prizeCoin.setVisibility(View.GONE);
                } else if (examPrepNew.getTotalCoin() != 0) {
                    tv_hourlyWinningAmount.setText(examPrepNew.getTotalCoin() + " ");
                    iv_prizeCoin.setVisibility(View.VISIBLE);
                }
                if (examPrepNew.getEntry() > 0) {
                    // Positive entries are split by balance. Entry 50 with a balance of 40, or
                    // with no wallet, gives mode 3. Entry 50 with a balance of 60 gives mode 2.
                    if (userWallet == null || userWallet.getCoinBalance() < examPrepNew.getEntry()) {
                        setQuizEntryType(3);
                    } else {
                        setQuizEntryType(2);
                    }
                } else {
                    // Zero and negative entries are passed through unchanged, so 0, -1, -2 and -3
                    // select the matching branch in setQuizEntryType. Any other negative value
                    // matches no branch and leaves the views as they were.
                    setQuizEntryType(examPrepNew.getEntry());
                }

                if (examPrepNew.getName() != null) {
                    tv_hourlyQuizName.setText(examPrepNew.getName());
                }
                if (userWallet != null) {
                    tvWalletBalance.setText("" + userWallet.getCoinBalance());
                }
                // Inserts the quiz timeout into the formatted info string in place of the layout's
                // default duration.
                String string = getString(R.string.you_get_90_seconds, "" + examPrepNew.getTimeOut());
                tvInfoOne.setText(string);
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Mode values match getEntry(): 0 free, 3 not enough coins, 2 enough coins, -1 rewarded video,
     * -3 rewarded interstitial, -2 app install. Each branch sets the visibility and labels, and
     * the video and install branches switch to an "already done" state when a per-quiz flag is
     * stored. Every branch restores the start button's click listener, which
     * onStartHourlyQuizClicked clears for three seconds.
     */
    private void setQuizEntryType(long mode) {
        if (mode == 0) {//FREE_TYPE_MODE
            linearBalance.setVisibility(View.GONE);
            tvDescriptions.setVisibility(View.GONE);
            tvStartQuiz.setText(R.string.start_hourly_quiz);
            tvEntry.setText("Free");
            tvWalletTxt.setVisibility(View.GONE);
            tvWalletBalance.setVisibility(View.GONE);
            ivCoinEntry.setVisibility(View.GONE);
            tvStartQuiz.setOnClickListener(this);
        } else if (mode == 3) {//LESS_COIN_MODE
            String desc = getString(R.string.hourly_desc_not_enough);
            linearBalance.setVisibility(View.VISIBLE);
            tvDescriptions.setVisibility(View.VISIBLE);
            tvStartQuiz.setText(getResources().getString(R.string.sdk_earn_coins));
            Logger.e(TAG, "description" + desc);
            tvDescriptions.setText(context.getResources().getString(R.string.hourly_desc_not_enough));
            tvEntry.setText("" + examPrepNew.getEntry());
            tvWalletTxt.setVisibility(View.VISIBLE);
            tvWalletBalance.setVisibility(View.VISIBLE);
            ivCoinEntry.setVisibility(View.VISIBLE);
            tvStartQuiz.setOnClickListener(this);
        } else if (mode == 2) {//ENOUGH_COIN_MODE
            String desc = getString(R.string.hourly_desc_enough, "" + examPrepNew.getEntry());
            tvDescriptions.setText(desc);
            linearBalance.setVisibility(View.VISIBLE);
            tvDescriptions.setVisibility(View.VISIBLE);
            ivCoinEntry.setVisibility(View.VISIBLE);
            tvEntry.setText("" + examPrepNew.getEntry());
            tvWalletTxt.setVisibility(View.VISIBLE);
            tvWalletBalance.setVisibility(View.VISIBLE);
            tvStartQuiz.setText(getResources().getString(R.string.start_hourly_quiz));
            tvStartQuiz.setOnClickListener(this);
        } else if (mode == -1) {//WATCH_VIDEO_MODE
            linearBalance.setVisibility(View.GONE);
            tvDescriptions.setVisibility(View.VISIBLE);
            tvDescriptions.setText(context.getResources().getString(R.string.sdk_watch_video_to_play__Hourly_quiz));
            tvStartQuiz.setText(getResources().getString(R.string.sdk_watch_video_to_participate));
            tvEntry.setText(getResources().getString(R.string.sdk_watch_video_to_enter));
            ivCoinEntry.setVisibility(View.GONE);
            tvStartQuiz.setOnClickListener(this);

            // The flag key is the constant plus the quiz id, so each quiz tracks its own watched
            // video. onStartHourlyQuizClicked reads the same key to decide between joining and
            // showing the ad.
            if (SharedPrefController.getSharedPreferencesController(this).getBooleanValue(Constants.EXAM_PREP_NEW_WATCH_REWARD_Video_DONE + examPrepNew.getId())) {

                linearBalance.setVisibility(View.GONE);
                tvDescriptions.setVisibility(View.GONE);
                tvStartQuiz.setText(R.string.start_hourly_quiz);
                tvEntry.setText("Video Already Watched");
                ivCoinEntry.setVisibility(View.GONE);
            }


        } else if (mode == -3) {//WATCH_VIDEO_INTERSTITIAL_MODE
            linearBalance.setVisibility(View.GONE);
            tvDescriptions.setVisibility(View.VISIBLE);
            tvDescriptions.setText(context.getResources().getString(R.string.sdk_watch_video_to_play__Hourly_quiz));
            tvStartQuiz.setText(getResources().getString(R.string.sdk_watch_video_to_participate));
            tvEntry.setText(getResources().getString(R.string.sdk_watch_video_to_enter));
            ivCoinEntry.setVisibility(View.GONE);
            tvStartQuiz.setOnClickListener(this);

            // This key is the one onAdsLoad sets when the rewarded interstitial reports a load for
            // this quiz.
            if (SharedPrefController.getSharedPreferencesController(ExamPrepNewInfoActivity.this).getBooleanValue(Constants.EXAM_WATCH_REWARD_Interstitial_DONE + examPrepNew.getId())) {
                linearBalance.setVisibility(View.GONE);
                tvDescriptions.setVisibility(View.GONE);
                tvStartQuiz.setText(R.string.start_hourly_quiz);
                tvEntry.setText("Video Already Watched");
                ivCoinEntry.setVisibility(View.GONE);
            }
        } else if (mode == -2) {//INSTALL_APP_MODE
            linearBalance.setVisibility(View.GONE);
            tvDescriptions.setVisibility(View.VISIBLE);
            tvDescriptions.setText(context.getResources().getString(R.string.sdk_Install_to_play_houurly_quiz));
            tvStartQuiz.setText(getResources().getString(R.string.sdk_install_to_participate));
            tvEntry.setText(getResources().getString(R.string.sdk_install_to_enter));
            ivCoinEntry.setVisibility(View.GONE);
            tvStartQuiz.setOnClickListener(this);

            // The literal key must match the one read in the install branch of
            // onStartHourlyQuizClicked, or the two will disagree about whether the app is
            // installed.
            if (SharedPrefController.getSharedPreferencesController(ExamPrepNewInfoActivity.this).getBooleanValue("EXAM_PREP_NEW_APPINSTALL_DONE" + examPrepNew.getId())) {
                linearBalance.setVisibility(View.GONE);
                tvDescriptions.setVisibility(View.GONE);
                tvStartQuiz.setText(R.string.start_hourly_quiz);
                tvEntry.setText(R.string.hourly_already_installed);
                ivCoinEntry.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Saves the quiz time only when none is stored yet, where 0 means nothing saved, so repeated
     * starts keep the first timestamp. The dialog is dismissed before finish() because
     * dismissProgressDialog skips the dismiss once the activity is finishing. Finishing also keeps
     * back navigation from returning here.
     */
    private void startHourlyQuiz() {
        ExamPrepNewHelper helper = new ExamPrepNewHelper(examPrepNew);
        long time = helper.geHourlyQuizTime(examPrepNew.getId());
        if (time == 0) {
            helper.saveHourlyQuizTime(examPrepNew.getId());
        }
        Intent exam_prep_new = new Intent(ExamPrepNewInfoActivity.this, ExamPrepNewActivity.class);
        exam_prep_new.putExtra(getString(R.string.ARG_EXAM_PREP_NEW_EXTRA), examPrepNew);
        startActivity(exam_prep_new);
        dismissProgressDialog();
        finish();
    }

    /**
     * unregisterReceiver throws IllegalArgumentException when the receiver is not registered. That
     * exception is caught and printed, so onDestroy carries on.
     */
    private void unregisterBroadCast() {
        try {
            if (broadcastReceiver != null) {
                context.unregisterReceiver(broadcastReceiver);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the shared AppConstant.goFrom value to "login" every time, before showing the dialog.
     */
    @Override
    public void showProgress() {
        AppConstant.goFrom = "login";
        showProgressDialog();
    }

    /**
     * Only one fallback timer is kept. It is replaced by each call to progressCountDownTimer and
     * cancelled in onDestroy.
     */
    private CountDownTimer progressTimer;

    public void progressCountDownTimer() {
        // Fallback that dismisses the progress dialog after 60 s (60000 ms, ticking every 1000 ms)
        // in case no ad callback does. Each call cancels the previous timer, and onDestroy cancels
        // the last one.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        progressTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                Logger.d("dff", "" + l);
            }

            @Override
            public void onFinish() {
                dismissProgress();
            }
        }.start();
    }

    /**
     * These ad and native-banner callbacks are left empty, so load results reported through them
     * change nothing on this screen.
     */
    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdSuccess() {

    }

    @Override
    public void onAdError(ArrayList<String> adList) {

    }

    @Override
    public void onApiError(Throwable e) {

    }

    @Override
    public void onFanAdLoadded() {

    }

    @Override
    public void onFanAdError(ArrayList<String> adList) {

    }

    /**
     * Dismisses the progress dialog and then reports that no video is available. The dialog is
     * shown only while the activity is not finishing, and the cast works because context is this
     * activity.
     */
    public void addRunFanAd() {
        dismissProgress();
        if (context != null && !((Activity) context).isFinishing()) {
            new DialogVideoUnavailable(context, false).show();
        }

    }

    /**
     * Dispatches on the id of the tapped view. Only the five views wired in initUi and
     * setQuizEntryType reach this method.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivBackpress) {
            finish();
        } else if (view.getId() == R.id.ll_howItWorks) {
            // Opens the how-it-works page in an external app through ACTION_VIEW.
            Uri uri = Uri.parse("http://bit.ly/2OquL3O");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } else if (view.getId() == R.id.tvStartQuiz) {
            // Progress is shown before branching. Each path in onStartHourlyQuizClicked that ends
            // early dismisses it, and the paths that start an activity rely on onResume or the
            // next screen.
            showProgress();
            onStartHourlyQuizClicked();
        } else if (view.getId() == R.id.tvHourlyRules) {
            openHourlyQuizRules();
        } else if (view.getId() == R.id.tv_hourlyViewRankbreakup) {
            // The rank breakup dialog gets the quiz id and 0, and it is not shown while the
            // activity is finishing.
            Dialog dialogExamPrepNewRankBreakup = new DialogExamPrepNewRankBreakup(context, examPrepNew.getId(), 0);
            if (!isFinishing()) {
                dialogExamPrepNewRankBreakup.show();
            }
        }
    }

    /**
     * The order matters here: context is set first, the layout is chosen before initUi binds
     * views, and examPrepNew is read before initUi and the watch-video helper, since both use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        int adStage = new LauncherHelper().getStageOfAd(context);
        // At ad stage Z, nextInt(3) picks a layout variant: 2 gives the "above" layout, 1 the
        // default and 0 the "below" layout. Every other stage always gets the default.
        if (LauncherHelper.ADSTAGE.Z.stage == adStage) {
            Random random = new Random();
            int i = random.nextInt(3);
            if (i == 2) {
                setContentView(R.layout.activity_exam_prep_new_info_above);
            } else if (i == 1) {
                setContentView(R.layout.activity_exam_prep_new_info);
            } else {
                setContentView(R.layout.activity_exam_prep_new_info_below);
            }
        } else {
            setContentView(R.layout.activity_exam_prep_new_info);
        }
        AndroidUtils.getUserWallet(context);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            examPrepNew = (ExamPrepNew) bundle.get(getString(R.string.ARG_EXAM_PREP_NEW_EXTRA));
        }

        initUi();
        registerBroadCast();
        examPrepNewWatchVideoHelper = new ExamPrepNewDashboardWatchVideoStripHelper(context, examPrepNew);
        examPrepNewWatchVideoHelper.initAd();
    }

    /**
     * Cancelling the timer first stops a late onFinish from touching the dialog of a destroyed
     * activity. The receiver is unregistered after super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        super.onDestroy();
        unregisterBroadCast();
    }

    /**
     * Only error code 208 is handled. It stores the quiz time, opens ExamPrepNewOverActivity and
     * finishes. Any other code is ignored, so the progress dialog stays until something else
     * dismisses it.
     */
    @Override
    public void onError(int errorCode) {
        if (errorCode == 208) {
            Logger.e(TAG, "error code 208 open hourly quiz activity");
            new ExamPrepNewHelper().saveHourlyQuizTime(examPrepNew.getId());
            openHourlyQuizOverActivity();
            dismissProgress();
            finish();
        }
    }

    /**
     * Re-renders the quiz info, which picks up a changed balance after the earn screen and
     * re-enables the start button, and then closes any leftover progress dialog.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (examPrepNew != null) {
            setHourlyQuizInfo();
        }
        try {
            dismissProgressDialog();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The join succeeded with nothing more to pay, so the quiz starts and this screen finishes.
     */
    @Override
    public void onSuccessResult() {
        startHourlyQuiz();

    }

    /**
     * The int argument selects the UpdateCoin(int) overload. That overload decrements on the
     * server, starts the quiz, and broadcasts the new balance to the dashboard.
     */
    @Override
    public void onUpdateCoin(int coin) {
        UpdateCoin(coin);
    }

    @Override
    public void onAdEndProgress(int adsShowCount) {

    }

    /**
     * Shows the progress dialog when an ad begins. It is dismissed in onAdEnd.
     */
    @Override
    public void onAdProgressStart(int adsShowCount) {
        showProgressDialog();
    }

    /**
     * Codes 404 and 405 each show a retry toast. Any other code is only logged.
     */
    @Override
    public void onAdsFail(Integer integer) {
        Log.d(TAG, "onAdsFail: " + integer);

        if (integer == 404) {
            AndroidUtils.showToastMessages(this, 0, "Video loading failed. Please try again");
        } else if (integer == 405) {
            AndroidUtils.showToastMessages(this, 0, "Video Interstitial loading failed. Please try again");
        }
    }

    /**
     * A loaded rewarded interstitial sets the per-quiz flag. After that the next start tap joins
     * directly, and setQuizEntryType shows the watched state.
     */
    @Override
    public void onAdsLoad(Boolean isAdLoaded) {
        if (isAdLoaded) {
            SharedPrefController.getSharedPreferencesController(context).
                    setBoolean(Constants.EXAM_WATCH_REWARD_Interstitial_DONE + examPrepNew.getId(), true);
        }
    }

    /**
     * Clears the start listener for 3000 ms to block repeated taps, then branches on the entry
     * value. The free, video and interstitial modes compare device time with the quiz end time
     * before joining, while the coin mode does not. For example, entry 50 with a balance of 20
     * while online leads either to the interstitial picker or to the earn screen with 50 required.
     */
    public void onStartHourlyQuizClicked() {
        long endTime = examPrepNew.getEndTime().getTime();
        tvStartQuiz.setOnClickListener(null);
        // A no-argument Handler posts to the looper of the calling thread, which is the main
        // thread here because this runs from a click.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvStartQuiz.setOnClickListener(ExamPrepNewInfoActivity.this);
            }
        }, 3000);
        new ExamPrepNewHelper().geHourlyQuizTime(examPrepNew.getId());
        Logger.e(TAG, "open hourly quiz activity");
        // A free quiz needs a connection and a device time before the end time. Otherwise the
        // dialog is dismissed and a toast explains why.
        if (examPrepNew.getEntry() == 0) {//FREE_TYPE_MODE
            Log.d(TAG, "onStartHourlyQuizClicked: Free");
            if (AndroidUtils.isInternetOn(context)) {
                if (AndroidUtils.getMobileTimeInMillis() < endTime) {
                    joinHourlyQuiz(examPrepNew);
                } else {
                    dismissProgress();
                    Toast.makeText(context, R.string.hourly_quiz_ended, Toast.LENGTH_SHORT).show();
                }
            } else {
                dismissProgress();
                Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
            }
        } else if (examPrepNew.getEntry() > 0) {//ENOUGH_COIN_MODE and LESS_COIN_MODE
            UserWallet userWallet = AndroidUtils.getUserWallet(context);
            // Without a stored wallet the coin path only dismisses the dialog and shows no
            // message.
            if (userWallet != null) {
                if (AndroidUtils.isInternetOn(context)) {
                    if (userWallet.getCoinBalance() < examPrepNew.getEntry()) {
                        // coin is not sufficient
                        if (launcherHelper.isY_LaunchesExceedsAlternet(context)) {
                            openAdInterstitialPicker();
                        } else {
                            Intent earnIntent = new Intent(context, EarnCoinExamPrepNewActivity.class);
                            earnIntent.putExtra(TAG_COIN_REQUIRED, examPrepNew.getEntry());
                            startActivityForResult(earnIntent, REQUEST_CODE);
                        }
                    } else {
                        joinHourlyQuiz(examPrepNew);
                    }
                } else {
                    dismissProgress();
                    Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
                }
            } else {
                dismissProgress();
            }
        } else if (examPrepNew.getEntry() == -1) {//WATCH_VIDEO_MODE
            Log.d(TAG, "onStartHourlyQuizClickedWatchVideo: ");
            if (SharedPrefController.getSharedPreferencesController(this).getBooleanValue(Constants.EXAM_PREP_NEW_WATCH_REWARD_Video_DONE + examPrepNew.getId())) {

                if (AndroidUtils.getMobileTimeInMillis() < endTime) {
                    joinHourlyQuiz(examPrepNew);
                } else {
                    dismissProgress();
                    Toast.makeText(context, R.string.hourly_quiz_ended, Toast.LENGTH_SHORT).show();
                }

            } else {
                examPrepNewWatchVideoHelper.showAd();
                progressCountDownTimer();
            }
        } else if (examPrepNew.getEntry() == -3) { //WATCH_VIDEO_INTERSTITIAL_MODE
            Log.d(TAG, "onStartHourlyQuizClickedRI: " + RewardedInterstitialHelper.getInstance().getAdsId("exam_prep"));

            if (SharedPrefController.getSharedPreferencesController(this).getBooleanValue(Constants.EXAM_WATCH_REWARD_Interstitial_DONE + examPrepNew.getId())) {
                if (AndroidUtils.getMobileTimeInMillis() < endTime) {
                    joinHourlyQuiz(examPrepNew);
                } else {
                    dismissProgress();
                    Toast.makeText(context, R.string.hourly_quiz_ended, Toast.LENGTH_SHORT).show();
                }

            } else {
                RewardedInterstitialHelper.getInstance().loadRewardedInterstitial(this
                        , RewardedInterstitialHelper.getInstance().getAdsId("exam_prep"), this);
                progressCountDownTimer();
            }
        } else if (examPrepNew.getEntry() == -2) { //INSTALL_APP_MODE
            if (AndroidUtils.isInternetOn(context)) {
                if (SharedPrefController.getSharedPreferencesController(ExamPrepNewInfoActivity.this).getBooleanValue("EXAM_PREP_NEW_APPINSTALL_DONE" + examPrepNew.getId())) {
                    linearBalance.setVisibility(View.GONE);
                    tvDescriptions.setVisibility(View.GONE);
                    tvStartQuiz.setText(R.string.start_hourly_quiz);
                    tvEntry.setText("Free");
                    ivCoinEntry.setVisibility(View.GONE);
                    startHourlyQuiz();
                } else {
                    Intent quizIntent = new Intent(ExamPrepNewInfoActivity.this, ExamPrepNewQuizActivity.class);
                    quizIntent.putExtra(getString(R.string.ARG_EXAM_PREP_NEW_EXTRA), examPrepNew);
                    startActivity(quizIntent);
                }
            } else {
                dismissProgress();
                Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
            }
        }


    }

    /**
     * The picker is built with this activity as its callback. onAdProgressStart(0) shows the
     * dialog right away, and onAdEnd later dismisses it and checks the balance again.
     */
    public void openAdInterstitialPicker() {
        new AdInterstitialPicker(this, 0, context, AdMobController.ADScreen.EARN_COIN_INFO);
        onAdProgressStart(0);
    }

    /**
     * One DialogProgress is created lazily and reused for the activity's lifetime. It is not shown
     * while the activity is finishing, and any exception from show is printed.
     */
    public void showProgressDialog() {
        try {
            if (dialogProgress == null) {
                dialogProgress = new DialogProgress(context, false);
            }
            if (!isFinishing()) {
                dialogProgress.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All three checks are needed: a dialog must exist, the activity must not be finishing, and
     * the dialog must still be showing.
     */
    public void dismissProgressDialog() {
        if (dialogProgress != null && !isFinishing() && dialogProgress.isShowing()) {
            dialogProgress.dismiss();
        }
    }

    /**
     * Appends the two names on every call. It is called once, through initAd, so the list starts
     * as ["FANAD","ADMOB"].
     */
    public void initAdPreference() {
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    /**
     * Takes the head of the list as the network to try and passes the rest on as fallbacks. For
     * example, ["AdMob","Fan"] maps "AdMob" to 3 and calls loadAdMobRewardedAd with ["Fan"]. Name
     * matching is case-sensitive, and an unknown name keeps -1 and loads nothing while the dialog
     * stays shown. A null or empty list does nothing.
     */
    public void loadEntryRewardAd(ArrayList<String> adList, String rwardAdUrl) {
        try {
            Logger.e(TAG, "list" + adList);
            if (adList != null && adList.size() > 0) {

                String name = adList.get(0);
                adList.remove(0);
                for (String adName : adList) {
                    Logger.i(TAG, adName);
                }

                showProgressDialog();
                int adNumber = -1;
                switch (name) {
                    case "Fan":
                        adNumber = 2;
                        break;
                    case "AdMob":
                        adNumber = 3;
                        break;
                    case "Mobvista":
                        adNumber = 0;
                        break;
                    case "Tellalin":
                        adNumber = 1;
                        break;
                }
                switch (adNumber) {
                    case 0:
                        examPrepNewWatchVideoHelper.loadMobvistaAd(adList, rwardAdUrl);
                        break;
                    case 1: {
                        examPrepNewWatchVideoHelper.loadTellalinAd(adList);
                    }
                    break;
                    case 2: {
                        examPrepNewWatchVideoHelper.loadFanRewardeAd(adList, rwardAdUrl);
                    }
                    break;
                    case 3: {
                        String rewardedAdIds = getString(R.string.Exam_Prep_Video_Entry_Ad_Mob);
                        Logger.e(TAG, "adid " + rewardedAdIds);
                        examPrepNewWatchVideoHelper.loadAdMobRewardedAd(adList, rewardedAdIds, rwardAdUrl);

                    }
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
     * Decrements the coins on the server with the reason "EXAM_QUIZ_JOINED-" plus the quiz id. On
     * a 200 response it stores the returned balance, marks this quiz as paid and starts the quiz.
     * Without a non-empty user id nothing is sent.
     */
    public void UpdateCoin(final long coins) {
        String user_id = AndroidUtils.getUserId(context);
        if (user_id != null && user_id.length() > 0) {
            Belmevik core = Belmevik.getInstance();
            ApiClient.ApiInterface apiService =
                    ApiClient.get(core.BASE_URL).create(ApiClient.ApiInterface.class);
            String appname = context.getString(R.string.sdk_app_name_service);
            apiService.decrementCoinOnServer(user_id, String.valueOf(coins),
                    "EXAM_QUIZ_JOINED" + "-" + examPrepNew.getId(), 0, appname)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<ResponseBody>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Response<ResponseBody> response) {
                            try {
                                dismissProgress();
                                if (response.code() == 200) {
                                    String apiResponse = response.body().string();
                                    // The body must parse as an int and be non-negative before it
                                    // is stored as the coin balance; for example "120" stores 120.
                                    // A body that is not an integer is not stored, and the quiz
                                    // still starts.
                                    try {
                                        // The trimmed body must parse as an int that is zero or
                                        // more before it is stored as a long. "-5" is not stored,
                                        // and a number beyond int range throws
                                        // NumberFormatException and is not stored either.
                                        if (apiResponse != null && Integer.parseInt(apiResponse.trim()) >= 0) {
                                            SharedPrefController.getSharedPreferencesController(context).setLongValue("com.belmevik.library.Coins", Long.parseLong(apiResponse.trim()));
                                        }
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }

                                    // The paid flag is keyed per quiz id and is set even when the
                                    // body did not parse as a balance.
                                    SharedPrefController.getSharedPreferencesController(context).setBoolean("DECREMENT_COIN_EXAM_PREP_NEW_" + examPrepNew.getId(), true);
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
     * Same request as the long overload, but after a 200 response it also broadcasts the dashboard
     * coin update. The dialog is dismissed after the status check whatever the code, and this
     * overload does not set the per-quiz paid flag.
     */
    public void UpdateCoin(int coin) {
        String user_id = AndroidUtils.getUserId(this);
        if (user_id != null && user_id.length() > 0) {
            Belmevik core = Belmevik.getInstance();
            ApiClient.ApiInterface apiService =
                    ApiClient.get(core.BASE_URL).create(ApiClient.ApiInterface.class);
            String appname = getString(R.string.sdk_app_name_service);
            apiService.decrementCoinOnServer(user_id, String.valueOf(coin),
                    "EXAM_QUIZ_JOINED" + "-" + examPrepNew.getId(), 0, appname)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<ResponseBody>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Response<ResponseBody> response) {
                            try {
                                if (response.code() == 200) {
                                    String apiResponse = response.body().string();
                                    // A body that is not an integer is not stored, and the quiz
                                    // still starts.
                                    try {
                                        if (apiResponse != null && Integer.parseInt(apiResponse.trim()) >= 0) {
                                            SharedPrefController.getSharedPreferencesController(ExamPrepNewInfoActivity.this).setLongValue("com.belmevik.library.Coins", Long.parseLong(apiResponse.trim()));
                                        }
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                    // startHourlyQuiz calls finish(), but finish does not stop the
                                    // current method, so the broadcast below is still sent.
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
    }

    @Override
    public void dismissProgress() {
        dismissProgressDialog();
    }

    /**
     * After an interstitial ends, the dialog is closed and the balance is checked again. The earn
     * screen opens only if coins are still short.
     */
    @Override
    public void onAdEnd(AdMobController.ADScreen adType, boolean isRewardVideo) {
        dismissProgressDialog();
        openEarnScreen();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

}
