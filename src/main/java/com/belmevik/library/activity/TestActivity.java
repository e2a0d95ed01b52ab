/*
 * Shows the cached winners four to a page in a ViewPager and advances the pages automatically.
 * onCreate shows the loser layout, takes the winner list from the WinnerData read out of
 * TemporaryCache, and builds one fragment per page. onResume starts a runnable that reposts itself
 * on a main-thread Handler, and onPause removes it, so the pages only move while the activity is
 * in the foreground.
 */
package com.belmevik.library.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belmevik.library.R;
import com.belmevik.library.activity.wallet.AppFragmentAdapter;
import com.belmevik.library.activity.winner.models.Winner;
import com.belmevik.library.activity.winner.models.WinnerData;
import com.belmevik.library.dialog.DialogWinnerResult;
import com.belmevik.library.utils.TemporaryCache;

import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;

public class TestActivity extends AppCompatActivity {
    Context context;
    /**
     * Read once when the activity object is built, before onCreate runs, so it holds whatever the
     * cache held at that moment.
     */
    WinnerData winnerDataa = TemporaryCache.getInstance().getWinnerData();
    DialogWinnerResult dialogWinnerResult;
    int i;
    RelativeLayout relativeLoser;
    ImageView ivBackPress;
    AppFragmentAdapter appFragmentAdapter;
    ArrayList<Winner> winnerData = new ArrayList<>();
    private ViewPager viewPager;
    private Handler handler;
    /**
     * Gap between page advances, used for the first post in onResume and for every repost.
     */
    private int delay = 2000; //milliseconds

    private int page = 0;

    /**
     * Moves one page forward and wraps to the first after the last: with 3 pages, page goes 0, 1,
     * 2, 0. With no pages, getCount() - 1 is -1, so page stays 0. It reposts itself, so it keeps
     * running until onPause removes it.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            if (appFragmentAdapter.getCount() - 1 <=
                    page) {
                page = 0;
            } else {
                page++;
            }
            viewPager.setCurrentItem(page, true);
            handler.postDelayed(this, delay);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_winner_compat_activity);
        context = this;

        relativeLoser = findViewById(R.id.relativeLoser);
        ivBackPress = findViewById(R.id.ivBackPress);
        relativeLoser.setVisibility(View.VISIBLE);
        // Created in onCreate on the main thread, so the runnable's ViewPager calls also run
        // there.
        handler = new Handler();

        // A null list leaves initViewPager without pages and the pager without an adapter.
        winnerData = (ArrayList<Winner>) winnerDataa.getWinners();
        initViewPager();
    }

    private void initViewPager() {
        viewPager = (ViewPager)
                findViewById(R.id.viewPagerWinnerNew);
        appFragmentAdapter = new AppFragmentAdapter(getSupportFragmentManager());
        if (winnerData != null) {
            // Four winners to a page, the last page taking the rest. For example, 10 winners give
            // 3 pages, the last with 2 winners.
            int numberOfPages = (winnerData.size() + 3) / 4;
            // position in winnerData, carried over from page to page
            int index = 0;

            for (i = 0; i < numberOfPages; i++) {
                ArrayList<Winner> tempdata = new ArrayList<>();
                // count limits each page to 4 winners, and index stops at the end of the list, so
                // a short last page ends early.
                for (int count = 0; index < winnerData.size() && count < 4; count++, index++) {
                    tempdata.add(winnerData.get(index));
                }
                appFragmentAdapter.addFragment(TestPriyankaFragment.newInstance(tempdata), "Hi Alex sir");
                viewPager.setAdapter(appFragmentAdapter);
            }
        }

    }
    /**
     * The first advance comes delay ms after resuming; page is not reset, so paging continues from
     * where it stopped.
     */
    @Override
    public void onResume() {
        super.onResume();
        //start handler as activity become visible

        handler.postDelayed(runnable, delay);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Also drops a run already queued, so no page changes while paused.
        handler.removeCallbacks(runnable);
    }


}
