/*
 * Maps a round's score to a word-power level and builds the message for that change. getLevel
 * divides the score by the number of questions held in TemporaryCache's word power data. It moves
 * one level up at 80% or more, one level down below 40%, and clamps the result through
 * UserLevel.fromLevel. getStringOnLevel then compares the old and new level numbers to choose one
 * of three messages.
 */
package com.belmevik.library.wordPower;

import android.content.Context;

import com.belmevik.library.utils.TemporaryCache;

public class LevelCalculatorHelper {

    public enum UserLevel {
        BEGINNER(1, "Beginner"),
        INTERMEDIATE(2, "Intermediate"),
        ADVANCED(3, "Advanced"),
        EXPERT(4, "Expert");

        private final int level;
        private final String title;

        UserLevel(int level, String title) {
            this.level = level;
            this.title = title;
        }

        public int getLevel() {
            return level;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Returns the level whose number matches. Numbers outside 1..4 are clamped, so 5 gives
         * EXPERT and 0 or any negative number gives BEGINNER.
         */
        public static UserLevel fromLevel(int level) {
            for (UserLevel userLevel : values()) {
                if (userLevel.level == level) {
                    return userLevel;
                }
            }
            return level > EXPERT.level ? EXPERT : BEGINNER;
        }
    }

    /**
     * The percentage uses integer arithmetic. A score of 8 out of 10 questions gives 80 and moves
     * up, 3 out of 10 gives 30 and moves down, and 5 out of 10 stays. With no cached questions the
     * level is returned unchanged, which also keeps the division from seeing zero.
     */
    public UserLevel getLevel(int score, UserLevel userLevel) {
        int questionSize = TemporaryCache.getInstance().getWordPowerData().size();
        if (questionSize == 0) {
            return userLevel;
        }
        int percentage = score * 100 / questionSize;
        if (percentage >= 80) {
            return UserLevel.fromLevel(userLevel.getLevel() + 1);
        } else if (percentage < 40) {
            return UserLevel.fromLevel(userLevel.getLevel() - 1);
        }
        return userLevel;
    }

    public String getStringOnLevel(UserLevel userLevel, UserLevel newLevel, Context context) {
        // Only the relative order of the two level numbers matters. The message names the new
        // level's title in every case.
        if (newLevel.getLevel() > userLevel.getLevel()) {
            return "Well done! Your word power is now " + newLevel.getTitle() + ".";
        } else if (newLevel.getLevel() < userLevel.getLevel()) {
            return "Your word power is back to " + newLevel.getTitle() + ". Keep practising!";
        }
        return "Your word power stays " + newLevel.getTitle() + ".";
    }
}
