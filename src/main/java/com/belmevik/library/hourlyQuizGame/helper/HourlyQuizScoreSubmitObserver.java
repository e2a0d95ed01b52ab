package com.belmevik.library.hourlyQuizGame.helper;

import com.belmevik.library.hourlyQuizGame.listener.HourlyQuizSubmitScoreListener;

import app.core.u26au27f;
import app.core.u27au4c0;
import app.core.u27cu4cf;
import app.core.u570;

/**
 * The listener is never null-checked, so it must be non-null before any response arrives.
 */
public class HourlyQuizScoreSubmitObserver implements u26au27f<u27cu4cf<u570>> {

    HourlyQuizSubmitScoreListener hourlyQuizSubmitScoreListener;

    public HourlyQuizScoreSubmitObserver(HourlyQuizSubmitScoreListener hourlyQuizSubmitScoreListener) {
        this.hourlyQuizSubmitScoreListener = hourlyQuizSubmitScoreListener;
    }

    @Override
    public void onSubscribe(u27au4c0 d) {

    }

    @Override
    public void onNext(u27cu4cf<u570> abstractBodyApiResponse) {
        // 200 and 208 both count as submitted and 400 cancels. Other values and errors call
        // nothing.
        if (abstractBodyApiResponse.ˏ.ˎ == 200) {
            hourlyQuizSubmitScoreListener.onScoreSubmit();

        }else if(abstractBodyApiResponse.ˏ.ˎ == 208){
            hourlyQuizSubmitScoreListener.onScoreSubmit();

        }else if(abstractBodyApiResponse.ˏ.ˎ == 400){
            hourlyQuizSubmitScoreListener.onCancel();
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
