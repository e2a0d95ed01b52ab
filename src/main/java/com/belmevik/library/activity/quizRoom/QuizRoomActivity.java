/*
 * Runs the live quiz room screen. On resume it starts and binds MediaControllerService, and the
 * bind callback reads the live quiz from the local cache. It then checks the quiz's time window
 * and its server-side active flag, and loads the cached questions and calling sequence on an IO
 * thread. A LiveQuizController is then built with this activity and that sequence.
 * startScreenFromController takes one ScreenInfo at a time and swaps fragments or plays videos for
 * each phase, updating the online-user count and the entry-fee banner. onStart, onPause and onStop
 * start and tear down music, receivers, video and the service, and going offline or a reported
 * time change closes the room.
 */
package com.belmevik.library.activity.quizRoom;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.UserCountServiceHelper;
import com.belmevik.library.activity.BelmevikActivity;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.activity.earncoins.EarnCoinInstallCampaignActivity;
import com.belmevik.library.activity.winner.winnercompat.WinnerCompatActivity;
import com.belmevik.library.activity.quizRoom.fragments.QuizCorrectAnswerFragment;
import com.belmevik.library.activity.quizRoom.fragments.QuizNoVideoFragment;
import com.belmevik.library.activity.quizRoom.fragments.QuizPreIntroFragment;
import com.belmevik.library.activity.quizRoom.fragments.QuizQuestionCountFragment;
import com.belmevik.library.activity.quizRoom.fragments.QuizQuestionFragment;
import com.belmevik.library.activity.quizRoom.fragments.QuizQuestionResultFragment;
import com.belmevik.library.activity.quizRoom.model.QuizQuestion;
import com.belmevik.library.activity.quizRoom.model.QuizType;
import com.belmevik.library.activity.quizRoom.model.ScreenInfo;
import com.belmevik.library.activity.quizRoom.quizHelper.AESCrypto;
import com.belmevik.library.activity.quizRoom.quizHelper.CallingSequence;
import com.belmevik.library.activity.quizRoom.quizHelper.LiveQuizController;
import com.belmevik.library.activity.quizRoom.quizHelper.MediaControllerService;
import com.belmevik.library.activity.quizRoom.quizHelper.VideoController;
import com.belmevik.library.activity.quizRoom.quizHelper.VideoDownloader;
import com.belmevik.library.activity.quizRoom.quizHelper.VideoHelper;
import com.belmevik.library.activity.quizRoom.quizHelper.encryptions.KeyEncryptionHelper;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.client.Callback;
import com.belmevik.library.client.QuizApiService;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.callback.QuizCallback;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.database.entity.QuizData;
import com.belmevik.library.dialog.DialogGameExit;
import com.belmevik.library.dialog.DialogIncorrectTime;
import com.belmevik.library.helper.RotateAnimationHelper;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.helper.quiztwominutesnotification.QuizTwoMinutesNotificationHelper;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.quizService.LiveUserCountService;
import com.belmevik.library.quizService.QuizAnswerStatsService;
import com.belmevik.library.quizService.QuizDataDownloadJobService;
import com.belmevik.library.quizService.QuizDataDownloadService;
import com.belmevik.library.quizService.QuizJoinedService;
import com.belmevik.library.quizService.VideoCleanerService;
import com.belmevik.library.timecheck.TimeCheck;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.RegisterReceiver;
import com.belmevik.library.utils.SharedPrefController;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class QuizRoomActivity extends BelmevikActivity implements TimeCheck.onTimeChange, CallingSequenceAsyn.OnCompletedListener, DialogGameExit.GameExitListener {

    /**
     * Timeline parsed from the cached quizData.callingSequenceStr in loadQuizSequence. It stays
     * null until then, and onNext finishes the room if it is still null.
     */
    CallingSequence callingSequence;
    /**
     * The container that startScreen replaces and getCurrentFragment reads.
     */
    int fragmentContainerId = R.id.container;
    /**
     * Set true in onStop and false in onStart and playSoundException; while true, playInBackGround
     * never creates a new player.
     */
    boolean stopMusic = false;
    /**
     * Created with the activity on the main thread; postStatsFetch schedules the stats runnable on
     * it.
     */
    Handler handler = new Handler();

    RelativeLayout relativeCenter;
    RelativeLayout relativeParentMove;

    /**
     * Filled on the IO thread in loadQuizSequence and read on the main thread afterwards. The same
     * instance is handed to fragments as an ArrayList, which it is. If it is empty,
     * startScreenFromController finishes the room.
     */
    private final List<QuizQuestion> questionList = new ArrayList<>();
    /**
     * Created in loadQuizSequence's onNext and stopped in onPause.
     */
    private LiveQuizController controller;

    /**
     * Posted by postStatsFetch after a delay. It looks up the question for the stored screenInfo's
     * sequence number and starts QuizAnswerStatsService with the quiz id and question id.
     * Exceptions are swallowed so a failed lookup cannot crash the main thread.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                QuizQuestion question = getQuizQuestionBySequence(screenInfo.getQuestionSequence());
                if (currentQuiz != null && screenInfo != null && question != null) {
                    QuizAnswerStatsService.startService(currentQuiz.getId(), question.getId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The last ScreenInfo given to startScreenFromController or postStatsFetch.
     */
    ScreenInfo screenInfoo;
    /**
     * Set only by postStatsFetch and read only by the stats runnable.
     */
    ScreenInfo screenInfo;
    private VideoController videoController;
    private RotateAnimationHelper rotateAnimationHelper;
    /**
     * Set when the service binds and cleared in stopEverthing; playFile and the video phases check
     * it for null before use.
     */
    MediaControllerService mediaControllerService;
    /**
     * Guards unbindService so an unbound connection is never unbound.
     */
    boolean isServiceBound;
    /**
     * startVideo asks this observer whether the room is resumed before starting playback.
     */
    private QuizRoomLifeCycleObserver lifeCycleAware;
    private NetworkConnectivityReceiver networkConnectivityReceiver;

    /**
     * Owned by the activity: created in playSoundException, released and nulled in stopBackGround,
     * and released again in onStop's finally block.
     */
    private MediaPlayer backGroundMediaPlayer;

    private final String TAG = QuizRoomActivity.class.getSimpleName();

    /**
     * Sets up the window, the loading overlay and the video player. Actual loading begins later,
     * when onResume binds the media service.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // FLAG_SECURE blocks screenshots and screen recording of the quiz.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
            setContentView(R.layout.activity_sdk_quiz_room);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        try{
            // The loading overlay is shown here; the checkQuizLaunch callbacks and
            // loadQuizSequence hide it again.
            relativeParentMove = findViewById(R.id.relativeCenter);
            if(relativeParentMove != null){
                relativeParentMove.setVisibility(View.VISIBLE);
            }
        }
        catch (NullPointerException nu){
            nu.printStackTrace();
        }
        Logger.e(TAG, "quiz Room activity" + new Date());
        // Setting the flag again outside the try keeps it in place even if the first block threw
        // before reaching it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // The master data is needed in the FINAL_QUESTION phase, which takes its video URL from
        // it.
        masterDataHolder = AndroidUtils.getMasterData(this);
        GlideHelper.setImageDrawable(this, R.drawable.sdk_img_yellow_user, (ImageView) findViewById(R.id.iv_userOnline));

        try {
            // The player view starts invisible and is handed to VideoController, which plays the
            // phase videos into it.
            PlayerView exoPlayerView = findViewById(R.id.player_view);
            exoPlayerView.setVisibility(View.INVISIBLE);
            videoController = new VideoController(this, exoPlayerView);
            startRotateAnimation();
            rotateAnimtion();
            setLifeCycleObserver();
        } catch (Exception e) {
            e.printStackTrace();
        }
        saveAd();
    }


    private void saveAd() {
    }

    /**
     * Starts LiveUserCountService only when the stored user-count timestamp is more than 10
     * seconds old. For example, a last update at 50 000 and a clock of 61 000 give 11 000 > 10
     * 000, so the service starts; at 59 000 the gap is 9 000 and nothing happens. It reads
     * currentQuiz, so it is called only from phases that run after the quiz is loaded.
     */
    private void checkForUserPlaying() {
        try {
            Logger.e(TAG,"check for playling");
            long last_updated = SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application).getLongValue("com.belmevik.library.user_playing_updatedON");
            Logger.e(TAG,"last updated "+last_updated);
            if ((AndroidUtils.getMobileTimeInMillis() - last_updated) > 10000) {
                Logger.e(TAG,"get live user count ");
                LiveUserCountService.startService(currentQuiz.getId());
            }
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the helper in a field so onPause can cancel the logo rotation.
     */
    private void startRotateAnimation() {
        rotateAnimationHelper = new RotateAnimationHelper(this);
        rotateAnimationHelper.rotateImage(findViewById(R.id.relativeLogo));
    }

    /**
     * Asks the server whether the quiz is active. An active quiz loads at once, and an inactive
     * one gets exactly one more check through checkQuizLaunchRetry. A null body, an HTTP failure
     * or a network failure all still load the quiz, so a server outage does not keep the user out.
     */
    private void checkQuizLaunch(final Quiz currentQuiz) {
        Logger.e(TAG, "checkQuizLaunch started " + new Date());
        ApiClient.get(Belmevik.getInstance().ENCRYPTION_URL)
                .create(ApiClient.ApiInterface.class)
                .getQuizStatus("" + currentQuiz.getId())
                .enqueue(new Callback<Quiz>() {
            @Override
            public void success(retrofit2.Response<Quiz> response) {
                if (null != response.body() && response.body().isActive()) {
                    loadQuizSequence();
                } else if(null != response.body() && !response.body().isActive() ) {
                    checkQuizLaunchRetry(currentQuiz);
                } else {
                    loadQuizSequence();
                }
                Logger.e(TAG, "checkQuizLaunch end " + new Date());
                // Only the success path hides the overlay here; the failure paths rely on
                // loadQuizSequence hiding it.
                relativeParentMove.setVisibility(View.GONE);
            }

            @Override
            public void failure(String message, int code) {
                loadQuizSequence();
            }

            @Override
            public void onNetworkFail(String message) {
                loadQuizSequence();
            }
        });
    }

    /**
     * Repeats the status request once. A second inactive answer marks the quiz inactive in the
     * cache and leaves for the dashboard, so the quiz must be reported inactive twice in a row
     * before the room is abandoned. Every other outcome loads the quiz.
     */
    private void checkQuizLaunchRetry(final Quiz currentQuiz) {
        Logger.e(TAG, "checkQuizLaunch started " + new Date());
        ApiClient.get(Belmevik.getInstance().ENCRYPTION_URL)
                .create(ApiClient.ApiInterface.class)
                .getQuizStatus("" + currentQuiz.getId())
                .enqueue(new Callback<Quiz>() {
            @Override
            public void success(retrofit2.Response<Quiz> response) {
                if (null != response.body() && response.body().isActive()) {
                    loadQuizSequence();
                } else if(null != response.body() && !response.body().isActive() ) {
                    openDashboard(currentQuiz);
                } else {
                    loadQuizSequence();
                }
                Logger.e(TAG, "checkQuizLaunch end " + new Date());
                relativeParentMove.setVisibility(View.GONE);
            }

            @Override
            public void failure(String message, int code) {
                loadQuizSequence();
            }

            @Override
            public void onNetworkFail(String message) {
                loadQuizSequence();
            }
        });
    }

    private void checkTime() {
        Logger.e(TAG, "checkTime start" + new Date());
        if (!AndroidUtils.isInternetOn(this)) {
            Toast.makeText(this, "No Internet", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        final long systemTime = System.currentTimeMillis();
        ApiClient.get(Belmevik.getInstance().ENCRYPTION_URL, 5L)
                .create(QuizApiService.class)
                .getCurrentTimeFromServer()
                .enqueue(new Callback<Long>() {
                    @Override
                    public void success(retrofit2.Response<Long> response) {
                        Logger.e(TAG, "checkTime success" + new Date());
                        long difference = response.body() - systemTime;
                        if (difference > 120000) {
                            Toast.makeText(QuizRoomActivity.this, "Incorrect Time!", Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (difference < -120000) {
                            Toast.makeText(QuizRoomActivity.this, "Incorrect Time!", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            createCallingSequence();
                        }
                    }

                    @Override
                    public void failure(String message, int code) {
                        createCallingSequence();
                    }

                    @Override
                    public void onNetworkFail(String message) {
                        createCallingSequence();
                    }
                });
    }

    /**
     * Stores the current wall-clock time for this quiz through the notification helper; this runs
     * after the controller has started.
     */
    private void saveQuizLaunchTime() {
        long lastUpdatedInMil = System.currentTimeMillis();
        QuizTwoMinutesNotificationHelper quizTwoMinutesNotificationHelper = new QuizTwoMinutesNotificationHelper(currentQuiz);
        quizTwoMinutesNotificationHelper.saveQuizPlayedTime(lastUpdatedInMil);
    }

    /**
     * Returns a delay from 500 to 999 ms. nextInt(1000) yields 0 to 999, and values under 500 get
     * 500 added, so 0 becomes 500, 499 becomes 999, and 700 stays 700. Each result in 500–999 is
     * reached by exactly two inputs, so the spread stays even. If anything throws, it falls back
     * to 1000.
     */
    private long getRandomDelay() {
        int ran = 1000;
        try {
            Random rand = new Random();
            ran = rand.nextInt(1000);
            if (ran < 500) {
                ran += 500;
            }
        }
        catch (Exception e){
            return 1000;
        }
        return ran;
    }

    Quiz currentQuiz;
    MasterDataHolder masterDataHolder;
    boolean isQuizEnded;

    /**
     * Linear scan that returns the first question with the given sequence number, or null when
     * none matches. Callers pass that null straight on to the fragments.
     */
    public QuizQuestion getQuizQuestionBySequence(long sq) {
        for (QuizQuestion question : questionList) {
            if (question.getSequence() == sq)
                return question;
        }
        return null;
    }

    /**
     * Reads the live quiz from the local cache and compares it with the device clock. A start time
     * still in the future, an end time already reached, or no quiz at all leads to the dashboard.
     * Otherwise the quiz becomes currentQuiz and the server check runs. For example, with start
     * 10:00, end 10:30 and now 10:05, the quiz proceeds. A clock equal to the start time passes,
     * but one equal to the end time does not. Because the service connection calls this, the chain
     * runs again on every bind.
     */
    private void createCallingSequence() {
        Logger.e(TAG, "createCallingSequence started " + new Date());
        LocalCacheManager.getInstance().getLiveQuiz(new QuizCallback() {
            @Override
            public void onQuiz(Quiz quiz) {

                if (quiz.getStartTime().getTime() > AndroidUtils.getMobileTimeInMillis()) {
                    openDashboard();
                } else {
                    if (quiz.getEndTime().getTime() > AndroidUtils.getMobileTimeInMillis()) {
                        currentQuiz = quiz;
                        checkQuizLaunch(quiz);
                    } else {
                        openDashboard();
                    }
                }
                Logger.e(TAG, "createCallingSequence end " + new Date());
            }

            @Override
            public void noQuiz() {
                openDashboard();
            }

            @Override
            public void onQuizInsertOrUpdate() {

            }

            @Override
            public void onQuizList(List<Quiz> quizList) {

            }

            @Override
            public void onTotalPrizeMoney(Long aLong) {

            }
        });
    }

    /**
     * Marks the quiz inactive and writes it back through the DAO before leaving. That way the
     * cached copy matches the server's inactive answer.
     */
    private void openDashboard(Quiz currentQuiz) {
        currentQuiz.setActive(false);
        LocalCacheManager.getInstance().getAppDatabase().getQuizDao().insertQuiz(currentQuiz);
        Intent intent = new Intent(this, BelmevikDashboard.class);
        startActivity(intent);
        finish();
    }
    private void openDashboard() {
        Intent intent = new Intent(this, BelmevikDashboard.class);
        startActivity(intent);
        finish();
    }

    /**
     * Opens the winner screen with the quiz id, type, start time and question count. The question
     * count is put in as a long extra.
     */
    private void  openNextActivity(long id) {
        Intent attemptQuestion = new Intent(this, WinnerCompatActivity.class);
        attemptQuestion.putExtra("from_quiz_room", true);
        attemptQuestion.putExtra("QuizID", id);
        attemptQuestion.putExtra("quizType", currentQuiz.getQuizType());
        attemptQuestion.putExtra("quiz_time", currentQuiz.getStartTime().getTime());
        attemptQuestion.putExtra("TAG_QUIZ_QUE_COUNT",(long)currentQuiz.getNoOfQuestions());
        startActivity(attemptQuestion);
    }

    /**
     * Extra key that onExit sets to true on the dashboard intent.
     */
    public static String EXIT_TAG = "exitTAG";

    /**
     * Does not call super, so back never closes the room directly; it only offers the exit dialog.
     * The dialog is shown only while the activity is not finishing, because showing a window on a
     * finishing activity fails.
     */
    @Override
    public void onBackPressed() {
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Are_you_exit_screen_appear_BG");
        DialogGameExit dialog = new DialogGameExit(this);
        dialog.setGameExitListener(this);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Called from the exit dialog when the user confirms; it opens the dashboard with EXIT_TAG set
     * and closes the room.
     */
    @Override
    public void onExit() {
        Intent intent = new Intent(this, BelmevikDashboard.class);
        intent.putExtra(EXIT_TAG, true);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCancel() {

    }

    /**
     * Clearing the bundle after super drops the saved fragment state, so a recreated room rebuilds
     * from the cache instead of restoring stale fragments.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.clear();
    }

    /**
     * Tears down the receivers, controller, video, animation and service in that order. All steps
     * share one try block, so an exception in one step skips the steps after it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Logger.d("onPause","onPause");
        try {
            unRegisterReceiver();
            unRegisterNetworkConnectivityReceiver();
            if (controller != null) {
                controller.stopControlling();
            }
            if (videoController != null) {
                videoController.onStop();
            }
            if (rotateAnimationHelper != null) {
                rotateAnimationHelper.cancelAnimation();
            }
            if (isServiceBound) {
                stopEverthing();
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.d(TAG,"onRestart");
    }

    /**
     * Starting the service before binding keeps it alive beyond the binding until stopEverthing
     * stops it. The bind callback then reruns the whole loading chain, so every resume reloads the
     * quiz.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Logger.d(TAG,"onResume");
        try {
            registerReceiver();
            Intent intent = new Intent(this, MediaControllerService.class);
            startService(intent);
            bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
            // Refreshes the count shown at once from stored preferences, before any broadcast
            // arrives.
            updateUserCount();
            checkTimeFor();
            registerNetworkConnectivityReceiver();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks TimeCheck to compare the device time with the server, with this activity as its
     * listener; the callbacks are isTimeChanged and showPopUp.
     */
    private void checkTimeFor() {
        (new TimeCheck(this)).checkTimeFromServer();
    }

    /**
     * Clearing stopMusic first lets playInBackGround create a player again after an earlier
     * onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        Logger.d(TAG, "onStart");
        stopMusic = false;
        try {
            playInBackGround();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reports the user leaving unless the quiz already ended, then stops the music and the
     * service. The finally block releases the player only if stopBackGround left it non-null.
     */
    @Override
    public void onStop() {
        super.onStop();
        Logger.d(TAG, "onStop");
        postUnJoinService();
        try {
            stopMusic = true;
            stopBackGround();
            stopEverthing();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (backGroundMediaPlayer != null)
                backGroundMediaPlayer.release();
        }
    }

    /**
     * TimeCheck callback; it simply closes the room.
     */
    @Override
    public void showPopUp() {
        finish();
    }

    private void inCorrectTimeDialog() {
        Dialog dialogIncorrectTime = new DialogIncorrectTime(QuizRoomActivity.this, "Warning: System time is incorrect :)");
        dialogIncorrectTime.setCancelable(false);
        dialogIncorrectTime.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AppExit();
            }
        });
        dialogIncorrectTime.show();
    }

    public void AppExit() {
        finish();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        System.exit(0);
    }

    /**
     * OUTRO and QUIZ_ENDED set isQuizEnded, so a finished game is not reported as the user
     * leaving. Otherwise, once a quiz is known, it sends a join status of false.
     */
    public void postUnJoinService() {
        if (isQuizEnded)
            return;
        if (currentQuiz != null)
            QuizJoinedService.onUserJoin(currentQuiz, false);
    }

    /**
     * Re-checks the calling sequence on the thread pool. currentQuiz may still be unset here; the
     * task does not read the id. onTaskCompleted then closes the room.
     */
    @Override
    public void isTimeChanged() {
        new CallingSequenceAsyn(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Long[]{currentQuiz == null ? null : currentQuiz.getId()});
    }

    /**
     * Called when CallingSequenceAsyn reports completion; it closes the room.
     */
    @Override
    public void onTaskCompleted() {
        finish();
    }

    /**
     * Loads the question list and calling sequence for currentQuiz off the main thread, then
     * either starts the LiveQuizController or finishes. onNext ignores the emitted boolean and
     * decides only from questionList, callingSequence and the outro end time.
     */
    private void loadQuizSequence() {

        Logger.d(TAG,"Sequence loaded ");
        if (relativeParentMove != null && relativeParentMove.getVisibility() == RelativeLayout.VISIBLE)
            relativeParentMove.setVisibility(RelativeLayout.GONE);
        Observable.fromCallable(new Callable<Boolean>() {

            @Override
            public Boolean call() throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
                // A missing row makes the next dereference throw, which reaches onError and
                // finishes the room.
                QuizData quizData = LocalCacheManager.getInstance().getAppDatabase().getQuizDataDao().getQuizData(currentQuiz.getId());
                String json = "";
                try {
                    // Only BadPaddingException is caught here; it leaves json empty so the second
                    // attempt below runs. The other crypto exceptions propagate to onError.
                    json = AESCrypto.decryptPlainTextno("PRIMARY_KEY_0000", quizData.quizQuestionStr);
                } catch (BadPaddingException ex) {
                    ex.printStackTrace();
                }
                // An empty result from the first attempt triggers a second one, with the path
                // chosen by AppConstant.IsTestingOn.
                if (json.length() == 0) {
                    if (AppConstant.IsTestingOn) {
                        KeyEncryptionHelper keyEncryptionHelper = new KeyEncryptionHelper();
                        String key = keyEncryptionHelper.getDynamicKey("quiz_key");
                        json = AESCrypto.encryptionUtil(key,quizData.quizQuestionStr);
                    } else {
                        json = AESCrypto.decryptPlainTextno("FALLBACK_KEY_000", quizData.quizQuestionStr);
                    }
                }
                // Gson returns null for empty input, and the next check covers that case.
                List<QuizQuestion> quizQuestionList = new Gson().fromJson(json, new TypeToken<List<QuizQuestion>>() {
                }.getType());
                // A null or empty list deletes this quiz's cached data and leaves questionList
                // untouched, so onNext finishes the room.
                if(quizQuestionList == null || quizQuestionList.size() == 0) {
                    LocalCacheManager.getInstance().getAppDatabase().getQuizDataDao().onDeleteByQuizId(currentQuiz.getId());
                } else {
                    // The 15-minute window is 15*60*1000 = 900 000 ms. For example, a saved time
                    // of 1 000 000 and a clock of 1 500 000 give 500 000, which is not elapsed.
                    long finalTime = System.currentTimeMillis();
                    long savedTime = AppPreferenceManager.getManager().getLong("lastSysnQuestions", 0);
                    String languageID = Belmevik.getInstance().getBelmevikLanguage().codeStr;
                    boolean isTimeElapsed = (finalTime - savedTime) >  (15*60*1000);

                    // Untranslated questions in a non-English language are downloaded again, at most once per 15 minutes
                    if (savedTime != 0 && !isTimeElapsed || languageID == null || languageID.equals(Belmevik.BelmevikLanguage.ENGLISH.codeStr) || !(quizQuestionList.get(0).getQuestion().contains("?????"))) {
                        // Clearing first makes a reload replace the list instead of appending to
                        // it.
                        questionList.clear();
                        questionList.addAll(quizQuestionList);
                        callingSequence = new Gson().fromJson(quizData.callingSequenceStr, CallingSequence.class);
                    } else {
                        // For example, a non-English language, a first question containing "?????"
                        // and a saved time of 0 reach this branch. Saving the time before deleting
                        // the data means a load within the next 15 minutes keeps whatever
                        // questions it finds.
                        AppPreferenceManager.getManager().putLong("lastSysnQuestions", finalTime);
                        LocalCacheManager.getInstance().getAppDatabase().getQuizDataDao().onDeleteByQuizId(currentQuiz.getId());
                        // API 26 and above download through the job service; older versions use
                        // the plain service.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            QuizDataDownloadJobService.startDownload(currentQuiz);
                        } else {
                            QuizDataDownloadService.startDownload(currentQuiz);
                        }
                        // Returning false leaves questionList as it was. On a first load it is
                        // empty, so onNext finishes the room and the next entry uses the fresh
                        // download.
                        return false;
                    }
                }
                return true;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // onNext is delivered on the main thread, so the list filled on the IO
                        // thread is read only after that work has completed.
                        if (questionList == null || questionList.size() == 0) {
                            Logger.d(TAG,"quiz list is null or size zero ");
                            finish();
                        } else if (callingSequence == null) {
                            Logger.d(TAG,"callingSequence is null ");
                            finish();
                        } else {
                            if (currentQuiz.getEntryAmount() > 0) {
                                currentQuiz.isUserJoinedThisGame();
                            }

                            // If the outro has already finished, the room goes to the dashboard
                            // instead. For example, an outro end of 10:30:00 with a clock of 10:31
                            // leads to the dashboard.
                            if (callingSequence!= null &&  callingSequence.getQuizOutroEnd() <= AndroidUtils.getMobileTimeInMillis()) {
                                Logger.e(TAG, "calling sequence ");
                                Date date = new Date(callingSequence.getQuizOutroEnd());
                                Logger.e(TAG, "calling sequence " + date  );
                                openDashboard();
                            } else {
                                // The controller gets this activity, the quiz and its questions,
                                // then starts on the calling sequence. Only after that is the join
                                // reported and the launch time saved.
                                controller = new LiveQuizController(QuizRoomActivity.this);
                                controller.setQuizId(currentQuiz, questionList);
                                controller.startControlling(callingSequence);
                                QuizJoinedService.onUserJoin(currentQuiz, true);
                                saveQuizLaunchTime();
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        finish();
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * Marks the player as joined, so showNotEnoughCoin and the card methods stop showing the
     * entry-fee banner.
     */
    public void onUserJoinedThisGame() {
        currentQuiz.setUserJoinedThisGame(true);

    }

    /**
     * Refreshes the shown count on ACTION_USER_COUNT_CHANGE, matched case-insensitively. Intents
     * without an action are ignored.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null)
                return;
            if (intent.getAction().equalsIgnoreCase("ACTION_USER_COUNT_CHANGE")) {
                updateUserCount();
            }
        }
    };

    /**
     * The exception is caught so that a call made before registration, or made twice, does not
     * escape onPause.
     */
    private void unRegisterReceiver() {
        try {
            unregisterReceiver(receiver);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Binding drives loading. Only onServiceConnected starts createCallingSequence, so the quiz
     * never loads if the bind never connects.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder binder) {
            MediaControllerService.LocalBinder b = (MediaControllerService.LocalBinder) binder;
            mediaControllerService = b.getService();
            isServiceBound = true;
            createCallingSequence();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            isServiceBound = false;
        }
    };


    /**
     * Unbinds only when bound, clears the service reference, then stops the started service.
     * onPause calls it only when bound; onStop calls it regardless, and then only the stop step
     * has any effect.
     */
    private void stopEverthing() {
        if (isServiceBound)
            unbindService(mServiceConnection);
        isServiceBound = false;
        mediaControllerService = null;
        Intent intent = new Intent(this, MediaControllerService.class);
        stopService(intent);
    }

    /**
     * The field is null before the first resume; the catch absorbs that case and repeated
     * unregistering.
     */
    private void unRegisterNetworkConnectivityReceiver() {
        try {
            unregisterReceiver(networkConnectivityReceiver);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Registered in onResume and unregistered in onPause, so count broadcasts are handled only
     * while the room is in the foreground.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_USER_COUNT_CHANGE");
        RegisterReceiver.registerReceiver(receiver, intentFilter, QuizRoomActivity.this);
    }

    /**
     * A new receiver is created on each resume and replaces the field; the one from the previous
     * resume was unregistered in onPause. CONNECTIVITY_ACTION is a sticky broadcast, so onReceive
     * runs right after registration with the current state.
     */
    private void registerNetworkConnectivityReceiver() {
        networkConnectivityReceiver = new NetworkConnectivityReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        RegisterReceiver.registerReceiver(networkConnectivityReceiver, intentFilter, QuizRoomActivity.this);
    }

    /**
     * Removes every fragment, then puts the new one in the container. It checks isFinishing before
     * and after building the transaction so nothing is committed on a finishing activity.
     * commitAllowingStateLoss lets commits happen after onSaveInstanceState without throwing.
     */
    public void startScreen(Fragment fragment) {
        if(isFinishing()) {
            return;
        }
        removeAllPrevFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(fragmentContainerId, fragment);
        transaction.addToBackStack(null);
        if(isFinishing()) {
            return;
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Commits one removal transaction per fragment currently attached, and skips them all while
     * finishing.
     */
    public void removeAllPrevFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (!isFinishing()) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Maps each ScreenInfo phase to a screen, video or end action. An empty question list finishes
     * the room, and a null fragment type is ignored. Any exception in a phase, including a
     * NullPointerException, is printed and the phase is skipped.
     */
    public void startScreenFromController(ScreenInfo screenInfo) {
       if (questionList == null || questionList.size() == 0) {
            finish();
            return;
        }
        this.screenInfoo = screenInfo;
        try {
            if (screenInfo.getFragmentType() == null) {
                return;
            }
            switch (screenInfo.getFragmentType()) {
                // The pre-intro screen also starts the periodic user-count service for this quiz.
                case PRE_INTRO:
                    Logger.e(TAG, "PRE_INTRO " + new Date());
                    checkForUserPlaying();
                    updateUserCountSet();
                    startScreen(QuizPreIntroFragment.getInstance(screenInfo, currentQuiz));
                    UserCountServiceHelper.startUserCountService(currentQuiz.getId(), this);
                    break;
                // Stops any running video before showing the question-count screen for this
                // sequence number.
                case QUESTION_COUNT:
                    showNotEnoughCoin();
                    Logger.e(TAG, "QUESTION_COUNT " + new Date());
                    checkForUserPlaying();
                    updateUserCountSet();
                    videoController.onStop();
                    startScreen(QuizQuestionCountFragment.getInstance(screenInfo, getQuizQuestionBySequence(screenInfo.getQuestionSequence())));
                    break;
                // The user-count service is stopped while a question is on screen.
                case QUESTION_DISPLAY:
                    UserCountServiceHelper.stopUserCountService(this);
                    showNotEnoughCoin();
                    Logger.e(TAG, "QUESTION_DISPLAY " + new Date());
                    videoController.onStop();
                    startScreen(QuizQuestionFragment.getInstance(screenInfo, getQuizQuestionBySequence(screenInfo.getQuestionSequence()), currentQuiz,(ArrayList<QuizQuestion>) questionList));
                    break;
                // Also schedules the delayed answer-stats request through postStatsFetch.
                case QUESTION_ANSWER:
                    showNotEnoughCoin();
                    updateUserCountSet();
                    Logger.e(TAG, "QUESTION_ANSWER " + new Date());
                    videoController.onStop();
                    postStatsFetch(screenInfo);
                    startScreen(QuizCorrectAnswerFragment.getInstance(screenInfo, getQuizQuestionBySequence(screenInfo.getQuestionSequence()), currentQuiz,(ArrayList<QuizQuestion>) questionList));
                    break;
                case QUESTION_STATS:
                    showNotEnoughCoin();
                    updateUserCountSet();
                    Logger.e(TAG, "Question stats  " + new Date());
                    checkForUserPlaying();
                    videoController.onStop();
                    startScreen(QuizQuestionResultFragment.getInstance(screenInfo, getQuizQuestionBySequence(screenInfo.getQuestionSequence()), currentQuiz,(ArrayList<QuizQuestion>) questionList));
                    break;

                // Stops the service's sounds and plays the video whose file name comes from the
                // phase's URL.
                case VIDEO:
                    showNotEnoughCoin();
                    Logger.e(TAG, "Video time " + new Date());
                    checkForUserPlaying();
                    if (mediaControllerService != null)
                        mediaControllerService.stopSounds();
                    startVideo(screenInfo, VideoDownloader.getFileName(screenInfo.getVideoUrl()));
                    // File names matching the helper's named videos (outro, intro, final and the
                    // other two) do not restart the user-count service; every other video does.
                    String fileName = VideoDownloader.getFileName(screenInfo.getVideoUrl());
                    if(!(fileName.equals(VideoHelper.OutroName) || fileName.equals(VideoHelper.IntroName) || fileName.equals(VideoHelper.Brutal) || fileName.equals(VideoHelper.FinalName) || fileName.equals(VideoHelper.NOBRAINER)))
                    UserCountServiceHelper.startUserCountService(currentQuiz.getId(), this);
                    break;
                case INTRO:
                    showNotEnoughCoin();
                    Logger.e(TAG, "INTRO " + new Date());
                    checkForUserPlaying();
                    updateUserCountSet();
                    if (mediaControllerService != null)
                        mediaControllerService.stopSounds();
                    startVideo(screenInfo, VideoHelper.IntroName);
                    break;
                // Takes the video URL from the master data instead of the ScreenInfo, and clears
                // the fragments before playing.
                case FINAL_QUESTION:
                    showNotEnoughCoin();
                    Logger.e(TAG, "final question" + new Date());
                    checkForUserPlaying();
                    updateUserCountSet();
                    removeAllPrevFragment();
                    if (mediaControllerService != null)
                        mediaControllerService.stopSounds();
                    startVideo(screenInfo, VideoDownloader.getFileName(masterDataHolder.getQuiz().getFinalVideoUrl()));
                    break;
                // Setting isQuizEnded here keeps onStop from reporting the user as leaving while
                // the outro plays.
                case OUTRO:
                    showNotEnoughCoin();
                    Logger.e(TAG, "quiz ended " + new Date());
                    isQuizEnded = true;
                    if (mediaControllerService != null)
                        mediaControllerService.stopSounds();
                    startVideo(screenInfo, VideoDownloader.getFileName(VideoHelper.OutroName));
                    UserCountServiceHelper.stopUserCountService(this);
                    break;
                // Flags the app as just finished with a quiz and starts the video cleaner. When
                // the quiz is known, it opens the winner screen, then finishes without a
                // transition animation.
                case QUIZ_ENDED:
                    showNotEnoughCoin();
                    Logger.e(TAG, "quiz ended " + new Date());
                    Belmevik.getInstance().setQuizRoomJustFinished(true);
                    isQuizEnded = true;
                    VideoCleanerService.startService();
                    if (currentQuiz != null){
                        Logger.e(TAG, "current  quiz"+ currentQuiz.getId());
                        Belmevik.isGameStart = false;
                        openNextActivity(currentQuiz.getId());
                    }
                    finish();
                    overridePendingTransition(0, 0);
                    break;
            }
        } catch (NullPointerException ignore) {
            ignore.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores screenInfo for the stats runnable and does nothing more if stats are already present.
     * Otherwise the delay is screenStartAt + random(500–999) − now. For example, a start of 100
     * 000, a random 700 and a clock of 100 200 give 500 ms. A negative delay makes the handler run
     * it as soon as possible.
     */
    public void postStatsFetch(ScreenInfo screenInfo) {
        this.screenInfo = screenInfo;
        this.screenInfoo = screenInfo;
        if (screenInfo.getAnswerStat() != null)
            return;

        long delay = screenInfo.getScreenStartAt() + getRandomDelay() - AndroidUtils.getMobileTimeInMillis();
        Logger.d("RESULT_STATS"," TRY TO LOAD "+delay);
        handler.postDelayed(runnable, delay);
    }

    /**
     * Builds a new looping player for the raw resource at volume 0.09 and prepares it
     * synchronously. On error the player stays assigned but does not play.
     */
    private void playSoundException(Uri mp3Uri) {
        stopMusic = false;
        backGroundMediaPlayer = new MediaPlayer();
        try {
            backGroundMediaPlayer.setDataSource(this, mp3Uri);
            backGroundMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            backGroundMediaPlayer.setVolume(.09f, .09f);
            backGroundMediaPlayer.prepare();
            backGroundMediaPlayer.setLooping(true);
            backGroundMediaPlayer.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds an android.resource URI for the BG_MUSIC raw file. An existing player that is playing
     * is left alone. If isPlaying throws IllegalStateException, or no player exists, a new one is
     * created unless stopMusic is set. An existing player that is not playing is left unchanged.
     */
    public void playInBackGround() {
        try {
            Logger.e(TAG, "play playInBackGround");
            Uri mp3Uri = Uri.parse("android.resource://" + Belmevik.getInstance().application.getPackageName() + "/raw/" + MediaControllerService.Sounds.BG_MUSIC.soundFileName);
            if (backGroundMediaPlayer != null) {
                Logger.e(TAG, "play playInBackGround != null");
                try {
                    if (backGroundMediaPlayer.isPlaying()) {
                        return;
                    }
                } catch (IllegalStateException ex) {
                    if (!stopMusic) {
                        playSoundException(mp3Uri);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (!stopMusic) {
                    playSoundException(mp3Uri);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps each sound to its service method and does nothing while the service is unbound.
     */
    public void playFile(MediaControllerService.Sounds sounds) {
        if (mediaControllerService == null)
            return;
        switch (sounds) {
            case ANSWER_CLICK:
                mediaControllerService.playAnswerClick();
                break;
            case BG_MUSIC:
                mediaControllerService.playBGMSound(true);
                break;
            case CORRECT_ANSWER:
                mediaControllerService.playCorrectAnswerSound();
                break;
            case LIFE_USED:
                mediaControllerService.playLifeUsed();
                break;
            case TIC_TIC:
                mediaControllerService.playTimeTicSound();
                break;
            case WRONG_ANSWER:
                mediaControllerService.playIncorrectAnswerSound();
                break;
            case ON_TIME_UP:
                mediaControllerService.playTimeUpSound();
                break;

        }
    }

    /**
     * The finally block releases and nulls the player on every path, including the
     * IllegalStateException path, which does nothing else.
     */
    public void stopBackGround() {
        try {
            if (backGroundMediaPlayer != null) {
                if (backGroundMediaPlayer.isPlaying()) {
                    backGroundMediaPlayer.reset();
                    backGroundMediaPlayer.stop();
                }
                backGroundMediaPlayer.release();
                backGroundMediaPlayer = null;
                Logger.e(TAG, "play stopBackGround = null");
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            if (backGroundMediaPlayer != null) {
                backGroundMediaPlayer.stop();
            }
            backGroundMediaPlayer.release();
            backGroundMediaPlayer = null;

        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (backGroundMediaPlayer != null) {
                backGroundMediaPlayer.release();
                backGroundMediaPlayer = null;
            }
        }
    }

    /**
     * Stores the current time as the user-count timestamp only when none exists yet, so
     * checkForUserPlaying then waits 10 seconds before starting the count service. It then shows
     * the stored count, with a suffix above 999.
     */
    public void updateUserCount() {
        SharedPrefController sharedPrefController = SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application);
        long last_updated = sharedPrefController.getLongValue("com.belmevik.library.user_playing_updatedON");
        if (last_updated != 0) {
            Logger.e(TAG,"last updated time was not ");
        } else {
            long c_time = AndroidUtils.getMobileTimeInMillis();
            sharedPrefController.setLongValue("com.belmevik.library.user_playing_updatedON", c_time);
        }
        long user_count = sharedPrefController.getLongValue("com.belmevik.library.users_playing");
        Logger.e(TAG,"user cound "+user_count);
        if (user_count > 999) {
            ((TextView) findViewById(R.id.tv_onlineUserCount)).setText(withSuffix(user_count));
        } else {
            ((TextView) findViewById(R.id.tv_onlineUserCount)).setText(user_count + "");
        }
    }

    /**
     * Display-only version of updateUserCount that never touches the timestamp.
     */
    public void updateUserCountSet() {
        long user_count = SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application).getLongValue("com.belmevik.library.users_playing");
        if (user_count > 999) {
            ((TextView) findViewById(R.id.tv_onlineUserCount)).setText(withSuffix(user_count));
        } else {
            ((TextView) findViewById(R.id.tv_onlineUserCount)).setText(user_count + "");
        }
    }

    /**
     * exp is the whole number of thousands groups, taken from log(count)/log(1000). For example, 1
     * 500 gives about 1.06, so exp is 1 and the result is "1.50 k"; 2 500 000 gives exp 2 and
     * "2.50 M". String.format uses the default locale, so the decimal separator can be a comma.
     */
    public static String withSuffix(long count) {
        if (count < 1000 ) return "" + count;
        int exp = (int) (Math.log(count) / Math.log(1000));
        return String.format("%.2f %c", count / Math.pow(1000, exp), "kMGTPE".charAt(exp - 1));
    }

    /**
     * Acts only for paid quizzes the user has not joined. It shows the purple bottom sheet, whose
     * heading depends on whether the stored coins cover the entry fee: for example, 40 coins
     * against a fee of 50 picks the not-enough text. The "tap to earn" substring is made white and
     * clickable; if it is missing, indexOf returns -1, setSpan throws, and the catch shows the
     * plain text. Clicking opens the coin campaign and closes the room.
     */
    private void showNotEnoughCoin() {
        if (currentQuiz.getEntryAmount() > 0 && !currentQuiz.isUserJoinedThisGame()) {
            Logger.d(TAG,"showNotEnoughCoin ");

            long coins = SharedPrefController.getSharedPreferencesController(this).getLongValue("com.belmevik.library.Coins");
            findViewById(R.id.rl_bottomMessageSheet).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_bottomMessageSheet).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(QuizRoomActivity.this, EarnCoinInstallCampaignActivity.class);
                    startActivity(intent);
                    finish();
                }
            });

            findViewById(R.id.rl_bottomMessageSheet).setBackgroundColor(getResources().getColor(R.color.sdk_purple_extra));
            if (coins >= currentQuiz.getEntryAmount() ) {
                ((TextView) findViewById(R.id.tv_warningTag)).setText(getString(R.string.sdk_enough_coins_late));
            } else {
                ((TextView) findViewById(R.id.tv_warningTag)).setText(getString(R.string.sdk_not_enough_coins));
            }
            try {
                String quizInfoText = getString(R.string.sdk_not_enough_coins_redirect);
                SpannableString SS = new SpannableString(quizInfoText);
                ClickableSpan myClickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        try {
                            Intent intent = new Intent(QuizRoomActivity.this, EarnCoinInstallCampaignActivity.class);
                            startActivity(intent);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                int color = ContextCompat.getColor(this, R.color.sdk_whiteColor);
                String tagString = getString(R.string.sdk_tap_to_earn);
                int i = quizInfoText.indexOf(tagString);
                SS.setSpan(myClickableSpan, i, tagString.length() + i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                SS.setSpan(new ForegroundColorSpan(color), i, tagString.length() + i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView) findViewById(R.id.tv_warningText)).setText(SS);

            } catch (Exception e) {
                e.printStackTrace();
                String quizInfoText =  getString(R.string.sdk_not_enough_coins_redirect);
                ((TextView) findViewById(R.id.tv_warningText)).setText(quizInfoText);
            }
        }
    }

    /**
     * Unjoined paid quizzes get the coin banner instead, MINI quizzes get no card, and all other
     * quizzes get the red eliminated card.
     */
    public void makeEliminationCard() {
        try {
            if (currentQuiz == null) return;
            if (currentQuiz.getEntryAmount() > 0 && !currentQuiz.isUserJoinedThisGame()) {
                showNotEnoughCoin();
                return;
            }
            if(currentQuiz.getQuizType().equalsIgnoreCase(QuizType.MINI.toString())) {
                return;
            }
            findViewById(R.id.rl_bottomMessageSheet).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_bottomMessageSheet).setBackgroundColor(getResources().getColor(R.color.sdk_beanRed));
            ((TextView) findViewById(R.id.tv_warningTag)).setText(getString(R.string.sdk_you_are_eliminated));
            ((TextView) findViewById(R.id.tv_warningText)).setText(getString(R.string.sdk_late_enjoy));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unlike makeEliminationCard, a null quiz or an exception in the checks falls through and
     * shows the late-joined card anyway.
     */
    public void makeLateJoinedCard() {
        try {
            if (currentQuiz != null && currentQuiz.getEntryAmount() > 0 && !currentQuiz.isUserJoinedThisGame()) {
                showNotEnoughCoin();
                return;
            }
            if(currentQuiz!= null && currentQuiz.getQuizType()!= null && currentQuiz.getQuizType().equalsIgnoreCase(QuizType.MINI.toString())) {
                return;
            }

        }
        catch (NullPointerException ne){
            ne.printStackTrace();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        findViewById(R.id.rl_bottomMessageSheet).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_bottomMessageSheet).setBackgroundColor(getResources().getColor(R.color.sdk_purple_extra));
        ((TextView) findViewById(R.id.tv_warningTag)).setText(getString(R.string.sdk_joined_late));
        ((TextView) findViewById(R.id.tv_warningText)).setText(getString(R.string.sdk_late_enjoy));
    }

    private Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(fragmentContainerId);
    }

    /**
     * Starts the loading spinner with a 2000 ms rotation through AndroidUtils.
     */
    private void rotateAnimtion() {
        ImageView imageView = findViewById(R.id.ivBelmevikLoading);
        AndroidUtils.rotateView(imageView,0,2000L);
    }

    /**
     * Plays only when the file is the intro or outro name or is already downloaded; otherwise it
     * shows the no-video fragment. Playback starts at now − screenStartAt, so a late arrival joins
     * mid-video: a screen that began 3 000 ms ago starts at 3 000. It plays only while the
     * lifecycle observer reports the room resumed. If anything throws, it tries playback once more
     * under the same resumed check.
     */
    private void  startVideo(ScreenInfo screenInfo,String videoURL) {
        try {
            Logger.d("Calling","Filename:---------------"+videoURL);
            if((videoURL.equals(VideoHelper.OutroName)) || (videoURL.equals(VideoHelper.IntroName)) || VideoDownloader.isFileAvailable(videoURL)) {
                videoController.removeForcefully();
                // Passed to VideoController together with the file name.
                String extension = ".belmevik_vv";
                if(lifeCycleAware.isQuizRoomResume()) {
                    Logger.e(TAG,"QuizRoomResume is resumed ");
                    videoController.startVideo(videoURL,AndroidUtils.getMobileTimeInMillis()-screenInfo.getScreenStartAt(), extension);
                   removeAllPrevFragment();
                }
            } else {
                startScreen(QuizNoVideoFragment.getInstance(screenInfo));
            }

        }catch (Exception e) {
            Logger.d("Calling video ","Filename:---------------"+e.getMessage());
            if(lifeCycleAware.isQuizRoomResume()) {
                Logger.e(TAG,"QuizRoomResume is resumed ");
                videoController.startVideo(videoURL,AndroidUtils.getMobileTimeInMillis()-screenInfo.getScreenStartAt(), ".belmevik_vv");
            }
        }
    }

    /**
     * Runs from onCreate so startVideo can query the resumed state.
     */
    public void setLifeCycleObserver() {
        lifeCycleAware = new QuizRoomLifeCycleObserver();
        getLifecycle().addObserver(lifeCycleAware);
    }

    /**
     * Closes the room when there is no active network or it is not connected.
     */
    private class NetworkConnectivityReceiver extends BroadcastReceiver {
        public boolean isOnline(Context context) {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            return (networkInfo != null && networkInfo.isConnected());
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isOnline(context)) {
                QuizRoomActivity.this.finish();
            }
        }
    }
}
