/*
 * Forwards clicks on the click-through view to the presenter, but drops them while the info popup
 * is visible.
 */
package com.tellalin.sdk.userinterface.view.fragment;

import android.view.View;

class ClickThroughListener implements View.OnClickListener {
    private VideoAdFragment2 fragment;

    ClickThroughListener(VideoAdFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!fragment.isInfoPopupShowing())
            fragment.videoController.onButtonClick(view);
    }
}
