/*
 * Callback fed by ContestBlockerObserver: a parsed winning amount, or an HTTP status code or the
 * fixed code 100.
 */
package com.belmevik.library.brainGames.contestblocker;

public interface ContestBlockerListener {
    void onSuccess(double userWinningAmount);

    void onError(int errorCode);
}
