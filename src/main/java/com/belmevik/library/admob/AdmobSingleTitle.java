/*
 * Loads an app-install native ad and shows it in a caller-supplied RelativeLayout using the
 * single-title banner layout. The Context, ad unit id and AdMobAdListener are fixed at
 * construction. Every loadBannerAd call creates its own AdLoader and sends a request tagged with
 * AdMobController's test device id. A loaded ad is inflated, bound by
 * populateAppGridInstallAdView, placed in the root view in place of its old children, and reported
 * through onAdSuccess. A failed load calls onAdError with the backFill list unchanged.
 */
package com.belmevik.library.admob;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.belmevik.library.R;

import java.util.ArrayList;
import java.util.List;

public class AdmobSingleTitle {

    private String addId;
    private AdMobAdListener adMobAdListener;

    private Context context;

    public AdmobSingleTitle(Context context, String addId, AdMobAdListener adMobAdListener) {
        this.context = context;
        this.addId = addId;
        this.adMobAdListener = adMobAdListener;
    }

    public void loadBannerAd(final RelativeLayout rootView, final ArrayList<String> backFill) {
        final LayoutInflater layoutInflater = LayoutInflater.from(context);

        AdLoader adLoader = new AdLoader.Builder(context, addId)
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {

                        // No parent is passed, so the view gets its layout params only when
                        // rootView adds it.
                        NativeAppInstallAdView adView = (NativeAppInstallAdView) layoutInflater.inflate(R.layout.sdk_ad_banner_single_title_yel, null);

                        rootView.setGravity(Gravity.CENTER);

                        populateAppGridInstallAdView(appInstallAd, adView, addId);

                        // Removing old children first keeps a single ad view in the root however
                        // many loads succeed.
                        rootView.removeAllViews();

                        rootView.addView(adView);

                        adMobAdListener.onAdSuccess();

                    }
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Failure reaches the listener here. A successful load calls
                        // onAdSuccess from the loaded callback.
                        adMobAdListener.onAdError(backFill);
                    }
                }).withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();

        adLoader.loadAd(new AdRequest.Builder().addTestDevice(AdMobController
                .TESTINGDEVICEID).build());
    }

    /**
     * Looks up the headline, action and icon views by id, registers them with adView and fills
     * them from the ad. A null adView makes it a no-op.
     */
    public void populateAppGridInstallAdView(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView, final String Add_ID) {

        if (adView != null) {
            adView.setHeadlineView(adView.findViewById(R.id.tvTitle));
            adView.setCallToActionView(adView.findViewById(R.id.tvAction));
            adView.setIconView(adView.findViewById(R.id.ivIcon));
            ImageView appBg = adView.findViewById(R.id.ivBackgorund);

            //Set title text
            ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
            //Set CallToAction Text
            ((TextView) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
            //Set Icon Image
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
            // The first image, if any, fills the background view. A null or empty list leaves that
            // view as inflated.
            List<NativeAd.Image> images = nativeAppInstallAd.getImages();
            if (images != null && images.size() > 0)
                appBg.setImageDrawable(images.get(0).getDrawable());
            adView.getCallToActionView().setVisibility(View.VISIBLE);

            // Hands the ad to the view last, after its asset views have been bound.
            adView.setNativeAd(nativeAppInstallAd);
        }
    }
}
