/*
 * Shows the result screen after a live quiz: a winner layout with the user's prize or a loser
 * layout with the next live quiz, plus an auto-advancing pager of winners and a confetti burst.
 * The winner list arrives by several routes, and each one overwrites the same winnerData field and
 * rebuilds the pager adapter. Those routes are a cached copy in onCreate, a Retrofit fetch with
 * one retry, a broadcast carrying JSON, and messages from WinnerListBindService, which is bound
 * when a fetch succeeds or the retry fails. Back presses, ad close callbacks and the ad timeout
 * runnable each end in openDashboard, which finishes the activity. The paging timer runs between
 * onResume and onPause, and the service is released in onStop or onDestroy, whichever finds it
 * still bound.
 */
package com.belmevik.library.activity.winner.winnercompat;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikActivity;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.activity.dashboard.BelmevikDashboardOpenHelper;
import com.belmevik.library.activity.earncoins.EarnCoinInstallCampaignActivity;
import com.belmevik.library.activity.history.UserQuizPerformanceActivity;
import com.belmevik.library.activity.quizRoom.model.QuizType;
import com.belmevik.library.activity.winner.InterstitialHelper.FanHelper;
import com.belmevik.library.activity.winner.InterstitialHelper.InterstitialCallBacks;
import com.belmevik.library.activity.winner.InterstitialHelper.InterstitialHelper;
import com.belmevik.library.activity.winner.WinnerActivity;
import com.belmevik.library.activity.winner.models.User;
import com.belmevik.library.activity.winner.models.Winner;
import com.belmevik.library.activity.winner.models.WinnerData;
import com.belmevik.library.activity.winner.winnerAd.AdMobNativeAdHelper;
import com.belmevik.library.ad.AdInterstitialPicker;
import com.belmevik.library.ad.interstitialhelper.AdCallBackListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.calender.CalenderHelper;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.client.Callback;
import com.belmevik.library.client.QuizApiService;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.callback.QuizCallback;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.dialog.DialogCalendar;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.gaevent.GAScreenHelper;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.notification.NotificationModel;
import com.belmevik.library.service.WalletIntentService;
import com.belmevik.library.service.WinnerListBindService;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.PermissonHelper;
import com.belmevik.library.utils.PulsatorLayout;
import com.belmevik.library.utils.RegisterReceiver;
import com.belmevik.library.utils.TemporaryCache;
import com.belmevik.library.widget.circleindicator.WhorlView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

import retrofit2.Response;

/**
 * The activity is its own ViewPager listener, click listener and InterstitialCallBacks, so paging,
 * taps and interstitial events all read and write the same fields.
 */
public class WinnerCompatActivity extends BelmevikActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, InterstitialCallBacks {

    ViewPager viewPagerWinnerNew;
    /**
     * Full winner list for the current quiz. It is replaced, never merged, by the cached data in
     * onCreate, each successful fetch, the broadcast and each service message; startHandler and
     * endHandler read its size.
     */
    ArrayList<Winner> winnerData = new ArrayList<>();
    WinnerFragmentAdapter appFragmentAdapter;

    private Handler handler;
    private ImageView ivBackPress;

    /**
     * Delay in milliseconds that startHandler uses when posting the placeholder runnable.
     */
    private int delay = 10000; //10 seconds
    /**
     * Index the auto-advance task steps from; onPageSelected keeps it in step with manual swipes,
     * so after a swipe to item 3 the next tick goes to 4.
     */
    private int page = 0;

    Timer timer;
    TimerTask timerTask;

    /**
     * Quiz id from the intent, 0 when absent; 0 stops showLoserLayout and showWinnerLayout from
     * fetching winners, and is still passed to the service when it connects.
     */
    public long quizId;
    String quizType;
    public long quizTimeMillis;
    /**
     * Value of the TAG_QUIZ_QUE_COUNT extra, forwarded unchanged to WinnerActivity from the View
     * all tap.
     */
    public long queCount=0;
    private InterstitialHelper interstitialHelper;
    private KonfettiView konfettiView;
    public static final String TAG_IS_WINNER = "TAG_IS_WINNER";
    public static final String TAG_QUIZ_ID = "QuizID";
    public static final String TAG_FROM_QUIZ_ROOM="from_quiz_room";
    public static final String TAG_QUIZ_QUE_COUNT="TAG_QUIZ_QUE_COUNT";

    private TextView tv_checkYouPerformance,tvTotalWinner,tvViewAll;
    private RelativeLayout relativeWinner,relativeLoser;
    /**
     * isAnimationDone lets showAnimation run only once per instance; watchVideo is set after the
     * earn-coins screen is launched from onCreate.
     */
    boolean isAnimationDone, watchVideo;
    private AdMobNativeAdHelper adMobNativeAdHelper;
    private Handler closeAdHandler;
    private Runnable closeHandlerRunnable;
    private FanHelper fanHelper;
    DialogCalendar dialogCalendar;
    DialogProgress progress;
    WhorlView whorlView;
    public static final String ARG_OPEN_WATCH_VIDEO = "ARG_OPEN_WATCH_VIDEO";
    public static final String TAG_QUIZ_TYPE = "quizType";
    public static final String ARG_QUIZ_TIME = "quiz_time";
    private final String TAG = "WinnerCompatActivity";
    private final boolean isMediationAdShow=false;
    WinnerListBindService winnerListBindService;
    /**
     * isServiceBound is set only in onServiceConnected and cleared on disconnect or unbind, and
     * onStop and onDestroy unbind only while it is true. isAdmobFailedToLoad makes
     * showAdMobInterstitials go straight to the dashboard.
     */
    boolean isServiceBound,isAdmobFailedToLoad;
    private boolean isAnyAdLoaded;
    /**
     * Set by checkUserIsWinner; fetch and service callbacks read it to decide whether to fill in
     * the user's own prize through setWinnerDetail.
     */
    private boolean userIsWinner;
    /**
     * Set on the first tap of the back arrow; both branches in onClick still open the dashboard.
     */
    private boolean isBackPressed;
    private DialogProgress dialogProgress;
    /**
     * Receives the outcome of the interstitial started by the check-performance tap.
     * onAdProgressStart shows the whorl spinner, while onAdShow and onAdEnd close the dialog
     * progress.
     */
    private final AdCallBackListener adCallBackListener = new AdCallBackListener() {

        @Override
        public void onAdShow() {
            dismissProgress();
        }

        @Override
        public void onAdProgressStart(int type) {
            showProgress(whorlView);
        }

        @Override
        public void onAdEndProgress(int type) {

        }

        @Override
        public void onAdEnd(AdMobController.ADScreen adScreen, boolean playVideo) {
            dismissProgress();
          // Only a result for this screen opens the performance screen, with the quiz id and time
          // read from the launch intent and the flag from checkUserIsWinner. The same event name
          // is also logged at tap time in onClick, so one completed flow logs it twice.
          if (adScreen == AdMobController.ADScreen.WINNER_COMPAT_ACTIVITY) {
              Belmevik.getInstance().getEventLogger().logFirebaseEvent("LiveQuiz_Check_Your_Performance");
              Intent intent = new Intent(WinnerCompatActivity.this, UserQuizPerformanceActivity.class);
              intent.putExtra(UserQuizPerformanceActivity.TAG_QUIZ_ID, WinnerCompatActivity.this.quizId);
              intent.putExtra(UserQuizPerformanceActivity.ARG_QUIZ_TIME_STAMP, WinnerCompatActivity.this.quizTimeMillis);
              intent.putExtra(UserQuizPerformanceActivity.ARG_WINNER, userIsWinner);
              startActivity(intent);
          }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_winner_compat_activity);
        if (getIntent() != null) {
            // Missing extras fall back to quiz id 0, the current time and 3 × COIN_MULTIPLE, so a
            // bare launch still renders but never starts a winner fetch.
            this.quizId = getIntent().getLongExtra(TAG_QUIZ_ID, 0);
            this.quizType = getIntent().getStringExtra(TAG_QUIZ_TYPE);
            this.quizTimeMillis = getIntent().getLongExtra(ARG_QUIZ_TIME, System.currentTimeMillis());
            this.queCount = getIntent().getLongExtra(TAG_QUIZ_QUE_COUNT, 3L * AppConstant.COIN_MULTIPLE);
        }
        whorlView = findViewById(R.id.whorlView);
        viewPagerWinnerNew = findViewById(R.id.viewPagerWinnerNew);
        relativeWinner = findViewById(R.id.relativeWinner);
        relativeLoser = findViewById(R.id.relativeLoser);
        ivBackPress = findViewById(R.id.ivBackPress);
        tvTotalWinner = findViewById(R.id.tvTotalWinner);
        tvViewAll = findViewById(R.id.tvViewAll);
        // View all stays hidden until IncomingHandler receives a non-empty list.
        tvViewAll.setVisibility(View.GONE);
        // Ad timeout: startAdCloseTimer posts the runnable below, and closeAdCloseTimer removes it
        // when an ad loads or closes. If it fires, the Fan ad is destroyed and the dashboard
        // opens.
        closeAdHandler = new Handler();
        closeHandlerRunnable = new Runnable() {
            @Override
            public void run() {
                Logger.e(TAG, "Inside startAdCloseTimer Runnable");
                if (fanHelper != null) {
                    fanHelper.destroyFanAd();
                }
                openDashboard();
            }
        };
        tv_checkYouPerformance = findViewById(R.id.tv_checkYouPerformance);
        tv_checkYouPerformance.setVisibility(View.VISIBLE);
        tv_checkYouPerformance.setOnClickListener(this);
        tvViewAll.setOnClickListener(this);
        konfettiView = findViewById(R.id.konfettiView);
        FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(WinnerCompatActivity.this);
        firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
        ivBackPress.setOnClickListener(this);
        handler = new Handler();
        // From here the local winnerData is the cached WinnerData model and this.winnerData is the
        // field list; the two names point at different objects for the rest of onCreate.
        WinnerData winnerData = TemporaryCache.getInstance().getWinnerData();
        if (winnerData != null) {
            this.winnerData = (ArrayList<Winner>) winnerData.getWinners();

        }
        if (this.winnerData != null) {
                // The pager is filled from the cache only for a non-MINI quiz with a known type
                // that started less than 10 minutes (600000 ms) ago. A start 4 minutes back gives
                // 240000 ms and is shown; 12 minutes back leaves the pager empty until a fetch
                // arrives. The second if has no braces and is the body of the first.
                if (winnerData != null && winnerData.getQuizType() != null && !winnerData.getQuizType().equals(QuizType.MINI))
                if (System.currentTimeMillis() - winnerData.getStartTime().getTime() < 10 * 60 * 1000)//10 min
                {
                    appFragmentAdapter = new WinnerFragmentAdapter(WinnerCompatActivity.this, getSupportFragmentManager(), this.winnerData);
                    viewPagerWinnerNew.setAdapter(appFragmentAdapter);
                }
        }


        viewPagerWinnerNew.addOnPageChangeListener(this);
        // The receiver is registered before either fetch starts, so a broadcast that arrives
        // during a fetch still reaches broadcastReceiver; onDestroy unregisters it.
        registerReceiver();

        try {
            // Both branches can lead to getReferalWinnerEarly, each only when quizId is non-zero.
            // The winner branch fetches when no stored prize matches this quiz, and the loser
            // branch fetches after the next live quiz is delivered.
            if (checkUserIsWinner()) {

                Logger.e(TAG, "User is winner");
                showWinnerLayout();
            } else {
                Logger.e(TAG, "User is not winner ");
                getNextQuiz();

            }

            // Uses the cached model's user value; "Loading.." stays until a retry success or a
            // service message writes the list size.
            if (winnerData==null) {
                tvTotalWinner.setText("Loading..");
            } else {
                if (winnerData.getUsers() != null) {
                    tvTotalWinner.setText(getResources().getString(R.string.sdk_total_winner) + " " +winnerData .getUsers());
                }
            }

            // Confetti plays for winners and losers alike.
            showAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        adMobNativeAdHelper = TemporaryCache.getInstance().getAdMobNativeAdHelper();
        showCalenderPopUp();

          // The watch-video extra opens the earn-coins screen on top of this one. watchVideo is
          // false on a fresh instance, so every onCreate with the flag set launches it.
          if (getIntent().hasExtra(ARG_OPEN_WATCH_VIDEO) && getIntent().getBooleanExtra(ARG_OPEN_WATCH_VIDEO, false)) {
            if (!watchVideo) {
                Intent calenderIntent = new Intent(WinnerCompatActivity.this, EarnCoinInstallCampaignActivity.class);
                startActivity(calenderIntent);
            }
            watchVideo = true;
        }
        initGAScreen();
    }



    /**
     * Asks the local cache for the live quiz and hands it to showLoserLayout. If noQuiz fires
     * instead, showLoserLayout never runs, so neither layout is toggled and this path starts no
     * winner fetch.
     */
    public void getNextQuiz() {
        LocalCacheManager.getInstance().getLiveQuiz(new QuizCallback() {
            @Override
            public void onTotalPrizeMoney(Long prizeMoney) {

            }

            @Override
            public void onQuiz(Quiz quiz) {
                showLoserLayout(quiz);
                Logger.e(TAG, "show next quiz ");
            }

            @Override
            public void onQuizList(List<Quiz> quizList) {

            }

            @Override
            public void onQuizInsertOrUpdate() {

            }

            @Override
            public void noQuiz() {
            }
        });
    }

    /**
     * Returns true only when the extras hold TAG_IS_WINNER set to true. With extras present it
     * also writes userIsWinner; with no intent or no extras it returns false and leaves
     * userIsWinner at its default of false.
     */
    private boolean checkUserIsWinner() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (bundle.containsKey(TAG_IS_WINNER) && bundle.getBoolean(TAG_IS_WINNER)) {
                    userIsWinner = true;
                } else {
                    userIsWinner = false;
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Switches to the loser layout before the null check, so the winner layout is hidden even
     * without a quiz. MINI shows noOfQuestions × COIN_MULTIPLE as coins, so 5 questions give 5 ×
     * COIN_MULTIPLE. COIN_POT shows the prize with the coin icon, and any other type shows it
     * after the currency string. A non-zero quizId then starts the winner fetch.
     */
    private void showLoserLayout(Quiz mylivequiz) {
        relativeWinner.setVisibility(View.GONE);
        relativeLoser.setVisibility(View.VISIBLE);

        if (mylivequiz == null) {
            return;
        }

        TextView time = findViewById(R.id.tvShowTime);
        time.setText(getTime(mylivequiz.getStartTime()));
        TextView prizeMoney = findViewById(R.id.tvPrizeMoney);
        ImageView coinIV = findViewById(R.id.iv_coinStack);
        if (mylivequiz.getQuizType().equals(QuizType.MINI.toString())) {
            prizeMoney.setText((mylivequiz.getNoOfQuestions() * AppConstant.COIN_MULTIPLE) + " Coins");
            coinIV.setVisibility(View.GONE);
        } else if (mylivequiz.getQuizType().equals("COIN_POT")) {
            TextView prizeTxt = findViewById(R.id.tvPrizeTxt);
            prizeTxt.setText("Prize");
            prizeMoney.setText(" "+mylivequiz.getPrizeMoney());
            coinIV.setVisibility(View.VISIBLE);

        } else {
            String prizeMoneyStr = getString(R.string.sdk_Rs) + " " + mylivequiz.getPrizeMoney();
            prizeMoney.setText(prizeMoneyStr);
            coinIV.setVisibility(View.GONE);
        }

        if (quizId != 0) {
            getReferalWinnerEarly(String.valueOf(quizId));
        }

    }

    /**
     * Acts only when the spinner is GONE, so repeated calls do nothing more and an INVISIBLE
     * spinner is left untouched.
     */
    public void showProgress(WhorlView whorlView) {
        try {
            if (whorlView != null) {
                if (whorlView.getVisibility() == View.GONE) {
                    whorlView.setVisibility(View.VISIBLE);
                    if (!whorlView.isCircling()) {
                        whorlView.start();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First winner fetch, through getWinnerEarly. Offline, it toasts and returns before the
     * spinner appears; if the connectivity check throws, the request is still sent. The version
     * string is app_name_server followed by the app version, or empty if building it throws. On
     * success the response list replaces the field, the pager gets at most its first 20 entries,
     * the service is bound and a winner's prize text is set. Both failure callbacks hand over to
     * getReferalWinnerEarlyRetry.
     */
    private void getReferalWinnerEarly(String quizID1) {
        try {
            if (!AndroidUtils.isInternetOn(this)) {
                Toast.makeText (this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String quizID = quizID1;
        showProgress(whorlView);
        final String id = AndroidUtils.getUserId(this);
        String version = "";
        try {
            version = getString(R.string.app_name_server)+""+AndroidUtils.getAppVersion(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // getTimeoutAdapter receives 20 as its timeout argument; enqueue returns at once, so
        // everything in the callbacks happens later.
        ApiClient.getTimeoutAdapter(Belmevik.getInstance().BASE_URL,20).create(QuizApiService.class).getWinnerEarly(quizID, id, version)
                .enqueue(new Callback<WinnerData>() {
                    @Override
                    public void success(Response<WinnerData> winnerDataResponse) {
                        // Each success callback hides the spinner before parsing, so it is gone
                        // even if the body is null or parsing throws.
                        dismissProgress(whorlView);
                        if (winnerDataResponse.body() != null) {
                            try {
                                WinnerData winnerData = winnerDataResponse.body();

                                if (winnerData.getWinners() != null) {
                                    Logger.e( TAG,"getReferalWinnerEarly");
                                    ArrayList<Winner>   winner =(ArrayList<Winner>) winnerData.getWinners();
                                    // The field now holds the full response list; this path does
                                    // not update tvTotalWinner, unlike the retry.
                                    WinnerCompatActivity.this.winnerData = winner ;

                                    List<Winner> newwinnerData = new ArrayList<Winner>();
                                if (WinnerCompatActivity.this.winnerData !=null) {

                                    Logger.e(TAG,"winnerData. size"+winner.size());
                                    // Only the first 20 winners get pages, while the field keeps
                                    // the full list. For example, 50 winners become 5 pages.
                                    if (WinnerCompatActivity.this.winnerData.size()>20) {
                                     newwinnerData = WinnerCompatActivity.this.winnerData.subList(0 ,20);
                                    } else {
                                        newwinnerData.addAll(WinnerCompatActivity.this.winnerData);
                                    }

                                    appFragmentAdapter = new WinnerFragmentAdapter(WinnerCompatActivity.this, getSupportFragmentManager(), newwinnerData);
                                    viewPagerWinnerNew.setAdapter(appFragmentAdapter);
                                    try {


                                        Logger.e(TAG,"newwinnerData"+newwinnerData.size());
                                        // endHandlerNull then startHandler re-post the placeholder
                                        // runnable after delay when more than 4 winners arrived.
                                        endHandlerNull();
                                        startHandler();

                                        // Binding starts WinnerListBindService, whose messages to
                                        // IncomingHandler keep replacing the list after this first
                                        // response.
                                        bindWinnerListService();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // The prize is looked up in the full list rather than the 20
                                    // paged entries, so a winner ranked below 20 still sees an
                                    // amount.
                                    if (userIsWinner) {
                                        setWinnerDetail(WinnerCompatActivity.this.winnerData);
                                    }
                                }

                                } else {
                                    Logger.e(TAG,"winner data nulll");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void failure(String error, int errorKey) {
                        // The spinner is left visible here, so the retry's showProgress does
                        // nothing and the retry's own callbacks hide it.
                        getReferalWinnerEarlyRetry(quizID);
                        Logger.e(TAG,150+" failure ");

                    }

                    @Override
                    public void onNetworkFail(String error) {
                        try {

                            // The retry starts before the spinner is hidden, so its showProgress
                            // finds the spinner visible and does nothing; the dismiss on the next
                            // line then hides it while the retry is still in flight.
                            getReferalWinnerEarlyRetry(quizID);
                            dismissProgress(whorlView);
                            Toast.makeText(WinnerCompatActivity.this,"Please wait, Fetching winner list",Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Same flow as getReferalWinnerEarly but against the getWinner endpoint. Both failure
     * callbacks fall back to getReferalWinnerEarlyRetryDevDebug.
     */
    private void getReferalWinnerEarlyDebug(String quizID1) {
        try {
            if (!AndroidUtils.isInternetOn(this)) {
                Toast.makeText (this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String quizID = quizID1;
        showProgress(whorlView);
        final String id = AndroidUtils.getUserId(this);
        String version = "";
        try {
            version = getString(R.string.app_name_server)+""+AndroidUtils.getAppVersion(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ApiClient.getTimeoutAdapter(Belmevik.getInstance().BASE_URL,20).create(QuizApiService.class).getWinner(quizID, id, version)
                .enqueue(new Callback<WinnerData>() {
                    @Override
                    public void success(Response<WinnerData> winnerDataResponse) {
                        dismissProgress(whorlView);
                        if (winnerDataResponse.body() != null) {
                            try {
                                WinnerData winnerData = winnerDataResponse.body();

                                if (winnerData.getWinners() != null) {
                                    Logger.e( TAG,"getReferalWinnerEarly");
                                    ArrayList<Winner>   winner =(ArrayList<Winner>) winnerData.getWinners();
                                    WinnerCompatActivity.this.winnerData = winner ;

                                    List<Winner> newwinnerData = new ArrayList<Winner>();
                                    if (WinnerCompatActivity.this.winnerData !=null) {

                                        Logger.e(TAG,"winnerData. size"+winner.size());
                                        if (WinnerCompatActivity.this.winnerData.size()>20) {
                                            newwinnerData = WinnerCompatActivity.this.winnerData.subList(0 ,20);
                                        } else {
                                            newwinnerData.addAll(WinnerCompatActivity.this.winnerData);
                                        }

                                        appFragmentAdapter = new WinnerFragmentAdapter(WinnerCompatActivity.this, getSupportFragmentManager(), newwinnerData);
                                        viewPagerWinnerNew.setAdapter(appFragmentAdapter);
                                        try {


                                            Logger.e(TAG,"newwinnerData"+newwinnerData.size());
                                            endHandlerNull();
                                            startHandler();

                                            bindWinnerListService();

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        if (userIsWinner) {
                                            setWinnerDetail(WinnerCompatActivity.this.winnerData);
                                        }
                                    }

                                } else {
                                    Logger.e(TAG,"winner data nulll");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void failure(String error, int errorKey) {
                        getReferalWinnerEarlyRetryDevDebug(quizID);
                        Logger.e(TAG,150+" failure ");

                    }

                    @Override
                    public void onNetworkFail(String error) {
                        try {

                            getReferalWinnerEarlyRetryDevDebug(quizID);
                            dismissProgress(whorlView);
                            Toast.makeText(WinnerCompatActivity.this,"Please wait, Fetching winner list",Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Single retry of getWinnerEarly. Unlike the first attempt, it writes the full list size to
     * tvTotalWinner and does not call setWinnerDetail. On failure it does not retry again: it
     * hides the spinner and binds WinnerListBindService, so the list can still arrive through
     * IncomingHandler.
     */
    private void getReferalWinnerEarlyRetry(String quizID1) {
        try {
            if (!AndroidUtils.isInternetOn(this)) {
                Toast.makeText(this,"No Internet", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String quizID = quizID1;
        showProgress(whorlView);
        final String id = AndroidUtils.getUserId(this);
        String version = "";
        try {
            version = getString(R.string.app_name_server)+""+AndroidUtils.getAppVersion(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ApiClient.getTimeoutAdapter(Belmevik.getInstance().BASE_URL,20).create(QuizApiService.class).getWinnerEarly(quizID, id, version)
                .enqueue(new Callback<WinnerData>() {
                    @Override
                    public void success(Response<WinnerData> winnerDataResponse) {
                        dismissProgress(whorlView);
                        if (winnerDataResponse.body() != null) {
                            try {
                                WinnerData winnerData = winnerDataResponse.body();

                                if (winnerData.getWinners() != null) {
                                   ArrayList<Winner>   winner =(ArrayList<Winner>) winnerData.getWinners();
                                    WinnerCompatActivity.this.winnerData = winner ;

                                    List<Winner> newwinnerData = new ArrayList<Winner>();

                                    if (WinnerCompatActivity.this.winnerData !=null) {

                                        if (WinnerCompatActivity.this.winnerData.size()>20) {
                                            newwinnerData = WinnerCompatActivity.this.winnerData.subList(0 ,20);
                                        } else {
                                            newwinnerData.addAll(WinnerCompatActivity.this.winnerData);
                                        }

                                        appFragmentAdapter = new WinnerFragmentAdapter(WinnerCompatActivity.this, getSupportFragmentManager(), newwinnerData);
                                        viewPagerWinnerNew.setAdapter(appFragmentAdapter);
                                        try {

                                              // Shows the full count, for example 35 when 35
                                              // winners came back, even though the pager holds
                                              // only 20 of them.
                                              tvTotalWinner.setText(getResources().getString(R.string.sdk_total_winner) + " " + WinnerCompatActivity.this.winnerData.size());
                                            Logger.e(TAG,"newwinnerData"+newwinnerData.size());
                                            endHandlerNull();
                                            startHandler();

                                              bindWinnerListService();

                                            } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                } else {
                                    Logger.e(TAG,"winner data nulll");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void failure(String error, int errorKey) {
                        dismissProgress(whorlView);
                        // Binding is the last fallback; the service connection then calls
                        // startLoading with quizId.
                        bindWinnerListService();
                    }

                    @Override
                    public void onNetworkFail(String error) {
                        try {
                            bindWinnerListService();
                            dismissProgress(whorlView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Retry for the getWinner path, with the same behaviour as getReferalWinnerEarlyRetry: full
     * total in tvTotalWinner, no prize lookup, and a service bind on either failure.
     */
    private void getReferalWinnerEarlyRetryDevDebug(String quizID1) {
        try {
            if (!AndroidUtils.isInternetOn(this)) {
                Toast.makeText(this,"No Internet", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String quizID = quizID1;
        showProgress(whorlView);
        final String id = AndroidUtils.getUserId(this);
        String version = "";
        try {
            version = getString(R.string.app_name_server)+""+AndroidUtils.getAppVersion(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ApiClient.getTimeoutAdapter(Belmevik.getInstance().BASE_URL,20).create(QuizApiService.class).getWinner(quizID, id, version)
                .enqueue(new Callback<WinnerData>() {
                    @Override
                    public void success(Response<WinnerData> winnerDataResponse) {
                        dismissProgress(whorlView);
                        if (winnerDataResponse.body() != null) {
                            try {
                                WinnerData winnerData = winnerDataResponse.body();

                                if (winnerData.getWinners() != null) {
                                    ArrayList<Winner>   winner =(ArrayList<Winner>) winnerData.getWinners();
                                    WinnerCompatActivity.this.winnerData = winner ;

                                    List<Winner> newwinnerData = new ArrayList<Winner>();

                                    if (WinnerCompatActivity.this.winnerData !=null) {

                                        if (WinnerCompatActivity.this.winnerData.size()>20) {
                                            newwinnerData = WinnerCompatActivity.this.winnerData.subList(0 ,20);
                                        } else {
                                            newwinnerData.addAll(WinnerCompatActivity.this.winnerData);
                                        }

                                        appFragmentAdapter = new WinnerFragmentAdapter(WinnerCompatActivity.this, getSupportFragmentManager(), newwinnerData);
                                        viewPagerWinnerNew.setAdapter(appFragmentAdapter);
                                        try {

                                            tvTotalWinner.setText(getResources().getString(R.string.sdk_total_winner) + " " + WinnerCompatActivity.this.winnerData.size());
                                            Logger.e(TAG,"newwinnerData"+newwinnerData.size());
                                            endHandlerNull();
                                            startHandler();

                                            bindWinnerListService();

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                } else {
                                    Logger.e(TAG,"winner data nulll");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void failure(String error, int errorKey) {
                        dismissProgress(whorlView);
                        bindWinnerListService();
                    }

                    @Override
                    public void onNetworkFail(String error) {
                        try {
                            bindWinnerListService();
                            dismissProgress(whorlView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Counterpart of showProgress(WhorlView): it stops and hides the spinner only when it is
     * VISIBLE and leaves a GONE or INVISIBLE spinner alone.
     */
    public void dismissProgress(WhorlView whorlView) {
        try {
            if (whorlView != null) {
                if (whorlView.getVisibility() == View.VISIBLE) {
                    whorlView.stop();
                    whorlView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats the start as hour, minute and AM/PM marker joined by colons; in an English locale
     * 14:05 becomes "02:05:PM". A null date gives an empty string, and a new formatter is built on
     * every call.
     */
    private String getTime(Date date) {
        if (date == null)
            return "";
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:a");
        return sdf.format(date);
    }

    /**
     * Fills the winner layout and starts a wallet refresh delayed by 0 to 9 seconds. The amount
     * comes from the NotificationModel stored under Constants.Winner when its quiz id matches.
     * Otherwise "calculating... :)" is shown and a fetch starts, and a successful fetch fills the
     * amount through setWinnerDetail. With quizId 0 the amount text is left as laid out.
     */
    private void showWinnerLayout() {
        try {
            sendWalletIntentRequestWithRandonDelay();
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView ownAmountWin = findViewById(R.id.tvMoneyUserOwn);
        com.belmevik.library.model.User user = AndroidUtils.getUser(WinnerCompatActivity.this);
        if (user != null) {
            final String name = user.getFirstName();
            if (name != null) {
                TextView userName = findViewById(R.id.tvGameWinnerUser);
                userName.setText(name);

            }

            String imageUrl = user.getProfileImage();
            Logger.e(TAG,"getProfileImage"+imageUrl);
            if (imageUrl != null && imageUrl.length() > 0) {
                Logger.e(TAG,"user image " + imageUrl);
                GlideHelper.setImageWithURl(WinnerCompatActivity.this, imageUrl, (ImageView)findViewById(R.id.cvUserOwn));
            } else {
                Logger.e(TAG,"sdk_img_user_avatar");
                GlideHelper.setImageDrawable(WinnerCompatActivity.this, R.drawable.sdk_img_user_avatar, (ImageView)findViewById(R.id.cvUserOwn));
            }

           // The pulsing effect starts only when a user record exists.
           PulsatorLayout pulsatorLayout = findViewById(R.id.pulsorWinner);
            pulsatorLayout.start();
        }

        NotificationModel notificationModel = AppPreferenceManager.getManager().getObject(Constants.Winner, NotificationModel.class);
        if (quizId != 0) {
            String winAmount = null;
            // A stored model for another quiz is ignored, which leaves winAmount null and forces
            // the fetch below.
            if (notificationModel != null && quizId == notificationModel.getQuizId()) {
                winAmount = notificationModel.getQuizWinnerMoney();
                ownAmountWin.setText(winAmount);
            }
            if (winAmount == null) {
                ownAmountWin.setText("calculating... :)");
                if (quizId != 0) {
                    getReferalWinnerEarly(String.valueOf(quizId));
                }
            }
        }
        relativeWinner.setVisibility(View.VISIBLE);
        relativeLoser.setVisibility(View.GONE);
    }

    /**
     * Returns true only for a non-zero timestamp in the same year and day of year as now, using
     * the default time zone. A pop-up shown at 09:00 today gives true, one shown yesterday gives
     * false, and 0 gives false.
     */
    private boolean isDayOver(long showTimeStamp) {
        boolean isOver = false;
        if (showTimeStamp != 0) {
            Calendar currentShow = Calendar.getInstance();
            Calendar oldShow = Calendar.getInstance();
            oldShow.setTimeInMillis(showTimeStamp);
            if ((currentShow.get(Calendar.YEAR) == oldShow.get(Calendar.YEAR))
                    && (currentShow.get(Calendar.DAY_OF_YEAR) == oldShow.get(Calendar.DAY_OF_YEAR))) {
                isOver = true;
            }
        }
        return isOver;
    }

    /**
     * Posts WalletIntentService.startService(true) on a new Handler after getRandomDelay; an
     * exception from starting the service is caught inside the runnable.
     */
    private void sendWalletIntentRequestWithRandonDelay() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    WalletIntentService.startService(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, getRandomDelay());
    }

    /**
     * nextInt(10) yields 0 to 9, so the delay is a whole number of seconds from 0 to 9000 ms, and
     * a draw of 7 gives 7000. The 1000 default survives only if Random throws.
     */
    private long getRandomDelay() {
        long delay = 1000;
        try {
            Random random = new Random();
            int randomNumber = random.nextInt(10);
            delay = 1000 * randomNumber;
        } catch (Exception e) {
            return delay;
        }
        return delay;
    }

    /**
     * After the first call the guard flag makes later calls return at once. Particles start at y
     * -50, just above the top edge, spread from x 80 to the screen width plus 200, and stream for
     * 20000 ms.
     */
    private void showAnimation(){
        if(isAnimationDone){
            return;
        }
        isAnimationDone = true;
        try{
            konfettiView.build()
                    .addColors(getResources().getColor(R.color.pink),
                            getResources().getColor(R.color.greenLight),
                            getResources().getColor(R.color.yellowLight),
                            getResources().getColor(R.color.blueLight))
                    .setDirection(0.0, 380.0)
                    .setSpeed(6f, 10f)
                    .setFadeOutEnabled(true)
                    .setTimeToLive(20000L)
                    .addShapes(Shape.RECT, Shape.CIRCLE)
                    .addSizes(new Size(8,5f))
                    .setPosition(80f,  getResources().getDisplayMetrics().widthPixels + 200f, -50f, -50f)
                    .streamFor(80, 20000L);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the calendar reminder dialog when either the 9 AM or the 2:30 PM event is missing, at
     * most once per calendar day as tracked by the showTimeWinner preference. Without calendar
     * permission both flags stay false, so the dialog qualifies whenever the day check passes. The
     * timestamp is saved before the finishing check, so a show skipped because the activity is
     * finishing still counts for that day.
     */
    private void showCalenderPopUp() {
        long showTime = AppPreferenceManager.getManager().getLong("showTimeWinner", 0);
        AppPreferenceManager.getManager().getLong("winnerScreenCount", 0);
        boolean is9Am = false, is230Pm=false;
        CalenderHelper calenderHelper = new CalenderHelper(this);
        if (new PermissonHelper(WinnerCompatActivity.this).isCalandarPermissionGiven()) {
            Cursor cursor=calenderHelper.getCalenderEvents();
            is9Am = calenderHelper.isCalenderEventSetFor9(cursor);
            is230Pm = calenderHelper.isCalenderEventSetFor230(cursor);
        }

        if (showTime == 0) {
            //show first time
            if (!is230Pm || !is9Am) {
                AppPreferenceManager.getManager().putLong("showTimeWinner", System.currentTimeMillis());
                dialogCalendar = new DialogCalendar(WinnerCompatActivity.this, calenderHelper);
                if(!isFinishing()) {
                    dialogCalendar.show();
                }
            }
        } else {
            //show again only if the last show was not on this day
            if (!isDayOver(showTime)) {
                if (!is230Pm || !is9Am) {
                    Logger.e(TAG,"show calendar pop up");
                    AppPreferenceManager.getManager().putLong("showTimeWinner", System.currentTimeMillis());
                    dialogCalendar = new DialogCalendar(WinnerCompatActivity.this, calenderHelper);
                    if(!isFinishing()) {
                        dialogCalendar.show();
                    }
                }
            }
        }
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

        // The auto-advance task continues from the page the user last settled on.
        page = i;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels auto-paging while the screen is hidden; onResume builds a new timer that resumes
        // from the current page 5 seconds later.
        stoptimertask();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTimer();
    }

    /**
     * Clears the shared TemporaryCache winner lists in place, so a later onCreate reading the
     * cache gets an empty winner list. The field may be that same list object, because onCreate
     * cast it without copying. Then the receiver, the ad timeout and, if still bound, the service
     * are released. stopService is needed as well as unbind because bindWinnerListService also
     * started the service.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {


             if(TemporaryCache.getInstance().getWinnerData()!=null) {
                 if(TemporaryCache.getInstance().getWinnerData().getWinners() !=null) {
                     TemporaryCache.getInstance().getWinnerData().getWinners().clear();
                 }
             }

            TemporaryCache.getInstance().getWinnerTempHashList().clear();

         } catch(Exception e) {
                 e.printStackTrace();
             }
        unRegisterReceiver();
        closeAdCloseTimer();
        if (isServiceBound) {
            unbindService(mServiceConnection);
            isServiceBound = false;
            winnerListBindService = null;
            try {
                stopService(new Intent(WinnerCompatActivity.this, WinnerListBindService.class));
            } catch (Exception e) {
            }
        }

    }

    private void registerReceiver() {
        if (broadcastReceiver != null) {
            // The filter action matches the one onReceive checks, case-insensitively.
            IntentFilter intentFilter = new IntentFilter("ACTION_WINNER_LIST");
            RegisterReceiver.registerReceiver(broadcastReceiver , intentFilter, WinnerCompatActivity.this);
        }
    }

    private void unRegisterReceiver() {
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * Handles ACTION_WINNER_LIST broadcasts whose extras carry WinnerData as JSON under
     * Constants.WINNERLIST. The field is overwritten before any check, so even a broadcast that
     * returns early replaces the list. The adapter is rebuilt with the full list, not capped at
     * 20, and only for a non-MINI quiz that started at least 10 minutes ago. A start 12 minutes
     * back gives 720000 ms and passes; 4 minutes back returns early. onCreate fills the pager only
     * inside that 10-minute window.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {

                if (intent.getAction() != null && intent.getAction().equalsIgnoreCase("ACTION_WINNER_LIST")) {
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        WinnerData winnerData=null;
                        String winnerListString = bundle.getString(Constants.WINNERLIST);
                        final Gson gson = new Gson();
                         winnerData = gson.fromJson(winnerListString, WinnerData.class);

                        if (winnerData!=null) {
                             WinnerCompatActivity.this.winnerData = (ArrayList<Winner>) winnerData.getWinners();

                             if (winnerData.getQuizType()!=null && winnerData.getQuizType().equals(QuizType.MINI))
                             {
                              return;
                               }
                             if (System.currentTimeMillis()- winnerData.getStartTime().getTime() < 10 * 60 * 1000)//10 min
                             {
                                 return;
                             }
                             if (WinnerCompatActivity.this.winnerData !=null)
                             {
                                 appFragmentAdapter = new WinnerFragmentAdapter(WinnerCompatActivity.this, getSupportFragmentManager(), WinnerCompatActivity.this.winnerData);
                                 viewPagerWinnerNew.setAdapter(appFragmentAdapter);
                             }

                        }

                    }
                }
            } catch (IllegalArgumentException iae) {
                iae.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Returns the bound service, or null before onServiceConnected and after unbinding.
     */
    public WinnerListBindService getwinnerListService(){

        return winnerListBindService;
    }

    /**
     * Each tick is posted to the main handler because the ViewPager must be changed on the UI
     * thread. A tick moves page forward by one and wraps to 0 when page equals the adapter count,
     * and once page passes 4 the timer is cancelled. With 8 items the ticks go 1, 2, 3, 4, 5 and
     * stop; with 3 items they go 1, 2, 3, 0 and repeat until onPause. With up to 4 items it never
     * stops by itself.
     */
    public void initializeTimerTask() {

        timerTask = new TimerTask() {
            public void run() {

                // page the winner list forward on the main thread
                handler.post(new Runnable() {
                    public void run() {
                        if(appFragmentAdapter != null){
                            if (appFragmentAdapter.getCount() == 0) {

                            } else if (appFragmentAdapter.getCount() == page) {
                                page = 0;
                            } else {
                                page++;
                            }
                            viewPagerWinnerNew.setCurrentItem(page, true);
                            handler.removeCallbacks(this);
                            if(page>4){
                                stoptimertask();
                            }
                        }
                    }

                });
            }
        };
    }

    /**
     * With no timer it does nothing; the tick task also calls it once page passes 4.
     */
    public void stoptimertask() {

        //stop the timer, if it's not already null
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Creates a fresh Timer and task without cancelling an existing one, so it relies on
     * stoptimertask having run in onPause. The first tick comes 5000 ms after the call, then one
     * every 7000 ms.
     */
    public void startTimer() {

        timer = new Timer();

        initializeTimerTask();

        timer.schedule(timerTask, 5000, 7000);
    }

   /**
    * Opens the dashboard on the cricket tab and finishes this screen.
    */
   public void openDashboard() {
        Intent dashboardIntent = new Intent(WinnerCompatActivity.this, BelmevikDashboard.class);
        dashboardIntent.putExtra(BelmevikDashboardOpenHelper.TAG_OPEN_TAB,BelmevikDashboardOpenHelper.TAG_CRICKET);
        startActivity(dashboardIntent);
        finish();
    }


    /**
     * Does not call super, so the default back handling never runs. It clears the stored winner
     * notification by writing null and empties the shared caches before opening the dashboard.
     * With the notification gone, a later winner screen for the same quiz shows "calculating...
     * :)" and fetches again.
     */
    @Override
    public void onBackPressed() {
        Logger.e(TAG,"BackPressed WinnerCompatActivity");
        TemporaryCache temporaryCache= TemporaryCache.getInstance();
        AppPreferenceManager.getManager().putObject(Constants.Winner, null);

        temporaryCache.getWinnerTempHashList().clear();
        if(temporaryCache.getWinnerData()!=null) {
            if(temporaryCache.getWinnerData().getWinners()!=null) {
                if(temporaryCache.getWinnerData().getWinners().size()>0) {
                    temporaryCache.getWinnerData().getWinners().clear();
                }
            }
        }




        try{
            openDashboard();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Closes the dialog progress shared by the three show variants; any exception while closing is
     * swallowed.
     */
    public void dismissProgress() {
        try {
            if (progress != null) {
                progress.dismiss();
                progress.cancel();
            }
        } catch (Exception e) {

        }
    }

    /**
     * A Fan load failure falls back to an AdMob interstitial built by loadAdmobBackFill.
     */
    @Override
    public void onFanAdLoadFailure() {
        Logger.e(TAG,"onFanAdLoadFailure");
        loadAdmobBackFill();
    }

    /**
     * Creates a new InterstitialHelper on each call and caches the AdMob unit named in resources;
     * load, show and close results come back through the InterstitialCallBacks methods here.
     */
    public void loadAdmobBackFill(){
        interstitialHelper = new InterstitialHelper(this);
        interstitialHelper.setInterstitialCallBacks(WinnerCompatActivity.this);
        interstitialHelper.cacheAdmobInterstitialAd(getResources().getString(R.string.Q2_0_AfterQuiz_Interstitial_ADMOB));
    }

    @Override
    public void onFanAdLoadSuccess() {
        // A loaded ad cancels the timeout runnable, so the screen is not closed under the ad.
        isAnyAdLoaded = true;
        closeAdCloseTimer();
        dismissProgress();
        Logger.e(TAG, "onFanAdLoadSuccess");
    }

    @Override
    public void onFanAdClosed() {
        closeAdCloseTimer();
        dismissProgress();
        Logger.e(TAG,"onFanAdClosed");
        openDashboard();

    }

    @Override
    public void onAdMobAdClosed() {
        dismissProgress();
        Logger.e(TAG,"onAdMobAdClosed");
        openDashboard();

    }

    @Override
    public void onClick(View v) {
        // Three targets: the back arrow, check performance, and any other registered view, which
        // here is View all.
        if(v.getId() == R.id.ivBackPress){
            // Both branches open the dashboard; the flag only changes which log line is written.
            if(!isBackPressed){
                Logger.e(TAG,"Showing Fan Ad");
                isBackPressed = true;
                try{
                     openDashboard();

                }catch (IllegalArgumentException e){
                    e.printStackTrace();
                } catch (Exception e){
                    e.printStackTrace();
                }
            } else {
                Logger.e(TAG,"OpenDashBoard");
                openDashboard();
            }
        }else if(v.getId() ==R.id.tv_checkYouPerformance)
        {


                try {

                    Belmevik.getInstance().getEventLogger().logFirebaseEvent("LiveQuiz_Check_Your_Performance");

                    // The listener is removed for 3000 ms so repeated taps cannot start several
                    // interstitial flows, and the delayed post restores it. AdInterstitialPicker
                    // then drives adCallBackListener, whose onAdEnd opens the performance screen.
                    // Exceptions are swallowed, which leaves the dialog as it was.
                    tv_checkYouPerformance.setOnClickListener(null);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tv_checkYouPerformance.setOnClickListener(WinnerCompatActivity.this);
                        }
                    }, 3000);

                    showProgressCancelable();
                    new AdInterstitialPicker(adCallBackListener, v.getId(), this,AdMobController.ADScreen.WINNER_COMPAT_ACTIVITY);
                } catch (Exception e) {

                }

        }

        else{
            // Hands the same quiz extras to WinnerActivity and finishes this screen; MINI quizzes
            // also get the watch-video flag. quizType must be non-null here because
            // equalsIgnoreCase is called on it.
            Intent winnerListIntent = new Intent(this, WinnerActivity.class);
            winnerListIntent.putExtra(TAG_FROM_QUIZ_ROOM,true);
            winnerListIntent.putExtra(TAG_QUIZ_ID, quizId);
            winnerListIntent.putExtra(TAG_QUIZ_TYPE, quizType);
            winnerListIntent.putExtra(ARG_QUIZ_TIME, quizTimeMillis);
            winnerListIntent.putExtra(TAG_QUIZ_QUE_COUNT, queCount);
            if (quizType.equalsIgnoreCase(QuizType.MINI.toString())) {
                winnerListIntent.putExtra(ARG_OPEN_WATCH_VIDEO, true);
            }
            startActivity(winnerListIntent);
            finish();

        }
    }

    /**
     * Walks every winner and writes the current user's prize when the user id matches
     * case-insensitively. A user missing from the list leaves the text unchanged, and if several
     * entries match, the last one wins. COIN_POT quizzes show coins and other types the money
     * value; quizType must be non-null.
     */
    private void setWinnerDetail(ArrayList<Winner> winners) {
        Logger.e(TAG,"winner data called ");
        TextView ownAmountWin;
        final String id = AndroidUtils.getUserId(this);
        for (Winner winner : winners) {
            User user = winner.getUser();
            if (user != null && user.getId().equalsIgnoreCase(id)) {
                ownAmountWin = findViewById(R.id.tvMoneyUserOwn);
                if (quizType.equalsIgnoreCase("COIN_POT")) {
                    ownAmountWin.setText(getString(R.string.sdk_you_won_coin, String.valueOf(winner.getCoins())));
                } else {
                    ownAmountWin.setText(getString(R.string.sdk_you_won_money, winner.getMoney()));
                }
            }
        }
    }

    /**
     * The three show variants share one DialogProgress, so whichever runs first fixes its
     * constructor flag for the life of the activity. All three make it non-cancelable, and the
     * first two skip showing while the activity is finishing.
     */
    public void showProgress() {
        if (progress == null) {
            progress = new DialogProgress(this, true);
        }

        if(!this.isFinishing()) {

            progress.setCancelable(false);

            if (progress != null) {

                if (!progress.isShowing()) {
                    progress.show();
                }

            }
        }
    }

    public void showProgressWithOutText() {
        if (progress == null) {
            progress = new DialogProgress(this, false);
        }

        if(!this.isFinishing()) {

            progress.setCancelable(false);

            if (progress != null) {

                if (!progress.isShowing()) {
                    progress.show();
                }

            }
        }
    }
    /**
     * Called on the check-performance tap; it shows without the finishing check, and
     * adCallBackListener's onAdShow or onAdEnd closes it.
     */
    public void showProgressCancelable() {
        if (progress == null) {
            progress = new DialogProgress(this, false);
        }
        progress.setCancelable(false);
        if (progress != null) {

            if (!progress.isShowing()) {
                progress.show();
            }

        }

    }
    /**
     * Posts the timeout runnable 5000 ms ahead; load-success and close callbacks remove it through
     * closeAdCloseTimer.
     */
    private void startAdCloseTimer() {
        Logger.e(TAG, "Inside startAdCloseTimer");
        if (closeAdHandler != null && closeHandlerRunnable != null) {
            closeAdHandler.postDelayed(closeHandlerRunnable, 5000);
        }
    }

    /**
     * Shows the cached AdMob interstitial when the helper exists and loading has not failed.
     * Otherwise it closes the dialog, so a missing or failed ad leads straight to the dashboard.
     */
    public void showAdMobInterstitials() {
        Logger.e(TAG, "Status "+isAdmobFailedToLoad);
        if(interstitialHelper == null){
            Logger.e(TAG, "Intestitial helper is null.");
        }
         if(interstitialHelper != null && !isAdmobFailedToLoad) {
            interstitialHelper.showInterstitial();
            Logger.e(TAG, "showAdMobInterstitials");
        } else {
            Logger.e(TAG, "openDashboard From showAdMobInterstitials");
            dismissProgress();
            openDashboard();
        }
    }

    @Override
    public void loadAdMobInterstitial() {
        showAdMobInterstitials();
    }

    @Override
    public void onAdMobAdLoadSuccess() {
        isAnyAdLoaded = true;
        closeAdCloseTimer();
        dismissProgress();
        Logger.e(TAG, "onAdMobAdLoadSuccess");
    }

    @Override
    public void onAdMobAdLoadFailure() {
        dismissProgress();
        Logger.e(TAG, "onAdMobAdLoadFailure");
        // Records the failure so a later showAdMobInterstitials call goes to the dashboard instead
        // of showing.
        isAdmobFailedToLoad = true;
    }

    @Override
    public void onAdClose() {
        // Closing any ad cancels the timeout runnable, then ends on the dashboard.
        closeAdCloseTimer();
        Logger.e(TAG, "onAdClose");
        dismissProgress();
        openDashboard();
    }


    /**
     * Posts the placeholder runnable after delay (10000 ms) only when more than 4 winners are
     * held; a null list throws inside the try, where the exception is only printed.
     */
    private void startHandler()
    {
        try {
            if (winnerData.size()>4) {
                {
                    handler.postDelayed(runnable, delay);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the posted placeholder under the same size rule as startHandler.
     */
    private void endHandler()
    {
        try {
            if (winnerData != null && winnerData.size()>4) {
                {
                    handler.removeCallbacks(runnable);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called just before startHandler on every list refresh; a null or empty list skips the
     * removal.
     */
    private void endHandlerNull()
    {
        try {
            if (winnerData != null && winnerData.size()>0) {
                {
                    handler.removeCallbacks(null);
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    // placeholder task posted by startHandler; does nothing
    Runnable runnable = new Runnable(){
        public void run() {

        }
    };






    /**
     * Removes the pending timeout runnable; with none pending it does nothing.
     */
    private void closeAdCloseTimer() {
        Logger.e(TAG, "Inside closeAdCloseTimer");
        if(closeAdHandler != null && closeHandlerRunnable != null) {
            closeAdHandler.removeCallbacks(closeHandlerRunnable);
            Logger.e(TAG, " After closeAdCloseTimer");
        }
    }

    /**
     * Unbinds and stops the service on every stop, so service updates end when the screen leaves
     * the foreground, and nothing shown here binds it again on return. onDestroy repeats this only
     * if still bound.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (isServiceBound) {
            unbindService(mServiceConnection);
            isServiceBound = false;
            winnerListBindService = null;
            try {
                stopService(new Intent(WinnerCompatActivity.this, WinnerListBindService.class));
            } catch (Exception e) {
            }
        }

    }
    /**
     * Receives Messenger messages from WinnerListBindService. Each message replaces the field with
     * the "winnerList" parcelable list, updates the total and View all, fills a winner's prize and
     * rebuilds the pager with at most 20 entries. A message without that key yields null and hides
     * View all, and an empty list hides it too.
     */
    class IncomingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            try {
                Logger.e( TAG,"handleMessage");
                List<Winner> newwinnerData = new ArrayList<Winner>();
               Bundle bundle = msg.getData();
               if(bundle!=null)
                {
                   // The field is replaced even when the value is null, so a later startHandler or
                   // timer tick sees that null.
                   winnerData = bundle.getParcelableArrayList("winnerList");
                   if(winnerData !=null)
                   {
                       if (winnerData.size()>0)
                       {
                           Logger.e( TAG," IncomingHandler winnerData.size "+winnerData.size());
                           tvTotalWinner.setText(getResources().getString(R.string.sdk_total_winner) + " " + winnerData.size());

                           if (userIsWinner)
                           {

                               setWinnerDetail(winnerData);

                           }
                           tvViewAll.setVisibility(View.VISIBLE);
                           tvViewAll.setEnabled(true);
                       } else
                       {
                           tvViewAll.setVisibility(View.GONE);
                           tvViewAll.setEnabled(false);
                       }



                   }else
                   {
                       tvViewAll.setVisibility(View.GONE);
                       tvViewAll.setEnabled(false);
                   }


                    if (winnerData !=null)
                    {

                        // subList returns a view backed by winnerData, not a copy. For example, 35
                        // winners give 5 pages, and the total shown is still 35.
                        if (winnerData.size()>20) {
                            newwinnerData = winnerData.subList(0 ,20);
                        } else {
                            newwinnerData.addAll(winnerData);
                        }

                        appFragmentAdapter = new WinnerFragmentAdapter(WinnerCompatActivity.this, getSupportFragmentManager(), newwinnerData);
                        viewPagerWinnerNew.setAdapter(appFragmentAdapter);
                        try {


                            Logger.e(TAG,"newwinnerData"+newwinnerData.size());
                            endHandlerNull();
                            startHandler();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each call creates a new IncomingHandler and Messenger, bound to the Looper of the calling
     * thread, and passes the Messenger to the service under "messenger". It then starts the
     * service and binds to it, which is why onStop and onDestroy also call stopService. While the
     * activity is finishing, nothing is started.
     */
    private void bindWinnerListService() {
        Messenger messenger = new Messenger(new IncomingHandler());
        Intent intent = new Intent(WinnerCompatActivity.this, WinnerListBindService.class);


        try {
           if (!isFinishing()) {
               intent.putExtra("messenger", messenger);
               startService(intent);
               bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
           }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The binder is cast to WinnerListBindService.LocalBinder, so the service must run in this
     * process. Once connected, it is told to load winners for quizId, which may be 0.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder iBinder) {
            WinnerListBindService.LocalBinder localBinder = (WinnerListBindService.LocalBinder) iBinder;
            winnerListBindService = localBinder.getService();
            isServiceBound = true;

            if (winnerListBindService != null) {
                winnerListBindService.startLoading(quizId);
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Only the flag is cleared; the service reference stays until onStop or onDestroy sets
            // it to null.
            isServiceBound = false;
        }
    };


    public void initGAScreen()
    {
        // Reports this screen to analytics under category "quiz" and name "Winner".
        GAScreenHelper gaScreenHelper=new GAScreenHelper();
        gaScreenHelper.sendScreenEvent("quiz","Winner");

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 2005 with a non-empty permissions array, the calendar dialog is
        // dismissed if showing and then rebuilt and shown, whatever the grant results were. Other
        // request codes are ignored.
        if (permissions.length > 0) {
            switch (requestCode) {
                case 2005:
                    if (dialogCalendar != null && dialogCalendar.isShowing()) {
                        dialogCalendar.dismiss();
                    }
                    CalenderHelper calenderHelper = new CalenderHelper(WinnerCompatActivity.this);
                    dialogCalendar = new DialogCalendar(WinnerCompatActivity.this, calenderHelper);
                    if(!isFinishing()) {
                        dialogCalendar.show();
                    }
                    break;
            }
        }
    }
}
