/*
 * Runs a timed image quiz: it reads the quiz from the launching intent, loads its questions from a
 * preference cache or an encrypted network request, shows them one fragment at a time, keeps a
 * running score and submits it (or stores it when offline) once time or questions run out or the
 * player leaves. The flags openDashBoard, START_QUIZ_ROOM and isScoreSubmit, set before a submit,
 * decide whether onScoreSubmit opens the quiz room, just finishes, or shows an interstitial whose
 * end opens the result screen. Music comes from a started and bound service, effects from a
 * private MediaPlayer, and a second timer hides an upcoming-quiz banner.
 */
package com.belmevik.library.imagequiz;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.TransactionTooLargeException;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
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
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.hourlyQuizGame.backgroundmusic.BackGroundMusicService;
import com.belmevik.library.imagequiz.helper.CricketQuizHelper;
import com.belmevik.library.cricketQuiz.listener.CricketQuizBannerNotificationListener;
import com.belmevik.library.cricketQuiz.listener.CricketQuizSubmitScoreListener;
import com.belmevik.library.imagequiz.model.CricketQuiz;
import com.belmevik.library.imagequiz.model.CricketQuizQuestions;
import com.belmevik.library.cricketQuiz.model.CricketQuizScore;
import com.belmevik.library.imagequiz.model.CricketQuizSubmitHelper;
import com.belmevik.library.cricketQuiz.receiver.CricketQuizBannerNotificationReceiver;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Response;

/**
 * Acts as its own listener for the exit dialog, score submission, view clicks, the banner
 * broadcast and interstitial ads, so each of those flows calls back into the methods below rather
 * than into separate objects.
 */
public class CricketQuizActivity extends BelmevikActivity implements DialogGameExit.GameExitListener, CricketQuizSubmitScoreListener, View.OnClickListener, CricketQuizBannerNotificationListener, AdCallBackListener {
    private BackGroundMusicService backGroundMusicService;
    private CircleImageView closeIconImageView;
    /**
     * Main quiz countdown built by setTimer; rebuilt on each resume and cancelled on pause,
     * destroy and exit.
     */
    CountDownTimer countDownTimer;
    /**
     * Separate countdown that only controls how long the live-quiz banner stays visible; it never
     * ends the game.
     */
    CountDownTimer countDownTimerr;
    CircularProgressBar cpb_timerProgress;
    private CricketQuiz cricketQuiz;
    private CricketQuizBannerNotificationReceiver cricketQuizBannerNotificationReceiver;
    private DialogProgress dialogProgress;
    /**
     * Run of consecutive correct answers, reset to 0 on a wrong answer or after reaching 3; also
     * handed to each new question fragment.
     */
    private int hattrick;
    private HorizontalScrollView horizontal_scrollview;
    private ImageView hourlyQuizIconImageView;
    /**
     * Set true by the quiz timer's onFinish and back to false on each tick; read through
     * isFinish().
     */
    boolean isFinish = false;
    /**
     * Directory under external storage that onScoreSubmit deletes recursively after a submission.
     */
    String folderName = ".ImageQuiz";
    /**
     * Question list that drives the fragments and the indicator row; replaced wholesale by a
     * network response or refilled from the cache in onCreate.
     */
    private ArrayList<CricketQuizQuestions> questionList = new ArrayList();
    /**
     * Indicator views in question order; each is tagged with its question so answer callbacks can
     * find it by id.
     */
    private final List<View> questionCountView = new ArrayList();
    /**
     * Number of questions scored in onQuestionOpen; from the tenth on, the indicator row is
     * scrolled.
     */
    private int count = 0;
    /**
     * Accumulated horizontal scroll target in pixels for the indicator row.
     */
    private int scrollCount = 0;
    /**
     * Grows by 2 after each scroll past the tenth question, so each later step scrolls further
     * than the one before.
     */
    private int frequencyCount = 0;
    private final String TAG = CricketQuizActivity.class.getSimpleName();
    private final List<CricketQuizQuestions> cricketQuizQuestionsList = new ArrayList();
    /**
     * Set only by the join button, so that the submit callback opens the quiz room instead of the
     * result flow.
     */
    Boolean START_QUIZ_ROOM = Boolean.FALSE;
    /**
     * Guards the ad path in onScoreSubmit so the interstitial is requested at most once; onRestart
     * sets it early so no ad follows a restart.
     */
    boolean isScoreSubmit = false;
    /**
     * Starts background music as soon as the service binds; a disconnect stops the service's
     * sounds. Bound from startMusicBackground on each resume.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder binder) {
            CricketQuizActivity.this.backGroundMusicService = ((BackGroundMusicService.MusicBinder) binder).getService();
            CricketQuizActivity.this.isServiceBound = true;
            CricketQuizActivity.this.backGroundMusicService.playBGMSound(true);
        }

        public void onServiceDisconnected(ComponentName name) {
            CricketQuizActivity.this.isServiceBound = false;
            CricketQuizActivity.this.backGroundMusicService.stopSounds();
        }
    };
    /**
     * Tracks whether the music connection is live; pause and exit only tear music down when it is
     * true.
     */
    boolean isServiceBound;
    private TextView joinQuizNowTextView;
    private TextView liveQuizAmountTextView;
    private MediaPlayer mediaPlayer;
    /**
     * Upcoming live quiz taken from TemporaryCache; drives the banner and, after joining, the
     * QuizLaunch record written before QuizRoomActivity opens.
     */
    private Quiz nextQuiz;
    /**
     * When true, onScoreSubmit closes the screen (or opens the quiz room) instead of showing the
     * ad and result screen.
     */
    private boolean openDashBoard = false;
    /**
     * Index of the next question startFragment will show; advanced by one per fragment shown.
     */
    private int position;
    /**
     * Dialog used by showProgressCancelable and dismissProgressDialog, separate from
     * dialogProgress, which showProgress and onDismissProgress manage.
     */
    private DialogProgress progress;
    private LinearLayout question_count_ll;
    private RelativeLayout quizBannerRelativeLayout;
    /**
     * Running score: +20 per correct answer, +30 on the third correct in a row, -10 per wrong
     * answer, so it can go negative.
     */
    private int score;
    private TextView tv_onlineUserCount;
    TextView tv_timerDisplay;
    private TextView your_score_num_tv;

    /**
     * Stops the local effect player, then unbinds and stops the music service.
     */
    private void StopMusic() {
        stopSounds();
        stopEverthing();
    }

    /**
     * Covers only the main quiz timer; the banner timer in countDownTimerr is cancelled
     * separately.
     */
    private void cancelCountDownTimer() {
        try {
            if (this.countDownTimer != null) {
                this.countDownTimer.cancel();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Depth-first delete: subdirectories are emptied by recursion before they, and finally the
     * root, are deleted, because File.delete does not remove a non-empty directory. A path that is
     * not a directory is left untouched.
     */
    public static void deleteDirectory(File path) {
        if (path.isDirectory()) {
            for (String child : path.list()) {
                File childFile = new File(path, child);
                if (childFile.isDirectory()) {
                    deleteDirectory(childFile);
                    childFile.delete();
                } else {
                    childFile.delete();
                }
            }
            path.delete();
        }
    }

    /**
     * First attempt at fetching the quiz's questions. The request body is the quiz id, a dash and
     * the language code, for example 57-en, encrypted with one of two key sources chosen by
     * AppConstant.IsTestingOn. If encryption throws, the body stays null and the request is still
     * sent. The progress dialog shown here is dismissed by whichever callback ends the request.
     */
    private void getHourlyQuestion() {
        showProgress();
        String requestjson = null;
        ApiClient.ApiInterface apiService = ApiClient.get(Belmevik.getInstance().BASE_URL).create(ApiClient.ApiInterface.class);
        String lang = Belmevik.getInstance().getBelmevikLanguage().codeStr;
        try {
            if (AppConstant.IsTestingOn) {
                requestjson = AESCrypto.encryptionUtil(new KeyEncryptionHelper().getDynamicKey("iq_ques_bank_key"), this.cricketQuiz.getId() + "-" + lang);
            } else {
                requestjson = AESCrypto.encryptPlainText(this.cricketQuiz.getId() + "-" + lang, "YOUR_QUESTION_BANK_KEY");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Network work runs on the io scheduler and callbacks on the main thread, since the
        // success path touches views and fragments.
        apiService.getImageQuizQuestion(requestjson).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<ArrayList<CricketQuizQuestions>>>() {


            // Any error hands off to getHourlyQuestionRetry, so at most two requests are made in
            // total.
            public void onError(Throwable e) {
                Log.d("ttjson","ttjson");
                CricketQuizActivity.this.getHourlyQuestionRetry();
            }

            // On HTTP 200 the body replaces questionList and is cached under IMAGE_QUIZ_<id>, so a
            // reopened screen skips the network; only then are the timer, first fragment and
            // indicator row started, and setTimer may finish the screen if no time is left. Any
            // other status just removes the spinner and shows no questions.
            public void onNext(Response<ArrayList<CricketQuizQuestions>> listResponse) {
                if (listResponse.code() == 200) {
                    CricketQuizActivity.this.questionList = listResponse.body();
                    CricketQuizActivity.this.saveQuizQuestions(CricketQuizActivity.this.questionList);
                    CricketQuizActivity.this.setTimer();
                    CricketQuizActivity.this.startFragment(CricketQuizActivity.this.questionList);
                    CricketQuizActivity.this.populateCountView(CricketQuizActivity.this.questionList);
                    CricketQuizActivity.this.onDismissProgress();
                } else {
                    CricketQuizActivity.this.onDismissProgress();
                }
            }

            public void onComplete() {
            }

            public void onSubscribe(Disposable d) {
            }
        });
    }

    /**
     * Second and last attempt with the same request as getHourlyQuestion; its error callback gives
     * up and only dismisses the progress dialog. It shows no spinner of its own and relies on the
     * one left up by the first attempt.
     */
    private void getHourlyQuestionRetry() {
        String requestjson = null;
        ApiClient.ApiInterface apiService = ApiClient.get(Belmevik.getInstance().BASE_URL).create(ApiClient.ApiInterface.class);
        String lang = Belmevik.getInstance().getBelmevikLanguage().codeStr;
        try {
            if (AppConstant.IsTestingOn) {
                String url =  new KeyEncryptionHelper().getDynamicKey("iq_ques_bank_key");
                requestjson = AESCrypto.encryptionUtil(url, this.cricketQuiz.getId() + "-" + lang);
                Log.d("ttjson",requestjson);
            } else {
                requestjson = AESCrypto.encryptPlainText(this.cricketQuiz.getId() + "-" + lang, "YOUR_QUESTION_BANK_KEY");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiService.getImageQuizQuestion(requestjson).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<ArrayList<CricketQuizQuestions>>>() {
            public void onSubscribe(Disposable d) {
            }

            public void onNext(Response<ArrayList<CricketQuizQuestions>> listResponse) {
                if (listResponse.code() == 200) {
                    CricketQuizActivity.this.questionList = listResponse.body();
                    CricketQuizActivity.this.saveQuizQuestions(CricketQuizActivity.this.questionList);
                    CricketQuizActivity.this.setTimer();
                    CricketQuizActivity.this.startFragment(CricketQuizActivity.this.questionList);
                    CricketQuizActivity.this.populateCountView(CricketQuizActivity.this.questionList);
                    CricketQuizActivity.this.onDismissProgress();
                } else {
                    CricketQuizActivity.this.onDismissProgress();
                }
            }

            public void onError(Throwable e) {
                Log.d("tt","tt");
                CricketQuizActivity.this.onDismissProgress();
            }

            public void onComplete() {
                Log.d("tt","tt");
            }
        });
    }

    /**
     * Ends a round. Online, it builds a CricketQuizScore from the quiz id, the user and the score
     * and submits it through CricketQuizHelper, passing this activity as the submit listener.
     * Offline, it stores the score with CricketQuizSubmitHelper.saveScore, tells the user and
     * finishes. isOver true also stops all music, once before and again in the finally block; the
     * timer's own finish passes false.
     */
    private void onGameEnd(CricketQuiz cricketQuiz, boolean isOver) {
        if (isOver) {
            try {
                StopMusic();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The spinner stays up during an online submit; the catch below is the only place in this
        // method that removes it.
        showProgress();
        try {
            String scoreTemp;
            if (AndroidUtils.isInternetOn(this)) {
                CricketQuizScore cricketQuizScore = new CricketQuizScore();
                User user = AndroidUtils.getUser(this);
                cricketQuizScore.setCricketId(cricketQuiz.getId());
                cricketQuizScore.setUserId(user.getId());
                // The displayed text is preferred over the field. The view shows a leading space,
                // for example " 40": the online path sends that text as is, while the offline path
                // trims it so Integer.parseInt gets 40. An empty text falls back to the score
                // field.
                if (this.your_score_num_tv != null)
                      scoreTemp = this.your_score_num_tv.getText().toString();
                else
                    scoreTemp = String.valueOf(score);
                if (scoreTemp == null || scoreTemp.equalsIgnoreCase(""))
                    cricketQuizScore.setScore(score +"");
                else
                    cricketQuizScore.setScore(scoreTemp);
                cricketQuizScore.setProfileUrl(user.getProfileImage());
                cricketQuizScore.setUserName(user.getFirstName());
                CricketQuizHelper helper = new CricketQuizHelper();
                Logger.e(this.TAG, "on Finish" + cricketQuizScore);
                helper.submitHourlyQuizScore(this, cricketQuizScore);
            } else {
                CricketQuizSubmitHelper submitCricketQuizSubmitHelper = new CricketQuizSubmitHelper();
                     submitCricketQuizSubmitHelper.setId(cricketQuiz.getId());
                     if (this.your_score_num_tv != null)
                         scoreTemp = this.your_score_num_tv.getText().toString();
                     else
                         scoreTemp = String.valueOf(score);
                     if (scoreTemp == null || scoreTemp.equalsIgnoreCase(""))
                         submitCricketQuizSubmitHelper.setScore(score);
                     else
                         submitCricketQuizSubmitHelper.setScore(Integer.parseInt(scoreTemp.trim()));
                     submitCricketQuizSubmitHelper.saveScore(submitCricketQuizSubmitHelper);
                     Toast.makeText(this, "Internet Not Found, unable to submit Answers...", Toast.LENGTH_LONG).show();
                     Toast.makeText(this, "We will send Answers later", Toast.LENGTH_LONG).show();
                    // The screen closes right away here, since no submit callback follows the
                    // offline save.
                    finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            onDismissProgress();
        } finally {
            if (isOver) {
                try {
                    StopMusic();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Plays raw/<fileName> from this package. Any effect already playing is stopped and released
     * first, so one effect player is active at a time. prepare() is synchronous, and any failure
     * is only logged.
     */
    private void playSound(String fileName, boolean loop) {
        stopSounds();
        try {
            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + fileName);
            this.mediaPlayer = new MediaPlayer();
            this.mediaPlayer.setDataSource(this, uri);
            this.mediaPlayer.setAudioStreamType(3);
            this.mediaPlayer.prepare();
            this.mediaPlayer.setVolume(1.0f, 1.0f);
            this.mediaPlayer.setLooping(loop);
            this.mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the list under IMAGE_QUIZ_<quiz id>; onCreate reads the same key, so a cached list
     * means the questions are not fetched again. Nothing is saved before the quiz is known.
     */
    private void saveQuizQuestions(ArrayList<CricketQuizQuestions> list) {
        if (this.cricketQuiz != null) {
            SharedPrefController.getSharedPreferencesController(this).setImageQuiz(Constants.IMAGE_QUIZ + "_" + this.cricketQuiz.getId(), list);
        }
    }

    /**
     * Restarts the banner countdown; an earlier one is cancelled first so two timers cannot both
     * act on the banner. Ticks only log, and the finish hides quizBannerRelativeLayout.
     */
    private void setCountDownTimer(long millisUntilFinished) {
        try {
            if (this.countDownTimerr != null)
                this.countDownTimerr.cancel();
            this.countDownTimerr = new CountDownTimer(millisUntilFinished, 1000) {
                public void onTick(long millisUntilFinished) {
                    Logger.d(CricketQuizActivity.this.TAG, "setCountDownTimer onTick - " + (millisUntilFinished / 1000));
                }

                public void onFinish() {
                    Logger.d(CricketQuizActivity.this.TAG, "setCountDownTimer onFinish");
                    if (CricketQuizActivity.this.quizBannerRelativeLayout != null) {
                        CricketQuizActivity.this.quizBannerRelativeLayout.setVisibility(View.GONE);
                    }
                }
            }.start();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Reads the CricketQuiz passed as an extra and shows its name and image. onCreate calls it
     * right after finding the header views it writes to and before anything reads cricketQuiz.
     */
    private void setHourlyQuizInfo() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                CricketQuiz quiz = (CricketQuiz) bundle.get(getString(R.string.ARG_CRIC_QUIZ_EXTRA));
                this.cricketQuiz = quiz;
                this.tv_onlineUserCount.setText(quiz.getName());
                GlideHelper.setImageWithURlDrawable(this, this.cricketQuiz.getImageUrl(), this.hourlyQuizIconImageView, R.drawable.hourly_default_icon);
            }
        }
    }

    /**
     * Starts the main countdown from the time the helper says is left, which overwrites the
     * timeout-based start value, so a resumed or reopened quiz continues from the current clock.
     * Zero left shows a toast and finishes the screen.
     */
    private void setTimer() {
        long millisInFuture = this.cricketQuiz.getTimeOut() * 1000L;
        CricketQuiz quiz = this.cricketQuiz;
        if (quiz != null) {
            long cricQuizId = quiz.getId();
            CricketQuizHelper helper = new CricketQuizHelper(this.cricketQuiz);
            long cricketQuizTime = helper.getCricketQuizTime(cricQuizId);
            millisInFuture = helper.getRemainingTimeForQuiz(this.cricketQuiz);
            if (millisInFuture == 0) {
                AndroidUtils.showToastMessages(this, 0, "Time is Finished");
                finish();
                return;
            }
            // A non-zero stored quiz time triggers the end check; its toast does not stop the
            // countdown below from starting.
            if (cricketQuizTime != 0) {
                if (helper.isCricketQuizTimeEnd(this.cricketQuiz)) {
                    AndroidUtils.showToastMessages(this, 0, "Quiz is Finished");
                }
                helper.isCricketQuizAllowedToPlay(this.cricketQuiz);
            }
        }
        // Ticks every second. The label shows whole seconds left and the ring is set to (90 -
        // seconds) * 1.1, so 45 seconds left gives 49.5 and 0 gives 99. While
        // CricketQuestionFragment.isPlayTick is false, a tick sound plays each second.
        this.countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            public void onTick(long millisUntilFinished) {
                CricketQuizActivity.this.isFinish = false;
                long secondsLeft = millisUntilFinished / 1000;
                CricketQuizActivity.this.tv_timerDisplay.setText("" + secondsLeft);
                CricketQuizActivity.this.cpb_timerProgress.setProgress((float) ((90 - secondsLeft) * 1.1));
                if (!CricketQuestionFragment.isPlayTick) {
                    CricketQuizActivity.this.playTimeTicSound();
                }
            }

            // Time-up ends the round with isOver false, so onGameEnd does not stop the music here.
            public void onFinish() {
                CricketQuizActivity.this.isFinish = true;
                Logger.e(CricketQuizActivity.this.TAG, "on Finish");
                CricketQuizActivity.this.playTimeUpSound();
                Log.d(CricketQuizActivity.this.TAG, "onFinish: ");
                CricketQuizActivity.this.onGameEnd(CricketQuizActivity.this.cricketQuiz, false);
            }
        }.start();
    }

    /**
     * The service is both started and bound; under Android's service rules it then keeps running
     * until it is both unbound and stopped, which is why stopEverthing does both.
     */
    private void startMusicBackground() {
        try {
            Intent intent = new Intent(this, BackGroundMusicService.class);
            startService(intent);
            bindService(intent, this.mServiceConnection, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the next live quiz as started once in the local database on the io scheduler, creating
     * its QuizLaunch row if none exists, then opens QuizRoomActivity on the main thread. If the
     * database step throws, the callable returns null, which RxJava 2 delivers as an error, so the
     * empty onError runs and the room is not opened.
     */
    private void startQuizRoom() {
        Observable.fromCallable(new Callable<QuizLaunch>() {
            public QuizLaunch call() {
                try {
                    QuizLaunchDao dao = LocalCacheManager.getInstance().getAppDatabase().getQuizLaunchDao();
                    QuizLaunch quizLaunch = dao.getQuizLaunch(CricketQuizActivity.this.nextQuiz.getId());
                    Logger.d("AUTO_START", "Before Setting--" + quizLaunch);
                    if (quizLaunch == null) {
                        quizLaunch = new QuizLaunch();
                        quizLaunch.setQuizId(CricketQuizActivity.this.nextQuiz.getId());
                    }
                    quizLaunch.setQuizStartedOnce(true);
                    Logger.d("AUTO_START", "AFTER SETTING--" + quizLaunch);
                    dao.insertOrUpdateQuizLaunch(quizLaunch);
                    Logger.d("AUTO_START", "After SAVE--" + quizLaunch);
                    return quizLaunch;
                } catch (Exception e) {
                    Logger.d("AUTO_START", e.getMessage());
                    return null;
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<QuizLaunch>() {
            public void onNext(QuizLaunch quizLaunch) {
                try {
                    Intent intent = new Intent(Belmevik.getInstance().application, QuizRoomActivity.class);
                    CricketQuizActivity.this.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onError(Throwable e) {
            }

            public void onComplete() {
            }
        });
    }

    /**
     * Tears down background music in order: unbind if bound, stop the service's sounds, clear the
     * reference and flag, then stop the service. An unbind failure is logged and the remaining
     * steps still run.
     */
    private void stopEverthing() {
        try {
            if (this.isServiceBound) {
                unbindService(this.mServiceConnection);
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
                return;
            }
        }
        try {
            if (this.backGroundMusicService != null) {
                this.backGroundMusicService.stopSounds();
            }
            this.isServiceBound = false;
            this.backGroundMusicService = null;
            stopService(new Intent(this, BackGroundMusicService.class));
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Dismisses only the dialog created by showProgressCancelable.
     */
    public void dismissProgressDialog() {
        if (this.progress != null && !isFinishing()) {
            this.progress.dismiss();
        }
    }

    /**
     * Reads a stored answer for a question from preferences under cricket_<id>;
     * restructureQuestions treats a null result as unanswered.
     */
    public String getAnswerById(Long qId) {
        return SharedPrefController.getSharedPreferencesController(this).getStringValue("cricket_" + qId);
    }

    /**
     * True once the quiz timer has run out and until a new tick arrives.
     */
    public boolean isFinish() {
        return this.isFinish;
    }

    /**
     * Ad callback that ends the completed-quiz flow: it clears both spinners, increments the image
     * quiz play count in TemporaryCache, and opens CricketQuizOverActivity with the quiz id and
     * start time in milliseconds before finishing.
     */
    public void onAdEnd(AdMobController.ADScreen adScreen, boolean isClicked) {
        AppConstant.goFrom = "login";
        dismissProgressDialog();
        Logger.d(this.TAG, "onAdEnd");
        onDismissProgress();
        int playCount = TemporaryCache.getInstance().getImageQuizPlayCount();
        TemporaryCache.getInstance().setImageQuizPlayCount(playCount + 1);
        Intent intent = new Intent(this, CricketQuizOverActivity.class);
        intent.putExtra("imageQuizId", this.cricketQuiz.getId());
        intent.putExtra("imageQuizStartTime_", this.cricketQuiz.getStartTime().getTime());
        intent.putExtra("ImageQuiz", "ImageQuiz");
        startActivity(intent);
        finish();
    }

    /**
     * Closes the cancelable progress dialog when the ad's progress phase ends; the round is not
     * left here.
     */
    public void onAdEndProgress(int showTime) {
        Logger.d(this.TAG, "onAdEndProgress");
        dismissProgressDialog();
    }

    public void onAdProgressStart(int showTime) {
        Logger.d(this.TAG, "onAdProgressStart");
    }

    public void onAdShow() {
    }

    /**
     * Back does not leave directly; it logs an event and shows the exit dialog, whose onExit and
     * onCancel callbacks decide what happens next.
     */
    public void onBackPressed() {
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Are_you_exit_screen_appear_BG");
        DialogGameExit exit = new DialogGameExit(this);
        exit.setGameExitListener(this);
        if (!isFinishing()) {
            exit.show();
        }
    }

    /**
     * Exit dialog dismissed: the quiz continues and only the spinner is cleared.
     */
    public void onCancel() {
        Log.d(this.TAG, "onCancel: ");
        onDismissProgress();
    }

    /**
     * Close hides the live-quiz banner after a 500 ms flip-out animation. Join sets both flags
     * before onGameEnd, because the submit callback reads them to open the quiz room rather than
     * the ad flow; music is then stopped as well.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.closeIconImageView) {
            YoYo.with(new FlipOutXAnimator()).duration(500).withListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    CricketQuizActivity.this.quizBannerRelativeLayout.setVisibility(View.GONE);
                }
            }).playOn(this.quizBannerRelativeLayout);
        }
        if (id == R.id.joinQuizNowTextView) {
            this.openDashBoard = true;
            this.START_QUIZ_ROOM = true;
            onGameEnd(this.cricketQuiz, true);
            stopSounds();
            stopEverthing();
        }
    }

    /**
     * Wires views, reads the quiz, decides whether to show the upcoming-quiz banner, and loads
     * questions from cache or the network. The timer is not started here: onResume starts it when
     * cached questions exist, and the network success path starts it otherwise.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdk_hourly_quiz);
        this.your_score_num_tv = findViewById(R.id.your_score_num_tv);
        this.question_count_ll = findViewById(R.id.question_count_ll);
        this.tv_onlineUserCount = findViewById(R.id.tv_onlineUserCount);
        this.hourlyQuizIconImageView = findViewById(R.id.hourlyQuizIconImageView);
        this.horizontal_scrollview = findViewById(R.id.horizontal_scrollview);
        setHourlyQuizInfo();
        this.tv_timerDisplay = findViewById(R.id.tv_timerDisplay);
        this.cpb_timerProgress = findViewById(R.id.cpb_timerProgress);
        this.quizBannerRelativeLayout = findViewById(R.id.quizBannerRelativeLayout);
        this.closeIconImageView = findViewById(R.id.closeIconImageView);
        this.closeIconImageView.setOnClickListener(this);
        this.joinQuizNowTextView = findViewById(R.id.joinQuizNowTextView);
        this.joinQuizNowTextView.setOnClickListener(this);
        this.liveQuizAmountTextView = findViewById(R.id.liveQuizAmountTextView);
        // Relies on setHourlyQuizInfo having already set cricketQuiz from the intent extras.
        ArrayList<CricketQuizQuestions> list = SharedPrefController.getSharedPreferencesController(this).getImageQuizList(Constants.IMAGE_QUIZ + "_" + this.cricketQuiz.getId());
        this.nextQuiz = TemporaryCache.getInstance().getQuiz();
        if (this.nextQuiz != null) {
            // The banner window opens 1 s and closes 120 s after the next quiz starts, and the
            // banner countdown gets whatever remains. Example: 30 s after the start it runs for
            // 90000 ms; 125 s after the start nothing is shown.
            long nextQuizStartTime = this.nextQuiz.getStartTime().getTime() + 1000;
            long nextQuizEndTime = this.nextQuiz.getStartTime().getTime() + 120000;
            long currentTime = System.currentTimeMillis();
            long timeDiffMIN1_SEC30 = nextQuizEndTime - currentTime;
            if (nextQuizStartTime <= currentTime && currentTime < nextQuizEndTime) {
                Logger.d(this.TAG, "Time Difference Less Than Or Equal To 1:30 Seconds");
                showAndSetBannerDetails(false, timeDiffMIN1_SEC30);
            } else {
                Logger.d(this.TAG, "Time Difference Greater Than 1:30 Seconds");
            }
        }
        // With no cached list the questions are fetched when online; offline, a toast is shown and
        // no questions appear. A cached list is copied in, and the fragment at the current
        // position and the indicator row are rebuilt from it.
        if (list == null) {
            if (AndroidUtils.isInternetOn(this)) {
                getHourlyQuestion();
            } else {
                Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
            }
        } else {
            this.questionList.clear();
            this.questionList.addAll(list);
            startFragment(this.questionList);
            populateCountView(this.questionList);
        }
        registerHourlyQuizBannerNotificationReceiver();
    }

    /**
     * Cancels both timers, stops effects, unregisters the banner receiver and unbinds music. All
     * steps after the first share one try block, so an exception in one silently skips the rest.
     */
    public void onDestroy() {
        super.onDestroy();
        cancelCountDownTimer();
        try {
            if (this.countDownTimerr != null) {
                this.countDownTimerr.cancel();
            }
            stopSounds();
            unRegisterHourlyQuizBannerNotificationReceiver();
            unbindService(this.mServiceConnection);
        } catch (Exception e) {
        }
    }

    /**
     * Dismisses only the dialog from showProgress; errors are ignored.
     */
    public void onDismissProgress() {
        try {
            Dialog dialog = this.dialogProgress;
            if (dialog != null && dialog.isShowing()) {
                this.dialogProgress.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Exit confirmed: music and timer are stopped when the service is bound, then the round is
     * submitted with isOver true, and the timer is cancelled again to cover the unbound case.
     */
    public void onExit() {
        try {
            if (this.isServiceBound) {
                cancelCountDownTimer();
                stopSounds();
                stopEverthing();
            }
        } catch (Exception e) {
        }
        try {
            Log.d(this.TAG, "onExit: ");
            onGameEnd(this.cricketQuiz, true);
            cancelCountDownTimer();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Pausing cancels the quiz timer so it cannot end the round in the background; onResume
     * rebuilds it from the helper's remaining time.
     */
    protected void onPause() {
        super.onPause();
        cancelCountDownTimer();
        if (this.isServiceBound) {
            stopSounds();
            stopEverthing();
        }
    }

    /**
     * Gives the indicator whose tagged id matches the primary circle and white text.
     */
    public void onQuestionAnswered(Question question) {
        for (View view : this.questionCountView) {
            if (((Question) view.getTag()).getId() == question.getId()) {
                view.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.img_primary_circle);
                ((TextView) view.findViewById(R.id.tv_questionCount)).setTextColor(getResources().getColor(R.color.sdk_whiteColor));
            }
        }
    }

    /**
     * Scores an opened question and updates its indicator: green for correct, primary for wrong.
     * Answers are compared ignoring case.
     */
    public void onQuestionOpen(CricketQuizQuestions question) {
        for (View view : this.questionCountView) {
            if (((CricketQuizQuestions) view.getTag()).getId() == question.getId()) {
                TextView textView = null;
                if (question.getAnswer().equalsIgnoreCase(question.getMyAnswer())) {
                    // Example from a score of 0 with three correct answers in a row: 20, 40, then
                    // 70 with the run reset; a wrong answer after that gives 60.
                    int hattrickCount = this.hattrick + 1;
                    this.hattrick = hattrickCount;
                    int previousScore = this.score;
                    this.score = previousScore + 20;
                    // the third correct answer in a row sets the score to the previous score plus 30
                    if (hattrickCount == 3) {
                        this.score = previousScore + 30;
                        this.hattrick = 0;
                    }
                    this.count++;
                    this.your_score_num_tv.setText(" " + this.score);
                    view.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.img_holo_green_circle);
                    ((TextView) view.findViewById(R.id.tv_questionCount)).setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                    textView = (TextView) ((View) view.getParent()).findViewById(R.id.tv_questionCount);
                } else {
                    this.hattrick = 0;
                    this.score -= 10;
                    this.your_score_num_tv.setText(" " + this.score);
                    this.count++;
                    view.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.img_primary_circle);
                    ((TextView) view.findViewById(R.id.tv_questionCount)).setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                    textView = (TextView) ((View) view.getParent()).findViewById(R.id.tv_questionCount);
                }
                // From the tenth scored question the indicator row scrolls right. With
                // frequencyCount starting at 0, the targets are 40 at the tenth, 40 at the
                // eleventh, 120 at the twelfth and 280 at the thirteenth, each step after the
                // eleventh 80 px larger than the last.
                if (this.count >= 10) {
                    if (this.count == 10) {
                        this.scrollCount += 40;
                    } else {
                        this.scrollCount += this.frequencyCount * 40;
                        this.frequencyCount += 2;
                    }
                    textView.getWidth();
                    this.horizontal_scrollview.postDelayed(new Runnable() {
                        public void run() {
                            CricketQuizActivity.this.horizontal_scrollview.smoothScrollTo(CricketQuizActivity.this.scrollCount, 0);
                        }
                    }, 100);
                }
            }
        }
    }

    /**
     * Coming back to a stopped screen ends the round. If no submit has happened yet, openDashBoard
     * makes the submit callback just close the screen; isScoreSubmit is set either way, so no ad
     * is shown after a restart.
     */
    protected void onRestart() {
        super.onRestart();
        if (!this.isScoreSubmit) {
            this.openDashBoard = true;
        }
        this.isScoreSubmit = true;
        onGameEnd(this.cricketQuiz, true);
    }

    /**
     * Restarts the timer only when questions are already loaded, and rebinds the music service
     * each time the screen comes forward, since pause and stop tear it down.
     */
    protected void onResume() {
        super.onResume();
        if (this.questionList.size() > 0) {
            setTimer();
        }
        startMusicBackground();
    }

    /**
     * After a submit the image folder is deleted, then one of three outcomes follows: open the
     * quiz room and finish, just finish, or, once only, show the interstitial whose onAdEnd opens
     * the result screen.
     */
    public void onScoreSubmit() {
        try {
            String sdcard = Environment.getExternalStorageDirectory().toString();
            deleteDirectory(new File(sdcard + "/" + this.folderName));
        } catch (Exception e) {
        }
        if (this.openDashBoard) {
            onDismissProgress();
            if (this.START_QUIZ_ROOM) {
                startQuizRoom();
                finish();
                return;
            }
            finish();
        } else if (!this.isScoreSubmit) {
            this.isScoreSubmit = true;
            showAd(0);
        }
    }

    protected void onStart() {
        super.onStart();
    }

    /**
     * Music and effects are stopped whenever the screen is no longer visible.
     */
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
     * Maps each listed sound value to its play method; any other value does nothing.
     */
    public void playFile(MediaControllerService.Sounds sound) throws TransactionTooLargeException {
        switch (sound) {
            case TIC_TIC:
                playTimeTicSound();
                return;
            case ON_TIME_UP:
                playTimeUpSound();
                return;
            case ANSWER_CLICK:
                playAnswerClick();
                return;
            case WRONG_ANSWER:
                playIncorrectAnswerSound();
                return;
            case CORRECT_ANSWER:
                playCorrectAnswerSound();
                return;
            default:
                return;
        }
    }

    public void playIncorrectAnswerSound() {
        playSound(MediaControllerService.Sounds.WRONG_ANSWER.soundFileName, false);
    }

    public void playTimeTicSound() {
        playSound(MediaControllerService.Sounds.TIC_TIC.soundFileName, false);
    }

    /**
     * Same tick sound as playTimeTicSound, but looping until stopSounds is called.
     */
    public void playTimeTicSoundTrue() {
        playSound(MediaControllerService.Sounds.TIC_TIC.soundFileName, true);
    }

    public void playTimeUpSound() {
        playSound(MediaControllerService.Sounds.ON_TIME_UP.soundFileName, false);
    }

    /**
     * Builds one Q1, Q2, ... indicator per question, tags it with its question, and adds it to
     * both the row and questionCountView. Items without question text are grey; answered ones are
     * green or primary depending on a case-insensitive match. A failure on one item is logged and
     * the rest still build.
     */
    public void populateCountView(ArrayList<CricketQuizQuestions> questionList) {
        this.questionList = questionList;
        int questionCount = 1;
        for (CricketQuizQuestions question : questionList) {
            try {
                View itemView = ((LayoutInflater) getSystemService("layout_inflater")).inflate(R.layout.question_count, null);
                ((TextView) itemView.findViewById(R.id.tv_questionCount)).setText("Q" + questionCount);
                itemView.setTag(question);
                this.questionCountView.add(itemView);
                this.question_count_ll.addView(itemView);
                questionCount++;
                if (question.getQuestion() != null) {
                    // unanswered questions keep the default background
                    if (question.getMyAnswer() != null) {
                        if (question.getMyAnswer().equalsIgnoreCase(question.getAnswer())) {
                            itemView.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.img_holo_green_circle);
                            ((TextView) itemView.findViewById(R.id.tv_questionCount)).setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                        } else if (!question.getMyAnswer().equalsIgnoreCase(question.getAnswer())) {
                            itemView.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.img_primary_circle);
                            ((TextView) itemView.findViewById(R.id.tv_questionCount)).setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                        } else {
                            itemView.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.sdk_img_grey_circle);
                            ((TextView) itemView.findViewById(R.id.tv_questionCount)).setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                        }
                    }
                } else {
                    itemView.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.sdk_img_grey_circle);
                    ((TextView) itemView.findViewById(R.id.tv_questionCount)).setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds the WebGameHelperAware lifecycle observer and registers a receiver for the SHOW_BANNER
     * action with this activity as its listener; onDestroy unregisters it.
     */
    public void registerHourlyQuizBannerNotificationReceiver() {
        Logger.d(this.TAG, "registerHourlyQuizBannerNotificationReceiver");
        getLifecycle().addObserver(new WebGameHelperAware(this));
        this.cricketQuizBannerNotificationReceiver = new CricketQuizBannerNotificationReceiver();
        this.cricketQuizBannerNotificationReceiver.setCricketQuizBannerNotificationListener(this);
        RegisterReceiver.registerReceiver(this.cricketQuizBannerNotificationReceiver, new IntentFilter(ShowQuizBannerOnGame.SHOW_BANNER), this);
    }

    /**
     * Removes every current fragment with commitAllowingStateLoss, so removal does not throw after
     * state has been saved.
     */
    public void removeAllPrevFragment() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (!isFinishing()) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Re-saves the questions with answered ones first and unanswered ones after, keeping their
     * order within each group; a missing in-memory answer is filled from getAnswerById. For
     * example, [Q1 unanswered, Q2 answered] is saved as [Q2, Q1]. questionList itself is not
     * reordered.
     */
    public void restructureQuestions(ArrayList<CricketQuizQuestions> questions) {
        List<CricketQuizQuestions> ansList = new ArrayList<>();
        List<CricketQuizQuestions> nAnsList = new ArrayList<>();
        ArrayList<CricketQuizQuestions> resturected_cricketQuizQuestionsList = new ArrayList<>();
        for (CricketQuizQuestions cricketQuizQuestion : questions) {
            if (cricketQuizQuestion.getMyAnswer() != null) {
                ansList.add(cricketQuizQuestion);
            } else {
                String myAnswerId = getAnswerById(cricketQuizQuestion.getId());
                if (myAnswerId != null) {
                    cricketQuizQuestion.setMyAnswer(myAnswerId);
                    ansList.add(cricketQuizQuestion);
                } else {
                    nAnsList.add(cricketQuizQuestion);
                }
            }
        }
        resturected_cricketQuizQuestionsList.addAll(ansList);
        resturected_cricketQuizQuestionsList.addAll(nAnsList);
        saveQuizQuestions(resturected_cricketQuizQuestionsList);
    }

    /**
     * Constructing the picker starts the interstitial flow with this activity as the callback; the
     * round continues in onAdEnd.
     */
    public void showAd(int showTime) {
        new AdInterstitialPicker(this, showTime, this, AdMobController.ADScreen.Image_Quiz_Completed_OB);
        onAdProgressStart(showTime);
    }

    /**
     * Shows the banner only for a next quiz with prize money of at least 5000. The first ₹ in the
     * formatted text is replaced by a 50 by 50 px coin image, the banner slides in over 2 s, and
     * the banner timer gets either the fixed 90000 ms or the given time.
     */
    public void showAndSetBannerDetails(boolean isDefaultTime, long millisUntilFinished) {
        Logger.d(this.TAG, "showAndSetBannerDetails");
        if (this.nextQuiz != null) {
            if (this.nextQuiz.getPrizeMoney() >= 5000) {
                Logger.d(this.TAG, "Quiz Prize Money Greater Than 5000");
                this.liveQuizAmountTextView.setText(Html.fromHtml(getString(R.string.sdk_live_quiz_starting_now, AndroidUtils.formatLongData(this.nextQuiz.getPrizeMoney()))));
                String bannerText = this.liveQuizAmountTextView.getText().toString();
                SpannableString ss1 = new SpannableString(bannerText);
                Drawable d = getResources().getDrawable(R.drawable.sdk_brain_coin_three);
                d.setBounds(0, 0, 50, 50);
                ss1.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), ss1.toString().indexOf("₹"), ss1.toString().indexOf("₹") + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                this.liveQuizAmountTextView.setText(ss1);
                this.quizBannerRelativeLayout.setVisibility(View.VISIBLE);
                YoYo.with(new SlideInDownAnimator()).duration(2000).playOn(this.quizBannerRelativeLayout);
                if (isDefaultTime) {
                    Logger.d(this.TAG, "showAndSetBannerDetails - MINUTES1_SECOND30");
                    setCountDownTimer(90000L);
                    return;
                }
                setCountDownTimer(millisUntilFinished);
                Logger.d(this.TAG, "showAndSetBannerDetails -" + millisUntilFinished);
                return;
            }
            Logger.d(this.TAG, "Quiz Prize Money Less Than 5000");
        }
    }

    /**
     * Uses the fixed 90000 ms banner duration rather than a time derived from the quiz start.
     */
    public void showNextQuizBanner() {
        Logger.d(this.TAG, "showNextQuizBanner");
        showAndSetBannerDetails(true, 90000L);
    }

    /**
     * Replaces any showing spinner with a new non-cancelable one, unless the screen is finishing.
     */
    public void showProgress() {
        try {
            if (!isFinishing()) {
                onDismissProgress();
                this.dialogProgress = new DialogProgress(this, false);
                if (!this.dialogProgress.isShowing()) {
                    this.dialogProgress.setCancelable(false);
                    this.dialogProgress.show();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Creates the dialog at most once; later calls do nothing while progress is non-null.
     */
    public void showProgressCancelable() {
        if (this.progress == null) {
            this.progress = new DialogProgress(this, false);
            this.progress.setCancelable(false);
            if (!this.progress.isShowing() && !isFinishing()) {
                this.progress.show();
            }
        }
    }

    /**
     * Shows question number position + 1 and advances position; with 10 questions, the call at
     * position 10 submits the round with isOver false instead. Old fragments are removed before
     * the new one replaces the container, and commits allow state loss so a late call does not
     * throw.
     */
    public void startFragment(ArrayList<CricketQuizQuestions> list) {
        Fragment fragment = null;
        int i = this.position;
        if (i < list.size()) {
            Log.d(this.TAG, "ifstartFragment: " + list.size());
            fragment = CricketQuestionFragment.getInstance(list.get(i), list, i + 1, this.hattrick, this.cricketQuiz.getId());
            this.position++;
        } else {
            onGameEnd(this.cricketQuiz, false);
            Log.d(this.TAG, "elsestartFragment: " + list.size());
        }
        if (!isFinishing()) {
            removeAllPrevFragment();
            if (fragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container, fragment);
                transaction.addToBackStack(null);
                if (!isFinishing()) {
                    transaction.commitAllowingStateLoss();
                }
            }
        }
    }

    /**
     * Stops and then releases the effect player; the release runs even if stop throws, and any
     * remaining error is ignored.
     */
    public void stopSounds() {
        try {
            if (this.mediaPlayer != null) {
                try {
                    this.mediaPlayer.stop();
                } finally {
                    this.mediaPlayer.release();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Pairs with registerHourlyQuizBannerNotificationReceiver and is called from onDestroy.
     */
    public void unRegisterHourlyQuizBannerNotificationReceiver() {
        Logger.d(this.TAG, "unRegisterHourlyQuizBannerNotificationReceiver");
        unregisterReceiver(this.cricketQuizBannerNotificationReceiver);
    }
}
