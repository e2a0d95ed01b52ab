/*
 * Reports banner load success, or returns the backFill list on failure.
 */
package com.belmevik.library.admob;

import java.util.ArrayList;

public interface AdMobAdListener {

    void onAdSuccess();

    void onAdError(ArrayList<String> backFill);
}
