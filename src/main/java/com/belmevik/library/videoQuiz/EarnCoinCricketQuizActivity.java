/*
 * Screen where a rewarded video earns the user coins, with a banner area that loads from one ad
 * network and, on error, switches to a second. The RewardedVideoController built in initUi serves
 * every load call. A tap starts a load plus a one-minute timer, and the spinner disables the watch
 * button until dismissProgress restores it. Each reward callback checks connectivity and calls
 * UpdateCoin, which posts a fixed award through ApiClient on RxJava, stores the returned balance
 * in shared preferences and broadcasts a refresh. loadAd and loadAdHourly walk a list of network
 * names, taking the first and handing on the rest.
 */
package com.belmevik.library.videoQuiz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.ad.banner.AdMobBannerHelper;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.dialog.DialogVideoUnavailable;
import com.belmevik.library.rewardedVideo.RewardedVideoController;
import com.belmevik.library.rewardedVideo.RewardedVideoGameJoinController;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.widget.circleindicator.WhorlView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Implements the controller's listener interfaces itself, so this one instance receives banner
 * results, banner errors and every reward callback.
 */
public class EarnCoinCricketQuizActivity extends AppCompatActivity implements View.OnClickListener, RewardedVideoGameJoinController.RewardeVideosListener, RewardedVideoController.RewardeVideosListener, FanNativeBannerListener, AdMobAdListener {
    public static String TAG = "EarnCoinBrainActivity";
    int count = 0;
    long neededCoins;
    Context context;
    ArrayList<String> adPreference;
    CompositeDisposable compositeDisposable = new CompositeDisposable();
     /**
      * Weak reference obtained from the controller in intializeAds and passed into the load calls;
      * null until initUi has run.
      */
     WeakReference<RewardedVideoController.RewardeVideosListener> listener;
    private RewardedAd rewardedVideoAd;
    private RewardedVideoController mRewardedVideoAd;
    /**
     * Network names for the banner helpers: filled by initAdPreference before loadFanAd hands it
     * over, then reused by loadAdMobAd after a banner error.
     */
    private final ArrayList<String> adList = new ArrayList<String>();
    RelativeLayout relativeAd;
    LinearLayout native_ad_container;
    /**
     * Read from the launching intent; stays 0 when there are no extras or no such key, since
     * Bundle.getLong defaults to 0.
     */
    long coinsRequired = 0;
    private WhorlView progressBar;
    RelativeLayout rl_watchVideoEarnCoins;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earn_coin_hourly_quiz);
        this.context = this;
        // initUi must run before initAd, because the banner error path uses relativeAd and
        // native_ad_container, which initUi looks up.
        initUi();
        initAd();
    }

    private void initUi() {
        native_ad_container = findViewById(R.id.native_ad_container);
        relativeAd = findViewById(R.id.relativeAd);
        findViewById(R.id.btn_watchVideo).setOnClickListener(this);
        findViewById(R.id.iv_videoCircular).setOnClickListener(this);
        progressBar = findViewById(R.id.progressbar);
        rl_watchVideoEarnCoins = findViewById(R.id.rl_watchVideoEarnCoins);
        rl_watchVideoEarnCoins.setBackgroundResource(R.drawable.sdk_img_app_bg);
        // Builds the controller before any tap can reach onClick, which dereferences
        // mRewardedVideoAd.
        intializeAds();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extra = intent.getExtras();
            if (extra != null) {

                coinsRequired = extra.getLong(CricketQuizInfoActivity.TAG_COIN_REQUIRED);
            }
        }


    }

    private void intializeAds() {
        mRewardedVideoAd = new RewardedVideoController(this, this);
        listener = mRewardedVideoAd.listener(this);
        mRewardedVideoAd.initializer(this, this);

    }

    private void initAd() {
        initAdPreference();
        loadFanAd();
    }


    @Override
    public void onAdError(final ArrayList<String> adList) {


    }

    @Override
    public void onAdSuccess() {

    }


    private void loadAdMobAd() {
        String finalId = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Video_Quiz_Earn_Coin_Native, context);
        Logger.e(TAG, "admob ad id " + finalId);
        AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, finalId);
        adMobBannerHelper.setAdMobAdListener(this);
        adMobBannerHelper.loadBannerAd((RelativeLayout) findViewById(R.id.relativeAd), adList, true);
        Logger.e(TAG, "onAdError Admob" + adList.size());

    }

    private void loadFanAd() {


        String fanId = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Video_Quiz_Earn_Coin_Native, context);
        Logger.e(TAG, "fan ad id " + fanId);
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, fanId);
        fanBannerAdHelper.loadBannerAd((LinearLayout) findViewById(R.id.native_ad_container), adList);
        fanBannerAdHelper.setFanAdListener(this);
        Logger.e(TAG, "onAdError Fan " + adList.size());
    }

    @Override
    public void onFanAdLoadded() {

    }

    @Override
    public void onFanAdError(final ArrayList<String> adList) {
        Logger.e(TAG, "error fan");
        // Swaps the visible banner slot: the second network draws into relativeAd, so the empty
        // native container is hidden.
        relativeAd.setVisibility(View.VISIBLE);
        native_ad_container.setVisibility(View.GONE);
        loadAdMobAd();

    }

    /**
     * Each call* loader shows the spinner before asking the controller. The watch button then
     * stays disabled until a server response, an empty name list or the timer calls
     * dismissProgress.
     */
    private void callFanSd(final ArrayList<String> adList) {

        showProgress();
        mRewardedVideoAd.loadFanRewardAd(this, "CricketQuizSectionQuiz", listener, adList);


    }

    private void callMobVistaAd(final ArrayList<String> adList) {
        showProgress();
        mRewardedVideoAd.loadMobVistaRewardAd(this, "dashboardCricketQuiz", listener, adList);

    }

    private void callTellalinAd(final ArrayList<String> adList) {

        showProgress();
        mRewardedVideoAd.loadTellalinRewardAd(this, "Braingame_Not_enough_coin_video", listener, adList);


    }

    /**
     * Unlike the other loaders, this one passes no listener, only the placement name and the
     * remaining list.
     */
    private void callVungle(final ArrayList<String> adList) {
        showProgress();
        mRewardedVideoAd.loadVungleAd("EARN_COIN_Section_Contest", adList);

    }


    @Override
    public void adUnityClosed() {

    }

    /**
     * Every reward callback follows this pattern. With a connection, the fixed
     * AppConstant.COIN_MULTIPLE is sent to the server. Offline, the reward is only reported by a
     * toast and nothing is kept for later.
     */
    @Override
    public void rewardunityData(String rewardItem) {
        if (AndroidUtils.isInternetOn(context)) {

            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void adMobClosed() {

    }

    @Override
    public void rewardData(RewardItem rewardItem) {
        if (AndroidUtils.isInternetOn(context)) {

            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void adinMobiClosed() {

    }

    @Override
    public void adFanClosed() {

    }

    @Override
    public void adMobTutorialClose() {

    }

    @Override
    public void rewardinMobiData(Object rewardItem) {

    }

    @Override
    public void mobVistaCompleted() {
        if (AndroidUtils.isInternetOn(context)) {

            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();

        }
    }


    @Override
    public void adMobVistaCompleted() {


        if (AndroidUtils.isInternetOn(context)) {

            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public void adFanCompleted() {
        if (AndroidUtils.isInternetOn(context)) {

            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public void adTellalinCompleted() {
        if (AndroidUtils.isInternetOn(context)) {

            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();

        }

    }

    @Override
    public void adVungleComplete() {
        if (AndroidUtils.isInternetOn(context)) {

            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Posts the award with a fixed reason label and the app's service name. The request runs on
     * the IO scheduler and its results arrive on the main thread, so the handlers can touch views
     * and show toasts.
     */
    public void UpdateCoin(int coins) {

        String userId = AndroidUtils.getUserId(this);


        ApiClient.ApiInterface apiService =
                ApiClient.get(Belmevik.getInstance().BASE_URL).create(ApiClient.ApiInterface.class);
        String serviceName = getString(R.string.sdk_app_name_service);
        apiService.UpdateCoinOnServer(userId, String.valueOf(coins), "Rewarded Videos-1", serviceName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the disposable lets onDestroy clear it, so a response
                        // arriving after the screen is gone is dropped instead of reaching a
                        // destroyed activity.
                        compositeDisposable.add(d);

                    }

                    @Override
                    public void onNext(Response<ResponseBody> rs) {
                        try {
                            // The spinner is dismissed for every response code, not only for 200.
                            dismissProgress();
                            if (rs.code() == 200) {
                                Toast.makeText(context, getResources().getString(R.string.sdk_added_coin), Toast.LENGTH_LONG).show();
                                // The body is read as the new balance in plain text. For example,
                                // " 150 " is trimmed, parsed to 150 and stored. A negative value
                                // leaves the stored balance unchanged, and text that is not a
                                // number throws into the catch below.
                                String coins = rs.body().string();
                                if (coins != null && Long.parseLong(coins.trim()) >= 0) {
                                    SharedPrefController.getSharedPreferencesController(context).setLongValue("com.belmevik.library.Coins", Long.parseLong(coins.trim()));

                                }
                                // Sent on every 200, even when no balance was stored, so receivers
                                // of this action can refresh.
                                Intent intent = new Intent("coinUpdateTime");
                                context.sendBroadcast(intent);

                            }

                        } catch (Exception e) {
                            Toast.makeText(context, "Unable to update coins. Please try again.", Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and stream errors end here, and the award is not sent again.
                        dismissProgress();
                        Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }


    @Override
    public void onStop() {
        super.onStop();

    }


    @Override
    public void onClick(View view) {


        // A tap on either registered view asks the controller for its ad preference for this
        // section, then starts the fallback timer.
        mRewardedVideoAd.initAdPreference("CricketQuizSection", null);
        progressCountDownTimer();


    }

    private CountDownTimer countDownTimer;

    @Override
    protected void onDestroy() {
        // Cancelling the timer and clearing subscriptions before super keeps late callbacks from
        // reaching the finished activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        compositeDisposable.clear();
        super.onDestroy();
    }

    public void progressCountDownTimer() {
        // Cancelling first means repeated taps leave only one timer running.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 60000 ms in total with 1000 ms ticks. If nothing else dismisses the spinner within a
        // minute, onFinish does, which also re-enables the button.
        countDownTimer = new CountDownTimer(1 * 60000, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                Logger.d("dff", millisUntilFinished + "");
            }

            @Override
            public void onFinish() {
                dismissProgress();


            }

        }.start();
    }

    /**
     * Removes the head of adList, changing the caller's list, and dispatches on its exact,
     * case-sensitive name. Unrecognized names recurse on the rest. For example, ["X", "AdMob",
     * "Fan"] drops X, then takes AdMob, and loadAdMobRewardedAd receives ["Fan"]. A null or empty
     * list ends the chain.
     */
    public void loadAdHourly(ArrayList<String> adList) {
        try {

            if (adList != null && adList.size() > 0) {

                String network = adList.get(0);
                adList.remove(0);
                for (String item : adList) {
                    Logger.i(TAG, item);
                }
                switch (network) {
                    case "Fan":
                        callFanSd(adList);
                        break;
                    case "AdMob":
                        loadAdMobRewardedAd(adList);
                        break;

                    case "Mobvista":
                        callMobVistaAd(adList);
                        break;


                    default:
                        loadAdHourly(adList);
                        break;
                }
            } else {
                dismissProgress();
                // context is this activity, so the cast holds. The dialog is skipped while the
                // activity is finishing.
                if (context != null && !((Activity) context).isFinishing()) {
                    (new DialogVideoUnavailable(context, false)).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same dispatch as loadAdHourly, but only the empty-list branch sits inside a try, so an
     * exception thrown by a loader reaches the caller.
     */
    public void loadAd(ArrayList<String> adList) {
        if (adList != null && adList.size() > 0) {

            String network = adList.get(0);
            adList.remove(0);
            for (String item : adList) {
                Logger.i(TAG, item + "abc");
            }
            switch (network) {
                case "Fan":
                    callFanSd(adList);
                    break;
                case "AdMob":
                    loadAdMobRewardedAd(adList);
                    break;

                case "Mobvista":
                    callMobVistaAd(adList);
                    break;
                default:
                    loadAd(adList);
                    break;
            }
        } else {
            try {
                dismissProgress();
                if (context != null && !((Activity) context).isFinishing()) {
                    (new DialogVideoUnavailable(context, false)).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    public void dismissProgress() {
        if (progressBar != null) {
            // Puts back the click handler that showProgress removed; nothing happens if the
            // spinner view was not found.
            findViewById(R.id.btn_watchVideo).setOnClickListener(this);
            progressBar.stop();
            progressBar.setVisibility(View.GONE);

        }
    }

    public void showProgress() {
        // The isCircling check makes repeated calls harmless while the spinner runs. Only
        // btn_watchVideo loses its handler; iv_videoCircular stays clickable.
        if (progressBar != null && !progressBar.isCircling()) {

            findViewById(R.id.btn_watchVideo).setOnClickListener(null);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.start();
        }
    }


    public void loadAdMobRewardedAd(final ArrayList<String> adList) {

        // Asks the shared controller for a rewarded ad under this placement and keeps the returned
        // RewardedAd in rewardedVideoAd.
        rewardedVideoAd = mRewardedVideoAd.InstallRewardAd("earnCoinCricketQuiz", context, "YOUR_ADMOB_REWARDED_AD_UNIT_ID", listener, false);
    }

    /**
     * Appends rather than replaces, so each call adds both names again. onCreate calls it once,
     * before loadFanAd reads the list.
     */
    public void initAdPreference() {

        adList.add("FANAD");
        adList.add("ADMOB");

    }


}
