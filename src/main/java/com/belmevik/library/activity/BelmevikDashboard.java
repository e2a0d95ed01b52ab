/*
 * Runs the main dashboard screen: a tabbed ViewPager holding the quiz fragment, an optional
 * brain-games fragment and the cricket-prediction fragment, plus a navigation drawer, a wallet
 * header and routing driven by intent extras. onCreate builds the drawer, the header views and the
 * pager, then asks the local cache for the live quiz to choose a starting tab and launch popup,
 * and passes the launch extras to onHandleNotification. isSkipDashboardCheck lets a
 * notification-chosen screen win over that automatic tab choice, and Stage holds the visible tab,
 * persisted under "userPresentInDashboard". Fragments start rewarded videos through the loadAd*
 * methods, and completed videos credit coins through UpdateCoin, which then broadcasts a coin
 * refresh. Receivers are registered in onResume and released in onPause.
 */
package com.belmevik.library.activity;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import androidx.fragment.app.Fragment;
import androidx.core.view.GravityCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.androidanimations.library.attention.PulseAnimator;
import com.daimajia.androidanimations.library.attention.ShakeAnimator;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.JsonSyntaxException;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.autostartpermission.AutoStartHelper;
import com.belmevik.library.activity.dashboard.QuizDashboardFragment;
import com.belmevik.library.activity.dashboard.BelmevikDashboardCoinReciver;
import com.belmevik.library.activity.dashboard.BelmevikDashboardOpenHelper;
import com.belmevik.library.activity.earncoins.EarnCoinInstallCampaignActivity;
import com.belmevik.library.activity.lifecycle.LifeCycleQuizHelper;
import com.belmevik.library.activity.menu.MenuAdapter;
import com.belmevik.library.activity.menu.MenuClickController;
import com.belmevik.library.activity.quizRoom.QuizRoomActivity;
import com.belmevik.library.activity.userProfile.UserProfileActivity;
import com.belmevik.library.activity.wallet.AppFragmentAdapter;
import com.belmevik.library.activity.wallet.CoinWalletActivity;
import com.belmevik.library.activity.wallet.GameWalletActivity;
import com.belmevik.library.activity.wallet.ReferralWalletActivity;
import com.belmevik.library.activity.wallet.TransferActivity;
import com.belmevik.library.activity.winner.QuizResultListActivity;
import com.belmevik.library.ad.AdInterstitialPicker;
import com.belmevik.library.ad.interstitialhelper.AdCallBackHelper;
import com.belmevik.library.ad.interstitialhelper.AdCallBackListener;
import com.belmevik.library.ad.listener.MobvistaRewardVideoListener;
import com.belmevik.library.ad.mobvista.MobvistaAppWallIdHelper;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.brainGames.BrainGamesFragment;
import com.belmevik.library.calender.CalenderHelper;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.client.QuizApiService;
import com.belmevik.library.cricketprediction.fragment.FragmentCricketPredictions;
import com.belmevik.library.cricketprediction.match.MatchInfoActivity;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.callback.QuizCallback;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.dialog.DialogCalendar;
import com.belmevik.library.dialog.DialogComingVideo;
import com.belmevik.library.dialog.DialogIncorrectTime;
import com.belmevik.library.dialog.DialogLollypop;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.dialog.DialogRewardVideoDelay;
import com.belmevik.library.dialog.DialogVideoUnavailable;
import com.belmevik.library.helper.DialogHelper;
import com.belmevik.library.helper.FirstRechargeDialogHelper;
import com.belmevik.library.helper.allgamecoinearn.AllGameDetailDashboardWatchVideoHelper;
import com.belmevik.library.helper.allgamevideoappwall.AllBrainGameWatchVideoHelper;
import com.belmevik.library.helper.contestjoinhelper.ContestGameWatchVideoHelper;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.helper.quizdashboardvideo.QuizDashboardWatchVideoHelper;
import com.belmevik.library.hourlyQuizGame.HourlyQuizInfoActivity;
import com.belmevik.library.hourlyQuizGame.helper.HourlyQuizHelper;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuiz;
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.model.GameDetailData;
import com.belmevik.library.model.LollipopData;
import com.belmevik.library.model.Match;
import com.belmevik.library.model.NavDrawerItem;
import com.belmevik.library.model.User;
import com.belmevik.library.model.UserWallet;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.rewardedVideo.RewardedVideoController;
import com.belmevik.library.service.LaunchJobTrackerService;
import com.belmevik.library.service.LaunchTrackerService;
import com.belmevik.library.service.UserProfileIntentService;
import com.belmevik.library.service.UserProfileJobService;
import com.belmevik.library.timecheck.TimeCheck;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.PermissonHelper;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.utils.ShimmerLayout;
import com.belmevik.library.utils.TemporaryCache;
import com.belmevik.library.widget.circleindicator.CircleImageView;

import io.fabric.sdk.android.services.concurrency.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.ResponseBody;
import io.reactivex.android.schedulers.AndroidSchedulers;
import retrofit2.Response;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import retrofit2.Retrofit;
import io.reactivex.schedulers.Schedulers;
import com.google.android.material.tabs.TabLayout;

public class BelmevikDashboard extends BelmevikActivity implements AdapterView.OnItemClickListener, View.OnClickListener, ViewPager.OnPageChangeListener,
        TimeCheck.onTimeChange, RewardedVideoController.RewardeVideosListener, MobvistaRewardVideoListener {
    /**
     * Intent-extra key; when the launch extras hold true under it, onCreate sets isFromTutorial,
     * which holds back the launch popup and welcome dialog until the tutorial-finish preference is
     * seen in onResume.
     */
    public static String firstLaunch = "firstLaunch";
    /**
     * Static so it can be read without an instance; onResume sets it true while the lifecycle
     * helper reports the dashboard as not stopped, and onStop sets it false once the helper
     * reports it stopped.
     */
    public static boolean cricketAlarmOpen = false;
    int maxVideos;
    /**
     * Gate for onGetFreeCoinClick: set true on every onResume and cleared by the first accepted
     * tap, so the free-coins screen opens at most once per resume.
     */
    boolean isEarnCoinClick;
    private View view;
    private ViewPager viewPager;
    private ImageView iv_dashboardMenu;
    private DrawerLayout drawer;
    private ListView lvDrawer;
    private ArrayList<NavDrawerItem> navDrawerList;
    public static boolean isClickOnPlayGameButtonOnIPLSection;
    /**
     * True for 1500 ms after a first back press; a second press inside that window takes the exit
     * path in onBackPressed.
     */
    boolean backPressOnce = false;
    String coming_activity;
    int correctAnswers = 0;
    int prizeMoney = 0;
    /**
     * Tap guards for the three wallet buttons; each is set on the first tap and cleared 2 s after
     * its pulse animation ends, so taps in between are ignored.
     */
    boolean isClickGameWallet = false;
    boolean isReferalWalletClick = false;
    boolean isCoinWalletClick = false;
    List<Match> upComingMatch = new ArrayList<>();
    String next_quiz_text;
    Quiz quiz;
    LollipopData lollipopData;
    TextView title;
    TextView liveTitle;
    TextView brainTitle;
    private AppPreferenceManager appPreferenceManager;
    /**
     * Once a notification tag has picked a screen this is set true, and moveToQuiz and
     * moveToCricketPrediction then do nothing, so the tab chosen from the cached live quiz cannot
     * override the notification's target.
     */
    boolean isSkipDashboardCheck = false;
    /**
     * Set in onStop when the saved stage was the games tab; onResume then writes the games stage
     * back, and onNewIntent clears it.
     */
    boolean isTAGChanged = false;
    private String quizType;
    private Context context;
    TextView tv_coinWalletAmount;
    TextView tv_gameWalletAmount;
    TextView tv_referralWalletAmount;
    TextView tvName;
    TextView tvNumber;
    TextView tvAppVersion;
    TextView tv_userName;
    AppFragmentAdapter appFragmentAdapter;
    Match match;
    ArrayList<Match> matches;
    private InterstitialAd interstitialAd;
    private LifeCycleQuizHelper lifeCycleQuizHelper;
    DialogCalendar dialogCalendar;
    DialogProgress progress;
    private RewardedVideoController mRewardedVideoAd;
    private QuizDashboardWatchVideoHelper watchVideoHelper;
    private ContestGameWatchVideoHelper videoContestHelper;
    AllBrainGameWatchVideoHelper gameWatchVideoHelper;
    AllGameDetailDashboardWatchVideoHelper allBrainGameUpdateUserTenCoinHelper;

    /**
     * Weak reference obtained from the rewarded-video controller in intializeAds and handed to
     * every network loader; it is null until the first onResume.
     */
    private WeakReference<RewardedVideoController.RewardeVideosListener> listener;
    boolean showTab;

    /**
     * When a fragment registers through initializeFragmentBack, back presses go to it instead of
     * the double-press exit logic.
     */
    FragmentBackPressedInterface fragmentBackPressedInterface;
    AdCallBackHelper adCallBackHelper;
    private AdMobController adMobController;
    private Handler intersitialHandler;
    LinearLayout ll_getFreeCoins;

    View snow_view;
    private CircleImageView ivUserProfile;
    LinearLayout ll_editProfile;

    private String TAG = BelmevikDashboard.class.getSimpleName();
    /**
     * Taken from the firstLaunch extra; while true, loadQuizFromDb skips the launch popup and
     * openDialogWelcome shows nothing.
     */
    private boolean isFromTutorial;
    /**
     * Tag of the visible tab (quiz, games or cricket), empty until a page is selected;
     * saveStageOnOfDashboard writes it to preferences.
     */
    private String Stage = "";
    /**
     * Becomes true when a new intent carries QuizRoomActivity.EXIT_TAG; read and reset from
     * outside through isExit and setExit.
     */
    private boolean isExit = false;

    /**
     * Receives the callbacks of the AdInterstitialPicker created by the wallet click handlers:
     * progress is shown at start and dismissed at end, and only after the ad flow ends is the
     * wallet screen matching the ad screen opened, so navigation waits for the interstitial. Any
     * other screen value only dismisses the progress.
     */
    private AdCallBackListener adCallBackListener = new AdCallBackListener() {
        @Override
        public void onAdProgressStart(int id) {
            showProgressCancelable(true);
        }

        @Override
        public void onAdEndProgress(int id) {
            dismissProgress();
        }

        @Override
        public void onAdEnd(AdMobController.ADScreen screen) {
            dismissProgress();
            if (screen == AdMobController.ADScreen.BELMEVIK_DASHBOARD_COIN_WALLET) {
                Intent intent = new Intent(BelmevikDashboard.this, CoinWalletActivity.class);
                startActivity(intent);
            } else if (screen == AdMobController.ADScreen.BELMEVIK_DASHBOARD_REFERRAL_WALLET) {
                Intent intent = new Intent(BelmevikDashboard.this, ReferralWalletActivity.class);
                startActivity(intent);
            } else if (screen == AdMobController.ADScreen.BELMEVIK_DASHBOARD_GAME_WALLET) {
                Intent intent = new Intent(BelmevikDashboard.this, GameWalletActivity.class);
                startActivity(intent);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before initDrawer, initUI and initViewPager look
        // up views, and showTab must be known before initViewPager decides between three and two
        // tabs.
        super.onCreate(savedInstanceState);
        // Failures during layout or helper setup are only printed; onCreate carries on, so later
        // view lookups may see null views.
        try {
            setContentView(R.layout.activity_sdk_belmevik_dashboard);
            context = BelmevikDashboard.this;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            AudienceNetworkAds.initialize(this);

            // Each of the four watch-video helpers loads its ad preferences now; they serve
            // loadAdQuiz, loadAdBrainContestGame, loadAdBrainGame and loadAdAllBrainGame
            // respectively.
            watchVideoHelper = new QuizDashboardWatchVideoHelper(this);
            watchVideoHelper.initAdPreference();
            videoContestHelper = new ContestGameWatchVideoHelper(this);
            videoContestHelper.initAdPreference();

            gameWatchVideoHelper = new AllBrainGameWatchVideoHelper(context);
            gameWatchVideoHelper.initAdPreference();
            allBrainGameUpdateUserTenCoinHelper = new AllGameDetailDashboardWatchVideoHelper(this);
            allBrainGameUpdateUserTenCoinHelper.initAdPreference();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Runs before the pager exists, so its tab switch is a no-op at this point; it still
        // stores the match extras and can open the match-info screen for an alarm-launched intent.
        openCricketGameAfterAlarm(getIntent());


        appPreferenceManager = AppPreferenceManager.getManager();

        initDrawer();
        initUI();
        // With no master data or no game section, the brain-games tab is shown by default (showTab
        // true).
        MasterDataHolder masterDataHolder = AndroidUtils.getMasterData(context);
        if (masterDataHolder != null && masterDataHolder.getGame() != null) {
            showTab = masterDataHolder.getGame().isShowBrainGameTab();
        } else {
            showTab = true;
        }
        initViewPager();
        // Result comes back through the TimeCheck.onTimeChange methods; showPopUp blocks the app
        // with an incorrect-time dialog whose dismissal exits.
        new TimeCheck(this).checkTimeFromServer();
        try {
            // Clears every notification the app has posted, as the dashboard is now open.
            NotificationManager notificationManager = (NotificationManager) getApplicationContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancelAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.e(TAG, "language" + Belmevik.getInstance().getBelmevikLanguage().codeStr);


        // Called after initViewPager because its callback switches tabs, and the move methods need
        // the pager's adapter to be set.
        loadQuizFromDb();
        AppPreferenceManager.get(context).putInt("signUpStatus", 7);


        // Once-per-calendar-day work: the stored stamp is compared by year and day-of-year, so a
        // stamp from 23:50 yesterday lets the block run at 00:10 today, while a second launch
        // later today skips it. A zero stamp (never stored) always runs it. isShow really means
        // already done today.
        long lastTime2 = SharedPrefController.getSharedPreferencesController(BelmevikDashboard.this).getLongValue("Dashboard_Screen_2");
        boolean isShow = false;

        if (lastTime2 != 0L) {
            long today = System.currentTimeMillis();
            Calendar today1 = Calendar.getInstance();
            today1.setTimeInMillis(today);
            Calendar lastTime = Calendar.getInstance();


            lastTime.setTimeInMillis(lastTime2);

            boolean isSameYear = (today1.get(Calendar.YEAR) == lastTime.get(Calendar.YEAR));
            boolean isSameDay = (today1.get(Calendar.DAY_OF_YEAR) == (lastTime.get(Calendar.DAY_OF_YEAR)));
            isShow = isSameYear && isSameDay;
        }
        if (!isShow) {
            // The stamp is written before logging and the profile refresh, so a crash in either
            // still counts the day as done.
            SharedPrefController.getSharedPreferencesController(BelmevikDashboard.this).setLongValue("Dashboard_Screen_2", System.currentTimeMillis());
            Belmevik.getInstance().getEventLogger().logGAEvents("Dashboard_Screen_2");
            updateUserProfile(false);
        }


        // Called even when the extras are null, because onHandleNotification also starts the
        // launch tracking service.
        if (getIntent() != null) {
            onHandleNotification(getIntent().getExtras());
        }
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getBoolean(firstLaunch)) {
                isFromTutorial = true;
            }
        }

        // Reset on every creation; onBackPressed sets it true when the exit path runs.
        AppPreferenceManager.getManager().putBoolean("Interstitial", false);
        // Preloads the exit interstitial now so it can already be loaded when the user backs out.
        cacheAdmobInterstitialAd();
        // True only the first time a new app version string is seen, which triggers a profile
        // refresh with the flag set to true.
        if (needToUpdateVersion()) {
            updateUserProfile(true);
        }

        dropQuizTable();
        // Registered as a lifecycle observer; onResume, onStop and the delayed welcome runnable
        // ask it whether the dashboard is stopped, so it must exist before the first onResume.
        lifeCycleQuizHelper = new LifeCycleQuizHelper();
        getLifecycle().addObserver(lifeCycleQuizHelper);

        saveAd();

    }

    private void saveAd() {
    }

    /**
     * Returns today's date at hour:minute:00 in epoch milliseconds; the divide-and-multiply by
     * 1000 drops the millisecond field that Calendar.getInstance keeps. Example: getTime(9, 30)
     * called at 14:05:12.345 gives today 09:30:00.000, a time already past, not tomorrow's.
     */
    public long getTime(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis() / 1000 * 1000;
    }

    /**
     * Shared by all instances and created lazily in getDefaultTracker.
     */
    private static GoogleAnalytics sAnalytics;
    private static Tracker sTracker;

    /**
     * Log GA Events
     */
    public void logGAEvents(String category) {
        // Sets the screen name to the category and the language from the "selectedLanguage"
        // preference, sends a screen-view hit, then dispatches locally queued hits right away when
        // the analytics instance exists.
        Tracker tracker = getDefaultTracker();
        tracker.setScreenName(category);
        String language = AppPreferenceManager.getManager().getString("selectedLanguage");
        tracker.setLanguage(language);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        if (sAnalytics != null) {
            sAnalytics.dispatchLocalHits();
        }
    }

    /**
     * Returns the default shared {@link Tracker} instance.
     */
    synchronized public Tracker getDefaultTracker() {
        if (sTracker == null) {
            if (sAnalytics == null) {
                sAnalytics = GoogleAnalytics.getInstance(this);
            }
            sTracker = sAnalytics.newTracker(R.xml.global_tracker);
            sTracker.enableAdvertisingIdCollection(true);
        }
        return sTracker;
    }

    private void updateUserProfile(boolean b) {
        // From API 26 the profile refresh is enqueued as job work; older versions start the intent
        // service directly. The flag is passed on unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            UserProfileJobService.enqueueWork(context, b);
        } else {
            UserProfileIntentService.startService(b);
        }
    }

    private boolean needToUpdateVersion() {

        // Compares the stored "versionUpdate" value with the running version ignoring case; on any
        // difference the new version is stored before returning true, so the next call returns
        // false.
        AppPreferenceManager apm = AppPreferenceManager.getManager();
        String versionPref = apm.getString("versionUpdate");
        String appVersion = AndroidUtils.getAppVersion(context);
        if (appVersion.equalsIgnoreCase(versionPref)) {
            return false;
        }
        apm.putString("versionUpdate", appVersion);
        return true;
    }


    private void showLaunchPopUp() {

        // Priority order: the auto-start permission prompt when the activity is alive, the launch
        // intent lacks "doNotShowAuto", the permission flag is not saved and the helper allows it;
        // otherwise the referral dialog (id 12) for a "tagReferal" intent; otherwise the welcome
        // dialog.
        AutoStartHelper autoStartHelper = new AutoStartHelper(context);
        if (context != null && !((Activity) context).isFinishing() && !showAutoStart() && !isAutoStartPermissionGive()
                && autoStartHelper.canShowAutoRun(context)) {
            autoStartHelper.onCreate();
        } else {
            if (isNotificationFromReferal()) {
                new DialogHelper().openClickDialog(context, 12);
            } else {
                if (isFromTutorial) {
                    // Clearing the tutorial flag here lets openDialogWelcome, which checks it,
                    // actually show the dialog.
                    isFromTutorial = false;

                }
                openDialogWelcome();
            }
        }
    }


    private void loadQuizFromDb() {
        // Chooses the initial tab from the live quiz's start time minus now. Example: start in 10
        // min gives the launch popup and the cricket tab; in 4 min gives the popup and the quiz
        // tab; in 1 min or already started gives the quiz tab with no popup. A quiz without a
        // start time changes nothing.
        LocalCacheManager.getInstance().getLiveQuiz(new QuizCallback() {
            @Override
            public void onQuiz(Quiz currentQuiz) {
                if (currentQuiz != null && currentQuiz.getStartTime() != null) {
                    long startTime = currentQuiz.getStartTime().getTime();
                    long currentTime = System.currentTimeMillis();
                    if ((startTime - currentTime) >= (3 * 60 * 1000)) {
                        if (!isFromTutorial) {
                            showLaunchPopUp();
                        }
                    }
                    if ((startTime - currentTime) < (5 * 60 * 1000)) {
                        moveToQuiz();
                    } else if ((currentTime > startTime) && ((currentTime - startTime) > (2 * 60 * 1000))) {
                        moveToQuiz();
                    } else {
                        if (!isFromTutorial) {
                            moveToCricketPrediction();
                        }
                    }
                }


            }

            @Override
            public void onQuizList(List<Quiz> quizArray) {

            }

            @Override
            public void onQuizInsertOrUpdate() {

            }

            @Override
            public void onTotalPrizeMoney(Long prizeMoney) {

            }

            // With no live quiz the launch popup is offered (unless coming from the tutorial) and
            // the cricket tab is chosen even after the tutorial.
            @Override
            public void noQuiz() {
                if (!isFromTutorial) {
                    showLaunchPopUp();
                }
                moveToCricketPrediction();

            }
        });
    }

    /**
     * The cricket fragment sits at index 2 with three tabs and index 1 with two; the count check
     * guards the three-tab case. Skipped entirely once a notification has set
     * isSkipDashboardCheck.
     */
    public void moveToCricketPrediction() {
        if (!isSkipDashboardCheck) {
            if (viewPager != null && viewPager.getAdapter() != null) {
                if (viewPager != null) {
                    if (showTab) {
                        if (viewPager.getAdapter().getCount() > 2) {
                            viewPager.setCurrentItem(2);
                        }
                    } else {
                        viewPager.setCurrentItem(1);
                    }
                }
            }
        }
    }

    /**
     * Always selects index 1 and ignores isSkipDashboardCheck; with two tabs index 1 is the
     * cricket fragment rather than brain games.
     */
    private void moveToGames() {
        if (viewPager != null && viewPager.getAdapter() != null) {
            if (viewPager != null) {
                viewPager.getChildCount();
                viewPager.setCurrentItem(1);
            }
        }
    }

    /**
     * Selects the quiz tab at index 0 unless a notification has already chosen the screen.
     */
    private void moveToQuiz() {
        if (!isSkipDashboardCheck) {
            if (viewPager != null && viewPager.getAdapter() != null) {
                viewPager.setCurrentItem(0);
            }
        }
    }

    /**
     * Handles the TAG_OPEN_TAB extra sent back by other screens: cricket and every game-type value
     * (including unknown ones) switch tabs after a 2 s delay, while the quiz value switches at
     * once after clearing both flags so moveToQuiz is not blocked. The delayed cricket move still
     * checks isSkipDashboardCheck when it runs.
     */
    private void openGameOrCricketSectionAfterQuiz(Intent intent) {
        Logger.e(TAG, "on new intent quiz openGameOrCricketSectionAfterQuiz");
        if (intent != null) {
            Bundle extra = intent.getExtras();
            if (extra != null) {
                if (extra.containsKey(BelmevikDashboardOpenHelper.TAG_OPEN_TAB)) {
                    String openTab = extra.getString(BelmevikDashboardOpenHelper.TAG_OPEN_TAB);
                    if (openTab != null && openTab.equals(BelmevikDashboardOpenHelper.TAG_CRICKET)) {
                        Logger.e(TAG, "on new intent quiz moveToCricketPrediction");

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                moveToCricketPrediction();
                            }
                        }, 2000L);
                    } else if (openTab != null && openTab.equals(BelmevikDashboardOpenHelper.TAG_GAME)) {
                        Logger.e(TAG, "on new intent quiz moveToGames");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                moveToGames();
                            }
                        }, 2000L);
                    } else if (openTab != null && openTab.equals(BelmevikDashboardOpenHelper.TAG_QUIZ)) {
                        isTAGChanged = false;
                        isSkipDashboardCheck = false;
                        moveToQuiz();
                        Logger.e(TAG, "on new intent moveToQuiz");
                    } else if (openTab != null && openTab.equals(BelmevikDashboardOpenHelper.TAG_BrainGameExtraa)) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                moveToGames();
                            }
                        }, 2000L);

                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                moveToGames();
                            }
                        }, 2000L);
                    }
                }
            }
        }
    }

    private boolean isNotificationFromReferal() {

        // getIntent returns the launch intent because onNewIntent here does not call setIntent, so
        // later intents do not change this answer.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("tagReferal")) {
                return true;
            }
        }
        return false;
    }

    private boolean isAutoStartPermissionGive() {
        // Preference saved once the user has granted the auto-start permission.
        return AppPreferenceManager.get(context).getBoolean("autoStartPermission");
    }

    private boolean showAutoStart() {
        // Only the key's presence matters; its value is ignored.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("doNotShowAuto")) {
                return true;
            }
        }
        return false;
    }

    private void cacheAdmobInterstitialAd() {
        // Ad unit choice: a resource ID when remote configuration says to show ads, otherwise the
        // ID for the FRESH_APP_EXIT screen. Any exception leaves interstitialAd possibly null, in
        // which case showInterstitial just finishes.
        try {
            adMobController = AdMobController.initializer(this);
            FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
            firebaseConfiguarationHelper.initFirebaseConfigurationSetting();

            String adMobID;
            if (firebaseConfiguarationHelper.isShowAd()) {
                adMobID = context.getString(R.string.Exit_Int_Primary1_20thDec_Med);
            } else {
                adMobID = AdMobController.getAdID(AdMobController.ADScreen.FRESH_APP_EXIT, this);
            }
            Logger.e(TAG, "exit ad id " + adMobID);
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(adMobID);
            interstitialAd.setAdListener(new AdListener() {


                // Closing the exit ad finishes the exit flow: the leaving screen opens and this
                // activity finishes.
                @Override
                public void onAdClosed() {
                    AndroidUtils.startActivity(BelmevikDashboard.this, LeavingBelmevikActivity.class);
                    finish();
                }
            });
            // Avoids starting a second request while one is loading or an ad is already loaded.
            if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
                AdRequest request = new AdRequest.Builder().addTestDevice(AdMobController.TESTINGDEVICEID).build();
                interstitialAd.loadAd(request);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        // Notification extras on a new intent are handled only while
        // TemporaryCache.showGameDownload is true; the game_downloaded branch sets it false, which
        // stops this handling for later intents.
        super.onNewIntent(intent);
        if (intent != null && TemporaryCache.getInstance().showGameDownload) {
            onHandleNotification(intent.getExtras());
        }
        // The header is refreshed because profile or wallet may have changed on the screen that
        // sent this intent.
        try {
            setUserDetails();
            setWalletDetails();
        } catch (Exception e) {
            e.printStackTrace();
        }

        onNewIntentSaveExitKey(intent);
        // Cleared so the next onResume does not rewrite the games stage that onStop swapped out.
        isTAGChanged = false;

        openGameOrCricketSectionAfterQuiz(intent);
        openCricketGameAfterAlarm(intent);


    }

    private void openCricketGameAfterAlarm(Intent intent) {
        // The match, list and source fields keep values from earlier intents when this one lacks
        // those extras. The tab switch and match-info screen happen only when TAG_OPEN_CRICKET_TAB
        // equals TAG_CRICKET; the match is then looked up by id in the saved upcoming list, not in
        // the extras list.
        if (intent != null) {
            Bundle extra = intent.getExtras();
            if (extra != null) {

                if (extra.containsKey(MatchInfoActivity.MATCHINFO))
                    match = (Match) extra.get(MatchInfoActivity.MATCHINFO);
                if (extra.containsKey("not_yet_played"))
                    matches = intent.getParcelableArrayListExtra("not_yet_played");
                if (intent.hasExtra("coming_activity"))
                    coming_activity = intent.getStringExtra("coming_activity");
                if (extra.containsKey(BelmevikDashboardOpenHelper.TAG_OPEN_CRICKET_TAB)) {
                    String openTab = extra.getString(BelmevikDashboardOpenHelper.TAG_OPEN_CRICKET_TAB);
                    if (openTab != null && openTab.equals(BelmevikDashboardOpenHelper.TAG_CRICKET)) {
                        Logger.e(TAG, "on new intent quiz moveToCricketPrediction");
                        moveToCricketPrediction();
                        if (match != null) {
                            Logger.d("match_id--->", match.getId() + "");
                            openMatchInfoActionFromNotification(match.getId());
                        }
                    }
                }
            }
        }

    }

    /**
     * Fragment order fixes the indices used throughout: with three tabs quiz 0, brain games 1,
     * cricket 2; with two tabs quiz 0, cricket 1. Custom tab views are applied after
     * setupWithViewPager, which rebuilds the tabs from the adapter and would discard views set
     * earlier.
     */
    private void initViewPager() {
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
            tabLayout.setElevation(AndroidUtils.getPxfromDP(this, R.dimen._2sdp));
        }
        viewPager = findViewById(R.id.viewPager);
        appFragmentAdapter = new AppFragmentAdapter(getSupportFragmentManager());
        if (showTab) {
            appFragmentAdapter.addFragment(QuizDashboardFragment.getInstance(), getString(R.string.sdk_Quiz));
            appFragmentAdapter.addFragment(BrainGamesFragment.newInstance(), getString(R.string.sdk_brain_games));
            appFragmentAdapter.addFragment(FragmentCricketPredictions.newInstance(), getString(R.string.sdk_cricketPrediction));
        } else {
            appFragmentAdapter.addFragment(QuizDashboardFragment.getInstance(), getString(R.string.sdk_Quiz));
            appFragmentAdapter.addFragment(FragmentCricketPredictions.newInstance(), getString(R.string.sdk_cricketPrediction));
        }
        viewPager.setAdapter(appFragmentAdapter);
        viewPager.addOnPageChangeListener(this);

        tabLayout.setupWithViewPager(viewPager);
        if (showTab) {
            setTabViewCricketPrediction(tabLayout, 2);
            setTabViewLiveQuiz(tabLayout, 0);
            setTabViewBrainGame(tabLayout, 1);
        } else {
            setTabViewCricketPrediction(tabLayout, 1);
            setTabViewLiveQuiz(tabLayout, 0);
        }
    }

    public void setTabViewLiveQuiz(TabLayout tabLayout, int i) {

        try {
            // Inflates the shared tab layout, hides its badge and keeps the title view in
            // liveTitle so onPageSelected can recolor it; any failure leaves the default tab view.
            View tab1 = LayoutInflater.from(context).inflate(R.layout.custom_sdk_tab, null, false);

            liveTitle = tab1.findViewById(R.id.title);
            TextView tab_tv = tab1.findViewById(R.id.new_tv);
            tab_tv.setVisibility(View.GONE);
            liveTitle.setText(getResources().getString(R.string.sdk_Quiz));
            liveTitle.setTextSize(13);
            shimmerEffect(tab1);

            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(tab1);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTabViewBrainGame(TabLayout tabLayout, int i) {
        try {
            // The custom view is set only when master data with a game section is in preferences;
            // otherwise the tab keeps its default title and brainTitle stays null, which is why
            // onPageSelected null-checks it. The badge is hidden whichever way the master-data
            // flag is set.
            View tab1 = LayoutInflater.from(context).inflate(R.layout.custom_sdk_tab, null, false);
            brainTitle = tab1.findViewById(R.id.title);
            TextView tab_new_tv = tab1.findViewById(R.id.new_tv);

            MasterDataHolder holder = AppPreferenceManager.get(context).getObject("masterData", MasterDataHolder.class);
            if (holder != null && holder.getGame() != null) {
                brainTitle.setText(getResources().getString(R.string.sdk_brain_games));
                brainTitle.setTextSize(13);
                shimmerEffect(tab1);

                TabLayout.Tab tab = tabLayout.getTabAt(i);
                tab.setCustomView(tab1);

                if(holder.getGame().isShowNewBrainGameTab()) {
                    tab_new_tv.setVisibility(View.GONE);
                }else {
                    tab_new_tv.setVisibility(View.GONE);
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTabViewCricketPrediction(TabLayout tabLayout, int i) {
        // Unlike the other two tab setters this one has no try block, so its exceptions reach
        // onCreate.
        View tab1 = LayoutInflater.from(context).inflate(R.layout.custom_sdk_tab, null, false);
        title = tab1.findViewById(R.id.title);
        TextView tab_tv = tab1.findViewById(R.id.new_tv);
        tab_tv.setVisibility(View.GONE);
        title.setTextSize(13);

        title.setText("Prediction") ;
        shimmerEffect(tab1);


        TabLayout.Tab tab = tabLayout.getTabAt(i);
        tab.setCustomView(tab1);
    }

    private void shimmerEffect(View tab1) {
        // Shimmer runs on a 3 s cycle and a main-thread handler stops it 10 s later, holding the
        // view until then.
        final ShimmerLayout shimmerLayout = tab1.findViewById(R.id.sl_tab);
        shimmerLayout.setShimmerColor(getResources().getColor(R.color.sdk_btn_background));
        shimmerLayout.startShimmerAnimation();
        shimmerLayout.setShimmerAnimationDuration(3000);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                shimmerLayout.stopShimmerAnimation();
            }
        }, 10000L);
    }

    private void initUI() {
        try {
            // Header icons are set through the Glide helper; failures only skip the images.
            ll_getFreeCoins = findViewById(R.id.ll_getFreeCoins);
            GlideHelper.setImageDrawable(this, R.drawable.sdk_ic_coin_stack, (ImageView) findViewById(R.id.iv_coinStackWallet));
            GlideHelper.setImageDrawable(this, R.drawable.sdk_ic_coin_stack, (ImageView) findViewById(R.id.iv_coinStackTop));
            GlideHelper.setImageDrawable(this, R.drawable.sdk_ic_menu_new, (ImageView) findViewById(R.id.iv_dashboardMenu));
            GlideHelper.setImageDrawable(this, R.drawable.sdk_calendar_dashboardd, (ImageView) findViewById(R.id.iv_bellAlarm));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These locals shadow the fields of the same names and only write placeholders: the price
        // string with an empty amount for the two money wallets and an empty coin count until
        // setWalletDetails fills them.
        try {
            TextView tv_gameWalletAmount = findViewById(R.id.tv_gameWalletAmount);
            tv_gameWalletAmount.setText(getString(R.string.sdk_price, ""));
            TextView tv_referralWalletAmount = findViewById(R.id.tv_referralWalletAmount);
            tv_referralWalletAmount.setText(getString(R.string.sdk_price, ""));
            TextView tv_coinWalletAmount = findViewById(R.id.tv_coinWalletAmount);
            tv_coinWalletAmount.setText("");
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The menu icon and the optional tvQureak view share onClick, which toggles the drawer.
        iv_dashboardMenu = findViewById(R.id.iv_dashboardMenu);
        if (findViewById(R.id.tvQureak) != null) {
            findViewById(R.id.tvQureak).setOnClickListener(this);
        }

        if (iv_dashboardMenu != null) {
            iv_dashboardMenu.setOnClickListener(this);
        }
        tv_userName = findViewById(R.id.tv_userName);
        tv_gameWalletAmount = findViewById(R.id.tv_gameWalletAmount);
        tvName = findViewById(R.id.tvName);
        tvNumber = findViewById(R.id.tvNumber);
        tv_referralWalletAmount = findViewById(R.id.tv_referralWalletAmount);
        tv_coinWalletAmount = findViewById(R.id.tv_coinWalletAmount);
        tvAppVersion = findViewById(R.id.tvAppVersion);

        // Shows "<app name>(v-<version> )"; failures are ignored and leave the view unchanged.
        try {
            String appName = getString(R.string.app_name);
            tvAppVersion.setText(appName + "(v-" + AndroidUtils.getAppVersion(Belmevik.getInstance().application) + " )");
        } catch (NullPointerException e) {

        } catch (Exception e) {

        }

        ll_editProfile = findViewById(R.id.ll_editProfile);

        // drawer is used in this listener, so initDrawer must run before initUI, as onCreate does.
        ivUserProfile = findViewById(R.id.ivUserProfile);
        if (ivUserProfile != null) {
            ivUserProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (drawer.isDrawerVisible(GravityCompat.START)) {
                        drawer.closeDrawer(GravityCompat.START);
                    }
                    Belmevik.getInstance().getEventLogger().logFirebaseEvent("Profilepic_menu");
                    Intent intent = new Intent(context, UserProfileActivity.class);
                    startActivity(intent);
                }
            });
        }
        setUserDetails();

        setWalletDetails();
    }

    private void setUserDetails() {
        // A missing first name blanks both name views and a missing number blanks the number view,
        // but name and number are written only when both are present; a user with a name but no
        // number keeps whatever the name views showed before. A non-null image URL loads through
        // Glide with the avatar placeholder.
        User user = AndroidUtils.getUser(context);
        if (user != null) {
            String firstName = user.getFirstName();
            String mobile = user.getMobileno();
            if (firstName == null) {
                tv_userName.setText("");
                tvName.setText("");
            }
            if (mobile == null && tvNumber != null) {
                tvNumber.setText("");
            }

            if (firstName != null && mobile != null) {
                try {
                    if (tv_userName != null) {
                        tv_userName.setText(firstName);
                    }
                    if (tvName != null) {
                        tvName.setText(firstName);
                    }

                    if (tvNumber != null) {
                        tvNumber.setText(mobile);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            if (user.getProfileImage() != null) {
                String profileImage = user.getProfileImage();
                Glide.with(this)
                        .from(String.class)
                        .load(profileImage)
                        .placeholder(R.drawable.sdk_img_user_avatar)
                        .into(ivUserProfile);
            }
        }
    }

    private void setWalletDetails() {
        // Money balances are formatted to two decimals in the default locale and wrapped in the
        // rupees string; the coin balance is truncated to int and shown as "0" when negative.
        // Example: 12.5 gives "12.50", 7.9 coins give 7, -3 coins give "0". Nothing changes when
        // no wallet is cached.
        UserWallet wallet = AndroidUtils.getUserWallet(context);
        if (wallet != null) {
            double walletBalanec = wallet.getWalletBalanec();
            double referralLm = wallet.getReferralBalance();

            int coinBalance = (int) wallet.getCoinBalance();
            String g = String.format("%.2f", walletBalanec);
            String r = String.format("%.2f", referralLm);

            g = context.getString(R.string.sdk_rupees, String.valueOf((g)));
            r = context.getString(R.string.sdk_rupees, String.valueOf((r)));

            tv_gameWalletAmount.setText(String.valueOf((g)));
            tv_referralWalletAmount.setText(String.valueOf((r)));

            if (coinBalance < 0) {
                tv_coinWalletAmount.setText("0");
            } else {
                tv_coinWalletAmount.setText(String.valueOf(coinBalance));
            }
        }
    }

    public void onEditProfileClick(View view) {

        // The drawer is closed first so it is not left open on return from the profile screen.
        if (drawer.isDrawerVisible(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Editprofile_menu");
        Intent in = new Intent(BelmevikDashboard.this, UserProfileActivity.class);
        startActivity(in);

    }

    public void onBellPress(final View view) {
        // The calendar opens only when the 1 s shake animation ends.
        YoYo.with(new ShakeAnimator())
                .duration(1000)
                .onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Alarm_homescreen");
                        openCalender();
                    }
                }).playOn(view);
    }

    public void openCalender() {
        // The calendar dialog is created once, kept in dialogCalendar and shown again on later
        // taps; with permission the helper's events are read first. onRequestPermissionsResult
        // replaces this dialog after a permission result.
        CalenderHelper calenderHelper = new CalenderHelper(context);
        if (new PermissonHelper(context).isCalandarPermissionGiven()) {
            Cursor cursor = calenderHelper.getCalenderEvents();
            if (dialogCalendar == null) {
                dialogCalendar = new DialogCalendar(context, calenderHelper);
            }
            if (dialogCalendar != null && !dialogCalendar.isShowing()) {
                if (!new PermissonHelper(context).isCalandarPermissionGiven()) {
                    dialogCalendar.show();
                } else if (calenderHelper.isCalenderEventSetFor9(cursor) && calenderHelper.isCalenderEventSetFor230(cursor)) {
                    dialogCalendar.show();
                } else {
                    dialogCalendar.show();
                }

            } else {
                dialogCalendar.show();
            }

        } else {
            if (dialogCalendar == null) {
                dialogCalendar = new DialogCalendar(context, calenderHelper);
                dialogCalendar.show();

            } else {
                if (!dialogCalendar.isShowing()) {
                    dialogCalendar.show();
                }
            }

        }

    }

    public void onGameWalletClick(final View view) {
        // Pattern shared by the three wallet buttons: ignore repeat taps, pulse the button, then
        // on animation end log, hand the screen to AdInterstitialPicker and show progress.
        // adCallBackListener opens the wallet when the ad flow ends, and the guard clears 2 s
        // later.
        this.view = view;
        if (!isClickGameWallet) {
            isClickGameWallet = true;

            YoYo.with(new PulseAnimator())
                    .duration(500)
                    .onEnd(new YoYo.AnimatorCallback() {
                        @Override
                        public void call(Animator animator) {
                            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Game_Wallet_Home");
                            new AdInterstitialPicker(adCallBackListener, view.getId(), BelmevikDashboard.this, AdMobController.ADScreen.BELMEVIK_DASHBOARD_GAME_WALLET);
                            adCallBackListener.onAdProgressStart(view.getId());
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isClickGameWallet = false;
                                }
                            }, 2000L);
                        }
                    }).playOn(view);
        }
    }

    private void walletScreen(int param) {
        // Opens the game-wallet screen; param 1 adds the transfer flag, any other value opens it
        // plainly.
        Intent walletIntent = new Intent(this, GameWalletActivity.class);
        if (param == 1) {
            walletIntent.putExtra(ReferralWalletActivity.TAG_TRANSFER, true);
        }
        startActivity(walletIntent);

    }

    public void onReferralWalletClick(final View view) {
        this.view = view;

        if (!isReferalWalletClick) {
            isReferalWalletClick = true;
            YoYo.with(new PulseAnimator())
                    .duration(500)
                    .onEnd(new YoYo.AnimatorCallback() {
                        @Override
                        public void call(Animator animator) {
                            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Referral_Wallet_Home");
                            new AdInterstitialPicker(adCallBackListener, view.getId(), BelmevikDashboard.this, AdMobController.ADScreen.BELMEVIK_DASHBOARD_REFERRAL_WALLET);
                            adCallBackListener.onAdProgressStart(view.getId());
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isReferalWalletClick = false;
                                }
                            }, 2000L);
                        }
                    }).playOn(view);
        }
    }

    public void showSnowAnimation(final LollipopData lollipopData, final String next_quiz_text, final Quiz next_quiz) {

        findViewById(R.id.snow_view).setVisibility(View.VISIBLE);
        Toast.makeText(this, "Fetching Lollipop...", Toast.LENGTH_LONG).show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.snow_view).setVisibility(View.GONE);
                if (lollipopData != null && !((Activity) context).isFinishing()) {
                    DialogLollypop dialogLollypop = new DialogLollypop(BelmevikDashboard.this, lollipopData, next_quiz_text, next_quiz);
                    dialogLollypop.show();
                }
            }
        }, 5000L);
    }

    /**
     * Same tap-guard, pulse and interstitial flow as the game wallet, with a 1 s pulse, leading to
     * the coin wallet.
     */
    public void onCoinWallerClick(final View view) {
        this.view = view;
        try {

            if (!isCoinWalletClick) {
                isCoinWalletClick = true;

                YoYo.with(new PulseAnimator())
                        .duration(1000)
                        .onEnd(new YoYo.AnimatorCallback() {
                            @Override
                            public void call(Animator animator) {
                                Belmevik.getInstance().getEventLogger().logFirebaseEvent("Coin_Wallet_Home");
                                new AdInterstitialPicker(adCallBackListener, view.getId(), BelmevikDashboard.this, AdMobController.ADScreen.BELMEVIK_DASHBOARD_COIN_WALLET);
                                adCallBackListener.onAdProgressStart(view.getId());
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        isCoinWalletClick = false;
                                    }
                                }, 2000L);
                            }
                        }).playOn(view);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openCoinWallet() {

        Intent coinwallerIntent = new Intent(this, CoinWalletActivity.class);
        startActivity(coinwallerIntent);


    }

    public void initDrawer() {
        // Clearing the old list first lets a repeat call rebuild the menu, which comes from the
        // current language code. A missing list view is caught as a NullPointerException at
        // setAdapter.
        try {
            if (navDrawerList != null) {
                navDrawerList.clear();
            }
            lvDrawer = findViewById(R.id.left_drawer);
            if (lvDrawer != null) {
                // listener for click on drawer list
                lvDrawer.setOnItemClickListener(this);
            }
            drawer = findViewById(R.id.drawer_layout);
            navDrawerList = AndroidUtils.getNavDrawerItems(Belmevik.getInstance().getBelmevikLanguage().codeStr, this);
            MenuAdapter adapter = new MenuAdapter(this, navDrawerList);
            lvDrawer.setAdapter(adapter);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes navDrawerList, which backs the adapter; after the menu action the
        // drawer is toggled, which closes it as it is open during a tap.
        new MenuClickController(context).onClickHandle(navDrawerList.get(position).getId());
        openCloseDrawer();
    }


    public void onGetFreeCoinClick(View view) {
        // The gate is cleared at once, not when the animation ends, so taps during the 1 s pulse
        // are ignored and another opening needs a new onResume.
        if (isEarnCoinClick) {
            YoYo.with(new PulseAnimator())
                    .duration(1000)
                    .onEnd(new YoYo.AnimatorCallback() {
                        @Override
                        public void call(Animator animator) {
                            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Get_Free_Coins_TopRight");
                            Intent intent = new Intent(BelmevikDashboard.this, EarnCoinInstallCampaignActivity.class);
                            startActivity(intent);
                        }
                    }).playOn(view);
            isEarnCoinClick = false;
        }
    }

    private void EarnCoinClick() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 5000L);
    }

    private void openDialogWelcome() {
        // Skipped while finishing or while the tutorial flag is still set.
        if (!this.isFinishing() && !isFromTutorial) {
            new DialogHelper().showLaunchPop(this);
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_dashboardMenu || id == R.id.tvQureak) {
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Menu");
            if (drawer != null) {
                if (drawer.isDrawerVisible(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    drawer.openDrawer(GravityCompat.START);
                }
            }
        }
    }

    private void openCloseDrawer() {
        if (drawer != null) {
            if (drawer.isDrawerVisible(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                drawer.openDrawer(GravityCompat.START);
            }
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onResume() {
        // Order: restore the games stage that onStop swapped out, register receivers (released in
        // onPause), create a fresh rewarded-video controller, then either the one-time tutorial
        // launch popup or the first-recharge status, then refresh the header.
        super.onResume();
        isEarnCoinClick = true;
        if (!lifeCycleQuizHelper.isDashboardStoped()) {
            cricketAlarmOpen = true;
        }
        try {
            if (isTAGChanged) {
                Stage = BelmevikDashboardOpenHelper.TAG_GAME;
                saveStageOnOfDashboard();
            }

            new DialogHelper().openForceUpdateDialog(context);
            registerReceiver();
            FirstRechargeDialogHelper helper = new FirstRechargeDialogHelper(context);
            intializeAds();

            if (isFromTutorial) {
                // The tutorial-finish preference is consumed once: the popup shows and the flag is
                // reset to false.
                if (AppPreferenceManager.getManager().getBoolean("isTutorialLetsFinish")) {
                    showLaunchPopUp();
                    AppPreferenceManager.getManager().putBoolean("isTutorialLetsFinish", false);

                }
            } else {
                helper.showStatusOfFirstRecharge();

            }
            setUserDetails();
            setWalletDetails();

            // Welcome dialog requested by preference, delayed 1 s and dropped if the dashboard
            // stopped meanwhile; the preference and tutorial flag are cleared only when it shows.
            if (AppPreferenceManager.get(context).getBoolean("showAutoStartPermission")) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!lifeCycleQuizHelper.isDashboardStoped()) {
                            isFromTutorial = false;
                            AppPreferenceManager.get(context).putBoolean("showAutoStartPermission", false);
                            openDialogWelcome();
                        }
                    }
                }, 1000L);

            }
            if (Belmevik.getInstance().isQuizRoomJustFinished()) {
                Belmevik.getInstance().setQuizRoomJustFinished(false);
            }

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onHandleNotification(Bundle bundle) {
        // Starts the launch tracking service on every call, then dispatches on the "tag" extra.
        // Most branches set isSkipDashboardCheck so the cached-quiz tab choice cannot override the
        // target; the cricket tag clears it, and a few tags leave it alone.
        String tag = "";

        startLaunchService();
        if (bundle != null) {
            if (bundle.containsKey("tag")) {
                tag = bundle.getString("tag");
            }


            if (tag != null) {
                if (tag.equals("sdkBelmevikFriendJoin")) {
                    isSkipDashboardCheck = true;
                    openWalletReferal(0);
                } else if (tag.equals("sdkBelmevikFriendPlayFirstGame")) {
                    isSkipDashboardCheck = true;
                    openWalletReferal(0);
                } else if (tag.equals("sdkBelmevikStartTwoMin")) {
                    // The quiz tab is selected 2 s later and the quiz stage is written straight to
                    // preferences instead of going through Stage.
                    isSkipDashboardCheck = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (viewPager != null) {
                                viewPager.setCurrentItem(0);
                            }
                        }
                    }, 2000L);
                    appPreferenceManager.putString("userPresentInDashboard", BelmevikDashboardOpenHelper.TAG_QUIZ);

                } else if (tag.equals("sdkSingleCoinAdded")) {
                    isSkipDashboardCheck = true;
                    AndroidUtils.startActivity(context, EarnCoinInstallCampaignActivity.class);
                } else if (tag.equals("sdkReferalWallet")) {
                    isSkipDashboardCheck = true;
                    openWalletReferal(0);
                } else if (tag.equals("sdkBelmevikUserGetRefMoney")) {
                    isSkipDashboardCheck = true;
                    walletScreen(0);
                } else if (tag.equals("sdkInviteFiftyThounsand")) {
                    new DialogHelper().openClickDialog(context, 12);
                } else if (tag.equals("sdkCardPaytm")) {
                    new DialogHelper().openClickDialog(context, 13);
                } else if (tag.equals("sdkBelmevikFristSecondGame")) {
                    openWalletReferal(0);

                } else if (tag.equals("sdkBelmevikDashboard")) {
                    isSkipDashboardCheck = true;
                    if (viewPager != null) {
                        viewPager.setCurrentItem(0);
                    }
                } else if (tag.equals("sdkCricketPrediction")) {
                    // Picks cricket at index 2 with three tabs or 1 with two, and clears the skip
                    // flag so later automatic moves still work.
                    isSkipDashboardCheck = false;
                    if (viewPager != null) {
                        if (viewPager.getAdapter().getCount() > 2) {
                            viewPager.setCurrentItem(2);
                        } else {
                            viewPager.setCurrentItem(1);
                        }
                    }
                } else if (tag.equals("sdkPredictMatch")) {
                    // The three match tags share this path: matchId defaults to 0 when missing,
                    // and nothing opens unless that id is in the saved upcoming-match list.
                    long matchID = 0;
                    if (bundle.containsKey("matchId")) {
                        matchID = bundle.getLong("matchId");
                    }
                    openMatchInfoActionFromNotification(matchID);
                } else if (tag.equals("sdkWatchVideo")) {
                    long matchID = 0;
                    if (bundle.containsKey("matchId")) {
                        matchID = bundle.getLong("matchId");
                    }
                    openMatchInfoActionFromNotification(matchID);
                } else if (tag.equals("sdkCricketPredictionCampaign")) {
                    long matchID = 0;
                    if (bundle.containsKey("matchId")) {
                        matchID = bundle.getLong("matchId");
                    }
                    openMatchInfoActionFromNotification(matchID);
                } else if (tag.equals("sdkBelmevikGameWinner")) {
                    // rechargeTAG "game" opens the referral wallet; any other non-null value,
                    // including the empty default, opens the game wallet; a present but null value
                    // opens nothing.
                    String openTag = "";
                    if (bundle.containsKey("rechargeTAG")) {
                        openTag = bundle.getString("rechargeTAG");
                    }
                    isSkipDashboardCheck = true;
                    if (openTag != null) {
                        if (openTag.length() > 0 && openTag.equals("game")) {
                            openWalletReferal(0);
                        } else {
                            walletScreen(0);
                        }
                    }
                } else if (tag.equals("sdkBelmevikCoinsWinner")) {
                    isSkipDashboardCheck = true;
                    openCoinWallet();
                } else if (tag.equals("sdkBelmevikPaytmTransferSuccess")) {
                    isSkipDashboardCheck = true;
                    String rechargeTag = "";
                    if (bundle.containsKey("rechargeTAG")) {
                        rechargeTag = bundle.getString("rechargeTAG");
                    }
                    if (rechargeTag != null && rechargeTag.length() > 0 && rechargeTag.equals("game")) {
                        openWalletReferal(1);
                    } else {
                        walletScreen(1);
                    }
                } else if (tag.equals("sdkBelmevikPaytmTransferFail")) {
                    // Transfer failure opens the referral wallet without the transfer flag for
                    // "game", otherwise the game wallet with the flag; a null rechargeTAG opens
                    // nothing.
                    isSkipDashboardCheck = true;
                    String rechargeTag = "";
                    if (bundle.containsKey("rechargeTAG")) {
                        rechargeTag = bundle.getString("rechargeTAG");
                    }
                    if (rechargeTag != null) {
                        if (rechargeTag.length() > 0 && rechargeTag.equals("game")) {
                            openWalletReferal(0);
                        } else {
                            walletScreen(1);
                        }

                    }

                } else if (tag.equals("sdkBelmevikStartTwoMin")) {
                } else if (tag.equals("sdkEarnCoins")) {
                    AndroidUtils.startActivity(context, EarnCoinInstallCampaignActivity.class);
                } else if (tag.equals("sdkPLayStoreLanding")) {
                    // Opens the store listing for this package through the market scheme and falls
                    // back to the web listing when no app handles that scheme.
                    final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }

                } else if (tag.equals("game_downloaded")) {
                    // The file name is cut to the text before the last "is", minus one more
                    // character. Example: "chess is ready" has its last "is" at index 6, so
                    // substring(0, 5) gives "chess". A name without "is" gives end index -2 and
                    // substring throws; a null name throws too.
                    isSkipDashboardCheck = true;
                    bundle.getString("game_name");
                    String game_file_name = bundle.getString("game_file_name");
                    String b = game_file_name.substring(0, game_file_name.lastIndexOf("is") - 1);
                    TemporaryCache.getInstance().showGameDownload = false;
                    if (viewPager != null) {
                        viewPager.setCurrentItem(1);
                    }
                    // The fragment gets the data only when page 1 is the brain-games fragment,
                    // which holds only in the three-tab layout.
                    int p = viewPager != null ? viewPager.getCurrentItem() : 0;
                    Fragment f = appFragmentAdapter.getItem(p);
                    if (p == 1 && f instanceof BrainGamesFragment) {
                        ((BrainGamesFragment) f).setData(b);
                    }

                } else if (tag.equals("sdkgameContestEnds")) {
                    isSkipDashboardCheck = true;
                    // Read with getInt, which returns the default 0 if the extra was stored as
                    // another type, unlike the game tags below that read a long.
                    int gameContestId = 0;
                    if (bundle.containsKey("game_id")) {
                        gameContestId = bundle.getInt("game_id");
                    }
                    if (viewPager != null) {
                        viewPager.setCurrentItem(1);
                    }
                    int p = viewPager != null ? viewPager.getCurrentItem() : 0;
                    Fragment f = appFragmentAdapter.getItem(p);
                    if (p == 1 && f instanceof BrainGamesFragment) {
                        ((BrainGamesFragment) f).callRecentWinner(true, gameContestId);
                    }


                } else if (tag.equals("sdkgameContestUserWins")) {
                    // Both contest-reminder tags and "my_game_sdk" open the brain-games tab on its
                    // my-games view.
                    isSkipDashboardCheck = true;
                    if (viewPager != null) {
                        viewPager.setCurrentItem(1);
                    }
                    int p = viewPager != null ? viewPager.getCurrentItem() : 0;
                    Fragment f = appFragmentAdapter.getItem(p);
                    if (p == 1 && f instanceof BrainGamesFragment) {
                        ((BrainGamesFragment) f).callMyGames(true);
                    }


                } else if (tag.equals("sdkgameContest20min")) {
                    isSkipDashboardCheck = true;
                    if (viewPager != null) {
                        viewPager.setCurrentItem(1);
                    }
                    int p = viewPager != null ? viewPager.getCurrentItem() : 0;
                    Fragment f = appFragmentAdapter.getItem(p);
                    if (p == 1 && f instanceof BrainGamesFragment) {
                        ((BrainGamesFragment) f).callMyGames(true);
                    }


                } else if (tag.equals("Winners_screen_sdk")) {
                    // Recent winners with contest id 0, meaning no specific contest is passed.
                    isSkipDashboardCheck = true;
                    if (viewPager != null) {
                        viewPager.setCurrentItem(1);
                    }
                    int p = viewPager != null ? viewPager.getCurrentItem() : 0;
                    Fragment f = appFragmentAdapter.getItem(p);
                    if (p == 1 && f instanceof BrainGamesFragment) {
                        ((BrainGamesFragment) f).callRecentWinner(true, 0);
                    }

                } else if (tag.equals("my_game_sdk")) {
                    isSkipDashboardCheck = true;
                    if (viewPager != null) {
                        viewPager.setCurrentItem(1);
                    }
                    int p = viewPager != null ? viewPager.getCurrentItem() : 0;
                    Fragment f = appFragmentAdapter.getItem(p);

                    if (p == 1 && f instanceof BrainGamesFragment) {
                        // Call Brain Games FRagment

                        ((BrainGamesFragment) f).callMyGames(true);
                    }

                } else if (tag.equals("sdkbggameDashboard")) {

                    // Opens the all-games view without a game or contest selected (both ids 0).
                    isSkipDashboardCheck = true;
                    if (viewPager != null) {
                        viewPager.setCurrentItem(1);
                    }
                    int p = viewPager != null ? viewPager.getCurrentItem() : 0;
                    Fragment f = appFragmentAdapter.getItem(p);
                    if (p == 1 && f instanceof BrainGamesFragment) {
                        // Call Brain Games FRagment

                        ((BrainGamesFragment) f).callAllGame(true, 0, 0);
                    }


                } else if (tag.equals("sdkbggame")) {
                    isSkipDashboardCheck = true;
                    // The long extra is narrowed to int, so ids above Integer.MAX_VALUE wrap
                    // around.
                    int gameId = 0;
                    if (bundle.containsKey("game_id")) {
                        gameId = (int) bundle.getLong("game_id");
                    }
                    if (viewPager != null) {
                        viewPager.setCurrentItem(1);
                    }
                    int p = viewPager != null ? viewPager.getCurrentItem() : 0;
                    Fragment f = appFragmentAdapter.getItem(p);
                    if (p == 1 && f instanceof BrainGamesFragment) {
                        // Call Brain Games FRagment
                        ((BrainGamesFragment) f).callAllGame(true, gameId, 0);
                    }

                } else if (tag.equals("sdkbggameContest")) {

                    isSkipDashboardCheck = true;
                    int gameId = 0;
                    if (bundle.containsKey("game_id")) {
                        gameId = (int) bundle.getLong("game_id");
                    }
                    int contestId = 0;
                    if (bundle.containsKey("contest_id")) {
                        contestId = (int) bundle.getLong("contest_id");
                    }
                    if (viewPager != null) {
                        viewPager.setCurrentItem(1);
                    }
                    int p = viewPager != null ? viewPager.getCurrentItem() : 0;
                    Fragment f = appFragmentAdapter.getItem(p);
                    if (p == 1 && f instanceof BrainGamesFragment) {
                        // Call Brain Games FRagment

                        ((BrainGamesFragment) f).callAllGame(true, gameId, contestId);
                    }

                } else if (tag.equals("hourlyQuiz")) {
                    // hourlyQuizId defaults to 0; the info screen opens only if the temporary
                    // cache holds a quiz for that id.
                    long templateId = 0;
                    if (bundle.containsKey("hourlyQuizId")) {
                        templateId = bundle.getLong("hourlyQuizId");
                    }
                    openHourlyQuizInfoScreen(templateId);
                }

            }
        }
    }

    private void openHourlyQuizInfoScreen(long templateId) {
        // The quiz object is passed under an extra key taken from a string resource.
        HourlyQuizHelper hourlyQuizHelper = new HourlyQuizHelper();
        HourlyQuiz hourlyQuiz = hourlyQuizHelper.getHourlyQuizFromTemporary(templateId);
        if (hourlyQuiz != null) {
            Intent activity = new Intent(context, HourlyQuizInfoActivity.class);
            activity.putExtra(getString(R.string.ARG_HOURLY_QUIZ_EXTRA), hourlyQuiz);
            startActivity(activity);
        }
    }

    private void startLaunchService() {
        try {
            // On API 26 and up the same intent is both started as a service and enqueued as job
            // work; earlier versions use the tracker service. Exceptions, such as a start refused
            // in the background, are only printed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent = new Intent(Belmevik.getInstance().application, LaunchJobTrackerService.class);
                startService(intent);
                LaunchJobTrackerService.enqueueWork(Belmevik.getInstance().application, LaunchJobTrackerService.class, LaunchJobTrackerService.LAUNCJOBID, intent);
            } else {
                startService(new Intent(Belmevik.getInstance().application, LaunchTrackerService.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void openTransferWallet() {
        // Tells the transfer screen which activity opened it.
        Intent t = new Intent(this, TransferActivity.class);
        t.putExtra("coming_activity", BelmevikDashboard.class.getName());
        startActivity(t);
    }

    private void openWalletReferal(int param) {

        Intent walletIntent = new Intent(this, ReferralWalletActivity.class);
        if (param == 1) {
            walletIntent.putExtra(ReferralWalletActivity.TAG_TRANSFER, true);
        }
        startActivity(walletIntent);
    }

    private void openWinnerScreen() {

        Intent int_winner = new Intent(this, QuizResultListActivity.class);
        startActivity(int_winner);


    }

    private void showInvitePopUp() {

    }


    @Override
    public void onBackPressed() {

        // A registered fragment handler always wins. Otherwise a second press within 1500 ms
        // exits: a games stage is saved back as quiz, the loaded exit ad is shown (or the activity
        // finishes) and the "Interstitial" preference is set. Example: presses at 0 s and 1.2 s
        // exit; at 0 s and 2 s the second is a new first press.
        if (fragmentBackPressedInterface != null) {
            fragmentBackPressedInterface.fragmentBackPressed();
            if (Stage.equals(BelmevikDashboardOpenHelper.TAG_GAME)) {
            }
        } else if (backPressOnce) {
            super.onBackPressed();
            if (Stage.equals(BelmevikDashboardOpenHelper.TAG_GAME)) {
                Stage = BelmevikDashboardOpenHelper.TAG_QUIZ;
                saveStageOnOfDashboard();
            }
            showInterstitial();
            AppPreferenceManager.getManager().putBoolean("Interstitial", true);

        } else {
            backPressOnce = true;
            Toast.makeText(this, "Press back twice to exit", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressOnce = false;
                }
            }, 1500L);
        }


    }

    private void showExitInterstitial() {
        launchIntersititial();

    }

    private void showInterstitial() {
        // Finishes at once when no ad is loaded; a shown ad finishes the activity through its
        // close listener.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            finish();
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Logger.i("onPageScrolled", "onPageScrolled");
    }

    @Override
    public void onPageSelected(int position) {
        if (showTab) {
            if (position == 2) {
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("Cricket_prediction_Home");
                title.setTextColor(getResources().getColor(R.color.sdk_yellow));
                liveTitle.setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                if (brainTitle != null) {
                    brainTitle.setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                }

                Stage = BelmevikDashboardOpenHelper.TAG_CRICKET;

            } else if (position == 1) {
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("Brain_Games_Button_Dashboard_BG");
                liveTitle.setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                if (brainTitle != null) {
                    brainTitle.setTextColor(getResources().getColor(R.color.sdk_yellow));
                }
                title.setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                Stage = BelmevikDashboardOpenHelper.TAG_GAME;
            } else {
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("LiveQuiz_Home");
                title.setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                liveTitle.setTextColor(getResources().getColor(R.color.sdk_yellow));
                if (brainTitle != null) {
                    brainTitle.setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                }
                Stage = BelmevikDashboardOpenHelper.TAG_QUIZ;
            }
        } else {
            if (position == 1) {
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("Cricket_prediction_Home");
                title.setTextColor(getResources().getColor(R.color.sdk_yellow));
                liveTitle.setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                if (brainTitle != null) {
                    brainTitle.setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                }

                Stage = BelmevikDashboardOpenHelper.TAG_CRICKET;

            } else {
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("LiveQuiz_Home");
                title.setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                liveTitle.setTextColor(getResources().getColor(R.color.sdk_yellow));
                if (brainTitle != null) {
                    brainTitle.setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                }
                Stage = BelmevikDashboardOpenHelper.TAG_QUIZ;
            }
        }
        Logger.e(TAG, "on Page selected " + position);
        saveStageOnOfDashboard();

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Logger.i("onPageScrollStateChanged", "onPageScrollStateChanged");
    }

    @Override
    public void onDestroy() {
        // Handler callbacks are cleared and the singleton's quiz-launch state reset as the
        // dashboard goes away.
        super.onDestroy();
        try {
            onDestoryInstersitial();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Belmevik.getInstance().resetQuizLaunch();
    }

    /**
     * Refreshes the header amounts when a wallet-refresh broadcast arrives; the action is compared
     * ignoring case.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                if (intent.getAction().equalsIgnoreCase("ACTION_WALLET_REFRESHED")) {
                    setWalletDetails();
                }
            }
        }
    };

    /**
     * Updates the coin text view when the coin-update broadcast sent by sendBroadCastforCoin
     * arrives.
     */
    BelmevikDashboardCoinReciver belmevikDashboardCoinReciver;

    private void registerReceiver() {
        // A new coin receiver replaces the field on each call, so onPause unregisters the one
        // registered by the most recent onResume.
        registerReceiver(broadcastReceiver, new IntentFilter("ACTION_WALLET_REFRESHED"));

        belmevikDashboardCoinReciver = new BelmevikDashboardCoinReciver();
        belmevikDashboardCoinReciver.initTextCoin(tv_coinWalletAmount);
        registerReceiver(belmevikDashboardCoinReciver, new IntentFilter(BelmevikDashboardCoinReciver.COIN_UPDATE_NOTIFICATION_TAG));
    }

    private void unRegisterReceiver() {
        unregisterReceiver(broadcastReceiver);
        if (belmevikDashboardCoinReciver != null) {
            unregisterReceiver(belmevikDashboardCoinReciver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        unRegisterReceiver();
    }

    private void openMatchInfoActionFromNotification(long matchID) {
        Match m = null;
        // Scans the saved upcoming matches; with duplicate ids the last match wins. The whole
        // list, the chosen match and the cricket fragment's name as the source are passed to the
        // match-info screen, which opens only when a match is found.
        upComingMatch = SharedPrefController.getSharedPreferencesController(this).getList("not_yet_played");
        if (upComingMatch != null) {
            for (Match match : upComingMatch) {
                if (match.getId() == matchID) {
                    m = match;
                }
            }
        }

        if (m != null) {

            Intent match_info = new Intent(context, MatchInfoActivity.class);
            match_info.putParcelableArrayListExtra("not_yet_played", (ArrayList<? extends Parcelable>) upComingMatch);
            match_info.putExtra(MatchInfoActivity.MATCHINFO, m);
            match_info.putExtra("coming_activity", FragmentCricketPredictions.class.getSimpleName());
            startActivity(match_info);

        }


    }

    private void startLaunchIntersitial() {
        // The handler is kept in a field so onDestoryInstersitial can clear its callbacks.
        intersitialHandler = new Handler();
        intersitialHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 1000L);

    }

    private void launchIntersititial() {
    }

    private void onDestoryInstersitial() {
        try {
            if (intersitialHandler != null) {
                intersitialHandler.removeCallbacks(null);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void checkTimeFromOurServer() {
        // Offline use finishes the activity. Otherwise the phone time is taken before the request
        // and compared with the server's; a gap over 2 minutes either way finishes it. Example:
        // server 10:05:00, phone 10:02:30 gives +150000 ms, above 120000, so it finishes. Request
        // failures are only logged.
        if (!AndroidUtils.isInternetOn(this)) {
            Toast.makeText(this, "No Internet", Toast.LENGTH_SHORT).show();
            finish();
            return;
        } else {
            final long systemTime = System.currentTimeMillis();
            Retrofit restAdapter = ApiClient.get(Belmevik.getInstance().ENCRYPTION_URL, 5L);

            QuizApiService apiInterface = restAdapter.create(QuizApiService.class);
            apiInterface.getCurrentTimeFromServer().enqueue(new com.belmevik.library.client.Callback<Long>() {
                @Override
                public void success(Response<Long> response) {
                    long timeWordClock = response.body().longValue();
                    Logger.e(TAG, "time world clock" + timeWordClock);
                    Logger.e(TAG, "phone time" + systemTime);
                    Logger.e(TAG, "time difference" + (timeWordClock - systemTime));
                    if ((timeWordClock - systemTime) > (2 * 60 * 1000)) {
                        Toast.makeText(BelmevikDashboard.this, "Incorrect Time!", Toast.LENGTH_SHORT).show();
                        finish();
                    } else if ((timeWordClock - systemTime) < -(2 * 60 * 1000)) {
                        Toast.makeText(BelmevikDashboard.this, "Incorrect Time!", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }

                @Override
                public void failure(String message, int status) {
                    Logger.e(TAG, "time world clock" + message);
                }

                @Override
                public void onNetworkFail(String message) {
                    Logger.e(TAG, "time world clock" + message);
                }
            });

        }
    }


    @Override
    public void isTimeChanged() {
    }

    @Override
    public void showPopUp() {
        // Not cancelable, so only an explicit dismissal ends it, and dismissal exits the app.
        Dialog d = new DialogIncorrectTime(this, "Warning: System time is incorrect :)");
        d.setCancelable(false);
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AppExit();
            }
        });
        d.show();
    }

    public void AppExit() {
        // Finishes, sends the user to the home screen, then System.exit(0) ends the process.
        finish();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        System.exit(0);
    }

    public void dropQuizTable() {
        // Deletes cached quizzes while the "deleteQuiz" preference is false; this class does not
        // set it, so the deletion repeats on each create unless it is set elsewhere.
        boolean isTableDropedD = AppPreferenceManager.getManager().getBoolean("deleteQuiz");
        Logger.d("isTableDropedD", "" + isTableDropedD);
        if (!isTableDropedD) {
            Logger.d("isTableDropedD", "" + isTableDropedD);
            LocalCacheManager.getInstance().deleteQuiz();
        }
    }

    public void loadAd(ArrayList<String> adPriority) {
        // Shared pattern of the loadAd* methods: the first network name is removed from the
        // caller's list and the rest goes to that network's loader as its fallback order. Example:
        // ["A", "B"] runs A's loader with ["B"]. An unmatched name leaves the progress showing
        // with no loader; an empty or null list shows the video-unavailable dialog.
        AudienceNetworkAds.isInAdsProcess(this);
        Logger.e(TAG, "list" + adPriority);
        if (adPriority != null && adPriority.size() > 0) {
            String adNetWork = adPriority.get(0);
            adPriority.remove(0);
            for (String s : adPriority) {
                Logger.i(TAG, s);
            }
            showProgress();
            switch (adNetWork) {
                case "Fan":
                    callFanSd(adPriority);
                    break;
                case "Unity":
                    callUnity(adPriority);
                    break;
                case "Mobvista":
                    callMobVistaAd(adPriority);
                    break;
            }
        } else {
            if (context != null && !((Activity) context).isFinishing()) {
                dismissProgress();
                new DialogVideoUnavailable(context).show();
            }
        }
    }


    /**
     * Same dispatch through the quiz watch-video helper; there is no type parameter and the list
     * is all it takes.
     */
    public void loadAdQuiz(ArrayList<String> adPriority) {
        Logger.e(TAG, "list" + adPriority);
        if (adPriority != null && adPriority.size() > 0) {
            String adNetWork = adPriority.get(0);
            adPriority.remove(0);
            for (String s : adPriority) {
                Logger.i(TAG, s);
            }
            showProgress();
            switch (adNetWork) {
                case "Fan":
                    watchVideoHelper.showFanReward(adPriority);
                    break;
                case "Unity":
                    watchVideoHelper.showUnityReward(adPriority);
                    break;

                case "Mobvista":
                    watchVideoHelper.showMobVistaAd(adPriority);
                    break;

            }
        } else {
            dismissProgress();
            if (context != null && !((Activity) context).isFinishing()) {
                new DialogVideoUnavailable(context).show();
            }
        }
    }

    /**
     * Adds a fourth network case and forwards the type to the brain-games helper.
     */
    public void loadAdBrainGame(ArrayList<String> adPriority, String type) {
        Logger.e(TAG, "Called loadAdBrainGame + AllGame Video Strip");
        Logger.e(TAG, "list" + adPriority);
        if (adPriority != null && adPriority.size() > 0) {
            String adNetWork = adPriority.get(0);
            adPriority.remove(0);
            for (String s : adPriority) {
                Logger.i(TAG, s);
            }
            showProgress();
            switch (adNetWork) {
                case "Fan":
                    gameWatchVideoHelper.showFanReward(adPriority, type);
                    break;
                case "Unity":
                    gameWatchVideoHelper.showUnityReward(adPriority, type);
                    break;

                case "Mobvista":
                    gameWatchVideoHelper.showMobVistaReward(adPriority, type);
                    break;
                case "Tellalin":
                    gameWatchVideoHelper.showTellalinReward(adPriority, type);
                    break;

            }
        } else {
            dismissProgress();
            if (context != null && !((Activity) context).isFinishing()) {
                new DialogVideoUnavailable(context).show();
            }
        }
    }


    /**
     * The type is accepted but not forwarded to the all-games helper.
     */
    public void loadAdAllBrainGame(ArrayList<String> adPriority, String type) {
        Logger.e(TAG, "Called loadAdAllBrainGame + AllGameDetails VideoStrip");
        Logger.e(TAG, "list" + adPriority);
        if (adPriority != null && adPriority.size() > 0) {
            String adNetWork = adPriority.get(0);
            adPriority.remove(0);
            for (String s : adPriority) {
                Logger.i(TAG, s);
            }
            showProgress();
            switch (adNetWork) {
                case "Fan":
                    allBrainGameUpdateUserTenCoinHelper.showFanReward(adPriority);
                    break;
                case "Unity":
                    allBrainGameUpdateUserTenCoinHelper.showUnityReward(adPriority);
                    break;

                case "Mobvista":
                    allBrainGameUpdateUserTenCoinHelper.showMobVistaReward(adPriority);
                    break;
                case "Tellalin":
                    allBrainGameUpdateUserTenCoinHelper.showTellalinReward(adPriority);
                    break;

            }
        } else {
            dismissProgress();
            if (context != null && !((Activity) context).isFinishing()) {
                new DialogVideoUnavailable(context).show();
            }
        }
    }


    /**
     * Contest videos go through the contest helper, which was given the contest and game ids in
     * onContestAdClick.
     */
    public void loadAdBrainContestGame(ArrayList<String> adPriority, String type) {
        Logger.e(TAG, "Called loadAdBrainContestGame");
        Logger.e(TAG, "list" + adPriority);
        if (adPriority != null && adPriority.size() > 0) {
            String adNetWork = adPriority.get(0);
            adPriority.remove(0);
            for (String s : adPriority) {
                Logger.i(TAG, s);
            }
            showProgress();
            switch (adNetWork) {
                case "Fan":
                    videoContestHelper.showFanReward(adPriority, type);
                    break;
                case "Unity":
                    videoContestHelper.showUnityReward(adPriority, type);
                    break;

                case "Mobvista":
                    videoContestHelper.showMobVistaReward(adPriority, type);
                    break;
                case "Tellalin":
                    videoContestHelper.showTellalinReward(adPriority, type);
                    break;

            }
        } else {
            dismissProgress();
            if (context != null && !((Activity) context).isFinishing()) {
                new DialogVideoUnavailable(context).show();
            }
        }
    }

    private void callUnity(ArrayList<String> adPriority) {
        // These loaders use mRewardedVideoAd and listener, both created in intializeAds during
        // onResume, with a placement name per network.
        mRewardedVideoAd.InstallRewardUnityAd(BelmevikDashboard.this, "Q2_Dashboard_cricket_rewarded", listener, true, true, adPriority);
    }

    private void loadVungleAd(ArrayList<String> adPriority) {
        mRewardedVideoAd.loadVungleAd("dashboardrewardVungleSection", adPriority);
    }


    private void callFanSd(ArrayList<String> adPriority) {
        mRewardedVideoAd.loadFanRewardAd(context, "dashboardPatternSection", listener, adPriority);
    }

    private void callMobVistaAd(ArrayList<String> adPriority) {
        mRewardedVideoAd.loadMobVistaRewardAd(context, "cricketDashRewardSection", listener, adPriority);
    }

    private void intializeAds() {
        // A new controller and listener are made on every resume, replacing the previous ones.
        mRewardedVideoAd = new RewardedVideoController(this, this);
        listener = mRewardedVideoAd.listener(this);
        mRewardedVideoAd.initializer(this, this);

    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdLoadError() {
    }

    @Override
    public void onAdEnd(WeakReference<RewardedVideoController.RewardeVideosListener> weakReference) {
        Logger.e(TAG, "onAdEnd From BelmevikDashBoard");
        appPreferenceManager.putLong("lastVideoWatimeDash", System.currentTimeMillis());
        if (AndroidUtils.isInternetOn(context)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onAdCloseClick() {
        Logger.e(TAG, "onAdCloseClick From BelmevikDashBoard");
    }

    @Override
    public void loadBackFill(String adNetWork, ArrayList<String> BFadPriority) {

    }

    /**
     * These callbacks have empty bodies; here coins are credited only from onAdEnd,
     * rewardunityData, adFanCompleted, adVungleComplete and adMobVistaCompleted.
     */
    @Override
    public void rewardData(RewardItem rewardItem) {
    }

    @Override
    public void rewardinMobiData(Object label) {
    }

    @Override
    public void rewardunityData(String placementId) {
        appPreferenceManager.putLong("lastVideoWatimeDash", System.currentTimeMillis());
        if (AndroidUtils.isInternetOn(context)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);

        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void adinMobiClosed() {

    }

    @Override
    public void ironSourceClosed() {
    }

    @Override
    public void adMobClosed() {

    }

    @Override
    public void adFanCompleted() {
        appPreferenceManager.putLong("lastVideoWatimeDash", System.currentTimeMillis());
        if (AndroidUtils.isInternetOn(this)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void adUnityClosed() {

    }

    @Override
    public void adVungleComplete() {
        appPreferenceManager.putLong("lastVideoWatimeDash", System.currentTimeMillis());
        if (AndroidUtils.isInternetOn(this)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void ironSourceComplete() {

    }

    @Override
    public void adMobVistaCompleted() {
        Logger.e(TAG, "adMobVistaCompleted Adding Coins");
        appPreferenceManager.putLong("lastVideoWatimeDash", System.currentTimeMillis());
        if (AndroidUtils.isInternetOn(this)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void adTellalinCompleted() {

    }

    public void UpdateCoin(int coin) {
        // Needs a non-empty user id, else nothing is sent. The request runs on the IO scheduler
        // and is observed on the main thread so toasts and broadcasts are allowed. On HTTP 200 the
        // body is read as the new balance and stored if non-negative, then the coin broadcast goes
        // out; progress is dismissed on every outcome.
        String userId = AndroidUtils.getUserId(this);
        if (userId != null && userId.length() > 0) {
            Retrofit restAdapter = ApiClient.get(Belmevik.getInstance().BASE_URL);
            ApiClient.ApiInterface apiInterface = restAdapter.create(ApiClient.ApiInterface.class);
            String appName = getString(R.string.sdk_app_name_service);
            Observable<Response<ResponseBody>> observable = apiInterface.UpdateCoinOnServer(userId, String.valueOf(coin), "Rewarded Videos-1", appName);
            // subscribe on the io scheduler, observe on the main thread
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<ResponseBody>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Response<ResponseBody> response) {
                            try {
                                if (response.code() == 200) {
                                    Toast.makeText(BelmevikDashboard.this, getResources().getString(R.string.sdk_added_coin), Toast.LENGTH_LONG).show();
                                    String coin = response.body().string();
                                    // A non-numeric body, or one beyond int range, throws here and
                                    // is caught: the toast has already shown, nothing is stored
                                    // and no broadcast goes out.
                                    if (coin != null && Integer.parseInt(coin.trim()) >= 0) {
                                        SharedPrefController.getSharedPreferencesController(BelmevikDashboard.this).setLongValue("com.belmevik.library.Coins", Long.parseLong(coin.trim()));
                                    }
                                    sendBroadCastforCoin();
                                }
                                dismissProgress();
                            } catch (Exception e) {
                                e.printStackTrace();
                                dismissProgress();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissProgress();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    public void showProgress() {
        // Reuses the existing dialog when present, keeps it non-cancelable and shows it only while
        // the activity is not finishing.
        if (progress == null) {
            progress = new DialogProgress(context, true);
        } else {
            progress.showSelectedText(true);
        }
        if (!isFinishing()) {
            progress.setCancelable(false);
            if (!progress.isShowing()) {
                progress.show();
                progress.showSelectedText(true);
            }
        }
    }

    public void showProgressCancelable(boolean cancelable) {
        // Called here only with true, which replaces the field with a new dialog; the existing
        // dialog is reused only for false. The dialog is set non-cancelable in both cases.
        if (!cancelable && progress != null) {
            progress.showSelectedText(false);
        } else {
            progress = new DialogProgress(context, false);
        }
        if (!isFinishing()) {
            progress.setCancelable(false);
            if (!progress.isShowing()) {
                progress.show();
                progress.showSelectedText(false);
            }
        }
    }


    public void dismissProgress() {
        // Nulling the field makes the next show call build a new dialog; errors such as a window
        // already gone are ignored.
        try {
            if (progress != null) {
                progress.dismiss();
                progress.cancel();
                progress = null;
            }
        } catch (IllegalArgumentException e) {

        } catch (Exception e) {

        }
    }

    public void watchVideos() {
        // Stamps the tap time, then lets showRewardVideoAd apply the cooldown.
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Watch_Videos_Reward_Dash");
        SharedPrefController.getSharedPreferencesController(this).setLongValue("watch_rewarded_videos_time", System.currentTimeMillis());
        showRewardVideoAd();
    }

    @Deprecated
    private void changeAd() {

        if (SharedPrefController.getSharedPreferencesController(context).getBooleanValue("watchedVideosCoinWallet")) {
            if (!isFinishing()) {
                if (SharedPrefController.getSharedPreferencesController(BelmevikDashboard.this).getLongValue("AdWatchtimer") < System.currentTimeMillis()) {
                    SharedPrefController.getSharedPreferencesController(context).setBoolean("watchedVideosCoinWallet", Boolean.FALSE);
                } else {
                    int minutes = AndroidUtils.getVideoTime(this);
                    new DialogComingVideo(this, minutes).show();
                }
            }

        } else {
            if (SharedPrefController.getSharedPreferencesController(BelmevikDashboard.this).getLongValue("AdWatchtimer") < System.currentTimeMillis()) {
                SharedPrefController.getSharedPreferencesController(context).setBoolean("watchedVideosCoinWallet", Boolean.TRUE);
                mRewardedVideoAd.initAdPreference("dashboardPatternSection", null);
            } else {
                int minutes = AndroidUtils.getVideoTime(this);
                new DialogComingVideo(this, minutes).show();
            }
        }
    }

    private void showRewardVideoAd() {
        // Cooldown check. Example: a configured gap of 600 s is 600000 ms; a video watched 4 min
        // ago gives 240000, not above it, so the delay dialog gets 360000 ms remaining. Never
        // watched (0) loads at once, and a missing gap setting counts as 0, so any later time
        // loads.
        long lastVideoWatchTime = appPreferenceManager.getLong("lastVideoWatimeDash", 0L);
        long today = System.currentTimeMillis();
        long difference = today - lastVideoWatchTime;
        Logger.e(TAG, "difference is " + difference);
        if (lastVideoWatchTime == 0) {
            if (mRewardedVideoAd != null) {
                mRewardedVideoAd.initAdPreference("dashboardPatternSection", null);
            }

        } else if (difference > getVideoDifferenceTimeInMills()) {
            if (mRewardedVideoAd != null) {
                mRewardedVideoAd.initAdPreference("dashboardPatternSection", null);
            }

        } else {
            Long timer = ((lastVideoWatchTime + getVideoDifferenceTimeInMills()) - today);
            new DialogRewardVideoDelay(this, timer).show();
        }
    }


    private long getVideoDifferenceTimeInMills() {
        // The seconds from master data are multiplied by 1000 as an int before widening, so values
        // above about 2147483 s overflow.
        long time = 0;
        MasterDataHolder masterData = getMasterDataHolder();
        if (masterData != null) {
            com.belmevik.library.model.master.Quiz quiz = masterData.getQuiz();
            if (quiz != null) {
                Number videoTimeDiff = quiz.getVideoTimeDiff();
                if (videoTimeDiff != null) {
                    time = videoTimeDiff.intValue() * 1000;
                }
            }
        }

        return time;
    }

    private MasterDataHolder getMasterDataHolder() {
        // Returns the stored master data unchanged, null included.
        MasterDataHolder masterDataHolder = AndroidUtils.getMasterData(context);
        if (masterDataHolder == null) {
            return null;
        }
        return masterDataHolder;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For calendar request 2005, an open calendar dialog is closed and rebuilt after
        // re-reading events in the background; the grant results are not inspected.
        if (permissions.length > 0 && requestCode == 2005) {
            if (dialogCalendar != null && dialogCalendar.isShowing()) {
                dialogCalendar.dismiss();
                Toast.makeText(context, "please wait , we are checking calendar", Toast.LENGTH_LONG).show();
                new Loadding().execute();
            }
        }
    }


    private void sendBroadCastforCoin() {
        // Sent app-wide with the receiver's own action so the registered coin receiver picks it
        // up.
        Intent intent = new Intent(BelmevikDashboardCoinReciver.COIN_UPDATE_NOTIFICATION_TAG);
        intent.setAction(BelmevikDashboardCoinReciver.COIN_UPDATE_NOTIFICATION_TAG);
        sendBroadcast(intent);
    }


    /**
     * Uses the AsyncTask from the Fabric concurrency package. Its own progress field shadows the
     * activity's, so the activity's progress dialog is untouched; events are read off the main
     * thread and a new calendar dialog opens with the same helper afterwards.
     */
    class Loadding extends AsyncTask<Void, Void, Void> {
        DialogProgress progress;
        CalenderHelper calenderHelper;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress = new DialogProgress(context, false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            calenderHelper = new CalenderHelper(context);
            calenderHelper.getCalenderEvents();
            return null;
        }

        @Override
        protected void onPostExecute(Void success) {
            super.onPostExecute(success);
            progress.dismiss();
            openAgain(calenderHelper);
        }
    }

    private void openAgain(CalenderHelper calenderHelper) {
        // Replaces the cached calendar dialog so later taps reuse the one built from fresh events.
        dialogCalendar = new DialogCalendar(context, calenderHelper);
        dialogCalendar.show();
    }

    public interface FragmentBackPressedInterface {
        public void fragmentBackPressed();
    }

    /**
     * Passing null restores the double-press exit handling.
     */
    public void initializeFragmentBack(FragmentBackPressedInterface fragmentBackPressed) {
        this.fragmentBackPressedInterface = fragmentBackPressed;
    }

    public boolean isExit() {
        return isExit;
    }

    public void setExit(boolean exit) {
        isExit = exit;
    }

    public void onNewIntentSaveExitKey(Intent intent) {
        // Only the key's presence counts, and it can only set the flag; setExit is the way to
        // clear it.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey(QuizRoomActivity.EXIT_TAG)) {
                isExit = true;
            }

        }

    }

    private void saveStageOnOfDashboard() {
        // The preference written here is read by getStageOfDashboard, onStop and the quiz
        // notification branch.
        appPreferenceManager.putString("userPresentInDashboard", Stage);
    }

    public String getStageOfDashboard() {
        return appPreferenceManager.getString("userPresentInDashboard");
    }

    private void openStageOfDashboard() {
        // A saved cricket or games tag opens that tab; anything else, including no saved value,
        // opens the quiz tab.
        String isTab = getStageOfDashboard();
        if (isTab.equals(BelmevikDashboardOpenHelper.TAG_CRICKET)) {
            moveToCricketPrediction();
        } else if (isTab.equals(BelmevikDashboardOpenHelper.TAG_GAME)) {
            moveToGames();
        } else {
            moveToQuiz();
        }
    }

    /**
     * Logs the same event name as onWatchAdClick and starts the same quiz watch-video flow.
     */
    public void onQuizAdClick() {

        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Watch_Video_button_Ticker_Quiz_Dash");
        watchVideoHelper.onWatchVideoClick();
    }

    public void onWatchAdClick() {
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Watch_Video_button_Ticker_Quiz_Dash");
        watchVideoHelper.onWatchVideoClick();
    }

    /**
     * These section-specific entry points all start the quiz watch-video flow through
     * onWatchAdClick.
     */
    public void ImageWatchVideoClick() {
        onWatchAdClick();
    }

    public void onExamPrepNewWatchViewoClick() {
        onWatchAdClick();
    }

    public void onCurrentAffairWatchViewoClick() {
        onWatchAdClick();
    }

    /**
     * Section-specific loaders all delegate to loadAdQuiz and ignore the type.
     */
    public void loadExamPrepAd(ArrayList<String> adPriority, String type) {
        loadAdQuiz(adPriority);
    }

    public void loadWordPowerAd(ArrayList<String> adPriority, String type) {
        loadAdQuiz(adPriority);
    }

    public void loadCurrentAffairRewardAd(ArrayList<String> adPriority, String type) {
        loadAdQuiz(adPriority);
    }

    public void loadCricketRewardVideoQuiz(ArrayList<String> adPriority, String type) {
        loadAdQuiz(adPriority);
    }

    public void loadIPLVideoQuiz(ArrayList<String> adPriority, String type) {
        loadAdQuiz(adPriority);
    }

    public void loadAdPrediction(ArrayList<String> adPriority, String type) {
        loadAdQuiz(adPriority);
    }

    public void loadVsBattleRewardVideoQuiz(ArrayList<String> adPriority, String type) {
        loadAdQuiz(adPriority);
    }

    public void addRunFanAd() {
        // An empty fallback list means no other network is tried after this one.
        watchVideoHelper.showFanReward(new ArrayList<>());
    }

    public void CelebWatchVideoClick() {
        onWatchAdClick();
    }

    public void iplWatchVideoClick() {
        onWatchAdClick();
    }

    public void predicctionWatchVideoClick() {
        onWatchAdClick();
    }


    public void onContestAdClick(GameDetailData gameDetailData) {
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Watch_Video_button_Ticker_Quiz_Dash");

        // The contest and game ids are set before the click so the reward is tied to this contest.
        videoContestHelper.setContestId(gameDetailData.getId(), gameDetailData.getGameId());
        videoContestHelper.onWatchVideoClick("");
    }

    public void onQuizAppWallClick() {
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Install_App_button_Ticker_Quiz_Dash");
        watchVideoHelper.openAppWall(MobvistaAppWallIdHelper.AppWallType.QuizDashboard.getType());
    }

    /**
     * The overload with an id uses the brain-games helper; the no-argument one uses the
     * all-games-detail helper.
     */
    public void onAllGamesAdClick(String ID) {
        gameWatchVideoHelper.onWatchVideoClick(ID);
    }


    public void onAllGamesAdClick() {
        allBrainGameUpdateUserTenCoinHelper.onWatchVideoClick();
    }

    public void onAllGameAppWallClick() {
        gameWatchVideoHelper.openAppWall(MobvistaAppWallIdHelper.AppWallType.AllGame.getType());
    }

    /**
     * Assumes the three-tab layout; with two tabs page 1 is the cricket fragment and the cast
     * fails.
     */
    public void switchAllGames() {
        ((BrainGamesFragment) appFragmentAdapter.getItem(1)).switchToAllGames();
    }

    @Override
    public void onStop() {
        super.onStop();
        // While away, a saved games stage is replaced by quiz and isTAGChanged is set so onResume
        // writes the games stage back.
        if (getStageOfDashboard().equals(BelmevikDashboardOpenHelper.TAG_GAME)) {
            isTAGChanged = true;
            Stage = BelmevikDashboardOpenHelper.TAG_QUIZ;
            saveStageOnOfDashboard();
        }

        if (lifeCycleQuizHelper.isDashboardStoped()) {
            cricketAlarmOpen = false;
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
}
