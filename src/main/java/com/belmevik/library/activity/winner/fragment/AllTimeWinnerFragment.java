/*
 * Shows the all-time winners list and the current user's own entry. Each time the view is created,
 * it fetches winners over Retrofit while a WhorlView spinner runs. On success it rebuilds the
 * RecyclerView adapter and fills the user's name, avatar and winnings. It fetches again whenever
 * the fragment becomes visible while resumed. rootView and whorlView are assigned in onCreateView
 * before the first fetch, because the request and its callbacks use both.
 */
package com.belmevik.library.activity.winner.fragment;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.quizRoom.model.QuizType;
import com.belmevik.library.activity.winner.models.Winner;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.client.Callback;
import com.belmevik.library.client.QuizApiService;
import com.belmevik.library.gaevent.GAScreenHelper;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.model.User;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.widget.circleindicator.WhorlView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import retrofit2.Retrofit;

public class AllTimeWinnerFragment extends Fragment {

    public static final String TAG = "AllTimeWinnerFragment";
    private WhorlView whorlView;
    private Activity context;
    private WinnerAdapter adapter;
    private View rootView;

    /**
     * An empty arguments Bundle is attached so the fragment is created with non-null arguments.
     */
    public static AllTimeWinnerFragment getInstance() {
        AllTimeWinnerFragment fragment = new AllTimeWinnerFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sdk_winner, container, false);
        // The performance link in the shared winner layout is hidden for this all-time view.
        rootView.findViewById(R.id.tv_checkYouPerformance).setVisibility(View.GONE);
        whorlView = rootView.findViewById(R.id.whorlView);
        context = getActivity();
        // whorlView is looked up before this call because the fetch starts the spinner right away.
        getReferalWinner();
        initGAScreen();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The isResumed check keeps a visibility change that arrives before the view exists from
        // starting a fetch that would touch rootView and whorlView too early.
        if (isVisibleToUser && isResumed()) {
            getReferalWinner();
        }
    }

    /**
     * The layout manager is set up only once; each fetch gives its list to a new adapter and
     * to setUserData.
     */
    private void initUI(ArrayList<Winner> winnerList) {
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        if (adapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        adapter = new WinnerAdapter(getActivity(), winnerList, QuizType.REGULAR.name());
        recyclerView.setAdapter(adapter);
    }

    private void getReferalWinner() {
        // When offline, only a toast appears: the spinner is not started and the views already on
        // screen stay as they are.
        if (!AndroidUtils.isInternetOn(getActivity())) {
            Toast.makeText(getActivity(), "No Internet", Toast.LENGTH_SHORT).show();
        } else {
            whorlView.start();
            // A new Retrofit instance for BASE_URL, with the timeout argument 10L, is built on
            // every fetch.
            Retrofit timeoutAdapter = ApiClient.getTimeoutAdapter(Belmevik.getInstance().BASE_URL, 10L);
            // Dynamic proxy that routes the service interface calls through the adapter
            QuizApiService service = timeoutAdapter.create(QuizApiService.class);
            service.getAllWinner().enqueue(new Callback<List<Winner>>() {
                @Override
                public void success(Response<List<Winner>> response) {
                    whorlView.stop();
                    // A null body leaves the current list and user row as they were. The cast
                    // assumes the converter produced an ArrayList, and any exception from the cast
                    // or the view updates is caught and ignored, so nothing is redrawn in that
                    // case.
                    if (response.body() != null) {
                        try {
                            initUI((ArrayList<Winner>) response.body());
                            setUserData((ArrayList<Winner>) response.body());
                        } catch (Exception e) {

                        }
                    }
                }

                @Override
                public void failure(String errorMessage, int responseCode) {
                    whorlView.stop();
                    // The activity check keeps the toast from being made after the fragment is
                    // detached, since the reply arrives asynchronously.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onNetworkFail(String errorMessage) {
                    // A network failure stops the spinner without telling the user anything.
                    whorlView.stop();
                }
            });

        }
    }

    /**
     * The name and avatar always come from the SDK's logged-in User. The winnings text is set only
     * when a winner's user id matches AndroidUtils.getUserId, ignoring case. If there is no match,
     * the money view keeps its earlier text. If several entries match, the last one wins because
     * each match overwrites the text.
     */
    private void setUserData(ArrayList<Winner> winnerList) {
        try {
            User user = Belmevik.getInstance().getUser();

            TextView tvTitle = rootView.findViewById(R.id.tv_OwnWinnerName);
            tvTitle.setText(user.getFirstName());
            ImageView imageView = rootView.findViewById(R.id.iv_OwnWinnerAvatar);

            // Glide is not started for a finishing activity. An empty or null profile image URL
            // falls back to the bundled default avatar.
            if (!getActivity().isFinishing()) {
                if (user.getProfileImage() != null && user.getProfileImage().length() != 0) {
                    GlideHelper.setImageWithURl(getActivity(), user.getProfileImage(), imageView);
                } else {
                    GlideHelper.setImageDrawable(getActivity(), R.drawable.sdk_img_user_avatar, imageView);
                }
            }
            String userId = AndroidUtils.getUserId(getActivity());
            for (Winner winner : winnerList) {
                com.belmevik.library.activity.winner.models.User user1 = winner.getUser();
                // Winner entries without a user are skipped rather than compared.
                if (user1 != null && user1.getId().equalsIgnoreCase(userId)) {
                    TextView tvWinMonney = rootView.findViewById(R.id.tv_OwnWinnerMoney);
                    tvWinMonney.setText(getActivity().getString(R.string.sdk_price, winner.getMoney()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initGAScreen() {
        // A screen event is sent on each view creation, not on each visibility change.
        new GAScreenHelper().sendScreenEvent("dashboard", "RecentWinnerAllTime");
    }


}
