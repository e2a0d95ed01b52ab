/*
 * Loads a native app-install ad for the given ad unit id and shows it as a banner inside a
 * RelativeLayout. loadBannerAd builds an AdLoader whose loaded callback inflates the bottom-ad
 * layout, fills it through populateAppInstallAdView, and only then swaps it in as the root's
 * single child. The context field is used both to inflate the layout and to look up colors, so it
 * must stay usable until the ad arrives. A failed load leaves the root as it was.
 */
package com.belmevik.library.brainGames.rankbreakup;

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
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.belmevik.library.R;
import com.belmevik.library.admob.AdMobController;

import java.util.ArrayList;

/**
 * This class help in add AdMob banner ad.
 * <p/>
 */
public class AdHelperForBottomAd {
    /**
     * Current Activity context.
     */
    private Context context;
    /**
     * Ad unit id for the AdLoader builder, set once in the constructor.
     */
    private String adMobId;

    public AdHelperForBottomAd(Context context, String adMobId) {
        this.context = context;
        this.adMobId = adMobId;
    }

    /**
     * Returns at once; the ad shows up later through the loader callback. isFromRegisteration
     * picks white headline text instead of black.
     */
    public void loadBannerAd(final RelativeLayout rootView, final ArrayList<String> backFillList, final boolean isFromRegisteration) {
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        AdLoader adLoader = new AdLoader.Builder(context, adMobId)
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                        // Inflated without a parent; the view is attached to the root only after
                        // it has been filled.
                        NativeAppInstallAdView adView = (NativeAppInstallAdView) layoutInflater
                                .inflate(R.layout.sdk_ad_banner_bottom_ad, null);
                        rootView.setGravity(Gravity.CENTER);
                        try {
                            populateAppInstallAdView(ad, adView, isFromRegisteration);
                            // Population runs before removeAllViews, so an exception while filling
                            // the view leaves whatever the root showed before.
                            rootView.removeAllViews();
                            rootView.addView(adView);

                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                })
                .withAdListener(new AdListener() {
                    // Load failures end here with no action, so the root keeps its current
                    // content.
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                    }

                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();
        // The request registers the AdMobController test device id.
        adLoader.loadAd(new AdRequest.Builder().addTestDevice(AdMobController.TESTINGDEVICEID).build());
    }

    private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView, boolean isFromRegisteration) {
        if (adView != null) {
            // Binding the headline, call-to-action and icon views lets the ad view tie those
            // assets to the ad. If an id is missing from sdk_ad_banner_bottom_ad, the calls below
            // throw a NullPointerException that the caller's catch absorbs, leaving the root
            // unchanged.
            adView.setHeadlineView(adView.findViewById(R.id.tvTitlet));
            adView.setCallToActionView(adView.findViewById(R.id.tvActiont));
            adView.setIconView(adView.findViewById(R.id.ivIcont));

            ((TextView) adView.getHeadlineView()).setTextColor(context.getResources().getColor(R.color.sdk_blackColor));
            ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
            // Registration screens get a white headline and all other screens a black one.
            if (isFromRegisteration) {
                ((TextView) adView.getHeadlineView()).setTextColor(context.getResources().getColor(R.color.sdk_whiteColor));
            }
            else {
                ((TextView) adView.getHeadlineView()).setTextColor(context.getResources().getColor(R.color.sdk_blackColor));

            }
            ((TextView) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
            try {
                // A missing icon throws inside this try and is caught here, so the call-to-action
                // setup and ad binding below still run.
                if (nativeAppInstallAd.getIcon().getDrawable() != null) {
                    ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());

                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            adView.getCallToActionView().setVisibility(View.VISIBLE);

            // setNativeAd comes last, after every asset view has been registered and filled.
            adView.setNativeAd(nativeAppInstallAd);
        }
    }
}
