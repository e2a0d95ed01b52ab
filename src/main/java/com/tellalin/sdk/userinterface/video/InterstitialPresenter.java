/*
 * Presents an interstitial ad whose creative runs in the WebView of a TellalinVPAIDLayout, and
 * relays what happens to an InterstitialCallback. createView builds the layout and exposes a
 * VpaidBridge to page script, so the creative itself can close the ad or ask for gratification.
 * playAd then has the callback load the media, wrapped with the OmManager-injected script, and
 * show it. Button clicks go through onViewClicked, and closing goes through closeAd, which ends
 * the OmManager session at once and does the rest of the teardown a second later on the main
 * thread. createView must run before any method that touches vpaidLayout.
 */
package com.tellalin.sdk.userinterface.video;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.AdManager;
import com.tellalin.sdk.adnetworks.AdNetworkInfo;
import com.tellalin.sdk.analytics.moat.MoatManager;
import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.enums.AdType;
import com.tellalin.sdk.enums.TellalinEvents;
import com.tellalin.sdk.models.adcampaign.AdCampaign;
import com.tellalin.sdk.omid.OmManager;
import com.tellalin.sdk.userinterface.view.layout.TellalinVPAIDLayout;
import com.tellalin.sdk.userinterface.view.layout.webview.TellalinFeedbackWebView;
import com.tellalin.sdk.utils.TellalinUtils;
import com.tellalin.sdk.utils.SdkUtils;

public class InterstitialPresenter extends BaseCard {
    TellalinVPAIDLayout vpaidLayout;
    InterstitialCallback callback;

    public InterstitialPresenter(Context context, InterstitialCallback callback, AdCampaign campaign,
                                 AdNetworkInfo networkInfo, AdConfig config) {
        super(context, campaign, networkInfo, config);
        this.callback = callback;
        this.mTrackersMap = campaign.getTrackers();
    }

    public View createView(Context context) {
        vpaidLayout = new TellalinVPAIDLayout(context, campaign);
        // Page script reaches the bridge as the global "Android" object. Methods marked
        // @JavascriptInterface run on a WebView background thread, not the UI thread, which is why
        // closing is posted to the main looper.
        vpaidLayout.getWebViewVPAID().addJavascriptInterface(new VpaidBridge(context),"Android");
        return vpaidLayout;
    }

    /**
     * Left empty, so pause and resume requests from the host have no effect on this card.
     */
    @Override
    public void onPauseRequested() {
    }

    @Override
    public void onResumeRequested() {
    }

    @Override
    protected final void onTimerFinished() {

    }

    @Override
    protected final void onTimerTick(long millisRemaining) {

    }

    /**
     * There is no overlay action listener for this card, so null is returned.
     */
    @Override
    public CardCallback.ActionListener getOverlayState() {
        return null;
    }

    /**
     * A close requested by the host is reported as a skip.
     */
    @Override
    public void onCloseRequested() {
        closeAd(true);
    }

    /**
     * The session is destroyed on the caller's thread right away, while the rest waits for the
     * delayed runnable. skipped is true for the skip button and host closes, and false when the
     * creative closes itself or feedback is submitted.
     */
    public void closeAd(boolean skipped) {
        OmManager.getInstance().destroySession();
        closeDelayed(skipped);
    }

    // Closes the ad on the main thread after a one second delay
    private void closeDelayed(final boolean skipped) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Order of teardown: destroy the popup WebView, stop MoatManager video tracking,
                // report the close with its skip flag, fire the close event, and only then ask the
                // callback to close the view.
                vpaidLayout.getTellalinInfoPopupView().destroyWebView();
                MoatManager.getInstance().getTracker().stopVideoTracking();
                callback.onAdClosed(skipped);
                fireEvent(TellalinEvents.VIDEO_EVENT_CLOSE);
                callback.closeView();
            }
        }, 1000L);
    }

    /**
     * The view's tag picks the action, so it must be a String: another type throws
     * ClassCastException and a null tag throws NullPointerException in the string switch.
     */
    public void onViewClicked(View view) {
        String tag = (String) view.getTag();
        switch (tag) {
            case "tellalin_tag_trigger_info_button":
                // The info button toggles the popup, showing it when hidden and hiding it
                // otherwise.
                if (!isInfoPopupVisible()) {
                    setViewVisibility("tellalin_tag_info_pop_up", View.VISIBLE);
                    break;
                }
                setViewVisibility("tellalin_tag_info_pop_up", View.GONE);
                break;
            case "tellalin_tag_skip_button":
                closeAd(true);
                break;
            default:
                break;
        }
    }

    /**
     * Fires the play-click event first. A non-empty interstitial base URL selects loadWithBaseUrl,
     * otherwise plain loadContent is used. showContent is called in both cases.
     */
    public void playAd() {
        fireEvent(TellalinEvents.VIDEO_EVENT_PLAY_BUTTON_CLICK);
        String mraidJS = OmManager.getInstance().getOmInjectedScript(campaign.getVPAIDMedia(context));
        if (SdkUtils.isNotEmpty(campaign.getInterstitialBaseUrl())) {
            callback.loadWithBaseUrl(campaign.getInterstitialBaseUrl(), mraidJS);
        } else {
            callback.loadContent(mraidJS);
        }
        callback.showContent();
    }

    /**
     * The argument is handled as a click target of the AD_TYPE_TELLALIN type, and the delegate is
     * then told of a click with this card's config and network info.
     */
    public void showAd(String mime) {
        handleClickUrl(mime, AdType.AD_TYPE_TELLALIN);
        AdManager.getInstance().getDelegateHelper().notifyAdClicked(getConfig(), networkInfo);
    }

    public void setViewVisibility(String tag, int visibility) {
        switch (tag) {
            case "tellalin_tag_info_pop_up":
                // Only VISIBLE and GONE change the popup, and INVISIBLE is ignored. Showing clears
                // the trigger button's tint with filter 0, and hiding restores the #50ffffff tint.
                if (visibility == View.VISIBLE) {
                    vpaidLayout.getImgBtnTriggerInfoPopUp().setColorFilter(0);
                    vpaidLayout.getTellalinInfoPopupView().setVisibility(visibility);
                    break;
                }
                if (visibility == View.GONE) {
                    int parseColor = Color.parseColor("#50ffffff");
                    vpaidLayout.getImgBtnTriggerInfoPopUp().setColorFilter(parseColor);
                    vpaidLayout.getTellalinInfoPopupView().setVisibility(visibility);
                }
                break;
            case "tellalin_tag_trigger_info_button":
                // The trigger button's own visibility is set directly, with no tint change.
                vpaidLayout.getImgBtnTriggerInfoPopUp().setVisibility(visibility);
                break;
            default:
                break;
        }
    }

    public boolean isInfoPopupVisible() {
        // Returns false when the layout has no popup view.
        return vpaidLayout.getTellalinInfoPopupView() != null
                && vpaidLayout.getTellalinInfoPopupView().getVisibility() == View.VISIBLE;
    }

    /**
     * Must run after createView. Each listener is attached only if its view exists.
     */
    public void setupListeners() {
        if (vpaidLayout.getImgBtnTriggerInfoPopUp() != null) {
            vpaidLayout.getImgBtnTriggerInfoPopUp().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button itself is passed so that its tag selects the popup toggle in
                    // onViewClicked.
                    onViewClicked(vpaidLayout.getImgBtnTriggerInfoPopUp());
                }
            });
        }
        if (vpaidLayout.getTellalinInfoPopupView() != null) {
            vpaidLayout.getTellalinInfoPopupView().setOnReportSubmitListener(new TellalinFeedbackWebView.FeedbackListener() {
                @Override
                public void onClose() {
                    // Re-tints, then goes through onViewClicked: a visible popup is hidden, but an
                    // already hidden one would be shown.
                    int parseColor = Color.parseColor("#50ffffff");
                    vpaidLayout.getImgBtnTriggerInfoPopUp().setColorFilter(parseColor);
                    onViewClicked(vpaidLayout.getImgBtnTriggerInfoPopUp());
                }

                @Override
                public void onSubmit(String option, String message, String extra) {
                    try {
                        // The ad closes as not skipped only when submitFeedback returns true. A
                        // false result, or any Throwable, which is logged and swallowed, leaves
                        // the ad open.
                        if (vpaidLayout.getTellalinInfoPopupView().submitFeedback(context, option, message, extra, campaign, "0")) {
                            closeAd(false);
                        }
                    } catch (Throwable e) {
                        Logger.printStackTrace(e);
                    }
                }
            });
        }
    }

    /**
     * An inner class, so its methods reach the presenter's closeAd, getConfig, campaign and
     * callback.
     */
    class VpaidBridge {
        private Context context;

        VpaidBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void closeInterstitial() {
            Logger.i(" VPAIDActivity Closed");
            closeAd(false);
        }

        @JavascriptInterface
        public void gratifyInterstitial() {
            Logger.i(" VPAIDActivity gratify");
            // Gratification needs both a rewarded config and a gratification tracker on the
            // campaign. Only then is onGratified called and the event fired, otherwise the outcome
            // is just logged. Each call from script repeats this.
            if(getConfig().isRewarded) {
                Logger.i("Interstitial is incentivised!");
                if (TellalinUtils.hasTrackers(com.tellalin.sdk.enums.TellalinEvents.VIDEO_EVENT_GRATIFICATION,campaign)) {
                    Logger.i("finally, Interstitial vc is " + campaign.getVc() + "! notify user...");
                    callback.onGratified();
                    fireEvent(TellalinEvents.VIDEO_EVENT_GRATIFICATION);
                } else {
                    Logger.i("Not gratifying to user as there is no tracker. vc is " + campaign.getVc());
                }
            }else{
                Logger.i("Interstitial is not incentivised!");
            }
        }
    }
}
