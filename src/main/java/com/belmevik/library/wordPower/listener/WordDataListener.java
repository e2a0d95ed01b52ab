/*
 * Callbacks for the word-set request made by QuestionHelper. The chosen set's words go to
 * onSuccessResult, an unsuccessful response's HTTP code goes to onError, and a failed request goes
 * to onApiError.
 */
package com.belmevik.library.wordPower.listener;

import com.belmevik.library.wordPower.model.WordPower;

import java.util.List;

public interface WordDataListener {
    void onSuccessResult(List<WordPower> wordPowerList);

    void fetchWordDataFromServer();

    void onError(int errorMessageId);

    void onApiError(Throwable throwable);
}
