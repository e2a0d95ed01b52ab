/*
 * Screen where the user watches a rewarded video to earn coins, with a banner ad shown on the same
 * screen. onCreate binds views, creates the RewardedVideoController, reads the required-coins
 * extra, and then starts the banner: FAN first, with AdMob loaded if FAN reports an error. Tapping
 * the watch button or the video icon shows a blocking progress dialog, asks the controller to run
 * the "VideoSection" ad preference, and starts a 60-second timer that clears the loaders if
 * nothing else has. Every reward-completion callback goes through the same internet check and
 * UpdateCoin call. UpdateCoin posts the coins to the server, stores the returned balance in shared
 * preferences, broadcasts "coinUpdateTime" and finishes the screen.
 */
package com.belmevik.library.videoQuiz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.ad.banner.AdMobBannerHelper;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.ad.interstitialhelper.AdCallBackListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.dialog.DialogVideoUnavailable;
import com.belmevik.library.hourlyQuizGame.HourlyQuizInfoActivity;
import com.belmevik.library.rewardedVideo.RewardedVideoController;
import com.belmevik.library.rewardedVideo.RewardedVideoGameJoinController;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.vs_battle.Ads.CommanAds;
import com.belmevik.library.vs_battle.utils.VsBattelWatchVideoHelper;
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

public class EarnCoinBattleizActivity1 extends AppCompatActivity implements View.OnClickListener, RewardedVideoGameJoinController.RewardeVideosListener, RewardedVideoController.RewardeVideosListener, FanNativeBannerListener, AdMobAdListener, AdCallBackListener {

    public static final int REQUEST_CODE_OK = 0;
    public static String TAG = "EarnCoinBattleizActivity1";
    private final String startBattel = "";
    Context context;
    ArrayList<String> adPreference;
    LinearLayout native_ad_container;
    RelativeLayout relativeAd, rl_watchVideoEarnCoins;
    /**
     * Weak listener reference obtained from the controller and passed to every rewarded-ad load,
     * so the controller reports rewards back to this activity.
     */
    WeakReference<RewardedVideoController.RewardeVideosListener> listener;
    private RewardedAd rewardedVideoAd;
    private RewardedVideoController mRewardedVideoAd;
    private WhorlView progressBar;
    private TextView tvCoindesc;
    /**
     * Banner source order for the FAN and AdMob helpers; initAdPreference only appends to it, and
     * onCreate calls it once.
     */
    private final ArrayList<String> adList = new ArrayList<>();
    private LinearLayout llVideoView;
    private DialogProgress progress;
    CommanAds commanAds;
    VsBattelWatchVideoHelper vsBattelWatchVideoHelper;

    int count = 0;
    long neededCoins;
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Stays 0 unless the launching intent carries HourlyQuizInfoActivity.TAG_COIN_REQUIRED;
     * Bundle.getLong also returns 0 for a missing key.
     */
    long coinsRequired = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earn_coin_battleiz);
        rl_watchVideoEarnCoins = findViewById(R.id.rl_watchVideoEarnCoins);
        // context must be set before initUi, because initUi and the ad helpers use it to look up
        // ad IDs and build controllers.
        context = this;
        initUi();
        initAd();
    }

    private void initAd() {
        initAdPreference();
        loadFanAd();
    }

    private void initUi() {
        native_ad_container = findViewById(R.id.native_ad_container);
        relativeAd = findViewById(R.id.relativeAd);
        rl_watchVideoEarnCoins = findViewById(R.id.rl_watchVideoEarnCoins);
        // This FAN ID is only logged; the banner actually loaded in loadFanAd uses the
        // Video_Quiz_Earn_Coin_Native ID.
        String fanAdId = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Video_Quiz_Earn_Not_Enough_Coin_Native, context);
        Log.d(TAG, "initUi: " + fanAdId);
        // Creates mRewardedVideoAd before the click listeners are attached, since onClick calls
        // into it.
        intializeAds();
        findViewById(R.id.btn_watchVideo).setOnClickListener(this);
        findViewById(R.id.iv_videoCircular).setOnClickListener(this);
        progressBar = findViewById(R.id.progressbar);
        tvCoindesc = findViewById(R.id.tvCoindesc);
        llVideoView = findViewById(R.id.llVideoView);
        rl_watchVideoEarnCoins = findViewById(R.id.rl_watchVideoEarnCoins);
        rl_watchVideoEarnCoins.setBackgroundResource(R.drawable.sdk_img_app_bg);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                coinsRequired = bundle.getLong(HourlyQuizInfoActivity.TAG_COIN_REQUIRED);
            }
        }

    }

    private void intializeAds() {
        mRewardedVideoAd = new RewardedVideoController(this, this);
        // The listener must be obtained before initializer runs, and it is later handed to
        // loadFanRewardAd and InstallRewardAd.
        listener = mRewardedVideoAd.listener(this);
        mRewardedVideoAd.initializer(this, this);
    }

    private void callFanSd(ArrayList<String> allId) {
        mRewardedVideoAd.loadFanRewardAd(EarnCoinBattleizActivity1.this, "VideoSection", listener, allId);
    }

    private void callAdMobAd(ArrayList<String> allId, String id) {
        // The loaded ad is kept in rewardedVideoAd; reward and close events arrive through the
        // weak listener.
        rewardedVideoAd = mRewardedVideoAd.InstallRewardAd("rewardedVideoVideoCoinQuiz", context, id, listener, false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_watchVideo || v.getId() == R.id.iv_videoCircular) {
            // Passing true always builds a new DialogProgress instead of reusing the existing one.
            showProgressVideo(true);
            mRewardedVideoAd.initAdPreference("VideoSection", null);
            // Each tap restarts the 60-second fallback timer, because progressCountDownTimer
            // cancels any running one first.
            progressCountDownTimer();
        }
    }

    /**
     * The request runs on the io scheduler and delivers on the main thread; onSubscribe adds the
     * subscription to compositeDisposable so onDestroy can drop it.
     */
    public void UpdateCoin(final int addCoin) {
        String userIdm = AndroidUtils.getUserId(this);
        ApiClient.ApiInterface apiInterface = ApiClient.get(Belmevik.getInstance().BASE_URL).create(ApiClient.ApiInterface.class);
        apiInterface.UpdateCoinOnServer(userIdm, String.valueOf(addCoin), "Rewarded Videos-1", getString(R.string.sdk_app_name_service))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<ResponseBody>>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(Response<ResponseBody> value) {
                try {
                    onDismissProgress();
                    // Only HTTP 200 is handled; any other code just dismisses the dialog with no
                    // message.
                    if (value.code() == 200) {
                        Toast.makeText(context, getResources().getString(R.string.sdk_added_coin), Toast.LENGTH_LONG).show();
                        // A null body, or text that Long.parseLong rejects, throws here; the catch
                        // below turns it into the "Unable to update coins" toast.
                        String responseBody = value.body().string();

                        if (responseBody != null) {
                            long mCoins = Long.parseLong(responseBody.trim());
                            // A non-negative balance is saved and the screen finishes; a negative
                            // value is not stored and the screen stays open, but the broadcast
                            // below is still sent.
                            if (mCoins >= 0) {
                                SharedPrefController.getSharedPreferencesController(context).setLongValue("com.belmevik.library.Coins", Long.parseLong(responseBody.trim()));
                                finish();
                            }
                        }
                        // Sent after every 200 response whose body parses, so listeners for
                        // "coinUpdateTime" can refresh the coin display.
                        Intent intent = new Intent("coinUpdateTime");
                        context.sendBroadcast(intent);
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "Unable to update coins. Please try again.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                onDismissProgress();
                Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete() {

            }
        });

    }

    private CountDownTimer countDownTimer;

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from touching the dialogs after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Clearing disposes any pending coin update, so its callbacks do not run against a
        // destroyed activity.
        compositeDisposable.clear();
        super.onDestroy();
    }

    public void progressCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 60000 ms total with a 1000 ms interval gives about 60 logged ticks, then onFinish clears
        // both the inline loader and the dialog.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Logger.d("dff", millisUntilFinished + "");
            }

            @Override
            public void onFinish() {
                dismissProgress();
                onDismissProgress();
            }
        }.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The dialog is dropped when the screen stops, and any exception from dismissing it is
        // swallowed.
        try {
            if (progress != null) {
                progress.dismiss();
                progress.cancel();
                progress = null;
            }
        } catch (Exception ignored) {

        }
    }


    //******  Video Loader
    public void showProgress() {
        // The isCircling check avoids restarting a running loader; the watch button's listener is
        // removed so it cannot be triggered again until dismissProgress puts it back.
        if (progressBar != null && !progressBar.isCircling()) {
            findViewById(R.id.btn_watchVideo).setOnClickListener(null);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.start();
        }
    }

    public void showProgressVideo(boolean cancelable) {
        // A new dialog is built when cancelable is true or none exists; otherwise the existing
        // dialog is reused with its selected text shown.
        if (cancelable || progress == null) {
            progress = new DialogProgress(context, true);
        } else {
            progress.showSelectedText(true);
        }
        // No dialog is shown once the activity is finishing, since the window is going away.
        if (!isFinishing()) {
            progress.setCancelable(false);
            if (!progress.isShowing()) {
                progress.show();
                progress.showSelectedText(true);
            }
        }
    }

    public void dismissProgress() {
        if (progressBar != null) {
            // Restores the click listener that showProgress removed.
            findViewById(R.id.btn_watchVideo).setOnClickListener(this);
            progressBar.stop();
            progressBar.setVisibility(View.GONE);
        }
    }

    public void onDismissProgress() {
        try {
            if (progress != null) {
                progress.dismiss();
                progress.cancel();
                progress = null;
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Consumes the caller's list from the front: the head is removed, and any source other than
     * "AdMob" recurses on the rest. Example: ["Fan", "AdMob", "Unity"] skips "Fan", then calls
     * callAdMobAd with ["Unity"]. A null or used-up list dismisses the dialog and shows
     * DialogVideoUnavailable.
     */
    public void loadAd(ArrayList<String> banner_ids) {
        if (banner_ids != null && banner_ids.size() > 0) {
            String adSource = banner_ids.get(0);
            banner_ids.remove(0);

            for (String s : banner_ids) {
                Logger.i(TAG, s + "abc");
            }
            switch (adSource) {
                case "AdMob":
                    callAdMobAd(banner_ids, context.getString(R.string.Video_Quiz_Earn_Coin_OB_ADMOB));
                    break;
                default:
                    loadAd(banner_ids);
            }
        } else {
            try {
                onDismissProgress();
                // The cast holds because context is this activity; the isFinishing check keeps the
                // dialog from opening on a closing screen.
                if (context != null && !((Activity) context).isFinishing()) {
                    new DialogVideoUnavailable(context, false).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same walk as loadAd, but the whole body is inside the try, so exceptions from callAdMobAd or
     * the dialog are also caught and printed.
     */
    public void loadAdHourly(ArrayList<String> banner_ids) {
        try {
            if (banner_ids != null && banner_ids.size() > 0) {
                String adSource = banner_ids.get(0);
                banner_ids.remove(0);

                for (String s : banner_ids) {
                    Logger.i(TAG, s);
                }
                switch (adSource) {
                    case "AdMob":
                        callAdMobAd(banner_ids, context.getString(R.string.Video_Quiz_Earn_Coin_OB_ADMOB));
                        break;
                    default:
                        loadAdHourly(banner_ids);
                }
            } else {
                onDismissProgress();
                if (context != null && !((Activity) context).isFinishing()) {
                    new DialogVideoUnavailable(context, false).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void rewardData(RewardItem rewardItem) {
        Log.d(TAG, "rewardData: ");
        // Coins are credited only when the device is online; offline, the reward is lost and only
        // a toast is shown.
        if (AndroidUtils.isInternetOn(context)) {
            // Every reward callback credits the same AppConstant.COIN_MULTIPLE amount.
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void adMobTutorialClose() {
        // Finishing triggers onDestroy, which clears any UpdateCoin subscription still pending.
        finish();
        Log.d("close", "adMobClosed");
    }

    @Override
    public void adMobClosed() {
        finish();
        Log.d("close", "adMobClosed");
    }

    @Override
    public void adVungleComplete() {
        Log.d(TAG, "adVungleComplete: ");
        if (AndroidUtils.isInternetOn(context)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void adTellalinCompleted() {
        Log.d(TAG, "adTellalinCompleted: ");
        if (AndroidUtils.isInternetOn(context)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void mobVistaCompleted() {
        Log.d(TAG, "mobVistaCompleted: ");
        if (AndroidUtils.isInternetOn(context)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void adinMobiClosed() {
        // The inMobi, FAN and Unity close callbacks only log and leave the screen open.
        Log.d("close", "adMobClosed");
    }

    @Override
    public void rewardinMobiData(Object data) {
        Log.d("close", "adMobClosed");
    }

    @Override
    public void adFanClosed() {
        Log.d("close", "adMobClosed");
    }

    @Override
    public void adUnityClosed() {
        Log.d("close", "adMobClosed");
    }

    @Override
    public void rewardunityData(String item) {
        Log.d(TAG, "rewardunityData: ");
        if (AndroidUtils.isInternetOn(context)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void adMobVistaCompleted() {
        Log.d(TAG, "adMobVistaCompleted: ");
        if (AndroidUtils.isInternetOn(context)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void adFanCompleted() {
        Log.d(TAG, "adFanCompleted: ");
        if (AndroidUtils.isInternetOn(context)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Appends without clearing, so each call adds another "FANAD", "ADMOB" pair.
     */
    public void initAdPreference() {
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    private void loadFanAd() {
        String fanAdId = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Video_Quiz_Earn_Coin_Native, context);
        Logger.e(TAG, "fan ad id " + fanAdId);
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, fanAdId);
        // FAN fills native_ad_container, while AdMob uses relativeAd; the listener is attached
        // after the load call.
        fanBannerAdHelper.loadBannerAd((LinearLayout) findViewById(R.id.native_ad_container), adList);
        fanBannerAdHelper.setFanAdListener(this);
        Logger.e(TAG, "onAdError Fan " + adList.size());
    }

    private void loadAdMobAd() {
        String adMobId = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Video_Quiz_Earn_Coin_Native, context);
        Logger.e(TAG, "admob ad id " + adMobId);
        AdMobBannerHelper admobBannerHelper = new AdMobBannerHelper(context, adMobId);
        admobBannerHelper.setAdMobAdListener(this);
        admobBannerHelper.loadBannerAd((RelativeLayout) findViewById(R.id.relativeAd), adList, true);
        Logger.e(TAG, "onAdError Admob" + adList.size());
    }

    @Override
    public void onFanAdError(ArrayList<String> nextBannerId) {
        // Falls back to the AdMob banner; AdMob errors are only logged, so there is no further
        // fallback.
        loadAdMobAd();
    }

    @Override
    public void onFanAdLoadded() {
        Log.d("close", "adMobClosed");
    }

    @Override
    public void onAdError(ArrayList<String> nextBannerId) {
        Log.d("close", "adMobClosed");
    }

    @Override
    public void onAdSuccess() {
        Log.d("close", "adMobClosed");
    }

    /**
     * The AdCallBackListener callbacks below take no action on this screen.
     */
    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdEnd(AdMobController.ADScreen screen, boolean viewableImpression) {

    }

    @Override
    public void onAdProgressStart(int seconds) {

    }

    @Override
    public void onAdEndProgress(int adProgress) {

    }
}
