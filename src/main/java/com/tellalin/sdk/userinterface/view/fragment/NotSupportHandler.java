/*
 * Shows a debug toast when the VR library reports an unsupported mode. Mode 1 is labelled MOTION
 * and any other mode by its number, so mode 2 gives "onNotSupport:2".
 */
package com.tellalin.sdk.userinterface.view.fragment;

import com.tellalin.sdk.utils.ToastHelper;
import com.tellalin.sdk360ext.md360director.vrlib.MDVRLibrary;

class NotSupportHandler implements MDVRLibrary.INotSupportCallback {
    private VideoAdFragment2 fragment;

    NotSupportHandler(VideoAdFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNotSupport(int mode) {
        String tip = mode == 1 ? "onNotSupport:MOTION" : "onNotSupport:" + String.valueOf(mode);
        ToastHelper.showDebugToast(fragment.getActivity(), tip);
    }
}
