// Stand-in for the Mintegral SDK (com.mintegral.msdk), which no registry serves.
package com.mintegral.msdk.base.controller;

import android.content.Context;

public class SdkController {

    private static final SdkController INSTANCE = new SdkController();
    private Context context;

    public static SdkController getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The host app's package, or null before init.
     */
    public String getPackageName() {
        return context != null ? context.getPackageName() : null;
    }
}
