/*
 * Scores a user's predictions for one match. The constructor gathers the questions of every
 * question set and lets MatchDataController attach the user's answers. It then drops questions
 * that a server answer flags invalid, and removes invalid and blank server answers.
 * calculatePoints takes a new answer list and walks the questions in set order. It fills a
 * PointStats with announced, answered, correct and wrong counts, per-question marks, hat-trick
 * bonuses and a loyalty bonus, and PointStats.getTotalPoints adds these together.
 */
package com.belmevik.library.cricketprediction.match;

import android.content.Context;

import com.belmevik.library.cricketprediction.Question;
import com.belmevik.library.model.AnswerModel;
import com.belmevik.library.model.Match;
import com.belmevik.library.model.QuestionSet;

import java.util.ArrayList;
import java.util.List;

public class PointSystem {

    MatchDataController matchDataController;
    /**
     * Not final. calculatePoints scores each correct answer with its own question's mark instead
     * of this value.
     */
    static int CORRECT_ANSWER_POINTS = 2;
    /**
     * Static and not final, so a change affects every instance; getTotalPoints multiplies this
     * value by the wrong-answer count.
     */
    static int WRONG_ANSWER_POINTS = -1;
    static int HAT_TRICK_POINTS = 3;
    static int LOYALTY_POINTS = 5;


    final Match match;

    final Context context;

    List<AnswerModel> answerModelList = new ArrayList<>();

    List<Question> allQuestions = new ArrayList<>();

    public PointSystem(Context context, Match match, List<AnswerModel> serverAnswerModelList) {

        this.context = context;
        matchDataController = new MatchDataController(context);

        this.match = match;
        if (serverAnswerModelList != null) {
            answerModelList.addAll(serverAnswerModelList);
        }
        // Runs after answerModelList is filled, because removeInvalidQuestion reads it.
        allQuestions = collectQuestions();
    }

    private List<Question> collectQuestions() {
        List<Question> allQuestions = new ArrayList<>();
        for (QuestionSet questionSet : match.getQuestionSets()) {
            allQuestions.addAll(questionSet.getQuestions());
        }
        matchDataController.addUserAnswerToQuestions(allQuestions);
        removeInvalidQuestion(allQuestions);

        return allQuestions;
    }

    /**
     * Removes a question when any server answer for its id is flagged invalid; repeated flags just
     * add it twice, which removeAll handles. Invalid and blank answers are then removed from
     * answerModelList.
     */
    private void removeInvalidQuestion(List<Question> allQuestions) {

        List<Question> invalidQuestion = new ArrayList<>();

        List<AnswerModel> invalidQuestionList = new ArrayList<>();
        List<AnswerModel> blankQuestionList = new ArrayList<>();
        for (AnswerModel answerModel : answerModelList) {
            if (answerModel.isBlankAnswer()) {
                blankQuestionList.add(answerModel);
            }

            if (answerModel.isInvalidAnswer()) {
                invalidQuestionList.add(answerModel);
            }
        }

        for (Question question : allQuestions) {
            for (AnswerModel invalid : invalidQuestionList) {
                if (invalid.getQuestionId() == question.getId()) {
                    invalidQuestion.add(question);
                }
            }
        }
        if (invalidQuestion.size() > 0) {
            allQuestions.removeAll(invalidQuestion);
        }
        answerModelList.removeAll(invalidQuestionList);
        answerModelList.removeAll(blankQuestionList);
    }

    public List<Question> getAllQuestionList() {
        return allQuestions;
    }

    /**
     * Inner class holding the totals; totalCorrectPoints has no setter and is filled only by
     * calculatePoints.
     */
    public class PointStats {
        int totalAnswerAnnounced;
        int totalAnsweredByYou;
        int totalCorrectAnswer;
        int totalHat_TrickPoints;
        int totalWrongAnswers;
        int totalQuestions;
        int loyaltyPoints;
        int totalCorrectPoints;

        public int getTotalWrongAnswers() {
            return totalWrongAnswers;
        }

        public int getTotalAnswerAnnounced() {
            return totalAnswerAnnounced;
        }

        public int getTotalHat_TrickPoints() {
            return totalHat_TrickPoints;
        }

        public int getTotalQuestions() {
            return totalQuestions;
        }

        public int getTotalAnsweredByYou() {
            return totalAnsweredByYou;
        }

        public int getTotalCorrectAnswer() {
            return totalCorrectAnswer;
        }

        public int getLoyaltyPoints() {
            return loyaltyPoints;
        }

        public void setTotalWrongAnswers(int totalWrongAnswers) {
            this.totalWrongAnswers = totalWrongAnswers;
        }

        public void setTotalAnswerAnnounced(int totalAnswerAnnounced) {
            this.totalAnswerAnnounced = totalAnswerAnnounced;
        }

        public void setTotalQuestions(int totalQuestions) {
            this.totalQuestions = totalQuestions;
        }

        public void setTotalAnsweredByYou(int totalAnsweredByYou) {
            this.totalAnsweredByYou = totalAnsweredByYou;
        }

        public void setTotalCorrectAnswer(int totalCorrectAnswer) {
            this.totalCorrectAnswer = totalCorrectAnswer;
        }

        public void setTotalHat_TrickPoints(int totalHat_TrickPoints) {
            this.totalHat_TrickPoints = totalHat_TrickPoints;
        }

        public void setLoyaltyPoints(int loyaltyPoints) {
            this.loyaltyPoints = loyaltyPoints;
        }

        /**
         * Example: five questions with marks of 2, answered correct, correct, correct, wrong,
         * correct. That gives 8 correct points, minus 1 for the wrong one, plus 3 for the
         * hat-trick, plus 5 loyalty, for 15.
         */
        public int getTotalPoints(){
            return totalCorrectPoints+(totalWrongAnswers * WRONG_ANSWER_POINTS) + totalHat_TrickPoints+loyaltyPoints;
        }
    }

    public PointStats calculatePoints(List<AnswerModel> answerModels) {

        // Replaces the list filtered in the constructor; getServerAnswer reads this list from now
        // on, so invalid or blank entries passed here are not filtered.
        this.answerModelList = answerModels;

        PointStats pointStats = new PointStats();

        if (allQuestions == null) {
            allQuestions = new ArrayList<>();
        }

        // An empty answer list returns null rather than empty stats, so callers must check.
        if (answerModels.size() == 0) {
            return null;
        }

        for (int i = 0; i < answerModels.size(); i++) {

            // Announced answers leave out the INVALID_QUESTION and SELECT_ANSWER placeholders,
            // compared ignoring case.
            if (!answerModels.get(i).getAnswer().equalsIgnoreCase("INVALID_QUESTION") && !answerModels.get(i).getAnswer().equalsIgnoreCase("SELECT_ANSWER")) {
                pointStats.setTotalAnswerAnnounced(pointStats.getTotalAnswerAnnounced() + 1);
            }
        }


        // Counts correct answers in a row; every third one earns hat-trick points
        int correctCounter = 0;

        for (Question question : allQuestions) {
            if (question.getQuestionAnswer() == null) {
                correctCounter = 0;
                continue;
            }

            // A non-numeric mark throws NumberFormatException out of this method.
            int mark = Integer.parseInt(question.getMark());
            // Counted as answered before the server check, so a question without a server answer
            // counts as answered, is neither correct nor wrong, and still breaks the streak.
            pointStats.totalAnsweredByYou++;
            AnswerModel serverAnswer = getServerAnswer(question);
            if (serverAnswer == null) {
                correctCounter = 0;
                continue;
            }
            if (!serverAnswer.getAnswer().equalsIgnoreCase(question.getQuestionAnswer())) {
                pointStats.totalWrongAnswers++;
                correctCounter = 0;
                continue;
            }

            pointStats.totalCorrectAnswer++;
            pointStats.totalCorrectPoints += mark;

            correctCounter++;

            // The counter resets after each bonus, so six correct answers in a row earn two
            // bonuses and five earn one.
            if (correctCounter == 3) {
                pointStats.totalHat_TrickPoints += HAT_TRICK_POINTS;
                correctCounter = 0;
            }

        }

        // Loyalty needs every remaining question answered; with no questions left, 0 equals 0 and
        // the bonus is still given.
        if (pointStats.totalAnsweredByYou == allQuestions.size())
            pointStats.loyaltyPoints = LOYALTY_POINTS;

        pointStats.setTotalQuestions(allQuestions.size());

        return pointStats;
    }

    /**
     * Returns the first entry for the question id whose answer is non-null, so an entry with a
     * null answer is passed over in favour of a later one with the same id.
     */
    AnswerModel getServerAnswer(Question question) {

        for (AnswerModel serverAnswerModel : answerModelList) {
            if (question.getId() == serverAnswerModel.getQuestionId()) {
                if (serverAnswerModel.getAnswer() != null) {
                    return serverAnswerModel;
                }
            }
        }

        return null;
    }

    public List<AnswerModel> getServerAnswerModel() {
        return answerModelList;
    }
}
