package com.belmevik.library.helper;

import android.content.Context;

import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.SharedPrefController;

/**
 * Ad pressure by app launches: new users (stage X) see no forced interstitial; from Y launches
 * on an interstitial comes before paid entries (every other time on the alternate paths); from Z
 * launches the info screens also rotate their ad layouts.
 */
public class LauncherHelper {

    public enum ADSTAGE {
        X(0, 0),
        Y(1, 3),
        Z(2, 10);

        public final int stage;
        public final int launches;

        ADSTAGE(int stage, int launches) {
            this.stage = stage;
            this.launches = launches;
        }
    }

    public int getStageOfAd(Context context) {
        int launchCount = AndroidUtils.getUserLaunchCount();
        if (launchCount >= ADSTAGE.Z.launches) {
            return ADSTAGE.Z.stage;
        } else if (launchCount >= ADSTAGE.Y.launches) {
            return ADSTAGE.Y.stage;
        }
        return ADSTAGE.X.stage;
    }

    public boolean isY_LaunchesExceeds(Context context) {
        return getStageOfAd(context) >= ADSTAGE.Y.stage;
    }

    /**
     * Past Y launches, true on every second call only.
     */
    public boolean isY_LaunchesExceedsAlternet(Context context) {
        return isY_LaunchesExceeds(context) && isAlternet(context);
    }

    /**
     * Flips the stored flag and returns its previous value, so calls alternate false, true, ...
     */
    public static boolean isAlternet(Context context) {
        return SharedPrefController.getSharedPreferencesController(context).getIsAlternet(SharedPrefController.IS_ALTERNET);
    }
}
