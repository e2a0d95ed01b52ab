/*
 * Bridge whose @JavascriptInterface methods a game page in a WebView calls to report lifecycle
 * events. onGameStart clears the score-sent flag, then on the UI thread reads the page's
 * localStorage entry for this user and game, and afterwards calls its setSingleSession().
 * onGameEnd and onGameQuit forward the score to GameScoreInterface once per session, guarded by
 * isScoreSend. gameQuitEvent2 asks for the rank screen when a score went out without it.
 */
package com.belmevik.library.brainGames.fragment;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.belmevik.library.utils.AndroidUtils;

class GameInterface {

    Context context;
    WebView webView;
    long gameId;
    GameScoreInterface scoreInterface;
    /**
     * isScoreSend limits score forwarding to one call between game starts; isRankActivityCall
     * records that the rank screen was already asked for, and nothing in this class sets it back
     * to false.
     */
    boolean isScoreSend = false, isRankActivityCall = false;

    public GameInterface(Context mContext, WebView mWebView, GameScoreInterface mScoreInterface, long mGameId) {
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
        isScoreSend = false;
        // The context must be an Activity, since it is cast without a check; a finishing Activity
        // skips the whole start sequence.
        if (context != null && !((Activity) context).isFinishing()) {
            final String userId = AndroidUtils.getUserId(context);
            if (webView != null) {
                // Bridge calls arrive on a WebView background thread, while evaluateJavascript
                // must run on the UI thread, so the work is posted.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (webView != null)
                            webView.evaluateJavascript("localStorage.getItem('" + userId + "_" + gameId + "');", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {
                                    // Calling from inside the callback orders setSingleSession()
                                    // after the read has finished.
                                    webView.evaluateJavascript("javascript:setSingleSession();", null);
                                }
                            });
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void onGameEnd(String score) {

        if (context != null && !((Activity) context).isFinishing()) {
            // The first of onGameEnd or onGameQuit after a start sends the score; later calls in
            // the same session fall through.
            if (scoreInterface != null && !isScoreSend) {
                isScoreSend = true;
                isRankActivityCall = true;
                scoreInterface.sendGameScore(score);
            }
        }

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

        if (context != null && !((Activity) context).isFinishing()) {
            if (scoreInterface != null && !isScoreSend) {
                isScoreSend = true;
                isRankActivityCall = true;
                scoreInterface.sendGameScoreOnQuit(score);
            } else {
                if (!isRankActivityCall && scoreInterface != null) {
                    isScoreSend = false;
                    scoreInterface.sendRankActivity();
                }
            }

        }
    }

    @JavascriptInterface
    public void onGameRestart() {

    }

    @JavascriptInterface
    public void onGameEnd() {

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
    public void gameRestartEvent() {
    }


    @JavascriptInterface
    public void gameUnPauseEvent() {
    }

    @JavascriptInterface
    public void gameQuitEvent(String score) {
    }

    @JavascriptInterface
    public void gameQuitEvent2(String score) {
        if (context != null && !((Activity) context).isFinishing()) {

            // Setting the flag before the call keeps repeated quit events from opening the rank
            // screen twice.
            if (isScoreSend && !isRankActivityCall) {
                isRankActivityCall = true;
                scoreInterface.sendRankActivity();
            }

        }
    }


    public void initialize(GameScoreInterface scoreInterface) {
        this.scoreInterface = scoreInterface;
    }

    public interface GameScoreInterface {
        void sendGameScore(String score);

        void Gamefinish();

        void sendGameScoreOnQuit(String score);

        void sendRankActivity();
    }
}
