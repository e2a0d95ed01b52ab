/*
 * Forwards clicks on the replay image to the presenter's shared onButtonClick handler.
 */
package com.tellalin.sdk.userinterface.view.fragment;

import android.view.View;

class ReplayClickListener implements View.OnClickListener {
    private VideoAdFragment2 fragment;

    ReplayClickListener(VideoAdFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.videoController.onButtonClick(v);
    }
}
