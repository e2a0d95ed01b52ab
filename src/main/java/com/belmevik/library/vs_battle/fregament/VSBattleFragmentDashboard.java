/*
 * Inflates the dashboard layout, wires the two tabs to swap a new list fragment into the
 * container, and shows the all-battles list when the fragment is first created. The swap goes
 * through the host activity's fragment manager, not the child manager. The bottom bar is held in a
 * static field, so setBottomVisible works without a reference to this fragment; onCreateView sets
 * the field and onDestroyView clears it.
 */
package com.belmevik.library.vs_battle.fregament;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belmevik.library.R;

/**
 * The dashboard's VS battle section: all battles and my battles in battelfragmentContainer, with
 * a bottom bar to switch between them.
 */
public class VSBattleFragmentDashboard extends Fragment {

    /**
     * Static, so it holds at most the bar of the most recently created view, and it is null
     * between onDestroyView and the next onCreateView.
     */
    private static View bottomBar;

    public static Fragment newInstance() {
        return new VSBattleFragmentDashboard();
    }

    /**
     * Does nothing when no view exists, so a call before creation or after destruction is a no-op.
     */
    public static void setBottomVisible() {
        if (bottomBar != null) {
            bottomBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vs_battle_dashboard, container, false);
        bottomBar = view.findViewById(R.id.llBattelBottom);
        view.findViewById(R.id.tvAllBattel).setOnClickListener(v -> show(AllBattelFragment.newInstance(""), "AllBattelFragment"));
        view.findViewById(R.id.tvMyBattel).setOnClickListener(v -> show(MyBattelFragment.newInstance(""), "MyBattelFragment"));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs only on a first creation. After a restore the fragment manager brings back
        // whichever list was showing, and a replace here would switch the user back to all
        // battles.
        if (savedInstanceState == null) {
            show(AllBattelFragment.newInstance(""), "AllBattelFragment");
        }
    }

    private void show(Fragment fragment, String tag) {
        // Skips the transaction when the fragment is detached or the activity is finishing.
        // commitAllowingStateLoss lets a tap after onSaveInstanceState proceed instead of
        // throwing, at the cost that the change may be lost on restore.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.battelfragmentContainer, fragment, tag).commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so the static field does not keep the destroyed view, and through
        // it the activity, reachable.
        bottomBar = null;
        super.onDestroyView();
    }
}
