/*
 * Starts loading an Audience Network native banner as soon as the helper is constructed, and once
 * it has loaded, renders it 50dp high into a LinearLayout supplied later. Callers call
 * setFanAdListener, which attaches this object as the ad's listener, and loadBannerAd, which
 * stores the container and the backfill list. The ad's load and error callbacks then reach the
 * caller's listener. On an error, the stored backfill list is handed back to that listener.
 */
package com.belmevik.library.brainGames.rankbreakup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.utils.Logger;

import java.util.ArrayList;

public class FanAdHelperBottomAd implements NativeAdListener {
    public static final String FanBannerType = "FANAD";
    private String TAG = FanBannerAdHelper.class.getSimpleName();
    public Context context;
    private String fanAdId;
    private NativeBannerAd nativeAd;
    private LinearLayout nativeBannerAdContainer;
    private ArrayList<String> backFillList = new ArrayList<>();
    private FanNativeBannerBottomListener fanNativeBannerListener;

    public FanAdHelperBottomAd(Context context, String fanAdId) {
        this.context = context;
        this.fanAdId = fanAdId;
        initAd();
    }

    /**
     * Initializes the SDK and starts the load in one step, so loading begins before any listener
     * or container has been set.
     */
    private void initAd() {
        AudienceNetworkAds.initialize(context);
        nativeAd = new NativeBannerAd(context, fanAdId);
        nativeAd.loadAd();
    }

    public void setFanAdListener(FanNativeBannerBottomListener fanNativeBannerListener) {
        // The SDK callbacks below reach this object only after this call.
        nativeAd.setAdListener(this);
        this.fanNativeBannerListener = fanNativeBannerListener;
    }

    public void loadBannerAd(LinearLayout nativeBannerAdContainer, ArrayList<String> backFillList) {
        this.nativeBannerAdContainer = nativeBannerAdContainer;
        this.backFillList = backFillList;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Logger.e(TAG, "aderror " + adError.getErrorMessage());
        Logger.e(TAG, "aderror " + adError.getErrorCode());
        // Passes back the list that loadBannerAd last stored, or the empty default list if
        // loadBannerAd was never called.
        fanNativeBannerListener.onFanAdBottomError(backFillList);

    }


    @Override
    public void onAdLoaded(Ad ad) {
        View adView = NativeBannerAdView.render(context, nativeAd, NativeBannerAdView.Type.HEIGHT_50);
        // If loadBannerAd has not supplied a container yet, the loaded ad is not shown and the
        // listener is not told.
        if(nativeBannerAdContainer!=null) {
            nativeBannerAdContainer.removeAllViews();
            nativeBannerAdContainer.addView(adView);
            fanNativeBannerListener.onFanAdBottomLoadded();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    public interface FanNativeBannerBottomListener {

        void onFanAdBottomLoadded();

        void onFanAdBottomError(ArrayList<String> backFillList);
    }
}
