package com.belmevik.library.currentAffairs.helper;

import com.belmevik.library.currentAffairs.listener.CurrentAffairSubmitScoreListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;
import retrofit2.Response;

public class CurrentAffairScoreSubmitObserver implements Observer<Response<ResponseBody>> {

    CurrentAffairSubmitScoreListener currentAffairSubmitScoreListener;

    public CurrentAffairScoreSubmitObserver(CurrentAffairSubmitScoreListener currentAffairSubmitScoreListener) {
        this.currentAffairSubmitScoreListener = currentAffairSubmitScoreListener;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Response<ResponseBody> abstractBodyApiResponse) {
        if (abstractBodyApiResponse.code() == 200) {
            currentAffairSubmitScoreListener.onScoreSubmit();

        }else if(abstractBodyApiResponse.code() == 208){
            currentAffairSubmitScoreListener.onScoreSubmit();

        }else if(abstractBodyApiResponse.code() == 400){
            currentAffairSubmitScoreListener.onCancel();
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
