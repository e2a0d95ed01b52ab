/*
 * Shows a read-only review of prediction questions. Each row has a question number, the question
 * text, up to four options and a note about answers and points underneath. Options C and D are
 * hidden when their text is null or empty. For each row, showAnswer finds the matching AnswerModel
 * with getAnswerModel and turns its letter into option text with getAnswerText. It then compares
 * that letter, ignoring case, with the answer stored on the Question to choose the points line.
 */
package com.belmevik.library.cricketprediction.match.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevik.library.R;
import com.belmevik.library.cricketprediction.Question;
import com.belmevik.library.model.AnswerModel;

import java.util.List;

public class PerformanceAdapter extends RecyclerView.Adapter {

    /**
     * Used only to look up strings and colours, so the row text follows the app's resources.
     */
    private final Activity activity;
    private final List<Question> questions;
    List<AnswerModel> answerModels;

    /**
     * Both lists are kept by reference. The number of rows comes from questions alone, and
     * answerModels is only searched.
     */
    public PerformanceAdapter(Activity mainActivity, List<AnswerModel> answerModels, List<Question> questions) {
        this.activity = mainActivity;
        this.questions = questions;
        this.answerModels = answerModels;
    }

    /**
     * Linear search by question id, where the first match wins. answerModels holds the announced
     * answers, so this returns null while no answer is announced for the question.
     */
    public AnswerModel getAnswerModel(Question question) {
        for (AnswerModel answerModel : answerModels) {
            if (question.getId() == answerModel.getQuestionId()) {
                return answerModel;
            }
        }
        return null;
    }

    /**
     * Maps an answer letter to the text of that option, for example "C" to getOptionC(). The match
     * is exact, so a lowercase "a" or any other value gives sdk_not_declared. A null answer throws
     * NullPointerException at the String switch, so callers must pass a non-null value.
     */
    public String getAnswerText(Question question, String answer) {

        switch (answer) {
            case "A":
                return question.getOptionA();
            case "B":
                return question.getOptionB();
            case "C":
                return question.getOptionC();
            case "D":
                return question.getOptionD();
            default:
                return activity.getString(R.string.sdk_not_declared);
        }
    }

    @Override
    public int getItemCount() {
        // One row per question, whether or not an answer model exists for it.
        return questions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PerformanceViewHolder viewHolder = (PerformanceViewHolder) holder;
        // The label starts at 1, so position 0 shows "Q1".
        viewHolder.tv_queNumber.setText("Q" + (position + 1));
        viewHolder.tv_queNumber.setTextColor(activity.getResources().getColor(R.color.sdk_yellow));
        viewHolder.tv_match_Question.setText(questions.get(position).getQuestion());
        viewHolder.radioBtn_optionOne.setText(questions.get(position).getOptionA());
        viewHolder.radioBtn_optionTwo.setText(questions.get(position).getOptionB());
        // Visibility is set both ways because a recycled holder may have hidden this option for an
        // earlier question.
        if (questions.get(position).getOptionC() == null || questions.get(position).getOptionC().length() == 0) {
            viewHolder.radioBtn_optionThree.setVisibility(View.GONE);
        } else {
            viewHolder.radioBtn_optionThree.setVisibility(View.VISIBLE);
            viewHolder.radioBtn_optionThree.setText(questions.get(position).getOptionC());
        }
        if (questions.get(position).getOptionD() == null || questions.get(position).getOptionD().length() == 0) {
            viewHolder.radioBtn_optionFour.setVisibility(View.GONE);
        } else {
            viewHolder.radioBtn_optionFour.setVisibility(View.VISIBLE);
            viewHolder.radioBtn_optionFour.setText(questions.get(position).getOptionD());
        }
        // Runs last and overwrites the whole note text, so nothing left from a recycled row
        // remains.
        showAnswer(viewHolder, position);

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_sdk_item_performance, parent, false);
        return new PerformanceViewHolder(view);

    }

    /**
     * The note is always three lines: a label with the announced option, then the stored answer,
     * then the points.
     */
    public void showAnswer(PerformanceViewHolder viewHolder, int position) {
        String stringToShow;
        Question question = questions.get(position);

        AnswerModel myAnswerModel = getAnswerModel(question);

        String rightAnswer = question.getQuestionAnswer();

        // The first line holds the option text of the announced answer. The second holds the user's
        // pick as stored on the question.
        stringToShow = activity.getString(R.string.sdk_correctAnswer);
        if (myAnswerModel != null) {
            stringToShow += " " + getAnswerText(question, myAnswerModel.getAnswer());
        } else {
            stringToShow += " " + activity.getString(R.string.sdk_yettoanswer);
        }
        // Scoring is based on the stored answer. For example, a stored "b" and a model answer "B"
        // compare equal ignoring case, so the question's mark is added. Stored "A" against "B"
        // gives " -1", and no answer model gives " --".
        if (rightAnswer != null) {
            stringToShow += "\n" + activity.getString(R.string.sdk_myAnswer) + " " + rightAnswer;
            if (myAnswerModel != null) {
                if (rightAnswer.equalsIgnoreCase(myAnswerModel.getAnswer())) {
                    stringToShow += "\n" + activity.getString(R.string.sdk_pointsEarned) + question.getMark();
                } else {
                    stringToShow += "\n" + activity.getString(R.string.sdk_pointsEarned) + " -1";
                }
            } else {
                stringToShow += "\n" + activity.getString(R.string.sdk_pointsEarned) + " --";
            }
        } else {
            // A question the user did not pick scores 0.
            stringToShow += "\n" + activity.getString(R.string.sdk_myAnswer) + " " + activity.getString(R.string.sdk_notAnswered);
            stringToShow += "\n" + activity.getString(R.string.sdk_pointsEarned) + " 0";
        }
        // This one text view carries all three lines, joined with newlines.
        viewHolder.tv_slideQuestionary_note.setText(stringToShow);
    }

    private class PerformanceViewHolder extends RecyclerView.ViewHolder {

        View mainView;
        ImageView icon;
        TextView tag, points, tv_queNumber, tv_slideQuestionary_note;
        TextView tv_match_Question, radioBtn_optionOne, radioBtn_optionTwo, radioBtn_optionThree, radioBtn_optionFour;

        public PerformanceViewHolder(View itemView) {
            super(itemView);
            // Only these lookups are made. The option views are plain TextViews and cannot be
            // selected.
            mainView = itemView.findViewById(R.id.layout_main);
            tv_match_Question = itemView.findViewById(R.id.tv_match_Question);
            radioBtn_optionOne = (TextView) itemView.findViewById(R.id.radioBtn_optionOne);
            radioBtn_optionTwo = (TextView) itemView.findViewById(R.id.radioBtn_optionTwo);
            radioBtn_optionThree = (TextView) itemView.findViewById(R.id.radioBtn_optionThree);
            radioBtn_optionFour = (TextView) itemView.findViewById(R.id.radioBtn_optionFour);
            tv_slideQuestionary_note = (TextView) itemView.findViewById(R.id.tv_slideQuestionary_note);
            tv_queNumber = (TextView) itemView.findViewById(R.id.tv_queNumber);
        }
    }
}
