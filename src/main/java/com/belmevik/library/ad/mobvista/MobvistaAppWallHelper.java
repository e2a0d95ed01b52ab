package com.belmevik.library.ad.mobvista;

import android.content.Context;

import com.mintegral.msdk.base.controller.SdkController;
import com.mintegral.msdk.out.MtgWallHandler;
import com.belmevik.library.Belmevik;
import com.belmevik.library.utils.Logger;

import java.util.Map;

/**
 * Opens the Mintegral (Mobvista) app wall, the SDK's list of apps to install for coins, for an
 * app-wall unit.
 */
public class MobvistaAppWallHelper {

    private static final String TAG = MobvistaAppWallHelper.class.getSimpleName();
    private final Context context;

    public MobvistaAppWallHelper(Context context) {
        this.context = context;
    }

    /**
     * Initialises the SDK with the library's Application; calling it again re-initialises.
     */
    public static void initMobvistaSdk() {
        SdkController.getInstance().init(Belmevik.getInstance().application);
    }

    public void openAppWall(String unitId) {
        Logger.d(TAG, "openAppWall " + unitId);
        Map<String, Object> properties = MtgWallHandler.getWallProperties(unitId);
        MtgWallHandler wallHandler = new MtgWallHandler(properties, context);
        wallHandler.startWall();
    }
}
