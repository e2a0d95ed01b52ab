/*
 * Keeps two parallel lists, fragments and their titles. Each add or clear changes both together
 * and then tells the pager to refresh.
 */
package com.belmevik.library.brainGames.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The brain games' pager: pages in the order they are added, each with its tag as title.
 */
public class GameViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Index i here and in fragmentTagList always belong to the same page.
     */
    private final List<Fragment> fragmentList = new ArrayList<>();
    private final List<String> fragmentTagList = new ArrayList<>();
    private final Context context;

    public GameViewPagerAdapter(FragmentManager manager, Context context) {
        super(manager);
        this.context = context;
    }

    public void clearList() {
        fragmentList.clear();
        fragmentTagList.clear();
        notifyDataSetChanged();
    }

    public void addFragment(Fragment fragment, String tag) {
        fragmentList.add(fragment);
        fragmentTagList.add(tag);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // A fragment still in the list keeps its page at its current index. One removed by
        // clearList answers POSITION_NONE, so the pager drops it on the next refresh.
        int index = fragmentList.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returns the tag that was passed to addFragment with that page.
        return fragmentTagList.get(position);
    }
}
