/*
 * Screen that loads the leaderboard through LeaderBoardViewModel, shows a progress dialog while
 * waiting, and then lists each category's top three from its latest week in a RecyclerView. On
 * success the rows pass through LeaderBoardParserHelper, and the resulting summaries are also
 * stored in TemporaryCache. Tapping a category opens ExamPrepLeaderboardCategoryWinnerActivity
 * with the category id as an extra.
 */
package com.belmevik.library.ExamPrep.leaderboard.leaderboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevik.library.ExamPrep.leaderboard.LeaderBoardListener;
import com.belmevik.library.ExamPrep.leaderboard.LeaderBoardParserHelper;
import com.belmevik.library.ExamPrep.leaderboard.LeaderBoardViewModel;
import com.belmevik.library.ExamPrep.leaderboard.WinnerCategoryLeaderBoard;
import com.belmevik.library.ExamPrep.leaderboard.category.ExamPrepLeaderboardCategoryWinnerActivity;
import com.belmevik.library.ExamPrep.leaderboard.winner.LeaderBoardAllCategoryWinner;
import com.belmevik.library.R;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.TemporaryCache;

import org.json.JSONObject;

import java.util.ArrayList;

public class ExamPrepLeaderboardActivity extends AppCompatActivity implements LeaderBoardListener, ExamPrepLeaderBoardAdapter.OnLeadboardItemClick {

    private final String TAG = ExamPrepLeaderboardActivity.class.getSimpleName();
    private RecyclerView rvLeaderBoard;
    private DialogProgress progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_exam_prep_leaderboard);
        rvLeaderBoard = findViewById(R.id.rvLeaderBoard);
        // The RecyclerView lays out nothing until it has a layout manager, so one is attached here
        // before any adapter arrives.
        rvLeaderBoard.setLayoutManager(new LinearLayoutManager(this));
        // ViewModelProviders ties the instance to this activity, so a configuration change reuses
        // the same ViewModel. onCreate still registers the new activity as listener and starts a
        // fresh request.
        LeaderBoardViewModel leaderBoardViewModel = ViewModelProviders.of(this).get(LeaderBoardViewModel.class);
        leaderBoardViewModel.setLeaderBoardListener(this);
        leaderBoardViewModel.getLeaderBoard();
        // The dialog is created after the request starts, but results are posted to the main
        // thread, which is busy running onCreate, so no callback can dismiss it before show()
        // runs.
        progress = new DialogProgress(this, false);
        progress.show();
    }

    public void onBackClick(View view) {
        finish();
    }

    /**
     * Checks both null and isShowing, so a second callback does nothing to a dialog that is
     * already closed.
     */
    private void dismissProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    /**
     * Each success builds a new helper and a new adapter, so a repeated load replaces the list
     * instead of appending to it.
     */
    @Override
    public void onSuccess(ArrayList<WinnerCategoryLeaderBoard> winnerCategoryLeaderBoards) {
        dismissProgress();
        LeaderBoardParserHelper leaderBoardParserHelper = new LeaderBoardParserHelper(winnerCategoryLeaderBoards);
        leaderBoardParserHelper.getLatestWinnersOfAllCategories();
        ArrayList<LeaderBoardAllCategoryWinner> leaderBoardAllCategoryWinners = leaderBoardParserHelper.getLeaderBoardAllCategoryWinners();
        // Stores the same list instance that the adapter receives.
        TemporaryCache.getInstance().setLeaderBoardAllCategoryWinners(leaderBoardAllCategoryWinners);
        ExamPrepLeaderBoardAdapter adapter = new ExamPrepLeaderBoardAdapter(this, leaderBoardAllCategoryWinners, false);
        adapter.setOnLeadboardItemClick(this);
        rvLeaderBoard.setAdapter(adapter);
    }

    @Override
    public void onFailureError() {
        Logger.d(TAG, "onFailureError");
        dismissProgress();
    }

    @Override
    public void onTopWinner(JSONObject jsonObject) {
    }

    @Override
    public void onItemClick(int categoryId) {
        Intent intent = new Intent(this, ExamPrepLeaderboardCategoryWinnerActivity.class);
        intent.putExtra("selectedCategoryId", categoryId);
        startActivity(intent);
    }

    @Override
    public void onItemClickCategory(int categoryId, int weekCount) {
    }
}
