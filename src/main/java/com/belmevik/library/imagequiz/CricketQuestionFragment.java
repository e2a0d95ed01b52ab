/*
 * Shows one picture question with lettered options, records the player's pick and hands control
 * back to the hosting CricketQuizActivity. getInstance packs the question, the full list, its
 * position, the hatrick count and the quiz id into the arguments; onCreate unpacks them and
 * onCreateView fills the views and wires the option listeners. Checking an option while resumed
 * runs checked(), which stores the letter in shared preferences, has the activity restructure its
 * list and marks the pick right or wrong with an icon and sound. It then posts to the shared
 * Handler a flag reset after one second and onEndQuestion after two. onPause cancels every posted
 * runnable and nulls the Handler, and onResume builds a new one, so scheduling depends on that
 * pause/resume order.
 */
package com.belmevik.library.imagequiz;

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

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.androidanimations.library.bouncing_entrances.BounceInDownAnimator;
import com.daimajia.androidanimations.library.fading_entrances.FadeInLeftAnimator;
import com.daimajia.androidanimations.library.fading_entrances.FadeInRightAnimator;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.belmevik.library.R;
import com.belmevik.library.activity.quizRoom.AnimationCreator;
import com.belmevik.library.activity.quizRoom.quizHelper.MediaControllerService;
import com.belmevik.library.imagequiz.model.CricketQuizQuestions;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.views.AppRadioButton;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class CricketQuestionFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private static final String ARG_QUESTION = "ARG_QUESTION";
    private static final String ARG_QUESTION_LIST = "ARG_QUESTION_LIST";
    private static final String ARG_QUESTION_COUNT = "ARG_QUESTION_COUNT";
    private static final String ARG_HATRICK = "ARG_HATRICK";
    private static final String ARG_QUIZ_ID = "ARG_QUIZ_ID";
    /**
     * Static, so one value is shared by every instance; checked() sets it true and
     * runnableSoundOff clears it one second later.
     */
    public static boolean isPlayTick = false;
    private final String TAG = CricketQuestionFragment.class.getSimpleName();
    TextView tv_questionText;
    String lang;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment;
     * onPause sets this to null and onResume replaces it, so every use must check for null.
     */
    Handler handler = new Handler();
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
     * Posted by onResume 500 ms after resuming and removed again in onPause.
     */
    Runnable contentAnimationRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    String folderName = ".MyFolder";
    AppRadioButton radioBtn_optionTwo;
    AppRadioButton radioBtn_optionOne;
    AppRadioButton radioBtn_optionThree;
    private View rootView;
    private CricketQuizQuestions question;
    private boolean isTimeout = false;
    /**
     * Filled once in onCreate from the arguments; its size is the denominator of the count display
     * and the whole list is handed to startFragment when the question ends.
     */
    private final ArrayList<CricketQuizQuestions> quizQuestions = new ArrayList<>();
    private int QuestionCount;
    private long quiz_id;
    /**
     * Read from the arguments; a correct answer when this equals 2 plays the star animation.
     */
    private int hatrick;
    private TextView tvDescriptionsHatrick;
    private ImageView ivStar;
    private ImageView ivStar1;
    private ImageView ivStar2;
    private LinearLayout linearStar;


    /**
     * Posted 2000 ms after an answer, one second after runnableSoundOff, so the result stays on
     * screen before the next question.
     */
    Runnable runnableOnEnd = new Runnable() {
        @Override
        public void run() {
            onEndQuestion();
        }
    };

    private ImageView ivOne, ivTwo, ivThree;
    private ImageView iv_quizQuestionImage;

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            exitAnimation();
        }
    };

    /**
     * This method is used for instance creation of the {@link CricketQuestionFragment}
     */
    public static CricketQuestionFragment getInstance(CricketQuizQuestions question,
                                                      ArrayList<CricketQuizQuestions> questions,
                                                      int QuestionCount, int hatrick, long quiz_id) {
        // Values go into the arguments bundle rather than fields so they are restored if the
        // system recreates the fragment; the list is stored as a parcelable array list, so each
        // element is parceled.
        CricketQuestionFragment quizQuestionFragment = new CricketQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_QUESTION_COUNT, QuestionCount);
        bundle.putInt(ARG_HATRICK, hatrick);
        bundle.putLong(ARG_QUIZ_ID, quiz_id);
        bundle.putParcelable(ARG_QUESTION, question);
        bundle.putParcelableArrayList(ARG_QUESTION_LIST, questions);
        quizQuestionFragment.setArguments(bundle);

        return quizQuestionFragment;
    }

    /**
     * Does nothing once the activity is detached or finishing; otherwise it pops the top
     * back-stack entry and then asks the activity to start the next fragment with the same list.
     * The cast requires the host to be a CricketQuizActivity.
     */
    private void onEndQuestion() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (!((CricketQuizActivity) getActivity()).isFinishing()) {
                getActivity().getSupportFragmentManager().popBackStack();
                ((CricketQuizActivity) getActivity()).startFragment(quizQuestions);
            }
        }
    }

    /**
     * Looks up inside rootView, so it only works after onCreateView has inflated the layout;
     * before that rootView is null and the call throws NullPointerException.
     */
    public final <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by getInstance; without them getArguments() returns null and
        // these reads throw.
        hatrick = getArguments().getInt(ARG_HATRICK);
        QuestionCount = getArguments().getInt(ARG_QUESTION_COUNT);
        quiz_id = getArguments().getLong(ARG_QUIZ_ID);
        question = getArguments().getParcelable(ARG_QUESTION);
        // If the list argument is absent, getParcelableArrayList gives null and ArrayList.addAll
        // throws NullPointerException.
        quizQuestions.addAll(getArguments().getParcelableArrayList(ARG_QUESTION_LIST));
        // Falls back to "en" when no language is stored; "hi" later shrinks the question text.
        lang = AppPreferenceManager.get(getActivity()).getString("selectedLanguage", "en");
        Logger.e("lang---", lang);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_cricket_question, container, false);

        tv_questionText = findViewById(R.id.tv_questionText);

        TextView tv_questionCountDisplay = findViewById(R.id.tv_questionCountDisplay);

        // Position over list size, e.g. QuestionCount 3 with ten questions shows "3/10".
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

        iv_quizQuestionImage = findViewById(R.id.iv_quizQuestionImage);
        if (lang.equals("hi")) {
            tv_questionText.setTextSize(15);
        }
        iv_quizQuestionImage.setVisibility(View.VISIBLE);
        // Glide loads the image asynchronously; the placeholder drawable shows while loading and
        // stays if the load fails.
        Glide.with(getContext()).load(question.getImageUrl()).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(iv_quizQuestionImage);



        // Each option listener acts only on becoming checked while resumed, so unchecking by
        // disableAppRadioButton fires with isChecked false and is ignored, and checks made before
        // resume record nothing.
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

        // Also registers this fragment as the group's listener, whose onCheckedChanged does
        // nothing.
        addQuestionText();

        if (getActivity() != null) {
            // FLAG_SECURE applies to the whole activity window, blocking screenshots and
            // non-secure displays for as long as the flag stays set.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        return rootView;
    }

    private void checked(int id) {
        // Stays true until runnableSoundOff runs one second later, or until onPause cancels that
        // reset.
        isPlayTick = true;
        // Disables the group and drops its listener; the per-button listeners are still attached,
        // and disableAppRadioButton disables the other buttons instead.
        findViewById(R.id.radioGroup).setEnabled(false);
        ((RadioGroup) findViewById(R.id.radioGroup)).setOnCheckedChangeListener(null);

        RadioButton radioButton = findViewById(id);
        // Maps the button id to a letter A to D, kept on the question and saved; e.g. option two
        // on question id 42 stores "B" under "cricket_42".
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

        // Reloads the stored list under IMAGE_QUIZ + "_" + quiz_id; this local shadows the field,
        // so only the reloaded list reaches restructureQuestions.
        ArrayList<CricketQuizQuestions> quizQuestions = SharedPrefController.getSharedPreferencesController(getActivity()).getImageQuizList(Constants.IMAGE_QUIZ + "_" + quiz_id);

        if (getActivity() != null) {
            ((CricketQuizActivity) getActivity()).restructureQuestions(quizQuestions);
        }
        Logger.e(TAG,"hatrick"+hatrick);
        // Case-insensitive match of the stored correct letter against the pick; a null correct
        // answer would throw here.
        if (question.getAnswer().equalsIgnoreCase(question.getMyAnswer())) {

            if (hatrick == 2) {
                linearStar.setVisibility(View.VISIBLE);
                YoYo.with(new BounceInDownAnimator()).interpolate(new AnticipateOvershootInterpolator()).duration(1000).playOn(ivStar);
                YoYo.with(new FadeInLeftAnimator()).duration(800).playOn(ivStar1);
                YoYo.with(new FadeInRightAnimator()).duration(900).playOn(ivStar2);
                YoYo.with(new FadeInLeftAnimator()).duration(1000).playOn(tvDescriptionsHatrick);
            }

            // Only the picked button is passed, with true when the pick matched the correct
            // letter.
            disableAppRadioButton((AppRadioButton) findViewById(id), true);
        } else {
            disableAppRadioButton((AppRadioButton) findViewById(id), false);
        }
        ((CricketQuizActivity) getActivity()).onQuestionOpen(question);
        // The Handler is null between onPause and onResume; the check skips scheduling then. If a
        // pause cancels these callbacks, onResume's checkRadioButtonSelected ends the question
        // instead.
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
     * Key is "cricket_" plus the id, so a null id is stored under "cricket_null".
     */
    public void addAnswerForQuestion(final Long questionId, final String answer) {
        SharedPrefController.getSharedPreferencesController(getActivity()).setString("cricket" + "_" + questionId, answer);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Removing every callback keeps a paused fragment from ending the question or animating;
        // nulling the Handler makes startTimer return early and checked() skip posting.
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
        // Fresh Handler for this resumed period, since onPause discarded the previous one.
        handler = new Handler();
        // Any failure showing the inner layout is swallowed so the enter animation and checks
        // below still run.
        try {
            rootView.findViewById(R.id.rl_innerQuizQuestion).setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }
        enterAnimation();
        handler.postDelayed(contentAnimationRunnable, 500);
        postTimerUpdate(0);
        // If an option was already checked, e.g. the pending end was cancelled by a pause, the
        // question ends at once.
        checkRadioButtonSelected();
    }

    private void postTimerUpdate(long delayMillis) {


    }


    /**
     * At most one option is left checked, since disableAppRadioButton unchecks the other two.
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
     * The three blocks are independent and a button id matches at most one. For the picked button,
     * the other two are unchecked, disabled and deactivated, its icon is shown (happy when status
     * is true, sad otherwise) with a fade-in, the matching sound plays, and a wrong pick also gets
     * the error background.
     */
    private void disableAppRadioButton(AppRadioButton button, boolean status) {

        if (button.getId() == radioBtn_optionOne.getId()) {
            radioBtn_optionTwo.setChecked(false);
            radioBtn_optionTwo.setEnabled(false);
            radioBtn_optionTwo.setActivated(false);
            radioBtn_optionThree.setChecked(false);
            radioBtn_optionThree.setEnabled(false);
            radioBtn_optionThree.setActivated(false);
            ivOne.setVisibility(View.VISIBLE);

            if (status) {
                Drawable background = ContextCompat.getDrawable(getActivity(), R.drawable.ic_happy_hourly);
                ivOne.setImageDrawable(background);
                YoYo.with(new FadeInLeftAnimator()).duration(1000).playOn(ivOne);

                correctSound();
            } else {
                Drawable background = ContextCompat.getDrawable(getActivity(), R.drawable.ic_sad_hourly);
                ivOne.setImageDrawable(background);


                Drawable cross = ContextCompat.getDrawable(getActivity(), R.drawable.sdk_rbtn_error_options);
                radioBtn_optionOne.setBackgroundDrawable(cross);
                errorSound();

                YoYo.with(new FadeInLeftAnimator()).duration(1000).playOn(ivOne);
            }
        }
        if (button.getId() == radioBtn_optionTwo.getId()) {
            radioBtn_optionOne.setChecked(false);
            radioBtn_optionOne.setEnabled(false);
            radioBtn_optionOne.setActivated(false);
            radioBtn_optionThree.setChecked(false);
            radioBtn_optionThree.setEnabled(false);
            radioBtn_optionThree.setActivated(false);
            ivTwo.setVisibility(View.VISIBLE);
            if (status) {

                Drawable background = ContextCompat.getDrawable(getActivity(), R.drawable.ic_happy_hourly);
                ivTwo.setImageDrawable(background);
                YoYo.with(new FadeInLeftAnimator()).duration(1000).playOn(ivTwo);


                correctSound();
            } else {


                Drawable background = ContextCompat.getDrawable(getActivity(), R.drawable.ic_sad_hourly);
                ivTwo.setImageDrawable(background);

                Drawable cross = ContextCompat.getDrawable(getActivity(), R.drawable.sdk_rbtn_error_options);
                radioBtn_optionTwo.setBackground(cross);
                YoYo.with(new FadeInLeftAnimator()).duration(1000).playOn(ivTwo);


                errorSound();
            }
        }
        if (button.getId() == radioBtn_optionThree.getId()) {
            radioBtn_optionOne.setChecked(false);
            radioBtn_optionOne.setEnabled(false);
            radioBtn_optionOne.setActivated(false);
            radioBtn_optionTwo.setChecked(false);
            radioBtn_optionTwo.setEnabled(false);
            radioBtn_optionTwo.setActivated(false);
            ivThree.setVisibility(View.VISIBLE);
            if (status) {

                Drawable background = ContextCompat.getDrawable(getActivity(), R.drawable.ic_happy_hourly);
                ivThree.setImageDrawable(background);
                YoYo.with(new FadeInLeftAnimator()).duration(1000).playOn(ivThree);

                correctSound();

            } else {
                Drawable background = ContextCompat.getDrawable(getActivity(), R.drawable.ic_sad_hourly);
                ivThree.setImageDrawable(background);
                YoYo.with(new FadeInLeftAnimator()).duration(1000).playOn(ivThree);

                Drawable cross = ContextCompat.getDrawable(getActivity(), R.drawable.sdk_rbtn_error_options);
                radioBtn_optionThree.setBackgroundDrawable(cross);

                errorSound();
            }
        }
    }

    /**
     * playFile declares TransactionTooLargeException; it is only printed, so the answer flow
     * carries on without sound.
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

    /**
     * Same handling as correctSound, for the wrong-answer sound.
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
     * Null fields leave the layout's own text in place.
     */
    private void addQuestionText() {
        if (question.getQuestion() != null) {
            TextView textView = findViewById(R.id.tv_questionText);
            textView.setText(question.getQuestion());
        }

        if (question.getOptionA() != null) {
            TextView radioButton = findViewById(R.id.radioBtn_optionOne);
            radioButton.setText(question.getOptionA());
        }
        if (question.getOptionB() != null) {
            TextView radioButton = findViewById(R.id.radioBtn_optionTwo);
            radioButton.setText(question.getOptionB());
        }

        if (question.getOptionC() != null) {
            TextView radioButton = findViewById(R.id.radioBtn_optionThree);
            radioButton.setText(question.getOptionC());
        }

        if (question.getOptionD() != null) {
            TextView radioButton = findViewById(R.id.radioBtn_optionFour);
            radioButton.setText(question.getOptionD());
        }

        RadioGroup radioGroup = findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(this);
    }

    /**
     * This method is used for applying the enter animation
     */
    private void enterAnimation() {
        // Attaches inFromBottomAnimation(500) to the root; any exception is printed and ignored.
        try {
            rootView.setAnimation(AnimationCreator.inFromBottomAnimation(500));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * This method is used for applying the enter animation
     * to the content
     */
    public void enterAnimationContent() {
        // Fades the question and options with the second argument rising from 150 to 450 down the
        // list; options three and four both use 450.
        rootView.findViewById(R.id.rl_innerQuizQuestion).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.tv_questionText).setAnimation(AnimationCreator.fadeInAnimation(250, 150));
        rootView.findViewById(R.id.radioBtn_optionOne).setAnimation(AnimationCreator.fadeInAnimation(250, 250));
        rootView.findViewById(R.id.radioBtn_optionTwo).setAnimation(AnimationCreator.fadeInAnimation(250, 350));
        rootView.findViewById(R.id.radioBtn_optionThree).setAnimation(AnimationCreator.fadeInAnimation(250, 450));
        rootView.findViewById(R.id.radioBtn_optionFour).setAnimation(AnimationCreator.fadeInAnimation(250, 450));
    }

    private void exitAnimation() {
        // The root is set GONE right after the out animation is attached.
        rootView.setAnimation(AnimationCreator.outToBottomAnimation(500));
        rootView.setVisibility(View.GONE);
        // A local Handler, not the field, so onPause does not cancel this one-second callback;
        // onEndQuestion's own checks then guard against a finishing activity.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                onEndQuestion();
            }
        }, 1000);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Safe to call before onCreateView because rootView is checked; failures on child lookups are
     * swallowed.
     */
    private void clearAllAnimation() {

        if (rootView != null) {
            rootView.clearAnimation();
            try {
                rootView.findViewById(R.id.tv_questionText).clearAnimation();
                rootView.findViewById(R.id.radioBtn_optionOne).clearAnimation();
                rootView.findViewById(R.id.radioBtn_optionTwo).clearAnimation();
                rootView.findViewById(R.id.radioBtn_optionThree).clearAnimation();
                rootView.findViewById(R.id.radioBtn_optionFour).clearAnimation();
                rootView.findViewById(R.id.iv_timeUpClock).clearAnimation();
            } catch (Exception ex) {}
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    /**
     * SFX sound to be played when the question time is up
     */
    private void playTimeoutSound() {
        // Any exception from playFile is printed and ignored; the last catch covers anything the
        // first two miss.
        if (getActivity() != null) {
            try {
                ((CricketQuizActivity) getActivity()).playFile(MediaControllerService.Sounds.ON_TIME_UP);
            } catch (TransactionTooLargeException e) {
                e.printStackTrace();
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void startTimer() {
        // No Handler means the fragment is paused, so nothing is updated.
        if (handler == null) {
            return;
        }

        postTimerUpdate(1000);
        // toSeconds(value) minus toMinutes(value) * 60 is value % 60, so seconds = 18 minus that
        // remainder; e.g. a remainder of 12 gives seconds 6.
        long millis = AndroidUtils.getMobileTimeInMillis() - 90000;
        long value = (millis / 1000L);
        long seconds = 18 - (TimeUnit.SECONDS.toSeconds(value) - TimeUnit.SECONDS.toMinutes(value) * 60);
        // With seconds 6 the else path makes it 4, showing "4" with progress (10 - 4) * 10 = 60;
        // seconds exactly 10 shows "0" at full progress, and seconds 0 becomes 10, showing "10" at
        // zero progress.
        if ( seconds <= 10) {
            if (seconds == 10) {
                ((TextView) findViewById(R.id.tv_timerDisplay)).setText("0");
                ((CircularProgressBar) findViewById(R.id.cpb_timerProgress)).setProgress(100);
            } else {
                seconds = 10 - seconds;
                if (seconds == 10) {
                    ((TextView) findViewById(R.id.tv_timerDisplay)).setText("10");
                    ((CircularProgressBar) findViewById(R.id.cpb_timerProgress)).setProgress(0);
                } else {
                    ((TextView) findViewById(R.id.tv_timerDisplay)).setText(seconds+"");
                    ((CircularProgressBar) findViewById(R.id.cpb_timerProgress)).setProgress((10 - seconds) * 10);
                }
            }
        } else {
            ((TextView) findViewById(R.id.tv_timerDisplay)).setText("0");
            ((CircularProgressBar) findViewById(R.id.cpb_timerProgress)).setProgress(100);
            ((TextView) findViewById(R.id.tv_timerDisplay)).getText().toString().equalsIgnoreCase("0");
            // Values 11 to 18 show "0" at full progress, but isTimeout is set only when seconds is
            // exactly 11, and once set it stays true.
            if (!isTimeout) {
                if (seconds==11) {
                    isTimeout = true;
                }
            }
        }
    }
}
