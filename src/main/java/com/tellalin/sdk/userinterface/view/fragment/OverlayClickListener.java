/*
 * Forwards clicks to the presenter unless the info popup is visible; initPlayer installs it on the
 * click-through view.
 */
package com.tellalin.sdk.userinterface.view.fragment;

import android.view.View;

class OverlayClickListener implements View.OnClickListener {

    private VideoAdFragment2 fragment;

    OverlayClickListener(VideoAdFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.isInfoPopupShowing())
            fragment.videoController.onButtonClick(v);
    }
}
