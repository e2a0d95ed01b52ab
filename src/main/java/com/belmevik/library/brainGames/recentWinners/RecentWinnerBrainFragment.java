/*
 * Shows two winner lists, today's and all-time, as pages of a ViewPager, with two TextViews above
 * it acting as tab buttons. onCreateView inflates the layout and calls init, which wires the tab
 * clicks and builds the adapter with one child fragment per page, each given the same coming value
 * and game id. Tab clicks and page swipes both end in setBackgroundData, which moves the pager and
 * restyles the two tabs so the highlighted tab matches the page.
 */
package com.belmevik.library.brainGames.recentWinners;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.brainGames.adapter.GameViewPagerAdapter;

public class RecentWinnerBrainFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener, BelmevikDashboard.FragmentBackPressedInterface {
    /**
     * Static, so every instance shares it and each newInstance call overwrites it; it is read only
     * as a fallback when the arguments Bundle lacks the key.
     */
    static String coming_activity;
    static long gameId;
    View rootView;
    TextView rbtn_todaysWinner, rbtn_allTimeWinner;
    ViewPager viewPager;
    GameViewPagerAdapter adapter;
    private static final String TAG = RecentWinnerBrainFragment.class.getSimpleName();
    boolean isFromRadioButton;
    boolean isAdShownToUser;

    /**
     * The values go into the Bundle, so each instance keeps its own and passes them to its child
     * pages.
     */
    public static Fragment newInstance(String coming, long id) {
        coming_activity = coming;
        gameId = id;
        Bundle args = new Bundle();
        args.putString("coming_activity", coming);
        args.putLong("gameId", id);
        Fragment fragment = new RecentWinnerBrainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            if (!isAdShownToUser) {
                isAdShownToUser = true;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The host activity must be a BelmevikDashboard, or the cast below throws
        // ClassCastException.
        rootView = inflater.inflate(R.layout.fragment_recent_winners_games, null);
        ((BelmevikDashboard) getActivity()).initializeFragmentBack(null);
        init();
        return rootView;
    }


    /**
     * Must run after rootView is inflated, since every view lookup here goes through it.
     */
    public void init() {
        viewPager = rootView.findViewById(R.id.viewPager);

        rbtn_todaysWinner = rootView.findViewById(R.id.rbtn_todaysWinner);
        rbtn_allTimeWinner = (TextView) rootView.findViewById(R.id.rbtn_allTimeWinner);

        rbtn_todaysWinner.setOnClickListener(this);
        rbtn_allTimeWinner.setOnClickListener(this);

        setViewPagerAdapter();

    }

    private void setViewPagerAdapter() {
        this.adapter = new GameViewPagerAdapter(getChildFragmentManager(), getActivity());
        this.adapter.clearList();
        Bundle args = getArguments();
        // Arguments take priority over the static fields, so a fragment the system recreates keeps
        // its own values even after a later newInstance has changed the statics.
        String coming = args != null && args.containsKey("coming_activity") ? args.getString("coming_activity") : coming_activity;
        long id = args != null && args.containsKey("gameId") ? args.getLong("gameId") : gameId;
        // The order of adding fixes the page indices: 0 is today's winners and 1 is all-time,
        // which onPageSelected and setBackgroundData rely on.
        this.adapter.addFragment(TodayWinnerBrainFragment.getInstance(coming, id), TodayWinnerBrainFragment.TAG);
        this.adapter.addFragment(AllWinnerBrainFragment.getInstance(coming, id), AllWinnerBrainFragment.TAG);
        this.viewPager.setAdapter(this.adapter);
        // With this fragment as the listener, a swipe restyles the tabs the same way a click does.
        this.viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rbtn_todaysWinner) {
            setBackgroundData(true);
        } else if (id == R.id.rbtn_allTimeWinner) {
            setBackgroundData(false);
        }
    }

    /**
     * true selects page 0 and highlights the today tab with purple text, raised elevation and the
     * selected drawable; false does the mirror for page 1. Both branches set every styled property
     * on both tabs, so calling it twice for the same page changes nothing.
     */
    private void setBackgroundData(boolean todays) {
        if (todays) {
            isFromRadioButton = true;
            this.viewPager.setCurrentItem(0);
            // Errors from setElevation are swallowed so the colors and backgrounds below are still
            // applied.
            try {
                rbtn_todaysWinner.setElevation(10);
                rbtn_allTimeWinner.setElevation(0);
            }catch (NoSuchMethodError e){

            }catch (Exception e){

            }
            rbtn_todaysWinner.setTextColor(getActivity().getResources().getColor(R.color.sdk_purple));
            rbtn_allTimeWinner.setTextColor(getActivity().getResources().getColor(R.color.sdk_whiteColor));
            rbtn_todaysWinner.setBackground(getActivity().getResources().getDrawable(R.drawable.sdk_radio_brain_button));
            rbtn_allTimeWinner.setBackground(getActivity().getResources().getDrawable(R.drawable.sdk_radio_brain_button1));
        } else {
            isFromRadioButton = true;
            this.viewPager.setCurrentItem(1);
            rbtn_todaysWinner.setElevation(0);
            rbtn_allTimeWinner.setElevation(10);
            rbtn_todaysWinner.setTextColor(getActivity().getResources().getColor(R.color.sdk_whiteColor));
            rbtn_allTimeWinner.setTextColor(getActivity().getResources().getColor(R.color.sdk_purple));
            rbtn_allTimeWinner.setBackground(getActivity().getResources().getDrawable(R.drawable.sdk_radio_brain_button));
            rbtn_todaysWinner.setBackground(getActivity().getResources().getDrawable(R.drawable.sdk_radio_brain_button1));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Any position other than 0 is treated as the all-time page. A tab click that changes the
        // page also lands here through setCurrentItem, which repeats the same styling.
        if (position == 0) setBackgroundData(true);
        else setBackgroundData(false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void fragmentBackPressed() {

    }
}
