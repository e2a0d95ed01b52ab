/*
 * Runs a screen where the user watches a rewarded video to earn coins. onCreate sets the layout,
 * and initUi builds the RewardedVideoController and reads the required coin count from the intent.
 * initAd then fills the banner preference list and shows an AdMob banner, which is also the
 * fallback when the other banner helper reports an error. A tap on either video view asks the
 * controller to choose an ad and starts a 60-second timer that hides the spinner. Most reward
 * callbacks hide the spinner and, when online, post AppConstant.COIN_MULTIPLE coins to the server,
 * storing the returned balance and broadcasting "coinUpdateTime".
 */
package com.belmevik.library.brainGames.activity;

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
import com.belmevik.library.brainGames.brainGameDialog.DialogContestDetail;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.dialog.DialogVideoUnavailable;
import com.belmevik.library.rewardedVideo.RewardedVideoController;
import com.belmevik.library.rewardedVideo.RewardedVideoGameJoinController;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.widget.circleindicator.WhorlView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class EarnCoinBrainActivity extends AppCompatActivity implements View.OnClickListener, RewardedVideoGameJoinController.RewardeVideosListener, RewardedVideoController.RewardeVideosListener, FanNativeBannerListener, AdMobAdListener {

    public static final int REQUEST_CODE_OK = 0;
    public static String TAG = "EarnCoinBrainActivity";
    int count = 0;
    /**
     * Holds the subscriptions made in UpdateCoin so onStop can drop them, and a server reply that
     * arrives after the screen stops is not delivered.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    Context context;
    private RewardedAd rewardedVideoAd;
    /**
     * Created in intializeAds, so initUi must run before any click or load helper touches it.
     */
    private RewardedVideoController mRewardedVideoAd;
    /**
     * Filled by initAdPreference, and the same list instance is handed to both banner helpers.
     */
    private final ArrayList<String> adList = new ArrayList<>();
    LinearLayout native_ad_container;
    RelativeLayout relativeAd;
    /**
     * Obtained from the controller in intializeAds and passed back into its load methods so
     * completion callbacks reach this activity.
     */
    WeakReference<RewardedVideoController.RewardeVideosListener> listener;
    ArrayList<String> adPreference;
    /**
     * Stays 0 when the intent carries no extras.
     */
    long coinsRequired = 0;
    String webViewGameActivity = "";
    long neededCoins;
    private WhorlView progressBar;
    RelativeLayout rl_watchVideoEarnCoins;
    private CountDownTimer countDownTimer;

    /**
     * Each load helper shows the spinner first and leaves hiding it to a completion callback, to
     * loadAd's empty branch or to the countdown's onFinish.
     */
    private void callFanSd(ArrayList<String> adsPreference) {
        showProgress();
        mRewardedVideoAd.loadFanRewardAd(this, "BrainGameSection", listener, adsPreference);
    }

    private void callMobVistaAd(ArrayList<String> adsPreference) {
        showProgress();
        mRewardedVideoAd.loadMobVistaRewardAd(this, "brainGameNotEnoughCoinSection", listener, adsPreference);
    }

    private void callTellalinAd(ArrayList<String> list) {
        showProgress();
        mRewardedVideoAd.loadTellalinRewardAd(this, "Braingame_Not_enough_coin_video", listener, list);
    }

    /**
     * Unlike the other helpers, this one passes no listener to the controller.
     */
    private void callVungle(ArrayList<String> adPreference) {
        showProgress();
        mRewardedVideoAd.loadVungleAd("EARN_COIN_Section_Contest", adPreference);
    }

    /**
     * The preference list must be filled before loadAdMobAd hands adList to the banner helper.
     */
    private void initAd() {
        initAdPreference();
        loadAdMobAd();
    }

    /**
     * Must run before initAd, because loadAdMobAd dereferences relativeAd and native_ad_container,
     * which are assigned here.
     */
    private void initUi() {
        native_ad_container = findViewById(R.id.native_ad_container);
        relativeAd = findViewById(R.id.relativeAd);
        findViewById(R.id.btn_watchVideo).setOnClickListener(this);
        findViewById(R.id.iv_videoCircular).setOnClickListener(this);
        progressBar =  findViewById(R.id.progressbar);
        rl_watchVideoEarnCoins = findViewById(R.id.rl_watchVideoEarnCoins);
        rl_watchVideoEarnCoins.setBackgroundResource(R.drawable.sdk_img_app_bg);
        intializeAds();
        Intent intent = getIntent();
        if (intent!=null){
            Bundle bundle = intent.getExtras();
            if (bundle!=null){
               // getLong yields 0 when the key is absent, the same value the field already holds.
               coinsRequired  = bundle.getLong(DialogContestDetail.TAG_COIN_REQUIRED);
            }

        }
    }

    /**
     * The activity is passed both as context and as callback target, and listener(this) wraps it
     * for the controller's load methods.
     */
    private void intializeAds() {
        mRewardedVideoAd =  new RewardedVideoController(this,this);
        listener =  mRewardedVideoAd.listener(this);
        mRewardedVideoAd.initializer(this,this);
    }

    /**
     * Shows the AdMob container and hides the native container so only one banner slot is visible
     * at a time.
     */
    private void loadAdMobAd() {
        relativeAd.setVisibility(View.VISIBLE);
        native_ad_container.setVisibility(View.GONE);
        // Relies on context, which onCreate assigns before initUi and initAd run.
        String adMobAdId = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Brain_Games_Earn_Coin_Native, context);
        Logger.e(TAG, "admob ad id " + adMobAdId);
        AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, adMobAdId);
        adMobBannerHelper.setAdMobAdListener(this);
        adMobBannerHelper.loadBannerAd(findViewById(R.id.relativeAd), adList, true);
        Logger.e(TAG, "onAdError Admob" + adList.size());
    }

    /**
     * Mirrors loadAdMobAd with the visibility of the two containers swapped.
     */
    private void loadFanAd() {
        relativeAd.setVisibility(View.GONE);
        native_ad_container.setVisibility(View.VISIBLE);
        String adID = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Brain_Games_Earn_Coin_Native,context);
        Logger.e(TAG, "fan ad id " + adID);
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context,adID);
        fanBannerAdHelper.loadBannerAd(findViewById(R.id.native_ad_container), adList);
        fanBannerAdHelper.setFanAdListener(this);
        Logger.e(TAG, "onAdError Fan " + adList.size());
    }



    /**
     * Sends the coin count as a string together with the app's service name. The request runs on
     * the io scheduler and the reply is handled on the main thread, so the toast and view calls
     * are safe there; for example, coin 10 is sent as "10".
     */
    public void UpdateCoin(int coin) {

        String userId = AndroidUtils.getUserId(this);
        ApiClient.ApiInterface apiService =
                ApiClient.get(Belmevik.getInstance().BASE_URL).create(ApiClient.ApiInterface.class);

        String source = getString(R.string.sdk_app_name_service);
        Observable<Response<ResponseBody>> result = apiService.UpdateCoinOnServer(userId, String.valueOf(coin), "Rewarded Videos-1", source);

        result.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the disposable here is what lets onStop cancel an in-flight
                        // request.
                        compositeDisposable.add(d);

                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseBodyResponse) {

                        try {
                            // The spinner is hidden before the status check, so non-200 replies
                            // also clear it.
                            dismissProgress();
                            int status = responseBodyResponse.code();
                            if (status == 200) {

                                Toast.makeText(context, getResources().getString(R.string.sdk_added_coin), Toast.LENGTH_LONG).show();

                                // A body that cannot be parsed as a long throws inside the try, so
                                // the stored balance is left unchanged and no broadcast is sent.
                                String response = responseBodyResponse.body().string();

                                // Only a non-negative balance is stored; for example, a body of "
                                // 250 " trims to 250 and is written under
                                // "com.belmevik.library.Coins".
                                if (response != null && (Long.parseLong(response.trim()) >= 0)) {

                                    final SharedPrefController controller = SharedPrefController.getSharedPreferencesController(context);
                                    final long currentPoint = Long.parseLong(response.trim());

                                    controller.setLongValue("com.belmevik.library.Coins", currentPoint);

                                }

                                // Sent after any 200 reply whose body parses, including a negative
                                // value that was not stored.
                                Intent intent = new Intent("coinUpdateTime");

                                context.sendBroadcast((intent));
                            }
                        } catch (Exception e) {
                        }

                    }



                    @Override
                    public void onError(Throwable e) {
                        // Reached on transport failures; HTTP error codes arrive in onNext
                        // instead.
                        dismissProgress();
                        Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }


    /**
     * Completion callbacks follow one pattern: hide the spinner, then credit coins only when a
     * connection is detected. When offline, only a toast is shown and the reward is not sent again
     * later.
     */
    @Override
    public void adFanCompleted() {
        dismissProgress();
        if (AndroidUtils.isInternetOn(context)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        }else
        {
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
    public void adMobVistaCompleted() {
        dismissProgress();
        if (AndroidUtils.isInternetOn(context)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        }else
        {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void adMobTutorialClose() {

    }

    @Override
    public void adTellalinCompleted() {
        dismissProgress();
        if (AndroidUtils.isInternetOn(context)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void adUnityClosed() {

    }

    @Override
    public void adVungleComplete() {
        dismissProgress();
        if (AndroidUtils.isInternetOn(context)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        }else
        {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void adinMobiClosed() {

    }

    /**
     * Restores the click listener that showProgress removed. It does nothing before initUi assigns
     * progressBar, and repeated calls are harmless.
     */
    public void dismissProgress() {
        if (progressBar != null) {
            findViewById(R.id.btn_watchVideo).setOnClickListener(this);
            progressBar.stop();;
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Appends on every call, so a second call would duplicate both entries; only initAd calls it
     * here.
     */
    public void initAdPreference() {
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    /**
     * Takes the head of the list and removes it, so the caller's list shrinks by one per attempt.
     * For example, ["AdMob","X"] loads the AdMob rewarded ad and leaves ["X"]. A head other than
     * "AdMob" loads nothing and leaves the spinner as it was. A null or empty list hides the
     * spinner and shows the unavailable dialog.
     */
    public void loadAd(ArrayList<String> adList) {
        if (adList != null && adList.size() > 0) {
            String currentAd = adList.get(0);
            adList.remove(0);
            for (String item : adList) {
                Logger.i(TAG, item + "abc");
            }
            // Only the AdMob rewarded video is supported here
            if (currentAd.equals("AdMob")) {
                loadAdMobRewardedAd(adList);
            }
        } else {
            try {

                dismissProgress();
                // The cast holds because onCreate sets context to this activity, and the
                // isFinishing check avoids showing a dialog on a closing window.
                if (context != null && !((Activity) context).isFinishing()) {
                    new DialogVideoUnavailable(context, false).show();

                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    public void loadAdMobRewardedAd(ArrayList<String> adsPreference) {
        showProgress();
        String adMobAdIdBraingameNotEnoughCoinRewardedAd = "YOUR_ADMOB_REWARDED_AD_UNIT_ID";
        // The returned ad is kept in rewardedVideoAd, and the reward itself arrives later through
        // rewardData on listener.
        rewardedVideoAd = mRewardedVideoAd.InstallRewardAd("earnCoinCricketQuiz", context, adMobAdIdBraingameNotEnoughCoinRewardedAd, listener, false);

    }

    @Override
    public void mobVistaCompleted() {
        dismissProgress();
        if (AndroidUtils.isInternetOn(context)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        }else
        {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onAdError(ArrayList<String> adList) {

    }

    @Override
    public void onAdSuccess() {

    }

    /**
     * Both views start the same flow. The controller chooses an ad from the "brainGameSection"
     * preference, and the timer bounds how long the spinner can stay up if no callback arrives.
     */
    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.btn_watchVideo)
        {
            mRewardedVideoAd.initAdPreference("brainGameSection",null);

            progressCountDownTimer();

        }

        if (view.getId()==R.id.iv_videoCircular){

            mRewardedVideoAd.initAdPreference("brainGameSection",null);

            progressCountDownTimer();

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_sdk_watch_and_invite);
        // Assigned first because initUi, initAd and all callbacks read context.
        context = this;

        initUi();
        initAd();

    }

    /**
     * Any banner error from the other helper falls back to the AdMob banner; the passed preference
     * list is not consulted.
     */
    @Override
    public void onFanAdError(ArrayList<String> adsPreference) {
        Logger.e(TAG, "error fan");

        loadAdMobAd();
    }

    @Override
    public void onFanAdLoadded() {

    }

    @Override
    public void onStop() {
        super.onStop();
        // clear disposes current subscriptions but keeps the container usable, so UpdateCoin can
        // add new ones after the activity restarts.
        compositeDisposable.clear();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from touching views after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Cancels any earlier timer so repeated taps restart one 60-second window instead of stacking
     * timers. With 1000 ms ticks it fires about 60 onTick calls before onFinish hides the spinner.
     */
    public void progressCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
                Logger.d("dff", millisUntilFinished + "");

            }

            public void onFinish() {
                dismissProgress();
            }

        }.start();

    }

    /**
     * Reached when the AdMob rewarded video grants its reward; the RewardItem amount is not used
     * and AppConstant.COIN_MULTIPLE is credited instead.
     */
    @Override
    public void rewardData(RewardItem rewardItem) {
        dismissProgress();
        if (AndroidUtils.isInternetOn(context)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        }else
        {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public void rewardunityData(String rewardUnity) {
        dismissProgress();
        if (AndroidUtils.isInternetOn(context)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        }else
        {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }

    }
    @Override
    public void rewardinMobiData(Object data) {

    }

    public void showProgress() {
        // The isCircling check keeps the spinner from being restarted while it runs. Only
        // btn_watchVideo loses its listener; iv_videoCircular stays clickable.
        if (progressBar != null && !progressBar.isCircling()) {
            findViewById(R.id.btn_watchVideo).setOnClickListener(null);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.start();
        }
    }
}
