/*
 * Drives one quiz question inside an existing layout. showQuestion fills in the question text and
 * up to four radio options, hiding options C and D when they are empty, and then flips them in
 * with staggered YoYo animations. Picking an option stores its text, detaches the radio listener
 * and flips the options out. The end-of-animation callback hides the options, reports the answer
 * through QuestionViewListener.onAnswer, and then shows per-option vote percentages fetched from
 * the QuestionManager. The stats panel moves to the next question on tap or after five seconds,
 * and moves on at once when stats are missing, all zero or fail to render.
 */
package com.belmevik.library.cricketprediction.match.view;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.belmevik.library.R;
import com.belmevik.library.cricketprediction.Question;
import com.belmevik.library.model.AnswerStat;
import com.belmevik.library.model.Match;

/**
 * Acts as both the RadioGroup listener and the YoYo end callback, so one instance carries a
 * question from display through selection to stats. showQuestion must run first, because it sets
 * question, listener and questionManager, which every later step reads without a null check.
 */
public class QuestionView implements RadioGroup.OnCheckedChangeListener, YoYo.AnimatorCallback {
    /**
     * Used only to resolve colors, strings and drawables.
     */
    Context context;
    /**
     * Root that every lookup in findViewById searches, so all ids used here must live under it.
     */
    View view;
    /**
     * Match passed in at construction; read only in setFunFact.
     */
    Match match;
    /**
     * Text of the chosen option, held between the check event and the end of the flip-out
     * animation. Null means no answer is pending, which is what lets call run its work only once.
     */
    private String answer;
    private Question question;
    private QuestionViewListener listener;
    /**
     * Bound in showQuestion, before the stats code sets their progress and drawables.
     */
    ProgressBar pb_answerProgressOne, pb_answerProgressTwo, pb_answerProgressThree, pb_answerProgressFour;

    QuestionManager questionManager;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so the
     * auto-advance runnable runs on that thread.
     */
    Handler handler = new Handler();
    /**
     * Auto-advance task posted by openAnswerStats. Unlike the tap and error paths, it skips the
     * call when no listener is set.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.showNextQuestion();
            }
        }
    };

    /**
     * Keeps only references. Nothing is looked up or bound until showQuestion.
     */
    public QuestionView(Match match,Activity context, View view) {
        this.match = match;
        this.context = context;
        this.view = view;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the label of the checked button, so the answer is the option's display text, not a
        // letter or index.
        RadioButton radioButton = (RadioButton) findViewById(checkedId);
        answer = radioButton.getText().toString();

        ((RadioGroup) findViewById(R.id.radioGroup)).setOnCheckedChangeListener(null);
        animateOut();
    }

    /**
     * Flips the visible options out with durations that rise by 200 ms per row. The end callback
     * is attached to the last animated row, which has the longest run, so call fires only after
     * every row has finished. When C is empty, only the first two rows flip out, whatever D holds.
     */
    private void animateOut() {
        YoYo.with(Techniques.FlipOutX).pivotX(0).duration(1200).repeat(0).playOn(findViewById(R.id.radioBtn_optionOne));
        if (question.getOptionC() == null || question.getOptionC().length() == 0) {
            YoYo.with(Techniques.FlipOutX).pivotX(0).duration(1400).repeat(0).onEnd(this).playOn(findViewById(R.id.radioBtn_optionTwo));
        } else {
            YoYo.with(Techniques.FlipOutX).pivotX(0).duration(1400).repeat(0).playOn(findViewById(R.id.radioBtn_optionTwo));
            if (question.getOptionD() == null || question.getOptionD().length() == 0) {
                YoYo.with(Techniques.FlipOutX).duration(1600).repeat(0).onEnd(this).playOn(findViewById(R.id.radioBtn_optionThree));
            } else {
                // Both rows three and four register the end callback here, so call can run twice.
                // The second run finds answer already null and does nothing.
                YoYo.with(Techniques.FlipOutX).duration(1600).repeat(0).onEnd(this).playOn(findViewById(R.id.radioBtn_optionThree));
                YoYo.with(Techniques.FlipOutX).duration(1800).repeat(0).onEnd(this).playOn(findViewById(R.id.radioBtn_optionFour));
            }
        }
    }

    @Override
    public void call(Animator animator) {
        if (answer != null) {
            String temp = answer;
            answer = null;

            // Stopping animations first keeps a finished or late flip from changing the views
            // after they are hidden.
            findViewById(R.id.tv_match_Question).clearAnimation();
            findViewById(R.id.radioBtn_optionOne).clearAnimation();
            findViewById(R.id.radioBtn_optionTwo).clearAnimation();
            findViewById(R.id.radioBtn_optionThree).clearAnimation();
            findViewById(R.id.radioBtn_optionFour).clearAnimation();

            findViewById(R.id.radioBtn_optionOne).setVisibility(View.GONE);
            findViewById(R.id.radioBtn_optionTwo).setVisibility(View.GONE);
            findViewById(R.id.radioBtn_optionThree).setVisibility(View.GONE);
            findViewById(R.id.radioBtn_optionFour).setVisibility(View.GONE);
            // The listener gets the answer before the stats panel is built, so the answer is still
            // reported if the stats fetch or rendering fails.
            callListener(temp);
            openAnswerStats(temp);
        }
    }

    private void callListener(String temp) {
        listener.onAnswer(question, temp);
    }

    private View findViewById(int id) {
        return view.findViewById(id);
    }

    /**
     * Turns the vote counts for this question into bar fills and percentage labels, marks the
     * chosen option green, and arms the advance-on-tap and five-second timer. Every early exit and
     * any exception go straight to showNextQuestion instead.
     */
    private void openAnswerStats(String answer) {
        try {
            AnswerStat answerStat = questionManager.getAnswerStatService(question);
            if (answerStat == null) {
                listener.showNextQuestion();
                return;
            }
            // Counts null option counts, each of which is replaced by 0. For example, A null with
            // B, C and D at 2, 1 and 0 gives err 1 and A is treated as 0 votes. Only when all four
            // are null is the stats step skipped.
            int err = 0;

            if (answerStat.getOptionA() == null) {
                answerStat.setOptionA(0l);
                err++;

            }
            if (answerStat.getOptionB() == null) {
                answerStat.setOptionB(0l);
                err++;
            }
            if (answerStat.getOptionC() == null) {
                answerStat.setOptionC(0l);
                err++;
            }
            if (answerStat.getOptionD() == null) {
                answerStat.setOptionD(0l);
                err++;
            }
            if (err == 4) {
                listener.showNextQuestion();
                return;
            }

            findViewById(R.id.layout_answerProgressView).setVisibility(View.VISIBLE);
            // Total votes across the four options. It is the denominator of every percentage
            // below.
            long size = 0;
            if (answerStat.getOptionA() != null) {
                size += answerStat.getOptionA();
            }
            if (answerStat.getOptionB() != null) {
                size += answerStat.getOptionB();
            }
            if (answerStat.getOptionC() != null) {
                size += answerStat.getOptionC();
            }
            if (answerStat.getOptionD() != null) {
                size += answerStat.getOptionD();
            }

            // With no votes, every division below would be by zero, so the question is skipped
            // instead of showing empty bars.
            if (size == 0) {
                listener.showNextQuestion();
                return;
            }

            // The fill is truncated, not rounded. With 2 votes out of 3 the bar gets 66, while the
            // label shows "66.67%".
            pb_answerProgressOne.setProgress((int) ((answerStat.getOptionA() / (double) (size)) * 100));
            if (answer.equalsIgnoreCase(question.getOptionA())) {
                setGreenColor(pb_answerProgressOne);
            } else {
                setGreyColor(pb_answerProgressOne);
            }
            ((TextView) findViewById(R.id.tv_answerProgressOnePercent)).setText(String.format("%.2f", ((float) ((float) answerStat.getOptionA() / (float) size) * 100)) + "%");

            pb_answerProgressTwo.setProgress((int) ((answerStat.getOptionB() / (double) (size)) * 100));
            if (answer.equalsIgnoreCase(question.getOptionB())) {
                setGreenColor(pb_answerProgressTwo);
            } else {
                setGreyColor(pb_answerProgressTwo);
            }
            ((TextView) findViewById(R.id.tv_answerProgressTwoPercent)).setText(String.format("%.2f", ((float) (answerStat.getOptionB() / (double) (size) * 100))) + "%");

            // The rows for C and D are filled only when that option has text, so their bars keep
            // whatever state they had before when the option is empty.
            if (question.getOptionC() != null && question.getOptionC().length() > 0) {
                pb_answerProgressThree.setProgress((int) ((answerStat.getOptionC() / (double) (size)) * 100));
                if (answer.equalsIgnoreCase(question.getOptionC())) {
                    setGreenColor(pb_answerProgressThree);
                } else {
                    setGreyColor(pb_answerProgressThree);
                }
                ((TextView) findViewById(R.id.tv_answerProgressThreePercent)).setText(String.format("%.2f", ((float) (answerStat.getOptionC() / (double) (size) * 100))) + "%");
            }
            if (question.getOptionD() != null && question.getOptionD().length() > 0) {
                pb_answerProgressFour.setProgress((int) ((answerStat.getOptionD() / (double) (size)) * 100));
                if (answer.equalsIgnoreCase(question.getOptionD())) {
                    setGreenColor(pb_answerProgressFour);
                } else {
                    setGreyColor(pb_answerProgressFour);
                }
                ((TextView) findViewById(R.id.tv_answerProgressFourPercent)).setText(String.format("%.2f", ((float) (answerStat.getOptionD() / (double) (size) * 100))) + "%");
            }

            ((TextView) findViewById(R.id.tv_answerProgressOne)).setText(question.getOptionA());
            ((TextView) findViewById(R.id.tv_answerProgressTwo)).setText(question.getOptionB());

            ((TextView) findViewById(R.id.tv_answerProgressOnePercent)).setTextColor(context.getResources().getColor(R.color.sdk_blackColor));
            ((TextView) findViewById(R.id.tv_answerProgressTwoPercent)).setTextColor(context.getResources().getColor(R.color.sdk_blackColor));
            ((TextView) findViewById(R.id.tv_answerProgressThreePercent)).setTextColor(context.getResources().getColor(R.color.sdk_blackColor));
            ((TextView) findViewById(R.id.tv_answerProgressFourPercent)).setTextColor(context.getResources().getColor(R.color.sdk_blackColor));


            // Tests options in the order A to D, and the first match whose text equals the answer,
            // ignoring case, wins. If two options share text, the earlier one's share is shown. If
            // nothing matches, 0.00% is shown.
            float selectedPer = 0.0f;
            if (answer.equalsIgnoreCase(question.getOptionA())) {
                selectedPer = (float) (answerStat.getOptionA() / (double) (size) * 100);
            } else if (answer.equalsIgnoreCase(question.getOptionB())) {
                selectedPer = (float) (answerStat.getOptionB() / (double) (size) * 100);
            } else if (question.getOptionC() != null && answer.equalsIgnoreCase(question.getOptionC())) {
                selectedPer = (float) (answerStat.getOptionC() / (double) (size) * 100);
            } else if (question.getOptionD() != null && answer.equalsIgnoreCase(question.getOptionD())) {
                selectedPer = (float) (answerStat.getOptionD() / (double) (size) * 100);
            }
            ((TextView) findViewById(R.id.tv_percentUserAnsThis)).setText(context.getResources().getString(R.string.sdk_users_selected,
                    String.format("%.2f", (selectedPer)) + "%", answer));


            // Turns the selected option's percentage label white, over the black set just above. A
            // NullPointerException here is swallowed, which leaves every label black.
            try {
                if (answer.equalsIgnoreCase(question.getOptionA())) {
                    ((TextView) findViewById(R.id.tv_answerProgressOnePercent)).setTextColor(context.getResources().getColor(R.color.sdk_whiteColor));
                } else if (answer.equalsIgnoreCase(question.getOptionB())) {
                    ((TextView) findViewById(R.id.tv_answerProgressTwoPercent)).setTextColor(context.getResources().getColor(R.color.sdk_whiteColor));
                } else if (answer.equalsIgnoreCase(question.getOptionC())) {
                    ((TextView) findViewById(R.id.tv_answerProgressThreePercent)).setTextColor(context.getResources().getColor(R.color.sdk_whiteColor));
                } else if (answer.equalsIgnoreCase(question.getOptionD())) {
                    ((TextView) findViewById(R.id.tv_answerProgressFourPercent)).setTextColor(context.getResources().getColor(R.color.sdk_whiteColor));
                }
            } catch (NullPointerException e) {
                //this catch block has been left blank intentionally
            }

            // Shows or hides the whole third row, meaning label, bar and percent, and gives it C's
            // text only when C is non-empty. The fourth row follows the same rule for D.
            if (question.getOptionC() == null || question.getOptionC().length() == 0) {
                findViewById(R.id.tv_answerProgressThree).setVisibility(View.GONE);
                findViewById(R.id.pb_answerProgressThree).setVisibility(View.GONE);
                findViewById(R.id.tv_answerProgressThreePercent).setVisibility(View.GONE);
            } else {
                findViewById(R.id.tv_answerProgressThree).setVisibility(View.VISIBLE);
                findViewById(R.id.pb_answerProgressThree).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_answerProgressThreePercent).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_answerProgressThree)).setText(question.getOptionC());
            }

            if (question.getOptionD() == null || question.getOptionD().length() == 0) {
                findViewById(R.id.tv_answerProgressFour).setVisibility(View.GONE);
                findViewById(R.id.pb_answerProgressFour).setVisibility(View.GONE);
                findViewById(R.id.tv_answerProgressFourPercent).setVisibility(View.GONE);
            } else {
                findViewById(R.id.tv_answerProgressFour).setVisibility(View.VISIBLE);
                findViewById(R.id.pb_answerProgressFour).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_answerProgressFourPercent).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_answerProgressFour)).setText(question.getOptionD());
            }

            // Tapping the panel skips the rest of the wait. It cancels the pending timer first, so
            // the next question is not requested a second time when five seconds pass.
            findViewById(R.id.layout_answerProgressView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelHandlers();
                    listener.showNextQuestion();
                }
            });
            // Auto-advance after 5000 ms unless the panel is tapped or cancelHandlers runs first.
            handler.postDelayed(runnable, 5000);
        } catch (Exception e) {
            // Any exception while rendering ends the stats step. A pending timer is removed before
            // advancing.
            cancelHandlers();
            listener.showNextQuestion();
        }

    }


    /**
     * Removes a pending auto-advance. It has no effect if none is queued.
     */
    public void cancelHandlers() {
        handler.removeCallbacks(runnable);
    }

    /**
     * Resets the shared layout for a new question. It stores the collaborators, hides the stats
     * panel, stops old animations, makes every row visible again and then hides empty options.
     */
    void showQuestion(Question question, QuestionViewListener listener, QuestionManager manager) {
        this.questionManager = manager;
        this.listener = listener;
        this.question = question;
        // Drops any answer left from an earlier question so a stray animation end cannot report
        // it.
        answer = null;
        pb_answerProgressOne = (ProgressBar) findViewById(R.id.pb_answerProgressOne);
        pb_answerProgressTwo = (ProgressBar) findViewById(R.id.pb_answerProgressTwo);
        pb_answerProgressThree = (ProgressBar) findViewById(R.id.pb_answerProgressThree);
        pb_answerProgressFour = (ProgressBar) findViewById(R.id.pb_answerProgressFour);
        findViewById(R.id.layout_answerProgressView).setVisibility(View.GONE);
        findViewById(R.id.tv_match_Question).clearAnimation();
        findViewById(R.id.radioBtn_optionOne).clearAnimation();
        findViewById(R.id.radioBtn_optionTwo).clearAnimation();
        findViewById(R.id.radioBtn_optionThree).clearAnimation();
        findViewById(R.id.radioBtn_optionFour).clearAnimation();
        findViewById(R.id.tv_match_Question).setVisibility(View.VISIBLE);
        findViewById(R.id.radioBtn_optionOne).setVisibility(View.VISIBLE);
        findViewById(R.id.radioBtn_optionTwo).setVisibility(View.VISIBLE);
        findViewById(R.id.radioBtn_optionThree).setVisibility(View.VISIBLE);
        findViewById(R.id.radioBtn_optionFour).setVisibility(View.VISIBLE);

        ((TextView) findViewById(R.id.tv_match_Question)).setText(question.getQuestion());
        ((RadioButton) findViewById(R.id.radioBtn_optionOne)).setText(question.getOptionA());
        ((RadioButton) findViewById(R.id.radioBtn_optionTwo)).setText(question.getOptionB());
        // C and D count as absent when they are null or empty. The same test decides whether they
        // animate in, flip out and get a stats row.
        if (question.getOptionC() == null || question.getOptionC().length() == 0) {
            findViewById(R.id.radioBtn_optionThree).setVisibility(View.GONE);
        } else {
            ((RadioButton) findViewById(R.id.radioBtn_optionThree)).setText(question.getOptionC());
        }
        if (question.getOptionD() == null || question.getOptionD().length() == 0) {
            findViewById(R.id.radioBtn_optionFour).setVisibility(View.GONE);
        } else {
            ((RadioButton) findViewById(R.id.radioBtn_optionFour)).setText(question.getOptionD());
        }

        ((RadioButton) findViewById(R.id.radioBtn_optionOne)).setChecked(false);
        ((RadioButton) findViewById(R.id.radioBtn_optionTwo)).setChecked(false);
        ((RadioButton) findViewById(R.id.radioBtn_optionThree)).setChecked(false);
        ((RadioButton) findViewById(R.id.radioBtn_optionFour)).setChecked(false);


        ((RadioGroup) findViewById(R.id.radioGroup)).setOnCheckedChangeListener(this);

        // Any failure while showing the fun fact is ignored, so the question still animates in.
        try {
            setFunFact(question.getFunFact());
        } catch (Exception e) {

        }
        animateViews();
    }

    /**
     * Flips the question text in over 1000 ms and each visible option 200 ms later than the one
     * before it. The first two options pivot on their left edge, while the third and fourth use
     * the default pivot.
     */
    private void animateViews() {
        YoYo.with(Techniques.FlipInX).duration(1000).repeat(0).playOn(findViewById(R.id.tv_match_Question));
        YoYo.with(Techniques.FlipInX).pivotX(0).duration(1200).repeat(0).playOn(findViewById(R.id.radioBtn_optionOne));
        YoYo.with(Techniques.FlipInX).pivotX(0).duration(1400).repeat(0).playOn(findViewById(R.id.radioBtn_optionTwo));
        if (question.getOptionC() != null && question.getOptionC().length() != 0) {
            YoYo.with(Techniques.FlipInX).duration(1600).repeat(0).playOn(findViewById(R.id.radioBtn_optionThree));
        }
        if (question.getOptionD() != null && question.getOptionD().length() != 0) {
            YoYo.with(Techniques.FlipInX).duration(1800).repeat(0).playOn(findViewById(R.id.radioBtn_optionFour));
        }

    }



    /**
     * Implemented by the caller. onAnswer receives the question and the chosen option's text.
     * showNextQuestion can be called from the timer, a tap, an early exit or an error.
     */
    public interface QuestionViewListener {
        void onAnswer(Question question, String answer);

        void showNextQuestion();
    }


    /**
     * A null fact makes the block INVISIBLE, which keeps its space in the layout. An empty string
     * is still shown.
     */
    private void setFunFact(String fact) {
        if (fact == null) {
            findViewById(R.id.rl_funFact).setVisibility(View.INVISIBLE);
            return;
        }
        findViewById(R.id.rl_funFact).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_funfact)).setText(fact);
        match.getAppMatchType().ordinal();
    }


    /**
     * Progress style for the option the user picked.
     */
    private void setGreenColor(ProgressBar progressBar) {
        progressBar.setProgressDrawable(context.getDrawable(R.drawable.sdk_progress_green));
    }

    /**
     * Progress style for options the user did not pick.
     */
    private void setGreyColor(ProgressBar progressBar) {
        progressBar.setProgressDrawable(context.getDrawable(R.drawable.sdk_progressbarstyleone));
    }

    /**
     * Greys every bar except the one passed in, using a single Drawable instance for all three. An
     * argument that is none of the four bars changes nothing.
     */
    private void setGreyColorOther(ProgressBar progressBar) {
        Drawable drawable = context.getDrawable(R.drawable.sdk_progressbarstyleone);

        if (progressBar == pb_answerProgressOne) {
            pb_answerProgressTwo.setProgressDrawable(drawable);
            pb_answerProgressThree.setProgressDrawable(drawable);
            pb_answerProgressFour.setProgressDrawable(drawable);
        }

        if (progressBar == pb_answerProgressTwo) {
            pb_answerProgressOne.setProgressDrawable(drawable);
            pb_answerProgressThree.setProgressDrawable(drawable);
            pb_answerProgressFour.setProgressDrawable(drawable);
        }
        if (progressBar == pb_answerProgressThree) {
            pb_answerProgressTwo.setProgressDrawable(drawable);
            pb_answerProgressOne.setProgressDrawable(drawable);
            pb_answerProgressFour.setProgressDrawable(drawable);
        }
        if (progressBar == pb_answerProgressFour) {
            pb_answerProgressTwo.setProgressDrawable(drawable);
            pb_answerProgressThree.setProgressDrawable(drawable);
            pb_answerProgressOne.setProgressDrawable(drawable);
        }

    }
}
