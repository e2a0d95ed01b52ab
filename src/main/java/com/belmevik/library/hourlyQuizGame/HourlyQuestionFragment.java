/*
 * Shows one hourly-quiz question with three options, records the pick and hands control back to
 * the host activity for the next question. getInstance packs the question, full list, position,
 * hatrick value and quiz id into arguments, and onCreate unpacks them. onCreateView then binds the
 * views and the per-option listeners. A pick runs checked(), which saves the letter, refreshes the
 * activity's list from shared preferences, marks the option right or wrong, and schedules
 * onEndQuestion two seconds later. The handler holding that delay lives only from onResume to
 * onPause; after a pause, onResume ends the question itself if an option is checked.
 */
package com.belmevik.library.hourlyQuizGame;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.TransactionTooLargeException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.androidanimations.library.bouncing_entrances.BounceInDownAnimator;
import com.daimajia.androidanimations.library.fading_entrances.FadeInLeftAnimator;
import com.daimajia.androidanimations.library.fading_entrances.FadeInRightAnimator;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.belmevik.library.R;
import com.belmevik.library.activity.quizRoom.AnimationCreator;
import com.belmevik.library.activity.quizRoom.quizHelper.MediaControllerService;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuizQuestions;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.views.AppRadioButton;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The host must be a HourlyQuizActivity. checked(), onEndQuestion() and the sound methods cast
 * getActivity() to it, so any other host throws ClassCastException there.
 */
public class HourlyQuestionFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Bundle keys shared by getInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String ARG_QUESTION = "ARG_QUESTION";
    private static final String ARG_QUESTION_LIST = "ARG_QUESTION_LIST";
    private static final String ARG_QUESTION_COUNT = "ARG_QUESTION_COUNT";
    private static final String ARG_HATRICK = "ARG_HATRICK";
    private final String TAG = "HourlyQuestionFragment";
    private static final String ARG_QUIZ_ID ="ARG_QUIZ_ID";
    private HourlyQuizQuestions question;
    /**
     * Created with the fragment, replaced in onResume and set to null in onPause, so callbacks
     * posted on it run only while the fragment is resumed. checked() tests for null before
     * posting.
     */
    Handler handler = new Handler();
    private View rootView;
    AppRadioButton radioBtn_optionOne, radioBtn_optionTwo, radioBtn_optionThree;
    /**
     * Read from the arguments. checked() plays the star animation only when this equals 2 and the
     * pick is correct.
     */
    private int hatrick;
    private ImageView ivOne, ivTwo, ivThree, ivStar, ivStar1, ivStar2;
    private LinearLayout linearStar;
    private TextView tvDescriptionsHatrick;
    /**
     * Shown as the numerator of the count label, over the size of quizQuestions.
     */
    private int QuestionCount;
    /**
     * Part of the shared-preferences key that checked() reads the stored question list from.
     */
    private long quiz_id;

    /**
     * Posted one second after a pick to clear isPlayTick, which checked() set to true.
     */
    Runnable runnableSoundOff = new Runnable() {
        @Override
        public void run() {
            isPlayTick = false;
        }
    };

    /**
     * Fills the question and the three option labels A, B and C. The group listener set here is
     * this fragment, whose onCheckedChanged does nothing; picks are handled by the per-button
     * listeners.
     */
    private void addQuestionText() {
        ((TextView) findViewById(R.id.tv_questionText)).setText(question.getQuestion());
        ((TextView) findViewById(R.id.radioBtn_optionOne)).setText(question.getOptionA());
        ((TextView) findViewById(R.id.radioBtn_optionTwo)).setText(question.getOptionB());
        ((TextView) findViewById(R.id.radioBtn_optionThree)).setText(question.getOptionC());
        ((RadioGroup) findViewById(R.id.radioGroup)).setOnCheckedChangeListener(this);
    }

    /**
     * Ends the question if any option is already checked. That covers a state the views restored
     * before resume, and a pick whose delayed end onPause cancelled. It does not call checked(),
     * so no answer is saved or marked here.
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

    /**
     * Static, so one value is shared by every instance. It is true from a pick until
     * runnableSoundOff runs one second later, and stays true if onPause removes that callback
     * first.
     */
    public static boolean isPlayTick;

    /**
     * Handles a pick by id: save the letter, refresh the activity's list, judge the answer, mark
     * the button, tell the activity, then schedule the flag reset at 1 s and the end of the
     * question at 2 s. Example: picking the second option stores "B" in the question and under
     * "hourly_" plus its id. If getAnswer() is "b", the pick still counts as correct.
     */
    private void checked(@IdRes int checkId) {


        isPlayTick = true;
        findViewById(R.id.radioGroup).setEnabled(false);
        ((RadioGroup) findViewById(R.id.radioGroup)).setOnCheckedChangeListener(null);
        RadioButton radioButton = findViewById(checkId);


        // Maps the view id to a letter. An id matching none of the three leaves myAnswer and the
        // stored answer as they were.
        if (checkId == R.id.radioBtn_optionOne) {
            question.setMyAnswer("A");
            addAnswerForQuestion(question.getId(), "A");
        } else if (checkId == R.id.radioBtn_optionTwo) {
            question.setMyAnswer("B");
            addAnswerForQuestion(question.getId(), "B");
        } else if (checkId == R.id.radioBtn_optionThree) {
            question.setMyAnswer("C");
            addAnswerForQuestion(question.getId(), "C");
        }

        // Reads the list stored under the HOURLY_QUIZ constant, an underscore and quiz_id, after
        // the answer was saved. It passes that list to the activity to rebuild its questions.
        ArrayList<HourlyQuizQuestions> questions = SharedPrefController.getSharedPreferencesController(getActivity()).getHourlQuizList(Constants.HOURLY_QUIZ + "_" + quiz_id);

        ((HourlyQuizActivity) getActivity()).restructureQuestions(questions);

        Logger.e(TAG, "hatrick" + hatrick);
        // Case-insensitive compare of the correct letter with the one just set. getAnswer() must
        // be non-null here; a null myAnswer simply compares as not equal.
        if (question.getAnswer().equalsIgnoreCase(question.getMyAnswer())) {
            // Bonus animation: the star row appears and the centre star bounces in over 1000 ms.
            // The side stars and the caption fade in from the sides over 800 to 1000 ms.
            if (hatrick == 2){
                linearStar.setVisibility(View.VISIBLE);
                YoYo.with(new BounceInDownAnimator())
                        .interpolate(new AnticipateOvershootInterpolator())
                        .duration(1000)
                        .playOn(ivStar);

                YoYo.with(new FadeInLeftAnimator())
                        .duration(800)
                        .playOn(ivStar1);

                YoYo.with(new FadeInRightAnimator())
                        .duration(900)
                        .playOn(ivStar2);

                YoYo.with(new FadeInLeftAnimator())
                        .duration(1000)
                        .playOn(tvDescriptionsHatrick);

            }
            // The same view is marked whether the pick is right or wrong. Only the flag differs,
            // and it picks the icon, the sound and whether the error background is set.
            disableAppRadioButton((AppRadioButton) findViewById(checkId), true);
        } else {
            disableAppRadioButton((AppRadioButton) findViewById(checkId), false);
        }


        ((HourlyQuizActivity) getActivity()).onQuestionOpen(question);

        // The handler is null while paused. Then neither delayed step is posted, and the end of
        // the question falls to checkRadioButtonSelected on the next resume.
        if (handler != null) {
            if (runnableSoundOff != null)

                handler.postDelayed(runnableSoundOff, 1000);
        }
        // Two seconds gives the icon and sound time to show before onEndQuestion swaps to the next
        // question.
        if (handler != null) {
            if (runnableOnEnd != null)
                handler.postDelayed(runnableOnEnd, 2000);
        }
    }

    /**
     * Stops animations on the root and its main children so none keep running after a pause.
     */
    private void clearAllAnimation() {
        if (rootView != null) rootView.clearAnimation();

        // findViewById goes through rootView, so a null root or a null lookup throws on
        // clearAnimation. Any exception is dropped so onPause always completes.
        try {
            findViewById(R.id.tv_questionText).clearAnimation();
            findViewById(R.id.radioBtn_optionOne).clearAnimation();
            findViewById(R.id.radioBtn_optionTwo).clearAnimation();
            findViewById(R.id.radioBtn_optionThree).clearAnimation();
            findViewById(R.id.iv_timeUpClock).clearAnimation();

        } catch (Exception ignore) {
        }
    }

    /**
     * Marks the chosen button: the other two are unchecked, disabled and deactivated, while the
     * chosen one stays checked and enabled. The icon beside it gets a happy or sad drawable, and a
     * wrong pick also gets the error background. The three ids differ, so at most one block runs.
     */
    private void disableAppRadioButton(AppRadioButton radioButtonOne, boolean isCorrect) {


        // Option one, with ivOne as the icon beside it.
        if (radioButtonOne.getId() == radioBtn_optionOne.getId()) {
            radioBtn_optionTwo.setChecked(false);
            radioBtn_optionTwo.setEnabled(false);
            radioBtn_optionTwo.setActivated(false);
            radioBtn_optionThree.setChecked(false);
            radioBtn_optionThree.setEnabled(false);
            radioBtn_optionThree.setActivated(false);
            ivOne.setVisibility(View.VISIBLE);

            // Right answer: the happy icon fades in and the correct-answer sound plays.
            if (isCorrect) {
                Drawable draw = ContextCompat.getDrawable(getActivity(), R.drawable.ic_happy_hourly);
                ivOne.setImageDrawable(draw);

                YoYo.with(new FadeInLeftAnimator())
                        .duration(1000)
                        .playOn(ivOne);

                correctSound();
            } else {
                // Wrong answer: sad icon, error background on the chosen button and the
                // wrong-answer sound.
                Drawable draw = ContextCompat.getDrawable(getActivity(), R.drawable.ic_sad_hourly);
                ivOne.setImageDrawable(draw);

                Drawable cross = ContextCompat.getDrawable(getActivity(), R.drawable.sdk_rbtn_error_options);
                radioBtn_optionOne.setBackgroundDrawable(cross);
                errorSound();
                YoYo.with(new FadeInLeftAnimator())
                        .duration(1000)
                        .playOn(ivOne);

            }

        }
        // Option two, same steps with ivTwo.
        if (radioButtonOne.getId() == radioBtn_optionTwo.getId()) {
            radioBtn_optionOne.setChecked(false);
            radioBtn_optionOne.setEnabled(false);
            radioBtn_optionOne.setActivated(false);
            radioBtn_optionThree.setChecked(false);
            radioBtn_optionThree.setEnabled(false);
            radioBtn_optionThree.setActivated(false);
            ivTwo.setVisibility(View.VISIBLE);

            if (isCorrect) {
                Drawable draw = ContextCompat.getDrawable(getActivity(), R.drawable.ic_happy_hourly);
                ivTwo.setImageDrawable(draw);
                YoYo.with(new FadeInLeftAnimator())
                        .duration(1000)
                        .playOn(ivTwo);
                correctSound();
            } else {

                Drawable draw = ContextCompat.getDrawable(getActivity(), R.drawable.ic_sad_hourly);
                ivTwo.setImageDrawable(draw);


                Drawable cross = ContextCompat.getDrawable(getActivity(), R.drawable.sdk_rbtn_error_options);
                radioBtn_optionTwo.setBackground(cross);
                YoYo.with(new FadeInLeftAnimator())
                        .duration(1000)
                        .playOn(ivTwo);
                errorSound();

            }

        }
        // Option three, same steps with ivThree; here the fade-in starts before the background
        // change and sound.
        if (radioButtonOne.getId() == radioBtn_optionThree.getId()) {
            radioBtn_optionOne.setChecked(false);
            radioBtn_optionOne.setEnabled(false);
            radioBtn_optionOne.setActivated(false);
            radioBtn_optionTwo.setChecked(false);
            radioBtn_optionTwo.setEnabled(false);
            radioBtn_optionTwo.setActivated(false);
            ivThree.setVisibility(View.VISIBLE);
            if (isCorrect) {
                Drawable draw = ContextCompat.getDrawable(getActivity(), R.drawable.ic_happy_hourly);
                ivThree.setImageDrawable(draw);
                YoYo.with(new FadeInLeftAnimator())
                        .duration(1000)
                        .playOn(ivThree);


                correctSound();
            } else {

                Drawable draw = ContextCompat.getDrawable(getActivity(), R.drawable.ic_sad_hourly);
                ivThree.setImageDrawable(draw);
                YoYo.with(new FadeInLeftAnimator())
                        .duration(1000)
                        .playOn(ivThree);


                Drawable cross = ContextCompat.getDrawable(getActivity(), R.drawable.sdk_rbtn_error_options);
                radioBtn_optionThree.setBackgroundDrawable(cross);
                errorSound();

            }
        }
    }


    private void disableRadioButton() {
        findViewById(R.id.radioBtn_optionOne).setEnabled(false);
        findViewById(R.id.radioBtn_optionTwo).setEnabled(false);
        findViewById(R.id.radioBtn_optionThree).setEnabled(false);
    }

    /**
     * setAnimation only attaches the 500 ms slide-in from the bottom; it plays when the root is
     * next drawn.
     */
    private void enterAnimation() {
        rootView.setAnimation(AnimationCreator.inFromBottomAnimation(500));
    }

    /**
     * Hides the root at once and ends the question one second later.
     */
    private void exitAnimation() {
        rootView.setAnimation(AnimationCreator.outToBottomAnimation(500));
        rootView.setVisibility(View.GONE);
        // Uses a new Handler, not the field, so onPause cannot cancel this delayed end.
        // onEndQuestion's own activity checks are what guard it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onEndQuestion();
            }
        }, 1000);
    }

    /**
     * Factory: every value travels in the arguments Bundle so the fragment can be recreated with
     * them.
     */
    public static HourlyQuestionFragment getInstance(HourlyQuizQuestions question, ArrayList<HourlyQuizQuestions> questions, int QuestionCount, int hatrick,long quiz_id) {
        HourlyQuestionFragment fragment = new HourlyQuestionFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_QUESTION_COUNT, QuestionCount);
        args.putInt(ARG_HATRICK, hatrick);
        args.putLong(ARG_QUIZ_ID,quiz_id);
        args.putParcelable(ARG_QUESTION, question);
        args.putParcelableArrayList(ARG_QUESTION_LIST, questions);
        fragment.setArguments(args);
        return fragment;
    }

    Runnable contentAnimationRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    private boolean isTimeout = false;


    /**
     * Posted by checked() two seconds after a pick and removed in onPause.
     */
    Runnable runnableOnEnd = new Runnable() {
        @Override
        public void run() {
            onEndQuestion();
        }
    };
    /**
     * Full question list from the arguments. It is passed back to the activity when the question
     * ends, and its size is the denominator of the count label.
     */
    private final ArrayList<HourlyQuizQuestions> quizQuestions = new ArrayList<>();

    /**
     * Removes this fragment from the back stack and asks the activity for the next fragment with
     * the list it was given. It does nothing once the activity is gone or finishing, which makes
     * late delayed calls harmless.
     */
    private void onEndQuestion() {

        if (getActivity()!=null && !getActivity().isFinishing() && !(((HourlyQuizActivity) getActivity()).isFinishing())) {
            // popBackStack is asynchronous, so the pop is only queued when startFragment runs.
            getActivity().getSupportFragmentManager().popBackStack();
            ((HourlyQuizActivity) getActivity()).startFragment(quizQuestions);
        }
    }

    Runnable runnableQuestionTimer = new Runnable() {
        @Override
        public void run() {
        }
    };

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            exitAnimation();
        }
    };

    private void playTimeoutSound() {
        if (getActivity() != null) {
            try {
                ((HourlyQuizActivity) getActivity()).playFile(MediaControllerService.Sounds.ON_TIME_UP);
            } catch (TransactionTooLargeException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void startTimer() {
        if (handler == null)
            return;

        int UPDATE_DELAY = 1000;
        int TOTAL_TIME = 18;

        postTimerUpdate(UPDATE_DELAY);
        long elapsed = (AndroidUtils.getMobileTimeInMillis() - 90000L) / 1000;

        long milit = TimeUnit.SECONDS.toSeconds(elapsed);
        long remaining = TOTAL_TIME - (milit - (TimeUnit.MINUTES.convert(milit, TimeUnit.SECONDS) * 60));
        if (remaining <= 10) {
            if (remaining == 10) {
                ((TextView) findViewById(R.id.tv_timerDisplay)).setText("0");
                ((CircularProgressBar) findViewById(R.id.cpb_timerProgress)).setProgress(100);
            } else {
                if ((10 - remaining) == 10) {
                    ((TextView) findViewById(R.id.tv_timerDisplay)).setText("10");
                    ((CircularProgressBar) findViewById(R.id.cpb_timerProgress)).setProgress(0);
                } else {
                    ((TextView) findViewById(R.id.tv_timerDisplay)).setText("" + (10 - remaining));
                    ((CircularProgressBar) findViewById(R.id.cpb_timerProgress)).setProgress(remaining * 10);
                }
            }
        } else {
            ((TextView) findViewById(R.id.tv_timerDisplay)).setText("0");
            ((CircularProgressBar) findViewById(R.id.cpb_timerProgress)).setProgress(100);
            if (((TextView) findViewById(R.id.tv_timerDisplay)).getText().toString().equalsIgnoreCase("0")) {
            }

            if (!isTimeout && remaining == 11) {
                isTimeout = true;
            }
        }
    }

    /**
     * View lookup within this fragment's own root. It works only after onCreateView has set
     * rootView; earlier it throws NullPointerException. The result is cast unchecked to the
     * caller's type, so a wrong type fails at the caller's assignment.
     */
    public final <T extends View> T findViewById(int id) {
        return (T) rootView.findViewById(id);
    }

    /**
     * Unpacks the arguments from getInstance; without them getArguments() is null and this throws.
     * The list's elements go into quizQuestions, a separate ArrayList, so later changes to the
     * Bundle's list are not seen.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hatrick = getArguments().getInt(ARG_HATRICK);
        QuestionCount = getArguments().getInt(ARG_QUESTION_COUNT);
        quiz_id = getArguments().getLong(ARG_QUIZ_ID);
        question = getArguments().getParcelable(ARG_QUESTION);
        quizQuestions.addAll(getArguments().<HourlyQuizQuestions>getParcelableArrayList(ARG_QUESTION_LIST));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {


            // Inflated without attaching; the container only supplies layout params.
            rootView = inflater.inflate(R.layout.fragment_sdk_hourly_question, container, false);
            ((TextView) rootView.findViewById(R.id.tv_questionCountDisplay)).setText("" + QuestionCount + "/" + quizQuestions.size());
            // Cached so checked() and disableAppRadioButton can reach the options, icons and star
            // row directly.
            radioBtn_optionOne = findViewById(R.id.radioBtn_optionOne);
            radioBtn_optionTwo = (AppRadioButton) findViewById(R.id.radioBtn_optionTwo);
            radioBtn_optionThree = (AppRadioButton) findViewById(R.id.radioBtn_optionThree);
            ivOne = findViewById(R.id.ivOne);
            ivTwo = (ImageView) findViewById(R.id.ivTwo);
            ivThree = (ImageView) findViewById(R.id.ivThree);
            ivStar = (ImageView) findViewById(R.id.ivStar);
            ivStar1 = (ImageView) findViewById(R.id.ivStar1);
            ivStar2 = (ImageView) findViewById(R.id.ivStar2);
            linearStar = findViewById(R.id.linearStar);
            tvDescriptionsHatrick = findViewById(R.id.tvDescriptionsHatrick);

            // One listener per button calls checked() when the user checks that button. A checked
            // state the view restores before the fragment resumes is left to onResume. These
            // listeners stay set after a pick, unlike the group listener.
            radioBtn_optionThree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b && isResumed()) {
                        checked(radioBtn_optionThree.getId());
                    }

                }
            });
            radioBtn_optionTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b && isResumed()) {
                        checked(radioBtn_optionTwo.getId());
                    }

                }
            });
            radioBtn_optionOne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b && isResumed()) {
                        checked(radioBtn_optionOne.getId());
                    }
                }
            });
            // Any exception in this block is printed, and the method still returns rootView, which
            // stays null if inflation failed.
            addQuestionText();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (
                Exception e) {
            e.printStackTrace();
        }


        // FLAG_SECURE marks the activity's window as secure, which blocks screenshots and screen
        // recording of it. It stays on the window after this fragment leaves.
        if (getActivity() != null) {
            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        return rootView;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Cancels the callbacks posted on the field handler and drops it, so a pick's pending flag
     * reset and end do not fire while paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            handler.removeCallbacks(runnableSoundOff);

            handler.removeCallbacks(runnableOnEnd);
            handler.removeCallbacks(runnable);
            handler.removeCallbacks(contentAnimationRunnable);
            handler.removeCallbacks(runnableQuestionTimer);
            // Nulling makes checked() skip posting until onResume creates a new handler.
            handler = null;
        }


        clearAllAnimation();

    }

    /**
     * Creates a fresh handler, shows the inner layout, attaches the slide-in and ends the question
     * at once if an option is already checked. Exceptions here, such as from a null rootView, are
     * dropped.
     */
    @Override
    public void onResume() {
        super.onResume();

        try {
            handler = new Handler();
            rootView.findViewById(R.id.rl_innerQuizQuestion).setVisibility(View.VISIBLE);


            enterAnimation();
            handler.postDelayed(contentAnimationRunnable, 500);


            postTimerUpdate(0);
            checkRadioButtonSelected();

        } catch (Exception e) {
        }

    }

    private void postTimerUpdate(long delay) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    /**
     * Stores the letter under "hourly_" plus the question id, so id 42 gives key "hourly_42" and a
     * null id gives "hourly_null". A second answer for the same id overwrites the first.
     */
    public void addAnswerForQuestion(Long qid, String LastSubmittedAnswer) {
        SharedPrefController.getSharedPreferencesController(getActivity()).setString("hourly_" + qid, LastSubmittedAnswer);
    }

    /**
     * Plays the correct-answer sound through the host activity. Only TransactionTooLargeException
     * is caught, so other failures, including a null activity, propagate.
     */
    public void correctSound() {
        try {
            ((HourlyQuizActivity) getActivity()).playFile(MediaControllerService.Sounds.CORRECT_ANSWER);
        } catch (TransactionTooLargeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wrong-answer counterpart of correctSound, with the same exception handling.
     */
    public void errorSound() {
        try {
            ((HourlyQuizActivity) getActivity()).playFile(MediaControllerService.Sounds.WRONG_ANSWER);
        } catch (TransactionTooLargeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the inner layout and attaches fade-ins to the question and the three options. Each
     * takes 250 as its first argument, and the second rises by 100 per view, from 150 for the
     * question to 450 for the third option.
     */
    public void enterAnimationContent() {
        rootView.findViewById(R.id.rl_innerQuizQuestion).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.tv_questionText).setAnimation(AnimationCreator.fadeInAnimation(250, 150));
        rootView.findViewById(R.id.radioBtn_optionOne).setAnimation(AnimationCreator.fadeInAnimation(250, 250));
        rootView.findViewById(R.id.radioBtn_optionTwo).setAnimation(AnimationCreator.fadeInAnimation(250, 350));
        rootView.findViewById(R.id.radioBtn_optionThree).setAnimation(AnimationCreator.fadeInAnimation(250, 450));
    }



}
