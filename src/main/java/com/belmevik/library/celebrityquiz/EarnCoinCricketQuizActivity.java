/*
 * Runs a screen where the user watches rewarded videos to earn coins, with a banner ad below.
 * onCreate finds the views, builds a RewardedVideoController that reports back to this activity,
 * and reads the required coin count from the intent. It then loads a Fan banner and falls back to
 * an AdMob banner if that fails. A tap starts a 60-second timer that clears the spinner, and the
 * reward callbacks credit coins through UpdateCoin. UpdateCoin posts the credit with Retrofit and
 * RxJava, saves the returned balance and sends a "coinUpdateTime" broadcast.
 */
package com.belmevik.library.celebrityquiz;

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
 * Implements both controller listener interfaces and both banner listeners, so this one instance
 * gets every callback from the banner helpers and from the rewarded controller.
 */
public class EarnCoinCricketQuizActivity extends AppCompatActivity implements View.OnClickListener, RewardedVideoGameJoinController.RewardeVideosListener, RewardedVideoController.RewardeVideosListener,
        FanNativeBannerListener, AdMobAdListener {

    RelativeLayout relativeAd;
    /**
     * Filled from the CricketQuizInfoActivity.TAG_COIN_REQUIRED extra and stays 0 when the intent
     * has no extras.
     */
    long coinsRequired;
    private WhorlView progressBar;
    /**
     * The weak reference that controller.listener(this) returns; each rewarded load call passes it
     * back to the controller.
     */
    WeakReference<RewardedVideoController.RewardeVideosListener> listener;
    Context  context;
    private RewardedVideoController mRewardedVideoAd;
    public static String TAG = "EarnCoinBrainActivity";

    int count = 0;

    /**
     * Holds the subscriptions of the coin-update calls so that onStop can cancel the ones still
     * pending.
     */
    CompositeDisposable compositeDisposable;
    /**
     * Sets the order of banner networks, "FANAD" first and then "ADMOB", and is handed to both
     * banner helpers.
     */
    private final ArrayList<String> adList = new ArrayList<>();
    private RewardedAd rewardedVideoAd;
    ArrayList<String> adPreference;
    LinearLayout native_ad_container;
    RelativeLayout rl_watchVideoEarnCoins;


    public EarnCoinCricketQuizActivity() {
        this.compositeDisposable = new CompositeDisposable();
        this.coinsRequired = 0;
    }

    /**
     * initUi must run before initAd, because loadFanAd needs native_ad_container found in initUi
     * and the context set just above.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_earn_coin_hourly_quiz);
        this.context = this;
        initUi();
        initAd();
    }

    private void initAd() {
        initAdPreference();
        loadFanAd();
    }
    /**
     * Appends each time it is called, so a second call would leave duplicate entries in adList.
     */
    public void initAdPreference() {
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    private void initUi() {
        native_ad_container=findViewById(R.id.native_ad_container);
        relativeAd=findViewById(R.id.relativeAd);
        findViewById(R.id.btn_watchVideo).setOnClickListener(this);
        findViewById(R.id.iv_videoCircular).setOnClickListener(this);
        progressBar = findViewById(R.id.progressbar);
        rl_watchVideoEarnCoins = findViewById(R.id.rl_watchVideoEarnCoins);
        rl_watchVideoEarnCoins.setBackgroundResource(R.drawable.sdk_img_app_bg);
        // The rewarded controller is built here, before the extras are read, so it exists as soon
        // as the views do.
        intializeAds();
        Bundle extras;
        Intent intent = getIntent();
        if (intent != null) {
            extras = intent.getExtras();
            if (extras != null) {
                // Bundle.getLong returns 0 when the key is absent, which matches the constructor's
                // default.
                coinsRequired = extras.getLong(CricketQuizInfoActivity.TAG_COIN_REQUIRED);}
      }
    }
    /**
     * Creates the controller with this activity as both context and listener, keeps the weak
     * listener it returns, then calls initializer.
     */
    private void intializeAds() {
       mRewardedVideoAd = new RewardedVideoController(this, this);
        RewardedVideoController controller = mRewardedVideoAd;
        listener = controller.listener(this);
        mRewardedVideoAd.initializer(this, this);
    }
    /**
     * The banner request goes out before the listener is set, and all load results arrive through
     * onFanAdLoadded and onFanAdError.
     */
    private void loadFanAd() {
        String adUnitId = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Celeb_Quiz_Eain_Coin_Screen, context);
        Logger.e(TAG, "fan ad id " + adUnitId);
        FanBannerAdHelper fanAdHelper = new FanBannerAdHelper(context, adUnitId);
        fanAdHelper.loadBannerAd(native_ad_container, adList);
        fanAdHelper.setFanAdListener(this);
        Logger.e(TAG, "onAdError Fan " + adList.size());
    }
    /**
     * Loads into the same relativeAd view that initUi found; the final true flag goes to the
     * helper as it is.
     */
    private void loadAdMobAd() {
        String adUnitId = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.CRICKET_QUIZ_EARN_COIN_NATIVE, context);
        Logger.e(TAG, "admob ad id " + adUnitId);
        AdMobBannerHelper adMobHelper = new AdMobBannerHelper(context, adUnitId);
        adMobHelper.setAdMobAdListener(this);
        adMobHelper.loadBannerAd((RelativeLayout) findViewById(R.id.relativeAd), adList, true);
        Logger.e(TAG, "onAdError Admob" + adList.size());
    }

    @Override
    public void onFanAdLoadded() {

    }

    /**
     * Fallback path: shows the AdMob container, hides the Fan one, then loads AdMob using the
     * activity's own adList rather than fanList.
     */
    @Override
    public void onFanAdError(ArrayList<String> fanList) {
        Logger.e(TAG, "error fan");
       relativeAd.setVisibility(View.VISIBLE);
        native_ad_container.setVisibility(View.GONE);
        loadAdMobAd();
    }

    /**
     * Coins are credited only when the device is online; when offline the user sees a toast and no
     * request is made.
     */
    @Override
    public void adFanCompleted() {
        if (AndroidUtils.isInternetOn(context)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast
                    .makeText(
                            context,
                            "Please check your internet connection.",
                            Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void adFanClosed() {

    }

    @Override
    public void onAdSuccess() {

    }

    @Override
    public void onAdError(ArrayList<String> adList) {

    }

    @Override
    public void adMobClosed() {

    }

    @Override
    public void adMobTutorialClose() {

    }

    @Override
    public void adVungleComplete() {
        if (AndroidUtils.isInternetOn(context)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast
                    .makeText(
                            context,
                            "Please check your internet connection.",
                            Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void adUnityClosed() {

    }

    /**
     * Does nothing if the bar is missing or already spinning; removing the button listener blocks
     * repeat taps while an ad loads.
     */
    public void showProgress() {
        if (progressBar == null || progressBar.isCircling()) {
        } else {
            findViewById(R.id.btn_watchVideo).setOnClickListener(null);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.start();
        }
    }

    /**
     * Puts the button listener back and hides the bar, and can be called again when the bar is
     * already hidden.
     */
    public void dismissProgress() {
        if (progressBar == null) {
            return ;
        }

        findViewById(R.id.btn_watchVideo).setOnClickListener(this);
        progressBar.stop();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void adinMobiClosed() {

    }

    /**
     * Requests an ad with a fixed placement name and ad unit, then keeps the returned ad in
     * rewardedVideoAd.
     */
    public void loadAdMobRewardedAd(ArrayList<String> adList) {
        rewardedVideoAd = mRewardedVideoAd.InstallRewardAd("earnCoinCricketQuiz",context,
                "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",listener,false);
    }

    /**
     * The spinner is dismissed before the connectivity check, so the button works again even when
     * no credit is sent.
     */
    @Override
    public void rewardData(RewardItem item) {
        dismissProgress();

        if (AndroidUtils.isInternetOn(context)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast
                    .makeText(
                            context,
                            "Please check your internet connection.",
                            Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Shows the spinner and passes the rest of the list and the weak listener to the controller.
     */
    private void callFanSd(ArrayList<String> adList) {
        showProgress();
        mRewardedVideoAd.loadFanRewardAd(this, "CricketQuizSectionQuiz", listener, adList);
    }


    private void callMobVistaAd(ArrayList<String> adList) {

        showProgress();
        mRewardedVideoAd.loadMobVistaRewardAd(this, "dashboardCricketQuiz", listener, adList);
    }

    private void callTellalinAd(ArrayList<String> adList) {
        showProgress();
        mRewardedVideoAd.loadTellalinRewardAd(this, "Braingame_Not_enough_coin_video", listener, adList);
    }

    @Override
    public void mobVistaCompleted() {
        if (AndroidUtils.isInternetOn(context)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast
                    .makeText(
                            context,
                            "Please check your internet connection.",
                            Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public void adMobVistaCompleted() {
        if (AndroidUtils.isInternetOn(context)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast
                    .makeText(
                            context,
                            "Please check your internet connection.",
                            Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public void adTellalinCompleted() {
        if (AndroidUtils.isInternetOn(context)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast
                    .makeText(
                            context,
                            "Please check your internet connection.",
                            Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void rewardunityData(String name) {
        dismissProgress();

        if (AndroidUtils.isInternetOn(context)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast
                    .makeText(
                            context,
                            "Please check your internet connection.",
                            Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void rewardinMobiData(Object jsonobject) {
    }
    /**
     * Removes the head of the caller's list, which changes it, then picks a network by that name.
     * For example, ["Fan","AdMob"] calls callFanSd(["AdMob"]). A name that matches no case starts
     * no request. A null or empty list clears the spinner and shows DialogVideoUnavailable unless
     * the activity is finishing.
     */
    public void loadAd(ArrayList<String> adList) {

        if (adList != null && adList.size() > 0) {
            String adstype = adList.get(0);
            adList.remove(0);
            for (String s:adList) {
                Logger.i(TAG,s+"abc");
            }
            switch (adstype)
            {
                case "Fan":
                    callFanSd(adList);
                    break;
                case "AdMob":
                    loadAdMobRewardedAd(adList);
                    break;
                case "Mobvista":
                    callMobVistaAd(adList);
                    break;
            }
        } else {
            try {
                dismissProgress();
                // The cast works because context is set to this activity in onCreate.
                if (context != null && !((Activity)context).isFinishing())
                    new DialogVideoUnavailable(context, false).show();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    /**
     * Does the same as loadAd, but the try covers the whole body, so an exception from the
     * dispatch is also caught and printed.
     */
    public void loadAdHourly(ArrayList<String> adList) {
        try {
            if (adList != null && adList.size() > 0) {

                String adstype = adList.get(0);
                adList.remove(0);
                for (String s:adList) {
                    Logger.i(TAG,s);
                }
                switch (adstype) {
                    case "Fan":
                        callFanSd(adList);
                        break;
                    case "AdMob":
                        loadAdMobRewardedAd(adList);
                        break;
                    case "Mobvista":
                        callMobVistaAd(adList);
                        break;
                }
            } else {
                dismissProgress();
                if (context != null && !((Activity)context).isFinishing())
                    new DialogVideoUnavailable(context, false).show();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }




    /**
     * Serves both btn_watchVideo and iv_videoCircular; it asks the controller for the
     * "CricketQuizSection" ad preference and then starts the fallback timer.
     */
    @Override
    public void onClick(View v) {
        mRewardedVideoAd.initAdPreference("CricketQuizSection", null);
        progressCountDownTimer();

    }

    private CountDownTimer countDownTimer;

    /**
     * Cancelling here stops onFinish from touching views after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Repeated taps cancel the old timer, so the full minute starts over. With 60000 ms and 1000
     * ms ticks there are about 60 log ticks, and onFinish hides the spinner if no ad callback came
     * first.
     */
    public void progressCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
                Logger.d("dff", "" + millisUntilFinished);
            }

            public void onFinish() {
                dismissProgress();
            }
        }.start();
    }

    /**
     * Sends the request on the io scheduler and gets the result on the main thread, so the toasts
     * and views in the observer run on the UI thread.
     */
    public void UpdateCoin(int coin) {

        String userId = AndroidUtils.getUserId(this);
        ApiClient.ApiInterface apiService = ApiClient.get(Belmevik.getInstance().BASE_URL).create(ApiClient.ApiInterface.class);
        String appName = getString(R.string.sdk_app_name_service);

        // The amount goes as a string, with a fixed source label and the app name from resources.
        apiService.UpdateCoinOnServer(userId, String.valueOf(coin), "Rewarded Videos-1", appName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered so that compositeDisposable.clear() in onStop can cancel this
                        // call.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Response<ResponseBody> value) {
                        try {

                            dismissProgress();
                            // Only code 200 is handled; any other status just dismisses the
                            // spinner, with no toast.
                            if (value.code() == 200) {
                                Toast.makeText(context, getResources().getString(R.string.sdk_added_coin), Toast.LENGTH_LONG).show();
                                // The toast is shown before parsing, so it appears even if the
                                // body can't be parsed. A body of " 150\n" is trimmed and stored
                                // as 150. A negative value is not stored, and text that is not a
                                // number throws, is logged below, and skips the broadcast.
                                String responseString = value.body().string();
                                if (responseString != null) {
                                    long coin = Long.parseLong(responseString.trim());
                                    if (coin >= 0)
                                        SharedPrefController.getSharedPreferencesController(context).setLongValue("com.belmevik.library.Coins", Long.parseLong(responseString.trim()));
                                }
                                // Lets other screens that listen for "coinUpdateTime" refresh
                                // their coin display after a successful save.
                                Intent intent = new Intent("coinUpdateTime");
                                context.sendBroadcast(intent);

                            }

                        } catch(Exception e){
                            Logger.e(TAG, "coin update response error " + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure, not only a network one, dismisses the spinner and shows the
                        // connectivity toast.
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
        // clear() disposes pending calls but leaves the container usable, so coin updates after a
        // later restart can still be added.
        compositeDisposable.clear();
    }
    
}
