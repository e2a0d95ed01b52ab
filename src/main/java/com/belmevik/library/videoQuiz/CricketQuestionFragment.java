/*
 * Shows one three-option quiz question in a fragment and records the user's pick. getInstance
 * packs the question, the full question list, the question's position, a streak count and the quiz
 * id into arguments, which onCreate unpacks; onCreateView fills the layout and wires each option
 * button to checked. checked stores the chosen letter in shared preferences and marks the option
 * right or wrong with an icon and a sound, adding a star animation when the answer is correct and
 * the count is 2. It then posts callbacks on the handler field that clear isPlayTick after one
 * second and hand control back to CricketQuizActivity after two. onPause cancels those callbacks
 * and drops the handler; onResume builds a new handler and ends the question at once if an option
 * is already checked.
 */
package com.belmevik.library.videoQuiz;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.TransactionTooLargeException;
import android.util.Log;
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
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.videoQuiz.model.VideoQuestionResponse;
import com.belmevik.library.views.AppRadioButton;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class CricketQuestionFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Argument keys written by getInstance and read back by onCreate, so the two must use the same
     * constant for each value.
     */
    private static final String ARG_QUESTION = "ARG_QUESTION";
    private static final String ARG_QUESTION_LIST = "ARG_QUESTION_LIST";
    private static final String ARG_QUESTION_COUNT = "ARG_QUESTION_COUNT";
    private static final String ARG_QUIZ_ID = "ARG_QUIZ_ID";
    private static final String ARG_HATRICK = "ARG_HATRICK";
    private VideoQuestionResponse.QuestionPojo question;
    /**
     * Carries the delayed callbacks. onPause removes them and sets this to null, and onResume
     * replaces it, so every post is guarded by a null check.
     */
    Handler handler = new Handler();
    private View rootView;
    /**
     * Static, so one value is shared by every instance of this fragment; checked sets it and
     * runnableSoundOff clears it one second later.
     */
    public static boolean isPlayTick = false;
    AppRadioButton radioBtn_optionOne, radioBtn_optionTwo, radioBtn_optionThree;
    private int QuestionCount;
    private long quiz_id;
    private ImageView ivStar,ivStar1,ivStar2,ivOne, ivTwo, ivThree;
    /**
     * Read from the arguments; checked only tests it against 2, to decide whether a correct answer
     * also plays the star animation.
     */
    private int hatrick;
    private LinearLayout linearStar;
    private TextView tvDescriptionsHatrick;

    /**
     * Runnable that clears the tick flag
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
     * Catches the case the per-button listeners skip: a button that is already checked when the
     * fragment resumes. This covers a state restored by the view, or an answer whose end callback
     * onPause cancelled. Any checked option ends the question straight away, without recording the
     * answer again.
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

    Runnable contentAnimationRunnable = new Runnable() {
        @Override
        public void run() {

        }
    };
    private boolean isTimeout = false;
    private final String TAG = "CricketQuestionFragment";
    /**
     * Filled once in onCreate from the arguments. The size appears in the count display and the
     * whole list is passed to the activity in onEndQuestion. checked declares a local of the same
     * name that hides this field.
     */
    private final ArrayList<VideoQuestionResponse.QuestionPojo> quizQuestions = new ArrayList<>();

    /**
     * Clears animations on the root and on each question view. If any lookup or call throws, for
     * example a view that is not in the layout, the remaining views are skipped and the exception
     * is ignored.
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
     * Fills the question and option texts: option A goes to the first button, B to the second and
     * C to the third. It also registers this fragment on the radio group. It throws if question is
     * null, which the caller in onCreateView catches.
     */
    private void addQuestionText() {
        Log.d(TAG, "addQuestionText: " + question.getOptionC());
        ((TextView) findViewById(R.id.tv_questionText)).setText(question.getQuestion());
        ((TextView) findViewById(R.id.radioBtn_optionOne)).setText(question.getOptionA());    //for A
        ((TextView) findViewById(R.id.radioBtn_optionTwo)).setText(question.getOptionB());        // for B
        ((TextView) findViewById(R.id.radioBtn_optionThree)).setText(question.getOptionC());        // for C

        ((RadioGroup) findViewById(R.id.radioGroup)).setOnCheckedChangeListener(this);
    }

    /**
     * Builds the argument bundle that onCreate reads. The question and list must be Parcelable,
     * since they travel in the bundle and come back as copies after the fragment is recreated.
     */
    public static CricketQuestionFragment getInstance(VideoQuestionResponse.QuestionPojo question, ArrayList<VideoQuestionResponse.QuestionPojo> quizQuestions, int questionCount, int hatrick, long quizId) {
        CricketQuestionFragment fragment = new CricketQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_QUESTION_COUNT, questionCount);
        bundle.putInt(ARG_HATRICK, hatrick);
        bundle.putLong(ARG_QUIZ_ID, quizId);
        bundle.putParcelable(ARG_QUESTION, question);
        bundle.putParcelableArrayList(ARG_QUESTION_LIST, quizQuestions);
        fragment.setArguments(bundle);


        return fragment;
    }

    /*
     * Runnable that ends the question
     * */
    Runnable runnableOnEnd = new Runnable() {
        @Override
        public void run() {
            // Posted by checked two seconds after an answer and removed in onPause.
            onEndQuestion();
        }
    };
    /*
     * Runnable for exit animation of the Question
     * */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            exitAnimation();
        }
    };

    /**
     * Leaves only when an activity is attached and not finishing. It casts that activity to
     * CricketQuizActivity, so any other host throws here. It pops this fragment off the back stack
     * and asks the activity to start the next fragment from the full question list.
     */
    private void onEndQuestion() {

        if (getActivity() != null && !getActivity().isFinishing()) {
            if (!((CricketQuizActivity) getActivity()).isFinishing()) {
                getActivity().getSupportFragmentManager().popBackStack();
                ((CricketQuizActivity) getActivity()).startFragment(quizQuestions);
            }
        }
    }

    public CricketQuestionFragment() {
    }

    private void enterAnimation() {
        try {
            rootView.setAnimation(AnimationCreator.inFromBottomAnimation(500));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the inner layout and gives the question text and each option a fade-in. The second
     * argument grows by 100 per view (150, 250, 350, 450); the fourth option reuses 450.
     */
    public void enterAnimationContent() {
        // Set enter animations for each question entity
        rootView.findViewById(R.id.rl_innerQuizQuestion).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.tv_questionText).setAnimation(AnimationCreator.fadeInAnimation(250, 150));
        rootView.findViewById(R.id.radioBtn_optionOne).setAnimation(AnimationCreator.fadeInAnimation(250, 250));
        rootView.findViewById(R.id.radioBtn_optionTwo).setAnimation(AnimationCreator.fadeInAnimation(250, 350));
        rootView.findViewById(R.id.radioBtn_optionThree).setAnimation(AnimationCreator.fadeInAnimation(250, 450));
        rootView.findViewById(R.id.radioBtn_optionFour).setAnimation(AnimationCreator.fadeInAnimation(250, 450));
    }

    /**
     * Hides the root right after setting its exit animation, then ends the question one second
     * later. That delayed call uses a new Handler rather than the field, so the callbacks removed
     * in onPause do not include it.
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

    /*
     * Helper method to find view by id
     * */
    @SuppressWarnings("unchecked")
    public final <T extends View> T findViewById(int id) {
        // Unchecked generic cast lets callers assign to any View subtype without casting; a wrong
        // target type fails with ClassCastException at the assignment. It needs rootView, so it
        // only works after onCreateView has run.
        return (T) rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            hatrick = getArguments().getInt(ARG_HATRICK);
            QuestionCount = getArguments().getInt(ARG_QUESTION_COUNT);
            quiz_id = getArguments().getLong(ARG_QUIZ_ID);
            question = getArguments().getParcelable(ARG_QUESTION);
            // A bundle without the list makes requireNonNull throw NullPointerException here. With
            // no arguments at all, the fields keep their defaults and question stays null.
            quizQuestions.addAll(Objects.requireNonNull(getArguments().getParcelableArrayList(ARG_QUESTION_LIST)));

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The counter reads position over total; for example QuestionCount 3 with a 10-item list
        // shows "3/10".
        rootView = inflater.inflate(R.layout.fragment_cricket_question, container, false);
        ((TextView) rootView.findViewById(R.id.tv_questionCountDisplay)).setText(QuestionCount +"/"+ quizQuestions.size());

        // The generic helper infers the target type, so this line needs no cast; the casts on the
        // lines below are redundant.
        radioBtn_optionOne = findViewById(R.id.radioBtn_optionOne);
        radioBtn_optionTwo = (AppRadioButton) findViewById(R.id.radioBtn_optionTwo);
        radioBtn_optionThree = (AppRadioButton) findViewById(R.id.radioBtn_optionThree);
        ivOne = (ImageView) findViewById(R.id.ivOne);
        ivTwo = (ImageView) findViewById(R.id.ivTwo);
        ivThree = (ImageView) findViewById(R.id.ivThree);
        ivStar = findViewById(R.id.ivStar);
        ivStar1 = (ImageView) findViewById(R.id.ivStar1);
        ivStar2 = (ImageView) findViewById(R.id.ivStar2);
        linearStar = findViewById(R.id.linearStar);
        tvDescriptionsHatrick = findViewById(R.id.tvDescriptionsHatrick);


        // Each listener calls checked when the user checks its button. A checked state the view
        // restores before the fragment resumes is left to onResume.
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

        try {
            // Any failure while filling the texts, such as a null question, is swallowed, and the
            // view is returned without them.
            addQuestionText();
        }
        catch (Exception e){
        }
        // FLAG_SECURE is set on the activity's window, so screenshots and screen recording stay
        // blocked for that window even after this fragment is gone.
        if (getActivity() != null)
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,

                    WindowManager.LayoutParams.FLAG_SECURE);

        return rootView;
    }

    private void startTimer() {
        if (handler == null) {
            return;
        }
        postTimerUpdate(1000);
        long totalSeconds = (AndroidUtils.getMobileTimeInMillis()  - 90000)/ 1000;
        long seconds = 18 - (TimeUnit.SECONDS.toSeconds(totalSeconds) - TimeUnit.SECONDS.toMinutes(totalSeconds) * 60L);
        if (seconds <= 10) {
            if (seconds == 10) {
                ((TextView) findViewById(R.id.tv_timerDisplay)).setText("0");
                ((CircularProgressBar) findViewById(R.id.cpb_timerProgress)).setProgress(100);
            } else {
                long secondsSecond = 10 - seconds;
                if(secondsSecond == 10){
                    ((TextView) findViewById(R.id.tv_timerDisplay)).setText("10");
                    ((CircularProgressBar) findViewById(R.id.cpb_timerProgress)).setProgress(0);
                }else {
                    ((TextView) findViewById(R.id.tv_timerDisplay)).setText("" + ( secondsSecond ));
                    ((CircularProgressBar) findViewById(R.id.cpb_timerProgress)).setProgress((10 - secondsSecond) * 10);
                }
            }
        } else {
            ((TextView) findViewById(R.id.tv_timerDisplay)).setText("0");
            ((CircularProgressBar) findViewById(R.id.cpb_timerProgress)).setProgress(100);
            ((TextView) findViewById(R.id.tv_timerDisplay)).getText().toString().equalsIgnoreCase("0");
            if (!isTimeout && seconds == 11) {
                isTimeout = true;
            }
        }
    }

    private void postTimerUpdate(long delay) {
    }

    private void playTimeoutSound() {
        if (getActivity() != null) {
            try {
                ((CricketQuizActivity) getActivity()).playFile(MediaControllerService.Sounds.ON_TIME_UP);
            } catch (TransactionTooLargeException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }



    public void onClick(View v) {

    }

    /**
     * Records and shows the answer for the button with this id. It runs only from the button
     * listeners while the fragment is resumed.
     */
    private void checked(int checkedId) {
        isPlayTick = true;
        // Detaching the group's own listener leaves the per-button listeners as the only path that
        // reacts to later check changes.
        findViewById(R.id.radioGroup).setEnabled(false);
        ((RadioGroup) findViewById(R.id.radioGroup)).setOnCheckedChangeListener(null);
        RadioButton radioButton = findViewById(checkedId);
        if (checkedId == R.id.radioBtn_optionOne) {
            question.setMyAnswer("A");
            // The id is narrowed through intValue and then widened to a boxed Long; for example id
            // 42 is saved under the key "video_42".
            addAnswerForQuestion((long) question.getId().intValue(), "A");
        } else if (checkedId == R.id.radioBtn_optionTwo) {
            question.setMyAnswer("B");
            addAnswerForQuestion((long) question.getId().intValue(), "B");
        } else if (checkedId == R.id.radioBtn_optionThree) {
            question.setMyAnswer("C");
            addAnswerForQuestion((long) question.getId().intValue(), "C");
        }
        // Reads the list stored under the quiz id key (VIDEO_QUIZ, an underscore, then quiz_id)
        // and hands it to the activity. This is separate from the list the fragment received in
        // its arguments.
        ArrayList<VideoQuestionResponse.QuestionPojo> quizQuestions = SharedPrefController.getSharedPreferencesController(getActivity()).
                getCricketQuizListVideo(Constants.VIDEO_QUIZ + "_" + quiz_id);

        if (getActivity()!= null) {
          ((CricketQuizActivity) getActivity()).restructureQuestions(quizQuestions);
       }
        Logger.e(TAG,"hatrick"+hatrick);
        // equalsIgnoreCase lets a stored answer of "a" match the recorded "A"; a null stored
        // answer throws here.
        if (question.getAnswer().equalsIgnoreCase(question.getMyAnswer())) {
           if (hatrick == 2) {
                linearStar.setVisibility(View.VISIBLE);
                YoYo.with(new BounceInDownAnimator()).
                        interpolate(new AnticipateOvershootInterpolator()).
                        duration(1000).
                        playOn(ivStar);
                YoYo.with(new FadeInLeftAnimator()).
                        duration(800).
                        playOn(ivStar1);
                YoYo.with(new FadeInRightAnimator()).
                        duration(900)

                        .playOn(ivStar2);
                YoYo.with(new FadeInLeftAnimator())
                        .duration(1000)
                        .playOn(tvDescriptionsHatrick);

            }
            // Passes true on a match and false otherwise, so the same method draws either the
            // correct or the wrong feedback.
            disableAppRadioButton(findViewById(checkedId), true);
        } else {
            disableAppRadioButton(findViewById(checkedId), false);
        }

       ((CricketQuizActivity) getActivity()).onQuestionOpen(question);
        // A null handler means the fragment was paused, so nothing is posted; onResume then ends
        // the question through checkRadioButtonSelected.
        if (handler != null) {
            if (runnableSoundOff != null)
                handler.postDelayed(runnableSoundOff, 1000);
            if (runnableOnEnd != null)
                handler.postDelayed(runnableOnEnd, 2000);
        }
    }

    /**
     * Saves one answer letter per question in shared preferences under "video_" plus the id; a
     * second answer for the same id overwrites the first.
     */
    public void addAnswerForQuestion(Long questionid, String questionanswer) {
        Log.d(TAG, "questionid: " + questionid);
        Log.d(TAG, "questionanswer: " + questionanswer);

        SharedPrefController.getSharedPreferencesController(getActivity()).setString("video_" + questionid, questionanswer);


    }

    /**
     * Only the branch whose id matches the chosen button runs. It unchecks, disables and
     * deactivates the other two buttons, shows the icon next to the chosen one and plays a sound.
     * On a wrong answer it also gives the chosen button the error background. The chosen button
     * itself stays enabled. Drawables are loaded from getActivity, so this must run while the
     * fragment is attached.
     */
    private void disableAppRadioButton(AppRadioButton view, boolean correctAnswer) {

        if (view.getId() == radioBtn_optionOne.getId()) {
            radioBtn_optionTwo.setChecked(false);
            radioBtn_optionTwo.setEnabled(false);
            radioBtn_optionTwo.setActivated(false);
            radioBtn_optionThree.setChecked(false);
            radioBtn_optionThree.setEnabled(false);
            radioBtn_optionThree.setActivated(false);
            ivOne.setVisibility(View.VISIBLE);
            if (correctAnswer) {
                Drawable left = ContextCompat.getDrawable(getActivity(), R.drawable.ic_happy_hourly);
                ivOne.setImageDrawable(left);
                YoYo.with(new FadeInLeftAnimator()).
                        duration(1000).
                        playOn(ivOne);
                correctSound();
            } else {
                Drawable left = ContextCompat.getDrawable(getActivity(), R.drawable.ic_sad_hourly);
                ivOne.setImageDrawable(left);
                Drawable dra = ContextCompat.getDrawable(getActivity(), R.drawable.sdk_rbtn_error_options);
                radioBtn_optionOne.setBackgroundDrawable(dra);
                errorSound();
                YoYo.with(new FadeInLeftAnimator()).
                        duration(1000).
                        playOn(ivOne);
            }
        }
        if (view.getId() == radioBtn_optionTwo.getId()) {
            radioBtn_optionOne.setChecked(false);
            radioBtn_optionOne.setEnabled(false);
            radioBtn_optionOne.setActivated(false);
            radioBtn_optionThree.setChecked(false);
            radioBtn_optionThree.setEnabled(false);
            radioBtn_optionThree.setActivated(false);
            ivTwo.setVisibility(View.VISIBLE);
            if (correctAnswer) {
                Drawable left = ContextCompat.getDrawable(getActivity(), R.drawable.ic_happy_hourly);
                ivTwo.setImageDrawable(left);
                YoYo.with(new FadeInLeftAnimator()).
                        duration(1000).
                        playOn(ivTwo);
                correctSound();
            } else {
                Drawable left = ContextCompat.getDrawable(getActivity(), R.drawable.ic_sad_hourly);
                ivTwo.setImageDrawable(left);
                Drawable dra = ContextCompat.getDrawable(getActivity(), R.drawable.sdk_rbtn_error_options);
                       radioBtn_optionTwo.setBackground(dra);
                YoYo.with(new FadeInLeftAnimator()).
                        duration(1000).
                        playOn(ivTwo);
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
            ivThree.setVisibility(View.VISIBLE);
            if (correctAnswer) {
                Drawable left = ContextCompat.getDrawable(getActivity(), R.drawable.ic_happy_hourly);
                ivThree.setImageDrawable(left);
                YoYo.with(new FadeInLeftAnimator()).
                        duration(1000).
                        playOn(ivThree);
                correctSound();
            } else {
                Drawable left = ContextCompat.getDrawable(getActivity(), R.drawable.ic_sad_hourly);
                ivThree.setImageDrawable(left);
                YoYo.with(new FadeInLeftAnimator()).
                        duration(1000).
                        playOn(ivThree);
                Drawable dra = ContextCompat.getDrawable(getActivity(), R.drawable.sdk_rbtn_error_options);
                radioBtn_optionThree.setBackgroundDrawable(dra);
                errorSound();
            }
        }

    }

    /**
     * Only TransactionTooLargeException is caught; any other exception from playFile reaches the
     * caller, unlike the wider catch used for the time-up sound.
     */
    public void correctSound() {
        try {
            if (getActivity() != null)
                ((CricketQuizActivity) getActivity()).playFile(MediaControllerService.Sounds.CORRECT_ANSWER);
        } catch (TransactionTooLargeException e) {
            e.printStackTrace();
        }
    }

    public void errorSound() {
        try {
            if (getActivity() != null)
                ((CricketQuizActivity) getActivity()).playFile(MediaControllerService.Sounds.WRONG_ANSWER);
        } catch (TransactionTooLargeException e) {
            e.printStackTrace();
        }
    }

    private void disableRadioButton() {
        findViewById(R.id.radioBtn_optionOne).setEnabled(false);
        findViewById(R.id.radioBtn_optionTwo).setEnabled(false);
        findViewById(R.id.radioBtn_optionThree).setEnabled(false);
        findViewById(R.id.radioBtn_optionFour).setEnabled(false);
    }

    /**
     * Removes every callback this fragment posts on the field handler and nulls it, so a question
     * answered less than two seconds before a pause does not end in the background.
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
        handler = new Handler();
        try {
            rootView.findViewById(R.id.rl_innerQuizQuestion).setVisibility(View.VISIBLE);
        } catch (Exception e){}
        enterAnimation();
        handler.postDelayed(contentAnimationRunnable, 500);
        postTimerUpdate(0);
            // Runs after the handler is rebuilt, so an answer made before the pause still ends the
            // question on return.
            checkRadioButtonSelected();
    }


}
