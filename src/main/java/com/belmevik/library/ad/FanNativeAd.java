/*
 * Loads Audience Network native ads and, on one path, renders them into a NativeAdLayout.
 * loadNativeAd creates an ad whose listener hands a loaded ad to inflateAd, which builds the view
 * from sdk_fan_nativead and registers it with the SDK; an error hides the layout instead.
 * setListner is a separate path that keeps its own ad in nativeAdFan2 and leaves every callback
 * and all rendering to the caller, who reads the ad back through getNativeAd. getFANAdID turns an
 * ADScreen into a placement ID from string resources, and either initializer starts the SDK
 * through AudienceNetworkAds.initialize.
 */
package com.belmevik.library.ad;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.belmevik.library.R;
import com.belmevik.library.admob.AdMobController;

import java.util.ArrayList;
import java.util.List;

public class FanNativeAd {
    /**
     * Used to create ads, inflate the layout and read placement IDs from string resources.
     */
    private final Context context;
    /**
     * Each constant carries a string in adScreen, but getFANAdID switches on the constant itself,
     * so that string plays no part in choosing a placement.
     */
    public enum ADScreen {
        Q2_0_HS_Lollipop_popup_secondary("Q2_0_HS_Lollipop_popup_secondary"),
        WELCOME_POPUP("WELCOME_POPUP"),
        APP_DIALOG_RESULT("APP_DIALOG_RESULT"),
        INVITE_POPUP("INVITE_POPUP"),
        APP_DIALOG_FIRST_RECHARGE_POP_UP("first_Recharge_POP_UP"),
        APP_DIALOG_WINNER_RESULT("APP_DIALOG_WINNER_RESULT"),
        WATCH_EARN("WATCH_EARN"),
        APP_DIALOG_SET_REM("APP_DIALOG_SET_REM"),
        APP_DIALOG_ALREADY_JOINED("APP_DIALOG_SET_REM"),
        DIALOG_CONTEST_DETAILS("DIALOG_CONTEST_DETAILS"),
        DIALOG_CONTEST_DETAILS_BACKFILL("DIALOG_CONTEST_DETAILS_BACKFILL"),
        RANK_BREAKUP_TABLE("RANK_BREAKUP_TABLE"),
        BRAIN_GAME_CONTEST("BRAIN_GAME_CONTEST"),
        Wallet_History_Big("Wallet_History_Big"),
        Live_Quiz_Rules_Screen("Live_Quiz_Rules_Screen"),
        COINS_ADDED("COINS_ADDED"),
        VS_Battle_MyBattles_Blank ("VS_Battle_MyBattles_Blank"),
        Demo_Ques2_Native ("Demo_Ques2_Native"),
        Brain_Test_Start_Popup("Brain_Test_Start_Popup");
        String adScreen;
        ADScreen(String adScreen) {
            this.adScreen = adScreen;
        }
    }

    /**
     * The ad owned by loadNativeAd. It is destroyed and replaced on each call, and the listener
     * compares callbacks against it by identity to drop events from ads that have since been
     * replaced.
     */
    private NativeAd nativeAdFan;
    /**
     * Only the (Context, NativeAdLayout) constructor sets this container, and both loadNativeAd's
     * callbacks and inflateAd write to it.
     */
    NativeAdLayout nativeAdLayout;
    AdMobController adMobController;
    RelativeLayout adRelativeLayout;
    View view;
    private final String TAG = "FanNativeAd";
    /**
     * The view that inflateAd last added to nativeAdLayout, kept so the next inflation can remove
     * it first.
     */
    LinearLayout adView;
    /**
     * Ad owned by setListner, kept apart from nativeAdFan so the two paths never destroy each
     * other's ad.
     */
    private NativeAd nativeAdFan2;
    public FanNativeAd(Context context, NativeAdLayout nativeAdLayout) {

        this.context = context;

        this.nativeAdLayout = nativeAdLayout;
    }


    /**
     * Maps a screen to its placement ID through string resources. APP_DIALOG_RESULT and WATCH_EARN
     * resolve to the same resource, and RANK_BREAKUP_TABLE has no case, so it reaches the final
     * return and yields null.
     */
    public static String getFANAdID(ADScreen adScreen, Context context) {
        switch (adScreen) {
            case Q2_0_HS_Lollipop_popup_secondary: {
                return context.getString(R.string.Lollypop_FAN);
            }
            case WELCOME_POPUP: {
                return context.getString(R.string.Q2_Yesterday_winners_popup_backfill);
            }
            case APP_DIALOG_RESULT: {
                return context.getString(R.string.Q2_Watch_video_popup_backfill);
            }

            case INVITE_POPUP: {
                return context.getString(R.string.Q2_Invite_card_popup_backfill);
            }
            case APP_DIALOG_FIRST_RECHARGE_POP_UP: {
                return context.getString(R.string.Q2_0_Transfer_5_backfill);
            }
            case APP_DIALOG_WINNER_RESULT: {
                return context.getString(R.string.Q2_You_Won_Popup_Fan);
            }
            case WATCH_EARN: {
                return context.getString(R.string.Q2_Watch_video_popup_backfill);
            }
            case APP_DIALOG_SET_REM: {
                return context.getString(R.string.Q2_Set_Reminder_Popup_backfill);
            }
            case APP_DIALOG_ALREADY_JOINED: {
                return context.getString(R.string.Q2_Already_joined_Quiz_popup_backfill);

            }
            case DIALOG_CONTEST_DETAILS: {
                return context.getString(R.string.Q2_0_StartBrainGame_Popup_OB_Fan);

            }
            case DIALOG_CONTEST_DETAILS_BACKFILL: {
                return context.getString(R.string.Q2_0_StartBrainGame_Popup_OB_Backfill);

            }
            case BRAIN_GAME_CONTEST: {
               return context.getString(R.string.Brain_Games_MyContests_Blank_FAN);
            }
            case Wallet_History_Big: {
               return context.getString(R.string.Wallet_History_Big_FAN);
            }
            case Live_Quiz_Rules_Screen: {
               return context.getString(R.string.Live_Quiz_Rules_Screen_Fan);
            }
            case COINS_ADDED: {
               return context.getString(R.string.Coins_Added_After_Video_Native_Fan);
            }
            case VS_Battle_MyBattles_Blank: {
               return context.getString(R.string.VS_Battle_MyBattles_Blank_FAN);
            }
            case Demo_Ques2_Native: {
               return context.getString(R.string.Demo_Ques2_Native);
            }
            case Brain_Test_Start_Popup: {
               return context.getString(R.string.Brain_Test_Start_Popup_FAN);
            }
        }
        return null;
    }

    /**
     * Wraps an ad that already exists, and nativeAdLayout stays null. A later loadNativeAd call
     * would destroy this ad before creating its own.
     */
    public FanNativeAd(Context context, NativeAd nativeAdFan) {
        this.context = context;
        this.nativeAdFan = nativeAdFan;
    }

    public void loadNativeAd(String FAN_PLACEMENT_ID) {
        // The previous ad is destroyed before the field is overwritten. Any late callback from it
        // then fails the identity check in the listener.
        if (nativeAdFan != null) nativeAdFan.destroy();
        nativeAdFan = new NativeAd(context, FAN_PLACEMENT_ID);


        // Set a listener to get notified on changes or when the native ad is loaded.
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e(TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
                // Ignores errors from an ad that a later loadNativeAd call has replaced, so an old
                // failure cannot hide a newer ad.
                if (nativeAdFan == null || nativeAdFan != ad) {
                    return;
                }
                nativeAdLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Race condition, load() called again before last ad was displayed
                if (nativeAdFan == null || nativeAdFan != ad) {
                    return;
                }
                // The layout is made visible before inflating because onError may have set it to
                // GONE on an earlier attempt.
                nativeAdLayout.setVisibility(View.VISIBLE);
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
        };
        // Request an ad
        nativeAdFan.loadAd(
                nativeAdFan.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());

    }


    /**
     * Each call replaces the adView this instance added to nativeAdLayout before.
     */
    private void inflateAd(NativeAd nativeAd) {

        // Clears any earlier registration of this ad's views before registerViewForInteraction
        // runs again at the end.
        nativeAd.unregisterView();

        // Create native UI using the ad metadata.
        LayoutInflater inflater = LayoutInflater.from(context);

        if (adView != null) {
            nativeAdLayout.removeView(adView);
        }
        // Inflated with attachToRoot false so the result is the LinearLayout itself, which is then
        // added explicitly and remembered in adView.
        adView = (LinearLayout) inflater.inflate(R.layout.sdk_fan_nativead, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // AdOptionsView is built against nativeAdLayout, the outer ad container, and is placed
        // first in the AdChoices container.
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action become clickable. The media and icon views are
        // passed so the SDK can fill them with the ad's images or video.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }


    public void loadNativeAd2(String FAN_PLACEMENT_ID) {

    }


    /**
     * Builds an instance without a layout and starts the SDK. An instance made here has no
     * nativeAdLayout, so it fits the setListner path.
     */
    public static FanNativeAd initializer(Context context) {
        FanNativeAd fanNativeAd = new FanNativeAd(context);
        AudienceNetworkAds.initialize(context);
        return fanNativeAd;
    }

    /**
     * Returns the ad created by setListner, not the one loadNativeAd manages. It is null until
     * setListner has run.
     */
    public NativeAd getNativeAd() {
        return nativeAdFan2;
    }


    /**
     * Unlike loadNativeAd, the caller's listener receives every callback directly, with no
     * identity check and no rendering here, so the caller renders the ad it gets from getNativeAd.
     */
    public void setListner(NativeAdListener nativeAdListener, String FAN_PLACEMENT_ID) {
        // Set a listener to get notified on changes or when the native ad is loaded.
        if (nativeAdFan2 != null) nativeAdFan2.destroy();
        nativeAdFan2 = new NativeAd(context, FAN_PLACEMENT_ID);

        nativeAdFan2.loadAd(
                nativeAdFan2.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }


    public FanNativeAd(Context context) {
        this.context = context;
    }

    /**
     * Instance form of the static initializer, for objects made with one of the constructors.
     */
    public void initializer() {
        AudienceNetworkAds.initialize(context);


    }
}
