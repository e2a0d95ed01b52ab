/*
 * Receives LeaderBoardViewModel's results: the raw winner rows on success, a bare failure signal
 * otherwise, plus a JSON-based top-winner callback.
 */
package com.belmevik.library.ExamPrep.leaderboard;

import org.json.JSONObject;

import java.util.ArrayList;

public interface LeaderBoardListener {
    void onSuccess(ArrayList<WinnerCategoryLeaderBoard> winnerCategoryLeaderBoards);

    void onFailureError();

    void onTopWinner(JSONObject jsonObject);
}
