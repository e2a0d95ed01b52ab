/*
 * Runs one timed exam-prep quiz session: it loads the exam passed in the launch intent, takes its
 * questions from a shared-preferences cache or fetches them from the server, and shows them one at
 * a time as fragments. Answers come back through onQuestionOpen, which updates the score, the
 * streak bonus and a row of numbered bubbles that scrolls along as questions are done. A countdown
 * timer, rebuilt from the remaining exam time on each resume, ends the game through onGameEnd,
 * which submits the score or stores it offline. onScoreSubmit then shows an interstitial and the
 * results screen, or, on an exit path, finishes or opens a live quiz room. A broadcast receiver
 * can slide in a banner for a live quiz, and a bound background-music service plays while the
 * screen is in front.
 */
package com.belmevik.library.examPrepNew;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.TransactionTooLargeException;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.androidanimations.library.flippers.FlipOutXAnimator;
import com.daimajia.androidanimations.library.sliders.SlideInDownAnimator;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikActivity;
import com.belmevik.library.activity.quizRoom.QuizRoomActivity;
import com.belmevik.library.activity.quizRoom.quizHelper.AESCrypto;
import com.belmevik.library.activity.quizRoom.quizHelper.MediaControllerService;
import com.belmevik.library.activity.quizRoom.quizHelper.encryptions.KeyEncryptionHelper;
import com.belmevik.library.ad.AdInterstitialPicker;
import com.belmevik.library.ad.interstitialhelper.AdCallBackListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.cricketprediction.Question;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.dao.QuizLaunchDao;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.database.entity.QuizLaunch;
import com.belmevik.library.dialog.DialogGameExit;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.hourlyQuizGame.backgroundmusic.BackGroundMusicService;
import com.belmevik.library.examPrepNew.helper.ExamPrepNewHelper;
import com.belmevik.library.examPrepNew.listener.ExamPrepNewBannerNotificationListener;
import com.belmevik.library.examPrepNew.listener.ExamPrepNewSubmitScoreListener;
import com.belmevik.library.examPrepNew.model.ExamPrepNew;
import com.belmevik.library.examPrepNew.model.ExamPrepNewQuestions;
import com.belmevik.library.examPrepNew.model.ExamPrepNewScore;
import com.belmevik.library.examPrepNew.model.ExamPrepNewSubmitHelper;
import com.belmevik.library.examPrepNew.receiver.ExamPrepNewBannerNotificationReceiver;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.activity.lifecycle.WebGameHelperAware;
import com.belmevik.library.launchQuizGame.ShowQuizBannerOnGame;
import com.belmevik.library.model.User;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.RegisterReceiver;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.utils.TemporaryCache;
import com.belmevik.library.widget.circleindicator.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Response;

public class ExamPrepNewActivity extends BelmevikActivity implements DialogGameExit.GameExitListener, ExamPrepNewSubmitScoreListener, View.OnClickListener, ExamPrepNewBannerNotificationListener, AdCallBackListener {
    /**
     * Set to true only when the game countdown finishes and back to false on each tick; fragments
     * can read it through isFinish().
     */
    boolean isFinish = false;
    TextView tv_timerDisplay;
    CircularProgressBar cpb_timerProgress;
    private TextView your_score_num_tv, tv_onlineUserCount;
    private LinearLayout question_count_ll;
    /**
     * Running score, changed only in onQuestionOpen: +20 for a correct answer, +30 when it
     * completes a streak of three, and -10 for a wrong answer.
     */
    private int score;
    /**
     * Count of correct answers in a row; a wrong answer resets it, and it returns to 0 after the
     * third. It is also passed to each new question fragment.
     */
    private int hattrick;
    private ExamPrepNew examPrepNew;
    private BackGroundMusicService examPrepNewBackGroundMusicService;
    boolean isServiceBound;
    /**
     * Holds the current question set; it is replaced by the server response or by
     * populateCountView, and onResume starts the timer only once it is non-empty.
     */
    private ArrayList<ExamPrepNewQuestions> questionList = new ArrayList<>();
    /**
     * One inflated bubble view per question, in question order, each tagged with its question so
     * the answer callbacks can find it by id.
     */
    private final List<View> questionCountView = new ArrayList<>();
    /**
     * Number of questions scored in this session; from the tenth on, the bubble row starts to
     * scroll.
     */
    private int count = 0;
    /**
     * Horizontal scroll offset, in pixels, that the bubble row is scrolled to; it only grows.
     */
    private int scrollCount = 0;
    /**
     * Growth factor for scrollCount after the tenth answer; it goes up by 2 on each step, so the
     * scroll steps get larger.
     */
    private int frequencyCount = 0;
    private MediaPlayer mediaPlayer;
    /**
     * Index of the next question to show; startFragment reads it and then moves it on, so its
     * value equals the number of fragments shown so far.
     */
    private int position;
    /**
     * countDownTimer drives the game clock; countDownTimerr only hides the live-quiz banner once
     * its display time has passed.
     */
    CountDownTimer countDownTimer, countDownTimerr;
    /**
     * progress belongs to showProgressCancelable and dismissProgressDialog, while dialogProgress
     * belongs to showProgress and onDismissProgress; each pair works only on its own dialog.
     */
    private DialogProgress progress;
    private DialogProgress dialogProgress;
    private final String TAG = "ExamPrepNewActivity";
    private HorizontalScrollView horizontal_scrollview;
    private final List<ExamPrepNewQuestions> examPrepNewQuestionsList = new ArrayList<>();
    private RelativeLayout quizBannerRelativeLayout;
    private TextView liveQuizAmountTextView, joinQuizNowTextView;
    private CircleImageView closeIconImageView;
    private ImageView hourlyQuizIconImageView;
    private ExamPrepNewBannerNotificationReceiver examPrepNewBannerNotificationReceiver;
    /**
     * Upcoming live quiz read from TemporaryCache in onCreate; the banner, its prize text and
     * startQuizRoom all depend on it being non-null.
     */
    private Quiz nextQuiz;
    /**
     * Set by the join button so that onScoreSubmit opens the quiz room rather than only finishing.
     */
    Boolean START_QUIZ_ROOM = false;
    /**
     * Guards against running the post-game ad flow twice; onScoreSubmit shows the ad only on the
     * first submission, and onRestart sets it to skip the ad.
     */
    boolean isScoreSubmit = false;


    public void playAnswerClick() {
        playSound(MediaControllerService.Sounds.ANSWER_CLICK.soundFileName, false);
    }

    public void playCorrectAnswerSound() {
        playSound(MediaControllerService.Sounds.CORRECT_ANSWER.soundFileName, false);
    }

    /**
     * Maps a sound enum to the matching play method. Every branch plays once without looping, and
     * any other value is ignored.
     */
    public void playFile(MediaControllerService.Sounds soundsS) throws TransactionTooLargeException {

        switch (soundsS) {
            case TIC_TIC:
                playTimeTicSound();
                break;
            case ON_TIME_UP:
                playTimeUpSound();
                break;
            case ANSWER_CLICK:
                playAnswerClick();
                break;
            case WRONG_ANSWER:
                playIncorrectAnswerSound();
                break;
            case CORRECT_ANSWER:
                playCorrectAnswerSound();
                break;
            default:
                break;
        }
    }

    public void playIncorrectAnswerSound() {
        playSound(MediaControllerService.Sounds.WRONG_ANSWER.soundFileName, false);
    }

    public void playTimeTicSound() {
        playSound(MediaControllerService.Sounds.TIC_TIC.soundFileName, false);
    }

    /**
     * Same tick sound as playTimeTicSound, but looped until stopSounds or another sound replaces
     * it.
     */
    public void playTimeTicSoundTrue() {
        playSound(MediaControllerService.Sounds.TIC_TIC.soundFileName, true);
    }

    public void playTimeUpSound() {
        playSound(MediaControllerService.Sounds.ON_TIME_UP.soundFileName, false);
    }

    /**
     * Stops and releases the current player. Any exception, for example from a player that is
     * already released, is swallowed, so callers can call this at any time.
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

    /**
     * Only one answer or timer sound plays at a time, because the previous player is stopped
     * first. The file is loaded from the app's raw resources by name through an android.resource
     * URI and prepared synchronously. A missing file or setup error is printed and leaves no
     * sound.
     */
    private void playSound(String soundFile, boolean isLooping) {
        stopSounds();
        try {
            Uri mediaPath = Uri.parse("android.resource://" + getPackageName() + "/raw/" + soundFile);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(this, mediaPath);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();
            mediaPlayer.setVolume(1, 1);
            mediaPlayer.setLooping(isLooping);
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Paints with the answered style the bubble whose tagged question has the same id as the given
     * question. Score and counters stay unchanged.
     */
    public void onQuestionAnswered(final Question question) {
        for (View view : questionCountView) {
            if (((Question) view.getTag()).getId() == question.getId()) {
                view.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.img_primary_circle);
                ((TextView) view.findViewById(R.id.tv_questionCount)).setTextColor(this.getResources().getColor(R.color.sdk_whiteColor));
            }
        }

    }


    /**
     * Scores an answered question and recolours its bubble: green if the stored answer equals the
     * chosen one ignoring case, the primary colour otherwise. Example streak: three correct
     * answers in a row give 20, 20 and then 30, for 70, and a wrong answer in between subtracts 10
     * and restarts the streak. Once ten or more questions are counted, the bubble row is scrolled
     * after a 100 ms delay, so the scroll runs after the current layout pass.
     */
    public void onQuestionOpen(final ExamPrepNewQuestions quiz) {
        for (View view : questionCountView) {
            if (((ExamPrepNewQuestions) view.getTag()).getId() == quiz.getId()) {

                if (quiz.getAnswer().equalsIgnoreCase(quiz.getMyAnswer())) {
                    hattrick++;
                    int previousScore = score;
                    score = previousScore + 20;
                    // the third correct answer in a row scores 30 instead of 20
                    if (hattrick == 3) {
                        score = previousScore + 30;
                        hattrick = 0;
                    }
                    count++;
                    your_score_num_tv.setText(" " + score);

                    view.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.img_holo_green_circle);
                    ((TextView) view.findViewById(R.id.tv_questionCount)).setTextColor(this.getResources().getColor(R.color.sdk_whiteColor));
                    View parentView = (View) view.getParent();
                    TextView tv_questionCountPosition = parentView.findViewById(R.id.tv_questionCount);
                    // Scroll trace starting from 0: the tenth answer moves to 40; the eleventh
                    // adds 0×40 and sets the factor to 2; the twelfth adds 80 for 120; the
                    // thirteenth adds 160 for 280.
                    if (count >= 10) {

                        if (count == 10) {
                            scrollCount = scrollCount + 40;
                        } else {

                            scrollCount = scrollCount + (frequencyCount * 40);
                            frequencyCount = frequencyCount + 2;
                        }

                        int distance_X = tv_questionCountPosition.getWidth();
                        horizontal_scrollview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                horizontal_scrollview.smoothScrollTo(scrollCount, 0);
                            }
                        }, 100);

                    }

                } else {
                    // A wrong answer costs 10 points and breaks the streak, so the score can go
                    // below zero.
                    hattrick = 0;
                    score -= 10;
                    your_score_num_tv.setText(" " + score);
                    count++;
                    view.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.img_primary_circle);
                    ((TextView) view.findViewById(R.id.tv_questionCount)).setTextColor(this.getResources().getColor(R.color.sdk_whiteColor));
                    View parentView = (View) view.getParent();
                    TextView tv_questionCountPosition = parentView.findViewById(R.id.tv_questionCount);
                    // Same scroll stepping as the correct-answer branch, so every answered
                    // question moves the row regardless of correctness.
                    if (count >= 10) {

                        if (count == 10) {
                            scrollCount = scrollCount + 40;
                        } else {

                            scrollCount = scrollCount + (frequencyCount * 40);
                            frequencyCount = frequencyCount + 2;
                        }

                        int distance_X = tv_questionCountPosition.getWidth();
                        horizontal_scrollview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                horizontal_scrollview.smoothScrollTo(scrollCount, 0);
                            }
                        }, 100);
                    }

                }

            }
        }
    }

    /**
     * Writes the question list under the key EXAM_PREP_NEW + "_" + exam id, the same key onCreate
     * reads to resume a session without a network call. Without an exam it does nothing.
     */
    private void saveQuizQuestions(ArrayList<ExamPrepNewQuestions> questionList) {
        if (examPrepNew != null) {
            SharedPrefController prefController = SharedPrefController.getSharedPreferencesController(this);
            prefController.setExamPrepNew(Constants.EXAM_PREP_NEW + "_" + examPrepNew.getId(), questionList);
        }
    }

    /**
     * Builds the game clock from the helper's remaining time for this exam rather than the full
     * timeout, so a resumed screen continues where the exam stands. No remaining time shows a
     * toast and finishes the activity. The helper's quiz-time check can also show a "Quiz is
     * Finished" toast.
     */
    private void setTimer() {
        long totalTime = this.examPrepNew.getTimeOut() * 1000L;
        if (this.examPrepNew != null) {
            ExamPrepNewHelper examPrepNewHelper = new ExamPrepNewHelper(examPrepNew);
            long callerquizId = examPrepNew.getId();
            long quizTime = examPrepNewHelper.geHourlyQuizTime(callerquizId);
            totalTime = examPrepNewHelper.getRemainingTimeForQuiz(examPrepNew);
            if (totalTime == 0) {
                AndroidUtils.showToastMessages(this, 0, "Time is Finished");
                finish();

            }
            if (quizTime != 0) {
                boolean checkQuizTime = examPrepNewHelper.isHourlyQuizTimeEnd(examPrepNew);
                if (checkQuizTime) {
                    AndroidUtils.showToastMessages(this, 0, "Quiz is Finished");

                }
                boolean checkQuizTimeAllowToPlay = examPrepNewHelper.isHourlyQuizAllowedToPlay(examPrepNew);
            }
        }
        // Ticks every second until the remaining time runs out; onPause cancels it and onResume
        // builds a new one.
        countDownTimer = new CountDownTimer(totalTime, 1000) {
            @Override
            public void onTick(long l) {
                isFinish = false;
                long seconds = l / 1000;
                tv_timerDisplay.setText("" + seconds);
                // Progress grows as time runs down: with 90 seconds left it is 0, at 45 seconds it
                // is 49.5, and at 0 seconds it is 99.
                cpb_timerProgress.setProgress((float) ((90 - seconds) * 1.1));

                // The tick sound plays each second only while the question fragment's shared flag
                // is false, so the fragment can silence it.
                if (!ExamPrepNewQuestionFragment.isPlayTick) {
                    playTimeTicSound();
                }
            }

            @Override
            public void onFinish() {
                // Time-up always ends the game through the normal submit path, not as a
                // back-press, so background music is not stopped here.
                isFinish = true;

                Logger.e(TAG, "on Finish");
                playTimeUpSound();
                onGameEnd(examPrepNew, false);
            }
        }.start();
    }

    /**
     * Reads the exam object from the intent extras and shows its name and icon. The name and icon
     * views must already be found before this runs, and everything later in onCreate uses
     * examPrepNew.
     */
    private void setHourlyQuizInfo() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle arg = intent.getExtras();
            if (arg != null) {
                examPrepNew = (ExamPrepNew) arg.get(getString(R.string.ARG_EXAM_PREP_NEW_EXTRA));
                tv_onlineUserCount.setText(examPrepNew.getName());
                GlideHelper.setImageWithURlDrawable(this, examPrepNew.getImageUrl(), hourlyQuizIconImageView, R.drawable.hourly_default_icon);
            }
        }
    }

    /**
     * Shows a progress dialog and requests the questions. The request parameter is
     * "examId-languageCode", AES-encrypted with a key from KeyEncryptionHelper in testing mode and
     * a fixed key otherwise. The call runs on the IO scheduler and comes back on the main thread.
     * Only an HTTP 200 starts the session; any other code leaves the progress dialog showing. A
     * network error triggers a single retry.
     */
    private void getExamPrepNewQuestion() {
        showProgress();
        /*
         * API CALL
         * */
        ApiClient.ApiInterface apiInterface = ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL).create(ApiClient.ApiInterface.class);
        String lang = Belmevik.getInstance().getBelmevikLanguage().codeStr;
        String encryptedRequest = null;
        try {
            if (AppConstant.IsTestingOn) {
                KeyEncryptionHelper keyEncryptionHelper = new KeyEncryptionHelper();
                String param = examPrepNew.getId() + "-" + lang;
                encryptedRequest = AESCrypto.encryptionUtil(keyEncryptionHelper.getDynamicKey("exam_que_key"), param);
            } else {
                String param = examPrepNew.getId() + "-" + lang;
                encryptedRequest = AESCrypto.encryptPlainText(param, "<QUESTION_ENCRYPTION_KEY>");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiInterface.getExamPrepNewQuestion(encryptedRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<ArrayList<ExamPrepNewQuestions>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Response<ArrayList<ExamPrepNewQuestions>> responseQ) {
                if (responseQ.code() == 200) {
                    Logger.d(TAG, "onNext getExamPrepNewQuestion");
                    // On success the order is: cache the list, start the clock, show the first
                    // question, then build the bubbles, and only then hide the progress dialog.
                    questionList = responseQ.body();
                    saveQuizQuestions(questionList);
                    setTimer();
                    startFragment(questionList);
                    populateCountView(questionList);
                    onDismissProgress();
                }
            }

            @Override
            public void onError(Throwable e) {
                getExamPrepNewQuestionRetry();
            }

            @Override
            public void onComplete() {

            }
        });
        /*
         * @ API CALL - END
         * */
    }

    /**
     * Same request as getExamPrepNewQuestion but with no further retry: a second network error
     * hides the progress dialog, shows a connectivity toast and finishes the screen.
     */
    private void getExamPrepNewQuestionRetry() {
        /*
         * API CALL
         * */
        ApiClient.ApiInterface apiInterface = ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL).create(ApiClient.ApiInterface.class);
        String lang = Belmevik.getInstance().getBelmevikLanguage().codeStr;
        String encryptedRequest = null;
        try {
            if (AppConstant.IsTestingOn) {
                KeyEncryptionHelper keyEncryptionHelper = new KeyEncryptionHelper();
                String param = examPrepNew.getId() + "-" + lang;
                encryptedRequest = AESCrypto.encryptionUtil(keyEncryptionHelper.getDynamicKey("exam_que_key"), param);
            } else {
                String param = examPrepNew.getId() + "-" + lang;
                encryptedRequest = AESCrypto.encryptPlainText(param, "<QUESTION_ENCRYPTION_KEY>");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiInterface.getExamPrepNewQuestion(encryptedRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<ArrayList<ExamPrepNewQuestions>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Response<ArrayList<ExamPrepNewQuestions>> responseQ) {
                if (responseQ.code() == 200) {
                    Logger.d(TAG, "onNext getExamPrepNewQuestionRetry");
                    questionList = responseQ.body();
                    saveQuizQuestions(questionList);
                    setTimer();
                    startFragment(questionList);
                    populateCountView(questionList);
                    onDismissProgress();
                }
            }

            @Override
            public void onError(Throwable e) {
                onDismissProgress();
                Toast.makeText(ExamPrepNewActivity.this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void onComplete() {

            }
        });
        /*
         * @ API CALL - END
         * */
    }

    /**
     * Shows the question at position as a fragment, passing its 1-based number, the full list, the
     * current streak and the exam id, and then moves position on. When the index is past the end,
     * the clock is cancelled and the game is submitted. All fragments are removed before the new
     * one is added, so only one question fragment exists at a time. State-loss commits let this
     * run from async callbacks after the state is saved.
     */
    public void startFragment(ArrayList<ExamPrepNewQuestions> questions) {
        Logger.d(TAG, "startFragment");
        Fragment fragment = null;
        if (position < questions.size()) {
            Logger.d(TAG, "showing Fragment");
            fragment = ExamPrepNewQuestionFragment.getInstance(questions.get(position), questions, position + 1, hattrick, examPrepNew.getId());
            position++;
        } else {
            Logger.d(TAG, "onGameEnd");
            cancelCountDownTimer();
            onGameEnd(examPrepNew, false);
        }
        if (!isFinishing()) {
            removeAllPrevFragment();
            if (fragment != null) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.container, fragment);
                ft.addToBackStack(null);
                if (!isFinishing()) {
                    ft.commitAllowingStateLoss();
                }
            }
        }
    }

    /**
     * Ends the session. Online, it builds a score record with the exam id, user id, name and photo
     * and submits it; the helper reports back through onScoreSubmit. Offline, it stores the id and
     * score with ExamPrepNewSubmitHelper, shows two toasts and finishes. Any exception in either
     * path is swallowed. When the exit came from the user, music and the service are stopped
     * whatever happened.
     */
    private void onGameEnd(ExamPrepNew examPrepNew, boolean isBackPressed) {
        showProgress();
        try {
            if (AndroidUtils.isInternetOn(this)) {
                ExamPrepNewHelper examPrepNewHelper = new ExamPrepNewHelper();
                ExamPrepNewScore examPrepNewScore = new ExamPrepNewScore();
                User user = AndroidUtils.getUser(this);
                examPrepNewScore.setExamId(examPrepNew.getId());
                examPrepNewScore.setUserId(user.getId());

                /*
                 * set user Score
                 * */
                String userScore;
                // The score is taken from the displayed text when the view exists, falling back to
                // the field; this text starts with a space because onQuestionOpen writes " " +
                // score.
                if (your_score_num_tv != null) {
                    userScore = your_score_num_tv.getText().toString();
                } else {
                    userScore = String.valueOf(score);
                }

                if (userScore != null && !userScore.equalsIgnoreCase("")) {
                    examPrepNewScore.setScore(userScore);
                } else {
                    examPrepNewScore.setScore("" + score);
                }

                examPrepNewScore.setProfileUrl(user.getProfileImage());
                examPrepNewScore.setUserName(user.getFirstName());
                Logger.e(TAG, "on Finish" + examPrepNewScore);
                examPrepNewHelper.submitExamPrepNewScore(this, examPrepNewScore);
            } else {

                ExamPrepNewSubmitHelper examPrepNewHelper = new ExamPrepNewSubmitHelper();
                examPrepNewHelper.setId(examPrepNew.getId());
                String userScore;
                if (your_score_num_tv != null) {
                    userScore = your_score_num_tv.getText().toString();
                } else {
                    userScore = String.valueOf(score);
                }
                if (userScore != null && !userScore.equalsIgnoreCase("")) {
                    // The text is trimmed before parsing because of that leading space; for
                    // example " 70" becomes 70.
                    examPrepNewHelper.setScore(Integer.parseInt(userScore.trim()));
                } else {
                    examPrepNewHelper.setScore(score);
                }
                examPrepNewHelper.saveScore(examPrepNewHelper);

                Toast.makeText(this, "Internet Not Found, unable to submit Answers...", Toast.LENGTH_LONG).show();
                Toast.makeText(this, "We will send Answers later", Toast.LENGTH_LONG).show();
                finish();
            }
        } catch (Exception e) {

        } finally {
            if (isBackPressed) {
                try {
                    StopMusic();
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Stops the effect sounds and then shuts down the background-music service.
     */
    private void StopMusic() {
        stopSounds();
        stopEverthing();
    }

    /**
     * Removes every fragment the manager holds, each in its own state-loss commit, and skips the
     * removal once the activity is finishing.
     */
    public void removeAllPrevFragment() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment f : fragmentList) {
            if (!isFinishing()) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.remove(f);
                ft.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Inflates a numbered bubble ("Q1", "Q2", …) per question, tags it with the question and adds
     * it to the row and to questionCountView. A bubble is grey when its question has no text,
     * green when a saved answer matches and primary-coloured when it differs; questions not yet
     * answered keep the layout's default look. Calling it twice appends a second set of bubbles.
     */
    public void populateCountView(ArrayList<ExamPrepNewQuestions> questions) {
        this.questionList = questions;
        int count = 1;
        for (ExamPrepNewQuestions question : questions) {
            try {
                View qcount = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.question_count, null);
                ((TextView) qcount.findViewById(R.id.tv_questionCount)).setText("Q" + count);
                qcount.setTag(question);
                questionCountView.add(qcount);
                question_count_ll.addView(qcount);
                count++;
                if (question.getQuestion() == null) {
                    qcount.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.sdk_img_grey_circle);
                    ((TextView) qcount.findViewById(R.id.tv_questionCount)).setTextColor(this.getResources().getColor(R.color.sdk_whiteColor));
                } else if (question.getMyAnswer() != null) {
                    if (question.getAnswer().equalsIgnoreCase(question.getMyAnswer())) {
                        qcount.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.img_holo_green_circle);
                        ((TextView) qcount.findViewById(R.id.tv_questionCount)).setTextColor(this.getResources().getColor(R.color.sdk_whiteColor));
                    } else if (!question.getAnswer().equalsIgnoreCase(question.getMyAnswer())) {
                        qcount.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.img_primary_circle);
                        ((TextView) qcount.findViewById(R.id.tv_questionCount)).setTextColor(this.getResources().getColor(R.color.sdk_whiteColor));
                    } else {
                        qcount.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.sdk_img_grey_circle);
                        ((TextView) qcount.findViewById(R.id.tv_questionCount)).setTextColor(this.getResources().getColor(R.color.sdk_whiteColor));
                    }
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    public void dismissProgressDialog() {
        if (progress != null && !isFinishing()) {
            progress.dismiss();
        }
    }

    public boolean isFinish() {
        return isFinish;
    }

    /**
     * Reads a saved answer for one question from preferences under "examprepnew_" + question id;
     * it is null when none was stored, as restructureQuestions relies on.
     */
    public String getAnswerById(Long qId) {
        SharedPrefController pref = SharedPrefController.getSharedPreferencesController(this);
        return pref.getStringValue("examprepnew_" + qId);
    }

    /**
     * Reorders the cached list so answered questions come first and unanswered ones after, keeping
     * the original order inside each group. A question without an answer gets one from preferences
     * if saved. Example: Q1 unanswered, Q2 answered, Q3 with a saved answer gives [Q2, Q3, Q1],
     * which is written back under the same cache key.
     */
    public void restructureQuestions(ArrayList<ExamPrepNewQuestions> questionList) {
        ArrayList<ExamPrepNewQuestions> markedlist = new ArrayList<>();
        ArrayList<ExamPrepNewQuestions> remaininglist = new ArrayList<>();
        ArrayList<ExamPrepNewQuestions> result = new ArrayList<>();
        for (ExamPrepNewQuestions question : questionList) {
            if (question.getMyAnswer() == null) {
                String ans = getAnswerById(question.getId());
                if (ans != null) {
                    question.setMyAnswer(ans);
                    markedlist.add(question);
                } else {
                    remaininglist.add(question);
                }
            } else {
                markedlist.add(question);
            }
        }
        result.addAll(markedlist);
        result.addAll(remaininglist);
        this.saveQuizQuestions(result);
    }

    /**
     * Starts the banner timer; ticks only log, and when it ends the banner is hidden if present.
     * It never touches the game clock.
     */
    private void setCountDownTimer(long time) {
        try {
            countDownTimerr = new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Logger.d(TAG, "setCountDownTimer onTick - " + millisUntilFinished / 1000);
                }

                @Override
                public void onFinish() {
                    Logger.d(TAG, "setCountDownTimer onFinish");
                    if (quizBannerRelativeLayout != null)
                        quizBannerRelativeLayout.setVisibility(View.GONE);
                }

            }.start();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The view lookups for the name, icon and score must come before setHourlyQuizInfo, and
     * examPrepNew must be set before the cache key is built. A cached list resumes at once with no
     * network call; otherwise the questions are fetched, or, offline, only a toast is shown and
     * the screen stays without questions.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdk_exam_prep_new);
        your_score_num_tv = findViewById(R.id.your_score_num_tv);
        question_count_ll = findViewById(R.id.question_count_ll);
        tv_onlineUserCount = findViewById(R.id.tv_onlineUserCount);
        hourlyQuizIconImageView = findViewById(R.id.hourlyQuizIconImageView);
        horizontal_scrollview = findViewById(R.id.horizontal_scrollview);
        setHourlyQuizInfo();
        tv_timerDisplay = findViewById(R.id.tv_timerDisplay);
        cpb_timerProgress = findViewById(R.id.cpb_timerProgress);
        quizBannerRelativeLayout = findViewById(R.id.quizBannerRelativeLayout);
        closeIconImageView = findViewById(R.id.closeIconImageView);
        closeIconImageView.setOnClickListener(this);
        joinQuizNowTextView = findViewById(R.id.joinQuizNowTextView);
        joinQuizNowTextView.setOnClickListener(this);
        liveQuizAmountTextView = findViewById(R.id.liveQuizAmountTextView);
        SharedPrefController pref = SharedPrefController.getSharedPreferencesController(this);
        ArrayList<ExamPrepNewQuestions> examPrepNewQuizList = pref.getExamPrepNewList(Constants.EXAM_PREP_NEW + "_" + examPrepNew.getId());
        nextQuiz = TemporaryCache.getInstance().getQuiz();
        if (nextQuiz != null) {
            // The live-quiz banner is shown when now lies in [start + 1 s, start + 120 s).
            // diffTime is what is left of that window; for example, 30 s after the start it is
            // 90000 ms, so the banner stays for 90 s.
            long startTime = this.nextQuiz.getStartTime().getTime() + 1000;
            long endTime = (this.nextQuiz.getStartTime().getTime()) + 120000L;
            long presentTime = System.currentTimeMillis();
            long diffTime = endTime - presentTime;
            if ((startTime <= presentTime) && (presentTime < endTime)) {
                Logger.d(TAG, "Time Difference Less Than Or Equal To 1:30 Seconds");
                showAndSetBannerDetails(false, diffTime);
            } else {
                Logger.d(TAG, "Time Difference Greater Than 1:30 Seconds");
            }

        }
        if (examPrepNewQuizList == null) {
            Logger.d(TAG, "examPrepNewQuizList==null");
            if (AndroidUtils.isInternetOn(this)) {
                Logger.d(TAG, "Getting ExamPrepNew From The Server");
                this.getExamPrepNewQuestion();
            } else {
                Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
            }
        } else {
            Logger.d(TAG, "examPrepNewQuizList showing Fragment");
            startFragment(examPrepNewQuizList);
            populateCountView(examPrepNewQuizList);


        }
        registerHourlyQuizBannerNotificationReceiver();
    }

    /**
     * Rebuilds the clock only when questions are loaded, because onPause cancelled the previous
     * one. The first load starts its own timer from the network callback. Music starts again on
     * every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (questionList.size() > 0) {
            setTimer();
        }

        startMusicBackground();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopSounds();
        stopEverthing();
    }

    /**
     * Unbinds only if the connection reported a bind, silences and forgets the service reference,
     * then stops the service so it does not keep playing after the screen.
     */
    private void stopEverthing() {
        if (isServiceBound) {
            unbindService(mServiceConnection);
        }
        if (examPrepNewBackGroundMusicService != null) {
            examPrepNewBackGroundMusicService.stopSounds();
        }
        isServiceBound = false;
        examPrepNewBackGroundMusicService = null;
        Intent stopServiceIntent = new Intent(this, BackGroundMusicService.class);
        stopService(stopServiceIntent);

    }

    /**
     * Pausing always stops the game clock, but stops the sounds and music service only while the
     * service is bound.
     */
    @Override
    protected void onPause() {
        super.onPause();
        cancelCountDownTimer();
        if (isServiceBound) {
            stopSounds();
            stopEverthing();
        }
    }


    /**
     * Starts the music service and binds to it; playback begins in onServiceConnected once the
     * binder arrives.
     */
    private void startMusicBackground() {

        Intent intent = new Intent(this, BackGroundMusicService.class);
        startService(intent);
        bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    private void cancelCountDownTimer() {
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    /**
     * Called when the user confirms leaving in the exit dialog: the game is submitted as a
     * back-press, which stops the music, and then the clock is cancelled.
     */
    @Override
    public void onExit() {
        try {
            onGameEnd(examPrepNew, true);
            cancelCountDownTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancel() {
        onDismissProgress();
    }

    /**
     * Cancels both timers, so neither callback fires after destruction, releases the sound player
     * and unregisters the banner receiver registered in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (countDownTimerr != null) {
            countDownTimerr.cancel();
        }
        stopSounds();
        unRegisterHourlyQuizBannerNotificationReceiver();
    }


    public void onDismissProgress() {
        try {
            if (dialogProgress != null && dialogProgress.isShowing()) {
                dialogProgress.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the ad picker to show an interstitial for the exam-over placement with this screen as
     * the callback; the results screen opens from onAdEnd.
     */
    public void showAd(int showAd) {
        Logger.d(TAG, "showAd");
        new AdInterstitialPicker(this, showAd, this, AdMobController.ADScreen.EXAM_PREP_NEW_OVER_START);
        onAdProgressStart(showAd);
    }

    @Override
    public void onAdProgressStart(int orientation) {
        Logger.d(TAG, "onAdProgressStart");
    }

    @Override
    public void onAdEndProgress(int orientation) {
        Logger.d(TAG, "onAdEndProgress");
        dismissProgressDialog();
    }

    @Override
    public void onAdShow() {

    }

    /**
     * After the ad closes, the session play count in TemporaryCache is raised by one and the
     * results screen is opened with the exam id, its start time in milliseconds and a marker
     * extra; this screen then finishes.
     */
    @Override
    public void onAdEnd(AdMobController.ADScreen adsScreen, boolean isClicked) {
        Logger.d(TAG, "onAdEnd");
        onDismissProgress();
        int examPrepPlayCount = TemporaryCache.getInstance().getExamPrepPlayCount();
        TemporaryCache.getInstance().setExamPrepPlayCount(examPrepPlayCount + 1);
        Intent exampreNewOverIntent = new Intent(this, ExamPrepNewOverActivity.class);
        exampreNewOverIntent.putExtra("EXAM_PREP_NEW_ID", examPrepNew.getId());
        exampreNewOverIntent.putExtra("EXAM_PREP_NEW_TIME", examPrepNew.getStartTime().getTime());
        exampreNewOverIntent.putExtra("ExamPrepNew", "ExamPrepNew");
        startActivity(exampreNewOverIntent);
        finish();
    }


    /**
     * Returning to the screen after it was stopped ends the game as a back-press. isScoreSubmit is
     * set before submitting, so the later onScoreSubmit takes the dashboard path and finishes
     * without an ad. openDashBoard is set only when no score had been submitted before.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (!isScoreSubmit) {
            openDashBoard = true;
        }
        isScoreSubmit = true;
        onGameEnd(examPrepNew, true);
    }

    /**
     * Runs after a submission. On the exit paths (restart or join) it closes the screen, opening
     * the quiz room first if the join button was used. Otherwise only the first call shows the
     * interstitial; later calls do nothing.
     */
    @Override
    public void onScoreSubmit() {
        if (openDashBoard) {
            onDismissProgress();
            if (START_QUIZ_ROOM) {
                startQuizRoom();
                finish();
            } else {
                finish();
            }
        } else {
            if (!isScoreSubmit) {
                isScoreSubmit = true;
                showAd(0);
            }
        }
    }

    @Override
    public void showNextQuizBanner() {
        Logger.d(TAG, "showNextQuizBanner");
        showAndSetBannerDetails(true, 90000L);
    }

    /**
     * The close icon flips the banner out and hides it once the animation ends. The join button
     * sets the flags that onScoreSubmit checks, submits the game as an exit and stops all audio.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.closeIconImageView) {
            YoYo.with(new FlipOutXAnimator()).duration(500).withListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    quizBannerRelativeLayout.setVisibility(View.GONE);
                }
            }).playOn(quizBannerRelativeLayout);
        }
        if (id == R.id.joinQuizNowTextView) {
            openDashBoard = true;
            START_QUIZ_ROOM = true;
            onGameEnd(examPrepNew, true);
            stopSounds();
            stopEverthing();
        }
    }

    private boolean openDashBoard = false;

    /**
     * Shows the live-quiz banner only when there is a next quiz with a prize of at least 5000. The
     * prize text comes from an HTML string resource, and its first rupee sign is drawn as a 50×50
     * coin image. The banner slides in over 2 seconds and is hidden by setCountDownTimer after
     * either 90 s or the given time.
     */
    public void showAndSetBannerDetails(boolean isMinuteOneSecond30, long milliSecondTime) {
        Logger.d(TAG, "showAndSetBannerDetails");
        if (this.nextQuiz != null) {
            if (this.nextQuiz.getPrizeMoney() >= 5000) {
                Logger.d(TAG, "Quiz Prize Money Greater Than 5000");

                liveQuizAmountTextView.setText(Html.fromHtml(this.getString(R.string.sdk_live_quiz_starting_now, AndroidUtils.formatLongData(nextQuiz.getPrizeMoney()))));

                String tmpSpannable = liveQuizAmountTextView.getText().toString();
                SpannableString spannableString = new SpannableString(tmpSpannable);
                Drawable myDrawable = getResources().getDrawable(R.drawable.sdk_brain_coin_three);
                myDrawable.setBounds(0, 0, 50, 50);
                // the rupee sign is replaced by the coin image
                float start = (float) spannableString.toString().indexOf("₹");
                float end = (float) spannableString.toString().indexOf("₹") + 1;
                spannableString.setSpan(new ImageSpan(myDrawable, ImageSpan.ALIGN_BOTTOM), (int) start, (int) end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                liveQuizAmountTextView.setText(spannableString);

                quizBannerRelativeLayout.setVisibility(View.VISIBLE);
                YoYo.with(new SlideInDownAnimator()).duration(2000).playOn(quizBannerRelativeLayout);
                if (isMinuteOneSecond30) {
                    Logger.d(TAG, "showAndSetBannerDetails - MINUTES1_SECOND30");
                    setCountDownTimer(90000L);
                } else {
                    setCountDownTimer(milliSecondTime);
                    Logger.d(TAG, "showAndSetBannerDetails -" + milliSecondTime);
                }
            } else {
                Logger.d(TAG, "Quiz Prize Money Less Than 5000");
            }
        }
    }

    /**
     * On the IO thread, loads or creates the launch record for the next quiz, marks it as started
     * once and saves it; on the main thread it then opens the quiz room. If the database work
     * fails, the callable returns null, which RxJava 2 reports as an error; the empty onError
     * ignores it, so the room is not opened.
     */
    private void startQuizRoom() {

        Observable.fromCallable(new Callable<QuizLaunch>() {
            @Override
            public QuizLaunch call() {
                try {
                    QuizLaunch quizLaunch = null;
                    QuizLaunchDao quizLaunchDao = LocalCacheManager.getInstance().getAppDatabase().getQuizLaunchDao();
                    quizLaunch = quizLaunchDao.getQuizLaunch(nextQuiz.getId());
                    Logger.d("AUTO_START", "Before Setting--" + quizLaunch);
                    if (quizLaunch == null) {
                        quizLaunch = new QuizLaunch();
                        quizLaunch.setQuizId(nextQuiz.getId());

                    }
                    quizLaunch.setQuizStartedOnce(true);
                    Logger.d("AUTO_START", "AFTER SETTING--" + quizLaunch);
                    quizLaunchDao.insertOrUpdateQuizLaunch(quizLaunch);
                    Logger.d("AUTO_START", "After SAVE--" + quizLaunch);
                    return quizLaunch;
                } catch (Exception ex) {
                    Logger.d("AUTO_START", ex.getMessage());
                }

                return null;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<QuizLaunch>() {
                    @Override
                    public void onNext(QuizLaunch quizLaunch) {
                        try {
                            Intent intent = new Intent(Belmevik.getInstance().application, QuizRoomActivity.class);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                });

    }

    /**
     * Adds a lifecycle observer for this screen and registers a receiver for the SHOW_BANNER
     * broadcast, with this activity as its listener so broadcasts reach showNextQuizBanner. It is
     * called once from onCreate and paired with the unregister in onDestroy.
     */
    public void registerHourlyQuizBannerNotificationReceiver() {
        Logger.d(TAG, "registerHourlyQuizBannerNotificationReceiver");
        getLifecycle().addObserver(new WebGameHelperAware(this));
        examPrepNewBannerNotificationReceiver = new ExamPrepNewBannerNotificationReceiver();
        examPrepNewBannerNotificationReceiver.setExamPrepNewBannerNotificationListener(this);
        RegisterReceiver.registerReceiver(examPrepNewBannerNotificationReceiver, new IntentFilter(ShowQuizBannerOnGame.SHOW_BANNER), this);
    }

    public void unRegisterHourlyQuizBannerNotificationReceiver() {
        Logger.d(TAG, "unRegisterHourlyQuizBannerNotificationReceiver");
        this.unregisterReceiver(examPrepNewBannerNotificationReceiver);
    }

    /**
     * Back does not leave directly; it logs an analytics event and shows the exit dialog, whose
     * onExit or onCancel decide what happens.
     */
    @Override
    public void onBackPressed() {
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Are_you_exit_screen_appear_BG");
        DialogGameExit mDialogGameExit = new DialogGameExit(this);
        mDialogGameExit.setGameExitListener(this);
        if (!isFinishing()) {
            mDialogGameExit.show();
        }
    }

    /**
     * Creates and shows the non-cancelable dialog only the first time; later calls do nothing
     * while the field is set.
     */
    public void showProgressCancelable() {
        if (progress == null) {
            progress = new DialogProgress(this, false);
            progress.setCancelable(false);
            if (!progress.isShowing() && !isFinishing()) {
                progress.show();
            }
        }
    }

    /**
     * Builds a new non-cancelable dialog on each call and stores it in dialogProgress, which
     * onDismissProgress hides; nothing is shown once the activity is finishing.
     */
    public void showProgress() {
        try {
            if (!isFinishing()) {
                dialogProgress = new DialogProgress(this, false);
                if (!dialogProgress.isShowing()) {
                    dialogProgress.setCancelable(false);
                    dialogProgress.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * isServiceBound becomes true only when the binder arrives, which is also when background
     * music starts; stopEverthing checks it before unbinding.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            //Object that we receive from the service at the onBind() method
            BackGroundMusicService.MusicBinder musicBinder = (BackGroundMusicService.MusicBinder) service;
            examPrepNewBackGroundMusicService = musicBinder.getService();
            isServiceBound = true;
            examPrepNewBackGroundMusicService.playBGMSound(true);


        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            isServiceBound = false;
            examPrepNewBackGroundMusicService.stopSounds();


        }
    };

}
