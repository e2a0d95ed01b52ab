/*
 * Callbacks for backfill banner results: loaded, or failed with a list of strings.
 */
package com.belmevik.library.ad.banner;

import java.util.ArrayList;

public interface FanNativeBannerListener {
    void onFanAdLoadded();

    void onFanAdError(ArrayList<String> backFillId);
}
