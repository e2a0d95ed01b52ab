/*
 * Shows one exam-prep multiple-choice question, takes a single answer, grades it and hands control
 * back to ExamPrepActivity for the next question. newInstance packs the question, the full
 * question list, its position and a quiz id into arguments that onCreate unpacks, and onCreateView
 * binds the four option buttons and fills their text. Checking an option while resumed runs
 * checked, which stores the letter on the question and in shared preferences, locks the other
 * options, plays feedback and schedules onEndQuestion two seconds later on the fragment's handler.
 * onPause cancels those delayed steps and drops the handler; onResume makes a new one and, if an
 * option is already checked, ends the question at once. The host activity must be an
 * ExamPrepActivity, because every call back to it casts getActivity().
 */
package com.belmevik.library.ExamPrep;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.TransactionTooLargeException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.androidanimations.library.attention.BounceAnimator;
import com.daimajia.androidanimations.library.attention.FlashAnimator;
import com.belmevik.library.ExamPrep.Model.ExamPrepQuestions;
import com.belmevik.library.R;
import com.belmevik.library.activity.quizRoom.AnimationCreator;
import com.belmevik.library.activity.quizRoom.quizHelper.MediaControllerService;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.utils.TemporaryCache;
import com.belmevik.library.views.AppRadioButton;

import java.util.ArrayList;

public class ExamPrepQuestionFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {
    private static final String ARG_EXAM_PREP_QUIZ_ID = "ARG_EXAM_PREP_QUIZ_ID";
    private static final String ARG_EXAM_PREP_QUESTION_COUNT = "ARG_EXAM_PREP_QUESTION_COUNT";
    private static final String ARG_EXAM_PREP_QUESTION = "ARG_EXAM_PREP_QUESTION";
    private static final String ARG_EXAM_PREP_QUESTION_LIST = "ARG_EXAM_PREP_QUESTION_LIST";
    /**
     * Static, so one value is shared by every instance; runnableSoundOff resets it to false one
     * second after an answer is recorded.
     */
    public static boolean isPlayTick;
    private long quiz_id;
    private int QuestionCount;
    private ExamPrepQuestions question;
    public ExamPrepQuestionFragment() {
        // Required empty public constructor
    }
    Runnable runnableSoundOff = new Runnable() {
        @Override
        public void run() {
            isPlayTick=false;
        }
    };


    /**
     * Bound in onCreateView; checked maps options one to four to the answer letters A to D in that
     * order.
     */
    AppRadioButton radioBtn_optionOne;
    AppRadioButton radioBtn_optionTwo;
    AppRadioButton radioBtn_optionThree;
    AppRadioButton radioBtn_optionFour;
    private ImageView ivOne,ivTwo,ivThree,ivStar,ivStar1,ivStar2;
    Runnable contentAnimationRunnable = new Runnable() {

        public void run() {

        }
    };

    Runnable runnableQuestionTimer = new Runnable() {
        public void run() {

        }
    };

    /**
     * Copies the question and its four options into the layout and registers this fragment on the
     * group; with a null question the views keep their layout text and no group listener is set.
     */
    private void addQuestionText() {
        if (question != null) {
            ((TextView) findViewById(R.id.tv_questionText)).setText(question.getQuestion());
            ((TextView) findViewById(R.id.radioBtn_optionOne)).setText(question.getOptionA());
            ((TextView) findViewById(R.id.radioBtn_optionTwo)).setText(question.getOptionB());
            ((TextView) findViewById(R.id.radioBtn_optionThree)).setText(question.getOptionC());
            ((TextView) findViewById(R.id.radioBtn_optionFour)).setText(question.getOptionD());

            ((RadioGroup) findViewById(R.id.radioGroup)).setOnCheckedChangeListener(this);

        }

    }
    /**
     * Replaced with a new Handler in each onResume and set to null in onPause, so checked tests it
     * before posting.
     */
    private Handler handler = new Handler();
    private View rootView;
    /**
     * Filled once in onCreate from the arguments, then passed to restructureQuestions after an
     * answer and to startFragment when moving on.
     */
    private final ArrayList<ExamPrepQuestions> quizQuestions = new ArrayList<>();
    Runnable runnableOnEnd = new Runnable() {
        @Override
        public void run() {
            onEndQuestion();
        }
    };

    /**
     * The guard skips the transition while the activity is gone or finishing; otherwise this
     * fragment's back-stack entry is popped and the activity is asked to start the next fragment
     * from the same list.
     */
    private void onEndQuestion() {
        if (getActivity() != null && !getActivity().isFinishing() && !((ExamPrepActivity) getActivity()).isFinishing()) {
            getActivity().getSupportFragmentManager().popBackStack();
            ((ExamPrepActivity) getActivity()).startFragment(quizQuestions);
        }

    }

    Runnable runnable = new Runnable() {
        public void run() {
            exitAnimation();
        }
    };
    private final String TAG = ExamPrepQuestionFragment.class.getSimpleName();

    /**
     * The try block swallows any failure while clearing, such as a null view when an id is absent
     * from the inflated layout.
     */
    private void clearAllAnimation() {
        if (rootView != null) {
            rootView.clearAnimation();
            try {
                findViewById(R.id.tv_questionText).clearAnimation();
                findViewById(R.id.radioBtn_optionOne).clearAnimation();
                findViewById(R.id.radioBtn_optionTwo).clearAnimation();
                findViewById(R.id.radioBtn_optionThree).clearAnimation();
                findViewById(R.id.radioBtn_optionFour).clearAnimation();
                findViewById(R.id.iv_timeUpClock).clearAnimation();
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Ends the question as soon as any one option is checked; with none checked it does nothing
     * and the fragment keeps waiting for an answer.
     */
    private void checkRadioButtonSelected() {

        if (radioBtn_optionTwo.isChecked()) {

            onEndQuestion();
        } else if (radioBtn_optionThree.isChecked()) {
            onEndQuestion();
        } else if (radioBtn_optionOne.isChecked()) {
            onEndQuestion();
        } else if (radioBtn_optionFour.isChecked()) {
            onEndQuestion();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * The full list travels in the arguments beside the single question, so each fragment can hand
     * it back to the activity when it ends.
     */
    public static ExamPrepQuestionFragment newInstance(ExamPrepQuestions question, ArrayList<ExamPrepQuestions> quizQuestions, int questionCount, long quiz_id) {
        ExamPrepQuestionFragment fragment = new ExamPrepQuestionFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_EXAM_PREP_QUESTION_COUNT, questionCount);
        args.putLong(ARG_EXAM_PREP_QUIZ_ID, quiz_id);
        args.putParcelable(ARG_EXAM_PREP_QUESTION, question);
        args.putParcelableArrayList(ARG_EXAM_PREP_QUESTION_LIST, quizQuestions);
        fragment.setArguments(args);
        return fragment;
    }

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            quiz_id = bundle.getLong(ARG_EXAM_PREP_QUIZ_ID);
            QuestionCount = bundle.getInt(ARG_EXAM_PREP_QUESTION_COUNT);
            question = bundle.getParcelable(ARG_EXAM_PREP_QUESTION);
            // addAll throws NullPointerException on a null list, so the list argument must be
            // present; newInstance always stores whatever list it was given.
            quizQuestions.addAll(getArguments().getParcelableArrayList(ARG_EXAM_PREP_QUESTION_LIST));
        }

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the view. The count label
        // then reads, for QuestionCount 3 and a ten-item list, "Question 3/10".
        rootView = inflater.inflate(R.layout.fragment_exam_prep_question, container, false);
        if (getActivity() != null) {
            // FLAG_SECURE stops screenshots and screen recording of the window while the question
            // is shown.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        ((TextView) rootView.findViewById(R.id.tv_questionCountDisplay)).setText("Question " + QuestionCount + "/" + quizQuestions.size());

        radioBtn_optionOne=findViewById(R.id.radioBtn_optionOne);
        radioBtn_optionTwo=findViewById(R.id.radioBtn_optionTwo);
        radioBtn_optionThree=findViewById(R.id.radioBtn_optionThree);
        radioBtn_optionFour=findViewById(R.id.radioBtn_optionFour);

        ivOne=findViewById(R.id.ivOne);
        ivTwo=findViewById(R.id.ivTwo);
        ivThree=findViewById(R.id.ivThree);
        ivStar=findViewById(R.id.ivStar);
        ivStar1=findViewById(R.id.ivStar1);
        ivStar2=findViewById(R.id.ivStar2);




        // Each option gets its own listener; b filters out unchecks, and isResumed drops checks
        // made while not resumed, such as restored view state, which onResume later handles
        // through checkRadioButtonSelected.
        radioBtn_optionThree.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b && isResumed()) {
                    checked(radioBtn_optionThree.getId());
                }
            }
        });

        radioBtn_optionTwo.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b && isResumed()) {
                    checked(radioBtn_optionTwo.getId());
                }
            }
        });

        radioBtn_optionOne.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b && isResumed()) {
                    checked(radioBtn_optionOne.getId());
                }
            }
        });

        radioBtn_optionFour.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b && isResumed()) {
                    checked(radioBtn_optionFour.getId());
                }
            }
        });


        // Runs after the option fields are bound, and rootView is already set, which the
        // findViewById helper needs.
        addQuestionText();
        return rootView;
    }


    /**
     * Records and grades the chosen option, then schedules the sound flag reset at one second and
     * the move to the next question at two seconds.
     */
    private void checked(int id) {

        // Disabling a RadioGroup does not disable its children, so the other buttons are locked
        // individually in disableAppRadioButton.
        findViewById(R.id.radioGroup).setEnabled(false);
        ((RadioGroup) findViewById(R.id.radioGroup)).setOnCheckedChangeListener(null);
        RadioButton checkedButton = findViewById(id);

        // The answer is written both onto the parcelable question, which is shared with the
        // activity through restructureQuestions and onQuestionOpen, and into preferences by
        // question id.
        if (id == R.id.radioBtn_optionOne) {
            question.setMyAnswer("A");
            addAnswerForQuestion(question.getId(), "A");

        } else if (id == R.id.radioBtn_optionTwo) {
            question.setMyAnswer("B");
            addAnswerForQuestion(question.getId(), "B");
        } else if (id == R.id.radioBtn_optionThree) {
            question.setMyAnswer("C");
            addAnswerForQuestion(question.getId(), "C");
        } else if (id == R.id.radioBtn_optionFour) {
            question.setMyAnswer("D");
            addAnswerForQuestion(question.getId(), "D");
        }
        TemporaryCache.getInstance().getExamPrepQuestions();
        ((ExamPrepActivity)getActivity()).restructureQuestions(quizQuestions);

        if (question.getMyAnswer() != null) {

            // The comparison ignores case, so a stored answer "c" matches the picked letter "C"
            // and counts as correct.
            disableAppRadioButton(findViewById(id), question.getAnswer().equalsIgnoreCase(question.getMyAnswer()));
            ((ExamPrepActivity)getActivity()).onQuestionOpen(question);

        }

        // Both posts are skipped if the handler is null; they are cancelled in onPause, so a pause
        // inside the two seconds stops the automatic move on.
        if (handler != null && runnableSoundOff!=null) {
            handler.postDelayed(runnableSoundOff, 1000);
        }

        if (handler != null && runnableOnEnd!=null) {
            handler.postDelayed(runnableOnEnd, 2000);
        }
    }


    /**
     * Unchecks, disables and deactivates the three options other than view and plays feedback on
     * the chosen one; the chosen option itself stays checked and enabled. A view that matches none
     * of the four ids gets no change.
     */
    private void disableAppRadioButton(AppRadioButton view, boolean isCorrect) {
        if (view.getId() == radioBtn_optionOne.getId()) {
            radioBtn_optionTwo.setChecked(false);
            radioBtn_optionTwo.setEnabled(false);
            radioBtn_optionTwo.setActivated(false);
            radioBtn_optionThree.setChecked(false);
            radioBtn_optionThree.setEnabled(false);
            radioBtn_optionThree.setActivated(false);
            radioBtn_optionFour.setChecked(false);
            radioBtn_optionFour.setEnabled(false);
            radioBtn_optionFour.setActivated(false);

            // A correct pick flashes for one second with the correct sound; a wrong pick gets the
            // error background, a one-second bounce and the wrong-answer sound, all ending before
            // the two-second transition.
            if (isCorrect) {
                YoYo.with(new FlashAnimator())
                        .duration(1000)
                        .playOn(radioBtn_optionOne);
                correctSound();

            } else {
                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.sdk_rbtn_error_options);
                radioBtn_optionOne.setBackgroundDrawable(drawable);
                YoYo.with(new BounceAnimator())
                        .duration(1000)
                        .playOn(radioBtn_optionOne);
                errorSound();
            }

        }
        if (view.getId() == radioBtn_optionTwo.getId()) {
            radioBtn_optionOne.setChecked(false);
            radioBtn_optionOne.setEnabled(false);
            radioBtn_optionOne.setActivated(false);
            radioBtn_optionThree.setChecked(false);
            radioBtn_optionThree.setEnabled(false);
            radioBtn_optionThree.setActivated(false);
            radioBtn_optionFour.setChecked(false);
            radioBtn_optionFour.setEnabled(false);
            radioBtn_optionFour.setActivated(false);

            if (isCorrect) {
                YoYo.with(new FlashAnimator())
                        .duration(1000)
                        .playOn(radioBtn_optionTwo);

                correctSound();
            } else {
                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.sdk_rbtn_error_options);
                radioBtn_optionTwo.setBackground(drawable);
                YoYo.with(new BounceAnimator())
                        .duration(1000)
                        .playOn(radioBtn_optionTwo);
                errorSound();
            }

        }
        if (view.getId() == radioBtn_optionThree.getId()) {
            radioBtn_optionOne.setChecked(false);
            radioBtn_optionOne.setEnabled(false);
            radioBtn_optionOne.setActivated(false);
            radioBtn_optionTwo.setChecked(false);
            radioBtn_optionTwo.setEnabled(false);
            radioBtn_optionTwo.setActivated(false);
            radioBtn_optionFour.setChecked(false);
            radioBtn_optionFour.setEnabled(false);
            radioBtn_optionFour.setActivated(false);
            if (isCorrect) {
                YoYo.with(new FlashAnimator())
                        .duration(1000)
                        .playOn(radioBtn_optionThree);

                correctSound();
            } else {
                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.sdk_rbtn_error_options);
                radioBtn_optionThree.setBackgroundDrawable(drawable);
                YoYo.with(new BounceAnimator())
                        .duration(1000)
                        .playOn(radioBtn_optionThree);
                errorSound();
            }

        }
        if (view.getId() == radioBtn_optionFour.getId()) {
            radioBtn_optionOne.setChecked(false);
            radioBtn_optionOne.setEnabled(false);
            radioBtn_optionOne.setActivated(false);
            radioBtn_optionTwo.setChecked(false);
            radioBtn_optionTwo.setEnabled(false);
            radioBtn_optionTwo.setActivated(false);
            radioBtn_optionThree.setChecked(false);
            radioBtn_optionThree.setEnabled(false);
            radioBtn_optionThree.setActivated(false);
            if (isCorrect) {
                YoYo.with(new FlashAnimator())
                        .duration(1000)
                        .playOn(radioBtn_optionFour);
                correctSound();
            } else {
                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.sdk_rbtn_error_options);
                radioBtn_optionFour.setBackgroundDrawable(drawable);
                YoYo.with(new BounceAnimator())
                        .duration(1000)
                        .playOn(radioBtn_optionFour);
                errorSound();
            }

        }


    }

    /**
     * Stores the letter under a key built from the id, so question 42 answered "C" is saved as
     * "exam_prep_42" = "C"; a later answer to the same id overwrites it.
     */
    public void addAnswerForQuestion(Long id, String value) {
                SharedPrefController.getSharedPreferencesController(getActivity())
        .setString(("exam_prep_" + id), value);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels every runnable this fragment posts on its handler, then drops the handler so
        // nothing else is posted to it while paused.
        if (handler != null) {
            handler.removeCallbacks(runnableSoundOff);
            handler.removeCallbacks(runnableOnEnd);
            handler.removeCallbacks(runnable);
            handler.removeCallbacks(contentAnimationRunnable);
            handler.removeCallbacks(runnableQuestionTimer);
            handler = null;
        }
        clearAllAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh handler is needed because onPause set the field to null.
        handler = new Handler();
        rootView.findViewById(R.id.rl_innerQuizQuestion).setVisibility(View.VISIBLE);
        enterAnimation();
        handler.postDelayed(contentAnimationRunnable, 500);
        // If the user answered and the fragment was paused before the two-second post ran, that
        // option is still checked here, so the question ends immediately instead of waiting again.
        checkRadioButtonSelected();
    }

    private void enterAnimation() {

        // Slides the root view in from the bottom over 500 ms.
        rootView.setAnimation(AnimationCreator.inFromBottomAnimation(500));
    }

    private void exitAnimation() {
        rootView.setAnimation(AnimationCreator.outToBottomAnimation(500));
        rootView.setVisibility(View.GONE);
        // A local handler, not the field, so onPause's removeCallbacks does not cancel this
        // one-second delayed onEndQuestion.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                onEndQuestion();
            }
        }, 1000);
    }

    /**
     * Registered on the group by addQuestionText but does nothing; answers are handled by the
     * per-button listeners set in onCreateView.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    /**
     * Looks up views inside rootView only, so it works only after onCreateView has run; the
     * unchecked cast means a wrong target type fails with ClassCastException where the result is
     * assigned.
     */
    @SuppressWarnings("unchecked")
    public final <T extends View> T findViewById(int id) {
        return (T) rootView.findViewById(id);
    }
    /**
     * playFile can throw TransactionTooLargeException; it is printed and the sound is skipped
     * without stopping the answer flow.
     */
    public void correctSound() {
        try {
            ((ExamPrepActivity)getActivity()).playFile(MediaControllerService.Sounds.CORRECT_ANSWER);

        } catch (TransactionTooLargeException e) {
            e.printStackTrace();
        }
    }
    public void errorSound() {

        try {
            ((ExamPrepActivity)getActivity()).playFile(MediaControllerService.Sounds.WRONG_ANSWER);

        } catch (TransactionTooLargeException e) {
            e.printStackTrace();
        }
    }
}
