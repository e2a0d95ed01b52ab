/*
 * Fills one row for each answered question of a quiz: a Q-number built from the row position, the
 * question and options A to C, a hattrick badge, and a correct or incorrect label. If the user's
 * pick equals the right answer, ignoring case, the bar under that option is filled to 100 with a
 * green drawable and labelled "20 Points". Otherwise it gets a pink drawable and "-10 Points". All
 * row state is reset on each bind because RecyclerView reuses rows. The list and quiz id come in
 * through the constructor, and the adapter never changes the list.
 */
package com.belmevik.library.examPrepNew;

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
import com.belmevik.library.examPrepNew.helper.ExamPrepNewHelper;
import com.belmevik.library.examPrepNew.model.ExamPrepNewQuestions;

import java.util.ArrayList;

public class ExamPrepNewHistoryAdapter extends RecyclerView.Adapter<ExamPrepNewHistoryAdapter.ViewHolder>{
    private final String TAG = ExamPrepNewHistoryAdapter.class.getSimpleName();
    private final Context context;
    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    ArrayList<ExamPrepNewQuestions> examPrepNewQuestions;
    /**
     * Handed to ExamPrepNewHelper on every bind.
     */
    long quizId;

    public ExamPrepNewHistoryAdapter(Context context, ArrayList<ExamPrepNewQuestions> examPrepNewQuestions, long quizId) {
        this.context = context;
        this.examPrepNewQuestions = examPrepNewQuestions;
        this.quizId=quizId;
    }

    @Override
    public int getItemCount() {
        if (examPrepNewQuestions != null) {
            return examPrepNewQuestions.size();
        }
        return 0;
    }

    /**
     * Any exception while binding, for instance from a null answer string, is printed and
     * swallowed. The row then keeps whatever was set before the failure, and the list does not
     * crash.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            holder.setDataPosition(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sdk_item_exam_prep_history, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Inner, non-static class, so setDataPosition and the progress helpers read the adapter's
     * list, context and quiz id directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder   {
        ProgressBar pb_answerProgressThree, pb_answerProgressTwo, pb_answerProgressOne;
        RelativeLayout relativeCoinUsed;
        TextView tvQuestionNumber;
        TextView tvCorrect;
        TextView tvInCorrect;
        TextView tvNotAttempted;
        TextView tvEleminated;
        TextView tvQuestion;
        TextView tvOptionsA;
        TextView tvOptionsB;
        TextView tvOptionsC;
        TextView tvStatsA;
        TextView tvStatsB;
        TextView tvStatsC;
        TextView tvhattrick;
        TextView tvQuestionDescription;


        ViewHolder(View itemView) {
            super(itemView);
            pb_answerProgressThree = itemView.findViewById(R.id.pb_answerProgressThree);
            pb_answerProgressTwo = (ProgressBar) itemView.findViewById(R.id.pb_answerProgressTwo);
            pb_answerProgressOne = (ProgressBar) itemView.findViewById(R.id.pb_answerProgressOne);
            relativeCoinUsed = itemView.findViewById(R.id.relativeCoinUsed);
            tvQuestionNumber = itemView.findViewById(R.id.tvQuestionNumber);
            tvCorrect = itemView.findViewById(R.id.tvCorrect);
            tvInCorrect = itemView.findViewById(R.id.tvInCorrect);
            tvNotAttempted = itemView.findViewById(R.id.tvNotAttempted);
            tvEleminated = itemView.findViewById(R.id.tvEleminated);
            tvQuestion = itemView.findViewById(R.id.tvQuestion);
            tvOptionsA = itemView.findViewById(R.id.tvOptionsA);
            tvOptionsB = itemView.findViewById(R.id.tvOptionsB);
            tvOptionsC = itemView.findViewById(R.id.tvOptionsC);
            tvStatsA = itemView.findViewById(R.id.tvOptionANumber);
            tvStatsB = itemView.findViewById(R.id.tvOptionBNumber);
            tvStatsC = itemView.findViewById(R.id.tvOptionCNumber);
            tvhattrick = itemView.findViewById(R.id.tvhattrick);
            tvQuestionDescription = itemView.findViewById(R.id.tvQuestionDescription);

        }

        public void setDataPosition(final int position) {

            if (examPrepNewQuestions != null && examPrepNewQuestions.size() > 0) {
                ExamPrepNewQuestions questions = examPrepNewQuestions.get(position);
                String question = questions.getQuestion();
                String optionsA = questions.getOptionA();
                String optionsB = questions.getOptionB();
                String optionsC = questions.getOptionC();
                questions.getOptionD();

                // Positions start at zero, so position 0 shows Q1 and position 4 shows Q5.
                tvQuestionNumber.setText("Q"+(position+1));
                tvQuestion.setText(question);
                tvOptionsA.setText(optionsA);
                tvOptionsB.setText(optionsB);
                tvOptionsC.setText(optionsC);

                // Visibility is set in both branches so that a reused row which showed the badge
                // hides it for a question without one.
                if(questions.getHattrick()){
                    tvhattrick.setVisibility(View.VISIBLE);
                }else {
                    tvhattrick.setVisibility(View.GONE);

                }
                ExamPrepNewHelper examPrepNewHelper = new ExamPrepNewHelper();
                examPrepNewHelper.getExamPrepFromTemporary(quizId);

                // Clears all three bars and point labels before the answer branch fills at most
                // one of them. Without this, a recycled row would keep another question's colour
                // and points.
                pb_answerProgressOne.setProgress(0);
                pb_answerProgressTwo.setProgress(0);
                pb_answerProgressThree.setProgress(0);
                tvStatsA.setText("");
                tvStatsB.setText("");
                tvStatsC.setText("");



                // The comparison ignores case: my answer "b" against answer "B" counts as correct,
                // so tvCorrect shows and bar B turns green with "20 Points".
                if(questions.getMyAnswer().equalsIgnoreCase(questions.getAnswer())){
                    tvNotAttempted.setVisibility(View.GONE);
                    tvCorrect.setVisibility(View.VISIBLE);
                    tvInCorrect.setVisibility(View.GONE);

                    setProgressGreen(questions.getMyAnswer(),100);

                }



                else if (!questions.getMyAnswer().equalsIgnoreCase(questions.getAnswer())){
                    // Reached for any answer that differs, including an empty one. Not-attempted
                    // is hidden here too, so every bound row shows either correct or incorrect.
                    tvNotAttempted.setVisibility(View.GONE);
                    tvCorrect.setVisibility(View.GONE);
                    tvInCorrect.setVisibility(View.VISIBLE);

                    // With my answer "" and answer "A", setProgressPink matches no option, so the
                    // row shows only the incorrect label and all bars stay at zero.
                    setProgressPink(questions.getMyAnswer(),100);

                }




            }
        }

        /**
         * Maps the option letter, ignoring case, to its bar and label: A to the first bar and
         * tvStatsA, B to the second, C to the third. Any other letter, such as D, changes nothing.
         */
        private void setProgressGreen(String mySelectedOption , int progress) {



            Drawable draw = context.getDrawable(R.drawable.sdk_progressbar_quiz_correct);
            if(mySelectedOption.equalsIgnoreCase("A")){



                pb_answerProgressOne.setProgressDrawable(draw);
                pb_answerProgressOne.setProgress(progress);
                tvStatsA.setText("20 Points");


            } else if(mySelectedOption.equalsIgnoreCase("B")){



                pb_answerProgressTwo.setProgressDrawable(draw);
                pb_answerProgressTwo.setProgress(progress);
                tvStatsB.setText("20 Points");


            } else if(mySelectedOption.equalsIgnoreCase("C")){



                pb_answerProgressThree.setProgressDrawable(draw);
                pb_answerProgressThree.setProgress(progress);
                tvStatsC.setText("20 Points");

            }
        }

        /**
         * Uses the same letter-to-bar mapping as setProgressGreen, but with the wrong-answer
         * drawable and a "-10 Points" label. It is called only when the pick differs from the
         * right answer.
         */
        private void setProgressPink(String mySelectedOption, int progress) {


            Drawable draw = context.getDrawable(R.drawable.sdk_progressbar_quiz_wrong);
            if(mySelectedOption.equalsIgnoreCase("A")){



                pb_answerProgressOne.setProgressDrawable(draw);
                pb_answerProgressOne.setProgress(progress);
                tvStatsA.setText("-10 Points");


            } else if(mySelectedOption.equalsIgnoreCase("B")){




                pb_answerProgressTwo.setProgress(progress);
                pb_answerProgressTwo.setProgressDrawable(draw);
                tvStatsB.setText("-10 Points");

            } else if(mySelectedOption.equalsIgnoreCase("C")) {




                pb_answerProgressThree.setProgressDrawable(draw);
                pb_answerProgressThree.setProgress(progress);
                tvStatsC.setText("-10 Points");


            }

        }



    }


}
