/*
 * Shows a pop-up that announces the current live quiz and its reward, and lets the user join it.
 * On create it wires the close and join buttons, then asks the local cache for the live quiz; when
 * one arrives it is kept in a field and the alert text is filled in. Joining first marks the quiz
 * as started once in the quiz launch table on a background thread. It then opens the quiz room on
 * the main thread. The kept quiz is shared by the text setup and the join path.
 */
package com.belmevik.library.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.quizRoom.QuizRoomActivity;
import com.belmevik.library.activity.quizRoom.model.QuizType;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.callback.QuizCallback;
import com.belmevik.library.database.dao.QuizLaunchDao;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.database.entity.QuizLaunch;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.Logger;

import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class QuizAlertActivity extends BelmevikActivity {



    private TextView tvQuizAlert;
    /**
     * Stays null until the cache callback delivers a quiz; both setPrizeMoney and startQuizRoom
     * read it.
     */
    private Quiz latestQuiz ;
    private Button btn_JoinNow ;
    private String TAG = QuizAlertActivity.class.getSimpleName();
    private Context context ;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdk_quiz_alert);
        // Kept so setPrizeMoney can format the string resource from inside the cache callback.
        context = this  ;
        tvQuizAlert = findViewById(R.id.tvQuizAlert);
        btn_JoinNow = findViewById(R.id.btn_JoinNow);
        closePopUp();


        // Runs after the views are looked up, because the callback writes into tvQuizAlert.
        loadQuizFromDb();
        btn_JoinNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startQuizRoom();
                // The pop-up finishes as soon as the work is scheduled, while the launch record is
                // still being saved in the background.
                finish();
            }
        });
    }

    private void closePopUp() {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * MINI quizzes show coins equal to question count times COIN_MULTIPLE, so 10 questions with a
     * multiple of 5 put " Coins 50" into the template. Other types show the stored prize money in
     * rupees.
     */
    private void setPrizeMoney() {
        if (latestQuiz != null) {
            long prizeMoney = latestQuiz.getPrizeMoney();
            // The type is matched against the enum's text without regard to case.
            if (latestQuiz.getQuizType().equalsIgnoreCase(QuizType.MINI.toString())) {
                int value = latestQuiz.getNoOfQuestions() * AppConstant.COIN_MULTIPLE;
                String belmevik_quiz_wining_amount_caoin = context.getString(R.string.sdk_quiz_alert_text, " Coins ".concat(String.valueOf(value)));
                tvQuizAlert.setText(belmevik_quiz_wining_amount_caoin);
            }else {
                String belmevik_quiz_wining_amount = context.getString(R.string.sdk_quiz_alert_text, " Rs. ".concat(String.valueOf(prizeMoney)));
                tvQuizAlert.setText(belmevik_quiz_wining_amount);
            }
        }
    }


    private void loadQuizFromDb() {
        LocalCacheManager.getInstance().getLiveQuiz(new QuizCallback() {
            @Override
            public void onQuiz(Quiz quiz) {
                // A null quiz leaves latestQuiz and the text as they were.
                if (quiz != null) {
                    latestQuiz = quiz;
                    setPrizeMoney();
                }
            }

            // Only onQuiz matters to this screen, so with no live quiz the alert keeps its layout
            // text.
            @Override
            public void noQuiz() {

            }

            @Override
            public void onQuizList(List<Quiz> latestQuizModel) {


            }

            @Override
            public void onQuizInsertOrUpdate() {

            }

            @Override
            public void onTotalPrizeMoney(Long prizeMoney) {


            }
        });

    }

    private void startQuizRoom() {
        Observable observable = Observable.fromCallable(new Callable<QuizLaunch>() {
            @Override
            public QuizLaunch call() {
                QuizLaunch quizLaunch = null;
                try {

                    QuizLaunchDao quizLaunchDao = LocalCacheManager.getInstance().getAppDatabase().getQuizLaunchDao();
                    // Looks up any existing launch record for this quiz id. If the join button is
                    // pressed before a quiz has loaded, latestQuiz is null here and the catch
                    // below takes over.
                    quizLaunch = quizLaunchDao.getQuizLaunch(latestQuiz.getId());
                    Logger.d("AUTO_START", "Before Setting--" + (quizLaunch));
                    // A fresh record is made when none exists, so the started flag is saved either
                    // way.
                    if (quizLaunch == null) {
                        quizLaunch = new QuizLaunch();
                        quizLaunch.setQuizId(latestQuiz.getId());
                    }
                    quizLaunch.setQuizStartedOnce(true);
                    Logger.d("AUTO_START", "AFTER SETTING--" + (quizLaunch.toString()));
                    // Saves the record whether it was just created or already stored.
                    quizLaunchDao.insertOrUpdateQuizLaunch(quizLaunch);
                    Logger.d("AUTO_START", "After SAVE--" + (quizLaunch.toString()));
                } catch (Exception e) {
                    Logger.d("AUTO_START", e.getMessage());
                    // A null return makes RxJava's fromCallable signal an error instead of a
                    // value, so this case ends in onError below.
                    quizLaunch = null;
                }
                return quizLaunch;

            }
        });

        // run the database work on one scheduler and deliver the result on another
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<QuizLaunch>() {
                    @Override
                    public void onComplete() {

                    }

                    // On an error the quiz room still opens, as it does for a result.
                    @Override
                    public void onError(Throwable e) {
                        try {
                            Intent intent = new Intent(Belmevik.getInstance().application, QuizRoomActivity.class);
                            startActivity(intent);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(QuizLaunch result) {

                        try {
                            // The intent is built against the application object rather than this
                            // activity.
                            Intent intent = new Intent(Belmevik.getInstance().application, QuizRoomActivity.class);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


    }
}
