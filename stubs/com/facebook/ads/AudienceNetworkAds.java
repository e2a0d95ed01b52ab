// Stand-in for Meta Audience Network (com.facebook.ads, audience-network-sdk 5.8.0), which gives no callback
// under Robolectric: ads load at once offline (blank placement id fails), callbacks are posted on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Sets nothing up in this stub: initialize(Context) is empty, and the builder ignores mediation
 * and placement ids. Its initialize only posts a fixed successful InitResult to any listener on
 * the main looper, while the real SDK reports its actual initialization outcome.
 */
public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }

    public static boolean isInAdsProcess(Context context) {
        return false;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public interface InitListener {

        void onInitialized(InitResult result);
    }

    public static final class InitResult {

        public boolean isSuccess() {
            return true;
        }

        public String getMessage() {
            return "Initialized";
        }
    }

    public static final class InitSettingsBuilder {

        private InitListener initListener;

        public InitSettingsBuilder withMediationService(String mediationService) {
            return this;
        }

        public InitSettingsBuilder withPlacementIds(List<String> placementIds) {
            return this;
        }

        public InitSettingsBuilder withInitListener(InitListener initListener) {
            this.initListener = initListener;
            return this;
        }

        /**
         * Reports a successful initialization.
         */
        public void initialize() {
            final InitListener listener = initListener;
            if (listener == null) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onInitialized(new InitResult());
                }
            });
        }
    }
}
