/*
 * Hosts a video ad in a Fragment, wiring a MediaPlayer to a 360 VR renderer and acting as the view
 * side of VideoAdPresenter. onCreateView reads the campaign, config and network info from the
 * arguments and builds the presenter and its layout; onViewCreated then starts the player for
 * full-screen (NONE) ads. The listener classes in this package read or write the fragment's
 * package-private fields and call back into the presenter. The presenter drives the fragment
 * through the AdViewCallbacks methods, naming views by string tags. The prepared, playbackEnabled
 * and savedPosition fields together decide whether resumePlayback may start the player and where
 * it resumes.
 */
package com.tellalin.sdk.userinterface.view.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.AdManager;
import com.tellalin.sdk.TellalinAdActivity;
import com.tellalin.sdk.adnetworks.AdNetworkInfo;
import com.tellalin.sdk.analytics.moat.AnalyticsEvent;
import com.tellalin.sdk.analytics.moat.MoatManager;
import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.enums.AdType;
import com.tellalin.sdk.enums.OutStreamVideoType;
import com.tellalin.sdk.models.HotspotInfo;
import com.tellalin.sdk.models.VideoExtraAction;
import com.tellalin.sdk.models.adcampaign.AdCampaign;
import com.tellalin.sdk.userinterface.video.AdViewCallbacks;
import com.tellalin.sdk.userinterface.video.VideoAdPresenter;
import com.tellalin.sdk.userinterface.view.layout.TellalinVideoLayout;
import com.tellalin.sdk360ext.md360director.vrlib.MDVRLibrary;
import com.tellalin.sdk360ext.md360director.vrlib.model.MDHotspotBuilder;
import com.tellalin.sdk360ext.md360director.vrlib.model.MDPosition;
import com.tellalin.sdk360ext.md360director.vrlib.model.MDRay;
import com.tellalin.sdk360ext.md360director.vrlib.plugins.IMDHotspot;
import com.tellalin.sdk360ext.md360director.vrlib.plugins.MDHotspotPlugin;
import com.tellalin.sdk360ext.md360director.vrlib.texture.MD360BitmapTexture;

import java.io.IOException;

/**
 * Video ad fragment used to show video ads
 */
public class VideoAdFragment2 extends Fragment implements AdViewCallbacks {

    protected TellalinVideoLayout videoLayout;
    /**
     * Set by PreparedListener and cleared in dismissAd; while it is false, getDuration returns 0,
     * resumePlayback does nothing and TouchListener ignores taps.
     */
    boolean prepared = false;
    /**
     * Cleared while the info popup is visible and while the fragment is paused; resumePlayback
     * will not start the player while it is false.
     */
    private boolean playbackEnabled = true;
    /**
     * Set in onAttach and again from getActivity in onCreateView; used for the data source and
     * tracker calls.
     */
    Context context;
    public VideoAdPresenter videoController;
    /**
     * Package-private so CompletionListener can detach buffering updates when it is set.
     */
    MediaPlayer.OnBufferingUpdateListener bufferingListener;
    private MediaPlayer.OnInfoListener infoListener;
    /**
     * Set by CompletionListener and reset in onPlayerPrepared, so a re-prepared video counts as
     * not completed.
     */
    boolean completed = false;
    protected AdConfig adConfig;
    private AdNetworkInfo networkInfo;
    protected MediaPlayer mediaPlayer;
    private AdCampaign adCampaign;
    /**
     * Playback position in milliseconds, taken on pause; resumePlayback seeks to it and
     * getCurrentPosition never reports less than it.
     */
    private int savedPosition;
    private Animation slideInAnimation;
    private Animation slideOutAnimation;

    /**
     * Built in initPlayer and null until then, which the lifecycle methods check before using it.
     */
    MDVRLibrary vrLibrary;

    public VideoAdFragment2() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();

        if (Build.VERSION.SDK_INT >= 14)
            getActivity().getTheme().applyStyle(android.R.style.Theme_DeviceDefault, true);

        // The arguments bundle must carry these three serializable entries; adConfig is read
        // unchecked just below.
        adCampaign = (AdCampaign) getArguments().getSerializable("AD_CAMPAIGN");
        adConfig = (AdConfig) getArguments().getSerializable("AD_CONFIG");
        networkInfo = (AdNetworkInfo) getArguments().getSerializable("AD_NETWORK_INFO");
        MoatManager.getInstance().prepareTracker(adCampaign);
        // The presenter is attached to this fragment before it creates the view, and the view it
        // returns is cast to TellalinVideoLayout, so createView must return that type.
        videoController = new VideoAdPresenter(context, adCampaign, networkInfo, adConfig);
        videoController.attachController(this);

        videoLayout = (TellalinVideoLayout) videoController.createView();

        // Full-screen ads hide the status bar; out-stream ads instead shrink the layout to a 10 by
        // 10 pixel box with 10 pixels of padding.
        if (adConfig.outStreamVideoType == OutStreamVideoType.NONE) {
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
                // out-stream ad: keep the layout minimal
                videoLayout.setLayoutParams(new FrameLayout.LayoutParams(10, 10));
                videoLayout.setPadding(10, 10, 10, 10);
        }

        return videoLayout;
    }

    /**
     * Builds the VR library over the layout's GLSurfaceView. On the first call only, it also
     * creates the MediaPlayer, wires every player and view listener and asks the presenter to
     * start playback. A later call made while mediaPlayer is still set rebuilds the VR library and
     * re-attaches the size listener, but keeps the existing player and listeners.
     */
    public void initPlayer() {
        // SurfaceReadyHandler reads mediaPlayer when the surface becomes ready; the player itself
        // is created just below.
        vrLibrary =
                MDVRLibrary.with(getActivity())
                        .displayMode(101)
                        .interactiveMode(3)
                        .asVideo(new SurfaceReadyHandler(VideoAdFragment2.this))
                        .ifNotSupport(new NotSupportHandler(this))
                        .directorFactory(new VideoDirectorFactory(this))
                        .build((GLSurfaceView) videoLayout.getTellalinVideoView());

        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            // The buffering and info listeners are only created here; onPlayerPrepared attaches
            // one of them, depending on the API level.
            bufferingListener = new BufferingListener(this);
            infoListener = new InfoListener(this);
            mediaPlayer.setOnPreparedListener(new PreparedListener(this));
            mediaPlayer.setOnCompletionListener(new CompletionListener(this));
            videoLayout.getTellalinPlayerContainer().setOnTouchListener(new TouchListener(this));
            mediaPlayer.setOnErrorListener(new ErrorListener(this));

            // The info trigger button and the popup view can be absent from the layout, so each is
            // wired only when present.
            if (videoLayout.getScreenLayout().getImgBtnTriggerInfoPopUp() != null) {
                videoLayout.getScreenLayout().getImgBtnTriggerInfoPopUp().setOnClickListener(new TriggerInfoClickListener(this));
            }
            if (videoLayout.getTellalinInfoPopupView() != null) {
                videoLayout.getTellalinInfoPopupView().setOnReportSubmitListener(new FeedbackSubmitListener(this));
            }

            videoLayout.getScreenLayout().getTellalinSkipButton().setOnClickListener(new SkipClickListener(this));

            videoLayout.getScreenLayout().getTellalinAudioStateButton().setOnClickListener(new AudioToggleClickListener(this));

            // A view keeps one click listener, so this one is replaced by the OverlayClickListener
            // set further down; both forward to onButtonClick unless the info popup is visible.
            videoLayout.getScreenLayout().getTellalinClickThroughView().setOnClickListener(new ClickThroughListener(this));

            videoLayout.getScreenLayout().getImgViewReplay().setOnClickListener(new ReplayClickListener(this));

            videoLayout.getScreenLayout().getTellalinClickThroughView().setOnClickListener(new OverlayClickListener(this));
            videoController.startPlayback();
        }

        // Video size changes resize the VR texture, with the width and height taken straight from
        // the player, for example 1920 by 1080.
        if (vrLibrary != null) {
            mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    vrLibrary.onTextureResize(width, height);
                }
            });
        }
    }


    @Override
    public void dismissAd(boolean userInitiated) {
        videoLayout.cleanUp();

        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }

            savedPosition = getCurrentPosition();
            mediaPlayer.release();
            // prepared is cleared along with the release, so getDuration returns 0 and
            // resumePlayback stays inert until a new player is prepared.
            prepared = false;
            mediaPlayer = null;
        }
        savedPosition = 0;
        // Only a TellalinAdActivity host is told to close; other hosts and a detached fragment are
        // left alone.
        if (getActivity() != null && getActivity() instanceof TellalinAdActivity) {
            if ((!adCampaign.isReplay && adCampaign.getReplayMode() == AdCampaign.ReplayMode.REPLAY_MODE_NONE) || adCampaign.isClosed) {
                ((TellalinAdActivity) getActivity()).closeAd(AdType.AD_TYPE_TELLALIN, userInitiated);
            }
        }
    }

    @Override
    public void setVolume(int leftVolume, int rightVolume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    /**
     * Called from PreparedListener once the data source is ready. It resets completion, starts
     * tracking with the real duration and picks buffering reporting by API level. It then sizes
     * the layout from the video's aspect ratio and notifies the presenter and the VR library.
     */
    public void onPlayerPrepared(MediaPlayer mp) {
        completed = false;
        MoatManager.getInstance().getTracker().startVideoTracking(context, videoLayout, videoController.getCampaign(), mp.getDuration());

        // Below API 17, percentage buffering updates are used; from API 17 up, info codes arrive
        // through InfoListener.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mp.setOnBufferingUpdateListener(bufferingListener);
        } else {
            mp.setOnInfoListener(infoListener);
        }

        mediaPlayer = mp;
        // Float division, so 1920 / 1080 gives about 1.78; a zero height yields Infinity or NaN
        // instead of throwing.
        float aspectRatio = ((float) mediaPlayer.getVideoWidth())
                / mediaPlayer.getVideoHeight();

        // The second argument is true for any out-stream type whose value is not 0.
        videoLayout.setAspectRatio(aspectRatio, adConfig.outStreamVideoType.getValue() != 0);
        videoController.onVideoPrepared();
        if (vrLibrary != null) {
            vrLibrary.notifyPlayerChanged();
        }
    }

    @Override
    public void loadVideo(Uri uri) throws IOException {
        if (mediaPlayer != null) {
            videoController.loadHotspots();
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.prepareAsync();
        }
    }

    @Override
    public void onItemClicked(View view, VideoExtraAction videoExtraAction) {

    }

    @Override
    public void addHotspot(HotspotInfo hotspot) {
        final double x = hotspot.getPixelX();
        final double y = hotspot.getPixelY();
        final double yaw = hotspot.getYaw();
        final double pitch = hotspot.getPitch();
        // The values are held in final locals so the anonymous provider and pick listener below
        // can capture them.
        final String clickUrl = hotspot.getClickUrl();
        final Bitmap icon = hotspot.getIcon();

        MDPosition position = MDPosition.newInstance();
        position.setPixelX(x).setPixelY(y).calculateLookAt(yaw, pitch);
        MDHotspotBuilder builder = MDHotspotBuilder.create()
                .size(4.0f, 4.0f)
                .provider(new MDVRLibrary.IBitmapProvider() {
                    @Override
                    public void onProvideBitmap(MD360BitmapTexture.Callback callback) {
                        callback.texture(icon);
                    }
                })
                .position(position)
                .listenClick(new MDVRLibrary.ITouchPickListener() {
                    @Override
                    public void onHotspotHit(IMDHotspot hit, MDRay ray) {
                        videoController.openClickUrl(clickUrl.trim());
                    }
                });

        MDHotspotPlugin plugin = new MDHotspotPlugin(builder);
        vrLibrary.addPlugin(plugin);
    }

    @Override
    public void setViewVisibility(String tag, int visibility) {
        switch (tag) {
            case "tellalin_tag_clickthrough_button":
                videoLayout.getScreenLayout().getTellalinClickThroughView().setVisibility(visibility);
                break;
            case "tellalin_tag_branding_button":
                videoLayout.getScreenLayout().getTellalinBrandingButton().setVisibility(visibility);
                break;
            case "tellalin_tag_buffer_progress_bar":
                videoLayout.getScreenLayout().getTellalinVideoBufferProgress().setVisibility(visibility);
                break;
            case "tellalin_tag_info_pop_up":
                // VISIBLE tints the trigger button solid white and disables playback while the
                // popup is open. GONE restores the translucent white tint and allows playback
                // again. INVISIBLE matches neither branch, so it changes nothing.
                if (visibility == View.VISIBLE) {
                    int customColor = Color.parseColor("#ffffff");
                    videoLayout.getScreenLayout().getImgBtnTriggerInfoPopUp()
                            .setColorFilter(customColor);
                    videoLayout.getTellalinInfoPopupView().setVisibility(visibility);
                    setPlaybackEnabled(false);

                } else if (visibility == View.GONE) {
                    int customColor = Color.parseColor("#50ffffff");
                    videoLayout.getScreenLayout().getImgBtnTriggerInfoPopUp()
                            .setColorFilter(customColor);
                    videoLayout.getTellalinInfoPopupView().setVisibility(visibility);
                    setPlaybackEnabled(true);
                }
                break;
            case "tellalin_tag_player_container_ad":
                break;
            case "tellalin_tag_trigger_info_button":
                videoLayout.getScreenLayout().getImgBtnTriggerInfoPopUp().setVisibility(visibility);
                break;
            case "tellalin_tag_video_progress_bar":
                videoLayout.getScreenLayout().getTellalinVideoProgressBar().setVisibility(visibility);
                break;
            case "tellalin_tag_skip_button":
                // In-feed ads always hide the skip button, whatever visibility is asked for.
                // Otherwise the view changes only when the requested visibility differs, so
                // repeated VISIBLE calls do not restart the animateIn of 1000.
                if (OutStreamVideoType.IN_FEED == adConfig.outStreamVideoType) {
                    videoLayout.getScreenLayout().getTellalinSkipButton().setVisibility(View.GONE);
                    break;
                }
                if (visibility != videoLayout.getScreenLayout().getTellalinSkipButton().getVisibility()) {
                    videoLayout.getScreenLayout().getTellalinSkipButton().setVisibility(visibility);
                    if (visibility == View.VISIBLE)
                        videoLayout.animateIn(videoLayout.getScreenLayout().getTellalinSkipButton(), 1000);
                }
                break;
            case "tellalin_tag_skip_text":
                if (OutStreamVideoType.IN_FEED == adConfig.outStreamVideoType) {
                    videoLayout.getScreenLayout().getTellalinSkipText().setVisibility(View.GONE);
                    break;
                }
                if (visibility != videoLayout.getScreenLayout().getTellalinSkipText().getVisibility()) {
                    videoLayout.getScreenLayout().getTellalinSkipText().setVisibility(visibility);
                    if (visibility == View.VISIBLE)
                        videoLayout.showAnimated(videoLayout.getScreenLayout().getTellalinSkipText());
                }
                break;
            case "tellalin_tag_incent_text":
                if (OutStreamVideoType.IN_FEED == adConfig.outStreamVideoType) {
                    videoLayout.getScreenLayout().getTellalinIncentText().setVisibility(View.GONE);
                    break;
                }
                if (visibility != videoLayout.getScreenLayout().getTellalinIncentText().getVisibility()) {
                    // Showing the incentive text swaps it in for the skip text through
                    // switchViews; hiding it goes through hideAnimated.
                    if (visibility == View.VISIBLE) {
                        videoLayout.switchViews(videoLayout.getScreenLayout().getTellalinSkipText(), videoLayout.getScreenLayout().getTellalinIncentText());
                    } else {
                        videoLayout.hideAnimated(videoLayout.getScreenLayout().getTellalinIncentText());
                    }
                }
                break;
            case "tellalin_tag_mute_button":
                videoLayout.getScreenLayout().getTellalinAudioStateButton().setVisibility(visibility);
                break;
        }
    }

    @Override
    public void setViewText(String tag, String text) {
        switch (tag) {
            case "tellalin_tag_video_progress_bar":
                videoLayout.getScreenLayout().getTellalinVideoProgressBar().setVisibility(View.VISIBLE);
                videoLayout.getScreenLayout().getTellalinVideoProgressBar().setProgress(Integer.valueOf(text));
                break;
            case "tellalin_tag_skip_text":
                videoLayout.getScreenLayout().getTellalinSkipText().setText(text);
                break;
            case "tellalin_tag_incent_text":
                videoLayout.getScreenLayout().getTellalinIncentText().setText(text);
                break;

        }
    }

    @Override
    public void onTagChanged(String tag, String event) {
    }

    @Override
    public void setMuted(boolean muted) {
        // The audio button's checked state is the opposite of muted, so checked means sound is on.
        if (muted) {
            videoLayout.getScreenLayout().getTellalinAudioStateButton().setChecked(false);
        } else {
            videoLayout.getScreenLayout().getTellalinAudioStateButton().setChecked(true);
        }
    }

    @Override
    public void setPlaybackEnabled(boolean playbackEnabled) {
        this.playbackEnabled = playbackEnabled;
    }

    /**
     * In-feed ads report the click through the delegate helper; other types go to a
     * TellalinAdActivity host. A null adConfig takes the activity path.
     */
    @Override
    public void onClickThrough() {
        // The in-feed check runs first, so an in-feed click never reaches the activity path.
        if (adConfig != null && OutStreamVideoType.IN_FEED == adConfig.outStreamVideoType) {
            AdManager.getInstance().getDelegateHelper().notifyClickThrough(adConfig, networkInfo);

        } else if (getActivity() != null && getActivity() != null && getActivity() instanceof TellalinAdActivity) {
            ((TellalinAdActivity) getActivity()).onClickThrough(AdType.AD_TYPE_TELLALIN);
        }
    }

    @Override
    public void onEvent(String event) {

    }

    @Override
    public void onPlaybackStopped() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (getActivity() != null && getActivity() instanceof TellalinAdActivity) {
            ((TellalinAdActivity) getActivity()).onAdStopped(AdType.AD_TYPE_TELLALIN);
        }
    }

    @Override
    public void onAdFinished() {
        if (getActivity() != null && getActivity() instanceof TellalinAdActivity) {
            ((TellalinAdActivity) getActivity()).onAdFinished(AdType.AD_TYPE_TELLALIN);
        }
    }

    @Override
    public void onAdReleased() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (getActivity() != null && getActivity() instanceof TellalinAdActivity) {
            ((TellalinAdActivity) getActivity()).onAdReleased(AdType.AD_TYPE_TELLALIN);
        }
    }

    @Override
    public void onAdFailed() {
        if (getActivity() != null && getActivity() instanceof TellalinAdActivity) {
            ((TellalinAdActivity) getActivity()).onAdFailed(AdType.AD_TYPE_TELLALIN);
        }
    }

    @Override
    public boolean isInfoPopupShowing() {
        // False when the layout has no popup view; only VISIBLE counts as showing.
        return videoLayout.getTellalinInfoPopupView() != null && videoLayout.getTellalinInfoPopupView().getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isOverlayShown() {
        return false;
    }

    @Override
    public int getVolume() {
        return 0;
    }

    /**
     * Resumes video playback
     */
    @Override
    public void resumePlayback() {
        // Needs a player, enabled playback and a prepared source. The timer gets the remaining
        // time, so a duration of 30000 and a position of 12000 give 18000. The saved position is
        // sought before start and also reported to the tracker.
        if (mediaPlayer != null && isPlaybackEnabled() && prepared) {
            videoController.startTimer(getDuration() - getCurrentPosition(), 3);
            videoController.setMediaPlayer(mediaPlayer);
            if (savedPosition > 0) {
                mediaPlayer.seekTo(savedPosition);
            }
            mediaPlayer.start();
            MoatManager.getInstance().getTracker().dispatchEvent(context, AnalyticsEvent.AD_EVT_PLAYING, savedPosition);
        }
    }

    /**
     * Pauses video playback
     */
    @Override
    public void pausePlayback() {
        // Stops the timer and stores the position even when the player was not playing, so a later
        // resume seeks back to it.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            videoController.stopTimer();

            savedPosition = getCurrentPosition();
            MoatManager.getInstance().getTracker().dispatchEvent(context, AnalyticsEvent.AD_EVT_PAUSED, savedPosition);
        }
    }

    /**
     * @return true if player has completed video playback
     */
    @Override
    public boolean isCompleted() {
        return completed;
    }

    /**
     * @return the video duration if available
     */
    @Override
    public int getDuration() {
        // Returns 0 before preparation, since MediaPlayer's duration is not available until then.
        if (mediaPlayer != null && prepared) {
            return mediaPlayer.getDuration();
        } else {
            return 0;
        }
    }

    /**
     * @return the current position of video playback
     */
    @Override
    public int getCurrentPosition() {
        if (mediaPlayer != null) {
            // Reports the larger of the saved and live positions; a saved 5000 while the player
            // still reads 0 gives 5000.
            return (savedPosition > mediaPlayer.getCurrentPosition()) ? savedPosition : mediaPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    /**
     * @return true if video is playing currently
     */
    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * @return true if playback is enabled currently
     */
    @Override
    public boolean isPlaybackEnabled() {
        return playbackEnabled;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the VR library re-read the screen orientation so the view follows rotation.
        if (vrLibrary != null) {
            vrLibrary.onOrientationChanged(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoController != null) {
            videoController.release();
        }
        if (vrLibrary != null) {
            vrLibrary.onDestroy();
        }
    }

    @Override
    public void onPause() {
        // Pauses and then disables playback, so resumePlayback cannot restart the player while the
        // fragment is paused; onResume enables it again.
        super.onPause();
        if (videoController != null) {
            pausePlayback();
            setPlaybackEnabled(false);
            videoController.onPauseRequested();
        }
        if (vrLibrary != null) {
            vrLibrary.onPause(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback is enabled before onResumeRequested, so a resume requested from there passes
        // the isPlaybackEnabled check.
        setPlaybackEnabled(true);
        videoLayout.getScreenLayout().getImgIcon360().setVisibility(View.VISIBLE);
        if (vrLibrary != null) {
            vrLibrary.onResume(getActivity());
        }
        if (videoController != null) {
            videoController.onResumeRequested();
        }
        videoLayout.getTellalinSurfaceholder().setFormat(PixelFormat.OPAQUE);
    }

    @Override
    public void onStop() {
        // onStop calls the presenter's onDestroy, while the fragment's own onDestroy later calls
        // the presenter's release.
        super.onStop();
        if (videoController != null) {
            videoController.onDestroy();
        }
        Logger.d("MediaPlayer onStop");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        slideInAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slideInAnimation.setDuration(300L);

        slideOutAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        slideOutAnimation.setDuration(300L);

        videoController.initViews();
        if (adConfig.outStreamVideoType == OutStreamVideoType.NONE) {
            initPlayer();
        }
    }
}
