/*
 * Shows the details screen for one cricket quiz passed in the launching intent, and routes the
 * start button into the entry path that quiz needs: a free join, paying coins, watching a rewarded
 * video or rewarded interstitial, or installing an app. onCreate picks a layout, reads the quiz,
 * binds views, loads a native ad and renders the prize, entry and wallet state. setCricketQuizInfo
 * and setQuizEntryType share the cricketQuiz field and the entry-state flags kept in
 * SharedPrefController, and onResume reruns them. A tap on start shows a progress dialog, guarded
 * by a 60 second timer, and calls onStartHourlyQuizClicked. Join, coin-deduction and ad callbacks
 * then either open CricketQuizActivity and finish this screen, or dismiss the dialog.
 */
package com.belmevik.library.cricketQuiz;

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
import com.belmevik.library.cricketQuiz.helper.CricketQuizHelper;
import com.belmevik.library.cricketQuiz.helper.CricketQuizJoinListener;
import com.belmevik.library.cricketQuiz.helper.CricketQuizWatchVideoHelper;
import com.belmevik.library.cricketQuiz.model.CricketQuiz;
import com.belmevik.library.dialog.DialogCricketQuizRankBreakup;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.helper.CricketQuizJoinHelper;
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

public class CricketQuizInfoActivity extends BelmevikActivity implements
        View.OnClickListener, CricketQuizJoinListener, AdMobAdListener, FanNativeBannerListener, AdCallBackListener, RewardedInterstitialListener {

    /**
     * Request code used when EarnCoinCricketQuizActivity is started for a result.
     */
    public static final int REQUEST_CODE = 1;
    public static String TAG = CricketQuizInfoActivity.class.getSimpleName();
    /**
     * Broadcast action that broadcastReceiver is registered for in onCreate; each such broadcast
     * refreshes the shown coin balance.
     */
    public static final String COIN_UPDATE = "coinUpdateTime";
    /**
     * Intent extra key that carries the quiz entry cost to EarnCoinCricketQuizActivity.
     */
    public static String TAG_COIN_REQUIRED = "tagCoinRequired";
    private Context context;
    TextView tv_hourlyWinningAmount, tvEntry, tvWalletBalance, tv_hourlyQuizName,tv_hourlyViewRankbreakup,tvInfoOne,tvWalletTxt;
    TextView tvStartQuiz,tvHourlyRules;
    ImageView ivBackpress, ivCoin, ivCoinEntry, ivHouryQuiz,iv_prizeCoin;
    LinearLayout ll_howItWorks,linearBalance;
    DialogProgress dialogProgress;
    /**
     * Quiz read from the launching intent in onCreate; it stays null when the intent has no
     * extras, and setCricketQuizInfo and onResume skip their work in that case.
     */
    private CricketQuiz cricketQuiz;
    private ProgressBar progressBar;
    private LauncherHelper launcherHelper;
    TextView tvDescriptions;
    View llAmountInfo,llEntryInfo;
    ArrayList<String> adPreference;
    /**
     * Ad network preference order that initAdPreference fills; loadAdMob and loadFanAd each drop
     * the head entry before loading.
     */
    private final ArrayList<String> adList = new ArrayList<>();
    private CricketQuizWatchVideoHelper cricketQuizWatchVideoHelper;
    WeakReference<RewardedVideoGameJoinController.RewardeVideosListener> listener;
    private RewardedVideoGameJoinController mRewardedVideoAd;

    RelativeLayout ll_adlayout;
    /**
     * Reloads the wallet on every COIN_UPDATE broadcast and writes its coin balance into
     * tvWalletBalance; it does nothing when the view is not bound yet or no wallet is stored.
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

    /**
     * Fills the preference list, applies the Firebase configuration settings, then requests the
     * open-bidding native ad, in that order.
     */
    private void initAd() {
        initAdPreference();
        new FirebaseConfiguarationHelper(context).initFirebaseConfigurationSetting();
        loadAdMob(adList);
    }

    /**
     * Binds every view and click listener before initAd and setCricketQuizInfo run, because both
     * write into these views.
     */
    private void initUi() {
        ivBackpress = findViewById(R.id.ivBackpress);
        ll_howItWorks = findViewById(R.id.ll_howItWorks);
        llAmountInfo=findViewById(R.id.llAmountInfo);
        ivHouryQuiz=(ImageView)findViewById(R.id.ivHouryQuiz);
        tv_hourlyWinningAmount = findViewById(R.id.tv_hourlyWinningAmount);
        tv_hourlyViewRankbreakup = (TextView) findViewById(R.id.tv_hourlyViewRankbreakup);
        llEntryInfo =findViewById(R.id.llEntryInfo);
        tvEntry = (TextView) findViewById(R.id.tvEntry);
        tvWalletBalance = (TextView) findViewById(R.id.tvWalletBalance);
        tvStartQuiz = findViewById(R.id.tvStartQuiz);
        tvHourlyRules = (TextView) findViewById(R.id.tvHourlyRules);
        progressBar = findViewById(R.id.progressBar);
        linearBalance = (LinearLayout) findViewById(R.id.linearBalance);
        ivCoin = (ImageView) findViewById(R.id.ivCoin);
        tvDescriptions = findViewById(R.id.tvDescriptions);
        ivCoinEntry = (ImageView) findViewById(R.id.ivCoinEntry);
        tv_hourlyQuizName = (TextView) findViewById(R.id.tv_hourlyQuizName);
        tvInfoOne=(TextView)findViewById(R.id.tvInfoOne);
        tvWalletTxt=(TextView)findViewById(R.id.tvWalletTxt);
        iv_prizeCoin = (ImageView) findViewById(R.id.iv_prizeCoin);

        ivBackpress.setOnClickListener(this);
        ll_howItWorks.setOnClickListener(this);
        tvStartQuiz.setOnClickListener(this);
        tvHourlyRules.setText(R.string.sdk_cricket_quiz_rules);
        tvHourlyRules.setOnClickListener(this);
        tv_hourlyViewRankbreakup.setOnClickListener(this);
        ll_adlayout = findViewById(R.id.ll_adlayout);
        initAd();
        setCricketQuizInfo();
    }

    /**
     * Shows the progress dialog, then hands the quiz and this activity to CricketQuizJoinHelper
     * and starts the hourly join. The dialog stays up until a callback on this activity or the 60
     * second timer dismisses it.
     */
    private void joinCricketQuiz(CricketQuiz cricketQuiz) {
        showProgress();
        CricketQuizJoinHelper cricketQuizJoinHelper = new CricketQuizJoinHelper(cricketQuiz, context, CricketQuizInfoActivity.this);
        cricketQuizJoinHelper.joinHourlyQuiz();
    }

    /**
     * Drops the first preference entry, then shows an AdMob open-bidding native ad in
     * OBmainLayout, using the ad unit id for the cricket quiz start screen.
     */
    private void loadAdMob(ArrayList<String> adPreference) {
        adPreference.remove(0);
        String adId = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Cricket_Quiz_Start_Screen, context);
        AdMobController adMobController = new AdMobController(context);
        adMobController.displayNativeAdForOpenBidding(context, (LinearLayout) findViewById(R.id.OBmainLayout), adId);
    }

    /**
     * Loads an AdMob banner into ll_adlayout with this activity as listener, passing an empty list
     * of fallback networks.
     */
    private void loadAdx() {
        String adId = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Cricket_Quiz_Start_Screen, context);
        AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, adId);
        adMobBannerHelper.setAdMobAdListener(this);
        adMobBannerHelper.loadBannerAd(ll_adlayout, new ArrayList<String>());
    }

    /**
     * The head entry is removed, so the rest of the list is passed to FanBannerAdHelper as the
     * remaining fallback order.
     */
    private void loadFanAd(ArrayList<String> adList) {
        adList.remove(0);
        String adId = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Cricket_Quiz_Start_Screen, context);
        Logger.d(TAG, "loadFanAd - " + adId);
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, adId);
        LinearLayout adViewContainer = findViewById(R.id.native_ad_container);
        fanBannerAdHelper.loadBannerAd(adViewContainer, adList);
        fanBannerAdHelper.setFanAdListener(this);
        Logger.e(TAG,"onAdError "+adList.size());
    }


    /**
     * Opens the earn-coins screen only when a wallet exists, the device is online, and the balance
     * is below the entry cost. For example, a balance of 30 against an entry of 50 opens it, while
     * a balance of 50 does not.
     */
    private void openEarnScreen() {
        UserWallet userWallet = AndroidUtils.getUserWallet(context);
        if (userWallet != null && AndroidUtils.isInternetOn(context) && userWallet.getCoinBalance() < cricketQuiz.getEntry()) {
            Intent i = new Intent(context, EarnCoinCricketQuizActivity.class);
            i.putExtra(TAG_COIN_REQUIRED, cricketQuiz.getEntry());
            startActivityForResult(i, REQUEST_CODE);
        }
    }
    /**
     * Opens the quiz-over screen for this quiz, passing its id and its start time in milliseconds.
     */
    private void openHourlyQuizOverActivity() {
        Intent cricketQuizOver = new Intent(CricketQuizInfoActivity.this, CricketQuizOverActivity.class);
        cricketQuizOver.putExtra("cricketQuizId", cricketQuiz.getId());
        cricketQuizOver.putExtra("cricketQuizStartTime_", cricketQuiz.getStartTime().getTime());
        startActivity(cricketQuizOver);

    }
    /**
     * Opens MenuHelperActivity in fragment mode, with both quiz flags set so that it shows the
     * hourly quiz rules.
     */
    private void openHourlyQuizRules() {
        Intent intent = new Intent(context, MenuHelperActivity.class);
        intent.putExtra(MenuHelperActivity.LAYOUT_TYPE_TAG, MenuHelperActivity.FRAGMENTTYPE);
        intent.putExtra(MenuHelperActivity.QUIZ_TYPE, true);
        intent.putExtra("hourlyQuiz", true);
        context.startActivity(intent);

    }

    private void registerBroadCast() {
        IntentFilter filter = new IntentFilter(COIN_UPDATE);
        RegisterReceiver.registerReceiver(broadcastReceiver, filter,this);
    }

    /**
     * Renders the prize, the entry state, the name, the balance and the time-out text from
     * cricketQuiz. A nonzero prize wins over totalCoin: a prize of 100 shows the Rs string
     * followed by 100 and hides the coin icon, while a prize of 0 with totalCoin 500 shows "500 "
     * with the coin icon. When both are zero, the previous text is left in place.
     */
    private void setCricketQuizInfo() {
        final UserWallet userWallet = AndroidUtils.getUserWallet(context);
        if (cricketQuiz != null) {
            try {
                if (cricketQuiz.getImageUrl() != null) {
                    Glide.with(context).load(cricketQuiz.getImageUrl()).error(R.drawable.hourly_default_icon).into((ImageView) findViewById(R.id.ivHouryQuiz));
                }
                if (cricketQuiz.getPrize() != 0) {
                    tv_hourlyWinningAmount.setText(context.getString(R.string.Rs) + cricketQuiz.getPrize());
                    iv_prizeCoin.setVisibility(View.GONE);
                }
                else if(cricketQuiz.getTotalCoin()!=0)
                {
                    tv_hourlyWinningAmount.setText(cricketQuiz.getTotalCoin()+" ");
                    iv_prizeCoin.setVisibility(View.VISIBLE);

                }
                // A positive entry is turned into UI state 3 (not enough coins) or 2 (enough
                // coins). For example, entry 50 with balance 30 gives 3, and balance 80 gives 2. A
                // missing wallet also counts as not enough. Zero and negative entries are passed
                // through unchanged.
                if (cricketQuiz.getEntry() > 0) {
                    if (userWallet == null || userWallet.getCoinBalance() < cricketQuiz.getEntry()) {
                        setQuizEntryType(3);
                    } else {
                        setQuizEntryType(2);
                    }
                }
                else {
                    setQuizEntryType(cricketQuiz.getEntry());
                }
                if (cricketQuiz.getName() != null) {
                    tv_hourlyQuizName.setText(cricketQuiz.getName());
                }
                if (userWallet != null) {
                    tvWalletBalance.setText(userWallet.getCoinBalance() + "");
                }
                // The quiz time-out is filled into the you_get_90_seconds format string, so the
                // shown seconds follow the quiz rather than the resource name.
                final String termInfo=getString(R.string.you_get_90_seconds,""+cricketQuiz.getTimeOut());
                tvInfoOne.setText(termInfo);

            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    // Entry types: 0 free, 3 not enough coins, 2 enough coins, -1 rewarded video, -3 rewarded interstitial, -2 app install
    private void setQuizEntryType(long quizEntryType) {
        // Each branch sets the whole visibility and text state for one entry type, so states can
        // be switched repeatedly without leftovers. A value matching no branch, such as a raw
        // positive entry from onResume, leaves the views as they were.
        if (quizEntryType == 0) {
            linearBalance.setVisibility(View.GONE);
            tvDescriptions.setVisibility(View.GONE);
            tvStartQuiz.setText(R.string.start_hourly_quiz);
            tvEntry.setText("Free");
            tvWalletTxt.setVisibility(View.GONE);
            tvWalletBalance.setVisibility(View.GONE);
            ivCoinEntry.setVisibility(View.GONE);
            tvStartQuiz.setOnClickListener(this);
        } else if (quizEntryType == 3) {
            final String descriptionet =getString(R.string.hourly_desc_not_enough);
            linearBalance.setVisibility(View.VISIBLE);
            tvDescriptions.setVisibility(View.VISIBLE);
            tvStartQuiz.setText(getResources().getString(R.string.sdk_earn_coins));
            Logger.e(TAG,"description"+descriptionet);
            tvDescriptions.setText(context.getResources().getString(R.string.hourly_desc_not_enough));
            tvEntry.setText("" + cricketQuiz.getEntry());
            tvWalletTxt.setVisibility(View.VISIBLE);
            tvWalletBalance.setVisibility(View.VISIBLE);
            ivCoinEntry.setVisibility(View.VISIBLE);
            tvStartQuiz.setOnClickListener(this);
        } else if (quizEntryType== 2) {
            final String descriptionEn=getString(R.string.hourly_desc_enough,""+cricketQuiz.getEntry());
            tvDescriptions.setText(descriptionEn);
            linearBalance.setVisibility(View.VISIBLE);
            tvDescriptions.setVisibility(View.VISIBLE);
            ivCoinEntry.setVisibility(View.VISIBLE);
            tvEntry.setText("" + cricketQuiz.getEntry());
            tvWalletTxt.setVisibility(View.VISIBLE);
            tvWalletBalance.setVisibility(View.VISIBLE);
            tvStartQuiz.setText(getResources().getString(R.string.start_hourly_quiz));
            tvStartQuiz.setOnClickListener(this);
        }
        else if (quizEntryType== -1) {
            linearBalance.setVisibility(View.GONE);
            tvDescriptions.setVisibility(View.VISIBLE);
            String watch_video_to_play = context.getResources().getString(R.string.sdk_watch_video_to_play__Hourly_quiz);
            tvDescriptions.setText(watch_video_to_play);
            tvStartQuiz.setText(getResources().getString(R.string.sdk_watch_video_to_participate));
            tvEntry.setText(getResources().getString(R.string.sdk_watch_video_to_enter));
            ivCoinEntry.setVisibility(View.GONE);
            tvStartQuiz.setOnClickListener(this);

            // The per-quiz flag under Cricket_WATCH_REWARD_Video_DONE plus the quiz id overrides
            // the watch-video prompt with a start state once the video has been recorded as
            // watched.
            if ((SharedPrefController.getSharedPreferencesController(this).getBooleanValue(Constants.Cricket_WATCH_REWARD_Video_DONE + cricketQuiz.getId()))) {
                linearBalance.setVisibility(View.GONE);
                tvDescriptions.setVisibility(View.GONE);
                tvStartQuiz.setText(R.string.start_hourly_quiz);
                tvEntry.setText("Video Already Watched");
                ivCoinEntry.setVisibility(View.GONE);
            }
        }
        else if (quizEntryType== -3) {
            linearBalance.setVisibility(View.GONE);
            tvDescriptions.setVisibility(View.VISIBLE);
            String watch_video_to_play =context.getResources().getString(R.string.sdk_watch_video_to_play__Hourly_quiz);
            tvDescriptions.setText(watch_video_to_play);
            tvStartQuiz.setText(getResources().getString(R.string.sdk_watch_video_to_participate));
            tvEntry.setText(getResources().getString(R.string.sdk_watch_video_to_enter));
            ivCoinEntry.setVisibility(View.GONE);
            tvStartQuiz.setOnClickListener(this);
            // The rewarded-interstitial flag is written by onAdsLoad; once it is set, the prompt
            // switches to a start state.
            if((SharedPrefController.getSharedPreferencesController(this).getBooleanValue(Constants.Cricket_WATCH_REWARD_Interstitial_DONE+cricketQuiz.getId()))) {
                linearBalance.setVisibility(View.GONE);
                tvDescriptions.setVisibility(View.GONE);
                tvStartQuiz.setText(R.string.start_hourly_quiz);
                tvEntry.setText("Video watched. Start Quiz.");
                ivCoinEntry.setVisibility(View.GONE);
            }
        }
        else if (quizEntryType == -2) {
            linearBalance.setVisibility(View.GONE);
            tvDescriptions.setVisibility(View.VISIBLE);
            String description=context.getResources().getString(R.string.sdk_Install_to_play_houurly_quiz);
            tvDescriptions.setText(description);
            tvStartQuiz.setText(getResources().getString(R.string.sdk_install_to_participate));
            tvEntry.setText(getResources().getString(R.string.sdk_install_to_enter));

            ivCoinEntry.setVisibility(View.GONE);
            tvStartQuiz.setOnClickListener(this);
            // Once the app-install flag for this quiz id is set, the install prompt is replaced
            // with a start state.
            if((SharedPrefController.getSharedPreferencesController(this).getBooleanValue(Constants.Cricket_APPINSTALL_DONE+cricketQuiz.getId()))) {
                linearBalance.setVisibility(View.GONE);
                tvDescriptions.setVisibility(View.GONE);
                tvStartQuiz.setText(R.string.start_hourly_quiz);
                tvEntry.setText(R.string.hourly_already_installed);
                ivCoinEntry.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Saves the quiz time only when none is recorded yet (a stored value of 0), so re-entering
     * keeps the first start time. It then opens CricketQuizActivity with the quiz and finishes
     * this screen.
     */
    private void startHourlyQuiz() {
        CricketQuizHelper cricketQuizHelper = new CricketQuizHelper(cricketQuiz);
        long cricketQuizTime = cricketQuizHelper.getCricketQuizTime(cricketQuiz.getId());
        if (cricketQuizTime == 0) {
            cricketQuizHelper.saveCricketQuizTime(cricketQuiz.getId());
        }
        Intent intent = new Intent(this, CricketQuizActivity.class);
        intent.putExtra(getString(R.string.ARG_CRIC_QUIZ_EXTRA), cricketQuiz);
        startActivity(intent);
        dismissProgressDialog();
        finish();
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException; it is
     * caught here so that onDestroy can always run this.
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
     * Asks the server to deduct the coins under the task id CRICKET_QUIZ_JOINED-<quiz id>. It runs
     * on the io scheduler and delivers on the main thread. Nothing is sent when no user id is
     * stored.
     */
    public void UpdateCoin(final long cricketQuizCoin) {
        final String userId = AndroidUtils.getUserId(context);
        if (userId != null && userId.length() > 0) {
            ApiClient.ApiInterface service = ApiClient.get(Belmevik.getInstance().BASE_URL).create(ApiClient.ApiInterface.class);
            String appKey = context.getString(R.string.sdk_app_name_service);
            final String taskId = "CRICKET_QUIZ_JOINED-" + cricketQuiz.getId();
            service.decrementCoinOnServer(userId, "" + cricketQuizCoin, taskId, 0, appKey)
                    .subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<ResponseBody>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Response<ResponseBody> response) {
                    try {
                        dismissProgress();
                        // On HTTP 200 the body is read as the new balance and stored when it is
                        // not negative. The deduction flag for this quiz is then set and the quiz
                        // starts. A body that does not parse as a number throws, is caught below,
                        // and the quiz does not start.
                        if (response.code() == 200) {
                            String resp = response.body().string();
                            if (resp != null && Integer.parseInt(resp) >= 0) {
                                SharedPrefController.getSharedPreferencesController(context).setLongValue("com.belmevik.library.Coins", Long.parseLong(resp));
                            }
                            SharedPrefController.getSharedPreferencesController(context).setBoolean(Constants.DECREMENT_COIN_HOURLY + "_" + cricketQuiz.getId(), true);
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

    @Override
    public void dismissProgress() {
        dismissProgressDialog();
    }

    /**
     * The dialog is dismissed only while this activity is not finishing and the dialog is showing;
     * any exception from the dismiss is swallowed.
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

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    /**
     * Each call appends the two names again; it runs once per onCreate through initAd.
     */
    public void initAdPreference() {
        adList.add("FANAD");
        adList.add("ADMOB");

    }

    @Override
    public void onApiError(Throwable message) {


    }

    /**
     * Uses the first source name to choose the rewarded-ad loader and removes it. The rest of the
     * list is passed to the Fan and Mobvista loaders as their fallback order. AdMob instead takes
     * its ad unit id from a string resource. Other names match no case.
     */
    public void loadEntryRewardAd(ArrayList<String> adList) {
        try {
            Logger.e(TAG, "list" + adList);
            if (adList != null && adList.size() > 0) {
                final String firstAdSouce = adList.get(0);
                adList.remove(0);
                for (final String ad : adList) {
                    Logger.i(TAG, ad);
                }
                showProgressDialog();
                switch (firstAdSouce) {
                    case "AdMob":
                        cricketQuizWatchVideoHelper.loadAdMobRewardedAd(context.getString(R.string.sdk_cricket_quiz_video_entry_admob));
                        break;
                    case "Fan":
                        cricketQuizWatchVideoHelper.loadFanRewardeAd(adList);
                        break;
                    case "Mobvista":
                        cricketQuizWatchVideoHelper.loadMobvistaAd(adList);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdsLoad(Boolean isLoaded) {
        if (isLoaded) {
            SharedPrefController.getSharedPreferencesController(context).setBoolean(Constants.Cricket_WATCH_REWARD_Interstitial_DONE+cricketQuiz.getId(),true);
        }
    }

    @Override
    public void onAdsFail(Integer error) {
        try {
            dismissProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (error == 404) {
            AndroidUtils.showToastMessages(context, 0, "Video loading failed. Please try again");

        } else if (error == 405) {
            AndroidUtils.showToastMessages(context, 0, "Video loading failed. Please try again");
        }
    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdProgressStart(final int taskId) {
        showProgressDialog();
    }

    @Override
    public void onAdEndProgress(final int taskId) {


    }

    @Override
    public void onAdSuccess() {

    }

    @Override
    public void onAdError(final ArrayList<String> list) {

    }

    @Override
    public void onAdEnd(AdMobController.ADScreen screen, final boolean result) {
        dismissProgressDialog();
        openEarnScreen();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBackpress){
            finish();
        }
        else if (v.getId() == R.id.ll_howItWorks){
            try {
                // Any failure to open the external page, such as having no app that can handle the
                // view intent, is ignored.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://bit.ly/2OquL3O")));

            } catch (Exception e) {
            }

        }
        else if (v.getId() == R.id.tvStartQuiz) {
            // The progress dialog and its 60 second fallback timer start before the entry logic
            // runs, so every path below begins with the dialog already showing.
            showProgress();
            progressCountDownTimer();
            onStartHourlyQuizClicked();
        }
        else if (v.getId() == R.id.tvHourlyRules){
            openHourlyQuizRules();
        }
        else if (v.getId() == R.id.tv_hourlyViewRankbreakup){
            // The rank breakup dialog is shown only while the activity is not finishing, which
            // avoids showing a window for a dying activity.
            Dialog dialog = new DialogCricketQuizRankBreakup(context, cricketQuiz.getId(),0 );
            if(!isFinishing()){
                dialog.show();
            }
        }
    }
    // Picks one of the layout variants at random for the Z ad stage
    private int getLayout() {
        // Only the Z ad stage varies the layout. Random.nextInt(3) gives 0, 1 or 2: 2 selects the
        // above layout, 1 the default layout, and 0 the bellow layout. Every other stage uses the
        // default layout.
        int layoutStyle = new LauncherHelper().getStageOfAd(this);
        if (LauncherHelper.ADSTAGE.Z.stage == layoutStyle) {
            Random random = new Random();
            int i = random.nextInt(3);
            Log.e("xxxxxxxxx", "-------i----" + i);
            if (i == 2) {
                Log.e("xxxxxxxxx", "-------above----" + i);
                return R.layout.activity_cricket_quiz_info_above;
            } else if (i == 1) {
                return R.layout.activity_cricket_quiz_info;
            } else {
                return R.layout.activity_cricket_quiz_info_bellow;
            }
        } else {
            Log.e("xxxxxxxxx", "-------else----");
            return R.layout.activity_cricket_quiz_info;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initUi binds views. context and cricketQuiz are assigned
        // first because initUi and setCricketQuizInfo use them.
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        context = CricketQuizInfoActivity.this;
        AndroidUtils.getUserWallet(this);
        launcherHelper = new LauncherHelper();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            cricketQuiz = (CricketQuiz) bundle.get(getString(R.string.ARG_CRIC_QUIZ_EXTRA));
        }
        initUi();
        registerBroadCast();
        // The watch-video helper is created after the UI and is used by the -1 entry path and by
        // loadEntryRewardAd.
        cricketQuizWatchVideoHelper=new CricketQuizWatchVideoHelper(context,cricketQuiz);
        cricketQuizWatchVideoHelper.initAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending timer is cancelled so that its onFinish cannot touch the dialog after
        // destruction.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        unregisterBroadCast();
    }

    @Override
    public void onError(int errorCode) {
        // Code 208 is handled by recording the quiz time, opening the quiz-over screen and closing
        // this one; every other code is ignored here.
        if (errorCode == 208) {
            Logger.e(TAG, "ServerError=============");
            Logger.e(TAG, "error code 208 open hourly quiz activity");
            new CricketQuizHelper().saveCricketQuizTime(cricketQuiz.getId());
            openHourlyQuizOverActivity();
            dismissProgress();
            finish();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rerunning the entry state on each resume picks up flags and balances changed by other
        // screens, such as a watched video, an installed app or earned coins. setCricketQuizInfo
        // then maps positive entries to state 2 or 3.
        if (cricketQuiz != null) {
            setQuizEntryType(cricketQuiz.getEntry());
            setCricketQuizInfo();
        }
        // Closes any progress dialog left open when returning from the earn, install or ad
        // screens.
        try {
            dismissProgressDialog();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSuccessResult() {
        startHourlyQuiz();

    }

    @Override
    public void onUpdateCoin(int coins) {
        UpdateCoin(coins);

    }

    /**
     * Branches on the entry value. 0 joins while online and before the end time. A positive value
     * joins when the balance covers it, or else sends the user to earn coins. -1 and -3 join once
     * their ad is recorded as watched, or else show the ad. -2 starts directly once the install is
     * recorded, or else opens the install screen.
     */
    public void onStartHourlyQuizClicked() {
        // The end time is compared with device time only in the free, video and interstitial
        // branches; the coin and install branches do not check it.
        long endTime = cricketQuiz.getEndTime().getTime();
        tvStartQuiz.setOnClickListener(null);
        // Re-enable the start button after a short delay to block double taps
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvStartQuiz.setOnClickListener(CricketQuizInfoActivity.this);
            }
        }, 3000);
        CricketQuizHelper cricketQuizHelper = new CricketQuizHelper();
        // The returned time is discarded; this call has no effect on the branches below.
        cricketQuizHelper.getCricketQuizTime(cricketQuiz.getId());
        Logger.e(TAG, "open hourly quiz activity");
        if (cricketQuiz.getEntry() == 0) {
            if (AndroidUtils.isInternetOn(context)) {
                if (AndroidUtils.getMobileTimeInMillis() < endTime)
                {
                    joinCricketQuiz(cricketQuiz);
                } else {
                    Toast.makeText(context, R.string.hourly_quiz_ended, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
            }

        } else if (cricketQuiz.getEntry() > 0) {
            final UserWallet userWallet = AndroidUtils.getUserWallet(context);
            // With no stored wallet this branch does nothing, so only the progress dialog and its
            // timer remain.
            if (userWallet != null) {
                if (AndroidUtils.isInternetOn(context)) {

                    if (userWallet.getCoinBalance() < cricketQuiz.getEntry()) {
                        // When isY_LaunchesExceedsAlternet is true, an interstitial flow runs
                        // first and onAdEnd opens the earn screen afterwards; otherwise the earn
                        // screen opens at once.
                        if(launcherHelper.isY_LaunchesExceedsAlternet(context))
                        {
                            openAdInterstitialPicker();

                        }
                        else {
                            Intent i = new Intent(context, EarnCoinCricketQuizActivity.class);
                            i.putExtra(TAG_COIN_REQUIRED, cricketQuiz.getEntry());
                            startActivityForResult(i, REQUEST_CODE);
                        }

                    } else {
                        joinCricketQuiz(cricketQuiz);
                    }
                } else {
                    Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
                }
            }
        }
        else if (cricketQuiz.getEntry() == -1) {
            if ((SharedPrefController.getSharedPreferencesController(this).getBooleanValue(Constants.Cricket_WATCH_REWARD_Video_DONE + cricketQuiz.getId()))){
                if (AndroidUtils.getMobileTimeInMillis() < endTime) {
                    joinCricketQuiz(cricketQuiz);
                } else {
                    Toast.makeText(context, R.string.hourly_quiz_ended, Toast.LENGTH_SHORT).show();
                }
            } else {
                cricketQuizWatchVideoHelper.showAd();
            }
        }
        else if (cricketQuiz.getEntry() == -3) {
            if ((SharedPrefController.getSharedPreferencesController(this).getBooleanValue(Constants.Cricket_WATCH_REWARD_Interstitial_DONE + cricketQuiz.getId()))){
                if (AndroidUtils.getMobileTimeInMillis() < endTime) {
                    joinCricketQuiz(cricketQuiz);
                } else {
                    Toast.makeText(context, R.string.hourly_quiz_ended, Toast.LENGTH_SHORT).show();
                }

            }
            else {
                // Loads a rewarded interstitial for the cricket_quiz placement with this activity
                // as listener; onAdsLoad records completion.
                RewardedInterstitialHelper rewardedInterstitialHelper = RewardedInterstitialHelper.getInstance();
                String id = rewardedInterstitialHelper.getAdsId("cricket_quiz");
                rewardedInterstitialHelper.loadRewardedInterstitial(this, id, this);
            }
        }
        else if (cricketQuiz.getEntry() == -2) {
            if (AndroidUtils.isInternetOn(context)) {
                if (SharedPrefController.getSharedPreferencesController(this).getBooleanValue(Constants.Cricket_APPINSTALL_DONE + cricketQuiz.getId())) {
                    linearBalance.setVisibility(View.GONE);
                    tvDescriptions.setVisibility(View.GONE);
                    tvStartQuiz.setText(R.string.start_hourly_quiz);
                    tvEntry.setText("Free");
                    ivCoinEntry.setVisibility(View.GONE);
                    // This branch starts the quiz directly, without the join helper.
                    startHourlyQuiz();
                } else {
                    Intent intent = new Intent(this,InstallAppCricketQuizActivity.class);
                    intent.putExtra(getString(R.string.ARG_CRIC_QUIZ_EXTRA), cricketQuiz);
                    startActivity(intent);
                }
            } else {
                Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void openAdInterstitialPicker() {
        // The picker receives this activity as its callback target with the EARN_COIN_INFO screen.
        // The progress dialog is shown right away, and onAdEnd closes it.
        AdInterstitialPicker adInterstitialPicker = new AdInterstitialPicker(this, 0, context, AdMobController.ADScreen.EARN_COIN_INFO);
        onAdProgressStart(0);

    }

    /**
     * Fallback timer that closes the progress dialog when no callback does it within a minute; it
     * is cancelled in onDestroy.
     */
    private CountDownTimer progressTimer;

    /**
     * Cancels any running timer first, so repeated taps keep a single 60 second countdown. Ticks
     * every second only log the time left, and onFinish dismisses the dialog.
     */
    public void progressCountDownTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        progressTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Logger.d("dff", "" + millisUntilFinished);
            }

            @Override
            public void onFinish() {

                dismissProgress();


            }
        }.start();
    }

    /**
     * Creates the dialog once and reuses it. It is shown only while the activity is not finishing.
     * The shared AppConstant.goFrom value is set to "login" on every call.
     */
    public void showProgressDialog() {
        AppConstant.goFrom = "login";
        if (dialogProgress == null) {
            dialogProgress = new DialogProgress(context, false);

        }
        if (!isFinishing()) {
            dialogProgress.show();
        }
    }

    @Override
    public void onFanAdError(ArrayList<String> list) {
    }

    @Override
    public void onFanAdLoadded() {

    }
}
