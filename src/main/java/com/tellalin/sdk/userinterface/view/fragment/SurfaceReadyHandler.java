/*
 * Points the fragment's MediaPlayer at the VR library's rendering surface so decoded frames draw
 * into the 360 view; it relies on mediaPlayer already existing when the surface is ready.
 */
package com.tellalin.sdk.userinterface.view.fragment;

import android.view.Surface;

import com.tellalin.sdk360ext.md360director.vrlib.MDVRLibrary;

class SurfaceReadyHandler implements MDVRLibrary.IOnSurfaceReadyCallback {
    private VideoAdFragment2 fragment;

    SurfaceReadyHandler(VideoAdFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSurfaceReady(Surface surface) {
        fragment.mediaPlayer.setSurface(surface);
    }
}
