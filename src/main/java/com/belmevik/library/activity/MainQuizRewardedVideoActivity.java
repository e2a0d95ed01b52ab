/*
 * Shows the screen that follows a quiz and offers coins for watching a rewarded video. onCreate
 * reads the quiz id, loads stored answer progress for that quiz, builds the rewarded-video
 * controller, fills a small native ad slot, starts the shimmer animations and asks guest users to
 * sign in. A tap on the wallet or watch button disables both, shows a blocking progress dialog and
 * hands ad selection to the controller. Its reward and completion callbacks re-enable the buttons
 * and call UpdateCoin, which credits coins on the server and stores the returned balance.
 * admobShown carries UpdateCoin's success over to the close callbacks, which toast once and finish
 * the screen, and each resume checks the device clock against server time.
 */
package com.belmevik.library.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.lifecycle.LifeCycleHelper;
import com.belmevik.library.ad.banner.AdMobBannerHelper;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.callback.UserProgressCallback;
import com.belmevik.library.database.entity.UserProgress;
import com.belmevik.library.dialog.DialogIncorrectTime;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.dialog.DialogSocialLogin;
import com.belmevik.library.dialog.DialogVideoUnavailable;
import com.belmevik.library.model.TimeData;
import com.belmevik.library.model.User;
import com.belmevik.library.rewardedVideo.RewardedVideoController;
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
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Implements the controller, banner and ad listener interfaces so the ad helpers created here can
 * call back into this activity.
 */
public class MainQuizRewardedVideoActivity extends BelmevikActivity implements View.OnClickListener,
        RewardedVideoController.RewardeVideosListener, FanNativeBannerListener, AdMobAdListener {
    private DialogProgress dialogProgress;
    private RewardedVideoController mRewardedVideoAd;
    private RewardedAd rewardedVideoAd;
    /**
     * Weak wrapper around this activity, returned by the controller in intializeAds and passed to
     * every rewarded-ad load so the controller can reach the screen.
     */
    WeakReference<RewardedVideoController.RewardeVideosListener> listener;

    private long quizId;

    /**
     * Filled by loadUserPerformance only when the stored list is non-empty; otherwise it keeps
     * whatever it held before.
     */
    private final List<UserProgress> userProgresses = new ArrayList<>();

    private final String TAG = MainQuizRewardedVideoActivity.class.getSimpleName();

    private WhorlView progressBar;

    Context context;
    /**
     * Counts taps on the wallet and watch buttons; raised by one in onClick.
     */
    int count = 0;
    /**
     * Ad priority list filled by initAdPreference and handed to the banner helpers.
     * initAdPreference appends, so each extra call would add duplicate entries.
     */
    private final ArrayList<String> adList = new ArrayList<>();

    LinearLayout native_ad_container;
    RelativeLayout relativeAd;
    /**
     * Set true once UpdateCoin gets a 200 reply and false when the request fails; the close
     * callbacks read it to toast once, then reset it.
     */
    boolean admobShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_quiz_rewarded_video);
        context = this;
        if (getIntent() != null) {
            // Falls back to 0 when the intent has no QuizID extra, so the progress lookup then
            // runs for quiz id 0.
            quizId = getIntent().getLongExtra("QuizID", 0);
        }
        findViewById(R.id.ivWalletIcon).setOnClickListener(this);
        findViewById(R.id.tvWatchVideo).setOnClickListener(this);
        findViewById(R.id.layoutSkip).setOnClickListener(this);
        progressBar = findViewById(R.id.progressbar);
        native_ad_container = findViewById(R.id.native_ad_container);
        relativeAd = findViewById(R.id.relativeAd);
        // The progress lookup reads quizId, so it must come after the intent is read. intializeAds
        // must run before any tap, because onClick and the rewarded loaders use mRewardedVideoAd
        // and listener.
        loadUserPerformance();
        intializeAds();
        shimmerEffect();
        LifeCycleHelper lifeCycleHelper = new LifeCycleHelper(this);
        lifeCycleHelper.registerGameReciever();
        initAd();
        showSocialLoginForGuest();
    }

    private void callAdMob() {
        // Asks the controller to set up a rewarded ad under the miniquiz section, using the ad id
        // it looks up for that screen and the weak listener, and keeps the returned ad.
        rewardedVideoAd = mRewardedVideoAd.InstallRewardAd(
                "miniQuizAdMobSection",
                MainQuizRewardedVideoActivity.this,
                mRewardedVideoAd.getAdID(RewardedVideoController.ADScreen.APP_AdMOBREWARDED_MINIQUIZ, this),
                listener, true);
    }

    private void initAd() {
        initAdPreference();
        loadAdMobOB();
    }

    private void intializeAds() {
        // Creates the controller with this activity as both context and callback target;
        // listener(this) and initializer then depend on this instance.
        mRewardedVideoAd = new RewardedVideoController(this, this);
        listener = mRewardedVideoAd.listener(this);
        mRewardedVideoAd.initializer(this, this);
    }

    private void loadAdMobAd() {
        // Takes the banner id for the LIVE_QUIZ_TIP_SCREEN slot; loadAdMobOB and loadFanAd use the
        // same slot key.
        String id = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.LIVE_QUIZ_TIP_SCREEN, context);
        Logger.e(TAG, "admob ad id " + id);
        AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, id);
        adMobBannerHelper.setAdMobAdListener(this);
        // Loads into the relativeAd container, which onFanAdError makes visible when the other
        // banner fails.
        adMobBannerHelper.loadBannerAd(findViewById(R.id.relativeAd), adList, true);
        Logger.e(TAG, "onAdError Admob" + adList.size());
    }

    private void loadAdMobOB() {
        AdMobController adMobController = new AdMobController(context);
        String id = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.LIVE_QUIZ_TIP_SCREEN, context);
        // Puts a small native ad into the OBSmaillmainLayout container, using the same slot id as
        // the banner.
        adMobController.displaySmallNativeAdForOpenBidding(context, findViewById(R.id.OBSmaillmainLayout), id);
    }

    private void loadFanAd() {
        String id = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.LIVE_QUIZ_TIP_SCREEN, context);
        Logger.e(TAG, "fan ad id " + id);
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, id);
        fanBannerAdHelper.loadBannerAd(findViewById(R.id.native_ad_container), adList);
        fanBannerAdHelper.setFanAdListener(this);
        Logger.e(TAG, "onAdError Fan " + adList.size());
    }

    private void loadFanRewardAd(ArrayList<String> adList) {
        Logger.e(TAG, "loadFanRewardAd");
        // Loads a rewarded ad for the section after the main quiz, passing the remaining fallback
        // list that loadAd leaves.
        mRewardedVideoAd.loadFanRewardAd(this, "Q2_0_AftermainQuiz_Rewarded_Section", listener, adList);
    }

    private void loadUserPerformance() {
        // The result arrives through the callback. Only onUserProgressList acts; errors and the
        // other events are ignored.
        LocalCacheManager.getInstance().getUserProgressListByQuizId(quizId, new UserProgressCallback() {
            @Override
            public void onUserProgressList(List<UserProgress> userProgressList) {
                // A null or empty list leaves userProgresses unchanged, but showPopup still runs.
                if (userProgressList != null && userProgressList.size() > 0) {
                    userProgresses.clear();
                    userProgresses.addAll(userProgressList);
                }
                showPopup();
            }

            @Override
            public void onUserProgress(UserProgress userProgress) {

            }

            @Override
            public void onUserProgressInserted() {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onDisposable(Disposable d) {

            }
        });
    }

    private void loadVungleAd(ArrayList<String> adList) {
        // Passes the remaining fallback list on together with the miniquiz section name.
        mRewardedVideoAd.loadVungleAd("miniQuizVungleSection", adList);
    }

    private void shimmerEffect() {
        ShimmerLayout txtVidMiniQuiz;
        txtVidMiniQuiz = findViewById(R.id.sl_vidMiniQuiz);
        // Both shimmer labels get the same pale yellow tint before their animation starts.
        txtVidMiniQuiz.setShimmerColor(getResources().getColor(R.color.sdk_pale_yellow));
        txtVidMiniQuiz.startShimmerAnimation();
        ShimmerLayout txtMiniQuiz;
        txtMiniQuiz = findViewById(R.id.sl_miniQuiz);
        txtMiniQuiz.setShimmerColor(getResources().getColor(R.color.sdk_pale_yellow));
        txtMiniQuiz.startShimmerAnimation();
    }

    private void showDialogSocialLogin() {
        Intent intent = new Intent(this, DialogSocialLogin.class);
        startActivity(intent);
    }

    private void showSocialLoginForGuest() {
        User user = AndroidUtils.getUser(this);
        // A prompt appears only when the stored user's getInfo1 value reads exactly "guest"; the
        // isFinishing check keeps a closing screen from starting the login dialog.
        if (user != null && user.getInfo1() != null && user.getInfo1().toString().equals("guest") && !isFinishing()) {
            showDialogSocialLogin();
        }
    }

    /**
     * Used when the incorrect-time dialog is dismissed. It finishes the screen, sends the user to
     * the home launcher, then System.exit(0) ends the whole process, so nothing queued after it
     * runs.
     */
    public void AppExit() {
        finish();
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);

        finish();
        System.exit(0);
    }

    //Update Coin on server
    public void UpdateCoin(int quizCoin) {
        // Sends the user id, the coin amount as text, a fixed source label and the product name.
        // The request runs on the io scheduler and its result on the main thread, so the callbacks
        // may show toasts and touch views.
        String userId = AndroidUtils.getUserId(this);
        ApiClient.ApiInterface apiService = ApiClient.get(Belmevik.getInstance().BASE_URL).create(ApiClient.ApiInterface.class);
        String PRODUCT_NAME = getString(R.string.sdk_app_name_service);
        apiService.UpdateCoinOnServer(userId, String.valueOf(quizCoin), "Rewarded Videos-1", PRODUCT_NAME).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<ResponseBody>>() {

            @Override
            public void onError(Throwable e) {
                // On a network or conversion failure no coins are credited, and admobShown is
                // cleared so the close callbacks show no success toast.
                Toast.makeText(context, "Coins could not be added. Please check your internet connection.", Toast.LENGTH_LONG).show();
                admobShown = false;
            }

            @Override

            public void onNext(Response<ResponseBody> response) {
                try {
                    // Only HTTP 200 counts as success; any other code does nothing and leaves
                    // admobShown as it was.
                    if (response.code() == 200) {
                        Toast.makeText(context, context.getResources().getString(R.string.sdk_added_coin), Toast.LENGTH_LONG).show();
                        admobShown = true;
                        // The body is expected to be the new coin balance as plain digits. For
                        // example, " 150\n" trims to "150", passes the >= 0 check, is stored as
                        // 150L and shown in coins_added_tv. Text that is not a number throws and
                        // is caught below; a negative number is neither stored nor shown.
                        String value = response.body().string().trim();
                        if (value != null && Integer.parseInt(value) >= 0) {
                            SharedPrefController.getSharedPreferencesController(MainQuizRewardedVideoActivity.this)
                                    .setLongValue("com.belmevik.library.Coins", Long.parseLong(value.trim()));
                            TextView textView = findViewById(R.id.coins_added_tv);
                            textView.setText(value);
                        }

                    }
                } catch (Exception ignored) {
                    // Any failure while reading or parsing the body lands here, after the success
                    // toast and admobShown = true have already taken effect.
                    Logger.e(TAG, "Coin balance could not be read");
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

    @Override
    public void adFanClosed() {

    }


    @Override
    public void adFanCompleted() {
        dismissProgress();
        Logger.e(TAG, "adFanCompleted");

        // Counts completed videos: reads MaxVideos and writes it back raised by one.
        int maxVideos = SharedPrefController.getSharedPreferencesController(this)
                .getInt("MaxVideos");
        SharedPrefController.getSharedPreferencesController(this).setInt("MaxVideos", maxVideos + 1);

        //set new time in preference to watch ad according to new time
        SharedPrefController.getSharedPreferencesController(this).setLongValue("AdWatchtimer",
                System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(AndroidUtils.getVideoTime(this)));

        // The counter and the next-watch time are written before this check, so they advance even
        // when the device is offline and no coins are sent.
        if (AndroidUtils.isInternetOn(this)) {
            Logger.e(TAG,"Updating Coins");
            // Every completion credits the same fixed AppConstant.COIN_MULTIPLE amount.
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Always closes the screen; the coin toast appears only when a coin update has already
     * succeeded, and the flag is reset so the message shows once.
     */
    @Override
    public void adMobClosed() {
        dismissProgress();
        if (!isFinishing()) {
            if (admobShown) {
                admobShown = false;
                Toast.makeText(this, getResources().getString(R.string.sdk_added_coin), Toast.LENGTH_LONG).show();
            }
        }
        finish();
    }

    @Override
    public void adMobTutorialClose() {

    }

    /**
     * Does the same work as adFanCompleted with the timer written before the counter; the order
     * does not change the stored values.
     */
    @Override
    public void adMobVistaCompleted() {
        dismissProgress();
        Logger.e(TAG, "adMobVistaCompleted");
        //set new time in preference to watch ad according to new time
        SharedPrefController.getSharedPreferencesController(this).setLongValue("AdWatchtimer",
                System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(AndroidUtils.getVideoTime(this)));

        int maxVideos = SharedPrefController.getSharedPreferencesController(this)
                .getInt("MaxVideos");
        SharedPrefController.getSharedPreferencesController(this).setInt("MaxVideos",
                maxVideos + 1);
        if (AndroidUtils.isInternetOn(this)) {
            Logger.e(TAG, "Updating Coins");
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void adTellalinCompleted() {

    }

    /**
     * Mirrors adMobClosed: dismisses the progress dialog, toasts once if coins were credited, then
     * finishes.
     */
    @Override
    public void adUnityClosed() {
        dismissProgress();
        if (!isFinishing()) {
            if (admobShown) {
                admobShown = false;
                Toast.makeText(this, getResources().getString(R.string.sdk_added_coin), Toast.LENGTH_LONG).show();
            }
        }
        finish();
    }

    /**
     * Same bookkeeping as the other completion callbacks: next-watch time, video counter, then a
     * coin update when online.
     */
    @Override
    public void adVungleComplete() {

        dismissProgress();
        //set new time in preference to watch ad according to new time
        SharedPrefController.getSharedPreferencesController(this).setLongValue("AdWatchtimer",
                System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(AndroidUtils.getVideoTime(this)));

        int maxVideos = SharedPrefController.getSharedPreferencesController(this)
                .getInt("MaxVideos");
        SharedPrefController.getSharedPreferencesController(this).setInt("MaxVideos",
                maxVideos + 1);

        if (AndroidUtils.isInternetOn(this)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void adinMobiClosed() {

    }

    /**
     * Does nothing unless checkTime has set the shared flag. The dialog cannot be cancelled, and
     * dismissing it exits the app through AppExit.
     */
    void checkForIncorrectTime() {
        if (TemporaryCache.getInstance().isIncorrectTime) {
            Dialog dialog = new DialogIncorrectTime(this, "Warning: System time is incorrect :)");
            dialog.setCancelable(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    AppExit();
                }
            });

            if (!isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * Clears the flag first, so a failed or non-200 request leaves the time counted as correct.
     * The device time is taken before the request, so network delay adds to the measured gap.
     */
    public void checkTime() {
        TemporaryCache.getInstance().isIncorrectTime = false;
        final long systemTime = System.currentTimeMillis();
        String packName = "coolboots:" + getPackageName();
        Log.e("akd*****", packName);
        ApiClient.ApiInterface service = ApiClient.get(Belmevik.getInstance().BASE_URL).create(ApiClient.ApiInterface.class);
        // Identifies the app to the server by the md5 of a prefix joined to the package name.
        service.getCurrentTime(AppConstant.md5(packName)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<TimeData>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Response<TimeData> timeDataResponse) {
                // A missing body or any other exception is swallowed, and the flag stays false.
                try {
                    if (timeDataResponse.code() == 200) {
                        TimeData timeData = timeDataResponse.body();
                        // Gap = server time minus the saved device time, allowed within 120000 ms
                        // either way. For example, server 1000150000 ms against device 1000000000
                        // ms gives +150000, which exceeds 120000, so the time is flagged as
                        // incorrect.
                        if ((timeData.getCurrentDateTime().getTime() - systemTime) > 2 * 60 * 1000) // more than two minutes behind
                        {
                            TemporaryCache.getInstance().isIncorrectTime = true;
                        } else if ((timeData.getCurrentDateTime().getTime() - systemTime) < -1 * (2 * 60 * 1000)) // more than two minutes ahead
                        {
                            TemporaryCache.getInstance().isIncorrectTime = true;
                        } else {
                            TemporaryCache.getInstance().isIncorrectTime = false;
                        }

                        // The dialog is raised only for a bad clock; a correct result just leaves
                        // the flag cleared.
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
     * Undoes onClick's button lock by re-attaching both listeners; Skip is never detached, so it
     * needs no restore.
     */
    public void dismissProgress() {
        if (dialogProgress != null)
            dialogProgress.dismiss();
        findViewById(R.id.ivWalletIcon).setOnClickListener(MainQuizRewardedVideoActivity.this);
        findViewById(R.id.tvWatchVideo).setOnClickListener(MainQuizRewardedVideoActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Called once from initAd during onCreate.
     */
    public void initAdPreference() {
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    /**
     * Takes the first entry and removes it from the caller's list, then passes the shortened list
     * to the chosen loader. For example, ["Fan","AdMob"] loads the Fan reward ad with ["AdMob"]
     * left over. Types are matched exactly, so an unknown name loads nothing and the progress
     * dialog stays up.
     */
    public void loadAd(ArrayList<String> adList) {
        Logger.e(TAG, "load ad main activity");
        if (adList != null && adList.size() > 0) {
            String adType = adList.get(0);
            adList.remove(0);
            for (String ad : adList) {
                Logger.i(TAG, ad);
            }
            switch (adType) {
                case "Mobvista":
                    loadMobVistaAd(adList);
                    break;
                case "Fan":
                    loadFanRewardAd(adList);
                    break;
                case "AdMob":
                    callAdMob();
                    break;
            }
        } else {
            // A null or empty list means no source is left: the buttons are unlocked and, if the
            // screen is still open, the video-unavailable dialog is shown.
            dismissProgress();
            if (!isFinishing()) {
                DialogVideoUnavailable dialogVideoUnAvailable = new DialogVideoUnavailable(this);
                dialogVideoUnAvailable.show();
            }
        }
    }

    public void loadMobVistaAd(ArrayList<String> adList) {
        Logger.e(TAG, "loadMobVistaAd");
        mRewardedVideoAd.loadMobVistaRewardAd(this, "Q2_0_AftermainQuiz_Rewarded", listener, adList);
    }

    @Override
    public void onAdError(ArrayList<String> adList) {

    }

    @Override
    public void onAdSuccess() {

    }

    /**
     * Skip closes the screen. The wallet and watch buttons lock themselves until dismissProgress,
     * so repeated taps cannot start a second request while ad selection runs.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layoutSkip) {
            finish();
        } else {
            findViewById(R.id.ivWalletIcon).setOnClickListener(null);
            findViewById(R.id.tvWatchVideo).setOnClickListener(null);
            showProgress();
            count++;

            // Starts the controller's ad selection for the after-quiz section; its callbacks later
            // return here through the listener interfaces.
            mRewardedVideoAd.initAdPreference("afterQuizRewardVideoSection", null);
        }
    }


    @Override
    public void onFanAdError(ArrayList<String> adList) {
        Logger.e(TAG, "error fan");
        // When the banner in native_ad_container fails, the relativeAd container is shown in its
        // place.
        relativeAd.setVisibility(View.VISIBLE);
        native_ad_container.setVisibility(View.GONE);
    }

    @Override
    public void onFanAdLoadded() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the clock is checked again whenever the user comes back to the
        // screen.
        checkTime();
    }

    /**
     * Reward callbacks credit coins directly; unlike the completion callbacks they do not touch
     * MaxVideos or AdWatchtimer.
     */
    @Override
    public void rewardData(RewardItem rewardItem) {
        dismissProgress();
        if (AndroidUtils.isInternetOn(this)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void rewardinMobiData(Object rewardItem) {
        // Same handling as rewardData; the reward object passed in is not read.
        dismissProgress();
        if (AndroidUtils.isInternetOn(this)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void rewardunityData(String s) {
        // Same handling as rewardData; the string argument is not read.
        dismissProgress();
        if (AndroidUtils.isInternetOn(this)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    public void showPopup() {
        for (UserProgress progress : userProgresses) {
            if (progress.isUserAnswerCorrect())
                continue;
        }

    }

    /**
     * Creates the dialog once and reuses it. It is set non-cancelable so the user cannot dismiss
     * it while an ad loads, and the isShowing check prevents showing it twice.
     */
    public void showProgress() {
        if (dialogProgress == null) {
            dialogProgress = new DialogProgress(this, true);
        }

        if (!isFinishing()) {
            dialogProgress.setCancelable(false);
            if (!dialogProgress.isShowing()) {
                dialogProgress.show();
            }
        }
    }
}
