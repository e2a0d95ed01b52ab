/*
 * Shows the elimination screen after a question. Creating the view marks the passed user progress
 * eliminated in the local cache and logs an analytics screen event. While resumed, one shared
 * handler drives a once-a-second countdown label and, at the screen's end time, asks
 * QuizRoomActivity to start the question result screen built from the follow-up timings; pausing
 * cancels both.
 */
package com.belmevik.library.activity.quizRoom.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belmevik.library.R;
import com.belmevik.library.activity.quizRoom.QuizRoomActivity;
import com.belmevik.library.activity.quizRoom.model.QuizQuestion;
import com.belmevik.library.activity.quizRoom.model.ScreenInfo;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.callback.UserProgressCallback;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.database.entity.UserProgress;
import com.belmevik.library.gaevent.GAScreenHelper;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.utils.AndroidUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class QuizEliminationFragment extends MediaSupportFragment {

    private static final String ARG_SCREEN_INFO = "ARG_SCREEN_INFO";
    private static final String ARG_QUESTION_INFO = "ARG_QUESTION_INFO";
    private static final String ARG_QUIZ = "ARG_QUIZ";
    private static final String ARG_QUESTION_LIST = "ARG_QUESTION_LIST";
    private static final String ARG_USER_PROGRESS = "USER_PROGRESS";
    /**
     * Timings handed to the result screen that replaces this one, not used for this screen's own
     * countdown.
     */
    private static final String ARG_POST_SCREEN_INFO = "post_screen_info";


    private ScreenInfo screenInfo;
    private ScreenInfo postScreenInfo;
    private Quiz quiz;

    View rootView;

    /**
     * Packs every value into the argument Bundle so the framework can rebuild the fragment with
     * them; onCreate reads them back under the same keys.
     */
    public static QuizEliminationFragment getInstance(ScreenInfo screenInfo, QuizQuestion quizQuestion, Quiz quiz, ArrayList<QuizQuestion> quizQuestionList, ScreenInfo postScreenInfo, UserProgress userProgress) {
        QuizEliminationFragment fragment = new QuizEliminationFragment();
        Bundle arg = new Bundle();
        arg.putParcelable(ARG_SCREEN_INFO, screenInfo);
        arg.putParcelable(ARG_QUESTION_INFO, quizQuestion);
        arg.putParcelable(ARG_QUIZ, quiz);
        arg.putParcelableArrayList(ARG_QUESTION_LIST, quizQuestionList);
        arg.putParcelable(ARG_POST_SCREEN_INFO, postScreenInfo);
        arg.putParcelable(ARG_USER_PROGRESS, userProgress);
        fragment.setArguments(arg);
        return fragment;
    }
    /**
     * The no-argument Handler binds to the Looper of the constructing thread; both runnables below
     * run there and touch views.
     */
    private final Handler handler = new Handler();
    QuizQuestion currentQuizQuestion;
    UserProgress userProgress;

    private final ArrayList<QuizQuestion> quizQuestions = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenInfo = getArguments().getParcelable(ARG_SCREEN_INFO);
        currentQuizQuestion = getArguments().getParcelable(ARG_QUESTION_INFO);
        quiz = getArguments().getParcelable(ARG_QUIZ);
        // The list argument must be present, since addAll on a null list throws.
        quizQuestions.addAll(getArguments().<QuizQuestion>getParcelableArrayList(ARG_QUESTION_LIST));
        // Must be non-null, because eliminateNow dereferences it when the view is created.
        userProgress = getArguments().getParcelable(ARG_USER_PROGRESS);
        postScreenInfo = getArguments().getParcelable(ARG_POST_SCREEN_INFO);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sdk_elimination, container, false);
        GlideHelper.setImageDrawable(getActivity(),R.drawable.sdk_img_user_avatar,(ImageView)rootView.findViewById(R.id.iv_elimination));
        eliminateNow();
        initGAScreen();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Delay is the time left until the screen ends, e.g. an end at 12000 ms with the clock at
        // 9500 ms gives 2500 ms; a past end time gives a negative delay, which the Handler runs at
        // once.
        handler.postDelayed(runnable, screenInfo.getScreenEndsAt() - AndroidUtils.getMobileTimeInMillis());
        // Zero delay draws the first countdown value now instead of one second later.
        handler.postDelayed(updateTimeRunnable, 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both callbacks are dropped so no view update or screen switch happens while paused;
        // onResume posts them again and recomputes from the clock.
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacks(updateTimeRunnable);
        }
    }


    Runnable updateTimeRunnable = new Runnable() {
        @Override
        public void run() {
            updateTime();
        }
    };

    /**
     * Assumes the host activity is a QuizRoomActivity; the cast fails otherwise.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            ((QuizRoomActivity) getActivity()).startScreen(QuizQuestionResultFragment.getInstance(postScreenInfo, currentQuizQuestion,
                    quiz, quizQuestions));
        }
    };

    /**
     * this method updates time number on each screen.
     */
    private void updateTime() {
        handler.postDelayed(updateTimeRunnable, 1000);  // continue the loop runnable. now runnable will run every second.
        // remaining time in seconds. 1000 because duration counts from ms to second.
        long timeTillEndMs = (screenInfo.getScreenEndsAt() - AndroidUtils.getMobileTimeInMillis()) / 1000;
        // toSeconds is an identity here, so this is the remainder after whole minutes: 75 s gives
        // 75 - 60 = 15. The division truncates, so 2500 ms left shows 2.
        long seconds = TimeUnit.SECONDS.toSeconds(timeTillEndMs) - (TimeUnit.SECONDS.toMinutes(timeTillEndMs) * 60);

        StringBuilder timeLeft = new StringBuilder();
        // Pads one digit to two, so 7 becomes 07.
        if (seconds <= 9) {
            timeLeft.append("0" + seconds);
        } else {
            timeLeft.append(seconds);
        }
        // A negative value means the screen time has run out.
        if (seconds >= 0) {
            ((TextView) rootView.findViewById(R.id.tv_continuePlay)).setText(getString(R.string.continue_watching, timeLeft));
        }
    }

    /**
     * current user progress is marked eliminated in the local database.
     */
    public void eliminateNow() {
        // Set before the update so the stored record carries the flag.
        userProgress.setEliminatedOnThis(true);
        // Every callback is empty, so the outcome of the write is not observed here.
        LocalCacheManager.getInstance().updateUserProgress(userProgress, new UserProgressCallback() {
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

    public void initGAScreen() {

        GAScreenHelper gaScreenHelper = new GAScreenHelper();
        // Sends the screen event with the pair quiz and Elimination.
        gaScreenHelper.sendScreenEvent("quiz", "Elimination");

    }
}
