/*
 * Builds the recent-finished-quiz list screen: onCreateView inflates the layout, draws whatever
 * finishedQuizList already holds, and starts a request for finished quizzes. When the callback
 * delivers a non-empty list, the list is replaced, sorted newest first by CustomComparator and
 * laid out again by initUI with blank FinishedQuiz rows mixed in. finishedQuizList and rootView
 * are shared by onCreateView, the request callback and initUI, so initUI must only run after
 * rootView is inflated. A host activity gets interaction events only if it implements
 * OnFragmentInteractionListener.
 */
package com.belmevik.library.hourlyQuizGame;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.winner.fragment.RecentFinishQuizAdapter;
import com.belmevik.library.activity.winner.models.FinishedQuiz;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.client.Callback;
import com.belmevik.library.client.QuizApiService;
import com.belmevik.library.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Shows the recently finished quizzes, newest first.
 * Use the {@link QuizRecentWinnerLiveSectionFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class QuizRecentWinnerLiveSectionFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Set in onAttach only when the host context implements the interface, and cleared in
     * onDetach, so onButtonPressed quietly does nothing outside that window.
     */
    private OnFragmentInteractionListener mListener;
    private View rootView;
    /**
     * Holds the last non-empty server result, newest first; as a field it outlives a recreated
     * view, which is why onCreateView can draw rows before the new request returns.
     */
    List<FinishedQuiz> finishedQuizList = new ArrayList<>();
    private RecentFinishQuizAdapter adapter;
    private RecyclerView recyclerView;
    private final String TAG = QuizRecentWinnerLiveSectionFragment.class.getSimpleName();

    public QuizRecentWinnerLiveSectionFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment QuizRecentWinnerLiveSectionFragment.
     */
    public static QuizRecentWinnerLiveSectionFragment newInstance(String param1, String param2) {
        // The two strings travel in the argument bundle, which the framework keeps across fragment
        // recreation; onCreate reads them back from there.
        QuizRecentWinnerLiveSectionFragment fragment = new QuizRecentWinnerLiveSectionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs rootView to be inflated already; with an empty finishedQuizList it leaves the
     * RecyclerView untouched, so an empty or failed first load shows no adapter at all.
     */
    private void initUI() {
        if (finishedQuizList.size() > 0) {

            // empty items are placeholders inserted after the first quiz and after every second quiz
            List<FinishedQuiz> rowList = new ArrayList<>();

            int pos = 0;
            // One extra pass runs when there are two or more quizzes, only so a trailing
            // placeholder can be emitted. Traces: 1 quiz gives [q0, P]; 2 give [q0, P, q1]; 3 give
            // [q0, P, q1, q2, P]; 4 give [q0, P, q1, q2, P, q3]. A trailing placeholder therefore
            // appears exactly when the count is odd.
            for (int i = 0; i < ((finishedQuizList.size() > 1) ? finishedQuizList.size() + 1 : finishedQuizList.size()); i++) {

                // pos counts quizzes added after the first, so a placeholder goes in before every
                // third, fifth, seventh quiz and so on, i.e. after each full pair that follows the
                // first quiz.
                if (i != 0 && pos != 0 && pos % 2 == 0) {
                    FinishedQuiz finishedQuiz = new FinishedQuiz();
                    rowList.add(finishedQuiz);
                }

                // On the extra pass i equals the list size, so no quiz is read; this guard keeps
                // that pass from going out of bounds.
                if (i != finishedQuizList.size())
                    rowList.add(finishedQuizList.get(i));

                // The first quiz is always followed by its own placeholder and does not advance
                // pos, so pairing starts with the second quiz.
                if (i == 0) {
                    FinishedQuiz finishedQuiz = new FinishedQuiz();
                    rowList.add(finishedQuiz);
                } else
                    pos++;
            }

            // A new adapter is built on every call, so each successful load fully replaces the
            // rows instead of updating them.
            adapter = new RecentFinishQuizAdapter(getActivity(), rowList);
            Logger.d(TAG, new Gson().toJson(rowList));
            recyclerView = rootView.findViewById(R.id.recyclerView);
            RecyclerView.LayoutManager manager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
            recyclerView.setNestedScrollingEnabled(false);

        }
    }

    /**
     * Orders by start time descending, so the latest-started quiz comes first; equal start times
     * compare as 0 and keep their relative order under Collections.sort.
     */
    public class CustomComparator implements Comparator<FinishedQuiz> {
        @Override
        public int compare(FinishedQuiz o1, FinishedQuiz o2) {
            if (o1.getStartTime().getTime() < o2.getStartTime().getTime()) {
                return 1;
            }
            if (o1.getStartTime().getTime() == o2.getStartTime().getTime()) {
                return 0;
            }
            return -1;
        }
    }

    /**
     * Asks the service for finished quizzes through a Retrofit instance built with a timeout value
     * of 15, and handles the result asynchronously in the callback below.
     */
    private void loadFinishedQuiz() {

        Retrofit adapter = ApiClient.getTimeoutAdapter(Belmevik.getInstance().BASE_URL, 15L);
        QuizApiService apiService = adapter.create(QuizApiService.class);
        Call<List<FinishedQuiz>> finishedQuizCall = apiService.getFinishedQuiz();
        finishedQuizCall.enqueue(new Callback<List<FinishedQuiz>>() {
            @Override
            public void success(Response<List<FinishedQuiz>> response) {
                // Only a non-empty body replaces the current list; an empty one leaves the rows
                // already shown in place.
                if (response.body().size() > 0) {
                    finishedQuizList.clear();
                    finishedQuizList.addAll(response.body());
                    // Sorting has to happen before initUI, because initUI places placeholders by
                    // position and assumes newest-first order.
                    Collections.sort(finishedQuizList, new CustomComparator());
                    initUI();
                }
            }

            @Override
            public void failure(String error, int errorCode) {
                // Server and network failures are only logged; the list and any rows already on
                // screen stay as they were.
                Logger.e(TAG, "errorstr" + error);
            }

            @Override
            public void onNetworkFail(String error) {
                Logger.e(TAG, "errorstr" + error);
            }


        });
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
     * initUI runs before the request so rows kept from an earlier load show at once;
     * loadFinishedQuiz then refreshes them when its callback fires.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_quiz_recent_winner_live_section, container, false);
        initUI();
        loadFinishedQuiz();
        return rootView;
    }

    /**
     * Forwards the URI to the host only while a listener is attached; otherwise the call has no
     * effect.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
     * Implemented by hosts that want to receive interaction events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
