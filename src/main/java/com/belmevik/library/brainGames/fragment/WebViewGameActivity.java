/*
 * Runs an HTML5 brain game from an unpacked folder on disk inside a WebView, and links the page's
 * script to native code through a bridge object chosen by mode. Contest plays are counted across
 * restarts of this screen. Each play's score is added to running totals kept in private
 * preferences until the configured number of plays is reached, or the user skips or lets the
 * replay countdown run out. The total is then encrypted and posted to the server, and the rank
 * table opens. Static fields carry game state across the self-restart used for rewarded-video
 * replays. A top banner counts down to a large upcoming quiz.
 */
package com.belmevik.library.brainGames.fragment;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;
import com.google.gson.Gson;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.lifecycle.WebGameHelperAware;
import com.belmevik.library.activity.quizRoom.QuizRoomActivity;
import com.belmevik.library.activity.quizRoom.quizHelper.AESCrypto;
import com.belmevik.library.activity.quizRoom.quizHelper.encryptions.KeyEncryptionHelper;
import com.belmevik.library.ad.AdInterstitialPicker;
import com.belmevik.library.ad.interstitialhelper.AdCallBackListener;
import com.belmevik.library.ad.listener.AdmobRewardListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.brainGames.rankbreakup.RankBreakUpTableActivity;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.callback.QuizCallback;
import com.belmevik.library.database.dao.QuizLaunchDao;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.database.entity.QuizLaunch;
import com.belmevik.library.dialog.DialogIncorrectTime;
import com.belmevik.library.dialog.DialogVideoUnavailable;
import com.belmevik.library.launchQuizGame.GameLaunchService;
import com.belmevik.library.launchQuizGame.ShowQuizBannerOnGame;
import com.belmevik.library.model.BrainGameUserScore;
import com.belmevik.library.model.User;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.rewardedVideo.RewardedVideoController;
import com.belmevik.library.rewardedVideo.RewardedVideoGameJoinController;
import com.belmevik.library.service.GameEndService;
import com.belmevik.library.timecheck.TimeCheck;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.RegisterReceiver;
import com.belmevik.library.utils.TemporaryCache;
import com.belmevik.library.widget.circleindicator.WhorlView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Response;

/**
 * Receives callbacks from several sources: the script bridge (score, finish and rank calls), the
 * server time check, and the rewarded-video controllers. Script bridge calls can arrive off the
 * main thread, which is why the score handlers move their view work onto it.
 */
public class WebViewGameActivity extends AppCompatActivity implements PracticeInterface.ScoreInterface, GameInterface.GameScoreInterface,
        View.OnClickListener, TimeCheck.onTimeChange, RewardedVideoGameJoinController.RewardeVideosListener,RewardedVideoController.RewardeVideosListener {
    /**
     * Each time this screen restarts itself after a rewarded video, the value of the
     * LAUNCH_ACTIVITY preference at that moment is appended here. It is static, so it outlives
     * each instance.
     */
    public static List<Integer> launchActivity=new ArrayList<>();
    private static final String TAG = WebViewGameActivity.class.getSimpleName();
    WebView webView;
    /**
     * Copied from TemporaryCache in onCreate. It is read by the banner timer, the banner receiver
     * and the background step of startQuizRoom. It may be null, and every banner path checks for
     * that first.
     */
    static Quiz quiz;
    /**
     * Both come from intent extras and default to 0. gameEndTime is an epoch time in milliseconds
     * and is compared with AndroidUtils.getMobileTimeInMillis().
     */
    long gameId, gameEndTime;
    private Context context;
    /**
     * The last score read from the page's localStorage under the key "<userId>_<gameId>", with
     * JSON quotes stripped. It is forwarded to the rank screen as the "score" extra.
     */
    static String previousGameScore;
    /**
     * isPracticeMode picks the script bridge and skips every contest-end step. firstTimeBack makes
     * the first back press pause the game and the second open the exit dialog. Both are static and
     * are reset in onCreate and in nullifyObects.
     */
    static boolean isPracticeMode, firstTimeBack;
    private static WhorlView progressBar;
    TextView next_quiz_tv;
    RelativeLayout next_quiz_rl;
    ImageView cross_iv;
    static Intent intent;
    TextView tvJoinNowBtm;
    int contestId;
    /**
     * Static guard so that the end-time broadcast runs endGame() and shows its toast once.
     * onCreate and nullifyObects reset it.
     */
    static boolean isBroadCastReceived;
    /**
     * Drives the top quiz banner. countDownTimerNew, declared further down, drives the separate
     * 10-second replay decision.
     */
    CountDownTimer countDownTimer;
    LinearLayout replayGame;
    private Button btnWatchVideo;
    private TextView tvSkip;
    SharedPreferences prefs;
    /**
     * Key for a "+"-joined string of the per-play scores, for example "40+25" after two plays.
     */
    public static String BRAIN_GAME_SCORE = "BRAIN_GAME_SCORE";
    /**
     * Key for the integer sum of those plays, for example 65 for "40+25". Both keys are wiped by
     * editor.clear() after a successful submission.
     */
    public static String BRAIN_GAME_TOTAL_SCORE ="BRAIN_GAME_TOTAL_SCORE";
    private TextView totalScoreHeading;
    private TextView totalScore;
    private TextView scoreGameWise;
    LinearLayout llScore;
    private String GameScore;
    private TextView tvDesc;
    /**
     * This instance's play number. It is read from TemporaryCache and incremented there in
     * onCreate, so the first play is 1, and a restart after a video makes it 2.
     */
    int userPlayCount;
    LinearLayout llWatchVideo;
    private TextView tvRedirect;
    /**
     * The total that the ad callbacks submit. It is set by the score branches in sendGameScore.
     */
    int finalTotalScore;
    private RewardedVideoController mRewardedVideoAd;
    private RewardedAd rewardedVideoAd;
    CircularProgressBar cpb_timerProgress;
    TextView tv_timerDisplay;
    CountDownTimer countDownTimerNew;
    /**
     * Set by the Skip tap so that the replay countdown's onFinish does not start a second
     * interstitial and submission.
     */
    boolean isSkipped = false;
    /**
     * Records what led to the interstitial ("finalsubmition", "skip" or "countdown"), so that
     * onAdEnd can pick the matching branch.
     */
    String clicked;
    /**
     * Set by the banner's join button. After a successful submission it sends the user to the quiz
     * room instead of the rank table.
     */
    Boolean START_QUIZ_ROOM=false;
    public static String PREF_NAME = "baringame";
    /**
     * Preference key. The value 100 marks a deliberate self-restart, which onDestroy checks to
     * skip teardown.
     */
    public static String LAUNCH_ACTIVITY ="launchactivity";

    /**
     * Weak reference to this screen as the video listener. It is handed to every rewarded-ad load
     * so the controller does not hold the activity strongly.
     */
    WeakReference<RewardedVideoController.RewardeVideosListener> listener;
    ArrayList<String> adPreference;
    static String coming_activity;
    private AdmobRewardListener admobRewardListener;
    AppPreferenceManager appPreferenceManager;
    String game_loc;
    String game_name;
    String contest_name;


    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
     * Catching it lets onDestroy call this without tracking whether registration succeeded.
     */
    private void unRegisterQuiz() {
        try {
            if (broadcastReceiver != null)
                unregisterReceiver(broadcastReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_game_webview);
        try {
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        // These statics may still hold values from an earlier instance, so they are cleared before
        // any callback can read them.
        firstTimeBack = false;
        isBroadCastReceived = false;
        context = this;
        prefs = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        //initialise ad models
        intializeAds();

        // The prefs field above uses a separate file (PREF_NAME). This manager is a different
        // store.
        appPreferenceManager=AppPreferenceManager.get(context);

        // Fullscreen and hardware acceleration are set on the window before the WebView gets
        // content, so the game's first frame is already drawn under these flags.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progressbar);
        next_quiz_tv = findViewById(R.id.next_quiz_tv);
        next_quiz_rl = findViewById(R.id.next_quiz_rl);
        tvJoinNowBtm = findViewById(R.id.tvJoinNowBtm);
        cross_iv = findViewById(R.id.cross_iv);
        replayGame = findViewById(R.id.replayGame);
        btnWatchVideo = findViewById(R.id.btnWatchVideo);
        tvSkip = findViewById(R.id.tvSkip);
        totalScoreHeading = findViewById(R.id.totalScoreHeading);
        totalScore = findViewById(R.id.totalScore);
        scoreGameWise = findViewById(R.id.scoreGameWise);
        llScore = findViewById(R.id.llScore);
        tvDesc = findViewById(R.id.tvDesc);
        tvRedirect = findViewById(R.id.tvRedirect);
        llWatchVideo = findViewById(R.id.llWatchVideo);
        cpb_timerProgress = findViewById(R.id.cpb_timerProgress);
        tv_timerDisplay = findViewById(R.id.tv_timerDisplay);
        btnWatchVideo.setOnClickListener(this);
        tvSkip.setOnClickListener(this);
        // Missing extras fall back to false, 0 or null. A null game_loc leads to the error toast
        // and finish() further down.
        if (getIntent() != null) {
            isPracticeMode = getIntent().getBooleanExtra("mode", false);
            contestId = getIntent().getIntExtra("contestId", 0);
            gameId = getIntent().getLongExtra("GameId", 0);
            gameEndTime = getIntent().getLongExtra("gameEnd", 0);
            game_loc = getIntent().getStringExtra("game_loc");
            game_name=getIntent().getStringExtra("game_name");
            contest_name=getIntent().getStringExtra("contest_name");
            // coming_activity is static, so it is only overwritten when the extra is present. A
            // self-restart omits it and keeps the earlier value.
            if(getIntent().hasExtra("coming_activity")){
                coming_activity=getIntent().getStringExtra("coming_activity");}
        }

        quiz = TemporaryCache.getInstance().getQuiz();
        tvJoinNowBtm.setOnClickListener(this);
        cross_iv.setOnClickListener(this);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkLoads(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // Both bridges are exposed to the page under the same name "Plaza", so the game script
        // calls one API while native code picks practice or contest handling.
        if (isPracticeMode) {
            if (webView != null) {
                webView.addJavascriptInterface(new PracticeInterface(this, webView, this,
                    gameId), "Plaza");
            }
        } else {
            if (webView != null) {
                webView.addJavascriptInterface(new GameInterface(this, webView, this,
                        gameId), "Plaza");
            }
        }


        // The client hides the spinner once the page finishes and closes the screen on a
        // main-frame load error.
        webViewClient = new WebViewClientImpl(this);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(webViewClient);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The spinner stays up until onPageFinished calls dismissProgress.
        showProgress();

        // When the folder holds exactly one entry, the path moves one level down into it. For
        // example, "/data/games/g/" holding only "build" becomes "/data/games/g/build/". The
        // concatenation assumes game_loc ends with "/".
        if (game_loc != null) {
            // listFiles returns null when the path is not a readable directory. That case takes
            // the error branch below.
            File[] files = new File(game_loc).listFiles();
            if (files != null) {
                for (File file : files) {
                    Logger.v("files", file.getName());
                    if (files.length == 1)
                        game_loc = game_loc + file.getName() + "/";
                }
                // ver.txt selects the orientation. The content "3" asks for landscape, and
                // anything else, including a missing or unreadable file (empty text), asks for
                // portrait. The switch only happens when the requested orientation is currently
                // the opposite fixed value.
                File file = new File(game_loc, "ver.txt");
                StringBuilder text = new StringBuilder();
                try {
                    BufferedReader br = new BufferedReader(new FileReader(file));
                    String line;
                    while ((line = br.readLine()) != null) {
                        text.append(line);
                    }
                    br.close();
                } catch (IOException ignored) {}
                if ((text.toString()).equalsIgnoreCase("3")) {
                    if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

                if (webView != null)
                    webView.loadUrl("file://" + game_loc + "index.html");
            } else {
                Toast.makeText(this, "Unable to load game, please try again", Toast.LENGTH_LONG).show();
                finish();
            }

        } else {
            Toast.makeText(this, "Unable to load game, please try again", Toast.LENGTH_LONG).show();
            finish();
        }
        // The banner receiver is registered here and removed in onDestroy. The end-time receiver
        // is instead paired with onStart and onStop.
        setRegisterQuiz();
        registerGameReciever();

        // The banner only shows for a quiz with prize money of at least 5000 whose start lies in
        // the last 90 seconds. Example: the quiz started 30.3 s ago, so totalTime is 59,700 ms,
        // which is trimmed to 59,000 ms so the ticks land on whole seconds.
        if (quiz != null && quiz.getPrizeMoney() >= 5000) {
            final long startTime = quiz.getStartTime().getTime();
            final long endTimeOfQuiz = quiz.getStartTime().getTime() + (90 * 1000);
            final long currentTime = System.currentTimeMillis();
            final long totalTime = endTimeOfQuiz - currentTime;
            if (endTimeOfQuiz >= currentTime && currentTime > startTime && endTimeOfQuiz > currentTime) {
                if (next_quiz_rl != null) {
                    next_quiz_rl.setVisibility(View.VISIBLE);
                }
                Logger.e(TAG, "time difference " + totalTime);
                final long finaltime = ((totalTime / 1000) * 1000);
                setCountDownTimer(finaltime);
            }
        }

        // Checks the upcoming live quiz, which may start GameLaunchService.
        loadQuizFromDb();
        // Play counter shared across restarts of this screen. sendGameScore compares it with the
        // allowed number of plays, and sendScoreData resets it to 0.
        userPlayCount = TemporaryCache.getInstance().getBrainGamePlayCount();
        TemporaryCache.getInstance().setBrainGamePlayCount(++userPlayCount);

    }

    /**
     * Only acts on a quiz that has not started yet. If it starts within 10 minutes,
     * GameLaunchService starts at once. If it is further away, background processes are cleared
     * first and the service starts afterwards. If there is no quiz or it has already started,
     * nothing happens.
     */
    private void loadQuizFromDb() {
        LocalCacheManager.getInstance().getLiveQuiz(new QuizCallback() {

            @Override
            public void onQuiz(final Quiz quiz) {
                if (quiz != null && quiz.getStartTime() != null) {
                    final long startTime = quiz.getStartTime().getTime();
                    final long currentTime = System.currentTimeMillis();
                    if (startTime > currentTime) {
                        final long timeDifference = startTime - currentTime;
                        if (timeDifference < 10 * 60 * 1000) {
                            startIntern();
                        } else {
                            killbackGroundProcess();
                        }
                    }
                }
            }

            @Override
            public void noQuiz() {

            }

            @Override
            public void onTotalPrizeMoney(Long totalPrizeMoney) {

            }

            @Override
            public void onQuizInsertOrUpdate() {

            }

            @Override
            public void onQuizList(List<Quiz> quizList) {
            }
        });
    }
    private void startIntern() {
        Intent intern = new Intent(this, GameLaunchService.class);
        startService(intern);
    }
    private void killbackGroundProcess() {
        new KillBackgroundProcessesTask().execute();
    }

    /**
     * The controller receives this activity both as its context and as its listener. The weak
     * listener it returns is reused by every ad-load method below.
     */
    private void intializeAds() {
        mRewardedVideoAd=new RewardedVideoController(this,this);
        listener=mRewardedVideoAd.listener(this);
        mRewardedVideoAd.initializer(this,this);
    }

    /**
     * Loops over installed apps, skipping system apps and this app. It asks the ActivityManager to
     * kill each one's background processes. A SecurityException, raised when the permission is
     * absent, is caught. onPostExecute still starts the service on the main thread either way.
     */
    private class KillBackgroundProcessesTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {

            try {
                List <ApplicationInfo> packages = getPackageManager().getInstalledApplications(0);
                ActivityManager activityManager= ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
                for (ApplicationInfo packageInfo : packages) {
                    if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1)
                        continue;
                    if (packageInfo.packageName.equals(context.getPackageName()))
                        continue;
                    if(activityManager!=null)
                        activityManager.killBackgroundProcesses(packageInfo.packageName);
                }

            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            startIntern();
        }
    }
    WebViewClientImpl webViewClient;

    /**
     * Counts down the banner in one-second steps. For times up to 90 s, onTick formats the seconds
     * left as "minutes : seconds". For example, 75 s shows "1 : 15" and 42 s shows "0 : 42".
     */
    private void setCountDownTimer(long finaltime) {
        try {
            countDownTimer = new CountDownTimer(finaltime, 1000) {
                @Override
                public void onTick(long l) {
                    long seconds = l / 1000;
                    String mTimer;
                    if (seconds > 60) {
                        mTimer = "1 : " + (seconds - 60);
                    } else {
                        mTimer = "0 : " + seconds;
                    }

                    Logger.e(TAG, "time " + seconds);
                    try {
                        if (context != null) {
                            // Reads the static quiz on every tick. A quiz nulled by teardown
                            // causes a NullPointerException, which is caught here.
                            String tempString = context.getResources().getString(R.string.sdk_game_quiz_text, String.valueOf(quiz.getPrizeMoney()), mTimer);
                            next_quiz_tv.setText(tempString);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish() {
                    if (next_quiz_rl != null) {
                        next_quiz_rl.setVisibility(View.GONE);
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
     * Runs from onStart, so every return to the foreground in contest mode registers the end-time
     * receiver again and hands the remaining time to GameEndService again.
     */
    private void initUi() {
        if (!isPracticeMode) {
            endGame();
        }
    }

    void endGame() {
        long gameEndTime = this.gameEndTime;
        setRegisterTime();
        long time = AndroidUtils.getMobileTimeInMillis();
        // The time left until the contest ends. It is negative once gameEndTime has passed, and is
        // passed on as is.
        long remTime = gameEndTime - time;
        GameEndService.startGameEndService(remTime, this);
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int loc = newConfig.orientation;
    }
    /**
     * On a SHOW_BANNER broadcast, shows the banner with a full 90-second countdown, under the same
     * prize threshold of 5000 used in onCreate.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.e(TAG, "broadcastReceiver");
            if (quiz != null && quiz.getPrizeMoney() >= 5000) {
                if (next_quiz_rl != null) {
                    next_quiz_rl.setVisibility(View.VISIBLE);
                }
                setCountDownTimer(90000);
            }
        }
    };
    private void setRegisterQuiz() {
        IntentFilter intentFilter = new IntentFilter(ShowQuizBannerOnGame.SHOW_BANNER);
        if (broadcastReceiver != null) {
            RegisterReceiver.registerReceiver(broadcastReceiver, intentFilter, WebViewGameActivity.this);
        }
    }
    /**
     * On "show_end_time", asks the game script to end the game and shows a toast with the
     * formatted end time. The static isBroadCastReceived flag keeps this to one run.
     */
    private final BroadcastReceiver broadcastEndTimeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null && "show_end_time".equals(intent.getAction())) {
                if (!isBroadCastReceived) {
                    isBroadCastReceived = true;
                    if (webView != null) {
                        webView.evaluateJavascript("javascript:endGame();", null);
                    }
                    Toast.makeText(context, context.getResources().getString(R.string.sdk_brain_game_end_at, AndroidUtils.getBrainTimeStr(new Date(gameEndTime))), Toast.LENGTH_LONG).show();
                }
            }
        }
    };
    private void setRegisterTime() {
        IntentFilter intentFilter = new IntentFilter("show_end_time");
        if (broadcastEndTimeReceiver != null) {
            RegisterReceiver.registerReceiver(broadcastEndTimeReceiver, intentFilter, WebViewGameActivity.this);
        }
    }
    /**
     * Called from onStop to balance the registration made through initUi in onStart. An
     * unregistered receiver raises IllegalArgumentException, which is caught.
     */
    private void unRegisterTime() {
        try {
            if (broadcastEndTimeReceiver != null)
                unregisterReceiver(broadcastEndTimeReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The server time check reports back through showPopUp or isTimeChanged.
        TimeCheck mTimeCheck = new TimeCheck(this);
        mTimeCheck.checkTimeFromServer();
        if (!isPracticeMode) {
            long gameEndTime = this.gameEndTime;
            final long time = AndroidUtils.getMobileTimeInMillis();
            // After the contest ends, a toast is shown and the page's endGame() is run. It runs in
            // the callback of the localStorage read, so it happens once that read has returned.
            if (time > gameEndTime) {
                final String userId = AndroidUtils.getUserId(this);
                Toast.makeText(this, "Oops! This contest just ended", Toast.LENGTH_LONG).show();
                if (webView != null) {
                    webView.evaluateJavascript("localStorage.getItem('" + userId + "_" + this.gameId + "');", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            webView.evaluateJavascript("javascript:endGame();", null);
                        }
                    });
                }
            }
        }

        // adMobClosed sets this flag while the ad covers the screen. Restarting here means the
        // restart runs once this screen is back in front.
        if (Belmevik.isGameVideoClose) {
            Belmevik.isGameVideoClose=false;
            SendBroadToClass();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        initUi();
    }

    /**
     * On the io scheduler, marks the quiz's launch row as started once, creating the row if none
     * exists. Then QuizRoomActivity opens on the main thread. Any exception makes the callable
     * return null, which RxJava 2 routes to onError, and that path opens the quiz room as well.
     */
    private void startQuizRoom() {
        Observable.fromCallable(new Callable<QuizLaunch>() {
            @Override
            public QuizLaunch call() {
                try {

                    QuizLaunchDao quizLaunchDao = LocalCacheManager.getInstance().getAppDatabase().getQuizLaunchDao();
                    // Reads the static field directly, since this runs on a background thread
                    // after the caller has already called finish().
                    QuizLaunch quizLaunch = quizLaunchDao.getQuizLaunch(WebViewGameActivity.quiz.getId());
                    Logger.d("AUTO_START", "Before Setting--" + quizLaunch);
                    if (quizLaunch == null) {
                        quizLaunch = new QuizLaunch();
                        quizLaunch.setQuizId(WebViewGameActivity.quiz.getId());
                    }
                    quizLaunch.setQuizStartedOnce(true);

                    Logger.d("AUTO_START", "AFTER SETTING--" + quizLaunch);

                    quizLaunchDao.insertOrUpdateQuizLaunch(quizLaunch);
                    Logger.d("AUTO_START", "After SAVE--" + quizLaunch);

                    return quizLaunch;
                } catch (Exception e) {
                    Logger.d("AUTO_START", e.getMessage());
                }
                return null;
            }

        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<QuizLaunch>() {
                    @Override
                    public void onNext(QuizLaunch quizLaunch) {

                         try {
                             Intent intent = new Intent(Belmevik.getInstance().application, QuizRoomActivity.class);
                             startActivity(intent);
                         }catch (Exception e){
                             e.printStackTrace();
                         }

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        try {
                            Intent intent = new Intent(Belmevik.getInstance().application, QuizRoomActivity.class);
                            startActivity(intent);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!isPracticeMode) {
            unRegisterTime();
        }
    }

    /**
     * Practice bridge callback. The score is not stored, and the screen just closes.
     */
    @Override
    public void sendScore(String score) {
        finish();
    }
    @Override
    public void Gamefinish() {
        finish();
        super.finish();
    }

    /**
     * Shown by the time check when the device clock disagrees with the server. The dialog cannot
     * be cancelled, so dismissing it is the only way on, and that exits the app.
     */
    @Override
    public void showPopUp() {
        Dialog dialog = new DialogIncorrectTime(this,"Warning: System time is incorrect :)");
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AppExit();
            }
        });
        dialog.show();
    }

    /**
     * Goes to the home screen, then ends the whole process with System.exit(0), not just this
     * screen.
     */
    public void AppExit() {
        this.finish();
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(i);
        this.finish();
        System.exit(0);
    }

    /**
     * Opens the rank table with the current game's extras without submitting anything. The page
     * may have reported previousGameScore earlier.
     */
    @Override
    public void sendRankActivity() {
        intent = new Intent(this, RankBreakUpTableActivity.class);
        intent.putExtra("game_loc", game_loc);
        intent.putExtra("mode", false);
        intent.putExtra("contestId", contestId);
        intent.putExtra("GameId", gameId);
        intent.putExtra("gameEnd",gameEndTime);
        intent.putExtra("game_name", game_name);
        intent.putExtra("contest_name", contest_name);
        if (previousGameScore != null) {
            intent.putExtra("score", previousGameScore);
        }
        if (coming_activity != null)
            intent.putExtra("coming_activity", coming_activity);
        startActivity(intent);
        finish();
    }


    /**
     * Handles a finished contest play. The allowed number of plays is 5 unless master data gives a
     * non-zero value. The last play shows the summed total and, after 5 s, an interstitial whose
     * end submits it. The first play starts the stored totals, and later plays add to them. Both
     * of those show the replay panel with a 10-second countdown. Example with 3 plays scoring 40,
     * 25 and 30: the stored values become "40"/40, then "40+25"/65, and the last play shows 95
     * "(40+25+30)".
     */
    @Override
    public void sendGameScore(String gameScore) {
        this.GameScore = gameScore;
        AndroidUtils.getUser(this);
        MasterDataHolder masterData = AndroidUtils.getMasterData(this);
        int totalPlayCount = 5;
        if (masterData != null) {
            int brainGamePlayCount = masterData.getGame().getBrainGamePlay();
            if (brainGamePlayCount != 0) {
                totalPlayCount = brainGamePlayCount;
            }
        }
            // With no connection the score is dropped for this play, and only a toast is shown.
            if (AndroidUtils.isInternetOn(this)) {
                if (gameScore != null) {
                    // An exact match is required, so a play count above the limit goes through the
                    // non-final branch below.
                    if (userPlayCount == totalPlayCount) {


                        // The bridge calls in on a non-main thread, so every view change here is
                        // posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String  tempData=prefs.getString(BRAIN_GAME_SCORE ,"");

                                    replayGame.setVisibility(View.VISIBLE);
                                    if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                                    webView.setVisibility(View.GONE);
                                    llWatchVideo.setVisibility(View.GONE);
                                    tvRedirect.setVisibility(View.VISIBLE);

                                    totalScoreHeading.setText("Your gameplay has ended, your final\n score from this gameplay is:");
                                    // The final branch reads the stored total but does not write
                                    // it back. Only the later submission uses finalTotalScore.
                                    int oldScore = prefs.getInt(BRAIN_GAME_TOTAL_SCORE ,0);
                                    // Integer.parseInt throws NumberFormatException for a
                                    // non-integer score. It is caught below, which leaves the
                                    // views partly updated.
                                    finalTotalScore = oldScore+Integer.parseInt(GameScore);
                                    totalScore.setText(" " + finalTotalScore);

                                    String tempTS;
                                    if (!tempData.equalsIgnoreCase(""))
                                    {
                                        tempTS = tempData + "+" + GameScore;
                                        scoreGameWise.setText("(" + tempTS + ")");

                                    }
                                    else
                                    {
                                        scoreGameWise.setText("");
                                    }

                                    // The five-second delay keeps the final total on screen before
                                    // the interstitial. Its end callback sees "finalsubmition" and
                                    // posts the total.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            clicked = "finalsubmition";
                                            new AdInterstitialPicker(adCallBackListener, 1234, context, AdMobController.ADScreen.BG_Rank_Screen_Int_OB);
                                            adCallBackListener.onAdProgressStart(1234);
                                        }
                                    },5000);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });



                    } else {



                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                    webView.setVisibility(View.GONE);
                                    tvRedirect.setVisibility(View.GONE);
                                    totalScoreHeading.setVisibility(View.VISIBLE);

                                    llWatchVideo.setVisibility(View.VISIBLE);
                                    replayGame.setVisibility(View.VISIBLE);

                                    // Starts the 10-second window in which the user can watch a
                                    // video for another play. Otherwise Skip or the timeout
                                    // submits the total so far.
                                    startCounDownTimer();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // The first play writes fresh totals, replacing any left over from an
                        // earlier session. The branch below adds onto the stored values.
                        if (userPlayCount == 1) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        llScore.setVisibility(View.GONE);
                                        totalScoreHeading.setText("Game ended, your score was "+GameScore);
                                        String brain = getResources().getString(R.string.brain);
                                        tvDesc.setText(brain + " " + GameScore);

                                        // Both keys are written here so that the next instance,
                                        // after a video replay, can add its score onto them.
                                        prefs.edit().putString(BRAIN_GAME_SCORE, GameScore).apply();
                                        prefs.edit().putInt(BRAIN_GAME_TOTAL_SCORE, Integer.parseInt(GameScore)).apply();
                                        finalTotalScore = Integer.parseInt(GameScore);

                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            });

                        } else {
                          runOnUiThread(new Runnable() {
                              @Override
                              public void run() {
                                  try {
                                      llScore.setVisibility(View.VISIBLE);
                                      String tempData=prefs.getString(BRAIN_GAME_SCORE ,"");
                                      int oldScore  = prefs.getInt(BRAIN_GAME_TOTAL_SCORE ,0);
                                      // The new play is added to the stored string and sum. For
                                      // example, stored "40"/40 plus a score of 25 gives
                                      // "40+25"/65.
                                      String tempTS = tempData + "+" + GameScore;
                                      finalTotalScore = oldScore+Integer.parseInt(GameScore);

                                      totalScoreHeading.setText("Game ended, your score now is:");
                                      totalScore.setText(" " + finalTotalScore);

                                      scoreGameWise.setText("(" + tempTS + ")");
                                      String brain = getResources().getString(R.string.brain);
                                      tvDesc.setText(brain + " " + finalTotalScore);

                                      prefs.edit().putString(BRAIN_GAME_SCORE, tempTS).apply();
                                      prefs.edit().putInt(BRAIN_GAME_TOTAL_SCORE, finalTotalScore).apply();
                                  }catch (Exception e){
                                      e.printStackTrace();
                                  }
                              }
                          });

                        }
                    }
                }
        } else {
            String message = Constants.SCORE_NOT_SUMITTED_PLEASE_CHECK_INTERNET;
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Posts the score only when online and the score is not null. In every case it then hands the
     * score to getValue, which writes it to the page's localStorage.
     */
    @Override
    public void sendGameScoreOnQuit(String gameScore) {
        User user = AndroidUtils.getUser(this);
        if (AndroidUtils.isInternetOn(this)) {
            if (gameScore != null) {
                sendScoreDataOnQuit(gameScore);
            }
        } else {
            String message = Constants.SCORE_NOT_SUMITTED_PLEASE_CHECK_INTERNET;
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
        getValue(user, gameScore);

    }

    /**
     * Builds the score payload for the current user, encrypts it and posts it. Status 200 or 208
     * counts as success. Success ends the session: the timer is cancelled, the preferences are
     * cleared and the play count is reset. Then either the quiz room or the rank table opens. Any
     * other status closes the screen, and a network error shows a toast and closes it.
     */
    private void sendScoreData(final String gameScore) {
        showProgress();
        final User user = AndroidUtils.getUser(this);
        BrainGameUserScore brainGameUserScore = null;
        if (user != null) {
            // With no user, the payload stays null, and Gson serializes it as "null" before
            // encryption.
            brainGameUserScore = new BrainGameUserScore(String.valueOf(contestId), String.valueOf(gameId),
                    user.getId(), gameScore, user.getFirstName(), user.getProfileImage());
        }

        String encryptedData = null;
        try {
            // The testing flag picks a dynamic key from KeyEncryptionHelper. Otherwise a fixed key
            // string is used. If encryption throws, encryptedData stays null and the request is
            // still sent.
            if (AppConstant.IsTestingOn) {
                KeyEncryptionHelper keyEncryptionHelper = new KeyEncryptionHelper();
                String encodedKey = keyEncryptionHelper.getDynamicKey("game_user_score_key");
                encryptedData = AESCrypto.encryptionUtil(encodedKey, new Gson().toJson(brainGameUserScore));
            } else {
                encryptedData = AESCrypto.encryptPlainText(new Gson().toJson(brainGameUserScore), "YOUR_SCORE_ENCRYPTION_KEY");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        ApiClient.ApiInterface apiInterface = ApiClient.get(Belmevik.getInstance().ENCRYPTION_VERSION_FOURTH_URL).create(ApiClient.ApiInterface.class);
        Observable<Response<String>> Observable = apiInterface.contestScore(encryptedData);
        Observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(final Response<String> value) {
                        dismissProgress();
                        // Both 200 and 208 count as accepted here. All other codes take the
                        // finish() branch below.
                        if (value.code() == 200 || value.code() == 208) {
                            Logger.e(TAG, "successfully submitted score");
                            dismissProgress();
                            Belmevik.isGameStart = false;
                            if (countDownTimerNew != null)
                                countDownTimerNew.cancel();
                            // The banner's join button set this, so the quiz room wins over the
                            // rank table.
                            if(START_QUIZ_ROOM) {
                                startQuizRoom();
                                finish();
                            }
                            else {
                                final Handler handler= new Handler();
                                if (webView != null) {
                                    webView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (webView != null) {
                                                // Reads the stored score before leaving, so the rank
                                                // screen can show it. This read is posted before
                                                // getValue's write below, so the value it gets is
                                                // the one stored before this submission.
                                                webView.evaluateJavascript("localStorage.getItem('" + user.getId() + "_" + gameId + "');", new ValueCallback<String>() {
                                                    @Override
                                                    public void onReceiveValue(final String s) {
                                                        if (s != null && !s.equalsIgnoreCase("null"))
                                                            previousGameScore = s.replaceAll("\"", "");

                                                        handler.postDelayed(new Runnable() {

                                                            @Override
                                                            public void run() {
                                                                SharedPreferences.Editor editor = prefs.edit();
                                                                // Clearing the whole file resets both score keys and
                                                                // LAUNCH_ACTIVITY. That way the next session starts
                                                                // from zero, and onDestroy does its full teardown.
                                                                editor.clear();
                                                                editor.apply();
                                                                TemporaryCache.getInstance().setBrainGamePlayCount(0);
                                                                intent = new Intent(WebViewGameActivity.this, RankBreakUpTableActivity.class);
                                                                intent.putExtra("game_loc", game_loc);
                                                                intent.putExtra("mode", false);
                                                                intent.putExtra("contestId", contestId);
                                                                intent.putExtra("GameId", gameId);
                                                                intent.putExtra("gameEnd", gameEndTime);
                                                                intent.putExtra("game_name", game_name);
                                                                intent.putExtra("contest_name", contest_name);
                                                                intent.putExtra("BrainTest","BrainTest");
                                                                if (previousGameScore != null) {
                                                                    intent.putExtra("score", previousGameScore);
                                                                }
                                                                if (coming_activity != null)
                                                                    intent.putExtra("coming_activity", coming_activity);
                                                                startActivity(intent);
                                                                finish();
                                                            }
                                                        }, 0);
                                                    }
                                                });
                                            }
                                        }
                                    });

                                } else {
                                    // Without a WebView there is nothing to read. The same
                                    // navigation runs after one second and leaves out the
                                    // "BrainTest" extra.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            SharedPreferences.Editor editor = prefs.edit();
                                            editor.clear();
                                            editor.apply();
                                            TemporaryCache.getInstance().setBrainGamePlayCount(0);
                                            intent = new Intent(WebViewGameActivity.this, RankBreakUpTableActivity.class);
                                            intent.putExtra("game_loc", game_loc);
                                            intent.putExtra("mode", false);
                                            intent.putExtra("contestId", contestId);
                                            intent.putExtra("GameId", gameId);
                                            intent.putExtra("gameEnd", gameEndTime);
                                            intent.putExtra("game_name", game_name);
                                            intent.putExtra("contest_name", contest_name);
                                            if (previousGameScore != null) {
                                                intent.putExtra("score", previousGameScore);
                                            }
                                            if (coming_activity != null)
                                                intent.putExtra("coming_activity", coming_activity);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }, 1000);
                                }

                                // Stores the submitted score in the page's localStorage under
                                // "<userId>_<gameId>" for later reads.
                                getValue(user, gameScore);
                            }

                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgress();
                        Toast.makeText(WebViewGameActivity.this, Constants.SCORE_NOT_SUMITTED_PLEASE_CHECK_INTERNET, Toast.LENGTH_LONG).show();
                        finish();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
    /**
     * The quit-time counterpart of sendScoreData. It shows no spinner, does not clear the stored
     * totals or reset the play count, and shows a toast on a non-success code before closing.
     * exitByBackKey calls it with "0".
     */
    private void sendScoreDataOnQuit(final String gameScore) {
        User user = AndroidUtils.getUser(this);
        BrainGameUserScore brainGameUserScore = new BrainGameUserScore(String.valueOf(contestId), String.valueOf(gameId),
                user.getId(), gameScore, user.getFirstName(), user.getProfileImage());
        Logger.e("quit-->",gameScore);

        String encryptedData = null;
        try {
            if (AppConstant.IsTestingOn) {
                KeyEncryptionHelper keyEncryptionHelper = new KeyEncryptionHelper();
                String encodedKey = keyEncryptionHelper.getDynamicKey("game_user_score_key");
                encryptedData = AESCrypto.encryptionUtil(encodedKey, new Gson().toJson(brainGameUserScore));
            } else {
                encryptedData = AESCrypto.encryptPlainText(new Gson().toJson(brainGameUserScore), "YOUR_SCORE_ENCRYPTION_KEY");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ApiClient.ApiInterface apiInterface = ApiClient.get(Belmevik.getInstance().ENCRYPTION_VERSION_FOURTH_URL).create(ApiClient.ApiInterface.class);
        Observable<Response<String>> Observable = apiInterface.contestScore(encryptedData);
        Observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(final Response<String> value) {
                        dismissProgress();
                        // Success follows the same quiz-room or rank-table choice as
                        // sendScoreData, but the rank table opens directly from the localStorage
                        // callback with no delay.
                        if (value.code() == 200 || value.code() == 208) {
                            Logger.d(TAG, "successfully submitted score");
                            if (START_QUIZ_ROOM) {
                                startQuizRoom();
                                finish();
                            } else {
                                if (webView != null) {
                                    webView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (webView != null) {
                                                webView.evaluateJavascript("localStorage.getItem('" + user.getId() + "_" + gameId + "');", new ValueCallback<String>() {
                                                    @Override
                                                    public void onReceiveValue(final String s) {
                                                        if (s != null && !s.equalsIgnoreCase("null"))
                                                            previousGameScore = s.replaceAll("\"", "");
                                                        intent = new Intent(WebViewGameActivity.this, RankBreakUpTableActivity.class);
                                                        intent.putExtra("game_loc", game_loc);
                                                        intent.putExtra("mode", false);
                                                        intent.putExtra("contestId", contestId);
                                                        intent.putExtra("GameId",gameId);
                                                        intent.putExtra("gameEnd",gameEndTime);
                                                        intent.putExtra("game_name", game_name);
                                                        intent.putExtra("contest_name", contest_name);
                                                        if (previousGameScore != null) {
                                                            intent.putExtra("score", previousGameScore);
                                                        }
                                                        if (coming_activity != null)
                                                            intent.putExtra("coming_activity", coming_activity);
                                                        startActivity(intent);
                                                        finish();
                                                    }
                                                });
                                            }
                                        }
                                    });

                                } else {
                                    intent = new Intent(WebViewGameActivity.this, RankBreakUpTableActivity.class);
                                    intent.putExtra("game_loc", game_loc);
                                    intent.putExtra("mode", false);
                                    intent.putExtra("contestId", contestId);
                                    intent.putExtra("GameId", gameId);
                                    intent.putExtra("gameEnd", gameEndTime);
                                    intent.putExtra("game_name", game_name);
                                    intent.putExtra("contest_name", contest_name);
                                    if (previousGameScore != null) {
                                        intent.putExtra("score", previousGameScore);
                                    }
                                    if (coming_activity != null)
                                        intent.putExtra("coming_activity", coming_activity);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        } else {
                            String message = "unable to send score";
                            Toast.makeText(WebViewGameActivity.this, message, Toast.LENGTH_LONG).show();
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgress();
                        Toast.makeText(WebViewGameActivity.this, Constants.SCORE_NOT_SUMITTED_PLEASE_CHECK_INTERNET, Toast.LENGTH_LONG).show();
                        finish();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
    @Override
    public void isTimeChanged() {

    }


    /**
     * Limits the WebView to the game page. Any link or redirect the page starts is swallowed,
     * because returning true means the WebView does not navigate. loadUrl itself does not pass
     * through this method.
     */
    public class WebViewClientImpl extends WebViewClient {

        private Context activity = null;

        public WebViewClientImpl(Context activity) {
            this.activity = activity;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            dismissProgress();
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }

        /**
         * Only failures of the main document close the screen. Errors for images, scripts and
         * other subresources are ignored.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request.isForMainFrame()) {
                Toast.makeText(WebViewGameActivity.this, "Unable to load game, please try again", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    /**
     * Swaps the stored score: it first copies the current localStorage value into
     * previousGameScore, then writes gameScore under the same key. evaluateJavascript returns a
     * JSON literal, so the text "null" means the key is absent, and a stored 30 arrives as
     * "\"30\"" and becomes 30. The write runs inside the read callback, so the read always sees
     * the old value.
     */
    private void getValue(final User user, final String gameScore) {
        try {
            if (webView != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (webView != null) {
                                    webView.evaluateJavascript("localStorage.getItem('" + user.getId() + "_" + gameId + "');", new ValueCallback<String>() {
                                        @Override
                                        public void onReceiveValue(String s) {
                                            if (s != null && !s.equalsIgnoreCase("null"))
                                                previousGameScore = s.replaceAll("\"", "");
                                            if (webView != null) {
                                                webView.evaluateJavascript("localStorage.setItem('" + user.getId() + "_" + gameId + "','" + gameScore + "');", null);
                                            }
                                        }
                                    });
                                }

                            }
                        });

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the spinner only when it is hidden, so repeated calls do not restart the animation.
     * It is skipped once the activity is finishing.
     */
    public void showProgress() {
        if (context != null && !((Activity) context).isFinishing()) {
            if (progressBar != null && progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.start();
            }
        }
    }

    /**
     * Stops the spinner only when it is visible. It is skipped after finish() because
     * nullifyObects may have cleared the static view.
     */
    public void dismissProgress() {
        try {
            if (context != null && !((Activity) context).isFinishing()) {
                if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.stop();
                    progressBar.setVisibility(View.GONE);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Attaches the helper as a lifecycle observer, so it receives this activity's lifecycle events
     * without further calls from here.
     */
    public void registerGameReciever() {
       WebGameHelperAware webGameHelperAware = new WebGameHelperAware(this);
       getLifecycle().addObserver(webGameHelperAware);
    }

    @Override
    public void onBackPressed() {
        // The first press only pauses the game through forcePause(), and the flag is set in the
        // posted runnable after that call. A later press opens the exit dialog.
        if (firstTimeBack) {
            exitByBackKey();
        } else {
            if (webView != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (webView != null) {
                            webView.evaluateJavascript("javascript:forcePause();", null);
                        }
                        firstTimeBack = true;
                    }
                });

            }
        }
    }

    /**
     * Practice mode just closes. In a contest, if the page has a stored score for this user and
     * game, the game is ended and a score of "0" is posted through the quit path before the rank
     * table opens. With no stored score, the screen closes and nothing is sent.
     */
    public void exitByBackKey() {

        AlertDialog alertbox = new AlertDialog.Builder(this)
                .setTitle("Exit")
                .setMessage("Are you sure? Your score will be ZERO on quiting!")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        String userId = AndroidUtils.getUserId(WebViewGameActivity.this);
                        if (isPracticeMode) {
                            arg0.dismiss();
                            finish();
                        }
                        else if (webView != null) {
                            webView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (webView != null) {
                                        webView.evaluateJavascript("localStorage.getItem('" + userId + "_" + gameId + "');", new ValueCallback<String>() {
                                            @Override
                                            public void onReceiveValue(String s) {
                                                if (s != null && !s.equalsIgnoreCase("null")) {
                                                    if (webView != null) {
                                                        webView.evaluateJavascript("javascript:endGame();", null);
                                                    }
                                                    arg0.dismiss();
                                                    sendScoreDataOnQuit("0");
                                                } else {
                                                    arg0.dismiss();
                                                    finish();
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        }

                    }


                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.cancel();
                    }
                }).show();

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Banner join button. If the page already has a stored score, the flag is set and
        // endGame() runs, so the score posted by the bridge then opens the quiz room. Otherwise
        // the quiz room opens at once.
        if (id == R.id.tvJoinNowBtm) {
            final String userId = AndroidUtils.getUserId(this);
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Join_now_button_top_band_quiz_BG");
            Logger.e(TAG, "onclick");
            if (webView != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                            if (webView != null) {
                                webView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (webView != null) {
                                            webView.evaluateJavascript("localStorage.getItem('" + userId + "_" + gameId + "');", new ValueCallback<String>() {
                                                @Override
                                                public void onReceiveValue(String s) {
                                                    if (s != null && !s.equalsIgnoreCase("null")) {
                                                        START_QUIZ_ROOM = true;
                                                        if (webView != null) {
                                                            webView.evaluateJavascript("javascript:endGame();", null);
                                                        }
                                                    } else {
                                                        START_QUIZ_ROOM = true;
                                                        startQuizRoom();
                                                        finish();
                                                    }
                                                }
                                            });
                                        }
                                    }
                                });}

                    }
                });
            }
        } else if (id == R.id.cross_iv) {
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Close_button_top_band_quiz_BG");
            if (next_quiz_rl != null) {
                next_quiz_rl.setVisibility(View.GONE);
            }
        } else if (id == R.id.btnWatchVideo) {
            // Removing the listener stops repeat taps from asking for a second video. The replay
            // countdown is cancelled, so its onFinish cannot submit while the ad loads.
            btnWatchVideo.setOnClickListener(null);
            if(countDownTimerNew!=null)countDownTimerNew.cancel();
            mRewardedVideoAd.initAdPreference("brainGameVideo",null);
        } else if (id == R.id.tvSkip) {
            // The listener is removed and isSkipped is set, so neither a second tap nor the
            // countdown's onFinish can start another interstitial. The view id doubles as the
            // request code.
            tvSkip.setOnClickListener(null);
            clicked = "skip";
            isSkipped = true;
            new AdInterstitialPicker(adCallBackListener, v.getId(), this, AdMobController.ADScreen.BG_Rank_Screen_Int_OB);
            adCallBackListener.onAdProgressStart(v.getId());
        }
    }

    /**
     * Ten-second replay window with one-second ticks. The ring and label show whole seconds left,
     * for example 9,400 ms shows 9. If the user neither skipped nor started a video, onFinish
     * shows an interstitial whose end submits the total.
     */
    public void startCounDownTimer() {
        countDownTimerNew = new CountDownTimer(10 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                cpb_timerProgress.setProgressMax(10);
                long l = (millisUntilFinished / 1000);
                tv_timerDisplay.setText(l + "");
                cpb_timerProgress.setProgress(l);
            }

            @Override
            public void onFinish() {
                if (!isSkipped) {
                    try {
                        clicked = "countdown";
                        new AdInterstitialPicker(adCallBackListener, 0, WebViewGameActivity.this, AdMobController.ADScreen.BG_Rank_Screen_Int_OB);
                        adCallBackListener.onAdProgressStart(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }
    /**
     * Interstitial callbacks. Only onAdEnd for the rank-screen placement acts: every value of
     * clicked ends in posting finalTotalScore. The countdown and skip paths first lock the buttons
     * so nothing else can start.
     */
    private final AdCallBackListener adCallBackListener = new AdCallBackListener() {
        @Override
        public void onAdEndProgress(int viewId) {
        }

        @Override
        public void onAdShow() {
            dismissProgress();
        }

        @Override
        public void onAdProgressStart(int viewId) {
        }

        @Override
        public void onAdEnd(AdMobController.ADScreen adScreen, boolean isWorking) {
            if (adScreen == AdMobController.ADScreen.BG_Rank_Screen_Int_OB) {
                if (clicked.equals("countdown")) {
                    tv_timerDisplay.setText("0");
                    btnWatchVideo.setClickable(false);
                    btnWatchVideo.setEnabled(false);
                    tvSkip.setClickable(false);
                    tvSkip.setEnabled(false);
                    sendScoreData(String.valueOf(finalTotalScore));
                } else if (clicked.equals("skip")) {
                    if (countDownTimerNew != null) {
                        tvSkip.setClickable(false);
                        tvSkip.setEnabled(false);
                        btnWatchVideo.setClickable(false);
                        countDownTimerNew.cancel();
                    }
                    sendScoreData(String.valueOf(finalTotalScore));
                }

                else if (clicked.equalsIgnoreCase("finalsubmition")) {
                    sendScoreData(String.valueOf(finalTotalScore));
                }
            }
            }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A value of 100 means SendBroadToClass is replacing this screen. The new instance can be
        // created before this one is destroyed, so clearing the statics here would wipe what it
        // just set up. The flag is reset to 0 afterwards for the next normal exit.
        if(prefs.getInt(LAUNCH_ACTIVITY ,0)!=100) {
            nullifyObects();
            unRegisterQuiz();
            if (!isPracticeMode) {
                try {
                    GameEndService.stopGameEndService(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        prefs.edit().putInt(LAUNCH_ACTIVITY,0).apply();


    }

    /**
     * Clears the static fields shared across instances (quiz, ids, flags, previousGameScore,
     * coming_activity, progressBar), so a later launch does not read stale game state. The WebView
     * cache is cleared first.
     */
    private void nullifyObects() {
        try {
            webView.clearCache(true);
            webView.freeMemory();
            webView = null;
            progressBar = null;
            next_quiz_tv = null;
            next_quiz_rl = null;
            contestId = 0;
            quiz = null;
            gameId = 0;
            gameEndTime = 0;
            intent = null;
            isBroadCastReceived = false;
            firstTimeBack = false;
            cross_iv = null;
            tvJoinNowBtm = null;
            context = null;
            previousGameScore = null;
            coming_activity = null;
            System.gc();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Checks the ad preference list. When the first entry is "AdMob", it loads that rewarded ad.
     * Other first entries do nothing here. An empty or null list closes the spinner and shows the
     * video-unavailable dialog.
     */
    public void loadAdHourly(ArrayList<String> ad_preference) {
        if (ad_preference != null && ad_preference.size() > 0) {
            String adFirstPriority = ad_preference.get(0);
            for (String adPref : ad_preference) {
                Logger.i(TAG, adPref);
            }
            if (adFirstPriority.equals("AdMob"))
                loadAdMobRewardedAd(ad_preference);
        } else {
            try {
                dismissProgress();
                if (context != null && !((Activity) context).isFinishing()) {
                   Dialog dialog = new DialogVideoUnavailable(context, false);
                   dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
    /**
     * Builds a fixed two-entry preference list and loads a rewarded ad for the first network
     * through the controller, passing the whole list along.
     */
    public void initAdPreference(){

        adPreference= new ArrayList<>();
        adPreference.add("Fan");
        adPreference.add("Mobvista");
        loadFanRewardAd(adPreference);
    }
    private void loadFanRewardAd(ArrayList<String> ad_preference){
        showProgress();
        mRewardedVideoAd.loadFanRewardAd(this, "Brin_Game_Level_Up_RW_Fan",listener,ad_preference);
    }

    /**
     * Loads a rewarded ad through the controller with the weak listener. The returned ad is kept
     * in rewardedVideoAd.
     */
    public void loadAdMobRewardedAd(ArrayList<String> ad_preference) {
        showProgress();
        final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
        rewardedVideoAd = mRewardedVideoAd.InstallRewardAd("earnCoinCricketQuiz",context,AD_UNIT_ID,listener,false);
    }

    @Override
    public void rewardData(RewardItem rewardItem) {
        Log.d("TAG","cc");
    }

    public void loadMobVistaRewardAd(ArrayList<String>ad_preference){
        Logger.e(TAG,"loadMobVistaRewardAd");
        showProgress();
        mRewardedVideoAd.loadMobVistaRewardAd(this,"Brin_Game_Level_Up_RW_MOBVISTA",listener,ad_preference);
    }

    /**
     * A finished video from this network restarts the game screen at once for the next play.
     */
    @Override
    public void mobVistaCompleted() {

        SendBroadToClass();
    }

    public void clickToCloseMObvista(){
        SendBroadToClass();
    }

    @Override
    public void adinMobiClosed() {
        Log.d("TAG","cc");
    }

    @Override
    public void adMobVistaCompleted() {
        Log.d("TAG","cc");
    }

    @Override
    public void adVungleComplete() {
        Log.d("TAG","cc");
    }

    @Override
    public void adTellalinCompleted() {
        Log.d("TAG","cc");
    }

    @Override
    public void adUnityClosed() {
        Log.d("TAG","cc");
    }

    /**
     * Closing this network's video also restarts the game screen for another play.
     */
    @Override
    public void adFanClosed() {
        Log.d("TAG","cc");
        SendBroadToClass();
    }

    @Override
    public void adFanCompleted() {

    }



    /**
     * Only sets the shared flag. onResume sees it when this screen returns and then performs the
     * restart.
     */
    @Override
    public void adMobClosed() {

        Log.d("TAG","cc");
        Belmevik.isGameVideoClose= true;
    }

    @Override
    public void adMobTutorialClose() {
        Log.d("TAG","cc");

    }

    @Override
    public void rewardinMobiData(Object o) {
        Log.d("TAG","cc");
    }

    @Override
    public void rewardunityData(String s) {
        Log.d("TAG","cc");
    }



    /**
     * Replaces this screen with a new instance for the next play after a rewarded video, after a
     * 10 ms delay. The new intent carries the same game extras and forces contest mode.
     * coming_activity is not passed, but its static value survives because teardown is skipped.
     */
    private void SendBroadToClass(){
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Restart this game screen; the flag keeps onDestroy from tearing down shared state
                Logger.d("back",TAG);
                // The flag is written before finish(), so that onDestroy reads 100 and skips
                // teardown. The previous value is appended to launchActivity.
                int flag= prefs.getInt(LAUNCH_ACTIVITY ,0);
                prefs.edit().putInt(LAUNCH_ACTIVITY,100).apply();
                launchActivity.add(flag);
                finish();

                Intent intent=new Intent(WebViewGameActivity.this,WebViewGameActivity.class);
                intent.putExtra("game_loc",game_loc);
                intent.putExtra("mode",false);
                intent.putExtra("contestId",contestId);
                intent.putExtra("GameId",gameId);
                intent.putExtra("gameEnd",gameEndTime);
                intent.putExtra("game_name", game_name);
                intent.putExtra("contest_name", contest_name);
                // The new instance's onCreate increments the shared play count, so it reports as
                // the next play.
                startActivity(intent);
            }
        }, 10);

    }

}
