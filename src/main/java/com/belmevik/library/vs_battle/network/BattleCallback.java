package com.belmevik.library.vs_battle.network;

import com.belmevik.library.client.Callback;

import retrofit2.Response;

/**
 * Callback for the battle join: HTTP 200 goes to success, any other 2xx (208, already joined)
 * to notSuccess with its parsed body, the rest as Callback does.
 */
public abstract class BattleCallback<T> extends Callback<T> {

    @Override
    public void onResponse(retrofit2.Call<T> call, Response<T> response) {
        if (response.isSuccessful() && response.code() != 200) {
            notSuccess(response);
            return;
        }
        super.onResponse(call, response);
    }

    public abstract void notSuccess(Response<T> response);
}
