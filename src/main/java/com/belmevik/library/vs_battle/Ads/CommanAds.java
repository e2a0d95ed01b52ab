/*
 * Holds an ordered list of ad types, FAN then AdMob, that is handed to whichever banner helper
 * loads next. Each load method drops its own type from the front before loading, so the helper
 * gets only the types still left to try. initAdFAN_FIRST sets that order and has to run before
 * loading for the list to hold anything.
 */
package com.belmevik.library.vs_battle.Ads;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belmevik.library.ad.banner.AdMobBannerHelper;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.utils.Logger;

import java.util.ArrayList;

/**
 * The native banner shared by the battle screens: FAN first, and AdMob when the screen's
 * onFanAdError asks for the backfill.
 */
public class CommanAds {

    private static final String TAG = CommanAds.class.getSimpleName();
    private final Context context;
    private final FanNativeBannerListener fanNativeBannerListener;
    /**
     * Shared by both load methods: each removes from it in turn, and each helper receives this
     * same list object.
     */
    private final ArrayList<String> adList = new ArrayList<>();

    public CommanAds(Context context, FanNativeBannerListener fanNativeBannerListener) {
        this.context = context;
        this.fanNativeBannerListener = fanNativeBannerListener;
    }

    public void initAdFAN_FIRST() {
        // Clearing first means a repeat call starts over with exactly the two entries.
        adList.clear();
        adList.add(FanBannerAdHelper.FanBannerType);
        adList.add(AdMobBannerHelper.AdMobBannerType);
    }

    public void loadFanAd(LinearLayout nativeAdContainer, FanNativeBannerListener listener, String adId) {
        Logger.e(TAG, "fan ad id " + adId);
        // Removes the front entry only when it is FAN; e.g. after initAdFAN_FIRST the list becomes
        // [AdMob], and a second FAN load finds AdMob at the front and removes nothing.
        if (!adList.isEmpty() && FanBannerAdHelper.FanBannerType.equals(adList.get(0))) {
            adList.remove(0);
        }
        FanBannerAdHelper helper = new FanBannerAdHelper(context, adId);
        // A null listener argument falls back to the one given to the constructor.
        helper.setFanAdListener(listener != null ? listener : fanNativeBannerListener);
        helper.loadBannerAd(nativeAdContainer, adList);
    }

    public void loadAdMobAd(RelativeLayout relativeAd, AdMobAdListener listener, String adId) {
        loadAdMobAd(relativeAd, listener, adId, false);
    }

    public void loadAdMobAd(RelativeLayout relativeAd, AdMobAdListener listener, String adId, boolean openBidding) {
        Logger.e(TAG, "admob ad id " + adId);
        if (!adList.isEmpty() && AdMobBannerHelper.AdMobBannerType.equals(adList.get(0))) {
            adList.remove(0);
        }
        AdMobBannerHelper helper = new AdMobBannerHelper(context, adId);
        // Unlike the FAN path, this has no fallback; the listener is passed as given, even when
        // null.
        helper.setAdMobAdListener(listener);
        if (openBidding) {
            helper.loadBannerAdWithOpenBidding(relativeAd, adList);
        } else {
            helper.loadBannerAd(relativeAd, adList);
        }
    }
}
