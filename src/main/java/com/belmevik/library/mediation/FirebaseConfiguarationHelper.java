package com.belmevik.library.mediation;

import android.content.Context;

import com.belmevik.library.utils.Logger;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;
import java.util.Map;

/**
 * Remote-config switches that pick the ad path: with mediation on, one AdMob mediation unit
 * (id from remote config) serves the slot; with it off, AdMob is tried first and FAN fills in.
 * Until a fetch has been activated, and whenever Firebase is not set up, the defaults below apply.
 */
public class FirebaseConfiguarationHelper {

    private static final String TAG = FirebaseConfiguarationHelper.class.getSimpleName();
    private static final String KEY_SHOW_AD = "show_ad";
    private static final String KEY_SHOW_AD_MEDIATION = "show_ad_mediation";
    private static final long MINIMUM_FETCH_INTERVAL_SECONDS = 60 * 60;

    private final Context context;
    private FirebaseRemoteConfig remoteConfig;

    public FirebaseConfiguarationHelper(Context context) {
        this.context = context;
    }

    private static Map<String, Object> getDefaults() {
        Map<String, Object> defaults = new HashMap<>();
        defaults.put(KEY_SHOW_AD, true);
        defaults.put(KEY_SHOW_AD_MEDIATION, true);
        return defaults;
    }

    /**
     * Applies the fetch interval and the switch defaults. Returns null when no default
     * FirebaseApp can be set up.
     */
    public FirebaseRemoteConfig initFirebaseConfigurationSetting() {
        FirebaseRemoteConfig config = getRemoteConfig();
        if (config != null) {
            config.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(MINIMUM_FETCH_INTERVAL_SECONDS)
                    .build());
            config.setDefaultsAsync(getDefaults());
        }
        return config;
    }

    public boolean isShowAd() {
        return getBoolean(KEY_SHOW_AD);
    }

    public boolean isShowAdMediation() {
        return getBoolean(KEY_SHOW_AD_MEDIATION);
    }

    /**
     * Screens replace the remote-config defaults with their own ad-id maps, so a switch without a
     * fetched value falls back to the default here rather than to the library's static false.
     */
    private boolean getBoolean(String key) {
        FirebaseRemoteConfig config = getRemoteConfig();
        if (config == null || config.getValue(key).getSource() == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) {
            return (Boolean) getDefaults().get(key);
        }
        return config.getBoolean(key);
    }

    private FirebaseRemoteConfig getRemoteConfig() {
        if (remoteConfig == null) {
            try {
                if (context != null && FirebaseApp.getApps(context).isEmpty()) {
                    FirebaseApp.initializeApp(context);
                }
                remoteConfig = FirebaseRemoteConfig.getInstance();
            } catch (IllegalStateException e) {
                Logger.e(TAG, "remote config unavailable: " + e.getMessage());
            }
        }
        return remoteConfig;
    }
}
