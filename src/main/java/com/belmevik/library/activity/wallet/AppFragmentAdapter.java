/*
 * Backs a view pager with fragments and tab titles kept in two parallel lists. addFragment fills
 * both lists, and the pager reads count, page and title by position.
 */
package com.belmevik.library.activity.wallet;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * AppFragmentAdapter Fragment view pager
 */
public class AppFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * Index i here pairs with index i in mFragmentTitleList.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    public final List<String> mFragmentTitleList = new ArrayList<>();
    FragmentManager manager;

    public AppFragmentAdapter(FragmentManager manager) {
        super(manager);
        this.manager = manager;
    }

    @Override
    public Fragment getItem(int position) {

        return fragmentList.get(position);
    }

    @Override
    public int getCount() {

        return fragmentList.size();
    }

    /**
     * Appends to both lists together so their indexes stay aligned.
     */
    public void addFragment(Fragment fragment, String tab) {
        fragmentList.add(fragment);
        mFragmentTitleList.add(tab);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes every page count as changed, so notifyDataSetChanged rebuilds all pages.
        return POSITION_NONE;
    }
}
