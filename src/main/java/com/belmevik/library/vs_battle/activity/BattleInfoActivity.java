/*
 * Runs a battle's entry screen: it reads the battle's settings from the launching intent, lists
 * the rules, shows the prize, the entry cost and the wallet balance, and starts a join when the
 * start button is tapped. The tap handler branches on entryType: 0 is a free entry, -1 is entry by
 * rewarded video, and any other value is a coin cost compared with totalCoin. Joining goes through
 * callJoinApi. If the local database still holds answers from an earlier battle, that score is
 * submitted first. Otherwise a CountDownTimer calls joincontest repeatedly until the server
 * reports an opponent (then StartBattleActivity opens) or the minute runs out (then callUnJoinApi
 * runs). The flags isJoin, isExit and isRewardVideo and the timer are shared between these steps
 * and the many ad-network callbacks, most of which only log.
 */
package com.belmevik.library.vs_battle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;
import com.google.gson.Gson;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikActivity;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.activity.quizRoom.quizHelper.AESCrypto;
import com.belmevik.library.activity.quizRoom.quizHelper.encryptions.KeyEncryptionHelper;
import com.belmevik.library.ad.AdInterstitialPicker;
import com.belmevik.library.ad.banner.AdMobBannerHelper;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.ad.interstitialhelper.AdCallBackListener;
import com.belmevik.library.ad.nativeadbanner.onAdMobLoadListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.client.Callback;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.dialog.DialogVideoUnavailable;
import com.belmevik.library.helper.LauncherHelper;
import com.belmevik.library.model.User;
import com.belmevik.library.model.UserWallet;
import com.belmevik.library.rewardedVideo.RewardedVideoController;
import com.belmevik.library.rewardedVideo.RewardedVideoGameJoinController;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.vs_battle.Ads.CommanAds;
import com.belmevik.library.vs_battle.adapter.BattelRuleAdapter;
import com.belmevik.library.vs_battle.database.DBHelper;
import com.belmevik.library.vs_battle.model.AnswerOptionModel;
import com.belmevik.library.vs_battle.model.BattelSubmitRequest;
import com.belmevik.library.vs_battle.model.BattleRuleModel;
import com.belmevik.library.vs_battle.model.JoinContestResponse;
import com.belmevik.library.vs_battle.model.NinteySecBattelModel;
import com.belmevik.library.vs_battle.model.SubmitScoreResponse;
import com.belmevik.library.vs_battle.network.BattelApiService;
import com.belmevik.library.vs_battle.network.BattleCallback;
import com.belmevik.library.vs_battle.utils.BattlePreference;
import com.belmevik.library.widget.circleindicator.WhorlView;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Implements the banner, native-ad, interstitial and two rewarded-video listener interfaces, so
 * the ad helpers created in onCreate and intializeAds report back to this instance.
 */
public class BattleInfoActivity extends BelmevikActivity implements FanNativeBannerListener,
        AdMobAdListener, onAdMobLoadListener,
        AdCallBackListener, RewardedVideoGameJoinController.RewardeVideosListener,
        RewardedVideoController.RewardeVideosListener {

    /**
     * Request code matched in onActivityResult, where the returned "result" extra decides which
     * button state to show.
     */
    public static final int REQUEST_CODE = 10;
    public static final int REQUEST_CODE_COIN = 11;

    private static final String TAG = "BattleInfoActivity";

    private RewardedVideoController mRewardedVideoAd;
    private DialogProgress progress;

    private TextView tvStartBattel, tvEntry, tvWalletBalance, tvDesc, tvWinnerAmount;
    TextView tvBattelName;
    private ImageView ivCoinEntry, ivCoin, ivBackpress, ivUserProfile;
    private RecyclerView rVBattelrule;
    private LinearLayout ll_howItWorks;
    private LinearLayout linearBalance;
    private WhorlView progressBar;
    private LinearLayout finding;
    /**
     * Rule rows shown in rVBattelrule; demoList fills it with three lines chosen by timeout.
     */
    private final List<BattleRuleModel> battleRuleModelList = new ArrayList<>();
    /**
     * Loaded from BattlePreference in onCreate; callsubmitScoreApiIFScroNotSubmitted declares a
     * local of the same name rather than using this field.
     */
    private String groupId = "";
    /**
     * entryType holds the entry mode or the coin cost; battelcoins is the amount passed to
     * deductCoin after a successful join, and battelId goes into the join key and to
     * StartBattleActivity.
     */
    private int entryType, battelcoins, battelId;
    private String amount;
    Context context;
    /**
     * Filled from the "result" extra in onActivityResult; "10" shows the finding-opponent view and
     * "20" restores the watch-video button.
     */
    String wtachvideoSuccess = "";
    private int contestId;
    String battleName = "", contestImage = "";
    /**
     * Join-retry timer created in callJoinApi; cancelled in onPause, when an opponent is found,
     * and in its own onFinish.
     */
    CountDownTimer countDownTimer;
    List<AnswerOptionModel> answerOptionModelList = new ArrayList<>();
    List<NinteySecBattelModel> ninteySecBattelModelList = new ArrayList<>();
    /**
     * Local store of answers from a battle; callJoinApi treats non-empty tables as a score that
     * still needs submitting.
     */
    DBHelper dbHalper;
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * timeout comes from the intent (default 10000); only the value 90 selects the 90-second rules
     * and the 90-second submission branch, and it is forwarded to StartBattleActivity as
     * "convertTime". totalCoin is refreshed from the wallet in onResume.
     */
    int timeout, totalCoin, winnerCoin;
    int entryCoin;
    CommanAds commanAds;
    LinearLayout native_ad_container;
    RelativeLayout relativeAd;
    private RewardedAd rewardedVideoAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initUI must run before demoList, because demoList branches on timeout, which initUI
        // reads from the intent.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battel_info);
        dbHalper = new DBHelper(this);
        groupId = BattlePreference.getGroupId(this, BattlePreference.GROUP_ID, "");
        this.context = BattleInfoActivity.this;
        initUI();
        demoList();
        intializeAds();

        // Banner loading starts with one network in native_ad_container; if it fails, onFanAdError
        // switches to relativeAd and loads the other network's banner.
        commanAds = new CommanAds(this, this);
        commanAds.initAdFAN_FIRST();
        String startBattelFanAdId = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.START_BATTLE_SCREEN, this);
        commanAds.loadFanAd(native_ad_container, this, startBattelFanAdId);
    }

    /**
     * Stores the weak listener that callAdMobAd and callFanSd pass to the controller, so this must
     * run before any rewarded ad is loaded.
     */
    private void intializeAds() {
        mRewardedVideoAd = new RewardedVideoController(this, this);
        listener = mRewardedVideoAd.listener(this);
        mRewardedVideoAd.initializer(this, this);
    }

    /**
     * Guards the rewarded-video wait: after 60 seconds the progress dialog is dismissed even if no
     * ad callback arrived. Each one-second tick only logs. The timer is not kept in a field, so
     * onPause does not cancel it.
     */
    public void progressCountDownTimer() {
        new CountDownTimer(60000, 1000) { // adjust the milli seconds here
            @Override
            public void onFinish() {
                onDismissProgress();
            }

            @Override
            public void onTick(long millisUntilFinished) {

                Logger.d("dff", "" + millisUntilFinished);

            }
        }.start();
    }

    /**
     * Reads every battle setting from the launching intent with defaults (entryType 100, timeout
     * 10000, flag 101, coin counts 0), binds the views, sets a vertical layout manager and
     * attaches the rules adapter.
     */
    public void initUI() {
        entryType = getIntent().getIntExtra("entryType", 100);
        amount = getIntent().getStringExtra("winnerAmount");
        battelcoins = getIntent().getIntExtra("battelcoins", 0);
        battelId = getIntent().getIntExtra("battelId", 0);
        contestId = getIntent().getIntExtra("battleContestId", 0);
        timeout = getIntent().getIntExtra("timeout", 10000);
        battleName = getIntent().getStringExtra("battleName");
        flag = getIntent().getIntExtra("flag", 101);
        winnerCoin = getIntent().getIntExtra("winnerCoin", 0);
        contestImage = getIntent().getStringExtra("contestImage");

        native_ad_container = findViewById(R.id.native_ad_container);
        relativeAd = findViewById(R.id.relativeAd);
        rVBattelrule = findViewById(R.id.rVBattelrule);
        tvStartBattel = findViewById(R.id.tvStartBattel);
        tvEntry = (TextView) findViewById(R.id.tvEntry);
        tvWalletBalance = (TextView) findViewById(R.id.tvWalletBalance);
        ivCoinEntry = findViewById(R.id.ivCoinEntry);
        linearBalance = findViewById(R.id.linearBalance);
        ivCoin = (ImageView) findViewById(R.id.ivCoin);
        tvDesc = (TextView) findViewById(R.id.tvDesc);
        ivBackpress = (ImageView) findViewById(R.id.ivBackpress);
        ll_howItWorks = findViewById(R.id.ll_howItWorks);
        tvWinnerAmount = (TextView) findViewById(R.id.tvWinnerAmount);
        progressBar = findViewById(R.id.progressbar);
        ivUserProfile = findViewById(R.id.ivUserProfile);
        finding = findViewById(R.id.finding);
        tvBattelName = findViewById(R.id.tvBattelName);

        tvBattelName.setText(battleName);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rVBattelrule.setLayoutManager(layoutManager);

        // The avatar is loaded only when both a stored user and a profile image URL exist; a
        // failed Glide load shows the default avatar drawable.
        User user = AndroidUtils.getUser(this);
        if (user != null) {
            String profileImage = user.getProfileImage();
            if (profileImage != null) {
                Glide.with(this).load(user.getProfileImage()).error(R.drawable.sdk_img_user_avatar).into(ivUserProfile);
            }
        }
        setsubCatAdapter();
    }

    /**
     * Runs from onResume after totalCoin has been refreshed, so the entry text and the button
     * label reflect the current wallet. It also installs the click listeners.
     */
    public void inEvent() {
        // A winnerCoin of 0 means a cash prize: the amount extra is shown with a rupee sign and no
        // icon. Otherwise the coin count is shown with the coin drawable, whose bounds of 15,0 to
        // 50,50 make it 35 by 50 pixels.
        if (winnerCoin == 0) {
            tvWinnerAmount.setText("₹" + amount);
            tvWinnerAmount.setCompoundDrawables(null, null, null, null);
        } else {
            tvWinnerAmount.setText(String.valueOf(winnerCoin));
            tvWinnerAmount.setTextSize(getResources().getDimension(R.dimen._6sdp));
            Drawable img = getResources().getDrawable(R.drawable.ic_multi_coins);
            img.setBounds(15, 0, 50, 50);
            tvWinnerAmount.setCompoundDrawables(img, null, null, null);
        }
        // Free entry hides the coin icon and the balance row; video entry also changes the
        // description and the button text.
        if (entryType == 0) {
            tvEntry.setText(getResources().getString(R.string.bg_free));
            tvStartBattel.setText(getResources().getString(R.string.start_battle));
            ivCoinEntry.setVisibility(View.GONE);
            linearBalance.setVisibility(View.GONE);

        } else if (entryType == -1) {
            ivCoinEntry.setVisibility(View.GONE);
            linearBalance.setVisibility(View.GONE);
            tvEntry.setText(getResources().getString(R.string.bg_watch_video));
            tvStartBattel.setText(getResources().getString(R.string.watch_video_participate));
            tvDesc.setText(getResources().getString(R.string.battel_video_desc));
        } else {
            tvEntry.setText(String.valueOf(entryType));
            tvWalletBalance.setText(String.valueOf(totalCoin));
            // Example: with totalCoin 30 and entryType 50, the button becomes "earn coin"; with
            // totalCoin 80, the description says 50 coins will be deducted.
            if (totalCoin < entryType) {
                tvDesc.setText(getResources().getString(R.string.earn_coin_desc));
                tvStartBattel.setText(getResources().getString(R.string.earn_coin));
            } else {
                tvDesc.setText("Tap below to start playing the battle, " + entryType + " coins will be deducted from your wallet when you tap below");
                tvStartBattel.setText(getResources().getString(R.string.start_battle));
            }
        }


        // Swaps the button for the finding-opponent view at once and disables it, then re-enables
        // it after 3000 ms, so repeated taps inside that window are ignored.
        tvStartBattel.setOnClickListener(view -> {
            tvStartBattel.setVisibility(View.GONE);
            finding.setVisibility(View.VISIBLE);
            tvStartBattel.setEnabled(false);
            tvStartBattel.setClickable(false);
            new android.os.Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            tvStartBattel.setEnabled(true);
                            tvStartBattel.setClickable(true);
                        }
                    }, 3000);


            // Free entry goes straight to callJoinApi when the device is online; offline, only a
            // toast is shown and the finding view stays visible.
            if (entryType == 0) {
                tvEntry.setText(getResources().getString(R.string.bg_free));
                tvStartBattel.setText(getResources().getString(R.string.start_battle));
                ivCoinEntry.setVisibility(View.GONE);
                linearBalance.setVisibility(View.GONE);
                if (AndroidUtils.isInternetOn(this)) {
                    callJoinApi();
                } else {
                    Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
                }
            } else if (entryType == -1) {
                finding.setVisibility(View.GONE);
                showProgressVideo();
                progressCountDownTimer();
                mRewardedVideoAd.initAdPreference("BattleSection", null);
            } else if (totalCoin < entryType) {
                finding.setVisibility(View.GONE);

                LauncherHelper launcherHelper = new LauncherHelper();
                if (launcherHelper.isY_LaunchesExceedsAlternet(this)) {
                    showProgress();
                    new AdInterstitialPicker(this, new View(this).getId(),
                            this, AdMobController.ADScreen.VS_Battle_Alternate_EarnCoin_OB);
                } else {
                    Intent earnCoinIntent = new Intent(this, EarnCoinBattleizActivity.class);
                    startActivity(earnCoinIntent);
                }

            } else {
                tvDesc.setVisibility(View.GONE);
                if (AndroidUtils.isInternetOn(this)) {
                    callJoinApi();
                } else {
                    Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
                }
            }
            // Stores contestId under the ENTRY_TYPE preference key on every tap, whichever branch
            // ran.
            BattlePreference.setEntryType(this, BattlePreference.ENTRY_TYPE, contestId);
        });

        // The back arrow finishes without the unjoin call that onBackPressed makes when isJoin is
        // set.
        ivBackpress.setOnClickListener(view -> {
            isBackPrees = true;
            finish();
        });

        ll_howItWorks.setOnClickListener(view -> {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://help.example/battle"));
            startActivity(browserIntent);
        });

    }

    /**
     * Called on each retry tick. It restarts the rotating finding animation and builds the join
     * key from "userId-contestId-battelId", for example "u7-3-12", encrypted with the key that
     * AppConstant.IsTestingOn selects. If encryption throws, battelKey stays null and is still
     * sent.
     */
    public void joincontest(int flag) {
        new android.os.Handler().post(new Runnable() {
            @Override
            public void run() {
                findingOpponent();
            }
        });

        String userId = AndroidUtils.getUserId(this);
        String battelKey = null;

        if (AppConstant.IsTestingOn) {
            try {
                KeyEncryptionHelper encryptionHelper = new KeyEncryptionHelper();
                // for joining contest the key type is battle_joining_key
                String key = encryptionHelper.getDynamicKey("battle_joining_key");
                String data = userId + "-" + contestId + "-" + battelId;
                battelKey = AESCrypto.encryptionUtil(key, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                String data = userId + "-" + contestId + "-" + battelId;
                battelKey = AESCrypto.encryptPlainText(data, "YOUR_BATTLE_JOIN_KEY");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ApiClient.getTimeoutAdapter(Belmevik.getInstance().BATTEL_BASE_URL_V1, 15).create(BattelApiService.class)
                .callBattelJoin(battelKey)
                .enqueue(new BattleCallback<JoinContestResponse>() {
                    @Override
                    public void success(Response<JoinContestResponse> response) {
                        // A 200 reply means the join was accepted. isJoin is set so that a back
                        // press unjoins first, and the group id returned by the server is stored
                        // for the unjoin key.
                        if (response.code() == 200) {
                            isJoin = true;
                            // Only coin entries (1 or more) are charged; free (0) and video (-1)
                            // entries skip deductCoin. Because this runs on every 200 reply, each
                            // accepted retry tick calls it again.
                            if (entryType >= 1) {
                                deductCoin(battelcoins, "BATTLE_JOINED-" + contestId);
                            }
                            BattlePreference.setGroupId(BattleInfoActivity.this, BattlePreference.GROUP_ID, response.body().getGroupId());
                            // When waitingForOpponent is false the retry timer is stopped and the
                            // battle starts. While it is true nothing happens here, and the next
                            // timer tick asks again.
                            if (!response.body().getWaitingForOpponent()) {
                                hidefindingOpponent();
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                }
                                Intent intent = new Intent(BattleInfoActivity.this, StartBattleActivity.class);
                                intent.putExtra("battelId", battelId);
                                intent.putExtra("contestId", contestId);
                                intent.putExtra("groupId", response.body().getGroupId());
                                intent.putExtra("convertTime", timeout);
                                intent.putExtra("contestImage", contestImage);
                                intent.putExtra("battleName", battleName);
                                startActivity(intent);
                            }
                        }
                    }

                    @Override
                    public void notSuccess(Response<JoinContestResponse> response) {
                        // 208 means this user is already in the contest. A true scoreFlag means a
                        // score already exists, so the user is sent to the dashboard. Otherwise
                        // the flow matches the 200 case but without a coin deduction.
                        if (response.code() == 208) {
                            isJoin = true;
                            tvStartBattel.setVisibility(View.GONE);
                            finding.setVisibility(View.VISIBLE);
                            ninteySecBattelModelList = dbHalper.getNinteySecBattelDetails();
                            answerOptionModelList = dbHalper.getBattelDetails();
                            BattlePreference.setGroupId(BattleInfoActivity.this, BattlePreference.GROUP_ID, response.body().getGroupId());
                            if (response.body().getScoreFlag()) {
                                Toast.makeText(BattleInfoActivity.this, "Already joined", Toast.LENGTH_SHORT).show();
                                fragmentcall();
                            } else {
                                if (!response.body().getWaitingForOpponent()) {
                                    hidefindingOpponent();
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                    }
                                    Intent intent = new Intent(BattleInfoActivity.this, StartBattleActivity.class);
                                    intent.putExtra("battelId", battelId);
                                    intent.putExtra("contestId", contestId);
                                    intent.putExtra("groupId", response.body().getGroupId());
                                    intent.putExtra("convertTime", timeout);
                                    intent.putExtra("contestImage", contestImage);
                                    intent.putExtra("battleName", battleName);
                                    startActivity(intent);
                                }
                            }
                        }
                    }

                    @Override
                    public void onNetworkFail(String errorMsg) {
                        Logger.d("tag", errorMsg);
                    }

                    // Only a message containing "max user limit reached" leaves the screen. Other
                    // failures are just logged while the timer keeps retrying.
                    @Override
                    public void failure(String errorMsg, int errorCode) {
                        Logger.d("tag", errorMsg);
                        if (errorMsg.contains("max user limit reached")) {
                            fragmentcall();
                            Toast.makeText(BattleInfoActivity.this, "Max user limit reached", Toast.LENGTH_SHORT).show();
                        }
                    }
                });


    }

    /**
     * Opens the dashboard and finishes this screen. It is used after a submitted score, an
     * existing score, or a full contest.
     */
    public void fragmentcall() {
        Intent intent = new Intent(BattleInfoActivity.this, BelmevikDashboard.class);
        startActivity(intent);
        finish();
    }

    /**
     * Shows the finding image and starts its rotation, with 6 and a 3-second duration passed to
     * AndroidUtils.rotateImage.
     */
    public void findingOpponent() {
        ImageView ivFinding = findViewById(R.id.finddd);
        ivFinding.setVisibility(View.VISIBLE);
        AndroidUtils.rotateImage(ivFinding, 6, (long) 3 * 1000);
    }

    public void setsubCatAdapter() {
        BattelRuleAdapter battelRuleAdapter = new BattelRuleAdapter(BattleInfoActivity.this, battleRuleModelList);
        rVBattelrule.setAdapter(battelRuleAdapter);
        battelRuleAdapter.notifyDataSetChanged();
    }

    /**
     * Only timeout 90 gets the 90-second rules; every other value, including the default 10000,
     * gets the per-question rules.
     */
    public void demoList() {
        if (timeout == 90) {
            BattleRuleModel battleRuleModel = new BattleRuleModel("You & your opponent get 90 seconds each");
            battleRuleModelList.add(battleRuleModel);
            BattleRuleModel battleRuleModel1 = new BattleRuleModel("Answer as many questions right as you can");
            battleRuleModelList.add(battleRuleModel1);
            BattleRuleModel battleRuleModel2 = new BattleRuleModel("User with higher points at the end will be the winner");
            battleRuleModelList.add(battleRuleModel2);
        } else {
            BattleRuleModel battleRuleModel = new BattleRuleModel("You get 10 seconds to answer each question");
            battleRuleModelList.add(battleRuleModel);
            BattleRuleModel battleRuleModel1 = new BattleRuleModel("You get extra points for answering the question faster than your opponent");
            battleRuleModelList.add(battleRuleModel1);
            BattleRuleModel battleRuleModel2 = new BattleRuleModel("User with higher points at the end will be the winner");
            battleRuleModelList.add(battleRuleModel2);
        }

    }

    /**
     * If a join was accepted, the server is told first, and finish happens in callUnJoinApi's
     * callbacks. isExit suppresses the "opponent not found" toast there.
     */
    @Override
    public void onBackPressed() {
        isBackPrees = true;
        isExit = true;
        if (isJoin) {
            isJoin = false;
            callUnJoinApi();
        } else {
            finish();
        }
    }

    /**
     * Static, so it outlives this instance; it is set to true on each exit path in this class.
     */
    public static boolean isBackPrees = false;
    boolean isPlay;


    /**
     * Re-enables the button and reloads the coin balance. When isRewardVideo is set after a
     * rewarded video closed, the finding view is left as it is instead of being reset. If the
     * wallet is null, neither the UI nor totalCoin is updated.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            tvStartBattel.setEnabled(true);
            tvStartBattel.setClickable(true);
            UserWallet userWallet = AndroidUtils.getUserWallet(this);
            if (userWallet != null) {
                if (userWallet.getCoinBalance() != 0) {
                    totalCoin = (int) userWallet.getCoinBalance();
                } else {
                    totalCoin = 0;
                }
                if (!isRewardVideo) {
                    tvStartBattel.setVisibility(View.VISIBLE);
                    finding.setVisibility(View.GONE);
                    inEvent();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stops join retries when the screen leaves the foreground; no unjoin request is sent from
     * here.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    /**
     * The visibility checks make dismissProgress and showProgress safe to call repeatedly: the
     * spinner is stopped or started only on a real state change.
     */
    public void dismissProgress() {
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.stop();
            progressBar.setVisibility(View.GONE);
        }
    }

    public void showProgress() {
        if (progressBar.getVisibility() == View.GONE) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.start();
        }
    }

    /**
     * Creates the progress dialog once and reuses it; onDismissProgress closes it only while it is
     * showing.
     */
    public void showProgressVideo() {
        if (progress == null) {
            progress = new DialogProgress(this, false);
        }
        progress.show();
    }

    public void onDismissProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    /**
     * Called when the insufficient-coin interstitial ends. The earn-coin screen opens whatever
     * isSuccess is.
     */
    @Override
    public void onAdEnd(AdMobController.ADScreen ad, boolean isSuccess) {
        Intent earnCoinIntent = new Intent(this, EarnCoinBattleizActivity.class);
        startActivity(earnCoinIntent);
        dismissProgress();
        Log.d("close", "adMobClosed");
    }

    @Override
    public void onAdProgressStart(int time) {
        Log.d("close", "adMobClosed");
    }

    @Override
    public void onAdEndProgress(int flag) {
        Log.d("close", "onAdEndProgress" + flag);
    }

    /**
     * Hides the spinner shown by the insufficient-coin branch once the interstitial is on screen.
     */
    @Override
    public void onAdShow() {
        dismissProgress();
        Log.d("close", "adMobClosed");
    }

    @Override
    public void onAdSuccess() {
        Log.d("close", "adMobClosed");
        Log.d("close", "adMobClosed");
    }

    /**
     * A closed rewarded video starts the join. isRewardVideo stops the next onResume from
     * restoring the start button over the finding view.
     */
    @Override
    public void adMobClosed() {
        Log.d("close", "adMobClosed");
        tvDesc.setVisibility(View.GONE);
        tvStartBattel.setVisibility(View.GONE);
        finding.setVisibility(View.VISIBLE);
        isRewardVideo = true;
        callJoinApi();
    }

    /**
     * Restores the watch-video button so the user can try again.
     */
    @Override
    public void adMobTutorialClose() {
        showwatchVideoButton();
    }

    @Override
    public void adMobVistaCompleted() {
        onDismissProgress();
    }

    @Override
    public void mobVistaCompleted() {
        Log.d("close", "adMobClosed");
    }

    @Override
    public void adTellalinCompleted() {
        Log.d("close", "adMobClosed");
    }

    @Override
    public void adUnityClosed() {
        Log.d("close", "adMobClosed");
    }

    /**
     * Shows the finding view and closes the dialog but does not call callJoinApi itself.
     */
    @Override
    public void adFanCompleted() {
        Log.d("close", "adMobClosed");
        tvStartBattel.setVisibility(View.GONE);
        finding.setVisibility(View.VISIBLE);
        onDismissProgress();
    }

    @Override
    public void adFanClosed() {
        Log.d("close", "adMobClosed");
        onDismissProgress();
    }

    @Override
    public void adinMobiClosed() {
        Log.d("close", "adMobClosed");
    }

    @Override
    public void adVungleComplete() {
        Log.d("close", "adMobClosed");
    }

    /**
     * The reward callback only switches the view and closes the dialog; the join is triggered by
     * adMobClosed.
     */
    @Override
    public void rewardData(RewardItem reward) {
        tvStartBattel.setVisibility(View.GONE);
        finding.setVisibility(View.VISIBLE);
        onDismissProgress();
    }

    @Override
    public void rewardunityData(String isSuccess) {
        onDismissProgress();
    }

    @Override
    public void rewardinMobiData(Object rewardAdReward) {
        Log.d("close", "adMobClosed");
    }

    /**
     * The "result" extra is read only when the result is RESULT_CANCELED; any other result code
     * reuses the previous wtachvideoSuccess value.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_CANCELED) {
                wtachvideoSuccess = data.getStringExtra("result");
            }
            if (wtachvideoSuccess.equalsIgnoreCase("10")) {
                tvStartBattel.setVisibility(View.GONE);
                finding.setVisibility(View.VISIBLE);
                tvStartBattel.setText(getResources().getString(R.string.start_battle));
            } else if (wtachvideoSuccess.equalsIgnoreCase("20")) {
                tvStartBattel.setVisibility(View.VISIBLE);
                finding.setVisibility(View.GONE);
                tvStartBattel.setText(getResources().getString(R.string.watch_video_participate));
            }
        }
    }


    public void hidefindingOpponent() {
        finding.setVisibility(View.GONE);
    }

    /**
     * Checks the 90-second table first. timeout is set to 90 or 0 only so that
     * callsubmitScoreApiIFScroNotSubmitted reads the matching table.
     */
    public void submitScoreIfNotSbmitted() {
        ninteySecBattelModelList = dbHalper.getNinteySecBattelDetails();
        answerOptionModelList = dbHalper.getBattelDetails();
        if (ninteySecBattelModelList.size() > 0) {
            timeout = 90;
            callsubmitScoreApiIFScroNotSubmitted();

        } else if (answerOptionModelList.size() > 0) {
            timeout = 0;
            callsubmitScoreApiIFScroNotSubmitted();
        }
    }


    /**
     * Takes battelId, contestId and groupId from the first stored row (overwriting the fields) and
     * sums every row's score. For example, rows scoring 10, 0 and 15 send "25". The request is
     * serialised with Gson and encrypted before it is sent. Callers ensure the chosen table is
     * non-empty, because get(0) is used.
     */
    public void callsubmitScoreApiIFScroNotSubmitted() {
        int score = 0;
        String groupId = "";
        if (timeout == 90) {
            ninteySecBattelModelList = dbHalper.getNinteySecBattelDetails();
            battelId = ninteySecBattelModelList.get(0).getBattelId();
            contestId = ninteySecBattelModelList.get(0).getContestId();
            groupId = ninteySecBattelModelList.get(0).getGroupId();
            for (int i = 0; i < ninteySecBattelModelList.size(); i++) {
                score = score + ninteySecBattelModelList.get(i).getScore();
            }
        } else {
            answerOptionModelList = dbHalper.getBattelDetails();
            battelId = answerOptionModelList.get(0).getBattelId();
            contestId = answerOptionModelList.get(0).getContestId();
            groupId = answerOptionModelList.get(0).getGroupId();
            for (int j = 0; j < answerOptionModelList.size(); j++) {
                score = score + answerOptionModelList.get(j).getScore();
            }
        }
        User user = AndroidUtils.getUser(this);
        BattelSubmitRequest battelSubmitRequest = new BattelSubmitRequest();
        battelSubmitRequest.setBattleId(battelId);
        battelSubmitRequest.setContestId(String.valueOf(contestId));
        battelSubmitRequest.setUserId(user.getId());
        battelSubmitRequest.setProfileUrl(user.getProfileImage());
        battelSubmitRequest.setUserName(user.getFirstName());
        battelSubmitRequest.setScore(String.valueOf(score));
        battelSubmitRequest.setGroupId(groupId);
        String jsonInString = new Gson().toJson(battelSubmitRequest);
        String submitString = null;
        // Same key choice as the join call, but with the score key type.
        if (AppConstant.IsTestingOn) {
            try {
                KeyEncryptionHelper encryptionHelper = new KeyEncryptionHelper();
                // for submitting the score the key type is battle_score_key
                String key = encryptionHelper.getDynamicKey("battle_score_key");
                submitString = AESCrypto.encryptionUtil(key, jsonInString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                submitString = AESCrypto.encryptPlainText(jsonInString, "YOUR_BATTLE_SCORE_KEY");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ApiClient.getTimeoutAdapter(Belmevik.getInstance().BATTEL_BASE_URL_V1, 15).create(BattelApiService.class)
                .callsubmitScoreApi(submitString).enqueue(new Callback<SubmitScoreResponse>() {
            @Override
            public void success(Response<SubmitScoreResponse> response) {
                // Both local tables are cleared only after the server accepts the score (200 here,
                // or 208 in failure), so an unsent score is offered again on the next callJoinApi.
                if (response.code() == 200) {
                    dbHalper.clearAll();
                    dbHalper.clearNinteyAll();
                    fragmentcall();
                }
            }

            @Override
            public void onNetworkFail(String errorMsg) {
                Logger.d("tag", errorMsg);
            }

            @Override
            public void failure(String errorMsg, int errorCode) {
                if (errorCode == 208) {
                    Logger.d("tag", errorMsg);
                    dbHalper.clearAll();
                    dbHalper.clearNinteyAll();
                    fragmentcall();
                }

            }
        });
    }

    boolean isRewardVideo = false;
    int flag;
    WeakReference<RewardedVideoController.RewardeVideosListener> listener;

    /**
     * Uses the first network name and removes it from the list. The shortened list is handed on as
     * the fallback sequence, for example ["AdMob","Fan"] becomes "AdMob" plus ["Fan"]. Names other
     * than "AdMob" and "Fan" do nothing. A null or empty list closes the dialog and shows the
     * video-unavailable dialog unless the activity is finishing.
     */
    public void loadAd(ArrayList<String> adSequence) {

        if (adSequence != null && adSequence.size() > 0) {
            String adNetwork = adSequence.get(0);
            // the remaining networks are kept as fallbacks
            adSequence.remove(0);
            for (String adName : adSequence) {
                Logger.i(TAG, adName + "abc");
            }
            switch (adNetwork) {
                case "AdMob":
                    callAdMobAd(adSequence, context.getString(R.string.VS_Battle_Video_Entry_OB_admob));

                    break;
                case "Fan":
                    callFanSd(adSequence);
                    break;
            }
        } else {

            try {
                onDismissProgress();
                if (context != null && !((Activity) context).isFinishing())
                    new DialogVideoUnavailable(context, false).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same removal as loadAd, but only "AdMob" is handled. An empty list also restores the
     * watch-video button before the unavailable dialog is shown.
     */
    public void loadAdHourly(ArrayList<String> adSequence) {
        try {
            if (adSequence != null && adSequence.size() > 0) {
                String adNetwork = adSequence.get(0);
                adSequence.remove(0);

                switch (adNetwork) {
                    case "AdMob":
                        callAdMobAd(adSequence, context.getString(R.string.VS_Battle_Video_Entry_OB_admob));
                        break;
                }
            } else {
                onDismissProgress();
                if (context != null && !((Activity) context).isFinishing()) {
                    showwatchVideoButton();
                    new DialogVideoUnavailable(context, false).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Keeps the returned rewarded ad; its events reach this activity through the weak listener set
     * in intializeAds.
     */
    private void callAdMobAd(ArrayList<String> adSequence, String adKey) {
        rewardedVideoAd = mRewardedVideoAd.InstallRewardAd("rewardedVideovsBattelCoinQuiz", context, adKey, listener, false);
    }

    /**
     * Passes the remaining sequence on so the controller can move to the next network.
     */
    private void callFanSd(ArrayList<String> adSequence) {
        mRewardedVideoAd.loadFanRewardAd(this, "watchvideoentry", listener, adSequence);
    }

    @Override
    public void onAdError(ArrayList<String> adSequence) {
        Log.d("close", "adMobClosed");
    }

    @Override
    public void onAdMobError(ArrayList<String> adSequence) {
        Log.d("close", "adMobClosed");
    }

    @Override
    public void onAdMobLoad(NativeAd nativeAd) {
        Log.d("close", "adMobClosed");
    }

    @Override
    public void onAdMobLoadOpenBidding(NativeAd nativeAd) {
        Log.d("close", "adMobClosed");
    }

    /**
     * Returns the screen to its pre-video state: the dialog is closed and the start button shows
     * the watch-video text.
     */
    public void showwatchVideoButton() {
        onDismissProgress();
        tvStartBattel.setVisibility(View.VISIBLE);
        finding.setVisibility(View.GONE);
        tvStartBattel.setText(getResources().getString(R.string.watch_video_participate));
    }

    /**
     * Entry point for every join path. Leftover local answers are submitted instead of joining,
     * posted with a zero delay so the submission runs after the current UI work. Otherwise a
     * 60-second CountDownTimer with a 10-second interval calls joincontest; its first tick fires
     * as soon as it starts.
     */
    public void callJoinApi() {

        ninteySecBattelModelList = dbHalper.getNinteySecBattelDetails();
        answerOptionModelList = dbHalper.getBattelDetails();
        if (ninteySecBattelModelList.size() > 0 || answerOptionModelList.size() > 0) {
            new android.os.Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            submitScoreIfNotSbmitted();
                        }
                    }, 0);
        } else {
            // retries joining every 10 seconds for one minute, then gives up and unjoins
            countDownTimer = new CountDownTimer(60000, 10000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    joincontest(entryType);
                }

                @Override
                public void onFinish() {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    tvStartBattel.setVisibility(View.VISIBLE);
                    finding.setVisibility(View.GONE);
                    callUnJoinApi();
                }
            }.start();
        }
    }

    @Override
    public void onFanAdLoadded() {

    }

    /**
     * Fallback banner: the first container is hidden and the other network's banner loads into
     * relativeAd.
     */
    @Override
    public void onFanAdError(ArrayList<String> adSequence) {
        Logger.e(TAG, "error fan");
        relativeAd.setVisibility(View.VISIBLE);
        native_ad_container.setVisibility(View.GONE);
        String startBattelAdmobAdId = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.START_BATTLE_SCREEN, this);
        commanAds.loadAdMobAd(relativeAd, this, startBattelAdmobAdId);
    }

    String convertTime;

    /**
     * Set once the server accepts or already holds the join (200 or 208), which is what makes
     * onBackPressed call callUnJoinApi.
     */
    boolean isJoin = false;
    /**
     * Set only by onBackPressed; it silences the "opponent not found" toast when the user chose to
     * leave.
     */
    boolean isExit = false;


    /**
     * Builds "userId-contestId-groupId" from the group id stored after joining and encrypts it
     * with the same join key type. A 200 reply, a network failure, or a 208 error finishes the
     * screen; any other error leaves it open.
     */
    private void callUnJoinApi() {
        String key = BattlePreference.getGroupId(this, BattlePreference.GROUP_ID, "");
        String keyEntry = null;
        String userId = AndroidUtils.getUserId(this);
        if (AppConstant.IsTestingOn) {
            try {
                KeyEncryptionHelper encryptionHelper = new KeyEncryptionHelper();
                String key1 = encryptionHelper.getDynamicKey("battle_joining_key");
                String data = userId + "-" + contestId + "-" + key;
                keyEntry = AESCrypto.encryptionUtil(key1, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                String data = userId + "-" + contestId + "-" + key;
                keyEntry = AESCrypto.encryptPlainText(data, "YOUR_BATTLE_JOIN_KEY");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ApiClient.getTimeoutAdapter(Belmevik.getInstance().BATTEL_BASE_URL_V1, 15).create(BattelApiService.class)
                .callBattelUnJoin(keyEntry).enqueue(new Callback<ResponseBody>() {
            @Override
            public void success(Response<ResponseBody> response) {
                if (response.code() == 200) {
                    isBackPrees = true;
                    if (!isExit) {
                        Toast.makeText(BattleInfoActivity.this, "Oops opponent not found please try again", Toast.LENGTH_SHORT).show();
                    }
                    finish();
                }
            }

            @Override
            public void onNetworkFail(String errorMsg) {
                Logger.d("tag", errorMsg);
                isBackPrees = true;
                if (!isExit) {
                    Toast.makeText(BattleInfoActivity.this, "Oops opponent not found please try again", Toast.LENGTH_SHORT).show();
                }
                finish();
            }

            @Override
            public void failure(String errorMsg, int errorCode) {
                Logger.d("tag", errorMsg);
                if (errorCode == 208) {
                    isBackPrees = true;
                    if (!isExit) {
                        Toast.makeText(BattleInfoActivity.this, "Oops opponent not found please try again", Toast.LENGTH_SHORT).show();
                    }
                    finish();
                }
            }
        });
    }

    /**
     * Asks the server to deduct amount with a transaction label such as "BATTLE_JOINED-3". A
     * non-null, non-negative reply is stored as the new coin balance in shared preferences; a null
     * or negative body, or a failure, is only logged. It uses the encrypted-endpoint base URL with
     * a timeout of 6.
     */
    private void deductCoin(final long amount, String transactionType) {
        String trans = getString(R.string.sdk_app_name_service);
        ApiClient.getTimeoutAdapter(Belmevik.getInstance().ENC_BATTEL_BASE_URL_V1, 6).create(BattelApiService.class)
                .deductCoin(Belmevik.getInstance().getUser().getId(), amount, transactionType, 1, trans)
                .enqueue(new Callback<Long>() {
                    @Override
                    public void success(Response<Long> response) {

                        Logger.d("COIN_UPDATE", "Updated+DEDUCT" + String.valueOf(response.body()));
                        if (response.body() != null) {

                            if (response.body() >= 0) {
                                SharedPrefController.
                                        getSharedPreferencesController(Belmevik.getInstance().application).
                                        setLongValue("com.belmevik.library.Coins", response.body());
                            }
                        }

                    }

                    @Override
                    public void onNetworkFail(String errorMsg) {
                        Logger.d("COIN_UPDATE", "Failed+DEDUCT" + errorMsg);
                    }

                    @Override
                    public void failure(String errorMsg, int errorCode) {
                        Logger.d("COIN_UPDATE", "Failed+DEDUCT" + errorMsg);
                    }
                });
    }


}
