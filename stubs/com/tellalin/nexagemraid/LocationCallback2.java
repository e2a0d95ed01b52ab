// Stand-in for the Tellalin ad SDK's nexagemraid.LocationCallback2 (the SDK core is not in the tree): device sensor updates for MRAID ads,
// and what the MRAID layout (TellalinMRAIDViewLayout) asks of its controller: native features, layout events, info popup, clicks.
package com.tellalin.nexagemraid;

import android.location.Location;
import android.view.View;

import com.tellalin.sdk.userinterface.view.layout.TellalinMRAIDViewLayout;

public interface LocationCallback2 {
    default void onLocationUpdated(Location location) {
        onLocationChanged(location);
    }

    default void onOrientationChanged(float heading) {
        onHeadingChanged(heading);
    }

    void onShake(float force);

    default void onSwipe(String direction, float x, float y, float z) {
        onTilt(direction, x, y, z);
    }

    default void onLocationChanged(Location location) {
    }

    default void onHeadingChanged(float heading) {
    }

    default void onTilt(String action, float x, float y, float z) {
    }

    default void onConnectionChanged() {
    }

    default boolean isInfoPopupVisible() {
        return false;
    }

    default void mraidNativeFeatureOpenCamera() {
    }

    default void mraidNativeFeatureCallTel(String number) {
    }

    default void mraidNativeFeatureCreateCalendarEvent(String event) {
    }

    default void mraidNativeFeaturePlayVideo(String url) {
    }

    default void mraidNativeFeaturePlayAudio(String url) {
    }

    default void mraidNativeFeatureOpenBrowser(String uri) {
    }

    default void mraidNativeFeatureStorePicture(String uri) {
    }

    default void mraidNativeFeatureSendSms(String uri) {
    }

    default void mraidNativeFeatureSendMail(String uri) {
    }

    default void mraidNativeFeatureOpenIntent(String intent) {
    }

    default void mraidNativeFeatureSendWhatsApp(String url) {
    }

    default void mraidNativeFeatureShareFile(String uri) {
    }

    default void mraidViewOpenUri(TellalinMRAIDViewLayout layout, String uri) {
    }

    default void mraidInterstitialLoaded(TellalinMRAIDViewLayout layout) {
    }

    default void onLayoutDisplayed(TellalinMRAIDViewLayout layout) {
    }

    default void mraidViewClose(TellalinMRAIDViewLayout layout) {
    }

    default void onLayoutDismissed(TellalinMRAIDViewLayout layout) {
    }

    default void mraidInterstitialShow(TellalinMRAIDViewLayout layout) {
    }

    default boolean onResize(TellalinMRAIDViewLayout layout, int x, int y, int w, int h) {
        return false;
    }

    default void setTiltProperties(String originX, String originY) {
    }

    default void setHeadingProperties(String calibration, String tickrate) {
    }

    default void setShakeProperties(String handler, String interval) {
    }

    default void showInfoPopup(String title, String description, String triggerText) {
    }

    default void onViewClicked(View view) {
    }

    default void setViewVisibility(String tag, int visibility) {
    }
}
