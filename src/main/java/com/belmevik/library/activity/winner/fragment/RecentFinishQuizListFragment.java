/*
 * Fetches the finished quizzes from the server, sorts them newest first by start time and shows
 * them in a vertical RecyclerView. onCreateView inflates the layout, runs initUI for any list
 * already held, then starts the request. A non-empty response refills the shared finishedQuizList
 * and runs initUI again, which builds a new adapter from a copy with empty FinishedQuiz entries
 * inserted between the real ones.
 */
package com.belmevik.library.activity.winner.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.winner.models.FinishedQuiz;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.client.Callback;
import com.belmevik.library.client.QuizApiService;
import com.belmevik.library.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Response;
import retrofit2.Retrofit;

public class RecentFinishQuizListFragment extends Fragment {
    private View rootView;
    RecentFinishQuizAdapter adapter;
    /**
     * Outlives the view; it is filled only by a non-empty server response and read by initUI.
     */
    List<FinishedQuiz> finishedQuizList = new ArrayList<>();
    public static final String TAG = "RecentFinishQuizListFragment";

    public RecentFinishQuizListFragment() {

    }

    public static RecentFinishQuizListFragment getInstance() {
        RecentFinishQuizListFragment fragment = new RecentFinishQuizListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sdk_recycler, container, false);

        // On first creation the list is still empty and initUI does nothing; if the view is
        // rebuilt, the list loaded earlier shows at once, before the new request returns.
        initUI();
        loadFinishedQuiz();
        return rootView;
    }

    private void loadFinishedQuiz() {
        Retrofit timeoutAdapter = ApiClient.getTimeoutAdapter(Belmevik.getInstance().BASE_URL, 15L);
        // validate the service interface, then create its proxy
        QuizApiService quizApiService = timeoutAdapter.create(QuizApiService.class);
        quizApiService.getFinishedQuiz().enqueue(new Callback<List<FinishedQuiz>>() {
            @Override
            public void success(Response<List<FinishedQuiz>> response) {
                // An empty response leaves the current list and screen unchanged.
                if (response.body().size() > 0) {
                    finishedQuizList.clear();
                    finishedQuizList.addAll(response.body());
                    // compare returns 1 when o1 starts earlier, so later start times come first.
                    Collections.sort(finishedQuizList, new CustomComparator());
                    // Each successful load builds a new adapter rather than updating the old one.
                    initUI();
                }
            }

            @Override
            public void failure(String errorstr, int code) {
                Logger.e(TAG,"errorstr"+errorstr);
            }

            @Override
            public void onNetworkFail(String errorstr) {
                Logger.e(TAG,"errorstr"+errorstr);
            }
        });
    }

    private void initUI() {
        if(finishedQuizList.size() > 0) {

            List<FinishedQuiz> banefits = new ArrayList<>();
            int count = 0;
            // Lists of two or more get one extra pass, which adds no real item but can add a
            // trailing empty entry.
            int size = finishedQuizList.size() > 1 ? finishedQuizList.size()+1 : finishedQuizList.size();
            for (int i = 0; i < size; i++) {

                // After the first item, an empty entry follows every second real item. For quizzes
                // A, B, C (size 4): i=0 adds A and an empty entry; i=1 adds B (count 1); i=2 adds
                // C (count 2); i=3 adds an empty entry and skips the item because i equals the
                // list size, giving A, empty, B, C, empty.
                if (i != 0 && count != 0 && count % 2 == 0) {
                    banefits.add(new FinishedQuiz());
                }

                if(i != finishedQuizList.size()) {
                    banefits.add(finishedQuizList.get(i));
                }

                // The first real item is always followed by an empty entry; count rises only from
                // the second pass on.
                if(i==0){
                    banefits.add(new FinishedQuiz());
                }else{
                    count++;
                }
            }

            adapter = new RecentFinishQuizAdapter(getActivity(), banefits);
            Logger.d(TAG, new Gson().toJson(banefits));

            RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
            recyclerView.setNestedScrollingEnabled(false);
        }
    }

    public class CustomComparator implements Comparator<FinishedQuiz> {

        @Override
        public int compare(FinishedQuiz o1, FinishedQuiz o2) {
            // Orders by start time in milliseconds, descending; every quiz needs a non-null start
            // time.
            return o1.getStartTime().getTime() < o2.getStartTime().getTime() ? 1 :
                    (o1.getStartTime().getTime() == o2.getStartTime().getTime() ? 0 : -1);
        }
    }

}
