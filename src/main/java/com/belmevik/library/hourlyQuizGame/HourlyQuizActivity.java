/*
 * Runs one round of an hourly quiz on screen. It takes the quiz from the launching intent and gets
 * the questions from shared preferences or from the server, trying the fetch a second time if the
 * first attempt fails. It shows the questions one at a time as fragments, while keeping a running
 * score and a row of numbered indicators. The round ends when the countdown runs out, when the
 * questions run out, or when the user exits or leaves; onGameEnd then submits the score online or
 * saves it locally. A successful submission calls onScoreSubmit, which shows a preloaded
 * interstitial if one is ready and otherwise opens the results screen. Background music comes from
 * a bound service started in onResume and torn down in onPause and onStop, and short sound effects
 * use a separate MediaPlayer.
 */
package com.belmevik.library.hourlyQuizGame;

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
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.TransactionTooLargeException;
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.androidanimations.library.flippers.FlipOutXAnimator;
import com.daimajia.androidanimations.library.sliders.SlideInDownAnimator;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikActivity;
import com.belmevik.library.activity.quizRoom.quizHelper.AESCrypto;
import com.belmevik.library.activity.quizRoom.quizHelper.MediaControllerService;
import com.belmevik.library.activity.quizRoom.quizHelper.encryptions.KeyEncryptionHelper;
import com.belmevik.library.ad.AdInterstitialPicker;
import com.belmevik.library.ad.interstitialhelper.AdCallBackListener;
import com.belmevik.library.admob.AdEvents;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.cricketprediction.Question;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.dialog.DialogGameExit;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.hourlyQuizGame.backgroundmusic.BackGroundMusicService;
import com.belmevik.library.hourlyQuizGame.helper.HourlyQuizHelper;
import com.belmevik.library.hourlyQuizGame.listener.HourlyQuizBannerNotificationListener;
import com.belmevik.library.hourlyQuizGame.listener.HourlyQuizSubmitScoreListener;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuiz;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuizQuestions;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuizScore;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuizSubmitHelper;
import com.belmevik.library.hourlyQuizGame.receiver.HourlyQuizBannerNotificationReceiver;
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

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * The activity is its own listener for the exit dialog, score submission, view clicks, next-quiz
 * banner broadcasts and the interstitial picker, so all those flows call back into the methods
 * below.
 */
public class HourlyQuizActivity extends BelmevikActivity implements DialogGameExit.GameExitListener, HourlyQuizSubmitScoreListener, View.OnClickListener, HourlyQuizBannerNotificationListener, AdCallBackListener {

    /**
     * countDownTimer is the round timer, rebuilt on each setTimer call. countDownTimerr only hides
     * the next-quiz banner when it finishes. onDestroy cancels both.
     */
    CountDownTimer countDownTimer, countDownTimerr;
    TextView tv_timerDisplay;
    private TextView your_score_num_tv, tv_onlineUserCount;
    private ImageView hourlyQuizIconImageView;
    CircularProgressBar cpb_timerProgress;
    /**
     * isFinish becomes true only in the round timer's onFinish and goes back to false on every
     * tick. Once isScoreSubmit is true it is never cleared, so the ad or results branch of
     * onScoreSubmit runs at most once per instance.
     */
    boolean isFinish = false, isScoreSubmit = false;
    /**
     * Used by showProgress and onDismissProgress for loading and score submission. The separate
     * progress field below is used only by the ad callbacks.
     */
    private DialogProgress dialogProgress;
    /**
     * Starts empty and is replaced by the server response or by populateCountView. onResume starts
     * the round timer only when this list is non-empty, so no timer runs before questions exist.
     */
    private ArrayList<HourlyQuizQuestions> questionList = new ArrayList<>();
    /**
     * Indicator views in question order, each tagged with its question so onQuestionOpen can find
     * the indicator by id.
     */
    private final List<View> questionCountView = new ArrayList<>();
    private LinearLayout question_count_ll;
    private HorizontalScrollView horizontal_scrollview;
    /**
     * count is the number of questions scored so far, and hattrick is the current run of correct
     * answers. scrollCount is the target x offset for the indicator row, and frequencyCount sets
     * how far later scrolls move. position is the index of the next question that startFragment
     * will open.
     */
    private int count = 0, scrollCount = 0, frequencyCount = 0, hattrick, score, position;
    private HourlyQuiz hourlyQuiz;
    private CircleImageView closeIconImageView;
    private TextView joinQuizNowTextView;
    private RelativeLayout quizBannerRelativeLayout;
    private HourlyQuizBannerNotificationReceiver hourlyQuizBannerNotificationReceiver;
    /**
     * Read once in onCreate from TemporaryCache. The banner methods do nothing while it is null.
     */
    private Quiz nextQuiz;
    private TextView liveQuizAmountTextView;
    private DialogProgress progress;
    /**
     * Set when the user leaves to join the live quiz; once the score is submitted
     * this screen is simply closed instead of opening HourlyQuizOverActivity.
     */
    private boolean openDashBoard = false;

    private final String TAG = HourlyQuizActivity.class.getSimpleName();

    private BackGroundMusicService backGroundMusicService;
    boolean isServiceBound;
    private MediaPlayer mediaPlayer; // for playing sound other than background music
    /**
     * Set when an interstitial finishes loading, and set back to null when loading fails or when
     * the shown ad is dismissed or fails to show. onScoreSubmit uses its null state to skip the
     * ad.
     */
    private InterstitialAd mAdManagerInterstitialAd;

    private final List<HourlyQuizQuestions> hourlyQuizQuestionsList = new ArrayList<>();


    /**
     * When the bind succeeds, the binder hands over the service instance and background music
     * starts right away. isServiceBound tells stopEverthing and onPause whether there is a
     * connection to unbind.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            BackGroundMusicService.MusicBinder binder = (BackGroundMusicService.MusicBinder) service;
            backGroundMusicService = binder.getService();
            isServiceBound = true;
            backGroundMusicService.playBGMSound(true);
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // The system calls this only when the service's connection is lost unexpectedly, not
            // on unbindService, so the stored service reference is still set here.
            isServiceBound = false;
            backGroundMusicService.stopSounds();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdk_hourly_quiz);
        your_score_num_tv = findViewById(R.id.your_score_num_tv);
        question_count_ll = findViewById(R.id.question_count_ll);
        tv_onlineUserCount = findViewById(R.id.tv_onlineUserCount);
        hourlyQuizIconImageView = findViewById(R.id.hourlyQuizIconImageView);
        horizontal_scrollview = findViewById(R.id.horizontal_scrollview);

        // Must run after the name and icon views are found, because it writes to them. It also
        // sets hourlyQuiz, which the cache key below needs.
        setHourlyQuizInfo();
        tv_timerDisplay = findViewById(R.id.tv_timerDisplay);
        cpb_timerProgress = findViewById(R.id.cpb_timerProgress);
        quizBannerRelativeLayout = findViewById(R.id.quizBannerRelativeLayout);
        closeIconImageView = findViewById(R.id.closeIconImageView);
        closeIconImageView.setOnClickListener(this);
        joinQuizNowTextView = findViewById(R.id.joinQuizNowTextView);
        joinQuizNowTextView.setOnClickListener(this);
        liveQuizAmountTextView = findViewById(R.id.liveQuizAmountTextView);

        // Read with the same HOURLY_QUIZ + "_" + quiz id key that saveQuizQuestions writes. A
        // non-null result means the questions were already fetched for this quiz, so no request is
        // made.
        ArrayList<HourlyQuizQuestions> hourlyQuizQuestionsList = SharedPrefController.getSharedPreferencesController(this).getHourlQuizList(Constants.HOURLY_QUIZ + "_" + hourlyQuiz.getId());
        nextQuiz = TemporaryCache.getInstance().getQuiz();
        if (nextQuiz != null) {
            // The next-quiz banner is shown on entry only between 1 s and 120 s after the next
            // quiz's start time. The banner then stays up until 120 s after the start time.
            // For example, 31 s after start the banner timer runs for 89000 ms.
            long serverStartTime = nextQuiz.getStartTime().getTime() + 1000L;
            long serverEndTime = nextQuiz.getStartTime().getTime() + 120000L;
            long currentTimeMillis = System.currentTimeMillis();
            long timeDiffInMillSeconds = serverEndTime - currentTimeMillis;
            if (serverStartTime <= currentTimeMillis && currentTimeMillis < serverEndTime) {
                Logger.d(TAG, "Time Difference Less Than Or Equal To 1:30 Seconds");
                showAndSetBannerDetails(false, timeDiffInMillSeconds);
            } else {
                Logger.d(TAG, "Time Difference Greater Than 1:30 Seconds");
            }
        }

        // Fetch path: the round timer starts in the response handler, because onResume has already
        // run with an empty list. Cached path: populateCountView fills questionList before
        // onResume, so onResume starts the timer.
        if (hourlyQuizQuestionsList == null) {
            if (AndroidUtils.isInternetOn(this)) {
                getHourlyQuestion();
            } else {
                Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
            }
        } else {
            // Opens the question at position, which is 0 on a fresh instance, so a cached round
            // opens at the first question of the stored list.
            startFragment(hourlyQuizQuestionsList);
            populateCountView(hourlyQuizQuestionsList);
        }
        // The interstitial is requested here, at the start, so that it has time to load before the
        // score is submitted.
        registerHourlyQuizBannerNotificationReceiver();
        showAdxInterstitial();
    }

    /**
     * Reads the HourlyQuiz extra stored under the ARG_HOURLY_QUIZ_EXTRA string key and shows its
     * name and image. If the intent or its extras are missing, hourlyQuiz stays null.
     */
    private void setHourlyQuizInfo() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                hourlyQuiz = (HourlyQuiz) bundle.get(getString(R.string.ARG_HOURLY_QUIZ_EXTRA));
                tv_onlineUserCount.setText(hourlyQuiz.getName());
                GlideHelper.setImageWithURlDrawable(this, hourlyQuiz.getImageUrl(), hourlyQuizIconImageView, R.drawable.hourly_default_icon);
            }
        }
    }

    /**
     * Each call opens list.get(position) as a fragment, passes its 1-based number, the current
     * streak and the quiz id, and then moves position forward. With ten questions, calls one to
     * ten open Q1 to Q10, and the eleventh call cancels the timer, stops all sound and ends the
     * game with timeNotFinished false.
     */
    public void startFragment(ArrayList<HourlyQuizQuestions> list) {
        HourlyQuestionFragment nextQuestionFragment = null;
        if (position < list.size()) {
            nextQuestionFragment = HourlyQuestionFragment.getInstance(list.get(position), list, position + 1, hattrick, hourlyQuiz.getId());
            position = position + 1;
            Log.d(TAG, "===QuestionFragment: ");
        } else {
            Log.d(TAG, "===End quiz: ");
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            stopSounds();
            stopEverthing();
            onGameEnd(hourlyQuiz,false);
        }

        // onGameEnd can call finish() when it saves offline, so no fragment work is done after
        // that.
        if (isFinishing()) {
            return;
        }

        // Every fragment in the manager is removed first, because replace only swaps what sits in
        // the container.
        removeAllPrevFragment();
        if (nextQuestionFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, nextQuestionFragment);
            // Back presses never pop this stack, because onBackPressed shows the exit dialog and
            // does not call super.
            transaction.addToBackStack(null);
            if (isFinishing()) {
                return;
            }
            // Unlike commit(), commitAllowingStateLoss does not throw when the activity state has
            // already been saved, which can happen when this runs from a network callback after
            // onStop.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Each fragment is removed in its own transaction, and removals are skipped once the activity
     * is finishing.
     */
    public void removeAllPrevFragment() {
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        for (Fragment fragment : fragments) {
            if (!isFinishing()) {
                fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Adds one indicator labelled Q1, Q2 and so on per question. An indicator turns grey when the
     * question text is null, green when myAnswer matches answer ignoring case, and primary when
     * they differ; it stays unstyled when myAnswer is null. Views are appended, and neither the
     * row nor questionCountView is cleared here.
     */
    public void populateCountView(ArrayList<HourlyQuizQuestions> hourlyQuizList) {
        this.questionList = hourlyQuizList;
        int i = 1;
        for (HourlyQuizQuestions question : hourlyQuizList) {
            try {
                LayoutInflater vi;
                vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View v = vi.inflate(R.layout.question_count, null);
                TextView tv_questionCount = v.findViewById(R.id.tv_questionCount);
                tv_questionCount.setText("Q" + i);
                // The tag links each indicator to its question, so the update methods can match
                // indicators by id.
                v.setTag(question);
                questionCountView.add(v);
                question_count_ll.addView(v);
                i++;
                if (question.getQuestion() == null) {
                    v.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.sdk_img_grey_circle);
                    TextView textView = v.findViewById(R.id.tv_questionCount);
                    textView.setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                } else if (question.getMyAnswer() != null) {
                    if (question.getMyAnswer().equalsIgnoreCase(question.getAnswer())) {
                        v.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.img_holo_green_circle);
                        TextView textView = v.findViewById(R.id.tv_questionCount);
                        textView.setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                    } else if (!question.getMyAnswer().equalsIgnoreCase(question.getAnswer())) {
                        v.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.img_primary_circle);
                        TextView textView = v.findViewById(R.id.tv_questionCount);
                        textView.setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                    } else {
                        v.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.sdk_img_grey_circle);
                        TextView textView = v.findViewById(R.id.tv_questionCount);
                        textView.setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Paints the indicator whose tagged id equals the question's id with the primary circle,
     * whether or not the answer was right.
     */
    public void onQuestionAnswered(Question question) {
        for (View view : questionCountView) {
            if (((Question) view.getTag()).getId() == question.getId()) {
                view.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.img_primary_circle);
                TextView textView = view.findViewById(R.id.tv_questionCount);
                textView.setTextColor(getResources().getColor(R.color.sdk_whiteColor));
            }
        }
    }

    /**
     * Scores the question whose tagged id matches. A match of answer and myAnswer, ignoring case,
     * counts as correct, and a null myAnswer counts as wrong. Trace: correct, correct, correct,
     * wrong gives 20, 40, 70, 60, with the streak going 1, 2, 0 (reset at three), then 0.
     */
    public void onQuestionOpen(HourlyQuizQuestions question) {
        for (View view : questionCountView) {
            if (((HourlyQuizQuestions) view.getTag()).getId() == question.getId()) {
                TextView tv_questionCount;
                if (question.getAnswer().equalsIgnoreCase(question.getMyAnswer())) {
                    hattrick++;
                    // The score before the +20 is kept so that a hat-trick replaces the +20 with
                    // +30 instead of adding both.
                    int previousScore = score;
                    score = score + 20;
                    // the third correct answer in a row scores 30 instead of 20
                    if (hattrick == 3) {
                        score = previousScore + 30;
                        hattrick = 0;
                    }
                    count++;
                    your_score_num_tv.setText(" " + score);
                    view.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.img_holo_green_circle);
                    TextView textView = view.findViewById(R.id.tv_questionCount);
                    textView.setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                    View view_would = (View) view.getParent();
                    tv_questionCount = view_would.findViewById(R.id.tv_questionCount);
                } else {
                    // A wrong answer costs 10 and breaks the streak, so the score can go below
                    // zero.
                    hattrick = 0;
                    score = score - 10;
                    your_score_num_tv.setText(" " + score);
                    count++;
                    view.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.img_primary_circle);
                    TextView textView = view.findViewById(R.id.tv_questionCount);
                    textView.setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                    View view_would = (View) view.getParent();
                    tv_questionCount = view_would.findViewById(R.id.tv_questionCount);
                }

                // The row scrolls only from the tenth scored question on. Trace: after Q10
                // scrollCount is 40. Q11 adds 0*40, so it stays 40. Q12 adds 2*40 for 120, and Q13
                // adds 4*40 for 280.
                if (count >= 10) {
                    if (count == 10) {
                        scrollCount = scrollCount + 40;
                    } else {
                        scrollCount = scrollCount + frequencyCount * 40;
                        frequencyCount = frequencyCount + 2;
                    }

                    tv_questionCount.getWidth();

                    // smoothScrollTo scrolls to the accumulated scrollCount. The runnable reads
                    // scrollCount when it runs, 100 ms later, not when it is posted.
                    horizontal_scrollview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            horizontal_scrollview.smoothScrollTo(scrollCount, 0);
                        }
                    }, 100);
                }
            }
        }
    }

    @Override
    public void onAdEnd(AdMobController.ADScreen adScreen, boolean result) {
        AppConstant.goFrom = "login";
        dismissProgressDialog();
        Logger.d(TAG, "onAdEnd");
        onDismissProgress();
        int hourlyQuizPlayCount = TemporaryCache.getInstance().getHourlyQuizPlayCount();
        TemporaryCache.getInstance().setHourlyQuizPlayCount(hourlyQuizPlayCount + 1);
        Intent hourlyQuizOverIntent = new Intent(this, HourlyQuizOverActivity.class);
        hourlyQuizOverIntent.putExtra("hourlyQuizId", hourlyQuiz.getId());
        hourlyQuizOverIntent.putExtra("hourlyQuizStartTime_", hourlyQuiz.getStartTime().getTime());
        hourlyQuizOverIntent.putExtra("HourlyQuiz", "HourlyQuiz");
        startActivity(hourlyQuizOverIntent);
        finish();
    }

    @Override
    public void onAdProgressStart(int screenType) {
        Logger.d(TAG, "onAdProgressStart");
        showProgressCancelable();
    }

    @Override
    public void onAdShow() {
        AppConstant.goFrom = "login";
        dismissProgressDialog();
    }

    @Override
    public void onAdEndProgress(int screenType) {
        Logger.d(TAG, "onAdEndProgress");
        dismissProgressDialog();
    }

    @Override
    public void onCancel() {
        onDismissProgress();
    }

    /**
     * Leaves the progress field set, so a later showProgressCancelable call does not show the
     * dialog again.
     */
    public void dismissProgressDialog() {
        if (progress != null) {
            if (!isFinishing()) {
                progress.dismiss();
            }
        }
    }

    /**
     * Only the first call creates and shows the dialog, because progress stays non-null after
     * that, even after it is dismissed.
     */
    public void showProgressCancelable() {
        if (progress == null) {
            progress = new DialogProgress(this, false);
            progress.setCancelable(false);
            if (!progress.isShowing() && !isFinishing()) {
                progress.show();
            }
        }
    }

    @Override
    public void showNextQuizBanner() {
        Logger.d(TAG, "showNextQuizBanner");
        showAndSetBannerDetails(true, 90000L);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.closeIconImageView) {
            YoYo.with(new FlipOutXAnimator()).duration(500).withListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    quizBannerRelativeLayout.setVisibility(View.GONE);
                }
            }).playOn(quizBannerRelativeLayout);
        }
        if (v.getId() == R.id.joinQuizNowTextView) {
            openDashBoard = true;
            // timeNotFinished is true, so onGameEnd's finally already stops the music. The two
            // calls after it repeat that teardown.
            onGameEnd(hourlyQuiz,true);
            stopSounds();
            stopEverthing();
        }
    }

    /**
     * Fills the banner text from an HTML string resource with the formatted prize, then draws a
     * 50x50 coin image over the first rupee sign. isDefaultTime picks a fixed 90000 ms display
     * time; otherwise defaultTime is used, for example 89000 ms when called from onCreate 31 s
     * after start.
     */
    public void showAndSetBannerDetails(boolean isDefaultTime, long defaultTime) {
        Logger.d(TAG, "showAndSetBannerDetails");
        if (nextQuiz != null) {
            //only show upcoming quiz if there's prize money >= 5000
            if (nextQuiz.getPrizeMoney() >= 5000) {
                Logger.d(TAG, "Quiz Prize Money Greater Than 5000");
                liveQuizAmountTextView.setText(Html.fromHtml(getString(R.string.sdk_live_quiz_starting_now, AndroidUtils.formatLongData(nextQuiz.getPrizeMoney()))));
                String bannerText = liveQuizAmountTextView.getText().toString();
                SpannableString mySpannableString = new SpannableString(bannerText);
                Drawable myDrawable = getResources().getDrawable(R.drawable.sdk_brain_coin_three);
                // ImageSpan draws the drawable within its bounds, and a drawable from resources
                // starts with empty bounds, so without this line the coin would not show.
                myDrawable.setBounds(0, 0, 50, 50);
                ImageSpan span = new ImageSpan(myDrawable, ImageSpan.ALIGN_BOTTOM);
                mySpannableString.setSpan(span, mySpannableString.toString().indexOf("\u20b9"), mySpannableString.toString().indexOf("\u20b9") + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                liveQuizAmountTextView.setText(mySpannableString);
                quizBannerRelativeLayout.setVisibility(View.VISIBLE);
                YoYo.with(new SlideInDownAnimator()).duration(2000).playOn(quizBannerRelativeLayout);
                if (isDefaultTime) {
                    Logger.d(TAG, "showAndSetBannerDetails - MINUTES1_SECOND30");
                    setCountDownTimer(90000L);
                } else {
                    setCountDownTimer(defaultTime);
                    Logger.d(TAG, "showAndSetBannerDetails -" + defaultTime);
                }
            } else {
                Logger.d(TAG, "Quiz Prize Money Less Than 5000");
            }
        }
    }

    /**
     * Each tick only logs the seconds left, and the finish hides the banner. Each call creates a
     * new timer and stores it in countDownTimerr, which onDestroy cancels.
     */
    private void setCountDownTimer(long timeInMillSeconds) {
        try {
            countDownTimerr = new CountDownTimer(timeInMillSeconds, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Logger.d(TAG, "setCountDownTimer onTick - " + (millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    Logger.d(TAG, "setCountDownTimer onFinish");
                    if (quizBannerRelativeLayout != null) {
                        quizBannerRelativeLayout.setVisibility(View.GONE);
                    }
                }
            };
            countDownTimerr.start();
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also adds a WebGameHelperAware observer to this lifecycle. The receiver listens for the
     * ShowQuizBannerOnGame.SHOW_BANNER action with this activity as its listener, and onDestroy
     * unregisters it.
     */
    public void registerHourlyQuizBannerNotificationReceiver() {
        Logger.d(TAG, "registerHourlyQuizBannerNotificationReceiver");
        getLifecycle().addObserver(new WebGameHelperAware(this));
        hourlyQuizBannerNotificationReceiver = new HourlyQuizBannerNotificationReceiver();
        hourlyQuizBannerNotificationReceiver.setHourlyQuizBannerNotificationListener(this);
        RegisterReceiver.registerReceiver(hourlyQuizBannerNotificationReceiver, new IntentFilter(ShowQuizBannerOnGame.SHOW_BANNER), this);
    }

    public void unRegisterHourlyQuizBannerNotificationReceiver() {
        Logger.d(TAG, "unRegisterHourlyQuizBannerNotificationReceiver");
        unregisterReceiver(hourlyQuizBannerNotificationReceiver);
    }

    /**
     * Shows the progress dialog, then requests the questions from the hourly quiz URL. The
     * parameter is the string "<quiz id>-<language code>", for example "42-en", encrypted by one
     * of two AESCrypto paths chosen by AppConstant.IsTestingOn. If encryption throws, map stays
     * null and the request is still sent.
     */
    private void getHourlyQuestion() {
        showProgress();
        ApiClient.ApiInterface api_interface = ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_V2_URL).create(ApiClient.ApiInterface.class);
        String belmevikLanguage = Belmevik.getInstance().getBelmevikLanguage().codeStr;
        String map = null;
        try {
            if (AppConstant.IsTestingOn) {
                map = AESCrypto.encryptionUtil(new KeyEncryptionHelper().getDynamicKey("ques_bank_key"), hourlyQuiz.getId() + "-" + belmevikLanguage);
            } else {
                map = AESCrypto.encryptPlainText(hourlyQuiz.getId() + "-" + belmevikLanguage, "<Bank|Random|Question>");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request runs on the io scheduler and results arrive on the main thread, so onNext
        // can change views and start fragments directly.
        api_interface.getHourlyQuizQuestion(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<ArrayList<HourlyQuizQuestions>>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(final Response<ArrayList<HourlyQuizQuestions>> response) {
                // Only a 200 response continues. The order is: cache the questions, start the
                // timer, open the first question, build the indicators, then drop the dialog.
                // Other codes only drop the progress dialog.
                if (response.code() == 200) {
                    questionList = response.body();

                    // Saving first means a later instance of this screen finds the questions in
                    // the cache and skips the network.
                    saveQuizQuestions(questionList);
                    setTimer();
                    startFragment(questionList);
                    populateCountView(questionList);
                    onDismissProgress();
                } else {
                    onDismissProgress();
                }
            }

            @Override
            public void onError(final Throwable throwable) {
                // The fetch is retried exactly once. The retry's own onError drops the progress dialog.
                getHourlyQuestionRetry();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Sends the same request as getHourlyQuestion without showing a new dialog, because the first
     * attempt's dialog is still up. Its onError ends the attempts with a toast.
     */
    private void getHourlyQuestionRetry() {
        ApiClient.ApiInterface api_interface = ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_V2_URL).create(ApiClient.ApiInterface.class);
        String belmevikLanguage = Belmevik.getInstance().getBelmevikLanguage().codeStr;
        String map = null;
        try {
            if (AppConstant.IsTestingOn) {
                map = AESCrypto.encryptionUtil(new KeyEncryptionHelper().getDynamicKey("ques_bank_key"), hourlyQuiz.getId() + "-" + belmevikLanguage);
            } else {
                map = AESCrypto.encryptPlainText(hourlyQuiz.getId() + "-" + belmevikLanguage, "<Bank|Random|Question>");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        api_interface.getHourlyQuizQuestion(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<ArrayList<HourlyQuizQuestions>>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(final Response<ArrayList<HourlyQuizQuestions>> response) {
                if (response.code() == 200) {
                    questionList = response.body();

                    saveQuizQuestions(questionList);
                    setTimer();
                    startFragment(questionList);
                    populateCountView(questionList);
                    onDismissProgress();
                } else {
                    onDismissProgress();
                }
            }

            @Override
            public void onError(final Throwable throwable) {
                onDismissProgress();
                Toast.makeText(HourlyQuizActivity.this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Unbinding only when bound avoids the IllegalArgumentException that unbindService throws for
     * a connection that is not registered. stopService is also needed, because the service was
     * started with startService as well and would keep running after the unbind.
     */
    private void stopEverthing() {
        if (isServiceBound) {
            unbindService(mServiceConnection);
        }
        if (backGroundMusicService != null) {
            backGroundMusicService.stopSounds();
        }
        isServiceBound = false;
        backGroundMusicService = null;
        Intent soundplayerIntent = new Intent(this, BackGroundMusicService.class);
        stopService(soundplayerIntent);
    }

    /**
     * Starting the service keeps it alive apart from the binding. Binding with BIND_AUTO_CREATE
     * provides the binder that onServiceConnected uses to start the music.
     */
    private void startMusicBackground() {
        Intent bindIntent = new Intent(this, BackGroundMusicService.class);
        startService(bindIntent);
        bindService(bindIntent, mServiceConnection, BIND_AUTO_CREATE);
    }

    private void cancelCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void StopMusic() {
        stopSounds();
        stopEverthing();
    }


    /**
     * The default length is timeOut seconds times 1000. When hourlyQuiz is set, the helper's
     * remaining time replaces it. The quiz id is passed to geHourlyQuizTime, and a non-zero result
     * allows the "Quiz is Finished" toast. Each call replaces countDownTimer, and onPause cancels
     * the old timer before onResume makes a new one.
     */
    private void setTimer() {

        long timerMillisecond = hourlyQuiz.getTimeOut() * 1000L;
        if (hourlyQuiz != null) {
            long startTIme = hourlyQuiz.getId();
            HourlyQuizHelper helper = new HourlyQuizHelper(hourlyQuiz);
            long hTime = helper.geHourlyQuizTime(startTIme);
            timerMillisecond = helper.getRemainingTimeForQuiz(hourlyQuiz);
            // A remaining time of 0 shows a toast and calls finish(). The countdown below is not
            // created.
            if (timerMillisecond == 0) {
                AndroidUtils.showToastMessages(this, 0, "Time is Finished");
                finish();
                return;
            }
            if (hTime != 0) {
                if (helper.isHourlyQuizTimeEnd(hourlyQuiz)) {
                    AndroidUtils.showToastMessages(this, 0, "Quiz is Finished");
                }

                helper.isHourlyQuizAllowedToPlay(hourlyQuiz);

            }

        }
        // Ticks every second. The ring fill is (90 - seconds left) * 1.1, for example 0 at 90 s,
        // 49.5 at 45 s and 99 at 0 s.
        countDownTimer = new CountDownTimer(timerMillisecond, 1000L) {
            public void onTick(long millisUntilFinished) {
                isFinish = false;
                long seconds = millisUntilFinished / 1000L;
                tv_timerDisplay.setText("" + (seconds));
                cpb_timerProgress.setProgress((float) ((90L - seconds) * 1.1));
                // The tick sound plays on every tick unless the question fragment has set
                // isPlayTick.
                if (!HourlyQuestionFragment.isPlayTick) {
                    playTimeTicSound();
                }
            }

            // Time-up submits with timeNotFinished false, so onGameEnd's finally does not stop the
            // music.
            public void onFinish() {
                isFinish = true;
                Logger.e(TAG, "on Finish");
                playTimeUpSound();
                onGameEnd(hourlyQuiz, false);
            }
        }.start();
    }

    /**
     * Online, it builds an HourlyQuizScore from the quiz id, the user's id, name and image, and
     * the score text, which keeps its leading space, for example " 70". The numeric field is used
     * only when the text is empty. Submission calls back onScoreSubmit. Offline, the trimmed text
     * is parsed (" 70" gives 70) and saved locally, then two toasts show and the activity
     * finishes.
     */
    private void onGameEnd(HourlyQuiz hourlyQuiz, boolean timeNotFinished) {
        // The dialog stays up until onScoreSubmit or an ad callback closes it.
        showProgress();
        try {
            if (AndroidUtils.isInternetOn(this)) {
                HourlyQuizScore score = new HourlyQuizScore();
                User user = AndroidUtils.getUser(this);
                score.setQuizId(hourlyQuiz.getId());
                score.setUserId(user.getId());
                String score_not = "";
                if (your_score_num_tv != null) {
                    score_not = your_score_num_tv.getText().toString();
                }

                if (score_not != null && !score_not.equalsIgnoreCase("")) {
                    score.setScore(score_not);
                } else {
                    score.setScore("" + this.score);
                }
                score.setProfileUrl(user.getProfileImage());
                score.setUserName(user.getFirstName());
                HourlyQuizHelper helper = new HourlyQuizHelper();
                Logger.e(TAG, "on Finish" + score);
                helper.submitHourlyQuizScore(this, score);
            } else {
                HourlyQuizSubmitHelper helper = new HourlyQuizSubmitHelper();
                helper.setId(hourlyQuiz.getId());
                String score_not = "";
                if (your_score_num_tv != null) {
                    score_not = your_score_num_tv.getText().toString();
                }
                if (score_not != null && !score_not.equalsIgnoreCase("")) {
                    helper.setScore(Integer.parseInt(score_not.trim()));
                } else {
                    helper.setScore(this.score);
                }

                helper.saveScore(helper);
                Toast.makeText(this, "Internet Not Found, unable to submit Answers...", Toast.LENGTH_LONG).show();
                Toast.makeText(this, "We will send Answers later", Toast.LENGTH_LONG).show();
                finish();
            }
        } catch (Exception e) {
            // music is stopped in finally
        } finally {
            if (timeNotFinished) {
                try {
                    StopMusic();
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onExit() {
        try {
            onGameEnd(hourlyQuiz, true);
            cancelCountDownTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScoreSubmit() {
        if (openDashBoard) {
            onDismissProgress();
            finish();
        } else {
            if (!isScoreSubmit) {
                isScoreSubmit = true;
                if (mAdManagerInterstitialAd != null) {
                    Log.e("xxxxxxxxx", "--------if");
                    mAdManagerInterstitialAd.show(HourlyQuizActivity.this);
                    showAdxInterstitialCallback();
                } else {
                    Log.e("xxxxxxxxxx", "The interstitial ad wasn't ready yet.");
                    int hourlyQuizPlayCount = TemporaryCache.getInstance().getHourlyQuizPlayCount();
                    TemporaryCache.getInstance().setHourlyQuizPlayCount(hourlyQuizPlayCount + 1);
                    Intent hourlyQuizOverIntent = new Intent(this, HourlyQuizOverActivity.class);
                    hourlyQuizOverIntent.putExtra("hourlyQuizId", hourlyQuiz.getId());
                    hourlyQuizOverIntent.putExtra("hourlyQuizStartTime_", hourlyQuiz.getStartTime().getTime());
                    hourlyQuizOverIntent.putExtra("HourlyQuiz", "HourlyQuiz");
                    startActivity(hourlyQuizOverIntent);
                    finish();
                }
            }
        }

    }

    /**
     * Reports whether the round timer has run out. Any later tick of a new timer sets it back to
     * false.
     */
    public boolean isFinish() {

        return isFinish;

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void onBackPressed() {
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Are_you_exit_screen_appear_BG");
        DialogGameExit dialogGameExit = new DialogGameExit(HourlyQuizActivity.this);
        dialogGameExit.setGameExitListener(this);
        if (!isFinishing()) {
            dialogGameExit.show();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        stopSounds();
        stopEverthing();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (countDownTimerr != null) {
            countDownTimerr.cancel();
        }
        stopSounds();
        unRegisterHourlyQuizBannerNotificationReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The quiz timer is always cancelled. The rest of the teardown runs only when the music
        // service is bound.
        cancelCountDownTimer();
        if (isServiceBound) {
            stopSounds();
            stopEverthing();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        try {
            // Marking the score as submitted first means the submission started here opens no ad
            // or results screen. If none was opened yet, openDashBoard makes it close the screen.
            if (!isScoreSubmit) {
                openDashBoard = true;
            }
            isScoreSubmit = true;
            onGameEnd(hourlyQuiz, true);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume builds a new quiz timer, but only once questions are loaded. This pairs with
        // onPause, which cancels the timer.
        if (questionList.size() > 0)
            setTimer();


        // Music restarts on every resume, and onPause and onStop tear it down, so it plays only
        // while the screen is in front.
        startMusicBackground();

    }

    public void playAnswerClick() {
        // Each effect goes through playSound, which stops the previous effect first, so only one
        // effect plays at a time.
        playSound(MediaControllerService.Sounds.ANSWER_CLICK.soundFileName, false);
    }

    public void playCorrectAnswerSound() {
        playSound(MediaControllerService.Sounds.CORRECT_ANSWER.soundFileName, false);
    }

    /**
     * Maps each listed sound to its play method. Sound values not listed here do nothing.
     */
    public void playFile(MediaControllerService.Sounds soundFile) throws TransactionTooLargeException {
        switch (soundFile) {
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
        }
    }

    public void playIncorrectAnswerSound() {
        playSound(MediaControllerService.Sounds.WRONG_ANSWER.soundFileName, false);
    }

    public void playTimeTicSound() {
        playSound(MediaControllerService.Sounds.TIC_TIC.soundFileName, false);
    }

    public void playTimeTicSoundTrue() {
        // The only effect that loops; it repeats until the next effect or stopSounds replaces it.
        playSound(MediaControllerService.Sounds.TIC_TIC.soundFileName, true);
    }

    public void playTimeUpSound() {
        playSound(MediaControllerService.Sounds.ON_TIME_UP.soundFileName, false);
    }

    /**
     * Builds an android.resource URI to the raw resource with the given name and prepares the
     * player synchronously before starting it. Any exception, such as a missing file, is printed
     * and the effect stays silent.
     */
    private void playSound(String soundPath, boolean isLooping) {
        stopSounds();
        try {
            Uri path = Uri.parse("android.resource://" + HourlyQuizActivity.this.getPackageName() + "/raw/" + soundPath);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(this, path);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();
            mediaPlayer.setVolume(1, 1);
            mediaPlayer.setLooping(isLooping);
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * release runs in finally, so the player is freed even if stop throws, for example when it
     * never started. Exceptions from release are swallowed.
     */
    public void stopSounds() {
        try {
            if (mediaPlayer != null) {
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
     * Does nothing while hourlyQuiz is null. The key matches the one onCreate reads.
     */
    private void saveQuizQuestions(ArrayList<HourlyQuizQuestions> arrayList) {
        if (hourlyQuiz != null)
            SharedPrefController.getSharedPreferencesController(this).setHourlyQuiz(Constants.HOURLY_QUIZ + "_" + hourlyQuiz.getId(), arrayList);
    }

    /**
     * Reads the preference stored under "hourly_" plus the id, for example "hourly_7" for question
     * 7.
     */
    public String getAnswerById(Long id) {
        return SharedPrefController.getSharedPreferencesController(this).getStringValue("hourly_" + id);
    }

    /**
     * Fills in missing answers from preferences, then saves the answered questions first and the
     * unanswered ones after, each group in its original order. For example, Q1 answered, Q2
     * unanswered and Q3 with a stored answer are saved as Q1, Q3, Q2. Neither questionList nor
     * position is changed.
     */
    public void restructureQuestions(ArrayList<HourlyQuizQuestions> hourlyQuizList) {
        List<HourlyQuizQuestions> questionHasAnswer = new ArrayList<>();
        List<HourlyQuizQuestions> questionHasNoAnswer = new ArrayList<>();
        ArrayList<HourlyQuizQuestions> hourlyQuizQuestionsList = new ArrayList<>();

        for (HourlyQuizQuestions hourlyQuizQuestions : hourlyQuizList) {
            if (hourlyQuizQuestions.getMyAnswer() == null) {
                String answerById = getAnswerById(hourlyQuizQuestions.getId());
                if (answerById != null) {
                    hourlyQuizQuestions.setMyAnswer(answerById);
                    questionHasAnswer.add(hourlyQuizQuestions);
                } else {
                    questionHasNoAnswer.add(hourlyQuizQuestions);
                }
            } else {
                questionHasAnswer.add(hourlyQuizQuestions);
            }
        }

        hourlyQuizQuestionsList.addAll(questionHasAnswer);
        hourlyQuizQuestionsList.addAll(questionHasNoAnswer);
        saveQuizQuestions(hourlyQuizQuestionsList);
    }


    /**
     * Dismisses only a dialog that is showing, and any exception, for example from a window that
     * is already gone, is ignored.
     */
    public void onDismissProgress() {
        try {
            if (dialogProgress != null && dialogProgress.isShowing()) {
                dialogProgress.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Any earlier dialog is dismissed before a new one is made, so the dialogProgress field always
     * refers to the dialog on screen. Nothing is shown while the activity is finishing.
     */
    public void showProgress() {
        try {
            if (!isFinishing()) {
                onDismissProgress();
                dialogProgress = new DialogProgress(this, false);
                if (!dialogProgress.isShowing()) {
                    dialogProgress.setCancelable(false);
                    dialogProgress.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands this activity to AdInterstitialPicker as its callback for the HOURLY_QUIZ_OVER_START
     * screen, then shows the ad progress dialog. The picker reports back through onAdEnd and the
     * other ad callbacks.
     */
    public void showAd(int from) {
        Logger.d(TAG, "showAd");
        new AdInterstitialPicker(this, from, this, AdMobController.ADScreen.HOURLY_QUIZ_OVER_START);
        onAdProgressStart(from);
    }

    /**
     * Loading is asynchronous. On success the ad is stored and a paid-event listener with an empty
     * body is attached; on failure the field is cleared, so onScoreSubmit goes straight to the
     * results.
     */
    public void showAdxInterstitial() {
        AdRequest adRequest = new AdRequest.Builder("/00000000/AD_UNIT_ID_PLACEHOLDER").build();
        InterstitialAd.load(adRequest, new AdLoadCallback<InterstitialAd>() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mAdManagerInterstitialAd = interstitialAd;
                Log.e("xxxxxx", "------------1");
                AdEvents.setOnPaidEventListener(mAdManagerInterstitialAd, new AdEvents.OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(@NonNull AdValue adValue) {

                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError p0) {
                Log.e("xxxxxx", "------------2");
                mAdManagerInterstitialAd = null;
            }
        });
    }

    /**
     * Called only from onScoreSubmit after it has checked that the ad is non-null.
     */
    private void showAdxInterstitialCallback() {

        mAdManagerInterstitialAd.setAdEventCallback(
                new InterstitialAdEventCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.e("xxxxxx", "------------7");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull FullScreenContentError fullScreenContentError) {
                        Log.e("xxxxxx", "------------5");
                        mAdManagerInterstitialAd = null;
                        // A failure to show is treated like a dismissal, so the results screen
                        // still opens.
                        onAdDismissedFullScreenContent();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.e("xxxxxx", "------------4");
                        // The ad is cleared first, so it cannot be shown twice. The rest matches
                        // the no-ad path: count the play, open the results screen, finish.
                        mAdManagerInterstitialAd = null;
                        int hourlyQuizPlayCount = TemporaryCache.getInstance().getHourlyQuizPlayCount();
                        TemporaryCache.getInstance().setHourlyQuizPlayCount(hourlyQuizPlayCount + 1);
                        Intent hourlyQuizOverIntent = new Intent(HourlyQuizActivity.this, HourlyQuizOverActivity.class);
                        hourlyQuizOverIntent.putExtra("hourlyQuizId", hourlyQuiz.getId());
                        hourlyQuizOverIntent.putExtra("hourlyQuizStartTime_", hourlyQuiz.getStartTime().getTime());
                        hourlyQuizOverIntent.putExtra("HourlyQuiz", "HourlyQuiz");
                        startActivity(hourlyQuizOverIntent);
                        finish();

                    }

                    @Override
                    public void onAdImpression() {
                        Log.e("xxxxxx", "------------6");
                    }

                    @Override
                    public void onAdClicked() {
                        Log.e("xxxxxx", "------------3");
                    }
                });
    }

}
