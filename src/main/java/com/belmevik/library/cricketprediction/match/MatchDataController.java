/*
 * Keeps the user's answers to match questions in a private SharedPreferences file, keyed by the
 * question id as a string. Those stored answers mark a match as joined or pending and fill
 * question answers before scoring. Instance methods open the preferences lazily, and the static
 * saveAllAnswers writes to the same file.
 */
package com.belmevik.library.cricketprediction.match;

import android.content.Context;
import android.content.SharedPreferences;

import com.belmevik.library.cricketprediction.Question;
import com.belmevik.library.model.AnswerModel;
import com.belmevik.library.model.Match;
import com.belmevik.library.model.QuestionSet;
import com.belmevik.library.utils.Constants;

import java.util.List;

public class MatchDataController {
    Context context;

    /**
     * Holds the application context rather than the caller's, so this object does not keep an
     * Activity alive.
     */
    public MatchDataController(Context context) {
        this.context = context.getApplicationContext();
    }

    private SharedPreferences preferences;

    public void addAnswerForQuestion(Long matchQuestionId, String answer) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(Constants.QuePref, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = preferences.edit();
        // The key is the id as a string: 42 becomes "42". commit() writes synchronously, so a
        // following getAnswerById sees the new value.
        editor.putString(matchQuestionId + "", answer);
        editor.commit();
    }

    public String getAnswerById(Long matchQuestionId) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(Constants.QuePref, Context.MODE_PRIVATE);
        }
        String Ids = matchQuestionId + "";
        return preferences.getString(Ids, null);
    }

    public static void saveAllAnswers(List<AnswerModel> answerModelList, Context context) {
        SharedPreferences sPreference = context.getApplicationContext().getSharedPreferences(Constants.QuePref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sPreference.edit();
        // Each entry is applied asynchronously; a later entry with the same question id overwrites
        // an earlier one.
        for (AnswerModel ans : answerModelList) {
            editor.putString(ans.getQuestionId() + "", ans.getAnswer());
            editor.apply();
        }
    }

    /**
     * Returns the first pre-match set, or null when the match has none.
     */
    public QuestionSet getQuestionSet(Match match) {
        for (QuestionSet qset : match.getQuestionSets()) {
            if (qset.getIsPreMatch()) {
                return qset;
            }
        }
        return null;
    }

    public void addMatchJoinOrPending(Match match) {
        try {
            int count = 0;
            match.isJoined = false;
            match.isPending = false;
            // If there is no pre-match set, `set` is null and the exception is swallowed, leaving
            // both flags false.
            QuestionSet set = getQuestionSet(match);
            List<Question> questions = set.getQuestions();
            for (Question question : questions) {

                String userProvideAns = question.getQuestionAnswer();
                if (userProvideAns == null && getAnswerById(question.getId()) != null) {
                    userProvideAns = getAnswerById(question.getId());
                    question.setQuestionAnswer(userProvideAns);
                }
                if (userProvideAns != null)
                    count++;

            }
            // With 5 questions: 5 answered gives joined, 3 gives pending, and 0 gives neither. An
            // empty question list counts as joined, since 0 equals 0.
            if (count == set.getQuestions().size()) {
                match.isJoined = true;
            } else if (count > 0) {
                match.isPending = true;
            }
        } catch (Exception e) {
        }
    }

    public void addUserAnswerToQuestions(List<Question> questions) {
        for (Question question : questions) {
            question.setQuestionAnswer(getUserAnswerForCalculation(question));
        }
    }

    /**
     * An in-memory answer takes priority over the stored one. Only answers of at most one
     * character are kept: "A" is returned, while "AB" yields null, and in that case the stored
     * value is not consulted.
     */
    private String getUserAnswerForCalculation(Question question) {

        if (question.getQuestionAnswer() != null) {
            if (question.getQuestionAnswer().length() > 1)
                return null;
            return question.getQuestionAnswer();
        }

        if (preferences == null) {
            preferences = context.getSharedPreferences(Constants.QuePref, Context.MODE_PRIVATE);
        }

        String Ids = question.getId() + "";
        String answer = preferences.getString(Ids, null);

        if (answer == null)
            return null;

        if (answer.length() > 1)
            return null;


        return answer;
    }

}
