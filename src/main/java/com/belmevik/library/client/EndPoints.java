/*
 * Relative path strings for quiz content and coin updates, kept as constants in a nested class.
 */
package com.belmevik.library.client;

public class EndPoints {
    public class QuizEndPoint {
        public static final String QUIZ = "quiz";
        public static final String QUIZ_INTRO_CARD = "introCards";
        public static final String QUIZ_RULE = "rules";
        public static final String ADD_COINS="user/addCoins";
        public static final String DEDUCT_COINS="user/minusCoins";
    }
}
