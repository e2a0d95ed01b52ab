/*
 * Displays one card of a campaign, a start or an end card, as HTML inside an MRAID view built by
 * MraidController, and reports what happens to an AdEventListener. The card's trackers are loaded
 * first, either by the indexed constructor or lazily by loadContent. createView then builds the
 * controller and layout, and loadContent hands the controller either inline HTML or a URL to
 * fetch. The controller calls back into onMraidLoaded, onMraidClicked and onMraidClosed. The
 * timer, the close request, the JavaScript bridge and load failures all end in close, which fires
 * the close events, pauses and releases the controller and tells the listener.
 */
package com.tellalin.sdk.userinterface.video;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.tellalin.nexagemraid.MraidCallback;
import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.AdManager;
import com.tellalin.sdk.TellalinAdActivity;
import com.tellalin.sdk.adnetworks.AdNetworkInfo;
import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.enums.TellalinEvents;
import com.tellalin.sdk.models.adcampaign.AdCampaign;
import com.tellalin.sdk.models.adcampaign.AdCard;
import com.tellalin.sdk.userinterface.view.layout.TellalinMRAIDViewLayout;
import com.tellalin.sdk.utils.DeviceInfoUtils;
import com.tellalin.sdk.utils.TellalinUtils;

/**
 * Shows an HTML start or end card inside an MRAID view.
 */
public class ImageCard2 extends BaseCard implements MraidCallback, AdViewController {
    /*
     * index of the card to show
     */
    private int cardIndex ;

    /*
     * AdEventListener that handles callbacks for the basecard
     */
    AdEventListener listener;

    /**
     * Created in createView and null until then, so loadContent, close and onOpenIntent must only
     * run after createView.
     */
    MraidController mraidController;

    /*
     * card object to display
     */
    private AdCard card;

    /**
     * The controller's root view, kept so onMraidLoaded can show the replay image.
     */
    private TellalinMRAIDViewLayout layout;

    /**
     * Loads the card at once, so the card and its trackers are set before any view exists.
     */
    public ImageCard2(Context context, int index, AdEventListener videoEventListener, AdCampaign campaign, AdNetworkInfo networkInfo, AdConfig config) {
        super(context, campaign, networkInfo, config);
        listener = videoEventListener;
        cardIndex = index;
        loadCard();
    }

    /**
     * Leaves card null and cardIndex at its default 0, so an inherited loadContent would later
     * load card 0.
     */
    public ImageCard2(Context context, AdEventListener videoEventListener, AdCampaign campaign, AdNetworkInfo networkInfo, AdConfig config) {
        super(context, campaign, networkInfo, config);
        listener = videoEventListener;
    }

    /*
     * card index informs the class what card to load
     */
    private void loadCard() {
        // getCard may return null; in that case mTrackersMap keeps whatever the base constructor
        // set.
        card = campaign.getCard(cardIndex);
        if (card != null) {
            // The card's own trackers replace the tracker map that the events fired by this card
            // use.
            mTrackersMap = card.getTrackers();
        }
    }

    @Override
    public void onViewClicked(View view) {
        // Only the replay image tag is handled; clicks on views with any other tag do nothing
        // here.
        String tag = (String) view.getTag();

        switch (tag) {
            case "tellalin_tag_replay_image_view":
                try {
                    fireReplayTrackers();

                    // The replay flag is set before the campaign is put into the intent, so the
                    // relaunched activity receives it.
                    campaign.isReplay = true;
                    Intent intent = new Intent(context, TellalinAdActivity.class);
                    intent.putExtra("AD_CAMPAIGN", campaign);
                    intent.putExtra("AD_CONFIG", getConfig());
                    intent.putExtra("AD_NETWORK_INFO", networkInfo);
                    // CLEAR_TOP with SINGLE_TOP lets an existing TellalinAdActivity on top receive
                    // the intent instead of a new copy; NEW_TASK allows starting from a context
                    // that is not an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);

                } catch (Exception e) {
                    // Any failure while relaunching is reported as a failed show, with the
                    // config's log string and the exception message.
                    AdManager.getInstance().adFailedToShow(getConfig(),"error showing ad: " + getConfig().toStringForLog() + ", message: " + e.getMessage(), getNetworkInfo());
                    Logger.printStackTrace(e);
                }
                break;
        }
    }

    @Override
    public void onMraidLoaded() {
        // The delay is in seconds: a delay of 5 sets playHead to 5000 ms, and onTimerFinished
        // below closes the card when the countdown ends.
        if(card.getDelay() > 0) {
            playHead = card.getDelay()*1000;
            startTimer(playHead, 1);
        }
        // card type 1 is a start card, any other an end card
        if(1 == card.getCardType()){
            fireEvent(TellalinEvents.VIDEO_EVENT_START_CARD_VIEW);
        }
        else{
            // The replay button appears only on end cards, and only when the campaign's replay
            // mode is the end-card mode.
            if (campaign.getReplayMode() == AdCampaign.ReplayMode.REPLAY_MODE_END_CARD) {
                layout.getImgViewReplay().setVisibility(View.VISIBLE);
            }
            fireEvent(TellalinEvents.VIDEO_EVENT_END_CARD_VIEW);
        }
        listener.onCardDisplayed();
    }

    @Override
    public void onMraidClicked() {
        if(1 == card.getCardType())
            fireEvent(TellalinEvents.VIDEO_EVENT_START_CARD_CLICK);
        else
            fireEvent(TellalinEvents.VIDEO_EVENT_END_CARD_CLICK);
    }

    @Override
    public void onOpenIntent(final String intent) {
        // nativeFeatures is created in MraidController.initialize, so this works only after
        // content has been loaded; the card id is passed along with the action.
        mraidController.nativeFeatures.openHtmlCardAction(intent, card.getCardId());
    }


    /**
     * Ticks are ignored; only the end of the delay matters for this card.
     */
    @Override
    protected void onTimerTick(long milliSeconds) {
    }

    @Override
    protected void onTimerFinished() {
        close();
    }

    @Override
    public View createView() {

        // In interstitial mode the controller gets a showcase name built from the offer id and
        // card index, so offer "abc" with index 2 gives "abc_2".
        if (context instanceof TellalinAdActivity && ((TellalinAdActivity) context).isInterstitialMode()) {
            String showcaseName = campaign.getOfferId() + "_" + cardIndex;
            mraidController = new MraidController(context,true,true, showcaseName, 1);
        } else {
            mraidController = new MraidController(context,true, 1);
        }

        // The callback is set before the view is returned, so MRAID events from the layout reach
        // this card.
        mraidController.setCallback(this);
        layout = (TellalinMRAIDViewLayout) mraidController.getView();
        return layout;
    }


    @Override
    public CardCallback.ActionListener getJavascriptBridge() {
        return new ImageCardBridge(context);
    }

    @Override
    public void loadContent() {
        // Cards built without an index load here instead.
        if (card == null)
            loadCard();
        try {
            // If the card is still null, the exception is caught below and the card closes.
            String htmlformatted = card.getHtmlContent();
            // load html content
            if (TellalinUtils.isValidValue(htmlformatted)) {
                mraidController.initialize(htmlformatted, campaign.getInterstitialBaseUrl(), this);
                fireEvent(TellalinEvents.VIDEO_EVENT_END_CARD_FETCH);
            } else if (context instanceof TellalinAdActivity && ((TellalinAdActivity) context).isInterstitialMode()) {
                // Without a network connection in interstitial mode, an empty page is loaded so
                // the controller still sets up instead of attempting a fetch.
                if (DeviceInfoUtils.isNetworkConnected(context)) {
                    mraidController.fetchContent(card.getUrl(), campaign.getInterstitialBaseUrl(), this);
                } else {
                    mraidController.initialize("", campaign.getInterstitialBaseUrl(), this);
                }
            } else {
                // Outside interstitial mode the URL is fetched regardless of connectivity; a
                // failed fetch calls onMraidClosed, which closes the card.
                mraidController.fetchContent(card.getUrl(), campaign.getInterstitialBaseUrl(), this);
            }

        } catch (Throwable th) {
            // Any failure while loading logs the error and closes the card.
            Logger.printStackTrace("Show HTML card failed", th);
            close();
        }
    }

    /**
     * Stops the countdown, fires close events only if a card was loaded (end cards also fire the
     * linear close), then pauses and releases the controller and reports a close with false.
     */
    public void close() {
        stopTimer();

        if(card != null) {
            if(1 == card.getCardType())
                fireEvent(TellalinEvents.VIDEO_EVENT_START_CARD_CLOSE);
            else{
                fireEvent(TellalinEvents.VIDEO_EVENT_END_CARD_CLOSE);
                fireEvent(TellalinEvents.VIDEO_EVENT_CLOSE_LINEAR);
            }
        }

        mraidController.pauseView();
        mraidController.release();
        listener.onCardClosed(false);
    }

    @Override
    public void onMraidShown() {
    }

    @Override
    public void onMraidClosed() {
        close();
    }

    @Override
    public void onCloseRequested() {
        close();
    }

    @Override
    public void onPause() {
        // The timer restarts on resume only if it had started, from the value held in playHead.
        if (timerStarted)
            stopTimer();
    }

    @Override
    public void onResume() {
        if (timerStarted) {
            startTimer(playHead, 1);
        }

    }

    /**
     * Exposes closeVideoActivity to the page's JavaScript; owner is the enclosing card that gets
     * closed.
     */
    class ImageCardBridge implements CardCallback.ActionListener {

        private ImageCard2 owner = ImageCard2.this;
        private Context context;

        ImageCardBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void closeVideoActivity() {
            Logger.i("ImageCardViewer Closed");
            owner.close();
        }

    }


}
