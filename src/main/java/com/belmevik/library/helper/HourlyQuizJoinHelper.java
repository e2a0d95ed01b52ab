package com.belmevik.library.helper;

import android.content.Context;

import com.belmevik.library.Belmevik;
import com.belmevik.library.activity.quizRoom.quizHelper.AESCrypto;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.hourlyQuizGame.helper.HourlyQuizJoinHelperObserver;
import com.belmevik.library.hourlyQuizGame.helper.HourlyQuizJoinListener;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuiz;
import com.belmevik.library.utils.AndroidUtils;

import java.lang.reflect.Proxy;

import app.core.u26au237;
import app.core.u26au268;
import app.core.u27au399;
import app.core.u27du1c3;
import o.u27du1c3$4;
import app.core.u285u237;
import app.core.u37bu406;
import app.core.u3b9u3c4;
import app.core.u3f2u4c0;
import app.core.u410;

/**
 * Sends the join request for one hourly quiz. The result goes to a HourlyQuizJoinHelperObserver
 * built from the same quiz and listener.
 */
public class HourlyQuizJoinHelper {

    private HourlyQuizJoinListener hourlyQuizJoinListener;
    private Context context;
    private HourlyQuiz hourlyDetailData;


    public HourlyQuizJoinHelper(HourlyQuiz hourlyDetailData, Context context, HourlyQuizJoinListener hourlyQuizJoinListener) {
        this.context = context;
        this.hourlyDetailData = hourlyDetailData;
        this.hourlyQuizJoinListener = hourlyQuizJoinListener;
    }

    public void joinHourlyQuiz() {

        HourlyQuizJoinHelperObserver quizLauncherHelper = new HourlyQuizJoinHelperObserver(hourlyDetailData,context,hourlyQuizJoinListener);

        String userAppId= AndroidUtils.getUserId(context);

        // Format is userId-quizId. Example: user "abc" and quiz id 42 give "abc-42" before
        // encryption.
        String quizIdAndUserId= userAppId + "-" + hourlyDetailData.getId();
        String encryptQuizIdAndUserId=null;

        try {
            encryptQuizIdAndUserId = AESCrypto.encryptPlainText(quizIdAndUserId, "<ENCRYPTION_KEY_PLACEHOLDER>");
        } catch (Exception e) {
            // On failure encryptQuizIdAndUserId stays null and the request below is still sent
            // with it.
            e.printStackTrace();
        }

        //for quiz API's
        u27du1c3 restAdapter = ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL);
        u285u237.ˏ(ApiClient.ApiInterface.class);
        u26au268 feedbackObservable = ((ApiClient.ApiInterface) Proxy.newProxyInstance(ApiClient.ApiInterface.class.getClassLoader(),
                new Class[]{ApiClient.ApiInterface.class}, new u27du1c3$4(restAdapter, ApiClient.ApiInterface.class)))
                .hourlyQuizJoin(encryptQuizIdAndUserId);

        // subscribe on the background scheduler, observe on the main thread
        u26au237 subscribeScheduler = u410.ˊ();
        u37bu406.ॱ(subscribeScheduler, "scheduler is null");
        u3f2u4c0 subscribeOn = new u3f2u4c0<>(feedbackObservable, subscribeScheduler);
        u26au237 observeScheduler = u27au399.ॱ();
        int bufferSize = u26au268.ˎ();
        u37bu406.ॱ(observeScheduler, "scheduler is null");
        u37bu406.ॱ(bufferSize, "bufferSize");
        new u3b9u3c4<>(subscribeOn, observeScheduler, bufferSize).ˊ(quizLauncherHelper);
    }
}
