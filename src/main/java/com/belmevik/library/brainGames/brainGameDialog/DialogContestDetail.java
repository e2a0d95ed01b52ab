/*
 * Shows a brain-game contest popup, fills its views from a GameDetailData according to
 * contestCase, and turns a tap on the main button into the matching entry path: earning coins,
 * installing apps, watching a video or rewarded interstitial, or joining the contest. onCreate
 * picks a layout and binds the views in initUI, which also starts the end-time countdown, a
 * two-second loading delay and a native ad. contestEntry then writes the contest text, and a
 * receiver is registered for coin-balance broadcasts. Joining sends an encrypted user-and-contest
 * string to the server through Retrofit and RxJava. After a successful join, coin-entry contests
 * first call the coin-decrement endpoint and then launch WebViewGameActivity, while the other
 * cases launch it directly. The isClicked flag, the shared progress indicator and the calls to
 * AllGamesDetailFragment.resetDialogInstance before each exit tie these paths together, and
 * onDismiss unregisters the receiver and cancels the countdown.
 */
package com.belmevik.library.brainGames.brainGameDialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.androidanimations.library.fading_entrances.FadeInAnimator;
import com.facebook.ads.NativeAdLayout;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.activity.quizRoom.quizHelper.AESCrypto;
import com.belmevik.library.activity.quizRoom.quizHelper.encryptions.KeyEncryptionHelper;
import com.belmevik.library.ad.AdInterstitialPicker;
import com.belmevik.library.ad.FanNativeAd;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.ad.interstitialhelper.AdCallBackListener;
import com.belmevik.library.ad.nativeadbanner.AdmobHelperBackFill;
import com.belmevik.library.ad.nativeadbanner.FanNativeAdHelper;
import com.belmevik.library.ad.nativeadbanner.onAdMobLoadListener;
import com.belmevik.library.ad.nativeadbanner.onFanAdLoadListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.brainGames.activity.EarnCoinBrainActivity;
import com.belmevik.library.brainGames.activity.InstallAppBrainActivity;
import com.belmevik.library.brainGames.contestblocker.ContestBlockHelper;
import com.belmevik.library.brainGames.fragment.AllGamesDetailFragment;
import com.belmevik.library.brainGames.fragment.WebViewGameActivity;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.cricketprediction.match.MatchInfoActivity;
import com.belmevik.library.dialog.DialogVideoUnavailable;
import com.belmevik.library.helper.LauncherHelper;
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.model.GameDetailData;
import com.belmevik.library.model.Match;
import com.belmevik.library.model.RankMatrix;
import com.belmevik.library.model.UserWallet;
import com.belmevik.library.rewardedinterstitial.RewardedInterstitialHelper;
import com.belmevik.library.rewardedinterstitial.RewardedInterstitialListener;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.RegisterReceiver;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.widget.circleindicator.WhorlView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * The dialog is its own click handler and its own dismiss listener. It is also the callback target
 * for the native-ad helpers, the interstitial picker and the rewarded-interstitial helper, so ad
 * results come back through the overridden listener methods further down and drive progress,
 * joining and navigation.
 */
@SuppressWarnings("ALL")
public class DialogContestDetail extends Dialog implements View.OnClickListener, onFanAdLoadListener, onAdMobLoadListener, DialogInterface.OnDismissListener, AdCallBackListener, FanNativeBannerListener, AdMobAdListener, RewardedInterstitialListener {
    private final static String TAG=DialogContestDetail.class.getSimpleName();
    /**
     * Broadcast action the dialog listens for after registerBroadCast; each such broadcast
     * re-reads the stored wallet and refreshes the balance text.
     */
    public static final String COIN_UPDATE = "coinUpdateTime";
    /**
     * Intent extra key under which open() passes the contest entry fee to EarnCoinBrainActivity.
     */
    public static String TAG_COIN_REQUIRED = "tagCoinRequired";
    /**
     * Request code that open() passes to startActivityForResult, so the hosting activity receives
     * the earn-coin result with code 1.
     */
    public static final int REQUEST_CODE = 1;
    TextView tv_bgDialogUserCount;
    TextView tv_bgDialogTimeLeft;
    TextView tv_bgDialogContestName;
    TextView tv_bgDialogContestMoney;
    TextView tv_bgDialogRankBreakup;
    TextView tv_bgDialogEntryType;
    TextView tv_bgDialogCoinValue;
    TextView tv_bgDialogCurrentBalValue;
    TextView tv_bgDialogEntryInfo;
    RelativeLayout rl_bgDialogCoinEntryType;
    Button btn_bdDialogContest;
    ImageView iv_close;
    List<RankMatrix> matrixList = new ArrayList<>();
    Match match;
    Handler handler = new Handler();

    TextView tv_bgDialogTimer;
    com.facebook.ads.NativeAdLayout nativeAdLayout;
    WhorlView progressBar;
    /**
     * Ad network order, filled as FANAD then ADMOB by initAdPerference. loadAd and loadBackFill
     * read from this list, and loadAd removes its first entry.
     */
    ArrayList<String> adPreference = new ArrayList<>();
    /**
     * game_loc, mode, contest_id, gameId, time and gameName are stored unchanged from the
     * constructor and forwarded as extras to WebViewGameActivity in callGameActivity.
     */
    String game_loc;
    /**
     * Also used as the suffix of the preference keys written after joining, after the coin
     * decrement and after the rewarded interstitial, so these flags are tracked per contest.
     */
    int contest_id;
    long time;
    long gameId;
    boolean mode;
    /**
     * Selects both the text contestEntry shows and the action of the main button: 0 not enough
     * coins, 1 coin-entry join, 2 install app, 3 free join, 4 watch video, -3 rewarded
     * interstitial. Any other value leaves the layout's default text, and the button does nothing.
     */
    int contestCase;
    GameDetailData gameDetailData;
    /**
     * Guards against a second join request while the first is in flight; see the rules at the join
     * branches in onClick.
     */
    boolean isClicked;
    String gameName;
    /**
     * Coin balance read in contestEntry; stays 0 when no wallet is stored.
     */
    long walletBal;
    AdmobHelperBackFill admobHelperBackFill;
    /**
     * Used where an Activity is needed explicitly: starting InstallAppBrainActivity, calling the
     * dashboard activity for video entry, and loading the rewarded interstitial.
     */
    Activity mactivity;
    /**
     * Several methods cast this to Activity (toasts, open, loadAd), so the dialog must be created
     * with an Activity context.
     */
    Context context;
    private LinearLayout detailLayout;
    /**
     * Handler and runnable behind the two-second reveal of detailLayout in createDelay.
     */
    private Handler createDelayHandler;
    private Runnable createDelayRunnable;
    Fragment fragment;
    private final ArrayList<String> adList = new ArrayList<>();
    private FanNativeAdHelper fanNativeAd;
    /**
     * Decides in onClick case 0 whether an interstitial is shown before EarnCoinBrainActivity
     * opens.
     */
    private final LauncherHelper launcherHelper;
    /**
     * Held in a field so onDismiss can cancel the per-second timer text updates; stays null when
     * the contest has already ended.
     */
    private CountDownTimer countDownTimer;



    /**
     * Refreshes only the current-balance view. The null check covers a broadcast arriving before
     * the view is bound, and a missing stored wallet leaves the old text in place.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (tv_bgDialogCurrentBalValue != null) {
                UserWallet userWallet = AndroidUtils.getUserWallet(context);
                if(userWallet!=null)
                    tv_bgDialogCurrentBalValue.setText(userWallet.getCoinBalance() + "");
             }
        }
    };


    /**
     * Only stores the arguments; no views exist until onCreate runs, so nothing here may touch
     * them. isClicked starts false so the first join tap is accepted.
     */
    public DialogContestDetail(@NonNull Context context, String game_loc, int contest_id, long gameId, long time,
                               String game_name,boolean mode, int contestCase, GameDetailData gameDetailData,Activity mactivity) {
        super(context);
        this.context = context;
        this.game_loc = game_loc;
        this.contest_id = contest_id;
        this.time = time;
        this.gameId = gameId;
        this.mode = mode;
        this.contestCase = contestCase;
        this.gameDetailData = gameDetailData;
        this.gameName = game_name;
        this.mactivity = mactivity;
        isClicked = false;
        this.launcherHelper = new  LauncherHelper();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            // A transparent window background lets only the layout's own drawn background show
            // around the content.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // The ad stage reported by LauncherHelper chooses between the single default layout and
        // the random variant below.
        int adStage=new LauncherHelper().getStageOfAd(context);

        // in ad stage Z the layout variant is picked at random
        if(LauncherHelper.ADSTAGE.Z.stage==adStage){
             // nextInt(3) yields 0, 1 or 2 with equal chance: 2 picks the "above" layout, 1 the
             // default one, and 0 the "bellow" one. All three layouts must define every view ID
             // that initUI looks up.
             int layoutType = new Random().nextInt(3);
            if (layoutType == 2) {
                setContentView(R.layout.dialog_contest_detail_above);
            } else if (layoutType == 1) {
                setContentView(R.layout.dialog_contest_detail);
            } else {
                setContentView(R.layout.dialog_contest_detail_bellow);
            }

        }
        else {
            setContentView(R.layout.dialog_contest_detail);
        }

        if (getWindow() != null) {
            // Set after setContentView so the dialog spans the screen width while its height wraps
            // the content.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Order matters: initUI binds the views that contestEntry writes to, and the receiver is
        // registered only after the balance view exists.
        initUI();
        contestEntry();
        registerBroadCast();
        // Registering the dialog as its own dismiss listener makes onDismiss run on every
        // dismissal path, whether from the close icon, the back key or a successful join.
        setOnDismissListener(this);
    }

    /**
     * Fades the given view in over 500 ms; used when createDelay reveals the details.
     */
    private void animateLayout(View view) {
        YoYo.with(new FadeInAnimator())
                .duration(500)
                .playOn( view );
    }

    /**
     * Binds views and wires listeners, then starts the timer, the loading delay and the ad load.
     * gameDetailData must be non-null here, because setTimer reads its end date without a check.
     */
    private void initUI() {
        tv_bgDialogUserCount = findViewById(R.id.tv_bgDialogUserCount);
        tv_bgDialogTimeLeft = findViewById(R.id.tv_bgDialogTimeLeft);
        tv_bgDialogContestName = findViewById(R.id.tv_bgDialogContestName);
        tv_bgDialogContestMoney =  findViewById(R.id.tv_bgDialogContestMoney);
        tv_bgDialogRankBreakup =  findViewById(R.id.tv_bgDialogRankBreakup);
        tv_bgDialogEntryType = findViewById(R.id.tv_bgDialogEntryType);
        tv_bgDialogCoinValue = findViewById(R.id.tv_bgDialogCoinValue);
        tv_bgDialogCurrentBalValue = findViewById(R.id.tv_bgDialogCurrentBalValue);
        tv_bgDialogEntryInfo =  findViewById(R.id.tv_bgDialogEntryInfo);
        rl_bgDialogCoinEntryType = findViewById(R.id.rl_bgDialogCoinEntryType);
        btn_bdDialogContest = findViewById(R.id.btn_bdDialogContest);
        iv_close = findViewById(R.id.iv_close);
        progressBar = findViewById(R.id.progressbar);
        tv_bgDialogTimer = findViewById(R.id.tv_bgDialogTimer);
        detailLayout = findViewById(R.id.detailLayout);
        createDelayHandler = new Handler();

        tv_bgDialogRankBreakup.setOnClickListener(this);
        btn_bdDialogContest.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        setTimer(gameDetailData.getEndDate());
        setTypeFace();
        // closePopUp replaces the iv_close listener set just above with one that also resets the
        // fragment's dialog instance, so onClick never receives taps from iv_close.
        closePopUp();
        // Called only once per dialog; each call appends another FANAD and ADMOB pair to
        // adPreference.
        initAdPerference();
        createDelay();

        loadAdMob();
    }

    private void setTypeFace() {
    }

    // shows the progress indicator for two seconds before fading in the details
    private void createDelay() {
        // INVISIBLE rather than GONE keeps the detail layout's space reserved, so the dialog does
        // not resize when it appears.
        detailLayout.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.start();
        createDelayRunnable = new Runnable() {
            @Override
            public void run() {
                detailLayout.setVisibility(View.VISIBLE);
                animateLayout(detailLayout);
                progressBar.setVisibility(View.GONE);
                progressBar.stop();
            }
        };
        // The runnable runs on the main thread 2000 ms after onCreate, swapping the spinner for
        // the faded-in details.
        createDelayHandler.postDelayed(createDelayRunnable, 2000);
    }

    /**
     * Fills the popup text from gameDetailData and the stored wallet, then saves the game details.
     * With a null gameDetailData, only walletBal is set.
     */
    private void contestEntry() {

        UserWallet userWallet = AndroidUtils.getUserWallet(context);
        if(userWallet!=null) {
            walletBal = userWallet.getCoinBalance();
        }

        if (gameDetailData != null) {
            // A null or zero maximum means unlimited entry. Otherwise the count is capped at the
            // maximum: userCount 12 with max 50 shows "12/50", while userCount 60 with max 50
            // shows "50/50". A set maximum with a null user count leaves the layout's default
            // text.
            if (gameDetailData.getMaxUserJoin() != null && 0 != gameDetailData.getMaxUserJoin() ) {
                if (gameDetailData.getUserCount() != null) {
                    if (gameDetailData.getUserCount() >= gameDetailData.getMaxUserJoin()) {
                        tv_bgDialogUserCount.setText(context.getResources().getString(R.string.bg_dialog_userscount, gameDetailData.getMaxUserJoin() + "" + "/" + gameDetailData.getMaxUserJoin()));
                        // Recolors the "count/max" part of the text just set. setTvColors needs
                        // the exact substring, so it repeats the same string concatenation.
                        setTvColors((TextView) findViewById(R.id.tv_bgDialogUserCount),gameDetailData.getMaxUserJoin() + "" + "/" + gameDetailData.getMaxUserJoin());
                    } else {
                        tv_bgDialogUserCount.setText(context.getResources().getString(R.string.bg_dialog_userscount, gameDetailData.getUserCount() + "" + "/" + gameDetailData.getMaxUserJoin()));
                        setTvColors((TextView) findViewById(R.id.tv_bgDialogUserCount),gameDetailData.getUserCount() + "" + "/" + gameDetailData.getMaxUserJoin());

                    }
                }
            } else {
                tv_bgDialogUserCount.setText(context.getResources().getString(R.string.bg_dialog_userscount, "Unlimited Entry"));
                setTvColors((TextView) findViewById(R.id.tv_bgDialogUserCount), "Unlimited Entry");
            }

            // Each case has two variants. A non-null, non-zero prize money is shown with the rupee
            // prefix, and the money view's compound drawables are cleared. Otherwise the total
            // coin value is shown with a leading space, and the drawables are left as the layout
            // defines them.
            switch (contestCase) {
                // Not enough coins: the coin row shows fee and balance, and the button offers to
                // earn coins.
                case 0:  // not enough coins

                    if(gameDetailData.getPrizeMoney()!=null && gameDetailData.getPrizeMoney() !=0){
                        tv_bgDialogEntryType.setVisibility(View.GONE);
                        rl_bgDialogCoinEntryType.setVisibility(View.VISIBLE);
                        tv_bgDialogEntryInfo.setText(R.string.bgDialogInfoNotEnoughCoin);
                        btn_bdDialogContest.setText(R.string.bgDialog_btn_earn_coins);
                        String rupee = context.getString(R.string.Rs);
                        tv_bgDialogContestMoney.setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0);
                          tv_bgDialogContestMoney.setText(rupee + AndroidUtils.formatLongData(gameDetailData.getPrizeMoney()));
                        tv_bgDialogCoinValue.setText(gameDetailData.getEntryFees().toString());
                        // Balance comes from walletBal, which the COIN_UPDATE receiver later
                        // overwrites when the wallet changes.
                        tv_bgDialogCurrentBalValue.setText(walletBal+"");
                        tv_bgDialogContestName.setText(gameDetailData.getContestName());
                    }
                    else{
                        tv_bgDialogEntryType.setVisibility(View.GONE);
                        rl_bgDialogCoinEntryType.setVisibility(View.VISIBLE);
                        tv_bgDialogEntryInfo.setText(R.string.bgDialogInfoNotEnoughCoin);
                        btn_bdDialogContest.setText(R.string.bgDialog_btn_earn_coins);
                        tv_bgDialogContestMoney.setText(" "+ AndroidUtils.formatLongData(Long.valueOf(gameDetailData.getTotalCoin())));
                        tv_bgDialogCoinValue.setText(gameDetailData.getEntryFees().toString());
                        tv_bgDialogCurrentBalValue.setText(walletBal+"");
                        tv_bgDialogContestName.setText(gameDetailData.getContestName());
                    }

                    break;
                case 1: // join contest play
                    // Coin-entry join: the info line is formatted with the entry fee, which
                    // joining later deducts through UpdateCoin.
                    if(gameDetailData.getPrizeMoney()!=null && gameDetailData.getPrizeMoney() !=0){
                        tv_bgDialogEntryType.setVisibility(View.GONE);
                        rl_bgDialogCoinEntryType.setVisibility(View.VISIBLE);
                        tv_bgDialogEntryInfo.setText(context.getResources().getString(R.string.bgDialogInfoCoinDeduction,gameDetailData.getEntryFees().toString()));
                        btn_bdDialogContest.setText(R.string.bgDialog_btn_start_game);
                        String rupee = context.getString(R.string.Rs);
                        tv_bgDialogContestMoney.setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0);
                        tv_bgDialogContestMoney.setText(rupee + AndroidUtils.formatLongData(gameDetailData.getPrizeMoney()));
                        tv_bgDialogCoinValue.setText(gameDetailData.getEntryFees().toString());
                        tv_bgDialogCurrentBalValue.setText(walletBal+"");
                        tv_bgDialogContestName.setText(gameDetailData.getContestName());
                    }
                    else{
                        tv_bgDialogEntryType.setVisibility(View.GONE);
                        rl_bgDialogCoinEntryType.setVisibility(View.VISIBLE);
                        tv_bgDialogEntryInfo.setText(context.getResources().getString(R.string.bgDialogInfoCoinDeduction,gameDetailData.getEntryFees().toString()));
                        btn_bdDialogContest.setText(R.string.bgDialog_btn_start_game);
                        String rupee = context.getString(R.string.Rs);

                        // Unlike the other branches, this one checks total coin, entry fee and
                        // contest name for null, so a missing field leaves that view's layout text
                        // instead of throwing.
                        if(gameDetailData.getTotalCoin()!=null){
                            tv_bgDialogContestMoney.setText(AndroidUtils.formatLongData(Long.valueOf(gameDetailData.getTotalCoin())));
                        }

                        if(gameDetailData.getEntryFees()!=null)
                        tv_bgDialogCoinValue.setText(gameDetailData.getEntryFees().toString());
                        tv_bgDialogCurrentBalValue.setText(walletBal+"");
                        if(gameDetailData.getContestName()!=null)
                        tv_bgDialogContestName.setText(gameDetailData.getContestName());
                    }
                    break;
                case 2: // Install App
                    // Install-app entry hides the coin row and shows an "entry" line whose
                    // entry-kind part is recolored by setTvColors.
                    if(gameDetailData.getPrizeMoney()!=null && gameDetailData.getPrizeMoney() !=0){
                        rl_bgDialogCoinEntryType.setVisibility(View.GONE);
                        tv_bgDialogEntryType.setVisibility(View.VISIBLE);
                        tv_bgDialogEntryType.setText(context.getString(R.string.bgDialog_entry) + " " + context.getString(R.string.bdDialogInstallApp));
                        setTvColors((TextView) findViewById(R.id.tv_bgDialogEntryType),context.getString(R.string.bdDialogInstallApp));
                        tv_bgDialogEntryInfo.setText(R.string.bgDialogInfoInstallApp);
                        btn_bdDialogContest.setText(R.string.bgDialog_btn_proceed);
                        String rupee = context.getString(R.string.Rs);
                        tv_bgDialogContestMoney.setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0);
                        tv_bgDialogContestMoney.setText(rupee +" "+ AndroidUtils.formatLongData(gameDetailData.getPrizeMoney()));
                        tv_bgDialogContestName.setText(gameDetailData.getContestName());
                    }
                    else{
                        rl_bgDialogCoinEntryType.setVisibility(View.GONE);
                        tv_bgDialogEntryType.setVisibility(View.VISIBLE);
                        tv_bgDialogEntryType.setText(context.getString(R.string.bgDialog_entry) + " " + context.getString(R.string.bdDialogInstallApp));
                        setTvColors((TextView) findViewById(R.id.tv_bgDialogEntryType),context.getString(R.string.bdDialogInstallApp));
                        tv_bgDialogEntryInfo.setText(R.string.bgDialogInfoInstallApp);
                        btn_bdDialogContest.setText(R.string.bgDialog_btn_proceed);
                        tv_bgDialogContestMoney.setText(" "+ AndroidUtils.formatLongData(Long.valueOf(gameDetailData.getTotalCoin())));
                        tv_bgDialogContestName.setText(gameDetailData.getContestName());
                    }

                    break;
                case 3: // No entry
                    // Free entry hides the info line entirely, so no fee or deduction text is
                    // shown.
                    if(gameDetailData.getPrizeMoney()!=null && gameDetailData.getPrizeMoney() !=0){
                        rl_bgDialogCoinEntryType.setVisibility(View.GONE);
                        tv_bgDialogEntryType.setVisibility(View.VISIBLE);
                        tv_bgDialogEntryType.setText(context.getString(R.string.bgDialog_entry)+ " " + context.getString(R.string.bgDialogFree));
                        setTvColors((TextView) findViewById(R.id.tv_bgDialogEntryType),context.getString(R.string.bgDialogFree));
                        tv_bgDialogEntryInfo.setVisibility(View.GONE);
                        btn_bdDialogContest.setText(R.string.bgDialog_btn_start_game);
                        String rupee = context.getString(R.string.Rs);
                        tv_bgDialogContestMoney.setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0);
                        tv_bgDialogContestMoney.setText(rupee + " " + AndroidUtils.formatLongData(gameDetailData.getPrizeMoney()));
                        tv_bgDialogContestName.setText(gameDetailData.getContestName());
                    }
                    else{
                        rl_bgDialogCoinEntryType.setVisibility(View.GONE);
                        tv_bgDialogEntryType.setVisibility(View.VISIBLE);
                        tv_bgDialogEntryType.setText(context.getString(R.string.bgDialog_entry)+ " " + context.getString(R.string.bgDialogFree));
                        setTvColors((TextView) findViewById(R.id.tv_bgDialogEntryType),context.getString(R.string.bgDialogFree));
                        tv_bgDialogEntryInfo.setVisibility(View.GONE);
                        btn_bdDialogContest.setText(R.string.bgDialog_btn_start_game);
                        tv_bgDialogContestMoney.setText(" "+ AndroidUtils.formatLongData(Long.valueOf(gameDetailData.getTotalCoin())));
                        tv_bgDialogContestName.setText(gameDetailData.getContestName());
                    }

                    break;
                case 4:// Watch Video
                    // Watch-video entry uses the same entry-line styling as install-app, with
                    // watch-video texts and button label.
                    if(gameDetailData.getPrizeMoney()!=null && gameDetailData.getPrizeMoney() !=0){
                        rl_bgDialogCoinEntryType.setVisibility(View.GONE);
                        tv_bgDialogEntryType.setVisibility(View.VISIBLE);
                        tv_bgDialogEntryType.setText(context.getString(R.string.bgDialog_entry)+ " " +context.getString(R.string.bdDialogWatchVideo));
                        setTvColors((TextView) findViewById(R.id.tv_bgDialogEntryType),context.getString(R.string.bdDialogWatchVideo));
                        tv_bgDialogEntryInfo.setText(R.string.bgDialogInfoWatchVideo);
                        btn_bdDialogContest.setText(R.string.bgDialog_btn_proceed_wtach);
                        tv_bgDialogContestMoney.setText(gameDetailData.getPrizeMoney()+"");
                        String rupee = context.getString(R.string.Rs);
                        tv_bgDialogContestMoney.setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0);
                        tv_bgDialogContestMoney.setText(rupee + " " + AndroidUtils.formatLongData(gameDetailData.getPrizeMoney()));
                        tv_bgDialogContestName.setText(gameDetailData.getContestName());
                    }
                    else{
                        rl_bgDialogCoinEntryType.setVisibility(View.GONE);
                        tv_bgDialogEntryType.setVisibility(View.VISIBLE);
                        tv_bgDialogEntryType.setText(context.getString(R.string.bgDialog_entry)+ " " +context.getString(R.string.bdDialogWatchVideo));
                        setTvColors((TextView) findViewById(R.id.tv_bgDialogEntryType),context.getString(R.string.bdDialogWatchVideo));
                        tv_bgDialogEntryInfo.setText(R.string.bgDialogInfoWatchVideo);
                        btn_bdDialogContest.setText(R.string.bgDialog_btn_proceed_wtach);
                        tv_bgDialogContestMoney.setText(String.valueOf(gameDetailData.getPrizeMoney()));
                        tv_bgDialogContestMoney.setText(" "+ AndroidUtils.formatLongData(Long.valueOf(gameDetailData.getTotalCoin())));
                        tv_bgDialogContestName.setText(gameDetailData.getContestName());
                    }
                    break;



                case -3: // Rewarded interstitial entry
                    // Rewarded-interstitial entry shows the same texts as case 4; it differs only
                    // in what the button does in onClick.
                    if(gameDetailData.getPrizeMoney()!=null && gameDetailData.getPrizeMoney() !=0){
                        rl_bgDialogCoinEntryType.setVisibility(View.GONE);
                        tv_bgDialogEntryType.setVisibility(View.VISIBLE);
                        tv_bgDialogEntryType.setText(context.getString(R.string.bgDialog_entry)+ " " +context.getString(R.string.bdDialogWatchVideo));
                        setTvColors((TextView) findViewById(R.id.tv_bgDialogEntryType),context.getString(R.string.bdDialogWatchVideo));
                        tv_bgDialogEntryInfo.setText(R.string.bgDialogInfoWatchVideo);
                        btn_bdDialogContest.setText(R.string.bgDialog_btn_proceed_wtach);
                        String rupee = context.getString(R.string.Rs);
                        tv_bgDialogContestMoney.setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0);
                        tv_bgDialogContestMoney.setText(rupee + " " + AndroidUtils.formatLongData(gameDetailData.getPrizeMoney()));
                        tv_bgDialogContestName.setText(gameDetailData.getContestName());
                    }
                    else{
                        rl_bgDialogCoinEntryType.setVisibility(View.GONE);
                        tv_bgDialogEntryType.setVisibility(View.VISIBLE);
                        tv_bgDialogEntryType.setText(context.getString(R.string.bgDialog_entry)+ " " +context.getString(R.string.bdDialogWatchVideo));
                        setTvColors((TextView) findViewById(R.id.tv_bgDialogEntryType),context.getString(R.string.bdDialogWatchVideo));
                        tv_bgDialogEntryInfo.setText(R.string.bgDialogInfoWatchVideo);
                        btn_bdDialogContest.setText(R.string.bgDialog_btn_proceed_wtach);
                        tv_bgDialogContestMoney.setText(" "+ AndroidUtils.formatLongData(Long.valueOf(gameDetailData.getTotalCoin())));
                        tv_bgDialogContestName.setText(gameDetailData.getContestName());
                    }
                    break;
            }
            // Runs after the switch for every contestCase, including unmatched ones, so the shown
            // contest details are always persisted through AndroidUtils.
            AndroidUtils.saveGameDetails(gameDetailData,context);

        }
    }

    /**
     * Overrides the close icon's listener so that closing also resets the fragment's dialog
     * instance; dismiss then triggers onDismiss cleanup.
     */
    private void closePopUp(){
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                dismiss();
                AllGamesDetailFragment.resetDialogInstance();
            }
        });


    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_bgDialogRankBreakup) {/// rank break up
                // Opens the rank-breakup dialog with an empty list, a source label and the contest
                // id narrowed with intValue(), so ids beyond the int range would wrap.
                new DialogBrainRankBreakup(context, new ArrayList<>(),"ContestDetailsPopup", gameDetailData.getId().intValue(),0).show();

        } else if (viewId == R.id.btn_bdDialogContest) {
                switch (contestCase) {
                    case 0:/// play to Earn Coin
                        // When launcherHelper reports true, an interstitial picker is created with
                        // this dialog as listener, and onAdEnd later calls open(); otherwise
                        // EarnCoinBrainActivity opens at once.
                        if(launcherHelper.isY_LaunchesExceedsAlternet(context)){
                            openAdInterstitialPicker();
                        }
                        else {
                            open();
                        }
                        break;
                    case 1: {//Join Contest
                        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Start_Game_Popup_BG");

                        // Joining closes two minutes (120000 ms) before the end time. With an end
                        // of 10:00:00, a tap at 10:00:05 shows the ended-at toast, a tap at
                        // 09:59:00 shows CONTEST_END, and a tap at 09:57:00 goes on to join.
                        long gameTime = (gameDetailData.getEndDate().getTime() - 120000);
                        if(AndroidUtils.getMobileTimeInMillis() > gameDetailData.getEndDate().getTime()){
                            String endTime= AndroidUtils.getBrainTimeStr(gameDetailData.getEndDate());
                            // The toast is shown only while the Activity behind context is not
                            // finishing; the cast assumes context is an Activity.
                            if(context!=null && !((Activity)context).isFinishing()){
                                Toast.makeText(context,context.getResources().getString(R.string.sdk_brain_game_end_at,endTime), Toast.LENGTH_LONG).show();
                            }
                        }else  if (gameTime <= AndroidUtils.getMobileTimeInMillis()) {
                            if(context!=null && !((Activity)context).isFinishing()) {
                                Toast.makeText(context, com.belmevik.library.utils.Constants.CONTEST_END, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // isClicked stops a second tap from sending a second join request.
                            // A tap while offline, a join response other than 200, 208 or 403, or a
                            // request error sets it back to false. After a successful join it stays
                            // true because the dialog is dismissed.
                            if (!isClicked) {
                                isClicked = true;
                                if (AndroidUtils.isInternetOn(context)) {
                                   joiningContest();
                                } else {
                                    isClicked = false;
                                    Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
                                }
                            }
                        }

                        break;
                    }
                    case 2: // Install App
                        // Dismisses and resets before starting InstallAppBrainActivity from
                        // mactivity, so the popup does not remain behind the new screen.
                        dismiss();
                        AllGamesDetailFragment.resetDialogInstance();
                        mactivity.startActivity(new Intent(mactivity, InstallAppBrainActivity.class));
                        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Proceed_Popup_Start_Game_BG");
                        break;
                    case 3: // Join Contest
                        // Same two-minute cutoff as case 1. The early returns mean the
                        // Start_Game_Popup_BG event below is logged only when the join branch is
                        // reached, even if isClicked blocked the request or the device was
                        // offline.
                        long gameTime = (gameDetailData.getEndDate().getTime() - 120000);
                        if(AndroidUtils.getMobileTimeInMillis() > gameDetailData.getEndDate().getTime()){
                            String endTime= AndroidUtils.getBrainTimeStr(gameDetailData.getEndDate());
                            if(context!=null && !((Activity)context).isFinishing()){
                                Toast.makeText(context,context.getResources().getString(R.string.sdk_brain_game_end_at,endTime), Toast.LENGTH_LONG).show();
                            }
                            return;
                        }
                        else  if (gameTime <= AndroidUtils.getMobileTimeInMillis()) {
                            if(context!=null && !((Activity)context).isFinishing()) {
                                Toast.makeText(context, com.belmevik.library.utils.Constants.CONTEST_END, Toast.LENGTH_LONG).show();
                            }
                            return;
                        } else {
                            if (!isClicked) {
                                isClicked = true;
                                if (AndroidUtils.isInternetOn(context)) {
                                   joiningContest();
                                } else {
                                    isClicked = false;
                                    Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
                                }
                            }
                        }


                        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Start_Game_Popup_BG");

                        break;
                    case 4://Watch Video

                        // Hands the contest to the dashboard activity for video entry; mactivity
                        // must be an instance of that activity or the cast throws.
                        AllGamesDetailFragment.resetDialogInstance();
                        ((BelmevikDashboard)mactivity).onContestAdClick(gameDetailData);
                        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Watch_video_Participate_start_game_BG");
                        Belmevik.getInstance().getEventLogger().logFirebaseEvent("RV_Click");
                        dismiss();

                        break;


                    case -3://Watch Rewarded Video

                        AllGamesDetailFragment.resetDialogInstance();
                        // The progress indicator and the 60-second fallback timer start before the
                        // dialog dismisses. The rewarded result then arrives through onAdsLoad or
                        // onAdsFail on this dismissed dialog, with this dialog as listener.
                        showProgress();
                        RewardedInterstitialHelper.getInstance().loadRewardedInterstitial(mactivity, RewardedInterstitialHelper.getInstance().getAdsId("Rewarded_int_entry_brain"), this);
                        progressCountDownTimer();
                        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Watch_RI_Participate_start_game_BG");
                        dismiss();

                        break;
                }
        }
    }

    /**
     * Hides the progress indicator after 60 s if no ad callback has done so. Ticks every 700 ms
     * only log the remaining time. The timer is not stored, so onDismiss does not cancel it.
     */
    public void progressCountDownTimer() {
        new CountDownTimer(60000, 700) {
            public void onTick(long millisUntilFinished) {
                Logger.d("dff", millisUntilFinished + "");
            }

            public void onFinish() {
                dismissProgress();
            }
        }.start();
    }

    /**
     * Resets the fragment's dialog instance, then re-checks connectivity, since this is also
     * reached from onAdsLoad without the check in onClick.
     */
    private void joiningContest() {
        AllGamesDetailFragment.resetDialogInstance();
        if (AndroidUtils.isInternetOn(context)) {
             getContestJoined(gameDetailData);
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Colors the first occurrence of value within the view's current text. value must occur in it,
     * because indexOf returns -1 otherwise and setSpan rejects that range. For text "Players
     * 12/50" and value "12/50", startPos is 8 and endPos is 13.
     */
    private void setTvColors(TextView textView, String value){
        String tvTextValue = textView.getText().toString();
        SpannableString ss = new SpannableString( tvTextValue );
        final int startPos = tvTextValue.indexOf( value);
        final int endPos = startPos + value.length();
        ForegroundColorSpan fcs = new ForegroundColorSpan( ContextCompat.getColor(context,R.color.sdk_blackColor) );
        ss.setSpan( fcs, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        textView.setText(ss);
    }


    /**
     * Decrements the given coins on the server with reason "GAME_JOINED-" plus gameId. With no
     * stored user id, no request is sent. A 200 body is parsed as the new balance and stored when
     * non-negative; the per-contest decrement flag is set, and the game starts. Other codes and
     * errors only hide the progress.
     */
    @SuppressLint("CheckResult")
    public void UpdateCoin(long coins) {
        String userId = AndroidUtils.getUserId(context);
        if (userId != null && userId.length() > 0) {
            ApiClient.ApiInterface apiInterface = ApiClient.get(Belmevik.getInstance().BASE_URL).create(ApiClient.ApiInterface.class);
            Observable<Response<ResponseBody>> call = apiInterface.decrementCoinOnServer(userId, String.valueOf(coins), "GAME_JOINED-" + gameId, 0, context.getString(R.string.sdk_app_name_service));
            call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<ResponseBody>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Response<ResponseBody> responseBodyResponse) {
                            try {
                                dismissProgress();
                                if (responseBodyResponse.code() == 200) {
                                    // body().string() reads the whole response, which can be read
                                    // only once. A non-numeric body, or one beyond the int range,
                                    // throws in parseInt; that exception is caught below, so the
                                    // game is not launched.
                                    String body = responseBodyResponse.body().string();
                                    if(body!=null){
                                        int coin = Integer.parseInt(body);
                                        if (coin >= 0) {
                                            SharedPrefController.getSharedPreferencesController(context).setLongValue("com.belmevik.library.Coins", Long.parseLong(body));
                                        }
                                    }
                                    // The decrement flag is set after any 200 response, even when
                                    // the parsed balance was negative and not stored.
                                    SharedPrefController.getSharedPreferencesController(context).setBoolean(com.belmevik.library.utils.Constants.DECREMENT_COIN + "_" + contest_id, true);
                                    callGameActivity();
                                    dismiss();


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
     * Builds the plain text "userId-contestId" and encrypts it in one of two ways, chosen by
     * AppConstant.IsTestingOn. If encryption throws, the exception is printed and encryptedText
     * stays null, which is what gameJoin then sends.
     */
    @SuppressLint("CheckResult")
    private void getContestJoined(GameDetailData gameDetailData) {
        showProgress();
        String encryptedText =null;
        String userId = AndroidUtils.getUserId(context);

        try {
            if(AppConstant.IsTestingOn){
                KeyEncryptionHelper helper = new KeyEncryptionHelper();
                // The testing branch fetches its key by name from KeyEncryptionHelper and encrypts
                // with encryptionUtil; the other branch uses encryptPlainText with a fixed key.
                String currentKey = helper.getDynamicKey("game_joining_key");
                String loginDtls=userId+"-"+gameDetailData.getId();
                encryptedText =  AESCrypto.encryptionUtil(currentKey,loginDtls);
                Logger.e(TAG,"data before "+encryptedText);

            }else {
                String key = "YOUR_AES_KEY_16B";
                String plainText=userId+"-"+gameDetailData.getId();
                encryptedText = AESCrypto.encryptPlainText(plainText,key);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Joining uses a different base URL from UpdateCoin; both run the request on the IO
        // scheduler and handle the response on the main thread.
        ApiClient.ApiInterface apiInterface = ApiClient.get(Belmevik.getInstance().ENCRYPTION_VERSION_THIRD_URL).create(ApiClient.ApiInterface.class);
        Observable<Response<ResponseBody>> call = apiInterface.gameJoin(encryptedText);
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseBodyResponse) {
                        try {
                            if (responseBodyResponse != null) {
                                // On 200, the coin-entry case (1) launches the game only after
                                // UpdateCoin succeeds, while other cases launch it at once. The
                                // contest_joined flag is written right away in both cases, before
                                // the asynchronous decrement finishes.
                                if (responseBodyResponse.code() == 200) {
                                    String data = responseBodyResponse.body().string();
                                    if(contestCase==1){
                                        if(AndroidUtils.isInternetOn(context)){
                                            UpdateCoin(gameDetailData.getEntryFees());
                                        }else {
                                            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
                                        }
                                    }else {
                                        callGameActivity();
                                        dismiss();
                                    }
                                    SharedPrefController.getSharedPreferencesController(context).setBoolean("contest_joined_"+contest_id, true);
                                } else if (responseBodyResponse.code() == 208) {
                                    // already joined
                                    callGameActivity();
                                    dismiss();
                                    SharedPrefController.getSharedPreferencesController(context).setBoolean("contest_joined_"+contest_id, true);
                                } else if (responseBodyResponse.code() == 403) {
                                    dismissProgress();
                                    new ContestBlockHelper(context).onJoiningContestBlock();
                                    openBlockerDialog();

                                }else {
                                    // Resetting isClicked lets the user tap again after any
                                    // unexpected status code.
                                    isClicked=false;
                                    dismissProgress();
                                }
                            }else {
                                dismissProgress();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parsing failure hides the progress and re-enables the join
                        // button through isClicked.
                        dismissProgress();
                        isClicked = false;
                        Logger.d(TAG, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void openBlockerDialog() {
        // A freshly constructed dialog is not yet showing, so it is shown, and this popup is then
        // dismissed.
        DialogContestBlocker dialog =new DialogContestBlocker(context);
        if(!dialog.isShowing()){
            dialog.show();
        }
        dismiss();
    }


    /**
     * Starts the web game screen with all stored contest fields as extras. Any launch exception is
     * printed and swallowed, and the popup is dismissed either way; callers that dismiss again
     * afterwards do nothing further, since the dialog is already gone.
     */
    private void callGameActivity() {
        try {
            AllGamesDetailFragment.resetDialogInstance();

            Intent intent = new Intent(context, WebViewGameActivity.class);
            intent.putExtra("game_loc", game_loc);
            intent.putExtra("mode", mode);
            intent.putExtra("contestId", contest_id);
            intent.putExtra("GameId", gameId);
            intent.putExtra("gameEnd", time);
            intent.putExtra("game_name", gameName);
            intent.putExtra("contest_name", gameDetailData.getContestName());
            context.startActivity(intent);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        dismiss();
    }

    private void open() {
        AllGamesDetailFragment.resetDialogInstance();
        // The required coins are the contest entry fee. Because startActivityForResult goes
        // through the Activity behind context, that activity receives the result with
        // REQUEST_CODE.
        Intent intent = new Intent(context, EarnCoinBrainActivity.class);
        intent.putExtra(TAG_COIN_REQUIRED, gameDetailData.getEntryFees());
        ((Activity)context).startActivityForResult(intent, REQUEST_CODE);
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Earn_Coin_Popup_Start_Game_BG");

        dismiss();
    }


    private void registerBroadCast() {
        IntentFilter intentFilter = new IntentFilter(COIN_UPDATE);
        // Registration goes through the RegisterReceiver helper, while unregisterBroadCast calls
        // context.unregisterReceiver directly on the same context.
        RegisterReceiver.registerReceiver(broadcastReceiver, intentFilter,context);
    }

    /**
     * Shows the time left as HH:MM:SS, updated every second. The remaining time uses
     * System.currentTimeMillis, whereas onClick's cutoff uses AndroidUtils.getMobileTimeInMillis.
     * When the end is already past, no timer starts and the view keeps its layout text.
     */
    private void setTimer(Date endDate) {
        if(endDate==null){
            return;
        }
        long remainingTime = endDate.getTime() - System.currentTimeMillis();

        if (remainingTime > 0) {
             countDownTimer = new CountDownTimer(remainingTime, 1000) {
                public void onTick(long millisUntilFinished) {
                     // Hours are not wrapped, so 3,725,000 ms shows "01:02:05" (3725 s is 1 h, 62
                     // min mod 60 = 2, 3725 s mod 60 = 5), and anything over a day shows hours
                     // above 23.
                     String hms = String.format("%02d:%02d:%02d",
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % TimeUnit.HOURS.toMinutes(1),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % TimeUnit.MINUTES.toSeconds(1));
                      if (hms.length() > 0) {
                        ((TextView) findViewById(R.id.tv_bgDialogTimer)).setText(hms);
                    }
                }

                public void onFinish() {
                }
            }.start();
        }

    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException, so a second
     * dismissal is caught and only printed.
     */
    private void unregisterBroadCast() {
        try {
            if(broadcastReceiver!=null){
                context.unregisterReceiver(broadcastReceiver);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shared by the join, coin-decrement and ad paths; safe to call when the indicator is already
     * hidden.
     */
    public void dismissProgress(){
          if(progressBar!=null){
           progressBar.stop();
          progressBar.setVisibility(View.GONE); }
    }

    /**
     * Replaces the fragmentContainer content and adds the transaction to the back stack under
     * status. context must be a MatchInfoActivity, and commitAllowingStateLoss lets the commit
     * proceed after the activity has saved its state.
     */
    public void fragmentcall(Fragment fragment, String status) {
        FragmentTransaction fragmentTransaction = ((MatchInfoActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragmentContainer, fragment, status).addToBackStack(status);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Appends rather than replaces, so repeated calls would duplicate the pair.
     */
    public void initAdPerference() {
        adPreference.add("FANAD");
        adPreference.add("ADMOB");
    }

    /**
     * Takes and removes the first preference from the caller's list, so each call moves one step
     * along it; the remaining entries are only logged. A null or empty list shows the
     * video-unavailable dialog when the Activity is still alive. Any exception is printed.
     */
    public void loadAd(ArrayList<String> adPreference) {
        try {
            if (adPreference != null && adPreference.size() > 0) {
                String firstAd = adPreference.get(0);
                adPreference.remove(0);
                for (String s : adPreference) {
                    Logger.i(TAG, s);
                }
                switch (firstAd) {
                    case "FANAD":
                      break;
                }
            } else {
                if (context != null && !((Activity)context).isFinishing()) {
                    DialogVideoUnavailable dialogVideoUnavailable = new DialogVideoUnavailable(context, false);
                    dialogVideoUnavailable.show();
                }

             }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a FAN native ad helper on the given layout, initializes FAN, registers this dialog
     * for the load callbacks, and requests an ad with the current preference list.
     */
    private void loadBackFill(com.facebook.ads.NativeAdLayout view) {


        fanNativeAd = new FanNativeAdHelper(context, view);
        FanNativeAd.initializer(context);
        fanNativeAd.setOnFANAdListener(this);
        fanNativeAd.loadNativeAd("YOUR_FAN_PLACEMENT_ID", adPreference);
        Logger.e("fannn---", "YOUR_FAN_PLACEMENT_ID");

    }


    @Override
    public void onFanAdLoadded() {

    }

    @Override
    public void onFanAdLoad() {
    }

    @Override
    public void onFanAdError(ArrayList<String> preference) {
    }


    @Override
    public void onAdMobLoad(NativeAd nativeAd) {
         // Places the loaded AdMob native ad into the relativeAd container of whichever layout
         // variant onCreate chose.
         AdMobController.displayBannerAd(context,nativeAd, (RelativeLayout) findViewById(R.id.relativeAd));
    }

    private void loadAdMob() {

        // Shows an open-bidding native ad inside OBmainLayout for this popup; the layout variant
        // in use must contain that view.
        AdMobController adMobController = new AdMobController(context);
        AdMobController.getAdID(AdMobController.ADScreen.Brain_Test_Start_Popup,context);
        adMobController.displayNativeAdForOpenBidding(context, (LinearLayout) findViewById(R.id.OBmainLayout),"ca-app-pub-0000000000000000/0000000000");

    }

    @Override
    public void onAdMobError(ArrayList<String> preference) {
        // Only constructs FirebaseConfiguarationHelper with the context; the preference list
        // passed in is not used.
        new FirebaseConfiguarationHelper(context);
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdSuccess() {
    }

    @Override
    public void onAdError(ArrayList<String> preference) {
    }

    /**
     * Ad-end callback for the picker created in openAdInterstitialPicker. Whatever isReward is, it
     * hides the progress and opens EarnCoinBrainActivity.
     */
    @Override
    public void onAdEnd(AdMobController.ADScreen screen, boolean isReward) {
        this.dismissProgress();
        this.open();
    }

    /**
     * Null-safe counterpart of dismissProgress; shows and starts the spinner also used for the
     * initial two-second delay.
     */
    public void showProgress(){
        if(progressBar!=null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.start(); }
    }

    @Override
    public void onAdEndProgress(int coin) {
    }

    @Override
    public void onAdMobLoadOpenBidding(NativeAd ad) {
    }

    @Override
    public void onAdProgressStart(int coin) {
        // Called by openAdInterstitialPicker with 0 and by ad helpers, so the spinner is visible
        // while an ad loads.
        showProgress();
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // Only forwards to Dialog; onCreate passes the dialog itself here.
        super.setOnDismissListener(listener);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Releases what onCreate set up: the coin receiver and the end-time countdown. Without
        // this, ticks would keep updating the timer view after dismissal.
        unregisterBroadCast();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

    }

    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    public void openAdInterstitialPicker(){
        // The picker is created with this dialog as listener and is not kept in a field; progress
        // is shown at once via onAdProgressStart(0).
        AdInterstitialPicker adInterstitialPicker = new AdInterstitialPicker(this, 0, context, AdMobController.ADScreen.EARN_COIN_INFO);
        onAdProgressStart(0);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the popup the same way as the close icon, resetting the fragment's dialog
        // instance, and consumes the key event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            AllGamesDetailFragment.resetDialogInstance();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onAdsLoad(Boolean adLoaded) {
        // Rewarded-interstitial result for the -3 path. When loaded, joining proceeds if online,
        // and the per-contest interstitial flag is set even when offline. When not loaded, nothing
        // happens here, and the 60-second timer hides the progress.
        if (adLoaded) {
            if (AndroidUtils.isInternetOn(context)) {
                joiningContest();
            } else {
                Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
            }

            SharedPrefController.getSharedPreferencesController(context).setBoolean(Constants.BRAIN_GAME_Interstitial_DONE + contest_id,  true);
        }
    }

    @Override
    public void onAdsFail(Integer statusCode) {
        // A null statusCode would throw when unboxed in the comparisons below. Codes 404 and 405
        // show the same retry toast; any other code only hides the progress.
        Log.d(TAG, "onAdsFail: " + statusCode);
        try {
            dismissProgress();

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (statusCode == 404) {
            AndroidUtils.showToastMessages(context, 0, "Video loading failed. Please try again");
        } else if (statusCode == 405) {
            AndroidUtils.showToastMessages(context, 0, "Video loading failed. Please try again");
        }
    }
}
