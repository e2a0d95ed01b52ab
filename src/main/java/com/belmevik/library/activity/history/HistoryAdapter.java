/*
 * Binds a quiz's answer history into RecyclerView rows, one per UserProgress entry, each showing
 * the question decoded from its stored JSON, its options, its trivia text and a result label. When
 * answer stats exist for the question, three progress bars show each option's share of answers:
 * green for the correct answer, pink for a wrong user answer and grey for the rest. Without stats
 * the bars are emptied. Binding also updates adapter-wide state (wasUserEliminated and whenfirst),
 * so a row's labels depend on which rows were bound before it. The last row is overridden for
 * players who were neither eliminated nor winners.
 */
package com.belmevik.library.activity.history;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belmevik.library.R;
import com.belmevik.library.activity.quizRoom.model.QuizQuestion;
import com.belmevik.library.activity.quizRoom.model.QuizType;
import com.belmevik.library.database.entity.QuizAnswerStat;
import com.belmevik.library.database.entity.UserProgress;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

    private Context context;
    /**
     * Own copy filled in the constructor, so later changes to the caller's list do not reach the
     * adapter.
     */
    private ArrayList<UserProgress> questions = new ArrayList<>();
    /**
     * Overwritten on every bind, so it holds only the question decoded last.
     */
    QuizQuestion quizQuestion;
    /**
     * Kept by reference and scanned on every bind by getQuizAnswerStat, so it must be non-null.
     */
    List<QuizAnswerStat> quizAnswerStatList;
    private String TAG = HistoryAdapter.class.getSimpleName();
    /**
     * One-based position of the first eliminated row bound, or 0 while none has been bound.
     */
    int whenfirst = 0;
    /**
     * Set once any bound row is eliminated and never cleared, which turns off the last-row
     * override for the rest of the adapter's life.
     */
    public boolean wasUserEliminated = false;
    public boolean isWinner;


    public HistoryAdapter(Context context, ArrayList<UserProgress> questions,List<QuizAnswerStat> quizAnswerStats, boolean isWinner) {
        this.context = context;
        this.questions.addAll(questions);
        this.quizAnswerStatList = quizAnswerStats;
        this.isWinner = isWinner;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View itemView = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.sdk_item_history, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Any exception while binding, such as JSON that does not decode to a question, is printed
        // and swallowed, leaving the recycled view showing whatever it showed before.
        try {
            holder.setDataPosition(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return questions != null ? questions.size() : 0;
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvQuestionNumber, tvEleminated, tvQuestion, tvCorrect, tvInCorrect, tvNotAttempted, tvOptionsA, tvOptionsB, tvOptionsC, tvStatsA, tvStatsB, tvStatsC, tvQuestionDescription;

        ProgressBar pb_answerProgressOne;
        ProgressBar pb_answerProgressTwo;
        ProgressBar pb_answerProgressThree;

        RelativeLayout relativeCoinUsed;

        CharSequence inCorrectText;


        ViewHolder(View itemView) {
            super(itemView);
            pb_answerProgressThree = itemView.findViewById(R.id.pb_answerProgressThree);
            pb_answerProgressTwo = itemView.findViewById(R.id.pb_answerProgressTwo);
            pb_answerProgressOne = itemView.findViewById(R.id.pb_answerProgressOne);
            relativeCoinUsed = itemView.findViewById(R.id.relativeCoinUsed);

            tvQuestionNumber = itemView.findViewById(R.id.tvQuestionNumber);
            tvCorrect = itemView.findViewById(R.id.tvCorrect);
            tvInCorrect = itemView.findViewById(R.id.tvInCorrect);
            // Captures the layout's own incorrect text before any bind changes it, so each bind
            // can restore it after a recycled view got the delayed-answer text.
            inCorrectText = tvInCorrect.getText();
            tvNotAttempted = itemView.findViewById(R.id.tvNotAttempted);
            tvEleminated =  itemView.findViewById(R.id.tvEleminated);

            tvQuestion = itemView.findViewById(R.id.tvQuestion);
            tvOptionsA = itemView.findViewById(R.id.tvOptionsA);
            tvOptionsB = itemView.findViewById(R.id.tvOptionsB);
            tvOptionsC = itemView.findViewById(R.id.tvOptionsC);

            tvStatsA = itemView.findViewById(R.id.tvOptionANumber);
            tvStatsB = itemView.findViewById(R.id.tvOptionBNumber);
            tvStatsC = itemView.findViewById(R.id.tvOptionCNumber);

            tvQuestionDescription = itemView.findViewById(R.id.tvQuestionDescription);
        }

        public void setDataPosition(final int position) {

            UserProgress question =  questions.get(position);

            Gson gson = new Gson();
            // The question body is stored as JSON on the progress record and decoded with a new
            // Gson on every bind, while the trivia text comes from the record itself.
            quizQuestion = gson.fromJson(question.getQuestionDataStr(), QuizQuestion.class);

            final String quizQuestionString = quizQuestion.getQuestion();
            final String quizQuestionTriviaText = question.getTriviaText();
            final String quizQuestionOptionA = quizQuestion.getOptionA();
            final String quizQuestionOptionB = quizQuestion.getOptionB();
            final String quizQuestionOptionC = quizQuestion.getOptionC();
            // Labels are one-based, so position 0 shows Q1.
            tvQuestionNumber.setText("Q"+(position+1));
            tvQuestion.setText(quizQuestionString);
            tvOptionsA.setText(quizQuestionOptionA);
            tvOptionsB.setText(quizQuestionOptionB);
            tvOptionsC.setText(quizQuestionOptionC);
            tvQuestionDescription.setText(quizQuestionTriviaText);
            // Undoes any delayed-answer text an earlier row left on this recycled view.
            tvInCorrect.setText(inCorrectText);

            boolean isEliminated = question.isEliminatedOnThis();
            boolean isLifeUsed = question.isLifeUsedOnThis();

            // Recorded before the labels are chosen, so the last-row check below already sees this
            // row's elimination.
            if (isEliminated){
                wasUserEliminated = true;
            }

            // A null result, meaning no stat matched this question id, selects the no-stats
            // branch.
            QuizAnswerStat quizAnswerStat = getQuizAnswerStat(quizQuestion.getId());

            if (quizAnswerStat != null) {
                // Stats avaialble
                tvStatsA.setText(quizAnswerStat.getOptionA() + "");
                tvStatsB.setText(quizAnswerStat.getOptionB() + "");
                tvStatsC.setText(quizAnswerStat.getOptionC() + "");
                long total = quizAnswerStat.getOptionA() +
                        quizAnswerStat.getOptionB() +
                        quizAnswerStat.getOptionC();
                // Each share is truncated to a whole percent of the three-option total. Example:
                // counts 3, 1, 0 give total 4 and shares 75, 25, 0, while counts 1, 1, 1 give 33
                // each, summing to 99. With all counts 0 the float division is 0/0 = NaN, which
                // the int cast turns into 0, so every bar shows empty.
                long aPer = (int) (((float) quizAnswerStat.getOptionA() / (float)total) * 100);
                long bPer = (int) (((float) quizAnswerStat.getOptionB() / (float)total) * 100);
                long cPer = (int) (((float) quizAnswerStat.getOptionC() / (float)total) * 100);

                if (question.getUserAnswer() == null){
                    tvNotAttempted.setVisibility(View.VISIBLE);
                    tvCorrect.setVisibility(View.GONE);
                    tvInCorrect.setVisibility(View.GONE);
                    // Not attempted: every bar except the correct one is greyed with its share,
                    // then the correct bar is turned green.
                    setProgressGrey(null,question.getCorrectAnswer(), (int)aPer, (int)bPer, (int)cPer);
                    setProgressGreen(question.getCorrectAnswer(),(int)aPer, (int)bPer, (int)cPer);
                }
                else if (question.getUserAnswer().equalsIgnoreCase(question.getCorrectAnswer())){
                    tvNotAttempted.setVisibility(View.GONE);
                    tvCorrect.setVisibility(View.VISIBLE);
                    tvInCorrect.setVisibility(View.GONE);
                    // Correct: the same greying is applied, and the user's answer, which equals
                    // the correct one ignoring case, goes green.
                    setProgressGrey(null,question.getCorrectAnswer(), (int)aPer, (int)bPer, (int)cPer);
                    setProgressGreen(question.getUserAnswer(),(int)aPer, (int)bPer, (int)cPer);
                }
                else if (!question.getUserAnswer().equalsIgnoreCase(question.getCorrectAnswer())) {
                    tvNotAttempted.setVisibility(View.GONE);
                    tvCorrect.setVisibility(View.GONE);
                    tvInCorrect.setVisibility(View.VISIBLE);
                    // Wrong: the user's bar goes pink and the correct bar green, then the
                    // remaining bar is greyed.
                    setProgressPink(question.getUserAnswer(),(int)aPer, (int)bPer, (int)cPer);
                    setProgressGreen(question.getCorrectAnswer(),(int)aPer, (int)bPer, (int)cPer);
                    // Finds the one letter that is neither the user's answer nor the correct one
                    // and greys only that bar, because a non-null first argument selects
                    // single-bar mode. Example: user B and correct C grey A; user A and correct B
                    // skip A and B and grey C.
                    if (question.getUserAnswer() != null && !question.getUserAnswer().equalsIgnoreCase("A") && !question.getCorrectAnswer().equalsIgnoreCase("A")) {
                        setProgressGrey(question.getCorrectAnswer(), "A", (int)aPer, (int)bPer, (int)cPer);
                    } else if (question.getUserAnswer() != null && !question.getUserAnswer().equalsIgnoreCase("B") && !question.getCorrectAnswer().equalsIgnoreCase("B")) {
                        setProgressGrey(question.getCorrectAnswer(), "B", (int)aPer, (int)bPer, (int)cPer);
                    } else if (question.getUserAnswer() != null && !question.getUserAnswer().equalsIgnoreCase("C") && !question.getCorrectAnswer().equalsIgnoreCase("C")) {
                        setProgressGrey(question.getCorrectAnswer(), "C", (int)aPer, (int)bPer, (int)cPer);
                    }
                }
            }
            else{
                // No Stats available
                setProgressGrey();
                // setProgressGrey() only swaps drawables, so the shares left from a previous row
                // are cleared here.
                pb_answerProgressOne.setProgress(0);
                pb_answerProgressTwo.setProgress(0);
                pb_answerProgressThree.setProgress(0);
                try {
                    // Without stats the bars are reset to empty grey; only the result labels vary.
                    if (question.getUserAnswer() == null){
                        tvNotAttempted.setVisibility(View.VISIBLE);
                        tvInCorrect.setVisibility(View.GONE);
                        tvCorrect.setVisibility(View.GONE);
                    }
                    else if (question.getUserAnswer().equalsIgnoreCase(question.getCorrectAnswer())){
                        tvCorrect.setVisibility(View.VISIBLE);
                        tvNotAttempted.setVisibility(View.GONE);
                        tvInCorrect.setVisibility(View.GONE);
                    }
                    else{
                        tvInCorrect.setVisibility(View.VISIBLE);
                        tvCorrect.setVisibility(View.GONE);
                        tvNotAttempted.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Shows the marker for rows where the player spent a life; it is set on every bind
            // because views are recycled.
            if (isLifeUsed){
                relativeCoinUsed.setVisibility(View.VISIBLE);
            }else {
                relativeCoinUsed.setVisibility(View.GONE);
            }

            // The label shows only while whenfirst is still 0 or points at this row, so only the
            // first eliminated row bound gets it.
            if (isEliminated && (whenfirst == 0 || whenfirst == position + 1)){
                // Stored one-based so that row 0 becomes 1 and stays distinct from the unset 0,
                // and the same row keeps the label when it is bound again.
                whenfirst = position + 1;
                tvEleminated.setVisibility(View.VISIBLE);
            }else {
                tvEleminated.setVisibility(View.GONE);
            }

            // For a player not eliminated in any row bound so far and not a winner, the last row
            // is forced to read incorrect, whatever the stats branch chose.
            if (!wasUserEliminated) {
                if (!isWinner) {
                    if (position+1 == questions.size()) {
                        tvInCorrect.setVisibility(View.VISIBLE);
                        tvNotAttempted.setVisibility(View.GONE);
                        tvCorrect.setVisibility(View.GONE);
                        tvEleminated.setVisibility(View.GONE);
                        // Non-MINI quizzes replace the incorrect text with the delayed-answer
                        // string, while a null quiz type keeps the restored original text.
                        if(question.getQuizType() != null && !question.getQuizType().equals(QuizType.MINI.name())) {
                            tvInCorrect.setText(context.getResources().getString(R.string.sdk_answer_delayed));
                        }else if(question.getQuizType() != null && question.getQuizType().equals(QuizType.MINI.name()) && question.getUserAnswer().equalsIgnoreCase(question.getCorrectAnswer()) ){
                            tvCorrect.setVisibility(View.VISIBLE);
                            tvInCorrect.setVisibility(View.GONE);
                            tvEleminated.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

        /**
         * Has two modes, chosen by whether yellow is null. When yellow is null, llOptionA1 names
         * the letter to leave alone, and every other bar gets the grey drawable and its share.
         * When yellow is not null, only the bar named by llOptionA1 is greyed. Letters match
         * ignoring case; a value other than A, B or C greys all three bars in the first mode and
         * changes nothing in the second.
         */
        private void setProgressGrey(String yellow, String llOptionA1, int llOptionA2, int llOptionB2, int llOptionC2 ) {
            Drawable backgroundDrawable =null;
            // context.getDrawable is available from API 21, and older devices go through
            // ContextCompat.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                backgroundDrawable = context.getDrawable(R.drawable.sdk_progressbar_quiz_noraml);
            }else{
                backgroundDrawable = ContextCompat.getDrawable(context, R.drawable.sdk_progressbar_quiz_noraml);
            }
            if (yellow == null){
                if (!llOptionA1.equalsIgnoreCase("A")){
                    pb_answerProgressOne.setProgressDrawable(backgroundDrawable);
                    pb_answerProgressOne.setProgress(llOptionA2);
                }
                if (!llOptionA1.equalsIgnoreCase("B")){
                    pb_answerProgressTwo.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.sdk_progressbar_quiz_noraml));
                    pb_answerProgressTwo.setProgress(llOptionB2);
                }
                if (!llOptionA1.equalsIgnoreCase("C")){
                    pb_answerProgressThree.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.sdk_progressbar_quiz_noraml));
                    pb_answerProgressThree.setProgress(llOptionC2);
                }
            }
            else{
                if (llOptionA1.equalsIgnoreCase("A")){
                    pb_answerProgressOne.setProgressDrawable(backgroundDrawable);
                    pb_answerProgressOne.setProgress(llOptionA2);
                }else if (llOptionA1.equalsIgnoreCase("B")){
                    pb_answerProgressTwo.setProgressDrawable(backgroundDrawable);
                    pb_answerProgressTwo.setProgress(llOptionB2);
                }else if (llOptionA1.equalsIgnoreCase("C")){
                    pb_answerProgressThree.setProgressDrawable(backgroundDrawable);
                    pb_answerProgressThree.setProgress(llOptionC2);
                }
            }
        }

        /**
         * Paints the bar for letter A, B or C, ignoring case, with the correct-answer drawable and
         * its share; any other value leaves all bars as they were.
         */
        private void setProgressGreen(String greenAnswer, int a,int b,int c) {
            Drawable backgroundDrawableCorrect = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                backgroundDrawableCorrect = context.getDrawable(R.drawable.sdk_progressbar_quiz_correct);
            }else{
                backgroundDrawableCorrect =  ContextCompat.getDrawable(context, R.drawable.sdk_progressbar_quiz_correct);
            }
            if (greenAnswer.equalsIgnoreCase("A")){
                pb_answerProgressOne.setProgressDrawable(backgroundDrawableCorrect);
                pb_answerProgressOne.setProgress(a);
            }else if (greenAnswer.equalsIgnoreCase("B")){
                pb_answerProgressTwo.setProgressDrawable(backgroundDrawableCorrect);
                pb_answerProgressTwo.setProgress(b);
            }else if (greenAnswer.equalsIgnoreCase("C")){
                pb_answerProgressThree.setProgressDrawable(backgroundDrawableCorrect);
                pb_answerProgressThree.setProgress(c);
            }
        }

        /**
         * Swaps all three bars to the grey drawable without touching their progress values.
         */
        private void setProgressGrey() {
            Drawable backgroundDrawableNormal = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                backgroundDrawableNormal = context.getDrawable(R.drawable.sdk_progressbar_quiz_noraml);
            }else{
                backgroundDrawableNormal = ContextCompat.getDrawable(context, R.drawable.sdk_progressbar_quiz_noraml);
            }
            pb_answerProgressOne.setProgressDrawable(backgroundDrawableNormal);
            pb_answerProgressTwo.setProgressDrawable(backgroundDrawableNormal);
            pb_answerProgressThree.setProgressDrawable(backgroundDrawableNormal);
        }

        /**
         * Uses the same letter-to-bar mapping as setProgressGreen, with the wrong-answer drawable
         * for the user's answer.
         */
        private void setProgressPink(String pinkAnswer,int a,int b,int c) {
            Drawable backgroundDrawablePink = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                backgroundDrawablePink = context.getDrawable(R.drawable.sdk_progressbar_quiz_wrong);
            }else{
                backgroundDrawablePink = ContextCompat.getDrawable(context, R.drawable.sdk_progressbar_quiz_wrong);
            }
            if (pinkAnswer.equalsIgnoreCase("A")){
                pb_answerProgressOne.setProgressDrawable(backgroundDrawablePink);
                pb_answerProgressOne.setProgress(a);
            }else if (pinkAnswer.equalsIgnoreCase("B")){
                pb_answerProgressTwo.setProgress(b);
                pb_answerProgressTwo.setProgressDrawable(backgroundDrawablePink);
            }else if (pinkAnswer.equalsIgnoreCase("C")){
                pb_answerProgressThree.setProgressDrawable(backgroundDrawablePink);
                pb_answerProgressThree.setProgress(c);
            }
        }
    }
    /**
     * Linear scan that returns the first stat whose question id matches, or null when none does.
     */
    public QuizAnswerStat getQuizAnswerStat(long questionId) {
        for (QuizAnswerStat quizAnswerStat : quizAnswerStatList) {
            if (quizAnswerStat.getQuestionId() == questionId) {
                return quizAnswerStat;
            }
        }
        return null;
    }

    private void setProgress(ProgressBar progressBar, int progress, Drawable drawable) {}
}
