/*
 * Keeps its own copy of the question list. When a question opens, it clears the previous slots and
 * works out which up to three neighbouring questions fill the count slots. onQuestionAnswered
 * finds the slot views tagged with the answered question and updates their count colour and points
 * label.
 */
package com.belmevik.library.cricketprediction.match.view;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmevik.library.R;
import com.belmevik.library.cricketprediction.Question;

import java.util.ArrayList;
import java.util.List;

public class QuestionCountView {

    List<View> questionCountView = new ArrayList<>();
    LinearLayout countContainer;
    Activity activity;
    List<Question> questionList = new ArrayList<>();

    public QuestionCountView(Activity activity,LinearLayout countContainer) {
        this.countContainer = countContainer;
        this.activity=activity;
    }

    /**
     * Finds the index by comparing ids with ==; if no id matches, it falls back to indexOf, which
     * returns -1 when the question is not in the list.
     */
    int getQuestionPosition(Question question)
    {
        int counter=0;
        for (Question question1 : questionList)
        {
            if( question1.getId()==question.getId()) {
                return counter;
            }
            counter++;
        }
        return questionList.indexOf(question);
    }

    public void onQuestionAnswered(Question question)
    {
        for(View v : questionCountView)
        {
            // Each slot view's tag must hold a Question, or the cast throws.
            if(((Question) v.getTag()).getId()==question.getId())
            {
                ((TextView) v.findViewById(R.id.tv_questionCount)).setTextColor(activity.getResources().getColor(R.color.sdk_whiteColor));
                ((TextView) v.findViewById(R.id.question_points_tv)).setText(activity.getString(R.string.sdk_question_for,question.getMark()));
            }
        }
    }
    // Shows up to three count slots around the opened question, left to right.
    void onQuestionOpen(Question question)
    {
        questionCountView.clear();
        countContainer.removeAllViews();

        int position = getQuestionPosition(question);
        // A question that is not in the list leaves the slots cleared and empty.
        if (position < 0) {
            return;
        }
        Question selectedQuestion=null;
        Question prevtoSelectedQuestion=null,nextofSelectedQuestion=null;
        // At the start the window is the first three questions: for 5 questions, opening index 0
        // gives slots 0, 1 and 2.
        if(position==0)
        {
            prevtoSelectedQuestion = question;
            selectedQuestion= questionList.size()>=2?questionList.get(position+1):null;
            nextofSelectedQuestion= questionList.size()>=3?questionList.get(position+2):null;
        }
        else if(position==questionList.size()-1)
        {
            if(questionList.size()==1) {
                prevtoSelectedQuestion =  question;
            }
            else if(questionList.size()==2) {
                prevtoSelectedQuestion =  questionList.get(position-1);
                selectedQuestion =  question;
            }
            else {
                prevtoSelectedQuestion =  questionList.get(position-2);
                selectedQuestion =  questionList.get(position-1);
                nextofSelectedQuestion =  question;
            }



             }
        else {
            // Elsewhere the opened question sits in the middle, so index 2 gives 1, 2 and 3;
            // position+1 always exists because the last index is handled above.
            prevtoSelectedQuestion=questionList.get(position-1) ;
            selectedQuestion=question ;
            nextofSelectedQuestion= questionList.get(position+1);
        }
        // Missing slots are passed as null, and the opened question goes along with each slot.
        addCountView(prevtoSelectedQuestion, question);
        addCountView(selectedQuestion, question);
        addCountView(nextofSelectedQuestion, question);
    }

    private void addCountView(Question question,Question selectedQuestion) {
    }


    public void populateCountView(List<Question> questionList)
    {
        // Copied so that later changes to the caller's list do not shift positions here.
        this.questionList.clear();
        this.questionList.addAll(questionList);
    }
}
