/*
 * Loads recent cricket quiz winners and lists them with empty spacer rows between groups.
 * onCreateView inflates the layout. If the device is online, it asks a CricketQuizHelper, built
 * with this fragment as its listener, to load the winners; offline it only shows a toast. The
 * loaded callback passes non-null data to initRecyclerView, which needs rootView from onCreateView
 * to find the RecyclerView and binds a new adapter each time. A failed load is only logged.
 */
package com.belmevik.library.imagequiz;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevik.library.R;
import com.belmevik.library.imagequiz.helper.CricketQuizHelper;
import com.belmevik.library.cricketQuiz.listener.CricketQuizRecentWinnerListener;
import com.belmevik.library.cricketQuiz.model.CricketQuizRecentWinners;
import com.belmevik.library.cricketQuiz.model.CricketQuizResultPojo;
import com.belmevik.library.cricketQuiz.model.CricketQuizWinnersData;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the recent cricket quiz winners.
 * Use the {@link QuizRecentWinnerCricketSectionFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class QuizRecentWinnerCricketSectionFragment extends Fragment implements CricketQuizRecentWinnerListener {
    private final String TAG = "QuizRecentWinnerCricketSectionFragment";

    private View rootView;
    private Context context;
    private CricketQuizHelper cricketQuizHelper;
    private List<CricketQuizRecentWinners> cricketQuizRecentWinnersList;
    private RecyclerView hourlyQuizWinnersRecyclerView;
    private CricketQuizRecentWinnerAdapter cricketQuizRecentWinnerAdapter;

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Set only when the host activity implements the interface, and cleared again in onDetach.
     */
    private OnFragmentInteractionListener mListener;

    public QuizRecentWinnerCricketSectionFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment QuizRecentWinnerCricketSectionFragment.
     */
    public static QuizRecentWinnerCricketSectionFragment newInstance(String param1, String param2) {
        // Both strings go into the arguments bundle, so they are restored with the fragment and
        // read back in onCreate.
        QuizRecentWinnerCricketSectionFragment fragment = new QuizRecentWinnerCricketSectionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Builds the row list from data.getCricketQuizResultPojos() and gives the adapter both that
     * spaced list and the whole data object.
     */
    public void initRecyclerView(CricketQuizWinnersData data){

        Logger.d(TAG, "initRecyclerView ");

        // winners list with empty spacer items inserted after the first winner and after every two others
        List<CricketQuizResultPojo> spacedQuizWinners = new ArrayList<>();
        int count = 0;
        if(data.getCricketQuizResultPojos().size()>0){

            // With two or more winners, the loop makes one extra pass. That pass adds no winner
            // because index n is skipped below, but it can add a closing spacer. For n=3 the rows
            // are W0, spacer, W1, W2, spacer; for n=4 they are W0, spacer, W1, W2, spacer, W3; for
            // n=1 they are W0, spacer.
            int runCount = data.getCricketQuizResultPojos().size() > 1 ? data.getCricketQuizResultPojos().size()+1 :data.getCricketQuizResultPojos().size();

            for (int i = 0; i < runCount; i++) {

            // count holds the number of winners added after the first. A spacer therefore goes in
            // when count reaches 2, 4, 6 and so on, which is before W3, W5 and so on, or at the
            // extra pass.
            if(i != 0 && count != 0 && count % 2 == 0){
                spacedQuizWinners.add(new CricketQuizResultPojo());
            }

            // i equals the list size only on the extra pass; skipping that pass avoids reading
            // past the end of the list.
            if (i != data.getCricketQuizResultPojos().size()) {
                spacedQuizWinners.add(data.getCricketQuizResultPojos().get(i));
            }
            // The first winner is always followed by a spacer, and it does not increase count.
            if (i == 0) {
                spacedQuizWinners.add(new CricketQuizResultPojo());

            }else {
                count++;
            }

            }
        }

        // An empty winner list still gets an adapter, just one with no rows.
        cricketQuizRecentWinnerAdapter = new CricketQuizRecentWinnerAdapter(getActivity(), data, spacedQuizWinners);

        hourlyQuizWinnersRecyclerView = rootView.findViewById(R.id.hourlyQuizWinnersRecyclerView);
        hourlyQuizWinnersRecyclerView.setHasFixedSize(true);
        hourlyQuizWinnersRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        hourlyQuizWinnersRecyclerView.setItemAnimator(new DefaultItemAnimator());
        hourlyQuizWinnersRecyclerView.setAdapter(cricketQuizRecentWinnerAdapter);
        cricketQuizRecentWinnerAdapter.notifyDataSetChanged();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host does not have to implement the interface; without it, mListener stays null.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_quiz_recent_winner_hourly_section, container, false);
        // context is the host activity and is reused later for the RecyclerView's layout manager.
        context = getActivity();
        cricketQuizRecentWinnersList = new ArrayList<>();
        cricketQuizHelper = new CricketQuizHelper(this);

        boolean isInternetConnected = AndroidUtils.isInternetOn(context);
        // When offline, no request is made, so no adapter is ever set and the list stays blank.
        if (isInternetConnected) {
            Logger.d(TAG, "Loading QuizRecent Winners From The Internet");
            cricketQuizHelper.loadCricketQuizRecentWinners();
        } else {
            Toast.makeText(context, "Please check the Internet!", Toast.LENGTH_SHORT).show();
        }

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onHourlyQuizRecentWinnerListLoaded(CricketQuizWinnersData recentQuizWinners) {

        Logger.d(TAG, "onHourlyQuizRecentWinnerListLoaded");

        // A null result leaves the list untouched.
        if (recentQuizWinners != null) {
            initRecyclerView(recentQuizWinners);
        }
    }

    @Override
    public void onHourlyQuizRecentWinnerListFailedToLoad() {
        // Only logs. The RecyclerView keeps whatever it showed before, or stays empty on the first
        // load.
        Logger.d(TAG, "onHourlyQuizRecentWinnerListFailedToLoad");
    }


    /**
     * Optional interface for the host activity to receive interaction events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
