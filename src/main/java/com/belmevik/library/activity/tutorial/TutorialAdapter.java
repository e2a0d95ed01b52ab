/*
 * Supplies the four tutorial pages, and each index from 0 to 3 becomes a TutorialFragment for that
 * same position.
 */
package com.belmevik.library.activity.tutorial;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class TutorialAdapter extends FragmentPagerAdapter {

    public TutorialAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        TutorialFragment tutorialFragment;
        switch (position) {
            case 0:
                tutorialFragment = TutorialFragment.newInstance(0);
                break;
            case 1:
                tutorialFragment = TutorialFragment.newInstance(1);
                break;
            case 2:
                tutorialFragment = TutorialFragment.newInstance(2);
                break;
            case 3:
                tutorialFragment = TutorialFragment.newInstance(3);
                break;
            // Any index outside 0 to 3 falls back to the first page.
            default:
                tutorialFragment = TutorialFragment.newInstance(0);
                break;
        }
        return tutorialFragment;
    }

    @Override
    public int getCount() {
        // Must match the four positions that TutorialFragment builds layouts for.
        return 4;
    }
}
