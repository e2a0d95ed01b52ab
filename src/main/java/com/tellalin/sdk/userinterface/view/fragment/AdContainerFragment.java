/*
 * Handles the ad lifecycle for an out-stream ad player embedded in a host view. Video events from
 * the superclass (started, completed, failed, finished) go to onAdShown, onAdError and
 * onCampaignFinished. These update the play image, hide overlay controls, stop the presenter's
 * timer and report to the AdManager's delegate helper. The started flag is shared with subclasses:
 * resume() starts the video view on its first use and afterwards resumes the presenter.
 * isVisibleEnough() is the test subclasses use to decide whether to start playing.
 */
package com.tellalin.sdk.userinterface.view.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

import com.tellalin.TellalinAds;
import com.tellalin.sdk.AdManager;
import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.enums.AdType;
import com.tellalin.sdk.models.adcampaign.AdCampaign;
import com.tellalin.sdk.osvad.TellalinOutStreamAdPlayerLayout;
import com.tellalin.sdk.userinterface.video.AdViewCallbacks;
import com.tellalin.sdk.userinterface.view.TellalinVideoView;

public class AdContainerFragment extends VideoFragment implements AdViewCallbacks {
    /**
     * Assigned by subclasses when they build the ad view; resume, pause, isVisibleEnough and
     * releasePlayer do nothing, or return false, while it is null.
     */
    public TellalinOutStreamAdPlayerLayout playerLayout;
    public TellalinAds.OSAds.OSAdsDelegate delegate;
    /**
     * Set once the video view has been started for the first time, so later resume calls resume
     * the presenter instead of starting the view again.
     */
    public boolean started = false;

    public void setDelegate(TellalinAds.OSAds.OSAdsDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Runs when the video completes. Only the one ad type has a case, so any other type is
     * ignored. It sets play image state 3, hides the overlay controls, greys the screen background
     * and stops the timer before reporting the ad as shown.
     */
    public void onAdShown(AdType adType) {
        switch (adType) {
            case AD_TYPE_TELLALIN:

                int state = 3;
                presenter.setPlayImage(state);
                setViewVisibility("tellalin_tag_clickthrough_button", View.GONE);
                setViewVisibility("tellalin_tag_branding_button", View.GONE);
                setViewVisibility("tellalin_tag_buffer_progress_bar", View.GONE);
                setViewVisibility("tellalin_tag_video_progress_bar", View.GONE);
                setViewVisibility("tellalin_tag_mute_button", View.GONE);
                setViewVisibility("tellalin_tag_tv_total_duration", View.GONE);
                setViewVisibility("tellalin_tag_info_pop_up", View.GONE);
                setViewVisibility("tellalin_tag_trigger_info_button", View.GONE);
                if (videoLayout != null) {
                    videoLayout.getScreenLayout().setBackgroundColor(Color.GRAY);
                }
                presenter.stopTimer();
                AdManager.getInstance().getDelegateHelper().notifyAdShown(adConfig, networkInfo);
                break;

        }
    }

    /**
     * Ends the campaign when the video finishes. It pauses playback and sets play image state 3,
     * the same value resume() and pause() check the play button against before acting.
     */
    public void onCampaignFinished(AdType adType, boolean isOnline) {

        switch (adType) {
            case AD_TYPE_TELLALIN:
                Logger.d("########## CAMPAIGN LIFE CYCLE FINISHED ##########");
                presenter.pausePlayback();
                int State = 3;
                presenter.setPlayImage(State);
                presenter.stopTimer();
                // Without an ad config there is nothing to report or remove, so both AdManager
                // calls are skipped.
                if (adConfig != null) {
                    AdManager.getInstance().adClosed(adConfig, networkInfo);
                    AdManager.getInstance().removePlayerContainer(adConfig);
                }
                break;
        }

    }

    @Override
    public void onVideoFinished(boolean isOnline) {
        super.onVideoFinished(isOnline);
        onCampaignFinished(AdType.AD_TYPE_TELLALIN, isOnline);
    }

    /**
     * Reports a failure with a fixed message, then destroys the player through releasePlayer();
     * other ad types are ignored.
     */
    public void onAdError(AdType type) {
        switch (type) {
            case AD_TYPE_TELLALIN:
                presenter.stopTimer();
                AdManager.getInstance().getDelegateHelper().notifyAdFailed(adConfig, "Failed to play ad", networkInfo);
                releasePlayer();
                break;

        }
    }

    @Override
    public void onVideoStarted() {
        // Instances of WebAdFragment and fragments without an ad config send no started
        // notification; the play image is set to state 1 either way.
        if (adConfig != null && !(this instanceof WebAdFragment)) {
            AdManager.getInstance().getDelegateHelper().notifyAdStarted(adConfig, networkInfo);
        }
        int state = 1;
        presenter.setPlayImage(state);
    }

    @Override
    public void onFeedbackReported() {
        AdManager.getInstance().getDelegateHelper().notifyFeedbackGiven(adConfig, networkInfo);
        playerLayout.destroyPlayer();
        playerLayout.setFeedbackInfo();
        Logger.e("User reported feedback");
    }

    @Override
    public void onVideoFailed() {
        super.onVideoFailed();
        onAdError(AdType.AD_TYPE_TELLALIN);
    }

    @Override
    public void onVideoCompleted() {
        super.onVideoCompleted();
        onAdShown(AdType.AD_TYPE_TELLALIN);
    }

    @Override
    public void onGratification() {
        super.onGratification();
        Logger.e("Check outstream gratify should not be done");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoLayout != null)
            videoLayout.setVisibility(View.GONE);
    }

    /**
     * Acts only when the player layout and presenter both exist and the play button is not in
     * state 3. It sets the button to state 1, then either resumes the presenter or, on the first
     * call, marks started and starts the video view.
     */
    public void resume() {
        if (playerLayout != null && presenter != null) {
            if (3 != videoLayout.getScreenLayout().getOSPlayButton().getState()) {
                videoLayout.getScreenLayout().getOSPlayButton().updateState(1);
                if(started){
                    presenter.resumePlayback();
                } else {
                    started = true;
                    ((TellalinVideoView)videoLayout.getTellalinVideoView()).start();
                }


            }
        }
    }

    /**
     * Counterpart of resume(): same guards, but it sets button state 2 and pauses the presenter.
     */
    public void pause() {
        if (playerLayout != null && presenter != null) {
            if (3 != videoLayout.getScreenLayout().getOSPlayButton().getState()) {
                videoLayout.getScreenLayout().getOSPlayButton().updateState(2);
                presenter.pausePlayback();
            }
        }
    }

    // Visible enough when the player is at most 1.5 times its visible part in each dimension
    public boolean isVisibleEnough() {
        Rect rect = new Rect();
        // getGlobalVisibleRect returns false when no part of the view is on screen, which counts
        // as not visible enough.
        if (playerLayout != null && playerLayout.getGlobalVisibleRect(rect)) {
            float visibleLayoutHeight = playerLayout.getHeight();
            float visibleLayoutWidth = playerLayout.getWidth();
            // Example: a player 300 high with 200 visible rows gives 1.5 and passes; with 150
            // visible rows it gives 2.0 and fails.
            float mRatioHeight = visibleLayoutHeight / (float) rect.height();
            float mRatioWidth = visibleLayoutWidth / (float) rect.width();
            return (mRatioHeight <= 1.5F && mRatioWidth <= 1.5F);
        }
        return false;
    }

    public AdCampaign getAdCampaign() {
        return adCampaign;
    }

    /**
     * Does nothing when no player layout was created.
     */
    public void releasePlayer() {
        if (playerLayout != null) {
            playerLayout.destroyPlayer();
        }
    }

}
