/*
 * Hosts the recent-winners screen: a ViewPager filled by QuizRecentWinnerViewPagerAdapter, with a
 * TabLayout bound to it. The tabs follow the pages and take their titles from the adapter. The
 * back arrow finishes the activity, and the page-change callbacks are registered but do nothing.
 */
package com.belmevik.library.hourlyQuizGame;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikActivity;

public class QuizRecentWinnerActivity extends BelmevikActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private TabLayout quizRecentWinnerTabLayout;
    private ViewPager quizRecentWinnerViewPager;
    private QuizRecentWinnerViewPagerAdapter quizRecentWinnerViewPagerAdapter;
    private ImageView quizRecentWinnerBackArrowImageView;
    private String TAG = QuizRecentWinnerActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_recent_winner);
        initUI();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Only the back arrow is registered with this listener, so the id check matches just that
     * view.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.quizRecentWinnerBackArrowImageView) {
            finish();
        }
    }

    /**
     * Order matters here. The adapter is set on the pager before setupWithViewPager, so the
     * TabLayout builds its tabs from that adapter's pages.
     */
    public void initUI() {
        quizRecentWinnerTabLayout = findViewById(R.id.quizRecentWinnerTabLayout);
        quizRecentWinnerViewPager = findViewById(R.id.quizRecentWinnerViewPager);
        quizRecentWinnerBackArrowImageView = findViewById(R.id.quizRecentWinnerBackArrowImageView);
        quizRecentWinnerBackArrowImageView.setOnClickListener(this);
        quizRecentWinnerViewPager.addOnPageChangeListener(this);
        quizRecentWinnerViewPagerAdapter = new QuizRecentWinnerViewPagerAdapter(getSupportFragmentManager());
        quizRecentWinnerViewPager.setAdapter(quizRecentWinnerViewPagerAdapter);
        // Unselected tab text is grey and the selected tab's text is white.
        quizRecentWinnerTabLayout.setTabTextColors(getResources().getColor(R.color.sdk_dull_grey), getResources().getColor(R.color.sdk_whiteColor));
        quizRecentWinnerTabLayout.setupWithViewPager(quizRecentWinnerViewPager);
    }
}
