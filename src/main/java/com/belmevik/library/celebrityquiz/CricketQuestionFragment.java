/*
 * Shows one three-choice cricket quiz question, records the tapped answer and hands control back
 * to the host CricketQuizActivity to open the next question. getInstance packs the question, the
 * full question list, the display position, the hatrick count and the quiz id into arguments, and
 * onCreate unpacks them. onCreateView binds the views and wires each option's listener to checked,
 * which saves the letter in shared preferences, gives the host a reloaded list and marks the
 * choice happy or sad with a sound. Two seconds later onEndQuestion pops this fragment and asks
 * the host for the next question. Handler callbacks are dropped in onPause; onResume makes a new
 * Handler and ends the question at once if an option was already checked.
 */
package com.belmevik.library.celebrityquiz;

import android.graphics.drawable.Drawable;
import android.os.BadParcelableException;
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
import com.belmevik.library.cricketQuiz.model.CricketQuizQuestions;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.views.AppRadioButton;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Works only inside a CricketQuizActivity, because getActivity() is cast to that type for answers,
 * sounds and navigation; any other host throws ClassCastException on the first answer.
 */
public class CricketQuestionFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Argument keys are shared by getInstance, which writes them, and onCreate, which reads them
     * back; if only one side is changed, the field is left at its default or the list is read as
     * null.
     */
    private final static String ARG_HATRICK = "ARG_HATRICK";
    private final static String ARG_QUESTION = "ARG_QUESTION";
    private final static String ARG_QUESTION_LIST = "ARG_QUESTION_LIST";
    private final static String ARG_QUESTION_COUNT = "ARG_QUESTION_COUNT";
    private final static String ARG_QUIZ_ID = "ARG_QUIZ_ID";
    private CricketQuizQuestions question;
    private View rootView;

    private int hatrick;

    /**
     * Static, so one flag is shared by every instance in the process; checked sets it true on an
     * answer and runnableSoundOff clears it one second later.
     */
    public static boolean isPlayTick = false;
    AppRadioButton radioBtn_optionOne,
            radioBtn_optionTwo,
            radioBtn_optionThree;
    /**
     * Replaced with a new Handler in onResume and set to null in onPause, so code posting to it
     * checks for null first.
     */
    Handler handler = new Handler();

    Runnable runnableSoundOff = new Runnable() {
        public void run() {
            isPlayTick = false;
        }
    };
    /**
     * Posted two seconds after an answer to move to the next question; onPause removes it, which
     * is why onResume re-checks the options.
     */
    Runnable runnableOnEnd = new Runnable() {
        public void run() {
            onEndQuestion();
        }
    };
    private final String TAG = "CricketQuestionFragment";
    /**
     * Runs exitAnimation, which ends the question itself after a further second.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            exitAnimation();
        }
    };
    /**
     * Set only by startTimer, when its count is exactly 11, and never reset in this class.
     */
    private boolean isTimeout = false;
    private int QuestionCount;

    private  TextView tvDescriptionsHatrick;

    /**
     * Filled once from the arguments; its size is the total in the count display, and it is passed
     * to the host's startFragment when the question ends.
     */
    private final ArrayList<CricketQuizQuestions> quizQuestions = new ArrayList<>();
    Runnable runnableQuestionTimer = new Runnable() {
        @Override
        public void run() {
        }
    };
    /**
     * Its body is empty, so posting it in onResume only schedules a no-op that onPause removes.
     */
    Runnable contentAnimationRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };
    private ImageView ivOne , ivTwo , ivThree ,ivStar,ivStar2,ivStar1;

    private LinearLayout linearStar;
    /**
     * Used only to build the preferences key for the stored quiz list in checked.
     */
    private long quiz_id;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null and must hold a non-null question list for addAll, so
        // the fragment has to be built through getInstance or given an equivalent bundle.
        hatrick = getArguments().getInt(ARG_HATRICK);
        QuestionCount = getArguments().getInt(ARG_QUESTION_COUNT);
        quiz_id = getArguments().getLong(ARG_QUIZ_ID);
        question = getArguments().getParcelable(ARG_QUESTION);
        quizQuestions.addAll(getArguments().<CricketQuizQuestions>getParcelableArrayList(ARG_QUESTION_LIST));
    }

    /**
     * Puts every value into a Bundle rather than into fields, so the system can recreate the
     * fragment with the same question. For example, a list of 10, QuestionCount 3 and hatrick 2
     * later display "3/10" and show the stars on a correct answer.
     */
    public static CricketQuestionFragment getInstance(CricketQuizQuestions question, ArrayList<CricketQuizQuestions> quizQuestionsList,int QuestionCount,int hatrick,long quiz_id) {
        CricketQuestionFragment fragment = new CricketQuestionFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_QUESTION_COUNT, QuestionCount);
        args.putInt(ARG_HATRICK, hatrick);
        args.putLong(ARG_QUIZ_ID, quiz_id);
        args.putParcelable(ARG_QUESTION, question);
        args.putParcelableArrayList(ARG_QUESTION_LIST, quizQuestionsList);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            // Everything from inflation to addQuestionText sits in one try; any exception is
            // printed and the method carries on, so rootView may be null or only some fields
            // bound. The count display reads position over list size.
            rootView = inflater.inflate(R.layout.fragment_cricket_question, container, false);
            ((TextView) findViewById(R.id.tv_questionCountDisplay)).setText(QuestionCount + "/" + quizQuestions.size());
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

            // Each option has its own listener because a RadioButton reports both checks and
            // unchecks. Only a check made while resumed reaches checked, so the unchecks in
            // disableAppRadioButton and any check restored before onResume are ignored.
            radioBtn_optionThree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked && isResumed()) {
                        checked(radioBtn_optionThree.getId());
                    }
                }
            });
            radioBtn_optionTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked && isResumed()) {
                        checked(radioBtn_optionTwo.getId());
                    }

                }
            });
            radioBtn_optionOne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked && isResumed()) {
                        checked(radioBtn_optionOne.getId());
                    }
                }
            });



            addQuestionText();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (BadParcelableException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // FLAG_SECURE keeps the window's content out of screenshots and screen recordings and
        // shows it blank in the recent-apps view.
        if (getActivity() != null) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Fills the question and all four option texts from the model, including the fourth option
     * view, which gets no per-button listener here; the group listener is this fragment, whose
     * onCheckedChanged does nothing.
     */
    private void addQuestionText() {
        ((TextView) findViewById(R.id.tv_questionText)).setText(question.getQuestion());
        ((TextView) findViewById(R.id.radioBtn_optionOne)).setText(question.getOptionA());
        ((TextView) findViewById(R.id.radioBtn_optionTwo)).setText(question.getOptionB());
        ((TextView) findViewById(R.id.radioBtn_optionThree)).setText(question.getOptionC());
        ((TextView) findViewById(R.id.radioBtn_optionFour)).setText(question.getOptionD());
        ((RadioGroup) findViewById(R.id.radioGroup)).setOnCheckedChangeListener(this);

    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }

    private void checked(int checkedId) {
        // Raised before the feedback starts and cleared by runnableSoundOff one second later.
        isPlayTick = true;
        // The group is disabled and its listener removed before anything else, so the choice is
        // final before the feedback runs.
        findViewById(R.id.radioGroup).setEnabled(false);
        ((RadioGroup) findViewById(R.id.radioGroup)).setOnCheckedChangeListener(null);
        RadioButton radioBtn_contest = findViewById(checkedId);
        // Maps the tapped view to a letter: option one is A, two is B, three is C, four is D. Any
        // other id leaves myAnswer unchanged and saves nothing.
        if (checkedId == R.id.radioBtn_optionOne) {
            question.setMyAnswer("A");
            addAnswerForQuestion(question.getId(),"A");
        } else if (checkedId == R.id.radioBtn_optionTwo) {
            question.setMyAnswer("B");
            addAnswerForQuestion(question.getId(),"B");
        } else if (checkedId == R.id.radioBtn_optionThree) {
            question.setMyAnswer("C");
            addAnswerForQuestion(question.getId(),"C");
        } else if (checkedId == R.id.radioBtn_optionFour) {
            question.setMyAnswer("D");
            addAnswerForQuestion(question.getId(),"D");
        }
        // Reloads the quiz list saved under CELEB_QUIZ plus "_" plus quiz_id, so quiz 42 uses the
        // key ending "_42".
        ArrayList<CricketQuizQuestions> list = SharedPrefController.getSharedPreferencesController(getActivity()).getCricketQuizListCleb(Constants.CELEB_QUIZ + "_" + quiz_id);

        // The host receives the reloaded list only while the fragment is attached.
        if (getActivity() != null)
        ((CricketQuizActivity) getActivity()).restructureQuestions(list);
        Logger.e(TAG,"hatrick"+hatrick);
        // The comparison ignores case, so a stored correct answer "b" matches a tap on option two,
        // which is saved as "B".
        if (question.getAnswer().equalsIgnoreCase(question.getMyAnswer())){
            // The star group animates only on a correct answer when hatrick is exactly 2. The four
            // entrances start together but run 1000, 800, 900 and 1000 ms, so the side stars
            // settle first.
            if (hatrick==2){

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


            // The feedback helper receives the checked view cast to AppRadioButton; for option
            // four the id matches none of its three cases and nothing is shown.
            disableAppRadioButton(findViewById(checkedId),true);
        }else {
            disableAppRadioButton(findViewById(checkedId),false);
        }

        ((CricketQuizActivity) getActivity()).onQuestionOpen(question);

        // Sound flag cleared at one second and onEndQuestion run at two, which gives the icon's
        // one-second fade time to finish; the handler is null after onPause.
        if (handler != null && runnableSoundOff != null)
            handler.postDelayed(runnableSoundOff, 1000);
        if (handler != null && runnableOnEnd != null)
            handler.postDelayed(runnableOnEnd, 2000);
    }

    /**
     * Slides the whole view in from the bottom over 500 ms; exceptions are printed, so a null
     * rootView from a failed inflate is only logged.
     */
    private void enterAnimation() {
        try {
            rootView.setAnimation(AnimationCreator.inFromBottomAnimation(500));

        } catch (Exception e) {
            e.printStackTrace();

        }
    }
    /**
     * Gives feedback for whichever of the three bound options has appRadioButton's id. The other
     * two are unchecked, disabled and deactivated, and the chosen icon appears with a happy or sad
     * drawable, a one-second fade and the matching sound. A wrong answer also gets the error
     * background. The three ifs test distinct ids, so at most one block runs.
     */
    private void disableAppRadioButton( AppRadioButton appRadioButton,boolean isAnswer) {

        if (appRadioButton.getId()==  radioBtn_optionOne.getId()){
            radioBtn_optionTwo.setChecked(false);
            radioBtn_optionTwo.setEnabled(false);
            radioBtn_optionTwo.setActivated(false);

            radioBtn_optionThree.setChecked(false);
            radioBtn_optionThree.setEnabled(false);
            radioBtn_optionThree.setActivated(false);

            ivOne.setVisibility(View.VISIBLE);

            if (isAnswer){
                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_happy_hourly);
                ivOne.setImageDrawable(drawable);
                YoYo.with(new FadeInLeftAnimator())
                        .duration(1000)
                        .playOn(ivOne);
                correctSound();

            }else {


                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_sad_hourly);
                ivOne.setImageDrawable(drawable);
                Drawable myDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.sdk_rbtn_error_options);
                radioBtn_optionOne.setBackgroundDrawable(myDrawable);
                errorSound();
                YoYo.with(new FadeInLeftAnimator())
                        .duration(1000)
                        .playOn(ivOne);
            }


        }
        if (appRadioButton.getId()==  radioBtn_optionTwo.getId()){
            radioBtn_optionOne.setChecked(false);
            radioBtn_optionOne.setEnabled(false);
            radioBtn_optionOne.setActivated(false);

            radioBtn_optionThree.setChecked(false);
            radioBtn_optionThree.setEnabled(false);
            radioBtn_optionThree.setActivated(false);

            ivTwo.setVisibility(View.VISIBLE);
            if (isAnswer){
                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_happy_hourly);
                ivTwo.setImageDrawable(drawable);
                YoYo.with(new FadeInLeftAnimator())
                        .duration(1000)
                        .playOn(ivTwo);
                correctSound();
            }else {

                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_sad_hourly);
                ivTwo.setImageDrawable(drawable);
                Drawable myDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.sdk_rbtn_error_options);
                radioBtn_optionTwo.setBackground(myDrawable);

                YoYo.with(new FadeInLeftAnimator())
                        .duration(1000)
                        .playOn(ivTwo);
                errorSound();
            }
        }
        if (appRadioButton.getId()==  radioBtn_optionThree.getId()){

            radioBtn_optionOne.setChecked(false);
            radioBtn_optionOne.setEnabled(false);
            radioBtn_optionOne.setActivated(false);

            radioBtn_optionTwo.setChecked(false);
            radioBtn_optionTwo.setEnabled(false);
            radioBtn_optionTwo.setActivated(false);
            ivThree.setVisibility(View.VISIBLE);
            if (isAnswer){
                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_happy_hourly);
                ivThree.setImageDrawable(drawable);
                YoYo.with(new FadeInLeftAnimator())
                        .duration(1000)
                        .playOn(ivThree);
                correctSound();
            }else {


                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_sad_hourly);
                ivThree.setImageDrawable(drawable);
                YoYo.with(new FadeInLeftAnimator())
                        .duration(1000)
                        .playOn(ivThree);
                Drawable myDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.sdk_rbtn_error_options);
                radioBtn_optionThree.setBackgroundDrawable(myDrawable);

                errorSound();
            }

        }


    }



    /**
     * Starts a 500 ms slide down and hides the view at once, then ends the question a second later
     * through a Handler of its own, which onPause does not clear.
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

    /**
     * Pops this fragment before asking the host to start the next one with the full list. Nothing
     * happens once the activity is detached or finishing, so a late callback after leaving the
     * quiz does no navigation.
     */
    private void onEndQuestion() {
        if (getActivity() != null && !getActivity().isFinishing() && !((CricketQuizActivity) getActivity()).isFinishing()) {
            getActivity().getSupportFragmentManager().popBackStack();
            ((CricketQuizActivity) getActivity()).startFragment(quizQuestions);
        }
    }

    /**
     * Sounds are requested through the host; playFile declares TransactionTooLargeException, which
     * is printed and dropped, so a failed sound does not stop the answer flow.
     */
    public void errorSound() {
        try {
            if (getActivity() != null) {
                ((CricketQuizActivity) getActivity()).playFile(MediaControllerService.Sounds.WRONG_ANSWER);
            }
        } catch (TransactionTooLargeException e) {
            e.printStackTrace();
        }
    }
    /**
     * Same pattern as errorSound, with the correct-answer sound.
     */
    public void  correctSound() {
        try {
            if (getActivity() != null) {
                ((CricketQuizActivity) getActivity()).playFile(MediaControllerService.Sounds.CORRECT_ANSWER);
            }
        } catch (TransactionTooLargeException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onPause() {
        super.onPause();

        // Removing every pending callback cancels an answer's two-second move to the next question
        // when the screen pauses; onResume later finishes that question through
        // checkRadioButtonSelected.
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
     * The per-view lookups sit in a try because findViewById gives null for an id not in the
     * inflated layout, and the resulting NullPointerException is ignored.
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

    @Override
    public void onResume() {
        super.onResume();

        // A fresh handler each resume replaces the one onPause set to null; the visibility change
        // is wrapped because rootView is null when inflation failed.
        handler = new Handler();
        try {
            rootView.findViewById(R.id.rl_innerQuizQuestion).setVisibility(View.VISIBLE);
        } catch (Exception ignored) {
        }
        enterAnimation();

        handler.postDelayed(contentAnimationRunnable, 500);
        postTimerUpdate(0);
        // If an option is already checked, the answer from before a pause is complete and its
        // pending end was cancelled, so the question ends at once.
        checkRadioButtonSelected();

    }

    /**
     * Shows the inner layout and sets fade-ins on the question and the options; the first argument
     * stays 250 while the second rises 150, 250, 350, 450, with the fourth option sharing 450 with
     * the third.
     */
    public void enterAnimationContent() {

        rootView.findViewById(R.id.rl_innerQuizQuestion).setVisibility(View.VISIBLE);

        rootView.findViewById(R.id.tv_questionText).setAnimation(AnimationCreator.fadeInAnimation(250, 150));
        rootView.findViewById(R.id.radioBtn_optionOne).setAnimation(AnimationCreator.fadeInAnimation(250, 250));
        rootView.findViewById(R.id.radioBtn_optionTwo).setAnimation(AnimationCreator.fadeInAnimation(250, 350));
        rootView.findViewById(R.id.radioBtn_optionThree).setAnimation(AnimationCreator.fadeInAnimation(250, 450));
        rootView.findViewById(R.id.radioBtn_optionFour).setAnimation(AnimationCreator.fadeInAnimation(250, 450));

    }

    /**
     * Empty, so the calls from onResume and startTimer change nothing.
     */
    private void postTimerUpdate(long delay) {
    }

    /**
     * Looks up views in this fragment's own root with an unchecked cast to the type the caller
     * assigns; a wrong type fails with ClassCastException at that assignment, and a null rootView
     * throws NullPointerException.
     */
    public final <T extends View> T findViewById(int id) {
        return (T) rootView.findViewById(id);
    }

    /**
     * Besides the declared exception, it also catches IllegalStateException and any other
     * exception, printing each.
     */
    private void playTimeoutSound() {
        try {
            if (getActivity() != null) {
                ((CricketQuizActivity) getActivity()).playFile(MediaControllerService.Sounds.ON_TIME_UP);
            }
        } catch (TransactionTooLargeException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Derives a countdown from the device clock. mills is whole epoch seconds less 90, and seconds
     * strips its whole minutes, leaving mills mod 60, from 0 to 59; timeCount is 18 minus that.
     * For example, clock second 40 gives second 10 after the shift, so timeCount is 8.
     */
    private void startTimer() {
        // Returns without touching the views after onPause, when handler is null.
        if (handler == null) {
            return;
        }
        postTimerUpdate(1000);

        long currentMillis = AndroidUtils.getMobileTimeInMillis();
        long time_90_sec = 90 * 1000;
        long timeLimit = currentMillis - time_90_sec;
        long mills = timeLimit / 1000;
        long actual_second = TimeUnit.SECONDS.toMinutes(mills) * 60;

        long seconds = TimeUnit.SECONDS.toSeconds(mills) - actual_second;

        long timeCount = 18 - seconds;

        // timeCount is at most 10 for seconds 8 to 59; exactly 10 shows 0 with full progress.
        if (timeCount <= 10) {
            if (timeCount == 10) {
                ((TextView) findViewById(R.id.tv_timerDisplay)).setText("" + 0);
                ((CircularProgressBar) findViewById(R.id.cpb_timerProgress)).setProgress(100);
            } else {
                // progress_number always equals timeCount. For timeCount 8, the display shows 2
                // with progress 80; timeCount 0 (second 18) shows 10 with progress 0.
                long count_number = 10 - timeCount;
                long progress_number = 10 - count_number;
                if (count_number == 10) {
                    ((TextView) findViewById(R.id.tv_timerDisplay)).setText("" + 10);
                    ((CircularProgressBar) findViewById(R.id.cpb_timerProgress)).setProgress(0);
                } else {

                    ((TextView) findViewById(R.id.tv_timerDisplay)).setText("" + count_number);
                    ((CircularProgressBar) findViewById(R.id.cpb_timerProgress)).setProgress(progress_number * 10);

                }

            }
        } else {
            ((TextView) findViewById(R.id.tv_timerDisplay)).setText("" + 0);
            ((CircularProgressBar) findViewById(R.id.cpb_timerProgress)).setProgress(100);
            if (((TextView) findViewById(R.id.tv_timerDisplay)).getText().toString().equalsIgnoreCase("0")) {
            }
            // Reached for timeCount 11 to 18, seconds 0 to 7, which show 0 with full progress;
            // isTimeout is set the first time timeCount is exactly 11, at second 7.
            if (!isTimeout && timeCount == 11) {
                isTimeout = true;

            }
        }

    }

    /**
     * Stores one preference string per question under "cricket_" plus its id, so question 7 uses
     * "cricket_7"; a later answer for the same id overwrites the earlier one.
     */
    public void addAnswerForQuestion(Long questionId, String ans) {
        SharedPrefController.getSharedPreferencesController(getActivity()).setString("cricket_" + questionId, ans);
    }
    /**
     * Tests option two, then three, then one, but any checked option leads to the same
     * onEndQuestion; option four is not tested.
     */
    private void checkRadioButtonSelected(){
        if(radioBtn_optionTwo.isChecked()){
            onEndQuestion();
            return;
        }else if (radioBtn_optionThree.isChecked()){
            onEndQuestion();
            return;
        }else if (radioBtn_optionOne.isChecked()){
            onEndQuestion();
            return;
        }
    }
}
