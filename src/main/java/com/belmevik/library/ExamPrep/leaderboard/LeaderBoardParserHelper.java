/*
 * Groups flat leaderboard rows into per-week or per-category summaries that keep only the three
 * highest scorers. Construct it with the rows, call one grouping method, then read
 * getLeaderBoardAllCategoryWinners. Both grouping methods append to the same result list, so
 * calling either method twice, or both on one instance, adds entries rather than replacing them.
 * Grouping uses a LinkedHashMap, so the output order follows the first appearance of each week or
 * category in the input.
 */
package com.belmevik.library.ExamPrep.leaderboard;

import com.belmevik.library.ExamPrep.leaderboard.winner.LeaderBoardAllCategoryWinner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LeaderBoardParserHelper {

    /**
     * Held by reference and never reordered. bestThreeOf sorts the grouped lists built from it,
     * not this list.
     */
    private final ArrayList<WinnerCategoryLeaderBoard> winnerCategoryLeaderBoards;
    private final ArrayList<LeaderBoardAllCategoryWinner> leaderBoardAllCategoryWinners = new ArrayList<>();

    public LeaderBoardParserHelper(ArrayList<WinnerCategoryLeaderBoard> winnerCategoryLeaderBoards) {
        this.winnerCategoryLeaderBoards = winnerCategoryLeaderBoards;
    }

    /**
     * Splits one category's rows by week number and emits one summary per week. Each summary takes
     * the categoryId and categoryName passed in, not the name stored on the rows. Example: rows
     * for category 5 in weeks 3, 3 and 4 yield two summaries, with week 3 first because it appears
     * first. A category with no rows adds nothing.
     */
    public void getAllWinnersOfSingleCategory(int categoryId, String categoryName) {
        Map<Integer, ArrayList<WinnerCategoryLeaderBoard>> weeks = new LinkedHashMap<>();
        for (WinnerCategoryLeaderBoard winner : winnerCategoryLeaderBoards) {
            if (winner.getCategoryId() == categoryId) {
                if (!weeks.containsKey(winner.getWeekly())) {
                    weeks.put(winner.getWeekly(), new ArrayList<WinnerCategoryLeaderBoard>());
                }
                weeks.get(winner.getWeekly()).add(winner);
            }
        }
        for (ArrayList<WinnerCategoryLeaderBoard> weekWinners : weeks.values()) {
            leaderBoardAllCategoryWinners.add(bestThreeOf(categoryId, categoryName, weekWinners));
        }
    }

    /**
     * Keeps only the highest week number seen for each category and emits one summary per
     * category, built from that week's rows.
     */
    public void getLatestWinnersOfAllCategories() {
        Map<Integer, ArrayList<WinnerCategoryLeaderBoard>> categories = new LinkedHashMap<>();
        for (WinnerCategoryLeaderBoard winner : winnerCategoryLeaderBoards) {
            ArrayList<WinnerCategoryLeaderBoard> categoryWinners = categories.get(winner.getCategoryId());
            // A fresh list replaces the stored one when the category is new or this row's week is
            // later. For example, rows arriving in weeks 2, 2, 3 discard the two week-2 rows and
            // restart at week 3. Putting an existing key again keeps its original position in the
            // LinkedHashMap.
            if (categoryWinners == null || categoryWinners.get(0).getWeekly() < winner.getWeekly()) {
                categoryWinners = new ArrayList<>();
                categories.put(winner.getCategoryId(), categoryWinners);
            }
            // A row from an earlier week than the kept one fails both checks and is dropped; a row
            // from the kept week is added.
            if (categoryWinners.isEmpty() || categoryWinners.get(0).getWeekly() == winner.getWeekly()) {
                categoryWinners.add(winner);
            }
        }
        for (ArrayList<WinnerCategoryLeaderBoard> categoryWinners : categories.values()) {
            // Every list here holds at least one row, because a list is only created just before
            // the current row is added to it.
            WinnerCategoryLeaderBoard first = categoryWinners.get(0);
            leaderBoardAllCategoryWinners.add(bestThreeOf(first.getCategoryId(), first.getCategoryName(), categoryWinners));
        }
    }

    /**
     * Sorts the given list in place by score, highest first, then copies at most the first three
     * rows into a new summary. Collections.sort is stable, so equal scores keep their input order.
     * Fewer than three rows give a shorter list, and an empty list gives an empty one.
     */
    private LeaderBoardAllCategoryWinner bestThreeOf(int categoryId, String categoryName, ArrayList<WinnerCategoryLeaderBoard> winners) {
        Collections.sort(winners, new Comparator<WinnerCategoryLeaderBoard>() {
            @Override
            public int compare(WinnerCategoryLeaderBoard one, WinnerCategoryLeaderBoard two) {
                return Long.compare(two.getScore(), one.getScore());
            }
        });
        LeaderBoardAllCategoryWinner categoryWinner = new LeaderBoardAllCategoryWinner();
        categoryWinner.setCategoryId(categoryId);
        categoryWinner.setCategoryName(categoryName);
        // Copying the subList detaches the result from the working list. Example: scores 40, 90,
        // 70, 10 sort to 90, 70, 40, 10, and the summary keeps 90, 70 and 40.
        categoryWinner.setBestThreeWinners(new ArrayList<>(winners.subList(0, Math.min(3, winners.size()))));
        return categoryWinner;
    }

    /**
     * Returns the internal list itself, not a copy, so changes made by the caller show up here
     * too.
     */
    public ArrayList<LeaderBoardAllCategoryWinner> getLeaderBoardAllCategoryWinners() {
        return leaderBoardAllCategoryWinners;
    }
}
