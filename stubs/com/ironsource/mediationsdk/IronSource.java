// Stand-in for the IronSource mediation SDK (com.ironsource.mediationsdk), which no registry serves: a rewarded
// video is available at once after init and a shown one completes and reports its reward (callbacks posted
// on the main looper), so the app's reward code runs.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public final class IronSource {

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static RewardedVideoListener rewardedVideoListener;
    private static boolean initialized;

    private IronSource() {
    }

    public enum AD_UNIT {
        REWARDED_VIDEO("rewardedVideo"),
        INTERSTITIAL("interstitial"),
        OFFERWALL("offerwall"),
        BANNER("banner");

        private final String label;

        AD_UNIT(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    /**
     * The app key and ad units are ignored, and availability is posted with no ad loaded; the real
     * SDK reports it as ads load.
     */
    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        initialized = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (rewardedVideoListener != null) {
                    rewardedVideoListener.onRewardedVideoAvailabilityChanged(true);
                }
            }
        });
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void showRewardedVideo() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                RewardedVideoListener listener = rewardedVideoListener;
                if (listener == null) {
                    return;
                }
                if (!initialized) {
                    listener.onRewardedVideoAdShowFailed(new IronSourceError(508, "showRewardedVideo can't be called before the Rewarded Video ad unit initialization completed successfully"));
                    return;
                }
                // No video shows, yet each show ends rewarded with a fixed placement; the real SDK
                // rewards a watched video.
                listener.onRewardedVideoAdOpened();
                listener.onRewardedVideoAdStarted();
                listener.onRewardedVideoAdEnded();
                listener.onRewardedVideoAdRewarded(new Placement("DefaultRewardedVideo", "Virtual Item", 1));
                listener.onRewardedVideoAdClosed();
            }
        });
    }
}
