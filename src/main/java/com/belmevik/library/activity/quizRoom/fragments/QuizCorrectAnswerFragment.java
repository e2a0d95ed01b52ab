package com.belmevik.library.activity.quizRoom.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.belmevik.library.R;
import com.belmevik.library.activity.quizRoom.AnimationCreator;
import com.belmevik.library.activity.quizRoom.QuizRoomActivity;
import com.belmevik.library.activity.quizRoom.model.QuizQuestion;
import com.belmevik.library.activity.quizRoom.model.ScreenInfo;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.callback.QuizCallback;
import com.belmevik.library.database.callback.UserProgressCallback;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.database.entity.UserProgress;
import com.belmevik.library.gaevent.GAScreenHelper;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.utils.AndroidUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the correct answer and fun fact. On each resume it records the question the user joined on
 * and reconciles stored progress for earlier questions. Depending on that, it shows the late
 * joined or elimination card.
 */
public class QuizCorrectAnswerFragment extends MediaSupportFragment {

    private static final String ARG_SCREEN_INFO = "ARG_SCREEN_INFO";
    private static final String ARG_QUESTION_INFO = "ARG_QUESTION_INFO";
    private static final String ARG_QUIZ = "ARG_QUIZ";
    private static final String ARG_QUESTION_LIST = "ARG_QUESTION_LIST";

    private Quiz quiz;
    QuizQuestion currentQuizQuestion;
    private ScreenInfo screenInfo;
    View rootView;
    Handler handler = new Handler();
    private final ArrayList<QuizQuestion> quizQuestions = new ArrayList<>();

    public static QuizCorrectAnswerFragment getInstance(ScreenInfo screenInfo, QuizQuestion quizQuestion, Quiz quiz, ArrayList<QuizQuestion> quizQuestionList) {
        QuizCorrectAnswerFragment correctAnswerFrag = new QuizCorrectAnswerFragment();
        Bundle arg = new Bundle();
        arg.putParcelable(ARG_SCREEN_INFO, screenInfo);
        arg.putParcelable(ARG_QUESTION_INFO, quizQuestion);
        arg.putParcelable(ARG_QUIZ, quiz);
        arg.putParcelableArrayList(ARG_QUESTION_LIST, quizQuestionList);
        correctAnswerFrag.setArguments(arg);
        return correctAnswerFrag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenInfo = getArguments().getParcelable(ARG_SCREEN_INFO);
        currentQuizQuestion = getArguments().getParcelable(ARG_QUESTION_INFO);
        quiz = getArguments().getParcelable(ARG_QUIZ);
        quizQuestions.addAll(getArguments().<QuizQuestion>getParcelableArrayList(ARG_QUESTION_LIST));

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            rootView = inflater.inflate(R.layout.fragment_sdk_correct_ans, container, false);
            GlideHelper.setImageDrawable(getActivity(),R.drawable.sdk_ic_quiz_correct_1,(ImageView)rootView.findViewById(R.id.iv_correctAnswerCard));
            setQuestionText();
            initGAScreen();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Slides in only if resumed within 500 ms of the screen start. A later resume shows the
        // view without the entry animation.
        if (AndroidUtils.getMobileTimeInMillis() - screenInfo.getScreenStartAt() < 500L) {
            enterAnimation();
        }
        // Exit is posted 400 ms before the screen ends, which leaves room for the 300 ms
        // slide-out. Example: ends at 10,000 and now is 7,000, so the exit is posted after 2,600
        // ms. With 400 ms or less left, no exit is scheduled.
        if ((screenInfo.getScreenEndsAt() - AndroidUtils.getMobileTimeInMillis() > 400L)) {
            handler.postDelayed(runnable, (screenInfo.getScreenEndsAt() - AndroidUtils.getMobileTimeInMillis()) - 400L);
        }

        // Runs on every resume, so the join and progress checks repeat each time.
        setUserJoined();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Drops the pending exit so it cannot fire while paused. onResume posts it again.
        if (handler != null) handler.removeCallbacks(runnable);
        try {
            rootView.clearAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * enter animation for rootView. slides from left.
     */
    private void enterAnimation() {
        try {
            if (rootView != null)
                rootView.startAnimation(AnimationCreator.inFromLeftAnimation(300L));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * exit animation for rootView. slides to right.
     */
    private void exitAnimation() {
        try {
            if (rootView != null) {
                rootView.setAnimation(AnimationCreator.outToRightAnimation(300L));
                rootView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * runnable to execute after screen view duration.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            exitAnimation();
        }
    };

    /**
     * Set answer and fun fact for a question
     */
    private void setQuestionText() {
        ((TextView) rootView.findViewById(R.id.tv_questionText)).setText(currentQuizQuestion.getQuestion());
        ((TextView) rootView.findViewById(R.id.tv_answerFact)).setText(currentQuizQuestion.getFunFact());
        // Only "A", "B" and "C" are handled. Any other answer leaves the correct-answer text as
        // inflated.
        switch (currentQuizQuestion.getAnswer()) {
            case "A":
                ((TextView) rootView.findViewById(R.id.tv_correctAnswer)).setText(currentQuizQuestion.getOptionA());
                break;
            case "B":
                ((TextView) rootView.findViewById(R.id.tv_correctAnswer)).setText(currentQuizQuestion.getOptionB());
                break;
            case "C":
                ((TextView) rootView.findViewById(R.id.tv_correctAnswer)).setText(currentQuizQuestion.getOptionC());
                break;

        }
    }


    /**
     * Stores the question index at which the user joined the quiz, shows the late joined card
     * when that is after the first question, then checks the current progress.
     */

    public void setUserJoined() {
        // The stored join point is the current question's sequence, narrowed to int.
        LocalCacheManager.getInstance().setJoinedOn(quiz, (int) currentQuizQuestion.getSequence(), new QuizCallback() {

            public void onTotalPrizeMoney(Long prize) {
            }

            @Override
            public void onQuiz(Quiz quiz) {
                // Replaces the argument copy with the quiz returned by the cache, so later checks
                // read the stored join point.
                QuizCorrectAnswerFragment.this.quiz = quiz;
                // A join point above 1 means the user joined after the first question.
                if (quiz.getJoinedOn() > 1 && getActivity() != null) {
                    ((QuizRoomActivity) getActivity()).makeLateJoinedCard();
                }
                getCurrentProgress();
            }

            @Override
            public void noQuiz() {
            }

            @Override
            public void onQuizInsertOrUpdate() {
            }

            @Override
            public void onQuizList(List<Quiz> quizs) {
            }
        });
    }

    /**
     * check current userProgress, create a blank entry in the database if none is found,
     * then load the progress list.
     */
    private void getCurrentProgress() {

        LocalCacheManager.getInstance().getUserProgressByQuestionId(currentQuizQuestion.getId(), new UserProgressCallback() {
            @Override
            public void onUserProgress(UserProgress userProgress) {
                // A missing entry is inserted blank. The list load starts in the same callback,
                // without waiting for the insert callback.
                if (userProgress == null) {
                    createBlankEntryForUserProgress();
                }
                loadUserProgressList();
            }

            @Override
            public void onUserProgressInserted() {

            }

            @Override
            public void onUserProgressList(List<UserProgress> userProgresses) {

            }

            @Override
            public void onError() {
                // An error is handled the same way as a missing entry.
                createBlankEntryForUserProgress();
                loadUserProgressList();

            }

            @Override
            public void onDisposable(Disposable disposable) {

            }
        });
    }

    private void createBlankEntryForUserProgress() {
        LocalCacheManager.getInstance().insertUserProgress(getUserProgress(quiz, currentQuizQuestion), new UserProgressCallback() {
            @Override
            public void onUserProgress(UserProgress userProgress) {

            }

            @Override
            public void onUserProgressInserted() {

            }

            @Override
            public void onUserProgressList(List<UserProgress> userProgresses) {


            }

            @Override
            public void onError() {
            }

            @Override
            public void onDisposable(Disposable disposable) {

            }

        });
    }

    /**
     * @param quiz     current quiz
     * @param question current question
     * @return {@link UserProgress} entity instance
     */
    public UserProgress getUserProgress(Quiz quiz, QuizQuestion question) {
        UserProgress userProgress = new UserProgress();
        userProgress.setQuizId(quiz.getId());
        userProgress.setQuestionId(question.getId());
        userProgress.setQuizType(quiz.getQuizType());
        // set the quiz question json in string  value
        userProgress.setQuestionDataStr(new Gson().toJson(question));
        userProgress.setQuestionNumber((int) question.getSequence());
        userProgress.setCorrectAnswer(question.getAnswer());
        userProgress.setUserAnswer(question.getMyAnswer());
        userProgress.setTriviaText(question.getFunFact());
        userProgress.setCratedOn(AndroidUtils.getMobileTimeInMillis());
        // Answer time is fixed at 10000 for entries built here.
        userProgress.setAnswerTime(10000);
        return userProgress;
    }

    /**
     * Get UserProgress from the database progress list based on the sequences
     *
     * @return {@link UserProgress}
     */
    public UserProgress getUserProgressBySequence(List<UserProgress> userProgresses, int sequence) {
        // Returns the first entry with that question number, or null if none matches.
        for (UserProgress userProgress : userProgresses) {
            if (userProgress.getQuestionNumber() == sequence) {
                return userProgress;
            }
        }
        return null;
    }
    /**
     * Loads the local user progress list of the quiz (skipped for the first question),
     * removes the current question's entry and checks the previous entries.
     */
    private void loadUserProgressList() {
        // The first question has no earlier entries to reconcile.
        if (currentQuizQuestion.getSequence() == 1) {
            return;
        }
        LocalCacheManager.getInstance().getUserProgressListByQuizId(quiz.getId(), new UserProgressCallback() {
            @Override
            public void onUserProgress(UserProgress userProgress) {

            }

            @Override
            public void onUserProgressInserted() {

            }

            @Override
            public void onUserProgressList(List<UserProgress> userProgressList) {
                removeCurrentUserProgress(userProgressList);
                checkUserProgress(userProgressList);
            }


            @Override
            public void onError() {

            }

            @Override
            public void onDisposable(Disposable disposable) {

            }
        });
    }

    /**
     * remove the current question's entry from the local user progress list
     */
    private void removeCurrentUserProgress(List<UserProgress> userProgresses) {
        UserProgress currentUserProgress = null;
        for (UserProgress userProgress : userProgresses) {
            // If several entries match, the last one wins.
            if (userProgress.getQuestionId() == currentQuizQuestion.getId()) {
                currentUserProgress = userProgress;
            }
        }
        // With no match this is remove(null), which leaves a list without null elements unchanged.
        userProgresses.remove(currentUserProgress);
    }

    /**
     * If the number of progress entries matches the number of previous questions, shows the
     * late joined or elimination card when needed. Otherwise marks wrong answered entries as
     * eliminated and saves blank entries for the missing questions.
     */
    private void checkUserProgress(List<UserProgress> userProgresses) {
        // With the current entry removed, a complete history holds sequence - 1 entries. Example:
        // on question 4, three entries.
        if (userProgresses.size() == currentQuizQuestion.getSequence() - 1) {
            boolean eliminatedBefore = isEliminatedBefore(userProgresses);
            if (getActivity() != null) {
                if (quiz.getJoinedOn() > 1) {
                    //late joined for this quiz.
                    ((QuizRoomActivity) getActivity()).makeLateJoinedCard();
                } else if (eliminatedBefore) {
                    // means user has been eliminated before.
                    ((QuizRoomActivity) getActivity()).makeEliminationCard();
                }
            }
        } else if (userProgresses.size() != currentQuizQuestion.getSequence() - 1) {
            List<UserProgress> blankUserProgressList = new ArrayList<>();
            boolean eliminated = false;
            // Covers sequences 1 to sequence - 1, every question before the current one.
            // Example: on question 5, sequences 1 to 4.
            for (int i = 1; i < currentQuizQuestion.getSequence(); i++) {
                UserProgress userProgress = getUserProgressBySequence(userProgresses, i);
                if (userProgress == null) {
                    UserProgress p = getBlankUserProgressForSequence(i, eliminated);
                    if (p != null) {
                        // Once true, eliminated stays true for the rest of the loop. Only the
                        // first missing question before any elimination is flagged.
                        if (!eliminated) {
                            eliminated = p.isEliminatedOnThis();
                        }
                        blankUserProgressList.add(p);
                    }
                } else {
                    // existing entries with a missing or wrong answer are set eliminated.
                    if (!userProgress.isEliminatedOnThis()) {
                        // The comparison ignores case. A null user answer counts as wrong.
                        if (userProgress.getUserAnswer() == null || !userProgress.getUserAnswer().equalsIgnoreCase(userProgress.getCorrectAnswer())) {
                            userProgress.setEliminatedOnThis(true);
                            // Saved without a callback, so the result of the update is not
                            // observed.
                            LocalCacheManager.getInstance().updateUserProgress(userProgress, null);//Update to local db
                        }
                    }
                    if (!eliminated) {
                        eliminated = userProgress.isEliminatedOnThis();
                    }
                }

            }
            //save in local database. missing entry or blank entry here.
            if (blankUserProgressList.size() > 0) {
                if (getActivity() != null) {
                    if (quiz.getJoinedOn() > 1) {
                        //late joined for this quiz.
                        ((QuizRoomActivity) getActivity()).makeLateJoinedCard();
                    } else {
                        ((QuizRoomActivity) getActivity()).makeEliminationCard();
                    }
                }

                LocalCacheManager.getInstance().insertAllUserProgress(blankUserProgressList);
            }
        }
    }

    /**
     * Build a blank UserProgress for the question with the given sequence,
     * set eliminated if the user was not eliminated before.
     *
     * @return {@link UserProgress}
     */
    public UserProgress getBlankUserProgressForSequence(int i, boolean eliminatedBefore) {
        // Returns null when no loaded question has that sequence, and the caller then skips it.
        // The eliminated flag is set only when the user was not already eliminated.
        UserProgress userProgress;
        for (QuizQuestion question : quizQuestions) {
            // if question sequence is matched with user progress sequence then get progress object of this quiz question
            if (question.getSequence() == i) {
                userProgress = getUserProgress(quiz, question);
                if (!eliminatedBefore) {
                    userProgress.setEliminatedOnThis(true);
                }
                return userProgress;
            }
        }
        //when question is not in quizQuestions list
        return null;
    }
    /**
     * check from the local list if eliminated before in the quiz process.
     */
    private boolean isEliminatedBefore(List<UserProgress> userProgresses) {
        // True if any entry in the list is flagged eliminated.
        for (UserProgress userProgress : userProgresses) {
            if (userProgress.isEliminatedOnThis()) {
                return true;
            }
        }
        return false;
    }

    //<editor-fold desc="GA screen name">
    public void initGAScreen() {

        GAScreenHelper gaScreenHelper = new GAScreenHelper();
        gaScreenHelper.sendScreenEvent("quiz", "QuestionTrivia");

    }
    //</editor-fold>
}
