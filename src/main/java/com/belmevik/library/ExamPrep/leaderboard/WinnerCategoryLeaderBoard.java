/*
 * One leaderboard row from the server: a user's score in one category for one week number, with
 * the category name and a profile image URL. Gson maps it from JSON keys of the same names. It has
 * only getters and is Serializable, so lists of rows fit into Intents or Bundles.
 */
package com.belmevik.library.ExamPrep.leaderboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WinnerCategoryLeaderBoard implements Serializable {

    @SerializedName("categoryId")
    @Expose
    private int categoryId;

    @SerializedName("categoryName")
    @Expose
    private String categoryName;

    @SerializedName("userName")
    @Expose
    private String userName;

    @SerializedName("profileUrl")
    @Expose
    private String profileUrl;

    @SerializedName("score")
    @Expose
    private long score;

    /**
     * Week number. LeaderBoardParserHelper treats a larger value as a later week.
     */
    @SerializedName("weekly")
    @Expose
    private int weekly;

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getUserName() {
        return userName;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public long getScore() {
        return score;
    }

    public int getWeekly() {
        return weekly;
    }
}
