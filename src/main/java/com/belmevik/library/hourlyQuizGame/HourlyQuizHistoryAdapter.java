/*
 * Shows a RecyclerView list of past hourly quiz questions, one row per entry in the list passed to
 * the constructor. Each row shows a "Q" number, the question, its three options, a hattrick label
 * when flagged, and whether the player's stored answer was missing, correct or wrong. When an
 * answer exists, the bar and points label under the chosen option are filled with a green or pink
 * drawable. Every bind first clears all bars and labels, so recycled rows show no old results. The
 * adapter holds the context, list and quiz id that all its view holders read.
 */
package com.belmevik.library.hourlyQuizGame;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevik.library.R;
import com.belmevik.library.hourlyQuizGame.helper.HourlyQuizHelper;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuizQuestions;

import java.util.ArrayList;

public class HourlyQuizHistoryAdapter extends RecyclerView.Adapter<HourlyQuizHistoryAdapter.ViewHolder> {

    /**
     * Used by the holder to load the green and pink progress drawables.
     */
    private final Context context;
    /**
     * Kept by reference as given; a null list yields zero rows rather than an exception.
     */
    ArrayList<HourlyQuizQuestions> hourlQuizList;
    private final String TAG = HourlyQuizHistoryAdapter.class.getSimpleName();
    /**
     * Passed to HourlyQuizHelper on every bind.
     */
    long quizId;

    public HourlyQuizHistoryAdapter(
         Context context, ArrayList<HourlyQuizQuestions> hourlQuizList, long quizId) {
        this.context = context;
        this.hourlQuizList = hourlQuizList;
        this.quizId= quizId;
    }

    @NonNull
    @Override
    public HourlyQuizHistoryAdapter.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view =
                LayoutInflater.from(parent.getContext())
                        .inflate(
                                R.layout.sdk_item_hourly_quiz_history,
                                parent,
                                false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Any exception thrown while binding is printed and swallowed. One bad row then cannot
        // crash the list.
        try {
            holder.setDataPosition(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Null-safe count, so an adapter built with a null list simply shows nothing.
        return hourlQuizList != null ? hourlQuizList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Resolved once per row view in the constructor and reused on each later bind of that
         * holder.
         */
        TextView tvQuestionNumber, tvCorrect, tvInCorrect, tvNotAttempted, tvQuestion, tvOptionsA, tvOptionsB,
                tvOptionsC, tvStatsA, tvStatsB, tvStatsC, tvhattrick, tvQuestionDescription, tvEleminated;

        ProgressBar pb_answerProgressOne, pb_answerProgressTwo, pb_answerProgressThree;
        RelativeLayout relativeCoinUsed;

        ViewHolder(View view) {
            super(view);
            pb_answerProgressThree = view.findViewById(R.id.pb_answerProgressThree);
            pb_answerProgressTwo = view.findViewById(R.id.pb_answerProgressTwo);
            pb_answerProgressOne = view.findViewById(R.id.pb_answerProgressOne);
            relativeCoinUsed = view.findViewById(R.id.relativeCoinUsed);
            tvQuestionNumber = view.findViewById(R.id.tvQuestionNumber);
            tvCorrect = view.findViewById(R.id.tvCorrect);
            tvInCorrect = view.findViewById(R.id.tvInCorrect);
            tvNotAttempted = view.findViewById(R.id.tvNotAttempted);
            tvEleminated = view.findViewById(R.id.tvEleminated);
            tvQuestion = view.findViewById(R.id.tvQuestion);
            tvOptionsA = view.findViewById(R.id.tvOptionsA);
            tvOptionsB = view.findViewById(R.id.tvOptionsB);
            tvOptionsC = view.findViewById(R.id.tvOptionsC);
            // The stats labels are the option-number views in the layout, one under each option
            // bar.
            tvStatsA = view.findViewById(R.id.tvOptionANumber);
            tvStatsB = view.findViewById(R.id.tvOptionBNumber);
            tvStatsC = view.findViewById(R.id.tvOptionCNumber);
            tvhattrick = view.findViewById(R.id.tvhattrick);
            tvQuestionDescription = view.findViewById(R.id.tvQuestionDescription);
        }

        /**
         * Does nothing when the list is null or empty; an out-of-range position throws from get
         * and is caught in onBindViewHolder.
         */
        public void setDataPosition(int position) {
            if (hourlQuizList != null && hourlQuizList.size() > 0) {
                HourlyQuizQuestions hourlyQuizQuestions = hourlQuizList.get(position);
                String questionText = hourlyQuizQuestions.getQuestion();
                String optionOne = hourlyQuizQuestions.getOptionA();
                String optionTwo = hourlyQuizQuestions.getOptionB();
                String optionThree = hourlyQuizQuestions.getOptionC();

                // Position is zero-based, so position 0 is shown as "Q1".
                tvQuestionNumber.setText("Q" + (position + 1));
                tvQuestion.setText(questionText);
                tvOptionsA.setText(optionOne);
                tvOptionsB.setText(optionTwo);
                tvOptionsC.setText(optionThree);

                if(hourlyQuizQuestions.getHattrick()) {
                    tvhattrick.setVisibility(View.VISIBLE);
                } else {
                    tvhattrick.setVisibility(View.GONE);
                }

                // Clears progress and points text before deciding the result, so a holder that
                // last showed a filled bar on option A shows an empty one when rebound to an
                // unanswered question.
                pb_answerProgressOne.setProgress(0);
                pb_answerProgressTwo.setProgress(0);
                pb_answerProgressThree.setProgress(0);
                tvStatsA.setText("");
                tvStatsB.setText("");
                tvStatsC.setText("");

                // A new helper is created for each bind and queried with this adapter's quizId.
                HourlyQuizHelper hourlyQuizHelper = new HourlyQuizHelper();
                hourlyQuizHelper.getHourlyQuizFromTemporary(quizId);

                // Three cases: a null answer means not attempted; an answer equal to the correct
                // one ignoring case, e.g. "b" against "B", is correct; anything else is incorrect.
                // Only the player's own chosen option gets a filled bar, always at 100.
                if (hourlyQuizQuestions.getMyAnswer() == null) {
                    tvNotAttempted.setVisibility(View.VISIBLE);
                    tvCorrect.setVisibility(View.GONE);
                    tvInCorrect.setVisibility(View.GONE);
                } else if (hourlyQuizQuestions.getMyAnswer().equalsIgnoreCase(hourlyQuizQuestions.getAnswer())){
                        tvNotAttempted.setVisibility(View.GONE);
                        tvCorrect.setVisibility(View.VISIBLE);
                        tvInCorrect.setVisibility(View.GONE);
                        setProgressGreen(hourlyQuizQuestions.getMyAnswer(), 100);
                } else if (!hourlyQuizQuestions.getMyAnswer().equalsIgnoreCase(hourlyQuizQuestions.getAnswer())) {
                    tvNotAttempted.setVisibility(View.GONE);
                    tvCorrect.setVisibility(View.GONE);
                    tvInCorrect.setVisibility(View.VISIBLE);
                    setProgressPink(hourlyQuizQuestions.getMyAnswer(), 100);
                }
            }
        }

        /**
         * Maps the letter A, B or C, ignoring case, to the first, second or third bar and its
         * label, fills the bar to max with the correct drawable and shows "20 Points"; any other
         * letter leaves the row as cleared. The caller always passes the player's answer here,
         * which at this point matches the correct answer.
         */
        private void setProgressGreen(String rightAnswer, int max) {

            // Loaded from resources on each call, so each filled bar gets its own drawable object.
            Drawable drawableGreen = context.getDrawable(R.drawable.sdk_progressbar_quiz_correct);
            if (rightAnswer.equalsIgnoreCase("A")) {

                pb_answerProgressOne.setProgressDrawable(drawableGreen);
                pb_answerProgressOne.setProgress(max);
                tvStatsA.setText("20 Points");
            } else if (rightAnswer.equalsIgnoreCase("B")) {

                pb_answerProgressTwo.setProgressDrawable(drawableGreen);
                pb_answerProgressTwo.setProgress(max);
                tvStatsB.setText("20 Points");
            } else if (rightAnswer.equalsIgnoreCase("C")) {

                pb_answerProgressThree.setProgressDrawable(drawableGreen);
                pb_answerProgressThree.setProgress(max);
                tvStatsC.setText("20 Points");
            }
        }

        /**
         * Same letter mapping as setProgressGreen, but with the wrong-answer drawable and a "-10
         * Points" label; the letter is the player's answer, which did not match the correct one.
         * An unknown letter changes nothing.
         */
        private void setProgressPink(String wrongAnswer, int max) {

            Drawable drawablePink = context.getDrawable(R.drawable.sdk_progressbar_quiz_wrong);
            if (wrongAnswer.equalsIgnoreCase("A")) {

                pb_answerProgressOne.setProgressDrawable(drawablePink);
                pb_answerProgressOne.setProgress(max);
                tvStatsA.setText("-10 Points");
            } else if (wrongAnswer.equalsIgnoreCase("B")) {

                // Here progress is set before the drawable, unlike the A and C branches; both
                // values are in place once the branch returns.
                pb_answerProgressTwo.setProgress(max);
                pb_answerProgressTwo.setProgressDrawable(drawablePink);
                tvStatsB.setText("-10 Points");
            } else if (wrongAnswer.equalsIgnoreCase("C")) {

                pb_answerProgressThree.setProgressDrawable(drawablePink);
                pb_answerProgressThree.setProgress(max);
                tvStatsC.setText("-10 Points");
            }
        }
    }
}
