/*
 * Callback pair for the two outcomes of a rewarded video: rewarded or cancelled.
 */
package com.belmevik.library.ExamPrep.watchvideo;

public interface WatchVideoExamListener {
    void onVideoRewarded();

    void onCancelRewardedVideo();
}
