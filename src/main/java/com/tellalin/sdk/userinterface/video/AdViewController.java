package com.tellalin.sdk.userinterface.video;

import android.view.View;

/**
 * What an HTML card's screen (MraidCardFragment) asks of its card (ImageCard2, InterstitialCard):
 * its layout, to load and close it, the lifecycle, and clicks on its controls.
 */
public interface AdViewController {

    /** Hands runtime permission results to the card's page. */
    interface PermissionHandler {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    View createView();

    void loadContent();

    void close();

    void onPause();

    void onResume();

    void onViewClicked(View view);

    default View getLayout() {
        return createView();
    }

    default void load() {
        loadContent();
    }

    default void handleClick(View view) {
        onViewClicked(view);
    }

    default PermissionHandler getPermissionHandler() {
        return null;
    }
}
