/*
 * Forwards clicks on the audio state button to the presenter's shared onButtonClick, passing the
 * clicked view itself.
 */
package com.tellalin.sdk.userinterface.view.fragment;

import android.view.View;

class AudioToggleClickListener implements View.OnClickListener {

    private VideoAdFragment2 fragment;

    AudioToggleClickListener(VideoAdFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.videoController.onButtonClick(v);
    }
}
