/*
 * JavaScript bridge for the practice WebView, a reduced counterpart of the game bridge. Only three
 * hooks do anything: onGameResume clears the static first-back flag on WebViewGameActivity, and
 * onGameQuit(String) and gameQuitEvent2 each hand the score straight to ScoreInterface.sendScore
 * with no once-only guard, so a page that fires both reports the score twice.
 */
package com.belmevik.library.brainGames.fragment;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

class PracticeInterface {

    Context context;
    WebView webView;
    long gameId;
    ScoreInterface scoreInterface;

    public PracticeInterface(Context mContext, WebView mWebView, ScoreInterface mScoreInterface, long mGameId) {
        this.context = mContext;
        this.webView = mWebView;
        this.scoreInterface = mScoreInterface;
        this.gameId = mGameId;
    }

    @JavascriptInterface
    public void showToast(final String toast) {

    }

    @JavascriptInterface
    public void onGameStart() {

    }

    @JavascriptInterface
    public void onGameEnd() {

    }

    @JavascriptInterface
    public void onGamePause() {

    }

    @JavascriptInterface
    public void onGameResume() {
        WebViewGameActivity.firstTimeBack = false;
    }

    @JavascriptInterface
    public void onGameQuit(String score) {

        // This runs on the WebView's bridge thread, not the UI thread, so a sendScore
        // implementation must not touch views directly.
        scoreInterface.sendScore(score);
    }

    @JavascriptInterface
    public void onGameRestart() {

    }

    @JavascriptInterface
    public void gameRestartEvent() {

    }


    @JavascriptInterface
    public void onGameQuit() {

    }

    @JavascriptInterface
    public void gameQuitQvent2(String score) {
    }


    @JavascriptInterface
    public void gameUnPauseEvent(String score) {
    }

    @JavascriptInterface
    public void gameStartEvent() {
    }

    @JavascriptInterface
    public void gameEndEvent(String score) {
    }

    @JavascriptInterface
    public void gamePauseEvent() {
    }

    @JavascriptInterface
    public void gameUnPauseEvent() {
    }

    @JavascriptInterface
    public void gameQuitEvent(String score) {
    }

    @JavascriptInterface
    public void gameQuitEvent2(String score) {
        scoreInterface.sendScore(score);
    }


    /**
     * Swaps the listener that both quit hooks call.
     */
    public void initialize(ScoreInterface mScoreInterface) {
        this.scoreInterface = mScoreInterface;
    }

    @JavascriptInterface
    public void onGameEnd(String score) {
    }


    /**
     * Receives the score string exactly as the page passed it; no parsing happens here.
     */
    public interface ScoreInterface {
        void sendScore(String score);
    }
}
