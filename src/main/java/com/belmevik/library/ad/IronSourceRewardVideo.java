package com.belmevik.library.ad;

import android.content.Context;

import com.belmevik.library.activity.earncoins.EarnCoinInstallCampaignActivity;
import com.belmevik.library.ad.listener.IronSourceListener;
import com.belmevik.library.rewardedVideo.RewardedVideoController;
import com.belmevik.library.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

/**
 * Forwards rewarded-video callbacks from the IronSource SDK to an IronSourceListener. The listener
 * is read from its weak reference each time a callback is forwarded.
 */
public class IronSourceRewardVideo implements RewardedVideoListener {

    private WeakReference<IronSourceListener> videoListenerWeakReference;
    private String TAG = IronSourceRewardVideo.class.getSimpleName();
    private WeakReference<RewardedVideoController.RewardeVideosListener> listener;
    private ArrayList<String> adPreference;
    private String Type = "";
    private Context context;
    EarnCoinInstallCampaignActivity earnCoinInstallCampaignActivity;
    boolean isRewardVideoAvailable;

    public IronSourceRewardVideo(Context context, WeakReference<IronSourceListener> videoListenerWeakReference, WeakReference<RewardedVideoController.RewardeVideosListener> listener, ArrayList<String> adPreference, String type) {
        this.videoListenerWeakReference = videoListenerWeakReference;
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
        IronSource.init(activity, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.REWARDED_VIDEO);
        // Registering this object as the callback holder before start lets the first availability
        // event reach it.
        IronSource.setRewardedVideoListener(this);

        // Set before start so an availability event that arrives right away can show the video.
        isRewardVideoAvailable=true;
    }


    public void playRewardVideo() {
        if(isRewardVideoAvailable) {
            IronSource.showRewardedVideo();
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
        IronSourceListener ironSourceListener = videoListenerWeakReference.get();
        if (ironSourceListener != null) {
            ironSourceListener.onAdCloseClick(listener);
        }
    }

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean b) {
        // Called for both true and false availability; only true tells the listener of a load.
        IronSourceListener ironSourceListener = videoListenerWeakReference.get();
        if (b && ironSourceListener != null) {
            ironSourceListener.onAdLoaded();
        }
        Logger.d("onRewardedVideoAvailabilityChanged","onRewardedVideoAvailabilityChanged_"+b);
        if (b && isRewardVideoAvailable) {
            IronSource.showRewardedVideo();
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
        IronSourceListener ironSourceListener = videoListenerWeakReference.get();
        if (ironSourceListener != null) {
            ironSourceListener.onAdEnd(listener);
        }
        Logger.d("onRewardedVideoAdEnded","onRewardedVideoAdEnded");

    }

    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
        isRewardVideoAvailable=false;
        IronSourceListener ironSourceListener = videoListenerWeakReference.get();
        if (ironSourceListener != null) {
            ironSourceListener.onAdEnd(listener);
        }
        Logger.d("onRewardedVideoAdRewarded","onRewardedVideoAdRewarded");

    }

    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError adError) {
        Logger.d("onRewardedVideoAdShowFailed",adError.getErrorMessage());
        IronSourceListener ironSourceListener = videoListenerWeakReference.get();
        if (ironSourceListener != null) {
            ironSourceListener.loadBackFill(Type,adPreference);
        }

    }

    @Override
    public void onRewardedVideoAdClicked(Placement placement) {
        Logger.d("onRewardedVideoAdClicked","onRewardedVideoAdClicked");

    }


}
