/*
 * Lists referral earnings from TemporaryCache in a RecyclerView. The first time a view is built it
 * keeps only credit entries (mode "Cr", any case) whose reason is not "JOINING", sorts them newest
 * first with CustomComparator, and wraps them in a ReferralEarningAdapter held in a field. If the
 * view is rebuilt while this fragment instance lives on, that same adapter is attached to the new
 * RecyclerView. newInstance attaches an empty arguments Bundle.
 */
package com.belmevik.library.activity.wallet.referralEarning;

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
import java.util.List;

public class ReferralEarningFragment extends Fragment {

    private ReferralEarningAdapter adapter;
    List<GameEarnning> gameEarnningList;
    View rootView;

    public ReferralEarningFragment(){}

    public static ReferralEarningFragment newInstance() {
        ReferralEarningFragment fragment = new ReferralEarningFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();
    }
    /**
     * Sorts by descending timestamp: an entry at time 2000 comes before one at 1000 because
     * compare returns 1 when the first is earlier. Equal times return 0, and since
     * Collections.sort is stable they keep their cache order. Both dates must be non-null.
     */
    public class CustomComparator implements Comparator<GameEarnning> {
        @Override
        public int compare(GameEarnning transaction1, GameEarnning transaction2) {
            return transaction1.getDate().getTime() < transaction2.getDate().getTime()?1:
                    (transaction1.getDate().getTime() == transaction2.getDate().getTime()?0:-1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // rootView must be set before initRecycler runs, because the RecyclerView is looked up
        // inside it.
        rootView = inflater.inflate(R.layout.fragment_sdk_recycler, container, false);
        initRecycler();

        return rootView;
    }



    private void initRecycler() {
        // The cache is read and filtered only when the adapter is first built. Later calls only
        // attach the existing adapter to the new view and notify it, so entries added to the cache
        // afterwards are not shown.
        if (null == adapter) {
            ArrayList<GameEarnning> earnings = TemporaryCache.getInstance().getReferalEarning();
            List<GameEarnning> creditData = new ArrayList<GameEarnning>();
            // Each cached entry needs non-null getMode and getReason, or equalsIgnoreCase throws.
            // An empty cache gives an empty list and an empty screen.
            for(int i=0;i<earnings.size();i++){
               if (earnings.get(i).getMode().equalsIgnoreCase("Cr")
                        && !earnings.get(i).getReason().equalsIgnoreCase("JOINING")){
                   creditData.add(earnings.get(i));
               }

            }
            // Sorting the filtered copy leaves the order of the cached list itself unchanged.
            Collections.sort(creditData,new CustomComparator());

            adapter = new ReferralEarningAdapter(getActivity(), creditData);
            final RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);


        } else {
            final RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
            // The RecyclerView comes from a newly inflated layout, so it needs its own
            // LinearLayoutManager before the kept adapter is attached.
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
            // Makes the reattached RecyclerView rebind all rows from the adapter's existing list.
            adapter.notifyDataSetChanged();
        }
    }


}
