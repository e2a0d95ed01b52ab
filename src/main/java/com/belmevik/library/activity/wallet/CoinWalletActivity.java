/*
 * Shows the user's coin balance and an earning/spending history in two tabs, and runs a
 * rewarded-video flow that caps daily views and spaces them with a cooldown kept in shared
 * preferences. onCreate builds the views and fetches the history from the server into a ViewPager.
 * It then creates a RewardedVideoController with this activity as its listener, clears the
 * alternation flag once the cooldown has passed, and resets the daily count when the last watch
 * was not today. Each reward callback raises the "MaxVideos" count, sets "AdWatchtimer" to now
 * plus the video-time minutes, and asks the server to credit coins. The server's reply updates the
 * balance and sets admobShown, which the close callbacks read to show a toast.
 */
package com.belmevik.library.activity.wallet;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.InterstitialAd;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;
import com.google.android.material.tabs.TabLayout;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikActivity;
import com.belmevik.library.activity.earncoins.EarnCoinInstallCampaignActivity;
import com.belmevik.library.activity.lifecycle.LifeCycleHelper;
import com.belmevik.library.activity.wallet.coinWallet.CoinEarningFragment;
import com.belmevik.library.activity.wallet.coinWallet.CoinUseFragment;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.dialog.DialogComingVideo;
import com.belmevik.library.dialog.DialogWatchedAllVideos;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.model.CoinHistory;
import com.belmevik.library.model.UserWallet;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.rewardedVideo.RewardedVideoController;
import com.belmevik.library.service.WalletIntentService;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.utils.ShimmerLayout;
import com.belmevik.library.utils.TemporaryCache;
import com.belmevik.library.widget.circleindicator.WhorlView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Implements the controller's listener interface so the ad SDK wrappers report completions,
 * rewards and closes back here.
 */
public class CoinWalletActivity extends BelmevikActivity implements View.OnClickListener, RewardedVideoController.RewardeVideosListener {
    private final String TAG = "CoinWalletActivity";
    private Context context;
    WhorlView whorlView;
    TabLayout tabLayout;
    ViewPager viewPager;
    private TextView tv_walletAmount;
    /**
     * Filled by appending each history response and then handed to TemporaryCache, so a second
     * fetch in the same activity would append rather than replace.
     */
    private final ArrayList<CoinHistory> coinHistories = new ArrayList<>();
    AdMobController adMobController;
    LinearLayout linearViewPager;
    private RewardedAd rewardedVideoAd;
    /**
     * Daily video limit read from the master data's quiz section; if master data or its quiz part
     * is missing it stays 0, and then no count passes the check in watchVideos.
     */
    int maxVideos;
    /**
     * Set true only when the server accepts a coin credit; the close callbacks read it and clear
     * it so the "coins added" toast shows once per credit.
     */
    boolean admobShown = false;
    private com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd interstitialAd;
    /**
     * Weak listener handed back by the controller and passed into each ad load call.
     */
    WeakReference<RewardedVideoController.RewardeVideosListener> listener;
    private RewardedVideoController mRewardedVideoAd;
    private InterstitialAd fanInterstitialAd;
    private WhorlView progressBar;

    /**
     * Both watch-video views share this handler, which opens the install campaign screen whichever
     * view was tapped.
     */
    @Override
    public void onClick(View view) {
        AndroidUtils.startActivity(context, EarnCoinInstallCampaignActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdk_coin_wallet);
        adMobController = AdMobController.initializer(CoinWalletActivity.this);
        admobShown = false;
        // initUI assigns the context field first, and later steps such as changeAd pass that field
        // to SharedPrefController and AndroidUtils.
        initUI();
        shimmerEffect();
        intializeAds();
        // Runs before showRewardedVideosCoin, so the alternation flag is cleared before the day
        // check resets the count.
        resetVideoCounter();
        WalletIntentService.startService(true);
        showRewardedVideosCoin();
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Coin_Earning_Screen");
        new LifeCycleHelper(this).registerGameReciever();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the Audience Network interstitial only when one has been assigned.
        if (fanInterstitialAd != null) {
            fanInterstitialAd.destroy();
        }

    }

    private void startInterstitialAd() {
    }

    private void intializeAds() {
        // The activity is passed both as context and as the callback target, and listener()
        // returns the weak reference used by the load helpers.
        mRewardedVideoAd = new RewardedVideoController(this, this);
        listener = mRewardedVideoAd.listener(this);
        mRewardedVideoAd.initializer(this, this);
    }

    /**
     * Resets the daily video counter unless videos were already watched today.
     */
    private void showRewardedVideosCoin() {
        // Logged on every creation of the screen, not only when a video is requested.
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("RV_Click");
        long lastTime = SharedPrefController.getSharedPreferencesController(CoinWalletActivity.this).getLongValue("watch_rewarded_videos_time");
        // A stored time of 0 counts as never watched and resets the count as well.
        if (lastTime != 0) {
            Calendar calendar = Calendar.getInstance();
            Calendar lastUpdated = Calendar.getInstance();
            lastUpdated.setTimeInMillis(lastTime);
            // Same day means equal YEAR and DAY_OF_YEAR in the device's calendar. A last watch at
            // 23:50 followed by a visit at 00:10 falls on different days, so the count resets; Dec
            // 31 against Jan 1 differs on YEAR.
            if ((calendar.get(Calendar.YEAR) == lastUpdated.get(Calendar.YEAR)) && (calendar.get(Calendar.DAY_OF_YEAR) == lastUpdated.get(Calendar.DAY_OF_YEAR))) {

            } else {
                SharedPrefController.getSharedPreferencesController(CoinWalletActivity.this).setInt("MaxVideos", 0);
            }
        } else {
            SharedPrefController.getSharedPreferencesController(CoinWalletActivity.this).setInt("MaxVideos", 0);
        }
    }

    private void watchVideos() {
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Watch_Video_Coin_Earning_Screen");
        // The watch time is stamped before the limit check, so even a refused request marks today
        // and keeps the count from being reset on the next visit.
        SharedPrefController.getSharedPreferencesController(CoinWalletActivity.this).setLongValue("watch_rewarded_videos_time", System.currentTimeMillis());
        MasterDataHolder masterDataResponse = AndroidUtils.getMasterData(context);
        if (masterDataResponse != null) {
            if (masterDataResponse.getQuiz() != null) {
                maxVideos = masterDataResponse.getQuiz().getMaxVideos();
            }
        }
        int videoCount = SharedPrefController.getSharedPreferencesController(CoinWalletActivity.this).getInt("MaxVideos");
        // With maxVideos 5, a count of 4 goes on to changeAd and a count of 5 shows the
        // all-watched dialog.
        if (videoCount < maxVideos) {
            changeAd();
        } else {
            if (!isFinishing()) {
                DialogWatchedAllVideos dialogWatchedAllVideos = new DialogWatchedAllVideos(CoinWalletActivity.this);
                dialogWatchedAllVideos.show();
            }

        }
    }

    /**
     * Both branches do the same thing: start the ad spinner if the cooldown has ended, else show
     * DialogComingVideo. The "watchedVideosCoinWallet" flag is flipped each time a spinner starts,
     * so successive starts alternate between the branches.
     */
    private void changeAd() {
        if (SharedPrefController.getSharedPreferencesController(context).getBooleanValue("watchedVideosCoinWallet")) {
            if (!isFinishing()) {
                // "AdWatchtimer" holds the end of the cooldown in epoch milliseconds; any value at
                // or before now lets the next video start.
                if (SharedPrefController.getSharedPreferencesController(CoinWalletActivity.this).getLongValue("AdWatchtimer") < System.currentTimeMillis()) {
                    showProgressAd();
                    SharedPrefController.getSharedPreferencesController(context).setBoolean("watchedVideosCoinWallet", false);
                } else {
                    // The same minutes value that the reward callbacks add to the cooldown is
                    // shown to the user here.
                    int videoTime = AndroidUtils.getVideoTime(CoinWalletActivity.this);
                    if (!isFinishing()) {
                        DialogComingVideo dialogComingVideo = new DialogComingVideo(CoinWalletActivity.this, videoTime);
                        dialogComingVideo.show();
                    }

                }
            }
        } else {
            if (SharedPrefController.getSharedPreferencesController(CoinWalletActivity.this).getLongValue("AdWatchtimer") < System.currentTimeMillis()) {
                showProgressAd();
                SharedPrefController.getSharedPreferencesController(context).setBoolean("watchedVideosCoinWallet", true);
            } else {
                int videoTime = AndroidUtils.getVideoTime(CoinWalletActivity.this);
                if (!isFinishing()) {
                    DialogComingVideo dialogComingVideo = new DialogComingVideo(CoinWalletActivity.this, videoTime);
                    dialogComingVideo.show();
                }

            }

        }
    }

    public void onBackClick(View view) {
        finish();
    }

    private void initUI() {
        context = this;
        GlideHelper.setImageDrawable(CoinWalletActivity.this, R.drawable.sdk_back_arrow, ((ImageView) findViewById(R.id.iv_backButton)));
        GlideHelper.setImageDrawable(CoinWalletActivity.this, R.drawable.sdk_ic_coin_stack, ((ImageView) findViewById(R.id.iv_walletIcon)));
        GlideHelper.setImageDrawable(CoinWalletActivity.this, R.drawable.sdk_wallet_watch_video, ((ImageView) findViewById(R.id.iv_walletWatchVideo)));
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        whorlView = findViewById(R.id.whorlView);
        linearViewPager = findViewById(R.id.linearViewPager);
        // Both views call onClick. showProgressAd and dismissProgressAd later detach and reattach
        // the listener on watch_video_rl only.
        findViewById(R.id.iv_walletWatchVideo).setOnClickListener(this);
        findViewById(R.id.watch_video_rl).setOnClickListener(this);
        // The balance view is looked up and filled only when a cached wallet exists; UpdateCoin
        // finds the same view by id itself rather than using this field.
        UserWallet userWallet = AndroidUtils.getUserWallet(context);
        if (userWallet != null) {
            tv_walletAmount = findViewById(R.id.tv_walletAmount);
            long coins = userWallet.getCoinBalance();
            tv_walletAmount.setText("" + coins);
        }
        // Offline, the history is never requested, so the spinner is never started and the pager
        // keeps its layout visibility.
        if (AndroidUtils.isInternetOn(context)) {
            getCoinEarnHistory();
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();

        }
    }

    private void shimmerEffect() {
        ShimmerLayout shimmerLayout = findViewById(R.id.sl_coinWallet);
        shimmerLayout.setShimmerColor(getResources().getColor(R.color.sdk_whiteColor));
        shimmerLayout.startShimmerAnimation();
    }

    /**
     * Every path ends in dismissProgress: an empty user id, a response (even one with a null body)
     * and an error. onComplete needs nothing because onNext has already hidden the spinner.
     */
    private void getCoinEarnHistory() {
        showProgress();
        String userId = AndroidUtils.getUserId(context);
        if (userId != null && userId.length() > 0) {

            ApiClient.get(Belmevik.getInstance().BASE_URL)
                    .create(ApiClient.ApiInterface.class)
                    .getCoinHistory(userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<ArrayList<CoinHistory>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Response<ArrayList<CoinHistory>> coinHistoryResponse) {
                            dismissProgress();
                            // A null body, for example from a non-2xx response, leaves the pager
                            // visible but with no adapter.
                            if (coinHistoryResponse.body() != null) {
                                Logger.e(TAG, coinHistoryResponse.body().toString());
                                coinHistories.addAll(coinHistoryResponse.body());
                                // The cache is filled before the adapter and its fragments are
                                // built.
                                TemporaryCache.getInstance().setCoinHistories(coinHistories);
                                setCoinViewPager();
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
        } else {
            dismissProgress();
        }
    }

    /**
     * set Coin View Pager
     */
    private void setCoinViewPager() {
        // Any exception from building or attaching the adapter, including IllegalStateException,
        // is printed and swallowed, leaving the tabs empty.
        try {
            AppFragmentAdapter adapter = new AppFragmentAdapter(getSupportFragmentManager());
            adapter.addFragment(CoinEarningFragment.newInstance(), getString(R.string.sdk_EarningHistory));
            adapter.addFragment(CoinUseFragment.newInstance(), getString(R.string.sdk_coinUsedHistory));
            viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the spinner without checking isCircling and reveals the pager that showProgress hid.
     */
    public void dismissProgress() {
        if (whorlView != null) {
            whorlView.stop();
            whorlView.setVisibility(View.GONE);
            linearViewPager.setVisibility(View.VISIBLE);
        }
    }

    private void showProgress() {
        if (whorlView != null) {
            // The isCircling guard means that if the ad spinner is already running, the pager is
            // not hidden and the spinner is not restarted.
            if (!whorlView.isCircling()) {
                whorlView.setVisibility(View.VISIBLE);
                linearViewPager.setVisibility(View.GONE);
                whorlView.start();
            }
        }
    }


    @Override
    public void adVungleComplete() {
        // Cooldown is now plus getVideoTime minutes; with 30 minutes that is now + 1,800,000 ms.
        // The count then goes up by one. adFanCompleted, rewardData and rewardunityData do the
        // same steps in a different order.
        SharedPrefController.getSharedPreferencesController(CoinWalletActivity.this).setLongValue("AdWatchtimer", System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(AndroidUtils.getVideoTime(CoinWalletActivity.this)));
        int videoCount = SharedPrefController.getSharedPreferencesController(CoinWalletActivity.this).getInt("MaxVideos");
        SharedPrefController.getSharedPreferencesController(CoinWalletActivity.this).setInt("MaxVideos", ++videoCount);
        if (AndroidUtils.isInternetOn(CoinWalletActivity.this)) {
            // Credits AppConstant.COIN_MULTIPLE coins; offline, the count and cooldown are still
            // updated but no coins are sent.
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast.makeText(CoinWalletActivity.this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void adTellalinCompleted() {

    }

    @Override
    public void rewardinMobiData(Object o) {

    }

    @Override
    public void adinMobiClosed() {

    }

    @Override
    public void adFanClosed() {

    }

    @Override
    public void adFanCompleted() {
        int videoCount = SharedPrefController.getSharedPreferencesController(CoinWalletActivity.this).getInt("MaxVideos");
        SharedPrefController.getSharedPreferencesController(CoinWalletActivity.this).setInt("MaxVideos", ++videoCount);
        SharedPrefController.getSharedPreferencesController(CoinWalletActivity.this).setLongValue("AdWatchtimer", System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(AndroidUtils.getVideoTime(CoinWalletActivity.this)));
        if (AndroidUtils.isInternetOn(CoinWalletActivity.this)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast.makeText(CoinWalletActivity.this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void adMobTutorialClose() {

    }

    @Override
    public void adMobClosed() {
        // After 1200 ms the toast shows only if the credit response has already set admobShown; a
        // slower response sets the flag with no toast until a later close.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the toast once the activity is finishing.
                if (!isFinishing()) {
                    if (admobShown) {
                        admobShown = false;
                        Toast.makeText(CoinWalletActivity.this, getResources().getString(R.string.sdk_added_coin), Toast.LENGTH_LONG).show();
                    }

                }
            }
        }, 1200);
    }

    @Override
    public void adUnityClosed() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    if (admobShown) {
                        admobShown = false;
                        Toast.makeText(CoinWalletActivity.this, getResources().getString(R.string.sdk_added_coin), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }, 1200);
    }

    @Override
    public void adMobVistaCompleted() {

    }

    /**
     * Uses the context field, which initUI set to this same activity.
     */
    @Override
    public void rewardData(RewardItem rewardItem) {
        int videoCount = SharedPrefController.getSharedPreferencesController(CoinWalletActivity.this).getInt("MaxVideos");
        SharedPrefController.getSharedPreferencesController(CoinWalletActivity.this).setInt("MaxVideos", ++videoCount);
        SharedPrefController.getSharedPreferencesController(CoinWalletActivity.this).setLongValue("AdWatchtimer", System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(AndroidUtils.getVideoTime(CoinWalletActivity.this)));
        if (AndroidUtils.isInternetOn(context)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public void rewardunityData(String s) {
        int videoCount = SharedPrefController.getSharedPreferencesController(CoinWalletActivity.this).getInt("MaxVideos");
        SharedPrefController.getSharedPreferencesController(CoinWalletActivity.this).setInt("MaxVideos", ++videoCount);
        SharedPrefController.getSharedPreferencesController(CoinWalletActivity.this).setLongValue("AdWatchtimer", System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(AndroidUtils.getVideoTime(CoinWalletActivity.this)));
        if (AndroidUtils.isInternetOn(context)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Returning from an ad screen stops the ad spinner and reattaches the watch-video click
        // listener.
        dismissProgressAd();
    }

    /**
     * Only clears the alternation flag once the cooldown has ended; the daily "MaxVideos" count is
     * left alone here.
     */
    private void resetVideoCounter() {
        long adTimer = SharedPrefController.getSharedPreferencesController(CoinWalletActivity.this).getLongValue("AdWatchtimer");
        if (adTimer < System.currentTimeMillis()) {
            SharedPrefController.getSharedPreferencesController(CoinWalletActivity.this).setBoolean("watchedVideosCoinWallet", false);
        }
    }

    public void UpdateCoin(int newCoins) {
        // Fixed source label sent with every credit; the app name comes from a string resource.
        final String source = "Rewarded Videos-1";
        String userId = AndroidUtils.getUserId(this);
        // With no user id nothing is sent, and admobShown keeps its previous value.
        if (userId != null && userId.length() > 0) {
            ApiClient.ApiInterface service = ApiClient.get(Belmevik.getInstance().BASE_URL).create(ApiClient.ApiInterface.class);
            String app = getString(R.string.sdk_app_name_service);
            service.UpdateCoinOnServer(userId, String.valueOf(newCoins), source, app)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<ResponseBody>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Response<ResponseBody> coinHistoryResponse) {

                            try {
                                if (coinHistoryResponse.code() == 200) {
                                    // The server's body is read once as the new balance text and
                                    // trimmed, so "125\n" becomes "125", stored as the long 125
                                    // and shown.
                                    String coin = coinHistoryResponse.body().string().trim();
                                    if (coin != null) {
                                        // The flag is set before parsing, so a non-numeric body,
                                        // which throws NumberFormatException into the empty catch,
                                        // still leads to the toast.
                                        admobShown = true;
                                        // A negative balance is neither stored nor shown.
                                        if (Integer.parseInt(coin) >= 0) {
                                            SharedPrefController.getSharedPreferencesController(CoinWalletActivity.this).setLongValue("com.belmevik.library.Coins", Long.parseLong(coin.trim()));
                                            TextView coinView = findViewById(R.id.tv_walletAmount);
                                            coinView.setText(coin);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request clears the flag, so the close callbacks show no
                            // toast.
                            admobShown = false;

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    public void showProgressAd() {
        if (whorlView != null) {
            if (!whorlView.isCircling()) {
                // Detaching the listener stops a second tap on watch_video_rl from starting
                // another request while the spinner runs; iv_walletWatchVideo keeps its listener,
                // and the pager stays visible, unlike in showProgress.
                findViewById(R.id.watch_video_rl).setOnClickListener(null);
                whorlView.setVisibility(View.VISIBLE);
                whorlView.start();
            }
        }
    }

    /**
     * Also stops a history spinner if one is running, but does not show the pager. If this runs in
     * onResume while the history is still loading, the pager stays hidden until the response calls
     * dismissProgress.
     */
    public void dismissProgressAd() {
        if (whorlView != null) {
            whorlView.stop();
            findViewById(R.id.watch_video_rl).setOnClickListener(CoinWalletActivity.this);
            whorlView.setVisibility(View.GONE);
        }
    }


    private void callAdMob() {
        // Loads an AdMob rewarded ad using the unit id for APP_AdMOBREWARDED1 and keeps the
        // returned ad in rewardedVideoAd.
        rewardedVideoAd = mRewardedVideoAd.InstallRewardAd("rewardAdMobSection", CoinWalletActivity.this, mRewardedVideoAd.getAdID(RewardedVideoController.ADScreen.APP_AdMOBREWARDED1, CoinWalletActivity.this), listener, true);
    }

    private void callFanSd(ArrayList<String> dlList) {
        // Passes the remaining sources along with the weak listener.
        mRewardedVideoAd.loadFanRewardAd(CoinWalletActivity.this, "cricketFanPredictionSection", listener, dlList);
    }


    private void loadVungleAd(ArrayList<String> dlList) {
        mRewardedVideoAd.loadVungleAd("rewardVungleSection", dlList);
    }

    /**
     * Treats the first entry as the network to try and the rest as remaining sources.
     * ["Fan","Vungle"] becomes source "Fan" and list ["Vungle"], then callFanSd(["Vungle"]). The
     * caller's list is changed in place, and a source other than "Fan" leads to no load at all.
     */
    public void loadAd(ArrayList<String> dlList) {
        Logger.e(TAG, "list" + dlList);
        if (dlList != null && dlList.size() > 0) {
            String source = dlList.get(0);
            dlList.remove(0);
            for (String failedAd : dlList) {
                Logger.i(TAG, failedAd);

            }
            if (source.equals("Fan")) {
                callFanSd(dlList);
            }
        }

    }
}
