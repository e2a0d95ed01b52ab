/*
 * Wraps one Google Mobile Ads native request. loadAd picks the unit id, builds an SDK loader and
 * registers callbacks. On success, onSdkAdLoaded copies the headline, body, call to action, icon
 * and first image into a NativeAd, links the SDK paid event to AdEvents, then notifies both
 * listeners. A bad unit id, an SDK error and an exception all go through reportFailure. A built
 * loader keeps its builder's settings and can load more than once.
 */
package com.belmevik.library.admob;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.common.Image;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.belmevik.library.utils.Logger;

import java.util.List;

/**
 * Loads one native ad through the Google Mobile Ads SDK and hands it to the screens as a next-gen
 * NativeAd (headline, body, call to action, icon and first image). Load results reach the
 * OnNativeAdLoadedListener and the AdListener on the main thread.
 */
public class NativeAdLoader {

    private static final String TAG = NativeAdLoader.class.getSimpleName();

    private final Context context;
    private final String adUnitId;
    private final OnNativeAdLoadedListener onNativeAdLoadedListener;
    private final AdListener adListener;
    private final NativeAdOptions nativeAdOptions;

    NativeAdLoader(Builder builder) {
        this.context = builder.context;
        this.adUnitId = builder.adUnitId;
        this.onNativeAdLoadedListener = builder.onNativeAdLoadedListener;
        this.adListener = builder.adListener;
        this.nativeAdOptions = builder.nativeAdOptions;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    /**
     * Requests an ad for the request's unit, or for the builder's unit when adRequest is null.
     */
    public void loadAd(AdRequest adRequest) {
        // A non-null request wins even if its unit id is empty, and that case then fails below
        // rather than falling back to the builder's id.
        String unitId = adRequest != null ? adRequest.getAdUnitId() : adUnitId;
        if (TextUtils.isEmpty(unitId)) {
            reportFailure("Invalid ad unit id");
            return;
        }
        // Errors here, including ones thrown while building, are reported as a failure with the
        // exception's message instead of propagating.
        try {
            com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(context, unitId)
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            onSdkAdLoaded(unifiedNativeAd);
                        }
                    })
                    .withAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // Turns the SDK's int code into the text carried by LoadAdError; for
                            // example, no fill becomes "No fill".
                            reportFailure(errorMessage(errorCode));
                        }

                        @Override
                        public void onAdClosed() {
                            // Forwarded directly with no posting, and skipped when no AdListener
                            // was set.
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        }
                    });
            if (nativeAdOptions != null) {
                builder.withNativeAdOptions(nativeAdOptions.toSdkOptions());
            }
            // A fresh SDK request with no targeting; only the unit id is taken from the caller's
            // AdRequest.
            builder.build().loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        } catch (Exception e) {
            Logger.e(TAG, "native ad request failed: " + e.getMessage());
            reportFailure(e.getMessage());
        }
    }

    /**
     * The screens get a new NativeAd object, not the SDK ad. That same object is the key AdEvents
     * looks up, so a paid listener must be registered against the instance passed to
     * onNativeAdLoaded.
     */
    private void onSdkAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        final NativeAd nativeAd = new NativeAd(unifiedNativeAd.getHeadline(), unifiedNativeAd.getBody(),
                unifiedNativeAd.getCallToAction(), toImage(unifiedNativeAd.getIcon()), firstImage(unifiedNativeAd.getImages()));
        unifiedNativeAd.setOnPaidEventListener(new com.google.android.gms.ads.OnPaidEventListener() {
            @Override
            public void onPaidEvent(com.google.android.gms.ads.AdValue adValue) {
                // Revenue reaches a listener only if one is registered for nativeAd in AdEvents
                // when the SDK fires; otherwise it is dropped.
                AdEvents.reportPaidEvent(nativeAd, new AdValue());
            }
        });
        // The ad is handed over before onAdLoaded, so an AdListener reacting to the load can
        // assume the screen already holds it.
        if (onNativeAdLoadedListener != null) {
            onNativeAdLoadedListener.onNativeAdLoaded(nativeAd);
        }
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    /**
     * Posting to the main looper makes failure callbacks asynchronous even when loadAd fails
     * synchronously; for example, an empty unit id reaches onAdFailedToLoad only after loadAd has
     * returned.
     */
    private void reportFailure(final String message) {
        Logger.d(TAG, "native ad failed to load: " + message);
        if (adListener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adListener.onAdFailedToLoad(new LoadAdError(message));
            }
        });
    }

    private static Image toImage(com.google.android.gms.ads.formats.NativeAd.Image image) {
        // A missing icon or image becomes null rather than an Image wrapping nothing.
        return image != null ? new Image(image.getDrawable()) : null;
    }

    private static Image firstImage(List<com.google.android.gms.ads.formats.NativeAd.Image> images) {
        // Only the first image is kept, and a null or empty list gives null.
        return images != null && !images.isEmpty() ? toImage(images.get(0)) : null;
    }

    private static String errorMessage(int errorCode) {
        switch (errorCode) {
            case com.google.android.gms.ads.AdRequest.ERROR_CODE_INVALID_REQUEST:
                return "Invalid request";
            case com.google.android.gms.ads.AdRequest.ERROR_CODE_NETWORK_ERROR:
                return "Network error";
            case com.google.android.gms.ads.AdRequest.ERROR_CODE_NO_FILL:
                return "No fill";
            // Any other code, including the SDK's internal-error code, maps to "Internal error".
            default:
                return "Internal error";
        }
    }

    /**
     * Every setter is optional; unset listeners and options stay null, and the loader skips them.
     */
    public static class Builder {

        private final Context context;
        private final String adUnitId;
        private OnNativeAdLoadedListener onNativeAdLoadedListener;
        private AdListener adListener;
        private NativeAdOptions nativeAdOptions;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(OnNativeAdLoadedListener onNativeAdLoadedListener) {
            this.onNativeAdLoadedListener = onNativeAdLoadedListener;
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions nativeAdOptions) {
            this.nativeAdOptions = nativeAdOptions;
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(this);
        }
    }
}
