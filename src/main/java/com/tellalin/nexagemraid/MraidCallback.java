package com.tellalin.nexagemraid;

/**
 * What an MRAID controller (MraidController) tells the card that shows it (ImageCard2): the page
 * loaded, shown, clicked, asked to open an intent, closed.
 */
public interface MraidCallback {
    void onMraidLoaded();

    void onMraidShown();

    void onMraidClicked();

    void onMraidClosed();

    void onOpenIntent(String intent);
}
