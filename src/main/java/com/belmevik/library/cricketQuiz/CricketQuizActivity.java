/*
 * Runs one timed cricket quiz game: it loads the quiz from the launching intent, gets its
 * questions from a local cache or from the quiz API, and shows them one at a time in question
 * fragments. A row of numbered chips tracks each question, and the score and answer streak are
 * updated as question fragments report back. A game countdown, a back-press exit dialog, the
 * join-now banner and returning after a stop all end the game through onGameEnd. onGameEnd either
 * submits the score online or saves it for later. A submitted score leads to an interstitial ad
 * and then the results screen, or straight to closing or the quiz room when openDashBoard is set.
 * Sound effects play through a local MediaPlayer, background music through a bound service, and a
 * broadcast receiver can raise a timed banner for the next live quiz.
 */
package com.belmevik.library.cricketQuiz;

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
import android.os.TransactionTooLargeException;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.belmevik.library.activity.quizRoom.quizHelper.AESCrypto;
import com.belmevik.library.activity.quizRoom.quizHelper.MediaControllerService;
import com.belmevik.library.activity.quizRoom.quizHelper.encryptions.KeyEncryptionHelper;
import com.belmevik.library.ad.AdInterstitialPicker;
import com.belmevik.library.ad.interstitialhelper.AdCallBackListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.hourlyQuizGame.backgroundmusic.BackGroundMusicService;
import com.belmevik.library.cricketQuiz.helper.CricketQuizHelper;
import com.belmevik.library.cricketQuiz.listener.CricketQuizBannerNotificationListener;
import com.belmevik.library.cricketQuiz.listener.CricketQuizSubmitScoreListener;
import com.belmevik.library.cricketQuiz.model.CricketQuiz;
import com.belmevik.library.cricketQuiz.model.CricketQuizQuestions;
import com.belmevik.library.cricketQuiz.model.CricketQuizScore;
import com.belmevik.library.cricketQuiz.model.CricketQuizSubmitHelper;
import com.belmevik.library.cricketQuiz.receiver.CricketQuizBannerNotificationReceiver;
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
 * Implements the exit dialog, score submit, banner broadcast and ad callbacks itself, so each
 * helper it creates reports straight back to this activity instance.
 */
public class CricketQuizActivity extends BelmevikActivity implements  DialogGameExit.GameExitListener,
        CricketQuizSubmitScoreListener, View.OnClickListener, CricketQuizBannerNotificationListener,
        AdCallBackListener {

    /**
     * Ring that fills as the game countdown runs down; setTimer sets its progress on every tick.
     */
    CircularProgressBar cpb_timerProgress;
    /**
     * Shows the whole seconds left in the game countdown.
     */
    TextView tv_timerDisplay;
    private CricketQuiz cricketQuiz;
    /**
     * count is how many questions have been scored, and scrollCount is the x offset the chip row
     * scrolls to. frequencyCount sets the size of each extra scroll step once count passes 10.
     */
    private int count = 0, scrollCount = 0, frequencyCount = 0;
    /**
     * Questions of the current game, replaced by populateCountView. onResume only restarts the
     * game timer when this list is non-empty.
     */
    private ArrayList<CricketQuizQuestions> questionList = new ArrayList<>();
    private TextView your_score_num_tv, tv_onlineUserCount;
    /**
     * Holds one inflated chip per question, added by populateCountView.
     */
    private LinearLayout question_count_ll;
    /**
     * Next live quiz taken from TemporaryCache in onCreate; it drives the banner text and the quiz
     * room launch record.
     */
    private Quiz nextQuiz;

    /**
     * Banner announcing the next live quiz.
     */
    private RelativeLayout quizBannerRelativeLayout;
    /**
     * Quiz icon, loaded from the quiz image URL, with a default drawable as the placeholder.
     */
    private ImageView hourlyQuizIconImageView;
    private TextView liveQuizAmountTextView;
    private TextView joinQuizNowTextView;
    private CircleImageView closeIconImageView;
    private HorizontalScrollView horizontal_scrollview;
    /**
     * Receiver for the show-banner broadcast. It is created and registered in onCreate and
     * unregistered in onDestroy.
     */
    private CricketQuizBannerNotificationReceiver cricketQuizBannerNotificationReceiver;

    /**
     * Chip views in question order, each tagged with its question object so answer callbacks can
     * find the chip by question id.
     */
    private final List<View> questionCountView = new ArrayList<>();
    /**
     * Set only while bound to the music service; stopEverthing and onServiceDisconnected reset it.
     */
    private BackGroundMusicService backGroundMusicService;
    /**
     * Game countdown. When it finishes, the game ends.
     */
    CountDownTimer countDownTimer;
    /**
     * Banner countdown, separate from the game countdown; when it finishes it only hides the
     * next-quiz banner.
     */
    CountDownTimer countDownTimerr;
    /**
     * isServiceBound gates unbinding and the pause handling. isFinish is false on every game tick
     * and true once the game countdown has finished.
     */
    boolean isServiceBound, isFinish =false;
    private final String TAG=CricketQuizActivity.class.getSimpleName();
    private final List<CricketQuizQuestions> cricketQuizQuestionsList = new ArrayList<>();

    /**
     * Set only by the join-now button, so onScoreSubmit opens the quiz room instead of only
     * closing.
     */
    Boolean START_QUIZ_ROOM = false;
    /**
     * Running score: +20 per correct answer, +30 for the third correct answer in a row, and -10
     * per wrong answer. It can go negative.
     */
    private int score;
    /**
     * dialogProgress is the blocking loader used around loading and submitting and is closed by
     * onDismissProgress. progress is a second dialog, closed only by dismissProgressDialog.
     */
    private DialogProgress dialogProgress, progress;
    /**
     * Correct answers in a row, reset to 0 by a wrong answer and after the third correct one. It
     * is passed to each new question fragment.
     */
    private int hattrick;
    /**
     * Player for short sound effects. stopSounds stops and releases it before playSound creates a
     * new one.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Index of the next question that startFragment will show. It only moves forward.
     */
    private int position;
    /**
     * Guards the ad step so showAd runs at most once per game, even if the score is submitted more
     * than once.
     */
    boolean isScoreSubmit  =false;

    /**
     * Stops the local sound effect, then unbinds and stops both music services.
     */
    private void StopMusic() {
        stopSounds();
        stopEverthing();
    }

    /**
     * Cancels only the game countdown; the banner countdown keeps running.
     */
    private void cancelCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Fetches the question list for the quiz with the loader showing. The request id is only built
     * when AppConstant.IsTestingOn, by encrypting "<quizId>-<languageCode>" with a dynamic key;
     * otherwise null is sent.
     */
    private void getHourlyQuestion() {
        showProgress();
        String startQuizId = null;
        ApiClient.ApiInterface apiService = ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL).create(ApiClient.ApiInterface.class);
        String languageStr = Belmevik.getInstance().getBelmevikLanguage().codeStr;
        try {
            if (AppConstant.IsTestingOn) {
                KeyEncryptionHelper helper = new KeyEncryptionHelper();
                String keyEncrypted = helper.getDynamicKey("cricket_ques_bank_key");
                startQuizId = AESCrypto.encryptionUtil(keyEncrypted, cricketQuiz.getId() + "-" + languageStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The request runs on the IO scheduler and results come back on the main thread, so the UI
        // calls in onNext are allowed.
        Observable<Response<ArrayList<CricketQuizQuestions>>> observable = apiService.getCricketQuizQuestion(startQuizId);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<ArrayList<CricketQuizQuestions>>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Response<ArrayList<CricketQuizQuestions>> listResponse) {
                // A 200 response caches the list, starts the game timer, shows the first question
                // and builds the chips, in that order. Any other status leaves the loader up and
                // starts nothing.
                if (listResponse.code() == 200) {
                    questionList = listResponse.body();
                    saveQuizQuestions(questionList);
                    setTimer();
                    startFragment(questionList);
                    populateCountView(CricketQuizActivity.this.questionList);
                    onDismissProgress();
                }
            }


            @Override
            public void onError(Throwable e) {
                // The first failure gets one more try. Only the retry's failure closes the loader
                // and shows the connection toast.
                getHourlyQuestionRetry();
            }

            @Override
            public void onComplete() {

            }
        });

    }


    /**
     * Same request as getHourlyQuestion without calling showProgress again, because the loader
     * from the first attempt is still up. This is the last attempt.
     */
    private void getHourlyQuestionRetry() {

        String startQuizId = null;
        ApiClient.ApiInterface apiService = ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL).create(ApiClient.ApiInterface.class);
        String languageStr = Belmevik.getInstance().getBelmevikLanguage().codeStr;
        try {
            if (AppConstant.IsTestingOn) {
                KeyEncryptionHelper helper = new KeyEncryptionHelper();
                String keyEncrypted = helper.getDynamicKey("cricket_ques_bank_key");
                startQuizId = AESCrypto.encryptionUtil(keyEncrypted, cricketQuiz.getId() + "-" + languageStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Observable<Response<ArrayList<CricketQuizQuestions>>> observable = apiService.getCricketQuizQuestion(startQuizId);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<ArrayList<CricketQuizQuestions>>>() {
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
                    populateCountView(CricketQuizActivity.this.questionList);
                    onDismissProgress();
                }
            }


            @Override
            public void onError(Throwable e) {
                // Network failure on the retry ends loading: the loader closes and the game screen
                // stays empty.
                onDismissProgress();
                Toast.makeText(CricketQuizActivity.this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Ends the game with the current score. Online, it builds a score record and submits it with
     * this activity as the listener, so onScoreSubmit continues the flow. Offline, it saves the
     * score for a later send and closes the screen. isBackKey only decides whether music and
     * services are stopped at the end.
     */
    private void onGameEnd(CricketQuiz cricketQuiz, boolean isBackKey) {
        showProgress();
        try {

            // The connectivity check picks the branch, so an offline end never reaches
            // onScoreSubmit or the ad.
            if(AndroidUtils.isInternetOn(this)) {
                CricketQuizScore cricketQuizScore = new CricketQuizScore();
                User user = AndroidUtils.getUser(this);
                cricketQuizScore.setCricketId(cricketQuiz.getId());
                cricketQuizScore.setUserId(user.getId());
                String score = "";
                // The score text is taken from the on-screen label, written as " " + score. For
                // example " 60" is sent as is online and trimmed before parsing offline. The field
                // is only used when the label is missing or empty.
                if (your_score_num_tv != null)
                     score = your_score_num_tv.getText().toString();
                else
                    score = String.valueOf(this.score);
                if (score != null && !score.equalsIgnoreCase("")) {
                    cricketQuizScore.setScore(score);
                } else {
                    cricketQuizScore.setScore("" + this.score);
                }
                cricketQuizScore.setProfileUrl(user.getProfileImage());
                cricketQuizScore.setUserName(user.getFirstName());

                CricketQuizHelper cricketQuizHelper = new CricketQuizHelper();
                Logger.e(TAG, "on Finish"+cricketQuizScore);
                // Submission runs through CricketQuizHelper and reports back through the
                // CricketQuizSubmitScoreListener methods of this activity.
                cricketQuizHelper.submitHourlyQuizScore(this, cricketQuizScore);

            } else {
                CricketQuizSubmitHelper cricketQuizSubmitHelper = new CricketQuizSubmitHelper();
                cricketQuizSubmitHelper.setId(cricketQuiz.getId());
                String score = "";
                if (your_score_num_tv != null)
                    score = your_score_num_tv.getText().toString();
                else
                    score = String.valueOf(this.score);

                // trim removes the leading space the label carries. Text that still is not a
                // number throws here, goes to the catch, and the screen stays open with the loader
                // closed.
                if(score != null && ! score.equalsIgnoreCase(""))
                    cricketQuizSubmitHelper.setScore(Integer.parseInt(score.trim()));
                else
                    cricketQuizSubmitHelper.setScore(this.score);
                cricketQuizSubmitHelper.saveScore(cricketQuizSubmitHelper);
                Toast.makeText(this, "Internet Not Found, unable to submit Answers...", Toast.LENGTH_LONG).show();
                Toast.makeText(this, "We will send Answers later", Toast.LENGTH_LONG).show();
                // Closes the screen right after saving, without the ad or the results screen.
                finish();
            }

        } catch(Exception e) {
            e.printStackTrace();
            onDismissProgress();
        } finally {
            // Runs whether or not submitting threw, so a back-key exit always silences sound and
            // stops the music services.
            if(isBackKey) {
                try {
                    StopMusic();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Plays a raw resource by name, first stopping any sound already playing, so only one effect
     * plays at a time. shouldLoop keeps it repeating until stopSounds runs.
     */
    private void playSound(String soundName, boolean shouldLoop) {
        stopSounds();
        try {
            // Builds an android.resource URI pointing at res/raw/<soundName> of this app's
            // package.
            Uri soundUri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + soundName);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(this, soundUri);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Prepares synchronously on the calling thread before start. Any failure, such as a
            // missing resource, is printed and the sound is skipped.
            mediaPlayer.prepare();
            mediaPlayer.setVolume(1.0f, 1.0f);
            mediaPlayer.setLooping(shouldLoop);
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the list to shared preferences under "<CRICKET_QUIZ>_<quizId>". onCreate reads this
     * key to resume a game without a network call. Nothing is saved while no quiz is loaded.
     */
    private void saveQuizQuestions(ArrayList<CricketQuizQuestions> questionList) {
        if (null != cricketQuiz) {
            SharedPrefController.getSharedPreferencesController(CricketQuizActivity.this).setCricketQuiz(Constants.CRICKET_QUIZ + "_" + cricketQuiz.getId(), questionList);
        }
    }

    /**
     * Runs the banner countdown for totalTime ms, replacing any earlier banner countdown. Ticks
     * only log; the banner is hidden when it finishes.
     */
    private void setCountDownTimer(long totalTime) {

        try {
            if (countDownTimerr != null)
                countDownTimerr.cancel();
            countDownTimerr = new CountDownTimer(totalTime, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    long seconds = millisUntilFinished / 1000;
                    Logger.d(TAG, "setCountDownTimer onTick - " + seconds);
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
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the quiz passed under the ARG_CRIC_QUIZ_EXTRA key and shows its name and icon. Later
     * steps such as the cache key in onCreate read cricketQuiz and need this to have set it.
     */
    private void setHourlyQuizInfo() {
        Intent intent = getIntent();
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                // The extra is read with the generic Bundle.get and cast, so the stored value must
                // be a CricketQuiz.
                cricketQuiz = (CricketQuiz) bundle.get(getString(R.string.ARG_CRIC_QUIZ_EXTRA));
                tv_onlineUserCount.setText(cricketQuiz.getName());
                GlideHelper.setImageWithURlDrawable(this, cricketQuiz.getImageUrl(), hourlyQuizIconImageView, R.drawable.hourly_default_icon);
            }
        }
    }

    /**
     * Starts the game countdown from the time left as reported by CricketQuizHelper, not from a
     * saved timer. A restart in onResume therefore continues from the current remaining time
     * rather than starting over.
     */
    private void setTimer() {

        // Fallback length of timeOut seconds in ms, used only when no quiz is loaded. For example
        // a timeOut of 90 gives 90000.
        long milliSecondsLeft = cricketQuiz.getTimeOut() * 1000L;
        if (null != cricketQuiz) {
            long cricketQuizId = cricketQuiz.getId();
            CricketQuizHelper cricketQuizHelper = new CricketQuizHelper(cricketQuiz);
            long cricTime = cricketQuizHelper.getCricketQuizTime(cricketQuizId);
            milliSecondsLeft = cricketQuizHelper.getRemainingTimeForQuiz(cricketQuiz);

            // A remaining time of zero shows "Time is Finished" and closes the screen.
            if (milliSecondsLeft == 0) {
                AndroidUtils.showToastMessages(CricketQuizActivity.this, 0, "Time is Finished");
                finish();
            }

            // When the helper has a stored time for this quiz, it also checks whether the quiz has
            // ended and warns with a toast.
            if (cricTime != 0) {

                if (cricketQuizHelper.isCricketQuizTimeEnd(cricketQuiz))
                    AndroidUtils.showToastMessages(CricketQuizActivity.this, 0, "Quiz is Finished");

                cricketQuizHelper.isCricketQuizAllowedToPlay(cricketQuiz);
            }
        }

        // Ticks every second. Each tick updates the seconds text and the ring, and plays the tick
        // sound unless the question fragment's isPlayTick flag is set.
        countDownTimer = new CountDownTimer(milliSecondsLeft, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                isFinish = false;
                long secondsLeft = millisUntilFinished / 1000; //remaining seconds

                tv_timerDisplay.setText(""+secondsLeft);
                // Maps seconds left to ring progress: 90 s gives 0, 45 s gives 49.5, and 0 s gives
                // 99. This assumes a 90 second game.
                cpb_timerProgress.setProgress((float) ((90 - secondsLeft)*1.1));
                if(! CricketQuestionFragment.isPlayTick) {
                    playTimeTicSound();
                }
            }

            @Override
            public void onFinish() {
                // Marks the game as timed out, plays the time-up sound and submits the score with
                // isBackKey false, so music keeps playing until the screen stops.
                isFinish = true;
                Logger.e(TAG, "on Finish");
                playTimeUpSound();
                onGameEnd(cricketQuiz, false);
            }
        }.start();
    }

    /**
     * Starts the music service so it outlives the binding, then binds to it. mServiceConnection
     * starts the looping music once connected. onResume calls this on every resume.
     */
    private void startMusicBackground() {
        Intent intent = new Intent(CricketQuizActivity.this, BackGroundMusicService.class);
        startService(intent);
        // BIND_AUTO_CREATE creates the service if needed, so binding succeeds even if the earlier
        // start is still pending.
        bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }


    /**
     * Marks the next live quiz as started once in the local database, off the main thread, then
     * opens the quiz room on the main thread.
     */
    private void startQuizRoom() {
        Observable.fromCallable((Callable<QuizLaunch>) () -> {
            try {
                QuizLaunchDao quizLaunchDao = LocalCacheManager.getInstance().getAppDatabase().getQuizLaunchDao();
                QuizLaunch quizLaunch = quizLaunchDao.getQuizLaunch(nextQuiz.getId());
                Logger.d("AUTO_START", "Before Setting--" + quizLaunch);
                // A launch record is created for quizzes not yet in the table, so the update below
                // always has a row to write.
                if (quizLaunch == null) {
                    quizLaunch = new QuizLaunch();
                    quizLaunch.setQuizId(nextQuiz.getId());
                }

                // This flag is what the saved record records; the quiz room can read it from the
                // launch table.
                quizLaunch.setQuizStartedOnce(true);

                Logger.d("AUTO_START", "AFTER SETTING--" + quizLaunch);
                quizLaunchDao.insertOrUpdateQuizLaunch(quizLaunch);
                Logger.d("AUTO_START", "After SAVE--" + quizLaunch);
                return quizLaunch;
            } catch (Exception e) {
                Logger.d("AUTO_START", e.getMessage());
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<QuizLaunch>() {
            @Override
            public void onNext(QuizLaunch quizLaunch) {
                try {
                    // The intent is built on the application context. If the database step failed,
                    // the callable returned null, which RxJava 2 sends to onError instead, so no
                    // quiz room opens.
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



    /*FUNCTION FOR STOPPING AND DISCONNECTING TO RUNNING SERVICE*/
    private void stopEverthing() {
        // Unbinds only when bound, because unbinding a connection that is not bound throws.
        if (isServiceBound) {
            unbindService(mServiceConnection);
        }
        if (null != backGroundMusicService) {
            backGroundMusicService.stopSounds();
        }
        isServiceBound = false;
        backGroundMusicService = null;
        // Stops both the media controller service and the music service, even if this screen never
        // started the media controller service.
        stopService(new Intent(CricketQuizActivity.this, MediaControllerService.class));
        stopService(new Intent(CricketQuizActivity.this, BackGroundMusicService.class));
    }

    /**
     * Closes only the progress dialog, and only while the activity is not finishing.
     */
    public void dismissProgressDialog() {
        if (null != progress && !isFinishing())
            progress.dismiss();
    }


    /**
     * Reads a stored answer from shared preferences under "cricket_<questionId>". Returns whatever
     * the controller gives when nothing is stored; restructureQuestions treats null as unanswered.
     */
    public String getAnswerById(Long questionId) {
        String answer =  SharedPrefController.getSharedPreferencesController(this).getStringValue("cricket_"+questionId);
        return answer;
    }

    /**
     * Lets fragments tell whether the game countdown has run out; it is false again on the next
     * tick after a restart.
     */
    public boolean isFinish() {
        return isFinish;
    }

    /**
     * Runs once the completion ad is done. It closes the loader, adds one to the session's cricket
     * quiz play count, and opens the results screen with the quiz id and start time in ms, then
     * closes this screen.
     */
    @Override
    public void onAdEnd(AdMobController.ADScreen currentReplacePage, boolean status) {
        Logger.d(TAG, "onAdEnd");
        onDismissProgress();
        // Pre-increment, so the stored count is the old count plus one. For example 2 becomes 3.
        int playedCounts = TemporaryCache.getInstance().getCricketQuizPlayCount();
        TemporaryCache.getInstance().setCricketQuizPlayCount(++playedCounts);

        Intent intent = new Intent(this, CricketQuizOverActivity.class);
        intent.putExtra("cricketQuizId",cricketQuiz.getId());
        intent.putExtra("cricketQuizStartTime_",cricketQuiz.getStartTime().getTime());
        intent.putExtra("CricketQuiz","CricketQuiz");
        startActivity(intent);
        finish();
    }

    /**
     * Ad loading has finished, so the progress dialog is closed; dialogProgress is left alone.
     */
    @Override
    public void onAdEndProgress(int errorCode) {
        Logger.d(TAG, "onAdEndProgress");
        dismissProgressDialog();
    }


    @Override
    public void onAdProgressStart(int errorCode) {
        Logger.d(TAG, "onAdProgressStart");
    }

    /**
     * The ad is on screen, so the blocking loader underneath is closed.
     */
    @Override
    public void onAdShow() {
        onDismissProgress();
    }

    /**
     * Back never closes the screen directly. It logs an event and asks for confirmation; onExit
     * ends the game if the player confirms.
     */
    @Override
    public void onBackPressed() {
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Are_you_exit_screen_appear_BG");
        // The dialog is only shown while the activity is not finishing, because showing a dialog
        // on a finishing activity can fail.
        DialogGameExit dialogGameExit = new DialogGameExit(this);
        dialogGameExit.setGameExitListener(this);
        if (!isFinishing())
            dialogGameExit.show();
    }

    /**
     * Dialog dismissed without exiting: closes any loader and the game continues.
     */
    @Override
    public void onCancel() {
        onDismissProgress();
    }


    /**
     * Handles the two banner buttons; other views are ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Flips the banner out over 500 ms and only removes it from layout when the animation
        // ends, so the animation stays visible.
        if (id == R.id.closeIconImageView) {
            YoYo.with(new FlipOutXAnimator()).duration(500).withListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    quizBannerRelativeLayout.setVisibility(View.GONE);
                }
            }).playOn(quizBannerRelativeLayout);

        }

        // Joining the live quiz ends this game with the current score. Both flags are set before
        // onGameEnd, so onScoreSubmit skips the ad and opens the quiz room.
        if (id == R.id.joinQuizNowTextView) {
            openDashBoard = true;
            START_QUIZ_ROOM =  true;
            onGameEnd(cricketQuiz,true);
            stopSounds();
            stopEverthing();
        }
    }

    /**
     * Setup order matters. Views are bound before setHourlyQuizInfo writes into them, and
     * cricketQuiz must be set before the cache key is built. The banner is evaluated before
     * questions are loaded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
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
        // A cached list from an earlier visit to this quiz lets the game resume without a network
        // call. In that path the timer is started later by onResume, because populateCountView
        // fills questionList.
        ArrayList<CricketQuizQuestions> cricketQuizList = SharedPrefController.getSharedPreferencesController(CricketQuizActivity.this).getCricketQuizList(Constants.CRICKET_QUIZ + "_" + cricketQuiz.getId());
        nextQuiz = TemporaryCache.getInstance().getQuiz();

        // The next-quiz banner only shows between 1 s and 120 s after the next quiz's start time,
        // and counts down to the end of that window.
        if (nextQuiz != null) {
            long next_quiz_time = nextQuiz.getStartTime().getTime();
            long banner_show_time = next_quiz_time + 1000L;
            long banner_hide_time = next_quiz_time + 120000L;
            long current_time = System.currentTimeMillis();
            // Time left until the banner window closes, used as the banner's countdown length.
            // If the next quiz started at T and now is T+31 s, this is 89000 ms.
            long timer_time = banner_hide_time - current_time;
            // Uses a half-open window: at exactly start + 120 s the banner is not shown.
            if (banner_show_time <= current_time && current_time < banner_hide_time) {
                Logger.d(TAG, "Time Difference Less Than Or Equal To 1:30 Seconds");
                showAndSetBannerDetails(false, timer_time);
            } else {
                Logger.d(TAG, "Time Difference Greater Than 1:30 Seconds");
            }
        }


        // No cache means a fresh game. Offline, only a toast appears and no questions are loaded.
        if (null == cricketQuizList) {
            if(AndroidUtils.isInternetOn(this))
            getHourlyQuestion();
            else
                Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        } else {
            startFragment(cricketQuizList);
            populateCountView(cricketQuizList);
        }
        // Registered last, so a banner broadcast cannot arrive before the banner views are bound.
        registerHourlyQuizBannerNotificationReceiver();
    }

    /**
     * Cancels both countdowns so neither can call back into a destroyed activity. It then stops
     * sound effects and drops the banner receiver.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null)
            countDownTimer.cancel();
        if(countDownTimerr != null)
            countDownTimerr.cancel();

        stopSounds();
        unRegisterHourlyQuizBannerNotificationReceiver();
    }

    /**
     * Closes the blocking loader if it is showing. Errors are ignored, as dismissing during
     * teardown can throw.
     */
    public void onDismissProgress() {
        try {
            if (null != dialogProgress) {
                if (dialogProgress.isShowing()) {
                    dialogProgress.dismiss();

                }

            }
        } catch (Exception e) {

        }
    }

    /**
     * Confirmed exit from the back dialog: submits the score with isBackKey true, so music stops
     * too. It then cancels the game countdown so it cannot end the game again.
     */
    @Override
    public void onExit() {
        try {
            onGameEnd(cricketQuiz, true);
            cancelCountDownTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only while the music service is bound does pausing cancel the game countdown and stop all
     * sounds. onResume rebuilds the countdown from the remaining time.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if(isServiceBound) {
            cancelCountDownTimer();
            stopSounds();
            stopEverthing();
        }

    }

    /**
     * Colours the chip whose tagged question id matches the answered question. Each chip tag is
     * cast to Question, so tags must be of that type.
     */
    public void onQuestionAnswered(Question cricketQuizQuestions) {
        for(View view : questionCountView) {
            Question tag = (Question) view.getTag();
            if(tag.getId() == cricketQuizQuestions.getId()) {
                TextView tv_questionCount = view.findViewById(R.id.tv_questionCount);
                tv_questionCount.setBackgroundResource(R.drawable.img_primary_circle);
                tv_questionCount.setTextColor(getResources().getColor(R.color.sdk_whiteColor));
            }
        }
    }


    /**
     * Scores the question identified by the argument and colours its chip: green if correct,
     * primary if wrong. After ten scored questions it also scrolls the chip row. Every chip whose
     * tag has the same id is handled.
     */
    public void onQuestionOpen(CricketQuizQuestions cricketQuizQuestions) {
        for(View view : questionCountView) {

        CricketQuizQuestions tag = (CricketQuizQuestions) view.getTag();

            if(tag.getId() == cricketQuizQuestions.getId()) {
                View tv_questionCount2;

                // A null own answer never equals the correct answer here, so it scores as wrong:
                // -10 and a broken streak.
                if(cricketQuizQuestions.getAnswer().equalsIgnoreCase(cricketQuizQuestions.getMyAnswer())) {
                    hattrick++;
                    int previousScore = score;
                    score = score+20;
                    // third correct answer in a row scores 30 over the previous score instead of 20
                    if(hattrick == 3) {
                        score = previousScore+30;

                        hattrick=0;
                    }
                    count++;

                    your_score_num_tv.setText(" "+ score);
                    TextView tv_questionCount = view.findViewById(R.id.tv_questionCount);
                    tv_questionCount.setBackgroundResource(R.drawable.img_holo_green_circle);
                    tv_questionCount.setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                    tv_questionCount2 = (View)view.getParent();
                    TextView v =  tv_questionCount2.findViewById(R.id.tv_questionCount);
                    tv_questionCount2 = v;
                }
                else {
                    // A wrong answer takes 10 points and resets the streak. For example 30 becomes
                    // 20, and 0 becomes -10.
                    hattrick=0;
                    score = score-10;
                        your_score_num_tv.setText(" "+ score);
                    count++;
                    TextView tv_questionCount = view.findViewById(R.id.tv_questionCount);
                    tv_questionCount.setBackgroundResource(R.drawable.img_primary_circle);
                    tv_questionCount.setTextColor(getResources().getColor(R.color.sdk_whiteColor));

                    tv_questionCount2 = (View)view.getParent();
                    TextView v =  tv_questionCount2.findViewById(R.id.tv_questionCount);
                    tv_questionCount2 = v;

                }

                // Scrolling starts at the tenth scored question. The 10th adds 40 px and the 11th
                // adds 0, then steps grow by 80 px each. Positions go 40, 40, 120, 280, 520 for
                // the 10th to the 14th.
                if(count >= 10) {

                    if(count == 10) {
                        scrollCount = scrollCount+40;

                    } else {
                        scrollCount = scrollCount+ frequencyCount*40;
                        frequencyCount=frequencyCount+2;
                    }

                    tv_questionCount2.getWidth();

                    // Scrolls to the running total in scrollCount after a 100 ms delay.
                    horizontal_scrollview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            horizontal_scrollview.smoothScrollTo(scrollCount,0);
                        }
                    },100);
                }
                }

        }
    }

    /**
     * Set by the join-now button or by onRestart. When true, onScoreSubmit closes the screen
     * instead of showing the ad.
     */
    private boolean openDashBoard = false;
    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back after the activity was stopped ends the game at once, with the current
        // score. If no ad was started yet, the screen closes once the score is submitted.
        if (!isScoreSubmit) {
            openDashBoard = true;
        }
        // Marking the score as submitted before ending the game keeps onScoreSubmit from showing
        // an ad for this exit.
        isScoreSubmit = true;
        onGameEnd(cricketQuiz, true);

    }

    /**
     * A resumed game with loaded questions gets a fresh countdown, replacing any earlier one.
     * Music is restarted on every resume, because onPause and onStop stop it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(questionList.size()>0) {
            cancelCountDownTimer();
            setTimer();
        }

        // Always rebinds here, since stopEverthing unbound the music service when the screen
        // stopped.
        startMusicBackground();

    }

    /**
     * Called back by CricketQuizHelper after a submitted score.
     */
    @Override
    public void onScoreSubmit() {
        // openDashBoard is set by the join-now banner and by onRestart. In that case the ad is
        // skipped and the screen closes, going to the quiz room for the banner.
        if(openDashBoard){
            onDismissProgress();

            if (START_QUIZ_ROOM) {
                startQuizRoom();
                finish();
            } else {
                finish();
            }

        } else {
            // Only the first submit starts the ad; onAdEnd then opens the results screen. A later
            // submit, such as a timeout after a back exit, does nothing.
            if(!isScoreSubmit) {
                isScoreSubmit = true;
                showAd(0);
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

    }


    /**
     * Leaving the screen silences sound effects and stops both music services; the game countdown
     * is left running.
     */
    @Override
    public void onStop() {
        super.onStop();
        stopSounds();
        stopEverthing();
    }

    /**
     * Sound played when an answer option is tapped.
     */
    public void playAnswerClick() {
        playSound(MediaControllerService.Sounds.ANSWER_CLICK.soundFileName, false);
    }

    public void playCorrectAnswerSound() {
        playSound(MediaControllerService.Sounds.CORRECT_ANSWER.soundFileName, false);
    }

    /**
     * Routes a sound enum to the local player methods. Values not listed are ignored.
     */
    public void playFile(MediaControllerService.Sounds whatToPlay) throws TransactionTooLargeException {
        switch (whatToPlay) {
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
     * Looping version of the tick sound; it keeps playing until the next playSound or stopSounds
     * call.
     */
    public void playTimeTicSoundTrue() {
        playSound(MediaControllerService.Sounds.TIC_TIC.soundFileName, true);
    }

    public void playTimeUpSound() {
        playSound(MediaControllerService.Sounds.ON_TIME_UP.soundFileName, false);
    }


    /**
     * Builds the chip row from a question list and makes that list the current questionList. Chips
     * are only appended, so calling it twice shows each question twice.
     */
    public void populateCountView(ArrayList<CricketQuizQuestions> cricketQuizQuestions) {
        this.questionList = cricketQuizQuestions;
        // 1-based label counter, so chips read Q1, Q2 and so on in list order.
        int games_played = 1;
        for(CricketQuizQuestions cricketQuizQuestion : cricketQuizQuestions) {
            try {

                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with no parent; the row's LinearLayout sets the layout when addView
                // attaches it.
                View view = inflater.inflate(R.layout.question_count, null);

                TextView tv_questionCount = view.findViewById(R.id.tv_questionCount);
                tv_questionCount.setText("Q"+games_played);
                games_played++;
                view.setTag(cricketQuizQuestion);
                questionCountView.add(view);
                question_count_ll.addView(view);


                // Chips restore earlier progress. A question with no text gets a grey chip. An
                // answered question is green when the answer matches and primary when it does not.
                // An unanswered question keeps the layout's default look.
                if(cricketQuizQuestion.getQuestion() != null) {
                    if (cricketQuizQuestion.getMyAnswer() != null) {
                        if (cricketQuizQuestion.getMyAnswer().equalsIgnoreCase(cricketQuizQuestion.getAnswer())) {

                            tv_questionCount.setBackgroundResource(R.drawable.img_holo_green_circle);
                            tv_questionCount.setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                        } else if (!cricketQuizQuestion.getMyAnswer().equalsIgnoreCase(cricketQuizQuestion.getAnswer())) {

                            tv_questionCount.setBackgroundResource(R.drawable.img_primary_circle);
                            tv_questionCount.setTextColor(getResources().getColor(R.color.sdk_whiteColor));

                        } else {
                            tv_questionCount.setBackgroundResource(R.drawable.sdk_img_grey_circle);
                            tv_questionCount.setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                        }
                    }
                } else {
                    tv_questionCount.setBackgroundResource(R.drawable.sdk_img_grey_circle);
                    tv_questionCount.setTextColor(getResources().getColor(R.color.sdk_whiteColor));

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Also attaches a lifecycle observer. The receiver passes the show-banner broadcast to
     * showNextQuizBanner through the listener set here.
     */
    public void registerHourlyQuizBannerNotificationReceiver() {
        Logger.d(TAG, "registerHourlyQuizBannerNotificationReceiver");
        getLifecycle().addObserver(new WebGameHelperAware(this));
        cricketQuizBannerNotificationReceiver = new CricketQuizBannerNotificationReceiver();
        cricketQuizBannerNotificationReceiver.setCricketQuizBannerNotificationListener(this);
        // Registered through the app's RegisterReceiver helper for the SHOW_BANNER action;
        // onDestroy unregisters it directly.
        RegisterReceiver.registerReceiver(cricketQuizBannerNotificationReceiver,new IntentFilter(ShowQuizBannerOnGame.SHOW_BANNER), CricketQuizActivity.this);
    }


    /**
     * Removes every fragment, each in its own transaction. Allowing state loss lets this run even
     * after state was saved.
     */
    public void removeAllPrevFragment() {

        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (!isFinishing())
                getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }
    /**
     * Reorders a question list so answered questions come first and unanswered ones last, keeping
     * order within each group, and saves it to the quiz cache. For example Q1 unanswered, Q2
     * answered and Q3 with a stored answer give Q2, Q3, Q1.
     */
    public void restructureQuestions(ArrayList<CricketQuizQuestions> questions) {

        List<CricketQuizQuestions> focusQuestion = new ArrayList<>();
        List<CricketQuizQuestions> blurQuestion = new ArrayList<>();

        ArrayList<CricketQuizQuestions> restructuredQuestions = new ArrayList<>();

        for(CricketQuizQuestions question : questions) {

            // A question without an own answer is checked against the stored answers. A stored
            // answer is written onto the question, so it counts as answered.
            if(question.getMyAnswer() == null) {
                String option = getAnswerById(question.getId());
                if(option != null) {
                    question.setMyAnswer(option);
                    focusQuestion.add(question);

                }  else {
                    blurQuestion.add(question);
                }

            } else {
                focusQuestion.add(question);
            }
        }
        restructuredQuestions.addAll(focusQuestion);
        restructuredQuestions.addAll(blurQuestion);

        // Only the cached copy is reordered; questionList and the chips on screen keep their order
        // until the next load from the cache.
        saveQuizQuestions(restructuredQuestions);
    }




    /**
     * Connection to the background music service; starts the music once bound.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        // Binding is complete: the service instance is kept and its music starts in looping mode.
        // Until this runs, isServiceBound is false and onPause does not stop the game countdown.
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // Bound to the service, cast the IBinder and get the service instance
            BackGroundMusicService.MusicBinder binder = (BackGroundMusicService.MusicBinder) service;
            backGroundMusicService = binder.getService();
            isServiceBound = true;
            backGroundMusicService.playBGMSound(true);
        }

        // Runs when the service process goes away unexpectedly, not on unbindService; the flag is
        // reset so stopEverthing does not unbind again.
        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            isServiceBound = false;
            backGroundMusicService.stopSounds();
        }
    };




    /**
     * Creating the picker starts the completion ad flow with this activity as its callback.
     * onAdShow and onAdEnd then close the loader and open the results screen.
     */
    public void showAd(int errorCode) {
        Logger.d(TAG, "showAd");
        Log.e("Singular", "**********call ye ho rha *****************");

        // The screen tag tells the ad code which placement this is; the created picker object is
        // not kept.
        new AdInterstitialPicker(this, errorCode, this, AdMobController.ADScreen.Cricket_Quiz_Completed);
        onAdProgressStart(errorCode);
    }

    /**
     * Shows the next-quiz banner only for prizes of 5000 or more, and starts the banner countdown.
     * With isMinutes1second30 true the countdown is a fixed 90 s and the second argument is
     * ignored.
     */
    public void showAndSetBannerDetails(boolean isMinutes1second30, long total_time_milli_seconds) {
        Logger.d(TAG, "showAndSetBannerDetails");
        if (nextQuiz != null) {
            if (nextQuiz.getPrizeMoney() >= 5000) {
                Logger.d(TAG, "Quiz Prize Money Greater Than 5000");
                // The prize is formatted into an HTML string resource and parsed, then re-read as
                // plain text so an image span can be placed on it.
                liveQuizAmountTextView.setText(Html.fromHtml(getString(R.string.sdk_live_quiz_starting_now, AndroidUtils.formatLongData(nextQuiz.getPrizeMoney()))));
                String s = liveQuizAmountTextView.getText().toString();
                SpannableString spannableString = new SpannableString(s);
                Drawable d = getResources().getDrawable(R.drawable.sdk_brain_coin_three);
                d.setBounds(0, 0, 50, 50);
                // Puts a 50x50 px coin drawable over the first occurrence of that character, one
                // character wide. The text must contain it, or indexOf returns -1 and setSpan
                // rejects the range.
                spannableString.setSpan(new ImageSpan(d,0), spannableString.toString().indexOf("\u20B9"),
                        spannableString.toString().indexOf("\u20B9")+1 , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                liveQuizAmountTextView.setText(spannableString);



                // Made visible before the 2 second slide-in, so the animation plays on a visible
                // view.
                quizBannerRelativeLayout.setVisibility(View.VISIBLE);
                YoYo.with(new SlideInDownAnimator()).duration(2000).playOn(quizBannerRelativeLayout);

                if(isMinutes1second30) {
                    Logger.d(TAG, "showAndSetBannerDetails - MINUTES1_SECOND30");
                    setCountDownTimer(90000L);
                } else {
                    setCountDownTimer(total_time_milli_seconds);
                    Logger.d(TAG, "showAndSetBannerDetails -" + total_time_milli_seconds);
                }
                } else {
                Logger.d(TAG, "Quiz Prize Money Less Than 5000");
            }
        }
    }


    /**
     * Called from the banner receiver; the banner then shows for 90 s.
     */
    @Override
    public void showNextQuizBanner() {
        Logger.d(TAG, "showNextQuizBanner");
        showAndSetBannerDetails(true, 90000L);
    }

    /**
     * Each call creates a new non-cancelable loader and stores it in dialogProgress, which
     * onDismissProgress closes. Nothing is shown once the activity is finishing.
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
     * Despite its name this dialog is non-cancelable. It is only created and shown while progress
     * is null, so only the first call shows it. dismissProgressDialog closes it.
     */
    public void showProgressCancelable() {

        if(null == progress) {
            progress = new DialogProgress(this, false);
            progress.setCancelable(false);

            if (!progress.isShowing() && !isFinishing()) {
                progress.show();

            }
        }
    }


    /**
     * Shows the next question, or ends the game when all questions are done.
     *
     * @param cricketQuizQuestionList
     */
    public void startFragment(ArrayList<CricketQuizQuestions> cricketQuizQuestionList) {
        // Each call moves position forward. With 10 questions, calls with position 0 to 9 show Q1
        // to Q10, and the eleventh call ends the game.
        CricketQuestionFragment fragment = null;

        // The fragment gets the 1-based question number, the current streak and the quiz id, and
        // also the whole list.
        if (position < cricketQuizQuestionList.size()) {
            CricketQuizQuestions question = cricketQuizQuestionList.get(position);
            fragment = CricketQuestionFragment.getInstance(question, cricketQuizQuestionList, position + 1, hattrick, cricketQuiz.getId());
            position++;
        } else {
            // No question left: the game ends and no fragment is added, though old fragments are
            // still removed below.
            onGameEnd(cricketQuiz, false);
        }


        if (!isFinishing()) {
            // Earlier fragments are removed first so only the new question is left in the
            // container.
            removeAllPrevFragment();
            if (fragment != null) {
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.container, fragment);
                transaction.addToBackStack(null);
                if (!isFinishing()) {
                    transaction.commitAllowingStateLoss();
                }

            }
        }
    }

    /**
     * Stops and releases the sound player. release runs even if stop throws, and errors are
     * ignored, so this can be called from any teardown path.
     */
    public void stopSounds() {
        try {
            if (null != mediaPlayer) {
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
     * Called from onDestroy. It drops the receiver registered in onCreate so no more banner
     * broadcasts reach this activity.
     */
    public void unRegisterHourlyQuizBannerNotificationReceiver() {
        Logger.d(TAG, "unRegisterHourlyQuizBannerNotificationReceiver");
        unregisterReceiver(cricketQuizBannerNotificationReceiver);
    }

}
