/*
 * Fragment that fetches the latest hourly-quiz winners through HourlyQuizHelper, which reports
 * back through the listener methods this class implements. The request starts in onCreateView, and
 * only when the device is online; otherwise a toast appears and nothing is loaded. A successful
 * result builds the RecyclerView, while a failure is only logged. The host activity is kept as an
 * OnFragmentInteractionListener between onAttach and onDetach when it implements that interface.
 */
package com.belmevik.library.hourlyQuizGame;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.belmevik.library.R;
import com.belmevik.library.hourlyQuizGame.helper.HourlyQuizHelper;
import com.belmevik.library.hourlyQuizGame.listener.HourlyQuizRecentWinnerListener;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuizRecentWinners;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuizWinnersData;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.DefaultItemAnimator;

public class QuizRecentWinnerHourlySectionFragment extends Fragment implements HourlyQuizRecentWinnerListener{

    private Context context;
    private String TAG = QuizRecentWinnerHourlySectionFragment.class.getSimpleName();

    /**
     * Bundle keys shared by newInstance and onCreate to pass the two string arguments.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private View rootView;

    private RecyclerView hourlyQuizWinnersRecyclerView;
    private HourlyQuizRecentWinnerAdapter hourlyQuizRecentWinnerAdapter;
    private List<HourlyQuizRecentWinners> hourlyQuizRecentWinnersList;
    private HourlyQuizHelper hourlyQuizHelper;

    private OnFragmentInteractionListener mListener;

    public QuizRecentWinnerHourlySectionFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment QuizRecentWinnerHourlySectionFragment.
     */
    public static QuizRecentWinnerHourlySectionFragment newInstance(String param1, String param2) {
        // The strings go into the arguments bundle rather than fields, so they survive the
        // fragment being recreated through its empty constructor. onCreate reads them back.
        QuizRecentWinnerHourlySectionFragment fragment = new QuizRecentWinnerHourlySectionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments returns null when the fragment was built with the constructor instead of
        // newInstance, and then both parameters stay null.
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
        // getActivity supplies the context used for the connectivity check, the toast and the
        // layout manager.
        context = getActivity();
        hourlyQuizRecentWinnersList = new ArrayList<>();
        //Check For The Internet
        hourlyQuizHelper = new HourlyQuizHelper(QuizRecentWinnerHourlySectionFragment.this);
        // There is no retry. If the device is offline here, the list stays empty until the view is
        // created again.
        if(AndroidUtils.isInternetOn(context)) {
            Logger.d(TAG,"Loading QuizRecent Winners From The Internet");
            hourlyQuizHelper.loadHourlyQuizRecentWinners();
        }else{
           Toast.makeText(context,"Please check the Internet!",Toast.LENGTH_SHORT).show();
        }
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mListener stays null when the host does not implement the interface.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to the activity after detaching.
        mListener = null;
    }

    /**
     * Builds the adapter from both the data object and its result list, then wires a linear layout
     * and the default animator. It reads from rootView, so it only works after onCreateView has
     * run. Null data leaves the list untouched.
     */
    public void initRecyclerView(HourlyQuizWinnersData hourlyQuizWinnersData){
        Logger.d(TAG,"initRecyclerView ");
        if(hourlyQuizWinnersData != null){
            hourlyQuizRecentWinnerAdapter = new HourlyQuizRecentWinnerAdapter(getActivity(),hourlyQuizWinnersData,hourlyQuizWinnersData.getQuizResultPojos());
            hourlyQuizWinnersRecyclerView = rootView.findViewById(R.id.hourlyQuizWinnersRecyclerView);
            hourlyQuizWinnersRecyclerView.setHasFixedSize(true);
            hourlyQuizWinnersRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            hourlyQuizWinnersRecyclerView.setItemAnimator(new DefaultItemAnimator());
            hourlyQuizWinnersRecyclerView.setAdapter(hourlyQuizRecentWinnerAdapter);
        }
    }

    @Override
    public void onHourlyQuizRecentWinnerListLoaded(HourlyQuizWinnersData hourlyQuizWinnersData) {
        Logger.d(TAG,"onHourlyQuizRecentWinnerListLoaded");
        // Null data is ignored, so the screen keeps an empty list.
        if(hourlyQuizWinnersData != null){
            initRecyclerView(hourlyQuizWinnersData);
        }
    }

    @Override
    public void onHourlyQuizRecentWinnerListFailedToLoad() {
     // Failure is only logged, and no message is shown to the user.
     Logger.d(TAG,"onHourlyQuizRecentWinnerListFailedToLoad");
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * The fragment takes no action on this listener; it only stores and clears it.
         */
        void onFragmentInteraction(Uri uri);
    }
}
