/*
 * Shows the weekly winners of one exam-prep category. onCreate reads the category id from the
 * launching intent, copies the matching entries from TemporaryCache into
 * leaderBoardAllCategoryWinners, and shows them through ExamPrepLeaderBoardAdapter in category
 * mode. It then asks LeaderBoardViewModel for fresh data while a progress dialog shows. The view
 * model reports back through onSuccess or onFailureError, and onSuccess may append the previous
 * week's top three to the same list before rebuilding the adapter. CategoryName comes from the
 * cached entries in onCreate, so it is set before onSuccess builds entries with it.
 */
package com.belmevik.library.ExamPrep.leaderboard.category;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevik.library.ExamPrep.leaderboard.LeaderBoardListener;
import com.belmevik.library.ExamPrep.leaderboard.LeaderBoardParserHelper;
import com.belmevik.library.ExamPrep.leaderboard.LeaderBoardViewModel;
import com.belmevik.library.ExamPrep.leaderboard.WinnerCategoryLeaderBoard;
import com.belmevik.library.ExamPrep.leaderboard.leaderboard.ExamPrepLeaderBoardAdapter;
import com.belmevik.library.ExamPrep.leaderboard.winner.ExampPrepLeaderboardWinnerActivity;
import com.belmevik.library.ExamPrep.leaderboard.winner.LeaderBoardAllCategoryWinner;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikActivity;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.utils.TemporaryCache;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class ExamPrepLeaderboardCategoryWinnerActivity extends BelmevikActivity implements LeaderBoardListener, ExamPrepLeaderBoardAdapter.OnLeadboardItemClick {

    /**
     * Set in onCreate from the first cached entry, or left empty when none match. It is used for
     * the title and for the entries built in onSuccess.
     */
    String CategoryName = "";
    int categoryId = 0;
    RecyclerView rvLeaderBoard;
    DialogProgress progress;
    private LeaderBoardViewModel leaderBoardViewModel;
    /**
     * Shared by onCreate and onSuccess and passed to the adapter, which keeps this same list.
     * Entries appended in onSuccess show once init builds a new adapter.
     */
    ArrayList<LeaderBoardAllCategoryWinner> leaderBoardAllCategoryWinners = new ArrayList<>();
    /**
     * Runs twice, from onCreate and again from onSuccess, and each call replaces the
     * RecyclerView's adapter with a new one over the current list.
     */
    private void init(ArrayList<LeaderBoardAllCategoryWinner> leaderBoardAllCategoryWinners) {
        rvLeaderBoard = findViewById(R.id.rvLeaderBoard);

        setAdapter(leaderBoardAllCategoryWinners);
    }

    private void setAdapter(ArrayList<LeaderBoardAllCategoryWinner> leaderBoardAllCategoryWinners) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ExamPrepLeaderboardCategoryWinnerActivity.this);
        rvLeaderBoard.setLayoutManager(linearLayoutManager);
        // The true flag puts rows in category mode, showing View All and the week date instead of
        // the winner link and category name.
        ExamPrepLeaderBoardAdapter adapter = new ExamPrepLeaderBoardAdapter(ExamPrepLeaderboardCategoryWinnerActivity.this, leaderBoardAllCategoryWinners,true);
        rvLeaderBoard.setAdapter(adapter);
        // Row taps come back to this activity's onItemClick and onItemClickCategory.
        adapter.setOnLeadboardItemClick(ExamPrepLeaderboardCategoryWinnerActivity.this);

    }

    /**
     * Builds a text range for a week of a year from the Saturday and the Sunday that Calendar
     * places in that week. When the Sunday falls before the Saturday, as it does with Sunday-first
     * weeks, the Sunday is moved 7 days forward. The text then reads that Saturday followed by the
     * next Sunday, each as yyyy-MM-dd.
     */
    public String getWeekRange(int year, int week) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.WEEK_OF_YEAR, week);
        Date toDate = calendar.getTime();
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.WEEK_OF_YEAR, week);
        Date fromDate = calendar.getTime();
        if (fromDate.before(toDate)) {
            calendar.add(Calendar.DAY_OF_MONTH, 7);
            fromDate = calendar.getTime();
        }
        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return inputFormat.format(toDate) + " to " + inputFormat.format(fromDate);
    }

    public void onBackClick(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_exam_prep_leaderboard);

        // Defaults to 0 when the extra is absent, so only cached entries with category id 0 would
        // match.
        categoryId = getIntent().getIntExtra("selectedCategoryId", 0);

        // Keeps only the cached entries of the chosen category, in cache order.
        for (LeaderBoardAllCategoryWinner leaderBoardAllCategoryWinner : TemporaryCache.getInstance().getLeaderBoardAllCategoryWinners()) {
            if (categoryId == leaderBoardAllCategoryWinner.getCategoryId()) {
                leaderBoardAllCategoryWinners.add(leaderBoardAllCategoryWinner);
            }
        }
        init(leaderBoardAllCategoryWinners);

        // With no matching entry the name stays empty and the title reads just " Leaderboard".
        CategoryName = leaderBoardAllCategoryWinners.isEmpty() ? "" : leaderBoardAllCategoryWinners.get(0).getCategoryName();

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(CategoryName + " Leaderboard");

        leaderBoardViewModel = ViewModelProviders.of(this).get(LeaderBoardViewModel.class);
        // The listener is registered before the request starts so the result reaches onSuccess or
        // onFailureError.
        leaderBoardViewModel.setLeaderBoardListener(this);
        leaderBoardViewModel.getLeaderBoard();
        showProgress();
    }

    /**
     * Dismisses only a dialog that exists and is showing, so calling it before showProgress or
     * twice does nothing.
     */
    public void onDismissProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    public void onFailureError() {
        onDismissProgress();
    }

    @Override
    public void onItemClick(int categoryId) {

    }

    /**
     * Opens the per-week winner screen, passing the week number as selectCategoryWeekTag and the
     * category id as selectedCategoryId.
     */
    @Override
    public void onItemClickCategory(int categoryId,int weekCount) {
        Intent leaderBoardIntent = new Intent(this, ExampPrepLeaderboardWinnerActivity.class);
        leaderBoardIntent.putExtra("selectCategoryWeekTag",weekCount);
        leaderBoardIntent.putExtra("selectedCategoryId", categoryId);
        startActivity(leaderBoardIntent);
    }

    @Override
    public void onSuccess(ArrayList<WinnerCategoryLeaderBoard> winnerCategoryLeaderBoardArrayList) {
        onDismissProgress();
        LeaderBoardParserHelper leaderBoardParserHelper = new LeaderBoardParserHelper(winnerCategoryLeaderBoardArrayList);
        leaderBoardParserHelper.getAllWinnersOfSingleCategory(categoryId, CategoryName);
        ArrayList<LeaderBoardAllCategoryWinner> leaderBoardAllCategoryWinnerArrayList = leaderBoardParserHelper.getLeaderBoardAllCategoryWinners();
        if(leaderBoardAllCategoryWinners.size()>0) {
            for (LeaderBoardAllCategoryWinner leaderBoardAllCategoryWinner : leaderBoardAllCategoryWinnerArrayList) {
                if (leaderBoardAllCategoryWinner.getCategoryId() == categoryId&& leaderBoardAllCategoryWinner.getBestThreeWinners().size()>0) {
                    // Only the previous week's results are appended as a new entry
                    Calendar previousWeek = Calendar.getInstance();
                    previousWeek.add(Calendar.WEEK_OF_YEAR, -1);
                    int currentWeek = previousWeek.get(Calendar.WEEK_OF_YEAR);
                    // Keeps the entry only when its first winner's week equals the previous
                    // week's WEEK_OF_YEAR, which wraps to the prior year's last week in week 1.
                    // Calendar weeks depend on the default locale's first day of week.
                    if(leaderBoardAllCategoryWinner.getBestThreeWinners().get(0).getWeekly()==currentWeek){
                        LeaderBoardAllCategoryWinner presentWeekLeaderBoardAllCategoryWinner = new LeaderBoardAllCategoryWinner();
                        presentWeekLeaderBoardAllCategoryWinner.setCategoryId(categoryId);
                        presentWeekLeaderBoardAllCategoryWinner.setCategoryName(CategoryName);
                        // Copies at most the first three winners, in their order, into the new
                        // entry.
                        ArrayList<WinnerCategoryLeaderBoard> topWinners = new ArrayList<>();
                        if(leaderBoardAllCategoryWinner.getBestThreeWinners().size() > 0)  topWinners.add(leaderBoardAllCategoryWinner.getBestThreeWinners().get(0));
                        if(leaderBoardAllCategoryWinner.getBestThreeWinners().size() > 1)  topWinners.add(leaderBoardAllCategoryWinner.getBestThreeWinners().get(1));
                        if(leaderBoardAllCategoryWinner.getBestThreeWinners().size() > 2)  topWinners.add(leaderBoardAllCategoryWinner.getBestThreeWinners().get(2));
                        presentWeekLeaderBoardAllCategoryWinner.setBestThreeWinners(topWinners);
                        leaderBoardAllCategoryWinners.add(presentWeekLeaderBoardAllCategoryWinner);
                    }
                }
            }
        }
        // Rebuilds the adapter even when nothing was appended.
        init(leaderBoardAllCategoryWinners);
    }

    @Override
    public void onTopWinner(JSONObject jsonObject) {

    }

    /**
     * Creates the dialog once and reuses that instance on later calls.
     */
    public void showProgress() {
        if (progress == null) {
            progress = new DialogProgress(this, false);
        }
        progress.show();

    }
}
