package com.belmevik.library.ad.nativeadbanner;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.belmevik.library.R;
import com.belmevik.library.ad.FanNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads an Audience Network native ad and inflates it into nativeAdLayout. On error it hides the
 * layout and passes the backFill list to the listener.
 */
public class FanNativeAdHelper {

    private final String TAG = FanNativeAd.class.getSimpleName();
    private onFanAdLoadListener onFanAdLoadListener;

    private NativeAd nativeAdFan;
    private Context context ;
    View view;
    LinearLayout adView;
    NativeAdLayout nativeAdLayout;
    public static final String FanBannerType = "FANAD";

    /**
     * loadNativeAd's callbacks use nativeAdLayout, which only the (Context, NativeAdLayout)
     * constructor sets.
     */
    public FanNativeAdHelper(Context context) {
        this.context = context;
    }

    public FanNativeAdHelper(Context context,NativeAdLayout nativeAdLayout) {
        this.context = context;
        this.nativeAdLayout=nativeAdLayout;
    }

    public FanNativeAdHelper(Context context,NativeAd nativeAd) {
        this.context = context;
        this.nativeAdFan = nativeAd;
    }

    /**
     * Initializes the Audience Network SDK before returning a new FanNativeAd for this context.
     */
    public static FanNativeAd initializer(Context context) {
        FanNativeAd fanNativeAd = new FanNativeAd(context);
        AudienceNetworkAds.initialize(context);
        AudienceNetworkAds.isInAdsProcess(context);
        return fanNativeAd;
    }

    /**
     * Each call replaces nativeAdFan. A late onAdLoaded or onError from an earlier request then
     * fails the identity check and is dropped.
     */
    public  void loadNativeAd(String FAN_TEST_ID, ArrayList<String> backFill){
        // Instantiate a NativeAd object.
        if (nativeAdFan != null) nativeAdFan.destroy();
        nativeAdFan = new NativeAd(context, FAN_TEST_ID);
        nativeAdFan.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e(TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
                // Ignore callbacks for an ad that is no longer the current one
                if (nativeAdFan == null || nativeAdFan != ad) {
                    return;
                }
                // GONE frees the slot's space while the caller tries the backFill sources.
                nativeAdLayout.setVisibility(View.GONE);
                onFanAdLoadListener.onFanAdError(backFill);

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Ignore callbacks for an ad that is no longer the current one
                if (nativeAdFan == null || nativeAdFan != ad) {
                    return;
                }
                // The layout is shown only once the ad is known to be the current one.
                nativeAdLayout.setVisibility(View.VISIBLE);
                // The listener hears of the load before the ad views are filled in.
                onFanAdLoadListener.onFanAdLoad();
                // Inflate Native Ad into Container
                inflateAd(nativeAdFan);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d(TAG, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d(TAG, "Native ad impression logged!");
            }
        });

        // Request an ad
        nativeAdFan.loadAd();
    }

    private void inflateAd(NativeAd nativeAdFan) {
        // Detaches views from any earlier registration before this ad is bound again.
        nativeAdFan.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate the Ad view and add it into the ad container.
        if (adView != null) {
            nativeAdLayout.removeView(adView);
        }
        adView = (LinearLayout) inflater.inflate(R.layout.sdk_fan_nativead, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The container is cleared first so it holds exactly one AdChoices view.
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAdFan, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAdFan.getAdvertiserName());
        nativeAdBody.setText(nativeAdFan.getAdBodyText());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift.
        nativeAdCallToAction.setVisibility(nativeAdFan.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAdFan.getAdCallToAction());
        sponsoredLabel.setText(nativeAdFan.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action react to clicks. The body and sponsored label do
        // not.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAdFan.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Takes FanNativeAd.ADScreen, not the ADScreen enum declared below. Returns null for any
     * screen without a case.
     */
    public static String getFANAdID(FanNativeAd.ADScreen adScreen, Context context){
        String fanNativeAdID = null;
            switch (adScreen){

                case Q2_0_HS_Lollipop_popup_secondary:
                    fanNativeAdID = context.getString(R.string.Q2_0_HS_Lollipop_popup_primary);
                    break;

                case APP_DIALOG_WINNER_RESULT:
                    fanNativeAdID = context.getString(R.string.Q2_You_Won_Popup_Fan);
                    break;
            }
            return fanNativeAdID;
    }

    /**
     * Each constant's string equals its own name.
     */
    public enum ADScreen{
        APP_DIALOG_WINNER_RESULT("APP_DIALOG_WINNER_RESULT"),
        Q2_0_HS_Lollipop_popup_secondary("Q2_0_HS_Lollipop_popup_secondary");

        String adScreen;

        ADScreen(String adScreen) {
            this.adScreen = adScreen;
        }
    }

    /**
     * Must be set before load results arrive: onError and onAdLoaded call it without a null check.
     */
    public void setOnFANAdListener(onFanAdLoadListener onFanAdLoadListener){
        this.onFanAdLoadListener = onFanAdLoadListener;
    }
}
