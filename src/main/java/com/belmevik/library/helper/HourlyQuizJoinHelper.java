/*
 * Sends a join request for one hourly quiz and hands the response to an
 * HourlyQuizJoinHelperObserver built from the same quiz, context and listener. The request carries
 * the user id and quiz id, joined by a hyphen and encrypted with AESCrypto, and goes to the
 * hourly-quiz base URL.
 */
package com.belmevik.library.helper;

import android.content.Context;

import com.belmevik.library.Belmevik;
import com.belmevik.library.activity.quizRoom.quizHelper.AESCrypto;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.hourlyQuizGame.helper.HourlyQuizJoinHelperObserver;
import com.belmevik.library.hourlyQuizGame.helper.HourlyQuizJoinListener;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuiz;
import com.belmevik.library.utils.AndroidUtils;


import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import retrofit2.Retrofit;
import retrofit2.Response;
import okhttp3.ResponseBody;
import io.reactivex.schedulers.Schedulers;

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

        // The listener is reached only through this observer.
        HourlyQuizJoinHelperObserver quizLauncherHelper = new HourlyQuizJoinHelperObserver(hourlyDetailData,context,hourlyQuizJoinListener);

        String userAppId= AndroidUtils.getUserId(context);

        // Example: user id u42 and quiz id 7 give the plain text u42-7 before encryption.
        String quizIdAndUserId= userAppId + "-" + hourlyDetailData.getId();
        String encryptQuizIdAndUserId=null;

        try {
            // If encryption throws, the error is printed and the request still goes out with a
            // null value.
            encryptQuizIdAndUserId = AESCrypto.encryptPlainText(quizIdAndUserId, "<ENCRYPTION_KEY_PLACEHOLDER>");
        } catch (Exception e) {
            e.printStackTrace();
        }

        //for quiz API's
        Retrofit restAdapter = ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL);
        Observable<Response<ResponseBody>> feedbackObservable = restAdapter.create(ApiClient.ApiInterface.class)
                .hourlyQuizJoin(encryptQuizIdAndUserId);

        // subscribe on the background scheduler, observe on the main thread
        feedbackObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(quizLauncherHelper);
    }
}
