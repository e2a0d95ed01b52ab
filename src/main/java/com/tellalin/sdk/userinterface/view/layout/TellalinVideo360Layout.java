package com.tellalin.sdk.userinterface.view.layout;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.View;

/**
 * The 360 video ad's layout: the video layout with a GLSurfaceView for the 360 renderer.
 */
public class TellalinVideo360Layout extends TellalinVideoLayout {

    public TellalinVideo360Layout(Context context) {
        super(context);
    }

    @Override
    protected View createVideoView(Context context) {
        return new GLSurfaceView(context);
    }
}
