/*
 * Shows one multiple-choice question with four radio options and handles the single answer a user
 * gives to it. getInstance packs the question, the full question list, the displayed number,
 * hatrick and quiz_id into arguments, which onCreate unpacks. onCreateView fills in the texts and
 * attaches a listener to each option. Picking an option runs checked. It stores the letter,
 * reloads the saved list for the host activity, shows a happy or sad icon with a sound, and then
 * posts delayed runnables. These clear isPlayTick and finally pop this fragment and ask the host
 * for the next one. onPause cancels pending posts and onResume rebuilds the handler, so the order
 * of lifecycle calls decides whether a pending answer gets finished.
 */
package com.belmevik.library.examPrepNew;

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
import com.belmevik.library.examPrepNew.model.ExamPrepNewQuestions;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.views.AppRadioButton;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The two listener interfaces have empty bodies here, so answers reach checked only through the
 * per-button listeners set up in onCreateView.
 */
public class ExamPrepNewQuestionFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private final String TAG= "ExamPrepNewQuestionFragment";
    private View rootView;
    /**
     * Static, so it is shared by every instance. checked sets it true and runnableSoundOff sets it
     * false 1000 ms later; if onPause removes that post first, the flag stays true.
     */
    public static boolean isPlayTick;
    private static final String ARG_QUESTION_COUNT = "ARG_QUESTION_COUNT";
    private static final String ARG_QUESTION = "ARG_QUESTION";
    private static final String ARG_QUESTION_LIST = "ARG_QUESTION_LIST";
    private static final String ARG_QUIZ_ID = "ARG_QUIZ_ID";

    AppRadioButton radioBtn_optionOne;
    AppRadioButton radioBtn_optionTwo;
    AppRadioButton radioBtn_optionThree;
    AppRadioButton radioBtn_optionFour;
    /**
     * Replaced by onPause with null and recreated in onResume, so any post made through this field
     * while paused is skipped by the null checks.
     */
    Handler handler=new Handler();
    private int QuestionCount;
    /**
     * Read from ARG_HATRICK. The star animation in checked plays only when this is exactly 2 and
     * the answer is correct.
     */
    private int hatrick;
    private ImageView ivOne;
    private ImageView ivTwo;
    private ImageView ivThree;
    private ImageView ivFour;
    private ImageView ivStar;
    private ImageView ivStar1;
    private ImageView ivStar2;
    private LinearLayout linearStar;
    private TextView tvDescriptionsHatrick;
    private static final String ARG_HATRICK = "ARG_HATRICK";

    /**
     * Posted by checked 1000 ms after an answer to clear the shared isPlayTick flag.
     */
    Runnable runnableSoundOff =new Runnable() {
        @Override
        public void run() {
            isPlayTick = false;
        }
    };
    /**
     * Posted by checked 2000 ms after an answer. This leaves time for the 1000 ms icon and star
     * animations before the fragment is popped.
     */
    Runnable runnableOnEnd =new Runnable() {
        @Override
        public void run() {
            onEndQuestion();
        }
    };
    /**
     * Runs exitAnimation. onPause removes it along with the other posted runnables.
     */
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
                exitAnimation();
        }
    };
    private ExamPrepNewQuestions question;
    private long quiz_id;
    public ExamPrepNewQuestionFragment() {
    }

    Runnable runnableQuestionTimer = new Runnable() {
        @Override
        public void run() {
        }
    };

    Runnable contentAnimationRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    /**
     * The arguments are read back with getArguments in onCreate, so a fragment built with the
     * empty constructor and no arguments fails there. The list is stored as a parcelable list, so
     * the host must pass a non-null list for onCreate's addAll to succeed.
     */
    public static ExamPrepNewQuestionFragment getInstance(ExamPrepNewQuestions questions, ArrayList<ExamPrepNewQuestions> question_list, int ques_number,
                                                          int hatrick, long quiz_id) {

        ExamPrepNewQuestionFragment fragment = new ExamPrepNewQuestionFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_QUESTION_COUNT, ques_number);
        args.putInt(ARG_HATRICK, hatrick);
        args.putLong(ARG_QUIZ_ID, quiz_id);
        args.putParcelable(ARG_QUESTION, questions);
        args.putParcelableArrayList(ARG_QUESTION_LIST, question_list);

        fragment.setArguments(args);
        return fragment;
    }

    private boolean isTimeout = false;

    /**
     * Writes the question and options A to D into the views. The local TextView variables shadow
     * the option fields but point at the same views. The group listener set at the end is this
     * fragment's empty handler, which checked later removes.
     */
    private void addQuestionText() {
        TextView tv_questionText = findViewById(R.id.tv_questionText);
        tv_questionText.setText(question.getQuestion());

        TextView radioBtn_optionOne = findViewById(R.id.radioBtn_optionOne);
        radioBtn_optionOne.setText(question.getOptionA());

        TextView radioBtn_optionTwo = findViewById(R.id.radioBtn_optionTwo);
        radioBtn_optionTwo.setText(question.getOptionB());

        TextView radioBtn_optionThree = findViewById(R.id.radioBtn_optionThree);
        radioBtn_optionThree.setText(question.getOptionC());

        TextView radioBtn_optionFour = findViewById(R.id.radioBtn_optionFour);
        radioBtn_optionFour.setText(question.getOptionD());
        RadioGroup rg=findViewById(R.id.radioGroup);
        rg.setOnCheckedChangeListener(this);
    }

    /**
     * A copy of the passed list, filled once in onCreate. It sets the total in the counter and is
     * passed back to the host in onEndQuestion.
     */
    private final ArrayList<ExamPrepNewQuestions> quizQuestions= new ArrayList();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hatrick = getArguments().getInt(ARG_HATRICK);
        QuestionCount = getArguments().getInt(ARG_QUESTION_COUNT);
        quiz_id = getArguments().getLong(ARG_QUIZ_ID);
        question = getArguments().getParcelable(ARG_QUESTION);
        // ArrayList.addAll throws NullPointerException when given null, so ARG_QUESTION_LIST must
        // always be present.
        quizQuestions.addAll(getArguments().getParcelableArrayList(ARG_QUESTION_LIST));
    }


    /**
     * Any exception while inflating or binding is caught and printed. In that case the returned
     * rootView may be null or only partly wired, which onResume guards against with its null
     * check.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        try {
            rootView = inflater.inflate(R.layout.fragment_sdk_exam_prep_new_question, container, false);
            TextView tvQuestionCountDisplay = findViewById(R.id.tv_questionCountDisplay);
            // Shows the position over the total; for example, QuestionCount 3 with a 10-item list
            // gives "3/10".
            tvQuestionCountDisplay.setText(QuestionCount + "/"+quizQuestions.size());

            radioBtn_optionOne=findViewById(R.id.radioBtn_optionOne);
            radioBtn_optionTwo=findViewById(R.id.radioBtn_optionTwo);
            radioBtn_optionThree=findViewById(R.id.radioBtn_optionThree);
            radioBtn_optionFour=findViewById(R.id.radioBtn_optionFour);
            ivOne=findViewById(R.id.ivOne);
            ivTwo=findViewById(R.id.ivTwo);
            ivThree=findViewById(R.id.ivThree);
            ivFour=findViewById(R.id.ivFour);
            ivStar=findViewById(R.id.ivStar);
            ivStar1=findViewById(R.id.ivStar1);
            ivStar2=findViewById(R.id.ivStar2);
            linearStar=findViewById(R.id.linearStar);
            tvDescriptionsHatrick=findViewById(R.id.tvDescriptionsHatrick);

            // Each option gets its own listener that acts only on b == true. So when
            // disableAppRadioButton unchecks the other buttons, their listeners fire with false
            // and checked is not entered again.
            radioBtn_optionThree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    int checkedId=radioBtn_optionThree.getId();
                    if (b) {
                        checked(checkedId);
                    }
                }
            });
            radioBtn_optionTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    int checkedId=radioBtn_optionTwo.getId();
                    if (b) {
                        checked(checkedId);
                    }
                }
            });
            radioBtn_optionOne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    int checkedId=radioBtn_optionOne.getId();
                    if (b) {
                        checked(checkedId);
                    }
                }
            });
            radioBtn_optionFour.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                    int checkedId=radioBtn_optionFour.getId();
                    if (b) {
                        checked(checkedId);
                    }
                }
            });
            addQuestionText();

        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Block screenshots and screen recording of the question screen
        if(getActivity()!=null) {
            // Sets the flag on the host activity's whole window, not just this fragment's view,
            // and nothing in this class clears it.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        return rootView;
    }

    /**
     * Removes all five runnables before nulling the handler, so an answer given just before
     * pausing does not pop the fragment while it is in the background. checkRadioButtonSelected
     * finishes that answer on resume instead.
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
            handler = null;
        }

        clearAllAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh handler is needed because onPause nulled the field, and checked only posts when
        // the handler is non-null.
        handler = new Handler();
        if (rootView != null) {
            rootView.findViewById(R.id.rl_innerQuizQuestion).setVisibility(View.VISIBLE);
            enterAnimation();
            handler.postDelayed(contentAnimationRunnable, 500);
            postTimerUpdate(0);
            // Runs after the enter animation is set. If an option is already checked, for example
            // because a pause cancelled runnableOnEnd, the question ends straight away instead of
            // waiting for a new answer.
            checkRadioButtonSelected();
        }
    }

    private void disableRadioButton() {
        findViewById(R.id.radioBtn_optionOne).setEnabled(false);
        findViewById(R.id.radioBtn_optionTwo).setEnabled(false);
        findViewById(R.id.radioBtn_optionThree).setEnabled(false);
        findViewById(R.id.radioBtn_optionFour).setEnabled(false);
    }

    /**
     * Slides the whole root view in from the bottom over 500 ms.
     */
    private void enterAnimation() {
        rootView.setAnimation(AnimationCreator.inFromBottomAnimation(500));
    }

    /**
     * Fades in the question text and options one to three, each lasting 250 ms with start delays
     * of 150, 250, 350 and 450 ms, so they appear one after another.
     */
    public void enterAnimationContent() {
        rootView.findViewById(R.id.rl_innerQuizQuestion).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.tv_questionText).setAnimation(AnimationCreator.fadeInAnimation(250, 150));
        rootView.findViewById(R.id.radioBtn_optionOne).setAnimation(AnimationCreator.fadeInAnimation(250, 250));
        rootView.findViewById(R.id.radioBtn_optionTwo).setAnimation(AnimationCreator.fadeInAnimation(250, 350));
        rootView.findViewById(R.id.radioBtn_optionThree).setAnimation(AnimationCreator.fadeInAnimation(250, 450));

    }

    /**
     * Hides the root view right after setting the slide-out animation, then ends the question one
     * second later.
     */
    private void exitAnimation() {
        rootView.setAnimation(AnimationCreator.outToBottomAnimation(500));
        rootView.setVisibility(View.GONE);
        // Uses a new Handler instead of the field, so onPause does not cancel this delayed
        // onEndQuestion.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onEndQuestion();
            }
        }, 1000);
    }

    /**
     * Acts only while the host is alive and not finishing. The cast requires the host to be
     * ExamPrepNewActivity, and it throws ClassCastException for any other activity.
     */
    private void onEndQuestion() {
        if (getActivity() != null && !getActivity().isFinishing() && !((ExamPrepNewActivity)getActivity()).isFinishing()) {
            // Pops this fragment off the back stack before the host starts the next question with
            // the same list.
            getActivity().getSupportFragmentManager().popBackStack();
            ((ExamPrepNewActivity) getActivity()).startFragment(quizQuestions);
        }
    }

    /**
     * Any exception thrown by playFile is printed and swallowed, so a failed sound never stops the
     * question flow.
     */
    private void playTimeoutSound() {

        if (getActivity() != null) {
            try {

                ((ExamPrepNewActivity) getActivity()).playFile(MediaControllerService.Sounds.ON_TIME_UP);

            } catch (TransactionTooLargeException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Returns at once after a pause, since handler is null until onResume.
     */
    private void startTimer() {

        if (handler == null) {
            return;
        }

        long updateInterval = 1000;

        postTimerUpdate(updateInterval);

        // Takes the device time in milliseconds, subtracts 90000 and converts to whole seconds.
        long now = (AndroidUtils.getMobileTimeInMillis() - 90000) / 1000;

        // toSeconds(now) is now itself, and toMinutes(now) * 60 rounds down to a whole minute, so
        // the bracket is now % 60. For example, now % 60 = 13 gives timerDisplay 5.
        long timerDisplay =18 - (TimeUnit.SECONDS.toSeconds(now) - TimeUnit.SECONDS.toMinutes(now) * 60);

        // timerDisplay ranges from 18 down to -41. At 10 or below the countdown is drawn; above 10
        // the display is fixed at 0 with a full ring.
        if(timerDisplay<=10) {

            if (timerDisplay == 10) {
                ((TextView) findViewById(R.id.tv_timerDisplay)).setText("" + "0");
                ((CircularProgressBar) findViewById(R.id.cpb_timerProgress)).setProgress(100);
            } else {

                // With timerDisplay 5 this gives 5, so the text reads "5" and progress is (10 - 5)
                // * 10 = 50. When timerDisplay is 0 the value is 10, which shows "10" with
                // progress 0. Negative timerDisplay values give text above 10 and negative
                // progress.
                long timerSetProgressNew = 10 - timerDisplay;

                if (timerSetProgressNew == 10) {
                    ((TextView) findViewById(R.id.tv_timerDisplay)).setText("" + "10");
                    ((CircularProgressBar) findViewById(R.id.cpb_timerProgress)).setProgress(0);
                } else {
                    ((TextView) findViewById(R.id.tv_timerDisplay)).setText("" + timerSetProgressNew);
                    ((CircularProgressBar) findViewById(R.id.cpb_timerProgress)).setProgress((10 - timerSetProgressNew) * 10);
                }
            }
        } else {
            ((TextView) findViewById(R.id.tv_timerDisplay)).setText("" + "0");
            ((CircularProgressBar) findViewById(R.id.cpb_timerProgress)).setProgress(100);

            ((TextView) findViewById(R.id.tv_timerDisplay)).getText().toString().equalsIgnoreCase("0");

            // isTimeout is set once, only when timerDisplay equals 11, and later calls leave it
            // true.
            if (!isTimeout && timerDisplay == 11) {
                isTimeout = true;
            }
        }
    }

    /**
     * Looks up only inside rootView, with an unchecked cast to the caller's type. Calling it
     * before onCreateView has set rootView throws NullPointerException, and asking for the wrong
     * type throws ClassCastException at the call site.
     */
    public final <T extends View> T findViewById(int viewId) {
        return (T) rootView.findViewById(viewId);
    }

    private void postTimerUpdate(long drawDelay) {
    }

    /**
     * Clears the root animation first. The per-view clears are wrapped so that a missing view id
     * does not stop onPause.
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
            } catch (Exception e) {

            }
        }
    }

    /**
     * Records the chosen letter on the question and in shared preferences, then reports the
     * updated list and the question to the host. It shows the result and schedules the end of the
     * question. The parameter is the id of the option button that became checked.
     */
    private void checked(int view){
        isPlayTick = true;
        // Disables the group and drops its listener. Further taps are then limited mainly by
        // disableAppRadioButton, which disables the other three options.
        findViewById(R.id.radioGroup).setEnabled(false);
        ((RadioGroup) findViewById(R.id.radioGroup)).setOnCheckedChangeListener(null);

        RadioButton answer = findViewById(view);
        if(view==R.id.radioBtn_optionOne){
            question.setMyAnswer("A");
            addAnswerForQuestion(question.getId(), "A");
        }
        else if(view==R.id.radioBtn_optionTwo){
            question.setMyAnswer("B");
            addAnswerForQuestion(question.getId(), "B");
        }
        else if (view==R.id.radioBtn_optionThree){
            question.setMyAnswer("C");
            addAnswerForQuestion(question.getId(), "C");
        }
        else if (view==R.id.radioBtn_optionFour){
            question.setMyAnswer("D");
            addAnswerForQuestion(question.getId(), "D");
        }

        // The list is read back from shared preferences under EXAM_PREP_NEW + "_" + quiz_id (for
        // example quiz_id 7 gives the suffix "_7") and handed to the host. The call uses
        // getActivity without a null check, so it assumes the fragment is still attached.
        ArrayList<ExamPrepNewQuestions> listUpdate = SharedPrefController.getSharedPreferencesController(getActivity()).getExamPrepNewList(Constants.EXAM_PREP_NEW+"_" +quiz_id);
        ((ExamPrepNewActivity)getActivity()).restructureQuestions(listUpdate);

        Logger.e(TAG, "hatrick"+hatrick);
        // The comparison ignores case, so a stored answer of "a" counts as a match for the
        // selected "A".
        if(question.getAnswer().equalsIgnoreCase(question.getMyAnswer())){
            // The three star views and the description animate together, with durations of 800 to
            // 1000 ms, after linearStar is made visible.
            if(hatrick==2){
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
        // Correct answers get the happy icon and the correct sound; the else branch gets the sad
        // icon, an error background and the wrong sound.
        AppRadioButton appRadioButton=  findViewById(view);
            disableAppRadioButton(appRadioButton,true);
        }
        else {
            AppRadioButton appRadioButton=  findViewById(view);
            disableAppRadioButton(appRadioButton,false);
        }
        ((ExamPrepNewActivity) getActivity()).onQuestionOpen(question);
        // Posts nothing while the fragment is paused, because onPause nulled the handler. In that
        // case the end of the question is left to checkRadioButtonSelected on resume.
        if (handler != null) {
            if(runnableSoundOff!=null) {
                handler.postDelayed(runnableSoundOff, 1000);
            }
            if(runnableOnEnd!=null) {
                handler.postDelayed(runnableOnEnd, 2000);
            }
        }
    }
    /**
     * Only the block whose id matches the chosen button runs. It unchecks, disables and
     * deactivates the other three buttons and shows the icon next to the chosen one. The chosen
     * button stays enabled, but tapping an already-checked RadioButton does not uncheck it.
     */
    private void disableAppRadioButton(AppRadioButton appRadioButton, boolean isCorrectAns){

        if(appRadioButton.getId()==radioBtn_optionOne.getId()){

            // The three setChecked(false) calls fire those buttons' listeners with false, which
            // they ignore.
            radioBtn_optionTwo.setChecked(false);
            radioBtn_optionTwo.setEnabled(false);
            radioBtn_optionTwo.setActivated(false);
            radioBtn_optionThree.setChecked(false);
            radioBtn_optionThree.setEnabled(false);
            radioBtn_optionThree.setActivated(false);
            radioBtn_optionFour.setChecked(false);
            radioBtn_optionFour.setEnabled(false);
            radioBtn_optionFour.setActivated(false);
            ivOne.setVisibility(View.VISIBLE);
            if(isCorrectAns){
                final Drawable d =ContextCompat.getDrawable(getActivity(),R.drawable.ic_happy_hourly);
                ivOne.setImageDrawable(d);
                YoYo.with(new FadeInLeftAnimator())
                        .duration(1000)
                        .playOn(ivOne);
                correctSound();
            }
            else {
                final Drawable d =ContextCompat.getDrawable(getActivity(),R.drawable.ic_sad_hourly);
                ivOne.setImageDrawable(d);

                final Drawable e =ContextCompat.getDrawable(getActivity(),R.drawable.sdk_rbtn_error_options);
                // Only a wrong answer changes the chosen button's background. Option two uses
                // setBackground, while the other options use the older setBackgroundDrawable, and
                // both set the same drawable.
                radioBtn_optionOne.setBackgroundDrawable(e);
                errorSound();
                YoYo.with(new FadeInLeftAnimator())
                        .duration(1000)
                        .playOn(ivOne);

            }
        }
        if(appRadioButton.getId()==radioBtn_optionTwo.getId()){

            radioBtn_optionOne.setChecked(false);
            radioBtn_optionOne.setEnabled(false);
            radioBtn_optionOne.setActivated(false);
            radioBtn_optionThree.setChecked(false);
            radioBtn_optionThree.setEnabled(false);
            radioBtn_optionThree.setActivated(false);
            radioBtn_optionFour.setChecked(false);
            radioBtn_optionFour.setEnabled(false);
            radioBtn_optionFour.setActivated(false);
            ivTwo.setVisibility(View.VISIBLE);
            if(isCorrectAns){
                final Drawable d =ContextCompat.getDrawable(getActivity(),R.drawable.ic_happy_hourly);
                ivTwo.setImageDrawable(d);
                YoYo.with(new FadeInLeftAnimator())
                        .duration(1000)
                        .playOn(ivTwo);
                correctSound();
            }
            else {
                final Drawable d =ContextCompat.getDrawable(getActivity(),R.drawable.ic_sad_hourly);
                ivTwo.setImageDrawable(d);
                final Drawable e =ContextCompat.getDrawable(getActivity(),R.drawable.sdk_rbtn_error_options);
                radioBtn_optionTwo.setBackground(e);
                YoYo.with(new FadeInLeftAnimator())
                        .duration(1000)
                        .playOn(ivTwo);
                errorSound();
            }
        }


        if(appRadioButton.getId()==radioBtn_optionThree.getId()){

            radioBtn_optionOne.setChecked(false);
            radioBtn_optionOne.setEnabled(false);
            radioBtn_optionOne.setActivated(false);
            radioBtn_optionTwo.setChecked(false);
            radioBtn_optionTwo.setEnabled(false);
            radioBtn_optionTwo.setActivated(false);
            radioBtn_optionFour.setChecked(false);
            radioBtn_optionFour.setEnabled(false);
            radioBtn_optionFour.setActivated(false);
            ivThree.setVisibility(View.VISIBLE);
            if(isCorrectAns){
                final Drawable d =ContextCompat.getDrawable(getActivity(),R.drawable.ic_happy_hourly);
                ivThree.setImageDrawable(d);
                YoYo.with(new FadeInLeftAnimator())
                        .duration(1000)
                        .playOn(ivThree);
                correctSound();
            }
            else {
                final Drawable d =ContextCompat.getDrawable(getActivity(),R.drawable.ic_sad_hourly);
                ivThree.setImageDrawable(d);
                YoYo.with(new FadeInLeftAnimator())
                        .duration(1000)
                        .playOn(ivThree);
                final Drawable e =ContextCompat.getDrawable(getActivity(),R.drawable.sdk_rbtn_error_options);
                radioBtn_optionThree.setBackgroundDrawable(e);

                errorSound();
            }
        }if(appRadioButton.getId()==radioBtn_optionFour.getId()){

            radioBtn_optionOne.setChecked(false);
            radioBtn_optionOne.setEnabled(false);
            radioBtn_optionOne.setActivated(false);
            radioBtn_optionTwo.setChecked(false);
            radioBtn_optionTwo.setEnabled(false);
            radioBtn_optionTwo.setActivated(false);
            radioBtn_optionThree.setChecked(false);
            radioBtn_optionThree.setEnabled(false);
            radioBtn_optionThree.setActivated(false);
            ivFour.setVisibility(View.VISIBLE);
            if(isCorrectAns){

                final Drawable d =ContextCompat.getDrawable(getActivity(),R.drawable.ic_happy_hourly);
                ivFour.setImageDrawable(d);
                YoYo.with(new FadeInLeftAnimator())
                        .duration(1000)
                        .playOn(ivFour);
                correctSound();
            }
            else {
                final Drawable d =ContextCompat.getDrawable(getActivity(),R.drawable.ic_sad_hourly);
                ivFour.setImageDrawable(d);
                YoYo.with(new FadeInLeftAnimator())
                        .duration(1000)
                        .playOn(ivFour);
                final Drawable e =ContextCompat.getDrawable(getActivity(),R.drawable.sdk_rbtn_error_options);
                radioBtn_optionFour.setBackgroundDrawable(e);
                errorSound();
            }
        }

    }
    /**
     * Ends the question if any option is already checked. This covers an answer whose pending
     * runnableOnEnd was removed by onPause.
     */
    private void checkRadioButtonSelected(){

        if(radioBtn_optionTwo.isChecked()){
           onEndQuestion();
        }
        else if(radioBtn_optionThree.isChecked()){
            onEndQuestion();
        }
        else if(radioBtn_optionOne.isChecked()){
            onEndQuestion();
        }
        else if(radioBtn_optionFour.isChecked()){
            onEndQuestion();
        }
    }
    @Override
    public void onClick(View view) {

    }
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {

    }
    /**
     * Stores the letter under "examprepnew_" plus the id, so question 42 answered with "A" saves
     * "A" at "examprepnew_42". A null id turns into the text "null" in the key.
     */
    public void addAnswerForQuestion(Long questionId, String ans) {
        SharedPrefController.getSharedPreferencesController(getActivity()).setString("examprepnew" + "_" + questionId, ans);
    }
    /**
     * Only TransactionTooLargeException is caught here. A detached fragment, where getActivity
     * returns null, or a host that is not ExamPrepNewActivity still throws.
     */
    public void correctSound(){
        try {

            ((ExamPrepNewActivity) getActivity()).playFile(MediaControllerService.Sounds.CORRECT_ANSWER);

        } catch (TransactionTooLargeException e) {
            e.printStackTrace();
        }
    }
    /**
     * Mirrors correctSound with the wrong-answer sound and the same single caught exception type.
     */
    public void errorSound(){
        try {

            ((ExamPrepNewActivity) getActivity()).playFile(MediaControllerService.Sounds.WRONG_ANSWER);

        } catch (TransactionTooLargeException e) {
            e.printStackTrace();
        }
    }
}
