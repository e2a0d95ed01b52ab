/*
 * Shows the screen for a used life and, after a delay, moves on to the question result screen. The
 * arguments bundle built by getInstance is read back in onCreate, and onCreateView then calls
 * applyLife, which starts a coin deduction only if the user progress does not yet mark a life as
 * used on this question, and then saves that flag. onResume schedules the switch to
 * QuizQuestionResultFragment for the screen end time, and onPause cancels it.
 */
package com.belmevik.library.activity.quizRoom.fragments;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.belmevik.library.quizService.QuizAddDeductCoinService;
import com.belmevik.library.quizService.QuizAddDeductionCoinJobService;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class QuizLifeFragment extends MediaSupportFragment {

    private static final String ARG_SCREEN_INFO = "ARG_SCREEN_INFO";
    private static final String ARG_QUESTION_INFO = "ARG_QUESTION_INFO";
    private static final String ARG_QUIZ = "ARG_QUIZ";
    private static final String ARG_QUESTION_LIST = "ARG_QUESTION_LIST";
    private static final String ARG_POST_SCREEN_INFO = "post_screen_info";
    private static final String ARG_USER_PROGRESS = "USER_PROGRESS";
    /**
     * Used to post and cancel the delayed switch to the result screen, so onResume and onPause
     * must use this same instance.
     */
    private Handler handler = new Handler();
    private ScreenInfo screenInfo;
    /**
     * Passed to the result screen in place of screenInfo, which only sets how long this screen
     * stays up.
     */
    private ScreenInfo postScreenInfo;
    private Quiz quiz;
    QuizQuestion currentQuizQuestion;
    private ArrayList<QuizQuestion> quizQuestions = new ArrayList<QuizQuestion>();
    View rootView;
    UserProgress userProgress;


    public static QuizLifeFragment getInstance(ScreenInfo screenInfo, QuizQuestion currentQuizQuestion, Quiz quiz, ArrayList<QuizQuestion> quizQuestions, ScreenInfo postScreenInfo,
            UserProgress userProgress) {
        QuizLifeFragment quizLifeFragment = new QuizLifeFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_SCREEN_INFO, screenInfo);
        args.putParcelable(ARG_QUESTION_INFO, currentQuizQuestion);
        args.putParcelable(ARG_QUIZ, quiz);
        args.putParcelableArrayList(ARG_QUESTION_LIST, quizQuestions);
        args.putParcelable(ARG_POST_SCREEN_INFO, postScreenInfo);
        args.putParcelable(ARG_USER_PROGRESS, userProgress);
        quizLifeFragment.setArguments(args);
        return quizLifeFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenInfo = getArguments().getParcelable(ARG_SCREEN_INFO);
        currentQuizQuestion = getArguments().getParcelable(ARG_QUESTION_INFO);
        quiz = getArguments().getParcelable(ARG_QUIZ);
        // The question list must be in the arguments, because ArrayList.addAll throws a
        // NullPointerException when given null.
        quizQuestions.addAll(getArguments().<QuizQuestion>getParcelableArrayList(ARG_QUESTION_LIST));
        userProgress = getArguments().getParcelable(ARG_USER_PROGRESS);
        postScreenInfo = getArguments().getParcelable(ARG_POST_SCREEN_INFO);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sdk_life_used, container, false);
        GlideHelper.setImageDrawable(getActivity() , R.drawable.sdk_ic_coin_bg, (ImageView) rootView.findViewById(R.id.iv_coinImage));
        applyLife();
        initGAScreen();
        return rootView;

    }



    /**
     * Runs on every onCreateView, so the isLifeUsedOnThis check keeps a recreated view from
     * starting a second deduction for the same progress record.
     */
    public void applyLife() {
        if (!userProgress.isLifeUsedOnThis()) {
            // Picks QuizAddDeductionCoinJobService on API 26 (O) and above and
            // QuizAddDeductCoinService below it; both get the same amount and reference. For a
            // quiz id of 42 the reference is "QUIZ_LIFE-42".
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                QuizAddDeductionCoinJobService.startDeductCoin(AppConstant.LIFE_USED_COIN, "QUIZ_LIFE" + "-" + quiz.getId() , quiz.getId());
            } else {
                QuizAddDeductCoinService.startDeductCoin(AppConstant.LIFE_USED_COIN, "QUIZ_LIFE" + "-" + quiz.getId() , quiz.getId());
            }
        }
        userProgress.setLifeUsedOnThis(true);
        // The callback does nothing, so a failed or finished update has no effect on this screen.
        LocalCacheManager.getInstance().updateUserProgress(userProgress, new UserProgressCallback() {
            @Override
            public void onUserProgress(UserProgress userProgress) {

            }

            @Override
            public void onUserProgressList(List<UserProgress> userProgress) {

            }

            @Override
            public void onUserProgressInserted() {

            }

            @Override
            public void onDisposable(Disposable disposable) {

            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Casts the host to QuizRoomActivity, so this fragment only works inside that activity.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            ((QuizRoomActivity) getActivity()).startScreen(QuizQuestionResultFragment.getInstance(postScreenInfo, currentQuizQuestion, quiz, quizQuestions));

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The delay is the time left until the screen ends. For example, ending at 10000 with a
        // device time of 7500 gives 2500 ms. A negative delay makes the handler run the switch as
        // soon as possible.
        handler.postDelayed(runnable, screenInfo.getScreenEndsAt() - AndroidUtils.getMobileTimeInMillis());
    }

    @Override
    public void onPause() {
        // Removing the callback here stops a paused fragment from switching screens. onResume then
        // posts it again with the time left at that moment.
        super.onPause();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    public void initGAScreen() {
        GAScreenHelper controller = new GAScreenHelper();
        controller.sendScreenEvent("quiz", "LifeUsed");
    }

}
