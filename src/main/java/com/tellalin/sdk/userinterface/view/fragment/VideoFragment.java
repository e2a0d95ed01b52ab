/*
 * Runs one video ad inside a Fragment. onCreateView reads the campaign, config and network info
 * from the arguments and builds a VideoAdPresenter2. The presenter creates the layout, and this
 * fragment and the layout's video view are then attached to it. onViewCreated, which relies on
 * those fields already being set, wires gesture, tap and play-button listeners that mostly forward
 * to presenter.onButtonClick, then starts playback. The presenter drives the screen back through
 * the AdViewCallbacks methods, naming views by string tags in setViewVisibility and
 * setComponentState. Lifecycle events go on to the presenter, and results go on to the host
 * activity.
 */
package com.tellalin.sdk.userinterface.view.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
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
import com.tellalin.sdk.analytics.moat.MoatManager;
import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.enums.AdType;
import com.tellalin.sdk.enums.OutStreamVideoType;
import com.tellalin.sdk.gesture.GestureController;
import com.tellalin.sdk.gesture.GestureController.GestureCallbacks;
import com.tellalin.sdk.models.AdEvent;
import com.tellalin.sdk.models.VideoExtraAction;
import com.tellalin.sdk.models.adcampaign.AdCampaign;
import com.tellalin.sdk.omid.OmManager;
import com.tellalin.sdk.userinterface.video.AdViewCallbacks;
import com.tellalin.sdk.userinterface.video.VideoAdPresenter2;
import com.tellalin.sdk.userinterface.view.TellalinVideoView;
import com.tellalin.sdk.userinterface.view.layout.TellalinCustomPlayButton;
import com.tellalin.sdk.userinterface.view.layout.TellalinVideoLayout;
import com.tellalin.sdk.userinterface.view.layout.webview.TellalinFeedbackWebView;
import com.tellalin.sdk.utils.TellalinStorage;
import com.tellalin.sdk.utils.TellalinUtils;

/**
 * This fragment hosts a video ad. It builds the presenter and layout from its arguments and
 * forwards lifecycle events to the presenter. Results are reported to the host only when the host
 * is a TellalinAdActivity, so any other activity receives nothing.
 */
public class VideoFragment extends Fragment implements GestureCallbacks, AdViewCallbacks {
    /**
     * Read from the "AD_CAMPAIGN" argument. Its replay flags decide in closeAd whether the host is
     * asked to close, and its click URL and gesture info are used in onViewCreated.
     */
    protected AdCampaign adCampaign;
    /**
     * Read from the "AD_CONFIG" argument. Its outStreamVideoType picks the window or container
     * layout and how completion and clicks are handled, and it forces the skip and incent views
     * off for in-feed ads.
     */
    protected AdConfig adConfig;
    /**
     * Built by presenter.createView in onCreateView and null before that. Most callbacks below use
     * it without a null check, so they must not run before the view exists.
     */
    protected TellalinVideoLayout videoLayout;
    /**
     * Created in onCreateView, so the null checks in the lifecycle methods cover calls made before
     * a view was ever built.
     */
    public VideoAdPresenter2 presenter;
    /**
     * Read from the "AD_NETWORK_INFO" argument. It gates the branding button on replay and is
     * passed along with in-feed click notifications.
     */
    protected AdNetworkInfo networkInfo;

    /**
     * Starts true and is only read and written through isEnabled and setEnabled.
     */
    private boolean enabled = true;
    private Animation slideInAnimation;
    private Animation slideOutAnimation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // applyStyle with force set to true overrides matching attributes already in the
        // activity's theme.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            getActivity().getTheme().applyStyle(android.R.style.Theme_DeviceDefault, true);
        }

        // getSerializable returns null for a missing key. A missing "AD_CONFIG" therefore leaves
        // adConfig null, and the outStreamVideoType check below then throws.
        adCampaign = (AdCampaign) getArguments().getSerializable("AD_CAMPAIGN");
        adConfig  = (AdConfig) getArguments().getSerializable( "AD_CONFIG" );
        networkInfo = (AdNetworkInfo)getArguments().getSerializable("AD_NETWORK_INFO");
        // The tracker is prepared for this campaign before the presenter is built.
        MoatManager.getInstance().prepareTracker(adCampaign);
        presenter = new VideoAdPresenter2(getActivity(), adCampaign,networkInfo,  adConfig);
        // The presenter builds the view, and the cast assumes it is a TellalinVideoLayout.
        videoLayout = (TellalinVideoLayout) presenter.createView();
        // attach must come after createView because it needs the layout's video view. This
        // fragment becomes the presenter's AdViewCallbacks target.
        presenter.attach(this, (TellalinVideoView) videoLayout.getTellalinVideoView());

        // NONE means a full-screen ad, so the window goes full screen. Any out-stream type instead
        // fills the host's container, with 10 px padding on every side.
        if(OutStreamVideoType.NONE == adConfig.outStreamVideoType)
        {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        else
        {
            // match the host's container, as its going to be a small fella.
            videoLayout.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            ));

            // padding will fit the ad in your desired space
            videoLayout.setPadding(10, 10, 10, 10);
        }

        return videoLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Popup animation params
        slideInAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        slideInAnimation.setDuration(300);

        slideOutAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        slideOutAnimation.setDuration(300);

        // make screen appear with minor delay
        videoLayout.animateIn(videoLayout.getScreenLayout(), 500);

        presenter.getBrandingText();

        // Add Gestures
        GestureController gestureController = new GestureController();
        gestureController.setParentView(videoLayout.getScreenLayout());
        gestureController.setListener(this);
        gestureController.initGestures(getActivity(), adCampaign.getGestureInfo(), adCampaign.getOfferId());
        // The same controller is also handed to the presenter as its progressListener.
        presenter.progressListener = gestureController;
        // Click Listeners
        // ScreenLayout Init
        if(videoLayout.getScreenLayout().getImgBtnTriggerInfoPopUp() != null) {
            videoLayout.getScreenLayout().getImgBtnTriggerInfoPopUp().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.onButtonClick(v);
                }
            });
        }

        // Popup View Init
        if(videoLayout.getTellalinInfoPopupView() != null) {
            videoLayout.getTellalinInfoPopupView().setOnReportSubmitListener(new TellalinFeedbackWebView.FeedbackListener() {
                @Override
                public void onSubmit(String reportID, String title, String description) {
                    // The report is forwarded together with the video's current position at the
                    // moment of submitting.
                    presenter.handleInfoPopupSkip(reportID, title, description, ((TellalinVideoView) videoLayout.getTellalinVideoView()).getCurrentPosition());
                }

                @Override
                public void onClose() {
                    // Dims the trigger button back to the translucent white that setViewVisibility
                    // also uses when the popup is hidden. Then the video view and the presenter
                    // are both resumed.
                    int triggerInfoColor = Color.parseColor("#50ffffff");
                    videoLayout.getScreenLayout().getImgBtnTriggerInfoPopUp().setColorFilter(triggerInfoColor);
                    // resume video
                    ((TellalinVideoView) videoLayout.getTellalinVideoView()).resume();
                    presenter.onButtonClick(videoLayout.getScreenLayout().getImgBtnTriggerInfoPopUp());
                    presenter.resumePlayback();
                }
            });
        }

        videoLayout.getScreenLayout().getTellalinSkipButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d("video skip requested! confirming...");
                presenter.onButtonClick(v);
            }
        });

        videoLayout.getScreenLayout().getTellalinAudioStateButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onButtonClick(v);
            }
        });

        videoLayout.getScreenLayout().getTellalinClickThroughView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Taps are swallowed while the info popup is visible, so the popup can't trigger a
                // click-through.
                if (!isInfoPopupShowing()) {

                    // tap the whole screen
                    presenter.onButtonClick(view);
                }
            }
        });
        videoLayout.getScreenLayout().getOSPlayButton().setPlaybackControl(new TellalinCustomPlayButton.PlaybackControl() {
            @Override
            public void onStateSelected(int state)
            {
                // Every play-button state change is ignored while the info popup is showing.
                if(isInfoPopupShowing())
                    return;

                // State codes: pressing while in 1 pauses and switches the button to 2, and
                // pressing in 2 resumes, switches it to 1 and forwards the click. For example, a
                // tap during playback (state 1) pauses the video and leaves the button at 2. Any
                // state other than 1, 2 or 3 does nothing.
                switch(state){
                    case 1: // play
                        ((TellalinVideoView) videoLayout.getTellalinVideoView()).pause();
                        videoLayout.getScreenLayout()
                                .getOSPlayButton()
                                .updateState(2);

                        break;
                    case 2: // pause
                        ((TellalinVideoView) videoLayout.getTellalinVideoView()).resume();
                        videoLayout.getScreenLayout().getOSPlayButton().updateState(1);
                        // hide it on play
                        presenter.onButtonClick(videoLayout.getScreenLayout().getOSPlayButton());
                        break;
                    case 3: // replay
                        // restart the video from the beginning
                        ((TellalinVideoView) videoLayout.getTellalinVideoView()).restart();
                        //Update the state for the clickthrough
                        if(TellalinUtils.isValidValue(adCampaign.getVideoClickUrl())){
                            setViewVisibility("tellalin_tag_clickthrough_button", View.VISIBLE);
                        }
                        //Update the state for the AllowMute
                        switch (TellalinStorage.getStore(getActivity().getApplicationContext()).getMuteSetting()) {
                            case 0:
                                if (AdManager.getInstance().getAdPlayerViewConfig().getShouldAllowMute()) {
                                    setViewVisibility("tellalin_tag_mute_button", View.VISIBLE);
                                } else {
                                    setViewVisibility("tellalin_tag_mute_button", View.GONE);
                                }
                                break;
                            case 1:
                                setViewVisibility("tellalin_tag_mute_button", View.VISIBLE);
                                break;
                            case -1:
                                setViewVisibility("tellalin_tag_mute_button", View.GONE);
                                break;
                        }

                        //Update the state of the BrandingText
                        if (networkInfo.isTellalinNetwork() && TellalinUtils.isValidValue(TellalinStorage.getStore(getActivity().getApplicationContext()).getBrandingText())) {
                            setViewVisibility("tellalin_tag_branding_button", View.VISIBLE);
                        } else {
                            setViewVisibility("tellalin_tag_branding_button", View.GONE);
                        }
                        //Update the state of the progress bar and duration
                        setViewVisibility("tellalin_tag_video_progress_bar", View.VISIBLE);
                        setViewVisibility("tellalin_tag_tv_total_duration", View.VISIBLE);
                        //removing blank surface
                        videoLayout.getScreenLayout().setBackgroundColor(Color.TRANSPARENT);

                        // Check for report submission if its allowed or not
                        if (presenter.canSubmitFeedback()) {
                            // can be shown
                            setViewVisibility("tellalin_tag_trigger_info_button", View.VISIBLE);
                        } else {
                            // cant be shown
                            setViewVisibility("tellalin_tag_trigger_info_button", View.GONE);
                        }
                        // press the button to bring it to normal state
                        videoLayout.getScreenLayout().getOSPlayButton().updateState(1);

                        // The UI is reset to its playing layout first. Then the presenter replays,
                        // and the click is forwarded with the play button as the source.
                        presenter.replay();
                        presenter.onButtonClick(videoLayout.getScreenLayout().getOSPlayButton());

                        break;
                    default:
                        break;
                }
            }
        });

        videoLayout.getScreenLayout().getImgViewReplay().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onButtonClick(v);
            }
        });

        // Playback starts only after every listener above is in place.
        presenter.startPlayback();
    }

    public void releasePresenter()
    {
        // Safe to call before onCreateView. onDestroy makes the same release call.
        if( presenter != null ) {
            presenter.release();
        }
    }

    public void onAdStarted() {

    }

    public void onAdEnded() {

    }

    /**
     * Called by the gesture controller while it listens. The presenter is already set here because
     * the controller is only created after onCreateView.
     */
    @Override
    public void onListening() {
            presenter.pausePlayback();
    }

    @Override
    public void onListeningEnded() {
        presenter.resumePlayback();
    }

    /**
     * Gesture progress, results, URIs and ad events are accepted but ignore the values passed in.
     */
    @Override
    public void onGestureUpdate(int fingers, int swipeCount) {
    }

    @Override
    public void onGestureCorrect(String message) {
    }

    @Override
    public void onGestureWrong(String message) {
    }

    @Override
    public void onOpenUri(Uri uri) {
    }

    @Override
    public void onAdEvent(AdEvent event) {
    }

    @Override
    public void addExtraAction(View view, VideoExtraAction action) {
        // adding extra action to be added here
        if(TellalinUtils.isValidValue(action.getXPosition()) && TellalinUtils.isValidValue(action.getYPosition())){
            videoLayout.getScreenLayout().addView( view );
        }else{
            videoLayout.getScreenLayout().getTellalinVideoAction().addView( view );
        }
    }

    @Override
    public void closeAd(boolean cancellable) {
        // Any Throwable is caught and logged, so closing never throws back into the presenter.
        try
        {
            if( null != videoLayout )
            {
                // The layout is cleaned up and the video suspended even when the host is not asked
                // to close.
                videoLayout.cleanUp();
                ((TellalinVideoView) videoLayout.getTellalinVideoView()).suspend();
            }

            // determine if we need to close this
            if( getActivity() != null ) {
                if(getActivity() instanceof TellalinAdActivity) {
                    // For a replayable campaign, meaning isReplay is set or the replay mode is not
                    // NONE, the host closes only once isClosed is set. A non-replayable campaign
                    // closes right away.
                    if( adCampaign.isReplay || adCampaign.getReplayMode() != AdCampaign.ReplayMode.REPLAY_MODE_NONE ) {
                        if( adCampaign.isClosed ) {
                            ((TellalinAdActivity) getActivity()).closeAd(AdType.AD_TYPE_TELLALIN, cancellable);
                        }
                    } else {
                        ((TellalinAdActivity) getActivity()).closeAd(AdType.AD_TYPE_TELLALIN, cancellable);
                    }
                }
            }
        } catch ( Throwable e ) {
            Logger.printStackTrace(e);
        }
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void onAttach( Context context ) {
        super.onAttach(context);
    }

    @Override
    public void onConfigurationChanged( Configuration newConfig ) {
        super.onConfigurationChanged(newConfig);

        // Before onCreateView there is no layout. The second argument is true when the out-stream
        // type's value is non-zero.
        if( videoLayout != null ) {
            videoLayout.onOrientationChanged( newConfig.orientation, adConfig.outStreamVideoType.getValue() != 0 );
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // free the resources
        if( presenter != null ) {
            presenter.release();
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        if( presenter != null ) {
            // The presenter decides how to pause. This just forwards the lifecycle step.
            presenter.onPauseRequested();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if( presenter != null ) {
            presenter.onResumeRequested();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if( presenter != null ) {
            // presenter.onDestroy runs on every stop. Because onStop comes before onDestroy in the
            // Fragment lifecycle, it runs before the release in onDestroy.
            presenter.onDestroy();
        }
    }


    // UI METHODS
    @Override
    public void setIdleText(String label) {
       // Assumes the layout exists. Visibility of this text is switched separately through the
       // "tellalin_tag_device_idle" tag.
       videoLayout.getScreenLayout().getTellalinIdleText().setText(label);
    }

    @Override
    public void notifyAdDisplayed() {
        // getActivity is null once the fragment is detached, so late callbacks are dropped.
        if( getActivity() != null ) {
            if (getActivity() instanceof TellalinAdActivity) {
                ((TellalinAdActivity) getActivity()).onAdDisplayed(AdType.AD_TYPE_TELLALIN);
            }
        }
    }

    @Override
    public void onVideoCompleted() {
        try {
            // An in-feed ad rewinds to 0 and keeps its player. Any other ad suspends the video. In
            // both cases the host is then told the video completed.
            if( OutStreamVideoType.IN_FEED == adConfig.outStreamVideoType ) {
                if( videoLayout != null && videoLayout.getTellalinVideoView() != null ) {
                    ( ( TellalinVideoView ) videoLayout.getTellalinVideoView() ).seekTo( 0 );
                }

            } else {
                if( videoLayout != null ) {
                    ( ( TellalinVideoView ) videoLayout.getTellalinVideoView() ).suspend();
                }
            }

            if( getActivity() != null ) {
                if (getActivity() instanceof TellalinAdActivity) {
                    ((TellalinAdActivity) getActivity()).onVideoCompleted(AdType.AD_TYPE_TELLALIN);
                }
            }


        } catch ( Throwable e ) {

            Logger.printStackTrace(e);

        }
    }

    public TellalinVideoLayout getVideoLayout() {
        return videoLayout;
    }

    @Override
    public void notifyAdGratified() {
        if( getActivity() != null ) {
            if (getActivity() instanceof TellalinAdActivity) {
                ((TellalinAdActivity) getActivity()).onAdGratified(AdType.AD_TYPE_TELLALIN);
            }
        }
    }

    @Override
    public void notifyAdSkipped() {
        if( getActivity() != null ) {
            if (getActivity() instanceof TellalinAdActivity) {
                ((TellalinAdActivity) getActivity()).onAdSkipped(AdType.AD_TYPE_TELLALIN);
            }
        }
    }


    @Override
    public void onPlayingChanged(boolean playing) {
    }

    @Override
    public void onClickThrough() {
        // Clicks on an in-feed ad go to the delegate helper. Clicks on any other ad go to the host
        // activity, and only if that activity is a TellalinAdActivity.
        if(adConfig != null && OutStreamVideoType.IN_FEED == adConfig.outStreamVideoType) {
            // In-feed clicks skip the activity and go to the delegate helper with this ad's config
            // and network info.
            AdManager.getInstance().getDelegateHelper().notifyAdClicked(adConfig,networkInfo);
        }else{
            if (  getActivity() != null && getActivity() != null ) {
                if( getActivity() instanceof TellalinAdActivity ) {
                    ((TellalinAdActivity) getActivity()).onAdClicked(AdType.AD_TYPE_TELLALIN);
                }
            }
        }
    }

    /**
     * Set Views State
     */
    @Override
    public void setViewVisibility(String viewID, int visibility) {
        // Tags that match no case are ignored. "tellalin_tag_player_container_ad" is accepted but
        // changes nothing.
        switch (viewID){
            case "tellalin_tag_video_progress_bar":
                videoLayout.getScreenLayout().getTellalinVideoProgressBar().setVisibility(visibility);
                break;
            case "tellalin_tag_skip_button":
                // For in-feed ads the skip button is forced to GONE whatever visibility was
                // requested.
                if( OutStreamVideoType.IN_FEED == adConfig.outStreamVideoType ) {
                    videoLayout.getScreenLayout().getTellalinSkipButton().setVisibility(View.GONE);
                } else {
                    // The view only changes when the visibility actually differs, so repeated
                    // VISIBLE calls don't restart the 1000 ms entry animation.
                    if( visibility != videoLayout.getScreenLayout().getTellalinSkipButton().getVisibility() ) {
                        videoLayout.getScreenLayout().getTellalinSkipButton().setVisibility(visibility);
                        if( visibility == View.VISIBLE ) {
                            videoLayout.animateIn( videoLayout.getScreenLayout().getTellalinSkipButton(), 1000 );
                        }
                    }
                }
                break;
            case "tellalin_tag_skip_text":
                if( OutStreamVideoType.IN_FEED == adConfig.outStreamVideoType ) {
                    videoLayout.getScreenLayout().getTellalinSkipText().setVisibility(View.GONE);
                } else {
                    if( visibility != videoLayout.getScreenLayout().getTellalinSkipText().getVisibility() ) {
                        videoLayout.getScreenLayout().getTellalinSkipText().setVisibility(visibility);
                        if( visibility == View.VISIBLE ) {
                            // Shown through reveal rather than animateIn, and again only when the
                            // visibility actually changes.
                            videoLayout.reveal( videoLayout.getScreenLayout().getTellalinSkipText() );
                        }
                    }
                }

                break;
            case "tellalin_tag_incent_text":
                if( OutStreamVideoType.IN_FEED == adConfig.outStreamVideoType ) {
                    videoLayout.getScreenLayout().getTellalinIncentText().setVisibility(View.GONE);
                } else {
                    if( visibility != videoLayout.getScreenLayout().getTellalinIncentText().getVisibility() ) {
                        // Showing the incent text cross-fades from the skip text, and hiding it
                        // uses conceal. Neither branch calls setVisibility on the incent text
                        // directly.
                        if( visibility == View.VISIBLE ) {
                            videoLayout.crossFade(videoLayout.getScreenLayout().getTellalinSkipText(),
                                    videoLayout.getScreenLayout().getTellalinIncentText());
                        } else {
                            videoLayout.conceal( videoLayout.getScreenLayout().getTellalinIncentText() );
                        }
                    }
                }

                break;

            case "tellalin_tag_info_pop_up":
                // background color dependant
                if( visibility == View.VISIBLE ) {
                    int triggerInfoColor = Color.parseColor("#ffffff");
                    videoLayout.getScreenLayout().getImgBtnTriggerInfoPopUp().setColorFilter(triggerInfoColor);
                    videoLayout.getTellalinInfoPopupView().setVisibility(visibility);

                } else if( visibility == View.GONE ) {
                    int triggerInfoColor = Color.parseColor("#50ffffff");
                    videoLayout.getScreenLayout().getImgBtnTriggerInfoPopUp().setColorFilter(triggerInfoColor);

                    // final operation
                    videoLayout.getTellalinInfoPopupView().setVisibility(visibility);
                }

                break;
            case "tellalin_tag_trigger_info_button":
                videoLayout.getScreenLayout().getImgBtnTriggerInfoPopUp().setVisibility(visibility);
                break;
            case "tellalin_tag_player_container_ad":

                break;
            case "tellalin_tag_extra_actions":
                videoLayout.getScreenLayout().getTellalinVideoAction().setVisibility(visibility);
                break;
            case "tellalin_tag_device_idle":
                videoLayout.getScreenLayout().getTellalinIdleText().setVisibility(visibility);
                break;
            case "tellalin_tag_buffer_progress_bar":
                videoLayout.getScreenLayout().getTellalinVideoBufferProgress().setVisibility(visibility);
                break;
            case "tellalin_tag_branding_button":
                videoLayout.getScreenLayout().getTellalinBrandingButton().setVisibility(visibility);
                break;
            case "tellalin_tag_clickthrough_button":
                videoLayout.getScreenLayout().getTellalinClickThroughView().setVisibility(visibility);
                break;
            case "tellalin_tag_os_play_image":
                videoLayout.getScreenLayout().getOSPlayButton().setVisibility(visibility);
                break;
            case "tellalin_tag_mute_button":
                videoLayout.getScreenLayout().getTellalinAudioStateButton().setVisibility(visibility);
                break;
        }
    }

    /**
     * Set Component State
     */
    @Override
    public void setComponentState(String viewID, String param) {
        // Unknown tags are ignored. The progress and play-button cases parse param as an int, so a
        // non-numeric param throws NumberFormatException.
        switch (viewID){
            case "tellalin_tag_video_progress_bar":
                // Setting progress also forces the bar visible, so a progress update shows it even
                // after it was hidden.
                videoLayout.getScreenLayout().getTellalinVideoProgressBar().setVisibility(View.VISIBLE);
                videoLayout.getScreenLayout().getTellalinVideoProgressBar().setProgress(Integer.valueOf(param));
                break;
            case "tellalin_tag_skip_text":
                videoLayout.getScreenLayout().getTellalinSkipText().setText(param);
                break;
            case "tellalin_tag_incent_text":
                videoLayout.getScreenLayout().getTellalinIncentText().setText(param);

                break;
            case "tellalin_tag_os_play_image":
                // Update Play Button States according on Requirement
                int state = Integer.parseInt(param);
                videoLayout.getScreenLayout().getOSPlayButton().updateState(state);

                break;
        }
    }

    @Override
    public void showOverlay(String viewID, String googleUuid) {
        // The overlay is built with the presenter, then registered with OmManager as a friendly
        // obstruction.
        videoLayout.addOverlay(viewID, googleUuid, presenter );
        // friendly obstructions
        OmManager.getInstance().addFriendlyObstruction( videoLayout.getOverlayView() );
    }

    @Override
    public boolean isRemoteAd() {
        // Always false: this fragment reports its ad as local.
        return false;
    }

    @Override
    public void onPlayerReady() {

    }

    @Override
    public void onPlayerReleased() {

    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean hasExtraActions() {
        // Counts only actions placed in the extra-actions container. Positioned actions added
        // straight to the screen layout are not counted.
        return videoLayout.getScreenLayout().getTellalinVideoAction().getChildCount() > 0;
    }

    @Override
    public int getPlayButtonState() {
        // Returns 0 when no layout has been created yet. Otherwise it returns the play button's
        // current state code.
        return videoLayout != null ? videoLayout.getScreenLayout().getOSPlayButton().getState() : 0;
    }

    @Override
    public boolean isVideoCompleted() {
        // Needs the layout to exist, since there is no null check.
        return ((TellalinVideoView) videoLayout.getTellalinVideoView()).isCompleted();
    }

    @Override
    public int getCustomWidth() { return 0; }

    @Override
    public int getCustomHeight() {  return 0; }

    @Override
    public void onInitialised() {

    }

    @Override
    public void onInitFailed(String message) {

    }

    @Override
    public boolean isInfoPopupShowing() {
        // A layout without an info popup counts as not showing, and so does a popup that is
        // INVISIBLE or GONE.
        return videoLayout.getTellalinInfoPopupView() != null && videoLayout.getTellalinInfoPopupView().getVisibility() == View.VISIBLE;
    }
}
