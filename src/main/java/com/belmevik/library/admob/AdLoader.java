package com.belmevik.library.admob;

import android.content.Context;

/**
 * Entry point for loading ads by unit id. Native ads are the only format loaded through it, so its
 * Builder is the NativeAdLoader builder.
 */
public class AdLoader {

    private AdLoader() {
    }

    public static class Builder extends NativeAdLoader.Builder {

        public Builder(Context context, String adUnitId) {
            super(context, adUnitId);
        }
    }
}
