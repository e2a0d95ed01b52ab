// Stand-in for the Vungle 6.x SDK (com.vungle.warren), which no registry serves: an ad loads at once and plays
// to completion (callbacks posted on the main looper), so the app's reward code runs.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

/**
 * Unlike the Vungle SDK, which fetches and shows full-screen ads, this stub always succeeds at
 * init, ignores the app id, context, AdConfig and incentivized fields, and reports each played ad
 * completed unseen.
 */
public final class Vungle {

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Set<String> loaded = new HashSet<>();
    private static boolean initialized;

    private Vungle() {
    }

    public static void init(String appId, Context context, final InitCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                callback.onSuccess();
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void loadAd(final String id, final LoadAdCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!initialized || TextUtils.isEmpty(id)) {
                    callback.onError(id, new VungleException(VungleException.VUNGLE_NOT_INTIALIZED));
                    return;
                }
                loaded.add(id);
                callback.onAdLoad(id);
            }
        });
    }

    public static boolean canPlayAd(String id) {
        return loaded.contains(id);
    }

    public static void setIncentivizedFields(String userId, String title, String body, String keepWatching, String close) {
    }

    public static void playAd(final String id, AdConfig config, final PlayAdCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!loaded.remove(id)) {
                    callback.onError(id, new VungleException(VungleException.NO_SERVE));
                    return;
                }
                callback.onAdStart(id);
                callback.onAdEnd(id, true, false);
            }
        });
    }
}
