/*
 * Forwards clicks on the info popup trigger button to the presenter's onButtonClick.
 */
package com.tellalin.sdk.userinterface.view.fragment;

import android.view.View;

class TriggerInfoClickListener implements View.OnClickListener {

    private VideoAdFragment2 fragment;

    TriggerInfoClickListener(VideoAdFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.videoController.onButtonClick(v);
    }
}
