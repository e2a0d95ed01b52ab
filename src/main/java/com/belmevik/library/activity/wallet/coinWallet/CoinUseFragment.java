/*
 * Shows coin debits from TemporaryCache, newest first, through CoinUseAdapter. The first
 * initRecycler call sorts the cached list, keeps "Dr" entries whose reason is not "JOINING", and
 * drops a debit whose details equal those of the debit just before it. The resulting adapter is
 * kept in a field and reattached to each view that onCreateView inflates. rootView must be set
 * before initRecycler runs, because the RecyclerView is looked up inside it.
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
import com.belmevik.library.utils.TemporaryCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CoinUseFragment extends Fragment {
    private CoinUseAdapter adapter;
    List<String> stringList = new ArrayList<>();

    View rootView;
    public static CoinUseFragment newInstance() {
        CoinUseFragment coinUseFragment = new CoinUseFragment();
        final Bundle bundle = new Bundle();
        coinUseFragment.setArguments(bundle);
        return coinUseFragment;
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
     * it to the new view and notify it, so entries reaching the cache afterwards are not shown.
     */
    private void initRecycler() {

        if (adapter == null) {
            final ArrayList<CoinHistory> coinHistories = TemporaryCache.getInstance().getCoinHistories();
            // Sorts the returned list itself before filtering, so the run detection below sees
            // debits in time order.
            Collections.sort(coinHistories, new CustomComparator());
            ArrayList <CoinHistory> coinHistory=new ArrayList<>();
            // compnay holds the details of the last matching debit; since it starts empty, a first
            // debit with empty details is skipped.
            String compnay="";
            // Keeps debit entries, skipping consecutive ones with the same details.
            for (int i=0; i <coinHistories.size();i++){

                // Both tests ignore case. Credits and JOINING debits never update compnay, so they
                // do not break a run: debit A, a credit, then debit A keeps only the first A.
                if(coinHistories.get(i).getMode().equalsIgnoreCase("Dr") && !coinHistories.get(i).getReason().equalsIgnoreCase("JOINING")){
                    try{
                        // The comparison is case-sensitive. Details A, A, B, A keep the rows A, B,
                        // A. Null details throw here, and the catch skips that entry while compnay
                        // keeps its previous value.
                        if(!coinHistories.get(i).getActivityDetails().equals(compnay)) {
                            coinHistory.add(coinHistories.get(i));
                            compnay=coinHistories.get(i).getActivityDetails();
                        }else {
                            compnay=coinHistories.get(i).getActivityDetails();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            adapter = new CoinUseAdapter(getActivity(), coinHistory);

            final RecyclerView rvWallet = rootView.findViewById(R.id.recyclerView);
            rvWallet.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvWallet.setAdapter(adapter);
        } else {
            // A fresh LinearLayoutManager is needed because one layout manager cannot be attached
            // to two RecyclerViews.
            final RecyclerView rvWallet = rootView.findViewById(R.id.recyclerView);
            rvWallet.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvWallet.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    // Orders entries newest first.
    public class CustomComparator implements Comparator<CoinHistory> {

        public int compare(CoinHistory o1, CoinHistory o2) {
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
