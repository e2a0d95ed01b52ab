/*
 * Shows one cricket quiz question with its answer options, records the option the user picks, and
 * then returns control to the hosting CricketQuizActivity. getInstance packs the question, the
 * full list, the question's position, a hatrick counter and the quiz id into the arguments.
 * onCreate unpacks them, onCreateView binds the views and fills in the texts, and onResume plays
 * the entry animation. Picking an option runs checked(), which saves the answer, marks it right or
 * wrong with icons and sounds, and posts a delayed onEndQuestion. That call pops this fragment and
 * asks the activity to start the next one. The handler field is shared state: onPause cancels its
 * callbacks and sets it to null, so the delayed steps run only while the fragment is resumed.
 */
package com.belmevik.library.cricketQuiz;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.TransactionTooLargeException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.AutoSizeableTextView;
import androidx.fragment.app.Fragment;

import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.androidanimations.library.bouncing_entrances.BounceInDownAnimator;
import com.daimajia.androidanimations.library.fading_entrances.FadeInLeftAnimator;
import com.daimajia.androidanimations.library.fading_entrances.FadeInRightAnimator;
import com.belmevik.library.R;
import com.belmevik.library.activity.quizRoom.AnimationCreator;
import com.belmevik.library.activity.quizRoom.quizHelper.MediaControllerService;
import com.belmevik.library.cricketQuiz.model.CricketQuizQuestions;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.views.AppRadioButton;

import java.util.ArrayList;
import java.util.Objects;

public class CricketQuestionFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Argument keys shared by getInstance and onCreate, so the names written must match the names
     * read.
     */
    private static final String ARG_QUESTION = "ARG_QUESTION";
    private static final String ARG_QUESTION_COUNT = "ARG_QUESTION_COUNT";
    private static final String ARG_HATRICK = "ARG_HATRICK";
    private static final String ARG_QUESTION_LIST = "ARG_QUESTION_LIST";
    private static final String ARG_QUIZ_ID = "ARG_QUIZ_ID";
    /**
     * Static, so it is shared by every instance of this fragment; checked() sets it to true and
     * runnableSoundOff resets it to false one second later.
     */
    public static boolean isPlayTick = false;
    private final boolean isTimeout = false;
    private final ArrayList<CricketQuizQuestions> quizQuestions = new ArrayList<>();
    /**
     * Replaced in onResume and set to null in onPause, so every use first checks it for null.
     */
    Handler handler = new Handler();
    /**
     * Posted 1000 ms after an answer to end the tick flag.
     */
    Runnable runnableSoundOff = new Runnable() {
        @Override
        public void run() {
            isPlayTick = false;
        }
    };
    Runnable runnableQuestionTimer = new Runnable() {
        @Override
        public void run() {
        }
    };
    /**
     * Posted 2000 ms after an answer, which leaves time for the feedback icon, sound and star
     * animation before this fragment is replaced.
     */
    Runnable runnableOnEnd=new Runnable() {
        @Override
        public void run() {
            onEndQuestion();
        }
    };

    /**
     * Runs exitAnimation; onPause removes it from the handler together with the other runnables.
     */
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            exitAnimation();
        }
    };
    /**
     * Posted by onResume 500 ms after the entry animation starts, and cancelled in onPause.
     */
    Runnable contentAnimationRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };
    TextView tv_questionText;
    private AppRadioButton radioBtn_optionOne;
    private AppRadioButton radioBtn_optionTwo;
    private AppRadioButton radioBtn_optionThree;
    private CricketQuizQuestions question;
    private ImageView ivOne;
    private ImageView ivTwo;
    private ImageView ivThree;
    private ImageView ivStar;
    private ImageView ivStar1;
    private ImageView ivStar2;
    private LinearLayout linearStar;
    private TextView tvDescriptionsHatrick;
    private final String TAG = "CricketQuestionFragment";
    /**
     * QuestionCount is the left number in the progress label; hatrick is compared with 2 in
     * checked() to decide whether the star row animates.
     */
    private int QuestionCount, hatrick;
    /**
     * Forms part of the shared-preferences key that checked() uses to read the stored question
     * list.
     */
    private long quiz_id;
    /**
     * Set in onCreateView; the findViewById override and the animation helpers dereference it, so
     * they only work after the view is created.
     */
    private View rootView;



    /**
     * This Method used to get Instance of Fragment With params
     *
     * @param qz_question      Passing Question
     * @param qz_questions     Passing Question List
     * @param qz_questionCount Passing Question Count
     * @return CricketQuestionFragment
     */
    public static CricketQuestionFragment getInstance(CricketQuizQuestions qz_question, ArrayList<CricketQuizQuestions> qz_questions, int qz_questionCount, int qz_hatrick, long quiz_id) {
        // For example, getInstance(q, list, 3, 2, 7L) stores count 3, hatrick 2 and quiz id 7
        // alongside the parcelled question and list, so the values survive fragment recreation
        // through the arguments bundle.
        CricketQuestionFragment CricketQuestionFragment = new CricketQuestionFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_QUESTION_COUNT, qz_questionCount);
        args.putInt(ARG_HATRICK, qz_hatrick);
        args.putLong(ARG_QUIZ_ID, quiz_id);
        args.putParcelable(ARG_QUESTION, qz_question);
        args.putParcelableArrayList(ARG_QUESTION_LIST, qz_questions);
        CricketQuestionFragment.setArguments(args);
        return CricketQuestionFragment;
    }

    /**
     * This Method set AutoSizeTextTypeUniformWithConfiguration with parameters
     *
     * @param textView
     * @param autoSizeMinTextSize
     * @param autoSizeMaxTextSize
     * @param autoSizeStepGranularity
     * @param unit
     */
    public static void setAutoSizeTextTypeUniformWithConfiguration(TextView textView, int autoSizeMinTextSize, int autoSizeMaxTextSize, int autoSizeStepGranularity, int unit) {
        // On API 27 and above the platform method is used; below that only AppCompat text views
        // that implement AutoSizeableTextView get auto-sizing, and any other TextView is left
        // unchanged.
        if (Build.VERSION.SDK_INT >= 27) { // clients with build Version>26
            textView.setAutoSizeTextTypeUniformWithConfiguration(autoSizeMinTextSize, autoSizeMaxTextSize, autoSizeStepGranularity, unit);
        } else if (textView instanceof AutoSizeableTextView) { // older versions using androidx library
            ((AutoSizeableTextView) textView).setAutoSizeTextTypeUniformWithConfiguration(autoSizeMinTextSize, autoSizeMaxTextSize, autoSizeStepGranularity, unit);
        }
    }

    /**
     * Looks views up in rootView rather than in the activity, and casts to the caller's type
     * without a check, so a wrong type fails at the assignment with a ClassCastException.
     */
    @SuppressWarnings({"unchecked"})
    public final <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the fields keep their defaults (0, null and an empty list); with
        // arguments but no list, requireNonNull throws.
        if (getArguments() != null) {
            hatrick=getArguments().getInt(ARG_HATRICK);
            QuestionCount = getArguments().getInt(ARG_QUESTION_COUNT);
            quiz_id = getArguments().getLong(ARG_QUIZ_ID);
            question = getArguments().getParcelable(ARG_QUESTION);
            quizQuestions.addAll(Objects.requireNonNull(getArguments().getParcelableArrayList(ARG_QUESTION_LIST)));

        }
    }

    /**
     * This Method inflate fragment_cricket_question Layout and call the addQuestionText()
     *
     * @return View
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cricket_question, container, false);
        TextView tv_questionCountDisplay = rootView.findViewById(R.id.tv_questionCountDisplay);
        // For example, QuestionCount 3 with ten questions in the list shows "3/10".
        tv_questionCountDisplay.setText(QuestionCount + "/" + quizQuestions.size());
        radioBtn_optionOne = findViewById(R.id.radioBtn_optionOne);
        radioBtn_optionTwo = findViewById(R.id.radioBtn_optionTwo);
        radioBtn_optionThree = findViewById(R.id.radioBtn_optionThree);
        ivOne = findViewById(R.id.ivOne);
        ivTwo = findViewById(R.id.ivTwo);
        ivThree = findViewById(R.id.ivThree);
        ivStar = findViewById(R.id.ivStar);
        ivStar1 = findViewById(R.id.ivStar1);
        ivStar2 = findViewById(R.id.ivStar2);
        linearStar = findViewById(R.id.linearStar);
        tvDescriptionsHatrick = findViewById(R.id.tvDescriptionsHatrick);
        tv_questionText = findViewById(R.id.tv_questionText);
        // Text sizes from 10 to 20 in steps of 1; unit 1 is TypedValue.COMPLEX_UNIT_DIP.
        setAutoSizeTextTypeUniformWithConfiguration(tv_questionText, 10, 20, 1, 1);
        // The isResumed() guard ignores checks made while the fragment is not resumed, such as
        // state restored before onResume; in that case onResume handles an already-checked option
        // through checkRadioButtonSelected.
        radioBtn_optionThree.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && isResumed()) {
                    checked(radioBtn_optionThree.getId());
                }
            }
        });
        radioBtn_optionTwo.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && isResumed()) {
                    checked(radioBtn_optionTwo.getId());
                }
            }
        });
        radioBtn_optionOne.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && isResumed()) {
                    checked(radioBtn_optionOne.getId());
                }
            }
        });
        addQuestionText();

        // FLAG_SECURE blocks screenshots and screen capture for the whole activity window; it is
        // not cleared in this fragment.
        if (getActivity() != null) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the callbacks before setting the handler to null keeps a pending answer step
        // from firing after pause; checked() then skips posting until onResume creates a new
        // handler.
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

    /**
     * This Method addAnswerForQuestion stores the given answer for a question in Shared Preference.
     *
     * @param questionId           this method stores the questionId  in Shared Preference
     * @param answer               this method stores the answer in Shared Preference
     */
    public void addAnswerForQuestion(Long questionId, String answer) {
        // The key is "cricket_" plus the id, so id 42 is stored under "cricket_42", and a later
        // answer for the same id overwrites it.
        SharedPrefController.getSharedPreferencesController(getActivity()).setString("cricket_" + questionId, answer);
    }

    /**
     * This Method checked uses to check Question is Correct or Wrong.
     * After that right or wrong button animated and icons
     *
     * @param id RadioButton  Ids  which ids are loaded in QuestionSet
     */
    private void checked(int id) {
        // The steps run in order: set the tick flag, lock the group, store the letter, pass the
        // stored list to the activity, show the feedback, notify the activity, then post the
        // delayed steps.
        isPlayTick = true;
        findViewById(R.id.radioGroup).setEnabled(false);
        //add the answer
        ((RadioGroup) findViewById(R.id.radioGroup)).setOnCheckedChangeListener(null);
        final RadioButton radioButton = findViewById(id);
        // Maps the checked button to a letter: the first to "A", the second to "B", the third to
        // "C" and the fourth to "D"; that letter is kept on the question and in preferences.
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

        // Reads the list saved under CRICKET_QUIZ + "_" + quiz_id (for quiz 7, CRICKET_QUIZ +
        // "_7") and hands it to the activity before correctness is shown.
        ArrayList<CricketQuizQuestions> arrayList = SharedPrefController.getSharedPreferencesController(getActivity()).getCricketQuizList(Constants.CRICKET_QUIZ + "_" + quiz_id);
        if (getActivity() != null) {
            ((CricketQuizActivity) getActivity()).restructureQuestions(arrayList);
        }
        Logger.e(TAG, "hatrick" + hatrick);
        // The comparison ignores case, so a stored answer of "a" matches a choice of "A".
        if (question.getAnswer().equalsIgnoreCase(question.getMyAnswer())) {
            // The star row and its staggered 800 to 1000 ms animations appear only when the answer
            // is correct and hatrick equals 2.
            if (hatrick == 2) {
                linearStar.setVisibility(View.VISIBLE);
                YoYo.with(new BounceInDownAnimator()).interpolate(new AnticipateOvershootInterpolator()).duration(1000).playOn(ivStar);
                YoYo.with(new FadeInLeftAnimator()).duration(800).playOn(ivStar1);
                YoYo.with(new FadeInRightAnimator()).duration(900).playOn(ivStar2);
                YoYo.with(new FadeInLeftAnimator()).duration(1000).playOn(tvDescriptionsHatrick);
            }
            disableAppRadioButton((AppRadioButton) findViewById(id), true);
        } else {
            disableAppRadioButton((AppRadioButton) findViewById(id), false);
        }

        ((CricketQuizActivity) getActivity()).onQuestionOpen(question);

        // The end is scheduled at 2000 ms, after the 1000 ms sound-off step; if onPause has set
        // the handler to null, neither step is posted.
        if (handler != null) {
            if (runnableSoundOff != null) {
                handler.postDelayed(runnableSoundOff, 1000);
            }
            if (runnableOnEnd != null) {
                handler.postDelayed(runnableOnEnd, 2000);
            }

        }
    }

    @Override
    public void onClick(View v) {


    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }


    /**
     * This Method addQuestionText sets the question text and the option texts.
     */
    private void addQuestionText() {
        // Any exception stops the remaining text assignments silently, so later options can stay
        // blank.
        try {
            tv_questionText.setText(question.getQuestion());
            RadioButton radioOne = findViewById(R.id.radioBtn_optionOne);
            radioOne.setText(question.getOptionA());
            RadioButton radioTwo = findViewById(R.id.radioBtn_optionTwo);
            radioTwo.setText(question.getOptionB());
            RadioButton radioThree = findViewById(R.id.radioBtn_optionThree);
            radioThree.setText(question.getOptionC());
            RadioGroup radioGroup = findViewById(R.id.radioGroup);
            // Attaches this fragment's empty group listener; checked() later detaches it.
            radioGroup.setOnCheckedChangeListener(this);
            RadioButton radioFour = findViewById(R.id.radioBtn_optionFour);
            radioFour.setText(question.getOptionD());
        } catch (Exception ignored) {
        }
    }


    private void postTimerUpdate(long millisDelay) {
    }

    /**
     * Slides the whole view out and hides it, then ends the question after 1000 ms on a new local
     * Handler, which onPause does not cancel.
     */
    private void exitAnimation() {
        rootView.setAnimation(AnimationCreator.outToBottomAnimation(500));
        rootView.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onEndQuestion();
            }
        }, 1000);
    }

    public void enterAnimationContent() {
        // The fades last 250 ms each and start at offsets of 150, 250, 350 and 450 ms, so the
        // question appears first and options three and four start together.
        final int small_interval = 150, very_large_interval = 450, large_interval = 350, medium_interval = 250;
        final View rl = rootView.findViewById(R.id.rl_innerQuizQuestion);
        rl.setVisibility(View.VISIBLE);
        tv_questionText.setAnimation(AnimationCreator.fadeInAnimation(medium_interval, small_interval));
        rootView.findViewById(R.id.radioBtn_optionOne).setAnimation(AnimationCreator.fadeInAnimation(medium_interval, medium_interval));
        rootView.findViewById(R.id.radioBtn_optionTwo).setAnimation(AnimationCreator.fadeInAnimation(medium_interval, large_interval));
        rootView.findViewById(R.id.radioBtn_optionThree).setAnimation(AnimationCreator.fadeInAnimation(medium_interval, very_large_interval));
        rootView.findViewById(R.id.radioBtn_optionFour).setAnimation(AnimationCreator.fadeInAnimation(medium_interval, very_large_interval));
    }


    /**
     * This Method clearAllAnimation uses to clear the following animation
     */
    private void clearAllAnimation() {
        // The null check covers onPause being called before the view exists; inside the try, an
        // exception from any lookup skips the remaining clears.
        if (rootView != null) {
            rootView.clearAnimation();
            try {
                tv_questionText.clearAnimation();
                rootView.findViewById(R.id.radioBtn_optionOne).clearAnimation();
                rootView.findViewById(R.id.radioBtn_optionTwo).clearAnimation();
                rootView.findViewById(R.id.radioBtn_optionThree).clearAnimation();
                rootView.findViewById(R.id.radioBtn_optionFour).clearAnimation();
                rootView.findViewById(R.id.iv_timeUpClock).clearAnimation();
            } catch (Exception ignored) {
            }
        }
    }

    private void enterAnimation() {
        try {

            // Slides the root view in from the bottom over 500 ms.
            final Animation enterAnimation = AnimationCreator.inFromBottomAnimation(500);
            rootView.setAnimation(enterAnimation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the chosen option, unchecks and disables the other two of the first three, and shows
     * an icon beside the choice. For example, a wrong choice of option two disables options one
     * and three, shows the sad icon in ivTwo, gives option two the error background and plays the
     * wrong-answer sound.
     */
    private void disableAppRadioButton(AppRadioButton radioButton, boolean b) {
        if (radioButton.getId() == radioBtn_optionOne.getId()) {
            radioBtn_optionTwo.setChecked(false);
            radioBtn_optionTwo.setEnabled(false);
            radioBtn_optionTwo.setActivated(false);
            radioBtn_optionThree.setChecked(false);
            radioBtn_optionThree.setEnabled(false);
            radioBtn_optionThree.setActivated(false);
            ivOne.setVisibility(View.VISIBLE);
            if (b) {
                // requireNonNull throws if the fragment is no longer attached to an activity at
                // this point.
                Drawable happyDrawable = ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.drawable.ic_happy_hourly);
                ivOne.setImageDrawable(happyDrawable);
                YoYo.with(new FadeInLeftAnimator()).duration(1000).playOn(ivOne);
                correctSound();
            } else {
                Drawable sadDrawable = ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.drawable.ic_sad_hourly);
                ivOne.setImageDrawable(sadDrawable);
                Drawable errorDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.sdk_rbtn_error_options);
                radioBtn_optionOne.setBackgroundDrawable(errorDrawable);
                errorSound();
                YoYo.with(new FadeInLeftAnimator()).duration(1000).playOn(ivOne);
            }

        }if (radioButton.getId() == radioBtn_optionTwo.getId()) {
            radioBtn_optionOne.setChecked(false);
            radioBtn_optionOne.setEnabled(false);
            radioBtn_optionOne.setActivated(false);
            radioBtn_optionThree.setChecked(false);
            radioBtn_optionThree.setEnabled(false);
            radioBtn_optionThree.setActivated(false);
            ivTwo.setVisibility(View.VISIBLE);
            if (b) {
                Drawable happyDrawable = ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.drawable.ic_happy_hourly);
                ivTwo.setImageDrawable(happyDrawable);
                YoYo.with(new FadeInLeftAnimator()).duration(1000).playOn(ivTwo);
                correctSound();

            } else {
                Drawable sadDrawable = ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.drawable.ic_sad_hourly);
                ivTwo.setImageDrawable(sadDrawable);
                Drawable errorDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.sdk_rbtn_error_options);
                radioBtn_optionTwo.setBackground(errorDrawable);
                YoYo.with(new FadeInLeftAnimator()).duration(1000).playOn(ivTwo);
                errorSound();
            }
        }
        if (radioButton.getId() == radioBtn_optionThree.getId()) {
            radioBtn_optionOne.setChecked(false);
            radioBtn_optionOne.setEnabled(false);
            radioBtn_optionOne.setActivated(false);
            radioBtn_optionTwo.setChecked(false);
            radioBtn_optionTwo.setEnabled(false);
            radioBtn_optionTwo.setActivated(false);
            ivThree.setVisibility(View.VISIBLE);
            if (b) {
                Drawable happyDrawable = ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.drawable.ic_happy_hourly);
                ivThree.setImageDrawable(happyDrawable);
                YoYo.with(new FadeInLeftAnimator()).duration(1000).playOn(ivThree);
                correctSound();
            } else {
                Drawable sadDrawable = ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.drawable.ic_sad_hourly);
                ivThree.setImageDrawable(sadDrawable);
                YoYo.with(new FadeInLeftAnimator()).duration(1000).playOn(ivThree);
                Drawable errorDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.sdk_rbtn_error_options);
                radioBtn_optionThree.setBackgroundDrawable(errorDrawable);
                errorSound();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new handler is needed each time because onPause sets the field to null.
        handler = new Handler();
        try {
            // Any exception here is ignored, so the entry animation still runs.
            rootView.findViewById(R.id.rl_innerQuizQuestion).setVisibility(View.VISIBLE);
        } catch (Exception ignored) {
        }
        enterAnimation();
        handler.postDelayed(contentAnimationRunnable, 500);

        postTimerUpdate(0);
        checkRadioButtonSelected();
    }

    /**
     * If an option is already checked, for example after returning to a question that was
     * answered, the fragment moves straight to the next question instead of asking again.
     */
    private void checkRadioButtonSelected() {
        if (radioBtn_optionTwo.isChecked()) {
            onEndQuestion();
        } else if (radioBtn_optionThree.isChecked()) {
            onEndQuestion();
        } else if (radioBtn_optionOne.isChecked()) {
            onEndQuestion();
        }
    }

    private void onEndQuestion() {
        //finish the question
        try {
            // Returns without any fragment change when the activity is missing or finishing.
            if (getActivity() == null || getActivity().isFinishing() || ((CricketQuizActivity) getActivity()).isFinishing()) {
                return;
            } else {
                // Pops this fragment first, then asks the activity to start the next question from
                // the same list; exceptions from either call are only printed.
                getActivity().getSupportFragmentManager().popBackStack();
                ((CricketQuizActivity) getActivity()).startFragment(quizQuestions);
            }
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * playFile can throw TransactionTooLargeException; it is only printed, so a failed sound does
     * not stop the answer flow.
     */
    public void correctSound() {
        try {
            if (getActivity() != null) {
                ((CricketQuizActivity) getActivity()).playFile(MediaControllerService.Sounds.CORRECT_ANSWER);
            }
        } catch (TransactionTooLargeException e) {
            e.printStackTrace();
        }
    }

    public void errorSound() {
        try {
            if (getActivity() != null) {
                ((CricketQuizActivity) getActivity()).playFile(MediaControllerService.Sounds.WRONG_ANSWER);
            }
        } catch (TransactionTooLargeException e) {
            e.printStackTrace();
        }
    }

}
