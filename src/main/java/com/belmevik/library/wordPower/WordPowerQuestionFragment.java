/*
 * Displays one two-choice word question from the argument bundle, putting the correct and
 * incorrect words in random order on the two radio buttons. When an option is checked, checked
 * saves the chosen text to shared preferences and to the TemporaryCache list, marks the button
 * with a tick or a cross, and schedules onEndQuestion two seconds later. onEndQuestion broadcasts
 * QUESTION_CHANGE with the next question index, and adds a "user" extra when that index equals the
 * cached list size. Pausing cancels the pending end, and resuming ends a question that was
 * answered but not yet ended.
 */
package com.belmevik.library.wordPower;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.androidanimations.library.fading_entrances.FadeInAnimator;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.quizRoom.AnimationCreator;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.utils.TemporaryCache;
import com.belmevik.library.views.AppRadioButton;
import com.belmevik.library.views.Random;
import com.belmevik.library.wordPower.listener.QuesFragInteractionListener;
import com.belmevik.library.wordPower.listener.WordPowerFragmentCallbacks;
import com.belmevik.library.wordPower.model.WordPower;
import com.belmevik.library.wordPower.model.WordPowerData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class WordPowerQuestionFragment extends Fragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    TextView tv_questionText;
    private WordPowerData wpQuestion;


    ImageView iv_One, iv_Two;
    AppRadioButton rb_optionOne;
    AppRadioButton rb_optionTwo;
    private static final String ARG_QUESTION_LIST = "ARG_QUESTION_LIST";

    private WordPowerFragmentCallbacks wordPowerFragmentCallbacks;
    /**
     * Index of this question, read from ARG_QUESTION_COUNT; onEndQuestion adds one to it to get
     * the index it broadcasts.
     */
    private int QuestionCount;
    public static final String ARG_QUESTION_COUNT = "ARG_QUESTION_COUNT";
    private int currentQuestion;
    public static final String QUESTION_CHANGE = "QUESTION_CHANGE";

    ArrayList<WordPowerData> wordPowerQuestions = new ArrayList<>();
    private QuesFragInteractionListener quesFragInteractionListener;
    private View rootView;
    public static final String ARG_QUESTION = "ARG_QUESTION";
    ArrayList<WordPower> wordPowers = new ArrayList<>();
    private int totalScore;
    Handler handler = new Handler();
    int count_correct_ans = 0, count_wrong_ans = 0;
    private final String TAG = WordPowerQuestionFragment.class.getSimpleName();


    /**
     * Set by onEndQuestion so that a later onResume does not end the same question a second time.
     */
    private boolean questionEnded = false;

    public WordPowerQuestionFragment() {

    }

    /**
     * Posted by checked with a two-second delay and removed in onPause, so the tick or cross stays
     * visible briefly before the question ends.
     */
    Runnable runnableOnEnd = new Runnable() {
        @Override
        public void run() {
            onEndQuestion();
        }
    };

    /**
     * Runs exitAnimation, which ends the question after its own one-second delay; onPause removes
     * it along with runnableOnEnd.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            exitAnimation();
        }
    };

    /**
     * Called from onResume. If onPause removed a pending runnableOnEnd after an answer, a checked
     * option while questionEnded is still false means the question is ended right here.
     */
    private void checkRadioButtonSelected() {

        if (questionEnded) {
            return;
        }
        if (rb_optionTwo.isChecked()) {
            onEndQuestion();
        } else if (rb_optionOne.isChecked()) {
            onEndQuestion();
        }

    }

    /**
     * Handles a selection by option id. It first detaches the group's listener and disables the
     * group, then stores the chosen text on wpQuestion and in preferences, merges it into the
     * cached list, styles the buttons and schedules the end.
     */
    private void checked(int id) {

        rootView.findViewById(R.id.radioGroup).setEnabled(false);
        ((RadioGroup) rootView.findViewById(R.id.radioGroup)).setOnCheckedChangeListener(null);

        final RadioButton radioButton = rootView.findViewById(id);

        if (id == R.id.rb_optionOne) {

            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Answer_Submitted");
            radioButton.setTextColor(getResources().getColor(R.color.sdk_whiteColor));
            wpQuestion.setMyAnswer(radioButton.getText().toString());

            addAnswerForQuestion((long) wpQuestion.getId().intValue(), radioButton.getText().toString());


        } else if (id == R.id.rb_optionTwo) {

            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Answer_Submitted");
            radioButton.setTextColor(getResources().getColor(R.color.sdk_whiteColor));
            wpQuestion.setMyAnswer(radioButton.getText().toString());
            addAnswerForQuestion((long) wpQuestion.getId().intValue(), radioButton.getText().toString());
            Logger.e(TAG, wpQuestion.getId() + "quesId");

        }
        // Rebuilds the cached list in order, filling the answer and both option positions only on
        // the entry with the same id that has no answer yet. A repeated call for the same question
        // therefore keeps the first answer.
        List<WordPowerData> wordPowerDatas = TemporaryCache.getInstance()
                .getWordPowerData();
        String myAnswer = radioButton.getText().toString();
        List<WordPowerData> list = new ArrayList<>();
        for (int i = 0; i < wordPowerDatas.size(); i++) {
            WordPowerData data = wordPowerDatas.get(i);
            if (Objects.equals(data.getId(), wpQuestion.getId())) {
                if (data.getMyAnswer() == null) {
                    data.setMyAnswer(myAnswer);
                    data.setCorrectPos(wpQuestion.getCorrectPos());
                    data.setInCorrectPos(wpQuestion.getInCorrectPos());
                }
            }

            list.add(data);
        }
        Logger.e(TAG, "List----" + list);
        // An empty cache is left as it is rather than being replaced.
        if (list.size() > 0) {
            TemporaryCache.getInstance().setWordPowerData(list);
        }
        disableAppRadioButton(((AppRadioButton) rootView.findViewById(id)));

        // The two-second delay leaves the result on screen before onEndQuestion broadcasts the
        // next index.
        if (handler != null && runnableOnEnd != null) {
            handler.postDelayed(runnableOnEnd, 2000);
        }


    }

    /**
     * Unchecks and disables the other option, then compares the chosen button's text with the
     * correct word. A match gets the tick icon and green background, anything else gets the cross
     * and red. No styling is applied while the fragment has no activity.
     */
    private void disableAppRadioButton(AppRadioButton rb) {


        if (rb.getId() == rb_optionOne.getId()) {

            rb_optionTwo.setChecked(false);
            rb_optionTwo.setEnabled(false);
            rb_optionTwo.setActivated(false);

            rb_optionOne.setVisibility(View.VISIBLE);

            if(getActivity()!=null){
                String one = rb_optionOne.getText().toString();

                if (one.equals(wpQuestion.getCorrect())) {
                    rb_optionOne.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_whitetick_fortysix, 0);
                    rb_optionOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.sdk_img_green_rr));
                } else {
                    rb_optionOne.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_whitecross_forty, 0);
                    rb_optionOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.sdk_img_red_rr));
                }
            }

        }

        if (rb.getId() == rb_optionTwo.getId()) {

            rb_optionOne.setChecked(false);
            rb_optionOne.setEnabled(false);
            rb_optionOne.setActivated(false);

            rb_optionTwo.setVisibility(View.VISIBLE);

            if(getActivity()!=null)
            {
                String two = rb_optionTwo.getText().toString();

                if (two.equals(wpQuestion.getCorrect())) {
                    rb_optionTwo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_whitetick_fortysix, 0);
                    rb_optionTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.sdk_img_green_rr));
                } else {
                    rb_optionTwo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_whitecross_forty, 0);
                    rb_optionTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.sdk_img_red_rr));
                }
            }

        }

    }


    private void enterAnimation() {
        YoYo.with(new FadeInAnimator()).duration(500).playOn(rootView);
    }

    /**
     * Slides the root view out over 500 ms and ends the question one second later. It uses a new
     * Handler, so onPause's removeCallbacks does not cancel this delayed end.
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
     * Packs the question (sent through putSerializable) and its index into the argument bundle
     * that onCreate reads back.
     */
    public static WordPowerQuestionFragment newInstance(WordPowerData question, ArrayList<WordPowerData> questionArrayList, int questionCount) {
        WordPowerQuestionFragment wordPowerQuestionFragment = new WordPowerQuestionFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_QUESTION_COUNT, questionCount);
        args.putSerializable(ARG_QUESTION, question);
        wordPowerQuestionFragment.setArguments(args);


        return wordPowerQuestionFragment;
    }

    /**
     * Turns QuestionCount into the next index and compares it with the cached list size. With five
     * cached questions, index 3 broadcasts 4, and index 4 broadcasts 5 plus the "user" extra. A
     * larger next index sends nothing, and no broadcast goes out without an activity.
     */
    private void onEndQuestion() {

        questionEnded = true;
        List<WordPowerData> listo = TemporaryCache.getInstance().getWordPowerData();
        Logger.e(TAG, "listo" + listo);

        currentQuestion = QuestionCount + 1;
        Logger.e(TAG + "-->", QuestionCount + "onEnd--->");
        if (currentQuestion < listo.size()) {
            Intent intent = new Intent(QUESTION_CHANGE);
            intent.putExtra(ARG_QUESTION_COUNT, currentQuestion);
            if(getActivity()!=null){
                getActivity().sendBroadcast(intent);
            }
        } else if (currentQuestion == listo.size()) {
            Intent intent = new Intent(QUESTION_CHANGE);
            intent.putExtra(ARG_QUESTION_COUNT, currentQuestion);
            intent.putExtra("user", "user");
            if(getActivity()!=null){
                getActivity().sendBroadcast(intent);
            }
        }
    }

    /**
     * Clears animations on the root view, the question text and both options when pausing; lookup
     * failures are only printed.
     */
    private void removeAnimation() {

        if (rootView == null)
            return;

        rootView.clearAnimation();
        try {
            rootView.findViewById(R.id.tv_questionText).clearAnimation();
            rootView.findViewById(R.id.rb_optionOne).clearAnimation();
            rootView.findViewById(R.id.rb_optionTwo).clearAnimation();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Needs wpQuestion and the views bound in onCreateView. An even value from getRandom(4) shows
     * the correct word first and records correctPos 0 and inCorrectPos 1; an odd value swaps both,
     * and checked later copies these positions into the cache.
     */
    private void setQuestionAnswer() {
        WordPowerData wpQuestion = this.wpQuestion;
        String correct = wpQuestion.getCorrect();
        String incorrect = wpQuestion.getIncorrect();
        String one = "";
        String two = "";

        String[] str = new String[2];
        str[0] = correct;
        str[1] = incorrect;
        int random = new Random().getRandom(4);
        if (random % 2 == 0) {
            one = str[0];
            two = str[1];
            wpQuestion.setCorrectPos((0));
            wpQuestion.setInCorrectPos((1));
        } else {
            one = str[1];
            two = str[0];
            wpQuestion.setCorrectPos((1));
            wpQuestion.setInCorrectPos((0));
        }
        Logger.e(TAG, "----->" + random);


        rb_optionOne.setText(one);
        rb_optionTwo.setText(two);

        tv_questionText.setText(wpQuestion.getQuestion());

        ((RadioGroup) rootView.findViewById(R.id.radioGroup))
                .setOnCheckedChangeListener(this);

    }

    /**
     * Saves the chosen text under "WordPower_" plus the question id, using the activity as the
     * preferences context.
     */
    public void addAnswerForQuestion(Long question_id, String answer) {

        SharedPrefController.getSharedPreferencesController(getActivity()).setString("WordPower_" + question_id, answer);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {


        switch (v.getId()) {


        }

    }

    /**
     * Each key is read only if present. Without ARG_QUESTION, wpQuestion stays null and
     * setQuestionAnswer throws inside onCreateView's try block.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

            if (getArguments().containsKey(ARG_QUESTION_COUNT)) {
                QuestionCount = getArguments().getInt(ARG_QUESTION_COUNT);
                Logger.e(TAG + "-->", QuestionCount + "--->");
            }

            if (getArguments().containsKey(ARG_QUESTION)) {
                wpQuestion = (WordPowerData) getArguments().getSerializable(ARG_QUESTION);
                Logger.e("bundleData", wpQuestion + "");
            }

        }

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        try {
            rootView = inflater.inflate(R.layout.fragment_word_power_question, container, false);

            rb_optionOne = rootView.findViewById(R.id.rb_optionOne);
            rb_optionTwo = rootView.findViewById(R.id.rb_optionTwo);

            iv_One = rootView.findViewById(R.id.iv_One);
            iv_Two = rootView.findViewById(R.id.iv_Two);
            tv_questionText = rootView.findViewById(R.id.tv_questionText);

            // isChecked is ignored, so any change of this option's state calls checked with this
            // option's own id.
            rb_optionTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    checked(rb_optionTwo.getId());
                }
            });


            rb_optionOne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    checked(rb_optionOne.getId());

                }
            });

            setQuestionAnswer();
            if (getActivity() != null) {
                // FLAG_SECURE on the host window keeps the screen out of screenshots and
                // non-secure displays while the question is shown.
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }
        } catch (Exception e) {
        }
        // Exceptions above are swallowed, and rootView is returned whatever state it reached,
        // including null if inflation failed.
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        quesFragInteractionListener = null;
    }

    /**
     * Removing both callbacks keeps a scheduled end from firing while paused;
     * checkRadioButtonSelected in onResume makes up for a removed runnableOnEnd.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            handler.removeCallbacks(runnableOnEnd);
            handler.removeCallbacks(runnable);
        }
        removeAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        enterAnimation();
        checkRadioButtonSelected();

    }


    public void setListener(WordPowerFragmentCallbacks wordPowerFragmentCallbacks) {
        this.wordPowerFragmentCallbacks = wordPowerFragmentCallbacks;

    }

    @Override
    public void onCheckedChanged(RadioGroup radioG, int checkedId) {

    }

    /**
     * Compares the group's checked id with the id of whichever option shows the correct word (0 if
     * neither does) and increments the correct or wrong counter, with a toast on a wrong answer.
     * With nothing checked, getCheckedRadioButtonId returns -1, which counts as wrong.
     */
    public void submitScore(int score) {

        int radioButtonID = ((RadioGroup) rootView.findViewById(R.id.radioGroup))
                .getCheckedRadioButtonId();

        RadioButton checkedRadioButton = rootView.findViewById(radioButtonID);


        int id = rb_optionOne.getText().toString().equals(wpQuestion.getCorrect()) ? rb_optionOne.getId()
                : rb_optionTwo.getText().toString().equals(wpQuestion.getCorrect()) ? rb_optionTwo.getId() : 0;

        if (radioButtonID == id) {

            count_correct_ans++;
            Logger.e(TAG, "correct" + count_correct_ans);

        } else {
            count_wrong_ans++;
            Toast.makeText(getActivity(), "got NO point", Toast.LENGTH_SHORT).show();
            Logger.e(TAG, "wrong" + count_wrong_ans);

        }


    }


}
