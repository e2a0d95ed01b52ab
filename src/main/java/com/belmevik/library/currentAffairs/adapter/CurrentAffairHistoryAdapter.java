/*
 * Binds each question of a finished quiz into a row that shows its 1-based number, text, three
 * options, a hat-trick badge and one result label. setDataPosition first clears all three progress
 * bars and point labels. For an answered question it then fills only the bar and label of the
 * chosen option: green when the answer matches the correct one ignoring case, pink otherwise.
 * onBindViewHolder wraps that call, so an exception in one row is printed instead of escaping.
 */
package com.belmevik.library.currentAffairs.adapter;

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
import com.belmevik.library.currentAffairs.helper.CurrentAffairHelper;
import com.belmevik.library.currentAffairs.model.CurrentAffairQuestions;

import java.util.ArrayList;

/**
 * Lists the questions of one finished quiz. Each row shows the user's choice as correct (+20),
 * wrong (-10) or not attempted.
 */
public class CurrentAffairHistoryAdapter extends RecyclerView.Adapter<CurrentAffairHistoryAdapter.ViewHolder>{
    private final String TAG = CurrentAffairHistoryAdapter.class.getSimpleName();
    private final Context context;
    /**
     * Read at every bind and count, and a null list gives zero rows.
     */
    ArrayList<CurrentAffairQuestions> currentAffairQuestions;
    /**
     * Passed to CurrentAffairHelper on each bind.
     */
    long quizId;

    public CurrentAffairHistoryAdapter(Context context, ArrayList<CurrentAffairQuestions> currentAffairQuestions, long quizId) {
        this.context = context;
        this.currentAffairQuestions = currentAffairQuestions;
        this.quizId=quizId;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        if (currentAffairQuestions != null) {
            return currentAffairQuestions.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Any exception from binding, for example a null answer string, is printed, and the row
        // keeps whatever its recycled views last showed.
        try {
            holder.setDataPosition(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context. The stored context is used only to load the progress
        // drawables.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sdk_item_current_affair_history, parent, false);
        return new ViewHolder(itemView);
    }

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

            // Guards the empty case. position indexes the list directly, so it must be below the
            // list size.
            if (currentAffairQuestions != null && currentAffairQuestions.size() > 0) {
                CurrentAffairQuestions questions = currentAffairQuestions.get(position);
                String question = questions.getQuestion();
                String optionsA = questions.getOptionA();
                String optionsB = questions.getOptionB();
                String optionsC = questions.getOptionC();
                questions.getOptionD();

                // Numbers are 1-based, so position 0 shows "Q1".
                tvQuestionNumber.setText("Q"+(position+1));
                tvQuestion.setText(question);
                tvOptionsA.setText(optionsA);
                tvOptionsB.setText(optionsB);
                tvOptionsC.setText(optionsC);

                if(questions.getHattrick()){
                    tvhattrick.setVisibility(View.VISIBLE);
                }else {
                    tvhattrick.setVisibility(View.GONE);

                }
                CurrentAffairHelper currentAffairHelper=new CurrentAffairHelper();
                currentAffairHelper.getCurrentAffairFromTemporary(quizId);

                // Cleared on each bind because recycled rows keep the previous question's bars and
                // labels, so without this a row could show another question's result.
                pb_answerProgressOne.setProgress(0);
                pb_answerProgressTwo.setProgress(0);
                pb_answerProgressThree.setProgress(0);
                tvStatsA.setText("");
                tvStatsB.setText("");
                tvStatsC.setText("");

                //=============Not Attempted===============================//

                if(questions.getMyAnswer().isEmpty()){
                    // An empty answer means not attempted. No bar is filled, so all three keep the
                    // cleared values.
                    tvNotAttempted.setVisibility(View.VISIBLE);
                    tvCorrect.setVisibility(View.GONE);
                    tvInCorrect.setVisibility(View.GONE);
                }

                //=============Correct Answer===============================//

                else if(questions.getMyAnswer().equalsIgnoreCase(questions.getAnswer())){
                    // Matching ignores case, so an answer "b" against a correct "B" counts as
                    // correct.
                    tvNotAttempted.setVisibility(View.GONE);
                    tvCorrect.setVisibility(View.VISIBLE);
                    tvInCorrect.setVisibility(View.GONE);

                    // Only the chosen option's bar is set, to 100. The other two bars stay
                    // at the 0 set above.
                    setProgressGreen(questions.getMyAnswer(),100);

                }


                //=============InCorrect Answer===============================//

                else if (!questions.getMyAnswer().equalsIgnoreCase(questions.getAnswer())){
                    // This branch is reached whenever a non-empty answer differs from the
                    // correct one.
                    tvNotAttempted.setVisibility(View.GONE);
                    tvCorrect.setVisibility(View.GONE);
                    tvInCorrect.setVisibility(View.VISIBLE);

                    // Only the chosen option's bar turns pink, and the correct option's bar is
                    // left unmarked.
                    setProgressPink(questions.getMyAnswer(),100);

                }




            }
        }

        /**
         * Maps option letters A, B and C to bars One, Two and Three and to stat labels A, B and C,
         * ignoring case. Any other letter sets nothing, so the row shows no filled bar.
         */
        private void setProgressGreen(String mySelectedOption , int progress) {


               //=============Set ProgressBar Drawable===============================//

            Drawable draw = context.getDrawable(R.drawable.sdk_progressbar_quiz_correct);
            if(mySelectedOption.equalsIgnoreCase("A")){

                //=============OptionA Is CorrectAnswer===============================//


                pb_answerProgressOne.setProgressDrawable(draw);
                pb_answerProgressOne.setProgress(progress);
                tvStatsA.setText("20 Points");


            } else if(mySelectedOption.equalsIgnoreCase("B")){


                //=============OptionB Is CorrectAnswer===============================//

                pb_answerProgressTwo.setProgressDrawable(draw);
                pb_answerProgressTwo.setProgress(progress);
                tvStatsB.setText("20 Points");


            } else if(mySelectedOption.equalsIgnoreCase("C")){


                //=============OptionC Is CorrectAnswer===============================//

                pb_answerProgressThree.setProgressDrawable(draw);
                pb_answerProgressThree.setProgress(progress);
                tvStatsC.setText("20 Points");

            }
        }

        /**
         * Uses the same letter mapping as setProgressGreen, but with the wrong-answer drawable and
         * a -10 label on the chosen option.
         */
        private void setProgressPink(String mySelectedOption, int progress) {

            //=============Set ProgressBar Drawable===============================//

            Drawable draw = context.getDrawable(R.drawable.sdk_progressbar_quiz_wrong);
            if(mySelectedOption.equalsIgnoreCase("A")){


                //=============MySelected Option Is A And Wrong Answer===============================//

                pb_answerProgressOne.setProgressDrawable(draw);
                pb_answerProgressOne.setProgress(progress);
                tvStatsA.setText("-10 Points");


            } else if(mySelectedOption.equalsIgnoreCase("B")){


                //=============MySelected Option Is B And Wrong Answer===============================//


                pb_answerProgressTwo.setProgress(progress);
                pb_answerProgressTwo.setProgressDrawable(draw);
                tvStatsB.setText("-10 Points");

            } else if(mySelectedOption.equalsIgnoreCase("C")) {


                //=============MySelected Option Is C And Wrong Answer===============================//


                pb_answerProgressThree.setProgressDrawable(draw);
                pb_answerProgressThree.setProgress(progress);
                tvStatsC.setText("-10 Points");


            }

        }



    }


}
