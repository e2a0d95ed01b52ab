/*
 * Shows one current-affairs quiz question with three answer options and handles the single answer
 * a player gives. getInstance packs the question, the full question list, its position, a
 * hat-trick count and the quiz id into arguments that onCreate unpacks. onCreateView binds the
 * views and option texts, and onResume plays the entry animation. A user check on an option runs
 * checked(), which stores the chosen letter in shared preferences, hands the stored list to the
 * hosting CurrentAffairActivity, shows right-or-wrong feedback and schedules onEndQuestion two
 * seconds later. onEndQuestion pops this fragment and asks the activity to start the next one from
 * the stored list; the Handler field is nulled in onPause, so callbacks posted through it are
 * dropped once the fragment pauses.
 */
package com.belmevik.library.currentAffairs;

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
import com.belmevik.library.currentAffairs.model.CurrentAffairQuestions;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.views.AppRadioButton;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class CurrentAffairQuestionFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Argument keys shared by getInstance and onCreate; a key changed in one place but not the
     * other makes onCreate read defaults or null.
     */
    private static final String ARG_QUESTION = "ARG_QUESTION";
    private static final String ARG_QUESTION_LIST = "ARG_QUESTION_LIST";
    private static final String ARG_QUESTION_COUNT ="ARG_QUESTION_COUNT";
    private static final String ARG_HATRICK ="ARG_HATRICK";
    private static final String ARG_QUIZ_ID ="ARG_QUIZ_ID";
    /**
     * Carries the delayed callbacks below; onPause removes them and sets this to null, and
     * onResume makes a new one, so code that posts to it checks for null first.
     */
    Handler handler = new Handler();
    /**
     * Static, so one flag is shared by every instance; checked() sets it and runnableSoundOff
     * clears it a second later, but if onPause removes that callback first the flag stays true.
     */
    public static boolean isPlayTick = false;
    AppRadioButton radioBtn_optionOne,radioBtn_optionTwo,radioBtn_optionThree;
    private   ImageView ivOne,ivTwo,ivThree,ivStar,ivStar1,ivStar2;
    private LinearLayout linearStar;
    private TextView tvDescriptionsHatrick;
    /**
     * Only the exact value 2 makes a correct answer show the star banner in checked().
     */
    private int hatrick;
    private long quiz_id;
    private CurrentAffairQuestions question;
    /**
     * Shown as the numerator of the counter, over the size of the question list.
     */
    private int QuestionCount;


    /**
     * Posted 1000 ms after an answer by checked().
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


    Runnable contentAnimationRunnable = new Runnable() {
        @Override
        public void run() {

        }
    };
    private boolean isTimeout = false;
    private View rootView;
    private final ArrayList<CurrentAffairQuestions> quizQuestions = new ArrayList<>();
    /**
     * Posted 2000 ms after an answer; the feedback animations run for at most 1000 ms, so the
     * question ends after they finish.
     */
    Runnable runnableOnEnd = new Runnable() {
        @Override
        public void run() {
            onEndQuestion();
        }
    };

    public CurrentAffairQuestionFragment() {}

    /**
     * Runs exitAnimation when posted; onPause removes it along with the other callbacks.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            exitAnimation();
        }
    };


    private final String TAG = CurrentAffairQuestionFragment.class.getSimpleName();

    /**
     * Everything the fragment needs travels in the arguments Bundle, so it is rebuilt the same way
     * when the system recreates the fragment; the question and list must be Parcelable.
     */
    public static CurrentAffairQuestionFragment getInstance(CurrentAffairQuestions question, ArrayList<CurrentAffairQuestions> quizQuestions, int QuestionCount,int hatrick,long quiz_id) {
        CurrentAffairQuestionFragment fragment = new CurrentAffairQuestionFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_QUESTION_COUNT, QuestionCount);
        args.putInt(ARG_HATRICK, hatrick);
        args.putLong(ARG_QUIZ_ID, quiz_id);
        args.putParcelable(ARG_QUESTION, question);
        args.putParcelableArrayList(ARG_QUESTION_LIST, quizQuestions);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the values packed by getInstance; the list argument must be present, because
        // addAll on a null list throws NullPointerException.
        hatrick = getArguments().getInt(ARG_HATRICK);
        QuestionCount = getArguments().getInt(ARG_QUESTION_COUNT);
        quiz_id = getArguments().getLong(ARG_QUIZ_ID);
        question = getArguments().getParcelable(ARG_QUESTION);
        quizQuestions.addAll(getArguments().getParcelableArrayList(ARG_QUESTION_LIST));
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Any failure while inflating or binding is printed and swallowed, so rootView may be null
        // or partly bound; onResume and clearAllAnimation check rootView before use.
        try {
            //Inflate the View
            rootView = inflater.inflate(R.layout.fragment_sdk_current_affair_question,container,false);

            //Set up question count
            TextView questionCountDisplay = findViewById(R.id.tv_questionCountDisplay);
            // For QuestionCount 3 and a ten-item list the counter reads "3/10".
            questionCountDisplay.setText(QuestionCount + "/" + quizQuestions.size());
            radioBtn_optionOne = findViewById(R.id.radioBtn_optionOne);
            radioBtn_optionTwo = (AppRadioButton) findViewById(R.id.radioBtn_optionTwo);
            radioBtn_optionThree = (AppRadioButton) findViewById(R.id.radioBtn_optionThree);
            ivOne = findViewById(R.id.ivOne);
            ivTwo = (ImageView) findViewById(R.id.ivTwo);
            ivThree = (ImageView) findViewById(R.id.ivThree);


            ivStar = findViewById(R.id.ivStar);
            ivStar1 = findViewById(R.id.ivStar1);
            ivStar2 = findViewById(R.id.ivStar2);
            linearStar = findViewById(R.id.linearStar);
            tvDescriptionsHatrick = findViewById(R.id.tvDescriptionsHatrick);

            // Only a check by the user runs checked(); a checked state the view restores before
            // the fragment resumes is left to onResume. Only one answer gets through because
            // checked() disables the other two options.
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
            addQuestionText();

        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (getActivity() != null) {
            // FLAG_SECURE on the host window keeps the question screen out of screenshots and
            // non-secure displays.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        return rootView;

    }
    /**
     * Fills the question and the three option texts; options A, B and C go on buttons one, two and
     * three, the same mapping checked() uses to turn a button id into a letter.
     */
    private void addQuestionText() {
        //Question and options text
        TextView questionText = findViewById(R.id.tv_questionText);
        questionText.setText(question.getQuestion());
        TextView optionOneText = findViewById(R.id.radioBtn_optionOne);
        optionOneText.setText(question.getOptionA());

        TextView optionTwoText = findViewById(R.id.radioBtn_optionTwo);
        optionTwoText.setText(question.getOptionB());

        TextView optionThreeText = findViewById(R.id.radioBtn_optionThree);
        optionThreeText.setText(question.getOptionC());
        RadioGroup group = findViewById(R.id.radioGroup);
        group.setOnCheckedChangeListener(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Cancels every pending callback so nothing fires against a paused fragment; the null
        // check guards a second onPause without an onResume between.
        if (handler != null) {
            handler.removeCallbacks(runnableSoundOff);
            handler.removeCallbacks(runnableOnEnd);
            handler.removeCallbacks(runnable);
            handler.removeCallbacks(contentAnimationRunnable);
            handler.removeCallbacks(runnableQuestionTimer);
            // Nulling the handler makes checked() skip its delayed posts and startTimer return
            // early until onResume makes a new one.
            handler = null;
        }
        clearAllAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        //initialize handler
        handler = new Handler();
        if(rootView!=null) {
            rootView.findViewById(R.id.rl_innerQuizQuestion).setVisibility(View.VISIBLE);
            enterAnimation();
            // Posted 500 ms out, matching the 500 ms length of enterAnimation.
            handler.postDelayed(contentAnimationRunnable, 500);
            postTimerUpdate(0);
            // Must run after the handler exists, because a restored selection ends the question
            // straight away.
            checkRadioButtonSelected();
        }

    }

    /**
     * Any checked option means the question was already answered, so it goes to onEndQuestion
     * directly without running checked() again, recording nothing twice and replaying no feedback.
     */
    private void checkRadioButtonSelected() {
        if (radioBtn_optionTwo.isChecked()){
            onEndQuestion();
        }else if (radioBtn_optionThree.isChecked()){
            onEndQuestion();
        }else if (radioBtn_optionOne.isChecked()){
            onEndQuestion();

        }
    }


    /**
     * Stops animations set on the root and the content views; a lookup that returns null throws
     * inside the try and is swallowed, leaving the remaining views uncleared.
     */
    private void clearAllAnimation() {
        if(rootView!=null){
            rootView.clearAnimation();
            try {
                findViewById(R.id.tv_questionText).clearAnimation();
                findViewById(R.id.radioBtn_optionOne).clearAnimation();
                findViewById(R.id.radioBtn_optionTwo).clearAnimation();
                findViewById(R.id.radioBtn_optionThree).clearAnimation();
                findViewById(R.id.iv_timeUpClock).clearAnimation();
            } catch (Exception e) {
                //eat exceptions
            }
        }
    }


    private void postTimerUpdate(long delay) {

    }

    private void startTimer() {
        // Returns early when paused, since onPause nulled the handler.
        if (handler == null) {
            return;
        }
        postTimerUpdate(1000);

        long introTime;
        long digitValue;

        // Subtracts 90 seconds (1 min 30 s) from the device clock and converts to whole seconds;
        // the next line keeps only the seconds within the current minute, e.g. 754 s gives 754 -
        // 12*60 = 34.
        long timeElapsed = (AndroidUtils.getMobileTimeInMillis() - ((1 * 60 * 1000) + (30 * 1000)))/1000 ;
        long timeElapsedInSecs = TimeUnit.SECONDS.toSeconds(timeElapsed) - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(timeElapsed));

        // introTime counts down from 18 as the seconds-within-minute value rises: 0 seconds gives
        // 18, 8 gives 10, 18 gives 0.
        introTime = 18 - timeElapsedInSecs;


        // Above 10 (seconds 0 to 7) the display holds at "0" with a full ring; introTime 11
        // (seconds 7) is the only value that sets isTimeout.
        if (introTime > 10) {
            ((TextView) findViewById(R.id.tv_timerDisplay)).setText("0");
            ((CircularProgressBar) findViewById(R.id.cpb_timerProgress)).setProgress(100);

            if (((TextView) findViewById(R.id.tv_timerDisplay)).getText().toString().equalsIgnoreCase("0")) {
            }

            if (!isTimeout) {
                if (introTime == 11) {
                    isTimeout = true;
                }

            }
        } else if (introTime == 10) {
            ((TextView) findViewById(R.id.tv_timerDisplay)).setText("0");
            ((CircularProgressBar) findViewById(R.id.cpb_timerProgress)).setProgress(100);
        } else {
            // digitValue = 10 - introTime, so seconds 12 give introTime 6, digitValue 4, text "4"
            // and progress 10 * (10 - 4) = 60.
            digitValue = 10 - introTime;
            // At digitValue 10 (introTime 0, seconds 18) the text reads "10" and the ring is
            // empty.
            if (digitValue == 10) {
                ((TextView) findViewById(R.id.tv_timerDisplay)).setText("10");
                ((CircularProgressBar) findViewById(R.id.cpb_timerProgress)).setProgress(0);
            } else {
                ((TextView) findViewById(R.id.tv_timerDisplay)).setText(digitValue + "");
                ((CircularProgressBar) findViewById(R.id.cpb_timerProgress)).setProgress(10 * (10 - digitValue));
            }
        }
    }

    /**
     * Plays the time-up sound through the host activity; every exception, including a failed cast
     * of the host, is printed and ignored.
     */
    private void playTimeoutSound() {
        if (getActivity() != null) {
            try {
                ((CurrentAffairActivity) getActivity()).playFile(MediaControllerService.Sounds.ON_TIME_UP);
            } catch (TransactionTooLargeException e) {
                e.printStackTrace();
            }catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void enterAnimation() {
        // Slides the whole question in from the bottom over 500 ms.
        rootView.setAnimation(AnimationCreator.inFromBottomAnimation(500));
    }


    /**
     * Hides the root at once while setting the exit animation, then ends the question a second
     * later through a local Handler that onPause does not clear; onEndQuestion's activity checks
     * cover a fragment that has since detached.
     */
    private void exitAnimation() {
        rootView.setAnimation(AnimationCreator.outToBottomAnimation(500));
        rootView.setVisibility(View.GONE);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onEndQuestion();
            }
        }, 1000);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }



    /**
     * Runs once per question: the option listeners only call it for a user check while resumed,
     * and disableAppRadioButton disables the other two options.
     */
    private void checked(int resId) {
        isPlayTick = true;
        findViewById(R.id.radioGroup).setEnabled(false);
        RadioGroup group = findViewById(R.id.radioGroup);
        // Removing the group listener keeps later programmatic checks from reaching
        // onCheckedChanged.
        group.setOnCheckedChangeListener(null);

        RadioButton radioButton = findViewById(resId);
        // Button id to letter: option one is "A", two is "B", three is "C"; the letter goes both
        // onto the question object and into shared preferences.
        if (resId == R.id.radioBtn_optionOne) {
            question.setMyAnswer("A");
            addAnswerForQuestion((question.getId()), "A");

        } else if (resId == R.id.radioBtn_optionTwo) {
            question.setMyAnswer("B");
            addAnswerForQuestion((question.getId()), "B");

        } else if (resId == R.id.radioBtn_optionThree) {
            question.setMyAnswer("C");
            addAnswerForQuestion((question.getId()), "C");

        }
        // Reloads the stored list for this quiz under the key Constants.CURRENT_AFFAIR + "_" +
        // quiz_id and passes it to the activity's restructureQuestions.
        ArrayList<CurrentAffairQuestions> currentquestionList = SharedPrefController.getSharedPreferencesController(getActivity()).getCurrentAffairQuestionList(Constants.CURRENT_AFFAIR + "_" + quiz_id);
        ((CurrentAffairActivity) getActivity()).restructureQuestions(currentquestionList);
        Logger.e(TAG, "hatrick" + hatrick);
        // Compares the stored answer letter with the chosen one ignoring case, so "a" matches "A".
        if (question.getAnswer().equalsIgnoreCase(question.getMyAnswer())) {
            // The star banner shows only on a correct answer when hatrick is exactly 2; the four
            // views get entrance animations of 800 to 1000 ms.
            if (hatrick == 2) {
                linearStar.setVisibility(View.VISIBLE);
                YoYo.with(new BounceInDownAnimator()).interpolate(new AnticipateOvershootInterpolator()).duration(1000).playOn(ivStar);
                YoYo.with(new FadeInLeftAnimator()).duration(800).playOn(ivStar1);
                YoYo.with(new FadeInRightAnimator()).duration(900).playOn(ivStar2);
                YoYo.with(new FadeInLeftAnimator()).duration(1000).playOn(tvDescriptionsHatrick);

            }
            disableAppRadioButton((AppRadioButton) findViewById(resId), true);
        } else {

            disableAppRadioButton((AppRadioButton) findViewById(resId), false);
        }

        ((CurrentAffairActivity) getActivity()).onQuestionOpen(question);

        // Sound flag clears after 1 s and the question ends after 2 s; with a null handler, as
        // after onPause, neither is posted.
        if (handler != null) {
            if (runnableSoundOff != null) {
                handler.postDelayed(runnableSoundOff, 1000);
            }
            if (runnableOnEnd != null) {
                handler.postDelayed(runnableOnEnd, 2000);
            }
        }
    }

    /**
     * Stores the letter under "currentaffair_" followed by the question id, e.g. id 17 and "B"
     * writes "currentaffair_17" = "B"; a second answer for the same id overwrites the first.
     */
    public void addAnswerForQuestion(Long questionId, String answer) {
        SharedPrefController.getSharedPreferencesController(getActivity()).setString("currentaffair_" + questionId, answer);

    }

    /**
     * Only TransactionTooLargeException is caught here; a host that is not CurrentAffairActivity
     * throws ClassCastException from the cast.
     */
    public void correctSound() {
        try {
            ((CurrentAffairActivity)getActivity()).playFile(MediaControllerService.Sounds.CORRECT_ANSWER);
        } catch (TransactionTooLargeException e) {
            e.printStackTrace();
        }
    }

    public void errorSound(){
        try {
            ((CurrentAffairActivity) getActivity()).playFile(MediaControllerService.Sounds.WRONG_ANSWER);
        } catch (TransactionTooLargeException e) {
            e.printStackTrace();
        }
    }


    /**
     * Makes the content visible and sets fade-ins on the question and options; the second argument
     * rises by 100 from the question to option three (150, 250, 350, 450).
     */
    public void enterAnimationContent() {

        rootView.findViewById(R.id.rl_innerQuizQuestion).setVisibility(View.VISIBLE);

        //initializing content animation
        rootView.findViewById(R.id.tv_questionText).setAnimation(AnimationCreator.fadeInAnimation(250, 150));
        rootView.findViewById(R.id.radioBtn_optionOne).setAnimation(AnimationCreator.fadeInAnimation(250, 250));
        rootView.findViewById(R.id.radioBtn_optionTwo).setAnimation(AnimationCreator.fadeInAnimation(250, 350));
        rootView.findViewById(R.id.radioBtn_optionThree).setAnimation(AnimationCreator.fadeInAnimation(250, 450));

    }


    /**
     * Disables all three options, including the chosen one, unlike disableAppRadioButton.
     */
    private void disableRadioButton() {
        findViewById(R.id.radioBtn_optionOne).setEnabled(false);
        findViewById(R.id.radioBtn_optionTwo).setEnabled(false);
        findViewById(R.id.radioBtn_optionThree).setEnabled(false);
    }

    /**
     * Locks the question on the chosen option: the other two are unchecked, disabled and
     * deactivated, and the icon beside the chosen one shows a happy or sad drawable; a wrong
     * choice also gets the error background, each case with its sound.
     */
    private void disableAppRadioButton(AppRadioButton selectedAppRadioButton, boolean isCorrect) {

        // Three separate id checks; the ids differ, so exactly one branch runs for a button from
        // this fragment.
        if (selectedAppRadioButton.getId() == radioBtn_optionOne.getId()) {
            radioBtn_optionTwo.setChecked(false);
            radioBtn_optionTwo.setEnabled(false);
            radioBtn_optionTwo.setActivated(false);
            radioBtn_optionThree.setChecked(false);
            radioBtn_optionThree.setEnabled(false);
            radioBtn_optionThree.setActivated(false);
            ivOne.setVisibility(View.VISIBLE);

            if (isCorrect) {
                //Image shown on correct answer
                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_happy_hourly);
                ivOne.setImageDrawable(drawable);
                //Enter Animation
                YoYo.with(new FadeInLeftAnimator()).duration(1000).playOn(ivOne);
             correctSound();
            } else {
                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_sad_hourly);
                ivOne.setImageDrawable(drawable);
                //Wrong answer background
                Drawable background = ContextCompat.getDrawable(getActivity(), R.drawable.sdk_rbtn_error_options);
                radioBtn_optionOne.setBackgroundDrawable(background);
                errorSound();
                //Enter Animation
                YoYo.with(new FadeInLeftAnimator()).duration(1000).playOn(ivOne);

            }

        }
        if (selectedAppRadioButton.getId() == radioBtn_optionTwo.getId()) {
            radioBtn_optionOne.setChecked(false);
            radioBtn_optionOne.setEnabled(false);
            radioBtn_optionOne.setActivated(false);
            radioBtn_optionThree.setChecked(false);
            radioBtn_optionThree.setEnabled(false);
            radioBtn_optionThree.setActivated(false);
            ivTwo.setVisibility(View.VISIBLE);

            if (isCorrect) {

                //Image shown on correct answer

                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_happy_hourly);
                ivTwo.setImageDrawable(drawable);
                //Enter Animation
                YoYo.with(new FadeInLeftAnimator()).duration(1000).playOn(ivTwo);
               correctSound();

            } else {
                //Image shown on wrong answer
                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_sad_hourly);
                ivTwo.setImageDrawable(drawable);
                //Wrong answer background
                Drawable background = ContextCompat.getDrawable(getActivity(), R.drawable.sdk_rbtn_error_options);
                radioBtn_optionTwo.setBackground(background);
                //Enter Animation
                YoYo.with(new FadeInLeftAnimator()).duration(1000).playOn(ivTwo);
                errorSound();

            }

        }
        if (selectedAppRadioButton.getId() == radioBtn_optionThree.getId()) {
            radioBtn_optionOne.setChecked(false);
            radioBtn_optionOne.setEnabled(false);
            radioBtn_optionOne.setActivated(false);
            radioBtn_optionTwo.setChecked(false);
            radioBtn_optionTwo.setEnabled(false);
            radioBtn_optionTwo.setActivated(false);
            ivThree.setVisibility(View.VISIBLE);

            if (isCorrect) {
                //Image shown on correct answer

                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_happy_hourly);
                ivThree.setImageDrawable(drawable);
                //Enter Animation
                YoYo.with(new FadeInLeftAnimator()).duration(1000).playOn(ivThree);
                correctSound();

            } else {

                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_sad_hourly);
                ivThree.setImageDrawable(drawable);
                //Enter Animation
                YoYo.with(new FadeInLeftAnimator()).duration(1000).playOn(ivThree);
                //Wrong answer background
                Drawable background = ContextCompat.getDrawable(getActivity(), R.drawable.sdk_rbtn_error_options);
                radioBtn_optionThree.setBackgroundDrawable(background);
                errorSound();
            }

        }

    }
    /**
     * Does nothing if the fragment has detached or the activity is finishing; otherwise it pops
     * this fragment and starts the next from the list reloaded from preferences, which holds the
     * answer checked() just stored.
     */
    private void onEndQuestion() {
        if(getActivity()!=null && !getActivity().isFinishing()){
            if(!((CurrentAffairActivity)getActivity()).isFinishing()){
                // popBackStack only enqueues the pop, so startFragment below runs before the pop
                // takes effect.
                getActivity().getSupportFragmentManager().popBackStack();
                ArrayList<CurrentAffairQuestions> questionList = SharedPrefController.getSharedPreferencesController(getActivity()).getCurrentAffairQuestionList(Constants.CURRENT_AFFAIR + "_" + quiz_id);
                ((CurrentAffairActivity) getActivity()).startFragment(questionList);
            }
        }
    }


    /**
     * Method used to get the view from inflated view.
     */
    @SuppressWarnings("unchecked")
    public final <T extends View> T findViewById(final int viewId) {
        // Needs rootView from onCreateView, and a call made before it is set throws
        // NullPointerException; the cast is unchecked, so a wrong target type fails with
        // ClassCastException at the caller's assignment.
        return (T) rootView.findViewById(viewId);
    }
}
