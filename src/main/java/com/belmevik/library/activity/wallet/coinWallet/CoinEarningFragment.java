/*
 * Shows the coin credits held in TemporaryCache as a newest-first list. On the first initRecycler
 * call it keeps entries whose mode is "Cr", sorts them with CustomComparator, passes them through
 * getadRemove to fold repeated hyphenated details into one summed row, and hands the result to
 * CoinEarningAdapter. The adapter field is the state kept across view re-creations. onCreateView
 * must assign rootView before initRecycler runs, because the RecyclerView is looked up inside it.
 */
package com.belmevik.library.activity.wallet.coinWallet;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belmevik.library.R;
import com.belmevik.library.model.CoinHistory;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.TemporaryCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CoinEarningFragment extends Fragment {

    List<String> stringList = new ArrayList<>();
    private CoinEarningAdapter adapter;
    /**
     * Tag passed to Logger for the output written in initRecycler.
     */
    private String TAG= CoinEarningFragment.class.getSimpleName();
    View rootView;
    /**
     * Factory that attaches an empty argument bundle; no values are read from it.
     */
    public static CoinEarningFragment newInstance() {
        CoinEarningFragment coinEarningFragment = new CoinEarningFragment();
        final Bundle bundle = new Bundle();
        coinEarningFragment.setArguments(bundle);
        return coinEarningFragment;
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

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            boolean isNew = isResumed();
        }
    }


    /**
     * The list is built only while no adapter exists, so the filtered, sorted and merged list is
     * built once per fragment instance; the adapter is attached to each new view.
     */
    private void initRecycler() {

        if (adapter == null) {
            // Filtering into a new list means the sort below reorders only that list, not the one
            // the cache returned.
            final ArrayList<CoinHistory> coinHistories = TemporaryCache.getInstance().getCoinHistories();
            ArrayList<CoinHistory> coinHistories1= new ArrayList<>();
            for (int i=0; i<coinHistories.size(); i++){
                // Mode matching ignores case, so "cr" and "CR" also count as credits.
                if(coinHistories.get(i).getMode().equalsIgnoreCase("Cr")){
                    coinHistories1.add(coinHistories.get(i));
                }
            }
            Logger.e(TAG,coinHistories1.toString());
            // Sorting must come before getadRemove, which compares each entry only with the one
            // added before it; Collections.sort is stable, so entries with equal times keep their
            // cache order.
            Collections.sort(coinHistories1, new CustomComparator());
            ArrayList<CoinHistory> coinHistories2 = getadRemove(coinHistories1);
            adapter = new CoinEarningAdapter(getActivity(), coinHistories2);
            // Logs the whole cached list, credits and debits alike.
            Logger.e(TAG,"tag "+coinHistories.toString());
        }

        // These steps run on every call, so a view created again after the adapter exists still
        // gets that adapter and its own layout manager.
        final RecyclerView rvWallet = rootView.findViewById(R.id.recyclerView);
        rvWallet.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvWallet.setAdapter(adapter);
    }

    // Merges consecutive entries with the same hyphenated details into one, summing their coins.
    private ArrayList<CoinHistory> getadRemove(ArrayList<CoinHistory> coinHistories) {
        final ArrayList<CoinHistory> finalArrayList = new ArrayList<>();
        // mainTitle holds the details of the last hyphenated entry added; because it starts empty,
        // the first hyphenated entry always opens a new row.
        String mainTitle = "";
        for (CoinHistory coinHistory : coinHistories) {
            String activityDetails = coinHistory.getActivityDetails();
            // Entries with null details or no hyphen are appended unchanged and leave mainTitle as
            // it was.
            if (activityDetails != null && activityDetails.contains("-")) {
                // Details are compared ignoring case, so "Quiz-1" and "quiz-1" fold into one row.
                if (!mainTitle.equalsIgnoreCase(activityDetails)) {
                    finalArrayList.add(coinHistory);
                    mainTitle = activityDetails;
                } else {
                    if (finalArrayList.size() > 0) {
                        // The sum is written into a copy of the run's last row, so the entries
                        // the cache returned keep their own coins. For example, adjacent "A-1"
                        // entries of 5 and 3 coins become one row of 8.
                        CoinHistory lastItem = new CoinHistory(finalArrayList.get(finalArrayList.size() - 1));
                        int lastItemCoin = lastItem.getCoins();
                        int currentItemCoin = coinHistory.getCoins();
                        lastItem.setCoins(lastItemCoin + currentItemCoin);
                        finalArrayList.set(finalArrayList.size() - 1, lastItem);
                    }
                }
            } else {
                finalArrayList.add(coinHistory);
            }
        }
        return finalArrayList;

    }

    // Orders entries newest first.
    public class CustomComparator implements Comparator<CoinHistory> {

        public int compare(CoinHistory o1, CoinHistory o2) {
            // The millisecond values are compared with < and == rather than narrowing a long
            // difference to int; an entry at 2000 ms against one at 1000 ms yields -1, so the
            // later one sorts first.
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
