/*
 * Runs a timed current-affairs quiz screen that shows one question fragment at a time and keeps a
 * running score and a row of numbered answer indicators. The question list comes from shared
 * preferences when it was saved before, or else from the server, where it is shuffled and saved.
 * The quiz ends when the countdown runs out, when no question is left or when the player confirms
 * an exit. onGameEnd then submits the score online, or stores it locally when offline. After a
 * successful submit, onScoreSubmit opens the quiz room or shows an interstitial ad, and onAdEnd
 * opens the results screen.
 */
package com.belmevik.library.currentAffairs;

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
import android.os.TransactionTooLargeException;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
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
import androidx.fragment.app.FragmentTransaction;

import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.androidanimations.library.flippers.FlipOutXAnimator;
import com.daimajia.androidanimations.library.sliders.SlideInDownAnimator;
import com.google.gson.Gson;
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
import com.belmevik.library.hourlyQuizGame.backgroundmusic.BackGroundMusicService;
import com.belmevik.library.currentAffairs.helper.CurrentAffairHelper;
import com.belmevik.library.currentAffairs.helper.CurrentAffairSubmitHelper;
import com.belmevik.library.examPrepNew.listener.ExamPrepNewBannerNotificationListener;
import com.belmevik.library.examPrepNew.listener.ExamPrepNewSubmitScoreListener;
import com.belmevik.library.currentAffairs.model.CurrentAffairQuestions;
import com.belmevik.library.currentAffairs.model.CurrentAffairScore;
import com.belmevik.library.currentAffairs.model.CurrentAffairs;
import com.belmevik.library.examPrepNew.receiver.ExamPrepNewBannerNotificationReceiver;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.dao.QuizLaunchDao;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.database.entity.QuizLaunch;
import com.belmevik.library.dialog.DialogGameExit;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.activity.lifecycle.WebGameHelperAware;
import com.belmevik.library.launchQuizGame.ShowQuizBannerOnGame;
import com.belmevik.library.model.User;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.utils.TemporaryCache;
import com.belmevik.library.views.Random;
import com.belmevik.library.widget.circleindicator.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Response;

/**
 * Serves as its own listener for the exit dialog, the score submit, view clicks, the next-quiz
 * banner broadcast and the interstitial ad, so each of those flows calls back into methods of this
 * class.
 */
public class CurrentAffairActivity extends BelmevikActivity implements DialogGameExit.GameExitListener, ExamPrepNewSubmitScoreListener, View.OnClickListener, ExamPrepNewBannerNotificationListener, AdCallBackListener {

    private final String TAG = "CurrentAffairActivity";
    TextView tv_timerDisplay;
    /**
     * Quiz countdown created by setTimer; onPause cancels it and onResume builds a new one from
     * the remaining time.
     */
    CountDownTimer countDownTimer;
    /**
     * Separate timer whose only job is to hide the next-quiz banner when it ends; it is unrelated
     * to the quiz countdown.
     */
    CountDownTimer countDownTimerr;
    private TextView your_score_num_tv;
    /**
     * Set to true by the quiz timer's onFinish and back to false on every tick.
     */
    boolean isFinish = false;
    private TextView tv_onlineUserCount;
    private ImageView hourlyQuizIconImageView;
    private DialogProgress dialogProgress;
    /**
     * Read from the launching intent's extras in setHourlyQuizInfo; it stays null when the intent
     * carries no extras.
     */
    private CurrentAffairs currentAffairs;
    /**
     * Current question order; populateCountView and the server callbacks reassign it, and onResume
     * restarts the timer only when it is non-empty.
     */
    private ArrayList<CurrentAffairQuestions> questionList = new ArrayList<>();
    /**
     * One inflated indicator per question, in list order; each view's tag holds its question, so
     * onQuestionOpen can match indicators by question id.
     */
    private final List<View> questionCountView = new ArrayList<>();
    private HorizontalScrollView horizontal_scrollview;
    private LinearLayout question_count_ll;
    private MediaPlayer mediaPlayer;
    /**
     * Count of consecutive correct answers; a wrong answer resets it to 0, and so does reaching 3.
     * It is also passed to each new question fragment.
     */
    private int hattrick;
    /**
     * Running score: +20 per correct answer, +30 for the third correct answer in a row, and -10
     * per wrong answer.
     */
    private int score;
    /**
     * count is the number of answers handled by onQuestionOpen; scrollCount is the absolute x
     * offset handed to the indicator row's smoothScrollTo.
     */
    private int count = 0, scrollCount = 0;
    /**
     * Step factor for the auto-scroll after the tenth answer; it grows by 2 on each answer.
     */
    private int frequencyCount = 0;

    CircularProgressBar cpb_timerProgress;
    /**
     * Index of the next question to show; startFragment reads it and then advances it.
     */
    private int position;
    private BackGroundMusicService currentAffairBackgroundMusicService;
    /**
     * True between onServiceConnected and an unbind; stopEverthing checks it so it does not unbind
     * a connection that is not bound.
     */
    boolean isServiceBound;
    private final List<CurrentAffairQuestions> currentAffairQuestionsList = new ArrayList<>();
    /**
     * Receives the background music service once bindService succeeds, keeps a reference to it and
     * starts its music at once.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            BackGroundMusicService.MusicBinder binder = (BackGroundMusicService.MusicBinder) service;
            currentAffairBackgroundMusicService = binder.getService();
            isServiceBound = true;
            currentAffairBackgroundMusicService.playBGMSound(true);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Clears the bound flag and stops the service's sounds when the connection drops.
            isServiceBound = false;
            currentAffairBackgroundMusicService.stopSounds();
        }

    };
    /**
     * Set by the join-now button; onScoreSubmit reads it to decide whether to open the quiz room
     * before finishing.
     */
    Boolean START_QUIZ_ROOM = false;
    private TextView joinQuizNowTextView;
    private TextView liveQuizAmountTextView;
    private RelativeLayout quizBannerRelativeLayout;
    private CircleImageView closeIconImageView;
    private ExamPrepNewBannerNotificationReceiver currentAffairBannerNotificationReceiver;
    /**
     * Dialog used by the ad flow; it is separate from dialogProgress, which covers loading and
     * score submission.
     */
    private DialogProgress progress;
    /**
     * Upcoming live quiz taken from TemporaryCache; it drives the banner text and the quiz-room
     * launch record.
     */
    private Quiz nextQuiz;

    /**
     * Cancels both timers, releases the effect player and unregisters the banner receiver that
     * onCreate registered.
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


    /**
     * Reports whether the quiz countdown has reached its end and no tick has come since.
     */
    public boolean isFinish() {
        return isFinish;
    }

    /**
     * Closes the loading dialog and does nothing else.
     */
    @Override
    public void onCancel() {
        onDismissProgress();
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdProgressStart(int progress) {
        Logger.d(TAG, "onAdProgressStart");
    }

    /**
     * Closes the ad-flow dialog (progress), not the loading dialog.
     */
    @Override
    public void onAdEndProgress(int progress) {
        Logger.d(TAG, "onAdEndProgress");
        dismissProgressDialog();
    }

    /**
     * Runs whether or not the ad was closed by the user. It raises the cached play count by one
     * (for example 2 becomes 3), then opens the results screen with this quiz's id and start time
     * in milliseconds and finishes.
     */
    @Override
    public void onAdEnd(AdMobController.ADScreen screen, boolean isClosed) {
        Logger.d(TAG, "onAdEnd");
        onDismissProgress();
        int count = TemporaryCache.getInstance().getCurrentAffairPlayCount();
        count = count + 1;
        TemporaryCache.getInstance().setCurrentAffairPlayCount(count);
        Intent intentH = new Intent(this, CurrentAffairOverActivity.class);
        intentH.putExtra("CURRENT_AFFAIR_ID", currentAffairs.getId());
        intentH.putExtra("CURRENT_AFFAIR_TIME", currentAffairs.getStartTime().getTime());
        startActivity(intentH);
        finish();

    }

    /**
     * Order matters here: setHourlyQuizInfo must fill currentAffairs before the cache key is built
     * from its id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdk_current_affair);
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
        // The key is Constants.CURRENT_AFFAIR, an underscore and the quiz id, the same key
        // saveQuizQuestions writes. A null result means no list was saved, so the server path
        // below is taken.
        ArrayList<CurrentAffairQuestions> questionList = SharedPrefController.getSharedPreferencesController(this).getCurrentAffairQuestionList(Constants.CURRENT_AFFAIR + "_" + currentAffairs.getId());
        nextQuiz = TemporaryCache.getInstance().getQuiz();
        if (nextQuiz != null) {
            // The banner is shown only from 1 s to 120 s after the next quiz starts. The time left
            // in that window is then used as the banner timer's length. For example, 30 s after
            // start this gives 120000 - 30000 = 90000 ms.
            long startTime = nextQuiz.getStartTime().getTime() + 1000;
            long endTime = nextQuiz.getStartTime().getTime() + 60 * 2 * 1000;
            long currentTime = System.currentTimeMillis();
            long timeDifference = endTime - currentTime;
            if (startTime <= currentTime && currentTime < endTime) {
                Logger.d(TAG, "Time Difference Less Than Or Equal To 1:30 Seconds");
                showAndSetBannerDetails(false, timeDifference);
            } else {
                Logger.d(TAG, "Time Difference Greater Than 1:30 Seconds");
            }
        }


        // When the list is missing and the device is offline, only a toast is shown and no
        // question fragment is started.
        if (questionList == null) {
            Logger.d(TAG, "examPrepNewQuizList==null");
            if (AndroidUtils.isInternetOn(this)) {
                Logger.d(TAG, "Getting ExamPrepNew From The Server");
                getCurrentAffairQuestion();
            } else {
                Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
            }
        } else {
            Logger.d(TAG, "examPrepNewQuizList showing Fragment");
            Logger.d(TAG, "getCurrentAffairQuestionList---" + questionList);
            // The cached path does not start the timer here; populateCountView sets the
            // questionList field, so onResume, which runs after onCreate, finds a non-empty list
            // and calls setTimer.
            startFragment(questionList);
            populateCountView(questionList);
        }
        // Registered last; onDestroy unregisters it.
        registerHourlyQuizBannerNotificationReceiver();
    }

    /**
     * Shows the loading dialog and requests this quiz's questions. When AppConstant.IsTestingOn is
     * set, the request input is the quiz id, a dash and the language code (for id 42, "42-" plus
     * the code), AES-encrypted with a dynamically fetched key. Otherwise input stays null and is
     * passed as it is.
     */
    private void getCurrentAffairQuestion() {
        showProgress();
        ApiClient.ApiInterface apiInterface = ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL).create(ApiClient.ApiInterface.class);
        String language = Belmevik.getInstance().getBelmevikLanguage().codeStr;
        String input = null;
        try {
            if (AppConstant.IsTestingOn) {
                KeyEncryptionHelper encryptionHelper = new KeyEncryptionHelper();
                String key = encryptionHelper.getDynamicKey("current_affairs_ques_key");
                input = AESCrypto.encryptionUtil(key, currentAffairs.getId() + "-" + language);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Network work runs on the io scheduler and results arrive on the main thread, so onNext
        // can touch views and fragments directly.
        apiInterface.getCurrentAffairQuestion(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<ArrayList<CurrentAffairQuestions>>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Response<ArrayList<CurrentAffairQuestions>> response) {
                // Only a 200 response is acted on; any other code takes no action in this
                // callback.
                if (response.code() == 200) {
                    Logger.d(TAG, "onNext getCurrentAffairQuestion");
                    questionList = response.body();
                    Logger.d(TAG, "befooreCurrentAffair---" + questionList.toString());
                    // The list is shuffled before it is saved, so a later start from the cache
                    // keeps the same shuffled order.
                    Collections.shuffle(questionList);
                    Logger.d(TAG, "afterCurrentAffair---" + questionList.toString());
                    saveQuizQuestions(questionList);
                    // The timer starts before the first fragment and the indicator row are built,
                    // so the countdown covers the whole quiz.
                    setTimer();
                    startFragment(questionList);
                    populateCountView(questionList);
                    onDismissProgress();
                }
            }

            // A failed request is retried once through getCurrentAffairQuestionRetry.
            @Override
            public void onError(Throwable e) {
                getCurrentAffairQuestionRetry();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Second attempt after a failed first request. In testing mode it uses a different dynamic key
     * name; otherwise it encrypts the same id-language text with a fixed passphrase. Its onError
     * only closes the loading dialog, so there is no further retry.
     */
    private void getCurrentAffairQuestionRetry() {
        ApiClient.ApiInterface apiInterface = ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL).create(ApiClient.ApiInterface.class);
        String language = Belmevik.getInstance().getBelmevikLanguage().codeStr;
        String input = null;
        try {
            if (AppConstant.IsTestingOn) {
                KeyEncryptionHelper encryptionHelper = new KeyEncryptionHelper();
                String key = encryptionHelper.getDynamicKey("exam_que_key");
                input = AESCrypto.encryptionUtil(key, currentAffairs.getId() + "-" + language);
            } else {
                input = AESCrypto.encryptPlainText(currentAffairs.getId() + "-" + language, "<Bank|Random|Question>");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiInterface.getCurrentAffairQuestion(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<ArrayList<CurrentAffairQuestions>>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Response<ArrayList<CurrentAffairQuestions>> response) {
                if (response.code() == 200) {
                    Logger.d(TAG, "onNext getCurrentAffairQuestionRetry");
                    questionList = response.body();
                    Logger.d(TAG, "befooreCurrentAffair---" + questionList.toString());
                    Collections.shuffle(questionList);
                    Logger.d(TAG, "afterCurrentAffair---" + questionList.toString());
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
            }

            @Override
            public void onComplete() {
            }
        });
    }


    /**
     * Fills currentAffairs from the extra whose key is a string resource, then shows the quiz name
     * and loads its image, using a default icon as the fallback.
     */
    private void setHourlyQuizInfo() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                currentAffairs = (CurrentAffairs) bundle.get(getString(R.string.ARG_CURRENT_AFFAIR_EXTRA));
                tv_onlineUserCount.setText(currentAffairs.getName());
                GlideHelper.setImageWithURlDrawable(this, currentAffairs.getImageUrl(), hourlyQuizIconImageView, R.drawable.hourly_default_icon);
            }
        }
    }

    /**
     * Writes the list under the same per-quiz key that onCreate reads; it does nothing while
     * currentAffairs is null.
     */
    private void saveQuizQuestions(ArrayList<CurrentAffairQuestions> questionList) {
        if (currentAffairs != null) {
            SharedPrefController.getSharedPreferencesController(this).setCurrentAffair(Constants.CURRENT_AFFAIR + "_" + currentAffairs.getId(), questionList);
        }
    }

    /**
     * The first value is the timeout in seconds times 1000 (60 becomes 60000 ms).
     * CurrentAffairHelper's remaining time for this quiz then replaces it, so a restart continues
     * from the real time left instead of starting over.
     */
    private void setTimer() {
        long timeInMilles = currentAffairs.getTimeOut() * 1000L;

        if (this.currentAffairs != null) {
            long quizId = currentAffairs.getId();
            CurrentAffairHelper currentAffairHelper = new CurrentAffairHelper(this.currentAffairs);
            long quizStartTime = currentAffairHelper.getCurrentAffairTime(quizId);
            timeInMilles = currentAffairHelper.getRemainingTimeForQuiz(this.currentAffairs);

            // When no time is left, a toast is shown and the activity is finished.
            if (timeInMilles == 0) {
                AndroidUtils.showToastMessages(this, 0, "Time is Finished");
                finish();
            }

            // The end-of-quiz checks run only when the helper has a recorded start time, shown as
            // non-zero, for this quiz id.
            if (quizStartTime != 0) {
                boolean isFinish = currentAffairHelper.isCurrentAffairTimeEnd(this.currentAffairs);

                if (isFinish) {
                    AndroidUtils.showToastMessages(this, 0, "Quiz is Finished");
                }

                currentAffairHelper.isHourlyQuizAllowedToPlay(this.currentAffairs);
            }
        }

        // Ticks once per second; each call creates a new timer and stores it in countDownTimer.
        countDownTimer = new CountDownTimer(timeInMilles, 1000) {

            public void onTick(long millisUntilFinished) {
                isFinish = false;
                long sec = millisUntilFinished / 1000;
                tv_timerDisplay.setText("" + sec);
                // The progress fills on a 60-second scale: 60 s left gives 0, 30 s gives 33, and 0
                // s gives 66.
                cpb_timerProgress.setProgress((float) ((60 - sec) * 1.1));
                // The tick sound plays on each tick unless the fragment's static isPlayTick flag
                // is set.
                if (!CurrentAffairQuestionFragment.isPlayTick) {
                    playTimeTicSound();
                }
            }

            // Time-up ends the game as a non-exit, so onGameEnd leaves the background music to the
            // lifecycle callbacks.
            public void onFinish() {
                isFinish = true;
                Logger.e(TAG, "on Finish");
                playTimeUpSound();
                onGameEnd(currentAffairs, false);

            }
        }.start();
    }

    private void cancelCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Replaces the default back action: an analytics event is logged and the exit dialog is shown,
     * and the activity stays open unless the player confirms.
     */
    @Override
    public void onBackPressed() {
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Are_you_exit_screen_appear_BG");
        DialogGameExit dialogGameExit = new DialogGameExit(this);
        dialogGameExit.setGameExitListener(this);
        if (!isFinishing()) {
            dialogGameExit.show();
        }
    }

    /**
     * Player confirmed exit: the score is submitted as an exit, so music stops in onGameEnd's
     * finally block, and then the countdown is cancelled.
     */
    @Override
    public void onExit() {
        try {
            onGameEnd(currentAffairs, true);
            cancelCountDownTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the loading dialog and builds the score record from the user profile and the score.
     * The score text is read from your_score_num_tv, which onQuestionOpen sets to a space plus the
     * number, such as " 50". Online, the helper submits it and calls back onScoreSubmit. Offline,
     * it is saved for later and the activity finishes. Exceptions in the body are dropped by the
     * empty catch.
     */
    private void onGameEnd(CurrentAffairs currentAffairs, boolean isExit) {


        showProgress();
        try {
            CurrentAffairScore currentAffairScore = new CurrentAffairScore();
            User user = AndroidUtils.getUser(this);
            currentAffairScore.setcurrentAffairId(currentAffairs.getId());
            currentAffairScore.setUserId(user.getId());
            String score = "";
            if (your_score_num_tv != null) {
                score = your_score_num_tv.getText().toString();
            } else {
                score = "" + this.score;
            }

            // Empty text falls back to the score field.
            if (score != null && !score.equalsIgnoreCase("")) {
                currentAffairScore.setScore(score);
            } else {
                currentAffairScore.setScore("" + this.score);
            }

            currentAffairScore.setProfileUrl(user.getProfileImage());
            currentAffairScore.setUserName(user.getFirstName());
            CurrentAffairHelper currentAffairHelper = new CurrentAffairHelper();

            Logger.e(TAG, "on Finish" + currentAffairScore);

            if (AndroidUtils.isInternetOn(this)) {
                // Passes this activity as the listener, so a successful submit arrives at
                // onScoreSubmit.
                currentAffairHelper.submitCurrentAffairScore(this, currentAffairScore);
            } else {
                CurrentAffairSubmitHelper currentAffairSubmitHelper = new CurrentAffairSubmitHelper();
                currentAffairSubmitHelper.setId(currentAffairs.getId());
                if (your_score_num_tv != null) {
                    score = your_score_num_tv.getText().toString();
                } else {
                    score = "" + this.score;
                }

                if (score != null && !score.equalsIgnoreCase("")) {
                    // trim removes the leading space written by onQuestionOpen: " 50" parses to
                    // 50, and " -10" to -10.
                    currentAffairSubmitHelper.setScore(Integer.parseInt(score.trim()));
                } else {
                    currentAffairSubmitHelper.setScore(this.score);
                }

                // The full score record is also cached as JSON in TemporaryCache, next to the id
                // and score saved through CurrentAffairSubmitHelper.
                String scoreString = new Gson().toJson(currentAffairScore);
                TemporaryCache.getInstance().setCurrentAffairScore(scoreString);

                currentAffairSubmitHelper.saveScore(currentAffairSubmitHelper);
                Toast.makeText(this, "Internet Not Found, unable to submit Answers...", Toast.LENGTH_LONG).show();
                Toast.makeText(this, "We will send Answers later", Toast.LENGTH_LONG).show();
                finish();
            }
        } catch (Exception e) {
        } finally {
            try {
                // Music is stopped only for exits, that is the exit dialog and the join-now
                // button.
                if (isExit) {
                    StopMusic();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Releases the effect player, then unbinds and stops the background music service.
     */
    private void StopMusic() {
        stopSounds();
        stopEverthing();
    }

    /**
     * openDashBoard is set only by the join-now button. In that case the loading dialog closes,
     * the quiz room opens when requested, and the activity finishes. Otherwise an interstitial ad
     * is shown, and onAdEnd opens the results screen.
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
            showAd(0);
        }
    }

    private void playSound(String soundFileName, boolean isLoop) {
        stopSounds();
        try {
            Uri myUri = Uri.parse("android.resource://" + this.getPackageName() + "/raw/" + soundFileName);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(CurrentAffairActivity.this, myUri);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();
            mediaPlayer.setVolume(1, 1);
            mediaPlayer.setLooping(isLoop);
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onDismissProgress() {
        if (dialogProgress != null && dialogProgress.isShowing()) {
            dialogProgress.dismiss();
        }
    }

    /**
     * Creates a new non-cancelable dialog on each call and replaces the field's reference with it;
     * nothing is shown once the activity is finishing.
     */
    public void showProgress() {
        if (!isFinishing()) {
            dialogProgress = new DialogProgress(this, false);
            if (!dialogProgress.isShowing()) {
                dialogProgress.setCancelable(false);
                dialogProgress.show();
            }
        }
    }

    /**
     * Removes each attached fragment in its own transaction. commitAllowingStateLoss avoids an
     * exception after the state is saved, and the loop stops once the activity starts finishing.
     */
    public void removeAllPrevFragment() {
        List<Fragment> fragments = this.getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (isFinishing()) {
                return;
            }
            this.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Each call shows the question at position and then advances it. With 10 questions, positions
     * 0 to 9 give fragments numbered 1 to 10. The 11th call finds position equal to size, cancels
     * the countdown and ends the game.
     */
    public void startFragment(ArrayList<CurrentAffairQuestions> questionList) {
        Logger.d(TAG, "startFragment");
        FragmentTransaction transaction;
        CurrentAffairQuestionFragment fragment = null;
        if (this.position < questionList.size()) {
            Logger.d(TAG, "showing Fragment");
            // The fragment gets its question, the whole list, its 1-based number, the current
            // streak and the quiz id.
            fragment = CurrentAffairQuestionFragment.getInstance(questionList.get(position), questionList, position + 1, hattrick, currentAffairs.getId());
            position++;
        } else {
            Logger.d(TAG, "onGameEnd");
            cancelCountDownTimer();
            onGameEnd(currentAffairs, false);
        }

        // onGameEnd may already have called finish on the offline path, so no fragment work is
        // done after that.
        if (isFinishing()) {
            return;
        }
        removeAllPrevFragment();

        if (fragment != null) {
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, fragment);
            transaction.addToBackStack(null);

            if (isFinishing()) {
                return;
            }
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Finds the indicator whose tag has the same question id and scores the answer by a
     * case-insensitive match with myAnswer; a null myAnswer compares as unequal and counts as
     * wrong. From 0, three correct answers give 20, 40, 70, and a wrong answer then gives 60.
     */
    public void onQuestionOpen(CurrentAffairQuestions currentAffairQuestions) {

        for (View node : this.questionCountView) {

            if (((CurrentAffairQuestions) node.getTag()).getId() == currentAffairQuestions.getId()) {

                View requiredView = null;

                if (currentAffairQuestions.getAnswer().equalsIgnoreCase(currentAffairQuestions.getMyAnswer())) {
                    hattrick = hattrick + 1;
                    int previousScore = score;
                    score = previousScore + 20;

                    // the third correct answer in a row scores 30 instead of 20
                    if (hattrick == 3) {
                        score = previousScore + 30;
                        hattrick = 0;
                    }

                    count++;
                    your_score_num_tv.setText(" " + score);

                    // Green marks a correct answer, and the primary circle marks a wrong one.
                    node.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.img_holo_green_circle);
                    ((TextView) node.findViewById(R.id.tv_questionCount)).setTextColor(getResources().getColor(R.color.sdk_whiteColor));

                    // findViewById on the parent row returns its first matching descendant, so
                    // this is the first indicator's label, not necessarily this node's.
                    TextView tv_questionCount = (TextView) ((View) node.getParent()).findViewById(R.id.tv_questionCount);
                    requiredView = tv_questionCount;

                } else {
                    hattrick = 0;
                    score = score - 10;
                    your_score_num_tv.setText(" " + score);
                    count++;

                    node.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.img_primary_circle);
                    ((TextView) node.findViewById(R.id.tv_questionCount)).setTextColor(getResources().getColor(R.color.sdk_whiteColor));

                    TextView tv_questionCount = (TextView) ((View) node.getParent()).findViewById(R.id.tv_questionCount);
                    requiredView = tv_questionCount;
                }

                // Auto-scroll starts once ten answers have been shown. scrollCount is cumulative
                // and is passed to smoothScrollTo, which scrolls to an absolute position.
                // At count 10 it is 40. At count 11 it adds 0*40 and stays 40. At count 12 it adds
                // 2*40 and becomes 120. At count 13 it adds 4*40 and becomes 280.
                if (count >= 10) {
                    if (count == 10) {
                        scrollCount = scrollCount + 40;
                    } else {
                        scrollCount = scrollCount + (frequencyCount * 40);
                        frequencyCount = frequencyCount + 2;
                    }

                    int viewWidth = requiredView.getWidth();
                    // The 100 ms delay lets the row lay out before scrolling; scrollCount is read
                    // when the Runnable runs, not when it is posted.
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

    /**
     * Marks the indicator with the matching id with the primary circle; it does not change the
     * score, the streak or count.
     */
    public void onQuestionAnswered(Question currentAffairQuestions) {
        for (View node : CurrentAffairActivity.this.questionCountView) {
            if (((Question) node.getTag()).getId() == currentAffairQuestions.getId()) {
                node.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.img_primary_circle);
                ((TextView) node.findViewById(R.id.tv_questionCount)).setTextColor(getResources().getColor(R.color.sdk_whiteColor));
            }
        }
    }


    /**
     * Also replaces the questionList field. Adds one indicator per question, labelled Q1, Q2 and
     * so on, with the question as its tag. Answers already on a question (from the cache) are
     * coloured green when they match and primary when they do not. Questions with no question text
     * get grey, and unanswered ones keep the layout's default look.
     */
    public void populateCountView(ArrayList<CurrentAffairQuestions> currentAffairQuestionsList) {

        this.questionList = currentAffairQuestionsList;
        int quesCount = 1;

        for (CurrentAffairQuestions questions1 : currentAffairQuestionsList) {

            // Each item has its own try, so a failure on one question does not stop the rest of
            // the row.
            try {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.question_count, null);
                TextView tv_questionCount = view.findViewById(R.id.tv_questionCount);

                tv_questionCount.setText("Q" + quesCount);

                view.setTag(questions1);
                questionCountView.add(view);
                question_count_ll.addView(view);
                quesCount++;
                if (questions1.getQuestion() != null) {

                    if (questions1.getMyAnswer() != null) {

                        if (questions1.getAnswer().equalsIgnoreCase(questions1.getMyAnswer())) {

                            view.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.img_holo_green_circle);
                            ((TextView) view.findViewById(R.id.tv_questionCount)).setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                        } else if (!questions1.getAnswer().equalsIgnoreCase(questions1.getMyAnswer())) {
                            view.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.img_primary_circle);
                            ((TextView) view.findViewById(R.id.tv_questionCount)).setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                        } else {
                            view.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.sdk_img_grey_circle);
                            ((TextView) view.findViewById(R.id.tv_questionCount)).setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                        }
                    }
                } else {
                    view.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.sdk_img_grey_circle);
                    ((TextView) view.findViewById(R.id.tv_questionCount)).setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    // Saves the list with answered questions first, followed by the unanswered ones
    public void restructureQuestions(ArrayList<CurrentAffairQuestions> questionList) {
        List<CurrentAffairQuestions> answeredQuestions = new ArrayList<>();
        List<CurrentAffairQuestions> unansweredQuestions = new ArrayList<>();
        ArrayList<CurrentAffairQuestions> restructuredQuestions = new ArrayList<>();
        // A question without myAnswer is looked up through getAnswerById. A stored answer fills it
        // in and marks it shown. Order within each group is kept: [A unanswered, B answered, C
        // stored] is saved as [B, C, A].
        for (CurrentAffairQuestions questions : questionList) {
            if (questions.getMyAnswer() == null) {
                String answer = getAnswerById(questions.getId());
                if (answer != null) {
                    questions.setMyAnswer(answer);
                    questions.setShown(true);
                    Logger.d(TAG, "Kiran----" + questions.getId());
                    answeredQuestions.add(questions);
                    continue;
                }
                unansweredQuestions.add(questions);
                continue;
            }
            answeredQuestions.add(questions);
        }
        restructuredQuestions.addAll(answeredQuestions);
        restructuredQuestions.addAll(unansweredQuestions);
        saveQuizQuestions(restructuredQuestions);
    }

    /**
     * Draws a position from the project's Random helper with max - 1 and returns the question at
     * that position in filteredadd.
     */
    private CurrentAffairQuestions getRandomQuestion(int max, ArrayList<CurrentAffairQuestions> filteredadd) {
        int position = new Random().getRandom(max - 1);
        CurrentAffairQuestions currentQuestion = filteredadd.get(position);
        Logger.d(TAG, "isShown" + currentQuestion.isShown);
        if (currentQuestion.isShown) {
            getRandomQuestion(max, filteredadd);
        }
        return currentQuestion;
    }

    /**
     * onPause cancels the countdown, so each resume builds a new one from the remaining time once
     * questions are loaded; the music service is started again each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (questionList.size() > 0) {
            setTimer();
        }
        startMusicBackground();
    }

    /**
     * startService keeps the service running on its own, and bindService with BIND_AUTO_CREATE
     * delivers it to mServiceConnection, which starts the music.
     */
    private void startMusicBackground() {
        Intent intent = new Intent(CurrentAffairActivity.this, BackGroundMusicService.class);
        startService(intent);
        bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Unbinds only while bound, since unbinding a connection that is not bound throws, then clears
     * the reference and stops the service.
     */
    private void stopEverthing() {
        if (isServiceBound) {
            unbindService(mServiceConnection);
        }
        if (currentAffairBackgroundMusicService != null) {
            currentAffairBackgroundMusicService.stopSounds();
        }
        isServiceBound = false;
        currentAffairBackgroundMusicService = null;
        stopService(new Intent(this, BackGroundMusicService.class));
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Stops the sounds and the service whether or not it is bound, unlike onPause.
     */
    @Override
    public void onStop() {
        super.onStop();
        stopSounds();
        stopEverthing();
    }

    @Override
    protected void onPause() {

        super.onPause();
        // The timer is always cancelled. Music cleanup happens only while the service is bound.
        cancelCountDownTimer();
        if (isServiceBound) {
            stopSounds();
            stopEverthing();
        }
    }

    public void playIncorrectAnswerSound() {
        playSound(MediaControllerService.Sounds.WRONG_ANSWER.soundFileName, false);
    }

    public void playAnswerClick() {
        playSound(MediaControllerService.Sounds.ANSWER_CLICK.soundFileName, false);
    }

    public void playTimeTicSound() {
        playSound(MediaControllerService.Sounds.TIC_TIC.soundFileName, false);
    }

    public void playTimeUpSound() {
        playSound(MediaControllerService.Sounds.ON_TIME_UP.soundFileName, false);
    }

    public void playCorrectAnswerSound() {
        playSound(MediaControllerService.Sounds.CORRECT_ANSWER.soundFileName, false);
    }

    /**
     * Same tick sound as playTimeTicSound but looping, until stopSounds or the next playSound.
     */
    public void playTimeTicSoundTrue() {
        playSound(MediaControllerService.Sounds.TIC_TIC.soundFileName, true);
    }

    /**
     * Maps each sound enum to its non-looping player method; TIC_TIC uses the single-play tick.
     */
    public void playFile(MediaControllerService.Sounds name) throws TransactionTooLargeException {

        switch (name) {
            case WRONG_ANSWER:
                playIncorrectAnswerSound();
                break;
            case CORRECT_ANSWER:
                playCorrectAnswerSound();
                break;
            case TIC_TIC:
                playTimeTicSound();
                break;
            case ON_TIME_UP:
                playTimeUpSound();
                break;
            case ANSWER_CLICK:
                playAnswerClick();
                break;
        }
    }

    /**
     * release sits in a finally block, so it runs even if stop throws, for example from an illegal
     * player state; any exception ends in the empty outer catch.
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
     * Called from the banner receiver; this path uses a fixed 90-second display time.
     */
    @Override
    public void showNextQuizBanner() {
        Logger.d(TAG, "showNextQuizBanner");
        showAndSetBannerDetails(true, 90000L);
    }

    /**
     * Also attaches a WebGameHelperAware lifecycle observer. The receiver listens for the
     * SHOW_BANNER action and reports to this activity.
     */
    public void registerHourlyQuizBannerNotificationReceiver() {
        Logger.d(TAG, "registerHourlyQuizBannerNotificationReceiver");
        getLifecycle().addObserver(new WebGameHelperAware(this));
        currentAffairBannerNotificationReceiver = new ExamPrepNewBannerNotificationReceiver();
        currentAffairBannerNotificationReceiver.setExamPrepNewBannerNotificationListener(this);
        registerReceiver(currentAffairBannerNotificationReceiver, new IntentFilter(ShowQuizBannerOnGame.SHOW_BANNER));
    }

    public void unRegisterHourlyQuizBannerNotificationReceiver() {
        Logger.d(TAG, "unRegisterHourlyQuizBannerNotificationReceiver");

        unregisterReceiver(currentAffairBannerNotificationReceiver);
    }

    /**
     * Shows the banner only when nextQuiz exists and its prize is at least 5000. The prize text
     * comes from HTML, and its first "₹" character is replaced by a 50x50 coin image span. The
     * banner slides in over 2 s, and a timer hides it after 90 s for broadcasts or after the given
     * delay otherwise.
     */
    public void showAndSetBannerDetails(boolean isFromPublisher, long delay) {
        Logger.d(TAG, "showAndSetBannerDetails");
        if (nextQuiz != null) {
            if (nextQuiz.getPrizeMoney() >= 5000) {
                Logger.d(TAG, "Quiz Prize Money Greater Than 5000");
                liveQuizAmountTextView.setText(Html.fromHtml(getString(R.string.sdk_live_quiz_starting_now, AndroidUtils.formatLongData(nextQuiz.getPrizeMoney()))));
                String text = liveQuizAmountTextView.getText().toString();
                SpannableString ss = new SpannableString(text);
                Drawable d = getResources().getDrawable(R.drawable.sdk_brain_coin_three);
                d.setBounds(0, 0, 50, 50);
                ss.setSpan(new ImageSpan(d, DynamicDrawableSpan.ALIGN_BOTTOM), ss.toString().indexOf("₹"), ss.toString().indexOf("₹") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                liveQuizAmountTextView.setText(ss);
                quizBannerRelativeLayout.setVisibility(View.VISIBLE);
                YoYo.with(new SlideInDownAnimator()).duration(2000).playOn(quizBannerRelativeLayout);
                if (isFromPublisher) {
                    Logger.d(TAG, "showAndSetBannerDetails - MINUTES1_SECOND30");
                    setCountDownTimer(90000L);
                } else {
                    setCountDownTimer(delay);
                    Logger.d(TAG, "showAndSetBannerDetails -" + delay);
                }
            } else {
                Logger.d(TAG, "Quiz Prize Money Less Than 5000");
            }
        }
    }

    /**
     * Close flips the banner out over 500 ms and hides it when the animation ends. Join-now sets
     * both flags, then ends the game as an exit and stops all sounds, so a successful submit leads
     * to the quiz room.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.closeIconImageView) {
            YoYo.with(new FlipOutXAnimator()).duration(500).withListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    quizBannerRelativeLayout.setVisibility(View.GONE);
                }
            }).playOn(quizBannerRelativeLayout);

        }

        if (v.getId() == R.id.joinQuizNowTextView) {
            openDashBoard = true;
            START_QUIZ_ROOM = true;
            onGameEnd(currentAffairs, true);
            stopSounds();
            stopEverthing();
        }
    }

    private boolean openDashBoard = false;

    /**
     * On the io thread it loads or creates this quiz's launch record, marks it started once and
     * saves it, then opens the quiz room on the main thread. On a database error the callable
     * returns null, which RxJava 2 reports as an error, and the empty onError leaves the quiz room
     * closed.
     */
    private void startQuizRoom() {
        Observable.fromCallable(new Callable<QuizLaunch>() {
            @Override
            public QuizLaunch call() {
                try {
                    QuizLaunchDao quizLaunchDao = LocalCacheManager.getInstance().getAppDatabase().getQuizLaunchDao();
                    QuizLaunch quizLaunch = quizLaunchDao.getQuizLaunch(nextQuiz.getId());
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
                } catch (Exception e) {
                    Logger.d("AUTO_START", e.getMessage());
                    return null;
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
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
     * Ticks only log the remaining seconds; at the end the banner is hidden if its view exists.
     */
    private void setCountDownTimer(long time) {
        try {
            countDownTimerr = new CountDownTimer(time, 1000) {
                public void onTick(long millisUntilFinished) {
                    Logger.d(TAG, "setCountDownTimer onTick - " + (millisUntilFinished / 1000));
                }

                public void onFinish() {
                    Logger.d(TAG, "setCountDownTimer onFinish");
                    if (quizBannerRelativeLayout != null) {
                        quizBannerRelativeLayout.setVisibility(View.GONE);
                    }
                }
            }.start();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the ad-flow dialog unless the activity is finishing.
     */
    public void dismissProgressDialog() {
        if (progress != null && !isFinishing()) {
            progress.dismiss();
        }
    }


    /**
     * Builds and shows the ad-flow dialog the first time it is called; later calls do nothing
     * because the field stays set.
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
     * Builds an interstitial picker for the results screen with this activity as both context and
     * listener; the results screen opens later from onAdEnd.
     */
    public void showAd(int progress) {
        Logger.d(TAG, "showAd");
        AdInterstitialPicker adInterstitialPicker = new AdInterstitialPicker(this, progress, this, AdMobController.ADScreen.CURRENT_AFFAIR_OVER);
        onAdProgressStart(progress);
    }

    /**
     * Reads a stored answer under "currentaffair_" plus the id (for example "currentaffair_7");
     * restructureQuestions treats null as no answer.
     */
    public String getAnswerById(Long id) {
        return SharedPrefController.getSharedPreferencesController(this).getStringValue("currentaffair_" + id);
    }

}
