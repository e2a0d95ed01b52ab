/*
 * Extends the shared API callbacks with hooks to hide progress and show a generic error.
 */
package com.belmevik.library.brainGames.recentWinners;

import com.belmevik.library.brainGames.response.ApiResponseListener;

public interface TodayWinnerApiResponseListener extends ApiResponseListener {
    void dimissProgress();
    void showError();
}
