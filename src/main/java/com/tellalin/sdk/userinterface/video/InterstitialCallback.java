package com.tellalin.sdk.userinterface.video;

/**
 * What the VPAID presenter (InterstitialPresenter) asks of its screen (VpaidFragment): load the
 * ad's page into the web view, show it, report reward and close.
 */
public interface InterstitialCallback {

    void releaseWebView();

    void loadHtml(String html);

    void loadHtmlWithBaseUrl(String baseUrl, String html);

    void notifyAdStarted(boolean sendHit);

    void onAdSkipped();

    void showAdInfo();

    void onAdPaused();

    void onAdResumed();

    void onAdClosed();

    default void loadContent(String html) {
        loadHtml(html);
    }

    default void loadWithBaseUrl(String baseUrl, String html) {
        loadHtmlWithBaseUrl(baseUrl, html);
    }

    default void showContent() {
        showAdInfo();
    }

    default void onAdClosed(boolean skipped) {
        if (skipped) {
            onAdSkipped();
        }
        onAdClosed();
    }

    default void closeView() {
        releaseWebView();
    }

    default void onGratified() {
    }
}
