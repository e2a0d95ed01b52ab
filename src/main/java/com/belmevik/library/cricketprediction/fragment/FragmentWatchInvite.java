/*
 * Shows a screen where the user watches a rewarded video to earn coins, with an AdMob banner in
 * the layout. A tap on either video view builds a provider list and starts a rewarded ad through
 * RewardedVideoGameJoinController, with a spinner shown meanwhile. The controller calls back here:
 * completion callbacks post a coin update to the server and store the returned balance, and close
 * callbacks pop this screen off the back stack. The fields `context`, `progressBar`,
 * `mRewardedVideoAd` and `listener` are all set in onCreateView, before any click or callback can
 * use them.
 */
package com.belmevik.library.cricketprediction.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.ad.banner.AdMobBannerHelper;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.cricketprediction.match.MatchInfoActivity;
import com.belmevik.library.dialog.DialogVideoUnavailable;
import com.belmevik.library.rewardedVideo.RewardedVideoGameJoinController;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.widget.circleindicator.WhorlView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class FragmentWatchInvite extends Fragment implements View.OnClickListener, RewardedVideoGameJoinController.RewardeVideosListener, MatchInfoActivity.FragmentBackPressedInterface, FanNativeBannerListener, AdMobAdListener {
    public static String TAG = "FragmentWatchInvite";
    View rootView;
    long neededCoins;
    int count = 0;
    private WhorlView progressBar;
    private RewardedVideoGameJoinController mRewardedVideoAd;
    Context context;
    ArrayList<String> adPreference;
    private final ArrayList<String> adList = new ArrayList<>();

    LinearLayout native_ad_container;
    RelativeLayout relativeAd;

    /**
     * Factory that stores the coin amount in the arguments bundle, so onCreate can restore it
     * after the fragment is recreated.
     */
    public static FragmentWatchInvite newInstance(long coins) {
        Bundle args = new Bundle();
        args.putLong("VideoCoins", coins);
        FragmentWatchInvite fragment = new FragmentWatchInvite();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            neededCoins = getArguments().getLong("VideoCoins");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sdk_watch_and_invite, container, false);
        // Logs the two screen events, then registers this fragment as the host's back-press
        // handler; the host must be a MatchInfoActivity, or the cast fails with
        // ClassCastException.
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("WatchVideo_Invite_Screen");
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("RV_Click");
        ((MatchInfoActivity) getActivity()).BackPressed(this);
        rootView.findViewById(R.id.btn_watchVideo).setOnClickListener(this);
        rootView.findViewById(R.id.iv_videoCircular).setOnClickListener(this);
        progressBar = rootView.findViewById(R.id.progressbar);
        native_ad_container = rootView.findViewById(R.id.native_ad_container);
        relativeAd = rootView.findViewById(R.id.relativeAd);
        // `context` must be assigned before initAd, because loadAdMobAd reads it to resolve the ad
        // ID and build the helper.
        context = getActivity();
        intializeAds();
        initAd();
        return rootView;
    }

    /**
     * Fills `adList` first, because loadAdMobAd hands that list to the banner helper.
     */
    private void initAd() {
        initAdBannerPreference();
        loadAdMobAd();
    }

    @Override
    public void onFanAdLoadded() {

    }

    /**
     * Each call appends to the existing list rather than replacing it.
     */
    public void initAdBannerPreference() {
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    @Override
    public void onFanAdError(ArrayList<String> adPreference1) {

        // When the FAN banner fails, an AdMob banner is loaded instead and the visible container
        // switches from the native one to `relativeAd`.
        Logger.e(TAG, "error fan");
        loadAdMobAd();
        relativeAd.setVisibility(View.VISIBLE);
        native_ad_container.setVisibility(View.GONE);
    }


    private void loadAdMobAd() {
        final String adID = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Cricket_Earn_Coin_Native, context);
        Logger.e(TAG, "admob ad id "+adID);
        AdMobBannerHelper admobBannerHelper = new AdMobBannerHelper(context, adID);
        // Registers this fragment as the listener, so onAdSuccess and onAdError receive the
        // banner's results.
        admobBannerHelper.setAdMobAdListener(this);
        admobBannerHelper.loadBannerAd((RelativeLayout) rootView.findViewById(R.id.relativeAd), adList, true);
        Logger.e(TAG, "onAdError Admob" + adList.size());
    }

    private void loadFanAd() {
        final String adID = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Cricket_Earn_Coin_Native, context);
        Logger.e(TAG, "fan ad id "+adID);
        FanBannerAdHelper admobBannerHelper = new FanBannerAdHelper(context, adID);
        admobBannerHelper.loadBannerAd((LinearLayout) rootView.findViewById(R.id.native_ad_container), adList);
        admobBannerHelper.setFanAdListener(this);

        Logger.e(TAG, "onAdError Fan " + adList.size());
    }


    /**
     * Creates the rewarded-video controller with this fragment as its callback target; `listener`
     * is the WeakReference that every load call below passes back to the controller.
     */
    private void intializeAds() {
        mRewardedVideoAd = new RewardedVideoGameJoinController(getContext(), getActivity(), this);
        listener = mRewardedVideoAd.listener(this);
        mRewardedVideoAd.initializer(getContext());
    }

    WeakReference<RewardedVideoGameJoinController.RewardeVideosListener> listener;

    /**
     * A fresh list is built on every click, so AdMob is always the first provider tried.
     */
    public void initAdPreference() {
        adPreference = new ArrayList<>();
        adPreference.add("AdMob");
        adPreference.add("Fan");
        loadAd(adPreference);
    }

    /**
     * Only the first entry picks the provider, and the whole list is passed on to the controller.
     * A first entry that matches neither name starts nothing. A null or empty list instead stops
     * the spinner and shows the "video unavailable" dialog.
     */
    public void loadAd(ArrayList<String> videoAdPreference) {
        if (videoAdPreference != null && videoAdPreference.size() > 0) {
            String nativeAdOne = videoAdPreference.get(0);
            for (String temp : videoAdPreference) {
                Logger.i(TAG, temp);
            }
            switch (nativeAdOne) {
                case "AdMob":
                    loadAdMob("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", videoAdPreference);
                    break;
                case "Fan":
                    loadFanRewardAd(videoAdPreference);
                    break;
            }
        } else {
            try {
                if (progressBar != null) {
                    dismissProgress();
                }

                // `context` is cast to Activity, so the dialog is shown only while the host
                // activity is not finishing.
                if (context != null && !((Activity) context).isFinishing()) {
                    new DialogVideoUnavailable(context, false).show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void loadAdMob(String movie_reward, ArrayList<String> preference) {
        showProgress();
        mRewardedVideoAd.InstallRewardAd(context, movie_reward, listener, false, preference);
    }

    private void loadTellalinRewardAd(ArrayList<String> preference) {
        showProgress();
        mRewardedVideoAd.loadTellalinRewardAd(getActivity(), "Cricket_Not_enough_coin_video", listener, preference);
    }

    private void loadFanRewardAd(ArrayList<String> preference) {
        showProgress();
        mRewardedVideoAd.loadFanRewardAd(getActivity(), "Earn_Coin_CP", listener, preference);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void rewardData(RewardItem reward) {
        // Credits coins only when a network connection is present; otherwise it just shows a
        // toast, and the reward is not retried.
        if (AndroidUtils.isInternetOn(context)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    public void showProgress() {
        // The isCircling check keeps repeated calls from restarting the spinner. Detaching the
        // button's click listener blocks a second load on that button while one is in progress;
        // dismissProgress reattaches it.
        if (progressBar != null && !progressBar.isCircling()) {
            rootView.findViewById(R.id.btn_watchVideo).setOnClickListener(null);

            progressBar.setVisibility(View.VISIBLE);
            progressBar.start();
        }
    }

    public void dismissProgress() {
        if (progressBar != null) {
            rootView.findViewById(R.id.btn_watchVideo).setOnClickListener(this);
            progressBar.stop();
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the user id and the multiplier, as a string, to the server. The request runs on the io
     * scheduler and its results are delivered on the main thread, so the toasts and preference
     * writes below run on the UI thread.
     */
    public void UpdateCoin(final int mul) {
        String id = AndroidUtils.getUserId(context);
        ApiClient.ApiInterface apiService = ApiClient.get(Belmevik.getInstance().BASE_URL).create(ApiClient.ApiInterface.class);
        String appNameService = getString(R.string.sdk_app_name_service);
        apiService.UpdateCoinOnServer(id, String.valueOf(mul), "Rewarded Videos-1", appNameService).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<ResponseBody>>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Response<ResponseBody> responseBodyResponse) {
                try {
                    // Only HTTP 200 counts as success; any other code is ignored without a
                    // message.
                    if (responseBodyResponse.code() == 200) {
                        // The success toast appears before the body is parsed, so it shows even
                        // when the body cannot be read as a number.
                        Toast.makeText(context, context.getString(R.string.sdk_added_coin), Toast.LENGTH_LONG).show();
                        String coinReceived = responseBodyResponse.body().string();
                        // The body is trimmed before parsing: " 150\n" becomes "150", so 150 is
                        // stored as the new balance. A negative value such as "-1" is not stored.
                        // A non-numeric body throws NumberFormatException, which is caught and
                        // logged below.
                        if (coinReceived != null && Long.parseLong(coinReceived.trim()) >= 0) {
                            SharedPrefController.getSharedPreferencesController(context)
                                    .setLongValue("com.belmevik.library.Coins", Long.parseLong(coinReceived.trim()));
                        }
                    }
                } catch (Exception e) {
                    Logger.e(TAG, "Coin update response error " + e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network or conversion failures end up here and produce a retry toast; nothing is
                // written to preferences.
                Logger.e(TAG, "Coin update failed " + e.getMessage());
                if (context != null) {
                    Toast.makeText(context, "Unable to add coins. Please try again.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onAdSuccess() {

    }


    @Override
    public void onAdError(ArrayList<String> adPreference) {

    }

    @Override
    public void onClick(View v) {
        // Both the button and the circular icon log the same two events and start the same ad
        // flow.
        if (v.getId() == R.id.btn_watchVideo) {
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("WatchVideo_Button");
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("RV_Click");
            initAdPreference();
        }

        if (v.getId() == R.id.iv_videoCircular) {
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("WatchVideo_Button");
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("RV_Click");

            initAdPreference();
        }
    }

    @Override
    public void rewardunityData(String reward) {
        if (AndroidUtils.isInternetOn(context)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    public void loadMobVistaRewardAd(ArrayList<String> preference) {
        Logger.e(TAG, "loadMobVistaRewardAd");
        showProgress();
        mRewardedVideoAd.loadMobVistaRewardAd(getActivity(), "Cricket_Not_enough_coin_video", listener, preference);
    }

    @Override
    public void mobVistaCompleted() {
        Logger.e(TAG, "mobVistaCompleted");
        if (AndroidUtils.isInternetOn(context)) {
            Logger.e(TAG, "Updating Coins");
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void adUnityClosed() {
        // Closing the ad removes this screen by popping the back stack; the null check skips this
        // if the fragment is already detached.
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void adMobClosed() {
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().popBackStack();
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
    public void adFanCompleted() {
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
    public void fragmentBackPressed() {

        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }
}
