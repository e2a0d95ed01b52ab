package com.belmevik.library.gaevent;

import com.belmevik.library.Belmevik;
import com.belmevik.library.utils.Logger;

/**
 * Sends a screen view to the host's analytics tracker, named "section_screen".
 */
public class GAScreenHelper {

    private static final String TAG = GAScreenHelper.class.getSimpleName();

    public void sendScreenEvent(String section, String screenName) {
        String gaScreen = section + "_" + screenName;
        Logger.d(TAG, "screen " + gaScreen);
        Belmevik.getInstance().getEventLogger().logGAEvents(gaScreen);
    }
}
