/*
 * Decides which view a match's pre-match question set needs and tells a MatchEventListener. An
 * answer comes from the Question itself or, failing that, from a lookup by question id; a found
 * answer is written back into the Question so later checks skip the lookup. showNextView takes the
 * first set flagged as pre-match and calls exactly one listener method: none found, all answered,
 * or otherwise. addMatchJoinOrPending counts answers the same way to set a match's isJoined and
 * isPending flags.
 */
package com.belmevik.library.cricketprediction.match;

import android.content.Context;
import android.content.SharedPreferences;

import com.belmevik.library.cricketprediction.Question;
import com.belmevik.library.model.Match;
import com.belmevik.library.model.QuestionSet;
import com.belmevik.library.utils.Constants;

import java.util.List;

public class PreMatchHelper {
    private final Context context;
    MatchDataController matchDataController;
    private final Match match;
    private final MatchEventListener listener;

    public boolean isHowToPlayDone;

    public PreMatchHelper(Match match, Context context, MatchEventListener listener) {
        this.match = match;
        this.context = context;
        this.listener = listener;
        matchDataController = new MatchDataController(context);
    }

    public interface MatchEventListener {
        PreMatchHelper getMatchHelper();

        void onNoPreMatchAvailable();

        void onPreMatchFirstAvailable();

        void openPreQuestionView(QuestionSet questionSet);

        void showNextSlotTiming(QuestionSet questionSet);

    }

    /**
     * Any exception, such as a match without question sets, is printed and no listener method is
     * called.
     */
    public void showNextView() {
        try {
            QuestionSet questionSet = getPreQuestionSet();
            if (questionSet == null) {
                listener.onNoPreMatchAvailable();
            } else if (isAllQuestionAreDone(questionSet)) {
                listener.showNextSlotTiming(questionSet);
            } else {
                listener.openPreQuestionView(questionSet);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opened lazily on the first getAnswerById call and reused after that.
     */
    private SharedPreferences preferences;


    /**
     * Both flags are reset first. With four questions, four answers give joined, two give pending,
     * and none gives neither; a match with no pre-match set throws here and is left with both
     * flags false.
     */
    public void addMatchJoinOrPending(Match livematch) {
        try {
            livematch.isJoined = false;
            livematch.isPending = false;

            QuestionSet questionSet = getQuestionSet(livematch);
            int count = 0;
            for (Question question : questionSet.getQuestions()) {
                if (question.getQuestionAnswer() == null) {
                    String answer = getAnswerById(question.getId());
                    if (answer == null) {
                        continue;
                    }
                    // Caches the stored answer on the question so later checks find it directly.
                    question.setQuestionAnswer(answer);
                }
                count++;
            }

            if (count == questionSet.getQuestions().size()) {
                livematch.isJoined = true;
            } else if (count > 0) {
                livematch.isPending = true;
            }

        } catch (Exception e) {

        }
    }

    /**
     * Returns the first set flagged as pre-match, or null when there is none.
     */
    public QuestionSet getQuestionSet(Match livematch) {
        QuestionSet questionSet = null;
        for (QuestionSet qSet : livematch.getQuestionSets()) {
            if (qSet.getIsPreMatch()) {
                questionSet = qSet;
                break;
            }
        }
        return questionSet;
    }

    public String getAnswerById(Long questionId) {
        if (preferences == null) {
            // Answers are stored in private preferences keyed by the question id as a decimal
            // string, with null when none is stored.
            preferences = context.getSharedPreferences(Constants.QuePref, Context.MODE_PRIVATE);
        }
        return preferences.getString(String.valueOf(questionId), null);
    }

    private boolean anyQuestionAttempt(QuestionSet questionSet) {
        // questions of the given set
        List<Question> questionList = questionSet.getQuestions();

        for (Question question : questionList) {
            if (question.getQuestionAnswer() != null) {
                return true;
            } else {
                String answer = matchDataController.getAnswerById(question.getId());
                if (answer != null) {
                    question.setQuestionAnswer(answer);
                    return true;
                }

            }
        }
        return false;
    }


    public QuestionSet getPreQuestionSet() {
        QuestionSet questionSet = null;
        for (QuestionSet qSet : match.getQuestionSets()) {
            if (qSet.getIsPreMatch()) {
                questionSet = qSet;
                break;
            }
        }
        return questionSet;
    }

    /**
     * Returns true at the first question with no answer; this is the inverse of
     * isAllQuestionAreDone and caches found answers the same way.
     */
    public boolean getNotDone(QuestionSet questionSet) {
        List<Question> questionlist = questionSet.getQuestions();
        for (Question question : questionlist) {
            if (question.getQuestionAnswer() != null) {
                continue;
            }
            String answerString = matchDataController.getAnswerById(question.getId());
            if (answerString == null) {
                return true;
            }
            question.setQuestionAnswer(answerString);
        }
        return false;
    }

    /**
     * Stops at the first unanswered question, keeping answers cached up to that point; an empty
     * question list counts as all done.
     */
    private boolean isAllQuestionAreDone(QuestionSet questionSet) {
        List<Question> questionlist = questionSet.getQuestions();
        for (Question question : questionlist) {
            if (question.getQuestionAnswer() != null) {
                continue;
            }
            String answerString = matchDataController.getAnswerById(question.getId());
            if (answerString == null) {
                return false;
            }
            question.setQuestionAnswer(answerString);
        }
        return true;
    }


}
