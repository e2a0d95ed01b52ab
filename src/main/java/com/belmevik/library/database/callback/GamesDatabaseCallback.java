/*
 * Receives game database results: one game, a game list, a finished write, an error, or the
 * running subscription's Disposable.
 */
package com.belmevik.library.database.callback;

import io.reactivex.disposables.Disposable;

import com.belmevik.library.database.entity.Games;

import java.util.List;

public interface GamesDatabaseCallback {
    void onGameFetched(Games games);
    void onGameInsertOrUpdate();
    void onError();
    void onGameListFetched(List<Games> games);
    void onDisposable(Disposable disposable);
}
