/*
 * Shows one timed quiz question with three options, takes at most one answer, stores it locally
 * and sends it on. Arguments packed by getInstance are read in onCreate. onCreateView fills the
 * views and asks the local cache to record the join; that callback loads earlier progress and
 * decides whether the player is late, eliminated or blocked. onResume creates the Handler that
 * drives the entry animation, a once-a-second timer loop and the exit animation from the screen's
 * start and end times, and onPause cancels them. A chosen answer is saved as a UserProgress, and
 * once it is saved checkForFinalSubmission awards coins, schedules end-of-quiz work and submits
 * the answer.
 */
package com.belmevik.library.activity.quizRoom.fragments;

import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.quizRoom.AnimationCreator;
import com.belmevik.library.activity.quizRoom.QuizRoomActivity;
import com.belmevik.library.activity.quizRoom.model.QuizQuestion;
import com.belmevik.library.activity.quizRoom.model.QuizType;
import com.belmevik.library.activity.quizRoom.model.ScreenInfo;
import com.belmevik.library.activity.quizRoom.quizHelper.MediaControllerService;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.callback.QuizCallback;
import com.belmevik.library.database.callback.UserProgressCallback;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.database.entity.UserProgress;
import com.belmevik.library.gaevent.GAScreenHelper;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.model.User;
import com.belmevik.library.quizService.AllQuestionPlayedService;
import com.belmevik.library.quizService.FinalSubmissionService;
import com.belmevik.library.quizService.QuizAddDeductCoinService;
import com.belmevik.library.quizService.QuizAddDeductionCoinJobService;
import com.belmevik.library.quizService.SingleQuestionService;
import com.belmevik.library.quizService.SingleQuizData;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.views.AppRadioButton;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Acts as its own listener: onCheckedChanged receives the pick while the group listener is
 * attached, and onClick, attached only to the disabling overlay, does nothing.
 */
public class QuizQuestionFragment extends MediaSupportFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Set the first time the time-up sound plays, so later ticks in the over-time branch don't
     * play it again.
     */
    boolean isTimeout = false;
    /**
     * Holds the subscription handed back by the answer insert in onCheckedChanged; cleared in
     * onStop.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Posted from onResume to run 500 ms before the screen's end time.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            exitAnimation();
        }
    };
    /**
     * Posted 500 ms after the root's slide-in starts, so the content fades in while the screen is
     * already entering.
     */
    Runnable contentAnimationRunnable = new Runnable() {
        @Override
        public void run() {
            enterAnimationContent();

        }
    };
    /**
     * Once true, answers are no longer sent to SingleQuestionService. Every assignment sets it to
     * true and each one is skipped for MINI quizzes, so it never blocks a MINI quiz and never goes
     * back to false.
     */
    boolean isUserBlocked = false;
    /**
     * Each run reposts itself through startTimer, forming a one-second loop that ends once onPause
     * removes it and clears handler.
     */
    Runnable runnableQuestionTimer = new Runnable() {
        @Override
        public void run() {
            startTimer();
        }
    };
    /**
     * Posted with a random delay after the last question of a non-MINI quiz is answered.
     */
    Runnable allQuestionRunnable = new Runnable() {
        @Override
        public void run() {
            AllQuestionPlayedService.startService(quiz.getId());
        }
    };
    /**
     * Delayed submission for a correct answer on the last question. Unlike the immediate path, it
     * reads the user from Belmevik and still submits, without a user id, when no user is set.
     */
    Runnable submitSingleLastRunnable = new Runnable() {
        @Override
        public void run() {
            if (currentQuestion.getMyAnswer() != null) {
                SingleQuizData singleQuizData = new SingleQuizData();
                User user = Belmevik.getInstance().getUser();
                if (user != null && user.getId() != null) {
                    singleQuizData.setUserId(user.getId());
                }
                singleQuizData.setQuizId(quiz.getId());
                singleQuizData.setQuizQuestionId(currentQuestion.getId());
                singleQuizData.setCorrectAnswer(currentQuestion.getAnswer());
                singleQuizData.setGivenAnswer(currentQuestion.getMyAnswer());
                // userProgress was set by onCheckedChanged before this runnable could be posted.
                singleQuizData.setAnswerTime(userProgress.getAnswerTime());
                if (!isUserBlocked) {
                    SingleQuestionService.submitSingleAnswer(singleQuizData);
                }
            }
        }
    };

    /**
     * Bundle keys shared by getInstance and onCreate.
     */
    private static final String ARG_SCREEN_INFO = "ARG_SCREEN_INFO";
    private static final String ARG_QUESTION_INFO = "ARG_QUESTION_INFO";
    private static final String ARG_QUESTION_LIST = "ARG_QUESTION_LIST";
    private static final String ARG_QUIZ = "ARG_QUIZ";


    private ScreenInfo screenInfo;

    /**
     * All questions of the quiz, used to build blank records for earlier sequences that have no
     * progress.
     */
    private final ArrayList<QuizQuestion> quizQuestions = new ArrayList<>();

    private QuizQuestion currentQuestion;
    private Quiz quiz;

    /**
     * Inflated in onCreateView; findViewById and all view code depend on it being set.
     */
    View rootView;
    /**
     * Created in onResume and set to null in onPause; startTimer and postTimerUpdate check it, so
     * the timer stops while paused.
     */
    Handler handler;
    /**
     * Record built for the player's own answer; null until onCheckedChanged runs.
     */
    private UserProgress userProgress;

    /**
     * Puts everything in the arguments Bundle rather than in fields, so the values survive the
     * fragment being recreated.
     */
    public static QuizQuestionFragment getInstance(ScreenInfo screenInfo, QuizQuestion quizQuestion, Quiz quiz, ArrayList<QuizQuestion> quizQuestions) {
        QuizQuestionFragment quizQuestionFragment = new QuizQuestionFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_SCREEN_INFO, screenInfo);
        args.putParcelable(ARG_QUESTION_INFO, quizQuestion);
        args.putParcelable(ARG_QUIZ, quiz);
        args.putParcelableArrayList(ARG_QUESTION_LIST, quizQuestions);
        quizQuestionFragment.setArguments(args);
        return quizQuestionFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenInfo = getArguments().getParcelable(ARG_SCREEN_INFO);
        currentQuestion = getArguments().getParcelable(ARG_QUESTION_INFO);
        quiz = getArguments().getParcelable(ARG_QUIZ);
        ArrayList<QuizQuestion> quizQuestionsTemp = getArguments().getParcelableArrayList(ARG_QUESTION_LIST);
        // The question-list argument must be present, because addAll throws on a null list.
        quizQuestions.addAll(quizQuestionsTemp);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Exceptions are printed and swallowed. A failure part-way leaves later steps undone but
        // still returns whatever rootView holds, which is null if inflation itself failed.
        try {
            rootView = inflater.inflate(R.layout.fragment_sdk_question, container, false);

            //set question sequence
            ((TextView) findViewById(R.id.tv_questionCountDisplay)).setText(screenInfo.getQuestionSequence() + "/" + screenInfo.getTotalQuestion());

            //set joined on
            setUserJoined();

            //add question text
            if (currentQuestion != null) {
                addQuestionText();
            }

            // Sent each time the view is built, so a recreated view reports the screen again.
            initGAScreen();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }


    /**
     * Records that the player joined at the current question's sequence. The callback stores the
     * returned quiz before loading progress, so checkUserProgress sees the updated joinedOn.
     */
    public void setUserJoined() {
        try {
            LocalCacheManager.getInstance().setJoinedOn(quiz, (int) currentQuestion.getSequence(), new QuizCallback() {
                @Override
                public void onQuiz(Quiz quiz) {
                    QuizQuestionFragment.this.quiz = quiz;
                    // joinedOn above 1 means the player first joined after question 1; for
                    // example, joinedOn 3 shows the late-joined card here.
                    if (quiz.getJoinedOn() > 1) {
                        if (getActivity() != null) {
                            ((QuizRoomActivity) getActivity()).makeLateJoinedCard();
                        }
                    }
                    // Runs only when the cache answers with a quiz; noQuiz leaves earlier progress
                    // unchecked.
                    loadUserProgressList();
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

                @Override
                public void noQuiz() {

                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects the list without the current question's record, so its size counts the earlier
     * questions that have records.
     */
    private void checkUserProgress(List<UserProgress> userProgressList) {

        // Fast path: there is one record per earlier question, e.g. sequence 4 with 3 records. It
        // only checks whether the player is late or was eliminated earlier, and late joining takes
        // priority over elimination when choosing the card.
        if (userProgressList.size() == currentQuestion.getSequence() - 1) {
            boolean isEliminated = isEliminatedBefore(userProgressList);
            if (quiz.getJoinedOn() > 1) {
                if (!quiz.getQuizType().equalsIgnoreCase(QuizType.MINI.toString())) {
                    isUserBlocked = true;
                }
                if (getActivity() != null) {
                    ((QuizRoomActivity) getActivity()).makeLateJoinedCard();
                }
            } else if (isEliminated) {
                if (!quiz.getQuizType().equalsIgnoreCase(QuizType.MINI.toString())) {
                    isUserBlocked = true;
                }
                if (getActivity() != null) {
                    ((QuizRoomActivity) getActivity()).makeEliminationCard();
                }
            }
        } else if (userProgressList.size() != currentQuestion.getSequence() - 1) {
            List<UserProgress> missingProgress = new ArrayList<>();
            boolean isAnyEliminated = false;
            for (int i = 1; i <= currentQuestion.getSequence() - 1; i++) {
                UserProgress progress = getUserProgressBySequence(userProgressList, i);
                if (progress == null) {
                    // Only the first elimination found in the walk is flagged on a blank record;
                    // later blanks are not flagged here.
                    progress = getBlankUserProgressForSequence(i, isAnyEliminated);
                    // A sequence with no matching question yields null and is skipped entirely,
                    // neither stored nor counted.
                    if (progress != null) {
                        if (!isAnyEliminated) {
                            isAnyEliminated = progress.isEliminatedOnThis();
                        }
                        missingProgress.add(progress);
                    }
                } else {
                    // An existing record with no answer or a wrong one (compared
                    // case-insensitively) is flagged and written back, whatever happened earlier
                    // in the walk.
                    if (!progress.isEliminatedOnThis() && (progress.getUserAnswer() == null || !progress.getUserAnswer().equalsIgnoreCase(progress.getCorrectAnswer()))) {
                        progress.setEliminatedOnThis(true);
                        LocalCacheManager.getInstance().updateUserProgress(progress, null);
                    }
                    if (!isAnyEliminated) {
                        isAnyEliminated = progress.isEliminatedOnThis();
                    }
                }
                // Checked at every step, so blocking follows from the first eliminated sequence
                // onward.
                if (isAnyEliminated && !quiz.getQuizType().equalsIgnoreCase(QuizType.MINI.toString())) {
                    isUserBlocked = true;
                }
            }
            // Any gap means the player missed questions. The card follows joinedOn: late-joined if
            // above 1, elimination otherwise.
            if (missingProgress.size() > 0) {
                if (quiz.getJoinedOn() > 1) {
                    if (!quiz.getQuizType().equalsIgnoreCase(QuizType.MINI.toString())) {
                        isUserBlocked = true;
                    }
                    if (getActivity() != null) {
                        ((QuizRoomActivity) getActivity()).makeLateJoinedCard();
                    }
                } else {
                    if (!quiz.getQuizType().equalsIgnoreCase(QuizType.MINI.toString())) {
                        isUserBlocked = true;
                    }
                    if (getActivity() != null) {
                        ((QuizRoomActivity) getActivity()).makeEliminationCard();
                    }
                }
                // Blank records are stored so later checks for this quiz find these sequences
                // filled.
                LocalCacheManager.getInstance().insertAllUserProgress(missingProgress);
            }
        }
    }

    /**
     * Builds a placeholder record with a fixed 10000 ms answer time for the question at the given
     * sequence. Returns null when no question in the list has that sequence.
     */
    public UserProgress getBlankUserProgressForSequence(int sequence, boolean isAnyEliminated) {
        for (QuizQuestion question : quizQuestions) {
            if (question.getSequence() == sequence) {
                UserProgress blankProgress = getUserProgress(quiz, question, 10000L);
                if (!isAnyEliminated) {
                    blankProgress.setEliminatedOnThis(true);
                }
                return blankProgress;
            }
        }
        return null;
    }

    /**
     * Linear search by question number; returns the first match or null.
     */
    public UserProgress getUserProgressBySequence(List<UserProgress> userProgressList, int sequence) {
        for (UserProgress progress : userProgressList) {
            if (progress.getQuestionNumber() == sequence) {
                return progress;
            }
        }
        return null;
    }

    /**
     * True if any record is flagged as eliminated; false for an empty list.
     */
    private boolean isEliminatedBefore(List<UserProgress> userProgressList) {
        for (UserProgress progress : userProgressList) {
            if (progress.isEliminatedOnThis()) {
                return true;
            }
        }
        return false;
    }


    private void loadUserProgressList() {
        // The first question has no earlier questions, so there is nothing to load or check.
        if (currentQuestion.getSequence() == 1) {
            return;
        }
        // The list arrives in onUserProgressList, where a null list is ignored.
        LocalCacheManager.getInstance().getUserProgressListByQuizId(quiz.getId(), new UserProgressCallback() {
            @Override
            public void onDisposable(Disposable disposable) {

            }

            @Override
            public void onUserProgress(UserProgress userProgress) {

            }

            @Override
            public void onUserProgressInserted() {

            }

            @Override
            public void onUserProgressList(List<UserProgress> userProgressList) {
                if (userProgressList != null) {
                    // The current question's record is dropped first, so only earlier questions
                    // are counted against sequence - 1.
                    removeCurrentUserProgress(userProgressList);
                    checkUserProgress(userProgressList);
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Keeps the last record whose question id matches. If none matches, remove(null) leaves the
     * list unchanged unless it holds a null element.
     */
    private void removeCurrentUserProgress(List<UserProgress> userProgressList) {
        UserProgress currentProgress = null;
        for (UserProgress progress : userProgressList) {
            if (progress.getQuestionId() == currentQuestion.getId()) {
                currentProgress = progress;
            }
        }
        userProgressList.remove(currentProgress);
    }

    public void initGAScreen() {
        new GAScreenHelper().sendScreenEvent("quiz", "QuestionDisplay");
    }

    /**
     * Fills the question and its three options from currentQuestion, then picks between the image
     * and the divider.
     */
    private void addQuestionText() {
        ((TextView) findViewById(R.id.tv_questionText)).setText(currentQuestion.getQuestion());
        ((TextView) findViewById(R.id.radioBtn_optionOne)).setText(currentQuestion.getOptionA());
        ((TextView) findViewById(R.id.radioBtn_optionTwo)).setText(currentQuestion.getOptionB());
        ((TextView) findViewById(R.id.radioBtn_optionThree)).setText(currentQuestion.getOptionC());

        //set image
        if (currentQuestion.getImageUrl() != null && currentQuestion.getImageUrl().length() > 0) {
            // With an image, the divider is hidden; without one, the image view is hidden and the
            // divider shown, so exactly one of them is visible.
            Glide.with(getActivity()).load(currentQuestion.getImageUrl()).into(((ImageView) findViewById(R.id.iv_quizQuestionImage)));
            findViewById(R.id.view_divider).setVisibility(View.GONE);
            findViewById(R.id.iv_quizQuestionImage).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.view_divider).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_quizQuestionImage).setVisibility(View.GONE);
        }

    }

    /**
     * Run from onResume to restore a question that was already answered: the stored answer letter
     * re-checks its option and the quiz stays locked.
     */
    private void checkForAlreadySubmitted() {
        if (currentQuestion == null) {
            return;
        }
        LocalCacheManager.getInstance().getUserProgressByQuestionId(currentQuestion.getId(), new UserProgressCallback() {
            @Override
            public void onDisposable(Disposable disposable) {

            }

            @Override
            public void onUserProgress(UserProgress userProgress) {
                if (userProgress != null) {
                    // Locking before setChecked matters, because disableQuiz removes the group
                    // listener and so restoring the check is not taken as a new answer.
                    disableQuiz();
                    if (userProgress.getUserAnswer() != null) {
                        String myAnswer = userProgress.getUserAnswer();
                        // Only A, B and C map to options; any other value leaves every option
                        // unchecked.
                        switch (myAnswer) {
                            case "A": {
                                ((RadioButton) findViewById(R.id.radioBtn_optionOne)).setChecked(true);
                            }
                            break;
                            case "B": {
                                ((RadioButton) findViewById(R.id.radioBtn_optionTwo)).setChecked(true);
                            }
                            break;
                            case "C": {
                                ((RadioButton) findViewById(R.id.radioBtn_optionThree)).setChecked(true);
                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public void onUserProgressInserted() {

            }

            @Override
            public void onUserProgressList(List<UserProgress> userProgressList) {

            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Only these three runnables are cancelled; allQuestionRunnable and submitSingleLastRunnable
     * stay queued on the old Handler.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacks(contentAnimationRunnable);
            handler.removeCallbacks(runnableQuestionTimer);
            // Clearing the field ends the timer loop, since startTimer returns when handler is
            // null.
            handler = null;
        }
        clearAllAnimation();

    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            handler = new Handler();
            // Within the first 11 s of the screen, the entry is animated: the content is hidden,
            // the root slides in, the content fades in at 500 ms and the timer starts at 1100 ms.
            // For example, resuming 3 s in replays the animation, while resuming 15 s in shows the
            // content at once.
            if (AndroidUtils.getMobileTimeInMillis() - screenInfo.getScreenStartAt() < 11_000 && handler != null) {
                rootView.findViewById(R.id.rl_innerQuizQuestion).setVisibility(View.INVISIBLE);
                enterAnimation();
                handler.postDelayed(contentAnimationRunnable, 500);
                postTimerUpdate(1100);
            } else {
                rootView.findViewById(R.id.rl_innerQuizQuestion).setVisibility(View.VISIBLE);
                // Past 11 s, the time-up clock is shown straight away and no timer loop is
                // started.
                if (AndroidUtils.getMobileTimeInMillis() > screenInfo.getScreenStartAt() + 11_000) {
                    shakeAlarmClock();
                } else {
                    postTimerUpdate(0);
                }
            }
            // The exit is scheduled 500 ms before the end, and only if more than 500 ms remain;
            // e.g. 8000 ms left posts it after 7500 ms.
            if (screenInfo.getScreenEndsAt() - AndroidUtils.getMobileTimeInMillis() > 500 && handler != null) {
                handler.postDelayed(runnable, screenInfo.getScreenEndsAt() - AndroidUtils.getMobileTimeInMillis() - 500);
            }
            // Runs on every resume, so an answer saved earlier is restored each time.
            checkForAlreadySubmitted();

        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disposes of the insert subscription collected in onCheckedChanged.
        compositeDisposable.clear();
    }

    /**
     * Played on each timer tick during the answer window.
     */
    private void playTicSound() {
        if (getActivity() != null) {
            try {
                ((QuizRoomActivity) getActivity()).playFile(MediaControllerService.Sounds.TIC_TIC);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the time-up clock, then plays the time-up sound through the activity.
     */
    private void playTimeoutSound() {
        shakeAlarmClock();
        if (getActivity() != null) {
            try {
                ((QuizRoomActivity) getActivity()).playFile(MediaControllerService.Sounds.ON_TIME_UP);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Swaps the countdown for the time-up view and wiggles the clock. Each 50 ms cycle rotates 0
     * to 20 to 0 to -20 to 0 degrees and plays once plus 15 repeats, about 800 ms in all.
     */
    private void shakeAlarmClock() {
        findViewById(R.id.rl_questionTimer).setVisibility(View.INVISIBLE);
        findViewById(R.id.rl_questionTimeUp).setVisibility(View.VISIBLE);
        GlideHelper.setImageDrawable(getActivity(), R.drawable.sdk_ic_timeout_clock, (ImageView) findViewById(R.id.iv_timeUpClock));
        ObjectAnimator anim = ObjectAnimator.ofFloat(findViewById(R.id.iv_timeUpClock), "rotation", 0f, 20f, 0f, -20f, 0f);
        anim.setRepeatCount(15);
        anim.setDuration(50);
        anim.start();
    }

    /**
     * Returns 1000 to 6999 ms: nextInt(6000) gives 0 to 5999, then 1000 is added. The catch falls
     * back to 1000.
     */
    private static long getRandomDelay() {
        int randomNumber = 0;
        try {
            randomNumber = new Random().nextInt(6000);
        } catch (Exception e) {
            return 1000L;
        }
        randomNumber = randomNumber + 1000;
        return randomNumber;
    }

    /**
     * Same scheme with nextInt(10000), giving 1000 to 10999 ms.
     */
    private static long getRandomDelayAddCoin() {
        int randomNumber = 0;
        try {
            randomNumber = new Random().nextInt(10000);
        } catch (Exception e) {
            return 1000L;
        }
        randomNumber = randomNumber + 1000;
        return randomNumber;
    }

    private void startTimer() {
        if (handler == null) {
            return;
        }
        // The next tick is posted before anything else, so the loop continues one second later
        // whichever branch runs.
        postTimerUpdate(1000);

        // Adding 1000 before the integer division rounds the remaining time up by up to a second;
        // e.g. 7400 ms left gives 8.
        long totalSeconds = (screenInfo.getScreenEndsAt() - AndroidUtils.getMobileTimeInMillis() + 1000) / 1000;
        long minutes = TimeUnit.SECONDS.toMinutes(totalSeconds);
        // seconds elapsed on this screen, counted back from 18 remaining seconds
        long seconds = 18 - (TimeUnit.SECONDS.toSeconds(totalSeconds) - (minutes * 60));

        // Worked values: with 15 s left, totalSeconds is 16, seconds 2 and newTime 8, so the
        // display shows 8 and progress is 20. With 8 s left, seconds is 9, the display shows 1 and
        // progress is 90. With 7 s left, seconds is 10, the display shows 0 and progress is 100.
        if (seconds <= 10) {
            playTicSound();
            // enableQuiz reopens the options only if no answer is stored on the question, so
            // calling it on every tick keeps an answered question locked.
            enableQuiz();

            if (seconds == 10) {
                ((TextView) findViewById(R.id.tv_timerDisplay)).setText("0");
                ((CircularProgressBar) findViewById(R.id.cpb_timerProgress)).setProgress((float) 100);
            } else {
                long newTime = 10 - seconds;

                // newTime reaches 10 when seconds is 0, i.e. with 17 s left (totalSeconds 18), and
                // the ring starts empty.
                if (newTime == 10) {
                    ((TextView) findViewById(R.id.tv_timerDisplay)).setText("10");
                    ((CircularProgressBar) findViewById(R.id.cpb_timerProgress)).setProgress(0f);
                } else {
                    ((TextView) findViewById(R.id.tv_timerDisplay)).setText(newTime + "");
                    ((CircularProgressBar) findViewById(R.id.cpb_timerProgress)).setProgress((100 - (newTime * 10)));
                }
            }
        } else {
            ((TextView) findViewById(R.id.tv_timerDisplay)).setText("0");
            ((CircularProgressBar) findViewById(R.id.cpb_timerProgress)).setProgress(100f);

            // Past the window the display is always 0, so the sound depends on seconds being 11 (6
            // s left, since 7000 / 1000 = 7 and 18 - 7 = 11) and on isTimeout still being false.
            if (((TextView) findViewById(R.id.tv_timerDisplay)).getText().toString().equalsIgnoreCase("0") && !isTimeout && seconds == 11) {
                isTimeout = true;
                playTimeoutSound();
            }

            // Every tick past the window relocks the options.
            disableQuiz();
        }
    }

    /**
     * Does nothing while paused, because onPause sets handler to null.
     */
    private void postTimerUpdate(long delay) {
        if (handler != null) {
            handler.postDelayed(runnableQuestionTimer, delay);
        }
    }


    /**
     * Detaches the group listener so no further check counts as an answer, then shows the overlay
     * with this fragment's empty onClick attached, which makes the overlay clickable.
     */
    public void disableQuiz() {
        ((RadioGroup) findViewById(R.id.radioGroup)).setOnCheckedChangeListener(null);
        (findViewById(R.id.view_disable)).setVisibility(View.VISIBLE);
        (findViewById(R.id.view_disable)).setOnClickListener(this);
    }

    /**
     * Reopens the options only while the question has no stored answer; otherwise it falls back to
     * locking them.
     */
    public void enableQuiz() {
        if (currentQuestion != null && currentQuestion.getMyAnswer() == null) {
            (findViewById(R.id.view_disable)).setVisibility(View.INVISIBLE);
            (findViewById(R.id.view_disable)).setOnClickListener(null);
            ((RadioGroup) findViewById(R.id.radioGroup)).setOnCheckedChangeListener(this);
        } else {
            disableQuiz();
        }
    }

    /**
     * Scopes lookups to rootView, so it can be used only after onCreateView has inflated it.
     */
    public final <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    /**
     * Colours the option whose id matches radioButton: the correct-answer background if isCorrect,
     * the error background otherwise. A button that matches none of the three options is left
     * unchanged.
     */
    private void disableAppRadioButton(AppRadioButton radioButton, boolean isCorrect) {
        if (radioButton.getId() == findViewById(R.id.radioBtn_optionOne).getId()) {
            if (isCorrect) {
                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.battel_correct_ans_bg);
                findViewById(R.id.radioBtn_optionOne).setBackgroundDrawable(drawable);
            } else {
                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.sdk_rbtn_error_options);
                findViewById(R.id.radioBtn_optionOne).setBackgroundDrawable(drawable);
            }
        }
        if (radioButton.getId() == findViewById(R.id.radioBtn_optionTwo).getId()) {
            if (isCorrect) {
                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.battel_correct_ans_bg);
                findViewById(R.id.radioBtn_optionTwo).setBackgroundDrawable(drawable);
            } else {
                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.sdk_rbtn_error_options);
                findViewById(R.id.radioBtn_optionTwo).setBackground(drawable);
            }
        }
        if (radioButton.getId() == findViewById(R.id.radioBtn_optionThree).getId()) {
            if (isCorrect) {
                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.battel_correct_ans_bg);
                findViewById(R.id.radioBtn_optionThree).setBackgroundDrawable(drawable);
            } else {
                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.sdk_rbtn_error_options);
                findViewById(R.id.radioBtn_optionThree).setBackgroundDrawable(drawable);
            }
        }
    }

    /**
     * Does nothing; it is attached only to the disabling overlay.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Called from onPause; the rootView check covers a view that was never inflated.
     */
    private void clearAllAnimation() {
        if (rootView != null) {
            rootView.clearAnimation();
            (findViewById(R.id.tv_questionText)).clearAnimation();
            (findViewById(R.id.radioBtn_optionOne)).clearAnimation();
            (findViewById(R.id.radioBtn_optionTwo)).clearAnimation();
            (findViewById(R.id.radioBtn_optionThree)).clearAnimation();
            (findViewById(R.id.iv_timeUpClock)).clearAnimation();
        }
    }

    /**
     * Fades in the question and the three options, each over 150 ms. The second argument is 50 for
     * the question, then 150, 250 and 350 for the options, so each option gets a larger value than
     * the one before it.
     */
    public void enterAnimationContent() {
        long animDuration = 150;
        // Makes the content visible again after onResume hid it for the slide-in.
        rootView.findViewById(R.id.rl_innerQuizQuestion).setVisibility(View.VISIBLE);
        (rootView.findViewById(R.id.tv_questionText)).setAnimation(AnimationCreator.fadeInAnimation(animDuration, 50));
        (rootView.findViewById(R.id.radioBtn_optionOne)).setAnimation(AnimationCreator.fadeInAnimation(animDuration, animDuration));
        (rootView.findViewById(R.id.radioBtn_optionTwo)).setAnimation(AnimationCreator.fadeInAnimation(animDuration, animDuration + 100));
        (rootView.findViewById(R.id.radioBtn_optionThree)).setAnimation(AnimationCreator.fadeInAnimation(animDuration, animDuration + 200));
    }

    /**
     * Slides the whole root in from the bottom over 500 ms.
     */
    private void enterAnimation() {
        long animDuration = 500;
        rootView.setAnimation(AnimationCreator.inFromBottomAnimation(animDuration));
    }

    /**
     * The slide-out is set on the root, which is then hidden at once.
     */
    private void exitAnimation() {
        long animDuration = 500;
        rootView.setAnimation(AnimationCreator.outToBottomAnimation(animDuration));
        rootView.setVisibility(View.GONE);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The group is disabled and its listener removed before anything else, so one check is the
        // only answer this question can take.
        findViewById(R.id.radioGroup).setEnabled(false);
        ((RadioGroup) findViewById(R.id.radioGroup)).setOnCheckedChangeListener(null);
        // Options map to the letters A, B and C, the same letters checkForAlreadySubmitted
        // restores.
        if (checkedId == R.id.radioBtn_optionOne) {
            currentQuestion.setMyAnswer("A");
        } else if (checkedId == R.id.radioBtn_optionTwo) {
            currentQuestion.setMyAnswer("B");
        } else if (checkedId == R.id.radioBtn_optionThree) {
            currentQuestion.setMyAnswer("C");
        }
        // Built after setMyAnswer, so the record carries the pick. Answer time is milliseconds
        // since the screen started; e.g. a pick 4200 ms after getScreenStartAt stores 4200.
        userProgress = getUserProgress(quiz, currentQuestion, (AndroidUtils.getMobileTimeInMillis() - screenInfo.getScreenStartAt()));
        try {
            if (getActivity() != null) {
                ((QuizRoomActivity) getActivity()).playFile(MediaControllerService.Sounds.ANSWER_CLICK);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // checkForFinalSubmission runs only after the insert reports success; onError does
        // nothing, so a failed insert leads to no submission.
        LocalCacheManager.getInstance().insertUserProgress(userProgress, new UserProgressCallback() {
            @Override
            public void onDisposable(Disposable disposable) {
                compositeDisposable.add(disposable);
            }

            @Override
            public void onUserProgress(UserProgress userProgress) {

            }

            @Override
            public void onUserProgressInserted() {
                checkForFinalSubmission();
            }

            @Override
            public void onUserProgressList(List<UserProgress> userProgressList) {

            }

            @Override
            public void onError() {

            }
        });

        // Also raises the overlay, which the listener removal above did not do.
        disableQuiz();
    }

    private void checkForFinalSubmission() {
        // MINI quizzes award coins for each correct answer: the job service on Android 8.0 (O) and
        // later, the plain service below that. The tag joins MINI_QUIZ- with the quiz id.
        if (quiz.getQuizType().equalsIgnoreCase(QuizType.MINI.toString())) {
            if (userProgress != null && userProgress.getUserAnswer() != null && userProgress.getUserAnswer().equalsIgnoreCase(userProgress.getCorrectAnswer())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    QuizAddDeductionCoinJobService.startAddCoin(AppConstant.COIN_MULTIPLE, "MINI_QUIZ-" + quiz.getId());
                } else {
                    QuizAddDeductCoinService.startAddCoin(AppConstant.COIN_MULTIPLE, "MINI_QUIZ-" + quiz.getId());
                }
            }
        }
        // For a non-MINI quiz, answering the last question schedules AllQuestionPlayedService
        // after 1000 to 10999 ms, right or wrong, but only while the activity is not finishing and
        // the handler exists.
        if (quiz.getNoOfQuestions() == currentQuestion.getSequence() && !quiz.getQuizType().equalsIgnoreCase(QuizType.MINI.toString())) {
            try {
                if(getActivity() != null && handler!=null && !getActivity().isFinishing()){
                    handler.postDelayed(allQuestionRunnable, getRandomDelayAddCoin());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //if last question
        if (quiz.getNoOfQuestions() == currentQuestion.getSequence()) {
            // A correct last answer triggers the final submission and a delayed single submission,
            // then returns, so the immediate submission below is skipped.
            if (userProgress != null && userProgress.getUserAnswer() != null && userProgress.getUserAnswer().equalsIgnoreCase(userProgress.getCorrectAnswer())) {
                FinalSubmissionService.finalSubmit(quiz.getId());

                if (userProgress.getUserAnswer() != null) {

                    // The delay counts from 1 s after screen start plus 1000 to 6999 ms; e.g.
                    // answering 4000 ms in with a random 3000 gives 0. A negative delay makes the
                    // Handler run the runnable as soon as it can.
                    long delay = screenInfo.getScreenStartAt() + 1000 + getRandomDelay() - AndroidUtils.getMobileTimeInMillis();
                    try {
                        if(handler!=null &&  !getActivity().isFinishing()){
                            handler.postDelayed(submitSingleLastRunnable, delay);
                        }
                    } catch (Exception e) {

                    }
                    return;
                }
                return;
            }
        }

        // Reached for every other answered question, including a wrong last answer. Nothing is
        // sent when no user is stored or the player is blocked.
        if (currentQuestion.getMyAnswer() != null) {

            SingleQuizData singleQuizData = new SingleQuizData();
            User user = AndroidUtils.getUser(getActivity());
            if (user == null) {
                return;
            }
            singleQuizData.setUserId(user.getId());
            singleQuizData.setQuizId(quiz.getId());
            singleQuizData.setQuizQuestionId(currentQuestion.getId());
            singleQuizData.setCorrectAnswer(currentQuestion.getAnswer());
            singleQuizData.setGivenAnswer(currentQuestion.getMyAnswer());
            singleQuizData.setAnswerTime(userProgress.getAnswerTime());
            if (!isUserBlocked) {
                SingleQuestionService.submitSingleAnswer(singleQuizData);
            }
        }
    }

    /**
     * Builds a record from the quiz and question: the question is serialized to JSON with Gson,
     * the creation time is now, and the answer time comes from the caller (10000 for blanks,
     * milliseconds since screen start for real answers).
     */
    public UserProgress getUserProgress(Quiz quiz, QuizQuestion quizQuestion, long answerTime) {
        UserProgress userProgress = new UserProgress();
        userProgress.setQuizId(quiz.getId());
        userProgress.setQuestionId(quizQuestion.getId());
        userProgress.setQuizType(quiz.getQuizType());
        Gson gson = new Gson();
        userProgress.setQuestionDataStr(gson.toJson(quizQuestion));
        userProgress.setQuestionNumber((int) quizQuestion.getSequence());
        userProgress.setCorrectAnswer(quizQuestion.getAnswer());
        userProgress.setUserAnswer(quizQuestion.getMyAnswer());
        userProgress.setTriviaText(quizQuestion.getFunFact());
        userProgress.setCratedOn(AndroidUtils.getMobileTimeInMillis());
        userProgress.setAnswerTime(answerTime);
        return userProgress;
    }


}
