/*
 * Carries one submitted answer: the app user, the match and question ids, and the chosen option,
 * with each field mapped by Gson to the JSON key of the same name.
 */
package com.belmevik.library.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AnswerBody {

        @SerializedName("appUserId")
        @Expose
        private String appUserId;
        /**
         * matchId and questionId are primitive longs, so a key missing from the JSON leaves them
         * at 0, never null; a null id cannot be told apart from 0.
         */
        @SerializedName("matchId")
        @Expose
        private long matchId;
        @SerializedName("questionId")
        @Expose
        private long questionId;
        @SerializedName("givenOption")
        @Expose
        private String givenOption;

        public String getAppUserId() {
            return appUserId;
        }

        public void setAppUserId(String appUserId) {
            this.appUserId = appUserId;
        }

        public long getMatchId() {
            return matchId;
        }

        public void setMatchId(long matchId) {
            this.matchId = matchId;
        }

        public long getQuestionId() {
            return questionId;
        }

        public void setQuestionId(long questionId) {
            this.questionId = questionId;
        }

        public String getGivenOption() {
            return givenOption;
        }

        public void setGivenOption(String givenOption) {
            this.givenOption = givenOption;
        }

    }
