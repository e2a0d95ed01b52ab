package com.belmevik.library.activity.winner.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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

import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import retrofit2.Response;
import retrofit2.Retrofit;
import io.reactivex.schedulers.Schedulers;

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
        whorlView = rootView.findViewById(R.id.whorlView);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isResumed() means onCreateView has already run, so whorlView and recyclerView are set. A
        // visible hint delivered before resume is acted on in onResume.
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

    @Override
    public void onResume() {
        super.onResume();
        // The page shown first gets its visible hint before it is resumed, so it loads here.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    private void initUI(ArrayList<Winner> winnerArrayList) {
        // The first list builds the adapter; once it exists, later responses replace its list.
        if (adapter == null) {
            adapter = new WinnerAdapter(getActivity(), winnerArrayList, quizType);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setChange(winnerArrayList);
        }
    }

    private void getReferalWinner(final String quizId) {
        whorlView.start();
        Retrofit apiAdapter = ApiClient.get(Belmevik.getInstance().BASE_URL);
        // validate the service interface, then create its proxy
        ApiClient.ApiInterface apiInterface = apiAdapter.create(ApiClient.ApiInterface.class);
        Observable call1 = apiInterface.getReferal(quizId);
        // subscribe on one scheduler, observe on another
        // onNext and onComplete touch views, so the observe scheduler must be one that allows UI
        // access.
        call1.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<WinnerData>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onComplete() {
                // The spinner started in getReferalWinner is stopped and hidden when the stream
                // completes or fails.
                whorlView.stop();
                whorlView.setVisibility(View.GONE);

            }

            @Override
            public void onError(Throwable e) {
                whorlView.stop();
                whorlView.setVisibility(View.GONE);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(Response<WinnerData> response) {
                try {
                    // A response without a body leaves the list's visibility and contents as they
                    // were.
                    if (response.body() != null) {
                        recyclerView.setVisibility(View.VISIBLE);
                        WinnerData data = response.body();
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
