// Stand-in for Meta Audience Network (com.facebook.ads, audience-network-sdk 5.8.0), which gives no callback
// under Robolectric: what its placement ads share (not an SDK class). An ad loads at once offline (blank
// placement id fails); callbacks are posted on the main looper.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public abstract class PlacementAd<L extends AdListener> implements Ad {

    private final String placementId;
    L adListener;
    boolean adLoaded;

    PlacementAd(String placementId) {
        this.placementId = placementId;
    }

    public LoadAdConfigBuilder<L> buildLoadAdConfig() {
        return new LoadAdConfigBuilder<>();
    }

    public void loadAd(LoadAdConfig<L> loadAdConfig) {
        adListener = loadAdConfig.adListener;
        loadAd();
    }

    public void loadAd() {
        post(new Callback<L>() {
            @Override
            public void call(L listener) {
                if (TextUtils.isEmpty(placementId)) {
                    listener.onError(PlacementAd.this, new AdError(2001, "Invalid placement id"));
                } else {
                    adLoaded = true;
                    listener.onAdLoaded(PlacementAd.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    /** Calls the listener on the main looper, if it is still set then. */
    void post(final Callback<L> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                L listener = adListener;
                if (listener != null) {
                    callback.call(listener);
                }
            }
        });
    }

    interface Callback<L> {
        void call(L listener);
    }

    public static final class LoadAdConfig<L> {

        private final L adListener;

        private LoadAdConfig(L adListener) {
            this.adListener = adListener;
        }
    }

    public static final class LoadAdConfigBuilder<L> {

        private L adListener;

        public LoadAdConfigBuilder<L> withAdListener(L adListener) {
            this.adListener = adListener;
            return this;
        }

        public LoadAdConfig<L> build() {
            return new LoadAdConfig<>(adListener);
        }
    }
}
