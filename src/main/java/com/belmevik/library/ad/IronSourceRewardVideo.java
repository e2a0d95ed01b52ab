package com.belmevik.library.ad;

import android.content.Context;

import com.belmevik.library.activity.earncoins.EarnCoinInstallCampaignActivity;
import com.belmevik.library.ad.listener.IronSourceListener;
import com.belmevik.library.rewardedVideo.RewardedVideoController;
import com.belmevik.library.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.core.AdError2;
import app.core.AdManager2;
import adsdk.IronSourceSetup;
import app.core.Logger2;
import app.core.Placement;
import adsdk.RewardedVideoCallback;
import app.core.RewardedVideoController2;

/**
 * Forwards rewarded-video callbacks from the AdManager2 SDK to an IronSourceListener. The listener
 * is read from its weak reference once, in the constructor.
 */
public class IronSourceRewardVideo implements RewardedVideoCallback {

    private WeakReference<IronSourceListener> videoListenerWeakReference;
    private String TAG = IronSourceRewardVideo.class.getSimpleName();
    private IronSourceListener ironSourceListener;
    private WeakReference<RewardedVideoController.RewardeVideosListener> listener;
    private ArrayList<String> adPreference;
    private String Type = "";
    private Context context;
    EarnCoinInstallCampaignActivity earnCoinInstallCampaignActivity;
    boolean isRewardVideoAvailable;

    public IronSourceRewardVideo(Context context, WeakReference<IronSourceListener> videoListenerWeakReference, WeakReference<RewardedVideoController.RewardeVideosListener> listener, ArrayList<String> adPreference, String type) {
        this.videoListenerWeakReference = videoListenerWeakReference;
        this.ironSourceListener = videoListenerWeakReference.get();
        this.listener = listener;
        this.adPreference = adPreference;
        this.context=context;
        this.Type = type;

    }


    /**
     * context must be an EarnCoinInstallCampaignActivity, or the cast throws ClassCastException.
     */
    public void initRewardVideoAd() {
        EarnCoinInstallCampaignActivity activity = (EarnCoinInstallCampaignActivity)context;
        RewardedVideoController2.AdType[] adTypes = new RewardedVideoController2.AdType[]{RewardedVideoController2.AdType.REWARDED_VIDEO};
        AdManager2.getInstance().initialize(activity, "YOUR_IRONSOURCE_APP_KEY", adTypes);
        AdManager2 adManager2 = AdManager2.getInstance();
        adManager2.logger.log(Logger2.LogTag.API, "setRewardedVideoListener(RVListener)", 1);
        // Registering this object as the callback holder before start lets the first availability
        // event reach it.
        adManager2.listenerHolder.callbacks = this;

        // Set before start so an availability event that arrives right away can show the video.
        isRewardVideoAvailable=true;

        IronSourceSetup.start((EarnCoinInstallCampaignActivity) context);
    }


    public void playRewardVideo() {
        if(isRewardVideoAvailable) {
            RewardedVideoController2.showRewardedVideo2();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Logger.d("onRewardedVideoAdOpened","onRewardedVideoAdOpened");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Cleared so that a later availability change re-initializes instead of showing again.
        isRewardVideoAvailable=false;
        Logger.d("onRewardedVideoAdClosed","onRewardedVideoAdClosed");
        ironSourceListener.onAdCloseClick(listener);
    }

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean b) {
        // Called for both true and false availability.
        ironSourceListener.onAdLoaded();
        Logger.d("onRewardedVideoAvailabilityChanged","onRewardedVideoAvailabilityChanged_"+b);
        if (b && isRewardVideoAvailable) {
            RewardedVideoController2.showRewardedVideo2();
        } else {
            // Re-initializing sets the flag back to true, so the next availability event that
            // reports true shows a video.
            initRewardVideoAd();
        }
    }

    public void onRewardedVideoAdStarted() {
        Logger.d("onRewardedVideoAdStarted","onRewardedVideoAdStarted");

    }

    public void onRewardedVideoAdEnded() {
        // onAdEnd is also sent on reward, so the listener must tolerate receiving it twice for one
        // view.
        ironSourceListener.onAdEnd(listener);
        Logger.d("onRewardedVideoAdEnded","onRewardedVideoAdEnded");

    }

    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
        isRewardVideoAvailable=false;
        ironSourceListener.onAdEnd(listener);
        Logger.d("onRewardedVideoAdRewarded","onRewardedVideoAdRewarded");

    }

    @Override
    public void onRewardedVideoAdShowFailed(AdError2 adError) {
        Logger.d("onRewardedVideoAdShowFailed",adError.message);
        ironSourceListener.loadBackFill(Type,adPreference);

    }

    @Override
    public void onRewardedVideoAdClicked(Placement placement) {
        Logger.d("onRewardedVideoAdClicked","onRewardedVideoAdClicked");

    }


}
