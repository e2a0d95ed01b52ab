/*
 * Logs a skip request and forwards the skip button's click to the presenter, which decides what
 * skipping does.
 */
package com.tellalin.sdk.userinterface.view.fragment;

import android.view.View;

import com.tellalin.sdk.debugging.Logger;

class SkipClickListener implements View.OnClickListener {
    private VideoAdFragment2 fragment;

    SkipClickListener(VideoAdFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Logger.d("video skip requested! confirming...");
        fragment.videoController.onButtonClick(v);
    }
}
