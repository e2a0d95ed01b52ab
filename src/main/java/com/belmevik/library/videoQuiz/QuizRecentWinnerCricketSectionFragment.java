/*
 * Fragment that requests the recent cricket quiz winners when its view is created and shows them
 * in a RecyclerView. CricketQuizHelper is built with the fragment as its listener. A loaded result
 * arrives in onHourlyQuizRecentWinnerListLoaded, which interleaves blank entries into the results
 * and installs a fresh adapter, while a failure is only logged. Without a connection, no request
 * is made and a toast is shown instead.
 */
package com.belmevik.library.videoQuiz;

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
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.videoQuiz.helper.CricketQuizHelper;
import com.belmevik.library.videoQuiz.listener.CricketQuizRecentWinnerListener;
import com.belmevik.library.cricketQuiz.model.CricketQuizRecentWinners;
import com.belmevik.library.cricketQuiz.model.CricketQuizResultPojo;
import com.belmevik.library.videoQuiz.model.CricketQuizWinnersData;

import java.util.ArrayList;
import java.util.List;

public class QuizRecentWinnerCricketSectionFragment extends Fragment implements CricketQuizRecentWinnerListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private final String TAG = QuizRecentWinnerCricketSectionFragment.class.getSimpleName();
    private OnFragmentInteractionListener mListener;
    private View rootView;
    private List<CricketQuizRecentWinners> cricketQuizRecentWinnersList;
    private Context context;
    private CricketQuizHelper cricketQuizHelper;
    private RecyclerView hourlyQuizWinnersRecyclerView;
    private CricketQuizRecentWinnerAdapter cricketQuizRecentWinnerAdapter;
    private String mParam1;
    private String mParam2;

    public QuizRecentWinnerCricketSectionFragment() {
        // Required empty public constructor
    }

    /**
     * Stores both strings as arguments so they survive recreation; onCreate reads them back into
     * mParam1 and mParam2.
     */
    public static QuizRecentWinnerCricketSectionFragment newInstance(String param1, String param2) {
        QuizRecentWinnerCricketSectionFragment fragment = new QuizRecentWinnerCricketSectionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies the results into a new list, adding an empty CricketQuizResultPojo after the first
     * result and then before each later group of two. With two or more results the loop runs one
     * extra index, which can add a blank but never a result. Three results r0..r2 give size 4 and
     * r0, blank, r1, r2, blank. One result gives r0, blank, and no results give an empty list.
     * rootView must already exist, so this runs only after onCreateView.
     */
    public void initRecyclerView(CricketQuizWinnersData cricketQuizWinnersData) {
        Logger.d(TAG, "initRecyclerView ");

        List<CricketQuizResultPojo> quizResultPojo = new ArrayList<>();
        if (cricketQuizWinnersData.getQuizResultPojos().size() > 0) {
            int size = cricketQuizWinnersData.getQuizResultPojos().size() > 1 ? cricketQuizWinnersData.getQuizResultPojos().size() + 1 : cricketQuizWinnersData.getQuizResultPojos().size();
            int counter = 0;
            for (int i = 0; i < size; i++) {


                // counter counts results after the first, so a blank goes in once two of them have
                // been added since the last one.
                if (i != 0 && counter != 0 && counter % 2 == 0) {
                    quizResultPojo.add(new CricketQuizResultPojo());
                }

                // Guards the extra final index, which has no result to copy.
                if (i != cricketQuizWinnersData.getQuizResultPojos().size())
                    quizResultPojo.add(cricketQuizWinnersData.getQuizResultPojos().get(i));

                if (i == 0) {
                    quizResultPojo.add(new CricketQuizResultPojo());
                } else {
                    counter++;
                }


            }


        }

        // The adapter receives both the full data and the interleaved list.
        cricketQuizRecentWinnerAdapter = new CricketQuizRecentWinnerAdapter(getActivity(), cricketQuizWinnersData, quizResultPojo);

        hourlyQuizWinnersRecyclerView = rootView.findViewById(R.id.hourlyQuizWinnersRecyclerView);
        hourlyQuizWinnersRecyclerView.setHasFixedSize(true);

        hourlyQuizWinnersRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        hourlyQuizWinnersRecyclerView.setItemAnimator(new DefaultItemAnimator());
        hourlyQuizWinnersRecyclerView.setAdapter(cricketQuizRecentWinnerAdapter);


    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host that implements the interface is kept; any other host leaves mListener null.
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
        rootView = inflater.inflate(R.layout.fragment_quiz_recent_winner_hourly_section, container, false);
        // context is set here, so it is available when the load callback later builds the layout
        // manager.
        context = getActivity();

        cricketQuizRecentWinnersList = new ArrayList<>();

        // A new request starts on each view creation, and its result calls back into this
        // fragment.
        cricketQuizHelper = new CricketQuizHelper(this);
        if (AndroidUtils.isInternetOn(context)) {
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
        // Cleared so the fragment holds no reference to a host it has left.
        mListener = null;
    }

    @Override
    public void onHourlyQuizRecentWinnerListFailedToLoad() {
        Logger.d(TAG, "onHourlyQuizRecentWinnerListFailedToLoad");
    }

    @Override
    public void onHourlyQuizRecentWinnerListLoaded(CricketQuizWinnersData cricketQuizWinnersData) {
        Logger.d(TAG, "onHourlyQuizRecentWinnerListLoaded");
        // A null result is ignored, and whatever list is shown stays as it was.
        if (cricketQuizWinnersData != null) {
            initRecyclerView(cricketQuizWinnersData);
        }
    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
