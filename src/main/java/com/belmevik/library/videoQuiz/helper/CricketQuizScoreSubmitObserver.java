package com.belmevik.library.videoQuiz.helper;

import com.belmevik.library.videoQuiz.listener.CricketQuizSubmitScoreListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.HttpURLConnection;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class CricketQuizScoreSubmitObserver implements Observer<Response<ResponseBody>> {

    CricketQuizSubmitScoreListener cricketQuizSubmitScoreListener;

    public CricketQuizScoreSubmitObserver(CricketQuizSubmitScoreListener scoreSubmitListener) {
        this.cricketQuizSubmitScoreListener = scoreSubmitListener;
    }

    public void onSubscribe(Disposable d) {
    }

    /**
     * HTTP 200 and 208 both count as a submitted score, and 400 cancels. Any other status reaches
     * the listener with no callback at all.
     */
    public void onNext(Response<ResponseBody> resultResponse) {
        if (resultResponse.code() == HttpURLConnection.HTTP_OK) {
            if (cricketQuizSubmitScoreListener != null) {
                cricketQuizSubmitScoreListener.onScoreSubmit();
            }
        } else if (resultResponse.code() == 208) {
            if (cricketQuizSubmitScoreListener != null) {
                cricketQuizSubmitScoreListener.onScoreSubmit();
            }
        }else if(resultResponse.code()==HttpURLConnection.HTTP_BAD_REQUEST){
            if (cricketQuizSubmitScoreListener != null) {
                cricketQuizSubmitScoreListener.onCancel();
            }
        }
    }

    /**
     * A failed request gives the listener no callback.
     */
    public void onError(Throwable e) {
    }

    public void onComplete() {
    }

}
