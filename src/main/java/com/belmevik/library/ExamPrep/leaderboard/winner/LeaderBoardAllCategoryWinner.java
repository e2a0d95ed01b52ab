/*
 * Summary for one category as LeaderBoardParserHelper builds it: the id, the name, and up to three
 * top rows in descending score order. It is Serializable, and so are the rows it holds, so whole
 * lists of summaries fit into Intents or Bundles.
 */
package com.belmevik.library.ExamPrep.leaderboard.winner;

import com.belmevik.library.ExamPrep.leaderboard.WinnerCategoryLeaderBoard;

import java.io.Serializable;
import java.util.ArrayList;

public class LeaderBoardAllCategoryWinner implements Serializable {

    private int categoryId;
    private String categoryName;
    /**
     * Starts as an empty list, so getBestThreeWinners returns null only if a caller has set null.
     */
    private ArrayList<WinnerCategoryLeaderBoard> bestThreeWinners = new ArrayList<>();

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public ArrayList<WinnerCategoryLeaderBoard> getBestThreeWinners() {
        return bestThreeWinners;
    }

    public void setBestThreeWinners(ArrayList<WinnerCategoryLeaderBoard> bestThreeWinners) {
        this.bestThreeWinners = bestThreeWinners;
    }
}
