/*
 * Groups one nested interface whose methods, judged only by their signatures, cover a boolean
 * win-limit flag, a stored millisecond refresh timestamp, and argument-less server refresh calls.
 */
package com.belmevik.library.brainGames.contestblocker;

public class ContestBlockerContract {
    public interface ContestBlocker {
        void saveUserWinLimit(boolean isCross);

        void checkWinnerLimitIsCross();

        void checkFromServer();

        boolean isUserWinAboveLimit();

        void onJoiningContestBlock();

        long lastRefershTime();

        void saveLastRefershTime(long timeMillis);

        boolean isTimeToRefreshContest();

        void saveStatusFromServer();

        void refreshFromServer();
    }
}
