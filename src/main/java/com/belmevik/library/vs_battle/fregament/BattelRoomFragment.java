/*
 * Runs a timed three-option quiz battle as an Android activity, using question data and battle ids
 * that arrive in the launching Intent. Each question is inflated into a container. A Handler ticks
 * a ten-step countdown once per second, and when the countdown reaches zero the next question is
 * shown. A tapped option is timed against the moment the question appeared, checked against the
 * stored answer, and saved through DBHelper, with a score row added only for correct answers. At
 * the end, or on exit, the summed scores are serialised, encrypted and posted, and a success
 * response clears the local rows and returns to the dashboard.
 */
package com.belmevik.library.vs_battle.fregament;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikActivity;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.activity.quizRoom.AnimationCreator;
import com.belmevik.library.activity.quizRoom.model.QuizQuestion;
import com.belmevik.library.activity.quizRoom.model.ScreenInfo;
import com.belmevik.library.activity.quizRoom.quizHelper.AESCrypto;
import com.belmevik.library.activity.quizRoom.quizHelper.MediaControllerService;
import com.belmevik.library.activity.quizRoom.quizHelper.encryptions.KeyEncryptionHelper;
import com.belmevik.library.ad.AdInterstitialPicker;
import com.belmevik.library.ad.banner.AdMobBannerHelper;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.ad.interstitialhelper.AdCallBackListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.client.Callback;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.database.entity.UserProgress;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.helper.RatingHelper;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.model.User;
import com.belmevik.library.quizService.SingleQuestionService;
import com.belmevik.library.quizService.SingleQuizData;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.views.AppRadioButton;
import com.belmevik.library.vs_battle.Ads.CommanAds;
import com.belmevik.library.vs_battle.database.DBHelper;
import com.belmevik.library.vs_battle.model.AnswerOptionModel;
import com.belmevik.library.vs_battle.model.BattelSubmitRequest;
import com.belmevik.library.vs_battle.model.BattleQuestion;
import com.belmevik.library.vs_battle.model.PerformanceDataModel;
import com.belmevik.library.vs_battle.model.SubmitScoreResponse;
import com.belmevik.library.vs_battle.network.BattelApiService;
import com.belmevik.library.vs_battle.utils.DialogFragment;

import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;

/**
 * Acts as its own listener for radio changes, ad banners and interstitial callbacks, so the ad
 * helpers report back into the methods below.
 */
public class BattelRoomFragment extends BelmevikActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, FanNativeBannerListener, AdMobAdListener, AdCallBackListener {

    private static final String ARG_QUESTION_LIST = "ARG_QUESTION_LIST";
    private DialogProgress progress;
    private UserProgress userProgress;
    private QuizQuestion currentQuestion;
    private ScreenInfo screenInfo;
    private Quiz quiz;

    View view;
    int displayQuestionCount = 0;
    Handler handler;
    CircularProgressBar timerProgress;
    private MediaPlayer mediaPlayer;
    RadioButton radioBtn_optionOne, radioBtn_optionTwo, radioBtn_optionThree;
    RadioGroup radioGroup;
    LinearLayout ll_questionOption;
    TextView contestTitle, tv_timerDisplay, tv_questionCountDisplay;
    int questionCount = 1;
    FrameLayout frameLayout_timer;
    RelativeLayout rl_questionTimeUp;
    LinearLayout native_ad_container;
    RelativeLayout relativeAd;
    /**
     * Static flag set when an option is tapped and reset about a second later by runnableSoundOff;
     * it is shared by every instance of the class.
     */
    public static boolean isPlayTick;
    BattleQuestion battleQuestionModel;
    private ImageView contestImage;

    /**
     * Seconds left on the current question's countdown; startTimer decrements it from 10 down to
     * 0, and at 0 it moves on to the next question.
     */
    int startBattleCurrent = 10;
    /**
     * Holds the score of the most recent correct answer, between 11 and 20 once calculateScore has
     * matched a case.
     */
    int score = 10;
    int contestId, battelId;

    String answerOption;
    int tapTime;
    int battelTime;
    /**
     * Length of one question in milliseconds, the base from which calculateScore subtracts the
     * response time.
     */
    int fixedQueTime = 10000;
    /**
     * Response time in milliseconds (tap minus entry), and the millisecond-of-day when the current
     * question started.
     */
    int calculateTime, enterTime;
    List<AnswerOptionModel> answerOptionModelList = new ArrayList<>();
    DBHelper dbHalper;
    CommanAds commanAds;
    String _gropId = "";
    String _contestImage = "";
    String battleName = "";

    /**
     * Posted one second after a tap to clear isPlayTick.
     */
    Runnable runnableSoundOff = new Runnable() {
        @Override
        public void run() {
            isPlayTick = false;
        }
    };

    /**
     * Posted two seconds after a tap so the correct or wrong background stays visible before the
     * question ends.
     */
    Runnable runnableOnEnd = new Runnable() {
        @Override
        public void run() {
            onEndQuestion();
        }
    };

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            exitAnimation();
        }
    };

    boolean isUserBlocked = false;

    /**
     * Each run performs one countdown tick; startTimer re-posts it while time remains, which makes
     * a one-second loop.
     */
    Runnable runnableQuestionTimer = new Runnable() {
        @Override
        public void run() {
            startTimer();
        }
    };

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onFanAdLoadded() {

    }

    /**
     * Replaces whatever is in ll_questionOption with a freshly inflated option view, so the button
     * and timer fields always point at the newest question's widgets. The question shown is
     * battleQuestions at index displayQuestionCount; the list must be non-empty and the index in
     * range, or get throws.
     */
    private void addQuestionText() {
        ll_questionOption.removeAllViews();
        LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = vi.inflate(R.layout.battle_item_answer_option, null);
        radioBtn_optionOne = view.findViewById(R.id.radioBtn_optionOne);
        radioBtn_optionTwo = view.findViewById(R.id.radioBtn_optionTwo);
        radioBtn_optionThree = view.findViewById(R.id.radioBtn_optionThree);
        timerProgress = view.findViewById(R.id.timerProgress);
        tv_questionText = view.findViewById(R.id.tv_questionText);
        tv_timerDisplay = view.findViewById(R.id.tv_timerDisplay);
        rl_questionTimeUp = view.findViewById(R.id.rl_questionTimeUp);
        tv_questionCountDisplay = view.findViewById(R.id.tv_questionCountDisplay);

        tv_questionText.setText(battleQuestions.get(displayQuestionCount).getQuestion());
        radioBtn_optionOne.setText(battleQuestions.get(displayQuestionCount).getOptionA());
        radioBtn_optionTwo.setText(battleQuestions.get(displayQuestionCount).getOptionB());
        radioBtn_optionThree.setText(battleQuestions.get(displayQuestionCount).getOptionC());
        // Gives the countdown a full ten seconds while questions remain, and zero once
        // questionCount has passed the list size.
        if (questionCount <= battleQuestions.size()) {
            startBattleCurrent = 10;
        } else {
            startBattleCurrent = 0;
        }

        tv_timerDisplay.setText("" + startBattleCurrent);
        // questionCount is 1-based while displayQuestionCount is the 0-based list index; for
        // example, the first question displays "Question 1/5" from index 0.
        tv_questionCountDisplay.setText("Question " + questionCount + "/" + battleQuestions.size());

        // Wires the three option buttons before the view is attached, so the first tap reaches
        // checked().
        inEvent(view);

        enterAnimation(view);

        enterAnimationContent(view);

        ll_questionOption.addView(view);
    }

    private void checkRadioButtonSelected() {
        if (radioBtn_optionTwo.isChecked()) {
            onEndQuestion();
        } else if (radioBtn_optionThree.isChecked()) {
            onEndQuestion();
        } else if (radioBtn_optionOne.isChecked()) {
            onEndQuestion();
        }
    }

    public void correctSound() {
    }

    public void errorSound() {
    }

    /**
     * Handles a tap on one option: it records the answer and its response time on the current
     * BattleQuestion, marks the buttons, scores a correct answer, stores a performance row, and
     * schedules the end of the question. Listeners are removed from the group first so that
     * follow-up check changes do not re-enter this method.
     */
    private void checked(int id, View view) {
        isPlayTick = true;
        findViewById(R.id.radioGroup).setEnabled(false);
        ((RadioGroup) findViewById(R.id.radioGroup)).setOnCheckedChangeListener(null);

        RadioButton radioButton = findViewById(id);


        // Today's date as yyyy-MM-dd goes into the performance row stored below.
        Date now = Calendar.getInstance().getTime();
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
        String today = dateformat.format(now);


        if (id == R.id.radioBtn_optionOne) {
            // Tap time is taken at whole-second precision, so response times are multiples of 1000
            // ms. For example, entry at 10:00:00 and a tap at 10:00:03 give 36003000 - 36000000 =
            // 3000.
            String timetap = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
            convertMiliSecond(timetap);
            calculateTime = tapTime - enterTime;
            answerOption = "A";
            battleQuestions.get(displayQuestionCount).setMyAnswer(answerOption);
            battleQuestions.get(displayQuestionCount).setResponseTime(calculateTime);

        } else if (id == R.id.radioBtn_optionTwo) {
            String timetap = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
            convertMiliSecond(timetap);
            calculateTime = tapTime - enterTime;
            answerOption = "B";
            battleQuestions.get(displayQuestionCount).setMyAnswer(answerOption);
            battleQuestions.get(displayQuestionCount).setResponseTime(calculateTime);

        } else if (id == R.id.radioBtn_optionThree) {
            String timetap = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
            convertMiliSecond(timetap);
            calculateTime = tapTime - enterTime;
            answerOption = "C";
            battleQuestions.get(displayQuestionCount).setMyAnswer(answerOption);
            battleQuestions.get(displayQuestionCount).setResponseTime(calculateTime);
        }
        // The correct letter is compared case-insensitively with "A", "B" or "C"; a match adds the
        // correct styling and a score row.
        disableAppRadioButton((AppRadioButton) findViewById(id), battleQuestions.get(displayQuestionCount).getAnswer().equalsIgnoreCase(answerOption));

        // When handler is null (the timer already stopped), neither the sound reset nor the
        // end-of-question callback is scheduled.
        if (handler != null) {
            if (runnableSoundOff != null)
                handler.postDelayed(runnableSoundOff, 1 * 1000);
            if (runnableOnEnd != null)
                handler.postDelayed(runnableOnEnd, 1 * 2000);
        }
        SharedPrefController.getSharedPreferencesController(BattelRoomFragment.this).removeFromSharedPreferences(BattelRoomFragment.this, "battel_question_list");

        // One performance row is written per tap, whether right or wrong, with the response time
        // and the chosen letter.
        if (battleQuestions.size() > 0) {
            dbHalper.insertBattelQuestionList(new PerformanceDataModel(contestId, battleQuestions.get(displayQuestionCount).getQuestion(), battleQuestions.get(displayQuestionCount).getOptionA(), battleQuestions.get(displayQuestionCount).getOptionB(), battleQuestions.get(displayQuestionCount).getOptionC(), battleQuestions.get(displayQuestionCount).getAnswer(), calculateTime, answerOption, today, _gropId));
        }
    }

    private void clearAllAnimation() {
        if (view != null) {
            view.clearAnimation();
            findViewById(R.id.tv_questionText).clearAnimation();
            findViewById(R.id.radioBtn_optionOne).clearAnimation();
            findViewById(R.id.radioBtn_optionTwo).clearAnimation();
            findViewById(R.id.radioBtn_optionThree).clearAnimation();
            findViewById(R.id.iv_timeUpClock).clearAnimation();
        }
    }

    /**
     * Locks the two options that were not chosen so no second answer can be given. The chosen one
     * gets the correct background and a score when showAnimation is true, and the error background
     * otherwise.
     */
    private void disableAppRadioButton(AppRadioButton view, boolean showAnimation) {
        if (view.getId() == radioBtn_optionOne.getId()) {
            radioBtn_optionTwo.setChecked(false);
            radioBtn_optionTwo.setEnabled(false);
            radioBtn_optionTwo.setActivated(false);
            radioBtn_optionThree.setChecked(false);
            radioBtn_optionThree.setEnabled(false);
            radioBtn_optionThree.setActivated(false);
            if (showAnimation) {
                Drawable public_img = ContextCompat.getDrawable(this, R.drawable.battel_correct_ans_bg);
                radioBtn_optionOne.setBackgroundDrawable(public_img);
                calculateScore();
            } else {
                Drawable sad_drawable = ContextCompat.getDrawable(this, R.drawable.ic_sad_hourly);
                Drawable sadRadioBtn = ContextCompat.getDrawable(this, R.drawable.sdk_rbtn_error_options);
                radioBtn_optionOne.setBackgroundDrawable(sadRadioBtn);
            }
        }

        if (view.getId() == radioBtn_optionTwo.getId()) {
            radioBtn_optionOne.setChecked(false);
            radioBtn_optionOne.setEnabled(false);
            radioBtn_optionOne.setActivated(false);
            radioBtn_optionThree.setChecked(false);
            radioBtn_optionThree.setEnabled(false);
            radioBtn_optionThree.setActivated(false);
            if (showAnimation) {
                Drawable public_img = ContextCompat.getDrawable(this, R.drawable.battel_correct_ans_bg);
                radioBtn_optionTwo.setBackgroundDrawable(public_img);
                calculateScore();
            } else {
                Drawable sad_drawable = ContextCompat.getDrawable(this, R.drawable.ic_sad_hourly);
                Drawable sadRadioBtn = ContextCompat.getDrawable(this, R.drawable.sdk_rbtn_error_options);
                radioBtn_optionTwo.setBackground(sadRadioBtn);
            }
        }

        if (view.getId() == radioBtn_optionThree.getId()) {
            radioBtn_optionOne.setChecked(false);
            radioBtn_optionOne.setEnabled(false);
            radioBtn_optionOne.setActivated(false);
            radioBtn_optionTwo.setChecked(false);
            radioBtn_optionTwo.setEnabled(false);
            radioBtn_optionTwo.setActivated(false);
            if (showAnimation) {
                Drawable public_img = ContextCompat.getDrawable(this, R.drawable.battel_correct_ans_bg);
                radioBtn_optionThree.setBackgroundDrawable(public_img);
                calculateScore();
            } else {
                Drawable sad_drawable = ContextCompat.getDrawable(this, R.drawable.sdk_rbtn_error_options);
                radioBtn_optionThree.setBackgroundDrawable(sad_drawable);
            }
        }
    }


    private void enterAnimation(View view) {
        // Slides the newly inflated question view in from the bottom over 500.
        view.setAnimation(AnimationCreator.inFromBottomAnimation(500));
    }

    /**
     * Starts a slide-out animation on the view field and hides it at once.
     */
    private void exitAnimation() {
        view.setAnimation(AnimationCreator.outToBottomAnimation(500));
        view.setVisibility(View.GONE);
    }

    /**
     * Makes the inner question area visible and fades the three options in one after another, with
     * the second AnimationCreator argument growing by 100 per button.
     */
    public void enterAnimationContent(View view) {
        findViewById(R.id.rl_innerQuizQuestion).setVisibility(View.VISIBLE);
        view.findViewById(R.id.radioBtn_optionOne).setAnimation(AnimationCreator.fadeInAnimation(150, 150));
        view.findViewById(R.id.radioBtn_optionTwo).setAnimation(AnimationCreator.fadeInAnimation(150, 250));
        view.findViewById(R.id.radioBtn_optionThree).setAnimation(AnimationCreator.fadeInAnimation(150, 350));
    }

    public void addAnswerForQuestion(long time, String answer) {
    }

    private void onEndQuestion() {
    }

    /**
     * Any earlier player is stopped first, so only one sound plays at a time. The file is resolved
     * by name from the package's raw resources and prepared synchronously before start. Any
     * failure, such as a missing resource, is printed and leaves no sound playing.
     */
    private void playSound(String soundPath, boolean looping) {
        stopSounds();
        try {
            Uri pathToFile = Uri.parse("android.resource://" + getPackageName() + "/raw/" + soundPath);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(this, pathToFile);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();
            mediaPlayer.setVolume(1f, 1f);
            mediaPlayer.setLooping(looping);
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void playTicSound() {
    }

    private void playTimeoutSound() {
    }

    /**
     * Does nothing when handler is null; this is how pausing or the exit dialog keeps the
     * countdown from being restarted.
     */
    private void postTimerUpdate(long mills) {
        if (handler != null) {
            handler.postDelayed(runnableQuestionTimer, mills);
        }
    }

    /**
     * Swaps the countdown for the time-up clock and wobbles it between +20 and -20 degrees. Each
     * cycle lasts 50 ms, and a repeat count of 15 gives 16 cycles, about 800 ms.
     */
    private void shakeAlarmClock() {
        rl_questionTimeUp.setVisibility(View.VISIBLE);
        timerProgress.setVisibility(View.GONE);
        tv_timerDisplay.setVisibility(View.GONE);
        GlideHelper.setImageDrawable(this, R.drawable.sdk_ic_timeout_clock, (ImageView) findViewById(R.id.iv_timeUpClock));
        ObjectAnimator lAnimation = ObjectAnimator.ofFloat(findViewById(R.id.iv_timeUpClock), "rotation", 0f, 20f, 0f, -20f, 0f);
        lAnimation.setRepeatCount(15);
        lAnimation.setDuration(50);
        lAnimation.start();
    }

    /**
     * One tick of the question countdown. The method returns at once if the handler has been
     * cleared, which ends the loop.
     */
    private void startTimer() {

        if (handler == null) {
            return;
        }

        // The next tick is queued before decrementing, so with 10 seconds on the clock the ticks
        // show 9, 8 … 0, and the tick after 0 advances the question.
        if (this.startBattleCurrent > 0) {
            postTimerUpdate(1000);
        }

        // The progress bar runs on a scale of 10, matching the ten-second countdown.
        if (startBattleCurrent != 0) {
            timerProgress.setProgressMax(10);
            timerProgress.setProgress(--startBattleCurrent);
            ((TextView) (findViewById(R.id.tv_timerDisplay))).setText("" + startBattleCurrent);
        } else {
            // The handler is dropped so no stray tick runs during the switch. questionCount moves
            // forward, and the new question's entry time is stamped before it is displayed.
            handler.removeCallbacks(runnableQuestionTimer);
            handler = null;
            questionCount++;
            startBattleCurrent = 0;
            String timeenter = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
            convertenterMiliSecond(timeenter);
            displayQuestionAndOption();

        }
    }


    // Score grows with the time left on the question clock, in whole seconds.
    public void calculateScore() {
        // Only exact differences of 1000 to 10000 ms match a case, and each case inserts one
        // AnswerOptionModel row. For example, 10000 - 3000 = 7000 gives a score of 17. Any other
        // value, such as a tap stamped at the full ten seconds (difference 0), leaves score
        // unchanged and inserts no row.
        int endedtime = fixedQueTime - calculateTime;
        if (endedtime == 1000) {
            score = 11;

            AnswerOptionModel answerOptionModel = new AnswerOptionModel(answerOption, battleQuestions.get(displayQuestionCount).getId(), score, contestId, battelId, _gropId, battelTime);
            dbHalper.insertBattelDetails(answerOptionModel);
        } else if (endedtime == 2000) {
            score = 12;
            AnswerOptionModel answerOptionModel = new AnswerOptionModel(answerOption, battleQuestions.get(displayQuestionCount).getId(), score, contestId, battelId, _gropId, battelTime);
            dbHalper.insertBattelDetails(answerOptionModel);
        } else if (endedtime == 3000) {
            score = 13;
            AnswerOptionModel answerOptionModel = new AnswerOptionModel(answerOption, battleQuestions.get(displayQuestionCount).getId(), score, contestId, battelId, _gropId, battelTime);
            dbHalper.insertBattelDetails(answerOptionModel);
        } else if (endedtime == 4000) {
            score = 14;
            AnswerOptionModel answerOptionModel = new AnswerOptionModel(answerOption, battleQuestions.get(displayQuestionCount).getId(), score, contestId, battelId, _gropId, battelTime);
            dbHalper.insertBattelDetails(answerOptionModel);
        } else if (endedtime == 5000) {
            score = 15;
            AnswerOptionModel answerOptionModel = new AnswerOptionModel(answerOption, battleQuestions.get(displayQuestionCount).getId(), score, contestId, battelId, _gropId, battelTime);
            dbHalper.insertBattelDetails(answerOptionModel);
        } else if (endedtime == 6000) {
            score = 16;
            AnswerOptionModel answerOptionModel = new AnswerOptionModel(answerOption, battleQuestions.get(displayQuestionCount).getId(), score, contestId, battelId, _gropId, battelTime);
            dbHalper.insertBattelDetails(answerOptionModel);
        } else if (endedtime == 7000) {
            score = 17;
            AnswerOptionModel answerOptionModel = new AnswerOptionModel(answerOption, battleQuestions.get(displayQuestionCount).getId(), score, contestId, battelId, _gropId, battelTime);
            dbHalper.insertBattelDetails(answerOptionModel);
        } else if (endedtime == 8000) {
            score = 18;
            AnswerOptionModel answerOptionModel = new AnswerOptionModel(answerOption, battleQuestions.get(displayQuestionCount).getId(), score, contestId, battelId, _gropId, battelTime);
            dbHalper.insertBattelDetails(answerOptionModel);
        } else if (endedtime == 9000) {
            score = 19;
            AnswerOptionModel answerOptionModel = new AnswerOptionModel(answerOption, battleQuestions.get(displayQuestionCount).getId(), score, contestId, battelId, _gropId, battelTime);
            dbHalper.insertBattelDetails(answerOptionModel);
        } else if (endedtime == 10000) {
            score = 20;
            AnswerOptionModel answerOptionModel = new AnswerOptionModel(answerOption, battleQuestions.get(displayQuestionCount).getId(), score, contestId, battelId, _gropId, battelTime);
            dbHalper.insertBattelDetails(answerOptionModel);
        }
    }

    /**
     * Adds up the scores of every stored AnswerOptionModel row, so the total counts only correct
     * answers saved by calculateScore. The total is then sent for this battle, contest, group and
     * the current user.
     */
    public void callsubmitScoreApi() {
        // For example, rows scored 17, 12 and 20 sum to 49, which is sent as the string "49".
        answerOptionModelList = dbHalper.getBattelDetails();
        int _scr = 0;

        for (int i = 0; i < answerOptionModelList.size(); i++) {
            _scr = _scr + answerOptionModelList.get(i).getScore();
        }

        User user = AndroidUtils.getUser(this);
        BattelSubmitRequest submitSocoreModel = new BattelSubmitRequest();
        submitSocoreModel.setBattleId(battelId);
        submitSocoreModel.setContestId(String.valueOf(contestId));
        submitSocoreModel.setUserId(user.getId());
        submitSocoreModel.setProfileUrl(user.getProfileImage());
        submitSocoreModel.setUserName(user.getFirstName());
        submitSocoreModel.setScore(String.valueOf(_scr));
        submitSocoreModel.setGroupId(_gropId);

        Gson gson = new Gson();
        String encryptedData = null;
        String json = gson.toJson(submitSocoreModel);
        // In testing mode the JSON is encrypted with a key fetched by name from
        // KeyEncryptionHelper; otherwise AESCrypto.encryptPlainText is used with a fixed key
        // string.
        try {
            if (AppConstant.IsTestingOn)
                encryptedData = AESCrypto.encryptionUtil(new KeyEncryptionHelper().getDynamicKey("battle_score_key"), json);
            else
                encryptedData = AESCrypto.encryptPlainText(json, "SCORE-ENCRYPTION-KEY-PLACEHOLDER");

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The progress dialog stays up until a callback dismisses it. failure and onNetworkFail
        // always dismiss it, while success dismisses it inside the 200 branch.
        showProgressVideo();
        BattelApiService battleScoreSubmit = ApiClient.getTimeoutAdapter(Belmevik.getInstance().BATTEL_BASE_URL_V1, 15L).create(BattelApiService.class);
        battleScoreSubmit.callsubmitScoreApi(encryptedData).enqueue(new Callback<SubmitScoreResponse>() {
            @Override
            public void failure(String message, int code) {
                Logger.d("tag", message);
                onDismissProgress();
            }

            @Override
            public void onNetworkFail(String message) {
                Logger.d("tag", message);
                onDismissProgress();
            }

            @Override
            public void success(Response<SubmitScoreResponse> response) {

                // Local rows are cleared only after an HTTP 200, so a failed submit leaves them in
                // place for another attempt.
                if (response.code() == 200) {
                    onDismissProgress();
                    dbHalper.clearAll();
                    Belmevik.isScoreSubmit = true;
                    Toast.makeText(BattelRoomFragment.this, "Thanks! Score Submitted", Toast.LENGTH_SHORT).show();
                    fragmentcall();
                }
            }
        });
    }

    /**
     * Sets the global battle-finished flags before opening the dashboard and finishing this
     * activity, so the dashboard can read them.
     */
    public void fragmentcall() {
        Belmevik.finishQuestion = true;
        AppConstant.isbattleOver = true;
        startActivity(new Intent(BattelRoomFragment.this, BelmevikDashboard.class));
        finish();
    }

    /**
     * Turns an HH:mm:ss string into milliseconds since midnight, for example "10:00:03" gives
     * 36003 × 1000 = 36003000. Below API level 26 the parse is skipped and tapTime keeps its
     * previous value.
     */
    public void convertMiliSecond(String time) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LocalTime localTime = null;
            localTime = LocalTime.parse(time);
            int seconds = localTime.toSecondOfDay();
            tapTime = seconds * 1000;
        }
    }

    /**
     * Same conversion as convertMiliSecond, but it stores the question's entry time in enterTime.
     */
    public void convertenterMiliSecond(String time) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LocalTime localTime = null;
            localTime = LocalTime.parse(time);
            int seconds = localTime.toSecondOfDay();
            enterTime = seconds * 1000;
        }
    }

    /**
     * Shows the view_disable overlay over the options and routes its clicks to onClick, and it
     * detaches the group listener.
     */
    public void disableBattleClick() {
        ((RadioGroup) findViewById(R.id.radioGroup)).setOnCheckedChangeListener(null);
        findViewById(R.id.view_disable).setVisibility(View.VISIBLE);
        findViewById(R.id.view_disable).setOnClickListener(this);
    }

    /**
     * Moves on to the next question while questionCount is within the list size. Otherwise it
     * hides the timer, plays the time-up clock, and opens the end-of-battle dialog.
     */
    public void displayQuestionAndOption() {
        if (questionCount <= battleQuestions.size()) {
            if (displayQuestionCount <= battleQuestions.size()) {
                // The index is advanced before addQuestionText reads it, which keeps
                // displayQuestionCount equal to questionCount minus one.
                displayQuestionCount++;
                ((TextView) (findViewById(R.id.tv_questionCountDisplay))).setText("Question " + questionCount + "/" + battleQuestions.size());
                // A new Handler is created because startTimer set the old one to null when the
                // previous countdown finished.
                handler = new Handler();
                postTimerUpdate(1000);
                addQuestionText();
            }
        } else {
            tv_timerDisplay.setVisibility(View.GONE);
            timerProgress.setVisibility(View.GONE);
            shakeAlarmClock();
            showDialog("");
        }
    }

    /**
     * Clicks stay enabled only when the current question has no answer value; otherwise, or when
     * there is no question list, the overlay blocks input.
     */
    public void enableBattleClick() {
        if (battleQuestions != null) {
            if (battleQuestions.get(displayQuestionCount).getAnswer() == null) {
                findViewById(R.id.view_disable).setVisibility(View.INVISIBLE);
                findViewById(R.id.view_disable).setOnClickListener(null);
                ((RadioGroup) findViewById(R.id.radioGroup)).setOnCheckedChangeListener(BattelRoomFragment.this);
            } else {
                disableBattleClick();
            }
        } else {
            disableBattleClick();

        }
    }

    /**
     * Each listener passes its own button id to checked, so the method can tell which letter was
     * picked.
     */
    public void inEvent(View view) {

        radioBtn_optionThree.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checked(radioBtn_optionThree.getId(), view);
            }
        });

        radioBtn_optionTwo.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checked(radioBtn_optionTwo.getId(), view);
            }
        });

        radioBtn_optionOne.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checked(radioBtn_optionOne.getId(), view);
            }
        });
    }

    /**
     * Reads the battle's question list, ids, group id, image URL, name and time from the launching
     * Intent, then shows the title and image and renders the first question. The integer extras
     * default to 0 when absent.
     */
    public void initUI() {
        battleQuestions = getIntent().getParcelableArrayListExtra("battleQuestionArrayList");
        contestId = getIntent().getIntExtra("contestId", 0);
        battelId = getIntent().getIntExtra("battelId", 0);
        _gropId = getIntent().getStringExtra("groupId");
        _contestImage = getIntent().getStringExtra("contestImage");
        battleName = getIntent().getStringExtra("battleName");
        battelTime = getIntent().getIntExtra("battleTime", 0);
        radioGroup = findViewById(R.id.radioGroup);
        ll_questionOption = findViewById(R.id.ll_questionOption);
        contestTitle = findViewById(R.id.contestTitle);
        contestImage = findViewById(R.id.contestImage);
        contestTitle = findViewById(R.id.contestTitle);
        frameLayout_timer = findViewById(R.id.frameLayout_timer);
        contestTitle.setText(battleName);
        GlideHelper.setImageWithURl(BattelRoomFragment.this, _contestImage, contestImage);
        addQuestionText();
    }

    /**
     * Shows the progress dialog while an interstitial is picked and loaded. The picker reports
     * back through onAdShow and onAdEnd.
     */
    public void loadIndi(View v) {
        showProgressVideo();
        AdInterstitialPicker adhelperInt = new AdInterstitialPicker(BattelRoomFragment.this, v.getId(), BattelRoomFragment.this, AdMobController.ADScreen.VS_Battle_MyBattles_Int_OB);
    }

    /**
     * Reached when the interstitial ends or is skipped. The score is submitted only when the
     * device is online; otherwise a toast asks the user to check the connection.
     */
    @Override
    public void onAdEnd(AdMobController.ADScreen adScreen, boolean isSkipped) {
        if (AndroidUtils.isInternetOn(BattelRoomFragment.this)) {
            callsubmitScoreApi();
        } else {
            Toast.makeText(BattelRoomFragment.this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The ad is on screen, so the loading dialog shown by loadIndi is taken down.
     */
    @Override
    public void onAdShow() {
        onDismissProgress();
    }

    @Override
    public void onAdSuccess() {

    }

    @Override
    public void onAdError(ArrayList<String> adIdList) {

    }

    @Override
    public void onAdEndProgress(int progress) {

    }

    @Override
    public void onAdProgressStart(int totalTime) {

    }

    /**
     * Stops both the countdown and the exit animation before asking whether to leave. Cancelling
     * the dialog restarts the countdown from the seconds left.
     */
    @Override
    public void onBackPressed() {

        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacks(runnableQuestionTimer);
            handler = null;
        }

        showDialog("Yes");
    }

    /**
     * FLAG_SECURE blocks screenshots and screen recording of the quiz window. The first question's
     * entry time is stamped here, and its countdown starts in onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            setContentView(R.layout.fragment_battel_room);
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler = new Handler();
        battleQuestionModel = new BattleQuestion();
        dbHalper = new DBHelper(this);
        String timetap = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
        convertenterMiliSecond(timetap);
        commanAds = new CommanAds(BattelRoomFragment.this, BattelRoomFragment.this);
        commanAds.initAdFAN_FIRST();
        initUI();
    }

    /**
     * Questions for this battle, replaced in initUI by the Intent's parcelable list.
     */
    private ArrayList<BattleQuestion> battleQuestions = new ArrayList<>();

    /**
     * Dismiss errors are swallowed, so the method can run after the window is gone.
     */
    public void onDismissProgress() {
        try {
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Falls back from the Facebook Audience Network banner to an AdMob banner inside the dialog.
     * It relies on relativeAd and native_ad_container having been assigned by showDialog.
     */
    @Override
    public void onFanAdError(ArrayList<String> adIdList) {
        relativeAd.setVisibility(View.VISIBLE);
        native_ad_container.setVisibility(View.GONE);
        String admIds = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.VS_BATTLE_THANKS_POPUP, this);
        commanAds.loadAdMobAd(relativeAd, BattelRoomFragment.this, admIds, true);
    }


    @Override
    public void onPause() {
        super.onPause();
        // A non-null handler means a countdown was running, so leaving the screen mid-question
        // stops the timer and submits the score collected so far. While the exit or end dialog is
        // open the handler is null, so no submit happens here.
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacks(runnableQuestionTimer);
            handler = null;
            callsubmitScoreApi();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the countdown at once with the seconds left, unless every question has already
        // been played.
        if (questionCount <= battleQuestions.size()) {
            handler = new Handler();
            postTimerUpdate(0);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void openRateUsPopUp() {
        RatingHelper helper = new RatingHelper(this);
        helper.showLikePopUp();
    }

    public void playTimeTicSound() {
        playSound(MediaControllerService.Sounds.TIC_TIC.soundFileName, false);
    }

    /**
     * Sends one answer of the current quiz question through SingleQuestionService, but only if the
     * question has an answer and the user is not blocked. It needs currentQuestion, quiz and
     * userProgress to be set before it runs.
     */
    Runnable submitSingleLastRunnable = new Runnable() {
        @Override
        public void run() {

            if (currentQuestion.getMyAnswer() != null) {
                SingleQuizData singleQuizData = new SingleQuizData();
                User apiUser = Belmevik.getInstance().getUser();
                if (apiUser != null && apiUser.getId() != null)
                    singleQuizData.setUserId(apiUser.getId());
                singleQuizData.setQuizId(quiz.getId());
                singleQuizData.setQuizQuestionId(currentQuestion.getId());
                singleQuizData.setCorrectAnswer(currentQuestion.getAnswer());
                singleQuizData.setGivenAnswer(currentQuestion.getMyAnswer());
                singleQuizData.setAnswerTime(userProgress.getAnswerTime());
                if (!isUserBlocked)
                    SingleQuestionService.submitSingleAnswer(singleQuizData);
            }
        }
    };


    private TextView tv_questionText;

    /**
     * Builds a progress record from a quiz and a question: the question is serialised to JSON, its
     * sequence is cast to int as the question number, and the record is stamped with the device
     * time.
     */
    public UserProgress getUserProgress(Quiz quiz, QuizQuestion question, long itemSpendTime) {
        UserProgress userProgress = new UserProgress();
        userProgress.setQuizId(quiz.getId());
        userProgress.setQuestionId(question.getId());
        userProgress.setQuizType(quiz.getQuizType());
        userProgress.setQuestionDataStr(new Gson().toJson(question));
        userProgress.setQuestionNumber((int) question.getSequence());
        userProgress.setCorrectAnswer(question.getAnswer());
        userProgress.setUserAnswer(question.getMyAnswer());
        userProgress.setTriviaText(question.getFunFact());
        userProgress.setCratedOn(AndroidUtils.getMobileTimeInMillis());
        userProgress.setAnswerTime(itemSpendTime);
        return userProgress;
    }

    /**
     * Builds the shared battle dialog. With "Yes" it asks whether to exit and offers yes and no;
     * with anything else it thanks the player and offers a submit button that goes through an
     * interstitial. A Facebook Audience Network banner is requested into the dialog each time.
     */
    public void showDialog(String battelExit) {
        final DialogFragment dialog = new DialogFragment(BattelRoomFragment.this, R.style.DialogTheme);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.battel_dialog);
        TextView tvDescription = dialog.findViewById(R.id.tvDescription);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        Button btnsubmit = dialog.findViewById(R.id.btnsubmit);
        LinearLayout llYesNo = dialog.findViewById(R.id.llYesNo);
        TextView tvActionCancel = dialog.findViewById(R.id.tvActionCancel);
        TextView tvActionYes = dialog.findViewById(R.id.tvActionYes);
        native_ad_container = dialog.findViewById(R.id.native_ad_container);
        relativeAd = dialog.findViewById(R.id.relativeAd);
        String admIds = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.VS_BATTLE_THANKS_POPUP, BattelRoomFragment.this);
        commanAds.loadFanAd(native_ad_container, BattelRoomFragment.this, admIds);

        if (battelExit.equalsIgnoreCase("Yes")) {
            llYesNo.setVisibility(View.VISIBLE);
            btnsubmit.setVisibility(View.GONE);
            tvTitle.setText("Do you want to exit?");
            tvDescription.setVisibility(View.GONE);
        } else {
            // Only the thank-you variant can be dismissed by touching outside, and that cancel
            // runs loadIndi through the listener below.
            dialog.setCanceledOnTouchOutside(true);
            tvTitle.setText("Thanks for playing");
            llYesNo.setVisibility(View.GONE);
            btnsubmit.setVisibility(View.VISIBLE);
            tvDescription.setVisibility(View.VISIBLE);
        }

        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadIndi(v);
                dialog.dismiss();
            }
        });

        // Yes submits straight away, without the interstitial used by the submit button.
        tvActionYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (AndroidUtils.isInternetOn(BattelRoomFragment.this)) {
                    callsubmitScoreApi();
                } else {
                    Toast.makeText(BattelRoomFragment.this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
                }
            }
        });

        tvActionCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // No brings the timer back with a new Handler and continues the countdown from
                // startBattleCurrent.
                tv_timerDisplay.setVisibility(View.VISIBLE);
                handler = new Handler();
                postTimerUpdate(0);
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                loadIndi(llYesNo);
            }
        });
        dialog.show();
        tv_timerDisplay.setVisibility(View.GONE);
    }

    /**
     * Reuses a single progress dialog once it is created; show errors are swallowed.
     */
    public void showProgressVideo() {
        try {
            if (progress == null) {
                progress = new DialogProgress(this, false);
            }
            progress.show();
        } catch (Exception e) {

        }
    }

    /**
     * release runs in finally, so the player is freed even if stop throws because it was in a
     * state that cannot be stopped.
     */
    public void stopSounds() {
        try {
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.stop();
                } finally {
                    mediaPlayer.release();
                }
            }
        } catch (Exception e) {

        }
    }

}
