/*
 * Sends a join or leave request for a quiz to the quiz API on behalf of the current user.
 * onUserJoin packs the quiz as a Parcelable, together with a join flag, into a nested bundle and
 * starts the service. onHandleIntent unpacks them and calls joinQuiz or unJoinQuiz. Each builds a
 * QuizJoin from the quiz and from the user held by Belmevik, and enqueues it through a client
 * created with a timeout value of 10. Join results update the shared Belmevik.IsLiveQuiz400 flag
 * or, on status 400, reopen SplashActivity; leave results are only logged on success.
 */
package com.belmevik.library.quizService;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.SplashActivity;
import com.belmevik.library.activity.quizRoom.model.QuizJoin;
import com.belmevik.library.activity.quizRoom.model.QuizType;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.client.Callback;
import com.belmevik.library.client.QuizApiService;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.utils.Logger;

import retrofit2.Response;

public class QuizJoinedService extends IntentService {

    public static final String QUIZ = "QUIZ";
    public static final String BUNDLE = "BUNDLE";
    public static final String IS_JOINED = "IS_JOINED";
    private static final String TAG = QuizJoinedService.class.getSimpleName();

    public QuizJoinedService() {
        super("QuizJoinedService");
    }

    /**
     * Builds an active (1) entry with zero entry coins. paid is 0 for a quiz whose type matches
     * QuizType.MINI, ignoring case, and 1 for any other type.
     */
    private void joinQuiz(Quiz data) {
        Logger.d("JOIN_UNJOIN", "JOIN--");

        QuizJoin quizJoin = new QuizJoin();
        quizJoin.setUserId(Belmevik.getInstance().getUser().getId());
        quizJoin.setActive(1l);
        quizJoin.setQuizId(data.getId());
        quizJoin.setEntryCoins(0l);
        quizJoin.setFirstName(Belmevik.getInstance().getUser().getFirstName());
        quizJoin.setProfileImage(Belmevik.getInstance().getUser().getProfileImage());
        if (data.getQuizType().equalsIgnoreCase(QuizType.MINI.toString())) {
            quizJoin.setPaid(0l);
        }else {
            quizJoin.setPaid(1l);
        }

        try {
            // If reading the app-name string resource throws, the field is left unset and the
            // request still goes out.
            quizJoin.setAppVersion(getString(R.string.sdk_app_name_service));
        } catch (Exception e) {
            e.printStackTrace();
        }



        Logger.d(TAG, "QuizDashboardFragment");

        // enqueue runs the call asynchronously, so joinQuiz returns before any callback fires and
        // onHandleIntent finishes without waiting.
        ApiClient.getTimeoutAdapter(Belmevik.getInstance().BASE_URL, 10L).create(QuizApiService.class)
                .join(quizJoin)
                .enqueue(new Callback<String>() {
                    @Override
                    public void success(Response<String> data) {
                        // Success and status 208 both clear Belmevik.IsLiveQuiz400. Any other
                        // failure except 400 is ignored.
                        Belmevik.IsLiveQuiz400 = false;
                        Logger.d("JOIN_UNJOIN", "JOIN--DONE");
                    }

                    @Override
                    public void failure(String msg, int statusCode) {
                        if(statusCode==208)
                        {
                            Belmevik.IsLiveQuiz400 = false;
                        }
                        else if (statusCode==400)
                        {
                            // Status 400 restarts the app at SplashActivity. The flags clear the
                            // existing task, and NEW_TASK is needed because the activity is
                            // started from a service context.
                            Intent intent = new Intent(Belmevik.getInstance().application, SplashActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onNetworkFail(String errorMsg) {

                    }
                });
    }

    /**
     * isJoin chooses the request: true joins and false leaves. Exceptions from startService, such
     * as IllegalStateException when a background start is refused, are caught and printed.
     */
    public static void onUserJoin(Quiz data, boolean isJoin){

        try {
            Intent intent = new Intent(Belmevik.getInstance().application, QuizJoinedService.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable(QUIZ, data);
            bundle.putBoolean(IS_JOINED, isJoin);
            intent.putExtra(BUNDLE, bundle);

            Belmevik.getInstance().application.startService(intent);

        }catch(IllegalStateException ex){
            ex.printStackTrace();
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Sets the same fields as joinQuiz except active, which is 0 to mark the entry as left. All
     * callback results are ignored apart from logging on success.
     */
    private void unJoinQuiz(Quiz data) {
        Logger.d("JOIN_UNJOIN", "unjoining--"+ data.getId());
        QuizJoin quizJoin = new QuizJoin();
        quizJoin.setUserId(Belmevik.getInstance().getUser().getId());
        quizJoin.setActive(0l);
        quizJoin.setQuizId(data.getId());
        quizJoin.setEntryCoins(0l);
        quizJoin.setFirstName(Belmevik.getInstance().getUser().getFirstName());
        quizJoin.setProfileImage(Belmevik.getInstance().getUser().getProfileImage());

        try {
            quizJoin.setAppVersion(getString(R.string.sdk_app_name_service));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (data.getQuizType().equalsIgnoreCase(QuizType.MINI.toString())) {
            quizJoin.setPaid(0l);
        }else {
            quizJoin.setPaid(1l);
        }
        ApiClient.getTimeoutAdapter(Belmevik.getInstance().BASE_URL, 10L).create(QuizApiService.class)
                .unJoin(quizJoin)
                .enqueue(new Callback<String>() {
                    @Override
                    public void success(Response<String> data) {
                        Logger.d("JOIN_UNJOIN", "unjoining--DONE");
                    }

                    @Override
                    public void failure(String msg, int statusCode) {

                    }

                    @Override
                    public void onNetworkFail(String errorMsg) {

                    }
                });
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null){
            return;
        }

        try {
            Bundle bundle = intent.getBundleExtra(BUNDLE);
            // A quiz missing from the bundle comes back null, and then neither request is sent.
            Quiz quiz = bundle.getParcelable(QUIZ);
            boolean isJoined = bundle.getBoolean(IS_JOINED);

            if(isJoined){
                if (quiz != null) {
                    joinQuiz(quiz);
                }
            }else{
                if (quiz != null) {
                    unJoinQuiz(quiz);
                }
            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
