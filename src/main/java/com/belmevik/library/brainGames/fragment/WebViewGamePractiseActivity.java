/*
 * Hosts an HTML5 brain game, loaded from a local folder, in a WebView and connects the page to
 * native code through a JavaScript interface registered as "Plaza", with a practice or a contest
 * variant. In contest mode the page reports scores back; the activity encrypts each score, posts
 * it to the contest score endpoint, then opens either the rank table or the quiz room. The page's
 * localStorage entry under "<userId>_<gameId>" holds the last submitted score. The join button,
 * the back dialog, onResume after the contest end and the end-time broadcast all read it to choose
 * between calling the page's endGame() and simply closing. A banner counts down the first 90
 * seconds of a cached high-prize quiz, and START_QUIZ_ROOM carries the user's choice to join it
 * into the score-submission callbacks.
 */
package com.belmevik.library.brainGames.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.lifecycle.WebGameHelperAware;
import com.belmevik.library.activity.quizRoom.QuizRoomActivity;
import com.belmevik.library.activity.quizRoom.quizHelper.AESCrypto;
import com.belmevik.library.activity.quizRoom.quizHelper.encryptions.KeyEncryptionHelper;
import com.belmevik.library.brainGames.rankbreakup.RankBreakUpTableActivity;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.dao.QuizLaunchDao;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.database.entity.QuizLaunch;
import com.belmevik.library.model.BrainGameUserScore;
import com.belmevik.library.model.User;
import com.belmevik.library.service.GameEndService;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.TemporaryCache;
import com.belmevik.library.widget.circleindicator.WhorlView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Date;
import java.util.concurrent.Callable;

import retrofit2.Response;

/**
 * Receives score callbacks from whichever JavaScript interface onCreate registers, plus clicks on
 * the banner's join and close views.
 */
public class WebViewGamePractiseActivity extends AppCompatActivity implements PracticeInterface.ScoreInterface, GameInterface.GameScoreInterface, View.OnClickListener {
    WebView webView;
    ImageView cross_iv;
    private WhorlView progressBar;
    RelativeLayout next_quiz_rl;
    TextView tvJoinNowBtm;
    /**
     * Set to true only by the join-now click; both submission success handlers read it to open the
     * quiz room instead of the rank table.
     */
    Boolean START_QUIZ_ROOM = false;
    TextView next_quiz_tv;
    CountDownTimer countDownTimer;
    /**
     * Read from the "mode" extra; it selects the JavaScript interface and skips all contest
     * end-time handling when true.
     */
    boolean isPracticeMode;
    int contestId;
    String game_loc;
    long gameId;
    /**
     * Epoch milliseconds of the contest end, taken from the "gameEnd" extra. onResume compares it
     * with the device clock, and endGame() subtracts the current time from it to get the service
     * delay.
     */
    long gameEndTime;
    /**
     * Makes the end-time broadcast act once per activity instance, so endGame() and the toast are
     * not repeated; onCreate resets it.
     */
    boolean isBroadCastReceived;
    /**
     * Filled by getValue with the score stored before the new one is written, and forwarded to the
     * rank table as the "score" extra when present.
     */
    String previousGameScore, contest_name;
    String game_name, coming_activity;
    Quiz quiz;
    HandlerThread readThread;
    Handler gameEndHandler;
    Date gameEnddate;
    /**
     * Static, so the value is shared by every instance; onCreate resets it. The first back press
     * only pauses the game, and later presses open the exit dialog.
     */
    static boolean firstTimeBack;
    /**
     * Created with the activity, so its delayed rank-table navigation runs on the main thread;
     * onDestroy clears it so that navigation cannot fire after the activity is destroyed.
     */
    private final Handler handler = new Handler();
    private static final String TAG = WebViewGamePractiseActivity.class.getSimpleName();

    /**
     * Shows the join banner with a full 90-second countdown, but only when the cached quiz exists
     * and its prize money is at least 5000; otherwise the broadcast is ignored.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (quiz != null && quiz.getPrizeMoney() >= 5000) {
                next_quiz_rl.setVisibility(View.VISIBLE);
                setCountDownTimer(90 * 1000);
            }
        }
    };
    BroadcastReceiver broadcastEndTimeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "show_end_time" action counts; the null checks come first so a bare intent
            // cannot throw here.
            if (intent != null && intent.getAction() != null && "show_end_time".equals(intent.getAction())) {
                if (!isBroadCastReceived) {
                    isBroadCastReceived = true;
                    // Asks the page to end the game and then shows the contest end time, formatted
                    // from gameEndTime, in a long toast.
                    webView.evaluateJavascript("javascript:endGame();", null);
                    String endTime = AndroidUtils.getBrainTimeStr(new Date(gameEndTime));
                    Toast.makeText(WebViewGamePractiseActivity.this, getResources().getString(R.string.sdk_brain_game_end_at, endTime), Toast.LENGTH_LONG).show();
                }
            }
        }
    };

    /**
     * Reads the score stored under "<userId>_<gameId>" and then writes the new score under the
     * same key. The write is issued inside the read callback, so the old value is always captured
     * first. evaluateJavascript returns JSON, so a stored 120 arrives as "\"120\"" and is saved as
     * 120, while a missing key arrives as the text "null" and leaves previousGameScore unchanged.
     */
    private void getValue(User user, String score) {
        try {
            // evaluateJavascript must run on the UI thread, which is why the call is posted to the
            // WebView and then run through runOnUiThread.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webView.evaluateJavascript("localStorage.getItem('" + user.getId() + "_" + gameId + "');", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    if (value != null && !value.equalsIgnoreCase("null")) {
                                        previousGameScore = value.replaceAll("\"", "");
                                    }
                                    // The score is placed inside a JavaScript string literal, so
                                    // the stored value is always text.
                                    webView.evaluateJavascript("localStorage.setItem('" + user.getId() + "_" + gameId + "','" + score + "');", null);
                                }
                            });
                        }
                    });


                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Override
    public void onClick(View v) {
        final String userId;
        int id = v.getId();
        // If a score is already stored, the flag is set and the page is told to end the game, so
        // the submission that follows opens the quiz room. With no stored score, the quiz room
        // opens at once and this activity closes.
        if (id == R.id.tvJoinNowBtm) {
            userId = AndroidUtils.getUserId(this);
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Join_now_button_top_band_quiz_BG");
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.evaluateJavascript("localStorage.getItem('" + userId + "_" + gameId + "');", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    if (value != null && !value.equalsIgnoreCase("null")) {
                                        START_QUIZ_ROOM = true;
                                        webView.evaluateJavascript("javascript:endGame();", null);
                                    } else {
                                        START_QUIZ_ROOM = true;
                                        startQuizRoom();
                                        finish();
                                    }
                                }
                            });
                        }
                    });


                }
            });
        } else if (id == R.id.cross_iv) {
            // Only hides the banner; the countdown timer keeps running until it finishes or
            // onDestroy cancels it.
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Close_button_top_band_quiz_BG");
            next_quiz_rl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_game_webview);
        firstTimeBack = false;
        isBroadCastReceived = false;
        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progressbar);
        next_quiz_tv = findViewById(R.id.next_quiz_tv);
        next_quiz_rl = findViewById(R.id.next_quiz_rl);
        tvJoinNowBtm = findViewById(R.id.tvJoinNowBtm);
        cross_iv = findViewById(R.id.cross_iv);
        if (getIntent() != null) {
            // Missing extras fall back to false, 0 or null. A gameEndTime of 0 makes onResume
            // treat the contest as already over.
            isPracticeMode = getIntent().getBooleanExtra("mode", false);
            contestId = getIntent().getIntExtra("contestId", 0);
            gameId = getIntent().getLongExtra("GameId", 0);
            gameEndTime = getIntent().getLongExtra("gameEnd", 0);
            game_loc = getIntent().getStringExtra("game_loc");
            game_name = getIntent().getStringExtra("game_name");
            contest_name = getIntent().getStringExtra("contest_name");

            if (getIntent().hasExtra("coming_activity")) {
                coming_activity = getIntent().getStringExtra("coming_activity");
            }
        }

        // The quiz can be null, and every banner path checks for that before reading its prize or
        // start time.
        quiz = TemporaryCache.getInstance().getQuiz();
        tvJoinNowBtm.setOnClickListener(this);
        cross_iv.setOnClickListener(this);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        if (isPracticeMode) {
            // Both variants use the name "Plaza", so the page calls the same object name in either
            // mode; only the callbacks they trigger differ.
            webView.addJavascriptInterface(new PracticeInterface(this, webView, this, gameId), "Plaza");
        } else {
            webView.addJavascriptInterface(new GameInterface(this, webView, this, gameId), "Plaza");
        }

        final WebViewClient webViewClient = new WebViewGamePractiseActivity.WebViewClientImpl(this);
        webView.setWebViewClient(webViewClient);
        showProgress();
        if (game_loc != null) {
            // listFiles() returns null when game_loc is not a readable directory; then nothing
            // loads and the progress indicator keeps spinning. game_loc must end with "/" because
            // the paths are built by concatenation.
            File file = new File(game_loc);
            File[] files = file.listFiles();
            if (files != null) {
                // a single entry is the game's root folder
                for (File f : files) {
                    Logger.v("files", f.getName());
                    // A single entry is treated as the game's root folder. For example,
                    // "/data/g/42/" holding only "puzzle" becomes "/data/g/42/puzzle/" and loads
                    // its index.html, while several entries load "/data/g/42/index.html"
                    // unchanged.
                    if (files.length == 1) {
                        game_loc = game_loc + f.getName() + "/";
                    }
                }
                webView.loadUrl("file://" + game_loc + "index.html");
            }

        }

        // In contest mode initUi starts the game-end service, and registerGameReciever ties a
        // helper observer to this activity's lifecycle.
        initUi();
        setRegisterQuiz();
        registerGameReciever();


        // The banner appears only while the current time falls within the 90 seconds after the
        // quiz start. For example, starting at T and opening at T+30.25s gives 59,750 ms, which is
        // truncated to whole seconds and becomes a 59,000 ms countdown.
        if (quiz != null) {
            if (quiz.getPrizeMoney() >= 5000) {
                long quizStart = quiz.getStartTime().getTime();
                long quizEnd = (quiz.getStartTime().getTime() + (90 * 1000));
                long current = System.currentTimeMillis();
                long time = (quizEnd - current);

                if (quizEnd >= current && current > quizStart) {
                    if (quizEnd > current) {
                        next_quiz_rl.setVisibility(View.VISIBLE);
                        Logger.e(TAG, "time difference " + time);
                        setCountDownTimer((time / 1000) * 1000);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        unRegisterQuiz();
        if (!isPracticeMode) {
            unRegisterTime();
            try {
                GameEndService.stopGameEndService(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isPracticeMode) {
            long endTime = gameEndTime;
            long timeStamp = AndroidUtils.getMobileTimeInMillis();
            if (timeStamp > endTime) {
                // contest is over: end the game if the user already has a score
                final String userId = AndroidUtils.getUserId(this);
                Toast.makeText(this, "Oops! This contest just ended", Toast.LENGTH_LONG).show();
                webView.evaluateJavascript("localStorage.getItem('" + userId + "_" + gameId + "');", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        if (value != null && !value.equalsIgnoreCase("null")) {
                            webView.evaluateJavascript("javascript:endGame();", null);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (firstTimeBack) {
            exitByBackKey();
        } else {
            webView.post(new Runnable() {
                @Override
                public void run() {
//          call the js function from native
                    webView.evaluateJavascript("javascript:forcePause();", null);
                    firstTimeBack = true;
                }
            });
        }

    }

    @Override
    public void sendScore(String score) {
        finish();
    }

    /**
     * Acts only on a visibility change, so repeated calls do not restart the animation; a null
     * progress view is ignored.
     */
    public void showProgress() {
        if (progressBar != null) {
            if (progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.start();
            }
        }
    }

    public void dismissProgress() {
        if (progressBar != null) {
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.stop();
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    private void setRegisterQuiz() {
    }

    private void unRegisterQuiz() {
    }

    private void setRegisterTime() {
    }

    private void unRegisterTime() {
    }

    private void initUi() {
        if (!isPracticeMode) {
            endGame();
        }
    }

    /**
     * Builds the score payload from the current user, serialises it with Gson, encrypts it (with a
     * dynamic key when the testing flag is on, otherwise with a fixed key string) and posts it
     * through contestScore. If encryption throws, value stays null and is still passed to
     * contestScore.
     */
    private void sendScoreData(final String score) {
        final User user = AndroidUtils.getUser(this);
        BrainGameUserScore brainGameUserScore = new BrainGameUserScore(String.valueOf(contestId), String.valueOf(gameId), user.getId(), score, user.getFirstName(), user.getProfileImage());
        String value = null;
        try {
            if (AppConstant.IsTestingOn) {
                KeyEncryptionHelper instance = new KeyEncryptionHelper();
                String key = instance.getDynamicKey("game_user_score_key");
                value = AESCrypto.encryptionUtil(key, new Gson().toJson(brainGameUserScore));
            } else {
                value = AESCrypto.encryptPlainText(new Gson().toJson(brainGameUserScore), "GAME_SCORE_KEY_PLACEHOLDER");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request runs on the io scheduler and its result is handled on the main thread, which
        // the view and WebView calls below rely on.
        Observable<Response<String>> observable = ApiClient.get(Belmevik.getInstance().BASE_URL_V4).create(ApiClient.ApiInterface.class).contestScore(value);
        observable.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<String> response) {

                        dismissProgress();
                        // Both 200 and 208 count as a successful submission; any other status just
                        // closes the activity without navigating.
                        if (response.code() == 200 || response.code() == 208) {
                            Logger.d(TAG, "successfully submitted score");
                            if (START_QUIZ_ROOM) {
                                startQuizRoom();
                                finish();
                            } else {
                                webView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // This read is posted before getValue below writes the new
                                        // score, so it sees the value from an earlier submission.
                                        // The rank table opens after five seconds only when
                                        // nothing was stored before; otherwise the activity stays
                                        // on the game.
                                        webView.evaluateJavascript("localStorage.getItem('" + user.getId() + "_" + gameId + "');", new ValueCallback<String>() {
                                            @Override
                                            public void onReceiveValue(String value) {
                                                if ((value == null || value.equalsIgnoreCase("null"))) {
                                                    handler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Intent intent = new Intent(WebViewGamePractiseActivity.this, RankBreakUpTableActivity.class);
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
                                                            if (coming_activity != null) {
                                                                intent.putExtra("coming_activity", coming_activity);
                                                            }
                                                            startActivity(intent);
                                                            finish();

                                                        }
                                                    }, 5 * 1000);
                                                }
                                            }
                                        });
                                    }
                                });
                                // Records the submitted score in localStorage and captures the
                                // previous one into previousGameScore for the rank table extras.
                                getValue(user, score);

                            }

                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgress();
                        // A network or parsing failure shows the "score not submitted" message and
                        // closes the activity, leaving the score unsent.
                        Toast.makeText(WebViewGamePractiseActivity.this, Constants.SCORE_NOT_SUMITTED_PLEASE_CHECK_INTERNET, Toast.LENGTH_LONG).show();
                        finish();
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * Sends the same encrypted payload as sendScoreData, but on success it opens the rank table
     * straight away, with no localStorage check and no five-second delay.
     */
    private void sendScoreDataOnQuit(final String score) {
        final User user = AndroidUtils.getUser(this);
        BrainGameUserScore brainGameUserScore = new BrainGameUserScore(String.valueOf(contestId), String.valueOf(gameId), user.getId(), score, user.getFirstName(), user.getProfileImage());
        String value = null;
        try {
            if (AppConstant.IsTestingOn) {
                KeyEncryptionHelper instance = new KeyEncryptionHelper();
                String key = instance.getDynamicKey("game_user_score_key");
                value = AESCrypto.encryptionUtil(key, new Gson().toJson(brainGameUserScore));
            } else {
                value = AESCrypto.encryptPlainText(new Gson().toJson(brainGameUserScore), "GAME_SCORE_KEY_PLACEHOLDER");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Observable<Response<String>> observable = ApiClient.get(Belmevik.getInstance().BASE_URL_V4).create(ApiClient.ApiInterface.class).contestScore(value);
        observable.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<String> response) {

                        dismissProgress();
                        if (response.code() == 200 || response.code() == 208) {
                            Logger.d(TAG, "successfully submitted score");
                            if (START_QUIZ_ROOM) {
                                startQuizRoom();
                                finish();
                            } else {
                                // These extras match the ones built in sendScoreData and
                                // sendRankActivity, so the rank table receives the same contest
                                // context from every path.
                                Intent intent = new Intent(WebViewGamePractiseActivity.this, RankBreakUpTableActivity.class);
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
                                if (coming_activity != null) {
                                    intent.putExtra("coming_activity", coming_activity);
                                }
                                startActivity(intent);
                                finish();

                            }

                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgress();
                        Toast.makeText(WebViewGamePractiseActivity.this, Constants.SCORE_NOT_SUMITTED_PLEASE_CHECK_INTERNET, Toast.LENGTH_LONG).show();
                        finish();
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * Only OK acts. In practice mode the activity closes. In contest mode a stored score triggers
     * the page's endGame() while the activity stays open, and with no stored score the activity
     * closes at once.
     */
    public void exitByBackKey() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .create();
        alertDialog.setTitle("Exit");
        alertDialog.setMessage("Are you sure you want to quit the game?");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        final String userId = AndroidUtils.getUserId(WebViewGamePractiseActivity.this);
                        if (isPracticeMode) {
//                            when practise mode than dismiss
                            dialog.dismiss();
                            finish();
                        } else {
                            webView.post(new Runnable() {
                                @Override
                                public void run() {
//                          call the js function from native
                                    webView.evaluateJavascript("localStorage.getItem('" + userId + "_" + gameId + "');", new ValueCallback<String>() {
                                        @Override
                                        public void onReceiveValue(String value) {
                                            if (value != null && !value.equalsIgnoreCase("null")) {
//                                        User have game score , call js game end for automatically show rank
                                                webView.evaluateJavascript("javascript:endGame();", null);
                                                dialog.dismiss();
                                            } else {
                                                dialog.dismiss();
                                                finish();
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    }
                });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "CANCEL",
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        // Cancelling only closes the dialog; firstTimeBack stays true, so the next
                        // back press shows the dialog again.
                        dialog.cancel();
                    }
                });
        alertDialog.show();
    }

    /**
     * Submits only when a connection is reported; when offline it shows a toast, and the score is
     * neither sent nor written to localStorage.
     */
    @Override
    public void sendGameScore(String score) {
        User user = AndroidUtils.getUser(this);
        if (AndroidUtils.isInternetOn(this)) {
            sendScoreData(score);
        } else {
            Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void sendGameScoreOnQuit(String score) {
        final User user = AndroidUtils.getUser(this);
        if (AndroidUtils.isInternetOn(this)) {
            sendScoreDataOnQuit(score);
        } else {
            Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
        getValue(user, score);
    }

    @Override
    public void Gamefinish() {
        finish();
        super.finish();
    }

    /**
     * Schedules the game-end service with the time left in the contest. For example, an end at
     * 10:00:00 and a device time of 09:58:30 give 90,000 ms; a past end time gives a negative
     * delay.
     */
    void endGame() {
        long gameTime = AndroidUtils.getMobileTimeInMillis();
        setRegisterTime();
        long timer = gameEndTime - gameTime;
        GameEndService.startGameEndService(timer, this);
    }

    @Override
    public void sendRankActivity() {
        Intent intent = new Intent(this, RankBreakUpTableActivity.class);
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
        if (coming_activity != null) {
            intent.putExtra("coming_activity", coming_activity);
        }
        startActivity(intent);
        finish();
    }

    /**
     * The observer receives this activity's lifecycle events from now on.
     */
    public void registerGameReciever() {
        WebGameHelperAware webGameHelperAware;
        webGameHelperAware = new WebGameHelperAware(this);
        getLifecycle().addObserver(webGameHelperAware);
    }


    /**
     * Web view client implementation
     */
    public class WebViewClientImpl extends WebViewClient {

        private Context activity;

        public WebViewClientImpl(Context activity) {
            this.activity = activity;
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the progress indicator that showProgress started in onCreate once the page has
            // finished loading.
            dismissProgress();
            super.onPageFinished(view, url);
        }
    }

    /**
     * Any running timer is cancelled first, so only one countdown updates the banner text. The
     * timer ticks once per second for the given number of milliseconds.
     */
    private void setCountDownTimer(long time) {

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        {
            countDownTimer = new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long l) {
                    // Whole seconds left are shown as minutes and seconds without zero padding.
                    // For example, 75,400 ms becomes "1 : 15", 65,000 ms becomes "1 : 5" and
                    // 42,000 ms becomes "0 : 42".
                    String just_milliTime = String.valueOf(l / 1000);
                    long millisLeft = Long.parseLong(just_milliTime);
                    long milliTolong = millisLeft;
                    String back_value = "";

                    if (milliTolong > 60) {
                        back_value = "1 : " + (milliTolong - 60);
                    } else {
                        back_value = "0 : " + milliTolong;
                    }
                    Logger.e(TAG, "time " + String.valueOf(milliTolong));

                    // Both callers check that quiz is non-null before starting the timer, so the
                    // prize can be read here.
                    String text = getResources().getString(R.string.sdk_game_quiz_text, String.valueOf(quiz.getPrizeMoney()), back_value);
                    next_quiz_tv.setText(text);
                }

                @Override
                public void onFinish() {
                    // The banner hides itself when the countdown ends, even if the user never
                    // closed it.
                    next_quiz_rl.setVisibility(View.GONE);
                }
            };
        }
        countDownTimer.start();
    }

    /**
     * Marks the cached quiz as started once in the local database on the io scheduler, then opens
     * the quiz room on the main thread. Callers call finish() right after this returns, so the
     * quiz room is started from the callback.
     */
    private void startQuizRoom() {

        Observable.fromCallable(new Callable<QuizLaunch>() {
            @Override
            public QuizLaunch call() {
                try {
                    QuizLaunchDao quizLaunchDao = LocalCacheManager.getInstance().getAppDatabase().getQuizLaunchDao();
                    QuizLaunch quizLaunch = quizLaunchDao.getQuizLaunch(quiz.getId());
                    Logger.d("AUTO_START", "Before Setting--" + quizLaunch);
                    // The first launch of a quiz has no stored row, so a new one keyed by the quiz
                    // id is created before the flag is set.
                    if (quizLaunch == null) {
                        quizLaunch = new QuizLaunch();
                        quizLaunch.setQuizId(quiz.getId());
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
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<QuizLaunch>() {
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
                try {
                    Intent intent = new Intent(Belmevik.getInstance().application, QuizRoomActivity.class);
                    startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }


}
