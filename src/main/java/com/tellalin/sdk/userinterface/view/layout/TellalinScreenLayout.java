/*
 * Gives typed access to the video controls that the video layout's XML inflates into this layout;
 * it inflates nothing itself. Each getter finds its view by id at call time, except the out-stream
 * play button, which is built in code the first time it is asked for and then kept.
 */
package com.tellalin.sdk.userinterface.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.View;

import belmevik.live.game.show.R;

/**
 * The controls screen over the video (res/layout/tellalin_video_layout.xml): skip, reward and
 * progress texts, mute, info, branding, click-through, replay and the out-stream play button.
 */
public class TellalinScreenLayout extends RelativeLayout {

    /**
     * Null until getOSPlayButton first runs.
     */
    private TellalinCustomPlayButton playButton;

    public TellalinScreenLayout(Context context) {
        super(context);
    }

    /**
     * The constructor used when the XML inflates this class; the attributes carry the settings
     * from its XML element.
     */
    public TellalinScreenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Like the other lookups, returns null if the id is absent from the inflated hierarchy.
     */
    public ImageButton getImgBtnTriggerInfoPopUp() {
        return findViewById(R.id.tellalin_trigger_info_button);
    }

    public ImageView getImgIcon360() {
        return findViewById(R.id.tellalin_icon_360);
    }

    public ImageView getImgViewReplay() {
        return findViewById(R.id.tellalin_replay);
    }

    public TellalinCustomPlayButton getOSPlayButton() {
        // Created once: later calls return the same button, so it is added to its container only
        // once. It starts hidden until a caller shows it.
        if (playButton == null) {
            playButton = new TellalinCustomPlayButton(getContext());
            playButton.setTag("tellalin_tag_os_play_image");
            playButton.setVisibility(View.GONE);
            ((ViewGroup) findViewById(R.id.tellalin_os_play_container)).addView(playButton,
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return playButton;
    }

    public CheckBox getTellalinAudioStateButton() {
        return findViewById(R.id.tellalin_audio_state_button);
    }

    public TextView getTellalinBrandingButton() {
        return findViewById(R.id.tellalin_branding_button);
    }

    public View getTellalinClickThroughView() {
        return findViewById(R.id.tellalin_click_through);
    }

    public TextView getTellalinIdleText() {
        return findViewById(R.id.tellalin_idle_text);
    }

    public TextView getTellalinIncentText() {
        return findViewById(R.id.tellalin_incent_text);
    }

    public TextView getTellalinSkipText() {
        return findViewById(R.id.tellalin_skip_text);
    }

    public View getTellalinSkipButton() {
        return findViewById(R.id.tellalin_skip_button);
    }

    public LinearLayout getTellalinVideoAction() {
        return findViewById(R.id.tellalin_video_action);
    }

    public ProgressBar getTellalinVideoBufferProgress() {
        return findViewById(R.id.tellalin_buffer_progress);
    }

    public ProgressBar getTellalinVideoProgressBar() {
        return findViewById(R.id.tellalin_video_progress_bar);
    }
}
