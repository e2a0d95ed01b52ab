/*
 * Runs a timed quiz round: it loads the question list from a per-quiz cache or from the network,
 * shows the questions one fragment at a time, and keeps a running score and a strip of numbered
 * question cells. A single quiz clock drives the timer text, the progress ring and the tick sound,
 * and its end submits the score. The lifecycle callbacks share state for the clock, the
 * MediaPlayer and the bound background-music service: resuming restarts the clock, while pausing
 * and stopping tear the audio down. A broadcast receiver can show a banner for the next quiz, and
 * its join button ends the round early. After the score is submitted, the activity either opens
 * the quiz room (after a banner join) or shows an interstitial ad and then the result screen.
 */
package com.belmevik.library.celebrityquiz;

import android.animation.Animator;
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
import com.belmevik.library.hourlyQuizGame.backgroundmusic.BackGroundMusicService;
import com.belmevik.library.celebrityquiz.helper.CricketQuizHelper;
import com.belmevik.library.cricketQuiz.listener.CricketQuizBannerNotificationListener;
import com.belmevik.library.cricketQuiz.listener.CricketQuizSubmitScoreListener;
import com.belmevik.library.celebrityquiz.model.CricketQuiz;
import com.belmevik.library.cricketQuiz.model.CricketQuizQuestions;
import com.belmevik.library.cricketQuiz.model.CricketQuizScore;
import com.belmevik.library.celebrityquiz.model.CricketQuizSubmitHelper;
import com.belmevik.library.cricketQuiz.receiver.CricketQuizBannerNotificationReceiver;
import com.belmevik.library.client.ApiClient;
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

/**
 * The listener interfaces supply the entry points: onExit and onCancel from the exit dialog,
 * onScoreSubmit after submission, onClick for the banner buttons, showNextQuizBanner from the
 * banner receiver, and the onAd* callbacks from the interstitial picker.
 */
public class CricketQuizActivity extends BelmevikActivity implements DialogGameExit.GameExitListener, CricketQuizSubmitScoreListener, View.OnClickListener, CricketQuizBannerNotificationListener, AdCallBackListener {

    /**
     * Timer for the next-quiz banner, separate from the quiz clock. Only setCountDownTimer
     * replaces it, cancelling the previous one first, and onDestroy cancels it.
     */
    CountDownTimer countDownTimerr;
    private TextView tv_onlineUserCount;
    private ImageView hourlyQuizIconImageView;
    /**
     * The quiz clock built by setTimer. Every restart path cancels it first, so only one clock
     * ticks at a time.
     */
    CountDownTimer countDownTimer;
    /**
     * Index of the next question that startFragment will show. It grows by one per shown question
     * and is never reset here, so the questions are walked in list order exactly once.
     */
    private int position;
    /**
     * Dialog created at most once by showProgressCancelable and closed by dismissProgressDialog.
     * It is separate from dialogProgress, which showProgress and onDismissProgress manage.
     */
    private DialogProgress progress;
    private HorizontalScrollView horizontal_scrollview;
    private TextView your_score_num_tv;
    /**
     * Replaced by a new instance on every showProgress call, so onDismissProgress only closes the
     * most recently created dialog.
     */
    private DialogProgress dialogProgress;
    private LinearLayout question_count_ll;
    private RelativeLayout quizBannerRelativeLayout;
    private TextView joinQuizNowTextView;
    private TextView liveQuizAmountTextView;
    private CircleImageView closeIconImageView;
    /**
     * True from onServiceConnected until stopEverthing or onServiceDisconnected. It guards
     * unbindService and decides whether onPause tears anything down.
     */
    boolean isServiceBound;
    /**
     * Set to false on every tick and to true when the clock runs out; isFinish() exposes it.
     */
    boolean isFinish = false;
    TextView tv_timerDisplay;
    CircularProgressBar cpb_timerProgress;
    /**
     * Read from the launching intent in setHourlyQuizInfo. onCreate dereferences it straight
     * afterwards, so the intent must carry this extra.
     */
    private CricketQuiz cricketQuiz;
    /**
     * Next scheduled quiz taken from TemporaryCache. The banner and startQuizRoom use it, and each
     * checks it only where the shown code does.
     */
    private Quiz nextQuiz;
    private CricketQuizBannerNotificationReceiver cricketQuizBannerNotificationReceiver;
    private BackGroundMusicService backGroundMusicService;
    /**
     * Running score: +20 for a correct answer, +30 in place of the +20 for a third correct answer
     * in a row, and -10 for a wrong one. Example: right, right, right, wrong gives 20, 40, 70, 60.
     * It can go below zero.
     */
    private int score;
    /**
     * Streak of consecutive correct answers. It resets to 0 on a wrong answer and after the third
     * correct answer pays its bonus, so between calls it stays in 0..2.
     */
    private int hattrick;
    private MediaPlayer mediaPlayer;
    /**
     * Number of answers scored so far in onQuestionOpen. From the tenth answer onward it drives
     * the scrolling of the question strip.
     */
    private int count = 0;
    /**
     * Absolute x offset the question strip scrolls to. It grows by 40 at the tenth answer and by
     * frequencyCount * 40 after that.
     */
    private int scrollCount = 0;
    /**
     * Multiplier for later scroll steps: 0, then 2, 4, 6, and so on. The step sizes therefore grow
     * as 0, 80, 160 and onward.
     */
    private int frequencyCount = 0;
    /**
     * Current question list, filled from the cache in onCreate or from the network response.
     * onResume uses its size to decide whether the clock should restart.
     */
    private ArrayList<CricketQuizQuestions> questionList = new ArrayList<>();
    /**
     * One inflated cell per question, in list order, each tagged with its question object so that
     * onQuestionOpen can find a cell by question id.
     */
    private final List<View> questionCountView = new ArrayList<>();
    private final String TAG = CricketQuizActivity.class.getSimpleName();
    private final List<CricketQuizQuestions> cricketQuizQuestionsList = new ArrayList<>();

    /**
     * Set only by the join-now click. onScoreSubmit then opens the quiz room before finishing.
     */
    Boolean START_QUIZ_ROOM = false;

    /**
     * Stops the one-shot effect player and then unbinds and stops both audio services.
     */
    private void StopMusic() {
        stopSounds();
        stopEverthing();
    }

    private void cancelCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * First attempt to fetch the question bank. It shows the blocking progress dialog, requests
     * the questions on the IO scheduler, handles the result on the main thread, and hands any
     * error to a single retry.
     */
    private void getHourlyQuestion() {
        showProgress();
        ApiClient.ApiInterface apiService = ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL).create(ApiClient.ApiInterface.class);
        String code = Belmevik.getInstance().getBelmevikLanguage().codeStr;
        // Stays null unless AppConstant.IsTestingOn is set, in which case it becomes the AES
        // encryption of "<quiz id>-<language code>" under the key fetched by that key name. If
        // encryption throws, the exception is printed and null is sent.
        String encryptedQuestionBankId = null;
        try {
            if(AppConstant.IsTestingOn){
                KeyEncryptionHelper keyEncryptionHelper = new KeyEncryptionHelper();
                String key = keyEncryptionHelper.getDynamicKey("celeb_ques_bank_key");
                String encryptionParam = cricketQuiz.getId() +"-"+code;
                encryptedQuestionBankId = AESCrypto.encryptionUtil(key, encryptionParam);
                Log.d("ttjson", encryptedQuestionBankId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiService.getCricketQuizQuestionCeleb(encryptedQuestionBankId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ArrayList<CricketQuizQuestions>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<ArrayList<CricketQuizQuestions>> listResponse) {

                        // Only a 200 response is processed. The list is cached first so that a
                        // reopened activity can resume from it; then the clock starts, the first
                        // question is shown, the strip is built and the dialog is closed.
                        if (listResponse.code() == 200) {
                            questionList = listResponse.body();
                            Log.d("ttjson", "ttjson");
                            saveQuizQuestions(questionList);
                            setTimer();
                            startFragment(questionList);
                            populateCountView(questionList);
                            onDismissProgress();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("ttjson", "ttjson");
                        // A failed first request falls through to exactly one retry, so at most
                        // two requests are made per call.
                        getHourlyQuestionRetry();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same request and success path as getHourlyQuestion. It does not open a new dialog, because
     * the one from the first attempt is still showing, and on failure it gives up instead of
     * retrying again.
     */
    private void getHourlyQuestionRetry() {
        ApiClient.ApiInterface apiService = ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL).create(ApiClient.ApiInterface.class);
        String code = Belmevik.getInstance().getBelmevikLanguage().codeStr;
        String encryptedQuestionBankId = null;
        try {
            if(AppConstant.IsTestingOn){
                KeyEncryptionHelper keyEncryptionHelper = new KeyEncryptionHelper();
                String key = keyEncryptionHelper.getDynamicKey("celeb_ques_bank_key");
                String encryptionParam = cricketQuiz.getId()+"-"+code;
                encryptedQuestionBankId = AESCrypto.encryptionUtil(key, encryptionParam);
                Log.d("ttjson", encryptedQuestionBankId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiService.getCricketQuizQuestionCeleb(encryptedQuestionBankId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ArrayList<CricketQuizQuestions>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<ArrayList<CricketQuizQuestions>> listResponse) {

                        if (listResponse.code() == 200) {
                            questionList = listResponse.body();
                            saveQuizQuestions(questionList);
                            setTimer();
                            startFragment(questionList);
                            populateCountView(questionList);
                            onDismissProgress();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("tt", "tt");
                        // Second failure: the progress dialog closes and the user is told to
                        // retry. No question fragment is shown, and the clock is not started.
                        onDismissProgress();
                        Toast.makeText(CricketQuizActivity.this, "Unable to load questions. Please try again.", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onComplete() {
                            Log.d("tt", "tt");
                    }
                });
    }


    /**
     * Ends the round and hands the score on. Online, it builds a score record with the user's id,
     * name and picture and submits it, with this activity as the listener. Offline, it stores the
     * score locally, tells the user, and finishes. fromExit marks the paths that leave the round,
     * such as the exit dialog, the join button or running out of questions.
     */
    private void onGameEnd(CricketQuiz cricketQuiz, boolean fromExit) {
        showProgress();
        try {
            if (AndroidUtils.isInternetOn(this)) {
                CricketQuizScore score = new CricketQuizScore();
                User user = AndroidUtils.getUser(this);
                score.setCricketId(cricketQuiz.getId());
                score.setUserId(user.getId());
                String yourScore;
                // The on-screen label is preferred over the field. It holds " " + score with a
                // leading space; if it is empty, the field value is used instead.
                if (your_score_num_tv != null) {
                    yourScore = your_score_num_tv.getText().toString();
                } else {
                    yourScore = String.valueOf(this.score);
                }
                if (yourScore != null && !yourScore.equalsIgnoreCase("")) {
                    score.setScore(yourScore);
                } else {
                    score.setScore("" + this.score);
                }
                score.setProfileUrl(user.getProfileImage());
                score.setUserName(user.getFirstName());
                CricketQuizHelper cricketQuizHelper = new CricketQuizHelper();
                Logger.e(TAG, "on Finish" + score);
                // The submission result arrives through this activity's
                // CricketQuizSubmitScoreListener callback, onScoreSubmit, which decides between
                // the quiz room and the ad.
                cricketQuizHelper.submitHourlyQuizScore(this, score);
            } else {
                CricketQuizSubmitHelper submitHelper = new CricketQuizSubmitHelper();
                submitHelper.setId(cricketQuiz.getId());
                String yourScore;
                if (your_score_num_tv != null) {
                    yourScore = your_score_num_tv.getText().toString();
                } else {
                    yourScore = String.valueOf(this.score);
                }
                if (yourScore != null && !yourScore.equalsIgnoreCase("")) {
                    // trim() strips the leading space the label always carries, so " 70" parses as
                    // 70. A non-numeric label would throw and land in the catch, which only closes
                    // the dialog.
                    submitHelper.setScore(Integer.parseInt(yourScore.trim()));
                } else {
                    submitHelper.setScore(this.score);
                }
                submitHelper.saveScore(submitHelper);
                Toast.makeText(this, "Internet Not Found, unable to submit Answers...", Toast.LENGTH_LONG).show();
                Toast.makeText(this, "We will send Answers later", Toast.LENGTH_LONG).show();
                // The offline path finishes directly without waiting for any callback, so neither
                // the ad nor the result screen is shown.
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            onDismissProgress();
        } finally {
            // Audio is stopped only for exits, and it runs whether or not the submission threw. A
            // clock run-out keeps playing the time-up sound it has just started.
            if (fromExit) {
                try {
                    StopMusic();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Are_you_exit_screen_appear_BG");
        DialogGameExit dialogGameExit = new DialogGameExit(this);
        dialogGameExit.setGameExitListener(this);
        if (!isFinishing()) {
            dialogGameExit.show();
        }
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void playAnswerClick() {
        playSound(MediaControllerService.Sounds.ANSWER_CLICK.soundFileName, false);
    }

    public void playIncorrectAnswerSound() {
        playSound(MediaControllerService.Sounds.WRONG_ANSWER.soundFileName, false);
    }

    public void playCorrectAnswerSound() {
        playSound(MediaControllerService.Sounds.CORRECT_ANSWER.soundFileName, false);
    }

    /**
     * Looping variant of the tick. Every sound goes through playSound, which stops the previous
     * one first, so a looping tick keeps going only until the next sound or stopSounds.
     */
    public void playTimeTicSoundTrue() {
        playSound(MediaControllerService.Sounds.TIC_TIC.soundFileName, true);
    }

    public void playTimeTicSound() {
        playSound(MediaControllerService.Sounds.TIC_TIC.soundFileName, false);
    }

    public void playTimeUpSound() {
        playSound(MediaControllerService.Sounds.ON_TIME_UP.soundFileName, false);
    }

    /**
     * Maps a sound enum to its play method. TIC_TIC maps to the non-looping tick, and values not
     * listed are ignored.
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
            default:
                break;
        }
    }

    /**
     * Plays one raw resource through a fresh MediaPlayer. The previous player is stopped and
     * released first, so at most one effect sounds at a time; any failure is printed and the sound
     * is skipped.
     */
    private void playSound(String filename, boolean looping) {
        stopSounds();
        try {
            // Points at res/raw/<filename> in this package, so filename must be a raw resource
            // name without an extension.
            Uri audioFileUri = Uri.parse("android.resource://" + this.getPackageName() + "/raw/" + filename);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(this, audioFileUri);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepare() is synchronous, so the sound is loaded on the calling thread before
            // start().
            mediaPlayer.prepare();
            mediaPlayer.setVolume(1f, 1f);
            mediaPlayer.setLooping(looping);
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the current effect player, if any. Errors from stop or release are swallowed, so
     * callers in the teardown paths never fail here.
     */
    public void stopSounds() {
        try {
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.stop();
                } finally {
                    // release runs even if stop throws, such as when stop is called on a player in
                    // the wrong state, so the native player is always freed.
                    mediaPlayer.release();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Caches the list under CELEB_QUIZ + "_" + quiz id, the same key that onCreate reads. Nothing
     * is stored when the quiz is unknown.
     */
    private void saveQuizQuestions(ArrayList<CricketQuizQuestions> questions) {
        if (cricketQuiz != null) {
            com.belmevik.library.utils.SharedPrefController.getSharedPreferencesController(CricketQuizActivity.this)
                    .setCricketQuizCeleb(Constants.CELEB_QUIZ + "_" + cricketQuiz.getId(), questions);
        }
    }

    public void dismissProgressDialog() {
        if (progress != null) {
            if (!isFinishing()) {
                progress.dismiss();
            }
        }
    }

    /**
     * Looks up a stored answer under the preference key "cricket_" + id. restructureQuestions
     * treats a null result as unanswered.
     */
    public String getAnswerById(Long id) {
        SharedPrefController sharedPrefController = com.belmevik.library.utils.SharedPrefController.getSharedPreferencesController(this);
        return sharedPrefController.getStringValue("cricket_" + id);
    }

    /**
     * Restarts the banner timer for the given duration. Ticks only log, and the finish hides the
     * banner, so the duration is how long the banner stays up unless it is closed earlier.
     */
    private void setCountDownTimer(long millisecond) {
        try {
            if (countDownTimerr != null) {
                countDownTimerr.cancel();
            }
            countDownTimerr = new CountDownTimer(millisecond, 1000) {
                public void onTick(long millisUntilFinished) {
                    Logger.d(TAG, "setCountDownTimer onTick - " + millisUntilFinished / 1000);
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
     * Reads the quiz from the intent extra and shows its name and icon, with a default drawable
     * while the image loads. It must run before anything that calls cricketQuiz.getId().
     */
    private void setHourlyQuizInfo() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                cricketQuiz = (CricketQuiz) extras.get(getString(R.string.ARG_CRIC_QUIZ_EXTRA));
                tv_onlineUserCount.setText(cricketQuiz.getName());
                GlideHelper.setImageWithURlDrawable(this, cricketQuiz.getImageUrl(),
                        hourlyQuizIconImageView, R.drawable.hourly_default_icon
                );
            }
        }
    }

    /**
     * Creates and starts the quiz clock. The length comes from the helper's remaining-time
     * calculation, not from the raw timeout, so a restart from onResume uses whatever time the
     * helper still reports.
     */
    private void setTimer() {
        long milliSeconds = cricketQuiz.getTimeOut() * 1000L;
        if (cricketQuiz != null) {
            long cricId = cricketQuiz.getId();
            CricketQuizHelper cricketQuizHelper = new CricketQuizHelper(cricketQuiz);
            long timerTime = cricketQuizHelper.getCricketQuizTime(cricId);
            milliSeconds = cricketQuizHelper.getRemainingTimeForQuiz(cricketQuiz);
            // Zero remaining time means the round is over, so the activity shows a toast and
            // finishes.
            if (milliSeconds == 0) {
                AndroidUtils.showToastMessages(this, 0, "Time is Finished");
                finish();
            }
            // A non-zero stored quiz time triggers the end-of-quiz check, which adds a toast when
            // the helper reports that the time has ended.
            if (timerTime != 0) {
                boolean isCricketTimeEnd = cricketQuizHelper.isCricketQuizTimeEnd(cricketQuiz);
                if (isCricketTimeEnd) {
                    AndroidUtils.showToastMessages(this, 0, "Quiz is Finished");
                }
                cricketQuizHelper.isCricketQuizAllowedToPlay(cricketQuiz);
            }
        }
        countDownTimer = new CountDownTimer(milliSeconds, 1000) {
            public void onTick(long millisUntilFinished) {
                isFinish = false;
                long chester = millisUntilFinished / 1000;
                tv_timerDisplay.setText("" + chester);
                // The ring fills from the seconds left on a 90-second scale: 90 s gives 0, 45 s
                // gives 49.5, and 0 s gives 99.
                cpb_timerProgress.setProgress((float) ((90 - chester) * 1.1));
                // While the question fragment's static isPlayTick flag is set, that tick's sound
                // is skipped; the display still updates.
                if (CricketQuestionFragment.isPlayTick) {
                    return;
                }
                playTimeTicSound();
            }

            // Running out of time plays the time-up sound and submits with fromExit false, so the
            // music is not stopped in onGameEnd.
            public void onFinish() {
                isFinish = true;
                Logger.e(TAG, "on Finish");
                playTimeUpSound();
                onGameEnd(cricketQuiz, false);
            }
        }.start();
    }

    /**
     * Shows the question at position and advances position. Once every question has been shown,
     * the round is ended instead. Example: with 12 questions, the 13th call ends the game.
     */
    public void startFragment(ArrayList<CricketQuizQuestions> questionList) {
        CricketQuestionFragment frag = null;

        if (position < questionList.size()) {
            frag = CricketQuestionFragment.getInstance(questionList.get(position),
                    questionList,
                    position + 1,
                    hattrick,
                    cricketQuiz.getId()
            );
            position++;
        } else {
            onGameEnd(cricketQuiz, true);
        }
        if (isFinishing()) {
            return;
        }
        // Earlier question fragments are removed before the replace, so only the new question
        // remains in the container.
        removeAllPrevFragment();
        if (frag != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, frag);
            transaction.addToBackStack(null);
            if (isFinishing()) {
                return;
            }
            // commitAllowingStateLoss does not throw when the state has already been saved, for
            // example if a response arrives after onSaveInstanceState.
            transaction.commitAllowingStateLoss();
        }

    }

    /**
     * Starts the music service and binds to it. Because the service is also started, it keeps
     * running after an unbind until stopEverthing calls stopService.
     */
    private void startMusicBackground() {
        Intent intent = new Intent(this, BackGroundMusicService.class);
        startService(intent);
        bindService(intent, this.mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Links the bound music service to this activity. The connect callback stores the service and
     * starts its music, and the disconnect callback clears the flag and stops the music.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName component, IBinder binder) {
            BackGroundMusicService.MusicBinder musicBinder = (BackGroundMusicService.MusicBinder) binder;
            backGroundMusicService = musicBinder.getService();
            isServiceBound = true;
            backGroundMusicService.playBGMSound(true);
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            isServiceBound = false;
            backGroundMusicService.stopSounds();
        }


    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up first, and setHourlyQuizInfo runs before the cache lookup because
        // that lookup needs the quiz id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdk_hourly_quiz);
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
        SharedPrefController sharedPrefController = com.belmevik.library.utils.SharedPrefController.getSharedPreferencesController(CricketQuizActivity.this);
        // A cached list for this quiz means the round was already started, so it resumes without a
        // network call.
        ArrayList<CricketQuizQuestions> quizQuestions = sharedPrefController.getCricketQuizListCleb(Constants.CELEB_QUIZ + "_" + cricketQuiz.getId());

        nextQuiz = TemporaryCache.getInstance().getQuiz();
        if (nextQuiz != null) {
            // The banner window opens one second after the next quiz starts and closes 120 s after
            // its start. Example: start T, now T + 31 s gives timeDifference 89000, so the banner
            // hides when the window closes.
            long nextQuizStartTime = nextQuiz.getStartTime().getTime() + 1000;
            long after2Quiz = nextQuiz.getStartTime().getTime() + 120000;
            long currentTimeStamp = System.currentTimeMillis();
            long timeDifference = after2Quiz - currentTimeStamp;

            // Outside the window shown above, nothing is set up here; the broadcast receiver can
            // still show the banner later.
            if (nextQuizStartTime <= currentTimeStamp && currentTimeStamp < after2Quiz) {
                Logger.d(TAG, "Time Difference Less Than Or Equal To 1:30 Seconds");
                showAndSetBannerDetails(false, timeDifference);
            } else {
                Logger.d(TAG, "Time Difference Greater Than 1:30 Seconds");
            }
        }

        // With no cache, the questions come from the network, or a toast appears when offline and
        // the activity stays on screen with no question.
        if (quizQuestions == null) {
            if (AndroidUtils.isInternetOn(CricketQuizActivity.this)) {
                getHourlyQuestion();
            } else {
                Toast.makeText(CricketQuizActivity.this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
            }
        } else {
            // Cached path: the clock is not started here. The non-empty list makes the following
            // onResume call setTimer.
            questionList = quizQuestions;
            startFragment(questionList);
            populateCountView(questionList);
        }
        // Registered last and unregistered in onDestroy, so banner broadcasts can arrive while
        // this activity exists.
        registerHourlyQuizBannerNotificationReceiver();
    }

    @Override
    public void onExit() {
        try {
            onGameEnd(cricketQuiz, true);
            cancelCountDownTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (questionList.size() > 0) {
            cancelCountDownTimer();
            setTimer();
        }
        startMusicBackground();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isServiceBound) {
            cancelCountDownTimer();
            stopSounds();
            stopEverthing();

        }

    }

    /**
     * Unbinds only when bound, because unbindService throws for a connection that is not bound.
     * Both the bound state and the service reference are then cleared, and both audio services are
     * stopped.
     */
    private void stopEverthing() {
        if (isServiceBound) {
            unbindService(mServiceConnection);
        }
        if (backGroundMusicService != null) {
            backGroundMusicService.stopSounds();
        }
        this.isServiceBound = false;
        this.backGroundMusicService = null;
        stopService(new Intent(this, MediaControllerService.class));
        stopService(new Intent(this, BackGroundMusicService.class));
    }

    @Override
    public void onDestroy() {
        // Both timers are cancelled so that neither can fire into a destroyed activity, and the
        // banner receiver is unregistered.
        super.onDestroy();
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }

        if (this.countDownTimerr != null) {
            this.countDownTimerr.cancel();
        }
        stopSounds();
        unRegisterHourlyQuizBannerNotificationReceiver();
    }

    /**
     * Closes the latest dialog from showProgress if it is showing, and swallows any error, such as
     * one from a window that is already gone.
     */
    public void onDismissProgress() {
        try {
            if (dialogProgress != null) {
                if (dialogProgress.isShowing()) {
                    dialogProgress.dismiss();
                }
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onCancel() {
        onDismissProgress();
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

    /**
     * Adds one cell per question, labelled Q1, Q2 and so on, to the strip, tagging each with its
     * question. Cells are appended, not replaced, so calling it again adds a second set.
     */
    public void populateCountView(ArrayList<CricketQuizQuestions> questionList) {
        this.questionList = questionList;
        int index = 1;
        for (CricketQuizQuestions question : questionList) {
            try {
                LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View cell = inflater.inflate(R.layout.question_count, null);
                TextView tv_questionCount = cell.findViewById(R.id.tv_questionCount);
                tv_questionCount.setText("Q" + index);
                cell.setTag(question);

                questionCountView.add(cell);
                question_count_ll.addView(cell);
                index++;
                // Cell colour: green when the stored answer matches the correct one, ignoring
                // case; primary when answered otherwise; grey when the question has no text.
                // Unanswered questions keep the layout's look.
                if (question.getQuestion() != null) {
                    if (question.getMyAnswer() != null) {
                        if (question.getAnswer() != null && question.getAnswer().equalsIgnoreCase(question.getMyAnswer())) {
                            cell.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.img_holo_green_circle);
                            ((TextView) cell.findViewById(R.id.tv_questionCount)).setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                        } else {
                            cell.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.img_primary_circle);
                            ((TextView) cell.findViewById(R.id.tv_questionCount)).setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                        }
                    }
                } else {
                    cell.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.sdk_img_grey_circle);
                    ((TextView) cell.findViewById(R.id.tv_questionCount)).setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void onQuestionAnswered(Question ques) {
        for (View view : questionCountView) {
            Question question = (Question) view.getTag();
            if (question.getId() == ques.getId()) {
                view.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.img_primary_circle);
                ((TextView) view.findViewById(R.id.tv_questionCount)).setTextColor(getResources().getColor(R.color.sdk_whiteColor));
            }
        }
    }

    /**
     * Scores an answered question and recolours its cell, matched by question id. Correct answers
     * extend the streak and wrong ones reset it, and from the tenth scored answer the strip
     * scrolls further right.
     */
    public void onQuestionOpen(CricketQuizQuestions ques) {
        for (View view : questionCountView) {
            CricketQuizQuestions question = (CricketQuizQuestions) view.getTag();
            if (question.getId() == ques.getId()) {
                // Compared ignoring case, as in populateCountView, so "Virat" and "virat" count as
                // the same answer.
                if (ques.getAnswer().equalsIgnoreCase(ques.getMyAnswer())) {
                    hattrick++;
                    int previousScore = score;
                    score = previousScore + 20;
                    // the third correct answer in a row gets the bonus in place of the regular points
                    if (hattrick == 3) {
                        score = previousScore + 30;
                        hattrick = 0;
                    }
                    count++;
                    your_score_num_tv.setText(" " + score);
                    view.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.img_holo_green_circle);
                    ((TextView) view.findViewById(R.id.tv_questionCount)).setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                    final TextView viewP = (TextView) ((View) view.getParent()).findViewById(R.id.tv_questionCount);

                    // Worked offsets: answer 10 gives 40; answer 11 gives 40 + 0 = 40, with the
                    // multiplier becoming 2; answer 12 gives 40 + 80 = 120, with the multiplier
                    // becoming 4; answer 13 gives 120 + 160 = 280.
                    if (count >= 10) {
                        if (count == 10)
                            scrollCount = scrollCount + 40;
                        else {
                            scrollCount = scrollCount + (frequencyCount * 40);
                            frequencyCount = frequencyCount + 2;
                        }
                        viewP.getWidth();
                        // smoothScrollTo is absolute, so each post moves the strip to the
                        // running scrollCount. The runnable reads
                        // scrollCount 100 ms later, so it uses the value current at that moment.
                        horizontal_scrollview.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                horizontal_scrollview
                                        .smoothScrollTo(scrollCount, 0);
                            }
                        }, 100);
                    }
                } else {
                    // Wrong answer: the streak resets and 10 points are taken off, and the scroll
                    // steps match the correct branch.
                    hattrick = 0;
                    score = score - 10;
                    your_score_num_tv.setText(" " + score);
                    count++;
                    view.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.img_primary_circle);
                    ((TextView) view.findViewById(R.id.tv_questionCount)).setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                    TextView viewP = (TextView) ((View) view.getParent()).findViewById(R.id.tv_questionCount);
                    if (count >= 10) {
                        if (count == 10)
                            scrollCount = scrollCount + 40;
                        else {
                            scrollCount = scrollCount + (frequencyCount * 40);
                            frequencyCount = frequencyCount + 2;
                        }
                        viewP.getWidth();
                        horizontal_scrollview.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                horizontal_scrollview
                                        .smoothScrollTo(scrollCount, 0);
                            }
                        }, 100);
                    }
                }

            }
        }
    }

    /**
     * Removes every fragment the manager holds, one transaction each, skipped once the activity is
     * finishing.
     */
    public void removeAllPrevFragment() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment it : fragmentList) {
            if (!isFinishing()) {
                getSupportFragmentManager().beginTransaction().remove(it).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Reorders and re-caches the list with answered questions first, filling missing answers from
     * preferences, and keeps the original order inside each group. Example: [A no answer, B stored
     * answer, C answered] becomes [B, C, A].
     */
    public void restructureQuestions(ArrayList<CricketQuizQuestions> questions) {
        List<CricketQuizQuestions> answeredQuestions = new ArrayList<>();
        List<CricketQuizQuestions> unansweredQuestions = new ArrayList<>();
        ArrayList<CricketQuizQuestions> orderedQuestions = new ArrayList<>();
        for (CricketQuizQuestions question : questions) {
            if (question.getMyAnswer() == null) {
                String savedAnswer = getAnswerById(question.getId());
                if (savedAnswer != null) {
                    question.setMyAnswer(savedAnswer);
                    answeredQuestions.add(question);
                } else {
                    unansweredQuestions.add(question);
                }
            } else {
                answeredQuestions.add(question);
            }
        }
        orderedQuestions.addAll(answeredQuestions);
        orderedQuestions.addAll(unansweredQuestions);
        saveQuizQuestions(orderedQuestions);
    }

    /**
     * Opens a new non-cancelable blocking dialog on every call, replacing the dialogProgress
     * reference; any error is ignored.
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

        }
    }

    /**
     * Creates and shows the progress dialog only once; later calls do nothing while the field is
     * set.
     */
    public void showProgressCancelable() {
        if (progress == null) {
            progress = new DialogProgress(this, false);
            progress.setCancelable(false);
            if (!progress.isShowing()) {
                if (!isFinishing()) {
                    progress.show();
                }
            }
        }
    }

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

    /**
     * On the IO scheduler, it loads or creates the launch record for the next quiz, marks it as
     * started once, and saves it. Then, on the main thread, it opens the quiz room.
     */
    private void startQuizRoom() {
        Observable.fromCallable(new Callable<QuizLaunch>() {
            @Override
            public QuizLaunch call() {
                try {
                    QuizLaunch quizLaunch;
                    QuizLaunchDao quizLaunchDao = LocalCacheManager.getInstance().getAppDatabase().getQuizLaunchDao();
                    quizLaunch = quizLaunchDao.getQuizLaunch(nextQuiz.getId());

                    Logger.d("AUTO_START", "Before Setting--" + quizLaunch);

                    // With no stored record, a new one is created for this quiz id, so
                    // insertOrUpdate always has a record to write.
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
                }
                // In RxJava 2 a null from fromCallable is delivered to onError, which is empty, so
                // after a database failure the quiz room is not opened.
                return null;

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<QuizLaunch>() {
                    @Override
                    public void onNext(QuizLaunch quizLaunch) {

                        try {
                            Intent openMainActivity = new Intent(Belmevik.getInstance().application, QuizRoomActivity.class);
                            startActivity(openMainActivity);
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

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.closeIconImageView) {

            YoYo.with(new FlipOutXAnimator())
                    .duration(500)
                    .withListener(new Animator.AnimatorListener() {

                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            quizBannerRelativeLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    })
                    .playOn(quizBannerRelativeLayout);
        }

        if (viewId == R.id.joinQuizNowTextView) {
            // Both flags are set before onGameEnd, so that the later onScoreSubmit callback sees
            // them.
            openDashBoard = true;
            START_QUIZ_ROOM = true;
            onGameEnd(cricketQuiz, true);
            stopSounds();
            stopEverthing();
        }
    }

    /**
     * True only after a join-now click. It makes onScoreSubmit skip the ad and finish directly.
     */
    private boolean openDashBoard = false;

    @Override
    public void showNextQuizBanner() {
        Logger.d(TAG, "showNextQuizBanner");
        showAndSetBannerDetails(true, 90000);

    }

    /**
     * Fills in and animates the next-quiz banner, then times how long it stays up. The receiver
     * path uses 90 s, and the onCreate path uses the time left until the join window closes.
     */
    public void showAndSetBannerDetails(boolean isFromNextQuiz, long timeDifference) {
        Logger.d(TAG, "showAndSetBannerDetails");
        if (nextQuiz != null) {

            // Only quizzes with a prize of at least 5000 get a banner; smaller ones are logged and
            // skipped.
            if (nextQuiz.getPrizeMoney() >= 5000) {
                Logger.d(TAG, "Quiz Prize Money Greater Than 5000");
                String amount = AndroidUtils.formatLongData(nextQuiz.getPrizeMoney());
                liveQuizAmountTextView.setText(Html.fromHtml(getString(R.string.sdk_live_quiz_starting_now, amount)));

                String amountString = liveQuizAmountTextView.getText().toString();
                SpannableString spannableString = new SpannableString(amountString);
                Drawable drawable = getResources().getDrawable(R.drawable.sdk_brain_coin_three);
                drawable.setBounds(0, 0, 50, 50);
                ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                // The first rupee sign in the rendered text is replaced by a 50x50 coin drawable,
                // so the formatted string must contain that character.
                spannableString.setSpan(span, spannableString.toString().indexOf("\u20b9"), spannableString.toString().indexOf("\u20b9") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                liveQuizAmountTextView.setText(spannableString);
                quizBannerRelativeLayout.setVisibility(View.VISIBLE);
                YoYo.with(new SlideInDownAnimator())
                        .duration(2000)
                        .playOn(quizBannerRelativeLayout);
                if (isFromNextQuiz) {
                    Logger.d(TAG, "showAndSetBannerDetails - MINUTES1_SECOND30");
                    setCountDownTimer(90000L);
                } else {
                    setCountDownTimer(timeDifference);
                    Logger.d(TAG, "showAndSetBannerDetails -" + timeDifference);
                }
            } else {
                Logger.d(TAG, "Quiz Prize Money Less Than 5000");
            }
        }
    }

    /**
     * Adds the lifecycle observer, then registers a receiver for the SHOW_BANNER action, with this
     * activity as its listener.
     */
    public void registerHourlyQuizBannerNotificationReceiver() {
        Logger.d(TAG, "registerHourlyQuizBannerNotificationReceiver");
        getLifecycle().addObserver(new WebGameHelperAware(this));
        cricketQuizBannerNotificationReceiver = new CricketQuizBannerNotificationReceiver();
        cricketQuizBannerNotificationReceiver.setCricketQuizBannerNotificationListener(this);
        RegisterReceiver.registerReceiver(cricketQuizBannerNotificationReceiver, new IntentFilter(ShowQuizBannerOnGame.SHOW_BANNER), this);
    }

    public void unRegisterHourlyQuizBannerNotificationReceiver() {
        Logger.d(TAG, "unRegisterHourlyQuizBannerNotificationReceiver");
        // Assumes the receiver registered in onCreate; onDestroy is the only caller.
        unregisterReceiver(cricketQuizBannerNotificationReceiver);
    }

    /**
     * Builds the interstitial picker for the completed-quiz screen, with this activity receiving
     * the onAd* callbacks.
     */
    public void showAd(int adPosition) {
        Logger.d(TAG, "showAd");
        new AdInterstitialPicker(CricketQuizActivity.this, adPosition, this, AdMobController.ADScreen.Cricket_Quiz_Completed);
        onAdProgressStart(adPosition);
    }

    @Override
    public void onAdShow() {
        // Sets the shared goFrom marker and closes the showProgressCancelable dialog once the ad
        // is on screen.
        AppConstant.goFrom = "login";
        dismissProgressDialog();
    }

    @Override
    public void onAdProgressStart(int percent) {
        Logger.d(TAG, "onAdProgressStart");
    }

    @Override
    public void onAdEndProgress(int percent) {
        Logger.d(TAG, "onAdEndProgress");
        dismissProgressDialog();
    }

    @Override
    public void onAdEnd(AdMobController.ADScreen adScreen, boolean adError) {
        Logger.d(TAG, "onAdEnd");
        onDismissProgress();
        // This local count shadows the field of the same name; the field is not changed here.
        int count = TemporaryCache.getInstance().getCelebQuizPlayCount();
        count = count + 1;
        TemporaryCache.getInstance().setCelebQuizPlayCount(count);


        Intent intent = new Intent(CricketQuizActivity.this, CricketQuizOverActivity.class);
        intent.putExtra("celebQuizId", cricketQuiz.getId());
        intent.putExtra("celebQuizStartTime_", cricketQuiz.getStartTime().getTime());
        startActivity(intent);
        finish();
    }
}
