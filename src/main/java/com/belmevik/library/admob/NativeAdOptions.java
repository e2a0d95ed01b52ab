package com.belmevik.library.admob;

/**
 * Options for a NativeAdLoader request. The library sets none, so the SDK defaults apply.
 */
public class NativeAdOptions {

    private NativeAdOptions() {
    }

    com.google.android.gms.ads.formats.NativeAdOptions toSdkOptions() {
        return new com.google.android.gms.ads.formats.NativeAdOptions.Builder().build();
    }

    public static class Builder {

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
