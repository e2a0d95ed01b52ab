package com.belmevik.library.helper;

import android.content.Context;

import com.belmevik.library.Belmevik;
import com.belmevik.library.activity.quizRoom.quizHelper.AESCrypto;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.celebrityquiz.helper.CricketQuizJoinHelperObserver;
import com.belmevik.library.cricketQuiz.helper.CricketQuizJoinListener;
import com.belmevik.library.celebrityquiz.model.CricketQuiz;
import com.belmevik.library.utils.AndroidUtils;


import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import retrofit2.Retrofit;
import retrofit2.Response;
import okhttp3.ResponseBody;
import io.reactivex.schedulers.Schedulers;

/**
 * Sends the join request for one quiz. The result goes to a CricketQuizJoinHelperObserver
 * built from the same quiz and listener.
 */
public class CricketQuizJoinCelebHelper {

    private CricketQuizJoinListener cricketQuizJoinListener;
    private Context context;
    private CricketQuiz cricketDetailData;


    public CricketQuizJoinCelebHelper(CricketQuiz cricketDetailData, Context context, CricketQuizJoinListener cricketQuizJoinListener) {
        this.context = context;
        this.cricketDetailData = cricketDetailData;
        this.cricketQuizJoinListener = cricketQuizJoinListener;
    }

    public void joinHourlyQuiz() {

        CricketQuizJoinHelperObserver quizLauncherHelper = new CricketQuizJoinHelperObserver(cricketDetailData,context,cricketQuizJoinListener);

        String userAppId= AndroidUtils.getUserId(context);

        // Format is userId-quizId. Example: user "abc" and quiz id 42 give "abc-42" before
        // encryption.
        String quizIdAndUserId= userAppId + "-" + cricketDetailData.getId();
        String encryptQuizIdAndUserId=null;

        try {
            encryptQuizIdAndUserId = AESCrypto.encryptPlainText(quizIdAndUserId, "<ENCRYPTION_KEY_PLACEHOLDER>");
        } catch (Exception e) {
            // On failure encryptQuizIdAndUserId stays null and the request below is still sent
            // with it.
            e.printStackTrace();
        }

        //for quiz API's
        Retrofit restAdapter = ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL);
        Observable<Response<ResponseBody>> feedbackObservable = restAdapter.create(ApiClient.ApiInterface.class)
                .cricketQuizJoinCeleb(encryptQuizIdAndUserId);

        // subscribe on the background scheduler, observe on the main thread
        feedbackObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(quizLauncherHelper);
    }
}
