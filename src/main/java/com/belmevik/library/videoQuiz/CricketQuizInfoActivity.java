/*
 * Shows the entry screen for one video quiz passed in the launching intent and steers the user to
 * earn coins, watch a rewarded video, or join and go on to the video player, depending on the
 * quiz's entry value. On creation it fetches the quiz questions and video clip details in the
 * background and caches the questions in shared preferences. Banner ads load from a head-first
 * network list, and a failed network hands the rest of the list to the next loader. Pressing start
 * shows a progress dialog backed by a 60-second timer. It then routes by entry: free quizzes and
 * quizzes whose video was already watched join while the quiz has not ended, coin quizzes either
 * join or send the user to earn coins, and video quizzes show the entry ad. Join results return
 * through listener callbacks, which lead to a server coin deduction and then the video activity,
 * or to the quiz-over screen on code 208. A coin-update broadcast and onResume keep the balance
 * and entry state on screen current.
 */
package com.belmevik.library.videoQuiz;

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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;
import com.google.gson.Gson;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikActivity;
import com.belmevik.library.activity.menu.MenuHelperActivity;
import com.belmevik.library.activity.quizRoom.quizHelper.AESCrypto;
import com.belmevik.library.activity.quizRoom.quizHelper.encryptions.KeyEncryptionHelper;
import com.belmevik.library.ad.AdInterstitialPicker;
import com.belmevik.library.ad.banner.AdMobBannerHelper;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.ad.interstitialhelper.AdCallBackListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.dialog.DialogCricketQuizRankBreakupVideo;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.dialog.DialogVideoUnavailable;
import com.belmevik.library.helper.CricketQuizJoinVideoHelper;
import com.belmevik.library.helper.LauncherHelper;
import com.belmevik.library.model.UserWallet;
import com.belmevik.library.rewardedVideo.RewardedVideoController;
import com.belmevik.library.rewardedVideo.RewardedVideoGameJoinController;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.RegisterReceiver;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.videoQuiz.helper.CricketQuizHelper;
import com.belmevik.library.cricketQuiz.helper.CricketQuizJoinListener;
import com.belmevik.library.videoQuiz.helper.CricketQuizWatchVideoHelper;
import com.belmevik.library.videoQuiz.model.CricketQuiz;
import com.belmevik.library.videoQuiz.model.VideoQuestionResponse;

import io.reactivex.Observable;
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
 * Acts as listener for join results, banner loads, interstitial ends and rewarded-video events, so
 * many of its public methods are callbacks fed by the helpers it creates rather than calls from
 * its own code.
 */
public class CricketQuizInfoActivity extends BelmevikActivity implements
        View.OnClickListener, CricketQuizJoinListener, AdMobAdListener,
        FanNativeBannerListener, AdCallBackListener, RewardedVideoController.RewardeVideosListener {
    public static String TAG = "CricketQuizInfoActivity";
    /**
     * Action name of the broadcast that makes broadcastReceiver refresh the shown coin balance;
     * registerBroadCast filters on it.
     */
    public static final String COIN_UPDATE = "coinUpdateTime";
    /**
     * Request code used for both launches of EarnCoinBattleizActivity1.
     */
    public static final int REQUEST_CODE = 1;
    /**
     * Extra key that carries the quiz entry cost to the earn-coins screen.
     */
    public static String TAG_COIN_REQUIRED = "tagCoinRequired";
    ImageView ivBackpress;
    LinearLayout ll_howItWorks;
    TextView tv_hourlyQuizName;
    TextView tvWalletBalance;
    TextView tvWalletTxt;
    View llAmountInfo;
    ImageView ivHouryQuiz;
    TextView tv_hourlyWinningAmount;
    TextView tv_hourlyViewRankbreakup;
    View llEntryInfo;
    TextView tvEntry;
    TextView tvStartQuiz;
    TextView tvHourlyRules;
    private ProgressBar progressBar;
    private Context context;
    /**
     * Progress dialog behind showProgressDialog and dismissProgressDialog; created on first show
     * and reused after that.
     */
    DialogProgress dialogProgress;
    private LauncherHelper launcherHelper;
    RewardedVideoController rewardedVideoController;
    /**
     * Weak reference to this activity as rewarded-video listener, obtained from the controller in
     * intializeAds and handed to every rewarded load.
     */
    WeakReference<RewardedVideoController.RewardeVideosListener> listener;
    LinearLayout linearBalance;
    ImageView ivCoin;
    TextView tvDescriptions;
    ImageView ivCoinEntry;
    TextView tvInfoOne;
    ImageView iv_prizeCoin;
    ArrayList<String> adPreference;
    /**
     * True when a boolean preference keyed by the bare quiz id is set; while true, fetched
     * questions are not written to preferences.
     */
    boolean checkSaveData;
    private RewardedAd rewardedVideoAd;
    private RewardedVideoGameJoinController mRewardedVideoAd;
    /**
     * Clip bounds and link of the quiz video, filled from the question response and forwarded to
     * VideoActivity; until a response arrives they hold 0, 0 and null.
     */
    int vidStartTime;
    int vidEndTime;
    String videourl;
    RelativeLayout relativeAdParentFirst;
    RelativeLayout relativeAdParentSecond;
    LinearLayout native_ad_container;
    LinearLayout native_ad_container2;
    LinearLayout native_ad_containerr;
    RelativeLayout relativeAd2;
    RelativeLayout relativeAd;
    private ArrayList<VideoQuestionResponse.QuestionPojo> questionList = new ArrayList<>();
    /**
     * Rewrites the balance text from the stored wallet on each COIN_UPDATE broadcast; the null
     * check skips the update if the view is not bound.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (tvWalletBalance != null) {
                UserWallet userWallet = AndroidUtils.getUserWallet(context);
                Log.d(TAG, "videoonReceive: " + userWallet.getCoinBalance());
                tvWalletBalance.setText(userWallet.getCoinBalance() + "");
            }
        }
    };
    /**
     * Built at the end of onCreate; onStartHourlyQuizClicked uses it to show the entry video for
     * watch-to-enter quizzes.
     */
    private CricketQuizWatchVideoHelper cricketQuizWatchVideoHelper;
    /**
     * Banner network order, filled by initAdPreference and consumed from the front by loadFanAd
     * and then loadAdMob.
     */
    private final ArrayList<String> adList = new ArrayList<>();

    private CricketQuiz cricketQuiz;
    /**
     * Second progress dialog, shown by showProgressVideo and closed only by onDismissProgress,
     * independent of dialogProgress.
     */
    private DialogProgress progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // In ad stage Z one of three layouts is drawn at random: nextInt(3) gives 0, 1 or 2, which
        // pick the bellow, plain and above layouts; every other stage uses the plain layout.
        int stage = new LauncherHelper().getStageOfAd(this);
        if (LauncherHelper.ADSTAGE.Z.stage == stage) {
            Random rand = new Random();
            int value = rand.nextInt(3);
            if (value == 2) {
                setContentView(R.layout.activity_video_quiz_info_above);
            } else if (value == 1) {
                setContentView(R.layout.activity_video_quiz_info);
            } else {
                setContentView(R.layout.activity_video_quiz_info_bellow);
            }
        } else {
            setContentView(R.layout.activity_video_quiz_info);
        }
        // context must be set before initUi, because the banner and quiz-info code called from
        // there reads it.
        context = this;
        AndroidUtils.getUserWallet(this);
        launcherHelper = new LauncherHelper();
        // The quiz comes from the launching intent's extras under ARG_CRIC_QUIZ_EXTRA; everything
        // below, from the saved-data check on, reads it.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            cricketQuiz = (CricketQuiz) bundle.get(getString(R.string.ARG_CRIC_QUIZ_EXTRA));
        }
        checkSaveData = SharedPrefController.getSharedPreferencesController(this).getBooleanValue(String.valueOf(cricketQuiz.getId()));
        //Call Get Hourly Question API
        Log.d(TAG, "onCreatecheckdata: " + checkSaveData);
        // Without a connection the questions are not requested and only a toast appears; the rest
        // of the screen still builds.
        if (AndroidUtils.isInternetOn(this)) {
            getHourlyQuestion();
        } else {
            Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
        // Order matters: initUi loads the banner and fills quiz info, both reading cricketQuiz,
        // and intializeAds must run before any rewarded load uses rewardedVideoController or
        // listener.
        initUi();
        registerBroadCast();
        intializeAds();
        cricketQuizWatchVideoHelper = new CricketQuizWatchVideoHelper(context, cricketQuiz);
        cricketQuizWatchVideoHelper.initAd();

    }

    /**
     * Loads a rewarded ad under the given unit id through the controller with the weak listener,
     * and keeps the returned ad in rewardedVideoAd.
     */
    private void callAdMobAd(ArrayList<String> list, String adId) {
        Log.d(TAG, "callAdMobAd: ");
        rewardedVideoAd = rewardedVideoController.InstallRewardAd("rewardedVideovsEntryCoinQuiz", context, adId, listener, false);
    }

    /**
     * Asks the controller to load the Fan rewarded ad, handing it the remaining preference list as
     * fallbacks.
     */
    private void callFanSd(ArrayList<String> adPreference) {
        Log.d(TAG, "callFanSd: ");
        rewardedVideoController.loadFanRewardAd(this, "watchvideoentry", listener, adPreference);
    }

    //Call Get Hourly Question API
    private void getHourlyQuestion() {
        ApiClient.ApiInterface apiService = ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL).create(ApiClient.ApiInterface.class);
        String locale = Belmevik.getInstance().getBelmevikLanguage().codeStr;
        String string = null;
        try {
            // Encryption happens only while AppConstant.IsTestingOn is true; otherwise string
            // stays null and is passed as is. An exception from key lookup or encryption is
            // printed and the call still goes out.
            if (AppConstant.IsTestingOn) {
                KeyEncryptionHelper keyEncryptionHelper = new KeyEncryptionHelper();
                String key = keyEncryptionHelper.getDynamicKey("video_quiz_question_key");
                Log.d(TAG, "getHourlyQuestion: " + cricketQuiz.getId());
                string = cricketQuiz.getId() + "-" + locale;
                string = AESCrypto.encryptionUtil(key, string);
                Log.d("ttjson", string);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Observable<Response<VideoQuestionResponse>> call = apiService.getCricketQuizQuestionVideo(string);
        // The request runs on the IO scheduler and results arrive on the main thread, so the field
        // writes in onNext happen on the UI thread.
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<VideoQuestionResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<VideoQuestionResponse> response) {
                        // Only a 200 with a body and a non-null question list changes state; other
                        // codes are dropped without a retry, since only onError retries.
                        if (response.code() == 200) {
                            if (response.body() != null && response.body().getQuestionPojos() != null) {
                                questionList = response.body().getQuestionPojos();
                                videourl = response.body().getVideo().getYouTube();
                                vidStartTime = response.body().getVideo().getStartTime();
                                vidEndTime = response.body().getVideo().getEndTime();
                                // Questions go to preferences only when the saved-data flag read
                                // in onCreate was false.
                                if (!checkSaveData) {
                                    saveQuizQuestions(questionList);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        Log.d("ttjson", "ttjson");
                        // Only one retry happens: the retry's own onError only logs, so a second
                        // failure leaves the questions and video fields unset.
                        getHourlyQuestionRetry();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Same request and handling as getHourlyQuestion, but an error here is only logged.
     */
    private void getHourlyQuestionRetry() {
        ApiClient.ApiInterface apiService = ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL).create(ApiClient.ApiInterface.class);
        String locale = Belmevik.getInstance().getBelmevikLanguage().codeStr;
        String string = null;
        try {
            if (AppConstant.IsTestingOn) {
                KeyEncryptionHelper keyEncryptionHelper = new KeyEncryptionHelper();
                String key = keyEncryptionHelper.getDynamicKey("video_quiz_question_key");
                string = cricketQuiz.getId() + "-" + locale;
                string = AESCrypto.encryptionUtil(key, string);
                Log.d("ttjson", string);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Observable<Response<VideoQuestionResponse>> call = apiService.getCricketQuizQuestionVideo(string);
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<VideoQuestionResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<VideoQuestionResponse> response) {
                        if (response.code() == 200) {
                            if (response.body() != null && response.body().getQuestionPojos() != null) {
                                questionList = response.body().getQuestionPojos();
                                videourl = response.body().getVideo().getYouTube();
                                vidStartTime = response.body().getVideo().getStartTime();
                                vidEndTime = response.body().getVideo().getEndTime();
                                Log.d("ttjson--retry", "ttjson--retry");
                                if (!checkSaveData) {
                                    saveQuizQuestions(questionList);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("tt", "tt");
                    }

                    @Override
                    public void onComplete() {
                        Log.d("tt", "tt");
                    }
                });
    }

    /**
     * Fills the network order and starts the Fan banner first; AdMob is tried only through
     * onFanAdError.
     */
    private void initAd() {
        initAdPreference();
        loadFanAd(adList);
    }

    /**
     * Binds views and click listeners first, then loads the banner and fills the quiz details,
     * because both steps use the bound views and cricketQuiz.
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
        tvHourlyRules.setText(R.string.video_quiz_rules);
        tvHourlyRules.setOnClickListener(this);
        tv_hourlyViewRankbreakup.setOnClickListener(this);
        relativeAdParentFirst = findViewById(R.id.relativeAdParentFirst);
        relativeAdParentSecond = (RelativeLayout) findViewById(R.id.relativeAdParentSecond);
        native_ad_container2 = findViewById(R.id.native_ad_container2);
        native_ad_containerr = findViewById(R.id.native_ad_container);
        relativeAd2 = findViewById(R.id.relativeAd2);
        relativeAd = findViewById(R.id.relativeAd);
        initAd();
        setCricketQuizInfo();
    }

    /**
     * Creates the rewarded controller and the weak listener before anything loads a rewarded ad.
     */
    private void intializeAds() {
        rewardedVideoController = new RewardedVideoController(this, this);
        listener = rewardedVideoController.listener(this);
        rewardedVideoController.initializer(this, this);
    }


    /**
     * Shows the progress dialog and hands joining to CricketQuizJoinVideoHelper, which reports
     * back through this activity's CricketQuizJoinListener methods.
     */
    private void joinCricketQuiz(CricketQuiz cricketQuiz) {
        Log.d(TAG, "joinCricketQuiz: ");
        showProgress();
        new CricketQuizJoinVideoHelper(cricketQuiz, context, this).joinHourlyQuiz();
    }

    /**
     * Fallback banner after a Fan failure: hides both Fan containers, drops the head of the list,
     * and loads into relativeAd2 for watch-to-enter quizzes (entry -1) or relativeAd otherwise.
     * The shorter list goes to the helper as further alternates.
     */
    private void loadAdMob(ArrayList<String> list) {
        native_ad_containerr.setVisibility(View.GONE);
        native_ad_container2.setVisibility(View.GONE);
        list.remove(0);
        String bannerID = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Video_Quiz_Start_Screen, context);
        AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, bannerID);
        adMobBannerHelper.setAdMobAdListener(this);
        if (cricketQuiz.getEntry() == -1) {
            relativeAd2.setVisibility(View.VISIBLE);
            relativeAd.setVisibility(View.GONE);
            adMobBannerHelper.loadBannerAd((RelativeLayout) findViewById(R.id.relativeAd2), list);
        } else {
            relativeAd2.setVisibility(View.GONE);
            relativeAd.setVisibility(View.VISIBLE);
            adMobBannerHelper.loadBannerAd((RelativeLayout) findViewById(R.id.relativeAd), list);
        }
    }

    /**
     * Hides both AdMob containers, removes the head entry, and loads the Fan banner into
     * native_ad_container2 for entry -1 or native_ad_container otherwise. With the list from
     * initAdPreference, FANAD, ADMOB becomes ADMOB alone, which the helper hands back through
     * onFanAdError.
     */
    private void loadFanAd(ArrayList<String> list) {
        relativeAd2.setVisibility(View.GONE);
        relativeAd.setVisibility(View.GONE);
        list.remove(0);
        String bannerID = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Video_Quiz_Start_Screen, context);
        Logger.d(TAG, "loadFanAd - " + bannerID);
        FanBannerAdHelper fadHelper = new FanBannerAdHelper(context, bannerID);
        if (cricketQuiz.getEntry() == -1) {
            native_ad_containerr.setVisibility(View.GONE);
            native_ad_container2.setVisibility(View.VISIBLE);
            fadHelper.loadBannerAd((LinearLayout) findViewById(R.id.native_ad_container2), list);
            fadHelper.setFanAdListener(this);
        } else {
            native_ad_containerr.setVisibility(View.VISIBLE);
            native_ad_container2.setVisibility(View.GONE);
            fadHelper.loadBannerAd((LinearLayout) findViewById(R.id.native_ad_container), list);
            fadHelper.setFanAdListener(this);
        }
        Logger.e(TAG, "onAdError " + list.size());
    }


    /**
     * Opens the earn-coins screen only when online and the balance is below the entry; with entry
     * 50 and balance 30 it opens with 50 as the required amount. A missing wallet or a sufficient
     * balance does nothing.
     */
    private void openEarnScreen() {
        UserWallet userWallet = AndroidUtils.getUserWallet(context);
        if (userWallet == null) {
            return;
        }
        if (AndroidUtils.isInternetOn(context)) {
            if (userWallet.getCoinBalance() < cricketQuiz.getEntry()) {
                Intent intent = new Intent(context, EarnCoinBattleizActivity1.class);
                intent.putExtra(TAG_COIN_REQUIRED, cricketQuiz.getEntry());
                startActivityForResult(intent, REQUEST_CODE);
            }
        }
    }

    /**
     * Passes the quiz id and the start time in milliseconds under the keys videoQuizId and
     * videoQuizStartTime_.
     */
    private void openHourlyQuizOverActivity() {
        Intent intent = new Intent(this, CricketQuizOverActivity.class);
        intent.putExtra("videoQuizId", cricketQuiz.getId());
        intent.putExtra("videoQuizStartTime_", cricketQuiz.getStartTime().getTime());
        startActivity(intent);
    }

    /**
     * Opens the menu helper in its fragment layout with the videoQuiz flag set and QUIZ_TYPE
     * false.
     */
    private void openHourlyQuizRules() {
        Intent intent = new Intent(context, MenuHelperActivity.class);
        intent.putExtra(MenuHelperActivity.LAYOUT_TYPE_TAG,
                MenuHelperActivity.FRAGMENTTYPE);
        intent.putExtra(MenuHelperActivity.QUIZ_TYPE, false);
        intent.putExtra("videoQuiz", true);
        context.startActivity(intent);
    }

    /**
     * Registers broadcastReceiver for COIN_UPDATE; onDestroy undoes this through
     * unregisterBroadCast.
     */
    private void registerBroadCast() {
        IntentFilter intentFilter = new IntentFilter(COIN_UPDATE);
        RegisterReceiver.registerReceiver(broadcastReceiver, intentFilter, this);
    }

    /**
     * Stores the list under VIDEO_QUIZ, an underscore and the quiz id, so quiz 42 gets the suffix
     * _42, then logs each question.
     */
    private void saveQuizQuestions(ArrayList<VideoQuestionResponse.QuestionPojo> questionPojoArrayList) {
        Log.d(TAG, "saveQuizQuestionsId: " + cricketQuiz.getId());
        if (cricketQuiz != null) {
            SharedPrefController.getSharedPreferencesController(this).setCricketQuizVideo(Constants.VIDEO_QUIZ + "_" + cricketQuiz.getId(), questionPojoArrayList);
            for (int i = 0; i < questionPojoArrayList.size(); i++) {
                Log.d(TAG, "saveQuizQuestions: " + questionPojoArrayList.get(i).getQuestion());
            }
        }
    }

    /**
     * Positive entries become state codes for setQuizEntryType: 3 when there is no wallet or the
     * balance is short, 2 when the balance covers the entry. Entries of 0 and -1 pass through
     * unchanged. Entry 50 with balance 30 gives 3, and with balance 80 gives 2.
     */
    private void setCricketQuizInfo() {
        UserWallet userWallet = AndroidUtils.getUserWallet(context);
        if (cricketQuiz != null) {
            try {
                if (cricketQuiz.getImageUrl() != null) {
                    Glide.with(context).load(cricketQuiz.getImageUrl()).error(R.drawable.hourly_default_icon).into((ImageView) findViewById(R.id.ivHouryQuiz));
                }
                // A non-zero cash prize wins over the coin total and hides the coin icon; when
                // both are 0 the prize text keeps whatever the layout set.
                if (cricketQuiz.getPrize() != 0) {
                    tv_hourlyWinningAmount.setText(context.getString(R.string.Rs) + cricketQuiz.getPrize());
                    iv_prizeCoin.setVisibility(View.GONE);
                } else if (cricketQuiz.getTotalCoin() != 0) {
                    tv_hourlyWinningAmount.setText(cricketQuiz.getTotalCoin() + " ");
                    iv_prizeCoin.setVisibility(View.VISIBLE);

                }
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
                // The time-out value is formatted as text into the you_get_90_seconds string.
                String infoOneHourlySentence = context.getString(R.string.you_get_90_seconds, cricketQuiz.getTimeOut() + "");
                tvInfoOne.setText(infoOneHourlySentence);
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Switches the entry panel by state code: 0 free, 3 not enough coins (the button becomes earn
     * coins), 2 enough coins, -1 watch a video to enter. Any other value leaves the views
     * unchanged. Each branch reattaches this activity as the start button's listener.
     */
    private void setQuizEntryType(long entry) {
        String hourlyDescription;
        if (entry == 0) {
            relativeAdParentFirst.setVisibility(View.VISIBLE);
            relativeAdParentSecond.setVisibility(View.GONE);
            linearBalance.setVisibility(View.GONE);
            tvDescriptions.setVisibility(View.GONE);
            tvStartQuiz.setText(R.string.start_hourly_quiz);
            tvEntry.setText("Free");
            tvWalletTxt.setVisibility(View.GONE);
            tvWalletBalance.setVisibility(View.GONE);
            ivCoinEntry.setVisibility(View.GONE);
            tvStartQuiz.setOnClickListener(this);
        } else if (entry == 3) {
            relativeAdParentFirst.setVisibility(View.VISIBLE);
            relativeAdParentSecond.setVisibility(View.GONE);
            hourlyDescription = getString(R.string.hourly_desc_not_enough);
            linearBalance.setVisibility(View.GONE);
            tvDescriptions.setVisibility(View.VISIBLE);
            tvStartQuiz.setText(getResources().getString(R.string.sdk_earn_coins));
            Logger.e(TAG, "description" + hourlyDescription);
            tvDescriptions.setText(context.getResources().getString(R.string.hourly_desc_not_enough));
            tvEntry.setText(cricketQuiz.getEntry() + "");
            tvWalletTxt.setVisibility(View.VISIBLE);
            tvWalletBalance.setVisibility(View.VISIBLE);
            ivCoinEntry.setVisibility(View.VISIBLE);
            tvStartQuiz.setOnClickListener(this);
        } else if (entry == 2) {
            relativeAdParentFirst.setVisibility(View.VISIBLE);
            relativeAdParentSecond.setVisibility(View.GONE);
            hourlyDescription = getString(R.string.hourly_desc_enough, cricketQuiz.getEntry() + "");
            tvDescriptions.setText(hourlyDescription);
            linearBalance.setVisibility(View.VISIBLE);
            tvDescriptions.setVisibility(View.VISIBLE);
            ivCoinEntry.setVisibility(View.VISIBLE);
            tvEntry.setText(cricketQuiz.getEntry() + "");
            tvWalletTxt.setVisibility(View.VISIBLE);
            tvWalletBalance.setVisibility(View.VISIBLE);
            tvStartQuiz.setText(getResources().getString(R.string.start_hourly_quiz));
            tvStartQuiz.setOnClickListener(this);
        } else if (entry == -1) {
            relativeAdParentFirst.setVisibility(View.GONE);
            relativeAdParentSecond.setVisibility(View.VISIBLE);
            linearBalance.setVisibility(View.GONE);
            tvDescriptions.setVisibility(View.VISIBLE);
            tvDescriptions.setText(context.getResources().getString(R.string.sdk_watch_video_to_play__Hourly_quiz));
            tvStartQuiz.setText(getResources().getString(R.string.sdk_watch_video_to_participate));
            tvEntry.setText(getResources().getString(R.string.sdk_watch_video_to_enter));
            ivCoinEntry.setVisibility(View.GONE);
            tvStartQuiz.setOnClickListener(this);
            // A stored watched flag for this quiz switches the video branch to the start state
            // with Video Already Watched; adMobClosed writes the same key.
            boolean watchVideoDone = SharedPrefController.getSharedPreferencesController(this).getBooleanValue(Constants.Cricket_WATCH_REWARD_Video_DONE + cricketQuiz.getId());
            if (watchVideoDone) {
                linearBalance.setVisibility(View.GONE);
                tvDescriptions.setVisibility(View.GONE);
                tvStartQuiz.setText(R.string.start_hourly_quiz);
                tvEntry.setText("Video Already Watched");
                ivCoinEntry.setVisibility(View.GONE);
                relativeAdParentFirst.setVisibility(View.GONE);
                relativeAdParentSecond.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Records the quiz start time only when none is stored (a stored 0 means none), so reopening
     * keeps the first start. It then opens CricketQuizActivity with the quiz and closes this
     * screen.
     */
    private void startHourlyQuiz() {
        Log.d(TAG, "startHourlyQuiz: ");
        CricketQuizHelper hourlyQuizHelper = new CricketQuizHelper(cricketQuiz);
        long startQuizTime = hourlyQuizHelper.getVideoQuizTime(cricketQuiz.getId());
        if (startQuizTime == 0) {
            hourlyQuizHelper.saveVideoQuizTime(cricketQuiz.getId());
        }
        Intent intent = new Intent(this, CricketQuizActivity.class);
        intent.putExtra(getString(R.string.ARG_CRIC_QUIZ_EXTRA), cricketQuiz);
        startActivity(intent);
        finish();
    }

    /**
     * Sends the clip link and the start and end times from the question response, plus the quiz,
     * to VideoActivity. It then closes the progress dialog and finishes this screen so back does
     * not return here.
     */
    private void startVideoActivity() {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("youtubeLink", videourl);
        intent.putExtra("vidStartTime", vidStartTime);
        intent.putExtra("vidEndTime", vidEndTime);
        intent.putExtra(context.getString(R.string.ARG_CRIC_QUIZ_EXTRA), cricketQuiz);
        context.startActivity(intent);
        dismissProgressDialog();
        ((Activity) context).finish();
    }

    /**
     * Errors from unregistering, such as a receiver that was never registered, are printed and
     * ignored.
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
     * Asks the server to deduct the entry coins, tagged VIDEO_QUIZ_JOINED, a dash and the quiz id
     * (for example VIDEO_QUIZ_JOINED-42). With no user id nothing is sent, and the progress dialog
     * stays up until the 60-second timer closes it.
     */
    public void UpdateCoin(long coinToDecrement) {
        Log.d(TAG, "UpdateCoin: " + coinToDecrement);
        String userId = AndroidUtils.getUserId(context);
        if (userId != null && userId.length() > 0) {
            ApiClient.ApiInterface apiInterface = ApiClient.get(Belmevik.getInstance().BASE_URL).create(ApiClient.ApiInterface.class);
            String belmevikAppId = context.getString(R.string.sdk_app_name_service);

            Observable<Response<ResponseBody>> call = apiInterface.decrementCoinOnServer(userId, String.valueOf(coinToDecrement), "VIDEO_QUIZ_JOINED" + "-" + cricketQuiz.getId(), 1, belmevikAppId);
            call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<ResponseBody>>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            Log.d(TAG, "onSubscribe: ");
                        }

                        @Override
                        public void onNext(Response<ResponseBody> response) {
                            try {
                                // The dialog is closed before the response is examined, so every
                                // path through onNext leaves it closed.
                                dismissProgress();
                                Log.d(TAG, "onNextJoin: " + new Gson().toJson(response.body()));
                                if (response.code() == 200) {
                                    // A 200 body is read as the new coin balance, so a body of 120
                                    // stores 120 under the Coins preference, and negative values
                                    // are not stored. A non-numeric body throws, is caught below,
                                    // and the video screen does not open.
                                    String output = response.body().string();
                                    if ((output != null) && (Integer.parseInt(output) >= 0)) {
                                        SharedPrefController.getSharedPreferencesController(context).setLongValue("com.belmevik.library.Coins", Long.parseLong(output));
                                    }
                                    // On a 200, the per-quiz decrement flag is set and the video
                                    // opens whether or not the balance was stored.
                                    SharedPrefController.getSharedPreferencesController(context).setBoolean(Constants.DECREMENT_COIN_HOURLY + "_" + cricketQuiz.getId(), true);
                                    startVideoActivity();
                                } else {
                                    Log.d(TAG, "onNextelse: ");
                                    dismissProgress();
                                }
                            } catch (Exception e) {
                                Log.d(TAG, "onNexterror: " + e.getMessage());
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.d(TAG, "onErrorcoin: " + e.getMessage());
                            dismissProgress();

                        }

                        @Override
                        public void onComplete() {
                            Log.d(TAG, "onComplete: ");
                        }
                    });
        }

    }


    /**
     * Closing a Fan ad closes dialogProgress, while completing one closes the separate progress
     * dialog.
     */
    @Override
    public void adFanClosed() {
        Log.d(TAG, "adFanClosed: ");
        dismissProgress();
    }

    @Override
    public void adFanCompleted() {
        Log.d(TAG, "adFanCompleted: ");
        onDismissProgress();
    }

    /**
     * Treats closing the AdMob entry video as watching it. The panel switches to the watched state
     * and the per-quiz flag is saved, so setQuizEntryType and onStartHourlyQuizClicked let the
     * user join later.
     */
    @Override
    public void adMobClosed() {
        Log.d(TAG, "adMobClosed: ");
        linearBalance.setVisibility(View.GONE);
        tvDescriptions.setVisibility(View.GONE);
        tvStartQuiz.setText(R.string.start_hourly_quiz);
        tvEntry.setText("Video Already Watched");
        ivCoinEntry.setVisibility(View.GONE);
        relativeAdParentFirst.setVisibility(View.GONE);
        relativeAdParentSecond.setVisibility(View.VISIBLE);
        SharedPrefController.getSharedPreferencesController(context).setBoolean(Constants.Cricket_WATCH_REWARD_Video_DONE + cricketQuiz.getId(), true);
        dismissProgressDialog();
    }

    /**
     * This callback and the network callbacks after it, up to adVungleComplete, only log.
     */
    @Override
    public void adMobTutorialClose() {
        Log.d(TAG, "adMobTutorialClose: ");

    }

    @Override
    public void adMobVistaCompleted() {
        Log.d(TAG, "adMobVistaCompleted: ");
    }

    @Override
    public void adTellalinCompleted() {
        Log.d(TAG, "adTellalinCompleted: ");
    }

    @Override
    public void adUnityClosed() {
        Log.d(TAG, "adUnityClosed: ");
    }

    @Override
    public void adVungleComplete() {
        Log.d(TAG, "adVungleComplete: ");
    }

    @Override
    public void adinMobiClosed() {
        Log.d(TAG, "adinMobiClosed: ");
        dismissProgress();
    }

    /**
     * Closes dialogProgress only, never the video progress dialog.
     */
    @Override
    public void dismissProgress() {
        dismissProgressDialog();
    }

    @Override
    public void onApiError(Throwable t) {
        dismissProgress();
    }

    /**
     * Closes dialogProgress only when it exists, the activity is not finishing and the dialog is
     * showing; any exception is printed.
     */
    public void dismissProgressDialog() {
        try {
            if (dialogProgress != null && !isFinishing() && dialogProgress.isShowing()) {
                dialogProgress.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends rather than resets, so each call adds two entries to the shared adList.
     */
    public void initAdPreference() {
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    /**
     * Takes the first network key off the list and leaves the rest as fallbacks; only the key
     * AdMob starts a load, using the video-entry rewarded unit id. A null or empty list closes the
     * video progress dialog and shows the video-unavailable dialog, unless the activity is
     * finishing.
     */
    public void loadAdHourly(ArrayList<String> adPreference) {
        try {
            if (adPreference != null && adPreference.size() > 0) {
                // Getting first key of preference list.
                String key = adPreference.get(0);

                // Removing first key from list.
                adPreference.remove(0);

                Log.d(TAG, "loadAdHourlyCricket: " + key);
                switch (key) {
                    case "AdMob":
                        String rewardedId = context.getString(R.string.Video_Quiz_Video_Entry_OB_ADMOB);
                        callAdMobAd(adPreference, rewardedId);
                        break;
                }
            } else {
                onDismissProgress();
                if (context != null) {
                    if (!((Activity) context).isFinishing()) {
                        DialogVideoUnavailable dialogVideoUnavailable = new DialogVideoUnavailable(context, false);
                        dialogVideoUnavailable.show();
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the first key off the list, logs the remaining ones and shows the progress dialog; a
     * null or empty list does nothing.
     */
    public void loadEntryRewardAd(ArrayList<String> adPreference) {
        try {
            Logger.e(TAG, "list" + adPreference);
            String key = null;
            if (adPreference != null && adPreference.size() > 0) {
                // Getting first key of preference list.
                key = adPreference.get(0);

                // Removing first key from list.
                adPreference.remove(0);
                for (String list : adPreference) {
                    Logger.i(TAG, list);
                }
                showProgressDialog();
                switch (key) {
                    case "AdMob":
                        break;
                    case "Fan":
                        break;
                    case "Mobvista":
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After the interstitial started by openAdInterstitialPicker ends, the progress closes and the
     * earn-coins screen opens if the balance is still short.
     */
    @Override
    public void onAdEnd(AdMobController.ADScreen adScreen, boolean status) {
        dismissProgressDialog();
        openEarnScreen();
    }

    @Override
    public void onAdEndProgress(int time) {

    }

    @Override
    public void onAdError(ArrayList<String> list) {
        Log.d(TAG, "onAdError: ");
    }

    @Override
    public void onAdProgressStart(int adTotalTime) {
        showProgressDialog();
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdSuccess() {
        Log.d(TAG, "onAdSuccess: ");
    }

    /**
     * Dispatches on the clicked view id: back, how-it-works, start, rules and rank breakup.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivBackpress) {
            finish();
        } else if (view.getId() == R.id.ll_howItWorks) {
            try {
                // Opens a fixed web page in a viewer; a failure to start it is ignored.
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://bit.ly/2OquL3O")));
            } catch (Exception e) {

            }
        } else if (view.getId() == R.id.tvStartQuiz) {
            // The 60-second timer closes this dialog if no callback closes it first.
            showProgress(); // show progress bar for 1 min.
            progressCountDownTimer();
            onStartHourlyQuizClicked();
        } else if (view.getId() == R.id.tvHourlyRules) {
            openHourlyQuizRules();
        } else if (view.getId() == R.id.tv_hourlyViewRankbreakup) {
            // Shows the rank breakup dialog for this quiz, with 0 as its last argument, only while
            // the activity is not finishing.
            Dialog dialogRT = new DialogCricketQuizRankBreakupVideo(context, cricketQuiz.getId(), 0);
            if (!isFinishing()) {
                dialogRT.show();
            }
        }
    }

    /**
     * Cancelling the timer keeps its onFinish from touching the dialog after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        unregisterBroadCast();
    }

    /**
     * Closes the video progress dialog from showProgressVideo if it is showing.
     */
    public void onDismissProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    /**
     * 208 sends the user to the quiz-over screen after recording a start time. For any other code
     * the join observer closes the progress.
     */
    @Override
    public void onError(int code) {
        if (code == 208) {
            Log.d(TAG, "onSuccessResult: ");
            Logger.e(TAG, "error code 208 open hourly quiz activity");
            // This helper is built without the quiz, yet the start time is still saved under the
            // quiz id before the over screen opens.
            CricketQuizHelper hourlyQuizHelper = new CricketQuizHelper();
            hourlyQuizHelper.saveVideoQuizTime(cricketQuiz.getId());
            openHourlyQuizOverActivity();
            dismissProgress();
            finish();
        }
    }

    /**
     * The Fan helper returns the remaining networks, and AdMob is tried with them next.
     */
    @Override
    public void onFanAdError(ArrayList<String> alternateNetworkList) {
        Log.d(TAG, "onFanAdError: ");
        loadAdMob(alternateNetworkList);
    }

    @Override
    public void onFanAdLoadded() {
        Log.d(TAG, "onFanAdLoadded: ");
    }

    /**
     * Refreshes the entry state and quiz info on return, for example from the earn-coins screen
     * with a new balance. The raw entry is applied first, then setCricketQuizInfo derives the code
     * from the balance again, so for positive entries its result is what stays on screen.
     */
    @Override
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
     * Routes by entry: 0 joins when online and before the end time, positive entries either join
     * or lead to earning coins, and -1 joins once the entry video is watched or else shows it. The
     * end time is compared with the device clock from getMobileTimeInMillis.
     */
    public void onStartHourlyQuizClicked() {
        long quizEndTime = cricketQuiz.getEndTime().getTime();
        // The start button is detached for 3 seconds to block double taps, and the posted runnable
        // reattaches it.
        tvStartQuiz.setOnClickListener(null);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvStartQuiz.setOnClickListener(CricketQuizInfoActivity.this);
            }
        }, 3000);

        CricketQuizHelper hourlyQuizHelper = new CricketQuizHelper();
        hourlyQuizHelper.getVideoQuizTime(cricketQuiz.getId());

        Logger.e(TAG, "open hourly quiz activity");
        if (cricketQuiz.getEntry() == 0) {
            if (AndroidUtils.isInternetOn(context)) {
                if (AndroidUtils.getMobileTimeInMillis() < quizEndTime) {
                    joinCricketQuiz(cricketQuiz);
                } else {
                    dismissProgress();
                    Toast.makeText(context, R.string.hourly_quiz_ended, Toast.LENGTH_SHORT).show();
                }
            } else {
                dismissProgress();
                Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
            }
        } else if (cricketQuiz.getEntry() > 0) {
            UserWallet userWallet = AndroidUtils.getUserWallet(context);
            // Without a wallet this closes the progress and returns.
            if (userWallet == null) {
                dismissProgress();
                return;
            }
            if (AndroidUtils.isInternetOn(context)) {
                if (userWallet.getCoinBalance() < cricketQuiz.getEntry()) {
                    // When the launch-count check passes, an interstitial comes first and onAdEnd
                    // then opens the earn screen; otherwise the earn screen opens at once with the
                    // entry as the required coins.
                    if (launcherHelper.isY_LaunchesExceedsAlternet(context)) {
                        openAdInterstitialPicker();
                    } else {
                        Intent intent = new Intent(context, EarnCoinBattleizActivity1.class);
                        intent.putExtra(TAG_COIN_REQUIRED, cricketQuiz.getEntry());
                        startActivityForResult(intent, REQUEST_CODE);

                    }
                } else {
                    joinCricketQuiz(cricketQuiz);
                }
            } else {
                dismissProgress();
                Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
            }
        } else if (cricketQuiz.getEntry() == -1) {
            Log.d(TAG, "onStartHourlyQuizClickedAllreadywatch: ");
            boolean watchVideoDone = SharedPrefController.getSharedPreferencesController(this).getBooleanValue(Constants.Cricket_WATCH_REWARD_Video_DONE + cricketQuiz.getId());
            if (watchVideoDone) {
                if (AndroidUtils.getMobileTimeInMillis() < quizEndTime) {
                    joinCricketQuiz(cricketQuiz);
                } else {
                    dismissProgress();
                    Toast.makeText(context, R.string.hourly_quiz_ended, Toast.LENGTH_SHORT).show();
                }
            } else {
                Log.d(TAG, "onStartHourlyQuizClickedVideo: ");
                // The entry video is shown through the helper created in onCreate. The 60-second
                // timer restarts here, replacing the one started by onClick.
                cricketQuizWatchVideoHelper.showAd();
                progressCountDownTimer();

            }
        }
    }

    /**
     * A successful join goes straight to the video screen.
     */
    @Override
    public void onSuccessResult() {
        startVideoActivity();
    }

    /**
     * The join helper supplies the amount to deduct; UpdateCoin opens the video after the server
     * answers 200.
     */
    @Override
    public void onUpdateCoin(final int coinToDecrement) {
        UpdateCoin(coinToDecrement);
    }

    /**
     * Builds the interstitial picker with this activity and the earn-coin screen tag, then shows
     * the progress dialog through onAdProgressStart.
     */
    public void openAdInterstitialPicker() {
        new AdInterstitialPicker(this, 0, context, AdMobController.ADScreen.EARN_COIN_Celeb_Quiz);
        onAdProgressStart(0);
    }

    private CountDownTimer progressTimer;

    /**
     * Replaces any running timer so that only one countdown exists, which lasts 60 seconds and
     * ticks every second. Each tick is logged, and at the end dismissProgress closes
     * dialogProgress.
     */
    public void progressCountDownTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        progressTimer = new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
                Logger.d("dff", "" + millisUntilFinished);

            }

            public void onFinish() {
                dismissProgress();
            }
        }.start();
    }

    /**
     * A granted AdMob reward only closes the progress dialog here.
     */
    @Override
    public void rewardData(RewardItem item) {
        Log.d(TAG, "rewardData: ");
        dismissProgressDialog();
    }

    @Override
    public void rewardinMobiData(Object data) {
        Log.d(TAG, "rewardinMobiData: ");
    }

    @Override
    public void rewardunityData(String data) {
        // A Unity reward only closes the progress dialog here.
        Log.d(TAG, "rewardunityData: ");
        dismissProgress();
    }

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    /**
     * Creates the shared dialog once and reuses it; nothing is shown while the activity is
     * finishing.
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
     * Shows the separate progress dialog without a finishing check; only onDismissProgress closes
     * it.
     */
    public void showProgressVideo() {
        if (progress == null) {
            progress = new DialogProgress(CricketQuizInfoActivity.this, false);
        }
        progress.show();
    }
}
