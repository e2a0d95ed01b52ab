/*
 * Lists game-wallet debits from TemporaryCache, newest first, through GameTransferAdapter. The
 * first initRecycler call keeps entries whose mode is "Dr" and whose reason is not "JOINING",
 * sorts them with CustomComparator, and keeps the adapter in a field. Later view re-creations
 * attach that same adapter. rootView must be set before initRecycler runs, because the
 * RecyclerView is found inside it.
 */
package com.belmevik.library.activity.wallet.gameWallet;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belmevik.library.R;
import com.belmevik.library.model.GameEarnning;
import com.belmevik.library.utils.TemporaryCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class GameTRNHistoryFragment extends Fragment {
    private GameTransferAdapter adapter;

    View rootView;

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static GameTRNHistoryFragment newInstance() {
        GameTRNHistoryFragment gameTRNHistoryFragment = new GameTRNHistoryFragment();
        final Bundle bundle = new Bundle();
        gameTRNHistoryFragment.setArguments(bundle);
        return gameTRNHistoryFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_sdk_recycler, container, false);
        initRecycler();
        return rootView;
    }

    /**
     * Filtering and sorting happen only when the adapter is first built. Later calls only attach
     * it to the new view and notify it, so it keeps the entries chosen at that time.
     */
    private void initRecycler() {

        if (adapter == null) {
            // GameEarningFragment reads this same cached list and picks the credits; this screen
            // picks the debits.
            final ArrayList<GameEarnning> appEarnnings = TemporaryCache.getInstance().getGameEarnnings();
            ArrayList<GameEarnning> appEarnnings1=new ArrayList<>();
            for (int i=0; i <appEarnnings.size();i++){
                // Mode and reason are both compared ignoring case. Unlike CoinUseFragment, debits
                // here are neither merged nor skipped as repeats.
                if(appEarnnings.get(i).getMode().equalsIgnoreCase("Dr") && !appEarnnings.get(i).getReason().equalsIgnoreCase("JOINING")){
                    appEarnnings1.add(appEarnnings.get(i));
                }
            }
            // Sorting the filtered copy leaves the cache's list in its own order; ties keep that
            // order because the sort is stable.
            Collections.sort(appEarnnings1, new CustomComparator());

            adapter = new GameTransferAdapter(getActivity(), appEarnnings1);

            final RecyclerView rvWallet = rootView.findViewById(R.id.recyclerView);
            rvWallet.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvWallet.setAdapter(adapter);
        } else {
            // The layout manager is recreated because the one set on the earlier view cannot be
            // attached to this new RecyclerView.
            final RecyclerView rvWallet = rootView.findViewById(R.id.recyclerView);
            rvWallet.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvWallet.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    // Orders entries newest first.
    public class CustomComparator implements Comparator<GameEarnning> {

        public int compare(GameEarnning o1, GameEarnning o2) {
            // A later timestamp compares as smaller, so of entries at 1000 ms and 2000 ms the 2000
            // ms one comes first.
            if(o1.getDate().getTime() < o2.getDate().getTime()){
                return 1;
            }else {
                if(o1.getDate().getTime() == o2.getDate().getTime()){
                    return 0;
                }else {
                    return -1;
                }
            }

        }
    }
}
