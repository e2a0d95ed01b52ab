package com.tellalin.sdk.userinterface.video;

/**
 * What an HTML card (ImageCard2, InterstitialCard) tells its screen (MraidCardFragment): shown,
 * clicked, rewarded, closed.
 */
public interface AdEventListener {

    void onPaused();

    void onResumed();

    void onClicked();

    void onGratified();

    void onDisplayed();

    void onClosed(boolean didClose);

    default void onCardDisplayed() {
        onDisplayed();
    }

    default void onCardClosed(boolean didClose) {
        onClosed(didClose);
    }
}
