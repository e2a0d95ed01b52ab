/*
 * Shows the intro screen of a timed quiz round: a countdown to the round's start, the prize line,
 * rotating instructions and, for active quizzes with an entry fee, a panel where the user pays
 * coins to join. onCreate reads the arguments written by getInstance, onCreateView binds the
 * views, and onResume starts a once-a-second updateTime loop and delayed exit animations, all
 * timed from the ScreenInfo start and end times; onPause removes those callbacks. Each tick
 * chooses between the join panel and the pre-intro panel from the time left, the quiz fields and
 * the isJoined flag. A join click runs local wallet checks, then joinRequest, whose success and
 * 208 callbacks deduct the cached coin count, mark the quiz joined and start the timer that later
 * closes the join panel.
 */
package com.belmevik.library.activity.quizRoom.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.SplashActivity;
import com.belmevik.library.activity.quizRoom.AnimationCreator;
import com.belmevik.library.activity.quizRoom.DialogQuizRule;
import com.belmevik.library.activity.quizRoom.model.QuizJoin;
import com.belmevik.library.activity.quizRoom.model.QuizType;
import com.belmevik.library.activity.quizRoom.model.ScreenInfo;
import com.belmevik.library.activity.quizRoom.quizHelper.PreIntroController;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.client.Callback;
import com.belmevik.library.client.QuizApiService;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.dao.QuizDao;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.gaevent.GAScreenHelper;
import com.belmevik.library.model.UserWallet;
import com.belmevik.library.service.WalletIntentService;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.views.AppTextView;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implements OnClickListener only for the rule-dialog row; the join button gets its own anonymous
 * listener in onCreateView.
 */
public class QuizPreIntroFragment extends MediaSupportFragment implements View.OnClickListener {

    /**
     * Bundle keys written by getInstance and read back in onCreate.
     */
    private static final String ARG_SCREEN_INFO = "arg_screen_info";
    private static final String ARG_QUIZ_INFO = "ARG_QUIZ_INFO";
    Button btnJoinNow;
    ImageView ivCoinsStack;
    TextView tvEntryFee;
    TextView tvCountdownTimer;
    RelativeLayout relativeGameJoin;
    RelativeLayout relativePreIntro;
    private ImageView ivCoinsTick;
    /**
     * Built when the fragment object is constructed, so it posts to that thread's looper;
     * runnable, runnableExitView and timeUpdateRunnable are all queued on it.
     */
    Handler handler = new Handler();
    /**
     * True while a join attempt runs or after one succeeded; stopJoinAttempt is the only place
     * that resets it.
     */
    boolean isJoinBtnClick;

    /**
     * Null until the 11-second countdown is first created; startCountAnimation, hideOtherDetails
     * and the join success callback check it, so once it exists none of those paths creates
     * another.
     */
    CountDownTimer countDownTimer;

    private final String TAG = "QuizPreIntroFragment";

    public QuizPreIntroFragment() {
        // Required empty public constructor
    }


    /**
     * The quiz being introduced; the join callbacks change its joined flag in place, and the
     * success path then writes this same object to the local database.
     */
    Quiz quiz;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment QuizPreIntroFragment.
     */
    public static QuizPreIntroFragment getInstance(ScreenInfo screenInfo, Quiz quiz) {
        // Arguments travel in a Bundle so the framework can restore them when it re-creates the
        // fragment; onCreate reads them back, so a fragment made with the public constructor alone
        // has null arguments.
        QuizPreIntroFragment fragment = new QuizPreIntroFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_SCREEN_INFO, screenInfo);
        args.putParcelable(ARG_QUIZ_INFO, quiz);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Timing of this screen: getScreenStartAt decides whether the enter animation plays, and
     * getScreenEndsAt drives the countdown text, the join window and the exit timing.
     */
    ScreenInfo screenInfo;
    View rootView;
    /**
     * Application context from the Belmevik singleton, not the activity; used for toasts, the
     * wallet lookup and starting SplashActivity, and starting an activity from a non-activity
     * context needs FLAG_ACTIVITY_NEW_TASK, which the 400 branch sets.
     */
    Context context;

    ImageView iv_quizInstruction;
    TextView tv_gameInstruction;
    AppTextView tvJoinNow;

    /**
     * Drives the rotating instruction text and image; onResume starts it with the quiz's intro
     * card id and onPause stops it.
     */
    PreIntroController controller;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both parcelables are read once here, before any view exists, so every later method can
        // use screenInfo and quiz.
        screenInfo = getArguments().getParcelable(ARG_SCREEN_INFO);
        quiz = getArguments().getParcelable(ARG_QUIZ_INFO);
        context = Belmevik.getInstance().application;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        try {
            // If any step in this block throws, the rest of the setup is skipped and rootView is
            // returned as far as it was assigned, null when inflation itself failed.
            rootView = inflater.inflate(R.layout.fragment_sdk_quiz_intro, container, false);
            // Only this row is wired to the fragment's own onClick, which opens the rule dialog.
            findViewById(R.id.rl_openQuizRule).setOnClickListener(this);
            iv_quizInstruction = findViewById(R.id.iv_quizInstruction);
            tv_gameInstruction = findViewById(R.id.tv_gameInstruction);
            tvJoinNow = findViewById(R.id.tvJoinNow);
            relativeGameJoin = findViewById(R.id.relativeGameJoin);
            ivCoinsStack = findViewById(R.id.ivCoinsStack);
            ivCoinsTick = findViewById(R.id.ivCoinsTick);
            tvEntryFee = findViewById(R.id.tvEntryFee);
            tvCountdownTimer = findViewById(R.id.tvCountdownTimer);
            relativePreIntro = findViewById(R.id.relativePreIntro);
            btnJoinNow = findViewById(R.id.btnJoinNow);
            btnJoinNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is never cleared here. It is cleared again when that attempt
                    // returns early or the request fails.
                    if (!isJoinBtnClick) {
                        isJoinBtnClick = true;
                        onJoinClick();
                    }
                }
            });

            // Created here, so onResume and onPause depend on onCreateView having reached this
            // line.
            controller = new PreIntroController(tv_gameInstruction, iv_quizInstruction, getActivity());
            // The prize line has three forms: coin-only quizzes show a coin amount derived from
            // the question count, COIN_POT quizzes show the prize money beside the coin stack
            // image, and every other type shows the prize money in the play-and-win text.
            if (quiz.isCoinOnly()) {
                // The amount shown for coin-only quizzes is getNoOfQuestions() times
                // AppConstant.COIN_MULTIPLE, e.g. 10 questions give ten times that constant.
                findViewById(R.id.iv_coinStack).setVisibility(View.GONE);
                findViewById(R.id.tv_playAndWin).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_playAndWin)).setText(getString(R.string.sdk_play_and_win_coins, "" + (quiz.getNoOfQuestions() * AppConstant.COIN_MULTIPLE)));
            } else if (quiz.getQuizType().equals("COIN_POT")) {

                // Reached when the quiz type equals "COIN_POT" exactly, a case-sensitive test,
                // unlike the case-insensitive MINI test in joinRequest.
                findViewById(R.id.tv_playAndWin).setVisibility(View.GONE);
                findViewById(R.id.ll_potAmount).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_playAndWinAmount)).setText("" + (quiz.getPrizeMoney()));
                findViewById(R.id.iv_coinStack).setVisibility(View.VISIBLE);

            } else {
                findViewById(R.id.iv_coinStack).setVisibility(View.GONE);
                findViewById(R.id.tv_playAndWin).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_playAndWin)).setText(getString(R.string.sdk_play_and_win, "" + quiz.getPrizeMoney()));
            }
            // Sends the analytics screen event each time the view is created.
            initGAScreen();
        } catch (Exception e) {
        }
        return rootView;
    }

    /**
     * Shows the pre-intro panel and hides the join panel; updateTime calls it whenever joining is
     * closed, and the success callback calls it at once, though the next tick shows the join panel
     * again while isJoined is still false.
     */
    private void showOtherDetails() {
        relativeGameJoin.setVisibility(View.GONE);
        relativePreIntro.setVisibility(View.VISIBLE);
    }


    /**
     * A quiz counts as a coin game only if it exists, is active and has a non-zero entry amount;
     * e.g. an active quiz with entry 0 returns false, so its join panel is never shown.
     */
    private boolean isCoinGame() {
        if (null == quiz) {
            return false;
        }
        if (!quiz.isActive()) {
            return false;
        }
        return (quiz.getEntryAmount() != 0);

    }

    /**
     * True while at least 15 seconds remain before the screen ends, using the same 6-second offset
     * as updateTime: 15,000 ms left gives (15,000 + 6,000) / 1,000 = 21 > 20, while 14,999 ms
     * truncates to 20 and closes the window.
     */
    private boolean isTimeRemaingForJoining() {

        long seconds = (screenInfo.getScreenEndsAt() - AndroidUtils.getMobileTimeInMillis() + 6 * 1000) / 1000;


        return (seconds > 20);
    }

    /**
     * Set only when the 11-second countdown finishes and never reset, so from then on updateTime
     * always shows the pre-intro panel for this fragment instance.
     */
    private boolean isJoined = false;


    /**
     * 11 seconds timer start
     */
    private void startCountDownTime() {
        // The ticks only log; the timer's effect is setting isJoined in onFinish 11 seconds after
        // start, which is about how long the joined state of the join panel stays on screen.
        countDownTimer = new CountDownTimer(11 * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                Logger.e(TAG, "time remaining" + seconds);
            }

            public void onFinish() {
                Logger.e(TAG, "finish");
                isJoined = true;
            }
        }.start();

    }

    /**
     * Used after a 208 reply: waits 5 seconds, toggles the coin animation (stopping it if it still
     * runs from the click) and then starts the 11-second countdown unless one already exists.
     */
    private void startCountAnimation() {

        new CountDownTimer(5000, 1000) {

            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                Logger.e(TAG, "time remaining" + seconds);
            }

            public void onFinish() {
                // Precondition: frameAnimation was set by the join click that led here.
                startStopAniamtionFrame();

                if (countDownTimer == null) {
                    startCountDownTime();
                }
            }
        }.start();
    }

    /**
     * Taken from the coin stack's background by setFrameAnimationObject; null until the first join
     * click.
     */
    AnimationDrawable frameAnimation;

    private void setFrameAnimation(ImageView ivFrame) {
        ivFrame.setImageResource(R.color.sdk_transparent_coin);

        // The background must resolve to an AnimationDrawable, because setFrameAnimationObject
        // casts it.
        ivFrame.setBackgroundResource(R.drawable.animationlistcoin);
        setFrameAnimationObject(ivFrame);
    }

    private void setFrameAnimationObject(ImageView ivFrame) {
        frameAnimation = (AnimationDrawable) ivFrame.getBackground();
        startStopAniamtionFrame();
    }

    /**
     * Toggles rather than sets: a stopped animation is started and made to loop, a running one is
     * stopped. The click starts it and the later call in the success path or after the 5-second
     * wait stops it; if it had already stopped by then, that call starts it again.
     */
    private void startStopAniamtionFrame() {
        if (!frameAnimation.isRunning()) {
            frameAnimation.start();
            // With one-shot off the frames repeat until stop is called.
            frameAnimation.setOneShot(false);

        } else {
            frameAnimation.stop();
        }
    }

    /**
     * Ends a failed or rejected attempt: stops the coin animation if it runs and clears
     * isJoinBtnClick so the button's listener accepts the next tap.
     */
    private void stopJoinAttempt() {
        if (frameAnimation != null && frameAnimation.isRunning()) {
            frameAnimation.stop();
        }
        isJoinBtnClick = false;
    }

    /**
     * Set by the success and 208 callbacks; makes hideOtherDetails pick its joined-successfully
     * branch ahead of the others.
     */
    private boolean isJoinNow;

    /**
     * The checks run in order and each failure ends the attempt: already joined, no wallet, then
     * entry fee above the wallet's coin balance; e.g. entry 50 with balance 40 stops here, while
     * entry 40 with balance 40 goes on. The request is sent only with an internet connection.
     */
    private void onJoinClick() {
        // The animation starts before the checks below and is stopped again when the method
        // returns early.
        setFrameAnimation(ivCoinsStack);
        Logger.e(TAG, " onJoinClick");
        if (quiz.isUserJoinedThisGame()) {
            stopJoinAttempt();
            return;
        }

        UserWallet wallet = AndroidUtils.getUserWallet(context);
        if (wallet == null) {
            stopJoinAttempt();
            return;
        }
        if (quiz.getEntryAmount() > wallet.getCoinBalance()) {
            stopJoinAttempt();
            return;
        }

        // When offline the user gets a toast and the attempt ends; no request is kept for later.
        if (AndroidUtils.isInternetOn(context)) {
            joinRequest(quiz);
            Logger.e(TAG, " joinRequest called ");

        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
            stopJoinAttempt();
        }

    }

    private final boolean alreadyJoin = false;
    private final boolean haveLowBalance = false;

    /**
     * Shows the join panel in one of four states, tested in this order: joined during this
     * fragment's life (isJoinNow), quiz already marked joined, not enough coins, and able to join.
     * Only the second starts the countdown here; in the first the join callbacks start it.
     */
    private void hideOtherDetails() {
        relativeGameJoin.setVisibility(View.VISIBLE);

        if (isJoinNow) {
            String entryFeeText = getString(R.string.sdk_entry_fee_for_quiz_was, "" + quiz.getEntryAmount());
            tvEntryFee.setText(entryFeeText);
            String countdownText = getString(R.string.countdown_note_joined_succesfully);
            tvCountdownTimer.setText(countdownText);
            btnJoinNow.setVisibility(View.VISIBLE);
            ivCoinsTick.setVisibility(View.VISIBLE);
            ivCoinsStack.setVisibility(View.GONE);
            btnJoinNow.setVisibility(View.GONE);

        } else if (quiz.isUserJoinedThisGame()) {
            // Already joined before this fragment's join: the countdown that later closes this
            // panel is started here, once.
            String entryFeeText = getString(R.string.sdk_entry_fee_for_quiz_was, "" + quiz.getEntryAmount());
            tvEntryFee.setText(entryFeeText);
            String countdownText = getString(R.string.countdown_note_already_joined);
            tvCountdownTimer.setText(countdownText);
            ivCoinsTick.setVisibility(View.VISIBLE);
            ivCoinsStack.setVisibility(View.GONE);
            btnJoinNow.setVisibility(View.GONE);

            if (countDownTimer == null) {
                startCountDownTime();
            }

        } else if (!isUserHaveBalanceToPlayQuiz()) {
            // Not enough coins: the fee is shown but the join button is hidden, so no join can
            // start from this state.
            String entryFeeText = getString(R.string.sdk_entry_fee_for_quiz_is, "" + quiz.getEntryAmount());
            tvEntryFee.setText(entryFeeText);
            String countdownText = getString(R.string.countdown_note_not_enough_coins);
            tvCountdownTimer.setText(countdownText);
            btnJoinNow.setVisibility(View.GONE);

        } else {
            String entryFeeText = getString(R.string.sdk_entry_fee_for_quiz_is, "" + quiz.getEntryAmount());
            tvEntryFee.setText(entryFeeText);
            String countdownText = getString(R.string.countdown_note_enough_coins);
            tvCountdownTimer.setText(countdownText);
            btnJoinNow.setVisibility(View.VISIBLE);
        }

        // Every branch hides the pre-intro panel, so after this call only the join panel is
        // visible.
        relativePreIntro.setVisibility(View.GONE);
    }

    /**
     * Same test as onJoinClick, reading the wallet through the application from the singleton; a
     * missing wallet counts as too few coins, and a balance equal to the fee is enough.
     */
    private boolean isUserHaveBalanceToPlayQuiz() {

        UserWallet wallet = AndroidUtils.getUserWallet(Belmevik.getInstance().application);
        if (wallet == null) {
            return false;
        }
        if (wallet.getCoinBalance() < quiz.getEntryAmount()) {
            return false;
        }
        return true;
    }

    /**
     * Builds the join payload from the current user and quiz and sends it through a Retrofit
     * client built with a timeout setting of 15. Success and 208 both count as joined, 400
     * restarts the app at SplashActivity, and any other reply ends the attempt with a toast.
     */
    private void joinRequest(final Quiz quiz) {
        if (quiz == null) {
            return;
        }
        Logger.e(TAG, " joinRequest called  quiz not null");

        QuizJoin quizJoin = new QuizJoin();
        quizJoin.setUserId(Belmevik.getInstance().getUser().getId());
        quizJoin.setActive(1);
        quizJoin.setQuizId(quiz.getId());
        quizJoin.setEntryCoins(quiz.getEntryAmount());
        Logger.e(TAG, "quiz join entry amount" + quiz.getEntryAmount());
        quizJoin.setFirstName(Belmevik.getInstance().getUser().getFirstName());
        quizJoin.setProfileImage(Belmevik.getInstance().getUser().getProfileImage());
        try {
            // A failure reading this resource is only logged, and the request goes out without
            // setAppVersion having been called.
            quizJoin.setAppVersion(context.getString(R.string.sdk_app_name_service));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // MINI quizzes are sent as unpaid (0), all other types as paid (1); the comparison ignores
        // case.
        if (quiz.getQuizType().equalsIgnoreCase(QuizType.MINI.toString())) {
            quizJoin.setPaid(0);
        } else {
            quizJoin.setPaid(1);
        }
        String json = new Gson().toJson(quizJoin);
        Logger.d(TAG, "request--->" + json);
        Logger.d(TAG, "QuizPreIntroFragment");

        Retrofit timeOutRetrofit = ApiClient.getTimeoutAdapter(Belmevik.getInstance().BASE_URL, 15);
        QuizApiService quizApiService = timeOutRetrofit.create(QuizApiService.class);
        quizApiService.join(quizJoin).enqueue(new Callback<String>() {
            @Override
            public void success(Response<String> response) {
                Belmevik.IsLiveQuiz400 = false;
                Logger.e(TAG, "response coin" + response);

                // The locally cached coin count drops by the entry fee at once, e.g. 120 cached
                // coins and a 20-coin fee store 100; the 208 branch makes the same deduction.
                long currentCoin = SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application).getLongValue("com.belmevik.library.Coins");
                SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application).setLongValue("com.belmevik.library.Coins", currentCoin - quiz.getEntryAmount());


                quiz.setUserJoinedThisGame(true);
                // Persists the changed quiz in the background; the UI updates below do not wait
                // for it.
                onLiveQuizJoined(quiz);
                showOtherDetails();
                // Toggles the animation started by the click, normally stopping it.
                startStopAniamtionFrame();
                ivCoinsTick.setVisibility(View.VISIBLE);
                ivCoinsStack.setVisibility(View.GONE);
                isJoinNow = true;

                // Until this countdown finishes, updateTime keeps showing the join panel, now in
                // its joined state, because isJoined is still false.
                if (countDownTimer == null) {
                    startCountDownTime();
                }
            }

            @Override
            public void failure(String errorStr, int code) {
                Logger.e(TAG, "already joined" + "--->" + code + "--" + errorStr);

                if (code == 400) {
                    // A 400 reply starts SplashActivity in a new task that clears the current one.
                    Intent intent = new Intent(Belmevik.getInstance().application, SplashActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (code == 208) {
                    // 208 is handled as already joined: the cached coins are deducted, the quiz is
                    // marked joined, the wallet service is started and the countdown begins after
                    // the 5-second wait in startCountAnimation. Unlike the success path, the quiz
                    // is not written to the database here.
                    Belmevik.IsLiveQuiz400 = false;
                    Logger.e(TAG, "already joined errorStr " + code);

                    long currentCoin = SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application).getLongValue("com.belmevik.library.Coins");
                    SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application).setLongValue("com.belmevik.library.Coins", currentCoin - quiz.getEntryAmount());

                    quiz.setUserJoinedThisGame(true);
                    WalletIntentService.startService(true);
                    isJoinNow = true;
                    startCountAnimation();
                } else {
                    // Any other code ends the attempt so the user can tap again.
                    stopJoinAttempt();
                    Toast.makeText(context, "Could not join the quiz. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNetworkFail(String msg) {
                Logger.e(TAG, "quiz network failure ");
                stopJoinAttempt();
                Toast.makeText(context, "Could not join the quiz. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Writes the quiz to the local database on the io scheduler and observes on the main thread;
     * the observer does nothing on completion or error, so the caller never learns whether the
     * write succeeded.
     */
    private void onLiveQuizJoined(final Quiz liveQuiz) {
        liveQuiz.setUserJoinedThisGame(true);
        final QuizDao quizDao = LocalCacheManager.getInstance().getAppDatabase().getQuizDao();
        Completable.fromAction(new Action() {
            @Override
            public void run() {
                quizDao.updateQuiz(liveQuiz);
            }
        }).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Reports this screen to analytics under "quiz" and "Intro".
     */
    public void initGAScreen() {
        GAScreenHelper gaScreenHelper = new GAScreenHelper();
        gaScreenHelper.sendScreenEvent("quiz", "Intro");
    }

    /**
     * Removes every runnable posted by onResume and updateTime, which also stops the once-a-second
     * loop; onResume posts them again, so a pause and resume does not run the loop twice.
     */
    @Override
    public void onPause() {
        super.onPause();
        controller.stopText();
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(runnableExitView);
        handler.removeCallbacks(timeUpdateRunnable);
        clearAnimation();
    }


    /**
     * Cancels running slide animations on the root and the three intro text views, so a paused
     * screen does not keep animating.
     */
    public void clearAnimation() {
        rootView.clearAnimation();
        findViewById(R.id.tv_gameStartsIn).clearAnimation();
        findViewById(R.id.tv_gameStartsInSeconds).clearAnimation();
        findViewById(R.id.tv_playAndWin).clearAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The enter animation plays only if the screen started less than 500 ms ago, e.g. resuming
        // 300 ms after the start animates, 800 ms after does not.
        if (AndroidUtils.getMobileTimeInMillis() - screenInfo.getScreenStartAt() < 500) {
            enterAnimation();
        }
        // Schedules the text exit 1,000 ms and the whole-view exit 500 ms before the screen end;
        // e.g. with 8,000 ms left they run after 7,000 and 7,500 ms. Each is skipped when too
        // little time is left for a positive delay.
        if (screenInfo.getScreenEndsAt() - AndroidUtils.getMobileTimeInMillis() > 1000) {
            handler.postDelayed(runnable, screenInfo.getScreenEndsAt() - AndroidUtils.getMobileTimeInMillis() - 1000);
        }
        if (screenInfo.getScreenEndsAt() - AndroidUtils.getMobileTimeInMillis() > 500) {
            handler.postDelayed(runnableExitView, screenInfo.getScreenEndsAt() - AndroidUtils.getMobileTimeInMillis() - 500);
        }
        controller.startText(quiz.getIntroCardId());

        // Starts the once-a-second refresh loop, with its first run happening now.
        updateTime();
    }

    private void enterAnimation() {
        findViewById(R.id.tv_gameStartsIn).startAnimation(AnimationCreator.inFromLeftAnimation(500));
        findViewById(R.id.tv_gameStartsInSeconds).startAnimation(AnimationCreator.inFromRightAnimation(500));
        findViewById(R.id.tv_playAndWin).startAnimation(AnimationCreator.inFromLeftAnimation(500));
    }

    /**
     * Each view starts its slide-out and becomes INVISIBLE at once, so it keeps its layout space.
     */
    private void exitAnimation() {
        findViewById(R.id.tv_gameStartsIn).startAnimation(AnimationCreator.outToRightAnimation(500));
        findViewById(R.id.tv_gameStartsIn).setVisibility(View.INVISIBLE);
        findViewById(R.id.tv_gameStartsInSeconds).startAnimation(AnimationCreator.outToLeftAnimation(500));
        findViewById(R.id.tv_gameStartsInSeconds).setVisibility(View.INVISIBLE);
        findViewById(R.id.tv_playAndWin).startAnimation(AnimationCreator.outToRightAnimation(500));
        findViewById(R.id.tv_playAndWin).setVisibility(View.INVISIBLE);
    }

    /**
     * Slides the whole view out and marks it GONE, taking it out of the layout.
     */
    private void exitRooView() {
        rootView.startAnimation(AnimationCreator.outToBottomAnimation(450));
        rootView.setVisibility(View.GONE);
    }

    /**
     * Posted by onResume to run 1 second before the screen end.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            exitAnimation();
        }
    };

    Runnable runnableExitView = new Runnable() {
        @Override
        public void run() {
            exitRooView();
        }
    };

    Runnable timeUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            updateTime();
        }
    };

    /**
     * Re-posts itself first, so the loop repeats each second until onPause removes it. The time
     * left plus 6 seconds is split into minutes within the hour and seconds, e.g. 30,000 ms left
     * gives 36 s and "00:36", while 3,700 s gives 61 − 60 = 1 minute and 40 s, "01:40".
     */
    private void updateTime() {

        handler.postDelayed(timeUpdateRunnable, 1000);

        long seconds = (screenInfo.getScreenEndsAt() - AndroidUtils.getMobileTimeInMillis() + 6 * 1000) / 1000;
        long minutes = TimeUnit.SECONDS.toMinutes(seconds) - (TimeUnit.SECONDS.toHours(seconds) * 60L);
        long secs = TimeUnit.SECONDS.toSeconds(seconds) - (TimeUnit.SECONDS.toMinutes(seconds) * 60L);
        StringBuilder sb = new StringBuilder();

        if (minutes <= 9) {
            sb.append("0" + minutes);
        } else {
            sb.append("" + minutes);
        }
        if (secs <= 9) {
            sb.append(":0" + secs);
        } else {
            sb.append(":" + secs);
        }
        // Division truncates toward zero: 6,500 ms past the end gives (−6,500 + 6,000) / 1,000 = 0
        // and still shows "00:00", while 7,000 ms past gives −1 and shows "Live".
        if (secs > -1) {
            ((TextView) findViewById(R.id.tv_gameStartsInSeconds)).setText(sb);
        } else {
            ((TextView) findViewById(R.id.tv_gameStartsInSeconds)).setText("Live");
        }

        /**
         * condition for checking if user can joining the coin game
         */
        if (isTimeRemaingForJoining() && isCoinGame() && !isJoined) {
            // The join panel shows while at least 15 s remain, the quiz is an active paid one and
            // the 11-second countdown has not finished; the test runs every tick, so the panel
            // switches as soon as one condition changes.
            hideOtherDetails();
        } else {
            showOtherDetails();
        }
    }


    @Override
    public void onClick(View view) {
        // Avoids showing a dialog over a detached or finishing activity.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        dialogQuizRule = new DialogQuizRule(getActivity(), quiz.getRuleId());
        dialogQuizRule.show();

    }

    DialogQuizRule dialogQuizRule;

    /**
     * Searches only inside rootView, so it works only after onCreateView has assigned it; the cast
     * is unchecked, so asking for the wrong view type fails with ClassCastException where the
     * result is assigned.
     */
    public final <T extends View> T findViewById(int id) {
        return (T) rootView.findViewById(id);
    }
}
