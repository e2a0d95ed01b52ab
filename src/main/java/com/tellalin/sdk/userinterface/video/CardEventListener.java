package com.tellalin.sdk.userinterface.video;

import android.graphics.Bitmap;

/**
 * What an image card (ImageCard) tells its screen (CardFragment): loading, the image, shown,
 * closed.
 */
public interface CardEventListener {

    void onPaused();

    void onResumed();

    void onClicked();

    void onGratified();

    void onDisplayed();

    void onClosed(boolean didClose);

    void onImageLoaded(Bitmap bitmap);

    void setLoading(boolean start);

    default void setImage(Bitmap bitmap) {
        onImageLoaded(bitmap);
    }

    default void showProgress(boolean show) {
        setLoading(show);
    }

    default void closeCard(boolean didClose) {
        onClosed(didClose);
    }

    default void onCardShown() {
        onDisplayed();
    }
}
