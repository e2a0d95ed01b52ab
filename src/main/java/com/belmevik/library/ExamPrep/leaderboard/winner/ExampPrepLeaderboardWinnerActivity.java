/*
 * Shows the full ranked list of winners for one category and one week, both chosen by Intent
 * extras, in a plain ListView built in code. It requests every leaderboard row through
 * LeaderBoardViewModel and filters them here rather than asking the server for one week. Matching
 * rows are sorted by score, highest first, and numbered from 1, and the first row's category name
 * becomes the screen title.
 */
package com.belmevik.library.ExamPrep.leaderboard.winner;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import com.belmevik.library.ExamPrep.leaderboard.LeaderBoardListener;
import com.belmevik.library.ExamPrep.leaderboard.LeaderBoardViewModel;
import com.belmevik.library.ExamPrep.leaderboard.WinnerCategoryLeaderBoard;
import com.belmevik.library.utils.Logger;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ExampPrepLeaderboardWinnerActivity extends AppCompatActivity implements LeaderBoardListener {

    private final String TAG = ExampPrepLeaderboardWinnerActivity.class.getSimpleName();
    private ListView winnerListView;
    private int categoryId;
    private int weekCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras default to 0, which then matches only rows whose category id and week are
        // both 0.
        categoryId = getIntent().getIntExtra("selectedCategoryId", 0);
        weekCount = getIntent().getIntExtra("selectCategoryWeekTag", 0);
        winnerListView = new ListView(this);
        setContentView(winnerListView);
        LeaderBoardViewModel leaderBoardViewModel = ViewModelProviders.of(this).get(LeaderBoardViewModel.class);
        leaderBoardViewModel.setLeaderBoardListener(this);
        leaderBoardViewModel.getLeaderBoard();
    }

    @Override
    public void onSuccess(ArrayList<WinnerCategoryLeaderBoard> winnerCategoryLeaderBoards) {
        List<WinnerCategoryLeaderBoard> weekWinners = new ArrayList<>();
        for (WinnerCategoryLeaderBoard winner : winnerCategoryLeaderBoards) {
            if (winner.getCategoryId() == categoryId && winner.getWeekly() == weekCount) {
                weekWinners.add(winner);
            }
        }
        // Uses the same descending score order as LeaderBoardParserHelper but keeps every row, not
        // just the top three.
        Collections.sort(weekWinners, new Comparator<WinnerCategoryLeaderBoard>() {
            @Override
            public int compare(WinnerCategoryLeaderBoard one, WinnerCategoryLeaderBoard two) {
                return Long.compare(two.getScore(), one.getScore());
            }
        });
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < weekWinners.size(); i++) {
            // Example: the second-place row with score 120 shows as "2. <userName> (120 points)".
            rows.add((i + 1) + ". " + weekWinners.get(i).getUserName() + " (" + weekWinners.get(i).getScore() + " points)");
        }
        // The title stays as it was when no row matches, because there is then no category name to
        // use.
        if (!weekWinners.isEmpty()) {
            setTitle(weekWinners.get(0).getCategoryName());
        }
        winnerListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void onFailureError() {
        Logger.d(TAG, "onFailureError");
    }

    @Override
    public void onTopWinner(JSONObject jsonObject) {
    }
}
