/*
 * onCreate inflates the layout, then initUI finds the tab strip, pager and back arrow, gives the
 * pager an adapter over the support fragment manager and links the tabs to the pager. The activity
 * itself handles both clicks and page changes.
 */
package com.belmevik.library.imagequiz;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikActivity;

/**
 * Tabbed list of recent winners. The back arrow closes the screen, and the page change callbacks
 * do nothing.
 */
public class CricketQuizRecentWinnerActivity extends BelmevikActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private TabLayout quizRecentWinnerTabLayout;
    private ViewPager quizRecentWinnerViewPager;
    private ImageView quizRecentWinnerBackArrowImageView;
    private CricketQuizRecentWinnerViewPagerAdapter cricketQuizRecentWinnerViewPagerAdapter;
    private final String TAG = CricketQuizRecentWinnerActivity.class.getSimpleName();
    /**
     * The framework creates activities through a public no-argument constructor, which this is.
     */
    public CricketQuizRecentWinnerActivity() {
    }

    /**
     * The adapter must be set before setupWithViewPager, because the tabs are built from the
     * adapter's pages. Tab text is dull grey normally and white when selected.
     */
    public void initUI() {
        quizRecentWinnerTabLayout = findViewById(R.id.quizRecentWinnerTabLayout);
        quizRecentWinnerViewPager = findViewById(R.id.quizRecentWinnerViewPager);
        quizRecentWinnerBackArrowImageView = findViewById(R.id.quizRecentWinnerBackArrowImageView);
        quizRecentWinnerBackArrowImageView.setOnClickListener(this);
        quizRecentWinnerViewPager.addOnPageChangeListener(this);
        // Uses the support fragment manager, so the pages are fragments owned by this activity.
        cricketQuizRecentWinnerViewPagerAdapter = new CricketQuizRecentWinnerViewPagerAdapter(getSupportFragmentManager());
        quizRecentWinnerViewPager.setAdapter(cricketQuizRecentWinnerViewPagerAdapter);
        quizRecentWinnerTabLayout.setTabTextColors(getResources().getColor(R.color.sdk_dull_grey), getResources().getColor(R.color.sdk_whiteColor));
        quizRecentWinnerTabLayout.setupWithViewPager(quizRecentWinnerViewPager);
    }

    public void onClick(View view) {
        int viewId = view.getId();

        // initUI gives this listener to the back arrow only, and finish closes the screen as the
        // back button would.
        if (viewId == R.id.quizRecentWinnerBackArrowImageView){
            finish();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI, whose findViewById calls would otherwise return
        // null.
        setContentView(R.layout.activity_quiz_recent_winner);
        initUI();
    }

    public void onPageScrollStateChanged(int state) {}

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    public void onPageSelected(int position) {}
}
