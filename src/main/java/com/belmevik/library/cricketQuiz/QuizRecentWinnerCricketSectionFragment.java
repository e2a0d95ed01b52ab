/*
 * Lists the recent cricket quiz winners. On view creation it asks CricketQuizHelper to load them
 * when online, and shows a toast otherwise. The helper reports back through the
 * CricketQuizRecentWinnerListener callbacks. On success, initRecyclerView builds a result list
 * with blank entries mixed in and gives it, with the raw data, to CricketQuizRecentWinnerAdapter.
 */
package com.belmevik.library.cricketQuiz;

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
import com.belmevik.library.cricketQuiz.helper.CricketQuizHelper;
import com.belmevik.library.cricketQuiz.listener.CricketQuizRecentWinnerListener;
import com.belmevik.library.cricketQuiz.model.CricketQuizRecentWinners;
import com.belmevik.library.cricketQuiz.model.CricketQuizResultPojo;
import com.belmevik.library.cricketQuiz.model.CricketQuizWinnersData;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class QuizRecentWinnerCricketSectionFragment extends Fragment implements CricketQuizRecentWinnerListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    private CricketQuizHelper cricketQuizHelper;
    private CricketQuizRecentWinnerAdapter cricketQuizRecentWinnerAdapter;

    private View rootView;
    private List<CricketQuizRecentWinners> cricketQuizRecentWinnersList;
    private Context context;
    private final String TAG = QuizRecentWinnerCricketSectionFragment.class.getSimpleName();

    public QuizRecentWinnerCricketSectionFragment() {
    }

    /**
     * Keeps both values in the arguments Bundle so they survive fragment recreation; onCreate
     * reads them back.
     */
    public static QuizRecentWinnerCricketSectionFragment newInstance(String param1, String param2) {
        QuizRecentWinnerCricketSectionFragment fragment = new QuizRecentWinnerCricketSectionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * rootView must be assigned before the load callback arrives, because initRecyclerView finds
     * the list inside it; a new load starts each time the view is created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_quiz_recent_winner_hourly_section, container, false);

        context = getActivity();
        cricketQuizRecentWinnersList = new ArrayList<>();

        // The helper gets this fragment as its listener, so results arrive through the two
        // callback methods below.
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
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is kept only when it implements the interface; otherwise mListener stays null.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * A failed load is only logged; the list stays unset and the screen shows no winners.
     */
    @Override
    public void onHourlyQuizRecentWinnerListFailedToLoad() {
        Logger.d(TAG, "onHourlyQuizRecentWinnerListFailedToLoad");
    }

    @Override
    public void onHourlyQuizRecentWinnerListLoaded(CricketQuizWinnersData list) {

        Logger.d(TAG, "onHourlyQuizRecentWinnerListLoaded");

        // A null result is ignored, leaving the list unset.
        if (list != null) this.initRecyclerView(list);

    }


    /**
     * Worked example: 2 results give r0, blank, r1; 3 results give r0, blank, r1, r2, blank. With
     * zero results the expanded list stays empty, yet the adapter is still created.
     */
    public void initRecyclerView(CricketQuizWinnersData list) {

        Logger.d(TAG, "initRecyclerView ");

        List<CricketQuizResultPojo> resultPojoArrayList = new ArrayList<>();

        if(list.getCricketQuizResultPojos().size() > 0){

            // With more than one result the loop runs one extra pass, so the placeholder after a
            // completed pair can be added at the end; with one result, it runs once.
            int size = list.getCricketQuizResultPojos().size()> 1 ? list.getCricketQuizResultPojos().size()+1 : list.getCricketQuizResultPojos().size();

            // An empty placeholder entry follows the first result and every second result after it
            int jumpLevel = 0;
            for(int i=0; i<size; i++){
                if(i != 0 && jumpLevel != 0 && (jumpLevel % 2 == 0)){
                    resultPojoArrayList.add(new CricketQuizResultPojo());
                }

                // On the extra pass, i equals the result count, so this guard prevents an
                // out-of-range get.
                if(i!=list.getCricketQuizResultPojos().size()){
                    resultPojoArrayList.add(list.getCricketQuizResultPojos().get(i));
                }



                if(i == 0){
                    CricketQuizResultPojo resultPojo = new CricketQuizResultPojo();
                    resultPojoArrayList.add(resultPojo);
                } else{
                    jumpLevel++;
                }

            }
        }

        // The adapter receives both the original winners data and the expanded list with
        // placeholders.
        cricketQuizRecentWinnerAdapter = new CricketQuizRecentWinnerAdapter(getActivity(), list, resultPojoArrayList);

        // The RecyclerView is looked up and set up again on every successful load; setHasFixedSize
        // tells it item changes will not alter its own size.
        hourlyQuizWinnersRecyclerView = rootView.findViewById(R.id.hourlyQuizWinnersRecyclerView);
        hourlyQuizWinnersRecyclerView.setHasFixedSize(true);
        hourlyQuizWinnersRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        hourlyQuizWinnersRecyclerView.setItemAnimator(new DefaultItemAnimator());
        hourlyQuizWinnersRecyclerView.setAdapter(cricketQuizRecentWinnerAdapter);


    }


    /**
     * Assigned only in initRecyclerView, so it stays null until a load succeeds.
     */
    private RecyclerView hourlyQuizWinnersRecyclerView;

    /**
     * The host activity implements this to be kept as mListener while the fragment is attached.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
