package app.core;

import com.ironsource.mediationsdk.IronSource;

public abstract class RewardedVideoController2 {

    /**
     * toString returns the label, such as "rewardedVideo", not the constant name.
     */
    public enum AdType {
        REWARDED_VIDEO("rewardedVideo"),
        INTERSTITIAL("interstitial"),
        OFFERWALL("offerwall"),
        BANNER("banner");
        
        private String label;

        private AdType(String str) {
            this.label = str;
        }

        public final String toString() {
            return this.label;
        }
    }

    /**
     * Shows a rewarded video at the default placement. Failures go to the listener as callbacks
     * instead of being thrown. When there is no default placement, nothing is shown and no
     * callback fires.
     */
    public static void showRewardedVideo2() {
        IronSource.showRewardedVideo();
    }
}
