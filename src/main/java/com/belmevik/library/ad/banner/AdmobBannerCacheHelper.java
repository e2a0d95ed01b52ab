/*
 * Loads one AdMob native app-install ad and shows it in any number of RelativeLayout holders, with
 * FanBannerAdHelper banners as backfill in registered LinearLayouts. loadBannerAd starts the
 * request. Holders passed to viewHolderView before the ad arrives are queued and filled when it
 * loads, and later ones are filled at once. If the request fails, a flag and a Firebase setting
 * decide whether each LinearLayout registered through initLinearForBackFill gets a backfill
 * banner.
 */
package com.belmevik.library.ad.banner;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.utils.Logger;

import java.util.ArrayList;

public class AdmobBannerCacheHelper implements FanNativeBannerListener {
    private String TAG = AdmobBannerCacheHelper.class.getSimpleName();
    private Context context;
    private String adId;
    /**
     * Cached ad shared by all holders; null until the first successful load and replaced on any
     * later load.
     */
    private NativeAppInstallAd appInstallAd;
    /**
     * Set when a load fails and never reset here, so from then on each viewHolderView call without
     * an ad starts backfill loads.
     */
    private boolean isBackFillRequired = false;
    /**
     * Holders that arrived while no ad was cached; never cleared, so each later successful load
     * refills all of them.
     */
    private ArrayList<RelativeLayout> relativeLayouts = new ArrayList<>();
    private ArrayList<LinearLayout> linearLayouts = new ArrayList<>();

    public AdmobBannerCacheHelper(Context context, String adId) {
        this.context = context;
        this.adId = adId;
    }

    /**
     * The view must be a RelativeLayout or the cast throws. Once a load has failed, each call made
     * without an ad starts a fresh backfill load into every registered LinearLayout, so two such
     * calls start two loads per layout.
     */
    public void viewHolderView(View view, String BackFillAdId) {
        if (getAppInstallAd() != null)
            putAdView((RelativeLayout) view);
        else {
            // No ad yet: remember the holder so it is filled once the ad loads
            Logger.e(TAG, "app install not found");
            relativeLayouts.add(((RelativeLayout) view));
            if (isBackFillRequired)
                for (LinearLayout linearLayout : linearLayouts)
                    loadFanAd(new ArrayList<>(), linearLayout, BackFillAdId);

        }
    }

    /**
     * The callbacks run later, so holders and backfill layouts may be registered before or after
     * this call.
     */
    public void loadBannerAd(final String BackFillAdId) {
        new AdLoader.Builder(context, adId)
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                        setAppInstallAd(appInstallAd);
                        // Holders queued before the load get the ad here; with none queued, the ad
                        // just waits in the cache.
                        if (relativeLayouts.size() > 0) {
                            for (RelativeLayout relativeLayout : relativeLayouts) {
                                if (getAppInstallAd() != null)
                                    putAdView(relativeLayout);
                            }

                        }

                    }
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Set before the Firebase check, so later viewHolderView calls still
                        // backfill even when this callback returns early.
                        isBackFillRequired = true;
                        FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
                        firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
                        // When the Firebase setting reports true, this callback requests no
                        // backfill.
                        if (firebaseConfiguarationHelper.isShowAd())
                            return;
                        for (LinearLayout linearLayout : linearLayouts) {
                            loadFanAd(new ArrayList<>(), linearLayout, BackFillAdId);
                        }
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build()).build()
                .loadAd(new AdRequest.Builder()
                        .addTestDevice(AdMobController.TESTINGDEVICEID)
                        .build());
    }

    public NativeAppInstallAd getAppInstallAd() {
        return appInstallAd;
    }

    public void setAppInstallAd(NativeAppInstallAd appInstallAd) {
        this.appInstallAd = appInstallAd;
    }

    /**
     * Needs a cached ad, since populateAppInstallAdView reads its assets. Any earlier ad view is
     * removed so that refilling a holder does not stack ads.
     */
    public void putAdView(RelativeLayout holder) {
        NativeAppInstallAdView adView = (NativeAppInstallAdView) LayoutInflater.from(context)
                .inflate(R.layout.sdk_ad_banner_single_title_yel, null);
        holder.setGravity(Gravity.CENTER);
        populateAppInstallAdView(appInstallAd, adView, adId);

        holder.removeAllViews();
        holder.addView(adView);
    }

    /**
     * Populates a {@link NativeAppInstallAdView} object with data from a given
     * {@link NativeAppInstallAd}.
     *
     * @param nativeAppInstallAd the object containing the ad's assets
     * @param adView             the view to be populated
     */
    public void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd,
                                         NativeAppInstallAdView adView, String adID) {
        if (adView != null) {
            // Set ad assets.
            adView.setHeadlineView(adView.findViewById(R.id.tvTitle));
            adView.setCallToActionView(adView.findViewById(R.id.tvAction));
            adView.setIconView(adView.findViewById(R.id.ivIcon));

            ((TextView) adView.getHeadlineView())
                    .setText(nativeAppInstallAd.getHeadline());

            ((TextView) adView.getCallToActionView())
                    .setText(nativeAppInstallAd.getCallToAction());

            // When the ad has no icon, getIcon() returns null; the exception is caught so the
            // headline and button still show and the ad is still attached.
            try {
                if (nativeAppInstallAd.getIcon().getDrawable() != null)
                    ((ImageView) adView.getIconView())
                            .setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
            } catch (NullPointerException e) {
                e.printStackTrace();

            } catch (Exception e) {
                e.printStackTrace();

            }

            adView.getCallToActionView().setVisibility(View.VISIBLE);

            // Assign native ad object to the native view.
            adView.setNativeAd(nativeAppInstallAd);

        }

    }

    /**
     * Backfill results are ignored, both on success and on error.
     */
    @Override
    public void onFanAdLoadded() {

    }

    @Override
    public void onFanAdError(ArrayList<String> errorList) {
    }

    /**
     * Builds a separate helper for each layout and registers this object, whose callbacks do
     * nothing, only after loading has started.
     */
    private void loadFanAd(ArrayList<String> stringArrayList, LinearLayout linear, String BackFillAdId) {
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, BackFillAdId);
        fanBannerAdHelper.loadBannerAd(linear, stringArrayList);
        fanBannerAdHelper.setFanAdListener(this);
        Logger.e(TAG, "onAdError " + stringArrayList.size());

    }

    public void initLinearForBackFill(LinearLayout linearLayout) {
        // The contains check keeps one layout from getting two backfill loads for each trigger.
        if (!linearLayouts.contains(linearLayout))
            linearLayouts.add(linearLayout);

        Logger.e(TAG, "size of linear layout" + linearLayouts.size());
    }
}
