/*
 * Runs one exam-prep question set for a category. On creation it reads the category id and data
 * from the launching intent and fetches the questions through a helper. It then either starts the
 * first question fragment or, once a stored play counter reaches the allowed limit, shows a
 * rewarded-video screen, and a granted reward starts the set again. Public methods such as
 * startFragment, onQuestionOpen and playFile move through the questions, mark the numbered
 * progress strip and play sound effects. When the set ends or the user leaves, the score is
 * submitted online or saved locally when offline. After a successful submission an interstitial ad
 * runs, and then the result screen opens with the answered questions; isExamPrepQuizRunning
 * decides whether a pause submits the score or only stops audio.
 */
package com.belmevik.library.ExamPrep;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.TransactionTooLargeException;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belmevik.library.ExamPrep.Helper.ExamPrepHelper;
import com.belmevik.library.ExamPrep.Listener.ExamPrepQuestionDataListener;
import com.belmevik.library.ExamPrep.Listener.ExamPrepScoreSubmitListener;
import com.belmevik.library.ExamPrep.Model.ExamPrepData;
import com.belmevik.library.ExamPrep.Model.ExamPrepQuestions;
import com.belmevik.library.ExamPrep.Model.ExamPrepScore;
import com.belmevik.library.ExamPrep.watchvideo.ExamPrepWatchVideoFragment;
import com.belmevik.library.ExamPrep.watchvideo.ExamPrepWatchVideoHelper;
import com.belmevik.library.ExamPrep.watchvideo.WatchVideoExamListener;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikActivity;
import com.belmevik.library.activity.quizRoom.quizHelper.MediaControllerService;
import com.belmevik.library.ad.AdInterstitialPicker;
import com.belmevik.library.ad.interstitialhelper.AdCallBackListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.hourlyQuizGame.backgroundmusic.BackGroundMusicService;
import com.belmevik.library.dialog.DialogGameExit;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.model.User;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for question fetch results, score submission results, the exit dialog and
 * the watch-video flow, so every asynchronous step reports back into this one activity.
 */
public class ExamPrepActivity extends BelmevikActivity implements
        ExamPrepQuestionDataListener, ExamPrepScoreSubmitListener, DialogGameExit.GameExitListener, WatchVideoExamListener {

    private static final String TAG = ExamPrepActivity.class.getSimpleName();
    /**
     * Progress dialog used only by the ad flow (showProgressCancelable and dismissProgressDialog),
     * separate from dialogProgress, which covers loading and score submission.
     */
    DialogProgress progress;
    public ArrayList<String> adPreference = new ArrayList<>();
    /**
     * Default play limit, used when master data is missing or gives an exam-preparation count of
     * 0.
     */
    int watchVideoCount = 5;

    /**
     * Shows the running score as " " plus the number. onGameEnd reads the score back from this
     * text rather than from the score field.
     */
    private TextView your_score_num_tv;

    private LinearLayout question_count_ll;
    private DialogProgress dialogProgress;

    private HorizontalScrollView horizontal_scrollview;
    /**
     * Pixel distance passed to each smoothScrollBy call. It keeps growing as more questions are
     * opened; see onQuestionOpen.
     */
    private int scrollCount = 0;
    /**
     * Multiplier for scrollCount growth after the tenth opened question, raised by 2 on each step.
     */
    private int frequencyCount = 0;
    private int score = 0;
    private TextView tv_onlineUserCount;
    private ImageView examPrepIconImageView;

    /**
     * Number of questions opened so far, whether the answer was right or wrong; it drives the
     * strip scrolling.
     */
    private int count = 0;
    /**
     * Full list from the last successful fetch, kept so that onVideoRewarded can start the set
     * after a video without fetching again.
     */
    public ArrayList<ExamPrepQuestions> eexamPrepQuestions;
    private ExamPrepHelper examPrepHelper;
    private ExamPrepQuestions examPrepQuestions;
    private ArrayList<ExamPrepQuestions> questionList = new ArrayList<>();
    /**
     * Questions that already carry an answer. restructureQuestions replaces this list, and
     * openPrepSetOver sends it to the result screen and then clears it.
     */
    private ArrayList<ExamPrepQuestions> userAnsweredQuestions;
    RelativeLayout score_rl;

    private String examCategoryID;
    private ExamPrepData examPrepData;
    /**
     * Badge views in the same order as the strip. Each one is tagged with its question so
     * onQuestionOpen can find it by id.
     */
    private final List<View> questionCountView = new ArrayList<>();

    private ExamPrepWatchVideoHelper examPrepWatchVideoHelper;
    /**
     * Index of the next question to show. It starts at 0 and is advanced by startFragment.
     */
    private int position;
    private MediaPlayer mediaPlayer;
    String examPrepWeeklyScore;
    private String examPrepFinalScore;
    private BackGroundMusicService backGroundMusicService;
    /**
     * True between onServiceConnected and stopEverthing or a disconnect; stopEverthing unbinds
     * only while it is true.
     */
    private boolean isServiceBound;

    /**
     * When the music service connects, the binder is cast to the service's own binder type, the
     * service reference is stored and its background sound is started.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            BackGroundMusicService.MusicBinder musicBinder = (BackGroundMusicService.MusicBinder) iBinder;
            backGroundMusicService = musicBinder.getService();
            isServiceBound = true;
            backGroundMusicService.playBGMSound(true);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            isServiceBound = false;
            backGroundMusicService.stopSounds();

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or the lookups return null.
        setContentView(R.layout.activity_exam_prep);
        your_score_num_tv = findViewById(R.id.your_score_num_tv);
        question_count_ll = findViewById(R.id.question_count_ll);
        tv_onlineUserCount = findViewById(R.id.tv_onlineUserCount);
        examPrepIconImageView = findViewById(R.id.examPrepIconImageView);

        horizontal_scrollview = findViewById(R.id.horizontal_scrollview);
        score_rl = findViewById(R.id.score_rl);
        // The helper and the answered list are created before setExamPrepInfo because that method
        // may start the server fetch right away.
        examPrepHelper = new ExamPrepHelper();
        userAnsweredQuestions = new ArrayList<>();
        // This can call finish() when the category id is missing or the device is offline; the
        // setup lines below still run in that case.
        setExamPrepInfo();
        initAd();
        // The activity is passed as each of the helper's three arguments, and the ads are
        // initialised at once so a video can be loaded later.
        examPrepWatchVideoHelper = new ExamPrepWatchVideoHelper(ExamPrepActivity.this, ExamPrepActivity.this, ExamPrepActivity.this);
        examPrepWatchVideoHelper.intializeAds();

    }

    /**
     * Fills adPreference with two ad network names, in that order.
     */
    public void initAd() {
        adPreference.add("Fan");
        adPreference.add("AdMob");
    }

    /**
     * While the set is still running, leaving the screen ends the game and submits the score with
     * audio stopped. Once the score is handled, a pause only stops the sounds and the music
     * service. Any exception is logged and does not block the pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (isExamPrepQuizRunning)
                onGameEnd(examPrepQuestions, true);
            else
                StopMusic();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when the user confirms the exit dialog. It ends the game the same way as a pause
     * during play, so audio is stopped too.
     */
    @Override
    public void onExit() {
        try {
            onGameEnd(examPrepQuestions, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one badge per question, labelled Q1, Q2 and so on, to the strip and to
     * questionCountView, and colours it from the stored answer. For example, stored answers "A",
     * "b" and null against correct answers "a", "B" and "C" give green, green and the layout's
     * default look. Questions whose text is null get the grey circle. An error on one badge is
     * logged and the loop moves on to the next question.
     */
    public void populateCountView(ArrayList<ExamPrepQuestions> examPrepQuestionsList) {
        this.questionList = examPrepQuestionsList;
        int counter = 1;
        for (ExamPrepQuestions examPrepQuestions : examPrepQuestionsList) {
            try {
                LayoutInflater vi = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with a null root, so the badge's own root layout params are not applied
                // when it is added to the strip.
                View v = vi.inflate(R.layout.question_count, null);
                TextView textview = v.findViewById(R.id.tv_questionCount);

                textview.setText("Q" + counter);
                v.setTag(examPrepQuestions);
                questionCountView.add(v);
                question_count_ll.addView(v);
                counter++;
                if (examPrepQuestions.getQuestion() != null) {
                    if (examPrepQuestions.getMyAnswer() != null) {
                        if (examPrepQuestions.getMyAnswer().equalsIgnoreCase(examPrepQuestions.getAnswer())) {
                            v.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.img_holo_green_circle);
                            ((TextView) v.findViewById(R.id.tv_questionCount)).setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                        } else if (!examPrepQuestions.getMyAnswer().equalsIgnoreCase(examPrepQuestions.getAnswer())) {
                            v.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.img_primary_circle);
                            ((TextView) v.findViewById(R.id.tv_questionCount)).setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                        } else {
                            v.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.sdk_img_grey_circle);
                            ((TextView) v.findViewById(R.id.tv_questionCount)).setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                        }


                    }

                } else {
                    v.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.sdk_img_grey_circle);
                    ((TextView) v.findViewById(R.id.tv_questionCount)).setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the question at position, numbered position + 1, then advances position. With ten
     * questions, calls one to ten show Q1 to Q10, and the eleventh call ends the game without
     * requiring login, so audio is not stopped there.
     */
    public void startFragment(ArrayList<ExamPrepQuestions> examPrepQuestions) {
        score_rl.setVisibility(View.VISIBLE);
        Fragment fragment = null;
        if (position < examPrepQuestions.size()) {
            ExamPrepQuestions question = examPrepQuestions.get(position);
            fragment = ExamPrepQuestionFragment.newInstance(question, examPrepQuestions, position + 1, question.getId());
            position++;
        } else {
            onGameEnd(this.examPrepQuestions, false);
        }
        // The offline end path can already have called finish(), so no fragment work is attempted
        // after that.
        if (isFinishing())
            return;
        // Clears every existing fragment first, so the container holds only the new question.
        removeAllPrevFragment();
        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container, fragment);
            if (isFinishing())
                return;
            // commitAllowingStateLoss lets the replace go through even after the activity state
            // has been saved, for example after onPause, instead of throwing
            // IllegalStateException.
            fragmentTransaction.commitAllowingStateLoss();
        }

    }

    /**
     * Removes each fragment in its own transaction, stopping as soon as the activity is finishing.
     */
    public void removeAllPrevFragment() {
        List<Fragment> fList = getSupportFragmentManager().getFragments();
        for (Fragment f : fList) {
            if (isFinishing())
                break;
            getSupportFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
        }
    }

    /**
     * Stops the local effect player first and then tears down the background music service.
     */
    private void StopMusic() {
        stopSounds();
        stopEverthing();
    }

    /**
     * Builds the score record and sends it. The category id must parse as a long; a failure there
     * or anywhere in the body is swallowed, but the finally block still runs. The score comes from
     * the on-screen text, so two correct answers send " 20" with its leading space. Only when the
     * text is empty is the numeric field used instead.
     */
    private void onGameEnd(ExamPrepQuestions examPrepQuestions, boolean isLoginReq) {
        showProgress();
        try {
            ExamPrepScore examPrepScore = new ExamPrepScore();
            User user = AndroidUtils.getUser(this);
            examPrepScore.setCategoryId(Long.parseLong(examCategoryID));
            examPrepScore.setUserId(user.getId());
            String score;
            if (your_score_num_tv != null) {
                score = your_score_num_tv.getText().toString();
            } else {
                score = String.valueOf(this.score);
            }
            if (score != null && !score.equalsIgnoreCase("")) {
                examPrepScore.setScore(score);
                examPrepFinalScore = score;
            } else {
                score = String.valueOf(this.score);
                examPrepScore.setScore("" + this.score);
                examPrepFinalScore = score;
            }
            examPrepScore.setProfileUrl(user.getProfileImage());
            examPrepScore.setUserName(user.getFirstName());
            Logger.e(TAG, "on Finish" + examPrepScore);
            // Online, the result arrives later through onExamPrepScoreSubmitSuccess or
            // onExamPrepScoreSubmitFailure. Offline, the score is stored through the helper and
            // the screen closes at once.
            if (AndroidUtils.isInternetOn(this)) {
                Logger.d(TAG, "Internet On Submitting Score");
                examPrepHelper.submitExamPrepScore(this, examPrepScore);
            } else {
                Logger.d(TAG, "Internet Of Saving Score");
                onDismissProgress();
                isExamPrepQuizRunning = false;
                examPrepHelper.saveExamPrepScore(examPrepScore);
                finish();
            }

        } catch (Exception e) {
        } finally {
            // Only the pause and exit paths pass true, so only they stop audio here.
            if (isLoginReq) {

                try {
                    StopMusic();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Unbinds only while bound, because unbindService throws IllegalArgumentException for a
     * connection that is not registered. It then clears the reference and stops
     * MediaControllerService.
     */
    private void stopEverthing() {
        if (isServiceBound)
            this.unbindService(mServiceConnection);
        if (backGroundMusicService != null)
            backGroundMusicService.stopSounds();
        isServiceBound = false;
        backGroundMusicService = null;
        stopService(new Intent(this, MediaControllerService.class));
    }


    /**
     * Creates the loading dialog lazily and shows it at most once. It does nothing while the
     * activity is finishing, so no window is added for a closing screen.
     */
    public void showProgress() {
        if (isFinishing())
            return;
        if (dialogProgress == null)
            dialogProgress = new DialogProgress(ExamPrepActivity.this, false);
        if (dialogProgress.isShowing())
            return;
        dialogProgress.setCancelable(false);
        if (isFinishing())
            return;
        dialogProgress.show();
    }

    /**
     * super is not called, so the back key never pops fragments on its own; checkFragmentType
     * decides what happens.
     */
    @Override
    public void onBackPressed() {
        checkFragmentType();
    }

    /**
     * On a question fragment, back opens the exit dialog, and confirming it leads to onExit. On a
     * visible video fragment, back closes the screen. With any other fragment or none, back does
     * nothing.
     */
    private void checkFragmentType() {
        Logger.d(TAG, "checkFragmentType");
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (currentFragment instanceof ExamPrepWatchVideoFragment) {
            Logger.d(TAG, "Fragment Instance Of ExamPrepWatchVideoFragment");
        } else if (currentFragment instanceof ExamPrepQuestionFragment) {
            Logger.d(TAG, "Fragment Instance Of ExamPrepQuestionFragment");
            DialogGameExit dialogExit = new DialogGameExit(ExamPrepActivity.this);
            dialogExit.setGameExitListener(this);
            if (isFinishing()) {
                return;
            }
            dialogExit.show();
        }

        if (currentFragment instanceof ExamPrepWatchVideoFragment && currentFragment.isVisible()) {
            Logger.d(TAG, "Fragment Instance Of ExamPrepWatchVideoFragment && isVisible()");
            finish();
            return;
        }

    }

    /**
     * Hides the score bar and replaces the container with the rewarded-video screen, adding it to
     * the back stack.
     */
    public void onAddExamPrepVideoFragment() {
        score_rl.setVisibility(View.GONE);
        Fragment fragment = null;
        fragment = ExamPrepWatchVideoFragment.newInstance();
        if (fragment == null)
            return;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.addToBackStack(null);
        if (isFinishing())
            return;
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Dismisses the loading dialog if it is showing, and ignores any exception, such as a window
     * that is already gone.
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
     * Called when the questions arrive. The list must be an ArrayList because of the cast below.
     * The allowed play count comes from stored master data when it gives a non-zero
     * exam-preparation count, and from watchVideoCount otherwise.
     */
    @Override
    public void onExamPrepDataFetchSuccess(List<ExamPrepQuestions> examPrepQuestions) {
        Logger.d(TAG, "onExamPrepDataFetchSuccess");
        onDismissProgress();
        eexamPrepQuestions = (ArrayList<ExamPrepQuestions>) examPrepQuestions;
        final int lastPlayedGameCount = examPrepWatchVideoHelper.lastPlayedGameCount();
        int allowedPlayCount = watchVideoCount;
        MasterDataHolder masterDataHolder = AppPreferenceManager.get(ExamPrepActivity.this).getObject("masterData", MasterDataHolder.class);
        if (masterDataHolder != null && masterDataHolder.getPrediction() != null) {
            if (masterDataHolder.getPrediction().getExamPreparationCount() != 0) {
                allowedPlayCount = masterDataHolder.getPrediction().getExamPreparationCount();
                if (allowedPlayCount == 0) {
                    allowedPlayCount = watchVideoCount;
                }
            }

        }

        Logger.e(TAG, "allowedPlayCount " + allowedPlayCount);
        Logger.e(TAG, "watchVideoCounYt " + lastPlayedGameCount);

        // Play is gated by a counter. While the played count differs from the allowed count, the
        // set starts and the counter is advanced. Once they match, the rewarded-video screen is
        // shown instead. If master data is missing or its count is 0, watchVideoCount is used
        // as the limit.
        if (lastPlayedGameCount != allowedPlayCount) {
            if (examPrepQuestions != null) {
                if (examPrepQuestions.size() > 0) {
                    startFragment(eexamPrepQuestions);
                    populateCountView(eexamPrepQuestions);
                } else {
                    Logger.d(TAG, "ExamPrep Questions Size Less");
                }

            } else {
                Logger.d(TAG, "ExamPrep Questions Null!");
            }
            // The played counter is saved even when the list was null or empty and nothing was
            // started.
            examPrepWatchVideoHelper.savePlayedGameCount();
        } else {
            onAddExamPrepVideoFragment();
        }


    }

    /**
     * A failed fetch shows a toast, hides the loading dialog and closes the screen.
     */
    @Override
    public void onExamPrepDataFetchError() {
        Logger.d(TAG, "onExamPrepDataFetchError");
        Toast.makeText(ExamPrepActivity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
        onDismissProgress();
        finish();
    }

    /**
     * Stores the weekly score returned by the server, marks the set as no longer running, and
     * starts an interstitial ad. Whichever way the ad ends, adCallBackListener opens the result
     * screen.
     */
    @Override
    public void onExamPrepScoreSubmitSuccess(String weeklyScoreStringCount) {
        Logger.d(TAG, weeklyScoreStringCount);
        isExamPrepQuizRunning = false;
        examPrepWeeklyScore = weeklyScoreStringCount;
        onDismissProgress();
        for (ExamPrepQuestions examPrepQuestions : userAnsweredQuestions) {
            Logger.d(TAG, "-----------------------------");
            Logger.d(TAG, examPrepQuestions.toString());
        }
        new AdInterstitialPicker(adCallBackListener, your_score_num_tv.getId(), ExamPrepActivity.this, AdMobController.ADScreen.Exam_Prep_Set_Over);
        adCallBackListener.onAdProgressStart(your_score_num_tv.getId());

    }

    /**
     * Starts true. It is set false once the score has been submitted, saved or has failed, so
     * later pauses only stop audio and do not submit again.
     */
    private boolean isExamPrepQuizRunning = true;

    /**
     * Receives the interstitial outcome. Every end path hides the ad progress dialog. onAdEnd
     * opens the result screen only for the Exam_Prep_Set_Over screen, while onAdEndProgress opens
     * it unconditionally. onAdShow also sets AppConstant.goFrom to "login".
     */
    private final AdCallBackListener adCallBackListener = new AdCallBackListener() {
        @Override
        public void onAdShow() {
            dismissProgressDialog();
            AppConstant.goFrom = "login";
        }

        @Override
        public void onAdEnd(AdMobController.ADScreen adScreen, boolean success) {
            dismissProgressDialog();
            if (adScreen == AdMobController.ADScreen.Exam_Prep_Set_Over) {
                openPrepSetOver();
            }

        }

        @Override
        public void onAdEndProgress(int code) {
            dismissProgressDialog();
            openPrepSetOver();
        }

        @Override
        public void onAdProgressStart(int visibility) {
            showProgressCancelable();
        }

    };

    /**
     * Sends the category, both scores, the category data and the answered questions to the result
     * screen. It then deletes the stored answers for those questions and closes this screen. The
     * list is cleared only after startActivity has been handed the intent that carries it.
     */
    public void openPrepSetOver() {
        Intent i = new Intent(this, ExamPrepOverActivity.class);
        i.putExtra("ARG_EXAM_PREP_CATEGORY", examCategoryID);
        i.putExtra("ARG_EXAM_PREP_SCORE", examPrepFinalScore);
        i.putExtra("ARG_EXAM_PREP_WEEKLY_SCORE", examPrepWeeklyScore);
        i.putExtra("ARG_EXAM_PREP_DATA", examPrepData);
        i.putParcelableArrayListExtra("ARG_EXAM_PREP_ANSWERS", userAnsweredQuestions);
        i.putExtra("ExamPrep", "ExamPrep");
        startActivity(i);
        deleteAnswerById(userAnsweredQuestions);
        userAnsweredQuestions.clear();
        finish();
    }

    /**
     * Clears the stored answer of each question under the same key format that getAnswerById
     * reads, so id 42 clears "exam_prep_42".
     */
    private void deleteAnswerById(ArrayList<ExamPrepQuestions> examPrepUserAnswers) {
        Logger.d(TAG, "deleteAnswerById");
        for (ExamPrepQuestions examPrepQuestions : examPrepUserAnswers) {
            Long id = examPrepQuestions.getId();
            SharedPrefController.getSharedPreferencesController(this).setString("exam_prep_" + id, null);
        }
    }

    /**
     * A rejected or failed submission stores the score locally through the helper and closes the
     * screen without showing the result.
     */
    @Override
    public void onExamPrepScoreSubmitFailure(ExamPrepScore examPrepScore) {
        Logger.d(TAG, "onExamPrepScoreSubmitFailure");
        isExamPrepQuizRunning = false;
        onDismissProgress();
        examPrepHelper.saveExamPrepScore(examPrepScore);
        finish();
    }

    /**
     * Passes straight to the watch-video helper with the given ad type.
     */
    public void loadExamPrepAd(ArrayList<String> unAttendedQuestionsSize, ExamPrepWatchVideoHelper.ExampPrepAdType type) {
        examPrepWatchVideoHelper.loadAd(unAttendedQuestionsSize, type);
    }

    // Watch Video Sucessful.
    @Override
    public void onVideoRewarded() {
        onDismissProgress();
        int lastPlayedGameCount = examPrepWatchVideoHelper.lastPlayedGameCount();
        MasterDataHolder masterDataHolder = AppPreferenceManager.get(ExamPrepActivity.this).getObject("masterData", MasterDataHolder.class);
        int allowedPlayCount = watchVideoCount;
        if (masterDataHolder != null && masterDataHolder.getPrediction() != null) {
            allowedPlayCount = masterDataHolder.getPrediction().getExamPreparationCount();
        }
        if (allowedPlayCount == 0) {
            allowedPlayCount = watchVideoCount;
        }
        if (lastPlayedGameCount != allowedPlayCount) {
            examPrepWatchVideoHelper.savePlayedGameCount();
        } else {
            examPrepWatchVideoHelper.resetPlayedGameCount();
        }
        startFragment(eexamPrepQuestions);
        populateCountView(eexamPrepQuestions);

    }

    // Watch Video Cancel
    @Override
    public void onCancelRewardedVideo() {
        onDismissProgress();
        Toast.makeText(this, "Please watch video to unlock sections", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * A plain cancel only hides the loading dialog and leaves the screen open.
     */
    @Override
    public void onCancel() {
        onDismissProgress();
    }


    /**
     * Reads the answer stored under "exam_prep_" plus the question id; null means nothing is
     * stored.
     */
    public String getAnswerById(Long questionId) {
        SharedPrefController sharedPrefController = SharedPrefController.getSharedPreferencesController(this);
        String answer = sharedPrefController.getStringValue("exam_prep_" + questionId);
        return answer;
    }

    /**
     * Fills in missing answers from storage and splits the questions into answered and unattended
     * ones. Answered questions come first in the combined list. For example, Q1 with a stored
     * answer "B", Q2 with nothing and Q3 already answered give [Q1, Q3] and then [Q2]. The
     * question objects passed in are changed in place, and the answered list replaces the field.
     */
    public void restructureQuestions(ArrayList<ExamPrepQuestions> examPrepQuestions) {
        ArrayList<ExamPrepQuestions> userAnsweredQuestions = new ArrayList<>();
        ArrayList<ExamPrepQuestions> unAttendedQuestions = new ArrayList<>();
        ArrayList<ExamPrepQuestions> copyQuestions = new ArrayList<>();
        for (ExamPrepQuestions questions : examPrepQuestions) {
            if (questions.getMyAnswer() == null) {
                String answer = getAnswerById(questions.getId());
                if (answer != null) {
                    questions.setMyAnswer(answer);
                    userAnsweredQuestions.add(questions);
                } else {
                    unAttendedQuestions.add(questions);
                }
            } else {
                userAnsweredQuestions.add(questions);
            }
        }
        this.userAnsweredQuestions = userAnsweredQuestions;

        copyQuestions.addAll(userAnsweredQuestions);
        copyQuestions.addAll(unAttendedQuestions);
        saveQuizQuestions(copyQuestions);
    }


    /**
     * Creates the ad progress dialog lazily and shows it if it is not already showing. It is set
     * non-cancelable, so the user cannot dismiss it by tapping away.
     */
    public void showProgressCancelable() {
        if (progress == null) {
            progress = new DialogProgress(ExamPrepActivity.this, false);
        }
        if (isFinishing())
            return;
        progress.setCancelable(false);
        if (!progress.isShowing())
            progress.show();
    }

    /**
     * Skips dismissing while the activity is finishing, and logs any exception instead of letting
     * it propagate.
     */
    public void dismissProgressDialog() {
        try {
            if (progress != null) {
                if (!isFinishing())
                    progress.dismiss();
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Maps a sound-effect value to its player method; values not listed here play nothing.
     */
    public void playFile(MediaControllerService.Sounds soundEffect) throws TransactionTooLargeException {
        switch (soundEffect) {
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

    /**
     * Reads the category id and data from the intent extras and shows the category name and icon,
     * with a default drawable as the image fallback. A present id shows the loading dialog and
     * starts the fetch; a missing id shows a toast and closes the screen. Without extras, nothing
     * is loaded and the screen stays open.
     */
    private void setExamPrepInfo() {
        Intent intent = getIntent();
        if (intent != null) {
            Intent payloadIntent = getIntent();
            if (payloadIntent != null) {
                Bundle bundle = payloadIntent.getExtras();
                if (bundle != null) {
                    examCategoryID = bundle.getString("ARG_EXAM_PREP_CATEGORY");
                    examPrepData = bundle.getParcelable("ARG_EXAM_PREP_DATA");
                    if (examPrepData != null) {
                        tv_onlineUserCount.setText(examPrepData.getName());
                        GlideHelper.setImageWithURlDrawable(ExamPrepActivity.this, String.valueOf(examPrepData.getImagePath()), examPrepIconImageView, R.drawable.exam_prep_default);
                    }
                    if (examCategoryID != null) {
                        showProgress();
                        // Offline, a toast is shown, no request is made, and the screen closes.
                        if (AndroidUtils.isInternetOn(ExamPrepActivity.this)) {
                            examPrepHelper.getExamPrepDataFromServer(ExamPrepActivity.this, examCategoryID);
                        } else {
                            Toast.makeText(ExamPrepActivity.this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
                            onDismissProgress();
                            finish();
                        }
                    } else {
                        Toast.makeText(ExamPrepActivity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }
        }
    }

    public void playAnswerClick() {
        playSound(MediaControllerService.Sounds.ANSWER_CLICK.soundFileName, false);
    }

    public void playCorrectAnswerSound() {
        playSound(MediaControllerService.Sounds.CORRECT_ANSWER.soundFileName, false);
    }

    /**
     * @param sound - name of the raw resource to play
     * @param loop  -  in some case we need to loop the sound
     */


    private void playSound(String sound
            , boolean loop) {
        // Only one effect plays at a time: the previous player is stopped and released before a
        // new one is created.
        stopSounds();
        try {
            mediaPlayer = new MediaPlayer();
            String path = "android.resource://" + getPackageName() + "/raw/" + sound;
            Uri ringUri=Uri.parse(path);
            mediaPlayer.setDataSource( this, ringUri );
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepare() is synchronous and blocks the calling thread until the file is ready. Any
            // failure here is logged and the sound is skipped.
            mediaPlayer.prepare();
            mediaPlayer.setVolume(1f, 1f);
            mediaPlayer.setLooping(loop);
            mediaPlayer.start();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void playIncorrectAnswerSound() {
        playSound(MediaControllerService.Sounds.WRONG_ANSWER.soundFileName, false);
    }

    public void playTimeTicSound() {
        playSound(MediaControllerService.Sounds.TIC_TIC.soundFileName, false);
    }

    public void playTimeUpSound() {
        playSound(MediaControllerService.Sounds.ON_TIME_UP.soundFileName, false);
    }

    /**
     * Stops and releases the current player, swallowing any exception from either call.
     */
    public void stopSounds() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Finds the badge whose tagged question has the same id and scores the opened question. A
     * match ignoring case adds 10 and turns the badge green; anything else, including a null
     * answer, keeps the score and uses the primary circle. Both cases increment count.
     */
    public void onQuestionOpen(ExamPrepQuestions examPrepQuestions) {
        for (final View tempView : questionCountView) {
            ExamPrepQuestions questions = (ExamPrepQuestions) tempView.getTag();
            if (questions.getId() == examPrepQuestions.getId()) {
                TextView tvQuestionCount = null;
                if (examPrepQuestions.getAnswer().equalsIgnoreCase(examPrepQuestions.getMyAnswer())) {
                    score = score + 10;
                    ++count;
                    your_score_num_tv.setText(" " + score);
                    tempView.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.img_holo_green_circle);
                    ((TextView) tempView.findViewById(R.id.tv_questionCount)).setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                    tvQuestionCount = (TextView) ((View) tempView.getParent()).findViewById(R.id.tv_questionCount);
                } else {
                    your_score_num_tv.setText(" " + score);
                    ++count;
                    tempView.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.img_primary_circle);
                    ((TextView) tempView.findViewById(R.id.tv_questionCount)).setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                    tvQuestionCount = (TextView) ((View) tempView.getParent()).findViewById(R.id.tv_questionCount);

                }
                // Scrolling starts at the tenth opened question, and each scroll is relative and
                // uses the accumulated distance. At count 10 the distance is 40; at 11 it stays 40
                // and frequencyCount becomes 2; at 12 it is 120, and at 13 it is 280.
                if (count >= 10) {
                    if (count == 10) {
                        scrollCount = scrollCount + 40;
                    } else {
                        scrollCount = scrollCount + (frequencyCount * 40);
                        frequencyCount = frequencyCount + 2;
                    }
                    int scrollWidth = tvQuestionCount.getWidth();
                    // The scroll is posted to run 100 ms later on the scroll view's thread.
                    horizontal_scrollview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            horizontal_scrollview.smoothScrollBy(scrollCount, 0);
                        }
                    }, 100L);
                }

            }
        }

    }

    /**
     * Shows the loading dialog and loads a question-type rewarded ad. The result comes back
     * through the watch-video callbacks implemented above.
     */
    public void watchVideoClick(ArrayList<String> unAttendedQuestions) {
        showProgress();
        examPrepWatchVideoHelper.loadAd(unAttendedQuestions, ExamPrepWatchVideoHelper.ExampPrepAdType.Questions);
    }

    private void saveQuizQuestions(ArrayList<ExamPrepQuestions> copyQuestions) {

    }
}
