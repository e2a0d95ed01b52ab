/*
 * Screen where the user watches a rewarded video to earn coins for the hourly quiz. onCreate
 * builds the views and a RewardedVideoController, and either video control calls the controller's
 * initAdPreference for hourlyQuizSection. loadAd and loadAdHourly take an ordered list of ad
 * network names, try the first supported one and hand the rest to its loader. When a network
 * reports a completed view, the matching callback checks connectivity and calls UpdateCoin.
 * UpdateCoin posts the credit to the server and, on HTTP 200, stores the returned balance and
 * broadcasts coinUpdateTime. The request's subscription lives in compositeDisposable until
 * onDestroy clears it.
 */
package com.belmevik.library.hourlyQuizGame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.brainGames.activity.EarnCoinBrainActivity;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.dialog.DialogVideoUnavailable;
import com.belmevik.library.rewardedVideo.RewardedVideoController;
import com.belmevik.library.rewardedVideo.RewardedVideoGameJoinController;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.widget.circleindicator.WhorlView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import retrofit2.Response;
import okhttp3.ResponseBody;
import io.reactivex.android.schedulers.AndroidSchedulers;
import androidx.appcompat.app.AppCompatActivity;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import retrofit2.Retrofit;
import io.reactivex.schedulers.Schedulers;

public class EarnCoinHourlyQuizActivity extends AppCompatActivity implements View.OnClickListener
        , RewardedVideoGameJoinController.RewardeVideosListener, RewardedVideoController.RewardeVideosListener {
    public static String TAG = EarnCoinBrainActivity.class.getSimpleName();
    int count = 0;
    long coinsRequired = 0, neededCoins;
    RelativeLayout rl_watchVideoEarnCoins;
    private WhorlView progressBar;
    Context context;
    /**
     * Holds the subscription from UpdateCoin so onDestroy can stop its callbacks once the activity
     * is going away.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();

    private RewardedVideoAd rewardedVideoAd;
    private RewardedVideoController mRewardedVideoAd;
    WeakReference<RewardedVideoController.RewardeVideosListener> listener;
    ArrayList<String> adPreference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earn_coin_hourly_quiz);
        // Used for toasts, the dialog and the Activity cast in loadAd; since it is this activity,
        // that cast holds.
        context = this;
        initUi();


    }

    /**
     * This method is used to initialise all the views presented on this activity.
     */
    private void initUi() {

        TextView btn_watchVideo = findViewById(R.id.btn_watchVideo);
        btn_watchVideo.setOnClickListener(this);
        findViewById(R.id.iv_videoCircular).setOnClickListener(this);
        progressBar = findViewById(R.id.progressbar);
        rl_watchVideoEarnCoins = findViewById(R.id.rl_watchVideoEarnCoins);
        rl_watchVideoEarnCoins.setBackgroundResource(R.drawable.sdk_img_app_bg);
        intializeAds();

        //Fetching and Setting intent data.

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Bundle.getLong yields 0 when the key is absent.
                coinsRequired = bundle.getLong(HourlyQuizInfoActivity.TAG_COIN_REQUIRED);
            }

        }


    }

    private void intializeAds() {
        mRewardedVideoAd = new RewardedVideoController(EarnCoinHourlyQuizActivity.this, this);
        // The weak reference returned by the controller is what each network loader below
        // receives.
        listener = mRewardedVideoAd.listener(this);
        mRewardedVideoAd.initializer(EarnCoinHourlyQuizActivity.this, this);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The button and the circular icon start the same flow.
        if (id == R.id.btn_watchVideo) {
            mRewardedVideoAd.initAdPreference("hourlyQuizSection", null);
        }
        if (id == R.id.iv_videoCircular) {
            mRewardedVideoAd.initAdPreference("hourlyQuizSection", null);
        }

    }

    @Override
    public void rewardinMobiData(Object response) {

    }

    @Override
    public void adinMobiClosed() {

    }


    /**
     * Each of the seven completion callbacks credits COIN_MULTIPLE coins only when online.
     * Offline, the user sees a toast and no credit is sent or retried. The closed callbacks,
     * rewardinMobiData and ironSourceComplete do nothing.
     */
    @Override
    public void adMobVistaCompleted() {
        if (AndroidUtils.isInternetOn(context))
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void rewardData(RewardItem rewardItem) {

        if (AndroidUtils.isInternetOn(context))
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void rewardunityData(String rewardItem) {
        if (AndroidUtils.isInternetOn(context))
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void adMobClosed() {

    }

    @Override
    public void adUnityClosed() {

    }

    @Override
    public void adVungleComplete() {
        if (AndroidUtils.isInternetOn(context))
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void adFanCompleted() {
        if (AndroidUtils.isInternetOn(context))
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void ironSourceClosed() {

    }

    @Override
    public void ironSourceComplete() {

    }

    @Override
    public void mobVistaCompleted() {
        if (AndroidUtils.isInternetOn(context))
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void adTellalinCompleted() {
        if (AndroidUtils.isInternetOn(context))
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    /*checking ad after loading it and displaying it accoding to it by giving priority*/
    public void loadAd(ArrayList<String> adPreferenceActual) {
        AudienceNetworkAds.isInAdsProcess(this);
        // Mutates the caller's list: remove(0) pops the network to try now, and the shortened list
        // is handed to that network's loader.
        if (adPreferenceActual != null && adPreferenceActual.size() > 0) {
            String screen = adPreferenceActual.get(0);
            adPreferenceActual.remove(0);

            for (String name : adPreferenceActual) {
                Logger.i(TAG, name + "abc");
            }


            // Only Fan and Mobvista are dispatched. Any other first entry is dropped and nothing
            // is loaded, whereas loadAdHourly moves on to the next entry.
            switch (screen) {
                case "Fan":
                    callFanSd(adPreferenceActual);
                    break;
                case "Mobvista":
                    callMobVistaAd(adPreferenceActual);
                    break;
                default:


            }
        } else {
            try {
                dismissProgress();
                // A null or empty list stops the spinner and shows the unavailable dialog, unless
                // the activity is finishing.
                if (context != null && !((Activity) context).isFinishing()) {
                    new DialogVideoUnavailable(context, false).show();

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void callVungle(ArrayList<String> adPreferenceActual) {
        showProgress();
        mRewardedVideoAd.loadVungleAd("EARN_COIN_Section_Contest", adPreferenceActual);
    }

    private void callUnity(ArrayList<String> adPreferenceActual) {
        showProgress();
        mRewardedVideoAd.InstallRewardUnityAd(EarnCoinHourlyQuizActivity.this, "Q2_Earncoinscreen_Braingames", listener, true, true, adPreferenceActual);
    }

    private void callFanSd(ArrayList<String> adPreferenceActual) {
        // showProgress detaches btn_watchVideo's listener until dismissProgress, so that button
        // cannot start another load meanwhile.
        showProgress();
        mRewardedVideoAd.loadFanRewardAd(EarnCoinHourlyQuizActivity.this, "HourlyQuizSection", listener, adPreferenceActual);
    }

    private void callMobVistaAd(ArrayList<String> adPreferenceActual) {
        showProgress();
        mRewardedVideoAd.loadMobVistaRewardAd(EarnCoinHourlyQuizActivity.this, "Hourly_Quiz_Earn_Coin_Mob", listener, adPreferenceActual);
    }

    private void callTellalinAd(ArrayList<String> adPreferenceActual) {
        showProgress();
        mRewardedVideoAd.loadTellalinRewardAd(EarnCoinHourlyQuizActivity.this, "Braingame_Not_enough_coin_video", listener, adPreferenceActual);
    }

    /*****

     * @param coin
     *
     *
     *                <pre>
     *                      Update coin to server
     *                      </pre>
     */


    public void UpdateCoin(int coin) {
        // The server receives the user id, the coin amount as text, the source label "Rewarded
        // Videos-1" and the app's service name from resources.
        String m_userId = AndroidUtils.getUserId(this);
        Retrofit restAdapter = ApiClient.get(Belmevik.getInstance().BASE_URL);
        ApiClient.ApiInterface apiService = restAdapter.create(ApiClient.ApiInterface.class);
        String service = getString(R.string.sdk_app_name_service);
        Observable<Response<ResponseBody>> call = apiService.UpdateCoinOnServer(
                m_userId, String.valueOf(coin), "Rewarded Videos-1", service
        );
        // network call on the io scheduler, result delivered on the main thread
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered so that clearing in onDestroy disposes this request.
                        compositeDisposable.add(d);

                    }

                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        try {
                            // Runs first so the spinner stops for any status code; non-200
                            // responses then end with no message.
                            dismissProgress();

                            if (response.code() == 200) {
                                Toast.makeText(context, getResources().getString(R.string.sdk_added_coin), Toast.LENGTH_LONG).show();
                                // string() reads the whole body. A body of " 150\n" trims to 150
                                // and is stored; a negative number is not stored, and non-numeric
                                // text throws into the catch.
                                String coinFromSever = response.body().string();
                                if (coinFromSever != null && Long.parseLong(coinFromSever.trim()) >= 0) {
                                    SharedPrefController.getSharedPreferencesController(context).setLongValue("com.belmevik.library.Coins", Long.parseLong(coinFromSever.trim()));
                                }
                                // Sent on every 200 that parses, including a negative body where
                                // nothing was stored.
                                Intent intent = new Intent("coinUpdateTime");
                                context.sendBroadcast(intent);

                            }
                        } catch (Exception e) {
                            // Reached when the body is null or not a number; by then the success
                            // toast has already been shown.
                            e.printStackTrace();
                            Toast.makeText(context, "Unable to update coins. Please try again.", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        // With a Response wrapper, HTTP error codes arrive in onNext, so this
                        // handles I/O and other stream failures.
                        dismissProgress();
                        Toast.makeText(context, "Unable to update coins. Please try again.", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void showProgress() {
        // The isCircling check keeps an already running animation from being restarted. Only
        // btn_watchVideo loses its listener; the circular icon keeps its own.
        if (progressBar != null && !progressBar.isCircling()) {
            TextView btn_watchVideo = findViewById(R.id.btn_watchVideo);
            btn_watchVideo.setOnClickListener(null);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.start();
        }
    }

    public void dismissProgress() {
        if (progressBar != null) {
            TextView btn_watchVideo = findViewById(R.id.btn_watchVideo);
            // Reattaches this activity as the listener, undoing showProgress; it behaves the same
            // whether or not progress was shown.
            btn_watchVideo.setOnClickListener(this);
            progressBar.stop();
            progressBar.setVisibility(View.GONE);


        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Cleared before super, so pending UpdateCoin results no longer call back into this
        // activity.
        compositeDisposable.clear();
        super.onDestroy();
    }

    /**
     * Same dispatch as loadAd, but wrapped in try/catch, and unknown names are skipped rather than
     * ending the attempt.
     */
    public void loadAdHourly(ArrayList<String> adPreferenceActual) {


        try {
            if (adPreferenceActual != null && adPreferenceActual.size() > 0) {
                String screen = adPreferenceActual.get(0);
                adPreferenceActual.remove(0);

                for (String name : adPreferenceActual) {
                    Logger.i(TAG, name);
                }

                switch (screen) {
                    case "Fan":
                        callFanSd(adPreferenceActual);
                        break;
                    case "Mobvista":
                        callMobVistaAd(adPreferenceActual);
                        break;

                    default:
                        // For ["Unity", "Fan", "Mobvista"], Unity is removed and this call
                        // recurses; the next call removes Fan and calls callFanSd with
                        // ["Mobvista"]. Each call shortens the list by one, so the recursion ends
                        // at the empty-list dialog at the latest.
                        loadAdHourly(adPreferenceActual);


                }
            } else {
                dismissProgress();
                if (context != null && !((Activity) context).isFinishing()) {
                    new DialogVideoUnavailable(context, false).show();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
