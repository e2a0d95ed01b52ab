/*
 * Places the out-stream ad player as a fixed-height view inside a ViewGroup supplied by the
 * caller. The caller passes the container to setup(). addPlayerView() then creates the player
 * layout once, sets both it and the container to a height of 300, and adds it. onViewCreated reads
 * playerLayout, so addPlayerView() has to run before it. onViewCreated sizes the video layout,
 * attaches the scroll listener and starts playback only if the player is visible enough and has
 * not started. A global layout listener on the player watches for orientation changes and
 * reapplies the video layout parameters.
 */
package com.tellalin.sdk.userinterface.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.tellalin.sdk.osvad.TellalinOutStreamAdPlayerLayout;
import com.tellalin.sdk.userinterface.view.TellalinVideoView;

public class GroupAdFragment extends AdContainerFragment {

    /**
     * Replaced by the attached Context in onAttach, so the Activity from setup() is used only
     * until attachment.
     */
    private Context context;
    private ViewGroup container;
    /**
     * Last orientation seen; recorded in onAttach and updated by the layout listener, so each
     * change is acted on once.
     */
    private int orientation;

    public void setup(ViewGroup container, Activity context) {
        this.context = context;
        this.container = container;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        orientation = context.getResources().getConfiguration().orientation;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 300);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoLayout.setLayoutParams(layoutParams);
        // The scroll listener is attached before the visibility check.
        playerLayout.setScrollListener();
        // When the player is not visible enough, or has already started, it is flagged as paused
        // due to scroll instead of being started.
        if (isVisibleEnough() && !started) {
            started = true;
            ((TellalinVideoView)videoLayout.getTellalinVideoView()).start();
        } else {
            playerLayout.isPausedDuetoScroll = true;
        }
    }

    @Override
    public boolean isVisibleEnough() {
        return super.isVisibleEnough();
    }

    /**
     * Builds the player only on the first call; later calls leave the existing player in place.
     */
    public void addPlayerView() {
        if (playerLayout == null) {
            playerLayout = new TellalinOutStreamAdPlayerLayout(context, this);
            playerLayout.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The stored orientation is compared on each layout pass, so the
                            // layout params are reapplied only on the first pass after a rotation.
                            boolean hasOrientationChanged = false;
                            if (orientation != context.getResources().getConfiguration().orientation) {
                                orientation = context.getResources().getConfiguration().orientation;
                                hasOrientationChanged = true;
                            }
                            if (hasOrientationChanged) {
                                int mOrientation = context.getResources().getConfiguration().orientation;
                                switch (mOrientation) {
                                    case Configuration.ORIENTATION_LANDSCAPE:
                                        if (videoLayout != null) {
                                            RelativeLayout.LayoutParams videoLayoutParams = new RelativeLayout.LayoutParams(
                                                    ViewGroup.LayoutParams.MATCH_PARENT, 300);
                                            videoLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                            videoLayout.setLayoutParams(videoLayoutParams);
                                        }
                                        break;
                                    case Configuration.ORIENTATION_PORTRAIT:
                                        if (videoLayout != null) {
                                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                                    ViewGroup.LayoutParams.MATCH_PARENT, 300);
                                            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                            videoLayout.setLayoutParams(layoutParams);
                                        }
                                        break;
                                }
                            }

                        }
                    });
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 300);
            playerLayout.setLayoutParams(layoutParams);
            // The container's own layout params are reused with only the height changed, so its
            // other settings are kept; setup() must already have supplied the container.
            ViewGroup.LayoutParams param = container.getLayoutParams();
            param.height = 300;
            container.setLayoutParams(param);
            playerLayout.setId(1012);
            // The player gets a fixed id before it is added to the container.
            container.addView(playerLayout);
        }
    }
}
