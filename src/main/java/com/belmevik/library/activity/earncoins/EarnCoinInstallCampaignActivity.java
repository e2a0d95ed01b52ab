/*
 * Shows an earn-coins screen that lists install campaigns and offers three more ways to earn:
 * watching a rewarded video ad, opening an app wall after a short coin animation, or playing a
 * quiz in a browser tab. Coins are credited through a server call. Rewarded-ad callbacks from
 * RewardedVideoController lead to UpdateCoin, which stores the server's returned coin total in
 * shared preferences and shows it in tvCoinEarned. The quiz path is split across calls:
 * openWebPage stores a random handshake key in timestampmd5, onResume claims it with
 * getRewardedQuizCoin, and a status code of 200 leads to UpdateCoinRQ. Every resume also checks
 * the device clock against the server time, and a wrong clock can end the app. Campaign data comes
 * from EarnCoinPresenter, which is created before init and queried again when a campaign-completed
 * broadcast arrives.
 */
package com.belmevik.library.activity.earncoins;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.InflateException;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;
import belmevik.live.game.show.BasePresenter;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikActivity;
import com.belmevik.library.ad.banner.AdMobBannerHelper;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.campaign.AdapterCampaignInstall;
import com.belmevik.library.campaign.Campaign;
import com.belmevik.library.model.Match;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.dialog.DialogIncorrectTime;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.dialog.DialogVideoUnavailable;
import com.belmevik.library.dialog.DialogWalletUpdate;
import com.belmevik.library.helper.LauncherHelper;
import com.belmevik.library.helper.allgamevideoappwall.AllGameAppWallHelper;
import com.belmevik.library.launchQuizGame.GameStartReciever;
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.model.RewardedQuizModel;
import com.belmevik.library.model.TimeData;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.rewardedVideo.RewardedVideoController;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.CustomChromeTab;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.RegisterReceiver;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.utils.TemporaryCache;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the presenter's view, the campaign adapter's dismiss listener, and the listener for
 * rewarded-video, banner and AdMob callbacks, so ad results come back into this activity as
 * callbacks rather than as return values.
 */
public class EarnCoinInstallCampaignActivity extends BelmevikActivity implements View.OnClickListener,
        EarnCoinContract.EarnCoinView,
        AdapterCampaignInstall.InstallDialogDismissListener,
        RewardedVideoController.RewardeVideosListener, FanNativeBannerListener, AdMobAdListener {

    private static final String TAG = EarnCoinInstallCampaignActivity.class.getSimpleName();
    /**
     * Intent action that the campaign-completion receiver is registered for in onCreate.
     */
    public static String TAG_CAMPAIGN_ACTION = "Tag_campaign_completed";
    /**
     * Extras key that holds the completed Campaign; the receiver refreshes the list only when this
     * key maps to a non-null value.
     */
    public static String TAG_CAMPAIGN_COMPLETED = "campaignComplted";
    ImageView ivBackPress;
    LinearLayout native_ad_container;
    RelativeLayout relativeAd;
    NestedScrollView scrollView;
    boolean admobShown = false;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it reloads the campaign list, for
     * example after a campaign finishes, only while the activity exists.
     */
    BroadcastReceiver ListenCampaignCompletion = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Broadcasts without extras are ignored, which also keeps the getExtras calls below
            // from hitting null.
            if (intent == null || intent.getExtras() == null) {
                return;
            }

            if (intent.getExtras().containsKey(TAG_CAMPAIGN_COMPLETED)) {

                // A value of another type stored under this key would throw ClassCastException at
                // this cast.
                Campaign campaign = (Campaign) intent.getExtras().get(TAG_CAMPAIGN_COMPLETED);

                if (campaign != null) {

                    Logger.e(TAG, "is Completed called ");
                    getCampaignList();
                }
            }

        }
    };
    private Context context;
    private boolean isDialogClick = false;
    private boolean isAppWallOpen = false;
    private ImageView ivItemWatchAppWall;
    private ImageView ivItemWatchAppWallTop;
    /**
     * Banner network names, filled by initAdPreference and handed to the banner helpers, which
     * receive this same list instance.
     */
    private final ArrayList<String> adList = new ArrayList<String>();
    private EarnCoinPresenter earnCoinPresenter;
    private RecyclerView rvInstall;
    private TextView tvCoinEarned;
    private DialogProgress dialogProgress;
    private RewardedAd rewardedVideoAd;
    /**
     * Weak reference returned by the controller in intializeAds and passed to every rewarded-ad
     * load, so that reward callbacks reach this activity.
     */
    private WeakReference<RewardedVideoController.RewardeVideosListener> listener;
    private RewardedVideoController mRewardedVideoAd;
    private int maxVideos;
    private AnimationDrawable frameAnimation;
    private CardView cardPlayReward;
    private TextView tvItemPlayRewards;
    private Button btnPlayRewards;
    /**
     * Handshake key for the quiz page. openWebPage sets it and onResume consumes and clears it.
     * onClick and showProgress also clear it, which drops a pending claim.
     */
    private String timestampmd5 = "";
    private final String REWARDED_QUIZ_BASE_URL = "https://api.rewardquiz.example/api/v1/";
    /**
     * Set to "coin" only by getRewardedQuizCoin just before it calls UpdateCoinRQ, which shows the
     * wallet dialog only for that value; onClick, showProgress and dismissProgress reset it to
     * "test".
     */
    private String getcoin = "";
    /**
     * Created along with the activity on the main thread. It runs the delayed app-wall opening,
     * and onDestroy clears its queue.
     */
    private final Handler appWallHandler = new Handler();
    @Override
    public void adMobTutorialClose() {

    }

    /**
     * Handles taps on the five watch-video views wired in onCreate. It stamps the watch time and
     * logs an analytics event, then asks the remote configuration whether mediation is on. If it
     * is, the method shows a progress dialog and loads a rewarded ad whose reward arrives later in
     * a completion callback; otherwise it hands the controller an ad preference instead.
     * mRewardedVideoAd must already exist, which intializeAds ensures in onCreate.
     */
    @Override
    public void onClick(View v) {
        getcoin = "test";
        timestampmd5 = "";
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Watch_Videos_Reward");

        // Read back by showRewardedVideosCoin to decide whether the daily video count still
        // belongs to today.
        SharedPrefController.getSharedPreferencesController(EarnCoinInstallCampaignActivity.this).setLongValue("watch_rewarded_videos_time", System.currentTimeMillis());

        FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
        // A fresh helper is built on each tap, and its settings are initialised before
        // isShowAdMediation is read.
        firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
        Logger.e(TAG, "show Ad mediations firebase " + firebaseConfiguarationHelper.isShowAdMediation());
        if (firebaseConfiguarationHelper.isShowAdMediation()) {
            Logger.e(TAG, "show Ad mediations ");
            getcoin = "test";
            timestampmd5 = "";
            showProgress(true);
            mRewardedVideoAd.InstallRewardAd("rewardedVideoGetFreeCoin", context, "ca-app-pub-0000000000000000/0000000000", listener, false);
        } else {
            mRewardedVideoAd.initAdPreference("012",null);
        }
    }

    /**
     * Loads the rewarded ad for the dashboard placement and keeps the returned ad object in
     * rewardedVideoAd; the reward itself is reported through rewardData.
     */
    private void callAdMob() {
        String adID = mRewardedVideoAd.getAdID(RewardedVideoController.ADScreen.Belmevik2_0_Dashboard_Rewarded, this);
        rewardedVideoAd = mRewardedVideoAd.InstallRewardAd("rewardedAdmobGetCoins", this, adID, listener, true);

    }

    /**
     * Sends the same request as getCagagins; it is used by onCreate and by the campaign-completion
     * receiver.
     */
    private void getCampaignList() {
        earnCoinPresenter.getAllCampaigns();
    }

    /**
     * The network list must be filled before loadAdMobAd passes it to the banner helper.
     */
    private void initAd() {
        initAdPreference();
        loadAdMobAd();
    }

    /**
     * Loads a banner into relativeAd, registers this activity for the banner's callbacks and
     * passes adList along with the request.
     */
    private void loadAdMobAd() {
        String adID = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.GET_FREE_COIN, context);
        Logger.e(TAG, "admob ad id " + adID);
        AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, adID);
        adMobBannerHelper.setAdMobAdListener(this);
        adMobBannerHelper.loadBannerAd((RelativeLayout) findViewById(R.id.relativeAd), adList, true);
        Logger.e(TAG, "onAdError Admob" + adList.size());
    }

    /**
     * Chooses the banner ID from LauncherHelper.isAlternet: true gives GET_FREE_COIN and false
     * gives GET_FREE_COIN_ALT. The banner fills native_ad_container, and a failure comes back
     * through onFanAdError.
     */
    private void loadFanAd() {
        String adID;
        if (LauncherHelper.isAlternet(this)) {
            adID = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.GET_FREE_COIN, context);
        } else {
            adID = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.GET_FREE_COIN_ALT, context);
        }
        Logger.e(TAG, "fan ad id " + adID);
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, adID);
        fanBannerAdHelper.loadBannerAd((LinearLayout) findViewById(R.id.native_ad_container), adList);
        fanBannerAdHelper.setFanAdListener(this);
        Logger.e(TAG, "onAdError Fan " + adList.size());
    }

    /**
     * Follows the pattern of the reward callbacks here. It increments the stored MaxVideos count
     * and sets AdWatchtimer to now plus AndroidUtils.getVideoTime minutes; for example, a video
     * time of 5 puts the timer 300000 ms ahead. It then credits AppConstant.COIN_MULTIPLE coins if
     * a connection exists. Without one, the reward produces only a toast and is not retried.
     */
    @Override
    public void adMobVistaCompleted() {
        SharedPrefController.getSharedPreferencesController(EarnCoinInstallCampaignActivity.this).setLongValue("AdWatchtimer", System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(AndroidUtils.getVideoTime(this)));
        int x = SharedPrefController.getSharedPreferencesController(this).getInt("MaxVideos");
        SharedPrefController.getSharedPreferencesController(this).setInt("MaxVideos", ++x);
        if (AndroidUtils.isInternetOn(context)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void adTellalinCompleted() {

    }

    /**
     * Same steps as adMobVistaCompleted, except that the count is incremented before the timer is
     * set.
     */
    @Override
    public void adFanCompleted() {
        int x = SharedPrefController.getSharedPreferencesController(this).getInt("MaxVideos");
        SharedPrefController.getSharedPreferencesController(this).setInt("MaxVideos", ++x);
        SharedPrefController.getSharedPreferencesController(EarnCoinInstallCampaignActivity.this).setLongValue("AdWatchtimer", System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(AndroidUtils.getVideoTime(this)));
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
    public void adFanClosed() {

    }

    @Override
    public void adUnityClosed() {

    }

    /**
     * Same timer, count and credit steps as adMobVistaCompleted.
     */
    @Override
    public void adVungleComplete() {
        SharedPrefController.getSharedPreferencesController(this).setLongValue("AdWatchtimer", System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(AndroidUtils.getVideoTime(this)));
        int x = SharedPrefController.getSharedPreferencesController(this).getInt("MaxVideos");
        SharedPrefController.getSharedPreferencesController(this).setInt("MaxVideos", ++x);

        if (AndroidUtils.isInternetOn(context)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Shows the no-video dialog and hides the progress dialog; both are skipped when context is
     * unset or the activity is finishing.
     */
    public void addRunFanAd() {
        if (context != null && !((Activity) context).isFinishing()) {
            DialogVideoUnavailable dialogVideoUnavailable = new DialogVideoUnavailable(context);
            dialogVideoUnavailable.show();
            dismissProgress();
        }
    }

    /**
     * Credits coinCount coins to the user under the "Rewarded Videos-1" label. The request runs on
     * an IO thread and its result is handled on the main thread. The body of a 200 response is
     * read as the user's new coin total, stored as a long in preferences and shown on screen.
     * Nothing is sent when the user ID is null or empty.
     */
    public void UpdateCoin(int coinCount) {
        String userID = AndroidUtils.getUserId(EarnCoinInstallCampaignActivity.this);
        if (userID != null && userID.length() > 0) {
            final ApiClient.ApiInterface apiService = ApiClient.get(Belmevik.getInstance().BASE_URL).create(ApiClient.ApiInterface.class);
            String app_name = getString(R.string.sdk_app_name_service);
            apiService.UpdateCoinOnServer(userID, String.valueOf(coinCount),
                    "Rewarded Videos-1", app_name).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<ResponseBody>>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Response<ResponseBody> response) {
                    try {
                        if (response.code() == 200) {
                            Toast.makeText(EarnCoinInstallCampaignActivity.this, getResources().getString(R.string.sdk_added_coin), Toast.LENGTH_LONG).show();
                            // An OkHttp response body can be read only once, so this one string is
                            // used for logging, parsing and display.
                            String coin_step = response.body().string();
                            com.belmevik.library.utils.Logger.d("Earn_coins", coin_step);
                            if (coin_step != null) {
                                admobShown = true;
                                // A negative total is neither stored nor shown. A non-numeric body
                                // throws NumberFormatException, which the catch below swallows
                                // after the toast has already appeared.
                                if (Integer.parseInt(coin_step.trim()) >= 0) {
                                    SharedPrefController.getSharedPreferencesController(EarnCoinInstallCampaignActivity.this).setLongValue("com.belmevik.library.Coins", Long.parseLong(coin_step.trim()));
                                    // Looks the view up again instead of using the tvCoinEarned
                                    // field; both come from the same layout ID.
                                    TextView tvCoinEarned = findViewById(R.id.tvCoinEarned);
                                    tvCoinEarned.setText(coin_step);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(Throwable e) {
                    // A failed request leaves the stored and displayed coin totals unchanged.
                    admobShown = false;
                }

                @Override
                public void onComplete() {

                }
            });

        }

    }

    /**
     * Makes the same server call as UpdateCoin but under the "Rewarded Quiz" label, and is called
     * only after a quiz claim succeeds. Instead of a toast, it shows DialogWalletUpdate when
     * getcoin is "coin".
     */
    public void UpdateCoinRQ(int coinCount) {
        String userID = AndroidUtils.getUserId(EarnCoinInstallCampaignActivity.this);
        if (userID != null && userID.length() > 0) {
            final ApiClient.ApiInterface apiService = ApiClient.get(Belmevik.getInstance().BASE_URL).create(ApiClient.ApiInterface.class);
            String app_name = getString(R.string.sdk_app_name_service);
            apiService.UpdateCoinOnServer(userID, String.valueOf(coinCount), "Rewarded Quiz", app_name).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<ResponseBody>>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Response<ResponseBody> response) {
                    try {
                        if (response.code() == 200) {
                            if (getcoin.equals("coin")) {
                                new DialogWalletUpdate(EarnCoinInstallCampaignActivity.this).show();

                            }
                            String coin_step = response.body().string();
                            com.belmevik.library.utils.Logger.d("Earn_coins", coin_step);
                            if (coin_step != null) {
                                admobShown = true;
                                if (Integer.parseInt(coin_step) >= 0) {
                                    SharedPrefController.getSharedPreferencesController(EarnCoinInstallCampaignActivity.this).setLongValue("com.belmevik.library.Coins", Long.parseLong(coin_step.trim()));
                                    TextView tvCoinEarned = findViewById(R.id.tvCoinEarned);
                                    tvCoinEarned.setText(coin_step);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(Throwable e) {
                    admobShown = false;
                }

                @Override
                public void onComplete() {

                }
            });

        }

    }

    /**
     * Resets the daily MaxVideos count to 0 when no watch time is stored or when the stored time
     * falls on another calendar day. For example, a last watch on day 365 of one year and a
     * current time on day 1 of the next differ in year, so the count resets; the same day in the
     * same year keeps it.
     */
    private void showRewardedVideosCoin() {
        long refreshWatchRewardedVideosTime = SharedPrefController.getSharedPreferencesController(EarnCoinInstallCampaignActivity.this).getLongValue("watch_rewarded_videos_time");
        if (refreshWatchRewardedVideosTime != 0) {
            Calendar calendarNow = Calendar.getInstance();
            Calendar calendarThen = Calendar.getInstance();
            calendarThen.setTimeInMillis(refreshWatchRewardedVideosTime);

            // Both year and day-of-year must match, because day-of-year alone repeats every year.
            if (calendarNow.get(Calendar.YEAR) == calendarThen.get(Calendar.YEAR) &&
                    calendarNow.get(Calendar.DAY_OF_YEAR) == calendarThen.get(Calendar.DAY_OF_YEAR)) {
            } else {
                SharedPrefController.getSharedPreferencesController(EarnCoinInstallCampaignActivity.this).setInt("MaxVideos", 0);
            }

        } else {
            SharedPrefController.getSharedPreferencesController(EarnCoinInstallCampaignActivity.this).setInt("MaxVideos", 0);
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    @Override
    public void getCampagins() {
        earnCoinPresenter.getAllCampaigns();
    }

    /**
     * Builds a fresh adapter for each list it receives, passing position 0 and no Match, and
     * registers this activity for the adapter's dismiss callback.
     */
    @Override
    public void showCampaign(ArrayList<Campaign> campaignList) {
        AdapterCampaignInstall adapterCampaignInstall = new AdapterCampaignInstall(context, campaignList, 0, (Match) null);
        rvInstall.setLayoutManager(new LinearLayoutManager(context));
        rvInstall.setAdapter(adapterCampaignInstall);
        adapterCampaignInstall.setInstallDialogDismissListener(this);
    }

    /**
     * Binds the header views. It needs earnCoinPresenter to exist first, because it reads the
     * user's coins from it and requests the campaigns through it. The app-wall rows show the
     * app-wall amount from master data, or 0 when that amount is null. They are left as inflated
     * when master data or its quiz part is missing.
     */
    @Override
    public void init() {

        tvCoinEarned = findViewById(R.id.tvCoinEarned);
        native_ad_container = findViewById(R.id.native_ad_container);
        relativeAd = findViewById(R.id.relativeAd);
        tvCoinEarned.setText(earnCoinPresenter.getUserCoin()+"");
        rvInstall = findViewById(R.id.rvWatchInstall);
        getCampagins();
        MasterDataHolder mMasterDataHolder = AndroidUtils.getMasterData(context);
        if (mMasterDataHolder != null && mMasterDataHolder.getQuiz() != null) {
            long appWallAmount=0;
            if (mMasterDataHolder.getQuiz().getMobvistaAppWallAmount() != null) {
                appWallAmount = mMasterDataHolder.getQuiz().getMobvistaAppWallAmount();
            }
            ((TextView)findViewById(R.id.tvItemWatchAppWall)).setText(getString(R.string.sdk_install_open_app_wall,""+appWallAmount));
            setTvColors((TextView) findViewById(R.id.tvItemWatchAppWall), appWallAmount+" Coins");

            ((TextView)findViewById(R.id.tvItemWatchAppWallTop)).setText(getString(R.string.sdk_install_open_app_wall,""+appWallAmount));
            setTvColors((TextView) findViewById(R.id.tvItemWatchAppWallTop), appWallAmount+" Coins");

        }

        // A failure while wiring the back button is printed, and init still continues to the final
        // styling step.
        try {
            ivBackPress = findViewById(R.id.ivBackPress);
            ivBackPress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } catch (InflateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Case matters: only an exact "10 Coins" inside the resource text gets styled.
        setTvColors((TextView) findViewById(R.id.tvItemWatchVideo),"10 Coins");

    }

    /**
     * Appends one entry per call; initAd calls it once, from onCreate.
     */
    public void initAdPreference() {
        adList.add("ADMOB");

    }

    /**
     * Works through a waterfall of network names. The first name is removed from the caller's own
     * list, and the rest is handed to that network's loader; for example, a list of three names
     * leaves two for the chosen loader. An empty list shows the no-video dialog instead, and a
     * name that matches none of the three cases loads nothing.
     */
    public void loadAd(ArrayList<String> adlist) {
        Logger.e(TAG, "list of ads " + adlist.toString());
        if (adlist.size() > 0) {
            String networkAd = adlist.get(0);
            adlist.remove(0);
            for (String adName : adlist) {
                Logger.i(TAG, adName);
            }
            showProgress(true);
            switch (networkAd) {
                case "Mobvista":
                    loadMobVistaRewardAd(adlist);
                    break;
                case "Fan":
                    loadFanRewardAd(adlist);
                    break;
                case "AdMob":
                    callAdMob();
                    break;
                default:
                    break;
            }
        } else {
            // context is null only before onCreate assigns it.
            if (context == null) {
                return;
            }
            if (!((Activity) context).isFinishing()) {
                DialogVideoUnavailable dialogVideoUnavailable = new DialogVideoUnavailable(context);
                dialogVideoUnavailable.show();
                dismissProgress();
            }
        }
    }

    @Override
    public void onAdError(ArrayList<String> list) {

    }

    private void loadFanRewardAd(ArrayList<String> adlist) {
        mRewardedVideoAd.loadFanRewardAd(this, "rewardFanSection", listener, adlist);
    }

    private void loadVungleAd(ArrayList<String> adlist) {
        mRewardedVideoAd.loadVungleAd("rewardVungleSection", adlist);
    }

    @Override
    public void rewardinMobiData(Object result) {

    }

    @Override
    public void adinMobiClosed() {

    }

    @Override
    public void onAdSuccess() {

    }

    private void loadTellalinRewardAD(ArrayList<String> adList1) {
        mRewardedVideoAd.loadTellalinRewardAd(this, "", listener, adList1);
    }

    private GameStartReciever gameStartReciever;

    /**
     * Applies the configured language as the default locale and updates the base resources'
     * configuration. It then builds the presenter, runs init, sets up the rewarded-ad controller
     * and requests the campaigns. The order matters: init reads coins through the presenter, and
     * the click handlers need mRewardedVideoAd from intializeAds. It finishes by wiring the quiz,
     * app-wall and video views and loading the banner.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdk_watch_install_and_earn_coins);
        this.context = this;
        String language = Belmevik.getInstance().getBelmevikLanguage().codeStr;
        Locale myLocale = new Locale(language);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        Belmevik.getInstance().setLanguageLocale();
        scrollView = findViewById(R.id.scrollView);

        earnCoinPresenter = new EarnCoinPresenter(this, this);
        earnCoinPresenter.setEarnCoinPresenter(earnCoinPresenter);
        init();
        intializeAds();
        getCampaignList();


        findViewById(R.id.cardWatchVideo).setOnClickListener(this);
        findViewById(R.id.relativeVideo).setOnClickListener(this);
        findViewById(R.id.ivItemWatchVideo).setOnClickListener(this);
        findViewById(R.id.tvItemWatchVideo).setOnClickListener(this);
        findViewById(R.id.btnItemVideo).setOnClickListener(this);
        cardPlayReward= findViewById(R.id.cardPlayReward);
        tvItemPlayRewards= findViewById(R.id.tvItemPlayRewards);
        btnPlayRewards= findViewById(R.id.btnPlayRewards);
        Log.e("XXXXXXX==========", Belmevik.getInstance().getBelmevikLanguage().codeStr);

        ((TextView) findViewById(R.id.tvItemPlayRewards)).setText(getResources().getString(R.string.play_a_short_quiz_and_earn));
        // The lower-case "10 coins" must appear exactly in the quiz text to be styled.
        setTvColors((TextView) findViewById(R.id.tvItemPlayRewards),"10 coins");

        findViewById(R.id.btnPlayRewards).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebPage();
            }
        });
        cardPlayReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebPage();
            }
        });
        // Created here because onStart registers it and onStop unregisters it on every start and
        // stop.
        gameStartReciever = new GameStartReciever();
        ivItemWatchAppWall = findViewById(R.id.ivItemWatchAppWall);
        ivItemWatchAppWallTop = findViewById(R.id.ivItemWatchAppWallTop);
        registerCampaignCompleteReciever();

        // Each of the four app-wall controls ignores taps while isAppWallOpen is true, so a
        // running animation cannot be restarted. The top controls animate the top icon, and the
        // others animate the lower icon.
        findViewById(R.id.relativeAppWallClickTop).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isAppWallOpen) {
                            setFrameAnimation(ivItemWatchAppWallTop);
                        }
                    }
                }
        );
        findViewById(R.id.relativeAppWallClick).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isAppWallOpen) {
                            setFrameAnimation(ivItemWatchAppWall);
                        }
                    }
                }
        );
        findViewById(R.id.btnItemAppWall).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isAppWallOpen) {
                            setFrameAnimation(ivItemWatchAppWall);
                        }
                    }
                }
        );



        findViewById(R.id.btnItemAppWallTop).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isAppWallOpen) {
                            setFrameAnimation(ivItemWatchAppWallTop);
                        }
                    }
                }
        );
        initAd();

    }

    /**
     * Like the other private load helpers, it forwards the remaining names, the placement string
     * and the weak listener to the controller.
     */
    private void loadMobVistaRewardAd(ArrayList<String> adList) {
        mRewardedVideoAd.loadMobVistaRewardAd(this, "rewardMobvistagGetFree", listener, adList);
    }

    /**
     * The AdMob reward callback, which follows the same count, timer and credit steps as
     * adMobVistaCompleted.
     */
    @Override
    public void rewardData(RewardItem rewardItem) {
        int x = SharedPrefController.getSharedPreferencesController(this).getInt("MaxVideos");
        SharedPrefController.getSharedPreferencesController(this).setInt("MaxVideos", ++x);
        SharedPrefController.getSharedPreferencesController(EarnCoinInstallCampaignActivity.this).setLongValue("AdWatchtimer", System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(AndroidUtils.getVideoTime(this)));

        if (AndroidUtils.isInternetOn(context)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDismissProgress() {

    }

    @Override
    public void onFanAdLoadded() {

    }

    /**
     * Falls back from the failed banner to AdMob, swapping which container is visible before the
     * load starts.
     */
    @Override
    public void onFanAdError(ArrayList<String> adlist) {
        Logger.e(TAG, "error fan");
        relativeAd.setVisibility(View.VISIBLE);
        native_ad_container.setVisibility(View.GONE);
        loadAdMobAd();
    }

    /**
     * Same count, timer and credit steps as the other reward callbacks.
     */
    @Override
    public void rewardunityData(String placementId) {
        int x = SharedPrefController.getSharedPreferencesController(this).getInt("MaxVideos");
        SharedPrefController.getSharedPreferencesController(this).setInt("MaxVideos", ++x);
        SharedPrefController.getSharedPreferencesController(EarnCoinInstallCampaignActivity.this).setLongValue("AdWatchtimer", System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(AndroidUtils.getVideoTime(this)));
        if (AndroidUtils.isInternetOn(context)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * The controller must exist before listener() is called, and listener must be set before any
     * load uses it.
     */
    private void intializeAds() {
        mRewardedVideoAd = new RewardedVideoController(this, this);
        listener = mRewardedVideoAd.listener(this);
        mRewardedVideoAd.initializer(this, this);
    }

    /**
     * Pending app-wall runnables are removed so that openAppWall cannot fire on a destroyed
     * activity; the campaign receiver registered in onCreate is also released here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        appWallHandler.removeCallbacksAndMessages(null);
        unregisterCampaignCompleteReciever();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Checks the clock on every resume and restores the lower app-wall icon that the animation
     * replaced.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkTime();
        ivItemWatchAppWall.setImageResource(R.drawable.sdk_coin_three);
        // returning from the rewarded quiz page: claim its coins with the handshake key
        if (!timestampmd5.equals("")){
            Log.e("xxxxxxx","===========if print---");
            getRewardedQuizCoin(timestampmd5);
            // Cleared right after the claim so that a later resume does not claim the same key
            // twice.
            timestampmd5 = "";
        } else{
            Log.e("xxxxxxx","================else print---");
        }
    }
    /**
     * Creates a new dialog only when none exists or the existing one is hidden, so repeated calls
     * do not stack dialogs. The dialog is always set non-cancelable, whatever isCancelable says.
     * This method also clears timestampmd5 and getcoin.
     */
    @Override
    public void showProgress(boolean isCancelable) {
        getcoin = "test";
        timestampmd5 = "";
        try {
            if (!isFinishing()) {
                if (null != dialogProgress && !dialogProgress.isShowing()) {
                    dialogProgress = new DialogProgress(this, isCancelable);
                    dialogProgress.show();
                    dialogProgress.setCancelable(false);
                } else if (dialogProgress == null) {
                    dialogProgress = new DialogProgress(this, isCancelable);
                    dialogProgress.show();
                    dialogProgress.setCancelable(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the dialog only if it is showing; the instance is kept for showProgress to replace
     * later.
     */
    @Override
    public void dismissProgress() {
        getcoin = "test";
        try {
            if (!isFinishing()) {

                if (null != dialogProgress && dialogProgress.isShowing()) {
                    dialogProgress.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers through the RegisterReceiver helper and is paired with
     * unregisterCampaignCompleteReciever in onDestroy.
     */
    private void registerCampaignCompleteReciever() {

        IntentFilter intf = new IntentFilter(TAG_CAMPAIGN_ACTION);
        RegisterReceiver.registerReceiver(ListenCampaignCompletion, intf, this);
    }

    /**
     * Clears the watchedVideos flag once the AdWatchtimer deadline set by the reward callbacks has
     * passed.
     */
    private void resetVideoCounter() {
        long adWatchTime = SharedPrefController.getSharedPreferencesController(this).getLongValue("AdWatchtimer");
        long currentTime = System.currentTimeMillis();
        if (adWatchTime < System.currentTimeMillis()) {
            SharedPrefController.getSharedPreferencesController(this).setBoolean("watchedVideos", false);
        }
    }

    private void unregisterCampaignCompleteReciever() {

        if (ListenCampaignCompletion != null)
            unregisterReceiver(ListenCampaignCompletion);
    }

    /**
     * Toggles the frame animation: a stopped animation starts looping, and a running one stops.
     * frameAnimation must already have been set by setFrameAnimationObject.
     */
    private void startStopAniamtionFrame() {
        if (!frameAnimation.isRunning()) {
            frameAnimation.start();
            frameAnimation.setOneShot(false);
        } else {
            frameAnimation.stop();
        }

    }

    /**
     * Marks the wall as opening before the animation starts, so the click guards reject further
     * taps. The icon's image is made transparent so that the animation-list background shows
     * through.
     */
    private void setFrameAnimation(final ImageView imageView) {

        isDialogClick = true;
        isAppWallOpen = true;
        imageView.setImageResource(R.color.sdk_transparent_coin);
        imageView.setBackgroundResource(R.drawable.animationlistcoin);
        setFrameAnimationObject(imageView);
    }

    /**
     * Starts the coin animation, then after 4800 ms clears both flags, toggles the animation off
     * and opens the app wall. The same frameAnimation field drives both toggles, so the delayed
     * call stops the animation started here.
     */
    private void setFrameAnimationObject(final ImageView imageView) {
        frameAnimation = (AnimationDrawable) imageView.getBackground();
        startStopAniamtionFrame();
        appWallHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isDialogClick = false;
                isAppWallOpen = false;
                startStopAniamtionFrame();
                openAppWall();
            }
        }, 4800);

    }

    private void openAppWall() {
        new AllGameAppWallHelper(this).openAppWall();
    }

    /**
     * Finishes the activity, sends the user to the home screen, and then ends the process with
     * System.exit.
     */
    public void AppExit() {
        finish();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);
        finish();
        System.exit(0);
    }

    /**
     * Registered here and released in onStop, so game-start broadcasts are received only between
     * start and stop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter f = new IntentFilter(GameStartReciever.START_GAME);
        RegisterReceiver.registerReceiver(gameStartReciever, f, this);

    }

    @Override
    public void onStop() {
        super.onStop();
        if (gameStartReciever != null) {

            unregisterReceiver(gameStartReciever);
        }
    }

    /**
     * Compares the server's time with the device time read before the request, sending an MD5 of a
     * salted package name with the request. The flag is cleared first, so a failed or non-200
     * request leaves the time treated as correct.
     */
    public void checkTime() {
        TemporaryCache.getInstance().isIncorrectTime = false;
        final long time = System.currentTimeMillis();
        String data = "YOUR_SALT_HERE:" + getPackageName();
        ApiClient.ApiInterface apiService = ApiClient.get(Belmevik.getInstance().BASE_URL).create(ApiClient.ApiInterface.class);
        apiService.getCurrentTime(AppConstant.md5(data)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<TimeData>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Response<TimeData> timeDataResponse) {

                try {
                    if (timeDataResponse.code() == 200) {
                        TimeData data = timeDataResponse.body();
                        // device clock may differ from the server by at most two minutes
                        long c_time = data.getCurrentDateTime().getTime() - time;
                        // For example, a server time 3 minutes ahead gives 180000, which is above
                        // 120000, so the time is flagged. A server time 1 minute behind gives
                        // -60000, which is at least -120000, so the time passes. Delay between
                        // reading the device time and receiving the reply adds to the difference.
                        if (c_time > (2 * 60000)) {
                            TemporaryCache.getInstance().isIncorrectTime = true;
                        } else {
                            TemporaryCache.getInstance().isIncorrectTime = !(data.getCurrentDateTime().getTime() - time >= (-2 * 60000));

                        }
                        if (TemporaryCache.getInstance().isIncorrectTime) {
                            checkForIncorrectTime();
                        }

                    }
                } catch (Exception ignored) {

                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The dialog cannot be cancelled, and dismissing it exits the app, so a wrong clock ends the
     * session.
     */
    void checkForIncorrectTime() {

        if (TemporaryCache.getInstance().isIncorrectTime) {
            Dialog dialog = new DialogIncorrectTime(this, "Warning: System time is incorrect :)");
            dialog.setCancelable(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    AppExit();
                }
            });
            dialog.show();
        }
    }

    /**
     * Colours the first occurrence of fullText in the view's current text and makes it bold. For
     * example, the text "Install and earn 50 Coins" with fullText "50 Coins" gets spans from
     * position 17 to 25. When fullText is absent, the text is set back without any styling.
     */
    private void setTvColors(TextView tvColorView,String fullText) {
        Spannable wordtoSpan;
        String value = tvColorView.getText().toString();
        wordtoSpan = new SpannableString(value);
        try {

            int startPos = value.indexOf(fullText);
            if (startPos != -1) {
                wordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.sdk_coin_color)), startPos, startPos + fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                wordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), startPos, startPos + fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        tvColorView.setText(wordtoSpan);
    }

    /**
     * Hashes a random long into a handshake key, stores it in timestampmd5 and sends it in the URL
     * of a custom tab. Returning to this activity then triggers the claim in onResume.
     */
    public void openWebPage() {
        timestampmd5 = md5(String.valueOf(new SecureRandom().nextLong()));
        Log.e("xxxxx", "-----time ");
        String openDeeplinkUrl ="https://play.rewardquiz.example/open?src_domain=belmevik.live.game.show&handshakekey=" + timestampmd5;
        CustomChromeTab.customChromeTabOpen(context,openDeeplinkUrl);
    }

    /**
     * Returns the MD5 digest of the default-charset bytes of txt as hex, converting each byte with
     * Integer.toHexString. If MD5 is unavailable, the result is empty.
     */
    public String md5(String txt) {
        MessageDigest md = null;
        StringBuffer hexString = new StringBuffer();
        try {
            md = MessageDigest.getInstance("MD5");
            md.update(txt.getBytes());
            byte[] digest = md.digest();
            for (int i = 0; i < digest.length; ++i) {
                hexString.append(Integer.toHexString(0xFF & digest[i]));
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hexString.toString();
    }

    /**
     * Asks the quiz service asynchronously through Retrofit whether the handshake key was
     * completed. Only a body status code of 200 credits coins: getcoin is set to "coin" and
     * UpdateCoinRQ is called, so the wallet dialog appears. Other responses and failures award
     * nothing.
     */
    public void getRewardedQuizCoin(String timestampmd5) {
        System.out.println("=====xxxxx====ye kya------");
        final ApiClient.ApiInterface apiInterface = ApiClient.get(REWARDED_QUIZ_BASE_URL).create(ApiClient.ApiInterface.class);
        Call<RewardedQuizModel> call = apiInterface.getRewardQuiz(timestampmd5);
        call.enqueue(new Callback<RewardedQuizModel>() {
            @Override
            public void onResponse(Call<RewardedQuizModel> call, Response<RewardedQuizModel> response) {
                try {
                    System.out.println("=====xxxxx====" + response.code());
                    System.out.println("=====xxxxx====" + response);
                    if (response.body() != null) {
                        System.out.println("=====xxxxx====" + response.body().getStatusCode());
                        System.out.println("=====xxxxx====" + response.body().getStatus());
                        if (response.body().getStatusCode() == 200) {
                            // Being offline here shows only a toast; onResume has already cleared
                            // the key, so this claim is not repeated.
                            if (AndroidUtils.isInternetOn(context)) {
                                getcoin = "coin";
                                UpdateCoinRQ(AppConstant.COIN_MULTIPLE);
                            } else {
                                Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
                            }

                        }
                    }
                } catch (Exception e) {
                    Log.e("xxxxx", "excep ----- " + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<RewardedQuizModel> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

}
