/*
 * Passes touches on the player container into the VR library once the player is prepared. After
 * that, each finger lift becomes a presenter click 100 ms later, unless the info popup is showing.
 * Every touch is consumed, including touches before preparation, so the container's own touch
 * handling never runs.
 */
package com.tellalin.sdk.userinterface.view.fragment;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.tellalin.sdk.debugging.Logger;

class TouchListener implements View.OnTouchListener {
    final VideoAdFragment2 fragment;

    TouchListener(VideoAdFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(final View view, MotionEvent motionEvent) {
        if (fragment.prepared) {
            fragment.vrLibrary.forceTouchEvent(motionEvent);

            Logger.d("tap detected during video play, checking for url to open...");
            if (!fragment.isInfoPopupShowing()) {
                // The new Handler is bound to the calling thread's looper, so the delayed click
                // runs on that thread.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    (new Handler()).postDelayed(new Runnable() {
                        public void run() {
                            fragment.videoController.onButtonClick(view);
                        }
                    }, 100L);

                }
            }
            return true;
        }

        return true;
    }
}
