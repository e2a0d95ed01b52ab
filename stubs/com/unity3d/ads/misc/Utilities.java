// Stand-in for Unity Ads 3.x (com.unity3d.ads), which no registry serves: the "rewardedVideo" placement is
// ready at once and a shown ad completes (callbacks posted on the main looper), so the app's reward code runs.
package com.unity3d.ads.misc;

import android.os.Handler;
import android.os.Looper;

public final class Utilities {

    private Utilities() {
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
