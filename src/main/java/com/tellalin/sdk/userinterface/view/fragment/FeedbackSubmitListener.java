/*
 * Reacts to the feedback web view. Closing it restores the translucent info-button tint,
 * re-enables playback, routes the info button through onButtonClick and resumes; submitting passes
 * the answers and the current playback position to handleInfoPopupSkip.
 */
package com.tellalin.sdk.userinterface.view.fragment;

import android.graphics.Color;

import com.tellalin.sdk.userinterface.view.layout.webview.TellalinFeedbackWebView;

class FeedbackSubmitListener implements TellalinFeedbackWebView.FeedbackListener {

    private VideoAdFragment2 fragment;

    FeedbackSubmitListener(VideoAdFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClose() {
        int customColor = Color.parseColor("#50ffffff");

        fragment.videoLayout.getScreenLayout().getImgBtnTriggerInfoPopUp().setColorFilter(customColor);
        // Playback is enabled first because resumePlayback does nothing while playbackEnabled is
        // false.
        fragment.setPlaybackEnabled(true);

        fragment.videoController.onButtonClick(fragment.videoLayout.getScreenLayout().getImgBtnTriggerInfoPopUp());

        fragment.videoController.resumePlayback();
    }

    @Override
    public void onSubmit(String key, String value, String valueComment) {
        fragment.videoController.handleInfoPopupSkip(key, value, valueComment, fragment.getCurrentPosition());
    }
}
