/*
 * Shows a finished exam prep attempt as a RecyclerView list with one row per question. Each row
 * shows "Q" plus its number, the question text and four options, with bars One to Four standing
 * for options A to D. The ViewHolder compares the user's answer with the right one, ignoring case.
 * A correct answer turns the user's bar green and shows "10 Points". A wrong answer turns the
 * user's bar pink and the right option's bar green with no points. Binding reads the adapter's
 * list and context directly.
 */
package com.belmevik.library.ExamPrep.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevik.library.ExamPrep.Model.ExamPrepQuestions;
import com.belmevik.library.R;

import java.util.ArrayList;

public class ExamPrepHistoryAdapter extends RecyclerView.Adapter<ExamPrepHistoryAdapter.ViewHolder> {

    long quizId;
    /**
     * Used by the ViewHolder to load the bar drawables.
     */
    private final Context context;
    private final String TAG = "CricketQuizHistoryAdapter";
    /**
     * The caller's list is stored, not copied, so later changes to it show up once the adapter is
     * notified.
     */
    ArrayList<ExamPrepQuestions> examPrepList;

    public ExamPrepHistoryAdapter(Context context, ArrayList<ExamPrepQuestions> examPrepList, long quizId) {
        this.context = context;
        this.examPrepList = examPrepList;
        this.quizId = quizId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sdk_item_exam_prep_history, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return examPrepList != null ? examPrepList.size() : 0;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        try {
            // Any exception thrown while binding is printed and swallowed, so the row keeps
            // whatever views were set before the throw.
            viewHolder.setDataPosition(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-static inner class, so it can read the adapter's examPrepList and context.
     */
    class ViewHolder extends RecyclerView.ViewHolder {


        /**
         * Bars One, Two, Three and Four show options A, B, C and D.
         */
        ProgressBar pb_answerProgressOne, pb_answerProgressTwo,
                pb_answerProgressThree, pb_answerProgressFour;
        RelativeLayout relativeCoinUsed;
        TextView tvQuestionNumber, tvCorrect, tvInCorrect, tvNotAttempted, tvEleminated,
                tvQuestion, tvOptionsA, tvOptionsB,
                tvOptionsC, tvOptionsD, tvStatsA,
                tvStatsB, tvStatsC, tvStatsD, tvhattrick, tvQuestionDescription;


        ViewHolder(View view) {
            super(view);

            pb_answerProgressThree = (ProgressBar) view.findViewById(R.id.pb_answerProgressThree);
            pb_answerProgressTwo = (ProgressBar) view.findViewById(R.id.pb_answerProgressTwo);
            pb_answerProgressOne = view.findViewById(R.id.pb_answerProgressOne);
            pb_answerProgressFour = (ProgressBar) view.findViewById(R.id.pb_answerProgressFour);

            relativeCoinUsed = view.findViewById(R.id.relativeCoinUsed);

            tvQuestionNumber = view.findViewById(R.id.tvQuestionNumber);
            tvCorrect = (TextView) view.findViewById(R.id.tvCorrect);
            tvInCorrect = (TextView) view.findViewById(R.id.tvInCorrect);
            tvNotAttempted = (TextView) view.findViewById(R.id.tvNotAttempted);
            tvEleminated = (TextView) view.findViewById(R.id.tvEleminated);
            tvQuestion = (TextView) view.findViewById(R.id.tvQuestion);


            tvOptionsA = (TextView) view.findViewById(R.id.tvOptionsA);
            tvOptionsB = (TextView) view.findViewById(R.id.tvOptionsB);
            tvOptionsC = (TextView) view.findViewById(R.id.tvOptionsC);
            tvOptionsD = (TextView) view.findViewById(R.id.tvOptionsD);

            // These labels sit beside the option bars and hold the points text. They are cleared
            // on every bind.
            tvStatsA = (TextView) view.findViewById(R.id.tvOptionANumber);
            tvStatsB = (TextView) view.findViewById(R.id.tvOptionBNumber);
            tvStatsC = (TextView) view.findViewById(R.id.tvOptionCNumber);
            tvStatsD = (TextView) view.findViewById(R.id.tvOptionDNumber);

            tvhattrick = (TextView) view.findViewById(R.id.tvhattrick);
            tvQuestionDescription = (TextView) view.findViewById(R.id.tvQuestionDescription);

        }

        public void setDataPosition(int position) {
            // position comes from RecyclerView and is below getItemCount, so get(position) stays
            // in range once the list is non-empty.
            if (examPrepList != null) {
                if (examPrepList.size() > 0) {
                    ExamPrepQuestions examPrepQuestionSingleData = examPrepList.get(position);
                    String questionText = examPrepQuestionSingleData.getQuestion();
                    String optionA = examPrepQuestionSingleData.getOptionA();
                    String optionB = examPrepQuestionSingleData.getOptionB();
                    String optionC = examPrepQuestionSingleData.getOptionC();
                    String optionD = examPrepQuestionSingleData.getOptionD();

                    // position is zero-based, so position 0 shows "Q1".
                    tvQuestionNumber.setText("Q" + (position + 1));
                    tvQuestion.setText(questionText);
                    tvOptionsA.setText(optionA);
                    tvOptionsB.setText(optionB);
                    tvOptionsC.setText(optionC);
                    tvOptionsD.setText(optionD);

                    // A recycled row starts with empty bars and no points.
                    pb_answerProgressOne.setProgress(0);
                    pb_answerProgressTwo.setProgress(0);
                    pb_answerProgressThree.setProgress(0);
                    pb_answerProgressFour.setProgress(0);
                    tvStatsA.setText("");
                    tvStatsB.setText("");
                    tvStatsC.setText("");
                    tvStatsD.setText("");

                    // The match ignores case, so a stored answer "b" against an answer "B" counts
                    // as correct.
                    if (examPrepQuestionSingleData.getMyAnswer().equalsIgnoreCase(examPrepQuestionSingleData.getAnswer())) {
                        tvNotAttempted.setVisibility(View.GONE);
                        tvCorrect.setVisibility(View.VISIBLE);
                        tvInCorrect.setVisibility(View.GONE);
                        setProgressGreen(examPrepQuestionSingleData.getMyAnswer(), 100);

                    } else if (!examPrepQuestionSingleData.getMyAnswer().equalsIgnoreCase(examPrepQuestionSingleData.getAnswer())) {
                        // The else-if is the exact negation of the first test, so every mismatch
                        // ends up here. For example, myAnswer "" against answer "C" shows
                        // Incorrect, finds no pink bar because "" matches no letter, and turns bar
                        // Three green.
                        tvNotAttempted.setVisibility(View.GONE);
                        tvCorrect.setVisibility(View.GONE);
                        tvInCorrect.setVisibility(View.VISIBLE);
                        setProgressPink(examPrepQuestionSingleData.getMyAnswer(), 100);
                        // The two answers differ here, so the pink and green calls always mark
                        // different bars.
                        setProgressGreenNoPoints(examPrepQuestionSingleData.getAnswer(), 100);
                    }
                }
            }

        }

        /**
         * Maps the letter A to D onto its bar, fills the bar to the given progress with the
         * correct-answer drawable and writes "10 Points" beside it. Any other letter, including an
         * empty one, changes nothing.
         */
        private void setProgressGreen(String questionSingleData, int progress) {

            Drawable drawable = context.getDrawable(R.drawable.sdk_progressbar_quiz_correct);
            if (questionSingleData.equalsIgnoreCase("A")) {
                pb_answerProgressOne.setProgressDrawable(drawable);
                pb_answerProgressOne.setProgress(progress);
                tvStatsA.setText("10 Points");
            } else if (questionSingleData.equalsIgnoreCase("B")) {
                pb_answerProgressTwo.setProgressDrawable(drawable);
                pb_answerProgressTwo.setProgress(progress);
                tvStatsB.setText("10 Points");
            } else if (questionSingleData.equalsIgnoreCase("C")) {
                pb_answerProgressThree.setProgressDrawable(drawable);
                pb_answerProgressThree.setProgress(progress);
                tvStatsC.setText("10 Points");
            } else if (questionSingleData.equalsIgnoreCase("D")) {
                pb_answerProgressFour.setProgressDrawable(drawable);
                pb_answerProgressFour.setProgress(progress);
                tvStatsD.setText("10 Points");
            }
        }

        /**
         * Does the same as setProgressGreen but leaves the points label empty. It marks the right
         * option when the user picked a different one.
         */
        private void setProgressGreenNoPoints(String questionSingleData, int progress) {

            Drawable drawable = context.getDrawable(R.drawable.sdk_progressbar_quiz_correct);
            if (questionSingleData.equalsIgnoreCase("A")) {
                pb_answerProgressOne.setProgressDrawable(drawable);
                pb_answerProgressOne.setProgress(progress);
            } else if (questionSingleData.equalsIgnoreCase("B")) {
                pb_answerProgressTwo.setProgressDrawable(drawable);
                pb_answerProgressTwo.setProgress(progress);
            } else if (questionSingleData.equalsIgnoreCase("C")) {
                pb_answerProgressThree.setProgressDrawable(drawable);
                pb_answerProgressThree.setProgress(progress);
            } else if (questionSingleData.equalsIgnoreCase("D")) {
                pb_answerProgressFour.setProgressDrawable(drawable);
                pb_answerProgressFour.setProgress(progress);
            }
        }

        /**
         * Fills the user's wrong option with the wrong-answer drawable. A letter outside A to D
         * leaves every bar as reset.
         */
        private void setProgressPink(String questionSingleData, int progress) {

            Drawable drawable = context.getDrawable(R.drawable.sdk_progressbar_quiz_wrong);
            if (questionSingleData.equalsIgnoreCase("A")) {
                pb_answerProgressOne.setProgressDrawable(drawable);
                pb_answerProgressOne.setProgress(progress);
            } else if (questionSingleData.equalsIgnoreCase("B")) {
                pb_answerProgressTwo.setProgress(progress);
                pb_answerProgressTwo.setProgressDrawable(drawable);
            } else if (questionSingleData.equalsIgnoreCase("C")) {
                pb_answerProgressThree.setProgressDrawable(drawable);
                pb_answerProgressThree.setProgress(progress);
            } else if (questionSingleData.equalsIgnoreCase("D")) {
                pb_answerProgressFour.setProgressDrawable(drawable);
                pb_answerProgressFour.setProgress(progress);
            }
        }

    }
}
