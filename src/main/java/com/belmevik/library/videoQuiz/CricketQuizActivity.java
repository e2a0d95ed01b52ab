/*
 * Runs a timed quiz on saved video-quiz questions, one question fragment at a time. onCreate reads
 * the quiz from the launching intent, loads its question list from shared preferences, shows the
 * first question fragment and builds a strip of numbered markers tagged with their questions.
 * onQuestionOpen scores each opened question, colours its marker and scrolls the strip, while the
 * countdown started in onResume ends the game when it runs out. onGameEnd submits the score online
 * and continues in onScoreSubmit, then to an interstitial ad and the results screen, or stores it
 * locally when offline. A broadcast-driven banner can announce the next quiz and divert the player
 * to the quiz room. Background music plays in a bound service and short effects in a local
 * MediaPlayer.
 */
package com.belmevik.library.videoQuiz;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.TransactionTooLargeException;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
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
import com.belmevik.library.activity.quizRoom.quizHelper.MediaControllerService;
import com.belmevik.library.ad.AdInterstitialPicker;
import com.belmevik.library.ad.interstitialhelper.AdCallBackListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.cricketprediction.Question;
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
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.RegisterReceiver;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.utils.TemporaryCache;
import com.belmevik.library.hourlyQuizGame.backgroundmusic.BackGroundMusicService;
import com.belmevik.library.videoQuiz.helper.CricketQuizHelper;
import com.belmevik.library.cricketQuiz.listener.CricketQuizBannerNotificationListener;
import com.belmevik.library.cricketQuiz.listener.CricketQuizSubmitScoreListener;
import com.belmevik.library.videoQuiz.model.CricketQuiz;
import com.belmevik.library.cricketQuiz.model.CricketQuizQuestions;
import com.belmevik.library.cricketQuiz.model.CricketQuizScore;
import com.belmevik.library.videoQuiz.model.CricketQuizSubmitHelper;
import com.belmevik.library.videoQuiz.model.VideoQuestionResponse;
import com.belmevik.library.cricketQuiz.receiver.CricketQuizBannerNotificationReceiver;
import com.belmevik.library.widget.circleindicator.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * Serves as its own listener for the exit dialog, the score submit helper, the banner broadcast
 * receiver, the interstitial ad picker and its own banner views.
 */
public class CricketQuizActivity extends BelmevikActivity implements DialogGameExit.GameExitListener, CricketQuizSubmitScoreListener, View.OnClickListener, CricketQuizBannerNotificationListener, AdCallBackListener {


    private final String TAG = "CricketQuizActivity";
    private TextView your_score_num_tv;
    private LinearLayout question_count_ll;
    private HorizontalScrollView horizontal_scrollview;
    /**
     * Ring filled once per second by the quiz countdown in setTimer.
     */
    CircularProgressBar cpb_timerProgress;

    private BackGroundMusicService backGroundMusicService;
    private MediaPlayer mediaPlayer;
    /**
     * Replaced by populateCountView; onResume starts the countdown only when this holds at least
     * one question.
     */
    private ArrayList<VideoQuestionResponse.QuestionPojo> questionList = new ArrayList<>();
    //total number of question
    private final List<View> questionCountView = new ArrayList<>();
    /**
     * Quiz countdown. It is cancelled in onPause, onExit and onDestroy and rebuilt by setTimer on
     * every resume.
     */
    CountDownTimer countDownTimer;
    private CricketQuiz cricketQuiz;
    private TextView tv_onlineUserCount;
    private ImageView hourlyQuizIconImageView;
    TextView tv_timerDisplay;
    /**
     * Number of questions scored so far in onQuestionOpen, counting right and wrong answers alike;
     * it drives the strip auto-scroll.
     */
    private int count = 0;
    /**
     * Absolute x offset that the question strip scrolls to. It only grows.
     */
    private int scrollCount = 0;
    /**
     * Run of consecutive correct answers. It resets to 0 on a wrong answer or after the third in a
     * row, and its current value is handed to each new question fragment.
     */
    private int hattrick;
    private int score;
    /**
     * Multiplier for scroll steps after the 10th scored question. It starts at 0 and grows by 2
     * per step.
     */
    private int frequencyCount = 0;
    private final List<CricketQuizQuestions> cricketQuizQuestionsList = new ArrayList<>();

    //Hourly Quiz Banner Notification Content
    private RelativeLayout quizBannerRelativeLayout;
    private CircleImageView closeIconImageView;
    private TextView joinQuizNowTextView;

    private TextView liveQuizAmountTextView;

    /**
     * Index of the next question that startFragment will show. It is advanced after each fragment
     * is built.
     */
    private int position;
    /**
     * Upcoming quiz taken from TemporaryCache in onCreate. It feeds the banner text and the record
     * written by startQuizRoom.
     */
    private Quiz nextQuiz;
    /**
     * Set only by the join button, so that onScoreSubmit opens the quiz room rather than just
     * finishing.
     */
    Boolean START_QUIZ_ROOM = false;
    /**
     * Set in onRestart so that the following onScoreSubmit closes the screen without showing the
     * ad.
     */
    boolean isScoreSubmit = false;

    /**
     * On connect, keeps the service reference, marks it bound and starts the looping background
     * track. stopEverthing undoes this.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder binder) {
            BackGroundMusicService.MusicBinder musicBinder = (BackGroundMusicService.MusicBinder) binder;
            backGroundMusicService = musicBinder.getService();
            isServiceBound = true;
            backGroundMusicService.playBGMSound(true);
        }

        public void onServiceDisconnected(ComponentName name) {
            isServiceBound = false;
            backGroundMusicService.stopSounds();
        }
    };

    /**
     * Created in registerHourlyQuizBannerNotificationReceiver and unregistered in onDestroy.
     */
    private CricketQuizBannerNotificationReceiver cricketQuizBannerNotificationReceiver;
    /**
     * Guards unbindService in stopEverthing and the sound shutdown in onPause.
     */
    boolean isServiceBound;
    /**
     * Stops the local effect player first, then unbinds and stops the music service.
     */
    private void StopMusic() {
        stopSounds();
        stopEverthing();
    }

    /**
     * Banner hide timer. It is separate from the quiz countdown, so closing or replacing the
     * banner never touches the quiz time.
     */
    CountDownTimer countDownTimerr;

    /**
     * Cancels only the quiz countdown; the banner timer keeps running.
     */
    private void cancelCountDownTimer() {
        if (this.countDownTimer != null)
            this.countDownTimer.cancel();
    }

    /**
     * Dialog used by showProgressCancelable and dismissProgressDialog. It is distinct from
     * dialogProgress.
     */
    private DialogProgress progress;

    /**
     * This method called on game end
     *
     * @param stopMusic
     */
    private void onGameEnd(CricketQuiz cricketQuiz, boolean stopMusic) {
        // The blocking dialog stays up until onScoreSubmit or onAdEnd dismisses it, or until an
        // exception below dismisses it.
        showProgress();
        try {
            if (AndroidUtils.isInternetOn(CricketQuizActivity.this)) {
                CricketQuizScore hourlyQuizScore = new CricketQuizScore();
                User user = AndroidUtils.getUser(CricketQuizActivity.this);
                hourlyQuizScore.setCricketId(cricketQuiz.getId());
                hourlyQuizScore.setUserId(user.getId());
                CricketQuizHelper cricketQuizHelper = new CricketQuizHelper();
                // The displayed score text is preferred, and onQuestionOpen writes it as a space
                // plus the number, e.g. " 40". The online path submits that string untrimmed. The
                // integer field is used only when the view is null or its text is empty.
                String sc = your_score_num_tv != null ? your_score_num_tv.getText().toString() : "" + score;
                if (sc == null || sc.equalsIgnoreCase("")) {
                    hourlyQuizScore.setScore("" + score);
                } else {
                    hourlyQuizScore.setScore(sc);
                }
                hourlyQuizScore.setProfileUrl(user.getProfileImage());
                hourlyQuizScore.setUserName(user.getFirstName());
                Logger.e(TAG, "on Finish" + hourlyQuizScore);
                // The activity itself is passed in; onScoreSubmit is its listener method that
                // continues the flow after a submit.
                cricketQuizHelper.submitHourlyQuizScore(CricketQuizActivity.this, hourlyQuizScore);
            } else {
                // Offline path: the score is saved locally under the quiz id and the screen
                // finishes instead of waiting for a callback.
                CricketQuizSubmitHelper cricketQuizSubmitHelper = new CricketQuizSubmitHelper();
                cricketQuizSubmitHelper.setId(cricketQuiz.getId());
                String sc = your_score_num_tv != null ? your_score_num_tv.getText().toString() : "" + score;
                if (sc == null || sc.equalsIgnoreCase(""))
                    cricketQuizSubmitHelper.setScore(score);
                else
                    cricketQuizSubmitHelper.setScore(Integer.parseInt(sc.trim()));
                cricketQuizSubmitHelper.saveScore(cricketQuizSubmitHelper);
                Toast.makeText(CricketQuizActivity.this, "Internet Not Found, unable to submit Answers...", Toast.LENGTH_LONG).show();
                Toast.makeText(CricketQuizActivity.this, "We will send Answers later", Toast.LENGTH_LONG).show();
                finish();
            }


        } catch (Exception e) {
            e.printStackTrace();
            onDismissProgress();
        } finally {
            // Runs on every path. The timer end passes false, so music continues until onStop.
            if (stopMusic) {
                try {
                    StopMusic();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only one effect plays at a time, because the previous player is released first. The raw
     * resource is found by file name through an android.resource URI. Playback errors are
     * swallowed, so a missing file is just silent.
     */
    private void playSound(String fileName, boolean looping) {
        stopSounds();
        try {
            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + fileName);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(this, uri);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();
            mediaPlayer.setVolume(1, 1);
            mediaPlayer.setLooping(looping);
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes under the same VIDEO_QUIZ plus "_" plus quiz id key that onCreate reads. It does
     * nothing before the quiz is known.
     */
    private void saveQuizQuestions(ArrayList<VideoQuestionResponse.QuestionPojo> questionList) {
        if (cricketQuiz != null)
            SharedPrefController.getSharedPreferencesController(this).setCricketQuizVideo(Constants.VIDEO_QUIZ + "_" + cricketQuiz.getId(), questionList);
    }


    /**
     * The earlier banner timer is cancelled so that a repeated broadcast cannot hide a freshly
     * shown banner early. Example: 90000 gives about 90 one-second ticks, and then the banner is
     * hidden.
     */
    private void setCountDownTimer(long timeRemaining) {
        try {
            if (countDownTimerr != null)
                countDownTimerr.cancel();
            countDownTimerr = new CountDownTimer(timeRemaining, 1000) {

                @Override
                public void onFinish() {
                    Logger.d(TAG, "setCountDownTimer onFinish");
                    if (quizBannerRelativeLayout != null)
                        quizBannerRelativeLayout.setVisibility(View.GONE);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    Logger.d(TAG, "setCountDownTimer onTick - " + millisUntilFinished / 1000);
                }
            }.start();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the quiz from the intent extra keyed by a string resource. onCreate calls this after
     * the title and icon views are bound and before cricketQuiz is used for the question key.
     */
    private void setHourlyQuizInfo() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                cricketQuiz = (CricketQuiz) bundle.get(getString(R.string.ARG_CRIC_QUIZ_EXTRA));
                Log.d(TAG, "setHourlyQuizInfo: "+cricketQuiz.getName() +"======"+cricketQuiz.getId());
                tv_onlineUserCount.setText(cricketQuiz.getName());
                GlideHelper.setImageWithURlDrawable(CricketQuizActivity.this, cricketQuiz.getImageUrl(), hourlyQuizIconImageView, R.drawable.hourly_default_icon);


            }
        }
    }

    private void setTimer() {
        long timeout = cricketQuiz.getTimeOut() * 1000L;
        if (cricketQuiz != null) {
            long l = cricketQuiz.getId();
            CricketQuizHelper cricketQuizHelper = new CricketQuizHelper(cricketQuiz);
            long finishTime = cricketQuizHelper.getVideoQuizTime(l);
            // The helper's remaining time replaces the configured timeout. A remaining time of
            // zero means the quiz window is over, so the screen closes without a countdown.
            timeout = cricketQuizHelper.getRemainingTimeForQuiz(cricketQuiz);
            if (timeout == 0) {
                AndroidUtils.showToastMessages(this, 0, "Time is Finished");
                finish();
                return;
            }
            // When the helper reports a recorded finish time, a toast announces a finished quiz,
            // but the countdown below is still built.
            if (finishTime != 0) {
                if(cricketQuizHelper.isCricketQuizTimeEnd(cricketQuiz)){
                    AndroidUtils.showToastMessages(this, 0, "Quiz is Finished");
                }
                cricketQuizHelper.isCricketQuizAllowedToPlay(cricketQuiz);
            }
        }

        // Ticks every second. When time runs out, isFinish is set, the time-up effect plays and
        // the game ends without stopping music.
        countDownTimer = new CountDownTimer(timeout, 1000) {
            @Override
            public void onFinish() {
                isFinish = true;
                playTimeUpSound();
                onGameEnd(cricketQuiz, false);

            }


            @Override
            public void onTick(long millisUntilFinished) {
                isFinish = false;
                long count = millisUntilFinished / 1000;
                tv_timerDisplay.setText("" + count);
                // Progress is (60 - seconds left) * 1.6, a 60-second scale. For example, 60 s left
                // gives 0, 30 s gives 48 and 0 s gives 96.
                cpb_timerProgress.setProgress((float) ((60 - count) * 1.6));
                // The tick effect plays every second unless the question fragment's static
                // isPlayTick flag is set. Because playSound releases the previous player, a tick
                // cuts off any answer effect still playing.
                if (!CricketQuestionFragment.isPlayTick) {
                    playTimeTicSound();
                }
            }


        }.start();
    }

    /**
     * True only after the quiz countdown has run out; each tick resets it to false. isFinish()
     * exposes it.
     */
    boolean isFinish = false;

    /**
     * The service is started as well as bound, so it outlives the binding. stopEverthing both
     * unbinds and stops it. This runs on every resume, while onPause and onStop tear it down.
     */
    private void startMusicBackground() {
        try {
            Intent intent = new Intent(this, BackGroundMusicService.class);
            startService(intent);
            bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Start quiz room activity
     *
     * @return void
     */
    private void startQuizRoom() {

        // On an io thread, marks the next quiz as started once, creating its launch record if none
        // exists. The quiz room is then opened on the main thread.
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
                    // A null return from fromCallable becomes an error in RxJava 2 and reaches the
                    // empty onError, so the quiz room is not opened in that case.
                    return null;
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<QuizLaunch>() {
            @Override
            public void onNext(QuizLaunch quizLaunch) {
                try {
                    // Built with the application context. Here it runs after finish() has already
                    // been called on this activity.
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
     * The unbind happens only while bound, because unbinding an unbound connection throws. A
     * second call skips it, since the flag is cleared here.
     */
    private void stopEverthing() {

        if (this.isServiceBound)
            unbindService(this.mServiceConnection);
        if (this.backGroundMusicService != null) {
            this.backGroundMusicService.stopSounds();

        }
        this.isServiceBound = false;
        this.backGroundMusicService = null;
        Intent intent = new Intent(this, BackGroundMusicService.class);
        stopService(intent);
    }

    /**
     * Set only by the join button; onScoreSubmit uses it to take the quiz room or finish path
     * instead of the ad.
     */
    private boolean openDashBoard = false;

    /**
     * Closes only the progress dialog, never dialogProgress.
     */
    public void dismissProgressDialog() {
        if (progress != null && !isFinishing()) {
            progress.dismiss();
        }
    }

    /**
     * Reads the answer stored under "cricket_" plus the question id. restructureQuestions treats a
     * null result as not answered.
     */
    public String getAnswerById(Long id) {
        return SharedPrefController.getSharedPreferencesController(this).getStringValue("cricket_" + id);
    }

    public boolean isFinish() {
        return isFinish;
    }

    @Override
    public void onAdEnd(AdMobController.ADScreen ADScreen, boolean flag) {
        dismissProgressDialog();
        onDismissProgress();
        Logger.d(TAG, "onAdEnd");

        int celebQuizPlayCount = TemporaryCache.getInstance().getCelebQuizPlayCount();
        celebQuizPlayCount++;

        TemporaryCache.getInstance().setCelebQuizPlayCount(celebQuizPlayCount);
        Intent intent = new Intent(this, CricketQuizOverActivity.class);
        intent.putExtra("videoQuizId",cricketQuiz.getId());
        intent.putExtra("videoQuizStartTime_",cricketQuiz.getStartTime().getTime());
        intent.putExtra("VideoQuiz","VideoQuiz");
        startActivity(intent);
        finish();
    }

    @Override
    public void onAdEndProgress(int i) {
        Logger.d(TAG, "onAdEndProgress");

        dismissProgressDialog();
    }

    @Override
    public void onAdProgressStart(int i) {
        Logger.d(TAG, "onAdProgressStart");

    }

    @Override
    public void onAdShow() {

    }
    @Override
    public void onBackPressed() {

        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Are_you_exit_screen_appear_BG");

        DialogGameExit dialogGameExit = new DialogGameExit(CricketQuizActivity.this);
        dialogGameExit.setGameExitListener(CricketQuizActivity.this);
        if (!isFinishing()) {
            dialogGameExit.show();
        }
    }

    /**
     * Only the progress dialog is closed; the quiz and its countdown keep running.
     */
    public void onCancel() {
        onDismissProgress();
    }

    public void onClick(View v) {
        int id = v.getId();
        // The banner is hidden in onAnimationEnd, so the flip-out is visible before it disappears.
        if (id == R.id.closeIconImageView) {
            YoYo.with(new FlipOutXAnimator()).duration(500).withListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    quizBannerRelativeLayout.setVisibility(View.GONE);
                }
            }).playOn(quizBannerRelativeLayout);
        }
        // Both flags are set before onGameEnd so that the later onScoreSubmit opens the quiz room.
        // The calls after it repeat the sound shutdown that onGameEnd already does.
        if (id == R.id.joinQuizNowTextView) {
            openDashBoard = true;
            START_QUIZ_ROOM = true;
            onGameEnd(cricketQuiz, true);
            stopSounds();
            stopEverthing();
        }

    }

    /**
     * Order matters here: the views that setHourlyQuizInfo fills are bound before it runs, and
     * cricketQuiz must be loaded before the question list is read by its id.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_sdk_hourly_quiz);
        your_score_num_tv = findViewById(R.id.your_score_num_tv);
        question_count_ll = findViewById(R.id.question_count_ll);
        tv_onlineUserCount = findViewById(R.id.tv_onlineUserCount);
        hourlyQuizIconImageView = findViewById(R.id.hourlyQuizIconImageView);
        horizontal_scrollview = findViewById(R.id.horizontal_scrollview);

        setHourlyQuizInfo();
        tv_timerDisplay = findViewById(R.id.tv_timerDisplay);
        cpb_timerProgress = findViewById(R.id.cpb_timerProgress);
        /** Quiz Banner **/
        quizBannerRelativeLayout = findViewById(R.id.quizBannerRelativeLayout);
        closeIconImageView = findViewById(R.id.closeIconImageView);
        closeIconImageView.setOnClickListener(this);
        joinQuizNowTextView = findViewById(R.id.joinQuizNowTextView);
        joinQuizNowTextView.setOnClickListener(this);
        liveQuizAmountTextView = findViewById(R.id.liveQuizAmountTextView);

        // Same key that saveQuizQuestions writes, so answers stored by restructureQuestions come
        // back here.
        ArrayList<VideoQuestionResponse.QuestionPojo> questionPojoList = SharedPrefController.getSharedPreferencesController(CricketQuizActivity.this).getCricketQuizListVideo(Constants.VIDEO_QUIZ + "_" + cricketQuiz.getId());
        nextQuiz = TemporaryCache.getInstance().getQuiz();
        if (nextQuiz != null) {
            //Quiz Start Timer - Finish Timer
            long lastFinishTime = nextQuiz.getStartTime().getTime() + 1000L;
            long finishTimePlus90second = nextQuiz.getStartTime().getTime() + 120000L;
            long currentTime = System.currentTimeMillis();
            long millis = finishTimePlus90second - currentTime;
            // The banner is shown only when now falls in [start + 1 s, start + 120 s). The time
            // left until start + 120 s becomes the banner's hide timer. Example: at start + 31 s,
            // millis is 89000 and the banner hides when the window closes.
            if (lastFinishTime <= currentTime && currentTime < finishTimePlus90second) {
                //show quiz banner
                Logger.d(TAG, "Time Difference Less Than Or Equal To 1:30 Seconds");
                showAndSetBannerDetails(false, millis);
            } else {
                Logger.d(TAG, "Time Difference Greater Than 1:30 Seconds");
            }

        }


        // The first call shows the question at index 0. populateCountView then sets questionList,
        // which the following onResume checks before starting the countdown.
        startFragment(questionPojoList);
        populateCountView(questionPojoList);

        //Register the Receiver
        registerHourlyQuizBannerNotificationReceiver();
    }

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

        //Un-Register the Receiver
        unRegisterHourlyQuizBannerNotificationReceiver();
    }


    /**
     * Closes only dialogProgress. Exceptions, for example from a window that is already gone, are
     * ignored.
     */
    public void onDismissProgress() {
        try {
            if (dialogProgress != null && dialogProgress.isShowing()) {
                dialogProgress.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Exit confirmed: the score is submitted with music stopped. The countdown is then cancelled
     * so that its onFinish cannot call onGameEnd a second time.
     */
    public void onExit() {
        try {
            onGameEnd(cricketQuiz, true);
            cancelCountDownTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();


        // The timer is always cancelled; sounds are stopped only while the music service is bound.
        // onResume builds a fresh timer each time.
        cancelCountDownTimer();
        if (isServiceBound) {
            stopSounds();
            stopEverthing();
        }

    }

    public void onQuestionAnswered(Question answeredQuestion) {
        for (View view : questionCountView) {
            if (((Question) view.getTag()).getId() == answeredQuestion.getId()) {
                view.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.img_primary_circle);
                ((TextView) view.findViewById(R.id.tv_questionCount)).setTextColor(getResources().getColor(R.color.sdk_whiteColor));

            }

        }
    }

    /**
     * Finds the marker whose tagged question has the same id, using Objects.equals. Correct
     * answers add 20 and wrong ones subtract 10, so the score can go negative.
     */
    public void onQuestionOpen(VideoQuestionResponse.QuestionPojo answeredQuestion) {
        for (View view : questionCountView) {
            if (Objects.equals(((VideoQuestionResponse.QuestionPojo) view.getTag()).getId(), answeredQuestion.getId())) {

                TextView tv_questionCount;
                if (answeredQuestion.getAnswer().equalsIgnoreCase(answeredQuestion.getMyAnswer())) {
                    // Example: three correct answers and then a wrong one give 20, 40, 70 (the
                    // third adds 30 instead of 20) and 60.
                    hattrick++;
                    int previousScore = score;
                    score = previousScore + 20;
                    // third correct answer in a row
                    if (hattrick == 3) {
                        score = previousScore + 30;
                        hattrick = 0;
                    }
                    count++;
                    your_score_num_tv.setText(" " + score);
                    view.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.img_holo_green_circle);
                    ((TextView) view.findViewById(R.id.tv_questionCount)).setTextColor(getResources().getColor(R.color.sdk_whiteColor));



                    tv_questionCount = (TextView) ((View) view.getParent()).findViewById(R.id.tv_questionCount);
                } else {
                    // A wrong answer breaks the hattrick run.
                    hattrick = 0;
                    score = score - 10;
                    your_score_num_tv.setText(" " + score);
                    count++;
                    view.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.img_primary_circle);
                    ((TextView) view.findViewById(R.id.tv_questionCount)).setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                    tv_questionCount = (TextView) ((View) view.getParent()).findViewById(R.id.tv_questionCount);
                }
                // Auto-scrolls the question strip from the 10th scored question on. The 10th adds
                // 40 to scrollCount. Each later one adds frequencyCount * 40 and then raises
                // frequencyCount by 2. Example: 10th gives 40, 11th 40, 12th 120, 13th 280.
                // smoothScrollTo is absolute, so each scroll moves to the running total.
                if (count >= 10) {
                    if (count == 10) {
                        scrollCount = scrollCount + 40;
                    } else {
                        scrollCount = scrollCount + (frequencyCount * 40);
                        frequencyCount = frequencyCount + 2;
                    }
                    tv_questionCount.getWidth();
                    // Posted with a 100 ms delay; the runnable reads scrollCount when it runs, not
                    // when it is posted.
                    horizontal_scrollview.postDelayed(new Runnable() {
                        public void run() {
                            horizontal_scrollview.smoothScrollTo(scrollCount, 0);
                        }
                    }, 100);
                }

            }

        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        isScoreSubmit = true;
        onGameEnd(cricketQuiz, true);
    }

    @Override
    protected void onResume() {
        super.onResume();


            if (questionList != null && questionList.size() > 0) {
                setTimer();
            }

        startMusicBackground();

    }

    /**
     * Called after an online submit. Via the join button it opens the quiz room and finishes. On a
     * normal end it shows the interstitial ad; after onRestart it closes the screen instead.
     */
    @Override
    public void onScoreSubmit() {
        Log.d(TAG, "onScoreSubmit: " + openDashBoard);
        if (openDashBoard) {
            onDismissProgress();
            if (START_QUIZ_ROOM) {
                startQuizRoom();
                finish();
            } else {
                finish();
            }

        } else {
            // The normal end shows the interstitial, and onAdEnd carries on to the results screen.
            if (!isScoreSubmit) {
                showAd(0);
            } else {
                onDismissProgress();
                finish();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

        stopSounds();
        stopEverthing();

    }

    public void playAnswerClick() {
        playSound(MediaControllerService.Sounds.ANSWER_CLICK.soundFileName, false);

    }

    public void playCorrectAnswerSound() {
        playSound(MediaControllerService.Sounds.CORRECT_ANSWER.soundFileName, false);

    }

    /**
     * Maps each effect to its play method. Enum values not listed here play nothing.
     */
    public void playFile(MediaControllerService.Sounds sounds) throws TransactionTooLargeException {
        switch (sounds) {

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
        }

    }

    public void playIncorrectAnswerSound() {
        playSound(MediaControllerService.Sounds.WRONG_ANSWER.soundFileName, false);

    }

    public void playTimeTicSound() {
        playSound(MediaControllerService.Sounds.TIC_TIC.soundFileName, false);

    }

    /**
     * Same tick effect, but looping until stopSounds or the next playSound.
     */
    public void playTimeTicSoundTrue() {
        playSound(MediaControllerService.Sounds.TIC_TIC.soundFileName, true);


    }


    public void playTimeUpSound() {
        playSound(MediaControllerService.Sounds.ON_TIME_UP.soundFileName, false);

    }

    /**
     * - populate question list on top
     *
     * @param questions
     */
    public void populateCountView(ArrayList<VideoQuestionResponse.QuestionPojo> questions) {
        View questionCountLayout;
        // A null list shows a toast and no markers, and onResume then never starts the countdown.
        this.questionList = questions;
        if (questionList != null) {
            int counter = 1;
            for (VideoQuestionResponse.QuestionPojo question : questionList) {
                try {
                    LayoutInflater li =
                            (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                    // Inflated without a parent, so the XML root's layout params are not applied.
                    questionCountLayout = li.inflate(R.layout.question_count, null);
                    TextView textView = questionCountLayout.findViewById(R.id.tv_questionCount);

                    textView.setText("Q" + counter);
                    // The tag links each marker to its question; onQuestionOpen matches on it.
                    questionCountLayout.setTag(question);
                    questionCountView.add(questionCountLayout);

                    question_count_ll.addView(questionCountLayout);
                    counter++;

                    if (question.getQuestion() != null) {
                        // Questions already answered are restored as green (correct) or primary
                        // (wrong). Unanswered ones keep the layout's default look, and questions
                        // with no text are grey.
                        if (question.getMyAnswer() != null) {
                            if (question.getAnswer().equals(question.getMyAnswer())) {

                                questionCountLayout.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.img_holo_green_circle);
                                ((TextView) questionCountLayout.findViewById(R.id.tv_questionCount)).setTextColor(getResources().getColor(R.color.sdk_whiteColor));

                            } else if (!question.getAnswer().equals(question.getMyAnswer())) {
                                questionCountLayout.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.img_primary_circle);
                                ((TextView) questionCountLayout.findViewById(R.id.tv_questionCount)).setTextColor(getResources().getColor(R.color.sdk_whiteColor));

                            } else {
                                questionCountLayout.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.sdk_img_grey_circle);
                                ((TextView) questionCountLayout.findViewById(R.id.tv_questionCount)).setTextColor(getResources().getColor(R.color.sdk_whiteColor));

                            }
                        }
                    } else {
                        questionCountLayout.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.sdk_img_grey_circle);
                        ((TextView) questionCountLayout.findViewById(R.id.tv_questionCount)).setTextColor(getResources().getColor(R.color.sdk_whiteColor));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else {
            Toast.makeText(this, "Question not found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hourly Quiz Banner Receiver Registration
     **/
    public void registerHourlyQuizBannerNotificationReceiver() {
        Logger.d(TAG, "registerHourlyQuizBannerNotificationReceiver");
        getLifecycle().addObserver(new WebGameHelperAware(this));
        cricketQuizBannerNotificationReceiver = new CricketQuizBannerNotificationReceiver();
        cricketQuizBannerNotificationReceiver.setCricketQuizBannerNotificationListener(this);
        RegisterReceiver.registerReceiver(cricketQuizBannerNotificationReceiver, new IntentFilter(ShowQuizBannerOnGame.SHOW_BANNER), this);
    }

    /**
     * Dialog created by showProgress and dismissed by onDismissProgress.
     */
    private DialogProgress dialogProgress;

    /**
     * Committed allowing state loss, so removal still works after onSaveInstanceState. Nothing is
     * removed once the activity is finishing.
     */
    public void removeAllPrevFragment() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (!isFinishing()) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Fills missing answers from preferences, then saves the answered questions followed by the
     * unanswered ones, each group in its original order. Example: Q1 with no answer, Q2 answered,
     * Q3 with a stored answer gives Q2, Q3, Q1. The passed question objects are changed in place.
     */
    public void restructureQuestions(ArrayList<VideoQuestionResponse.QuestionPojo> cricketQuizQuestions) {
        ArrayList<VideoQuestionResponse.QuestionPojo> sortedList = new ArrayList<>();
        List<VideoQuestionResponse.QuestionPojo> answeredQuestion = new ArrayList<>();
        List<VideoQuestionResponse.QuestionPojo> notAnsweredQuestion = new ArrayList<>();
        for (VideoQuestionResponse.QuestionPojo question : cricketQuizQuestions) {
            if (question.getMyAnswer() == null) {
                String answer = getAnswerById((long) question.getId());
                if (answer != null) {
                    question.setMyAnswer(answer);
                    answeredQuestion.add(question);
                } else {
                    notAnsweredQuestion.add(question);
                }
            } else
                answeredQuestion.add(question);
        }
        sortedList.addAll(answeredQuestion);
        sortedList.addAll(notAnsweredQuestion);
        saveQuizQuestions(sortedList);
    }

    /**
     * The picker receives this activity as its AdCallBackListener, so onAdEnd is where the flow
     * continues.
     */
    public void showAd(int procesDialog) {
        Logger.d(TAG, "showAd");
        new AdInterstitialPicker(this, procesDialog, this, AdMobController.ADScreen.VIDEO_QUIZ_COMPLETED);
        onAdProgressStart(procesDialog);
    }

    /**
     * Shows the next quiz banner and starts the countdown that hides it.
     *
     * @param isOneMinuteThirtySeconds
     * @param timeRemaining
     * @return void
     */
    public void showAndSetBannerDetails(boolean isOneMinuteThirtySeconds, long timeRemaining) {
        Logger.d(TAG, "showAndSetBannerDetails");
        //Show Banner - Show Countdown Timer
        if (nextQuiz != null) {
            if (nextQuiz.getPrizeMoney() >= 5000) {
                Logger.d(TAG, "Quiz Prize Money Greater Than 5000");
                Object[] prizeAmount = {AndroidUtils.formatLongData(nextQuiz.getPrizeMoney())};
                liveQuizAmountTextView.setText(Html.fromHtml(getString(R.string.sdk_live_quiz_starting_now, prizeAmount)));
                String textToserch = liveQuizAmountTextView.getText().toString();
                SpannableString spannableString = new SpannableString(textToserch);
                Drawable d = getResources().getDrawable(R.drawable.sdk_brain_coin_three);
                d.setBounds(0, 0, 50, 50);
                ImageSpan span = new ImageSpan(d);
                spannableString.setSpan(span, spannableString.toString().indexOf("\u20b9"), spannableString.toString().indexOf("\u20b9") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                liveQuizAmountTextView.setText(spannableString);
                quizBannerRelativeLayout.setVisibility(View.VISIBLE);
                YoYo.with(new SlideInDownAnimator()).duration(2000).playOn(quizBannerRelativeLayout);
                // The broadcast path uses a fixed 90 s. The onCreate path passes the time left
                // until 120 s after the next quiz's start.
                if (isOneMinuteThirtySeconds) {
                    Logger.d(TAG, "showAndSetBannerDetails - MINUTES1_SECOND30");
                    setCountDownTimer(90000L);
                } else {
                    setCountDownTimer(timeRemaining);
                    Logger.d(TAG, "showAndSetBannerDetails -" + timeRemaining);
                }

            } else {
                Logger.d(TAG, "Quiz Prize Money Less Than 5000");
            }
        }

    }

    /**
     * Show Quiz Banner on UI
     *
     * @return void
     */
    @Override
    public void showNextQuizBanner() {
        Logger.d(TAG, "showNextQuizBanner");
        showAndSetBannerDetails(true, 90000L);
    }

    /**
     * Creates a new non-cancelable dialog on each call, dismissing the earlier one first.
     */
    public void showProgress() {
        try {
            // No dialog is shown on a finishing activity, which would leak or fail to attach its
            // window.
            if (isFinishing()) return;
            onDismissProgress();
            dialogProgress = new DialogProgress(this, false);
            if (!dialogProgress.isShowing()) {
                dialogProgress.setCancelable(false);
                dialogProgress.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Created only once. While progress is non-null, later calls do nothing, even after
     * dismissProgressDialog.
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
     * - sartFragment for each question
     */

    public void startFragment(ArrayList<VideoQuestionResponse.QuestionPojo> questionPojoList) {
        try {
            Log.d(TAG, "startFragment: ");
            Fragment fragment = null;
            if (questionPojoList != null) {
                if (position < questionPojoList.size()) {
                    fragment = CricketQuestionFragment.getInstance(questionPojoList.get(position),
                            questionPojoList,
                            position + 1,hattrick,
                    cricketQuiz.getId());
                    position++;
                } else {
                    onGameEnd(cricketQuiz, true);
                }
            }
            // onGameEnd may already have finished the screen (offline path), so no transaction is
            // attempted.
            if (isFinishing()) return;
            removeAllPrevFragment();
            if (fragment != null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.container, fragment);
                // Added to the back stack, but onBackPressed never pops it.
                fragmentTransaction.addToBackStack(null);
                if (isFinishing()) return;
                fragmentTransaction.commitAllowingStateLoss();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * release sits in finally so it runs even when stop throws. The field keeps the released
     * player until the next playSound replaces it.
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
     * Uses the platform unregister directly, paired with the RegisterReceiver helper that onCreate
     * uses.
     */
    public void unRegisterHourlyQuizBannerNotificationReceiver() {
        Logger.d(TAG, "unRegisterHourlyQuizBannerNotificationReceiver");
        unregisterReceiver(cricketQuizBannerNotificationReceiver);
    }
}
