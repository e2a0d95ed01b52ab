package com.belmevik.library.imagequiz;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevik.library.R;
import com.belmevik.library.imagequiz.helper.CricketQuizHelper;
import com.belmevik.library.imagequiz.model.CricketQuizQuestions;

import java.util.ArrayList;

public class CricketQuizHistoryAdapter extends RecyclerView.Adapter<CricketQuizHistoryAdapter.ViewHolder> {
    private final String TAG = CricketQuizHistoryAdapter.class.getSimpleName();
    private final Context context;
    ArrayList<CricketQuizQuestions> hourlQuizList;
    long quizId;

    public CricketQuizHistoryAdapter(Context context, ArrayList<CricketQuizQuestions> hourlQuizList, long quizId) {
        this.context = context;
        this.hourlQuizList = hourlQuizList;
        this.quizId = quizId;
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list rather than throwing.
        return hourlQuizList != null ? hourlQuizList.size() : 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Any exception while binding is only printed, so the row keeps whatever an earlier
        // bind left in it.
        try {
            holder.setDataPosition(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sdk_item_hourly_quiz_history, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Non-static so it can read the adapter's context and question list.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ProgressBar pb_answerProgressThree, pb_answerProgressTwo, pb_answerProgressOne;
        RelativeLayout relativeCoinUsed;
        TextView tvQuestionNumber, tvCorrect, tvInCorrect, tvNotAttempted, tvEleminated, tvQuestion, tvOptionsA, tvOptionsB, tvOptionsC, tvhattrick,
                tvStatsA, tvStatsB, tvStatsC, tvQuestionDescription;

        ViewHolder(View v) {
            super(v);

            pb_answerProgressThree = v.findViewById(R.id.pb_answerProgressThree);
            pb_answerProgressTwo = v.findViewById(R.id.pb_answerProgressTwo);
            pb_answerProgressOne = v.findViewById(R.id.pb_answerProgressOne);
            relativeCoinUsed = v.findViewById(R.id.relativeCoinUsed);
            tvQuestionNumber = v.findViewById(R.id.tvQuestionNumber);

            tvCorrect = v.findViewById(R.id.tvCorrect);
            tvInCorrect = v.findViewById(R.id.tvInCorrect);
            tvNotAttempted = v.findViewById(R.id.tvNotAttempted);
            tvEleminated = v.findViewById(R.id.tvEleminated);
            tvQuestion = v.findViewById(R.id.tvQuestion);
            tvOptionsA = v.findViewById(R.id.tvOptionsA);
            tvOptionsB = v.findViewById(R.id.tvOptionsB);
            tvOptionsC = v.findViewById(R.id.tvOptionsC);
            tvStatsA = v.findViewById(R.id.tvOptionANumber);
            tvStatsB = v.findViewById(R.id.tvOptionBNumber);
            tvStatsC = v.findViewById(R.id.tvOptionCNumber);
            tvhattrick = v.findViewById(R.id.tvhattrick);
            tvQuestionDescription = v.findViewById(R.id.tvQuestionDescription);

        }

        public void setDataPosition(int position) {
            if (hourlQuizList != null && hourlQuizList.size() > 0) {
                String question, option_one, option_two, option_three;
                CricketQuizQuestions quizQuestions = hourlQuizList.get(position);

                question = quizQuestions.getQuestion();
                option_one = quizQuestions.getOptionA();
                option_two = quizQuestions.getOptionB();
                option_three = quizQuestions.getOptionC();

                // Numbering is 1-based: position 0 shows "Q1".
                tvQuestionNumber.setText("Q" + (position + 1));

                tvQuestion.setText(question);
                tvOptionsA.setText(option_one);
                tvOptionsB.setText(option_two);
                tvOptionsC.setText(option_three);

                // Both branches set the visibility because a recycled holder may still carry the
                // label from another question.
                if (quizQuestions.getHattrick()) {
                    tvhattrick.setVisibility(View.VISIBLE);
                } else {
                    tvhattrick.setVisibility(View.GONE);
                }

                CricketQuizHelper helper = new CricketQuizHelper();
                helper.getHourlyQuizFromTemporary(quizId);


                // The pick is matched to the key ignoring case, so "a" and "A" count as the same
                // answer. Only the bar of the option the player chose is coloured, whether it is
                // right or wrong.
                pb_answerProgressOne.setProgress(0);
                pb_answerProgressTwo.setProgress(0);
                pb_answerProgressThree.setProgress(0);
                tvStatsA.setText("");
                tvStatsB.setText("");
                tvStatsC.setText("");
                if (quizQuestions.getMyAnswer() == null) {
                    tvNotAttempted.setVisibility(View.VISIBLE);
                    tvCorrect.setVisibility(View.GONE);
                    tvInCorrect.setVisibility(View.GONE);
                } else if (quizQuestions.getMyAnswer().equalsIgnoreCase(quizQuestions.getAnswer())) {
                    tvNotAttempted.setVisibility(View.GONE);
                    tvCorrect.setVisibility(View.VISIBLE);
                    tvInCorrect.setVisibility(View.GONE);
                    // 100 is the fill value, so the chosen bar shows full in the correct colour.
                    setProgressGreen(quizQuestions.getMyAnswer(), 100);
                } else if (!quizQuestions.getMyAnswer().equalsIgnoreCase(quizQuestions.getAnswer())) {
                    tvNotAttempted.setVisibility(View.GONE);
                    tvCorrect.setVisibility(View.GONE);
                    tvInCorrect.setVisibility(View.VISIBLE);
                    setProgressPink(quizQuestions.getMyAnswer(), 100);
                }
            }
        }


        /**
         * Maps answer letters to views: "A" to bar One and tvStatsA, "B" to Two, "C" to Three. Any
         * other letter leaves every bar untouched. A correct pick shows "20 Points".
         */
        private void setProgressGreen(String answer, int percent) {
            Drawable progressDrawable = context.getDrawable(R.drawable.sdk_progressbar_quiz_correct);

            if (answer.equalsIgnoreCase("A")) {
                pb_answerProgressOne.setProgressDrawable(progressDrawable);
                pb_answerProgressOne.setProgress(percent);
                tvStatsA.setText("20 Points");
            } else if (answer.equalsIgnoreCase("B")) {
                pb_answerProgressTwo.setProgressDrawable(progressDrawable);
                pb_answerProgressTwo.setProgress(percent);
                tvStatsB.setText("20 Points");
            } else if (answer.equalsIgnoreCase("C")) {
                pb_answerProgressThree.setProgressDrawable(progressDrawable);
                pb_answerProgressThree.setProgress(percent);
                tvStatsC.setText("20 Points");
            }
        }

        /**
         * Uses the same letter-to-bar mapping as setProgressGreen, but with the wrong-answer
         * drawable and "-10 Points". It marks the player's own choice, not the correct option.
         */
        private void setProgressPink(String answer, int percent) {
            Drawable progressDrawable = context.getDrawable(R.drawable.sdk_progressbar_quiz_wrong);
            if (answer.equalsIgnoreCase("A")) {
                pb_answerProgressOne.setProgressDrawable(progressDrawable);
                pb_answerProgressOne.setProgress(percent);
                tvStatsA.setText("-10 Points");
            } else if (answer.equalsIgnoreCase("B")) {
                pb_answerProgressTwo.setProgress(percent);
                pb_answerProgressTwo.setProgressDrawable(progressDrawable);
                tvStatsB.setText("-10 Points");
            } else if (answer.equalsIgnoreCase("C")) {
                pb_answerProgressThree.setProgressDrawable(progressDrawable);
                pb_answerProgressThree.setProgress(percent);
                tvStatsC.setText("-10 Points");
            }
        }
    }

}
