/*
 * Fragment that shows the recent cricket quiz winners. onCreateView inflates the layout and, when
 * the device is online, asks a CricketQuizHelper, with this fragment as its listener, to load the
 * winners; otherwise it shows a toast. The loaded data arrive in
 * onHourlyQuizRecentWinnerListLoaded, which passes them to initRecyclerView to build the row list
 * and attach a CricketQuizRecentWinnerAdapter. newInstance stores two strings as arguments, which
 * onCreate reads back.
 */
package com.belmevik.library.celebrityquiz;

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
import com.belmevik.library.celebrityquiz.helper.CricketQuizHelper;
import com.belmevik.library.cricketQuiz.listener.CricketQuizRecentWinnerListener;
import com.belmevik.library.cricketQuiz.model.CricketQuizRecentWinners;
import com.belmevik.library.cricketQuiz.model.CricketQuizResultPojo;
import com.belmevik.library.cricketQuiz.model.CricketQuizWinnersData;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class QuizRecentWinnerCricketSectionFragment extends Fragment implements CricketQuizRecentWinnerListener {

    private List<CricketQuizRecentWinners> cricketQuizRecentWinnersList;
    private RecyclerView hourlyQuizWinnersRecyclerView;
    private CricketQuizRecentWinnerAdapter cricketQuizRecentWinnerAdapter;

    private View rootView;
    private Context context;

    private CricketQuizHelper cricketQuizHelper;

    public static QuizRecentWinnerCricketSectionFragment newInstance(String param1, String param2) {
        QuizRecentWinnerCricketSectionFragment fragment = new QuizRecentWinnerCricketSectionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the row list passed to the adapter: the first result, then an empty
     * CricketQuizResultPojo, then the remaining results in pairs, each complete pair followed by
     * another empty entry. An empty result list gives an empty row list. Needs onCreateView to
     * have run first, since it uses rootView.
     */
    public void initRecyclerView(CricketQuizWinnersData cricketQuizWinnersData) {
        Logger.d(TAG, "initRecyclerView ");
        List<CricketQuizResultPojo> repeatedTrophyCricketQuizResultPojoList = new ArrayList<>();
        if (cricketQuizWinnersData.getCricketQuizResultPojos().size() > 0) {
            int independentCounter = 0, count;
            // With more than one result the loop runs one extra pass; that pass adds no result but
            // can add the trailing empty entry after the last pair. Example with 3 results r0 to
            // r2: count is 4, giving r0, empty, r1, r2, empty; with 4 results the rows are r0,
            // empty, r1, r2, empty, r3.
            if (cricketQuizWinnersData.getCricketQuizResultPojos().size() > 1)
                count = cricketQuizWinnersData.getCricketQuizResultPojos().size() + 1;
            else
                count = cricketQuizWinnersData.getCricketQuizResultPojos().size();


            for (int i = 0; i < count; i++) {
                // independentCounter counts the passes after the first; an empty entry goes in at
                // the start of a pass whenever it is even and non-zero, which is after every
                // second result following r0.
                if (i != 0)
                    if (independentCounter != 0)
                        if (independentCounter % 2 == 0)
                            repeatedTrophyCricketQuizResultPojoList.add(new CricketQuizResultPojo());

                // Skips the extra pass, where i equals the size and get would be out of range.
                if (i != cricketQuizWinnersData.getCricketQuizResultPojos().size())
                    repeatedTrophyCricketQuizResultPojoList.add(cricketQuizWinnersData.getCricketQuizResultPojos().get(i));

                if (i == 0) {
                    repeatedTrophyCricketQuizResultPojoList.add(new CricketQuizResultPojo());
                } else {
                    independentCounter++;
                }
            }
        }

        //Quiz Recent Winner Adapter Initialize
        cricketQuizRecentWinnerAdapter = new CricketQuizRecentWinnerAdapter(getActivity(), cricketQuizWinnersData, repeatedTrophyCricketQuizResultPojoList);


        //Set Up Recycler View
        hourlyQuizWinnersRecyclerView = rootView.findViewById(R.id.hourlyQuizWinnersRecyclerView);
        hourlyQuizWinnersRecyclerView.setHasFixedSize(true);

        //Set Up Layout Manager For the Recycler View
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
        hourlyQuizWinnersRecyclerView.setLayoutManager(mLayoutManager);

        //Set Up Item Animator For th Recycler View
        hourlyQuizWinnersRecyclerView.setItemAnimator(new DefaultItemAnimator());

        //Set up the Adapter For the Recycler View
        hourlyQuizWinnersRecyclerView.setAdapter(cricketQuizRecentWinnerAdapter);
    }

    private OnFragmentInteractionListener mListener;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private final String TAG = QuizRecentWinnerCricketSectionFragment.class.getSimpleName();
    public QuizRecentWinnerCricketSectionFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mListener is kept only when the host implements OnFragmentInteractionListener, and
        // onDetach clears it again.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_quiz_recent_winner_hourly_section, container, false);
        context = getActivity();

        cricketQuizRecentWinnersList = new ArrayList<>();
        // The helper reports back through this fragment's CricketQuizRecentWinnerListener methods.
        cricketQuizHelper = new CricketQuizHelper(this);

        //Load the recent winners only when online
        if (AndroidUtils.isInternetOn(context)){
            Logger.d(TAG, "Loading QuizRecent Winners From The Internet");
            cricketQuizHelper.loadCricketQuizRecentWinners();

        }else {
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
    public void onHourlyQuizRecentWinnerListFailedToLoad() {
        Logger.d(TAG, "onHourlyQuizRecentWinnerListFailedToLoad");
    }

    @Override
    public void onHourlyQuizRecentWinnerListLoaded(CricketQuizWinnersData cricketQuizWinnersData) {
        Logger.d(TAG, "onHourlyQuizRecentWinnerListLoaded");
        // Null data are ignored, so the list is not set up.
        if (cricketQuizWinnersData != null) {
            initRecyclerView(cricketQuizWinnersData);
        }
    }

    /**
     * Can be implemented by the host activity to receive interactions
     * from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
