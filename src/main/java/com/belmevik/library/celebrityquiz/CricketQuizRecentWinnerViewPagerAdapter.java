/*
 * Supplies a view pager with a fixed set of fragment pages and their tab titles; getCount caps the
 * positions, and getItem and getPageTitle map those same positions to a fragment and a title.
 */
package com.belmevik.library.celebrityquiz;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belmevik.library.hourlyQuizGame.QuizRecentWinnerLiveSectionFragment;

/**
 * Two tabs: position 0 is the live section, position 1 the Celebrity Quiz section.
 */
public class CricketQuizRecentWinnerViewPagerAdapter extends FragmentStatePagerAdapter {

    public CricketQuizRecentWinnerViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // A fresh fragment is built on every call, and any position other than 0 or 1 falls back
        // to the live fragment.
        switch (position){
            case 0:
                fragment = new QuizRecentWinnerLiveSectionFragment();
                break;
            case 1:
                fragment = new QuizRecentWinnerCricketSectionFragment();
                break;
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
                title = "Celebrity Quiz";
                break;
            // Positions outside 0 and 1 get an empty title rather than null.
            default:
                title = "";
                break;
        }
        return title;
    }

    @Override
    public int getCount() {
        // This count must match the cases in getItem and getPageTitle; raising it alone would add
        // extra live pages with blank titles.
        return 2;
    }
}
