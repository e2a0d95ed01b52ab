/*
 * Consumes an RxJava stream of Retrofit responses and turns each one into a call on the supplied
 * listener. A 200 response has its body read as text, and any text other than "0" is parsed as a
 * double and passed to onSuccess. Non-numeric text and read failures are only printed and never
 * reach the listener.
 */
package com.belmevik.library.brainGames.contestblocker;

import android.content.Context;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;
import retrofit2.Response;

public class ContestBlockerObserver<T> implements Observer<Response<ResponseBody>> {


    private Context context;
    private ContestBlockerListener contestBlockerListener;

    public ContestBlockerObserver(Context context, ContestBlockerListener contestBlockerListener) {
        this.context = context;
        this.contestBlockerListener = contestBlockerListener;

    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onNext(Response<ResponseBody> abstractBodyApiResponse) {

        if (abstractBodyApiResponse == null) {
            return;
        }

        if (abstractBodyApiResponse == null) {
            return;
        }

        int code = abstractBodyApiResponse.raw().code();
        if(code == 200) {
            if (abstractBodyApiResponse.body() != null) {
                try {

                    // the body can only be read once
                    String responseText = abstractBodyApiResponse.body().string();
                    // A body of "0" produces neither callback: text "12.5" gives onSuccess(12.5),
                    // but "0" gives nothing.
                    if (!responseText.equalsIgnoreCase("0")) {
                        double userWinningAmount = Double.valueOf(responseText);
                        contestBlockerListener.onSuccess(userWinningAmount);
                    }

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

        }
        else
        {
            // Any non-200 status, such as 404, is passed through as the error code; a 200 with a
            // null body calls nothing.
            contestBlockerListener.onError(code);
        }
    }

    @Override
    public void onError(Throwable e) {

        // A failure of the stream itself carries no HTTP status, so the listener receives the
        // fixed code 100.
        contestBlockerListener.onError(100);

    }

    @Override
    public void onComplete() {

    }
}
