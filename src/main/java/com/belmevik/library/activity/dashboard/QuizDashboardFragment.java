/*
 * Runs the quiz dashboard screen. It shows the next live quiz with its prize, entry mode and
 * countdown, a list of hourly quizzes, promo strips, and the entry points that launch the quiz
 * room. QuizDashboardHelper reports the current quiz through onLiveQuizAdded or onNoQuizFound.
 * onLiveQuizAdded fills the banner, posts OnQuizFinishRunnable at quiz end, starts the countdown
 * five minutes before start through postTimeUpdate, and arms an auto-launch through
 * createAutoStart. Launching follows checkForQuizData, then cached questions or downloadQuiz and
 * decodeData, then startDelayPopup, then startQuizRoom. startQuizRoom records the launch in the
 * QuizLaunch table and opens the room only while the dashboard is started. These runnables share
 * one handler and are removed in onPause, and the isClicked flag debounces dialogs for one second.
 */
package com.belmevik.library.activity.dashboard;

import android.animation.Animator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.androidanimations.library.attention.PulseAnimator;
import com.google.gson.Gson;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.activity.SplashActivity;
import com.belmevik.library.activity.TutorialActivity;
import com.belmevik.library.activity.alarm.QuizAlarmHelper;
import com.belmevik.library.activity.earncoins.EarnCoinInstallCampaignActivity;
import com.belmevik.library.activity.lifecycle.LifeCycleQuizHelper;
import com.belmevik.library.activity.lollipop.LollipopActivity;
import com.belmevik.library.activity.quizRoom.QuizRoomActivity;
import com.belmevik.library.activity.quizRoom.TIMER;
import com.belmevik.library.activity.quizRoom.model.QuizJoin;
import com.belmevik.library.activity.quizRoom.model.QuizType;
import com.belmevik.library.activity.quizRoom.quizHelper.CallingSequence;
import com.belmevik.library.activity.quizRoom.quizHelper.QuizCallingCreator;
import com.belmevik.library.activity.quizRoom.quizHelper.VideoDownloader;
import com.belmevik.library.activity.quizRoom.service.QuizIntroJobService;
import com.belmevik.library.activity.quizRoom.service.QuizIntroService;
import com.belmevik.library.activity.quizRoom.service.QuizRuleService;
import com.belmevik.library.ad.AdInterstitialPicker;
import com.belmevik.library.ad.interstitialhelper.AdCallBackListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.calender.CalenderHelper;
import com.belmevik.library.chromecustomtab.PlayQuizResponse;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.client.Callback;
import com.belmevik.library.client.MDisposableSingleObserver;
import com.belmevik.library.client.QuizApiService;
import com.belmevik.library.client.RxApiClient;
import com.belmevik.library.database.AppProgressDialog;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.callback.QuizCallback;
import com.belmevik.library.database.dao.QuizLaunchDao;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.database.entity.QuizData;
import com.belmevik.library.database.entity.QuizLaunch;
import com.belmevik.library.dialog.DialogAlreadyJoined;
import com.belmevik.library.dialog.DialogGameLoading;
import com.belmevik.library.dialog.DialogGameShowTimings;
import com.belmevik.library.dialog.DialogInviteFriends;
import com.belmevik.library.dialog.DialogMegaGame;
import com.belmevik.library.dialog.DialogOopsNoEnoughCoins;
import com.belmevik.library.dialog.DialogPlayShortQuiz;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.dialog.DialogReferal;
import com.belmevik.library.dialog.DialogSuperbGameJoined;
import com.belmevik.library.dialog.DialogWatchandEarnCoins;
import com.belmevik.library.gaevent.GAScreenHelper;
import com.belmevik.library.helper.DateUtil;
import com.belmevik.library.helper.ForceUpdateHelper;
import com.belmevik.library.helper.LauncherHelper;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.hourlyQuizGame.HourlyQuizInfoActivity;
import com.belmevik.library.hourlyQuizGame.HourlyQuizOverActivity;
import com.belmevik.library.hourlyQuizGame.QuizRecentWinnerActivity;
import com.belmevik.library.hourlyQuizGame.helper.HourlyQuizHelper;
import com.belmevik.library.hourlyQuizGame.helper.UserCountHourlyQuizHelper;
import com.belmevik.library.hourlyQuizGame.listener.HourlyQuizDataListener;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuiz;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuizUserCount;
import com.belmevik.library.model.LollipopData;
import com.belmevik.library.model.UserWallet;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.quizService.QuizDataDownloadJobService;
import com.belmevik.library.quizService.QuizDataDownloadService;
import com.belmevik.library.rewardedvideocasha.CheckFlexibleUpdate;
import com.belmevik.library.service.WalletIntentService;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.PermissonHelper;
import com.belmevik.library.utils.RegisterReceiver;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.utils.TemporaryCache;
import com.belmevik.library.views.AppButton;
import com.belmevik.library.views.ScrollTextView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

/**
 * Registers itself as the listener for the dashboard helper, the hourly quiz loader, user counts,
 * adapter row clicks, back presses and interstitial ads, so most public callbacks below are driven
 * by those collaborators rather than by this class.
 */
public class QuizDashboardFragment extends Fragment implements HourlyQuizAdapter.HourlyQuizAdapterListener,
        View.OnClickListener, QuizDashboardHelper.Listener, BelmevikDashboard.FragmentBackPressedInterface
        , HourlyQuizDataListener, UserCountHourlyQuizHelper.UserCount, AdCallBackListener {

    /**
     * Loads the current live quiz. Its onStart is called from onResume, from the
     * ACTION_QUIZ_UPDATED broadcast and from OnQuizFinishRunnable, and its onStop is called from
     * onPause.
     */
    QuizDashboardHelper helper;
    View rootView;
    private HourlyQuizHelper hourlyQuizHelper;
    private RecyclerView hourlyQuizRecyclerView;
    private HourlyQuizAdapter hourlyQuizAdapter;
    /**
     * Created lazily in checkForQuizData and reused afterwards. Download failures, failed saves
     * and startDelayPopup cancel it, so it is only on screen while questions are being fetched or
     * stored.
     */
    public DialogGameLoading dialogGameLoading;
    /**
     * isClicked is a debounce shared by every dialog: it is set when one opens and cleared one
     * second later, so a second tap within that second opens nothing. isEarnCoinClick is reset to
     * true in each onResume and cleared by the first watch-video tap, allowing one such tap per
     * resume.
     */
    boolean isClicked, isEarnCoinClick;
    DialogOopsNoEnoughCoins dialogOops;
    Button btnSetReminder;
    LauncherHelper launcherHelper;
    /**
     * HTML shown by tvNodataFound when the hourly list cannot be displayed. Tapping that view asks
     * the server for the hourly quizzes again.
     */
    private final String styledText = "Oops! Something went wrong! <br> <br> <u><font color='#ffb125'>Tap here</font></u> to reload this section.";
    TextView tv_nextLiveQuizAt, tvNodataFound;
    ImageView iv_checkLolipop, iv_checkLolipopJoin;
    DialogGameShowTimings dialogGameShowTimings;
    LollipopData lollipopData;
    /**
     * The current live quiz. onLiveQuizAdded sets it and onNoQuizFound sets it to null, and most
     * methods below return early or skip their work when it is null.
     */
    Quiz quiz;
    DialogMegaGame dialogMegaGame;
    /**
     * Main-thread handler that carries startDelayPopup, runnable, timeUpdateRunnable and
     * OnQuizFinishRunnable. onPause removes all four, so none of them fires while the fragment is
     * paused.
     */
    Handler handler = new Handler();
    /**
     * Cleared in onStop.
     */
    CompositeDisposable disposable = new CompositeDisposable();
    List<HourlyQuizUserCount> hourlyQuizUserCountsList = new ArrayList<>();
    boolean callHourlyQuiz = false;
    int hourlyQuizId = 0;
    /**
     * filterList sorts these entries into the two lists below, using whether the name contains
     * "Banner". It adds to the lists on every call without emptying them.
     */
    List<PlayQuizResponse> playQuizResponsesList = new ArrayList<>();
    List<PlayQuizResponse> playQuizResponseBannerList = new ArrayList<>();
    List<PlayQuizResponse> playQuizResponseStripList = new ArrayList<>();
    DialogSuperbGameJoined dialogSuperb;
    DialogInviteFriends dialogInviteFriends;
    private ScrollTextView scrollTextView;
    boolean isWatchVideoClicked;
    AppProgressDialog progressDialog;
    private String Language;
    CalenderHelper calenderHelper;
    /**
     * Set in onCreateView when the calendar already holds the matching reminder events.
     * showFreeEntryLayout reads them to decide whether btnSetReminder is shown.
     */
    boolean isAlarmSet2, isAlarmSet9;
    private DialogPlayShortQuiz dialogPlayShortQuiz;
    DialogReferal dialogReferal;
    String screen;
    /**
     * Remembered before an interstitial opens, so that onAdEnd can open this hourly quiz once the
     * ad finishes.
     */
    HourlyQuiz selectedHourlyQuiz;
    /**
     * Added as an observer of the activity lifecycle in onCreateView. Its isDashboardStarted
     * result gates both startDelayPopup and startQuizRoom, so no quiz room opens while the
     * dashboard is in the background.
     */
    LifeCycleQuizHelper lifeCycleQuizHelper;
    AdMobController controller;
    CheckFlexibleUpdate checkFlexibleUpdate;
    /**
     * A single progress dialog, created lazily by showProgressCancelable and closed by
     * dismissProgress. It is shared by the ad flows, the hourly reload and the watch-video
     * countdown.
     */
    DialogProgress progress;
    TextView tvViewShowTimings;
    String textStr;
    NestedScrollView nested_scroll;
    private Context context;
    /**
     * Registered in onResume and unregistered in onPause. On ACTION_QUIZ_UPDATED it reloads the
     * live quiz through helper.onStart, but only while the host activity exists and is not
     * finishing.
     */
    BroadcastReceiver quizUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                if (intent.getAction().equalsIgnoreCase("ACTION_QUIZ_UPDATED")) {
                    if (getActivity() != null) {
                        if (helper != null && !getActivity().isFinishing()) {
                            helper.onStart();
                        }
                    }
                }
            }
        }
    };
    /**
     * Makes onNoQuizFound build the empty marquee only the first time no quiz is reported for this
     * fragment instance.
     */
    boolean isNoQuizFound = false;
    /**
     * Posted at the quiz end time by onLiveQuizAdded, so the dashboard reloads and a finished quiz
     * is replaced by the next one. Exceptions are swallowed so that a failed reload cannot crash
     * the handler loop.
     */
    Runnable OnQuizFinishRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                helper.onStart();
            } catch (Exception e) {

            }
        }
    };
    private final String TAG = "QuizDashboardFragment";
    private List<HourlyQuiz> hourlyQuizData = new ArrayList<>();
    private final String timestampmd5 = "";
    private final String showdialog = "";

    // Opens the recent winners screen once the interstitial ad is finished
    private final AdCallBackListener adCallBackListener = new AdCallBackListener() {
        @Override
        public void onAdEnd(AdMobController.ADScreen adScreen, boolean b) {
            Log.e("Singular-------", "xxxxxxxxxxx adend******");
            try {
                dismissProgress();
                Intent intent = new Intent(getActivity(), QuizRecentWinnerActivity.class);
                startActivity(intent);
            } catch (Exception e) {
            }
        }

        @Override
        public void onAdShow() {
            dismissProgress();
        }

        @Override
        public void onAdEndProgress(int viewID) {
        }

        @Override
        public void onAdProgressStart(int actionID) {
        }
    };


    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     * getInstance below uses this constructor.
     */
    public QuizDashboardFragment() {

    }

    /**
     * Starts QuizRuleService with the rule id and quiz id in a nested "bundle" extra, and with
     * force set. onLiveQuizAdded calls it only while the preference "QuizRule" plus the quiz id is
     * false. The field quiz must be non-null.
     */
    private void QuizRule() {
        Intent intent = new Intent(getActivity(), QuizRuleService.class);
        Bundle bundle = new Bundle();
        bundle.putLong("arg_quiz_rule_id", quiz.getRuleId());
        bundle.putLong("arg_rule_quiz_id", quiz.getId());
        bundle.putBoolean("force", true);
        intent.putExtra("bundle", bundle);
        if (getActivity() != null) {
            getActivity().startService(intent);
        }
    }

    /**
     * Uses the cached hourly quizzes unless they are older than 30 minutes or empty, in which case
     * it fetches them again. For example, a timestamp stored 20 minutes ago gives a difference of
     * 1,200,000 ms, which is below 1,800,000, so a non-empty cache is drawn directly.
     */
    private void calllingHourlyQuizData() {
        long lastTime = SharedPrefController.getSharedPreferencesController(getActivity()).getLongValue(Constants.HOURLY_QUIZ_TIMESTAMP + "_");
        long currentTime = System.currentTimeMillis();
        long difference = currentTime - lastTime;
        // check to see there is no cached data or time is crossing 30 mins threshold
        hourlyQuizData = TemporaryCache.getInstance().getHourlyQuizData();
        // The user counts are taken from the same cache, so a cached render still shows joined
        // counts without a new request.
        hourlyQuizUserCountsList = TemporaryCache.getInstance().getHourlyQuizUserCount();
        // 30 * 60 * 1000 = 1,800,000 ms. A null or empty cache also forces a server load, whatever
        // the timestamp says.
        if (difference > (30 * 60 * 1000) || hourlyQuizData == null || hourlyQuizData.size() == 0) {
            Logger.d(TAG, "Loading Quiz From Server");
            // With no activity, or an activity that is finishing, nothing is loaded and nothing is
            // drawn.
            if (getActivity() == null) {
            } else if (getActivity().isFinishing()) {
            } else {
                if (AndroidUtils.isInternetOn(context)) {
                    // The server result comes back asynchronously through onHourlyQuizLoaded,
                    // which draws the list and requests user counts.
                    hourlyQuizHelper.getHourlyQuizFromServer();
                } else {
                    Toast.makeText(context, "Please check the internet!", Toast.LENGTH_SHORT).show();
                }

            }
        } else {
            // The cached path draws the list at once and does not request fresh user counts.
            if (hourlyQuizData != null && hourlyQuizData.size() > 0) {
                Logger.d(TAG, "Hourly Quiz Already Downloaded " + hourlyQuizData);
                if (hourlyQuizData.size() > 0) {
                    initRecyclerView(hourlyQuizData);
                }
            }
        }
    }

    /**
     * Entry point for entering a quiz. It needs a connection, then checks on the IO thread whether
     * this quiz's questions are already stored locally. Back on the main thread it shows the
     * loading dialog and either goes straight to startDelayPopup or downloads the questions first.
     */
    private void checkForQuizData() {
        if (!AndroidUtils.isInternetOn(context)) {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
            return;
        }
        Observable<Boolean> observable = Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                boolean isQuizDataAvailable = false;
                try {
                    // Reads the field quiz from the IO thread. A null quiz or a database error is
                    // caught, so the result falls back to false.
                    QuizData quizData = LocalCacheManager.getInstance().getAppDatabase().getQuizDataDao().getQuizData(quiz.getId());
                    if (quizData != null) {
                        // Only a non-empty question string counts as available. A record that
                        // exists but has an empty string causes a download.
                        isQuizDataAvailable = quizData.quizQuestionStr != null && quizData.quizQuestionStr.length() != 0;
                    }
                } catch (Exception ex) {
                }
                return isQuizDataAvailable;
            }
        });

        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<Boolean>() {
            @Override
            public void onNext(Boolean isQuizDataAvailable) {
                Logger.e(TAG, "dialogGame loading started should show");
                if (getActivity() != null && !getActivity().isFinishing()) {
                    Logger.e(TAG, "dialogGame loading started should show");
                    if (dialogGameLoading == null) {
                        try {
                            // When the top activity of the current task is TutorialActivity, this
                            // return leaves onNext completely, so neither the delayed launch nor
                            // the download runs.
                            ActivityManager am = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
                            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                            if (taskInfo.get(0).topActivity.getClassName().equalsIgnoreCase(TutorialActivity.class.getName())) {
                                Log.d("topActivity", "CURRENT Activity ::"
                                        + taskInfo.get(0).topActivity.getClassName());
                                return;
                            }
                            Log.d("topActivity", "CURRENT Activity  Notihin");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The dialog is built once and then reused by every later call, which is
                        // why the null check above guards creation.
                        dialogGameLoading = new DialogGameLoading(getActivity());
                        Logger.e(TAG, "dialogGameLoading nulll");
                    }
                    try {
                        if (dialogGameLoading != null && !dialogGameLoading.isShowing()) {
                            // Marks a click for the debounce. The delayed runnable below clears it
                            // after 1000 ms, whether or not the dialog was actually shown.
                            isClicked = true;
                            // When the app-wide force-update flag is set, no dialog is shown, but
                            // the data check below still runs.
                            if (!Belmevik.getInstance().isForceUpdate) {
                                BelmevikDashboard belmevikDashboard = (BelmevikDashboard) getActivity();
                                if (belmevikDashboard != null) {
                                    // While the dashboard stage is not TAG_GAME, the dialog shows
                                    // unless the dashboard is exiting. In the TAG_GAME stage it
                                    // either shows the dialog when the stage also matches
                                    // TAG_QUIZ, or sends the game-start broadcast instead of
                                    // showing anything.
                                    if (!belmevikDashboard.getStageOfDashboard().equals(BelmevikDashboardOpenHelper.TAG_GAME)) {
                                        if (belmevikDashboard.isExit()) {
                                            Logger.e(TAG, "dialogGameLoading isExit true");

                                        } else {
                                            try {
                                                dialogGameLoading.show();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            Logger.e(TAG, "dialogGameLoading show isExit false ");
                                        }
                                    } else {
                                        if (belmevikDashboard.getStageOfDashboard().equals(BelmevikDashboardOpenHelper.TAG_QUIZ)) {
                                            if (belmevikDashboard.isExit()) {
                                                Logger.e(TAG, "dialogGameLoading isExit true");

                                            } else {
                                                dialogGameLoading.show();
                                            }
                                        } else {
                                            Logger.e(TAG, "dialogGameLoading Game start helper ");
                                            GameStartHelper gameStartHelper = new GameStartHelper(context);
                                            gameStartHelper.sendGameStartedBroadCast();
                                        }
                                    }
                                } else {
                                    Logger.e(TAG, "dialogGameLoading belmevikDashboard null ");
                                }
                            }
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    isClicked = false;
                                }
                            }, 1000);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // Stored questions skip the download and go to startDelayPopup after 1 to 3 s.
                // Otherwise downloadQuiz fetches them, and decodeData posts the same runnable once
                // they are saved.
                if (isQuizDataAvailable) {
                    handler.postDelayed(startDelayPopup, getRandomDelay());
                    return;
                }
                downloadQuiz();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * This asks the server for the quiz status. Only a body whose active flag is set marks the quiz
     * active and leads to startQuizRoom. Server and network failures are ignored, and nothing is
     * retried from here.
     */
    private void checkQuizLaunchRetry(final Quiz quiz) {
        Logger.e(TAG, "checkQuizLaunch started " + new java.util.Date());
        ApiClient.get(Belmevik.getInstance().ENCRYPTION_URL).create(ApiClient.ApiInterface.class).getQuizStatus(quiz.getId() + "")
                .enqueue(new Callback<Quiz>() {
                    @Override
                    public void success(Response<Quiz> response) {
                        if (response.body() != null) {
                            if (response.body().isActive()) {
                                quiz.setActive(true);
                                // Every caller passes the field quiz, so marking it active here
                                // lets the second startQuizRoom call get past its inactive check
                                // instead of polling the status again.
                                startQuizRoom();
                            }
                        }
                    }

                    @Override
                    public void failure(String message, int code) {

                    }

                    @Override
                    public void onNetworkFail(String error) {

                    }
                });
    }

    /**
     * Makes sure a QuizLaunch row exists for the current quiz, then arms runnable to run
     * checkForQuizData at the quiz start time. Paid quizzes already launched once, which
     * startQuizRoom marks, are not armed again.
     */
    private void createAutoStart() {
        if (quiz == null) {
            return;
        }
        Observable<QuizLaunch> quizLaunchObservable = Observable.fromCallable(new Callable<QuizLaunch>() {
            @Override
            public QuizLaunch call() {
                QuizLaunch quizLaunch = null;
                try {
                    QuizLaunchDao quizLaunchDao = LocalCacheManager.getInstance().getAppDatabase().getQuizLaunchDao();
                    quizLaunch = quizLaunchDao.getQuizLaunch(quiz.getId());
                    // A new row is written with the started flag left as QuizLaunch creates it,
                    // except for free quizzes, whose flag is explicitly set to false.
                    if (quizLaunch == null) {
                        quizLaunch = new QuizLaunch();
                        quizLaunch.setQuizId(quiz.getId());
                        if (quiz.getEntryAmount() == 0) {
                            Logger.e(TAG, "quiz entry zero");

                            quizLaunch.setQuizStartedOnce(false);
                        }
                        quizLaunchDao.insertOrUpdateQuizLaunch(quizLaunch);
                    } else {
                        // For an existing row of a free quiz, the flag is reset on the returned
                        // object only, without a write. This means a free quiz is armed again on
                        // every load.
                        if (quiz.getEntryAmount() == 0) {
                            quizLaunch.setQuizStartedOnce(false);
                        }

                    }
                } catch (Exception ex) {
                    // RxJava 2 does not accept null from fromCallable: a failed lookup that
                    // returns null ends in onError, so nothing is scheduled.
                    quizLaunch = null;
                }

                return quizLaunch;

            }
        });

        quizLaunchObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<QuizLaunch>() {
            @Override
            public void onNext(QuizLaunch quizLaunch) {
                if (quiz != null) {
                    // Publishes the quiz on the Belmevik singleton before scheduling, so code
                    // outside this fragment sees the same quiz.
                    Belmevik.getInstance().setQuiz(quiz);
                    if (quizLaunch != null && !quizLaunch.isQuizStartedOnce()) {
                        // Arms the launch only while the quiz end minus the outro timer is still
                        // in the future, meaning the game can still be entered.
                        if (quiz.getEndTime().getTime() - TIMER.OUTRO.timer > AndroidUtils.getMobileTimeInMillis()) {
                            if (handler == null) {
                                handler=new Handler();
                            }
                            // The delay is the start time minus the phone's time. For example, a
                            // start at 10:00:00 with the phone at 09:58:30 posts runnable 90,000
                            // ms later, and a start already in the past runs it almost at once.
                            handler.postDelayed(runnable, quiz.getStartTime().getTime() - AndroidUtils.getMobileTimeInMillis());
                        }
                    }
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
     * Builds the scrolling marquee that advertises a paid quiz the user has not joined yet. A null
     * quiz shows the watch-video card instead. An inactive quiz also shows that card, although its
     * marquee text and click target are still prepared.
     */
    private void createJoinNowMarquee(Quiz quiz) {
        if (quiz == null) {
            showWatchVideo();
        } else {
            if (quiz.isActive()) {
                findViewById(R.id.scroller).setVisibility(View.VISIBLE);
                findViewById(R.id.scrollerJoinNow).setVisibility(View.VISIBLE);
                findViewById(R.id.cardCoinDashboard).setVisibility(View.GONE);
            } else {
                showWatchVideo();
            }
            findViewById(R.id.scroller).setSelected(true);
            try {
                String joiString = getString(R.string.sdk_join_now);
                SpannableString span = new SpannableString(joiString);
                ClickableSpan myClickableFireWatchVideo = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {

                    }
                };
                int color = ContextCompat.getColor(getActivity(), R.color.sdk_yellow);
                // A string always contains itself at index 0, so both spans cover the whole join
                // text. The ClickableSpan does nothing, and the click is handled by the view
                // listener set below.
                int startIndexOfLink = joiString.indexOf(joiString);
                span.setSpan(myClickableFireWatchVideo, startIndexOfLink, startIndexOfLink + joiString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ForegroundColorSpan(color), startIndexOfLink, startIndexOfLink + joiString.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                long startTime = quiz.getStartTime().getTime();
                // The date pattern in the marquee depends on the language code: English, Hindi, or
                // a 24-hour form for every other language. A null code throws here and the catch
                // below leaves the marquee text unset.
                Language = Belmevik.getInstance().getBelmevikLanguage().codeStr;
                if (Language.equals("en")) {
                    textStr = getString(R.string.entry_marquee, DateUtil.getFormattedDate(new java.util.Date(startTime), "dd MMM 'at' hh:mm a"),
                            "",
                            quiz.getPrizeMoney() + "",
                            quiz.getEntryAmount() + "");
                } else if (Language.equals("hi")) {
                    textStr = getString(R.string.entry_marquee, DateUtil.getFormattedDate(new java.util.Date(startTime), "dd MMM को hh:mm a"),
                            "",
                            quiz.getPrizeMoney() + "",
                            quiz.getEntryAmount() + "");
                } else {
                    textStr = getString(R.string.entry_marquee, DateUtil.getFormattedDate(new java.util.Date(startTime), "dd MMM hh:mm"),
                            "",
                            quiz.getPrizeMoney() + "",
                            quiz.getEntryAmount() + "");
                }
                // Text and scrolling start only for an active quiz. This matches the visibility
                // chosen at the top of the method.
                if (quiz.isActive()) {
                    ((TextView) findViewById(R.id.scrollerJoinNow)).setText(span);
                    ((TextView) findViewById(R.id.scroller)).setText(textStr);
                    findViewById(R.id.scroller).setVisibility(View.VISIBLE);
                    ((ScrollTextView) findViewById(R.id.scroller)).startScroll();
                }
                // The tag carries this quiz to the click, so tapping the marquee joins the quiz
                // chosen by loadNotJoinedQuiz, not the field quiz.
                findViewById(R.id.scrollerJoinNow).setTag(quiz);
                findViewById(R.id.scrollerJoinNow).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Join_Now_Live_Quiz_Coin_Entry");
                        Quiz quiz = (Quiz) v.getTag();
                        onJoinClick(quiz);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Builds the calling sequence for the current quiz and stores it as JSON. The QuizData record
     * also gets the start time, the outro end, the language code and the downloaded string. The
     * save runs on the IO thread and the result is handled on the main thread.
     */
    private void decodeData(final String data) {
        if (quiz == null) {
            return;
        }
        Observable<Boolean> quizUpdateRunnable = Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A thrown exception in the build or the save leaves this false, which the
                // main-thread handler treats as a failed save.
                Boolean isSuccess = false;
                try {
                    CallingSequence sequence = QuizCallingCreator.getCallingSequence(quiz);
                    QuizData quizRecord = new QuizData(quiz.getId(),
                            new Gson().toJson(sequence),
                            quiz.getStartTime().getTime(), sequence.getQuizOutroEnd(),
                            Belmevik.getInstance().getBelmevikLanguage().codeStr, data);
                    // An empty or missing question string is treated as a failure. The onNext
                    // handler then cancels the loading dialog.
                    if (quizRecord.quizQuestionStr != null && quizRecord.quizQuestionStr.length() != 0) {
                        Logger.e(TAG, "quiz data " + quizRecord.getCallingSequenceStr());
                        Logger.e(TAG, "quiz data " + quizRecord);
                        try {
                            Logger.e(TAG, "quiz data " + quizRecord);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LocalCacheManager.getInstance().getAppDatabase().getQuizDataDao().insertOrUpdateQuizData(quizRecord);
                        isSuccess = true;
                    } else {
                        isSuccess = false;
                    }
                } catch (Exception ex) {
                }
                return isSuccess;

            }
        });
        quizUpdateRunnable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // A stored record leads to the room flow after the random 1 to 3 s delay.
                        // A failed or thrown save cancels the loading dialog, as a failed retry does.
                        if (aBoolean) {

                            handler.postDelayed(startDelayPopup, getRandomDelay());
                        } else if (dialogGameLoading != null && dialogGameLoading.isShowing()) {

                            dialogGameLoading.cancel();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shows the not-enough-coins dialog with the shared one-second debounce. The dialog is built
     * once with the first context passed and reused after that.
     */
    private void dialogOops(Context context) {
        if (getActivity().isFinishing()) {
            return;
        }
        if (!isClicked) {
            if (dialogOops == null)
                dialogOops = new DialogOopsNoEnoughCoins(context);
            if (dialogOops != null && !dialogOops.isShowing()) {
                isClicked = true;
                dialogOops.show();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        isClicked = false;
                    }
                }, 1000);
            }
        }

    }

    /**
     * Shows the joined-confirmation dialog with the shared debounce. The dialog is built with the
     * first quiz passed to it, and later calls show that same instance.
     */
    private void dialogSuperb(Quiz quiz) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        } else if (activity.isFinishing()) {
            return;
        }
        if (!isClicked) {
            if (dialogSuperb == null)
                dialogSuperb = new DialogSuperbGameJoined(activity, quiz, quiz.getEntryAmount());
            if (dialogSuperb != null && !dialogSuperb.isShowing()) {
                isClicked = true;
                dialogSuperb.show();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        isClicked = false;
                    }
                }, 1000);
            }
        }

    }

    /**
     * Fetches the question data for the current quiz. The key is the language code and the quiz id
     * joined by a comma, for example "en,42". A server failure cancels the loading dialog and
     * tries once more through downloadQuizRetry. A network failure only shows a toast, with no
     * retry.
     */
    private void downloadQuiz() {
        Logger.e(TAG, "downloadQuiz");
        if (quiz == null) {
            return;
        }
        RxApiClient.getClientV3(getActivity()).create(QuizApiService.class).getQuizData(Belmevik.getInstance().getBelmevikLanguage().codeStr + "," + quiz.getId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MDisposableSingleObserver<String>() {
                    @Override
                    public void failure(String message, int code) {

                        try {
                            if (dialogGameLoading != null && dialogGameLoading.isShowing()) {
                                Logger.e(TAG, "dialogGame failure loading cancel");
                                dialogGameLoading.cancel();
                            }
                            downloadQuizRetry();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNetworkFail(String error) {
                        try {
                            if (dialogGameLoading != null && dialogGameLoading.isShowing()) {
                                Logger.e(TAG, "dialogGame onNetworkFail loading cancel");
                                dialogGameLoading.cancel();
                            }
                            Toast.makeText(getActivity(), "No Internet", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void success(String encryptedData) {
                        // A successful download is saved by decodeData, which then moves the flow
                        // on to startDelayPopup.
                        decodeData(encryptedData);
                        Logger.e(TAG, "decodeData");
                    }
                });
    }

    /**
     * The single retry after a failed server response. It sends the same request as downloadQuiz,
     * but a failure here only cancels the dialog, so each checkForQuizData makes at most two
     * download attempts.
     */
    private void downloadQuizRetry() {
        Logger.e(TAG, "downloadQuiz");
        if (quiz == null) {
            return;
        }
        RxApiClient.getClientV3(getActivity()).create(QuizApiService.class).getQuizData(Belmevik.getInstance().getBelmevikLanguage().codeStr + "," + quiz.getId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MDisposableSingleObserver<String>() {
                    @Override
                    public void failure(String message, int code) {

                        try {
                            if (dialogGameLoading != null && dialogGameLoading.isShowing()) {
                                Logger.e(TAG, "dialogGame failure loading cancel");
                                dialogGameLoading.cancel();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNetworkFail(String error) {
                        try {
                            if (dialogGameLoading != null && dialogGameLoading.isShowing()) {
                                Logger.e(TAG, "dialogGame onNetworkFail loading cancel");
                                dialogGameLoading.cancel();
                            }
                            Toast.makeText(getActivity(), "No Internet", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void success(String encryptedData) {
                        decodeData(encryptedData);
                        Logger.e(TAG, "decodeData");
                    }
                });
    }

    private int partition(int arr[], int left, int right) {
        int i = left, j = right;
        int pivot = arr[left];

        while (i < j) {
            while (arr[i] < pivot)
                i++;
            while (arr[j] > pivot)
                j--;
            swap(arr, i, j);
        }
        arr[i] = arr[j];
        arr[j] = pivot;
        return j;
    }

    /**
     * Looks up a view in rootView with an unchecked cast, so it only works after onCreateView has
     * set rootView. A call site that expects the wrong view type fails with ClassCastException.
     */
    private <T extends View> T findViewById(int id) {
        return (T) rootView.findViewById(id);
    }

    /**
     * Asks ForceUpdateHelper to check with the server, then reads its flag. When the flag is set,
     * it starts the flexible update check with mode 1. Any exception is logged and the dashboard
     * carries on.
     */
    private void getForceUpdate() {
        try {
            ForceUpdateHelper forceUpdateHelper = new ForceUpdateHelper(context);
            forceUpdateHelper.checkForceUpdateFromServer();
            if (forceUpdateHelper.isForceUpdate()) {
                new CheckFlexibleUpdate(context).checkForUpdate(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the quiz with the largest total coins, keeping the earliest one on ties, or null for
     * an empty list. For example, coins 50, 80, 80 return the quiz at index 1.
     */
    private HourlyQuiz getHighestValue(ArrayList<HourlyQuiz> hourlyQuizData) {
        long max = 0;
        HourlyQuiz hourlyQuiz = null;
        if (hourlyQuizData.size() > 0) {
            max = hourlyQuizData.get(0).getTotalCoin();
            hourlyQuiz = hourlyQuizData.get(0);
            for (int i = 0; i < hourlyQuizData.size(); i++) {
                if (max < hourlyQuizData.get(i).getTotalCoin()) {
                    max = hourlyQuizData.get(i).getTotalCoin();
                    hourlyQuiz = hourlyQuizData.get(i);
                }
            }

        }
        return hourlyQuiz;
    }

    /**
     * Factory used to create the fragment. It attaches an empty arguments bundle.
     */
    public static QuizDashboardFragment getInstance() {
        QuizDashboardFragment fragment = new QuizDashboardFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * nextInt(3000) gives 0 to 2999 ms, and values under 1000 get 1000 added. The result is
     * therefore always 1000 to 2999 ms, and 1000 to 1999 is twice as likely. For example, 250
     * becomes 1250, while 2400 stays 2400.
     */
    private long getRandomDelay() {
        try {
            Random random = new Random();
            long randomVal = random.nextInt(3000);
            if (randomVal < 1000) {
                randomVal = randomVal + 1000;
            }
            return randomVal;
        } catch (Exception ex) {
        }
        return 1000l;
    }

    private void quickSort(int arr[], int left, int right) {
        if (left < right) {
            /**Partition the array by setting the position of the pivot value
             and get the position of pivot value */
            int position = partition(arr, left, right);

            //Sort the left partition
            quickSort(arr, left, position);

            //Sort the right partition
            quickSort(arr, position + 1, right);
        }

        for (int i : arr) {
            System.out.print(i + ", ");
        }
    }

    /**
     * Clears and refills the list passed in. Every caller passes the field hourlyQuizData, so the
     * field is reordered in place. After filtering by time, the quiz with the most coins goes
     * first and the others keep their order. The user counts are then copied onto the entries
     * before the adapter is built.
     */
    private void initRecyclerView(List<HourlyQuiz> hourlyQuizData) {
        Logger.d(TAG, "initRecyclerView");
        if (hourlyQuizData != null && hourlyQuizData.size() > 0) {
            Logger.d(TAG, hourlyQuizData + "");
            ArrayList<HourlyQuiz> quizAfterTimeFilter = new ArrayList<>(hourlyQuizHelper.filterHourlyQuizByTime(hourlyQuizData));
            HourlyQuiz biggest = getHighestValue(quizAfterTimeFilter);
            hourlyQuizData.clear();
            // If the time filter leaves nothing, getHighestValue returns null and the list becomes
            // one null entry. That single entry makes the size check below show the reload text
            // instead of the list.
            hourlyQuizData.add(biggest);
            quizAfterTimeFilter.remove(biggest);
            hourlyQuizData.addAll(quizAfterTimeFilter);
            hourlyQuizData = refreshUserCount(new ArrayList<>(hourlyQuizData));
            // The list is shown only with two or more entries. One entry or fewer shows
            // tvNodataFound.
            if (hourlyQuizData.size() > 1) {
                tvNodataFound.setVisibility(View.GONE);
                hourlyQuizRecyclerView.setVisibility(View.VISIBLE);
            } else {
                hourlyQuizRecyclerView.setVisibility(View.GONE);
                tvNodataFound.setVisibility(View.VISIBLE);
            }
            // A new adapter is built on every render, and the view cache size is set to the row
            // count so rows are not rebound while scrolling.
            hourlyQuizAdapter = new HourlyQuizAdapter(context, this, hourlyQuizData, false);
            hourlyQuizRecyclerView.setAdapter(hourlyQuizAdapter);
            hourlyQuizRecyclerView.setItemViewCacheSize(hourlyQuizData.size());
            // Two seconds later, nested scrolling is turned off and the page is scrolled back to
            // the top, so the newly filled list does not leave the page scrolled down.
            new Handler().postDelayed(new Runnable() {
                public void run() {nested_scroll.setNestedScrollingEnabled(false);
                    nested_scroll.fullScroll(View.FOCUS_UP);
                    nested_scroll.smoothScrollTo(0,0);
                }
            }, 2000);
        }
        // Runs even when the list is null or empty, so the visibility of the list and of the
        // reload text always follows the final list size.
        if (hourlyQuizData != null && hourlyQuizData.size() <= 1) {
            hourlyQuizRecyclerView.setVisibility(View.GONE);
            tvNodataFound.setVisibility(View.VISIBLE);
        } else {
            tvNodataFound.setVisibility(View.GONE);
            hourlyQuizRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Connects the click targets and fills the referral and prize texts from the master data. It
     * must run after rootView and context are set in onCreateView. When there is no master data,
     * or its prediction is null, the texts keep their layout defaults.
     */
    private void initUI() {
        tv_nextLiveQuizAt = findViewById(R.id.tv_nextLiveQuizAt);
        findViewById(R.id.btn_openRecentWinner).setOnClickListener(this);
        findViewById(R.id.rl_openOrJoinQuizNow).setOnClickListener(this);
        findViewById(R.id.tv_getUpTo).setOnClickListener(this);
        findViewById(R.id.tv_getPayTm).setOnClickListener(this);
        findViewById(R.id.ll_dailyPrize).setOnClickListener(this);
        findViewById(R.id.ll_dailyPrize).setOnClickListener(this);
        findViewById(R.id.btn_viewShowDetail).setOnClickListener(this);
        findViewById(R.id.ll_nextLiveQuiz_banner).setOnClickListener(this);
        findViewById(R.id.ll_watchVideo).setOnClickListener(this);
        findViewById(R.id.ll_checkShowTiming).setOnClickListener(this);
        scrollTextView = findViewById(R.id.scroller);
        GlideHelper.setImageDrawable(getActivity(),R.drawable.sdk_ic_ifr, (ImageView) findViewById(R.id.iv_checkShowTiming));
        GlideHelper.setImageDrawable(getActivity(),R.drawable.sdk_ic_tv, (ImageView) findViewById(R.id.iv_watchVideo));
        MasterDataHolder masterDataHolder = AndroidUtils.getMasterData(context);
        if (masterDataHolder != null && masterDataHolder.getPrediction() != null) {
            String minAmount = masterDataHolder.getPrediction().getReferralAmount();
            String maxAmount = masterDataHolder.getPrediction().getMaxAmount();
            if (maxAmount != null) {
                ((TextView) findViewById(R.id.tv_getUpTo)).setText(getString(R.string.sdk_refer_pay));
                ((TextView) findViewById(R.id.tvInvite)).setText(getString(R.string.sdk_getUpTo, maxAmount));
            }
            if (minAmount != null) {
                ((TextView) findViewById(R.id.tv_getPayTm)).setText(getString(R.string.earn_coin));
            }
            if (masterDataHolder.getQuiz() != null) {
                String megaQuizPrice = "";
                String liveQuizPrice = "";
                if (masterDataHolder.getQuiz().getLiveQuizAmount() != null) {
                    liveQuizPrice = masterDataHolder.getQuiz().getLiveQuizAmount();
                }
                // The live prize starts as an empty string and is never null, so this view always
                // gets the rupee sign, followed by the amount when one exists.
                if (liveQuizPrice != null) {
                    ((TextView) findViewById(R.id.tv_dashboard_dailyPrice)).setText("₹" + liveQuizPrice);
                }
                if (masterDataHolder.getQuiz().getMegaQuizAmount() != null) {
                    megaQuizPrice = masterDataHolder.getQuiz().getMegaQuizAmount();
                }
                if (masterDataHolder.getQuiz() != null) {
                    ((TextView) findViewById(R.id.tv_dashboard_megaPrice)).setText("₹" + megaQuizPrice);
                }
                // The mega quiz tag includes a date from AndroidUtils.megaQuizDateTime. A failure
                // there is logged and the tag keeps its layout text.
                try {
                    ((TextView) findViewById(R.id.tv_dashboard_megaPriceTag)).setText(getString(R.string.sdk_monthly_quiz_prize_for, AndroidUtils.megaQuizDateTime(context, true)));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        // Three views lead to the same action: they log one event and ask the helper to load the
        // quiz list from the database for the show-timings dialog.
        findViewById(R.id.btn_viewShowTiming).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("viewshow_timings");

                loadAllUpcomingQuiz();
            }
        });
        findViewById(R.id.tv_dashboard_dailyPriceTag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("viewshow_timings");

                loadAllUpcomingQuiz();
            }
        });
        findViewById(R.id.tv_dashboard_dailyPrice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("viewshow_timings");
                loadAllUpcomingQuiz();
            }
        });

        // Both mega quiz views open the mega game dialog through the debounced helper, but only
        // while the fragment is attached.
        findViewById(R.id.tv_dashboard_megaPriceTag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    Belmevik.getInstance().getEventLogger().logFirebaseEvent("Viewdeatils_MegaQuiz");
                    showDialogMegaGameOnce();
                }

            }
        });
        findViewById(R.id.tv_dashboard_megaPrice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    Belmevik.getInstance().getEventLogger().logFirebaseEvent("Viewdeatils_MegaQuiz");
                    showDialogMegaGameOnce();
                }
            }
        });
    }

    /**
     * Reports the phone as locked when the keyguard is in restricted input mode. A missing
     * keyguard service or any exception counts as unlocked, so the auto-launch is not blocked by
     * an error.
     */
    private boolean isPhoneLocked() {
        boolean isLocked = false;
        // First we check the locked state
        try {
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Activity.KEYGUARD_SERVICE);
            boolean inKeyguardRestrictedInputMode = false;
            if (keyguardManager != null) {
                inKeyguardRestrictedInputMode = keyguardManager.inKeyguardRestrictedInputMode();
            }
            if (inKeyguardRestrictedInputMode) {
                isLocked = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isLocked;
    }

    /**
     * Sends the join request for a quiz with a 15 second timeout. The payload carries the user,
     * the quiz, the entry coins and an app version taken from a string resource. MINI quizzes are
     * sent as unpaid (0), and every other type as paid (1).
     */
    private void joinRequest(final Quiz quiz) {
        if (quiz == null) {
            return;
        }
        QuizJoin model = new QuizJoin();
        model.setUserId(Belmevik.getInstance().getUser().getId());
        model.setActive(1);
        model.setQuizId(quiz.getId());
        model.setEntryCoins(quiz.getEntryAmount());
        model.setFirstName(Belmevik.getInstance().getUser().getFirstName());
        model.setProfileImage(Belmevik.getInstance().getUser().getProfileImage());
        try {
            model.setAppVersion(getString(R.string.sdk_app_name_service));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (quiz.getQuizType().equalsIgnoreCase(QuizType.MINI.toString())) {
            model.setPaid(0);
        } else {
            model.setPaid(1);
        }
        // The progress dialog is hidden on every callback path below, so the join cannot leave it
        // spinning.
        progressDialog.showProgressDialog("Please wait");
        String request = new Gson().toJson(model);
        Logger.d(TAG, "request--->" + request);
        Logger.d(TAG, "QuizDashboardFragment");
        ApiClient.getTimeoutAdapter(Belmevik.getInstance().BASE_URL, 15).create(QuizApiService.class).join(model).enqueue(new Callback<String>() {
            @Override
            public void success(Response<String> joinResponse) {
                progressDialog.hideProgressDialog();
                Belmevik.IsLiveQuiz400 = false;
                long coins = SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application).getLongValue("com.belmevik.library.Coins");
                // Deducts the entry fee from the locally cached coin count before the wallet
                // refresh, so the balance changes at once. For example, 500 coins and an entry of
                // 50 store 450.
                SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application).setLongValue("com.belmevik.library.Coins", coins - quiz.getEntryAmount());
                quiz.setUserJoinedThisGame(true);
                WalletIntentService.startService(true);
                showEntryFeeLayout();
                // The joined-confirmation dialog appears only when joining before the start time.
                // After that, the marquee is rebuilt to advertise the next quiz not yet joined.
                if (AndroidUtils.getMobileTimeInMillis() < quiz.getStartTime().getTime()) {
                    dialogSuperb(quiz);
                }
                loadNotJoinedQuiz();
            }

            @Override
            public void failure(String message, int code) {
                progressDialog.hideProgressDialog();
                // Code 208 is handled like a success, with the same deduction and redraw, except
                // that the confirmation is shown whatever the time.
                if (code == 208) {
                    Belmevik.IsLiveQuiz400 = false;
                    long coins = SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application).getLongValue("com.belmevik.library.Coins");
                    SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application).setLongValue("com.belmevik.library.Coins", coins - quiz.getEntryAmount());

                    quiz.setUserJoinedThisGame(true);
                    WalletIntentService.startService(true);
                    showEntryFeeLayout();
                    dialogSuperb(quiz);
                    loadNotJoinedQuiz();
                } else if (code == 400) {
                    // A 400 sets the global flag that makes startQuizRoom open SplashActivity
                    // instead of the quiz room. A successful join clears the flag again.
                    Belmevik.IsLiveQuiz400 = true;
                }
            }

            @Override
            public void onNetworkFail(String error) {
                progressDialog.hideProgressDialog();
                if (getActivity() != null && !getActivity().isFinishing()) {
                    Toast.makeText(getActivity(), "NO internet", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Asks the helper to load every stored quiz for the show-timings dialog.
     */
    private void loadAllUpcomingQuiz() {
        helper.loadQuizListFromDb();
    }

    /**
     * Picks the first stored quiz that is not the current one, has an entry fee and has not been
     * joined, and gives it to the marquee. When no quiz matches, null is passed and the
     * watch-video card is shown.
     */
    private void loadNotJoinedQuiz() {
        LocalCacheManager.getInstance().getQuizList(new QuizCallback() {
            @Override
            public void onQuizList(List<Quiz> quizList) {
                if (quizList == null)
                    return;
                Quiz joinedQuiz = null;
                for (Quiz q : quizList) {
                    // Compares with the field quiz, so this callback expects a current quiz to be
                    // set.
                    if (q.getId() == quiz.getId()) {
                        continue;
                    }
                    if (q.getEntryAmount() > 0 && !q.isUserJoinedThisGame()) {
                        joinedQuiz = q;
                        break;
                    }

                }
                createJoinNowMarquee(joinedQuiz);

            }

            @Override
            public void onTotalPrizeMoney(Long totalPrizeMoney) {

            }

            @Override
            public void onQuiz(Quiz quiz) {

            }

            @Override
            public void noQuiz() {

            }

            @Override
            public void onQuizInsertOrUpdate() {

            }
        });
    }

    /**
     * Joins a paid quiz only when the wallet covers the entry. Equal amounts pass: an entry of 100
     * with a balance of 100 is sent. A quiz already joined does nothing, a missing wallet shows a
     * toast, and a shortfall opens the not-enough-coins dialog.
     */
    private void onJoinClick(final Quiz quiz) {

        if (quiz.isUserJoinedThisGame()) {
            return;
        }

        UserWallet wallet = AndroidUtils.getUserWallet(context);
        if (wallet == null) {
            try {
                Toast.makeText(context, "unable to find wallet", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        long coinBalance = wallet.getCoinBalance();
        if (quiz.getEntryAmount() <= coinBalance) {
            if (AndroidUtils.isInternetOn(context))
                joinRequest(quiz);
            else {
                Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
            }
        } else {
            dialogOops(context);
        }
    }

    /**
     * Shows and pulses the lollipop icon only when getLollipop has already stored its flag for
     * this quiz and language. For quiz 42 in "en", that flag key is "lollipopapi42_en". With no
     * current quiz, both icons keep their visibility.
     */
    private void onLollipopAdded() {
        if (quiz != null) {
            String language = Belmevik.getInstance().getBelmevikLanguage().codeStr;
            String status = "lollipopapi" + quiz.getId() + "_" + language;
            if (!AppPreferenceManager.getManager().getBoolean(status)) {
                iv_checkLolipopJoin.setVisibility(View.GONE);
                iv_checkLolipop.setVisibility(View.GONE);
            } else {
                iv_checkLolipopJoin.setVisibility(View.GONE);
                iv_checkLolipop.setVisibility(View.VISIBLE);
                showAnimationOnLollypop();
            }
        } else {
            Logger.e(TAG, "not able to check quiz lollipop");
        }
    }

    /**
     * Opens the hourly quiz info screen and passes the quiz as an intent extra.
     */
    private void openHourlyActivity(HourlyQuiz hourlyQuiz) {
        Intent intent = new Intent(getActivity(), HourlyQuizInfoActivity.class);
        intent.putExtra(getString(R.string.ARG_HOURLY_QUIZ_EXTRA), hourlyQuiz);
        startActivity(intent);
    }

    /**
     * Opens the over screen with only the hourly quiz id and its start time in milliseconds,
     * rather than the whole object.
     */
    private void openHourlyQuizOverActivity(HourlyQuiz hourlyQuiz) {
        Intent intent = new Intent(context, HourlyQuizOverActivity.class);
        intent.putExtra("hourlyQuizId", hourlyQuiz.getId());
        intent.putExtra("hourlyQuizStartTime_", hourlyQuiz.getStartTime().getTime());
        startActivity(intent);
    }

    private void putCalenderEvent(Quiz quiz) {
        Logger.e(TAG, "putCalender event " + quiz);
        new CalenderHelper(context);
    }

    /**
     * Copies the joined-user count onto each hourly quiz whose id matches a count entry. The
     * remove and add at the same index keep the order. Quizzes without a matching count keep their
     * old value, and any exception returns the list as far as it got.
     */
    private ArrayList<HourlyQuiz> refreshUserCount(ArrayList<HourlyQuiz> hourlyQuizData) {
        try {
            if (hourlyQuizUserCountsList != null && hourlyQuizData != null) {
                if (hourlyQuizData.size() > 0) {
                    for (int i = 0; i < hourlyQuizData.size(); i++) {
                        for (int j = 0; j < hourlyQuizUserCountsList.size(); j++) {
                            if (hourlyQuizData.get(i).getId() == hourlyQuizUserCountsList.get(j).getQuizId()) {
                                HourlyQuiz hourlyQuiz = hourlyQuizData.get(i);
                                hourlyQuiz.setUserCount(hourlyQuizUserCountsList.get(j).getUserJoinedCount());
                                hourlyQuizData.remove(i);
                                hourlyQuizData.add(i, hourlyQuiz);
                                break;
                            }
                        }
                    }
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hourlyQuizData;
    }

    private void setSpanable(boolean isInstall) {
        try {
            String text = scrollTextView.getText().toString();
            SpannableString span = new SpannableString(text);

            ClickableSpan myClickableFireWatchVideo = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Logger.e(TAG, "watch");
                    ((BelmevikDashboard) getActivity()).onQuizAdClick();
                }
            };
            ClickableSpan myClickableFireInstall = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Logger.e(TAG, "install");
                    ((BelmevikDashboard) getActivity()).onQuizAppWallClick();
                }
            };
            int color = 0;
            if (getActivity() != null) {
                color = ContextCompat.getColor(getActivity(), R.color.sdk_pale_yellow);
            } else {
                color = getActivity().getResources().getColor(R.color.sdk_pale_yellow);
            }
            int startIndexOfLink = text.indexOf("Watch Video");
            span.setSpan(myClickableFireWatchVideo, startIndexOfLink, startIndexOfLink + 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(color), startIndexOfLink, startIndexOfLink + 11,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (isInstall) {
                startIndexOfLink = text.indexOf("Install App");
                span.setSpan(myClickableFireInstall, startIndexOfLink, startIndexOfLink + 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ForegroundColorSpan(color), startIndexOfLink, startIndexOfLink + 11,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }


            scrollTextView.setText(span);
            scrollTextView.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (
                NullPointerException e)

        {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pulses the lollipop icon four times over 3 s each. The end callback does nothing.
     */
    private void showAnimationOnLollypop() {
        YoYo.with(new PulseAnimator())
                .repeat(4)
                .duration(3000)
                .onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {

                    }
                })

                .playOn(findViewById(R.id.iv_checkLolipop));


    }

    /**
     * Opens the invite dialog with the shared one-second debounce. The dialog is built once, on
     * the first call made while attached.
     */
    private void showDialogInviteFriendsOnce() {
        if (!isClicked) {
            if (dialogInviteFriends == null && getActivity() != null) {
                dialogInviteFriends = new DialogInviteFriends(getActivity());
            }
            if (dialogInviteFriends != null && !dialogInviteFriends.isShowing()) {
                isClicked = true;
                dialogInviteFriends.show();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        isClicked = false;
                    }
                }, 1000);
            }
        }
    }

    /**
     * Same debounce pattern for the mega game dialog, built once on the first call made while
     * attached.
     */
    private void showDialogMegaGameOnce() {
        if (!isClicked) {
            if (dialogMegaGame == null && getActivity() != null) {
                dialogMegaGame = new DialogMegaGame(getActivity());
            }
            if (dialogMegaGame != null && !dialogMegaGame.isShowing()) {
                isClicked = true;
                dialogMegaGame.show();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        isClicked = false;
                    }
                }, 1000);
            }
        }


    }

    /**
     * Builds and shows a new watch-and-earn dialog on each call, with no debounce here. The only
     * caller checks isClicked first.
     */
    private void showDialogPlayShortQuiz() {
        new DialogWatchandEarnCoins(context).show();
    }

    /**
     * Swaps the marquee for the coin card and sets the card's click action. With a connection, the
     * click asks the dashboard activity to play a video, then starts a 60 s timer that closes the
     * progress dialog when it ends.
     */
    private void showWatchVideo() {
        scrollTextView.setVisibility(View.GONE);
        findViewById(R.id.scrollerJoinNow).setVisibility(View.GONE);
        findViewById(R.id.cardCoinDashboard).setVisibility(View.VISIBLE);
        findViewById(R.id.relativeCoinDashboardClick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AndroidUtils.isInternetOn(context)) {
                    if (getActivity() != null) {
                        try {
                            if (AndroidUtils.isInternetOn(context)) {
                                if (getActivity()!=null && !getActivity().isFinishing())
                                {
                                    ((BelmevikDashboard) getActivity()).onExamPrepNewWatchViewoClick();
                                }
                                progressCountDownTimer();
                            }
                        } catch (Exception ex) {
                            Log.e("akd", "watch video click fire" + ex.getMessage());
                        }
                    }
                } else {
                    Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Opens the quiz room for the current quiz. An inactive quiz is sent to the status poll first,
     * which calls this method again once the server reports the quiz active. The launch is
     * recorded before opening, which stops createAutoStart from arming it again.
     */
    private void startQuizRoom() {
        if (quiz != null && !quiz.isActive()) {
            checkQuizLaunchRetry(quiz);
            return;
        }
        Observable<QuizLaunch> quizLaunchObservable = Observable.fromCallable(new Callable<QuizLaunch>() {
            @Override
            public QuizLaunch call() {
                QuizLaunch quizLaunch = null;
                try {
                    QuizLaunchDao quizLaunchDao = LocalCacheManager.getInstance().getAppDatabase().getQuizLaunchDao();
                    quizLaunch = quizLaunchDao.getQuizLaunch(quiz.getId());
                    Logger.d("AUTO_START", "Before Setting--" + quizLaunch);
                    if (quizLaunch == null) {
                        quizLaunch = new QuizLaunch();
                        quizLaunch.setQuizId(quiz.getId());
                    }
                    // Setting the started flag keeps createAutoStart from re-arming a paid quiz on
                    // later loads. For free quizzes, createAutoStart clears the flag again.
                    quizLaunch.setQuizStartedOnce(true);

                    Logger.d("AUTO_START", "AFTER SETTING--" + quizLaunch);
                    quizLaunchDao.insertOrUpdateQuizLaunch(quizLaunch);
                    Logger.d("AUTO_START", "After SAVE--" + quizLaunch);
                } catch (Exception ex) {

                    Logger.d("AUTO_START", ex.getMessage());
                    // Returning null makes RxJava 2 signal onError, and the empty onError means
                    // the room is not opened.
                    quizLaunch = null;
                }

                return quizLaunch;

            }
        });

        quizLaunchObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<QuizLaunch>() {
            @Override
            public void onNext(QuizLaunch quizLaunch) {
                try {
                    // A launch that arrives while the dashboard is not started is dropped. It is
                    // not queued for later.
                    if (!lifeCycleQuizHelper.isDashboardStarted()) {
                        return;
                    }

                    // After a 400 on join, the app restarts at SplashActivity in a new task that
                    // clears the back stack. Otherwise the global game flag is set and the room
                    // opens.
                    if (Belmevik.IsLiveQuiz400) {
                        Log.e("xxxxxxx", "------splash call ---");
                        Intent intent = new Intent(Belmevik.getInstance().application, SplashActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } else {
                        Belmevik.isGameStart = true;
                        Intent intent = new Intent(Belmevik.getInstance().application, QuizRoomActivity.class);
                        startActivity(intent);
                    }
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

    private void swap(int arr[], int i, int j) {
        int temp = arr[i];
        arr[i] = arr[j];
        arr[j] = temp;
    }

    private void watchVideoStrip() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                isWatchVideoClicked = false;

            }
        }, 3000);
    }

    /**
     * Shortens a count with a metric suffix. The exponent is the whole number of thousands, so
     * 1500 gives exponent 1 and "1.50 k", and 2,500,000 gives exponent 2 and "2.50 M". Values
     * under 1000 are returned unchanged, and the decimal mark follows the default locale.
     */
    public static String withSuffix(long count) {
        if (count < 1000) {
            return "" + count;
        }
        int exp = (int) (Math.log(count) / Math.log(1000));
        return String.format("%.2f %c", count / Math.pow(1000, exp), "kMGTPE".charAt(exp - 1));
    }

    /**
     * Counts, on the IO thread, how many of the quiz's four video URLs already have a downloaded
     * file. URLs that are null or at most one character are skipped, and any exception gives 0.
     * The count turns on that many markers in order, so a single file in the third slot still
     * lights videoOne.
     */
    public void checkForVideoForQuiz(final Quiz quiz) {
        Observable<Integer> integerObservable = Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() {
                int availableVideo = 0;
                try {
                    if (quiz.getVideoUrlOne() != null && quiz.getVideoUrlOne().length() > 1) {
                        String videoOneName = VideoDownloader.getFileName(quiz.getVideoUrlOne());
                        boolean isVideoOneAvailable = VideoDownloader.isFileAvailable(videoOneName);
                        if (isVideoOneAvailable) {
                            availableVideo++;
                        }
                    }
                    if (quiz.getVideoUrlTwo() != null && quiz.getVideoUrlTwo().length() > 1) {
                        String videoTwoName = VideoDownloader.getFileName(quiz.getVideoUrlTwo());
                        boolean isVideoTwoAvailable = VideoDownloader.isFileAvailable(videoTwoName);
                        if (isVideoTwoAvailable) {
                            availableVideo++;
                        }
                    }
                    if (quiz.getVideoUrlThree() != null && quiz.getVideoUrlThree().length() > 1) {
                        String videoThreeName = VideoDownloader.getFileName(quiz.getVideoUrlThree());
                        boolean isVideoThreeAvailable = VideoDownloader.isFileAvailable(videoThreeName);
                        if (isVideoThreeAvailable) {
                            availableVideo++;
                        }
                    }
                    if (quiz.getVideoUrlFour() != null && quiz.getVideoUrlFour().length() > 1) {
                        String videoFourName = VideoDownloader.getFileName(quiz.getVideoUrlFour());
                        boolean isVideoFourAvailable = VideoDownloader.isFileAvailable(videoFourName);
                        if (isVideoFourAvailable) {
                            availableVideo++;
                        }
                    }
                } catch (Exception ex) {
                    availableVideo = 0;
                }
                return availableVideo;
            }
        });

        integerObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<Integer>() {
            @Override
            public void onNext(Integer integer) {
                setAvailableVideoIndication(integer);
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
     * Closes the shared progress dialog if one exists and ignores any error, so it can be called
     * safely from the ad and timer callbacks.
     */
    public void dismissProgress() {
        try {
            if (progress != null) {
                progress.dismiss();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void noInternet() {

    }

    @Override
    public void onError() {

    }

    public void filterList() {
        for (PlayQuizResponse obj : playQuizResponsesList) {
            if (obj.getName().contains("Banner")) {
                playQuizResponseBannerList.add(obj);
            } else {
                playQuizResponseStripList.add(obj);
            }
        }
    }

    @Override
    public void fragmentBackPressed() {

    }

    /**
     * Fetches the lollipop offer for a quiz that is active, has not started and is not coin-only.
     * Without openAnimate, a fetch made less than 10 minutes ago (600,000 ms) is skipped: a fetch
     * at 10:00 blocks a second one at 10:07. Every caller in this class passes true, so the
     * throttle is bypassed.
     */
    public void getLollipop(final Quiz quiz, boolean openAnimate) {
        if (quiz.getStartTime().getTime() < System.currentTimeMillis())
            return;
        if (quiz.isCoinOnly())
            return;
        if (!quiz.isActive()) {
            return;
        }
        long apiTime = AppPreferenceManager.getManager().getLong("lollipopapiTime", 0L);
        long currentTime = System.currentTimeMillis();
        if (!openAnimate && apiTime != 0 && currentTime - apiTime < (1000 * 60 * 10))
            return;
        final String language = Belmevik.getInstance().getBelmevikLanguage().codeStr;
        if (language != null && language.length() > 0) {
            ApiClient.get(Belmevik.getInstance().BASE_URL).create(ApiClient.ApiInterface.class).
                    getLollipop(quiz.getId(), language).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<LollipopData>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Response<LollipopData> lollipopDataResponse) {
                            if (lollipopDataResponse != null) {
                                if (lollipopDataResponse.body() != null) {
                                    lollipopData = lollipopDataResponse.body();
                                    // Only a non-empty text shows the icon. Paid quizzes also hide
                                    // the free tag. The fetch time, the per-quiz flag and the data
                                    // are then stored, and onLiveQuizAdded and onLollipopAdded
                                    // read them back.
                                    if (lollipopData.getText() != null && !lollipopData.getText().equalsIgnoreCase("")) {
                                        if (quiz.getEntryAmount() != 0) {
                                            findViewById(R.id.tv_freeQuizTag).setVisibility(View.GONE);
                                            iv_checkLolipop.setVisibility(View.VISIBLE);
                                            iv_checkLolipopJoin.setVisibility(View.GONE);
                                        } else {
                                            iv_checkLolipop.setVisibility(View.VISIBLE);
                                            iv_checkLolipopJoin.setVisibility(View.GONE);
                                        }
                                        AppPreferenceManager.getManager().putLong("lollipopapiTime", System.currentTimeMillis());
                                        AppPreferenceManager.getManager().putBoolean("lollipopapi" + quiz.getId() + "_" + language, true);
                                        // The data key has no separator between the id and the
                                        // language, while the flag key uses "_". onLiveQuizAdded
                                        // reads the data with the same key form.
                                        AppPreferenceManager.getManager().putObject("lollipopapidata" + quiz.getId() + language, lollipopData);
                                    }

                                }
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
    }

    /**
     * Reports the dashboard screen view. onResume calls it only while the fragment is visible to
     * the user.
     */
    public void initGAScreen() {
        GAScreenHelper gaScreenHelper = new GAScreenHelper();
        gaScreenHelper.sendScreenEvent("dashboard", "Quiz");
    }

    /**
     * Routes the end of an interstitial to the screen it was opened for. The hourly play ad opens
     * selectedHourlyQuiz, the lollipop ad opens the lollipop screen, and the show-timings ad loads
     * the quiz list. Every other screen, such as free coins, opens the earn campaign.
     */
    @Override
    public void onAdEnd(AdMobController.ADScreen adScreen, boolean b) {
        dismissProgress();
        if (adScreen == AdMobController.ADScreen.OPEN_HOPURLY_APP_PLAY) {
            openHourlyActivity(selectedHourlyQuiz);
        } else if (adScreen == AdMobController.ADScreen.LOLLIPOP_SCREEN) {
            openLollipop();
        } else if (adScreen == AdMobController.ADScreen.Show_Timings_Int_OB) {
            loadAllUpcomingQuiz();
        }else {
            openEarnCampaignInstallActivity();
        }
    }

    @Override
    public void onAdShow() {
        // Shows the progress dialog while the ad is on screen. openAdIntersitial also calls this
        // directly to cover the ad loading time.
        showProgressCancelable(null);
    }

    @Override
    public void onAdEndProgress(int viewID) {
    }

    @Override
    public void onAdProgressStart(int actionID) {
    }

    /**
     * Requests the lollipop interstitial. onAdEnd then opens the lollipop screen.
     */
    public void openAd(View v) {
        Log.e("Singular-----", "OpenAd***************++++++++++++++");
        new AdInterstitialPicker(this, v.getId(), context, AdMobController.ADScreen.LOLLIPOP_SCREEN);
    }

    /**
     * Requests the hourly play interstitial and shows the progress dialog straight away. onAdEnd
     * opens selectedHourlyQuiz when the ad ends.
     */
    public void openAdIntersitial() {
        new AdInterstitialPicker(this, 0, context, AdMobController.ADScreen.OPEN_HOPURLY_APP_PLAY);
        onAdShow();
    }

    /**
     * Requests the free-coins interstitial. Its end takes the default branch of onAdEnd and opens
     * the earn campaign.
     */
    public void openAdIntersitialGetFree(View v) {
        new AdInterstitialPicker(this, v.getId(), context, AdMobController.ADScreen.GET_FREE_COINS);
        showProgressCancelable(null);
    }

    public void openEarnCampaignInstallActivity() {
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Watch_GetFreeCoins_Bottom");
        Intent intent = new Intent(getActivity(), EarnCoinInstallCampaignActivity.class);
        if (getActivity() != null)
            startActivity(intent);
    }

    /**
     * Passes the lollipop data, the current quiz and the banner text to the lollipop screen. A
     * failure to start it is logged and not shown to the user.
     */
    public void openLollipop() {
        try {
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Lollipop_Banner_Button");
            Intent intent = new Intent(getActivity(), LollipopActivity.class);
            intent.putExtra(LollipopActivity.LOLLIPOP_TAG, lollipopData);
            intent.putExtra(LollipopActivity.Quiz_TAG, quiz);
            intent.putExtra(LollipopActivity.SHOW_TEXT_TAG, tv_nextLiveQuizAt.getText().toString());
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Schedules the countdown updates to begin five minutes
     * before the current quiz starts.
     */
    void postTimeUpdate() {
        if (quiz == null) {
            return;
        }
        long quizStartTime = quiz.getStartTime().getTime();
        long fiveMinutes_in_millis = 1000 * 60 * 5;
        long earlyTime = quizStartTime - fiveMinutes_in_millis;
        // For example, a start at 10:00 with the phone at 09:50 gives an early time of 09:55 and a
        // delay of 300,000 ms. Inside the last five minutes the delay is negative and the
        // countdown starts almost at once.
        long delay = earlyTime - AndroidUtils.getMobileTimeInMillis();
        handler.postDelayed(timeUpdateRunnable, delay);
    }

    /**
     * Runs 1 to 3 s after the questions are available. It closes the loading dialog, redraws the
     * entry layout, and opens the quiz room only when every condition holds: no force update (app
     * flag or helper), phone unlocked, dashboard started, activity alive, stage not TAG_GAME, not
     * exiting, and the fragment visible. If any one fails, the user stays on the dashboard.
     */
    Runnable startDelayPopup = new Runnable() {
        @Override
        public void run() {
            try {
                Logger.e(TAG, "is here");
                if (dialogGameLoading != null && dialogGameLoading.isShowing()) {
                    Logger.e(TAG, "is here dialogGameLoading.cancel();");
                    dialogGameLoading.cancel();
                }
                if (quiz != null && quiz.getEntryAmount() == 0) {
                    showFreeEntryLayout();
                } else if (quiz != null) {
                    showEntryFeeLayout();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            boolean isActivityVisible = lifeCycleQuizHelper.isDashboardStarted();
            ForceUpdateHelper helper = new ForceUpdateHelper(context);
            boolean isForceUpdate = helper.isForceUpdate();
            try {
                if (Belmevik.getInstance() != null && !Belmevik.getInstance().isForceUpdate) {
                    if (!isForceUpdate && !isPhoneLocked() && isActivityVisible) {
                        Logger.e(TAG, "isPhoneLocked " + isPhoneLocked());
                        Logger.e(TAG, "isActivityVisible " + isPhoneLocked());
                        BelmevikDashboard belmevikDashboard = (BelmevikDashboard) getActivity();
                        if (getActivity() != null &&
                                !getActivity().isFinishing() &&
                                belmevikDashboard != null &&
                                !belmevikDashboard.getStageOfDashboard().equals(BelmevikDashboardOpenHelper.TAG_GAME) &&
                                !belmevikDashboard.isExit()
                                && getUserVisibleHint()) {
                            startQuizRoom();

                        }
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Posted by createAutoStart at the quiz start time, so the quiz starts through the same data
     * check as a tap.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            checkForQuizData();
        }
    };

    /**
     * A 60 s timer whose ticks only log. When it finishes it closes the progress dialog, as a
     * fallback in case the video flow never closes it.
     */
    public void progressCountDownTimer() {
        new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
                Logger.d("dff", millisUntilFinished + "");
            }

            public void onFinish() {
                dismissProgress();
            }
        }.start();

    }


    /**
     * Redraws the countdown and sends the countdown broadcast. updateTime posts this runnable
     * again each second, so the broadcast is sent on every tick.
     */
    Runnable timeUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            updateTime();
            new GameStartHelper(context).sendGameCountDownTimeStartBroadCast();
        }
    };

    /**
     * Registers quizUpdateReceiver for ACTION_QUIZ_UPDATED through RegisterReceiver. onPause
     * undoes this.
     */
    public void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_QUIZ_UPDATED");
        RegisterReceiver.registerReceiver(quizUpdateReceiver, intentFilter, getActivity());
    }

    /**
     * Shows the first count video markers and hides the rest. Counts outside 0 to 4 leave all four
     * unchanged.
     */
    public void setAvailableVideoIndication(int count) {
        switch (count) {
            case 0:
                findViewById(R.id.videoOne).setVisibility(View.INVISIBLE);
                findViewById(R.id.videoTwo).setVisibility(View.INVISIBLE);
                findViewById(R.id.videoThree).setVisibility(View.INVISIBLE);
                findViewById(R.id.videoFour).setVisibility(View.INVISIBLE);
                break;
            case 1:
                findViewById(R.id.videoOne).setVisibility(View.VISIBLE);
                findViewById(R.id.videoTwo).setVisibility(View.INVISIBLE);
                findViewById(R.id.videoThree).setVisibility(View.INVISIBLE);
                findViewById(R.id.videoFour).setVisibility(View.INVISIBLE);
                break;
            case 2:
                findViewById(R.id.videoOne).setVisibility(View.VISIBLE);
                findViewById(R.id.videoTwo).setVisibility(View.VISIBLE);
                findViewById(R.id.videoThree).setVisibility(View.INVISIBLE);
                findViewById(R.id.videoFour).setVisibility(View.INVISIBLE);
                break;
            case 3:
                findViewById(R.id.videoOne).setVisibility(View.VISIBLE);
                findViewById(R.id.videoTwo).setVisibility(View.VISIBLE);
                findViewById(R.id.videoThree).setVisibility(View.VISIBLE);
                findViewById(R.id.videoFour).setVisibility(View.INVISIBLE);
                break;
            case 4:
                findViewById(R.id.videoOne).setVisibility(View.VISIBLE);
                findViewById(R.id.videoTwo).setVisibility(View.VISIBLE);
                findViewById(R.id.videoThree).setVisibility(View.VISIBLE);
                findViewById(R.id.videoFour).setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Draws the paid entry layout and returns at once for free quizzes. Before the start, the
     * button joins, or opens the already-joined dialog. Once the start time has passed, both
     * states of the button start the quiz through checkForQuizData.
     */
    public void showEntryFeeLayout() {
        if (quiz.getEntryAmount() == 0) {
            return;
        }

        try {
            Date startTime = quiz.getStartTime();
            if (!quiz.isActive()) {
                tv_nextLiveQuizAt.setText(getString(R.string.next_live_quiz_at,
                        DateUtil.getFormattedDate(new Date(startTime.getTime()), "hh:mm a")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        findViewById(R.id.tv_freeQuizTag).setVisibility(View.GONE);
        findViewById(R.id.rl_quizPaidEntry).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_entryCoin)).setText(getString(R.string.sdk_coins, "" + quiz.getEntryAmount()));
        Date startTime = quiz.getStartTime();
        // An inactive quiz shows its start time on the banner. For an active quiz the banner text
        // set elsewhere is left alone.
        if (!quiz.isActive()) {
            tv_nextLiveQuizAt.setText(getString(R.string.next_live_quiz_at,
                    DateUtil.getFormattedDate(new Date(startTime.getTime()), "hh:mm a")));
        }

        if (quiz.isUserJoinedThisGame()) {
            ((AppButton) findViewById(R.id.btn_joinQuiz)).setText(R.string.sdk_quiz_joined);
            findViewById(R.id.btn_joinQuiz).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Belmevik.getInstance().getEventLogger().logFirebaseEvent("Joined_button_Coin_Entry_Live_Quiz_Home");
                    if (quiz.getStartTime().getTime() <= AndroidUtils.getMobileTimeInMillis()) {
                        checkForQuizData();
                    } else {
                        if (getActivity() != null) {
                            new DialogAlreadyJoined(getActivity(), controller).show();
                        }
                    }
                }
            });
        } else {
            ((AppButton) findViewById(R.id.btn_joinQuiz)).setText(R.string.sdk_join_now);
            findViewById(R.id.btn_joinQuiz).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Belmevik.getInstance().getEventLogger().logFirebaseEvent("LiveQuiz_Coins_banner_Join_Now_Home");
                    if (quiz.getStartTime().getTime() <= AndroidUtils.getMobileTimeInMillis()) {
                        checkForQuizData();
                    } else {
                        if (quiz != null) {
                            onJoinClick(quiz);
                        }
                    }
                }
            });
        }

    }

    /**
     * Draws the free entry layout. btnSetReminder appears when CalenderHelper flags this quiz for
     * either reminder slot and that slot has no calendar event yet. It is hidden when both events
     * are already set.
     */
    public void showFreeEntryLayout() {
        try {
            Date startTime = quiz.getStartTime();
            if (!quiz.isActive()) {
                tv_nextLiveQuizAt.setText(getString(R.string.next_live_quiz_at,
                        DateUtil.getFormattedDate(new Date(startTime.getTime()), "hh:mm a")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        findViewById(R.id.tv_freeQuizTag).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_quizPaidEntry).setVisibility(View.GONE);
        CalenderHelper calenderHelper = new CalenderHelper(context);
        boolean isQuiz2Fifteen = calenderHelper.isQuiz2_30BigCash(quiz);
        boolean isQuiz9Fifteen = calenderHelper.isQuiz9BigCash(quiz);
        if (isQuiz2Fifteen && !isAlarmSet2) {
            btnSetReminder.setVisibility(View.VISIBLE);
        }
        if (isQuiz9Fifteen && !isAlarmSet9) {
            btnSetReminder.setVisibility(View.VISIBLE);
        }
        if (isAlarmSet2 && isAlarmSet9) {
            btnSetReminder.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the progress dialog once. The message only matters on that first creation, and later
     * calls reuse the same dialog. It is made non-cancelable each time and shown if it is not
     * already on screen, and any error, such as a detached fragment, is ignored.
     */
    public void showProgressCancelable(String message) {
        try {
            if (progress == null) {
                if (message == null) {
                    progress = new DialogProgress(context, false);
                } else {
                    progress = new DialogProgress(context, false, message);
                }
            }
            if (!getActivity().isFinishing()) {
                progress.setCancelable(false);
                if (!progress.isShowing()) {
                    progress.show();
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Unregisters the broadcast receiver and ignores any error. This covers an onPause that runs
     * when the receiver was never registered.
     */
    public void unRegisterReceiver() {
        try {
            getActivity().unregisterReceiver(quizUpdateReceiver);
        } catch (Exception e) {

        }
    }

    /**
     * Draws the countdown to the quiz start and posts itself again each second until it passes
     * zero. For example, 125,000 ms left gives 125 s, 2 minutes and 5 seconds, shown as "02:05".
     * The countdown starts five minutes before the start, so hours stay at 0 on this path.
     */
    public void updateTime() {
        if (quiz == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }
        long timeRemaining = quiz.getStartTime().getTime() - AndroidUtils.getMobileTimeInMillis();
        // Integer division truncates toward zero: 500 ms past the start still gives 0 s and shows
        // "00:00". Only from -1000 ms does seconds become -1 and the countdown stop.
        long timeRemainingSecond = timeRemaining / 1000;

        long days = TimeUnit.SECONDS.toDays(timeRemainingSecond);
        long hours = TimeUnit.SECONDS.toHours(timeRemainingSecond);

        long minutes = TimeUnit.SECONDS.toMinutes(timeRemainingSecond) - (hours * 60);
        long seconds = TimeUnit.SECONDS.toSeconds(timeRemainingSecond) - (TimeUnit.SECONDS.toMinutes(timeRemainingSecond) * 60);
        StringBuilder nextQuizTimeStr = new StringBuilder();

        if (minutes <= 9) {
            nextQuizTimeStr.append("0" + minutes);
        } else {
            nextQuizTimeStr.append(":" + minutes);
        }
        if (seconds <= 9) {
            nextQuizTimeStr.append(":0" + seconds);
        } else {
            nextQuizTimeStr.append(":" + seconds);
        }
        String time = getString(R.string.sdk_next_game_starts_in, nextQuizTimeStr + "");

        if (seconds > -1) {
            tv_nextLiveQuizAt.setText(time);
            // post again
            handler.postDelayed(timeUpdateRunnable, 1000);
        } else {
            try {
                // Once the countdown ends, an active quiz shows the live text. An inactive one
                // shows the next-quiz text and polls the server, which opens the room when the
                // status turns active.
                if (quiz != null && quiz.isActive()) {
                    String text = getString(R.string.sdk_quiz_is_live_now);
                    tv_nextLiveQuizAt.setText(text);
                } else {
                    if (quiz != null && !quiz.isActive()) {
                        tv_nextLiveQuizAt.setText(R.string.next_quiz_at);
                    }
                    checkQuizLaunchRetry(quiz);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * Handles every view that uses this fragment as its listener, matching by view id. Each branch
     * checks its own id, so one tap runs only its matching branch.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_openRecentWinner) {
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Recentwinners_Live_Quiz_Home");
            // The recent winners button is disconnected for 3 s to block repeated taps while the
            // interstitial loads. adCallBackListener opens the winners screen when the ad ends.
            rootView.findViewById(R.id.btn_openRecentWinner).setOnClickListener(null);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rootView.findViewById(R.id.btn_openRecentWinner).setOnClickListener(QuizDashboardFragment.this);
                }
            }, 3000);
            showProgressCancelable(null);
            new AdInterstitialPicker(adCallBackListener, view.getId(), getActivity(),
                    AdMobController.ADScreen.QUIZDASHBOARD_FRGAMENT);

        }
        if (view.getId() == R.id.rl_openOrJoinQuizNow) {
            // Within the play window, meaning after the start and before the end minus the outro
            // timer, the exit flag is cleared and the quiz is started. Before or after that
            // window, the show-timings list opens instead.
            if (quiz != null && quiz.getStartTime().getTime() <= AndroidUtils.getMobileTimeInMillis()) {
                if (quiz.getEndTime().getTime() - TIMER.OUTRO.timer > AndroidUtils.getMobileTimeInMillis()) {
                    BelmevikDashboard belmevikDashboard = (BelmevikDashboard) getActivity();
                    if (belmevikDashboard != null) {
                        belmevikDashboard.setExit(false);
                    }
                    checkForQuizData();
                } else {
                    loadAllUpcomingQuiz();
                }
            } else {
                loadAllUpcomingQuiz();
            }
        }
        if (view.getId() == R.id.tv_getUpTo && getActivity() != null) {
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Get_upto_Rs_Referral_Home");
            showDialogInviteFriendsOnce();
        }
        if (view.getId() == R.id.tv_getPayTm && getActivity() != null) {
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Get_Rs10_Home");
            if (!isClicked) {
                Log.e("xxxxx", "earn coin from play quiz click");
                showDialogPlayShortQuiz();
            }
        }
        if (view.getId() == R.id.btn_viewShowDetail && getActivity() != null) {
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Viewdeatils_MegaQuiz");
            showDialogMegaGameOnce();
        }

        if (view.getId() == R.id.ll_watchVideo) {
            // Allowed once per resume. After the pulse animation, either the free-coins
            // interstitial or the earn campaign opens directly, depending on the launch count
            // check in LauncherHelper.
            if (isEarnCoinClick) {
                YoYo.with(new PulseAnimator())
                        .duration(1000)
                        .onEnd(new YoYo.AnimatorCallback() {
                            @Override
                            public void call(Animator animator) {
                                if (launcherHelper.isY_LaunchesExceedsAlternet(context)) {
                                    openAdIntersitialGetFree(view);
                                } else {
                                    openEarnCampaignInstallActivity();
                                }

                            }
                        })
                        .playOn(findViewById(R.id.iv_watchVideo));
                isEarnCoinClick = false;
            }

        }

        if (view.getId() == R.id.ll_checkShowTiming) {

            YoYo.with(new PulseAnimator())
                    .duration(1000)
                    .onEnd(new YoYo.AnimatorCallback() {
                        @Override
                        public void call(Animator animator) {
                            if (getActivity() != null) {
                                Belmevik.getInstance().getEventLogger().logFirebaseEvent("InviteFirends_Homescreen");
                                showDialogInviteFriendsOnce();
                            }
                        }
                    })
                    .playOn(findViewById(R.id.iv_checkShowTiming));

        }

        if (view.getId() == R.id.ll_nextLiveQuiz_banner) {
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("LiveQuiz_Free_banner_Home");
        }
        if (view.getId() == R.id.iv_checkLolipop) {
            if (lollipopData != null) {
                // The main lollipop icon shows an ad at ad stage Y or later, while the join icon
                // below only does so at exactly stage Y. Without loaded data, both fetch the offer
                // and bypass the throttle.
                if (new LauncherHelper().getStageOfAd(context) >= LauncherHelper.ADSTAGE.Y.stage) {
                    showProgressCancelable(null);
                    openAd(view);
                } else {
                    openLollipop();
                }
            } else {
                getLollipop(quiz, true);
            }
        }
        if (view.getId() == R.id.iv_checkLolipopJoin) {
            if (lollipopData != null) {
                if (new LauncherHelper().getStageOfAd(context) == LauncherHelper.ADSTAGE.Y.stage) {
                    showProgressCancelable(null);
                    openAd(view);

                } else {
                    openLollipop();
                }
            } else {
                getLollipop(quiz, true);
            }
        }

        if (view.getId() == R.id.tvViewShowTimings) {
            screen = "showtimings";
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("viewshow_timings");
            showProgressCancelable(null);
            // Shows progress and requests the show-timings interstitial. onAdEnd loads the quiz
            // list once the ad ends.
            new AdInterstitialPicker(this, rootView.getId(), context, AdMobController.ADScreen.Show_Timings_Int_OB);
            onAdProgressStart(rootView.getId());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Sets rootView and context before initUI, because findViewById and the master data lookup
     * depend on them. It then reads the existing calendar reminders, wires the hourly list and the
     * reload tap, and attaches the lifecycle observer to the host activity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sdk_quiz_dashboard, container, false);
        if (getActivity() != null) {
            ((BelmevikDashboard) getActivity()).initializeFragmentBack(null);
        }
        nested_scroll = rootView.findViewById(R.id.nested_scroll);
        controller = AdMobController.initializer(getActivity());
        context = getActivity();
        launcherHelper = new LauncherHelper();
        progressDialog = new AppProgressDialog(getActivity());
        initUI();

        helper = new QuizDashboardHelper(getActivity(), this);
        calenderHelper = new CalenderHelper(context);


        PermissonHelper permissonHelper = new PermissonHelper(context);
        // Both checks use the same cursor of calendar events, and only when calendar permission
        // has been granted. Without it, both reminder flags stay false.
        if (permissonHelper.isCalandarPermissionGiven()) {
            Cursor cursor = calenderHelper.getCalenderEvents();
            if (calenderHelper.isCalenderEventSetFor9(cursor)) {
                isAlarmSet9 = true;
            }
            if (calenderHelper.isCalenderEventSetFor230(cursor)) {
                isAlarmSet2 = true;
            }
        }
        tvViewShowTimings = rootView.findViewById(R.id.tvViewShowTimings);
        tvViewShowTimings.setOnClickListener(this);

        hourlyQuizRecyclerView = rootView.findViewById(R.id.hourlyQuizRecyclerView);
        tvNodataFound = rootView.findViewById(R.id.tvNodataFound);
        tvNodataFound.setText(Html.fromHtml(styledText, Html.FROM_HTML_MODE_COMPACT));

        hourlyQuizRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(context);
        hourlyQuizRecyclerView.setLayoutManager(linearLayoutManager);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        hourlyQuizRecyclerView.setItemAnimator(itemAnimator);
        hourlyQuizHelper = new HourlyQuizHelper(this);

        // The reload tap shows progress for a fixed 2 s, whatever the server does. The reloaded
        // list arrives later through onHourlyQuizLoaded.
        tvNodataFound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (AndroidUtils.isInternetOn(context)) {
                        showProgressCancelable(getActivity().getResources().getString(R.string.sdk_please_wait_only));
                        if (hourlyQuizHelper != null) {
                            hourlyQuizHelper.getHourlyQuizFromServer();
                        } else {
                            Toast.makeText(context, "Some thing went wrong please try after some time", Toast.LENGTH_SHORT).show();
                        }
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                dismissProgress();
                            }
                        }, 2000);
                    } else {
                        Toast.makeText(context, "Please check the internet!", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        iv_checkLolipop = rootView.findViewById(R.id.iv_checkLolipop);

        iv_checkLolipopJoin = rootView.findViewById(R.id.iv_checkLolipopJoin);
        iv_checkLolipopJoin.setOnClickListener(this);
        iv_checkLolipop.setOnClickListener(this);

        btnSetReminder = rootView.findViewById(R.id.btnSetReminder);
        // lifecycle code below
        lifeCycleQuizHelper = new LifeCycleQuizHelper();
        // The observer is attached to the activity's lifecycle, not the fragment's, so
        // isDashboardStarted follows the dashboard activity.
        getActivity().getLifecycle().addObserver(lifeCycleQuizHelper);

        getForceUpdate();

        findViewById(R.id.btnSetReminder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    BelmevikDashboard d = (BelmevikDashboard) getActivity();
                    d.openCalender();
                }
            }
        });
        return rootView;


    }

    /**
     * Opens an hourly quiz only after it has started and while more than 2 minutes remain before
     * its end. For example, an end 90,000 ms away is under 120,000 and is refused with a toast.
     * Quizzes not started yet show their start time, and ended ones say so.
     */
    @Override
    public void onHourlyQuizClicked(Object o) {
        if (o != null) {
            boolean isQuizEnd, isQuizStarted;
            boolean isAnotherHourlyQuiz = false;
            HourlyQuiz clickedHourlyQuiz = (HourlyQuiz) o;
            // A separate HourlyQuizHelper without a listener is built here just for the time
            // checks, so the field helper and its callbacks are left alone.
            HourlyQuizHelper hourlyQuizHelper = new HourlyQuizHelper();
            isQuizEnd = hourlyQuizHelper.isHourlyQuizTimeEnd(clickedHourlyQuiz);
            isQuizStarted = hourlyQuizHelper.isHourlyQuizTimeStarted(clickedHourlyQuiz);

            long time = clickedHourlyQuiz.getEndTime().getTime();
            long currentTimeMillis = System.currentTimeMillis();
            if (time > currentTimeMillis) {
                long timeInMillis = time - currentTimeMillis;
                if (timeInMillis < 120000) {
                    isAnotherHourlyQuiz = true;
                }
            }
            if (!isQuizEnd) {
                if (isQuizStarted) {
                    if (!isAnotherHourlyQuiz) {

                        // When LauncherHelper's launch count check passes, the quiz is kept in
                        // selectedHourlyQuiz and opens after the interstitial. Otherwise it opens
                        // directly.
                        if (launcherHelper.isY_LaunchesExceedsAlternet(getActivity())) {
                            selectedHourlyQuiz = (HourlyQuiz) o;
                            openAdIntersitial();
                        } else {
                            openHourlyActivity((HourlyQuiz) o);
                        }

                    } else {
                        Toast.makeText(context, "This quiz is about to end,You can't join it", Toast.LENGTH_LONG).show();
                    }
                } else {
                    String quizTime = AndroidUtils.getBrainTimeStr(clickedHourlyQuiz.getStartTime());
                    Toast.makeText(context, "This Quiz Will Start at " + quizTime, Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(context, "Quiz is Ended", Toast.LENGTH_LONG).show();
            }


        }
    }

    @Override
    public void onHourlyQuizFailedToLoad() {
        Logger.d(TAG, "onHourlyQuizFailedToLoad");
    }

    /**
     * A quiz the user has already joined goes straight to the over screen with its id and start
     * time.
     */
    @Override
    public void onHourlyQuizJoined(Object o) {
        if (o != null) {
            openHourlyQuizOverActivity((HourlyQuiz) o);
        }
    }

    /**
     * Stores the server list and draws it at once, then requests user counts. onSuccess draws the
     * list again with those counts.
     */
    @Override
    public void onHourlyQuizLoaded(List<HourlyQuiz> hourlyQuizLoaded) {
        Logger.d(TAG, "onHourlyQuizLoaded");
        hourlyQuizData = hourlyQuizLoaded;
        if (hourlyQuizLoaded != null && hourlyQuizLoaded.size() > 0) {
            UserCountHourlyQuizHelper userCountHourlyQuizHelper = new UserCountHourlyQuizHelper(context, this);
            userCountHourlyQuizHelper.getUserCount();
            initRecyclerView(hourlyQuizLoaded);
        }

    }

    /**
     * Handles a new current quiz. It restores or fetches the lollipop offer, rebuilds the marquee
     * and the video markers, re-arms the start alarm, and prefetches the quiz data when the start
     * is more than 5 s away. It then fills the prize banner by quiz type and draws the entry
     * layout. A second block schedules the end reload, the auto-launch and the downloads, and the
     * countdown is posted last, outside both try blocks.
     */
    @Override
    public void onLiveQuizAdded(Quiz quiz) {
        try {

            this.quiz = quiz;
            TemporaryCache.getInstance().setQuiz(quiz);
            Logger.e(TAG, "quiz" + quiz.toString());

            String language = Belmevik.getInstance().getBelmevikLanguage().codeStr;
            LollipopData object = AppPreferenceManager.getManager().getObject("lollipopapidata" + quiz.getId() + language, LollipopData.class);
            this.lollipopData = object;
            // With no cached offer for this quiz and language, the offer is fetched with the
            // throttle bypassed, and the language flag is cleared. getLollipop still returns early
            // for quizzes that have started, are coin-only or are inactive.
            if (object == null) {
                Logger.e("lollipop", quiz.getId() + "---" + language);
                if (AppPreferenceManager.getManager().getBoolean("lollipopapiLanguage")) {
                    getLollipop(quiz, true);
                    AppPreferenceManager.getManager().putBoolean("lollipopapiLanguage", false);
                } else {
                    getLollipop(quiz, true);
                }

            } else {
                if (this.lollipopData.getText() != null) {
                    this.lollipopData = AppPreferenceManager.getManager().getObject("lollipopapidata" + quiz.getId() + language, LollipopData.class);
                    if (quiz != null && lollipopData != null && this.lollipopData.getText() != null && !this.lollipopData.getText().equalsIgnoreCase("")) {
                        iv_checkLolipop.setVisibility(View.VISIBLE);
                        iv_checkLolipopJoin.setVisibility(View.GONE);
                        showAnimationOnLollypop();
                    }
                }

            }

            checkForVideoForQuiz(quiz);
            loadNotJoinedQuiz();
            findViewById(R.id.rl_openOrJoinQuizNow).setVisibility(View.VISIBLE);
            if (quiz.getStartTime().getTime() > AndroidUtils.getMobileTimeInMillis()) {
                // Alarm id 2203 is cancelled before setAlarm, so a reloaded quiz replaces the
                // earlier alarm instead of adding a second one.
                QuizAlarmHelper helper = new QuizAlarmHelper(context, quiz);
                helper.cancelAlarm(2203);
                helper.setAlarm();

            }
            if (quiz.getStartTime().getTime() - AndroidUtils.getMobileTimeInMillis() > 5000) {
                // From Android O, the job service does the download. Earlier versions use the
                // plain service.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    QuizDataDownloadJobService.startDownload(quiz);
                } else {
                    QuizDataDownloadService.startDownload(quiz);
                }
            }
            // Coin-only quizzes, and quizzes with no prize money, show a coin reward equal to the
            // question count times COIN_MULTIPLE. COIN_POT quizzes show the raw prize with the
            // coin stack, and every other quiz shows the prize as a price.
            if (quiz.isCoinOnly()) {
                findViewById(R.id.iv_coinStack).setVisibility(View.GONE);

                ((TextView) findViewById(R.id.tv_nextQuizLivePrice)).setText(getString(R.string.sdk_coins, (quiz.getNoOfQuestions() * AppConstant.COIN_MULTIPLE) + ""));
                tv_nextLiveQuizAt.setText(getString(R.string.next_mini_quiz_at, DateUtil.getFormattedDate(new java.util.Date(quiz.getStartTime().getTime()), "hh:mm a")));


            } else {
                if (quiz.getPrizeMoney() == 0) {
                    findViewById(R.id.iv_coinStack).setVisibility(View.GONE);

                    ((TextView) findViewById(R.id.tv_nextQuizLivePrice)).setText(getString(R.string.sdk_coins, (quiz.getNoOfQuestions() * AppConstant.COIN_MULTIPLE) + ""));
                    tv_nextLiveQuizAt.setText(getString(R.string.next_mini_quiz_at, DateUtil.getFormattedDate(new java.util.Date(quiz.getStartTime().getTime()), "hh:mm a")));
                } else {
                    if (quiz.getQuizType().equals("COIN_POT")) {
                        ((TextView) findViewById(R.id.tv_nextQuizLivePrice)).setText(quiz.getPrizeMoney() + "");
                        findViewById(R.id.iv_coinStack).setVisibility(View.VISIBLE);
                        tv_nextLiveQuizAt.setText(getString(R.string.next_live_quiz_at, DateUtil.getFormattedDate(new java.util.Date(quiz.getStartTime().getTime()), "hh:mm a")));
                    } else {
                        findViewById(R.id.iv_coinStack).setVisibility(View.GONE);

                        ((TextView) findViewById(R.id.tv_nextQuizLivePrice)).setText(getString(R.string.sdk_price, quiz.getPrizeMoney() + ""));

                        tv_nextLiveQuizAt.setText(getString(R.string.next_live_quiz_at, DateUtil.getFormattedDate(new java.util.Date(quiz.getStartTime().getTime()), "hh:mm a")));
                    }
                }
            }
            if(quiz.getEntryAmount()==0){
                showFreeEntryLayout();
            }else{
                showEntryFeeLayout();
            }

        } catch (Exception e) {
        }
        try {
            if (handler != null) {
                long endTime = quiz.getEndTime().getTime();
                long endGame = endTime - AndroidUtils.getMobileTimeInMillis();
                // A quiz whose end has already passed gives a negative delay, so the reload runs
                // almost at once.
                handler.postDelayed(OnQuizFinishRunnable, endGame);
            }
            // Every entry amount reaches createAutoStart, so free and paid quizzes are both armed
            // for auto-launch.
            if (quiz.getEntryAmount() == 0) {
                createAutoStart();
            } else if (quiz.getEntryAmount() != 0) {
                createAutoStart();
            } else if (quiz.getEntryAmount() > 0) {
                createAutoStart();
            }
            Intent intent = new Intent(getActivity(), VideoDownloader.class);
            if (getActivity() != null) {
                getActivity().startService(intent);
            }
            // The intro download runs until the preference "introQuizDownload" plus the quiz id is
            // set. The job service is used from Android O, and the plain service with a nested
            // "bundle" extra before that.
            if (!AppPreferenceManager.getManager().getBoolean("introQuizDownload" + quiz.getId())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    QuizIntroJobService.enqueueWork(getActivity(), true, quiz);
                } else {
                    Intent intent1 = new Intent(getActivity(), QuizIntroService.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("arg_quiz_intro_card_id", quiz.getIntroCardId());
                    bundle.putLong("arg_quiz_id", quiz.getId());
                    intent1.putExtra("bundle", bundle);
                    bundle.putBoolean("force", true);
                    getActivity().startService(intent1);


                }
            }
            if (!AppPreferenceManager.getManager().getBoolean("QuizRule" + quiz.getId())) {

                QuizRule();

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Called after both try blocks, so the countdown is scheduled even if one of them failed.
        postTimeUpdate();

    }

    /**
     * Clears the current quiz and hides its entry views in favour of the watch-video card. The
     * empty marquee is built only on the first report of no quiz.
     */
    @Override
    public void onNoQuizFound() {
        quiz = null;
        findViewById(R.id.rl_openOrJoinQuizNow).setVisibility(View.INVISIBLE);
        findViewById(R.id.rl_quizPaidEntry).setVisibility(View.GONE);
        findViewById(R.id.tv_freeQuizTag).setVisibility(View.INVISIBLE);
        showWatchVideo();
        if (!isNoQuizFound) {
            isNoQuizFound = true;
            createJoinNowMarquee(quiz);
        }
    }

    /**
     * Removes all four handler runnables, so no countdown, auto-launch or delayed room opening
     * fires while paused. It also stops the helper and unregisters the receiver, and onResume
     * restarts the helper.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            handler.removeCallbacks(startDelayPopup);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            handler.removeCallbacks(OnQuizFinishRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            handler.removeCallbacks(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            handler.removeCallbacks(timeUpdateRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            helper.onStop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (getActivity() == null) {
            return;
        }
        unRegisterReceiver();
    }

    /**
     * Builds a new timings dialog on each call and shows it with the shared one-second debounce. A
     * detached or finishing activity shows nothing.
     */
    @Override
    public void onQuizListLoaded(List<Quiz> quizList) {
        if ((getActivity() == null) || (getActivity() != null && getActivity().isFinishing())) {
            return;
        }
        try {
            if (!isClicked) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    dialogGameShowTimings = new DialogGameShowTimings(getActivity(), quizList);
                }
                if (dialogGameShowTimings != null && !dialogGameShowTimings.isShowing()) {
                    isClicked = true;
                    dialogGameShowTimings.show();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            isClicked = false;
                        }
                    }, 1000);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Re-enables the watch-video tap and refreshes the hourly list before checking for an
     * activity. It then restarts the helper and the receiver and redraws the paid layout and the
     * lollipop icon. When visible, it reports the screen and scrolls to the top after 2 s.
     */
    @Override
    public void onResume() {
        super.onResume();
        isEarnCoinClick = true;
        calllingHourlyQuizData();
        if (getActivity() == null) {
            return;
        }

        helper.onStart();
        registerReceiver();
        if (quiz != null) {
            showEntryFeeLayout();
        }
        onLollipopAdded();
        if (getUserVisibleHint()) {
            initGAScreen();

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {nested_scroll.setNestedScrollingEnabled(false);
                    nested_scroll.fullScroll(View.FOCUS_UP);
                    nested_scroll.smoothScrollTo(0,0);
                }
            }, 2000);
        }
    }

    /**
     * Clears the composite disposable when the fragment stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        disposable.clear();
    }

    /**
     * Stores the counts and redraws the hourly list from the field, so the rows show joined
     * counts.
     */
    @Override
    public void onSuccess(List<HourlyQuizUserCount> hourlyQuizUserCounts) {
        hourlyQuizUserCountsList = hourlyQuizUserCounts;
        initRecyclerView(hourlyQuizData);
    }

    @Override
    public void totalPrizeMoney(String s) {

    }

    @Override
    public void onLoadingStarted() {
    }

    @Override
    public void stillLoading() {

    }

    @Override
    public void onFailure() {

    }
}
