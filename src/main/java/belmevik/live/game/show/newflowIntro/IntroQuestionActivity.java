/*
 * Loads the intro questions for the current language and shows them one at a time on four option
 * buttons. A tap scores the answer, colours the buttons and, after a one-second delay, moves to
 * the next question. When the list runs out, or the load fails, finishIntro stores the counts,
 * sets signUpStatus to 8 and opens the registration class. All UI work runs on the main thread:
 * network callbacks post back with runOnUiThread, and the delayed step uses a main-thread Handler
 * that onDestroy clears.
 */
package belmevik.live.game.show.newflowIntro;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belmevik.library.Belmevik;
import com.belmevik.library.activity.BelmevikActivity;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.client.Callback;
import com.belmevik.library.model.IntroQuestionResponse;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.widget.circleindicator.WhorlView;

import java.util.ArrayList;
import java.util.List;

import belmevik.live.game.show.R;
import retrofit2.Response;

/**
 * Intro questions for a new user. The questions come from the server; every correct answer is
 * counted and its coins are kept as the intro bonus, which the social login screen shows and
 * credits. Afterwards signUpStatus 8 sends the registration screen on to social login.
 */
public class IntroQuestionActivity extends BelmevikActivity implements View.OnClickListener {

    private static final String TAG = IntroQuestionActivity.class.getSimpleName();
    private static final long NEXT_QUESTION_DELAY = 1000;
    /**
     * Filled once by loadQuestions. questionIndex points into this list and only ever grows.
     */
    private final List<IntroQuestionResponse> questions = new ArrayList<>();
    /**
     * Holds options A to D in that order, matching the options array built in showQuestion.
     */
    private final Button[] optionButtons = new Button[4];
    private TextView tvQuestionCount, tvQuestion;
    private WhorlView progressbar;
    private int questionIndex = 0;
    private int correctAnswers = 0;
    /**
     * Sum of getCoin over the correctly answered questions. For example, correct answers worth 10
     * and 20 coins give 30.
     */
    private int coinBonus = 0;
    /**
     * Created while the activity is built on the main thread, so the delayed next-question step
     * runs there too.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_question);
        // Value 9 is stored for as long as the intro runs; finishIntro replaces it with 8.
        AppPreferenceManager.get(this).putInt("signUpStatus", 9);
        tvQuestionCount = findViewById(R.id.tvQuestionCount);
        tvQuestion = findViewById(R.id.tvQuestion);
        optionButtons[0] = findViewById(R.id.btnOptionA);
        optionButtons[1] = findViewById(R.id.btnOptionB);
        optionButtons[2] = findViewById(R.id.btnOptionC);
        optionButtons[3] = findViewById(R.id.btnOptionD);
        for (Button button : optionButtons) {
            button.setOnClickListener(this);
        }
        progressbar = findViewById(R.id.progressbar);
        loadQuestions();
    }

    private void loadQuestions() {
        progressbar.setVisibility(View.VISIBLE);
        progressbar.start();
        // The callbacks may arrive off the main thread, so the success path and both failure paths
        // switch to the UI thread before touching views.
        ApiClient.get(Belmevik.getInstance().BASE_URL).create(ApiClient.ApiInterface.class)
                .getIntroQuestion(Belmevik.getInstance().getBelmevikLanguage().codeStr)
                .enqueue(new Callback<List<IntroQuestionResponse>>() {
                    @Override
                    public void success(final Response<List<IntroQuestionResponse>> response) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgress();
                                // A null body leaves the list empty, so showQuestion ends the
                                // intro straight away.
                                if (response.body() != null) {
                                    questions.addAll(response.body());
                                }
                                showQuestion();
                            }
                        });
                    }

                    @Override
                    public void failure(String errorMessage, int code) {
                        Logger.e(TAG, "intro questions failed " + code + " " + errorMessage);
                        onLoadFailed();
                    }

                    @Override
                    public void onNetworkFail(String errorMessage) {
                        Logger.e(TAG, "intro questions network failure " + errorMessage);
                        onLoadFailed();
                    }
                });
    }

    /**
     * A failed load ends the intro with correctAnswers and coinBonus still at zero.
     */
    private void onLoadFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
                finishIntro();
            }
        });
    }

    private void dismissProgress() {
        progressbar.stop();
        progressbar.setVisibility(View.GONE);
    }

    private void showQuestion() {
        // This also covers an empty list. With 5 questions, the advance after index 4 sets index
        // 5, and the intro finishes.
        if (questionIndex >= questions.size()) {
            finishIntro();
            return;
        }
        IntroQuestionResponse question = questions.get(questionIndex);
        // The counter is 1-based: index 2 of 5 shows "3/5".
        tvQuestionCount.setText((questionIndex + 1) + "/" + questions.size());
        tvQuestion.setText(question.getQuestion());
        String[] options = {question.getOptionA(), question.getOptionB(), question.getOptionC(), question.getOptionD()};
        for (int i = 0; i < optionButtons.length; i++) {
            optionButtons[i].setText(options[i]);
            // A null or empty option hides its button. Re-enabling the buttons and resetting the
            // white background undoes what onClick did for the previous question.
            optionButtons[i].setVisibility(options[i] == null || options[i].isEmpty() ? View.GONE : View.VISIBLE);
            optionButtons[i].setEnabled(true);
            optionButtons[i].setBackgroundColor(ContextCompat.getColor(this, R.color.whiteColor));
        }
    }

    @Override
    public void onClick(View view) {
        // Ignores taps once the index has passed the last question.
        if (questionIndex >= questions.size()) {
            return;
        }
        IntroQuestionResponse question = questions.get(questionIndex);
        Button selected = (Button) view;
        // An answer is correct when the button text matches it, ignoring case. A null answer
        // matches no button.
        boolean isCorrect = selected.getText().toString().equalsIgnoreCase(question.getAnswer());
        if (isCorrect) {
            correctAnswers++;
            coinBonus += question.getCoin();
        }
        // Disabling every button stops a second tap during the delay from scoring the same
        // question twice. The button that carries the answer turns green.
        for (Button button : optionButtons) {
            button.setEnabled(false);
            if (button.getText().toString().equalsIgnoreCase(question.getAnswer())) {
                button.setBackgroundColor(ContextCompat.getColor(this, R.color.sdk_greenColor));
            }
        }
        // Only a wrong pick is marked red, next to the green correct one.
        if (!isCorrect) {
            selected.setBackgroundColor(ContextCompat.getColor(this, R.color.sdk_red));
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                questionIndex++;
                showQuestion();
            }
        }, NEXT_QUESTION_DELAY);
    }

    /**
     * Saves the counts for the social login screen, which shows and credits the bonus. finish
     * removes this screen from the back stack.
     */
    private void finishIntro() {
        AppPreferenceManager appPreferenceManager = AppPreferenceManager.get(this);
        appPreferenceManager.putInt("correct_question", correctAnswers);
        appPreferenceManager.putInt("introcoinbonus", coinBonus);
        appPreferenceManager.putInt("signUpStatus", 8);
        startActivity(new Intent(this, Belmevik.getInstance().getRegisterClass()));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops a pending next-question step, so showQuestion never runs after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
