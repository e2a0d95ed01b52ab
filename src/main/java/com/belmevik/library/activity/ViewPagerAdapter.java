/*
 * A fragment pager adapter that reports zero pages and returns null for any position, so a
 * ViewPager using it shows nothing.
 */
package com.belmevik.library.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

class ViewPagerAdapter extends FragmentPagerAdapter {

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int arg0) {
        return null;
    }

    @Override
    public int getCount() {
        return 0;
    }
}
