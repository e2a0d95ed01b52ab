/*
 * Screen where the user watches a rewarded video to earn quiz coins, with a banner ad shown below.
 * onCreate wires the views, creates the RewardedVideoController with this activity as its
 * listener, fills adList and loads the banner. A click shows the spinner, asks the controller for
 * an ad and starts a 60-second timer that hides the spinner again. The reward callbacks call
 * UpdateCoin, which posts the credit to the server, stores the returned balance in shared
 * preferences and broadcasts "coinUpdateTime". The spinner and the watch-video button's click
 * listener are switched together by showProgress and dismissProgress.
 */
package com.belmevik.library.cricketQuiz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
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
 * Serves as the click handler for its own views and as the listener for the rewarded-video
 * controller and both banner helpers.
 */
public class EarnCoinCricketQuizActivity extends AppCompatActivity implements View.OnClickListener, RewardedVideoGameJoinController.RewardeVideosListener, RewardedVideoController.RewardeVideosListener, FanNativeBannerListener, AdMobAdListener {
    LinearLayout native_ad_container;
    RelativeLayout relativeAd;
    private WhorlView progressBar;
    RelativeLayout rl_watchVideoEarnCoins;
    Context context;
    int count = 0;
    private RewardedVideoController mRewardedVideoAd;
    /**
     * Weak reference returned by the controller; it is passed to each rewarded-ad load call.
     */
    WeakReference<RewardedVideoController.RewardeVideosListener> listener;
    ArrayList<String> adPreference;
    public static String TAG = "EarnCoinBrainActivity";
    /**
     * Holds the UpdateCoin subscription; it is cleared in onStop, so a response that arrives after
     * the screen stops is dropped.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Read from the launching intent's extras; it stays 0 when there are no extras, because
     * Bundle.getLong defaults to 0.
     */
    long coinsRequired = 0;
    /**
     * Banner network order, filled by initAdPreference and handed to the banner helpers.
     */
    private final ArrayList<String> adList = new ArrayList<>();
    private RewardedAd rewardedVideoAd;
    long neededCoins;
    private CountDownTimer progressTimer;

    /**
     * The close callbacks for these networks do nothing, so the spinner stays until the timer or a
     * later callback hides it.
     */
    @Override
    public void adinMobiClosed() {

    }


    @Override
    public void adUnityClosed() {

    }

    @Override
    public void adMobTutorialClose() {

    }


    /**
     * On a completed reward, the user is credited AppConstant.COIN_MULTIPLE coins if online;
     * offline there is only a toast and no retry.
     */
    @Override
    public void mobVistaCompleted() {
        Log.e("GGGGGGGGGG","----------66------");
        if (AndroidUtils.isInternetOn(context)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void adMobVistaCompleted() {
        Log.e("GGGGGGGGGG","----------11------");
        if (AndroidUtils.isInternetOn(context)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void adFanCompleted() {
        Log.e("GGGGGGGGGG","----------55------");
        if (AndroidUtils.isInternetOn(context)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void adFanClosed() {

    }

    /**
     * Closing the ad hides the spinner and makes the button clickable again, even when no reward
     * was earned.
     */
    @Override
    public void adMobClosed() {
        dismissProgress();
    }

    /**
     * Hides the spinner before crediting, so the button is usable again while the server call
     * runs.
     */
    @Override
    public void rewardData(RewardItem rewardItem) {
        Log.e("GGGGGGGGGG","----------22------");
        dismissProgress();
        if (AndroidUtils.isInternetOn(context)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void rewardinMobiData(Object result) {

    }

    @Override
    public void rewardunityData(String placementId) {
        Log.e("GGGGGGGGGG","----------33------");
        dismissProgress();
        if (AndroidUtils.isInternetOn(context)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The isCircling check stops repeated calls from restarting the animation. Removing the click
     * listener blocks a second ad request while one is loading.
     */
    public void showProgress() {
        if (progressBar == null) {
            return;
        }
        if (!progressBar.isCircling()) {
            findViewById(R.id.btn_watchVideo).setOnClickListener(null);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.start();
        }
    }

    /**
     * Can be called more than once; each call only reattaches the listener and stops the spinner
     * again.
     */
    public void dismissProgress() {
        if (progressBar == null) {
            return;
        }
        findViewById(R.id.btn_watchVideo).setOnClickListener(this);
        progressBar.stop();
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Shared by btn_watchVideo and iv_videoCircular. The timer limits the spinner to 60 seconds if
     * no callback arrives.
     */
    @Override
    public void onClick(View v) {
        System.out.println("============rewarde click ram =====");
        showProgress();
        mRewardedVideoAd.initAdPreference("CricketQuizSection", null);
        progressCountDownTimer();
    }

    /**
     * context must be assigned before initAd, because loadAdMobAd passes it to the banner helper.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earn_coin_hourly_quiz);

        context = this;
        initUi();
        initAd();

    }

    /**
     * adList must be filled before the banner loads, because the helper receives that list.
     */
    private void initAd() {
        initAdPreference();
        loadAdMobAd();
    }

    private void initUi() {
        native_ad_container = findViewById(R.id.native_ad_container);
        relativeAd = findViewById(R.id.relativeAd);
        findViewById(R.id.btn_watchVideo).setOnClickListener(this);
        findViewById(R.id.iv_videoCircular).setOnClickListener(this);
        progressBar = findViewById(R.id.progressbar);
        rl_watchVideoEarnCoins = findViewById(R.id.rl_watchVideoEarnCoins);
        rl_watchVideoEarnCoins.setBackgroundResource(R.drawable.sdk_img_app_bg);
        intializeAds();

        // Extras are optional; without them coinsRequired keeps its default.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                coinsRequired = bundle.getLong(CricketQuizInfoActivity.TAG_COIN_REQUIRED);
            }
        }
    }

    /**
     * The activity is both the context and the listener for the controller; the weak listener it
     * returns is what the load methods use.
     */
    private void intializeAds() {
        mRewardedVideoAd = new RewardedVideoController(this, this);
        listener = mRewardedVideoAd.listener(this);
        mRewardedVideoAd.initializer(this, this);
    }

    /**
     * Shows the banner container, hides the native container and loads the
     * CRICKET_QUIZ_EARN_COIN_NATIVE unit into relativeAd.
     */
    private void loadAdMobAd() {
        relativeAd.setVisibility(View.VISIBLE);
        native_ad_container.setVisibility(View.GONE);
        String id = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.CRICKET_QUIZ_EARN_COIN_NATIVE, context);
        Logger.e(TAG , "admob ad id "+ id);
        AdMobBannerHelper admobHelper = new AdMobBannerHelper(context,id);
        admobHelper.setAdMobAdListener(this);
        admobHelper.loadBannerAd(findViewById(R.id.relativeAd),adList,true);
        Logger.e(TAG, "onAdError Admob" + adList.size());
    }

    /**
     * Loads into native_ad_container; the listener is attached after the load call is made.
     */
    private void loadFanAd() {
        String id = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.CRICKET_QUIZ_EARN_COIN_NATIVE, context);
        Logger.e(TAG , "fan ad id "+ id);
        FanBannerAdHelper fanhelper = new FanBannerAdHelper(context, id);
        fanhelper.loadBannerAd(findViewById(R.id.native_ad_container),adList);
        fanhelper.setFanAdListener(this);
        Logger.e(TAG, "onAdError Fan " + adList.size());
    }

    @Override
    public void onFanAdLoadded() {

    }

    @Override
    public void onFanAdError(ArrayList<String> adList) {
        Logger.e(TAG , "error fan");
    }

    @Override
    public void onAdSuccess() {

    }

    /**
     * No fallback runs here, so a failed banner leaves relativeAd empty.
     */
    @Override
    public void onAdError(ArrayList<String> adList) {
    }


    @Override
    public void onStop() {

        super.onStop();
        compositeDisposable.clear();
    }

    /**
     * The request runs on the io scheduler and its result is handled on the main thread. "Rewarded
     * Videos-1" is sent as the reason for the credit, along with the app id from resources.
     */
    public void UpdateCoin(int coin) {
        Log.e("GGGGGGGGGG","----------889------");
        String userid = AndroidUtils.getUserId(this);
        ApiClient.ApiInterface apiService = ApiClient.get(Belmevik.getInstance().BASE_URL).create(ApiClient.ApiInterface.class);
        String app_id = getString(R.string.sdk_app_name_service);
        apiService.UpdateCoinOnServer(userid, String.valueOf(coin), "Rewarded Videos-1", app_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseBodyResponse) {
                        try {
                            dismissProgress();
                            // Only a 200 response is acted on; other codes end with the spinner
                            // hidden and no message.
                            if (responseBodyResponse.code() == 200) {
                                Toast.makeText(context, getResources().getString(R.string.sdk_added_coin), Toast.LENGTH_LONG).show();
                                // The body is the new balance as text, for example " 150\n", which
                                // trims to 150 and is stored. A negative value skips the store but
                                // still broadcasts. Text that is not a number throws, is caught,
                                // and skips the broadcast. The toast has already been shown in
                                // every case.
                                String res = responseBodyResponse.body().string();

                                if (res != null) {
                                    long coin = Long.parseLong(res.trim());
                                    if (coin >= 0) {
                                        SharedPrefController.getSharedPreferencesController(context)
                                                .setLongValue("com.belmevik.library.Coins", Long.parseLong(res.trim()));
                                    }
                                }

                                // Lets other screens refresh their coin display after the stored
                                // balance changes.
                                Intent i = new Intent("coinUpdateTime");
                                context.sendBroadcast(i);
                            }
                        } catch (Exception e) {
                        }
                    }

                    // Any network failure hides the spinner and shows the connection toast; no
                    // retry is made.
                    @Override
                    public void onError(Throwable e) {
                        dismissProgress();
                        Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Cancelling the timer keeps onFinish from touching views after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Cancelling the previous timer means repeated clicks restart the 60-second window instead of
     * stacking timers. Ticks every 1000 ms only log.
     */
    public void progressCountDownTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        progressTimer = new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {

                Logger.d("dff", millisUntilFinished + "");
            }

            public void onFinish() {
                dismissProgress();

            }
        }.start();
    }

    /**
     * Appends entries and never clears the list, so each call adds two more.
     */
    public void initAdPreference() {
        adList.add("FANAD");
        adList.add("ADMOB");
    }


    /**
     * Consumes the first entry and removes it from the caller's list, then hands the rest to the
     * chosen loader as its fallback order. For example, ["Fan","AdMob"] loads Fan with ["AdMob"]
     * left. Names are matched exactly, so any other string does nothing. A null or empty list ends
     * the chain with the unavailable dialog.
     */
    public void loadAdHourly(ArrayList<String> adList) {

        try {
            if (adList != null && adList.size() > 0) {
                String adShow = adList.get(0);
                adList.remove(0);
                for (String add : adList) {
                    Logger.i(TAG, add);
                }
                switch (adShow) {
                    case "Fan":
                        callFanSd(adList);
                        break;

                    case "Mobvista":
                        callMobVistaAd(adList);
                        break;
                    case "AdMob":
                        loadAdMobRewardedAd(adList);
                        break;
                }
            } else {


                dismissProgress();
                // The cast holds because context is this activity; the dialog is skipped while it
                // is finishing.
                if (context != null && !((Activity) context).isFinishing()) {
                    new DialogVideoUnavailable(context, false).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same consuming dispatch as loadAdHourly, but only the empty-list branch is wrapped in try.
     */
    public void loadAd(ArrayList<String> adList) {

        if (adList != null && adList.size() > 0) {
            String ads = adList.get(0);
            adList.remove(0);
            for (String add : adList) {
                Logger.i(TAG, add + "abc");
            }
            switch (ads) {
                case "AdMob":
                    loadAdMobRewardedAd(adList);
                    break;
                case "Fan":
                    callFanSd(adList);

                    break;
                case "Mobvista":
                    callMobVistaAd(adList);
                    break;
            }
        } else {
            try {
                dismissProgress();
                if (context != null && !((Activity) context).isFinishing()) {
                    new DialogVideoUnavailable(context, false).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the spinner and then asks the controller for the ad under its placement name.
     */
    private void callVungle(ArrayList<String> adList) {
        showProgress();
        mRewardedVideoAd.loadVungleAd("EARN_COIN_Section_Contest", adList);
    }

    /**
     * Unlike the other loaders, this one shows no spinner. It keeps the returned ad in
     * rewardedVideoAd and uses the EARN_COIN_CRICKET_ID unit.
     */
    public void loadAdMobRewardedAd(ArrayList<String> adList) {
        rewardedVideoAd = mRewardedVideoAd.InstallRewardAd("earnCoinCricketQuiz", context, mRewardedVideoAd.getAdID(RewardedVideoController.ADScreen.EARN_COIN_CRICKET_ID, context), listener, false);
    }

    /**
     * Passes the remaining list so the controller can fall back to the next network.
     */
    private void callFanSd(ArrayList<String> adList) {
        showProgress();
        mRewardedVideoAd.loadFanRewardAd(this, "CricketQuizSectionQuiz", listener, adList);
    }

    private void callTellalinAd(ArrayList<String> adList) {
        showProgress();
        mRewardedVideoAd.loadTellalinRewardAd(this, "Braingame_Not_enough_coin_video", listener, adList);
    }

    private void callMobVistaAd(ArrayList<String> adList) {
        showProgress();
        mRewardedVideoAd.loadMobVistaRewardAd(this, "dashboardCricketQuiz", listener, adList);
    }

    /**
     * Credits the same amount as the other completion callbacks, under the same internet check.
     */
    @Override
    public void adTellalinCompleted() {
        Log.e("GGGGGGGGGG","----------77------");
        if (AndroidUtils.isInternetOn(context)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Credits the same amount as the other completion callbacks, under the same internet check.
     */
    @Override
    public void adVungleComplete() {
        Log.e("GGGGGGGGGG","----------44------");
        if (AndroidUtils.isInternetOn(context)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

}
