/*
 * Shows the details screen for one quiz passed in the launching intent and decides how the user
 * may enter it, based on the quiz's entry value: free, paid with wallet coins, unlocked by
 * watching a rewarded video, or unlocked by installing an app. onCreate reads the quiz, builds the
 * UI, starts a banner load with a backfill list and registers for coin-update broadcasts. onResume
 * re-applies the entry state each time the screen returns. A tap on start goes through
 * onStartHourlyQuizClicked, which either joins through a join helper that reports back via this
 * activity's listener callbacks, or routes to the earn, video or install flows. A successful join
 * or a server-confirmed coin deduction ends in startHourlyQuiz, which opens the quiz screen and
 * finishes this one.
 */
package com.belmevik.library.celebrityquiz;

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
import android.widget.RelativeLayout;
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
import com.belmevik.library.celebrityquiz.helper.CricketQuizHelper;
import com.belmevik.library.cricketQuiz.helper.CricketQuizJoinListener;
import com.belmevik.library.celebrityquiz.helper.CricketQuizWatchVideoHelper;
import com.belmevik.library.celebrityquiz.model.CricketQuiz;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.dialog.DialogCricketQuizRankBreakupCeleb;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.helper.CricketQuizJoinCelebHelper;
import com.belmevik.library.helper.LauncherHelper;
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.model.UserWallet;
import com.belmevik.library.rewardedVideo.RewardedVideoGameJoinController;
import com.belmevik.library.utils.AndroidUtils;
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

public class CricketQuizInfoActivity extends BelmevikActivity implements View.OnClickListener, CricketQuizJoinListener, AdMobAdListener, FanNativeBannerListener, AdCallBackListener {
    private LauncherHelper launcherHelper;
    private Context context;
    private CricketQuiz cricketQuiz;
    DialogProgress dialogProgress;
    ImageView ivBackpress, ivCoin, ivCoinEntry, iv_prizeCoin;
    ImageView ivHouryQuiz;
    LinearLayout ll_howItWorks;
    WeakReference<RewardedVideoGameJoinController.RewardeVideosListener> listener;
    private RewardedVideoGameJoinController mRewardedVideoAd;
    TextView tvEntry, tvWalletTxt;

    TextView tvHourlyRules;
    TextView tvStartQuiz, tvDescriptions, tv_hourlyViewRankbreakup, tvWalletBalance, tvInfoOne;
    TextView tv_hourlyQuizName;

    View llAmountInfo, llEntryInfo;
    LinearLayout linearBalance;

    public static String TAG = "CricketQuizInfoActivity";
    private ProgressBar progressBar;
    TextView tv_hourlyWinningAmount;
    /**
     * Request code used when the earn-coins screen is opened for a result, from both
     * openEarnScreen and onStartHourlyQuizClicked.
     */
    public static final int REQUEST_CODE = 1;

    ArrayList<String> adPreference;

    /**
     * Broadcast action the receiver below is registered for in registerBroadCast.
     */
    public static final String COIN_UPDATE = "coinUpdateTime";
    /**
     * Intent extra key carrying the quiz entry fee, so the earn screen knows how many coins are
     * needed.
     */
    public static String TAG_COIN_REQUIRED = "tagCoinRequired";
    private CricketQuizWatchVideoHelper cricketQuizWatchVideoHelper;


    /**
     * Refreshes the shown balance from the stored wallet whenever a COIN_UPDATE broadcast arrives;
     * it does nothing until initUi has bound tvWalletBalance or when no wallet is stored.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (CricketQuizInfoActivity.this.tvWalletBalance != null) {
                UserWallet userWallet = AndroidUtils.getUserWallet(context);
                if (userWallet != null) {
                    CricketQuizInfoActivity.this.tvWalletBalance.setText(userWallet.getCoinBalance() + "");
                }
            }
        }
    };
    /**
     * Ordered banner network list that initAdPreference fills; the loaders remove the head entry
     * before loading, so what is left serves as backfill.
     */
    private final ArrayList<String> adList = new ArrayList();


    /**
     * initAdPreference must run before loadAdMob, because loadAdMob removes index 0 and an empty
     * list would throw. With the two entries it adds, the AdMob banner is loaded with ["ADMOB"]
     * left as backfill.
     */
    private void initAd() {
        initAdPreference();
        FirebaseConfiguarationHelper helper = new FirebaseConfiguarationHelper(context);
        helper.initFirebaseConfigurationSetting();
        loadAdMob(adList);
    }

    /**
     * Binds views and click listeners first, because initAd and setCricketQuizInfo both write into
     * these fields and would hit nulls if called earlier.
     */
    private void initUi() {
        this.ivBackpress = findViewById(R.id.ivBackpress);
        this.ll_howItWorks = findViewById(R.id.ll_howItWorks);


        this.llAmountInfo = findViewById(R.id.llAmountInfo);
        this.ivHouryQuiz = findViewById(R.id.ivHouryQuiz);
        this.tv_hourlyWinningAmount = findViewById(R.id.tv_hourlyWinningAmount);
        this.tv_hourlyViewRankbreakup = (TextView) findViewById(R.id.tv_hourlyViewRankbreakup);
        this.llEntryInfo = findViewById(R.id.llEntryInfo);
        this.tvEntry = findViewById(R.id.tvEntry);
        this.tvWalletBalance = (TextView) findViewById(R.id.tvWalletBalance);
        this.tvStartQuiz = findViewById(R.id.tvStartQuiz);
        this.tvHourlyRules = findViewById(R.id.tvHourlyRules);
        this.progressBar = ((ProgressBar) findViewById(R.id.progressBar));
        this.linearBalance = ((LinearLayout) findViewById(R.id.linearBalance));
        this.ivCoin = ((ImageView) findViewById(R.id.ivCoin));
        this.tvDescriptions = ((TextView) findViewById(R.id.tvDescriptions));
        this.ivCoinEntry = ((ImageView) findViewById(R.id.ivCoinEntry));
        this.tv_hourlyQuizName = ((TextView) findViewById(R.id.tv_hourlyQuizName));
        this.tvInfoOne = ((TextView) findViewById(R.id.tvInfoOne));
        this.tvWalletTxt = ((TextView) findViewById(R.id.tvWalletTxt));
        this.iv_prizeCoin = ((ImageView) findViewById(R.id.iv_prizeCoin));
        this.ivBackpress.setOnClickListener(this);
        this.ll_howItWorks.setOnClickListener(this);
        this.tvStartQuiz.setOnClickListener(this);

        // The rules label is always set from the resource, whatever the layout defines.
        this.tvHourlyRules.setText(R.string.sdk_celeb_quiz_rules);
        this.tvHourlyRules.setOnClickListener(this);
        this.tv_hourlyViewRankbreakup.setOnClickListener(this);

        initAd();
        setCricketQuizInfo();


    }

    /**
     * Shows the progress dialog and hands this activity to the join helper as its listener, so the
     * outcome comes back through onSuccessResult, onUpdateCoin or onError, each of which dismisses
     * the dialog or moves on.
     */
    private void joinCricketQuiz(CricketQuiz cricketQuiz) {
        showProgress();
        CricketQuizJoinCelebHelper cricketQuizJoinCelebHelper = new CricketQuizJoinCelebHelper(cricketQuiz, context, this);
        cricketQuizJoinCelebHelper.joinHourlyQuiz();

    }

    /**
     * Removes the head of backFill, which is the entry for this network, then passes the rest to
     * the banner helper for fallback. Callers must pass a non-empty list.
     */
    private void loadAdMob(ArrayList<String> backFill) {
        backFill.remove(0);
        String adId = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Celeb_Quiz_Start_Screen, context);
        AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, adId);
        adMobBannerHelper.setAdMobAdListener(this);
        adMobBannerHelper.loadBannerAd((RelativeLayout) findViewById(R.id.relativeAd), backFill);
    }

    /**
     * Same head-removal rule as loadAdMob. This activity is set as the FAN listener, so a failure
     * comes back to onFanAdError with the reduced list.
     */
    private void loadFanAd(ArrayList<String> backFill) {
        backFill.remove(0);
        String adId = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Celeb_Quiz_Start_Screen, context);
        Logger.d(TAG, "loadFanAd - " + adId);
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, adId);
        fanBannerAdHelper.loadBannerAd((LinearLayout) findViewById(R.id.native_ad_container), backFill);
        fanBannerAdHelper.setFanAdListener(this);
        Logger.e(TAG, "onAdError " + backFill.size());
    }

    /**
     * Opens the earn screen only when a wallet is stored, the network is up and the balance is
     * still below the entry fee. For example, a balance of 30 with an entry of 50 opens it with 50
     * as the required coins, while a balance of 60 does nothing.
     */
    private void openEarnScreen() {
        UserWallet userWallet = AndroidUtils.getUserWallet(context);
        if (userWallet != null && AndroidUtils.isInternetOn(context)) {
            if (userWallet.getCoinBalance() < cricketQuiz.getEntry()) {
                Intent intent = new Intent(context, EarnCoinCricketQuizActivity.class);
                intent.putExtra(TAG_COIN_REQUIRED, cricketQuiz.getEntry());
                startActivityForResult(intent, REQUEST_CODE);

            }
        }
    }

    /**
     * Passes the quiz id and its start time in milliseconds to the quiz-over screen.
     */
    private void openHourlyQuizOverActivity() {
        Intent intent = new Intent(this, CricketQuizOverActivity.class);
        intent.putExtra("celebQuizId", this.cricketQuiz.getId());
        intent.putExtra("celebQuizStartTime_", this.cricketQuiz.getStartTime().getTime());
        startActivity(intent);
    }

    private void openHourlyQuizRules() {
        Intent intent = new Intent(this.context, MenuHelperActivity.class);
        intent.putExtra(MenuHelperActivity.LAYOUT_TYPE_TAG, MenuHelperActivity.FRAGMENTTYPE);
        intent.putExtra(MenuHelperActivity.QUIZ_TYPE, true);
        intent.putExtra("hourlyQuiz", true);
        this.context.startActivity(intent);
    }

    /**
     * Registers through the RegisterReceiver helper, but unregisterBroadCast unregisters directly
     * on the context.
     */
    private void registerBroadCast() {
        IntentFilter intentFilter = new IntentFilter(COIN_UPDATE);
        RegisterReceiver.registerReceiver(this.broadcastReceiver, intentFilter, this.context);
    }

    /**
     * Fills image, prize, entry state, name, balance and time-limit text from cricketQuiz. With no
     * quiz it does nothing, and an exception part-way leaves the remaining views as they were.
     */
    private void setCricketQuizInfo() {
        UserWallet userWallet = AndroidUtils.getUserWallet(context);
        if (cricketQuiz != null) {
            try {
                if (cricketQuiz.getImageUrl() != null) {
                    Glide.with(context).load(cricketQuiz.getImageUrl())
                            .error(R.drawable.hourly_default_icon)
                            .into((ImageView) findViewById(R.id.ivHouryQuiz));
                }
                // A non-zero cash prize wins over coins and hides the prize-coin icon. When both
                // the prize and the coin total are 0, the amount text is left as it was.
                if (cricketQuiz.getPrize() != 0) {
                    tv_hourlyWinningAmount.setText(context.getString(R.string.Rs) + cricketQuiz.getPrize());
                    iv_prizeCoin.setVisibility(View.GONE);
                } else {
                    if (cricketQuiz.getTotalCoin() != 0) {
                        tv_hourlyWinningAmount.setText(cricketQuiz.getTotalCoin() + " ");
                        iv_prizeCoin.setVisibility(View.VISIBLE);
                    }

                }

                // Maps positive fees to a display type: entry 50 with balance 30, or no wallet at
                // all, gives 3; entry 50 with balance 80 gives 2. Fees of 0, -1 and -2 are passed
                // on unchanged as their own types.
                if (cricketQuiz.getEntry() > 0) {
                    if (userWallet == null || userWallet.getCoinBalance() < cricketQuiz.getEntry()) {
                        setQuizEntryType(3);


                    } else {
                        setQuizEntryType(2);
                    }

                } else {

                    setQuizEntryType(cricketQuiz.getEntry());
                }

                if (cricketQuiz.getName() != null) {
                    tv_hourlyQuizName.setText(cricketQuiz.getName());
                }
                if (userWallet != null) {
                    tvWalletBalance.setText(userWallet.getCoinBalance() + "");
                }
                // The quiz time-out is formatted into the info string as its placeholder argument.
                String msg = getString(R.string.you_get_90_seconds, cricketQuiz.getTimeOut() + "");

                tvInfoOne.setText(msg);
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // type: 0 free, 3 not enough coins, 2 enough coins, -1 watch a video, -2 install an app
    private void setQuizEntryType(long type) {
        // Any other value, such as a raw positive fee that is neither 2 nor 3, matches no branch
        // and leaves the views unchanged.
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
            String msg = getString(R.string.hourly_desc_not_enough);

            linearBalance.setVisibility(View.VISIBLE);
            tvDescriptions.setVisibility(View.VISIBLE);
            tvStartQuiz.setText(getResources().getString(R.string.sdk_earn_coins));
            Logger.e(TAG, "description" + msg);

            tvDescriptions.setText(context.getResources().getString(R.string.hourly_desc_not_enough));


            tvEntry.setText(cricketQuiz.getEntry() + "");
            tvWalletTxt.setVisibility(View.VISIBLE);
            tvWalletBalance.setVisibility(View.VISIBLE);
            ivCoinEntry.setVisibility(View.VISIBLE);
            tvStartQuiz.setOnClickListener(this);

        } else if (type == 2) {
            String msg = getString(R.string.hourly_desc_enough, cricketQuiz.getEntry() + "");

            tvDescriptions.setText(msg);
            linearBalance.setVisibility(View.VISIBLE);
            tvDescriptions.setVisibility(View.VISIBLE);
            ivCoinEntry.setVisibility(View.VISIBLE);
            tvEntry.setText(cricketQuiz.getEntry() + "");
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

            // The per-quiz flag, keyed by the constant plus the quiz id, switches the screen to a
            // plain start button once the video has been watched; onStartHourlyQuizClicked reads
            // the same key.
            Boolean ishide = SharedPrefController.getSharedPreferencesController(this).getBooleanValue(Constants.Cricket_WATCH_REWARD_Video_DONE + cricketQuiz.getId());
            if (ishide) {
                linearBalance.setVisibility(View.GONE);
                tvDescriptions.setVisibility(View.GONE);
                tvStartQuiz.setText(R.string.start_hourly_quiz);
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

            // The install-done flag is keyed by the quiz id in the same way as the video flag.
            Boolean isHide = SharedPrefController.getSharedPreferencesController(this).getBooleanValue(Constants.Cricket_APPINSTALL_DONE + cricketQuiz.getId());
            if (isHide) {
                linearBalance.setVisibility(View.GONE);
                tvDescriptions.setVisibility(View.GONE);
                tvStartQuiz.setText(R.string.start_hourly_quiz);
                tvEntry.setText(R.string.hourly_already_installed);
                ivCoinEntry.setVisibility(View.GONE);
            }


        }
    }

    /**
     * The start time is saved only when none is stored yet (0), so reopening the quiz keeps the
     * first recorded time. Finishing afterwards removes this screen from the back stack.
     */
    private void startHourlyQuiz() {
        CricketQuizHelper helper = new CricketQuizHelper(cricketQuiz);
        long startTime = helper.getCricketQuizTime(cricketQuiz.getId());
        if (startTime == 0) {
            helper.saveCricketQuizTime(cricketQuiz.getId());
        }
        Intent intent = new Intent(this, CricketQuizActivity.class);
        intent.putExtra(getString(R.string.ARG_CRIC_QUIZ_EXTRA), cricketQuiz);
        startActivity(intent);
        dismissProgressDialog();
        finish();


    }

    /**
     * IllegalArgumentException, which is thrown when the receiver is not registered, is caught and
     * only logged, so onDestroy cannot crash here.
     */
    private void unregisterBroadCast() {
        try {
            BroadcastReceiver receiver;
            if (broadcastReceiver != null) {
                receiver = broadcastReceiver;
                context.unregisterReceiver(receiver);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Deducts the entry fee on the server for the signed-in user. Nothing is sent when no user id
     * is stored, and in that case the progress dialog stays until the 60-second timer dismisses
     * it. The request runs on the io scheduler and its result is handled on the main thread.
     */
    public void UpdateCoin(long entryFees) {
        String userId = AndroidUtils.getUserId(this.context);
        if ((userId != null) && (userId.length() > 0)) {
            ApiClient.ApiInterface apiInterface = ApiClient.get(Belmevik.getInstance().BASE_URL).create(ApiClient.ApiInterface.class);
            String appName = this.context.getString(R.string.sdk_app_name_service);
            String entryFeesText = String.valueOf(entryFees);
            StringBuilder CricketQuizID = new StringBuilder();
            // The transaction tag is "CELEB_QUIZ_JOINED-" followed by the quiz id, for example
            // CELEB_QUIZ_JOINED-42.
            CricketQuizID.append("CELEB_QUIZ_JOINED").append("-").append(this.cricketQuiz.getId());
            apiInterface.decrementCoinOnServer(userId, entryFeesText, CricketQuizID.toString(), 0, appName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<ResponseBody>>() {
                public void onComplete() {
                }

                public void onError(Throwable e) {
                    CricketQuizInfoActivity.this.dismissProgress();
                }

                public void onNext(Response<ResponseBody> response) {
                    try {
                        CricketQuizInfoActivity.this.dismissProgress();
                        if (response.code() == 200) {
                            String responseString = (response.body()).string();
                            // The body is read as the new coin balance and stored only when it
                            // parses to a value of 0 or more. Text that does not parse throws and
                            // is caught below, so the quiz is then not started.
                            if (responseString != null && Integer.parseInt(responseString) >= 0) {
                                SharedPrefController.getSharedPreferencesController(CricketQuizInfoActivity.this.context).setLongValue("com.belmevik.library.Coins", Long.parseLong(responseString));
                            }
                            // Records that the fee for this quiz has been deducted, then opens the
                            // quiz. Any HTTP status other than 200 only dismisses the dialog.
                            SharedPrefController.getSharedPreferencesController(CricketQuizInfoActivity.this.context).setBoolean(Constants.DECREMENT_COIN_HOURLY + "_" + CricketQuizInfoActivity.this.cricketQuiz.getId(), true);
                            CricketQuizInfoActivity.this.startHourlyQuiz();
                        } else {
                            CricketQuizInfoActivity.this.dismissProgress();

                        }


                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }

                public void onSubscribe(Disposable d) {
                }
            });
        }

    }


    public void dismissProgress() {

        dismissProgressDialog();
    }

    /**
     * Dismisses only when the dialog exists, is showing and the activity is not finishing, so it
     * is safe to call repeatedly from timers and callbacks.
     */
    public void dismissProgressDialog() {
        if ((this.dialogProgress != null) && (!isFinishing()) && (this.dialogProgress.isShowing())) {
            this.dialogProgress.dismiss();
        }

    }

    /**
     * Appends on each call, so calling it a second time would duplicate the entries.
     */
    public void initAdPreference() {
        adList.add("FANAD");
        adList.add("ADMOB");

    }


    /**
     * Takes the first name as the network to try and passes the remaining names on as backfill. A
     * null or empty list does nothing. The progress dialog is shown before the switch, so a name
     * that matches no case loads nothing and leaves the dialog up.
     */
    public void loadEntryRewardAd(ArrayList<String> arrayList) {
        try {
            Logger.e(TAG, "list" + arrayList);
            if (arrayList != null && arrayList.size() > 0) {
                String adName = arrayList.get(0);
                arrayList.remove(0);
                for (String item : arrayList) {
                    Logger.i(TAG, item);
                }

                showProgressDialog();
                switch (adName) {
                    case "AdMob": {

                        cricketQuizWatchVideoHelper.loadAdMobRewardedAd(context.getString(R.string.sdk_cricket_quiz_video_entry_admob));
                        break;
                    }
                    case "Fan": {

                        cricketQuizWatchVideoHelper.loadFanRewardeAd(arrayList);

                        break;
                    }

                    case "Mobvista":
                        cricketQuizWatchVideoHelper.loadMobvistaAd(arrayList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the interstitial ends, the dialog is closed and the earn screen opens if the balance is
     * still short.
     */
    public void onAdEnd(AdMobController.ADScreen screen, boolean isRewardVideo) {
        dismissProgressDialog();
        openEarnScreen();
    }

    public void onAdEndProgress(int page) {
    }

    public void onAdError(ArrayList<String> backFill) {
    }


    public void onAdProgressStart(int page) {
        showProgressDialog();
    }

    public void onAdShow() {
    }

    public void onAdSuccess() {
    }

    public void onApiError(Throwable t) {
    }

    /**
     * Dispatches on the id of the tapped view. The layout variants chosen in onCreate must all use
     * these ids.
     */
    public void onClick(View view) {

        if (view.getId() == R.id.ivBackpress) {
            finish();
        } else if (view.getId() == R.id.ll_howItWorks) {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://bit.ly/2OquL3O"));
                startActivity(i);
            } catch (Exception ignored) {
            }
        } else if (view.getId() == R.id.tvStartQuiz) {
            // The 60-second timer is a fallback that dismisses the dialog when no later step does.
            showProgress();
            progressCountDownTimer();
            onStartHourlyQuizClicked();
        } else if (view.getId() == R.id.tvHourlyRules) {
            openHourlyQuizRules();
        } else if (view.getId() == R.id.tv_hourlyViewRankbreakup) {

            // The rank breakup dialog is built for this quiz id with 0 as its last argument, and
            // is not shown while the activity is finishing.
            Dialog dialog = new DialogCricketQuizRankBreakupCeleb(context, cricketQuiz.getId(), 0);
            if (!isFinishing()) {
                dialog.show();
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // In ad stage Z, one of three layouts is picked at random: 2 gives the above variant, 1
        // the default one and 0 the below variant. Every other stage uses the default layout.
        int stage = new LauncherHelper().getStageOfAd(this);
        if (LauncherHelper.ADSTAGE.Z.stage == stage) {
            Random rand = new Random();
            int i = rand.nextInt(3);
            if (i == 2) {
                setContentView(R.layout.activity_cricket_quiz_info_above);
            } else if (i == 1) {
                setContentView(R.layout.activity_cricket_quiz_info);
            } else {
                setContentView(R.layout.activity_cricket_quiz_info_bellow);
            }
        } else {
            setContentView(R.layout.activity_cricket_quiz_info);
        }
        // context must be set before initUi, because initAd and setCricketQuizInfo use it.
        this.context = this;
        AndroidUtils.getUserWallet(this);
        this.launcherHelper = new LauncherHelper();

        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            // cricketQuiz stays null when the extra is missing. setCricketQuizInfo and onResume
            // check for null, but the click handlers do not.
            cricketQuiz = (CricketQuiz) extras.get(this.getString(R.string.ARG_CRIC_QUIZ_EXTRA));
        }
        initUi();
        registerBroadCast();
        // The video helper is created after initUi, so it exists before any start tap can reach
        // showAd.
        cricketQuizWatchVideoHelper = new CricketQuizWatchVideoHelper(context, cricketQuiz);
        cricketQuizWatchVideoHelper.initAd();

    }

    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer prevents onFinish from touching the dialog after destruction.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        unregisterBroadCast();
    }

    public void onError(int errorCode) {
        // On error code 208, the current time is saved as the quiz time and the quiz-over screen
        // replaces this one. Other codes are ignored, and the dialog stays up until the timer
        // dismisses it.
        if (errorCode == 208) {
            Logger.e(TAG, "error code 208 open hourly quiz activity");

            new CricketQuizHelper().saveCricketQuizTime(cricketQuiz.getId());
            openHourlyQuizOverActivity();
            dismissProgress();
            finish();
        }
    }

    /**
     * With one name left, the AdMob banner gets it; otherwise the next FAN attempt consumes the
     * head. For example, ["A","B"] goes to loadFanAd, which leaves ["B"].
     */
    public void onFanAdError(ArrayList<String> arrayList) {
        int size = arrayList.size();
        if (size == 1) {
            loadAdMob(arrayList);
        } else {
            loadFanAd(arrayList);
        }
    }

    public void onFanAdLoadded() {
    }

    /**
     * Re-applies the raw entry value and then setCricketQuizInfo, which maps positive fees to type
     * 2 or 3. This way a balance changed on the earn screen shows up when the user returns.
     */
    protected void onResume() {
        super.onResume();
        if (cricketQuiz != null) {
            setQuizEntryType(cricketQuiz.getEntry());
            setCricketQuizInfo();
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
     * Removes the start listener at once and restores it 3000 ms later, so a second tap in that
     * window is ignored.
     */
    public void onStartHourlyQuizClicked() {
        long endTimeInMillis = cricketQuiz.getEndTime().getTime();
        tvStartQuiz.setOnClickListener(null);

        // re-enable the start button after a short delay to block double taps
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                tvStartQuiz.setOnClickListener(CricketQuizInfoActivity.this);
            }
        };
        handler.postDelayed(r, 3000);
        new CricketQuizHelper().getCricketQuizTime(cricketQuiz.getId());
        Logger.e(TAG, "open hourly quiz activity");
        // Free quizzes need a network connection, and the device clock must be before the quiz end
        // time.
        if (cricketQuiz.getEntry() == 0) {
            if (AndroidUtils.isInternetOn(context)) {
                if (AndroidUtils.getMobileTimeInMillis() < endTimeInMillis) {
                    joinCricketQuiz(cricketQuiz);
                } else {
                    Toast.makeText(context, R.string.hourly_quiz_ended, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
            }
        } else if (cricketQuiz.getEntry() > 0) {
            UserWallet highscores = AndroidUtils.getUserWallet(context);
            // With no stored wallet, nothing happens here, and the dialog waits for the 60-second
            // timer.
            if (highscores != null) {
                if (AndroidUtils.isInternetOn(context)) {
                    if (highscores.getCoinBalance() < cricketQuiz.getEntry()) {
                        // When the balance is short, either an interstitial picker is shown or the
                        // earn screen opens, depending on the launch-count check.
                        if (launcherHelper.isY_LaunchesExceedsAlternet(context)) {
                            openAdInterstitialPicker();

                        } else {
                            Intent intent = new Intent(context, EarnCoinCricketQuizActivity.class);
                            intent.putExtra(TAG_COIN_REQUIRED, cricketQuiz.getEntry());
                            startActivityForResult(intent, REQUEST_CODE);
                        }

                    } else {
                        joinCricketQuiz(cricketQuiz);
                    }
                } else {

                    Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
                }
            }

        } else if (cricketQuiz.getEntry() == -1) {
            // Video-gated quizzes join only when the watched flag is set and the quiz has not
            // ended; otherwise the rewarded video is shown. No network check is made in this
            // branch.
            Boolean ishide = SharedPrefController.getSharedPreferencesController(this).getBooleanValue(Constants.Cricket_WATCH_REWARD_Video_DONE + cricketQuiz.getId());
            if (ishide) {
                if (AndroidUtils.getMobileTimeInMillis() < endTimeInMillis) {
                    joinCricketQuiz(cricketQuiz);
                } else {
                    Toast.makeText(context, R.string.hourly_quiz_ended, Toast.LENGTH_SHORT).show();
                }
            } else {
                cricketQuizWatchVideoHelper.showAd();
            }

        } else if (cricketQuiz.getEntry() == -2) {

            if (AndroidUtils.isInternetOn(context)) {

                // Once the install flag is set, the quiz starts directly through startHourlyQuiz
                // without going through the join helper.
                if (SharedPrefController.getSharedPreferencesController(this).getBooleanValue(Constants.Cricket_APPINSTALL_DONE + cricketQuiz.getId())) {
                    linearBalance.setVisibility(View.GONE);
                    tvDescriptions.setVisibility(View.GONE);
                    tvStartQuiz.setText(R.string.start_hourly_quiz);
                    tvEntry.setText("Free");
                    ivCoinEntry.setVisibility(View.GONE);
                    startHourlyQuiz();
                } else {
                    Intent intent = new Intent(this, InstallAppCricketQuizActivity.class);
                    intent.putExtra(getString(R.string.ARG_CRIC_QUIZ_EXTRA), cricketQuiz);
                    startActivity(intent);
                }

            } else {
                Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
            }

        }
    }

    public void onSuccessResult() {
        startHourlyQuiz();
    }

    /**
     * Called with a fee from the join flow, which starts the server-side deduction.
     */
    public void onUpdateCoin(int coins) {
        UpdateCoin(coins);
    }

    /**
     * The picker receives this activity as its first argument, and the progress dialog is shown
     * until onAdEnd closes it.
     */
    public void openAdInterstitialPicker() {
        AdInterstitialPicker adInterstitialPicker = new AdInterstitialPicker(this, 0, context, AdMobController.ADScreen.EARN_COIN_Celeb_Quiz);
        onAdProgressStart(0);
    }

    private CountDownTimer progressTimer;

    /**
     * Only one timer runs at a time: the previous one is cancelled before a 60-second timer with
     * 1-second ticks is started.
     */
    public void progressCountDownTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        progressTimer = new CountDownTimer(60 * 1000, 1000) {
            public void onFinish() {
                dismissProgress();
            }

            public void onTick(long millisUntilFinished) {
                Logger.d("dff", millisUntilFinished + "");
            }
        }.start();
    }

    public void showProgress() {
        showProgressDialog();
    }

    /**
     * The dialog is created once and reused, and it is never shown while the activity is
     * finishing.
     */
    public void showProgressDialog() {
        if (this.dialogProgress == null) {
            this.dialogProgress = new DialogProgress(this.context, false);
        }
        if (!isFinishing()) {
            this.dialogProgress.show();
        }
    }


}
