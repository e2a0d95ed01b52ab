/*
 * Callbacks reporting a contest-join request's outcome: joined, already joined, or failed.
 */
package com.belmevik.library.brainGames.gameHelper;

public interface ContestJoinApiListener {
    void join();

    void alreadyJoin();

    void onError();

}
