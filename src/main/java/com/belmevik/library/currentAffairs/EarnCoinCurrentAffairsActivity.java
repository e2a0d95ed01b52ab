/*
 * Lets the user watch a rewarded video to earn coins and credits them on the server, while a
 * banner ad shows below. onCreate sets context, then initUi wires both video buttons to onClick,
 * builds the RewardedVideoController and reads coinsRequired from the intent, and initAd fills
 * adList and loads the AdMob banner. A tap shows the progress spinner, starts a 60-second timer
 * that hides it again, and asks the controller for an AdMob rewarded ad or its preference-driven
 * flow. Each reward callback then calls UpdateCoin when online, which posts the coins, stores the
 * returned balance and broadcasts "coinUpdateTime".
 */
package com.belmevik.library.currentAffairs;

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
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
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

public class EarnCoinCurrentAffairsActivity extends AppCompatActivity implements View.OnClickListener, RewardedVideoGameJoinController.RewardeVideosListener, RewardedVideoController.RewardeVideosListener, FanNativeBannerListener, AdMobAdListener {
    Context context;
    public static String TAG = "EarnCoinBrainActivity";
    private WhorlView progressBar;
    long neededCoins;
    /**
     * Weak reference returned by the controller's listener(this); it is passed to the Fan,
     * MobVista, Tellalin and AdMob rewarded loads below.
     */
    WeakReference<RewardedVideoController.RewardeVideosListener> listener;
    private RewardedVideoController mRewardedVideoAd;

    LinearLayout native_ad_container;
    RelativeLayout relativeAd;
    int count = 0;


    /**
     * Holds the UpdateCoin subscription. onStop clears it, which disposes a pending request so its
     * onNext and onError no longer run on a stopped screen.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    private RewardedAd rewardedVideoAd;
    ArrayList<String> adPreference;
    /**
     * Banner network order, filled by initAdPreference and handed to both banner helpers.
     */
    private final ArrayList<String> adList = new ArrayList<>();

    RelativeLayout rl_watchVideoEarnCoins;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earn_coin_hourly_quiz);
        // context must be set before initAd, because loadAdMobAd reads it to resolve the ad id and
        // build the helper.
        context = this;
        initUi();
        initAd();
    }


    /**
     * showProgress runs first so the watch button is detached while the load is pending; the
     * remaining preference list is passed on to the controller.
     */
    private void callFanSd(ArrayList<String> adList) {
        showProgress();
        this.mRewardedVideoAd.loadFanRewardAd(this, "Current_Affair_Not_Enough_Coins_Fan", this.listener, adList);
    }

    private void callMobVistaAd(ArrayList<String> adList) {
        showProgress();
        mRewardedVideoAd.loadMobVistaRewardAd(this, "Current_Affair_Not_Enough_Coins_MobVista", this.listener, adList);
    }

    private void callTellalinAd(ArrayList<String> adList) {
        showProgress();
        mRewardedVideoAd.loadTellalinRewardAd(this, "Braingame_Not_enough_coin_video", this.listener, adList);
    }

    private void callVungle(ArrayList<String> adList) {
        showProgress();
        mRewardedVideoAd.loadVungleAd("EARN_COIN_Section_Contest", adList);
    }

    /**
     * Both video views route to onClick. The controller is created here, before any tap can reach
     * onClick, which uses it without a null check.
     */
    private void initUi() {
        native_ad_container = findViewById(R.id.native_ad_container);
        relativeAd = findViewById(R.id.relativeAd);
        findViewById(R.id.btn_watchVideo).setOnClickListener(this);
        findViewById(R.id.iv_videoCircular).setOnClickListener(this);
        progressBar = findViewById(R.id.progressbar);

        rl_watchVideoEarnCoins = findViewById(R.id.rl_watchVideoEarnCoins);

        rl_watchVideoEarnCoins.setBackgroundResource(R.drawable.sdk_img_app_bg);
        intializeAds();
        final Intent friendIntent = getIntent();
        if (friendIntent != null) {
            final Bundle bundle = friendIntent.getExtras();
            if (bundle != null) {
                // Bundle.getLong gives 0 when the key is absent, the same as the field's initial
                // value.
                coinsRequired = bundle.getLong(CurrentAffairInfoActivity.TAG_COIN_REQUIRED);
            }
        }
    }

    /**
     * The controller gets this activity as context and as listener; listener(this) wraps the
     * activity in the weak reference used by the rewarded loads.
     */
    private void intializeAds() {
        mRewardedVideoAd = new RewardedVideoController(this, this);
        listener = mRewardedVideoAd.listener(this);
        mRewardedVideoAd.initializer(this, this);
    }

    private void initAd() {
        // adList must be filled before the banner load, because the helper receives the same list.
        initAdPreference();
        loadAdMobAd();

    }


    private void loadAdMobAd() {
        String adID = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.CURRENT_AFFAIRS_EARN_COIN_NATIVE, context);
        Logger.e(TAG, "admob ad id " + adID);
        AdMobBannerHelper helper = new AdMobBannerHelper(context, adID);
        helper.setAdMobAdListener(this);
        // The banner goes into relativeAd with this as listener; onAdSuccess and onAdError are
        // empty here, so an AdMob failure does not switch networks.
        helper.loadBannerAd((RelativeLayout) findViewById(R.id.relativeAd), adList, true);
        Logger.e(TAG, "onAdError Admob" + adList.size());
    }

    private void loadFanAd() {
        String adID = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.CURRENT_AFFAIRS_EARN_COIN_NATIVE, context);
        Logger.e(TAG, "fan ad id " + adID);
        FanBannerAdHelper helper = new FanBannerAdHelper(context, adID);
        // The listener is set after loadBannerAd is called; onFanAdError handles a failure by
        // falling back to the AdMob banner.
        helper.loadBannerAd((LinearLayout) findViewById(R.id.native_ad_container), adList);
        helper.setFanAdListener(this);
        Logger.e(TAG, "onAdError Fan " + adList.size());

    }

    long coinsRequired = 0;

    /**
     * Sends the user id, the coin count as text, a fixed source label and the app name. The
     * request runs on the io scheduler and results come back on the main thread, so the toasts and
     * view calls below run on the UI thread. Only code 200 counts as success; any other code just
     * hides the spinner.
     */
    public void UpdateCoin(int coin) {
        String AndroidId = AndroidUtils.getUserId(EarnCoinCurrentAffairsActivity.this);
        ApiClient.ApiInterface apiService = ApiClient.get(Belmevik.getInstance().BASE_URL).create(ApiClient.ApiInterface.class);
        String AppName = getString(R.string.sdk_app_name_service);
        apiService.UpdateCoinOnServer(AndroidId, String.valueOf(coin), "Rewarded Videos-1", AppName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Response<ResponseBody> response) {

                        try {
                            // Hiding progress before the code check stops the spinner for every
                            // response code.
                            dismissProgress();
                            if (response.code() == 200) {
                                Toast.makeText(context, getResources().getString(R.string.sdk_added_coin), Toast.LENGTH_LONG).show();
                                // The body is parsed as the coin balance. string() consumes it, so
                                // it is read once and the value is reused.
                                String resolveLoginResponse = response.body().string();
                                if (resolveLoginResponse != null) {
                                    // The text is trimmed before parsing, so " 150\n" becomes 150
                                    // and is stored, and a negative value is not stored. A
                                    // non-numeric body throws NumberFormatException, which is
                                    // caught below. In that case the broadcast is skipped,
                                    // although the toast has already shown.
                                    if (Long.parseLong(resolveLoginResponse.trim()) >= 0) {
                                        SharedPrefController.getSharedPreferencesController(context).setLongValue("com.belmevik.library.Coins", Long.parseLong(resolveLoginResponse.trim()));
                                    }
                                }
                                // Tells receivers of the "coinUpdateTime" action that the stored
                                // balance may have changed.
                                Intent updateIntent = new Intent("coinUpdateTime");
                                context.sendBroadcast(updateIntent);

                            }

                        } catch (Exception e) {
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any network or parsing failure in the Rx chain lands here: the spinner
                        // is hidden and a connection message is shown.
                        dismissProgress();
                        Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    public void initAdPreference() {
        // The order sets the preference: FANAD first, then ADMOB. Each call appends again, so
        // calling it twice duplicates both entries.
        adList.add("FANAD");
        adList.add("ADMOB");

    }


    /**
     * Credits AppConstant.COIN_MULTIPLE coins only when online. Offline, only a toast is shown and
     * the reward is not kept for later. The other completion callbacks below follow the same path.
     */
    @Override
    public void adFanCompleted() {
        if (AndroidUtils.isInternetOn(context)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void adFanClosed() {

    }


    @Override
    public void adMobClosed() {

    }


    @Override
    public void adUnityClosed() {

    }

    @Override
    public void adinMobiClosed() {

    }

    @Override
    public void adMobTutorialClose() {

    }

    @Override
    public void onStop() {
        super.onStop();
        // Disposes the pending coin request, so its response is dropped. The 60-second timer keeps
        // running until onDestroy and still hides the spinner.
        compositeDisposable.clear();

    }


    @Override
    public void onFanAdLoadded() {

    }

    /**
     * A Fan banner failure hides the Fan container, shows the AdMob container and loads the AdMob
     * banner with the same adList.
     */
    @Override
    public void onFanAdError(ArrayList<String> adPreference) {
        Logger.e(TAG, "error fan");
        relativeAd.setVisibility(View.VISIBLE);
        native_ad_container.setVisibility(View.GONE);
        loadAdMobAd();
    }

    @Override
    public void onAdSuccess() {

    }

    @Override
    public void onAdError(ArrayList<String> adPreference) {

    }


    /**
     * Takes the first entry of adPreference as the network to load and removes it from the
     * caller's list, then passes the rest along as remaining choices. For ["Fan","Mobvista"] it
     * calls callFanSd(["Mobvista"]). Only "Fan" and "Mobvista" start a load; any other name is
     * consumed and nothing happens. A null or empty list ends the attempt with the
     * unavailable-video dialog.
     */
    public void loadAdHourly(ArrayList<String> adPreference) {
        try {
            if (adPreference!=null && adPreference.size() > 0) {
                String adType = adPreference.get(0);
                adPreference.remove(0);
                for (String strings : adPreference) {
                    Logger.i(TAG, "" + strings);
                }

                switch (adType) {
                    case "Fan":
                        callFanSd(adPreference);
                        break;
                    case "Mobvista":
                        callMobVistaAd(adPreference);
                        break;

                }
            } else {
                dismissProgress();
                // The cast assumes context is this activity. The finishing check keeps the dialog
                // from being shown on an activity that is going away.
                if (context != null && !((Activity) context).isFinishing()) {
                    new DialogVideoUnavailable(context, false).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Uses the same pop-the-head choice as loadAdHourly, and also handles "AdMob". For
     * ["AdMob","Fan"], the head is removed and loadAdMobRewardedAd gets ["Fan"]. Names are
     * case-sensitive, so "ADMOB" or "FANAD" match no case.
     */
    public void loadCurrentAffairAd(ArrayList<String> adPreference) {
        if(adPreference!=null && adPreference.size()>0){
            String adType = adPreference.get(0);
            adPreference.remove(0);
            for (String strings : adPreference) {
                Logger.i(TAG, "" + strings+"abc");
            }
            switch (adType) {
                case "Fan":
                    callFanSd(adPreference);
                    break;

                case "Mobvista":
                    callMobVistaAd(adPreference);
                    break;
                case "AdMob":
                    loadAdMobRewardedAd(adPreference);
                    break;
            }
        }else {
            try {
                dismissProgress();
                if(context!=null && !((Activity) context).isFinishing()){
                new DialogVideoUnavailable(context,false).show();}
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void loadAdMobRewardedAd(ArrayList<String> list) {

        // The result is kept in rewardedVideoAd. The ad unit id comes from the controller's
        // mapping for CurrentAffair_Earn_Coin_Watch_Video.
        rewardedVideoAd = mRewardedVideoAd.InstallRewardAd("dashboardCurrentAffairQuiz", context, mRewardedVideoAd.getAdID(RewardedVideoController.ADScreen.CurrentAffair_Earn_Coin_Watch_Video, context), listener, false);

    }

    @Override
    public void rewardinMobiData(Object data) {

    }

    /**
     * The RewardItem's amount is not read; the credit is always AppConstant.COIN_MULTIPLE.
     */
    @Override
    public void rewardData(RewardItem rewardItem) {
        if (AndroidUtils.isInternetOn(context)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void rewardunityData(String s) {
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
    public void adMobVistaCompleted() {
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

    @Override
    public void mobVistaCompleted() {
        if (AndroidUtils.isInternetOn(context)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Ends a video attempt without a reward: the spinner is hidden and the unavailable dialog is
     * shown while the activity is still alive.
     */
    public void addRunFanAd() {

        dismissProgress();
        if (context != null && !((Activity) context).isFinishing()) {
            new DialogVideoUnavailable(context, false).show();
        }


    }

    /**
     * Reattaches the watch button's click listener that showProgress removed. Does nothing while
     * progressBar is null.
     */
    public void dismissProgress() {
        if (progressBar != null) {

            findViewById(R.id.btn_watchVideo).setOnClickListener(this);
            progressBar.stop();
            progressBar.setVisibility(View.GONE);
        }

    }

    public void showProgress() {
        // Returns early when the spinner is already circling, so the button listener is removed
        // only once and a running animation is not restarted.
        if (progressBar == null || progressBar.isCircling()) return;
        findViewById(R.id.btn_watchVideo).setOnClickListener(null);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.start();
    }

    /**
     * Only one timer exists at a time. onDestroy cancels it so onFinish cannot touch views after
     * the activity is destroyed.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    public void progressCountDownTimer() {

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The timer runs 60000 ms in 1000 ms ticks, so whatever the ad callbacks do, the spinner
        // is hidden and the button re-enabled at most 60 seconds after a tap. Cancelling the old
        // timer first means a new tap restarts the full 60 seconds.
        countDownTimer = new CountDownTimer(60000, 1000) {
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

    @Override
    public void onClick(View view) {
        // Both views behave alike. With mediation on, an AdMob rewarded ad is installed directly
        // with the unit id string given; otherwise the controller's preference flow runs under the
        // key "earnCoinCurrentAffair". Rewards arrive later through the listener callbacks, not
        // through this method.
        FirebaseConfiguarationHelper helper = new FirebaseConfiguarationHelper(context);
        if (view.getId() == R.id.btn_watchVideo) {
            showProgress();
            progressCountDownTimer();
            if (helper.isShowAdMediation()) {
                mRewardedVideoAd.InstallRewardAd("rewardedVideoCurrentAffairEarnCoinQuiz", context, "YOUR_ADMOB_REWARDED_AD_UNIT_ID", listener, false);
            } else
                mRewardedVideoAd.initAdPreference("earnCoinCurrentAffair", null);
        }
        if (view.getId() == R.id.iv_videoCircular) {
            showProgress();
            progressCountDownTimer();
            if (helper.isShowAdMediation()) {
                mRewardedVideoAd.InstallRewardAd("rewardedVideoCurrentAffairEarnCoinQuiz", context, "YOUR_ADMOB_REWARDED_AD_UNIT_ID", listener, false);
            } else
                mRewardedVideoAd.initAdPreference("earnCoinCurrentAffair", null);
        }
    }
}
