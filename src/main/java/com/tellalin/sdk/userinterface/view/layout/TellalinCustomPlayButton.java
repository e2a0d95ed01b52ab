package com.tellalin.sdk.userinterface.view.layout;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tellalin.sdk.userinterface.view.images.ImageAssets;

import java.util.ArrayList;

/**
 * The type Tellalin custom play button.
 */
public class TellalinCustomPlayButton extends RelativeLayout {
    private final ImageView imageView;
    private PlaybackControl playbackControl;
    private ArrayList<View> subViews;
    private int state = 1;

    /**
     * Instantiates a new Tellalin custom play button.
     *
     * @param context the context
     */
    public TellalinCustomPlayButton(Context context) {
        super(context);
        subViews = new ArrayList<View>();
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        subViews.add(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (playbackControl != null) {
                    playbackControl.onStateSelected(state);
                }
            }
        });

        updateState(state);
    }

    /**
     * Gets subviews.
     *
     * @return the subviews
     */
    public ArrayList<View> getSubViews() {
        return subViews;
    }

    /**
     * Update state.
     *
     * @param state the state
     */
    public void updateState(int state) {
        this.state = state;
        switch (state) {
            case 1:
                imageView.setImageBitmap(ImageAssets.getPlayButtonStateOneBitmap());
                break;
            case 2:
                imageView.setImageBitmap(ImageAssets.getPlayButtonStateTwoBitmap());
                break;
            case 3:
                imageView.setImageBitmap(ImageAssets.getPlayButtonStateThreeBitmap());
                break;
            default:
                break;
        }
    }

    /**
     * Sets playback control.
     *
     * @param playbackControl the playback control
     */
    public void setPlaybackControl(PlaybackControl playbackControl) {
        this.playbackControl = playbackControl;
    }

    /**
     * Gets state.
     *
     * @return the state
     */
    public int getState() {
        return state;
    }

    /**
     * The interface Playback control.
     */
    public interface PlaybackControl {
        /**
         * On state selected.
         *
         * @param state the state
         */
        void onStateSelected(int state);
    }
}
