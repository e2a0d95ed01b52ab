package com.belmevik.library.activity.winner.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.winner.models.Winner;
import com.belmevik.library.activity.winner.models.WinnerData;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.widget.circleindicator.WhorlView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;

import app.core.u26au237;
import app.core.u26au268;
import app.core.u26au27f;
import app.core.u27au399;
import app.core.u27au4c0;
import app.core.u27cu4cf;
import app.core.u27du1c3;
import o.u27du1c3$4;
import app.core.u285u237;
import app.core.u37bu406;
import app.core.u3b9u3c4;
import app.core.u3f2u4c0;
import app.core.u410;

/**
 * Shows the winner list for one quiz, fetched again each time the fragment becomes visible to the
 * user.
 */
public class ReferralWinnerFragment extends Fragment {
    public static final String TAG = "ReferralWinnerFragment";

    View rootView;
    String quizId = "";
    String quizType;
    public static String TAG_QUIZID = "QuizId";
    public static String TAG_QUIZ_TYPE = "TAG_QUIZ_TYPE";
    RecyclerView recyclerView;
    WhorlView whorlView;
    private WinnerAdapter adapter;

    public ReferralWinnerFragment() {
    }

    public static ReferralWinnerFragment getInstance(String  quizId, String quizType) {
        ReferralWinnerFragment fragment = new ReferralWinnerFragment();
        Bundle args = new Bundle();
        args.putString(TAG_QUIZID, quizId);
        args.putString(TAG_QUIZ_TYPE, quizType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            quizId = getArguments().getString(TAG_QUIZID);
            quizType = getArguments().getString(TAG_QUIZ_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sdk_referrale_winner, container, false);
        whorlView = (WhorlView) rootView.findViewById(R.id.whorlView);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isResumed() means onCreateView has already run, so whorlView and recyclerView are set. A
        // visible hint delivered before resume starts no request.
        if (isVisibleToUser && isResumed()) { //fragment visible for the user
            if (AndroidUtils.isInternetOn(getContext())) {
                // Every time the page is shown again, a new request is sent and the spinner
                // restarts.
                getReferalWinner(quizId);
            } else {
                Toast.makeText(getContext(), "Please check your internet connection.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void initUI(ArrayList<Winner> winnerArrayList) {
        // Only the first list is used. Once the adapter exists, later responses do not change what
        // is shown.
        if (adapter == null) {
            adapter = new WinnerAdapter(getActivity(), winnerArrayList, quizType);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
        }
    }

    private void getReferalWinner(final String quizId) {
        whorlView.start();
        u27du1c3 apiAdapter = ApiClient.get(Belmevik.getInstance().BASE_URL);
        // validate the service interface, then create its proxy
        u285u237.ˏ(ApiClient.ApiInterface.class);
        ApiClient.ApiInterface apiInterface = (ApiClient.ApiInterface) Proxy.newProxyInstance(ApiClient.ApiInterface.class
                .getClassLoader(), new Class[]{ApiClient.ApiInterface.class},
                new u27du1c3$4(apiAdapter, ApiClient.ApiInterface.class));
        u26au268 call1 = apiInterface.getReferal(quizId);
        // subscribe on one scheduler, observe on another
        u26au237 subscribeScheduler = u410.ˊ();
        u37bu406.ॱ(subscribeScheduler, "scheduler is null");
        u3f2u4c0 subscribedCall = new u3f2u4c0<>(call1, subscribeScheduler);
        u26au237 observeScheduler = u27au399.ॱ();
        int bufferSize = u26au268.ˎ();
        u37bu406.ॱ(observeScheduler, "scheduler is null");
        u37bu406.ॱ(bufferSize, "bufferSize");
        // onNext and onComplete touch views, so the observe scheduler must be one that allows UI
        // access.
        new u3b9u3c4<>(subscribedCall, observeScheduler, bufferSize).ˊ(new u26au27f<u27cu4cf<WinnerData>>() {
            @Override
            public void onSubscribe(u27au4c0 disposable) {
            }

            @Override
            public void onComplete() {
                // The spinner started in getReferalWinner is stopped and hidden only when the
                // stream completes.
                whorlView.stop();
                whorlView.setVisibility(View.GONE);

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(u27cu4cf<WinnerData> response) {
                try {
                    // A response without a body leaves the list's visibility and contents as they
                    // were.
                    if (response.ˋ != null) {
                        recyclerView.setVisibility(View.VISIBLE);
                        WinnerData data = response.ˋ;
                        // The cast requires getWinners() to return an ArrayList. A
                        // ClassCastException here is caught below, and the list is then left
                        // unfilled.
                        initUI((ArrayList<Winner>) data.getWinners());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
