/*
 * Runs a video ad screen by turning player callbacks, buffering reports, timer ticks and button
 * taps into calls on the attached AdViewCallbacks controller, plus tracking events and analytics
 * dispatches. attachController must run first, because nearly every method goes through
 * viewController. updateControls creates the AudioManager on its first call and reads the system
 * music volume; isMuted, savedVolume and the volume observer keep the player's volume, the mute
 * icon and that system volume in step. Start, impression and completion events are gated by the
 * inherited impressionSent and campaign.isReplay flags. closeAd is the common exit used by skips,
 * errors and completion: it stops tracking and the timer and restores the saved volume.
 */
package com.tellalin.sdk.userinterface.video;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.AdManager;
import com.tellalin.sdk.TellalinAdActivity;
import com.tellalin.sdk.adnetworks.AdNetworkInfo;
import com.tellalin.sdk.analytics.moat.AnalyticsEvent;
import com.tellalin.sdk.analytics.moat.MoatManager;
import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.enums.AdType;
import com.tellalin.sdk.enums.OutStreamVideoType;
import com.tellalin.sdk.enums.TellalinEvents;
import com.tellalin.sdk.listeners.VolumeObserver;
import com.tellalin.sdk.models.Hotspot;
import com.tellalin.sdk.models.HotspotInfo;
import com.tellalin.sdk.models.adcampaign.AdCampaign;
import com.tellalin.sdk.net.ImageLoader;
import com.tellalin.sdk.net.NielsenTracker;
import com.tellalin.sdk.omid.OmManager;
import com.tellalin.sdk.userinterface.view.layout.TellalinVideo360Layout;
import com.tellalin.sdk.utils.CacheFiles;
import com.tellalin.sdk.utils.CardUtils;
import com.tellalin.sdk.utils.DatabaseTables;
import com.tellalin.sdk.utils.TellalinStorage;
import com.tellalin.sdk.utils.TellalinUtils;
import com.tellalin.sdk.utils.SdkUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Fields used here but not declared here, such as campaign, viewController, impressionSent,
 * videoCached, skipDialog, playHead and adViewConfig, are inherited, so their setup happens in the
 * superclass.
 */
public class VideoAdPresenter extends VideoAdPresenter2 {
    /**
     * The presenter's own mute state. onVideoPrepared turns it into player volume 0 or 1, and the
     * mute icon is updated with it.
     */
    private boolean isMuted = false;
    /**
     * Created in attachController but only registered in onResumeRequested; onDestroy unregisters
     * it.
     */
    private VolumeObserver volumeObserver;
    /**
     * Stays null until the first updateControls call, which is why closeAd checks it before
     * restoring the volume.
     */
    private AudioManager audioManager;
    /**
     * System STREAM_MUSIC level, first read in updateControls and refreshed by checkVolumeState.
     * closeAd writes it back, and unmuting raises it to at least 3.
     */
    private int savedVolume;

    public VideoAdPresenter(Context context, AdCampaign campaign, AdNetworkInfo networkInfo, AdConfig config) {
        super(context, campaign, networkInfo, config);
    }

    /**
     * Does nothing for an empty URL. If handleClickUrl throws, the pause and the click event are
     * skipped and the error is only logged.
     */
    public void openClickUrl(String videoClickURL) {
        if (SdkUtils.isNotEmpty(videoClickURL)) {
            try {
                Logger.d("url found, opening it...");
                handleClickUrl(videoClickURL, AdType.AD_TYPE_TELLALIN);

                viewController.pause();
                fireEvent(TellalinEvents.VIDEO_EVENT_VIEW_CLICK);
            } catch (Throwable e) {
                Logger.printStackTrace(e.getMessage(), e);
            }
        }
    }

    /**
     * On the first preparation (impressionSent false), the analytics start goes out before
     * playback resumes, and the impression group of events follows. Later preparations only resume
     * playback, reapply the volume and reset the progress bar.
     */
    public void onVideoPrepared() {
        if (!impressionSent) {
            MoatManager.getInstance().getTracker().dispatchEvent(context, AnalyticsEvent.AD_EVT_START, viewController.getPosition());
        }

        resumePlayback();

        if (!impressionSent) {
            fireEvent(TellalinEvents.VIDEO_EVENT_IMPRESSION);
            fireEvent(TellalinEvents.VIDEO_EVENT_START);

            fireEvent(TellalinEvents.VIDEO_EVENT_LOADED);
            fireEvent(TellalinEvents.VIDEO_EVENT_CREATIVE_VIEW);
            fireEvent(TellalinEvents.VIDEO_EVENT_PUBLISHER_VIEWABLE_IMPRESSION);
            fireEvent(TellalinEvents.VIDEO_EVENT_VENDOR_VIEWABLE_IMPRESSION);
        }

        // When streaming, the buffering spinner gives way to the progress bar once the player is
        // ready.
        if (!videoCached) {
            Logger.d("Prepared. Hide Buffering Dialog.");
            viewController.setViewVisibility("tellalin_tag_buffer_progress_bar", View.GONE);
            viewController.setViewVisibility("tellalin_tag_video_progress_bar", View.VISIBLE);
        }

        // Player volume follows isMuted on every preparation, so a mute chosen earlier carries
        // over.
        if (isMuted) {
            viewController.setVolume(0, 0);
        } else {
            viewController.setVolume(1, 1);
        }

        // Nielsen tracking and onStarted run only for the first, non-replay preparation.
        if (!impressionSent && !campaign.isReplay) {
            if (campaign.getNielsenInfo() != null) {
                new NielsenTracker(context.getApplicationContext(), campaign.getNielsenInfo()).send();
            }
            viewController.onStarted();
        }

        // Set only after all the gated steps above, so each of them sees the pre-impression state
        // exactly once.
        impressionSent = true;
        // The bar's maximum is the player duration, which puts it on the same scale as the
        // positions passed to updateProgress.
        videoLayout.getScreenLayout().getTellalinVideoProgressBar().setMax(viewController.getDuration());
    }

    @Override
    protected final void onTimerTick(long millisUntilFinished) {
        // Progress is updated only while the player reports playing, so ticks during pauses leave
        // the bar unchanged.
        if (viewController.isPlaying()) {
            updateProgress(viewController.getPosition(), viewController.getDuration());
        }
    }

    @Override
    public View createView() {
        videoLayout = new TellalinVideo360Layout(context);
        return videoLayout;
    }

    @Override
    protected final void onTimerFinished() {

    }

    /**
     * Must be called before playback, because the other methods dereference viewController. The
     * observer's Handler is bound to the calling thread's looper, so onVolumeChanged and
     * checkVolumeState run on that thread.
     */
    public void attachController(AdViewCallbacks viewCallbacks) {
        viewController = viewCallbacks;

        initSkipSettings();

        volumeObserver = new VolumeObserver(new Handler(), new VolumeObserver.VolumeChangeListener() {
            @Override
            public void onVolumeChanged() {
                checkVolumeState();
            }
        });
    }

    @Override
    public void startPlayback() {
        // The play-button event counts only before the impression, so replays and restarts don't
        // add to it.
        if (!impressionSent) {

            fireEvent(TellalinEvents.VIDEO_EVENT_PLAY_BUTTON_CLICK);
        }
        try {
            //if in feed mode and campaign is null, show play error
            if (campaign == null && OutStreamVideoType.IN_FEED == getConfig().outStreamVideoType) {
                showPlayError();
                return;
            }

            updateControls();
            Uri videoUri;
            // A stream plays from the campaign form URL. A cached ad plays from a local path and
            // must exist on disk.
            if (!videoCached) {// Use streaming
                videoUri = Uri.parse(campaign.getCampaignFormUrl());
                viewController.playVideo(videoUri);
            } else {
                String videoUrl = campaign.getVideoUrl(context.getApplicationContext(), networkInfo.getName());
                Logger.d("videoUrl: " + videoUrl);
                File file = new File(videoUrl);
                if (file.exists()) {
                    videoUri = Uri.parse(videoUrl);
                    viewController.playVideo(videoUri);
                } else {
                    // If the cached file is missing, the ad closes without the play-error flow.
                    // adClosed is reported only when the campaign has a card at index 2.
                    Logger.d("Video File does not exist");
                    fireEvent(TellalinEvents.VIDEO_EVENT_FILE_ERROR);
                    closeAd(false);
                    if (CardUtils.hasCardAt(campaign, 2)) {
                        AdManager.getInstance().adClosed(getConfig(), networkInfo);
                    }
                }
            }
            // Marking the offer as used touches the database, so it runs in the background and
            // only for the Tellalin network.
            if (networkInfo.isTellalinNetwork()) {
                SdkUtils.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        DatabaseTables.markOfferUsed(context, campaign);
                    }
                });
            }
        } catch (IOException ioe) {

            Logger.printStackTrace("Video Player Initialization Failed !", ioe);
            Logger.d("Cannot play this Ad");
            showPlayError();

        } catch (Throwable e) {
            Logger.printStackTrace("getVideoURL Failed !", e);
            fireEvent(TellalinEvents.VIDEO_EVENT_FILE_ERROR);

            if (OutStreamVideoType.IN_FEED == getConfig().outStreamVideoType && !videoCached) {
                Logger.d("Error. Hide Buffering Dialog.");
                viewController.setViewVisibility("tellalin_tag_buffer_progress_bar", View.GONE);
            }
            closeAd(false);
            if (CardUtils.hasCardAt(campaign, 2)) {
                AdManager.getInstance().adClosed(getConfig(), networkInfo);
            }
        }
    }

    @Override
    public void resumePlayback() {

        if (!viewController.isInfoPopUpVisible()) {
            if (skipDialog == null || !skipDialog.isShowing()) {
                viewController.play();

                // The spinner is hidden only if the player already reports playing right after
                // play().
                if (!videoCached && viewController.isPlaying()) {
                    viewController.setViewVisibility("tellalin_tag_buffer_progress_bar", View.GONE);
                }
            }
        }
    }

    @Override
    public void pausePlayback() {
        if (viewController.isPlaying()) {
            viewController.pause();

            fireEvent(TellalinEvents.VIDEO_EVENT_PAUSE);
        }
    }

    @Override
    public void closeAd(boolean callCloseAd) {
        Logger.d("Video Closed");

        // Replays skip the analytics stop, matching the start that onVideoPrepared skips for them.
        if (campaign != null && !campaign.isReplay) {
            MoatManager.getInstance().getTracker().dispatchEvent(context, AnalyticsEvent.AD_EVT_STOPPED, viewController.getPosition());
            MoatManager.getInstance().getTracker().stopVideoTracking();
        }

        stopTimer();

        if (campaign == null) {
            viewController.notifyClosed(callCloseAd);
            return;
        }

        // For networks other than Tellalin, the cached video file is deleted on close unless it
        // belongs to the ad network's own campaign. Tellalin campaigns instead get partial
        // gratification when the watched time is long enough.
        if (!networkInfo.isTellalinNetwork()) {
            try {
                if (!SdkUtils.isAdNetworkCampaign(campaign, networkInfo)) {
                    CacheFiles.deleteFile(campaign.getVideoUrl(context, networkInfo.getName()));
                }
            } catch (Throwable e) {
                Logger.printStackTrace("Close Failed Non Tellalin", e);
            }
        } else {
            // Partial gratification compares whole seconds watched with getGratificationTime. For
            // example, with a gratification time of 15, position 15400 gives 15400 / 1000 = 15 and
            // gratifies, while 14999 gives 14 and does not.
            if (!campaign.isGratified() && SdkUtils.isNotEmpty(campaign.getGratificationMessage()) && campaign.getGratificationTime() > 0) {
                if ((viewController.getPosition() / 1000) >= campaign.getGratificationTime()) {
                    Logger.d("Gratify user for watching only " + campaign.getGratificationTime());
                    gratifyUser();
                } else {
                    Logger.d("Not Gratifying. User watched " + viewController.getPosition() + " seconds out of " + campaign.getGratificationTime());
                }
            }
        }

        // The close event fires only for non-outstream ads.
        if (OutStreamVideoType.NONE == getConfig().outStreamVideoType) {
            fireEvent(TellalinEvents.VIDEO_EVENT_CLOSE);
        }

        // Puts the system music volume back to the last saved level, which undoes the raise made
        // by an unmute.
        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
        }
        viewController.notifyClosed(callCloseAd);
        // The controller is notified before the video is hidden, and hiding happens only when
        // callCloseAd is true.
        if (callCloseAd) {
            viewController.hideVideo();
        }

        Logger.d("Video Closed");
    }

    /**
     * Takes MediaPlayer info codes. While buffering, the timer stops. At the end of buffering it
     * restarts with the remaining time, for example duration 30000 and position 12000 give
     * playHead 18000.
     */
    public void onBufferStateChanged(int bufferState) {
        if (bufferState == MediaPlayer.MEDIA_INFO_BUFFERING_START) {

            Logger.d("Buffering Started");
            viewController.setViewVisibility("tellalin_tag_buffer_progress_bar", View.VISIBLE);
            stopTimer();

        } else if (bufferState == MediaPlayer.MEDIA_INFO_BUFFERING_END) {

            Logger.d("Buffering End");
            viewController.setViewVisibility("tellalin_tag_buffer_progress_bar", View.GONE);
            viewController.setViewVisibility("tellalin_tag_video_progress_bar", View.VISIBLE);
            playHead = viewController.getDuration() - viewController.getPosition();
            startTimer(playHead, 3);
        }

    }

    /**
     * Takes a buffered percentage. Any value below 100 counts as still buffering, exactly 100
     * restarts the timer with the remaining time, and values above 100 are ignored.
     */
    public void onBufferProgress(int bufferValue) {
        if (bufferValue < 100) {
            Logger.d("Buffering Started");
            viewController.setViewVisibility("tellalin_tag_buffer_progress_bar", View.VISIBLE);

            stopTimer();

        } else if (bufferValue == 100) {

            Logger.d("Buffering End");
            viewController.setViewVisibility("tellalin_tag_buffer_progress_bar", View.GONE);

            viewController.setViewVisibility("tellalin_tag_video_progress_bar", View.VISIBLE);

            playHead = viewController.getDuration() - viewController.getPosition();
            startTimer(playHead, 3);
        }
    }

    @Override
    public void onDestroy() {
        context.getContentResolver().unregisterContentObserver(volumeObserver);
    }

    /**
     * With a campaign, the offer deletion, play-error event and close all run in the background.
     * Setting campaign to null at the end sends later closeAd calls down the early-return path.
     */
    public void showPlayError() {
        if (!videoCached) {
            Logger.d("Error. Hide Buffering Dialog.");
            viewController.setViewVisibility("tellalin_tag_buffer_progress_bar", View.GONE);
        }
        if (campaign != null) {
            SdkUtils.runInBackground(new Runnable() {
                @Override
                public void run() {
                    SdkUtils.deleteVideoOffer(context.getApplicationContext(), campaign, campaign.getOfferId(), networkInfo);
                    fireEvent(TellalinEvents.VIDEO_EVENT_PLAY_ERROR);

                    // Only non-outstream ads are closed here; outstream ads are just dismissed
                    // through the controller.
                    if (OutStreamVideoType.NONE == getConfig().outStreamVideoType) {
                        closeAd(false);
                        if (CardUtils.hasCardAt(campaign, 2)) {
                            AdManager.getInstance().adClosed(getConfig(), networkInfo);
                        }
                    }
                    viewController.dismissOnError();
                    campaign = null;
                }
            });
        }

    }

    @Override
    public void onButtonClick(View view) {

        // The view's tag must be a non-null String, since a switch on a null String throws
        // NullPointerException.
        String tag = (String) view.getTag();
        switch (tag) {

            // A click URL first notifies the delegate of the click. With in-feed click mode 1, the
            // flow continues only if some activity resolves the URL. With click mode 3 it stops
            // after the notification. Each break leaves the switch, so the custom click event is
            // skipped as well. An empty URL fires only the custom click event.
            case "tellalin_tag_clickthrough_button":
            case "tellalin_tag_player_container_ad":
                try {
                    String videoClickURL = campaign.getVideoClickUrl();
                    if (SdkUtils.isNotEmpty(videoClickURL)) {
                        AdManager.getInstance().getDelegateHelper().notifyAdClicked(getConfig(), getNetworkInfo());

                        Logger.d("url found, opening it...");
                        // in-feed click mode 1 goes on only if some app can handle the URL
                        if (OutStreamVideoType.IN_FEED == getConfig().outStreamVideoType && viewController.getClickMode() == 1 && TellalinUtils.isValidValue(videoClickURL)) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(videoClickURL));
                                ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, 0);
                                if (resolveInfo != null) {
                                    // When the URL can be resolved, the play image is switched
                                    // before the page opens.
                                    setPlayImage(2);
                                } else {
                                    Logger.i("No Activity Found to handle URL " + videoClickURL);
                                    break;
                                }
                            } catch (Throwable ee) {
                                Logger.i("No Activity Found to handle URL " + videoClickURL);
                                break;
                            }
                        }

                        if (OutStreamVideoType.IN_FEED == getConfig().outStreamVideoType && viewController.getClickMode() == 3) {
                            break;
                        }
                        pausePlayback();
                        handleClickUrl(videoClickURL, AdType.AD_TYPE_TELLALIN);

                        fireEvent(TellalinEvents.VIDEO_EVENT_VIEW_CLICK);
                    }
                    fireEvent(TellalinEvents.VIDEO_EVENT_CUSTOM_CLICK);
                } catch (Throwable e) {

                    Logger.printStackTrace("Failed to open video click url", e);
                }
                break;
            case "tellalin_tag_trigger_info_button":

                // The info pop-up toggles between two states: shown with the extra actions hidden
                // and playback paused, or hidden with the extra actions shown and playback
                // resumed.
                if (!viewController.isInfoPopUpVisible()) {
                    viewController.setViewVisibility("tellalin_tag_info_pop_up", View.VISIBLE);
                    viewController.setViewVisibility("tellalin_tag_extra_actions", View.GONE);
                    pausePlayback();
                } else {
                    viewController.setViewVisibility("tellalin_tag_info_pop_up", View.GONE);
                    viewController.setViewVisibility("tellalin_tag_extra_actions", View.VISIBLE);
                    resumePlayback();
                }

                break;
            case "tellalin_tag_skip_button":
                skipVideo();

                break;

            case "tellalin_tag_replay_img_view":
                // A replay turns off OM tracking and marks the campaign as a replay, which
                // suppresses the analytics start and stop, Nielsen and onStarted on the next run.
                // The same campaign, config and network info then go to a new launch of
                // TellalinAdActivity.
                OmManager.getInstance().setEnabled(false);
                fireReplayTrackers();
                campaign.isReplay = true;

                try {
                    Intent intent = new Intent(context, TellalinAdActivity.class);
                    intent.putExtra("AD_CAMPAIGN", campaign);
                    intent.putExtra("AD_CONFIG", getConfig());
                    intent.putExtra("AD_NETWORK_INFO", networkInfo);
                    // CLEAR_TOP with SINGLE_TOP reuses an existing TellalinAdActivity at the top
                    // instead of stacking a new one. NEW_TASK allows starting from a non-activity
                    // context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                } catch (Throwable e) {
                    // A failed launch is reported to the ad manager as a failure to show, with the
                    // config's log string.
                    AdManager.getInstance().adFailedToShow(getConfig(), "error showing ad: " + getConfig().toStringForLog() + ", message: " + e.getMessage(), getNetworkInfo());
                    Logger.printStackTrace(e);
                }

                break;
            case "tellalin_tag_mute_button":

                try {
                    // Unmuting restores player volume and raises the system music volume to at
                    // least 3; for example, a saved level of 0 becomes 3. Muting only sets the
                    // player volume to 0 and leaves the system volume alone. Any throwable is
                    // logged and the toggle is abandoned.
                    if (isMuted) {
                        Logger.d("UnMute The Player");
                        fireEvent(TellalinEvents.VIDEO_EVENT_UNMUTE);

                        viewController.setVolume(1, 1);

                        if (savedVolume < 3) {
                            savedVolume = 3;
                        }
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
                        isMuted = false;
                        viewController.setMuteIcon(isMuted);
                        MoatManager.getInstance().getTracker().setVolumeMuted(isMuted);
                    } else {
                        Logger.d("Mute The Player");
                        fireEvent(TellalinEvents.VIDEO_EVENT_MUTE);

                        viewController.setVolume(0, 0);

                        isMuted = true;
                        viewController.setMuteIcon(isMuted);
                        MoatManager.getInstance().getTracker().setVolumeMuted(isMuted);
                    }
                } catch (Throwable e) {
                    Logger.e("Mute Failed");
                }
                break;
        }
    }

    /**
     * Starts one ImageLoader per hotspot. Each loaded bitmap is passed to the controller with the
     * hotspot's position, action and the campaign's video size. A failed image is only logged, so
     * that hotspot never appears.
     */
    public void loadHotspots() {
        List<Hotspot> hotspotList = campaign.getHotspotList();
        final double videoHeight = campaign.getVideoHeight();
        final double videoWidth = campaign.getVideoWidth();

        for (final Hotspot hotspot : hotspotList) {
            String imageUrl = hotspot.getImageUrl();
            new ImageLoader(context.getApplicationContext(), imageUrl, new ImageLoader.ImageFetcherCallback() {
                @Override
                public void onSuccess(Object data) {
                    onImageLoaded((Bitmap) data);
                }

                public void onImageLoaded(final Bitmap bitmap) {
                    HotspotInfo hotspotInfo = new HotspotInfo();
                    hotspotInfo.setX(hotspot.getX());
                    hotspotInfo.setY(hotspot.getY());
                    hotspotInfo.setAction(hotspot.getAction());
                    hotspotInfo.setBitmap(bitmap);
                    hotspotInfo.setHeight(videoHeight);
                    hotspotInfo.setWidth(videoWidth);

                    viewController.addHotspot(hotspotInfo);
                }

                @Override
                public void onImageError(String error) {
                    Logger.e("HotSpot Error = " + error);
                }
            }).load();
        }

    }

    /**
     * The branches are checked in order: a completed video closes; a non-rewarded ad skips at once
     * without checking hasSkip; a replay closes; no skip allowed does nothing; a required
     * confirmation shows a dialog; otherwise the skip happens immediately.
     */
    private void skipVideo() {
        if (viewController.isVideoCompleted()) {
            campaign.isClosed = true;
            closeAd(false);
        } else if (!getConfig().isRewarded) {
            campaign.isClosed = true;
            viewController.hideVideo();
            fireEvent(TellalinEvents.VIDEO_EVENT_SKIP);
            closeAd(false);
        } else if (campaign.isReplay) {
            campaign.isClosed = true;
            closeAd(false);
            viewController.hideVideo();
            if (CardUtils.hasCardAt(campaign, 2)) {
                AdManager.getInstance().adClosed(getConfig(), networkInfo);
            }
        } else if (!hasSkip()) {
            Logger.d("Ad cannot be skipped");
        } else if (shouldConfirmSkip()) {
            viewController.pause();

            // Each dialog text is taken from stored values first, then from adViewConfig, then
            // from a built-in default, falling back whenever the value is empty.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            String message = TellalinStorage.getStore(context.getApplicationContext()).getSkipMessage();
            if (!SdkUtils.isNotEmpty(message)) {
                message = adViewConfig.getSkipConfirmMessage();
                if (!SdkUtils.isNotEmpty(message)) {
                    message = "Skipping this video will earn you NO rewards. Are you sure?";
                }
            }
            builder.setMessage(message);

            String yesLabel = TellalinStorage.getStore(context.getApplicationContext()).getSkipYesLabel();
            if (!SdkUtils.isNotEmpty(yesLabel)) {
                yesLabel = adViewConfig.getSkipConfirmYesLabel();
                if (!SdkUtils.isNotEmpty(yesLabel)) {
                    yesLabel = "Yes";
                }
            }

            String noLabel = TellalinStorage.getStore(context.getApplicationContext()).getSkipNoLabel();
            if (!SdkUtils.isNotEmpty(noLabel)) {
                noLabel = adViewConfig.getSkipConfirmNoLabel();
                if (!SdkUtils.isNotEmpty(noLabel)) {
                    noLabel = "No";
                }
            }

            // Confirming fires the skip event and the analytics skip, dismisses the dialog, closes
            // and hides the video. adClosed is reported only when the campaign has a card at index
            // 2.
            builder.setPositiveButton(yesLabel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, int id) {
                    Logger.d("video skip confirmed!");
                    fireEvent(TellalinEvents.VIDEO_EVENT_SKIP);
                    MoatManager.getInstance().getTracker().dispatchEvent(context, AnalyticsEvent.AD_EVT_SKIPPED, viewController.getPosition());

                    skipDialog.dismiss();

                    closeAd(false);
                    viewController.hideVideo();

                    if (CardUtils.hasCardAt(campaign, 2)) {
                        AdManager.getInstance().adClosed(getConfig(), networkInfo);
                    }
                }
            });
            // Declining marks the controller as playing again and resumes. resumePlayback runs
            // only once the dialog is no longer showing.
            builder.setNegativeButton(noLabel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();


                    Logger.d("video skip rejected! resuming video...");
                    viewController.setPlaying(true);
                    resumePlayback();
                }
            });
            // Back-key cancellation resumes the same way as "No", because outside touches are
            // disabled below but the dialog stays cancelable.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.cancel();
                    Logger.d("video skip rejected! resuming video...");
                    viewController.setPlaying(true);
                    resumePlayback();

                }
            });

            // The dismiss listener exists only on API 17 and later, and acts only while skipDialog
            // still reports showing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (skipDialog.isShowing()) {
                            dialog.dismiss();
                            Logger.d("video skip rejected! resuming video...");
                            viewController.setPlaying(true);
                            resumePlayback();
                        }
                    }
                });
            }
            skipDialog = builder.create();
            skipDialog.setCanceledOnTouchOutside(false);
            // The controller is marked as not playing before the dialog appears, matching the
            // pause above.
            viewController.setPlaying(false);
            skipDialog.show();
        } else {
            fireEvent(TellalinEvents.VIDEO_EVENT_SKIP);
            MoatManager.getInstance().getTracker().dispatchEvent(context, AnalyticsEvent.AD_EVT_SKIPPED, viewController.getPosition());
            closeAd(false);
            viewController.hideVideo();
            if (CardUtils.hasCardAt(campaign, 2)) {
                AdManager.getInstance().adClosed(getConfig(), networkInfo);
            }
        }
    }

    @Override
    public void onTick() {
        // Auto-skip triggers once the position in milliseconds reaches the skip value in seconds;
        // for example, a skip value of 5 triggers at 5000. Both position and duration must be
        // positive first. skipVideo may still show the confirmation dialog instead of closing.
        if (hasSkip() && campaign.getSkip() >= 0) {
            if (viewController.getPosition() > 0 && viewController.getDuration() > 0) {
                if (viewController.getPosition() >= campaign.getSkip() * 1000) {
                    skipVideo();
                }
            }
        }
    }

    @Override
    public void onResumeRequested() {
        resumePlayback();
        // Unregistering before registering keeps the observer from being registered twice across
        // repeated resumes. It watches all of Settings.System, including descendants.
        context.getContentResolver().unregisterContentObserver(volumeObserver);
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver);
    }

    /**
     * Non-outstream ads gratify, show the completion state, switch the layout to replay controls
     * in video replay mode, and then close. Outstream ads only fire the complete event and show
     * the completion state.
     */
    public void onVideoCompleted2() {

        if (OutStreamVideoType.NONE == getConfig().outStreamVideoType) {
            gratifyUser();
        }
        fireEvent(TellalinEvents.VIDEO_EVENT_COMPLETE);
        viewController.showCompletion();
        if (OutStreamVideoType.NONE == getConfig().outStreamVideoType) {


            if (campaign.getReplayMode() == AdCampaign.ReplayMode.REPLAY_MODE_VIDEO) {
                videoLayout.getScreenLayout().getImgViewReplay().setVisibility(View.VISIBLE);
                videoLayout.getScreenLayout().getTellalinSkipButton().setVisibility(View.VISIBLE);
                videoLayout.getScreenLayout().getTellalinAudioStateButton().setVisibility(View.GONE);
                videoLayout.getScreenLayout().getImgBtnTriggerInfoPopUp().setVisibility(View.GONE);
                videoLayout.getScreenLayout().getTellalinSkipText().setVisibility(View.GONE);
                videoLayout.getScreenLayout().getTellalinClickThroughView().setVisibility(View.GONE);
                videoLayout.getScreenLayout().getTellalinIncentText().setVisibility(View.GONE);
                videoLayout.getScreenLayout().getTellalinVideoAction().setVisibility(View.GONE);
                videoLayout.getScreenLayout().getTellalinVideoProgressBar().setVisibility(View.GONE);
                videoLayout.getScreenLayout().getImgIcon360().setVisibility(View.GONE);
            }
            closeAd(false);
        }
    }

    /**
     * Makes the system music volume the source of truth: any positive level unmutes and zero
     * mutes, which overrides a manual mute. It also refreshes savedVolume, so closeAd restores the
     * latest level.
     */
    public void checkVolumeState() {
        try {
            if (audioManager != null) {
                savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                Logger.i("Audio Current value " + savedVolume);
                if (savedVolume > 0) {
                    Logger.d("UnMute The Player");
                    viewController.setVolume(1, 1);
                    isMuted = false;
                    viewController.setMuteIcon(isMuted);

                } else if (savedVolume == 0) {
                    Logger.d("Mute The Player");
                    viewController.setVolume(0, 0);
                    isMuted = true;
                    viewController.setMuteIcon(isMuted);
                }
            }
        } catch (Exception e) {
            Logger.printStackTrace("Setting observer failed", e);
        }
    }

    @Override
    public void onActionPerformed() {
        viewController.setPlaying(false);
    }

    @Override
    public void onSurfaceHidden() {
        viewController.setPlaying(true);
    }

    @Override
    public void onAdShown() {
    }

    @Override
    public void onAdHidden() {
    }

    /**
     * Sets up the controls for the 360 screen before its player starts.
     */
    public void initViews() {
        updateControls();
    }

    @Override
    final void updateControls() {
        super.updateControls();
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (savedVolume == 0) {
                isMuted = true;
                viewController.setMuteIcon(true);
            } else {
                isMuted = false;
                viewController.setMuteIcon(false);
            }
        }

        if (!adViewConfig.isAudioEnabled()) {
            isMuted = true;
            viewController.setMuteIcon(true);
        }

        String videoClickUrl = campaign.getVideoClickUrl();
        // The clickthrough button is shown only when the click URL passes
        // TellalinUtils.isValidValue.
        if (TellalinUtils.isValidValue(videoClickUrl)) {
            viewController.setViewVisibility("tellalin_tag_clickthrough_button", View.VISIBLE);
        } else {
            viewController.setViewVisibility("tellalin_tag_clickthrough_button", View.GONE);
        }
    }
}
