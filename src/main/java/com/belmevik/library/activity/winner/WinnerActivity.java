/*
 * Shows the winners of one quiz, identified by the quizId and quizType intent extras, in a
 * ViewPager holding a single WinnerFragment, with a RadioGroup kept in step with it. onCreate
 * reads the extras, builds the UI and may launch EarnCoinInstallCampaignActivity. It then
 * registers the game receiver, starts Firebase configuration, prepares a close timer and, for
 * quiz-room launches, may offer a calendar reminder dialog. Ad callbacks from
 * InterstitialCallBacks cancel that timer on a successful load and return to the dashboard when an
 * ad closes. Leaving the screen goes through openDashboard, which opens BelmevikDashboard on the
 * cricket tab only when isFromWinnerScreen is true and otherwise just finishes.
 */
package com.belmevik.library.activity.winner;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikActivity;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.activity.dashboard.BelmevikDashboardOpenHelper;
import com.belmevik.library.activity.earncoins.EarnCoinInstallCampaignActivity;
import com.belmevik.library.activity.lifecycle.LifeCycleHelper;
import com.belmevik.library.activity.wallet.AppFragmentAdapter;
import com.belmevik.library.activity.winner.InterstitialHelper.FanHelper;
import com.belmevik.library.activity.winner.InterstitialHelper.InterstitialCallBacks;
import com.belmevik.library.activity.winner.InterstitialHelper.InterstitialHelper;
import com.belmevik.library.activity.winner.fragment.WinnerFragment;
import com.belmevik.library.calender.CalenderHelper;
import com.belmevik.library.dialog.DialogCalendar;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.gaevent.GAScreenHelper;
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.PermissonHelper;

import java.util.Calendar;

/**
 * The type Winner activity.
 */
public class WinnerActivity extends BelmevikActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener, InterstitialCallBacks {

    public static final String TAG_FROM_QUIZ_ROOM = "from_quiz_room";
    public static final String TAG_QUIZ_ID = "QuizID";
    public static final String TAG_QUIZ_TYPE = "quizType";
    boolean isFromRadioButton, isFromViewpagerDrag;
    public static final String ARG_OPEN_WATCH_VIDEO = "ARG_OPEN_WATCH_VIDEO";
    /**
     * Guards against launching the campaign activity twice within this instance. It starts false
     * on each new instance, so the first qualifying onCreate always launches.
     */
    boolean watchVideo;
    DialogCalendar dialogCalendar;
    /**
     * Read from TAG_FROM_QUIZ_ROOM with a default of true, so a launch without that extra behaves
     * as if it came from a quiz room.
     */
    public boolean isFromWinnerScreen = false;
    private DialogProgress dialogProgress;

    public long quizTimeMillis;
    public static final String ARG_QUIZ_TIME = "quiz_time";

    /**
     * The constant TAG_QUIZ_QUE_COUNT.
     */
    public static final String TAG_QUIZ_QUE_COUNT = "TAG_QUIZ_QUE_COUNT";

    private final String TAG="WinnerActivity";

    private final boolean isBackPressed=false;

    private InterstitialHelper interstitialHelper;

    private final boolean isMediationAdShow = false;

    private boolean isAnyAdLoaded = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdk_winner);
        // A missing quiz id becomes 0 and is passed to WinnerFragment as the string "0".
        quizId = getIntent().getLongExtra(TAG_QUIZ_ID, 0);
        isFromWinnerScreen = getIntent().getBooleanExtra(TAG_FROM_QUIZ_ROOM, true);
        quizType = getIntent().getStringExtra(TAG_QUIZ_TYPE);
        // Defaults to the moment the screen opens when no quiz time is sent.
        quizTimeMillis = getIntent().getLongExtra(ARG_QUIZ_TIME, System.currentTimeMillis());
        // Without the extra, the question count defaults to three times AppConstant.COIN_MULTIPLE.
        queCount = getIntent().getLongExtra(TAG_QUIZ_QUE_COUNT, AppConstant.COIN_MULTIPLE*3);
        initUI();

        // hasExtra together with the false default means only an explicit true launches the
        // campaign screen.
        if (getIntent().hasExtra(ARG_OPEN_WATCH_VIDEO) && getIntent().getBooleanExtra(ARG_OPEN_WATCH_VIDEO, false)) {
            if (!watchVideo) {
                Intent intent = new Intent(WinnerActivity.this, EarnCoinInstallCampaignActivity.class);
                startActivity(intent);
            }
            watchVideo = true;
        }
        new LifeCycleHelper(this).registerGameReciever();
        FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(this);
        firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
        closeAdHandler = new Handler();
        // When run, releases the FAN ad if one was set up and goes to the dashboard.
        // closeAdCloseTimer removes it from the handler, and load success, ad close and onDestroy
        // all call that method.
        closeHandlerRunnable = new Runnable() {
            @Override
            public void run() {
                Logger.e(TAG, "Inside startAdCloseTimer Runnable");
                if(fanHelper!= null)
                    fanHelper.destroyFanAd();
                openDashboard();
            }
        };
        // The calendar prompt runs only for quiz-room launches, which includes launches without
        // the extra.
        if (isFromWinnerScreen) {
            showCalenderPopUp();
        }
        initGAScreen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending close runnable so it cannot open the dashboard after this activity
        // is destroyed.
        closeAdCloseTimer();
    }

    public void initGAScreen() {
        new GAScreenHelper().sendScreenEvent("quiz", "Winner");
    }

    @Override
    public void loadAdMobInterstitial() {
        Logger.e(TAG, "loadAdMobInterstitial");
    }

    @Override
    public void onAdMobAdLoadSuccess() {
        // Marks that an ad loaded and cancels the pending close timer, so the screen waits for the
        // ad instead of leaving on its own.
        isAnyAdLoaded=true;
        closeAdCloseTimer();
        Logger.e(TAG, "onAdLoadSuccess AdMob");
    }

    @Override
    public void onAdMobAdLoadFailure() {
        dismissProgress();
        Logger.e(TAG, "onAdLoadFailure AdMob");
        isAdmobFailedToLoad=true;
    }

    @Override
    public void onAdMobAdClosed() {
        dismissProgress();
        Logger.e(TAG, "onAdClosed AdMob");
    }

    @Override
    public void onFanAdLoadSuccess() {
        isAnyAdLoaded=true;
        closeAdCloseTimer();
        dismissProgress();
        Logger.e(TAG, "onFanAdLoadSuccess");
    }

    @Override
    public void onFanAdLoadFailure() {
        Logger.e(TAG,"onFanAdLoadFailure");
    }

    /**
     * The Fan helper.
     */
    private FanHelper fanHelper;

    private Handler closeAdHandler;

    private Runnable closeHandlerRunnable;

    boolean isAdmobFailedToLoad=false;

    @Override
    public void onAdClose() {
        // Cancels the timer first so its runnable cannot open the dashboard a second time after
        // this call does.
        closeAdCloseTimer();
        Logger.e(TAG, "onAdClose");
        dismissProgress();
        openDashboard();
    }

    private void closeAdCloseTimer() {
        Logger.e(TAG, "Inside closeAdCloseTimer");
        // Both are null until onCreate creates them, so this check lets the method be called
        // before then without effect.
        if (null != closeAdHandler && null != closeHandlerRunnable) {
            closeAdHandler.removeCallbacks(closeHandlerRunnable);
            Logger.e(TAG, " After closeAdCloseTimer");
        }
    }

    private void startAdCloseTimer() {
        Logger.e(TAG, "Inside startAdCloseTimer");
        closeAdHandler.postDelayed(closeHandlerRunnable, 5000);
    }


    @Override
    public void onFanAdClosed() {
        dismissProgress();
        Logger.e(TAG, "onFanAdClosed");
        // Unlike onAdClose, this always finishes the activity after openDashboard.
        openDashboard();
        finish();
    }


    @Override
    public void onBackPressed() {
        Logger.e(TAG,"BackPressed Winner Activity");
        dismissProgress();
        // Replaces the default back behaviour: super.onBackPressed is not called, the dashboard is
        // opened for quiz-room launches, and the activity finishes.
        openDashboard();
        finish();
    }

    /**
     * Dismiss progress.
     */
    public void dismissProgress() {
        if (null != dialogProgress) {
            dialogProgress.dismiss();
        }
    }

    /**
     * Initializing user interface
     */
    private void initUI() {
        // Any failure while building the pager is printed and swallowed, leaving the screen
        // without its page.
        try {
            Logger.e(TAG, "init Ui");
            viewPager = findViewById(R.id.viewPager);
            RadioGroup radioGroup = findViewById(R.id.radioGroup);
            radioGroup.setOnCheckedChangeListener(this);
            AppFragmentAdapter adapter = new AppFragmentAdapter(getSupportFragmentManager());
            // Only one page is added, so the adapter holds index 0 alone.
            adapter.addFragment(WinnerFragment.getInstance("" + quizId, quizType), "WinnerFragment");
            Logger.e(TAG, "quizId " + quizId);
            Logger.e(TAG, "quizType " + quizType);
            viewPager.setAdapter(adapter);
            viewPager.setOnPageChangeListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a non-empty permissions array and the request code are checked; grantResults is not
        // read.
        if (permissions.length > 0) {
            // calendar permission request
            if (requestCode == 2005) {
                if (null != dialogCalendar && dialogCalendar.isShowing()) {
                    // Closes the dialog shown before the permission prompt so only one instance
                    // remains, then rebuilds it with a new CalenderHelper.
                    dialogCalendar.dismiss();
                }
                CalenderHelper calenderHelper = new CalenderHelper(this);
                dialogCalendar = new DialogCalendar(this, calenderHelper);
                if (!isFinishing()) {
                    dialogCalendar.show();
                }
            }
        }
    }

    /**
     * Returns true only when the timestamp is non-zero and falls on the same year and day of year
     * as now, in the default time zone. A stamp from earlier today gives true; one from yesterday,
     * or 0, gives false.
     */
    private boolean isDayOver(long previousTimeStamp) {
        boolean isDayOver = false;
        if (previousTimeStamp != 0) {
            Calendar currentCalendar = Calendar.getInstance();
            Calendar previousCalendar = Calendar.getInstance();
            previousCalendar.setTimeInMillis(previousTimeStamp);
            int currentYear = currentCalendar.get(Calendar.YEAR);
            int currentDay = currentCalendar.get(Calendar.DAY_OF_YEAR);
            int previousYear = previousCalendar.get(Calendar.YEAR);
            int previousDay = previousCalendar.get(Calendar.DAY_OF_YEAR);
            if (currentYear == previousYear) {
                if (currentDay == previousDay) {
                    isDayOver = true;
                }
            }
        }
        return isDayOver;
    }

    private void showCalenderPopUp() {
        long showCalenderTime = AppPreferenceManager.getManager().getLong("showTimeWinner", 0);
        long winnerScreenCount = AppPreferenceManager.getManager().getLong("winnerScreenCount", 0);
        CalenderHelper calenderHelper = new CalenderHelper(this);
        boolean isCalenderEvent9Set = false;
        boolean isCalenderEvent230Set = false;
        // Without calendar permission both flags stay false, so both events count as unset and the
        // dialog is eligible.
        if (new PermissonHelper(this).isCalandarPermissionGiven()) {
            Cursor cursor = calenderHelper.getCalenderEvents();
            // Both event checks read the same cursor.
            isCalenderEvent9Set = calenderHelper.isCalenderEventSetFor9(cursor);
            isCalenderEvent230Set = calenderHelper.isCalenderEventSetFor230(cursor);
        }
        // On the first visit ever, shows the dialog if either the 9 or the 230 event is missing,
        // and stores the current time.
        if (showCalenderTime == 0) {
            if (!isCalenderEvent230Set || !isCalenderEvent9Set) {
                AppPreferenceManager.getManager().putLong("showTimeWinner", System.currentTimeMillis());
                dialogCalendar = new DialogCalendar(WinnerActivity.this, calenderHelper);
                if (!isFinishing()) {
                    dialogCalendar.show();
                }
            }
        } else {
            // Shows at most once per calendar day. Example: stamped yesterday with the 9 event
            // missing, isDayOver returns false, so the dialog shows and today's time is stored. On
            // a later visit today, isDayOver returns true and the dialog is skipped.
            if (!isDayOver(showCalenderTime)) {
                if (!isCalenderEvent230Set || !isCalenderEvent9Set) {
                    AppPreferenceManager.getManager().putLong("showTimeWinner", System.currentTimeMillis());
                    dialogCalendar = new DialogCalendar(WinnerActivity.this, calenderHelper);
                    if (!isFinishing()) {
                        dialogCalendar.show();
                    }
                }
            }
        }
    }

    /**
     * Quiz id of winner
     */
    public long quizId;

    /**
     * Question count
     */
    public long queCount;

    String quizType;
    private ViewPager viewPager;


    /**
     * On checked changed.
     *
     * @param radioGroup the radio group
     * @param id         the id
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // A check that came from a drag is dropped once; see onPageSelected.
        if (isFromViewpagerDrag) {
            isFromViewpagerDrag = false;
            return;
        }
        if (id == R.id.rbtn_quizWinner) {
            // Set before setCurrentItem because that call triggers onPageSelected, which must not
            // re-check the button.
            isFromRadioButton = true;
            viewPager.setCurrentItem(0);
        } else if (id == R.id.rbtn_quizReferralWinner) {
            isFromRadioButton = true;
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * On page scrolled.
     *
     * @param i        integer
     * @param v        float
     * @param position int
     */
    @Override
    public void onPageScrolled(int i, float v, int position) {

    }

    /**
     * On page selected.
     *
     * @param position the position
     */
    @Override
    public void onPageSelected(int position) {
        if (isFromRadioButton) {
            isFromRadioButton = false;
            return;
        }
        // Set before setChecked so that the resulting onCheckedChanged returns without moving the
        // pager.
        isFromViewpagerDrag = true;
        if (position == 0) {
            ((RadioButton) findViewById(R.id.rbtn_quizWinner)).setChecked(true);
        } else {
            ((RadioButton) findViewById(R.id.rbtn_quizReferralWinner)).setChecked(true);
        }
    }

    /**
     * On page scroll state changed.
     *
     * @param i int
     */
    @Override
    public void onPageScrollStateChanged(int i) {

    }

    public void onBackClick(View view) {
        openDashboard();
        finish();
    }

    public void openDashboard() {
        // Only quiz-room launches get a new dashboard; other launches just close, so the caller's
        // screen reappears. Callers such as onBackPressed call finish afterwards in either case.
        if (isFromWinnerScreen) {
            Intent intent = new Intent(this, BelmevikDashboard.class);
            intent.putExtra(BelmevikDashboardOpenHelper.TAG_OPEN_TAB, BelmevikDashboardOpenHelper.TAG_CRICKET);
            startActivity(intent);
        } else {
            finish();
        }
    }

    /**
     * To show progress
     */
    public void showProgress() {
        // Created once and reused. It is shown only while the activity is not finishing and not
        // already showing, and the user cannot cancel it.
        if (null == dialogProgress) {
            dialogProgress = new DialogProgress(this, false);
        }
        if (!isFinishing()) {
            dialogProgress.setCancelable(false);
            if (!dialogProgress.isShowing()) {
                dialogProgress.show();
            }
        }
    }

    /**
     * To set winner count
     */
    public void setWinnerCount(String winnerCount) {
        TextView tvQuizWinnerCount = findViewById(R.id.tv_quizWinnerCount);
        tvQuizWinnerCount.setText(winnerCount);
    }
}
