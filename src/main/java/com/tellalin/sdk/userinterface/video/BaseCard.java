/*
 * Shared base for the ad cards shown around a video. It holds the campaign, config and network
 * info, runs a countdown display timer with an optional haptic track, routes click URLs to dial,
 * SMS, mail, intent, WhatsApp, share or view actions, and fires tracking URLs after expanding
 * their macros. Subclasses supply onTimerTick and onTimerFinished, which the timer calls, and may
 * override onActionPerformed, which runs after each successful action. The timer writes playHead
 * on every tick, and stopTimer leaves it alone, so the playhead macro and subclasses that restart
 * the timer can still read it. A subclass must fill mTrackersMap for fireEvent to send anything.
 */
package com.tellalin.sdk.userinterface.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import com.tellalin.nexagemraid.sharing.IntentLauncher;
import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.AdManager;
import com.tellalin.sdk.adnetworks.AdNetworkInfo;
import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.enums.ActionType;
import com.tellalin.sdk.enums.AdType;
import com.tellalin.sdk.enums.OutStreamVideoType;
import com.tellalin.sdk.enums.TellalinEvents;
import com.tellalin.sdk.gesture.GestureController;
import com.tellalin.sdk.listeners.EventListener;
import com.tellalin.sdk.models.TellalinAdViewConfig;
import com.tellalin.sdk.models.adcampaign.AdCampaign;
import com.tellalin.sdk.models.adcampaign.AdCampaignWithUrl;
import com.tellalin.sdk.models.adcampaign.AdCard;
import com.tellalin.sdk.net.TrackerRequest2;
import com.tellalin.sdk.utils.CalendarHelper;
import com.tellalin.sdk.utils.CountdownTimer;
import com.tellalin.sdk.utils.DeviceInfoUtils;
import com.tellalin.sdk.utils.HttpUtils;
import com.tellalin.sdk.utils.MacroUtils;
import com.tellalin.sdk.utils.TellalinStorage;
import com.tellalin.sdk.utils.TellalinUtils;
import com.tellalin.sdk.utils.CardUtils;
import com.tellalin.sdk.net.HtmlCardLoader;
import com.tellalin.sdk.vibration.HapticPlayer;
import com.tellalin.text.TrackingEvent;

import java.util.List;
import java.util.Map;

@SuppressWarnings("WeakerAccess")
public abstract class BaseCard implements CardCallback {
    protected Context context;
    protected AdConfig config;
    protected AdCampaign campaign;
    protected AdNetworkInfo networkInfo;
    /**
     * Card-level trackers keyed by event description; until a subclass fills it, fireEvent sends
     * nothing.
     */
    Map<String, List<TrackingEvent>> mTrackersMap;
    private EventListener eventListener;
    private IntentLauncher actionHandler;
    /**
     * progress in ms
     */
    long playHead = 0;
    /**
     * When set, receives the elapsed milliseconds (interval minus time remaining) on each timer
     * tick.
     */
    public GestureController progressListener;
    TellalinAdViewConfig adViewConfig;

    private CountdownTimer countDownTimer;
    private HapticPlayer hapticPlayer;
    /**
     * Counts ticks down from 10 so that only every tenth tick is logged; stopTimer resets it to
     * 10.
     */
    private int tickCountdown = 10;
    /**
     * Set on the first tick and never cleared here; subclasses check it to decide whether pausing
     * or resuming should touch the timer.
     */
    boolean timerStarted = false;
    /**
     * Mode from the last startTimer call; only mode 3 enables haptic playback.
     */
    private int timerMode = 1;


    public BaseCard(Context context, AdCampaign campaign, AdNetworkInfo networkInfo, AdConfig config) {
        this.context = context;
        this.campaign = campaign;
        this.networkInfo = networkInfo;
        this.config = config;
        // The view config is read from the AdManager singleton once, at construction.
        adViewConfig = AdManager.getInstance().getAdPlayerViewConfig();
        actionHandler = new IntentLauncher(context);
    }

    /**
     * Adds the calendar event of the start or end card. Any other ad type or a missing card adds
     * nothing, and a failure in the calendar helper is only logged.
     */
    private void addToCalendar(AdType adType) {
        try {
            AdCard card = null;
            // slot 1 holds the start card, slot 2 the end card
            if (adType == AdType.AD_TYPE_START_CARD) {
                card = campaign.getCard(1);
            } else if (adType == AdType.AD_TYPE_END_CARD) {
                card = campaign.getCard(2);
            }
            if (card != null) {
                CalendarHelper.addCalendarEvent(context, card.getCalendarEvent());
            }

        } catch (Exception e) {
            Logger.printStackTrace("Add Calendar Failed", e);

        }
    }

    /**
     * Parses an intent URI and launches it only if some activity resolves it. On success it runs
     * onActionPerformed before launching and stops the timer afterwards; otherwise it only logs.
     */
    private void openIntent(String url) {
        try {
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            if (null != intent) {
                // Marks the intent browsable and clears its component, selector and URI-permission
                // grant flags, so the parsed URI cannot aim at a specific component or pass read
                // or write access to content URIs; the system picks the target.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            }
            if (null != intent && intent.resolveActivity(context.getPackageManager()) != null) {
                onActionPerformed();
                ((Activity) context).startActivityForResult(intent, 100);
                stopTimer();
            } else {
                Logger.i("Invalid Image card Follow Up Action!");
            }
        } catch (Throwable e) {
            Logger.printStackTrace("Open Intent Failed", e);

        }
    }

    /**
     * Returns false when the stored advertising id is empty. Otherwise a sharing preference of 0
     * defers to the view config, 1 forces true, and any other value gives false.
     */
    public boolean canSubmitFeedback() {
        boolean shouldSubmitFeedback = false;
        String advId = TellalinStorage.getStore(context).getAdId();
        if (advId.length() == 0) {
            Logger.d("Unable to get advertisingId,will not show submitFeedback icon");
        } else {
            switch (TellalinStorage.getStore(context.getApplicationContext()).getFeedbackSharingPreference()) {
                case 0:
                    shouldSubmitFeedback = AdManager.getInstance().getAdPlayerViewConfig().getShouldCollectFeedback();
                    break;
                case 1:
                    shouldSubmitFeedback = true;
                    break;
                default:
                    break;
            }
        }
        return shouldSubmitFeedback;
    }

    /**
     * Creates a countdown only when none is running. A second call while one runs updates
     * timerMode but neither restarts the timer nor changes its interval. Example: startTimer(5000,
     * 1) followed by startTimer(2000, 1) before the first ends keeps the 5000 ms timer.
     */
    public void startTimer(final long interval, int mode) {
        try {
            timerMode = mode;
            Logger.d("Start timer at " + playHead);

            // Haptics need all three conditions: a valid effect on the campaign, mode 3, and the
            // VIBRATE permission. The player is built once and reused on later starts until the
            // timer finishes and releases it.
            boolean vibrateModeAndAllowed = TellalinUtils.isValidValue(campaign.getHapticEffect())
                    && (timerMode == 3) && DeviceInfoUtils.hasPermission(context, android.Manifest.permission.VIBRATE);

            if (vibrateModeAndAllowed && hapticPlayer == null) {
                hapticPlayer = new HapticPlayer("TELLALINEmotion", context, campaign.getHapticEffect());
                hapticPlayer.prepare(context);
            }

            if (countDownTimer == null) {
                final BaseCard card = this;
                countDownTimer = new CountdownTimer(interval, 100) {

                    @Override
                    public void onTick(long millisecondsLeft) {
                        try {
                            card.timerStarted = true;
                            // While the timer runs, playHead holds the milliseconds remaining, not
                            // the time elapsed.
                            card.playHead = millisecondsLeft;

                            if(tickCountdown==10) {
                                Logger.i("Timer ticked " + String.valueOf(millisecondsLeft));
                            }

                            tickCountdown--;
                            if(tickCountdown == 0){
                                tickCountdown = 10;
                            }
                            card.onTimerTick(millisecondsLeft);
                            if (progressListener != null) {
                                // Reports elapsed time: with an interval of 5000 and 3200 ms left,
                                // 1800 is passed.
                                progressListener.attachGesture(interval - card.playHead);
                            }
                        } catch (Throwable t) {
                            Logger.printStackTrace(t);
                        }
                    }

                    @Override
                    public void onFinish() {
                        try {
                            Logger.d("Timer Finished");
                            // Cleared before onTimerFinished, so a startTimer call made from that
                            // callback builds a new timer instead of being skipped by the null
                            // check.
                            countDownTimer = null;
                            card.onTimerFinished();
                            if (hapticPlayer != null) {
                                hapticPlayer.release();
                                hapticPlayer = null;
                            }
                        } catch (Throwable t) {
                            Logger.printStackTrace(t);
                        }
                    }
                };

                // Haptic playback starts after the timer, and only when a new timer was just
                // created.
                countDownTimer.start();

                if (hapticPlayer!=null){
                  hapticPlayer.start();
                }

            }
        } catch (Throwable t) {
            Logger.printStackTrace(t);
        }
    }

    /**
     * Cancels the countdown but keeps playHead, so a later startTimer(playHead, ...) resumes from
     * the time remaining. The haptic player is stopped but not released, and stays for reuse.
     */
    public void stopTimer() {
        Logger.i("stop timer");
        if (hapticPlayer != null) {
            hapticPlayer.stop();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            tickCountdown = 10;
        }
    }

    public AdCampaign getCampaign() {
        return campaign;
    }

    public AdNetworkInfo getNetworkInfo() {
        return networkInfo;
    }

    public AdConfig getConfig() {
        return config;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Picks an action from the URL's scheme, compared case-insensitively, except SMS, which is
     * matched by a case-sensitive prefix of the trimmed string. Example: "TEL:555" has scheme
     * "TEL" and dials, while "SMS:555" falls through to a plain view. Dial, SMS, mail and view
     * stop the timer here; intent stops it inside openIntent, and only on success; WhatsApp and
     * share leave it running. URLs rejected by isValidValue do nothing.
     */
    public void handleClickUrl(String urlString, AdType adType) {
        Logger.i("Handle image card click url:" + urlString);
        if (TellalinUtils.isValidValue(urlString)) {
            try {
                String url = urlString.trim();
                Uri endCardUri = Uri.parse(url);
                String scheme = endCardUri.getScheme();
                if ("tel".equalsIgnoreCase(scheme)) {
                    performAction(ActionType.ACTION_DIAL, url, adType);
                    stopTimer();
                } else if (url.startsWith("sms") || url.startsWith("smsto")) {
                    performAction(ActionType.ACTION_SMS, url, adType);
                    stopTimer();
                } else if ("mailto".equalsIgnoreCase(scheme)) {
                    performAction(ActionType.ACTION_MAIL_TO, url, adType);
                    stopTimer();
                } else if ("intent".equalsIgnoreCase(scheme)) {
                    performAction(ActionType.ACTION_INTENT, url, adType);
                } else if ("whatsapp".equalsIgnoreCase(scheme)) {
                    performAction(ActionType.ACTION_WHATSAPP, url, adType);
                } else if ("share".equalsIgnoreCase(scheme)) {
                    performAction(ActionType.ACTION_SHARE, url, adType);
                } else {
                    performAction(ActionType.ACTION_VIEW, url, adType);
                    stopTimer();
                }

            } catch (Throwable ex) {
                Logger.printStackTrace("Ad Click Failed", ex);
            }
        }
    }

    /**
     * Sends one tracker request per event with a valid URL after filling its macros. Null events
     * and invalid URLs are skipped, and a null or empty list sends nothing.
     */
    public void fireTrackers(List<TrackingEvent> eventTrackers) {
        if (null != eventTrackers && !eventTrackers.isEmpty()) {
            String videoUrl;
            for (TrackingEvent event : eventTrackers) {
                if (event != null && TellalinUtils.isValidValue(event.getUrl())) {
                    videoUrl = event.getUrl().trim();
                    if (videoUrl.contains("[ASSETURI]")) {
                        videoUrl = videoUrl.replace("[ASSETURI]", HttpUtils.urlEncode(campaign.getCampaignFormUrl()));
                    }

                    if (videoUrl.contains("[ADPLAYHEAD]")) {
                        // The playhead macro is the video length minus playHead: a 30 s video with
                        // playHead 12000 gives 18000 ms before formatting.
                        videoUrl = videoUrl.replace("[ADPLAYHEAD]", HttpUtils.urlEncode(MacroUtils.formatDuration(((long) campaign.getVideoTime() * 1000) - playHead)));
                    }


                    // Player size and state macros are filled only for the video presenter; for
                    // other cards those macros are left as they are at this step.
                    if (BaseCard.this instanceof VideoAdPresenter2) {

                        // Size is filled only once the view has been laid out with a positive
                        // width, as "width,height" before encoding.
                        if (videoUrl.contains("[PLAYERSIZE]") && ((VideoAdPresenter2) BaseCard.this).getVideoView().getWidth() > 0) {
                            videoUrl = videoUrl.replace("[PLAYERSIZE]", HttpUtils.urlEncode(((VideoAdPresenter2) BaseCard.this).getVideoView().getWidth() + "," + ((VideoAdPresenter2) BaseCard.this).getVideoView().getHeight()));
                        }

                        // The state lists "muted" when the audio button is checked and
                        // "fullscreen" for a non-outstream player with no visible overlay, joined
                        // by a comma. With both it becomes "muted,fullscreen"; with neither it is
                        // an empty string.
                        if (videoUrl.contains("[PLAYERSTATE]")) {
                            StringBuilder playerState = new StringBuilder();
                            if (((VideoAdPresenter2) BaseCard.this).videoLayout.getScreenLayout().getTellalinAudioStateButton().isChecked())
                                playerState.append("muted");

                            if ((config.outStreamVideoType == OutStreamVideoType.NONE)
                                    && (((VideoAdPresenter2) BaseCard.this).videoLayout.getOverlayView() == null
                                    || ((VideoAdPresenter2) BaseCard.this).videoLayout.getOverlayView().getVisibility() == View.GONE))
                                playerState.append(playerState.length() > 0 ? "," : "").append("fullscreen");
                            videoUrl = videoUrl.replace("[PLAYERSTATE]", HttpUtils.urlEncode(playerState.toString()));
                        }

                    }

                    // VAST macro expansion runs last, and only for campaigns loaded from a URL.
                    if (campaign instanceof AdCampaignWithUrl) {
                        videoUrl = MacroUtils.replaceVastMacros(videoUrl, context, ((AdCampaignWithUrl) campaign).getVastAd());
                    }
                    new TrackerRequest2(context.getApplicationContext(), videoUrl, campaign.getOfferId()).execute();

                }

            }
        }
    }

    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        if (hapticPlayer != null) {
            hapticPlayer.attachMediaPlayer(mediaPlayer);
        }
    }

    protected abstract void onTimerFinished();

    protected abstract void onTimerTick(long secondsLeft);

    protected void onActionPerformed() {
        //By default do nothing and should be overriden when needed.
    }

    public void onSurfaceHidden() {
        //By default do nothing for specific cases override needed.
    }

    /**
     * The bridge an overlay shown over the ad talks to; none unless a card has one.
     */
    protected CardCallback.ActionListener getOverlayState() {
        return null;
    }

    @Override
    public EventListener getEventListener() {
        return eventListener;
    }

    /**
     * Starts downloading the end card's HTML at most once per card, once the progress argument
     * reaches the card's prefetch percent; a percent of 100 or more disables prefetching. Example:
     * with a percent of 75, progress 80 fetches but 70 does not. The flag is set before the URL
     * check, so an invalid URL also stops further attempts. The fetched HTML is stored on the end
     * card, and failures are only logged.
     */
    final void prefetchHtmlCard(final Context context, int progress) {
        try {
            if (CardUtils.hasCardAt(campaign, 2)) {
                final AdCard endCard = campaign.getCard(2);
                // card type 2 is an HTML card
                if (2 == endCard.getCardType() && endCard.getPrefetchPercent() < 100 && progress >= endCard.getPrefetchPercent()) {
                    Logger.d("Start HTML card Pre Fetching");
                    if (!htmlPrefetched) {
                        htmlPrefetched = true;
                        if (TellalinUtils.isValidValue(endCard.getResourceUrl())) {

                            HtmlCardLoader endCardFetcher = new HtmlCardLoader(context.getApplicationContext(), endCard.getResourceUrl(), new HtmlCardLoader.HtmlFetcherCallback() {
                                @Override
                                public void onFailure(Object response) {
                                    onFetchFailed((String) response);
                                }

                                public void onHtmlFetched(final String htmlContent) {
                                    endCard.setHtmlContent(htmlContent);
                                }

                                @Override
                                public void onSuccess(Object response) {
                                    onHtmlFetched((String) response);
                                }

                                public void onFetchFailed(final String responseString) {
                                    Logger.d(responseString);
                                }
                            });
                            endCardFetcher.execute();
                        }
                    }
                }
            }
        } catch (Throwable ex) {
            Logger.printStackTrace(ex);
        }
    }

    /**
     * Guards prefetchHtmlCard so the end card HTML is requested at most once per card instance.
     */
    private boolean htmlPrefetched = false;

    /**
     * Looks up the card's trackers by the event's description; nothing is sent during a replay or
     * when no trackers are mapped.
     */
    protected void fireEvent(TellalinEvents event) {
        if (!campaign.isReplay) {
            if (null != mTrackersMap) {
                List<TrackingEvent> cardEventTrackers = mTrackersMap.get(event.getDescription());
                if (null != cardEventTrackers && !cardEventTrackers.isEmpty()) {
                    fireTrackers(cardEventTrackers);
                }
            }
        }
    }

    /**
     * Calls onActionPerformed only when the launcher reports success. Adding a calendar event
     * never calls it, and intent URLs run it inside openIntent. Action types without a case do
     * nothing.
     */
    final void performAction(ActionType actionType, String url, AdType type) {
        switch (actionType) {
            case ACTION_ADD_CALENDAR:
                addToCalendar(type);
                break;
            case ACTION_DIAL:
                if (actionHandler.dial(url)) {
                    onActionPerformed();
                }
                break;
            case ACTION_SMS:
                if (actionHandler.sendSms(url)) {
                    onActionPerformed();
                }
                break;
            case ACTION_MAIL_TO:
                if (actionHandler.sendMail(url)) {
                    onActionPerformed();
                }
                break;
            case ACTION_INTENT:
                openIntent(url);
                break;
            case ACTION_WHATSAPP:
                if (actionHandler.sendWhatsApp(url)) {
                    onActionPerformed();
                }
                break;
            case ACTION_SHARE:
                if (actionHandler.shareFile(url)) {
                    onActionPerformed();
                }
                break;
            case ACTION_VIEW:
                if (actionHandler.openUrl(url)) {
                    onActionPerformed();
                }
                break;
        }
    }

    /**
     * Uses the campaign-wide replay trackers rather than the card's map and skips the isReplay
     * check, so these trackers still fire around a replay.
     */
    protected final void fireReplayTrackers() {
        List<TrackingEvent> replayTrackers = campaign.getTrackers().get(TellalinEvents.VIDEO_EVENT_REPLAY.getDescription());
        if (null != replayTrackers && !replayTrackers.isEmpty()) {
            fireTrackers(replayTrackers);
        }
    }
}
