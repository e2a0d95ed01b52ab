/*
 * Shows a start or end image card. The image comes from a local file when one exists; otherwise it
 * is downloaded while a progress indicator shows. Once the image is on screen, the card starts an
 * optional display timer and fires its view event. A click either adds a calendar event, opens the
 * click URL, closes the card, or relaunches the ad activity for a replay. Closing fires the slot's
 * close trackers and asks the CardEventListener to close the card; the end of the timer, a failed
 * load and the back button all lead there.
 */
package com.tellalin.sdk.userinterface.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.AdManager;
import com.tellalin.sdk.TellalinAdActivity;
import com.tellalin.sdk.adnetworks.AdNetworkInfo;
import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.enums.ActionType;
import com.tellalin.sdk.enums.AdType;
import com.tellalin.sdk.enums.TellalinEvents;
import com.tellalin.sdk.models.adcampaign.AdCampaign;
import com.tellalin.sdk.models.adcampaign.AdCard;
import com.tellalin.sdk.net.ImageLoader;
import com.tellalin.sdk.userinterface.view.layout.TellalinImageLayout;
import com.tellalin.sdk.utils.HttpUtils;
import com.tellalin.sdk.utils.SdkUtils;

import java.io.File;

public class ImageCard extends BaseCard {

    private AdCard card;
    private TellalinImageLayout imageLayout;
    /**
     * Receives the bitmap, the progress state, and notices that the card was shown or closed.
     */
    CardEventListener cardListener;

    /**
     * Constructor for Start Card and End Card. For Start Card, passing true as the second
     * parameter else passing false.
     *
     * @param context
     * @param isStartCard
     * @param cardListener
     */
    public ImageCard(Context context, boolean isStartCard, CardEventListener cardListener, AdCampaign campaign, AdNetworkInfo adNetworkInfo, AdConfig adConfig) {
        super(context, campaign, adNetworkInfo, adConfig);
        this.cardListener = cardListener;
        // slot 1 holds the start card, slot 2 the end card
        if (isStartCard) {
            card = this.campaign.getCard(1);
        } else {
            card = this.campaign.getCard(2);
        }
        if (null != card) {
            this.mTrackersMap = card.getTrackers();
        }
    }

    /**
     * The image card has no per-tick work; only the end of the timer matters.
     */
    @Override
    protected final void onTimerTick(long secondsLeft) {
        //Ignored
    }

    @Override
    protected final void onTimerFinished() {
        close();
    }

    /**
     * Checks the resource URL first, and closes the card when the URL is empty or invalid or when
     * anything throws.
     */
    public void show() {
        try {
            String imageUrl = card.getResourceUrl();
            if (SdkUtils.isNotEmpty(imageUrl) && HttpUtils.isValidUrl(imageUrl)) {
                String localFilePath = getImagePath();
                // A cached file is decoded synchronously on the calling thread. An empty path,
                // whether from a missing file or an error, means the image is downloaded instead.
                if (SdkUtils.isNotEmpty(localFilePath)) {
                    Bitmap bmp = BitmapFactory.decodeFile(localFilePath);
                    cardListener.setImage(bmp);
                    onImageLoaded();
                } else {
                    ImageLoader.ImageFetcherCallback callback = new ImageLoader.ImageFetcherCallback() {
                        @Override
                        public void onSuccess(final Object responseObj) {
                            final Bitmap bitmap = (Bitmap) responseObj;
                            onImageFetched(bitmap);
                        }

                        public void onImageFetched(Bitmap response) {
                            cardListener.showProgress(false);
                            cardListener.setImage(response);
                            onImageLoaded();
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            Logger.e(errorMsg);
                            close();
                        }
                    };
                    ImageLoader imageLoader = new ImageLoader(context.getApplicationContext(), imageUrl, callback);
                    imageLoader.execute();
                    // The indicator is turned on after the download starts, and onImageFetched
                    // turns it off.
                    cardListener.showProgress(true);
                }
            } else {
                Logger.e("no image card is available!");
                close();
            }
        } catch (Throwable ex) {
            Logger.printStackTrace("Image Card Show Failed", ex);
            close();
        }
    }

    /**
     * Dispatches on the clicked view's tag string; tags not listed here are ignored.
     */
    public void onViewClicked(View view) {
        switch ((String) view.getTag()) {
            case "tellalin_tag_img_view_ad":
                try {
                    if (card.getCalendarEvent() != null) {
                        try {
                            // A card with a calendar event adds that event instead of opening its
                            // click URL, then fires the calendar-added event and closes. The click
                            // event below still fires, after the close events.
                            performAction(ActionType.ACTION_ADD_CALENDAR, "", getAdType());
                            if (1 == card.getSlot()) {
                                fireEvent(TellalinEvents.VIDEO_EVENT_START_CARD_CALENDAR_ADDED);
                            } else {
                                fireEvent(TellalinEvents.VIDEO_EVENT_END_CARD_CALENDAR_ADDED);
                            }
                            close();
                        } catch (Exception e) {
                            Logger.printStackTrace("Image Card Add Event Calendar Failed", e);
                        }
                    } else {
                        handleClickUrl(card.getClickUrl(), getAdType());
                    }
                    if (1 == card.getSlot()) {
                        fireEvent(TellalinEvents.VIDEO_EVENT_START_CARD_CLICK);
                    } else {
                        fireEvent(TellalinEvents.VIDEO_EVENT_END_CARD_CLICK);
                    }
                } catch (Throwable ex) {
                    Logger.printStackTrace("Image Card Click Failed", ex);
                }
                break;
            case "tellalin_tag_img_btn_close":
                close();
                break;

            // Replay trackers go out before isReplay is set, because after that fireEvent sends
            // nothing for this campaign. The same campaign object, with the flag set, is put into
            // the intent, and a launch failure is reported to AdManager as a failed show.
            case "tellalin_tag_replay_image_view":
                try {
                    fireReplayTrackers();
                    campaign.isReplay = true;
                    Intent intent = new Intent(context, TellalinAdActivity.class);
                    intent.putExtra("AD_CAMPAIGN", campaign);
                    intent.putExtra("AD_CONFIG", getConfig());
                    intent.putExtra("AD_NETWORK_INFO", networkInfo);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(intent);
                }catch (Exception e){
                    AdManager.getInstance().adFailedToShow(getConfig(),"error showing ad: " + getConfig().toStringForLog() + ", message: " + e.getMessage(), getNetworkInfo());
                    Logger.printStackTrace(e);
                }
                break;
        }
    }

    /**
     * Returns the local image path only if the file exists. It returns an empty string when the
     * file is missing or the lookup throws, which makes show download the image.
     */
    private String getImagePath(){
        try {
            String filePath = card.getLocalImagePath(getNetworkInfo());
            File file = new File(filePath);
            if (file.exists())
                return filePath;
            else return "";
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return "";
    }

    public View createView() {
        imageLayout = new TellalinImageLayout(context);
        return imageLayout;
    }

    /**
     * Stops the timer first, so a running timer cannot later call close a second time. An end card
     * fires both its own close event and the linear close event. A null card skips the events but
     * still closes through the listener.
     */
    public void close() {
        stopTimer();
        if (null != card) {
            if (1 == card.getSlot()) {
                fireEvent(TellalinEvents.VIDEO_EVENT_START_CARD_CLOSE);
            } else {
                fireEvent(TellalinEvents.VIDEO_EVENT_END_CARD_CLOSE);
                fireEvent(TellalinEvents.VIDEO_EVENT_CLOSE_LINEAR);
            }
        }
        cardListener.closeCard(false);
    }

    /**
     * timerStarted is only set by a tick, so a pause before the first tick leaves any timer
     * running.
     */
    @Override
    public void onPause() {
        if (timerStarted)
            stopTimer();
    }

    /**
     * Restarts in mode 1 from playHead, which stopTimer keeps as the time remaining: a 5 s card
     * paused with 2300 ms left resumes with a 2300 ms timer.
     */
    @Override
    public void onResume() {
        if (timerStarted)
            startTimer(playHead, 1);
    }

    /**
     * Any slot other than 1 counts as an end card.
     */
    public AdType getAdType() {
        if (card.getSlot() == 1) {
            return AdType.AD_TYPE_START_CARD;
        } else {
            return AdType.AD_TYPE_END_CARD;
        }
    }

    @Override
    public void onBackPressed() {
        close();
    }

    @Override
    public ActionListener getCallback() {
        return null;
    }

    /**
     * Display duration is in seconds: 5 becomes a 5000 ms timer, while 0 or less starts no timer,
     * and the card stays until closed. The replay button appears only on an end card whose
     * campaign uses end-card replay mode. The view event and onCardShown follow.
     */
    public void onImageLoaded() {
        cardListener.showProgress(false);
        if (card.getDisplayDuration() > 0) {
            playHead = card.getDisplayDuration() * 1000L;
            startTimer(playHead, 1);
        }
        if (1 == card.getSlot()) {
            fireEvent(TellalinEvents.VIDEO_EVENT_START_CARD_VIEW);
        } else {
            if(campaign.getReplayMode() == AdCampaign.ReplayMode.REPLAY_MODE_END_CARD)
                imageLayout.getImgViewReplay().setVisibility(View.VISIBLE);
            fireEvent(TellalinEvents.VIDEO_EVENT_END_CARD_VIEW);
        }
        cardListener.onCardShown();
    }
}
