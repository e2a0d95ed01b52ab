/*
 * Runs the screen shown after a mini quiz: it shows the coins earned in the quiz, computed from
 * locally cached answers, and offers a rewarded video that credits more coins through the server.
 * onCreate reads the quiz id, starts loading progress and builds the ad controller; loadAd then
 * tries one network name at a time. The reward callbacks (rewardData, the "Completed" ones and the
 * Unity and inMobi data ones) call UpdateCoin, which sets admobShown only when the server accepts
 * the credit. The close callbacks read admobShown to decide whether to show the "coins added"
 * toast before finishing. Each onResume checks the device clock against server time and blocks the
 * app with a dialog if it is off.
 */
package com.belmevik.library.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.lifecycle.LifeCycleHelper;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.callback.UserProgressCallback;
import com.belmevik.library.database.entity.UserProgress;
import com.belmevik.library.dialog.DialogIncorrectTime;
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

public class MiniQuizRewardedVideoActivity extends BelmevikActivity implements View.OnClickListener, RewardedVideoController.RewardeVideosListener {

    private final static String TAG = MiniQuizRewardedVideoActivity.class.getSimpleName();
    private WhorlView progressBar;
    /**
     * Weak listener handle obtained from the controller in intializeAds and passed to the AdMob,
     * Fan and Mobvista loaders.
     */
    WeakReference<RewardedVideoController.RewardeVideosListener> listener;
    private RewardedVideoController mRewardedVideoAd;
    int count = 0;
    /**
     * Set true only after the server answers a coin credit with 200; adMobClosed and adUnityClosed
     * show the toast once and reset it to false.
     */
    boolean admobShown = false;
    /**
     * Filled by the loadUserPerformance callback and read by showPopup to count correct answers.
     */
    private final List<UserProgress> userProgresses = new ArrayList<>();
    /**
     * Taken from the "QuizID" intent extra; it is 0 when the extra is absent.
     */
    private long quizId;
    @Override
    protected void onResume() {
        super.onResume();
        checkTime();
    }
    private RewardedAd rewardedVideoAd;


    /**
     * Needs intializeAds to have run first, because mRewardedVideoAd and listener are null until
     * then; the ad id is looked up for the mini-quiz AdMob slot.
     */
    private void callAdMob() {
        rewardedVideoAd = mRewardedVideoAd.InstallRewardAd("miniQuizAdMobSection", this, mRewardedVideoAd.getAdID(RewardedVideoController.ADScreen.APP_AdMOBREWARDED_MINIQUIZ , this), listener, true);

    }

    /**
     * Order matters: the listener comes from the controller just built, and initializer runs only
     * after both fields are set.
     */
    private void intializeAds() {

        mRewardedVideoAd = new RewardedVideoController(this, this);

        listener = mRewardedVideoAd.listener(this);

        mRewardedVideoAd.initializer(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdk_mini_quiz_rewarded_video);

        quizId = getIntent().getLongExtra("QuizID", 0);

        findViewById(R.id.ivWalletIcon).setOnClickListener(this);
        findViewById(R.id.tvWatchVideo).setOnClickListener(this);

        // Must be found before any showProgress or dismissProgress call, since both do nothing
        // while progressBar is null.
        progressBar = findViewById(R.id.progressbar);
        loadUserPerformance();
        intializeAds();
        shimmerEffect();
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("rewarded_video_screen_after_miniquiz");

        new LifeCycleHelper(this).registerGameReciever();

        showSocialLoginForGuest();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    /**
     * Takes the first name off the caller's list in place and passes the shortened list to the Fan
     * and Mobvista loaders, so they can move on to the next network; e.g. ["Fan","AdMob"] calls
     * loadFanRewardAd(["AdMob"]). AdMob gets no list. A name matching no case starts no load and
     * leaves the progress shown.
     */
    public void loadAd(ArrayList<String> listNetWorkAdd) {

        if (listNetWorkAdd != null && listNetWorkAdd.size() > 0) {
            String adnetwork = listNetWorkAdd.get(0);
            listNetWorkAdd.remove(0);
            for (String str : listNetWorkAdd){
                Logger.i(TAG,str);
            }
            switch (adnetwork) {

                case "AdMob":
                    callAdMob();
                    break;

                case "Fan":
                    loadFanRewardAd(listNetWorkAdd);
                    break;

                case "Mobvista":
                    loadMobVistaAd(listNetWorkAdd);
                    break;
            }

        } else {
            dismissProgress();
            if (!isFinishing()) {
                DialogVideoUnavailable dialogVideoUnavailable = new DialogVideoUnavailable(this);
                dialogVideoUnavailable.show();
            }
        }

    }

    /**
     * Removes both click listeners while loading, so repeated taps cannot start a second ad
     * request; dismissProgress puts them back.
     */
    public void showProgress() {
        if (progressBar != null) {
            findViewById(R.id.ivWalletIcon).setOnClickListener(null);
            findViewById(R.id.tvWatchVideo).setOnClickListener(null);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.start();
        }
    }



    public void dismissProgress() {
        if (progressBar != null) {
            findViewById(R.id.ivWalletIcon).setOnClickListener(this);
            findViewById(R.id.tvWatchVideo).setOnClickListener(this);
            progressBar.stop();
            progressBar.setVisibility(View.GONE);
        }
    }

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
    public void adFanCompleted() {

        int maxV = SharedPrefController.getSharedPreferencesController(MiniQuizRewardedVideoActivity.this).getInt("MaxVideos");
        SharedPrefController.getSharedPreferencesController(MiniQuizRewardedVideoActivity.this).setInt("MaxVideos", maxV + 1);
        SharedPrefController.getSharedPreferencesController(MiniQuizRewardedVideoActivity.this).setLongValue("AdWatchtimer", System.currentTimeMillis() + (TimeUnit.MINUTES.toMillis(AndroidUtils.getVideoTime(MiniQuizRewardedVideoActivity.this))));

        if (AndroidUtils.isInternetOn(this)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void adMobClosed() {
        dismissProgress();
        if (!isFinishing() && admobShown) {
            admobShown = false;
            Toast.makeText(this, getResources().getString(R.string.sdk_added_coin), Toast.LENGTH_LONG).show();
        }
        finish();
    }

    @Override
    public void adMobTutorialClose() {

    }

    @Override
    public void adVungleComplete() {

        SharedPrefController.getSharedPreferencesController(MiniQuizRewardedVideoActivity.this).setLongValue("AdWatchtimer", System.currentTimeMillis() + (TimeUnit.MINUTES.toMillis(AndroidUtils.getVideoTime(MiniQuizRewardedVideoActivity.this))));

        int maxV = SharedPrefController.getSharedPreferencesController(MiniQuizRewardedVideoActivity.this).getInt("MaxVideos");
        SharedPrefController.getSharedPreferencesController(MiniQuizRewardedVideoActivity.this).setInt("MaxVideos", maxV + 1);

        if (AndroidUtils.isInternetOn(this)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void rewardinMobiData(Object content) {
        dismissProgress();
        if (AndroidUtils.isInternetOn(this)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void adMobVistaCompleted() {
        Logger.e(TAG, "adMobVistaCompleted");
        SharedPrefController.getSharedPreferencesController(MiniQuizRewardedVideoActivity.this).setLongValue("AdWatchtimer", System.currentTimeMillis() + (TimeUnit.MINUTES.toMillis(AndroidUtils.getVideoTime(MiniQuizRewardedVideoActivity.this))));

        int maxV = SharedPrefController.getSharedPreferencesController(MiniQuizRewardedVideoActivity.this).getInt("MaxVideos");
        SharedPrefController.getSharedPreferencesController(MiniQuizRewardedVideoActivity.this).setInt("MaxVideos", maxV + 1);


        if (AndroidUtils.isInternetOn(this)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void adinMobiClosed() {

    }

    public void loadMobVistaAd(ArrayList<String> listNetWorkAdd) {
        Logger.e(TAG, "loadMobVistaAd");
        // Passes the remaining network names on, so the controller can continue down the list.
        mRewardedVideoAd.loadMobVistaRewardAd(this, "videoMiniQuizReward", listener, listNetWorkAdd);

    }

    private void loadVungleAd(ArrayList<String> listNetWorkAdd) {
        // Unlike the other loaders, it passes no listener.
        mRewardedVideoAd.loadVungleAd("miniQuizVungleSection", listNetWorkAdd);

    }


    @Override
    public void rewardunityData(String rewardItem) {
        dismissProgress();
        if (AndroidUtils.isInternetOn(this)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void adUnityClosed() {
        dismissProgress();
        if (!isFinishing() && admobShown) {
            admobShown = false;
            Toast.makeText(this, getResources().getString(R.string.sdk_added_coin), Toast.LENGTH_LONG).show();
        }
        finish();
    }

    private void loadFanRewardAd(ArrayList<String> listNetWorkAdd) {
        Logger.e(TAG, "loadFanRewardAd");
        mRewardedVideoAd.loadFanRewardAd(this, "miniQuizFanSection", listener, listNetWorkAdd);

    }

    @Override
    public void adTellalinCompleted() {
    }

    @Override
    public void adFanClosed() {
    }




    @Override
    public void onClick(View v) {
        findViewById(R.id.ivWalletIcon).setOnClickListener(null);
        findViewById(R.id.tvWatchVideo).setOnClickListener(null);
        showProgress();
        count++;
        mRewardedVideoAd.initAdPreference("quizSection", null);
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("watch_video_button_after_mini_quiz");
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("RV_Click");
    }

    /**
     * Sends the credit on an IO thread and handles the reply on the main thread, so the toast and
     * view updates are allowed. On 200 the body is parsed as the new balance; e.g. " 250\n" is
     * trimmed to 250, stored as a long, and the untrimmed text is shown. A negative value is not
     * stored.
     */
    public void UpdateCoin(int coin) {

        String userId = AndroidUtils.getUserId(this);
        final ApiClient.ApiInterface restClient = ApiClient.get(Belmevik.getInstance().BASE_URL).create(ApiClient.ApiInterface.class);
        final String appName = getString(R.string.sdk_app_name_service);
        restClient.UpdateCoinOnServer(userId, String.valueOf(coin), "Rewarded Videos-" + 1, appName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<ResponseBody> value) {

                        try {
                            if (value.code() == 200) {
                                Toast.makeText(MiniQuizRewardedVideoActivity.this, getResources().getString(R.string.sdk_added_coin),
                                        Toast.LENGTH_LONG).show();
                                // Set before the body is parsed, so a body that fails to parse
                                // still counts as a success when the ad closes.
                                admobShown = true;
                                String result = value.body().string();
                                if (result != null) {
                                    int coinadd = Integer.parseInt(result.trim());
                                    if (coinadd >= 0) {
                                        SharedPrefController.getSharedPreferencesController(MiniQuizRewardedVideoActivity.this).setLongValue("com.belmevik.library.Coins", Long.parseLong(result.trim()));
                                        TextView tv = findViewById(R.id.coins_added_tv);
                                        tv.setText(result);
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request clears the flag, so the close callbacks show no "coins
                        // added" toast.
                        admobShown = false;
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Finishes the screen, brings up the home screen, then ends the whole process with
     * System.exit.
     */
    public void AppExit() {
        this.finish();
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(startMain);
        finish();
        System.exit(0);
    }

    /**
     * The dialog cannot be cancelled, and dismissing it in any way exits the app.
     */
    void checkForIncorrectTime() {

        if (TemporaryCache.getInstance().isIncorrectTime) {
            Dialog dialogSystemIncorrect = new DialogIncorrectTime(MiniQuizRewardedVideoActivity.this, "Warning: System time is incorrect :)");
            dialogSystemIncorrect.setCancelable(false);
            dialogSystemIncorrect.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    AppExit();
                }
            });
            if (!isFinishing()) {
                dialogSystemIncorrect.show();
            }
        }
    }

    /**
     * Clears the flag first, so a true value left from an earlier check does not remain. The
     * device time is taken before the request, so network delay counts toward the difference. The
     * key sent is an MD5 digest of a string built from the package name.
     */
    public void checkTime() {
        TemporaryCache.getInstance().isIncorrectTime = false;
        final long networkTime = System.currentTimeMillis();
        String s = "examplevendor:" + getPackageName();
        Log.e("akd*****", s);

        ApiClient.ApiInterface apiService =
                ApiClient.get(Belmevik.getInstance().BASE_URL).create(ApiClient.ApiInterface.class);
        apiService.getCurrentTime(AppConstant.md5(s)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<TimeData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<TimeData> timeDataResponse) {
                        try {
                            if (timeDataResponse.code() == 200) {
                                TimeData timeData = timeDataResponse.body();
                                // device clock may differ from the server clock by at most two minutes
                                if (timeData.getCurrentDateTime().getTime() - networkTime > 120000) {
                                    TemporaryCache.getInstance().isIncorrectTime = true;
                                } else if ((timeData.getCurrentDateTime().getTime() - networkTime < -(120000))) {
                                    TemporaryCache.getInstance().isIncorrectTime = true;
                                } else {
                                    TemporaryCache.getInstance().isIncorrectTime = false;
                                }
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

    private void loadUserPerformance() {
        // Uses quizId, so it must run after onCreate reads the extra. Only the list callback acts:
        // a null or empty list keeps the current entries, yet still refreshes the shown amount.
        LocalCacheManager.getInstance().getUserProgressListByQuizId(quizId, new UserProgressCallback() {
            @Override
            public void onUserProgress(UserProgress userProgress) {

            }

            @Override
            public void onUserProgressInserted() {

            }

            @Override
            public void onUserProgressList(List<UserProgress> userProgressList) {
                if (userProgressList != null && userProgressList.size() > 0) {
                    userProgresses.clear();
                    userProgresses.addAll(userProgressList);
                }
                showPopup();
            }

            @Override
            public void onError() {
            }

            @Override
            public void onDisposable(Disposable d) {
            }
        });
    }

    /**
     * The amount shown is the number of correct answers times COIN_MULTIPLE; e.g. 3 correct
     * answers show 3 × COIN_MULTIPLE. With no progress loaded, it shows 0.
     */
    public void showPopup() {
        int score = 0;
        for (UserProgress progress : userProgresses) {
            if (progress.isUserAnswerCorrect())
                score++;
        }

        ((TextView) findViewById(R.id.tv_coinsEarned)).setText(getString(R.string.sdk_you_got_x_coins_in_quiz, "" + (score * AppConstant.COIN_MULTIPLE)));

    }

    /**
     * Starts the highlight animation on both shimmer layouts in the same pale yellow.
     */
    private void shimmerEffect() {
        ShimmerLayout shimmer =findViewById(R.id.sl_vidMiniQuiz);
        shimmer.setShimmerColor(getResources().getColor(R.color.sdk_pale_yellow));
        shimmer.startShimmerAnimation();
        ShimmerLayout shimmerL =findViewById(R.id.sl_miniQuiz);
        shimmerL.setShimmerColor(getResources().getColor(R.color.sdk_pale_yellow));
        shimmerL.startShimmerAnimation();
    }


    /**
     * Only a user whose info1 reads "guest" gets the social-login screen, and only while this
     * activity is not finishing.
     */
    private void showSocialLoginForGuest() {
        User user = AndroidUtils.getUser(this);
        if (user != null && user.getInfo1() != null && user.getInfo1().toString().equals("guest") && !this.isFinishing())

            showDialogSocialLogin();
    }

    private void showDialogSocialLogin() {
        Intent intent = new Intent(this, DialogSocialLogin.class);
        startActivity(intent);
    }
}
