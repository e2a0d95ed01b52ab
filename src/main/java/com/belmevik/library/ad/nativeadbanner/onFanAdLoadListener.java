/*
 * Signals a loaded ad, or returns the backFill list on failure.
 */
package com.belmevik.library.ad.nativeadbanner;

import java.util.ArrayList;

public interface onFanAdLoadListener {

    void onFanAdLoad();

    void onFanAdError(ArrayList<String> backFill);

}
