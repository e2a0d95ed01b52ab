package com.belmevik.library.activity.quizRoom.quizHelper.encryptions;

import org.json.JSONArray;

/**
 * Result of the dynamic key request: the key/value list as sent, or the HTTP status (-1 when the
 * request itself failed).
 */
public interface EncryptionsApiListener {

    void onSuccess(JSONArray array);

    void onFailure(int errorCode);
}
