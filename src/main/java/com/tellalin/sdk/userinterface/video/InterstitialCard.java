/*
 * Shows a whole interstitial creative taken from the campaign instead of a single card, reusing
 * ImageCard2's flow with campaign-level trackers and an ad type 2 controller. On load it reports
 * the ad as shown and starts an Open Measurement session. For rewarded ads that have a skip time,
 * it hides the close region and runs a countdown that sets rewardUnlocked and reveals the close
 * region when it ends. The JavaScript bridge can also unlock the reward. close grants the reward
 * when it is unlocked and a gratification tracker exists, then finishInterstitial ends the
 * session, posts the close notifications to the UI thread and releases the controller.
 */
package com.tellalin.sdk.userinterface.video;

import android.content.Context;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.AdManager;
import com.tellalin.sdk.TellalinAdActivity;
import com.tellalin.sdk.adnetworks.AdNetworkInfo;
import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.enums.TellalinEvents;
import com.tellalin.sdk.models.adcampaign.AdCampaign;
import com.tellalin.sdk.omid.OmManager;
import com.tellalin.sdk.userinterface.view.layout.TellalinMRAIDViewLayout;
import com.tellalin.sdk.models.Store;
import com.tellalin.sdk.utils.TellalinStorage;
import com.tellalin.sdk.utils.TellalinUtils;

public class InterstitialCard extends ImageCard2 {

    /**
     * This field is separate from the parent's private layout and is set by this class's
     * createView.
     */
    private TellalinMRAIDViewLayout layout;
    /**
     * Set by the countdown finishing or by the bridge's gratifyInterstitial; read only in close.
     */
    private boolean rewardUnlocked = false;


    public InterstitialCard(Context context, AdEventListener eventListener, AdCampaign campaign, AdNetworkInfo networkInfo, AdConfig config) {
        super(context, eventListener, campaign, networkInfo, config);
        // The index-less parent constructor loads no card, so the campaign's own trackers are
        // used.
        mTrackersMap = campaign.getTrackers();
    }

    @Override
    public void onOpenIntent(final String intent) {
        // There is no card here, so no card id is passed.
        mraidController.nativeFeatures.openHtmlCardAction(intent, null);
    }

    @Override
    public void onMraidLoaded() {
        AdManager.getInstance().getDelegateHelper().onAdShown(getConfig(), networkInfo);

        // The skip value is in seconds: with skip 15 and the default text, the message reads "You
        // can skip ad in 15 seconds" and the timer runs 15000 ms.
        if (config.isRewarded && campaign.getSkip() > 0) {
            layout.getCloseRegion().setVisibility(View.GONE);
            String skipMessage = getSkipMessage();
            if (skipMessage.contains("##"))
                skipMessage = skipMessage.replace("##", Long.toString(campaign.getSkip()));
            layout.getTellalinSkipText().setText(skipMessage);
            layout.getTellalinSkipText().setVisibility(View.VISIBLE);

            startTimer((getCampaign().getSkip() * 1000), 2);
        }

        // A native session is used when measurement providers are present; otherwise a web session
        // is started on the same web view.
        if (campaign.getMeasurementProviderModelList() != null && campaign.getMeasurementProviderModelList().size() > 0)
            OmManager.getInstance().startNativeSession(layout.getWebView(), campaign.getMeasurementProviderModelList(),layout.getSubViews());
        else OmManager.getInstance().startNativeWebSession(layout.getWebView(), layout.getSubViews());

        fireEvent(TellalinEvents.VIDEO_EVENT_CREATIVE_VIEW);
    }

    @Override
    protected final void onTimerTick(long milliSeconds) {
        String skipMessage = getSkipMessage();
        // Integer division drops the fraction, so 14500 ms remaining displays as 14.
        if (skipMessage.contains("##"))
            skipMessage = skipMessage.replace("##", Long.toString(milliSeconds / 1000));
        layout.getTellalinSkipText().setText(skipMessage);
        layout.getTellalinSkipText().setVisibility(View.VISIBLE);
    }

    @Override
    protected final void onTimerFinished() {
        // Unlocking here is what lets close grant the reward later.
        rewardUnlocked = true;
        layout.getTellalinSkipText().setVisibility(View.GONE);
        layout.getCloseRegion().setVisibility(View.VISIBLE);
    }

    public void finishInterstitial(final boolean finishType) {
        // The session is ended on the calling thread; the context must be a TellalinAdActivity or
        // the cast fails.
        OmManager.getInstance().destroySession();
        final InterstitialCard self = InterstitialCard.this;
        ((TellalinAdActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().adClosed(self.getConfig(), self.networkInfo);
                self.fireEvent(TellalinEvents.VIDEO_EVENT_CLOSE);
                self.listener.onCardClosed(finishType);
                self.mraidController.pauseView();
            }
        });

        // This runs right away, before the posted runnable, so the pauseView inside the runnable
        // happens after the release.
        mraidController.release();
    }

    @Override
    public void onMraidShown() {
    }

    @Override
    public void onMraidClicked() {
        fireEvent(TellalinEvents.VIDEO_EVENT_VIEW_CLICK);
        AdManager.getInstance().getDelegateHelper().onAdClicked(getConfig(), networkInfo);
    }

    @Override
    public View createView() {

        if (context instanceof TellalinAdActivity && ((TellalinAdActivity) context).isInterstitialMode()) {

            // The showcase name always ends in "_1", because there is no card index here.
            String showcaseName = campaign.getOfferId() + "_1";
            mraidController = new MraidController(context, true, true, showcaseName, 2);
        } else {
            mraidController = new MraidController(context, true, 2);
        }
        mraidController.setCallback(this);
        layout = (TellalinMRAIDViewLayout) mraidController.getView();
        return layout;
    }

    @Override
    public void onCloseRequested() {
        // The close button goes straight to finishInterstitial with true, bypassing close and its
        // reward check.
        finishInterstitial(true);
    }


    @Override
    public CardCallback.ActionListener getJavascriptBridge() {
        return new InterstitialBridge(context);
    }

    @Override
    public void loadContent() {
        // The creative comes from the campaign itself, so nothing is fetched over the network.
        String creative = campaign.getInterstitialCreative(context);
        mraidController.initialize(creative, campaign.getInterstitialBaseUrl(), this);
    }

    @Override
    public void close() {
        if (rewardUnlocked) {
            // Even when the reward is unlocked, it is granted only if the campaign has a
            // gratification tracker.
            if (TellalinUtils.hasTrackers(TellalinEvents.VIDEO_EVENT_GRATIFICATION, campaign)) {
                Logger.i("finally, Interstitial vc is " + campaign.getVc() + "! notify user...");
                fireEvent(TellalinEvents.VIDEO_EVENT_GRATIFICATION);
                listener.onGratified();
            } else {
                Logger.i("Not gratifying to user as there is no tracker. vc is " + campaign.getVc());
            }
        }

        finishInterstitial(false);
    }

    /**
     * Stored skip text may contain "##", which callers replace with the seconds left; the built-in
     * text is used when no stored text is valid.
     */
    public String getSkipMessage(){
        Store store = TellalinStorage.getStore(context.getApplicationContext());
        String skipText = store.getSkipText();
        return TellalinUtils.isValidValue(skipText) ? skipText : "You can skip ad in ## seconds" ;
    }


    /**
     * JavaScript calls from the creative; neither method closes the ad, and both only pause the
     * view.
     */
    public class InterstitialBridge implements CardCallback.ActionListener {
        private InterstitialCard owner = InterstitialCard.this;
        private Context context;

        InterstitialBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void closeInterstitial() {
            Logger.i(" TellalinInterstitialActivity Closed");
            owner.mraidController.pauseView();
        }

        @JavascriptInterface
        public void gratifyInterstitial() {
            Logger.i(" TellalinInterstitialActivity gratify");
            // The reward unlocks only for rewarded configs; close grants it later.
            if (owner.getConfig().isRewarded) {
                Logger.i("Interstitial is incentivised!");
                owner.rewardUnlocked = true;
            } else {
                Logger.i("Interstitial is not incentivised!");
            }
            owner.mraidController.pauseView();
        }
    }


}
