/*
 * Shows recent quiz winners as two swipeable pages: the live-quiz section at position 0 and the
 * hourly-quiz section at position 1, titled "Live Quiz" and "Hourly Quiz". getCount fixes the
 * number of pages at two, and getItem and getPageTitle map each position to its page.
 */
package com.belmevik.library.hourlyQuizGame;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class QuizRecentWinnerViewPagerAdapter extends FragmentStatePagerAdapter {

    public QuizRecentWinnerViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position){
            case 0:
                fragment = new QuizRecentWinnerLiveSectionFragment();
                break;
            case 1:
                fragment = new QuizRecentWinnerHourlySectionFragment();
                break;
            // Any position other than 1 falls back to the live section, so an out-of-range index
            // still gets a fragment rather than null.
            default:
                fragment = new QuizRecentWinnerLiveSectionFragment();
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title;
        switch (position){
            case 0:
                title = "Live Quiz";
                break;
            case 1:
                title = "Hourly Quiz";
                break;
            default:
                // Positions other than 0 and 1 get an empty title rather than null.
                title = "";
                break;
        }
        return title;
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem and getPageTitle, so adding a page means changing all
        // three methods.
        return 2;
    }
}
