/*
 * Shows the user's cached coin balance, lets them start a rewarded video, and credits coins on the
 * server when an ad network reports a completed view. onCreate shows the stored balance and builds
 * the ad controller. It also clears the daily "MaxVideos" count when the last tap was on an
 * earlier calendar day, and starts the shimmer animations. onResume compares device time with
 * server time. A tap checks the daily cap and the "AdWatchtimer" cooldown kept in shared
 * preferences. Each completion callback increments "MaxVideos", pushes the cooldown forward and
 * calls UpdateCoin, whose reply replaces the cached balance and sets admobShown for the close
 * callbacks.
 */
package com.belmevik.library.activity.earncoins;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikActivity;
import com.belmevik.library.activity.lifecycle.LifeCycleHelper;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.dialog.DialogComingVideo;
import com.belmevik.library.dialog.DialogIncorrectTime;
import com.belmevik.library.dialog.DialogWatchedAllVideos;
import com.belmevik.library.launchQuizGame.GameStartReciever;
import com.belmevik.library.model.TimeData;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.rewardedVideo.RewardedVideoController;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.utils.ShimmerLayout;
import com.belmevik.library.utils.TemporaryCache;
import com.belmevik.library.widget.circleindicator.WhorlView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;
import retrofit2.Response;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import retrofit2.Retrofit;
import io.reactivex.schedulers.Schedulers;

/**
 * Serves as the click handler for the wallet icon and the watch-video text, and as the listener
 * through which the ad controller reports rewards and closes.
 */
@Deprecated
public class EarnCoinActivity extends BelmevikActivity implements View.OnClickListener, RewardedVideoController.RewardeVideosListener {
    /**
     * Daily cap read from master quiz data in onClick; it stays 0 when master data or its quiz is
     * absent, and then any stored count of zero or more fails the check and the all-watched dialog
     * appears.
     */
    private int maxVideos;
    private RewardedVideoController mRewardedVideoAd;
    private ImageView ivBackbtn;
    private RewardedAd rewardedVideoAd;
    private static final String TAG = EarnCoinActivity.class.getSimpleName();
    /**
     * Weak reference returned by the controller and passed to every network load call.
     */
    private WeakReference<RewardedVideoController.RewardeVideosListener> listener;
    private WhorlView progressBar;
    int count = 0;
    private Context context;
    /**
     * Set true only inside UpdateCoin's success path; the close callbacks read and clear it so the
     * "coins added" toast appears once per credited reward.
     */
    boolean admobShown = false;
    private GameStartReciever gameStartReciever;
    /**
     * Holds only the coin update subscriptions so onDestroy can cancel them; the time check
     * subscription is not added.
     */
    private final CompositeDisposable coinDisposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdk_earn_coins);
        count = 0;
        context = EarnCoinActivity.this;
        admobShown = false;
        TextView coinsAdded = findViewById(R.id.coins_added_tv);
        // Shows the cached balance at once; UpdateCoin overwrites both the preference and this
        // text when the server answers.
        coinsAdded.setText("" + SharedPrefController.getSharedPreferencesController(EarnCoinActivity.this).getLongValue("com.belmevik.library.Coins"));
        // The controller must exist before loadAd and the network helpers run, since they all
        // dereference mRewardedVideoAd.
        intializeAds();
        ((ImageView) findViewById(R.id.ivWalletIcon)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvWatchVideo)).setOnClickListener(this);
        progressBar = findViewById(R.id.progressbar);
        // Once the cooldown has passed, this clears "watchedVideos", so the next tap goes through
        // the first branch of onClick.
        resetVideoCounter();
        ivBackbtn = findViewById(R.id.ivBackbtn);
        ivBackbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The daily reset must run before any tap, so that the first tap of a new day sees a zero
        // count.
        showRewardedVideosCoin();
        shimmerEffect();

        LifeCycleHelper lifeCycleHelper = new LifeCycleHelper(this);
        lifeCycleHelper.registerGameReciever();
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter(GameStartReciever.START_GAME);
        registerReceiver(gameStartReciever, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so the receiver listens only while the screen is
        // visible.
        if (gameStartReciever != null) {
            unregisterReceiver(gameStartReciever);
        }
    }

    @Override
    public void onDestroy() {
        // Disposes pending coin requests so their callbacks never touch views of a destroyed
        // activity.
        coinDisposables.clear();
        super.onDestroy();
    }

    private void shimmerEffect() {
        ShimmerLayout shimmerLayout = findViewById(R.id.sl_videoIcon);
        shimmerLayout.setShimmerColor(getResources().getColor(R.color.sdk_grey_lightest));
        shimmerLayout.startShimmerAnimation();

        shimmerLayout = findViewById(R.id.sl_btn_watchVideo);
        shimmerLayout.setShimmerColor(getResources().getColor(R.color.sdk_pale_yellow));
        shimmerLayout.startShimmerAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, because both the cooldown and the daily reset
        // depend on the device clock being right.
        checkTime();
    }

    @Override
    public void onClick(View v) {
        //For Event Capture
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Watch_Videos_Reward");

        // The stamp is written on every tap, even when a dialog is shown instead of an ad;
        // showRewardedVideosCoin compares its calendar day on the next launch.
        SharedPrefController.getSharedPreferencesController(EarnCoinActivity.this).setLongValue( "watch_rewarded_videos_time", System.currentTimeMillis() );

        MasterDataHolder masterData = AndroidUtils.getMasterData(context);

        if (masterData != null && masterData.getQuiz() != null) {
            maxVideos = masterData.getQuiz().getMaxVideos();
        }

        // Example: with maxVideos 5, a stored count of 5 shows the all-watched dialog, and a count
        // of 4 goes on to the cooldown check.
        if (SharedPrefController.getSharedPreferencesController(EarnCoinActivity.this).getInt("MaxVideos") < maxVideos) {
            boolean watchedVideos = SharedPrefController.getSharedPreferencesController(EarnCoinActivity.this).getBooleanValue("watchedVideos");
            // True when the stored next-allowed time has already passed.
            boolean timer = SharedPrefController.getSharedPreferencesController(EarnCoinActivity.this).getLongValue("AdWatchtimer") < System.currentTimeMillis();
            // Both branches act the same and differ only in which value they store for
            // watchedVideos; the second branch also does nothing while the activity is finishing.
            if (!watchedVideos) {
                if (timer) {
                    // The spinner and the removed click listeners block repeat taps;
                    // dismissProgress reattaches the listeners.
                    showProgress();
                    ((ImageView) findViewById(R.id.ivWalletIcon)).setOnClickListener(null);
                    ((TextView) findViewById(R.id.tvWatchVideo)).setOnClickListener(null);
                    SharedPrefController.getSharedPreferencesController(EarnCoinActivity.this).setBoolean("watchedVideos", Boolean.TRUE);
                } else {
                    // The cooldown is still running, so the dialog gets the configured wait, the
                    // same minute value that the reward callbacks add to AdWatchtimer.
                    int time = AndroidUtils.getVideoTime(EarnCoinActivity.this);
                    new DialogComingVideo(EarnCoinActivity.this, time).show();
                }
            } else if (watchedVideos && !isFinishing()) {
                if (timer) {
                    showProgress();
                    ((ImageView) findViewById(R.id.ivWalletIcon)).setOnClickListener(null);
                    ((TextView) findViewById(R.id.tvWatchVideo)).setOnClickListener(null);
                    SharedPrefController.getSharedPreferencesController(EarnCoinActivity.this).setBoolean("watchedVideos", Boolean.FALSE);
                } else {
                    int time = AndroidUtils.getVideoTime(EarnCoinActivity.this);
                    new DialogComingVideo(EarnCoinActivity.this, time).show();
                }
            }
        } else {
            new DialogWatchedAllVideos(EarnCoinActivity.this).show();
        }
    }

    /**
     * Creates the controller with this activity as listener, keeps the weak reference it returns
     * for later load calls, then initializes it.
     */
    private void intializeAds() {
        mRewardedVideoAd = new RewardedVideoController(EarnCoinActivity.this, this);
        listener = mRewardedVideoAd.listener(this);
        mRewardedVideoAd.initializer(EarnCoinActivity.this, EarnCoinActivity.this);
    }

    /**
     * Resets MaxVideos to 0 unless the last tap stamp falls on today's year and day of year in the
     * device's default time zone. Example: a stamp at 23:50 yesterday and a current time of 00:10
     * give different DAY_OF_YEAR values, so the count resets; a zero stamp resets too.
     */
    private void showRewardedVideosCoin() {
        long ads_Shown_Time_Stamps = SharedPrefController.getSharedPreferencesController(EarnCoinActivity.this).getLongValue( "watch_rewarded_videos_time" );
        boolean isADshown = false;
        if (ads_Shown_Time_Stamps != 0) {
            Calendar calendar_now = Calendar.getInstance();
            Calendar calendar_stamp = Calendar.getInstance();
            calendar_stamp.setTimeInMillis(ads_Shown_Time_Stamps);
            if (calendar_now.get(Calendar.YEAR) == calendar_stamp.get(Calendar.YEAR)
                    && calendar_now.get(Calendar.DAY_OF_YEAR) == calendar_stamp.get(Calendar.DAY_OF_YEAR)) {
                isADshown = true;
            }
        }
        if (!isADshown) {
            SharedPrefController.getSharedPreferencesController( EarnCoinActivity.this ).setInt("MaxVideos", 0);
        }
    }


    /**
     * Treats the list as an ordered set of network names: the head is removed and dispatched on,
     * and the rest goes to the chosen loader. The caller's list loses its first element. Example:
     * ["Fan","Unity"] sends ["Unity"] to the Fan loader. A null or empty list, or a name other
     * than "Unity" or "Fan", does nothing.
     */
    public void loadAd(ArrayList<String> list) {
        Logger.e(TAG, "list of ads " + list);
        if (list != null && list.size() > 0) {
            String adNtwork = list.get(0);
            list.remove(0);
            for (String s : list) {
                Logger.i(TAG, s);
            }
            switch (adNtwork) {
                case "Unity":
                    callUnity(list);
                    break;
                case "Fan":
                   loadFanRewardAd(list);
                   break;


            }

        }
    }


    private void callUnity(ArrayList<String> list) {
        mRewardedVideoAd.InstallRewardUnityAd(EarnCoinActivity.this, "EarnCoin", listener, true, true, list);

    }

    /**
     * Loads an AdMob rewarded ad with the ID configured for the APP_AdMOBREWARDED1 screen and
     * keeps the returned ad object.
     */
    private void callAdMob() {
        rewardedVideoAd = mRewardedVideoAd.InstallRewardAd("rewardAdMobSection", EarnCoinActivity.this,
               mRewardedVideoAd.getAdID(RewardedVideoController.ADScreen.APP_AdMOBREWARDED1,EarnCoinActivity.this) , listener, true);
    }

    private  void  loadFanRewardAd(ArrayList<String> list){

       mRewardedVideoAd.loadFanRewardAd(EarnCoinActivity.this,"rewardFanSection",listener,list);
    }

    /**
     * Passes the remaining network list to the controller's Vungle loader under its section name.
     */
    private  void  loadVungleAd(ArrayList<String> list){

        mRewardedVideoAd.loadVungleAd("rewardVungleSection",list);
    }


    /**
     * AdMob reward path; it credits 10 coins, where the other networks credit 1. The count and the
     * cooldown are saved before the internet check, so an offline completion still uses a daily
     * slot and starts the wait while no coin is sent.
     */
    @Override
    public void rewardData(RewardItem rewardItem) {

        int count = SharedPrefController.getSharedPreferencesController(EarnCoinActivity.this).getInt("MaxVideos");
        SharedPrefController.getSharedPreferencesController(EarnCoinActivity.this).setInt("MaxVideos", count + 1);
        // Example: a video time of 5 gives now plus 300,000 ms as the next allowed tap.
        long timeStamp = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(AndroidUtils.getVideoTime(EarnCoinActivity.this));
        SharedPrefController.getSharedPreferencesController(EarnCoinActivity.this).setLongValue("AdWatchtimer", timeStamp);
        if (AndroidUtils.isInternetOn(context)) {
            UpdateCoin(10);
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Does the same bookkeeping as the other reward callbacks with the cooldown written first; the
     * object argument is not read.
     */
    @Override

    public void rewardinMobiData(Object object) {
        // for Start Time for coming Ad
           long timeStamp = System.currentTimeMillis()+ TimeUnit.MINUTES.toMillis(AndroidUtils.getVideoTime(EarnCoinActivity.this));
            SharedPrefController.getSharedPreferencesController(EarnCoinActivity.this).setLongValue("AdWatchtimer", timeStamp);
        int count = SharedPrefController.getSharedPreferencesController(EarnCoinActivity.this).getInt("MaxVideos");
        SharedPrefController.getSharedPreferencesController(EarnCoinActivity.this).setInt("MaxVideos", count + 1);
        //Coin update
        if (AndroidUtils.isInternetOn(context)) {
            UpdateCoin(1);
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void adinMobiClosed() {
    }

    /**
     * Unity completion: one coin, with the same count and cooldown updates; the offerwall string
     * is not read.
     */
    @Override
    public void rewardunityData(String offerwall) {
        int count = SharedPrefController.getSharedPreferencesController(EarnCoinActivity.this).getInt("MaxVideos");
        SharedPrefController.getSharedPreferencesController(EarnCoinActivity.this).setInt("MaxVideos", count + 1);
        long timeStamp = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(AndroidUtils.getVideoTime(EarnCoinActivity.this));
        SharedPrefController.getSharedPreferencesController(EarnCoinActivity.this).setLongValue("AdWatchtimer", timeStamp);
        if (AndroidUtils.isInternetOn(context)) {
            UpdateCoin(1);
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void ironSourceClosed() {
    }

    @Override
    public void adMobClosed() {
        // Waits 1200 ms, then toasts only if UpdateCoin has already set admobShown; a server reply
        // that arrives later produces no toast.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    if (admobShown) {
                        admobShown = false;
                        Toast.makeText(EarnCoinActivity.this, getResources().getString(R.string.sdk_added_coin), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }, 1200);
    }

    /**
     * Fan completion: one coin, with the same count and cooldown updates as the other networks.
     */
    @Override
    public void adFanCompleted() {
        int count = SharedPrefController.getSharedPreferencesController(EarnCoinActivity.this).getInt("MaxVideos");
        SharedPrefController.getSharedPreferencesController(EarnCoinActivity.this).setInt("MaxVideos", count + 1);
        long timeStamp = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(AndroidUtils.getVideoTime(EarnCoinActivity.this));
        SharedPrefController.getSharedPreferencesController(EarnCoinActivity.this).setLongValue("AdWatchtimer", timeStamp);
        if (AndroidUtils.isInternetOn(context)) {
            UpdateCoin(1);
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void adUnityClosed() {
        // Same delayed check as adMobClosed, run when a Unity ad closes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    if (admobShown) {
                        admobShown = false;
                        Toast.makeText(EarnCoinActivity.this, getResources().getString(R.string.sdk_added_coin), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }, 1200);
    }

    /**
     * Vungle completion: sets the cooldown, then the count, then credits one coin.
     */
    @Override
    public void adVungleComplete() {
        //for Start Time for coming Ad
        long timeStamp = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(AndroidUtils.getVideoTime(EarnCoinActivity.this));
        SharedPrefController.getSharedPreferencesController(EarnCoinActivity.this).setLongValue("AdWatchtimer", timeStamp);
        int count = SharedPrefController.getSharedPreferencesController(EarnCoinActivity.this).getInt("MaxVideos");
        SharedPrefController.getSharedPreferencesController(EarnCoinActivity.this).setInt("MaxVideos", count + 1);
        //Coin update
        if (AndroidUtils.isInternetOn(context)) {
            UpdateCoin(1);
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void ironSourceComplete() {
    }

    @Override
    public void adMobVistaCompleted() {

    }

    @Override
    public void adTellalinCompleted() {

    }


    /**
     * Does nothing when no user id is stored. Sends the amount as a string with a fixed source
     * label and the app's service name. Results are observed on the main thread so the balance
     * TextView can be updated directly.
     */
    public void UpdateCoin(final int coin) {
        String userId = AndroidUtils.getUserId(EarnCoinActivity.this);
        if (userId != null && userId.length() > 0) {
            Retrofit restAdapter = ApiClient.get(Belmevik.getInstance().BASE_URL);
            ApiClient.ApiInterface apiInterface = restAdapter.create(ApiClient.ApiInterface.class);
            String appname = context.getString(R.string.sdk_app_name_service);
            Observable<Response<ResponseBody>> listcall = apiInterface.UpdateCoinOnServer(userId, String.valueOf(coin), "Rewarded Videos-1", appname);
            listcall.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<ResponseBody>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    coinDisposables.add(d);
                }

                @Override
                public void onNext(Response<ResponseBody> listApiResponse) {
                    try {
                        // Only HTTP 200 is handled; any other code leaves the cached balance and
                        // admobShown unchanged.
                        if (listApiResponse.code() == 200) {
                            ResponseBody body = listApiResponse.body();
                            // The whole body is read as text and treated as the new total balance.
                            // Example: " 120\n" is trimmed and stored as 120. admobShown is set
                            // before parsing, so non-numeric text throws and the catch resets it.
                            String str = body.string();
                            if (str != null) {
                                admobShown = true;
                                int coins = Integer.parseInt(str.trim());
                                // A negative total is neither stored nor shown, yet admobShown
                                // stays true.
                                if (coins >= 0) {
                                    SharedPrefController.getSharedPreferencesController(EarnCoinActivity.this).setLongValue("com.belmevik.library.Coins", Long.parseLong(str.trim()));
                                    ((TextView) findViewById(R.id.coins_added_tv)).setText(str);
                                }
                            }
                        }
                    } catch (Exception e) {
                        admobShown = false;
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
     * Detaches both click listeners while the spinner runs, so no second tap can start.
     */
    public void showProgress() {
        if (progressBar != null) {
            ((ImageView) findViewById(R.id.ivWalletIcon)).setOnClickListener(null);
            ((TextView) findViewById(R.id.tvWatchVideo)).setOnClickListener(null);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.start();
        }
    }

    /**
     * Reverses showProgress by reattaching this activity as the click handler and hiding the
     * spinner.
     */
    public void dismissProgress() {
        if (progressBar != null) {
            ((ImageView) findViewById(R.id.ivWalletIcon)).setOnClickListener(this);
            ((TextView) findViewById(R.id.tvWatchVideo)).setOnClickListener(this);
            progressBar.stop();
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Runs once in onCreate, so a cooldown that expired while the screen was closed resets the
     * watchedVideos toggle.
     */
    private void resetVideoCounter() {
        boolean timer = SharedPrefController.getSharedPreferencesController(EarnCoinActivity.this).getLongValue("AdWatchtimer") < System.currentTimeMillis();
        if (timer) {
            SharedPrefController.getSharedPreferencesController(EarnCoinActivity.this).setBoolean("watchedVideos", Boolean.FALSE);
        }
    }


    //-------------------------------------  Checking Incorrect Time  ------------------------------------------------------

    public void checkTime() {
        // Reset before the request, so a true left over from an earlier check does not remain if
        // this request fails.
        TemporaryCache.getInstance().isIncorrectTime = false;
        // Captured before the call, so network latency adds to the measured difference.
        final long systemTime = System.currentTimeMillis();

        Retrofit restAdapter = ApiClient.get(Belmevik.getInstance().BASE_URL);
        // The request is keyed by an MD5 of a fixed prefix joined with the package name.
        Observable<Response<TimeData>> rCall = restAdapter.create(ApiClient.ApiInterface.class).getCurrentTime(AppConstant.md5("coolboots:" + getPackageName()));
        rCall.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<TimeData>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Response<TimeData> AppApiRespons) {
                try {
                    if (AppApiRespons.code() == 200) {
                        TimeData timeData = AppApiRespons.body();
                        long apiTime = timeData.getCurrentDateTime().getTime();

                        long stampDifference = apiTime - systemTime;

                        // The tolerance is ±2 minutes (120,000 ms). Example: server 10:03:00 and
                        // device 10:00:30 differ by +150,000 ms, so the time is flagged.
                        if (stampDifference > (60 * 1000 * 2))
                            TemporaryCache.getInstance().isIncorrectTime = true;
                        else if (stampDifference < (-60 * 1000 * 2))
                            TemporaryCache.getInstance().isIncorrectTime = true;
                        else
                            TemporaryCache.getInstance().isIncorrectTime = false;

                        // Only a mismatch opens the dialog; errors and non-200 replies leave the
                        // flag false and do nothing.
                        if (TemporaryCache.getInstance().isIncorrectTime)
                            checkForIncorrectTime();
                    }
                } catch (Exception e) {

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
      * Shows a dialog that cannot be cancelled, and its dismissal exits the app, so a wrong clock
      * blocks the screen.
      */
     void checkForIncorrectTime() {

        if (TemporaryCache.getInstance().isIncorrectTime) {

            Dialog dialog = new DialogIncorrectTime(EarnCoinActivity.this, "Warning: System time is incorrect :)");
            dialog.setCancelable(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                 AppExit();
                }
            });
            dialog.show();
        }
    }


     /**
      * Finishes this activity, sends the user to the home screen, then System.exit(0) ends the
      * whole process, not only this activity.
      */
     public void AppExit(){
        finish();

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        EarnCoinActivity.this.finish();

        System.exit(0);
    }



    private void showAd() {


    }


}
