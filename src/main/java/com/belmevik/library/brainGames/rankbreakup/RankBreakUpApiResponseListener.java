package com.belmevik.library.brainGames.rankbreakup;

import com.belmevik.library.brainGames.response.ApiResponseListener;

/**
 * Listener to get Data and error response from Api
 */

public interface RankBreakUpApiResponseListener extends ApiResponseListener {
    void dimissProgress();
    /**
     * Used on network failures, where no status code or message exists.
     */
    void  showError();
}
